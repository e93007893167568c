/*
 * Keeps a freehand drawing as one ordered vector of PointClick entries, in which an entry at (0,0)
 * with width 0 separates one trace from the next. While this shape is the active one, mouse drags
 * append points, and each release appends a separator. Script commands parsed by ParseCommand
 * edit, move, rotate, scale, mirror, read, write and export the same vector. Two handle points, p1
 * and p2, are painted on top: dragging p1 moves the whole drawing, and dragging p2 rotates it
 * around p1. Script text bound to event names is stored per event and run through PlotGraph when
 * that event arrives.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The static m_active field is shared by all instances, so only one drawing at a time receives
 * freehand drag points.
 */
public class Shape_Draw implements ShapableGraph{
	/**
	 * Set by the inverton and invertoff commands and returned by GetPaintInvert.
	 */
	private boolean m_invert = false;
	/**
	 * Outline colour drawn around filled traces in PaintShape; set by the rcolor command.
	 */
	private Color m_color_inverted = Color.white;
	/**
	 * Handle points: a drag on p1 translates the drawing and a drag on p2 rotates it around p1.
	 * Both take the shape's name as their label when the shape is declared.
	 */
	private Shape_Point p1,p2;
    protected Hashtable m_capa_draws;
    /**
     * PointClick entries in drawing order. An entry at (0,0) with width 0 is a trace separator,
     * and the transforms skip width-0 entries so that separators stay at the origin.
     */
    protected Vector m_vpoints;
	protected String m_name ; 
	private boolean m_pressed;
	private boolean m_mouse_enter = false;
	/**
	 * Line width given to points added by dragging, addp and insert; SetDrawWide keeps it at 1 or
	 * more.
	 */
	protected int m_wide ;
	/**
	 * Colour of new points, and fill colour of traces when m_fill is set.
	 */
	protected Color m_color; 
    /**
     * Maps an event name such as "clic" to the script text run for it, with '#' already turned
     * into line breaks.
     */
    private Hashtable m_hcmd_events;
    /**
     * When false, the handles are not painted and ProcessMouseEvent ignores all mouse input.
     */
    protected boolean m_enabled ;
    /**
     * When false, PaintShape draws nothing, and ProcessMouseEvent and MousePressed return at once.
     */
    private boolean m_visible ;
    /**
     * The one drawing that receives drag points. It is set by the constructor, by the activate
     * command, and when a mouse event falls inside either handle.
     */
    static Shape_Draw m_active = null;
    /**
     * Set by fill and cleared by nofill; when set, each trace is also painted as a filled polygon.
     */
    private boolean m_fill = false;
    
	{
		// Handles start at (0,0) and (3,3); the constructor then styles them.
		p1 = new Shape_Point (0, 0, 4);
		p2 = new Shape_Point (3, 3, 4);
		m_capa_draws = new Hashtable ();
		m_vpoints = new Vector ();		
		m_name = "";
		m_pressed = false; 
		m_wide = 1;
		m_color = Color.black;
	    m_hcmd_events = new Hashtable();
	    m_enabled = true;
	    m_visible = true;
	}

    
	/**
	 * Adds (dx,dy) to every point with nonzero width. The drawing therefore moves rigidly while
	 * separators stay at (0,0), where PaintShape and the other loops still recognise them.
	 */
	void Displace (double dx,double dy)
	{
		Enumeration it = m_vpoints.elements();
		PointClick po;
		
		while (it.hasMoreElements ())
		{
			po = (PointClick) it.nextElement ();
			if (po.GetWide () != 0)
				po.SetCoor (dx+ po.X () ,dy + po.Y ());			
		}
	}
    
	/**
	 * Publishes the pointer position as _X_ and _Y_ before running the enter script, so that
	 * script can read where the pointer is. The click, double-click, exit, press and release
	 * handlers use the same order.
	 */
	public void MouseEnter(double cX, double cY, int button, int modifiers) {
    	PlotGraph.SetVariable("_X_", cX);
    	PlotGraph.SetVariable("_Y_", cY);
    	ExecuteEvent("enter", "enter");
	}

	public void MouseOEnter (double ix,double iy ,int modifiers,int wheel) {};
	

    /**
     * Event names accepted by setcmd, addcmd, clscmd and exec. Of these, only clic, 2clic, exit,
     * enter, pressed and released are raised by this class's mouse handlers; the others run when
     * exec names them.
     */
    public boolean IsValidEvent(String event) {
        if (event.equals("clic") || event.equals("2clic") || event.equals("exit") ||
        		event.equals("senter") || event.equals("sexit") ||
        		event.equals("enter") || event.equals("released") ||
        		event.equals("move") || event.equals("drag") || event.equals("pressed") 
        ) return true;

        return false;
    }
    
	/**
	 * Appends to any script already bound to the event, joined by a line break, so addcmd
	 * accumulates where setcmd replaces. Blank command text is ignored and leaves the event
	 * unchanged.
	 */
	public void AddCommand(String event,String command) {
		if (command.trim().length()==0) return;
		String cmd = command.replace('#','\n');
		if (m_hcmd_events.containsKey(event)) {
	    	cmd = (String) m_hcmd_events.remove(event) + "\n" + cmd;
	    }
		m_hcmd_events.put(event,cmd);
	}
	/**
	 * Unbinds one event after macro expansion. A name that has no binding is reported as an error
	 * rather than ignored.
	 */
	public void ClsCommand(String event) {
		event = PlotGraph.RMacros(event);
		if (m_hcmd_events.containsKey(event)) {
	    	m_hcmd_events.remove(event);
	    	return;
	    }
		PlotGraph.SetError(toString()+": command error, Event does not exist:"+event);
	}

	/**
	 * Clamps widths below 1 up to 1, so a new point placed at (0,0) is never taken for a
	 * separator.
	 */
	void SetDrawWide (int w)
	{
		if (w < 1) w = 1;
		m_wide = w;
	}
    
	public void SetPaintInvert(boolean b) {
		m_invert = b;
	}
    /**
     * Does nothing when the event has no script. Otherwise it stores the shape name in the string
     * variable _SHAPE_ and hands the script to PlotGraph.ExecuteCommand, with a source label built
     * from toString, the name and the event label.
     */
    public void ExecuteEvent(String event,String label) {
    	if (m_hcmd_events.size() == 0) return;
    	if (!m_hcmd_events.containsKey(event)) return;
    	String cmd = (String) m_hcmd_events.get(event);
    	PlotGraph.AddStrVar("_SHAPE_", m_name);
    	PlotGraph.ExecuteCommand(cmd , toString()+"."+m_name+":"+label+" event");
    }

