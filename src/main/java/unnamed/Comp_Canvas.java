package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

//****************************************************************************************
/**
 *
 * Canvas component
 *
 */
//****************************************************************************************
public class Comp_Canvas extends Canvas
                         implements QnCustomComponent,
                                    MouseListener,
                                    MouseMotionListener,
                                    QueenLoadableComponent,
                                    ComponentListener
{

  //--------------------------------------------------------------------------------
  //
  // PRIVATE DATA
  //
  //--------------------------------------------------------------------------------

  private String                   m_name = "";
  private Hashtable               m_hcmd_events = new Hashtable ();      // cmd events
  private Vector                   m_vdraws = new Vector ();              // list of names draws
  private Vector                   m_vformdraw = new Vector ();           // draw forms
  private Vector                   m_vxor = new Vector ();
  private Hashtable               m_hstring = new Hashtable ();          // list of text and images
  private Hashtable               m_himage = new Hashtable ();           // list of images
  private Hashtable               m_hgroups = new Hashtable ();

  static final int         POLYLINES = 1;
  static final int         POLYGON = 2;
  static final int         FILLPOLYGON = 3;
  static final int         BEZIER1 = 4;
  static final int         BEZIER2 = 5;
  static final int         BEZIER3 = 6;
  static final int         BEZIER4 = 7;
  static final int         CIRCLE = 8;
  static final int         FILLCIRCLE = 9;
  static final int         OVAL = 10;
  static final int         FILLOVAL = 11;
  static final int         RECTANGLE = 12;
  static final int         FILLRECTANGLE = 13;
  static final int         ROUNDRECTANGLE = 14;
  static final int         FULLROUNDRECTANGLE = 15;
  static final int         ARROW1 = 16;
  static final int         ARROW2 = 17;
  static final int         ARROW3 = 18;
  static final int         ARROW4 = 19;
  static final int         ARROW5 = 20;
  static final int         LINE1 = 21;
  static final int         LINE2 = 22;
  static final int         LINE3 = 23;
  static final int         RECGRADIENT1 = 24;
  static final int         RECGRADIENT2 = 25;
  static final int         OVALGRADIENT = 26;
  static final int         TRIANGLE1 = 27;
  static final int         TRIANGLE2 = 28;
  static final int         TRIANGLE3 = 29;
  static final int         TRIANGLE4 = 30;
  static final int         FILLTRIANGLE1 = 31;
  static final int         FILLTRIANGLE2 = 32;
  static final int         FILLTRIANGLE3 = 33;
  static final int         FILLTRIANGLE4 = 34;
  static final int         PENTAGON = 35;
  static final int         FILLPENTAGON = 36;
  static final int         STAR = 37;
  static final int         FILLSTAR = 38;
  static final int         MULTISTAR = 39;
  static final int         FILLMULTISTAR = 40;
  static final int         RHOMBUS1 = 41;
  static final int         FILLRHOMBUS1 = 42;
  static final int         RHOMBUS2 = 43;
  static final int         FILLRHOMBUS2 = 44;
  static final int         VERTICALLINES1 = 45;
  static final int         VERTICALLINES2 = 46;
  static final int         VERTICALLINES3 = 47;
  static final int         HORIZONTALLINES1 = 48;
  static final int         HORIZONTALLINES2 = 49;
  static final int         HORIZONTALLINES3 = 50;
  static final int         SQUARTPLANE1 = 51;
  static final int         SQUARTPLANE2 = 52;
  static final int         SQUARTPLANE3 = 53;
  static final int         SQUARTPLANE4 = 54;
  static final int         CONCENTRICCIRCLE1 = 55;
  static final int         CONCENTRICCIRCLE2 = 56;
  static final int         CONCENTRICCIRCLE3 = 57;
  static final int         CONCENTRICCIRCLE4 = 58;
  static final int         CONCENTRICCIRCLE5 = 59;
  static final int         CONCENTRICCIRCLE6 = 60;
  static final int         CONCENTRICCIRCLE7 = 61;
  static final int         CONCENTRICCIRCLE8 = 62;
  static final int         VERTICALCELLS1 = 63;
  static final int         VERTICALCELLS2 = 64;
  static final int         VERTICALCELLS3 = 65;
  static final int         VERTICALCELLS4 = 66;
  static final int         HORIZONTALCELLS1 = 67;
  static final int         HORIZONTALCELLS2 = 68;
  static final int         HORIZONTALCELLS3 = 69;
  static final int         HORIZONTALCELLS4 = 70;
  static final int         CELLS1 = 71;
  static final int         CELLS2 = 72;
  static final int         CELLS3 = 73;
  static final int         CELLS4 = 74;
  static final int         IMAGE1 = 75;
  static final int         IMAGE2 = 76;
  static final int         AXES1 = 77;
  static final int         AXES2 = 78;
  static final int         AXES3 = 79;
  static final int         AXES4 = 80;
  static final int         AXES5 = 81;
  static final int         AXES6 = 82;
  static final int         AXES7 = 83;
  static final int         AXES8 = 84;
  static final int         RECTANGULARGRAPH = 85;
  static final int         POLARGRAPH = 86;
  static final int         PARAMETRICGRAPH = 87;
  static final int         ANGLE1 = 88;
  static final int         ANGLE2 = 89;
  static final int         FILLANGLE1 = 90;
  static final int         FILLANGLE2 = 91;
  static final int         CAKECHART1 = 92;
  static final int         CAKECHART2 = 93;
  static final int         BARCHART1 = 94;
  static final int         BARCHART2 = 95;
  static final int         POINT1 = 96;
  static final int         POINT2 = 97;
  static final int         PLOT1 = 98;
  static final int         PLOT2 = 99;
  static final int         PLOT3 = 100;
  static final int         STRING1 = 101;
  static final int         STRING2 = 102;
  static final int         STRING3 = 103;
  static final int         STRING4 = 104;
  static final int         SQUART1 = 105;
  static final int         SQUART2 = 106;
  static final int         SQUART3 = 107;
  static final int         SQUART4 = 108;
  static final int         BUBBLE1 = 109;
  static final int         BUBBLE2 = 110;
  static final int         BUBBLE3 = 111;
  static final int         PIXEL1 = 112;
  static final int         PIXEL2 = 113;
  static final int         PIXEL3 = 114;
  /**
   * Highest valid form code; it must equal the last constant above and the length of m_formnames.
   */
  static final int         MAXFORM = 114;
  /**
   * Forms from this value up to MAXFORM are placed by a single point; mouseReleased relies on this
   * ordering, so new point forms must be added at the end.
   */
  static final int         MINFORMPOINT = 96;
  static final int         MAXMULTIPOINT = 7;

  /**
   * Index is form code minus one, so the order must match the constants exactly.
   */
  static final String[] m_formnames = {"POLYLINES",
                                               "POLYGON",
                                               "FILLPOLYGON",
                                               "BEZIER1",
                                               "BEZIER2",
                                               "BEZIER3",
                                               "BEZIER4",
                                               "CIRCLE",
                                               "FILLCIRCLE",
                                               "OVAL",
                                               "FILLOVAL",
                                               "RECTANGLE",
                                               "FILLRECTANGLE",
                                               "ROUNDRECTANGLE",
                                               "FILLROUNDRECTANGLE",
                                               "ARROW1",
                                               "ARROW2",
                                               "ARROW3",
                                               "ARROW4",
                                               "ARROW5",
                                               "LINE1",
                                               "LINE2",
                                               "LINE3",
                                               "RECGRADIENT1",
                                               "RECGRADIENT2",
                                               "OVALGRADIENT",
                                               "TRIANGLE1",
                                               "TRIANGLE2",
                                               "TRIANGLE3",
                                               "TRIANGLE4",
                                               "FILLTRIANGLE1",
                                               "FILLTRIANGLE2",
                                               "FILLTRIANGLE3",
                                               "FILLTRIANGLE4",
                                               "PENTAGON",
                                               "FILLPENTAGON",
                                               "STAR",
                                               "FILLSTAR",
                                               "MULTISTAR",
                                               "FILLMULTISTAR",
                                               "RHOMBUS1",
                                               "FILLRHOMBUS1",
                                               "RHOMBUS2",
                                               "FILLRHOMBUS2",
                                               "VERTICALLINES1",
                                               "VERTICALLINES2",
                                               "VERTICALLINES3",
                                               "HORIZONTALLINES1",
                                               "HORIZONTALLINES2",
                                               "HORIZONTALLINES3",
                                               "SQUARTPLANE1",
                                               "SQUARTPLANE2",
                                               "SQUARTPLANE3",
                                               "SQUARTPLANE4",
                                               "CONCENTRICCIRCLE1",
                                               "CONCENTRICCIRCLE2",
                                               "CONCENTRICCIRCLE3",
                                               "CONCENTRICCIRCLE4",
                                               "CONCENTRICCIRCLE5",
                                               "CONCENTRICCIRCLE6",
                                               "CONCENTRICCIRCLE7",
                                               "CONCENTRICCIRCLE8",
                                               "VERTICALCELLS1",
                                               "VERTICALCELLS2",
                                               "VERTICALCELLS3",
                                               "VERTICALCELLS4",
                                               "HORIZONTALCELLS1",
                                               "HORIZONTALCELLS2",
                                               "HORIZONTALCELLS3",
                                               "HORIZONTALCELLS4",
                                               "CELLS1",
                                               "CELLS2",
                                               "CELLS3",
                                               "CELLS4",
                                               "IMAGE1",
                                               "IMAGE2",
                                               "AXES1",
                                               "AXES2",
                                               "AXES3",
                                               "AXES4",
                                               "AXES5",
                                               "AXES6",
                                               "AXES7",
                                               "AXES8",
                                               "RECTANGULARGRAPH",
                                               "POLARGRAPH",
                                               "PARAMETRICGRAPH",
                                               "ANGLE1",
                                               "ANGLE2",
                                               "FILLANGLE1",
                                               "FILLANGLE2",
                                               "CAKECHART1",
                                               "CAKECHART2",
                                               "BARCHART1",
                                               "BARCHART2",
                                               "POIN1",
                                               "POIN2",
                                               "PLOT1",
                                               "PLOT2",
                                               "PLOT3",
                                               "STRING1",
                                               "STRING2",
                                               "STRING3",
                                               "STRING4",
                                               "SQUART1",
                                               "SQUART2",
                                               "SQUART3",
                                               "SQUART4",
                                               "BUBBLE1",
                                               "BUBBLE2",
                                               "BUBBLE3",
                                               "PIXEL1",
                                               "PIXEL2",
                                               "PIXEL3"};



  private Vector                   m_vcolordraw = new Vector ();         // list of colors
  private Vector                   m_vxorcolordraw = new Vector ();      // list of xor colors
  private Polygon                 m_polygon_tmp;                      // temporary polygon to add draws

  private boolean                  m_enabled = true;
  private boolean                  m_xor = false;
  private boolean                  m_drawing = false;
  private boolean                  m_auto_draw = true;
  private boolean                  m_indraw = false;

  private int                     m_w = 0;
  private int                     m_h = 0;

  private Color                   m_color = Color.black;
  private Color                   m_xorcolor = Color.white;
  private int                     m_form = POLYLINES;
  private int                     m_count = 1;
  private int                     m_mousenum = 3;

  //--------------------------------------------------------------------------------
  //
  // SetState
  //
  //--------------------------------------------------------------------------------

  /**
  * Set an identification name to this widget
  */
  public void SetName (String name)
  {
    // Macros in the name are expanded once here; the expanded text is what appears in error
    // messages and is passed to commands.
    m_name = PlotGraph.RMacros (name);
  };

  //--------------------------------------------------------------------------------
  //
  // INTERFAZ: ComponentListener
  //
  //--------------------------------------------------------------------------------

  /**
  * Update the state variables and execute the "shown" event
  */
  public void componentShown(ComponentEvent e)
  {
    // State variables are refreshed before the event so the "shown" command reads current values.
    SetStateVariables ();

    ExecuteEvent ("shown");
  };

  //--------------------------------------------------------------------------------
  //
  // SetImage
  //
  //--------------------------------------------------------------------------------

  /**
  * Change the image of an IMAGE draw in the canvas
  *
  * @param nimagedraw Index of the draw
  * @param imageline Image file
  */
  public void SetImage  (int nimagedraw, String imageline)
  {
    imageline = PlotGraph.RMacros (imageline).trim ();
    // An empty or whitespace-only file name is ignored silently, without setting an error.
    if (imageline.length () == 0) return;

    try
    {
      // An index outside the list throws and is reported as "index out range" by the catch below.
      int iform = ((Integer) m_vformdraw.elementAt (nimagedraw)).intValue ();
      if (iform != IMAGE1 && iform != IMAGE2)
      {
        PlotGraph.SetError (GetType () +  "." + this.m_name + ": error, the draw is not a IMAGE");
        return;
      }

      Image ig = QnCustomWindow.GetImageFromFile (imageline);
      // A missing image or an error raised while loading leaves the previous image and file name
      // unchanged.
      if (ig == null || PlotGraph.HasTopError ()) return;


      // Remove it
      m_hstring.remove (m_vdraws.elementAt (nimagedraw));
      m_himage.remove (m_vdraws.elementAt (nimagedraw));

      // Add it
      m_himage.put (m_vdraws.elementAt (nimagedraw), (ig));
      m_hstring.put (m_vdraws.elementAt (nimagedraw), (imageline));
    }
    catch (Exception e)
    {
      PlotGraph.SetError (GetType () +  "." + this.m_name + ": error when changing Image, index out range");
      return;
    }
  };

  //--------------------------------------------------------------------------------
  //
  // INTERFAZ: ComponentListener
  //
  //--------------------------------------------------------------------------------

  /**
  * Update dimensions
  */
  public void componentResized(ComponentEvent e)
  {
    // Size is cached before SetStateVariables and the _W_ and _H_ variables so the "resized"
    // command sees the new dimensions.
    m_w = this.getSize ().width;
    m_h = this.getSize ().height;
    SetStateVariables ();

    PlotGraph.SetVariable("_W_", m_w);
    PlotGraph.SetVariable("_H_", m_h);
    ExecuteEvent ("resized");
  }

  //--------------------------------------------------------------------------------
  //
  // INTERFAZ: MouseListener, MouseMotionListener
  //
  //--------------------------------------------------------------------------------

  /**
   * Invocación a un evento de mouse
   *
   * @param m MouseEvent
   */
  public void mouseReleased (final MouseEvent m)
  {
    // A release reported at exactly (0,0) is ignored entirely: no draw change, no state variables,
    // no "released" event and no repaint.
    if (m.getX () == 0 && m.getY () == 0) return;

    if (m_auto_draw)
    {
      m_drawing = false;
      // Add the draw to the list without draw
      if (m_indraw)
      {
        m_indraw = false;
        // Modify the draw if is a line (form point selected or not)
        if (m_form <= BEZIER4)
        {
          m_polygon_tmp.addPoint (m.getX (), m.getY ());
          // The provisional draw is always the last one in the list, so deleting size()-1 removes
          // exactly it before the replacement is added.
          DeleteDraw (m_vdraws.size () - 1);
          AddDraw (m_polygon_tmp, true);
        }
        // Modify the draw if is a draw and the form point is not selected
        else if (m_form > BEZIER4 && m_form < MINFORMPOINT)
        {
          DeleteDraw (m_vdraws.size () - 1);
          Polygon p = m_polygon_tmp;
          m_polygon_tmp = new Polygon ();
          // Reads the first point of the old polygon, so m_polygon_tmp must hold at least one
          // point whenever m_indraw is true.
          m_polygon_tmp.addPoint (p.xpoints[0], p.ypoints[0]);
          m_polygon_tmp.addPoint (m.getX (), m.getY ());
          AddDraw (m_polygon_tmp, true);
        }
         // Modify the draw if is a draw and the form point is selected
        else if (m_form >= MINFORMPOINT)
        {
          DeleteDraw (m_vdraws.size () - 1);
          m_polygon_tmp = new Polygon ();
          m_polygon_tmp.addPoint (m.getX (), m.getY ());
          AddDraw (m_polygon_tmp, true);
        }
      }
      else
      {
        // New point
        DeleteDraw (m_vdraws.size () - 1);
        if (m_form >= MINFORMPOINT)
        {
          m_polygon_tmp = new Polygon ();
          m_polygon_tmp.addPoint (m.getX (), m.getY ());
          AddDraw (m_polygon_tmp, true);
        }
      }
    }

    // State is updated after the draw list changes, so the "released" command sees the finished
    // draw.
    SetStateVariables (m);
    ExecuteEvent ("released");
    repaint ();
  }




  //--------------------------------------------------------------------------------
  //
  // ReadPlaneDraws
  //
  //--------------------------------------------------------------------------------

  /**
  * Read an ASCII file made of lines. Every line is:
  *   x,y,error,highlight
  * The draw is formed with all the points together. If x,y=0,0 a line finishes and another
  *   new starts. And so on...
  * The lines are added as black polylines without xor; the previous attributes are restored
  *   afterwards.
  *
  * @param sFileName File name to load
  */
  public void ReadPlaneDraws (String sFileName)
  {
    // Check params
    sFileName = PlotGraph.RMacros (sFileName).trim ();
    if (sFileName.length () == 0)
    {
      PlotGraph.SetError (GetType () +  "." + this.m_name + ": Error, file name missing");
      return;
    }

    // Get file name absolute and check
    String sFormattedFile = PlotGraph.GetFormattedPath (sFileName, PlotGraph.GetDrawsDirectory (), ".drw");
    if (PlotGraph.HasTopError ()) return;

    // Read the file
    String sFile = PlotGraph.ReadFile (sFormattedFile);
    if (PlotGraph.HasTopError ()) return;
    // A file holding only whitespace counts as empty and is reported as an error.
    if (sFile.trim ().length () == 0)
    {
      PlotGraph.SetError (GetType () +  "." + this.m_name + ": file empty:" + sFormattedFile);
      return;
    }

    StringTokenizer st = new StringTokenizer (sFile, "\n");
    StringTokenizer st_line;

    String sX = "";
    String sY = "";
    String sError = "";
    String sHighligh = "";
    String sGradient = "";
    double dX = 0;
    double dY = 0;
    int i = 0;

    boolean bOldXOR = m_xor;
    Color cOldColor = m_color;
    Color cOldColorXOR = m_xorcolor;
    int iOldForm = m_form;
    Polygon pol = new Polygon ();

    PlotGraph.SetLogicalCoor ();

    while (st.hasMoreTokens ())
    {
      String sLine = st.nextToken ();
      // Lines starting with "//" or "rem " (any case) are skipped before the field count check, so
      // comments may hold any number of commas.
      if (sLine.startsWith ("//") || sLine.toLowerCase ().startsWith ("rem ")) continue;

      st_line = new StringTokenizer (sLine, ",");
      // Every data line must split into exactly four comma fields; the error and highlight fields
      // are read but not used. The first bad line stops the load and leaves polylines already
      // added in place.
      if (st_line.countTokens () != 4)
      {
        PlotGraph.SetError (GetType () +  "." + this.m_name + ": error, Wrong fromat file :" + sFormattedFile);
        // This early return skips the restore at the end, so colour, xor colour, xor flag and form
        // stay as black, white, false and polylines if any line was added before the bad one.
        return;
      }

      sX = st_line.nextToken ();
      sY = st_line.nextToken ();
      sError = st_line.nextToken ();
      sHighligh = st_line.nextToken ();

      try
      {
        dX = Double.valueOf (sX).doubleValue ();
        dY = Double.valueOf (sY).doubleValue ();
      }
      catch (Exception e)
      {
        PlotGraph.SetError (GetType () +  "." + this.m_name + ": error, Wrong fromat file :" + sFormattedFile);
        // Same as above: a number that fails to parse returns without restoring the previous
        // drawing attributes.
        return;
      }

      // Because i stays 0 for the whole loop, any "0,0" line ends the current polyline; a polyline
      // is added only if it has at least two points, so a single stray point before a separator is
      // dropped.
      if (dX == 0 && dY == 0 && i == 0)
      {
        if (pol.npoints > 1)
        {
          m_color = Color.black;
          // Form 1 is POLYLINES; the attributes are forced before each AddDraw because the new
          // draw takes the current colour, form and xor settings.
          m_form = 1;
          m_xor = false;
          m_xorcolor = Color.white;
          AddDraw (pol, true);
        }
        pol = new Polygon ();
      }
      else
      {
        // File values are logical coordinates converted to pixels by PlotGraph after
        // SetLogicalCoor, so the canvas mapping in effect at load time decides the placement.
        pol.addPoint (PlotGraph.GetDx (dX), PlotGraph.GetDy (dY));
      }
    }

    // The points collected after the last "0,0" line are never added; a file must end with a "0,0"
    // line to keep its final polyline.
    m_xor = bOldXOR;
    m_color = cOldColor;
    m_xorcolor = cOldColorXOR;
    m_form = iOldForm;
  };

  //--------------------------------------------------------------------------------
  //
  // ExecuteEvent
  //
  //--------------------------------------------------------------------------------

  /**
   * Execute an event
   *
   * @param sEventName Cmd name
   * @return TRUE is found. Otherwise FALSE
   */
  public boolean ExecuteEvent (String sEventName)
  {
    return ExecuteEvent (sEventName, sEventName);
  }


  //--------------------------------------------------------------------------------
  //
  // INTERFAZ: MouseListener
  //
  //--------------------------------------------------------------------------------

  /**
  * Update the state variables and execute the "exit" event
  */
  public void mouseExited(MouseEvent e)
  {
    SetStateVariables (e);
    ExecuteEvent ("exit");
  };


  //--------------------------------------------------------------------------------
  //
  // ExecuteEvent
  //
  //--------------------------------------------------------------------------------

  /**
   * Execute an event
   *
   * @param sEventName Cmd name
   * @param sEventEvent Cmd event name
   * @return TRUE is found the cmd name. Otherwise FALSE
   */
  public boolean ExecuteEvent (String sEventName, String sEventEvent)
  {
    // Returns false when no command is registered for the name, but true when one exists and the
    // widget is disabled, so true means "found", not "executed".
    if (m_hcmd_events.size () == 0) return false;
    if (!m_hcmd_events.containsKey (sEventName)) return false;
    if (!m_enabled) return true;
    // The second argument is unused here; the command registered under the first name runs with
    // this widget's name as its source.
    PlotGraph.ExecuteCommand ((String) m_hcmd_events.get (sEventName), m_name);
    return true;
  }


  //--------------------------------------------------------------------------------
  //
  // XorColorDraw
  //
  //--------------------------------------------------------------------------------

  /**
  * Change the xor color of a draw
  *
  * @param nDraw Number of xor draw
  * @param colour New colour
  * @see #AddDraw
  */
  public void XorColorDraw (int nDraw, Color colour)
  {
    try
    {
      // Remove then insert keeps the list length and the positions of other draws; an out of range
      // index throws before anything changes.
      m_vxorcolordraw.removeElementAt (nDraw);
      m_vxorcolordraw.insertElementAt (colour, nDraw);
    }
    catch (Exception e)
    {
      PlotGraph.SetError (GetType () +  "." + this.m_name + ": Error when changing color: invalid index");
      return;
    }
  };

};
