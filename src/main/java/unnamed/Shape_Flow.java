/*
 * Keeps an open polyline of logical-coordinate points plus a separate pivot, paints it on the plot
 * with direction arrows between successive points, and lets a script drive it through text
 * commands and mouse events. ParseCommand is the entry for script text: it splits each command
 * into tokens, evaluates arguments through PlotGraph and calls the geometry, paint-option and
 * event-script methods below. ProcessMouseEvent takes mouse events, runs the stored event scripts
 * and lets the user drag the pivot to move the whole shape, drag single control points, or add
 * points by clicking and dragging. Commands number points from 1, with 0 naming the pivot, and
 * per-point labels, images, colors, sizes and translate or select scripts live in hash tables
 * keyed by the point object. The script variables _X_, _Y_, _I_ and _OBJNAME_ are set just before
 * a stored script runs, so the script can read the event position, point number and object name.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.StringTokenizer;
import java.awt.Polygon;
import java.awt.Font;

/**
 *  flow shape: a pivot and a list of points.
 */

/* Shape_Flow:
 Este objeto es un poligono abierto que podemos mover,
 tiene un pivote, y tiene protocolo de programacion.
 Muestra direcciones graficas sobre el poligono
 */
public class Shape_Flow implements ShapableGraph{
    
//  Fields
    private String m_name = "";
    /**
     * Switched by the inverton and invertoff commands and read back through GetPaintInvert;
     * m_color_inverted is the matching color, set and read through its own accessor pair.
     */
    private boolean m_invert = false;
    private Color m_color_inverted = Color.white;

    /**
     * Free type number stored by SetTypeNumber and returned by GetTypeNumber; nothing else in this
     * class reads it.
     */
    private int m_type = 0;
    /**
     * Point held since the last mouse press on a control or on the pivot, or null when nothing is
     * held. It is shared by MoveObjectWithMouse and MoveControl: while it is set, the pivot hit
     * test is skipped and a drag moves the held point. m_index_moving is its zero-based position
     * in m_Vpoint, so command number m_index_moving + 1, and -1 when nothing is held.
     */
    private PointClick m_point_draged = null; 
    private int m_index_moving = -1;
 /**
  * Default control radius. psize never sets it below 4.
  */
    // Defino Posicion y comandos de pivote del objeto
    private int m_radio_pivot = 14;
    /**
     * Choose which mouse actions on the pivot or a control point run the moving-control scripts:
     * clic, pressed, released and drag. Only clic starts switched on; the enabled pivot and
     * disabled pivot commands change them one at a time.
     */
    private boolean m_moving_clic = true;
    private boolean m_moving_pressed = false;
    private boolean m_moving_released = false;
    private boolean m_moving_drag = false;
    
    // events enabled.
    
    private boolean m_proc_enabled = true;
    /**
     * Whole-shape switch for select scripts. Single points are switched off separately through
     * m_HEventEnabled, and ExecProcSelected needs both to allow a point.
     */
    private boolean m_procselected_enabled = true;
    /**
     * Whole-shape switch for translate scripts, set by enabled traslate * and disabled traslate *.
     * ExecProcTranslate checks it before any per-point flag.
     */
    private boolean m_traslate_enabled = true;
    private boolean m_clicout_enabled = true;
    private boolean m_moveout_enabled = false;
    private boolean m_dragout_enabled = false;
    private boolean m_pressedout_enabled = false;
    private boolean m_releasedout_enabled = false;
    private boolean m_clic_enabled = true;
    private boolean m_enter_enabled = true;
    private boolean m_exit_enabled = true;
    private boolean m_enterplane_enabled = true;
    private boolean m_exitplane_enabled = true;
    private boolean m_pressed_enabled = true;
    private boolean m_released_enabled = true;
//-----------------------------------------------------------------------------
    private boolean m_invisible = false;
    /**
     * True paints each control and the pivot as a solid disc with a black edge; false paints an
     * XOR ring (see PaintCircleControl).
     */
    private boolean m_fill_pivot = true;
    /**
     * When true, the solid discs are drawn in XOR mode against white, so what lies underneath
     * still shows through.
     */
    private boolean m_pivot_t = false;
    /**
     * Scripts run by ExecuteMovingControlCommand, one per mouse action on the pivot or on a
     * control point. Set replaces them, add appends after a newline, and a blank one is skipped.
     */
    private String m_moving_control_command_pressed = "";
    private String m_moving_control_command_released = "";
    private String m_moving_control_command_clic = "";
    private String m_moving_control_command_drag = "";
    /**
     * Scripts for whole-shape events. '#' in the command text is turned into a newline when
     * stored, so a one-line command can hold several script lines.
     */
    private String m_drag_command = "";
    private String m_move_command = "";
    private String m_clic_command = "";
    private String m_moveout_command = "";
    private String m_clicout_command = "";
    private String m_dragout_command = "";
    private String m_pressedout_command = "";
    private String m_releasedout_command = "";
    private String m_proc_command = "";
    private String m_enter_command = "";
    private String m_exit_command = "";
    private String m_enterplane_command = "";
    private String m_exitplane_command = "";
    private String m_pressed_command = "";
    private String m_released_command = "";
    private String m_cicle_command = "";
    /**
     * Translate scripts, keyed by the point object (m_master for the pivot) and run when that
     * point moves. Values are the script text with '#' already turned into newlines.
     */
    private Hashtable m_HProc = new Hashtable<>();
    /**
     * Select scripts, keyed like m_HProc and run when a point or the pivot is clicked.
     */
    private Hashtable m_HProcSelected = new Hashtable<>();
    //**********************  Variables para Labels *************************
    private Hashtable m_HLabels = new Hashtable<>();
    /**
     * Custom control radius per point as an Integer; a point with no entry uses m_radio_pivot.
     */
    private Hashtable m_HCsize = new Hashtable<>();
    /**
     * Custom control color per point; a point with no entry uses m_ccolor.
     */
    private Hashtable m_HCcolors = new Hashtable<>();
    /**
     * ShapeImage drawn centred on each point that has one.
     */
    private Hashtable m_HImages = new Hashtable<>();
    /**
     * Disabled per-point events. The key is the event name followed by the point number, for
     * example "select3" or "traslate0"; the presence of a key means disabled, and the value is not
     * read.
     */
    private Hashtable m_HEventEnabled = new Hashtable<>();
    /**
     * Reverses both the painting order and the hit-test order of control points, so the point
     * drawn on top is also the one found first by a mouse hit.
     */
    private boolean m_pivot_inverse = false;
    private boolean m_font_bol = true;
    //*********  Variables Boleanas Para el Funcionamiento
    private boolean m_arrover = true;
 //propiedades requeridas para controlar pivotes
    private boolean m_control_enabled = false;
    private boolean m_image_visible = true;
    private boolean m_label_visible = false;
    private boolean m_index_visible = false;
    /**
     * When true, a click adds a point and a drag adds points spaced more than 18 pixels apart (see
     * ProcessMouseEvent).
     */
    private boolean m_autopoint = true;
    /**
     * Paint the polygon area, filled or as an outline, under the arrows.
     */
    private boolean m_area_visible = false;
    private boolean m_flow_visible = true;
    private boolean m_fill_arrow = true;
 //propiedades del driven
    private boolean m_move_enabled = true;
    private boolean m_moving_control_enabled = true;
    //cicle procses enebled
    private boolean m_cicle_enabled = true;
    //is drag event commands enabled?
    private boolean m_drag_enabled = true;
    /**
     * Paint the per-point labels of m_HLabels.
     */
    private boolean m_clabels_visible = true;
    /**
     * Master switch: when false, ProcessMouseEvent ignores all mouse input, and toString reports
     * the shape as disabled.
     */
    private boolean m_enabled = true;
    private boolean m_pivot_visible = true;
    private boolean m_visible = true;
    /**
     * Edge detection for enter and exit scripts: m_mouse_inside is the last inside test,
     * m_new_enter is true once the mouse has been outside, and m_new_exit is true once it has been
     * inside. Each script then fires once per crossing, not on every event.
     */
    private boolean m_mouse_inside = false;
    private boolean m_new_enter = true;
    private boolean m_new_exit = false;
    private boolean m_fill_empty = true;
    //cicle img visible
    private boolean m_cicle_img_visible = true;
    /**
     * With the area filled, false draws the fill in XOR mode so it does not hide the graph, and
     * true draws it opaque.
     */
    private boolean m_solid_area = false;
    //master circlecontrole
    private PointClick m_master = new PointClick(0.0, 0.0, false);
    /**
     * Area color (zcolor), default control color (pcolor *), pivot color (pcolor 0) and arrow
     * color (fcolor).
     */
    private Color m_color = Color.red;
    private Color m_ccolor = Color.lightGray;
    private Color m_pcolor = Color.white;
    private Color m_acolor = Color.black;
    /**
     * Stride between arrowed segments; the step command keeps it at 1 or more so the paint loop
     * always advances. m_wide is the arrow width, also kept at 1 or more.
     */
    private int m_step = 1;
    private int m_wide = 1;
    //actual image index
    private int m_img_actual_index = 0;
    /**
     * Arrow style passed to ShapeArrow; the type command accepts only 1 to 5.
     */
    private int m_arrow_type = 1;
    private String m_label = "";
    /**
     * Names of the script variables that receive the x and y coordinates and the point number
     * before a script runs or a label is expanded.
     */
    private String m_varx = "_X_";
    private String m_vary = "_Y_";
    private String m_vari = "_I_";
//-----------------------------------------------------------------------------
    private Vector m_Vpoint = new Vector<>();
    //circle images
    private ShapeImage m_image = null;
    /**
     * Set by a click or drag inside the shape, and cleared by the next move event inside, which is
     * then ignored. It starts true, so the first move inside is ignored too.
     */
    boolean m_no_move = true;
    
    
    public  void ResetCicleImage(){
        // Goes back to the first point and runs the cycle script there.
        m_img_actual_index = 0;
        ExecuteCicleCommand();
    }
    
    
    /**
     *  ad step a index and return new active index. the number start with 1, but the index 0
     */
    public  int NextStep_CicleImage(int step){
        // Moves forward by the absolute value of step, so a negative step also moves forward.
        // Passing the end goes to the first point, not a modular wrap: with 5 points at index 3
        // and step 3 the sum 6 becomes 0, and the method returns the 1-based position 1.
        m_img_actual_index = m_img_actual_index + Math.abs(step);
        if(m_img_actual_index >= m_Vpoint.size()){
            m_img_actual_index= 0;               
        }
        ExecuteCicleCommand();
        return m_img_actual_index + 1;
    }
    
    /**
     * a command: set image point index, if image is "" then delete image, number index start by 1
     */
    public void SetImage(int index , String img_src , double width , double height){
        // Index 0 is accepted, so the pivot can hold an image too. Any old image of the point is
        // removed first, so an empty source just deletes it.
        if(index < 0 || index > m_Vpoint.size()){
             PlotGraph.SetError(GetTypeName() + ":" + 
                                m_name + ":Command error, the point index not valid:" + 
                                index);
             return;
         }
        PointClick obj = Getobj(index);    
        if(m_HImages.containsKey(obj)){
            m_HImages.remove(obj);
        }
        
        if(img_src.trim().length() == 0) return;
        
        ShapeImage i = new ShapeImage(img_src , 0.0 , 0.0 , width , height, null);
        // If loading reports an error, the point is left with no image, because the old one is
        // already removed.
        if(PlotGraph.HasTopError() || i== null) return;
        
        m_HImages.put(obj , i);
    }
    
    /**
     * Add special command, execute when delta move,  format: index = @x@y axis
     */
    public void AddProcTraslate(int index , String name){
        
        // A blank script adds nothing here, while SetProcTranslate with an empty script deletes
        // the entry.
        if(name.trim().length() == 0) return;
 
        String act = name.replace('#', '\n');
        
        if(index < 0 || index > m_Vpoint.size() ){
           PlotGraph.SetError(GetTypeName() + ":" + 
                                m_name + ":Command error, the point index not valid:" + 
                                index);
            return;   
        }
        PointClick obj;
        if(index == 0) obj = m_master;
        else obj = Getobj(index);

        // An existing script for the point is extended: the new text comes after a newline, so
        // both run in order.
        if(m_HProc.containsKey(obj)){
            act = ((String) m_HProc.remove(obj)) + "\n" + act;
        }

        m_HProc.put(obj , act);
    }
    
    /**
     *  paint the labels of the points, after macro replacement with the point coordinates.
     */
    private void PaintCLabels(Graphics g){
        // Each label is macro-expanded at paint time with _X_ and _Y_ set to its point. A label
        // holding those variables therefore shows the current coordinates; if expansion fails, the
        // raw text is drawn instead.
        if(m_clabels_visible == false) return;
        PointClick p;
        
        g.setColor(Color.black);
        
        Enumeration e = m_HLabels.keys();
        
        while(e.hasMoreElements()){
            p = (PointClick) e.nextElement();
            int dx = PlotGraph.GetDx(p.X());
            int dy = PlotGraph.GetDy(p.Y());
            PlotGraph.SetVariable(m_varx , p.X());
            PlotGraph.SetVariable(m_vary , p.Y());
            String s = (String) m_HLabels.get(p);
            String msg = PlotGraph.RMacros(s);
            if(PlotGraph.HasTopError()) msg = s;
            // Drawn 3 pixels right of and 3 pixels above the point's screen position.
            g.drawString(msg, (dx +3) , (dy -3) );
        }
    }
    
    public String GetPointList(){
        // One line per point, x and y in the plot's label number format, separated by a space; an
        // empty shape gives "".
        if(m_Vpoint.isEmpty() == true) return "";
        Enumeration e = m_Vpoint.elements();
        PointClick p;
        String ret = "";
        while(e.hasMoreElements()){
            p = (PointClick) e.nextElement();
            double x = p.X(); double y = p.Y();
            String s = "" +PlotGraph.GetLabelNumFormat(x) + " " + 
                        PlotGraph.GetLabelNumFormat(y) + '\n';
            ret = ret + s;
        }
        return ret;
    }
    
    /**
     * set paint invert color
     */
    public void SetInvertedColor(Color color){
        m_color_inverted = color;
    }
    
    public void SetTypeNumber(int type){
        m_type = type;
    }
    
    
    /**
     * private set pivot:
     */
    private void SetPivote(double ax , double ay){
        m_master.SetCoor( ax ,ay ); 
    }
    
    /**
     * paint the index number of every point.
     */
    public void PaintAllIndex(Graphics g){
        // Numbers are 1-based to match the command numbering, drawn slightly left of and below
        // each point.
        if(!m_index_visible) return;
        g.setPaintMode();
        Enumeration e = m_Vpoint.elements();
        
        g.setColor(Color.black);
        for(int i = 0; i < m_Vpoint.size();i++){
            PointClick p =
                (PointClick) m_Vpoint.elementAt(i);
            int dx = PlotGraph.GetDx(p.X());
            int dy = PlotGraph.GetDy(p.Y());
            g.drawString("" +(i + 1),(dx - 5) , (dy + 4) );   
        }
    }
    
    
    
    /**
     * Calculate angle between two imagines points, separted by index1,index2 form pivot.
     */
    public double GetAngle(int pivot_index , int index1 , int index2 , boolean degrees){
        
        // The first argument is the vertex. The result is the angle between the vectors from the
        // vertex to index1 and to index2, with any of them allowed to be 0 for the pivot; an
        // invalid index has already reported an error in GetPoint.
        int index_P3 = pivot_index;
        double [] P3 = GetPoint(index_P3);
        if(P3 == null) return 0;
        
        int index_P1 = index1;
        double [] P1 = GetPoint(index_P1);
        if(P1 == null) return 0;
        
        int index_P2 = index2;
        double [] P2 = GetPoint(index_P2);
        if(P2 == null) return 0;
        
        double x1 = P1[0] - P3[0];
        double y1 = P1[1] - P3[1];
        double x2 = P2[0] - P3[0];
        double y2 = P2[1] - P3[1];
        
        double norm1 = Math.sqrt(x1 * x1 + y1 * y1);
        double norm2 = Math.sqrt(x2 * x2 + y2 * y2);
        double angle = 0;
        
        // Either vector of zero length makes the angle undefined, so an error is reported and 0 is
        // returned.
        if(norm2 * norm1 == 0.0){
            PlotGraph.SetError(GetTypeName() + " " +  m_name +
                                ": angel imposible, one segement is zero!");
            return angle;
        }
        
        // The cosine is clamped to [-1,1] because rounding can push it slightly outside, where
        // acos would return NaN. Example: vertex (0,0), P1 (1,0), P2 (0,1) gives a dot product of
        // 0, so the angle is pi/2, or 90 in degrees.
        angle = Math.acos(Math.max(-1.0, Math.min(1.0, (x1 * x2 + y1 * y2) / (norm1 * norm2))));
        if(degrees)
            angle = angle * (180.0 / Math.PI);
        
        return angle;
    }
    
