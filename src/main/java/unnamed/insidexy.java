/*
 * A polygonal, mouse-sensitive zone drawn on a plotting plane and driven by script commands.
 * Vertices are kept in logical coordinates in m_Vpoint, with a separate pivot point. They are
 * converted to pixels with PlotGraph.GetDx/GetDy each time the shape is painted or hit-tested.
 * ParseCommand edits the vertex list (set, array, around, addp, points, draw), transforms it
 * (displace, rotate, scale, locate) or reports on it through PlotGraph variables and notices.
 * MouseEvent receives each pointer event, publishes the logical position in the _X_ and _Y_
 * variables, tests the pixel point against the polygon and runs the matching stored script through
 * PlotGraph.ExecuteCommand. Dragging the pivot handle carries the whole shape, and auto-point mode
 * appends vertices from clicks and drags.
 */
package unnamed;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Each instance is one named zone; the name set by SetUpInstance is what IsOfThisType matches and
 * what event scripts receive in _OBJNAME_.
 */
public class insidexy implements QueenLoadable{
	/**
	 * Zone name, taken macro-expanded from the first token given to SetUpInstance; also the
	 * fallback label text.
	 */
	private String m_name = "";
	/**
	 * Type number stored by SetTypeNumber and shown by toString; nothing in this class interprets
	 * it.
	 */
	private int m_type = 0;
	/**
	 * Pivot handle radius in pixels, used both for drawing and for the press hit test; the
	 * pivotsize command keeps it at 4 or more.
	 */
	private int m_radio_pivot = 4;
	/**
	 * Text drawn at the zone's centre; when empty, PaintElements copies m_name into it on the next
	 * paint.
	 */
	private String m_label = "";

	/**
	 * Names of the script variables that receive the logical mouse x and y at the start of every
	 * MouseEvent while the zone is enabled.
	 */
	private String m_varx="_X_";
	private String m_vary="_Y_";
	/**
	 * Script bodies, one per event kind. A '#' in a command becomes a line break when stored, and
	 * a blank body makes that event do nothing.
	 */
	private String m_drag_command = "";
	private String m_move_command = "";
	private String m_clic_command = "";
	private String m_out_command = "";
	private String m_proc_command = "";
	private String m_enter_command = "";
	private String m_exit_command = "";
	private String m_enterplane_command = "";
	private String m_exitplane_command = "";
	private String m_pressed_command = "";
	private String m_released_command = "";


	/**
	 * Polygon vertices as PointClick objects in logical coordinates; their order is the drawing
	 * order, and the outline closes from the last vertex back to the first.
	 */
	private java.util.Vector m_Vpoint = new java.util.Vector();

	/**
	 * When true, clicks and drags append vertices at the mouse position (see the end of
	 * MouseEvent).
	 */
	private boolean m_autopoint = false;

	/**
	 * Pivot in logical coordinates. Locate index 0 and pivot dragging move the shape so this point
	 * lands on a target, and Scale scales about it.
	 */
	private double m_xpivot = 0;
	private double m_ypivot = 0;

	/**
	 * Master switch: when false, MouseEvent ignores every event, though the exec command can still
	 * run scripts.
	 */
	private boolean m_enabled = true;
	/**
	 * Controls both whether the handle is drawn and whether pressing on it can drag the shape.
	 */
	private boolean m_pivot_visible = true;

	/**
	 * Affects painting only; hit testing and event scripts still run while the zone is hidden.
	 */
	private boolean m_visible = true;

	/**
	 * Result of the latest inside test in MouseEvent, used to choose between the enter and exit
	 * latches.
	 */
	private boolean m_mouse_inside = false;

	//How meny times a (enter) must be generate before exit
	private boolean m_new_enter = true;

	//How meny times a (exit) must be generate before enter
	private boolean m_new_exit = false;

	/**
	 * Fill colour of the polygon; the label, outline and pivot ring are drawn in black and white.
	 */
	private java.awt.Color m_color = java.awt.Color.yellow;

