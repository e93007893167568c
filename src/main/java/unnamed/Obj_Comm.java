/*
 * Wraps one serial port as a scriptable object. ParseCommand dispatches open, write and close, and
 * hands any other operation to the inherited ExecuteCommand. OpenPort finds the named serial port,
 * opens it at 9600 baud, 8 data bits, 1 stop bit and no parity, fetches its streams and registers
 * this object as the port's event listener. Write sends text through the stored output stream.
 * serialEvent prints incoming bytes and then runs the commands bound to the "data" event. The
 * portFound flag gates the others: Write and Read do nothing useful until OpenPort has set it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

public class Obj_Comm extends LoadableObject implements SerialPortEventListener
{
  private Enumeration portList;
  private CommPortIdentifier portId;
  private String messageString = "Hello, world!";
  private SerialPort serialPort;
  private OutputStream outputStream;
  private boolean outputBufferEmptyFlag = false;
  /**
   * Set when OpenPort matches the named serial port; each OpenPort clears it first.
   */
  boolean portFound=false;
  private InputStream inputStream;
  /**
   * Holds the last requested port name after macro expansion. OpenPort overwrites it, and Write
   * and Read report it in their messages.
   */
  String defaultPort="COM1";
  //information
  public String About()
  {
    return GetTypeName()+"\nVersion: 1.0\nAuthor: Example Author\nemail: author@mail.example\nDate:  Jume 2004";

  }
  /**
   * Accepts only "data" or an empty name after macro expansion, so scripts can bind commands only
   * to incoming serial data.
   */
  public boolean IsValidEvent(String eventname)
  {
    eventname=PlotGraph.RMacros(eventname);
    if(!eventname.equals("data") && !eventname.equals("") )        {
      return false;
    }
    return true;
  }

  Obj_Comm(){
  }
  /**
   * Any exception is swallowed, including the NullPointerException raised when no port was ever
   * opened, so closing is silent in every case.
   */
  public void ClosePort()
  {
    try {serialPort.close();} catch (java.lang.Exception e) {}
  }

  /**
   * Needs a prior successful OpenPort; otherwise it records an error naming defaultPort and sends
   * nothing. The expanded text is echoed with a "->" prefix and written as bytes in the platform
   * default charset, and an IOException is only printed.
   */
  public void Write(String cad)
  {
    if (portFound==false){
     SetError("port not opened:"+ defaultPort); return;
    }
    cad=PlotGraph.RMacros(cad);
    PlotGraph.StrOutln("->"+cad);
    try { outputStream.write(cad.getBytes());}
    catch (IOException e) {PlotGraph.StrOutln(e.toString()); }
  }
  /**
   * Scans every port and opens the serial one whose name equals the macro-expanded id, e.g.
   * "COM1"; a failure to open the port or get its output stream clears portFound, and later
   * failures return early but leave it true.
   */
  public void OpenPort(String portid)
  {
    defaultPort=PlotGraph.RMacros(portid);
    // Clearing the flag first means that when no port name matches, Write and Read stay disabled.
    portFound=false;
    portList=CommPortIdentifier.getPortIdentifiers();
    if(!portList.hasMoreElements()){
      PlotGraph.StrOutln("No ports in this computer");return;
    }
    while (portList.hasMoreElements()) {
      portId = (CommPortIdentifier) portList.nextElement();
      PlotGraph.StrOutln("Found port "+portId);
      if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL)     {
        if (portId.getName().equals(defaultPort)){
          PlotGraph.StrOutln("Found port "+defaultPort);
          portFound=true;
          //open port
          if (portFound==false){
            PlotGraph.StrOutln("port "+ defaultPort + " not found.");
            return;
          }
          try
          {
            // Waits up to 2000 ms for ownership and registers this class's name as the owner.
            serialPort = (SerialPort) portId.open(this.getClass().getName(), 2000);
          }
          catch (PortInUseException e)
          {portFound=false;PlotGraph.StrOutln("Port in use.");return;}
          //next we give the port an output stream.
          //java's IO stuff is used to stream two-way data over serial ports

          try
          {
            outputStream = serialPort.getOutputStream();
          }
          catch (IOException e)
          {   portFound=false;PlotGraph.StrOutln(e.toString());return;   }

          //we configure the serial port for communication
          try
          {
            serialPort.setSerialPortParams(
              9600,
              SerialPort.DATABITS_8,
              SerialPort.STOPBITS_1,
              SerialPort.PARITY_NONE
            );
          } catch (UnsupportedCommOperationException e) {
            PlotGraph.StrOutln(e.toString());return;
          }
          try{
          serialPort.notifyOnOutputEmpty(true);
          }
          catch (java.lang.Exception e) {
            PlotGraph.StrOutln("Error setting event notification");
            PlotGraph.StrOutln(e.toString());return;

          }
          try
          {
            // Read must run before the listener is added, because serialEvent reads from the
            // inputStream field that Read fills.
            Read();
            serialPort.addEventListener(this);
            serialPort.notifyOnDataAvailable(true);
          }
          catch (TooManyListenersException e)
          {PlotGraph.StrOutln(e.toString());return;}
        }
      }
    }
    // Prints one of two status lines depending on whether a matching port was opened.
    if(portFound)
      PlotGraph.StrOutln("Puerto Abierto");
    else
     PlotGraph.StrOutln("Puerto NO Abierto");
  }
  /**
   * Only DATA_AVAILABLE is handled: inputStream is set by Read, which OpenPort calls; the "data"
   * commands run after the bytes are printed.
   */
  public void serialEvent(SerialPortEvent event)
  {
     switch (event.getEventType())
     {
       case SerialPortEvent.DATA_AVAILABLE:
         // Each read fills at most 20 bytes, so 45 available bytes usually print as chunks of 20,
         // 20 and 5.
         byte[] readBuffer = new byte[20];
         int n=0;
         try
         {
           while (inputStream.available() > 0)
           {
             // Reads at most 20 bytes per pass; only the n bytes read are printed.
             n=inputStream.read(readBuffer);
             PlotGraph.StrOutln("evento->"+new String(readBuffer,0,n));
           }
           // Repeats only the final chunk (its n bytes). With nothing available, n stays 0 and
           // nothing follows the label.
           PlotGraph.StrOutln("Total->"+new String(readBuffer,0,n));
         }
         catch (IOException e) {}
         // Runs after the loop even when an IOException cut it short, because the catch block is
         // empty.
         ExecuteEvent("data");
         break;
     }
   }

  /**
   * Stores the port's input stream in the field serialEvent reads. With no open port it only
   * prints a message.
   */
  public void Read()
  {
    if (portFound==false){
     PlotGraph.StrOutln("port "+ defaultPort + " not found.");
     return;
    }

    try
    {inputStream = serialPort.getInputStream();
     PlotGraph.StrOutln(inputStream.toString());
    }
    catch (IOException e)
    {PlotGraph.StrOutln(e.toString());
    }
  }

  /**
   * The first token is the object's own name and is skipped, and the second is the operation,
   * matched case-insensitively. An empty line returns true without doing anything. For write, the
   * text passed on comes from GetTheRestOfTheString(cmdline,2).
   */
  public boolean ParseCommand(String cmdline)
  {
    StringTokenizer tokens=new StringTokenizer(cmdline);
    if (tokens.countTokens()==0)
      return true;
    PlotGraph.RMacros(tokens.nextToken());
    String operation=tokens.nextToken();
    if (operation.equalsIgnoreCase("open")){
      if (tokens.countTokens()<1){
        SetError(" not enough parameters in operation:" +operation);
        return true;
      }
      this.OpenPort(tokens.nextToken());
    }
    else if(operation.equalsIgnoreCase("write")){
      if (tokens.countTokens()<1){
        SetError(" not enough parameters in operation:" +operation);
        return true;
      }

      this.Write(PlotGraph.GetTheRestOfTheString(cmdline,2));
    }
    else if(operation.equalsIgnoreCase("close"))
      this.ClosePort();
    else{
      // Rebuilds the tokenizer and drops only the name, so the inherited handler reads the
      // operation as its next token.
      tokens=new StringTokenizer(cmdline);
      tokens.nextToken();
      return super.ExecuteCommand(tokens,cmdline);
    }
    return true;
  }

}
