/*
 * Holds a URL, downloads its text into a buffer, and runs user scripts on the "start" and "end"
 * events around each download. SetUpInstance takes a name and a URL. ParseCommand then takes the
 * operation from the second word of a command line and calls SetURL, ReadContent, the URL part
 * getters, the content accessors or the event-script editors. Event scripts live in m_hcmd_events
 * with the same replace/append/remove rules as LoadableObject, but this class implements
 * QueenLoadable directly. Download errors and command errors go to PlotGraph.SetError, while the
 * getters report through PlotGraph.SetNotice or store into a named variable.
 */
package unnamed;

import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

public  class  Net_URL          implements QueenLoadable 
{
   private String m_name = "";	// this is the object's name
   private      int         m_type           =0;  
   /**
    * Only these two names pass IsValidEvent; the comparison is case-sensitive.
    */
   private static String EVENT_START = "start";
   private static String EVENT_END = "end";
   private Hashtable m_hcmd_events = new Hashtable();	// These are the set commands
   protected boolean m_enabled = true;
   /**
    * Text from the last download, one input line followed by "\n" per line read. It is cleared at
    * the start of each download and by ClsContent.
    */
   protected String m_content = "";
   protected URL m_url;
	
	/////////////////////////////////////////
	// These are public callable methods, the are required by Loadable Objects

public void PaintElements(Graphics g)
{
	
	}

/**
 * Needs at least two words, the name and then the URL; any further words are ignored. Returns
 * false if SetURL's failure, or any earlier error, left PlotGraph.HasTopError() true.
 */
public boolean SetUpInstance(String pars)
{
    StringTokenizer stk = new StringTokenizer(pars);	
    if(stk.countTokens() < 2)
    {
        PlotGraph.SetError(GetSType() + "." + m_name + " Error: not enough parameters to initialize: " + pars);
	return false;
    } 
    m_name = PlotGraph.RMacros(stk.nextToken());
    SetURL(stk.nextToken());		
	
    if(PlotGraph.HasTopError())
    return false;  
	
    return true;
	}

public String GetHost()
{
    if(m_url == null )
    return "";
    
    return m_url.getHost();
}

/**
 * With no URL set this returns without firing either event and leaves the old content in place.
 */
public void ReadContent()
{
    try
    {
    if(m_url == null )
    return ;
    
    BufferedReader dis = new BufferedReader(new InputStreamReader(m_url.openStream()));
    String inputLine;
    // The content is emptied before the start script runs, so that script sees an empty buffer.
    // The end script runs only after every line has been appended.
    m_content = "";
    ExecuteEvent(EVENT_START);
    while ((inputLine = dis.readLine()) != null) 
      m_content += inputLine + "\n";
    ExecuteEvent(EVENT_END);
    }
    catch(Exception  e)
    {
        // Any I/O failure is reported, and the end event is not fired. m_content keeps the lines
        // read before the failure.
        PlotGraph.SetError(GetSType() + "." + m_name + "Error, " +e.toString());
    }
}

public void AddCommand(String event,String smnd)
{
if(smnd.trim().length() > 0)
{
	smnd = smnd.replace('#','\n');
	if(m_hcmd_events.containsKey(event))
        {
            String cmnd = (String) m_hcmd_events.remove(event);
            smnd = cmnd + "\n" + smnd;
        }
	m_hcmd_events.put(event,smnd);
}
}

/**
 * Expands macros in the name again and reports an error when no script is stored for that event.
 * This differs from LoadableObject, which checks IsValidEvent instead.
 */
public void ClsCommand(String sev)
{
   sev = PlotGraph.RMacros(sev);	
   if(m_hcmd_events.containsKey(sev))
       m_hcmd_events.remove(sev);
   else
       PlotGraph.SetError(this.toString() + ": command error, Event does not exist:" + sev);
}


public boolean IsValidEvent(String ev)
{
    if(ev.equals(EVENT_START) || ev.equals(EVENT_END))
    return true;
    return false;
}


public String toString()
{
    return GetSType()+ ":" + m_name; 
}

	
Net_URL()
{
	}


public String GetSType()
{
return getClass().getName();
}


public String GetFile()
{
    if(m_url == null )
    return "";
    
    return m_url.getFile();
}

/**
 * Returns -1 with no URL. java.net.URL.getPort also gives -1 when the URL has no explicit port.
 */
public int GetPort()
{
    if(m_url == null )
    return -1;
    
    return m_url.getPort();

}

public String GetTypeName()
{
    return getClass().getName();
}


public Object GetInstance(String name)
{
	return this;
	}


public String GetProtocol()
{
    if(m_url == null )
    return "";
    
    return m_url.getProtocol();
}

public String GetContent()
{
    return m_content;
}

public void ClsContent()
{
m_content = "";
}


public void ExecuteEvent(String ev)
{
 ExecuteEvent(ev,ev);   
}

/**
 * Sets the string variable _SHAPE_ to this object's name before running the script. This lets the
 * script refer to the object that fired it.
 */
public void ExecuteEvent(String ev,String cmdval)
{
	if(m_hcmd_events.size() == 0)
	return;
	if(!m_hcmd_events.containsKey(ev))
	return;
	String cmd = (String) m_hcmd_events.get(ev);

	PlotGraph.AddStrVar("_SHAPE_",m_name);
	PlotGraph.ExecuteCommand(cmd,this.toString()  + "." + m_name + ":" +  cmdval+" event");
}