    public void SetInvertedColor(Color c) {
		m_color_inverted = c;
	}
	/**
	 * Appends points from a .drw text file after a leading separator, one "x,y,color,width" line
	 * per point. Lines starting with // or "rem " (any case) are skipped. A malformed line stops
	 * reading with an error, but points appended before it stay in the vector.
	 */
	void ReadDraw(String str_id,int slide) {
		str_id = PlotGraph.RMacros(str_id).trim();
		// A slide of 0 would make the modulo below divide by zero, so it is rejected here with the
		// missing-file message.
		if (str_id.length() == 0 || slide == 0) {
			PlotGraph.SetError(GetSType()+"."+m_name+": Error, file name missing");
			return;
		}
		// Resolves the name against the draws directory with the .drw extension. PlotGraph reports
		// problems through its error state, which is checked after each call.
		String filewithpath = PlotGraph.GetFormattedPath(str_id,PlotGraph.GetDrawsDirectory(),".drw");
		if (PlotGraph.HasTopError()) return;
		String s_Iniital = PlotGraph.ReadFile(filewithpath);
		if (PlotGraph.HasTopError()) return;
		if (s_Iniital.trim().length()==0) {
			PlotGraph.SetError(GetSType()+"."+m_name+": file empty:"+filewithpath);
			return;
		}
		// Splitting on line feeds drops empty lines, so blank lines in the file never reach the
		// four-field check.
		StringTokenizer st = new StringTokenizer(s_Iniital,"\n");
		String 	line="",		
				stmp="",
				stmpy="",
				stmpc="",
				s_wide="";
		double x=0,y=0;
		PointClick po;
		Color color;
		int w,c=0;
		// A (0,0) point is put first so that every read-in drawing starts with a trace separator.
		po = new PointClick(x,y);
		po.SetWide(0);
		m_vpoints.addElement(po);
		// Counts data lines that are not separators, starting at 1, to decide which points survive
		// thinning.
		int cslide = 1;

		while (st.hasMoreTokens()) {
			line=st.nextToken();
			if (line.startsWith("//") || line.toLowerCase().startsWith("rem ")) continue;
			StringTokenizer stline = new StringTokenizer(line,",");
			// Every line that is not a comment must have exactly four comma-separated fields.
			if (stline.countTokens()!=4) {
				PlotGraph.SetError(GetSType()+"."+m_name+": error, Wrong fromat file :"+filewithpath);
				return;
			}	
			stmp=stline.nextToken();
        	stmpy=stline.nextToken();
        	stmpc=stline.nextToken();
        	s_wide=stline.nextToken();
			try {	 				
				x = Double.valueOf(stmp).doubleValue ();
				y = Double.valueOf(stmpy).doubleValue ();
				w = Integer.valueOf(s_wide).intValue ();
				// The colour field is resolved by PlotGraph.GetTheColor, with the current default
				// colour as the fallback.
				color = PlotGraph.GetTheColor (stmpc,PlotGraph.GetTheColor ());
			}
			catch (Exception e) {
				PlotGraph.SetError(GetSType()+"."+m_name+": error, Wrong fromat file :"+filewithpath);
				return;
			}			
			
			// Keeps only lines whose counter is a multiple of slide. With slide 3 the counter runs
			// 1, 2, 3, 4 and so on, so the first two points are dropped, the third is kept, and
			// the pattern repeats. Slide 1 keeps every point.
			if (cslide % slide != 0) {
				// draw separators are always kept and don't advance the slide counter
				if (x == 0 && y== 0 && w == 0) {
					po = new PointClick(x,y,color,false);
					po.SetWide(w);
					m_vpoints.addElement(po);
					continue;
				}
				cslide++;
				continue;
			}
			cslide++;
	  		po = new PointClick(x,y,color,false);
			po.SetWide(w);
			m_vpoints.addElement(po);
	        			 	           	
		}	
	}
	
	/**
	 * Delegates with abs_values false.
	 */
	public  Double [] GetDraws(int draw,int slide) {
		return GetDraws(draw,slide,false);
	}
	/**
	 * The list holds traces split by separators at (0,0) with width 0. A draw of 0 returns every
	 * trace; any other value returns only the draw-th trace, counted from 1. The result is flat, x
	 * then y for each point. A slide of 0 takes no points and returns null.
	 */
	public  Double [] GetDraws(int draw,int slide,boolean abs_values) {
		// A vector with fewer than two entries gives null, because the first two entries are read
		// unconditionally below.
		if (m_vpoints.size() < 2 || slide == 0) return null;
		Enumeration enumPoints = m_vpoints.elements();
		int c=0,s=slide,cdraw=1;
		// Sized for two values per entry, the most that can be taken; the array is trimmed to the
		// used length at the end.
		Double [] array = new Double[m_vpoints.size()*2];
		// The first two entries are handled outside the loop. Each is kept unless it lies exactly
		// at (0,0), and only when draw is 0 or 1. They pass no slide test and never advance the
		// trace counter, so a separator in either position starts no new trace.
		PointClick point = (PointClick) enumPoints.nextElement();
		double x = point.X();
		double y = point.Y();
		if (!(x == 0 && y == 0) && (draw == 0 || draw == 1))  {
			array[c++]=new Double(x);
			array[c++]=new Double(y);
		}
        point = (PointClick) enumPoints.nextElement();
 		double xo = point.X();
 		double yo = point.Y();
		if (!(xo == 0 && yo == 0) && (draw == 0 || draw == 1))  {
			array[c++]=new Double(xo);
			array[c++]=new Double(yo);
		}
		while (enumPoints.hasMoreElements()) {
  			point = (PointClick) enumPoints.nextElement();
  		 	x = point.X();
        	y = point.Y();
  		 	// A separator ends the current trace and is never returned itself.
  		 	if (x == 0 && y == 0 && point.GetWide() == 0)  {
  		 		cdraw++;
  		 		continue;
  		 	}
  		 	// Skipped traces leave the slide counter s unchanged.
  		 	if (draw !=0 && cdraw!=draw) continue;
  		 	// s starts at slide, so the first point of each kept run is taken. With slide 2 the
  		 	// points are taken, skipped, taken, and so on.
  		 	if (s % slide != 0)  {
  		 		s++;
  		 		continue;
  		 	}
  		 	// Resetting s to slide before the increment keeps it bounded. With slide 3, s goes 3
  		 	// (take), 4 and 5 (skip), 6 (take), then resets to 3 and rises to 4, giving take,
  		 	// skip, skip, take.
  		 	s = slide;
			array[c++]=new Double(x);
			array[c++]=new Double(y);
 		 	s++;

  		 }
		// When no point matched, for example with a draw number beyond the last trace, null is
		// returned rather than an empty array.
		if (c == 0) return null;
		Double [] ret_array = new Double[c];
		System.arraycopy(array,0,ret_array,0,ret_array.length);
		return ret_array;
		
	}
	public Color GetInvertedColor() {
		return m_color_inverted;
	}

