/*
 * Keeps a script-driven drawable made of an ordered point list (m_Vpoint) plus a separate pivot
 * (m_master), drawn as a polygon, arrows between consecutive points, round controls, images and
 * labels. ParseCommand turns each text command into edits of the points, of per-point tables
 * (labels, images, colors, sizes, translate and select scripts, disabled events) or of stored
 * event scripts. MouseEvent turns mouse input into runs of those scripts, pivot or control drags,
 * and automatically added points. Most per-point tables are keyed by the PointClick objects
 * themselves, so entries follow a point through moves and must be dropped when points are removed
 * or replaced, as Cls and DeletePoint do. Scripts receive coordinates and index through the
 * variables named by m_varx, m_vary and m_vari, and the object name through _OBJNAME_, all set
 * just before each run.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.StringTokenizer;
import java.awt.Font;
import java.awt.Polygon;

/**
 * Drawable object built from an ordered list of points plus a pivot; each mouse or timer event can
 * run a script stored as text. Point index 0 always means the pivot, 1..n mean the list entries.
 */
// Flow graphic abstction class
public class flow implements QueenLoadable
{
	// Nombre del Abjeto
  private  String m_name ="";
  /**
   * Stored by SetTypeNumber and returned by GetTypeNumber; nothing else in the class reads it.
   */
  private  int m_type = 0;

  /**
   * The PointClick held by a mouse press, either the pivot or a list point. It is set on a press
   * (event 6) and cleared on a release (event 7); while it is set, drag events move that point
   * instead of hit-testing again.
   */
  private     PointClick m_point_draged = null;
  /**
   * Zero-based list position of the held control, 0 when the pivot is held and -1 when nothing is.
   * MoveControl adds 1 to it, so scripts see the same 1-based index the commands use.
   */
  private     int  m_index_moving = -1;
   /**
    * Default control size, changed by "psize * n" and never set below 4 through that command.
    */
       //Radio del pivote en pixeles
  private     int  m_radio_pivot = 14;
       //Eventos que afectan a los puntos de control (controles)
       //Al activarse se incorpora el punto que lo activa a traves de la variable
       //_I_
  private     boolean m_moving_clic = true;
  /**
   * Gate the pivot and control scripts for press, release and drag; "enabled pivot ..." and
   * "disabled pivot ..." toggle them. Only the click variant starts on.
   */
  private     boolean m_moving_pressed = false ;
  private     boolean m_moving_released = false;
  private     boolean m_moving_drag = false;


  // Command
  private           boolean m_proc_enabled = true;
  /**
   * When false, ExecProcSelected returns at once for every index, whatever the per-index entries
   * in m_HEventEnabled say.
   */
  private           boolean m_procselected_enabled = true;
  /**
   * When false, ExecProcTranslate runs no translate script at all, including the broadcasts after
   * Displace, Rotate and Scale.
   */
  private           boolean m_traslate_enabled = true;
  private           boolean m_clicout_enabled = true;
  /**
   * The out-of-object scripts for move, drag, press and release start disabled, so a script stored
   * with setcmd for them does nothing until "enabled moveout" (or dragout, pressedout,
   * releasedout) is given. Only clicout starts enabled.
   */
  private           boolean m_moveout_enabled = false;
  private           boolean m_dragout_enabled = false;
  private           boolean m_pressedout_enabled = false;
  private           boolean m_releasedout_enabled = false;
  private           boolean m_clic_enabled = true;
  private           boolean m_enter_enabled = true;
  private           boolean m_exit_enabled = true;
  private           boolean m_enterplane_enabled = true;
  private           boolean m_exitplane_enabled = true;
  private           boolean m_pressed_enabled = true;
  private           boolean m_released_enabled = true;
       //Objeto invisible
  private           boolean m_invisible = false;
  /**
   * Default fill mode for PaintCircleControl: true draws a filled disc with a thin black border,
   * false draws an XOR ring.
   */
  private           boolean m_fill_pivot = true;
  /**
   * In filled mode, switches the disc drawing to XOR against white, so the control shows what lies
   * under it.
   */
  private           boolean m_pivot_t = false;


       //Commandos que son llamados en los eventos relacionados con los controles
       //de esta forma tenemos un control sobre este tipo de eventos
  private          String m_moving_control_command_pressed = "";
  /**
   * The four control scripts are numbered 1 clic, 2 drag, 3 pressed, 4 released in
   * SetMovingControlCommand, AddMovingControlCommand and ExecuteMovingControlCommand; they serve
   * both the pivot and the list points.
   */
  private          String m_moving_control_command_released = "";
  private          String m_moving_control_command_clic = "";
  private          String m_moving_control_command_drag = "";
       //Comandos de los eventos del mouse sobre el objeto y fuera de el
  private          String m_drag_command ="";
  /**
   * Each event script is stored with '#' already turned into newlines and is skipped when blank;
   * Set... replaces it and Add... appends it after a newline.
   */
  private          String m_move_command ="";
  private          String m_clic_command ="";
  private          String m_moveout_command ="";
  private          String m_clicout_command ="";
  private          String m_dragout_command  ="";
  private          String m_pressedout_command  ="";
  private          String m_releasedout_command  ="";
       //Comando de procesamiento y comandos de eventos del mouse
  private          String m_proc_command ="";
  private          String m_enter_command ="";
  private          String m_exit_command ="";
  private          String m_enterplane_command  ="";
  private          String m_exitplane_command ="";
  private          String m_pressed_command ="";
  private          String m_released_command ="";
  /**
   * Run by ExecuteCicleCommand after every change of the image cycle position, with the current
   * point published to the script.
   */
  private          String m_cicle_command ="";

   /**
    * Per-index translate procedures. They are cleared as a whole by clscmd with "*".
    */
    // Asocia cada punto con 
    // eventos y controles llamados desde el Script
  private Hashtable m_HProc = new Hashtable();
  /**
   * Select scripts keyed by PointClick (the pivot for index 0); a click on a control or on the
   * pivot runs the matching one.
   */
  private Hashtable m_HProcSelected = new Hashtable();
       //Guardará un Hashtable de posibles etiquetas para ser
       //mostrarlas en el plano a traves del numero de orden
       //que le corresponde a cada uno de los puntos al dibujarlos 
  private Hashtable m_HLabels = new Hashtable(); // Label's
  /**
   * Integer radius per PointClick, overriding m_radio_pivot both when painting a control and when
   * hit-testing it.
   */
  private Hashtable m_HCsize = new Hashtable();
       //Utilizar un color personalizable para cadauno de los puntos de control
       //la clave es el punto
  private Hashtable m_HCcolors = new Hashtable();
  /**
   * One ShapeImage per PointClick, painted centered on that point by PaintImages.
   */
  private Hashtable m_HImages = new Hashtable();
  /**
   * Keys are the event name joined to the index as text, such as "traslate3" or "select0"; a key
   * that is present means that event is switched off for that index. Only the key is ever read.
   */
  private Hashtable m_HEventEnabled =  new Hashtable();

  /**
   * Reverses the order in which controls are painted and hit-tested. In this mode a plain drag
   * over a control also moves it, and scripts get the mouse position instead of the control's
   * stored position.
   */
  private  boolean  m_pivot_inverse = false;
  /**
   * Chooses a bold or plain version of the current font at the start of each paint.
   */
  private           boolean m_font_bol = true;
  /**
   * True paints controls before the arrows, so the arrows lie over them; false paints controls
   * after the arrows and after the zone.
   */
  private           boolean m_arrover = true;
       //Habilita las operaciones con los puntos de control a traves del mouse
  private           boolean m_control_enabled = false;
  /**
   * Controls only the per-point images of m_HImages; the cycle image has its own flag,
   * m_cicle_img_visible.
   */
  private           boolean m_image_visible = true;
  /**
   * Shows m_label centered above the pivot circle; mpivoton and mpivotoff switch it together with
   * the pivot.
   */
  private           boolean m_label_visible =  false;
  /**
   * Shows each list point's 1-based number; controlon and controloff switch it together with
   * control mode.
   */
  private           boolean m_index_visible = false;
       //Los puntos de control pueden ser agregados con el mouse
       //(al presionar o arrastrar)
  private           boolean m_autopoint = true;
  /**
   * When set, the polygon of the list points is filled or outlined in m_color before the arrows
   * are drawn.
   */
  private           boolean m_area_visible = false;
  /**
   * Turns the arrows between consecutive points on or off; the step and the zone are unaffected.
   */
  private           boolean m_flow_visible = true;
  private           boolean m_fill_arrow = true;
  /**
   * The move, drag and click flags gate only the scripts run while the mouse is inside the
   * polygon.
   */
  private           boolean m_move_enabled = true;
       //Habilita los comandos de movimiento de los puntos de control
  private           boolean m_moving_control_enabled = true;
  /**
   * Gates the cycle script; changing the cycle position still works while it is off.
   */
  private           boolean m_cicle_enabled = true;
  private           boolean m_drag_enabled = true;
  /**
   * Turns off PaintCLabels without discarding any stored label.
   */
  private           boolean m_clabels_visible = true;
       //El objeto puede se activado o desactivado en la agenda gracia a este
       //flag
  private  boolean  m_enabled = true;
       //Visibilidad de los objetos.
  private  boolean  m_pivot_visible = true;
  /**
   * When false, PaintElements draws nothing and MouseEvent skips pivot handling and automatic
   * points; controls can still react when m_invisible is set.
   */
  private  boolean    m_visible = true;
  /**
   * Result of the last hit test in MouseEvent; it decides between the inside scripts and the out
   * scripts.
   */
  private  boolean    m_mouse_inside = false;
  /**
   * Together with m_new_exit, makes enter and exit scripts run once per crossing: entering clears
   * m_new_enter and arms m_new_exit, and leaving does the reverse.
   */
  private  boolean   m_new_enter = true;
  private  boolean   m_new_exit = false;
  /**
   * With the zone shown, true fills the polygon and outlines it in black, false only outlines it.
   */
  private     boolean  m_fill_empty = true;
  /**
   * Turned on by "cicle on"; PaintCicleImages draws nothing while it is false.
   */
  private     boolean   m_cicle_img_visible = true;
  /**
   * With filling on, true paints the fill opaquely; false paints it in XOR against white, so it
   * inverts what is under it.
   */
  private             boolean  m_solid_area = false;

   /**
    * Main pivot. getp and getmpivot expose it as point index 0.
    */
    // El Pivote es mi Coordenada Maestra para darme como me veo desde el Mundo (D1)
    // El Resto de los puntos es como me veo desde mi Universo (D2)
  private  PointClick m_master = new PointClick(0,0,false);


  /**
   * Zone color, set by zcolor; also used for the outline when the zone is not filled.
   */
  private  Color m_color = Color.red;
    // Color de Fondo de los Controles
  private  Color m_ccolor =Color.lightGray ;
  /**
   * Fill color of the pivot circle, set by "pcolor 0 ..." or SetControlColor(0, ...).
   */
  private  Color m_pcolor =Color.white;
  /**
   * Arrow color passed to ShapeArrow.PaintArror, set by fcolor.
   */
  private  Color m_acolor = Color.black;

  /**
   * Arrow stride: PaintElements draws the arrow of segment i, then jumps to i + m_step, so step 2
   * draws every other segment; the step command keeps it at 1 or more.
   */
  private int     m_step = 1;
  /**
   * Line width passed to each arrow; the wide command raises 0 to 1.
   */
  private int     m_wide = 1;
  /**
   * Zero-based list position of the cycle image; scripts and the get command see it plus 1.
   */
  private int     m_img_actual_index = 0;

  /**
   * Arrow style code passed to ShapeArrow.PaintArror; the type command accepts only 1 to 5.
   */
  private    int m_arrow_type = 1;
  /**
   * Label drawn above the pivot; an empty label is replaced by the object name the next time it is
   * painted.
   */
  private     String  m_label = "";
   /**
    * Names of the script variables that receive event coordinates before a handler runs.
    */
       //Nombres de las variables reservadas para las coordenadas
       //y el indice del punto
  private     String  m_varx = "_X_";
  /**
   * The y variable name, filled in the same way as m_varx before each script runs.
   */
  private     String  m_vary = "_Y_";
  /**
   * Receives the 1-based point index (0 for the pivot) before translate, select, control and cycle
   * scripts.
   */
  private     String  m_vari = "_I_";


// Points flow
   /**
    * The point list. The count command reports its size.
    */
    // El Universo
  private Vector m_Vpoint = new Vector();
  /**
   * The single image of the image cycle, drawn at the current cycle point; null means no cycle
   * image.
   */
  private ShapeImage m_image = null;

  /**
   * Set by a click or drag inside the polygon; the next move event inside is then swallowed once
   * instead of running the move script.
   */
  boolean m_no_move = true;

/**
 * Returns the cycle to the first point (stored 0, reported as position 1) and runs the cycle
 * script, so scripts see a reset like any other step.
 */
public void  ResetCicleImage()
{
  m_img_actual_index = 0;
  ExecuteCicleCommand();
}

/**
 * Advances the cycle by the size of step, so a negative step also moves forward. Past the end it
 * jumps to the first point instead of wrapping by remainder: with 5 points, index 3 and step 4, 7
 * >= 5 gives 0. Returns the new 1-based position after the cycle script has run.
 */
public int  NextStep_CicleImage(int step)
{
  m_img_actual_index +=  Math.abs(step);
  if(m_img_actual_index >= m_Vpoint.size())
   {
    m_img_actual_index = 0;
   }
   ExecuteCicleCommand();
  return(m_img_actual_index +1);
}

/**
 * Attaches or removes the image drawn centered on point index, where 0 is the pivot. Any earlier
 * image of that point is removed first, so a blank name just clears it, which is how "image cls n"
 * and DeletePoint use it.
 */
public void   SetImage(int index,String image_name,double size_x,double size_y)
{
if(index <0 || index > m_Vpoint.size())
  {
  PlotGraph.SetError(GetTypeName()+":"+m_name+":"+
  "Command error, the point index not valid:"+index);
  return;
  }

PointClick obj = Getobj(index);
 if(m_HImages.containsKey(obj))
  m_HImages.remove(obj);

 // Clearing stops here, after the old image is already gone.
 if(image_name.trim().length() == 0) return;
 ShapeImage oim = new ShapeImage(image_name,0,0,size_x,size_y,null);

// Construction problems are seen only through PlotGraph's error flag; on an error nothing is
// stored and the point is left without an image.
if(PlotGraph.HasTopError()) return;

if(oim != null)
 m_HImages.put(obj,oim);
}

/**
 * Appends script text to the translate script of point index, creating it when absent. Existing
 * text stays in front, joined by a newline, so adding "a" and then "b" gives "a\nb". Blank input
 * is ignored before the index is checked.
 */
public void   AddProcTraslate(int index,String block_sub)
{
if(  block_sub.trim().length() == 0 )
      return;

    // '#' separates lines in script text given on one command line.
    String smacros = block_sub.replace('#','\n');

if(index <0 || index > m_Vpoint.size())
  {
  PlotGraph.SetError(GetTypeName() + ":" +m_name+":"+
  "Command error, the point index not valid:"+index);
  return;
  }

PointClick obj = m_master;

 // Index 0 keeps the pivot as the table key.
 if(index >0)
 obj = Getobj(index);

 // Removing and re-putting joins the old text and the new in one entry.
 if( m_HProc.containsKey(obj))
 smacros = (String) m_HProc.remove(obj) + '\n' + smacros;

 m_HProc.put(obj,smacros);

}

/**
 * Draws each stored point label 3 pixels right of and 3 pixels above its point. Before drawing,
 * the x and y script variables are set to that point's coordinates and the label is
 * macro-expanded, so a label can show live values; painting therefore overwrites those variables.
 * If expansion sets an error, the raw text is drawn.
 */
private void   PaintCLabels(Graphics g)
{
if(! m_clabels_visible) return;

      g.setColor(Color.black);
      String slabel ="";

      // Hashtable order decides which label is drawn on top where labels overlap.
      Enumeration enu = m_HLabels.keys();
      PointClick obj;

      while (enu.hasMoreElements())
      {

obj = (PointClick)enu.nextElement();

      int   dx = PlotGraph.GetDx(obj.X());
      int   dy = PlotGraph.GetDy(obj.Y());

      PlotGraph.SetVariable(m_varx,obj.X());
      PlotGraph.SetVariable(m_vary,obj.Y());
      slabel = (String) m_HLabels.get(obj);
      slabel = PlotGraph.RMacros(slabel);

      // Falls back to the stored text so a bad macro still shows something readable.
      if(PlotGraph.HasTopError())
         slabel = (String) m_HLabels.get(obj);

      g.drawString(slabel,dx+3,dy-3);
}
}

/**
 * Builds one line per list point, "x y" formatted by GetLabelNumFormat and ending in a newline;
 * the pivot is not included, and an empty list gives an empty string.
 */
public String  GetPointList()
{
  if(m_Vpoint.isEmpty()) return("");

  Enumeration e   = m_Vpoint.elements();
  String s = "";
  PointClick obj = null;
  double x=0,y=0;

   while(e.hasMoreElements())
   {
    obj = (PointClick) e.nextElement();
    x = obj.X();
    y = obj.Y();
    s += PlotGraph.GetLabelNumFormat(x) + " "+  PlotGraph.GetLabelNumFormat(y) + "\n";
   }
return(s);
}

public   void  SetTypeNumber(int t)
{
 m_type = t;
}
/**
 * Moves only the pivot; unlike SetPoint(0, ...) it runs no translate script, so the rebuilds in
 * SetArray, SetAroundPoints, Displace and Scale do not fire pivot scripts through it.
 */
private   void  SetPivote(double  x,double  y)
{
 m_master.SetCoor(x,y);

}

/**
 * Draws each list point's 1-based number, shifted 5 pixels left and 4 down so it sits roughly on
 * the point; the pivot gets no number.
 */
public void PaintAllIndex(Graphics g)

{
  if(!m_index_visible) return;

  // Leaves any XOR mode from earlier drawing, so the numbers are drawn normally.
  g.setPaintMode();

  Enumeration e  = m_Vpoint.elements();
  PointClick obj = null;
  g.setColor(Color.black);
  int dx =0 ,dy = 0;

  for(int i = 0;i<m_Vpoint.size();i++)
   {
    obj = (PointClick)m_Vpoint.elementAt(i);
    dx = PlotGraph.GetDx((obj.X()));
    dy = PlotGraph.GetDy((obj.Y()));

    g.drawString(""+(i+1),dx-5,dy+4);
   }
}

/**
 * Returns the angle at vertex inter between the rays to p0 and p1, from their dot product divided
 * by the product of their lengths; indices follow GetPoint, so 0 is the pivot. radio true returns
 * degrees, the radians times 57.2957...; false returns radians. Example: vertex (0,0), p0 (1,0),
 * p1 (0,2) give dot 0, lengths 1 and 2, acos(0) = pi/2, or 90 degrees.
 */
public  double GetAngle(int inter,int p0,int p1,boolean radio)
{
  double dpoint0[] = GetPoint(inter);
  // An invalid index returns 0 after GetPoint has already set the error.
  if(dpoint0 == null) return(0);

  double dpoint1[] = GetPoint(p0);
  if(dpoint1 == null) return(0);

  double dpoint2[] = GetPoint(p1);
  if(dpoint2 == null) return(0);

  double dx0 = dpoint1[0]- dpoint0[0];
  double dy0 = dpoint1[1]- dpoint0[1];

  double dx1 = dpoint2[0] - dpoint0[0];
  double dy1 = dpoint2[1] - dpoint0[1];

  double  l0 = Math.sqrt(dx0*dx0+dy0*dy0);
  double  l1 = Math.sqrt(dx1*dx1+dy1*dy1);
  double  l = l0*l1;

  // A zero-length ray leaves the angle undefined, so it is reported as an error and 0 is returned.
  if(l==0)
   {
     PlotGraph.SetError(GetTypeName()+" "+m_name+
     ": angel imposible, one segement is zero!");
     return(0);

   }

  // Clamping to [-1, 1] keeps rounding from pushing the cosine outside the domain of acos, where
  // it would return NaN.
  l = Math.acos(Math.max(-1.0,Math.min(1.0,(dx0*dx1+dy0*dy1)/l)));
  if(radio)
    l = l * 57.29577951308232;
  return(l);
}

