/*
 * Keeps a static registry of named 3D point-and-line models and turns text instructions into edits
 * on them. Each model holds name-keyed tables of vertices and connections, a position and window
 * size in plot units, and an accumulated view rotation that commands and mouse drags can change.
 * ExecuteOnQn3D first tries the registry-wide "poly3d" commands and then commands addressed to one
 * model by its name. PaintG3DS draws every registry entry. Each paint centres the vertices'
 * bounding box, rotates and scales them, and draws connections, then depth-sorted bubbles, then
 * vertices. A model's mouse listeners stay on the shared graphic plane until ClsG3D or DeleteG3D
 * removes them, and element commands clear painted so the next paint recomputes the scale.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Only mousePressed and mouseDragged have bodies; the other listener methods exist to satisfy the
 * two interfaces.
 */
public class Qn3D implements MouseListener, MouseMotionListener  {

  //valores constantes
  static final String POLY3D_OP="poly3d"; // operacion ppal
  /**
   * Relative folder; SetDefaultDataPath puts PlotGraph's code base in front of it.
   */
  static final String DEFAULTDATADRECTORY = "models/";
 //help
 static boolean m_Help_Isloaded = false;
 /**
  * LoadHelpCommand adds the operation name here at most once, guarded by m_Help_Isloaded.
  */
 static Vector m_HelpTopics = new Vector();
 /**
  * Command word to Operation; ParseGeneralCommand handles an instruction only when its first token
  * is a key here, and LoadOperations puts in the single "poly3d" entry.
  */
 static Hashtable m_operations = new Hashtable();
 static boolean m_ope_loaded = false;

 /**
  * Starts as the bare relative folder. The first command replaces it with the code-base path
  * through LoadOperations, and the "path" command can change it later.
  */
 private  static     String m_path = DEFAULTDATADRECTORY;

 /**
  * Registry shared by all instances, name to model; AddReference can map several names to one
  * model object.
  */
 private static Hashtable m_H3D = new Hashtable(); //todos los gr 3d

 //datos de posicionamiento y dimensiones
 private double m_x=0;
 private double m_y=0;
 /**
  * Window width and height in plot units; ProcessTransformation turns them into device pixels in
  * m_dimension.
  */
 private double m_W=100;
 private double m_H=100;

 /**
  * Drag rotation happens only while this is true; the "dragon" and "dragoff" commands switch it.
  */
 private boolean m_mouse_move=false;
 private boolean m_visible=true; // visibilidad

 //BBOX
 private double m_xmax,m_xmin,m_ymax,m_ymin,m_zmax,m_zmin;


 /**
  * Vertex name to QnVertex3d; AddVertex keeps names unique by updating an existing entry in place.
  */
 Hashtable m_HVertexes = new Hashtable();//tabla de vertices

 /**
  * Connection name to QnConnection3d; connections are given vertex names, and the vertices
  * themselves live in m_HVertexes.
  */
 Hashtable m_HConnection = new Hashtable();//tabla de conecciones


 //opciones globales de visualizacion
  private boolean m_names_visible = false;// nombres de puntos
  private boolean m_marks_visible = false;// marcas de puntos
  private Color   m_marks_color   = Color.black;// color de marcas por defecto
  private int     m_marks_diameter = 4;// diametro de marks
  /**
   * Lower limit for bubble depth in PaintBubbles; SetMinBubble keeps it within 1..15.
   */
  private int     m_min_bubble    = 1;//minima de burbujas
  /**
   * Passed to every PaintBubble call; SetFactorBubble keeps it within 0..5.
   */
  private double  m_factor_bubble = 0.0;// factor para la transformación de z
  private boolean m_coors_visible = false; //mostrar coordenadas en graf punto

 /**
  * Window size in device pixels, refreshed by ProcessTransformation; it is the scale basis and
  * also sets how far a mouse drag rotates.
  */
 private Dimension m_dimension=new Dimension(100,100);
  /**
   * When false, the next paint recomputes the bounding box and xfac; ParseCommandOnElements clears
   * it after each element command.
   */
  boolean painted;
  /**
   * Pixels per model unit, set in ProcessTransformation and used as the x and y scale in paint.
   */
  double xfac;
  /**
   * Last mouse position, set on press and advanced on each drag step so that rotations add up in
   * increments.
   */
  int prevx,prevy;
  double xtheta,ytheta;
  /**
   * Extra multiplier on xfac; at 2.0 it doubles the 0.7 fit factor.
   */
  double scalefudge=2.0;

 /**
  * Accumulated view rotation; RotateSpace and mouse drags multiply into it, and ResetRotationSpace
  * replaces it.
  */
 private Matrix3D TheMatrix3D=new Matrix3D();
 /**
  * Scratch matrix for one incremental rotation, reset to unit before each use.
  */
 private Matrix3D ThetMatrix3D=new Matrix3D();
 /**
  * Full vertex transform, rebuilt from scratch on every paint.
  */
 private Matrix3D ThetmpMatrix3D=new Matrix3D();
 String m_filename= "";

  //variables monitoras
  private double m_x1 = PlotGraph.m_x1;
  /**
   * Together with m_x1 these hold the plot window bounds seen at the last check; CheckUpdate
   * compares them with PlotGraph's current values to notice a zoom or pan.
   */
  private double m_y1 = PlotGraph.m_y1;
  private double m_x2 = PlotGraph.m_x2;
  private double m_y2 = PlotGraph.m_y2;



  /**
   * Gives the view an initial 20-degree turn about y and then x, and stores position and size in
   * plot units. Registers the object as mouse listener on the shared graphic plane, so every
   * instance gets all drag events on that plane. AddG3D(name, filename) builds one with zero size,
   * while "poly3d create" passes z as both width and height.
   */
  public Qn3D( String filename , double x, double y, double width, double heigth ) {

   // set parameters
   TheMatrix3D.yrot(20.0);
   TheMatrix3D.xrot(20.0);
   m_x=x;
   m_y=y;
   m_W=width;
   m_H=heigth;
   m_filename=PlotGraph.RMacros(filename);
   PlotGraph.GetGraphicPlane().addMouseMotionListener(this);
   PlotGraph.GetGraphicPlane().addMouseListener(this);
  }



  /**
   * Run on the first command through LoadOperations and by "poly3d path *".
   */
  private   static     void SetDefaultDataPath(){
    m_path=PlotGraph.GetCodeBase()+DEFAULTDATADRECTORY;
  }


  private  static void SetDataPath( String path){
   m_path=path;
  }



  /**
   * Stores the given object with no checks and replaces any entry under the same macro-expanded
   * name; AddReference uses this to alias a model.
   */
  static void AddG3D(String name, Qn3D g3d){
    name=PlotGraph.RMacros(name);
    m_H3D.put(name,g3d);
  }

  /**
   * Returns silently when PlotGraph.CanUseVariableLikeType rejects the name; an existing entry of
   * that name is dropped before the new model is built.
   */
  static void AddG3D(String name, String filename){
    name=PlotGraph.RMacros(name);
    if(!PlotGraph.CanUseVariableLikeType(22,name)) return;
    if(m_H3D.containsKey(name))m_H3D.remove(name);
    Qn3D go=new Qn3D(filename,0,0,0,0);
    // Leaves the registry without the name when building the model reported an error.
    if(PlotGraph.HasTopError()) return;
    m_H3D.put(name,go);
  }

  /**
   * Takes each model off the plane as mouse listener before emptying the registry, so the dropped
   * models no longer get drag events.
   */
  public static void ClsG3D(){
    Enumeration enu=m_H3D.elements();
    while(enu.hasMoreElements()){
     Qn3D qg=(Qn3D)enu.nextElement();
     PlotGraph.GetGraphicPlane().removeMouseListener(qg);
     PlotGraph.GetGraphicPlane().removeMouseMotionListener(qg);
    }
    m_H3D.clear();
  }

  /**
   * On an unknown name it sets a PlotGraph error and returns null, so callers test IsG3D first or
   * check for null.
   */
  public static Qn3D GetG3D(String name){
    name=PlotGraph.RMacros(name);
    if(!m_H3D.containsKey(name)){
      PlotGraph.SetError(POLY3D_OP+" error, element was not found:"+ name);
      return null;
    }
    return (Qn3D)m_H3D.get(name);
  }

  /**
   * Removes only this name and takes the removed object off the plane as listener.
   */
  public static void DeleteG3D(String name){
    name=PlotGraph.RMacros(name);
    if(!m_H3D.containsKey(name)){
      PlotGraph.SetError(POLY3D_OP+" error, element was not found:"+ name);
      return ;
    }
    Qn3D qg=(Qn3D)m_H3D.remove(name);
    PlotGraph.GetGraphicPlane().removeMouseListener(qg);
    PlotGraph.GetGraphicPlane().removeMouseMotionListener(qg);

  }

  /**
   * Shifts every vertex by the offsets; the same as Displace with "*".
   */
  public  void Traslate(double x , double y , double z){
   Displace("*",x,y,z);
  }

  public  void Rotate(double angX , double angY , double angZ){

  }

  public  void Scale(double ax, double ay, double az){

  }


  /**
   * Negative sizes are taken as positive and a zero in either one leaves the window unchanged; the
   * new size takes effect at the next ProcessTransformation, for example after an element command
   * clears painted.
   */
  public  void Window(double w , double h){
    w=Math.abs(w);
    h=Math.abs(h);
    if(w==0 || h==0) return ;
    m_W=w;
    m_H=h;
  }

  /**
   * Plot coordinates of the point where the model's centre is drawn; paint converts them with
   * GetDx and GetDy.
   */
  public  void Locate(double x , double y){

   m_x=x;
   m_y=y;

  }
  public boolean GetMouseControl(){
  return m_mouse_move;
  }


 // HELP
 public static void LoadHelpCommand(){

  // Guard so that repeated calls do not add the topic twice.
  if(m_Help_Isloaded) return;

   m_HelpTopics.addElement(POLY3D_OP);
  m_Help_Isloaded = true;
 }

 public String toString(){
  return POLY3D_OP;

 }