	public void SetDrawColor(Color color) {
		m_color = color;
	}
	public void MouseDoubleClic(double cX, double cY, int button, int modifiers) {
    	PlotGraph.SetVariable("_X_", cX);
    	PlotGraph.SetVariable("_Y_", cY);
    	ExecuteEvent("2clic", "2clic");
		
	}

	/**
	 * Appends darray as a new trace of (x,y) pairs, all with width lw and the given colour, with a
	 * separator before and after. Fewer than four values, that is under two points, adds nothing,
	 * and the loop bound ignores an odd trailing value.
	 */
	public void AddDraw(Double [] darray,int lw,Color color) {
		if (darray.length < 4) return;
		PointClick po = new PointClick (0.0,0.0);
		po.SetWide (0);
		m_vpoints.addElement (po);
		for (int c = 0; c < darray.length-1; c+=2) {
			po = new PointClick (darray[c].doubleValue(),darray[c+1].doubleValue());
			po.SetWide (lw);
			po.SetColor (color);
			m_vpoints.addElement (po);
		}
		po = new PointClick (0.0,0.0);
		po.SetWide (0);
		m_vpoints.addElement (po);
		
	}
	/**
	 * Writes the vector as .drw lines in the same four-field layout that ReadDraw parses, thinned
	 * by slide. An empty vector or a slide of 0 is reported as an error, and nothing is written.
	 */
	void WriteDraw(String str_id,int slide) {
		if (str_id.trim().length() == 0 || slide == 0) {
			PlotGraph.SetError(GetSType()+"."+m_name+": Error, file name missing");
			return;
		}
		if (m_vpoints.size() ==0) {
			PlotGraph.SetError(GetSType()+"."+m_name+": Error, No Draws");
			return;
		}
		String s_file = "",filewithpath="";
		// A name of "?" asks for the file through a dialog; cancelling returns without writing.
		if (str_id.equalsIgnoreCase("?")) {
			filewithpath = PlotGraph.PresentFileDialog("Writting Draw file",PlotGraph.GetDrawsDirectory());
			if (filewithpath == null) return;
		}
		else
		{	
			filewithpath = PlotGraph.GetFormattedPath(str_id,PlotGraph.GetDrawsDirectory(),".drw");
			if (PlotGraph.HasTopError()) return;
		}
		Enumeration et = m_vpoints.elements();
		PointClick po;
		// A separator line with 0 in the colour field is written first.
		s_file = "0.0,0.0,0,0\n";
		int cslide = 1;
		while (et.hasMoreElements ()) {		   
		   po=(PointClick) et.nextElement();
		   // The counter starts at 1 and is reset to 0 after each written point, so with slide 2
		   // entries 2, 4, 6 and so on are written, and slide 1 writes all. Unlike in ReadDraw,
		   // separators advance this counter too, and those at skipped positions are still written
		   // by the else branch.
		   if (cslide % slide == 0) {
		   	cslide=0;
		   	// The colour is stored as Color.hashCode, the int of its packed ARGB value.
		   	s_file+=po.X()+","+po.Y()+","+po.GetColor().hashCode()+","+po.GetWide()+"\n";
		   }
		   else if (po.X()==0 && po.Y()==0 && po.GetWide()==0)
			   s_file+=po.X()+","+po.Y()+","+po.GetColor().hashCode()+","+po.GetWide()+"\n";
		   cslide++;
		}
		// The whole text is built in memory and handed to PlotGraph in one call.
		PlotGraph.WriteFile(filewithpath,s_file);
		
	}
	public void MouseExit (double cX,double cY ,int button,int modifiers)
	{
    	PlotGraph.SetVariable("_X_", cX);
    	PlotGraph.SetVariable("_Y_", cY);
    	ExecuteEvent("exit", "exit");
	}
	/**
	 * Ignored while hidden. Otherwise it marks the press and runs the pressed script with the
	 * pointer position published.
	 */
	public void MousePressed (double cX,double cY ,int button,int modifiers)
	{
		if (!m_visible) return;
		m_pressed = true;
    	PlotGraph.SetVariable("_X_", cX);
    	PlotGraph.SetVariable("_Y_", cY);
    	ExecuteEvent("pressed","pressed");
	}
	/**
	 * Each release appends a separator, so every drag stroke becomes its own trace. The separator
	 * is added before the released script runs, so that script already sees the closed trace.
	 */
	public void MouseReLeased (double cX,double cY,int modifiers,int wheel)
	{
		PointClick po = new PointClick (0.0,0.0);
		po.SetWide (0);
		m_vpoints.addElement (po);	
		m_pressed = false;
		PlotGraph.SetVariable("_X_", cX);
    	PlotGraph.SetVariable("_Y_", cY);
    	ExecuteEvent("released", "released");
	}
	/**
	 * Freehand input: each drag event adds one point with the current colour and width.
	 */
	public void MouseDragged (double cX,double cY ,int button,int modifiers)
	{
		// Only the drawing in m_active grows, so when several drawings exist a drag adds points to
		// just one of them.
		if (m_active != this) return;
		PointClick po = new PointClick (cX,cY,m_color,false);
		po.SetWide (m_wide);
		m_vpoints.addElement (po);	
	
	}
	/**
	* Borra las trazas especificadas por el indice de trazas <code>nd</code>.
	* <p>Si <code>nd==-1</code>, se borra la última traza.
	* .@param nd indice de la traza.
	*/
	public void DeleteDraw (int nd) {
		// Removes a whole trace; an empty vector is left as is. With nd -1 it removes entries from
		// the end backwards up to, but not including, the previous point at (0,0). Otherwise
		// traces are numbered from 1, the number rises after each separator, and each separator
		// belongs to the trace it closes.
		if (m_vpoints.size () == 0) return;
		int c = 1,it=m_vpoints.size()-1;
		double x,y;
		PointClick po;
		Vector vp_del = new Vector();
		if (nd == -1) {
			for (int cl=it; cl >= 0; cl--) {
				po=(PointClick) m_vpoints.elementAt(cl);
	         	x = po.X();
			 	y = po.Y();
		  		// The test cl < it lets the last entry be removed even when it lies at (0,0), such
		  		// as the separator a release appends. The next (0,0) point found going back stops
		  		// the walk and stays. This test looks only at coordinates, not width.
		  		if (x == 0 && y == 0 && cl < it) break;
		  		vp_del.addElement(po); 			
			}
		}
		else {
			// Example: for [S, a, b, S, c], where S is a separator, the first S is trace 1, then
			// a, b and the second S are trace 2, and c is trace 3.
			Enumeration ep = m_vpoints.elements();
			while(ep.hasMoreElements()) {
				po = (PointClick) ep.nextElement();
				if (c == nd) vp_del.addElement(po);
		        x = po.X ();
			 	y = po.Y ();
		  		if (x == 0 && y == 0 && po.GetWide () == 0) 
		  			c++;
			}
		}
		// Entries are collected first and removed afterwards, so the removals do not disturb the
		// walks above.
		for (int cl=0; cl < vp_del.size(); cl++)
			m_vpoints.removeElement(vp_del.elementAt(cl));
		
	}
	/**
	 * Styles the handles and shows their labels while hiding their coordinate text.
	 */
	Shape_Draw()
	{
		p1.SetRadio (6);
		p1.SetColor (Color.white);
		p1.SetColor_out (Color.black);
		p2.SetRadio (6);
		p1.m_coor_visible = false;
		p2.m_coor_visible = false;
		p1.m_label_visible = true;
		p2.m_label_visible = true;
		

		// A newly created drawing becomes the one that receives drag points.
		m_active = this;
	}	

