package unnamed;

import java.awt.Color;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A shape built from a list of points with a main pivot, driven by script commands. It keeps
 * display flags, per-control tables and event handler settings.
 */
public class Shape_Flow implements  ShapableGraph
{
 private String m_name = "";
 private boolean m_visible = true;
 private boolean m_enabled = true;
 private PointClick m_master = new PointClick(0.0, 0.0, false);
 private Color m_color = Color.red;
 private int m_step = 1;
 private int m_wide = 1;
 private int m_arrow_type = 1;
 /**
  * Default control radius. psize never sets it below 4.
  */
 private int m_radio_pivot = 14;
 private boolean m_area_visible = false;
 private boolean m_flow_visible = true;
 private boolean m_pivot_visible = true;
 private String m_label = "";
 private boolean m_pivot_t = false;
 private boolean m_fill_pivot = true;
 private boolean m_solid_area = false;
 private Color m_ccolor = Color.lightGray;
 private boolean m_fill_empty = true;
 private Color m_pcolor = Color.white;
 private Color m_acolor = Color.black;
 private boolean m_arrover = true;
 private boolean m_fill_arrow = true;
 private boolean m_autopoint = true;
 private boolean m_clabels_visible = true;
 private ShapeImage m_image = null;
 private boolean m_image_visible = true;
 private boolean m_label_visible = false;
 private boolean m_index_visible = false;
 private boolean m_cicle_img_visible = true;

 //propiedades requeridas para controlar pivotes
 private boolean m_control_enabled = false;
 /**
  * These tables store per-control data such as handlers, labels, sizes, images and enable flags.
  * They are keyed by control index.
  */
 private Hashtable m_HProc = new Hashtable();
 private Hashtable m_HProcSelected = new Hashtable();
 private Hashtable m_HLabels = new Hashtable();
 private Hashtable m_HCsize = new Hashtable();
 private Hashtable m_HImages = new Hashtable();
 private Hashtable m_HEventEnabled = new Hashtable();
 private boolean m_pivot_inverse = false;
 private boolean m_font_bol = true;

 //propiedades del driven
 private boolean m_move_enabled = true;
 private boolean m_drag_enabled = true;
 private boolean m_clic_enabled = true;
 private boolean m_enter_enabled = true;
 private boolean m_exit_enabled = true;
 private boolean m_enterplane_enabled = true;
 private boolean m_exitplane_enabled = true;
 private boolean m_pressed_enabled = true;
 private boolean m_released_enabled = true;
 private boolean m_cicle_enabled = true;
 private boolean m_traslate_enabled = true;
 private boolean m_procselected_enabled = true;
 private boolean m_moving_control_enabled = true;
 private boolean m_moveout_enabled = false;
 private boolean m_clicout_enabled = true;
 private boolean m_dragout_enabled = false;
 private boolean m_pressedout_enabled = false;
 private boolean m_releasedout_enabled = false;
 private boolean m_proc_enabled = true;
 /**
  * Only clic is on by default among the pivot moving events. drag, pressed and released have to be
  * enabled explicitly.
  */
 private boolean m_moving_clic = true,m_moving_pressed = false,m_moving_released = false,m_moving_drag = false;
//-----------------------------------------------------------------------------
 private boolean m_invisible = false;
//-----------------------------------------------------------------------------
 private Vector m_Vpoint = new Vector();
 /**
  * Script variable names that receive the event x and y before an exec handler runs.
  */
 private String m_varx = "_X_",m_vary = "_Y_";

