package unnamed;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.*;
import java.nio.file.*;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program in a JVM of its own, as a user does, and returns what it prints.
 */
public class QueenRun
{
  static String ClassPath()
  {
    // Under Maven Surefire, java.class.path may not list the test classes, so Surefire's property
    // is taken first.
    String cp=System.getProperty("surefire.test.class.path");
    return cp!=null?cp:System.getProperty("java.class.path");
  }

  /**
   * Runs the class with the arguments in the folder dir, writes input on its standard input,
   * keeps the input open and waits for the program to end.
   */
  static String Run(File dir,String input,String main,String... args) throws Exception
  {
    String[] cmd=new String[4+args.length];
    cmd[0]=Paths.get(System.getProperty("java.home"),"bin","java").toString();
    cmd[1]="-cp";
    cmd[2]=ClassPath();
    cmd[3]=main;
    System.arraycopy(args,0,cmd,4,args.length);
    // Error output is merged, so stack traces and error lines show up in the returned text.
    ProcessBuilder pb=new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
    Process p=pb.start();
    OutputStream in=p.getOutputStream();
    in.write(input.getBytes("UTF-8"));
    // The input is flushed but not closed, so the program never sees the end of its input.
    in.flush();
    ByteArrayOutputStream out=new ByteArrayOutputStream();
    // Draining the output in parallel keeps the child from blocking on a full pipe while the test
    // waits.
    Thread reader=new Thread(() -> {
      try{p.getInputStream().transferTo(out);}catch(IOException e){}
    });
    reader.start();
    // After 90 s the child is killed, and what it printed up to then is still returned.
    if(!p.waitFor(90,TimeUnit.SECONDS)) p.destroyForcibly();
    reader.join(5000);
    return out.toString("UTF-8");
  }

  /**
   * Runs a script in console mode through a start-up file (-c -init:), ending with queen exit.
   */
  static String Script(File dir,String script) throws Exception
  {
    File f=new File(dir,"script.txt");
    // The appended queen exit ends the program, so waitFor returns before the limit.
    Files.write(f.toPath(),(script+"\nqueen exit\n").getBytes("UTF-8"));
    return Run(dir,"","unnamed.QueenPc","-c","-init:script.txt");
  }

  static File NewDir() throws IOException
  {
    return Files.createTempDirectory("queen").toFile();
  }

  /**
   * Runs the script s.txt of dir in console mode while a robot clicks at the screen point x,y once
   * a second (the script shows what is clicked and ends the program from its click command).
   */
  static String RunClicking(File dir,int x,int y) throws Exception
  {
    Thread clicker=new Thread(() -> {
      try{
        Robot r=new Robot();
        for(int i=0;i<40&&!Thread.currentThread().isInterrupted();i++)
        {
          r.delay(1000);
          r.mouseMove(x,y);
          r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
          r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
      }catch(Exception e){}
    });
    // As a daemon, the clicker cannot hold the test JVM open. It stops on interrupt or after 40
    // clicks.
    clicker.setDaemon(true);
    clicker.start();
    String out=Run(dir,"","unnamed.QueenPc","-c","-init:s.txt");
    clicker.interrupt();
    return out;
  }
}
