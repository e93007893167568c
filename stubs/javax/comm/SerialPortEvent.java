/*
 * Stand-in for javax.comm.SerialPortEvent (see CommPortIdentifier).
 */
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject
{
  public static final int DATA_AVAILABLE=1;
  private final int m_type;

  /**
   * Unlike the real event, this keeps no old and new values.
   */
  public SerialPortEvent(Object source,int type) {super(source); m_type=type;}

  public int getEventType() {return m_type;}
}
