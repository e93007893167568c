/*
 * Keeps a global table of named polis, where each poli is a set of named points plus connections,
 * angles and labels that refer to those points, and turns text commands into operations on them.
 * ExecuteOnQnPoli is the entry point: it fills the operation table, lets ParseGeneralCommand
 * handle "poly create|list|cls|delete", and otherwise lets ParseCommandOnElements handle "<poli>
 * <option> ..." sentences. Those sentences build points from geometric rules, edit connections,
 * angles, labels and event commands, or write query results into notices and plot variables. The
 * inner QnPoliPoint, QnConnection, QnAngle and QnPoliLabel classes read the enclosing poli's
 * tables. Connections store point names and look them up in m_HPoints each time they paint, so
 * removing points is followed by UpdateConnections. PaintPolis and MouseEvent walk every
 * registered poli, and problems are reported through PlotGraph.SetError or SetNotice, not by
 * throwing.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.awt.Color;
import java.awt.Point;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.Polygon;

/**
 * Holds the global state and definitions of the poli(s) plotted by the component. A poli is a
 * collection of points connected by connections and labels.
 * The main tasks of this class are to group asociated elements and manage the ability to create
 * points defined by distance and angle and to create points in a sequence from a set of parameters.
 */
/**
 * Geometric Polygon with multiple functionalities
 */
public class QnPoli{

   static final double m_gradient_delat=5;
   /**
    * Prefix used in the error text of Scale, TracePoli, SetRandomPoints, SetRadialPoints,
    * SetEquationPoints and SetPoints; the other methods write the literal "poly" into their
    * messages.
    */
   static final String POLY_OP="poly";
   /**
    * LoadHelpCommand sets this flag after appending "poly" to m_HelpTopics, so the topic is added
    * only once however often the loader runs.
    */
   static boolean m_Help_Isloaded=false;
   static Vector m_HelpTopics=new Vector();

   /**
    * LoadOperations fills this table with one Operation under the key "poly". ParseGeneralCommand
    * only tests whether the sentence's first token is a key here before it treats the sentence as
    * a general command.
    */
   static Hashtable m_operations=new Hashtable(); //keys string, values, int index of operation;

   /**
    * Guard for LoadOperations, which ExecuteOnQnPoli calls before every command; once the table is
    * filled, later calls return at once.
    */
   static boolean m_ope_loaded=false;
   
   
  /**
   * is every point is automatically marked
   */
   boolean m_autopoint=false;
  /**
 * enable the poly
 */
   boolean m_enabled=true;
   /**
    * Poli-wide mark switch set by SetVisibleMarks. When it is true, every point paints its mark
    * and takes mouse events in QnPoliPoint.ProcessEvent. A single point can still opt in through
    * its own m_markvisible while this switch is off.
    */
   boolean m_Point_mark=false;
   /**
    * Default mark size in pixels for points whose own m_size is 0. PaintThePoint uses it for the
    * mark discs and MousePressed uses it as the radius of the hit area. SetMarkRadio ignores 0 and
    * stores the absolute value of anything else.
    */
   protected int m_mark_radio=8;

   /**
    * These three values match the oval fill codes that SetOvalFill accepts and that the "ellipse"
    * and "circle" options produce: 0 draws only the outline, 1 fills with one color and 2 fills
    * with a radial gradient.
    */
   static final int NONE=0;
   static final int NORMAL=1;
   static final int GRADIENT=2;
   
   /**
    * Poli-wide label switches read by QnPoliPoint.PaintThePoint. m_point_names draws every point's
    * name. m_point_namescoor appends "(x,y)" to that name, but it only shows when a name is
    * actually drawn, either through this switch or through the point's own flag.
    */
   protected boolean m_point_names=false;
   protected boolean m_point_namescoor=false;

   /**
    * Read by PaintThePoli and by the static MouseEvent. A hidden poli is neither painted nor
    * offered mouse events. The "on" and "off" options and HideAllPoli change it.
    */
   private boolean m_visible=true;
        
  /**
   * the hash table of all the polis
   */
   private static Hashtable m_HPolis = new Hashtable(); // Hashtable of polygons, keys string

   /**
    * Connection type words. QnConnection.SetType accepts the same words, ignoring case, and
    * PaintTheConnection picks its painter by them. The "setconn" option checks a requested type
    * against a list built from these literals.
    */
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
   

   /**
    * Set by the one-argument constructor to the raw token given to "create"; AddPoli stores the
    * poli under the macro-expanded form. The name prefixes store names ("<poli>.<point>.store"),
    * label keys ("<poli>.<point>") and the text listings.
    */
   public String m_name="";
  /**
   * a array with the points of the this poli
   */
    /**
     * Points are keyed by name, so adding a point with an existing name replaces the old one.
     */
   //hash table QnPoliPoint
   /**
    * Shared by every connection of this QnPoli: connections keep only point names, and the
    * painters look the names up here. The table starts with capacity 100 and load factor 0.5, so
    * it rehashes once it is half full.
    */
   //Points of QnPoli, by name
   protected Hashtable m_HPoints= new Hashtable(100,0.5f); // Hashtable string,QnPoliPoint
   /**
    * Paint order of the connections. The keys are the strings "1", "2", ..., and AddConnection,
    * RevalidateOrder and SetOrderConnection keep them without gaps. PaintThePoli walks them from
    * the highest key down to "1", so the connection under key "1" is painted last and ends up on
    * top.
    */
   protected Hashtable m_HOrderConnection=new Hashtable(); // Hashtable of vectors of string, order of creation of connections string
   
   /**
    * Angle name to QnAngle. PaintThePoli removes an entry when PaintTheAngle reports that one of
    * its three points has left the poli.
    */
   protected Hashtable m_HAngles= new Hashtable();
   /**
    * Label key to QnPoliLabel. The key is the label's graphic string name, so a second label on
    * the same point or on the same pair of points replaces the first.
    */
   protected Hashtable m_HLables=new Hashtable();

  /**
   * a array with the connections
   */
    //used to get the points of a connection
   private Hashtable m_HConecctions = new Hashtable(); // Hashtable (string,QnConnection)

   /**
    * Multiplies every point's coordinates about the origin. Both factors must be greater than
    * zero; otherwise only an error is recorded and no point moves. For example, factors 2 and 0.5
    * move (3,4) to (6,2). QnPoliPoint.Scale takes the absolute value once more, which has no
    * effect after this check.
    */
   public void Scale(double X, double Y) { // this Scale is not for the universe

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

      // Expands macros first, so the list of names may come from a variable. The single token "*"
      // is turned into an empty list, and an empty list means that every point of the poli is
      // traced below.
      String l_points =PlotGraph.RMacros(vpoints);

      if(l_points.equals("*")) //CLEAR macro
         l_points="";

      // Point names are separated by whitespace. They are collected first so that the later branch
      // can tell an explicit list from an empty one.
      StringTokenizer stk=new StringTokenizer(l_points);
      Vector Points=new Vector();
      Enumeration epoint;

      while(stk.hasMoreTokens()){
         Points.addElement(stk.nextToken());
      }

      String point_name="";

      // With explicit names, PlotGraph.m_point_click is grown ahead of time for those names plus a
      // margin of 10. With no names, the enumeration switches to every key of m_HPoints and the
      // capacity is sized from the point count.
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

         // An unknown name stops the trace with an error. Clicks already added for earlier names
         // stay in PlotGraph's list; nothing is rolled back.
         if (point==null){
            PlotGraph.SetError(POLY_OP+" error, point does not exist:"+lid_point);
            return;
         }
         xi=point.GetX();
         yi=point.GetY();

         // For "tracecoor" the label becomes the name followed by the formatted coordinates, for
         // example "A(1,2)" when the formatter prints whole numbers.
         if (LabelPoint)
            lid_point+="("+PlotGraph.GetLabelNumFormat(xi)+","+PlotGraph.GetLabelNumFormat(yi)+")";

         // Each traced point becomes a PointClick at its world coordinates, drawn in PlotGraph's
         // label color.
         PlotGraph.AddCoorClick(new PointClick( xi,yi,lid_point,PlotGraph.m_label_color,3,false));

      }

   }

   /**
    * Returns true when one of the two parsers took the sentence, including when it reported an
    * error, and false only when neither recognized it. A blank sentence counts as handled and does
    * nothing.
    */
   static boolean ExecuteOnQnPoli(String command){

      // The operation table must be filled before ParseGeneralCommand looks up the first token;
      // this call is cheap after the first time because of m_ope_loaded.
      LoadOperations();
      if(command.trim().length() == 0)
         return true;

      // General commands are tried first. Because of that, a sentence whose first token is "poly"
      // never reaches the element parser, even when a poli of that name exists.
      if (ParseGeneralCommand(command))
         return true;

      if (ParseCommandOnElements(command))
         return true;

      return false;

   }

   //format:SetRandomPoints Name_Points,number, x1,y1 for upper edge , x2,y2 for lower edge
   public void SetRandomPoints(String r_name, int number, double x1, double y1, double x2, double y2,String l_connection){
      
      // Creates the points r_name1 to r_name<number> uniformly inside the box with upper-left
      // corner (x1,y1) and lower-right corner (x2,y2), and optionally appends each new name to an
      // existing connection. A zero or negative number creates nothing, because the loop runs from
      // 1 up to number. A generated name that already exists only has its coordinates moved by
      // AddPoint.
      QnConnection connection=null;

      if(l_connection.length()!=0){ // set all random points in this connection
         connection=GetConnection(l_connection);
         if(connection==null){      
            PlotGraph.SetError(POLY_OP+" error, connection not found:"+l_connection);
            return;
         }
      }
      
      // The first corner must be strictly left of and above the second. For example, (0,10) with
      // (5,0) passes, while (0,0) with (5,10) is rejected, so both corners of the box are needed
      // in that order.
      if ( x1>=x2 || y1<=y2){
         PlotGraph.SetError(POLY_OP+" error, the first Point must be the upper left corner");
         return;
      }

      double xcoor=0,ycoor=0;  
      String r_point="";

      for (int i=1;i<=number;i++){

         String name = r_name+i;
         // x is x1 plus a random fraction of the width, and y is y2 plus a random fraction of the
         // height. With corners (0,10) and (5,0) and random draws 0.2 and 0.5, the point is
         // (0+0.2*5, 0+0.5*10) = (1,5).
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
      
      // Unlike the numeric overload, a negative count is turned positive here, so -3 still creates
      // three points.
      int n_points=Math.abs(number);

      // Both corners are looked up by name. GetPoint already records an error for a missing name,
      // and the check below adds a second message that names the point.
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

      // The same corner rule as the numeric form applies, now to the stored coordinates of p1 and
      // p2. Swapping the two names makes the command fail.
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

   // Places points evenly on a circle of radius radio centered on the origin, named r_name1,
   // r_name2 and so on, and optionally appends each to a connection. A zero count or zero radius
   // returns without any error.
   QnConnection connection=null;
      
      if(number == 0){
         return;
      }
      if (radio == 0){
         return;
      }

      double lstep=360.0/Math.abs(number);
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
      
      // The step is 360/Math.abs(number) degrees, so Math.abs(number) points are placed evenly
      // from angle 0, for example 0,51.43,...,308.57 for 7 points.
      for(int k=0 ; k<Math.abs(number) ; k++){
         double i=k*lstep;
         // Inside this loop i is an angle in degrees. PolarToRec receives it together with the
         // radius, and its boolean argument selects the x component (true) or the y component
         // (false).
         xcoor= PlotGraph.PolarToRec(i,radio,true);
         ycoor= PlotGraph.PolarToRec(i,radio,false);
         // ai starts at 1, so the point at angle 0 is r_name1. A negative radius is passed through
         // unchanged, which places every point on the opposite side of the origin.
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

      // x1 must be strictly less than x2, and at least two points are required, because the step
      // divides the interval by n_points-1. Both checks run before any point is created.
      if (x1>=x2){
         PlotGraph.SetError(POLY_OP+" equation point error, x2 must be greater than x1");
         return;
      }
      if(n_points<2){
         PlotGraph.SetError(POLY_OP+" equation point error, the number of points must be greater than 1");
         return;
      }
      
      // Only the name prefix is macro-expanded here. The equation text is handed to PlotGraph.Eval
      // as it is.
      String name_pre=PlotGraph.RMacros(r_name);
      
      QnConnection connection=null;
      
      if(l_connection.length()!=0){ // set all the Points in this connection
         connection=GetConnection(l_connection);
         if(connection==null){      
            PlotGraph.SetError(POLY_OP+" error, connection not found:"+l_connection);
            return;
         }  
      }

      // x starts at x1 and the step is (x2-x1)/(n_points-1). For x1=0, x2=1 and n_points=5, the
      // step is 0.25 and the loop creates points 1 to 4 at x = 0, 0.25, 0.5 and 0.75.
      double y=0,step=0,x=x2-x1;       

      x=x1; //beging x value in x1

      step=Math.abs( x2 -x1 )/(n_points-1);

      int i=1;
      
      for( ;  i<n_points ; i++ ){
         // The parser variable x is bound to the current abscissa before every evaluation. A
         // parser error ends the generation at once and keeps the points already added.
         PlotGraph.m_Eval.addVariable("x",x);
         y=PlotGraph.Eval(equa_y);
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
      // The last point is evaluated at x2 itself rather than at the summed x, so the final point
      // sits exactly on the right end even if the repeated additions of step drift slightly.
      y=PlotGraph.Eval(equa_y);
      if (PlotGraph.LookForErrorJep()) return;
      
      // After the loop i equals n_points, so the last point is named name_pre followed by
      // n_points, for example "q5" with five points.
      QnPoliPoint point=new QnPoliPoint(this,name_pre+i,x2,y);

      AddPoint(point);
      
      if(connection != null)
         connection.AddConnectedPoints(point.GetName());
      
   }   

   /**
    * Shorthand that defines the points without attaching them to any connection.
    */
   public void SetPoints(String l_points){
      SetPoints(l_points,null);
   }
   
   /**
    * Parses text of the form "name x y, name x y, ...". Commas separate the entries and whitespace
    * separates the three fields of an entry. Both coordinates are expressions evaluated by
    * PlotGraph.Eval, so a variable or a formula is accepted.
    */
   public void SetPoints(String l_points, QnConnection connection){
      
      String str = PlotGraph.RMacros(l_points);

      StringTokenizer tk = new StringTokenizer(str, ",");

      if (tk.countTokens() == 0)
         return;

      String name = "", xcoor = "", ycoor = "", pid = "";

      while (tk.hasMoreTokens()) {

         pid = tk.nextToken();
         // An empty entry, such as one after a trailing comma, is skipped. Any other entry must
         // have exactly three fields, or the whole call stops with an error and keeps the points
         // set by earlier entries.
         StringTokenizer tmpk = new StringTokenizer(pid);
         
         if(tmpk.countTokens() == 0)
            continue;

         if (tmpk.countTokens() != 3) {
            PlotGraph.SetError(POLY_OP+" command error, The data points do not match, format <name x y>:" + pid);
            return;
         }

         name = tmpk.nextToken();
         xcoor = tmpk.nextToken();
         ycoor = tmpk.nextToken();

         // Each coordinate is checked for a parser error right after it is evaluated, so a bad y
         // value leaves that entry's point unset.
         double x = PlotGraph.Eval(xcoor);
         if (PlotGraph.LookForErrorJep()) return;
         double y = PlotGraph.Eval(ycoor);
         if (PlotGraph.LookForErrorJep()) return;

         // SetPoint moves an existing point of the same name instead of replacing its object, so
         // connections, angles and labels that hold that point keep working.
         SetPoint(name, x, y);

         // The connection receives the names in the order the entries appear. An entry that only
         // moves an existing point still appends that name again.
         if(connection!=null)
            connection.AddConnectedPoints(name);
      }
   }  








  /**
   * Handles "<poli> <option> args..." sentences. A single token that names a poli prints that
   * poli's connection listing as a notice. Otherwise the first token must name a registered poli;
   * if it does not, the method returns false and leaves the sentence to other handlers. The second
   * token selects one of the branches below. Every branch that is reached returns true, including
   * the branches that report errors, and the final else reports an unknown option.
   */
  private static boolean ParseCommandOnElements(String sentence) {
	    StringTokenizer st=new StringTokenizer(sentence," ");
	    if(st.countTokens()==1){
	      String strVal;
	      // Macros are expanded in the single token before the poli lookup, so a variable that
	      // holds a poli name also works here.
	      String optionVal=PlotGraph.RMacros(st.nextToken());
	      if(IsPoli(optionVal)){
	            strVal=GetPoli(optionVal).toString();
	        PlotGraph.SetNotice("Poly:"+optionVal+"="+strVal);
	        return true;
	      }
	      return false;
	    }
		  // The poli name is macro-expanded before the lookup. The sentence itself is still parsed
		  // by token, and some options later cut the raw sentence text by position or by indexOf.
		  String polyName=PlotGraph.RMacros(st.nextToken());
		if(!m_HPolis.containsKey(polyName))
		  return false;
	    QnPoli poli=(QnPoli)m_HPolis.get(polyName);
	    // From here on, countTokens counts only what follows the poli name and the option, which
	    // is why the checks below compare against the number of arguments each option needs.
	    String comandOption=PlotGraph.RMacros(st.nextToken());
		// "setconn name type [color...]" creates a connection with no points, replacing any
		// connection of the same name. The remaining tokens are joined into one color string, with
		// the current plot color as the fallback.
		if(comandOption.equalsIgnoreCase("setconn")){
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly")
						.append(
								" command error, not enough parameters for operation: ")
						.append(comandOption).toString());
				return true;
			}
			String connName=PlotGraph.RMacros(st.nextToken());
			String typeConn=PlotGraph.RMacros(st.nextToken());
			String allLabels=new StringBuffer().append("sec").append(" ").
			append("syn").append(" ").append("sync").append(" ").
			append("pol").append(" ").append("poli").append(" ").
			append("cic").append(" ").append("cicc").append(" ").
			append("bezier").append(" ").append("mbezier").append(" ").
			append("pbezier").append(" ").append("pmbezier").append(" ").
			append("pmbezieri").append(" ").append("multiple").append(" ").
			append("gradient").append(" ").append("inverted").append(" ").
			append("dotted").append(" ").append("pattern").append(" ").
			append("dottedcic").toString();
		    // The type is accepted when it appears anywhere in the joined list, so a piece of a
		    // word such as "bez" passes this test. QnConnection.SetType then records an error for
		    // any word it does not know exactly.
		    if(allLabels.indexOf(typeConn)<0){
		    	PlotGraph.SetError(new StringBuffer().append("poly")
						.append(" command error, type of connection does not exist: ")
						.append(typeConn).toString());
		            return true;
		      }
		      String strColor="";
		      while(st.hasMoreTokens()){
		    	  strColor+=st.nextToken()+" ";
		      }
		      // The four-argument SetConnection passes "" as the point list and typeConn as the
		      // type, so the new connection starts empty and takes the next paint-order key.
		      poli.SetConnection(connName,"", typeConn, PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));
	    }else if(comandOption.equalsIgnoreCase("order")){
	      // "order c1 c2 ..." hands the rest of the sentence to SetOrderConnection, which moves
	      // the named connections to the front of the paint order and keeps the others after them.
	      if (st.countTokens()<1) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation: ").
                               append(comandOption).toString());
            return true;
          }
		 poli.SetOrderConnection(PlotGraph.GetTheRestOfTheString(sentence, 2));
	    }else if(comandOption.equalsIgnoreCase("allpoints")){
	      // With a variable name the points listing is stored in that string variable; without one
	      // it is printed. GetStringPoints writes one line per point.
	      String optionVal="";
	      if(st.hasMoreTokens())
	        optionVal=st.nextToken();
	      if(optionVal.length()!=0)
	           PlotGraph.AddStrVar(optionVal,poli.GetStringPoints());
	      else PlotGraph.StrOutln(poli.GetStringPoints());
	    }else if(comandOption.equalsIgnoreCase("allconns")){
	      // Same output rule as "allpoints", using the numbered connection listing from
	      // GetStringConnections.
	      String optionVal="";
	      if(st.hasMoreTokens())
	        optionVal=st.nextToken();
	      if(optionVal.length()!=0)
	           PlotGraph.AddStrVar(optionVal,poli.GetStringConnections());
	      else PlotGraph.StrOutln(poli.GetStringConnections());

	    }else if(comandOption.equalsIgnoreCase("info")){
	      // Builds a report with a header, the points listing and the connections listing. The
	      // report goes to the named string variable when one is given, and is printed otherwise.
	      String optionVal="";
	      if(st.hasMoreTokens())
	        optionVal=st.nextToken();
	      String strInform="";
	      strInform =new StringBuffer().append("poly").append(" :").append(polyName).
	          append(" Inform:").
	          toString();
	      strInform+=new StringBuffer().append("\n ----------- Points ----------\n").
		          toString();
	      strInform+=poli.GetStringPoints();
	      strInform+=new StringBuffer().append("\n --------- Connections --------\n").
		          toString();
	      strInform+= poli.GetStringConnections();

	      if(optionVal.length()!=0)
	           PlotGraph.AddStrVar(optionVal,strInform);
	      else PlotGraph.StrOutln(strInform);
	    }else if(comandOption.equalsIgnoreCase("setpoint")||comandOption.equalsIgnoreCase("setp")){
			// "setpoint name x y, name x y" passes the rest of the sentence to SetPoints. Entries
			// are therefore separated by commas, even though the outer tokenizer splits on spaces.
			if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
          String strPoints =PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(sentence, 2).trim());
          poli.SetPoints(strPoints);
	    }else if(comandOption.equalsIgnoreCase("store")){
	      // Creates a store named "<poli>.<point>.store" for the point through Store.CreateStore.
	      // The point must exist, because GetPoint is called only after IsPoint succeeds.
	      if (st.countTokens()<1) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
	      String pointName=PlotGraph.RMacros(st.nextToken());
	      if(!poli.IsPoint(pointName)){
	        PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found:").append(pointName).toString());
	            return true;
	      }
	      QnPoliPoint point =poli.GetPoint(pointName);
	      point.CreateStorte();
	    }else if(comandOption.equalsIgnoreCase("storename")){
	      // Reports the point's store name, or stores it in a string variable when a second token
	      // is given. GetStoreName resets the name to empty when the store has been deleted, and
	      // that leads to the "has not store" error below.
	      if (st.countTokens()<1) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
	      String strVal=st.nextToken();
	      String strName="";
	      if(st.hasMoreTokens())
	        strName=st.nextToken();
	      String pointName=PlotGraph.RMacros(strVal);
	      if(!poli.IsPoint(pointName)){
	        PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found:").append(pointName).toString());
	            return true;
	      }
          // The store name is taken only after IsPoint has confirmed the point, so GetPoint cannot
          // return null here.
          String storeName=poli.GetPoint(pointName).GetStoreName();
          if(storeName.length()==0){
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, the point has not store:").append(pointName).toString());
                        return true;
          }
          if(strName.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Point(").append(pointName).append(")-> Store Name=").append(storeName).toString());
          else
            PlotGraph.AddStrVar(strName,storeName);
	    }else if(comandOption.equalsIgnoreCase("setmpoint")){
	      // "setmpoint new from to [conn]" adds the midpoint of two existing points, optionally
	      // appended to a connection.
	      if (st.countTokens() < 3) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
	      String strVal1=st.nextToken();
	      String strVal2=st.nextToken();
	      String strName=st.nextToken();
	      String ifInval="";
	      if(st.hasMoreTokens())
	        ifInval=st.nextToken();
	      poli.SetMiddlePoint(strVal1,strVal2,strName,ifInval);
	    }else if(comandOption.equalsIgnoreCase("settpoint")){
	      // "settpoint new from angle length [conn]": the third token is the angle in degrees and
	      // the fourth is the length passed to SetTrajectoryPoint. Both are evaluated before the
	      // call.
	      if (st.countTokens() <4) {
	            PlotGraph.SetError(new StringBuffer().append("poly")
	                               .append(
	                " command error, not enough parameters for operation:").append(
	                comandOption).toString());
	            return true;
	          }
	          String strVal1=st.nextToken();
	          String strVal2=st.nextToken();
	          String strVal3=st.nextToken();
	          String strVal4=st.nextToken();
	          double toPoint =PlotGraph.Eval(strVal3);
	          if(PlotGraph.LookForErrorJep()) return true;
	          double frPoint =PlotGraph.Eval(strVal4);
	          if(PlotGraph.LookForErrorJep()) return true;
	          String ifInvalid="";
	          if(st.hasMoreTokens())
	            ifInvalid=st.nextToken();
	          poli.SetTrajectoryPoint(strVal1,strVal2,toPoint,frPoint,ifInvalid);
	    }else if(comandOption.equalsIgnoreCase("setimpoint")){
	      // "setimpoint new start angle length segStart segEnd [conn]": the two numeric tokens are
	      // evaluated first. Then SetImpactPoint receives the start point, the angle, the length
	      // and the two points of the segment to hit.
	      if (st.countTokens() <6) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String strVal4=st.nextToken();
          String strVal5=st.nextToken();
          String strVal6=st.nextToken();
          double dPoint1 =PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep())return true;
          double dPoint2 =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          String ifInvalid="";
          if(st.hasMoreTokens())
            ifInvalid=st.nextToken();
          poli.SetImpactPoint(strVal1,strVal2,dPoint1,dPoint2,strVal5,strVal6,ifInvalid);
	    }else if(comandOption.equalsIgnoreCase("setplpoints")){
	      // "setplpoints prefix type [conn]" turns recorded click points into poli points. "*"
	      // selects code 0, which keeps clicks of every type, and the notice reports how many
	      // points were created.
	      if (st.countTokens() < 2) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strNameConn=st.nextToken();
          String typePoints=PlotGraph.RMacros(st.nextToken()) ;
          // point type codes: 0 plane, 1 coor, 2 str, 3 sdot, 5 dot
          int typePoint=0;
          if(typePoints.equalsIgnoreCase("coor")) typePoint=1;
          else if(typePoints.equalsIgnoreCase("dot")) typePoint=5;
          else if(typePoints.equalsIgnoreCase("sdot")) typePoint=3;
          else if(typePoints.equalsIgnoreCase("str")) typePoint=2;
          else if(typePoints.equalsIgnoreCase("*")) typePoint=0;
          else{PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, type of point not valid:").append(typePoints).toString());
            return true;
          }
          String gradientColor="";
          if(st.hasMoreTokens())
            gradientColor= st.nextToken();
          int total =poli.SetPlanePoints(strNameConn,typePoint,gradientColor);
          // If SetPlanePoints recorded an error, the count notice is not shown.
          if(PlotGraph.HasTopError()) return true;
          PlotGraph.SetNotice(new StringBuffer().append("Poly: Plane Poinits created=").append(total).toString());
	    }else if(comandOption.equalsIgnoreCase("setlvpoints")){
	      // "setlvpoints prefix level [conn]" copies the click points of a stored point level into
	      // new points prefix1, prefix2 and so on, and reports how many were made.
	      if (st.countTokens() < 2) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
           String strNameConn=st.nextToken();
           String strVal =PlotGraph.RMacros(st.nextToken());
           String inValid="";
           if(st.hasMoreTokens())
             inValid= st.nextToken();
           int total =poli.SetLevelPoints(strNameConn,strVal,inValid);
           if(PlotGraph.HasTopError()) return true;
           PlotGraph.SetNotice(new StringBuffer().append("Poly: Level Poinits created=").append(total).toString());
	    }else if(comandOption.equalsIgnoreCase("setdrpoints")){
	      // "setdrpoints prefix alternation draw|* [conn]": the alternation is evaluated as an
	      // integer, and "*" leaves the draw selector at 0. Both values go to PlotGraph.GetDraws
	      // inside SetDrawPlanePoints.
	      if (st.countTokens() < 3) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
           String strNameConn=st.nextToken();
           int initPoin =(int)PlotGraph.Eval(st.nextToken());
           if(PlotGraph.LookForErrorJep()) return true;
           String modPoin  =PlotGraph.RMacros(st.nextToken());
           int modPoint=0;
           if(!modPoin.equals("*")){
             modPoint=(int)PlotGraph.Eval(modPoin);
             if(PlotGraph.LookForErrorJep()) return true;
           }
           String strVal5="";
           if(st.hasMoreTokens())
             strVal5= st.nextToken();
          int total =poli.SetDrawPlanePoints(strNameConn,initPoin,modPoint,strVal5);
          if(PlotGraph.HasTopError()) return true;
          PlotGraph.SetNotice(new StringBuffer().append("Poly: Draw Poinits created=").append(total).toString());
	    }else if(comandOption.equalsIgnoreCase("setpspoints")){
	      // "setpspoints prefix from to length [conn]" adds two points prefix1 and prefix2 that
	      // lie length/2 on either side of "to", perpendicular to the line from "from" to "to".
	      if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
           String strNameConn=st.nextToken();
           String pointName=st.nextToken();
           String otherPolyName=st.nextToken();
           double length =PlotGraph.Eval(st.nextToken());
           if(PlotGraph.LookForErrorJep()) return true;
           String inValid="";
           if(st.hasMoreTokens())
             inValid= st.nextToken();
          poli.SetPerpendicularSegmentPoints(strNameConn,pointName,otherPolyName,length,inValid);
	    }else if(comandOption.equalsIgnoreCase("setppoint")){
	      // "setppoint new origin reference angle distance [conn]": the fourth token is the
	      // rotation in degrees away from the direction origin→reference, and the fifth is the
	      // distance from origin.
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String strVal4=st.nextToken();
          double coorDesp =PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          double coorAngle =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          String inValid="";
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetPolarPoint(connName,strVal1,strVal2,coorDesp,coorAngle,inValid);
	    }else if(comandOption.equalsIgnoreCase("setswpoints")){
	      // "setswpoints a b" exchanges the coordinates of two points. The point objects stay
	      // under their own names, so connections that use them see them swapped.
	      if (st.countTokens() < 2) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          poli.SetSwapPoints(strVal1,strVal2);
        }else if(comandOption.equalsIgnoreCase("setpopoint")){
          // "setpopoint new angle radius [conn]": the two values are a polar angle and a radius
          // about the origin, handed to SetFromPolarPoint.
          if (st.countTokens() <3) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
                        return true;
          }
        String connName=st.nextToken();
        String strVal1=st.nextToken();
        String strVal2=st.nextToken();
        double coorX =PlotGraph.Eval(strVal1);
          if(PlotGraph.LookForErrorJep()) return true;
        double coorY =PlotGraph.Eval(strVal2);
          if(PlotGraph.LookForErrorJep()) return true;
        String inValid="";
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetFromPolarPoint(connName,coorX,coorY,inValid);
        }else if(comandOption.equalsIgnoreCase("setaspoint")){
	      // "setaspoint new p1 p2 angle side [conn]": the fourth token becomes ang_angle and the
	      // fifth ang_side in SetAngleSidePoint. This order holds even though the local variables
	      // are named the other way round.
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal4=st.nextToken();
          String strVal5=st.nextToken();
          double length =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          double angle =PlotGraph.Eval(strVal5);
          if(PlotGraph.LookForErrorJep()) return true;
          String inValid="";
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetAngleSidePoint(connName,strVal1,strVal2,length,angle,inValid);
	    }else if(comandOption.equalsIgnoreCase("setdxypoint")){
	      // "setdxypoint new base dx dy [conn]" adds a point offset from base by the two evaluated
	      // values.
	      if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
	      String connName=st.nextToken();
	      String strVal1=st.nextToken();
	      double dvalue1=PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
	      double dvalue2=PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String strValue="";
          if(st.hasMoreTokens())
            strValue=st.nextToken();
          poli.SetXYPoint(connName,strVal1,dvalue1,dvalue2,strValue);
	    }else if(comandOption.equalsIgnoreCase("setipoint")){
	      // "setipoint new a1 a2 b1 b2 [conn]" adds the point where line a1–a2 crosses line b1–b2.
	      // Parallel lines add nothing and record no error.
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String strVal4=st.nextToken();
          String inValid="";
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetInterceptionPoint(connName,strVal1,strVal2,strVal3,strVal4,inValid);
	    }else if(comandOption.equalsIgnoreCase("setaipoint")){
	      // "setaipoint new p1 p2 angle1 angle2 [conn]" places the third corner of the triangle
	      // whose base angles at p1 and p2 are the given angles in degrees.
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
	      String connName=st.nextToken();
	      String strVal1=st.nextToken();
	      String strVal2=st.nextToken();
	      String strVal3=st.nextToken();
	      String strVal4=st.nextToken();
          String inValid="";
          double angle1 =PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          double angle2 =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetAngleIntercptionPoint(connName,strVal1,strVal2,angle1,angle2,inValid);
        }else if(comandOption.equalsIgnoreCase("setbpoints")){
          // "setbpoints prefix n c1 start end c2 [conn]": every token after the sixth is read, and
          // only the last one is kept as the connection name.
          if (st.countTokens() < 6) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
                        return true;
          }
          String connName=st.nextToken();
          int numPoint=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String strPolis1=st.nextToken();
          String strPolis2=st.nextToken();
          String strPolis3=st.nextToken();
          String strPolis4=st.nextToken();
          String ifInvalid="";
          while(st.hasMoreTokens())
            ifInvalid=st.nextToken();
          poli.SetBezierPoints(connName,numPoint,strPolis1,strPolis2,strPolis3,strPolis4,ifInvalid);
          return true;
        }else if(comandOption.equalsIgnoreCase("setrdpoints")){
	      // "setrdpoints prefix n corner1 corner2 [conn]" creates random points inside the box
	      // spanned by two named points. The first name must be the upper-left corner.
	      if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
                        return true;
          }
	      String connName=st.nextToken();
          int numPoint=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String strPolis1=st.nextToken();
          String strPolis2=st.nextToken();
          String ifInvalid="";
          while(st.hasMoreTokens())
            ifInvalid=st.nextToken();
          poli.SetRandomPoints(connName,numPoint,strPolis1,strPolis2,ifInvalid) ;
          return true;
        }else if(comandOption.equalsIgnoreCase("setrd2points")){
	      // "setrd2points prefix n x1 y1 x2 y2 [conn]": the four numbers are the upper-left corner
	      // (x1,y1) and the lower-right corner (x2,y2), in that order.
	      if (st.countTokens() < 6) {
	            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
	                        return true;
	          }
	      String connName=st.nextToken();
	          int numPoint=(int)PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double min1 =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double max1= PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double min2 =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double max2= PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          String ifInvalid="";
	          while(st.hasMoreTokens())
	            ifInvalid=st.nextToken();
	          poli.SetRandomPoints(connName,numPoint,min1,max1,min2,max2,ifInvalid) ;
	          return true;
		}else if(comandOption.equalsIgnoreCase("setrpoints")){
			// "setrpoints prefix n radius [conn]" spreads n points evenly on a circle around the
			// origin.
			if (st.countTokens() < 3) {
				PlotGraph.SetError(new StringBuffer().append("poly")
						.append(
								" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String connName=st.nextToken();
			int numPoint=(int)PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
			double rdRatio=PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			String ifInvalid="";
			if(st.hasMoreTokens())
				ifInvalid=st.nextToken();
			poli.SetRadialPoints(connName,numPoint,rdRatio,ifInvalid);
		}else if(comandOption.equalsIgnoreCase("setelipoints")){
	      // "setelipoints prefix n a1 a2 A B [conn]": the first angle token is passed as fromAngle
	      // and the second as toAngle, so the first must not be larger than the second. A and B
	      // are the semi-axes.
	      if (st.countTokens() < 6) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String strVal4=st.nextToken();
          String strVal5=st.nextToken();
          String inValid="";
          int num =(int)PlotGraph.Eval(strVal1);
          if(PlotGraph.LookForErrorJep()) return true;
          double maxAngle =PlotGraph.Eval(strVal2);
          if(PlotGraph.LookForErrorJep()) return true;
          double minAngle =PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          double ovalA =PlotGraph.Eval(strVal4);
          if(PlotGraph.LookForErrorJep()) return true;
          double ovalB =PlotGraph.Eval(strVal5);
          if(PlotGraph.LookForErrorJep()) return true;
          if(st.hasMoreTokens())
            inValid=st.nextToken();
          poli.SetElipticPoints(connName,num,maxAngle,minAngle,ovalA,ovalB,inValid);
	    }else if(comandOption.equalsIgnoreCase("setaelipoint")){
	      // "setaelipoint new center angle [conn]" puts one point on the ellipse stored in
	      // center's oval axes, at the given angle and moved to the center.
	      if (st.countTokens() < 3) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
	      String connName=st.nextToken();
	      String strVal1=st.nextToken();
	      double dvalue=PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String strVal3="";
          if(st.hasMoreTokens())
            strVal3=st.nextToken();
          poli.SetAngelElipticPoint(connName,strVal1,dvalue,strVal3);
	    }else if(comandOption.equalsIgnoreCase("seteqpoints")){
	      // "seteqpoints prefix n x1 x2 equation [conn]": the equation is one token, so it must
	      // not contain spaces. It is evaluated for y with the variable x bound to each abscissa.
	      if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
	      String connName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String equa=PlotGraph.RMacros(st.nextToken());
          double dval1=PlotGraph.Eval(strVal2);
          if(PlotGraph.LookForErrorJep()) return true;
          double dval2=PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          int numPoints=(int)PlotGraph.Eval(strVal1);
          if(PlotGraph.LookForErrorJep()) return true;
          String inInvalid="";
          if(st.hasMoreTokens())
           inInvalid=st.nextToken();
          poli.SetEquationPoints(connName,numPoints,dval1,dval2,equa,inInvalid);
        }else if(comandOption.equalsIgnoreCase("setpeqpoints")){
          // "setpeqpoints prefix n angle1 angle2 equation [conn]" samples the polar curve r=f(x)
          // with x bound to the angle in radians; the angle bounds themselves are in degrees.
          if (st.countTokens() < 5) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
         String strVal1=st.nextToken();
         String strVal2=st.nextToken();
         String strVal3=st.nextToken();
         String equa=PlotGraph.RMacros(st.nextToken());
         double dval1=PlotGraph.Eval(strVal2);
         if(PlotGraph.LookForErrorJep()) return true;
         double dval2=PlotGraph.Eval(strVal3);
         if(PlotGraph.LookForErrorJep()) return true;
         int numPoints=(int)PlotGraph.Eval(strVal1);
         if(PlotGraph.LookForErrorJep()) return true;
         String inInvalid="";
         if(st.hasMoreTokens())
          inInvalid=st.nextToken();
         poli.SetEquationPolarPoints(connName,numPoints,dval1,dval2,equa,inInvalid);
        }else if(comandOption.equalsIgnoreCase("setxelipoints")){
		  // "setxelipoints name center x [conn]" adds the point or points of center's ellipse at
		  // the given abscissa: name1 and name2, or just name at the ellipse's side.
		  if (st.countTokens()<3) {
		            PlotGraph.SetError(new StringBuffer().append("poly")
		                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
		            return true;
		          }
		          String connName=st.nextToken();
		          String strVal=st.nextToken();
		          double dvalue=PlotGraph.Eval(st.nextToken());
		          if(PlotGraph.LookForErrorJep()) return true;
		          String invalid="";
		          if(st.hasMoreTokens())
		            invalid=st.nextToken();
		          poli.SetOverOvalPoint(connName,strVal,dvalue,invalid);
        }else if(comandOption.equalsIgnoreCase("setmbpoints")){
          // "setmbpoints prefix conn n [target]" samples the multi-Bezier curve of a connection
          // into points. With a target, SetPointsMultiBezier uses the target connection for both
          // reading and appending.
          if (st.countTokens() < 3) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String connSet=st.nextToken();
          int numPoints=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          String inInvalid="";
          if(st.hasMoreTokens())
           inInvalid=st.nextToken();
          String bzControl="";
          if(st.hasMoreTokens())
           bzControl=st.nextToken();
          poli.SetPointsMultiBezier(connName,connSet,numPoints,inInvalid );
          return true;
		}else if(comandOption.equalsIgnoreCase("setiplpoint")){
          // "setiplpoint new line1 line2 from [conn]" adds the foot of the perpendicular from
          // "from" onto the line through line1 and line2. The optional fifth token, held in
          // constrain, is the connection name.
          if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String poinStart=st.nextToken();
          String lineOrange=st.nextToken();
          String ignoreCase=st.nextToken();
          String constrain="";
          if(st.hasMoreTokens())
            constrain=st.nextToken();
          String inInvalid="";
              if(st.hasMoreTokens())
               inInvalid=st.nextToken();
          poli.SetIterceptionLinePerpendicularPoint(connName,poinStart,lineOrange,ignoreCase,constrain);
          return true;
        }else if(comandOption.equalsIgnoreCase("setspoints")){
          // "setspoints prefix n start end [conn]" spreads n points strictly between start (third
          // token) and end (fourth token), splitting the segment into n+1 equal parts.
          if (st.countTokens() < 4) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:").append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          String strVal3=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          int nPoints=(int)PlotGraph.Eval(strVal3);
          if(PlotGraph.LookForErrorJep()) return true;
          String inInvalid="";
          if(st.hasMoreTokens())
           inInvalid=st.nextToken();
          poli.SetSegmentPoints(connName,nPoints,strVal2,strVal1,inInvalid);
        }else if(comandOption.equalsIgnoreCase("anglefill")){
          // anglefill and anglenofill switch the wedge fill of one named angle. An unknown name
          // records GetAngle's error and stops.
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetFill(true);
        }else if(comandOption.equalsIgnoreCase("anglenofill")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetFill(false);
        }else if(comandOption.equalsIgnoreCase("delangle")){
          // "delangle name|*": "*" removes every angle of the poli. A single name must exist;
          // otherwise only GetAngle's error is recorded.
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
                key=(String)e.nextElement();
                poli.m_HAngles.remove(key);
            }
            return true;
          }
          String name=PlotGraph.RMacros(strName);
          if(poli.GetAngle(name)==null)
              return true;
          poli.m_HAngles.remove(name);
        }else if(comandOption.equalsIgnoreCase("angleoff")){
          // angleoff and angleon hide or show one angle, or every angle with "*". A hidden angle
          // stays in the table and still counts as painted.
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
                key=(String)e.nextElement();
               ((QnAngle)poli.m_HAngles.get(key)).SetVisible(false);
            }
            return true;
          }
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetVisible(false);
        }else if(comandOption.equalsIgnoreCase("angleon")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
                key=(String)e.nextElement();
               ((QnAngle)poli.m_HAngles.get(key)).SetVisible(true);
            }
            return true;
          }
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetVisible(true);
        }else if(comandOption.equalsIgnoreCase("angleout")){
          // angleout makes an angle, or every angle with "*", draw and report its external value,
          // 360 minus the inner angle; anglein switches back to the inner value.
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
                key=(String)e.nextElement();
               ((QnAngle)poli.m_HAngles.get(key)).SetExternAngleVisible(true);
            }
            return true;
          }
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetExternAngleVisible(true);
        }else if(comandOption.equalsIgnoreCase("anglein")){
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          if(strName.equals("*")){
            Enumeration e=poli.m_HAngles.keys();
            String key;
            while(e.hasMoreElements()){
               key=(String)e.nextElement();
               ((QnAngle)poli.m_HAngles.get(key)).SetExternAngleVisible(false);
            }
            return true;
          }
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetExternAngleVisible(false);
        }else if(comandOption.equalsIgnoreCase("anglecolor")){
          // All tokens after the angle name form the color; an unknown color falls back to the
          // current plot color.
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          String strColor="";
          while(st.hasMoreTokens())
            strColor+=st.nextToken()+" ";
          Color color =PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetColor(color);
        }else if(comandOption.equalsIgnoreCase("angleval")){
          // Prints the angle's value, or stores it in a numeric variable when a second token is
          // given. QnAngle.GetValue returns degrees or radians according to the angle's
          // "angletype" setting.
          if(st.countTokens()<1){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          String strValue="";
          if(st.hasMoreTokens())
           strValue=st.nextToken();
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          double angleVal=angle.GetValue();
          if(strValue.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Angle ").append(PlotGraph.RMacros(strName)).append("=").append(PlotGraph.GetLabelNumFormat(angleVal)).toString());
         else PlotGraph.SetVariable(strValue,angleVal);
        }else  if(comandOption.equalsIgnoreCase("anglelength")){
          // Sets the fraction of the shorter side used as the arc radius. QnAngle.SetLength caps
          // values above 1 and keeps everything else as given.
          if(st.countTokens()<2){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          double dvalue=PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep()) return true;
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          angle.SetLength(dvalue);
        }else  if(comandOption.equalsIgnoreCase("angletype")){
          // "deeg" selects degrees and "rad" selects radians for both the drawn label and the
          // value returned by "angleval".
          if(st.countTokens()<2){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          String dType=PlotGraph.RMacros(st.nextToken());
          QnAngle  angle=poli.GetAngle(strName);
          if(angle==null)
            return true;
          if(dType.equalsIgnoreCase("deeg"))
            angle.SetDeeg_Rad(true);
       else if(dType.equalsIgnoreCase("rad"))
    	   angle.SetDeeg_Rad(false);
       else{
          PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, flag of type angle not valid:").append(
                dType).toString());
                return true;
        }
        }else if(comandOption.equalsIgnoreCase("setangle")||comandOption.equalsIgnoreCase("seta")){
          // "setangle name p1 vertex p2 [fill|nofill] [color...]": the fill flag defaults to
          // "nofill". The three point names go to AddAngle in the order given.
          if(st.countTokens()<4){
            PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
            return true;
          }
          String strName=st.nextToken();
          String strVal1=st.nextToken();
          String strVal2=st.nextToken();
          String strVal3=st.nextToken();
          String fillFlag="nofill";
          if(st.hasMoreTokens())
            fillFlag=st.nextToken();
          String strColor="";
          while(st.hasMoreTokens()){
            strColor+=st.nextToken()+" ";
          }
          int colorLabel=1;
          Color color=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
          boolean fill;
          if(fillFlag.equalsIgnoreCase("fill"))
             fill=true;
       else if(fillFlag.equalsIgnoreCase("nofill") )
             fill=false;
       else{
          PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, fill label not valid:").append(
                fillFlag).toString());
                return true;
        }
          poli.AddAngle(strName,strVal1,strVal2,strVal3,fill,color);
        }else if (comandOption.equalsIgnoreCase("getppoint") || comandOption.equalsIgnoreCase("getpp")) {
			// "getppoint point rad|deg [angleVar [distVar]]" gives the polar form of a point.
			// Without variables it prints a notice; otherwise the angle and the distance go into
			// the named variables.
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String asign1 =PlotGraph.RMacros(st.nextToken());
			String asign2=PlotGraph.RMacros(st.nextToken());
			if(!poli.IsPoint(asign1)){
			    PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found :").append(asign1).toString());
                        return true;
			}
			QnPoliPoint point=poli.GetPoint(asign1);
            // 1 = radians, 2 = degrees
            int type;
            // Code 1 asks RecToPolar for radians and code 2 for degrees. The distance call below
            // always passes 2, as its boolean selects the radius.
            if(asign2.equalsIgnoreCase("rad"))
               type=1;
            else if(asign2.equalsIgnoreCase("deg"))
              type=2;
           else{
             PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, option not valid:").append(
                asign2).toString());
                return true;
              }
            double angle=PlotGraph.RecToPolar(point.GetX(),point.GetY(),type,true);
            double dist=PlotGraph.RecToPolar(point.GetX(),point.GetY(),2,false);
            String strAngle="";
            String strDistance="";
            // In radians, an angle that QnFraction can express as a fraction of pi is shown as
            // "pi*" followed by that fraction; any other value is printed as a formatted number.
            if(type==1){
            QnFraction fr=new QnFraction(angle/Math.PI);
            if(fr.IsConverted()){
              strAngle="pi*"+fr.GetFraction();
            }else strAngle=PlotGraph.GetLabelNumFormat(angle);
            }else strAngle=PlotGraph.GetLabelNumFormat(angle);
            if(st.countTokens()==0){
              PlotGraph.SetNotice(new StringBuffer().append("Poly: Polar form of Point(").append(asign1).append(")=(").append(strAngle).append(", ").append(PlotGraph.GetLabelNumFormat(dist)).append(")").toString());
              return true;
            }
            String name=st.nextToken();
            String strInValid="";
            if(st.hasMoreTokens())
               strInValid=st.nextToken();
            PlotGraph.SetVariable(name,angle);
            PlotGraph.SetVariable(strInValid,dist);

        }
