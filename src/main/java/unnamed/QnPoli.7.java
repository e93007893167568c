package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Geometric Polygon with multiple functionalities
 */
public class QnPoli {

    boolean m_Point_mark     = false;
    protected boolean              m_point_names      = false;
    protected boolean              m_point_namescoor  = false;
    protected int                  m_mark_radio       = 8;
    /**
     * Points are keyed by name, so adding a point with an existing name replaces the old one.
     */
    protected Hashtable      m_HPoints  = new Hashtable(100, 0.5F);   //hash table QnPoliPoint

    /**
    * Poliline point class
    */
class QnPoliPoint {
    private String m_name;
    private String m_image;
    private ShapeImage m_img;
    private String m_store;
    private int m_size;
    private Color m_radio_color;
    private Color m_radio_color2;
    private double m_axisx;
    private double m_axisy;
    private int m_radio_fill;
    private boolean m_pressed;
    protected boolean m_markvisible;
    private Color m_markcolor;
    private QnPoli m_thepoli;
    protected Hashtable m_hcmd_events;
    private boolean m_name_visible;
    private double m_xcoor; // X
    private double m_ycoor; // Y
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
        
        m_name = PlotGraph.RMacros(name);
	SetPoint(x,y);
    }



	public void Locate( double x, double y)
	{
	   SetPoint(x,y);
        }