	// This is not used for commands, it can be something else
public void SetTypeNumber(int tp)
{
    m_type = tp;
}


public boolean AddReference(String name,String nname)
{
    return PlotGraph.MakeObjectReference(nname,this);
}


public String GetList()
{
// The simpelest implementation, should be implemented for lists
return toString();
}

	// This is not used for commands, it can ignored
public int GetTypeNumber()
{
return m_type;
}

public void DeleteInstance(String name)
{
}


// A Specific Method
public void SetURL(String urlst)
{
    // The URL string is macro-expanded before parsing. A malformed URL or a failed openStream is
    // reported through SetError, and m_url keeps whatever value the constructor last assigned.
    try
    {
    m_url = new URL(PlotGraph.RMacros(urlst));
    BufferedReader dis = new BufferedReader(new InputStreamReader(m_url.openStream()));
    }
    catch(Exception  e)
    {
        PlotGraph.SetError(GetSType() +"."+m_name+"Error, " +e.toString());
    }
}   

 public void  MouseEvent(int typ,double x,double y,int mod,int clc)
{
	
}	

/**
 * Returns false for missing parameters or an invalid event in setcmd, addcmd, clscmd and exec.
 * Unknown operations and the other failures return true.
 */
public boolean ParseCommand(String par)
{
	StringTokenizer stk = new StringTokenizer(par," ");
	 // Consumes the first word so that the operation is read from the second word. The line must
	 // hold at least two words, or nextToken throws.
	 PlotGraph.RMacros(stk.nextToken());
	 String scmd = stk.nextToken();
	if(scmd.equalsIgnoreCase("download"))
	{
            ReadContent();
	}
	 else
	if(scmd.equalsIgnoreCase("seturl"))
	{
		if(stk.countTokens() < 1)
		{
            PlotGraph.SetError(GetSType() + "." + m_name + " Error: not enough parameters in operation: " + scmd);
			return true;
		}
		String url = stk.nextToken();
		SetURL(url);
	}
	 else
	if(scmd.equalsIgnoreCase("cls"))
	{
		ClsContent();
	}
	else
	if(scmd.equalsIgnoreCase("getcontent"))
	{
		// With no target word the content is printed through StrOutln. Otherwise it is stored in
		// the string variable named by that word.
		if(!stk.hasMoreTokens())
		    PlotGraph.StrOutln(m_content,false);
		else
		{
			String tobj = stk.nextToken();
		    PlotGraph.AddStrVar(tobj,m_content,false);
		}
	}
	else
	if(scmd.equalsIgnoreCase("safeas"))
	{
		if(stk.countTokens() < 1)
		{
			PlotGraph.SetError(GetSType() + "." + m_name + " Error: not enough parameters in operation: " + scmd);
			return true;
		}
		String fl = stk.nextToken();
		PlotGraph.WriteFile(fl,m_content);
	}
	else
	if(scmd.equalsIgnoreCase("gethost"))
	{
		if(!stk.hasMoreTokens())
            PlotGraph.SetNotice(GetSType() + "." + m_name + " ->Host:" + GetHost() );
		else
		{
			String  sgp = stk.nextToken();
		    PlotGraph.AddStrVar(sgp,GetHost());
		}
	}
	 else
	if(scmd.equalsIgnoreCase("getfile"))
	{
		if(!stk.hasMoreTokens())
			PlotGraph.SetNotice(GetSType() + "." + m_name + " ->File:" + GetFile()); 
		else
		{
			String  sgp = stk.nextToken();
		    PlotGraph.AddStrVar(sgp,GetFile());
		}	
	}
	else
	if(scmd.equalsIgnoreCase("getprotocol"))
	{
		if(!stk.hasMoreTokens())
			 PlotGraph.SetNotice(GetSType() + "." + m_name + " ->Protocol:" + GetProtocol());
		else
		{
			String  sgp = stk.nextToken();
		     PlotGraph.AddStrVar(sgp,GetProtocol());
		}
	}
	else
	if(scmd.equalsIgnoreCase("getport"))
	{
		if(!stk.hasMoreTokens())
			PlotGraph.SetNotice(GetSType() + "." + m_name + " ->Port:" + GetPort()); 
		else
		{
			String  sgp = stk.nextToken();
		     // The port is stored through SetVariable as a number, while the other getters store
		     // strings with AddStrVar.
		     PlotGraph.SetVariable(sgp,GetPort());
		}
	}
	else
	if(scmd.equalsIgnoreCase("setcmd"))
	{
                if(stk.countTokens() < 2)
                {
                PlotGraph.SetError(GetSType() + "." + m_name +
                        ": command error, not enough parameters on shape operation:" + scmd);
                return false;
                }
                String event = PlotGraph.RMacros(stk.nextToken());
                if(!IsValidEvent(event) )
                {
		    PlotGraph.SetError(GetSType() + "." + m_name +
                            ": event does not exit:" + event);
                    return false;
                }
		// The script text is cut from the raw line par with GetTheRestOfTheString and 3, and '#'
		// becomes a newline inside SetCommand.
		SetCommand(event,PlotGraph.GetTheRestOfTheString(par,3));
	}
	else
	if(scmd.equalsIgnoreCase("addcmd"))
	{
          	if(stk.countTokens() < 2)
          	{
		    PlotGraph.SetError(GetSType() + "." + m_name +
                            ": command error, not enough parameters on shape operation:" + scmd);
                    return false;
                }	
                String event = stk.nextToken();
                event = PlotGraph.RMacros(event);
		if(!IsValidEvent(event))
		{
                    PlotGraph.SetError(GetSType() + "." + m_name +
                            ": event does not exit:" + event);
		    return false;
		}
		AddCommand(event,PlotGraph.GetTheRestOfTheString(par,3));
	}
	else
	if(scmd.equalsIgnoreCase("clscmd"))
	{
	    if(stk.countTokens() < 1)
	    {
		PlotGraph.SetError(GetSType() + "." + m_name +
		        ": command error, not enough parameters on shape operation:" + scmd);
		return false;
            }
            String event = stk.nextToken();
            event = PlotGraph.RMacros(event);             	
            // "*" is handled here, before IsValidEvent, because it is not a valid event name. It
            // clears every stored script.
            if(event.equals("*"))
		m_hcmd_events.clear();
            else
            {
		if(!IsValidEvent(event))
		{
                    PlotGraph.SetError(GetSType() + "." + m_name +
                              ": event does not exit:" + event);
		    return false;
		}
		ClsCommand(event);
		
            }
	}
	else
	if(scmd.equalsIgnoreCase("exec"))
	{
            if(stk.countTokens() < 1)
            {
                PlotGraph.SetError(GetSType() + "." + m_name +
                    ": command error, not enough parameters on shape operation:" + scmd);
                return false;
            }	
            String ev = stk.nextToken();
	    ev = PlotGraph.RMacros(ev);
            if(!IsValidEvent(ev))
            {
                PlotGraph.SetError(this.toString()+ ": event does not exit:" + ev);
		return   false;
            }
            ExecuteEvent(ev);
	}
	else
	{
	// Unknown operations are reported but still return true.
	PlotGraph.SetError(GetTypeName() + "  " + m_name + 
                ":command error, operation does not exist:" + scmd);
        return true;
	}
       return true;
	}
	
	/**
	 * Replaces the stored script for the event. Input that is empty or only whitespace leaves the
	 * old script in place.
	 */
	public void SetCommand(String event,String smnd)
    {
    if(smnd.trim().length() > 0)
    {
	smnd = smnd.replace('#','\n');
	if(m_hcmd_events.containsKey(event))
	   m_hcmd_events.remove(event);
	m_hcmd_events.put(event,smnd);
    }
    }
	
	public boolean IsOfThisType(String name)
    {
	
	// True for the wildcard "*" or an exact, case-sensitive match of the object name.
	if(!name.equals("*") && !m_name.equals(name))
            return false;
	return true;
    }
}