	/**
	 * Moves the whole drawing so that the point numbered ptgraw_num, counting from 1, lands at
	 * (x,y). Example: if point 2 is at (1,1) and is located to (4,5), every point that is not a
	 * separator shifts by (3,4). Out-of-range numbers and separators are ignored.
	 */
	public void Locate (int ptgraw_num,double x,double y) {
		
		ptgraw_num--;
		if (m_vpoints.isEmpty () || ptgraw_num < 0 || ptgraw_num >= m_vpoints.size ()) return;
		PointClick po = (PointClick) m_vpoints.elementAt (ptgraw_num);
		if (po.GetWide () == 0) return;
		double dx = x - po.X ();
		double dy = y - po.Y ();
		Displace (dx,dy);
	}

	int GetDrawWide ()
	{
		return m_wide;
	}
	
	public void MouseOExit (double ix,double iy ,int modifiers,int wheel) {
			
	}
	
	/**
	 * Every point is reported as inside, in both the integer and the double form.
	 */
	public boolean IsPointInside (int ix, int iy) {
		return true; 
	}
	public boolean IsPointInside (double ix, double iy) {
		return true; 
	}

	/**
	 * Draws each trace as connected line segments in screen coordinates and starts a fresh
	 * polyline after each separator. It also collects each trace's screen points into a Polygon
	 * for optional filling.
	 */
	public void PaintShape(Graphics g) {
		if (!m_visible) return;
		if (m_vpoints.size () > 1)
		{
			double lx,ly;
			lx=((PointClick)m_vpoints.elementAt (0)).X();
			ly=((PointClick)m_vpoints.elementAt (0)).Y();

			int oldw = ((PointClick)m_vpoints.elementAt (0)).GetWide ();
			Color dcolor = ((PointClick)m_vpoints.elementAt (0)).GetColor ();
			
            double nlx; double nly;
            // Screen coordinates of the first entry seed the previous point, so the first segment
            // starts there.
            int dx = PlotGraph.GetDx (lx);
            int dy = PlotGraph.GetDy (ly);
            int ldx = dx,ldy = dy;

		    int [] xp,yp;
            Vector vp = new Vector ();
            Polygon pol = new Polygon ();
            xp = new int [m_vpoints.size ()];
            yp = new int [m_vpoints.size ()]; 
           
            // The bound of size-1 keeps the c+1 lookup after a separator inside the vector.
            for (int c=0; c < m_vpoints.size ()-1; c++) {
                PointClick po = (PointClick)m_vpoints.elementAt (c);
                int nw = po.GetWide ();
                Color ncolor = po.GetColor ();
                nlx = po.X ();
                nly = po.Y ();
                dx = PlotGraph.GetDx (nlx);
                dy = PlotGraph.GetDy (nly);

                // At a separator the pen jumps to the next entry's position without drawing, and
                // the current polygon is closed off; consecutive separators add empty polygons.
                if (nlx == 0 && nly == 0 && nw == 0)
                {
                	ldx = PlotGraph.GetDx (((PointClick)m_vpoints.elementAt (c+1)).X());
                	ldy = PlotGraph.GetDy (((PointClick)m_vpoints.elementAt (c+1)).Y());
                	vp.addElement (pol);
                	pol = new Polygon ();
                	continue;
                }

                pol.addPoint(dx,dy);

                g.setColor (ncolor);
                // Widths above 1 go through PlotGraph.DrawLine, and width 1 uses the plain
                // one-pixel Graphics line.
                if (nw > 1) 
                	PlotGraph.DrawLine(g,ldx,ldy,dx,dy,nw);
                else
                	g.drawLine (ldx,ldy,dx,dy);
                ldx=dx;
                ldy=dy;
		    }
            // The polygon of the last trace is added only here, after the loop.
            vp.addElement (pol); 
            // Filling uses m_color for every trace rather than each point's own colour, with an
            // outline in the inverted colour.
            if (m_fill) {
    	        for (int c=0; c < vp.size (); c++) {
    	        	g.setColor(m_color);
    	        	g.fillPolygon((Polygon)vp.elementAt (c));
                    g.setColor (m_color_inverted);
                    g.drawPolygon((Polygon)vp.elementAt (c));
    	        }
            }
        }

		// Handles are painted after the traces so they sit on top, and only when enabled; a hidden
		// drawing has already returned above, so its handles do not show either.
		if (m_enabled) {
			p1.PaintShape(g);
			p2.PaintShape(g);
		}
	}

	
	public boolean GetPaintInvert() {
		return m_invert;
	}

	/**
	 * Fully qualified runtime class name, used as the prefix of the messages built here.
	 */
	public String GetSType() {
		return getClass().getName();

	}
	/**
	 * Appends copies of the other drawing's entries, with coordinates, width and colour, after
	 * this drawing's own entries, without a separator between them. A source with fewer than two
	 * entries copies nothing.
	 */
	public void CopyShape(Shape_Draw graph) {
		if (graph.m_vpoints.size() < 2) return;
		for (int c = 0, n = graph.m_vpoints.size(); c < n; c++) {
			PointClick po = (PointClick) graph.m_vpoints.elementAt(c);
			PointClick new_po = new PointClick(po.X(),po.Y());
			new_po.SetWide(po.GetWide());
			new_po.SetColor(po.GetColor());
			m_vpoints.addElement(new_po);
		}
	}
	
