package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

/** Triangle Class*/
public class Shape_Triangle  implements ShapableGraph{

	private String      m_name = "";//shape name
	private boolean m_invert  = false;
	private boolean m_angle_visible= false;
/** Invert color for default paint inver oper, if m_invert is true shape is painted with this color*/	
	private Color m_color_inverted = Color.white;
/** Shape visible flag*/	
	protected boolean m_visible = true;
/** label visible flag*/	
	protected boolean m_label_visible = false;//draw or not label
/** filled flag*/	
	protected boolean m_fill = false;//filled shape
/** label distance visible flag*/	
	protected boolean m_dis_label_visible = false;//draw label distance
/** middelpoint label visible flag*/		
	protected boolean m_middelpoint_visible = false;//draw or no middel point of traingle side
/** x point 1  logical coor*/	
	private double m_x1 = 0;
/** y point 1  logical coor*/	
	private double m_y1 = 0;
/** x point 2  logical coor*/	
	private double m_x2 = 0;
/** y point 2  logical coor*/	
	private double m_y2 = 0;
/** x point 3  logical coor*/	
	private double m_x3 = 0;
/** y point 3  logical coor*/	
	private double m_y3 = 0;
/** line width*/	
	private int    m_wide = 1;
/** shape color*/		
	private Color  m_color = Color.black;
/** type line*/	
	protected int m_type_line = 1;		
/** change points event string*/	
	private static String EVENT_CHANGE_POINTS = "points";	
/** Associated command list*/
	private Hashtable m_hcmd_events = new Hashtable();  
/** enabled flag*/
    protected boolean m_enabled = true; //enabled or disabled flag 

	//point of triangle or label
	private Shape_Point p1 = new Shape_Point(0,0,4);
	private Shape_Point p2 = new Shape_Point(0,0,4);;
	private Shape_Point p3 = new Shape_Point(0,0,4);;
	private Shape_Point pc = new Shape_Point(0,0,4);;
	//traingle angle shape
	private Shape_Angle a1 = new Shape_Angle();
	private Shape_Angle a2 = new Shape_Angle();
	private Shape_Angle a3 = new Shape_Angle();
	
/** Change point coordinates method	*/
	public  void 	SetPoints(double x1,double y1,
			                  double x2,double y2,		
			                  double x3,double y3){
		// The points are set one by one, so the "points" event can fire up to three times. Events
		// for points 1 and 2 see the remaining points still at their old values.
		SetPoint1(x1,y1);
		SetPoint2(x2,y2);
		SetPoint3(x3,y3);
	}//end SetPoints (SetPoints(double,double,double,double,double,double))
	
/** GetPoint*/
	public double[] GetPoint(int i){
		// Any index other than 1 or 2 returns point 3. A new array is returned each call, so
		// callers may modify it.
		double[] dcoor = new double[2];
		if(i==1){
			dcoor[0]=m_x1;dcoor[1]=m_y1;     
		}
		else if(i==2){
			dcoor[0]=m_x2;dcoor[1]=m_y2;
		}
		else {
			dcoor[0]=m_x3;dcoor[1]=m_y3;	
		}			
		return dcoor;
	}//end GetPoint (double[] GetPoint(int))			

/** GetMiddelPoint*/
	public double[] GetMiddelPoint(int i){
		// Midpoint 1 is p1-p2, 2 is p2-p3, and any other index gives p1-p3. Example: (0,0) and
		// (4,2) give (2,1).
		double[] dcoor = new double[2];		
		if(i==1){
			dcoor[0]=(m_x1+m_x2)/2;dcoor[1]=(m_y1+m_y2)/2;     
		}
		else if(i==2){
			dcoor[0]=(m_x2+m_x3)/2;dcoor[1]=(m_y2+m_y3)/2;
		}
		else {
			dcoor[0]=(m_x1+m_x3)/2;dcoor[1]=(m_y1+m_y3)/2;	
		}			
		return dcoor;
	}//end GetMiddelPoint (double[] GetMiddelPoint(int))		
	
/** change coordinate of point 2 */	
	public void     SetPoint2(double x2,double y2){       
		// An unchanged coordinate returns early, so script variables are not rewritten and the
		// "points" event does not fire again. This also breaks a loop if an event command sets the
		// same point.
		if(m_x2==x2 && m_y2==y2)return;	
        m_x2  = x2; m_y2  = y2;
        p2.SetCoor(x2,y2);//update auxiliary shape(point)
        // All six coordinates are published, not only the changed one, so an event script sees the
        // whole triangle, with _P_ naming the point that moved.
        PlotGraph.SetVariable("_P_",2);
		PlotGraph.SetVariable("_X1_",m_x1);
		PlotGraph.SetVariable("_Y1_",m_y1);
		PlotGraph.SetVariable("_X2_",m_x2);
		PlotGraph.SetVariable("_Y2_",m_y2);
		PlotGraph.SetVariable("_X3_",m_x3);
		PlotGraph.SetVariable("_Y3_",m_y3);       						
		//execute associated command
		ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);
	}//end SetPoint2 (SetPoint2(double,double))

/** Add new command */
	public void AddCommand(String sevent,String scommand){
		// Blank commands are ignored. '#' acts as a line separator, so "a#b" is stored as two
		// lines.
		if (scommand.trim().length()==0) return;
		//translate ##
		String scmd = scommand.replace('#','\n');		
        // A repeated event appends a new line after the existing commands instead of replacing
        // them.
        if (m_hcmd_events.containsKey(sevent) )
        	scmd = (String)m_hcmd_events.remove(sevent)+"\n"+scmd;
        m_hcmd_events.put(sevent,scmd);
	}//end AddCommand (AddCommand(String, String))

	
