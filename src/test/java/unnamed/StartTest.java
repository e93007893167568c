/*
 * Each test starts the program in a JVM of its own through QueenRun and matches what it prints
 * against a regular expression, so the order of printed values and error lines is checked as well
 * as their text. TypeInTheCommandLine is itself a main class that such a run starts: it brings up
 * QueenPc in that process, types a command into the main window with a Robot and prints the
 * window's state for CommandTypedInTheMainWindowRuns to match. AppletInAFrame runs inside the test
 * JVM and reads PlotGraph's static fields directly. The window tests need a screen.
 */
package unnamed;

import static org.junit.Assert.*;
import java.awt.*;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * The starts of the program: the windows, console mode, the start-up script and the command dispatcher.
 */
public class StartTest
{
  /**
   * Opens the main window, types a command in its command line with the keyboard and prints whether
   * the window and its control panel show, and the output area.
   */
  public static class TypeInTheCommandLine
  {
    public static void main(String[] args) throws Exception
    {
      // The args, here -init:s.txt, pass on to QueenPc.main; the two-second delay lets the window
      // show before its command line is looked up.
      QueenPc.main(args);
      Robot r=new Robot();
      r.delay(2000);
      Component line=Find(PlotGraph.m_mainWindow);
      Point p=line.getLocationOnScreen();
      // A click 20 pixels inside the line's left edge, at half its height, gives it the focus the
      // typed keys need.
      r.mouseMove(p.x+20,p.y+line.getHeight()/2);
      r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
      r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
      r.delay(500);
      for(char c:"strln hello\n".toCharArray())
      {
        // Letters map to their upper-case char because the key codes VK_A to VK_Z equal 'A' to
        // 'Z'; with no shift they still type lower case, so 's' becomes VK_S. The string holds
        // only letters, blanks and a newline, so no other mapping is needed.
        int k=c==' '?KeyEvent.VK_SPACE:c=='\n'?KeyEvent.VK_ENTER:Character.toUpperCase(c);
        r.keyPress(k);
        r.keyRelease(k);
      }
      r.delay(1000);
      System.out.println("shown="+PlotGraph.m_mainWindow.isShowing()+" control="+PlotGraph.m_control.isShowing()+" out="+PlotGraph.GetOut());
      System.exit(0);
    }

    /**
     * Depth-first search of nested containers for the first PlotGraph.CommandPanel, returning its
     * m_line; null if no panel is found.
     */
    static Component Find(Container c)
    {
      for(Component k:c.getComponents())
      {
        if(k instanceof PlotGraph.CommandPanel) return ((PlotGraph.CommandPanel)k).m_line;
        Component f=(k instanceof Container)?Find((Container)k):null;
        if(f!=null) return f;
      }
      return null;
    }
  }

  @Test
  public void CommandTypedInTheMainWindowRuns() throws Exception
  {
    File dir=QueenRun.NewDir();
    // The start-up script switches to the pda layout and back to pc before printing started, so
    // the window under test has been rebuilt once.
    Files.write(new File(dir,"s.txt").toPath(),"queen switch pda\nqueen switch pc\nstrln started\n".getBytes());
    String out=QueenRun.Run(dir,"","unnamed.StartTest$TypeInTheCommandLine","-init:s.txt");
    // The output area must hold the script's started followed by the typed command's hello.
    assertTrue(out,out.matches("(?s).*shown=true control=true out=started\\s+hello\\s.*"));
  }

  @Test
  public void ConsolePrintsAndGoesOnAfterAnError() throws Exception
  {
    // Comment lines pad the script so that a command crosses byte 280 and a block byte 1480; read takes
    // the next line of the input.
    String s="strln hello\nprnumln 2*3\nnocmd 1\n";
    // s is 32 characters here, so 237 dashes follow the //; the padding line ends at index 271 and
    // prnumln 111+222 takes indexes 272 to 287.
    s+="//"+"-".repeat(269-s.length())+"\nprnumln 111+222\n";
    // After 1174 dashes the newline sits at index 1464; setnum i 0 fills 1465 to 1475, so the
    // while block starts at 1476 and spans 1480. The loop leaves i at 3, and read consumes the
    // Alice line.
    s+="//"+"-".repeat(1462-s.length())+"\nsetnum i 0\nwhile i<3 do\nsetnum i i+1\nenddo\nprnumln i\nread nm\nAlice\noutsvar nm\n";
    // The input so far is 1543 characters; 454 dashes bring the padding line's newline to index
    // 1999, so strln after starts at 2000.
    s+="//"+"-".repeat(1997-s.length())+"\nstrln after\nqueen exit\n";
    // p skips the blanks and Queen Ready> prompts between outputs, so the nocmd error must be
    // followed by every later result.
    String out=QueenRun.Run(QueenRun.NewDir(),s,"unnamed.QueenPc","-c"),p="(\\s|Queen Ready>)+";
    assertTrue(out,out.matches("(?s).*hello"+p+"6"+p+"Error: Unknown command: nocmd"+p+"333"+p+"3"+p+"Alice"+p+"after.*"));
  }