    /**
     * a control command
     */
    void Locate(int index , double x , double y){
        // Moves the whole shape so that the chosen point, or the pivot for 0, lands on (x,y).
        // Example: pivot at (1,1) and Locate(0,5,5) displaces every point and the pivot by (4,4).
        // Nothing happens while there are no points, even for the pivot.
        if(m_Vpoint.isEmpty() == true) return;
        if(index <0 || index >  m_Vpoint.size()){
            PlotGraph.SetError("flow commnad error,Index point out range:" + 
                              (index + 1) );
            return;
        }
        double ax = 0 , ay = 0;
        if(index == 0){
            ax = m_master.X();
            ay = m_master.Y();
        }else{
            // In this method index 0 means the pivot, so subtracting one maps index n to the
            // (n-1)th stored point; indexes up to the point count pass the range check above.
            index --;
            PointClick a = (PointClick) m_Vpoint.elementAt(index);
            ax = a.X();
            ay = a.Y();
        }
        // Displace moves every point and the pivot, and runs the translate scripts of all of them.
        Displace(x - ax , y - ay);
    }
    
    
    /**
     * get paint inverted
     */
    public boolean GetPaintInvert(){
        return m_invert;
    }
    
    /**
     * get the class name of the shape
     */
    public String GetSType(){
        // Fully qualified class name, reported by the stype command.
        return this.getClass().getName();
    }
    
    
    /**
     * get the point of index, index = 0 is the pivot.
     */
    private PointClick Getobj(int index){
        // Index 0 gives the pivot object itself; 1..n gives the stored point. The map methods use
        // this object as their key. On a bad index it reports the error and returns null.
        if(index < 0 || index > m_Vpoint.size()){
             PlotGraph.SetError(GetTypeName() + ":" + 
                                m_name + ":Command error, the point index not valid:" +
                                index);
            return null;
        }
        if(index == 0) return m_master;
        index --;
        return (PointClick) m_Vpoint.elementAt(index);
    }
    
    /**
     * return virtual rectangle.
     */
    public Double [] GetBounds(){
        // Works in pixels: the bounding box of the screen polygon is converted back to logical x
        // and y and to logical width and height. Results are therefore limited to pixel
        // resolution.
        Rectangle r = ParsePoints().getBounds();
        double dx = PlotGraph.GetLx(r.x);
        double dy = PlotGraph.GetLy(r.y);
        double width = PlotGraph.LogicalDistanceX(r.width);
        double height = PlotGraph.LogicalDistanceY(r.height);
        Double [] ret = new Double[4];
        ret[0] = new Double(dx);
        ret[1] = new Double(dy);
        ret[2] = new Double(width);
        ret[3] = new Double(height);
        return ret;
    }
    
    /**
     * A command: set rectangle point from corner (x,y), width and height
     */
    public void SetRectanglePoints(double x , double y,double width,double height){
        // Replaces all points with the four corners, in order (x,y), (x+w,y), (x+w,y-h), (x,y-h),
        // and puts the pivot in the centre. Example: x=0, y=10, width 4, height 2 puts the pivot
        // at (2,9).
        Cls();
        SetPivote(x + width/2 , y - height/2);
        /**
         * add points, in correct order.
         */
        m_Vpoint.addElement(new PointClick(x,y,false));
        m_Vpoint.addElement(new PointClick(x + width,y,false));
        m_Vpoint.addElement(new PointClick(x + width,y - height,false));
        m_Vpoint.addElement(new PointClick(x,y - height,false));
    }
    
    /**
     * Rotate the order of the points by one place
     */
    public void ChangePoints(boolean axis){
        // Example with points A,B,C: false gives B,C,A (each point takes its successor's
        // coordinates, the last takes the first's), and true gives C,A,B. Each SetPoint runs that
        // point's translate script.
        if( axis == false ){  // cambie arriba a abajo.
            double [] orig = GetPoint(1);
            if( orig == null )return;
            for(int j = 1; j < m_Vpoint.size(); j++){
                double [] zw = GetPoint(j + 1);
                SetPoint(j , zw[0], zw[1]);
            }
            SetPoint(m_Vpoint.size() , orig [0] , orig [1]);
        }else{  // cambie abajo arriba.
           double [] orig = GetPoint(m_Vpoint.size());
           for(int j = m_Vpoint.size(); j >   1; j--){
                double [] zw = GetPoint(j - 1);
                SetPoint(j , zw[0], zw[1]);
           }
           SetPoint(1 , orig [0] , orig [1]);
        }
    }
    
    
    /**
     * set point index, index = 0 this is pivot!
     */
    public void SetPoint(int index , double x , double y){
        // Index 0 moves only the pivot, not the points. Any other index moves that point alone,
        // and then the translate script of that index runs with the new coordinates.
        if(index < 0 || index > m_Vpoint.size()){
             PlotGraph.SetError(GetTypeName() + ":" + 
                                m_name + 
                                ":command error, index not valid:" + index);
            return;
        }
        if(index == 0){
            SetPivote(x,y);
            ExecProcTranslate(0,x,y);
            return;
        }
        index--;        
        PointClick act = (PointClick) m_Vpoint.elementAt(index);
        act.SetCoor(x,y);
        ExecProcTranslate(index+1,x,y);
    }



 /**
  * Entry for every script command. Ordinary commands take the form "name operation args", and the
  * name token is used only in some error messages. The method returns false only when the line has
  * fewer than two tokens; errors are reported through PlotGraph.SetError, and true is returned so
  * the caller treats the line as handled.
  */
 public boolean ParseCommand(StringTokenizer st_comm,String comm,boolean instance)
  {
    // Instance mode: the line is the creation text. The first token is the object name, and the
    // rest, if any, is the point list parsed by SetUpInstance.
    if(instance)
     {
       if(comm.indexOf(' ')==-1)
           m_name=PlotGraph.RMacros(comm);
       else
           m_name=PlotGraph.RMacros(comm.substring(0,comm.indexOf(' ')));
       SetUpInstance(comm,true);
       return true;
     }
    if(comm.trim().length()==0)
       return true;

    // Tokens split on spaces only, so each argument expression must contain no spaces.
    StringTokenizer st=new StringTokenizer(comm," ");
    if(st.countTokens()<2)
       return false;

    String name=PlotGraph.RMacros(st.nextToken());
    String command=st.nextToken();
    if(command.equalsIgnoreCase("set"))
    {
      if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      // Replaces the points with the list given after "set". Filtering is off here, so no name
      // token is taken from it.
      SetUpInstance(PlotGraph.GetTheRestOfTheString(comm,2), false);
    }
    else if(command.equalsIgnoreCase("about"))
    {
       if(st.hasMoreTokens())
         PlotGraph.AddStrVar(st.nextToken(),About());
       else
         PlotGraph.StrOutln(About());
    }else if(command.equalsIgnoreCase("setarray"))
    {
      if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      // The named array is read as x,y pairs; SetArray clears the shape, drops an odd trailing
      // value and puts the pivot on the first pair.
      Double [] arrp=PlotGraph.GetArray(st.nextToken());
      if(PlotGraph.HasTopError())return true;
      if( arrp==null)return true;
      SetArray( arrp);
    }else if(command.equalsIgnoreCase("cls"))
    {
      this.Cls();
      
    }else if(command.equalsIgnoreCase("setdraw"))
    {
      // Optional start draw (default 1) and step (default 2) are passed to PlotGraph.GetDraws. The
      // points taken replace the current ones, and their count is either stored in the optional
      // variable or shown as a notice.
      int start=1;
      if(st.hasMoreTokens())
       {start=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())
         return true;
       }

      int step=2;
      if(st.hasMoreTokens())
       {step=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())
         return true;
       }

