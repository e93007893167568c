/*
 * Gives a scripted object a name and a table of event scripts, which it edits and runs on command.
 * SetUpInstance takes the name from the first word of its parameters. ExecuteCommand reads one
 * operation word from a tokenizer and then calls SetCommand, AddCommand, ClsCommand or
 * ExecuteEvent. Each of these reads or changes the shared m_hcmd_events table. ExecuteEvent passes
 * the stored script to PlotGraph.ExecuteCommand, and errors and notices go to PlotGraph with the
 * class and object name in front. Subclasses supply IsValidEvent, which decides which event names
 * the operations accept.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

abstract class LoadableObject implements QueenLoadable {
    /**
     * Maps an event name to its script text. Each '#' in the stored script has already been turned
     * into a newline, so a script is one string of lines.
     */
    protected    Hashtable   m_hcmd_events = new Hashtable();   // These are the set commands
    private      String      m_name        = "";   // this is the object's name
    private      int         m_type           =0;  
    
    /////////////////////////////////////////
    // These are public callable methods, the are required by Loadable Objects
    
    public void PaintElements(Graphics g)
    {
       
    }
    
    /**
     * Uses only the part before the first space as the name, after macro expansion. For "box 10
     * 20" the name is RMacros("box"). A space at index 0 gives indexOf 0, which is not above 0, so
     * then the whole string is expanded and used.
     */
    public boolean SetUpInstance(String pars)
    {
    if(pars.indexOf(' ') > 0)
        m_name = PlotGraph.RMacros(pars.substring(0,pars.indexOf(' ')));	
    else
        m_name = PlotGraph.RMacros(pars);
    return true;
    }
    
    public abstract boolean IsValidEvent(String ev);
       
    /**
     * Input that is empty or only whitespace is ignored. Otherwise the new lines are appended to
     * any script already stored. With "a" stored, adding "b#c" gives "a\nb\nc". The old entry is
     * removed and the joined text is put back under the same key.
     */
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
     * The name must pass IsValidEvent before anything is cleared. So "*" empties the whole table
     * only if the subclass accepts "*" as an event name. Any other valid name removes just that
     * entry, and nothing happens if it has no script.
     */
    public void ClsCommand(String evname)
    {
    if(!IsValidEvent(evname))
        SetError("Event does not exist:" + evname);
    else
    if(evname.equals("*"))
	m_hcmd_events.clear();
    else
        m_hcmd_events.remove(evname);
    }
    
    public String toString()
    {
    return GetTypeName() + ":" + m_name; 
    }
    
    /**
     * Returns false only for an unknown operation word. Missing parameters and invalid events are
     * reported through SetError, but the method still returns true. An empty tokenizer is also
     * true and does nothing.
     */
    public boolean ExecuteCommand(StringTokenizer stk,String rcmnd)
    {
        if(stk.countTokens() == 0) return true;
        
    String scmd = stk.nextToken();
    if(scmd.equalsIgnoreCase("setcmd"))
    {
	if(stk.countTokens() < 2)
	{
        SetError("not enough parameters in operation:"+ scmd);
	return true;
	}
	String ev = stk.nextToken();
        ev = PlotGraph.RMacros(ev);
        
        if(!IsValidEvent(ev))
             {
            SetError("does not exit:" + ev);
            return true;
             }
	// The script text is cut from the raw command rcmnd by PlotGraph.GetTheRestOfTheString with 3,
	// not read from the tokenizer. Any remaining tokens in stk are left unread.
	SetCommand(ev,PlotGraph.GetTheRestOfTheString(rcmnd,3));
    }
    else
    if(scmd.equalsIgnoreCase("addcmd"))
    {
	if(stk.countTokens() < 2)
	{
        SetError(" not enough parameters in operation:" + scmd);
	return true;
	}
	String ev = stk.nextToken();
        ev = PlotGraph.RMacros(ev);
	if(!IsValidEvent(ev))
        {
            SetError(" event does not exit:" + ev);
            return true;
        }
	AddCommand(ev,PlotGraph.GetTheRestOfTheString(rcmnd,3));
    }
    else
    if(scmd.equalsIgnoreCase("clscmd"))
    {
	if(stk.countTokens() < 1)
	{
        SetError("not enough parameters in operation:" + scmd);
	return true;
	}
	String ev = stk.nextToken();
        ev = PlotGraph.RMacros(ev);
        ClsCommand(ev);
    }
    else
    if(scmd.equalsIgnoreCase("exec"))
    {
        if(stk.countTokens() < 1)
        {
        SetError("command error, not enough parameters in operation:"+ scmd);
	return true;
        }
	String ev = stk.nextToken();
        ev = PlotGraph.RMacros(ev);
        if(!IsValidEvent(ev))
        {
            SetError(" event does not exit:" + ev);
            return true;
        }
        ExecuteEvent(ev);
    }
    else
    {
    SetError("command does not exist " + scmd );
    return false;
    }
        
    return true;
    }
    
    protected void SetError(String msg)
    {
	// Error text has the form "<class>.<name>:Error. <msg>" so the user can tell which object
	// failed.
	PlotGraph.SetError (getClass().getName() + "." + m_name + ":Error. " + msg);
    }
    
    public String GetTypeName()
    {
    return getClass().getName();
    }
    
    // Should return the Object Instance (could be a Nested Class or a List)
    public Object GetInstance(String name)
    {
    return this;
    }
    
    public void ExecuteEvent(String ev)
   {
        ExecuteEvent(ev,ev);
   }
    
    /**
     * Does nothing when no script is stored for ev. The doc argument only labels the run: the
     * label passed to PlotGraph is toString() + "." + name + ":" + doc + " event".
     */
    public void ExecuteEvent(String ev,String doc)
    {
    if(m_hcmd_events.size() == 0)
	return;
    if(!m_hcmd_events.containsKey(ev))
	return;
    PlotGraph.ExecuteCommand((String) m_hcmd_events.get(ev),
                                   this.toString() + "." + m_name + ":" +doc +" event");
    }

     // This is not used for commands, it can be something else
    public int GetTypeNumber()
    {
    return m_type;
    }
    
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
    
    public void DeleteInstance(String name)
    {
    }
    
    protected void SetNotice(String msg)
    {
	PlotGraph.SetNotice (this.getClass().getName() + "." + m_name + ": " + msg);
    }
    
    public void MouseEvent(int ev,double mx,double my,int xmod,int clicnt)
    {
    
    }
    
    public boolean ParseCommand(String command)
    {
        return false;
    }
    
        /**
         * Replaces any script already stored for the event, where AddCommand appends.
         * Whitespace-only input leaves the old script untouched.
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
    
    /**
     * Matches only the wildcard "*" or the exact object name, case-sensitive.
     */
    public boolean IsOfThisType(String name)
    {
	// Whether the name belongs to this object, the name could be a wildcard tag
	if(!name.equals("*") && !m_name.equals(name))
            return false;
        // otherwise return true, if all pass, the name is OK
	return true;
    }
}
