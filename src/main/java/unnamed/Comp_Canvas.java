/*
 * Keeps an ordered list of shapes on an AWT canvas and paints them in list order through
 * DrawPolygon. Each shape is a java.awt.Polygon of anchor points plus a form code, pen colour, xor
 * flag and xor colour. Scripts drive the canvas through ExecuteCommand, which parses a command
 * name and expression arguments, turns 1-based script numbers into 0-based indexes and calls the
 * add, edit, group, read and write methods. With auto-draw on, mousePressed appends a provisional
 * draw, mouseDragged reshapes it and mouseReleased replaces it with the final draw that raises
 * newdraw. Texts and images live in hashtables keyed by the Polygon object, and groups hold the
 * Polygon objects themselves, so any method that swaps in a new polygon must move those entries
 * too.
 */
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
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;
import java.util.Enumeration;
import java.util.Collections;
import edu.hws.jcm.functions.ExpressionFunction;
import java.awt.Font;
import java.awt.AWTEvent;
import java.awt.Dimension;

//============================
// Drawing Canvas: Comp_Canvas
//
/**
 * Each draw is one index shared by five parallel vectors (polygon, color, form, xor flag, xor
 * color). Every add or delete must touch all five at the same index, or the attributes of later
 * draws shift onto the wrong polygon.
 */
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

  //=============================================================================
  // Name of the component
  private String                   m_name = "";
  // Commands to execute on events
  private Hashtable               m_hcmd_events = new Hashtable ();      // cmd events
  //Draws: Polygons
    /**
     * The draws are held in insertion order, and script indexes refer to this order, starting from
     * 1.
     */
  // buffer to store the trays.
  private Vector                   m_vdraws = new Vector ();              // list of names draws
  //Forms of the draws (Integers)
  private Vector                   m_vformdraw = new Vector ();           // draw forms
  //True if the draw is xor
  private Vector                   m_vxor = new Vector ();
  //Strings with the draws
  private Hashtable               m_hstring = new Hashtable ();          // list of text and images
  /**
   * Holds the loaded Image for a draw, keyed by that draw's Polygon object; only SetImage adds
   * entries, for IMAGE1 or IMAGE2 draws. A draw with no entry here is painted as a labelled
   * placeholder box. ScaleDraw and ChangePoint move the entry when they swap in a new polygon, and
   * DeleteDraw and FormDraw remove it.
   */
  private Hashtable               m_himage = new Hashtable ();           // list of images
  //Groups: vectors with draws
    /**
     * Maps a group name to the Vector of draw objects that belong to it.
     */
  // hashtable formed by gruops.
  private Hashtable               m_hgroups = new Hashtable ();

  /**
   * Form codes run from 1 to 114 with no gaps, and each code is the position of its name in
   * m_formnames plus one. GetCodeForm and GetFormName convert on that basis, and DrawPolygon
   * switches on the literal numbers, so a renumbered code must change in all three places.
   */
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
   * Equal to the last code, PIXEL3. IsValidFormCode tests the same bound with the literal 114 and
   * the lastform command reports 114, so adding forms means changing those as well.
   */
  static final int         MAXFORM = 114;
  /**
   * Forms from this code upward are anchored on one point. The mouse handlers keep only the latest
   * pointer position for them, not a start point and an end point.
   */
  static final int         MINFORMPOINT = 96;
  /**
   * Same value as BEZIER4. mouseDragged compares the form with a literal 7 to decide that every
   * sampled drag point is kept, which covers the polyline, polygon and four Bezier forms.
   */
  static final int         MAXMULTIPOINT = 7;

  /**
   * Name table indexed by code minus one: "CIRCLE" sits at index 7 and so is code 8. WriteDraws
   * and GetListDraw store these names, not numbers, and ReadDraws maps them back through
   * GetCodeForm. Renaming an entry therefore makes files written before fail to load with an
   * invalid form name error. Lookups go by the names here, some of which differ from the constant
   * identifiers above.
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



  //Colors of the draws
  private Vector                   m_vcolordraw = new Vector ();         // list of colors
  //XorColors of the draws
  private Vector                   m_vxorcolordraw = new Vector ();      // list of xor colors
  //save when button is pressed
  private Polygon                 m_polygon_tmp;                      // temporary polygon to add draws

  /**
   * Gates script execution. While false, ExecuteEvent still reports true for an event that has a
   * command bound, but runs nothing. The enabled and disabled commands set it together with the
   * AWT enabled state.
   */
  private boolean                  m_enabled = true;
  // Flag to use XOR drawing.
  private boolean                  m_xor = false;
  /**
   * True from a press in auto-draw mode until the release. mouseDragged only adds or moves points
   * while it is set.
   */
  private boolean                  m_drawing = false;
  // Flag to use the autodrawing.
  private boolean                  m_auto_draw = true;
  /**
   * Set by every mouseDragged call and read and cleared by mouseReleased, which uses it to tell a
   * drag from a plain click when finishing the provisional draw.
   */
  private boolean                  m_indraw = false;

  //===============================
  //Canvas size
  private int                     m_w = 0;
  /**
   * m_w and m_h hold the requested size from setSize or a SIZE line, and the real size after a
   * resize event. getPreferredSize returns them only when both are positive.
   */
  private int                     m_h = 0;

  /**
   * Pen colour that AddDraw copies into each new draw. Changing it later does not affect existing
   * draws, which keep their own entry in m_vcolordraw.
   */
  private Color                   m_color = Color.black;
  /**
   * Second colour copied into each new draw. Besides xor painting, DrawPolygon uses it as the
   * alternate stripe, checker and ring colour, gradient end colour, grid line colour and text
   * colour for some forms.
   */
  private Color                   m_xorcolor = Color.white;
  //Default form
  //1 line default
  // Form that is will connect.
  private int                     m_form = POLYLINES;
  /**
   * Drag sampling counter: mouseDragged keeps a point only when m_count is a multiple of
   * m_mousenum, then resets it to 1. With m_mousenum 3, the first two drag events after a press
   * raise the count to 2 and 3, and the third is kept. The cycle repeats, so one drag event in
   * three adds a point.
   */
  private int                     m_count = 1;
  // Number used by the mouse
                                                                // to generate events.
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
    // The name goes through macro replacement before it is kept. It prefixes every error message
    // and is published as _COMP_ before events run.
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
    // State variables are refreshed first, so the shown script sees this canvas's name in _COMP_
    // and its current form in _FORM_.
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
    // Macros are expanded and the path trimmed. An empty path returns at once with no error,
    // leaving the draw's current image and text as they are.
    imageline = PlotGraph.RMacros (imageline).trim ();
    if (imageline.length () == 0) return;

    try
    {
      // nimagedraw is a 0-based index; the imagedraw command subtracts 1. An out-of-range index
      // makes elementAt throw, and the catch below reports it as an index error.
      int iform = ((Integer) m_vformdraw.elementAt (nimagedraw)).intValue ();
      if (iform != IMAGE1 && iform != IMAGE2)
      {
        PlotGraph.SetError (GetType () +  "." + this.m_name + ": error, the draw is not a IMAGE");
        return;
      }

      // The new image is loaded before anything is removed. A failed load, or an error already
      // pending, therefore leaves the draw with its previous image and path.
      Image ig = QnCustomWindow.GetImageFromFile (imageline);
      if (ig == null || PlotGraph.HasTopError ()) return;


      // Remove it
      m_hstring.remove (m_vdraws.elementAt (nimagedraw));
      m_himage.remove (m_vdraws.elementAt (nimagedraw));

      // Add it
      m_himage.put (m_vdraws.elementAt (nimagedraw), (ig));
      // The path is also stored as the draw's text. WriteDraws and GetListDraw then write it after
      // the points, and ReadDraws can hand it back to SetImage when the file is loaded.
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
    // The actual component size replaces m_w and m_h here. A later getPreferredSize therefore
    // reports the size the layout gave, not the one requested through setSize.
    m_w = this.getSize ().width;
    m_h = this.getSize ().height;
    SetStateVariables ();

    // _W_ and _H_ are set before the resized event runs, so its script can lay out draws for the
    // new size.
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
    // A release reported at exactly (0,0) is dropped: no state variables, no released event and no
    // change to the provisional draw. mousePressed and mouseDragged apply the same test.
    if (m.getX () == 0 && m.getY () == 0) return;

    // mousePressed has already appended a provisional draw without raising newdraw. Each branch
    // below deletes that last draw and, where a shape results, adds it again with the warning flag
    // on. newdraw then runs once with _I_ set to the draw's 1-based number, and the draw takes the
    // pen settings in force at release time.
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
          // Multi-point forms (codes 1 to 7) keep every point sampled during the drag. The release
          // point is appended as the last vertex before the draw is added again.
          m_polygon_tmp.addPoint (m.getX (), m.getY ());
          DeleteDraw (m_vdraws.size () - 1);
          AddDraw (m_polygon_tmp, true);
        }
        // Modify the draw if is a draw and the form point is not selected
        else if (m_form > BEZIER4 && m_form < MINFORMPOINT)
        {
          // Forms from 8 up to 95 are defined by two points: the press point, kept as the first
          // vertex, and the release point. Pressing at (10,10) and releasing at (60,40) stores
          // {(10,10),(60,40)}, whose 50 by 30 bounds size a RECTANGLE, OVAL or grid.
          DeleteDraw (m_vdraws.size () - 1);
          Polygon p = m_polygon_tmp;
          m_polygon_tmp = new Polygon ();
          m_polygon_tmp.addPoint (p.xpoints[0], p.ypoints[0]);
          m_polygon_tmp.addPoint (m.getX (), m.getY ());
          AddDraw (m_polygon_tmp, true);
        }
         // Modify the draw if is a draw and the form point is selected
        else if (m_form >= MINFORMPOINT)
        {
          // Single-point forms keep only the release position, so the shape lands where the button
          // is let go.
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
        // A click with no drag: the provisional draw is deleted, and only a single-point form is
        // added back at the release point. A click therefore makes no line or two-point shape.
        if (m_form >= MINFORMPOINT)
        {
          m_polygon_tmp = new Polygon ();
          m_polygon_tmp.addPoint (m.getX (), m.getY ());
          AddDraw (m_polygon_tmp, true);
        }
      }
    }

    // The released event and state variables run whether or not auto-draw is on, so scripts can
    // handle clicks on a canvas that does not draw by itself.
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
    // After macros and trimming, an empty name is reported as an error and nothing is read.
    if (sFileName.length () == 0)
    {
      PlotGraph.SetError (GetType () +  "." + this.m_name + ": Error, file name missing");
      return;
    }

    // Get file name absolute and check
    String sFormattedFile = PlotGraph.GetFormattedPath (sFileName, PlotGraph.GetDrawsDirectory (), ".drw");
    // GetFormattedPath resolves the name against the draws directory with ".drw" as the extension.
    // Any error it raises stops the load before the file is read.
    if (PlotGraph.HasTopError ()) return;

    // Read the file
    String sFile = PlotGraph.ReadFile (sFormattedFile);
    if (PlotGraph.HasTopError ()) return;
    // A file holding only whitespace is reported as an error, so an empty read never ends
    // silently.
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

    // The pen settings are saved because each stored line forces black, POLYLINES and no xor
    // through the fields AddDraw reads. They are put back after the loop.
    boolean bOldXOR = m_xor;
    Color cOldColor = m_color;
    Color cOldColorXOR = m_xorcolor;
    int iOldForm = m_form;
    Polygon pol = new Polygon ();

    PlotGraph.SetLogicalCoor ();

    while (st.hasMoreTokens ())
    {
      String sLine = st.nextToken ();
      // Lines starting with // or, in any letter case, with "rem " are comments and are skipped.
      if (sLine.startsWith ("//") || sLine.toLowerCase ().startsWith ("rem ")) continue;

      st_line = new StringTokenizer (sLine, ",");
      // Each data line must split into exactly four comma fields. The first two are parsed as
      // numbers and become the point; any other field count stops the load with a format error.
      if (st_line.countTokens () != 4)
      {
        PlotGraph.SetError (GetType () +  "." + this.m_name + ": error, Wrong fromat file :" + sFormattedFile);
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
        return;
      }

      // A 0,0 pair ends the current line: the polygon is stored if it has at least two points, and
      // a new empty one starts. Points after the last 0,0 pair stay in the unfinished polygon and
      // are not stored, so each line in the file has to be closed by a 0,0 pair. The rows 1,1 then
      // 2,2 then 0,0 add one two-point polyline.
      if (dX == 0 && dY == 0 && i == 0)
      {
        if (pol.npoints > 1)
        {
          // Each line read from the file becomes a black POLYLINES draw without xor, and AddDraw
          // raises newdraw for each one.
          m_color = Color.black;
          m_form = 1;
          m_xor = false;
          m_xorcolor = Color.white;
          AddDraw (pol, true);
        }
        pol = new Polygon ();
      }
      else
      {
        // File values go through PlotGraph.GetDx and GetDy before they become integer positions in
        // the polygon.
        pol.addPoint (PlotGraph.GetDx (dX), PlotGraph.GetDy (dY));
      }
    }

    // Restoring these leaves the pen settings as they were before the call.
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
    // The event name doubles as the command key.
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
    // Returns false when nothing is bound to the name, so callers can tell a missing binding from
    // an executed one. A disabled canvas returns true without running anything, because a binding
    // was found. The command text is passed to PlotGraph.ExecuteCommand together with this
    // canvas's name.
    if (m_hcmd_events.size () == 0) return false;
    if (!m_hcmd_events.containsKey (sEventName)) return false;
    if (!m_enabled) return true;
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
      // Removing then inserting at the same index keeps the vector's length, and so its alignment
      // with the other four vectors. A bad index throws at the removal, before anything changes,
      // and is reported.
      m_vxorcolordraw.removeElementAt (nDraw);
      m_vxorcolordraw.insertElementAt (colour, nDraw);
    }
    catch (Exception e)
    {
      PlotGraph.SetError (GetType () +  "." + this.m_name + ": Error when changing color: invalid index");
      return;
    }
  };



  //=============================================================
  //Writes draws into the file drawname in the draws directory
  public void WriteDraws(String drawname)
  {
    // Builds the whole file in memory. It holds a comment header listing every form name, one line
    // per draw in list order, the GROUP lines, then BACKGROUND and SIZE lines. ReadDraws parses
    // the same layout, and every header line starts with // so it skips them.
    String s="";
    //Si no hay draws no se escribe nada
    if (m_vdraws.size()==0){
      // An empty canvas is reported as an error and no file is written.
      PlotGraph.SetError(GetType()+"."+m_name+": Error when writting draws, canva emty");
      return;
    }
    s+="//=========================================\n";
    s+="//"+(new Date()).toString()+"\n";
    s+="//====================================\n";
    s+="// Canvas Draws\n";
    s+="// At this time the form list is next:\n";
    s+="//===============================================\n";
    for (int i=0;i<m_formnames.length;i++){
      s+="// "+m_formnames[i]+"\n";
    }
    s+="//===============================================\n";
    s+="// Line Format: color,xormode,xorcolor,formname,dx,dy...\n";
    s+="//===============================================\n";
    //Writing draws
    Polygon   pol;
    String    sc;
    int       color;
    int       xor;
    int       colorx;
    String    f;
    for (int i=0;i<m_vdraws.size();i++){
      pol=(Polygon)m_vdraws.elementAt(i);
      //Color of the item
      color=((Color)m_vcolordraw.elementAt(i)).hashCode();
      //XOR mode
      xor=0;
      // The xor flag is written as 1 or 0. Color.hashCode returns the packed ARGB value, so both
      // colour fields are plain ints, such as -65536 for opaque red, and ReadDraws rebuilds them
      // with new Color(int).
      if (((Boolean)m_vxor.elementAt(i)).booleanValue()==true)
        xor=1;
      //XOR color
      colorx=((Color)m_vxorcolordraw.elementAt(i)).hashCode();
      //Name of the form
      f=GetFormName(((Integer)m_vformdraw.elementAt(i)).intValue());

      // sc starts from all the text built so far. At the end of the pass, s is replaced by sc plus
      // this draw's line, so the text grows by one line per draw.
      sc=s+""+color+","+xor+","+colorx+","+f+",";
      //Points of the item'polygon
      for (int j=0;j<pol.xpoints.length;j++){
        //Points different from 0,0
        if (pol.xpoints[j]!=0 || pol.ypoints[j]!=0)
          sc+=pol.xpoints[j]+","+pol.ypoints[j]+",";
      }
      //Strings embounded with the draw
      if (!m_hstring.containsKey(pol) || ((String)m_hstring.get(pol)).trim().length()==0){
        //An emty line
        s=sc+"\n"; //Begin at the left
      }
      else{
        // The draw's stored text, such as a string, graph data or an image path, goes after the
        // last coordinate pair. ReadDraws reads it back by position for the IMAGE, STRING and
        // graph forms.
        s=sc+(String)m_hstring.get(pol)+"\n";
      }
    }
    //===================================================
    //Writting the group
    Enumeration  kenum=m_hgroups.keys();
    // Each group becomes a line "GROUP,name,i,j,..." holding the 1-based positions of its polygons
    // at writing time. "BACKGROUND,r g b" and "SIZE,w,h" follow. The text goes to the named file
    // in the draws directory, with ".txt" as the default extension.
    String k;
    //If there are groups writes it
    while (kenum.hasMoreElements()){
      k=(String)kenum.nextElement();
      s+="GROUP,"+k;
      //Draws of the group
      Vector v=(Vector)m_hgroups.get(k);
      for (int i=0;i<v.size();i++){
        pol=(Polygon)v.elementAt(i);
        //Draw index
        int t=m_vdraws.indexOf(pol)+1;
        // indexOf finds the polygon by identity, since Polygon keeps Object equality. The number
        // written is therefore the draw's current position, even after draws were moved or
        // deleted.
        if (t>=0){//The draw index is written
          s+=","+t;
        }
      }
      s+="\n";
    }
    //===================================================
    //Writing canvas background color
    s+="BACKGROUND,"+getBackground().getRed()+" "+getBackground().getGreen()+" "+getBackground().getBlue()+"\n";
    //Writing canvas size
    s+="SIZE,"+this.getSize().width+","+this.getSize().height+"\n";
    //Writting in directory draws
    PlotGraph.WriteFile(PlotGraph.GetFormattedPath(drawname,PlotGraph.GetDrawsDirectory(),".txt"),s);
  }

  //==========================================================
  //Gets the index of the draw where the point is
  public int GetDrawOnCoor(int x, int y)
  {
    Polygon pol;
    //For each draw
    for (int i=m_vdraws.size()-1;i>=0;i--){
      // The search runs from the last draw down because later draws are painted over earlier ones,
      // so the topmost draw under the point is found first; -1 means none. Polygon.contains tests
      // the area enclosed by the stored points, not the painted shape. A draw stored as two anchor
      // points encloses no area and is never hit.
      pol=((Polygon)m_vdraws.elementAt(i));
      if (pol.contains(x,y))
        return i;
    }
    return -1;
  }

  //==================================================
  //Sets state variables: DX, DY,COMP,FORM
  private void SetStateVariables(MouseEvent e)
  {
    // _DX_ and _DY_ are pixel coordinates relative to the canvas, as MouseEvent reports them.
    PlotGraph.SetVariable("_DX_",e.getX());
    PlotGraph.SetVariable("_DY_",e.getY());
    SetStateVariables();
  }

  //===================================================
  private void SetDeleteVariables(int i)
  {
    // _I_ receives the 1-based number of the deleted draw, or 0 after every draw was cleared.
    SetStateVariables();
    PlotGraph.SetVariable("_I_",i);
  }

  //=====================================
  public void setSize(int w,int h)
  {
    // Overrides Component.setSize without calling it, so only the requested size is kept, with
    // negatives made positive: -200,100 becomes 200,100. The parent is invalidated and validated
    // so its layout asks getPreferredSize again. With no parent, the size takes effect only when
    // the canvas is laid out.
    m_w=Math.abs(w);
    m_h=Math.abs(h);
    if (super.getParent()!=null){
      super.getParent().invalidate();
      super.getParent().validate();
    }
  }

  //=======================================
  //Sets state variables
  private void SetStateVariables()
  {
    // _COMP_ holds the canvas name and _FORM_ the current pen form code, so a script run from an
    // event can tell which canvas and form raised it.
    PlotGraph.AddStrVar("_COMP_",m_name);
    PlotGraph.SetVariable("_FORM_",m_form);
  }

  //Removes a Group
  public void UnGroup(String gname)
  {
    // Only the group entry is removed; the draws that belonged to it stay on the canvas.
    gname=PlotGraph.RMacros(gname);
    //Exists the group?
    if (!m_hgroups.containsKey(gname)){
      PlotGraph.SetError(GetType()+":"+m_name+" command error, group does not exist:"+gname);
      return;
    }
    m_hgroups.remove(gname);
  }

  //=================================================================
  //Adds a draw from an array of numbers (Doubles)
  public int AddDrawFromArray(Double[] x,int form)
  {
    //Valid form
    if (!IsValidFormCode(form))
      return -1;
    // Consecutive elements form x,y pairs truncated to int, and an odd trailing element is
    // ignored: [10.7, 20.2, 30, 40, 5] gives (10,20) and (30,40). The new draw raises newdraw. An
    // invalid form code returns -1 before anything is added.
    Polygon pol=new Polygon();
    for (int i=0;(i+1)<x.length;i+=2){
      pol.addPoint((int)x[i].doubleValue(),(int)x[i+1].doubleValue());
    }
    return AddDraw(pol,true,form);
  }

  //Returns the component who creates it
  public String About()
  {
    return "Drawing Canvas:"+GetType()+"\nVersion: 1.0"+"\nAuthor: Sample Writer"+"\nemail: writer@mail.example"+"\nDate:  April 2004";
  }
  //Returns true if the form code is valid
  public boolean IsValidFormCode(int code)
  {
    // Accepts exactly 1 to 114, the codes that have names and a case in DrawPolygon. 0, which
    // GetCodeForm returns for unknown names, is rejected.
    if (code>0 && code<=114)
      return true;
    return false;
  }

  //=======================================================
  //Setup methods, to charge the state.
  //Arguments: Width,Height
  public boolean SetUpInstance(String args)
  {
    // The arguments are a width and a height, given as expressions. With fewer than two tokens
    // nothing is set, and the call counts as a success.
    StringTokenizer st=new StringTokenizer(args);
    if (st.countTokens()<2)
      return true;
    // Each value is truncated to int and made positive. The expression error is checked after the
    // conversion, and a failure returns false before setSize runs.
    int w=(int)PlotGraph.Eval(st.nextToken());
    //w cannot be <0
    w=Math.abs(w);
    if (PlotGraph.LookForErrorJep()){
      return false;
    }
    int h=(int)PlotGraph.Eval(st.nextToken());
    //h<0
    h=Math.abs(h);
    if (PlotGraph.LookForErrorJep()){
      return false;
    }
    setSize(w,h);
    if (PlotGraph.HasTopError())
      return false;
    return true;
  }

  //================================================
  //Sets a group
  public void SetGroup(String gname,int[] vi)
  {
    // vi holds 0-based indexes. The new group is built completely before the old entry is touched.
    // An invalid index stops with GetDraw's error and leaves any group of that name as it was,
    // while a repeated index puts the same polygon in twice.
    gname=PlotGraph.RMacros(gname);
    Polygon pol;
    Vector vd=new Vector();
    for (int i=0;i<vi.length;i++){
      //Gets the draw with index i
      pol=GetDraw(vi[i]);
      if (pol==null){
        return;
      }
      // The polygon objects themselves are stored, not their indexes, so a group keeps following
      // its draws when other draws are inserted, moved or deleted.
      vd.addElement(pol);
    }
    //Group with the same name are removed
    m_hgroups.remove(gname);
    // An existing group of the same name is replaced.
    m_hgroups.put(gname,vd);
  }

  //Locates the group at the point x,y
  public void LocateGroup(String gname,int x, int y)
  {
    gname=PlotGraph.RMacros(gname);
    //Exists the group?
    if (!m_hgroups.containsKey(gname)){
      PlotGraph.SetError(GetType()+":"+m_name+" command error, group does not exist:"+gname);
      return;
    }
    //Gets the first point of the first draw
    Polygon pol=(Polygon)((Vector)m_hgroups.get(gname)).elementAt(0); //Polygons
    // The offset moves the first point of the group's first draw onto (x,y), and DisplaceGroup
    // applies it to every member. A first point at (30,40) and a target of (100,100) shift the
    // whole group by (70,60). The group must hold at least one draw.
    x-=pol.xpoints[0];
    y-=pol.ypoints[0];
    DisplaceGroup(gname,x,y);
  }

  //==================================================
  public void mouseMoved(MouseEvent e)
  {
    // Pointer motion raises "move"; "moved" is the event for the component itself moving.
    SetStateVariables(e);
    ExecuteEvent("move");
  }


  //================================================
  // Gets the code of a form name, 0 if it does not exist
  //================================================
  public int GetCodeForm(String form)
  {
    // The name is macro-expanded and upper-cased, so matching ignores case. The result is the
    // table position plus one, so "circle" gives 8, and 0 means unknown. Callers such as FormDraw
    // and the form command then try the text as a numeric expression.
    form=PlotGraph.RMacros(form);
    form=form.toUpperCase();
    for (int i=0;i<m_formnames.length;i++){
      if (m_formnames[i].equals(form))
        return i+1;
    }
    return 0;
  }
  //Returns the component class name
  public String GetType()
  {
    return getClass().getName();
  }
  //Gets the number of points of a draw
  public int GetDrawNumPoints(int id)
  {
    //Gets the draw with id=index
    try{
      // Returns npoints, the number of stored vertices, not the length of the point arrays, which
      // can be larger. A bad index gives 0 with an error set.
      Polygon pol=(Polygon)m_vdraws.elementAt(id);
      return pol.npoints; //Gets the points or vertex
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": Error when getting the number of points: invalid index");
      return 0;
    }
  }
  //Sets a command (Qn text code) to an event
  public void SetCommand(String event,String cmd)
  {
    // A blank command is ignored, so setcmd cannot unbind an event; clscmd does that.
    if (cmd.trim().length()==0){
      return;
    }
    // '#' becomes a line break, so a single script line can carry several commands for the event.
    cmd=cmd.replace('#','\n');
    //If the event have commands, they will be removed
    if (m_hcmd_events.containsKey(event))
      m_hcmd_events.remove(event);
    // Any earlier binding for the event is replaced; AddCommand appends instead.
    m_hcmd_events.put(event,cmd);
  }

  //==========================================================
  //Draws maintain the color but with the xor it dont
  public void XorDraw(int ui,boolean b)
  {
    //Obtiene el indice del polígono a cambiar el color
    try{
      // Removing then inserting at the same index keeps the five vectors aligned. The flag only
      // decides between xor and paint mode when the draw is painted.
      m_vxor.removeElementAt(ui);
      m_vxor.insertElementAt(new Boolean(b),ui);
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
    }
  }

  //==========================================================
  //Locates a draw in the point x,y, the point x,y is the center
  //of the polygon bounds
  public void LocateDraw(int i,int x, int y)
  {
    // The polygon is translated in place, so its text, image and group entries, all tied to the
    // same object, stay with it.
    try{
      //Gets the draw with index i
      Polygon pol=(Polygon)m_vdraws.elementAt(i);
      //Gets the polygon bounds
      Rectangle r=pol.getBounds();
      //Substracts the position of the point where is to locale the
      //polygon from the center of the polygon bound
      x-=r.x+r.width/2;
      // x and y become the offset from the centre of the current bounds to the target. Bounds at
      // (10,20) sized 40 by 30 have centre (30,35), so locating at (100,100) translates by
      // (70,65).
      y-=r.y+r.height/2;
      pol.translate(x,y);
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": Error when locating: invalid index");
    }
  }

  //========================================================
  //Verifies if an event is valid
  public boolean IsValidEvent(String event)
  {
    // The accepted names are the fourteen events this canvas raises. setcmd, addcmd, exec and
    // clscmd reject any other name.
    if (!event.equals("2clic") && !event.equals("clic") &&
        !event.equals("drag") && !event.equals("enter") &&!event.equals("exit") &&
        !event.equals("pressed") && !event.equals("released") && !event.equals("moved") &&
        !event.equals("shown") && !event.equals("hidden") && !event.equals("resized") &&
        !event.equals("newdraw") && !event.equals("deledraw") && !event.equals("move")
        )
      return false;
    return true;
  }

  //Terminates the component
  public void ComponentDeleted()
  {
  }
  //Adds a command (Qn text code) to an event
  public void AddCommand(String event,String cmd)
  {
    if (cmd.trim().length()==0){
      return;
    }
    cmd=cmd.replace('#','\n');
    //If the event have commands, they will be readed
    if (m_hcmd_events.containsKey(event)){
      // An existing binding keeps its commands, and the new ones follow on a new line, so both run
      // in order.
      cmd=(String)m_hcmd_events.remove(event)+"\n"+cmd;
    }
    m_hcmd_events.put(event,cmd);
  }

  //Clean commands for the event
  public void ClsCommand(String event)
  {
    //Removes the entry command
    if (event.equals("*")){
      // "*" clears every binding at once; any other name must be a known event.
      m_hcmd_events.clear();
    }
    else{
      if (!IsValidEvent(event)){
        PlotGraph.SetError("ControPanel command error, Event does not exist:"+event);
        return;
      }
      m_hcmd_events.remove(event);
    }
  }

  //Gets a point of a draw point id (index)
  //Returns and clones the point
  public Point GetPoint(int drawid,int ipoint)
  {
    try{
      Polygon np=new Polygon();
      //Gets the draw with id=index
      Polygon pol=(Polygon)m_vdraws.elementAt(drawid);
      int x,y;
      // The nested try tells a bad point index from a bad draw index, and the point error reports
      // the index 1-based. The coordinates are copied into a new Point, so changing it does not
      // move the draw.
      try{
        //Gets the value of the points
        x=pol.xpoints[ipoint];
        y=pol.ypoints[ipoint];
        return new Point(x,y);
      }
      catch(Exception e){
        PlotGraph.SetError(GetType()+"."+m_name+": Error when getting point: invalid index of the point:"+(ipoint+1));
        return null;
      }
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": Error when changing point: invalid index of draw");
      return null;
    }
  }

  //========================================================
  public void componentHidden(ComponentEvent e)
  {
    SetStateVariables();
    ExecuteEvent("hidden");
  }

  //==============================================================
  //Sets a string to a draw index "drawindex",the draw must be a string or text
  public void SetStrintg(int drawindex,String s)
  {
    s=PlotGraph.RMacros(s);
    try{
      // Only forms that read a stored string may take one: the four STRING forms (101-104), the
      // three graphs (85-87), the charts (92-95) and AXES7 and AXES8 (83, 84). Any earlier text is
      // removed first, and a blank string leaves none. DrawPolygon then falls back to the form's
      // built-in default text or data.
      int form=((Integer)m_vformdraw.elementAt(drawindex)).intValue();
      //It must be a string or a text
      if (form==101 || form==102 || form==103 || form==104 || form==85 || form==86 || form==87 || form==94 || form==95 || form==92 || form==93 || form==83 || form==84)
      {
        //Removes the string
        m_hstring.remove(m_vdraws.elementAt(drawindex));
        //Adds it another
        if (s.trim().length()!=0)
          m_hstring.put(m_vdraws.elementAt(drawindex),s);
      }
      else
        PlotGraph.SetError(GetType()+"."+m_name+": error, the draw is not a string container");
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": error when changing text to a string, index out range");
    }
  }

  //===============================================================
  //Displaces all the draws of a group by x,y
  public void DisplaceGroup(String gname,int x, int y)
  {
    gname=PlotGraph.RMacros(gname);
    //Exists the group?
    if (!m_hgroups.containsKey(gname)){
      PlotGraph.SetError(GetType()+":"+m_name+" command error, group does not exist:"+gname);
      return;
    }
    //Gets the draws of the group
    Vector v=(Vector)m_hgroups.get(gname);
    //Translates all the draws according it
    for (int j=0;j<v.size();j++){
      // Each member polygon is translated in place, so a draw that belongs to two groups moves
      // with either.
      Polygon pol=(Polygon)v.elementAt(j);
      pol.translate(x,y);
    }
  }

  //Repaints avoiding repaint (clearing)
  //If a components override paint, it is necessary to override also update
  public void update(Graphics g)
  {
    // AWT's default update clears the component before calling paint. Calling paint directly skips
    // that clear, and paint fills the background itself.
    paint(g);
  }

  //========================================================
  public void mouseEntered(MouseEvent e)
  {
    // Pointer state is set first, then the bound enter script runs, as for exit.
    SetStateVariables(e);
    ExecuteEvent("enter");
  }

	/**
	 * Paints the stored shape at nIndex according to its type code;
	 * an index of -1 paints all stored shapes.
	 */
	private void DrawPolygon(Graphics g,int nIndex)
	{
		// -1 paints every draw in list order, so later draws cover earlier ones and the list order
		// is the stacking order.
		if(nIndex==-1){
			for(int i=0;i<m_vdraws.size();i++){
				DrawPolygon(g,i);
			}
			return;
		}
		Polygon po=(Polygon)m_vdraws.elementAt(nIndex);
		// The first vertex is the anchor for most forms: the corner of rectangles, images and
		// grids, the centre of stars, rhombi and axes, and the tip of triangles.
		int x1=po.xpoints[0];
		int y1=po.ypoints[0];
		// The colour, form, xor flag and xor colour are read from the same index of the parallel
		// vectors.
		g.setColor((Color)m_vcolordraw.elementAt(nIndex));
		int nFormDraw=((Integer)m_vformdraw.elementAt(nIndex)).intValue();
		boolean bXorDraw=((Boolean)m_vxor.elementAt(nIndex)).booleanValue();
		Color colorXor=(Color)m_vxorcolordraw.elementAt(nIndex);
		// The mode is set for every draw because the Graphics object is shared across the whole
		// pass. A draw left in xor mode would otherwise affect the next one.
		if(bXorDraw)g.setXORMode(colorXor);
		else g.setPaintMode();
		// The bounds give the width and height for most forms. With two anchor points they are the
		// absolute differences, so pressing at (10,10) and releasing at (40,50) gives 30 by 40.
		Rectangle r=po.getBounds();
		// The clip is reset to the whole canvas for each draw because the AXES5, AXES6 and AXES8
		// cases narrow it.
		g.setClip(0,0,getSize().width,getSize().height);
		switch(nFormDraw){
			// BEZIER1 needs at least four vertices, which are passed to
			// Shape_UniBezier.PaintUniBezier; with fewer, nothing is painted.
			case 4:
				if(po.npoints<4)break;
				int x[]=po.xpoints;
				int y[]=po.ypoints;
				Shape_UniBezier.PaintUniBezier(g,new Point(x[0],y[0]),new Point(x[1],y[1]),
					new Point(x[2],y[2]),new Point(x[3],y[3]),1,0.05);
				break;
			case 5:
				// BEZIER2 to BEZIER4 need at least three vertices. They differ only in the flags
				// passed to the Shape_MultiBezier helpers.
				if(po.npoints<3)break;
				Polygon polyline=new Polygon();
				polyline.addPoint(po.xpoints[0],po.ypoints[0]);
				Polygon poly=Shape_MultiBezier.GetPointsMultiBezier(po,polyline,20,false);
				polyline.addPoint(po.xpoints[po.npoints-1],po.ypoints[po.npoints-1]);
				Shape_MultiBezier.PaintMultiBezier(g,poly,1,false,false);
				break;
			case 6:
				if(po.npoints<3)break;
				poly=Shape_MultiBezier.GetPointsMultiBezier(po,20,true);
				Shape_MultiBezier.PaintMultiBezier(g,poly,1,false,true);
				break;
			case 7:
				if(po.npoints<3)break;
				poly=Shape_MultiBezier.GetPointsMultiBezier(po,20,true);
				Shape_MultiBezier.PaintMultiBezier(g,poly,1,true,true);
				break;
			// POLYLINES leaves the path open; POLYGON closes it back to the first point.
			case 1:g.drawPolyline(po.xpoints,po.ypoints,po.npoints);break;
			case 2:g.drawPolygon(po);break;
			// Filled forms here and below fill in the pen colour, then outline in black, so each
			// filled shape gets a black border.
			case 3:
				g.fillPolygon(po);
				g.setColor(Color.black);
				g.drawPolygon(po);
				break;
			case 8:
				// The circle's size is the diagonal of the bounds, truncated to int: bounds of 30
				// by 40 give 50. It is drawn by Shape_Circle from the first vertex.
				int g_ncircle=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				new Shape_Circle().PainCircle(g,x1,y1,g_ncircle,g_ncircle,g.getColor(),false);
				break;
			case 9:
				g_ncircle=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				new Shape_Circle().PainCircle(g,x1,y1,g_ncircle,g_ncircle,g.getColor(),true);
				break;
			case 10:
				// The oval takes the bounds' width and height from the first vertex, which is its
				// corner only when the press point was the top-left one.
				new Shape_Oval().PaintOval(g,x1,y1,r.width,r.height,g.getColor(),false);
				break;
			case 11:
				new Shape_Oval().PaintOval(g,x1,y1,r.width,r.height,g.getColor(),true);
				break;
			// The rectangle follows the bounds, so it comes out the same whichever corner the drag
			// started from.
			case 12:g.drawRect(r.x,r.y,r.width,r.height);break;
			case 13:
				g.fillRect(r.x,r.y,r.width,r.height);
				g.setColor(Color.black);
				g.drawRect(r.x,r.y,r.width,r.height);
				break;
			case 14:
				// Rounded corners use a fixed 20-pixel arc, whatever the rectangle's size.
				int g_nrad=20;
				g.drawRoundRect(r.x,r.y,r.width,r.height,g_nrad,g_nrad);
				break;
			case 15:
				g.fillRoundRect(r.x,r.y,r.width,r.height,20,20);
				g.setColor(Color.black);
				g.drawRoundRect(r.x,r.y,r.width,r.height,20,20);
				break;
			case 16:
				// The arrow forms 16 to 20 all run from the first vertex to the second and differ
				// only in the numeric style arguments passed to Shape_Arrow. Each needs at least
				// two vertices.
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),1,true,1);
				break;
			case 17:
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),4,true);
				break;
			case 18:
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),4,true,5);
				break;
			case 19:
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),1,true,2);
				break;
			case 20:
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),4,true,2);
				break;
			case 21:
				// LINE1 to LINE3 join the first two vertices through PlotGraph.DrawLine, with
				// different width and flag arguments.
				PlotGraph.DrawLine(g,x1,y1,po.xpoints[1],po.ypoints[1],1);
				break;
			case 22:
				PlotGraph.DrawLine(g,x1,y1,po.xpoints[1],po.ypoints[1],4,true,false);
				break;
			case 23:
				PlotGraph.DrawLine(g,x1,y1,po.xpoints[1],po.ypoints[1],4,true,true);
				break;
			case 24:
				// The gradient forms blend from the pen colour to the xor colour. The two
				// rectangle variants take the first two vertices as corners and differ by the last
				// flag.
				QnPoli.PaintGradientRec(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),colorXor,false);
				break;			
			case 25:
				QnPoli.PaintGradientRec(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),colorXor,true);
				break;						
			case 26:
				QnPoli.PaintGradientEllipse(g,x1,y1,r.width,r.height,g.getColor(),colorXor);
				break;
			// Triangles use the first vertex as the tip and the bounds for size. With x1=50, y1=10
			// and bounds of 40 by 30, TRIANGLE1 gives (50,10), (70,40) and (30,40), opening
			// downward. TRIANGLE2 opens upward, TRIANGLE3 to the left and TRIANGLE4 to the right.
			case 27:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1+r.width/2,y1+r.height);
				poly.addPoint(x1-r.width/2,y1+r.height);
				g.drawPolygon(poly);
				break;
			case 28:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1-r.width/2,y1-r.height);
				poly.addPoint(x1+r.width/2,y1-r.height);
				g.drawPolygon(poly);
				break;
			case 29:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1-r.width,y1-r.height/2);
				poly.addPoint(x1-r.width,y1+r.height/2);
				g.drawPolygon(poly);
				break;
			case 30:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1+r.width,y1-r.height/2);
				poly.addPoint(x1+r.width,y1+r.height/2);
				g.drawPolygon(poly);
				break;
			case 31:
				// The filled triangles use the vertices of forms 27 to 30, filled in the pen
				// colour and outlined in black.
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1+r.width/2,y1+r.height);
				poly.addPoint(x1-r.width/2,y1+r.height);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 32:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1-r.width/2,y1-r.height);
				poly.addPoint(x1+r.width/2,y1-r.height);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 33:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1-r.width,y1-r.height/2);
				poly.addPoint(x1-r.width,y1+r.height/2);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 34:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1+r.width,y1-r.height/2);
				poly.addPoint(x1+r.width,y1+r.height/2);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 35:
				// The pentagon is centred on the first vertex, with the bounds' diagonal as
				// radius. Its five vertices are 72 degrees (PI/2.5) apart, and the angle is
				// advanced before each vertex is placed.
				int g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				poly=new Polygon();
				double dx=Math.PI/2.5;
				// start angle, about 1.1*PI
				double dstart=3.455751918948772;
				for(int i=0;i<5;i++){
					dstart+=dx;
					poly.addPoint(x1+(int)(g_nradius*Math.cos(dstart)),
						(int)(y1+g_nradius*Math.sin(dstart)));
				}
				g.drawPolygon(poly);
				break;
			case 36:
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				poly=new Polygon();
				dx=Math.PI/2.5;
				dstart=3.455751918948772;
				for(int i=0;i<5;i++){
					dstart+=dx;
					poly.addPoint(x1+(int)(g_nradius*Math.cos(dstart)),
						(int)(y1+g_nradius*Math.sin(dstart)));
				}
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 37:
				// The star alternates an outer vertex at the diagonal radius with an inner one at
				// that radius divided by 2.5, 36 degrees apart, for ten vertices. Starting at 1.5
				// PI puts the first tip straight above the centre, since screen y grows downward.
				int g_nradius1=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				int g_nradius2=(int)(g_nradius1/2.5);
				poly=new Polygon();
				dx=Math.PI/2.5;
				dstart=Math.PI*1.5;
				for(int i=0;i<5;i++){
					poly.addPoint(x1+(int)(g_nradius1*Math.cos(dstart)),
						(int)(y1+g_nradius1*Math.sin(dstart)));
					dstart+=dx/2;
					poly.addPoint(x1+(int)(g_nradius2*Math.cos(dstart)),
						(int)(y1+g_nradius2*Math.sin(dstart)));
					dstart+=dx/2;
				}
				g.drawPolygon(poly);
				break;
			case 38:
				g_nradius1=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nradius2=(int)(g_nradius1/2.5);
				poly=new Polygon();
				dx=Math.PI/2.5;
				dstart=Math.PI*1.5;
				for(int i=0;i<5;i++){
					poly.addPoint(x1+(int)(g_nradius1*Math.cos(dstart)),
						(int)(y1+g_nradius1*Math.sin(dstart)));
					dstart+=dx/2;
					poly.addPoint(x1+(int)(g_nradius2*Math.cos(dstart)),
						(int)(y1+g_nradius2*Math.sin(dstart)));
					dstart+=dx/2;
				}
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 39:
				// MULTISTAR advances by half of PI/5, 18 degrees, per vertex, giving twenty
				// vertices, with the inner radius half the outer one.
				g_nradius1=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nradius2=g_nradius1/2;
				poly=new Polygon();
				dx=Math.PI/5;
				dstart=Math.PI*1.5;
				for(int i=0;i<10;i++){
					poly.addPoint(x1+(int)(g_nradius1*Math.cos(dstart)),
						(int)(y1+g_nradius1*Math.sin(dstart)));
					dstart+=dx/2;
					poly.addPoint(x1+(int)(g_nradius2*Math.cos(dstart)),
						(int)(y1+g_nradius2*Math.sin(dstart)));
					dstart+=dx/2;
				}
				g.drawPolygon(poly);
				break;
			case 40:
				g_nradius1=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nradius2=g_nradius1/2;
				poly=new Polygon();
				dx=Math.PI/5;
				dstart=Math.PI*1.5;
				for(int i=0;i<10;i++){
					poly.addPoint(x1+(int)(g_nradius1*Math.cos(dstart)),
						(int)(y1+g_nradius1*Math.sin(dstart)));
					dstart+=dx/2;
					poly.addPoint(x1+(int)(g_nradius2*Math.cos(dstart)),
						(int)(y1+g_nradius2*Math.sin(dstart)));
					dstart+=dx/2;
				}
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 41:
				// RHOMBUS1 places four vertices at 90-degree steps around the first vertex at the
				// diagonal radius, giving a diamond whose tips point along the axes.
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				poly=new Polygon();
				dx=Math.PI/2;
				dstart=0;
				for(int i=0;i<4;i++){
					dstart+=dx;
					poly.addPoint(x1+(int)(g_nradius*Math.cos(dstart)),
						(int)(y1+g_nradius*Math.sin(dstart)));
				}
				g.drawPolygon(poly);
				break;
			case 42:
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				poly=new Polygon();
				dx=Math.PI/2;
				dstart=0;
				for(int i=0;i<4;i++){
					dstart+=dx;
					poly.addPoint(x1+(int)(g_nradius*Math.cos(dstart)),
						(int)(y1+g_nradius*Math.sin(dstart)));
				}
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 43:
				// RHOMBUS2 is a diamond centred on the first vertex, reaching half the bounds'
				// width and height, so it matches the size of the dragged box.
				poly=new Polygon();
				poly.addPoint(x1,y1-r.height/2);
				poly.addPoint(x1+r.width/2,y1);
				poly.addPoint(x1,y1+r.height/2);
				poly.addPoint(x1-r.width/2,y1);
				g.drawPolygon(poly);
				break;
			case 44:
				poly=new Polygon();
				poly.addPoint(x1,y1-r.height/2);
				poly.addPoint(x1+r.width/2,y1);
				poly.addPoint(x1,y1+r.height/2);
				poly.addPoint(x1-r.width/2,y1);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 45:
				// Stripe forms split the width into equal strips that alternate pen and xor colour
				// from the first vertex. Integer division drops the remainder: a width of 101 in
				// two slices paints two 50-pixel strips and leaves one column.
				int g_nslice=2;
				int width=r.width/g_nslice;
				Color col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 46:
				g_nslice=3;
				width=r.width/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 47:
				g_nslice=4;
				width=r.width/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 48:
				g_nslice=2;
				// The horizontal stripes use the same scheme down the height, moving y1 by one
				// strip each step.
				int hight=r.height/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 49:
				g_nslice=3;
				hight=r.height/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 50:
				g_nslice=4;
				hight=r.height/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 51:
				// The checkerboards colour cell (i,j) with the pen when (-1)^(i+j) is positive,
				// that is when i+j is even, and with the xor colour otherwise. The top-left cell
				// therefore always takes the pen colour.
				g_nslice=2;
				int height=r.height/g_nslice;
				width=r.width/g_nslice;
				col=g.getColor();
				int xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						int alfa=(int)Math.pow(-1,j+i);
						if(alfa>0) g.setColor(col);
						else g.setColor(colorXor);
						g.fillRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 52:
				g_nslice=3;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				col=g.getColor();
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						int alfa=(int)Math.pow(-1,j+i);
						if(alfa>0) g.setColor(col);
						else g.setColor(colorXor);
						g.fillRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
				case 53:
				g_nslice=4;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				col=g.getColor();
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						int alfa=(int)Math.pow(-1,j+i);
						if(alfa>0) g.setColor(col);
						else g.setColor(colorXor);
						g.fillRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 54:
				g_nslice=5;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				col=g.getColor();
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						int alfa=(int)Math.pow(-1,j+i);
						if(alfa>0) g.setColor(col);
						else g.setColor(colorXor);
						g.fillRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 55:
				// Filled concentric circles are painted from the largest radius inward, each
				// smaller by radius/n. Each new disc covers the middle of the one before, so the
				// alternating colours show as rings.
				g_nslice=2;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				int g_nstep=g_nradius/g_nslice;
				Shape_Circle c=new Shape_Circle();
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),true);
					g_nradius-=g_nstep;
				}
				break;
			case 56:
				g_nslice=3;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				col=g.getColor();
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),true);
					g_nradius-=g_nstep;
				}
				break;
			case 57:
				g_nslice=4;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				col=g.getColor();
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),true);
					g_nradius-=g_nstep;
				}
				break;
			case 58:
				g_nslice=5;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				col=g.getColor();
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),true);
					g_nradius-=g_nstep;
				}
				break;
			case 59:
				g_nslice=2;
				// The outline variants draw the same radii without filling.
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),false);
					g_nradius-=g_nstep;
				}
				break;
			case 60:
				g_nslice=3;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),false);
					g_nradius-=g_nstep;
				}
				break;
			case 61:
				g_nslice=4;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),false);
					g_nradius-=g_nstep;
				}
				break;
			case 62:
				g_nslice=5;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),false);
					g_nradius-=g_nstep;
				}
				break;
			case 63:
				// The cell forms 63 to 74 outline equal columns, rows or grid cells inside the
				// bounds from the first vertex, with no fill.
				g_nslice=2;
				width=r.width/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 64:
				g_nslice=3;
				width=r.width/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 65:
				g_nslice=4;
				width=r.width/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 66:
				g_nslice=5;
				width=r.width/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 67:
				g_nslice=2;
				hight=r.height/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 68:
				g_nslice=3;
				hight=r.height/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 69:
				g_nslice=4;
				hight=r.height/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 70:
				g_nslice=5;
				hight=r.height/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 71:
				g_nslice=2;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						g.drawRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 72:
				g_nslice=3;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						g.drawRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
				case 73:
				g_nslice=4;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						g.drawRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 74:
				g_nslice=5;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						g.drawRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 75:
				// With no loaded image, the draw shows a raised box with a centred label.
				// Otherwise the image is scaled to the bounds from the first vertex, and the
				// canvas is passed as image observer so it can repaint as loading finishes.
				if(!m_himage.containsKey(po))
				{
					g.draw3DRect(x1,y1,r.width,r.height,true);
					String g_strImage="IMAGE1?";
					int nw=QnGraphicString.GetStringWidth(g.getFont(),g_strImage);
					g.drawString(g_strImage,x1+(r.width-nw)/2,y1+r.height/2);
				}
				else
				{
					g.drawImage((Image)m_himage.get(po),x1,y1,r.width,r.height,this);
				}
				break;
			case 76:
				if(!m_himage.containsKey(po))
				{
					g.draw3DRect(x1,y1,r.width,r.height,true);
					String g_strImage="IMAGE2?";
					int nw=QnGraphicString.GetStringWidth(g.getFont(),g_strImage);
					g.drawString(g_strImage,x1+(r.width-nw)/2,y1+r.height/2);
				}
				else
				{
					// IMAGE2 passes the pen colour to drawImage as the background behind any
					// transparent pixels.
					g.drawImage((Image)m_himage.get(po),x1,y1,r.width,r.height,g.getColor(),this);
				}
				break;
			case 77:
				// AXES1 centres the axes on the first vertex and reaches r.width and r.height each
				// way, inside a frame twice the bounds' size. Ten steps place xor-coloured grid
				// lines and pen-coloured tick marks on both sides of each axis.
				int g_nstep1=10;
				int stepx=r.width/g_nstep1;
				int stepy=r.height/g_nstep1;
				int tx=0;
				int ty=0;
				col=g.getColor();
				for(int i=1;i<=g_nstep1;i++)
				{
					g.setColor(colorXor);
					g.drawLine(x1-r.width,y1+ty,x1+r.width,y1+ty);
					g.drawLine(x1+tx,y1+r.height,x1+tx,y1-r.height);
					g.drawLine(x1-tx,y1+r.height,x1-tx,y1-r.height);
					g.drawLine(x1+r.width,y1-ty,x1-r.width,y1-ty);
					g.setColor(col);
					Shape_Plot.PaintShape(g,x1+tx,y1,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1-tx,y1,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1+ty,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1-ty,2,1,true,false,g.getColor());
					tx+=stepx;
					ty+=stepy;
				}
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				break;
			case 78:
				// AXES2 is the framed pair of axes with ticks and no grid lines.
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				g_nstep1=10;
				stepx=r.width/g_nstep1;
				stepy=r.height/g_nstep1;
				tx=0;
				ty=0;
				for(int i=1;i<=g_nstep1;i++)
				{
					Shape_Plot.PaintShape(g,x1+tx,y1,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1-tx,y1,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1+ty,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1-ty,2,1,true,false,g.getColor());
					tx+=stepx;
					ty+=stepy;
				}
				break;
			case 79:
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				// AXES3 has five larger ticks per half-axis and no frame.
				g_nstep1=5;
				stepx=r.width/g_nstep1;
				stepy=r.height/g_nstep1;
				tx=0;
				ty=0;
				for(int i=1;i<=g_nstep1;i++)
				{
					Shape_Plot.PaintShape(g,x1+tx,y1,3,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1-tx,y1,3,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1+ty,3,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1-ty,3,1,true,false,g.getColor());
					tx+=stepx;
					ty+=stepy;
				}
				break;
			case 80:
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				break;
			case 81:
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				// AXES5 draws ten circles whose radius grows by a tenth of the bounds' diagonal.
				// The clip keeps them inside the frame, and the reset at the top of this method
				// removes it before the next draw.
				int g_nmaxr=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep1=10;
				int g_nrstep=g_nmaxr/g_nstep1;
				int nradius=g_nrstep;
				g.setClip(x1-r.width,y1-r.height,r.width*2,r.height*2);
				for(int i=1;i<=g_nstep1;i++)
				{
					g.drawOval(x1-nradius,y1-nradius,nradius*2,nradius*2);
					nradius+=g_nrstep;
				}
				break;
			case 82:
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				// AXES6 draws the same circles plus xor-coloured lines at the same spacing on both
				// sides of each axis.
				g_nmaxr=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep1=10;
				g_nrstep=g_nmaxr/g_nstep1;
				nradius=g_nrstep;
				col=g.getColor();
				g.setClip(x1-r.width,y1-r.height,r.width*2 ,r.height*2);
				for(int i=1;i<=g_nstep1;i++)
				{
					g.setColor(colorXor);
					g.drawLine(x1-nradius,y1-r.height,x1-nradius,y1+r.height);
					g.drawLine(x1+nradius,y1-r.height,x1+nradius,y1+r.height);
					g.drawLine(x1-r.width,y1-nradius,x1+r.width,y1-nradius);
					g.drawLine(x1-r.width,y1+nradius,x1+r.width,y1+nradius);
					g.setColor(col);
					g.drawOval(x1-nradius,y1-nradius,nradius*2,nradius*2);
					nradius+=g_nrstep;
				}
				break;
			case 83:
				// AXES7 reads "xmin,xmax,ymin,ymax,nx,ny" from the draw's text, or uses the
				// default here. The grid runs right and down over the bounds from the first
				// vertex, reversed ranges are swapped, and a division count of 0 paints nothing.
				// With the default data and a width of 200, columns are 20 pixels apart and the x
				// labels run -10, -8, up to 10 along the top.
				String g_strPair="-10,10,-10,10,10,10";
				if(m_hstring.containsKey(po)){
					g_strPair=(String)m_hstring.get(po);
				}
				StringTokenizer st=new StringTokenizer(g_strPair,",");
				if(st.countTokens()<6){
					g.drawString("AXES7 Data Error:->"+g_strPair,x1,y1);
					break;
				}
				double dxmin,dxmax,dymin,dymax;
				int g_nAxe7xn,g_nAxe7yn;
				try{
					dxmin=Double.valueOf(st.nextToken()).doubleValue();
					dxmax=Double.valueOf(st.nextToken()).doubleValue();
					dymin=Double.valueOf(st.nextToken()).doubleValue();
					dymax=Double.valueOf(st.nextToken()).doubleValue();
					g_nAxe7xn=Math.abs(Integer.valueOf(st.nextToken()).intValue());
					g_nAxe7yn=Math.abs(Integer.valueOf(st.nextToken()).intValue());
					if(dxmin>dxmax){
						double dt=dxmin;
						dxmin=dxmax;
						dxmax=dt;
					}
					if(dymin>dymax){
						double dt=dymin;
						dymin=dymax;
						dymax=dt;
					}
				}
				catch(Exception e){
					g.drawString("AXES7 Data Error:->"+g_strPair,x1,y1);
					break;
				}
				if(g_nAxe7xn==0 || g_nAxe7yn==0) break;
				stepx=r.width/g_nAxe7xn;
				tx=0;
				dx=(dxmax-dxmin)/g_nAxe7xn;
				col=g.getColor();
				for(int i=1;i<=g_nAxe7xn;i++)
				{					
					g.setColor(colorXor);
					g.drawLine(x1+tx,y1+r.height,x1+tx,y1);
					g.setColor(col);
					g.drawString(PlotGraph.GetLabelNumFormat(dxmin),x1+tx-5,y1-5);
					dxmin+=dx;
					tx+=stepx;
				}
				g.drawString(PlotGraph.GetLabelNumFormat(dxmin),x1+tx-5,y1-5);	
				stepy=r.height/g_nAxe7yn;
				ty=0;
				double dy=(dymax-dymin)/g_nAxe7yn;
				for(int i=1;i<=g_nAxe7yn;i++)
				{
					g.setColor(colorXor);
					g.drawLine(x1,y1+ty,x1+r.width,y1+ty);
					g.setColor(col);
					// The y labels run down the right side starting from ymax, so the top line
					// carries the largest value.
					g.drawString(PlotGraph.GetLabelNumFormat(dymax),x1+r.width+5,y1+ty);
					dymax-=dy;
					ty+=stepy;
				}
				g.drawString(PlotGraph.GetLabelNumFormat(dymax),x1+r.width+5,y1+ty);
				g.setColor(Color.black);
				g.drawRect(x1,y1,r.width,r.height);
				break;
			case 84:
				// AXES8 reads "rmax,n" and draws n circles, their radius stepping by diagonal/n,
				// labelled from half the value step upward. With rmax 10 and n 10 the value step
				// is 2 and the labels read 1, 2, up to 10.
				String g_strRule="10,10";
				if(m_hstring.containsKey(po)){
					g_strRule=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strRule,",");
				if(st.countTokens()<2){
					g.drawString("AXES8 Data Error:->"+g_strRule,x1,y1);
					break;
				}
				double g_drmax,g_drmin,g_drstep;
				try{
					g_drmax=Double.valueOf(st.nextToken()).doubleValue();
					g_drmin=-g_drmax;
					g_drmin=-g_drmax;
					g_drmax=g_drmax;
					g_nAxe7xn=Math.abs(Integer.valueOf(st.nextToken()).intValue());
				}
				catch(Exception e){
					g.drawString("AXES8 Data Error:->"+g_strRule,x1,y1);
					break;
				}
				if(g_nAxe7xn==0) break;
				g_nmaxr=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				double g_dr=Math.sqrt(2*g_drmax*g_drmax);
				int nstep=g_nmaxr/g_nAxe7xn;
				g_drstep=(g_drmax-g_drmin)/g_nAxe7xn;
				nradius=nstep;
				col=g.getColor();
				g.setClip(x1-r.width,y1-r.height,r.width*2+1,r.height*2+1);
				dstart=g_drstep/2;
				for(int i=1;i<=g_nAxe7xn;i++)
				{
					g.setColor(colorXor);
					g.drawOval(x1-nradius,y1-nradius,nradius*2,nradius*2);
					g.setColor(col);
					g.drawString(PlotGraph.GetLabelNumFormat(dstart),x1+nradius,y1);
					g.drawString(PlotGraph.GetLabelNumFormat(dstart),x1,y1-nradius);
					dstart+=g_drstep/2;
					nradius+=nstep;
				}
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);				
				break;
			case 85:
				// The rectangular graph reads "expression,xmin,xmax,ymin,ymax", with x as the
				// variable, and compiles the expression with the JCM ExpressionFunction. A parse
				// or number error shows an error text at the anchor instead.
				String g_strEquation=".3*x^3-2*x^2+x,-10,10,-10,10";
				if(m_hstring.containsKey(po)){
					g_strEquation=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strEquation,",");
				String g_strExpression=".3*x^3-2*x^2+x";
				double g_dxmax=10,g_dymax=10,g_dxmin=-10,g_dymin=-10;
				int g_nParts=50;	
				ExpressionFunction g_function=null;
				try{
					g_strExpression=st.nextToken();
					g_dxmin=Double.valueOf(st.nextToken()).doubleValue();
					g_dxmax=Double.valueOf(st.nextToken()).doubleValue();
					g_dymin=Double.valueOf(st.nextToken()).doubleValue();
					g_dymax=Double.valueOf(st.nextToken()).doubleValue();
					if(g_dxmin>g_dxmax){
						double dt=g_dxmin;
						g_dxmin=g_dxmax;
						g_dxmax=dt;
					}
					if(g_dymin>g_dymax){
						double dt=g_dymin;
						g_dymin=g_dymax;
						g_dymax=dt;
					}				
					g_function=new ExpressionFunction("f(x)",g_strExpression);
				}
				catch(Exception e){
					g.drawString("f(x)=>Error:"+g_strEquation,x1,y1);
					break;
				}
				// Fifty samples cover [xmin,xmax]. tx is whole pixels per unit, twice the width
				// over the range, and x=0 maps to the centre of the box. With a width of 100 and a
				// range of -10 to 10, tx is 10, so x=-10 lands at pixel 0 and x=10 at 200. NaN
				// values and points outside the box vertically are left out of the line.
				double dstep=(g_dxmax-g_dxmin)/g_nParts;
				Polygon pline=new Polygon();
				dx=g_dxmin;
				tx=(int)(r.width*2/(g_dxmax-g_dxmin));
				ty=-(int)(r.height*2/(g_dymax-g_dymin));
				for(int i=0;i<g_nParts;i++){
					double g_dresult=g_function.getVal(new double[]{dx});
					if(!Double.isNaN(g_dresult)){
						int px=(int)(dx*tx+r.width);
						int py=(int)(g_dresult*ty+r.height);
						if(py>=0 && py<=r.height*2)
							pline.addPoint(px,py);
					}
					dx+=dstep;
				}
				// The graph is drawn through a Graphics created on a box twice the bounds' size,
				// centred on the first vertex. The plot is clipped to that box, and its
				// coordinates start at the box's corner.
				Graphics gp=g.create(x1-r.width,y1-r.height,r.width*2+1,r.height*2+1);
				gp.drawRect(0,0,r.width*2,r.height*2);
				gp.drawPolyline(pline.xpoints,pline.ypoints,pline.npoints);
				gp.drawString("f(x)="+g_strExpression+",["+PlotGraph.GetLabelNumFormat(g_dxmin)+","+
					PlotGraph.GetLabelNumFormat(g_dxmax)+"]-"+
					"["+PlotGraph.GetLabelNumFormat(g_dymin)+","+PlotGraph.GetLabelNumFormat(g_dymax)+
					"]",8,r.height*2-4);
				break;
			case 86:
				// The polar graph reads exactly three fields, "expression,xmax,ymax", and the
				// ranges run symmetrically from minus to plus. Every letter a in the expression is
				// replaced by x before it is compiled as a function of x.
				g_strEquation="3+3*sin(3*a),10,10";
				if(m_hstring.containsKey(po)){
					g_strEquation=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strEquation,",");
				g_strExpression="3+3*sin(3*x)";
				g_drmax=10;
				g_drmin=-10;
				g_dxmax=10;
				g_dymax=10;
				g_nParts=180;	
				g_function=null;
				try{
					if(st.countTokens()!=3){
						g.drawString("r(a) Data Error:->"+g_strEquation,x1,y1);
						break;	
					}
					g_strExpression=st.nextToken();
					g_dxmax=Double.valueOf(st.nextToken()).doubleValue();
					g_dymax=Double.valueOf(st.nextToken()).doubleValue();
					g_dxmin=-g_dxmax;
					g_dymin=-g_dymax;					
					if(g_dxmin>g_dxmax){
						double dt=g_dxmin;
						g_dxmin=g_dxmax;
						g_dxmax=dt;
					}
					if(g_dymin>g_dymax){
						double dt=g_dymin;
						g_dymin=g_dymax;
						g_dymax=dt;
					}					
					g_function=new ExpressionFunction("f(a)",g_strExpression.replace('a','x'));
				}
				catch(Exception e){
					g.drawString("r(a)=>Error:"+g_strEquation,x1,y1);
					break;
				}
				// 181 samples cover 0 to 2 PI inclusive, so the curve closes. Each radius r(angle)
				// becomes x = r cos and y = r sin, scaled as in the rectangular graph.
				dstep=2*Math.PI/g_nParts;
				dstart=0;
				pline=new Polygon();
				tx=(int)(r.width*2/(g_dxmax-g_dxmin));
				ty=-(int)(r.height*2/(g_dymax-g_dymin));
				for(int i=0;i<=g_nParts;i++){
					double g_dresult=g_function.getVal(new double[]{dstart});
					double dpx=g_dresult*Math.cos(dstart);
					double dpy=g_dresult*Math.sin(dstart);
					if(!Double.isNaN(dpy)){
						int px=(int)(dpx*tx+r.width);
						int py=(int)(dpy*ty+r.height);
						if(py>=0 && py<=r.height*2)
							pline.addPoint(px,py);
					}
					dstart+=dstep;
				}
				gp=g.create(x1-r.width,y1-r.height,r.width*2+1,r.height*2+1);
				gp.drawRect(0,0,r.width*2,r.height*2);
				gp.drawPolyline(pline.xpoints,pline.ypoints,pline.npoints);
				gp.drawString("r(a)="+g_strExpression,8,r.height*2-4);
				break;				
			case 87:
				// The parametric graph reads "x(t),y(t),tmin,tmax,ymin,ymax", and each letter t
				// becomes x before compiling. The t range also sets the horizontal scale, so x
				// values are mapped as if they shared the t range.
				g_strEquation="t^2-1,cos(2*t+1),-10,10,-10,10";
				if(m_hstring.containsKey(po)){
					g_strEquation=(String)m_hstring.get(po);
				}
				g_strExpression="sin(.3*x^3-2*x^2+x)";
				String strExpressionx="2-2*cos(x-1)";
				g_drmax=10;
				g_drmin=-10;
				g_dxmin=-10;
				g_dxmax=10;
				g_dymin=-10;
				g_dymax=10;
				g_nParts=50;	
				ExpressionFunction g_functionx=null;
				ExpressionFunction g_functiony=null;
				st=new StringTokenizer(g_strEquation,",");
				try{
					g_strExpression=st.nextToken();
					strExpressionx=st.nextToken();
					g_dxmin=Double.valueOf(st.nextToken()).doubleValue();
					g_dxmax=Double.valueOf(st.nextToken()).doubleValue();
					g_dymin=Double.valueOf(st.nextToken()).doubleValue();
					g_dymax=Double.valueOf(st.nextToken()).doubleValue();
					if(g_dxmin>g_dxmax){
						double dt=g_dxmin;
						g_dxmin=g_dxmax;
						g_dxmax=dt;
					}
					if(g_dymin>g_dymax){
						double dt=g_dymin;
						g_dymin=g_dymax;
						g_dymax=dt;
					}					
					g_functionx=new ExpressionFunction("x(t)",g_strExpression.replace('t','x'));
					g_functiony=new ExpressionFunction("y(t)",strExpressionx.replace('t','x'));					
				}
				catch(Exception e){
					g.drawString("x(t),y(t)->Error:"+g_strEquation,x1,y1);
					break;
				}
				dstep=(g_dxmax-g_dxmin)/g_nParts;
				dstart=g_dxmin;
				pline=new Polygon();
				tx=(int)(r.width*2/(g_dxmax-g_dxmin));
				ty=-(int)(r.height*2/(g_dymax-g_dymin));
				for(int i=0;i<g_nParts;i++){
					double g_dresultx=g_functionx.getVal(new double[]{dstart});
					double g_dresulty=g_functiony.getVal(new double[]{dstart});
					if(!Double.isNaN(g_dresulty)){
						int px=(int)(g_dresultx*tx+r.width);
						int py=(int)(g_dresulty*ty+r.height);
						if(py>=0 && py<=r.height*2)
							pline.addPoint(px,py);
					}
					dstart+=dstep;
				}
				gp=g.create(x1-r.width,y1-r.height,r.width*2+1,r.height*2+1);
				gp.drawRect(0,0,r.width*2,r.height*2);
				gp.drawPolyline(pline.xpoints,pline.ypoints,pline.npoints);
				gp.drawString("x(t)="	+g_strExpression+",y(t)="+strExpressionx+",["+
					PlotGraph.GetLabelNumFormat(g_dxmin)+","+
					PlotGraph.GetLabelNumFormat(g_dxmax)+"]-"+
					"["+PlotGraph.GetLabelNumFormat(g_dymin)+","+PlotGraph.GetLabelNumFormat(g_dymax)+
					"]",8,r.height*2-4);
				break;					
			case 88:
				{
					// ANGLE1 takes the vertex as the first point and the ends of the two arms as
					// the next two; with fewer than three points it paints nothing. The arc's
					// diameter is twice the shorter arm, so the arc reaches that arm's end.
					if(po.npoints<3) break;
					int nx1=po.xpoints[0];
					int ny1=po.ypoints[0];
					int nx2=po.xpoints[1];
					int ny2=po.ypoints[1];
					int nx3=po.xpoints[2];
					int ny3=po.ypoints[2];
					int nl1=(int)Math.sqrt((nx2-nx1)*(nx2-nx1)+(ny2-ny1)*(ny2-ny1));
					int nl2=(int)Math.sqrt((nx3-nx1)*(nx3-nx1)+(ny3-ny1)*(ny3-ny1));
					if(nl1>nl2) nl1=nl2;
					nl1*=2;
					nl2=nl1;
					// Screen y grows downward, so the y differences are reversed to give angles in
					// the counter-clockwise sense that drawArc also uses. The code treats the
					// results as degrees.
					double dS1=PlotGraph.GetFixedAngle(nx2-nx1,ny1-ny2,true);
					double dS2=PlotGraph.GetFixedAngle(nx3-nx1,ny1-ny3,true);
					double dchord=Math.abs(dS1-dS2);
					if(dS1<dS2)dstart=dS1;
					else dstart=dS2;
					// The smaller angle between the arms is drawn. With arms at 30 and 300 degrees
					// the difference of 270 exceeds 180, so the start becomes 300 and the sweep
					// 90, covering 300 to 390, which is 30.
					if(dchord>180){
						dstart=dchord+dstart;
						dchord=360-dchord;
					}
					g.drawArc(nx1-nl1/2,ny1-nl1/2,nl1,nl2,(int)dstart,(int)dchord);
					g.drawLine(nx1,ny1,nx2,ny2);
					g.drawLine(nx1,ny1,nx3,ny3);										
				}					
				break;
			case 89:
				{
					// ANGLE2 sizes the arc from the first arm only and draws no arm lines.
					if(po.npoints<3) break;
					int nx1=po.xpoints[0];
					int ny1=po.ypoints[0];
					int nx2=po.xpoints[1];
					int ny2=po.ypoints[1];
					int nx3=po.xpoints[2];
					int ny3=po.ypoints[2];
					int nl1=(int)Math.sqrt((nx2-nx1)*(nx2-nx1)+(ny2-ny1)*(ny2-ny1));
					nl1*=2;
					double dS1=PlotGraph.GetFixedAngle(nx2-nx1,ny1-ny2,true);
					double dS2=PlotGraph.GetFixedAngle(nx3-nx1,ny1-ny3,true);
					double dchord=Math.abs(dS1-dS2);
					if(dS1<dS2)dstart=dS1;
					else dstart=dS2;
					if(dchord>180){
						dstart=dchord+dstart;
						dchord=360-dchord;
					}
					g.drawArc(nx1-nl1/2,ny1-nl1/2,nl1,nl1,(int)dstart,(int)dchord);
				}					
				break;
			case 90:
				{
					// FILLANGLE1 fills the sector in the pen colour, then outlines the arc and
					// both arms in black.
					if(po.npoints<3) break;
					int nx1=po.xpoints[0];
					int ny1=po.ypoints[0];
					int nx2=po.xpoints[1];
					int ny2=po.ypoints[1];
					int nx3=po.xpoints[2];
					int ny3=po.ypoints[2];
					int nl1=(int)Math.sqrt((nx2-nx1)*(nx2-nx1)+(ny2-ny1)*(ny2-ny1));
					int nl2=(int)Math.sqrt((nx3-nx1)*(nx3-nx1)+(ny3-ny1)*(ny3-ny1));
					if(nl1>nl2) nl1=nl2;
					nl1*=2;
					nl2=nl1;
					double dS1=PlotGraph.GetFixedAngle(nx2-nx1,ny1-ny2,true);
					double dS2=PlotGraph.GetFixedAngle(nx3-nx1,ny1-ny3,true);
					double dchord=Math.abs(dS1-dS2);
					if(dS1<dS2)dstart=dS1;
					else dstart=dS2;
					if(dchord>180){
						dstart=dchord+dstart;
						dchord=360-dchord;
					}
					g.fillArc(nx1-nl1/2,ny1-nl1/2,nl1,nl2,(int)dstart,(int)dchord);
					g.setColor(Color.black);
					g.drawArc(nx1-nl1/2,ny1-nl1/2,nl1,nl2,(int)dstart,(int)dchord);
					g.drawLine(nx1,ny1,nx2,ny2);
					g.drawLine(nx1,ny1,nx3,ny3);										
				}					
				break;
			case 91:
				{
					// FILLANGLE2 fills the sector sized from the first arm, with no outline and no
					// arms.
					if(po.npoints<3) break;
					int nx1=po.xpoints[0];
					int ny1=po.ypoints[0];
					int nx2=po.xpoints[1];
					int ny2=po.ypoints[1];
					int nx3=po.xpoints[2];
					int ny3=po.ypoints[2];
					int nl1=(int)Math.sqrt((nx2-nx1)*(nx2-nx1)+(ny2-ny1)*(ny2-ny1));
					nl1*=2;
					double dS1=PlotGraph.GetFixedAngle(nx2-nx1,ny1-ny2,true);
					double dS2=PlotGraph.GetFixedAngle(nx3-nx1,ny1-ny3,true);
					double dchord=Math.abs(dS1-dS2);
					if(dS1<dS2)dstart=dS1;
					else dstart=dS2;
					if(dchord>180){
						dstart=dchord+dstart;
						dchord=360-dchord;
					}
					g.fillArc(nx1-nl1/2,ny1-nl1/2,nl1,nl1,(int)dstart,(int)dchord);
				}					
				break;
			case 92:
				// The cake chart reads entries "[value,colour]" split on the brackets; adjacent
				// "][" delimiters yield no empty token. Values are made positive and colours
				// parsed with the current default colour. A missing comma or bad number shows the
				// error panel, and no entries or a zero total paint nothing.
				String g_strExpString="[12,green][6,yellow][6,white][6,gray][6,blue][6,orange]";
				if(m_hstring.containsKey(po)){
					g_strExpString=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strExpString,"[]");
				Color g_cetCol[]=new Color[st.countTokens()];
				double [] g_dValue=new double[st.countTokens()];
				double g_dtotal=0;
				int g_nCount=0;
				try{					
					while(st.hasMoreTokens()){
						String str=st.nextToken();
						if(str.trim().length()==0) continue;
						String strNumber=str.substring(0,str.indexOf(','));
						String strColor=str.substring(str.indexOf(',')+1,str.length());
						g_dValue[g_nCount]=Math.abs(Double.valueOf(strNumber).doubleValue());
						g_cetCol[g_nCount]=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
						g_dtotal+=g_dValue[g_nCount];
						g_nCount++;
					}
					if(g_nCount==0 || (g_dtotal==0.0)) break;
					dstart=0;
					int ndelta=0;
					double g_nxc=r.height/2;
					double g_nyc=r.width/2;
					// CAKECHART1 first paints a raised panel 8 pixels larger than the bounds, then
					// a light-grey shadow oval offset by 4 pixels under the pie.
					g.fill3DRect(x1,y1,r.width+8,r.height+8,true);
					g.setColor(Color.lightGray);
					g.fillOval(x1+4,y1+4,r.width,r.height);
					g.setColor(Color.black);
					g.drawOval(x1+4,y1+4,r.width,r.height);
					for(int i=0;i<g_dValue.length;i++){					
						g.setColor(g_cetCol[i]);
						// Each slice sweeps int(360*value/total) degrees, rounded down. With the
						// default data the total is 42, so the first slice gets 102 degrees and
						// the others 51 each, 357 in all, and a small gap can remain before the
						// start.
						ndelta=(int) (360*g_dValue[i]/g_dtotal);
						g.fillArc(x1,y1,r.width,r.height,(int)dstart,ndelta);
						g.setColor(Color.black);
						g.drawArc(x1,y1,r.width,r.height,(int)dstart,ndelta);
						int g_nx=x1+r.width/2;
						int g_ny=y1+r.height/2;
						double dst=dstart*Math.PI/180;
						double dnd=ndelta*Math.PI/180;
						// A radius line marks the start of each slice. A label with the value and
						// its percentage sits at 1.3 times the radius along the slice's middle
						// angle. g_nyc holds half the width, used for x offsets, and g_nxc half
						// the height, used for y offsets.
						g.drawLine(g_nx,g_ny,
							g_nx+(int) (g_nyc*Math.cos(dst)),
							g_ny-(int) (g_nxc*Math.sin(dst)));
						g.drawLine(g_nx+(int) (g_nyc*0.8*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*0.8*Math.sin(dst+dnd/2)),
							g_nx+(int) (g_nyc*1.3*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*1.3*Math.sin(dst+dnd/2)));
						g.drawString(PlotGraph.GetLabelNumFormat(g_dValue[i])
							+"->("+PlotGraph.GetLabelNumFormat(g_dValue[i]*100/g_dtotal,1)+
							"%)",g_nx+(int) (g_nyc*1.3*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*1.3*Math.sin(dst+dnd/2)));	
						dstart+=ndelta;
					}
				}
				catch(Exception e){
					g.fill3DRect(x1,y1,r.width,r.height,true);
					g.drawString("CAKECHART1: Data Error",
						x1+10,y1+r.height/2);
					break;
				}
				break;
			case 93:
				// CAKECHART2 is the same pie without the panel, keeping the shadow oval.
				g_strExpString="[12,green][6,yellow][6,white][6,gray][6,blue][6,orange]";
				if(m_hstring.containsKey(po)){
					g_strExpString=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strExpString,"[]");
				g_cetCol=new Color[st.countTokens()];
				g_dValue=new double[st.countTokens()];
				g_dtotal=0;
				g_nCount=0;
				try{					
					while(st.hasMoreTokens()){
						String str=st.nextToken();
						if(str.trim().length()==0) continue;
						String strNumber=str.substring(0,str.indexOf(','));
						String strColor=str.substring(str.indexOf(',')+1,str.length());
						g_dValue[g_nCount]=Math.abs(Double.valueOf(strNumber).doubleValue());
						g_cetCol[g_nCount]=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
						g_dtotal+=g_dValue[g_nCount];
						g_nCount++;
					}
					if(g_nCount==0 || (g_dtotal==0.0)) break;
					dstart=0;
					int ndelta=0;
					double g_nxc=r.height/2;
					double g_nyc=r.width/2;
					g.setColor(Color.lightGray);
					g.fillOval(x1+4,y1+4,r.width,r.height);
					g.setColor(Color.black);
					g.drawOval(x1+4,y1+4,r.width,r.height);
					for(int i=0;i<g_dValue.length;i++){					
						g.setColor(g_cetCol[i]);
						ndelta=(int) (360*g_dValue[i]/g_dtotal);
						g.fillArc(x1,y1,r.width,r.height,(int)dstart,ndelta);
						g.setColor(Color.black);
						g.drawArc(x1,y1,r.width,r.height,(int)dstart,ndelta);
						int g_nx=x1+r.width/2;
						int g_ny=y1+r.height/2;
						double dst=dstart*Math.PI/180;
						double dnd=ndelta*Math.PI/180;
						g.drawLine(g_nx,g_ny,
							g_nx+(int) (g_nyc*Math.cos(dst)),
							g_ny-(int) (g_nxc*Math.sin(dst)));
						g.drawLine(g_nx+(int) (g_nyc*0.8*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*0.8*Math.sin(dst+dnd/2)),
							g_nx+(int) (g_nyc*1.3*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*1.3*Math.sin(dst+dnd/2)));
						g.drawString(PlotGraph.GetLabelNumFormat(g_dValue[i])
							+"->("+PlotGraph.GetLabelNumFormat(g_dValue[i]*100/g_dtotal,1)+
							"%)",g_nx+(int) (g_nyc*1.3*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*1.3*Math.sin(dst+dnd/2)));	
						dstart+=ndelta;
					}
				}
				catch(Exception e){
					g.fill3DRect(x1,y1,r.width,r.height,true);
					g.drawString("CAKECHART2: Data Error",
						x1+10,y1+r.height/2);
					break;
				}
				break;
			case 94:
				// The bar chart reads "[value,colour]" entries like the cake charts. Bars are
				// (width-10)/count wide and scaled to the largest value. With the default data the
				// maximum is 8, so on a width of 130 each bar is 20 pixels wide, and a value of 4
				// with a height of 105 rises (105-5)*4/8 = 50 pixels.
				g_strExpString="[6,green][8,yellow][5,white][2,gray][4,blue][7,orange]";
				if(m_hstring.containsKey(po)){
					g_strExpString=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strExpString,"[]");
				g_cetCol=new Color[st.countTokens()];
				g_dValue=new double[st.countTokens()];
				double g_dmax=0;
				g_nCount=0;
				try{					
					while(st.hasMoreTokens()){
						String str=st.nextToken();
						if(str.trim().length()==0) continue;
						String strNumber=str.substring(0,str.indexOf(','));
						String strColor=str.substring(str.indexOf(',')+1,str.length());
						g_dValue[g_nCount]=Math.abs(Double.valueOf(strNumber).doubleValue());
						g_cetCol[g_nCount]=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
						if(g_dValue[g_nCount]>g_dmax)g_dmax=g_dValue[g_nCount];
						g_nCount++;
					}
					if(g_nCount==0) break;
					int g_nbarwidth=(r.width-10)/g_nCount;
					g.fill3DRect(x1,y1,r.width,r.height,true);
					// Ten horizontal lines mark tenths of the maximum, labelled on the right from
					// the bottom up.
					int g_nAxe8xn=10;
					double g_dxstep=g_dmax/g_nAxe8xn;
					int g_nystep=r.height/g_nAxe8xn;
					int g_ndoty=y1+r.height-g_nystep;
					col=g.getColor();
					g.setColor(Color.black);
					for(int i=1;i<=g_nAxe8xn;i++){
						g.drawLine(x1,g_ndoty,x1+r.width,g_ndoty);
						g.drawString(PlotGraph.GetLabelNumFormat(g_dxstep*i),x1+r.width+2,g_ndoty);
						g_ndoty-=g_nystep;
					}
					x1+=5;
					y1+=5;
					g.setColor(col);
					for(int i=0;i<g_dValue.length;i++){
						g.setColor(g_cetCol[i]);
						int ny=(int)((r.height-5)*g_dValue[i]/g_dmax);
						g.fill3DRect(x1,y1+(r.height-5)-ny,g_nbarwidth,ny,true);
						x1+=g_nbarwidth;
					}
					g.setColor(Color.black);
					g.drawRect(po.xpoints[0],po.ypoints[0],r.width,r.height);
				}
				catch(Exception e){
					g.fill3DRect(x1,y1,r.width,r.height,true);
					g.drawString("BARCHART1: Data Error",
						x1+10,y1+r.height/2);
					break;
				}
				break;
			case 95:
				// BARCHART2 draws the same bars with no panel or grid and prints each value at the
				// top of its bar.
				g_strExpString="[6,green][8,yellow][5,white][2,gray][4,blue][7,orange]";
				if(m_hstring.containsKey(po)){
					g_strExpString=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strExpString,"[]");
				g_cetCol=new Color[st.countTokens()];
				g_dValue=new double[st.countTokens()];
				g_dmax=0;
				g_nCount=0;
				try{					
					while(st.hasMoreTokens()){
						String str=st.nextToken();
						if(str.trim().length()==0) continue;
						String strNumber=str.substring(0,str.indexOf(','));
						String strColor=str.substring(str.indexOf(',')+1,str.length());
						g_dValue[g_nCount]=Math.abs(Double.valueOf(strNumber).doubleValue());
						g_cetCol[g_nCount]=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
						if(g_dValue[g_nCount]>g_dmax)g_dmax=g_dValue[g_nCount]; 
						g_nCount++;
					}
					if(g_nCount==0) break;
					int g_nbarwidth=(r.width-10)/g_nCount;
					x1+=5;
					y1+=5;
					for(int i=0;i<g_dValue.length;i++){
						g.setColor(g_cetCol[i]);
						int ny=(int)((r.height-5)*g_dValue[i]/g_dmax);
						int ey=y1+(r.height-5)-ny;
						g.fill3DRect(x1,ey,g_nbarwidth,ny,true);
						g.setColor(Color.black);
						g.drawString(PlotGraph.GetLabelNumFormat(g_dValue[i]),x1,ey);
						x1+=g_nbarwidth;
					}
				}
				catch(Exception e){
					g.drawRect(x1,y1,r.width,r.height);
					g.drawString("BARCHART2: Data Error",
						x1+10,y1+r.height/2);
					break;
				}
				break;
			case 96:
				// POINT1 and POINT2 mark the first vertex through Shape_Point with sizes 7 and 4,
				// passing the xor colour as the second colour.
				Shape_Point.PaintShape(g,x1,y1,7,g.getColor(),colorXor,1);
				break;
			case 97:
				Shape_Point.PaintShape(g,x1,y1,4,g.getColor(),colorXor,1);
				break;
			case 98:
				// PLOT1 to PLOT3 mark the first vertex through Shape_Plot with decreasing size
				// arguments.
				Shape_Plot.PaintShape(g,x1,y1,16,4,true,true,g.getColor());
				break;
			case 99:
				Shape_Plot.PaintShape(g,x1,y1,8,1,true,false,g.getColor());
				break;
			case 100:
				Shape_Plot.PaintShape(g,x1,y1,3,1,true,false,g.getColor());
				break;
			case 101:
				// STRING1 shows the stored text, or the anchor coordinates if there is none, on a
				// box filled with the pen colour and outlined in black. The text is drawn in the
				// xor colour with paint mode switched on, so it is never xor-painted.
				String g_strText=x1+", "+y1;
				if(m_hstring.containsKey(po)){
					g_strText=(String)m_hstring.get(po);
				}
				g.setFont(new Font(g.getFont().getName(),Font.BOLD,g.getFont().getSize()));
				int dw=Shape_Gstring.GetStringWidth(g.getFont(),g_strText);
				int dh=Shape_Gstring.GetFontHeight(g.getFont());
				g.fillRect(x1-6,y1-dh,dw+12,dh+3);
				g.setColor(Color.black);
				g.drawRect(x1-6,y1-dh,dw+12,dh+3);
				g.setColor(colorXor);
				g.setPaintMode();
				g.drawString(g_strText,x1,y1);
				break;
			case 102:
				// STRING2 frames the text with two rectangles in the xor colour and draws the text
				// in the pen colour.
				g_strText=x1+", "+y1;
				if(m_hstring.containsKey(po)){
					g_strText=(String)m_hstring.get(po);
				}
				g.setFont(new Font(g.getFont().getName(),Font.BOLD,g.getFont().getSize()));
				dw=Shape_Gstring.GetStringWidth(g.getFont(),g_strText);
				dh=Shape_Gstring.GetFontHeight(g.getFont());
				col=g.getColor();
				g.setColor(colorXor);
				g.drawRect(x1-6,y1-dh,dw+12,dh+3);
				g.drawRect(x1-8,y1-dh-2,dw+16,dh+7);
				g.setPaintMode();
				g.setColor(col);
				g.drawString(g_strText,x1,y1);
				break;
			case 103:
				// STRING3 draws plain 10-point text, defaulting to the anchor written as "(x, y)".
				g_strText="("+x1+", "+y1+")";
				if(m_hstring.containsKey(po)){
					g_strText=(String)m_hstring.get(po);
				}
				g.setFont(new Font(g.getFont().getName(),Font.PLAIN,10));
				g.setPaintMode();
				g.drawString(g_strText,x1,y1);
				break;
			case 104:
				// STRING4 splits its text on ';' and draws each part one bold line height below
				// the one before, starting at the anchor.
				g_strText="Multiline;Text";
				if(m_hstring.containsKey(po)){
					g_strText=(String)m_hstring.get(po);
				}
				g.setFont(new Font(g.getFont().getName(),Font.PLAIN,10));
				g.setPaintMode();
				st=new StringTokenizer(g_strText,";");
				g.setFont(new Font(g.getFont().getName(),Font.BOLD,g.getFont().getSize()));
				int hy=QnGraphicString.GetFontHeight(g.getFont());
				while(st.hasMoreTokens()){
					g.drawString(st.nextToken(),x1,y1);
					y1+=hy;
				}				
				break;
			case 105:
				// The SQUART forms draw small squares centred on the first vertex. They are an
				// 8-pixel outline, a filled 8-pixel square with a black edge, an 8-pixel square
				// with a 4-pixel xor-coloured centre, and a filled 6-pixel square.
				int g_nNodeSize=8;
				g.drawRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);
				break;
			case 106:
				g_nNodeSize=8;
				g.fillRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);
				g.setColor(Color.black);
				g.drawRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);
				break;
			case 107:
				g_nNodeSize=8;
				g.fillRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);
				g.setColor(colorXor);
				g_nNodeSize=4;
				g.fillRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);				
				break;	
			case 108:
				g_nNodeSize=6;
				g.fillRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);				
				break;	
			case 109:
				// BUBBLE1 to BUBBLE3 paint an Atom built from the pen's red, green and blue at the
				// first vertex, with size 15 and factors 0.5, 1.0 and 1.5.
				Atom m_atom=new Atom(g.getColor().getRed(),g.getColor().getGreen(),g.getColor().getBlue());
				m_atom.paint(g,x1,y1,15,0.5);
				break;		
			case 110:
				m_atom=new Atom(g.getColor().getRed(),g.getColor().getGreen(),g.getColor().getBlue());
				m_atom.paint(g,x1,y1,15,1.0);
				break;				
			case 111:
				m_atom=new Atom(g.getColor().getRed(),g.getColor().getGreen(),g.getColor().getBlue());
				m_atom.paint(g,x1,y1,15,1.5);
				break;					
			case 112:
				// PIXEL1 sets one pixel with a zero-length line; PIXEL2 and PIXEL3 fill 2- and
				// 3-pixel squares.
				g.drawLine(x1,y1,x1,y1);
				break;				
			case 113:
				g.fillRect(x1,y1,2,2);
				break;
			case 114:
				g.fillRect(x1,y1,3,3);
				break;								
		}
	}


    /**
     * Gets the form names in a single string.
     * @param char_sep the character to separate each form.
     * @return a string with the form names separated.
     */
    public String GetFormNameList(String char_sep) {
        // Every name is followed by the separator, the last one included: with "," the result is
        // "POLYLINES,POLYGON,...,PIXEL3,".
        String salida = "";
        for (int k = 0; k < m_formnames.length; k++) {
            salida += m_formnames[k] + char_sep;
        }
        return salida;
    }

    public String GetDrawFormList(int ind, String char_sep, String char_end) {
        // Indexes are 0-based. One past the end or more gives null, which the list2 command
        // reports as out of range.
        if (ind >= m_vdraws.size()) {
            return null;
        }

        String salida = "";
        // A negative index lists every draw, each entry followed by char_end; an empty canvas
        // gives an empty string.
        if (ind < 0) {
            for (int k = 0; k < m_vdraws.size(); k++) {
                salida += GetDrawFormList(k, char_sep, char_end) + char_end;
            }
            return salida;
        }

        int cod = ((Integer) m_vformdraw.elementAt(ind)).intValue();
        // Each entry is the 1-based position, the separator and the form name, for example
        // "1,CIRCLE" for a CIRCLE at index 0.
        salida = "" + (1 + ind) + char_sep + GetFormName(cod);
        return salida;
    }

    /**
     * Add a draw using the default form.
     * @param p Polygon to be added.
     * @param _uwarn If draw and store variables must be updated.
     * @return Returns the index of the draw.
     */
    public int AddDraw(Polygon p, boolean _uwarn) {
        //Default form
        return AddDraw(p, _uwarn, m_form);
    }

    /**
     * Add a draw using the given form.
     * @param p Polygon to be added.
     * @param _uwarn If draw and store variables must be updated.
     * @param f Code form to be applied.
     * @return Returns the index of the draw, or -1 if the form code is not valid.
     */
    public int AddDraw(Polygon p, boolean _uwarn, int f) {
    	// An invalid code returns -1 before anything is added, so all five vectors keep the same
    	// length.
    	if(!IsValidFormCode(f))return -1;
    	m_vdraws.addElement(p);
        // new Color(int) keeps only the RGB part of the packed value, so each draw stores its own
        // opaque copy of the current pen and xor colours.
        m_vcolordraw.addElement(new Color(m_color.hashCode()));
        m_vxorcolordraw.addElement(new Color(m_xorcolor.hashCode()));
        // The form and flags are appended at the same index as the polygon. DrawPolygon,
        // DeleteDraw and InsertDraw rely on all five vectors holding exactly one entry per draw.
        m_vformdraw.addElement(new Integer(f));
        m_vxor.addElement(new Boolean(m_xor));
        // With the warning flag, _I_ is set to the new draw's 1-based number and newdraw runs. The
        // mouse handlers pass false for the provisional draw, so a drag in progress raises no
        // event.
        if (_uwarn) {
            SetAddVariables();
            ExecuteEvent("newdraw");
        }
        // Returns the 0-based index of the draw just appended, which is the last one.
        return m_vdraws.size() - 1;
    }
    
    public int GetIndexFormDraw(int index){
    	try {
            // A bad index returns 0, which is not a valid code, and sets an error.
            return ((Integer) m_vformdraw.elementAt(index)).intValue();
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when getting index form: invalid index");
            return 0;
        }
    }

    /**
     * Gets a polygon draw.
     * @param i draw index
     * @return the polygon.
     */
    public Polygon GetDraw(int i) {
        // Returns null for a bad index after setting the error; SetGroup relies on that to abandon
        // the group.
        Polygon p = null;
        try {
            p = (Polygon) m_vdraws.elementAt(i);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error, index of draw does not exist");
        }
        return p;
    }

    public void ColorDraw(int ind, Color color) {
        try {
            // For a bad index the removal throws first, so nothing changes and only the error is
            // set.
            m_vcolordraw.removeElementAt(ind);
            m_vcolordraw.insertElementAt(color, ind);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
        }
    }

    public void FormDraw(int ind, String formalt) {
        // The form is taken as a name first and, failing that, as a numeric expression. A number
        // outside 1 to 114 returns silently with no change.
        int cod = GetCodeForm(formalt);
        if (cod == 0) {
            cod = Math.abs((int) PlotGraph.Eval(formalt));
            if (PlotGraph.LookForErrorJep()) return;
            if(!IsValidFormCode(cod))return;
        }
        // The chosen form also becomes the pen form for later draws.
        m_form = cod;
        try {
            // The draw's text and image are dropped because they were written for the old form; a
            // graph's data string, for example, would not suit a STRING form.
            m_hstring.remove(m_vdraws.elementAt(ind));
        	m_himage.remove(m_vdraws.elementAt(ind));
            m_vformdraw.removeElementAt(ind);
            m_vformdraw.insertElementAt(new Integer(cod), ind);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
        }
    }

    public void DisplaceDraw(int ind, int deltax, int deltay) {
        try {
            // -1 moves every draw by the same offset. A single draw is translated in place, so its
            // text, image and groups stay attached.
            if (ind == -1) {
                for (int k = 0; k < m_vdraws.size(); k++) {
                    ((Polygon) m_vdraws.elementAt(k)).translate(deltax, deltay);
                }
                return;
            }

            ((Polygon) m_vdraws.elementAt(ind)).translate(deltax, deltay);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
        }
    }

    public void ScaleDraw(int ind, double mglobalx, double mglobaly, boolean bmaxmin) {
        try {
            // -1 scales each draw in turn, each recentred or not as bmaxmin decides.
            if (ind == -1) {
                for (int k = 0; k < m_vdraws.size(); k++) {
                    ScaleDraw(k, mglobalx, mglobaly, bmaxmin);
                }
                return;
            }

            //Recogemos el polígono
            Polygon pol_viejo = (Polygon) m_vdraws.elementAt(ind);
            // The centre of the bounds is taken before scaling so the draw can be moved back to it
            // afterwards.
            int xc = pol_viejo.getBounds().x + pol_viejo.getBounds().width / 2;
            int yc = pol_viejo.getBounds().y + pol_viejo.getBounds().height / 2;
            Polygon nuevo = new Polygon();
            for (int k = 0; k < pol_viejo.npoints; k++) {
                // Coordinates are multiplied about the canvas origin and truncated, so the shape
                // moves as well as grows: (100,50) scaled by 2 becomes (200,100).
                nuevo.addPoint((int) (pol_viejo.xpoints[k] * mglobalx), (int) (pol_viejo.ypoints[k] * mglobaly));
            }
            // A new polygon replaces the old one at the same index. Text, image and group entries
            // are keyed by the polygon object, which is why the lines below move them to the new
            // one.
            m_vdraws.removeElementAt(ind);
            m_vdraws.insertElementAt(nuevo, ind);
            //String and image string
            if (m_hstring.containsKey(pol_viejo))
                m_hstring.put(nuevo, m_hstring.remove(pol_viejo));
            if(m_himage.containsKey(pol_viejo))
                	m_himage.put(nuevo, m_himage.remove(pol_viejo));
            //Groups hold the polygon itself, so they take the new one
            for (Enumeration eg = m_hgroups.elements(); eg.hasMoreElements();)
                Collections.replaceAll((Vector) eg.nextElement(), pol_viejo, nuevo);
            // With bmaxmin, as the scale command passes, the draw is moved back so its bounds keep
            // the old centre. zoom leaves it scaled about the origin.
            if (bmaxmin) LocateDraw(ind, xc, yc);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
        }
    }

    public void ReadDraws(String filename) {
        // The file is resolved in the draws directory with ".txt" as the default extension, and
        // any read error stops the load before anything is added.
        String contenido = PlotGraph.ReadFile(PlotGraph.GetFormattedPath(filename, PlotGraph.GetDrawsDirectory(), ".txt"));
        if (PlotGraph.HasTopError()) return;

        StringTokenizer st = new StringTokenizer(contenido, "\n");
        // The pen settings are saved because each draw line overwrites m_color, m_xor, m_xorcolor
        // and m_form, which AddDraw reads. They are restored after the loop.
        boolean bxor = m_xor;
        Color lpen = m_color;
        Color lxorpen = m_xorcolor;
        int lform = m_form;
        Color lbg = getBackground();
        // base is the draw count before loading, and GROUP numbers in the file count from 1 within
        // the file. With 3 draws already present, group number 2 resolves to 0-based index 4, the
        // second draw read.
        int base = m_vdraws.size();
        int w = 0, h = 0;

        String linea;
        /**
         * Can be saved the following lines: IMAGE, STRING, color and type form
         */
        try {
            while (st.hasMoreTokens()) {
                linea = st.nextToken().trim();
                if (linea.startsWith("//")) continue;
                if (linea.startsWith("BACKGROUND")) {
                    // The background text is read after the first comma and falls back to yellow
                    // if it cannot be parsed. It is applied only after every line is read.
                    lbg = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(linea, 1, ","), Color.yellow);
                } else if (linea.startsWith("SIZE")) {
                    StringTokenizer stt = new StringTokenizer(linea, ",");
                    // A SIZE line needs the keyword plus a width and a height.
                    if (stt.countTokens() > 2) {
                        stt.nextToken();
                        w = Integer.valueOf(stt.nextToken()).intValue();
                        h = Integer.valueOf(stt.nextToken()).intValue();
                    }
                } else if (linea.startsWith("GROUP")) {
                    StringTokenizer stt = new StringTokenizer(linea, ",");
                    // GROUP lines are resolved against the draws already on the canvas, so they
                    // have to follow the draw lines, as WriteDraws writes them. Numbers outside
                    // the list are skipped. A line lacking a group name and at least one number
                    // stops the load.
                    if (stt.countTokens() >= 3) {
                        stt.nextToken();//group
                        String nomgroup = stt.nextToken();//nombre
                        int nc = 0;
                        Vector v = new Vector();
                        while (stt.hasMoreTokens()) {
                            nc = base + Integer.valueOf(stt.nextToken()).intValue() - 1;
                            if (nc < m_vdraws.size() && nc >= 0) v.addElement((Polygon) m_vdraws.elementAt(nc));
                        }
                        m_hgroups.put(nomgroup, v);
                    } else {
                        PlotGraph.SetError(GetType()+"."+m_name+": Error when reading draw file, Invalid group item's number()less than 2");
                        return;
                    }
                } else {
                    StringTokenizer stt = new StringTokenizer(linea, ",");
                    // A draw line needs the colour, xor flag, xor colour, form name and at least
                    // one point, six fields in all. Shorter lines are ignored.
                    if (stt.countTokens() >= 6) {
                        Polygon pol = new Polygon();
                        int color = Integer.valueOf(stt.nextToken()).intValue();
                        m_color = new Color(color);
                        int xor = Integer.valueOf(stt.nextToken()).intValue();
                        // Only 1 turns xor on; any other number leaves it off.
                        m_xor = xor == 1;
                        color = Integer.valueOf(stt.nextToken()).intValue();
                        m_xorcolor = new Color(color);
                        String form = stt.nextToken().trim();
                        int cform = GetCodeForm(form);//num
                        // An unknown form name stops the load with an error.
                        if (cform == 0) {
                            PlotGraph.SetError(GetType()+"."+m_name+": Error when reading draw file, form name is not valid:" + form);
                            return;
                        }
                        m_form = cform;

                        // Image lines hold two corner points followed by the image path, which is
                        // taken from the line after those eight fields.
                        if (form.startsWith("IMAGE")) {//Image
                            int x1 = Integer.valueOf(stt.nextToken()).intValue();
                            int y1 = Integer.valueOf(stt.nextToken()).intValue();
                            int x2 = Integer.valueOf(stt.nextToken()).intValue();
                            int y2 = Integer.valueOf(stt.nextToken()).intValue();
                            pol.addPoint(x1, y1);
                            pol.addPoint(x2, y2);
                            String texto = PlotGraph.GetTheRestOfTheString(linea, 8, ",");
                            // SetImage stores the same text both as the image reference and as
                            // the draw's string, the way addimage1 and addimage2 do.
                            int index_d = AddDraw(pol, true);
                            // SetImage loads the image; a failure that leaves a top error stops
                            // the whole read.
                            SetImage(index_d, texto);
                            if (PlotGraph.HasTopError()) return;
                        } else if (form.startsWith("STRING")) {//Texto
                            // String lines hold one anchor point, and the text after those six
                            // fields becomes the draw's string.
                            pol.addPoint(Integer.valueOf(stt.nextToken()).intValue(), Integer.valueOf(stt.nextToken()).intValue());
                            String texto = PlotGraph.GetTheRestOfTheString(linea, 6, ",");
                            int index_d = AddDraw(pol, true);
                            SetStrintg(index_d, texto);
                        } //NEWFORMS
                        else if (form.startsWith("RECTANGULARGRAPH") || form.startsWith("POLARGRAPH") || form.startsWith("PARAMETRIC") ||
                            form.startsWith("BARCHART1") || form.startsWith("BARCHART2") || form.startsWith("CAKECHART1") || form.startsWith("CAKECHART2") ||
                            form.startsWith("AXES7") || form.startsWith("AXES8")) {
                            // Graph, chart, AXES7 and AXES8 lines hold two points and then their
                            // data string, which is stored through SetStrintg after the draw is
                            // added.
                            int x1 = Integer.valueOf(stt.nextToken()).intValue();
                            int y1 = Integer.valueOf(stt.nextToken()).intValue();
                            int x2 = Integer.valueOf(stt.nextToken()).intValue();
                            int y2 = Integer.valueOf(stt.nextToken()).intValue();
                            pol.addPoint(x1, y1);
                            pol.addPoint(x2, y2);
                            String texto = PlotGraph.GetTheRestOfTheString(linea, 8, ",");
                            int index_d = AddDraw(pol, true);
                            SetStrintg(index_d, texto);
                        } else {
                            // Other forms read the remaining tokens as x,y pairs, and a single
                            // leftover token is ignored.
                            while (stt.countTokens() > 1) {
                                pol.addPoint(Integer.valueOf(stt.nextToken()).intValue(), Integer.valueOf(stt.nextToken()).intValue());
                            }
                            AddDraw(pol, true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when loading draws. Invalid point format.\n" + e.toString());
            return;
        }

        m_xor = bxor;
        m_color = lpen;
        m_xorcolor = lxorpen;
        m_form = lform;
        setBackground(lbg);
        // The canvas never shrinks on load: each axis keeps the larger of the current size and the
        // file's size. A 400 by 300 canvas loading a file with 300 by 500 becomes 400 by 500.
        if (m_w > w) w = m_w;
        if (m_h > h) h = m_h;
        setSize(w, h);
    }

    public String GetListDraw(int ind_draw) {
        // Same 0-based rule as GetDrawFormList: null past the end, and every draw joined with line
        // breaks for a negative index.
        if (ind_draw >= m_vdraws.size()) {
            return null;
        }

        String salida = "";
        if (ind_draw < 0) {
            for (int k = 0; k < m_vdraws.size(); k++) {
                salida += GetListDraw(k) + "\n";
            }
            return salida;
        }
        Polygon p = (Polygon) m_vdraws.elementAt(ind_draw);
        int colorpen = ((Color) m_vcolordraw.elementAt(ind_draw)).hashCode();
        int bxor = ((Boolean) m_vxor.elementAt(ind_draw)).booleanValue() ? 1 : 0;
        int colorxor = ((Color) m_vxorcolordraw.elementAt(ind_draw)).hashCode();
        int cod_form = ((Integer) m_vformdraw.elementAt(ind_draw)).intValue();
        String name_form = GetFormName(cod_form);
        // The line has the layout WriteDraws uses for a draw, so ReadDraws can parse it.
        salida += "" + colorpen + "," + bxor + "," + colorxor + "," + name_form + ",";
        for (int k = 0; k < p.xpoints.length; k++) {
            if (p.xpoints[k] != 0 || p.ypoints[k] != 0)
                salida += p.xpoints[k] + "," + p.ypoints[k] + ",";
        }

        //String
        if (m_hstring.containsKey(p) && ((String) m_hstring.get(p)).trim().length() != 0)
            salida += (String) m_hstring.get(p);
        return salida;
    }

    //Events
    public void mouseClicked(MouseEvent event) {
        // A double click raises "2clic"; any other click count, a triple click included, raises
        // "clic".
        this.SetStateVariables(event);
        this.ExecuteEvent(event.getClickCount()==2 ? "2clic" : "clic");
    }

    public void mousePressed(MouseEvent event) {
        if (event.getX() == 0 && event.getY() == 0) return;
        // _I_ gets the 1-based number of the topmost draw under the pointer, or 0 if there is
        // none. This happens before the pressed script runs, so that script sees the existing
        // draws and not the provisional one added below.
        int indice = GetDrawOnCoor(event.getX(), event.getY());
        PlotGraph.SetVariable("_I_", indice + 1);
        this.SetStateVariables(event);
        this.ExecuteEvent("pressed");
        if (!m_auto_draw) return;
        // Auto-draw starts a provisional one-point draw with the pen settings and no newdraw
        // event. mouseDragged and mouseReleased then replace it as the last draw.
        m_drawing = true;
        m_count = 1;
        m_polygon_tmp = new Polygon();
        m_polygon_tmp.addPoint(event.getX(), event.getY());
        AddDraw(m_polygon_tmp, false);
    }

    public void mouseDragged(MouseEvent event) {
        if (event.getX() == 0 && event.getY() == 0) return;
        this.SetStateVariables(event);
        // The drag event runs on every motion; the sampling below only limits how many points the
        // shape keeps.
        this.ExecuteEvent("drag");
        if (!m_auto_draw) return;
        if (m_drawing) {
            if (m_count % m_mousenum != 0) {//skip
                m_count++;
                return;
            }
            m_count = 1;
            if (event.getX() == 0 && event.getY() == 0) return;

            // Multi-point forms add each sampled position as a new vertex of the same polygon,
            // which is already the last draw.
            if (m_form <= 7) {
                m_polygon_tmp.addPoint(event.getX(), event.getY());
            } else if (m_form > 7 && m_form < 96) {
                //Delete and add a new draw
                DeleteDraw(m_vdraws.size() - 1);

                //Copy
                Polygon tmp2 = m_polygon_tmp;
                // Two-point forms replace the last draw with one built from the press point and
                // the current position, so the shape follows the pointer while the press point
                // stays fixed.
                m_polygon_tmp = new Polygon();
                m_polygon_tmp.addPoint(tmp2.xpoints[0], tmp2.ypoints[0]);
                m_polygon_tmp.addPoint(event.getX(), event.getY());
                AddDraw(m_polygon_tmp, false);
            } else if (m_form >= 96) {
                // Single-point forms are rebuilt at the current position each time.
                DeleteDraw(m_vdraws.size() - 1);
                m_polygon_tmp = new Polygon();
                m_polygon_tmp.addPoint(event.getX(), event.getY());
                AddDraw(m_polygon_tmp, false);
            }
        }
        // Records that a drag happened, so mouseReleased finishes the shape instead of treating
        // the release as a click.
        m_indraw = true;
        this.repaint();
    }

	public void InsertDraw(int indice_from, int indice_to) {
		try{
			// -1 as target means the last position. With five draws, moving 0 to -1 sets the
			// target to 4; after the removal four draws remain, so the draw is inserted at the
			// end.
			if (indice_to == -1) indice_to = m_vdraws.size() - 1;
			// All five entries are read first, so a bad source index throws before anything is
			// removed.
			Object draw = m_vdraws.elementAt(indice_from);
			Object coldraw = m_vcolordraw.elementAt(indice_from);
			Object formdraw = m_vformdraw.elementAt(indice_from);
			Object xor = m_vxor.elementAt(indice_from);
			Object xorcol = m_vxorcolordraw.elementAt(indice_from);
			//Remove
			m_vdraws.removeElementAt(indice_from);
			m_vcolordraw.removeElementAt(indice_from);
			m_vformdraw.removeElementAt(indice_from);
			m_vxor.removeElementAt(indice_from);
			m_vxorcolordraw.removeElementAt(indice_from);
			//Insert
			m_vdraws.insertElementAt(draw, indice_to);
			m_vcolordraw.insertElementAt(coldraw, indice_to);
			m_vformdraw.insertElementAt(formdraw, indice_to);
			m_vxor.insertElementAt(xor, indice_to);
			m_vxorcolordraw.insertElementAt(xorcol, indice_to);
		}
		catch(Exception e){
			PlotGraph.SetError(GetType()+"."+m_name+": error when inserting, index out range");
		}
	}
    Comp_Canvas() {
        super();
        // The canvas registers itself as its own mouse, motion and component listener, which
        // routes AWT events to the handlers above.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        addMouseListener(this);
        addMouseMotionListener(this);
        addComponentListener(this);
        // White is the default background, and paint fills it on every repaint.
        setBackground(Color.white);
		m_xor = false;
    }

    /**
     * str is the whole command line. GetTheRestOfTheString takes trailing text from it where an
     * argument may contain spaces, such as paths, colours, strings and scripts. Draw numbers in
     * scripts are 1-based and are turned into 0-based indexes before the methods are called.
     */
    public void ExecuteCommand(StringTokenizer raw, String str) {
        String command,
               variable,
               cadena;
        int    x1,
               y1,
               x2,
               y2,
               x3,
               y3,
               x4,
               y4;
        double v1,
               v2;
        int[]  varinteger;

        if (raw.countTokens() == 0) {
            return;
        }

        // The command name is matched ignoring case. An unknown name sets an error and returns
        // without repainting.
        command = raw.nextToken();

        if (command.equalsIgnoreCase("on")) {
            setVisible(true);
        } else if (command.equalsIgnoreCase("off")) {
            setVisible(false);
        } else if (command.equalsIgnoreCase("cls")) {
            // cls removes every draw with its texts, images and groups, and raises deledraw with
            // _I_ set to 0.
            DeleteDraw(-1, true);
        } else if (command.equalsIgnoreCase("focus")) {
            requestFocus();
        } else if (command.equalsIgnoreCase("infogroup")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // The group name is macro-expanded. The member list goes to a string variable if one
            // is named, and is shown as a notice otherwise.
            command = PlotGraph.RMacros(raw.nextToken());

            if ( !m_hgroups.containsKey(command)) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, name grop does not exist:" + command);
                return;
            }

            // Each member is reported by its current 1-based position in m_vdraws, the number the
            // other commands take, so the output follows insertions and removals since the group
            // was made.
            Enumeration  e = ((Vector) m_hgroups.get(command)).elements();
            StringBuffer sb = new StringBuffer();

            while (e.hasMoreElements()) {
                sb.append("");
                sb.append(m_vdraws.indexOf(e.nextElement()) + 1);
                sb.append(",");
            }

            if (raw.hasMoreTokens()) {
                PlotGraph.AddStrVar(raw.nextToken(), sb.toString() );
            } else {
                PlotGraph.SetNotice(GetType() + ":" + m_name + " Group " + command + " ->" + sb.toString() );
            }
        } else if (command.equalsIgnoreCase("listgroup")) {
            // Group names come in Hashtable key order, which the library leaves unspecified, each
            // followed by a comma.
            Enumeration  e = m_hgroups.keys();
            StringBuffer sb = new StringBuffer();

            while (e.hasMoreElements()) {
                sb.append((String) e.nextElement() );
                sb.append(",");
            }

            if (raw.hasMoreTokens()) {
                PlotGraph.AddStrVar(raw.nextToken(), sb.toString() );
            } else {
                PlotGraph.SetNotice(GetType() + ":" + m_name + " Group List:" + sb.toString() );
            }
        } else if (command.equalsIgnoreCase("group")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            variable = raw.nextToken();

            // The parameters after the group name take one of these forms: a range "a:b", where
            // either end may be left out ("a:" or ":b"); "*" as the end, meaning the last draw; a
            // lone "*" for all draws; or a list of separate draw numbers.
            String pars = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(str, 3));
            int    pos  = pars.indexOf(":");

            varinteger = null;

            if (pos > -1) {
                x1 = 0;
                // A missing start means draw 1, and a missing end means the last draw.
                x2 = m_vdraws.size() - 1;

                if (pos > 0) {
                    x1 = Math.abs((int) PlotGraph.Eval(pars.substring(0, pos)));
                    x1 -= 1;
                }

                cadena = pars.substring(pos + 1, pars.length() );

                if ( !cadena.equals("*")) {
                    x2 = Math.abs((int) PlotGraph.Eval(cadena));
                    x2 -= 1;

                    if (PlotGraph.LookForErrorJep()) {
                        return;
                    }
                }

                // A range must cover at least two draws. "2:4" gives the 0-based indexes 1, 2 and
                // 3, while "3:3" is an error.
                pos = x2 - x1;

                if (pos <= 0) {
                    PlotGraph.SetError(GetType() + ":" + m_name
                                       + " command error, wrong interval :" + command);
                    return;
                }

                varinteger = new int[pos + 1];
                pos = 0;

                for (int y = x1; y <= x2; y++) {
                    varinteger[pos++] = y;
                }
            } else if (pars.equals("*")) {
                // "*" groups all current draws, even if there are none or only one.
                varinteger = new int[m_vdraws.size()];

                for (int y = 0; y < varinteger.length; y++) {
                    varinteger[y] = y;
                }
            } else {
                // A plain list needs at least two draw numbers, each evaluated and turned into a
                // 0-based index.
                if (raw.countTokens() < 2) {
                    PlotGraph.SetError(GetType() + ":" + m_name
                                       + " command error, not enough draw for grouping:" + command);
                    return;
                }

                pos = 0;
                varinteger = new int[raw.countTokens()];

                while (raw.hasMoreTokens()) {
                    varinteger[pos++] = (int) PlotGraph.Eval(raw.nextToken()) - 1;

                    if (PlotGraph.LookForErrorJep()) {
                        return;
                    }
                }
            }

            SetGroup(variable, varinteger);
        } else if (command.equalsIgnoreCase("addimage1")) {
            if (raw.countTokens() < 5) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // addimage1 takes x, y, width and height. The second vertex is (x+width, y+height), so
            // the bounds have exactly that size: 10 10 50 40 gives (10,10) and (60,50).
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.GetTheRestOfTheString(str, 6);

            Polygon f = new Polygon();

            f.addPoint(x1, y1);
            f.addPoint(x1 + x2, y1 + y2);

            int fo = m_form;

            // AddDraw with the default form reads m_form, so it is set to IMAGE1 for this one call
            // and restored after. newdraw runs before SetImage, so its script sees the draw
            // without an image.
            m_form = 75;

            int pos = AddDraw(f, true);

            SetImage(pos, cadena);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addimage2")) {
            if (raw.countTokens() < 5) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.GetTheRestOfTheString(str, 6);

            Polygon f = new Polygon();

            f.addPoint(x1, y1);
            f.addPoint(x1 + x2, y1 + y2);

            int fo = m_form;

            // Same as addimage1, but with IMAGE2, whose transparent pixels show the pen colour.
            m_form = 76;

            int pos = AddDraw(f, true);

            SetImage(pos, cadena);
            m_form = fo;
        } else if (command.equalsIgnoreCase("imagedraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());
            // imagedraw takes a 1-based draw number and the rest of the line as the image path.
            SetImage(x1 - 1, PlotGraph.GetTheRestOfTheString(str, 3));
        } else if (command.equalsIgnoreCase("list")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // The draw number is 1-based; 0 becomes -1, so "list 0 v" stores every draw, one per
            // line.
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            variable = raw.nextToken();
            cadena = GetListDraw(x1 - 1);

            if (cadena == null) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, Index out range:" + x1);
                return;
            }

            PlotGraph.AddStrVar(variable, cadena);
        } else if (command.equalsIgnoreCase("list2")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // list2 uses "," as separator and a line break as terminator, unless optional fourth
            // and fifth arguments give others.
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            variable = raw.nextToken();
            command = ",";
            cadena = "\n";

            if (raw.hasMoreTokens()) {
                command = PlotGraph.RMacros(raw.nextToken());
            }

            if (raw.hasMoreTokens()) {
                cadena = PlotGraph.RMacros(raw.nextToken());
            }

            cadena = GetDrawFormList(x1 - 1, command, cadena);

            if (cadena == null) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, Index out range:" + x1);
                return;
            }

            PlotGraph.AddStrVar(variable, cadena);
        } else if (command.equalsIgnoreCase("changedata")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // changedata takes a 1-based draw number and the rest of the line as the data string.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            SetStrintg(x1 - 1, PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(str, 3)));
        } else if (command.equalsIgnoreCase("addrecgraph")) {
            if (raw.countTokens() < 7) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // addrecgraph takes two corner points, an expression and two numbers. The numbers are
            // formatted and appended after the expression with commas, and the result becomes the
            // draw's data once it is added as RECTANGULARGRAPH.
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.RMacros(raw.nextToken());
            v1 = PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v2 = PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = cadena + "," + PlotGraph.GetLabelNumFormat(v1) + ","
                     + PlotGraph.GetLabelNumFormat(v2);

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);
            trian.addPoint(x2, y2);
            x2 = AddDraw(trian, true, 85);
            SetStrintg(x2, cadena);
        } else if (command.equalsIgnoreCase("addstring3")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // The text after the coordinates is stored after AddDraw, so newdraw runs before the
            // text is set. The pen form is switched to STRING3 for the call and then restored.
            cadena = PlotGraph.GetTheRestOfTheString(str, 4);

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 103;
            x2 = AddDraw(trian, true);
            m_form = fo;
            SetStrintg(x2, cadena);
        } else if (command.equalsIgnoreCase("addstring2")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.GetTheRestOfTheString(str, 4);

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            // addstring2 does the same with STRING2.
            m_form = 102;
            x2 = AddDraw(trian, true);
            m_form = fo;
            SetStrintg(x2, cadena);
        } else if (command.equalsIgnoreCase("chagestring")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // chagestring replaces the text of an existing string-holding draw, given by its
            // 1-based number.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            SetStrintg(x1 - 1, PlotGraph.GetTheRestOfTheString(str, 3));
        } else if (command.equalsIgnoreCase("addstring1")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.GetTheRestOfTheString(str, 4);

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            // addstring1 does the same with STRING1.
            m_form = 101;
            x2 = AddDraw(trian, true);
            m_form = fo;
            SetStrintg(x2, cadena);
        } else if (command.equalsIgnoreCase("addpoint1")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            // The point and plot commands follow the same pattern: one anchor, with the pen form
            // switched for the AddDraw call and then restored.
            m_form = 96;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addpoint2")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 97;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addplot1")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 98;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addplot2")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 99;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addangle1")
                   || command.equalsIgnoreCase("addfillangle1")) {
            if (raw.countTokens() < 6) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            boolean fill = (command.equalsIgnoreCase("addfillangle1")) ? true
                                                                       : false;

            // The vertex comes first, then the ends of the two arms. AddDraw is called with an
            // explicit form, so m_form is not touched.
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);
            trian.addPoint(x2, y2);
            trian.addPoint(x3, y3);
            if (fill) {
                AddDraw(trian, true, 90);
            } else {
                AddDraw(trian, true, 88);
            }
        } else if (command.equalsIgnoreCase("addangle2")
                   || command.equalsIgnoreCase("addfillangle2")) {
            if (raw.countTokens() < 6) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            boolean fill = (command.equalsIgnoreCase("addfillangle2")) ? true
                                                                       : false;

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);
            trian.addPoint(x2, y2);
            trian.addPoint(x3, y3);
            if (fill) {
                AddDraw(trian, true, 91);
            } else {
                AddDraw(trian, true, 89);
            }
        } else if (command.equalsIgnoreCase("addbezier1")) {
            if (raw.countTokens() < 8) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // Eight expressions give the four points BEZIER1 needs.
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x4 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y4 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);
            trian.addPoint(x2, y2);
            trian.addPoint(x3, y3);
            trian.addPoint(x4, y4);

            int fo = m_form;

            m_form = 4;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("enabled")) {
            // Both the AWT enabled state and m_enabled change, so event scripts do not run while
            // the canvas is disabled.
            setEnabled(true);
            m_enabled = true;
        } else if (command.equalsIgnoreCase("disabled")) {
            setEnabled(false);
            m_enabled = false;
        } else if (command.equalsIgnoreCase("autodrawon")) {
            // Auto-draw only controls whether mouse handling builds shapes; mouse events and their
            // scripts run either way.
            m_auto_draw = true;
        } else if (command.equalsIgnoreCase("autodrawoff")) {
            m_auto_draw = false;
        } else if (command.equalsIgnoreCase("xoron")) {
            // The xor flag is copied into each new draw, so switching it affects only draws added
            // afterwards; xordraw changes an existing one.
            m_xor = true;
        } else if (command.equalsIgnoreCase("xoroff")) {
            m_xor = false;
        } else if (command.equalsIgnoreCase("color")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // The colour is parsed from the rest of the line, falling back to PlotGraph's current
            // colour.
            m_color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 2),
                                            PlotGraph.GetTheColor());
        } else if (command.equalsIgnoreCase("colordraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // colordraw takes a 1-based draw number and a colour.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            ColorDraw(x1 - 1,
                      PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 3),
                                            PlotGraph.GetTheColor()));
        } else if (command.equalsIgnoreCase("copy")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // copy takes a 1-based draw number and the point on which to centre the copy.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            CopyDraw(x1 - 1, x2, y2);
        } else if (command.equalsIgnoreCase("insert")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // Both draw numbers are made positive and are 1-based. A target of 0 becomes -1, which
            // InsertDraw reads as the end of the list.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            InsertDraw(x1 - 1, x2 - 1);
        } else if (command.equalsIgnoreCase("xorcolordraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            XorColorDraw(x1 - 1,
                         PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 3),
                                               PlotGraph.GetTheColor()));
        } else if (command.equalsIgnoreCase("formdraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // formdraw also makes the new form the pen form, because FormDraw sets m_form.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            FormDraw(x1 - 1, raw.nextToken());
        } else if (command.equalsIgnoreCase("xordraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // Any non-zero second value turns xor on for that draw.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            XorDraw(x1 - 1, (x2 != 0) ? true : false);
        } else if (command.equalsIgnoreCase("bcolor")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            setBackground(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 2),
                                                PlotGraph.GetTheColor()));
        } else if (command.equalsIgnoreCase("xorcolor")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            m_xorcolor = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 2),
                                               PlotGraph.GetTheColor());
        } else if (command.equalsIgnoreCase("form")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // The form may be a name or a numeric expression; an out-of-range number is ignored
            // without an error.
            cadena = raw.nextToken();
            x1 = GetCodeForm(cadena);

            if (x1 == 0) {
                x1 = Math.abs((int) PlotGraph.Eval(cadena));

                if (PlotGraph.LookForErrorJep()) {
                    return;
                }

                if (!IsValidFormCode(x1)) {
                    return;
                }
            }

            m_form = x1;
        } else if (command.equalsIgnoreCase("gform")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            PlotGraph.SetVariable(raw.nextToken(), m_form);
        } else if (command.equalsIgnoreCase("remove")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // Draw numbers are applied one after another, and each deletion shifts the draws after
            // it: with A, B, C and D, "remove 2 3" deletes B and then D. A number of 0 becomes -1
            // and clears the whole canvas.
            while (raw.hasMoreTokens()) {
                x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

                if (PlotGraph.LookForErrorJep()) {
                    return;
                }

                DeleteDraw(x1 - 1, true);
            }
        } else if (command.equalsIgnoreCase("removelast")) {
            // removelast and removefirst do nothing on an empty canvas.
            if (m_vdraws.size() == 0) {
                return;
            }

            DeleteDraw(m_vdraws.size() - 1, true);
        } else if (command.equalsIgnoreCase("removefirst")) {
            if (m_vdraws.size() == 0) {
                return;
            }

            DeleteDraw(0, true);
        } else if (command.equalsIgnoreCase("mousenum")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // Zero falls back to the default 3, as the plane's mcount does, because drag steps are
            // counted modulo this value.
            m_mousenum = (x1 == 0) ? 3 : x1;
        } else if (command.equalsIgnoreCase("size")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // size stores the requested size and asks the parent to lay the canvas out again.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            setSize(x1, x2);
        } else if (command.equalsIgnoreCase("gautodraw")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // gautodraw stores 1 when auto-draw is on and 0 when it is off.
            x1 = (m_auto_draw) ? 1
                               : 0;

            PlotGraph.SetVariable(raw.nextToken(), x1);
        } else if (command.equalsIgnoreCase("gsize")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // gsize stores the current width, and the height too if a second variable is named.
            x1 = getSize().width;

            PlotGraph.SetVariable(raw.nextToken(), x1);

            if (raw.hasMoreTokens()) {
                x1 = getSize().height;

                PlotGraph.SetVariable(raw.nextToken(), x1);
            }
        } else if (command.equalsIgnoreCase("points")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) return;

            // points stores a flat array x1, y1, x2, y2 and so on for the draw's vertices.
            Double[] array = GetPointsDraw(x1 - 1);

            if (PlotGraph.HasTopError()) return;

            PlotGraph.AddArray(raw.nextToken(), array);
        } else if (command.equalsIgnoreCase("adddraw")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + "." + m_name
                                   + ": command error, not enough parameters for the operation: " + command );
                return;
            }

            Double[] array = PlotGraph.GetArray(raw.nextToken());

            if (PlotGraph.HasTopError()) return;

            // adddraw uses the pen form unless a form name or code follows the array name.
            x1 = m_form;

            if( raw.hasMoreTokens() ) {
              cadena = raw.nextToken();
              x1 = GetCodeForm(cadena);
              if (x1 == 0) {
                  x1 = Math.abs((int) PlotGraph.Eval(cadena));
                  if (PlotGraph.LookForErrorJep()) {
                      return;
                  }
                  if (!IsValidFormCode(x1)) {
                      return;
                  }
              }
            }

            AddDrawFromArray(array, x1);
        } else if (command.equalsIgnoreCase("gdrawform")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) return;

            // gdrawform stores the numeric form code of a draw.
            x1 = GetIndexFormDraw(x1 - 1);

            if (PlotGraph.HasTopError()) return;

            PlotGraph.SetVariable(raw.nextToken(), x1);
        } else if (command.equalsIgnoreCase("listformname")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            command = PlotGraph.RMacros(raw.nextToken());
            if (PlotGraph.HasTopError()) return;

            // The name list, built with the given separator, is passed to
            // PlotGraph.OrderStringItems before it is stored.
            cadena = GetFormNameList(command);
            cadena = PlotGraph.OrderStringItems(cadena, command, true);
            PlotGraph.AddStrVar(raw.nextToken(), cadena);

        } else if (command.equalsIgnoreCase("formname")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) return;

            // An invalid code sets an error through GetFormName, and the top-error check then
            // returns early.
            cadena = GetFormName(x1);

            if (PlotGraph.HasTopError()) return;

            PlotGraph.AddStrVar(raw.nextToken(), cadena);

        } else if (command.equalsIgnoreCase("formcode")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // formcode accepts only a name, not a numeric expression.
            cadena = raw.nextToken();
            x1 = GetCodeForm(cadena);

            if (x1 == 0) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, invalid Form name:"
                                   + PlotGraph.RMacros(cadena));

                return;
            }

            PlotGraph.SetVariable(raw.nextToken(), x1);

        } else if (command.equalsIgnoreCase("lastform")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // lastform reports the highest form code, MAXFORM.
            PlotGraph.SetVariable(raw.nextToken(), 114.0);
        } else if (command.equalsIgnoreCase("pointcount")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) return;

            // pointcount stores the number of vertices.
            x1 = GetDrawNumPoints(x1 - 1);

            if (PlotGraph.HasTopError()) return;

            PlotGraph.SetVariable(raw.nextToken(), x1);

        } else if (command.equalsIgnoreCase("locate")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // locate centres the draw's bounds on the given point.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            LocateDraw(x1 - 1, x2, y2);
        } else if (command.equalsIgnoreCase("gpoint")) {
            if (raw.countTokens() < 4) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Point pun = GetPoint(x1 - 1, x2 - 1);

            // GetPoint has set the error for a bad draw or point index.
            if (pun == null) return;

            PlotGraph.SetVariable(raw.nextToken(), pun.x);
            PlotGraph.SetVariable(raw.nextToken(), pun.y);
        } else if (command.equalsIgnoreCase("changepoint")) {
            if (raw.countTokens() < 4) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // changepoint takes 1-based draw and point numbers and the new coordinates.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            ChangePoint(x1 - 1, x2 - 1, y2, y3);
        } else if (command.equalsIgnoreCase("scale")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // One factor scales both axes unless a second one is given. Factors are made positive,
            // and a zero factor returns without error, so no draw is collapsed.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v1 = Math.abs(PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v2 = v1;

            if (raw.hasMoreTokens()) {
                v2 = Math.abs(PlotGraph.Eval(raw.nextToken()));

                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
            }

            if ((v1 == 0) || (v2 == 0)) {
                return;
            }

            // scale keeps the draw's centre. zoom below scales about the canvas origin, so (50,50)
            // zoomed by 2 moves to (100,100).
            ScaleDraw(x1 - 1, v1, v2, true);
        } else if (command.equalsIgnoreCase("zoom")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v1 = Math.abs(PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v2 = v1;

            if (raw.hasMoreTokens()) {
                v2 = Math.abs(PlotGraph.Eval(raw.nextToken()));

                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
            }

            if ((v1 == 0) || (v2 == 0)) {
                return;
            }

            ScaleDraw(x1 - 1, v1, v2, false);
        } else if (command.equalsIgnoreCase("displace")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // displace moves a draw by a signed offset; 0 as draw number becomes -1 and moves
            // every draw.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            DisplaceDraw(x1 - 1, x2, y2);
        } else if (command.equalsIgnoreCase("ungroup")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            UnGroup(raw.nextToken());
        } else if (command.equalsIgnoreCase("displacegroup")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            command = raw.nextToken();
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            DisplaceGroup(command, x1, y2);
        } else if (command.equalsIgnoreCase("locategroup")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            command = raw.nextToken();
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            LocateGroup(command, x1, y2);
        } else if (command.equalsIgnoreCase("up")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // up, down, left and right make the distance positive and take the sign from the
            // command. "up 1 10" translates draw 1 by (0,-10), since screen y grows downward. As
            // with displace, draw 0 moves every draw.
            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            DisplaceDraw(x1 - 1, 0, -y2);
        } else if (command.equalsIgnoreCase("down")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            DisplaceDraw(x1 - 1, 0, y2);
        } else if (command.equalsIgnoreCase("left")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            DisplaceDraw(x1 - 1, -y2, 0);
        } else if (command.equalsIgnoreCase("right")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            DisplaceDraw(x1 - 1, y2, 0);
        } else if (command.equalsIgnoreCase("write")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            // write and read take a file name resolved in the draws directory; read2 loads the
            // four-field ".drw" line format instead.
            WriteDraws(PlotGraph.RMacros(raw.nextToken()));
        } else if (command.equalsIgnoreCase("count")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            PlotGraph.SetVariable(raw.nextToken(), m_vdraws.size());
        } else if (command.equalsIgnoreCase("gmousenum")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            PlotGraph.SetVariable(raw.nextToken(), m_mousenum);
        } else if (command.equalsIgnoreCase("read")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            ReadDraws(PlotGraph.RMacros(raw.nextToken()));
        } else if (command.equalsIgnoreCase("read2")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            ReadPlaneDraws(PlotGraph.RMacros(raw.nextToken()));
        } else if (command.equalsIgnoreCase("setcmd")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            // setcmd and addcmd take an event name, checked against the known events, and the rest
            // of the line as script text, in which '#' separates commands.
            cadena = PlotGraph.RMacros(raw.nextToken());

            if ( !IsValidEvent(cadena)) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " event does not exit:" + cadena);
                return;
            }

            SetCommand(cadena, PlotGraph.GetTheRestOfTheString(str, 3));
        } else if (command.equalsIgnoreCase("addcmd")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            cadena = PlotGraph.RMacros(raw.nextToken());

            if ( !IsValidEvent(cadena)) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " event does not exit:" + cadena);
                return;
            }

            AddCommand(cadena, PlotGraph.GetTheRestOfTheString(str, 3));
        } else if (command.equalsIgnoreCase("clscmd")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            ClsCommand(PlotGraph.RMacros(raw.nextToken()));
        } else if (command.equalsIgnoreCase("exec")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            // exec runs the script bound to an event without refreshing the state variables, so
            // they hold whatever the last event left in them.
            cadena = PlotGraph.RMacros(raw.nextToken());

            if ( !IsValidEvent(cadena)) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " event does not exit:" + cadena);
                return;
            }

            ExecuteEvent(cadena);
        } else if (command.equalsIgnoreCase("about")) {
            // about stores the text in a variable when one is named and prints it otherwise.
            if (raw.hasMoreTokens()) {
                PlotGraph.AddStrVar(raw.nextToken(), About());
            } else {
                PlotGraph.StrOutln(About());
            }
        } else {
            PlotGraph.SetError(GetType() + ":" + m_name
                               + ", command does not exist " + command);
            return;
        }

        // Every command that gets this far repaints, so changes made by a script show at once.
        repaint();

    }    // end event command    




  public void CopyDraw(int index,int x,int y)
  {
    try {
      // The current pen settings are saved because AddDraw reads them. They are set to the source
      // draw's values for the call and restored afterwards.
      int f        = m_form;
      boolean bx   = m_xor;
      Color color  = m_color;
      Color xcolor = m_xorcolor;
      Polygon pol  = (Polygon)m_vdraws.elementAt(index),npol = new Polygon();

      // The points are copied into a new polygon, so moving or changing the copy does not touch
      // the original.
      for (int i=0; i<pol.npoints; i++)
	   npol.addPoint(pol.xpoints[i],pol.ypoints[i]);
      m_color = new Color(((Color)m_vcolordraw.elementAt(index)).hashCode());
      m_form  = ((Integer)m_vformdraw.elementAt(index)).intValue();
      m_xor   = ((Boolean)m_vxor.elementAt(index)).booleanValue();
      m_xorcolor = new Color(((Color)m_vxorcolordraw.elementAt(index)).hashCode());
      // The copy is added at the end with a newdraw event and then centred on (x,y). Its text and
      // image are attached only after that event, and it joins no groups.
      AddDraw(npol,true);
      LocateDraw(m_vdraws.size()-1,x,y);
      m_form  = f;
      m_xor   = bx;
      m_color = color;
      m_xorcolor = xcolor;
      // The image and text objects are shared with the source draw, not copied.
      if (m_himage.containsKey(pol)) m_himage.put(npol,m_himage.get(pol));
      if (m_hstring.containsKey(pol)) m_hstring.put(npol,m_hstring.get(pol));
    }
    catch (Exception e)
	 {
	   PlotGraph.SetError(GetType()+"."+m_name+": error when making copy, index out range");
	 }
  }

  public void ChangePoint(int index,int pindex,int x,int y)
  {
    try {
	// The index is 0-based; a bad draw index throws and reaches the outer catch.
	Polygon oldp = (Polygon)m_vdraws.elementAt(index),np = new Polygon();

      try {
         // The point is written into the old arrays. pindex is checked by the array bounds and
         // reported 1-based on failure.
         oldp.xpoints[pindex] = x;
         oldp.ypoints[pindex] = y;
      }
      catch (Exception li)
           {
             PlotGraph.SetError(GetType()+"."+m_name+": Error when changing point: invalid index of the point:"+(pindex+1));
             return;
          }
      // A fresh polygon is rebuilt from the changed points because java.awt.Polygon caches its
      // bounds, and writing to xpoints directly leaves that cache stale. The new polygon computes
      // its bounds from the new values.
      for (int i=0; i<oldp.npoints; i++) np.addPoint(oldp.xpoints[i],oldp.ypoints[i]);
      m_vdraws.removeElementAt(index);
      m_vdraws.insertElementAt(np,index);
      // Text, image and group entries are keyed by the polygon object, so they move to the new
      // one.
      if (m_hstring.containsKey(oldp)) m_hstring.put(np,m_hstring.remove(oldp));
      if (m_himage.containsKey(oldp)) m_himage.put(np,m_himage.remove(oldp));
      //Groups hold the polygon itself, so they take the new one
      for (Enumeration eg=m_hgroups.elements(); eg.hasMoreElements();)
        Collections.replaceAll((Vector)eg.nextElement(),oldp,np);
    }
    catch (Exception e1)
	 {
	   PlotGraph.SetError(GetType()+"."+m_name+": Error when changing point: invalid index of draw");
	 }
  }

  public Double[] GetPointsDraw(int index)
  {
     try {
       Polygon p  = (Polygon)m_vdraws.elementAt(index);
       // The array holds 2*npoints values, x before y for each vertex: points (1,2) and (3,4) give
       // [1.0, 2.0, 3.0, 4.0]. A bad index sets an error and returns null.
       Double[] ret = new Double[2*p.npoints];
       int k = 0;

       for (int i=0; i<p.npoints; i++)
	    {
	      ret[k++] = new Double(p.xpoints[i]);
	      ret[k++] = new Double(p.ypoints[i]);
	    }
       return ret;
     }
     catch (Exception ex)
	  {
	    PlotGraph.SetError(GetType()+"."+m_name+": Error when getting the points: invalid index");
	  }
     return null;
  }

  /**
   * The one-argument form raises no deledraw event; the mouse handlers use it to replace
   * provisional draws silently.
   */
  public void DeleteDraw(int index) { DeleteDraw(index,false); }
  public void DeleteDraw(int index,boolean ev)
  {
    // An empty canvas returns before any index check, so deleting from it never sets an error or
    // raises an event.
    if (m_vdraws.isEmpty()) return;
    try {
      // -1 clears all five vectors, every text and image, and all groups.
      if (index == -1)   /* Delete all draws */
	{
	  m_vcolordraw.removeAllElements();
	  m_vdraws.removeAllElements();
	  m_vformdraw.removeAllElements();
	  m_vxor.removeAllElements();
	  m_vxorcolordraw.removeAllElements();
          m_hstring.clear();
          m_himage.clear();
          m_hgroups.clear();
	  if (ev)
		{
		  SetDeleteVariables(0);
		  ExecuteEvent("deledraw");
		}
	  return;
	}
      // The text, image and group entries are removed while the polygon key is still in the vector.
      m_hstring.remove(m_vdraws.elementAt(index));
      m_himage.remove(m_vdraws.elementAt(index));
      // The polygon is removed from every group; a group left empty keeps its name.
      for (Enumeration eg=m_hgroups.elements(); eg.hasMoreElements();)
        ((Vector)eg.nextElement()).removeElement(m_vdraws.elementAt(index));
      // All five vectors lose the same index, keeping later draws aligned with their attributes.
      m_vcolordraw.removeElementAt(index);
      m_vdraws.removeElementAt(index);
      m_vformdraw.removeElementAt(index);
      m_vxor.removeElementAt(index);
      m_vxorcolordraw.removeElementAt(index);
      if (ev)
	 {
	   // _I_ receives the 1-based number of the deleted draw.
	   SetDeleteVariables(index+1);
	   ExecuteEvent("deledraw");
	 }
    }
    catch (Exception e)
	 {
	   PlotGraph.SetError(GetType()+"."+m_name+": Error when deleting Draw: invalid index");
	 }
  }

  public void paint(Graphics g)
  {
    // The background is filled here because update skips AWT's clearing; every draw is then
    // painted in list order.
    g.setColor(getBackground());
    g.fillRect(0,0,getSize().width,getSize().height);
    if (m_vdraws.size() == 0) return;
    DrawPolygon(g,-1);
  }

  public void ComponentAdded()
  {

  }

  private void SetAddVariables()
  {
    SetStateVariables();
    // After an append, the draw count equals the new draw's 1-based number, which becomes _I_.
    PlotGraph.SetVariable("_I_",m_vdraws.size());
  }

  public Dimension getPreferredSize()
  {
    // The requested size wins when both dimensions are positive; otherwise the AWT default
    // applies.
    if ( m_w > 0 && m_h > 0) return new Dimension(m_w,m_h);
    return super.getPreferredSize();
  }

  public void componentMoved(ComponentEvent ex)
  {
    // Moving the component refreshes _COMP_ and _FORM_ and raises "moved".
    SetStateVariables();
    ExecuteEvent("moved");
  }


  public String GetFormName(int f)
  {
    try {
      // Codes are 1-based, so code 1 reads index 0. A code outside 1 to 114 throws, is reported,
      // and gives an empty string.
      return m_formnames[f-1];
    }
    catch (Exception e)
	 {
	   PlotGraph.SetError(GetType()+"."+m_name+": Error when getting the form name: invalid index");
	 }
    return "";
  }

};
