/*
 * Describes one plotted point that can draw itself as a dot, a coordinate text, a user label or a
 * row of character codes, chosen by m_type. Every constructor funnels into the six-argument one,
 * which stores the position in logical coordinates, converting from polar input when
 * PlotGraph.m_mode is 2 and conversion is requested. PaintShape maps the position back to device
 * pixels with GetDx/GetDy. For coordinate labels it formats the point as (x, y) or as (t=...,
 * r=...), according to the global mode. The dot size is copied from PlotGraph.m_lenght_point when
 * the object is built, so later changes to that global need SetSize.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.StringTokenizer;

//=======================================
//             PointClick
//=======================================
class   PointClick  extends PlotGraph
            implements ShapableGraph
{
/**
 * Drawing styles for m_type, picked in PaintShape's switch; a value outside 1..6 draws nothing.
 */
public static final int TYPE_POINTCOOR = 1;
public static final int TYPE_LABEL     = 2;
public static final int TYPE_POINTLABEL= 3;
public static final int TYPE_POINT     = 4;
public static final int TYPE_COOR      = 5;
public static final int TYPE_SYMBOL    = 6;

/**
 * These are kept for the accessors only; PaintShape never reads m_invert, m_color_inverted or
 * m_wide.
 */
private Color m_color_inverted  = Color.black;
private boolean m_invert        = false;
private int m_wide              = 1;
private int m_type              = TYPE_POINTCOOR;
private double m_x, m_y;
private boolean m_convert       = true;  // convert con el modo polar
/**
 * Diameter in pixels of the filled dot; with 0, fillOval draws nothing.
 */
private int     m_size_point   = 0;
private Color   m_color        = Color.black;
private Font    m_font         = new Font("SansSerif",Font.BOLD, 12);
/**
 * Free text for TYPE_LABEL and TYPE_POINTLABEL, or space-separated integer codes for TYPE_SYMBOL.
 */
private String  m_label        ="";

public void SetSize(int a_size){m_size_point=a_size;}
public Font GetFont(){return m_font;}
public void SetLabel(String a_label)    {   m_label=a_label;    }
public int  GetWide()                   {   return  m_wide;     }
public void SetPaintInvert(boolean a_b) {   m_invert = a_b;     }
public void SetInvertedColor(Color a_color) {m_color_inverted = a_color;}
public void SetColor(Color a_color){m_color = a_color;}
public Color GetInvertedColor(){return m_color_inverted;}
public Color GetColor(){return m_color;}
public void SetFont(Font to) {this.m_font = to;}
public String Label(){return m_label;}
public double Y(){return m_y;}
//=======================================
//             PointClick - PointClick
//=======================================
PointClick(int a_x, int a_y, Color a_color)
    {this(a_x,a_y,"",a_color,TYPE_POINTCOOR);}

PointClick(double a_x, double a_y, Color a_color)
    {this(a_x,a_y,"",a_color,TYPE_POINTCOOR);}

PointClick(double a_x, double a_y, Color a_color,boolean a_convert)
    {this(a_x,a_y,"",a_color,TYPE_POINTCOOR,a_convert);}

PointClick(double a_lx, double a_ly)
    {this(a_lx,a_ly,"",Color.black,TYPE_POINT);}

PointClick(double a_lx, double a_ly,boolean a_convert)
    {this(a_lx,a_ly,"",Color.black,TYPE_POINT,a_convert);}

/**
 * int arguments go through the int five-argument constructor, which maps them with GetLx/GetLy and
 * turns polar conversion off.
 */
PointClick(int a_x, int a_y)
    {this(a_x,a_y,"",Color.black,TYPE_POINT);}

