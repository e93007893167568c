package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  flow shape: a pivot and a list of points.
 */

public class Shape_Flow implements ShapableGraph{
    
    private String m_name = "";
    private boolean m_invert = false;
    private Color m_color_inverted = Color.white;

    private int m_type = 0;
    private PointClick m_point_draged = null; 
    private int m_index_moving = -1;
    private int m_radio_pivot = 14;
    private boolean m_moving_clic = true;
    private boolean m_moving_pressed = false;
    private boolean m_moving_released = false;
    private boolean m_moving_drag = false;
    
    // events enabled.
    
    private boolean m_proc_enabled = true;
    private boolean m_procselected_enabled = true;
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
    private boolean m_invisible = false;
    private boolean m_fill_pivot = true;
    private boolean m_pivot_t = false;
    private String m_moving_control_command_pressed = "";
    private String m_moving_control_command_released = "";
    private String m_moving_control_command_clic = "";
    private String m_moving_control_command_drag = "";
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
    private Hashtable m_HProc = new Hashtable<>();
    private Hashtable m_HProcSelected = new Hashtable<>();
    private Hashtable m_HLabels = new Hashtable<>();
    private Hashtable m_HCsize = new Hashtable<>();
    private Hashtable m_HCcolors = new Hashtable<>();
    private Hashtable m_HImages = new Hashtable<>();
    private Hashtable m_HEventEnabled = new Hashtable<>();
    private boolean m_pivot_inverse = false;
    private boolean m_font_bol = true;
    private boolean m_arrover = true;
    private boolean m_control_enabled = false;
    private boolean m_image_visible = true;
    private boolean m_label_visible = false;
    private boolean m_index_visible = false;
    private boolean m_autopoint = true;
    private boolean m_area_visible = false;
    private boolean m_flow_visible = true;
    private boolean m_fill_arrow = true;
    private boolean m_move_enabled = true;
    private boolean m_moving_control_enabled = true;
    private boolean m_cicle_enabled = true;
    private boolean m_drag_enabled = true;
    private boolean m_clabels_visible = true;
    private boolean m_enabled = true;
    private boolean m_pivot_visible = true;
    private boolean m_visible = true;
    private boolean m_mouse_inside = false;
    private boolean m_new_enter = true;
    private boolean m_new_exit = false;
    private boolean m_fill_empty = true;
    private boolean m_cicle_img_visible = true;
    private boolean m_solid_area = false;
    private PointClick m_master = new PointClick(0.0, 0.0, false);
    private Color m_color = Color.red;
    private Color m_ccolor = Color.lightGray;
    private Color m_pcolor = Color.white;
    private Color m_acolor = Color.black;
    private int m_step = 1;
    private int m_wide = 1;
    private int m_img_actual_index = 0;
    private int m_arrow_type = 1;
    private String m_label = "";
    private String m_varx = "_X_";
    private String m_vary = "_Y_";
    private String m_vari = "_I_";
    private Vector m_Vpoint = new Vector<>();
    private ShapeImage m_image = null;
    boolean m_no_move = true;
    
    
    public  void ResetCicleImage(){
        m_img_actual_index = 0;
        ExecuteCicleCommand();
    }
    
    
    /**
     *  ad step a index and return new active index. the number start with 1, but the index 0
     */
    public  int NextStep_CicleImage(int step){
        // The sign of step is dropped, so a negative step still advances forward.
        m_img_actual_index = m_img_actual_index + Math.abs(step);
        // Wraps to index 0 rather than clamping, so a step larger than the point count always
        // lands back on the first image. Example: 4 points, index 3, step 2 gives 5, which wraps
        // to 0.
        if(m_img_actual_index >= m_Vpoint.size()){
            m_img_actual_index= 0;               
        }
        ExecuteCicleCommand();
        // Returned as a 1-based number, while m_img_actual_index stays 0-based.
        return m_img_actual_index + 1;
    }
    
    /**
     * a command: set image point index, if image is "" then delete image, number index start by 1
     */
    public void SetImage(int index , String img_src , double width , double height){
        // The upper bound is size(), not size()-1, because index 0 is the pivot and the points are
        // numbered from 1.
        if(index < 0 || index > m_Vpoint.size()){
             PlotGraph.SetError(GetTypeName() + ":" + 
                                m_name + ":Command error, the point index not valid:" + 
                                index);
             return;
         }
        PointClick obj = Getobj(index);    
        // Any old image on this point is removed first, so an empty img_src clears the image and a
        // new one replaces it.
        if(m_HImages.containsKey(obj)){
            m_HImages.remove(obj);
        }
        
        if(img_src.trim().length() == 0) return;
        
        ShapeImage i = new ShapeImage(img_src , 0.0 , 0.0 , width , height, null);
        // An error raised while building the image leaves the point with no image, since the old
        // one is already gone.
        if(PlotGraph.HasTopError() || i== null) return;
        
        m_HImages.put(obj , i);
    }
    
    /**
     * Add special command, execute when delta move,  format: index = @x@y axis
     */
    public void AddProcTraslate(int index , String name){
        
        if(name.trim().length() == 0) return;
 
        // '#' in the command text stands for a line break.
        String act = name.replace('#', '\n');
        
        if(index < 0 || index > m_Vpoint.size() ){
           PlotGraph.SetError(GetTypeName() + ":" + 
                                m_name + ":Command error, the point index not valid:" + 
                                index);
            return;   
        }
        PointClick obj;
        // Index 0 keys the command on the pivot object itself.
        if(index == 0) obj = m_master;
        else obj = Getobj(index);

        if(m_HProc.containsKey(obj)){
            // A second command for the same point is appended after the earlier one on a new line
            // rather than replacing it.
            act = ((String) m_HProc.remove(obj)) + "\n" + act;
        }

        m_HProc.put(obj , act);
    }
    
