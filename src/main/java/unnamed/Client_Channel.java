/*
 * Gives the script interpreter a named TCP client that sends one text message per connection and
 * runs script blocks on the reply. SetUpInstance takes the name, server and port, and ParseCommand
 * then dispatches operations such as send, msend, port, timeout and the getters. A send goes
 * through Connect_and_Send, which opens a fresh socket, and then SendData, which fires the sending
 * script, writes the macro-expanded m_outdata and collects the reply. The reply decides which of
 * the error, receiving or noanswer scripts ExecuteEvent runs. Those scripts live in m_hevent,
 * filled by AddCommand (appending) or SetCommand (replacing).
 */
package unnamed;

import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

public class Client_Channel implements QueenLoadable{

  private String m_name="";
  /**
   * Type number handed in by SetTypeNumber and returned by GetTypeNumber; nothing else here reads
   * it.
   */
  private int m_type=0;
  /**
   * Writer on the current socket with autoflush on println; Connect_and_Send rebuilds it for each
   * connection, together with m_entrada.
   */
  private PrintWriter m_salida;
  /**
   * Host used by send; SetUpInstance resets it to localhost before reading its optional second
   * token, and shost replaces it.
   */
  private String m_server="";
  private BufferedReader m_entrada;
  /**
   * Lowest port accepted by SetUpInstance and the port operation; 10000 itself passes because the
   * checks reject only values below it.
   */
  private static final int m_min_port=10000;
  /**
   * Starts at the minimum, so a channel set up with only a name connects to localhost on 10000.
   */
  private int m_port=m_min_port;
  /**
   * Maps a lower-case event name (sending, receiving, noanswer, error) to the script text run for
   * it.
   */
  private Hashtable m_hevent = new Hashtable();
  private static final String RECEIBING="receiving";
  /**
   * Message template last given to send or msend; its macros are expanded at each send, not when
   * it is stored.
   */
  private String m_outdata="";
  /**
   * Last non-blank reply, trailing newlines included; a blank reply leaves it unchanged.
   */
  private String m_indata="";
  private static final String SENDING="sending";
  private static final String NOANSWER="noanswer";
  private static final String ERROR="error";

  public void PaintElements(Graphics g) {}
  /**
   * Reads up to three tokens: name, server and port, and missing trailing tokens keep the
   * defaults. For example "ch host1 -12000" gives server host1 and port 12000, because the
   * evaluated port is made positive, while "ch host1 8080" is rejected.
   */
  public boolean SetUpInstance(String s){
    StringTokenizer st=new StringTokenizer(s);
    if (st.countTokens()<1){
      PlotGraph.SetError(GetTypeName()+" Error: not enough parameters to initialize: "+s);
      return false;
    }
    //first element of the command
    m_server="localhost";
    m_name=PlotGraph.RMacros(st.nextToken());
    if (!st.hasMoreTokens()) return true;
    //second element of the command
    m_server=PlotGraph.RMacros(st.nextToken());
    if (!st.hasMoreTokens()) return true;
    //third element of the command
    int port=Math.abs((int)(PlotGraph.Eval(st.nextToken())));
    if (PlotGraph.LookForErrorJep()) return false;
    if (port<m_min_port){
      PlotGraph.SetError(GetTypeName()+
      "  "+m_name+":command error, Port number error, it must be greather than "+
      m_min_port);
      return false;
    }
    m_port=port;
    // Returns false if an earlier step left an error pending, even though the port itself passed.
    if (PlotGraph.HasTopError())return false;
    return true;
  }

