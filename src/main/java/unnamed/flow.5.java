package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class flow implements QueenLoadable{

	// Nombre del Abjeto
	private String m_name = ""; 
	
	private PointClick m_point_draged=null;
	private int m_index_moving = -1;
	private int m_radio_pivot = 14;
	private boolean m_moving_clic =true;
	private boolean m_moving_pressed =false;
	private boolean m_moving_released =false;
	private boolean m_moving_drag =false;
	private boolean m_proc_enabled =true;
	private boolean m_clicout_enabled =true;
	private boolean m_exitplane_enabled =true;
	
    private String m_moving_control_command_pressed = "";
    private String m_moving_control_command_released = "";
    private String m_moving_control_command_clic = "";
    private String m_moving_control_command_drag = "";
    private String m_drag_command = "";
    private String m_clic_command = "";
    private String m_moveout_command = "";
    private String m_clicout_command = ""; 

    private String m_pressedout_command = "";
    private String m_releasedout_command = ""; 
   
    private String m_proc_command = ""; 
    private String m_enter_command = ""; 
    private String m_exit_command = ""; 
    private String m_enterplane_command = ""; 
    private String m_exitplane_command = ""; 
    private String m_pressed_command = ""; 

	private String m_cicle_command = "";
	
    // Asocia cada punto con 
    // eventos y controles llamados desde el Script
    private Hashtable m_HProc = new Hashtable();
    private Hashtable m_HLabels = new Hashtable();
   
    private Hashtable m_HCsize = new Hashtable();
    private Hashtable m_HCcolors = new Hashtable();
    private Hashtable m_HImages = new Hashtable();
    
    private Hashtable m_HEventEnabled = new Hashtable();
    
    private boolean m_pivot_inverse = false;
    private boolean m_control_enabled = false;
    private boolean m_cicle_enabled = true;
    private boolean m_drag_enabled = true;
    private boolean m_cicle_img_visible = true;

    // El Pivote es mi Coordenada Maestra para darme como me veo desde el Mundo (D1)
    // El Resto de los puntos es como me veo desde mi Universo (D2)
    private PointClick m_master = new PointClick(0,0,false);

    // Color de Fondo de los Controles
    private Color m_ccolor = Color.lightGray;
    private int m_img_actual_index = 0;
    
    
    private String m_varx = "_X_";
    private String m_vary = "_Y_";
    private String m_vari = "_I_";
    
    // El Universo
    private Vector m_Vpoint = new Vector();

	private ShapeImage m_image = null;
	
	 /**
	  * Hit-tests a world coordinate against each point's control circle and the pivot, returning
	  * 1-based point indices with 0 for the pivot, or null if none match.
	  */
	 public Double[] InWhich_is_the_Point(double x, double y) {
		 	int x_dg = PlotGraph.GetDx(x);
			int y_dg = PlotGraph.GetDy(y);
			
			if(m_Vpoint.elements() == null) return null;
			
			// Sized for every point plus the pivot, so the worst case where all circles and the
			// pivot contain the click still fits; only the first k slots are copied out.
			Double[] z = new Double[m_Vpoint.size()+1];
			int k = 0;
			for(int i = 0 ; i < m_Vpoint.size(); i ++){
				PointClick p = (PointClick) m_Vpoint.elementAt(i);
				int x_m = PlotGraph.GetDx(p.X());
				int y_m = PlotGraph.GetDy(p.Y());
				int r_m = m_radio_pivot;
				// Size overrides are looked up here by the string "i+1", but SetControlSize stores
				// them keyed by the PointClick object, so this hit test uses m_radio_pivot for
				// every point.
				String key = "" + (i+1);
				if(m_HCsize.containsKey(key)) r_m = ((Integer)m_HCsize.get(key)).intValue();
				Polygon pol = this.GetPolygonCircle(x_m, y_m, r_m, 40);
				if(pol.contains(x_dg, y_dg)){
					z[k] = new Double(i+1);
					k++;
				}
			}
			
			// The pivot (index 0) is tested last, so when it overlaps a point it comes after that
			// point's index in the result.
			Polygon pol = this.GetPolygonCircle(PlotGraph.GetDx(m_master.X()), PlotGraph.GetDy(m_master.Y()), m_radio_pivot, 40);
			if(pol.contains(x_dg, y_dg)){
				z[k] = new Double(0);
				k++;
			}
			
			// Returns null rather than an empty array when nothing is hit; callers must check for
			// null.
			if(k == 0) return null;
			
			Double[] z2 = new Double[k];
			System.arraycopy(z,0,z2,0,k);
			
			return z2;
		}

	public void ExecuteDragCommand(){
		if(!this.m_drag_enabled) return;
		if(m_drag_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
		PlotGraph.ExecuteCommand(this.m_drag_command, GetTypeName() + "(" + m_name + ")" + " drag event");
	}
	
	public void ExecuteClicOutCommand() {
		if(!this.m_clicout_enabled) return;
		if(m_clicout_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
		PlotGraph.ExecuteCommand(this.m_clicout_command, GetTypeName() + "(" + m_name + ")" + " clicout event");
	}

	public void ExecuteProcCommand() {
		if(!this.m_proc_enabled) return;		
		if(m_proc_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
		PlotGraph.ExecuteCommand(this.m_proc_command, GetTypeName() + "(" + m_name + ")" + " process execution");
	}

	public void ExecuteCicleCommand() {
		if(!this.m_cicle_enabled) return;
			
		if(m_cicle_command.trim().equals("")) return;
			// The script sees a 1-based index in m_vari while m_img_actual_index stays 0-based.
			PlotGraph.SetVariable(m_vari, m_img_actual_index+1);
			// GetPoint treats index 0 as the pivot, so the +1 maps image index 0 to the first
			// point.
			double[] t = this.GetPoint(this.m_img_actual_index+1);
			PlotGraph.SetVariable(m_varx, t[0]);
			PlotGraph.SetVariable(m_vary, t[1]);
			PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
			PlotGraph.ExecuteCommand(this.m_cicle_command, GetTypeName() + "(" + m_name + ")" + " cicle processin:" + this.m_img_actual_index);
		
	}
	
	public void ExecuteExitplaneCommand() {
		if(!this.m_exitplane_enabled) return;
		if(m_exitplane_command.trim().equals("")) return;
		PlotGraph.AddStrVar("_OBJNAME_", this.m_name);
		PlotGraph.ExecuteCommand(this.m_exitplane_command, GetTypeName() + "(" + m_name + ")" + " mouse exitp event");
	}
	
	public void SetMovingControlCommand(String s , int type) {		
	 s = s.replace('#', '\n');
	 if(type  == 1) m_moving_control_command_clic = s; 
	 else if(type  == 2) m_moving_control_command_drag = s; 
	 else if(type  == 3) m_moving_control_command_pressed = s; 
	 else if(type  == 4) m_moving_control_command_released = s; 
 }
	
	public void SetPressedCommand(String s) {		
		 s = s.replace('#', '\n');
		 m_pressed_command = s; 
	 }
	 
	public void SetExitPlaneCommand(String s) {		
		 s = s.replace('#', '\n');
		 m_exitplane_command = s; 
	 }
	
	public void SetEnterPlaneCommand(String s) {		
		 s = s.replace('#', '\n');
		 m_enterplane_command = s; 
	 }
	
	public void AddEnterCommand(String s) { 
		s = s.replace('#', '\n');
		m_enter_command += "\n" + s; 
	 }
	 
    /**
     * Approximates a circle with numPoints vertices starting at angle 0; coordinates are truncated
     * to int, so small radii give slightly uneven polygons.
     */
    private Polygon GetPolygonCircle(int x,int y,int r,int numPoints) {
		Polygon circle = new Polygon();
		double incAngle = 2 * Math.PI / numPoints;
 
		double angle = 0;
		for (int i = 1; i <= numPoints; i++) {
			int x2 = (int)(x + r * Math.cos(angle));
			int y2 = (int)(y + r * Math.sin(angle));
			angle += incAngle;
			circle.addPoint(x2, y2);
		}
		return circle;
	}
	
	public void AddExitCommand(String s) { 
		 s = s.replace('#', '\n');
		 m_exit_command += "\n" + s; 
	 }

	public void AddClicCommand(String s) {		 
		s = s.replace('#', '\n');
		m_clic_command  += "\n" + s; 
	 }
	 
	 public void SetMoveOutCommand(String s) { 
		 s = s.replace('#', '\n');
		m_moveout_command = s; 
	 }
	 
	 	 
	
	private void PaintCicleImages(Graphics g) {
		if(!m_cicle_img_visible) return;
		if(this.m_Vpoint.size() == 0) return;
		if(this.m_image == null) return;
		
		
		
		PointClick p = null;
		
		// An out-of-range image index falls back to the first point; the size check above makes
		// element 0 present.
		try{p = (PointClick) this.m_Vpoint.elementAt(this.m_img_actual_index);}
		catch(Exception e){p = (PointClick) this.m_Vpoint.elementAt(0);}
		
		// Centers the image on the point: x moves left by half the width and y moves up by half
		// the height, e.g. a 4x2 image at (10,5) is placed at (8,6).
		double xc = p.X() - m_image.GetW()/2.0;
		double yc = p.Y() + m_image.GetH()/2.0;
		
		m_image.SetCoor(xc,yc);
		m_image.PaintShape(g);

	}

	public void SetReleasedOutCommand(String s) { 
		s = s.replace('#', '\n'); 
		m_releasedout_command = s; 
	}

	 public void AddPressedOutCommand(String s) {
		 s = s.replace('#', '\n');
		 m_pressedout_command += "\n"+s; 
	 }
	
	public void AddPoint(double x, double y){
		// The first point added also becomes the pivot.
		if(m_Vpoint.size() == 0){
			SetPivote(x,y);
			
		}
		m_Vpoint.addElement(new PointClick(x,y,false));
	}
	
   
	
	public boolean SetEnabledEvent(String eventtype,int index,boolean b){
		// eventtype = select o traslate
		if(index < 0 || index > m_Vpoint.size()){
			PlotGraph.SetError(GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + index);
			return false;
		}
		
			
		PointClick  p = Getobj(index);
		String key = eventtype + index;
		if(m_HEventEnabled.containsKey(key)) m_HEventEnabled.remove(key);
		// Only disabled events are stored; enabling just removes the key, so absence means
		// enabled.
		if(!b) m_HEventEnabled.put(key,p);
		
		return true;
		
	}
	
	public double[] GetPoint(int index){
		if(index < 0 || index > m_Vpoint.size()){
			PlotGraph.SetError(GetTypeName() + ":" + m_name + ":command error, index not valid:" + index);
			return null;
		}
		double[] p = new double[2];
		PointClick pc;

		// Index 0 is the pivot; 1..size map to m_Vpoint elements 0..size-1.
		if(index == 0) {
			pc = m_master;
			p[0] = pc.X(); 
			p[1] = pc.Y();
		}else{
			pc = (PointClick) m_Vpoint.elementAt(index - 1);
			p[0] = pc.X(); 
			p[1] = pc.Y();
		}
		return p;
	}
	
	public double GetSegmentAngle(int index1,int index2, boolean in_degree){
		double[] p1 = GetPoint(index1);
		if(p1 == null) return 0;
		double[] p2 = GetPoint(index2);
		if(p2 == null) return 0;
		// Two coincident points have no direction, so an error is set and 0 is returned.
		if(p1[0] == p2[0] && p1[1] == p2[1]) {
			PlotGraph.SetError(GetTypeName() + " " + m_name + ": angel imposible, segement is zero!");
			return 0;
		}
		return PlotGraph.CompleteAngle(p2[0] - p1[0], p2[1] - p1[1], in_degree);
	}
	
	public double GetSegmentAngle(int index, boolean in_degree){
		double[] p = GetPoint(index);
		if(p == null) return 0;
		// The origin has no direction, so 0 is returned without setting an error.
		if(p[0] == 0 && p[1] == 0) return 0;
		return PlotGraph.CompleteAngle(p[0], p[1], in_degree);
	}
	
	public int LastCiclePosition(){
		this.m_img_actual_index = m_Vpoint.size() - 1;
		ExecuteCicleCommand();
		return m_img_actual_index;
	}
	
	public void DeletePoint(String parameters ){
		StringTokenizer st = new StringTokenizer(ExpandInterval(parameters, " ", true));
				
		while(st.hasMoreTokens()) {
			// Indices are evaluated as script expressions and made non-negative with abs.
			int index = Math.abs((int)PlotGraph.Eval(st.nextToken()));
			if(PlotGraph.LookForErrorJep()) return;
			// Each deletion shifts later points down by one, so later tokens refer to the list as
			// it is after earlier deletions.
			if(index < 1 || index > m_Vpoint.size()){
				PlotGraph.SetError(GetTypeName() + ":" + m_name + ":command error, index not valid:" + index);
				return;
			}

			// Per-point labels, images, procedures, colour, size and event flags are cleared
			// before the point is removed, while the index still names it.
			SetLabel(index,"");
			SetImage(index,"",0,0);
			SetProcSelected(index,"");
			SetProcTranslate(index,"");
			SetControlColor(index,"");
			SetControlSize(index,0);
			SetEnabledEvent("traslate",index,true);
			SetEnabledEvent("select",index,true);
				
			m_Vpoint.removeElementAt(index - 1);
		}	
	}
	
	public void SetControlSize(int index,int s){
		if(index < 0 || index > m_Vpoint.size()){
			PlotGraph.SetError(GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + index);
			return;
		}
		
		// Index 0 sets the radius shared by the pivot and by every point without its own size.
		if(index == 0) {
			m_radio_pivot = s;
			return;
		}
		PointClick  p = Getobj(index);
		
		if(m_HCsize.containsKey(p)) m_HCsize.remove(p);
		// A size of 0 only removes the override, so the point falls back to m_radio_pivot.
		if(s == 0) return;
		m_HCsize.put(p,new Integer(s));

		
	}
	
	/**
	 * Hit tests use 10-vertex polygons here but 40 in InWhich_is_the_Point, so the two can
	 * disagree near a circle's edge.
	 */
	public boolean MoveControl(double x, double y,int screen_x, int screen_y,int id_event) {
			// id_event: 2 = arrastre, 3 = clic, 6 = presionado, 7 = soltado
			// If the Point is being dragged
			if(m_point_draged != null && id_event == 2){
				m_point_draged.SetCoor(x, y);
				 this.ExecProcTranslate(m_index_moving + 1,x,y);
				 if(m_moving_drag) ExecuteMovingControlCommand(m_index_moving + 1,x,y,2);
				
				return true;
			}
			
			// A release ends the hold but falls through, so the release is still delivered to
			// whatever point lies under the cursor.
			if(m_point_draged != null && id_event == 7){
				m_point_draged = null;
				m_index_moving = -1;
			}
			
			if(m_Vpoint.elements() == null) return false;
			
			// Hit testing runs from last to first here, the reverse of the paint order, so the
			// point drawn on top gets the event.
			if(!m_pivot_inverse) {
				for(int i = m_Vpoint.size() - 1; i >= 0; i--){
					Polygon pol;
					PointClick p = (PointClick) m_Vpoint.elementAt(i);
					
					int x_m = PlotGraph.GetDx(p.X());
					int y_m = PlotGraph.GetDy(p.Y());
					int r_m = m_radio_pivot;
					if( m_HCsize.containsKey(p) ) r_m = ((Integer)m_HCsize.get(p)).intValue();
					pol = GetPolygonCircle(x_m, y_m, r_m, 10);
					
					if(pol.contains(screen_x, screen_y)){
						if(id_event == 3) {
							this.ExecProcSelected(i + 1,p.X(),p.Y());
						}
						
						if(id_event == 2) {
							this.ExecProcTranslate(i + 1,x,y);
						}
						
						
						
						if(id_event == 3 && this.m_moving_clic) {
							 ExecuteMovingControlCommand(i + 1,p.X(),p.Y(),1);
						}else if(id_event == 2 && this.m_moving_drag ) {
							ExecuteMovingControlCommand(i + 1,p.X(),p.Y(),2);
						}else if(id_event == 6){
							 m_point_draged = p;
							 m_index_moving = i;
							 if(m_moving_pressed) { 
								 ExecuteMovingControlCommand(i + 1,p.X(),p.Y(),3);
							 }
						}else if(id_event == 7) {
							if(m_moving_released) {
								 ExecuteMovingControlCommand(i + 1,p.X(),p.Y(),4);
							 }
						}
						return true;
					}
						
					
				}
			} else { 
				// In inverse mode a drag moves the point under the cursor immediately, and
				// commands receive the event coordinates instead of the point's stored ones.
				for(int i = 0 ; i < m_Vpoint.size(); i ++) {
					Polygon pol;
					PointClick p = (PointClick) m_Vpoint.elementAt(i);
					
					int x_m = PlotGraph.GetDx(p.X());
					int y_m = PlotGraph.GetDy(p.Y());
					int r_m = m_radio_pivot;
					if( m_HCsize.containsKey(p) ) r_m = ((Integer)m_HCsize.get(p)).intValue();
					pol = GetPolygonCircle(x_m, y_m, r_m, 10);
					
					if(pol.contains(screen_x, screen_y)){
						if(id_event == 2) p.SetCoor(x, y);
						
						if(id_event == 3) {
							 ExecProcSelected(i + 1,x,y);
						}
						
						if(id_event == 2) {
							this.ExecProcTranslate(i + 1,x,y);
						}
						
						if(id_event == 3 && this.m_moving_clic) {
							 ExecuteMovingControlCommand(i + 1,x,y,1);
						}else if(id_event == 2 && this.m_moving_drag ) {
							ExecuteMovingControlCommand(i + 1,x,y,2);
						}else if(id_event == 6){
							 m_point_draged = p;
							 m_index_moving = i;
							 if(m_moving_pressed) { 
								 ExecuteMovingControlCommand(i + 1,x,y,3);
							 }
						}else if(id_event == 7) {
							if(m_moving_released) {
								 ExecuteMovingControlCommand(i + 1,x,y,4);
							 }
						}
						return true;
					}
						
				}
			}
		return false;		
	}
	
	public void PaintAllControls(Graphics g){
		PaintImages(g);	
		
		
		// Images are painted before this check, so they still show when controls are disabled.
		if(!m_control_enabled) return;
		if(m_Vpoint.size() == 0) return;
		
		// Paint order is opposite to the hit-test order in MoveControl, keeping the topmost drawn
		// circle the one that receives clicks.
		if(!m_pivot_inverse) {
			for(int i = 0 ; i < m_Vpoint.size(); i ++) {
				PointClick p = (PointClick) m_Vpoint.elementAt(i);
				int x = PlotGraph.GetDx(p.X());
				int y = PlotGraph.GetDy(p.Y());
				Color c = m_ccolor;
				if( m_HCcolors.containsKey(p) ) c = (Color)m_HCcolors.get(p);
				int r = this.m_radio_pivot;
				if( m_HCsize.containsKey(p) ) r = ((Integer)m_HCsize.get(p)).intValue();
				
				PaintCircleControl(g,x,y,c,r);
			}
		} else { 
			for(int i = m_Vpoint.size() - 1; i >= 0 ; i --) {
				PointClick p = (PointClick) m_Vpoint.elementAt(i);
				int x = PlotGraph.GetDx(p.X());
				int y = PlotGraph.GetDy(p.Y());
				Color c = m_ccolor;
				if( m_HCcolors.containsKey(p) ) c = (Color)m_HCcolors.get(p);
				int r = this.m_radio_pivot;
				if( m_HCsize.containsKey(p) ) r = ((Integer)m_HCsize.get(p)).intValue();
				
				PaintCircleControl(g,x,y,c,r);
			}
			
		}
	}

	/**
	 * Clears points and per-point maps, but the disabled-event map and the pivot are kept.
	 */
	public void Cls() {
		m_Vpoint.removeAllElements();
		m_HProc.clear();				
		m_HLabels.clear();				
		m_HImages.clear(); 			
		m_HCcolors.clear(); 				
		m_HCsize.clear(); 			
	}
	
	
	
	void Scale(double x, double y) {
		//*********************************************
		// Recorre todos los puntos. y los SCALA
		//*********************************************
		if(m_Vpoint.isEmpty()) return;
		Enumeration e = m_Vpoint.elements();
		PointClick p = (PointClick) m_Vpoint.elementAt(0);
		// The old pivot position is saved before scaling, so Locate can be given the reference
		// position as it was before the scale.
		double x1  = m_master.X(), y1 = m_master.Y();
		while(e.hasMoreElements()) {			
			PointClick t = (PointClick) e.nextElement();
			// Each point is scaled about the origin, not about the pivot.
			double xt = x * t.X();
			double yt = y * t.Y();
			t.SetCoor(xt,yt);
		}		
		SetPivote(m_master.X() * x, m_master.Y() * y);
		Locate(0,x1,y1); 			// muevo el eje de referencia
	}
	
	
}