  /**
   * Moves the whole shape rigidly so that the point at index lands on (x, y): it takes the offset
   * from that point's current position and hands it to Displace, which shifts every list point and
   * the pivot. Example: pivot at (2,3), Locate(0,5,5) displaces everything by (3,2). With an empty
   * list nothing moves, not even the pivot.
   */
  void   Locate(int index,double x,double  y)
  {
  if(m_Vpoint.isEmpty())return;
  // Like Getobj, this check accepts 0 to size(), so with 4 points index 4 is accepted here, as
  // SetPoint would accept it.
  if(index <0 || index > m_Vpoint.size())
   {
    // The message shows index + 1.
    PlotGraph.SetError("flow commnad error,"+"Index point out range:"+(index+1));
    return;
   }

  double _x,_y;
  _x=_y =0;

   if(index == 0)
    {
      _x = m_master.X();
      _y = m_master.Y();
    }
   else
    {
     // Script indices 1..n map to vector positions 0..n-1.
     index --;
     PointClick obj = (PointClick)m_Vpoint.elementAt(index);
     _x = obj.X();
     _y = obj.Y();
    }
  Displace(x-_x,y-_y);
  }

/**
 * Maps a script index to the stored PointClick: 0 gives m_master and 1..n give list entries. Out
 * of range sets an error and returns null; callers check either the null or PlotGraph's error
 * flag.
 */
private  PointClick Getobj(int index)
  {
   if(index < 0 || index > m_Vpoint.size ())
    {
    PlotGraph.SetError(GetTypeName()+":"+m_name+":"+
    "Command error, the point index not valid:"+index);
    return(null);
    }

   if(index == 0)
    {
     return(m_master );
    }
   else
   {
   index-=1;
   return(  (PointClick) m_Vpoint.elementAt(index));
   }
  }

/**
 * Returns x, y, width and height in logical units for the list points: the pixel bounding box of
 * ParsePoints, with its top-left corner converted by GetLx and GetLy and its sizes by
 * LogicalDistanceX and LogicalDistanceY. The pivot is not included; with no points the AWT bounds
 * are all zero, which are then converted.
 */
public Double[]  GetBounds()
  {
    Rectangle r =  ParsePoints().getBounds();
    double x = PlotGraph.GetLx(r.x);
    double y = PlotGraph.GetLy(r.y);
    double w = PlotGraph.LogicalDistanceX(r.width);
    double h = PlotGraph.LogicalDistanceY(r.height);

    Double array[] = new Double[4];

    array[0] = new Double(x);
    array[1] = new Double(y);
    array[2] = new Double(w);
    array[3] = new Double(h);

    return(array);
  }

/**
 * Replaces all points with the four corners of a w by h rectangle hanging below (x, y): (x,y),
 * (x+w,y), (x+w,y-h), (x,y-h), with the pivot at the center (x+w/2, y-h/2). Example: x=0, y=10,
 * w=4, h=2 puts the pivot at (2,9).
 */
public void SetRectanglePoints(double x,double  y,double w,double  h)
{
  // Cls also empties most per-point tables, so old labels and images do not carry over to the new
  // corners.
  Cls();

  SetPivote(x+w/2,y-h/2);
  m_Vpoint.addElement(new PointClick(x,y,false));
  m_Vpoint.addElement(new PointClick(x+w,y,false));
  m_Vpoint.addElement(new PointClick(x+w,y-h,false));
  m_Vpoint.addElement(new PointClick(x,y-h,false));
}

/**
 * Rotates the coordinates of the list points by one place while the PointClick objects stay in
 * their slots, so labels, colors and scripts keyed by those objects keep their slot while
 * positions move under them. true shifts forward: with positions A,B,C the result is C,A,B; false
 * shifts backward to B,C,A. Every write goes through SetPoint, so each moved point's translate
 * script runs.
 */
public  void  ChangePoints(boolean direction)
 {
 if(direction)
  {
    // The last position is saved before the loop overwrites it.
    double d[] = GetPoint(m_Vpoint.size());
    int index =0;
    // Walking down from the end reads each source before it is overwritten.
    for(int i=m_Vpoint.size();i>=2 ;i--)
     {
       index = i -1;
       double d1[] = GetPoint(index);
       SetPoint(i,d1[0],d1[1]);
     }

    SetPoint(1,d[0],d[1]);
  }
 else
  {
   // The first position is saved; null means the list is empty and there is nothing to shift.
   double d[] = GetPoint(1);
   if(d == null) return;
   int index =1;
    // Walking up reads each next neighbour before it is overwritten.
    for(int i = 1;i< m_Vpoint.size() ;i++)
     {
       index = i+1;
       double d1[] = GetPoint(index);
       SetPoint(i,d1[0],d1[1]);
     }

    SetPoint(m_Vpoint.size() ,d[0],d[1]);
  }
 }

/**
 * Sets one point by script index and then runs that index's translate script with the new
 * coordinates; index 0 moves only the pivot, not the list. The range check accepts 0..size, as
 * Getobj does.
 */
public   void  SetPoint(int index,double  x,double  y)
  {
  if(index <0 || index > m_Vpoint.size())
  {
  PlotGraph.SetError(GetTypeName()+":"+m_name+":"+
  "command error, index not valid:"+index);
  return;
  }

  if(index == 0)
   {
   SetPivote(x,y);
   ExecProcTranslate(0, x,y);
   return;
   }
  index -=1;
  PointClick obj = (PointClick) m_Vpoint.elementAt(index);
  obj.SetCoor(x,y);
  ExecProcTranslate(index+1, x,y);
  }



   














   



   // Parses a command line "<name> <operation> [arguments]" and runs the operation;
   // errors and notices are reported through PlotGraph.
   public boolean ParseCommand(String df) {
     // Splits on spaces: the first token is the object id (macro-expanded and used only in some
     // messages) and the second is the operation, matched case-insensitively by a chain of ifs
     // where the first match runs and returns. The line must hold at least these two tokens, or
     // nextToken throws. Each branch returns true, even after an error reported through
     // PlotGraph.SetError, except "disabled select" with no argument, which returns false. Each
     // numeric argument is evaluated with PlotGraph.Eval, and a failure seen by LookForErrorJep
     // stops the operation with earlier changes kept.
     StringTokenizer st=new StringTokenizer(df," ");
     String id1=PlotGraph.RMacros(st.nextToken());
     String ttt=st.nextToken();

     if(ttt.equalsIgnoreCase("set")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      // Everything after the first two tokens goes to SetUpInstance with first=false, so the whole
      // point list is rebuilt from "x y, x y, ..." text.
      df=PlotGraph.GetTheRestOfTheString(df,2);
      SetUpInstance(df,false);
      return true;
     }

     if(ttt.equalsIgnoreCase("about")) {
      if(st.hasMoreTokens()) {
       // With a variable name, the About text is stored in that string variable instead of being
       // printed.
       PlotGraph.AddStrVar(st.nextToken(),About());
       return true;
      }

      PlotGraph.StrOutln(About());
      return true;
     }

     if(ttt.equalsIgnoreCase("setarray")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      // The named array holds flat x,y pairs; SetArray rebuilds the list from them and puts the
      // pivot on the first pair.
      Double DA[]=PlotGraph.GetArray(st.nextToken());

      if(PlotGraph.HasTopError()) {
       return true;
      }

      if(DA==null) return true;
      SetArray(DA);
      return true;
     }

     if(ttt.equalsIgnoreCase("cls")) {
      Cls();
      return true;
     }

     if(ttt.equalsIgnoreCase("setdraw")) {
      // The two values, default 1 and 2 and made non-negative by abs, are passed to
      // PlotGraph.GetDraws, whose flat x,y result becomes the new point list.
      int i0=1;
      int i1=2;

      if(st.hasMoreTokens()) {
       i0=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      }

      if(st.hasMoreTokens()) {
       i1=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      }

      Double D[]=PlotGraph.GetDraws(i0,i1,true);
      
      if(PlotGraph.HasTopError()) {
       return true;
      }

      if(D==null) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not draws on the plane or index draw is out of range: "+ttt);
       return true;
      }

      // An optional last token names a variable that receives the number of pairs taken,
      // D.length/2; otherwise the count is shown as a notice.
      if(st.hasMoreTokens()) {
       PlotGraph.SetVariable(st.nextToken(),D.length/2);
      }
      else {
       PlotGraph.SetNotice(GetTypeName()+"  "+m_name+": Number of points taken:"+(D.length/2));
      }
      SetArray(D);
      return true;
     }

     if(ttt.equalsIgnoreCase("setaround")) {
      if(st.countTokens()<4) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      double x0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double y0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double w=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double h=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;

      // setaround takes center x, y, the two radii and an optional count, default 10. The count
      // goes through abs after truncation, so only a value that truncates to 0, such as 0.5, is
      // rejected.
      int numpoint=10;
      if(st.hasMoreTokens()) {
       numpoint=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) return true;
      }