else if (comandOption.equalsIgnoreCase("getpoint") || comandOption.equalsIgnoreCase("getp")) {
			// "getpoint point [xVar [yVar]]": with only the point name it prints the coordinates;
			// otherwise it writes them into the two named variables through the three-argument
			// GetPoint.
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String asign1 =PlotGraph.RMacros(st.nextToken());
			if(st.countTokens()==0){
			  if(!poli.IsPoint(asign1)){
			    PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found :").append(asign1).toString());
                        return true;
			  }
			  QnPoliPoint point=poli.GetPoint(asign1);
			  PlotGraph.SetNotice(new StringBuffer().append("Poly: Point(").append(asign1).append(")=(").append(
                PlotGraph.GetLabelNumFormat(point.GetX())).append(", ").append(PlotGraph.GetLabelNumFormat(point.GetY())).append(
                ")").
                toString());
              return true;
			}
            String poinCoorXName=st.nextToken();
            String strInValid="";
            if(st.hasMoreTokens())
               strInValid=st.nextToken();
            poli.GetPoint(asign1,poinCoorXName,strInValid);
	    }else if(comandOption.equalsIgnoreCase("getellipse")){
	      // Same pattern as "getpoint", but reports the point's oval semi-axes, which stay 0 until
	      // "ellipse" or "circle" sets them.
	      if(st.countTokens()<1){
	        PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, not enough parameters for operation:").append(
                comandOption).toString());
                return true;
	      }

	        String asign1 =PlotGraph.RMacros(st.nextToken());
              if(st.countTokens()==0){
                if(!poli.IsPoint(asign1)){
                  PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, point not found :").append(asign1).toString());
                      return true;
                }
                QnPoliPoint point=poli.GetPoint(asign1);
                PlotGraph.SetNotice(new StringBuffer().append("Poly: Point(").append(asign1).append(") Elipse=>(").append(
                    PlotGraph.GetLabelNumFormat(point.GetAxisX())).append(", ").append(PlotGraph.GetLabelNumFormat(point.GetAxisY())).append(
                    ")").
                    toString());
                  return true;
    			}
                String ovalaName=st.nextToken();
                String strInValid="";
                if(st.hasMoreTokens())
                   strInValid=st.nextToken();
                poli.GetElipse(asign1,ovalaName,strInValid);
	    }else if (comandOption.equalsIgnoreCase("ispoint")) {
			// Sets the named variable to 1 when the point exists and to 0 otherwise. No error is
			// recorded for a missing point.
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String asign1 =st.nextToken();
			String varName=st.nextToken();
			PlotGraph.SetVariable(varName,poli.IsPoint(asign1)?1:0);
	    }else if (comandOption.equalsIgnoreCase("distance") || comandOption.equalsIgnoreCase("dis") ) {
			// Prints, or stores in a variable, the straight-line distance between two points. A
			// missing point sets an error, and HasTopError then suppresses the output.
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String typPnConn=st.nextToken();
			String strValue=st.nextToken();
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            double dist=poli.GetDistance(typPnConn,strValue);
            if(PlotGraph.HasTopError()) return true;
            if(strInvalid.length()==0)
             PlotGraph.SetNotice(new StringBuffer().append("Poly: Distance from ").append(PlotGraph.RMacros(typPnConn)).append(" to ").append(
                    PlotGraph.RMacros(strValue)).append("=").append(PlotGraph.GetLabelNumFormat(dist)).toString());
            else PlotGraph.SetVariable(strInvalid,dist);
	    }else if(comandOption.equalsIgnoreCase("tequa")){
	        // "tequa point x [var]" gives the two tangent lines of the point's oval at abscissa x,
	        // as "upper;lower" equations.
	        if(st.countTokens()<2){
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                                 .append(" command error, not enough parameters for operation:").append(comandOption).toString());
		          return true;
		        }
	        String pointName =PlotGraph.RMacros(st.nextToken());
	        double coorX =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	        String varName="";
	        if(st.hasMoreTokens())
	          varName=st.nextToken();
	        String equaStr=poli.GetLineTangenEquationToOvalPoint(pointName,coorX);
	        if(PlotGraph.HasTopError()) return true;
	        if(varName.length()==0)
	           PlotGraph.SetNotice(new StringBuffer().append("Poly: Tangen Line Equation at oval of point ").append(pointName).append(" on x=").
	                               append(PlotGraph.GetLabelNumFormat(coorX)).append("=>").
	                               append(equaStr).
	                               toString());
	         else  PlotGraph.AddStrVar(varName,equaStr);
	    }else if(comandOption.equalsIgnoreCase("equa")){
          // Without a variable the notice shows "y=m*x+b". With a variable, GetEquation is called
          // without the "y=" prefix, so the stored string is only the right-hand side.
          if (st.countTokens() < 2) {
           PlotGraph.SetError(new StringBuffer().append("poly").append(
                   " command error, not enough parameters for operation:")
                   .append(comandOption).toString());
           return true;
         }
          String strName1 =st.nextToken();
          String strName2 =st.nextToken();
          String strVarName="";
          if(st.hasMoreTokens())
            strVarName=st.nextToken();
          if(strVarName.length()==0){
              String strValue=poli.GetEquation(strName1,strName2,true);
              if(PlotGraph.HasTopError()) return true;
              PlotGraph.SetNotice(new StringBuffer().append("Poly: line Equarion from ").append(PlotGraph.RMacros(strName1)).append(" to ").append(
                      PlotGraph.RMacros(strName2)).append("=>  ").append(strValue).toString());
          }else{
            String strValue=poli.GetEquation(strName1,strName2,false);
            if(PlotGraph.HasTopError()) return true;
            PlotGraph.AddStrVar(strVarName,strValue);
          }
        }else if (comandOption.equalsIgnoreCase("anglevertex") || comandOption.equalsIgnoreCase("anglev") ) {
			// "anglevertex vertex a b [var]" gives the angle at the first point between the other
			// two, folded into the range 0 to 180 degrees by GetAngle.
			if (st.countTokens() < 3) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String typPnConn1=st.nextToken();
			String typPnConn2=st.nextToken();
            String typPnConn3=st.nextToken();
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            double angl=poli.GetAngle(typPnConn1,typPnConn2,typPnConn3);
            if(PlotGraph.HasTopError()) return true;
            if(strInvalid.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Vertex Angle(").append(PlotGraph.RMacros(typPnConn1)).append(",").append(PlotGraph.RMacros(typPnConn2)).append(",").append(PlotGraph.RMacros(typPnConn3)).append(")=").append(PlotGraph.GetLabelNumFormat(angl)).toString());
            else  PlotGraph.SetVariable(strInvalid,angl);
	    }else if (comandOption.equalsIgnoreCase("angleline")) {
			// "angleline p1 p2 [var]" gives the direction angle of p2 as seen from p1, in degrees.
			if (st.countTokens() < 2) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String typPnConn1=st.nextToken();
			String typPnConn2=st.nextToken();
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            double angl=poli.GetAngle(typPnConn1,typPnConn2,"");
            if(PlotGraph.HasTopError()) return true;
            if(strInvalid.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Angle of (").append(PlotGraph.RMacros(typPnConn1)).append(",").append(PlotGraph.RMacros(typPnConn2)).append(")=").append(PlotGraph.GetLabelNumFormat(angl)).toString());
            else  PlotGraph.SetVariable(strInvalid,angl);
	    }else if (comandOption.equalsIgnoreCase("anglepoint")) {
			// "anglepoint p [var]" gives the direction angle of the point as seen from the origin.
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String typPnConn1=st.nextToken();
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            double angl=poli.GetAngle(typPnConn1,"","");
            if(PlotGraph.HasTopError()) return true;
            if(strInvalid.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("Poly: Angle point(").append(PlotGraph.RMacros(typPnConn1)).append(")=").append(PlotGraph.GetLabelNumFormat(angl)).toString());
            else  PlotGraph.SetVariable(strInvalid,angl);
	    }else if (comandOption.equalsIgnoreCase("setimg") ) {
	      // "setimg point file [w [h]]" attaches an image of the given world width and height, 1
	      // by 1 by default. PaintThePoint centers it on the point each time it paints.
	      if (st.countTokens() < 2) {
	            PlotGraph.SetError(new StringBuffer().append("poly").append(
	                    " command error, not enough parameters for operation:")
	                    .append(comandOption).toString());
	            return true;
	          }
	      QnPoliPoint  point=poli.GetPoint(st.nextToken());
	      if(point==null) return true;
	      String pictureName=st.nextToken();
	      double width=1,heigh=1;
	      if(st.hasMoreTokens()){
	        width=PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
	        if(PlotGraph.LookForErrorJep()) return true;
	      }
	      if(st.hasMoreTokens()){
	        heigh=PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
	        if(PlotGraph.LookForErrorJep()) return true;
	      }
              point.SetImage(pictureName,width,heigh);
	    }else if (comandOption.equalsIgnoreCase("unsetimg") ) {
		      // Removes the point's image. An unknown point records GetPoint's error and nothing
		      // else happens.
		      if (st.countTokens() < 1) {
		            PlotGraph.SetError(new StringBuffer().append("poly").append(
		                    " command error, not enough parameters for operation:")
		                    .append(comandOption).toString());
		            return true;
		          }
	      QnPoliPoint  point=poli.GetPoint(st.nextToken());
	      if(point==null) return true;
          point.UnSetImage();
	    }else if (comandOption.equalsIgnoreCase("ellipse") ) {
	      // "ellipse point a b [none|normal|gradient] [color...]" sets the point's oval semi-axes,
	      // fill mode 0, 1 or 2, and oval color.
	      if (st.countTokens() < 3) {
	            PlotGraph.SetError(new StringBuffer().append("poly").append(
	                    " command error, not enough parameters for operation:")
	                    .append(comandOption).toString());
	            return true;
	          }
	      String name=st.nextToken();
	      double ovA=PlotGraph.Eval(st.nextToken());
	      if(PlotGraph.HasTopError()) return true;
	      double ovB=PlotGraph.Eval(st.nextToken());
	      if(PlotGraph.HasTopError()) return true;
	      String typeLabel="none";
	      if(st.hasMoreTokens())
	        typeLabel=st.nextToken();
	      String strColor="";
	      while(st.hasMoreTokens())
	        strColor+=st.nextToken()+" ";
	      int type;
	      if(typeLabel.equalsIgnoreCase("none"))
          		type=0;
	      else if(typeLabel.equalsIgnoreCase("normal"))
	    		  type=1;
	      else if(typeLabel.equalsIgnoreCase("gradient"))
	    		  type=2;
	      else{
	    	  PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, opcion not valir :").append(typeLabel).toString());
	   	            return true;
	    	  }
	      poli.SetRadioPoint(name,ovA,ovB,type, PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));

	    }else if (comandOption.equalsIgnoreCase("circle") ) {
	        // "circle point r [...]" works like "ellipse" with the same radius on both axes.
	        if (st.countTokens() < 2) {
	  	            PlotGraph.SetError(new StringBuffer().append("poly").append(
	  	                    " command error, not enough parameters for operation:")
	  	                    .append(comandOption).toString());
	  	            return true;
	  	          }
	        String name=st.nextToken();
	        String sradio=st.nextToken();
	        String typeLabel="none";
	        if(st.hasMoreTokens())
	          typeLabel=st.nextToken();
	        String strColor="";
	        while(st.hasMoreTokens())
	  	        strColor+=st.nextToken()+" ";
	  	      int type;
	  	      double radio=PlotGraph.Eval(sradio);
	  	      if(PlotGraph.HasTopError()) return true;
	  	      if(typeLabel.equalsIgnoreCase("none"))
		          		type=0;
		  	      else if(typeLabel.equalsIgnoreCase("normal"))
		  	    		  type=1;
		  	      else if(typeLabel.equalsIgnoreCase("gradient"))
		  	    		  type=2;
		  	      else{
		  	    	  PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, opcion not valir :").append(typeLabel).toString());
		  	   	            return true;
		  	    	  }
		  	      poli.SetRadioPoint(name,radio,type, PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));
		}else if (comandOption.equalsIgnoreCase("cgradient") ) {
		      // Sets the second color used by the gradient fill of the point's oval. The first
		      // color comes from "ellipse" or "circle".
		      String name="";
		        if (st.countTokens() < 1) {
		  	            PlotGraph.SetError(new StringBuffer().append("poly").append(
		  	                    " command error, not enough parameters for operation:")
		  	                    .append(comandOption).toString());
		  	            return true;
		  	          }
		  	      name=st.nextToken();
		        String strColor="";
		        while(st.hasMoreTokens())
		  	        strColor+=st.nextToken()+" ";
		  	      	QnPoliPoint  point=poli.GetPoint(name);
		  	    if(point==null) return true;
		  	point.SetOvalColor2(PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));

	    }else if (comandOption.equalsIgnoreCase("countpoints") ) {
	      // Prints the number of points, or stores it in the named variable.
	      String invalName="";
	      if(st.hasMoreTokens())
	        invalName=st.nextToken();
	      int total=poli.GetPointCount();
	      if(invalName.length()==0)
	           PlotGraph.SetNotice(new StringBuffer().append("Poly: ").append(poli.GetName()).append(" has ").append(total).append(" points").toString());
	      else PlotGraph.SetVariable(invalName,total);

	    }else if (comandOption.equalsIgnoreCase("stringpoints") ) {
	        // Lists the point names separated by commas; an empty poli is reported as an error.
	        String strVal="";
		    if(st.hasMoreTokens())
		    	strVal=PlotGraph.RMacros(st.nextToken());
		    String  strPoints=poli.GetPoliPoints();
		    if(strPoints==null){
		      PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, the poli ").
                               append(poli.GetName()).append(" has no points").toString());
	            return true;
		    }
		    if(strVal.length()!=0)
	                 PlotGraph.AddStrVar(strVal,strPoints);
	            else PlotGraph.SetNotice(new StringBuffer().
                    append("poly").append(": ").append(poli.GetName()).
                    append(" has the points:").append(strPoints).
                    toString());
	    }else if (comandOption.equalsIgnoreCase("stringconns") ) {
	        // Lists the connection names separated by commas, or stores the list in the named
	        // string variable.
	        String strVal="";
		    if(st.hasMoreTokens())
		    	strVal=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(st.nextToken()));
		    String  strConnPoints=poli.GetPoliConnections();
		    if(strConnPoints==null){
		      PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, the poli ").
                               append(poli.GetName()).append(" has no connections").toString());
	            return true;
		    }
		    if(strVal.length()!=0)
	                 PlotGraph.AddStrVar(strVal,strConnPoints);
	            else PlotGraph.SetNotice(new StringBuffer().
                    append("poly").append(": ").append(poli.GetName()).
                    append(" has the connections:").append(strConnPoints).
                    toString());
	    }else if(comandOption.equalsIgnoreCase("plabel")){
	      // "plabel point [text...]": the label text is everything that follows the point name in
	      // the original sentence, found with indexOf. With no text, QnPoliLabel shows the point's
	      // name and coordinates automatically.
	      if (st.countTokens() < 1) {
           PlotGraph.SetError(new StringBuffer().append("poly")
                              .append(
               " command error, not enough parameters for operation:").append(comandOption).toString());
           return true;
         }
	      String stName=PlotGraph.RMacros(st.nextToken());
        	      String strVar="";
              if(st.hasMoreTokens()){
                String strSentence =sentence.substring(sentence.indexOf(polyName) + polyName.length() + 1,
                   sentence.length());
                strSentence =strSentence.substring(strSentence.indexOf(
                    comandOption) + comandOption.length() + 1, strSentence.length());
                strVar=strSentence.substring(strSentence.indexOf(stName)+stName.length()+1,strSentence.length());
              }
	       poli.AddLable(stName,"",strVar);
	    }else if(comandOption.equalsIgnoreCase("pplabel")){
	      // "pplabel p1 p2 [text...]" labels the segment between two points. With no text, the
	      // label becomes "d(p1,p2)=distance" at the segment's midpoint.
	      if (st.countTokens() < 2) {
          PlotGraph.SetError(new StringBuffer().append("poly")
                             .append(
              " command error, not enough parameters for operation:").append(
              comandOption).toString());
          return true;
        }
	      String stConnection=PlotGraph.RMacros(st.nextToken());
       	      String stPointOrange=PlotGraph.RMacros(st.nextToken());

          String strVar=PlotGraph.GetTheRestOfTheString(sentence, 4);
	       poli.AddLable(stConnection,stPointOrange,strVar);
	    }else if(comandOption.equalsIgnoreCase("deletepoint")||comandOption.equalsIgnoreCase("delp")){
			// The remaining tokens are joined and passed to DeletePoint, which removes them in
			// order and stops at the first unknown name.
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String strPoints="";
			while(st.hasMoreTokens())
			  strPoints+=st.nextToken()+" ";
			poli.DeletePoint(strPoints);
	    }else if(comandOption.equalsIgnoreCase("deletesecuence")||comandOption.equalsIgnoreCase("dels")){
	      // Deletes every point whose name starts with the given prefix, then prints the count or
	      // stores it in a numeric variable.
	      if (st.countTokens() < 1) {
           PlotGraph.SetError(new StringBuffer().append("poly")
                              .append(
               " command error, not enough parameters for operation:").append(comandOption).toString());
           return true;
        }
	      String strName=st.nextToken();
          String strValue="";
          if(st.hasMoreTokens())
           strValue=st.nextToken();
          int total=poli.DeletePointSecuence(strName);
          if(strValue.length()==0)
          PlotGraph.SetNotice(new StringBuffer().append("Poly: Deleted points starting with ").append(PlotGraph.RMacros(strName)).append(" were=").append(total).toString());
          else PlotGraph.SetVariable(strValue,total);
	    }else if(comandOption.equalsIgnoreCase("clspoints")){
			// Empties the point table and drops the removed names from the connections. The
			// connections and their order stay.
			poli.m_HPoints.clear();
			poli.UpdateConnections();
	    }else if(comandOption.equalsIgnoreCase("clsconns")){
			// Connections and their paint order are cleared together. PaintThePoli paints through
			// m_HOrderConnection whenever it is not empty, so the two tables must be emptied at
			// the same time.
			poli.m_HConecctions.clear();
			poli.m_HOrderConnection.clear();
	    }else if(comandOption.equalsIgnoreCase("cls")){
			// Cls empties points, connections, labels and angles, but the poli stays registered
			// under its name.
			poli.Cls();
	    }else if(comandOption.equalsIgnoreCase("on")){
			poli.SetVisible(true);
	    }else if(comandOption.equalsIgnoreCase("off")){
			poli.SetVisible(false);
	    }else if(comandOption.equalsIgnoreCase("enabled")){
			// A disabled poli is skipped by MouseEvent but is still painted; visibility is
			// controlled separately by "on" and "off".
			poli.m_enabled=true;
	    }else if(comandOption.equalsIgnoreCase("disabled")){
		    poli.m_enabled=false;
	    }else if(comandOption.equalsIgnoreCase("trace")){
			// "trace [names...]" adds click labels for the listed points, or for every point;
			// "tracecoor" adds their coordinates to the labels.
			String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			poli.TracePoli(false,strVal5);
	    }else if(comandOption.equalsIgnoreCase("tracecoor")){
			String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			poli.TracePoli(true,strVal5);
	    }else if(comandOption.equalsIgnoreCase("names")){
			poli.SetVisiblePointName(true);
	    }else if(comandOption.equalsIgnoreCase("coors")){
			poli.SetVisibleCoors(true);
	    }else if(comandOption.equalsIgnoreCase("nonames")){
			poli.SetVisiblePointName(false);
	    }else if(comandOption.equalsIgnoreCase("nocoors")){
			poli.SetVisibleCoors(false);
	    }else if(comandOption.equalsIgnoreCase("marks")){
			poli.SetVisibleMarks(true);
	    }else if(comandOption.equalsIgnoreCase("autopon")){
			// Turning marks on as well lets the automatically added points respond to presses,
			// because QnPoliPoint.ProcessEvent ignores points whose mark is hidden.
			poli.m_autopoint=true;
			poli.SetVisibleMarks(true);
	    }else if(comandOption.equalsIgnoreCase("autopoff")){
			poli.m_autopoint=false;
	    }else if(comandOption.equalsIgnoreCase("markcolor")){
	    	// "markcolor point|* [color...]" sets the color of the inner mark disc of one point
	    	// or, with "*", of every point.
	    	if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
	    	String point=st.nextToken();
			String strVal="";
			while(st.hasMoreTokens())
				strVal+=st.nextToken()+" ";
			poli.SetMarkColor(point,PlotGraph.GetTheColor(strVal,PlotGraph.GetTheColor()));
	    }else if(comandOption.equalsIgnoreCase("markdiameter")){
	    	// Sets the poli-wide default mark size. The value is truncated to an integer; 0 is
	    	// ignored and a negative value is made positive by SetMarkRadio.
	    	if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
	    	double d=PlotGraph.Eval(st.nextToken());
	    	if(PlotGraph.LookForErrorJep())return true;
			poli.SetMarkRadio((int)d);
	    }else if(comandOption.equalsIgnoreCase("nomarks")){
			poli.SetVisibleMarks(false);
	    }else if(comandOption.equalsIgnoreCase("marksize")){
			// "marksize point|* size" sets a point's own mark size, which overrides the poli
			// default whenever it is not 0.
			if(st.countTokens() < 2 ){
				PlotGraph.SetError(new StringBuffer().append("poly").append(
				" command error, not enough parameters for operation:")
					 .append(comandOption).toString());
						return true;
				}
		    String strVal1=st.nextToken();
		    double value2=PlotGraph.Eval(st.nextToken());
            if (PlotGraph.HasTopError())
            	return true;

			poli.SetMarkSize(strVal1,(int)value2);

	    }else if(comandOption.equalsIgnoreCase("markon")){
            // markon and markoff switch a point's own mark flag, or every point's flag with "*".
            // The poli-wide "marks" switch still overrides an off flag.
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append("poly").append(
                        " command error, not enough parameters for operation:")
                        .append(comandOption).toString());
                return true;
            }
            String pointName="";
            pointName=st.nextToken();
			poli.SetMarkVisible(pointName,true);
	    }else if(comandOption.equalsIgnoreCase("markoff")){
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append("poly").append(
                        " command error, not enough parameters for operation:")
                        .append(comandOption).toString());
                return true;
            }
            String pointName="";
            pointName=st.nextToken();
			poli.SetMarkVisible(pointName,false);
	    }else if(comandOption.equalsIgnoreCase("nameon")){
	    	    // nameon and nameoff switch a point's own name flag, or every point's flag with
	    	    // "*", independently of the poli-wide "names" switch.
	    	    if (st.countTokens() < 1) {
	    	        PlotGraph.SetError(new StringBuffer().append("poly").append(
	    	        " command error, not enough parameters for operation:")
	    	                .append(comandOption).toString());
	    	        return true;
	    	    }
			poli.SetNamePointVisible(st.nextToken(),true);
	    }else if(comandOption.equalsIgnoreCase("nameoff")){
	    	    if (st.countTokens() < 1) {
	    	        PlotGraph.SetError(new StringBuffer().append("poly").append(
	    	        " command error, not enough parameters for operation:")
	    	                .append(comandOption).toString());
	    	        return true;
	    	    }
			poli.SetNamePointVisible(st.nextToken(),false);
	    }else if(comandOption.equalsIgnoreCase("setcmd")){
	    	// "setcmd point event command..." replaces the command bound to pressed, released or
	    	// drag. A "#" in the text becomes a newline, so one sentence can hold several
	    	// commands.
	    	if(st.countTokens()<3){
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(" command error, not enough parameters on shape operation:").
		                             append(comandOption).
		                             toString());
		                                 return true;
		        }
		        String strShapName=PlotGraph.RMacros(st.nextToken());
		        QnPoliPoint point=poli.GetPoint(strShapName);
		        if(PlotGraph.HasTopError()) return true;
			 String strEvent=PlotGraph.RMacros(st.nextToken());
			 if(!point.IsValidEvent(strEvent)){
			      PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(":point->").
		                             append(strShapName).
		                             append(" event does not exit:").
		                             append(strEvent).
		                             toString());
		                                 return true;
			 }
			 point.SetCommand(strEvent,PlotGraph.GetTheRestOfTheString(sentence,4));
	    }else if(comandOption.equalsIgnoreCase("addcmd")){
	    	// Same as "setcmd", but the new text is appended after any existing command for that
	    	// event on a new line.
	    	if(st.countTokens()<3){
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(" command error, not enough parameters on shape operation:").
		                             append(comandOption).
		                             toString());
		                                 return true;
		        }
		        String strShapName=PlotGraph.RMacros(st.nextToken());
		        QnPoliPoint point=poli.GetPoint(strShapName);
		        if(PlotGraph.HasTopError()) return true;
			 String strEvent=PlotGraph.RMacros(st.nextToken());
			 if(!point.IsValidEvent(strEvent)){
			      PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(":point->").
		                             append(strShapName).
		                             append(" event does not exit:").
		                             append(strEvent).
		                             toString());
		                                 return true;
			 }
			 point.AddCommand(strEvent,PlotGraph.GetTheRestOfTheString(sentence,4));
	    }else if(comandOption.equalsIgnoreCase("clscmd")){
	    	// "clscmd point event|*": "*" empties every event of the point; a named event must be
	    	// one of the three valid names.
	    	if(st.countTokens()<2){
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(" command error, not enough parameters on shape operation:").
		                             append(comandOption).
		                             toString());
		                                 return true;
		        }
		        String strShapName=st.nextToken();
		        QnPoliPoint point=poli.GetPoint(strShapName);
		        if(PlotGraph.HasTopError()) return true;
			 String strEvent=PlotGraph.RMacros(st.nextToken());
			 if(strEvent.equals("*"))
				 {point.m_hcmd_events.clear();
				 }
			 else{
			 if(!point.IsValidEvent(strEvent)){
			      PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(":point->").
		                             append(strShapName).
		                             append(" event does not exit:").
		                             append(strEvent).
		                             toString());
		                                 return true;
			 }
			 point.ClsCommand(strEvent);
			 }
	    }else if(comandOption.equalsIgnoreCase("exec")){
	    	// "exec" requires two tokens, the point and the event. The event name is passed as
	    	// both arguments.
	    	if(st.countTokens()<2){
		          // The event name is checked with IsValidEvent before it runs. ExecuteEvent does
		          // nothing when no command is bound to the event.
		          PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(" command error, not enough parameters on shape operation:").
		                             append(comandOption).
		                             toString());
		                                 return true;
		        }
		        String strShapName=PlotGraph.RMacros(st.nextToken());
		        QnPoliPoint point=poli.GetPoint(strShapName);
		        if(PlotGraph.HasTopError()) return true;
			 String strEvent=PlotGraph.RMacros(st.nextToken());
			 if(!point.IsValidEvent(strEvent)){
			      PlotGraph.SetError(new StringBuffer().append("poly")
		                             .append(":point->").
		                             append(strShapName).
		                             append(" event does not exit:").
		                             append(strEvent).
		                             toString());
		                                 return true;
			 }
			 point.ExecuteEvent(strEvent,strEvent);
	    }
		 else if (comandOption.equalsIgnoreCase("rotate")) {

				// With exactly three more tokens the poli rotates about (x,y) by the angle in
				// degrees. With two tokens, or with four or more, the first token names the center
				// point.
				if (st.countTokens() < 2) {
					PlotGraph.SetError(new StringBuffer().append("poly")
							.append(
									" command error, not enough parameters for operation:")
							.append(comandOption).toString());
					return true;
				}
				if (st.countTokens() == 3) {
					double centX = PlotGraph.Eval(st.nextToken());
					if (PlotGraph.LookForErrorJep())
						return true;
					double centY = PlotGraph.Eval(st.nextToken());
					if (PlotGraph.LookForErrorJep())
						return true;
					double angle = PlotGraph.Eval(st.nextToken());
					if (PlotGraph.LookForErrorJep())
						return true;
					poli.Rotate(centX, centY, angle);
				} else {
					String pointName = st.nextToken();
					double angle = PlotGraph.Eval(st.nextToken());
					if (PlotGraph.LookForErrorJep())
						return true;
					poli.Rotate(pointName,angle);
				}
	    }else if (comandOption.equalsIgnoreCase("displace")) {
			// "displace dx [dy]" moves every point; dy defaults to "0".
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			double dDesplace = PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			String strVal="0";
			if(st.hasMoreTokens())
				strVal=st.nextToken();
			double dDesplace2 = PlotGraph.Eval(strVal);
			if (PlotGraph.LookForErrorJep())
				return true;
			poli.Traslate(dDesplace,dDesplace2);
	    }else if (comandOption.equalsIgnoreCase("scale")) {

			// "scale sx [sy]" multiplies every coordinate about the origin; with one factor the
			// same value is used for both axes.
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer()
						.append("poly")
						.append(
								" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String strVal=st.nextToken();
			double sx = PlotGraph.Eval(strVal);
			if (PlotGraph.LookForErrorJep())
				return true;
			String strVel2=strVal;
			if(st.hasMoreTokens())
				strVel2=st.nextToken();
			double sy = PlotGraph.Eval(strVel2);
			if (PlotGraph.LookForErrorJep())
				return true;
			poli.Scale(sx,sy);
	    }else if (comandOption.equalsIgnoreCase("locate")) {
	    	// "locate point x y" shifts the whole poli so that the named point lands on (x,y).
	    	if (st.countTokens() < 3) {
	            PlotGraph.SetError(new StringBuffer().append("poly")
	                               .append(
                " command error, not enough parameters for operation:")
	                               .append(comandOption).toString());
	            return true;
	          }
	          String pointName=st.nextToken();
	          double x =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
	          double y =PlotGraph.Eval(st.nextToken());
	          if(PlotGraph.LookForErrorJep()) return true;
          poli.Locate(pointName,x,y);
	    }else if (comandOption.equalsIgnoreCase("delconn")) {
			// "delconn name [all]": any option word other than "all" is rejected. With "all", the
			// connection's points are deleted as well.
			if (st.countTokens() < 1) {
				PlotGraph.SetError(new StringBuffer().append("poly").append(
						" command error, not enough parameters for operation:")
						.append(comandOption).toString());
				return true;
			}
			String connName=st.nextToken();
			String optionVal="noall";
			if(st.hasMoreTokens()){
			   optionVal=PlotGraph.RMacros(st.nextToken());
			   if(!optionVal.equalsIgnoreCase("all")){
			    	PlotGraph.SetError(new StringBuffer().append("poly").append(
					" command error, option is not valid :")
					.append(optionVal).toString());
				 return true;
			   }
			}
			if(optionVal.equalsIgnoreCase("all"))
              poli.DeleteConnection(connName,true);
             else
              poli.DeleteConnection(connName,false);
        }else if (comandOption.equalsIgnoreCase("conn")) {
            // "conn name sub-command ..." applies one of the following operations to a single
            // connection, which must already exist.
            if (st.countTokens() <2) {
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, not enough parameters for operation:")
            .append(comandOption).toString());
            return true;
          }
          String connName=st.nextToken();
          if(!poli.IsConnection(connName)){
            PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, Connection does not exist:")
            .append(connName).toString());
            return true;
          }
          QnConnection connection=poli.GetConnection(connName);
          String connCommand=st.nextToken();
          if(connCommand.equalsIgnoreCase("color")){
              // Sets the connection's main color; an unknown color falls back to the current plot
              // color.
              String strColor="";
              while(st.hasMoreTokens())
                strColor+=st.nextToken()+" ";
              connection.SetColor(PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor()));
              return true;
          }
          else if(connCommand.equalsIgnoreCase("distance")||connCommand.equalsIgnoreCase("dis")){
            // Prints, or stores in a variable, the summed length of the segments between
            // consecutive existing points; a closing segment is not counted.
            String strInvalid="";
            if(st.hasMoreTokens()){
              strInvalid=st.nextToken();
            }
            double dist=connection.GetDistanceConnection();
            if(strInvalid.length()==0)
            PlotGraph.SetNotice(new StringBuffer().append("poly").append(":").append(" connection distance(").append(PlotGraph.RMacros(connName)).append(")=").
                                append(PlotGraph.GetLabelNumFormat(dist)).toString());
            else
              PlotGraph.SetVariable(strInvalid,dist);
          }else if(connCommand.equalsIgnoreCase("setpoint")||connCommand.equalsIgnoreCase("setp")){
	      // Defines points with the "name x y, ..." syntax in the connection's poli and appends
	      // each name to the connection.
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String strVal="";
            while(st.hasMoreTokens())
			  strVal+=st.nextToken()+" ";
            String strPoints =PlotGraph.RMacros(strVal);
            connection.GetThePoli().SetPoints(strPoints,connection);
	    }else if(connCommand.equalsIgnoreCase("invert")){
	      // "invert on|off" makes the connection paint in XOR mode against its second color. Any
	      // other word records an error and leaves the mode unchanged.
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
		  String strVal=PlotGraph.RMacros(st.nextToken());
		  if(strVal.equalsIgnoreCase("on"))
		       connection.SetXORMode(true);
	      else if(strVal.equalsIgnoreCase("off"))
		        connection.SetXORMode(false);
		  else{
		       PlotGraph.SetError(new StringBuffer().append("poly")
         .append(" command error, option ").append(strVal)
		 .append("no valid in operation:").append(comandOption)
		 .toString());
	      }
	    }else if(connCommand.equalsIgnoreCase("cgradient")){
	      // Sets the second color, used by gradients, XOR painting and the filled multi-Bezier
	      // types.
	      String strVal="";
            while(st.hasMoreTokens())
			  strVal+=st.nextToken()+" ";
            connection.SetColor2(PlotGraph.GetTheColor(strVal,PlotGraph.GetTheColor()));
            return true;
	    }else if(connCommand.equalsIgnoreCase("copy")){
	      // Copies the connection under a new name. Its points are duplicated as "<new>.<point>"
	      // at the same coordinates, and the copy is added at the end of the paint order.
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String strName=st.nextToken();
            QnConnection copyConn=connection.CopyConnection(strName);
            connection.GetThePoli().AddConnection(strName,copyConn);
	    }else if(connCommand.equalsIgnoreCase("locate")){
	      // "locate point x y" moves only the connection's points so that the named point lands on
	      // (x,y).
	      if(st.countTokens()<3){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String pointName=st.nextToken();
            double x =PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double y =PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            connection.Locate(pointName,x,y);
	    }else if(connCommand.equalsIgnoreCase("displace")){
	      // Moves each distinct point of the connection once, by (dx,dy).
	      if(st.countTokens()<2){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            double dDesplacex,dDesplacey;
            dDesplacex = PlotGraph.Eval(st.nextToken());
            if (PlotGraph.LookForErrorJep()) return true;
            dDesplacey = PlotGraph.Eval(st.nextToken());
            if (PlotGraph.LookForErrorJep()) return true;
            connection.Traslate(dDesplacex,dDesplacey);
	    }else if(connCommand.equalsIgnoreCase("scale")){
	      // Scales each distinct point of the connection about the origin; one factor is used for
	      // both axes.
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String strVal=st.nextToken();
            double sx,sy;
            sx = PlotGraph.Eval(strVal);
            if (PlotGraph.LookForErrorJep()) return true;
            String strVal2=strVal;
            if(st.hasMoreTokens())
              strVal2=st.nextToken();
            sy = PlotGraph.Eval(strVal2);
            if (PlotGraph.LookForErrorJep()) return true;
            connection.Scale(sx,sy);
	    }else if(connCommand.equalsIgnoreCase("rotate")){
	      // Same token rule as the poli-wide "rotate": exactly three values give a center and an
	      // angle, otherwise the first token names the center point.
	      if(st.countTokens()<2){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
			if (st.countTokens() == 3) {
				double centX = PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
				double centY = PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
				double angle = PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
				connection.Rotate(centX,centY,angle);
			} else {
				String pointName = st.nextToken();
				double angle = PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
				connection.Rotate(pointName,angle);
			}
	    }else if(connCommand.equalsIgnoreCase("wide")){
	      // Line width in pixels; SetWide raises values below 1 to 1.
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            int wid=(int)PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep())
              return true;
            connection.SetWide(wid);
	    }else if(connCommand.equalsIgnoreCase("length")){
	      // Sets the dash or tile length; SetLength makes it positive and turns 0 into 1.
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String stVal=st.nextToken();
            int ln=(int)PlotGraph.Eval(stVal);
            if(PlotGraph.LookForErrorJep())
               return true;
            connection.SetLength(ln);
	    }else if(connCommand.equalsIgnoreCase("cicle")){
	      // Sets how many points make up one group for the cic, cicc and dottedcic types; SetCicle
	      // rejects values below 2.
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            int cicle=(int)PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep())
              return true;
            connection.SetCicle(cicle);
	    }else if(connCommand.equalsIgnoreCase("unsetimg")){
	      connection.UnSetImage();
	    }else if(connCommand.equalsIgnoreCase("imggpoint")){
	        // Prints, or stores in a variable, the name of the point that currently carries the
	        // connection's image.
	        String strVar="";
		    if(st.hasMoreTokens())
		      strVar=PlotGraph.RMacros(st.nextToken());
		    String strPoint =connection.GetImgPoint();
		    if(strPoint==null){
              PlotGraph.SetError(new StringBuffer().append("poly")
                               .append(
                " command error, the connection ").append(
                connName).append(" has no image").toString());
	            return true;
            }
          if(strVar.length()!=0)
                 PlotGraph.AddStrVar(strVar,strPoint);
          else PlotGraph.SetNotice(new StringBuffer().
                       append("poly").append(": connection ").append(connName).
                       append(" has the image on point:").append(strPoint).
                       toString());
	    }else if(connCommand.equalsIgnoreCase("stringpoints")){
	        // Lists the connection's point names, separated by commas and including repeats.
	        String strVar="";
	        if(st.hasMoreTokens())
	          strVar=PlotGraph.RMacros(st.nextToken());
	        String is_connPoints=connection.GetConnPoints();
	        if(is_connPoints==null){
	              PlotGraph.SetError(new StringBuffer().append("poly")
	                               .append(
	                " command error, the connection ").append(
	                connName).append(" has no points").toString());
		            return true;
	            }
	          if(strVar.length()!=0)
	                 PlotGraph.AddStrVar(strVar,is_connPoints);
	          else PlotGraph.SetNotice(new StringBuffer().
	                       append("poly").append(": connection ").append(connName).
	                       append(" has the points:").append(is_connPoints).
	                       toString());
          }else if(connCommand.equalsIgnoreCase("countpoints")){
 	        // The count includes repeated names, because it is the size of the connection's list.
 	        String strVar="";
            if(st.hasMoreTokens())
              strVar=PlotGraph.RMacros(st.nextToken());
            int total =connection.GetConnCountPoints();
            if(strVar.length()!=0)
            	 PlotGraph.SetVariable(strVar,total);
            else PlotGraph.SetNotice(new StringBuffer().
                          append("poly").append(": connection ").append(connName).
                          append(" has ").append(total).append(" points").
                          toString());
           }else if(connCommand.equalsIgnoreCase("setimg")){
            // Attaches an image of the given world size, 1 by 1 by default. It is drawn over the
            // point selected by imgnext, imgback or imgat.
            if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                       .append(" command error, not enough parameters for operation:")
                       .append(comandOption).toString());
            return true;
          }
          String pictureName=st.nextToken();
          double width=1,heigh=1;
          if(st.hasMoreTokens()){
            width=PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            if(PlotGraph.LookForErrorJep()) return true;
          }
          if(st.hasMoreTokens()){
            heigh=PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            if(PlotGraph.LookForErrorJep()) return true;
          }
          connection.SetImage(pictureName,width,heigh);
         }else if(connCommand.equalsIgnoreCase("setpimg")){
            // Sets a tiled pattern image. The width and length, 10 each by default, are stored
            // through SetWide and SetLength and used as the tile size by the "pattern" type.
            if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                       .append(" command error, not enough parameters for operation:")
                       .append(comandOption).toString());
            return true;
          }
          String pictureSource=st.nextToken();
          int width=10,heigh=10;
          if(st.hasMoreTokens()){
            width=(int)PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            if(PlotGraph.LookForErrorJep()) return true;
          }
          if(st.hasMoreTokens()){
            heigh=(int)PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            if(PlotGraph.LookForErrorJep()) return true;
          }
          connection.SetPatternImage(pictureSource,width,heigh);
         }else if(connCommand.equalsIgnoreCase("type")){
	      // Changes the paint type. An unknown word records an error and keeps the previous type.
	      if(st.countTokens()<1){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
              return true;
            }
            String typeConn=st.nextToken();
            connection.SetType(typeConn);
	    }else if(connCommand.equalsIgnoreCase("on")){
              // on and off only control the drawing of lines. The connection's image and point
              // names are still drawn when it is off.
              connection.SetVisible(true);
	    }else if(connCommand.equalsIgnoreCase("off")){
              connection.SetVisible(false);
	    }else if(connCommand.equalsIgnoreCase("cbezieron")){
              // Shows or hides the lines from the end points to the control points of the "bezier"
              // type.
              connection.SetBezierControlVisible(true);
	    }else if(connCommand.equalsIgnoreCase("cbezieroff")){
              connection.SetBezierControlVisible(false);
	    }else if(connCommand.equalsIgnoreCase("close") || connCommand.equalsIgnoreCase("closed")){
	      // "close" joins the last point to the first in "sec"; other types read the same flag as
	      // a filled outline, a radial gradient or an oval shape.
	      connection.SetSecClose(true);
	    }else if(connCommand.equalsIgnoreCase("noclose") || connCommand.equalsIgnoreCase("noclosed")){
	      connection.SetSecClose(false);
	    }else if(connCommand.equalsIgnoreCase("names")){
        // Draws each connected point's name at its position when the connection paints.
        connection.SetVisiblePointNames(true);
	    }else if(connCommand.equalsIgnoreCase("nonames")){
        connection.SetVisiblePointNames(false);
	    }else if(connCommand.equalsIgnoreCase("trace")){
				// For the bezier and mbezier types this only arms a one-shot trace of the curve
				// for the next paint; for other types it adds click labels at once.
				String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			connection.TraceConnection(false,strVal5);
	    }else if(connCommand.equalsIgnoreCase("tracecoor")){
				String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			connection.TraceConnection(true,strVal5);
	    }else if(connCommand.equalsIgnoreCase("imgnext")){
        // Moves the connection's image to the next or the previous connected point, wrapping
        // around the list.
        connection.ImageForeward();
	    }else if(connCommand.equalsIgnoreCase("imgback")){
        connection.ImageBackward();
	    }else if(connCommand.equalsIgnoreCase("imgat")){
           // Moves the image to the first occurrence of the named point in the connection.
           if(st.countTokens()<1){
               PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(comandOption).toString());
          return true;
            }
          String pointName=st.nextToken();
          connection.ImageOnPoint(pointName);
	    }else if(connCommand.equalsIgnoreCase("connect")||connCommand.equalsIgnoreCase("con")){
			// Appends the listed names in order; duplicates are allowed, and the first unknown
			// name stops the append with an error.
			String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			connection.AddConnectedPoints(strVal5);
	    }else if(connCommand.equalsIgnoreCase("connectsec")||connCommand.equalsIgnoreCase("consec")){
	      // "consec base from to" appends base<from> to base<to> in order, so "p 2 4" adds p2, p3
	      // and p4. polyName2 holds this base name, not a poli.
	      if(st.countTokens()<3){
              PlotGraph.SetError(new StringBuffer().append("poly")
                        .append(" command error, not enough parameters for operation:")
                        .append(connCommand).toString());
              return true;
            }
          String polyName2 =st.nextToken();
          int fromPoint=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep())return true;
          int toPoint=(int)PlotGraph.Eval(st.nextToken());
          if(PlotGraph.LookForErrorJep())return true;
				connection.AddConnectedSecPoints(polyName2,fromPoint,toPoint);
	    }else if(connCommand.equalsIgnoreCase("disconnect")
                 ||connCommand.equalsIgnoreCase("disc")){
				// Removes every occurrence of each listed name from the connection. The points
				// themselves stay in the poli.
				String strVal5="";
			while(st.hasMoreTokens())
				strVal5+=st.nextToken()+" ";
			connection.DisconnectPoint(strVal5);
	    }else if(connCommand.equalsIgnoreCase("disconnectsec")
                 ||connCommand.equalsIgnoreCase("discsec")){
			// Removes from the connection every name that starts with the given prefix.
			String pointName=st.nextToken()+" ";
			connection.DisconnectPointSecuence(pointName);
	    }else if(connCommand.equalsIgnoreCase("cls")){
			// Empties the connection's point list; the connection and its settings remain.
			connection.Cls();
	    }else{
			 // An unknown connection sub-command is reported and the sentence still counts as
			 // handled.
			 PlotGraph.SetError(new StringBuffer().append("poly").append(" command error, Operation no valid:").append(connCommand).toString());
			 return true;
		  }
	    }else{
          // An option that no branch recognizes is reported as an error, and the method still
          // returns true.
          PlotGraph.SetError(new StringBuffer().append("poly")
                            .append(" command error, command not found: ").
                            append(comandOption).toString());
    }
    return true;
  }


    
    
        
  
    

    /**
     * Registers a poli under the macro-expanded name if PlotGraph allows that name for this kind
     * of variable. A poli already registered under the name is cleared with Cls before it is
     * replaced. Because AddReference can place one QnPoli under two names, clearing that entry
     * also empties the other name's poli.
     */
    private static void AddPoli(String name, QnPoli poli){
        name=PlotGraph.RMacros(name);
        if (!PlotGraph.CanUseVariableLikeType(12,name)){            
            return;
        }
        if (m_HPolis.containsKey(name)){
            ((QnPoli) m_HPolis.remove(name)).Cls();
            m_HPolis.remove(name);
        }
        m_HPolis.put(name, poli);
    }
    
    /**
     * Expands macros, then returns the registered poli, or records an error and returns null;
     * callers test for null before using the result.
     */
    protected static QnPoli GetPoli(String name){
        name=PlotGraph.RMacros(name);    
        if (!m_HPolis.containsKey(name)){
            PlotGraph.SetError("poly command error, poli was not found:"+name);
            return null;
        }
        return (QnPoli)m_HPolis.get(name);
    }
    
    /**
     * Hide all poli(s) that were previously made visible
     */
    public static void HideAllPoli(){
        Enumeration eKeys=m_HPolis.elements();
        QnPoli poli;        
        while (eKeys.hasMoreElements()){
            poli=(QnPoli) eKeys.nextElement();
            poli.SetVisible(false);
        }
    }
    
    public static String PoliList(){
        // An empty table gives the fixed text "No Polies" instead of a list.
        if (m_HPolis.size()==0){
            return "No Polies\n";
        }
        
        Enumeration eKeys=m_HPolis.keys();
        int Cont=1;
        String key="";
        String ret="";
        ret+="\n---      POLY LIST     -----\n";
        ret+="------------------\n";
        
        ret+="No  Name          \n";
        ret+="------------------\n";
        // Names are numbered in Hashtable enumeration order, which need not match the order in
        // which the polis were created.
        while(eKeys.hasMoreElements()){
            key=(String) eKeys.nextElement();            
            ret+="" +(Cont++)+".-   "+key +"\n";
        }
       
        return ret;
    }
    
    public String GetName() {
        return m_name;        
    }   
    
    public void SetVisiblePointName(boolean m){        
        m_point_names=m;
    }
    
    /**
     * After delete a connection or a point its needed to revalidate the orden in the conections
     */   
    public void RevalidateOrder( ){
        Enumeration k;
        k=m_HOrderConnection.keys();
        // max is the number of order entries before pruning. It bounds the renumbering loop below,
        // which walks keys "1" to max.
        int max=m_HOrderConnection.size();
        Hashtable h=new Hashtable();
        String key="";
        
        QnConnection currentCon;
        while (k.hasMoreElements()){
            key=(String)k.nextElement();
            currentCon=(QnConnection)m_HOrderConnection.get(key);
            // contains checks the values of m_HConecctions. An order entry therefore survives only
            // if the same connection object is still registered under some name.
            if (!m_HConecctions.contains(currentCon)){
                m_HOrderConnection.remove(key);
                // After each removal the key enumeration is started again from the beginning.
                // Entries already copied into h are put again with the same key, which changes
                // nothing.
                k=m_HOrderConnection.keys();
            }else{
                h.put(key, currentCon);
            }
        }
        m_HOrderConnection.clear();

        // The surviving entries are renumbered from 1 in their old order. For example, keys 1, 2
        // and 3 with the connection under key 2 gone become key 1 for the old first and key 2 for
        // the old third.
        int j=1;
        for(int i=1;i<=max;i++){            
            key=i+"";
            if (h.containsKey(key)){
                currentCon=(QnConnection)h.get(key);
                m_HOrderConnection.put(j+"", currentCon);
                j++;
            }            
        }
    }

    
    public static void DeletePoli(String name){
        // Removes only the table entry. Unlike the replacement in AddPoli, it does not clear the
        // poli's points or labels, so another name created by AddReference keeps working.
        name=PlotGraph.RMacros(name);
        if (!m_HPolis.containsKey(name)){
            PlotGraph.SetError("poly error, element was not found:"+name);
            return;
        }
        m_HPolis.remove(name); 
    }
    
    /**
     * Shorthand that removes the connection and keeps its points.
     */
    public void DeleteConnection(String name) {
        DeleteConnection(name, false);        
    }
    
    /**
     * Removes a connection, optionally deletes its points, and then compacts the paint order. A
     * missing name records an error and changes nothing.
     */
    public void DeleteConnection(String name, boolean delete_points){
        name=PlotGraph.RMacros(name);    
        if (!m_HConecctions.containsKey(name)){
            PlotGraph.SetError("poly Error, the connection does not exist :"+name);
            return;
        }
        QnConnection con=(QnConnection) m_HConecctions.remove(name);

        // When delete_points is set, every point that belonged to the connection is deleted as
        // well.
        Enumeration iterator = con.GetConnectedPoints();
        name="";
        // Each point is deleted through DeletePoint, which also refreshes every other connection.
        // A point listed twice in the connection records a "does not exist" error the second time
        // it is reached.
        while (delete_points && iterator.hasMoreElements()){
            name=(String) iterator.nextElement();
            DeletePoint(name);            
        }        
        // The removed connection still sits in m_HOrderConnection until this call, and
        // PaintThePoli would otherwise paint it from there.
        RevalidateOrder();
        
    }  
    
    /**
     * Add, to a colection, the point(s) at the given abscissa of the ellipse that belongs to a given point
     * @param name
     * @param elipse_vertice 
     * @param x
     * @param connect_with
     */    
    public void SetOverOvalPoint(String name, String elipse_vertice,double x,String connect_with){       
        // The new point names are built from the macro-expanded name, while the ellipse point is
        // looked up through IsPoint and GetPoint.
        name=PlotGraph.RMacros(name);
        QnConnection con=null;
        
        //connection is optional
        if (connect_with.length()!=0){
            con=GetConnection(connect_with);        
            if(con==null){                
                PlotGraph.SetError("poly error, connection not found:"+connect_with);
                return;
            }
        }
        
        if (!IsPoint(elipse_vertice)){
            PlotGraph.SetError("poly error, point does not exist:"+elipse_vertice);
            
            return;
        }
        
        QnPoliPoint p;
        p=GetPoint(elipse_vertice);

        double px=p.GetX();
        double py=p.GetY();
                
        double av=p.GetAxisX();
        double bv=p.GetAxisY();
        
        // A point carries an ellipse only after "ellipse" or "circle" has set both semi-axes,
        // because a semi-axis of 0 is treated as no ellipse.
        if (av == 0 || bv ==0){
            PlotGraph.SetError("poly error, there is no ellipse wiht the point:"+elipse_vertice);            
            return ;
        }
            
        double y1;
       	double y2;
        
        // k1 is the horizontal offset from the center. From ((x-px)/a)²+((y-py)/b)²=1 it follows
        // that y = py ± (b/a)·sqrt(a²-k1²). With center (0,0), a=2, b=1 and x=1, this gives y =
        // ±0.866.
        double k1=x-px;
        double ax= av;
        double bx=bv;
        // An x more than one semi-axis away from the center has no point on the ellipse and is
        // rejected with a message that gives the value.
        if (ax*ax-k1*k1<0){
            PlotGraph.SetError("poly error, x="+PlotGraph.GetLabelNumFormat(x)
                    +" out valid range of the ellipse of point:"+elipse_vertice);
            return;
        }

        y1=py+bx/ax*Math.sqrt(ax*ax-k1*k1);
        y2=py-bx/ax*Math.sqrt(ax*ax-k1*k1);
               
        QnPoliPoint p1;
        // When x lies strictly inside, two points are made: name2 on the lower half and name1 on
        // the upper half. At the ellipse's side, where a² equals k1², a single point keeps the
        // plain name.
        if (!(ax*ax-k1*k1==0)){
            p1 = new QnPoliPoint(this,name+"2",x,y2);
            AddPoint(p1);
            if(con !=null){
                con.AddConnectedPoints(p1.GetName());
            }
            name+="1";        
        }
        
        p1 = new QnPoliPoint(this,name,x,y1);                
        AddPoint(p1);
        if(con !=null){
            con.AddConnectedPoints(p1.GetName());
        }
                
    }
    
    /**
     * Add a point at the given angle (in degrees) and distance from an origin point
     * @param name
     * @param from
     * @param angle
     * @param lenght
     * @param connect_with 
     */
    public void SetTrajectoryPoint(String name,String from,double angle, double lenght, String connect_with){
        // The origin point must exist. The optional connection is checked before the new point is
        // created, so an unknown connection adds nothing.
        QnPoliPoint p=GetPoint(from);
        if (p==null){
            PlotGraph.SetError("poly error, Point not found:"
                    +PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(from)));
            return;
        }
        
        QnConnection con=null;
        if (connect_with.length()!=0){
            con=GetConnection(connect_with);
        
            if(con==null){                
                PlotGraph.SetError("poly error, connection not found:"+connect_with);  
                return;
            }
        }
        
        QnPoliPoint p1=null;        
        double rx=p.GetX();
        double ry=p.GetY();

        double lx;
        double ly;

        // The angle is in degrees and is measured from the positive x axis. From (1,1) with angle
        // 90 and length 2, the new point is (1,3), apart from the tiny cosine rounding.
        angle=angle*Math.PI/180;        

        lx=lenght * Math.cos(angle);
        ly=lenght * Math.sin(angle);

        p1 = new QnPoliPoint(this,name,rx+lx,ry+ly);
        AddPoint(p1);
        if(con!=null){
            con.AddConnectedPoints(name);
        }
    }
    
    /**
     * "*" applies the color to every point. Otherwise the macro-expanded name must exist, or an
     * error is recorded.
     */
    public void SetMarkColor(String name, Color color){
        QnPoliPoint p;
        name=PlotGraph.RMacros(name);
        if (name.equals("*")){
            Enumeration k;
            k=m_HPoints.elements();
            while (k.hasMoreElements()){
                p=(QnPoliPoint) k.nextElement();
                p.SetMarkColor(color);
            }
            return;
        }
        
        if (!m_HPoints.containsKey(name)){
            PlotGraph.SetError("poly command error, the point does not exist: "+name);
            return ;
        }
        p=(QnPoliPoint) m_HPoints.get(name);
        p.SetMarkColor(color);
    }
    
    public void SetVisible(boolean b){
        m_visible=b;
    }
    
    /**
     * "*" applies to every point; otherwise the expanded name must exist. The poli-wide marks
     * switch in m_Point_mark is not changed here.
     */
    public void SetMarkVisible(String name, boolean bVisible){
        QnPoliPoint p;
        name=PlotGraph.RMacros(name);
        if (name.equals("*")){
            Enumeration k;
            k=m_HPoints.elements();
            while (k.hasMoreElements()){
                p=(QnPoliPoint) k.nextElement();
                p.SetMarkVisible(bVisible);
            }
            return;
        }
        
        if (!m_HPoints.containsKey(name)){
            PlotGraph.SetError("poly command error, the point does not exist: "+name);
            return ;
        }
        p=(QnPoliPoint) m_HPoints.get(name);
        p.SetMarkVisible(bVisible);

    }

    /**
     * Creates a point label when fp is empty, and a label for the segment name–fp otherwise. An fp
     * that does not exist is reported by GetPoint, and the label then falls back to a point label.
     * A label with the same key replaces the old entry.
     */
    public void AddLable(String name, String fp, String sp){
        QnPoliPoint p,p1;
        p=GetPoint(name);
        p1=null;
        if (fp.length()!=0){            
            p1=GetPoint(fp);        
        }       

        if (p==null){            
            PlotGraph.SetError("poly command error, the point does not exist: "+PlotGraph.RMacros(name));            
            return ;
        }

        QnPoliLabel lab;
        if (p1==null){
            lab=new QnPoliLabel(this,p,sp);
        }else{
            lab=new QnPoliLabel(this,p,p1,sp);
        }
        // IsGood tests whether the label's QnGraphicString was registered. If it was not, the
        // graphic-string error is wrapped into this poli error.
        if (!lab.IsGood()){
            String error=PlotGraph.GetTopError();
            PlotGraph.SetError("poly command error, the lable was not created: "+error);
            
            return;
        }
        // The key is "<poli>.<point>" for a point label or "<poli>.<p1>.<p2>" for a segment label,
        // so relabeling the same target replaces the entry.
        if (m_HLables.containsKey(lab.GetName())){
            m_HLables.remove(lab.GetName());
        }
        m_HLables.put(lab.GetName(), lab);        
    } 
    
    /**
     * Delete all poli from memory
     */
    public static void ClsPolis(){
        // Only empties the registry. Unlike AddPoli's replacement, the polis themselves are not
        // cleared.
        m_HPolis.clear();        
    }
    
    /**
     * Returns the direction angle, in degrees, of "first" as seen from "vertice".
     */
    public double GetAngle(String vertice,String first){
        return GetAngle(vertice, first, "");
        
    }
    
    /**
     * Has three modes. With no firstPoly it returns the direction of vertice from the origin. With
     * only firstPoly it returns the direction from vertice to firstPoly. With both, it returns the
     * angle at vertice between the two, folded into 0 to 180. A missing point returns 0 with an
     * error, so callers check HasTopError.
     */
    public double GetAngle(String vertice, String firstPoly, String secondPoly){
        QnPoliPoint p0 = GetPoint(vertice);
        if (p0==null){
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(vertice));            
            return 0;
        }
        
        double x0=p0.GetX();//vertice 
        double y0=p0.GetY();//vertice
        double x1,y1,x2,y2;
        
        double a1,a2;
        double ret=0;;                
        if (firstPoly.length()==0){
            //take as palo point the 0,0 point
            a1=PlotGraph.GetFixedAngle(x0,y0,true);            
            ret= a1;                       
        }else if (secondPoly.length()==0){
            QnPoliPoint p1 = GetPoint(firstPoly);
            if (p1==null) {
                PlotGraph.SetError("poly error, Point not found:"
                        +PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(firstPoly)));
                return 0;
            }                        
            x1=p1.GetX()-x0;
            y1=p1.GetY()-y0;   
            // GetFixedAngle is called with true here, which the 180 and 360 folding below treats
            // as degrees.
            a1=PlotGraph.GetFixedAngle(x1,y1,true);            
            ret=a1;
        }else{
            QnPoliPoint p1 = GetPoint(firstPoly);
            if (p1==null) {
                PlotGraph.SetError("poly error, Point not found:"
                        +PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(firstPoly)));
                return 0;
            } 
            x1=p1.GetX();
            y1=p1.GetY();
            
            QnPoliPoint p2 = GetPoint(secondPoly);            
            if (p2==null) {
                PlotGraph.SetError("poly error, Point not found:"
                        +PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(secondPoly)));
                return 0;
            }            
            x2=p2.GetX();
            y2=p2.GetY();

            a1=PlotGraph.GetFixedAngle(x1-x0,y1-y0,true);
            a2=PlotGraph.GetFixedAngle(x2-x0,y2-y0,true);
            
            // Example: vertex (0,0), first (1,0) at 0 degrees and second (0,-1) at 270 degrees
            // give |270-0| = 270, which is folded to 360-270 = 90.
            double ang = Math.abs(a2-a1);
            if (ang > 180) {
                ang = 360 - ang;
            }            
            ret = ang;
        }
        return ret;
    }
    
    public void AddAngle(String name, String p1, String vertex, String p2,boolean fill, Color c) {
        QnPoliPoint p0=GetPoint(p1);
        QnPoliPoint p22=GetPoint(vertex);
        QnPoliPoint p3=GetPoint(p2);

        // A missing point sets an error, and then no angle is added.
        if (p0==null) {
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(p1));            
        }
        if (p22==null) {
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(vertex));            
        }
        if (p3==null) {
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(p2));            
        }

        if (p0==null || p22==null || p3==null) {
            return;
        }
        QnAngle a=new QnAngle(this,p0,p22,p3);
        a.SetColor(c);
        a.SetFill(fill);
        // The name is expanded only here, after the points were found, so the stored key is the
        // expanded name and an existing angle with that key is replaced.
        name = PlotGraph.RMacros(name);
        if (m_HAngles.containsKey(name)){
            m_HAngles.remove(name);
        }
        m_HAngles.put(name, a);
    }
    
    /**
     * Expands macros and returns the named angle, or records an error and returns null. Every
     * angle option relies on that null to stop.
     */
    public QnAngle GetAngle(String key) {
        key = PlotGraph.RMacros(key);
        if (!m_HAngles.containsKey(key)) {
            PlotGraph.SetError("poly command error, the angle does not exist: "+key);
            return null;
        }
        return (QnAngle) m_HAngles.get(key);
    }
    
    /**
     * Return a string like:"connection1,connection2,etc"
     */
    
    public String GetPoliConnections(){
        // Returns null when there are no connections, so callers can tell "none" from an empty
        // string. The trailing comma is cut from the joined names.
        if (m_HConecctions.size()==0){
            return null;
        }
        
        String ret="";
        Enumeration k = m_HConecctions.keys();
        while (k.hasMoreElements()){
            ret+=(String)k.nextElement()+",";           
        }
        ret=ret.substring(0, ret.length()-1);
        return ret;
    }
    
    /**
     *Delete all the points whose names start with the given reference, returns how many were deleted
     */
    public int DeletePointSecuence(String reference){
        // Deletes every point whose name starts with the expanded prefix and returns how many were
        // deleted. For example, the prefix "p" removes p1 and p2, but also a point named "pivot".
        reference=PlotGraph.RMacros(reference);
        String item; 
        Enumeration k=m_HPoints.keys();        
        item=""; 
        int Deleted=0;
        while(k.hasMoreElements()) {
            item=(String)k.nextElement();        
            if (item.startsWith(reference)){
                // Each match goes through DeletePoint, so stores are cleaned and every connection
                // is refreshed after every single point.
                DeletePoint(item);                
                Deleted++;
            }                    
        }
        return Deleted;
    }
    
    /**
     * The textual form of a poli is its numbered connection listing; ParseCommandOnElements prints
     * it for a one-token sentence.
     */
    public String toString() {
        return GetStringConnections();
    }
    
    /**
     * relocate all the points of the poli, specifing the point of reference and the new coordinates
     * @param p
     * @param x 
     * @param y
     */
    public void Locate(String p, double x,double y){
        
        // Moves every point by the offset that brings point p to (x,y). For example, p at (1,1)
        // sent to (4,5) shifts every point by (3,4). An empty poli or an unknown point records an
        // error.
        if (m_HPoints.size()==0){                    
            PlotGraph.SetError("poly Error, No points:"+GetName());
            return;            
        }
        
        p=PlotGraph.RMacros(PlotGraph.ValStrInString(p.trim()));
        if (!m_HPoints.containsKey(p)){
            PlotGraph.SetError("poly Error, the point does not exist:"+p);
            return;
        }
        
        // The local variable named QnPoli shadows the class name inside this method; it holds the
        // reference point.
        QnPoliPoint QnPoli = (QnPoliPoint) m_HPoints.get(p);
        
        double DeltaX;
        double DeltaY;
        DeltaX=QnPoli.GetDeltaX(x);
        DeltaY=QnPoli.GetDeltaY(y);
        Enumeration keysElements;
        keysElements=m_HPoints.keys();
        String cchar="";
        QnPoliPoint item=null;
        while(keysElements.hasMoreElements()) {
            cchar=(String)keysElements.nextElement();
            item= (QnPoliPoint) m_HPoints.get(cchar);
            item.Displacement(DeltaX, DeltaY);
        }
    }
                  
    /**
     * Returns null for an empty poli, which the "stringpoints" option reports as an error.
     * Otherwise it returns the names separated by commas.
     */
    public String GetPoliPoints(){
        if (m_HPoints.size()==0){
            return null;
        }
        String ret="";
        Enumeration k=m_HPoints.keys();
        while(k.hasMoreElements()) {
            ret=ret+(String)k.nextElement()+",";
        }
        ret=ret.substring(0, ret.length()-1);            
        return ret;
    }
    
    /**
     * Samples the cubic Bezier that runs from st to fn with control points c1 and c2 into points
     * name1, name2 and so on. The curve is computed in device pixels and converted back with GetLx
     * and GetLy, so every sample except the first is snapped to the pixel grid.
     */
    public void SetBezierPoints(String name, int num_points,String c1, String st, String fn,String c2, String o){        
        
        // Fewer than 3 points, including any zero or negative count, only produces a notice.
        // Math.abs below therefore never changes the value.
        if (num_points<3){             
            PlotGraph.SetNotice("poly Notice, The Bezier points must be mmore than 2 points");
            return;
        }
        
        num_points=Math.abs(num_points);
        QnPoliPoint p1,p2,p3,p4;
        p1=GetPoint(c1);        
        p2=GetPoint(st);
        p3=GetPoint(fn);
        p4=GetPoint(c2);           
        
        if (p2==null){            
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(st));            
            return ;
        }
        
        if (p1==null){            
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(c1));            
            return ;
        }
        
        if (p4==null){            
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(c2));            
            return ;
        }
        
        if (p3==null){            
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(fn));            
            return ;
        }
                
        QnConnection con=null;
        
        if (o.length()!=0){
            con=GetConnection(o);        
            if(con==null){                
                PlotGraph.SetError("poly error, connection not found:"+o);
                
                return;
            }    
        }
        
        // tf is 1/(num_points-1) and serves as both the start value and the step of u. With 5
        // points tf is 0.25, and name1 to name4 are made at u = 0, 0.25, 0.5 and 0.75; the loop
        // stops at u<1, and whether a sample falls on the end depends on the floating-point sum.
        double tf=(1 / (double)(num_points - 1));
        double u = tf;
        
        Point pp2=new Point(PlotGraph.GetDx(p2.GetX()),PlotGraph.GetDy(p2.GetY()));
        Point pp3=new Point(PlotGraph.GetDx(p3.GetX()),PlotGraph.GetDy(p3.GetY()));
        Point pp1=new Point(PlotGraph.GetDx(p1.GetX()),PlotGraph.GetDy(p1.GetY()));
        Point pp4=new Point(PlotGraph.GetDx(p4.GetX()),PlotGraph.GetDy(p4.GetY()));

        int[] cx=new int[4];
        
        // These are the power-basis coefficients of the cubic Bezier with start pp2, controls pp1
        // and pp4, and end pp3, so that x(u) = cx[2]u³ + cx[1]u² + cx[0]u + pp2.x. The y
        // coefficients follow the same pattern.
        cx[0]=(3 * (pp1.x - pp2.x));
        cx[1]=(3 * (pp4.x - pp1.x) - cx[0]);
        cx[2]=(pp3.x - pp2.x - cx[0] - cx[1]);

        int[] cy=new int[4];
        cy[0]=(3 * (pp1.y - pp2.y));
        cy[1]=(3 * (pp4.y - pp1.y) - cy[0]);
        cy[2]=(pp3.y - pp2.y - cy[0] - cy[1]);

        int x=0;
        int y=0;
        
        int Cont=1;
        
        String item="";
        item=name+(Cont++);
        
        // The first point copies st's exact world coordinates instead of the pixel-rounded value.
        p1=new QnPoliPoint(this,item,p2.GetX(),p2.GetY());
        AddPoint(p1);                                        
        if (con!=null){
            con.AddConnectedPoints(item);
        }

        while (u < 1) {

            x = (int)(cx[2] * Math.pow(u, 3) + cx[1] * Math.pow(u, 2) + cx[0] * u + pp2.x);
            y = (int)(cy[2] * Math.pow(u, 3) + cy[1] * Math.pow(u, 2) + cy[0] * u + pp2.y);

            item=new String(name+(Cont++));

            p1=new QnPoliPoint(this, item,PlotGraph.GetLx(x),PlotGraph.GetLy(y));
            AddPoint(p1);                                        
            if (con!=null){
                con.AddConnectedPoints(item);
            }

            u += tf;
        }   

    }
    
    /**
     * Shorthand that does not add the two end points to the connection.
     */
    public void SetSegmentPoints(String name, int num_points, String fn, String st, String o) {
        SetSegmentPoints(name, num_points, fn, st, o, false);
    }
    
    /**
     * Creates num_points points, name1 to nameN, evenly spaced strictly between st and fn,
     * splitting the segment into num_points+1 equal parts. From (0,0) to (4,0) with 3 points this
     * gives (1,0), (2,0) and (3,0). A count of 0 returns at once, and a negative count is made
     * positive.
     */
    public void SetSegmentPoints(String name, int num_points, String fn, String st, String o, boolean include) {
        if (num_points==0)return;
        num_points=Math.abs(num_points);
        QnPoliPoint p1,p2;
        p1=GetPoint(st);
        p2=GetPoint(fn);
        if (p1==null){
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(st));
            return ;
        }
        
        if (p2==null){
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(fn));
            return ;
        }
        //Cont is used for names of points
        int Cont=1;
        
        QnConnection con=null;
        if (o.length()!=0){
            con=GetConnection(o);        
            if(con==null){                
                PlotGraph.SetError("poly error, connection not found:"+o);  
                return;
            }
        }
        
        double xc,yc,xf,yf;
        xc=p1.GetX();
        yc=p1.GetY();
        xf=p2.GetX();
        yf=p2.GetY();
        
        // Coordinates are compared after formatting with GetLabelNumFormat(...,10), so values that
        // differ only beyond that format count as equal. When both ends coincide, nothing is
        // created.
        String sxc=PlotGraph.GetLabelNumFormat(xc,10);
        String sxf=PlotGraph.GetLabelNumFormat(xf,10);
        String syc=PlotGraph.GetLabelNumFormat(yc,10);
        String syf=PlotGraph.GetLabelNumFormat(yf,10);
        double DeltaX = 0;
        double DeltaY=0;

        if (sxc.equals(sxf)&& syc.equals(syf)){
            return;
        }
        
        //Points are in the same Xaxis
        if (sxc.equals(sxf)){
            DeltaX=0;
            DeltaY=((yf-yc)/(num_points+1));
        //Points are in the same yaxis
        }else if (syc.equals(syf)){
            DeltaX=((xf-xc)/(num_points+1));
            DeltaY=0;
        //Points are in inclined axis or cartesian plain
        }else{
            double di= Math.sqrt((yf-yc)*(yf-yc)+ (xf-xc)*(xf-xc));

            // GetFixedAngle with false is used with cos and sin below, so it is in radians here.
            double angle=PlotGraph.GetFixedAngle(xf-xc,yf-yc,false);

            DeltaX=di*Math.cos(angle)/(num_points+1);
            DeltaY=di*Math.sin(angle)/(num_points+1);
        }
        
        QnPoliPoint p;
        String item="";
        // With include, the connection receives st before the new points and fn after them, so it
        // walks st, name1 ... nameN, fn. PaintConnectionDotted relies on this order.
        if(con!=null && include){
            con.AddConnectedPoints(st); 
        }
        for (int gone=1;gone<=num_points;gone++){            
            xc+=DeltaX;
            yc+=DeltaY;            
            item=new String(name+""+Cont);
            p= new QnPoliPoint(this,item,xc,yc);
            AddPoint(p);
            if (con!=null){
                con.AddConnectedPoints(item);
            }
            Cont++;
        }
        if(con!=null && include){
            con.AddConnectedPoints(fn); 
        }

    }
    

	// Adds points of the polar curve r = f(x) between two angles (degrees)
	public void SetEquationPolarPoints(String prefix, int count, double fromAngle, double toAngle, String equation, String connectionName)
	{
		// Only an explicitly named connection must exist. With an empty name, the points are just
		// added to the poli.
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		if (fromAngle >= toAngle)
		{
			PlotGraph.SetError("poly" + " error, the fisrt angle must be greater than second one");
			return;
		}
		// The step is (toAngle-fromAngle)/|count| and the loop runs while angle<toAngle, so the
		// end angle is left out: 0 to 90 with count 3 gives angles 0, 30 and 60. A count of 0
		// makes the step infinite, so a single point is created at fromAngle.
		double step = (toAngle - fromAngle) / Math.abs(count);
		int index = 1;
		for (double angle = fromAngle; angle < toAngle; angle += step)
		{
			// The equation sees x as the angle in radians, while PolarToRec below receives the
			// same angle in degrees.
			PlotGraph.SetVariable("x", angle * Math.PI / 180.0);
			double radius = PlotGraph.Eval(equation);
			double x = PlotGraph.PolarToRec(angle, radius, true);
			double y = PlotGraph.PolarToRec(angle, radius, false);
			QnPoliPoint point = new QnPoliPoint(this, prefix + index, x, y);
			AddPoint(point);
			if (connection != null)
				connection.AddConnectedPoints(point.GetName());
			index++;
		}
	}

	// Adds two points forming a segment of the given length, perpendicular to from-to and centered on "to"
	public void SetPerpendicularSegmentPoints(String prefix, String from, String to, double length, String connectionName)
	{
		QnPoliPoint fromPoint = GetPoint(from);
		QnPoliPoint toPoint = GetPoint(to);
		if (fromPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(from));
			return;
		}
		if (toPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(to));
			return;
		}
		Object unused = null;
		if (connectionName.length() != 0 && GetConnection(connectionName) == null)
		{
			PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
			return;
		}
		// angle is the direction from "from" to "to" in degrees. A temporary point "__.__" is
		// first put beyond "to" along that direction; SetPolarPoint then moves it 90 degrees
		// around "to", because AddPoint only updates an existing name.
		double angle = GetAngle(from, to);
		String tempName = "__.__";
		SetTrajectoryPoint(tempName, to, angle, length, "");
		SetPolarPoint(tempName, to, tempName, 90.0, length / 2.0, "");
		// GetAngle(temp, to) reads the direction from the temporary point back toward "to", which
		// is perpendicular to from→to. With from (0,0), to (2,0) and length 2, prefix1 lands at
		// (2,-1) and prefix2 at (2,1).
		double perpendicularAngle = GetAngle(tempName, to);
		DeletePoint(tempName);
		// The connection, which was checked above, is attached by SetTrajectoryPoint. The
		// temporary point has already been removed, so it is never part of the connection.
		SetTrajectoryPoint(prefix + 1, to, perpendicularAngle, length / 2.0, connectionName);
		SetTrajectoryPoint(prefix + 2, to, perpendicularAngle + 180.0, length / 2.0, connectionName);
	}

	// Adds the clicked points of the given type (0 = any type); returns how many were added
	public int SetPlanePoints(String prefix, int type, String connectionName)
	{
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		Enumeration en = PlotGraph.m_point_click.elements();
		String unusedName = "";
		int index = 1;
		String unusedLabel = "";
		while (en.hasMoreElements())
		{
			PointClick click = (PointClick) en.nextElement();
			// Type 0 keeps every click; any other type keeps only clicks whose GetType matches.
			if (type != click.GetType() && type != 0)
				continue;
			double x = click.X();
			double y = click.Y();
			// A prefix starting with "*" is stripped from the point names, so "*q" yields q1, q2
			// and so on. For clicks of type 2 or 3 that prefix also copies the click's trimmed
			// label onto the new point as a text label.
			String name = prefix + index;
			if (name.startsWith("*"))
				name = name.substring(1, name.length());
			QnPoliPoint point = new QnPoliPoint(this, name, x, y);
			AddPoint(point);
			if (prefix.startsWith("*") && (click.GetType() == 2 || click.GetType() == 3))
			{
				String label = click.Label().trim();
				if (name.length() != 0)
					AddLable(point.GetName(), "", label);
			}
			if (connection != null)
				connection.AddConnectedPoints(name);
			index++;
		}
		// index started at 1 and was increased once per created point, so index-1 is the number of
		// points made.
		return index - 1;
	}

	// Adds the points of a stored point level; returns how many were added
	public int SetLevelPoints(String prefix, String level, String connectionName)
	{
		// Works like SetPlanePoints, but takes its clicks from a stored level returned by
		// PlotGraph.GetPointLevel, with no type filter. An unknown level records an error and
		// returns 0.
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		Vector points = PlotGraph.GetPointLevel(level);
		if (points == null)
		{
			PlotGraph.SetError("poly" + " error, Level of points does not exist:" + PlotGraph.RMacros(level));
			return 0;
		}
		Enumeration en = points.elements();
		String unusedName = "";
		int index = 1;
		String unusedLabel = "";
		while (en.hasMoreElements())
		{
			PointClick click = (PointClick) en.nextElement();
			double x = click.X();
			double y = click.Y();
			String name = prefix + index;
			if (name.startsWith("*"))
				name = name.substring(1, name.length());
			QnPoliPoint point = new QnPoliPoint(this, name, x, y);
			AddPoint(point);
			if (prefix.startsWith("*") && (click.GetType() == 2 || click.GetType() == 3))
			{
				String label = click.Label().trim();
				if (name.length() != 0)
					AddLable(point.GetName(), "", label);
			}
			if (connection != null)
				connection.AddConnectedPoints(name);
			index++;
		}
		return index - 1;
	}

	// Fills an ellipse centered on (cx, cy) with concentric ovals shading from one color to the other
	public static void PaintGradientEllipse(Graphics g, int cx, int cy, int rx, int ry, Color from, Color to)
	{
		// A zero radius draws nothing. The number of rings is max(rx,ry)/5, so each ring shrinks
		// by about 5 pixels on the longer axis. For rx=20 and ry=10 there are 4 rings; stepX is 5,
		// and stepY of 2.5 is truncated to 2 when subtracted.
		if (rx != 0 && ry != 0)
		{
			double divisor = 5.0;
			double steps = rx / divisor > ry / divisor ? rx / divisor : ry / divisor;
			double stepX = rx / steps;
			double stepY = ry / steps;
			double fromRed = from.getRed();
			double fromGreen = from.getGreen();
			double fromBlue = from.getBlue();
			double toRed = to.getRed();
			double toGreen = to.getGreen();
			double toBlue = to.getBlue();
			// Each ring's color moves from "from" toward "to" by 1/steps of the difference. The
			// innermost ring gets from + (steps-1)·delta, which is close to "to" but not equal to
			// it.
			double deltaRed = (toRed - fromRed) / steps;
			double deltaGreen = (toGreen - fromGreen) / steps;
			double deltaBlue = (toBlue - fromBlue) / steps;
			double red = fromRed;
			double green = fromGreen;
			double blue = fromBlue;
			Object unused = null;
			double radiusX = rx;
			double radiusY = ry;
			double left = cx - radiusX;
			double top = cy - radiusY;
			// The whole ellipse is first filled with the start color, and the shrinking rings are
			// then painted over it.
			g.setColor(from);
			g.fillOval(cx - rx, cy - ry, rx * 2, ry * 2);
			for (int step = 1; step <= steps; step++)
			{
				g.setColor(new Color((int) red, (int) green, (int) blue));
				g.fillOval((int) left, (int) top, (int) (radiusX * 2.0), (int) (radiusY * 2.0));
				red += deltaRed;
				green += deltaGreen;
				blue += deltaBlue;
				radiusX -= (int) stepX;
				radiusY -= (int) stepY;
				left = cx - radiusX;
				top = cy - radiusY;
			}
		}
	}

	// Adds points of an ellipse with semi-axes a and b between two angles (degrees)
	public void SetElipticPoints(String prefix, int count, double fromAngle, double toAngle, double a, double b, String connectionName)
	{
		// The radius r(θ) = ab/sqrt(b²cos²θ + a²sin²θ) puts each point on the origin-centered
		// ellipse at polar angle θ. With a=2 and b=1 at 90 degrees, r=1 and the point is (0,1).
		if (count == 0)
			return;
		if (fromAngle > toAngle)
		{
			PlotGraph.SetError("poly" + " error, starting angle must be less than that the ending angle");
			return;
		}
		int total = Math.abs(count);
		// With a count of 1 the step is not finite, so the loop runs once at fromAngle and the
		// point takes the bare prefix as its name; SetAngelElipticPoint relies on this. Otherwise
		// 0 to 90 with count 4 gives angles 0, 30, 60 and 90, although rounding in the sum can
		// drop the last one.
		double step = (toAngle - fromAngle) / (total - 1);
		double px = 0.0;
		double py = 0.0;
		int index = 1;
		String unusedName = "";
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		double lastX = 0.0;
		double lastY = 0.0;
		for (double angle = fromAngle; angle <= toAngle; angle += step)
		{
			double radians = angle * Math.PI / 180.0;
			double radius = a * b * Math.sqrt(1.0
					/ (b * b * Math.cos(radians) * Math.cos(radians) + a * a * Math.sin(radians) * Math.sin(radians)));
			// PolarToRec receives the angle in degrees, while the radius formula above uses
			// radians.
			double x = PlotGraph.PolarToRec(angle, radius, true);
			double y = PlotGraph.PolarToRec(angle, radius, false);
			String name;
			if (total > 1)
				name = new String(prefix + index);
			else
				name = prefix;
			AddPoint(new QnPoliPoint(this, name, x, y));
			if (connection != null)
				connection.AddConnectedPoints(name);
			index++;
		}
	}

	public void SetSwapPoints(String first, String second)
	{
		// The two points exchange coordinates. The QnPoliPoint objects stay under their names, so
		// ovals, marks and commands do not move with the coordinates.
		QnPoliPoint secondPoint = GetPoint(second);
		QnPoliPoint firstPoint = GetPoint(first);
		if (secondPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(second));
			return;
		}
		if (firstPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(first));
			return;
		}
		double x = secondPoint.GetX();
		double y = secondPoint.GetY();
		secondPoint.SetPoint(firstPoint.GetX(), firstPoint.GetY());
		firstPoint.SetPoint(x, y);
	}

	// Adds points taken from the drawn strokes; returns how many were added
	public int SetDrawPlanePoints(String prefix, int alternation, int draw, String connectionName)
	{
		// Both selectors are made positive, and an alternation of 0 is rejected.
		// PlotGraph.GetDraws returns x,y pairs as Double objects, and each pair becomes prefix<n>.
		// A null or empty result returns 0 without any error.
		int absAlternation = Math.abs(alternation);
		int absDraw = Math.abs(draw);
		if (absAlternation == 0)
		{
			PlotGraph.SetError("poly" + " error, alternation between points must be grater than 0");
			return 0;
		}
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		String unusedName = "";
		Double[] coords = PlotGraph.GetDraws(absDraw, absAlternation);
		if (coords == null)
			return 0;
		if (coords.length == 0)
			return 0;
		int index = 1;
		// coords holds x,y pairs
		for (int i = 0; i < coords.length - 1; i += 2)
		{
			// Stepping by two while i < length-1 ignores a final value that has no partner.
			double x = coords[i];
			double y = coords[i + 1];
			String name = prefix + index;
			AddPoint(new QnPoliPoint(this, name, x, y));
			if (connection != null)
				connection.AddConnectedPoints(name);
			index++;
		}
		return index - 1;
	}

	/**
	 * One line per point, using QnPoliPoint.toString, for example "A=( 1, 2 )", under a header
	 * line with the poli name.
	 */
	public String GetStringPoints()
	{
		String unused = "";
		Enumeration en = m_HPoints.keys();
		String result = GetName() + ": Points:\n";
		while (en.hasMoreElements())
		{
			String key = (String) en.nextElement();
			QnPoliPoint point = (QnPoliPoint) m_HPoints.get(key);
			result = result + "     " + point.toString() + "\n";
		}
		return result;
	}

	// Paints a rectangle or oval between two corners in XOR mode
	public static void PaintXORRec(Graphics g, int x1, int y1, int x2, int y2, Color color, Color xorColor,
			boolean oval)
	{
		// A box with equal x or equal y values draws nothing. Swapping x also swaps y so the two
		// corners stay paired, and the following test puts the y values in order. The box is then
		// filled in XOR mode and the Graphics is returned to paint mode.
		if (x1 != x2 && y1 != y2)
		{
			if (x1 > x2)
			{
				int oldX = x1;
				int oldY = y1;
				x1 = x2;
				y1 = y2;
				x2 = oldX;
				y2 = oldY;
			}
			if (y1 > y2)
			{
				int tmp = y2;
				y2 = y1;
				y1 = tmp;
			}
			int width = x2 - x1;
			int height = y2 - y1;
			g.setXORMode(xorColor);
			g.setColor(color);
			if (oval)
				g.fillOval(x1, y1, width, height);
			else
				g.fillRect(x1, y1, width, height);
			g.setPaintMode();
		}
	}

	public void SetVisibleCoors(boolean m_point_namescoor)
	{
		this.m_point_namescoor = m_point_namescoor;
	}

	/**
	 * Adds a point at the given polar angle and radius about the origin. The angle is handed to
	 * PolarToRec, which takes degrees in the other callers.
	 */
	public void SetFromPolarPoint(String name, double angle, double radius, String connectionName)
	{
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		double x = PlotGraph.PolarToRec(angle, radius, true);
		double y = PlotGraph.PolarToRec(angle, radius, false);
		QnPoliPoint point = new QnPoliPoint(this, name, x, y);
		AddPoint(point);
		if (connection != null)
			connection.AddConnectedPoints(point.GetName());
	}

	/**
	 * Adds the point halfway between "from" and "to", that is the average of their coordinates,
	 * optionally appended to a connection.
	 */
	public void SetMiddlePoint(String name, String from, String to, String connectionName)
	{
		QnPoliPoint fromPoint = GetPoint(from);
		QnPoliPoint toPoint = GetPoint(to);
		if (fromPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:"
					+ PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(from)));
			return;
		}
		if (toPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:"
					+ PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(to)));
			return;
		}
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		double x = (fromPoint.GetX() + toPoint.GetX()) / 2.0;
		double y = (fromPoint.GetY() + toPoint.GetY()) / 2.0;
		AddPoint(new QnPoliPoint(this, name, x, y));
		if (connection != null)
			connection.AddConnectedPoints(name);
	}

	/**
	 * Normalizes the name with ValStrInString and ValIntNumInString rather than RMacros. Unlike
	 * GetPoint, it records no error when the point is missing.
	 */
	public boolean IsPoint(String name)
	{
		String key = PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(name));
		return m_HPoints.containsKey(key);
	}

	public int GetPointCount()
	{
		return m_HPoints.size();
	}

	/**
	 * Stores the macro-expanded, trimmed name. An existing point is moved in place, so objects
	 * that hold it see the new coordinates.
	 */
	public void SetPoint(String name, double x, double y)
	{
		String key = PlotGraph.RMacros(name.trim());
		if (m_HPoints.containsKey(key))
		{
			((QnPoliPoint) m_HPoints.get(key)).SetPoint(x, y);
			return;
		}
		m_HPoints.put(key, new QnPoliPoint(this, key, x, y));
	}

	// Forwards a mouse event to every enabled and visible poly
	public static void MouseEvent(int type, double x, double y, int screenX, int screenY)
	{
		// Event types 1, 4, 5 and 8 are ignored completely. For the others, every enabled and
		// visible poli is offered the event, after its name is published in the string variable
		// _POLY_ so that commands run by a point's event can read it.
		if (type != 1 && type != 4 && type != 8 && type != 5)
		{
			if (m_HPolis.size() == 0)
				return;
			Enumeration en = m_HPolis.keys();
			while (en.hasMoreElements())
			{
				String name = (String) en.nextElement();
				QnPoli poli = (QnPoli) m_HPolis.get(name);
				if (poli.m_enabled && poli.m_visible)
				{
					PlotGraph.AddStrVar("_POLY_", name);
					// The return value is not used, so every poli is offered the event even after
					// one of them has handled it.
					poli.ProcessMouseEvent(type, x, y, screenX, screenY);
				}
			}
		}
	}

	public boolean ProcessMouseEvent(int type, double x, double y, int screenX, int screenY)
	{
		// with auto points on, event type 3 adds a new point under the first free name "p<n>"
		if (m_autopoint && type == 3)
		{
			// The search starts at "p" followed by the point count and counts up to the first free
			// name. With p0, p1 and A present, it tries p3 first and uses it.
			int count = m_HPoints.size();
			String name = "p" + count;
			while (IsPoint(name))
			{
				count++;
				name = "p" + count;
			}
			SetPoint(name, x, y);
		}
		// The first point that reports the event handled ends the loop, so points later in the
		// enumeration do not see this event.
		Enumeration en = m_HPoints.elements();
		while (en.hasMoreElements())
		{
			if (((QnPoliPoint) en.nextElement()).ProcessEvent(type, x, y, screenX, screenY))
				return true;
		}
		return false;
	}

	public static void LoadHelpCommand()
	{
		if (m_Help_Isloaded)
			return;
		m_HelpTopics.addElement("poly");
		m_Help_Isloaded = true;
	}

	/**
	 * Expands macros and tests the connection table; no error is recorded on a miss.
	 */
	public boolean IsConnection(String name)
	{
		String key = PlotGraph.RMacros(name);
		return m_HConecctions.containsKey(key);
	}

	/**
	 * The second argument goes into the type slot of the QnConnection constructor, as
	 * PaintConnectionDotted's call with "cic" shows. The connection starts with no points and is
	 * registered through AddConnection.
	 */
	public QnConnection SetConnection(String name, String points)
	{
		QnConnection connection = new QnConnection(this, "", points);
		if (connection == null)
			return null;
		return AddConnection(name, connection);
	}

	/**
	 * Creates a connection of type "to" with the given color and no points, and registers it at
	 * the end of the paint order.
	 */
	public void SetConnection(String name, String from, String to, Color color)
	{
		String toName = PlotGraph.RMacros(to);
		String fromName = PlotGraph.RMacros(from);
		QnConnection connection = new QnConnection(this, fromName, toName, color);
		AddConnection(name, connection);
	}

	// Returns the equation of the line through two points
	public String GetEquation(String from, String to, boolean withPrefix)
	{
		QnPoliPoint fromPoint = GetPoint(from);
		QnPoliPoint toPoint = GetPoint(to);
		if (fromPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(from));
			return "";
		}
		if (toPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(to));
			return "";
		}
		double dy = toPoint.GetY() - fromPoint.GetY();
		double dx = toPoint.GetX() - fromPoint.GetX();
		// A vertical line returns "x=c". A horizontal line returns only the constant, with no "y="
		// prefix even when withPrefix is true.
		if (dx == 0.0)
			return "x=" + PlotGraph.GetLabelNumFormat(toPoint.GetX());
		if (dy == 0.0)
			return PlotGraph.GetLabelNumFormat(toPoint.GetY());
		// For other lines y = m·x + b with b = y1 - m·x1. A slope of -1 or 1 is written as "-x" or
		// "x". From (0,1) to (2,5), m=2 and b=1, which gives "y=2*x+1".
		double slope = dy / dx;
		double intercept = -slope * fromPoint.GetX() + fromPoint.GetY();
		String unused = "";
		String slopeText;
		if (slope == -1.0)
			slopeText = "-";
		else if (slope == 1.0)
			slopeText = "";
		else
			slopeText = PlotGraph.GetLabelNumFormat(slope) + "*";
		String prefix = "";
		String interceptText = PlotGraph.GetLabelNumFormat(intercept);
		if (!interceptText.startsWith("-"))
			interceptText = "+" + interceptText;
		if (withPrefix)
			prefix = "y=";
		return prefix + slopeText + "x" + interceptText;
	}

	public Enumeration GetConnectionsNames()
	{
		return m_HConecctions.keys();
	}

	// "*" sets the mark size of every point
	public void SetMarkSize(String name, int size)
	{
		// "*" sets the size of every point's mark; any other name must exist. Each point stores
		// the absolute value.
		String key = PlotGraph.RMacros(name);
		if (key.equals("*"))
		{
			Enumeration en = m_HPoints.elements();
			while (en.hasMoreElements())
				((QnPoliPoint) en.nextElement()).SetMarkSize(size);
			return;
		}
		if (!m_HPoints.containsKey(key))
		{
			PlotGraph.SetError("poly" + " command error, the point does not exist: " + key);
			return;
		}
		((QnPoliPoint) m_HPoints.get(key)).SetMarkSize(size);
	}

	/**
	 * Paints each poli in Hashtable enumeration order, so the stacking of overlapping polis
	 * follows that order and not their creation order.
	 */
	public static void PaintPolis(Graphics g)
	{
		if (m_HPolis.size() == 0)
			return;
		Enumeration en = m_HPolis.keys();
		String unusedName = "";
		Object unused = null;
		while (en.hasMoreElements())
		{
			String name = (String) en.nextElement();
			((QnPoli) m_HPolis.get(name)).PaintThePoli(g);
		}
	}

	// Adds a point at the given distance from "origin", rotated by angle (degrees) from the direction origin-reference
	public void SetPolarPoint(String name, String origin, String reference, double angle, double distance, String connectionName)
	{
		QnPoliPoint originPoint = GetPoint(origin);
		QnPoliPoint referencePoint = GetPoint(reference);
		if (originPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(origin));
			return;
		}
		if (referencePoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(reference));
			return;
		}
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		double x = originPoint.GetX();
		double y = originPoint.GetY();
		// The reference direction comes from GetFixedAngle with false, in radians, and the degree
		// angle is converted and added to it. With origin (0,0), reference (1,0), angle 90 and
		// distance 2, the result is (0,2).
		double radians = PlotGraph.GetFixedAngle(referencePoint.GetX() - x, referencePoint.GetY() - y, false)
				+ angle * Math.PI / 180.0;
		double dx = distance * Math.cos(radians);
		double dy = distance * Math.sin(radians);
		AddPoint(new QnPoliPoint(this, name, x + dx, y + dy));
		if (connection != null)
			connection.AddConnectedPoints(name);
	}

    // Creates the point where the line A1-A2 crosses the line B1-B2
    public void SetInterceptionPoint(String name, String lineA1, String lineA2, String lineB1, String lineB2,
            String connectionName) {
        QnPoliPoint pointA1 = GetPoint(lineA1);
        QnPoliPoint pointA2 = GetPoint(lineA2);
        QnPoliPoint pointB1 = GetPoint(lineB1);
        QnPoliPoint pointB2 = GetPoint(lineB2);
        if (pointA1 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(lineA1)));
            return;
        }
        if (pointA2 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(lineA2)));
            return;
        }
        if (pointB1 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(lineB1)));
            return;
        }
        if (pointB2 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(lineB2)));
            return;
        }
        QnConnection connection = null;
        if (connectionName.length() != 0) {
            connection = GetConnection(connectionName);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
                return;
            }
        }
        double xA1 = pointA1.GetX();
        double yA1 = pointA1.GetY();
        double xA2 = pointA2.GetX();
        double yA2 = pointA2.GetY();
        double xB1 = pointB1.GetX();
        double yB1 = pointB1.GetY();
        double xB2 = pointB2.GetX();
        double yB2 = pointB2.GetY();
        // A vertical line has an infinite slope here. The ten-digit comparison of x values below
        // decides which formula is used.
        double slopeA = (yA2 - yA1) / (xA2 - xA1);
        double slopeB = (yB2 - yB1) / (xB2 - xB1);
        // parallel lines never cross
        if (slopeA == slopeB) {
            // Nothing is added and no error is recorded. SetImpactPoint checks with IsPoint
            // afterwards to find out whether the lines crossed.
            return;
        }
        // x values are compared after formatting with ten digits, so ends that differ only beyond
        // that format count as a vertical line.
        String labelA1 = PlotGraph.GetLabelNumFormat(xA1, 10);
        String labelA2 = PlotGraph.GetLabelNumFormat(xA2, 10);
        String labelB1 = PlotGraph.GetLabelNumFormat(xB1, 10);
        String labelB2 = PlotGraph.GetLabelNumFormat(xB2, 10);
        double x;
        double y;
        if (labelA1.equals(labelA2)) {
            // line A is vertical
            x = xA1;
            y = slopeB * (x - xB1) + yB1;
        } else if (labelB1.equals(labelB2)) {
            // line B is vertical
            x = xB1;
            y = slopeA * (x - xA1) + yA1;
        } else {
            // This solves mA(x-xA1)+yA1 = mB(x-xB1)+yB1. For A from (0,0) to (1,1) and B from
            // (0,2) to (1,1), the slopes are 1 and -1, so x = (0-0+2-0)/2 = 1 and y = 1.
            x = (slopeA * xA1 - slopeB * xB1 + yB1 - yA1) / (slopeA - slopeB);
            y = slopeA * (x - xA1) + yA1;
        }
        AddPoint(new QnPoliPoint(this, name, x, y));
        if (connection != null) {
            connection.AddConnectedPoints(name);
        }
    }

    // Creates a point displaced from an existing one
    public void SetXYPoint(String name, String baseName, double dx, double dy, String connectionName) {
        // Adds a point offset by (dx,dy) from an existing base point, optionally appended to a
        // connection.
        QnPoliPoint point = GetPoint(baseName);
        if (point == null) {
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(baseName)));
            return;
        }
        QnConnection connection = null;
        if (connectionName.length() != 0) {
            connection = GetConnection(connectionName);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
                return;
            }
        }
        double x = point.GetX();
        double y = point.GetY();
        AddPoint(new QnPoliPoint(this, name, x + dx, y + dy));
        if (connection != null) {
            connection.AddConnectedPoints(name);
        }
    }

    public void SetMarkRadio(int radio) {
        // A value of 0 is ignored so the default mark never disappears; a negative value is made
        // positive.
        if (radio == 0) {
            return;
        }
        m_mark_radio = Math.abs(radio);
    }

    // Adds the point, or moves the existing point with the same name
    public void AddPoint(QnPoliPoint point) {
        // Only the coordinates are copied onto the existing object. Its oval, mark, image and
        // commands stay, and the passed object is dropped.
        if (m_HPoints.containsKey(point.GetName())) {
            ((QnPoliPoint) m_HPoints.get(point.GetName())).SetPoint(point.GetX(), point.GetY());
            return;
        }
        m_HPoints.put(point.GetName(), point);
    }

    // Stores the point coordinates into the given variables
    public void GetPoint(String pointName, String varX, String varY) {
        // Writes the point's x and y into two numeric variables whose names are macro-expanded. A
        // missing point records an error and sets nothing.
        String name = PlotGraph.RMacros(pointName);
        if (!m_HPoints.containsKey(name)) {
            PlotGraph.SetError("poly" + " command error, the point does not exist: " + name);
            return;
        }
        String nameX = PlotGraph.RMacros(varX);
        String nameY = PlotGraph.RMacros(varY);
        QnPoliPoint point = (QnPoliPoint) m_HPoints.get(name);
        double x = point.GetX();
        double y = point.GetY();
        PlotGraph.SetVariable(nameX, x);
        PlotGraph.SetVariable(nameY, y);
    }

    public QnPoliPoint GetPoint(String pointName) {
        // Expands macros before the lookup. A miss records an error and returns null, so callers
        // test for null before using the point.
        String name = PlotGraph.RMacros(pointName);
        if (!m_HPoints.containsKey(name)) {
            PlotGraph.SetError("poly" + " command error, the point does not exist: " + name);
            return null;
        }
        return (QnPoliPoint) m_HPoints.get(name);
    }

    public String GetStringConnections() {
        // Numbers the connections from 1 in enumeration order, which is not the paint order kept
        // in m_HOrderConnection.
        Enumeration keys = m_HConecctions.keys();
        int index = 1;
        String result = GetName() + ": Connections:\n";
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            QnConnection connection = (QnConnection) m_HConecctions.get(key);
            result = result + "  " + index + "- " + key + ", " + connection.toString() + "\n";
            index++;
        }
        return result;
    }

    /**
     * Moves every point by (dx,dy); an empty poli records an error.
     */
    public void Traslate(double dx, double dy) {
        if (m_HPoints.size() == 0) {
            PlotGraph.SetError("poly" + " Error, No points:" + GetName());
            return;
        }
        Enumeration keys = m_HPoints.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            ((QnPoliPoint) m_HPoints.get(key)).Displacement(dx, dy);
        }
    }

    public void SetPointsMultiBezier(String baseName, String connectionName, int interval, String targetName) {
        // The named connection must exist even when a target is given. With a target, that target
        // replaces it as both the source of the curve and the connection that receives the new
        // names.
        QnConnection connection = GetConnection(connectionName);
        if (connection == null) {
            PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
            return;
        }
        if (targetName.length() != 0) {
            connection = GetConnection(targetName);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + targetName);
                return;
            }
        }
        // GetPointsMultiBezier has already put the generated points into m_HPoints. AddPoint then
        // finds each name and only repeats the same coordinates.
        Vector points = connection.GetPointsMultiBezier(baseName, interval);
        if (points.size() == 0) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            QnPoliPoint point = (QnPoliPoint) points.elementAt(i);
            AddPoint(point);
            if (targetName.length() != 0) {
                connection.AddConnectedPoints(point.GetName());
            }
        }
    }

    protected void PaintThePoli(Graphics graphics) {
        // Paints in layers: angles, then connections, then points, then labels. A hidden poli or a
        // poli with no points paints nothing, not even its connections.
        if (!m_visible) {
            return;
        }
        if (m_HPoints.size() == 0) {
            return;
        }
        // angles that fail to paint are dropped
        Enumeration angleKeys = m_HAngles.keys();
        Vector failed = new Vector<>();
        while (angleKeys.hasMoreElements()) {
            String key = (String) angleKeys.nextElement();
            if (!((QnAngle) m_HAngles.get(key)).PaintTheAngle(graphics, key)) {
                failed.addElement(key);
            }
        }
        for (int i = 0; i < failed.size(); i++) {
            String key = (String) failed.elementAt(i);
            m_HAngles.remove(key);
        }
        // With a paint order, the connections are painted from the highest key down to "1".
        // Without one, the connection table is painted in Hashtable order.
        if (m_HOrderConnection.size() != 0) {
            for (int order = m_HOrderConnection.size(); order > 0; order--) {
                ((QnConnection) m_HOrderConnection.get("" + order)).PaintTheConnection(graphics);
            }
        } else if (m_HConecctions.size() != 0) {
            Enumeration connections = m_HConecctions.elements();
            while (connections.hasMoreElements()) {
                ((QnConnection) connections.nextElement()).PaintTheConnection(graphics);
            }
        }
        Enumeration pointKeys = m_HPoints.keys();
        while (pointKeys.hasMoreElements()) {
            String key = (String) pointKeys.nextElement();
            ((QnPoliPoint) m_HPoints.get(key)).PaintThePoint(graphics);
        }
        // Labels are not drawn here. Upadate moves and rewrites each label's QnGraphicString, and
        // a label whose graphic string no longer exists is removed from the table.
        Enumeration labelKeys = m_HLables.keys();
        while (labelKeys.hasMoreElements()) {
            String key = (String) labelKeys.nextElement();
            QnPoliLabel label = (QnPoliLabel) m_HLables.get(key);
            if (!label.IsGood()) {
                m_HLables.remove(key);
                continue;
            }
            label.Upadate();
        }
    }

    public static boolean IsPoli(String poliName) {
        // Expands macros and reports whether a poli is registered under that name; it records no
        // error.
        String name = PlotGraph.RMacros(poliName);
        return m_HPolis.containsKey(name);
    }

    // Puts the listed connections first, keeping the rest in their previous order
    public void SetOrderConnection(String names) {
        // Example: with the order 1=a, 2=b, 3=c, the names "c a" produce 1=c, 2=a, 3=b. An unknown
        // name stops reading further names with an error, but the previous and the remaining
        // connections are still appended.
        String expanded = PlotGraph.RMacros(names);
        StringTokenizer tokenizer = new StringTokenizer(expanded);
        int order = 1;
        Hashtable previous = new Hashtable<>();
        for (int i = 1; i <= m_HOrderConnection.size(); i++) {
            previous.put("" + i, m_HOrderConnection.get("" + i));
        }
        m_HOrderConnection.clear();
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            QnConnection connection = GetConnection(token);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + token);
                break;
            }
            String key = "" + order;
            // A name listed twice is placed only once, at its first position.
            if (!m_HOrderConnection.contains(connection)) {
                m_HOrderConnection.put(key, connection);
                order++;
            }
        }
        for (int i = 1; i <= previous.size(); i++) {
            if (!m_HOrderConnection.contains(previous.get("" + i))) {
                m_HOrderConnection.put("" + order, previous.get("" + i));
                order++;
            }
        }
        // Registered connections that were missing from the old order are appended last, so every
        // connection ends up with an order key.
        Enumeration connections = m_HConecctions.elements();
        while (connections.hasMoreElements()) {
            QnConnection connection = (QnConnection) connections.nextElement();
            if (!m_HOrderConnection.contains(connection)) {
                m_HOrderConnection.put("" + order, connection);
                order++;
            }
        }
    }

    /**
     * Expands macros and returns the connection or null, without recording an error. Callers
     * report the miss themselves.
     */
    public QnConnection GetConnection(String connectionName) {
        String name = PlotGraph.RMacros(connectionName);
        return (QnConnection) m_HConecctions.get(name);
    }

    public QnConnection AddConnection(String connectionName, QnConnection connection) {
        // Replacing a name first removes the old connection and compacts the paint order. The new
        // connection takes the next key, so it is painted first, beneath the others.
        String name = PlotGraph.RMacros(connectionName);
        if (m_HConecctions.containsKey(name)) {
            m_HConecctions.remove(name);
            RevalidateOrder();
        }
        m_HConecctions.put(name, connection);
        m_HOrderConnection.put("" + (m_HOrderConnection.size() + 1), connection);
        return connection;
    }

    // Stores the oval axes of the point into the given variables
    public void GetElipse(String pointName, String varX, String varY) {
        // Writes the point's oval semi-axes into two variables; both are 0 until "ellipse" or
        // "circle" sets them.
        String name = PlotGraph.RMacros(pointName);
        if (!m_HPoints.containsKey(name)) {
            PlotGraph.SetError("poly" + " command error, the point does not exist: " + name);
            return;
        }
        String nameX = PlotGraph.RMacros(varX);
        String nameY = PlotGraph.RMacros(varY);
        QnPoliPoint point = (QnPoliPoint) m_HPoints.get(name);
        double axisX = point.GetAxisX();
        double axisY = point.GetAxisY();
        PlotGraph.SetVariable(nameX, axisX);
        PlotGraph.SetVariable(nameY, axisY);
    }

    public static void PaintGradientRec(Graphics graphics, int x1, int y1, int x2, int y2, Color color, Color color1,
            boolean radial) {
        // A box with equal x or equal y values draws nothing. The corners are ordered the same way
        // as in PaintXORRec.
        if (x1 != x2 && y1 != y2) {
            if (x1 > x2) {
                int oldX = x1;
                int oldY = y1;
                x1 = x2;
                y1 = y2;
                x2 = oldX;
                y2 = oldY;
            }
            if (y1 > y2) {
                int oldY = y2;
                y2 = y1;
                y1 = oldY;
            }
            // The radial variant clips to the box and paints a circle whose radius sqrt(halfWidth²
            // + halfHeight²) reaches the corners; a 60 by 80 box gives a radius of 50. The
            // previous clip is restored afterwards.
            if (radial) {
                Shape clip = graphics.getClip();
                int halfWidth = Math.abs((x2 - x1) / 2);
                int halfHeight = Math.abs((y2 - y1) / 2);
                int radius = (int) Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
                int centerX = x1 + halfWidth;
                int centerY = y1 + halfHeight;
                graphics.setClip(x1, y1, halfWidth * 2, halfHeight * 2);
                PaintGradientEllipse(graphics, centerX, centerY, radius, radius, color, color1);
                graphics.setClip(clip);
                return;
            }
            double width = x2 - x1;
            double height = y2 - y1;
            // The linear variant paints vertical strips 5 pixels wide, stepping the color each
            // time; a width of 100 gives 20 strips.
            double stripWidth = 5.0;
            double steps = width / stripWidth;
            if (steps == 0.0) {
                steps = 1.0;
            }
            double red = color.getRed();
            double green = color.getGreen();
            double blue = color.getBlue();
            double red1 = color1.getRed();
            double green1 = color1.getGreen();
            double blue1 = color1.getBlue();
            double redStep = (red1 - red) / steps;
            double greenStep = (green1 - green) / steps;
            double blueStep = (blue1 - blue) / steps;
            double currentRed = red;
            double currentGreen = green;
            double currentBlue = blue;
            double advance = width / steps;
            for (int step = 1; step <= steps; step++) {
                graphics.setColor(new Color((int) currentRed, (int) currentGreen, (int) currentBlue));
                // Strips that would start left of 0 are skipped, but x1 still advances, so the
                // colors stay aligned with the box.
                if (x1 >= 0) {
                    graphics.fillRect(x1, y1, (int) stripWidth, (int) height);
                }
                currentRed += redStep;
                currentGreen += greenStep;
                currentBlue += blueStep;
                x1 = (int) (x1 + advance);
            }
            // fill what the strips left uncovered
            if (x1 < x2) {
                graphics.setColor(color1);
                graphics.fillRect(x1, y1, x2 - x1, (int) height);
            }
            return;
        }
    }

    QnPoli() {}

    QnPoli(String m_name) {
        this.m_name = m_name;
    }

    public void SetAngelElipticPoint(String name, String centerName, double angle, String connectionName) {
        // Makes one point at the given polar angle on the ellipse stored in center's axes.
        // SetElipticPoints works around the origin, so the point is then shifted by the center's
        // coordinates. A center without an oval records an error.
        if (!IsPoint(centerName)) {
            PlotGraph.SetError("poly" + " error, point does not exist:" + centerName);
            return;
        }
        QnPoliPoint center = GetPoint(centerName);
        double axisX = center.GetAxisX();
        double axisY = center.GetAxisY();
        if (axisX != 0.0 && axisY != 0.0) {
            SetElipticPoints(name, 1, angle, angle, axisX, axisY, connectionName);
            if (!IsPoint(name)) {
                return;
            }
            GetPoint(name).Displacement(center.GetX(), center.GetY());
            return;
        }
        PlotGraph.SetError("poly" + " error, point has not oval:" + centerName);
    }

    // Returns the two tangent lines ("m*x+b;m*x+b") to the oval of the point at the given x
    public String GetLineTangenEquationToOvalPoint(String pointName, double x) {
        if (!IsPoint(pointName)) {
            PlotGraph.SetError("poly" + " error, point does not exist:" + pointName);
            return "";
        }
        QnPoliPoint point = GetPoint(pointName);
        double centerX = point.GetX();
        double centerY = point.GetY();
        double axisX = point.GetAxisX();
        double axisY = point.GetAxisY();
        double dx = x - centerX;
        // An x beyond one semi-axis from the center has no tangent point and is rejected.
        if (axisX * axisX - dx * dx < 0.0) {
            PlotGraph.SetError("poly" + " error, x=" + PlotGraph.GetLabelNumFormat(x)
                    + " out valid range of the oval of point:" + pointName);
            return "";
        }
        double upperY = centerY + axisY / axisX * Math.sqrt(axisX * axisX - dx * dx);
        double lowerY = centerY - axisY / axisX * Math.sqrt(axisX * axisX - dx * dx);
        // These are the derivatives of y = cy ± (b/a)·sqrt(a²-dx²), that is ∓(b/a)·dx/sqrt(a²-dx²)
        // for the upper and lower halves. At center (0,0) with a=2, b=1 and x=0, both slopes are 0
        // and the offsets are 1 and -1.
        double upperSlope = -dx * (axisY / axisX) * Math.pow(axisX * axisX - dx * dx, -0.5);
        double lowerSlope = dx * (axisY / axisX) * Math.pow(axisX * axisX - dx * dx, -0.5);
        // At the ellipse's side, where dx equals ±a, the power of zero is infinite and the
        // vertical tangent is reported as an error.
        if (Float.isInfinite((float) upperSlope)) {
            PlotGraph.SetError("poly" + " error, m=infinit in tangent line on the oval at x="
                    + PlotGraph.GetLabelNumFormat(x) + " on point:" + pointName);
            return "";
        }
        // Each offset is b = y - m·x at the tangent point; the sign test puts either "+" or the
        // formatter's minus sign between the two terms.
        double upperOffset = -upperSlope * x + upperY;
        double lowerOffset = -lowerSlope * x + lowerY;
        String upperTerm = PlotGraph.GetLabelNumFormat(upperSlope) + "*x";
        String upperLine;
        if (upperOffset < 0.0) {
            upperLine = upperTerm + PlotGraph.GetLabelNumFormat(upperOffset);
        } else {
            upperLine = upperTerm + "+" + PlotGraph.GetLabelNumFormat(upperOffset);
        }
        String lowerTerm = PlotGraph.GetLabelNumFormat(lowerSlope) + "*x";
        String lowerLine;
        if (lowerOffset < 0.0) {
            lowerLine = lowerTerm + PlotGraph.GetLabelNumFormat(lowerOffset);
        } else {
            lowerLine = lowerTerm + "+" + PlotGraph.GetLabelNumFormat(lowerOffset);
        }
        return upperLine + ";" + lowerLine;
    }

    // Creates the foot of the perpendicular from a point onto the line through two points
    public void SetIterceptionLinePerpendicularPoint(String name, String lineName1, String lineName2, String fromName,
            String connectionName) {
        QnPoliPoint line1 = GetPoint(lineName1);
        QnPoliPoint line2 = GetPoint(lineName2);
        QnPoliPoint from = GetPoint(fromName);
        if (line1 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(lineName1));
            return;
        }
        if (line2 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(lineName2));
            return;
        }
        if (from == null) {
            PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(fromName));
            return;
        }
        QnConnection connection = null;
        if (connectionName.length() != 0) {
            connection = GetConnection(connectionName);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
                return;
            }
        }
        double x1 = line1.GetX();
        double y1 = line1.GetY();
        double x2 = line2.GetX();
        double y2 = line2.GetY();
        double fromX = from.GetX();
        double fromY = from.GetY();
        double x;
        double y;
        // ComperNumberLikeString with 10 compares the values as formatted numbers, the same
        // tolerance as SetSegmentPoints, so nearly equal x values count as a vertical line.
        if (PlotGraph.ComperNumberLikeString(x2, x1, 10) == 0) {
            // vertical line
            x = x1;
            y = fromY;
        } else if (PlotGraph.ComperNumberLikeString(y1, y2, 10) == 0) {
            // horizontal line
            x = fromX;
            y = y1;
        } else {
            double slope = (y2 - y1) / (x2 - x1);
            double perpendicularSlope = -1.0 / slope;
            // This intersects the line with the perpendicular through "from". For the line
            // (0,0)–(2,2) and from (0,2), the slope is 1 and the perpendicular slope is -1, so x =
            // (0-0+0-2)/(-1-1) = 1 and y = -(1-0)+2 = 1, giving (1,1).
            x = (perpendicularSlope * fromX - slope * x1 + y1 - fromY) / (perpendicularSlope - slope);
            y = perpendicularSlope * (x - fromX) + fromY;
        }
        AddPoint(new QnPoliPoint(this, name, x, y));
        if (connection != null) {
            connection.AddConnectedPoints(name);
        }
    }

	/**
	 * Finds the points on the ray from P1, turned ang_angle degrees from the direction P1→P2,
	 * whose distance to P2 equals ang_side. It makes two points, one point or none, depending on
	 * how long the side is.
	 */
	public void SetAngleSidePoint(String sp_p, String sd_Po1, String sd_Po2, double ang_angle, double ang_side, String sp_after_connection) {
		QnPoliPoint p_Po1, p_Po2;
		QnConnection connection = null;

		p_Po1 = GetPoint(sd_Po1);
		p_Po2 = GetPoint(sd_Po2);
		if (p_Po1 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sd_Po1));
			return;
		}
		if (p_Po2 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sd_Po2));
			return;
		}
		if (sp_after_connection.length() != 0) {
			connection = GetConnection(sp_after_connection);
			if (connection == null) {
				PlotGraph.SetError("poly" + " error, connection not found:" + sp_after_connection);
				return;
			}

		}

		//determine point
		double PpP2, PoP2;
		double x1, y1, x2, y2;
		// Angles above 90 degrees are refused with an error before any computation.
		if (ang_angle > 90) {
			PlotGraph.SetError("poly" + " error, angle must be lesser than 90 degrees");
			return;
		}

		x1 = p_Po1.GetX();
		y1 = p_Po1.GetY();
		x2 = p_Po2.GetX();
		y2 = p_Po2.GetY();
		double angle_P1_P2;
		double a, b, x, y;
		double angle_roatate_points_rad;
		double distance_P;

		// a is the slope of the turned line through P1. (x,y) is the foot of the perpendicular
		// from P2 onto that line, and PpP2 is its length, the shortest distance from P2 to the
		// line.
		angle_P1_P2 = PlotGraph.GetFixedAngle(x2 - x1, y2 - y1, true);
		angle_roatate_points_rad = (angle_P1_P2 + ang_angle) * Math.PI / 180.0;
		a = Math.tan(angle_roatate_points_rad);
		b = x1 * a - y1;
		// foot of the perpendicular from P2 onto the rotated line through P1
		x = (x2 + y2 * a + x1 * a * a - y1 * a) / (a * a + 1.0);
		y = a * x - b;
		PpP2 = Math.sqrt((x2 - x) * (x2 - x) + (y2 - y) * (y2 - y));
		PoP2 = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		double P_one;
		if (ang_side < PpP2) { //verify if exist a solution, special case
			PlotGraph.SetNotice("poly" + " Notice, No solution, side too short: the minimal length side=" + PlotGraph.GetLabelNumFormat(PpP2));
			return;
		}
		// A side equal to that shortest distance at ten digits has the foot as its single
		// solution, which keeps the plain name.
		if (PlotGraph.ComperNumberLikeString(PpP2, ang_side, 10) == 0) {
			AddPoint(new QnPoliPoint(this, sp_p, x, y));
			if (connection != null) {
				connection.AddConnectedPoints(sp_p);
			}
			return;
		}
		// distance_P = side·cos(asin(PpP2/side)) = sqrt(side² - PpP2²) is half the chord cut by a
		// circle of radius side around P2. P_one is the distance from P1 to the foot.
		distance_P = ang_side * Math.sin(Math.PI / 2.0 - Math.asin(PpP2 / ang_side));
		P_one = Math.sqrt((x1 - x) * (x1 - x) + (y1 - y) * (y1 - y));
		//New points
		if (ang_side < PoP2) //if side is lower than side of segment: two points
		{
			// Example: P1 (0,0), P2 (4,0), angle 0 and side 1 give the foot (4,0), P_one=4 and
			// distance_P=1, so name1 is at (3,0) and name2 at (5,0).
			SetPolarPoint(sp_p + "1", sd_Po1, sd_Po2, ang_angle, P_one - distance_P, sp_after_connection);
			SetPolarPoint(sp_p + "2", sd_Po1, sd_Po2, ang_angle, P_one + distance_P, sp_after_connection);
		} else {
			SetPolarPoint(sp_p, sd_Po1, sd_Po2, ang_angle, P_one + distance_P, sp_after_connection);
		}

	}

	public void SetImpactPoint(String sp_point, String sg1_sg2, double mm_diameter, double mm_radious, String sg_PoiS, String sg_PoiE, String sp_connect_after) {
		QnPoliPoint p;
		QnPoliPoint p_PointI, p_PointE;
		QnConnection connection = null;

		// sg1_sg2 is the starting point, mm_diameter is used as the angle in degrees and
		// mm_radious as the length. sg_PoiS and sg_PoiE are the two ends of the line that the ray
		// from the start point hits.
		p = GetPoint(sg1_sg2);
		p_PointI = GetPoint(sg_PoiS);
		p_PointE = GetPoint(sg_PoiE);

		if (p == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sg1_sg2));
			return;
		}
		if (p_PointI == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sg_PoiS));
			return;
		}
		if (p_PointE == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sg_PoiE));
			return;
		}
		if (sp_connect_after.length() != 0) {
			connection = GetConnection(sp_connect_after);
			if (connection == null) {
				PlotGraph.SetError("poly" + " error, connection not found:" + sp_connect_after);
				return;
			}

		}

		double x1, y1, x2, y2, x3, y3;
		x1 = p.GetX();
		y1 = p.GetY();
		x2 = p.GetX();
		y2 = p.GetY();
		x3 = p.GetX();
		y3 = p.GetY();

		// The temporary points "_1_", "_i_" and "_d_" are created in this poli and deleted at the
		// end. Existing points with these names would be moved and then removed.
		String sp_Poli_Name_Point = "_1_";
		String sp_Interconnection = "_i_";
		String sp_P_Name_Point = "_d_";

		SetTrajectoryPoint(sp_Poli_Name_Point, sg1_sg2, mm_diameter, mm_radious, "");
		SetInterceptionPoint(sp_Interconnection, sg1_sg2, sp_Poli_Name_Point, sg_PoiS, sg_PoiE, "");
		// SetInterceptionPoint adds nothing for parallel lines, so a missing "_i_" is how that
		// case shows here.
		if (IsPoint(sp_Interconnection) == false) {
			DeletePoint(sp_Poli_Name_Point);
			PlotGraph.SetNotice("poly" + " Notice:" + " No interception, Segments are parallel");
			return;
		}
		// "_d_" continues the ray past the crossing by the same angle and length, and its
		// direction is compared with the directions toward the two segment ends.
		SetTrajectoryPoint(sp_P_Name_Point, sp_Interconnection, mm_diameter, mm_radious, "");

		double d_Angle_S1, d_Angle_S2;
		d_Angle_S1 = GetAngle(sp_Interconnection, sp_P_Name_Point, sg_PoiS);
		d_Angle_S2 = GetAngle(sp_Interconnection, sp_P_Name_Point, sg_PoiE);
		// The result lies at distance mm_radious from the crossing. It is measured from the
		// direction toward sg_PoiS or sg_PoiE, whichever makes the smaller angle with the
		// continued ray, turned as written in each branch.
		if (d_Angle_S1 < d_Angle_S2) {

			SetPolarPoint(sp_point, sp_Interconnection, sg_PoiS, -d_Angle_S1, mm_radious, sp_connect_after);
			// DeletePoint accepts names separated by spaces, so the three temporary points are
			// removed in one call.
			DeletePoint(sp_Poli_Name_Point + " " + sp_Interconnection + " " + sp_P_Name_Point);
			return;

		} else {
			SetPolarPoint(sp_point, sp_Interconnection, sg_PoiE, d_Angle_S2, -mm_radious, sp_connect_after);
			DeletePoint(sp_Poli_Name_Point + " " + sp_Interconnection + " " + sp_P_Name_Point);
			return;

		}
	}

	public void SetAngleIntercptionPoint(String sp_point, String sd_Po1, String sd_Po2, double ang_angle_1, double ang_angle_2, String sp_after_connection) {
		QnPoliPoint p_Po1, p_Po2;
		QnConnection connection = null;

		p_Po1 = GetPoint(sd_Po1);
		p_Po2 = GetPoint(sd_Po2);
		if (p_Po1 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sd_Po1));
			return;
		}
		if (p_Po2 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sd_Po2));
			return;
		}
		if (sp_after_connection.length() != 0) {
			connection = GetConnection(sp_after_connection);
			if (connection == null) {
				PlotGraph.SetError("poly" + " error, connection not found:" + sp_after_connection);
				return;
			}

		}

		//determine point
		double PoP2;
		double x1, y1, x2, y2;
		// Base angles that sum to 180 degrees or more leave no triangle; this case is reported
		// through SetNotice.
		if (ang_angle_1 + ang_angle_2 >= 180) {
			PlotGraph.SetNotice("poly" + " error, angles out of interception");
			return;
		}
		x1 = p_Po1.GetX();
		y1 = p_Po1.GetY();
		x2 = p_Po2.GetX();
		y2 = p_Po2.GetY();
		double distance_P;
		PoP2 = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		// Law of sines: the side from P1 is |P1P2|·sin(angle2)/sin(180 - angle1 - angle2). For P1
		// (0,0), P2 (2,0) and 45 degrees at both ends, d = 2·0.707/1 = 1.414, placed at 45
		// degrees, which gives (1,1).
		distance_P = PoP2 * Math.sin(ang_angle_2 * Math.PI / 180.0) / Math.sin(((180.0 - (ang_angle_1 + ang_angle_2)) * Math.PI / 180.0));
		SetPolarPoint(sp_point, sd_Po1, sd_Po2, ang_angle_1, distance_P, sp_after_connection);

	}

	/**
	 * A circle is an oval with the same semi-axis on both axes.
	 */
	public void SetRadioPoint(String sp_Po, double rdio, int circle_width_pixels, Color circle_clr) {
		SetRadioPoint(sp_Po, rdio, rdio, circle_width_pixels, circle_clr);
	}

	public void SetRadioPoint(String sp_Po, double rdio_x, double rdio_y, int circle_width_pixels, Color circle_clr) {
		QnPoliPoint p;
		sp_Po = PlotGraph.RMacros(sp_Po);
		// Sets both semi-axes as absolute values, then the fill mode and the color. A fill mode
		// outside 0 to 2 records an error in SetOvalFill, but the axes and the color are still
		// applied.
		if (m_HPoints.containsKey(sp_Po) == false) {
			PlotGraph.SetError("poly" + " command error, the point does not exist: " + sp_Po);
			return;
		}

		p = (QnPoliPoint) m_HPoints.get(sp_Po);
		p.SetOval(rdio_x, rdio_y);
		p.SetOvalFill(circle_width_pixels);
		p.SetOvalColor(circle_clr);
	}

	/**
	 * "*" applies to every point; otherwise the expanded name must exist.
	 */
	public void SetNamePointVisible(String sp_Po, boolean vs) {
		QnPoliPoint p;
		sp_Po = PlotGraph.RMacros(sp_Po);
		if (sp_Po.equals("*")) {
			Enumeration e = m_HPoints.elements();
			while (e.hasMoreElements()) {
				p = (QnPoliPoint) e.nextElement();
				p.SetNameVisible(vs);
			}
			return;
		}
		if (m_HPoints.containsKey(sp_Po) == false) {
			PlotGraph.SetError("poly" + " command error, the point does not exist: " + sp_Po);
			return;
		}
		p = (QnPoliPoint) m_HPoints.get(sp_Po);
		p.SetNameVisible(vs);
	}

	public void DeletePoint(String point) {
		QnPoliPoint p;
		Enumeration e;
		String sp_note;
		String sp_P, sp;
		StringTokenizer strtok_Points;

		point = PlotGraph.RMacros(point);
		// "*" deletes every point's store and clears the table. Otherwise the names, separated by
		// whitespace, are removed in order until the first unknown one, which records an error. In
		// both cases UpdateConnections then drops the removed names from every connection.
		if (point.equalsIgnoreCase("*")) { //delete all points
			e = m_HPoints.elements();
			while (e.hasMoreElements()) {
				p = (QnPoliPoint) e.nextElement();
				p.CleanData();
			}
			m_HPoints.clear();
			UpdateConnections();
			return;
		}
		strtok_Points = new StringTokenizer(point);
		sp_note = PlotGraph.RMacros(point);
		sp = "";
		while (strtok_Points.hasMoreTokens() == true) {
			sp_P = strtok_Points.nextToken();
			if (m_HPoints.containsKey(sp_P) == false) {
				PlotGraph.SetError("poly" + " Error, the point does not exist:" + sp_P);
				break;
			}
			//delete and disconnect the point
			((QnPoliPoint) this.m_HPoints.get(sp_P)).CleanData();
			this.m_HPoints.remove(sp_P);
			continue;

		}
		UpdateConnections();
	}

	/**
	 * Handles "poly create|list|cls|delete ...". It needs at least two tokens and a first token
	 * registered in m_operations; otherwise it returns false so ParseCommandOnElements can take
	 * the sentence. Any other second word records an error and still returns true.
	 */
	private static boolean ParseGeneralCommand(String cmd_line) {
		String str_operation;
		StringTokenizer tok = new StringTokenizer(cmd_line, " ");
		String op_command;

		if (tok.countTokens() < 2) {
			return false;
		}
		str_operation = tok.nextToken();
		// check if command exists
		if (m_operations.containsKey(str_operation) == false) {
			return false;
		}

		op_command = tok.nextToken();
		if (op_command.equalsIgnoreCase("create")) {
			String str_name;
			QnPoli poli;
			if (tok.countTokens() < 1) {
				PlotGraph.SetError("poly" + " command error, not enough parameters");
				return true;
			}
			str_name = tok.nextToken();
			// The QnPoli keeps the raw token as m_name, while AddPoli registers it under the
			// macro-expanded name.
			poli = new QnPoli(str_name);
			AddPoli(str_name, poli);
		} else if (op_command.equalsIgnoreCase("list")) {
			ShowText st;
			// Opens a ShowText titled "List of Polis" with the text from PoliList.
			st = new ShowText("List of Polis", QnPoli.PoliList());
		} else if (op_command.equalsIgnoreCase("cls")) {
			QnPoli.ClsPolis();

		} else if (op_command.equalsIgnoreCase("delete")) {
			if (tok.countTokens() < 1) {
				PlotGraph.SetError("poly" + " command error, not enough parameters on operation:" + op_command);
				return true;
			}
			String str_name = tok.nextToken();
			// "delete *" removes every poli; a single name must exist or an error is recorded.
			if (str_name.equalsIgnoreCase("*")) {
				QnPoli.ClsPolis();
			} else {
				QnPoli.DeletePoli(str_name);
			}
		} else {
			PlotGraph.SetError("poly" + " command error, operation does not exist:" + op_command);
			return true;
		}
		return true;
	}

	public void Cls() {
		QnPoliLabel lbl;
		Enumeration e;

		// DeletePoint("*") also cleans point stores and refreshes the connections before they are
		// cleared below.
		DeletePoint("*"); // delete all points

		// delete connections
		m_HConecctions.clear();

		m_HOrderConnection.clear();

		m_HOrderConnection.clear();

		// delete labels
		e = m_HLables.elements();
		// Each label deletes its QnGraphicString before the label table is cleared.
		while (e.hasMoreElements() == true) {
			lbl = (QnPoliLabel) e.nextElement();
			lbl.CleanData();
		}
		m_HLables.clear();
		// delete angles
		m_HAngles.clear();

	}

	public void SetVisibleMarks(boolean m_point_mark) {
		this.m_Point_mark = m_point_mark;

	}

	/**
	 * Each connection's Update removes the names that are no longer in m_HPoints and keeps the
	 * rest in order.
	 */
	private void UpdateConnections() {
		String sp_key;
		QnConnection conn;
		Enumeration e;
		sp_key = "";
		// update connection points -lines
		e = m_HConecctions.keys();
		while (e.hasMoreElements()) {
			sp_key = (String) e.nextElement();
			conn = (QnConnection) m_HConecctions.get(sp_key);
			conn.Update();
		}
	}

	/**
	 * Straight-line distance between two named points. A missing point returns 0 after recording
	 * an error.
	 */
	public double GetDistance(String sp_p1, String sp_p2) {

		QnPoliPoint p1, p2;
		double x1, y1, x2, y2;

		p1 = GetPoint(sp_p1);
		p2 = GetPoint(sp_p2);
		if (p1 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sp_p1));
			return 0;
		}
		if (p2 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sp_p2));
			return 0;
		}
		x1 = p1.GetX();
		y1 = p1.GetY();
		x2 = p2.GetX();
		y2 = p2.GetY();
		return Math.sqrt((y2 - y1) * (y2 - y1) + (x2 - x1) * (x2 - x1));

	}

	/**
	 * Registers an Operation under "poly" and sets the flag, so later calls return at once. The
	 * second put stores an equal entry under the same key.
	 */
	private static void LoadOperations() {
		if (m_ope_loaded == true) {
			return;
		}
		Operation o;
		String op;
		op = "";
		op = "poly";
		o = new Operation(op, 1);
		m_operations.put(op, o);
		op = "poly";
		o = new Operation(op, 1);
		m_operations.put(op, o);
		m_ope_loaded = true;
	}

	/**
	 * Makes newpoli a second name for the same QnPoli object, so a change made through either name
	 * shows through both. It returns false for an empty old name, an unknown old poli, or a new
	 * name that PlotGraph does not allow.
	 */
	public static boolean AddReference(String oldpoli, String newpoli) {
		oldpoli = PlotGraph.RMacros(oldpoli);
		if (oldpoli.length() == 0) {
			return false;
		}
		newpoli = PlotGraph.RMacros(newpoli);
		if (IsPoli(oldpoli) == false) {
			return false;
		}
		if (PlotGraph.CanUseVariableLikeType(12, newpoli) == false) {
			return false;
		}
		// create now a reference of the same variable
		AddPoli(newpoli, GetPoli(oldpoli));
		return true;
	}

	/**
	 * Rotates every point about (ang_x, ang_y) by ang_fi degrees through QnPoliPoint.Rotate.
	 */
	public void Rotate(double ang_x, double ang_y, double ang_fi) {
		QnPoliPoint p;
		Enumeration e;
		String sp_key;
		sp_key = "";

		// update points
		e = m_HPoints.keys();
		while (e.hasMoreElements()) {
			sp_key = (String) e.nextElement();
			p = (QnPoliPoint) m_HPoints.get(sp_key);
			p.Rotate(ang_x, ang_y, ang_fi);
		}
	}

	/**
	 * Rotates the whole poli about the position of a named point, which itself stays in place.
	 */
	public void Rotate(String strP, double ang_fi) {
		String sp_Point;
		QnPoliPoint p;

		if (m_HPoints.size() == 0) {
			PlotGraph.SetError("poly" + " Error, No points:" + GetName());
			return;
		}
		sp_Point = PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(strP.trim()));
		if (m_HPoints.containsKey(sp_Point) == false) {
			PlotGraph.SetError("poly" + " Error, the point does not exist:" + sp_Point);
			return;
		}
		p = (QnPoliPoint) m_HPoints.get(sp_Point);
		Rotate(p.GetX(), p.GetY(), ang_fi);

	}

	/**
	 * Tiles the image over the box between two corners in stepx by stepy pixel tiles, clipped to
	 * the box. clrPatr is passed to drawImage as the background color, and null leaves transparent
	 * pixels uncovered. An image that failed to load draws nothing.
	 */
	public static void PaintImagePattern(Graphics g, int mm1_x, int mm1_y, int x2, int mm2_y, QnCustomWindow.QnImage img, int stepx, int stepy, Color clrPatr) {

		if( img.IsGood()==false)
			return;

		stepx = Math.abs(stepx);
		stepy = Math.abs(stepy);
		// A step below 25 becomes 10, so 30 stays 30 while 20 becomes 10.
		if (stepx < 25) {
			stepx = 10;
		}
		if (stepy < 25) {
			stepy = 10;
		}
		if (mm1_x == x2 || mm1_y == mm2_y) {
			return;
		}
		// order the corners so the first one is the upper left
		int tmp;
		if (mm1_x > x2) {
			tmp=mm1_x;
			mm1_x = x2;
			x2 = tmp;
			tmp=mm1_y;
			mm1_y=mm2_y;
			mm2_y = tmp;

		}

		if (mm1_y > mm2_y) {
			tmp = mm1_y;
			mm1_y = mm2_y;
			mm2_y = tmp;
		}

		int width, height;

		width = x2 - mm1_x;
		height = mm2_y - mm1_y;
		Shape oldClip = g.getClip();
		g.setClip(mm1_x, mm1_y, width, height);

		g.drawImage(img.GetImage(), mm1_x, mm1_y, stepx, stepy, clrPatr, img);
		int x, y;
		// The bounds are inclusive, so the last row and column can run past the box; the clip
		// hides that part, and the previous clip is restored afterwards.
		for( x=mm1_x; x<= x2; x+=stepx)
			for( y=mm1_y; y<=mm2_y; y+=stepy)
				g.drawImage(img.GetImage(), x, y, stepx, stepy, clrPatr, img);

		g.setClip(oldClip);

	}

	public Enumeration GetPointSecuence(String letterSq) {
		Enumeration ePoints;
		String sp_letterSq, strKey;
		Vector VPoints;
		QnPoliPoint p;
		Object obj;
		sp_letterSq = PlotGraph.RMacros(letterSq);

		// A pattern ending in "*" returns every point, whatever comes before the star. Otherwise
		// it returns the points whose names start with the pattern. The result contains
		// QnPoliPoint objects, not names.
		if (sp_letterSq.endsWith("*")) {
			ePoints = m_HPoints.elements();
		} else {
			ePoints = m_HPoints.keys();
			VPoints = new Vector();
			obj = null;
			strKey = "";
			while (ePoints.hasMoreElements() == true) {
				strKey = (String) ePoints.nextElement();
				if (strKey.startsWith(sp_letterSq) == true) {
					p = (QnPoliPoint) m_HPoints.get(strKey);
					VPoints.addElement(p);
				}
			}
			ePoints = VPoints.elements();
		}
		return ePoints;
	}


    /**
    * Poliline point class
    */
