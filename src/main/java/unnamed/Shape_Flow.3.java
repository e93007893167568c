package unnamed;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Scriptable shape: an ordered list of vertices (1-based for commands) plus a master pivot point
 * at index 0, with per-point and per-event command scripts run through PlotGraph.
 */
public class Shape_Flow implements ShapableGraph {

  private String m_name="";
  private boolean m_procselected_enabled=true;
  private boolean m_traslate_enabled=true;

  private boolean m_dragout_enabled=false;
  private boolean m_pressedout_enabled=false;
  private boolean m_clic_enabled=true;
  private boolean m_enter_enabled=true;
  private boolean m_exit_enabled=true;
  private boolean m_released_enabled=true;

  private String m_moving_control_command_pressed="";
  private String m_moving_control_command_released="";
  private String m_moving_control_command_clic="";
  private String m_moving_control_command_drag="";

  private String m_drag_command="";
  private String m_move_command="";
  private String m_clic_command="";
  private String m_moveout_command="";
  private String m_clicout_command="";
  private String m_dragout_command="";
  private String m_pressedout_command="";
  private String m_releasedout_command="";
  private String m_proc_command="";
  private String m_enter_command="";
  private String m_exit_command="";
  private String m_enterplane_command="";
  private String m_exitplane_command="";
  private String m_pressed_command="";
  private String m_released_command="";
  private String m_cicle_command="";

  /**
   * Per-point maps are keyed by the PointClick object itself, so a script stays with its point
   * even if coordinates change; rebuilding the point list (Cls, SetArray, SetAroundPoints) leaves
   * old keys that no new point matches.
   */
  private Hashtable m_HProc=new Hashtable();
  private Hashtable m_HProcSelected=new Hashtable();
  private Hashtable m_HLabels=new Hashtable();
  private Hashtable m_HImages=new Hashtable();
  private Hashtable m_HEventEnabled=new Hashtable();

  private boolean m_image_visible=true;
  private boolean m_move_enabled=true;

  private PointClick m_master=new PointClick(0.0,0.0,false);
  private int m_img_actual_index=0;

  private String m_label="";
  private String m_varx="_X_";
  private String m_vary="_Y_";
  private String m_vari="_I_";

  private Vector m_Vpoint=new Vector();