/** cls command(commands are stored in m_hcmd_events associated with
*   m_name variable):Valid Event: @see IsValidEvent 
*/
	public void  ClsCommand(String sevent){
		String sv = PlotGraph.RMacros(sevent);
        if (m_hcmd_events.containsKey(sv) ) {
        	m_hcmd_events.remove(sv);
        	return;
        }
		PlotGraph.SetError(toString()+": command error, Event does not exist:"+sv);
	}//end ClsCommand (ClsCommand(String))
/** 
*	IsValidEvent This method takes String s with valid event name at sending time.
@param  String event name string
@return true e is a valid event else false
*/
	public boolean IsValidEvent(String s){
        if (s.equals(EVENT_CHANGE_POINTS)  )return true;       
		return false;
	}//end (IsValidEvent)
	
/** Set invert flag inverte painting oper*/
	public void SetPaintInvert(boolean b){m_invert=b;}
/** GetRadio
@return radio in double*/	
	public double RadioIn(){return 1;}
	
	
/** Get traingle area in getunit2
*  GetArea
@return traingle area in getunit2
*/	
	public double GetArea(){
		// Area from two sides and the included angle: 0.5 * |p1p2| * |p1p3| * sin(angle at p1),
		// computed from the current vertices as half the absolute cross product.
		// Example: sides 3 and 4 with a right angle give 6.
		double g = Math.abs((m_x2-m_x1)*(m_y3-m_y1)-(m_x3-m_x1)*(m_y2-m_y1))/2;
		return g;		
	}//end GetArea (double GetArea())
	
/** Get traingle Height 
* @param i number side 1,2,3
*  GetHeight
@return traingle height in getunit
*/	
	public double GetHeight(int i){
		// This is the distance from a vertex to the midpoint of the opposite side, so it is the
		// median length. It equals the perpendicular height only when the two adjacent sides are
		// equal. Example: p1 (0,0), p2 (4,0), p3 (0,3) with i=3 gives the distance from (0,3) to
		// (2,0), which is about 3.606.
		double g = 0;
		double[] d;
		double[] dh;
		if(i==1){
			d = GetMiddelPoint(2);
			dh= GetPoint(1);
			g=Math.sqrt((dh[0]-d[0])*(dh[0]-d[0])+(dh[1]-d[1])*(dh[1]-d[1]));
		}
		else if(i==2){
			d = GetMiddelPoint(3);
			dh= GetPoint(2);
			g=Math.sqrt((dh[0]-d[0])*(dh[0]-d[0])+(dh[1]-d[1])*(dh[1]-d[1]));
		}	
		else{
			d = GetMiddelPoint(1);
			dh= GetPoint(3);			
			g=Math.sqrt((dh[0]-d[0])*(dh[0]-d[0])+(dh[1]-d[1])*(dh[1]-d[1]));
		}		
		return g;		
	}//end GetHeight (double GetHeight(int i))	
	
/** Set Line Type (1 to 5, otherwise 1)*/
	public void SetTypeLine   (int t){
		// The sign is dropped, so -3 becomes 3. Zero or values above 5 fall back to 1.
		m_type_line = Math.abs(t);
		//check default value
		if(m_type_line==0 ||
		    	 m_type_line >5 )
		    		  m_type_line = 1;				 
	}//end SetTypeLine (SetTypeLine(int))	
	
/** Execute Associated command */	
	public void ExecuteEvent(String code_event,String message_event){
		// Before the script runs, _SHAPE_ is set so it knows which shape fired.
		if(m_hcmd_events.size()==0)return;
		//
		if(
			!m_hcmd_events.containsKey(code_event)
		  )return;
		//
		String scmd = (String) m_hcmd_events.get(code_event);//search for assotiated commands
		//add shape variables
		PlotGraph.AddStrVar("_SHAPE_",m_name);
		//execute		
		PlotGraph.ExecuteCommand(scmd,toString()+"."+m_name+":"+message_event+" event");
		}//end ExecuteEvent (ExecuteEvent(String,String))	
/** setinvertedcolor set inverted color*/
	public void SetInvertedColor(Color c){m_color_inverted=c;}

/** setcolor set color of shape*/ 	
	public void SetColor(Color c){m_color=c;};
/** getinvertedcolor get inverted color of shape*/ 			
	public Color GetInvertedColor(){return m_color_inverted;}
/** getcolor get color of shape*/
	public Color GetColor(){return m_color;}
			
/** change coordinate of point 3 */
	public void     SetPoint3(double x3,double y3){
		if(m_x3==x3 && m_y3==y3)return;	
        m_x3  = x3; m_y3  = y3;
        p3.SetCoor(x3,y3);//update auxiliary shape(point)
		PlotGraph.SetVariable("_P_",3);
		PlotGraph.SetVariable("_X1_",m_x1);
		PlotGraph.SetVariable("_Y1_",m_y1);
		PlotGraph.SetVariable("_X2_",m_x2);
		PlotGraph.SetVariable("_Y2_",m_y2);
		PlotGraph.SetVariable("_X3_",m_x3);
		PlotGraph.SetVariable("_Y3_",m_y3);       							
		//execute associated command
		ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);
	}//end SetPoint3(double,double)	

/** GetCenter of one of the triangle height  
@param i number of height 0,1,2,3
*		if i is 0 Interception point of height
*		if i is 1 middle point of height 1
*		if i is 2 middle point of height 2
*		if i is 3 middle point of height 3
* 		GetCenter
@return point in double*/
     public double[] GetCenter(int i){
     	// i=0 intersects the lines p1-to-midpoint(p2,p3) and p2-to-midpoint(p3,p1), giving the
     	// centroid. Example: (0,0), (3,0), (0,3) gives (1,1). Indices 1..3 return the midpoint of
     	// that vertex's median segment, and any index above 2 falls through to the third case.
     	double[] d = new double[2];
		double[] d1;
		double[] d2;
		double[] dc;		
		if(i==0){
			d1=GetPoint(1);
			d2=GetPoint(2);
			double[] m1 = GetMiddelPoint(2);
			double[] m2 = GetMiddelPoint(3);
			return PlotGraph.GetInterception(d1[0],d1[1],m1[0],m1[1],
			                                 d2[0],d2[1],m2[0],m2[1]);
		}
		if(i==1){
			dc = GetMiddelPoint(2);
			d[0]=(m_x1+dc[0])/2;
			d[1]=(m_y1+dc[1])/2;
		}		
		else  if (i==2){
			dc = GetMiddelPoint(3);
		    d[0]=(m_x2+dc[0])/2;
			d[1]=(m_y2+dc[1])/2;		 
		}
		else{  
			dc = GetMiddelPoint(1);
			d[0]=(m_x3+dc[0])/2;
			d[1]=(m_y3+dc[1])/2;		 
		}
		return d;
	}//end GetCenter (double[] GetCenter(int))    
	