class QnPoliPoint {
    private String m_name;
    /**
     * Macro-expanded file name of the point's image, and the ShapeImage that PaintThePoint
     * recenters on the point every time it paints.
     */
    private String m_image;
    private ShapeImage m_img;
    /**
     * Store name, empty when the point has no store. GetStoreName resets it to empty once the
     * store has been deleted elsewhere.
     */
    private String m_store;
    /**
     * Mark size in pixels; 0 means the poli's m_mark_radio is used.
     */
    private int m_size;
    /**
     * Oval color, and the second color that the gradient fill moves toward.
     */
    private Color m_radio_color;
    private Color m_radio_color2;
    /**
     * Oval semi-axes in world units, always 0 or more. SetOverOvalPoint and the tangent code treat
     * 0 as having no ellipse.
     */
    private double m_axisx;
    private double m_axisy;
    /**
     * Oval fill mode: 0 outline only, 1 solid, 2 radial gradient.
     */
    private int m_radio_fill;
    /**
     * Set by MousePressed when a press lands inside the mark and cleared on release; only a
     * pressed point follows drags.
     */
    private boolean m_pressed;
    protected boolean m_markvisible;
    private Color m_markcolor;
    /**
     * The owning poli, whose mark switch, default mark size and name switches are read while
     * painting.
     */
    private QnPoli m_thepoli;
    /**
     * Event name to command text, with the lines of a command separated by newlines.
     */
    protected Hashtable m_hcmd_events;
    private boolean m_name_visible;
    private double m_xcoor; // X
    private double m_ycoor; // Y
    /**
     * The only event names that pass IsValidEvent; the comparison is exact and case-sensitive.
     */
    private String EVENT_CHANGE_PRESSED = "pressed";
    private String EVENT_CHANGE_RELEASED = "released";
    private String EVENT_CHANGE_DRAG = "drag";

