/*
 * Stand-in for the javax.comm serial port API, which no registry serves and whose device is not
 * here: one serial port, COM1, with a loopback plug (see SerialPort). Only the members that
 * unnamed.Obj_Comm calls.
 */
package javax.comm;

import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier
{
  public static final int PORT_SERIAL=1;
  private static final CommPortIdentifier COM1=new CommPortIdentifier("COM1");
  private final String m_name;
  private SerialPort m_port;

  private CommPortIdentifier(String name) {m_name=name;}

  /**
   * Only COM1 is listed here, while javax.comm lists the system's ports.
   */
  public static Enumeration getPortIdentifiers()
  {
    Vector v=new Vector();
    v.addElement(COM1);
    return v.elements();
  }

  public int getPortType() {return PORT_SERIAL;}

  public String getName() {return m_name;}

  public String toString() {return m_name;}

  /** Opens the port; a port that is open already is in use until it is closed. */
  public synchronized CommPort open(String owner,int timeout) throws PortInUseException
  {
    if(m_port!=null&&!m_port.m_closed) throw new PortInUseException();
    m_port=new SerialPort(m_name);
    return m_port;
  }
}
