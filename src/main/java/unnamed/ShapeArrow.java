/*
 * Draws a labelled arrow on the plot and changes it through script commands. ParseCommand turns
 * tokens into calls to the setters, which store logical position, length, angle, colour, width and
 * head type. PaintShape turns those values into device pixels and hands them to the static
 * PaintArror. PaintArror draws the shaft through DrawLine and then a triangular head, calling
 * itself with the ends swapped for heads at the start or at both ends.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * handles an arrow
 */
public class ShapeArrow extends PlotGraph implements ShapableGraph

{

    /**
     * Set and read only through SetInvertedColor and GetInvertedColor; PaintShape does not use it.
     */
    private Color m_color_inverted=Color.black;
    /**
     * m_x and m_y are the logical point where the head is drawn; m_radio is the logical length
     * from there to the tail along m_angle, which is in degrees.
     */
    private double m_radio, m_x, m_y;
    private String m_name="";
    private double m_angle;
    private Color m_color;
    private double angleline1,angleline2;

    // arrow wide
    private int m_wide=4;
    private boolean m_invert=false;
    private boolean m_visible=true;
    private boolean m_fill=true;
    // arrow type: 1 one head, 2 heads at both ends, 3 no head, 4 head at the start point, 5 special line
    private int m_type=1;

    // angle to draw the big head's line
    private static final double ANGLE_LINE1 = 15d;
    // lenght of the bighead ( width / this )
    private static final double SIZE_LINE1 = 65d;

    // angle to draw the short head's line
    private static final double ANGLE_LINE2 = 20d;
    // lenght of the shor head ( width / this )
    private static final double SIZE_LINE2 = 40d;


    ShapeArrow()
      {
      }

  /**
   * Takes radio before angle but forwards them in the angle, radio order of the next constructor,
   * so each value still reaches its own field; the colour defaults to black and, through the next
   * constructor, the width to 4.
   */
  ShapeArrow(String name, double x, double y, double radio, double angle)
    {
    this(name, x, y, angle, radio,Color.black);
    }

  // create a new arrow in a plot
  ShapeArrow(String name, double x, double y, double angle, double radio,
                    Color color)
    {
    this(name, x, y, angle, radio, color, 4);
    }

  // create a new arrow in a plot
  ShapeArrow(String name, double x, double y, double angle, double radio,
                    Color color, int wide)
    {
    m_radio = radio;
    m_x=x;
    m_y=y;
    // Goes through SetWide so a width below 1 is stored as 1.
    SetWide(wide);
    m_angle=angle;
    m_color =color;
    m_name=name;
    SetInvertedColor(m_inverted_color);
    }

  /**
   * Computes the tail as (m_x + cos(angle)*radio, m_y + sin(angle)*radio) and passes it as the
   * first end, with the anchor as the second end where the head is drawn. Example: angle 0, radio
   * 4, anchor (0,0) gives a tail at logical (4,0) and a head at (0,0).
   */
  public void PaintShape(Graphics g)
    {
    if (!m_visible) return;

    double a=m_angle*Math.PI/180.;
    double dx=Math.cos(a)*m_radio;
    double dy=Math.sin(a)*m_radio;
    PaintArror(g,GetDx(m_x+dx),GetDy(m_y+dy),
                     GetDx(m_x),GetDy(m_y),
                     m_color,m_wide,m_fill,m_type);
    // The label is drawn at the tail end, 5 pixels above it on screen.
    g.drawString(m_name,GetDx(m_x+dx),GetDy(m_y+dy)-5);

    }

  public boolean GetPaintInvert(){
    return m_invert;
    }

  public void SetPaintInvert(boolean invert){
    m_invert=invert;
    }

  public String GetSType()
    {
    return "arrow";
    }

  public void SetX(double x){
    m_x=x;
    }

  public void SetY(double y){
    m_y=y;
    }

  public void SetLabel(String name){
    m_name=RMacros(name);
    }

  public void SetRadio(double radio){
    m_radio=radio;
    }

  public void SetInvertedColor(Color color){
    m_color_inverted=color;
    }

  public void SetColor(Color color){
    m_color=color;
    }

  public Color GetInvertedColor(){
    return m_color_inverted;
    }

  public void SetVisible(boolean visible){
    m_visible=visible;
    }

  public void SetFill(boolean fill){
    m_fill=fill;
    }


  public boolean ProcessMouseEvent(int type, double x, double y, int clicks, int click_mode)
    {
    return false;
    }