    /**
    * Creates a named point of the given poli at the given coordinates
    */
    QnPoliPoint(QnPoli thepoli, String name,double x, double y) {
        m_hcmd_events = new Hashtable();
        m_name_visible = false;
        m_markcolor = Color.black;
        m_markvisible = false;
        m_store = "";
        m_size = 0;
        m_xcoor = 0; // X
        m_ycoor = 0; // Y
        m_axisx = 0;
        m_axisy = 0;
        m_radio_color = Color.black;
        m_radio_color2 = Color.white;
        m_radio_fill = 0;
        m_image="";
        m_pressed = false;
        m_name = "";
        m_thepoli = thepoli;
        
        // The stored name is macro-expanded, so AddPoint, which keys by GetName, files the point
        // under the expanded form.
        m_name = PlotGraph.RMacros(name);
	// The coordinates were just set to 0, and SetPoint returns early when the values are equal,
	// which leaves (0,0) in place correctly.
	SetPoint(x,y);
    }



	/**
	 * Same as SetPoint: an absolute move to (x,y).
	 */
	public void Locate( double x, double y)
	{
	   SetPoint(x,y);
        }

	/**
	 * Negative semi-axes are stored as positive.
	 */
	public void SetOval(double a, double b) 
	{
		m_axisx=Math.abs(a);
		m_axisy=Math.abs(b);
	}

