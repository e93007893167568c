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