  /**
   * With New set, reads up to six positional tokens: x, y, angle, radio, colour, label. Otherwise
   * reads one operation name and its arguments. Returns false after SetError or an expression
   * error, and true when the command was applied.
   */
  public boolean ParseCommand(StringTokenizer nexto, String A, boolean New)
    {
    String name;
    if (New)
      {
      // local variables
      double x,y,angle,radio;
      Color color;
      name="";
      x=y=0;
      angle=45;
      radio=4;
      color=Color.black;

      // Each token is optional; a missing token keeps its default of 0, 0, 45, 4, black, or an
      // empty label.
      if (nexto.hasMoreTokens())
        {
        x=Eval(nexto.nextToken());
        if (LookForErrorJep()) return false;
        }
      if (nexto.hasMoreTokens())
        {
        y=Eval(nexto.nextToken());
        if (LookForErrorJep()) return false;
        }
      if (nexto.hasMoreTokens())
        {
        angle=Eval(nexto.nextToken());
        if (LookForErrorJep()) return false;
        }
      if (nexto.hasMoreTokens())
        {
        radio=Eval(nexto.nextToken());
        if (LookForErrorJep()) return false;
        }
      if (nexto.hasMoreTokens())
        {
        // arrow color
        color=GetTheColor(nexto.nextToken(),color);
        }
      // The label is the remaining text of the raw command A, not a single token, so it may
      // contain spaces.
      if (nexto.hasMoreTokens())
        {
        // label
        name=GetTheRestOfTheString(A,5);
        }
      // All setters run only after every expression has evaluated without error, so a failed
      // command leaves the arrow unchanged. Width and type are not set on this path.
      SetRadio(radio);
      SetAngle(angle);
      SetX(x);
      SetY(y);
      SetColor(color);
      SetLabel(name);
      return true;
      }
    // Any later path needs at least the operation name.
    if (nexto.countTokens()<1)
      {
      SetError(m_name+" command error, not enough parameters setting shape :arrow");
      return false;
      }
    String operation=RMacros(nexto.nextToken());

    // set the radio of the arrow
    if (operation.equalsIgnoreCase("radio"))
      {
      if (nexto.countTokens()<1)
        {
        SetError(m_name+" command error, not enough parameters on shape arrow peration:"+operation);
        return false;
        }
      double radio=Eval(nexto.nextToken());
      if (LookForErrorJep()) return false;
      SetRadio(radio);
      }
    else
    // setx the angle of the arrow
    if (operation.equalsIgnoreCase("angle"))
      {
      if (nexto.countTokens()<1)
        {
        SetError(m_name+" command error, not enough parameters on shape arrow peration:"+operation);
        return false;
        }
      double angle=Eval(nexto.nextToken());
      if (LookForErrorJep()) return false;
      SetAngle(angle);
      }
    else
    // setx the wide of the line
    if (operation.equalsIgnoreCase("wide"))
      {
      if (nexto.countTokens()<1)
        {
        SetError(m_name+" command error, not enough parameters on shape arrow peration:"+operation);
        return false;
        }
      // The value is cast to int and made positive, and SetWide then raises 0 to 1. For example,
      // -3.7 becomes 3.
      int wide=Math.abs((int)Eval(nexto.nextToken()));
      if (LookForErrorJep()) return false;
      SetWide(wide);
      }
    else
    // set the arror type
    if (operation.equalsIgnoreCase("type"))
      {
      if (nexto.countTokens()<1)
        {
        SetError(m_name+" command error, not enough parameters on shape arrow peration:"+operation);
        return false;
        }
      // Cast and made positive here; SetType then caps the value at 5.
      int type=Math.abs((int)Eval(nexto.nextToken()));
      if (LookForErrorJep()) return false;
      SetType(type);
      }
    else
    // show the arrow
    if (operation.equalsIgnoreCase("on"))
      {
      SetVisible(true);
      }
    else
    // hide the arrow
    if (operation.equalsIgnoreCase("off"))
      {
      SetVisible(false);
      }
    else
    // set fill mode of the arrow
    if (operation.equalsIgnoreCase("fillon"))
      {
      SetFill(true);
      }
    else
    // set not fill mode of the arrow
    if (operation.equalsIgnoreCase("filloff"))
      {
      SetFill(false);
      }
    else
    // change the arrow color
    if (operation.equalsIgnoreCase("color"))
      {
      if (nexto.countTokens()<1)
        {
        SetError(m_name+" command error, not enough parameters on shape arrow peration:"+operation);
        return false;
        }
      // The colour text is the rest of A. The current colour from GetTheColor() is passed as the
      // value to use when the text cannot be resolved.
      SetColor(GetTheColor(GetTheRestOfTheString(A,4),GetTheColor()));
      }
    else
    // change the arrow reverse (inverted) color
    if (operation.equalsIgnoreCase("rcolor"))
      {
      if (nexto.countTokens()<1)
        {
         SetError(m_name+" command error, not enough parameters on shape "+ GetSType()+" peration:"+operation);
        return false;
        }
      SetInvertedColor(GetTheColor(GetTheRestOfTheString(A,4),GetTheColor()));
      }
    else
    // change the arrow tittle
    if (operation.equalsIgnoreCase("label"))
      {
      SetLabel(GetTheRestOfTheString(A,4));
      }
    else
    // change arrow position
    if (operation.equalsIgnoreCase("coor"))
      {
      // Both coordinates are evaluated before either is stored, so an error in y also leaves x
      // unchanged.
      if (nexto.countTokens()<2)
        {
        SetError(m_name+" command error, not enough parameters on shape arrow peration:"+operation);
        return false;
        }
      double x=Eval(nexto.nextToken());
      if (LookForErrorJep()) return false;
      double y=Eval(nexto.nextToken());
      if (LookForErrorJep()) return false;
      SetX(x);
      SetY(y);
      }
    else
      {
      // Any unknown operation is reported and makes the command fail.
      SetError(m_name+" command error, shape "+GetSType()+ " option does not exist:"+operation);
      return false;
      }
    return true;
    }

