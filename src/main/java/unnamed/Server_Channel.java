/*
 * A named TCP server that scripts can create, open, close and query. SetUpInstance or the "open"
 * command binds a ServerSocket and starts a background thread that serves one client at a time.
 * For each client the thread reads the request lines into m_indata, runs the "receiving" script,
 * and replies with m_outdata or with the pending error before closing the connection. The scripts
 * for "open", "close" and "receiving" live in m_hevent, which AddCommand and SetCommand keep up to
 * date. m_indata and m_outdata are read and written both by the accept thread and by script
 * commands.
 */
package unnamed;

import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Server_Channel implements QueenLoadable, Runnable
{
	private	String			m_name="";
	private	int				m_type=0;
	private Thread			m_trhead=null;
	/**
	 * Lowest port accepted. Both SetUpInstance and "port" take the absolute value first, so
	 * "-12000" becomes 12000 and is accepted, while "8080" is rejected.
	 */
	private	final static	int m_min_port=10000;
	private	String			m_outdata="";
	private String			m_indata="";
	private int				m_port=m_min_port;
	/**
	 * Maps a lowercase event name to its script, whose lines are separated by '\n'.
	 */
	private	Hashtable		m_hevent=new Hashtable();
	private	final static	String RECEIBING="receiving";
	private	final static	String CONNECTED="open";
	private	final static	String DISCONNECTED="close";
	/**
	 * Writer to the client being served. run sets it for each connection, and Close uses it to
	 * tell a client still attached that the server is gone.
	 */
	private	PrintWriter m_salida;
	private	ServerSocket	m_socket;

	public 	void PaintElements(Graphics g)
	{
	}

	public	boolean SetUpInstance(String name)
	{
		StringTokenizer l_st=new StringTokenizer(name);
		if(l_st.countTokens()<1)
		{
			PlotGraph.SetError(GetTypeName()+" Error: not enough parameters to initialize: "+name);
			return false;
		}
		m_name=PlotGraph.RMacros(l_st.nextToken());
		// With only a name, setup succeeds without listening, and the channel stays closed until
		// "open".
		if(!l_st.hasMoreTokens())return true;
		int np=Math.abs( (int) PlotGraph.Eval( l_st.nextToken() ) );
		if(PlotGraph.LookForErrorJep()) return false;
		if(np<m_min_port)
		{
			PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, Port number error, it must be greather than "+m_min_port);
			return false;
		}
		m_port=np;
		return Listen();
	}

	/**
	 * Appends cmd to any script already bound to the event. The event is matched
	 * case-insensitively and stored lowercase, a blank cmd is ignored, and '#' becomes a line
	 * break, so "a#b" adds two lines.
	 */
	public	void AddCommand(String event,String cmd)
	{
		if(cmd.trim().length()==0) return;
		if(!event.equalsIgnoreCase(CONNECTED) && !event.equalsIgnoreCase(DISCONNECTED) &&
		!event.equalsIgnoreCase(RECEIBING))
		{
			PlotGraph.SetError(GetTypeName() + ":" + m_name+" the event doest not match:"+event);
			return;
		}
		event=event.toLowerCase();
		cmd=cmd.replace('#','\n');
		// remove returns the old script, which goes before the new lines.
		if( m_hevent.containsKey(event))	cmd=((String) m_hevent.remove(event))+"\n"+cmd;
		m_hevent.put(event,cmd);
	}

	public	String toString()
	{
		String estado="opened(" + m_port+")";
		if(m_socket==null) estado="closed(" + m_port+")";
		return GetTypeName() + ":" + m_name+"->"+estado;
	}

	Server_Channel()
	{
	}

	/**
	 * On a bind failure it records the error and returns false without running "open". On success
	 * the "open" script runs before the accept thread starts.
	 */
	private boolean Listen()
	{	try
		{	m_socket=new ServerSocket(m_port);
		}
		catch(Exception e)
		{
			PlotGraph.SetError(GetTypeName()+m_name+" error:"+e.toString());
			return false;
		}
		ExecuteEvent(CONNECTED);
		start();
		return true;
	}

	public	String GetTypeName()
	{
		return getClass().getName();
	}

	public	Object GetInstance(String name)
	{
		return this;
	}

	/**
	 * The key must be lowercase, as stored by AddCommand and SetCommand. A missing or blank script
	 * is skipped.
	 */
	private	void ExecuteEvent(String event_name)
	{
		if(!m_hevent.containsKey(event_name)) return;
		String ll_str=(String) m_hevent.get(event_name);
		if(ll_str.trim().equals("")) return;
		PlotGraph.ExecuteCommand(ll_str,GetTypeName()+"("+m_name+")"+event_name+" event");
	}

	public void start()
	{
		// A live thread is kept, so a second Listen cannot start a second accept loop.
		if(m_trhead!=null && m_trhead.isAlive())return;
		m_trhead=new Thread(this,"thread");
		m_trhead.start();
	}

	public	void	SetTypeNumber(int type)
	{
		m_type=type;
	}

	public	boolean	AddReference(String type,String name)
	{
		return PlotGraph.MakeObjectReference(name,this);
	}

	public	String GetList()
	{
		return toString();
	}

	public	int	GetTypeNumber()
	{
		return m_type;
	}

	public	void DeleteInstance(String name)
	{
		if(m_socket!=null) Close();
	}

	/**
	 * Closes the socket, which ends the accept thread, then stops the thread and waits for it, so
	 * the port is free when Close returns; a client still attached is told the server was deleted.
	 * The "close" event always runs, even after a failure.
	 */
	private	void Close()
	{
		try
		{
			if(m_socket!=null && m_salida!=null)
			{
				m_salida.println("Server Error(1):"+toString()+" was deleted");
				m_salida.close();
				m_salida=null;
			}
			m_socket.close();
			m_socket=null;
			m_trhead.stop();
			m_trhead.join(1000);
		}
	 	catch(Exception e)
		{
		}
		ExecuteEvent(DISCONNECTED);
	}

	public	void MouseEvent(int button,double x,double y,int nclics,int modifier)
	{
	}

	/**
	 * command must hold at least two tokens: the object name, which goes through RMacros with its
	 * result dropped, and the operation. Every branch returns true, and problems are reported
	 * through SetError.
	 */
	public	boolean	ParseCommand(String command)
	{
		StringTokenizer l_st=new StringTokenizer(command," ");
		PlotGraph.RMacros(l_st.nextToken());
		String cmd=l_st.nextToken();
		if(cmd.equalsIgnoreCase("open"))
		{
			// "open" on an open channel does nothing.
			if(m_socket!=null) return true;
			Listen();
			return true;
		}
		if(cmd.equalsIgnoreCase("close"))
		{
			Close();
			return true;
		}
		if(cmd.equalsIgnoreCase("gindata"))
		{
			if(l_st.hasMoreTokens()) PlotGraph.AddStrVar(l_st.nextToken(),m_indata);
			else PlotGraph.StrOutln(GetTypeName()+":"+m_name+" out->\n"+m_indata);
			// Clearing after the read means each received message is handed out only once.
			m_indata="";
			return true;
		}
		if(cmd.equalsIgnoreCase("outdata"))
		{
			String dt=PlotGraph.GetTheRestOfTheString(command,2);
			// The reply stays in place for every later client until "outdata" replaces it.
			m_outdata=PlotGraph.RMacros(dt);
			return true;
		}
		if(cmd.equalsIgnoreCase("port"))
		{
			// The port can change only while closed, and the new value is used at the next "open".
			if(m_socket!=null)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, server chanel is open: "+cmd);
				return true;
			}
			if(l_st.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+cmd);
				return true;
			}
			int np=Math.abs( (int) PlotGraph.Eval( l_st.nextToken() ) );
			if(np<m_min_port)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, Port number error, it must be greather than "+m_min_port +":"+cmd);
				return true;
			}
			m_port=np;
			return true;
		}
		if(cmd.equalsIgnoreCase("timeout"))
		{
			if(m_socket==null)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, server channel is closed: "+cmd);
				return true;
			}
			if(l_st.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+cmd);
				return true;
			}
			// The value is in milliseconds. Once it is nonzero, accept throws when no client
			// arrives in time, and run then records an error and ends the thread because the
			// socket is still open.
			int to=Math.abs( (int) PlotGraph.Eval( l_st.nextToken() ) );
			if(to<0)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, Port number error, it must be greather than "+m_min_port +":"+cmd);
				return true;
			}
			try
			{
				m_socket.setSoTimeout(to);
			}
			catch(Exception e)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+": error,"+e.toString());
				return true;
			}
			return true;
		}
		if(cmd.equalsIgnoreCase("gtimeout"))
		{
			if(m_socket==null)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, server channel is closed: "+cmd);
				return true;
			}
			int to=0;
			try
			{
				to=m_socket.getSoTimeout();
			}
			catch(Exception e)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+": error,"+e.toString());
				return true;
			}
			// The result is stored in the named variable or shown as a notice, and 0 means accept
			// waits forever.
			if(l_st.hasMoreTokens()) PlotGraph.SetVariable(l_st.nextToken(), to);
			else
			{
				if(m_port==0) PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Channel closed");
				else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Time Out->"+to);
			}
			return true;
		}
		if(cmd.equalsIgnoreCase("gport"))
		{
			if(l_st.hasMoreTokens()) PlotGraph.SetVariable(l_st.nextToken(), m_port);
			else
			{
				if(m_port==0) PlotGraph.SetNotice(GetTypeName()+":"+m_name+" No Port->Channel closed");
				else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Port->"+m_port);
			}
			return true;
		}
		if(cmd.equalsIgnoreCase("hostname"))
		{
			String hname="";
			// This is the local address the socket is bound to, and it stays empty while closed.
			if(m_socket!=null) hname=m_socket.getInetAddress().getHostName();
			if(l_st.hasMoreTokens()) PlotGraph.AddStrVar(l_st.nextToken(), hname);
			else
			{
				if(hname.length()==0) PlotGraph.SetNotice(GetTypeName()+":"+m_name+" None->Channel closed");
				else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Host name->"+hname);
			}
			return true;
		}
		if(cmd.equalsIgnoreCase("hostaddress"))
		{
			String hname="";
			if(m_socket!=null) hname=m_socket.getInetAddress().getHostAddress();
			if(l_st.hasMoreTokens()) PlotGraph.AddStrVar(l_st.nextToken(), hname);
			else
			{
				if(hname.length()==0) PlotGraph.SetNotice(GetTypeName()+":"+m_name+" None->Channel closed");
				else PlotGraph.SetNotice(GetTypeName()+":"+m_name+" Host Address->"+hname);
			}
			return true;
		}
		if(cmd.equalsIgnoreCase("status"))
		{
			int status=0;
			// 1 means open and 0 means closed.
			if(m_socket!=null) status=1;
			if(!l_st.hasMoreTokens())
			{
				if(status==1) PlotGraph.SetNotice(GetTypeName()+"  "+m_name+": Channel is opened");
				else PlotGraph.SetNotice(GetTypeName()+"  "+m_name+": Channel is Closed");
			}
			else PlotGraph.SetVariable(l_st.nextToken(), status);
			return true;
		}
		if(cmd.equalsIgnoreCase("setcmd"))
		{
			// Needs an event and at least one word of script, which replaces any existing script
			// for that event.
			if(l_st.countTokens()<2)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+cmd);
				return true;
			}
			String event=l_st.nextToken();
			String cmd_l=PlotGraph.GetTheRestOfTheString(command,3).trim();
			SetCommand(event,cmd_l);
			return true;
		}
		if(cmd.equalsIgnoreCase("clscmd"))
		{
			if(l_st.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+cmd);
				return true;
			}
			String event=l_st.nextToken();
			// An empty script makes SetCommand remove the event's entry.
			SetCommand(event,"");
			return true;
		}
		if(cmd.equalsIgnoreCase("addcmd"))
		{
			if(l_st.countTokens()<2)
			{
				PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+cmd);
				return true;
			}
			String event=l_st.nextToken();
			String cmd_l=PlotGraph.GetTheRestOfTheString(command,3).trim();
			AddCommand(event,cmd_l);
			return true;
		}
		PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, operation does not exist:"+cmd);
		return true;
	}
	public	void run()
	{
		BufferedReader FLE;
		Socket l_skt;
		String salida;
		byte b[]=new byte[1000];
		// Kept in a local so the loop keeps its own socket when Close sets the field to null.
		// Closing the socket makes accept throw, which ends the loop.
		ServerSocket l_ss=m_socket;
		if(l_ss==null) return;
		while(true)
		{
			try
			{
				l_skt=l_ss.accept();
				FLE=new BufferedReader( new InputStreamReader(l_skt.getInputStream()));
				salida=FLE.readLine();
				// A client that closes without sending a line fires no event and gets no reply.
				if(salida==null) {l_skt.close(); continue;}
				salida+="\n";
				while(FLE.ready()) salida+=FLE.readLine()+"\n";
				m_salida=new PrintWriter(new OutputStreamWriter(l_skt.getOutputStream()),true);
				m_indata=salida;
				ExecuteEvent(RECEIBING);
				// If the "receiving" script left an error, the client gets that error instead of
				// m_outdata.
				if(!PlotGraph.HasTopError()) m_salida.println(m_outdata);
				else
				{
					String serr=PlotGraph.GetTopError();
					m_salida.println("Server Error(1):"+serr);
				}
				l_skt.close();
			}
		 	catch(Exception e)
			{
				// A closed socket is a close asked for by the user ("close", unloadobj), not an error.
				if(!l_ss.isClosed()) PlotGraph.SetError(GetTypeName()+m_name+":Error. "+e.toString());
				return;
			}
		}
	}

	/**
	 * Replaces the event's script, and an empty cmd just removes it. Unlike AddCommand, the event
	 * name first goes through RMacros.
	 */
	public	void SetCommand(String event,String cmd)
	{
		event=PlotGraph.RMacros(event);
		if(!event.equalsIgnoreCase(CONNECTED) && !event.equalsIgnoreCase(DISCONNECTED) &&
		!event.equalsIgnoreCase(RECEIBING))
		{
			PlotGraph.SetError(GetTypeName() + ":" + m_name+" the event doest not match:"+event);
			return;
		}
		event=event.toLowerCase();
		cmd=cmd.replace('#','\n');
		if( m_hevent.containsKey(event))	m_hevent.remove(event);
		if(cmd.length()==0) return;
		m_hevent.put(event,cmd);
	}
	
	/**
	 * "*" matches every instance, and any other type must equal the name exactly, with case
	 * counted.
	 */
	public	boolean IsOfThisType(String type)
	{	if(type.equals("*") || m_name.equals(type)) return true;
		return false;
	}
}
