/*
 * Wraps a JCM DrawBorder as a scriptable object. SetUpInstance reads a name, a width expression
 * and a color from an init string. ParseCommand then applies text commands that switch visibility,
 * set or report color, width and visibility, and redraw the attached canvas. Errors and notices go
 * to PlotGraph, prefixed with the class name and m_name. IsOfThisType decides whether a command
 * addressed by name applies to this instance.
 */
package unnamed;

import edu.hws.jcm.draw.DrawBorder;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_DrawBorder extends DrawBorder implements QueenLoadable
{
    private String m_name = "";
    private int m_type = 0;
    
    @Override
    public void PaintElements(Graphics g)
    {
    }
    
    @Override
    public boolean SetUpInstance(String s)
    {
	
	// Needs at least a name and a width token. Anything after those two tokens is read as the
	// color, falling back to PlotGraph.GetTheColor() as the default.
	StringTokenizer stoken = new StringTokenizer(s);
	if(stoken.countTokens() < 2)
	{
	    PlotGraph.SetError(GetTypeName() + ":not enough parameters for initialization ");
	    return false;
	}
	m_name = PlotGraph.RMacros(stoken.nextToken());
	// Width is the evaluated expression cast to int, which truncates toward zero, then made
	// non-negative; for example "-3.7" gives 3.
	int wide = Math.abs((int)PlotGraph.Eval(stoken.nextToken())); //wide
	if(PlotGraph.LookForErrorJep())
	{
	    return false;
	}
	setColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s, 2),
	    PlotGraph.GetTheColor()));
	setWidth(wide);
	if(PlotGraph.HasTopError())
	{
	    return false;
	}
	return true;
    }
    
    @Override
    public String toString()
    {
	return GetSType() + ":" + m_name;
    }
    
    JCM_DrawBorder()
    {
	// Starts as a black border of width 5 until SetUpInstance overrides both.
	super(Color.black, 5);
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
    
    @Override
    public void MouseEvent(int n1, double x, double y, int mode, int n2)
    {
    }
    
    /**
     * The first token is the object name, macro-expanded and discarded; the second is the
     * operation, matched case-insensitively. Every path returns true, including the error paths.
     */
    public boolean ParseCommand(String cmd)
    {
	StringTokenizer stoken = new StringTokenizer(cmd, " ");
	PlotGraph.RMacros(stoken.nextToken()); //name
	String ope = stoken.nextToken(); //ope
	
	if(ope.equalsIgnoreCase("on"))
	{
	    setVisible(true);
	}
	else if(ope.equalsIgnoreCase("off"))
	{
	    setVisible(false);
	}
	else if(ope.equalsIgnoreCase("gcolor"))
	{
	    if(stoken.hasMoreTokens())
	    {
		// The color is exported as its hashCode, either into the named variable or as a notice
		// when no variable name is given.
		PlotGraph.SetVariable(stoken.nextToken(), this.getColor()
		    .hashCode());
	    }
	    else
	    {
		this.SetNotice("color ->" + this.getColor().hashCode());
	    }
	}
	else if(ope.equalsIgnoreCase("gwide"))
	{
	    if(stoken.hasMoreTokens())
	    {
		PlotGraph.SetVariable(stoken.nextToken(), this.getWidth());
	    }
	    else
	    {
		this.SetNotice("Wide ->" + this.getWidth());
	    }
	}
	else if(ope.equalsIgnoreCase("color"))
	{
	    if(stoken.countTokens() < 1)
	    {
		SetError("Not enough parameter for " + ope + " operation:" + ope);
		return true;
	    }
	    // Takes everything after the second token, so a color spec made of several words is kept
	    // whole.
	    String color = PlotGraph.GetTheRestOfTheString(cmd, 2);
	    this.setColor(PlotGraph.GetTheColor(color,
		PlotGraph.GetTheColor()));
	}
	else if(ope.equalsIgnoreCase("wide"))
	{
	    if(stoken.countTokens() < 1)
	    {
		SetError("Not enough parameter for " + ope + " operation:" + ope);
		return true;
	    }
	    // Uses the same truncation as setup; an evaluation error returns early and leaves the
	    // width unchanged.
	    int wide = Math.abs((int)PlotGraph.Eval(stoken.nextToken())); //wide
	    if(PlotGraph.LookForErrorJep())
	    {
		return true;
	    }
	    this.setWidth(wide);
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
	    return true;
	}
	
	// Redraws the coordinate system only when the border is attached to one
	// with a canvas. Unknown operations return earlier and skip this step.
	if(coords != null)
	{
	    if(canvas != null)
	    {
		canvas.doRedraw(coords);
	    }
	}
	return true;
    }
    
    public boolean IsOfThisType(String var)
    {
	// "*" matches every instance; any other value must equal m_name exactly.
	return (var.equals("*") || m_name.equals(var)) ? true : false;
    }
    
}