  /**
   * Opens a new socket to the given server on m_port for every call and closes and replaces the
   * previous m_socket; the new socket gets the timeout last set by "timeout". It then sends
   * m_outdata and fires exactly one reply event.
   */
  public String Connect_and_Send(String server){
    // Closing before reconnecting keeps at most one socket open; if the new Socket call fails,
    // m_socket still refers to the old, already closed socket.
    try{
      if (m_socket!=null) m_socket.close();
      m_socket =new Socket(server, m_port);
      m_socket.setSoTimeout(m_timeout);
	  	m_salida = new PrintWriter(new OutputStreamWriter(m_socket.getOutputStream()), true);
  		m_entrada = new BufferedReader(new InputStreamReader(m_socket.getInputStream()));
    }
    catch(Exception e){
      try{ if (m_socket!=null) m_socket.close(); }catch(Exception x){}
      PlotGraph.SetError(e.toString());
      return "";
    }
    if (PlotGraph.HasTopError())return "";
    // SendData returns an empty string both when the server closes without replying and when
    // sending or reading fails, so both cases take the noanswer branch below.
    String r=SendData();
    if (r.trim().length()!=0){
      m_indata=r;
      // Only these two prefixes count as an error reply; any other non-blank text fires receiving.
      if (r.startsWith("Server Error(1):")||
        r.startsWith("Server Error(2):")){
        ExecuteEvent(ERROR);
      }
      else ExecuteEvent(RECEIBING);
      if (PlotGraph.HasTopError())return "";
    }
    else{
      ExecuteEvent(NOANSWER);
      if (PlotGraph.HasTopError())return "";
    }
    return r;
  }

  /**
   * Appends to any script already stored for the event, with '#' standing for a line break. For
   * example, adding "a" and then "b#c" to receiving stores "a\nb\nc". A blank script is dropped
   * before the event name is checked.
   */
  public void AddCommand(String e, String s){
    if (s.trim().length()==0) return;
    if (!e.equalsIgnoreCase(SENDING)&&
      !e.equalsIgnoreCase(RECEIBING)&&
      !e.equalsIgnoreCase(NOANSWER)&&
      !e.equalsIgnoreCase(ERROR)){
      PlotGraph.SetError(GetTypeName()+":"+m_name+" the event doesn't match:"+e);
      return;
    }
    // Lower-casing keeps one key per event whatever case the caller used, so lookups with the
    // lower-case constants find it.
    e=e.toLowerCase(Locale.ENGLISH);
    String c=s.replace('#','\n');
    if (m_hevent.containsKey(e))c= (String)m_hevent.remove(e)+"\n"+c;
    m_hevent.put(e,c);
  }

  /**
   * For a fresh channel named ch this gives "unnamed.Client_Channel:ch(localhost->10000)".
   */
  public String toString(){
    return GetTypeName()+":"+m_name+"("+m_server+"->"+m_port+")";
  }

  Client_Channel(){}

  public String GetTypeName(){return this.getClass().getName();}

  public Object GetInstance(String s){return this;}


  /**
   * Runs the stored script for one event. An absent or blank script is a silent no-op, while a
   * name outside the four known events is reported as an error. After RMacros the name is looked
   * up case-sensitively against the lower-case keys.
   */
  private void ExecuteEvent(String s){
    String h=PlotGraph.RMacros(s);
    if (!h.equalsIgnoreCase(SENDING)&&
      !h.equalsIgnoreCase(RECEIBING)&&
      !h.equalsIgnoreCase(NOANSWER)&&
      !h.equalsIgnoreCase(ERROR)){
      PlotGraph.SetError(GetTypeName()+":"+m_name+" the event doesn't match:"+h);
      return;
    }
    if (!m_hevent.containsKey(h))return;
    String c=(String)m_hevent.get(h);
    if (c.trim().equals(""))return;
    PlotGraph.ExecuteCommand(c,
      GetTypeName()+"("+m_name+")"+h+" event");
  }

  public void SetTypeNumber(int n){m_type = n;}

  /**
   * Registration is delegated to PlotGraph; the first argument is not used.
   */
  public boolean AddReference(String n, String ref){
    return PlotGraph.MakeObjectReference(ref,this);
  }
  public String GetList() {return toString();}
  public int GetTypeNumber() { return this.m_type; }
  public void DeleteInstance(String i){}
  /**
   * Socket of the most recent successfully opened connection; it stays set after the exchange, so
   * hostname, hostaddress, localaddress and the timeout operations read from it until the next
   * send.
   */
  private Socket m_socket;
  /**
   * Read timeout in milliseconds, as Socket.setSoTimeout takes it, where 0 means reads wait
   * without limit.
   */
  private int m_timeout=0;