/** about plot routine */
public String  About(){
		return "Shape Extendido:"+GetSType()+"."+m_name+
				"\nVersion: 1.0"+
				"\nAutor: Pedro Gomez"+
				"\nemail: pgomez@correo.example"+
				"\nFecha: Noviembre del 2003";
		
}//fin About
/** angle at point 1,2 or 3 
* 		GetAngle
@return angle in double
*/
	public double GetAngle(int i,boolean degree){
		// Angles are read from the cached angle shapes a1..a3. Their points are only set in
		// PaintShape when m_angle_visible is true, so the result reflects the last painted
		// geometry. Any index other than 1 or 2 returns angle 3.
		if(i==1)return a1.GetAngle(degree);
		else if(i==2)return a2.GetAngle(degree);
		return a3.GetAngle(degree);
	}//end GetAngle (double GetAngle(int,boolean))		
		
/** getfill */
	public boolean GetFill(){return m_fill;}
	
/** Traingle Constructor
*/		                                       
    Shape_Triangle   (){
		//point and auxiliary shapes
		p1.m_coor_visible= false;
		p2.m_coor_visible= false;
		p3.m_coor_visible= false;
		pc.m_coor_visible= false;
		pc.SetRadio(6);
		p1.SetRadio(6);
		p2.SetRadio(6);
		p3.SetRadio(6);
		pc.SetColor(Color.white);
		pc.SetColor_out(Color.black);
		a1.SetLength(0.25);
		a2.SetLength(0.25);
		a3.SetLength(0.25);
		a1.SetColor(Color.red);
		a2.SetColor(Color.green);
		a3.SetColor(Color.yellow);
	}//end Shape_Triangle (Shape_Triangle())  
	
	
/** Triangle Constructor (3 point logical and color) 
@param x1 x coordinate in logical unit
@param y1 y coordinate in logical unit
@param x2 x coordinate in logical unit
@param y2 y coordinate in logical unit		
@param x3 x coordinate in logical unit
@param y3 y coordinate in logical unit		
@param c shape color
*/		                                       
    Shape_Triangle   (double x1,double y1,
    				 double x2,double y2,
    				 double x3,double y3,
    				 Color c){
		//point of triangle
		SetPoints(x1,y1,x2,y2,x3,y3);
		SetColor(c);	}//end Shape_Triangle (Shape_Triangle(double,double,double,double,double,double,Color))	
	    
/** Locate traingle center at x,y point 
@param x x coordinate in logical unit
@param y y coordinate in logical unit		
*/		                                       
     public void Locate(double x,double y){
         // The current centroid is used, so the triangle shifts by (target - centroid) and its
         // shape is unchanged.
         double[] d = GetCenter(0);
         Displace(x - d[0],y - d[1]);
	}//end Locate (Locate(double,double))		
	
/** PaintMiddelPoint triangle*/
	private void PaintMiddelPoint(Graphics g){
		// A disabled triangle paints no handles, and ProcessMouseEvent also ignores it.
		if(!m_enabled)return;	
		// The centre handle and vertex handles are re-synced here on every paint, even when the
		// midpoint markers are hidden. This is what keeps pc at the centroid for mouse drags.
		double[] d = GetCenter(0);		
		pc.SetCoor(d[0],d[1]);
		pc.PaintShape(g);					
		p1.SetCoor(m_x1,m_y1);		
		p2.SetCoor(m_x2,m_y2);		
		p3.SetCoor(m_x3,m_y3);		
		p1.PaintShape(g);					
		p2.PaintShape(g);					
		p3.PaintShape(g);	
		
		if(!this.m_middelpoint_visible)return;
		d = GetMiddelPoint(1);
		Shape_Plot ps = new Shape_Plot("tmp",d[0],d[1]);
		ps.m_label_visible = false;
		ps.SetColor(Color.black);ps.SetSize(11);ps.Setwide(2);
		ps.PaintShape(g);				
		d = GetMiddelPoint(2);
		ps.SetCoor(d[0],d[1]);
		ps.PaintShape(g);					
		d = GetMiddelPoint(3);
		ps.SetCoor(d[0],d[1]);
		ps.PaintShape(g);			
		ps.Setwide(1);ps.SetColor(Color.red);
		d = GetCenter(1);
		ps.SetCoor(d[0],d[1]);
		ps.PaintShape(g);		
		d = GetCenter(2);
		ps.SetCoor(d[0],d[1]);
		ps.PaintShape(g);		
		d = GetCenter(3);
		ps.SetCoor(d[0],d[1]);
		ps.PaintShape(g);		
	}//end PaintMiddelPoint (PaintMiddelPoint(Graphics))

