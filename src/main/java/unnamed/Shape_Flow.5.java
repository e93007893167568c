package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Shape_Flow implements ShapableGraph{
//  Fields
    private String m_name="";

//  Variables 

    private PointClick m_point_draged=null;
    private int m_index_moving=-1;

    private int m_radio_pivot=14;

    private boolean m_moving_clic=true;
    private boolean m_moving_pressed=false;
    private boolean m_moving_released=false;
    private boolean m_moving_drag=false;

    private boolean m_proc_enabled=true;

    private boolean m_clicout_enabled=true;
    private boolean m_exitplane_enabled=true;

    private String m_moving_control_command_pressed="";
    private String m_moving_control_command_released="";
    private String m_moving_control_command_clic="";
    private String m_moving_control_command_drag="";

    private String m_drag_command="";
    private String m_clic_command="";
    private String m_moveout_command="";
    private String m_clicout_command="";
    private String m_pressedout_command="";
    private String m_releasedout_command="";
    private String m_proc_command="";
    private String m_enter_command="";
    private String m_exit_command = "";
    private String m_enterplane_command = "";
    private String m_exitplane_command = "";
    private String m_pressed_command = "";
    private String m_cicle_command = "";


    private Hashtable m_HProc= new Hashtable ();
    private Hashtable m_HLabels= new Hashtable ();
    private Hashtable m_HCsize= new Hashtable ();
    private Hashtable m_HCcolors= new Hashtable ();
    private Hashtable m_HImages= new Hashtable ();

    private Hashtable m_HEventEnabled= new Hashtable ();
    private boolean m_pivot_inverse=false;

    private boolean m_control_enabled=false;
    private boolean m_cicle_enabled=true;//cicle procses enebled
    private boolean m_drag_enabled=true;//is drag event commands enabled?

    private boolean m_cicle_img_visible=true;//cicle img visible

    private PointClick m_master=new PointClick( 0,0,false);//master circlecontrole

    private Color m_ccolor=Color.lightGray;

    private int m_img_actual_index=0;//actual image index

    private String m_varx="_X_";
    private String m_vary="_Y_";
    private String m_vari="_I_";

    private Vector m_Vpoint= new Vector ();
    private ShapeImage m_image=null;//circle images

//  Container Methods

        public double[] GetPoint(int index){
            //---------------------------
            // Return the point selected
            //---------------------------
            if( index<0|| index> m_Vpoint.size() ){
                PlotGraph.SetError(GetTypeName()+":"+m_name+":"+"command error, index not valid:"+ index);
                return null;
            }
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
        // A zero-length segment has no direction, so it reports an error and returns 0.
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
        // The origin itself has no angle and returns 0 without an error.
        if( p[0]==0.0 && p[1]==0.0 )return 0.0;
        return PlotGraph.CompleteAngle(p[0],p[1],degrees);
    }

    /**
     * An entry under the key event+index means the event is disabled for that point, so enabling
     * only removes the key. For example, "select3" disables select on point 3.
     */
    public boolean SetEnabledEvent(String event,int index,boolean enabled){
        //---------------------------------
        // Enable/disable event for point
        //---------------------------------
        if( index<0 || index>m_Vpoint.size() ){
            PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
            return false;
        }
        PointClick p=Getobj(index);
        String key=event+index;
        if( m_HEventEnabled.containsKey(key) )m_HEventEnabled.remove(key);
        if( !enabled )m_HEventEnabled.put(key,p);
        return true;
    }

    /**
     * For index 0 this sets the master radius, which is also the default radius of every point
     * without its own size. For other indices, a radius of 0 removes the per-point size so the
     * default applies again.
     */
    public void SetControlSize(int index,int radio){
        //---------------------------------
        // Size of circle control, 0 = default
        //---------------------------------
        if( index<0 || index>m_Vpoint.size() ){
            PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
            return;
        }
        if( index==0 ){//master control
            m_radio_pivot=radio;
            return;
        }
        PointClick p=Getobj(index);
        // Sizes are keyed by the PointClick object, so a point keeps its size even if other points
        // are deleted and its index shifts.
        if( m_HCsize.containsKey(p) )m_HCsize.remove(p);
        if( radio==0 )return;
        m_HCsize.put(p,new Integer(radio));
    }

    /**
     * Builds a regular n-gon approximating a circle, starting at angle 0. For example, n=10 gives
     * a step of 36 degrees. Vertices are truncated to int pixels, so the shape may sit up to one
     * pixel inside the true circle.
     */
    private Polygon GetPolygonCircle(int x,int y,int radio,int n){
        //---------------------------------
        // Polygon with n vertices on circle
        //---------------------------------
        Polygon p=new Polygon();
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

        if( m_point_draged==m_master && actionId==7 ){
            m_point_draged=null;
            m_index_moving=-1;
        }

        // The hit area is a 10-vertex polygon, not a true circle, with the master radius
        // m_radio_pivot.
        Polygon p=GetPolygonCircle( PlotGraph.GetDx( m_master.X() ) ,
                                    PlotGraph.GetDy( m_master.Y() ) ,
                                    m_radio_pivot,10 );
        //Opers with m_master--------------------
        if( p.contains(xm,ym) && m_point_draged==null ){
            if( actionId==2 )Locate(0,dx,dy);
            if( actionId==2 )ExecProcTranslate(0,dx,dy);
            if( actionId==3 )ExecProcSelected(0,m_master.X(),m_master.Y());

            if( actionId==3 && m_moving_clic ){
                ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),1);
            }else if( actionId==2 && m_moving_drag ){
                ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),2);
            }else if(actionId==6 ){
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


    /**
     * Returns the indices of every control whose circle contains the plot point, 1-based for list
     * points and 0 for the master, which is tested last. It returns null rather than an empty
     * array when nothing is hit.
     */
    public Double[] InWhich_is_the_Point(double dx,double dy){
//--------------------------------------------------------------
//Function determines the point in which ïn-or is the point dx,dy
//--------------------------------------------------------------
        int xm=PlotGraph.GetDx(dx);
        int ym=PlotGraph.GetDy(dy);
        Enumeration en=m_Vpoint.elements();
        // The array is sized for every point plus the master and then trimmed to the hit count c.
        Double res[] = new Double[m_Vpoint.size()+1];
        int c=0;
        for(int k=0;k<m_Vpoint.size();k++){
            PointClick p=(PointClick)m_Vpoint.elementAt(k);
            int x=PlotGraph.GetDx( p.X() );
            int y=PlotGraph.GetDy( p.Y() );
            int radio=m_radio_pivot;
            String s= "" + (k+1) ;
            if( m_HCsize.containsKey(s ) ){
                radio=((Integer)m_HCsize.get(s ) ).intValue();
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
            m_point_draged.SetCoor(dx,dy);
            ExecProcTranslate(m_index_moving+1,dx,dy);
            if( m_moving_drag ){
                ExecuteMovingControlCommand(m_index_moving+1,dx,dy,2);
            }
            return true;
        }

        // A release drops the grab but does not return, so the released-command code below can
        // still run for the control under the mouse.
        if( m_point_draged!=null && actionId==7 ){
            m_point_draged=null;
            m_index_moving=-1;
        }

        Enumeration en=m_Vpoint.elements();
        if( !m_pivot_inverse ){
            // The points are tested from last to first because this mode paints them first to
            // last. The control drawn on top therefore wins the hit, and only one control handles
            // each mouse event.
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
     * Any type other than 1 to 4 is ignored silently.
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

    /**
     * The Add* methods append to the existing command on a new line, while the Set* methods
     * replace it.
     */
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

    /**
     * Runs only when enabled and non-empty. It exposes the current cycle position as the 1-based
     * _I_ and its coordinates as _X_ and _Y_ before executing.
     */
    public void ExecuteCicleCommand(){
        //----------------------------------
        // Execute command cicle position
        //----------------------------------
        if( !m_cicle_enabled )return;

        if( m_cicle_command.trim().equals("") )return;

        PlotGraph.SetVariable(m_vari,m_img_actual_index+1);
        double p[]=GetPoint( m_img_actual_index+1 );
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
     * Moves the cycle position to the last point and runs the cycle command there. For example,
     * with 5 points the index becomes 4 and _I_ becomes 5.
     */
    public int LastCiclePosition(){
        //--------------------------
        // last cicle position
        //--------------------------
        m_img_actual_index=m_Vpoint.size()-1;
        ExecuteCicleCommand();
        return m_img_actual_index;
    }

    /**
     * The first point added also places the master pivot at that point.
     */
    public void AddPoint(double dx,double dy){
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
            // An evaluation error stops processing, but deletions already made are kept.
            if( PlotGraph.LookForErrorJep() )break;
            // Indices are 1-based. An invalid index aborts the rest of the list and keeps earlier
            // deletions.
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
     * Removes all points and their per-point data. The master position and the enabled-event table
     * are left unchanged.
     */
    public void Cls(){
        m_Vpoint.removeAllElements( );
        ( (Hashtable)m_HProc ).clear();
        ( (Hashtable)m_HLabels ).clear();
        ( (Hashtable)m_HImages ).clear();

        ( (Hashtable)m_HCcolors ).clear();
        ( (Hashtable)m_HCsize ).clear();

    }

    /**
     * Scales every point and the master about the origin.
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

    /**
     * Draws the cycle image at the current cycle point, offset by half the image width and height
     * from that point.
     */
    private void PaintCicleImages(Graphics g){
        if( !m_cicle_img_visible || m_Vpoint.size()==0 || m_image==null )return;
        PointClick p=null;
        try{
            p=(PointClick)m_Vpoint.elementAt( m_img_actual_index );
        }catch(Exception ex){
            p=(PointClick)m_Vpoint.elementAt( 0 );
        }
        double dx=p.X()-m_image.GetW()/2.0 ;
        double dy=p.Y()+m_image.GetH()/2.0 ;
        m_image.SetCoor(dx,dy);
        m_image.PaintShape(g);
    }

    /**
     * Images are painted even when controls are disabled. Each control uses its own color and size
     * if set, otherwise m_ccolor and m_radio_pivot.
     */
    public void PaintAllControls(Graphics g){
        //--------------------------
        //Paint all controls in list
        //--------------------------
        PaintImages( g);

        if( !m_control_enabled )return;
        if( m_Vpoint.size()==0 )return ;

        // Inverse mode paints last to first, so the first point ends up on top, matching the
        // first-to-last hit test in MoveControl.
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