  /**
   * The sending script runs before m_outdata is expanded. If it leaves an error pending, nothing
   * is written and the error is rewrapped as a stopped message.
   */
  private String SendData(){
    if (m_socket==null){
      PlotGraph.SetError(GetTypeName()+":"+m_name+" is disabled");
      return "";
    }
    try{
      ExecuteEvent(SENDING);
      if (PlotGraph.HasTopError()){
        String e=PlotGraph.GetTopError();
        PlotGraph.SetError(m_name+":->Message was Stoped:"+e);
        return "";
      }
      String m=PlotGraph.RMacros(m_outdata);
      m_salida.println(m);
      m_salida.flush();
      // Blocks until a first line arrives or the timeout expires, and a timeout exception is
      // caught below. A null means the stream ended without data. After the first line only lines
      // already buffered, as ready() reports, are added, so lines the server sends later are not
      // collected.
      String r=m_entrada.readLine();
      if (r==null) return "";
      r=r+"\n";
      while(m_entrada.ready()) r=r+m_entrada.readLine()+"\n";
      return r;
    }
    catch(Exception e){
      PlotGraph.SetError(GetTypeName()+m_name+":Error. "+e.toString());
      return "";
    }
  }

  public void MouseEvent(int button, double x, double y, int cn, int mod){}