      if(numpoint<=0) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, point number no valid: "+ttt);
       return true;
      }

      SetAroundPoints(x0,y0,w,h,numpoint);
      return true;
     }

     if(ttt.equalsIgnoreCase("setrec")) {
      if(st.countTokens()<4) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      double x0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double y0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double w=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double h=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      
      // The first two values are the top-left corner, the next two width and height; see
      // SetRectanglePoints.
      SetRectanglePoints(x0,y0,w,h);
      return true;
     }

     // Any argument, whether "b" or another word, shifts forward; no argument shifts backward.
     if(ttt.equalsIgnoreCase("flowup")) {
      if(st.hasMoreTokens()) {
       String yps=PlotGraph.RMacros(st.nextToken());
       if(yps.equalsIgnoreCase("b")) {
        ChangePoints(true);
       }
       else {
        ChangePoints(true);
       }
      }
      else {
        ChangePoints(false);
      }
      return true;
     }

     if(ttt.equalsIgnoreCase("setran")) {
      if(st.countTokens()<4) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      // The four values are passed to SetRandomPoints as two x bounds and two y bounds in that
      // order; their order within each axis does not matter there.
      double x0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double y0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double w=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double h=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;

      int rand_number=10;
      if(st.hasMoreTokens()) {
       rand_number=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) return true;
      }

      if(rand_number<=0) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, point number no valid: "+ttt);
       return true;
      }

      // Only a count that truncates to 0 is rejected, as in setaround.
      SetRandomPoints(x0,y0,w,h,rand_number);
      return true;
     }

     if(ttt.equalsIgnoreCase("setmpivot")) {
      if(st.countTokens()<2) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      double x0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double y0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      
      // Moves only the pivot; the list and the translate scripts are untouched.
      SetPivote(x0,y0);
      return true;
     }

     if(ttt.equalsIgnoreCase("getmpivot")) {
      if(st.hasMoreTokens()) {
       // One name receives x and a second optional name receives y; with no names the pivot is
       // shown as a notice.
       PlotGraph.SetVariable(st.nextToken(),m_master.X());
       if(st.hasMoreTokens()) {
        PlotGraph.SetVariable(st.nextToken(),m_master.Y());
       }
      }
      else {
       PlotGraph.SetNotice(
       GetTypeName()+"  "+m_name+"main pivote:("+PlotGraph.GetLabelNumFormat(m_master.X())+","+PlotGraph.GetLabelNumFormat(m_master.Y())+")");
      }
      return true;
     }

     if(ttt.equalsIgnoreCase("count")) {
      if(st.hasMoreTokens()) {
       // The count covers list points only, not the pivot.
       PlotGraph.SetVariable(st.nextToken(),m_Vpoint.size());
      }
      else {
       PlotGraph.SetNotice(GetTypeName()+"  "+m_name+": point zone number:"+m_Vpoint.size());
      }
      return true;
     }

     if(ttt.equalsIgnoreCase("distance")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String ids=st.nextToken();

      // The index list may be a range such as "1:4" or "2:*", or a list such as "1,3,5"; the
      // result is the length of the path through those points in the order given.
      double DX=GetDistance(ids);
      if(PlotGraph.HasTopError()) {
       return true;
      }

      if(st.hasMoreTokens()) {
       PlotGraph.SetVariable(st.nextToken(),DX);
      }
      else {
       PlotGraph.SetNotice(GetTypeName()+"  "+m_name+": distace =>("+PlotGraph.RMacros(ids)+")="+PlotGraph.GetLabelNumFormat(DX));
      }

      return true;
     }

     if(ttt.equalsIgnoreCase("setpoints")) {
      // PlotGraph.GetPlanePoints supplies flat x,y pairs that replace the list through SetArray,
      // with the pivot on the first pair.
      Double D[]=PlotGraph.GetPlanePoints(0, true);
      if(PlotGraph.HasTopError()) {
       return true;
      }
      
      if(D==null) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not points on the plane: "+ttt);
       return true;
      }

      if(st.hasMoreTokens()) {
       PlotGraph.SetVariable(st.nextToken(),D.length/2);
      }
      else {
       PlotGraph.SetNotice(GetTypeName()+"  "+m_name+": Number of points taken:"+(D.length/2));
      }
      SetArray(D);
      return true;
     }

     if(ttt.equalsIgnoreCase("trace")) {
      // Defaults: point type 1 (coor) and every list point ("*").
      int tpp=1;
      String tpex="*";
      if(st.hasMoreTokens()) {
             String typep=PlotGraph.RMacros(st.nextToken());
             
             if(typep.equalsIgnoreCase("coor")) {
              tpp=1;
             }
             else if(typep.equalsIgnoreCase("dot")) {
              tpp=4;
             }
             else if(typep.equalsIgnoreCase("sdot")) {
              tpp=3;
             }
             else if(typep.equalsIgnoreCase("str")) {
              tpp=2;
             }
             else {
              PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, type point in trace operation is not valid: "+typep);
              return true;
             }
      }

      if(st.hasMoreTokens()) {
       // The index list is everything after the first three tokens, so it is used only when a
       // point type was given too.
       tpex=PlotGraph.GetTheRestOfTheString(df,3);
      }

      TracePointPlane(tpp,tpex);
      return true;
     }

     
     
     if(ttt.equalsIgnoreCase("list")) {
      String tol=GetPointList();

      if(st.hasMoreTokens()) {
       PlotGraph.AddStrVar(st.nextToken(),tol);
      }
      else {
       PlotGraph.StrOutln("\n"+m_name+"->Point List of the domain zone:\n"+tol);
      }
      return true;
     }

     // Arguments are a target array name, an optional index spec (one token, default "*") and an
     // optional variable for the pair count.
     if(ttt.equalsIgnoreCase("getarray")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String ids=st.nextToken();
      String ex="*";
      if(st.hasMoreTokens()) {
       ex=st.nextToken();
      }

      // Null comes back for an empty expansion, a failed expression or an invalid index; the count
      // is then reported as 0 and no array is written.
      Double A[]=GetpPackedPoints(ex);
      if(A!=null) {
       PlotGraph.AddArray(ids,A);

       if(st.hasMoreTokens()) {
        PlotGraph.SetVariable(st.nextToken(),(A.length)/2);
       }
       else {
        PlotGraph.SetNotice(GetTypeName()+"  "+m_name+":zone point number in array->"+((A.length)/2));
       }
      }
      else {
       if(st.hasMoreTokens()) {
        PlotGraph.SetVariable(st.nextToken(),0.0);
       }
       else {
        PlotGraph.SetNotice(GetTypeName()+"  "+m_name+":No zone points");
       }

      }

      return true;
     }

     if(ttt.equalsIgnoreCase("setp")) {
      if(st.countTokens()<3) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      // abs makes "-2" address point 2; 0 addresses the pivot.
      int x=Math.abs((int)PlotGraph.Eval(st.nextToken()));

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      double X=PlotGraph.Eval(st.nextToken());

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      double Y=PlotGraph.Eval(st.nextToken());

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      SetPoint(x,X,Y);
      return true;
     }

     if(ttt.equalsIgnoreCase("delp")) {
      if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
        return true;
      }
      
      // Everything after the first two tokens is the index list; see DeletePoint for how ranges
      // are ordered.
      String ids=PlotGraph.GetTheRestOfTheString(df,2);
      DeletePoint(ids);
      return true;
     }


     if(ttt.equalsIgnoreCase("angle")) {
      if(st.countTokens()<4) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      
      // The first argument picks "deg" or "rad"; any other word is an error after the three
      // indices are read.
      String deg=PlotGraph.RMacros(st.nextToken());

      int vertex=Math.abs((int)PlotGraph.Eval(st.nextToken()));

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      int v0=Math.abs((int)PlotGraph.Eval(st.nextToken()));

      if(PlotGraph.LookForErrorJep()) {
        return true;
      }

      int v1=Math.abs((int)PlotGraph.Eval(st.nextToken()));

      if(PlotGraph.LookForErrorJep()) {
        return true;
      }

      double Da=0.0;

      if(deg.equalsIgnoreCase("deg")) {
       Da=GetAngle(vertex,v0,v1,true);
      }
      else {
       if(deg.equalsIgnoreCase("rad")) {
        Da=GetAngle(vertex,v0,v1,false);
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, option not valid in operation: "+ttt);
        return true;
       }
      }

      
      if(st.hasMoreTokens()) {
       PlotGraph.SetVariable(st.nextToken(),Da);
      }
      else {
       PlotGraph.SetNotice(m_name+
       " angle Vertex:"+vertex+"->Segments("+v0+","+v1+")="+PlotGraph.GetLabelNumFormat(Da));
      }
      return true;
     }
     
     
     // Arguments: deg or rad, then two point indices; the result is the direction from the first
     // point to the second.
     if(ttt.equalsIgnoreCase("sangle")) {
      if(st.countTokens()<3) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String deg=PlotGraph.RMacros(st.nextToken());
      int v0=Math.abs((int)PlotGraph.Eval(st.nextToken()));

      if(PlotGraph.LookForErrorJep()) {
        return true;
      }

      int v1=Math.abs((int)PlotGraph.Eval(st.nextToken()));

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      double Da=0.0;

      if(deg.equalsIgnoreCase("deg")) {
       Da=GetSegmentAngle(v0,v1,true);
      }
      else {
       if(deg.equalsIgnoreCase("rad")) {
        Da=GetSegmentAngle(v0,v1,false);
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, option not valid in operation: "+ttt);
        return true;
       }
      }

      // The segment angle is folded into the range below 180 (pi in radians), so a direction of
      // 225 degrees is reported as 45. Segments (a,b) and (b,a) then give the same value.
      if(deg.equalsIgnoreCase("rad")&&Da>=Math.PI) {
       Da-=Math.PI;
      }
      if(Da>=180.0) {
       Da-=180.0;
      }

      if(st.hasMoreTokens()) {
       PlotGraph.SetVariable(st.nextToken(),Da);
      }
      else {
       PlotGraph.SetNotice(m_name+
       ":angle of the segment:("+v0+","+v1+")=>"+PlotGraph.GetLabelNumFormat(Da));
      }
      return true;
     }


     // The angle is that of the point seen as a vector from the logical origin, not from the
     // pivot.
     if(ttt.equalsIgnoreCase("pangle")) {
      if(st.countTokens()<2) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String deg=PlotGraph.RMacros(st.nextToken());
      int v0=Math.abs((int)PlotGraph.Eval(st.nextToken()));

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      double Da=0.0;

      if(deg.equalsIgnoreCase("deg")) {
       Da=GetSegmentAngle(v0,true);
      }
      else {
       if(deg.equalsIgnoreCase("rad")) {
        Da=GetSegmentAngle(v0,false);
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, option not valid in operation: "+ttt);
        return true;
       }
      }

      if(st.hasMoreTokens()) {
       PlotGraph.SetVariable(st.nextToken(),Da);
      }
      else {
       PlotGraph.SetNotice(m_name+
       ": angle of the Point:"+v0+"=>"+PlotGraph.GetLabelNumFormat(Da));
      }
      return true;
     }


     if(ttt.equalsIgnoreCase("getp")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      
      int x=Math.abs((int)PlotGraph.Eval(st.nextToken()));

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      double dPoint[]=new double[2];
      String mpt="point:";

      // Index 0 reads the pivot directly; other indices go through GetPoint, which reports
      // out-of-range indices.
      if(x==0) {
       dPoint[0]=m_master.X();
       dPoint[1]=m_master.Y();
       mpt="main pivote:";
      }
      else {
       dPoint=GetPoint(x);
       if(PlotGraph.HasTopError()) {
        return true;
       }
      }

      if(st.hasMoreTokens()) {
       PlotGraph.SetVariable(st.nextToken(),dPoint[0]);
       if(st.hasMoreTokens()) {
        PlotGraph.SetVariable(st.nextToken(),dPoint[1]);
       }
      }
      else {
       PlotGraph.SetNotice(GetTypeName()+" "+m_name+": "+mpt+"("+x+
       ")->("+PlotGraph.GetLabelNumFormat(dPoint[0])+","+
       PlotGraph.GetLabelNumFormat(dPoint[1])+")");
      }
      
      return true;
     }
     

     if(ttt.equalsIgnoreCase("addp")) {
      if(st.countTokens()<2) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      
      double X=PlotGraph.Eval(st.nextToken());

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      double Y=PlotGraph.Eval(st.nextToken());

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      // On an empty list the first point added also becomes the pivot.
      AddPoint(X,Y);
      return true;
     }

     if(ttt.equalsIgnoreCase("displace")) {
      if(st.countTokens()<2) {
       PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
       return true;
      }
      double X=PlotGraph.Eval(st.nextToken());

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }
      
      double Y=PlotGraph.Eval(st.nextToken());

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      // Shifts every list point and the pivot by (X, Y) and then runs the translate scripts of all
      // indices.
      Displace(X,Y);
      return true;
     }

     if(ttt.equalsIgnoreCase("rotate")) {
      if(st.countTokens()<3) {
       PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
       return true;
      }
      double X=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) {
       return true;
      }
      
      double Y=PlotGraph.Eval(st.nextToken());

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      double Ang=PlotGraph.Eval(st.nextToken());
      
      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      // X and Y are the rotation center and Ang the angle, all passed to PlotGraph.RotatePoint for
      // each point.
      Rotate(X,Y,Ang);
      return true;
     }

     if(ttt.equalsIgnoreCase("auton")) {
      m_autopoint=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("autoff")) {
      m_autopoint=false;
      return true;
     }

     // Up to four variable names receive x, y, width and height in that order; when at least one
     // is given, no notice is shown.
     if(ttt.equalsIgnoreCase("bound")) {
      double Bx=0.0;
      double By=0.0;
      double Bw=0.0;
      double Bh=0.0;

      Double M[]=GetBounds();
      if(M!=null) {
       Bx=M[0];
       By=M[1];
       Bw=M[2];
       Bh=M[3];
      }

      if(st.hasMoreTokens()) {
       PlotGraph.SetVariable(st.nextToken(),Bx);
       if(st.hasMoreTokens()) {
        PlotGraph.SetVariable(st.nextToken(),By);
       }

       if(st.hasMoreTokens()) {
        PlotGraph.SetVariable(st.nextToken(),Bw);
       }

       if(st.hasMoreTokens()) {
        PlotGraph.SetVariable(st.nextToken(),Bh);
       }
       return true;
      }
      
     PlotGraph.SetNotice(
     GetTypeName()+"  "+m_name+
     ":bouns x="+PlotGraph.GetLabelNumFormat(Bx)+
     " y="+PlotGraph.GetLabelNumFormat(By)+
     " w="+PlotGraph.GetLabelNumFormat(Bw)+
     " h="+PlotGraph.GetLabelNumFormat(Bh));
     return true;
     }

     if(ttt.equalsIgnoreCase("locate")) {
      if(st.countTokens()<3) {
       PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
       return true;
      }
      // Unlike setp, the index is not passed through abs, so a negative index is reported by
      // Locate as out of range.
      int x=(int)PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) {
       return true;
      }
      
      double X=PlotGraph.Eval(st.nextToken());

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      double Y=PlotGraph.Eval(st.nextToken());
      
      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      Locate(x,X,Y);
      return true;
     }

     if(ttt.equalsIgnoreCase("scale")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
       return true;
      }
      double Sx=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) {
       return true;
      }
      
      // With one value both axes scale alike; see Scale for how the pivot stays in place.
      double Sy=Sx;

      if(st.hasMoreTokens()) {
       Sy=PlotGraph.Eval(st.nextToken());    
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      }

      Scale(Sx,Sy);
      return true;
     }

     if(ttt.equalsIgnoreCase("on")) {
      m_visible=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("off")) {
      m_visible=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("activeon")) {
      // activeon sets m_invisible, which lets controls react to the mouse even with control mode
      // off or the object hidden.
      m_invisible=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("activeoff")) {
      m_invisible=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("preverseon")) {
      m_pivot_inverse=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("preverseoff")) {
      m_pivot_inverse=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("label")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      // The sub-option is read as it stands, without macro expansion.
      ttt=st.nextToken();
      if(ttt.equalsIgnoreCase("on")) {
       m_label_visible=true;
       return true;
      }

      if(ttt.equalsIgnoreCase("cls")) {
       m_label="";
       return true;
      }

      if(ttt.equalsIgnoreCase("off")) {
       m_label_visible=false;
       return true;
      }

      if(ttt.equalsIgnoreCase("text")) {
       // The text is everything after the first three tokens, macro-expanded once now and stored
       // as the pivot label.
       String TXT=PlotGraph.GetTheRestOfTheString(df,3).trim();
       TXT=PlotGraph.RMacros(TXT);

       m_label=TXT;
       return true;
      }

      PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, option not valid in operation label: "+ttt);
      return true;
     }


     
     if(ttt.equalsIgnoreCase("clabel")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      // clabel manages per-point labels: on and off switch their drawing, "cls *" drops all, "cls
      // n" drops one, "text n words" stores one.
      String oper=ttt;
      ttt=st.nextToken();
      if(ttt.equalsIgnoreCase("on")) {
       m_clabels_visible=true;
       return true;
      }

      if(ttt.equalsIgnoreCase("off")) {
       m_clabels_visible=false;
       return true;
      }

      
      if(ttt.equalsIgnoreCase("cls")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+oper+":cls");
        return true;
       }

       String cm=PlotGraph.RMacros(st.nextToken());

       if(cm.equals("*")) {
        m_HLabels.clear();
        return true;
       }

       int n=(int)Math.abs(PlotGraph.Eval(cm));
       
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }

       // SetLabel with an empty text removes the label; for index 0 it empties the pivot label
       // instead.
       SetLabel(n,"");
       return true;
      }

      if(ttt.equalsIgnoreCase("text")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+oper+":text");
        return true;
       }

       int n=(int)Math.abs(PlotGraph.Eval(st.nextToken()));
       
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }

       // SetLabel expands macros once when storing, and PaintCLabels expands them again at each
       // paint.
       String TXT=PlotGraph.GetTheRestOfTheString(df,4);
       SetLabel(n,TXT);
       return true;
      }
      PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, option not valid in operation label: "+ttt);
      return true;
     }
     

     if(ttt.equalsIgnoreCase("image")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String oper=ttt;
      ttt=st.nextToken();
      if(ttt.equalsIgnoreCase("on")) {
       m_image_visible=true;
       return true;
      }

      if(ttt.equalsIgnoreCase("off")) {
       m_image_visible=false;
       return true;
      }

      if(ttt.equalsIgnoreCase("cls")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+oper+":cls");
        return true;
       }

       String cm=PlotGraph.RMacros(st.nextToken());

       if(cm.equals("*")) {
        m_HImages.clear();
        return true;
       }

       int n=(int)Math.abs(PlotGraph.Eval(cm));
       
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }

       SetImage(n,"",0.0,0.0);
       return true;
      }

      // Arguments: point index, image file token, then optional width and height, both defaulting
      // to 1.0 and made non-negative by abs.
      if(ttt.equalsIgnoreCase("pic")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+oper+":text");
        return true;
       }

       int n=(int)Math.abs(PlotGraph.Eval(st.nextToken()));
       
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }

       String FIM=st.nextToken();

       double Sx=1.0;

       if(st.hasMoreTokens()) {
        Sx=Math.abs(PlotGraph.Eval(st.nextToken()));
        
        if(PlotGraph.LookForErrorJep()) {
         return true;
        }

       }

       double Sy=1.0;

       if(st.hasMoreTokens()) {
        Sy=Math.abs(PlotGraph.Eval(st.nextToken()));
        
        if(PlotGraph.LookForErrorJep()) {
         return true;
        }

       }

       SetImage(n,FIM,Sx,Sy);
       return true;
      }

      PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, option not valid in operation label: "+ttt);
      return true;
     }


     if(ttt.equalsIgnoreCase("inwhich")) {
      if(st.countTokens()<3) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      
      double x=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;

      double y=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;

      String VN=st.nextToken();

      // The array lists the 1-based indices of the controls whose hit circle contains the point,
      // followed by 0 when the pivot circle does.
      Double G[]=InWhich_is_the_Point(x,y);
      if(G!=null) {
       PlotGraph.AddArray(VN,G);

      if(st.hasMoreTokens()) {
       PlotGraph.SetVariable(st.nextToken(),G.length);
       }
       else {
        PlotGraph.SetNotice(GetTypeName()+" "+m_name+": The point("+PlotGraph.GetLabelNumFormat(x)+","+PlotGraph.GetLabelNumFormat(y)+") is in ->"+G.length+" pivot(s)");
       }
      }
      else {
       if(st.hasMoreTokens()) {
        PlotGraph.SetVariable(st.nextToken(),0.0);
       }
       else {
       PlotGraph.SetNotice(GetTypeName()+" "+m_name+": The point("+PlotGraph.GetLabelNumFormat(x)+","+PlotGraph.GetLabelNumFormat(y)+") is NOT in any pivot");
       }
      }
      return true;
     }

     if(ttt.equalsIgnoreCase("controlon")) {
      // Control mode lets list points be picked and dragged, so automatic point adding is switched
      // off and the indices are shown; controloff restores all three.
      m_control_enabled=true;
      m_autopoint=false;
      m_index_visible=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("controloff")) {
      m_control_enabled=false;
      m_autopoint=true;
      m_index_visible=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("fillpoff")) {
      m_fill_pivot=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("fillpon")) {
      m_fill_pivot=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("transpoff")) {
      m_pivot_t=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("transpon")) {
      m_pivot_t=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("indexoff")) {
      m_index_visible=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("indexon")) {
      m_index_visible=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("fboldon")) {
      m_font_bol=true;
      return true;
     }

 
     if(ttt.equalsIgnoreCase("fboldoff")) {
      m_font_bol=false;
      return true;
     }

     

     if(ttt.equalsIgnoreCase("flowon")) {
      m_flow_visible=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("flowoff")) {
      m_flow_visible=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("step")) {
      if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
      }

      // abs and the zero check below keep the arrow stride at 1 or more.
      m_step=Math.abs((int)PlotGraph.Eval(st.nextToken()));
      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      if(m_step==0) m_step=1;
      return true;
     }

     if(ttt.equalsIgnoreCase("wide")) {
      if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
      }

      m_wide=Math.abs((int)PlotGraph.Eval(st.nextToken()));
      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      if(m_wide==0) m_wide=1;
      return true;
     }


     if(ttt.equalsIgnoreCase("type")) {
      if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
      }

      int type=Math.abs((int)PlotGraph.Eval(st.nextToken()));
      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      // Only the five arrow styles 1 to 5 are accepted.
      if(type<1 || type>5) {
       PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, flow type not valid :"+type);
       return true;
      }

      m_arrow_type=type;
      return true;
     }


     if(ttt.equalsIgnoreCase("pcolor")) {
      if(st.countTokens()<2) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      // The first token selects targets: "*" sets the default control color, 0 the pivot color,
      // and other indices, ranges or lists set per-point colors. The color text is the rest of the
      // line.
      String ids=PlotGraph.RMacros(st.nextToken());
      String kolor=PlotGraph.GetTheRestOfTheString(df,3);
      
      if(ids.equals("*")) {
       m_ccolor=PlotGraph.GetTheColor(kolor,PlotGraph.GetTheColor());
       return true;
      }
      
      // ExpandInterval turns a range such as "2:4" into "2,3,4," before tokenizing; plain lists
      // pass through unchanged.
      ids=ExpandInterval(ids,",",false);
      StringTokenizer stk=new StringTokenizer(ids,", \n");
      while(stk.hasMoreTokens()) {
             int x=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
             if(PlotGraph.LookForErrorJep()) {
              return true;
             }

             if(x==0) {
              m_pcolor=PlotGraph.GetTheColor(kolor,PlotGraph.GetTheColor());
             }
             else {
              SetControlColor(x,kolor);
             }
      }

      return true;
     }

     if(ttt.equalsIgnoreCase("fcolor")) {
      if(st.hasMoreTokens()) {
       m_acolor=PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
      }
      return true;
     }

     if(ttt.equalsIgnoreCase("psize")) {
      if(st.countTokens()<2) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String ids=PlotGraph.RMacros(st.nextToken());

      int size_=Math.abs((int)PlotGraph.Eval(st.nextToken()));

      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      // Sizes below 4 are raised to 4, which keeps the unfilled ring's inner width, 2*(radius-4),
      // from going negative.
      if(size_<4) size_=4;

      // "*" drops all per-point sizes and sets the default radius used by the pivot and by every
      // other control.
      if(ids.equals("*")) {
       m_HCsize.clear();
       m_radio_pivot=size_;
       return true;
      }
      
      ids=ExpandInterval(ids,",",false);
      StringTokenizer stk=new StringTokenizer(ids,", \n");
      while(stk.hasMoreTokens()) {
       int x=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
       // Index 0 in the list sets the default radius through SetControlSize.
       SetControlSize(x,size_);
       
      }
      return true;
     }

     if(ttt.equalsIgnoreCase("mpivoton")) {
      // The pivot label follows the pivot's visibility.
      m_pivot_visible=true;
      m_label_visible=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("mpivotoff")) {
      m_pivot_visible=false;
      m_label_visible=false;
      return true;
     }


     if(ttt.equalsIgnoreCase("isin") || ttt.equalsIgnoreCase("contain")) {
      if(st.countTokens()<2) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      double X=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return(true);

      double Y=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return(true);

      int actual_result=0;
      // The test uses the polygon of list points only, in screen pixels after conversion; see
      // IsInside.
      if(IsInside(X,Y)) {
       actual_result=1;
      }

      // With a variable name the result is stored as 1.0 or 0.0 and no notice is shown.
      if(st.hasMoreTokens()) {
       if(actual_result!=0) {
        PlotGraph.SetVariable(st.nextToken(),1.0);
       }
       else {
        PlotGraph.SetVariable(st.nextToken(),0.0);
       }
       return true;
      }

      if(actual_result!=0) {
       PlotGraph.SetNotice(GetTypeName()+"  "+id1+" The point ("+PlotGraph.GetLabelNumFormat(X)+","+PlotGraph.GetLabelNumFormat(Y)+") is inside.");
      }
      else {
       PlotGraph.SetNotice(GetTypeName()+"  "+id1+" The point ("+PlotGraph.GetLabelNumFormat(X)+","+PlotGraph.GetLabelNumFormat(Y)+") is NOT inside.");
      }

      return true;
     }

     if(ttt.equalsIgnoreCase("arrowover")) {
      m_arrover=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("arrowdown")) {
      m_arrover=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("zoneon")) {
      m_area_visible=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("zoneoff")) {
      m_area_visible=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("zcolor")) {
      if(st.hasMoreTokens()) {
       m_color=PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
      }
      return true;
     }

     if(ttt.equalsIgnoreCase("solidon")) {
      m_solid_area=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("solidoff")) {
      m_solid_area=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("fillon")) {
      m_fill_empty=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("filloff")) {
      m_fill_empty=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("farrowon")) {
      m_fill_arrow=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("farrowoff")) {
      m_fill_arrow=false;
      return true;
     }

     if(ttt.equalsIgnoreCase("enabled")) {
      if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
      }

      // The event keyword is read as it stands, without macro expansion; each simple keyword sets
      // one flag back on.
      String T=st.nextToken();

      if(T.equalsIgnoreCase("clic")) {
       m_clic_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("move")) {
       m_move_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("drag")) {
       m_drag_enabled=true;
       return true;
      }


      if(T.equalsIgnoreCase("moveout")) {
       m_moveout_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("clicout")) {
       m_clicout_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("pressedout")) {
       m_pressedout_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("dragout")) {
       m_dragout_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("releasedout")) {
       m_releasedout_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("proc")) {
       m_proc_enabled=true;
       return true;
      }


      // In enabled, traslate always goes through SetEnabledEvents, and "*" also sets
      // m_traslate_enabled back on. In disabled, "*" sets m_traslate_enabled instead.
      if(T.equalsIgnoreCase("traslate")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
       }
       // "*" expands through ExpandInterval to 1..n, removing the disabled keys of the list
       // points; index 0 is not part of that expansion.
       String PT=PlotGraph.RMacros(st.nextToken());
       if(PT.equals("*")) m_traslate_enabled=true;
       SetEnabledEvents(T,PT,true);
       return true;
      }

      if(T.equalsIgnoreCase("select")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
       }
       String PT=PlotGraph.RMacros(st.nextToken());
       // For select, "*" only turns the global flag back on and leaves the per-index entries as
       // they are.
       if(PT.equals("*")) {
        m_procselected_enabled=true;
       }
       else {
        SetEnabledEvents(T,PT,true);
       }
       return true;
      }

      
      if(T.equalsIgnoreCase("enter")) {
       m_enter_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("exit")) {
       m_exit_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("enterp")) {
       m_enterplane_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("exitp")) {
       m_exitplane_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("pressed")) {
       m_pressed_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("released")) {
       m_released_enabled=true;
       return true;
      }

      if(T.equalsIgnoreCase("cicle")) {
       m_cicle_enabled=true;
       return true;
      }


      if(T.equalsIgnoreCase("pivot")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
       }
       
       T=PlotGraph.RMacros(st.nextToken());
       if(T.equalsIgnoreCase("clic")) {
        m_moving_clic=true;
       }
       else if(T.equalsIgnoreCase("drag")) {
        m_moving_drag=true;
       }
       else if(T.equalsIgnoreCase("pressed")) {
        m_moving_pressed=true;
       }
       else if(T.equalsIgnoreCase("released")) {
        m_moving_released=true;
       }
       else if(T.equalsIgnoreCase("*")) {
        // "*" turns all pivot and control scripts back on through the master flag, without
        // touching the four per-event flags.
        m_moving_control_enabled=true;
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, option not valid in operation "+ttt+":"+T);
        return true;
       }
       
       return true;
      }
      
            
      if(T.equalsIgnoreCase("*")) {
       // "*" re-enables the whole object for mouse events.
       m_enabled=true;
       return true;
      }

      PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, error option not valid ("+T+") in operation "+ttt);
      return true;
     }


     if(ttt.equalsIgnoreCase("disabled")) {
      if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
      }
      String T=st.nextToken();

      if(T.equalsIgnoreCase("clic")) {
       m_clic_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("move")) {
       m_move_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("drag")) {
       m_drag_enabled=false;
       return true;
      }


      if(T.equalsIgnoreCase("moveout")) {
       m_moveout_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("clicout")) {
       m_clicout_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("pressedout")) {
       m_pressedout_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("dragout")) {
       m_dragout_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("releasedout")) {
       m_releasedout_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("proc")) {
       m_proc_enabled=false;
       return true;
      }


      if(T.equalsIgnoreCase("enter")) {
       m_enter_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("exit")) {
       m_exit_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("enterp")) {
       m_enterplane_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("exitp")) {
       m_exitplane_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("pressed")) {
       m_pressed_enabled=false;
       return true;
      }

      if(T.equalsIgnoreCase("released")) {
       m_released_enabled=false;
       return true;
      }

      
      if(T.equalsIgnoreCase("cicle")) {
       m_cicle_enabled=false;
       return true;
      }

      

      if(T.equalsIgnoreCase("traslate")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
       }

       String PT=PlotGraph.RMacros(st.nextToken());
       // For translate, "*" only clears the global flag; otherwise each listed index gets a
       // disabled key.
       if(PT.equals("*")) {
        m_traslate_enabled=false;
       }
       else {
        SetEnabledEvents(T,PT,false);
       }
       return true;
      }

      if(T.equalsIgnoreCase("select")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return false;
       }

       String PT=PlotGraph.RMacros(st.nextToken());
       if(PT.equals("*")) {
        m_procselected_enabled=false;
       }
       else {
        SetEnabledEvents(T,PT,false);
       }
       return true;
      }



      if(T.equalsIgnoreCase("pivot")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
       }

       T=PlotGraph.RMacros(st.nextToken());
       if(T.equalsIgnoreCase("clic")) {
        m_moving_clic=false;
       }
       else if(T.equalsIgnoreCase("drag")) {
        m_moving_drag=false;
       }
       else if(T.equalsIgnoreCase("pressed")) {
        m_moving_pressed=false;
       }
       else if(T.equalsIgnoreCase("released")) {
        m_moving_released=false;
       }

       else if(T.equalsIgnoreCase("*")) {
        m_moving_control_enabled=false;
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, option not valid in operation "+ttt+":"+T);
        return true;
       }
       
       return true;
      }

      

      if(T.equalsIgnoreCase("*")) {
       // "*" makes MouseEvent ignore this object completely.
       m_enabled=false;
       return true;
      }

      PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, error option not valid ("+T+") in operation "+ttt);
      return true;
     }


     if(ttt.equalsIgnoreCase("clscmd")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String oper=ttt;
      ttt=st.nextToken();

      // cmd is computed here but the clear operations below ignore it.
      String cmd=PlotGraph.GetTheRestOfTheString(df,3).trim();

      
      if(ttt.equalsIgnoreCase("clic")) {
       SetClicCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("move")) {
       SetMoveCommand("");
       return true;
      }


      if(ttt.equalsIgnoreCase("drag")) {
       SetDragCommand("");
       return true;
      }


      if(ttt.equalsIgnoreCase("moveout")) {
       SetMoveOutCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("clicout")) {
       SetClicOutCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("dragout")) {
       SetDragOutCommand("");
       return true;
      }


      if(ttt.equalsIgnoreCase("pressedout")) {
       SetPressedOutCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("releasedout")) {
       SetReleasedOutCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("proc")) {
       SetProcCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("enter")) {
       SetEnterCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("exit")) {
       SetExitCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("exitp")) {
       SetExitPlaneCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("enterp")) {
       SetEnterPlaneCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("pressed")) {
       SetPressedCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("released")) {
       SetReleasedCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("cicle")) {
       SetCicleCommand("");
       return true;
      }

      if(ttt.equalsIgnoreCase("pivot")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       String T=PlotGraph.RMacros(st.nextToken());
       // The event word maps to the script slots used everywhere else: 1 clic, 2 drag, 3 pressed,
       // 4 released.
       int P=1;
       if(T.equalsIgnoreCase("clic")) {
        P=1;
       }
       else if(T.equalsIgnoreCase("drag")) {
        P=2;
       }
       else if(T.equalsIgnoreCase("pressed")) {
        P=3;
       }
       else if(T.equalsIgnoreCase("released")) {
        P=4;
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, option not valid in operation "+oper+":"+T);
        return true;
       }

       SetMovingControlCommand("",P);
       return true;
      }


      if(ttt.equalsIgnoreCase("traslate")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+oper+":control");
        return true;
       }
       String cm=PlotGraph.RMacros(st.nextToken());

       // "*" drops every translate script; otherwise the single index's script is removed.
       if(cm.equals("*")) {
        m_HProc.clear();
        return true;
       }

       int n=Math.abs((int)PlotGraph.Eval(cm));
      
       SetProcTranslate(n,"");
       return true;
      }

      if(ttt.equalsIgnoreCase("select")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+oper+":control");
        return true;
       }
       String cm=PlotGraph.RMacros(st.nextToken());

       if(cm.equals("*")) {
        m_HProcSelected.clear();
        return true;
       }

       int n=Math.abs((int)PlotGraph.Eval(cm));
      
       SetProcSelected(n,"");

       return true;       
      }


      // "*" clears every event script, the four control scripts, all translate and select scripts
      // and every disabled key; labels, images, colors, sizes and flags stay.
      if(ttt.equalsIgnoreCase("*")) {
       SetEnterCommand("");
       SetExitCommand("");
       SetProcCommand("");

       SetMoveOutCommand("");
       SetClicOutCommand("");
       SetDragOutCommand("");

       SetPressedOutCommand("");
       SetReleasedOutCommand("");


       SetDragCommand("");
       SetClicCommand("");
       SetMoveCommand("");

       SetPressedCommand("");
       SetReleasedCommand("");

       SetEnterPlaneCommand("");
       SetExitPlaneCommand("");

       SetCicleCommand("");
       SetMovingControlCommand("",1);
       SetMovingControlCommand("",2);
       SetMovingControlCommand("",3);
       SetMovingControlCommand("",4);
       
       m_HProc.clear();
       m_HProcSelected.clear();
       m_HEventEnabled.clear();
       
       return true;

      }

      PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, error option not valid ("+ttt+") in operation "+oper);
      return true;
     }

     

     if(ttt.equalsIgnoreCase("exec")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String oper=ttt;
      ttt=st.nextToken();

      // The exec sub-operations below read their arguments from the tokenizer, so cmd is left
      // unused.
      String cmd=PlotGraph.GetTheRestOfTheString(df,3).trim();

      
      if(ttt.equalsIgnoreCase("clic")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       // The given coordinates are put where MouseEvent would put them, so a script run by hand
       // sees the same variables as one run by the mouse.
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteClicCommand();
       
       return true;
      }

      if(ttt.equalsIgnoreCase("move")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteMoveCommand();
       
       return true;
      }


      if(ttt.equalsIgnoreCase("drag")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteDragCommand();
       
       return true;
      }


      if(ttt.equalsIgnoreCase("moveout")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteMoveOutCommand();
       
       return true;
      }

      if(ttt.equalsIgnoreCase("clicout")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteClicOutCommand();
       
       return true;
      }


      if(ttt.equalsIgnoreCase("dragout")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteDragOutCommand();
       
       return true;
      }

      if(ttt.equalsIgnoreCase("pressedout")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecutePressedOutCommand();
       
       return true;
      }

      if(ttt.equalsIgnoreCase("releasedout")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteReleasedOutCommand();
       
       return true;
      }


      if(ttt.equalsIgnoreCase("proc")) {
       // The proc script takes no coordinates; it runs with whatever the variables last held.
       ExecuteProcCommand();

       return true;
      }
      
      
      if(ttt.equalsIgnoreCase("enter")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteEnterCommand();
       
       return true;
      }

      if(ttt.equalsIgnoreCase("exit")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteExitCommand();
       
       return true;
      }

      if(ttt.equalsIgnoreCase("enterp")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteEnterPlaneCommand();
       
       return true;
      }

      if(ttt.equalsIgnoreCase("exitp")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteExitplaneCommand();
       
       return true;
      }

      if(ttt.equalsIgnoreCase("pressed")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecutePressedCommand();
       
       return true;
      }



      if(ttt.equalsIgnoreCase("released")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       double X=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
      
       double Y=PlotGraph.Eval(st.nextToken());
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       PlotGraph.SetVariable(m_varx,X);
       PlotGraph.SetVariable(m_vary,Y);

       ExecuteReleasedCommand();
       
       return true;
      }

      if(ttt.equalsIgnoreCase("cicle")) {
       ExecuteCicleCommand();

       return true;
      }


      if(ttt.equalsIgnoreCase("pivot")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       String T=PlotGraph.RMacros(st.nextToken());
       // The index selects whose stored coordinates are passed; 0 is the pivot.
       int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }

       int P=1;
       if(T.equalsIgnoreCase("clic")) {
        P=1;
       }
       else if(T.equalsIgnoreCase("drag")) {
        P=2;
       }
       else if(T.equalsIgnoreCase("pressed")) {
        P=3;
       }
       else if(T.equalsIgnoreCase("released")) {
        P=4;
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, option not valid in operation "+oper+":"+T);
        return true;
       }

       double point[]=GetPoint(n);
       if(PlotGraph.HasTopError()) {
        return true;
       }

       // The script sees the point's current position, not a mouse position.
       ExecuteMovingControlCommand(n,point[0],point[1],P);

       return true;
      }


      if(ttt.equalsIgnoreCase("traslate")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));

       if(PlotGraph.HasTopError()) {
        return true;
       }

       // With two more values those are passed as the coordinates; otherwise the point's current
       // position is used.
       if(st.hasMoreTokens()) {
        if(st.countTokens()<2) {
         PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
         return true;
        }

        double dim[]=new double[2];
        dim[0]=PlotGraph.Eval(st.nextToken());
       
        if(PlotGraph.HasTopError()) {
         return true;
        }

        dim[1]=PlotGraph.Eval(st.nextToken());

        if(PlotGraph.HasTopError()) {
         return true;
        }

        ExecProcTranslate(n,dim[0],dim[1]);
       }
       else {
        double dim[]=GetPoint(n);
        if(dim==null) return true;
        ExecProcTranslate(n,dim[0],dim[1]);
       }

       return true;
      }


      if(ttt.equalsIgnoreCase("select")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));

       if(PlotGraph.HasTopError()) {
        return true;
       }

       if(st.hasMoreTokens()) {
        if(st.countTokens()<2) {
         PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
         return true;
        }

        double dim[]=new double[2];
        dim[0]=PlotGraph.Eval(st.nextToken());
       
        if(PlotGraph.HasTopError()) {
         return true;
        }

        dim[1]=PlotGraph.Eval(st.nextToken());

        if(PlotGraph.HasTopError()) {
         return true;
        }

        // The select script runs exactly as on a click, including the enabled checks.
        ExecProcSelected(n,dim[0],dim[1]);
       }
       else {
        double dim[]=GetPoint(n);
        if(dim==null) return true;
        ExecProcSelected(n,dim[0],dim[1]);
       }

       return true;
      }


      PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, error option not valid ("+ttt+") in operation "+oper);
      return true;
     }

     if(ttt.equalsIgnoreCase("setcmd")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String oper=ttt;
      ttt=st.nextToken();
      
      if(ttt.equalsIgnoreCase("clic")) {
       // The script is everything after the first three tokens, trimmed; the setter turns '#' into
       // newlines.
       SetClicCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("move")) {
       SetMoveCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }


      if(ttt.equalsIgnoreCase("drag")) {
       SetDragCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("moveout")) {
       SetMoveOutCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("clicout")) {
       SetClicOutCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("dragout")) {
       SetDragOutCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("pressedout")) {
       SetPressedOutCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("releasedout")) {
       SetReleasedOutCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("proc")) {
       SetProcCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("enter")) {
       SetEnterCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("exit")) {
       SetExitCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("enterp")) {
       SetEnterPlaneCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("exitp")) {
       SetExitPlaneCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("pressed")) {
       SetPressedCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("released")) {
       SetReleasedCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }

      if(ttt.equalsIgnoreCase("cicle")) {
       SetCicleCommand(PlotGraph.GetTheRestOfTheString(df,3).trim());
       return true;
      }


      if(ttt.equalsIgnoreCase("pivot")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       String T=PlotGraph.RMacros(st.nextToken());
       // The script text starts after the event word, which is the fourth token.
       String commPivot=PlotGraph.GetTheRestOfTheString(df,4).trim();
       int P=1;
       if(T.equalsIgnoreCase("clic")) {
        P=1;
       }
       else if(T.equalsIgnoreCase("drag")) {
        P=2;
       }
       else if(T.equalsIgnoreCase("pressed")) {
        P=3;
       }
       else if(T.equalsIgnoreCase("released")) {
        P=4;
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, option not valid in operation "+oper+":"+T);
        return true;
       }

       SetMovingControlCommand(commPivot,P);
       return true;
      }

      if(ttt.equalsIgnoreCase("traslate")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+oper+":control");
        return true;
       }
       int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       // Everything after the index is the script, not trimmed here.
       SetProcTranslate(n,PlotGraph.GetTheRestOfTheString(df,4));
       return true;
      }

      if(ttt.equalsIgnoreCase("select")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+oper+":control");
        return true;
       }
       int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       SetProcSelected(n,PlotGraph.GetTheRestOfTheString(df,4));
       return true;

      }

      PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, option not valid ("+ttt+") in operation "+oper);
      return true;
     }

    if(ttt.equalsIgnoreCase("addcmd")) {
      // Two tokens after the operation are required here, the event word and at least some text.
      if(st.countTokens()<2) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String oper=ttt;
      ttt=st.nextToken();
      
      if(ttt.equalsIgnoreCase("clic")) {
       // Add text is not trimmed, so leading spaces stay in the appended line.
       AddClicCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("move")) {
       AddMoveCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }


      if(ttt.equalsIgnoreCase("drag")) {
       AddDragCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("moveout")) {
       AddMoveOutCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }


      if(ttt.equalsIgnoreCase("clicout")) {
       AddClicOutCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("dragout")) {
       AddDragOutCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("pressedout")) {
       AddPressedOutCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("releasedout")) {
       AddReleasedOutCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }


      if(ttt.equalsIgnoreCase("proc")) {
       AddProcCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("enter")) {
       AddEnterCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("exit")) {
       AddExitCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("enterp")) {
       AddEnterPlaneCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("exitp")) {
       AddExitPlaneCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("pressed")) {
       AddPressedCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("released")) {
       AddReleasedCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }

      if(ttt.equalsIgnoreCase("cicle")) {
       AddCicleCommand(PlotGraph.GetTheRestOfTheString(df,3));
       return true;
      }


      if(ttt.equalsIgnoreCase("pivot")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       String T=PlotGraph.RMacros(st.nextToken());
       String commPivot=PlotGraph.GetTheRestOfTheString(df,4);
       int P=1;
       if(T.equalsIgnoreCase("clic")) {
        P=1;
       }
       else if(T.equalsIgnoreCase("drag")) {
        P=2;
       }
       else if(T.equalsIgnoreCase("pressed")) {
        P=3;
       }
       else if(T.equalsIgnoreCase("released")) {
        P=4;
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, option not valid in operation "+oper+":"+T);
        return true;
       }

       AddMovingControlCommand(commPivot,P);
       return true;
      }



      if(ttt.equalsIgnoreCase("traslate")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+oper+":control");
        return true;
       }

       int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       // AddProcTraslate ignores blank text before checking the index.
       AddProcTraslate(n,PlotGraph.GetTheRestOfTheString(df,4));
       return true;
      }

      if(ttt.equalsIgnoreCase("select")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+oper+":control");
        return true;
       }

       int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }
      
       AddProcSelected(n,PlotGraph.GetTheRestOfTheString(df,4));
       return true;
      }

      PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, option not valid ("+ttt+") in operation "+oper);
      return true;
     }
     


     if(ttt.equalsIgnoreCase("cicle")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String oper=ttt;
      // cicle drives an image stepped through the list points: on, next, back, reset, last, cls
      // (drops the image), get, at and pic.
      ttt=st.nextToken();
      
      if(ttt.equalsIgnoreCase("on")) {
       m_cicle_img_visible=true;
       return true;
      }

      if(ttt.equalsIgnoreCase("next")) {
             int step=1;

             if(st.hasMoreTokens()) {
              // The step is not made positive here; NextStep_CicleImage and PreviouStep_CicleImage
              // take its size.
              step=(int)PlotGraph.Eval(st.nextToken());
              if(PlotGraph.LookForErrorJep()) {
               return true;
              }
             }

             NextStep_CicleImage(step);
             return true;
      }

      if(ttt.equalsIgnoreCase("back")) {
       int step=1;

       if(st.hasMoreTokens()) {
        step=(int)PlotGraph.Eval(st.nextToken());
        if(PlotGraph.LookForErrorJep()) {
         return true;
        }
       }
       
       PreviouStep_CicleImage(step);
       return true;
      }

      if(ttt.equalsIgnoreCase("reset")) {
       ResetCicleImage();
       return true;
      }

      if(ttt.equalsIgnoreCase("last")) {
       LastCiclePosition();
       return true;
      }


      if(ttt.equalsIgnoreCase("cls")) {
       // Drops only the image; the position is kept for a later pic.
       m_image=null;
       return true;
      }

      if(ttt.equalsIgnoreCase("get")) {
             if(st.hasMoreTokens()) {
              PlotGraph.SetVariable(st.nextToken(),GetCiclePosition());
             }
             else {
              PlotGraph.SetNotice(m_name+": Cicle Imagen is on:"+GetCiclePosition());
             }
             return true;
      }


      if(ttt.equalsIgnoreCase("at")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+oper+":text");
        return true;
       }

       int n=(int)Math.abs(PlotGraph.Eval(st.nextToken()));
       
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }

       // The index is 1-based, as get reports it.
       SetCicleImageAt(n);

       return true;
      }

      if(ttt.equalsIgnoreCase("pic")) {
             if(st.countTokens()<1) {
              PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+oper+":text");
              return true;
             }

             String FIM=st.nextToken();

             double Sx=1.0;

             if(st.hasMoreTokens()) {
              Sx=Math.abs(PlotGraph.Eval(st.nextToken()));
        
              if(PlotGraph.LookForErrorJep()) {
               return true;
              }
             }

             double Sy=1.0;

             if(st.hasMoreTokens()) {
              Sy=Math.abs(PlotGraph.Eval(st.nextToken()));
        
              if(PlotGraph.LookForErrorJep()) {
               return true;
              }
             }

             SetClicleImage(FIM,Sx,Sy);
             return true;
      }

      PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, option not valid in operation label: "+ttt);
      return true;
     }

     // No branch matched the operation word.
     PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, operation does not exist:"+ttt);
     return true;
    }