/** Paint triangle*/
	public void PaintShape(Graphics g){
		if(!m_visible)return;
		 
		//tomar iux1,iuy1, y iux2,iuy2 
		int[] ix1y1 = new int[3];
		// ix1x1 holds the x coordinates and ix1y1 the y coordinates, in the order fillPolygon
		// expects.
		int[] ix1x1 = new int[3];
		int ix1 = PlotGraph.GetDx(m_x1); 
		int iy1 = PlotGraph.GetDy(m_y1);
		int ix2 = PlotGraph.GetDx(m_x2); 
		int iy2 = PlotGraph.GetDy(m_y2);
		int ix3 = PlotGraph.GetDx(m_x3); 
		int iy3 = PlotGraph.GetDy(m_y3);
		ix1x1[0] = ix1;
		ix1x1[1] = ix2;
		ix1x1[2] = ix3;
		ix1y1[0] = iy1;
		ix1y1[1] = iy2;
		ix1y1[2] = iy3;
		
		g.setColor(m_color);
		if(m_fill){
			// A filled triangle gets a black outline drawn at 1 pixel, ignoring m_wide and
			// m_color.
			g.fillPolygon(ix1x1,ix1y1,3);
			g.setColor(Color.black);
			g.drawPolygon(ix1x1,ix1y1,3);
		}
		else{//no filled triangle
			// DrawLine may change the Graphics colour, so the colour is reset before each side.
			PlotGraph.DrawLine(g,ix1,iy1,ix2,iy2,m_wide,true,true);							
			g.setColor(m_color);
			PlotGraph.DrawLine(g,ix2,iy2,ix3,iy3,m_wide,true,true);														
			g.setColor(m_color);
			PlotGraph.DrawLine(g,ix3,iy3,ix1,iy1,m_wide,true,true);							
			
		}//end no filled triangle
		// Restores the normal paint mode in case a helper left XOR mode on.
		g.setPaintMode() ;
		//Angle paint
		if(m_angle_visible){
			// Each angle shape gets the vertices rotated one place, so a1, a2 and a3 each measure
			// at a different vertex.
			a1.SetPoint1(m_x1,m_y1);
			a1.SetPoint2(m_x2,m_y2);
			a1.SetPoint3(m_x3,m_y3);
			a1.PaintShape(g);
			a2.SetPoint2(m_x1,m_y1);
			a2.SetPoint3(m_x2,m_y2);
			a2.SetPoint1(m_x3,m_y3);
			a2.PaintShape(g);
			a3.SetPoint3(m_x1,m_y1);
			a3.SetPoint1(m_x2,m_y2);
			a3.SetPoint2(m_x3,m_y3);
			a3.PaintShape(g);
		}//end Angle paint
//	label paint
		if(m_label_visible){
			g.setColor(Color.black);
		    String s1 = "("+PlotGraph.GetLabelNumFormat(m_x1)+","+PlotGraph.GetLabelNumFormat(m_y1)+")";
		    String s2 = "("+PlotGraph.GetLabelNumFormat(m_x2)+","+PlotGraph.GetLabelNumFormat(m_y2)+")";
		    String s3 = "("+PlotGraph.GetLabelNumFormat(m_x3)+","+PlotGraph.GetLabelNumFormat(m_y3)+")";
	        g.drawString("1"+s1,ix1+3,iy1-1);
	        g.drawString("2"+s2,ix2+3,iy2-1);
			g.drawString("3"+s3,ix3+3,iy3-1);	
		}//end label paint
//	label distance paint
		if(m_dis_label_visible){
			g.setColor(Color.black);
		    // The distance labels show the logical side length, placed at the pixel midpoint of
		    // each side.
		    String s  = PlotGraph.GetLabelNumFormat(Math.sqrt((m_x1-m_x2)*(m_x1-m_x2)+(m_y1-m_y2)*(m_y1-m_y2)));
		    String s1 = PlotGraph.GetLabelNumFormat(Math.sqrt((m_x1-m_x3)*(m_x1-m_x3)+(m_y1-m_y3)*(m_y1-m_y3)));
		    String s2 = PlotGraph.GetLabelNumFormat(Math.sqrt((m_x2-m_x3)*(m_x2-m_x3)+(m_y2-m_y3)*(m_y2-m_y3)));
	        g.drawString("d="+s,(ix1+ix2)/2,(iy1+iy2)/2);
	        g.drawString("d="+s1,(ix1+ix3)/2,(iy1+iy3)/2);	
			g.drawString("d="+s2,(ix2+ix3)/2,(iy2+iy3)/2);
		}//end label distance paint		
		PaintMiddelPoint(g);
	}//end PaintShape (PaintShape(Graphics))		
	        
/** Is Paint inver oper */
	public boolean   GetPaintInvert(){return m_invert;}
/** GetSType
@return shape type in string
*/
	public String GetSType(){return this.getClass().getName();}
/** change coordinate of point 1 */
	public void     SetPoint1(double x1,double y1){          
		if(m_x1==x1 && m_y1==y1)return;	
        m_x1  = x1; m_y1  = y1;
        p1.SetCoor(x1,y1);//update auxiliary shape(point)
        PlotGraph.SetVariable("_P_",1);
		PlotGraph.SetVariable("_X1_",m_x1);
		PlotGraph.SetVariable("_Y1_",m_y1);
		PlotGraph.SetVariable("_X2_",m_x2);
		PlotGraph.SetVariable("_Y2_",m_y2);
		PlotGraph.SetVariable("_X3_",m_x3);
		PlotGraph.SetVariable("_Y3_",m_y3);       							
		//execute associated command
		ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);
		
	}//end SetPoint1 (SetPoint1(double,double))
/** setfill assign flag fillpolygon*/        
	public void SetFill(boolean f){m_fill=f;}