	public void MouseClic(double cX, double cY, int button, int modifiers) {
    	PlotGraph.SetVariable("_X_", cX);
    	PlotGraph.SetVariable("_Y_", cY);
    	ExecuteEvent("clic", "clic");
	}

	/**
	* Procesamiento de eventos del mouse.
	*/
    public boolean ProcessMouseEvent (int EVENT,double dx,double dy,int button,int modifiers) {
    	
    	// Hidden or disabled drawings take no mouse input. Each handle processes the event first,
    	// and a drag inside a handle is consumed there and returns true. Every other case falls
    	// through to the dispatch below and returns false.
    	if (!m_visible || !m_enabled) return false;
		
 		boolean key = false;
		// Handle positions before they process the event, needed to measure how far p1 moved and
		// how the p1-to-p2 direction turned.
		double lx0=p1.GetX (),ly0=p1.GetY ();
		double lx1=p2.GetX (),ly1=p2.GetY ();
		 
		p1.ProcessMouseEvent (EVENT, dx,dy, button, modifiers);
		if (p1.Is_LogicalPoint_In (dx,dy)) {
			m_active = this;
			// 2: dragged
			if (EVENT == 2)
			{

				// The shift given to p1 by its own event handling. The drawing and p2 move by the
				// same amount, so the whole figure, handles included, translates together.
				double dx0 = p1.GetX() -lx0;
				double dy0 = p1. GetY() -ly0;
				
				Displace (dx0,dy0);
				p2.SetCoor (p2.GetX()+dx0,p2.GetY ()+dy0);
				return true;
			}
				
		}
		p2.ProcessMouseEvent (EVENT,dx,dy,button,modifiers);
		if (p2.Is_LogicalPoint_In (dx,dy))
		{
			m_active = this;
			if (EVENT == 2)
			{
				
				// Angles of the p1-to-p2 vector before and after the event. Rotating by their
				// difference about p1 makes the drawing follow the turn of p2.
				double alpha_old=PlotGraph.GetFixedAngle (lx1-lx0,ly1-ly0,true);
				double alpha_new=PlotGraph.GetFixedAngle (p2.GetX()-p1.GetX(),p2.GetY()-p1.GetY(),true);
				Rotate (p1.GetX(),p1.GetY(),alpha_new-alpha_old);
				return true;
			}
				
		}
		// 6 pressed, 7 released, 2 dragged, 3 clicked, 8 double clicked, 4 entered, 5 exited
		if (EVENT == 6)
			MousePressed (dx,dy ,button,modifiers);
		else if (EVENT == 7)
			MouseReLeased (dx,dy,button,modifiers);
		else if (EVENT == 2)
			MouseDragged (dx,dy ,button,modifiers);
        else if (EVENT == 3)
        	MouseClic(dx, dy, button, modifiers);				
        else if (EVENT == 8)
        	MouseDoubleClic(dx, dy, button, modifiers);				
        else if (EVENT == 4)
        	MouseEnter(dx, dy, button, modifiers);				
        else if (EVENT == 5)
        	MouseExit(dx, dy, button, modifiers);				
    	
    	return key;        
    } 
	
