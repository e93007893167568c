/*
 * Wraps a JCM DrawGeometric as a scriptable shape that can run command scripts on events.
 * SetUpInstance reads a name, a shape keyword and four coordinates. Each coordinate is either a
 * registered Value object or an expression evaluated into a JCM_Variable. ParseCommand applies
 * runtime operations; those that move points go through setPoints(double...), which writes the
 * coordinates to PlotGraph variables and runs the script stored for the "coors" event. Scripts
 * live in m_hcmd_events: AddCommand appends to them, SetCommand replaces them, and ClsCommand
 * removes them.
 */
package unnamed;

import edu.hws.jcm.data.Value;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.draw.DrawGeometric;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class JCM_DrawGeometric extends DrawGeometric implements QueenLoadable
{
    private String m_name = "";
    private int m_type = 0;
    /**
     * The stored fill color is applied only by the "fill" command. "fillcolor" changes this field
     * without applying it, and "nofill" clears the shape's fill by passing null.
     */
    private Color m_fill_color = Color.red;
    /**
     * Maps an event name to its command script, with individual commands separated by newlines.
     */
    protected Hashtable m_hcmd_events = new Hashtable();
    static final String EVENT_COOR = "coors";
    
    
    @Override
    public void PaintElements(Graphics g)
    {
    }
    
    @Override
    public boolean SetUpInstance(String s)
    {
	
	StringTokenizer stoken = new StringTokenizer(s);
	// Requires a name, a shape keyword and four coordinate tokens. An unrecognized shape keyword
	// falls through every branch and leaves the shape unchanged without reporting an error, unlike
	// the "type" command.
	if(stoken.countTokens() < 6)
	{
	    PlotGraph.SetError(GetTypeName() + ":not enough parameters for initialization ");
	    return false;
	}
	m_name = PlotGraph.RMacros(stoken.nextToken()); //name
	if(!stoken.hasMoreTokens())
	{
	    return true;
	}
	String shape = PlotGraph.RMacros(stoken.nextToken());//type
	if(shape.equalsIgnoreCase("LINE_ABSOLUTE"))
	{
	    this.setShape(DrawGeometric.LINE_ABSOLUTE);
	}
	else if(shape.equalsIgnoreCase("INFINITE_LINE_ABSOLUTE"))
	{
	    this.setShape(DrawGeometric.INFINITE_LINE_ABSOLUTE);
	}
	else if(shape.equalsIgnoreCase("RECT_ABSOLUTE"))
	{
	    this.setShape(DrawGeometric.RECT_ABSOLUTE);
	}
	else if(shape.equalsIgnoreCase("OVAL_ABSOLUTE"))
	{
	    this.setShape(DrawGeometric.OVAL_ABSOLUTE);
	}
	else if(shape.equalsIgnoreCase("LINE_RELATIVE"))
	{
	    this.setShape(DrawGeometric.LINE_RELATIVE);
	}
	else if(shape.equalsIgnoreCase("INFINITE_LINE_RELATIVE"))
	{
	    this.setShape(DrawGeometric.INFINITE_LINE_RELATIVE);
	}
	else if(shape.equalsIgnoreCase("RECT_RELATIVE"))
	{
	    this.setShape(DrawGeometric.RECT_RELATIVE);
	}
	else if(shape.equalsIgnoreCase("OVAL_RELATIVE"))
	{
	    this.setShape(DrawGeometric.OVAL_RELATIVE);
	}
	else if(shape.equalsIgnoreCase("LINE_CENTERED"))
	{
	    this.setShape(DrawGeometric.LINE_CENTERED);
	}
	else if(shape.equalsIgnoreCase("RECT_CENTERED"))
	{
	    this.setShape(DrawGeometric.RECT_CENTERED);
	}
	else if(shape.equalsIgnoreCase("OVAL_CENTERED"))
	{
	    this.setShape(DrawGeometric.OVAL_CENTERED);
	}
	else if(shape.equalsIgnoreCase("CROSS"))
	{
	    this.setShape(DrawGeometric.CROSS);
	}
	
	// Each coordinate stops setup with false as soon as it cannot be resolved; GetValueObject has
	// already reported the error by then.
	Value x1 = this.GetValueObject(stoken.nextToken()); //x1
	if(x1 == null)
	{
	    return false;
	}
	Value y1 = this.GetValueObject(stoken.nextToken()); //y1
	if(y1 == null)
	{
	    return false;
	}
	Value x2 = this.GetValueObject(stoken.nextToken()); //x2
	if(x2 == null)
	{
	    return false;
	}
	Value y2 = this.GetValueObject(stoken.nextToken()); //y2
	if(y2 == null)
	{
	    return false;
	}
	// Passes Value objects to the inherited Value overload, so registered Values stay linked to
	// the shape. The double overload below is not called here, so no "coors" event runs during
	// setup.
	this.setPoints(x1, y1, x2, y2);
	
	if(PlotGraph.HasTopError())
	{
	    return false;
	}
	return true;
    }
    
    public boolean IsValidEvent(String ev)
    {
	// "coors" is the only event name this class accepts.
	if(ev.equals(EVENT_COOR))
	{
	    return true;
	}
	return false;
    }
    
    public void AddCommand(String eventname, String scmd)
    {
	// Blank scripts are ignored, and '#' becomes a newline so several commands fit on one line. An
	// existing script is extended after a newline: adding "a" and then "b#c" stores "a\nb\nc".
	if(scmd.trim().length() == 0)
	{
	    return;
	}
	scmd = scmd.replace('#', '\n');
	if(m_hcmd_events.containsKey(eventname))
	{
	    scmd = ((String)m_hcmd_events.remove(eventname)) + "\n" + scmd;
	}
	m_hcmd_events.put(eventname, scmd);
    }
    
    
    public void ClsCommand(String eventname)
    {
	// "*" clears every event; any other name must pass IsValidEvent, or an error is reported and
	// nothing is removed.
	if(!eventname.equals("*") && !this.IsValidEvent(eventname))
	{
	    SetError("Event does not exist:" + eventname);
	    return;
	}
	if(eventname.equals("*"))
	{
	    m_hcmd_events.clear();
	}
	else
	{
	    m_hcmd_events.remove(eventname);
	}
    }
    
    
    @Override
    public String toString()
    {
	return GetSType() + ":" + m_name;
    }
    
    JCM_DrawGeometric()
    {
    }
    
    void SetError(String s)
    {
	PlotGraph.SetError(GetSType() + "." + m_name + ":  Error. " + s);
    }
    
    public String GetSType()
    {
	return this.getClass().getName();
    }
    
    @Override
    public String GetTypeName()
    {
	return this.getClass().getName();
    }
    
    @Override
    public Object GetInstance(String s)
    {
	return this;
    }
    
    // Looks up a registered Value object by name, or else evaluates the name as an expression
    private Value GetValueObject(String name)
    {
	name = PlotGraph.RMacros(name);
	// A registered object is returned as-is, so later changes to it show up in the shape; it must
	// be a Value or the lookup fails with null.
	if(PlotGraph.m_external_objects.containsKey(name))
	{
	    Object test = PlotGraph.m_external_objects.get(name);
	    if(!(test instanceof Value))
	    {
		this.SetError("The Object is not a Value Object:" + name);
		return null;
	    }
	    return (Value)test;
	}
	else
	{
	    double val;
	    val = PlotGraph.Eval(name);
	    if(PlotGraph.LookForErrorJep())
	    {
		this.SetError("the Value Object does not exist:" + name);
		return null;
	    }
	    // Otherwise the expression's current result is frozen into a new JCM_Variable, which does
	    // not follow later changes to the variables the expression used.
	    JCM_Variable variable = new JCM_Variable();
	    variable.setVal(val);
	    return variable;
	}
	
    }
    public void ExecuteEvent(String eventname)
    {
	// The event name doubles as the message that labels the script run.
	ExecuteEvent(eventname,eventname);
    }
    public void ExecuteEvent(String eventname,String msg)
    {
	// Does nothing when no script is registered for the event.
	if(m_hcmd_events.size() == 0)
	{
	    return;
	}
	if(!m_hcmd_events.containsKey(eventname))
	{
	    return;
	}
	String cmds = (String)m_hcmd_events.get(eventname);
	// The label passed along reads, for a shape named seg, "unnamed.JCM_DrawGeometric.seg:coors
	// event".
	PlotGraph.ExecuteCommand(cmds,
	
	    GetSType()+ "." +
	    m_name + ":" + msg+ " event");
    }
    
    @Override
    public void SetTypeNumber(int i)
    {
	m_type = i;
    }
    
    @Override
    public boolean AddReference(String s, String index)
    {
	return PlotGraph.MakeObjectReference(index, this);
    }
    
    @Override
    public String GetList()
    {
	return toString();
    }
    
    @Override
    public int GetTypeNumber()
    {
	return m_type;
    }
    
    @Override
    public void DeleteInstance(String s)
    {
    }
    
    void SetNotice(String s)
    {
	PlotGraph.SetNotice(GetSType() + "." + m_name + ":" + s);
    }
    
    public void setPoints(double x1, double y1, double x2, double y2)
    {
	
	// Plain numbers are wrapped in fresh Variables, which replaces any linked Value objects. The
	// coordinates are then written out as PlotGraph variables and the "coors" script runs, so that
	// script can read the new positions.
	super.setPoints(new Variable("x1", x1),
	    new Variable("y1", y1),
	    new Variable("x2", x2),
	    new Variable("y2", y2));
	
	PlotGraph.SetVariable("_X1_", this.getX1().getVal());
	PlotGraph.SetVariable("_Y1_", this.getY1().getVal());
	PlotGraph.SetVariable("_X2_", this.getX2().getVal());
	PlotGraph.SetVariable("_y2_", this.getY2().getVal());
	ExecuteEvent(EVENT_COOR);
    }
    
    @Override
    public void MouseEvent(int n1, double x, double y, int mode, int n2)
    {
    }
    
    public boolean ParseCommand(String cmd)
    {
	// As in the border class, the first token is the name and the second the operation. Here an
	// unknown operation still falls through to the redraw. The method returns false only when a
	// coordinate cannot be resolved.
	StringTokenizer stoken = new StringTokenizer(cmd, " ");
	PlotGraph.RMacros(stoken.nextToken()); //name
	String ope = stoken.nextToken(); //ope
	if(ope.equalsIgnoreCase("on"))
	{
	    this.setVisible(true);
	}
	else if(ope.equalsIgnoreCase("off"))
	{
	    this.setVisible(false);
	}
	else if(ope.equalsIgnoreCase("fill"))
	{
	    this.setFillColor(m_fill_color);
	}
	else if(ope.equalsIgnoreCase("nofill"))
	{
	    this.setFillColor(null);
	}
	else if(ope.equalsIgnoreCase("wide"))
	{
	    if(stoken.countTokens() < 1)
	    {
		SetError("Not enough parameter for " + ope + " operation:" + ope);
		return true;
	    }
	    // Same truncation as elsewhere: "-2.9" gives a line width of 2, and an evaluation error
	    // leaves the width unchanged.
	    int wide = Math.abs((int)PlotGraph.Eval(stoken.nextToken())); //wide
	    if(PlotGraph.LookForErrorJep())
	    {
		return true;
	    }
	    this.setLineWidth(wide);
	}
	else if(ope.equalsIgnoreCase("type"))
	{
	    if(stoken.countTokens() < 1)
	    {
		SetError("Not enough parameter for " + ope + " operation:" + ope);
		return true;
	    }
	    String shape = PlotGraph.RMacros(stoken.nextToken());
	    if(shape.equalsIgnoreCase("LINE_ABSOLUTE"))
	    {
		this.setShape(DrawGeometric.LINE_ABSOLUTE);
	    }
	    else if(shape.equalsIgnoreCase("INFINITE_LINE_ABSOLUTE"))
	    {
		this.setShape(DrawGeometric.INFINITE_LINE_ABSOLUTE);
	    }
	    else if(shape.equalsIgnoreCase("RECT_ABSOLUTE"))
	    {
		this.setShape(DrawGeometric.RECT_ABSOLUTE);
	    }
	    else if(shape.equalsIgnoreCase("OVAL_ABSOLUTE"))
	    {
		this.setShape(DrawGeometric.OVAL_ABSOLUTE);
	    }
	    else if(shape.equalsIgnoreCase("LINE_RELATIVE"))
	    {
		this.setShape(DrawGeometric.LINE_RELATIVE);
	    }
	    else if(shape.equalsIgnoreCase("INFINITE_LINE_RELATIVE"))
	    {
		this.setShape(DrawGeometric.INFINITE_LINE_RELATIVE);
	    }
	    else if(shape.equalsIgnoreCase("RECT_RELATIVE"))
	    {
		this.setShape(DrawGeometric.RECT_RELATIVE);
	    }
	    else if(shape.equalsIgnoreCase("OVAL_RELATIVE"))
	    {
		this.setShape(DrawGeometric.OVAL_RELATIVE);
	    }
	    else if(shape.equalsIgnoreCase("LINE_CENTERED"))
	    {
		this.setShape(DrawGeometric.LINE_CENTERED);
	    }
	    else if(shape.equalsIgnoreCase("RECT_CENTERED"))
	    {
		this.setShape(DrawGeometric.RECT_CENTERED);
	    }
	    else if(shape.equalsIgnoreCase("OVAL_CENTERED"))
	    {
		this.setShape(DrawGeometric.OVAL_CENTERED);
	    }
	    else if(shape.equalsIgnoreCase("CROSS"))
	    {
		this.setShape(DrawGeometric.CROSS);
	    }
	    else
	    {
		this.SetError("shape type not valid");
		return true;
	    }
	}
	else if(ope.equalsIgnoreCase("points"))
	{
	    // Each of the four tokens is resolved through GetValueObject, but only its current value
	    // is passed on, so no link to a registered Value survives this command.
	    if(stoken.countTokens() < 4)
	    {
		SetError("Not enough parameter for " + ope + " operation:" + ope);
		return true;
	    }
	    
	    Value x1 = this.GetValueObject(stoken.nextToken()); //x1
	    if(x1 == null)
	    {
		return false;
	    }
	    Value y1 = this.GetValueObject(stoken.nextToken()); //y1
	    if(y1 == null)
	    {
		return false;
	    }
	    Value x2 = this.GetValueObject(stoken.nextToken()); //x2
	    if(x2 == null)
	    {
		return false;
	    }
	    Value y2 = this.GetValueObject(stoken.nextToken()); //y2
	    if(y2 == null)
	    {
		return false;
	    }
	    this.setPoints(x1.getVal(), y1.getVal(), x2.getVal(), y2.getVal());
	}
	else if(ope.equalsIgnoreCase("p1"))
	{
	    
	    if(stoken.countTokens() < 2)
	    {
		SetError("Not enough parameter for " + ope + " operation:" + ope);
		return true;
	    }
	    
	    Value x = this.GetValueObject(stoken.nextToken()); //x
	    if(x == null)
	    {
		return false;
	    }
	    Value y = this.GetValueObject(stoken.nextToken()); //y
	    if(y == null)
	    {
		return false;
	    }
	    
	    // "p1" replaces only the first point and reuses the current second point; "p2" below does
	    // the reverse.
	    this.setPoints(x.getVal(), y.getVal(),
		this.getX2().getVal(), this.getY2().getVal());
	}
	else if(ope.equalsIgnoreCase("p2"))
	{
	    if(stoken.countTokens() < 2)
	    {
		SetError("Not enough parameter for " + ope + " operation:" + ope);
		return true;
	    }
	    
	    Value x = this.GetValueObject(stoken.nextToken()); //x2
	    if(x == null)
	    {
		return false;
	    }
	    Value y = this.GetValueObject(stoken.nextToken()); //y2
	    if(y == null)
	    {
		return false;
	    }
	    
	    
	    this.setPoints(this.getX1().getVal(), this.getY1().getVal(),
		x.getVal(), y.getVal());
	}
	else if(ope.equalsIgnoreCase("gcolor"))
	{
	    if(stoken.hasMoreTokens())
	    {
		// Color is reported as its hashCode, as in the border class.
		PlotGraph.SetVariable(stoken.nextToken(),
		    this.getColor().hashCode());
	    }
	    else
	    {
		this.SetNotice("color ->" + this.getColor().hashCode());
	    }
	}
	else if(ope.equalsIgnoreCase("color"))
	{
	    if(stoken.countTokens() < 1)
	    {
		SetError("Not enough parameter for " + ope + " operation:" + ope);
		return true;
	    }
	    String color = PlotGraph.GetTheRestOfTheString(cmd, 2);
	    this.setColor(PlotGraph.GetTheColor(color,
		PlotGraph.GetTheColor()));
	}
	else if(ope.equalsIgnoreCase("fillcolor"))
	{
	    if(stoken.countTokens() < 1)
	    {
		SetError("Not enough parameter for " + ope + " operation:" + ope);
		return true;
	    }
	    String color = PlotGraph.GetTheRestOfTheString(cmd, 2);
	    // Only stores the color; it takes effect on the next "fill" command.
	    this.m_fill_color = PlotGraph.GetTheColor(color,
		PlotGraph.GetTheColor());
	}
	else if(ope.equalsIgnoreCase("gvisible"))
	{
	    if(stoken.hasMoreTokens())
	    {
		PlotGraph.SetVariable(stoken.nextToken(),
		    this.getVisible() ? 1 : 0);
	    }
	    else
	    {
		this.SetNotice("Visible ->" + (this.getVisible() ? "on" : "off"));
	    }
	}
	else
	{
	    this.SetError("operation does not exist:" + ope);
	}
	
	if(coords != null)
	{
	    if(canvas != null)
	    {
		canvas.doRedraw(coords);
	    }
	}
	return true;
    }
    
    public void SetCommand(String eventname, String scmd)
    {
	if(scmd.trim().length() == 0)
	{
	    return;
	}
	// Same '#' conversion as AddCommand, but any existing script for the event is replaced rather
	// than extended.
	scmd = scmd.replace('#', '\n');
	if(m_hcmd_events.containsKey(eventname))
	{
	    m_hcmd_events.remove(eventname);
	}
	m_hcmd_events.put(eventname, scmd);
    }
    
    public boolean IsOfThisType(String var)
    {
	// "*" matches every instance; otherwise the name must match m_name exactly.
	return (var.equals("*") || m_name.equals(var)) ? true : false;
    }
    
    
}