	public void SetOval(double a, double b) 
	{
		m_axisx=Math.abs(a);
		m_axisy=Math.abs(b);
	}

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
	// Fill modes are 0 for outline only, 1 for a solid fill and 2 for a gradient. Any other value
	// is reported and leaves the mode unchanged.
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
	Store.DeleteStore( m_store );
	}

	/**
	* Get the store name, empty if the store does not exist
	*/
	public String GetStoreName() {
	// A store removed elsewhere leaves a stale name, so the name is cleared here and empty means
	// no store.
	if ( Store.IsStore( m_store ) == false )   m_store = "";
	return( m_store );
	}

	public double GetDistance(double x, double y)
	{
	return( Math.pow( Math.pow(x - GetX(),2) + Math.pow(y - GetY(),2) , 0.5));
	}


	/**
	* CreateStorte creates the store of the point
	*/
	public void CreateStorte()
	{
	// The store name is built from the poli and point names, so renaming either one loses the link
	// to an existing store.
	m_store  = m_thepoli.GetName() + "." + m_name  + ".store";
	Store.CreateStore(m_store);
	}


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
	SetPoint(GetX()+x,GetY()+y);
        }

        /**
        * Set Point same as Locate
        */
	public void SetPoint(double x, double y) {
	// Setting the same coordinates is a no-op.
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
	double alfa= angle * Math.PI / 180;
	double xr=GetX()-xc;
	double yr=GetY()-yc;
	double c=0;

	// This picks the polar angle of the offset from the centre over the full 0..2π range, since
	// atan alone only covers two quadrants. The xr>=0 test in the last quadrant branch never sees
	// xr==0, because that case is caught earlier.
	if (xr==0 && yr>0) c=Math.PI/2; else
	if (xr==0 && yr<0) c=3*Math.PI/2; else
	if (xr>0 && yr==0) c=0; else
	if (xr<0 && yr==0) c=Math.PI; else
	if (xr>0 && yr>0) c=Math.atan(yr/xr); else
	if (xr<0 && yr>0) c=Math.atan(yr/xr)+Math.PI; else
	if (xr<0 && yr<0) c=Math.atan(yr/xr)+Math.PI; else
	if (xr>=0 && yr<0) c=Math.atan(yr/xr)+2*Math.PI; else
	if (xr==0 && yr==0) return;

	// The radius is kept and only the angle changes. For example, (1,0) about (0,0) rotated by 90
	// degrees moves to about (0,1).
	double maxlong=xr*xr+yr*yr;
	maxlong=Math.pow(maxlong,0.5);
	alfa=alfa+c;

	SetPoint(xc+maxlong*Math.cos(alfa),yc+maxlong*Math.sin(alfa));
	}


	public void  Scale(double x, double y)
	{
	x=Math.abs(x);
	y=Math.abs(y);
	SetPoint(GetX()*x,GetY()*y);
	}


        /**
        * Paint the point
        */
	public void PaintThePoint (Graphics g) {
	int w; int h;
		if ( m_axisx >= 0 && m_axisy >= 0 ) {
		w=PlotGraph.DeviceDistanceX(m_axisx);
		h=PlotGraph.DeviceDistanceY(m_axisy);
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
			// The image is centred on the point. Its Y is shifted up by half the height, which
			// suggests the image anchors at its top-left in logical coordinates, where Y grows
			// upward.
			double dx = GetX()-m_img.GetW()/2.0 ;
			double dy = GetY()+m_img.GetH()/2.0 ;
			m_img.SetCoor(dx,dy );
			m_img.PaintShape(g);
		}

		if (m_thepoli.m_Point_mark==true  || GetMarkVisible()==true ) {
		w=PlotGraph.GetDx(m_xcoor);
		h=PlotGraph.GetDy(m_ycoor);

		// ram is the coloured core. It gets a black ring 2 pixels wider and a white ring 4 pixels
		// wider, then a 2 pixel black dot marks the exact centre.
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
                if (m_thepoli.m_point_names == true || m_name_visible == true ) g.drawString(  m_name + scoor  ,4+ PlotGraph.GetDx(m_xcoor),-4+PlotGraph.GetDy(m_ycoor)); 
	}


        /**
        * Drag the pressed point to the given position
        */
	public boolean MouseDrag(double dx, double dy, int x, int y) {
	 // Drag and release are ignored unless a previous press hit this point, so only the pressed
	 // point moves.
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
        	// Pressing is hit-tested against a 20-sided polygon approximating a circle with the
        	// mark radius in device pixels. A zero mark size falls back to the poli's shared
        	// radius.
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
	// Points react to the mouse only while a mark is shown, either for all points of the poli or
	// for this point alone.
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

	if ( m_hcmd_events.size() == 0 ) return;
	if ( m_hcmd_events.containsKey(event) == false ) return;

	scmd  = (String)m_hcmd_events.get(event);
	// Add the point name
	PlotGraph.AddStrVar("_SHAPE_",m_name) ;

	// _SHAPE_ is set to this point's name just before the script runs, so the script can tell
	// which point fired.
	PlotGraph.ExecuteCommand(scmd,toString()+"."+m_name+":"+eventname+" event");
    }

    public boolean IsValidEvent(String sevent) {
 	if ( ! ( sevent.equals( EVENT_CHANGE_DRAG ) || sevent.equals( EVENT_CHANGE_PRESSED ) || sevent.equals( EVENT_CHANGE_RELEASED  )) )  return( false );
	return( true );
    }

    public void AddCommand(String sevent,String scmd) {
	if ( scmd.trim().length() == 0 ) return;
	scmd = scmd.replace('#','\n');

	// AddCommand appends to an existing event's script on a new line, while SetCommand replaces
	// it. In both, '#' marks a line break, and blank commands are ignored.
	if ( m_hcmd_events.containsKey(sevent) == true ) {
	   scmd = (String)m_hcmd_events.remove(sevent) + "\n" + scmd;
	}
	m_hcmd_events.put( sevent , scmd );
    }


	
    public void ClsCommand(String sevent) {
	// Only ClsCommand expands macros in the event name. Add and Set store the name as given, so
	// the same key can differ between them.
	sevent=PlotGraph.RMacros(sevent);
	if ( m_hcmd_events.containsKey(sevent) == true ) {
	   m_hcmd_events.remove(sevent);
	   return;
	}
	PlotGraph.SetError( toString() + ": command error, Event does not exist:" + sevent);
    }

    
    public void SetCommand(String sevent,String scmd) {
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
		r= m_name + "=" + "( " + PlotGraph.GetLabelNumFormat( GetX() ) + ", " + PlotGraph.GetLabelNumFormat( GetY() )+" )";
	return(r);
	}
	public void SetMarkSize(int value)
	{
		m_size=Math.abs(value);
	}

} //QnPoliPoint