/** Process mouse action          
@return true if any change was produced  else false
*/
    public boolean ProcessMouseEvent(int mouse_event,
				   		  			 double dx,double dy,
				   		  			 int mouse_modifier,
				   		  			 int  machine_platform){
		if(! (m_visible && m_enabled) )return false;
		boolean bevent =false;//any change produced
		
		// The centre handle's old position is captured before any handle processes the event, so a
		// drag of pc can be turned into a delta for Displace.
		double[] dc = pc.GetCoor();//get old logical coor
		
		//over shape point 1	
		p1.ProcessMouseEvent(mouse_event,dx,dy,mouse_modifier,machine_platform);
		// Event code 2 is treated as the one that moves a handle. The handle's new coordinates are
		// copied back only when the pointer lies inside it.
		if(mouse_event==2){
            if(p1.Is_LogicalPoint_In(dx,dy)){
            	SetPoint1(p1.GetX(),p1.GetY());
            	bevent = true;
            }            	
		}
		//over shape point 2
		p2.ProcessMouseEvent(mouse_event,dx,dy,mouse_modifier,machine_platform);
		if(mouse_event==2){
            if(p2.Is_LogicalPoint_In(dx,dy)){
            	SetPoint2(p2.GetX(),p2.GetY());
            	bevent = true;
            }            	
		}	
		//over shape point 3
		p3.ProcessMouseEvent(mouse_event,dx,dy,mouse_modifier,machine_platform);
		if(mouse_event==2){
            if(p3.Is_LogicalPoint_In(dx,dy)){
            	SetPoint3(p3.GetX(),p3.GetY());
            	bevent = true;
            }            	
		}		
		//over shape point Central
		pc.ProcessMouseEvent(mouse_event,dx,dy,mouse_modifier,machine_platform);
		if(mouse_event==2){
            if(pc.Is_LogicalPoint_In(dx,dy)){
				double[] dcnew = pc.GetCoor();//get new logical coor
				// Applying the centre-handle delta to all vertices moves the whole triangle. If a
				// vertex handle also matched on this event, that vertex is moved twice.
				this.Displace(dcnew[0]-dc[0],dcnew[1]-dc[1]);      	   			
            	bevent = true;
            }            	
		}
		return bevent;	     				   		  									
    }//end ProcessMouseEvent (ProcessMouseEvent(int,double,double,int,int))	

	
	//Execute Command
	public  boolean ParseCommand(StringTokenizer  pcommand,String mcommand,boolean bcreate){
		if(bcreate){//creation time
			double dx1,dy1;
			double dx2,dy2;			
			double dx3,dy3;						
		    Color   color;//vars declaration(locales)
		    // The shape name is the first word of the command, with macros expanded. It is copied
		    // to every handle and angle so their messages and events carry the triangle's name.
		    if(mcommand.indexOf(' ')>0) 
		    		m_name = PlotGraph.RMacros(mcommand.substring(0,mcommand.indexOf(' ')));
		    else 
		    		m_name = PlotGraph.RMacros(mcommand);		    	    		    		
		    pc.m_name = m_name;
		    p1.m_name = m_name;
		    p2.m_name = m_name;
		    p3.m_name = m_name;		    		    		    		
			a1.m_name = m_name;
			a2.m_name = m_name;
			a3.m_name = m_name;		    		    		    		
            //cargo parametros read parameter		
		    if(pcommand.countTokens()<6){
		    	PlotGraph.SetError(GetSType()+"."+m_name+" shape command error, not enough parameters");
		    	return true;
		    }
			color =m_color;//default actual
			dx1 = PlotGraph.Eval(pcommand.nextToken());
			// Each coordinate is evaluated and checked at once, so a bad expression stops parsing
			// before any point is changed.
			if(PlotGraph.LookForErrorJep())return false;
			dy1 = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			dx2 = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			dy2 = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			dx3 = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			dy3 = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			if(pcommand.hasMoreTokens()){
				//take the rest of string
				mcommand =PlotGraph.GetTheRestOfTheString(mcommand,7);
				color =  PlotGraph.GetTheColor(mcommand,PlotGraph.GetTheColor());
			}
			//vars assignment to object
		    SetPoints(dx1,dy1,dx2,dy2,dx3,dy3);	
			SetColor(color);
			return true;
	    }//no Creation time
		//no creation time
		if(pcommand.countTokens()<1){
			PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters "+
							"setting shape");
    		return false;
		}
		// Options are matched case-insensitively after macro expansion. An unknown option reports
		// an error and returns false.
		String opt = PlotGraph.RMacros(pcommand.nextToken());//option
		if(opt.equalsIgnoreCase("point1")){
			if(pcommand.countTokens()<2){
				PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters " +
								"on shape operation:"+opt);
	    		return false;
			}			
			double dx = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			double dy = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			SetPoint1(dx,dy);			
		}//fin point1
		else if(opt.equalsIgnoreCase("point2")){
			if(pcommand.countTokens()<2){
				PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters " +
								"on shape operation:"+opt);
	    		return false;
			}			
			double dx = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			double dy = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			SetPoint2(dx,dy);			
		}//fin point2
		else if(opt.equalsIgnoreCase("point3")){
			if(pcommand.countTokens()<2){
				PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters " +
								"on shape operation:"+opt);
	    		return false;
			}			
			double dx = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			double dy = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			SetPoint3(dx,dy);			
		}//fin point3		
		else if(opt.equalsIgnoreCase("displace")){
			if(pcommand.countTokens()<2){
				PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters " +
								"on shape operation:"+opt);
	    		return false;
			}			
			double dx = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			double dy = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			Displace(dx,dy);			
		}//fin Displace
		else if(opt.equalsIgnoreCase("locate")){//locate central of traingle		
			if(pcommand.countTokens()<2){
				PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters " +
								"on shape operation:"+opt);
	    		return false;
			}
			double dx = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			double dy = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			Locate(dx,dy);			
		}		
		else if(opt.equalsIgnoreCase("rotate")){//rotate
		    double d;		
			if(pcommand.countTokens()<1){
				PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters " +
								"on shape operation:"+opt);
	    		return false;
			}
			d = PlotGraph.Eval(pcommand.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
        	
        	//Rotate		
            Rotate(d);
        }    
		else if(opt.equalsIgnoreCase("wide")){
			 int d;		
			if(pcommand.countTokens()<1){
				PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+opt);
	    		return false;
			}			
			d = (int) PlotGraph.Eval(pcommand.nextToken());			
			if(PlotGraph.LookForErrorJep())return false;
			SetWide(d);
		} 
        else if(opt.equalsIgnoreCase("enabled")) 
		            	m_enabled = true;	
        else if( opt.equalsIgnoreCase("disabled"))
					   	m_enabled = false;           
	    else if(opt.equalsIgnoreCase("inverton"))SetPaintInvert(true);
		else if(opt.equalsIgnoreCase("invertoff"))SetPaintInvert(false);
		else if(opt.equalsIgnoreCase("stype")){
		 	if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(m_name+" is a "+ GetSType());
         	else PlotGraph.AddStrVar(pcommand.nextToken(),GetSType());
        }
		else if(opt.equalsIgnoreCase("on"))m_visible = true;
		else if(opt.equalsIgnoreCase("off"))m_visible = false;
		else if(opt.equalsIgnoreCase("fillon"))m_fill = true;
		else if(opt.equalsIgnoreCase("filloff"))m_fill = false;
		else if(opt.equalsIgnoreCase("labelon"))m_label_visible = true;
		else if(opt.equalsIgnoreCase("labeloff"))m_label_visible = false;
		else if(opt.equalsIgnoreCase("middelon"))m_middelpoint_visible = true;
		else if(opt.equalsIgnoreCase("middeloff"))m_middelpoint_visible = false;
		else if(opt.equalsIgnoreCase("dison"))m_dis_label_visible = true;
		else if(opt.equalsIgnoreCase("disoff"))m_dis_label_visible = false;
		else if(opt.equalsIgnoreCase("angleon"))m_angle_visible = true;
		else if(opt.equalsIgnoreCase("angleoff"))m_angle_visible = false;
		else if(opt.equalsIgnoreCase("p1"))			{//auxiliary point		
            //recuperamos el resto
		    String smc = mcommand.substring(mcommand.indexOf(' '),mcommand.length());
			p1.ParseCommand(pcommand,smc,false);
			//assign values
			double[] d = p1.GetCoor();
			SetPoint1(d[0],d[1]);
			}//fin punto
		else if(opt.equalsIgnoreCase("p2"))			{//auxiliary point		
            //recuperamos el resto
		    String smc = mcommand.substring(mcommand.indexOf(' '),mcommand.length());
			p2.ParseCommand(pcommand,smc,false);
			//assign values
			double[] d = p2.GetCoor();
			SetPoint2(d[0],d[1]);
			}//fin punto
		else if(opt.equalsIgnoreCase("p3"))			{//auxiliary point		
            //recuperamos el resto
		    String smc = mcommand.substring(mcommand.indexOf(' '),mcommand.length());
			p3.ParseCommand(pcommand,smc,false);
			//assign values
			double[] d = p3.GetCoor();
			SetPoint3(d[0],d[1]);
			}else if(opt.equalsIgnoreCase("a1"))			{//auxiliary angle		
            //recuperamos el resto
		    String smc = mcommand.substring(mcommand.indexOf(' '),mcommand.length());
			a1.ParseCommand(pcommand,smc,false);
			}
			else if(opt.equalsIgnoreCase("a2"))			{//auxiliary angle		
            //recuperamos el resto
		    String smc = mcommand.substring(mcommand.indexOf(' '),mcommand.length());
			a2.ParseCommand(pcommand,smc,false);
			}
			else if(opt.equalsIgnoreCase("a3"))			{//auxiliary angle		
            //recuperamos el resto
		    String smc = mcommand.substring(mcommand.indexOf(' '),mcommand.length());
			a3.ParseCommand(pcommand,smc,false);
			}
			else if(opt.equalsIgnoreCase("pc"))			{//auxiliary point		
            //recuperamos el resto
		    String smc = mcommand.substring(mcommand.indexOf(' '),mcommand.length());
			pc.ParseCommand(pcommand,smc,false);
			//assign values
			double[] d = pc.GetCoor();
			//Locate
			Locate(d[0],d[1]);
			}
		else if(opt.equalsIgnoreCase("color")){
			 Color c;		
			if(pcommand.countTokens()<1){
				PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+opt);
	    		return false;
			}			
			mcommand = PlotGraph.GetTheRestOfTheString(mcommand,opt);
			c = PlotGraph.GetTheColor(mcommand,PlotGraph.GetTheColor());			
			SetColor(c);
		} 			
		else if(opt.equalsIgnoreCase("rcolor")){
			 Color c;		
			if(pcommand.countTokens()<1){
				PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+opt);
	    		return false;
			}			
			mcommand = PlotGraph.GetTheRestOfTheString(mcommand,opt);
			c = PlotGraph.GetTheColor(mcommand,PlotGraph.GetTheColor());			
			SetInvertedColor(c);
		}		
		else if(opt.equalsIgnoreCase("gcolor")){		
			// Colour getters either report a notice or, when a variable name follows, store the
			// packed RGB integer in that variable.
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": color->"+PlotGraph.GetLabelNumFormat(m_color.getRGB()));
			else PlotGraph.SetVariable(pcommand.nextToken(),m_color.getRGB());
		}//fin gcolor
		else if(opt.equalsIgnoreCase("grcolor")){		
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": rcolor->"+PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
			else PlotGraph.SetVariable(pcommand.nextToken(),m_color_inverted.getRGB());
		}//fin grcolor		
		else if(opt.equalsIgnoreCase("gwide"))			{
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": wide->"+m_wide);
			else PlotGraph.SetVariable(pcommand.nextToken(),m_wide);
		}//fin gwide	
		else if(opt.equalsIgnoreCase("side1"))			{
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": side 1(p1-p2)->"+PlotGraph.GetLabelNumFormat(GetSide(1)));
			else PlotGraph.SetVariable(pcommand.nextToken(),GetSide(1));
		}//fin side1
		else if(opt.equalsIgnoreCase("side2"))			{
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": side 2(p2-p3)->"+PlotGraph.GetLabelNumFormat(GetSide(2)));
			else PlotGraph.SetVariable(pcommand.nextToken(),GetSide(2));
		}//fin side2
		else if(opt.equalsIgnoreCase("side3"))			{
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": side 3(p1-p3)->"+PlotGraph.GetLabelNumFormat(GetSide(3)));
			else PlotGraph.SetVariable(pcommand.nextToken(),GetSide(3));
		}//fin side3	
		else if(opt.equalsIgnoreCase("angle1"))			{
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": angle 1(p1)->"+PlotGraph.GetLabelNumFormat(GetAngle(1,true)));
			else PlotGraph.SetVariable(pcommand.nextToken(),GetAngle(1,true));
		}//fin angle1
		else if(opt.equalsIgnoreCase("angle2"))			{
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": angle 2 (p2)->"+PlotGraph.GetLabelNumFormat(GetAngle(2,true)));
			else PlotGraph.SetVariable(pcommand.nextToken(),GetAngle(2,true));
		}//fin angle2
		else if(opt.equalsIgnoreCase("angle3"))			{
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": angle 3(p3)->"+PlotGraph.GetLabelNumFormat(GetAngle(3,true)));
			else PlotGraph.SetVariable(pcommand.nextToken(),GetAngle(3,true));
		}//fin angle3	
		else if(opt.equalsIgnoreCase("area"))		{		
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": area->"+PlotGraph.GetLabelNumFormat(GetArea()));
			else PlotGraph.SetVariable(pcommand.nextToken(),GetArea());
		}//fin area
		else if(opt.equalsIgnoreCase("gpoint1"))			{
			// With one variable name only x is stored. A second name also receives y.
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": point 1->("+PlotGraph.GetLabelNumFormat(m_x1)+
										","+PlotGraph.GetLabelNumFormat(m_y1)+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),m_x1);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),m_y1);
			}
		}//fin gpoint1
		else if(opt.equalsIgnoreCase("gpoint2"))			{
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": point 2->("+PlotGraph.GetLabelNumFormat(m_x2)+
										","+PlotGraph.GetLabelNumFormat(m_y2)+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),m_x2);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),m_y2);
			}
		}//fin gpoint2
		else if(opt.equalsIgnoreCase("gpoint3"))			{
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": point 3->("+PlotGraph.GetLabelNumFormat(m_x3)+
										","+PlotGraph.GetLabelNumFormat(m_y3)+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),m_x3);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),m_y3);
			}
		}//fin gpoint3			
		else if(opt.equalsIgnoreCase("middel1"))			{
			double[] d = this.GetMiddelPoint(1);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": middel point 1->("+PlotGraph.GetLabelNumFormat(d[0])+
										","+PlotGraph.GetLabelNumFormat(d[1])+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),d[0]);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),d[1]);
			}
		}//fin middel1
		else if(opt.equalsIgnoreCase("middel2"))			{
			double[] d = this.GetMiddelPoint(2);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": middel point 2->("+PlotGraph.GetLabelNumFormat(d[0])+
										","+PlotGraph.GetLabelNumFormat(d[1])+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),d[0]);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),d[1]);
			}
		}//fin middel2
		else if(opt.equalsIgnoreCase("middel3"))			{
			double[] d = this.GetMiddelPoint(3);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": middel point 3->("+PlotGraph.GetLabelNumFormat(d[0])+
										","+PlotGraph.GetLabelNumFormat(d[1])+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),d[0]);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),d[1]);
			}
		}//fin middel3	
		else if(opt.equalsIgnoreCase("center0"))			{
			double[] d = this.GetCenter(0);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": triangle center->("+PlotGraph.GetLabelNumFormat(d[0])+
										","+PlotGraph.GetLabelNumFormat(d[1])+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),d[0]);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),d[1]);
			}
		}//fin center		
		else if(opt.equalsIgnoreCase("center1"))			{
			double[] d = this.GetCenter(1);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": height 1 center->("+PlotGraph.GetLabelNumFormat(d[0])+
										","+PlotGraph.GetLabelNumFormat(d[1])+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),d[0]);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),d[1]);
			}
		}//fin center1	
		else if(opt.equalsIgnoreCase("center2"))			{
			double[] d = this.GetCenter(2);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": height 2 center->("+PlotGraph.GetLabelNumFormat(d[0])+
										","+PlotGraph.GetLabelNumFormat(d[1])+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),d[0]);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),d[1]);
			}
		}//fin center2		
		else if(opt.equalsIgnoreCase("center3"))			{
			double[] d = this.GetCenter(3);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": height 3 center->("+PlotGraph.GetLabelNumFormat(d[0])+
										","+PlotGraph.GetLabelNumFormat(d[1])+")");
			else {
				PlotGraph.SetVariable(pcommand.nextToken(),d[0]);		
				if(pcommand.hasMoreTokens())PlotGraph.SetVariable(pcommand.nextToken(),d[1]);
			}
		}//fin center3	
		
		else if(opt.equalsIgnoreCase("height1"))			{
			double d = this.GetHeight(1);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": height 1->"+PlotGraph.GetLabelNumFormat(d));
			else PlotGraph.SetVariable(pcommand.nextToken(),d);
		}//fin height1	
		else if(opt.equalsIgnoreCase("height2"))			{
			double d = this.GetHeight(2);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": height 2->"+PlotGraph.GetLabelNumFormat(d));
			else PlotGraph.SetVariable(pcommand.nextToken(),d);
		}//fin height2		
		else if(opt.equalsIgnoreCase("height3"))			{
			double d = this.GetHeight(3);
			if(!pcommand.hasMoreTokens())PlotGraph.SetNotice(GetSType()+"."+m_name+": height 3->"+PlotGraph.GetLabelNumFormat(d));
			else PlotGraph.SetVariable(pcommand.nextToken(),d);
		}//fin height3							
		else if(opt.equalsIgnoreCase("about"))			{
			if(pcommand.hasMoreTokens())
					   PlotGraph.AddStrVar(pcommand.nextToken(),About());				 	 
			else   PlotGraph.StrOutln(About());
		}
		else if(opt.equalsIgnoreCase("setcmd"))	{
			if(pcommand.countTokens()<2){
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not "+
								"enough parameters on shape operation:"+opt);
    			return false;
			}			
			String ss= PlotGraph.RMacros(pcommand.nextToken());//event
			if(!IsValidEvent(ss)){
				PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+ss);
	    		return false;
			}
			// The command text is taken from the fourth word onward: name, option, event, then the
			// command.
			mcommand = PlotGraph.GetTheRestOfTheString(mcommand,3);//command
			//	set up 
		    SetCommand(ss,mcommand);				
        }

		else if(opt.equalsIgnoreCase("addcmd"))	{
			if(pcommand.countTokens()<2){
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not "+
								"enough parameters on shape operation:"+opt);
    			return false;
			}			
			String ss= PlotGraph.RMacros(pcommand.nextToken());//event
			if(!IsValidEvent(ss)){
				PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+ss);
	    		return false;
			}
			mcommand = PlotGraph.GetTheRestOfTheString(mcommand,3);//command
			//add 
			AddCommand(ss,mcommand);				
        }
		else if(opt.equalsIgnoreCase("clscmd"))	{
			if(pcommand.countTokens()<1){
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not "+
								"enough parameters on shape operation:"+opt);
    			return false;
			}
			String ss= PlotGraph.RMacros(pcommand.nextToken());//event
			// "*" clears every event command without validating the event name.
			if(ss.equals("*"))//clear all event
						m_hcmd_events.clear();       		
			else {//one event
			 	if(!IsValidEvent(ss)){
			  		PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+ss);
					return false;
		  		}//clean command associated with event
			  	ClsCommand(ss);
			}//end one event
        }        
		else if(opt.equalsIgnoreCase("exec"))	{
			if(pcommand.countTokens()<1){
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not "+
								"enough parameters on shape operation:"+opt);
    			return false;
			}
			String ss= PlotGraph.RMacros(pcommand.nextToken());//event
			if(!IsValidEvent(ss)){
				// This error uses toString() rather than the type.name prefix used elsewhere.
				PlotGraph.SetError(toString()+": event does not exit:"+ss);
	    		return false;
			}
			ExecuteEvent(ss,ss);//execute command
        }		
        else  {PlotGraph.SetError(GetSType()+"."+m_name+" command error, shape "+
			" option does not exist:"+opt);return false;	}	

		return true;
	}//fin ParseCommand