	/**
	 * Builds a ShapeImage of the given world width and height at (0,0); PaintThePoint moves it to
	 * the point before each paint.
	 */
	public void SetImage(String sDrawFile,double width, double height) 
	{
		m_image=PlotGraph.RMacros(sDrawFile);
		m_img = new ShapeImage(sDrawFile,0.0, 0.0, width, height,null);
	}

	public void UnSetImage() {
		m_image="";
		m_img=null;
	}

	public void SetOvalColor(Color color)
	{
		m_radio_color = color;
	}

	public void SetOvalColor2(Color color)
	{
		m_radio_color2 = color;
	}


	public void SetOvalFill(int value)
	{
	// Only 0, 1 and 2 are accepted; any other value records an error and keeps the old mode.
	if (value < 0 || value > 2) {
		PlotGraph.SetError(  "poly" + " error, opcion to fill ellipse not valid:" );
		return;
	}
	m_radio_fill=value;
        }
	public void SetMarkColor(Color color)
	{
	m_markcolor = color;
        }
	public void SetMarkVisible(boolean visible)
	{
	m_markvisible = visible;
        }

	public boolean GetMarkVisible()
	{
	return(m_markvisible);
        }
	public void SetNameVisible(boolean visible)
	{
	m_name_visible = visible;
        }