 /**
  * Handles one script line aimed at this shape. It returns true whenever the line was dealt with,
  * including lines that ended with an error reported through PlotGraph.SetError. It returns false
  * only when a non-instance line has fewer than two words, so callers cannot use the return value
  * to detect command errors.
  */
 public boolean ParseCommand(StringTokenizer st_comm,String comm,boolean instance)
  {
    // On instance creation the whole line is the declaration. Its first word, with macros
    // resolved, becomes m_name, and the full line goes to SetUpInstance with the instance flag
    // set.
    if(instance)
     {
       // A declaration with no space is just the name, so substring is used only when more words
       // follow.
       if(comm.indexOf(' ')==-1)
           m_name=PlotGraph.RMacros(comm);
       else
           m_name=PlotGraph.RMacros(comm.substring(0,comm.indexOf(' ')));
       SetUpInstance(comm,true);
       return true;
     }
    // A blank line counts as handled, so empty script lines raise neither an error nor a false
    // return.
    if(comm.trim().length()==0)
       return true;

    StringTokenizer st=new StringTokenizer(comm," ");
    // Every command needs at least the object name and the operation word. With fewer words false
    // is returned and nothing else happens.
    if(st.countTokens()<2)
       return false;

    // The name token is consumed so that the next token is the operation. Most messages print
    // m_name, while a few print this token instead.
    String name=PlotGraph.RMacros(st.nextToken());
    String command=st.nextToken();
    if(command.equalsIgnoreCase("set"))
    {
      // countTokens counts only the words left after the name and the operation, so this check
      // asks for at least one argument.
      if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      // Index 2 skips the name and the word "set", which leaves the property list for
      // SetUpInstance.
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
      // When the array lookup fails, the global error state is set instead. Both that error and a
      // null result stop the command, leaving the points unchanged.
      Double [] arrp=PlotGraph.GetArray(st.nextToken());
      if(PlotGraph.HasTopError())return true;
      if( arrp==null)return true;
      SetArray( arrp);
    }else if(command.equalsIgnoreCase("cls"))
    {
      this.Cls();
      
    }else if(command.equalsIgnoreCase("setdraw"))
    {
      // The first draw taken defaults to 1 and the stride to 2. Both pass through abs after
      // truncation to int, so -3.7 becomes 3.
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
      // Arrays here hold packed x,y pairs, so the point count is half the length. For example, 10
      // values give 5 points.
      if(st.hasMoreTokens())PlotGraph.SetVariable(st.nextToken(),arr_p.length/2);
      else PlotGraph.SetNotice(GetTypeName()+"."+m_name+": Number of points taken:"+arr_p.length/2);
      SetArray(arr_p);

    }
    else if(command.equalsIgnoreCase("setaround"))
    {
      // The four values are read in order as a, b, c, d. An optional fifth value is the point
      // count, which defaults to 10.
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
      // n is truncated and then made absolute, so an argument such as 0.6 becomes 0 and is
      // rejected.
      if(n>0)
         SetAroundPoints(a,b,c,d,n);
      else PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, point number no valid: "+command);return true;
    }
    else if(command.equalsIgnoreCase("setrec"))
    {
      if(st.countTokens()<4){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      double a=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double b=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double c=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double d=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      SetRectanglePoints(a,b,c,d);
    }
    else if(command.equalsIgnoreCase("flowup"))
    {
      if(st.hasMoreTokens())
        {
          String type=PlotGraph.RMacros(st.nextToken());
          // Any argument after flowup selects ChangePoints(true). With no argument,
          // ChangePoints(false) is used.
          if(type.equalsIgnoreCase("b"))ChangePoints(true);
          else ChangePoints(true);
         }
      else
        ChangePoints(false);
    }
    else if(command.equalsIgnoreCase("setran"))
    {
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
      // The count follows the same rule as setaround: truncated, made absolute, and rejected when
      // it ends up 0.
      if(n>0)
         SetRandomPoints(a,b,c,d,n);
      else{PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, point number no valid: "+command);return true;}
    }
    else if(command.equalsIgnoreCase("setmpivot"))
    {
      if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      double x=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      double y=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
      SetPivote(x,y);
    }
    else if(command.equalsIgnoreCase("getmpivot"))
    {
      // The x value goes to the first variable and y to the second. If only one variable name is
      // given, only x is stored.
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
      // Any error raised while the expression is evaluated is left on the error stack, and the
      // result is then discarded.
      double nd_c=GetDistance(funt);if(PlotGraph.HasTopError())return true;
      if(st.hasMoreTokens())PlotGraph.SetVariable(st.nextToken(),nd_c);
      else PlotGraph.SetNotice(GetTypeName()+"."+m_name+": distace =>("+PlotGraph.RMacros(funt)+")="+PlotGraph.GetLabelNumFormat(nd_c));
    }
    else if(command.equalsIgnoreCase("setpoints"))
    {
       
       // The argument 0 with true asks PlotGraph for all plane points. A null result means there
       // were none and is reported as an error.
       Double[] arr_p=PlotGraph.GetPlanePoints(0,true);
       if(PlotGraph.HasTopError())return true;
       if(arr_p==null){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not points on the plane: "+command);return true;}
       if(st.hasMoreTokens())PlotGraph.SetVariable(st.nextToken(),arr_p.length/2);
       else PlotGraph.SetNotice(GetTypeName()+"."+m_name+": Number of points taken:"+arr_p.length/2);
       SetArray(arr_p);

    }

    else if(command.equalsIgnoreCase("trace"))
    {
       // The trace style codes are coor=1, str=2, sdot=3, dot=4. With no argument the style is
       // coor, and the text is "*".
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
       // Index 3 skips the name, "trace" and the style word. Everything after them, spaces
       // included, is passed on as one string.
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
      if(st.countTokens()<1)
       {PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
      String nom=st.nextToken();
      // The scope defaults to "*". A null array means no points matched, and the reported count is
      // then 0.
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
       // The point index is truncated and made absolute, so -2 addresses point 2.
       int n0=Math.abs((int)PlotGraph.Eval(st.nextToken()));
       if(PlotGraph.LookForErrorJep())return true;
       double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
       double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
       SetPoint(n0,re,im);
    }
    else if(command.equalsIgnoreCase("delp"))
    {
       if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       // The rest of the line after "delp" is handed over whole, so the selection may contain
       // spaces.
       String op=PlotGraph.GetTheRestOfTheString(comm,2);
       DeletePoint(op);
    }
    else if(command.equalsIgnoreCase("angle")){
       if(st.countTokens()<4){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       String type=PlotGraph.RMacros(st.nextToken());
       // All three indices are made absolute. a is the vertex, and b and c are the other ends of
       // the two segments.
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
       if(type.equalsIgnoreCase("deg"))ang=GetSegmentAngle(a,b,true);
       else if(type.equalsIgnoreCase("ran"))ang=GetSegmentAngle(a,b,false);
       else{PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, option not valid in operation: "+command);return true;}
       // The result is folded into the range below 180, so 200 becomes 20. A segment then has the
       // same angle whichever end is listed first.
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
       // Index 0 addresses the main pivot (m_master). Shape points start at 1 and are fetched with
       // GetPoint.
       if(num==0)
         {comp[0]=m_master.X();
           comp[1]=m_master.Y();
           tip="main pivote:";
         }
       else { comp=GetPoint(num); if(PlotGraph.HasTopError())return true;}
       // The x value goes to the first variable and y to the optional second. With no variables
       // the value is only reported as a notice.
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
       AddPoint(re,im);
    }
    else if(command.equalsIgnoreCase("displace")){
         // displace and rotate check the remaining word count themselves and report errors under
         // the token name rather than m_name.
         if(st.countTokens()>=2)
         {
            double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            Displace(re,im);
         }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("rotate")){
         if(st.countTokens()>=3)
         {
            double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            double an=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return true;
            Rotate(re,im,an);
          }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("auton"))
       m_autopoint=true;
    else if(command.equalsIgnoreCase("autoff"))
       m_autopoint=false;
    else if(command.equalsIgnoreCase("bound")){
       Double[] bounds=GetBounds();
       double x=0,y=0,w=0,h=0;
       // With no bounds available, x, y, w and h are all reported as 0 instead of failing.
       if(bounds!=null)
       {
         x=bounds[0];
         y=bounds[1];
         w=bounds[2];
         h=bounds[3];
       }
       // Each value is written only if a variable name is given for it, in the order x, y, w, h.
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
            // The control index is truncated to int but, unlike most indices here, is not made
            // absolute.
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
            // A single factor scales both axes equally. A second factor sets y on its own.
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
       String op=st.nextToken();
       if(op.equalsIgnoreCase("on"))m_label_visible=true;
       else if(op.equalsIgnoreCase("cls"))m_label="";
       else if(op.equalsIgnoreCase("off"))m_label_visible=false;
       else if(op.equalsIgnoreCase("text"))m_label=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(comm,3).trim());
       else PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, option not valid in operation label: "+op);
    }
    else if(command.equalsIgnoreCase("clabel")){
       if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command);return true;}
       String op=st.nextToken();
       if(op.equalsIgnoreCase("on"))m_clabels_visible=true;
       else if(op.equalsIgnoreCase("off"))m_clabels_visible=false;
       else if(op.equalsIgnoreCase("cls"))
        {
          if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command+":cls");return true;}
          String pos=PlotGraph.RMacros(st.nextToken());
          // "*" clears every control label. Any other value is evaluated as a single index, and
          // that index gets an empty label.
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
           // Index 4 skips the name, "clabel", "text" and the index, so the label text may contain
           // spaces.
           SetLabel(ip,PlotGraph.GetTheRestOfTheString(comm,4));
         } 
       else PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, option not valid in operation label: "+op);
    }
    else if(command.equalsIgnoreCase("image")){
       if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command);return true;}
       String op=st.nextToken();
       if(op.equalsIgnoreCase("on"))m_image_visible=true;
       else if(op.equalsIgnoreCase("off"))m_image_visible=false;
       else if(op.equalsIgnoreCase("cls"))
       {
          if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command+":cls");return true;}
          String pos=PlotGraph.RMacros(st.nextToken());
          // "*" drops every control image. A single index is cleared with an empty name and a 0 by
          // 0 size.
          if(pos.equals("*")) m_HImages.clear();
          else { int ip=(int) Math.abs(PlotGraph.Eval(pos)); if(PlotGraph.LookForErrorJep())return true;SetImage(ip,"",0,0);}

       }
       else if(op.equalsIgnoreCase("pic"))
       {
         if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command+":text");return true;}
         int ip=(int) Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
         String nom_img=st.nextToken();
         // Width and height default to 1 and are made absolute, so negative sizes are never
         // stored.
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
       double re=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
       double im=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
       String varn=(st.nextToken());
       // When data is not null it lists the pivots that contain the point, and its length is the
       // reported count. A null result reports 0.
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
       // Control mode turns automatic points off and shows indices so that pivots can be addressed
       // by number. controloff restores both settings.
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
            m_step=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
            // abs and the zero check keep the step at 1 or more. The same rule applies to the
            // width.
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
            // Flow types are accepted only in 1..5. Anything else is reported and leaves the
            // current type unchanged.
            if(t<1 || t>5) {PlotGraph.SetError(GetTypeName()+"."+name+" command error, flow type not valid :"+t);return true;}
            m_arrow_type=t;
          }else {PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
    }
    else if(command.equalsIgnoreCase("pcolor"))
     {
       if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+":command error, not enough parameters for the operation: "+command);return true;}
       String op=PlotGraph.RMacros(st.nextToken());
       String subop=PlotGraph.GetTheRestOfTheString(comm,3);
       // "*" sets the shared control color m_ccolor and ends the command before any per-index
       // handling.
       if(op.equals("*")) {m_ccolor=PlotGraph.GetTheColor(subop,PlotGraph.GetTheColor());return true;}
       // The position list can use intervals, which ExpandInterval turns into separate indices.
       // Index 0 sets the main pivot color, and every other index sets the color of one control.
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
       String posiciones=PlotGraph.RMacros(st.nextToken());
       int tip=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep())return true;
       // Sizes below 4 are raised to 4, so a control never becomes smaller than that radius.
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
       // mpivoton and mpivotoff switch the label together with the main pivot.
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
       double re=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
       double im=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep())return true;
       int val=0;
       // The result is 1 for inside and 0 for outside. Either value is stored in the variable or
       // reported as a notice.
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
           // Each event word maps to its own flag. traslate, select and pivot need a further
           // argument naming what they apply to.
           if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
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
              SetEnabledEvents(op,PlotGraph.RMacros(st.nextToken()),true);
           }else if(op.equalsIgnoreCase("select"))
           {
               if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
               String oop=PlotGraph.RMacros(st.nextToken());
               // "*" enables select for the whole shape. Any other argument is handed to
               // SetEnabledEvents as a per-control entry.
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
              // The pivot event words are clic, drag, pressed and released, and "*" switches
              // moving control as a whole.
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
           // This mirrors enabled. Each event word clears the matching flag.
           if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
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
              // "*" disables traslate for the whole shape. Any other argument is stored per
              // control through SetEnabledEvents.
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
        String eve=st.nextToken();
        // clscmd empties handlers. The text after the event word is read but not used.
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
           // The pivot handler slots are numbered clic=1, drag=2, pressed=3, released=4. The same
           // numbers are used by exec, setcmd and addcmd.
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
            // "*" clears every per-point traslate handler. Any other value is evaluated to one
            // point index, made absolute, and only that handler is emptied.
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
             // "*" empties every event handler, all four pivot slots, the per-point traslate and
             // select tables and the per-control enable table.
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
         String eve=st.nextToken();
         // exec runs a handler as if its event had occurred. The rest of the line is read here but
         // not used.
         String subop=PlotGraph.GetTheRestOfTheString(comm,3).trim();
         if(eve.equalsIgnoreCase("clic"))
         {
            if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
            double a=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            double b=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()){return true;};
            // The event position is published as the script variables named by m_varx and m_vary
            // before the handler runs, so the handler can read where the event happened.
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
            ExecuteEnterCommand();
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
             String device=PlotGraph.RMacros(st.nextToken());
             // The point index is made absolute. Its current coordinates are fetched and passed to
             // the pivot handler for the chosen event slot.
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
               // Errors here are checked with HasTopError instead of LookForErrorJep.
               int n=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.HasTopError()){return true;}
               // Given coordinates override the point's position. Without them the point's stored
               // position is used.
               if(st.hasMoreTokens())
                {
                    //redefinicion de los pivotes mediante comandos de macro
                    if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
                    double re=PlotGraph.Eval(st.nextToken());if(PlotGraph.HasTopError()){return true;}
                    double im=PlotGraph.Eval(st.nextToken());if(PlotGraph.HasTopError()){return true;}
                    ExecProcTranslate(n,re,im);
                }
               else {
                     // The point's stored coordinates are fetched and used for the translation.
                     double []vec=GetPoint(n);
                     ExecProcTranslate(n,vec[0],vec[1]);
                    }
            }
         else if(eve.equalsIgnoreCase("select"))
          {
               if(st.countTokens()<1){PlotGraph.SetError(GetTypeName()+"."+name+" command error, not enough parameters:"+command);return true;}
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
                     double []vec=GetPoint(n);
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
        String eve=st.nextToken();
        // Index 3 skips the name, "setcmd" and the event word. The handler text is trimmed, while
        // addcmd passes its text untrimmed.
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
               // Index 4 also skips the pivot event word, leaving only the handler text.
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
             // The point index is made absolute. Index 4 skips the name, "setcmd", "traslate" and
             // the index.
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
        // addcmd needs both an event word and some handler text, so it asks for two words where
        // setcmd asks for one.
        if(st.countTokens()<2){PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not enough parameters for the operation: "+command);return true;}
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
          String op=st.nextToken();
          if(op.equalsIgnoreCase("on"))
            m_cicle_img_visible=true;
          else if(op.equalsIgnoreCase("next"))
          {
           int start=1;
           if(st.hasMoreTokens())
            {
               // The cicle step is truncated but not made absolute, so a negative value is passed
               // through as it is.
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
             // cls only releases the cycle image. The per-control images in m_HImages are kept.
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
            // The position is truncated and made absolute before SetCicleImageAt is called.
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
    // Reaching this point means the line was consumed, including when an unknown operation was
    // reported as an error above.
    return true;
   }

}