//=======================================
//             PointClick - PaintShape
//=======================================
public void PaintShape(Graphics a_g)
{
String str_rec      = new String();
String str_polar    = new String();
String label        = new String();
String s_mode       = new String();

double angle_base   = 0;
double lx, ly, r, t;

// para el caso de modo polar
lx= X();ly= Y();
// Quadrant correction for atan, which only returns -90..90 degrees: third and second quadrant add
// 180, fourth adds 360. Example: (-1,-1) gives atan(1)=45, plus 180 is 225. Points on the
// negative x axis get 180 and points on the negative y axis get 360.
if(lx<0 && ly<=0) angle_base = 180;
if(lx>=0 && ly<0) angle_base = 360;
if(lx<0 && ly>0) angle_base = 180;
// Dividing by zero gives ±Infinity, so atan returns ±90: (0,2) yields 90 and (0,-2) yields
// -90+360=270. Only (0,0) gives 0/0 = NaN, which is reset to 0 below.
t   = ((Math.atan(ly/lx)  ) * 180)/Math.PI;
if(Double.isNaN(t)) t=0;
r=  Math.sqrt(lx*lx + ly*ly);
if(Double.isNaN(r)) r=0;
t += angle_base ;


// dibuja la coordenada
int dx = GetDx(lx);
// Back to device pixels for the drawing calls; dy serves as the text baseline.
int dy = GetDy(ly);
// modo polar
if( PlotGraph.m_mode == 2)
{
    // Outside degree mode the angle computed above is discarded and replaced by CompleteAngle's
    // result, while r is kept.
    if(!PlotGraph.m_angle_degree) t=PlotGraph.CompleteAngle(lx,ly,false);
    label = new StringBuffer( "(t=" ).append( PlotGraph.GetLabelNumFormat(t)).
            append( ", r=" ).
            append( PlotGraph.GetLabelNumFormat(r)).
            append( ")" ).toString();
}
else
{
    label = new StringBuffer( "(" ).append( PlotGraph.GetLabelNumFormat(lx)).
            append( ", " ).
            append( PlotGraph.GetLabelNumFormat(ly)).
            append( ")" ).toString();
}

// el punto
a_g.setColor(this.m_color);
a_g.setFont(this.m_font);
switch (m_type)
{
    case TYPE_POINTCOOR:
            // Text starts at the dot's right edge: with m_size_point 6 the oval spans dx-3..dx+3
            // and the string begins at dx+3.
            a_g.drawString(label,dx+m_size_point/2,dy);
            a_g.fillOval(dx-m_size_point/2,dy-m_size_point/2,m_size_point,m_size_point);
    break;
    case TYPE_LABEL:
            a_g.drawString(Label(),dx,dy);
    break;
    case TYPE_POINTLABEL:
            a_g.drawString(Label(),dx+m_size_point/2,dy);
            a_g.fillOval(dx-m_size_point/2,dy-m_size_point/2,m_size_point,m_size_point);
    break;
    case TYPE_COOR:
            a_g.drawString(label,dx,dy);
    break;
    case TYPE_POINT:
            a_g.fillOval(dx-m_size_point/2,dy-m_size_point/2,m_size_point,m_size_point);
    break;
    case TYPE_SYMBOL:
    {
            // An empty label leaves nothing to parse, so the method returns before creating the
            // array.
            if(Label().length() == 0)return;
            StringTokenizer tokens = new StringTokenizer(GetLabel()," ");
            char[] c = new char[tokens.countTokens()];
            int  i = 0;
            try{
                    while(tokens.hasMoreTokens())
                            {
                    // Each token is read as a decimal integer and cast to a char, so "65 66" draws
                    // the chars with codes 65 and 66. A non-numeric token throws, is reported
                    // through SetError, and nothing is drawn.
                    c[i] = (char) (Integer.valueOf(tokens.nextToken())).intValue();
                    i++;
                            }
                    a_g.drawChars(c,0,c.length,dx+4,dy);
                }
            catch(Exception e)
            {
                    PlotGraph.SetError("Point error, symbols not parsed");
                    return ;
            }
    }
    break;
 }
}
public boolean GetPaintInvert(){    return m_invert;}
public String  GetSType(){return "point";}

//=======================================
//             PointClick - PointClick
//=======================================
PointClick(int x, int y,String bar)
    {   this(x,y,bar,Color.black,TYPE_POINT);
    }
/**
 * Unlike the int variant, which makes a TYPE_POINT, double coordinates with a label give
 * TYPE_LABEL.
 */
PointClick(double x, double y,String bar)
    {   this(x,y,bar,Color.black,TYPE_LABEL);
    }
//===============
PointClick(int a_x, int a_y,String a_label, Color a_color,int a_type)
{    
    this(PlotGraph.GetLx(a_x),PlotGraph.GetLy(a_y),a_label,a_color,a_type,false);
}
//===============
PointClick(double a_x, double a_y,String a_label, Color a_color,int a_type)
{
    // double input is taken as logical coordinates, with polar conversion enabled.
    this(a_x,a_y,a_label,a_color,a_type,true);
}
//===============
PointClick(  double a_x, double a_y,String a_label, 
                        Color         a_color,           int a_type,
                        boolean         a_convert)
{
    m_convert       = a_convert;
    // Snapshot of the global point length at construction time.
    m_size_point    = PlotGraph.m_lenght_point;
    m_type          = a_type;
    // modo polar
    if(PlotGraph.m_mode == 2
        && a_convert)
    {
        // The input pair is read as polar and stored as rectangular x and y; PaintShape converts
        // back to polar only for its label.
        m_x  = PlotGraph.PolarToRec(a_x,a_y,true);
        m_y  = PlotGraph.PolarToRec(a_x,a_y,false);
    }
    else
    {
        m_x  = a_x;
        m_y  = a_y;
    }
    m_label         = a_label;
    m_color         = a_color;
    m_type          = a_type;
}
// get parameters
public int  GetSize(){return m_size_point;}
public int  GetType(){return m_type;}
public double X(){return m_x;}
public String  GetLabel(){return m_label;}
// Set
public void SetCoor(double a_x, double a_y){m_x=a_x; m_y=a_y;}
// commands
public boolean ProcessMouseEvent(int a_id,double a_x,double a_y,int a_click,int a_clickcount){return false;}
public boolean ParseCommand(StringTokenizer st,String s,boolean a_user)    {return true;}
/**
 * Negative widths are stored as positive: SetWide(-3) keeps 3.
 */
public void SetWide(int wide){m_wide = Math.abs(wide);}
public void SetType(int xt){m_type = xt;}
}