      Double[] arr_p=PlotGraph.GetDraws(start,step,true);
      if(PlotGraph.HasTopError())return true;
      if(arr_p==null){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not draws on the plane"+" or index draw is out of range: "+command);return true;}
      if(st.hasMoreTokens())PlotGraph.SetVariable(st.nextToken(),arr_p.length/2);
      else PlotGraph.SetNotice(GetTypeName()+"."+m_name+": Number of points taken:"+arr_p.length/2);
      SetArray(arr_p);

    }
    else if(command.equalsIgnoreCase("setaround"))
    {
      if(st.countTokens()<4){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      double a=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double b=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double c=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double d=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      // Centre (a,b), radii (c,d) and an optional count that defaults to 10. Math.abs makes a
      // negative count positive, and a count of 0 reports an error.
      int n= 10;
      if(st.hasMoreTokens())
       {n=Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if(PlotGraph.LookForErrorJep())
          return true;
       }
      if(n>0)
         SetAroundPoints(a,b,c,d,n);
      else PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, point number no valid: "+command);return true;
    }
    else if(command.equalsIgnoreCase("setrec"))
    {
      if(st.countTokens()<4){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      // Corner x, corner y, width, height, in that order (see SetRectanglePoints).
      double a=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double b=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double c=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double d=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      SetRectanglePoints(a,b,c,d);
    }
    else if(command.equalsIgnoreCase("flowup"))
    {
      // With no argument the points rotate as ChangePoints(false) does. Any argument selects
      // ChangePoints(true).
      if(st.hasMoreTokens())
        {
          String type=PlotGraph.RMacros(st.nextToken());
          if(type.equalsIgnoreCase("b"))ChangePoints(true);
          else ChangePoints(true);
         }
      else
        ChangePoints(false);
    }
    else if(command.equalsIgnoreCase("setran"))
    {
      // Two corner coordinates of a box and an optional count, default 10; the points are placed
      // at random inside the box.
      if(st.countTokens()<4){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      double a=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double b=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double c=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double d=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      int n= 10;
      if(st.hasMoreTokens())
       {n=Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if(PlotGraph.LookForErrorJep())
          return true;
       }
      if(n>0)
         SetRandomPoints(a,b,c,d,n);
      else{PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, point number no valid: "+command);return true;}
    }
    else if(command.equalsIgnoreCase("setmpivot"))
    {
      if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      // Moves only the pivot; the points stay where they are and no translate script runs.
      double x=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double y=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      SetPivote(x,y);
    }
    else if(command.equalsIgnoreCase("getmpivot"))
    {
      // One variable name receives x; a second receives y. With none, the pivot position is shown
      // as a notice.
      if(st.hasMoreTokens())
        {
          PlotGraph.SetVariable(st.nextToken(),m_master.X());
          if(st.hasMoreTokens())
             PlotGraph.SetVariable(st.nextToken(),m_master.Y());
        }
        else PlotGraph.SetNotice(GetTypeName()+"."+m_name+"main pivote:("+PlotGraph.GetLabelNumFormat(m_master.X())+","+PlotGraph.GetLabelNumFormat(m_master.Y())+")");
    }
    else if(command.equalsIgnoreCase("count"))
    {
      if(st.hasMoreTokens())
        PlotGraph.SetVariable(st.nextToken(),m_Vpoint.size());
      else PlotGraph.SetNotice(GetTypeName()+"."+m_name+": point zone number:"+m_Vpoint.size());
    }
    else if(command.equalsIgnoreCase("distance"))
    {
      if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      String funt=st.nextToken();
      // The argument is an index list or range as accepted by ExpandInterval; the result is the
      // length of the path through those points in that order.
      double nd_c=GetDistance(funt);if(PlotGraph.HasTopError())return true;
      if(st.hasMoreTokens())PlotGraph.SetVariable(st.nextToken(),nd_c);
      else PlotGraph.SetNotice(GetTypeName()+"."+m_name+": distace =>("+PlotGraph.RMacros(funt)+")="+PlotGraph.GetLabelNumFormat(nd_c));
    }
    else if(command.equalsIgnoreCase("setpoints"))
    {
       
       // Takes the points marked on the plane, replacing the current points, and reports how many
       // pairs were taken.
       Double[] arr_p=PlotGraph.GetPlanePoints(0,true);
       if(PlotGraph.HasTopError())return true;
       if(arr_p==null){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not points on the plane: "+command);return true;}
       if(st.hasMoreTokens())PlotGraph.SetVariable(st.nextToken(),arr_p.length/2);
       else PlotGraph.SetNotice(GetTypeName()+"."+m_name+": Number of points taken:"+arr_p.length/2);
       SetArray(arr_p);

    }

    else if(command.equalsIgnoreCase("trace"))
    {
       // Maps the mark keyword to the numeric type passed to TracePointPlane: coor 1, str 2, sdot
       // 3, dot 4; the default is coor. Everything after the keyword is the point list, default
       // "*".
       int type=1;
       String va="*";
       if(st.hasMoreTokens())
         {String type_c=PlotGraph.RMacros(st.nextToken());
          if(type_c.equalsIgnoreCase("coor"))type=1;
          else if(type_c.equalsIgnoreCase("dot"))type=4;
          else if(type_c.equalsIgnoreCase("sdot"))type=3;
          else if(type_c.equalsIgnoreCase("str"))type=2;
          else {PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, type point in trace operation is not valid: "+type_c);return true;}
         }
       if(st.hasMoreTokens())
         va=PlotGraph.GetTheRestOfTheString(comm,3);
       TracePointPlane(type,va);
    }
    else if(command.equalsIgnoreCase("list"))
      {
       String list=GetPointList();
       if(st.hasMoreTokens())
         PlotGraph.AddStrVar(st.nextToken(),list);
       else PlotGraph.StrOutln("\n"+m_name+"->Point List of the domain zone:\n"+list);
      }
    else if(command.equalsIgnoreCase("getarray"))
    {
      // The array receives x,y pairs for the scope, default "*" meaning all points. With no
      // points, or with a bad index, the optional count variable gets 0.
      if(st.countTokens()<1)
       {PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      String nom=st.nextToken();
      String scope="*";
      if(st.hasMoreTokens())
        scope= st.nextToken();
      Double[] arr_p=GetpPackedPoints(scope);
      if(arr_p!=null)
         {
          PlotGraph.AddArray(nom,arr_p);
          if(st.hasMoreTokens())
              PlotGraph.SetVariable(st.nextToken(),arr_p.length/2);
            else
              PlotGraph.SetNotice(GetTypeName()+"."+m_name+":zone point number in array->"+arr_p.length/2);
          }else
           if(st.hasMoreTokens())
                PlotGraph.SetVariable(st.nextToken(),0.0);
           else
                PlotGraph.SetNotice(GetTypeName()+"."+m_name+":No zone points");
     }
    else if(command.equalsIgnoreCase("setp"))
    {
       if(st.countTokens()<3){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       // Point number 0 moves the pivot alone (see SetPoint); Math.abs makes a negative number
       // positive.
       int n0=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())return true;
       double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
       double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
       SetPoint(n0,re,im);
    }
    else if(command.equalsIgnoreCase("delp"))
    {
       if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       // Everything after delp is the index list or range handed to DeletePoint.
       String op=PlotGraph.GetTheRestOfTheString(comm,2);
       DeletePoint(op);
    }
    else if(command.equalsIgnoreCase("angle")){
       if(st.countTokens()<4){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       // Unit keyword deg or rad, then the vertex number and the two point numbers whose angle at
       // that vertex is wanted.
       String type=PlotGraph.RMacros(st.nextToken());
       int a=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())return true;
       int b=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())return true;
       int c=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())return true;
       double ang=0;
       if(type.equalsIgnoreCase("deg"))ang=GetAngle(a,b,c,true);
       else if(type.equalsIgnoreCase("rad"))ang=GetAngle(a,b,c,false);
       else{PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, option not valid in operation: "+command);return true;}
       if(st.hasMoreTokens())
            PlotGraph.SetVariable(st.nextToken(),ang);
       else PlotGraph.SetNotice(m_name+" angle Vertex:"+a+"->Segments("+b+","+c+")="+PlotGraph.GetLabelNumFormat(ang));
      }
      else if(command.equalsIgnoreCase("sangle")){

       if(st.countTokens()<3){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       String type=PlotGraph.RMacros(st.nextToken());
       int a=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())return true;
       int b=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())return true;
       double ang=0;
       // Angle of the segment from point a towards point b, as PlotGraph.CompleteAngle gives it.
       if(type.equalsIgnoreCase("deg"))ang=GetSegmentAngle(a,b,true);
       else if(type.equalsIgnoreCase("rad"))ang=GetSegmentAngle(a,b,false);
       else{PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, option not valid in operation: "+command);return true;}
       // The result is folded into the range below 180 (pi in radians), so 200 becomes 20. A
       // segment then has the same angle whichever end is listed first.
       if(type.equalsIgnoreCase("rad")&&ang>=Math.PI)ang=ang-Math.PI;
       if(ang>=180)ang=ang-180;
       if(st.hasMoreTokens())
            PlotGraph.SetVariable(st.nextToken(),ang);
       else PlotGraph.SetNotice(m_name+":angle of the segment:("+a+","+b+")=>"+PlotGraph.GetLabelNumFormat(ang));
      }
     else if(command.equalsIgnoreCase("pangle")){
       if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command);return true;}
       String type=PlotGraph.RMacros(st.nextToken());
       int a=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())return true;
       double ang=0;
       // Angle of the single point seen from the origin.
       if(type.equalsIgnoreCase("deg"))ang=GetSegmentAngle(a,true);
       else if(type.equalsIgnoreCase("rad"))ang=GetSegmentAngle(a,false);
       else{PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, option not valid in operation: "+command);return true;}
       if(st.hasMoreTokens())
            PlotGraph.SetVariable(st.nextToken(),ang);
       else PlotGraph.SetNotice(m_name+": angle of the Point:"+a+"=>"+PlotGraph.GetLabelNumFormat(ang));
       }
    else if(command.equalsIgnoreCase("getp"))
    {
       if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       int num=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())return true;
       double []comp=new double[2];
       String tip="point:";
       // Number 0 reads the pivot directly; any other number goes through GetPoint, which reports
       // an invalid index.
       if(num==0)
         {comp[0]=m_master.X();
           comp[1]=m_master.Y();
           tip="main pivote:";
         }
       else { comp=GetPoint(num); if(PlotGraph.HasTopError())return true;}
       if(st.hasMoreTokens())
        {
          PlotGraph.SetVariable(st.nextToken(),comp[0]);
          if(st.hasMoreTokens())
           PlotGraph.SetVariable(st.nextToken(),comp[1]);
        }
       else
         PlotGraph.SetNotice(GetTypeName()+" "+m_name+": "+tip
                             +"("+num+")->("+PlotGraph.GetLabelNumFormat(comp[0])+","+PlotGraph.GetLabelNumFormat(comp[1])+")");
    }
    else if(command.equalsIgnoreCase("addp"))
    {
       if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
       double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
       // Appends a point at the end of the polyline; on an empty shape it also places the pivot
       // there.
       AddPoint(re,im);
    }
    else if(command.equalsIgnoreCase("displace")){
         if(st.countTokens()>=2)
         {
            double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            // Shifts every point and the pivot by (re,im) and runs all translate scripts.
            Displace(re,im);
         }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("rotate")){
         if(st.countTokens()>=3)
         {
            double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            double an=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            // Centre x, centre y and angle, handed to Rotate.
            Rotate(re,im,an);
          }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("auton"))
       m_autopoint=true;
    else if(command.equalsIgnoreCase("autoff"))
       m_autopoint=false;
    else if(command.equalsIgnoreCase("bound")){
       // Up to four variables receive x, y, width and height in that order; fewer names simply
       // skip the rest.
       Double[] bounds=GetBounds();
       double x=0,y=0,w=0,h=0;
       if(bounds!=null)
       {
         x=bounds[0];
         y=bounds[1];
         w=bounds[2];
         h=bounds[3];
       }
       if(st.hasMoreTokens())
       {
         PlotGraph.SetVariable(st.nextToken(),x);
         if(st.hasMoreTokens())
           PlotGraph.SetVariable(st.nextToken(),y);
         if(st.hasMoreTokens())
           PlotGraph.SetVariable(st.nextToken(),w);
         if(st.hasMoreTokens())
           PlotGraph.SetVariable(st.nextToken(),h);
       }
       else
         PlotGraph.SetNotice(GetTypeName()+"."+m_name+":bouns x="+PlotGraph.GetLabelNumFormat(x)
                         +" y="+PlotGraph.GetLabelNumFormat(y)
                         +" w="+PlotGraph.GetLabelNumFormat(w)
                         +" h="+PlotGraph.GetLabelNumFormat(h));
    }
    else if(command.equalsIgnoreCase("locate")){
         if(st.countTokens()>=3)
         {
            // Point number, cast to int, then the target position for that point (0 for the
            // pivot). See Locate.
            int control=(int)PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            //redefinicion de los pivotes mediante comandos de macro
            double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            Locate(control,re,im);
         }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("inverton")){
         SetPaintInvert(true);
    }
    else if(command.equalsIgnoreCase("invertoff")){
         SetPaintInvert(false);
    }

    else if(command.equalsIgnoreCase("scale")){
         if(st.countTokens()>=1)
         {
            double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            // A single factor scales both axes; a second one sets y separately.
            double im=re;
            if(st.hasMoreTokens())
            {
              im=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            }
            Scale(re,im);
         }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("stype"))
    {
      // Without a variable name the class name is shown as a notice; with one it is stored in that
      // string variable.
      if(!st.hasMoreTokens())
         PlotGraph.SetNotice(m_name+" is a "+GetSType());
      else PlotGraph.AddStrVar(st.nextToken(),GetSType());
    }
    else if(command.equalsIgnoreCase("on"))
       m_visible=true;
    else if(command.equalsIgnoreCase("off"))
       m_visible=false;
    else if(command.equalsIgnoreCase("activeon"))
       m_invisible=true;
    else if(command.equalsIgnoreCase("activeoff"))
       m_invisible=false;
    else if(command.equalsIgnoreCase("preverseon"))
       m_pivot_inverse =true;
    else if(command.equalsIgnoreCase("preverseoff"))
       m_pivot_inverse =false;
    else if(command.equalsIgnoreCase("label")){
       if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command);return true;}
       // on and off show or hide the name label above the pivot, cls empties it, and text sets it
       // from the rest of the line after macro expansion.
       String op=st.nextToken();
       if(op.equalsIgnoreCase("on"))m_label_visible=true;
       else if(op.equalsIgnoreCase("cls"))m_label="";
       else if(op.equalsIgnoreCase("off"))m_label_visible=false;
       else if(op.equalsIgnoreCase("text"))m_label=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(comm,3).trim());
       else PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, option not valid in operation label: "+op);
    }
    else if(command.equalsIgnoreCase("clabel")){
       if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command);return true;}
       // Per-point labels: on and off switch painting, cls removes one label or all of them with
       // "*", and text sets point ip's label from the rest of the line.
       String op=st.nextToken();
       if(op.equalsIgnoreCase("on"))m_clabels_visible=true;
       else if(op.equalsIgnoreCase("off"))m_clabels_visible=false;
       else if(op.equalsIgnoreCase("cls"))
        {
          if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command+":cls");return true;}
          String pos=PlotGraph.RMacros(st.nextToken());
          if(pos.equals("*")) m_HLabels.clear();
          else { 
                int ip=(int) Math.abs(PlotGraph.Eval(pos)); 
                if(PlotGraph.LookForErrorJep())return true;
                SetLabel(ip,"");
                }
        }
       else if(op.equalsIgnoreCase("text"))
         {
           if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command+":text");return true;}
           int ip=(int) Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
           SetLabel(ip,PlotGraph.GetTheRestOfTheString(comm,4));
         } 
       else PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, option not valid in operation label: "+op);
    }
    else if(command.equalsIgnoreCase("image")){
       if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command);return true;}
       // Per-point images: on and off switch painting, cls removes one image or all of them with
       // "*", and pic loads a file for point ip with an optional width and height, each defaulting
       // to 1.
       String op=st.nextToken();
       if(op.equalsIgnoreCase("on"))m_image_visible=true;
       else if(op.equalsIgnoreCase("off"))m_image_visible=false;
       else if(op.equalsIgnoreCase("cls"))
       {
          if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command+":cls");return true;}
          String pos=PlotGraph.RMacros(st.nextToken());
          if(pos.equals("*")) m_HImages.clear();
          else { int ip=(int) Math.abs(PlotGraph.Eval(pos)); if(PlotGraph.LookForErrorJep())return true;SetImage(ip,"",0,0);}

       }
       else if(op.equalsIgnoreCase("pic"))
       {
         if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command+":text");return true;}
         int ip=(int) Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
         String nom_img=st.nextToken();
         double ww=1;
         if(st.hasMoreTokens())
         {
          ww=Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
         }
         double hh=1;
         if(st.hasMoreTokens())
         {
          hh=Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
         }
         SetImage(ip,nom_img,ww,hh);
       }
       else PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, option not valid in operation label: "+op);
   }
   else if(command.equalsIgnoreCase("inwhich"))
    {
       if(st.countTokens()<3){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       // Stores in the named array the numbers of every point whose control circle contains
       // (re,im), with the pivot listed as 0, and stores the count in the optional variable.
       double re=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
       double im=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
       String varn=(st.nextToken());
       Double data[]=InWhich_is_the_Point(re,im);
       if(data!=null)
        {
          PlotGraph.AddArray(varn,data);
          if(st.hasMoreTokens())PlotGraph.SetVariable(st.nextToken(),data.length);
          else PlotGraph.SetNotice(GetTypeName()+" "+m_name+": The point("+PlotGraph.GetLabelNumFormat(re)+","+PlotGraph.GetLabelNumFormat(im)+") is in ->"+data.length+" pivot(s)");
        }
      else
          if(st.hasMoreTokens())PlotGraph.SetVariable(st.nextToken(),0);
          else PlotGraph.SetNotice(GetTypeName()+" "+m_name+": The point("+PlotGraph.GetLabelNumFormat(re)+","+PlotGraph.GetLabelNumFormat(im)+") is NOT in any pivot");
    }
    else if(command.equalsIgnoreCase("controlon"))
    {
       // Control mode: control circles are painted and draggable, and index numbers are shown;
       // clicks no longer add points.
       m_control_enabled=true;
       m_autopoint=false;
       m_index_visible=true;
    }
    else if(command.equalsIgnoreCase("controloff"))
    {
       m_control_enabled=false;
       m_autopoint=true;
       m_index_visible=false;
    }
    else if(command.equalsIgnoreCase("fillpoff"))
       m_fill_pivot=false;
    else if(command.equalsIgnoreCase("fillpon"))
       m_fill_pivot=true;
    else if(command.equalsIgnoreCase("transpoff"))
       m_pivot_t=false;
    else if(command.equalsIgnoreCase("transpon"))
       m_pivot_t=true;
    else if(command.equalsIgnoreCase("indexoff"))
       m_index_visible=false;
    else if(command.equalsIgnoreCase("indexon"))
       m_index_visible=true;
    else if(command.equalsIgnoreCase("fboldon"))
       m_font_bol=true;
    else if(command.equalsIgnoreCase("fboldoff"))
       m_font_bol=false;
    else if(command.equalsIgnoreCase("flowon"))
       m_flow_visible=true;
    else if(command.equalsIgnoreCase("flowoff"))
       m_flow_visible=false;

    else if(command.equalsIgnoreCase("step")){
         if(st.countTokens()>=1)
         {
            // Zero is replaced by 1 so the arrow loop in PaintShape always advances.
            m_step=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
            if(m_step==0)m_step=1;
          }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("wide")){
         if(st.countTokens()>=1)
         {
            m_wide=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
            if(m_wide==0)m_wide=1;
          }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("type")){
         if(st.countTokens()>=1)
         {
            int t=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
            // Out-of-range types are refused, and the previous type stays.
            if(t<1 || t>5) {PlotGraph.SetError(GetTypeName()+"."+name+" command error, flow type not valid :"+t);return true;}
            m_arrow_type=t;
          }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("pcolor"))
     {
       if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       // The first argument picks the points: "*" sets the default control color for points
       // without their own color, and a list or range sets single points, where 0 is the pivot.
       // The rest of the line is the color.
       String op=PlotGraph.RMacros(st.nextToken());
       String subop=PlotGraph.GetTheRestOfTheString(comm,3);
       if(op.equals("*")) {m_ccolor=PlotGraph.GetTheColor(subop,PlotGraph.GetTheColor());return true;}
       String posiciones =ExpandInterval(op,",",false);
       StringTokenizer st1=new StringTokenizer(posiciones,", \n");
          while(st1.hasMoreTokens())
            {

               int ip=Math.abs((int)PlotGraph.Eval(st1.nextToken()));if(PlotGraph.LookForErrorJep())return true;
              if(ip==0) m_pcolor=PlotGraph.GetTheColor(subop,PlotGraph.GetTheColor());  //preverse pivot color
              else SetControlColor(ip,subop);
            }
             
     }
    else if(command.equalsIgnoreCase("fcolor")) 
     {
       if(st.hasMoreTokens())m_acolor=PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
     }
   else if(command.equalsIgnoreCase("psize")){    
       if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       // The first argument picks the points, the second is the radius. "*" clears every custom
       // size and sets the shared radius; 0 in a list sets the pivot's radius.
       String posiciones=PlotGraph.RMacros(st.nextToken());
       int tip=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
       // The ring drawn by PaintCircleControl has an inner radius of r-4, so 4 is the smallest
       // radius that keeps the inner diameter from going negative.
       if(tip<4)tip=4;
       if(posiciones.equals("*"))
         {m_HCsize.clear();m_radio_pivot=tip; return true;} //inicializar tamanios
       else{
              posiciones =ExpandInterval(posiciones,",",false);
              StringTokenizer st1=new StringTokenizer(posiciones,", \n");
              while(st1.hasMoreTokens())
                 {
                    int ip=Math.abs((int)PlotGraph.Eval(st1.nextToken()));if(PlotGraph.LookForErrorJep())return true;
                    SetControlSize(ip,tip);
                  }      
            }
   }
   else if(command.equalsIgnoreCase("mpivoton"))
   {
       // Showing or hiding the pivot also shows or hides the name label above it.
       m_pivot_visible=true;
       m_label_visible=true;
   }
   else if(command.equalsIgnoreCase("mpivotoff"))
   {
       m_pivot_visible=false;
       m_label_visible=false;
   }
   else if(command.equalsIgnoreCase("isin") || command.equalsIgnoreCase("contain"))
   {
       if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       // Answers 1 or 0 in the optional variable, or shows a notice. Inside means inside the
       // polygon closed from the last point back to the first (see IsInside).
       double re=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
       double im=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
       int val=0;
       if(IsInside(re,im))val=1;
       if(st.hasMoreTokens())
             if(val!=0)PlotGraph.SetVariable(st.nextToken(),1);
             else PlotGraph.SetVariable(st.nextToken(),0);
       else
            if(val!=0)PlotGraph.SetNotice(GetTypeName()+"."+name+" The point ("+PlotGraph.GetLabelNumFormat(re)+","+PlotGraph.GetLabelNumFormat(im)+") is inside.");
            else PlotGraph.SetNotice(GetTypeName()+"."+name+" The point ("+PlotGraph.GetLabelNumFormat(re)+","+PlotGraph.GetLabelNumFormat(im)+") is NOT inside.");
    }else  if(command.equalsIgnoreCase("arrowover"))
             m_arrover=true;
          else if(command.equalsIgnoreCase("arrowdown"))
             m_arrover=false;
          else if(command.equalsIgnoreCase("zoneon"))
             m_area_visible=true;
          else if(command.equalsIgnoreCase("zoneoff"))
             m_area_visible=false;
          else if(command.equalsIgnoreCase("zcolor"))
          {
             // Only the first token is read as the color here; pcolor instead takes the whole rest
             // of the line.
             if(st.hasMoreTokens())
               m_color=PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
          }
          else if(command.equalsIgnoreCase("solidon"))
             m_solid_area=true;
          else if(command.equalsIgnoreCase("solidoff"))
             m_solid_area=false;
          else if(command.equalsIgnoreCase("fillon"))
              m_fill_empty=true;
          else if(command.equalsIgnoreCase("filloff"))
              m_fill_empty=false;
          else if(command.equalsIgnoreCase("farrowon"))
              m_fill_arrow=true;
          else if(command.equalsIgnoreCase("farrowoff"))
              m_fill_arrow=false;
          else if(command.equalsIgnoreCase("enabled"))
          {
           if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
           // Turns one event kind back on. traslate and select take a point list, where "*" sets
           // the whole-shape switch; pivot takes a mouse action or "*"; a bare "*" sets m_enabled.
           String op=st.nextToken();
           if(op.equalsIgnoreCase("clic"))
             m_clic_enabled=true;
           else if(op.equalsIgnoreCase("move"))
             m_move_enabled=true;
           else if(op.equalsIgnoreCase("drag"))
             m_drag_enabled=true;
           else if(op.equalsIgnoreCase("moveout"))
             m_moveout_enabled=true;
           else if(op.equalsIgnoreCase("clicout"))
             m_clicout_enabled=true;
           else if(op.equalsIgnoreCase("pressedout"))
             m_pressedout_enabled=true;
           else if(op.equalsIgnoreCase("dragout"))
             m_dragout_enabled=true;
           else if(op.equalsIgnoreCase("releasedout"))
             m_releasedout_enabled=true;
           else if(op.equalsIgnoreCase("proc"))
             m_proc_enabled=true;
           else if(op.equalsIgnoreCase("traslate")){
              if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
              String oop=PlotGraph.RMacros(st.nextToken());
              // "*" also sets the whole-shape flag back on, as disabled traslate * clears it.
              if(oop.equals("*"))m_traslate_enabled=true;
              SetEnabledEvents(op,oop,true);
           }else if(op.equalsIgnoreCase("select"))
           {
               if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
               String oop=PlotGraph.RMacros(st.nextToken());
               if(oop.equals("*"))m_procselected_enabled=true;
               else SetEnabledEvents(op,oop,true);
           }
           else if(op.equalsIgnoreCase("enter"))
             m_enter_enabled=true;
           else if(op.equalsIgnoreCase("exit"))
             m_exit_enabled=true;
           else if(op.equalsIgnoreCase("enterp"))
             m_enterplane_enabled=true;
           else if(op.equalsIgnoreCase("exitp"))
             m_exitplane_enabled=true;
           else if(op.equalsIgnoreCase("pressed"))
             m_pressed_enabled=true;
           else if(op.equalsIgnoreCase("released"))
             m_released_enabled=true;
           else if(op.equalsIgnoreCase("cicle"))
             m_cicle_enabled=true;
           else if(op.equalsIgnoreCase("pivot")){
              if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
              String pivot_t=PlotGraph.RMacros(st.nextToken());
              if(pivot_t.equalsIgnoreCase("clic"))m_moving_clic=true;
              else if(pivot_t.equalsIgnoreCase("drag"))m_moving_drag=true;
              else if(pivot_t.equalsIgnoreCase("pressed"))m_moving_pressed=true;
              else if(pivot_t.equalsIgnoreCase("released"))m_moving_released=true;
              else if(pivot_t.equalsIgnoreCase("*"))m_moving_control_enabled=true;
              else { PlotGraph.SetError(GetTypeName()+"."+name+" command error, option not valid in operation "+command+":"+pivot_t);return true; }
           }
           else if(op.equalsIgnoreCase("*"))
             m_enabled=true;
           else {PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, error option not valid ("+op+") in operation "+command);return true;}
          }
          else if(command.equalsIgnoreCase("disabled"))
          {
           if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
           // Mirror of the enabled branch, switching the same event kinds off.
           String op=st.nextToken();
           if(op.equalsIgnoreCase("clic"))
             m_clic_enabled=false;
           else if(op.equalsIgnoreCase("move"))
             m_move_enabled=false;
           else if(op.equalsIgnoreCase("drag"))
             m_drag_enabled=false;
           else if(op.equalsIgnoreCase("moveout"))
             m_moveout_enabled=false;
           else if(op.equalsIgnoreCase("clicout"))
             m_clicout_enabled=false;
           else if(op.equalsIgnoreCase("pressedout"))
             m_pressedout_enabled=false;
           else if(op.equalsIgnoreCase("dragout"))
             m_dragout_enabled=false;
           else if(op.equalsIgnoreCase("releasedout"))
             m_releasedout_enabled=false;
           else if(op.equalsIgnoreCase("proc"))
             m_proc_enabled=false;
           else if(op.equalsIgnoreCase("enter"))
             m_enter_enabled=false;
           else if(op.equalsIgnoreCase("exit"))
             m_exit_enabled=false;
           else if(op.equalsIgnoreCase("enterp"))
             m_enterplane_enabled=false;
           else if(op.equalsIgnoreCase("exitp"))
             m_exitplane_enabled=false;
           else if(op.equalsIgnoreCase("pressed"))
             m_pressed_enabled=false;
           else if(op.equalsIgnoreCase("released"))
             m_released_enabled=false;
           else if(op.equalsIgnoreCase("cicle"))
             m_cicle_enabled=false;
           else if(op.equalsIgnoreCase("traslate")){
              if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
              String oop=PlotGraph.RMacros(st.nextToken());
              if(oop.equals("*"))m_traslate_enabled=false;
              else SetEnabledEvents(op,oop,false);
           }
           else if(op.equalsIgnoreCase("select")){
              if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return false;}
              String oop=PlotGraph.RMacros(st.nextToken());
              if(oop.equals("*"))m_procselected_enabled=false;
              else SetEnabledEvents(op,oop,false);
           }
           else if(op.equalsIgnoreCase("pivot")){
              if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
              String pivot_t=PlotGraph.RMacros(st.nextToken());
              if(pivot_t.equalsIgnoreCase("clic"))m_moving_clic=false;
              else if(pivot_t.equalsIgnoreCase("drag"))m_moving_drag=false;
              else if(pivot_t.equalsIgnoreCase("pressed"))m_moving_pressed=false;
              else if(pivot_t.equalsIgnoreCase("released"))m_moving_released=false;
              else if(pivot_t.equalsIgnoreCase("*"))m_moving_control_enabled=false;
              else { PlotGraph.SetError(GetTypeName()+"."+name+" command error, option not valid in operation "+command+":"+pivot_t);return true; }
           }
           else if(op.equalsIgnoreCase("*"))
             m_enabled=false;
           else {PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, error option not valid ("+op+") in operation "+command);return true;}
          }
     else if(command.equalsIgnoreCase("clscmd"))
      {
        if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
        // Empties the stored script for one event kind. traslate and select take a point number,
        // or "*" to clear all of them; pivot takes a mouse action.
        String eve=st.nextToken();
        String subop=PlotGraph.GetTheRestOfTheString(comm,3).trim();
        if(eve.equalsIgnoreCase("clic"))SetClicCommand("");
        else if(eve.equalsIgnoreCase("move"))SetMoveCommand("");
        else if(eve.equalsIgnoreCase("drag"))SetDragCommand("");
        else if(eve.equalsIgnoreCase("moveout"))SetMoveOutCommand("");
        else if(eve.equalsIgnoreCase("clicout"))SetClicOutCommand("");
        else if(eve.equalsIgnoreCase("dragout"))SetDragOutCommand("");
        else if(eve.equalsIgnoreCase("pressedout"))SetPressedOutCommand("");
        else if(eve.equalsIgnoreCase("releasedout"))SetReleasedOutCommand("");
        else if(eve.equalsIgnoreCase("proc"))SetProcCommand("");
        else if(eve.equalsIgnoreCase("enter"))SetEnterCommand("");
        else if(eve.equalsIgnoreCase("exit"))SetExitCommand("");
        else if(eve.equalsIgnoreCase("exitp"))SetExitPlaneCommand("");
        else if(eve.equalsIgnoreCase("enterp"))SetEnterPlaneCommand("");
        else if(eve.equalsIgnoreCase("pressed"))SetPressedCommand("");
        else if(eve.equalsIgnoreCase("released"))SetReleasedCommand("");
        else if(eve.equalsIgnoreCase("cicle"))SetCicleCommand("");
        else if(eve.equalsIgnoreCase("pivot")){
           if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
           eve=PlotGraph.RMacros(st.nextToken());
           int ev=1;
           if(eve.equalsIgnoreCase("clic"))ev=1;
           else if(eve.equalsIgnoreCase("drag"))ev=2;
           else if(eve.equalsIgnoreCase("pressed"))ev=3;
           else if(eve.equalsIgnoreCase("released"))ev=4;
           else { PlotGraph.SetError(GetTypeName()+"."+name+" command error, option not valid in operation "+command+":"+eve);return true; }
           SetMovingControlCommand("",ev);
         }
        else if(eve.equalsIgnoreCase("traslate"))
         {
            if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command+":control");return true;}
            String point_n=PlotGraph.RMacros(st.nextToken());
            if(point_n.equals("*")){m_HProc.clear();return true;}
            else SetProcTranslate(Math.abs((int)PlotGraph.Eval(point_n)),"");
          }
        else if(eve.equalsIgnoreCase("select"))
         {
            if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command+":control");return true;}
            String point_n=PlotGraph.RMacros(st.nextToken());
            if(point_n.equals("*")){m_HProcSelected.clear();return true;}
            else SetProcSelected(Math.abs((int)PlotGraph.Eval(point_n)),"");
         }
         else if(eve.equalsIgnoreCase("*"))
         {
             // "*" empties every whole-shape and moving-control script, all translate and select
             // scripts, and every per-point disabled flag.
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
         }
         else  {
           PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, error option not valid ("+eve+") in operation "+command);
           return true;
         }
    }
    else if(command.equalsIgnoreCase("exec"))
    {
         if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
         // Runs a stored script on demand. For the mouse-style events the two following
         // expressions are stored into _X_ and _Y_ first, so the script sees them as the mouse
         // position.
         String eve=st.nextToken();
         String subop=PlotGraph.GetTheRestOfTheString(comm,3).trim();
         if(eve.equalsIgnoreCase("clic"))
         {
            if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
            double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            PlotGraph.SetVariable(m_varx,a);
            PlotGraph.SetVariable(m_vary,b);
            ExecuteClicCommand();
         }
         else if(eve.equalsIgnoreCase("move"))
          {
           if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
            double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            PlotGraph.SetVariable(m_varx,a);
            PlotGraph.SetVariable(m_vary,b);
           ExecuteMoveCommand();
          }
         else if(eve.equalsIgnoreCase("drag"))
           {
             if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
             double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             PlotGraph.SetVariable(m_varx,a);
             PlotGraph.SetVariable(m_vary,b);
             ExecuteDragCommand();
           }
         else if(eve.equalsIgnoreCase("moveout"))
          {
              if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
              double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
              double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
              PlotGraph.SetVariable(m_varx,a);
              PlotGraph.SetVariable(m_vary,b);
              ExecuteMoveOutCommand();
           }
         else if(eve.equalsIgnoreCase("clicout"))
          {
            if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
            double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            PlotGraph.SetVariable(m_varx,a);
            PlotGraph.SetVariable(m_vary,b);
            ExecuteClicOutCommand();
          }
         else if(eve.equalsIgnoreCase("dragout"))
           {
             if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
             double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             PlotGraph.SetVariable(m_varx,a);
             PlotGraph.SetVariable(m_vary,b);
             ExecuteDragOutCommand();
           }
         else if(eve.equalsIgnoreCase("pressedout"))
          {
               if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
               double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
               double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
               PlotGraph.SetVariable(m_varx,a);
               PlotGraph.SetVariable(m_vary,b);
               ExecutePressedOutCommand();
          }
         else if(eve.equalsIgnoreCase("releasedout"))
          {
              if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
              double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
              double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
              PlotGraph.SetVariable(m_varx,a);
              PlotGraph.SetVariable(m_vary,b);
              ExecuteReleasedOutCommand();
          }
         else if(eve.equalsIgnoreCase("proc"))
              ExecuteProcCommand();
         else if(eve.equalsIgnoreCase("enter"))
          {
             if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
             double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             PlotGraph.SetVariable(m_varx,a);
             PlotGraph.SetVariable(m_vary,b);
             ExecuteEnterCommand();
          }
         else if(eve.equalsIgnoreCase("exit"))
          {
             if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
             double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             PlotGraph.SetVariable(m_varx,a);
             PlotGraph.SetVariable(m_vary,b);
             ExecuteExitCommand();
          }
         else if(eve.equalsIgnoreCase("enterp"))
          {
            if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
            double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            PlotGraph.SetVariable(m_varx,a);
            PlotGraph.SetVariable(m_vary,b);
            ExecuteEnterPlaneCommand();
          }
         else if(eve.equalsIgnoreCase("exitp"))
          {
              if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
              double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
              double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
              PlotGraph.SetVariable(m_varx,a);
              PlotGraph.SetVariable(m_vary,b);
              ExecuteExitplaneCommand();
          }
         else if(eve.equalsIgnoreCase("pressed"))
          {
             if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
             double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
             PlotGraph.SetVariable(m_varx,a);
             PlotGraph.SetVariable(m_vary,b);
             ExecutePressedCommand();
          }
         else if(eve.equalsIgnoreCase("released"))
          {
            if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
            double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            PlotGraph.SetVariable(m_varx,a);
            PlotGraph.SetVariable(m_vary,b);
            ExecuteReleasedCommand();
          }
          else if(eve.equalsIgnoreCase("cicle"))
              ExecuteCicleCommand();
          else if(eve.equalsIgnoreCase("pivot")){
             if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
             // Mouse action name, then the point number whose current coordinates are passed to
             // the moving-control script.
             String device=PlotGraph.RMacros(st.nextToken());
             int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
             int ev=1;
             if(device.equalsIgnoreCase("clic"))ev=1;
             else if(device.equalsIgnoreCase("drag"))ev=2;
             else if(device.equalsIgnoreCase("pressed"))ev=3;
             else if(device.equalsIgnoreCase("released"))ev=4;
             else { PlotGraph.SetError(GetTypeName()+"."+name+" command error, option not valid in operation "+command+":"+device);return true; }
             double []vec=GetPoint(n);if(PlotGraph.HasTopError())return true;
             ExecuteMovingControlCommand(n,vec[0],vec[1],ev);
           }
         else if(eve.equalsIgnoreCase("traslate"))
           {
               if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
               // Runs the translate script of one point, with the given coordinates if two more
               // expressions follow, else with the point's current position.
               int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.HasTopError()){return true;}
               if(st.hasMoreTokens())
                {
                    //redefinicion de los pivotes mediante comandos de macro
                    if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
                    double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.HasTopError()){return true;}
                    double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.HasTopError()){return true;}
                    ExecProcTranslate(n,re,im);
                }
               else {
                     double []vec=GetPoint(n);if(vec==null)return true;
                     ExecProcTranslate(n,vec[0],vec[1]);
                    }
            }
         else if(eve.equalsIgnoreCase("select"))
          {
               if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
               // Runs the select script of one point, in the same way as exec traslate.
               int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.HasTopError()){return true;}
               if(st.hasMoreTokens())
               {
                   //redefinicion de los pivotes mediante comandos de macro
                   if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
                   double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.HasTopError()){return true;}
                   double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.HasTopError()){return true;}
                   ExecProcSelected(n,re,im);
               }
               else {
                     double []vec=GetPoint(n);if(vec==null)return true;
                     ExecProcSelected(n,vec[0],vec[1]);
                    }
          }
          else  {
                  PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, error option not valid ("+eve+") in operation "+command);
                  return true;
          }
    }
    else if(command.equalsIgnoreCase("setcmd"))
    {
        if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
        // Replaces the stored script for the named event with the rest of the line, trimmed; '#'
        // in it becomes a line break.
        String eve=st.nextToken();
        if(eve.equalsIgnoreCase("clic"))SetClicCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("move"))SetMoveCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("drag"))SetDragCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("moveout"))SetMoveOutCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("clicout"))SetClicOutCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("dragout"))SetDragOutCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("pressedout"))SetPressedOutCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("releasedout"))SetReleasedOutCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("proc"))SetProcCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("enter"))SetEnterCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("exit"))SetExitCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("enterp"))SetEnterPlaneCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("exitp"))SetExitPlaneCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("pressed"))SetPressedCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("released"))SetReleasedCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("cicle"))SetCicleCommand(PlotGraph.GetTheRestOfTheString(comm,3).trim());
        else if(eve.equalsIgnoreCase("pivot")){
               if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
               eve=PlotGraph.RMacros(st.nextToken());
               // The script text starts after the action name, hence the later start position than
               // the other setcmd forms.
               String ss=PlotGraph.GetTheRestOfTheString(comm,4).trim();
               int foo=1;
               if(eve.equalsIgnoreCase("clic"))foo=1;
               else if(eve.equalsIgnoreCase("drag"))foo=2;
               else if(eve.equalsIgnoreCase("pressed"))foo=3;
               else if(eve.equalsIgnoreCase("released"))foo=4;
               else { PlotGraph.SetError(GetTypeName()+"."+name+" command error, option not valid in operation "+command+":"+eve);return true; }
               SetMovingControlCommand(ss,foo);
               }
        else if(eve.equalsIgnoreCase("traslate"))
         {
             if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command+":control");return true;}
             int point_n=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
             SetProcTranslate(point_n,PlotGraph.GetTheRestOfTheString(comm,4));
         }
        else if(eve.equalsIgnoreCase("select"))
         {
            if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command+":control");return true;}
            int point_n=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
            SetProcSelected(point_n,PlotGraph.GetTheRestOfTheString(comm,4));
         }
        else  {
                PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, option not valid ("+eve+") in operation "+command);
                return true;
         }
    }
    else if(command.equalsIgnoreCase("addcmd"))
    {
        if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command);return true;}
        // Appends the rest of the line to the named event's script on a new line, keeping what was
        // there.
        String eve=st.nextToken();
        if(eve.equalsIgnoreCase("clic"))AddClicCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("move"))AddMoveCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("drag"))AddDragCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("moveout"))AddMoveOutCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("clicout"))AddClicOutCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("dragout"))AddDragOutCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("pressedout"))AddPressedOutCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("releasedout"))AddReleasedOutCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("proc"))AddProcCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("enter"))AddEnterCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("exit"))AddExitCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("enterp"))AddEnterPlaneCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("exitp"))AddExitPlaneCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("pressed"))AddPressedCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("released"))AddReleasedCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("cicle"))AddCicleCommand(PlotGraph.GetTheRestOfTheString(comm,3));
        else if(eve.equalsIgnoreCase("pivot")){
               if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
               eve=PlotGraph.RMacros(st.nextToken());
               String ss=PlotGraph.GetTheRestOfTheString(comm,4);
               int foo=1;
               if(eve.equalsIgnoreCase("clic"))foo=1;
               else if(eve.equalsIgnoreCase("drag"))foo=2;
               else if(eve.equalsIgnoreCase("pressed"))foo=3;
               else if(eve.equalsIgnoreCase("released"))foo=4;
               else { PlotGraph.SetError(GetTypeName()+"."+name+" command error, option not valid in operation "+command+":"+eve);return true; }
               AddMovingControlCommand(ss,foo);
               }
        else if(eve.equalsIgnoreCase("traslate"))
         {
             if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command+":control");return true;}
             int point_n=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
             AddProcTraslate(point_n,PlotGraph.GetTheRestOfTheString(comm,4));
          }
        else if(eve.equalsIgnoreCase("select"))
         {
            if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command+":control");return true;}
            int point_n=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
            AddProcSelected(point_n,PlotGraph.GetTheRestOfTheString(comm,4));
          }
        else  {
                PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, option not valid ("+eve+") in operation "+command);
                return true;
          }
     }
     else if(command.equalsIgnoreCase("cicle"))
     {
          if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command);return true;}
          // Drives the cycle image: on shows it, next and back step by an optional count (default
          // 1), reset and last jump to an end, at jumps to a point number, get reads the position,
          // pic loads the image, and cls removes it.
          String op=st.nextToken();
          if(op.equalsIgnoreCase("on"))
            m_cicle_img_visible=true;
          else if(op.equalsIgnoreCase("next"))
          {
           int start=1;
           if(st.hasMoreTokens())
            {
               start=(int) PlotGraph.Eval(st.nextToken());
               if(PlotGraph.LookForErrorJep()) return true;
            }
           NextStep_CicleImage(start);
          } else if(op.equalsIgnoreCase("back"))
          {
           int start=1;
           if(st.hasMoreTokens())
            {
               start=(int) PlotGraph.Eval(st.nextToken());
               if(PlotGraph.LookForErrorJep())return true;
            }
           PreviouStep_CicleImage(start);
          }
          else if(op.equalsIgnoreCase("reset"))
            ResetCicleImage();
          else if(op.equalsIgnoreCase("last"))
            LastCiclePosition();
          else if(op.equalsIgnoreCase("cls"))
          {
             // Only the image is dropped; the cycle position and script stay.
             m_image=null;
          }
          else if(op.equalsIgnoreCase("get"))
          {
             if(st.hasMoreTokens())
              PlotGraph.SetVariable(st.nextToken(),(double)GetCiclePosition());
             else PlotGraph.SetNotice(m_name+": Cicle Imagen is on:"+GetCiclePosition());
          }
          else if(op.equalsIgnoreCase("at"))
          {
            if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command+":text");return true;}
            int ip=(int) Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
            SetCicleImageAt(ip);
          }
          else if(op.equalsIgnoreCase("pic"))
          {
             if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command+":text");return true;}
             String nom_img=st.nextToken();
             double ww=1;
             if(st.hasMoreTokens())
             {
              ww=Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
             }
             double hh=1;
             if(st.hasMoreTokens())
             {
              hh=Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
             }
             SetClicleImage(nom_img,ww,hh);
          }
          else PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, option not valid in operation label: "+op);
     }
    else PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, operation does not exist:"+command);
    // Every recognised or rejected operation is reported as handled; problems surface only through
    // PlotGraph's error state.
    return true;
   }












  
  
  
  public void ExecuteMoveCommand(){
    // Each Execute method follows the same pattern: return if its flag is off or its script is
    // blank, else publish the object name as _OBJNAME_ and run the script with a description
    // naming the type, object and event.
    if(! m_move_enabled)return;
    if(m_move_command.trim().equals(""))return;
    PlotGraph.AddStrVar("_OBJNAME_", m_name);
    PlotGraph.ExecuteCommand(m_move_command, this.GetTypeName()+"("+m_name+")"+" move event");
  }
  
  public void ExecuteDragOutCommand(){
    if(! m_dragout_enabled)return;
    if(m_dragout_command.trim().equals(""))return;
    PlotGraph.AddStrVar("_OBJNAME_", m_name);
    PlotGraph.ExecuteCommand(m_dragout_command, this.GetTypeName()+"("+m_name+")"+" dragout event");
  }

  public void ExecuteReleasedCommand(){
    if(! m_released_enabled)return;
    if(m_released_command.trim().equals(""))return;
    PlotGraph.AddStrVar("_OBJNAME_", m_name);
    PlotGraph.ExecuteCommand(m_released_command, this.GetTypeName()+"("+m_name+")"+" mouse released event");
  }
  
  /**
   * Add methods put a newline before the new text, so the script gains one more line. With an
   * empty script this leaves a leading blank line, which the blank check ignores.
   */
  public void AddProcCommand(String command){

    command=command.replace('#','\n');
    m_proc_command=m_proc_command+'\n'+command;
  }

  /**
   * Set methods replace the whole script; '#' becomes a newline so one command line can carry a
   * multi-line script.
   */
  public void SetEnterCommand(String command){
    m_enter_command=command.replace('#','\n');
  }
  public void SetExitCommand(String command){
    m_exit_command=command.replace('#','\n');
  }
  public void SetClicCommand(String command){
    m_clic_command=command.replace('#','\n');
  }

  public void AddDragCommand(String command){
    command=command.replace('#','\n');
    m_drag_command=m_drag_command+'\n'+command;
  }

  public void SetPressedOutCommand(String command){
    m_pressedout_command=command.replace('#','\n');
  }


  public void AddClicOutCommand(String command){
    command=command.replace('#','\n');
    m_clicout_command=m_clicout_command+'\n'+command;
  }

  public void AddCicleCommand(String command){
    command=command.replace('#','\n');
      m_cicle_command=m_cicle_command+'\n'+command;
  }

  /**
   * 1-based, the form the cicle commands use.
   */
  public int GetCiclePosition(){
    return m_img_actual_index+1;
  }

  //Expande un intervalo cuyo formato se expecifica con dos valores separados por dos puntos
  //Los resultados se separan con el string de separación definido por el usuario
  public String ExpandInterval(String str,String sep,boolean invertir_orden){
    // The range form "a:b" evaluates both ends and lists every integer between them, each followed
    // by sep. Example with sep ",": "2:5" gives "2,3,4,5,"; with 4 points "3:*" gives "3,4,". A
    // bare "*" lists 1 to the point count, and any other text is returned unchanged after macro
    // expansion.
    str=PlotGraph.RMacros(str);
    String array_indices="";
    // Greater than 0 rather than -1, so a colon at the very start does not mark a range.
    if (str.indexOf(":")>0){
      String sinicio=str.substring(0,str.indexOf(":"));
      String sfinal=str.substring(str.indexOf(":")+1,str.length());
      if (sfinal.equals("*"))sfinal=""+m_Vpoint.size();
      int iini=(int)PlotGraph.Eval(sinicio);
      // An error in either end gives "", which callers treat as an empty list.
      if (PlotGraph.HasTopError()) return "";
      int ifin=(int)PlotGraph.Eval(sfinal);
      if (PlotGraph.HasTopError()) return "";
      array_indices="";
      // Descending output is used by DeletePoint, so higher numbers are removed first.
      if (invertir_orden) {
        for(int k=ifin;k>=iini;k--) array_indices+=""+k+sep;
      } else {
        for(int k=iini;k<=ifin;k++) array_indices+=""+k+sep;
      }
    }else if (str.equals("*")){
      array_indices="";
      if (invertir_orden) {
        for(int k=m_Vpoint.size();k>=1;k--) array_indices+=""+k+sep;
      }else {
        for(int k=1;k<=m_Vpoint.size();k++) array_indices+=""+k+sep;
      }
    }else
      array_indices=str;
    return array_indices;
  }


  public void SetProcSelected(int index,String command){
    // Replaces the point's select script; an empty command only removes the old one. Index 0
    // stores the script on the pivot.
    command=command.replace('#','\n');
    if(index<0 || index>m_Vpoint.size()){
      PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
      return;
    }
    PointClick ppto=(index==0?m_master:Getobj(index));
    if (m_HProcSelected.containsKey(ppto))m_HProcSelected.remove(ppto);
    if (command.length()==0) return;
    m_HProcSelected.put(ppto,command);
  }

  public void ExecProcSelected(int index,double x , double y){
    // Both the whole-shape switch and the point's own "select" flag must allow it.
    if (!m_procselected_enabled) return;
    if(!GetEnabledEvent("select",index))return;

    // Getobj reports a bad index and gives null, which stops here.
    PointClick ppto=Getobj(index);
    if (ppto==null) return;
    if (m_HProcSelected.containsKey(ppto)){
      String comando=(String)m_HProcSelected.get(ppto);
      // The point number, the coordinates passed in and the object name are published before the
      // script runs.
      PlotGraph.SetVariable(m_vari,index);
      PlotGraph.SetVariable(m_varx,x);
      PlotGraph.SetVariable(m_vary,y);
      PlotGraph.AddStrVar("_OBJNAME_", m_name);
      PlotGraph.ExecuteCommand(comando,GetTypeName()+" "+m_name+":Select Event:("+index+")");
    }
  }


  public void SetLabel(int index,String sfore){
    // Index 0 sets the name label drawn above the pivot. Other indexes set that point's label, and
    // blank text removes it.
    sfore=PlotGraph.RMacros(sfore);
    if (index==0) {
      if (sfore.length()==0)
        m_label=""; else
        m_label=sfore;
      return;
    }
    PointClick ppto=Getobj(index);
    if (PlotGraph.HasTopError()) return;

    if (m_HLabels.containsKey(ppto))m_HLabels.remove(ppto);
    if (sfore.trim().length()==0) return;
    m_HLabels.put(ppto,sfore);
  }

  public Object GetInstance(String tag){
    // The shape is its own instance; the tag is ignored.
    return (Object)this;
  }

  
  public void SetProcTranslate(int index,String command){
    // Same rules as SetProcSelected, for the translate table.
    command=command.replace('#','\n');
    if(index<0 || index>m_Vpoint.size()){
      PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
      return;
    }
    PointClick ppto=(index==0?m_master:Getobj(index));
    if (m_HProc.containsKey(ppto))m_HProc.remove(ppto);
    if (command.length()==0) return;
    m_HProc.put(ppto,command);
  }

  public void ExecProcTranslate(int index,double x, double y){
    // Each early return keeps scripts from running: the whole-shape switch, an empty table, and
    // the per-index flag, whose key for -1 is "traslate-1".
    if (!m_traslate_enabled) return;
    if (m_HProc.size()==0) return;
    if (!GetEnabledEvent("traslate",index)) return;
    // Index -1 means every point moved: the pivot's script runs, then each point's in order, each
    // with that point's current coordinates. The x and y passed with -1 are not used.
    if (index==-1){
      ExecProcTranslate(0,m_master.X(),m_master.Y());
      for (int k=0;k<m_Vpoint.size();k++){
        PointClick pc=(PointClick)m_Vpoint.elementAt(k);
        ExecProcTranslate(k+1,pc.X(),pc.Y());
      }
      return;
    }else{
      if (!IsValidIndex(index,true)) return;
    }

    PointClick ppto=Getobj(index);
    if (m_HProc.containsKey(ppto)){
      String comando=(String)m_HProc.get(ppto);
      PlotGraph.SetVariable(m_vari,index);
      PlotGraph.SetVariable(m_varx,x);
      PlotGraph.SetVariable(m_vary,y);
      PlotGraph.AddStrVar("_OBJNAME_", m_name);
      PlotGraph.ExecuteCommand(comando,GetTypeName()+" "+m_name+":traslate event:("+index+")");
    }
  }

  private void PaintImages(Graphics g){
    if (!m_image_visible) return;
    Enumeration el=m_HImages.keys();
    while (el.hasMoreElements()){
      PointClick ppto=(PointClick)el.nextElement();
      ShapeImage img=(ShapeImage)m_HImages.get(ppto);
      // The image is placed so its centre sits on the point; the placement assumes y grows upward,
      // hence adding half the height.
      img.SetCoor(ppto.X()-img.GetW()/2.0,ppto.Y()+img.GetH()/2.0);
      img.PaintShape(g);
    }
  }

  public String GetList(){
    // Same text as toString, used by the list of objects.
    return toString();
  }

  public void SetClicleImage(String image_file,double w, double h){
    // A blank file name keeps the current image.
    if (image_file.trim().length()==0) return;
    m_image=new ShapeImage(image_file,0.0,0.0,w,h,null);
    if (PlotGraph.HasTopError()||m_image==null) return;
  }

  public void ExecuteClicCommand(){
    if (!m_clic_enabled) return;
    if (m_clic_command.trim().equals("")) return;
    PlotGraph.AddStrVar("_OBJNAME_", m_name);
    PlotGraph.ExecuteCommand(m_clic_command, this.GetTypeName()+"("+m_name+")"+" click event");
  }

  public void ExecuteEnterCommand(){
    if (!m_enter_enabled) return;
    if (m_enter_command.trim().equals("")) return;
    PlotGraph.AddStrVar("_OBJNAME_", m_name);
    PlotGraph.ExecuteCommand(m_enter_command, this.GetTypeName()+"("+m_name+")"+" Enter event");
  }


  public void ExecuteExitCommand(){
    if (!m_exit_enabled) return;
    if (m_exit_command.trim().equals("")) return;
    PlotGraph.AddStrVar("_OBJNAME_", m_name);
    PlotGraph.ExecuteCommand(m_exit_command, this.GetTypeName()+"("+m_name+")"+" Exit event");
  }

  public void ExecutePressedOutCommand(){
    if(!m_pressedout_enabled)return;
    if(m_pressedout_command.trim().equals(""))return;
    PlotGraph.AddStrVar("_OBJNAME_", m_name);
    PlotGraph.ExecuteCommand(m_pressedout_command, this.GetTypeName()+"("+m_name+")"+" pressedout event");
  }
  
  /**
   * raton selects the mouse action as in SetMovingControlCommand (1 clic, 2 drag, 3 pressed, 4
   * released); any other value changes nothing.
   */
  public void AddMovingControlCommand(String command,int raton) {
  	command=command.replace('#','\n');
    
    if(raton==1) {
      m_moving_control_command_clic=m_moving_control_command_clic+'\n'+command;
      
    }else if(raton==2) {
      m_moving_control_command_drag=m_moving_control_command_drag+'\n'+command;
      
    }else if(raton==3) {
      m_moving_control_command_pressed=m_moving_control_command_pressed+'\n'+command;
      
    }else if (raton==4) {
      m_moving_control_command_released=m_moving_control_command_released+'\n'+command;
    }  
  }
  
  public void AddPressedCommand(String command){
    command=command.replace('#','\n');
    m_pressed_command=m_pressed_command+'\n'+command;
  }

  public void SetReleasedCommand(String command){
    m_released_command=command.replace('#','\n');
  }
  
  
  public void AddExitPlaneCommand(String command){
    command=command.replace('#','\n');
    m_exitplane_command=m_exitplane_command+'\n'+command;
  }

  public void AddEnterPlaneCommand(String command){
    command=command.replace('#','\n');
    m_enterplane_command=m_enterplane_command+'\n'+command;
  }

  public void SetMoveCommand(String command){
    m_move_command=command.replace('#','\n');
  }
  
  public void SetDragOutCommand(String command){
    m_dragout_command=command.replace('#','\n');
  }

  public void AddMoveOutCommand(String command){
    command=command.replace('#','\n');
    m_moveout_command=m_moveout_command+'\n'+command;
  }

  public void AddReleasedOutCommand(String command){
    command=command.replace('#','\n');
    m_releasedout_command=m_releasedout_command+'\n'+command;
  }

  /**
   * True unless the key event+index is present in m_HEventEnabled; for example
   * GetEnabledEvent("select",3) looks up "select3".
   */
  public boolean GetEnabledEvent(String event,int index){
    String tag=event+index;
    if (m_HEventEnabled.containsKey(tag)) return false;
    return true;
  }

  public void AddProcSelected(int index,String command){
    // Blank text adds nothing. Otherwise the new script is appended to the point's select script
    // after a newline.
    if (command.trim().length()==0) return;
    command=command.replace('#','\n');
    if(index<0||index>m_Vpoint.size()){
      PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
      return;
    }
    PointClick ppto=(index==0?m_master:Getobj(index));
    if (m_HProcSelected.containsKey(ppto)){
      String previous_command=(String)m_HProcSelected.remove(ppto);
      command=previous_command+'\n'+command;
    }
    m_HProcSelected.put(ppto,command);
  }

  /**
   * master true accepts 0 (the pivot); false accepts only 1..n. A bad index reports an error.
   */
  boolean IsValidIndex(int index,boolean master){
    int start=(master?0:1);
    if (index<start||index>m_Vpoint.size()) {
      PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
      return false;
    }
    return true;
  }

  /**
   * "*" or this object's name removes it from PlotGraph's table of external objects, under its own
   * name.
   */
  public void DeleteInstance(String val){
    val=PlotGraph.RMacros(val);
    if (val.equals("*")||m_name.equals(val))PlotGraph.m_external_objects.remove(m_name);
  }

  private void SetArray(Double v[]){
    // Pairs are read as (x,y); with an odd length the last value is dropped by the loop bound. The
    // pivot goes to the first pair, or to (0,0) when no pair exists.
    Cls();
    for(int k=0;k<v.length-1;k+=2){
      PointClick ppto=new PointClick(v[k].doubleValue(),v[k+1].doubleValue(),false);
      m_Vpoint.addElement(ppto);
    }
    if (v.length>1) SetPivote(v[0].doubleValue(),v[1].doubleValue()); else
      SetPivote(0,0);
  }

  /**
   * This type cannot hold references, so the request always reports an error.
   */
  public boolean AddReference(String refname,String tag){
    PlotGraph.SetError(GetTypeName()+":"+m_name+" is a individual loadable type, it can't have a reference!");
    return true;
  }

  public double GetDistance(String comindses){
    // Ranges are expanded with spaces, and the tokenizer splits on spaces and commas, so "1:3" and
    // "1,3,2" both work. Example: points (0,0), (3,4), (3,0) with "1:3" give 5 + 4 = 9.
    comindses=ExpandInterval(comindses," ",false);
    if (comindses.length()==0) return 0.0;
    StringTokenizer str=new StringTokenizer(comindses," , \n");
    double xant=0.0,yant=0.0,xact=0.0,yact=0.0;
    double dist=0.0;
    int kpto=1;
    while (str.hasMoreTokens()){
      int i=Math.abs((int)PlotGraph.Eval(str.nextToken()));
      if (PlotGraph.LookForErrorJep()) return 0.0;
      double p[]=GetPoint(i);
      if (PlotGraph.HasTopError())return 0.0;
      xact=p[0];yact=p[1];
      // The first listed point only sets the previous position; each later one adds the straight
      // distance from the point before it.
      if (kpto>1){
        dist+=Math.sqrt(((xact-xant)*(xact-xant))+((yact-yant)*(yact-yant)));
      }else
        kpto++;
      xant=xact;yant=yact;
    }
    return dist;
  }


  /**
   * Every point and the pivot are rotated by PlotGraph.RotatePoint with the same centre and angle.
   * All translate scripts then run with the new positions.
   */
  void Rotate(double x,double y,double rads){
    Enumeration el=m_Vpoint.elements();
    while (el.hasMoreElements()){
      PointClick pc=(PointClick)el.nextElement();
      double xc=pc.X(),yc=pc.Y();
      PlotGraph.RotatePoint(pc,x,y,rads);
    }
    PlotGraph.RotatePoint(m_master,x,y,rads);
    ExecProcTranslate(-1,m_master.X(),m_master.Y());
  }

  public boolean IsInside(double x,double y){
    // Logical coordinates are converted to pixels, so the test matches what is drawn at the
    // current zoom.
    int ix=PlotGraph.GetDx(x),iy=PlotGraph.GetDy(y);
    return IsInside(ix,iy);
  }
  public boolean IsInside(int x,int y){
    // The open polyline is tested as a closed java.awt.Polygon, so the last point is joined back
    // to the first for the inside test.
    if (m_Vpoint.isEmpty()) return false;
    Polygon px=ParsePoints();
    return (px.contains(x,y));
  }

  void Displace(double ddx,double ddy){
    // Points and pivot move together, so Locate and the mouse drag of the pivot keep the shape
    // intact.
    if (m_Vpoint.size()==0) return;
    Enumeration el=m_Vpoint.elements();
    while (el.hasMoreElements()){
      PointClick pc=(PointClick)el.nextElement();
      pc.SetCoor(ddx+pc.X(),ddy+pc.Y());
    }
    SetPivote(m_master.X()+ddx,m_master.Y()+ddy);
    ExecProcTranslate(-1,0.0,0.0);
  }

  public boolean IsOfThisType(String name){
    // "*" matches every shape of this kind; otherwise the name must match exactly.
    if (name.equals("*")||m_name.equals(name)) return true;
    return false;
  }

  /**
   * Screen polygon in point order, rebuilt on every call so it follows the current zoom and the
   * latest point positions.
   */
  private Polygon ParsePoints(){
    Polygon gbfig=new Polygon();
    for (int k=0;k<m_Vpoint.size();k++){
      PointClick px=(PointClick)m_Vpoint.elementAt(k);
      gbfig.addPoint(PlotGraph.GetDx(px.X()),PlotGraph.GetDy(px.Y()));
    }
    return gbfig;
  }

  public Double[] GetpPackedPoints(String index_set){
    // Expands the index set, then evaluates each number; the result holds x,y pairs in list order,
    // and 0 gives the pivot. Any bad index makes the whole result null.
    index_set=ExpandInterval(index_set," ",false);
    if (index_set.length()==0) return null;
    StringTokenizer str=new StringTokenizer(index_set,", \n");
    Double dpackpoint[]=new Double[str.countTokens()*2];
    int k=0;
    while (str.hasMoreTokens()){
      int pos_buscar=Math.abs((int)PlotGraph.Eval(str.nextToken()));
      if (PlotGraph.LookForErrorJep()) return null;
      double val[]=GetPoint(pos_buscar);
      if (val==null) return null;
      dpackpoint[k]=new Double(val[0]);
      dpackpoint[k+1]=new Double(val[1]);k+=2;
    }
    return dpackpoint;
  }

  public void SetAroundPoints(double xc,double yc,double rx, double ry,int num){
    double a=0.0;

    // num points spaced evenly on the ellipse, starting at angle 0. Example: centre (0,0), rx 2,
    // ry 1, num 4 gives about (2,0), (0,1), (-2,0), (0,-1). The pivot sits on the centre.
    double angulop=2*Math.PI/num;
    Cls();
    SetPivote(xc,yc);
    double xo,yo;
    for (int i=1;i<=num;i++){
      xo=xc+rx*Math.cos(a);
      yo=yc+ry*Math.sin(a);
      PointClick ppto=new PointClick(xo,yo,false);
      m_Vpoint.addElement(ppto);
      a+=angulop;
    }
  }
  
  public void SetRandomPoints(double px1,double py1,double px2,double py2,int num){
    // A zero-width or zero-height box is refused before anything is cleared.
    if ((px1==px2)||(py1==py2)){
      PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, invalid interval for setran operation");
      return;
    }
    // Corners may be given in any order; they are swapped so the lower bound comes first for
    // PlotGraph.Randoml.
    if (px1>px2){
      double a=px2;
      px2=px1;
      px1=a;
    }
    if (py1>py2){
      double a=py2;
      py2=py1;
      py1=a;
    }
    
    Cls();
    for (int i=1;i<=num;i++){
      double dx=PlotGraph.Randoml(px1,px2);
      double dy=PlotGraph.Randoml(py1,py2);
      PointClick ppto=new PointClick(dx,dy,false);
      m_Vpoint.addElement(ppto);
    }
    // The pivot goes to the centre of the box, not to any random point.
    SetPivote((px1+px2)/2,(py1+py2)/2);
  }
  
  
    // Defino atrributos para los colores de la curva





    public void SetPaintInvert(boolean m) {
        m_invert = m;
    }

    public int PreviouStep_CicleImage(int step) {
        // Steps back by the absolute step; going below the first point jumps to the last one.
        // Example: 5 points at index 1, step 3 gives -2, which becomes 4, returned as position 5.
        m_img_actual_index -= Math.abs(step);
        if (m_img_actual_index < 0) {
            m_img_actual_index = m_Vpoint.size() - 1;
        }
        this.ExecuteCicleCommand();
        return m_img_actual_index + 1;
    }

    //******************************  Version Por Control  *****************************  
    public void ExecuteMovingControlCommand(int index, double x, double y,
                                            int edv)//Executa Comandos que deben executarse cuando ejecutamos un evento sobre un punto controlador por el Mouse
    {
        // The point number and coordinates are published as _I_, _X_ and _Y_ before the script for
        // the chosen action runs; a blank script runs nothing.
        if (!m_moving_control_enabled) {
            return;
        }
        PlotGraph.SetVariable(m_vari, index);
        PlotGraph.SetVariable(m_varx, x);
        PlotGraph.SetVariable(m_vary, y);
        // edv: 1 clic, 2 drag, 3 pressed, 4 released
        if (edv == 1) {
            if (m_moving_control_command_clic.trim().equals("")) {
                return;
            }
            PlotGraph.AddStrVar("_OBJNAME_", m_name);
            PlotGraph.ExecuteCommand(m_moving_control_command_clic,
                    GetTypeName() + "(" + m_name + ")" + " moving control event clic (" + index + ")");
        } else if (edv == 2) {
            if (m_moving_control_command_drag.trim().equals("")) {
                return;
            }
            PlotGraph.AddStrVar("_OBJNAME_", m_name);
            PlotGraph.ExecuteCommand(m_moving_control_command_drag,
                    GetTypeName() + "(" + m_name + ")" + " moving control event drag (" + index + ")");
        } else if (edv == 3) {
            if (m_moving_control_command_pressed.trim().equals("")) {
                return;
            }
            PlotGraph.AddStrVar("_OBJNAME_", m_name);
            PlotGraph.ExecuteCommand(m_moving_control_command_pressed,
                    GetTypeName() + "(" + m_name + ")" + " moving control event pressed (" + index + ")");
        } else if (edv == 4) {
            if (m_moving_control_command_released.trim().equals("")) {
                return;
            }
            PlotGraph.AddStrVar("_OBJNAME_", m_name);
            PlotGraph.ExecuteCommand(m_moving_control_command_released,
                    GetTypeName() + "(" + m_name + ")" + " moving control event released (" + index + ")");
        }

    }

    public void ExecuteMoveOutCommand() {
        if (!m_moveout_enabled) {
            return;
        }
        if (m_moveout_command.trim().equals("")) {
            return;
        }
        PlotGraph.AddStrVar("_OBJNAME_", m_name);
        PlotGraph.ExecuteCommand(m_moveout_command, GetTypeName() + "(" + m_name + ")" + " moveout event");

    }

    public void ExecuteReleasedOutCommand() {
        if (!m_releasedout_enabled) {
            return;
        }
        if (m_releasedout_command.trim().equals("")) {
            return;
        }
        PlotGraph.AddStrVar("_OBJNAME_", m_name);
        PlotGraph.ExecuteCommand(m_releasedout_command,
                GetTypeName() + "(" + m_name + ")" + " releasedout event");

    }


    public void ExecutePressedCommand() {
        if (!m_pressed_enabled) {
            return;
        }
        if (m_pressed_command.trim().equals("")) {
            return;
        }
        PlotGraph.AddStrVar("_OBJNAME_", m_name);
        PlotGraph.ExecuteCommand(m_pressed_command, GetTypeName() + "(" + m_name + ")" + " mouse pressed event");

    }

    public void ExecuteEnterPlaneCommand() {
        if (!m_enterplane_enabled) {
            return;
        }
        if (m_enterplane_command.trim().equals("")) {
            return;
        }
        PlotGraph.AddStrVar("_OBJNAME_", m_name);
        PlotGraph.ExecuteCommand(m_enterplane_command, GetTypeName() + "(" + m_name + ")" + " mouse enterp event");

    }

    public void SetProcCommand(String command) {
        m_proc_command = command.replace('#', '\n');

    }

    public Color GetInvertedColor() {
        return m_color_inverted;

    }

    public void AddReleasedCommand(String command) {
        command = command.replace('#', '\n');
        m_released_command += "\n" + command;
    }

    public void SetDragCommand(String command) {
        m_drag_command = command.replace('#', '\n');

    }

    public void AddMoveCommand(String command) {
        command = command.replace('#', '\n');
        m_move_command += "\n" + command;

    }

    public void SetClicOutCommand(String command) {
        m_clicout_command = command.replace('#', '\n');

    }

    public void AddDragOutCommand(String command) {
        command = command.replace('#', '\n');
        m_dragout_command += "\n" + command;

    }

    public void SetCicleCommand(String command) {
        m_cicle_command = command.replace('#', '\n');

    }

    //*************************** Colores del pivote y la demas seccion *********************************************

    public void SetControlColor(int control, String color) {
        // Control 0 sets the pivot color. For other points the old color is removed first, so a
        // blank color returns the point to the default control color.
        PointClick r;
        if (control == 0) {
            m_pcolor = PlotGraph.GetTheColor(color, PlotGraph.GetTheColor());
            return;
        }
        r = Getobj(control);
        if (PlotGraph.HasTopError()) {
            return;
        }
        if (m_HCcolors.containsKey(r)) {
            m_HCcolors.remove(r);
        }
        if (color.trim().length() == 0) {
            return;
        }
        Color c = PlotGraph.GetTheColor(color, PlotGraph.GetTheColor());
        m_HCcolors.put(r, c);
    }

    /**
     * Fixed descriptive text, printed or stored by the about command.
     */
    public String About() {
        return
                "Objeto Cargable (individual):" + GetTypeName() +
                        "\n" + "Version: 1.0" +
                        "\n" + "Autor: Pedro Gomez" +
                        "\n" + "email: pedro.gomez@correo.example" +
                        "\n" + "Fecha: Septiembre 2003";
    }

    public boolean SetUpInstance(String param) {
        return SetUpInstance(param, true);
    }

    /**
     * filter true: the first token is the name and the rest, macro-expanded, is the point list; a
     * name alone succeeds with no change to the points. filter false: the whole text is the point
     * list.
     */
    public boolean SetUpInstance(String param, boolean filter) {
        StringTokenizer st = null;
        String rest = "";
        PointClick r;
        double x = 0, y = 0;

        if (filter) {
            st = new StringTokenizer(param);

            if (st.countTokens() < 1) {
                PlotGraph
                        .SetError(GetTypeName() + " Error: not enough parameters to initialize: " + param);
                return false;
            }
            m_name = PlotGraph.RMacros(st.nextToken());

            param = PlotGraph.GetTheRestOfTheString(param, 1);
            param = PlotGraph.RMacros(param);

            if ((param.trim()).length() == 0) {
                return true;
            }

        } else {
            param = PlotGraph.RMacros(param);
        }

        // Points are separated by newlines or commas, and each needs exactly two space-separated
        // expressions. Example: "A 0 0, 1 2" names the shape A with points (0,0) and (1,2).
        st = new StringTokenizer(param, "\n,");
        if (st.countTokens() < 1) {
            PlotGraph
                    .SetError(GetTypeName() + " command error, point format error:  " + param);
            return false;
        }

        // The old points and maps are cleared before parsing, so a format error partway leaves
        // only the points read so far.
        Cls();
        while (st.hasMoreTokens()) {
            rest = st.nextToken();

            StringTokenizer st1 = new StringTokenizer(rest);
            if (st1.countTokens() != 2) {
                PlotGraph
                        .SetError(m_name + " command error, point format error: " + rest);
                return false;
            }
            x = PlotGraph.Eval(st1.nextToken());
            if (PlotGraph.LookForErrorJep()) {
                return false;
            }
            y = PlotGraph.Eval(st1.nextToken());
            if (PlotGraph.LookForErrorJep()) {
                return false;
            }
            r = new PointClick(x, y, false);
            m_Vpoint.addElement(r);
        }
        // The pivot starts on the first point.
        r = (PointClick) m_Vpoint.firstElement();
        if (r != null) {
            SetPivote(r.X(), r.Y());
        } else {
            SetPivote(0, 0);
        }
        return true;

    }

    public void SetCicleImageAt(int index) {
        // Takes a 1-based number and stores it zero-based after the check.
        index--;
        // The index field is only overwritten once this check passes, so an invalid call keeps
        // the cycle position.
        if (Math.abs(index) >= m_Vpoint.size()) {
            PlotGraph.SetError(m_name + ": The index is not valid:" + (index + 1));
            return;
        }
        m_img_actual_index = Math.abs(index);
        this.ExecuteCicleCommand();
    }

    public String toString() {

        // Text used by the object list: type, name, point count and the enabled state.
        if (m_enabled) {
            return GetTypeName() + "-" + m_name + "->(" + "Points=>" + m_Vpoint.size() + ")" + ":Enabled";

        } else {
            return GetTypeName() + "-" + m_name + "->(" + "Points=>" + m_Vpoint.size() + ")" + ":Diseable";
        }

    }

    //************************************************** Seccion de las Funciones ***************************************

    //**************************** trazar puntos en el dibujo  **********************************
    public void TracePointPlane(int index, String I) {
        // The first argument is the mark type chosen by the trace command and goes into each
        // PointClick. "*" traces every point; otherwise the text is a space or newline separated
        // list of 1-based numbers.
        if (m_Vpoint.isEmpty()) {
            return;
        }
        PointClick r;
        Enumeration e = m_Vpoint.elements();

        String cadena = PlotGraph.RMacros(I), label = "";
        StringTokenizer st;
        double x, y;
        int i;

        if (cadena.equals("*")) {
            while (e.hasMoreElements()) {
                r = (PointClick) e.nextElement();
                x = r.X();
                y = r.Y();
                // Each mark's label starts with the point's position number in brackets, followed
                // by its own label if it has one.
                label = "(" + (m_Vpoint.indexOf(r) + 1) + ") ";
                if (m_HLabels.containsKey(r)) {
                    label += (String) m_HLabels.get(r);
                }
                PlotGraph.AddCoorClick(new PointClick(x, y, label, PlotGraph.m_label_color, index, false));
            }
            return;
        }

        st = new StringTokenizer(cadena, " \n");

        while (st.hasMoreTokens()) {
            i = Math.abs((int) PlotGraph.Eval(st.nextToken()));
            if (PlotGraph.LookForErrorJep()) {
                return;
            }
            i -= 1;
            // Numbers outside 1..n are skipped without an error; the pivot cannot be traced this
            // way.
            if (i >= 0 && i < m_Vpoint.size()) {
                r = (PointClick) m_Vpoint.elementAt(i);
                x = r.X();
                y = r.Y();
                label = "(" + (m_Vpoint.indexOf(r) + 1) + ") ";
                if (m_HLabels.containsKey(r)) {
                    label += (String) m_HLabels.get(r);
                }
                PlotGraph.AddCoorClick(new PointClick(x, y, label, PlotGraph.m_label_color, index, false));
            }
        }

    }

    public void PaintShape(Graphics g) {

        if (m_visible == false) {
            return;
        }
        if (m_Vpoint.size() == 0) {
            return;
        }
        // Bold or plain is applied to the graphics font before any text is drawn, so labels and
        // index numbers share it.
        if (m_font_bol) {
            g.setFont(new Font(g.getFont().getName(), Font.BOLD, g.getFont().getSize()));
        } else {
            g.setFont(new Font(g.getFont().getName(), Font.PLAIN, g.getFont().getSize()));
        }
        Polygon p = ParsePoints();
        int ax[] = p.xpoints;
        int ay[] = p.ypoints;
        // When the area is shown it is filled, in XOR mode unless solid is on, and outlined in
        // black, or only outlined when fill is off. Arrows then go on every m_step-th segment.
        if (m_area_visible) {

            g.setColor(m_color);
            if (m_fill_empty) {
                if (m_solid_area == false) {
                    g.setXORMode(Color.white);
                }

                g.fillPolygon(ParsePoints());
                g.setPaintMode();

                g.setColor(Color.black);
                g.drawPolygon(ParsePoints());
            } else {
                g.drawPolygon(ParsePoints());
            }
            if (m_arrover) {
                this.PaintAllControls(g);
            }
            // Segment i joins points i and i+1. Example: 5 points and step 2 give arrows on
            // segments 0-1 and 2-3 only.
            for (int i = 0; i < p.npoints - 1; i = i + m_step) {
                if (m_flow_visible) {
                    ShapeArrow.PaintArror(g, ax[i], ay[i], ax[i + 1], ay[i + 1], m_acolor, m_wide, m_fill_arrow,
                            m_arrow_type);
                }
            }
        } else {

            if (m_arrover) {
                this.PaintAllControls(g);
            }
            for (int i = 0; i < p.npoints - 1; i = i + m_step) {
                if (m_flow_visible) {
                    ShapeArrow.PaintArror(g, ax[i], ay[i], ax[i + 1], ay[i + 1], m_acolor, m_wide, m_fill_arrow,
                            m_arrow_type);
                }
            }
        }
        // With arrowdown, the controls are painted last, over the arrows.
        if (m_arrover == false) {
            this.PaintAllControls(g);
        }

        if (m_pivot_visible) {
            int dx = PlotGraph.GetDx(m_master.X());
            int dy = PlotGraph.GetDy(m_master.Y());
            // Pivot circle with a small black dot on its centre.
            PaintCircleControl(g, dx, dy, m_pcolor, m_radio_pivot);
            g.setColor(Color.black);
            g.fillOval(dx - 2, dy - 2, 4, 4);

        }

        this.PaintCicleImages(g);

        if (m_label_visible) {
            int dx = PlotGraph.GetDx(m_master.X());
            int dy = PlotGraph.GetDy(m_master.Y());
            dy = dy - m_radio_pivot;
            g.setColor(Color.black);
            // An empty label falls back to the object name, and that name is stored in m_label.
            if (m_label.length() == 0) {
                m_label = m_name;
            }
            // Centred horizontally on the pivot, one pivot radius above it.
            dx = dx - (PlotGraph.GetStringWidth(g.getFont(), m_label)) / 2;
            g.drawString(m_label, dx, dy);
        }
        PaintCLabels(g);
        PaintAllIndex(g);
    }


    /**
     * Length of the open path only; there is no closing segment back to the first point. Example:
     * the four corners of a unit square give 3, not 4.
     */
    public double GetPerimeter() {
        if (m_Vpoint.size() < 2) {
            return 0;
        }
        Enumeration e = m_Vpoint.elements();
        PointClick r = (PointClick) e.nextElement();
        double x1 = r.X();
        double y1 = r.Y();
        double x = 0, y = 0, h = 0, sum = 0;
        while (e.hasMoreElements()) {
            r = (PointClick) e.nextElement();
            x = r.X();
            y = r.Y();
            h = Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
            sum = sum + h;
            x1 = x;
            y1 = y;
        }
        return sum;
    }// final perimeter

    /**
     * x,y pairs in point order, or null for an empty shape.
     */
    public Double[] GetZonePoints() {
        if (m_Vpoint.isEmpty()) {
            return null;
        }
        Enumeration e = m_Vpoint.elements();
        PointClick r;
        Double r1[] = new Double[m_Vpoint.size() * 2];
        double x = 0, y = 0;
        int k = 0;

        while (e.hasMoreElements()) {
            r = (PointClick) e.nextElement();
            x = r.X();
            y = r.Y();
            r1[k++] = new Double(x);
            r1[k++] = new Double(y);
        }
        return r1;
    }

    public String GetTypeName() {
        return getClass().getName();
    }

    /**
     * Applies the same state to every index in the list or range, stopping at the first index that
     * SetEnabledEvent refuses.
     */
    public void SetEnabledEvents(String id, String listn, boolean ab) {
        listn = ExpandInterval(listn, ",", false);
        StringTokenizer st = new StringTokenizer(listn, ", \n");
        int i;
        while (st.hasMoreTokens()) {
            i = Math.abs((int) PlotGraph.Eval(st.nextToken()));
            if (PlotGraph.LookForErrorJep()) {
                return;
            }
            if (SetEnabledEvent(id, i, ab)) {
                continue;
            } else {
                break;
            }
        }

    }

    private void p(String msg) {
        PlotGraph.StrOutln(msg);
    }

    public int GetTypeNumber() {
        return m_type;
    }

    /**
     * Uses the shape's fill setting to choose between the solid and ring styles.
     */
    public void PaintCircleControl(Graphics g, int dx, int dy, Color col, int r) {
        PaintCircleControl(g, dx, dy, col, r, m_fill_pivot);
    }


    /**
     * Ring style: in XOR mode the outer disc and then an inner disc 4 pixels smaller are filled,
     * and the overlap is XORed twice back to the background, leaving a ring 4 pixels wide. Solid
     * style: a black disc with a colored disc one pixel smaller on top gives a 1-pixel outline.
     * Paint mode is restored at the end.
     */
    public void PaintCircleControl(Graphics g, int dx, int dy, Color col, int r, boolean f) {
        if (f == false) {
            g.setColor(col);
            g.setXORMode(Color.white);
            g.fillOval(dx - r, dy - r, r * 2, r * 2);
            g.fillOval((dx - r) + 4, (dy - r) + 4, (r - 4) * 2, (r - 4) * 2);
        } else {
            if (m_pivot_t) {
                g.setXORMode(Color.white);
            }
            g.setColor(Color.black);
            g.fillOval(dx - r, dy - r, r * 2, r * 2);
            g.setColor(col);
            g.fillOval((dx - r) + 1, (dy - r) + 1, (r - 1) * 2, (r - 1) * 2);
        }

        g.setPaintMode();
    }

    /**
     * ev is the mouse action (1 move, 2 drag, 3 clic, 4 enter plane, 5 exit plane, 6 pressed, 7
     * released). dx and dy are pixels, x and y logical coordinates. Returns false when the event
     * is ignored, true otherwise.
     */
    public boolean ProcessMouseEvent(int ev, double x, double y, int dx, int dy)//maneja los eventos enviados por el Mouse
    {
        if (m_enabled == false) {
            return false;
        }// no procesa
        // The mouse position is published before any script runs, so every event script can read
        // it.
        PlotGraph.SetVariable(m_varx, x);
        PlotGraph.SetVariable(m_vary, y);
        // ev: 1 move, 2 drag, 3 clic, 4 enter plane, 5 exit plane, 6 pressed, 7 released
        if (IsInside(dx, dy)) {
            m_new_exit = true;
            m_mouse_inside = true;
            if (ev == 3) {
                m_no_move = true;
                ExecuteClicCommand();
            } else if (ev == 2) {
                m_no_move = true;
                ExecuteDragCommand();
            } else if (ev == 1) {
                // The first move inside after a click or drag returns here, before the enter check
                // and the later handling, so the enter script waits for the next event.
                if (m_no_move == true) {
                    m_no_move = false;
                    return false;
                }
                ExecuteMoveCommand();
            } else if (ev == 7) {
                ExecuteReleasedCommand();
            } else if (ev == 6) {
                ExecutePressedCommand();
            }
        } else {
            m_new_enter = true;
            m_mouse_inside = false;

        }

        // Outside the shape, the out-variant of the action's script runs instead.
        if (m_mouse_inside == false) {
            if (ev == 3) {
                ExecuteClicOutCommand();
            }
            if (ev == 1) {
                ExecuteMoveOutCommand();
            }
            if (ev == 2) {
                ExecuteDragOutCommand();
            }
            if (ev == 6) {
                ExecutePressedOutCommand();
            }
            if (ev == 7) {
                ExecuteReleasedOutCommand();
            }
        }
        // Enter and exit fire on the edge only: each flag is raised by the opposite state and
        // cleared when its script runs.
        if (m_mouse_inside && m_new_enter) {
            m_new_enter = false;
            ExecuteEnterCommand();
        }
        if (m_mouse_inside == false && m_new_exit) {
            m_new_exit = false;
            ExecuteExitCommand();
        }
        if (ev == 4) {
            ExecuteEnterPlaneCommand();
        } else if (ev == 5) {
            ExecuteExitplaneCommand();
        }

        //******************************  Version Por Pivote  *****************************  
        if ((ev == 2 || ev == 3 || ev == 6 ||
                ev == 7) && m_pivot_visible) {
            if (m_enabled && m_visible) {
                if (MoveObjectWithMouse(x, y, dx, dy, ev)) {
                    return true;
                }
            }
        }

        //******************************  Version Por Control  *****************************  
        if ((ev == 2 || ev == 3 || ev == 6 ||
                ev == 7) && (m_control_enabled ||
                m_invisible)) {
            if (m_enabled && (m_visible || m_invisible)) {
                if (MoveControl(x, y, dx, dy, ev)) {
                    return true;
                }
            }
        }
        if ((ev == 2 || ev == 3)) {
            if (m_autopoint && m_visible) {
                // In zoom mode a drag is left to the zoom and adds no point.
                if (PlotGraph.m_mouse_zoom && ev == 2) {
                    return false;
                }
                if (m_Vpoint.size() > 0 && ev == 2) {
                    PointClick r = (PointClick) m_Vpoint.lastElement();
                    int adx = PlotGraph.GetDx(r.X());
                    int ady = PlotGraph.GetDy(r.Y());
                    // Screen distance from the last point. Example: last point at pixel (100,100)
                    // and drag at (110,110) gives about 14.1, so no point is added; (115,110)
                    // gives about 18.03, so one is added.
                    if (Math.sqrt((dx - adx) * (dx - adx) + (dy - ady) * (dy - ady)) > 18.0) {
                        this.AddPoint(x, y);
                    }
                } else {
                    this.AddPoint(x, y);
                }
            }
        }
        return true;
    }