	/**
	 * When parsing_declaration is true, the line's first word becomes the shape name after macro
	 * expansion, and up to two following pairs of expressions place p1 and then p2. Otherwise the
	 * first token names an operation and the remaining tokens are its arguments. Errors are
	 * reported through PlotGraph. A false result comes only from a missing operation token and
	 * from argument errors in rcolor, setcmd, addcmd, clscmd and exec.
	 */
	public boolean ParseCommand(StringTokenizer currentcmd,String line,boolean parsing_declaration) {
        String action;
        double x1,y1; 
        if (parsing_declaration) {
        	if (line.indexOf(' ') == -1)
        		m_name = PlotGraph.RMacros(line);
        	else
        		m_name = PlotGraph.RMacros(line.substring(0, line.indexOf(' ')));
    		p1.m_name = m_name;
    		p2.m_name = m_name;       		
    		p1.SetLabel(m_name);
    		p2.SetLabel(m_name); 
    		// Each pair needs both tokens; a single leftover token is ignored.
    		if (currentcmd.countTokens() >= 2) {
    			x1 = PlotGraph.Eval (currentcmd.nextToken());
    			if (PlotGraph.LookForErrorJep()) return true;
    			y1 = PlotGraph.Eval (currentcmd.nextToken());
    			if (PlotGraph.LookForErrorJep()) return true;
    			p1.SetCoor (x1,y1);      			
    		}      		    		

    		if (currentcmd.countTokens() >= 2) {
    			x1 = PlotGraph.Eval (currentcmd.nextToken());
    			if (PlotGraph.LookForErrorJep()) return true;
    			y1 = PlotGraph.Eval (currentcmd.nextToken());
    			if (PlotGraph.LookForErrorJep()) return true;
    			p2.SetCoor(x1,y1);
    		}
    		return true;      		
        }
		if (!currentcmd.hasMoreTokens()) {
			PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation");
			return false;
		}

		action = currentcmd.nextToken();
	    if (action.equalsIgnoreCase("wide")) {
			double wide;
	    	if (currentcmd.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+action);
				return true;	    	
	    	}
	    	wide = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			// Fractional widths are truncated toward zero before being clamped to at least 1.
			SetDrawWide((int)wide);	        	
	        return true;
	    }
	    else if (action.equalsIgnoreCase("activate")) {
	    	m_active = this;
	        return true;
	        	
	    }
	    else if (action.equalsIgnoreCase("rotate")) {
	    	double x,y,angle;
	    	
	    	if (currentcmd.countTokens() < 3) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+action);
				return true;
	    	}
	    	x = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
	    	y = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			angle = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			Rotate(x,y,angle);
	    	return true;    	
	    }
   	    else if (action.equalsIgnoreCase("count")) {
    		// Counts every entry, separators included. The count goes into a named variable when
    		// one follows, and is otherwise shown as a notice.
    		int ec = m_vpoints.size();
    		if (currentcmd.hasMoreTokens()) 
    			PlotGraph.SetVariable(currentcmd.nextToken(),ec);    			 
    		else
    			PlotGraph.SetNotice(GetSType()+"."+m_name+": The number of points is:"+ec);
    		return true;
    	}
 
	    else if (action.equalsIgnoreCase("gcoor")) {
        	if (currentcmd.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error, not enough parameters:"+action);
    			return true;       		
        	}
            // Point numbers count from 1 and their sign is dropped, so -3 and 3 both address the
            // third entry; scoor, delp and insert follow the same rule.
            int ec = (int) Math.abs(PlotGraph.Eval(currentcmd.nextToken()));
			if (PlotGraph.LookForErrorJep()) return true;
            // The predecrement turns the number into a vector index. A number of 0 becomes -1 and
            // is rejected, and the error shows the number before decrementing.
            if (--ec < 0 || ec >= m_vpoints.size()) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error: index out range:"+(ec+1));
    			return true;       		
            }
            
            PointClick po = (PointClick) m_vpoints.elementAt(ec); 
			if (currentcmd.hasMoreTokens()) {
    			PlotGraph.SetVariable(currentcmd.nextToken(),po.X());
    			if (currentcmd.hasMoreTokens()) {
        			PlotGraph.SetVariable(currentcmd.nextToken(),po.Y());
    			}
			}
			else {
        		PlotGraph.SetNotice(GetSType()+"."+m_name+": P"+(ec+1)+"->("+
        				PlotGraph.GetLabelNumFormat(po.X())+","+            				
        				PlotGraph.GetLabelNumFormat(po.Y())+")");
				
			}
	        return true;
	    }
	    
        else if (action.equalsIgnoreCase("scoor")) {
        	double x,y;
        	int ec;
        	if (currentcmd.countTokens() < 3) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error, not enough parameters:"+action);
    			return true;       		
        	}
            // All three expressions are evaluated before the range check. A separator moved here
            // away from (0,0) no longer counts as one.
            ec = (int) Math.abs(PlotGraph.Eval(currentcmd.nextToken()));
			if (PlotGraph.LookForErrorJep()) return true;
            x = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
            y = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
            
        	
            if (--ec < 0 || ec >= m_vpoints.size()) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error: index out range:"+(ec+1));
    			return true;       		
            }
            PointClick po = (PointClick) m_vpoints.elementAt(ec);
			po.SetCoor(x,y);
	        return true;
	    }
	    else if (action.equalsIgnoreCase("delp")) {
        	int ec;
        	if (currentcmd.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error, not enough parameters:"+action);
    			return true;       		
        	}
            ec = (int) Math.abs(PlotGraph.Eval(currentcmd.nextToken()));
			if (PlotGraph.LookForErrorJep()) return true;            
        	
            if (--ec < 0 || ec >= m_vpoints.size()) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error: index out range:"+(ec+1));
    			return true;       		
            }
            // Removes a single entry, separators included; removing a separator joins the two
            // traces around it.
            m_vpoints.removeElementAt(ec);
	        return true;
	    }
        else if (action.equalsIgnoreCase("addp")) {
        	double x,y;
        	if (currentcmd.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error, not enough parameters:"+action);
    			return true;       		
        	}
            x = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
            y = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
            // New points take the current colour and the width from GetDrawWide, which is at least
            // 1.
            PointClick po = new PointClick(x,y,m_color,false);
            po.SetWide(GetDrawWide());
            m_vpoints.addElement(po);
	        return true;
	    }
   	    else if (action.equalsIgnoreCase("insert")) {
        	int ec;
        	double x,y;
        	if (currentcmd.countTokens() < 3) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error, not enough parameters:"+action);
    			return true;       		
        	}
            ec = (int) Math.abs(PlotGraph.Eval(currentcmd.nextToken()));
			if (PlotGraph.LookForErrorJep()) return true;            
        	
            if (--ec < 0 || ec >= m_vpoints.size()) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error: index out range:"+(ec+1));
    			return true;       		
            }
            x = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
            y = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
            PointClick po = new PointClick(x,y,m_color,false);
            po.SetWide(GetDrawWide());
            // The new point is inserted before the numbered entry, so it takes that number; adding
            // after the last entry is done with addp.
            m_vpoints.insertElementAt(po,ec);
	        return true;
	    }
	    else if (action.equalsIgnoreCase("cut")) {
	        // Avoids stacking separators: if the last entry already is one, nothing is added. On
	        // an empty vector a separator is added.
	        if (!m_vpoints.isEmpty ()) {	
	        	PointClick pc_last = (PointClick) m_vpoints.lastElement ();
	        	if (pc_last.X () == 0 && pc_last.Y () == 0 && pc_last.GetWide () == 0) return true;
	        }
	        PointClick po = new PointClick(0.0,0.0);
	        po.SetWide (0);
	        m_vpoints.addElement (po);	
	        return true;
	    }
	   	else if (action.equalsIgnoreCase("delete")) {
	   		// With no argument -1 is passed, which deletes the last trace; an expression result is
	   		// truncated to an int trace number.
	   		double ec=-1;
	   		if (currentcmd.hasMoreTokens()) {
	   			ec=PlotGraph.Eval(currentcmd.nextToken());
                if (PlotGraph.LookForErrorJep()) return true;
	   		}
	   		DeleteDraw((int)ec);
	        return true;
	    }
	   	else if (action.equalsIgnoreCase("invert")) {
		   	// The option x, y or xy, in any case and after macro expansion, selects the mirror: 1
		   	// negates x, 2 negates y and 3 negates both.
		   	int ec=1;

        	if (currentcmd.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters:"+action);
    			return true;       		
        	}
        	String s_option = PlotGraph.RMacros(currentcmd.nextToken());        			
        	if (s_option.equalsIgnoreCase("x")) ec = 1; 
        	else if (s_option.equalsIgnoreCase("y")) ec = 2; 
        	else if (s_option.equalsIgnoreCase("xy")) ec = 3; 
        	else {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error with invert operation, option is not valid:"+s_option);
    			return true;       		
        	}
        	InvertLevelDraw(ec);
	        return true;	    
	    }   	
	   	else if (action.equalsIgnoreCase("write")) {
        	if (currentcmd.countTokens() == 0) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters:"+action);
    			return true;       		
        	}
        	String id = currentcmd.nextToken();
        	int slide = 1;
        	if (currentcmd.hasMoreTokens()) {
        		// Optional thinning step with its sign dropped; a result of 0 makes WriteDraw
        		// report an error.
        		slide = Math.abs((int) PlotGraph.Eval(currentcmd.nextToken()));
        	}
        	WriteDraw(id,slide);
        	return true;
	    }
	    else if (action.equalsIgnoreCase("read")) {
        	if (currentcmd.countTokens() == 0) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters:"+action);
    			return true;       		
        	}
        	String id = currentcmd.nextToken();
        	int slide = 1;
        	if (currentcmd.hasMoreTokens()) {
        		// The same thinning rule applies when reading.
        		slide = Math.abs((int) PlotGraph.Eval(currentcmd.nextToken()));
        	}
        	ReadDraw(id,slide);
        	return true;	    	
	    }
	    
	    else if (action.equalsIgnoreCase("locate"))
	    {
			double num1,num2,num3;
	    	if (currentcmd.countTokens() < 3) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+action);
				return true;
	    	}
	    	num1 = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
	    	num2 = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
	    	num3 = PlotGraph.Eval(currentcmd.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			// The point number is truncated to an int, and Locate itself converts it to a vector
			// index.
			Locate((int)num1,num2,num3);
	    	return true;    	
	    }
	    else if (action.equalsIgnoreCase("cls"))
	    {
	        // Removes every entry, separators included, leaving an empty drawing.
	        m_vpoints.removeAllElements ();			
	        return true;
	    }
	    else if (action.equalsIgnoreCase("displace"))
	    {
			double num1,num2;
	    	if (currentcmd.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+action);
				return true;
	    	}
	    	num1 = PlotGraph.Eval(currentcmd.nextToken());
	    	if (PlotGraph.LookForErrorJep()) return true;
	    	num2 = PlotGraph.Eval(currentcmd.nextToken());
	    	if (PlotGraph.LookForErrorJep()) return true;
			Displace(num1,num2);
	        return true;
	    }
	    else if (action.equalsIgnoreCase("scale"))
	    {
			double num1,num2=0;
	    	if (currentcmd.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+action);
				return true;
	    	}
	    	num1 = PlotGraph.Eval(currentcmd.nextToken());
	    	if (PlotGraph.LookForErrorJep()) return true;
	    	// A single factor scales both axes alike, and a second factor gives y its own scale.
	    	num2 = num1;
	    	if (currentcmd.hasMoreTokens()) {
		    	num2 = PlotGraph.Eval(currentcmd.nextToken());
		    	if (PlotGraph.LookForErrorJep()) return true;		    	
	    	}
			Scale(num1,num2);
	    	return true;    	
	    }
	    
   	    else if (action.equalsIgnoreCase("p1"))
        {
       		// Passes the rest of the line, from its first space, to the handle's own parser
       		// together with the same tokenizer.
       		String receive = line.substring (line.indexOf (' '),line.length ());
       		p1.ParseCommand(currentcmd,receive,false);
			return true;
        }
   	    else if (action.equalsIgnoreCase("p2"))
        {
       		String receive = line.substring (line.indexOf (' '),line.length ());
       		p2.ParseCommand(currentcmd,receive,false);
			return true;
        }

   	    else if (action.equalsIgnoreCase("inverton"))
        {
	        SetPaintInvert(true);	
			return true;
        }
   	    else if (action.equalsIgnoreCase("invertoff"))
        {
	        SetPaintInvert(false);	
			return true;
        }
   	    else if (action.equalsIgnoreCase("stype"))
        {
			if (!currentcmd.hasMoreTokens()) PlotGraph.SetNotice(m_name+" is a "+GetSType());
			else {
				String s_t = GetSType();
				PlotGraph.AddStrVar(currentcmd.nextToken(), s_t);
			}
	        return true;
        }
	    else if (action.equalsIgnoreCase("rcolor"))
	    {

        	if (currentcmd.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+action);
    			return false;       		
        	}
        	String s_Color = PlotGraph.GetTheRestOfTheString (line,action);
        	SetInvertedColor(PlotGraph.GetTheColor (s_Color,PlotGraph.GetTheColor ()));
			return true;
        }
	   	else if (action.equalsIgnoreCase("on")) {
	   		m_visible = true;
	   		return true;
	   	}
	   	else if (action.equalsIgnoreCase("off")) {
	   		m_visible = false;
	   		return true;
	   	}
	   	else if (action.equalsIgnoreCase("fill")) {
	   		m_fill = true;
	   		return true;
	   	}	   	else if (action.equalsIgnoreCase("nofill")) {
	   		m_fill = false;
	   		return true;
	   	}
	   	else if (action.equalsIgnoreCase("enabled")) {
	   		m_enabled = true;
	   		return true;
	   	}
	   	else if (action.equalsIgnoreCase("disabled")) {
	   		m_enabled = false;
	   		return true;
	   	}
	    else if (action.equalsIgnoreCase("array"))
	    {
			int ec;
	    	String id;
	    	if (currentcmd.countTokens() < 3) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+action);
				return true;
	    	}
	    	// The draw number must be positive, so 0 (all traces) is refused here even though
	    	// GetDraws accepts it.
	    	ec = (int) PlotGraph.Eval(currentcmd.nextToken());
	    	if (PlotGraph.LookForErrorJep()) return true;
	    	if (ec <= 0) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, No valid draw index: "+ec);
    			return true;       		   		
	    	}
	    	// Slide 0 is refused before GetDraws, where it would return null.
	    	int slide = (int) PlotGraph.Eval(currentcmd.nextToken());
	    	if (PlotGraph.LookForErrorJep()) return true;
	    	if (slide == 0) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, No valid slide: "+slide);
    			return true;
	    	}
	    	id = currentcmd.nextToken();	 	    		
	    	// The result is a flat list of x,y pairs. It is stored under id, and its length, twice
	    	// the point count, goes to an optional variable or is shown as a notice.
	    	Double [] array = GetDraws(ec,slide);
	    	if (array == null) {
	    		PlotGraph.SetError(GetSType()+"."+m_name+": No Draws, no array created");
	    		if (currentcmd.hasMoreTokens()) 
	        		PlotGraph.SetVariable(currentcmd.nextToken(),0.0);
	    		return true;
	    	}
	    	PlotGraph.AddArray(id,array);
	    	if (currentcmd.hasMoreTokens()) 
        		PlotGraph.SetVariable(currentcmd.nextToken(),array.length);
	    	else
	    		PlotGraph.SetNotice(GetSType()+"."+m_name+": array length:"+array.length);
	    	
	        return true;
	    }
	    else if (action.equalsIgnoreCase("copy"))
	    {
			String shape_graw;
	    	if (currentcmd.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+action);
				return true;
	    	}
	    	shape_graw = PlotGraph.RMacros(currentcmd.nextToken());	 
			if (PlotGraph.HasTopError()) return true;	    
			// The source is looked up by name among the shapes registered in Operation_EShape, and
			// it must be another Shape_Draw.
			if (!Operation_EShape.m_named_shapes.containsKey(shape_graw))
			{
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, shape does not exist "+shape_graw);
				return true;				
			}
			ShapableGraph sh = (ShapableGraph) Operation_EShape.m_named_shapes.get(shape_graw);
			if (!(sh instanceof Shape_Draw))
			{
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, type does not match:"+action);
				return true;				
			}
			Shape_Draw pg = (Shape_Draw ) sh;
	    	CopyShape (pg);
	    	return true;    	
	    }
		
	    else if (action.equalsIgnoreCase("add"))
	    {
	    	Double[] array;
	    	Color color = Color.black;
			int slide = 1;
	    	if (currentcmd.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+action);
				return true;
	    	}
	    	// Takes a stored array of x,y pairs, an optional line width and an optional colour
	    	// (black when omitted), and appends them as one new trace.
	    	array = PlotGraph.GetArray(currentcmd.nextToken());	 
			if (PlotGraph.HasTopError()) return true;	    
			
			if (currentcmd.hasMoreTokens()) {
		    	// This optional number becomes the width of every added point, with its sign
		    	// dropped.
		    	slide = Math.abs((int) PlotGraph.Eval(currentcmd.nextToken()));
		    	if (PlotGraph.LookForErrorJep()) return true;		    	
	    	}
			if (currentcmd.hasMoreTokens()) {
				color = PlotGraph.GetTheColor (currentcmd.nextToken(),PlotGraph.GetTheColor ());	 
			}
			AddDraw(array,slide,color);
	    	return true;    	
	    }
        else if (action.equalsIgnoreCase("color"))
        {

        	if (currentcmd.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters for the operation: "+action);
    			return true;       		
        	}
        	String s_Color = PlotGraph.GetTheRestOfTheString (line,2);
        	Color color_a = PlotGraph.GetTheColor (s_Color,PlotGraph.GetTheColor());
			if (PlotGraph.LookForErrorJep()) return true;
	        SetDrawColor (color_a);
			return true;
        }

   	    else if (action.equalsIgnoreCase("setcmd"))
         {
         	if (currentcmd.countTokens () < 2) {
 				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+action);
 				return false;
 			}
         	// The event name is macro-expanded and must pass IsValidEvent. The script is the rest
         	// of the line, in which '#' stands for a line break.
         	String event = PlotGraph.RMacros(currentcmd.nextToken());
            if (!IsValidEvent(event)) {
    			PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+event);
    	        return false;
            }
 			SetCommand(event,PlotGraph.GetTheRestOfTheString(line,3));
  			return true;
         }
   	    else if (action.equalsIgnoreCase("addcmd"))
        {
         	if (currentcmd.countTokens () < 2) {
 				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+action);
 				return false;
 			}
         	String event = PlotGraph.RMacros(currentcmd.nextToken());
            if (!IsValidEvent(event)) {
    			PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+event);
    	        return false;
            }
 			AddCommand(event,PlotGraph.GetTheRestOfTheString(line,3));
  			return true;
        }
   	    else if (action.equalsIgnoreCase("clscmd"))
        {
         	if (currentcmd.countTokens () < 1) {
 				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+action);
 				return false;
 			}
         	String event = PlotGraph.RMacros(currentcmd.nextToken());
         	// "*" clears every binding at once, without checking any name.
         	if (event.equals("*"))
         		m_hcmd_events.clear();
         	else {
         		if (!IsValidEvent(event)) {
        			PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+event);
        	        return false;
         		}
         		ClsCommand(event);
         	}
          			return true;
        }
   	    else if (action.equalsIgnoreCase("exec"))
        {
         	if (currentcmd.countTokens () < 1) {
 				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+action);
 				return false;
 			}
         	String event = PlotGraph.RMacros(currentcmd.nextToken());
            if (!IsValidEvent(event)) {
    			PlotGraph.SetError(toString()+": event does not exit:"+event);
    	        return false;
            }
            // Runs the bound script directly without setting _X_ and _Y_, so those keep whatever
            // values they last had.
            ExecuteEvent(event,event);
            return true;
        }
		// An unknown operation is reported but still returns true.
		PlotGraph.SetError(GetSType()+"."+m_name+" command error, operation does not exist:"+action);
		return true;
	}
	
	/**
	 * Passes each point that is not a separator to PlotGraph.RotatePoint, with (rotx,roty) as the
	 * centre and alpha as the angle; separators stay at the origin.
	 */
	public void Rotate (double rotx,double roty,double alpha) {

       	Enumeration it = m_vpoints.elements ();
       	PointClick po;
       	while (it.hasMoreElements ())
       	{
           	po = (PointClick) it.nextElement ();
           	if (po.GetWide () != 0)
           	{
	            double nlx = po.X ();
	            double nly = po.Y ();
                PlotGraph.RotatePoint(po,rotx, roty, alpha);
           	}
       	}
   }
    
    /**
    * <B>InvertLevelDraw
    * Invierte la traza.
    * <p> Si <code>ntype=1</code>, se invierte en x.
    * <p> Si <code>ntype=2</code>, se invierte en y.
    * <p> Si <code>ntype=3</code>, se invierte en x,y.
    */
	void InvertLevelDraw (int ntype) {
       	// Mirrors every point that is not a separator about the y axis (1), the x axis (2) or the
       	// origin (3); any other value leaves the points unchanged. Example with type 1: (2,5)
       	// becomes (-2,5).
       	Enumeration it = m_vpoints.elements ();
       	PointClick po;
       	while (it.hasMoreElements ())
       	{
           	po = (PointClick) it.nextElement ();
           	if (po.GetWide () != 0)
           	{
	            double nlx = po.X ();
	            double nly = po.Y ();
	            if (ntype==1) po.SetCoor (-nlx,nly);
	            else if (ntype==2) po.SetCoor (nlx,-nly);
	            else if (ntype==3) po.SetCoor (-nlx,-nly);
           	}
       	}
	}
	
    /**
    *	Setea el comando <code>cmd</code> al evento <code>sEvent</code>.
    *	@param sEvent identificador del evento.
    *	@param cmd comando relacionado con el evento <code>sEvent</code>
    */
    public void SetCommand(String sEvent,String cmd) {
		// Replaces any script already bound to the event; blank text leaves the existing binding
		// untouched.
		if (cmd.trim().length()==0) return;
		cmd = cmd.replace('#','\n');
		if (m_hcmd_events.containsKey(sEvent))
	    	m_hcmd_events.remove(sEvent);
	    m_hcmd_events.put(sEvent,cmd);    	
    }

	/**
	 * Scales about the origin, not about a handle. With factors 2 and 0.5, (2,3) becomes (4,1.5),
	 * while (0,0) stays fixed. Separators are recognised by their width and skipped.
	 */
	public void Scale (double scx,double scy) {
		Enumeration it = m_vpoints.elements ();
		PointClick po;
		while (it.hasMoreElements())  {
			po = (PointClick) it.nextElement ();
			if (po.GetWide () != 0)
				po.SetCoor (po.X ()*scx,po.Y ()*scy);
		}
	}
}