	public double GetX()
	{
	return(m_xcoor);
        }
	public double GetY()
	{
	return(m_ycoor);
        }
	public double GetAxisY()
	{
	return(m_axisy);
        }
	public double GetAxisX()
	{
	return(m_axisx);
        }
	public Color GetOvalColor()
	{
	return(m_radio_color);
        }
	public Color GetOvalColor2()
	{
	return(m_radio_color2);
        }
	public int GetOvalFill()
	{
	return(m_radio_fill);
        }


	/**
	* CleanData delete data associated such as the point store
	*/
	public void CleanData() {
	// Called before the point leaves m_HPoints, so the store does not outlive its point.
	Store.DeleteStore( m_store );
	}

	/**
	* Get the store name, empty if the store does not exist
	*/
	public String GetStoreName() {
	// Checks that the store still exists and forgets its name if it does not, so an empty result
	// means there is no store.
	if ( Store.IsStore( m_store ) == false )   m_store = "";
	return( m_store );
	}

	/**
	 * Euclidean distance from the point to (x,y).
	 */
	public double GetDistance(double x, double y)
	{
	return( Math.pow( Math.pow(x - GetX(),2) + Math.pow(y - GetY(),2) , 0.5));
	}


	/**
	* CreateStorte creates the store of the point
	*/
	public void CreateStorte()
	{
	// The store name combines poli and point, for example "P.A.store". A second call recreates the
	// store under the same name.
	m_store  = m_thepoli.GetName() + "." + m_name  + ".store";
	Store.CreateStore(m_store);
	}


	/**
	 * GetDeltaX and GetDeltaY give the offset that moves this point to the given coordinate;
	 * Locate applies that offset to many points.
	 */
	public double GetDeltaX(double x)
	{
	return(x-GetX());
        }

	public double GetDeltaY( double y)
	{
	return(y-GetY());
        }


        /**
        * Get point name
        */
        public String GetName() {
            return ( m_name );
        }

        /** Displacement moves the point relative
        * @param x the delta movement in x direction
        * @param y the delta movement in y direction
        */
	public void Displacement(double x, double y)
	{
	// Relative move: adds (x,y) to the current coordinates.
	SetPoint(GetX()+x,GetY()+y);
        }

        /**
        * Set Point same as Locate
        */
	public void SetPoint(double x, double y) {
	// Equal coordinates return early; otherwise both values are replaced.
	if (x==m_xcoor  &&  y==m_ycoor) return;

        m_xcoor = x;
        m_ycoor = y;
        }


        /**
        * Rotate the point
        * @param xc center x
        * @param yc center y
        * @param angle degrees
        */
	public void Rotate(  double xc, double yc, double angle)
	{
	// Finds the polar angle c of the offset from the center by quadrant, adds the rotation, and
	// places the point at the same distance. A point on the center is left alone. (1,0) rotated
	// about (0,0) by 90 gives (0,1), apart from rounding.
	double alfa= angle * Math.PI / 180;
	double xr=GetX()-xc;
	double yr=GetY()-yc;
	double c=0;

	if (xr==0 && yr>0) c=Math.PI/2; else
	if (xr==0 && yr<0) c=3*Math.PI/2; else
	if (xr>0 && yr==0) c=0; else
	if (xr<0 && yr==0) c=Math.PI; else
	if (xr>0 && yr>0) c=Math.atan(yr/xr); else
	if (xr<0 && yr>0) c=Math.atan(yr/xr)+Math.PI; else
	if (xr<0 && yr<0) c=Math.atan(yr/xr)+Math.PI; else
	if (xr>=0 && yr<0) c=Math.atan(yr/xr)+2*Math.PI; else
	if (xr==0 && yr==0) return;

	double maxlong=xr*xr+yr*yr;
	maxlong=Math.pow(maxlong,0.5);
	alfa=alfa+c;

	SetPoint(xc+maxlong*Math.cos(alfa),yc+maxlong*Math.sin(alfa));
	}


	public void  Scale(double x, double y)
	{
	// Factors are used as absolute values, so a negative factor scales without mirroring. The
	// scaling is about the origin.
	x=Math.abs(x);
	y=Math.abs(y);
	SetPoint(GetX()*x,GetY()*y);
	}


        /**
        * Paint the point
        */
	public void PaintThePoint (Graphics g) {
	int w; int h;
		// The axes are never negative, so this branch always runs. A point without an oval draws a
		// zero-size oval.
		if ( m_axisx >= 0 && m_axisy >= 0 ) {
		w=PlotGraph.DeviceDistanceX(m_axisx);
		h=PlotGraph.DeviceDistanceY(m_axisy);
		// The top-left corner of the oval's bounding box is the device center minus the device
		// semi-axes.
		int ix=PlotGraph.GetDx(m_xcoor)-w;
		int iy=PlotGraph.GetDy(m_ycoor)-h;

		g.setColor(GetOvalColor());
		if (GetOvalFill()==1) {
			g.fillOval(ix,iy,w*2,h*2);
			g.setColor(Color.black);
		} else
		if (GetOvalFill()==2) {
			PaintGradientEllipse(g,PlotGraph.GetDx(GetX()),PlotGraph.GetDy(GetY()),
			PlotGraph.DeviceDistanceX(m_axisx),PlotGraph.DeviceDistanceY(m_axisy),
			GetOvalColor(),GetOvalColor2());
			g.setColor(Color.black);
		}
		g.drawOval(ix,iy,w*2,h*2);
		}
		if (m_img != null)  {
			// The image anchor is shifted half the image width to the left and half its height up
			// in world units before the image is painted.
			double dx = GetX()-m_img.GetW()/2.0 ;
			double dy = GetY()+m_img.GetH()/2.0 ;
			m_img.SetCoor(dx,dy );
			m_img.PaintShape(g);
		}

		// The mark shows when the poli-wide switch or the point's own flag is on.
		if (m_thepoli.m_Point_mark==true  || GetMarkVisible()==true ) {
		w=PlotGraph.GetDx(m_xcoor);
		h=PlotGraph.GetDy(m_ycoor);

		// The mark is made of three stacked discs: black of size+4, white of size+2, then the mark
		// color of the size itself, plus a 2-pixel black center. The default 8 gives 12, 10 and 8.
		int ram = m_size ;
		int radio = m_size;
		if (m_size == 0 ) {
			ram = m_thepoli.m_mark_radio;
			radio = m_thepoli.m_mark_radio;
		}

        	radio+=4;
		g.setColor(Color.black);
        	g.fillOval(w-radio/2,h-radio/2,radio,radio);

        	radio-=2;
		g.setColor(Color.white);
        	g.fillOval(w-radio/2,h-radio/2,radio,radio);

		g.setColor(m_markcolor);
        	g.fillOval(w-ram/2,h-ram/2,ram,ram);
		g.setColor(Color.black);
		g.fillOval(w-1,h-1,2,2);
		}

		g.setColor(Color.black);

		String scoor = "";
		if ( m_thepoli.m_point_namescoor == true )  scoor = "("+PlotGraph.GetLabelNumFormat(m_xcoor)+","+PlotGraph.GetLabelNumFormat(m_ycoor)+")";
                // The name, with coordinates when enabled, is drawn 4 pixels right of and 4 pixels
                // above the point.
                if (m_thepoli.m_point_names == true || m_name_visible == true ) g.drawString(  m_name + scoor  ,4+ PlotGraph.GetDx(m_xcoor),-4+PlotGraph.GetDy(m_ycoor)); 
	}


        /**
        * Drag the pressed point to the given position
        */
	public boolean MouseDrag(double dx, double dy, int x, int y) {
	 // Only a pressed point moves; it goes to the world position (dx,dy). _POINT_, _X_ and _Y_ are
	 // published before the drag command runs.
	 if (m_pressed == false) return(false);
	 SetPoint(dx,dy);

	PlotGraph.AddStrVar("_POINT_",m_name);
	PlotGraph.SetVariable("_X_",m_xcoor);
	PlotGraph.SetVariable("_Y_",m_ycoor);

        //Event change
        ExecuteEvent(EVENT_CHANGE_DRAG,EVENT_CHANGE_DRAG);
	return( true );
	}

	public boolean MouseReleased(double dx,double dy, int x, int y) {
		// Ends the press and runs the released command with the final coordinates published.
		if (m_pressed ==false) return(false);
	 	m_pressed = false;

		PlotGraph.AddStrVar("_POINT_",m_name);
		PlotGraph.SetVariable("_X_",m_xcoor);
		PlotGraph.SetVariable("_Y_",m_ycoor);

        	//Event change
        	ExecuteEvent( EVENT_CHANGE_RELEASED,EVENT_CHANGE_RELEASED);
		return( true );
        }


    	public boolean MousePressed(double wx, double wy, int x,int y) {
        	// The hit area is a 20-sided polygon around the point's device position with radius
        	// m_size, or the poli default, in pixels. A press inside it marks the point pressed
        	// and runs the pressed command.
        	int nPoints = 20;
        	Polygon tmp = new Polygon();
        	double angle = 0.0;
        	double angulo = 2 * Math.PI / nPoints;
		int ix=PlotGraph.GetDx(m_xcoor);
		int iy=PlotGraph.GetDy(m_ycoor);
		int  radio = m_size ;

		if (m_size == 0) radio=m_thepoli.m_mark_radio;
        	for (int i=1; i<=nPoints; i++) {
			int ppx=(int)(ix+radio*Math.cos(angle));
			int ppy=(int)(iy+radio*Math.sin(angle));
            		angle += angulo;
            		tmp.addPoint(ppx, ppy);
        	}

        	if (tmp.contains(x,y)==true) {
            		m_pressed = true;
	    		PlotGraph.AddStrVar("_POINT_",m_name);
	    		PlotGraph.SetVariable("_X_",m_xcoor);
	    		PlotGraph.SetVariable("_Y_",m_ycoor);

			//Event press the point
			ExecuteEvent( EVENT_CHANGE_PRESSED,EVENT_CHANGE_PRESSED);

	    	return( true );
        	}    
	    	else m_pressed = false;
        return( false );
        } 



    public boolean ProcessEvent(int TYPE_Evento,double ux,double uy,int x,int y) {
	// Points whose mark is hidden ignore all mouse events, which is why "autopon" also turns marks
	// on.
	if (m_thepoli.m_Point_mark == false && GetMarkVisible() == false) return( false );
    	boolean ret = false;
    	
    	// 6 pressed, 7 released, 2 dragged
    	if( TYPE_Evento == 6 ) ret = MousePressed(ux, uy, x, y);
    	else if( TYPE_Evento == 7 ) ret = MouseReleased(ux, uy, x, y);
    	else if( TYPE_Evento == 2 ) ret = MouseDrag(ux, uy, x, y);
    	return( ret );
    }

    
        public void ExecuteEvent(String event,String eventname) {
                String scmd;

	// Does nothing when no command is bound to the event.
	if ( m_hcmd_events.size() == 0 ) return;
	if ( m_hcmd_events.containsKey(event) == false ) return;

	scmd  = (String)m_hcmd_events.get(event);
	// Add the point name
	PlotGraph.AddStrVar("_SHAPE_",m_name) ;

	// _SHAPE_ carries the point name. The second argument labels the source with the point's text
	// form, its name and the event.
	PlotGraph.ExecuteCommand(scmd,toString()+"."+m_name+":"+eventname+" event");
    }

    public boolean IsValidEvent(String sevent) {
 	if ( ! ( sevent.equals( EVENT_CHANGE_DRAG ) || sevent.equals( EVENT_CHANGE_PRESSED ) || sevent.equals( EVENT_CHANGE_RELEASED  )) )  return( false );
	return( true );
    }

    public void AddCommand(String sevent,String scmd) {
	// A blank command is ignored. "#" becomes a newline, and the text is appended to any existing
	// command on a new line: "a" then "b#c" gives "a", "b" and "c" as three lines.
	if ( scmd.trim().length() == 0 ) return;
	scmd = scmd.replace('#','\n');

	if ( m_hcmd_events.containsKey(sevent) == true ) {
	   scmd = (String)m_hcmd_events.remove(sevent) + "\n" + scmd;
	}
	m_hcmd_events.put( sevent , scmd );
    }


	
    public void ClsCommand(String sevent) {
	// The event name is macro-expanded here, unlike in AddCommand and SetCommand. Removing an
	// event that has no command is an error.
	sevent=PlotGraph.RMacros(sevent);
	if ( m_hcmd_events.containsKey(sevent) == true ) {
	   m_hcmd_events.remove(sevent);
	   return;
	}
	PlotGraph.SetError( toString() + ": command error, Event does not exist:" + sevent);
    }

    
    public void SetCommand(String sevent,String scmd) {
	// Like AddCommand, but replaces any existing command for the event.
	if ( scmd.trim().length() == 0 ) return;
	scmd = scmd.replace('#','\n');

	if ( m_hcmd_events.containsKey(sevent) == true ) {
	   m_hcmd_events.remove(sevent);
	}
	m_hcmd_events.put( sevent  , scmd );
    }
    

	public String toString()
	{
		String r="";
		// Gives the form "A=( 1, 2 )", used by GetStringPoints and by the connection listing.
		r= m_name + "=" + "( " + PlotGraph.GetLabelNumFormat( GetX() ) + ", " + PlotGraph.GetLabelNumFormat( GetY() )+" )";
	return(r);
	}
	public void SetMarkSize(int value)
	{
		// Stores the absolute value; 0 returns the point to the poli's default mark size.
		m_size=Math.abs(value);
	}

} //QnPoliPoint


/** inner Class QnConnection**/
class QnConnection {
      // store image pattern
      private String       m_img_pattern="";
	  // name of the points to connect
	  private String m_connected_points="";
	  // the QnPoli object, it is the host of the
									// connection
	  private QnPoli       m_thepoli=null;
	  // the type of connection
	  private String m_type="sec";
	  /**
	   * Main color of lines and fills, the start color of gradients, and the background color of
	   * pattern tiles when the connection is closed.
	   */
	  private Color  m_color=Color.black;
	  // the second color when the connection is
								// gradient
	  private Color  m_color2=Color.white;
	  // the cicle of the device connections.
	  private int          m_cicle=2;
	  // the width of the lines
	  private int          m_wide=1;
	  // length in pixels of each dotted piece
	  private int          m_length = 10;
	  // is the poly closed?
	  private boolean      m_close=false;
	  // trace bezier curve
	  private boolean      m_trace_bezier=false;
	  // trace point coordinates in bezier curve
	  private boolean      m_trace_beziercoor=false;
	  // Draw connection point name
	  private boolean      m_cp_name=false;
	  // Draw connection point
	  private boolean      m_visible=true;
	
	  // current image index position
	  private int          m_index_point_ima=0;
	  /**
	   * Image drawn at the connected point selected by m_index_point_ima, and its macro-expanded
	   * file name.
	   */
	  private ShapeImage   m_img=null;
	  private String       m_image="";
	  // vector set of connected points
	  // the set of value for the connection
	  private Vector m_VectorSet=new Vector();
	  /**
	   * When true, the "bezier" type also draws the lines from its end points to its control
	   * points.
	   */
	  private boolean      m_beziercontrol=false;
      /**
       * When true, PaintTheConnection switches the Graphics to XOR against m_color2 before drawing
       * and back to paint mode afterwards.
       */
      boolean              m_xormode=false;


	/**
	* Get connected points
	*/
	public String GetConnPoints() {
		// Returns null for an empty list; otherwise the names joined by commas, including repeats.
		if ( m_VectorSet.size() == 0 ) return( null );

		Enumeration BEnum = m_VectorSet.elements();
		String salida="";
		while( BEnum.hasMoreElements()) {
			salida +=  (String)BEnum.nextElement() + ",";
		}
	return(salida.substring(0,salida.length()-1));
	}

	/**
	* Set Image to show at in the middle of the shape
	* @param imgfilename url or name of the source file image
	* @param imageW image proportional screen size in x direction
	* @param imageH image proportional screen size in y direction
	*/
	public void SetImage(String imgfilename, double imageW, double imageH)
	{
		// Builds the image at (0,0) with the given world width and height; PaintTheConnection
		// moves it to the selected point each paint.
		m_image = PlotGraph.RMacros(imgfilename);
		m_img = new ShapeImage(imgfilename, 0.0, 0.0, imageW, imageH,null);
	}
	
	/**
	* Set Pattern Image, a repeated image along the shape
	* @param imgfilename url or name of the source file image
	* @param p same than SetWide
	* @param d same than SetLength
	*/
	public void SetPatternImage(String imgfilename,int p, int d)
	{
		// The pattern reuses the line width and the dash length as the tile width and height.
		m_img_pattern = PlotGraph.RMacros(imgfilename);
		SetWide(p);
		SetLength(d);
	}


	/**
	* Advance image to the next set point
	* that controls its position
	*/
	public void ImageForeward() {
		// Without an image the index resets to 0. From the last point the index moves to size, and
		// PaintTheConnection and GetImgPoint wrap that value to 0.
		if ( m_img == null ) {
			m_index_point_ima = 0;
			return;
		}
		if ( m_index_point_ima >= m_VectorSet.size() ) m_index_point_ima = 0;
		else m_index_point_ima++;
	}
	


	/**
	* Move image back to the previous set point
	* that controls its position
	*/
	public void ImageBackward() {
		// Stepping back from 0 wraps to the last point.
		if ( m_img == null ) {
			m_index_point_ima = 0;
			return;
		}

		if ( m_index_point_ima >  0) m_index_point_ima--;
		else m_index_point_ima = m_VectorSet.size() - 1;
	}


	/**
	* Creates the points of the multi bezier curve through the connected points,
	* named cname followed by a counter, and adds them to the poli
	*
	* @param cname base name of the created points
	* @param numside number of steps per curve segment
	*/
	public Vector GetPointsMultiBezier(String cname,int numside ) {
	int size;
	String scname=PlotGraph.RMacros(cname);
	size=Math.abs(numside);

	Vector BezierVector = new Vector();
	// Fewer than 3 steps per segment is an error. Fewer than 3 connected points returns an empty
	// vector without an error.
	if (size<3) {
		PlotGraph.SetError("poly"+ " error, number of multi bezier points must be more than 2" );
        	return( BezierVector );
	}
	GetConnCountPoints();
	if (m_VectorSet.size()<3) return( BezierVector );

	Enumeration BEnum = m_VectorSet.elements();

	QnPoliPoint p1,p2,p3;

	// A closed connection starts from the last and the first point, so its curve also covers the
	// wrap back to the start.
	if (m_close==true) {
		p1=QnPoli.this.GetPoint( (String)m_VectorSet.lastElement() );
		p2=QnPoli.this.GetPoint(  (String)BEnum.nextElement()  );
    	}
	else
	{
		p1=QnPoli.this.GetPoint( (String)BEnum.nextElement() );
		p2=QnPoli.this.GetPoint(  (String)BEnum.nextElement() );
	}

	double udelta=1.0/(double)size;
	boolean endpoint=false;
	int cpoint=1;
	String cpointname = "";

	while( endpoint==false) {
	    if (BEnum.hasMoreElements()) {
		p3=QnPoli.this.GetPoint( (String)BEnum.nextElement() );
            }
            else {
		  if (m_close==false) return( BezierVector );
		  cpointname = (String)m_VectorSet.firstElement() ;
		  p3=QnPoli.this.GetPoint( cpointname );
		  endpoint=true;
	    }
            if (p1==null || p2==null || p3==null ) {
		PlotGraph.SetError("poly"+ " error getting  bezier points, point was not found:" +cpointname);
		return( new Vector() );
            }

            // Each segment runs between the midpoints of two consecutive edges and is controlled
            // by the shared point p2.
            double xpp1=(p1.GetX()+p2.GetX())/2.0;
            double ypp1=(p1.GetY()+p2.GetY())/2.0;
            double xpp2=(p2.GetX()+p3.GetX())/2.0;
            double ypp2=(p2.GetY()+p3.GetY())/2.0;

	    Point pp1 = new Point( PlotGraph.GetDx(xpp1),PlotGraph.GetDy(ypp1) );
	    Point pp2 = new Point( PlotGraph.GetDx(xpp2),PlotGraph.GetDy(ypp2) );
	    Point pc = new Point( PlotGraph.GetDx(p2.GetX()),PlotGraph.GetDy(p2.GetY()) );
	    
	    Point tmp;
	    // tmp is the same point as pc, so the segment uses pc for both of its inner control
	    // points.
	    tmp=pc;

		// cubic coefficients of the segment from pp1 to pp2 controlled by pc
		int cx = 3*(pc.x-pp1.x);
		int bx = 3*(tmp.x-pc.x)-cx;
		int ax = pp2.x-pp1.x-cx-bx;
		int cy = 3*(pc.y-pp1.y);
		int by = 3*(tmp.y-pc.y)-cy;
		int ay = pp2.y-pp1.y-cy-by;

		double parm=0.0;
		// The first sample, at t=0, is pp1. Each iteration stores the previous sample, so names
		// run scname1, scname2 and so on, and the end of the segment is left to become the next
		// segment's start. With 4 steps, the samples at t = 0, 0.25, 0.5 and 0.75 are stored.
		int x2=(int)(ax*Math.pow(parm,3)+bx*Math.pow(parm,2)+cx*parm+pp1.x);
		int y2=(int)(ay*Math.pow(parm,3)+by*Math.pow(parm,2)+cy*parm+pp1.y);

		for (double t = udelta; t<=1.0; t+=udelta)  {
			int x=(int)(ax*Math.pow(t,3)+bx*Math.pow(t,2)+cx*t+pp1.x);
			int y=(int)(ay*Math.pow(t,3)+by*Math.pow(t,2)+cy*t+pp1.y);

			String cpname = scname + cpoint;

			QnPoliPoint pp = new QnPoliPoint(m_thepoli, cpname, PlotGraph.GetLx(x2), PlotGraph.GetLy(y2) );
            		// The samples are written straight into the poli's point table, replacing any
            		// point object with the same name.
            		m_thepoli.m_HPoints.put(pp.GetName(),pp);
			BezierVector.addElement(pp);
			cpoint++;
			x2=x;
			y2=y;
		}
		p1=p2;
		p2=p3;
	}
        // The returned vector holds the generated points. They also go into m_HPoints under the
        // names cname1, cname2, and so on, replacing any existing point with the same name.
        return( BezierVector );
	}

	/**
	* ScaleData scale connection
	*/
	public void Scale(double x,double y)
	{
	// Each distinct point of the connection is scaled once, even when it is listed several times.
	if (x<=0 || y<=0 ) {
		PlotGraph.SetError("poly"+" Error, Scale value not valid (negative or zero)" );
    		return;
	}
		
	String vnp="";
	Enumeration PEnum = m_VectorSet.elements();
	Vector vector = new Vector();
	
	while( PEnum.hasMoreElements()) {
		vnp = (String)PEnum.nextElement();
		if ( vector.contains(vnp)==false) {
			vector.addElement(vnp);
			((QnPoliPoint)m_thepoli.m_HPoints.get(vnp)).Scale(x,y);
		}
	}
	}


	
	/**
	 * Removes every name that is no longer in m_HPoints. The enumeration restarts after each
	 * removal, so repeated copies of a name also go.
	 */
	public void Update() {
	Enumeration PEnum = m_VectorSet.elements();
	String vp="";
	
	while( PEnum.hasMoreElements()) {
		vp = (String)PEnum.nextElement();
		if ( m_thepoli.m_HPoints.containsKey(vp) == false) {
			m_VectorSet.removeElement(vp);
			PEnum = m_VectorSet.elements();
		}
	}
	}

	/**
	 * Widths of 1 or less give a plain line. Wider lines become a filled quadrilateral whose
	 * corners are offset by half the width at right angles to the segment; integer division makes
	 * width 3 offset by 1 pixel on each side.
	 */
	private void DrawLine(Graphics g,int x1,int y1,int x2,int y2,int ancho) {
    	   if (ancho<=1) g.drawLine(x1,y1,x2,y2);
    	   else {
    		double DX=x2-x1;
    		double DY=y2-y1;
    		double VX=0;
    		double VY=0;
    		double ang1=Math.atan(DY/DX);
    		double VXX= ancho/2*Math.cos(ang1);
    		double VYY= ancho/2*Math.sin(ang1);

    		int ix1=(int)(x1+VYY);
    		int ix2=(int)(x2+VYY);
    		int ix3=(int)(x2-VYY);
    		int ix4=(int)(x1-VYY);

    		int iy1=(int)(y1-VXX);
    		int iy2=(int)(y2-VXX);
    		int iy3=(int)(y2+VXX);
    		int iy4=(int)(y1+VXX);

                int[] xpoints = new int[5];
                int[] ypoints = new int[5];

                xpoints[0]=ix1;
                xpoints[1]=ix2;
                xpoints[2]=ix3;
                xpoints[3]=ix4;
                xpoints[4]=ix1;

                ypoints[0]=iy1;
                ypoints[1]=iy2;
                ypoints[2]=iy3;
                ypoints[3]=iy4;
                ypoints[4]=iy1;

                g.fillPolygon(xpoints, ypoints, 5);
    	   }
	}
	