/** inner Class QnConnection**/
class QnConnection {
    private String m_img_pattern; // store image pattern
    private String m_connected_points; // name of the points to connect
    private QnPoli m_thepoli;
    private String m_type;
    private Color m_color;
    private Color m_color2;
    private int m_cicle;
    private int m_wide;
    private int m_length;
    private boolean m_close;
    private boolean m_trace_bezier; // trace bezier curve
    private boolean m_trace_beziercoor; // trace point coordinates in bezier curve
    private boolean m_cp_name; // Draw connection point name
    private boolean m_visible; // Draw connection point
	
    private int m_index_point_ima; // current image index position
    private ShapeImage m_img;
    private String m_image;
    private Vector m_VectorSet; // vector set of connected points
    private boolean m_beziercontrol;
    boolean m_xormode;


	/**
	* Get connected points
	*/
	public String GetConnPoints() {
		// An empty set yields null rather than an empty string. Otherwise the trailing comma is
		// cut off the joined names.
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
		m_img_pattern = PlotGraph.RMacros(imgfilename);
		SetWide(p);
		SetLength(d);
	}


	/**
	* Advance image to the next set point
	* that controls its position
	*/
	public void ImageForeward() {
		if ( m_img == null ) {
			m_index_point_ima = 0;
			return;
		}
		// The index can reach size(), one past the last point, before it wraps to 0. Backward
		// wraps to size()-1, so forward and backward cycles are not symmetric.
		if ( m_index_point_ima >= m_VectorSet.size() ) m_index_point_ima = 0;
		else m_index_point_ima++;
	}
	


	/**
	* Move image back to the previous set point
	* that controls its position
	*/
	public void ImageBackward() {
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
	if (size<3) {
		PlotGraph.SetError("poly"+ " error, number of multi bezier points must be more than 2" );
        	return( BezierVector );
	}
	GetConnCountPoints();
	if (m_VectorSet.size()<3) return( BezierVector );

	Enumeration BEnum = m_VectorSet.elements();

	QnPoliPoint p1,p2,p3;

	// A closed connection starts from the last and first points, so the first segment wraps around
	// the end of the set. An open one starts at the first two points and never bends at its end
	// points.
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
		  // An open curve stops once the points run out, without a final wrap-around segment. A
		  // closed curve does one more pass using the first point as p3.
		  if (m_close==false) return( BezierVector );
		  cpointname = (String)m_VectorSet.firstElement() ;
		  p3=QnPoli.this.GetPoint( cpointname );
		  endpoint=true;
	    }
            if (p1==null || p2==null || p3==null ) {
		PlotGraph.SetError("poly"+ " error getting  bezier points, point was not found:" +cpointname);
		return( new Vector() );
            }

            // Each segment runs from the midpoint of p1-p2 to the midpoint of p2-p3 with p2 as
            // control, so consecutive segments share an endpoint. For example, p1=(0,0), p2=(2,2),
            // p3=(4,0) gives the ends (1,1) and (3,1).
            double xpp1=(p1.GetX()+p2.GetX())/2.0;
            double ypp1=(p1.GetY()+p2.GetY())/2.0;
            double xpp2=(p2.GetX()+p3.GetX())/2.0;
            double ypp2=(p2.GetY()+p3.GetY())/2.0;

	    Point pp1 = new Point( PlotGraph.GetDx(xpp1),PlotGraph.GetDy(ypp1) );
	    Point pp2 = new Point( PlotGraph.GetDx(xpp2),PlotGraph.GetDy(ypp2) );
	    Point pc = new Point( PlotGraph.GetDx(p2.GetX()),PlotGraph.GetDy(p2.GetY()) );
	    
	    Point tmp;
	    tmp=pc;