    /**
     *  paint the labels of the points, after macro replacement with the point coordinates.
     */
    private void PaintCLabels(Graphics g){
        if(m_clabels_visible == false) return;
        PointClick p;
        
        g.setColor(Color.black);
        
        Enumeration e = m_HLabels.keys();
        
        while(e.hasMoreElements()){
            p = (PointClick) e.nextElement();
            int dx = PlotGraph.GetDx(p.X());
            int dy = PlotGraph.GetDy(p.Y());
            // The point's coordinates are published as the m_varx and m_vary variables before
            // macro replacement, so each label can refer to its own position.
            PlotGraph.SetVariable(m_varx , p.X());
            PlotGraph.SetVariable(m_vary , p.Y());
            String s = (String) m_HLabels.get(p);
            String msg = PlotGraph.RMacros(s);
            // If macro replacement fails, the raw label text is drawn instead.
            if(PlotGraph.HasTopError()) msg = s;
            g.drawString(msg, (dx +3) , (dy -3) );
        }
    }
    
    public String GetPointList(){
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
        if(!m_index_visible) return;
        g.setPaintMode();
        Enumeration e = m_Vpoint.elements();
        
        g.setColor(Color.black);
        for(int i = 0; i < m_Vpoint.size();i++){
            PointClick p =
                (PointClick) m_Vpoint.elementAt(i);
            int dx = PlotGraph.GetDx(p.X());
            int dy = PlotGraph.GetDy(p.Y());
            // Labels are 1-based to match the command numbering, with index 0 being the pivot.
            g.drawString("" +(i + 1),(dx - 5) , (dy + 4) );   
        }
    }
    
    
    
    /**
     * Calculate angle between two imagines points, separted by index1,index2 form pivot.
     */
    public double GetAngle(int pivot_index , int index1 , int index2 , boolean degrees){
        
        int index_P3 = pivot_index;
        // GetPoint uses the same numbering as SetPoint, where 0 is the pivot and the points start
        // at 1. Any missing point gives a result of 0 with no error set here.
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
        
        // If either vector has zero length the angle is undefined. An error is set and 0 is
        // returned.
        if(norm2 * norm1 == 0.0){
            PlotGraph.SetError(GetTypeName() + " " +  m_name +
                                ": angel imposible, one segement is zero!");
            return angle;
        }
        
        // This is the dot product divided by the product of the norms. The result is the unsigned
        // angle, from 0 to pi radians.
        angle = Math.acos( (x1 * x2 + y1 * y2) / (norm1 * norm2));
        if(degrees)
            angle = angle * (180.0 / Math.PI);
        
        return angle;
    }
    
    /**
     * a control command
     */
    void Locate(int index , double x , double y){
        if(m_Vpoint.isEmpty() == true) return;
        if(index <0 || index >=  m_Vpoint.size()){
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
            // (n-1)th stored point. Only indexes below the point count pass the range check above,
            // so the last point cannot be chosen here.
            index --;
            PointClick a = (PointClick) m_Vpoint.elementAt(index);
            ax = a.X();
            ay = a.Y();
        }
        // The whole shape is shifted by the offset that brings the chosen point onto (x, y).
        // Example: the chosen point is at (2,3) and the target is (5,1), so every point moves by
        // (3,-2).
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
        return this.getClass().getName();
    }
    
    
    /**
     * get the point of index, index = 0 is the pivot.
     */
    private PointClick Getobj(int index){
        if(index < 0 || index > m_Vpoint.size()){
             PlotGraph.SetError(GetTypeName() + ":" + 
                                m_name + ":Command error, the point index not valid:" +
                                index);
            return null;
        }
        // Index 0 always returns the pivot. Indexes 1 to size() map to the stored points at size-1
        // offsets, which is why size() itself passes the range check above.
        if(index == 0) return m_master;
        index --;
        return (PointClick) m_Vpoint.elementAt(index);
    }
    
    /**
     * return virtual rectangle.
     */
    public Double [] GetBounds(){
        // The screen rectangle around the points is converted back to logical coordinates, so the
        // result is x, y, width and height in the plot's logical units.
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
        // Cls runs first so the four corners below replace any existing points instead of being
        // appended.
        Cls();
        // The pivot is placed at the centre. y - height/2 shows the rectangle extends downward
        // from the corner, so (x,y) is the top-left corner when y grows upward.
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
        if( axis == false ){  // cambie arriba a abajo.
            double [] orig = GetPoint(1);
            for(int j = 1; j < m_Vpoint.size(); j++){
                // The index passed to GetPoint is 1-based and counts from the first point, not the
                // pivot. The loop moves each point down one place, and the saved first point ends
                // up in the last place.
                double [] zw = GetPoint(j + 1);
                SetPoint(j , zw[0], zw[1]);
            }
            SetPoint(m_Vpoint.size() , orig [0] , orig [1]);
        }else{  // cambie abajo arriba.
           double [] orig = GetPoint(m_Vpoint.size());
           // Walks from the last place down to 2 so each point is copied into the slot above it
           // before that slot is overwritten.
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
        if(index < 0 || index > m_Vpoint.size()){
             PlotGraph.SetError(GetTypeName() + ":" + 
                                m_name + 
                                ":command error, index not valid:" + index);
            return;
        }
        if(index == 0){
            SetPivote(x,y);
            // The translate commands run after the coordinates are stored, so they see the new
            // position. They receive the same 1-based index the caller passed.
            ExecProcTranslate(0,x,y);
            return;
        }
        index--;        
        PointClick act = (PointClick) m_Vpoint.elementAt(index);
        act.SetCoor(x,y);
        // Converted back to the caller's 1-based index before the commands run.
        ExecProcTranslate(index+1,x,y);
    }
}
