/*
 * Stand-in for javax.comm.SerialPort: a port with a loopback plug. What is written to its output
 * stream comes back on its input stream and raises the data-available event.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

public class SerialPort extends CommPort
{
  public static final int DATABITS_8=8;
  public static final int STOPBITS_1=1;
  public static final int PARITY_NONE=0;
  private final String m_name;
  private final StringBuffer m_line=new StringBuffer();
  private SerialPortEventListener m_listener;
  private boolean m_notify_data=false;
  boolean m_closed=false;

  SerialPort(String name) {m_name=name;}

  private final InputStream m_in=new InputStream() {
    public int available() {return m_line.length();}
    public int read()
    {
      if(m_line.length()==0) return -1;
      char c=m_line.charAt(0);
      m_line.deleteCharAt(0);
      return c&0xff;
    }
  };

  private final OutputStream m_out=new OutputStream() {
    public void write(int b) throws IOException {write(new byte[]{(byte)b},0,1);}
    public void write(byte[] b,int off,int len) throws IOException
    {
      if(m_closed) throw new IOException("port closed: "+m_name);
      for(int i=0;i<len;i++) m_line.append((char)(b[off+i]&0xff));
      if(m_notify_data&&m_listener!=null) m_listener.serialEvent(new SerialPortEvent(SerialPort.this,SerialPortEvent.DATA_AVAILABLE));
    }
  };

  public InputStream getInputStream() throws IOException {return m_in;}

  public OutputStream getOutputStream() throws IOException {return m_out;}

  public void close() {m_closed=true;}

  /**
   * Only the baud is checked; data bits, stop bits and parity are ignored, while the real port
   * applies all four.
   */
  public void setSerialPortParams(int baud,int data,int stop,int parity) throws UnsupportedCommOperationException
  {
    if(baud<=0) throw new UnsupportedCommOperationException();
  }

  public void addEventListener(SerialPortEventListener l) throws TooManyListenersException
  {
    if(m_listener!=null) throw new TooManyListenersException();
    m_listener=l;
  }

  public void notifyOnDataAvailable(boolean on) {m_notify_data=on;}

  /**
   * Empty here, so no output-empty event ever comes, unlike the real port.
   */
  public void notifyOnOutputEmpty(boolean on) {}
}
