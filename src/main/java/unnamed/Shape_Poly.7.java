package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class  Shape_Poly implements ShapableGraph{
	boolean m_Point_mark=false;
	protected boolean m_point_names=false;
	protected boolean m_point_namescoor=false;
	protected Hashtable m_HPoints=new Hashtable(100,0.5f);

	public double GetDistance(String p1,String p2){
		QnPoliPoint p_1= GetPoint(p1);
		QnPoliPoint p_2= GetPoint(p2);
		if (p_1==null){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(p1));
			return 0;
		}

		if (p_2==null){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(p2));
			return 0;
		}


		double x1=p_1.GetX();
		double y1=p_1.GetY();

		double x2=p_2.GetX();
		double y2=p_2.GetY();

		// Euclidean distance; a missing point reports an error and gives 0, which cannot be told
		// apart from two coincident points.
		return Math.sqrt(( y2-y1 )*( y2-y1 )
		+ (x2-x1)*(x2-x1));
	}

	public void Rotate(double xo,double yo, double angle){
		String key="";
		for(Enumeration e =m_HPoints.keys();e.hasMoreElements();){
			key=(String)e.nextElement();
			QnPoliPoint p= (QnPoliPoint)(m_HPoints.get(key));
			p.Rotate(xo,yo,angle);
		}
	}
			
	public void Rotate(String pto,double angle){
		if (m_HPoints.size()==0){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" Error, No points:"+GetName());
			return;
		}
				
		// The name is expanded the same way point keys are, before the lookup.
		String ptokey= PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(pto.trim()));
		if (false==m_HPoints.containsKey(ptokey)){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" Error, the point does not exist:"+ptokey);
			return;
		}			
		QnPoliPoint p= (QnPoliPoint)m_HPoints.get(ptokey);
		Rotate(p.GetX(),p.GetY(),angle);
	}	

	protected int m_mark_radio=8;


	public static void PaintImagePattern(Graphics g,
		int x1,int y1,int x2, int y2 ,
		QnCustomWindow.QnImage img,
		int swidth,int sheight,Color click){

		if (!img.IsGood()) return;

		int px=Math.abs(swidth);
		int py=Math.abs(sheight);

		// Tile sizes under 25 pixels become 10, so a tile is never 0 wide and the loops below
		// always advance.
		if (px<25) px=10;
		if (py<25) py=10;

		// A zero width or height paints nothing, and returning here also leaves the clip
		// untouched.
		if (x1==x2 || y1==y2) return;//no pinta nada

		// Swapping both coordinates keeps x1 <= x2; y is fixed separately below so y1 <= y2 too.
		if (!(x1<x2)){
			int t=x1;
			x1=x2;
			x2=t;
			t=y1;
			y1=y2;
			y2=t;
		}

		if (!(y1<y2)){
			int t=y2;
			y2=y1;
			y1=t;
		}


		int wmax=x2-x1;
		int hmax=y2-y1;


		// The clip is saved and restored so the tiles overflowing the box are cut off without
		// changing the caller's clip.
		Shape pp=g.getClip();
		g.setClip(x1,y1,wmax,hmax);

		g.drawImage(img.GetImage(),x1,y1,px,py,click,img);
		// Horizontal
 		for (int x = x1; x <= x2; x+=px) {
			// Vertical
 			for (int y = y1; y <= y2; y+=py) {
				g.drawImage(img.GetImage(),x,y,px,py,click,img);
			}
		}

		g.setClip( pp );
	}

	public Enumeration GetPointSecuence(String str){
		String dd=PlotGraph.RMacros(str);
		// A pattern ending in '*' returns every point; any other pattern returns the points whose
		// key starts with it, with no '*' removal.
		if (dd.endsWith("*")){
			return m_HPoints.elements();
		}
		String ii;
		Enumeration k=m_HPoints.keys();
		java.util.Vector v=new java.util.Vector();
		QnPoliPoint f=null;
		QnPoliPoint f2=null;
		while (k.hasMoreElements()){
			ii= (String)k.nextElement();
			if (ii.startsWith(dd))
			{
				f=(QnPoliPoint)(m_HPoints.get(ii));
				v.addElement(f);
			}
		}
		return v.elements();
	}

	class QnPoliPoint{
		protected Hashtable m_hcmd_events = new Hashtable();

		private final String  EVENT_CHANGE_DRAG =  "drag";
		private final String  EVENT_CHANGE_RELEASED =  "released";
		private final String  EVENT_CHANGE_PRESSED =  "pressed";
		private final String  EVENT_CHANGE_COOR =  "coor";


		private boolean m_name_visible=false;
		private Color m_markcolor =Color.black;
		protected boolean m_markvisible=false;
		private String m_store="";
		private String m_name="";
		private int m_size=0;
		private double m_xcoor=0d;
		private double m_ycoor=0d;
		private double m_axisx=0d;
		private double m_axisy=0d;
		private Color m_radio_color=Color.black;
		private Color m_radio_color2=Color.white;
		private int m_radio_fill=0;
		private Shape_Poly m_thepoli;

		private String m_image="";
		private ShapeImage m_img;	

		private boolean m_pressed=false;
		protected boolean m_event_coor_enabled=true;		

	public void Scale(double x,double y){
		x=Math.abs(x);
		y=Math.abs(y);
		// Factors are taken as absolute values, so scaling never mirrors a point; scaling is about
		// the origin.
		SetPoint(GetX()*x,GetY()*y);	
	}

	public void SetImage(String src,double w,double h){
		m_image=PlotGraph.RMacros(src);	
		m_img=new ShapeImage(src,0,0,w,h,null);
	}
	public void SetMarkSize(int s){
		m_size=Math.abs(s);
	}
	public boolean IsValidEvent(String event){
		if ((!event.equals(EVENT_CHANGE_DRAG)) && (!event.equals(EVENT_CHANGE_PRESSED)) && (!event.equals(EVENT_CHANGE_COOR)) && (!event.equals(EVENT_CHANGE_RELEASED))){
			return false;
		}
		return true;

	}
  	/**
  	 * AddCommand appends to an event's command on a new line, while SetCommand below replaces it.
  	 * A '#' in cmd becomes a line break, and a blank cmd is ignored.
  	 */
  	public void AddCommand(String event, String cmd){
		if (cmd.trim().length()==0) return;
		String ncmd=cmd.replace('#','\n');
		if (m_hcmd_events.containsKey(event)){
			ncmd=(String)m_hcmd_events.remove(event)+"\n"+ncmd;
		}
		m_hcmd_events.put(event,ncmd);
	}
  	public void ClsCommand(String event){
		event=PlotGraph.RMacros(event);
		if (m_hcmd_events.containsKey(event)){
			m_hcmd_events.remove(event);
		}
		else{
			PlotGraph.SetError(toString()+": command error, Event does not exist:"+event);
		}
	}
	public boolean MouseReleased(double x,double y,int e,int m){
		if (m_pressed){
			m_pressed=false;
			PlotGraph.AddStrVar("_POINT_",m_name);
			PlotGraph.SetVariable("_X_",m_xcoor);
			PlotGraph.SetVariable("_Y_",m_ycoor);
			ExecuteEvent(EVENT_CHANGE_RELEASED,EVENT_CHANGE_RELEASED);
			return true;
		}
		return false;
	}
	public String GetStoreName(){
		// The store name is cleared when the store no longer exists, so callers get "" instead of
		// a stale name.
		if (!Store.IsStore(m_store)) m_store="";		
		return m_store;
	}
	public String GetName(){
		return m_name;
	}
	public void UnSetImage(){
		m_image="";
		m_img=null;
	}
	public void CleanData(){
		Store.DeleteStore(m_store);
	}
	public boolean ProcessEvent(int tpevent, double xx,double yy,
		int mod,int click){

		// Mouse events only reach points whose mark is shown, either for the whole poly or for
		// this point.
		if (!m_Point_mark && (!GetMarkVisible())) return false;	

		// Event codes: 6 is press, 7 is release, 2 is drag; any other code is not handled.
		if (tpevent==6)
			return MousePressed(xx,yy,mod,click);
		if (tpevent==7)
			return MouseReleased(xx,yy,mod,click);
		if (tpevent==2)
			return MouseDrag(xx,yy,mod,click);
		return false;
	}
	/**
	 * Sets _SHAPE_ to this point's name before running the command.
	 */
	public void ExecuteEvent(String evt,String msg){
		if (m_hcmd_events.size()==0) return;
		if (!m_hcmd_events.containsKey(evt)) return;

		String cmd=(String)m_hcmd_events.get(evt);
		PlotGraph.AddStrVar("_SHAPE_",this.m_name);
		PlotGraph.ExecuteCommand(cmd,
			toString()+"."+m_name+":"+msg+" event");
	}
		
	public void SetOval(double x,double y){
		m_axisx=Math.abs(x);
		m_axisy=Math.abs(y);
	}
	public void SetMarkColor(Color c){
		m_markcolor=c;
	}
	public Color GetOvalColor(){
		return m_radio_color ;
	}
        public double GetAxisY(){
                return m_axisy;
        }  
	public void SetMarkVisible(boolean mk){
		m_markvisible=mk;
	}
	
	// 0 -> no rellena
	// 1 -> Relleno color 1
	// 2 -> Relleno de color 1 a color 2
	public void SetOvalFill(int opt){
		// Only 0 (no fill), 1 (solid) and 2 (gradient) are accepted; other values keep the
		// previous fill.
		if (opt<0 || opt>2){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, opcion to fill ellipse not valid:");		
			return;
		}		
		m_radio_fill=opt;
	}
	public double GetAxisX(){
		return m_axisx ;
	}
	public Color GetOvalColor2(){
		return m_radio_color2 ;
	}
	public double GetY(){
		return m_ycoor;
	}

	public boolean MousePressed(double x,double y,int e,int model){
		int cx=PlotGraph.GetDx(m_xcoor);
		int cy=PlotGraph.GetDy(m_ycoor);
                int npoints=20;
                double grados=0;
                Polygon pol=new Polygon ();
                double pt=2*Math.PI/npoints;	
		// The hit area uses the mark size, or m_mark_radio when the size is 0, matching the radius
		// the mark is painted with.
		int rad=m_size!=0?m_size:m_mark_radio;	
		// Builds a 20-sided polygon around the mark in device pixels; e and model are compared as
		// device x and y.
		for (int i=1;i<=npoints;i++){
			int xx1=(int)(cx+(rad)*Math.cos(grados));
			int yy1=(int)(cy+(rad)*Math.sin(grados));
			grados+=pt;
			pol.addPoint(xx1,yy1);
		}

		// hit test uses the device coordinates
		if (pol.contains(e,model)){
			m_pressed=true;
			PlotGraph.AddStrVar("_POINT_",m_name);
			PlotGraph.SetVariable("_X_",m_xcoor);
			PlotGraph.SetVariable("_Y_",m_ycoor);
			ExecuteEvent(EVENT_CHANGE_PRESSED,EVENT_CHANGE_PRESSED);
			return true;
		}
		// A miss clears the pressed state, so a later drag or release on this point is ignored.
		m_pressed=false;
		return false;		
	}
	public String toString(){
		return m_name+"=( "+PlotGraph.GetLabelNumFormat(GetX())+", "+
			 PlotGraph.GetLabelNumFormat(GetY())+" )";   
	}

	QnPoliPoint(Shape_Poly sp,String name,double x,double y){
		m_thepoli=sp;
		m_thepoli=sp;
		m_name=PlotGraph.RMacros(name);
 			SetPoint(x,y);

	}
		
	public void SetNameVisible(boolean val){
		m_name_visible=val;
	}

 			
	public void Locate(double x,double y){
		SetPoint(x,y);
	}
	public void SetOvalColor(Color c){
		m_radio_color=c;
	}
	public void Displacement(double x,double y){
		SetPoint(GetX()+x,GetY()+y);
	}    
	public double GetDeltaY(double yy){
		return yy-GetY();
	}
	public double GetX(){
		return m_xcoor;
	}
	public int GetOvalFill(){
		return m_radio_fill;
	}
	public double GetDistance(double xx,double yy){
		return Math.pow(Math.pow(xx-GetX(),2)+
			Math.pow(yy-GetY(),2),0.5);

	}
	public double GetDeltaX(double xx){
		return xx-GetX();
	}     

 	public void CreateStorte(){
		m_store=GetName()+"."+m_name+".store";
		Store.CreateStore(m_store);
	}
	public void PaintThePoint(Graphics g){
		// Axes are stored as absolute values, so the ellipse is always drawn, even with zero axes.
		if (m_axisx>=0 && m_axisy>=0){
			int aax=PlotGraph.DeviceDistanceX(m_axisx);
			int aay=PlotGraph.DeviceDistanceY(m_axisy);
			// Despite the names, yo holds the device x of the ellipse's left edge and xo its top
			// edge.
			int yo=(int)PlotGraph.GetDx(m_xcoor)-aax;
			int xo=(int)PlotGraph.GetDy(m_ycoor)-aay;
			g.setColor(GetOvalColor());
			if (GetOvalFill()==1){
				g.fillOval(yo,xo,aax*2,aay*2);
				g.setColor(Color.black);
			}
			else if (GetOvalFill()==2){
				
				Shape_Poly.PaintGradientEllipse(g,PlotGraph.GetDx(GetX()),PlotGraph.GetDy(GetY()),PlotGraph.DeviceDistanceX(m_axisx),PlotGraph.DeviceDistanceY(m_axisy),GetOvalColor(),GetOvalColor2());
				g.setColor(Color.black);
			}
			g.drawOval(yo,xo,aax*2,aay*2);
		}

		if (null!=m_img){
			// The image is centered on the point; y is raised by half the height, so the image's y
			// coordinate is its top edge in a y-up system.
			double xx=GetX()-(m_img.GetW()/2d);
			double yy=GetY()+(m_img.GetH()/2d);
			m_img.SetCoor(xx,yy);
			m_img.PaintShape(g);
		}
	

		if (m_Point_mark || GetMarkVisible()){
			int cx=PlotGraph.GetDx(m_xcoor);
			int cy=PlotGraph.GetDy(m_ycoor);
			int uu=m_size;
			int zz=m_size;			

			if (m_size==0) {
				uu=zz=m_mark_radio;
			}

			// The mark draws a black ring 4 pixels wider than the mark, a white ring 2 wider, the
			// colored disc, then a 2-pixel center dot.
			zz=zz+4;
			g.setColor(Color.black);
			g.fillOval(cx-(zz/2),cy-(zz/2),zz,zz);
			zz=zz-2;
			g.setColor(Color.white);
			g.fillOval(cx-(zz/2),cy-(zz/2),zz,zz);
			g.setColor(m_markcolor);


			g.fillOval(cx-(uu/2),cy-(uu/2),uu,uu);
			g.setColor(Color.black);
			g.fillOval(cx-1,cy-1 ,2,2);
		}
		g.setColor(Color.black);

		String ff="";
		if (Shape_Poly.this.m_point_namescoor){
			ff="("+PlotGraph.GetLabelNumFormat(m_xcoor)+","+
				PlotGraph.GetLabelNumFormat(m_ycoor)+")" ; 
		}
		if (Shape_Poly.this.m_point_names || m_name_visible)
			g.drawString(m_name+ff,4+PlotGraph.GetDx(m_xcoor),-4+PlotGraph.GetDy(m_ycoor));
	}  		
	public void SetPoint(double x,double y){
		// An unchanged coordinate returns before any event, so a drag or rotation that lands on
		// the same spot never fires the "coor" command.
		if (x==m_xcoor && y==m_ycoor) return;
		m_xcoor=x;
		m_ycoor=y;

		// The coordinates are stored even when coor events are off; only the script variables and
		// the command are skipped.
		if (!m_event_coor_enabled) return;
		PlotGraph.AddStrVar("_POINT_",m_name);
		PlotGraph.SetVariable("_X_",m_xcoor);
		PlotGraph.SetVariable("_Y_",m_ycoor);
		ExecuteEvent(EVENT_CHANGE_COOR,EVENT_CHANGE_COOR);
	}	 
        public void Rotate(double xo,double yo, double angle){
            double theta=angle*Math.PI/180.0;
	    double angle2=0.0;
	    if (this.GetX()-xo==0.0 && this.GetY()-yo > 0.0)
	    	angle2=(Math.PI/2);
	    else if (this.GetX()-xo==0.0 && this.GetY()-yo < 0.0){
	    	angle2=Math.PI+(Math.PI/2);
	    }
	    else if (	this.GetX()-xo > 0.0 && this.GetY()-yo==0.0)
	    	angle2=0.0;
	    else if (	this.GetX()-xo < 0.0 && this.GetY()-yo==0.0)
	    	angle2=Math.PI;
	    else if (	this.GetX()-xo > 0.0 && this.GetY()-yo >0.0)
	    	angle2=Math.atan((this.GetY()-yo)/(this.GetX()-xo));
	    else if (	this.GetX()-xo < 0.0 && this.GetY()-yo >0.0)
	    	angle2=Math.PI+Math.atan((this.GetY()-yo)/(this.GetX()-xo));
	    else if (	this.GetX()-xo < 0.0 && this.GetY()-yo <0.0)
	    	angle2=Math.PI+Math.atan((this.GetY()-yo)/(this.GetX()-xo));
	    else if (	this.GetX()-xo >= 0.0 && this.GetY()-yo <0.0)
	    	angle2=(2*Math.PI)+Math.atan((this.GetY()-yo)/(this.GetX()-xo));
	    else if (	this.GetX()-xo == 0.0 && this.GetY()-yo==0.0)
	    	return;
            // r is the distance to the pivot, kept through the turn; the new angle is the old
            // polar angle plus theta, and angle is taken in degrees.
            double r=Math.pow( Math.pow( (this.GetX()-xo),2 )+Math.pow((this.GetY()-yo),2) , 0.5);
            theta+=(angle2);
            SetPoint( xo+( r*Math.cos(theta) ) ,  yo+( r*Math.sin(theta)) );
        }

	/**
	 * A drag only moves the point after a press hit it; SetPoint may fire "coor" before "drag"
	 * fires.
	 */
	public boolean MouseDrag(double x,double y,int mo,int md){
		if (!m_pressed) return false;
		SetPoint(x,y);
		PlotGraph.AddStrVar("_POINT_",m_name);
		PlotGraph.SetVariable("_X_",m_xcoor);
		PlotGraph.SetVariable("_Y_",m_ycoor);
		ExecuteEvent(EVENT_CHANGE_DRAG,EVENT_CHANGE_DRAG);
		return true;
  	}
	public void SetCommand(String event, String cmd){
		if (cmd.trim().length()==0) return;
		String ncmd=cmd.replace('#','\n');
		if (m_hcmd_events.containsKey(event)){
			m_hcmd_events.remove(event);
		}
		m_hcmd_events.put(event,ncmd);
	}

	public void SetOvalColor2(Color c){
		m_radio_color2=c;
	}
	public boolean GetMarkVisible(){
		return m_markvisible;
	}  	


	}

	class QnConnection{
		private Vector m_VectorSet=null;
		private String m_connected_points;//@Nombres de puntos conectados
		private Color m_color;
		private Color m_color2=Color.white;
		private String m_type;
		private boolean m_trace_beziercoor;
		private boolean m_trace_bezier;
		private boolean m_close;
		private boolean m_cp_name;	
		private boolean m_visible;
		private boolean m_beziercontrol;
		private int m_cicle;
		private int m_wide;
		private int m_index_point_ima=0;
		private String m_image;
		private String m_img_pattern=null;
		boolean m_xormode=false;
		private ShapeImage m_img;
		private Shape_Poly m_thepoli;
		private int m_length;

		public void ImageForeward(){
			if (null==m_img){
				m_index_point_ima=0;
				return;
			}

			// The index wraps to 0 once it reaches the number of points, and stays 0 while no
			// image is set.
			if (m_index_point_ima>=m_VectorSet.size()){
				m_index_point_ima=0;
				return;
			}
			m_index_point_ima++;
			return;
		}
	}
}