//  Variables 


















//  Container Methods

        public double[] GetPoint(int index){
            //---------------------------
            // Return the point selected
            //---------------------------
            if( index<0|| index> m_Vpoint.size() ){
                // Valid numbers are 0 for the pivot and 1..n for points; anything else reports an
                // error and returns null, which callers test through null or the error state.
                PlotGraph.SetError(GetTypeName()+":"+m_name+":"+"command error, index not valid:"+ index);
                return null;
            }
            // A new array holding the coordinate values; writing to it does not move the point.
            double po[]= new double[2];
            if( index==0 ){//master control
                po[0]=m_master.X();
                po[1]=m_master.Y();
            }else{
                index--;
                PointClick p=(PointClick)m_Vpoint.elementAt(index);
                po[0]=p.X();
                po[1]=p.Y();
            }
            return po;
        }

    public double GetSegmentAngle(int index1,int index2,boolean degrees){
        //---------------------------------
        // Angle of segment index1->index2
        //---------------------------------
        double p1[]=GetPoint(index1);
        if( p1==null )return 0.0;
        double p2[]=GetPoint(index2);
        if( p2==null )return 0.0;
        // Two identical points give no direction, so an error is reported and 0 returned.
        if( p1[0]==p2[0] && p1[1]==p2[1] ){
            PlotGraph.SetError(GetTypeName()+" "+m_name+": angel imposible, segement is zero!");
            return 0.0;
        }
        return PlotGraph.CompleteAngle(p2[0]-p1[0],p2[1]-p1[1],degrees);
    }

    public double GetSegmentAngle(int index,boolean degrees){
        //---------------------------------
        // Angle of point from the origin
        //---------------------------------
        double p[]=GetPoint(index);
        if( p==null )return 0.0;
        // The origin itself has no direction and gives 0 without an error.
        if( p[0]==0.0 && p[1]==0.0 )return 0.0;
        return PlotGraph.CompleteAngle(p[0],p[1],degrees);
    }

    public boolean SetEnabledEvent(String event,int index,boolean enabled){
        //---------------------------------
        // Enable/disable event for point
        //---------------------------------
        if( index<0 || index>m_Vpoint.size() ){
            // Validated here, so SetEnabledEvents can stop at the first bad number.
            PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
            return false;
        }
        PointClick p=Getobj(index);
        String key=event+index;
        // Any old key is removed; disabling puts it back. Enabling therefore just leaves the key
        // absent.
        if( m_HEventEnabled.containsKey(key) )m_HEventEnabled.remove(key);
        if( !enabled )m_HEventEnabled.put(key,p);
        return true;
    }

    public void SetControlSize(int index,int radio){
        //---------------------------------
        // Size of circle control, 0 = default
        //---------------------------------
        if( index<0 || index>m_Vpoint.size() ){
            PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
            return;
        }
        // Index 0 sets the shared pivot radius, which is also the default for points without their
        // own size.
        if( index==0 ){//master control
            m_radio_pivot=radio;
            return;
        }
        PointClick p=Getobj(index);
        if( m_HCsize.containsKey(p) )m_HCsize.remove(p);
        // Radius 0 only removes the custom size, so the point falls back to m_radio_pivot.
        if( radio==0 )return;
        m_HCsize.put(p,new Integer(radio));
    }

    private Polygon GetPolygonCircle(int x,int y,int radio,int n){
        //---------------------------------
        // Polygon with n vertices on circle
        //---------------------------------
        Polygon p=new Polygon();
        // n vertices at equal angles starting at angle 0, with coordinates truncated to int, used
        // as a polygon hit area. Ten vertices are used for dragging and forty in
        // InWhich_is_the_Point.
        double step=2*Math.PI/n;
        double ang=0.0;
        for(int k=1;k<=n;k++){
            int px=(int)(x+radio*Math.cos(ang));
            int py=(int)(y+radio*Math.sin(ang));
            ang+=step;
            p.addPoint(px,py);
        }
        return p;
    }

    // Action ids: 2 drag, 3 clic, 6 pressed, 7 released.
    // Moving control command types: 1 clic, 2 drag, 3 pressed, 4 released.
    private boolean MoveObjectWithMouse(double dx,double dy,int xm,int ym,int actionId){
        //-----------------
        // Move by MouseEvent
        //-----------------
        if( m_point_draged==m_master && actionId==2 ){
            Locate(0,dx,dy);
            if( m_moving_drag ){
                ExecuteMovingControlCommand(0,dx,dy,2);
            }
            return true;
        }

        // Release ends the hold. The code then falls through to the hit test, so the released
        // script can still run if the mouse is on the pivot.
        if( m_point_draged==m_master && actionId==7 ){
            m_point_draged=null;
            m_index_moving=-1;
        }

        Polygon p=GetPolygonCircle( PlotGraph.GetDx( m_master.X() ) ,
                                    PlotGraph.GetDy( m_master.Y() ) ,
                                    m_radio_pivot,10 );
        //Opers with m_master--------------------
        if( p.contains(xm,ym) && m_point_draged==null ){
            if( actionId==2 )Locate(0,dx,dy);
            // Locate has already run the translate scripts of every point, and this line then runs
            // the pivot's script once more with the mouse position.
            if( actionId==2 )ExecProcTranslate(0,dx,dy);
            if( actionId==3 )ExecProcSelected(0,m_master.X(),m_master.Y());

            if( actionId==3 && m_moving_clic ){
                ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),1);
            }else if( actionId==2 && m_moving_drag ){
                ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),2);
            }else if(actionId==6 ){
                // Pressing starts the hold that later drags move.
                m_point_draged=m_master;
                m_index_moving=0;
                if( m_moving_pressed ){
                    ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),3);
                }
            }else if(actionId==7 && m_moving_released ){
                ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),4);
            }
            return true;
        }

        return false;
    }


    public Double[] InWhich_is_the_Point(double dx,double dy){
//--------------------------------------------------------------
//Function determines the point in which ïn-or is the point dx,dy
//--------------------------------------------------------------
        int xm=PlotGraph.GetDx(dx);
        int ym=PlotGraph.GetDy(dy);
        Enumeration en=m_Vpoint.elements();
        // One slot per point plus one for the pivot, so the array can hold every possible hit; it
        // is trimmed to the hit count before returning.
        Double res[] = new Double[m_Vpoint.size()+1];
        int c=0;
        for(int k=0;k<m_Vpoint.size();k++){
            PointClick p=(PointClick)m_Vpoint.elementAt(k);
            int x=PlotGraph.GetDx( p.X() );
            int y=PlotGraph.GetDy( p.Y() );
            int radio=m_radio_pivot;
            if( m_HCsize.containsKey(p) ){
                radio=((Integer)m_HCsize.get(p) ).intValue();
            }
            Polygon cp=GetPolygonCircle( x,y,radio,40 );
            if( cp.contains(xm,ym) ){
                res[c++]=new Double(k+1);
            }
        }
        //master control point
        Polygon cp=GetPolygonCircle( PlotGraph.GetDx( m_master.X() ),
                                     PlotGraph.GetDy( m_master.Y() ),
                                m_radio_pivot,40 );
        // The pivot is listed last, as 0, and uses the pivot radius.
        if( cp.contains(xm,ym) )res[c++]=new Double(0);
        if( c==0 ) return null;
        Double r[] = new Double[c];
        System.arraycopy( res,0,r,0,c);
        return r;
    }

    public boolean MoveControl(double dx,double dy,int xm,int ym,int actionId){
        //-----------------
        // Move by MouseEvent
        //-----------------
        if( m_point_draged!=null && actionId==2 ){
            // A held point follows the mouse directly, alone, without moving the rest of the
            // shape. Its translate and drag scripts get its 1-based number.
            m_point_draged.SetCoor(dx,dy);
            ExecProcTranslate(m_index_moving+1,dx,dy);
            if( m_moving_drag ){
                ExecuteMovingControlCommand(m_index_moving+1,dx,dy,2);
            }
            return true;
        }

        // Release ends the hold, then falls through so the released script of a point under the
        // mouse still runs.
        if( m_point_draged!=null && actionId==7 ){
            m_point_draged=null;
            m_index_moving=-1;
        }

        Enumeration en=m_Vpoint.elements();
        if( !m_pivot_inverse ){
            // Normal order paints points first to last, so the last one is on top; searching from
            // the end makes the top point win when circles overlap. Here a drag only runs scripts
            // and does not move the point.
            for(int k=m_Vpoint.size()-1;k>=0;k--){
                PointClick p=(PointClick)m_Vpoint.elementAt(k);
                int x=PlotGraph.GetDx( p.X() );
                int y=PlotGraph.GetDy( p.Y() );
                int radio=m_radio_pivot;
                if( m_HCsize.containsKey(p) ){
                    radio=((Integer)m_HCsize.get(p) ).intValue();
                }
                Polygon cp=GetPolygonCircle( x,y,radio,10 );
                if( cp.contains(xm,ym) ){
                    if( actionId==3 )ExecProcSelected(k+1,p.X(),p.Y());
                    if( actionId==2 )ExecProcTranslate(k+1,dx,dy);
                    if( actionId==3 && m_moving_clic ){
                        ExecuteMovingControlCommand(k+1,p.X(),p.Y(),1);
                    }else if( actionId==2 && m_moving_drag ){
                        ExecuteMovingControlCommand(k+1,p.X(),p.Y(),2);
                    }else if(actionId==6 ){
                        m_point_draged=p;
                        m_index_moving=k;
                        if( m_moving_pressed ){
                            ExecuteMovingControlCommand(k+1,p.X(),p.Y(),3);
                        }
                    }else if(actionId==7 && m_moving_released ){
                        ExecuteMovingControlCommand(k+1,p.X(),p.Y(),4);
                    }
                    return true;
                }

            }
            return false;
        }
        //-------------------------
        // Paint & test in revers
        //-------------------------
        for(int k=0;k<m_Vpoint.size();k++){
            PointClick p=(PointClick)m_Vpoint.elementAt(k);
            int x=PlotGraph.GetDx( p.X() );
            int y=PlotGraph.GetDy( p.Y() );
            int radio=m_radio_pivot;
            if( m_HCsize.containsKey(p) ){
                radio=((Integer)m_HCsize.get(p) ).intValue();
            }
            Polygon cp=GetPolygonCircle( x,y,radio,10 );
            if( cp.contains(xm,ym) ){
                if( actionId==2 )p.SetCoor(dx,dy);
                if( actionId==3 )ExecProcSelected(k+1,dx,dy);
                if( actionId==2 )ExecProcTranslate(k+1,dx,dy);
                if( actionId==3 && m_moving_clic ){
                    ExecuteMovingControlCommand(k+1,dx,dy,1);
                }else if( actionId==2 && m_moving_drag ){
                    ExecuteMovingControlCommand(k+1,dx,dy,2);
                }else if(actionId==6 ){
                    m_point_draged=p;
                    m_index_moving=k;
                    if( m_moving_pressed ){
                        ExecuteMovingControlCommand(k+1,dx,dy,3);
                    }
                }else if(actionId==7 && m_moving_released ){
                    ExecuteMovingControlCommand(k+1,dx,dy,4);
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Any type outside 1 to 4 is ignored.
     */
    public void SetMovingControlCommand(String command,int type){
        //----------------------------------
        // type: 1 clic, 2 drag, 3 pressed, 4 released
        //----------------------------------
        String str=command.replace('#','\n');
        if( type==1 ){
            m_moving_control_command_clic=str;
        }else if( type==2 ){
            m_moving_control_command_drag=str;
        }else if( type==3 ){
            m_moving_control_command_pressed=str;
        }else if( type==4 ){
            m_moving_control_command_released=str;
        }
    }

    public void SetPressedCommand(String command){
        m_pressed_command=command.replace('#','\n');
    }

    public void SetExitPlaneCommand(String command){
        m_exitplane_command=command.replace('#','\n');
    }

    public void SetEnterPlaneCommand(String command){
        m_enterplane_command=command.replace('#','\n');
    }

    public void SetMoveOutCommand(String command){
        m_moveout_command=command.replace('#','\n');
    }

    public void SetReleasedOutCommand(String command){
        m_releasedout_command=command.replace('#','\n');
    }

    public void AddEnterCommand(String command){
        String str=command.replace('#','\n');
        m_enter_command=m_enter_command+"\n"+str;
    }

    public void AddExitCommand(String command){
        String str=command.replace('#','\n');
        m_exit_command=m_exit_command+"\n"+str;
    }

    public void AddClicCommand(String command){
        String str=command.replace('#','\n');
        m_clic_command=m_clic_command+"\n"+str;
    }

    public void AddPressedOutCommand(String command){
        String str=command.replace('#','\n');
        m_pressedout_command=m_pressedout_command+"\n"+str;
    }

    public void ExecuteCicleCommand(){
        //----------------------------------
        // Execute command cicle position
        //----------------------------------
        if( !m_cicle_enabled )return;

        if( m_cicle_command.trim().equals("") )return;

        // Publishes the 1-based position and the coordinates of that point, then runs the cycle
        // script. If the position is no longer valid, GetPoint reports it and nothing runs.
        PlotGraph.SetVariable(m_vari,m_img_actual_index+1);
        double p[]=GetPoint( m_img_actual_index+1 );
        if( p==null )return;
        PlotGraph.SetVariable(m_varx,p[0] );
        PlotGraph.SetVariable(m_vary,p[1] );

        PlotGraph.AddStrVar( "_OBJNAME_",m_name);
        PlotGraph.ExecuteCommand(m_cicle_command,GetTypeName()+"("+m_name+")"+" cicle processin:"+(m_img_actual_index));
    }

    public void ExecuteDragCommand(){
        //----------------------------------
        // Execute command drag
        //----------------------------------
        if( !m_drag_enabled )return;

        if( m_drag_command.trim().equals("") )return;

        PlotGraph.AddStrVar( "_OBJNAME_",m_name);
        PlotGraph.ExecuteCommand(m_drag_command,GetTypeName()+"("+m_name+")"+" drag event");
    }

    public void ExecuteClicOutCommand(){
        //----------------------------------
        // Execute command clic out
        //----------------------------------
        if( !m_clicout_enabled )return;

        if( m_clicout_command.trim().equals("") )return;

        PlotGraph.AddStrVar( "_OBJNAME_",m_name);
        PlotGraph.ExecuteCommand(m_clicout_command,GetTypeName()+"("+m_name+")"+" clicout event");
    }

    public void ExecuteExitplaneCommand(){
        //----------------------------------
        // Execute command exit plane
        //----------------------------------
        if( !m_exitplane_enabled )return;

        if( m_exitplane_command.trim().equals("") )return;

        PlotGraph.AddStrVar( "_OBJNAME_",m_name);
        PlotGraph.ExecuteCommand(m_exitplane_command,GetTypeName()+"("+m_name+")"+" mouse exitp event");
    }

    public void ExecuteProcCommand(){
        //----------------------------------
        // Execute command proces event
        //----------------------------------
        if( !m_proc_enabled )return;

        if( m_proc_command.trim().equals("") )return;

        PlotGraph.AddStrVar( "_OBJNAME_",m_name);
        PlotGraph.ExecuteCommand(m_proc_command,GetTypeName()+"("+m_name+")"+" process execution");
    }

    /**
     * Moves to the last point and returns the zero-based index, unlike the 1-based result of the
     * step methods.
     */
    public int LastCiclePosition(){
        //--------------------------
        // last cicle position
        //--------------------------
        m_img_actual_index=m_Vpoint.size()-1;
        ExecuteCicleCommand();
        return m_img_actual_index;
    }

    public void AddPoint(double dx,double dy){
        // The first point added also places the pivot on it.
        if( m_Vpoint.size()==0 )SetPivote(dx,dy);
        m_Vpoint.addElement(new PointClick(dx,dy,false) );
    }

    public void DeletePoint(String strcierepoint){
        //-------------------------------
        //Delete point circle for index list
        //-------------------------------
        strcierepoint =ExpandInterval(strcierepoint," ",true );
        StringTokenizer sr=new StringTokenizer( strcierepoint );
        while( sr.hasMoreTokens() ){
            int index=Math.abs( (int)PlotGraph.Eval(sr.nextToken() ) );
            if( PlotGraph.LookForErrorJep() )break;
            // A bad number stops the loop; deletions already done remain.
            if( index<1 || index>m_Vpoint.size() ){
                PlotGraph.SetError(GetTypeName()+":"+m_name+":"+
                                   "command error, index not valid:"+ index);
                return;
            }
            //----------------------
            //Erase proces and labels
            //----------------------
            SetLabel(index,"");
            SetImage(index,"",0,0);
            SetProcSelected(index,"");
            SetProcTranslate(index,"");
            SetControlColor(index,"");
            SetControlSize(index,0);
            SetEnabledEvent("traslate",index,true);
            SetEnabledEvent("select",index,true);
            //-------------------------

            m_Vpoint.removeElementAt(index-1);
        }
    }

    /**
     * Empties the points and the translate, label, image, color and size maps. The pivot, the
     * select scripts and the disabled-event flags are kept.
     */
    public void Cls(){
        m_Vpoint.removeAllElements( );
        ( m_HProc ).clear();
        ( m_HLabels ).clear();
        ( m_HImages ).clear();

        ( m_HCcolors ).clear();
        ( m_HCsize ).clear();

    }

    /**
     * Coordinates are multiplied about the origin, and Locate then moves the pivot back to where
     * it was, so the net effect is scaling about the pivot. Example: pivot (1,1), point (2,1),
     * factor 2: the point goes to (4,2) and the pivot to (2,2), then both shift by (-1,-1), giving
     * the point (3,1).
     */
    void Scale( double sx,double sy){
        if( m_Vpoint.isEmpty() )return;
        Enumeration en=m_Vpoint.elements();
        PointClick po=(PointClick)m_Vpoint.elementAt(0);
        double mx=m_master.X();
        double my=m_master.Y();
        while( en.hasMoreElements() ){
            PointClick p=(PointClick)en.nextElement();
            p.SetCoor(p.X()*sx,p.Y()*sy);
        }
        SetPivote(m_master.X()*sx,m_master.Y()*sy);
        //----------------------------------
        // Move pivot to pregented position
        //----------------------------------
        Locate( 0,mx,my);
    }

    private void PaintCicleImages(Graphics g){
        if( !m_cicle_img_visible || m_Vpoint.size()==0 || m_image==null )return;
        PointClick p=null;
        // After deletions the stored position can be past the end; the image then falls back to
        // the first point.
        try{
            p=(PointClick)m_Vpoint.elementAt( m_img_actual_index );
        }catch(Exception ex){
            p=(PointClick)m_Vpoint.elementAt( 0 );
        }
        // Centred on the point, like the per-point images.
        double dx=p.X()-m_image.GetW()/2.0 ;
        double dy=p.Y()+m_image.GetH()/2.0 ;
        m_image.SetCoor(dx,dy);
        m_image.PaintShape(g);
    }

    public void PaintAllControls(Graphics g){
        //--------------------------
        //Paint all controls in list
        //--------------------------
        PaintImages( g);

        // Point images are painted even when control circles are off.
        if( !m_control_enabled )return;
        if( m_Vpoint.size()==0 )return ;

        // Painting order must match the hit-test order in MoveControl, so the circle on top is the
        // one the mouse grabs.
        if( m_pivot_inverse ){
            for(int k=m_Vpoint.size()-1;k>=0;k--){
                PointClick p=(PointClick)m_Vpoint.elementAt(k);
                int dx=PlotGraph.GetDx( p.X() );
                int dy=PlotGraph.GetDy( p.Y() );
                Color col=m_ccolor;
                if( m_HCcolors.containsKey(p) ){
                    col=( (Color)m_HCcolors.get(p) );
                }
                int radio=m_radio_pivot;
                if( m_HCsize.containsKey(p) ){
                    radio=((Integer)m_HCsize.get(p) ).intValue();
                }
                PaintCircleControl( g,dx,dy,col,radio);
            }
            return ;
        }
        for(int k=0;k<m_Vpoint.size();k++){
            PointClick p=(PointClick)m_Vpoint.elementAt(k);
            int x=PlotGraph.GetDx( p.X() );
            int y=PlotGraph.GetDy( p.Y() );
            Color col=m_ccolor;
            if( m_HCcolors.containsKey(p) ){
                col=( (Color)m_HCcolors.get(p) );
            }
            int radio=m_radio_pivot;
            if( m_HCsize.containsKey(p) ){
                radio=((Integer)m_HCsize.get(p) ).intValue();
            }
            PaintCircleControl( g,x,y,col,radio);
        }
    }

}
