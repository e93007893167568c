package unnamed;

import static org.junit.Assert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * The starts of the program: console mode, the start-up script and the command dispatcher.
 */
public class StartTest
{
  @Test
  public void ConsolePrintsAndGoesOnAfterAnError() throws Exception
  {
    String out=QueenRun.Run(QueenRun.NewDir(),"strln hello\nprnumln 2*3\nnocmd 1\nstrln after\nqueen exit\n","unnamed.QueenPc","-c");
    assertTrue(out,out.matches("(?s).*hello\\s+6\\s+Error: Unknown command: nocmd\\s+after.*"));
  }

  @Test
  public void InitScriptRuns() throws Exception
  {
    File dir=QueenRun.NewDir();
    String out=QueenRun.Script(dir,"// a comment\nrem another\nstrln started");
    assertTrue(out,out.contains("started"));
  }

  @Test
  public void NotEnoughParametersIsAnError() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),"setnum x\nunsetcmd\nstrln next");
    assertTrue(out,out.contains("Error: setnum command error: not enough parameters"));
    assertTrue(out,out.contains("Error: unsetcmd command error: not enough parameters"));
    assertTrue(out,out.contains("next"));
  }
}