  /**
   * Fits the model into the window. It takes the largest bounding-box extent d and uses xfac = 0.7
   * * min(width/d, height/d) * scalefudge. For example, with a 400x300 pixel window and extents
   * 10, 4 and 2, d = 10, f1 = 40, f2 = 30 and xfac = 0.7*30*2 = 42. Any exception becomes a
   * PlotGraph error message. The calling thread's priority is lowered to minimum and stays that
   * way after the method returns.
   */
  public void ProcessTransformation() {
    try {
      m_dimension.width=PlotGraph.DeviceDistanceX(m_W);
      m_dimension.height=PlotGraph.DeviceDistanceY(m_H);
     Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
      double xd, yd, zd, f1, f2;
      // Must come first because the extents read next come from the fields it fills.
      FindBBox();
      xd = m_xmax-m_xmin;
      yd = m_ymax-m_ymin;
      zd = m_zmax-m_zmin;
      // Only the largest of the three extents is kept, so all axes get the same scale and the
      // model keeps its proportions.
      if (yd>xd) xd = yd;
      if (zd>xd) xd = zd;
      // With all included vertices at one point d is 0, and the double divisions give infinite
      // factors instead of throwing.
      f1 = m_dimension.width/ xd;
      f2 = m_dimension.height/xd;
      xfac = 0.7F*(f1<f2?f1:f2)*scalefudge;
      PlotGraph.RepaintPlane();
    } catch (Exception e) { PlotGraph.SetError(e.toString() ); }
  }

  /**
   * Bounding box over the vertices whose include-bound flag is set. With no vertices it returns
   * early and keeps the old box. When vertices exist but none is included, all six bounds become
   * 0.
   */
  void FindBBox() {
    QnVertex3d p=null;
    if(m_HVertexes.size()==0) return;
    Enumeration enu=m_HVertexes.elements();

    // These locals shadow the fields, so the fields change only in the copy at the end.
    double m_xmin=0,m_xmax=0,m_ymax=0,m_ymin=0,m_zmax=0,m_zmin=0;
    // Works as a first-vertex flag: the first included vertex seeds min and max, later ones widen
    // them.
    int count=1;
    while(enu.hasMoreElements()){
     p=(QnVertex3d)enu.nextElement();
     if(!p.GetIncludeBound()) continue;
     if( count==1){
      m_xmin=m_xmax=p.GetX();
      m_ymin=m_ymax=p.GetY();
      m_zmin=m_zmax=p.GetZ();
      count++;
      continue;
     }
     double x=p.GetX();
     if(x<m_xmin) m_xmin=x;
     if(x>m_xmax) m_xmax=x;
     double y=p.GetY();
     if(y<m_ymin) m_ymin=y;
     if(y>m_ymax) m_ymax=y;
     double z=p.GetZ();
     if(z<m_zmin) m_zmin=z;
     if(z>m_zmax) m_zmax=z;
    }
    this.m_xmax=m_xmax;
    this.m_xmin=m_xmin;
    this.m_ymax=m_ymax;
    this.m_ymin=m_ymin;
    this.m_zmax=m_zmax;
    this.m_zmin=m_zmin;
  }


  /**
   * Lifts connections of a 2D poly into 3D, one named connection or all of them with "*". Each
   * gets a 3D connection of the same name and colour, replacing any existing one. Each connected
   * point becomes a vertex named like the 2D point. The coordinate argument picks the axis that
   * gets the evaluated value: "x" gives (f, y, x), "y" gives (x, f, y) and anything else gives (x,
   * y, f). For example, point (2,3) with "y" and expression "x+z" sets z=3 and x=2, so f=5 and the
   * vertex is (2,5,3).
   */
  public void LoadConnection2D(String poli2d_name, String connection_name,String coordinate,String expression){
      // check on poli
      if(!QnPoli.IsPoli(poli2d_name)){
       PlotGraph.SetError(POLY3D_OP+" error, poly does not exist:"+ PlotGraph.RMacros(poli2d_name));
       return;
      }

      QnPoli qp2d = QnPoli.GetPoli(poli2d_name);
      // check on connection
      if(!qp2d.IsConnection(connection_name)){
        PlotGraph.SetError(POLY3D_OP+" error, connection does not exist:"+ PlotGraph.RMacros(connection_name));
        return;
      }

      String coor   = PlotGraph.RMacros(coordinate);
      String conn   = PlotGraph.RMacros(connection_name);
      Enumeration enu=null;
      // "*" takes every connection name of the 2D poly.
      if(conn.equals("*")){
       enu= qp2d.GetConnectionsNames();

      }
      else{
        // A single name is wrapped in a Vector so that one loop handles both cases.
        Vector vect=new Vector();
        vect.addElement(conn);
        enu=vect.elements();

      }

      String name=null;
      QnPoli.QnConnection qnc=null;
      QnConnection3d qnc3d =null;
      while(enu.hasMoreElements()){
        name=(String)enu.nextElement();
        qnc = qp2d.GetConnection(name);
        // Returns null when QnConnection3d reports an error, which ends the whole load with the
        // connections made so far kept.
        qnc3d = AddConnection3d(name,"sec",qnc.GetColor());
        if(qnc3d==null) return ;// error
        Enumeration enupo = qnc.GetConnectedPoints();
        String name_poli_point=null;
      QnPoli.QnPoliPoint qnc2dp=null;
      while(enupo.hasMoreElements()){
          name_poli_point=(String)enupo.nextElement();
          qnc2dp = qp2d.GetPoint(name_poli_point);
          double x= qnc2dp.GetX();
          double y= qnc2dp.GetY();
          // Expression variables are set from the 2D point so the expression can use the two axes
          // the point lies in.
          if(coor.equalsIgnoreCase("x")){
            PlotGraph.SetVariable("y",y);
            PlotGraph.SetVariable("z",x);
            double z= PlotGraph.Eval(expression);
            if(PlotGraph.LookForErrorJep())  return;
            // A 2D point shared by several connections maps to one vertex name, so the last
            // evaluation sets its coordinates.
            AddVertex(name_poli_point, z, y, x);
          }
          else if(coor.equalsIgnoreCase("y")){
            // Here the 2D y becomes the 3D z and the evaluated value becomes the 3D y.
            PlotGraph.SetVariable("z",y);
            PlotGraph.SetVariable("x",x);
            double z= PlotGraph.Eval(expression);
            AddVertex(name_poli_point, x, z, y);

          }else{
            PlotGraph.SetVariable("y",y);
            PlotGraph.SetVariable("x",x);
            double z= PlotGraph.Eval(expression);
            AddVertex(name_poli_point, x,y,z);
          }

          // The connection stores the vertex name; the vertex itself was created or updated just
          // above.
          qnc3d.AddVertex(name_poli_point);


        }

      }

   }

  /**
   * Like LoadConnection2D, but all points go into one named 3D connection, which is made with the
   * 2D colour if missing and appended to otherwise. Vertex names get the 3D connection name as
   * prefix, so "P1" loaded into "top" becomes "top.P1". That lets the same 2D points be lifted
   * into several 3D connections without overwriting each other's vertices.
   */
  public void LoadConnection2Dto3D(String poli2d_name, String connection2d_name,String connection3D_name,String coordinate,String expression){
      String coor="";
      String conn2d_name="";
      String conn3d_name="";
      // check on poli
      if(!QnPoli.IsPoli(poli2d_name)){
       PlotGraph.SetError(POLY3D_OP+" error, poly does not exist:"+ PlotGraph.RMacros(poli2d_name));
       return;
      }

      conn2d_name   = PlotGraph.RMacros(connection2d_name);
      conn3d_name   = PlotGraph.RMacros(connection3D_name);
      QnPoli qp2d = QnPoli.GetPoli(poli2d_name);
      // check on connection
      if(!qp2d.IsConnection(conn2d_name)){
        PlotGraph.SetError(POLY3D_OP+" error, connection 2D does not exist:"+ PlotGraph.RMacros(conn2d_name));
        return;
      }

      QnPoli.QnConnection conn2d = qp2d.GetConnection(conn2d_name);
      QnConnection3d conn3d = null;

      // An existing 3D connection is reused, so repeated calls append more vertex names to it.
      if(!IsConnection3d(conn3d_name)) {
       conn3d = AddConnection3d(conn3d_name,"sec", conn2d.GetColor());
      }
      else conn3d=GetConnection3d(conn3d_name);

      coor   = PlotGraph.RMacros(coordinate);
      Enumeration enupo = conn2d.GetConnectedPoints();
      String name_poli_point=null;
      QnPoli.QnPoliPoint qnc2dp=null;
      while(enupo.hasMoreElements()){
        name_poli_point=(String)enupo.nextElement();
        qnc2dp = qp2d.GetPoint(name_poli_point);
         double x= qnc2dp.GetX();
          double y= qnc2dp.GetY();
          name_poli_point=conn3d_name+"."+name_poli_point;
          if(coor.equalsIgnoreCase("x")){
            PlotGraph.SetVariable("y",y);
            PlotGraph.SetVariable("z",x);
            double z= PlotGraph.Eval(expression);
            if(PlotGraph.LookForErrorJep())  return;
            AddVertex(name_poli_point, z, y, x);
          }
          else if(coor.equalsIgnoreCase("y")){
            PlotGraph.SetVariable("z",y);
            PlotGraph.SetVariable("x",x);
            double z= PlotGraph.Eval(expression);
            AddVertex(name_poli_point, x, z, y);

          }else{
            PlotGraph.SetVariable("y",y);
            PlotGraph.SetVariable("x",x);
            double z= PlotGraph.Eval(expression);
            AddVertex(name_poli_point, x,y,z);
          }

          conn3d.AddVertex(name_poli_point);


        }

  }



  /**
   * Adds six axis-end vertices at plus and minus the largest absolute coordinate, and three black
   * connections. Does nothing when there are no vertices or all sit at the origin. Running it
   * again updates the end vertices and replaces the three connections, and because the ends are
   * vertices they count in GetMaxCoorXYZ and the bounding box afterwards.
   */
  void CreateAxis(){
    double nmax=GetMaxCoorXYZ();
    if(nmax ==0 ) return ;
    AddVertex("+X",nmax,0,0);
    AddVertex("-X",-nmax,0,0);
    AddVertex("+Y",0,nmax,0);
    AddVertex("-Y",0,-nmax,0);
    AddVertex("+Z",0,0,nmax);
    AddVertex("-Z",0,0,-nmax);

    QnConnection3d qc1=AddConnection3d("axisx","sec",Color.black);
    // Both end names go in as one space-separated string.
    qc1.AddVertex("+X -X");
    qc1.SetNamesVisible(true);
    qc1.SetBubblusVisible(true);

    QnConnection3d qc2=AddConnection3d("axisy","sec",Color.black);
    qc2.AddVertex("+Y -Y");
    qc2.SetNamesVisible(true);
    qc2.SetBubblusVisible(true);

    QnConnection3d qc3=AddConnection3d("axisz","sec",Color.black);
    qc3.AddVertex("+Z -Z");
    qc3.SetNamesVisible(true);
    qc3.SetBubblusVisible(true);

  }