/**
 * Runs the move script when its flag is on and the script is not blank. As with every
 * Execute...Command runner, it publishes the object name in _OBJNAME_ and passes a context label
 * for messages; coordinates are not set here, so callers set them first.
 */
public void ExecuteMoveCommand() {
if (!m_move_enabled) {
return;
}
if (m_move_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_move_command, GetTypeName() + "("+m_name + ")" + ' ' + "move event");
return;
}

public void ExecuteDragOutCommand() {
if (!m_dragout_enabled) {
return;
}
if (m_dragout_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_dragout_command, GetTypeName() + "(" + m_name+ ")" + ' ' + "dragout event");
return;
}

public void ExecuteReleasedCommand() {
if (!m_released_enabled) {
return;
}
if (m_released_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_released_command, GetTypeName() + "("+m_name + ")" + ' ' + "mouse released event");
return;
}

/**
 * Appends after a newline, so text added to an empty script starts with a blank line.
 */
public void AddProcCommand(String str) { 
str = str.replace('#', '\n');
m_proc_command = m_proc_command + "\n" + str;
return;
}

/**
 * Replaces the script; an empty string clears it, which is how clscmd uses it.
 */
public void SetEnterCommand(String str) { 
m_enter_command = str.replace('#', '\n');
return;
}

public void SetExitCommand(String str) { 
m_exit_command = str.replace('#', '\n');
return;
}