	/**
	* Get the connection width
	*/
	public int GetWide()
	{
		return(m_wide);
	}
        

/**********************************************************/

public QnConnection CopyConnection(String name)
 {
        // Copies the settings and duplicates each listed point as "<name>.<point>" at the same
        // coordinates, so copying A and B as "c2" yields c2.A and c2.B. The copy's point list uses
        // these new names.
        name=PlotGraph.RMacros(name);
        QnConnection poline=new QnConnection(m_thepoli);
        poline.m_cicle=m_cicle;
        poline.m_close=m_close;
        poline.m_color=m_color;
        poline.m_xormode=m_xormode;
        poline.m_color2=m_color2;
        poline.m_connected_points=m_connected_points;
        poline.m_cp_name=m_cp_name;
        poline.m_length=m_length;
        poline.m_img_pattern=m_img_pattern;
       poline.m_image= new String(m_image);
       // The image is rebuilt from the file name and size only when the original actually has one.
       if((m_img!=null)&&(m_image.length()!=0))
         poline.m_img=new ShapeImage(m_image,
                             0.0,
                             0.0,
                             m_img.GetW(),
                             m_img.GetH(),
                             null);
        poline.m_index_point_ima=m_index_point_ima;
        poline.m_type=new String(m_type);
        poline.m_visible=m_visible;
        poline.m_wide=m_wide;


        String newpoline=name,nombre;
        for(int k=0;k<m_VectorSet.size();k++)
        {
         nombre=(String)m_VectorSet.elementAt(k);
         QnPoliPoint PP=(QnPoliPoint)m_HPoints.get(nombre);
         nombre=name+"."+nombre;
         if( poline.m_VectorSet.contains(nombre)==false)
          // insert the copied point only if the new connection does not hold it yet
          m_HPoints.put(nombre,new QnPoliPoint(this.m_thepoli,nombre, PP.GetX(),PP.GetY()));
          poline.m_VectorSet.addElement(nombre);
        }
        return poline;

 }
 /**********************************************************/
public void  UnSetImage()
{
  m_image="";
  m_img=null;
}
 /**********************************************************/
public void SetSecClose(boolean m)
{
 this.m_close=m;
}
 /**********************************************************/
public void DisconnectPoint(String name)
{
        // Removes every occurrence of each listed name; a name that is not in the connection is
        // passed over without an error.
        name=PlotGraph.RMacros(name);
        String point;
        StringTokenizer STpoints = new StringTokenizer(name," ");
        String numerico="";
         while (STpoints.hasMoreTokens())
          {
           point=STpoints.nextToken();
           while(m_VectorSet.contains(point))
           m_VectorSet.removeElement(point);

         }
}
 /**********************************************************/
public void  ImageOnPoint(String name)
{
         // Moves the image to the first occurrence of the name. Without an image, only the index
         // is reset.
         name=PlotGraph.RMacros(name);
        if( m_img==null)
        {
         m_index_point_ima=0;
         return;
        }


        if(m_VectorSet.contains(name))
         m_index_point_ima=m_VectorSet.indexOf(name);
       else
        PlotGraph.SetError("poly"+" "+"command error,Point was not found:"+name);
}
/**********************************************************/
 public void SetColor(Color col)
{
this.m_color=col;
}
/**********************************************************/
 public Color GetColor()
{
return this.m_color;
}
/**********************************************************/
public void SetVisible(boolean m)
{

this.m_visible=m;
}
/*******************************************************/
public int GetCicle()
{
return this.m_cicle;
}
/**********************************************************/
private void PaintConnectionMulTiple(Graphics g)
{

  // Draws a line from every existing connected point to every existing connected point, including
  // itself. n points give n² lines, so every pair is drawn twice.
  String nombrepoint="";
  String out="";
  int Nx=0;
  int Ny=0;
  int startx=0;
  int starty=0;
  Enumeration Vvales=GetConnectedPoints();
  if(Vvales.hasMoreElements()==false)
     return;
  g.setColor(GetColor());
  int grosorline=GetWide();
  int nx=0;
  int ny=0;
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        QnPoliPoint point_src=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        Enumeration enuma=GetConnectedPoints();
        nx=PlotGraph.GetDx(point_src.GetX());
        ny=PlotGraph.GetDy(point_src.GetY());
        while(enuma.hasMoreElements())
        {
         nombrepoint=(String)enuma.nextElement();
         if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
         QnPoliPoint point_dest=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
         DrawLine(g,nx,ny,PlotGraph.GetDx(point_dest.GetX()),PlotGraph.GetDy(point_dest.GetY()),grosorline);
        }
  }
}
/**********************************************************/
private  void PaintConnectionPol(Graphics g)
{
  // Fills the polygon through the existing points; fewer than two points draw nothing. A closed
  // connection also gets a black outline.
  String nombrepoint="";
  String out="";
  double x=0.0;
  double y=0.0;
  int Nx=0;
  int Ny=0;
  int i=0;
  int insert=0;
  Enumeration Vvales=GetConnectedPoints();
  g.setColor(GetColor());
  if(Vvales.hasMoreElements()==false)
     return;
  Vector myx=new Vector();
  Vector myy=new Vector();
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        QnPoliPoint point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        x=point.GetX();
        y=point.GetY();
        Nx=PlotGraph.GetDx(x);
        Ny=PlotGraph.GetDy(y);
        myx.addElement(new Integer(Nx));
        myy.addElement(new Integer(Ny));
  }
  if(myx.size()<2) return;
  int pointsx[]=new int[myx.size()];
  int pointsy[]=new int[myy.size()];
  for(i=0;i<pointsx.length;i++)
  {
   pointsx[i]=((Integer)myx.elementAt(i)).intValue();
   pointsy[i]=((Integer)myy.elementAt(i)).intValue();

  }
  g.fillPolygon(pointsx,pointsy,pointsx.length);
  if(this.m_close==true)
  {
    g.setColor(Color.black);
    g.drawPolygon(pointsx,pointsy,pointsx.length);
  }
}
/**********************************************************/
private  void PaintConnectionMultiPol(Graphics g)
{
  // Like "pol", but fills in XOR mode against the second color, so overlapping fills invert each
  // other.
  String nombrepoint="";
  String out="";
  double x=0.0;
  double y=0.0;
  int Nx=0;
  int Ny=0;
  int i=0;
  int insert=0;
  Enumeration Vvales=GetConnectedPoints();
  g.setColor(GetColor());
  if(Vvales.hasMoreElements()==false)
     return;
  Vector myx=new Vector();
  Vector myy=new Vector();
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        QnPoliPoint point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        x=point.GetX();
        y=point.GetY();
        Nx=PlotGraph.GetDx(x);
        Ny=PlotGraph.GetDy(y);
        myx.addElement(new Integer(Nx));
        myy.addElement(new Integer(Ny));
  }
  if(myx.size()<2) return;
  int pointsx[]=new int[myx.size()];
  int pointsy[]=new int[myy.size()];
  for(i=0;i<pointsx.length;i++)
  {
   pointsx[i]=((Integer)myx.elementAt(i)).intValue();
   pointsy[i]=((Integer)myy.elementAt(i)).intValue();

  }
  g.setXORMode(this.m_color2);
  g.fillPolygon(pointsx,pointsy,pointsx.length);
  if(this.m_close==true)
  {
    g.setColor(Color.black);
    g.drawPolygon(pointsx,pointsy,pointsx.length);
  }
  g.setPaintMode();
}
/**********************************************************/
/**********************************************************/
private  void PaintConnectionSYNCnd(Graphics g)
{
  // Draws the star from the first point and then a closing segment. In this mode the closing
  // segment starts from the second point, not the first.
  PaintConnectionSyn(g);
  PaintConnectionSec( g,true);


}
//--------------------------------------------------------------------------------//
public  String toString()
{
  String cad="";
  // The listing names only points that still exist, each followed by ", ", and the last two
  // characters are cut.
  String out=" type="+m_type+"  visible="+m_visible+"  Wide="+m_wide+", Connected Points:";
  String var;
  for(int i=0;i<this.m_VectorSet.size();i++)
  {
    var=(String)m_VectorSet.elementAt(i);
    if(m_thepoli.IsPoint(var))
    {
      QnPoliPoint point=m_thepoli.GetPoint(var);
      out+=point.GetName()+", ";
    }
  }
  return out.substring(0,out.length()-2);
}
/**********************************************************/
  public void Locate(String PID,double deltax,double deltay)
{
  // The second and third arguments are the target coordinates of PID, and GetDeltaX and GetDeltaY
  // turn them into the shift. Each distinct point of the connection moves once.
  String cad="";
  String var="";
  if(this.m_VectorSet.size()==0)//No points in connection
  {
         PlotGraph.SetError("poly"+" Error, No points in connection:"+QnPoli.this.GetName());
         return;
  }
   PID=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(PID.trim()));
   if(m_VectorSet.contains(PID)==false)
   {
    PlotGraph.SetError("poly"+" Error, The connection has not the point :"+PID);
    return;
   }
   QnPoliPoint var_=(QnPoliPoint)m_HPoints.get(PID);
   double deltaofx=var_.GetDeltaX(deltax);
   double deltaofy=var_.GetDeltaY(deltay);
   cad="";
   Enumeration enuma=m_VectorSet.elements();
   Vector ids=new Vector();
   while(enuma.hasMoreElements())
   {
    cad=(String)enuma.nextElement();
    if(ids.contains(cad)==false)
    {
       ids.addElement(cad);
       ((QnPoliPoint)m_HPoints.get(cad)).Displacement(deltaofx,deltaofy);
    }
   }
}
/**********************************************************/
private void PaintConnectionCICCnd(Graphics g)
{
  // Draws lines from an anchor to the following points, and every m_cicle-th point becomes the new
  // anchor without a line. With cicle 3 and points A to F, the lines are A-B, A-C, D-E and D-F.
  String nombrepoint="";
  String out="";
  double x=0.0;
  double y=0.0;
  double secox=0.0;
  double secoy=0.0;
  int Nx=0;
  int Ny=0;
  int Nsecox=0;
  int Nsecoy=0;
  int ix=0;
  int iy=0;
  Enumeration Vvales=GetConnectedPoints();
  g.setColor(GetColor());
  if(Vvales.hasMoreElements()==false)
     return;
  nombrepoint=(String)Vvales.nextElement();
  QnPoliPoint point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
  x=point.GetX();
  y=point.GetY();
  ix=PlotGraph.GetDx(x);
  iy=PlotGraph.GetDy(y);
  int grosorline=GetWide();
  int bandera=1;
  int many=GetCicle();
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        if((bandera%many)==0){x=point.GetX();y=point.GetY();ix=PlotGraph.GetDx(x);iy=PlotGraph.GetDy(y);bandera=1;continue;}
        bandera++;x=point.GetX();y=point.GetY();
        DrawLine(g,ix,iy,PlotGraph.GetDx(x),PlotGraph.GetDy(y),grosorline);
   }
}
/**********************************************************/
private void PaintConnectionCICCCnd(Graphics g)
{
  // Works like "cic" but also joins consecutive points after the anchor, so with cicle 3 the
  // points A, B, C give A-B, A-C and B-C: a fan of triangles.
  String nombrepoint="";
  String out="";
  double x=0.0;
  double y=0.0;
  double secox=0.0;
  double secoy=0.0;
  int Nx=0;
  int Ny=0;
  int Nsecox=0;
  int Nsecoy=0;
  int ix=0;
  int iy=0;
  int X=0;
  int Y=0;
  Enumeration Vvales=GetConnectedPoints();
  g.setColor(GetColor());
  if(Vvales.hasMoreElements()==false)
     return;
  nombrepoint=(String)Vvales.nextElement();
  QnPoliPoint point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
  x=point.GetX();
  y=point.GetY();
  ix=PlotGraph.GetDx(x);
  iy=PlotGraph.GetDy(y);
  int grosorline=GetWide();
  int bandera=1;
  int many=GetCicle();
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        if((bandera%many)==0){x=point.GetX();y=point.GetY();ix=PlotGraph.GetDx(x);iy=PlotGraph.GetDy(y);bandera=1;continue;}
        bandera++;if(bandera>2){ X=PlotGraph.GetDx(secox);Y=PlotGraph.GetDy(secoy);}
        secox=point.GetX();secoy=point.GetY();
        Nsecox=PlotGraph.GetDx(secox);
        Nsecoy=PlotGraph.GetDy(secoy);
        DrawLine(g,ix,iy,Nsecox,Nsecoy,grosorline);
        if(bandera>2){DrawLine(g,X,Y,Nsecox,Nsecoy,grosorline);}
    }
}
//--------------------------------------------------------------------------------//
public String GetType(){
return m_type;}
//--------------------------------------------------------------------------------//
private void PaintConnectionUniBezier(Graphics g,boolean fill)
{
  // Uses only the first four points. The curve runs from the second point to the third, with the
  // first and the fourth as control points, the same order "setbpoints" takes, sampled 100 times.
  if(m_VectorSet.size()<4) return;
  int EstimatePoints=100;
  String point1Id,point2Id,point3Id,point4Id;
  point1Id=(String) m_VectorSet.elementAt(0);
  point2Id=(String) m_VectorSet.elementAt(1);
  point3Id=(String) m_VectorSet.elementAt(2);
  point4Id=(String) m_VectorSet.elementAt(3);
        QnPoliPoint point1=QnPoli.this.GetPoint(point1Id), point2 =QnPoli.this.GetPoint(point2Id),
                    point3 =QnPoli.this.GetPoint(point3Id), point4 =QnPoli.this.GetPoint(point4Id);
  if(point1== null || point2 == null ||point3 == null ||point4 == null)
        return;
Point ctrl1,ctrl2,endpoint,beginpoint;
//ReLocate point for fit in screen segment
ctrl1=new Point(PlotGraph.GetDx(point2.GetX()),PlotGraph.GetDy(point2.GetY()));
ctrl2=new Point(PlotGraph.GetDx(point3.GetX()),PlotGraph.GetDy(point3.GetY()));
beginpoint=new Point(PlotGraph.GetDx(point1.GetX()),PlotGraph.GetDy(point1.GetY()));
endpoint=new Point(PlotGraph.GetDx(point4.GetX()),PlotGraph.GetDy(point4.GetY()));
//------------------------------------
int cx = 3 * (beginpoint.x - ctrl1.x);
int bx = 3 * (endpoint.x - beginpoint.x) - cx;
int ax = ctrl2.x - ctrl1.x - cx - bx;
int cy = 3 * (beginpoint.y - ctrl1.y);
int by = 3 * (endpoint.y - beginpoint.y) - cy;
int ay = ctrl2.y - ctrl1.y - cy - by;
        g.setColor(GetColor());
        int grosorline=GetWide();
        double increm=((double)1/(double)EstimatePoints),x=0.0,y=0.0,oldx=0,oldy=0;
        int Nx=0,Ny=0,oldX=0,oldY=0;
        x=ax*Math.pow(oldx, 3)+ bx*Math.pow(oldx, 2) + cx*Math.pow(oldx, 1) + ctrl1.x;
        y=ay*Math.pow(oldx, 3)+ by*Math.pow(oldx, 2) + cy*Math.pow(oldx, 1) + ctrl1.y;
        oldX=(int)x;oldY=(int)y;
  String cad="";
int many=10,bandera=many;
Vector myx=new Vector();
Vector myy=new Vector();
  for(double i=increm;i<=1;i+=increm)
  {
        x=ax*Math.pow(i, 3)+ bx*Math.pow(i, 2) + cx*Math.pow(i, 1) + ctrl1.x;
        y=ay*Math.pow(i, 3)+ by*Math.pow(i, 2) + cy*Math.pow(i, 1) + ctrl1.y;
        Nx=(int)(x);Ny=(int)(y);
        if(fill==false)
                DrawLine(g,oldX,oldY,Nx,Ny,grosorline);
    else
    {
      myx.addElement(new Integer(oldX));
      myy.addElement(new Integer(oldY));
    }
        // While a trace is armed, every 10th sample adds a click label, with coordinates when
        // requested. Both flags are cleared after this paint, so the trace happens once.
        if(this.m_trace_beziercoor||this.m_trace_bezier )
        {
        if((bandera%many)==0)
        {
        if(this.m_trace_beziercoor)
        {
         cad="("+PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(oldX))+","+PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(oldY))+")";
        }
        PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(oldX),PlotGraph.GetLy(oldY),cad,PlotGraph.m_label_color,3,false));
        bandera=1;
        }
        else bandera++;
        }
        oldX=Nx;oldY=Ny;
  }
  this.m_trace_bezier=false;
  this.m_trace_beziercoor=false;
  // The control arms join the start to the first control point and the end to the second control
  // point.
  if(this.m_beziercontrol==true)
  {
    DrawLine(g,ctrl1.x,ctrl1.y,beginpoint.x,beginpoint.y,grosorline);
    DrawLine(g,endpoint.x,endpoint.y,ctrl2.x,ctrl2.y,grosorline);
  }
  // With fill, the samples collected above form the polygon that is filled, with a black outline
  // when the connection is closed.
  if(myx.size()<2) return;
  int pointsx[]=new int[myx.size()];
  int pointsy[]=new int[myy.size()];
  for(int k=0;k<pointsx.length;k++)
  {
   pointsx[k]=((Integer)myx.elementAt(k)).intValue();
   pointsy[k]=((Integer)myy.elementAt(k)).intValue();
  }
  g.fillPolygon(pointsx,pointsy,pointsx.length);
  if(this.m_close==true)
  {
    g.setColor(Color.black);
    g.drawPolygon(pointsx,pointsy,pointsx.length);
  }
 }
 //----------------------------------------//
private void PaintConnectionMultiBezier(Graphics g,boolean fill)
{
// Draws one cubic segment around each interior point, from the midpoint of the previous edge to
// the midpoint of the next, with that point as both control points, in 200 steps. A closed
// connection also wraps around the ends.
if(m_VectorSet.size()<3) return;
double increm=0.005,x=0.0,y=0.0,oldx=0,oldy=0;
QnPoliPoint p0,p1,p2=null;
Enumeration wepoints=m_VectorSet.elements();
if(m_close==true)
{
    p0=QnPoli.this.GetPoint((String)m_VectorSet.lastElement());
    p1=QnPoli.this.GetPoint((String)wepoints.nextElement());
}
else
{
    p0=QnPoli.this.GetPoint((String)wepoints.nextElement());
    p1=QnPoli.this.GetPoint((String)wepoints.nextElement());
}
if(p0== null || p1 == null)
        return;
int grosorline=GetWide();
Point beginpoint=null,endpoint=null;
Point ctrl1=null,ctrl2=null;
double qmedx=0.0,qmedy=0.0;
 g.setColor(GetColor());
 boolean bandera=false;
 int Nx=0,Ny=0,oldX=0,oldY=0;
String cad="";
int many=30,comprueva=many;
Vector myx=new Vector();
Vector myy=new Vector();
 while(bandera==false)
 {
   if(wepoints.hasMoreElements())
                p2=QnPoli.this.GetPoint((String)wepoints.nextElement());
          else
         if(this.m_close==true)
                 {p2=QnPoli.this.GetPoint((String)m_VectorSet.firstElement());bandera=true;}
        else
                break;
   // A missing point stops painting at once, leaving the segments drawn so far.
   if(p2==null) return;
   qmedx=(p0.GetX()+p1.GetX())/2.0;
   qmedy=(p0.GetY()+p1.GetY())/2.0;
   ctrl1=new Point(PlotGraph.GetDx(qmedx),PlotGraph.GetDy(qmedy));
   qmedx=(p1.GetX()+p2.GetX())/2.0;
   qmedy=(p1.GetY()+p2.GetY())/2.0;
   ctrl2=new Point(PlotGraph.GetDx(qmedx),PlotGraph.GetDy(qmedy));
   endpoint =new Point(PlotGraph.GetDx(p1.GetX()),PlotGraph.GetDy(p1.GetY()));
   beginpoint=endpoint;
   int cx = 3 * (beginpoint.x - ctrl1.x);
   int bx = 3 * (beginpoint.x - endpoint.x) - cx;
   int ax = ctrl2.x - ctrl1.x - cx - bx;
   int cy = 3 * (beginpoint.y - ctrl1.y);
   int by = 3 * (beginpoint.y - endpoint.y) - cy;
   int ay = ctrl2.y - ctrl1.y - cy - by;
   x=ax*Math.pow(oldx, 3)+ bx*Math.pow(oldx, 2) + cx*Math.pow(oldx, 1) + ctrl1.x;
   y=ay*Math.pow(oldx, 3)+ by*Math.pow(oldx, 2) + cy*Math.pow(oldx, 1) + ctrl1.y;
   oldX=(int)x;
   oldY=(int)y;
                for(double i=increm;i<=1;i+=increm)
                {
                 x=ax*Math.pow(i, 3)+ bx*Math.pow(i, 2) + cx*Math.pow(i, 1) + ctrl1.x;
                 y=ay*Math.pow(i, 3)+ by*Math.pow(i, 2) + cy*Math.pow(i, 1) + ctrl1.y;
                 Nx=(int)x;
                 Ny=(int)y;
                 if(fill==false)
                        DrawLine(g,oldX,oldY,Nx,Ny,grosorline);
                 else
                 {
                        myx.addElement(new Integer(oldX));
                        myy.addElement(new Integer(oldY));
                 }
                 // While a trace is armed, every 30th sample adds a click label; the flags are
                 // cleared after the paint.
                 if(this.m_trace_beziercoor||this.m_trace_bezier )
                 {
                        if((comprueva%many)==0)
                        {
                        if(this.m_trace_beziercoor)
                        {
                         cad="("+PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(oldX))+","+PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(oldY))+")";
                        }

                        PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(oldX),PlotGraph.GetLy(oldY),cad,PlotGraph.m_label_color,3,false));
                        comprueva=1;}
                        else comprueva++;
                 }
                 oldX=Nx;oldY=Ny;
                }
                p0=p1;p1=p2;
            }
  this.m_trace_bezier=false;
  this.m_trace_beziercoor=false;
  if(myx.size()<2) return;
  int pointsx[]=new int[myx.size()];
  int pointsy[]=new int[myy.size()];
  for(int k=0;k<pointsx.length;k++)
  {
   pointsx[k]=((Integer)myx.elementAt(k)).intValue();
   pointsy[k]=((Integer)myy.elementAt(k)).intValue();
  }
  g.fillPolygon(pointsx,pointsy,pointsx.length);
  if(this.m_close==true)
  {
    g.setColor(Color.black);
    g.drawPolygon(pointsx,pointsy,pointsx.length);
  }
 }
