/*
 * Draws a square marker with layered ovals (or an image) at a pixel position and runs script text
 * bound to named events when the mouse or a setter changes its state. Positions are kept in device
 * pixels in m_x/m_y and converted to and from logical graph coordinates through PlotGraph.
 * ProcessMouseEvent turns a numeric event type into one of the Mouse* handlers. Each handler
 * hit-tests the square, writes the _X_, _Y_, _DX_ and _DY_ variables, and then calls ExecuteEvent.
 * ExecuteEvent looks up the script stored in m_hcmd_events. ParseCommand is the text interface
 * that creates the shape, changes its attributes and edits that script table.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Hit tests use a square of half-side m_radio around the device center, while painting draws ovals
 * inside that same square.
 */
public class Shape_Static implements ShapableGraph, ImageObserver {
    /**
     * Event name fired by SetCoor when the pixel position really changes; also accepted by
     * IsValidEvent.
     */
    private static String EVENT_CHANGE_COOR ="coor";   
    /**
     * Event name fired by SetRadio after the half-side is normalised.
     */
    private static String EVENT_CHANGE_RADIO ="radio";   
    /**
     * Maps an event name to its script text, with '#' already turned into newlines by SetCommand
     * or AddCommand.
     */
    private Hashtable m_hcmd_events = new Hashtable();
//Variables privadas para el desarrollo interno del componente grafico.
    private Color m_color_inverted = Color.lightGray;
    /**
     * Fill of the outer oval ring, set by the color2 option.
     */
    private Color m_color_out = Color.white; 
    /**
     * Fill of the 3D square and of the inner oval, set by color1 or by the creation color.
     */
    private Color m_color = Color.black;
    private boolean m_invert = false;
    //Atributos comunes
    protected boolean m_visible = true;
    protected boolean m_label_visible = true;
    protected boolean m_coor_visible = false;
    /**
     * Set by a press inside the square and required by MouseDragged, so only a shape that was
     * pressed follows a drag.
     */
    protected boolean m_pressed = false;
    protected boolean m_enabled = true;
    /**
     * Latch for the senter/sexit pair, so each crossing of the edge fires its event once and not
     * on every move.
     */
    protected boolean m_mouse_enter = false;
    /**
     * Cleared by staticon and set by staticoff; when false, ProcessMouseEvent refuses drag events.
     */
    protected boolean m_move_with_mose = true;
    /**
     * Device pixel x of the center; GetX and GetCoor convert it back to logical units.
     */
    private int m_x = 0;
    private int m_y = 0;
    /**
     * Half-side of the hit square and painted square in pixels; SetRadio keeps it at 2 or more.
     */
    private int m_radio = 10;
    /**
     * Inset in pixels of the inner oval from the outer one.
     */
    private int m_border = 4;
    private String m_label ="";
    /**
     * AWT style bits applied to the label and coordinate text when painting.
     */
    private int m_font_type =Font.PLAIN;
    //variable interna del comando, para su uso en la ejecucion de la componente.
    private String m_name ="";
    ///Comunes a todas las formas 
    private boolean m_image = false;
    private Image m_img = null;
    /**
     * Fires "enter" without a hit test. _X_/_Y_ receive the shape's logical center, not the
     * pointer position, and the pointer arguments are ignored.
     */
    public void MouseEnter(double x, double y, int dx, int dy) { 
         // Adicionamos macros para los comandos eventos del ratón
        // que devuelven X, Y dentro de csgraph , DX, DY
        double pt[]=GetCoor();
        PlotGraph.SetVariable("_X_", pt[0]);
        PlotGraph.SetVariable("_Y_", pt[1]);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);
        // Ejecuta Comandos
         ExecuteEvent("enter","enter");
    }  
       /**
        * Hover entry: runs "senter" only on the first move that lands inside the square, then
        * latches m_mouse_enter until MouseOExit clears it.
        */
       public void MouseOEnter(double x, double y, int dx, int dy) { 
        if(m_mouse_enter)return;
        if(!Is_DevicePoint_In(dx, dy))return;
        m_mouse_enter = true;
          double pt[]=GetCoor();
        PlotGraph.SetVariable("_X_", pt[0]);
        PlotGraph.SetVariable("_Y_", pt[1]);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);// ejecutamos eventos
         ExecuteEvent("senter","senter");
    }
       /**
        * A blank file name drops the image, but m_image stays as it was, so painting falls back to
        * the ovals.
        */
       public void SetImage(String file){
         if(file.trim().length()==0){
              m_img = null; return;
         }
         m_img = QnCustomWindow.GetImageFromFile(file);
       }  
    public void SetColor_out(Color c) { this.m_color_out = c; }
    /**
     * Appends to any script already stored for the key. For example, stored "a" plus the argument
     * "b#c" becomes "a\nb\nc". Blank text is ignored.
     */
    public void AddCommand(String key,String c) {
        if(c.trim().length()==0)return;
        String aux = c.replace('#','\n');
        if(m_hcmd_events.containsKey(key))
            aux = (String)m_hcmd_events.remove(key)+"\n"+aux;
       m_hcmd_events.put(key,aux);
    }
    /**
     * The key is macro-expanded before lookup; removing an event with no script reports an error
     * instead of silently passing.
     */
    public void ClsCommand(String key) {
        key = PlotGraph.RMacros(key);
        if(m_hcmd_events.containsKey(key))
             m_hcmd_events.remove(key);
        else PlotGraph.SetError(toString() + ": command error, Event does not exist:"+key);
    }
      /**
       * Sign is dropped and the result is raised to at least 2. For example, -1 becomes 1 and then
       * 2. _RADIO_ is published before the radio script runs, so that script can read the new
       * value.
       */
      public void SetRadio(int radio) {
        if(m_radio==radio)return;
        m_radio = Math.abs(radio);
        if(m_radio<2)m_radio=2;
        PlotGraph.SetVariable("_RADIO_", m_radio);
         ExecuteEvent(EVENT_CHANGE_RADIO,EVENT_CHANGE_RADIO);
    }
    public void SetLabel(String str) {
        m_label = PlotGraph.RMacros(str);
    }
    /**
     * The twelve event names accepted by setcmd, addcmd, clscmd and exec; the match is
     * case-sensitive.
     */
    public boolean IsValidEvent(String c){
          if(c.equals("clic")||c.equals("2clic")||c.equals("exit")||c.equals("senter")||c.equals("sexit")||c.equals("enter")||c.equals("released")||c.equals("move")||c.equals("drag")|| c.equals("pressed")|| c.equals(EVENT_CHANGE_COOR)|| c.equals(EVENT_CHANGE_RADIO))
                 return true;
          return false;
    }
    public void SetPaintInvert(boolean a) { this.m_invert = a; }
    //PUBLIC COMMANDS
    public boolean Is_LogicalPoint_In(double x, double y){
        Polygon pol = new Polygon();
         if(Is_DevicePoint_In(PlotGraph.GetDx(x), PlotGraph.GetDy(y)))
                  return true;
         return false;
    }
    /**
     * Builds the square corners clockwise from the top-left. Polygon.contains counts the left and
     * top edges as inside and the right and bottom edges as outside. With center (100,100) and
     * radius 10, x from 90 up to but not including 110 hits.
     */
    public boolean Is_DevicePoint_In(int dx ,int dy){
        Polygon pol = new Polygon();
        pol.addPoint(m_x - m_radio, m_y - m_radio);
        pol.addPoint(m_x + m_radio, m_y - m_radio);
        pol.addPoint(m_x + m_radio, m_y + m_radio);
         pol.addPoint(m_x - m_radio, m_y + m_radio);
         if(pol.contains(dx,dy))return true;
         return false;
    }
    /**
     * Returning true tells AWT to keep sending updates for images still loading, so drawImage
     * calls can repaint as data arrives.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) { 
          return true;
    }
    /**
     * Returns quietly when no script is bound. _SHAPE_ is set to this shape's name before running,
     * so one script can serve several shapes. info only labels the execution context.
     */
    public void ExecuteEvent(String key,String info) {
         if(m_hcmd_events.size()==0) return;
         if(!m_hcmd_events.containsKey(key)) return;
         String  command = (String)m_hcmd_events.get(key);
         PlotGraph.AddStrVar("_SHAPE_", m_name);
         PlotGraph.ExecuteCommand(command,toString()+"."+m_name+":"+info+" event");
    }
    public void SetInvertedColor(Color c){this.m_color_inverted = c;}
    public void SetColor(Color c) { this.m_color = c; }
    public Color GetInvertedColor() { return m_color_inverted; }
     public Color GetColor() { return m_color; }
    /**
     * Pixel center converted back to logical units; this can differ slightly from the value given
     * to SetCoor because the position was rounded to pixels.
     */
    public double[] GetCoor() { 
        double pt[] = { PlotGraph.GetLx(m_x),PlotGraph.GetLy(m_y)};
        return pt; 
    }
     /**
      * Double clicks outside the square are ignored; inside, the variables describe the shape
      * center before "2clic" runs.
      */
     public void MouseDoubleClic(double x, double y, int dx, int dy) { 
        if(!Is_DevicePoint_In(dx, dy)) return;
        // Adicionamos macros para los comandos eventos del ratón
        // que devuelven X, Y dentro de csgraph , DX, DY
        double pt[]=GetCoor();
        PlotGraph.SetVariable("_X_", pt[0]);
        PlotGraph.SetVariable("_Y_", pt[1]);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);
        ExecuteEvent("2clic","2clic");
    }
     public double GetY() { return PlotGraph.GetLy(m_y); }
     /**
      * Like MouseEnter, this runs "exit" with no hit test and ignores the pointer arguments.
      */
     public void MouseExit(double x, double y, int dx, int dy) { 
         // Adicionamos macros para los comandos eventos del ratón
        // que devuelven X, Y dentro de csgraph , DX, DY
        double pt[]=GetCoor();
        PlotGraph.SetVariable("_X_", pt[0]);
        PlotGraph.SetVariable("_Y_", pt[1]);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);
        // Ejecuta Comandos
        ExecuteEvent("exit","exit");
    }
   /**
    * A press outside the square clears m_pressed, so a drag begun elsewhere cannot move this
    * shape.
    */
   public void MousePressed(double x, double y, int dx, int dy) { 
        if(!m_visible)return;
        if(!Is_DevicePoint_In(dx, dy)){
             m_pressed= false;
             return ;
        }       
        m_pressed = true;
         double pt[]=GetCoor();
        PlotGraph.SetVariable("_X_", pt[0]);
        PlotGraph.SetVariable("_Y_", pt[1]);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);
        // Ejecuta Comandos
         ExecuteEvent("pressed","pressed");
    }
   /**
    * m_pressed is cleared only by a release inside the square; a release elsewhere leaves it set
    * until the next press.
    */
   public void MouseReLeased(double x, double y, int dx, int dy) { 
           if(!Is_DevicePoint_In(dx, dy))return;
           m_pressed=false;
           double pt[]=GetCoor();
        PlotGraph.SetVariable("_X_", pt[0]);
        PlotGraph.SetVariable("_Y_", pt[1]);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);
        ExecuteEvent("released","released");
    }  
   /**
    * SetCoor runs first and may fire the "coor" script with the new center. The variables are then
    * rewritten with the pointer's logical position before "drag" runs.
    */
   public void MouseDragged(double x, double y, int dx, int dy) { 
         if(!m_pressed)return; 
         SetCoor(x,y);
         PlotGraph.SetVariable("_X_", x);
        PlotGraph.SetVariable("_Y_", y);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);
        ExecuteEvent("drag","drag");
    }
    /**
     * Runs "sexit" only when a hovered shape sees the pointer outside its square, and resets the
     * latch so a later entry fires "senter" again.
     */
    public void MouseOExit(double x, double y, int dx, int dy) { 
        if(!m_mouse_enter)return; 
        if(Is_DevicePoint_In(dx, dy))return;
         m_mouse_enter=false;
         double pt[]=GetCoor();
        PlotGraph.SetVariable("_X_", pt[0]);
        PlotGraph.SetVariable("_Y_", pt[1]);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);
         ExecuteEvent("sexit","sexit");
    }
    /**
     * Leaves every field at its default, including a position of (0,0) and a radius of 10.
     */
    Shape_Static(){
    }
    /**
     * Both setters can run event scripts, but none are bound yet, so ExecuteEvent returns early
     * here. SetRadio(10) does nothing because 10 is already the default.
     */
    Shape_Static(double x, double y,int radio){
        SetCoor(x,y);
        SetRadio( radio);
    }
    /**
     * With an image, the image is scaled into the 2·radius square. Otherwise a raised square in
     * m_color is drawn, then an m_color_out oval, then an inner m_color oval inset by m_border.
     * For radius 10 and border 4, the ovals are 20x20 and 12x12.
     */
    public void PaintShape(Graphics g) {
        if( !m_visible)return;       
        int w = m_radio;
        int h = m_radio;
        int dx = m_x;
        int dy = m_y;
        if(m_image&&m_img!=null){
           // A null background color leaves transparent pixels unpainted; this object is passed as
           // observer so loading images keep being reported.
           g.drawImage(m_img, m_x - m_radio, m_y - m_radio, m_radio*2, m_radio*2, null,this);
        }
        else{
               //caracteristicas normales de su visualizacion, COLOR, COLOR_OUT, INVERTED, GRAFICA
           g.setColor(m_color);
           g.fill3DRect(dx-w,dy-h,w*2,h*2,true);
           g.setColor(m_color_out );
           g.fillOval(dx-w,dy-h,w*2,h*2);
          g.setColor(m_color);
          g.fillOval(dx-w+m_border,dy-h+m_border,w*2-m_border*2,h*2-m_border*2);
        }
        // Restores normal paint mode and black text even if an earlier drawing step left the
        // Graphics in XOR mode or another color.
        g.setPaintMode();
        g.setColor(Color.black);
         // aplicamos a la fuente original el estilo configurado
        Font font = g.getFont();
        // Keeps the current font family and size and swaps only the style, and the original font
        // is restored at the end so later drawing is not affected.
        g.setFont( new Font(g.getFont().getName(),m_font_type,g.getFont().getSize()));
        double pt[]=GetCoor();
        //le agregamos las coordenadas del objeto en coordenadas logicas
           if(m_coor_visible)
                   g.drawString("("+PlotGraph.GetLabelNumFormat(pt[0])+","+PlotGraph.GetLabelNumFormat(pt[1])+")",dx-30,dy+15);
           // The label baseline sits at the top-left corner of the square.
           if(m_label_visible)
                   g.drawString(m_label,dx - m_radio,dy - m_radio);
        //dejamos la fuente original con lo que estaba antes.
             g.setFont(font);
    }
    public boolean GetPaintInvert() { return m_invert; }
    /**
     * Uses the runtime class, so a subclass reports its own name in notices and errors.
     */
    public String GetSType() { return this.getClass().getName(); }
    /**
     * Returns the half-side in pixels, not in logical units.
     */
    public double GetRadio() { return m_radio ; }
      public void MouseClic(double x, double y, int dx, int dy) {
        if(!Is_DevicePoint_In(dx, dy)) return;
        // Adicionamos macros para los comandos eventos del ratón
        // que devuelven X, Y dentro de csgraph , DX, DY
        double pt[]=GetCoor();
        PlotGraph.SetVariable("_X_", pt[0]);
        PlotGraph.SetVariable("_Y_", pt[1]);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);
        ExecuteEvent("clic","clic");
    }
    public double GetX() { return PlotGraph.GetLx(m_x); }
    /**
     * Converts to pixels first. A move that stays in the same pixel returns early and fires no
     * "coor" event. Otherwise the variables hold the requested logical values and the new pixels.
     */
    public void SetCoor(double _x, double _y) {
        int dx = PlotGraph.GetDx(_x);
        int dy = PlotGraph.GetDy(_y);
        if(m_x==dx && m_y==dy)return;
        m_x = dx;
        m_y = dy;
        PlotGraph.SetVariable("_X_", _x);
        PlotGraph.SetVariable("_Y_", _y);
        PlotGraph.SetVariable("_DX_", m_x);
        PlotGraph.SetVariable("_DY_", m_y);
         ExecuteEvent(EVENT_CHANGE_COOR,EVENT_CHANGE_COOR);
    }
    /**
     * Only the sign is dropped; there is no upper bound relative to the radius.
     */
    public void SetBorder(int W) {  m_border = Math.abs(W); }
    //EVENTS
    // tipos: 1 mover, 2 arrastrar, 3 clic, 4 entrar, 5 salir, 6 presionar, 7 soltar, 8 doble clic
     public boolean ProcessMouseEvent(int  type,double x, double y, int dx, int dy){
          if(!m_visible || !m_enabled)return false;
        if( type ==  6){
            MousePressed(x,y,dx,dy);
         }
        else if( type ==  7){
               MouseReLeased(x,y,dx,dy);
        }
        else if( type ==  2){
             // staticon blocks drags here, before MouseDragged can move the shape.
             if( !m_move_with_mose)return false;
                MouseDragged(x,y,dx,dy);
        }
        else  if( type ==  3){
                MouseClic(x,y,dx,dy);
         }        
         else  if( type ==  8){
                MouseDoubleClic(x,y,dx,dy);
         }
        else if( type == 1 ){
                 // The enter check runs before the exit check, and they test opposite conditions,
                 // so at most one of senter or sexit fires per move. "move" then runs wherever the
                 // pointer is.
                 MouseOEnter(x,y,dx,dy);
                MouseOExit(x,y,dx,dy);
                ExecuteEvent("move","move");
        }
         else if( type == 4 ){
                 // Types 4 and 5 reach the unconditional enter and exit handlers, unlike the hover
                 // pair used for type 1.
                 MouseEnter(x,y,dx,dy);
        }
        else if( type == 5 ){
                MouseExit(x,y,dx,dy);
        }
         return true;
     }
     /**
      * With parse_param true, the call names the shape and sets its center and optional color.
      * Otherwise the first token selects an option. An error stored through PlotGraph is paired
      * with a false return on most failures.
      */
     public boolean ParseCommand(StringTokenizer cmd,String command,boolean parse_param){
         //Renombra le elemento de forma
         if(parse_param){
            // The name is the text before the first space, or the whole command when there is
            // none, and it is macro-expanded.
            if(command.indexOf(' ')>0)
                m_name = PlotGraph.RMacros(command.substring(0, command.indexOf(' ')));
             else m_name =  PlotGraph.RMacros(command);
             // The tokenizer must still hold at least an x and a y expression.
             if(cmd.countTokens()<2){                
                  PlotGraph.SetError(GetSType()+"."+m_name+" shape command error, not enough parameters");
                  return true;
             }
             double x = PlotGraph.Eval(cmd.nextToken());
             // Each expression is checked right after evaluation, so a bad x stops parsing before
             // y is read or the shape moves.
             if(PlotGraph. LookForErrorJep() ) return false;
             double y = PlotGraph.Eval(cmd.nextToken());
             if(PlotGraph. LookForErrorJep() ) return false;
            //leemos su color
            if(cmd.hasMoreTokens()){
                 // The color comes from the rest of the command after the coordinates, with
                 // PlotGraph's current color as the fallback.
                 SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command, 3),PlotGraph.GetTheColor()));
            }
            SetCoor(x, y);
            return true;
        }
         // At least an option name must follow; the option is macro-expanded and matched ignoring
         // case.
         if(cmd.countTokens() < 1) {
              PlotGraph.SetError(GetSType() + "." + m_name + 
                        " command error, not enough parameters setting shape");
            return false;
        }
         String param = PlotGraph.RMacros(cmd.nextToken());
        //Procesamos comandos
         double x,y;
         int radio;
         Color color;
         // Moves the center; the "coor" script runs only if the pixel position changes.
         if( param.equalsIgnoreCase("coor")){
             if(cmd.countTokens()<2){
                  PlotGraph.SetError(GetSType()+"." + m_name + " command error, not enough parameters on shape operation:"+param);
                  return false;
             }
             x = PlotGraph.Eval(cmd.nextToken());
             if (PlotGraph. LookForErrorJep() ) return false;
             y = PlotGraph.Eval(cmd.nextToken());
            if (PlotGraph. LookForErrorJep() ) return false;
             SetCoor(x, y);
         }
         else if( param.equalsIgnoreCase("imgon"))m_image = true ;
         else if( param.equalsIgnoreCase("imgoff"))m_image  = false ;
         else if( param.equalsIgnoreCase("setimg")) SetImage(PlotGraph.GetTheRestOfTheString(command,2));
         else if( param.equalsIgnoreCase("setcmd")){
             if(cmd.countTokens()<2){
                  PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+param);
                 return false;
             }
               String act = PlotGraph.RMacros(cmd.nextToken());
               if( !IsValidEvent(act)){
                   PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+act);
                   return false;
               }
               SetCommand(act,PlotGraph.GetTheRestOfTheString(command,3));
         }
         else if( param.equalsIgnoreCase("addcmd")){
             if(cmd.countTokens()<2){
                  PlotGraph.SetError(GetSType()+"."+
                          m_name+": command error, not enough parameters on shape operation:"+param);
                 return false;
             }
               String act = PlotGraph.RMacros(cmd.nextToken());
               if( !IsValidEvent(act)){
                   PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+act);
                   return false;
               }
               AddCommand(act,PlotGraph.GetTheRestOfTheString(command,3));
         }
         else if( param.equalsIgnoreCase("clscmd")){
             if(cmd.countTokens()< 1){
                 PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+ param);
                 return false;
             }
             String act = PlotGraph.RMacros(cmd.nextToken());
             if(act.equals("*"))
                 ///clear all events.
                 m_hcmd_events.clear();
             else{
                  if( !IsValidEvent(act)){
                       PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+act);
                      return false;
                 }
                 ClsCommand(act);
             }            
         }  
         else if( param.equalsIgnoreCase("exec")){
             if(cmd.countTokens()< 1){
                 PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+ param);
                 return false;
             }
             String act = PlotGraph.RMacros(cmd.nextToken());
             if( !IsValidEvent(act)){
                  PlotGraph.SetError(toString()+": event does not exit:"+act);
                 return false;
             }
             ExecuteEvent(act,act);
         }
        else if( param.equalsIgnoreCase("gcoor")){
             double xy[] =GetCoor();
             if(!cmd.hasMoreTokens()){
                  PlotGraph.SetNotice(GetSType()+"."+ m_name + ": center(" + PlotGraph.GetLabelNumFormat(xy[0]) + "," + PlotGraph.GetLabelNumFormat(xy[1]) + ")");
             }
             else {
                  PlotGraph.SetVariable(cmd.nextToken(), xy[0]);
                  if(cmd.hasMoreTokens())
                     PlotGraph.SetVariable(cmd.nextToken(), xy[1]);
             }
         }
         else if( param.equalsIgnoreCase("fstyle")){
             if(cmd.countTokens()==0){
                  PlotGraph.SetError(GetSType()+"."+m_name+
                          " command error, not enough parameters on shape operation:"+ param);
                  return false;
              }
             String a = cmd.nextToken();
              if(a.equalsIgnoreCase("b")){
                          m_font_type =  Font.BOLD;
                }
                else if(a.equalsIgnoreCase("i"))
                          m_font_type =  Font.ITALIC;
                else if(a.equalsIgnoreCase("bi")||a.equalsIgnoreCase("ib"))
                           m_font_type =  Font.BOLD| Font.ITALIC;
                else if(a.equalsIgnoreCase("pi")||a.equalsIgnoreCase("ip"))
                           m_font_type =  Font.PLAIN| Font.ITALIC;
                else if(a.equalsIgnoreCase("pb")||a.equalsIgnoreCase("bp"))
                           m_font_type =  Font.PLAIN| Font.BOLD;
                else m_font_type =  Font.PLAIN;
        }
         else if( param.equalsIgnoreCase("inverton"))this.SetPaintInvert(true);
        else if( param.equalsIgnoreCase("invertoff"))this.SetPaintInvert(false);
        else if( param.equalsIgnoreCase("staticoff"))m_move_with_mose = true;
        else if( param.equalsIgnoreCase("staticon"))m_move_with_mose = false;
        else if( param.equalsIgnoreCase("on"))m_visible = true;
        else if( param.equalsIgnoreCase("off"))m_visible = false;
        else  if( param.equalsIgnoreCase("enabled"))m_enabled = true;
        else  if( param.equalsIgnoreCase("disabled"))m_enabled = false;
        else  if( param.equalsIgnoreCase("cooron")){
              m_coor_visible = true;
        }
        else  if( param.equalsIgnoreCase("cooroff")){
              m_coor_visible = false;
        }
        else  if( param.equalsIgnoreCase("labelon"))
             m_label_visible  = true;
        else  if( param.equalsIgnoreCase("labeloff"))
             m_label_visible  = false;
        else if( param.equalsIgnoreCase("color1")) {
            if(cmd.countTokens() < 1) {
                 PlotGraph.SetError(GetSType()+"."+m_name + ": command error, not enough parameters on shape  operation:" + param);
                return false;
            }
            color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command, param),PlotGraph.GetTheColor());
            SetColor(color);
        } 
         else if( param.equalsIgnoreCase("color2")) {
            if(cmd.countTokens() < 1) {
                 PlotGraph.SetError(GetSType()+"."+ m_name + ": command error, not enough parameters on shape operation:" + param);
                return false;
            }
            color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command, param),PlotGraph.GetTheColor());
            SetColor_out(color);
        }
        else if( param.equalsIgnoreCase("stype")) {
            if(!cmd.hasMoreTokens())  PlotGraph.SetNotice(m_name +" is a "+GetSType());
            else PlotGraph.AddStrVar(cmd.nextToken(),GetSType());
        }
        else if( param.equalsIgnoreCase("rcolor")) {
            if(cmd.countTokens() < 1) {
                 PlotGraph.SetError(GetSType()+"." + m_name + ": command error, not enough parameters on shape operation:" +  param);
                return false;
            }
            color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command, param),PlotGraph.GetTheColor());
            SetInvertedColor(color);
        }
        else if( param.equalsIgnoreCase("radio")) {
            if(cmd.countTokens() < 1) {
                 PlotGraph.SetError(GetSType()+"." + m_name + " command error, not enough parameters on shape operation:" +  param);
                return false;
            }
            radio = (int)PlotGraph.Eval(cmd.nextToken());
            if (PlotGraph. LookForErrorJep() ) return false;
            SetRadio(radio);
        } 
         else  if( param.equalsIgnoreCase("gradio")){
             if(!cmd.hasMoreTokens())  PlotGraph.SetNotice(GetSType()+"."+m_name+": radio->"  + m_radio );
             else PlotGraph.SetVariable(cmd.nextToken(),m_radio);
        }
        else if( param.equalsIgnoreCase("inlpoint")) {
            if(cmd.countTokens() < 2) {
                 PlotGraph.SetError(GetSType()+"." + m_name + " command error, not enough parameters on shape operation:" +  param);
                return false;
            }
            double x2 = PlotGraph.Eval(cmd.nextToken());
            if (PlotGraph. LookForErrorJep() ) return false;
            double y2 = PlotGraph.Eval(cmd.nextToken());
            if (PlotGraph. LookForErrorJep() ) return false;
            if(Is_LogicalPoint_In(x2,y2))
                 if(!cmd.hasMoreTokens()) PlotGraph.SetNotice(GetSType()+"."+m_name +": Point(" + PlotGraph.GetLabelNumFormat(x2)+","+PlotGraph.GetLabelNumFormat(y2)+")-> is In" );
                 else PlotGraph.SetVariable(cmd.nextToken(),1.0);
            else  if(!cmd.hasMoreTokens())  PlotGraph.SetNotice(GetSType()+"."+m_name +": Point(" + PlotGraph.GetLabelNumFormat(x2)+","+PlotGraph.GetLabelNumFormat(y2)+")-> is Out" );
            else  PlotGraph.SetVariable(cmd.nextToken(),0.0);
        }
        else if( param.equalsIgnoreCase("gcolor1"))  
        {
            if(!cmd.hasMoreTokens())  PlotGraph.SetNotice(GetSType()+"."+m_name+": color1->"  + PlotGraph.GetLabelNumFormat(m_color.getRGB()));
            else PlotGraph.SetVariable(cmd.nextToken(), m_color.getRGB());
        }
        else if( param.equalsIgnoreCase("grcolor")) 
        {
            if(!cmd.hasMoreTokens())  PlotGraph.SetNotice(GetSType()+"."+m_name+": rcolor->"  + PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
            else PlotGraph.SetVariable(cmd.nextToken(), m_color_inverted.getRGB());
        }
        else if( param.equalsIgnoreCase("gcolor2")) 
        {
            if(!cmd.hasMoreTokens())  PlotGraph.SetNotice(GetSType()+"."+m_name+": color2->"  + PlotGraph.GetLabelNumFormat(m_color_out.getRGB()));
            else PlotGraph.SetVariable(cmd.nextToken(), m_color_out.getRGB());
        }
         else if( param.equalsIgnoreCase("border")) {
            if(cmd.countTokens() < 1) {
                 PlotGraph.SetError(GetSType()+"."+m_name + ": command error, not enough parameters on shape operation:" + param);
                return false;
            }
            int _border = (int)PlotGraph.Eval(cmd.nextToken());
            if (PlotGraph. LookForErrorJep() ) return false;
            SetBorder(_border);
        } 
        else if( param.equalsIgnoreCase("label"))
        {
             SetLabel(PlotGraph.GetTheRestOfTheString(command, param));
        }
         else  if( param.equalsIgnoreCase("glabel"))
            if(!cmd.hasMoreTokens())
                   PlotGraph.SetNotice(GetSType()+"."+m_name+ " label: " + m_label);
            else PlotGraph.AddStrVar(cmd.nextToken(),m_label);
       else{
               // Any unmatched option name ends here with an error and a false return.
               PlotGraph.SetError(GetSType()+"." + m_name + ": command error, shape option does not exist:" + param);
               return false;
        }
         return true;
     }
     /**
      * Replaces any script for the key after turning '#' into newlines. Blank text is ignored
      * rather than clearing the event, so clscmd is the way to remove one.
      */
     public void SetCommand(String key,String c) {
        if(c.trim().length()==0)return;
        String aux = c.replace('#','\n');
        if(m_hcmd_events.containsKey(key))
            m_hcmd_events.remove(key);
           m_hcmd_events.put(key,aux);
    }
}
