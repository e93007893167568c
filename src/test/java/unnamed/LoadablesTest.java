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

  /** A circle is drawn with its radius: a red disc of about pi*r*r pixels for r pixels of radius. */
  @Test
  public void CircleIsDrawnWithItsRadius() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("coor -5 -5 5 5\nloadtype unnamed.circle\ncircle create c1 0 0 2 red\n"
      +"todevdis x 2 d\nprnumln d\nqueen locate 0 0\nqueen on\nsysexecw sleep 1\ncoor -5 -5 5 5\nsysexecw sleep 4\nqueen exit\n").getBytes("UTF-8"));
    int[] red={0};
    Thread shooter=new Thread(() -> {
      try{
        java.awt.Robot r=new java.awt.Robot();
        for(int i=0;i<6;i++)
        {
          r.delay(1000);
          java.awt.image.BufferedImage im=r.createScreenCapture(new java.awt.Rectangle(0,0,1280,1024));
          int n=0;
          for(int x=0;x<1280;x++) for(int y=0;y<1024;y++) if((im.getRGB(x,y)&0xffffff)==0xff0000) n++;
          red[0]=Math.max(red[0],n);
        }
      }catch(Exception e){}
    });
    shooter.start();
    String out=QueenRun.Run(dir,"","unnamed.QueenPc","-c","-init:s.txt");
    shooter.join();
    java.util.regex.Matcher m=java.util.regex.Pattern.compile("Queen Ready>\\s*(\\d+)").matcher(out);
    assertTrue(out,m.find());
    int d=Integer.parseInt(m.group(1));
    // a disc drawn with the radius as its diameter has only a quarter of them
    assertTrue(red[0]+" red pixels for a radius of "+d,red[0]>2*d*d);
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
    // Two free ports of this machine (above the channels' minimum of 10000): one listened on, one closed.
    java.net.ServerSocket s1=new java.net.ServerSocket(0),s2=new java.net.ServerSocket(0);
    int port=s1.getLocalPort(),closed=s2.getLocalPort();
    s1.close();
    s2.close();
    // A close is no error, unloading closes the port (s3 listens on it again), timeouts set on open sockets.
    String out=QueenRun.Script(QueenRun.NewDir(),"loadobj unnamed.Server_Channel srv "+port+"\nsrv setcmd receiving strln server got data\n"
      +"srv outdata pong\nloadobj unnamed.Client_Channel cli localhost "+port+"\ncli send ping\ncli timeout 500\ncli gtimeout u\nprnumln u\n"
      +"cli gindata r\noutsvar r\nsrv gindata q\noutsvar q\nsrv close\nsrv status st\nprnumln st\nsrv open\nunloadobj srv\n"
      +"loadobj unnamed.Server_Channel s3 "+port+"\nloadobj unnamed.Client_Channel c2 localhost "+closed+"\nc2 send ping\n"
      +"s3 timeout 700\ns3 gtimeout t\nprnumln t");
    assertTrue(out,out.matches("(?s).*server got data\\s+500\\s+pong\\s+ping\\s+0\\s+Error: java.net.ConnectException: Connection refused\\s+700.*"));
  }

  /** Channel events named in capitals run; a server that closes without answering fires noanswer. */
  @Test
  public void ChannelEventsInAnyCaseAndNoAnswer() throws Exception
  {
    java.net.ServerSocket s1=new java.net.ServerSocket(0),quiet=new java.net.ServerSocket(0);
    int port=s1.getLocalPort();
    s1.close();
    // quiet reads the message and closes without a reply.
    Thread t=new Thread(() -> {
      try(java.net.Socket c=quiet.accept()){new java.io.BufferedReader(new java.io.InputStreamReader(c.getInputStream())).readLine();}catch(Exception e){}
    });
    t.start();
    String out=QueenRun.Script(QueenRun.NewDir(),"loadobj unnamed.Server_Channel srv\nsrv port "+port+"\nsrv setcmd OPEN strln opened\n"
      +"srv addcmd Close strln closed\nsrv open\nsrv close\nloadobj unnamed.Client_Channel cli localhost "+quiet.getLocalPort()+"\n"
      +"cli setcmd NOANSWER strln no answer\ncli addcmd Receiving strln got a reply\ncli send ping");
    quiet.close();
    assertTrue(out,out.matches("(?s).*opened\\s+closed\\s+no answer.*"));
    assertFalse(out,out.contains("got a reply"));
  }

  /** A timeout set after a send holds for the socket of the next send, so a silent server ends it. */
  @Test
  public void ChannelTimeoutHoldsForLaterSends() throws Exception
  {
    java.net.ServerSocket ss=new java.net.ServerSocket(0);
    // The first connection gets a reply, the second none; it is closed after 5 s so a run without timeout ends.
    Thread t=new Thread(() -> {
      try(java.net.Socket a=ss.accept()){
        new java.io.BufferedReader(new java.io.InputStreamReader(a.getInputStream())).readLine();
        a.getOutputStream().write("pong\n".getBytes());
        try(java.net.Socket b=ss.accept()){Thread.sleep(5000);}
      }catch(Exception e){}
    });
    t.start();
    String out=QueenRun.Script(QueenRun.NewDir(),"loadobj unnamed.Client_Channel cli localhost "+ss.getLocalPort()+"\ncli send ping\n"
      +"cli timeout 500\ncli send again\ncli gtimeout u\nprnumln u\nstrln end");
    ss.close();
    assertTrue(out,out.matches("(?s).*Error: \\S*cli:Error. java.net.SocketTimeoutException: Read timed out\\s+500\\s+end.*"));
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
      +"sp write hello\nsp close\nsp write again\nsp open COM9");
    assertTrue(out,out.matches("(?s).*->hello\\s+evento->hello\\s+Total->hello\\s+data came.*"));
    assertTrue(out,out.contains("java.io.IOException: port closed: COM1"));
    assertTrue(out,out.contains("Puerto NO Abierto"));
  }

  /** locate moves a flow and an insidexy zone by their last point. */
  @Test
  public void LocateByTheLastPoint() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),"loadobj unnamed.flow f 0 0, 1 0, 1 1\nf locate 3 5 5\nf getp 1 a b\nprnumln a\n"
      +"loadobj unnamed.insidexy z 0 0, 2 0, 2 2\nz locate 3 5 5\nz getpivot a b\nprnumln a\n"
      +"eshape create unnamed.Shape_Flow s 0 0, 1 0, 1 1\ns locate 3 5 5\ns getp 1 a b\nprnumln a");
    assertTrue(out,out.matches("(?s).*Queen Ready>\\s*4\\s+3\\s+4\\s.*"));
  }

  /**
   * A flow runs its enterp script for exec enterp, its translate scripts again once enabled, and
   * gives a segment angle in rad below pi.
   */
  @Test
  public void FlowEnterPlaneAndTranslateAgain() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),"loadobj unnamed.flow f 0 0, 1 0\nf setcmd enter strln enter ran\n"
      +"f setcmd enterp strln enterp ran\nf exec enterp 1 1\nf setcmd traslate 1 strln moved\nf disabled traslate *\n"
      +"f exec traslate 1\nf enabled traslate *\nf exec traslate 1\nf sangle rad 2 1 r\nprnumln r\nstrln end");
    assertTrue(out,out.matches("(?s).*Queen Ready>\\s*enterp ran\\s+moved\\s+0\\s+end.*"));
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

  /** A flow shape runs its enterp script for exec enterp, and gives a segment angle in rad. */
  @Test
  public void FlowShapeEnterPlaneAndAngleInRad() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),"eshape create unnamed.Shape_Flow f 0 0, 1 0\nf setcmd enter strln enter ran\n"
      +"f setcmd enterp strln enterp ran\nf exec enterp 1 1\nf sangle rad 2 1 r\nprnumln r\nf sangle xx 1 2 r\nstrln end");
    assertTrue(out,out.matches("(?s).*Queen Ready>\\s*enterp ran\\s+0\\s+Error: [^\\n]*option not valid in operation: sangle\\s+end.*"));
  }

  /**
   * A flow and a flow shape report bad indexes and an empty shape as errors, take translate back
   * on, hit a control by its own size and keep the cycle place after a bad one.
   */
  @Test
  public void FlowBadIndexesAndControlSize() throws Exception
  {
    for(String make:new String[]{"loadobj unnamed.flow","eshape create unnamed.Shape_Flow"})
    {
      String out=QueenRun.Script(QueenRun.NewDir(),"coor -5 -5 5 5\n"+make+" f 0 0, 4 0\nf setcmd select 1 strln sel\n"
        +"f exec select 5 1 1\nf exec traslate 5\nf setcmd traslate 1 strln moved\nf disabled traslate *\nf enabled traslate *\n"
        +"f exec traslate 1\nf psize 2 60\nf inwhich 4.6 0 v c\nprnumln c\nf setcmd cicle prnumln _I_\nf cicle at 9\nf exec cicle\n"
        +"f cls\nf cicle next\nf flowup\nstrln end");
      assertTrue(out,out.matches("(?s).*Queen Ready>\\s*(Error: [^\\n]*not valid:5\\s+){2}moved\\s+1\\s+Error: [^\\n]*not valid:9\\s+1\\s+"
        +"(Error: [^\\n]*not valid:1\\s+){2}end.*"));
    }
  }
}