//end ParseCommand (ParseCommand(StringTokenizer,String,boolean))

/** Rotate traingle by teta around the central point*/
	public void Rotate(double teta){
		//rotate point 1
		PointClick p1 = new PointClick(0,0);
		p1.SetCoor(m_x1,m_y1);
		// Rotation pivots on the current centroid, taken once before any point moves. Each
		// SetPoint call can fire an event between the three rotations.
		double[] dc = GetCenter(0);
		PointClick pr = PlotGraph.RotatePoint(p1,dc[0],dc[1],teta);
		SetPoint1(pr.X(),pr.Y());
		//rotate point 2
		p1.SetCoor(m_x2,m_y2);
		pr = PlotGraph.RotatePoint(p1,dc[0],dc[1],teta);			
		SetPoint2(pr.X(),pr.Y());
		//rotate point 3
		p1.SetCoor(m_x3,m_y3);
		pr = PlotGraph.RotatePoint(p1,dc[0],dc[1],teta);
		SetPoint3(pr.X(),pr.Y());
	}//end Rotate (Rotate(double))	

/** SetCommand  Associated  command
@param key command associated  key (must be valid)
@param scommand command associated with key
*/
	public void  SetCommand(String key,String scommand){
		// Unlike AddCommand, this replaces any command already stored for the key. Blank input
		// leaves the old command in place.
		if (scommand.trim().length()==0) return;
		//translate ##
		String scmd = scommand.replace('#','\n');
		//
        if (m_hcmd_events.containsKey(key) )
					m_hcmd_events.remove(key);		
        m_hcmd_events.put(key,scmd);
	}//end SetCommand (SetCommand(String,String))

