/*
 * A JCM DisplayCanvas that scripts drive through PlotGraph: ExecuteCommand reads a command word,
 * evaluates its numeric arguments with PlotGraph.Eval, then changes the current coordinate system
 * m_coords, the list of systems or the event scripts, and redraws. The mouse handlers first
 * publish the pointer position as PlotGraph variables through SetcoorsEvent, then run the script
 * bound to that event name in m_hcmd_events. Each system is kept in three structures: m_syscoors
 * for drawing order, m_sysviews for its fractional place and m_syscolors for its background.
 * addCoordinateRect fills all three, and paint and findCoordinateRectAt read them. Most commands
 * act on m_coords, so commands that pick, add or remove a system must run before the commands
 * meant for that system.
 */
package unnamed;

import edu.hws.jcm.draw.CoordinateRect;
import edu.hws.jcm.draw.DisplayCanvas;
import edu.hws.jcm.draw.Drawable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Comp_JCMCanvas extends DisplayCanvas implements MouseMotionListener, MouseListener, QnCustomComponent, QueenLoadableComponent
{
	/**
	 * Appears in toString, in notices and event labels, and in the _COMP_ string variable; it
	 * stays empty until SetName is called.
	 */
	private String m_name = "";
	/**
	 * Most mouse handlers check this before they publish coordinates and run scripts; the enabled
	 * and disabled commands set it together with the AWT enabled state.
	 */
	protected boolean	m_enabled	=	true;
	/**
	 * Maps an event name to its script text; any '#' in the text has already become a line break.
	 */
	protected Hashtable m_hcmd_events 	= new Hashtable();
	private int	m_graph_count = 1;
	/**
	 * The system that most commands and the mouse variables use; several commands and mousePressed
	 * replace it.
	 */
	private CoordinateRect m_coords;
	/**
	 * The systems the canvas shows, in drawing order, with each one's place on the canvas
	 * (fractions xmin xmax ymin ymax) and background colour; JCM keeps its own list private.
	 */
	private Vector m_syscoors = new Vector();
	/**
	 * Maps a system to double[4] {xmin, xmax, ymin, ymax}, given as fractions of the canvas size
	 * and read by GetSysRect.
	 */
	private Hashtable m_sysviews = new Hashtable();
	/**
	 * A system with no entry here gets no background of its own and shows the canvas background
	 * behind it.
	 */
	private Hashtable m_syscolors = new Hashtable();

	/**
	 * Shifts both ends of each axis by the same amount, so the window pans without changing its
	 * size; limits -5..5, -5..5 with tx=1, ty=-2 become -4..6, -7..3.
	 */
	public void Displace(double tx,double ty){
		double x1,x2,y1,y2;
		double[]	limits;

		limits = m_coords.getLimits();
		x1 = limits[0];
		x2 = limits[1];
		y1 = limits[2];
		y2 = limits[3];
		m_coords.setLimits(x1+tx,x2+tx,y1+ty,y2+ty);
	}

	/**
	 * Ignores its argument and always reports success.
	 */
	public boolean SetUpInstance(String par0){
		return true;
	}

	/**
	 * Only these eight names, matched exactly with case, can be bound to scripts or run with exec.
	 */
	public boolean IsValidEvent(String event){
		if(event.equals("clic")==false && event.equals("2clic")==false && event.equals("released")==false &&
			event.equals("enter")==false && event.equals("move")==false && event.equals("drag")==false &&
			event.equals("exit")==false && event.equals("pressed")==false) return false;
		return true;
	}

	public void mouseDragged(MouseEvent mouseEvent){
		if(!m_enabled) return;
		SetcoorsEvent(mouseEvent);
		ExecuteEvent("drag");
	}

	/**
	 * A click count of 2 reports "2clic"; any other count, including 3, reports "clic".
	 */
	public void mouseClicked(MouseEvent mouseevent){
		SetcoorsEvent(mouseevent);
		ExecuteEvent(mouseevent.getClickCount()==2 ? "2clic" : "clic");
	}

	/**
	 * Makes the topmost system under the pointer current before the enabled check, so a press
	 * switches systems even on a disabled canvas; a press outside every system keeps the current
	 * one.
	 */
	public void mousePressed(MouseEvent p_event){
		CoordinateRect	coords = findCoordinateRectAt(p_event.getX(), p_event.getY());
		if ( coords != null ) m_coords	=	coords;
		if(!m_enabled) return;
		SetcoorsEvent(p_event);
		ExecuteEvent("pressed");
	}

	public void ComponentDeleted(){
	}

	/**
	 * Starts with JCM's own default system as current and sets its gap to 0.
	 */
	Comp_JCMCanvas(){
		super();
		addMouseListener(this);
		addMouseMotionListener(this);
		m_coords = getCoordinateRect();
		m_coords.setGap(0);
	}

	public void mouseMoved(MouseEvent mouseEvent){
		if(!m_enabled) return;
		SetcoorsEvent(mouseEvent);
		ExecuteEvent("move");
	}

	public void mouseReleased(MouseEvent mouseevent){
		if(!m_enabled) return;
		SetcoorsEvent(mouseevent);
		ExecuteEvent("released");
	}

	/**
	 * Runs one command whose name is the first token of st. The full text is also passed in args
	 * so colors and scripts can be read from a word position onward. Any branch that returns early
	 * skips the redraw at the end; successful commands redraw the canvas.
	 */
	public void ExecuteCommand(StringTokenizer st,String args){
		Object 		ob;
		String 		cmd,ss;
		double 		tt,ty,x1,x2,y1,y2;
		Color 		mc;
		int 		 n1=-1,n2;
		StringTokenizer strtk;
		
		// An empty command does nothing and skips the redraw.
		if(st.countTokens()==0) return;
		cmd = st.nextToken();
		if(cmd.equalsIgnoreCase("on"))		{setVisible(true); }
		else if(cmd.equalsIgnoreCase("off")){setVisible(false);}
		else if(cmd.equalsIgnoreCase("zoomon")) {setHandleMouseZooms(true);}
		else if(cmd.equalsIgnoreCase("zoomoff")){setHandleMouseZooms(false);}
		else if(cmd.equalsIgnoreCase("enabled")){m_enabled = true;setEnabled(true);}
		else if(cmd.equalsIgnoreCase("disabled")){	m_enabled = false;setEnabled(false);}
		else if(cmd.equalsIgnoreCase("displace")) {
			if (st.countTokens() < 2) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			tt = PlotGraph.Eval(st.nextToken());	if(PlotGraph.LookForErrorJep()) return;
			ty = PlotGraph.Eval(st.nextToken());	if(PlotGraph.LookForErrorJep()) return;
			Displace(tt,ty);
		}
		else if(cmd.equalsIgnoreCase("color")) {
			if (st.countTokens() < 1) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			// Position 2 of args is the text after the command word, so a colour may span several
			// words; PlotGraph.GetTheColor() is the fallback.
			mc = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(args, 2),PlotGraph.GetTheColor());
			setBackground(mc);
		}else if(cmd.equalsIgnoreCase("redraw")) {
			if (st.hasMoreTokens()) {
				// The system number is 1-based and its sign is dropped, so 2 and -2 both pick the
				// second system.
				tt = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
				n1 = Math.abs((int) tt);
				n1--;
				CoordinateRect coords = getCoordinateRect(n1);
				if (coords == null ) {
					// An unknown index is an error only when no token follows it; otherwise the
					// command falls through to the plain redraw.
					if (st.countTokens() < 1) {SetError(" invalid index for coordinaterec: " + (n1+1));return;}
				} else coords.compute(); 
			} else {
				m_coords.compute();
			}
		} else if(cmd.equalsIgnoreCase("slimits"))      {m_coords.setRestoreBuffer();}
		else if(cmd.equalsIgnoreCase("rlimits"))        {m_coords.restore();}
		else if(cmd.equalsIgnoreCase("cls"))            {for(int i=m_coords.getDrawableCount()-1;i>=0;i--) m_coords.remove(m_coords.getDrawable(i));}
		else if(cmd.equalsIgnoreCase("remove")){
			if (st.countTokens() < 1) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			// Stops at the first unknown or non-Drawable name without redrawing, but drawables
			// removed before it stay removed.
			while (st.hasMoreTokens()) {
				ss = PlotGraph.RMacros(st.nextToken());
				if(PlotGraph.m_external_objects.containsKey(ss)==false){SetError(" The object doesn't existst:" + ss);return;}
				ob = PlotGraph.m_external_objects.get(ss);
				if((ob instanceof Drawable)==false){SetError(" The object is not contained:" + ss);return;}
				m_coords.remove((Drawable)ob);
			}
		} else if(cmd.equalsIgnoreCase("setcmd")){
			if (st.countTokens() < 2) {SetError("not enough parameters on shape operation:" + cmd);return;}
			ss = PlotGraph.RMacros(st.nextToken());
			if(IsValidEvent(ss)==false){SetError("event does not exit:" + ss);return;}
			SetCommand(ss,PlotGraph.GetTheRestOfTheString(args,3));
		} else if(cmd.equalsIgnoreCase("addcmd")) {
			if (st.countTokens() < 2) {SetError(" not enough parameters on shape operation:" + cmd);return;}
			ss = PlotGraph.RMacros(st.nextToken());
			if(IsValidEvent(ss)==false){SetError("event does not exit:" + ss);return;}
			AddCommand(ss,PlotGraph.GetTheRestOfTheString(args,3));
		} else if(cmd.equalsIgnoreCase("clscmd")) {
			if (st.countTokens() < 1) {SetError(" not enough parameters on shape operation:" + cmd);return;}
			ss = PlotGraph.RMacros(st.nextToken());
			// "*" drops the scripts of every event at once.
			if (ss.equals("*")==true) m_hcmd_events.clear();
			else {
				if(IsValidEvent(ss)==false){SetError("event does not exit:" + ss);return;}
				ClsCommand(ss);
			}
		} else if(cmd.equalsIgnoreCase("exec")) {
			if (st.countTokens() < 1) {SetError("not enough parameters on shape operation:" + cmd);return;}
			ss = PlotGraph.RMacros(st.nextToken());
			if(IsValidEvent(ss)==false){SetError(" event does not exit:" + ss);return;}
			// Runs the bound script with the event name as its label; the mouse variables are not
			// refreshed and keep their last values.
			ExecuteEvent(ss,ss);
		} else if(cmd.equalsIgnoreCase("order")) {
			if (st.countTokens() < 1) {SetError("Not enough parameter for the operation:" + cmd);return;}
			// Removing then re-adding moves each named drawable to the end of the list, so it is
			// drawn last and on top; with "order a b", b ends above a.
			ss = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(args, 2));
			strtk = new StringTokenizer(ss);
			while (strtk.hasMoreTokens()) {
				ss = strtk.nextToken();
				if(PlotGraph.m_external_objects.containsKey(ss) == false){SetError("The object doesn't existst:" + ss);return;}
				ob = PlotGraph.m_external_objects.get(ss);
				if((ob instanceof Drawable)==false){SetError("The object is not contained:" + ss);return;}
				m_coords.remove((Drawable)ob);
				m_coords.add((Drawable)ob);
			}
		}else if(cmd.equalsIgnoreCase("gap")){
			if (st.countTokens() < 1) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			// The evaluated value is made positive and truncated, so 3.9 and -3.9 both give a gap
			// of 3.
			n1 = (int) Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return;
			m_coords.setGap(n1);
		}else if(cmd.equalsIgnoreCase("pro")) {
			m_coords.equalizeAxes();
		}else if(cmd.equalsIgnoreCase("limits")){
			if (st.countTokens() < 4) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			x1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			x2 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			y1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			y2 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			m_coords.setLimits(x1, x2, y1, y2);
		}else if(cmd.equalsIgnoreCase("zoom")){
			// A single factor applies to both axes; each factor is made positive before Zoom
			// divides the range by it.
			if (st.countTokens() < 1) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			x1 = Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return;
			y1 = x1;
			if (st.hasMoreTokens()) {
				y1 = Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return;
			}
			Zoom(x1,y1);
		}else if(cmd.equalsIgnoreCase("center")){
			if (st.countTokens() < 2) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			x1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			y1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			SetCenter(x1,y1);
		} else if(cmd.equalsIgnoreCase("newsyscoor")) {
			if (st.countTokens() < 4) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			x1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			x2 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			y1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			y2 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			mc = null;
			// Position 6 of args is the text after the four limits; with no colour the new system
			// gets no background of its own.
			if(st.hasMoreTokens()) mc = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(args, 6),PlotGraph.GetTheColor());
			n1 = 0;
			if(mc==null) {
				n1 = addNewCoordinateRect(x1,x2,y1,y2);
			} else {
				n1 = addNewCoordinateRect(x1,x2,y1,y2,mc);
			}
			// Whatever system ends up last in the list becomes the current one.
			m_coords = (CoordinateRect)m_syscoors.lastElement();
		} else if(cmd.equalsIgnoreCase("addsyscoor")) {
			if (st.countTokens() < 1) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			ss = PlotGraph.RMacros(st.nextToken());
			if(PlotGraph.m_external_objects.containsKey(ss) == false){SetError(" " + ss + " is not loadable type. It must be a JCM_CoordinateRect :" + cmd);return;}
			ob = PlotGraph.m_external_objects.get(ss);
			if((ob instanceof JCM_CoordinateRect)==false){SetError(" Wrong type, it must be a JCM_CoordinateRect Object :" + cmd);return;}
			// With only a name, JCM's one-argument addCoordinateRect places the system; an already
			// listed system returns silently without a redraw.
			if (st.countTokens() == 0) {
				if(m_syscoors.contains(ob)) return;
				addCoordinateRect((CoordinateRect)ob);
				m_coords = (CoordinateRect)ob;
				m_coords.compute();
				return;
			}
			if (st.countTokens() < 4) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			x1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			x2 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			y1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			y2 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;
			// With four fractions but no colour, the system gets a white background; position 7 of
			// args is the text after the name and the four fractions.
			mc = Color.white;
			if(st.hasMoreTokens()) mc = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(args, 7),PlotGraph.GetTheColor());
			// A system already on the canvas is ignored only after its arguments have been parsed,
			// and no redraw follows.
			if(m_syscoors.contains(ob)) return;
			addCoordinateRect((CoordinateRect)ob,x1,x2,y1,y2,mc);
			m_coords = (CoordinateRect)ob;
		} else if(cmd.equalsIgnoreCase("syscoorindex")) {
			if (st.hasMoreTokens()==false) {
				// The number shown is 1-based and is 0 when the current system is not in the list.
				SetNotice("current Coordinate System is -> " + (GetIndexOfCoordinateRect(m_coords)+1));
			} else {
				PlotGraph.SetVariable(st.nextToken(), GetIndexOfCoordinateRect(m_coords)+1);
			}
		} else if(cmd.equalsIgnoreCase("syscoorcls")) {
			if (st.countTokens() < 1) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			ss = PlotGraph.RMacros(st.nextToken());
			if (ss.equals("*")==true) {
				// "*" keeps only the first system.
				Object ob0 = m_syscoors.elementAt(0);
				m_syscoors.removeAllElements();
				m_syscoors.addElement(ob0);
			} else { // remove one coordinate system by index; the first one is never removed
				// "syscoorcls 3" removes the element at index 2; an index of 1, 0 or one past the
				// end returns silently without a redraw.
				n1 = (int)PlotGraph.Eval(ss);if(PlotGraph.LookForErrorJep()) return;
				n1--;
				if (n1 < 1 || n1 >= m_syscoors.size()) return;
				m_syscoors.removeElementAt(n1);
			}
			// After any removal the first system becomes current again, even if the removed one
			// was not current.
			m_coords = getCoordinateRect(0);
		} else if(cmd.equalsIgnoreCase("defsyscoor")) {
			if (st.countTokens() < 1) {SetError(" not enough parameters on shape operation:" + cmd);return;}
			n1 = Math.abs((int) PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return;
			n1--;
			CoordinateRect coords = getCoordinateRect(n1);
			if(coords==null) {SetError(" the Coordinate System does not exist:" + (n1+1));return;}
			m_coords = coords;
		} else if(cmd.equalsIgnoreCase("topsyscoor")) {
			if (st.countTokens() < 1) {SetError(" not enough parameters on shape operation:" + cmd);return;}
			ss = PlotGraph.RMacros(st.nextToken());
			if(PlotGraph.m_external_objects.containsKey(ss) == false){SetError(" " + ss + " is not loadable type. It must be a JCM_CoordinateRect :" + cmd);return;}
			ob = PlotGraph.m_external_objects.get(ss);
			if((ob instanceof JCM_CoordinateRect)==false){SetError(" Wrong type, it must be a JCM_CoordinateRect Object :" + cmd);return;}
			// Moving the system to the end of the list draws it last and makes
			// findCoordinateRectAt find it first, and it also becomes current.
			n1 = GetIndexOfCoordinateRect((CoordinateRect)ob);
			if(n1 < 0) {SetError(" " + ss + " JCM_CoordinateRect is not in the canvas");return;}
			CoordinateRect coords = getCoordinateRect(n1);
			if(coords==null) { SetError("the Coordinate System does not exist:" + ss);return;}
			Object ob0 = m_syscoors.elementAt(n1);
			m_syscoors.removeElementAt(n1);
			m_syscoors.addElement(ob0);
			m_coords = coords;
		} else if(cmd.equalsIgnoreCase("syscolor")) {
			if (st.countTokens() < 2) {SetError(" not enough parameters on shape operation:" + cmd);return;}
			n1 = Math.abs((int) PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return;
			// Position 3 of args is the colour text after the system number.
			mc = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(args, 3),PlotGraph.GetTheColor());
			n1--;
			if(getCoordinateRect(n1)==null) {SetError(" the Coordinate System does not exist:" + (n1+1));return;}
			SetColorCoordinateRect(n1, mc);
		} else if(cmd.equalsIgnoreCase("gsyscolor")) {
			if (st.countTokens() < 1) {SetError(" not enough parameters on shape operation:" + cmd);return;}
			n1 = Math.abs((int) PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return;
			n1--;
			if(getCoordinateRect(n1)==null) {SetError(" the Coordinate System does not exist:" + (n1+1));return;}
			mc = GetColorCoordinateRect(n1);
			// A system with no colour of its own reports the canvas background; the colour is
			// given as its hashCode.
			if (mc == null) mc = getBackground();
			if (st.hasMoreTokens()) {
				PlotGraph.SetVariable(st.nextToken(), mc.hashCode());
			} else {
				SetNotice(" System coordinate " + (n1+1) + " color->" + mc.hashCode());
			}
		} else if(cmd.equalsIgnoreCase("xmin")){
			// With a variable name the value is stored there; without one it is shown as a notice.
			// xmax and ymax follow the same pattern.
			if (st.hasMoreTokens()==false) {
				SetNotice(":  x1-> (" + PlotGraph.GetLabelNumFormat(m_coords.getXmin()) + ")");
			} else {
				PlotGraph.SetVariable(st.nextToken(),m_coords.getXmin());
			}
		}else if(cmd.equalsIgnoreCase("ymin")){
			if (st.hasMoreTokens()==false) {
				SetNotice(":  y1-> (" + PlotGraph.GetLabelNumFormat(m_coords.getYmin()) + ")");
			} else {
				PlotGraph.SetVariable(st.nextToken(),m_coords.getYmin());
			}
		}else if(cmd.equalsIgnoreCase("xmax")){
			if (st.hasMoreTokens()==false) {
				SetNotice(":  x1-> (" + PlotGraph.GetLabelNumFormat(m_coords.getXmax()) + ")");
			} else {
				PlotGraph.SetVariable(st.nextToken(),m_coords.getXmax());
			}
		}else if(cmd.equalsIgnoreCase("ymax")){
			if (st.hasMoreTokens()==false) {
				SetNotice(":  y1-> (" + PlotGraph.GetLabelNumFormat(m_coords.getYmax()) + ")");
			} else {
				PlotGraph.SetVariable(st.nextToken(),m_coords.getYmax());
			}
		}else if(cmd.equalsIgnoreCase("rectopixel")){// x and y coordinates, then optional variable names for the pixel results
			// Converts through the current system; a first variable name receives the pixel x and
			// an optional second one the pixel y.
			if (st.countTokens() < 2) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			x1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;// x coords
			y1 = PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return;// y coords
			if (st.hasMoreTokens()==false) {
				SetNotice(":  rec coor (" + PlotGraph.GetLabelNumFormat(x1) + "," + PlotGraph.GetLabelNumFormat(y1) + ")" + 
				"is the pixel coor (" + m_coords.xToPixel(x1) + "," + m_coords.yToPixel(y1)+ ")" );
			} else {
				PlotGraph.SetVariable(st.nextToken(), m_coords.xToPixel(x1));
				if(st.hasMoreTokens()) PlotGraph.SetVariable(st.nextToken(), m_coords.yToPixel(y1));
			}
		}else if(cmd.equalsIgnoreCase("pixeltorec")){// x and y pixels, then optional variable names for the coordinate results
			if (st.countTokens() < 2) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			// Pixel arguments are made positive and truncated, so -3.7 becomes 3.
			n1 = (int)Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return;
			n2 = (int)Math.abs(PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return;
			if (st.hasMoreTokens()==false) {
				SetNotice(" pixel coor (" + n1 + "," + PlotGraph.GetLabelNumFormat(n2) + ")" + 
				"is the pixel coor (" + PlotGraph.GetLabelNumFormat(m_coords.pixelToX(n1)) + "," + 
					PlotGraph.GetLabelNumFormat(m_coords.pixelToY(n2))+ ")" );
			} else {
				PlotGraph.SetVariable(st.nextToken(), m_coords.pixelToX(n1));
				if(st.hasMoreTokens()) PlotGraph.SetVariable(st.nextToken(), m_coords.pixelToY(n2));
			}
		}else if(cmd.equalsIgnoreCase("add")){
			// Adds to the current system; a bad name stops the loop without a redraw, and names
			// added before it stay added.
			if (st.countTokens() < 1) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			while (st.hasMoreTokens()) {
				ss = PlotGraph.RMacros(st.nextToken());
				if(PlotGraph.m_external_objects.containsKey(ss) == false){SetError(" " + ss + " is not loadble type. It must be a JMC Object (Drawable) :" + cmd);return;}
				ob = PlotGraph.m_external_objects.get(ss);
				if((ob instanceof Drawable)==false){SetError(" Wrong type, it must be a JMC Object (Drawable) :" + cmd);return;}
				m_coords.add((Drawable)ob);
			}
		}else if(cmd.equalsIgnoreCase("addi")){
			if (st.countTokens() < 2) {SetError(" Not enough parameter for the operation:" + cmd);return;}
			// The first argument is a 1-based system number, checked before any drawable is added.
			n1 = Math.abs((int) PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return;
			n1--;
			if(getCoordinateRect(n1)==null) {SetError(" The System Coordenate does not exist->" + (n1+1));return;}
			while (st.hasMoreTokens()) {
				ss = PlotGraph.RMacros(st.nextToken());
				if(PlotGraph.m_external_objects.containsKey(ss) == false){SetError(" " + ss + " is not loadble type. It must be a JMC Object (Drawable) :" + cmd);return;}
				ob = PlotGraph.m_external_objects.get(ss);
				if((ob instanceof Drawable)==false){SetError(" Wrong type, it must be a JMC Object (Drawable) :" + cmd);return;}
				getCoordinateRect(n1).add((Drawable)ob);
			}
		}else {SetError(" command does not exist: " + cmd);return;}
		doRedraw();
	}    

	void SetError(String text){
		// Prefixes the full class name so PlotGraph's error output shows where the message came
		// from.
		PlotGraph.SetError(getClass().getName() + ":  Error. " + text);
	}

	public String toString(){
		return (getClass().getName() + "." + m_name);
	}

	public String GetType(){
		return getClass().getName();
	}

	public void AddCommand(String p_event,String t){ 
		String aux;
		
		// Blank text leaves any existing script untouched.
		if(t.trim().length() == 0) return;
		aux = t.replace('#', '\n');
		if (m_hcmd_events.containsKey(p_event) == true) {
			// The new lines go after the old script; an existing "a" plus "b#c" becomes "a\nb\nc".
			aux = (String)m_hcmd_events.remove(p_event)+ "\n" + aux;
		}
		m_hcmd_events.put(p_event,aux);
	}

	public void ClsCommand(String event){
		// The event name is macro-expanded again before lookup, and a missing event is reported
		// through PlotGraph.
		String aux = PlotGraph.RMacros(event);
		if (m_hcmd_events.containsKey(aux)==true) {m_hcmd_events.remove(aux); 
		} else PlotGraph.SetError(toString() + ": command error, Event does not exist:" + aux);
	}

	public void ExecuteEvent(String p_event){
		ExecuteEvent(p_event,p_event);
	}

	public void mouseEntered(MouseEvent mouseevent){
		if(!m_enabled) return;
		SetcoorsEvent(mouseevent);
		ExecuteEvent("enter");
	}

	public void mouseExited(MouseEvent mouseevent){
		if(!m_enabled) return;
		SetcoorsEvent(mouseevent);
		ExecuteEvent("exit");
	}

	public void ComponentAdded(){
	}
	public void ExecuteEvent(String p_event,String t){

		if(m_hcmd_events.size()==0) return;
		if(m_hcmd_events.containsKey(p_event)==false) return;
		// toString already contains m_name, so the label reads "<class>.<name>.<name>:<t> event".
		PlotGraph.ExecuteCommand((String)m_hcmd_events.get(p_event),toString()  + "." + m_name + ":" + t + " event");
	}

	/**
	 * Keeps each axis range and moves its midpoint; limits 0..10 and 0..4 centred at (1,1) become
	 * -4..6 and -1..3.
	 */
	public void SetCenter(double tx,double ty){
		double x1,x2,y1,y2,t1,t2;
		double[]	limits;
		
		limits = m_coords.getLimits();
		x1 = limits[0];
		x2 = limits[1];
		y1 = limits[2];
		y2 = limits[3];
		t1 = (x2-x1)/2.0;
		t2 = (y2-y1)/2.0;
		m_coords.setLimits((tx-t1),(tx+t1),(ty-t2),(ty+t2));
	}

	static String GetShortClassName(Object obj){
		String temp = obj.getClass().getName();
		// Keeps the text after the last dot; a name without a dot gives lastIndexOf -1, so the
		// whole name is returned.
		return temp.substring(temp.lastIndexOf('.') + 1, temp.length());
	}

	void SetNotice(String text){
		PlotGraph.SetNotice(getClass().getName() + "." + m_name + ":" + text);
	} 

	public double[] GetCenter(){
		double x1,x2,y1,y2,t1,t2;
		
		double[] limits;
		limits = m_coords.getLimits();
		x1 = limits[0];
		x2 = limits[1];
		y1 = limits[2];
		y2 = limits[3];
		// Midpoint of each axis; limits 2..6 and -1..3 give {4, 1}.
		t1 = (x1 + x2)/2.0;
		t2 = (y1 + y2)/2.0;
		return (new double[] {t1,t2});
	}

	public void Zoom(double tx,double ty){
		  double x1,x2,y1,y2,t1,t2;
		  double[] limits;
		  
		  // Each range is divided by its factor, so a factor of 2 halves it and zooms in.
		  t1 = 1.0/tx;
		  t2 = 1.0/ty;
		  // The centre is read before scaling because scaling about the origin moves it; limits
		  // 2..6 with tx=2 become 1..3, then re-centring on 4 gives 3..5.
		  double[] center = GetCenter();
		  
		  limits = m_coords.getLimits();
		  x1 = limits[0];
		  x2 = limits[1];
		  y1 = limits[2];
		  y2 = limits[3];
		  m_coords.setLimits(x1*t1,x2*t1,y1*t2,y2*t2);
		  SetCenter(center[0],center[1]);
	}

	protected void finalize() {
		releaseResources();
	}

	private void SetcoorsEvent(MouseEvent mouseEvent){
		// _I_ is the 1-based index of the current system, _X_ and _Y_ are the pointer position in
		// its coordinates and _DX_ and _DY_ are the raw pixels; after a press, a drag keeps
		// reporting in the system chosen by that press.
		PlotGraph.SetVariable("_I_",GetIndexOfCoordinateRect(m_coords)+1);
		PlotGraph.AddStrVar("_COMP_",m_name);
		PlotGraph.SetVariable("_X_",m_coords.pixelToX(mouseEvent.getX()));
		PlotGraph.SetVariable("_Y_",m_coords.pixelToY(mouseEvent.getY()));
		PlotGraph.SetVariable("_DX_",mouseEvent.getX());
		PlotGraph.SetVariable("_DY_",mouseEvent.getY());
	} 

	public void SetCommand(String p_event, String t){
		String aux;
		
		// Unlike AddCommand, this replaces any previous script for the event; blank text leaves
		// the old one in place.
		if (t.trim().length() == 0) return;
		aux = t.replace('#', '\n');
		if (m_hcmd_events.containsKey(p_event) == true) {
			m_hcmd_events.remove(p_event);
		}
    	m_hcmd_events.put(p_event,aux);
	}

	public void SetName(String name) {
		m_name = name;
	}

	public void addCoordinateRect(CoordinateRect coords,double x1,double x2,double y1,double y2,Color mc){
		// JCM still places and keeps the system itself, and the three local structures mirror that
		// for paint and hit testing.
		super.addCoordinateRect(coords,x1,x2,y1,y2,mc);
		m_syscoors.addElement(coords);
		m_sysviews.put(coords,new double[] {x1,x2,y1,y2});
		// A null colour removes any earlier background entry, so re-adding a system can clear its
		// colour.
		if(mc==null) m_syscolors.remove(coords); else m_syscolors.put(coords,mc);
		// The back reference lets a JCM_CoordinateRect reach the canvas that holds it.
		if(coords instanceof JCM_CoordinateRect) ((JCM_CoordinateRect)coords).m_canvas = this;
	}

	public CoordinateRect getCoordinateRect(int i){
		// Index 0 of an empty canvas makes its default system, as JCM does.
		if(m_syscoors.size()==0 && i==0) super.getCoordinateRect(0);
		if(i<0 || i>=m_syscoors.size()) return null;
		return (CoordinateRect)m_syscoors.elementAt(i);
	}

	/**
	 * 0-based position of the system on the canvas, -1 when it is not on it.
	 */
	public int GetIndexOfCoordinateRect(CoordinateRect coords){
		return m_syscoors.indexOf(coords);
	}

	public void SetColorCoordinateRect(int i,Color mc){
		// Callers check the index first, because an out-of-range index yields null and a Hashtable
		// rejects a null key.
		m_syscolors.put(getCoordinateRect(i),mc);
	}

	public Color GetColorCoordinateRect(int i){
		return (Color)m_syscolors.get(getCoordinateRect(i));
	}

	/**
	 * The place of a system on the canvas in pixels {x, y, width, height}.
	 */
	private int[] GetSysRect(CoordinateRect coords){
		double[] v = (double[])m_sysviews.get(coords);
		// Uses the current size on each call, so the place follows resizes; fractions {0.5, 1, 0,
		// 0.5} on 400x300 give {200, 0, 200, 150}.
		int x = (int)(v[0]*getSize().width), y = (int)(v[2]*getSize().height);
		// Width and height come from truncated edges, so systems with touching fractions share an
		// edge without a gap or overlap.
		return (new int[] {x,y,(int)(v[1]*getSize().width)-x,(int)(v[3]*getSize().height)-y});
	}

	public CoordinateRect findCoordinateRectAt(int px,int py){
		// Searches from the end of the list, the last one drawn, so where systems overlap the
		// visible one wins; right and bottom edges are excluded.
		for(int i=m_syscoors.size()-1;i>=0;i--){
			int[] r = GetSysRect((CoordinateRect)m_syscoors.elementAt(i));
			if(px>=r[0] && px<r[0]+r[2] && py>=r[1] && py<r[1]+r[3]) return (CoordinateRect)m_syscoors.elementAt(i);
		}
		return null;
	}

	/**
	 * Draws the listed systems in order, each on its own background when it has one, off the
	 * screen first as JCM does.
	 */
	public synchronized void paint(Graphics g){
		// When JCM holds an error message, its own paint shows it instead of the systems.
		if(getErrorMessage()!=null) {super.paint(g);return;}
		// A canvas with no area has nothing to draw and creates no image.
		if(getSize().width<=0 || getSize().height<=0) return;
		Image image = createImage(getSize().width,getSize().height);
		Graphics ig = image.getGraphics();
		ig.setColor(getBackground());
		ig.fillRect(0,0,getSize().width,getSize().height);
		for(int i=0;i<m_syscoors.size();i++){
			CoordinateRect coords = (CoordinateRect)m_syscoors.elementAt(i);
			int[] r = GetSysRect(coords);
			// The clip keeps each system and its background inside its own rectangle.
			ig.setClip(r[0],r[1],r[2],r[3]);
			if(m_syscolors.get(coords)!=null) {ig.setColor((Color)m_syscolors.get(coords));ig.fillRect(r[0],r[1],r[2],r[3]);}
			coords.draw(ig,r[0],r[1],r[2],r[3]);
		}
		ig.dispose();
		// The finished image is copied to the screen in one step, so a partly drawn frame is never
		// shown.
		g.drawImage(image,0,0,this);
	}
}