  /**
   * Adds the eight corners of a cube with half-side nmax centred on the origin and one black
   * connection with coordinates shown. Taken as consecutive pairs, the 17-name sequence covers all
   * twelve cube edges, some of them twice. For example, PB1 PB2 is a top edge and PB3 PB7 a
   * vertical edge.
   */
  void CreateBox(){
    double nmax=GetMaxCoorXYZ();
    if(nmax ==0 ) return ;
    AddVertex("PB1",  nmax,  nmax,  nmax);
    AddVertex("PB2", -nmax,  nmax,  nmax);
    AddVertex("PB3", -nmax, -nmax,  nmax);
    AddVertex("PB4",  nmax, -nmax,  nmax);
    AddVertex("PB5",  nmax,  nmax, -nmax);
    AddVertex("PB6", -nmax,  nmax, -nmax);
    AddVertex("PB7", -nmax, -nmax, -nmax);
    AddVertex("PB8",  nmax, -nmax, -nmax);

    QnConnection3d qc3=AddConnection3d("boundingbox","sec",Color.black);
    String name="PB1 PB2 PB3 PB7 PB8  PB5 PB6 PB7 PB3 PB4 PB1 PB2 PB6 PB5 PB1 PB4 PB8";
    qc3.AddVertex(name);
    qc3.SetCoorsVisible(true);
  }


  /**
   * Each name is checked first so that the delete calls, which set an error for unknown names,
   * stay quiet when the box was never made.
   */
  void DeleteBox(){
    if(IsVertex("PB1")) DeleteVertex("PB1");
    if(IsVertex("PB2")) DeleteVertex("PB2");
    if(IsVertex("PB3")) DeleteVertex("PB3");
    if(IsVertex("PB4")) DeleteVertex("PB4");
    if(IsVertex("PB5")) DeleteVertex("PB5");
    if(IsVertex("PB6")) DeleteVertex("PB6");
    if(IsVertex("PB7")) DeleteVertex("PB7");
    if(IsVertex("PB8")) DeleteVertex("PB8");
    if(IsConnection3d("boundingbox")) DeleteConnection3d("boundingbox");
  }


  /**
   * The same guarded removal as DeleteBox, for the axis vertices and connections.
   */
  void DeleteAxis(){
    if(IsVertex("+X")) DeleteVertex("+X");
    if(IsVertex("+Y")) DeleteVertex("+Y");
    if(IsVertex("+Z")) DeleteVertex("+Z");
    if(IsVertex("-X")) DeleteVertex("-X");
    if(IsVertex("-Y")) DeleteVertex("-Y");
    if(IsVertex("-Z")) DeleteVertex("-Z");

    if(IsConnection3d("axisx")) DeleteConnection3d("axisx");
    if(IsConnection3d("axisy")) DeleteConnection3d("axisy");
    if(IsConnection3d("axisz")) DeleteConnection3d("axisz");

  }

  /**
   * Drops all accumulated rotation; unlike the constructor, it does not reapply the initial
   * 20-degree turns.
   */
  protected void ResetRotationSpace(){
   TheMatrix3D=new Matrix3D();
   ThetMatrix3D=new Matrix3D();
   ThetmpMatrix3D=new Matrix3D();

  }

  /**
   * Builds one incremental rotation about x, then y, then z, with each angle cast to float, and
   * multiplies it into the accumulated view matrix, so successive calls add up.
   */
  public void RotateSpace(double AngX , double AngY , double AngZ){
   //unit matrix
   ThetMatrix3D.unit();
   ThetMatrix3D.xrot((float)AngX);
   ThetMatrix3D.yrot((float)AngY);
   ThetMatrix3D.zrot((float)AngZ);
   TheMatrix3D.mult(ThetMatrix3D);
  }

  /**
   * Name is macro-expanded first. An existing vertex only gets new coordinates, so its flags and
   * any connection referring to it by name are kept. Otherwise a new vertex is stored under its
   * own GetName().
   */
  public   QnVertex3d AddVertex(String name, double x, double y, double z){
   name      = PlotGraph.RMacros(name);
   if(m_HVertexes.containsKey(name)){
    QnVertex3d p3d  = ((QnVertex3d)m_HVertexes.get(name));
    p3d.SetCoordinates(x,y,z);
    return (QnVertex3d)m_HVertexes.get(name);
   }
   else{
    QnVertex3d  p3D = new QnVertex3d(this,name,x,y,z);
    m_HVertexes.put(p3D.GetName(), p3D);
    return p3D;
   }
  }

  /**
   * Get Vertex by Name
   */
  public QnVertex3d GetVertex(String name){
   // Sets a PlotGraph error and returns null for an unknown name.
   name=PlotGraph.RMacros(name);
   if(!m_HVertexes.containsKey(name)){
    PlotGraph.SetError(POLY3D_OP+" Error, Vertex does not exist:"+name);
    return null;
   }
   return (QnVertex3d)m_HVertexes.get(name);

  }

