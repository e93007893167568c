package unnamed;

import static org.junit.Assert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * Loadable types, objects and commands, the network channels and the serial port.
 */
public class LoadablesTest
{
  @Test
  public void TypesAndObjects() throws Exception
  {
    File dir=QueenRun.NewDir();
    String out=QueenRun.Script(dir,"loadtype unnamed.circle\ncircle create c1 0 0 2 red\nc1 getr r\nprnumln r\n"
      +"loadtype unnamed.mutex\nmutex create cfg\ncfg [add color=red\ncfg [get color c\noutsvar c\ncfg [save cfg.txt\n"
      +"loadobj unnamed.oval o1 1 1 2 3 blue\ntype o1\ngstatus s\noutsvar s\nunloadobj o1\no1\nunloadtype unnamed.circle\nc1 getr r\n"
      +"loadobj unnamed.Nothing x");
    assertTrue(out,out.matches("(?s).*\\b2\\s+red\\s+Type of o1 is loadable object:\\(\\d+\\)unnamed.oval\\s+Error: Unknown command: o1\\s+Error: Unknown command: c1.*"));
    assertTrue(out,out.contains("Error: loadobj command error, object not loaded -->java.lang.ClassNotFoundException: unnamed.Nothing"));
    assertTrue(new String(Files.readAllBytes(new File(dir,"data/cfg.txt").toPath())).contains("color=red"));
  }

  @Test
  public void CommandsUnloadAndLoad() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),"unloadcmd strln\nstrln gone\nloadcmd unnamed.Operation_Strln\nstrln back\nloadapp unnamed.Nothing");
    assertTrue(out,out.matches("(?s).*Error: Unknown command: strln\\s+class unnamed.Operation_Strln has the command :strln-> Loaded\\s+back\\s+"
      +"Error: Error when load application, ->java.lang.ClassNotFoundException: unnamed.Nothing.*"));
  }

  @Test
  public void NetworkChannels() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),"loadobj unnamed.Server_Channel srv 12731\nsrv setcmd receiving strln server got data\n"
      +"srv outdata pong\nloadobj unnamed.Client_Channel cli localhost 12731\ncli send ping\ncli gindata r\noutsvar r\n"
      +"srv gindata q\noutsvar q\nsrv close\nloadobj unnamed.Client_Channel c2 localhost 12732\nc2 send ping");
    assertTrue(out,out.matches("(?s).*server got data\\s+pong\\s+ping\\s+Error: java.net.ConnectException: Connection refused.*"));
  }

  @Test
  public void UrlReadsAFile() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"in.txt").toPath(),"some text".getBytes());
    String out=QueenRun.Script(dir,"loadobj unnamed.Net_URL u file:"+dir.getAbsolutePath()+"/in.txt\nu download\nu getcontent s\noutsvar s\nu safeas copy.txt");
    assertTrue(out,out.contains("some text"));
    assertEquals("some text",new String(Files.readAllBytes(new File(dir,"copy.txt").toPath())).trim());
  }

  @Test
  public void SerialPortLoopback() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),"loadobj unnamed.Obj_Comm sp\nsp setcmd data strln data came\nsp open COM1\n"
      +"sp write hello\nsp close\nsp write again\nloadobj unnamed.Obj_Comm sq\nsq open COM9").replace("\0","");
    assertTrue(out,out.matches("(?s).*->hello\\s+evento->hello\\s+Total->hello\\s+data came.*"));
    assertTrue(out,out.contains("java.io.IOException: port closed: COM1"));
    assertTrue(out,out.contains("Puerto NO Abierto"));
  }

  /** A click on the plane: insidexy runs its command, Obj_MouseEvent gets the logical point. */
  @Test
  public void ClickInsideRunsItsCommand() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("coor -5 -5 5 5\nloadobj unnamed.insidexy ins 0 0, 2 0, 2 2, 0 2\n"
      +"ins setcmd clic strln inside clicked\nloadobj unnamed.Obj_MouseEvent me\nme setcmd clic prnumln 1000*(_X_>0)*(_X_<2)*(_Y_>0)*(_Y_<2)+7\n"
      +"sysexecw sleep 1\nqueen locate 0 0\nqueen on\nsysexecw sleep 5\nqueen exit\n").getBytes("UTF-8"));
    String out=QueenRun.RunClicking(dir,540,160);
    assertTrue(out,out.contains("inside clicked"));
    assertTrue(out,out.contains("1007"));
  }
}
