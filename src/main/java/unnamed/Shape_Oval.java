/*
 * Keeps an ellipse for PlotGraph, defined by a center and two semi-axes in logical coordinates,
 * that scripts and mouse drags can change. Script text reaches ParseCommand, which either builds
 * the oval (construction mode) or applies one named operation. Mouse input reaches
 * ProcessMouseEvent. Both paths end in SetCenter and SetAxis, which keep handle pc on the center
 * and handle p1 at center plus (a,b), publish script variables and run any command text stored for
 * the "center" or "axis" event. PaintShape draws the ellipse and, when labels show and the oval is
 * enabled, draws guide lines l1 and l2 and both handles.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_Oval implements ShapableGraph{
    /**
     * Event names used as keys in m_hcmd_events; IsValidEvent accepts only these two, compared
     * case-sensitively.
     */
    private static String EVENT_CHANGE_CENTER="center";
    private static String EVENT_CHANGE_AXIS="axis";    
    private Hashtable m_hcmd_events=new Hashtable();//sets of commands executed on certain events, keyed by event name
    private boolean m_invert=false;
    private double m_x,m_y;//center
    private double m_x1=0,m_y1=0;//past center point
    /**
     * Semi-axes are assigned only in SetAxis, which stores absolute values, so they are never
     * negative.
     */
    private double m_ra,m_rb;
    private boolean m_fill=true;
    private Color m_color=Color.blue;
    private Color m_color_inverted=Color.white;//color when inverted
    private boolean m_visible=true;
    private boolean m_label_visible=true;    
    private String m_name="";
    private boolean m_enabled=true;
    /**
     * Draggable handles: p1 marks the corner at center plus the axes and resizes the oval, while
     * pc marks the center and moves it.
     */
    private Shape_Point p1=new Shape_Point(0,0,4);
    private Shape_Point pc=new Shape_Point(0,0,4);
    /**
     * Guide lines from the center toward p1; the constructor clears their m_enabled flag.
     */
    private Shape_Line l1=new Shape_Line(0,0,0,0,Color.black);
    private Shape_Line l2=new Shape_Line(0,0,0,0,Color.black);
    