/** setwide */
	public void     SetWide(int w){
		// The sign is dropped. Zero becomes 1, so the width is always at least 1.
		m_wide = Math.abs(w);		
		if(w==0)m_wide =1;
	}//end SetWide (SetWide(int))

/** return side in logical coordinate 1,2 or 3 
* 		GetSide
@return side in double
*/
	public double GetSide(int i){
		// Side numbering differs from GetMiddelPoint: side 1 is p1-p2, side 2 is p2-p3 and side 3
		// is p3-p1. Any index other than 1 or 2 returns side 3.
		if(i==1)return 	Math.sqrt((m_x2-m_x1)*(m_x2-m_x1)+ (m_y2-m_y1)*(m_y2-m_y1));
		else if(i==2)return 	Math.sqrt((m_x2-m_x3)*(m_x2-m_x3)+ (m_y2-m_y3)*(m_y2-m_y3));
		return Math.sqrt((m_x3-m_x1)*(m_x3-m_x1)+ (m_y3-m_y1)*(m_y3-m_y1));
	}//end GetSide (double GetSide(int))		


/**Displace traingle new coord is x+x1,y+y1.*/	
	public void Displace(double  x1,double y1){             
		// Goes through SetPoints, so a move fires change events per point rather than once.
		SetPoints(m_x1+x1,m_y1+y1,
				m_x2+x1,m_y2+y1,
				m_x3+x1,m_y3+y1);
	}//end Displace (Displace(double,double))				
}//end Shape_Triangle