	/**
	 * True fills the polygon and then outlines it; false draws only the outline.
	 */
	private boolean m_fill_empty = true;
//------------------------------------------------------------------------------
	private boolean m_pivot_pressed = false;
//------------------------------------------------------------------------------
	boolean m_no_move = true;
//------------------------------------------------------------------------------
	private boolean m_solid = false;
//------------------------------------------------------------------------------
	private boolean m_move_enabled = true;
	/**
	 * Per-event switches checked at the top of each Execute method, toggled by the enabled and
	 * disabled commands using the event keyword.
	 */
	private boolean m_drag_enabled = true;
	private boolean m_proc_enabled = true;
	private boolean m_out_enabled = true;
	private boolean m_clic_enabled = true;
	private boolean m_enter_enabled = true;
	private boolean m_exit_enabled = true;
	private boolean m_enterplane_enabled = true;
	private boolean m_exitplane_enabled = true;
	private boolean m_pressed_enabled = true;
	private boolean m_released_enabled = true;
	/**
	 * Hides only the text, not the polygon or the pivot.
	 */
	private boolean m_label_visible = true;
//------------------------------------------------------------------------------
	void Displace(double dx,double dy){
		// Translates every vertex and the pivot by (dx, dy) in logical units; with no vertices it
		// returns before touching the pivot. Example: pivot (1,1) and vertex (2,3) with
		// Displace(0.5,-1) give pivot (1.5,0) and vertex (2.5,2).
		if(m_Vpoint.size() == 0) return;
		PointClick pp;
		Enumeration enumeration = m_Vpoint.elements();
		while ( enumeration.hasMoreElements() ) {
			pp = (PointClick)enumeration.nextElement();
			// SetCoor changes the stored PointClick in place, so the Vector keeps the same
			// elements.
			pp.SetCoor(dx + pp.X(),dy + pp.Y());
		}
		this.m_xpivot+=dx;
		this.m_ypivot+=dy;
	}
//------------------------------------------------------------------------------
	public boolean IsOfThisType(String a_type_name){
		// "*" matches any zone; otherwise the requested name must equal m_name exactly, including
		// case.
		if(a_type_name.equals("*") || m_name.equals(a_type_name)) return true;
		return false;
	}
//------------------------------------------------------------------------------
	public void PaintElements(java.awt.Graphics gx){
		// Nothing is drawn for a zone with no vertices or one switched off.
		if(m_Vpoint.size() == 0) return;
		if(!m_visible) return;
		gx.setColor(java.awt.Color.black);
		// The label is centred on the middle of the polygon's pixel bounding box, shifted left by
		// half its pixel width; ParsePoints builds a fresh polygon on each call.
		int cx = ParsePoints().getBounds().x + ParsePoints().getBounds().width/2;
		int cy = ParsePoints().getBounds().y + ParsePoints().getBounds().height/2;
		// This assignment copies the name into the label permanently, so the label stays equal to
		// the name until label text replaces it.
		if(m_label.length() == 0) m_label = m_name;
		int nx = PlotGraph.GetStringWidth(gx.getFont(),m_label)/2;
		if(this.m_label_visible) gx.drawString(m_label,cx - nx,cy);
		gx.setColor(m_color);

		if(this.m_fill_empty){
			// Without solid mode the fill is XORed with white, so the label and anything already
			// drawn underneath show through inverted. Paint mode is restored before the black
			// outline is drawn.
			if(!this.m_solid) gx.setXORMode(java.awt.Color.white);
			gx.fillPolygon(ParsePoints());
			gx.setPaintMode();
			gx.setColor(java.awt.Color.black);
			gx.drawPolygon(ParsePoints());
		}else{
			gx.drawPolygon(ParsePoints());
		}
		// The handle is a black disc of radius m_radio_pivot covered by a white disc one pixel
		// smaller, leaving a one-pixel black ring; radius 4 draws an 8x8 black oval and a 6x6
		// white one offset by 1.
		if(this.m_pivot_visible){
			int x = PlotGraph.GetDx(this.m_xpivot);
			int y = PlotGraph.GetDy(this.m_ypivot);
			gx.setColor(java.awt.Color.black);
			gx.fillOval(x-m_radio_pivot,y-m_radio_pivot,m_radio_pivot*2,m_radio_pivot*2);
			gx.setColor(java.awt.Color.white);
			gx.fillOval(x-m_radio_pivot + 1,y-m_radio_pivot + 1,(m_radio_pivot-1)*2,(m_radio_pivot-1)*2);
		}
	}
//------------------------------------------------------------------------------
	private java.awt.Polygon ParsePoints(){
		// Maps each logical vertex to pixels with GetDx/GetDy and returns a new AWT Polygon in
		// vertex order. Painting, hit testing and bounds all go through this, so they follow the
		// current plane mapping.
		PointClick pp;
		pp = null;
		java.awt.Polygon poligon = new java.awt.Polygon();
		for(int r=0;r<m_Vpoint.size();r++){
			pp = (PointClick) m_Vpoint.elementAt(r);
			poligon.addPoint(PlotGraph.GetDx(pp.X()),PlotGraph.GetDy(pp.Y()));
		}
		return poligon;
	}
//------------------------------------------------------------------------------
	public void SetAroundPoints(double xpivot,double ypivot,double lxradius,double lyradius,int number_of_points){
		// Replaces all vertices with number_of_points samples on an axis-aligned ellipse, starting
		// at angle 0 and stepping by 2π/n. The pivot becomes the centre, not a vertex. Example:
		// centre (0,0), radii 2 and 1, 4 points gives about (2,0), (0,1), (-2,0), (0,-1). With n
		// of 0 the loop does not run and the zone is left empty.
		double acum = 0;
		double der = (2*Math.PI)/(number_of_points);
		m_Vpoint.removeAllElements();
		this.m_xpivot = xpivot;
		this.m_ypivot = ypivot;
		for(int i = 1 ; i <= number_of_points ; i++ ){
			double cx = xpivot + lxradius*Math.cos(acum);
			double cy = ypivot + lyradius*Math.sin(acum);
			PointClick pp = new PointClick(cx,cy,false);
			m_Vpoint.addElement(pp);
			acum+=der;
		}
	}
//------------------------------------------------------------------------------
	public String GetPointList(){
		// Produces one "x y" line per vertex, formatted with GetLabelNumFormat and ending in a
		// newline; returns an empty string when there are no vertices.
		if(m_Vpoint.isEmpty()) return "";
		PointClick pp;
		double cx;
		double cy;
		Enumeration enumeration = m_Vpoint.elements();
		String list="";
		while ( enumeration.hasMoreElements() ) {
			pp = (PointClick)enumeration.nextElement();
			cx = pp.X();
			cy = pp.Y();
			list+= PlotGraph.GetLabelNumFormat(cx)+" "+PlotGraph.GetLabelNumFormat(cy)+"\n";
		}
		return list;
	}
//------------------------------------------------------------------------------
	public void ExecutePressedCommand(){
		// Returns when this event is switched off or its script is blank. Otherwise it publishes
		// the zone name in _OBJNAME_ so the script can address its own zone, then runs the script
		// along with text naming the zone and the event.
		if(!m_pressed_enabled) return;
		if(m_pressed_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_pressed_command,GetTypeName() + "(" + m_name +")" + " mouse pressed event");
	}
//------------------------------------------------------------------------------
	public void ExecuteEnterPlaneCommand(){
		// Reached from MouseEvent for id 4 whether or not the pointer is inside the zone, and from
		// exec enterp.
		if(!m_enterplane_enabled) return;
		if(m_enterplane_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_enterplane_command,GetTypeName() + "(" + m_name +")" + " mouse enterp event");
	}
//------------------------------------------------------------------------------
	public void SetProcCommand(String command){
		// Set methods replace the stored script; '#' stands for a line break so several statements
		// fit on one command line.
		m_proc_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void AddReleasedCommand(String command){
		// Add methods append after a line break, so adding to an empty script leaves a leading
		// blank line, which the trim check in the Execute methods ignores.
		command = command.replace('#','\n');
		m_released_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public void SetDragCommand(String command){
		m_drag_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void AddMoveCommand(String command){
		command = command.replace('#','\n');
		m_move_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public void SetOutCommand(String command){
		m_out_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void SetTypeNumber(int number){
		m_type = number;
	}
//------------------------------------------------------------------------------
	public String About(){
		// Fixed descriptive text returned to the about command, prefixed with the class name.
		return "Objeto Cargable (individual):" + GetTypeName() +
"\nVersion: 1.0"+
"\nAutor: Juan Perez"+
"\nemail: autor@correo.example"+
"\nFecha: Septiembre 2003";
	}
//------------------------------------------------------------------------------
	private void SetPivote(double xx,double yy){
		// Moves only the pivot and leaves the vertices in place, unlike Locate, which carries the
		// shape along.
		this.m_xpivot = xx;
		this.m_ypivot = yy;
	}
//------------------------------------------------------------------------------
	public boolean SetUpInstance(String parameters){
		// Initial form: the first token is the zone name and the rest is an optional point list.
		return SetUpInstance(parameters,true);
	}
//------------------------------------------------------------------------------
	public boolean SetUpInstance(String parameters,boolean with_init_cmd){
		StringTokenizer st1 = null;
		StringTokenizer st2 = null;
		String token_list = "";
		// In the initial form, the first whitespace token names the zone and the remaining text,
		// if any, is the point list.
		if(with_init_cmd){
			st1 = new StringTokenizer(parameters);
			int len_param = st1.countTokens();
			// An empty or all-blank parameter string has no tokens and is rejected.
			if(len_param < 1){
				PlotGraph.SetError(GetTypeName() + " Error: not enough parameters to initialize: " + parameters);
				return false;
			}
			//---------------------------------------------------------------------
			m_name = PlotGraph.RMacros(st1.nextToken());
			//---------------------------------------------------------------------
			token_list = PlotGraph.GetTheRestOfTheString(parameters,1);
			token_list = PlotGraph.RMacros(token_list);
			// A bare name succeeds here before any point parsing, so existing vertices and the
			// pivot are kept.
			if(token_list.trim().length() == 0) return true;
		}else{
			// The set form passes only the point list, so the name is unchanged.
			token_list = PlotGraph.RMacros(parameters);
		}
		// Points are separated by newlines or commas, and each holds an x and a y expression
		// separated by whitespace; "0 0, 4 0, 4 3" gives three vertices. Fewer than two pieces is
		// an error.
		st1 = new StringTokenizer(token_list,"\n,");
		int num_coordenate = st1.countTokens();
		if(num_coordenate < 2){
			PlotGraph.SetError(GetTypeName() +
			" command error, point format error: " + " " + token_list);
			return false;
		}
		// The old vertices are cleared before parsing, so a malformed point returns false with
		// only the points read before it left in the zone.
		m_Vpoint.removeAllElements();
		while(st1.hasMoreTokens()) {
			String point_token = st1.nextToken();
			st2 = new StringTokenizer(point_token);
			num_coordenate = st2.countTokens();
			if(num_coordenate != 2){
				PlotGraph.SetError(this.m_name  +
				" command error, point format error: " + point_token);
				return false;
			}
			String token = st2.nextToken();
			// Each coordinate is an expression evaluated by PlotGraph.Eval; a reported parser
			// error stops the load at that point.
			double a = PlotGraph.Eval(token);
			if(PlotGraph.LookForErrorJep()){
				return false;
			}
			token = st2.nextToken();
			double b = PlotGraph.Eval(token);
			if(PlotGraph.LookForErrorJep()){
				return false;
			}
			m_Vpoint.addElement(new PointClick(a,b,false));
		}
		// The pivot is reset to the first vertex, (0,0) for the example list above.
		PointClick pp = (PointClick)m_Vpoint.firstElement();
		if(pp != null){
			SetPivote(pp.X(),pp.Y());
		}else{
			SetPivote(0,0);
		}
		return true;
	}
//------------------------------------------------------------------------------
	public String toString(){
		// Reports only the master enabled flag; the per-event switches are not shown.
		if(this.m_enabled){
			return GetTypeName() + "-" + this.m_name +
			"->(" + GetTypeNumber() + "):" + "Enabled";
		}else{
			return GetTypeName() + "-" + this.m_name +
			"->(" + GetTypeNumber() + "):" + "Diseable";
		}
	}
//------------------------------------------------------------------------------
	void Locate(int index,double xx,double yy){
		// Translates the whole shape so that a chosen reference lands on (xx, yy): index 0 is the
		// pivot, and 1 up to the vertex count are vertices counted from 1. Example: vertex 2 at
		// (3,1) with Locate(2,5,5) displaces everything by (2,4). An empty zone is left unchanged
		// without an error.
		if(m_Vpoint.isEmpty()) return;
		PointClick pp = null;
		if(index >= 0 && index <= m_Vpoint.size()){
			double px = 0;
			double py = 0;
			if(index == 0){
				px = m_xpivot;
				py = m_ypivot;
			}else{
				// Converts the 1-based vertex index to its Vector position.
				index--;
				pp = (PointClick)m_Vpoint.elementAt(index);
				px = pp.X();
				py = pp.Y();
			}
			Displace(xx - px,yy - py);
			return;
		}
		// An index below 0 or above the vertex count ends here and reports an error instead of
		// moving anything.
		PlotGraph.SetError("insidexy commnad error," +
		"Index point out range:" + (index+1));
	}
//------------------------------------------------------------------------------
	public void TracePointPlane(boolean with_label){
		// Copies each vertex onto the plane's clicked-point list through AddCoorClick, either
		// labelled with its "(x,y)" coordinates or unlabelled; the two cases pass different style
		// numbers, 3 and 4, to PointClick.
		if(m_Vpoint.isEmpty()) return;
		PointClick pp;
		double cx;
		double cy;
		Enumeration enumeration = m_Vpoint.elements();
		while ( enumeration.hasMoreElements() ) {
			pp = (PointClick)enumeration.nextElement();
			cx = pp.X();
			cy = pp.Y();
			if(with_label){
				String label = "("+PlotGraph.GetLabelNumFormat(cx)+","+PlotGraph.GetLabelNumFormat(cy)+")";
				PlotGraph.AddCoorClick(new PointClick(cx,cy,label,PlotGraph.m_label_color,3,false));
			}else{
				PlotGraph.AddCoorClick(new PointClick(cx,cy,"",PlotGraph.m_label_color,4,false));
			}
		}
	}
//------------------------------------------------------------------------------
	public double GetPerimeter(){
		// Sums the straight edges between consecutive vertices, plus the closing edge from the
		// last vertex back to the first. Example: (0,0),(1,0),(1,1),(0,1) gives 1+1+1 plus a
		// closing 1, for 4. With exactly two vertices the segment counts twice, so (0,0),(3,4)
		// gives 10; fewer than two vertices give 0.
		if(m_Vpoint.size() < 2) return 0;
		PointClick pp;
		double cx;
		double cy;
		Enumeration enumeration = m_Vpoint.elements();
		pp = (PointClick)enumeration.nextElement();
		double cx_prev = pp.X();
		double cy_prev = pp.Y();
		double cx_ini = cx_prev;
		double cy_ini = cy_prev;
		double peri = 0;
		while ( enumeration.hasMoreElements() ) {
			pp = (PointClick)enumeration.nextElement();
			cx = pp.X();
			cy = pp.Y();
			peri+=Math.sqrt((cx-cx_prev)*(cx-cx_prev)+(cy-cy_prev)*(cy-cy_prev));
			cx_prev = cx;
			cy_prev = cy;
		}
		peri+=Math.sqrt((cx_prev-cx_ini)*(cx_prev-cx_ini)+(cy_prev-cy_ini)*(cy_prev-cy_ini));
		return peri;
	}
//------------------------------------------------------------------------------
	public Double[] GetZonePoints(){
		// Flattens the vertices into x0, y0, x1, y1, ..., so the array length is twice the vertex
		// count. It returns null rather than an empty array when there are no vertices, and the
		// azone command relies on that.
		if(m_Vpoint.isEmpty()) return null;
		PointClick pp;
		double cx;
		double cy;
		Enumeration enumeration = m_Vpoint.elements();
		Double[] array = new Double[m_Vpoint.size()*2];
		int r_index = 0;
		while ( enumeration.hasMoreElements() ) {
			pp = (PointClick)enumeration.nextElement();
			cx = pp.X();
			cy = pp.Y();
			array[r_index++] = new Double(cx);
			array[r_index++] = new Double(cy);
		}
		return array;
	}
//------------------------------------------------------------------------------
	public String GetTypeName(){
		// Full class name including the package, used as the prefix of every error and notice.
		return getClass().getName();
	}
//------------------------------------------------------------------------------
	private java.awt.Polygon GetPivotPoligon(){
		// Builds a 10-sided pixel polygon approximating the pivot disc, used only to test whether
		// a press landed on the handle; coordinates are truncated to int.
		int num_point = 10;
		double acum = 0;
		double der = (2*Math.PI)/num_point;
		int cx;
		int cy;
		int x = PlotGraph.GetDx(m_xpivot);
		int y = PlotGraph.GetDy(m_ypivot);
		java.awt.Polygon poligon = new java.awt.Polygon();
		for(int i = 1 ; i <= num_point  ; i++ ){
			cx = (int)(x + m_radio_pivot * Math.cos(acum));
			cy = (int)(y + m_radio_pivot * Math.sin(acum));
			acum+=der;
			poligon.addPoint(cx,cy);
		}
		return poligon;
	}
//------------------------------------------------------------------------------
	public Double[] GetBounds(){
		// Takes the pixel bounding box of the polygon and maps its corner and size back to logical
		// units with GetLx/GetLy and LogicalDistanceX/Y, returning the array x, y, w, h.
		java.awt.Rectangle rect = ParsePoints().getBounds();
		double x = PlotGraph.GetLx(rect.x);
		double y = PlotGraph.GetLy(rect.y);
		double w = PlotGraph.LogicalDistanceX(rect.width);
		double h = PlotGraph.LogicalDistanceY(rect.height);
		Double[] array = new Double[4];
		array[0] = new Double(x);
		array[1] = new Double(y);
		array[2] = new Double(w);
		array[3] = new Double(h);
		return array;
	}
//------------------------------------------------------------------------------
	private void p(String cad){
		// Output helper that writes one line through PlotGraph.StrOutln.
		PlotGraph.StrOutln(cad);
	}
//------------------------------------------------------------------------------
	public int GetTypeNumber(){
		return m_type;
	}
//------------------------------------------------------------------------------
	// id: 1 move, 2 drag, 3 click, 4 enter plane, 5 exit plane, 6 pressed, 7 released
	public void MouseEvent(int id,double xx,double yy,int ptx,int pty){
		// xx, yy are the logical coordinates and ptx, pty the same point in pixels; the polygon
		// and pivot tests use the pixel pair. A disabled zone ignores the event entirely,
		// including the _X_/_Y_ updates.
		if(!m_enabled) return;
		PlotGraph.SetVariable(m_varx,xx);
		PlotGraph.SetVariable(m_vary,yy);
//--------------------------------------------
		if(id == 6){
			if(GetPivotPoligon().contains(ptx,pty)){
				this.m_pivot_pressed = true;
			}
		}
		if(id == 7){
			this.m_pivot_pressed = false;
		}
//--------------------------------------------
		if(IsInside(ptx,pty)){
			m_new_exit = true;
			m_mouse_inside = true;
			if(id == 3){
				m_no_move = true;
				ExecuteClicCommand();
			}else if(id == 2){
				m_no_move = true;
				ExecuteDragCommand();
			}else if(id == 1){
				// The first move after a click or drag inside is swallowed, returning before the
				// enter, plane, pivot-drag and auto-point steps below; the following move runs the
				// move script.
				if(m_no_move){
					m_no_move = false;
					return;
				}
				ExecuteMoveCommand();
			}else if(id == 7){
				ExecuteReleasedCommand();
			}else if(id == 6){
				ExecutePressedCommand();
			}
		}else{
			m_new_enter = true;
			m_mouse_inside = false;
			// The out script runs on every event outside the zone, not only on leaving it,
			// including plane enter and exit events.
			ExecuteOutCommand();
		}
		if(m_mouse_inside){
			if(m_new_enter){
				m_new_enter = false;
				ExecuteEnterCommand();
			}
		}
		if(! m_mouse_inside){
			if(m_new_exit){
				m_new_exit = false;
				ExecuteExitCommand();
			}
		}
		// Plane enter and exit scripts run whether or not the pointer is inside the zone.
		if(id == 4){
			ExecuteEnterPlaneCommand();
		}else if(id == 5){
			ExecuteExitplaneCommand();
		}
		// A drag with the handle armed moves the pivot to the mouse and carries the shape with it,
		// then returns, so no auto point is added during such a drag.
		if(id == 2){
			if(m_pivot_visible){
				if(m_enabled){
					if(this.m_pivot_pressed){
						if(MoveObjectWithMouse(xx,yy,ptx,pty)) return;
					}
				}
			}
		}
		// In auto-point mode a click always appends a vertex. A drag appends only when the pixel
		// distance from the last vertex exceeds 10, or when there are no vertices yet. Example:
		// last vertex drawn at (100,100) and pointer at (106,108) gives distance 10, so nothing is
		// added; at (106,109) the distance is about 10.8 and a vertex is added.
		if((id == 3 || id == 2) && m_autopoint){
			if(m_Vpoint.size() > 0 && id == 2){
				PointClick cc = (PointClick)m_Vpoint.lastElement();
				int x = PlotGraph.GetDx(cc.X());
				int y = PlotGraph.GetDy(cc.Y());
				double dis = Math.sqrt((ptx-x)*(ptx-x)+(pty-y)*(pty-y));
				if(dis > 10){
					AddPoint(xx,yy);
				}
			}else{
				AddPoint(xx,yy);
			}
		}
	}
//------------------------------------------------------------------------------
	public void AddOutCommand(String command){
		command = command.replace('#','\n');
		m_out_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public boolean ParseCommand(String all_commands){
		// Splits the command on spaces. The first token is the addressed name, macro-expanded and
		// used only in some messages; the second is the operation, matched without regard to case.
		// Every branch returns true, and problems are reported through PlotGraph.SetError or the
		// evaluator's error check rather than through the return value.
		StringTokenizer st = new StringTokenizer(all_commands," ");
		String name = PlotGraph.RMacros(st.nextToken());
		String operation = st.nextToken();
		// set replaces the vertex list with the point list that follows, parsed as in
		// SetUpInstance without a name.
		if(operation.equalsIgnoreCase("set")){
			int len_param = st.countTokens();
			if(len_param < 1){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			// The text after the name and operation is passed on whole, so the commas and newlines
			// of the point list are not lost to the space tokenizer.
			String token = PlotGraph.GetTheRestOfTheString(all_commands,2);
			SetUpInstance(token,false);
			return true;
		}
		// about stores the description in the named string variable, or prints it when no name is
		// given.
		if(operation.equalsIgnoreCase("about")){
			if(st.hasMoreTokens()){
				String token = st.nextToken();
				PlotGraph.AddStrVar(token,About());
				return true;
			}
			PlotGraph.StrOutln(About());
			return true;
		}
		// array loads vertices from a named script array of alternating x, y values; a lookup
		// error or a missing array leaves the zone unchanged.
		if(operation.equalsIgnoreCase("array")){
			int len_param = st.countTokens();
			if(len_param < 1){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			String name_array = st.nextToken();
			Double[] array = PlotGraph.GetArray(name_array);
			if(PlotGraph.HasTopError()) return true;
			if(array == null) return true;
			SetArray(array);
			return true;
		}
		// cls removes the vertices but leaves the pivot where it was.
		if(operation.equalsIgnoreCase("cls")){
			m_Vpoint.removeAllElements();
			return true;
		}
		// draw takes points from what is drawn on the plane, using two optional step arguments
		// (defaults 1 and 2, converted to non-negative integers) passed to PlotGraph.GetDraws. It
		// replaces the vertices with those points, and the point count can go to a named variable.
		if(operation.equalsIgnoreCase("draw")){
			int stepx = 1;
			if(st.hasMoreTokens()){
				stepx = Math.abs((int)PlotGraph.Eval(st.nextToken()));
				if(PlotGraph.LookForErrorJep()) return true;
			}
			int stepy = 2;
			if(st.hasMoreTokens()){
				stepy = Math.abs((int)PlotGraph.Eval(st.nextToken()));
				if(PlotGraph.LookForErrorJep()) return true;
			}
			Double[] array = PlotGraph.GetDraws(stepx,stepy,true);
			if(PlotGraph.HasTopError()) return true;
			if(array == null){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				": command error, not draws on the plane or index draw is out of range: " + operation);
				return true;
			}
			if(st.hasMoreTokens()){
				PlotGraph.SetVariable(st.nextToken(),(double)(array.length/2));
			}else{
				PlotGraph.SetNotice(GetTypeName() + "  " + m_name  +
				": Number of points taken:" + array.length/2);
			}
			SetArray(array);
			return true;
		}
		// around rebuilds the zone as an ellipse: centre px py, x radius rx, an optional y radius
		// defaulting to rx, and an optional point count defaulting to 10. For example, "z around 0
		// 0 1" gives 10 points on the unit circle.
		if(operation.equalsIgnoreCase("around") ||
		   operation.equalsIgnoreCase("setaround")){
			if(st.countTokens() < 3){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			double px = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double py = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double rx = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double ry = rx;
			if(st.hasMoreTokens()){
				ry = PlotGraph.Eval(st.nextToken());
				if(PlotGraph.LookForErrorJep()) return true;
			}
			int num = 10;
			if(st.hasMoreTokens()){
				num = Math.abs((int)PlotGraph.Eval(st.nextToken()));
				if(PlotGraph.LookForErrorJep()) return true;
			}
			// A count that truncates to 0, such as 0.5, is rejected here.
			if(num <= 0){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, point number no valid: " + operation);
				return true;
			}
			SetAroundPoints(px,py,rx,ry,num);
			return true;
		}
		// setpivot moves only the pivot while the vertices stay put, which changes the anchor used
		// by locate 0, pivot dragging and scale.
		if(operation.equalsIgnoreCase("setpivot")){
			if(st.countTokens() < 2){
				PlotGraph.SetError(GetTypeName() + "  " + m_name +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			double px = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double py = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			m_xpivot = px;
			m_ypivot = py;
			return true;
		}
		// pivotsize takes the absolute value, truncates it to an integer and raises anything below
		// 4 to 4; 2.7 becomes 4 and -6 becomes 6.
		if(operation.equalsIgnoreCase("pivotsize")){
			int len_param = st.countTokens();
			if(len_param < 1){
				PlotGraph.SetError(GetTypeName() + "  " + name  +
				" command error, not enough parameters:" + operation);
				return true;
			}
			m_radio_pivot = Math.abs((int)PlotGraph.Eval(st.nextToken()));
			if(PlotGraph.LookForErrorJep()) return true;
			if(m_radio_pivot < 4) m_radio_pivot = 4;
			return true;
		}
		// getpivot writes x, and optionally y, into named variables, or posts a notice when no
		// names are given.
		if(operation.equalsIgnoreCase("getpivot")){
			int len_param = st.countTokens();
			if(len_param > 0){
				String token = st.nextToken();
				PlotGraph.SetVariable(token,this.m_xpivot);
				if(st.hasMoreTokens()){
					token = st.nextToken();
					PlotGraph.SetVariable(token,this.m_ypivot);
				}
				return true;
			}
			PlotGraph.SetNotice(GetTypeName() + "  " + m_name  +
			" pivot point:(" + PlotGraph.GetLabelNumFormat(m_xpivot) + "," + PlotGraph.GetLabelNumFormat(m_ypivot) + ")");
			return true;
		}
		// count reports the vertex count.
		if(operation.equalsIgnoreCase("count")){
			if(st.hasMoreTokens()){
				PlotGraph.SetVariable(st.nextToken(),m_Vpoint.size());
			}else{
				PlotGraph.SetNotice(GetTypeName() + "  " + m_name  +
				": point zone number:" + m_Vpoint.size());
			}
			return true;
		}
		// peri reports GetPerimeter in logical units.
		if(operation.equalsIgnoreCase("peri")){
			if(st.hasMoreTokens()){
				PlotGraph.SetVariable(st.nextToken(),GetPerimeter());
			}else{
				PlotGraph.SetNotice(GetTypeName() + "  " + m_name  +
				": zone perimeter=" + PlotGraph.GetLabelNumFormat(GetPerimeter()));
			}
			return true;
		}
		// points replaces the vertices with the plane points returned by GetPlanePoints, and
		// reports an error when there are none.
		if(operation.equalsIgnoreCase("points")){
			Double[] array = PlotGraph.GetPlanePoints(0,true);
			if(PlotGraph.HasTopError()) return true;
			if(array == null){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				": command error, not points on the plane: " + operation);
				return true;
			}
			if(st.hasMoreTokens()){
				PlotGraph.SetVariable(st.nextToken(),(double)(array.length/2));
			}else{
				PlotGraph.SetNotice(GetTypeName() + "  " + m_name  +
				": Number of points taken:" + array.length/2);
			}
			SetArray(array);
			return true;
		}
		// trace copies the vertices onto the plane; any nonzero optional argument adds coordinate
		// labels.
		if(operation.equalsIgnoreCase("trace")){
			boolean with_label = false;
			if(st.hasMoreTokens()){
				int with = (int)PlotGraph.Eval(st.nextToken());
				if(PlotGraph.LookForErrorJep()) return true;
				if(with != 0) with_label = true;
			}
			TracePointPlane(with_label);
			return true;
		}
		// list sends GetPointList to a named string variable, or prints it with a heading.
		if(operation.equalsIgnoreCase("list")){
			String list = GetPointList();
			if(st.hasMoreTokens()){
				String token = st.nextToken();
				PlotGraph.AddStrVar(token,list);
			}else{
				PlotGraph.StrOutln("\n" + m_name + "->Point List of the domain zone:\n" +
				list);
			}
			return true;
		}
		// azone exports the vertices as a flat x, y array under the given name, with the point
		// count in an optional variable. With no vertices no array is written and the count is 0.
		if(operation.equalsIgnoreCase("azone")){
			int len_param = st.countTokens();
			if(len_param < 1){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			String name_array = st.nextToken();
			Double[] array = GetZonePoints();
			if(array != null){
				PlotGraph.AddArray(name_array,array);
				if(st.hasMoreTokens()){
					PlotGraph.SetVariable(st.nextToken(),(double)(array.length/2));
				}else{
					PlotGraph.SetNotice(GetTypeName() + "  " + m_name  +
					" zone point number in array->" + array.length/2);
				}
			}else{
				if(st.hasMoreTokens()){
					PlotGraph.SetVariable(st.nextToken(),(double)0);
				}else{
					PlotGraph.SetNotice(GetTypeName() + "  " + m_name  +
					" No zone points");
				}
			}
			return true;
		}
		// bound writes the logical bounding box into up to four named variables in the order x, y,
		// w, h; fewer names fill only the first values, and no names gives a notice.
		if(operation.equalsIgnoreCase("bound")){
			double x = 0;
			double y = 0;
			double w = 0;
			double h = 0;
			Double[] array = GetBounds();
			if(array != null){
				x = array[0].doubleValue();
				y = array[1].doubleValue();
				w = array[2].doubleValue();
				h = array[3].doubleValue();
			}
			if(st.hasMoreTokens()){
				String token = st.nextToken();
				PlotGraph.SetVariable(token,x);
				if(st.hasMoreTokens()){
					PlotGraph.SetVariable(st.nextToken(),y);
				}
				if(st.hasMoreTokens()){
					PlotGraph.SetVariable(st.nextToken(),w);
				}
				if(st.hasMoreTokens()){
					PlotGraph.SetVariable(st.nextToken(),h);
				}
				return true;
			}
			PlotGraph.SetNotice(GetTypeName() + "  " + m_name  +
			" bouns x=" + PlotGraph.GetLabelNumFormat(x) +
			" y="+PlotGraph.GetLabelNumFormat(y) +
			" w="+PlotGraph.GetLabelNumFormat(w) +
			" h="+PlotGraph.GetLabelNumFormat(h));
			return true;
		}
		// isin and contain test a logical point, converted to pixels, against the polygon; an
		// optional result variable receives 1 or 0.
		if(operation.equalsIgnoreCase("isin") ||
		   operation.equalsIgnoreCase("contain")){
			int len_param = st.countTokens();
			if(len_param < 2){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			double xx = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double yy = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			boolean is_cont = false;
			int result = 0;
			is_cont = IsInside(xx,yy);
			if(is_cont) result = 1;
			if(st.hasMoreTokens()){
				if(is_cont){
					PlotGraph.SetVariable(st.nextToken(),(double)1);
				}else{
					PlotGraph.SetVariable(st.nextToken(),(double)0);
				}
				return true;
			}
			if(is_cont){
				PlotGraph.SetNotice(GetTypeName() + "  " + name + " The point " +
				"(" +  PlotGraph.GetLabelNumFormat(xx) + "," + PlotGraph.GetLabelNumFormat(yy) + ")"  +
				" is inside.");
				return true;
			}
			PlotGraph.SetNotice(GetTypeName() + "  " + name + " The point " +
			"(" +  PlotGraph.GetLabelNumFormat(xx) + "," + PlotGraph.GetLabelNumFormat(yy) + ")"  +
			" is NOT inside.");
			return true;
		}
		// addp appends one vertex; on an empty zone it also moves the pivot there.
		if(operation.equalsIgnoreCase("addp")){
			if(st.countTokens() < 2){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			double px = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double py = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			AddPoint(px,py);
			return true;
		}
		// displace translates the vertices and the pivot by the two evaluated offsets.
		if(operation.equalsIgnoreCase("displace")){
			if(st.countTokens() < 2){
				PlotGraph.SetError(GetTypeName() + "  " + name  +
				" command error, not enough parameters:" + operation);
				return true;
			}
			double cx = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double cy = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			Displace(cx,cy);
			return true;
		}
		// rotate turns the vertices and the pivot around cx cy by the given angle through
		// PlotGraph.RotatePoint.
		if(operation.equalsIgnoreCase("rotate")){
			if(st.countTokens() < 3){
				PlotGraph.SetError(GetTypeName() + "  " + name  +
				" command error, not enough parameters:" + operation);
				return true;
			}
			double cx = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double cy = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double ang = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			this.Rotate(cx,cy,ang);
			return true;
		}
		// locate takes an index truncated to an integer (0 for the pivot) and a target point, then
		// moves the whole shape.
		if(operation.equalsIgnoreCase("locate")){
			if(st.countTokens() < 3){
				PlotGraph.SetError(GetTypeName() + "  " + name  +
				" command error, not enough parameters:" + operation);
				return true;
			}
			int indx = (int)PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double cx = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double cy = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			this.Locate(indx,cx,cy);
			return true;
		}
		// scale multiplies about the pivot; with one argument both axes scale by the same factor.
		if(operation.equalsIgnoreCase("scale")){
			if(st.countTokens() < 1){
				PlotGraph.SetError(GetTypeName() + "  " + name  +
				" command error, not enough parameters:" + operation);
				return true;
			}
			double scx = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()) return true;
			double scy = scx;
			if(st.hasMoreTokens()){
				scy = PlotGraph.Eval(st.nextToken());
				if(PlotGraph.LookForErrorJep()) return true;
			}
			this.Scale(scx,scy);
			return true;
		}
		// enabled switches one event on by keyword, or the master switch with *. The * option
		// leaves the individual switches unchanged.
		if(operation.equalsIgnoreCase("enabled")){
			if(st.countTokens() < 1){
				PlotGraph.SetError(GetTypeName() + "  " + name  +
				" command error, not enough parameters:" + operation);
				return true;
			}
			String token = st.nextToken();
			if(token.equalsIgnoreCase("clic")){
				m_clic_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("move")){
				m_move_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("drag")){
				m_drag_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("out")){
				m_out_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("proc")){
				m_proc_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("enter")){
				m_enter_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("exit")){
				m_exit_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("enterp")){
				m_enterplane_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("exitp")){
				m_exitplane_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("pressed")){
				m_pressed_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("released")){
				m_released_enabled = true;
				return true;
			}else if(token.equalsIgnoreCase("*")){
				m_enabled = true;
				return true;
			}
			PlotGraph.SetError(GetTypeName() + "  " + m_name  +
			" command error, error option not valid (" + token + ") in operation " + operation);
			return true;
		}
		// disabled mirrors enabled; turning the master switch off blocks all mouse handling but
		// leaves the individual switches as they were.
		if(operation.equalsIgnoreCase("disabled")){
			if(st.countTokens() < 1){
				PlotGraph.SetError(GetTypeName() + "  " + name  +
				" command error, not enough parameters:" + operation);
				return true;
			}
			String token = st.nextToken();
			if(token.equalsIgnoreCase("clic")){
				m_clic_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("move")){
				m_move_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("drag")){
				m_drag_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("out")){
				m_out_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("proc")){
				m_proc_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("enter")){
				m_enter_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("exit")){
				m_exit_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("enterp")){
				m_enterplane_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("exitp")){
				m_exitplane_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("pressed")){
				m_pressed_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("released")){
				m_released_enabled = false;
				return true;
			}else if(token.equalsIgnoreCase("*")){
				m_enabled = false;
				return true;
			}
			PlotGraph.SetError(GetTypeName() + "  " + m_name  +
			" command error, error option not valid (" + token + ") in operation " + operation);
			return true;
		}
		// fill and nofill choose between a filled polygon and an outline only.
		if(operation.equalsIgnoreCase("fill")){
			this.m_fill_empty = true;
			return true;
		}
		if(operation.equalsIgnoreCase("nofill")){
			this.m_fill_empty = false;
			return true;
		}
		// pivoton and pivotoff also govern whether the handle can be dragged.
		if(operation.equalsIgnoreCase("pivoton")){
			this.m_pivot_visible = true;
			return true;
		}
		if(operation.equalsIgnoreCase("pivotoff")){
			this.m_pivot_visible = false;
			return true;
		}
		// on and off only show or hide the drawing; events still fire.
		if(operation.equalsIgnoreCase("on")){
			this.m_visible = true;
			return true;
		}
		if(operation.equalsIgnoreCase("off")){
			this.m_visible = false;
			return true;
		}
		// asolidon makes the fill opaque instead of XORed against white.
		if(operation.equalsIgnoreCase("asolidon")){
			m_solid = true;
			return true;
		}
		if(operation.equalsIgnoreCase("asolidoff")){
			m_solid = false;
			return true;
		}
		// auton and autoff control whether mouse clicks and drags add vertices.
		if(operation.equalsIgnoreCase("auton")){
			m_autopoint = true;
			return true;
		}
		if(operation.equalsIgnoreCase("autoff")){
			m_autopoint = false;
			return true;
		}
		// clscmd empties one stored script by keyword, or all eleven with *.
		if(operation.equalsIgnoreCase("clscmd")){
			if(st.countTokens() < 1){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			String token = st.nextToken();
			PlotGraph.GetTheRestOfTheString(all_commands,3).trim();
			if(token.equalsIgnoreCase("clic")){
				SetClicCommand("");
				return true;
			}else if(token.equalsIgnoreCase("move")){
				SetMoveCommand("");
				return true;
			}else if(token.equalsIgnoreCase("drag")){
				SetDragCommand("");
				return true;
			}else if(token.equalsIgnoreCase("out")){
				SetOutCommand("");
				return true;
			}else if(token.equalsIgnoreCase("proc")){
				SetProcCommand("");
				return true;
			}else if(token.equalsIgnoreCase("enter")){
				SetEnterCommand("");
				return true;
			}else if(token.equalsIgnoreCase("exit")){
				SetExitCommand("");
				return true;
			}else if(token.equalsIgnoreCase("exitp")){
				SetExitPlaneCommand("");
				return true;
			}else if(token.equalsIgnoreCase("enterp")){
				SetEnterPlaneCommand("");
				return true;
			}else if(token.equalsIgnoreCase("pressed")){
				SetPressedCommand("");
				return true;
			}else if(token.equalsIgnoreCase("released")){
				SetReleasedCommand("");
				return true;
			}else if(token.equalsIgnoreCase("*")){
				SetEnterCommand("");
				SetExitCommand("");
				SetProcCommand("");
				SetOutCommand("");
				SetDragCommand("");
				SetClicCommand("");
				SetMoveCommand("");
				SetPressedCommand("");
				SetReleasedCommand("");
				SetEnterPlaneCommand("");
				SetExitPlaneCommand("");
				return true;
			}
			PlotGraph.SetError(GetTypeName() + "  " + m_name  +
			" command error, error option not valid (" + token + ") in operation " + operation);
			return true;
		}
		// exec runs one stored script immediately, subject to its own switch but not the master
		// switch. It has no * option.
		if(operation.equalsIgnoreCase("exec")){
			if(st.countTokens() < 1){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			String token = st.nextToken();
			PlotGraph.GetTheRestOfTheString(all_commands,3).trim();
			if(token.equalsIgnoreCase("clic")){
				ExecuteClicCommand();
				return true;
			}else if(token.equalsIgnoreCase("move")){
				ExecuteMoveCommand();
				return true;
			}else if(token.equalsIgnoreCase("drag")){
				ExecuteDragCommand();
				return true;
			}else if(token.equalsIgnoreCase("out")){
				ExecuteOutCommand();
				return true;
			}else if(token.equalsIgnoreCase("proc")){
				ExecuteProcCommand();
				return true;
			}else if(token.equalsIgnoreCase("enter")){
				ExecuteEnterCommand();
				return true;
			}else if(token.equalsIgnoreCase("exit")){
				ExecuteExitCommand();
				return true;
			}else if(token.equalsIgnoreCase("enterp")){
				ExecuteEnterPlaneCommand();
				return true;
			}else if(token.equalsIgnoreCase("exitp")){
				ExecuteExitplaneCommand();
				return true;
			}else if(token.equalsIgnoreCase("pressed")){
				ExecutePressedCommand();
				return true;
			}else if(token.equalsIgnoreCase("released")){
				ExecuteReleasedCommand();
				return true;
			}
			PlotGraph.SetError(GetTypeName() + "  " + m_name  +
			" command error, error option not valid (" + token + ") in operation " + operation);
			return true;
		}
		// setcmd replaces a script with the trimmed text that follows the event keyword.
		if(operation.equalsIgnoreCase("setcmd")){
			if(st.countTokens() < 1){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			String command_type = st.nextToken();
			String command = PlotGraph.GetTheRestOfTheString(all_commands,3).trim();
			if(command_type.equalsIgnoreCase("clic")){
				SetClicCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("move")){
				SetMoveCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("drag")){
				SetDragCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("out")){
				SetOutCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("proc")){
				SetProcCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("enter")){
				SetEnterCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("exit")){
				SetExitCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("enterp")){
				SetEnterPlaneCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("exitp")){
				SetExitPlaneCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("pressed")){
				SetPressedCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("released")){
				SetReleasedCommand(command);
				return true;
			}
			PlotGraph.SetError(GetTypeName() + "  " + m_name  +
			" command error, option not valid (" + command_type + ") in operation " + operation);
			return true;
		}
		// addcmd needs some text after the keyword and appends it untrimmed.
		if(operation.equalsIgnoreCase("addcmd")){
			if(st.countTokens() < 2){
				PlotGraph.SetError(GetTypeName() + "  " + m_name  +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			String command_type = st.nextToken();
			String command = PlotGraph.GetTheRestOfTheString(all_commands,3);
			if(command_type.equalsIgnoreCase("clic")){
				AddClicCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("move")){
				AddMoveCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("drag")){
				AddDragCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("out")){
				AddOutCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("proc")){
				AddProcCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("enter")){
				AddEnterCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("exit")){
				AddExitCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("enterp")){
				AddEnterPlaneCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("exitp")){
				AddExitPlaneCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("pressed")){
				AddPressedCommand(command);
				return true;
			}else if(command_type.equalsIgnoreCase("released")){
				AddReleasedCommand(command);
				return true;
			}
			PlotGraph.SetError(GetTypeName() + "  " + m_name  +
			" command error, option not valid (" + command_type + ") in operation " + operation);
			return true;
		}
		// label on and off toggle the text; label text sets it to the macro-expanded rest of the
		// line. Empty text makes painting fall back to the zone name.
		if(operation.equalsIgnoreCase("label")){
			if(st.countTokens() < 1){
				PlotGraph.SetError(GetTypeName() + "  " + m_name +
				" command error, not enough parameters for the operation: " + operation);
				return true;
			}
			String tk = st.nextToken();
			if(tk.equalsIgnoreCase("on")){
				m_label_visible = true;
				return true;
			}else if(tk.equalsIgnoreCase("off")){
				m_label_visible = false;
				return true;
			}else if(tk.equalsIgnoreCase("text")){
				tk = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(all_commands,3).trim());
				this.m_label = tk;
				return true;
			}
			PlotGraph.SetError(GetTypeName() + "  " + m_name +
			" command error, option not valid in operation label: " + tk);
			return true;
		}
		// color sets the fill colour through GetTheColor, passing PlotGraph's current colour as
		// the second argument; with no argument nothing changes.
		if(operation.equalsIgnoreCase("color")){
			if(st.hasMoreTokens()){
				String token2 = st.nextToken();
				this.m_color = PlotGraph.GetTheColor(token2,PlotGraph.GetTheColor());
				return true;
			}
			return true;
		}
		// Any other operation name is reported as unknown.
		PlotGraph.SetError(GetTypeName() + "  " + m_name  +
		" command error, operation does not exist:" + operation);
		return true;
	}
//------------------------------------------------------------------------------
	public void ExecuteMoveCommand(){
		// Reached from MouseEvent only for a move inside the zone that is not swallowed, or from
		// exec move.
		if(!m_move_enabled) return;
		if(m_move_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_move_command,GetTypeName() + "(" + m_name +")" + " move event");
	}
//------------------------------------------------------------------------------
	public void ExecuteReleasedCommand(){
		// MouseEvent calls this only when the release happens inside the zone.
		if(!m_released_enabled) return;
		if(m_released_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_released_command,GetTypeName() + "(" + m_name +")" + " mouse released event");
	}
//------------------------------------------------------------------------------
	public void AddProcCommand(String command){
		command = command.replace('#','\n');
		m_proc_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public void SetEnterCommand(String command){
		m_enter_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void SetExitCommand(String command){
		m_exit_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void SetClicCommand(String command){
		m_clic_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void AddDragCommand(String command){
		command = command.replace('#','\n');
		m_drag_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	private boolean MoveObjectWithMouse(double xx,double yy,int ptx,int pty){
		// Puts the pivot at the mouse's logical position and shifts all vertices by the same
		// amount; returning true makes MouseEvent stop its drag handling there.
		this.Locate(0,xx,yy);
		return true;
	}
//------------------------------------------------------------------------------
	public void AddPoint(double x,double y) {
		// The first vertex of an empty zone also becomes the pivot; later vertices leave the pivot
		// alone.
		if(m_Vpoint.size() == 0){
			this.SetPivote(x,y);
		}
		m_Vpoint.addElement(new PointClick(x,y,false));
	}
//------------------------------------------------------------------------------
	public void ExecuteDragCommand(){
		// Runs from MouseEvent for drags inside the zone, before any pivot drag moves the shape.
		if(!m_drag_enabled) return;
		if(m_drag_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_drag_command,GetTypeName() + "(" + m_name +")" + " drag event");
	}
//------------------------------------------------------------------------------
	public void ExecuteOutCommand(){
		// Runs for each mouse event outside the zone while out is switched on.
		if(!m_out_enabled) return;
		if(m_out_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_out_command,GetTypeName() + "(" + m_name +")" + " out event");
	}
//------------------------------------------------------------------------------
	public void ExecuteProcCommand(){
		// MouseEvent does not call this; in this class only exec proc reaches it.
		if(!m_proc_enabled) return;
		if(m_proc_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_proc_command,GetTypeName() + "(" + m_name +")" + " process execution");
	}
//------------------------------------------------------------------------------
	public void ExecuteExitplaneCommand(){
		// Reached from MouseEvent for id 5 regardless of the pointer's position, and from exec
		// exitp.
		if(!m_exitplane_enabled) return;
		if(m_exitplane_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_exitplane_command,GetTypeName() + "(" + m_name +")" + " mouse exitp event");
	}
//------------------------------------------------------------------------------
	public void SetPressedCommand(String command){
		m_pressed_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void SetExitPlaneCommand(String command){
		m_exitplane_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void SetEnterPlaneCommand(String command){
		m_enterplane_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void AddEnterCommand(String command){
		command = command.replace('#','\n');
		m_enter_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public void AddExitCommand(String command){
		command = command.replace('#','\n');
		m_exit_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public void AddClicCommand(String command){
		command = command.replace('#','\n');
		m_clic_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public Object GetInstance(String name){
		// Every lookup name yields this same object.
		return this;
	}
//------------------------------------------------------------------------------
	public String GetList(){
		return toString();
	}
//------------------------------------------------------------------------------
	public void ExecuteClicCommand(){
		// Runs from MouseEvent for a click inside the zone, which also resets the move swallowing
		// so the next move is ignored.
		if(!m_clic_enabled) return;
		if(m_clic_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_clic_command,GetTypeName() + "(" + m_name +")" + " click event");
	}
//------------------------------------------------------------------------------
	public void ExecuteEnterCommand(){
		// Called once per entry, when the enter latch fires in MouseEvent, or on demand through
		// exec.
		if(!m_enter_enabled) return;
		if(m_enter_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_enter_command,GetTypeName() + "(" + m_name +")" + " Enter event");
	}
//------------------------------------------------------------------------------
	public void ExecuteExitCommand(){
		// Called once per exit, when the exit latch fires in MouseEvent, or on demand through
		// exec.
		if(!m_exit_enabled) return;
		if(m_exit_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_",m_name);
		PlotGraph.ExecuteCommand(m_exit_command,GetTypeName() + "(" + m_name +")" + " Exit event");
	}
//------------------------------------------------------------------------------
	public void AddPressedCommand(String command){
		command = command.replace('#','\n');
		m_pressed_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public void SetReleasedCommand(String command){
		m_released_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public void AddExitPlaneCommand(String command){
		command = command.replace('#','\n');
		m_exitplane_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public void AddEnterPlaneCommand(String command){
		command = command.replace('#','\n');
		m_enterplane_command+= "\n" + command;
	}
//------------------------------------------------------------------------------
	public void SetMoveCommand(String command){
		m_move_command = command.replace('#','\n');
	}
//------------------------------------------------------------------------------
	public boolean AddReference(String commandname,String referencename){
		// Registers this zone under an extra name through PlotGraph.MakeObjectReference and
		// returns that call's result.
		return PlotGraph.MakeObjectReference(referencename, this);
	}
//------------------------------------------------------------------------------
	public void DeleteInstance(String name){
	}
//------------------------------------------------------------------------------
	private void SetArray(Double[] array){
		// Reads values in pairs from the start of the array, so an odd trailing value is ignored;
		// 5 values give 2 vertices. The pivot becomes the first pair, or (0,0) when fewer than two
		// values leave the zone empty.
		this.m_Vpoint.removeAllElements();
		PointClick pt;
		double cx;
		double cy;
		for(int i = 0 ; i < array.length - 1 ; i+=2){
			cx = array[i].doubleValue();
			cy = array[i+1].doubleValue();
			pt = new PointClick(cx,cy,false);
			m_Vpoint.addElement(pt);
		}
		if(array.length > 1){
			this.SetPivote(array[0].doubleValue(),array[1].doubleValue());
		}else{
			this.SetPivote(0,0);
		}
	}
//------------------------------------------------------------------------------
	void Rotate(double cxi,double cyi,double ang){
		// Each vertex is rotated in place by RotatePoint. The pivot is held as two doubles, so it
		// is wrapped in a temporary PointClick, rotated the same way and copied back, which keeps
		// it fixed relative to the shape.
		Enumeration enumeration = m_Vpoint.elements();
		while ( enumeration.hasMoreElements() ) {
			PointClick pp = (PointClick)enumeration.nextElement();
			double cx = pp.X();
			double cy = pp.Y();
			PlotGraph.RotatePoint(pp,cxi,cyi,ang);
		}
		PointClick pp = new PointClick(m_xpivot,m_ypivot,false);
		PlotGraph.RotatePoint(pp,cxi,cyi,ang);
		m_xpivot = pp.X();
		m_ypivot = pp.Y();
	}
//------------------------------------------------------------------------------
	public boolean IsInside(double xx,double yy){
		// Converts logical coordinates to pixels so the test matches what is drawn on screen.
		return IsInside(PlotGraph.GetDx(xx),PlotGraph.GetDy(yy));
	}
//------------------------------------------------------------------------------
	public boolean IsInside(int ptx,int pty){
		// An empty zone contains nothing; otherwise the test uses AWT's even-odd containment on
		// the pixel polygon.
		if(m_Vpoint.isEmpty()) return false;
		boolean isin = ParsePoints().contains(ptx,pty);
		return isin;
	}
//------------------------------------------------------------------------------
	void Scale(double cx,double cy){
		// Multiplies every vertex and the pivot by (cx, cy) about the origin, then Locate(0) moves
		// the shape back so the pivot returns to where it was. The net effect is scaling about the
		// pivot. Example: pivot (1,1), vertex (2,1), factor 2: the vertex goes to (4,2) and the
		// pivot to (2,2), then both shift by (-1,-1), leaving the vertex at (3,1), twice as far
		// from the pivot.
		if(m_Vpoint.isEmpty()) return;
		Enumeration enumeration = m_Vpoint.elements();
		PointClick pt = (PointClick) m_Vpoint.elementAt(0);
		// The original pivot must be saved before scaling, because Locate needs it as the return
		// target.
		double px = m_xpivot;
		double py = m_ypivot;
		while ( enumeration.hasMoreElements() ) {
			pt = (PointClick)enumeration.nextElement();
			pt.SetCoor(cx*pt.X(),cy*pt.Y());
		}
		this.m_xpivot*=cx;
		this.m_ypivot*=cy;
		this.Locate(0,px,py);
	}
//------------------------------------------------------------------------------
}
