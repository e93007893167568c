/*
 * Draws and edits a cubic Bezier curve shape driven by a text command language and by mouse input.
 * Four stored points define the curve, which runs from point 1 to point 2 with points 0 and 3 as
 * its control points. Each point has a Shape_Point handle, and a fifth handle pc is kept at the
 * midpoint of points 1 and 2 for moving the whole shape. ParseCommand creates the shape or
 * dispatches sub-commands, and ProcessMouseEvent commits handle moves; both route coordinate
 * changes through the SetPointN setters, which publish the coordinates as PlotGraph variables and
 * run any script attached to the points event. Painting samples the curve's cubic polynomial at a
 * fixed parameter step.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_UniBezier implements ShapableGraph {
    private String m_name;
    private boolean m_invert;
    
    private Color m_color_inverted;
    
    /**
     * When false, PaintShape draws nothing and ProcessMouseEvent ignores all input.
     */
    protected boolean m_visible;
    
    /**
     * Chooses between stroking the curve segment by segment and filling the sampled polygon.
     */
    protected boolean m_fill;
    
    /**
     * When set, painting also draws the two legs joining each endpoint to its control point.
     */
    boolean m_beziercontrol;
    
    /**
     * When set, painting outlines the sampled polygon in black after filling it.
     */
    boolean m_close;  
    /**
     * Canonical point coordinates; the setters compare against them to skip unchanged values, and
     * the handles are re-synced from them on each enabled paint.
     */
    private double m_x0, m_y0;
    private double m_x1, m_y1;
    private double m_x2, m_y2;
    private double m_x3, m_y3;
    /**
     * Stroke width passed to PlotGraph.DrawLine; SetWide keeps it non-negative.
     */
    private int m_wide;
    /**
     * Step of the curve parameter between samples; painting and GetArrayUniBezier produce nothing
     * above 0.05, and the incre command keeps it in (0, 0.05], so the default 0.05 gives about
     * twenty segments.
     */
    private double m_incre;
    
    private Color m_color;
    
    protected int m_type_line;
    
    /**
     * The only event name IsValidEvent accepts; its script runs after any point changes.
     */
    private static String EVENT_CHANGE_POINTS = "points";
    /**
     * Maps an event name to its script, whose lines are separated by newlines.
     */
    private Hashtable m_hcmd_events;
    /**
     * When false, the handles are neither painted nor offered mouse input, and ProcessMouseEvent
     * returns false.
     */
    protected boolean m_enabled;
    /**
     * p0 to p3 mirror the four points; pc is the center handle used for whole-shape moves.
     */
    private Shape_Point p0, p1, p2, p3, pc;
    /**
     * Maps the stored points onto the static painter: point 1 is the curve start, point 0 its
     * control, point 3 the second control and point 2 the end. Positions come from the handles'
     * GetDPoint, not from the m_x and m_y fields.
     */
    private void PaintUniBezier(Graphics g) {
        g.setColor(m_color);
        Point P0Doble  = new Point(p1.GetDPoint().x, p1.GetDPoint().y);
        Point P3Doble = new Point(p2.GetDPoint().x, p2.GetDPoint().y);
        PaintUniBezier(g, P0Doble, new Point(p0.GetDPoint().x, p0.GetDPoint().y) , new Point(p3.GetDPoint().x, p3.GetDPoint().y)  ,  P3Doble, m_wide , m_incre, GetFill(),m_beziercontrol, m_close);
    }
    
    /**
     * Each setter that sees a change fires the points event, so one move can run the script up to
     * four times, and the earlier runs see the later points still at their old values.
     */
    public void SetPoints(double x0,double y0, double x1, double y1, double x2,double y2, double x3,double y3)
    {
     SetPoint0(x0,y0);
     SetPoint1(x1,y1);
     SetPoint2(x2,y2);
     SetPoint3(x3,y3);        
    }
    /**
     * Samples the cubic at parameter steps of incre and returns the samples as polygon vertices,
     * or null when incre exceeds 0.05. incre must be positive for the loop to end.
     */
    public static Polygon GetPolygonUniBezier( Point P0, Point P1, Point P2 , Point P3 , double incre)
    {
        int X0,Y0,X1,Y1,t;
        double f;
        if (incre > .05) {
            return null;
        }
        // cubic polynomial coefficients of the curve
        int a2 = 3 * (P1.x - P0.x);
        // Coefficients are ints because Point fields are. They give x(f) = c2·f³ + b2·f² + a2·f +
        // P0.x, the power form of the Bernstein cubic; for P0.x=0, P1.x=0, P2.x=30, P3.x=30 this
        // yields a2=0, b2=90, c2=-60, so x(0.5) = -7.5 + 22.5 = 15 and x(1) = 30 = P3.x.
        int b2 = 3 * (P2.x - P1.x) - a2;
        int c2 = P3.x - P0.x - a2 - b2;
        
        int a = 3 * (P1.y - P0.y);
        int b = 3 * (P2.y - P1.y) - a;
        int c = P3.y - P0.y - a - b;
        
        t = 0;
        f = ((double) t) * incre;
        
        // With f at zero the polynomial reduces to P0, the first vertex.
        X0 = (int) ((double) c2 * Math.pow(f, 3) + (double) b2 * Math.pow(f, 2)
        + (double) a2 * f + P0.x);
        Y0 = (int) ((double) c * Math.pow(f, 3) + (double) b * Math.pow(f, 2) + (double) a * f + P0.y);
        
        Polygon p = new Polygon();
        f = incre;
        // Each pass computes the sample at f but adds the previous one, so the vertices are the
        // curve at 0, incre, 2·incre and so on. The (int) casts truncate toward zero: y = 22.5
        // becomes 22. Because f grows by repeated addition, rounding decides whether the last pass
        // lands at or just past 1.
        for (; f <= 1; f = f + incre) {
            X1 = (int) ((double) c2 * Math.pow(f, 3) + (double) b2 * Math.pow(f, 2) + (double) a2
            * f + P0.x);
            Y1 = (int) ((double) c * Math.pow(f, 3) + (double) b * Math.pow(f, 2) + (double) a * f + P0.y);
            p.addPoint(X0, Y0);
            X0 = X1;
            Y0 = Y1;
        }
        return p;
    }
    
    /**
     * Stroke-only form: no fill, no control legs, no outline.
     */
    public static void PaintUniBezier( Graphics g, Point P0, Point P1, Point P2 , Point P3 , int wide , double incre)
    {
        PaintUniBezier(g, P0, P1, P2, P3, wide, incre, false, false, false);
    }
    
    /**
     * Strokes the sampled curve with width wide, or with fill collects the vertices and fills them
     * in the Graphics' current color. Does nothing when incre exceeds 0.05.
     */
    public static void PaintUniBezier( Graphics g, Point P0, Point P1, Point P2 , Point P3 , int wide , double incre, boolean fill, boolean beziercontrol,boolean close)
    {
        int X0,Y0,X1,Y1,t;
        double f;
        if (incre > .05) {
            return;
        }
        // cubic polynomial coefficients of the curve
        int a2 = 3 * (P1.x - P0.x);
        int b2 = 3 * (P2.x - P1.x) - a2;
        int c2 = P3.x - P0.x - a2 - b2;
        
        int a = 3 * (P1.y - P0.y);
        int b = 3 * (P2.y - P1.y) - a;
        int c = P3.y - P0.y - a - b;
        
        t = 0;
        f = ((double) t) * incre;
        
        X0 = (int) ((double) c2 * Math.pow(f, 3) + (double) b2 * Math.pow(f, 2)
        + (double) a2 * f + P0.x);
        Y0 = (int) ((double) c * Math.pow(f, 3) + (double) b * Math.pow(f, 2) + (double) a * f + P0.y);
        
        Polygon p = new Polygon();
        f = incre;
        for (; f <= 1; f = f + incre) {
            X1 = (int) ((double) c2 * Math.pow(f, 3) + (double) b2 * Math.pow(f, 2) + (double) a2
            * f + P0.x);
            Y1 = (int) ((double) c * Math.pow(f, 3) + (double) b * Math.pow(f, 2) + (double) a * f + P0.y);
            // Unfilled, each step draws one segment from the previous sample to the current one.
            if (!fill)
            {  PlotGraph.DrawLine(g,X0, Y0, X1, Y1,wide,true,false);
            }
            else
            {
             // Filled, the vertices match those GetPolygonUniBezier collects.
             p.addPoint(X0,Y0);
            }
            X0 = X1;
            Y0 = Y1;
            
        }
        // The legs join P0 to P1 and P2 to P3, the endpoint-to-control pairs.
        if (beziercontrol)
        {
         PlotGraph.DrawLine(g,P0.x, P0.y, P1.x, P1.y,wide,true,false);
         PlotGraph.DrawLine(g,P2.x, P2.y, P3.x, P3.y,wide,true,false);            
        }
        // With fill off the polygon has no vertices, so this call and the outline below draw
        // nothing.
        g.fillPolygon(p);
        if (close) 
        {
         // The Graphics color is left black for whatever the caller draws next.
         g.setColor(Color.black);
         g.drawPolygon(p);
        }
    }    
    /**
     * Returns {x, y} of point ii in a new array; 0, 1 and 2 select those points, and any other
     * value, negatives included, selects point 3.
     */
    public double[] GetPoint(int ii)
    {
     double[] aux = new double[2];
     if (ii == 0)
     { aux[0] = m_x0;
       aux[1] = m_y0;
     }
     else if (ii == 1)
     {aux[0] = m_x1;
      aux[1] = m_y1;
     }
     else if (ii == 2)
     {aux[0] = m_x2;
      aux[1] = m_y2;
     }
     else
     {aux[0] = m_x3;
      aux[1] = m_y3;
     }
     return aux;
    }
    /**
     * Appends a script to an event. Blank text is ignored, each '#' becomes a line break, and an
     * existing script stays in front with a newline between, so adding "a#b" to "x" gives
     * "x\na\nb".
     */
    public void AddCommand(String EventName, String CommandOnEvent)
    {
      if (CommandOnEvent.trim().length() == 0) return;
      String cmd = CommandOnEvent.replace('#', '\n');
      if (m_hcmd_events.containsKey(EventName) == true)
       {
       String oldcmd = (String) m_hcmd_events.remove(EventName);
       cmd = oldcmd +"\n" + cmd;
       }
       m_hcmd_events.put(EventName,cmd);
    }
    /**
     * Exact double comparison skips an unchanged point, so no event fires for a no-op move.
     * Otherwise it stores the point, moves handle p2 and publishes the variables before running
     * the points script.
     */
    public void SetPoint2(double x2, double y2)
    {
      if (m_x2 == x2 && m_y2 == y2) return;
     m_x2 = x2;
     m_y2 = y2;
     p2.SetCoor(x2,y2);
    // _P_ tells the script which point changed; all eight coordinates are written each time so the
    // script sees the whole current shape.
    PlotGraph.SetVariable("_P_",2.0);
    PlotGraph.SetVariable("_X0_",m_x0);
    PlotGraph.SetVariable("_Y0_",m_y0);
    PlotGraph.SetVariable("_X1_",m_x1);
    PlotGraph.SetVariable("_Y1_",m_y1);
    PlotGraph.SetVariable("_X2_",m_x2);
    PlotGraph.SetVariable("_Y2_",m_y2);
    PlotGraph.SetVariable("_X3_",m_x3);
    PlotGraph.SetVariable("_Y3_",m_y3);
     ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);         
    }
    /**
     * Macros in the name are resolved before lookup; a missing event is reported through SetError,
     * not thrown.
     */
    public void ClsCommand(String EventName)
    {
      String name = PlotGraph.RMacros(EventName);
      if (m_hcmd_events.containsKey(name) == true)
       {m_hcmd_events.remove(name);           
       }
       else
       { PlotGraph.SetError(toString() +": command error, Event does not exist:" + name);
       }
    }        
    /**
     * Only the points event exists, and the match is case-sensitive.
     */
    public boolean IsValidEvent(String EventName)
    {
      if (EventName.equals(EVENT_CHANGE_POINTS)) return true;        
      return false;
    }
    /**
     * Same pattern as SetPoint2, with _P_ set to 0 and handle p0 moved.
     */
    public void SetPoint0(double x0, double y0)
    {
     if (m_x0 == x0 && m_y0 == y0) return;
     m_x0 = x0;
     m_y0 = y0;
     p0.SetCoor(x0,y0);
    PlotGraph.SetVariable("_P_",0.0);
    PlotGraph.SetVariable("_X0_",m_x0);
    PlotGraph.SetVariable("_Y0_",m_y0);
    PlotGraph.SetVariable("_X1_",m_x1);
    PlotGraph.SetVariable("_Y1_",m_y1);
    PlotGraph.SetVariable("_X2_",m_x2);
    PlotGraph.SetVariable("_Y2_",m_y2);
    PlotGraph.SetVariable("_X3_",m_x3);
    PlotGraph.SetVariable("_Y3_",m_y3);
     ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);         
    }    
    public void SetPaintInvert(boolean invert)
    {
     m_invert = invert;   
    }
    /**
     * A constant 1.0, independent of the shape's size or position.
     */
    public double RadioIn()
    {
      return 1.0;        
    }      
    /**
     * Keeps the style in 1..5: the sign is dropped and 0 or anything above 5 becomes 1, so -3
     * gives 3 and 7 gives 1.
     */
    public void SetTypeLine(int style)
    {
     m_type_line = Math.abs(style);
     if (m_type_line == 0 || m_type_line > 5) m_type_line = 1;
    }
    
    /**
     * Returns quietly when no script is stored for the event. Otherwise it exposes the shape name
     * as string variable _SHAPE_ and runs the script, labeled with this object, the name and label
     * for messages.
     */
    public void ExecuteEvent(String EventName , String label)
    {
        if (m_hcmd_events.size() == 0) {
            return;
        }
        if (m_hcmd_events.containsKey(EventName) == false) {
            return;
        }
        String buffer = (String) m_hcmd_events.get(EventName);        
        PlotGraph.AddStrVar("_SHAPE_",m_name);
        PlotGraph.ExecuteCommand(buffer, toString() + "." +m_name + ":" + label+ " event");
    }
    public void SetInvertedColor(Color IncolorInv)
    {
     m_color_inverted = IncolorInv;       
    }
    public void SetColor(Color Incolor){
     m_color =  Incolor;
    }    
    public Color GetInvertedColor()
    {
        return m_color_inverted  ;
    }
    public Color GetColor()
    {
     return m_color ;   
    }    
    /**
     * Same pattern as SetPoint2, with _P_ set to 3 and handle p3 moved.
     */
    public void SetPoint3(double x3, double y3)
    {
     if (m_x3 == x3 && m_y3 == y3) return;
     m_x3 = x3;
     m_y3 = y3;
     p3.SetCoor(x3,y3);
    PlotGraph.SetVariable("_P_",3.0);
    PlotGraph.SetVariable("_X0_",m_x0);
    PlotGraph.SetVariable("_Y0_",m_y0);
    PlotGraph.SetVariable("_X1_",m_x1);
    PlotGraph.SetVariable("_Y1_",m_y1);
    PlotGraph.SetVariable("_X2_",m_x2);
    PlotGraph.SetVariable("_Y2_",m_y2);
    PlotGraph.SetVariable("_X3_",m_x3);
    PlotGraph.SetVariable("_Y3_",m_y3);
     ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);
    }    
    /**
     * Builds a multi-line text headed by the class name and shape name; the about command prints
     * it or stores it.
     */
    public String About()
    {
         String msg =  "Extended Shape :" +  GetSType() + "." +m_name+ "\n" +
                         "Version: 1.0\n"+
                         "Author: Jane Doe\n"+
                         "email: author@mail.example.\n"+
                         "Date: April 2004"  ;
         return msg;                
    }    
    public boolean GetFill()
    {
     return m_fill;   
    }
    /**
     * Package-private. Starts with all points at the origin, black stroke of width 1, step 0.05,
     * no fill, visible and enabled, and an empty script table. The five handles must be created
     * here because every setter moves one.
     */
    Shape_UniBezier()
    {
        m_name = "";
        m_invert = false;
        m_color_inverted =  Color.white;
        m_visible= true;
        m_fill = false;
        m_beziercontrol = false;
        m_close = false;
        m_x0 = 0.0;
        m_y0 = 0.0;
        m_x1 = 0.0;
        m_y1 = 0.0;
        m_x2 = 0.0;
        m_y2 = 0.0;
        m_x3 = 0.0;
        m_y3 = 0.0;
        m_wide = 1;
        m_incre = 0.05;
        m_color = Color.black;
        m_type_line = 1;
        m_hcmd_events = new Hashtable();
        m_enabled = true;   
        p0 = new Shape_Point (0.0,0.0,4);
        p1 = new Shape_Point (0.0,0.0,4);
        p2 = new Shape_Point (0.0,0.0,4);
        p3 = new Shape_Point (0.0,0.0,4);
        pc = new Shape_Point (0.0,0.0,4);
        p0.m_coor_visible = false;
        p1.m_coor_visible = false;
        p2.m_coor_visible = false;
        p3.m_coor_visible = false;
        pc.m_coor_visible = false;
        
        p0.m_label_visible = true;
        p1.m_label_visible = true;
        p2.m_label_visible = true;
        p3.m_label_visible = true;
        pc.m_label_visible = true;
        
        // All handles share radius 6; pc alone gets explicit colors.
        pc.SetRadio(6);
        p0.SetRadio(6);
        p1.SetRadio(6);
        p2.SetRadio(6);
        p3.SetRadio(6);
        
        pc.SetColor(Color.white);
        pc.SetColor_out(Color.black);        
    }
    /**
     * this() runs first so the handles and script table exist before SetPoints touches them.
     * Origin points are skipped by the setters' no-change check, which leaves nothing stale since
     * the handles already sit there.
     */
    Shape_UniBezier(double x0,double y0, double x1,double y1,double x2,double y2,double x3, double y3,Color incolor)
    {
     this();
     SetPoints(x0,y0,x1,y1,x2,y2,x3,y3);
     SetColor(incolor);
    }    
    /**
     * Moves the shape so pc lands on (x, y), using target minus pc's position as the offset for
     * all four points. pc is refreshed to the midpoint of points 1 and 2 only during an enabled
     * paint or by its own input, so the offset is measured from that last position; with pc at
     * (5,5), Locate(8,4) displaces by (3,-1).
     */
    public void Locate(double x, double y)
    {
       Displace(x-pc.GetX(),y -pc.GetY());
    }
    /**
     * When enabled, the handles are re-synced from the stored coordinates after the curve is
     * drawn, and pc is painted first so the four point handles appear over it.
     */
    public void PaintShape(Graphics g)
    {
     if (!m_visible) return;
     PaintUniBezier(g);
     if (m_enabled)
     {
        pc.SetCoor((m_x1+m_x2)/2,(m_y1+m_y2)/2);
         pc.PaintShape(g);
         p0.SetCoor(m_x0,m_y0);
         p1.SetCoor(m_x1,m_y1);
         p2.SetCoor(m_x2,m_y2);
         p3.SetCoor(m_x3,m_y3);
         p0.PaintShape(g);
         p1.PaintShape(g);
         p2.PaintShape(g);
         p3.PaintShape(g);
     }        
    }
    public boolean GetPaintInvert()
    {
     return m_invert;   
    }   
    public String GetSType()
    {
      return getClass().getName();
    }    
    /**
     * Same pattern as SetPoint2, with _P_ set to 1 and handle p1 moved.
     */
    public void SetPoint1(double x1, double y1)
    {
      if (m_x1 == x1 && m_y1 == y1) return;
     m_x1 = x1;
     m_y1 = y1;
     p1.SetCoor(x1,y1);
    PlotGraph.SetVariable("_P_",1.0);
    PlotGraph.SetVariable("_X0_",m_x0);
    PlotGraph.SetVariable("_Y0_",m_y0);
    PlotGraph.SetVariable("_X1_",m_x1);
    PlotGraph.SetVariable("_Y1_",m_y1);
    PlotGraph.SetVariable("_X2_",m_x2);
    PlotGraph.SetVariable("_Y2_",m_y2);
    PlotGraph.SetVariable("_X3_",m_x3);
    PlotGraph.SetVariable("_Y3_",m_y3);
     ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);    
    }    
    public void SetFill(boolean fill)
   {
    m_fill = fill;
    
   }
   /**
    * Offers the event to each handle in turn. On event 2, any handle containing the pointer has
    * its position committed through the matching setter, which fires the points script. Returns
    * true when at least one handle committed.
    */
   public boolean ProcessMouseEvent(int event_mouse, double Xx, double Yy, int modifiers, int yclicks)
   {
    if (!m_visible) {return false;}
    if (!m_enabled) {return false;}
    double[] aux;
    boolean exe = false;
    // pc's position is saved before pc sees the event so a whole-shape move can use the difference
    // between its old and new positions.
    double[] p = pc.GetCoor();
    double ox = p[0];
    double oy = p[1];
    // event 2 is a mouse click
    p0.ProcessMouseEvent(event_mouse, Xx, Yy, modifiers, yclicks);
    if (event_mouse == 2)
      {
       if (p0.Is_LogicalPoint_In(Xx,Yy))
        {
         SetPoint0(p0.GetX(),p0.GetY());
         exe = true;
        }
      }

    p1.ProcessMouseEvent(event_mouse, Xx, Yy, modifiers, yclicks);
    if (event_mouse == 2)
      {
       if (p1.Is_LogicalPoint_In(Xx,Yy))
        {
         SetPoint1(p1.GetX(),p1.GetY());
         exe = true;
        }
      }
    p2.ProcessMouseEvent(event_mouse, Xx, Yy, modifiers, yclicks);
    if (event_mouse == 2)
      {
       if (p2.Is_LogicalPoint_In(Xx,Yy))
        {
         SetPoint2(p2.GetX(),p2.GetY());
         exe = true;
        }
      }
    p3.ProcessMouseEvent(event_mouse, Xx, Yy, modifiers, yclicks);
    if (event_mouse == 2)
      {
       if (p3.Is_LogicalPoint_In(Xx,Yy))
        {
         SetPoint3(p3.GetX(),p3.GetY());
         exe = true;
        }
      }
    // pc is processed after the point handles; if it moved, all four points are displaced by the
    // same offset.
    pc.ProcessMouseEvent(event_mouse, Xx, Yy, modifiers, yclicks);
    if (event_mouse == 2)
      {
       if (pc.Is_LogicalPoint_In(Xx, Yy))
        {
          aux = pc.GetCoor();
          Displace(aux[0] - ox,aux[1] - oy);
          exe = true;
        }
      }
     return exe;
   }
    /**
     * With CreateShape, names the shape and reads eight coordinate expressions plus an optional
     * color. Otherwise the first token selects a sub-command, matched case-insensitively. Returns
     * false after reporting an error or when an expression fails to evaluate.
     */
    public boolean ParseCommand(StringTokenizer st,String OpL,boolean CreateShape )
    {
        String buffer = OpL;
        if (CreateShape)
        {
         // indexOf must be above 0, so a line starting with a space uses the whole line as the
         // name.
         if (OpL.indexOf(' ') > 0)
          {
            m_name = PlotGraph.RMacros(OpL.substring(0,OpL.indexOf(' ')));
          }
          else
          {
           m_name =  PlotGraph.RMacros(OpL);
          }
          // Every handle gets the shape name as its name and label so its own messages identify
          // the shape.
          p0.m_name = m_name;
          pc.m_name = m_name;
          p1.m_name = m_name;
          p2.m_name = m_name;
          p3.m_name = m_name;

          p0.SetLabel(m_name);
          p1.SetLabel(m_name);
          p2.SetLabel(m_name);
          p3.SetLabel(m_name);
          pc.SetLabel(m_name);
          if (st.countTokens() < 8 )
          {
           PlotGraph.SetError(GetSType() + "." + m_name + " shape command error, not enough parameters" );
           return true;
          }
          Color t_color = m_color;            
          double x0,y0,x1,y1,x2,y2,x3,y3;
          String t = st.nextToken();
          x0 = PlotGraph.Eval(t);
          // Each expression is checked right after evaluation; an early return leaves the points
          // unchanged, though the name and labels were already set.
          if (PlotGraph.LookForErrorJep()) {return false;}
          y0 = PlotGraph.Eval(st.nextToken());
          if (PlotGraph.LookForErrorJep()) {return false;}                
          x1 = PlotGraph.Eval(st.nextToken());
          if (PlotGraph.LookForErrorJep()) {return false;}
          y1 = PlotGraph.Eval(st.nextToken());
          if (PlotGraph.LookForErrorJep()) {return false;}                
          x2 = PlotGraph.Eval(st.nextToken());
          if (PlotGraph.LookForErrorJep()) {return false;}
          y2 = PlotGraph.Eval(st.nextToken());
          if (PlotGraph.LookForErrorJep()) {return false;}                
          x3 = PlotGraph.Eval(st.nextToken());
          if (PlotGraph.LookForErrorJep()) {return false;}
          y3 = PlotGraph.Eval(st.nextToken());
          if (PlotGraph.LookForErrorJep()) {return false;} 
          
          // Extra tokens are read as a color; GetTheColor falls back to PlotGraph's current color.
          if (st.hasMoreTokens())
          {
           t_color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(buffer,9) ,
                                           PlotGraph.GetTheColor());
          }
          // Points and color are applied only after all eight expressions evaluate.
          SetPoints(x0,y0,x1,y1,x2,y2,x3,y3);
          SetColor(t_color);
          return true;                     
        }
        if (st.countTokens() < 1)
         {
          PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters setting shape");
          return false;
         }
       String od = "";
       // Macros are resolved before matching, so the sub-command word itself may come from a
       // variable.
       String sm = PlotGraph.RMacros(st.nextToken());
       // point0 to point3 each take two expressions and set that point through its setter.
       if (sm.equalsIgnoreCase("point0"))
       {
        if (st.countTokens()  < 2)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }  
        double x, y;
        x = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        y = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        SetPoint0(x,y);
       }
       else  if (sm.equalsIgnoreCase("point1"))
       {
        if (st.countTokens()  < 2)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }  
        double x, y;
        x = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        y = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        SetPoint1(x,y);
       }     
       else  if (sm.equalsIgnoreCase("point2"))
       {
        if (st.countTokens()  < 2)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }  
        double x, y;
        x = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        y = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        SetPoint2(x,y);
       }  
       else  if (sm.equalsIgnoreCase("point3"))
       {
        if (st.countTokens()  < 2)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }  
        double x, y;
        x = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        y = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        SetPoint3(x,y);
       }         
       else  if (sm.equalsIgnoreCase("displace"))
       {
        if (st.countTokens()  < 2)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }  
        double x, y;
        x = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        y = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        // displace takes a relative offset, while locate below moves pc to an absolute target.
        Displace(x,y);
       }
       else if (sm.equalsIgnoreCase("locate"))
       {
        if (st.countTokens()  < 2)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }
        double x, y;
        x = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        y = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        Locate(x,y);
       }
       else if (sm.equalsIgnoreCase("rotate"))
        {
         if (st.countTokens()  < 1)
          {
          PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
          return false;
          }
         double angle = PlotGraph.Eval(st.nextToken());
         if (PlotGraph.LookForErrorJep()) {return false;}
         // rotate turns all four points about pc.
         Rotate(angle);
        }        
       else  if (sm.equalsIgnoreCase("wide"))
       {
        if (st.countTokens()  < 1)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }
        int dato;
        // The expression is truncated toward zero by the int cast, so 2.9 gives 2; SetWide then
        // drops the sign.
        dato =  (int) PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep()) {return false;}
        SetWide(dato);
       }         
       else  if (sm.equalsIgnoreCase("incre"))
       {
        if (st.countTokens()  < 1 )
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }
        // The sign is dropped, then the value is accepted only in (0, 0.05]: -0.02 becomes 0.02,
        // while 0.1 or 0 are rejected and m_incre is kept. Rejecting 0 keeps the sampling loop
        // finite.
        double incr =  Math.abs(PlotGraph.Eval(st.nextToken()));
        if (PlotGraph.LookForErrorJep()) {return false;}
        if (incr > .05 || incr == 0)
        {
            PlotGraph.SetError(GetSType() + "." + m_name + " increment too small:" + sm);
            return false;
        }
        m_incre = incr;
       }
       else  if (sm.equalsIgnoreCase("enabled"))
       {
        // enabled and disabled switch handle painting and mouse handling together.
        m_enabled = true;
       }
       else  if (sm.equalsIgnoreCase("disabled"))
       {
        m_enabled = false;
       } 
       else  if (sm.equalsIgnoreCase("inverton"))
       {
        SetPaintInvert(true);
       }
       else  if (sm.equalsIgnoreCase("invertoff"))
       {
        SetPaintInvert(false);
       }
       else if (sm.equalsIgnoreCase("stype"))
       {
        if (!st.hasMoreTokens())
         {
          PlotGraph.SetNotice(m_name +" is a " + GetSType());
         }
         else
         {
          // With a variable name, the class name is stored there as a string instead of being
          // shown as a notice.
          PlotGraph.AddStrVar(st.nextToken(),GetSType());
         }          
       }
       else if (sm.equalsIgnoreCase("closeon"))
       {
        // These toggles only set flags read at the next paint; nothing is redrawn here.
        m_close = true;
       }
       else if (sm.equalsIgnoreCase("closeoff"))
       {
        m_close = false;
       }
       else if (sm.equalsIgnoreCase("controlon"))
       {
        m_beziercontrol = true;
       }
       else if (sm.equalsIgnoreCase("controloff"))
       {
        m_beziercontrol = false;
       }        
       else if (sm.equalsIgnoreCase("on"))
       {
        m_visible = true;
       }
       else if (sm.equalsIgnoreCase("off"))
       {
        m_visible = false;
       }         
       else if (sm.equalsIgnoreCase("fillon"))
       {
        m_fill =true;
       }
       else if (sm.equalsIgnoreCase("filloff"))
       {
        m_fill = false;
       }        
       else  if (sm.equalsIgnoreCase("p0"))
       {
        // The line from its first space on goes to the handle's own parser, then the handle's
        // resulting coordinates are committed through the setter so the field and the event
        // follow.
        od = OpL.substring(OpL.indexOf(' '),OpL.length());
        p0.ParseCommand(st,od,false);
        double aux[] = p0.GetCoor();
        SetPoint0(aux[0],aux[1]);
       }
       else  if (sm.equalsIgnoreCase("p1"))
       {
        od = OpL.substring(OpL.indexOf(' '),OpL.length());
        p1.ParseCommand(st,od,false);
        double aux[] = p1.GetCoor();
        SetPoint1(aux[0],aux[1]); 
        
       }
       else  if (sm.equalsIgnoreCase("p2"))
       {
        od = OpL.substring(OpL.indexOf(' '),OpL.length());
        p2.ParseCommand(st,od,false);
        double aux[] = p2.GetCoor();
        SetPoint2(aux[0],aux[1]);
        
       }
       else  if (sm.equalsIgnoreCase("p3"))
       {
        od = OpL.substring(OpL.indexOf(' '),OpL.length());
        p3.ParseCommand(st,od,false);
        double aux[] = p3.GetCoor();
        SetPoint3(aux[0],aux[1]);
       }
       else  if (sm.equalsIgnoreCase("pc"))
       {
        od = OpL.substring(OpL.indexOf(' '),OpL.length());
        // pc parses its own command, then Locate is called with pc's new coordinates.
        pc.ParseCommand(st,od,false);
        double aux[] = pc.GetCoor();
        Locate(aux[0],aux[1]);
       }            
       else  if (sm.equalsIgnoreCase("color"))
       {
        if (st.countTokens()  < 1)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }                                          
        // The color text is what follows the sub-command word in the original line.
        SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(OpL,sm),PlotGraph.GetTheColor()));            
       }
       else  if (sm.equalsIgnoreCase("rcolor"))
       {
        if (st.countTokens()  < 1)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + sm);
         return false;
        }                                          
        SetInvertedColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(OpL,sm),
                                           PlotGraph.GetTheColor()));            
       }            
       else if (sm.equalsIgnoreCase("gcolor"))
       {          
        if (!st.hasMoreTokens())
         {
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": color->"+PlotGraph.GetLabelNumFormat(m_color.getRGB()));
         }          
        else
         {
         // The color is stored as its packed RGB int.
         PlotGraph.SetVariable(st.nextToken(),m_color.getRGB());
         }
       }       
       else if (sm.equalsIgnoreCase("grcolor"))
       {          
        if (!st.hasMoreTokens())
         {
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": rcolor->" + PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
         }          
        else
         {
         PlotGraph.SetVariable(st.nextToken(),m_color_inverted.getRGB());
         }
       }                          
       else if (sm.equalsIgnoreCase("gwide"))
       {          
        if (!st.hasMoreTokens())
         {
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": wide->" + m_wide);
         }          
        else
         {
         PlotGraph.SetVariable(st.nextToken(),m_wide);
         }
       }
       else if (sm.equalsIgnoreCase("gpoint0"))
       {
        if (!st.hasMoreTokens())
         {
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": point 0->(" + PlotGraph.GetLabelNumFormat(m_x0) +
                              "," + PlotGraph.GetLabelNumFormat(m_y0) +")");
         }          
        else
         {
          // The first variable gets x and an optional second one gets y.
          PlotGraph.SetVariable(st.nextToken(),m_x0);
          if (st.hasMoreTokens())
          PlotGraph.SetVariable(st.nextToken(),m_y0);
         }
       }
       else if (sm.equalsIgnoreCase("gpoint1"))
       {
        if (!st.hasMoreTokens())
         {
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": point 1->(" + PlotGraph.GetLabelNumFormat(m_x1) + "," +
                              PlotGraph.GetLabelNumFormat(m_y1) +")");
         }          
        else
         {
          PlotGraph.SetVariable(st.nextToken(),m_x1);
          if (st.hasMoreTokens())
           PlotGraph.SetVariable(st.nextToken(),m_y1);
         }
       }           
       else if (sm.equalsIgnoreCase("gpoint2"))
       {
        if (!st.hasMoreTokens())
         {
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": point 2->(" + PlotGraph.GetLabelNumFormat(m_x2) + "," +
                              PlotGraph.GetLabelNumFormat(m_y2) +")");
         }          
        else
         {
          PlotGraph.SetVariable(st.nextToken(),m_x2);
          if (st.hasMoreTokens())
           PlotGraph.SetVariable(st.nextToken(),m_y2);
         }
       }     
       else if (sm.equalsIgnoreCase("gpoint3"))
       {
        if (!st.hasMoreTokens())
         {
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": point 3->(" + PlotGraph.GetLabelNumFormat(m_x3) + "," +
                              PlotGraph.GetLabelNumFormat(m_y3) +")");
         }          
        else
         {
          PlotGraph.SetVariable(st.nextToken(),m_x3);
          if (st.hasMoreTokens())
           PlotGraph.SetVariable(st.nextToken(),m_y3);
         }
       }                                      
       else if (sm.equalsIgnoreCase("about"))
       {
        if (st.hasMoreTokens())
         {
          String v = st.nextToken(); PlotGraph.AddStrVar(v,About()); 
         }
         else
         {
          PlotGraph.StrOutln(About());
         }
       }
       
       else if (sm.equalsIgnoreCase("array"))
        {
         if (st.countTokens()  < 1)
          {
          PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + sm);
          return false;
          }
         // m_incre never exceeds 0.05 here, so null can only come from GetArrayUniBezier's own
         // guard.
         Double ar[] = GetArrayUniBezier(p0, p1, p2 , p3 , m_incre);
         if (ar == null)
          {
          PlotGraph.SetError(GetSType() + "." + m_name +": Error when creating array:" + sm);
          return false;
          }
         PlotGraph.AddArray(st.nextToken(),ar);          
        } 
       else if (sm.equalsIgnoreCase("setcmd"))
       {
        if (st.countTokens()  < 2)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + sm);
         return false;
        }  
        String eve = PlotGraph.RMacros(st.nextToken());
        if (!IsValidEvent(eve))
        {
         PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + eve);
         return false;            
        }
        // The script text is taken from the original line by GetTheRestOfTheString; setcmd
        // replaces any existing script, while addcmd below appends.
        od = PlotGraph.GetTheRestOfTheString(OpL,3);
        SetCommand(eve,od);
       }
       else if (sm.equalsIgnoreCase("addcmd"))
       {
        if (st.countTokens()  < 2)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + sm);
         return false;
        }  
        String eve = PlotGraph.RMacros(st.nextToken());
        if (!IsValidEvent(eve))
        {
         PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + eve);
         return false;            
        }
        od = PlotGraph.GetTheRestOfTheString(OpL,3);
        AddCommand(eve,od);
       }
       else if (sm.equalsIgnoreCase("clscmd"))
       {
        if (st.countTokens()  < 1)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + sm);
         return false;
        }  
        String eve = PlotGraph.RMacros(st.nextToken());        
        // "*" clears every script without checking event names.
        if (eve.equals("*"))
        {
           m_hcmd_events.clear();           
        }
        else
        {
            if (!IsValidEvent(eve))
            {
             PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + eve);
             return false;            
            }
            ClsCommand(eve);
        }
       }        

       else  if (sm.equalsIgnoreCase("exec"))
       {
        if (st.countTokens()  < 1)
        {
         PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + sm);
         return false;
        }                                                  
        String event = PlotGraph.RMacros(st.nextToken());
        if (IsValidEvent(event) == false) 
         {
          PlotGraph.SetError(toString() +": event does not exit:" + event);
          return false;          
         }
        // Runs the script on demand; unlike a point change, _P_ and the coordinate variables are
        // not refreshed first.
        ExecuteEvent(event,event);            
       }            
       else
       {
          // Unknown sub-commands are reported and return false.
          PlotGraph.SetError(GetSType() + "." + m_name + " command error, shape  option does not exist:" + sm);
          return false;              
       }
       return true;     
    }
    /**
     * Rotates each point about pc's position by angle through PlotGraph.RotatePoint. pc is not
     * updated between the four setters, so all four share one center, and each setter may fire the
     * points event.
     */
    public void Rotate(double angle)
    {
        PointClick p;
        // One PointClick is reused as the input for all four rotations.
        p = new PointClick(0.0,0.0);
        p.SetCoor(m_x0,m_y0);        
        PointClick rp;
        rp = PlotGraph.RotatePoint( p,pc.GetX(),pc.GetY(), angle);
        SetPoint0( rp.X() ,rp.Y());        
        p.SetCoor(m_x1,m_y1);
        rp = PlotGraph.RotatePoint(p ,pc.GetX(),pc.GetY(), angle);
        SetPoint1( rp.X() ,rp.Y());
        p.SetCoor(m_x2,m_y2);
        rp = PlotGraph.RotatePoint(p,pc.GetX(),pc.GetY(), angle);
        SetPoint2( rp.X() ,rp.Y());
        p.SetCoor(m_x3,m_y3);
        rp = PlotGraph.RotatePoint(p,pc.GetX(),pc.GetY(), angle);
        SetPoint3( rp.X() ,rp.Y());

    }    
   /**
    * Replaces an event's script. Blank text is ignored, leaving any existing script intact, and
    * each '#' becomes a line break.
    */
   public void SetCommand(String EventName, String CommandOnEvent)
   {
     if (CommandOnEvent.trim().length() == 0) return;
     String cmd = CommandOnEvent.replace('#','\n');
     if (m_hcmd_events.containsKey(EventName) == true)
      {
        m_hcmd_events.remove(EventName);
      }
      m_hcmd_events.put(EventName,cmd);
   }     
    /**
     * Stores the width with its sign dropped, so -3 gives 3.
     */
    public void SetWide(int ww) {
        m_wide = Math.abs(ww);
        if (ww == 0) {
            int defaultWide = 1;
        }
    }
    
    /**
     * The arguments are offsets added to every point: displacing by (2,-1) moves (1,1) to (3,0).
     */
    public void Displace(double newx, double newy) {
      SetPoints(m_x0+newx,m_y0+newy,m_x1+newx,m_y1+newy,m_x2+newx,m_y2+newy, m_x3+newx,m_y3+newy);
    }    
    
    /**
     * Samples the curve from the handles' GetDPoint positions with the same point mapping as
     * painting, then converts each vertex back through PlotGraph.GetLx and GetLy. Returns null
     * when inc exceeds 0.05.
     */
    public static Double[] GetArrayUniBezier(Shape_Point P0, Shape_Point P1, Shape_Point P2 , Shape_Point P3 , double inc)
    {

            Point P0Doble  = new Point(P1.GetDPoint().x, P1.GetDPoint().y);
            Point P3Doble = new Point(P2.GetDPoint().x, P2.GetDPoint().y);
            Polygon p = GetPolygonUniBezier(P0Doble, 
                         new Point(P0.GetDPoint().x, P0.GetDPoint().y) , 
                         new Point(P3.GetDPoint().x, P3.GetDPoint().y)  ,  P3Doble, inc);
             if (p == null) return null;
             // interleaved logical x,y coordinates of the polygon vertices
             Double arrayreal[] = new Double[p.npoints*2];
             int nealem =0;
             int 
             idd =0;
             // The array length is twice the vertex count, so the loop stops exactly after the
             // last vertex's pair.
             while (nealem+1 < arrayreal.length)
             {
             arrayreal[nealem] = new Double( PlotGraph.GetLx( p.xpoints[idd]));
             arrayreal[nealem+1] = new Double( PlotGraph.GetLy( p.ypoints[idd]));
             nealem += 2;
             idd++;
             }
             return arrayreal;

    }      

}