public void SetClicCommand(String str) { 
m_clic_command = str.replace('#', '\n');
return;
}

public void AddDragCommand(String str) { 
str = str.replace('#', '\n');
m_drag_command = m_drag_command + "\n" + str;
return;
}

public void SetPressedOutCommand(String str) { 
m_pressedout_command = str.replace('#', '\n');
return;
}

public void AddClicOutCommand(String str) { 
str = str.replace('#', '\n');
m_clicout_command = m_clicout_command + "\n" + str;
return;
}

public void AddCicleCommand(String str) {
str = str.replace('#', '\n');
m_cicle_command = m_cicle_command + "\n" + str;
return;
}

/**
 * Reports the stored zero-based cycle index as a 1-based position.
 */
public int GetCiclePosition() { 
return (m_img_actual_index + 1);
}

/**
 * Expands an index spec into numbers each followed by separator p. "a:b" gives a..b, or b..a when
 * descend is true, and b may be "*" for the point count; "*" alone gives 1..n. Other text comes
 * back only macro-expanded, so "1,3,5" passes through for the caller to tokenize. Example with 4
 * points and p = ",": "2:*" gives "2,3,4," and descending "4,3,2,". An error in either bound
 * returns an empty string.
 */
public String ExpandInterval(String e, String p, boolean descend) {
String coli = "";
int i,j;

e = PlotGraph.RMacros(e);

// Only a colon after the first character counts as a range; ":3" falls through and is returned as
// it stands.
if (e.indexOf(":") > 0) {
coli = e.substring(0, e.indexOf(":"));
e = e.substring(e.indexOf(":") + 1, e.length());
if (e.equals("*")) {
e = "" + m_Vpoint.size();
}
i = (int) PlotGraph.Eval(coli);
if (PlotGraph.HasTopError()) {
return("");
}
j = (int) PlotGraph.Eval(e);
if (PlotGraph.HasTopError()) {
return("");
}
coli = "";
// DeletePoint asks for descending order, so higher indices are removed before lower ones shift.
if (descend) {
for (int k = j; k >= i; k--) {
coli = coli + "" + k + p;
}
return(coli);
}
for (int k = i; k <= j; k++) {
coli = coli + "" + k + p;
}
return(coli);
}

// Plain "*" never includes 0, so the pivot is never part of an expansion.
if (e.equals("*")) {
coli = "";
if (descend) {
for (int k = m_Vpoint.size(); k >= 1; k--) {
coli = coli + "" + k + p;
}
return(coli);
}
for (int k = 1; k <= m_Vpoint.size(); k++) {
coli = coli + "" + k + p;
}
return(coli);
}
return(e);
}

/**
 * Replaces the select script of index k (0 is the pivot); an empty string only removes it. The
 * range is checked here before Getobj.
 */
public void SetProcSelected(int k, String str) {
str = str.replace('#', '\n');
PointClick p;
if ((k >= 0) && (k <= m_Vpoint.size())) {

if (k == 0) {
p = m_master;
}else {
p = Getobj(k);
}
if (m_HProcSelected.containsKey(p)) {
m_HProcSelected.remove(p);
}
if (str.length() == 0) {
return;
}
m_HProcSelected.put(p, str);
}
else {
PlotGraph.SetError("" + GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + k);
return;
}
return;
}

/**
 * Runs the select script of index k unless selection is off globally or "select" plus k is marked
 * disabled. The index goes into m_vari and the given coordinates into the x and y variables before
 * the script runs.
 */
public void ExecProcSelected(int k , double px, double py) {
if (!m_procselected_enabled) {
return;
}
if (!GetEnabledEvent("select",k)) {
return;
}
String str2;
PointClick p = Getobj(k);
if (p == null) {
return;
}
if (m_HProcSelected.containsKey(p)) {
str2 = (String) m_HProcSelected.get(p);

PlotGraph.SetVariable(m_vari,k);
PlotGraph.SetVariable(m_varx,px);
PlotGraph.SetVariable(m_vary,py);
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(str2, GetTypeName() + " "+m_name + ":Select Event:("+ k + ")");
}
return;
}

/**
 * Index 0 sets the pivot label; an empty text empties it, and PaintElements then shows the object
 * name. Other indices store a per-point label, where blank text only removes the old one. Text is
 * macro-expanded when stored.
 */
public void SetLabel(int k, String t) {
t = PlotGraph.RMacros(t);
PointClick p;
if (k == 0) {
if (t.length() == 0) {
m_label = "";
return;
}
m_label = t;
return;
} 

else {
p = Getobj(k);
if (PlotGraph.HasTopError()) {
return;
}
if (m_HLabels.containsKey(p)) {
m_HLabels.remove(p);
}
if (t.trim().length() == 0) {
return;
}
m_HLabels.put(p, t);
}
return;
}

/**
 * Returns this object for any key.
 */
public Object GetInstance(String k) {
return this;
}

/**
 * Replaces the translate script of index k, 0 being the pivot; an empty string only removes it.
 */
public void SetProcTranslate(int k, String str) {
str = str.replace('#', '\n');
PointClick p;
if ((k >= 0) && (k <= m_Vpoint.size())) {

if (k == 0) {
p = m_master;
}else {
p = Getobj(k);
}
if (m_HProc.containsKey(p)) {
m_HProc.remove(p);
}
if (str.length() == 0) {
return;
}
m_HProc.put(p, str);
}
else {
PlotGraph.SetError("" + GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + k);
return;
}
return;
}

/**
 * Runs the translate script of index k with the given coordinates in the x and y variables and k
 * in m_vari. k = -1 broadcasts: the pivot and then each list point run with their own current
 * coordinates. Nothing runs when no translate scripts exist at all, which keeps the broadcasts
 * after moves cheap.
 */
public void ExecProcTranslate(int k , double px, double py) {
if (!m_traslate_enabled) {
return;
}
if (m_HProc.size() == 0) {
return;
}
// For -1 the key looked up is "traslate-1"; SetEnabledEvent refuses negative indices, so that key
// is never stored and the broadcast proceeds.
if (!GetEnabledEvent("traslate",k)) {
return;
}

String str2;
PointClick p;

// Each broadcast call checks its own index's disabled key; the px and py given for -1 are not
// used.
if (k == -1) {
ExecProcTranslate(0, m_master.X(), m_master.Y());
for (int i = 0; i < m_Vpoint.size(); i++) {
p = (PointClick) (m_Vpoint.elementAt(i));
ExecProcTranslate(i + 1, p.X(), p.Y());
}
return;
}

// 0..n is accepted here because the pivot can carry a translate script.
if (!IsValidIndex(k,true)) {
return;
}
p = Getobj(k);
if (m_HProc.containsKey(p)) {
str2 = (String) m_HProc.get(p);

PlotGraph.SetVariable(m_vari,k);
PlotGraph.SetVariable(m_varx,px);
PlotGraph.SetVariable(m_vary,py);
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(str2, GetTypeName() + " "+m_name + ":traslate event:("+ k + ")");
}
return;
}

/**
 * Draws each per-point image with its center on the point: the position given to SetCoor is half
 * the width left of the point and half the height added to its y.
 */
private void PaintImages(Graphics g) {
ShapeImage ShImg;
if (!m_image_visible) {
return;
}
for (Enumeration enume = m_HImages.keys(); enume.hasMoreElements();) {
PointClick ptemp = (PointClick) enume.nextElement();
ShImg = (ShapeImage) m_HImages.get(ptemp);
ShImg.SetCoor((ptemp.X() - (ShImg.GetW()/2.0)),(ptemp.Y() + (ShImg.GetH() /2.0)));
ShImg.PaintShape(g);
}
return;
}

/**
 * Returns the same text as toString.
 */
public String GetList() {
return (toString());
}

/**
 * Replaces the single cycle image; a blank file name keeps the current one.
 */
public void SetClicleImage(String file_name, double w, double h) {
if (file_name.trim().length() == 0) {return; }
m_image = new ShapeImage(file_name, 0.0d, 0.0d, w, h,null);
if (PlotGraph.HasTopError() || (m_image == null ) ) {
return;
}
}

public void ExecuteClicCommand() {
if (!m_clic_enabled) {
return;
}
if (m_clic_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_clic_command, GetTypeName() + "("+m_name + ")" + ' ' + "click event");
return;
}

public void ExecuteEnterCommand() {
if (!m_enter_enabled) {
return;
}
if (m_enter_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_enter_command, GetTypeName() + "("+m_name + ")" + ' ' + "Enter event");
return;
}

public void ExecuteExitCommand() {
if (!m_exit_enabled) {
return;
}
if (m_exit_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_exit_command, GetTypeName() + "("+m_name + ")" + ' ' + "Exit event");
return;
}

public void ExecutePressedOutCommand() {
if (!m_pressedout_enabled) {
return;
}
if (m_pressedout_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_pressedout_command, GetTypeName() + "(" + m_name+ ")" + ' ' + "pressedout event");
return;
}

/**
 * Appends to one of the four control scripts: 1 clic, 2 drag, 3 pressed, 4 released; any other
 * type is ignored.
 */
public void AddMovingControlCommand(String str, int type) { 
str = str.replace('#', '\n');
if (type == 1) {
m_moving_control_command_clic = m_moving_control_command_clic + "\n" + str;
}else {
if (type == 2) {
m_moving_control_command_drag = m_moving_control_command_drag + "\n" + str;
}else {
if (type == 3) {
m_moving_control_command_pressed = m_moving_control_command_pressed + "\n" + str;
}else {
if (type == 4) {
m_moving_control_command_released = m_moving_control_command_released + "\n" + str;
}
}
}
}
return;
}

public void AddPressedCommand(String str) { 
str = str.replace('#', '\n');
m_pressed_command = m_pressed_command + "\n" + str;
return;
}

public void SetReleasedCommand(String str) { 
m_released_command = str.replace('#', '\n');
return;
}

public void AddExitPlaneCommand(String str) { 
str = str.replace('#', '\n');
m_exitplane_command = m_exitplane_command + "\n" + str;
return;
}

public void AddEnterPlaneCommand(String str) { 
str = str.replace('#', '\n');
m_enterplane_command = m_enterplane_command + "\n" + str;
return;
}

public void SetMoveCommand(String str) { 
m_move_command = str.replace('#', '\n');
return;
}

public void SetDragOutCommand(String str) { 
m_dragout_command = str.replace('#', '\n');
return;
}

public void AddMoveOutCommand(String str) {
str = str.replace('#', '\n');
m_moveout_command = m_moveout_command + "\n" + str;
return;
}

public void AddReleasedOutCommand(String str) {
str = str.replace('#', '\n');
m_releasedout_command = m_releasedout_command + "\n" + str;
return;
}

/**
 * Returns true unless the key formed by str and k, such as "select3", is in the disabled table.
 */
public boolean GetEnabledEvent(String str , int k) { 
str = str + k;
if (m_HEventEnabled.containsKey(str)) {
return(false);
}
return(true);
}

/**
 * Appends to the select script of index k, creating it when absent; blank text is ignored before
 * the index is checked.
 */
public void AddProcSelected(int k, String str) {
if (str.trim().length() == 0) { return; }
str = str.replace('#', '\n');
String str2;
PointClick p;
if ((k >= 0) && (k <= m_Vpoint.size())) {

if (k == 0) {
p = m_master;
}else {
p = Getobj(k);
}
if (m_HProcSelected.containsKey(p)) {
str2 = (String) m_HProcSelected.remove(p);
str2 = str2 + "\n" + str;
str = str2;
}
m_HProcSelected.put(p, str);
}
else {
PlotGraph.SetError("" + GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + k);
return;
}
return;
}

/**
 * Accepts 0..n when the pivot counts, otherwise 1..n, and sets an error when it returns false.
 */
boolean IsValidIndex(int k , boolean with_master_index) {
int init = 1;
if (with_master_index) {init = 0;}
if ((k >= init) && (k <= m_Vpoint.size())) {
return(true);
}else {
PlotGraph.SetError("" + GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + k);
return(false);
}
}

/**
 * Registers this object under objname_reference through PlotGraph; objname is not used.
 */
public boolean AddReference(String objname, String objname_reference) {
return(PlotGraph.MakeObjectReference(objname_reference, this));
}

public void DeleteInstance(String k) {
}

/**
 * Rebuilds the list from flat x,y pairs; a trailing odd value is ignored, so 5 values give 2
 * points. The pivot goes on the first pair, or to (0,0) when fewer than two values are given.
 */