  /**
   * "*" clears every vertex and returns null. Otherwise names are split on whitespace and removed
   * in order; at the first unknown name it sets an error and returns null, and the earlier
   * removals stay done. On success it returns the last vertex removed.
   */
  public QnVertex3d DeleteVertex(String names){
   QnVertex3d qp3d=null;
   names=PlotGraph.RMacros(names);
   if(names.equals("*")){
      m_HVertexes.clear();
      return null;
   }

   StringTokenizer toke=new StringTokenizer(names);
   while(toke.hasMoreTokens()) {
    String name=toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" Error, Vertex does not exist:"+name);
     return null;
    }
    qp3d =(QnVertex3d)m_HVertexes.remove(name);
   }

   return qp3d;
  }

  public void DeleteVertex( QnVertex3d qp3d){
   if( qp3d==null || !(qp3d instanceof QnVertex3d)) return ;
   // Hashtable.contains looks among the values, so this asks whether that vertex object is stored;
   // removal then goes by its name key.
   if(!m_HVertexes.contains(qp3d)){
    PlotGraph.SetError(POLY3D_OP+" Error, Vertex does not exist???");
    return;
   }
    // los vertices se guardan por nombre
    m_HVertexes.remove(qp3d.GetName());


  }

  /**
   * The sign is dropped and the result capped at 5, so -7 becomes 7 and then 5.
   */
  public void SetFactorBubble(double factor){
   m_factor_bubble = Math.abs(factor);
   if(m_factor_bubble<0.0) m_factor_bubble=0.0;
   if(m_factor_bubble>5.0) m_factor_bubble=5.0;
  }

  public void SetMarkVisible(boolean v){
   m_marks_visible = v;
  }

  /**
   * The sign is dropped, 0 becomes 1 and anything above 15 becomes 15, so -20 ends as 15.
   */
  public void SetMinBubble(int m){
   m_min_bubble = Math.abs(m);
   if(m_min_bubble==0) m_min_bubble = 1;
   if(m_min_bubble>15) m_min_bubble = 15;
  }

  public void SetNamePointVisible(boolean vis){
   m_names_visible = vis;
  }

  public boolean GetMarkVisible(){
   return m_marks_visible;
  }

  public boolean GetNamePointVisible(){
   return m_names_visible;
  }

  /**
   * Stored without any range check.
   */
  public void SetMarkSize(int ds){
    m_marks_diameter = ds;
  }

  public void SetCoorVisible(boolean v){
    m_coors_visible = v;
  }

  public boolean GetCoorVisible(){
    return m_coors_visible;
  }

  /**
   * Reads comma-separated groups of "name x y z", with each coordinate evaluated as an expression,
   * so one coordinate may not contain spaces. Blank groups are skipped. A group with other than
   * four tokens, or a failed evaluation, stops the method, and points added before that stay. For
   * example, "A 1 2 3, B 0 0 2*2" gives A(1,2,3) and B(0,0,4). When qnc is given, each vertex name
   * is also appended to that connection.
   */
  public void SetPoints(String strpoints, QnConnection3d qnc){
   strpoints = PlotGraph.RMacros(strpoints);
   StringTokenizer toke=new StringTokenizer(strpoints,",");
    if(toke.countTokens()==0) return;
    StringTokenizer toke_token=null;
    String points="";
    String name_str="";
    String x_str="";
    String y_str="";
    String z_str="";
       while(toke.hasMoreTokens()) {
        points = toke.nextToken();
       toke_token=new StringTokenizer(points);
       if(toke_token.countTokens()==0) continue;

       if(toke_token.countTokens()!=4){
          PlotGraph.SetError(POLY3D_OP+" command error, The data points do not match, format <name x y z>:"+points);
          return;
       }

       name_str = toke_token.nextToken();
       x_str = toke_token.nextToken();
       y_str = toke_token.nextToken();
       z_str = toke_token.nextToken();

       double x=PlotGraph.Eval( x_str);
       if(PlotGraph.LookForErrorJep() ) return ;
       double y=PlotGraph.Eval( y_str);
       if(PlotGraph.LookForErrorJep() ) return ;
       double z=PlotGraph.Eval( z_str);
       if(PlotGraph.LookForErrorJep() ) return ;

       QnVertex3d qv3d    = AddVertex(name_str, x, y, z);
       if(qnc!=null) qnc.AddVertex(qv3d.GetName());
     }

  }

  /**
   * The same parsing as the two-argument form, without adding the vertices to any connection.
   */
  public void SetPoints(String strpoints){

   SetPoints(strpoints,null);

  }


  public boolean GetVisible(){
    return m_visible;
  }

  public void SetVisible(boolean v){
    m_visible=v;
  }


  //--------------interaction by mouse------------------------------
  public void SetMouseControl(boolean control){
    m_mouse_move=control;
  }

  /**
   * Vertical mouse motion turns about x and horizontal motion about y. A drag of one full window
   * width vertically or one full height horizontally gives 360. With a 400-pixel width, moving up
   * by 100 pixels gives (prevy - y) = 100 and ytheta1 = 90.
   */
  public void RotateSpaceByMouse(int x, int y){
    if( !GetMouseControl()) return;
    ThetMatrix3D.unit();
    double ytheta1 = (prevy-y)*360.0F/m_dimension.width;
    double xtheta1 = (x-prevx)*360.0F/m_dimension.height;
    ThetMatrix3D.xrot(ytheta1);
    ThetMatrix3D.yrot(xtheta1);
    TheMatrix3D.mult(ThetMatrix3D);
    // Moving the reference point means the next drag event rotates only by its own increment.
    prevx = x;
    prevy = y;
    PlotGraph.RepaintPlane();
  }

  /**
   * Stores the drag start point for RotateSpaceByMouse.
   */
  public void mousePressed(MouseEvent event) {
       prevx = event.getX();
       prevy = event.getY();
       event.consume();
  }

  public void mouseReleased(MouseEvent event) {
  }

  public void mouseClicked(MouseEvent event) {
  }

  public void mouseMoved(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  /**
   * Runs only while PlotGraph.m_mode_2d_3d and PlotGraph.m_spot_able are both false; each
   * registered model gets the event, and those without mouse control return at once.
   */
  public void mouseDragged(MouseEvent event) {
    if( !PlotGraph.m_mode_2d_3d && !PlotGraph.m_spot_able ){
     RotateSpaceByMouse(event.getX(), event.getY());
    }
  }

  public double GetXcoor(){
    return m_x;
  }

  public double GetYcoor(){
    return m_y;
  }
  //bubbles

  public void SetBubbleVisible(String list_points, boolean visible){
   list_points = PlotGraph.RMacros(list_points);
   if(list_points.equals("*")){
    Enumeration enu=m_HVertexes.elements();
    while(enu.hasMoreElements()){
     QnVertex3d qbub = (QnVertex3d)enu.nextElement();
     qbub.SetBubbleVisible(visible);
    }
    return ;
   }
   StringTokenizer toke = new StringTokenizer(list_points," ");
   while(toke.hasMoreElements()){
    String name = toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return;
    }
    QnVertex3d bub = (QnVertex3d) m_HVertexes.get(name);
    bub.SetBubbleVisible(visible);
   }
  }

  /**
   * Unlike the other per-point setters there is no "*" shortcut, so "*" is looked up as a vertex
   * name. The flag decides whether FindBBox counts the vertex.
   */
  public void SetIncludeBound(String list_points, boolean include){
   list_points = PlotGraph.RMacros(list_points);
   StringTokenizer toke = new StringTokenizer(list_points," ");
   while(toke.hasMoreElements()){
    String name = toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return;
    }
    QnVertex3d bub = (QnVertex3d) m_HVertexes.get(name);
    bub.SetIncludeBound(include);
   }
  }

  /**
   * Per-vertex mark visibility, which is separate from the model-wide m_marks_visible flag.
   */
  public void SetMarkVisible(String list_points, boolean visible){
   list_points = PlotGraph.RMacros(list_points);
   if(list_points.equals("*")){
    Enumeration enu=m_HVertexes.elements();
    while(enu.hasMoreElements()){
     QnVertex3d qbub = (QnVertex3d)enu.nextElement();
     qbub.SetMarkVisible(visible);
    }
    return ;
   }
   StringTokenizer toke = new StringTokenizer(list_points," ");
   while(toke.hasMoreElements()){
    String name = toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return;
    }
    QnVertex3d bub = (QnVertex3d) m_HVertexes.get(name);
    bub.SetMarkVisible(visible);
   }
  }

  /**
   * Per-vertex name label switch, using the same "*" or list rules.
   */
  public void SetNamePointVisible(String list_points, boolean visible){
   list_points = PlotGraph.RMacros(list_points);
   if(list_points.equals("*")){
    Enumeration enu=m_HVertexes.elements();
    while(enu.hasMoreElements()){
     QnVertex3d qbub = (QnVertex3d)enu.nextElement();
     qbub.SetNameVisible(visible);
    }
    return ;
   }
   StringTokenizer toke = new StringTokenizer(list_points," ");
   while(toke.hasMoreElements()){
    String name = toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return;
    }
    QnVertex3d bub = (QnVertex3d) m_HVertexes.get(name);
    bub.SetNameVisible(visible);
   }
  }

  /**
   * Per-vertex coordinate label switch, using the same "*" or list rules.
   */
  public void SetCoorVisible(String list_points, boolean visible){
   list_points = PlotGraph.RMacros(list_points);
   if(list_points.equals("*")){
    Enumeration enu=m_HVertexes.elements();
    while(enu.hasMoreElements()){
     QnVertex3d qbub = (QnVertex3d)enu.nextElement();
     qbub.SetCoorVisible(visible);
    }
    return ;
   }
   StringTokenizer toke = new StringTokenizer(list_points," ");
   while(toke.hasMoreElements()){
    String name = toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return;
    }
    QnVertex3d bub = (QnVertex3d) m_HVertexes.get(name);
    bub.SetCoorVisible(visible);
   }
  }

  /**
   * Sets the mark colour on the listed vertices or on all of them with "*".
   */
  public void SetMarkColor(String list_points, Color color){
   list_points = PlotGraph.RMacros(list_points);
   if(list_points.equals("*")){
    Enumeration enu=m_HVertexes.elements();
    while(enu.hasMoreElements()){
     QnVertex3d qmark = (QnVertex3d)enu.nextElement();
     qmark.SetMarkColor(color);
    }
    return ;
   }
   StringTokenizer toke = new StringTokenizer(list_points," ");
   while(toke.hasMoreElements()){
    String name = toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return;
    }
    QnVertex3d mark = (QnVertex3d)m_HVertexes.get(name);
    mark.SetMarkColor(color);
   }
  }

  /**
   * Per-vertex mark size; the model-wide size is kept in m_marks_diameter.
   */
  public void SetMarkSize(String list_points, int size){
   list_points = PlotGraph.RMacros(list_points);
   if(list_points.equals("*")){
    Enumeration enu=m_HVertexes.elements();
    while(enu.hasMoreElements()){
     QnVertex3d qmark = (QnVertex3d)enu.nextElement();
     qmark.SetMarkSize(size);
    }
    return ;
   }
   StringTokenizer toke = new StringTokenizer(list_points," ");
   while(toke.hasMoreElements()){
    String name = toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return;
    }
    QnVertex3d mark = (QnVertex3d)m_HVertexes.get(name);
    mark.SetMarkSize(size);
   }
  }

  /**
   * Gives a new Vector, in Hashtable order, of only the vertices whose bubble is switched on.
   */
  public Vector GetBubbelVertex(){
    Enumeration enu=m_HVertexes.elements();
    Vector qvb = new Vector();
    QnVertex3d bub=null;
    while(enu.hasMoreElements()){
     bub = (QnVertex3d)enu.nextElement();
     if(bub.GetBubbleVisible()) qvb.addElement(bub);
    }
    return qvb;
  }

  /**
   * Draws bubbles back to front. Each vertex's projected DX, DY and DZ are packed into triples. An
   * index array of triple offsets is bubble-sorted by DZ in ascending order, so lower z is painted
   * first and higher z ends on top. Each depth is clamped to 0..15 and then raised to the minimum
   * bubble size before PaintBubble.
   */
  void PaintBubbles(Graphics gr){
    QnVertex3d bub=null;
    Vector vb = GetBubbelVertex();
    int numberOfPoints = vb.size();
    if(numberOfPoints==0) return;
    int dx[] = new int[3*numberOfPoints];
    int i=0;
    // cargar datos para la ordenacion
    Enumeration enu=vb.elements();
    while(enu.hasMoreElements()){
      bub = (QnVertex3d)enu.nextElement();
      dx[i]   = bub.GetDX();
      dx[i+1] = bub.GetDY();
      dx[i+2] = bub.GetDZ();
      i+=3;
    }

    /* orden por z */
    int dn[] = dx;
    // Holds offsets 3*j into dn and is sorted in place of the data; the vertex for offset k is
    // element k/3 of vb.
    int dm[] = null;
    dm=dm ==null?new int[numberOfPoints]:dm;
    // Starts as 0, 3, 6 and so on, in vb order.
    int j=numberOfPoints;
    while(--j >= 0) dm[j] = 3*j;

    int gap;
    int k=0, l=0, tmp=0;
    // Each pass pushes the largest remaining z to the end, and the passes shrink by one. With a
    // single bubble the loop body never runs.
    for(gap = numberOfPoints - 1; --gap >= 0;){
      tmp = 0;
      for(j = 0; j <= gap; j++){
       k = dm[j];
       l = dm[j+1];
        // For z values 7, 2 and 5 the offsets [0,3,6] end as [3,6,0], so painting order is z = 2,
        // 5, 7.
        if(dn[k+2] > dn[l+2]) {
        dm[j+1] = k;
        dm[j] = l;
        tmp++;
        }
       }

       // No swap in a pass means the order is final, so the sort stops early.
       if(tmp == 0) break;
      }
    /* fin de orden */


    // pintar
    int nshades=numberOfPoints;
    if(numberOfPoints<=0)return;
    for(i = 0; i < nshades; i++){
      int k1 = dm[i+0];
      int dint=dn[k1 + 2];
      // Depth is clamped to 0..15 and then raised to m_min_bubble; a DZ of -3 with minimum 2 gives
      // 2.
      if(dint<0) dint=0;
      if(dint>15) dint=15;
      if(dint<GetMinBubble()) dint=GetMinBubble();
      // Index recovery from a triple offset: offset 6 is bubble 2.
      bub = (QnVertex3d)vb.elementAt(k1/3);
      bub.PaintBubble(gr,dint,m_factor_bubble);
     }


  }