//////////////////////////////////////////////////////////////////// ROUTINES FOR GENERAL EVENT MANAGEMENT
    public boolean ProcessMouseEvent(int type, double x_phys, double y_phys,int cant_click,int mod) {
        // A hidden or disabled oval consumes no mouse event and leaves both handles untouched.
        if(!m_visible) return false;
        if(!m_enabled) return false;
        boolean proc=false;
        
        // The handle sees the event first, so when type is 2 and the pointer is on p1, its current
        // position becomes the new axes.
        p1.ProcessMouseEvent(type, x_phys, y_phys, cant_click, mod);
        if(type==2) {         
            if(p1.Is_LogicalPoint_In(x_phys,y_phys)) {
                SetAxis(p1);
                proc=true;
            }
        }
        
        // Handled after p1; SetCenter shifts p1 by the same offset, so moving pc keeps the axes
        // unchanged.
        pc.ProcessMouseEvent(type, x_phys, y_phys, cant_click, mod);
        if(type==2) {         
            if(pc.Is_LogicalPoint_In(x_phys,y_phys)) {
                SetCenter(pc.GetX(),pc.GetY());
                proc=true;
            }
        }
        // True when either handle took the event with type 2.
        return proc;
    }
    public boolean ParseCommand(StringTokenizer token_com, String com, boolean construction) {
        if(construction) {
            if(com.indexOf(' ')>0) {
                // The oval's name is the text of com before its first space, or all of com if it
                // has no space.
                m_name=PlotGraph.RMacros(com.substring(0, com.indexOf(' ')));
            } else m_name=PlotGraph.RMacros(com);
            // Each helper part gets the oval's name, so its messages carry that name.
            p1.m_name=m_name; pc.m_name=m_name; l1.m_name=m_name; l2.m_name=m_name;

            // All four numbers (x, y, a, b) must follow; a fifth token means a color, read from
            // the text after the fifth word of com.
            if(token_com.countTokens()<4) {
                PlotGraph.SetError(GetSType()+"."+m_name+" shape command error, not enough parameters");
                return false;
            }
            double x=0, y=0,ra=4,rb=3;
            Color color=Color.black;
            if(token_com.hasMoreTokens()) {
                x=PlotGraph.Eval(token_com.nextToken());
                // Each evaluation stops at the first expression error, and SetOval has not yet
                // run, so the oval stays unchanged.
                if(PlotGraph.LookForErrorJep()) return false;
            }
            if(token_com.hasMoreTokens()) {
                y=PlotGraph.Eval(token_com.nextToken());
                if(PlotGraph.LookForErrorJep()) return false;
            }
            if(token_com.hasMoreTokens()) {
                ra=PlotGraph.Eval(token_com.nextToken());
                if(PlotGraph.LookForErrorJep()) return false;
            }
            if(token_com.hasMoreTokens()) {
                rb=PlotGraph.Eval(token_com.nextToken());
                if(PlotGraph.LookForErrorJep()) return false;
            }
            if(token_com.hasMoreTokens()) {
                color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(com,5), PlotGraph.GetTheColor());                
            }
            SetOval(x,y,ra,rb,color);
            return true;
        }
        String operation;
        if(!token_com.hasMoreTokens()) {
            PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation");
            return false;
        }
        // Outside construction, the next token names one operation. Bad parameters for center,
        // axis and an unknown operation are reported but return true; setcmd, addcmd, clscmd and
        // exec return false on bad input.
        operation=token_com.nextToken();
        if(operation.equalsIgnoreCase("center")) {
            // Both the x and the y expression must remain.
            if(token_com.countTokens()<2) {
                PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+operation);
                return true;
            }

            double x=0,y=0;
            if(token_com.hasMoreTokens()) {                
                x=PlotGraph.Eval(token_com.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
            }
            if(token_com.hasMoreTokens()) {
                y=PlotGraph.Eval(token_com.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
            }
            SetCenter(x,y);
        } else if(operation.equalsIgnoreCase("gcenter")) {
            if(!token_com.hasMoreTokens()) {
                // With no variable name the center goes out as a notice; with one or two names, x
                // and then y are stored as script variables.
                PlotGraph.SetNotice(GetTypeName()+"."+m_name+": center("+PlotGraph.GetLabelNumFormat(m_x)+","+PlotGraph.GetLabelNumFormat(m_y)+")");
            } else {
                PlotGraph.SetVariable(token_com.nextToken(),m_x);
                if(token_com.hasMoreTokens()) {
                    PlotGraph.SetVariable(token_com.nextToken(),m_y);
                }
            }
        }
        else if(operation.equalsIgnoreCase("axis")) {
            if(token_com.countTokens()<2) {
                PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+operation);
                return true;
            }

            double ra=0,rb=0;
            if(token_com.hasMoreTokens()) {
                ra=PlotGraph.Eval(token_com.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
            }
            if(token_com.hasMoreTokens()) {
                rb=PlotGraph.Eval(token_com.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
            }
            SetAxis(ra,rb);            
        } else if(operation.equalsIgnoreCase("gaxis")) {
            if(!token_com.hasMoreTokens()) {
                PlotGraph.SetNotice(GetSType()+"."+m_name+": axis(a="+PlotGraph.GetLabelNumFormat(m_ra)+",b="+PlotGraph.GetLabelNumFormat(m_rb)+")");
            } else {
                PlotGraph.SetVariable(token_com.nextToken(),m_ra);
                if(token_com.hasMoreTokens()) {
                    PlotGraph.SetVariable(token_com.nextToken(),m_rb);
                }
            }
        }else if(operation.equalsIgnoreCase("color")) {
            // With no argument the color resets to PlotGraph's current color.
            Color color=PlotGraph.GetTheColor();
            if(token_com.hasMoreTokens()) {
                color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(com,operation), PlotGraph.GetTheColor());
            }
            SetColor(color);
        } else if(operation.equalsIgnoreCase("inverton")) {
            SetPaintInvert(true);
        } else if(operation.equalsIgnoreCase("invertoff")) {
            SetPaintInvert(false);
        } else if(operation.equalsIgnoreCase("enabled")) {
            m_enabled=true;
        } else if(operation.equalsIgnoreCase("disabled")) {
            m_enabled=false;
        } else if(operation.equalsIgnoreCase("stype") ) {
            if(!token_com.hasMoreTokens()) {
                PlotGraph.SetNotice(m_name+" is a "+GetSType());
            } else {
                PlotGraph.AddStrVar(token_com.nextToken(),GetSType());
            }
        } else if(operation.equalsIgnoreCase("on")) {
            SetVisible(true);
        } else if(operation.equalsIgnoreCase("off")) {
            SetVisible(false);
        } else if(operation.equalsIgnoreCase("fillon")) {
            m_fill=true;
        } else if(operation.equalsIgnoreCase("filloff")) {
            m_fill=false;
        }
        else if(operation.equalsIgnoreCase("labelon")) {
            m_label_visible=true;
        } else if(operation.equalsIgnoreCase("labeloff")) {
            m_label_visible=false;
        }else if(operation.equalsIgnoreCase("p1") ) {
            // theRest starts at the first space of com, so it keeps a leading space. The tokenizer
            // continues with the remaining tokens, and p1's new position then becomes the axes.
            String theRest=com.substring(com.indexOf(' '),com.length());
            p1.ParseCommand(token_com,theRest,false);
            SetAxis(p1);
        }     else if(operation.equalsIgnoreCase("pc") ) {
            String theRest=com.substring(com.indexOf(' '),com.length());
            // After pc moves, SetCenter carries p1 along by the same offset.
            pc.ParseCommand(token_com,theRest,false);
            SetCenter(pc.GetX(),pc.GetY());
        }     else if(operation.equalsIgnoreCase("l1") ) {
            String theRest=com.substring(com.indexOf(' '),com.length());
            l1.ParseCommand(token_com,theRest,false);
        }     else if(operation.equalsIgnoreCase("l2") ) {
            String theRest=com.substring(com.indexOf(' '),com.length());
            l2.ParseCommand(token_com,theRest,false);
        }
        else if(operation.equalsIgnoreCase("pc") ) {
            String theRest=com.substring(com.indexOf(' '),com.length());
            pc.ParseCommand(token_com,theRest,false);
            SetCenter(pc.GetX(),pc.GetY());
        }   else if(operation.equalsIgnoreCase("rcolor")) {
            SetInvertedColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(com,operation), PlotGraph.GetTheColor()));
        } else if(operation.equalsIgnoreCase("gcolor")) {
            if(!token_com.hasMoreTokens()) {
                // getRGB packs alpha into the high byte, so an opaque color gives a negative int.
                PlotGraph.SetNotice(GetSType()+"."+m_name+": color->"+PlotGraph.GetLabelNumFormat(m_color.getRGB()));
            } else {
                PlotGraph.SetVariable(token_com.nextToken(),m_color.getRGB());
            }
        } else if(operation.equalsIgnoreCase("grcolor")) {
            if(!token_com.hasMoreTokens()) {
                PlotGraph.SetNotice(GetSType()+"."+m_name+": rcolor->"+PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
            } else {
                PlotGraph.SetVariable(token_com.nextToken(),m_color_inverted.getRGB());
            }
        } else if(operation.equalsIgnoreCase("setcmd")) {
            // An event name plus at least one word of command text must follow. The text is taken
            // after the third word of com.
            if(token_com.countTokens()<2) {
                PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+operation);
                return false;
            }
            String command;
            command=PlotGraph.RMacros(token_com.nextToken());
            if(!IsValidEvent(command)) {
                PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+command);
                return false;
            }
            SetCommand(command,PlotGraph.GetTheRestOfTheString(com,3));
        } else if(operation.equalsIgnoreCase("addcmd")) {
            if(token_com.countTokens()<2) {
                PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+operation);
                return false;
            }
            String command;
            command=PlotGraph.RMacros(token_com.nextToken());
            if(!IsValidEvent(command)) {
                PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+command);
                return false;
            }
            AddCommand(command,PlotGraph.GetTheRestOfTheString(com,3));
        } else if(operation.equalsIgnoreCase("clscmd")) {
            if(token_com.countTokens()<1) {
                PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+operation);
                return false;
            }
            String command;
            command=PlotGraph.RMacros(token_com.nextToken());
            // "*" clears the commands of every event without checking a name.
            if(command.equals("*")) {
                m_hcmd_events.clear();
            }                        
            else {
                if(!IsValidEvent(command)) {
                    PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+command);
                    return false;
                }
                ClsCommand(command);
            }
        }
        else if(operation.equalsIgnoreCase("exec")) {
            String event;
            if(token_com.countTokens()<1) {
                PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+operation);
                return false;
            }
            event=PlotGraph.RMacros(token_com.nextToken());
            if(IsValidEvent(event)) {
                // Runs the stored commands at once, with the event name as the label.
                ExecuteEvent(event,event);
            } else {
                PlotGraph.SetError(toString()+": event does not exit:"+event);
                return false;
            }


        }
        else {
            PlotGraph.SetError(GetSType()+"."+m_name+" command error, operation does not exist:"+operation);
            return true;
         }
        return true;
    }
    public String toString() {
        // Used as the prefix in event labels and in some error messages.
        return "("+PlotGraph.GetLabelNumFormat(m_x)+","+PlotGraph.GetLabelNumFormat(m_y)+") a="+PlotGraph.GetLabelNumFormat(m_ra)+", b="+PlotGraph.GetLabelNumFormat(m_rb);
    }