  @Test
  public void EndOfInputLeavesTheConsole() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"in.txt").toPath(),"strln hello\n".getBytes());
    // Input comes from a file, so the program meets end of input after one line; output goes to
    // out.txt to be read after the kill.
    Process p=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","-cp",QueenRun.ClassPath(),"unnamed.QueenPc","-c")
      .directory(dir).redirectInput(new File(dir,"in.txt")).redirectErrorStream(true).redirectOutput(new File(dir,"out.txt")).start();
    Thread.sleep(4000);
    p.destroyForcibly().waitFor();
    String out=new String(Files.readAllBytes(new File(dir,"out.txt").toPath()));
    // The output must end with one prompt after hello: more prompts after end of input would fail
    // the match. The message is cut to 2000 characters.
    assertTrue(out.substring(0,Math.min(out.length(),2000)),out.matches("(?s).*Ready>\\s+hello\\s+Queen Ready>\\s*"));
  }

  @Test
  public void InitScriptRuns() throws Exception
  {
    File dir=QueenRun.NewDir();
    // The script opens with both comment forms, // and rem.
    String out=QueenRun.Script(dir,"// a comment\nrem another\nstrln started");
    assertTrue(out,out.contains("started"));
  }

  @Test
  public void NotEnoughParametersIsAnError() throws Exception
  {
    // setnum and unsetcmd each lack a parameter; strln next shows the script goes on after both
    // errors.
    String out=QueenRun.Script(QueenRun.NewDir(),"setnum x\nunsetcmd\nstrln next");
    assertTrue(out,out.contains("Error: setnum command error: not enough parameters"));
    assertTrue(out,out.contains("Error: unsetcmd command error: not enough parameters"));
    assertTrue(out,out.contains("next"));
  }

  @Test
  public void PocketAndPcWindows() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),"queen pocket p\nprnumln p\nqueen exit\n".getBytes());
    // queen pocket p gives 1 in QueenPocket by default, 0 with -pc, and 1 in QueenPc with -pda.
    assertTrue(QueenRun.Run(dir,"","unnamed.QueenPocket","-c","-init:s.txt").matches("(?s).*Ready>\\s+1\\s.*"));
    assertTrue(QueenRun.Run(dir,"","unnamed.QueenPocket","-pc","-c","-init:s.txt").matches("(?s).*Ready>\\s+0\\s.*"));
    assertTrue(QueenRun.Run(dir,"","unnamed.QueenPc","-pda","-c","-init:s.txt").matches("(?s).*Ready>\\s+1\\s.*"));
  }

  @Test
  public void AppletInAFrame() throws Exception
  {
    java.awt.Frame f=new java.awt.Frame("Queen");
    QueenPocket a=new QueenPocket();
    // The stub returns null or nothing for every query, enough for init and start to run outside a
    // browser.
    a.setStub(new java.applet.AppletStub() {
      public boolean isActive() {return true;}
      public java.net.URL getDocumentBase() {return null;}
      public java.net.URL getCodeBase() {return null;}
      public String getParameter(String n) {return null;}
      public java.applet.AppletContext getAppletContext() {return null;}
      public void appletResize(int w,int h) {}
    });
    f.add(a); a.init(); a.start(); f.setSize(400,500); f.setVisible(true);
    // The output area must then hold only 1, the value prnumln prints for v.
    PlotGraph.ExecuteCommand("error show off\nqueen applet v\nprnumln v\nchange out\nerror show on","Test");
    // isShowing is read before dispose, which takes the frame off the screen.
    boolean shown=PlotGraph.m_text_out.isShowing();
    f.dispose();
    assertTrue(PlotGraph.GetOut(),PlotGraph.GetOut().matches("1\\s*")&&shown);
  }
}
