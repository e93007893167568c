package unnamed;

import java.awt.Color;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A scriptable point set with a main pivot (m_master) and many display and event flags.
 * ParseCommand is its command interface: each operation word selects one branch, and errors and
 * notices are reported through PlotGraph rather than thrown.
 */
public class flow
implements QueenLoadable {
   private String       m_name="";
   /**
    * Default control size, changed by "psize * n" and never set below 4 through that command.
    */
   private int          m_radio_pivot=14;
   private boolean      m_moving_clic=true;
   private boolean      m_moving_pressed=false;
   private boolean      m_moving_released=false;
   private boolean      m_moving_drag=false;
   private boolean      m_proc_enabled=true;
   private boolean      m_procselected_enabled=true;
   private boolean      m_traslate_enabled=true;
   private boolean      m_clicout_enabled=true;
   private boolean      m_moveout_enabled=false;
   private boolean      m_dragout_enabled=false;
   private boolean      m_pressedout_enabled=false;
   private boolean      m_releasedout_enabled=false;

   private boolean      m_clic_enabled=true;
   private boolean      m_enter_enabled=true;
   private boolean      m_exit_enabled=true;
   private boolean      m_enterplane_enabled=true;
   private boolean      m_exitplane_enabled=true;
   private boolean      m_pressed_enabled=true;
   private boolean      m_released_enabled=true;

   
   private boolean      m_invisible=false;
   private boolean      m_fill_pivot=true;
   private boolean      m_pivot_t=false;

   /**
    * Per-index translate procedures. They are cleared as a whole by clscmd with "*".
    */
   private Hashtable    m_HProc=new Hashtable();
   /**
    * Per-index selection procedures. They are cleared with the translate table.
    */
   private Hashtable    m_HProcSelected=new Hashtable();

   private Hashtable    m_HLabels=new Hashtable();
   private Hashtable    m_HCsize=new Hashtable();
   private Hashtable    m_HImages=new Hashtable();
   /**
    * Per-index enable state written by SetEnabledEvents. Only clscmd with "*" empties it.
    */
   private Hashtable    m_HEventEnabled=new Hashtable();

   private boolean      m_pivot_inverse=false;
   private boolean      m_font_bol=true;
   private boolean      m_arrover=true;

   private boolean      m_control_enabled=false;
   private boolean      m_image_visible=true;
   private boolean      m_label_visible=false;
   private boolean      m_index_visible=false;

   private boolean      m_autopoint=true;
   private boolean      m_area_visible=false;
   private boolean      m_flow_visible=true;

   private boolean      m_fill_arrow=true;
   private boolean      m_move_enabled=true;
   private boolean      m_moving_control_enabled=true;
   private boolean      m_cicle_enabled=true;
   private boolean      m_drag_enabled=true;
   private boolean      m_clabels_visible=true;

   private boolean      m_enabled=true;
   private boolean      m_pivot_visible=true;
   private boolean      m_visible=true;

   private boolean      m_fill_empty=true;
   private boolean      m_cicle_img_visible=true;
   private boolean      m_solid_area=false;

   /**
    * Main pivot. getp and getmpivot expose it as point index 0.
    */
   private PointClick   m_master=new PointClick(0.0,0.0,false);

   private Color        m_color=Color.red;
   private Color        m_ccolor=Color.lightGray;
   private Color        m_pcolor=Color.white;
   private Color        m_acolor=Color.black;

   /**
    * Step and width are kept at 1 or more by their commands.
    */
   private int          m_step=1;
   private int          m_wide=1;
   /**
    * Arrow type, kept between 1 and 5 by the type command.
    */
   private int          m_arrow_type=1;


   private String       m_label="";
   /**
    * Names of the script variables that receive event coordinates before a handler runs.
    */
   private String       m_varx="_X_";
   private String       m_vary="_Y_";

   
   /**
    * The point list. The count command reports its size.
    */
   private Vector       m_Vpoint=new Vector();
   private ShapeImage   m_image=null;



   // Parses a command line "<name> <operation> [arguments]" and runs the operation;
   // errors and notices are reported through PlotGraph.
   public boolean ParseCommand(String df) {
     // Every operation starts from a line of at least two space-separated words. The first is the
     // object name and the second is the operation. With fewer words, nextToken throws
     // NoSuchElementException before any check here runs.
     StringTokenizer st=new StringTokenizer(df," ");
     // The name is macro-expanded, but it is only used to build some of the error messages.
     // Dispatch never depends on it.
     String id1=PlotGraph.RMacros(st.nextToken());
     String ttt=st.nextToken();

     // Operation words are matched case-insensitively. They are tried in order, and the first
     // match returns, so a word appearing twice would only ever reach the earlier branch.
     if(ttt.equalsIgnoreCase("set")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      // The numeric argument to GetTheRestOfTheString matches the number of leading words consumed
      // by the branch: 2 after "name set", 3 after "name op sub", 4 after "name op sub n". Adding
      // a word to a syntax means raising that number, or the extra word leaks into the text passed
      // on.
      df=PlotGraph.GetTheRestOfTheString(df,2);
      SetUpInstance(df,false);
      return true;
     }

     if(ttt.equalsIgnoreCase("about")) {
      if(st.hasMoreTokens()) {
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
      // Without arguments the draw range defaults to 1 and 2.
      int i0=1;
      int i1=2;

      if(st.hasMoreTokens()) {
       // Indices go through a cast and then abs. The cast truncates toward zero, so -2.7 becomes
       // -2 and then 2; 0.9 becomes 0.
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

      // GetDraws returns flat x,y pairs. Halving the length gives the point count, so 10 values
      // mean 5 points.
      Double D[]=PlotGraph.GetDraws(i0,i1,true);
      
      if(PlotGraph.HasTopError()) {
       return true;
      }

      if(D==null) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not draws on the plane or index draw is out of range: "+ttt);
       return true;
      }

      if(st.hasMoreTokens()) {
       // A trailing variable name receives the point count instead of a notice being shown.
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

      // When the count word is missing, 10 points are used.
      int numpoint=10;
      if(st.hasMoreTokens()) {
       numpoint=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) return true;
      }

      // After abs only zero can reach this check in normal use, for example a count of 0.4, which
      // truncates to 0.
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
      
      SetRectanglePoints(x0,y0,w,h);
      return true;
     }

     // flowup passes true whenever any word follows, whatever that word is, and false when none
     // does.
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
      double x0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double y0=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double w=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      double h=PlotGraph.Eval(st.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;

      // setran uses the same default of 10 and the same zero check as setaround.
      int rand_number=10;
      if(st.hasMoreTokens()) {
       rand_number=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep()) return true;
      }

      if(rand_number<=0) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, point number no valid: "+ttt);
       return true;
      }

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
      
      SetPivote(x0,y0);
      return true;
     }

     if(ttt.equalsIgnoreCase("getmpivot")) {
      if(st.hasMoreTokens()) {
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
      // The points are taken from the plane with argument 0. A null result, meaning no points, is
      // reported as an error rather than clearing the set.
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
      // Trace point styles map to: coor=1, str=2, sdot=3, dot=4. Without a style word, coor is
      // used.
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
       // The filter is everything from the fourth word, so it may contain spaces. It defaults to
       // "*".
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

     if(ttt.equalsIgnoreCase("getarray")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String ids=st.nextToken();
      // The optional filter is a single word, unlike trace, and defaults to "*".
      String ex="*";
      if(st.hasMoreTokens()) {
       ex=st.nextToken();
      }

      Double A[]=GetpPackedPoints(ex);
      if(A!=null) {
       PlotGraph.AddArray(ids,A);

       if(st.hasMoreTokens()) {
        // The count is half the array length, because the array holds x,y pairs.
        PlotGraph.SetVariable(st.nextToken(),(A.length)/2);
       }
       else {
        PlotGraph.SetNotice(GetTypeName()+"  "+m_name+":zone point number in array->"+((A.length)/2));
       }
      }
      else {
       // When no points match, the count variable is still set, to 0, so scripts can test it.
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
      
      String ids=PlotGraph.GetTheRestOfTheString(df,2);
      DeletePoint(ids);
      return true;
     }


     if(ttt.equalsIgnoreCase("angle")) {
      if(st.countTokens()<4) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }
      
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

      // Only "deg" and "rad" are accepted. Anything else is an error, and no variable is set.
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

      // The segment angle is folded into the range below 180, so a direction of 225 degrees is
      // reported as 45. Segments (a,b) and (b,a) then give the same value.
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

      // Index 0 means the main pivot m_master. Indices from 1 up are looked up with GetPoint.
      if(x==0) {
       dPoint[0]=m_master.X();
       dPoint[1]=m_master.Y();
       mpt="main pivote:";
      }
      else {
       // GetPoint reports bad indices through PlotGraph, so the top error is checked before dPoint
       // is used.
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

     if(ttt.equalsIgnoreCase("bound")) {
      // Bounds default to zero when GetBounds returns null. An empty set therefore yields 0,0,0,0
      // and no error.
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

      // Up to four variable names receive x, y, w and h in that order. Missing names simply skip
      // the later values.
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
      // Unlike the other index arguments, locate keeps the sign of the evaluated index.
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
      
      // A single factor scales both axes equally. For example, "scale 2" gives Sx=Sy=2.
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

     // activeon sets m_invisible to true, and activeoff sets it back to false.
     if(ttt.equalsIgnoreCase("activeon")) {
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

     // Each sub-option changes one thing and returns. An unknown sub-option is an error, and the
     // label stays as it was.
     if(ttt.equalsIgnoreCase("label")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+ttt);
       return true;
      }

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
       // The label text is everything from the fourth word, trimmed and macro-expanded.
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

       // "*" clears all per-index labels. A single index is cleared by setting an empty label.
       if(cm.equals("*")) {
        m_HLabels.clear();
        return true;
       }

       int n=(int)Math.abs(PlotGraph.Eval(cm));
       
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }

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

       // Per-index label text starts at the fifth word. Unlike label text, it is neither trimmed
       // nor macro-expanded here.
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

       // One image is removed by assigning an empty file name with zero scale.
       SetImage(n,"",0.0,0.0);
       return true;
      }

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
        // Scale factors are taken as absolute values and default to 1.0 when omitted.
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

      // A non-null result is stored as an array under VN, and its length is the number of pivots
      // containing the point. A null result stores no array, and the count variable gets 0.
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

     // Turning control on also switches off automatic points and shows indices. controloff
     // restores both.
     if(ttt.equalsIgnoreCase("controlon")) {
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

      m_step=Math.abs((int)PlotGraph.Eval(st.nextToken()));
      if(PlotGraph.LookForErrorJep()) {
       return true;
      }

      // A step of 0 is replaced by 1. Negative inputs were already made positive, so the stored
      // step is never below 1 unless abs overflows.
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

      // The width has the same floor of 1 as step.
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

      // Arrow types are limited to 1 to 5. Out-of-range values leave m_arrow_type unchanged.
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

      String ids=PlotGraph.RMacros(st.nextToken());
      // The colour is everything from the fourth word on, so colour specifications containing
      // spaces survive.
      String kolor=PlotGraph.GetTheRestOfTheString(df,3);
      
      // "*" sets m_ccolor. Index 0 within a list sets m_pcolor, and any other index colours just
      // that control.
      if(ids.equals("*")) {
       m_ccolor=PlotGraph.GetTheColor(kolor,PlotGraph.GetTheColor());
       return true;
      }
      
      // The id list goes through ExpandInterval first, then is split on commas, spaces and
      // newlines. Each resulting word is evaluated as an expression and taken as an absolute
      // integer index.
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

      // Sizes below 4 are raised to 4. For example, "psize 2 1" stores 4 for control 2.
      if(size_<4) size_=4;

      // "*" drops every per-control size and sets the shared default m_radio_pivot. That default
      // starts at 14.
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
       SetControlSize(x,size_);
       
      }
      return true;
     }

     // The main pivot and the label are shown and hidden together.
     if(ttt.equalsIgnoreCase("mpivoton")) {
      m_pivot_visible=true;
      m_label_visible=true;
      return true;
     }

     if(ttt.equalsIgnoreCase("mpivotoff")) {
      m_pivot_visible=false;
      m_label_visible=false;
      return true;
     }


     // isin and contain are the same operation. The result variable gets 1.0 or 0.0.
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
      if(IsInside(X,Y)) {
       actual_result=1;
      }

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


      // In enabled, traslate always goes through SetEnabledEvents, even for "*". In disabled, "*"
      // sets m_traslate_enabled instead.
      if(T.equalsIgnoreCase("traslate")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
       }
       String PT=PlotGraph.RMacros(st.nextToken());
       SetEnabledEvents(T,PT,true);
       return true;
      }

      if(T.equalsIgnoreCase("select")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+ttt);
        return true;
       }
       String PT=PlotGraph.RMacros(st.nextToken());
       // "*" toggles selection procedures globally. Any other word toggles only the entries named
       // by that word.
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
       
       // pivot sub-words switch how the pivot responds to clic, drag, pressed or released. "*"
       // switches the whole moving control.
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
        m_moving_control_enabled=true;
       }
       else {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, option not valid in operation "+ttt+":"+T);
        return true;
       }
       
       return true;
      }
      
            
      // "*" alone enables or disables the object as a whole through m_enabled. The individual
      // event flags are left as they are.
      if(T.equalsIgnoreCase("*")) {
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

      // cmd is read but not used by clscmd. Every clear passes an empty string.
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

       // "*" empties the whole per-index translate table. Otherwise only index n is set to an
       // empty command.
       if(cm.equals("*")) {
        m_HProc.clear();
        return true;
       }

       // No LookForErrorJep follows this Eval, unlike the setcmd and addcmd counterparts.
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


      // "*" clears every single-event handler, all four pivot slots (1 to 4) and the three tables
      // of per-index procedures and enable states. Slots added to the pivot mapping must also be
      // cleared here.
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

     

     // Most exec sub-operations take X and Y and write them into the variables named by m_varx and
     // m_vary before running the stored handler. The handler text can then read the coordinates,
     // "_X_" and "_Y_" by default. Set order matters: the variables must exist before Execute...
     // runs.
     if(ttt.equalsIgnoreCase("exec")) {
      if(st.countTokens()<1) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String oper=ttt;
      ttt=st.nextToken();

      // cmd is computed but not read in the exec branch. The handlers run what was stored earlier
      // by setcmd or addcmd.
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

       ExecuteEnterCommand();
       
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


      // The pivot event word maps to a slot: clic=1, drag=2, pressed=3, released=4. The same
      // mapping is used by clscmd, setcmd and addcmd, and it must stay identical in all four
      // places.
      if(ttt.equalsIgnoreCase("pivot")) {
       if(st.countTokens()<2) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       String T=PlotGraph.RMacros(st.nextToken());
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

       // The point lookup comes after the slot is validated, so an unknown event word is reported
       // before any index error.
       double point[]=GetPoint(n);
       if(PlotGraph.HasTopError()) {
        return true;
       }

       ExecuteMovingControlCommand(n,point[0],point[1],P);

       return true;
      }


      // With only an index, the coordinates of point n are used. With an index plus two values,
      // those values are used instead. A single extra value is rejected as too few parameters.
      if(ttt.equalsIgnoreCase("traslate")) {
       if(st.countTokens()<1) {
        PlotGraph.SetError(GetTypeName()+"  "+id1+" command error, not enough parameters:"+oper);
        return true;
       }

       int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));

       if(PlotGraph.HasTopError()) {
        return true;
       }

       // hasMoreTokens then countTokens<2 means exactly one trailing word is an error, while zero
       // or two-or-more are accepted.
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

        ExecProcSelected(n,dim[0],dim[1]);
       }
       else {
        double dim[]=GetPoint(n);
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
      
      // setcmd replaces the handler and trims the text. addcmd further down hands over the rest of
      // the line without trim.
      if(ttt.equalsIgnoreCase("clic")) {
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
       // The command text starts at the fourth word, after "setcmd pivot <event>".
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
      
       // The index is the fourth word, so the procedure text starts at index 4.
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

    // addcmd requires two more words: the event and at least one word of command. setcmd only
    // requires the event and can store an empty command.
    if(ttt.equalsIgnoreCase("addcmd")) {
      if(st.countTokens()<2) {
       PlotGraph.SetError(GetTypeName()+"  "+m_name+": command error, not enough parameters for the operation: "+ttt);
       return true;
      }

      String oper=ttt;
      ttt=st.nextToken();
      
      if(ttt.equalsIgnoreCase("clic")) {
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
      ttt=st.nextToken();
      
      if(ttt.equalsIgnoreCase("on")) {
       m_cicle_img_visible=true;
       return true;
      }

      // The next and back steps keep their sign and are not made absolute, so a negative step is
      // passed through.
      if(ttt.equalsIgnoreCase("next")) {
             int step=1;

             if(st.hasMoreTokens()) {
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


      // cls drops the cycling image reference altogether.
      if(ttt.equalsIgnoreCase("cls")) {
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

       // The position is made non-negative before SetCicleImageAt.
       int n=(int)Math.abs(PlotGraph.Eval(st.nextToken()));
       
       if(PlotGraph.LookForErrorJep()) {
        return true;
       }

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

     // An operation word that matched no branch ends here as an error, and the object is left
     // unchanged.
     PlotGraph.SetError(GetTypeName()+"  "+m_name+":command error, operation does not exist:"+ttt);
     return true;
    }




 }
