/*
 * Keeps the same event-to-command table as Shape_AbstractBase, but holds it and the colors
 * privately and labels errors and executed commands with toString rather than the type name.
 * ClsCommand expands macros in the event name and reports events that are not present.
 * ExecuteEvent publishes the shape name before running the stored commands. PaintShape draws
 * nothing unless a subclass overrides it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

public abstract class Shape_Base implements ShapableGraph
{
    private Hashtable m_hcmd_events=new Hashtable();    
    private Color m_color_inverted=Color.white;
    private boolean m_invert=false;
    protected boolean m_visible=true;
    protected boolean m_enabled=true;
    protected String m_name="";
    private Color m_color=Color.white;

    public void AddCommand(String etype,String cmd)
    {
	String c;
	if(cmd.trim().length()==0) return;
	// '#' becomes a newline, and any text already stored for the same event stays ahead of the new
	// commands.
	c=cmd.replace('#','\n');
	if(this.m_hcmd_events.containsKey(etype))
	{
	    String cmdd=(String)m_hcmd_events.remove(etype);
	    c=cmdd+"\n"+c;
	}
	m_hcmd_events.put(etype,c);
    }
    
    public void ClsCommand(String ev)
    {
	// The name is macro-expanded before lookup, so the event may be given through a macro; unlike
	// Shape_AbstractBase there is no "*" to clear all.
	ev=PlotGraph.RMacros(ev);
	if( m_hcmd_events.containsKey(ev) )
	    m_hcmd_events.remove(ev);
	else
	    PlotGraph.SetError(this.toString()+": command error, Event does not exist:"+ev);
    }
    public void SetPaintInvert(boolean invert)
    {
	m_invert=invert;
    }
    
    public void PaintShape(Graphics g)
    {
    }

    public boolean GetPaintInvert()
    {
	return m_invert;
    }

    public String GetSType()
    {
	return this.getClass().getName();
    }
    
    /**
     * llama al commando del evento correspondiente
     */
    public void ExecuteEvent(String event,String eventname)
    {
	// si no hay eventos
	String cmd;
	if(m_hcmd_events.size()==0) return;
	if( ! m_hcmd_events.containsKey(event) ) return;
	cmd=(String)m_hcmd_events.get(event);
	// The script string variable _SHAPE_ is set to this shape's name first, so the event's
	// commands can refer to the shape that raised the event.
	PlotGraph.AddStrVar("_SHAPE_",m_name);
	PlotGraph.ExecuteCommand(cmd,this.toString()+"."+m_name+":"+eventname+" event");//"plot.p1:click event"
    }

    public void SetInvertedColor( Color color)
    {
	m_color_inverted=color;
    }
    
    public Color GetInvertedColor()
    {
	return m_color_inverted;
    }
    public Color GetColor()
    {
	return m_color;
    }
    
    public abstract boolean ProcessMouseEvent(int id,double mouse_x,double mouse_y,int clicks,int button);

    public abstract boolean ParseCommand(StringTokenizer st,String str,boolean create);

    public void SetCommand( String etype,String cmd)
    {
	String c;
	if(cmd.trim().length()==0) return;
	c=cmd.replace('#','\n');
	// Unlike AddCommand, any earlier commands for this event are discarded.
	if(m_hcmd_events.containsKey(etype)) m_hcmd_events.remove(etype);
	m_hcmd_events.put(etype,c);
    }
}