		// cubic coefficients of the segment from pp1 to pp2 controlled by pc
		int cx = 3*(pc.x-pp1.x);
		// Because tmp is the same point as pc, the term 3*(tmp.x-pc.x) is always 0, so bx = -cx
		// and the segment reduces to a quadratic through pp1 and pp2 with pc as its single control
		// point.
		int bx = 3*(tmp.x-pc.x)-cx;
		int ax = pp2.x-pp1.x-cx-bx;
		int cy = 3*(pc.y-pp1.y);
		int by = 3*(tmp.y-pc.y)-cy;
		int ay = pp2.y-pp1.y-cy-by;

		double parm=0.0;
		int x2=(int)(ax*Math.pow(parm,3)+bx*Math.pow(parm,2)+cx*parm+pp1.x);
		int y2=(int)(ay*Math.pow(parm,3)+by*Math.pow(parm,2)+cy*parm+pp1.y);

		// Floating-point accumulation of udelta can leave t just above 1.0 on the last step. For
		// example, size 3 may yield only two samples per segment instead of three.
		for (double t = udelta; t<=1.0; t+=udelta)  {
			int x=(int)(ax*Math.pow(t,3)+bx*Math.pow(t,2)+cx*t+pp1.x);
			int y=(int)(ay*Math.pow(t,3)+by*Math.pow(t,2)+cy*t+pp1.y);

			String cpname = scname + cpoint;

			// Each created point takes the previous sample (x2,y2), not the current one, so the
			// first point of every segment is its start at t=0 and the final t=1 sample is never
			// stored. Points are converted from device to logical coordinates, so they inherit
			// pixel rounding.
			QnPoliPoint pp = new QnPoliPoint(m_thepoli, cpname, PlotGraph.GetLx(x2), PlotGraph.GetLy(y2) );
            		m_thepoli.m_HPoints.put(pp.GetName(),pp);
			cpoint++;
			x2=x;
			y2=y;
		}
		p1=p2;
		p2=p3;
	}
        // The returned vector is never filled. The generated points go into m_HPoints under the
        // names cname1, cname2, and so on, replacing any existing point with the same name.
        return( BezierVector );
	}

	/**
	* ScaleData scale connection
	*/
	public void Scale(double x,double y)
	{
	// Only positive factors are accepted here, while the point's own Scale takes absolute values.
	if (x<=0 || y<=0 ) {
		PlotGraph.SetError("poly"+" Error, Scale value not valid (negative or zero)" );
    		return;
	}
		
	String vnp="";
	Enumeration PEnum = m_VectorSet.elements();
	Vector vector = new Vector();
	
	while( PEnum.hasMoreElements()) {
		vnp = (String)PEnum.nextElement();
		// Shared points such as the closing repeat are scaled only once. Scaling them twice would
		// multiply their coordinates twice.
		if ( vector.contains(vnp)==false) {
			vector.addElement(vnp);
			((QnPoliPoint)m_thepoli.m_HPoints.get(vnp)).Scale(x,y);
		}
	}
	}


	
	public void Update() {
	Enumeration PEnum = m_VectorSet.elements();
	String vp="";
	
	while( PEnum.hasMoreElements()) {
		vp = (String)PEnum.nextElement();
		if ( m_thepoli.m_HPoints.containsKey(vp) == false) {
			// Removing an element invalidates the enumeration, so it restarts from the beginning.
			// This is quadratic in the worst case but stops once every name has a point.
			m_VectorSet.removeElement(vp);
			PEnum = m_VectorSet.elements();
		}
	}
	}

	private void DrawLine(Graphics g,int x1,int y1,int x2,int y2,int ancho) {
    	   if (ancho<=1) g.drawLine(x1,y1,x2,y2);
    	   else {
    		double DX=x2-x1;
    		double DY=y2-y1;
    		double VX=0;
    		double VY=0;
    		// A vertical segment has DX 0, giving an infinite slope and atan of ±π/2, which still
    		// yields the correct perpendicular offset. The integer division ancho/2 drops odd
    		// widths by one pixel.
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

                // The thick line is drawn as a filled quadrilateral offset by half the width on
                // each side. The fifth vertex repeats the first to close it.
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
        

} //QnConnection

}