private void SetArray(Double[] points) {
Cls();
for (int i = 0; i < points.length -1; i += 2) {
PointClick p = new PointClick(points[i].doubleValue(), points[i + 1].doubleValue(), false);
m_Vpoint.addElement(p);
}
if (points.length > 1) {
SetPivote(points[0].doubleValue(), points[1].doubleValue());
}else {
SetPivote(0.0, 0.0);
}
}

/**
 * Sums straight distances between consecutive points of the index list, which is expanded by
 * ExpandInterval and split on spaces and commas. Indices go through abs and 0 is the pivot.
 * Example: points (0,0), (3,4), (3,0) and "1:3" give 5 + 4 = 9; a single index gives 0.
 */
public double GetDistance(String e) {
double x0, y0, x1, y1, D = 0.0;
int i;
int j = 1;

StringTokenizer st;

e = ExpandInterval(e, " ", false);

if (e.length() == 0) {
return(D);
}
st = new StringTokenizer(e," , \n");
x1 = y1 = 0.0;
while (st.hasMoreTokens()) {
i = Math.abs((int) PlotGraph.Eval(st.nextToken()));
if (PlotGraph.LookForErrorJep()) {
return(0.0);
}
double[] dumm_array = GetPoint(i);
if (PlotGraph.HasTopError()) {
return(0.0);
}
x0 = dumm_array[0];
y0 = dumm_array[1];
// The first point only seeds the previous position; each later one adds one segment.
if (j > 1) {
D = D + Math.sqrt((x0 - x1) * (x0 - x1)+(y0 - y1) * (y0 - y1));
}else {
j++;
}
x1 = x0;
y1 = y0;
}
return(D);
}

/**
 * Rotates every list point and the pivot in place about (p_xm, p_ym) through
 * PlotGraph.RotatePoint, then runs the translate scripts of all indices once.
 */
void Rotate(double p_xm, double p_ym, double phi) {
Enumeration enumeration = m_Vpoint.elements();
PointClick ddd;
double x, y;
while (enumeration.hasMoreElements()) {
ddd = (PointClick) enumeration.nextElement();
x = ddd.X();
y = ddd.Y();
PlotGraph.RotatePoint(ddd, p_xm, p_ym, phi);
}
PlotGraph.RotatePoint(m_master, p_xm, p_ym, phi);
ExecProcTranslate(-1,m_master.X(),m_master.Y());
}

/**
 * Converts logical coordinates to pixels and tests them with the pixel version below.
 */
public boolean IsInside(double px, double py) {
int xt, yt;
xt = PlotGraph.GetDx(px);
yt = PlotGraph.GetDy(py);
return(IsInside(xt, yt));
}

/**
 * Tests against the polygon of list points in screen pixels, using java.awt.Polygon's even-odd
 * rule, so a self-crossing outline has holes; the pivot does not count and an empty list is never
 * hit.
 */
public boolean IsInside(int psxMouse, int psyMouse) {
if (m_Vpoint.isEmpty()) {
return(false);
}
return(ParsePoints().contains(psxMouse, psyMouse));
}

/**
 * Adds the offset to every list point and to the pivot, then runs the translate scripts of all
 * indices. With an empty list nothing moves, not even the pivot.
 */
void Displace(double desp_on_x, double desp_on_y) { 
PointClick ddd;
if (m_Vpoint.size() == 0) {
return;
}
Enumeration enumeration = m_Vpoint.elements();
while (enumeration.hasMoreElements()) {
ddd = (PointClick) enumeration.nextElement();
ddd.SetCoor(desp_on_x + ddd.X(), desp_on_y + ddd.Y());
}
SetPivote(m_master.X() + desp_on_x,m_master.Y() + desp_on_y);
ExecProcTranslate(-1,0,0);
}

/**
 * Matches the wildcard "*" or the exact, case-sensitive object name.
 */
public boolean IsOfThisType(String objname) {
if (objname.equals("*") || m_name.equals(objname)) {
return(true);
}
return(false);
}

/**
 * Paints in a fixed order: zone, controls before or after the arrows depending on m_arrover, the
 * pivot circle with a 4-pixel black dot, the cycle image, the pivot label, point labels and index
 * numbers. Nothing at all is drawn for an empty list, not even the pivot.
 */