////////////////////////////////////////////////   SPECFIC METHODS FOR THIS CODE
    public boolean SetUpInstance(String com) {//This will set up all parameters specified on com
        // Expects at least five space-separated tokens: a first word that is skipped, then x, y, a
        // and b, and an optional color. Unlike construction in ParseCommand, the color here is a
        // single token.
        StringTokenizer token_com=new StringTokenizer(com," ");

        if(token_com.countTokens()<5) {
            PlotGraph.SetError(GetTypeName()+" command error, not enough parameters for initialization");
            return false;
        }
        token_com.nextToken();// skip the first token
        //PARSE THE REST
        double x=0,y=0,ra=0,rb=0;
        Color color=Color.blue;
        x=PlotGraph.Eval(token_com.nextToken());
        if(PlotGraph.LookForErrorJep()) return false;
        y=PlotGraph.Eval(token_com.nextToken());
        if(PlotGraph.LookForErrorJep()) return false;
        ra=PlotGraph.Eval(token_com.nextToken());
        if(PlotGraph.LookForErrorJep()) return false;
        rb=PlotGraph.Eval(token_com.nextToken());
        if(PlotGraph.LookForErrorJep()) return false;
        if(token_com.hasMoreTokens()) {
            color=PlotGraph.GetTheColor(token_com.nextToken(), PlotGraph.GetTheColor());
        }

        SetOval(x,y,ra,rb,color);        
        return true;
    }

    Shape_Oval() {
        // Both handles get radius 6 and hidden coordinate text; p1 is yellow and pc is white, each
        // with a black outline.
        p1.m_coor_visible=false;
        p1.SetRadio(6);
        p1.SetColor(Color.yellow);
        p1.SetColor_out(Color.black);
        pc.m_coor_visible=false;
        pc.SetRadio(6);
        pc.SetColor(Color.white);
        pc.SetColor_out(Color.black);
        // Guide lines are drawn green and 4 wide.
        l1.SetWide(4);
        l1.SetColor(Color.green);
        l1.SetFill(true);
        l1.m_enabled=false;
        l2.SetWide(4);
        l2.SetColor(Color.green);
        l2.SetFill(true);
        l2.m_enabled=false;        
    }

    public void SetPaintInvert(boolean invert) {
        this.m_invert=invert;
    }
    public void Displace(double dx, double dy) {
        SetCenter(m_x+dx, m_y+dy);
    }
    public void SetOval(double x, double y,double ra, double rb, Color color) {
        // The axes are set before the center. Example: from center (0,0), SetAxis(4,3) puts p1 at
        // (4,3), then SetCenter(1,2) shifts it by (1,2) to (5,5), which is the new center plus the
        // axes.
        SetAxis( ra,  rb);
        SetCenter(x,y);   
        SetColor(color);
    }

    public void PaintOval( Graphics g,int x,int y,int ra, int rb,Color color,boolean fill) {
        g.setColor(color); 
        if (fill) {
                // x and y are the device center and ra and rb the device radii, so the bounding
                // box starts at (x-ra, y-rb). Example: center (100,50), ra 20, rb 10 gives a box
                // at (80,40), 40 by 20. After a fill the outline is black; without a fill it uses
                // the given color.
                g.fillOval(x-ra, y-rb, 2 * ra, 2 * rb);
                g.setColor(Color.black);
        }
        g.drawOval(x-ra, y-rb, 2 * ra, 2 * rb);
    }


    public void PaintShape(Graphics g) {
        if(!m_visible) return;
        // The center is converted with GetDx/GetDy and the axes with DeviceDistanceX/Y, so a and b
        // scale separately per axis.
        int x=PlotGraph.GetDx(m_x);
        int y=PlotGraph.GetDy(m_y);
        int ra,rb;
        ra=PlotGraph.DeviceDistanceX(m_ra);
        rb=PlotGraph.DeviceDistanceY(m_rb);
        PaintOval(g,x,y,ra,rb,m_color,m_fill);        
        if(m_label_visible) {
            // Switches the Graphics back to normal paint mode before the black labels are drawn.
            g.setPaintMode();
            g.setColor(Color.black);
            g.drawString("c("+PlotGraph.GetLabelNumFormat(m_x)+","+PlotGraph.GetLabelNumFormat(m_y)+")",x-10,y+15); 
            String label_A="a="+PlotGraph.GetLabelNumFormat(m_ra);
            String label_B="b="+PlotGraph.GetLabelNumFormat(m_rb);
            g.drawString(label_A,x+10,y-3);
            // The b label sits at half the device height of the vertical semi-axis above the
            // center.
            g.drawString(label_B,x+3,y-rb/2);
            if(m_enabled) {
                // pc is put back on the center before the guides are built. l1 runs horizontally
                // from the center to p1's x, and l2 runs vertically to p1's y. The handles are
                // drawn last, so they sit on top of the lines.
                pc.SetCoor(m_x,m_y);                
                l1.SetPoints(pc.GetX(),pc.GetY(),p1.GetX(),pc.GetY());
                l1.PaintShape(g);
                l2.SetPoints(pc.GetX(),pc.GetY(),pc.GetX(),p1.GetY());
                l2.PaintShape(g);
                p1.PaintShape(g);
                pc.PaintShape(g);
            }
        }

    }
    public boolean GetPaintInvert() {
        return m_invert;
    }
    public String GetSType() {
        // The fully qualified class name, "unnamed.Shape_Oval"; GetTypeName returns the same.
        return this.getClass().getName();
    }
    public String GetTypeName() {
        return this.getClass().getName();
    }
    
    public void SetInvertedColor(Color color_alt) {
        m_color_inverted=color_alt;
    }
    public void SetColor(Color color) {
        m_color=color;
    }    
    public Color GetInvertedColor() {
        return m_color_inverted;
    }  
    public void SetVisible(boolean visible) {
        m_visible=visible;
    }
    public void SetCenter(double x, double y) {
        // An unchanged center is a no-op, so no variables are written and no event runs.
        if(m_x==x && m_y==y) return;
        double x1=m_x,y1=m_y;
        double dx,dy;
        m_x=x;
        m_y=y;
        dx=m_x-x1;
        dy=m_y-y1;
        pc.SetCoor(m_x,m_y);
        // p1 moves by the same offset. Example: center (1,2) to (3,2) moves p1 from (5,5) to
        // (7,5), so the axes stay 4 and 3.
        p1.SetCoor(p1.GetX()+dx,p1.GetY()+dy);
        // _X_ and _Y_ are set before the center event runs, so its commands can read the new
        // center.
        PlotGraph.SetVariable("_X_",m_x);
        PlotGraph.SetVariable("_Y_",m_y); 
        ExecuteEvent(EVENT_CHANGE_CENTER, EVENT_CHANGE_CENTER);
    }
    public void SetAxis(double ra, double rb) {
        // The check uses absolute values, so SetAxis(-4,3) after (4,3) returns early and p1 does
        // not move.
        if(Math.abs(ra)== m_ra &&  Math.abs(rb)== m_rb) return;
        m_ra=Math.abs(ra);
        m_rb=Math.abs(rb);   
        // p1 uses the signed offsets while the stored axes are positive. For example, ra of -4
        // puts p1 4 left of the center with m_ra equal to 4.
        p1.SetCoor(m_x+ra,m_y+rb);
        PlotGraph.SetVariable("_A_",m_ra);
        PlotGraph.SetVariable("_B_",m_rb);
        ExecuteEvent(EVENT_CHANGE_AXIS, EVENT_CHANGE_AXIS);         
    }
    public void SetAxis(Shape_Point p1) {
        // Axes are p1's offsets from the current center, so dragging p1 into any quadrant still
        // gives positive axes.
        SetAxis(p1.GetX()-m_x,p1.GetY()-m_y);
    }
    public double[] GetCenter() {
        // A new array is built on each call, so writing into it does not move the oval.
        double[] center=new double[2];
        center[0]=m_x;
        center[1]=m_y;
        return center;
    }
