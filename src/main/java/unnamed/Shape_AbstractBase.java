/*
 * Base for shapes that attach script commands to named events and run them later. A table maps
 * each event name to newline-separated command text: AddCommand appends to it, SetCommand replaces
 * it, ClsCommand removes it, and ExecuteEvent hands the stored text to PlotGraph to run.
 * Subclasses decide which event names are valid, how commands are parsed, and how the shape paints
 * and reacts to the mouse.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

public abstract class Shape_AbstractBase implements ShapableGraph
{
    /**
     * Maps event name to command text; it is a raw Hashtable, so values are cast back to String
     * when read.
     */
    protected Hashtable m_hcmd_events=new Hashtable();    
    protected Color m_color_inverted=Color.white;
    protected boolean m_invert=false;
    protected boolean m_visible=true;
    protected boolean m_enabled=true;
    protected String m_name="";
    protected Color m_color=Color.white;

    public abstract boolean IsValidEvent(String event);
    
    public void AddCommand(String etype,String cmd)
    {
	String c;
	if( cmd.trim().length()==0 ) return;
	// '#' separates commands on one line, so AddCommand("click","a#b") followed by
	// AddCommand("click","c") stores "a\nb\nc".
	c=cmd.replace('#','\n');
	if(this.m_hcmd_events.containsKey(etype))
	{
	    String cmdd=(String)m_hcmd_events.remove(etype);
	    c=cmdd+"\n"+c;
	}
	m_hcmd_events.put(etype,c);
    }

    public void ClsCommand(String event)
    {
	if( !IsValidEvent(event) )
	{
	    SetError("Event does not exist:"+event);
	    return;
	}
	// "*" clears every event, but only when the subclass's IsValidEvent accepts "*".
	if(event.equals("*") )
	{
	    m_hcmd_events.clear();
	    return;
	}
	m_hcmd_events.remove(event);
    }

    public void SetPaintInvert(boolean invert)
    {
	m_invert=invert;
    }

    protected void SetError(String err)
    {
	PlotGraph.SetError(this.GetSType()+"."+m_name+":Error. "+err);
    }

    public abstract void PaintShape(Graphics g);

    public boolean GetPaintInvert()
    {
	return m_invert;
    }

    public String GetSType()
    {
	// The fully qualified class name, which also prefixes every error and notice this class
	// reports.
	return this.getClass().getName();
    }
    
    public void ExecuteEvent(String event)
    {
	ExecuteEvent(event,event);
    }
 
    /**
     * llama al commando del evento correspondiente
     */
    public void ExecuteEvent(String event,String eventname)
    {
	// si no hay eventos
	String cmd;
	if(m_hcmd_events.size()==0) return;
	if( !m_hcmd_events.containsKey(event) ) return;
	cmd=(String)m_hcmd_events.get(event);
	// The second argument labels where the commands came from, in the form "type.name:eventname
	// event".
	PlotGraph.ExecuteCommand(cmd,this.GetSType()+"."+m_name+":"+eventname+" event");//"plot.p1:click event"
    }

    public void SetInvertedColor( Color color)
    {
	m_color_inverted=color;
    }
    
    public void SetColor(Color color)
    {
	m_color=color;
    }
    
    public Color GetInvertedColor()
    {
	return m_color_inverted;
    }
    public Color GetColor()
    {
	return m_color;
    }
    
    protected void SetNotice(String msg)
    {
	PlotGraph.SetNotice(this.GetSType()+"."+m_name+": "+msg);
    }

    public abstract boolean ProcessMouseEvent(int id,double mouse_x,double mouse_y,int clicks,int button);

    public abstract boolean ParseCommand(StringTokenizer st,String str,boolean create);

    public void SetCommand( String etype,String cmd)
    {
	String c;
	if(cmd.trim().length()==0) return;
	c=cmd.replace('#','\n');
	if(m_hcmd_events.containsKey(etype))
	{
	    m_hcmd_events.remove(etype);
	}
	m_hcmd_events.put(etype,c);
    }
}