  // sets the wide
  public void SetWide(int wide)
    {
    // A width of zero or a negative width is stored as 1.
    if (wide<1) wide=1;
    m_wide=wide;
    }

  // paints an arrow
  public static void PaintArror(Graphics g, int dx1,int dy1, int dx2, int dy2, Color color, int wide, boolean fill)
    {
    // Same as the full version with type 1, a single head at the second point.
    PaintArror(g, dx1, dy1, dx2, dy2, color, wide, fill, 1);
    }

  // paints an arrow
  public static void PaintArror(Graphics g, int dx1,int dy1, int dx2, int dy2, Color color, int wide,
                    boolean fill,int type)
    {
    // color to draw
    g.setColor(color);

    // Thick lines start with the short-head settings, a 20 degree spread and a divisor of 40.
    double angleline1=ANGLE_LINE2;
    double sizeline1=SIZE_LINE2;

    // draw the arrow's line
    DrawLine(g,dx1,dy1,dx2,dy2,wide,fill,type==5);

    // Type 3 stops after the shaft. Type 4 draws a type-1 arrow with the ends swapped, putting the
    // head at the first point, and then returns.
    if (type==3) return;
    if (type==4) PaintArror(g,dx2, dy2, dx1, dy1, color, wide, fill, 1);
    if (type==4) return;

    // A one-pixel line gets the narrower 15 degree head with the divisor 65.
    if (wide==1)
      {
      sizeline1 = SIZE_LINE1;
      angleline1 = ANGLE_LINE1;
      }

    // When IsPocket is true, the spread grows by half (15 becomes 22.5) and the divisor drops to
    // 20, which gives a larger head.
    if (IsPocket())
    {
        angleline1 *=1.5;
        sizeline1 =20;
    };

    // size of the arror at the head
    int i_h=(int)(m_w/sizeline1);

    // calculate the distance
    int dx=(int)(Math.sqrt((dx1-dx2)*(dx1-dx2)+(dy1-dy2)*(dy1-dy2)));
    // the head is not longer than the line
    if (dx<i_h && dx>0) i_h=dx;

    // get the angle
    double at=CompleteAngle(dx1-dx2,dy1-dy2,true);
    // The head length is m_w divided by the divisor; for example, m_w of 400 with a divisor of 40
    // gives 10 pixels. It is cut down to the shaft length when the shaft is shorter but not zero.
    // The two head sides lie angleline1 degrees on each side of the direction from the head point
    // back toward the tail.
    double a=at*Math.PI/180.;
    double a1=(at-angleline1)*Math.PI/180.;
    double a2=(at+angleline1)*Math.PI/180.;
    // get the points at the arrow head
    int ce1=(int)(Math.cos(a)*i_h);
    int ce2=(int)(Math.sin(a)*i_h);
    int ce11=(int)(Math.cos(a1)*i_h);
    int ce22=(int)(Math.sin(a1)*i_h);
    int ce111=(int)(Math.cos(a2)*i_h);
    int ce222=(int)(Math.sin(a2)*i_h);
    // polygon array
    int xP[]=new int[4];
    int yP[]=new int[4];
    // The triangle starts and ends at the head point so that the four points close it; points 1
    // and 2 are the ends of the two sides.
    xP[0]=dx2;
    xP[1]=dx2+ce11;
    xP[2]=dx2+ce111;
    xP[3]=dx2;
    yP[0]=dy2;
    yP[1]=dy2+ce22;
    yP[2]=dy2+ce222;
    yP[3]=dy2;
    // Type 5 keeps whatever colour DrawLine left for its special line; every other type sets the
    // arrow colour again before the head.
    if (type!=5) g.setColor(color);
    if (fill)
      g.fillPolygon(xP,yP,4);
    else
      g.drawPolygon(xP,yP,4);
    // the other head
    if (type==2) PaintArror(g, dx2, dy2, dx1, dy1, color, wide, fill, 1);
    }

  public void SetAngle(double angle){
    m_angle=angle;
    }


  /**
   * Negative types are made positive and anything above 5 becomes 5. A 0 stays 0, which PaintArror
   * draws like type 1.
   */
  public void SetType(int type)
    {
    m_type=Math.abs(type);
    if (m_type>5) m_type=5;
    }
  }