  /**
   * Expects the object name as first token and the operation as second, followed by its arguments.
   * Problems are reported through PlotGraph.SetError, and the method returns true on every path.
   */
  public boolean ParseCommand(String s){
    StringTokenizer st = new StringTokenizer(s, " ");
    PlotGraph.RMacros(st.nextToken());
    String p=st.nextToken();
    if (p.equalsIgnoreCase("send")){
      if (!st.hasMoreTokens()&&m_outdata.trim().length()==0){
        PlotGraph.SetError(GetTypeName()+
          "  "+m_name+":command error, no data to send");
        return true;
      }
      // The check above fails only when there are no trailing words and no earlier data; otherwise
      // m_outdata is replaced by the text after the second token and sent to m_server.
      m_outdata=PlotGraph.GetTheRestOfTheString(s,2);
      Connect_and_Send(m_server);
      if (PlotGraph.HasTopError()) return true;
    }
    else if (p.equalsIgnoreCase("msend")){
      if( st.countTokens()<2){
        PlotGraph.SetError(GetTypeName()+
        "  "+m_name+":command error, not enough parameters for the operation: "+p);
        return true;
      }
      // The host list is one token split on commas, spaces and newlines, so "ch msend h1,h2 ping"
      // sends ping to h1 and then h2 on m_port. Each host's error is cleared and printed so one
      // failure does not stop the rest, and m_server is left unchanged.
      String names=PlotGraph.RMacros(st.nextToken());
      m_outdata=PlotGraph.GetTheRestOfTheString(s,3);
      StringTokenizer snames=new StringTokenizer(names,", \n");
      while(snames.hasMoreTokens()){
        String sname=snames.nextToken();
        Connect_and_Send(sname);
        if (PlotGraph.HasTopError()){
          String e=PlotGraph.GetTopError();
          PlotGraph.CleanError();
          PlotGraph.StrOutln(sname+"-> failure!:"+e);
        }
        else PlotGraph.StrOutln(sname+"-> Ok!");
      }
      return true;
    }
    else if (p.equalsIgnoreCase("port")){
      if( st.countTokens()<1){
        PlotGraph.SetError(GetTypeName()+
        "  "+m_name+":command error, not enough parameters for the operation: "+p);
        return true;
      }
      // Same rule as SetUpInstance; the new port applies from the next connection on, and the open
      // socket is not touched.
      int port=Math.abs((int)(PlotGraph.Eval(st.nextToken())));
      if (PlotGraph.LookForErrorJep()) return true;
      if (port<m_min_port){
        PlotGraph.SetError(GetTypeName()+
          "  "+m_name+":command error, Port number error, it must be greather than "+
            m_min_port+":"+p);
        return true;
      }
      m_port=port;
    }
    else if (p.equalsIgnoreCase("gport")){
      if (st.hasMoreTokens()){
        // With a variable name the port is stored there instead of shown as a notice.
        PlotGraph.SetVariable(st.nextToken(),m_port);
        return true;
      }
      else if (m_port==0)
        PlotGraph.SetNotice(GetTypeName()+":"+m_name+" No Port->Channel closed");
        else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Port->"+m_port);
    }
    else if (p.equalsIgnoreCase("timeout")){
      // Sets the timeout of the socket from the last connection, as gtimeout reads it, and keeps it
      // for the sockets of later connections.
      if (m_socket==null){
        // Needs at least one earlier connection. m_timeout is updated only after setSoTimeout
        // succeeds, so a failed call leaves the stored value as it was.
        PlotGraph.SetError(GetTypeName()+
          "  "+m_name+":command error, client channel is close: "+p);
        return true;
      }
      if( st.countTokens()<1){
        PlotGraph.SetError(GetTypeName()+
        "  "+m_name+":command error, not enough parameters for the operation: "+p);
        return true;
      }
      int to=Math.abs((int)(PlotGraph.Eval(st.nextToken())));
      if (to<0){
        PlotGraph.SetError(GetTypeName()+
          "  "+m_name+":command error, Port number error, it must be greather than "+
            m_min_port+":"+p);
        return true;
      }
      try{
        m_socket.setSoTimeout(to);
        m_timeout=to;
      }catch(Exception e){
        PlotGraph.SetError(GetTypeName()+"  "+m_name+": error,"+e.toString());
        return true;
      }
    }
    else if (p.equalsIgnoreCase("gtimeout")){
      int to=0;
      if (m_socket==null){
        PlotGraph.SetError(GetTypeName()+
          "  "+m_name+":command error, client channel is close: "+p);
        return true;
      }
      try{
        // Reads the value from the socket itself, not from m_timeout.
        to=m_socket.getSoTimeout();
      }catch(Exception e){
        PlotGraph.SetError(GetTypeName()+"  "+m_name+": error,"+e.toString());
        return true;
      }
      if (st.hasMoreTokens()){
        PlotGraph.SetVariable(st.nextToken(),to);
        return true;
      }
      else if (m_port==0)
        PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Channel closed");
        else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Time Out->"+to);
    }
    else if (p.equalsIgnoreCase("hostname")){
      String hn="";
      if (m_socket!=null){
        // Remote host name of the last connection; it stays empty before any connection, and a
        // given variable name receives it instead of a notice.
        hn=m_socket.getInetAddress().getHostName();
      }
      if (st.hasMoreTokens()){
        PlotGraph.AddStrVar(st.nextToken(),hn);
        return true;
      }
      else if (hn.length()==0)
        PlotGraph.SetNotice(GetTypeName()+":"+m_name+" None->Channel closed");
        else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Host name->"+hn);
      return true;
    }
    else if (p.equalsIgnoreCase("hostaddress")){
      String hn="";
      if (m_socket!=null){
        // Same as hostname but gives the numeric remote address.
        hn=m_socket.getInetAddress().getHostAddress();
      }
      if (st.hasMoreTokens()){
        PlotGraph.AddStrVar(st.nextToken(),hn);
        return true;
      }
      else if (hn.length()==0)
        PlotGraph.SetNotice(GetTypeName()+":"+m_name+" None->Channel closed");
        else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Host Address->"+hn);
      return true;
    }
    else if (p.equalsIgnoreCase("shost")){
      if( st.countTokens()<1){
        PlotGraph.SetError(GetTypeName()+
        "  "+m_name+":command error, not enough parameters for the operation: "+p);
        return true;
      }
      // Changes only the default server used by later send operations.
      m_server=PlotGraph.RMacros(st.nextToken());
    }
    else if (p.equalsIgnoreCase("gshost")){
      if (st.hasMoreTokens()){
        // Stores the server name into the named string variable, or shows it as a notice when no
        // name is given.
        if (m_server.length()==0)
        PlotGraph.AddStrVar(st.nextToken(),"");
        else PlotGraph.AddStrVar(st.nextToken(),m_server);
        return true;
      }
      else if (m_server.length()==0)
        PlotGraph.SetNotice(GetTypeName()+":"+m_name+" None->Channel closed");
        else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Server->"+m_server);
      return true;
    }
    else if (p.equalsIgnoreCase("gindata")){
      // Stores the last reply into the named variable, or prints it when no name is given.
      if (st.hasMoreTokens())PlotGraph.AddStrVar(st.nextToken(),m_indata);
      else PlotGraph.StrOutln(GetTypeName()+":"+m_name+" in data->\n"+
        m_indata);
    }
    else if (p.equalsIgnoreCase("goutdata")){
      if (st.hasMoreTokens())PlotGraph.AddStrVar(st.nextToken(),m_outdata);
      else PlotGraph.StrOutln(GetTypeName()+":"+m_name+" out data->\n"+
        m_outdata);
    }
    else if (p.equalsIgnoreCase("localaddress")){
      String la="";
      if (m_socket!=null){
        // Local address the last socket was bound to.
        la=m_socket.getLocalAddress().getHostAddress();
      }
      if (st.hasMoreTokens()){
        PlotGraph.AddStrVar(st.nextToken(),la);
        return true;
      }
      else if (la.length()==0)
        PlotGraph.SetNotice(GetTypeName()+":"+m_name+" None->Channel closed");
        else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Address->"+la);
      return true;
    }
    else if (p.equalsIgnoreCase("setcmd")){
      if( st.countTokens()<2){
        PlotGraph.SetError(GetTypeName()+
        "  "+m_name+":command error, not enough parameters for the operation: "+p);
        return true;
      }
      // The event name is the third token and the script is everything after it. Unlike addcmd,
      // '#' is kept as written and not turned into line breaks.
      SetCommand(st.nextToken(),  PlotGraph.GetTheRestOfTheString(s,3).trim());
      return true;
    }
    else if (p.equalsIgnoreCase("clscmd")){
      if( st.countTokens()<1){
        PlotGraph.SetError(GetTypeName()+
        "  "+m_name+":command error, not enough parameters for the operation: "+p);
        return true;
      }
      // An empty script makes SetCommand drop the event's entry.
      SetCommand(st.nextToken(),  "");
      return true;
    }
    else if (p.equalsIgnoreCase("addcmd")){
      if( st.countTokens()<2){
        PlotGraph.SetError(GetTypeName()+
        "  "+m_name+":command error, not enough parameters for the operation: "+p);
        return true;
      }
      // Goes through AddCommand, so the script is appended and '#' becomes a line break.
      AddCommand(st.nextToken(),  PlotGraph.GetTheRestOfTheString(s,3).trim());
    }
    else {
      PlotGraph.SetError(GetTypeName()+
      "  "+m_name+":command error, operation does not exist:"+p);
      return true;
    }
    return true;
  }

  /**
   * Replaces the script stored for an event rather than appending to it. A blank script clears
   * the stored script.
   */
  public void SetCommand(String e, String s){
    // Macros in the event name are expanded before lower-casing. The old entry is removed before
    // the blank check, which is how clscmd clears an event.
    e=PlotGraph.RMacros(e).toLowerCase(Locale.ENGLISH);
    if (!e.equalsIgnoreCase(SENDING)&&
      !e.equalsIgnoreCase(RECEIBING)&&
      !e.equalsIgnoreCase(NOANSWER)&&
      !e.equalsIgnoreCase(ERROR)){
      PlotGraph.SetError(GetTypeName()+":"+m_name+" the event doesn't match:"+e);
      return;
    }
    if (m_hevent.containsKey(e))m_hevent.remove(e);
    if (s.trim().length()==0)return;
    m_hevent.put(e,s);
  }

  /**
   * "*" matches any channel; otherwise the name must match exactly, including case.
   */
  public boolean IsOfThisType(String n){
		if (!n.equals("*") && !m_name.equals(n))return false;
		return true;
	}
}