public void PaintElements(Graphics g) {
if (!m_visible) {
return;
}
if (m_Vpoint.size() == 0) {return; }
if (m_font_bol) {
// The font change stays on g after this call, for whatever is painted next.
g.setFont(new Font(g.getFont().getName(),Font.BOLD,g.getFont().getSize()));
}
else {
g.setFont(new Font(g.getFont().getName(),Font.PLAIN,g.getFont().getSize()));
}
Polygon polj = ParsePoints();
int xp[] = polj.xpoints;
int yp[] = polj.ypoints;
int xp0, xp1, yp0, yp1;
if (m_area_visible) {
g.setColor(m_color);
if (m_fill_empty) {
// XOR against white makes the fill invert what is under it, so a second XOR paint of the same area
// restores it.
if (!m_solid_area) {
g.setXORMode(Color.white);
}
g.fillPolygon(ParsePoints());
// Paint mode is restored so the outline and the arrows are drawn normally.
g.setPaintMode();
g.setColor(Color.black);
g.drawPolygon(ParsePoints());
}else {
g.drawPolygon(ParsePoints());
}
if (m_arrover) {
PaintAllControls(g);
}

// The segment from point i to i+1 gets an arrow, and i advances by m_step: with 5 points and step
// 2 the arrows are 1→2 and 3→4. No arrow closes the last point back to the first.
for (int i = 0; i < polj.npoints - 1; i = i + m_step) {
xp0 = xp[i];
yp0 = yp[i];
xp1 = xp[i + 1];
yp1 = yp[i + 1];
if (m_flow_visible) {
ShapeArrow.PaintArror(g, xp0, yp0, xp1, yp1, m_acolor, m_wide,m_fill_arrow,m_arrow_type);
}
}
}else {
if (m_arrover) {
PaintAllControls(g);
}

for (int i = 0; i < polj.npoints - 1; i = i + m_step) {
xp0 = xp[i];
yp0 = yp[i];
xp1 = xp[i + 1];
yp1 = yp[i + 1];
if (m_flow_visible) {
ShapeArrow.PaintArror(g, xp0, yp0, xp1, yp1, m_acolor, m_wide,m_fill_arrow,m_arrow_type);
}
}
}

if (!m_arrover) {
PaintAllControls(g);
}
// The pivot circle uses the default radius and m_pcolor, never the per-point tables.
if (m_pivot_visible) {
int circum_x = PlotGraph.GetDx(m_master.X());
int circum_y = PlotGraph.GetDy(m_master.Y());
PaintCircleControl(g,circum_x,circum_y,m_pcolor,m_radio_pivot);
g.setColor(Color.black);
g.fillOval(circum_x - 2, circum_y - 2, 4, 4);
}
PaintCicleImages(g);

if (m_label_visible) {
int x_label =  PlotGraph.GetDx(m_master.X());
int y_label =  PlotGraph.GetDy(m_master.Y()) - m_radio_pivot;
g.setColor(Color.black);
// The fallback is stored, so after this m_label holds the object name until changed.
if (m_label.length() == 0) {m_label = m_name;}
// Shifting left by half the text width centers the label over the pivot, one radius above its
// center.
x_label = x_label - (PlotGraph.GetStringWidth(g.getFont(),m_label)/2);
g.drawString(m_label,x_label,y_label);
}
PaintCLabels(g);
PaintAllIndex(g);
return;
}

       
       //Punto que se esta arrastrando (el pivote, al presionarlo sobre el)
       //y el indice del punto que se esta moviendo.
       
       
      
      
       
       
       
       
       
       
       
       
       
       
       
       //Comando del ciclo de imagenes
       
       
       
       
       
       
       
       
      
       
       
       
       
       
       
       
 
      
      

       
       
       
       private Polygon ParsePoints()
       {
           // Builds the polygon of list points in screen pixels on every call, so it follows the
           // current view; the pivot is not included.
           Polygon poly = new Polygon();
           
           for(int i=0;i<m_Vpoint.size();i++)
           {
            PointClick ptr = (PointClick)m_Vpoint.elementAt(i);
            poly.addPoint(PlotGraph.GetDx(ptr.X()),PlotGraph.GetDy(ptr.Y()));
           }
       
           return poly;
       }
       
       /**
        * Returns flat x,y values for the expanded index list, in the given order, with 0 giving
        * the pivot and "*" giving every list point. Null comes back for an empty expansion, a
        * failed expression or an invalid index.
        */
       public Double[] GetpPackedPoints(String line)
       {
                Double[] rpoints=null;
            
                int count=0;
                String pline = ExpandInterval(line," ",false); 
                if(pline.length()==0) return null;
                            
                StringTokenizer st = new StringTokenizer(pline,", \n");
                // The array is sized from the token count before evaluation, two slots per index.
                rpoints = new Double[((st.countTokens()*2))];
                while(st.hasMoreTokens())
                {
                    int index = Math.abs((int)PlotGraph.Eval(st.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return null;
                    double point[] = GetPoint(index);
                    if(point==null) {return null;}
                    rpoints[count]   = new Double(point[0]);
                    rpoints[count+1] = new Double(point[1]);
                    count+=2;
               }
           return rpoints;
       }
       
       //Coloca n puntos sobre una elipse con centro (x,y)
       public void  SetAroundPoints(double x,double y,double r,double r_y,int n)
       {
            // Places n points evenly by angle on an ellipse around (x, y), starting at angle 0,
            // which is (x + r, y), and stepping by 2*pi/n; the pivot goes on the center. Example:
            // n=4, r=2, r_y=1 at (0,0) gives about (2,0), (0,1), (-2,0), (0,-1).
            double c   = 2.00*Math.PI/(double)n;
            double inc = 0.00;
            
            this.Cls();
        
            this.SetPivote(x,y);
            
            for(int i=1;i<=n;i++)
            {
                double dx = x + (r*Math.cos(inc));
                double dy = y + (r_y*Math.sin(inc));
                
                PointClick p = new PointClick(dx,dy,false);
                
                this.m_Vpoint.addElement(p);
                inc+=c;
            }
       }
       
       /**
        * Fills the list with n points from PlotGraph.Randoml inside the box, with the pivot at the
        * box center.
        */
       public void  SetRandomPoints(double xl,double yl,double xu,double yu,int n)
       {
            
            // Equal bounds are rejected before Cls, so the old points stay.
            if(xl==xu || yl==yu) {PlotGraph.SetError(this.GetTypeName()+":"+this.m_name+":"+"Command error, invalid interval for setran operation");return;}
               
            // Bounds given in either order are swapped into low/high pairs.
            if (xl>xu) 
            {
                double t=xl;xl=xu;xu=t;
            }
            
            if (yl>yu) 
            {
                double t=yl;yl=yu;yu=t;
            }
            
            this.Cls();
        
            for(int i=1;i<=n;i++)
            {
                double rx = PlotGraph.Randoml(xl,xu);
                double ry = PlotGraph.Randoml(yl,yu);
                PointClick p = new PointClick(rx,ry,false);
                this.m_Vpoint.addElement(p);
            }
            
            this.SetPivote((xu+xl)/2.00,(yu+yl)/2.00);
       }
        
       
       /**
        * Moves the cycle back by the size of step; below zero it jumps to the last point rather
        * than wrapping by remainder: with 5 points, index 1 and step 3, -2 becomes 4. Returns the
        * 1-based position after the cycle script has run.
        */
       public int PreviouStep_CicleImage(int step)
       {
             
             m_img_actual_index-=java.lang.Math.abs(step);
             
             if(m_img_actual_index<0) m_img_actual_index=m_Vpoint.size()-1;
				 
             this.ExecuteCicleCommand();
              
             return m_img_actual_index+1;
       }
       
       /**
        * Sets the index and coordinate variables, then runs the control script chosen by what: 1
        * clic, 2 drag, 3 pressed, 4 released. The variables are set even when the chosen script is
        * blank or what is any other value.
        */
       public void ExecuteMovingControlCommand(int i,double x,double y,int what)
       {
            
            if(!this.m_moving_control_enabled) return;
           
            PlotGraph.SetVariable(m_vari,i);
            PlotGraph.SetVariable(m_varx,x);
            PlotGraph.SetVariable(m_vary,y);
            
            if(what==1)
            {
                if( this.m_moving_control_command_clic.trim().equals("") ) return;
                PlotGraph.AddStrVar("_OBJNAME_",m_name);
                PlotGraph.ExecuteCommand(this.m_moving_control_command_clic,GetTypeName()+"("+this.m_name+")"+" moving control event clic ("+(i)+")");    
            }
            else
            if(what==2)
            {
                if( this.m_moving_control_command_drag.trim().equals("") ) return;
                PlotGraph.AddStrVar("_OBJNAME_",m_name);
                PlotGraph.ExecuteCommand(this.m_moving_control_command_drag,GetTypeName()+"("+this.m_name+")"+" moving control event drag ("+(i)+")");    
            }
            else
            if(what==3)
            {
                if( this.m_moving_control_command_pressed.trim().equals("") ) return;
                PlotGraph.AddStrVar("_OBJNAME_",m_name);
                PlotGraph.ExecuteCommand(this.m_moving_control_command_pressed,GetTypeName()+"("+this.m_name+")"+" moving control event pressed ("+(i)+")");    
            }
            else
            if(what==4)
            {
                if( this.m_moving_control_command_released.trim().equals("") ) return;
                PlotGraph.AddStrVar("_OBJNAME_",m_name);
                PlotGraph.ExecuteCommand(this.m_moving_control_command_released,GetTypeName()+"("+this.m_name+")"+" moving control event released ("+(i)+")");    
            }
       }
       
       
       /**
        * Runs the script for mouse moves outside the polygon, which starts disabled.
        */
       public void ExecuteMoveOutCommand()
       {
              
            if(!this.m_moveout_enabled) return;
            
            if( this.m_moveout_command.trim().equals("") ) return;
            PlotGraph.AddStrVar("_OBJNAME_",m_name);
            PlotGraph.ExecuteCommand(this.m_moveout_command,GetTypeName()+"("+this.m_name+")"+" moveout event");
       }
       
       public void ExecuteReleasedOutCommand()
       {
              
            if(!this.m_releasedout_enabled) return;
            
            if( this.m_releasedout_command.trim().equals("") ) return;
            PlotGraph.AddStrVar("_OBJNAME_",m_name);
            PlotGraph.ExecuteCommand(this.m_releasedout_command,GetTypeName()+"("+this.m_name+")"+" releasedout event");
            
       }
       
       
       public void ExecutePressedCommand()
       {
            if(!this.m_pressed_enabled) return;
             
            if( this.m_pressed_command.trim().equals("") ) return;
            PlotGraph.AddStrVar("_OBJNAME_",m_name);
            PlotGraph.ExecuteCommand(this.m_pressed_command,GetTypeName()+"("+this.m_name+")"+" mouse pressed event");
       }
       
       public void ExecuteEnterPlaneCommand()
       {
            if(!this.m_enterplane_enabled) return;
             
            if( this.m_enterplane_command.trim().equals("") ) return;
            PlotGraph.AddStrVar("_OBJNAME_",m_name);
            PlotGraph.ExecuteCommand(this.m_enterplane_command,GetTypeName()+"("+this.m_name+")"+" mouse enterp event");
       }

	   /**
	    * Replaces the proc script, which runs only through "exec proc".
	    */
	   public void SetProcCommand(String ss)
       {
            m_proc_command = ss.replace('#','\n');
       }
       
       public void AddReleasedCommand(String ss)
       {
           ss = ss.replace('#','\n');
           
            m_released_command=m_released_command+"\n"+ss;
       }
       
	   public void SetDragCommand(String ss)
       {
            m_drag_command = ss.replace('#','\n');
       }
       
       public void AddMoveCommand(String ss)
       {
           ss = ss.replace('#','\n');
           
            m_move_command=m_move_command+"\n"+ss;
       }
       
       public void  SetClicOutCommand(String ss)
       {
          this.m_clicout_command  = ss.replace('#','\n');
       }
       
       public void  AddDragOutCommand(String ss)
       {
           ss = ss.replace('#','\n');
           m_dragout_command =m_dragout_command+"\n"+ss;
       }
       
       public void SetCicleCommand(String ss)
       {
            m_cicle_command = ss.replace('#','\n');
                   
       }
        
       /**
        * Index 0 sets the pivot color; any other index replaces that point's color, and a blank
        * color only removes it.
        */
       public void SetControlColor(int index,String thec)
       {
            //El indice 0 corresponde al color m_pcolor
            if(index==0)
            {
                m_pcolor=PlotGraph.GetTheColor(thec,PlotGraph.GetTheColor());
                return;
            }
            
            // Getobj reports an invalid index through the error flag, which is checked next.
            PointClick thep = this.Getobj(index);
            
            if(PlotGraph.HasTopError()) 
            {
                return;
            }
            
            //Caso contrario el index indica un punto de control
            //de manera que sera afectado este cambio
            if(m_HCcolors.containsKey(thep))
            {
                m_HCcolors.remove(thep);
            }
             
            if(thec.trim().length()==0) return;
            
            Color thecc = PlotGraph.GetTheColor(thec,PlotGraph.GetTheColor());
            
            m_HCcolors.put(thep,thecc);
            
       }
       
       
       /**
        * Builds a fixed multi-line description that starts with the type name.
        */
       public String About()
       {
            String s = "Objeto Cargable (individual):"+this.GetTypeName()+"\n";
            s+="Version: 1.0\n";
            s+="Autor: Autor Ejemplo\n";
            s+="email: autor@correo.example\n";
            s+="Fecha: Septiembre 2003";
            
            return s;       
       }
       
       //Puede existir mas de una forma que se pueda invocar a un constructor
       //por ahora se usa UpInstance
       public boolean SetUpInstance(String s)
       {
            // Same as the two-argument form with first=true, where the first token is the object
            // name.
            return SetUpInstance(s,true);
       }
       
       /**
        * With first=true the first token becomes the object name and the rest is the point list; a
        * name alone is accepted and leaves the points as they are. With first=false the whole
        * string is the list. Items are separated by newlines or commas and each must hold exactly
        * two space-separated expressions. Example: "a 0 0, 4 0, 4 3" names the object a, makes
        * three points and puts the pivot on (0,0).
        */
       public boolean SetUpInstance(String s,boolean first)
       {
            StringTokenizer st = null;
            String dummy = "";
            
            double x,y;
            
            if(first==true)
            {
                    st = new StringTokenizer(s);
                    
                    if(st.countTokens()<1) 
                    {
                        PlotGraph.SetError(this.GetTypeName()+" Error: not enough parameters to initialize: "+s);
                        return false;
                    }
                    
                    m_name    = PlotGraph.RMacros(st.nextToken());
                    
                    dummy = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(s,1));
                    
                    if(dummy.trim().length()==0) {return true;}
            }
            else
            {
                    dummy = PlotGraph.RMacros(s);
            }
            
            st  = new StringTokenizer(dummy,"\n,");
            
            // An empty list, or one of only separators, is an error before anything is cleared.
            if(st.countTokens()<1) 
            {
                PlotGraph.SetError(this.GetTypeName()+" command error, point format error:  "+dummy);
                return false;
            }
             
            // Clearing happens before parsing, so an error midway leaves only the points parsed so
            // far.
            this.Cls();
            
            while(st.hasMoreTokens())
            {
                String tobj = st.nextToken();
                
                StringTokenizer st2 = new StringTokenizer(tobj);
                
                if(st2.countTokens()!=2) 
                {
                    PlotGraph.SetError(this.m_name+" command error, point format error: "+tobj);
                    return false;
                }
                 x  = PlotGraph.Eval(st2.nextToken());
                if(PlotGraph.LookForErrorJep()) return false; 
                 y  = PlotGraph.Eval(st2.nextToken());
                if(PlotGraph.LookForErrorJep()) return false;
                this.m_Vpoint.addElement(new PointClick(x,y,false));
            } 
            
            // The loop has added at least one point by now, so firstElement has an element.
            PointClick head = (PointClick)this.m_Vpoint.firstElement();
            
            if(head!=null)
            {
                this.SetPivote(head.X(),head.Y());    
            }
            else
            {
                this.SetPivote(0,0);
            }   
            
            
            return true;   
       
       }
       
       
       /**
        * Takes a 1-based position, stores it zero-based and runs the cycle script; an index
        * outside the list reports an error and keeps the current position.
        */
       public void SetCicleImageAt(int index)
       {
            
          index--;
          
          // The position is only taken when it is valid, so a bad index keeps the cycle position.
          if(java.lang.Math.abs(index)<m_Vpoint.size()) 
          {
                m_img_actual_index = java.lang.Math.abs(index);
                this.ExecuteCicleCommand();
                return;
          
          }
          
          PlotGraph.SetError(this.m_name+": The index is not valid:"+(index+1));
                

       }
       
	    /**
	     * Reports type, name, point count and whether mouse events are on.
	     */
	    public String toString()
      {
            
            if(this.m_enabled)
            {
            return this.GetTypeName()+"-"+this.m_name+"->(Points=>"+m_Vpoint.size()+"):"+"Enabled";
            }
            else
            {
            return this.GetTypeName()+"-"+this.m_name+"->(Points=>"+m_Vpoint.size()+"):"+"Diseable";
            }
      }
      
      
        
      /**
       * Adds one PointClick per chosen list point to PlotGraph through AddCoorClick, labelled "(i)
       * " plus the point's own label, with plane as the point type from the trace command. "*"
       * takes all list points; otherwise indices are space-separated 1-based expressions.
       * Out-of-range indices are skipped without an error, and the pivot is never traced.
       */
      public void TracePointPlane(int plane,String sclass)
      {
           if(m_Vpoint.isEmpty()) return;
        
           Enumeration chain = m_Vpoint.elements();
                    
           String xclass = PlotGraph.RMacros(sclass);
           
           if(xclass.equals("*"))
           {
            
                while(chain.hasMoreElements())
                {        
                
                    PointClick thep = (PointClick)chain.nextElement();
                    double x = thep.X();
                    double y = thep.Y();
                             
                    String labelp = "("+(m_Vpoint.indexOf(thep)+1)+") ";
                            
                    if(m_HLabels.containsKey(thep))
                    {
                         labelp += (String)m_HLabels.get(thep);
                               
                    }   
                             
                    PlotGraph.AddCoorClick(new PointClick(x,y,labelp,PlotGraph.m_label_color,plane,false));
                               
                }
                
                return;
                
           }
           
           StringTokenizer st  = new StringTokenizer(xclass," \n");
          
           while(st.hasMoreTokens())
           {
                
                // abs and the decrement turn a 1-based index into a vector position; 0 becomes -1
                // and is skipped.
                int ge1   = Math.abs((int) PlotGraph.Eval(st.nextToken()));
                
                if(PlotGraph.LookForErrorJep()) return;
            
                ge1--;
                
            
                if(ge1>=0 && ge1<m_Vpoint.size())
                {
                    
                    PointClick thep = (PointClick)m_Vpoint.elementAt(ge1);
                        
                    double x = thep.X();
                    double y = thep.Y();
                             
                    String labelp = "("+(m_Vpoint.indexOf(thep)+1)+") ";
                            
                    if(m_HLabels.containsKey(thep))
                    {
                         labelp += (String)m_HLabels.get(thep);
                               
                    }   
                             
                    PlotGraph.AddCoorClick(new PointClick(x,y,labelp,PlotGraph.m_label_color,plane,false));
                    
                }
            }
            
      }
        
      /**
       * Returns the open path length along the list in order, with no closing segment back to the
       * first point; fewer than 2 points give 0. Example: (0,0), (3,4), (3,0) give 5 + 4 = 9.
       */
      public double GetPerimeter()
      {
            
            if(m_Vpoint.size()<2) return 0;
            
            double perimetro=0.0;
            
            Enumeration ee= m_Vpoint.elements();
                
            PointClick get1 =(PointClick)ee.nextElement();
            //Punto inicial de partida
            double x1 = get1.X();
            double y1 = get1.Y();
            
            while(ee.hasMoreElements())
            {
                get1 =(PointClick)ee.nextElement();
                double x2 = get1.X();
                double y2 = get1.Y(); 
                double perimetroi = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
                perimetro += perimetroi;
                x1 = x2;
                y1 = y2;
            }
            
            return perimetro; 
            
        }
        
        
       /**
        * Returns flat x,y values of the list points in order, without the pivot; null for an empty
        * list.
        */
       public Double[] GetZonePoints()
       {
            if(m_Vpoint.isEmpty()) return null;
            
            Enumeration ee =  m_Vpoint.elements();
            Double rpoints[] = new Double[m_Vpoint.size()*2];
            int count  = 0;
            while(ee.hasMoreElements())
            {
                PointClick point =(PointClick)ee.nextElement();
                double x = point.X();
                double y = point.Y();
                rpoints[count++]=new Double(x);
                rpoints[count++]=new Double(y);
            }
            return rpoints;
       }
       
       /**
        * Returns the fully qualified runtime class name, which starts every error and notice
        * message.
        */
       public String GetTypeName()
        {
                String s = this.getClass().getName();
            
                return s;
        }
        
       /**
        * Expands the index spec, makes each index non-negative and sets its enabled state; it
        * stops at the first failed expression or invalid index, keeping the ones already set.
        */
       public void SetEnabledEvents(String whichE,String clasn,boolean b)
       {
            clasn = ExpandInterval(clasn,",",false);
            
            StringTokenizer st = new StringTokenizer(clasn,", \n");
           
            while(st.hasMoreTokens())
            {
                int get1   = Math.abs((int)PlotGraph.Eval(st.nextToken()));
                if(PlotGraph.LookForErrorJep()) return;
                if(!SetEnabledEvent(whichE,get1,b)) return;
                
            }
       }
       
       private void p(final String s)
        {
            
            PlotGraph.StrOutln(s);
            
        }
        
        public int GetTypeNumber()
        {
            return m_type;
        }
        
        /**
         * Uses the object's current fill mode for the control.
         */
        public void PaintCircleControl(Graphics g,int x,int y,Color drawc,int radio)
        {
           PaintCircleControl(g,x,y,drawc,radio,this.m_fill_pivot);     
        }
        
        
        /**
         * Unfilled: a full XOR disc and then a second one 4 pixels smaller in radius; the inner
         * area is painted twice and returns to the background, leaving a 4-pixel ring. Filled: a
         * black disc with a colored disc 1 pixel smaller on it, giving a 1-pixel border, both in
         * XOR when m_pivot_t is set.
         */
        public void PaintCircleControl(Graphics g,int x,int y,Color drawc,int radio,boolean fill_pivot)
        {
           
           
           if (!fill_pivot)
           {
                 
                 g.setColor(drawc);
                 g.setXORMode(Color.white);
                 g.fillOval(x-radio,y-radio,2*radio,2*radio);
                 g.fillOval(x-radio+4,y-radio+4,2*(radio-4),2*(radio-4)); 
                 
           }
           else
           {
                if(m_pivot_t) g.setXORMode(Color.white);
                 
                 g.setColor(Color.black);
                 g.fillOval(x-radio,y-radio,2*radio,2*radio);
                 
                 g.setColor(drawc);
  		         g.fillOval(x-radio+1,y-radio+1,2*(radio-1),2*(radio-1));
                 
                 
           }
           
           
           // Restores paint mode so later drawing is not left in XOR.
           g.setPaintMode();
           
           
        }
        
        
		
       //Tipos de evento (what): 1 mover, 2 arrastrar, 3 clic, 4 entrar al plano,
       //5 salir del plano, 6 presionar, 7 soltar
       public void MouseEvent(int what,double x,double y,int flotax,int flotay)
       {
           
         
          // x, y are logical coordinates and flotax, flotay the same position in screen pixels.
          // The steps run in order: inside or out scripts, enter and exit scripts, plane scripts,
          // pivot handling, control handling and automatic points; the pivot and control steps can
          // end the call early.
          if(!m_enabled) return;
          
          PlotGraph.SetVariable(m_varx,x);
          PlotGraph.SetVariable(m_vary,y);
          
          int thedx = flotax;
          int thedy = flotay;
          
          //Si el punto se ubico dentro o en su defecto se agrega un punto
          //al objeto
          
          if(this.IsInside(thedx,thedy))
          {
                  
                  // Being inside arms the exit script for the next time the mouse is outside.
                  m_new_exit=true;
                  m_mouse_inside=true;
                  
                  if(what==3)
                  {
                      // A click arms m_no_move, so the next move event inside is swallowed: click,
                      // move (ignored), move (move script runs).
                      m_no_move = true;
                      this.ExecuteClicCommand();
                  }
                  else
                  if(what==2)
                  {
                      m_no_move = true;
                      this.ExecuteDragCommand();
                  }
                  else                   
                  if(what==1)
                  {
                  
                   // The first move after a click or drag only clears the flag.
                   if(m_no_move)
                   {
                       m_no_move = false;
                       return;
                   } 
                   
                   this.ExecuteMoveCommand();
                  }
                  else                   
                  if(what==7)
                  {
                   this.ExecuteReleasedCommand();
                  }
                  else                   
                  if(what==6)
                  {
                   this.ExecutePressedCommand();
                  }
                  
                
          }
          else
          {
               
               
             // Being outside arms the enter script for the next time the mouse is inside.
             m_new_enter     = true;
             m_mouse_inside  = false;
          }
          
          // Each outside event runs its out script, which also requires that script's enabled
          // flag.
          if(!m_mouse_inside)
          {
              if(what==3)
              {this.ExecuteClicOutCommand();}
              
              if(what==1)
              {this.ExecuteMoveOutCommand();}
              
              if(what==2)
              {this.ExecuteDragOutCommand();}
              
              if(what==6)
              {this.ExecutePressedOutCommand();}
              
              if(what==7)
              {this.ExecuteReleasedOutCommand();}
              
          }
          
          
          // The enter script runs once on the first event inside after being outside.
          if(m_mouse_inside && m_new_enter)
          {
             m_new_enter=false;
             this.ExecuteEnterCommand();
          }
            
          if(!m_mouse_inside && m_new_exit)
          {
            m_new_exit=false;
            this.ExecuteExitCommand();
          } 
            
          
          // Plane enter and exit scripts run whether or not the mouse is over the polygon.
          if(what==4)
          {this.ExecuteEnterPlaneCommand();}
          else
          if(what==5)  
          {this.ExecuteExitplaneCommand();}
         
          
          //Si el punto se posiciono sobre el pivote y tambien se llevo a cabo
          //accion de un presionado o un arrastre sobre el entonces el pivote
          //empieza a arrastrarse a traves del Mouse
          
          if (what==2 || what==3 ||
               what==6 || what==7) 
          {

                // Pivot handling takes priority over controls and automatic points for click,
                // drag, press and release; it needs the pivot and the object to be visible.
                if(m_pivot_visible && this.m_enabled && m_visible && this.MoveObjectWithMouse(x,y,thedx,thedy,what)) 
                {
					return;
				}
            }
          
          
          //A este nivel podemos considerar como que todo lo relacionado con
          //el pivote a sido tratado y sea o no el pivote el que se ha activado
          //no importa mas ahora.
          
          if ((what==2 || what==3 ||
            what==6 || what==7) && (m_control_enabled || m_invisible) && m_enabled && (m_visible || m_invisible)) 
          {
              // Controls react in control mode or when activeon has set m_invisible, even if the
              // object is hidden.
              if(MoveControl(x,y,thedx,thedy,what)) return;
          }
          
          //Al presionar o arrastrar se agrega un punto al objeto
          if ((what==2 || what==3 ) && m_autopoint && m_visible )
            {

             // While PlotGraph's mouse zoom is on, a drag adds no point.
             if(PlotGraph.m_mouse_zoom && what==2) return;

             //Al arrastrar solo se agrega un punto si el mouse se aleja
             //mas de 18 pixeles del ultimo punto agregado
             if(m_Vpoint.size()>0 && what==2)
             {
                 
                 // The distance is measured in screen pixels from the last added point: last at
                 // (100,100) and mouse at (110,110) gives 14.1, no point; at (120,110) it gives
                 // 22.4 and a point is added.
                 PointClick thelast = (PointClick)m_Vpoint.lastElement();
                 
                 int thelastx = PlotGraph.GetDx(thelast.X());
                 int thelasty = PlotGraph.GetDy(thelast.Y());
                 
                 double distance = Math.sqrt((thedx-thelastx)*(thedx-thelastx) + (thedy-thelasty)*(thedy-thelasty));
                            
                 if(distance>18.00)
                 {
                     this.AddPoint(x,y);
                 }
                 
                 // Drags never fall through to the unconditional add below once the list has
                 // points.
                 return;			    				   			    		
             }

             // A click, or a drag on an empty list, adds the point at the logical position; on an
             // empty list AddPoint also puts the pivot there.
             this.AddPoint(x,y);
                    
                    
                    
            }
                  
         
          return;
                    
       }
       
       
       
       
       /**
        * Returns true when the pivot has taken the event. While the pivot is held, a drag moves
        * the whole shape after it and a release drops the hold and goes on to the hit test.
        * Otherwise an event inside the pivot's hit polygon, a 10-sided circle of radius
        * m_radio_pivot, runs the pivot's scripts and starts a hold on press.
        */
       private boolean MoveObjectWithMouse(double x,double y,int thedx,int thedy,int what)
       {    
                  
                  if(this.m_point_draged==this.m_master && what==2)
	                {
                       
	                    // Locate with index 0 displaces every point, so the shape follows the
	                    // pivot.
	                    this.Locate(0,x,y);
                       if(m_moving_drag)
                        this.ExecuteMovingControlCommand(0,x,y,2);
                        
	                    return true;
	                }
	                else
	                if(this.m_point_draged==this.m_master && what==7)
	                {
	                      // Dropping the hold here lets the same release still run the pivot's
	                      // release script below when the mouse is over it.
	                      m_point_draged=null;
	                      m_index_moving=-1;
	                } 
                 
                  //Si se actua sobre el pivote
                  if ( GetPolygonCircle(PlotGraph.GetDx(m_master.X()),PlotGraph.GetDy(m_master.Y()),this.m_radio_pivot,10).contains(thedx,thedy) && m_point_draged==null)
                  {
                       
                        // A drag over the pivot without an earlier press also moves the shape.
                        if(what==2)
                        this.Locate(0,x,y);
                        
                        if(what==2)
                        this.ExecProcTranslate(0,x,y);
                        
                        // A click runs the select script of index 0, the pivot.
                        if(what==3)
                        this.ExecProcSelected(0,m_master.X(),m_master.Y());
                        
                        if(what==3 && m_moving_clic)
                        this.ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),1);
                       else
                        if(what==2 && m_moving_drag)
                        this.ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),2);
                        else
                        if(what==6)
                        {
                           // A press starts the hold, so the following drags move the shape even
                           // when the mouse leaves the pivot circle.
                           this.m_point_draged=this.m_master;
                           m_index_moving=0;
                           if(m_moving_pressed)
                            this.ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),3);
                        }
                        else
                        if(what==7)
                        {
                        
                         if(m_moving_released)
                            this.ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),4);
                        
                        }
                        // Any such event inside the pivot circle is taken here, so a control lying
                        // under the pivot never receives it.
                        return true;  
                  }
                  
         
            return false;        
       }
      


	
	

   

	
   
    
    


    
    
    

	
	 /**
	  * Returns the 1-based indices of the list controls whose hit circle contains the point, in
	  * list order, then 0 when the pivot circle does; null when none match.
	  */
	 public Double[] InWhich_is_the_Point(double x, double y) {
		 	int x_dg = PlotGraph.GetDx(x);
			int y_dg = PlotGraph.GetDy(y);
			
			if(m_Vpoint.elements() == null) return null;
			
			// One slot per list point plus one for the pivot holds the largest possible result
			// before it is trimmed.
			Double[] z = new Double[m_Vpoint.size()+1];
			int k = 0;
			for(int i = 0 ; i < m_Vpoint.size(); i ++){
				PointClick p = (PointClick) m_Vpoint.elementAt(i);
				int x_m = PlotGraph.GetDx(p.X());
				int y_m = PlotGraph.GetDy(p.Y());
				int r_m = m_radio_pivot;
				// Size overrides are keyed by the PointClick object, as SetControlSize stores them.
				if(m_HCsize.containsKey(p)) r_m = ((Integer)m_HCsize.get(p)).intValue();
				// A 40-sided polygon follows the circle more closely than the 10-sided one used
				// for mouse hits, so results can differ near the rim.
				Polygon pol = this.GetPolygonCircle(x_m, y_m, r_m, 40);
				if(pol.contains(x_dg, y_dg)){
					z[k] = new Double(i+1);
					k++;
				}
			}
			
			Polygon pol = this.GetPolygonCircle(PlotGraph.GetDx(m_master.X()), PlotGraph.GetDy(m_master.Y()), m_radio_pivot, 40);
			if(pol.contains(x_dg, y_dg)){
				z[k] = new Double(0);
				k++;
			}
			
			if(k == 0) return null;
			
			// Copying trims the result to the number of matches.
			Double[] z2 = new Double[k];
			System.arraycopy(z,0,z2,0,k);
			
			return z2;
		}

	public void ExecuteDragCommand(){
		if(!this.m_drag_enabled) return;
		if(m_drag_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
		PlotGraph.ExecuteCommand(this.m_drag_command, GetTypeName() + "(" + m_name + ")" + " drag event");
	}
	
	public void ExecuteClicOutCommand() {
		if(!this.m_clicout_enabled) return;
		if(m_clicout_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
		PlotGraph.ExecuteCommand(this.m_clicout_command, GetTypeName() + "(" + m_name + ")" + " clicout event");
	}

	/**
	 * Runs only through "exec proc"; no coordinates are set for it.
	 */
	public void ExecuteProcCommand() {
		if(!this.m_proc_enabled) return;		
		if(m_proc_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
		PlotGraph.ExecuteCommand(this.m_proc_command, GetTypeName() + "(" + m_name + ")" + " process execution");
	}

	/**
	 * Publishes the 1-based cycle position and the coordinates of that point, then runs the cycle
	 * script. On an empty list GetPoint reports the index as invalid and nothing runs.
	 */
	public void ExecuteCicleCommand() {
		if(!this.m_cicle_enabled) return;
			
		if(m_cicle_command.trim().equals("")) return;
			PlotGraph.SetVariable(m_vari, m_img_actual_index+1);
			double[] t = this.GetPoint(this.m_img_actual_index+1);
			if(t == null) return;
			PlotGraph.SetVariable(m_varx, t[0]);
			PlotGraph.SetVariable(m_vary, t[1]);
			PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
			// The message shows the zero-based cycle index.
			PlotGraph.ExecuteCommand(this.m_cicle_command, GetTypeName() + "(" + m_name + ")" + " cicle processin:" + this.m_img_actual_index);
		
	}
	
	public void ExecuteExitplaneCommand() {
		if(!this.m_exitplane_enabled) return;
		if(m_exitplane_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
		PlotGraph.ExecuteCommand(this.m_exitplane_command, GetTypeName() + "(" + m_name + ")" + " mouse exitp event");
	}
	
	/**
	 * Replaces one of the four control scripts, 1 clic, 2 drag, 3 pressed, 4 released; other types
	 * are ignored.
	 */
	public void SetMovingControlCommand(String s , int type) {		
	 s = s.replace('#', '\n');
	 if(type  == 1) m_moving_control_command_clic = s; 
	 else if(type  == 2) m_moving_control_command_drag = s; 
	 else if(type  == 3) m_moving_control_command_pressed = s; 
	 else if(type  == 4) m_moving_control_command_released = s; 
 }
	
	public void SetPressedCommand(String s) {		
		 s = s.replace('#', '\n');
		 m_pressed_command = s; 
	 }
	 
	public void SetExitPlaneCommand(String s) {		
		 s = s.replace('#', '\n');
		 m_exitplane_command = s; 
	 }
	
	public void SetEnterPlaneCommand(String s) {		
		 s = s.replace('#', '\n');
		 m_enterplane_command = s; 
	 }
	
	public void AddEnterCommand(String s) { 
		s = s.replace('#', '\n');
		m_enter_command += "\n" + s; 
	 }
	 
    /**
     * Builds a regular numPoints-sided polygon inscribed in a circle of radius r, starting at
     * (x+r, y), with coordinates truncated to int. Example: r=10 and 4 sides give (x+10,y),
     * (x,y+10), (x-10,y), (x,y-10), since 10*cos(pi/2) is a tiny value that truncates to 0.
     */
    private Polygon GetPolygonCircle(int x,int y,int r,int numPoints) {
		Polygon circle = new Polygon();
		double incAngle = 2 * Math.PI / numPoints;
 
		double angle = 0;
		for (int i = 1; i <= numPoints; i++) {
			int x2 = (int)(x + r * Math.cos(angle));
			int y2 = (int)(y + r * Math.sin(angle));
			angle += incAngle;
			circle.addPoint(x2, y2);
		}
		return circle;
	}
	
	public void AddExitCommand(String s) { 
		 s = s.replace('#', '\n');
		 m_exit_command += "\n" + s; 
	 }

	public void AddClicCommand(String s) {		 
		s = s.replace('#', '\n');
		m_clic_command  += "\n" + s; 
	 }
	 
	 public void SetMoveOutCommand(String s) { 
		 s = s.replace('#', '\n');
		m_moveout_command = s; 
	 }
	 
	 	 
	
	/**
	 * Draws the cycle image centered on the current cycle point.
	 */
	private void PaintCicleImages(Graphics g) {
		if(!m_cicle_img_visible) return;
		if(this.m_Vpoint.size() == 0) return;
		if(this.m_image == null) return;
		
		
		
		PointClick p = null;
		
		// When the stored index no longer fits the list, for example after points were deleted,
		// elementAt throws and the image falls back to point 1.
		try{p = (PointClick) this.m_Vpoint.elementAt(this.m_img_actual_index);}
		catch(Exception e){p = (PointClick) this.m_Vpoint.elementAt(0);}
		
		double xc = p.X() - m_image.GetW()/2.0;
		double yc = p.Y() + m_image.GetH()/2.0;
		
		m_image.SetCoor(xc,yc);
		m_image.PaintShape(g);

	}

	public void SetReleasedOutCommand(String s) { 
		s = s.replace('#', '\n'); 
		m_releasedout_command = s; 
	}

	 public void AddPressedOutCommand(String s) {
		 s = s.replace('#', '\n');
		 m_pressedout_command += "\n"+s; 
	 }
	
	/**
	 * The first point also becomes the pivot; later points leave the pivot where it is.
	 */
	public void AddPoint(double x, double y){
		if(m_Vpoint.size() == 0){
			SetPivote(x,y);
			
		}
		m_Vpoint.addElement(new PointClick(x,y,false));
	}
	
   
	
	/**
	 * Builds the key from event type and index; b true removes the key, enabling the event, and b
	 * false stores it, disabling it. Returns false on an index outside 0..n, which makes
	 * SetEnabledEvents stop.
	 */
	public boolean SetEnabledEvent(String eventtype,int index,boolean b){
		// eventtype = select o traslate
		if(index < 0 || index > m_Vpoint.size()){
			PlotGraph.SetError(GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + index);
			return false;
		}
		
			
		PointClick  p = Getobj(index);
		String key = eventtype + index;
		if(m_HEventEnabled.containsKey(key)) m_HEventEnabled.remove(key);
		if(!b) m_HEventEnabled.put(key,p);
		
		return true;
		
	}
	
	/**
	 * Returns a new two-element array with the point's coordinates, 0 being the pivot, or null
	 * after reporting an out-of-range index.
	 */
	public double[] GetPoint(int index){
		if(index < 0 || index > m_Vpoint.size()){
			PlotGraph.SetError(GetTypeName() + ":" + m_name + ":command error, index not valid:" + index);
			return null;
		}
		double[] p = new double[2];
		PointClick pc;

		if(index == 0) {
			pc = m_master;
			p[0] = pc.X(); 
			p[1] = pc.Y();
		}else{
			pc = (PointClick) m_Vpoint.elementAt(index - 1);
			p[0] = pc.X(); 
			p[1] = pc.Y();
		}
		return p;
	}
	
	/**
	 * Returns the direction from point index1 to point index2 through PlotGraph.CompleteAngle;
	 * identical points give an error and 0.
	 */
	public double GetSegmentAngle(int index1,int index2, boolean in_degree){
		double[] p1 = GetPoint(index1);
		if(p1 == null) return 0;
		double[] p2 = GetPoint(index2);
		if(p2 == null) return 0;
		if(p1[0] == p2[0] && p1[1] == p2[1]) {
			PlotGraph.SetError(GetTypeName() + " " + m_name + ": angel imposible, segement is zero!");
			return 0;
		}
		return PlotGraph.CompleteAngle(p2[0] - p1[0], p2[1] - p1[1], in_degree);
	}
	
	/**
	 * Returns the direction of the point seen as a vector from the origin; a point exactly at
	 * (0,0) gives 0 without an error.
	 */
	public double GetSegmentAngle(int index, boolean in_degree){
		double[] p = GetPoint(index);
		if(p == null) return 0;
		if(p[0] == 0 && p[1] == 0) return 0;
		return PlotGraph.CompleteAngle(p[0], p[1], in_degree);
	}
	
	/**
	 * Moves the cycle to the last point and runs the cycle script; unlike the step methods it
	 * returns the zero-based index.
	 */
	public int LastCiclePosition(){
		this.m_img_actual_index = m_Vpoint.size() - 1;
		ExecuteCicleCommand();
		return m_img_actual_index;
	}
	
	/**
	 * Removes list points, expanding ranges in descending order so higher indices go first and
	 * lower ones still name the same points. A plain list is processed as written, each index
	 * naming the list as it stands at that step. Index 0 is rejected, so the pivot cannot be
	 * deleted; an invalid index stops processing and keeps earlier deletions.
	 */
	public void DeletePoint(String parameters ){
		StringTokenizer st = new StringTokenizer(ExpandInterval(parameters, " ", true));
				
		while(st.hasMoreTokens()) {
			int index = Math.abs((int)PlotGraph.Eval(st.nextToken()));
			if(PlotGraph.LookForErrorJep()) return;
			if(index < 1 || index > m_Vpoint.size()){
				PlotGraph.SetError(GetTypeName() + ":" + m_name + ":command error, index not valid:" + index);
				return;
			}

			// Each table entry of the point is cleared before removal, since entries keyed by the
			// object would otherwise outlive it.
			SetLabel(index,"");
			SetImage(index,"",0,0);
			SetProcSelected(index,"");
			SetProcTranslate(index,"");
			SetControlColor(index,"");
			SetControlSize(index,0);
			// Passing true removes the disabled keys for this index.
			SetEnabledEvent("traslate",index,true);
			SetEnabledEvent("select",index,true);
				
			m_Vpoint.removeElementAt(index - 1);
		}	
	}
	
	/**
	 * Index 0 sets the default radius used by the pivot and by every control without its own size,
	 * with no minimum applied here. For other indices, 0 only removes the per-point size.
	 */
	public void SetControlSize(int index,int s){
		if(index < 0 || index > m_Vpoint.size()){
			PlotGraph.SetError(GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + index);
			return;
		}
		
		if(index == 0) {
			m_radio_pivot = s;
			return;
		}
		PointClick  p = Getobj(index);
		
		if(m_HCsize.containsKey(p)) m_HCsize.remove(p);
		if(s == 0) return;
		m_HCsize.put(p,new Integer(s));

		
	}
	
	/**
	 * Returns true when a control has taken the event. A held control follows drags, running its
	 * translate and drag scripts with its 1-based index; a release drops the hold and goes on to
	 * the hit test. Hit tests use 10-sided circles with per-point radii.
	 */
	public boolean MoveControl(double x, double y,int screen_x, int screen_y,int id_event) {
			// id_event: 2 = arrastre, 3 = clic, 6 = presionado, 7 = soltado
			// If the Point is being dragged
			if(m_point_draged != null && id_event == 2){
				m_point_draged.SetCoor(x, y);
				 this.ExecProcTranslate(m_index_moving + 1,x,y);
				 if(m_moving_drag) ExecuteMovingControlCommand(m_index_moving + 1,x,y,2);
				
				return true;
			}
			
			if(m_point_draged != null && id_event == 7){
				m_point_draged = null;
				m_index_moving = -1;
			}
			
			if(m_Vpoint.elements() == null) return false;
			
			if(!m_pivot_inverse) {
				// Normal mode paints the last point on top, so hits are tested from the last point
				// down and the topmost control wins.
				for(int i = m_Vpoint.size() - 1; i >= 0; i--){
					Polygon pol;
					PointClick p = (PointClick) m_Vpoint.elementAt(i);
					
					int x_m = PlotGraph.GetDx(p.X());
					int y_m = PlotGraph.GetDy(p.Y());
					int r_m = m_radio_pivot;
					if( m_HCsize.containsKey(p) ) r_m = ((Integer)m_HCsize.get(p)).intValue();
					pol = GetPolygonCircle(x_m, y_m, r_m, 10);
					
					if(pol.contains(screen_x, screen_y)){
						if(id_event == 3) {
							// Normal mode passes the control's stored position to its scripts; a
							// plain drag runs scripts but does not move it, only a press-held drag
							// does.
							this.ExecProcSelected(i + 1,p.X(),p.Y());
						}
						
						if(id_event == 2) {
							this.ExecProcTranslate(i + 1,x,y);
						}
						
						
						
						if(id_event == 3 && this.m_moving_clic) {
							 ExecuteMovingControlCommand(i + 1,p.X(),p.Y(),1);
						}else if(id_event == 2 && this.m_moving_drag ) {
							ExecuteMovingControlCommand(i + 1,p.X(),p.Y(),2);
						}else if(id_event == 6){
							 // The press starts the hold that the next drags use to move this
							 // control.
							 m_point_draged = p;
							 m_index_moving = i;
							 if(m_moving_pressed) { 
								 ExecuteMovingControlCommand(i + 1,p.X(),p.Y(),3);
							 }
						}else if(id_event == 7) {
							if(m_moving_released) {
								 ExecuteMovingControlCommand(i + 1,p.X(),p.Y(),4);
							 }
						}
						return true;
					}
						
					
				}
			} else { 
				// Inverse mode paints the first point on top, so hits are tested from the first
				// point up.
				for(int i = 0 ; i < m_Vpoint.size(); i ++) {
					Polygon pol;
					PointClick p = (PointClick) m_Vpoint.elementAt(i);
					
					int x_m = PlotGraph.GetDx(p.X());
					int y_m = PlotGraph.GetDy(p.Y());
					int r_m = m_radio_pivot;
					if( m_HCsize.containsKey(p) ) r_m = ((Integer)m_HCsize.get(p)).intValue();
					pol = GetPolygonCircle(x_m, y_m, r_m, 10);
					
					if(pol.contains(screen_x, screen_y)){
						// In inverse mode a plain drag moves the control directly, and scripts get
						// the mouse position.
						if(id_event == 2) p.SetCoor(x, y);
						
						if(id_event == 3) {
							 ExecProcSelected(i + 1,x,y);
						}
						
						if(id_event == 2) {
							this.ExecProcTranslate(i + 1,x,y);
						}
						
						if(id_event == 3 && this.m_moving_clic) {
							 ExecuteMovingControlCommand(i + 1,x,y,1);
						}else if(id_event == 2 && this.m_moving_drag ) {
							ExecuteMovingControlCommand(i + 1,x,y,2);
						}else if(id_event == 6){
							 m_point_draged = p;
							 m_index_moving = i;
							 if(m_moving_pressed) { 
								 ExecuteMovingControlCommand(i + 1,x,y,3);
							 }
						}else if(id_event == 7) {
							if(m_moving_released) {
								 ExecuteMovingControlCommand(i + 1,x,y,4);
							 }
						}
						return true;
					}
						
				}
			}
		return false;		
	}
	
	/**
	 * Draws the per-point images, then, in control mode only, one circle per list point with its
	 * own color and size or the defaults. The order follows m_pivot_inverse, matching the hit-test
	 * order in MoveControl.
	 */
	public void PaintAllControls(Graphics g){
		PaintImages(g);	
		
		
		if(!m_control_enabled) return;
		if(m_Vpoint.size() == 0) return;
		
		if(!m_pivot_inverse) {
			for(int i = 0 ; i < m_Vpoint.size(); i ++) {
				PointClick p = (PointClick) m_Vpoint.elementAt(i);
				int x = PlotGraph.GetDx(p.X());
				int y = PlotGraph.GetDy(p.Y());
				Color c = m_ccolor;
				if( m_HCcolors.containsKey(p) ) c = (Color)m_HCcolors.get(p);
				int r = this.m_radio_pivot;
				if( m_HCsize.containsKey(p) ) r = ((Integer)m_HCsize.get(p)).intValue();
				
				PaintCircleControl(g,x,y,c,r);
			}
		} else { 
			for(int i = m_Vpoint.size() - 1; i >= 0 ; i --) {
				PointClick p = (PointClick) m_Vpoint.elementAt(i);
				int x = PlotGraph.GetDx(p.X());
				int y = PlotGraph.GetDy(p.Y());
				Color c = m_ccolor;
				if( m_HCcolors.containsKey(p) ) c = (Color)m_HCcolors.get(p);
				int r = this.m_radio_pivot;
				if( m_HCsize.containsKey(p) ) r = ((Integer)m_HCsize.get(p)).intValue();
				
				PaintCircleControl(g,x,y,c,r);
			}
			
		}
	}

	/**
	 * Empties the list and the translate, label, image, color and size tables. Select scripts,
	 * disabled-event keys, the pivot position and the cycle index are left as they are.
	 */
	public void Cls() {
		m_Vpoint.removeAllElements();
		m_HProc.clear();				
		m_HLabels.clear();				
		m_HImages.clear(); 			
		m_HCcolors.clear(); 				
		m_HCsize.clear(); 			
	}
	
	
	
	/**
	 * Multiplies every list point and the pivot by (x, y) about the origin, then moves the whole
	 * shape back so the pivot returns to its old place; the net effect is scaling about the pivot.
	 * Example: pivot (1,1), point (3,1), factor 2: point (6,2) and pivot (2,2), shifted by (-1,-1)
	 * to (5,1) and (1,1), so the distance grows from 2 to 4.
	 */
	void Scale(double x, double y) {
		//*********************************************
		// Recorre todos los puntos. y los SCALA
		//*********************************************
		if(m_Vpoint.isEmpty()) return;
		Enumeration e = m_Vpoint.elements();
		PointClick p = (PointClick) m_Vpoint.elementAt(0);
		double x1  = m_master.X(), y1 = m_master.Y();
		while(e.hasMoreElements()) {			
			PointClick t = (PointClick) e.nextElement();
			double xt = x * t.X();
			double yt = y * t.Y();
			t.SetCoor(xt,yt);
		}		
		SetPivote(m_master.X() * x, m_master.Y() * y);
		// Locate shifts every point back and runs the translate broadcast once for the whole
		// change.
		Locate(0,x1,y1); 			// muevo el eje de referencia
	}
	
	
}