/**********************************************************/
/********************************************************************************/

	  //m_cicle=1: linea continua
	  //m_cicle=2: puntos
	  //m_cicle=3: linea discontinua.

      public void SetConnectedPoints(String pointset)
      {
		 // Replaces the whole list. A blank argument is ignored, and an unknown name stops with an
		 // error, leaving the list filled only up to that name.
		 if(pointset.trim().length()==0) return;
		 this.m_VectorSet.removeAllElements();
		 StringTokenizer st=new StringTokenizer(pointset);
		 String point="";
		 while(st.hasMoreTokens())
		 {
		   point = st.nextToken();
		   if(IsPoint(point)==false)
		   {
			 PlotGraph.SetError("poly"+" error, point does not exist:"+point);
			 return;
           }
		   m_VectorSet.addElement(point);
        }
      }
	  //*************************
	  //*cerrar la seleccion
	  //*************************
	  public boolean GetSecClose() {return this.m_close;}
	  public QnPoli GetThePoli(){return this.m_thepoli;}

      /**
       * The same midpoint curve as "mbezier", filled in XOR mode against the second color when
       * paint is true. A closed connection also gets a black outline.
       */
      private void PaintConnectionPolMultiBezier(Graphics g,boolean paint)
      {
		  if(m_VectorSet.size()<3) return;
		  Enumeration e=this.m_VectorSet.elements();
		  QnPoliPoint ant=null;
          QnPoliPoint cur=null;
		  if(this.m_close)
          {
            ant=QnPoli.this.GetPoint((String)m_VectorSet.lastElement());
            String ptemp=(String)e.nextElement();
            cur= QnPoli.this.GetPoint(ptemp);
          }
		  else
          {
            ant=QnPoli.this.GetPoint((String)e.nextElement());
            cur= QnPoli.this.GetPoint((String)e.nextElement());
          }
		  if(ant==null || cur==null) return;
		  QnPoliPoint next=null;
		  double px1=0.0;
		  double py1=0.0;
		  double px2=0.0;
		  double py2=0.0;
		  boolean last_point=false;
          int tex_line_width=GetWide();
		  g.setColor(GetColor());
		  double inc=0.005;
		  int posi=30;
          String texto="";
		  int dx=0;
		  int dy=0;
		  Vector vx=new Vector();
		  Vector vy=new Vector();

		  while(last_point==false)
          {
		    if(e.hasMoreElements())
            {
			  String ptemp=(String)e.nextElement();
			  next= QnPoli.this.GetPoint(ptemp);
            }
		    else
            {
		      if(this.m_close)
              {
                String ptemp=(String)m_VectorSet.firstElement();
                next= QnPoli.this.GetPoint(ptemp);
                last_point=true;
              }
              else
               break;
            }

		    if(next==null)return;
            //hallar el punto al medio del ultimo de este y el siguiente
		    px1=(ant.GetX()+cur.GetX())/2.0;
		    py1=(ant.GetY()+cur.GetY())/2.0;
		    px2=(cur.GetX()+next.GetX())/2.0;
		    py2=(cur.GetY()+next.GetY())/2.0;
		    double t=0;
		    //estos apls son los dos puntos independientes y los hayamos
		    //con el punto intermedio
            Point p1=new Point(PlotGraph.GetDx(px1),PlotGraph.GetDy(py1));
		    Point p2=new Point(PlotGraph.GetDx(px2),PlotGraph.GetDy(py2));
 		    Point p3=new Point(PlotGraph.GetDx(cur.GetX()),PlotGraph.GetDy(cur.GetY()));
 		    Point p4=p3;   //both control points are the current point
            //f(x) = c3*x^3 + c2*x^2 + c1*x + c0
		    int c1x=3*(p3.x-p1.x);
		    int c2x=3*(p4.x-p3.x)-c1x;
		    int c3x=(p2.x-p1.x)-c1x-c2x;
		    int c1y=3*(p3.y-p1.y);
		    int c2y=3*(p4.y-p3.y)-c1y;
		    int c3y=(p2.y-p1.y)-c1y-c2y;
    	    int fi=0;
		    int fd=0;
		    t=0.0;
		    //medir este cachito
		    fi=(int)(c3x* Math.pow(t,3) + c2x* Math.pow(t,2)+ c1x* t + p1.x);
		    fd=(int)(c3y* Math.pow(t,3) + c2y* Math.pow(t,2)+ c1y* t + p1.y);
		    t=inc;
		    while(t<=1)
            {
		       dx=(int)(c3x* Math.pow(t,3) + c2x* Math.pow(t,2)+ c1x* t + p1.x);
		       dy=(int)(c3y* Math.pow(t,3) + c2y* Math.pow(t,2)+ c1y* t + p1.y);
		       if(!paint)
                  DrawLine(g,fi,fd,dx,dy,tex_line_width);
              else
               {
                 vx.addElement(new Integer(fi));
                 vy.addElement(new Integer(fd));
               } 
               if(this.m_trace_beziercoor || this.m_trace_bezier)
               {
                 // While a trace is armed, every 30th sample adds a click label.
                 if(posi%30==0)
                 {
                   texto="";
                   if(this.m_trace_beziercoor)
                     texto = "("+PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(fi))+","+PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(fd))+")";
                   PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(fi),PlotGraph.GetLy(fd),texto,PlotGraph.m_label_color,3,false));
                   posi=1;
                 }
                 else ++posi; 
               }
               fi=dx;
               fd=dy;
               t+=inc;
             }
		     ant=cur;
		     cur=next;
          }
	      m_trace_bezier=false;
	      m_trace_beziercoor=false;

		 if(vx.size()<2)return;

         int[] ax = new int[vx.size()];
         int[] ay = new int[vy.size()];
		 for(int av=0;av<ax.length;++av)
          { ax[av]=((Integer)vx.elementAt(av)).intValue();
            ay[av]=((Integer)vy.elementAt(av)).intValue();
          }

		 g.setXORMode(this.m_color2);
		 g.fillPolygon(ax,ay,ax.length);
		 g.setPaintMode();
         
		 if(this.m_close)
         {
          g.setColor(Color.black);
          g.drawPolygon(ax,ay,ax.length);
         }
      }


	  public void AddConnectedPoints(String pointset)
      {
		 // Appends the names in order after expanding macros. Duplicates are allowed, and the
		 // first unknown name stops the append, keeping the names already added.
		 pointset=PlotGraph.RMacros(pointset);
		 StringTokenizer st=new StringTokenizer(pointset);
		 String point="";
		 while(st.hasMoreTokens())
         {
		   point = st.nextToken();
		   if(IsPoint(point)==false)
           {
			 PlotGraph.SetError("poly"+" error, point does not exist:"+point);
			 return;
           }
		   m_VectorSet.addElement(point);
        } 

      }

	  public void AddConnectedSecPoints(String base,int ini,int fin)
      {
         // Both bounds are made positive, and "from" must be less than "to". Base "p" with 2 and 4
         // appends p2, p3 and p4; a missing point stops the append after the earlier ones were
         // added.
         base=PlotGraph.RMacros(base);
		 int posi=Math.abs(ini);
		 int posf=Math.abs(fin);
		 if(posi>=posf)
         {
		   PlotGraph.SetError("poly"+" error, connect sub secuence. The last element must be greather than the first one");
		   return;
         }
		 String point="";
		 for(int ca=posi;ca<=posf;ca++)
         {
		  point=base+ca;
		  if(IsPoint(point)==false)
          {
		    PlotGraph.SetError("poly"+" error, connect sub secuence: point does not exist:"+point);
		    return;
          }
		  this.m_VectorSet.addElement(point);
	     }
      }

	  /**
	   * Returns a live enumeration of the names, in order and with repeats.
	   */
	  public Enumeration GetConnectedPoints() {return m_VectorSet.elements();}
	  private void PaintConnectionInverted(Graphics g)
      {
        // Uses only the first two points. It paints an XOR rectangle between them, or an XOR oval
        // when the connection is closed, plus a black outline of the same shape.
        if(m_VectorSet.size() < 2)   //No paintable
          return;

        if(!QnPoli.this.IsPoint((String)m_VectorSet.elementAt(0)))
          return;
        if(!QnPoli.this.IsPoint((String)m_VectorSet.elementAt(1)))
          return;

        QnPoliPoint pa=QnPoli.this.GetPoint((String)m_VectorSet.elementAt(0));
        QnPoliPoint pb=QnPoli.this.GetPoint((String)m_VectorSet.elementAt(1));

        int dx1= PlotGraph.GetDx(pa.GetX());
		int dy1= PlotGraph.GetDy(pa.GetY());
		int dx2= PlotGraph.GetDx(pb.GetX());
		int dy2= PlotGraph.GetDy(pb.GetY());
        PaintXORRec(g,dx1,dy1,dx2,dy2,GetColor(),GetColor2(),this.m_close);
        g.setColor(Color.black);
        if(dx1>dx2){int temp1=dx1;int temp2=dy1;
           			dx1=dx2; dy1=dy2;
                    dx2=temp1;dy2=temp2;
                   }
        if(dy1>dy2){int temp=dy1;
                    dy1=dy2; dy2=temp;
                   }
        int dx=dx2-dx1;
        int dy=dy2-dy1;
        if(this.m_close)
          g.drawOval(dx1,dy1,dx,dy);                         //Siempre horizontal paralelas a ejes de coor.
        else
          g.drawRect(dx1,dy1,dx,dy);                         //Siempre horizontal paralelas a ejes de coor.

      }


	  public boolean GetVisible() {return this.m_visible;}


      //Get the points that make up the whiplash(connections) and draw them
      public void PaintTheConnection(Graphics g)
     {
		// An empty connection paints nothing, not even its image or names.
		if(m_VectorSet.size()==0) return;
		if(GetVisible()==true)
        {
          String secnid=GetType();
          // XOR mode is set before the type painter runs and is turned off again after it.
          if(GetXORMode()==true)
            g.setXORMode(GetColor2());
          if(secnid.equalsIgnoreCase("sec")==true)
          {
           PaintConnectionSec(g);
          }
          else if(secnid.equalsIgnoreCase("syn")==true)
          {
           PaintConnectionSyn(g);
          }
          else if(secnid.equalsIgnoreCase("sync")==true)
          {
           PaintConnectionSYNCnd(g);
          }
          else if(secnid.equalsIgnoreCase("pol")==true)
          {
           PaintConnectionPol(g);
          }
          else if(secnid.equalsIgnoreCase("cic")==true)
          {
           PaintConnectionCICCnd(g);
          }
          else if(secnid.equalsIgnoreCase("cicc")==true)
          {
           PaintConnectionCICCCnd(g);
          }

          else if(secnid.equalsIgnoreCase("bezier")==true)
          {
           PaintConnectionUniBezier(g,false);
          }
          else if(secnid.equalsIgnoreCase("mbezier")==true)
          {
           PaintConnectionMultiBezier(g,false);
          }
          else if(secnid.equalsIgnoreCase("pbezier")==true)
          {
           PaintConnectionUniBezier(g,true);
          }
          else if(secnid.equalsIgnoreCase("pmbezier")==true)
          {
           PaintConnectionMultiBezier(g,true);
          }
          else if(secnid.equalsIgnoreCase("pmbezieri")==true)
          {
           PaintConnectionPolMultiBezier(g,true);
          }
          else if(secnid.equalsIgnoreCase("poli")==true)
          {
           PaintConnectionMultiPol(g);
          }
          else if(secnid.equalsIgnoreCase("multiple")==true)
          {
           PaintConnectionMulTiple(g);
          }
          else if(secnid.equalsIgnoreCase("gradient")==true)
          {
           PaintConnectionGradient(g);
          }
          else if(secnid.equalsIgnoreCase("inverted")==true)
          {
           PaintConnectionInverted(g);
          }
          else if(secnid.equalsIgnoreCase("dotted")==true)
          {
           PaintConnectionDotted(g);
          }
          else if(secnid.equalsIgnoreCase("dottedcic")==true)
          {
           PaintConnectionDottedCICCnd(g);
          }
          else if(secnid.equalsIgnoreCase("pattern")==true)
          {
           PaintConnectionPattern(g);
          }
          // Paint mode is restored after any type, including the types that set XOR themselves.
          g.setPaintMode();
        }

		// The image and the point names below are drawn even when the connection is hidden.
		if(this.m_img!=null)
         {
		     // The image index wraps to the first point when past the end; a negative index
		     // becomes the last point, matching the backward wrap.
		     if(this.m_index_point_ima>=m_VectorSet.size())
              this.m_index_point_ima=0;
             if(this.m_index_point_ima<0)
              this.m_index_point_ima=m_VectorSet.size()-1;
             String ptemp=(String)this.m_VectorSet.elementAt(this.m_index_point_ima);
             // The image is drawn only when its point still exists in the poli.
             if(m_HPoints.containsKey(ptemp))
             {
               QnPoliPoint p= (QnPoliPoint)m_HPoints.get(ptemp);
               double x=p.GetX();
               double y=p.GetY();
               x=x-(m_img.GetW()/2.0);
               y=y+(m_img.GetH()/2.0);
               //siempre al punto zero
               this.m_img.SetCoor(x,y);
               this.m_img.PaintShape(g);
             }
          }

      
        // Names are drawn at the points' device positions with no offset, in whatever color the
        // painter left set.
        if(GetVisiblePointNames()==true)
        {
         Enumeration e=this.m_VectorSet.elements();
         String ptemp="";
         while(e.hasMoreElements())
          {
           ptemp=(String)e.nextElement();
           QnPoliPoint p=QnPoli.this.GetPoint(ptemp);
           if(p==null) continue;
            String name=p.GetName();
            double nxr=p.GetX();
            double nyr=p.GetY();
            int depx=PlotGraph.GetDx(nxr);
            int depy=PlotGraph.GetDy(nyr);
            g.drawString(name,depx,depy);
          }
        }


	 }

     //Returns the length of the connection
	 protected double GetDistanceConnection()
     {
	   // Sums the segment lengths between consecutive existing points and skips names that are
	   // gone; the closing segment is not counted. (0,0), (3,4), (3,0) give 5 + 4 = 9.
	   double total=0;
	   if(m_VectorSet.size()<2) return total;

	   String ptemp="";
	   QnPoliPoint p=null;
	   Object obj=null;
	   double x=0.0;
	   double y=0.0;
	   double oldx=0.0;
	   double oldy=0.0;
	   Enumeration e=this.m_VectorSet.elements();
	   int cpoint=0;
	   while(e.hasMoreElements())
       {
		 ptemp=(String)e.nextElement();
		 if(this.GetThePoli().IsPoint(ptemp)==false)continue;
		   ++cpoint;
		   p=this.GetThePoli().GetPoint(ptemp);
		   if(cpoint==1)
           {
			 oldx=p.GetX();
			 oldy=p.GetY();
           }
		   else
           {
			 x=p.GetX();
			 y=p.GetY();
		     total=total+Math.sqrt((x-oldx)*(x-oldx)+(y-oldy)*(y-oldy));
			 oldx=x;
			 oldy=y;
           }
       }
      return total;
     }

	  public void SetVisiblePointNames(boolean cp_name) {this.m_cp_name=cp_name;}
	  public String GetImgPoint()
       {
         // Returns null without an image, and wraps an out-of-range index to 0 before reading the
         // name.
         if(m_img==null)return null;
		 if(this.m_index_point_ima>=m_VectorSet.size() || m_index_point_ima<0)
             this.m_index_point_ima=0;
         return (String)m_VectorSet.elementAt(this.m_index_point_ima);
       }

	  public void SetLength(int length)
       {
         // Stored as a positive value, with 0 turned into 1 so the division in
         // PaintConnectionDotted always has a non-zero divisor.
         this.m_length=Math.abs(length);
         if(m_length==0) m_length=1;
       }

	  public boolean GetVisiblePointNames() {return this.m_cp_name;}
	  
      public int DisconnectPointSecuence(String base)
      {
          // Removes every name that starts with the expanded prefix, restarting the scan after
          // each removal, and returns how many were removed.
          base=PlotGraph.RMacros(base);
	      Enumeration e=m_VectorSet.elements();
	      String ptemp="";
	      int cpoints=0;
	      while(e.hasMoreElements())
          {
		   ptemp=(String)e.nextElement();
		   if(ptemp.startsWith(base)==true)
           {
            m_VectorSet.removeElement(ptemp);
	        e=m_VectorSet.elements();
            ++cpoints;
           }   
          }
       return cpoints;
      } 
	  //*************************
	  //* Dibujar linea secuencial *
      //**************************
	  private void PaintConnectionSec(Graphics g)
      {
		 // Plain polyline mode: the closing segment, when enabled, joins the last point to the
		 // first.
		 PaintConnectionSec(g,false);
	  }	


	  private void PaintConnectionSec(Graphics g,boolean cerrar)
      {
	 	// Draws a polyline through the existing points in list order and skips names that are
	 	// gone. cerrar marks the call made from "sync" mode.
	 	Enumeration e;
	     String act_pt="";
	     double px1=0.0;
	     double py1=0.0;
	     double px2=0.0;
	     double py2=0.0;
	 	 int doox1=0;
	 	 int dooy1=0;
	     int doox2=0;
	     int dooy2=0;
		 e=this.GetConnectedPoints();
		 if(e.hasMoreElements()==false) return;
		 act_pt=(String)e.nextElement();
		 QnPoliPoint p=(QnPoliPoint)m_thepoli.m_HPoints.get(act_pt);
		 px1=p.GetX();
		 py1=p.GetY();
		 doox1=PlotGraph.GetDx(px1); //obtener coordenadas de punto que no se repitan
		 dooy1=PlotGraph.GetDy(py1);
		 //a partir del primer punto de la conexcion intentarlo pintar poner q esta conectado.
         int doox0=doox1;    //primer punto, para cerrar
         int dooy0=dooy1;
         g.setColor(GetColor());
		 int tex_line_width=GetWide();
		 while(e.hasMoreElements())
         {
  		   act_pt=(String)e.nextElement();
  		   if(this.m_thepoli.m_HPoints.containsKey(act_pt)==false) continue; //Este punto no existe Q no se siga paintando con el.
		   QnPoliPoint pant=(QnPoliPoint)m_thepoli.m_HPoints.get(act_pt);
		   px2=pant.GetX();
		   py2=pant.GetY();
		   doox2= PlotGraph.GetDx(px2);
		   dooy2= PlotGraph.GetDy(py2);
		   DrawLine(g,doox1,dooy1,doox2,dooy2,tex_line_width);
           doox1=doox2;
           dooy1=dooy2;
         }
           // In sync mode the closing segment starts from the second point rather than the first,
           // because the first point is the center of the star.
           if(cerrar==false)
           {
            if(this.GetSecClose()==true)
              DrawLine(g,doox0,dooy0,doox2,dooy2,tex_line_width);
           } 
           else
           {
            if(this.m_VectorSet.size()<2)return;
       	 	int doox=0;
	 	    int dooy=0;
            p=(QnPoliPoint)m_thepoli.m_HPoints.get((String)this.m_VectorSet.elementAt(1));
		    doox=PlotGraph.GetDx(p.GetX());
		    dooy=PlotGraph.GetDy(p.GetY());
 		    if(this.GetSecClose()==true) DrawLine(g,doox,dooy,doox2,dooy2,tex_line_width);
           } 

      }

      public void Traslate(double dx,double dy)
      {
   	   String ptemp="";
  	   if(m_VectorSet.size()==0)
        {
         PlotGraph.SetError("poly"+" Error, No points in connection:"+QnPoli.this.GetName());
		 return;
        }
  	   Enumeration e=this.m_VectorSet.elements();
       Vector pre_point_set = new Vector();
	   while(e.hasMoreElements())
        { 
	     ptemp=(String)e.nextElement();
         if(!pre_point_set.contains(ptemp))
         {
           pre_point_set.addElement(ptemp);
	       QnPoliPoint p=(QnPoliPoint)m_HPoints.get(ptemp);
	       p.Displacement(dx,dy);
         }

     	}
      }
	  public int GetLength()
        {
         return this.m_length;
        }



      /**
       * Uses only the first two points. It tiles the pattern image into the box between them, with
       * tiles GetWide by GetLength pixels, and draws a black border. A closed connection gives the
       * tiles its main color as background. The image is loaded again on every paint.
       */
      private void PaintConnectionPattern(Graphics g)
      {
          if(this.m_img_pattern.length() == 0)  //No pattern given
            return;

        if(m_VectorSet.size() < 2)   //No paintable
          return;
        if(!QnPoli.this.IsPoint((String)m_VectorSet.elementAt(0)))
          return;
        if(!QnPoli.this.IsPoint((String)m_VectorSet.elementAt(1)))
          return;
        QnPoliPoint pa=QnPoli.this.GetPoint((String)m_VectorSet.elementAt(0));
        QnPoliPoint pb=QnPoli.this.GetPoint((String)m_VectorSet.elementAt(1));
        int dx1= PlotGraph.GetDx(pa.GetX());
		int dy1= PlotGraph.GetDy(pa.GetY());
		int dx2= PlotGraph.GetDx(pb.GetX());
		int dy2= PlotGraph.GetDy(pb.GetY());

        QnCustomWindow.QnImage img=new QnCustomWindow.QnImage(m_img_pattern);    //Load the image

        if(!img.IsGood())
          return;

        if(this.m_close)
          QnPoli.PaintImagePattern(g,dx1,dy1,dx2,dy2,img,GetWide(),this.GetLength(),GetColor());   //Paint the image
        else
          QnPoli.PaintImagePattern(g,dx1,dy1,dx2,dy2,img,GetWide(),this.GetLength(),null);   //Paint the image

        if(dx1>dx2){int temp1=dx1;int temp2=dy1;
           			dx1=dx2; dy1=dy2;
                    dx2=temp1;dy2=temp2;
                   }
        if(dy1>dy2){int temp=dy1;
                    dy1=dy2; dy2=temp;
                   }
        int dx=dx2-dx1;
        int dy=dy2-dy1;
        g.setColor(Color.black);
        g.drawRect(dx1,dy1,dx,dy);                         //Siempre horizontal paralelas a ejes de coor.


      }

      /**
       * Counts list entries, including repeated names.
       */
      public int GetConnCountPoints() {return this.m_VectorSet.size();}
	  public void SetBezierControlVisible(boolean con){this.m_beziercontrol=con;}

	  public void SetColor2(Color col){this.m_color2=col;}


	  public void TraceConnection(boolean coor,String points)
      {
	     // For "bezier" and "mbezier" this only arms a one-shot trace for the next paint. Other
	     // types add click labels now, for the listed names or for every entry, and a listed name
	     // outside the connection stops the trace with an error.
	     if(GetType().equalsIgnoreCase("mbezier") || GetType().equalsIgnoreCase("bezier"))
		 {
			this.m_trace_bezier=true;
			this.m_trace_beziercoor=coor;
			return;
		 }
         
		 points=points.trim();
		 points=PlotGraph.RMacros(points);
		 StringTokenizer st=new StringTokenizer(points);
		 String tokenp="";
		 Vector vt=new Vector();
		 while(st.hasMoreTokens())
          {
  		   tokenp=st.nextToken();
           vt.addElement(tokenp);
          } 

		 tokenp="";
		 Enumeration e=null;

         if(vt.size()!=0)
			 e=vt.elements();
		 else
			 e=this.m_VectorSet.elements();
		   
		 double x=0;
		 double y=0;
		 while(e.hasMoreElements())
          {
 		   tokenp=(String)e.nextElement();
		   if(this.m_VectorSet.contains(tokenp)==false)
           {
		     PlotGraph.SetError("poly"+" error, the connection does not contain the point:"+tokenp);
		     return;
           }
		   QnPoliPoint p=(QnPoliPoint)QnPoli.this.m_HPoints.get(tokenp);
		   x=p.GetX(); 
     	   y=p.GetY(); 
		   if(coor==true)
              tokenp=tokenp+"("+PlotGraph.GetLabelNumFormat(x)+","+PlotGraph.GetLabelNumFormat(y)+")";
		   PlotGraph.AddCoorClick(new PointClick(x,y,tokenp,PlotGraph.m_label_color,3,false));
	      }
      }
	  
	  QnConnection(QnPoli thepoli)
      { this(thepoli,"");}
	  
	  QnConnection(QnPoli thepoli,String coor,String type,Color col)
      {this(thepoli,coor,type,col,true);}


	  /**
	   * The constructor chain ends in the five-argument form, which stores the poli, the color and
	   * the visibility and validates the type through SetType. The default type is "sec", the
	   * default color black, and the connection is visible.
	   */
	  QnConnection(QnPoli thepoli,String coor)
      { this(thepoli,coor,"sec"); }


	  QnConnection(QnPoli thepoli,String coor,String type)
      { this(thepoli,coor,type,Color.black);}

	  QnConnection(QnPoli thepoli,String coor,String type,Color col,boolean visible)
	   {
 		this.m_thepoli=thepoli;
	    this.m_color=col;
	    this.m_visible=visible;
		SetType(type);
      }

		public void SetXORMode(boolean setxor) {
			m_xormode = setxor;
		}

		/**
		 * draws the connection as dotted segments, every segment is painted
		 * through a temporary "cic" connection
		 */
		private void PaintConnectionDotted(Graphics g) {
			Enumeration enu;
			String act_point = "";
			String next_point = "";
			String first_point;
			String temp_name;
			QnConnection connection;
			int x_dist, y_dist, n_pieces;

			enu = GetConnectedPoints();

			// look for the first existing point
			while (enu.hasMoreElements()) {
				// Leading names that are no longer points are skipped to find the first existing
				// point.
				act_point = (String) enu.nextElement();
				if (GetThePoli().IsPoint(act_point))
					break;
			}

			// When the first existing point is also the last entry, there is no segment and
			// nothing is drawn.
			if (!enu.hasMoreElements())
				return;

			first_point = act_point;
			GetWide();
			temp_name = "...";
			// A temporary connection named "..." of type "cic" is registered in the poli. With its
			// default group size of 2, "cic" draws from each point to the next and then restarts
			// from the following point, which produces the dashes.
			connection = QnPoli.this.SetConnection(temp_name, "cic");
			connection.SetColor(GetColor());
			connection.SetWide(GetWide());

			while (enu.hasMoreElements()) {
				next_point = (String) enu.nextElement();

				if (m_thepoli.m_HPoints.containsKey(next_point)) {
					// the segment is split in pieces of m_length pixels
					x_dist = PlotGraph.DeviceDistanceX(GetThePoli().GetDistance(
							act_point, next_point));
					y_dist = PlotGraph.DeviceDistanceY(GetThePoli().GetDistance(
							act_point, next_point));
					// The number of inner points is the device length divided by m_length; a
					// 100-pixel segment with length 10 gets 10 inner points between its two ends.
					n_pieces = (int) Math.sqrt(x_dist * x_dist + y_dist * y_dist)
							/ m_length;
					// With include, the temporary list becomes act_point, "...1" to "...n",
					// next_point. Cls then empties the list for the next segment, and the
					// temporary points are overwritten by name.
					QnPoli.this.SetSegmentPoints(temp_name, n_pieces, next_point,
							act_point, temp_name, true);
					connection.PaintTheConnection(g);
					connection.Cls();
					act_point = next_point;
				}
			}

			// the segment that closes the poly
			if (GetSecClose() && GetConnCountPoints() > 2) {
				x_dist = PlotGraph.DeviceDistanceX(GetThePoli().GetDistance(
						first_point, next_point));
				y_dist = PlotGraph.DeviceDistanceY(GetThePoli().GetDistance(
						first_point, next_point));
				n_pieces = (int) Math.sqrt(x_dist * x_dist + y_dist * y_dist)
						/ m_length;
				QnPoli.this.SetSegmentPoints(temp_name, n_pieces, first_point,
						act_point, temp_name, true);
				connection.PaintTheConnection(g);
				connection.Cls();
			}

			// Cleanup removes the temporary connection and every point whose name starts with
			// "...", which would also remove a real point with such a name.
			GetThePoli().DeleteConnection(temp_name);
			GetThePoli().DeletePointSecuence(temp_name);

		} // end of paint connection dotted

		/**
		 * rotates the connection around the given point
		 */
		public void Rotate(String pointName, double angle) {
			// Rotates the connection's points about the position of a named point, which must
			// exist in the poli.
			QnPoliPoint point;

			if (m_VectorSet.size() == 0) {
				PlotGraph.SetError("poly" + " Error, No points for connection:"
						+ QnPoli.this.GetName());
				return;
			}

			// get and check the point
			pointName = PlotGraph.ValStrInString(pointName.trim());
			pointName = PlotGraph.ValIntNumInString(pointName);
			if (!m_thepoli.m_HPoints.containsKey(pointName)) {
				PlotGraph.SetError("poly" + " Error, the point does not exist:"
						+ pointName);
				return;
			}

			point = (QnPoliPoint) m_thepoli.m_HPoints.get(pointName);

			Rotate(point.GetX(), point.GetY(), angle);

		} // end of rotate

		public void Rotate(double x, double y, double angle) {
			Enumeration enu;
			String act_point = "";
			QnPoliPoint point;
			Vector rot_points;

			rot_points = new Vector(); // to save the points that had been
										// rotated in the case that appear again

			enu = m_VectorSet.elements();

			while (enu.hasMoreElements()) {
				act_point = (String) enu.nextElement();

				if (rot_points.contains(act_point))
					continue;
				else
					rot_points.addElement(act_point);

				point = ((QnPoliPoint) QnPoli.this.m_HPoints.get(act_point));
				point.Rotate(x, y, angle);
			}

		} // end of rotate poly

		public Color GetColor2() {
			return m_color2;
		}

		/**
		 * Empties only the list of names; the points stay in the poli.
		 */
		public void Cls() {
			// this method delete the points in the connection, not the old
			// drawings

			m_VectorSet.removeAllElements();

		}

		public boolean GetXORMode() {
			return m_xormode;
		}

		public void SetCicle(int cicle) {
			// The value is made positive; anything below 2 is rejected and the old value is kept.
			cicle = Math.abs(cicle);

			if (cicle < 2) {
				PlotGraph
						.SetError("Connection Error, cicle date not valid, it must be greater than 1");
				return;
			}

			m_cicle = cicle;

		}

		/**
		 * draws dotted segments from a starting point, the starting point moves
		 * on every m_cicle points
		 */
		private void PaintConnectionDottedCICCnd(Graphics g) {
			Enumeration enu;
			String first_point;
			String act_point;
			QnConnection connection;
			int act_cicle;
			int count;

			enu = GetConnectedPoints();

			if (!enu.hasMoreElements())
				return;

			first_point = (String) enu.nextElement();

			// The helper connection is not registered in the poli. It paints as "dotted", and that
			// painter registers its own temporary connection for every pair.
			connection = new QnConnection(GetThePoli());
			connection.SetWide(GetWide());
			act_cicle = GetCicle();
			connection.SetCicle(act_cicle);
			connection.SetLength(GetLength());
			connection.SetColor(GetColor());
			connection.SetType("dotted");

			count = 1;

			while (enu.hasMoreElements()) {
				act_point = (String) enu.nextElement();

				// As in "cic", every m_cicle-th point becomes the new anchor without a line. Each
				// other point is joined to the anchor by a dotted segment.
				if (m_thepoli.m_HPoints.containsKey(first_point)) {
					if (count % act_cicle == 0) {
						first_point = act_point;
						count = 1;
						continue;
					}

					count++;
					connection.SetConnectedPoints(first_point + " " + act_point);
					connection.PaintTheConnection(g);
					connection.Cls();
				}
			}

		} // end of paint connection dotted cicc

		public void SetWide(int n) {
			// Widths below 1 become 1.
			if (n < 1)
				n = 1;
			m_wide = n;
		}

		public void SetType(String type) {
			String r_type;

			// The type word is macro-expanded and matched ignoring case. An unknown word records
			// an error and keeps the previous type.
			r_type = PlotGraph.RMacros(type);

			if (r_type.equalsIgnoreCase("sec"))
				m_type = "sec";
			else if (r_type.equalsIgnoreCase("syn"))
				m_type = "syn";
			else if (r_type.equalsIgnoreCase("sync"))
				m_type = "sync";
			else if (r_type.equalsIgnoreCase("poli"))
				m_type = "poli";
			else if (r_type.equalsIgnoreCase("pol"))
				m_type = "pol";
			else if (r_type.equalsIgnoreCase("cic"))
				m_type = "cic";
			else if (r_type.equalsIgnoreCase("cicc"))
				m_type = "cicc";
			else if (r_type.equalsIgnoreCase("bezier"))
				m_type = "bezier";
			else if (r_type.equalsIgnoreCase("mbezier"))
				m_type = "mbezier";
			else if (r_type.equalsIgnoreCase("pbezier"))
				m_type = "pbezier";
			else if (r_type.equalsIgnoreCase("pmbezier"))
				m_type = "pmbezier";
			else if (r_type.equalsIgnoreCase("pmbezieri"))
				m_type = "pmbezieri";
			else if (r_type.equalsIgnoreCase("multiple"))
				m_type = "multiple";
			else if (r_type.equalsIgnoreCase("gradient"))
				m_type = "gradient"; // it makes gradient
			else if (r_type.equalsIgnoreCase("inverted"))
				m_type = "inverted";
			else if (r_type.equalsIgnoreCase("dotted"))
				m_type = "dotted";// to draw using dotted lines
			else if (r_type.equalsIgnoreCase("pattern"))
				m_type = "pattern";
			else if (r_type.equalsIgnoreCase("dottedcic"))
				m_type = "dottedcic";
			else
				PlotGraph.SetError("Connection Error, type connection not valid:"
						+ r_type);

		} // end of set type

		/**
		 * fills the rectangle between the first two points with a gradient and
		 * draws its border
		 */
		private void PaintConnectionGradient(Graphics g) {
			QnPoliPoint point1;
			QnPoliPoint point2;
			int x1, y1, x2, y2;

			if (m_VectorSet.size() < 2)
				return;

			// get and check the point
			if (!QnPoli.this.IsPoint((String) m_VectorSet.elementAt(0)))
				return;
			if (!QnPoli.this.IsPoint((String) m_VectorSet.elementAt(1)))
				return;

			// get and calc the gradient rectangle
			point1 = QnPoli.this.GetPoint((String) m_VectorSet.elementAt(0));
			point2 = QnPoli.this.GetPoint((String) m_VectorSet.elementAt(1));

			// get the desface points in the gradient rec
			x1 = PlotGraph.GetDx(point1.GetX());
			y1 = PlotGraph.GetDy(point1.GetY());
			x2 = PlotGraph.GetDx(point2.GetX());
			y2 = PlotGraph.GetDy(point2.GetY());

			// A closed connection selects the radial gradient; an open one paints vertical strips
			// from the main color to the second color.
			PaintGradientRec(g, x1, y1, x2, y2, GetColor(), GetColor2(),
					m_close);
			g.setColor(Color.black);

			if (x1 > x2) {
				int x_aux;
				int y_aux;
				x_aux = x1;
				y_aux = y1;
				x1 = x2;
				y1 = y2;
				x2 = x_aux;
				y2 = y_aux;
			}

			if (y1 > y2) {
				int y_aux;
				y_aux = y2;
				y2 = y1;
				y1 = y_aux;
			}
			// X1,Y1 is smaller than X2,Y2

			g.drawRect(x1, y1, x2 - x1, y2 - y1);

		} // end of gradient connection draw

		/**
		 * draws a segment from the first connected point to each of the other
		 * connected points
		 */
		private void PaintConnectionSyn(Graphics g) {
			String act_point;
			double x, y;
			int x_des, y_des, x_des_old, y_des_old;

			Enumeration enu;
			QnPoliPoint point;
			int w;

			// Draws a line from the first point to every later existing point, a star centered on
			// the first entry.
			g.setColor(GetColor());
			enu = GetConnectedPoints();

			if (!enu.hasMoreElements())
				return; // presentation data problem

			// get the first point
			act_point = (String) enu.nextElement();
			point = ((QnPoliPoint) m_thepoli.m_HPoints.get(act_point));

			x_des_old = PlotGraph.GetDx(point.GetX());
			y_des_old = PlotGraph.GetDy(point.GetY());
			w = GetWide();

			while (enu.hasMoreElements()) {

				act_point = (String) enu.nextElement();

				if (m_thepoli.m_HPoints.containsKey(act_point)) {
					point = ((QnPoliPoint) m_thepoli.m_HPoints.get(act_point));
				} else
					continue;

				x = point.GetX();
				y = point.GetY();

				x_des = PlotGraph.GetDx(x);
				y_des = PlotGraph.GetDy(y);

				// POINT TO DRAW
				DrawLine(g, x_des_old, y_des_old, x_des, y_des, w);

			}

		} // end of paint connection syn

} //QnConnection

/**********************************************************/



	/**
	 * The QnAngle connects three points of the poly to get and plot the angle
	 * at the vertex point.
	 */
	class QnAngle {
		private QnPoliPoint m_Point_vertex;
		private QnPoliPoint m_Point_A;
		private QnPoliPoint m_Point_B;
		private QnPoli thePoli;
		private Color m_color = Color.black;
		private boolean m_fill = false;
		/**
		 * Fraction of the shorter side used as the arc radius; SetLength caps it at 1.
		 */
		private double m_length = 0.2; // lenth from 0-1, fraction to defin the
										// radius of the angle
		private boolean m_visible = true;
		/**
		 * Last value computed by GetValue or PaintTheAngle, in the unit selected by
		 * m_angle_degre_rad (true for degrees).
		 */
		private double m_value = 0;
		private boolean m_angle_degre_rad = true;
		/**
		 * When true, the external angle, 360 minus the inner one, is drawn and reported.
		 */
		boolean m_out_angle = false;

		QnAngle(QnPoli thePoli, QnPoliPoint point_vertex, QnPoliPoint point_A,
				QnPoliPoint point_B) {
			this.thePoli = null;

			this.thePoli = thePoli;

			m_Point_vertex = point_vertex;
			m_Point_A = point_A;
			m_Point_B = point_B;

		} // end of contructor

		public double GetValue() {
			double x_A, y_A, x_B, y_B, x_vert, y_vert;
			double rad, desf;
			double r;
			double angl_A, angl_B;
			double angle;
			double text_desf;
			String sangl_out;
			double angl_out;

			// All three points must still be in the poli; otherwise 0 is returned with an error.
			if (!thePoli.IsPoint(m_Point_vertex.GetName())
					|| !thePoli.IsPoint(m_Point_A.GetName())
					|| !thePoli.IsPoint(m_Point_B.GetName())) {
				PlotGraph.SetError("poly error: angle`s points missing");
				return 0;
			}

			x_vert = m_Point_vertex.GetX();
			y_vert = m_Point_vertex.GetY();

			x_A = m_Point_A.GetX();
			y_A = m_Point_A.GetY();

			x_B = m_Point_B.GetX();
			y_B = m_Point_B.GetY();

			r = Math.sqrt((x_A - x_vert) * (x_A - x_vert) + (y_A - y_vert)
					* (y_A - y_vert));
			rad = Math.sqrt((x_B - x_vert) * (x_B - x_vert) + (y_B - y_vert)
					* (y_B - y_vert));

			// the radius is a fraction of the shortest side
			if (r < rad)
				rad = r / (1.0 / m_length);
			else
				rad = rad / (1.0 / m_length);

			PlotGraph.DeviceDistanceX(rad);
			PlotGraph.DeviceDistanceY(rad);

			PlotGraph.GetDx(x_vert);
			PlotGraph.GetDy(y_vert);

			// get a generic angle with the vertex in 0,0
			// angle of A
			angl_A = PlotGraph.GetFixedAngle(x_A - x_vert, y_A
					- y_vert, true);
			// angle of B
			angl_B = PlotGraph.GetFixedAngle(x_B - x_vert, y_B
					- y_vert, true);

			// The direction angles are in degrees. The smaller one starts the arc. When their
			// difference exceeds 180, the inner angle is 360 minus the difference and the start
			// moves to the larger direction: directions 10 and 300 give 70 starting at 300.
			angle = Math.abs(angl_A - angl_B);
			if (angl_A < angl_B)
				desf = angl_A;
			else
				desf = angl_B;

			if (angle > 180) {
				desf = angle + desf;
				angle = 360 - angle;
			}

			if (m_out_angle == false) {
				angl_out = angle;
				text_desf = desf + angle / 2;
			} else {
				angl_out = 360 - angle;
				text_desf = desf + angle / 2 + 180;
			} // if out angl

			text_desf = text_desf * (Math.PI / 180);
			PlotGraph.GetDx(rad * Math.cos(text_desf) + x_vert);
			PlotGraph.GetDy(rad * Math.sin(text_desf) + y_vert);

			// The value is built as formatted text and then evaluated, so it carries the label's
			// precision. In radians, a multiple of pi that QnFraction can express is written as
			// "pi*(fraction)" before the evaluation.
			if (m_angle_degre_rad) {
				sangl_out = PlotGraph.GetLabelNumFormat(angl_out);
			} else {
				QnFraction frac = new QnFraction(angl_out / 180);

				if (frac.IsConverted()) {
					sangl_out = "pi*(" + frac.GetFraction() + ")";
				} else
					sangl_out = PlotGraph
							.GetLabelNumFormat(angl_out * (Math.PI / 180));
			} // else

			m_value = PlotGraph.Eval(sangl_out);

			return m_value;
		} // end of get value

		public void SetColor(Color aColor) {
			m_color = aColor;
		}

		public void SetLength(double aValue) {
			// Values above 1 are capped; smaller values, including 0 and negative ones, are kept
			// as given.
			if (aValue > 1)
				aValue = 1;
			m_length = aValue;
		}

		public void SetVisible(boolean aValue) {
			m_visible = aValue;
		}

		/**
		 * shows the external angle (360 minus the inner one) instead of the
		 * inner one
		 */
		public void SetExternAngleVisible(boolean aValue) {
			m_out_angle = aValue;
		}

		public void SetFill(boolean aValue) {
			m_fill = aValue;
		}

		public void SetDeeg_Rad(boolean aValue) {
			m_angle_degre_rad = aValue;
		}

		public boolean PaintTheAngle(Graphics g, String symbol) {
			double x_A, y_A, x_B, y_B, x_vert, y_vert;
			int X_vert, Y_vert;
			double rad, desf;
			int X_rad, Y_rad, X_diam, Y_diam;
			double r;
			double angl_A, angl_B;
			double angle;
			double text_desf;
			int X_des_2, Y_des_2;
			double x_2, y_2;
			String sangl_out;
			double angl_out;

			// Returns false when any point has left the poli, and PaintThePoli then removes the
			// angle. A hidden angle returns true and draws nothing.
			if (!thePoli.IsPoint(m_Point_vertex.GetName())
					|| !thePoli.IsPoint(m_Point_A.GetName())
					|| !thePoli.IsPoint(m_Point_B.GetName()))
				return false;

			if (!m_visible)
				return true;

			x_vert = m_Point_vertex.GetX();
			y_vert = m_Point_vertex.GetY();

			x_A = m_Point_A.GetX();
			y_A = m_Point_A.GetY();

			x_B = m_Point_B.GetX();
			y_B = m_Point_B.GetY();

			r = Math.sqrt((x_A - x_vert) * (x_A - x_vert) + (y_A - y_vert)
					* (y_A - y_vert));
			rad = Math.sqrt((x_B - x_vert) * (x_B - x_vert) + (y_B - y_vert)
					* (y_B - y_vert));

			// the radius of the arc is a fraction of the shortest side
			if (r < rad)
				rad = r / (1.0 / m_length);
			else
				rad = rad / (1.0 / m_length);

			// The radius is converted per axis, so the arc stretches with the plot's axis scaling.
			X_rad = PlotGraph.DeviceDistanceX(rad);
			Y_rad = PlotGraph.DeviceDistanceY(rad);

			X_vert = PlotGraph.GetDx(x_vert);
			Y_vert = PlotGraph.GetDy(y_vert);

			X_diam = 2 * X_rad;
			Y_diam = 2 * Y_rad;

			g.setColor(m_color);

			angl_A = PlotGraph.GetFixedAngle(x_A - x_vert, y_A
					- y_vert, true);
			angl_B = PlotGraph.GetFixedAngle(x_B - x_vert, y_B
					- y_vert, true);

			angle = Math.abs(angl_A - angl_B);
			if (angl_A < angl_B)
				desf = angl_A;
			else
				desf = angl_B;

			if (angle > 180) {
				desf = angle + desf;
				angle = 360 - angle;
			}
			g.setColor(m_color);

			if (m_out_angle == false) {
				angl_out = angle;
				text_desf = desf + angle / 2; // this is the value of the desface
				// of the text centered int
				if (m_fill) {
					// Arcs take a start and an extent in degrees. The inner angle uses (desf,
					// angle), and the external angle uses (desf+angle, 360-angle), which covers
					// the rest of the circle.
					g.fillArc(X_vert - X_rad, Y_vert - Y_rad, X_diam, Y_diam,
							(int) desf, (int) angle);
					g.setColor(Color.black);
				}

				g.drawArc(X_vert - X_rad, Y_vert - Y_rad, X_diam, Y_diam,
						(int) desf, (int) angle);
			} else {
				angl_out = 360 - angle;
				text_desf = desf + angle / 2 + 180; // this is the value of the
				// desface of the text centered int

				if (m_fill) {
					g.fillArc(X_vert - X_rad, Y_vert - Y_rad, X_diam, Y_diam,
							(int) (desf + angle), (int) (360 - angle));
					g.setColor(Color.black);
				}
				g.drawArc(X_vert - X_rad, Y_vert - Y_rad, X_diam, Y_diam,
						(int) (desf + angle), (int) (360 - angle));
			} // if out angl

			// The label sits at the arc radius along the bisector of the drawn arc.
			text_desf = text_desf * (Math.PI / 180);
			x_2 = rad * Math.cos(text_desf);
			y_2 = rad * Math.sin(text_desf);
			X_des_2 = PlotGraph.GetDx(x_2 + x_vert);
			Y_des_2 = PlotGraph.GetDy(y_2 + y_vert);

			g.setColor(Color.black);

			if (m_angle_degre_rad) {
				sangl_out = PlotGraph.GetLabelNumFormat(angl_out);
			} else {
				QnFraction frac = new QnFraction(angl_out / 180);

				if (frac.IsConverted())
					sangl_out = "pi*(" + frac.GetFraction() + ")";
				else
					sangl_out = PlotGraph
							.GetLabelNumFormat(angl_out * (Math.PI / 180));
			}

			m_value = PlotGraph.Eval(sangl_out);

			// The label reads "symbol=value", where symbol is the angle's key in m_HAngles.
			g.drawString(symbol + "=" + sangl_out, X_des_2, Y_des_2);
			return true;
		} // end of paint the angle

	} // end QnAngle

	/**
	 * label of a point, or of the segment between two points, of the poly; it
	 * is kept as a QnGraphicString
	 */
	class QnPoliLabel {

		/**
		 * Names of the labelled point and, for a segment label, the second point.
		 */
		String m_point1 = "";
		String m_point2 = "";
		/**
		 * Key of the label's QnGraphicString in the global graphic-string table, also used as the
		 * label's key in m_HLables.
		 */
		String m_gstring = "";

		QnPoli m_thePoli = null;
		boolean m_type_label = true; // true to automatic text label,
										// string(name_object.name_point_line or
										// object, d name_point...) and false
										// for a free text label

		int m_type = 2; // 1 for point label, 2 for line label

		QnPoliLabel(QnPoli thePoli, QnPoliPoint point, String label) { // label
																		// for
																		// point
			this(thePoli, point, null, label);
			// The delegated constructor sets up a segment-style label with no second point; this
			// line marks it as a point label.
			m_type = 1; // label for point
		} // end of constructor

		QnPoliLabel(QnPoli thePoli, QnPoliPoint point1, QnPoliPoint point2,
				String label) { // label for line

			// With no first point nothing is registered, so IsGood reports false and AddLable
			// discards the label.
			if (point1 == null)
				return;

			// Empty text makes the label automatic: Upadate writes "name(x,y)" or
			// "d(p1,p2)=distance" into it each paint.
			if (label.length() == 0)
				m_type_label = true;
			else
				m_type_label = false;

			// the name of the graph

			String graname = "";

			// The key joins the poli and point names, for example "P.A" or "P.A.B".
			if (point2 == null) {
				graname += thePoli.GetName() + "." + point1.GetName(); // poli
																		// name.point
																		// name
				m_point1 = point1.GetName();

			} // end if
			else {
				graname += thePoli.GetName() + "." + point1.GetName() + "."
						+ point2.GetName(); // poli name.point names
				m_point1 = point1.GetName();
				m_point2 = point2.GetName();
			}

			m_thePoli = thePoli; // I need this reference

			QnGraphicString graStr = new QnGraphicString(graname, 0, 0); // it is
																			// at
																			// 0,0;
																			// the
																			// update
																			// will
																			// put
																			// it
																			// in
																			// the
																			// final
																			// position
			graStr.AddString(label);

			m_gstring = graname;
			// The graphic string is registered globally at (0,0); Upadate moves it to its final
			// position.
			QnGraphicString.AddGraphicString(m_gstring, graStr);

		} // end of constructor

		public boolean IsGood() {
			// True while the label's graphic string is still registered; PaintThePoli removes
			// labels for which this becomes false.
			return (QnGraphicString.IsGraphicString(m_gstring));
		}

		public String GetName() {
			return m_gstring;
		}

		public void CleanData() {
			QnGraphicString.DeleteGraphicString(m_gstring);
		}

		public void Upadate() {
			QnPoliPoint point1 = null, point2 = null;
			String label;

			if (!QnGraphicString.IsGraphicString(m_gstring))
				return;

			// get the line and the points

			if (!IsPoint(m_point1)) {
				CleanData();
				return;
			}

			point1 = QnPoli.this.GetPoint(m_point1);

			point2 = null;

			// get the label

			QnGraphicString grastr = QnGraphicString
					.GetGraphicString(m_gstring);

			double x = 0, y = 0;
			double distance = 0.0;

			// A point label sits on the point. A segment label sits at the midpoint and is deleted
			// when its second point is gone.
			if (m_type == 1) // point label
			{
				x = point1.GetX();
				y = point1.GetY();

				if (m_type_label) {
					// here write the auto label text
					grastr.Cls();
					label = point1.GetName() + "("
							+ PlotGraph.GetLabelNumFormat(point1.GetX())
							+ "," + PlotGraph.GetLabelNumFormat(point1.GetY())
							+ ")";

					// The automatic text is rebuilt on every update, so it follows moved points.
					grastr.AddString(label);
				}
			} else // line label
			{
				if (!IsPoint(m_point2)) {
					QnGraphicString.DeleteGraphicString(m_gstring);
					return;
				}
				point2 = QnPoli.this.GetPoint(m_point2);

				x = (point1.GetX() + point2.GetX()) / 2;
				y = (point1.GetY() + point2.GetY()) / 2;

				if (m_type_label) {
					// here write the auto label text
					grastr.Cls();
					// The automatic segment text shows the current distance, for example
					// "d(A,B)=5".
					distance = m_thePoli.GetDistance(m_point1, m_point2);
					label = "d(" + point1.GetName() + "," + point2.GetName()
							+ ")=" + PlotGraph.GetLabelNumFormat(distance);

					grastr.AddString(label);
				} // end if
			}

			// here it is the x,y to set the actual coord

			if (PlotGraph.m_mode == 2) // polar mode
			{
				// In this mode the world position is converted with RecToPolar before it is handed
				// to SetCoor.
				double x_rec = x;
				x = PlotGraph.RecToPolar(x_rec, y, 2, true);
				y = PlotGraph.RecToPolar(x_rec, y, 2, false);
			}

			grastr.SetCoor(x, y);

		} // end of update

		/**
		 * true makes the label's text automatic again, rebuilt on each update; false keeps the
		 * free text.
		 */
		public void SetType(boolean typeauto) {
			m_type_label = typeauto;
		}

	} // end QnPoliLabel

}