// datos
 public int GetMinBubble(){
  return m_min_bubble;
 }



  //operaciones

  public boolean IsVertex(String name){
    // Name is macro-expanded so that lookups match keys stored by AddVertex.
    name=PlotGraph.RMacros(name);
    return m_HVertexes.containsKey(name);
  }

  protected boolean IsConnection3d(String name){
    name=PlotGraph.RMacros(name);
    return m_HConnection.containsKey(name);
  }

  /**
   * Builds a QnConnection3d from the points text and returns null when that reports an error,
   * leaving any old connection of the same name in place. Otherwise it sets the colour and stores
   * the new connection, replacing the old one.
   */
  private QnConnection3d  AddConnection3d(String name, String points,Color color){
    name = PlotGraph.RMacros(name);
    QnConnection3d newqc3=new QnConnection3d( this,points, "");
    if(PlotGraph.HasTopError()) return null;
    if(m_HConnection.containsKey(name))m_HConnection.remove(name);
    newqc3.SetColor(color);
    m_HConnection.put(name,newqc3);
    return newqc3;
  }

  /**
   * Sets an error and returns null for an unknown name.
   */
  protected QnConnection3d GetConnection3d(String name){
    name=PlotGraph.RMacros(name);
    if(!m_HConnection.containsKey(name)){
      PlotGraph.SetError(POLY3D_OP+" error, connection3D does not exist:"+ PlotGraph.RMacros(name));
      return null;
    }
    return (QnConnection3d)m_HConnection.get(name);
  }

  /**
   * Returns the removed connection, or null with an error when the name is missing.
   */
  protected QnConnection3d DeleteConnection3d(String name){
    name=PlotGraph.RMacros(name);
    if(!m_HConnection.containsKey(name)){
       PlotGraph.SetError(POLY3D_OP+" command error, the conection 3d does not exist: "+name);
       return null;
    }
    return (QnConnection3d)m_HConnection.remove(name);
  }

  /**
   * Links connections in a chain: each gets type "connto", the next one's name as conn1, and
   * closed set to true. The last one is left as it was. With "a b c", a links to b and b to c.
   * With "*" the order is Hashtable key order, which is unspecified. For a list, each name is
   * checked as it is reached, so links made before an unknown name stay.
   */
  public void ChainConnections(String names){
   names=PlotGraph.RMacros(names);
   if(names.equals("*")){
     // Chaining needs at least two connections; with fewer nothing happens.
     if(m_HConnection.size()<2) return;
     Enumeration enu=m_HConnection.keys();
     QnConnection3d qc=GetConnection3d((String)enu.nextElement());
     while(enu.hasMoreElements()){
       String next_name=(String)enu.nextElement();
       QnConnection3d qcnext=GetConnection3d(next_name);
       // each connection is bonded to the next one
       qc.SetType("connto");
       qc.SetConn1(next_name);
       qc.SetClosed(true);
       qc=qcnext;
     }
     return;
   }
   StringTokenizer toke=new StringTokenizer(names);
   // Fewer than two names does nothing and reports no error.
   if(toke.countTokens()<2) return;
   String first_name=toke.nextToken();
   if(!IsConnection3d(first_name)){
     PlotGraph.SetError(POLY3D_OP+" error, connection 3D does not exist:"+ PlotGraph.RMacros(first_name));
     return;
   }
   QnConnection3d qc=GetConnection3d(first_name);
   while(toke.hasMoreElements()){
     String next_name=toke.nextToken();
     if(!IsConnection3d(next_name)){
       PlotGraph.SetError(POLY3D_OP+" error, connection 3D does not exist:"+ PlotGraph.RMacros(next_name));
       return;
     }
     QnConnection3d qcnext=GetConnection3d(next_name);
     qc.SetType("connto");
     qc.SetConn1(next_name);
     qc.SetClosed(true);
     qc=qcnext;
   }
  }

  /**
   * Lifts the points from the 2D poly's point sequence for the given plane into vertices, with the
   * same axis rules as LoadConnection2D. Vertex names are the 2D point names, existing ones are
   * overwritten, and no connection is made.
   */
  public void LoadPoly2D(String name_poli, String plane, String coor_ziu, String expression){
     // check on poli
      if(!QnPoli.IsPoli(name_poli)){
       PlotGraph.SetError(POLY3D_OP+" error, poly does not exist:"+ PlotGraph.RMacros(name_poli));
       return;
      }

      QnPoli qp2d = QnPoli.GetPoli(name_poli);
      String coor = PlotGraph.RMacros(coor_ziu);
      Enumeration enupo = qp2d.GetPointSecuence(PlotGraph.RMacros(plane));
      QnPoli.QnPoliPoint qnc2dp=null;
      while(enupo.hasMoreElements()){
        qnc2dp=(QnPoli.QnPoliPoint)enupo.nextElement();
        double x=qnc2dp.GetX();
        double y=qnc2dp.GetY();
        if(coor.equalsIgnoreCase("x")){
            PlotGraph.SetVariable("y",y);
            PlotGraph.SetVariable("z",x);
            double z=PlotGraph.Eval(expression);
            if(PlotGraph.LookForErrorJep())  return;
            AddVertex(qnc2dp.GetName(), z, y, x);
          }
          else if(coor.equalsIgnoreCase("y")){
            PlotGraph.SetVariable("z",y);
            PlotGraph.SetVariable("x",x);
            double z= PlotGraph.Eval(expression);
            AddVertex(qnc2dp.GetName(), x, z, y);

          }else{
            PlotGraph.SetVariable("y",y);
            PlotGraph.SetVariable("x",x);
            double z= PlotGraph.Eval(expression);
            AddVertex(qnc2dp.GetName(), x,y,z);
          }
          
       }
   

  }


  /**
   * Adds the offsets to the coordinates of the listed vertices, or all with "*". A blank list does
   * nothing. The first unknown name stops with an error, and earlier vertices stay moved.
   */
  public void Displace(String names, double x, double y, double z){
   if(names.trim().length()==0) return;
   names=PlotGraph.RMacros(names);
   if(names.equals("*")){
      Enumeration enu = m_HVertexes.elements();
      QnVertex3d qvt=null;
      while( enu.hasMoreElements()){
       qvt=(QnVertex3d)enu.nextElement();
       qvt.SetCoordinates(x+qvt.GetX(), y+qvt.GetY(), z+qvt.GetZ());

      }
     return;
   }
   StringTokenizer toke=new StringTokenizer(names);
   String name="";
   QnVertex3d qvt=null;
   while(toke.hasMoreElements()){
    name=toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return ;
    }
    qvt =(QnVertex3d) m_HVertexes.get(name);
    qvt.SetCoordinates(x+qvt.GetX(), y+qvt.GetY(), z+qvt.GetZ());
   }
  }

  /**
   * Rotates the listed vertices, or all with "*", using centre (0,0). The axis text goes to
   * QnVertex3d.RotatePointOnPlane unchanged.
   */
  public void RotateAxis(String axis, double angle, String names){
   if(names.trim().length()==0) return;
   names=PlotGraph.RMacros(names);
   if(names.equals("*")){
    Enumeration enu = m_HVertexes.elements();
    QnVertex3d qvt=null;
    while( enu.hasMoreElements()){
     qvt=(QnVertex3d)enu.nextElement();
     qvt.RotatePointOnPlane(axis,0,0,angle);
    }
    return;
   }
   StringTokenizer toke=new StringTokenizer(names);
   String name="";
   QnVertex3d qvt=null;
   while(toke.hasMoreElements()){
    name=toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return ;
    }
    qvt =(QnVertex3d) m_HVertexes.get(name);
    qvt.RotatePointOnPlane(axis,0,0,angle);
   }
  }

  /**
   * Turns the plane name into the axis at right angles to it, in either letter order and any case;
   * "zx" gives "y". Then it rotates the listed vertices about (ax, ay) in that plane. An unknown
   * plane name sets an error before any vertex moves.
   */
  public void RotateAroundPointonPlane(String plane, double angle, double ax, double ay,String names){
   if(names.trim().length()==0) return;
   names=PlotGraph.RMacros(names);
   plane=PlotGraph.RMacros(plane);
   String axis="";
   if(plane.equalsIgnoreCase("xy") || plane.equalsIgnoreCase("yx")) axis="z";
   else if(plane.equalsIgnoreCase("xz") || plane.equalsIgnoreCase("zx")) axis="y";
   else if(plane.equalsIgnoreCase("yz") || plane.equalsIgnoreCase("zy")) axis="x";
   else{
     PlotGraph.SetError(POLY3D_OP+" command error, wrong plane: "+plane);
     return;
   }
   if(names.equals("*")){
    Enumeration enu=m_HVertexes.elements();
    QnVertex3d qvt=null;
    while( enu.hasMoreElements()){
     qvt=(QnVertex3d)enu.nextElement();
     qvt.RotatePointOnPlane(axis,ax,ay,angle);
    }
    return;
   }
   StringTokenizer toke=new StringTokenizer(names);
   String name="";
   QnVertex3d qvt=null;
   while(toke.hasMoreElements()){
    name=toke.nextToken();
    if(!m_HVertexes.containsKey(name)){
     PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
     return ;
    }
    qvt =(QnVertex3d) m_HVertexes.get(name);
    qvt.RotatePointOnPlane(axis,ax,ay,angle);
   }
  }

  /**
   * Scales the listed vertices, or all with "*", per axis through QnVertex3d.Scale; a blank list
   * does nothing.
   */
  public void ScalePoly3D(String names, double scalex, double scaley, double scalez){
   if(names.trim().length()==0) return;
   names = PlotGraph.RMacros(names);
   if(names.equals("*")){
    Enumeration enu  =m_HVertexes.elements();
    QnVertex3d qvt=null;
    while( enu.hasMoreElements()){
     qvt=(QnVertex3d)enu.nextElement();
     qvt.Scale(scalex,scaley,scalez);
    }
    return;
   }
   StringTokenizer toke=new StringTokenizer(names);
   String name="";
   QnVertex3d qvt=null;
   while(toke.hasMoreTokens()){
     name=toke.nextToken();
     if(!m_HVertexes.containsKey(name)){
      PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist: "+name);
      return ;
     }
     qvt=(QnVertex3d)m_HVertexes.get(name);
     qvt.Scale(scalex,scaley,scalez);
 }

  }


   public void stop(){

   }

  public int GetMarkSize(){
    return m_marks_diameter;
  }

  /**
   * Largest absolute coordinate on any axis over all vertices, include-bound flag or not, and 0
   * when there are none. For (1,-5,2) and (3,0,4) it is 5. CreateAxis and CreateBox use it as
   * their size.
   */
  public double GetMaxCoorXYZ(){
   Enumeration enu=m_HVertexes.elements();
   double max = 0;
   while(enu.hasMoreElements()){
    QnVertex3d vert = (QnVertex3d)enu.nextElement();
    double vx = Math.abs(vert.GetX());
    if( vx > max){
     max=vx;
    }
    double vy = Math.abs(vert.GetY());
    if( vy > max){
     max=vy;
    }
    double vz = Math.abs(vert.GetZ());
    if( vz > max){
     max=vz;
    }

   }

   return max;
  }

  /**
   * Paints each registry entry, so a model kept under two names is painted twice.
   */
  public static  void PaintG3DS(Graphics gr){
   Enumeration enu = m_H3D.keys();
   String name="";
   while(enu.hasMoreElements()){
    Qn3D qg =(Qn3D)m_H3D.get(name=(String)enu.nextElement());
    qg.paint(gr);
   }
  }

 /**
  * Returns an empty string for an empty registry; otherwise one numbered line per name in
  * Hashtable key order, where toString gives "poly3d" for every model.
  */
 public static String G3DList(){
  Enumeration enu = m_H3D.keys();
  if(m_H3D.size()==0) return "";
  String name="";
  String output="\n-------------------------------------" +
                     "\n   Poly 3D LIST    \n";

  output += "-------------------------------------\n";
  output += "No   Poly3D   Name \n";
  output += "-------------------------------------\n";
  int num=1;
  while(enu.hasMoreElements()){
   name=(String)enu.nextElement();
   Qn3D qg =(Qn3D)m_H3D.get(name);
   output+= "" +num++ +".- "+name+":"+qg.toString()+"\n";
  }
  return output +"\n";
 }


 /**
  * Makes reference a second registry name for the same model object, so commands through either
  * name change one model. Returns false for a blank name, a name not in the registry, or a
  * reference name rejected by CanUseVariableLikeType.
  */
 static public boolean AddReference( String name, String reference){
  name = name.trim();
  if(name.length()==0) return false;
  name = PlotGraph.RMacros(name);
  reference = PlotGraph.RMacros(reference);
  if(!IsG3D(name) ) return false;
  if(!PlotGraph.CanUseVariableLikeType(22,reference))return false;
  Qn3D gobj = Qn3D.GetG3D(name);
  AddG3D(reference,gobj);
  return true;
 }

 static public boolean IsG3D(String name){
  name=PlotGraph.RMacros(name);
  return m_H3D.containsKey(name);
 }

 /**
  * Clears only the visible flag; the models stay in the registry.
  */
 static public void HideAllPoli3D(){
  Enumeration enu=m_H3D.elements();
  while( enu.hasMoreElements() ) ((Qn3D)enu.nextElement()).SetVisible(false);
 }

 /**
  * Recomputes the scale only when the plot window bounds have changed since the last check, and
  * refreshes the stored bounds first.
  */
 private void CheckUpdate(){
  if( m_x1 != PlotGraph.m_x1 || m_y1 != PlotGraph.m_y1 || m_x2 != PlotGraph.m_x2 || m_y2 != PlotGraph.m_y2){
   m_x1=PlotGraph.m_x1;
   m_y1=PlotGraph.m_y1;
   m_x2=PlotGraph.m_x2;
   m_y2=PlotGraph.m_y2;
   ProcessTransformation();
  }
 }



  /**Paint*/
 public  void paint(Graphics gin) {

   // Invisible or vertex-less models draw nothing and keep painted unchanged.
   if(!GetVisible()) return;
   if( m_HVertexes.size()==0) return;
   // First paint, or the first after an element command, recomputes the bounding box and xfac.
   if ( !painted ) {
      ProcessTransformation();
      painted = true;
   }
   CheckUpdate();
   ThetmpMatrix3D.unit();
   // The transform is built in the order centre, rotate, scale. Centring first makes the model
   // turn about its bounding-box centre; an x range of 0..10 gives a shift of -5.
   ThetmpMatrix3D.translate((float)-(m_xmin+m_xmax)/2,
                   (float)-(m_ymin+m_ymax)/2,
                   (float)-(m_zmin+m_zmax)/2);
   ThetmpMatrix3D.mult(TheMatrix3D);
   // y gets -xfac because screen y grows downward. z scale is tied to the window width, so a width
   // of 400 and xfac 42 give 1.68, which keeps depth values small for the 0..15 bubble clamp.
   ThetmpMatrix3D.scale((float)xfac,(float)-xfac,(float)(16*xfac/m_dimension.width));
   // Writes projected values into each vertex; PaintBubbles and the vertex paint calls read them
   // through GetDX, GetDY and GetDZ.
   ThetmpMatrix3D.transform(m_HVertexes);

  int devx = PlotGraph.GetDx(m_x);
  int devy = PlotGraph.GetDy(m_y);

  // A copy is used so that the translate below leaves the caller's Graphics origin unchanged.
  Graphics gr= gin.create();
  // The transform has no centring offset of its own, so the model's centre lands at the device
  // position of (m_x, m_y).
  gr.translate(devx,devy);

  //paint connections
  Enumeration enu=m_HConnection.elements();
  // Connections are drawn first, bubbles over them, and vertices last, so vertices appear on top.
  QnConnection3d qcon=null;
  while(enu.hasMoreElements()){
   qcon=(QnConnection3d)enu.nextElement();
   qcon.paint(gr);
  }
  //paint bubbles
  PaintBubbles(gr);
  //paint vertexes
  QnVertex3d bub=null;
  enu = m_HVertexes.elements();
  while(enu.hasMoreElements()){
     bub = (QnVertex3d)enu.nextElement();
     bub.paint(gr);
  }
 }


  /**
   * Runs its body once; that first run also resets m_path to the default under the code base.
   */
  private static void LoadOperations(){
   if(m_ope_loaded) return;

   SetDefaultDataPath();

   //poly3d
   String name=POLY3D_OP;
   m_operations.put(name, new Operation(name,1));

   m_ope_loaded=true;
 }


  private static String GetDataPath(){
    return m_path;
  }


  /**
   * Returns true when the instruction was handled, including cases that ended with an error
   * message, and false when neither parser knew it so the caller can try other handlers. A blank
   * instruction counts as handled.
   */
  static boolean ExecuteOnQn3D(String instr){

   LoadOperations();
   if(instr.trim().length()==0) return true;
   if(ParseGeneralCommand(instr)) return true;
   if(ParseCommandOnElements(instr)) return true;
   return false;
 }

  /**
   * Needs at least two tokens and the first must be an operation key ("poly3d"). Every second word
   * that reaches the switch returns true, including unknown ones, which only set an error.
   */
  private static boolean ParseGeneralCommand(String instr){
    StringTokenizer toke = new StringTokenizer(instr," ");
    if(toke.countTokens()<2) return false;
    String name=toke.nextToken();
    if(!m_operations.containsKey(name)) return false;
    String param=PlotGraph.RMacros(toke.nextToken());

    if(param.equalsIgnoreCase("create")){
      // Needs name, x, y and z, with an optional file name after them. "?" opens a file dialog and
      // cancelling it aborts. An existing model of that name is deleted and unregistered first. z
      // is used as both width and height, so "poly3d create cube 0 0 50" puts a 50x50 window at
      // (0,0).
      if(toke.countTokens()<4) {
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String name_bond=toke.nextToken();
      String xcoor=toke.nextToken();
      String ycoor=toke.nextToken();
      String zcoor=toke.nextToken();
      double x=PlotGraph.Eval(xcoor);
      if( PlotGraph.LookForErrorJep() ) return true;
      double y=PlotGraph.Eval(ycoor);
      if( PlotGraph.LookForErrorJep() ) return true;
      double z=PlotGraph.Eval(zcoor);
      if( PlotGraph.LookForErrorJep() ) return true;
      String name_file="";
      if(toke.hasMoreTokens())name_file=toke.nextToken();
      if(name_file.equals("?")){
       name_file=PlotGraph.PresentFileDialog();
       if(name_file==null) return true;
      }
      if(IsG3D(name_bond)) DeleteG3D(name_bond);
      AddG3D(name_bond, new Qn3D(name_file,x,y,z,z) );

    }
    else if(param.equalsIgnoreCase("list")) new ShowText("List of "+POLY3D_OP,Qn3D.G3DList());
    else if(param.equalsIgnoreCase("cls")) Qn3D.ClsG3D();
    else if(param.equalsIgnoreCase("path")){
       // With "*" it restores the default path. With another value it sets that path after macro
       // expansion, and with no value it shows the current path as a notice.
       String pa="";
       if(toke.hasMoreTokens()){
         pa=toke.nextToken();
         if( pa.equals("*")){
           SetDefaultDataPath();
           return true;
         }
         SetDataPath(PlotGraph.RMacros(pa));
       }
       else PlotGraph.SetNotice(POLY3D_OP+" Data Path="+Qn3D.GetDataPath());
    }
    else if(param.equalsIgnoreCase("delete")){
       // "*" removes every model, and any other value removes that one name.
       if(toke.countTokens()<1) {
        PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters");
        return true;
       }
       String name_element=toke.nextToken();
       if(name_element.equalsIgnoreCase("*")) Qn3D.ClsG3D();
       else Qn3D.DeleteG3D(name_element);

    }else{
      // An unknown second word is reported but still counts as handled.
      PlotGraph.SetError(POLY3D_OP+" command error, operation does not exist:"+param);
      return true;
    }

    return true;

  }

  /**
   * The first token must name a model, otherwise it returns false. A lone model name only shows a
   * notice. Otherwise the second token picks the operation and countTokens checks how many tokens
   * remain after those two. Every branch that does not return early ends by clearing painted.
   */
  private static boolean ParseCommandOnElements(String instr){

   if(instr.trim().length()==0) return true;
   StringTokenizer toke = new StringTokenizer(instr," ");
   if(toke.countTokens()==1){
     String name=PlotGraph.RMacros(instr);
     if(!Qn3D.IsG3D(name)) return false;
     Qn3D g3d=Qn3D.GetG3D(name);
     PlotGraph.SetNotice(POLY3D_OP+": "+name+"->"+g3d.toString());
     return true;
   }

    String name=PlotGraph.RMacros(toke.nextToken());
    if(!Qn3D.IsG3D(name)) return false;

    Qn3D qg=Qn3D.GetG3D(name);
    String param=PlotGraph.RMacros(toke.nextToken());

    // "dragon" and "dragoff" switch mouse rotation, and "rotreset" drops the accumulated view
    // rotation.
    if(param.equalsIgnoreCase("dragon")) qg.SetMouseControl(true);
    else if(param.equalsIgnoreCase("rotreset")) qg.ResetRotationSpace();
    else if(param.equalsIgnoreCase("dragoff")) qg.SetMouseControl(false);
    else if(param.equalsIgnoreCase("rotspace")){
     // Needs the x angle; y and z default to "0" when not given.
     if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
     }
     String angx=toke.nextToken();
     double ax=PlotGraph.Eval(angx);
     if( PlotGraph.LookForErrorJep() ) return true;

     angx="0";
     if(toke.hasMoreTokens()) angx = toke.nextToken();
     double ay=PlotGraph.Eval(angx);
     if( PlotGraph.LookForErrorJep() ) return true;

     angx="0";
     if(toke.hasMoreTokens()) angx = toke.nextToken();
     double az=PlotGraph.Eval(angx);
     if( PlotGraph.LookForErrorJep() ) return true;

     qg.RotateSpace(ax,ay,az);

    }
    else if(param.equalsIgnoreCase("coor")){
     // Moves the model's plot position; the window size stays as it was.
     if(toke.countTokens()<2){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
     }
     String x1=toke.nextToken();
     double x=PlotGraph.Eval(x1);
     if( PlotGraph.LookForErrorJep() ) return true;
     String y1=toke.nextToken();
     double y=PlotGraph.Eval(y1);
     if( PlotGraph.LookForErrorJep() ) return true;
     qg.Locate(x,y);
    }
    else if(param.equalsIgnoreCase("win")){
      // One value sets both width and height, so the window is always square here.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String sw=toke.nextToken();
      double w=PlotGraph.Eval(sw);
      if( PlotGraph.LookForErrorJep() ) return true;
      qg.Window(w,w);
    }
    else if( param.equalsIgnoreCase("names") ) qg.SetNamePointVisible(true);
    else if( param.equalsIgnoreCase("coors") ) qg.SetCoorVisible(true);
    else if( param.equalsIgnoreCase("nonames") ) qg.SetNamePointVisible(false);
    else if( param.equalsIgnoreCase("nocoors") ) qg.SetCoorVisible(false);
    else if( param.equalsIgnoreCase("marks") ) qg.SetMarkVisible(true);

    else if( param.equalsIgnoreCase("markcolor") ){
      // The colour token is resolved with the current PlotGraph colour as fallback; the vertex
      // list comes from GetTheRestOfTheString(instr,3).
      if(toke.countTokens()<2){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String name_col=toke.nextToken();
      Color col = PlotGraph.GetTheColor(name_col,PlotGraph.GetTheColor());
      String rest = PlotGraph.GetTheRestOfTheString(instr,3);
      qg.SetMarkColor(rest, col);
    }

    else if( param.equalsIgnoreCase("marksizeall") ){
      // The evaluated size is cast to int, so 3.9 becomes 3; it sets only the model-wide size, not
      // per-vertex sizes.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String size=toke.nextToken();
      int dsize=(int)PlotGraph.Eval(size);
      if( PlotGraph.LookForErrorJep() ) return true;
      qg.SetMarkSize(dsize);
    }

    else if( param.equalsIgnoreCase("nomarks") ) qg.SetMarkVisible(false);

    else if( param.equalsIgnoreCase("marksize") ){
      // Needs a size and at least one vertex name or "*".
      if(toke.countTokens()<2){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String size=toke.nextToken();
      int dsize=(int)PlotGraph.Eval(size);
      if( PlotGraph.HasTopError() ) return true;
      String rest = PlotGraph.GetTheRestOfTheString(instr,3);
      qg.SetMarkSize(rest,dsize);
    }
    else if( param.equalsIgnoreCase("markon") ){
      // Needs at least one vertex name or "*".
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String rest = PlotGraph.GetTheRestOfTheString(instr,2);
      qg.SetMarkVisible(rest,true);
    }
    else if( param.equalsIgnoreCase("boundon") ){
      // Marks the listed vertices for the bounding box; "boundoff" below leaves them out.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String rest = PlotGraph.GetTheRestOfTheString(instr,2);
      qg.SetIncludeBound(rest,true);
    }
    else if( param.equalsIgnoreCase("boundoff") ){
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String rest = PlotGraph.GetTheRestOfTheString(instr,2);
      qg.SetIncludeBound(rest,false);
    }

    else if( param.equalsIgnoreCase("markoff") ){
      // Uses only the next token, so one name or "*" per call.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      qg.SetMarkVisible(toke.nextToken(),false);
    }

    else if( param.equalsIgnoreCase("cooron") ){
      // Needs at least one vertex name or "*".
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String rest = PlotGraph.GetTheRestOfTheString(instr,2);
      qg.SetCoorVisible(rest,true);
    }

    else if( param.equalsIgnoreCase("getpoint") || param.equalsIgnoreCase("getp") ){
      // With variable names it stores the 3D coordinates; y and z are stored only when an x name
      // is given. Without names the coordinates are shown as a notice.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String name_vertex = PlotGraph.RMacros(toke.nextToken());
      if(!qg.IsVertex(name_vertex)){
          PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist:"+PlotGraph.RMacros(name_vertex));
          return true;
      }

      QnVertex3d qp3d = qg.GetVertex(name_vertex);
      double x = qp3d.GetX();
      double y = qp3d.GetY();
      double z = qp3d.GetZ();
      String name_x="";
      String name_y="";
      String name_z="";
      if(toke.hasMoreTokens()) name_x=toke.nextToken();
      if(toke.hasMoreTokens()) name_y=toke.nextToken();
      if(toke.hasMoreTokens()) name_z=toke.nextToken();
      if(name_x.length()!=0) {
         PlotGraph.SetVariable(name_x,x);
         if(name_y.length()!=0) PlotGraph.SetVariable(name_y,y);
         if(name_z.length()!=0) PlotGraph.SetVariable(name_z,z);
      }else PlotGraph.SetNotice(name+":"+" Coor 3D point "+PlotGraph.RMacros(name_vertex)+"(x="+PlotGraph.GetLabelNumFormat(x)+",y="+PlotGraph.GetLabelNumFormat(y)+",z="+PlotGraph.GetLabelNumFormat(z)+")") ;

    }
    else if( param.equalsIgnoreCase("coor2d") ){
      // Like getpoint, but it reports the vertex's Get2DLX and Get2DLY values and stores at most
      // two variables.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String name_vertex = toke.nextToken();
      if(!qg.IsVertex(name_vertex)){
          PlotGraph.SetError(POLY3D_OP+" command error, the point does not exist:"+PlotGraph.RMacros(name_vertex));
          return true;
      }

      QnVertex3d qp3d = qg.GetVertex(name_vertex);
      double x = qp3d.Get2DLX();
      double y = qp3d.Get2DLY();
      String name_x="";
      String name_y="";
      if(toke.hasMoreTokens()) name_x=toke.nextToken();
      if(toke.hasMoreTokens()) name_y=toke.nextToken();
      if(name_x.length()!=0) {
         PlotGraph.SetVariable(name_x,x);
         if(name_y.length()!=0) PlotGraph.SetVariable(name_y,y);
      }else PlotGraph.SetNotice(name+":"+" Plane Coor 3D point "+PlotGraph.RMacros(name_vertex)+"(x="+PlotGraph.GetLabelNumFormat(x)+",y="+PlotGraph.GetLabelNumFormat(y)+")") ;

    }
    else if( param.equalsIgnoreCase("cooroff") ){
      // Needs at least one vertex name or "*".
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String rest = PlotGraph.GetTheRestOfTheString(instr,2);
      qg.SetCoorVisible(rest,false);
    }
    else if( param.equalsIgnoreCase("nameon") ){
      // Needs at least one vertex name or "*"; "nameoff" below switches labels off.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String rest = PlotGraph.GetTheRestOfTheString(instr,2);
      qg.SetNamePointVisible(rest,true);
    }
    else if( param.equalsIgnoreCase("nameoff") ){
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String rest = PlotGraph.GetTheRestOfTheString(instr,2);
      qg.SetNamePointVisible(rest,false);
    }
    else if(param.equalsIgnoreCase("bubbleon") ){
      // Needs at least one vertex name or "*"; "bubbleoff" below hides them.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String rest = PlotGraph.GetTheRestOfTheString(instr,2);
      qg.SetBubbleVisible(rest,true);
    }
    else if(param.equalsIgnoreCase("bubbleoff") ){
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      String rest = PlotGraph.GetTheRestOfTheString(instr,2);
      qg.SetBubbleVisible(rest,false);
    }
    else if(param.equalsIgnoreCase("minbubble") ){
      // The evaluated value is cast to int, and SetMinBubble then brings it into 1..15.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      int dn = (int)PlotGraph.Eval(toke.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      qg.SetMinBubble(dn);
    }
    else if(param.equalsIgnoreCase("facbubble") ){
      // SetFactorBubble takes the absolute value and caps it at 5.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation:"+param);
       return true;
      }
      double factor = PlotGraph.Eval(toke.nextToken());
      if(PlotGraph.LookForErrorJep()) return true;
      qg.SetFactorBubble(factor);
    }
    else if(param.equalsIgnoreCase("traslate")){
      // The three offsets are evaluated, cast to float and applied to every vertex.
      if(toke.countTokens()<3){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      float x=(float)PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      float y=(float)PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      float z=(float)PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;

      qg.Traslate(x,y,z);
    }
    else if(param.equalsIgnoreCase("poly2d")){
      // Needs poly name, plane, coordinate letter and expression; the expression is one token, so
      // it may not contain spaces.
      if(toke.countTokens()<4){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String name_p2=toke.nextToken();
      String plane  =toke.nextToken();
      String coor   =toke.nextToken();
      String expre  =toke.nextToken();
      qg.LoadPoly2D(name_p2,plane,coor,expre);

    }else if(param.equalsIgnoreCase("conn2d") ){
      // Needs poly name, connection name or "*", coordinate letter and expression.
      if(toke.countTokens()<4){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String politoken = toke.nextToken();
      String conniontoken = toke.nextToken();
      String coortoken   =toke.nextToken();
      String exptoken  =toke.nextToken();
      qg.LoadConnection2D(politoken,conniontoken,coortoken,exptoken);

    }else if(param.equalsIgnoreCase("conn23") ){
      // Needs poly name, 2D connection, 3D connection, coordinate letter and expression.
      if(toke.countTokens()<5){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String politoken = toke.nextToken();
      String conniontoken2d = toke.nextToken();
      String conniontoken3d = toke.nextToken();
      String coortoken   =toke.nextToken();
      String exptoken  =toke.nextToken();
      qg.LoadConnection2Dto3D(politoken,conniontoken2d,conniontoken3d,coortoken,exptoken);

    }
    else if(param.equalsIgnoreCase("setaxis")){
      // Axis size comes from the vertices present now, so it is best run after the points are
      // loaded.
      qg.CreateAxis();

    }
    else if(param.equalsIgnoreCase("unsetaxis")){
     qg.DeleteAxis();

    }
    else if(param.equalsIgnoreCase("setbox")){
     qg.CreateBox();

    }
    else if(param.equalsIgnoreCase("unsetbox")){
     qg.DeleteBox();

    }
    else if (param.equalsIgnoreCase("setpoint") || param.equalsIgnoreCase("setp")){
      // The rest of the instruction is read as the comma-separated "name x y z" list.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String coordenates = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(instr,2).trim());
      qg.SetPoints(coordenates);
    }
    else if(param.equalsIgnoreCase("deletepoint") || param.equalsIgnoreCase("delp")){
      // The rest of the instruction is a space-separated vertex list, or "*" to clear all
      // vertices.
      if(toke.countTokens()<1){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }

      String name_point = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(instr,2).trim());
      qg.DeleteVertex(name_point);
    }
    else if(param.equalsIgnoreCase("displace") ){
      // Needs three offsets and a vertex list or "*"; the names come from
      // GetTheRestOfTheString(instr,5).
      if(toke.countTokens()<4){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      double x = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      double y = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      double z = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      String name_point = PlotGraph.GetTheRestOfTheString(instr,5);

      qg.Displace(name_point,x,y,z);

    }
    else if(param.equalsIgnoreCase("rotaxis") ){
      // Needs an axis, an angle and a vertex list or "*".
      if(toke.countTokens()<3){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String axis = toke.nextToken();
      double angle = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      String name_point = PlotGraph.GetTheRestOfTheString(instr,4);

      qg.RotateAxis(axis,angle,name_point);

    }
    else if(param.equalsIgnoreCase("rotpponit") ){
      // The command word is spelled "rotpponit". It needs plane, angle, the two centre coordinates
      // and a vertex list.
      if(toke.countTokens()<5){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String plane = toke.nextToken();
      double angle = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      double px = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      double py = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      String name_point = PlotGraph.GetTheRestOfTheString(instr,6);

      qg.RotateAroundPointonPlane(plane,angle,px,py, name_point);

    }
    else if(param.equalsIgnoreCase("scale") ){
      // Needs three scale factors and a vertex list or "*".
      if(toke.countTokens()<4){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      double tx = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      double ty = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      double tz = PlotGraph.Eval(toke.nextToken());
      if( PlotGraph.LookForErrorJep() ) return true;
      String name_point = PlotGraph.GetTheRestOfTheString(instr,5);

      qg.ScalePoly3D(name_point,tx,ty,tz);

    }
    else if(param.equalsIgnoreCase("on") ){

      // "on" and "off" only switch visibility; the data is kept.
      qg.SetVisible(true);

    }
    else if(param.equalsIgnoreCase("off") ){

      qg.SetVisible(false);

    }
    else if(param.equalsIgnoreCase("setconn")){
      // Needs connection name and points text, with an optional colour after them that defaults to
      // PlotGraph's current colour. An existing connection of the same name is replaced.
      if(toke.countTokens()<2){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String connection = toke.nextToken();
      String name_point = toke.nextToken();
      String name_color ="";
      Color col= null;
      if(toke.hasMoreTokens()){
        name_color= toke.nextToken();
        col = PlotGraph.GetTheColor(name_color,PlotGraph.GetTheColor());
      }
      else col=PlotGraph.GetTheColor();
      qg.AddConnection3d(connection,name_point,col);
    }
    else if(param.equalsIgnoreCase("chain")){
      // Needs at least two tokens after "chain", either connection names or "*".
      if(toke.countTokens()<2){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }

      qg.ChainConnections(PlotGraph.GetTheRestOfTheString(instr,2));
    }
    else if(param.equalsIgnoreCase("conn")){
      // The next word picks an operation on one connection. The transform operations take the
      // connection's vertex names from GetStringVertexes(" ") and reuse the model-wide methods, so
      // vertices shared with other connections move for them too.
      if(toke.countTokens()<2){
       PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
       return true;
      }
      String name_connection = PlotGraph.RMacros(toke.nextToken());
      if(!qg.IsConnection3d(name_connection)){
       PlotGraph.SetError(POLY3D_OP+" command error, the conection 3d does not exist: "+name_connection);
       return true;
      }
      QnConnection3d qc3d = qg.GetConnection3d(name_connection);
      String subparam = PlotGraph.RMacros(toke.nextToken());
      // "con" or "connect" appends the rest of the instruction to the connection.
      if(subparam.equalsIgnoreCase("con") || subparam.equalsIgnoreCase("connect") ) qc3d.AddVertex(PlotGraph.GetTheRestOfTheString(instr,4));
      else if(subparam.equalsIgnoreCase("color") ) qc3d.SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(instr,4),PlotGraph.GetTheColor()));
      else if(subparam.equalsIgnoreCase("cls") ) qc3d.Cls();
      else if(subparam.equalsIgnoreCase("scale") ){
        // Needs three scale factors, which are applied to this connection's vertices.
        if(toke.countTokens()<3){
         PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+subparam);
         return true;
        }
        double x = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        double y = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        double z = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        String list_vertex = qc3d.GetStringVertexes(" ");
        qg.ScalePoly3D(list_vertex,x,y,z);
      }
      else if(subparam.equalsIgnoreCase("displace")){
        // Needs three offsets, which are applied to this connection's vertices.
        if(toke.countTokens()<3){
         PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+subparam);
         return true;
        }
        double x = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        double y = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        double z = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        String list_vertex = qc3d.GetStringVertexes(" ");
        qg.Displace(list_vertex,x,y,z);

      }
      else if(subparam.equalsIgnoreCase("cicle")){
        // The evaluated count is cast to int before SetCicle.
        if(toke.countTokens()<1){
         PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+subparam);
         return true;
        }
        int number_cicles = (int)PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        qc3d.SetCicle(number_cicles);

      }
      else if(subparam.equalsIgnoreCase("rotppoint")){
        // Needs plane, angle and the two centre coordinates; here the plane token is passed as the
        // plane argument of RotateAroundPointonPlane.
        if(toke.countTokens()<4){
         PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+subparam);
         return true;
        }
        String axis = toke.nextToken();
        double angle = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        double y = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        double z = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        String list_vertex = qc3d.GetStringVertexes(" ");
        qg.RotateAroundPointonPlane(axis,angle,y,z,list_vertex);

      }
      else if(subparam.equalsIgnoreCase("rotaxis")){
        // Needs an axis and an angle; rotation is about centre (0,0).
        if(toke.countTokens()<2){
         PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+subparam);
         return true;
        }
        String axis = toke.nextToken();
        double angle = PlotGraph.Eval(toke.nextToken());
        if( PlotGraph.LookForErrorJep() ) return true;
        String list_vertex = qc3d.GetStringVertexes(" ");
        qg.RotateAxis(axis,angle,list_vertex);

      }
      else if(subparam.equalsIgnoreCase("trace")){
        // The mode defaults to "dot" and gives 4; "label" gives 3, "coor" gives 1, and any other
        // word also gives 4.
        String mode = "dot";
        if(toke.hasMoreTokens()){
          mode= PlotGraph.RMacros(toke.nextToken());
        }
        int tracing=4;
        if(mode.equalsIgnoreCase("label")) tracing=3;
        else if(mode.equalsIgnoreCase("coor")) tracing=1;
        qc3d.Trace(tracing);
       }
       else if(subparam.equalsIgnoreCase("syncro")){
        // Needs the name of the other connection to pass to SyncronizeConnections.
        if(toke.countTokens()<1){
         PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
         return true;
        }
        String conn2id = toke.nextToken();
        qc3d.SyncronizeConnections(conn2id);

       }
       else if(subparam.equalsIgnoreCase("proyection")){
        // Needs a poly name and a connection name, which go straight to
        // CreateConnectionProyection.
        if(toke.countTokens()<2){
         PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
         return true;
        }
        String polyname = toke.nextToken();
        String conname = toke.nextToken();
        qc3d.CreateConnectionProyection(polyname,conname);

       }
       else if(subparam.equalsIgnoreCase("area")){
           // With a variable name the area is stored there, otherwise it is shown as a notice.
           String sym = "";
           if(toke.hasMoreTokens()) sym = toke.nextToken();
           double out = qc3d.GetAreaConnection();
           if(sym.length()==0) PlotGraph.SetNotice(name+":"+" connection area("+name_connection+")="+PlotGraph.GetLabelNumFormat(out));
           else PlotGraph.SetVariable(sym,out);

       }
       else if(subparam.equalsIgnoreCase("distance")){
           // With a variable name the distance is stored there, otherwise it is shown as a notice.
           String sym = "";
           if(toke.hasMoreTokens()) sym = toke.nextToken();
           double out = qc3d.GetDistanceConnection();
           if(sym.length()==0) PlotGraph.SetNotice(name+":"+" connection distance("+name_connection+")="+PlotGraph.GetLabelNumFormat(out));
           else PlotGraph.SetVariable(sym,out);

       }
       else if(subparam.equalsIgnoreCase("setpoint") || subparam.equalsIgnoreCase("setp")){
        // Like the model-wide setpoint, but each vertex name is also appended to this connection.
        if(toke.countTokens()<1){
         PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
         return true;
        }
        String points =PlotGraph.RMacros( PlotGraph.GetTheRestOfTheString(instr,4).trim());
        qg.SetPoints(points,qc3d);

       }
       else if(subparam.equalsIgnoreCase("rows") ){
        // Negative row counts become positive and fractions are cut off, so -2.7 gives 2.
        if(toke.countTokens() < 1){
          PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param);
          return true;
        }
        String srows = toke.nextToken();
        int rows = (int)Math.abs(PlotGraph.Eval(srows));
        if(PlotGraph.LookForErrorJep()) return true;
        qc3d.SetRows(rows);
       }
       else if(subparam.equalsIgnoreCase("connto") ){
         // Sets only conn1; unlike chain it leaves the type and closed flag as they were.
         if(toke.countTokens()<1){
          PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param+" "+subparam);
          return true;
         }
         String name_conn=toke.nextToken();
         qc3d.SetConn1(name_conn);
       }
       else if(subparam.equalsIgnoreCase("bubbles") ) qc3d.SetBubblusVisible(true);
       else if(subparam.equalsIgnoreCase("nobubbles") ) qc3d.SetBubblusVisible(false);
       else if(subparam.equalsIgnoreCase("marks") ) qc3d.SetMarksVisible(true);
       else if(subparam.equalsIgnoreCase("nomarks") ) qc3d.SetMarksVisible(false);
       else if(subparam.equalsIgnoreCase("names") ) qc3d.SetNamesVisible(true);
       else if(subparam.equalsIgnoreCase("nonames") ) qc3d.SetNamesVisible(false);
       else if(subparam.equalsIgnoreCase("coors") ) qc3d.SetCoorsVisible(true);
       else if(subparam.equalsIgnoreCase("nocoors") ) qc3d.SetCoorsVisible(false);
       else if(subparam.equalsIgnoreCase("on")) qc3d.SetVisible(true);
       else if(subparam.equalsIgnoreCase("off")) qc3d.SetVisible(false);
       else if(subparam.equalsIgnoreCase("close") ||subparam.equalsIgnoreCase("closed")) qc3d.SetClosed(true);
       else if(subparam.equalsIgnoreCase("noclose") ||subparam.equalsIgnoreCase("noclosed")) qc3d.SetClosed(false);
       else if(subparam.equalsIgnoreCase("wide")){
            // The evaluated width is cast to int.
            if(toke.countTokens()<1) {
             PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param+" "+subparam);
             return true;
            }
            int wide =(int)(PlotGraph.Eval(toke.nextToken()));
            if(PlotGraph.LookForErrorJep()) return true;
            qc3d.SetWide(wide);
       }
       else if(subparam.equalsIgnoreCase("minbubble")){
            // The evaluated value is cast to int and passed to the connection unchanged.
            if(toke.countTokens()<1){
             PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param+" "+subparam);
             return true;
            }
            int min =(int)PlotGraph.Eval(toke.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            qc3d.SetMinBubble(min);
       }
       else if(subparam.equalsIgnoreCase("type")){
         // The type word is passed to SetType unchanged.
         if(toke.countTokens()<1){
           PlotGraph.SetError(POLY3D_OP+" command error, not enough parameters for operation: "+param+" "+subparam);
           return true;
         }
         String type=toke.nextToken();
         qc3d.SetType(type);
       }
       else PlotGraph.SetError(POLY3D_OP+" command error, option not valid: "+subparam);

    }
    else {
       // An unknown operation is reported but still returns true and still reaches the repaint
       // flag below.
       PlotGraph.SetError(POLY3D_OP+" command error, command not found: "+param);
    }
    // Forces the next paint to recompute the bounding box and scale, since the command may have
    // added, moved or removed vertices.
    qg.painted=false;
    return true;
  }

}