////////////////////////////////////////////////////////////////////////// ROUTINES FOR EVENT MANAGEMENT
    public boolean IsValidEvent(String command) {
        if(command.equals(EVENT_CHANGE_CENTER) || command.equals(EVENT_CHANGE_AXIS)) {
            return true;
        }
        return false;
    }
    public void SetCommand(String event,String command) {
        // A blank command is ignored and leaves any stored one in place. Otherwise '#' becomes a
        // newline, so one line can hold several commands, and the new text replaces the old.
        if(command.trim().length()==0) return;
        String command2;
        command2=command.replace('#','\n');
        if(m_hcmd_events.containsKey(event)) {
            m_hcmd_events.remove(event);            
        }
       m_hcmd_events.put(event,command2);
    }
    public void AddCommand(String event,String command) {
        if(command.trim().length()==0) return;
        String command2;
        command2=command.replace('#','\n');
        if(m_hcmd_events.containsKey(event)) {
            // New text is appended after the stored text. Example: stored "a", then adding "b#c"
            // gives "a\nb\nc".
            command2=(String)m_hcmd_events.remove(event)+"\n"+command2;
        }

       m_hcmd_events.put(event,command2);
    }
    public void ClsCommand(String command) {
        // An event with nothing stored is reported as an error.
        String event=PlotGraph.RMacros(command);               
        if(m_hcmd_events.containsKey(event)) {
            m_hcmd_events.remove(event);
        }
        else PlotGraph.SetError(toString()+": command error, Event does not exist:"+event);
    }    
    public void ExecuteEvent(String event,String label) {
        // Returns quietly when nothing is stored for this event.
        if(m_hcmd_events.size()==0) return;
        if(!m_hcmd_events.containsKey(event))
            return;
               
        String command=(String)m_hcmd_events.get(event);
        // _SHAPE_ tells the commands which shape fired. The label, prefixed with toString and the
        // name, identifies where the commands came from.
        PlotGraph.AddStrVar("_SHAPE_",m_name);
        PlotGraph.ExecuteCommand(command, toString()+"."+m_name+":"+label+" event");
    }
}