  private ShapeImage m_image=null;

  
  
  
  public void ExecuteMoveCommand(){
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
  
  public void AddProcCommand(String command){

    command=command.replace('#','\n');
    m_proc_command=m_proc_command+'\n'+command;
  }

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

  public int GetCiclePosition(){
    return m_img_actual_index+1;
  }

  //Expande un intervalo cuyo formato se expecifica con dos valores separados por dos puntos
  //Los resultados se separan con el string de separación definido por el usuario
  public String ExpandInterval(String str,String sep,boolean invertir_orden){
    str=PlotGraph.RMacros(str);
    String array_indices="";
    // Only a colon past position 0 counts as an interval; ":5" falls through and is returned
    // unchanged as a literal.
    if (str.indexOf(":")>0){
      String sinicio=str.substring(0,str.indexOf(":"));
      String sfinal=str.substring(str.indexOf(":")+1,str.length());
      // "*" as the upper bound means the last point, e.g. "2:*" with 4 points gives "2 3 4 " when
      // sep is a space.
      if (sfinal.equals("*"))sfinal=""+m_Vpoint.size();
      int iini=(int)PlotGraph.Eval(sinicio);
      // Each bound is checked for an evaluation error right after it is evaluated, so a bad start
      // bound stops before the end bound is evaluated; the caller gets an empty string.
      if (PlotGraph.HasTopError()) return "";
      int ifin=(int)PlotGraph.Eval(sfinal);
      if (PlotGraph.HasTopError()) return "";
      array_indices="";
      if (invertir_orden) {
        // Every value, including the last, is followed by sep, so callers must tolerate a trailing
        // separator; an empty range (start above end) yields "".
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
    command=command.replace('#','\n');
    // Index 0 addresses the master pivot, 1..size the vertices; anything else sets an error and
    // leaves the map untouched.
    if(index<0 || index>m_Vpoint.size()){
      PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
      return;
    }
    PointClick ppto=(index==0?m_master:Getobj(index));
    // The old command is dropped first, so an empty command clears the point's select script.
    if (m_HProcSelected.containsKey(ppto))m_HProcSelected.remove(ppto);
    if (command.length()==0) return;
    m_HProcSelected.put(ppto,command);
  }

  public void ExecProcSelected(int index,double x , double y){
    if (!m_procselected_enabled) return;
    // An event is enabled unless "select"+index is present in m_HEventEnabled; the map lists
    // disabled events.
    if(!GetEnabledEvent("select",index))return;

    // No range check here, so the index must already be valid.
    PointClick ppto=Getobj(index);
    if (m_HProcSelected.containsKey(ppto)){
      String comando=(String)m_HProcSelected.get(ppto);
      PlotGraph.SetVariable(m_vari,index);
      PlotGraph.SetVariable(m_varx,x);
      PlotGraph.SetVariable(m_vary,y);
      PlotGraph.AddStrVar("_OBJNAME_", m_name);
      PlotGraph.ExecuteCommand(comando,GetTypeName()+" "+m_name+":Select Event:("+index+")");
    }
  }


  public void SetLabel(int index,String sfore){
    sfore=PlotGraph.RMacros(sfore);
    // Index 0 sets the shape's own label rather than a per-point label.
    if (index==0) {
      if (sfore.length()==0)
        m_label=""; else
        m_label=sfore;
      return;
    }
    PointClick ppto=Getobj(index);
    // Getobj reports a bad index through the top error, checked before touching the map.
    if (PlotGraph.HasTopError()) return;

    if (m_HLabels.containsKey(ppto))m_HLabels.remove(ppto);
    // Only a blank label clears the entry, after the old label has been removed.
    if (sfore.trim().length()==0) return;
    m_HLabels.put(ppto,sfore);
  }

  public Object GetInstance(String tag){
    return (Object)this;
  }

  
  public void SetProcTranslate(int index,String command){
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
    if (!m_traslate_enabled) return;
    // Skips all work, including the -1 fan-out, when no translate script exists.
    if (m_HProc.size()==0) return;
    if (!GetEnabledEvent("traslate",index)) return;
    // Index -1 runs the master's script, then each vertex's with its current coordinates, in list
    // order.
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
      // Images are centred on their point horizontally; the +H/2 on Y puts the point at the
      // vertical middle assuming Y grows upward in plot coordinates.
      img.SetCoor(ppto.X()-img.GetW()/2.0,ppto.Y()+img.GetH()/2.0);
      img.PaintShape(g);
    }
  }

  public String GetList(){
    return toString();
  }

  public void SetClicleImage(String image_file,double w, double h){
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
   * raton selects the mouse action: 1 click, 2 drag, 3 pressed, 4 released; other values are
   * ignored.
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

  public boolean GetEnabledEvent(String event,int index){
    String tag=event+index;
    // Presence of the key means disabled; the stored value is never read.
    if (m_HEventEnabled.containsKey(tag)) return false;
    return true;
  }

  public void AddProcSelected(int index,String command){
    // Blank input is a no-op here, unlike SetProcSelected where empty clears the entry.
    if (command.trim().length()==0) return;
    command=command.replace('#','\n');
    if(index<0||index>m_Vpoint.size()){
      PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
      return;
    }
    PointClick ppto=(index==0?m_master:Getobj(index));
    if (m_HProcSelected.containsKey(ppto)){
      // Appends to an existing script with a newline instead of replacing it.
      String previous_command=(String)m_HProcSelected.remove(ppto);
      command=previous_command+'\n'+command;
    }
    m_HProcSelected.put(ppto,command);
  }

  boolean IsValidIndex(int index,boolean master){
    // master=true allows index 0 (the pivot); otherwise only 1..size is valid.
    int start=(master?0:1);
    if (index<start||index>m_Vpoint.size()) {
      PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, the point index not valid:"+index);
      return false;
    }
    return true;
  }

  public void DeleteInstance(String val){
    val=PlotGraph.RMacros(val);
    // "*" removes every instance, but each removes itself under its own name.
    if (val.equals("*")||m_name.equals(val))PlotGraph.m_external_objects.remove(m_name);
  }

  private void SetArray(Double v[]){
    Cls();
    // Values are read as x,y pairs; an odd trailing value is ignored, e.g. 5 values give 2 points.
    for(int k=0;k<v.length-1;k+=2){
      PointClick ppto=new PointClick(v[k].doubleValue(),v[k+1].doubleValue(),false);
      m_Vpoint.addElement(ppto);
    }
    // The pivot becomes the first point, or the origin when fewer than two values are given.
    if (v.length>1) SetPivote(v[0].doubleValue(),v[1].doubleValue()); else
      SetPivote(0,0);
  }

  public boolean AddReference(String refname,String tag){
    PlotGraph.SetError(GetTypeName()+":"+m_name+" is a individual loadable type, it can't have a reference!");
    return true;
  }

  public double GetDistance(String comindses){
    comindses=ExpandInterval(comindses," ",false);
    if (comindses.length()==0) return 0.0;
    // Tokens may be separated by spaces, commas or newlines; negative indices are used as their
    // absolute value.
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
      // Distance is the sum of segment lengths along the listed points in order; e.g.
      // (0,0),(3,4),(3,0) gives 5+4=9.
      if (kpto>1){
        dist+=Math.sqrt(((xact-xant)*(xact-xant))+((yact-yant)*(yact-yant)));
      }else
        kpto++;
      xant=xact;yant=yact;
    }
    return dist;
  }


  void Rotate(double x,double y,double rads){
    Enumeration el=m_Vpoint.elements();
    while (el.hasMoreElements()){
      PointClick pc=(PointClick)el.nextElement();
      double xc=pc.X(),yc=pc.Y();
      PlotGraph.RotatePoint(pc,x,y,rads);
    }
    PlotGraph.RotatePoint(m_master,x,y,rads);
    // Translate scripts run with the rotated positions after both the vertices and the pivot have
    // moved.
    ExecProcTranslate(-1,m_master.X(),m_master.Y());
  }

  public boolean IsInside(double x,double y){
    // Converts plot coordinates to device pixels, since the polygon is built in device
    // coordinates.
    int ix=PlotGraph.GetDx(x),iy=PlotGraph.GetDy(y);
    return IsInside(ix,iy);
  }
  public boolean IsInside(int x,int y){
    if (m_Vpoint.isEmpty()) return false;
    Polygon px=ParsePoints();
    return (px.contains(x,y));
  }

  void Displace(double ddx,double ddy){
    if (m_Vpoint.size()==0) return;
    Enumeration el=m_Vpoint.elements();
    while (el.hasMoreElements()){
      PointClick pc=(PointClick)el.nextElement();
      pc.SetCoor(ddx+pc.X(),ddy+pc.Y());
    }
    SetPivote(m_master.X()+ddx,m_master.Y()+ddy);
    // x and y are passed as 0 but the -1 branch ignores them and uses each point's own
    // coordinates.
    ExecProcTranslate(-1,0.0,0.0);
  }

  public boolean IsOfThisType(String name){
    if (name.equals("*")||m_name.equals(name)) return true;
    return false;
  }

  private Polygon ParsePoints(){
    Polygon gbfig=new Polygon();
    for (int k=0;k<m_Vpoint.size();k++){
      PointClick px=(PointClick)m_Vpoint.elementAt(k);
      gbfig.addPoint(PlotGraph.GetDx(px.X()),PlotGraph.GetDy(px.Y()));
    }
    return gbfig;
  }

  public Double[] GetpPackedPoints(String index_set){
    index_set=ExpandInterval(index_set," ",false);
    if (index_set.length()==0) return null;
    StringTokenizer str=new StringTokenizer(index_set,", \n");
    // Two slots per index token, holding x then y, in token order.
    Double dpackpoint[]=new Double[str.countTokens()*2];
    int k=0;
    while (str.hasMoreTokens()){
      int pos_buscar=Math.abs((int)PlotGraph.Eval(str.nextToken()));
      if (PlotGraph.LookForErrorJep()) return null;
      double val[]=GetPoint(pos_buscar);
      // Any unreadable point makes the whole result null rather than a partial array.
      if (val==null) return null;
      dpackpoint[k]=new Double(val[0]);
      dpackpoint[k+1]=new Double(val[1]);k+=2;
    }
    return dpackpoint;
  }

  public void SetAroundPoints(double xc,double yc,double rx, double ry,int num){
    double a=0.0;

    // Points are evenly spaced on an ellipse starting at angle 0; num=4, rx=ry=1 about the origin
    // gives (1,0),(0,1),(-1,0),(0,-1), up to rounding.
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
    // A zero-width or zero-height box is rejected before the old points are cleared.
    if ((px1==px2)||(py1==py2)){
      PlotGraph.SetError(GetTypeName()+":"+m_name+":Command error, invalid interval for setran operation");
      return;
    }
    // Bounds are ordered so Randoml always gets low before high.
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
    // The pivot is the box centre, not the centroid of the random points.
    SetPivote((px1+px2)/2,(py1+py2)/2);
  }
  
  
}
