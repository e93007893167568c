/*
 * Draws a cross-shaped marker with a text label at a point in graph coordinates, and lets script
 * commands create and change it. ParseCommand either builds the marker from coordinates, a color
 * and a label, or applies one named option through the setters that guard size and line width.
 * PaintShape reads that state each time it draws. Mouse events are not consumed here, and the
 * paint-invert flag and inverted color are only stored and returned.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class ShapePlot extends PlotGraph implements ShapableGraph
{
    /**
     * Default half-length, in pixels, of each arm of the cross.
     */
    private static final int SIZE_LINE=15;
    private double m_x, m_y;
    private String m_name="";
    private Color m_color;
    private int m_size_line=SIZE_LINE;
    private boolean m_visible=true,m_fill=true,m_border=false;
    private boolean m_invert=false;
    private int m_wide=3;
    private Color m_color_inverted=Color.black;

    public void SetSize(int size_line)
    {
	// Values of 10 or less are ignored and the previous size is kept, so SetSize(8) leaves the
	// default 15 in place while SetSize(12) makes each arm 12 pixels long.
	if(size_line>10) m_size_line=size_line;
    }
    
    public void SetLabel(String name)
    {
	// Macros are expanded before trimming, so whitespace produced by the expansion is also
	// dropped.
	name=RMacros(name);
	m_name=name.trim();
    }
    ShapePlot()
    {
    }
    public void SetPaintInvert(boolean invert)
    {
	m_invert=invert;
    }
    ShapePlot(String name,double x,double y)
    {
	this(name,x,y,Color.black);
    }

    ShapePlot(String name,double x,double y,Color color)
    {
	m_x=x;
	m_y=y;
	m_color=color;
	SetLabel(name);
	SetInvertedColor(m_inverted_color);
    }
    
    public void PaintShape(Graphics g)
    {
	if( !m_visible )
	{
	    return;
	}
	// The stored graph coordinates are converted to pixels and the cross is centered there, so
	// with the default size the horizontal stroke runs from nx-15 to nx+15.
	int nx=GetDx(m_x);
	int ny=GetDy(m_y);
	g.setColor(m_color);
	DrawLine(g,nx-m_size_line,ny,nx+m_size_line,ny,m_wide,m_fill,m_border);
	g.setColor(m_color);
	DrawLine(g,nx,ny-m_size_line,nx,ny+m_size_line,m_wide,m_fill,m_border);
	// The special label "*" shows the point's own coordinates as "(x,y)", formatted like axis
	// labels, instead of a name.
	if(m_name.equals("*"))
	{
	    String str="("+GetLabelNumFormat(m_x)+","+GetLabelNumFormat(m_y)+")";
	    // The text sits 5 pixels right of and 10 pixels above the center so it clears the crossing
	    // point.
	    g.drawString(str,nx+5,ny-10);
	}
	else
	{
	    g.drawString(m_name,nx+5,ny-10);
	}
    }

    public boolean GetPaintInvert()
    {
	return m_invert;
    }

    public String GetSType()
    {
	return "plot";
    }
    public void SetInvertedColor( Color color)
    {
	m_color_inverted=color;
    }
    public void SetCoor(double x,double y)
    {
	m_x=x;
	m_y=y;
    }
    public void SetColor(Color color)
    {
	m_color=color;
    }
    public Color GetInvertedColor()
    {
	return m_color_inverted;
    }
    public void SetVisible(boolean visible)
    {
	m_visible=visible;
    }
    public void SetBorder(boolean border)
    {
	m_border=border;
    }
    public void SetFill(boolean fill)
    {
	m_fill=fill;
    }
    
    public boolean ProcessMouseEvent(int id,double mouse_x,double mouse_y,int clicks,int button)
    {
	return false;
    }
    
    /**
     * Returns true when the command was handled and false after reporting an error; with create
     * set the tokens are x, y, an optional color and an optional label, otherwise the first token
     * names a single option to change.
     */
    public boolean ParseCommand(StringTokenizer st,String str,boolean create)
    {
	String op;
	if(create)
	{
	    if(st.countTokens()<2)
	    {
		SetError(this.GetSType()+" shape command error, not enough parameters");
		return true;
	    }
	    // Each expression is evaluated and checked on its own, so a bad x stops parsing before y
	    // is read.
	    double x=Eval(st.nextToken());
	    if(LookForErrorJep()) return false;
	    double y=Eval(st.nextToken());
	    if(LookForErrorJep()) return false;
	    Color color=Color.black;
	    String name="";
	    if(st.hasMoreTokens())
	    {
		String n=st.nextToken();
		color=GetTheColor(n,color);
	    }
	    if(st.hasMoreTokens())
	    {
		// The label is everything from the fourth word of the raw command string on, so it may
		// contain spaces that the tokenizer would have split.
		name=GetTheRestOfTheString(str,3);
	    }
	    this.SetCoor(x,y);
	    this.SetColor(color);
	    SetLabel(name);
	    return true;
	}
	if( st.countTokens()<1 )
	{
	    SetError(m_name+" command error, not enough parameters setting shape :"+this.GetSType());
	    return false;
	}
	// Option names are macro-expanded and compared without regard to case, so "FillOn" and
	// "fillon" behave the same.
	op=RMacros(st.nextToken());
	if(op.equalsIgnoreCase("coor"))
	{
	    if(st.countTokens()<2)
	    {
		SetError(m_name+" command error, not enough parameters on shape arrow peration:"+op);
		return false;
	    }
	    double x=Eval(st.nextToken());
	    if(LookForErrorJep()) return false;
	    double y=Eval(st.nextToken());
	    if(LookForErrorJep()) return false;
	    SetCoor(x,y);
	}
	else if(op.equalsIgnoreCase("wide"))
	{
	    if(st.countTokens()<1)
	    {
		SetError(m_name+" command error, not enough parameters on shape arrow peration:"+op);
		return false;
	    }
	    // The value is cast to int before its absolute value is taken, so "wide -2.7" becomes 2;
	    // Setwide then ignores 0.
	    int w=Math.abs((int)Eval(st.nextToken()));
	    if(LookForErrorJep()) return false;
	    Setwide(w);
	}
	else if(op.equalsIgnoreCase("size"))
	{
	    if(st.countTokens()<1)
	    {
		SetError(m_name+" command error, not enough parameters on shape arrow peration:"+op);
		return false;
	    }
	    // Same conversion as for wide, but SetSize only accepts results above 10, so "size -12.9"
	    // gives 12 while "size 10" is ignored without an error.
	    int w=Math.abs((int)Eval(st.nextToken()));
	    if(LookForErrorJep()) return false;
	    SetSize(w);
	}
	else if(op.equalsIgnoreCase("borderon"))
	{
	    SetBorder(true);
	}
	else if(op.equalsIgnoreCase("borderoff"))
	{
	    SetBorder(false);
	}
	else if(op.equalsIgnoreCase("on"))
	{
	    SetVisible(true);
	}
	else if(op.equalsIgnoreCase("off"))
	{
	    SetVisible(false);
	}
	else if(op.equalsIgnoreCase("fillon"))
	{
	    SetFill(true);
	}
	else if(op.equalsIgnoreCase("filloff"))
	{
	    SetFill(false);
	}
	else if(op.equalsIgnoreCase("color"))
	{
	    if(st.countTokens()<1)
	    {
		SetError(m_name+" command error, not enough parameters on shape arrow peration:"+op);
		return false;
	    }
	    // The color is read from the rest of the raw string rather than from the next token, with
	    // the current color passed along to GetTheColor.
	    op=GetTheRestOfTheString(str,4);
	    Color c=GetTheColor(op,GetTheColor());
	    SetColor(c);
	}
	else if(op.equalsIgnoreCase("rcolor"))
	{
	    if(st.countTokens()<1)
	    {
		SetError(m_name+" command error, not enough parameters on shape "+this.GetSType()+" peration:"+op);
		return false;
	    }
	    op=GetTheRestOfTheString(str,4);
	    Color c=GetTheColor(op,GetTheColor());
	    SetInvertedColor(c);
	}
	else if(op.equalsIgnoreCase("label"))
	{
	    SetLabel(GetTheRestOfTheString(str,4));
	}
	else
	{
	    SetError(m_name+" command error, shape "+this.GetSType()+" option does not exist:"+op);
	    return false;
	}
	return true;
    }

    public void Setwide(int wide)
    {
	// Widths below 1 are ignored and the previous width, 3 at the start, is kept.
	if(wide>=1) m_wide=wide;
    }
}
