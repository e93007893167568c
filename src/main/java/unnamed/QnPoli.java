package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnPoli{

   static final double m_gradient_delat=5;
   static final String POLY_OP="poly";
   static boolean m_Help_Isloaded=false;
   static Vector m_HelpTopics=new Vector();

   static Hashtable m_operations=new Hashtable(); //keys string, values, int index of operation;

   static boolean m_ope_loaded=false;
   
   
   boolean m_autopoint=false;
   boolean m_enabled=true;
   boolean m_Point_mark=false;
   protected int m_mark_radio=8;

   static final int NONE=0;
   static final int NORMAL=1;
   static final int GRADIENT=2;
   
   protected boolean m_point_names=false;
   protected boolean m_point_namescoor=false;

   private boolean m_visible=true;
        
   private static Hashtable m_HPolis = new Hashtable(); // Hashtable of polygons, keys string

   static final String SEC="sec";
   static final String SYNC="sync";
   static final String SYN="syn";
   static final String POL="pol";
   static final String POLI="poli";
   static final String CIC="cic";
   static final String CICC="cicc";
   static final String UBEZIER="bezier";
   static final String MBEZIER="mbezier";
   static final String PUBEZIER="pbezier";
   static final String PMBEZIER="pmbezier";
   static final String MULTIPLE="multiple";
   static final String GRADIENTC="gradient";
   static final String INVERTED="inverted";
   
   static final String DOTTED="dotted";
   static final String PATTERN="pattern";
   static final String DOTTEDCIC="dottedcic";
   static final String PMBEZIERI="pmbezieri";
   

   public String m_name="";
   protected Hashtable m_HPoints= new Hashtable(100,0.5f); // Hashtable string,QnPoliPoint
   protected Hashtable m_HOrderConnection=new Hashtable(); // Hashtable of vectors of string, order of creation of connections string
   
   protected Hashtable m_HAngles= new Hashtable();
   protected Hashtable m_HLables=new Hashtable();

   private Hashtable m_HConecctions = new Hashtable(); // Hashtable (string,QnConnection)

   public void Scale(double X, double Y) { // this Scale is not for the universe

      // Both factors must be strictly positive; zero or negative sets an error and leaves every
      // point unchanged.
      if (!(X<=0) && !(Y<=0)){
         String key="";
         for (Enumeration k=m_HPoints.keys();k.hasMoreElements();){
            key=(String)k.nextElement();
            QnPoliPoint point=(QnPoliPoint)m_HPoints.get(key);
            point.Scale(X,Y);
         }
      }
      else
         PlotGraph.SetError(POLY_OP+" Error, Scale value not valid (negative or zero)");

   }

   // this method adds clickable labels for the given points, or for all points of the polygon
   private void TracePoli( boolean LabelPoint, String vpoints){

      String l_points =PlotGraph.RMacros(vpoints);

      // A lone "*" stands for an empty list, which means every point of the polygon gets a label.
      if(l_points.equals("*")) //CLEAR macro
         l_points="";

      StringTokenizer stk=new StringTokenizer(l_points);
      Vector Points=new Vector();
      Enumeration epoint;

      while(stk.hasMoreTokens()){
         Points.addElement(stk.nextToken());
      }

      String point_name="";

      // Named points are labelled in the order given; otherwise all points are labelled in
      // Hashtable key order, which is unspecified.
      if (Points.size()!=0 ) {
         epoint=Points.elements();
         PlotGraph.m_point_click.ensureCapacity(Points.size()+10);

      }
      else{ // trave all the points of the polygon, normal points
         epoint=m_HPoints.keys();
         PlotGraph.m_point_click.ensureCapacity(m_HPoints.size()+10);
      }

      double xi=0,yi=0;
      
      while (epoint.hasMoreElements()){
         String lid_point=(String)epoint.nextElement();
         QnPoliPoint point=(QnPoliPoint)m_HPoints.get(lid_point);

         // One unknown name stops the labelling, but labels added for earlier names stay in place.
         if (point==null){
            PlotGraph.SetError(POLY_OP+" error, point does not exist:"+lid_point);
            return;
         }
         xi=point.GetX();
         yi=point.GetY();

         // With coordinates asked for, the label text becomes name(x,y), while the lookup above
         // still uses the bare name.
         if (LabelPoint)
            lid_point+="("+PlotGraph.GetLabelNumFormat(xi)+","+PlotGraph.GetLabelNumFormat(yi)+")";

         PlotGraph.AddCoorClick(new PointClick( xi,yi,lid_point,PlotGraph.m_label_color,3,false));

      }

   }

   static boolean ExecuteOnQnPoli(String command){

      // Operations are loaded before parsing so that the general and element parsers can look up
      // operation names; a blank command counts as handled.
      LoadOperations();
      if(command.trim().length() == 0)
         return true;

      // General commands are tried first, so a command both parsers accept never reaches the
      // per-element parser.
      if (ParseGeneralCommand(command))
         return true;

      if (ParseCommandOnElements(command))
         return true;

      return false;

   }

   //format:SetRandomPoints Name_Points,number, x1,y1 for upper edge , x2,y2 for lower edge
   public void SetRandomPoints(String r_name, int number, double x1, double y1, double x2, double y2,String l_connection){
      
      QnConnection connection=null;

      if(l_connection.length()!=0){ // set all random points in this connection
         connection=GetConnection(l_connection);
         if(connection==null){      
            PlotGraph.SetError(POLY_OP+" error, connection not found:"+l_connection);
            return;
         }
      }
      
      // The box is given as upper left then lower right, so x must grow and y must fall; a
      // degenerate box with equal edges is refused too.
      if ( x1>=x2 || y1<=y2){
         PlotGraph.SetError(POLY_OP+" error, the first Point must be the upper left corner");
         return;
      }

      double xcoor=0,ycoor=0;  
      String r_point="";

      // Names are r_name followed by 1..number; a number of zero or less adds nothing, and an
      // existing name is passed to AddPoint again.
      for (int i=1;i<=number;i++){

         String name = r_name+i;
         // Each coordinate is uniform inside the box, e.g. x1=0, x2=4 and a random 0.25 gives x=1.
         xcoor=( x1+(PlotGraph.m_random.nextDouble()*(x2-x1)));
      
         ycoor=( y2+(PlotGraph.m_random.nextDouble()*(y1-y2)));

         QnPoliPoint point=new QnPoliPoint(this,name,xcoor,ycoor);
         AddPoint(point);
         if(connection !=null)
            connection.AddConnectedPoints(name);

      }
   }

   //format:SetRandomPoints Name_Points,number, Name Point1 for upper edge, Name Point2 for lower edge
   public void SetRandomPoints(String r_name, int number, String p1, String p2, String l_connection){
      
      // A negative count is taken by its absolute value here, unlike the coordinate overload,
      // which adds nothing for it.
      int n_points=Math.abs(number);

      QnPoliPoint point_1=GetPoint(p1); //upper left
      QnPoliPoint point_2=GetPoint(p2); //lower right
      if(point_1==null){
         PlotGraph.SetError(POLY_OP+" error, Point not found:"+PlotGraph.RMacros(p1));
         return;
      }

      if(point_2==null){
         PlotGraph.SetError(POLY_OP+" error, Point not found:"+PlotGraph.RMacros(p2));
         return;
      }
      
      QnConnection connection=null;
      
      if(l_connection.length()!=0){ // set all the random points in this connection
         connection=GetConnection(l_connection);
         if(connection==null){
            PlotGraph.SetError(POLY_OP+" error, connection not found:"+l_connection);
            return;
         }
      }
      
      double x1,y1,x2,y2;  

      x1=point_1.GetX();
      y1=point_1.GetY();
      x2=point_2.GetX();
      y2=point_2.GetY();

      if ( x1>=x2 || y1<=y2){
         PlotGraph.SetError(POLY_OP+" error, the first Point must be the upper left corner");
         return;
      }

      double xcoor=0,ycoor=0;  
      String r_point="";

      for (int i=1;i<=n_points;i++){

         String name = r_name+i;
         xcoor=( x1+(PlotGraph.m_random.nextDouble()*(x2-x1)));
      
         ycoor=( y2+(PlotGraph.m_random.nextDouble()*(y1-y2)));

         QnPoliPoint point=new QnPoliPoint(this,name,xcoor,ycoor);
         AddPoint(point);
         if(connection !=null)
            connection.AddConnectedPoints(name);

      }
   }

   //format:SetRadialPoints Name_Points,number_points, radio, connection
   public void SetRadialPoints(String r_name, int number, double radio, String l_connection){

   QnConnection connection=null;
      
      if(number == 0){
         return;
      }
      if (radio == 0){
         return;
      }

      // A negative count is used by its absolute value, so -6 gives the same six points as 6;
      // number and radio equal to zero are rejected quietly above with no error set.
      double lstep=360/Math.abs(number);
      String point_numb="";
      double xcoor=0,ycoor=0;
      int ai=1;
      
      if(l_connection.length()!=0){ // set all the Points in this connection
         connection=GetConnection(l_connection);
         if(connection==null){   
            PlotGraph.SetError(POLY_OP+" error, connection not found:"+l_connection);
            return;
         }
      }
      
      // Integer division: 360/Math.abs(number) is computed in int before widening, so 7 points
      // give a step of 51 and the loop places angles 0,51,...,306 (seven points), while 500 points
      // give a step of 0 and the loop never advances.
      for(int i=0 ; i<360 ; i=(int)(i+lstep)){
         xcoor= PlotGraph.PolarToRec(i,radio,true);
         ycoor= PlotGraph.PolarToRec(i,radio,false);
         String id_point=new String(r_name+ai++);
         QnPoliPoint point=new QnPoliPoint(this,id_point,xcoor,ycoor);
         AddPoint(point);
         if(connection != null)
            connection.AddConnectedPoints(id_point);
      }
   } 

   /**
    *  SetEquationPoints Name_Points, x1, x2, n_points, Equation for y, connection
    */

   public void SetEquationPoints(String r_name, int n_points, double x1, double x2, String equa_y,String l_connection){

      if (x1>=x2){
         PlotGraph.SetError(POLY_OP+" equation point error, x2 must be greater than x1");
         return;
      }
      if(n_points<2){
         PlotGraph.SetError(POLY_OP+" equation point error, the number of points must be greater than 1");
         return;
      }
      
      String name_pre=PlotGraph.RMacros(r_name);
      
      QnConnection connection=null;
      
      if(l_connection.length()!=0){ // set all the Points in this connection
         connection=GetConnection(l_connection);
         if(connection==null){      
            PlotGraph.SetError(POLY_OP+" error, connection not found:"+l_connection);
            return;
         }  
      }

      double y=0,step=0,x=x2-x1;       

      x=x1; //beging x value in x1

      // Points are spaced evenly with both ends included: x1=0, x2=10, n_points=5 gives step 2.5
      // and x values 0, 2.5, 5, 7.5, 10.
      step=Math.abs( x2 -x1 )/(n_points-1);

      int i=1;
      
      // The loop stops one short so that the last point is evaluated at x2 exactly, not at an
      // accumulated x that may drift by rounding; i keeps its value after the loop and numbers
      // that last point n_points.
      for( ;  i<n_points ; i++ ){
         PlotGraph.m_Eval.addVariable("x",x);
         y=PlotGraph.Eval(equa_y);
         // An evaluation error stops the whole command, but the points already added stay in the
         // polygon and in the connection.
         if (PlotGraph.LookForErrorJep()) 
            return;

         QnPoliPoint point=new QnPoliPoint(this,name_pre+i,x,y);
         AddPoint(point);  

         if(connection != null)
            connection.AddConnectedPoints(point.GetName());

         x+=step;

      }
      
      //add the last point

      PlotGraph.m_Eval.addVariable("x",x2);
      y=PlotGraph.Eval(equa_y);
      if (PlotGraph.LookForErrorJep()) return;
      
      QnPoliPoint point=new QnPoliPoint(this,name_pre+i,x2,y);

      AddPoint(point);
      
      if(connection != null)
         connection.AddConnectedPoints(point.GetName());
      
   }   

   public void SetPoints(String l_points){
      SetPoints(l_points,null);
   }
   
   public void SetPoints(String l_points, QnConnection connection){
      
      String str = PlotGraph.RMacros(l_points);

      // Points are separated by commas, and each entry holds name, x and y separated by white
      // space, e.g. "a 1 2, b 3 x*2".
      StringTokenizer tk = new StringTokenizer(str, ",");

      if (tk.countTokens() == 0)
         return;

      String name = "", xcoor = "", ycoor = "", pid = "";

      while (tk.hasMoreTokens()) {

         pid = tk.nextToken();
         StringTokenizer tmpk = new StringTokenizer(pid);
         
         // Empty entries such as those between two commas are skipped, not treated as errors.
         if(tmpk.countTokens() == 0)
            continue;

         // A bad entry stops the parse, but points set from earlier entries are kept.
         if (tmpk.countTokens() != 3) {
            PlotGraph.SetError(POLY_OP+" command error, The data points do not match, format <name x y>:" + pid);
            return;
         }

         name = tmpk.nextToken();
         xcoor = tmpk.nextToken();
         ycoor = tmpk.nextToken();

         // Coordinates are expressions, so each one passes through the evaluator and is checked
         // for an error before the point is set.
         double x = PlotGraph.Eval(xcoor);
         if (PlotGraph.LookForErrorJep()) return;
         double y = PlotGraph.Eval(ycoor);
         if (PlotGraph.LookForErrorJep()) return;

         SetPoint(name, x, y);

         if(connection!=null)
            connection.AddConnectedPoints(name);
      }
   }  

}
