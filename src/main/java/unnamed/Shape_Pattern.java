/*
 * Draws a rectangle on the plot with a solid, gradient or empty background, covers it with a tiled
 * image, and can add an outline and two draggable corner handles. Script commands go through
 * ParseCommand, which either creates the shape or changes its position, size, tiling, colors and
 * flags. SetCoor and SetWH keep the handles p1 and p2 in step with the geometry, publish _X_/_Y_
 * or _W_/_H_, and run any script stored for the "point" or "wh" event. Mouse drags on the handles
 * feed back into those same setters. Event scripts live in one table keyed by event name, which
 * the command, mouse and setter paths all share.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_Pattern implements ShapableGraph{
	/**
	 * Second end color of the gradient fills, which runs from m_color to this one; the rcolor
	 * command sets it.
	 */
	private Color m_color_inverted=Color.white;
	/**
	 * Set by inverton/invertoff and read back through GetPaintInvert.
	 */
	private boolean m_invert=false;
	protected boolean m_visible=true;
	/**
	 * Any value other than 1, 2 or 3, including 0, paints no background, but the image, outline
	 * and handles are still drawn.
	 */
	protected int m_fill=1;// 0 none 1 fill 2 rgradient 3 lgradient
	protected boolean m_rec=false;
	protected boolean m_image_visible=true;
	/**
	 * Logical coordinates of the top-left corner; p2 sits at (x+w, y-h), so the rectangle extends
	 * toward lower logical y.
	 */
	private double m_x=0.0;
	private double m_y=0.0;
	/**
	 * Logical width and height; SetWH stores them as absolute values.
	 */
	private double  m_wshape=2.0;
	private double  m_hshape=2.0;
	private Color   m_color;
	/**
	 * When this image is not loaded, PaintShape draws nothing at all, not even the fill.
	 */
	private QnCustomWindow.QnImage img;
	private String m_name="";
	/**
	 * Tile size in pixels for the image pattern. SetPatternWH replaces non-positive values with
	 * the image's own size when the image is loaded.
	 */
	private int m_alto_pattern=40,m_ancho_pattern=40;
	protected boolean m_enabled=true;
	/**
	 * The only event names IsValidEvent accepts; they are also the keys of m_hcmd_events.
	 */
	private static String EVENT_CHANGE_POINT="point";
	private static String EVENT_CHANGE_WH="wh";
	/**
	 * Maps an event name to its script, whose commands are separated by newlines.
	 */
	private Hashtable  m_hcmd_events=new Hashtable();
	/**
	 * Top-left handle; dragging it moves the whole shape.
	 */
	private Shape_Point p1=new Shape_Point(0.0,0.0,4);
	/**
	 * Bottom-right handle; dragging it resizes the shape.
	 */
	private Shape_Point p2=new Shape_Point(0.0,0.0,4);
	public int GetFill(){
		return m_fill;
	}
	
	public void SetImage(String a_image){
		img=new QnCustomWindow.QnImage(a_image);
	}
	public double GetX1() {
		return m_x;
	}
	
	// -----     Command Event Begin  -----
	public boolean IsValidEvent(String a_event){
		// The match is exact and case-sensitive.
		if(!a_event.equals(EVENT_CHANGE_POINT)&&
				!a_event.equals(EVENT_CHANGE_WH)){
			return false;
		}
		return true;
	}
	
	public void AddCommand(String a_event,String a_comando){
		// Blank text is ignored. '#' becomes a line break, and new text goes after any existing
		// script: "a" plus "b#c" gives "a\nb\nc".
		if(a_comando.trim().length()==0){return;}
		a_comando=a_comando.replace('#','\n');
		if(m_hcmd_events.containsKey(a_event)){
			a_comando=(String)m_hcmd_events.remove(a_event)+"\n"+a_comando;
		}
		m_hcmd_events.put(a_event,a_comando);
	}
	public void ClsCommand(String a_event){
		// Unlike Add/SetCommand, this applies macro replacement to the event name. A missing event
		// is reported as an error.
		a_event=PlotGraph.RMacros(a_event);
		if(m_hcmd_events.containsKey(a_event)){
			m_hcmd_events.remove(a_event);
		}else{
			PlotGraph.SetError(toString()+
					": command error, Event does not exist:"+a_event);
		}
	}
	// -----     Command Event End  -----


	Shape_Pattern(){
		// Both handles get radius 6, and the corner handle is white with a black outline.
		p1.SetRadio(6);
		p1.SetColor(Color.white);
		p1.SetColor_out(Color.black);
		p2.SetRadio(6);
		img=new QnCustomWindow.QnImage("hormi.gif");
	}
	public void SetPaintInvert(boolean a_inver){
		m_invert= a_inver;
	}
	Shape_Pattern(String a_image,double a_x, double a_y,
				double a_ws, double a_hs){
		// SetCoor runs first so that SetWH places p2 from the new corner. If the size is
		// unchanged, SetWH returns early, and SetCoor has already placed p2 correctly.
		SetCoor(a_x,a_y);
		SetWH(a_ws,a_hs);
		SetImage(a_image);
	}
	public void PaintShape(Graphics g){
    	if(!m_visible){return;}
    	if(!img.IsGood()){return;}
		// Logical size and corner are converted to device pixels. Drawing order is background,
		// image tiles, outline, then handles, so the handles stay on top.
		int wd=PlotGraph.DeviceDistanceX(m_wshape);
		int hd=PlotGraph.DeviceDistanceY(m_hshape);
		int x=PlotGraph.GetDx(m_x);
		int y=PlotGraph.GetDy(m_y);
		g.setColor(m_color);
		if(m_fill==1){
			g.fillRect(x, y,wd , hd);
		}else if(m_fill==2){
			// Modes 2 and 3 differ only in the boolean passed to PaintGradientRec.
			QnPoli.PaintGradientRec(g,x,y,x+wd,y+hd,
					m_color,m_color_inverted,true);
		}else if(m_fill==3){
			QnPoli.PaintGradientRec(g,x,y,x+wd,y+hd,
					m_color,m_color_inverted,false);			
		}
		if(m_image_visible){
			QnPoli.PaintImagePattern(g, x, y, x+wd, y+hd,
				img, m_ancho_pattern, m_alto_pattern, null);
		}
		if(m_rec){
			g.drawRect(x, y, wd, hd);
		}
		if(m_enabled){
			// Handles are repositioned before every paint, so they match the current geometry.
			p1.SetCoor(m_x,m_y);
			p2.SetCoor(m_x + m_wshape, m_y - m_hshape);
			p1.PaintShape(g);
			p2.PaintShape(g);
		}
	}
	
	public boolean GetPaintInvert(){return m_invert;}
	
	public String GetSType(){return getClass().getName();}
	
	public double GetY1() {
		return m_y;
	}


	public void ExecuteEvent(String a_event,String a_message){
		// Does nothing when no script is stored. _SHAPE_ holds the shape's name while the script
		// runs, and a_message only labels the execution.
		if(m_hcmd_events.size()==0){return;}
		if(!m_hcmd_events.containsKey(a_event)){return;}
		String comando=(String)m_hcmd_events.get(a_event);
		PlotGraph.AddStrVar("_SHAPE_",m_name);
		PlotGraph.ExecuteCommand(comando,toString()+
						"."+m_name+":"+a_message+" event");
}
	
	public void SetInvertedColor(Color a_rcolor) {
		this.m_color_inverted = a_rcolor;
	}
	public void SetColor(Color a_color) {
		m_color = a_color;
	}
	
	public void SetCoor(double a_x, double a_y){
		// An unchanged position returns early, so a script that sets the same position again does
		// not fire its own event again.
		if(m_x==a_x&&m_y==a_y){return;}
		m_x=a_x;
		m_y=a_y;
		p1.SetCoor(m_x,m_y);
		p2.SetCoor(m_x + m_wshape, m_y - m_hshape);
		// The variables are set before the event runs, so the script sees the new corner.
		PlotGraph.SetVariable("_X_", m_x);
		PlotGraph.SetVariable("_Y_", m_y);
		ExecuteEvent(this.EVENT_CHANGE_POINT,this.EVENT_CHANGE_POINT);
	}
	
	public Color GetInvertedColor() {
		return m_color_inverted;
	}


	public Color GetColor() {
		return m_color;
	}

	public void SetFill(int a_fill){	m_fill=a_fill;}
	public boolean ProcessMouseEvent(int a_event,double px,double py,
			           int modifiers, int clickCount) {
		if(!m_visible){return false;}
		if(!m_enabled){return false;}
		boolean a_procesed=false;
		// Event 2 is the drag. p1 handles the event first and moves itself; if the pointer is on
		// p1, the shape follows p1's position.
		p1.ProcessMouseEvent(a_event, px, py, modifiers, clickCount);
		// event 2: point dragged
		if(a_event==2&&
				p1.Is_LogicalPoint_In(px,py)){
			SetCoor(p1.GetX(),p1.GetY());
			a_procesed=true;
		}
		// p2 is processed after any move from p1, so its limits use the updated corner.
		p2.ProcessMouseEvent(a_event, px, py, modifiers, clickCount);
		if(a_event==2&&
				p2.Is_LogicalPoint_In(px,py)){
			// These checks clamp p2 so it stays right of and below the corner. With the corner at
			// (1,5) and a drag to (0,7), p2 becomes (1,5) and SetWH(0,0) follows.
			if(p2.GetX()-m_x<=0){p2.SetCoor(m_x,p2.GetY());}
			if(p2.GetY()-m_y>=0){p2.SetCoor(p2.GetX(),m_y);}
			if(p2.GetY()>=m_y){p2.SetCoor(p2.GetX(),m_y);}
			// The y difference is zero or negative, and SetWH takes absolute values. With the
			// corner at (1,5) and p2 at (4,2), SetWH(3,-3) gives a 3 by 3 shape.
			SetWH(p2.GetX()-m_x,p2.GetY()-m_y);
			a_procesed=true;
		}
		return a_procesed;
	}
	public boolean ParseCommand(StringTokenizer a_tokens_comando,
							String a_comando,
							boolean b_nuevo) {
		if (b_nuevo) {
			// Creation path: the name is the first word of the command after macro replacement,
			// and both handles share it.
			if (a_comando.indexOf(' ')>0) {
				m_name=PlotGraph.RMacros(a_comando.substring(0,a_comando.indexOf(' ')));
			} else {
				m_name=PlotGraph.RMacros(a_comando);
			}
			p1.m_name=m_name;
			p2.m_name=m_name;
			// After the name there must be at least five tokens left: image, x, y, width and
			// height.
			if (a_tokens_comando.countTokens()<5){
				PlotGraph.SetError(GetSType()+"."+m_name+
					" shape command error, not enough parameters");
				return false;
			}
			double a_x=0.0, a_y=0.0, a_wshape=4.0, a_hshape=3;
			Color a_color=Color.black;

			String a_pic   = PlotGraph.RMacros(a_tokens_comando.nextToken());
			// Every expression is checked right after evaluation, and the setters run only after
			// all five have parsed. An error therefore leaves the geometry unchanged.
			a_x=PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			a_y=PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			a_wshape=PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			a_hshape=PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			if(a_tokens_comando.hasMoreTokens()){
				// An optional color is read from the remaining command text starting at position
				// 6, with PlotGraph.GetTheColor() as the fallback.
				a_color=PlotGraph.GetTheColor(
						PlotGraph.GetTheRestOfTheString(a_comando,6),
						PlotGraph.GetTheColor());
			}
			SetImage(a_pic);
			if(PlotGraph.HasTopError()){return false;}
			// SetWH runs before SetCoor, so SetCoor places p2 with the new size.
			SetWH(a_wshape,a_hshape);
			SetCoor(a_x,a_y);
			SetColor(a_color);
			return true;
		} //Existing
		if (a_tokens_comando.countTokens() < 1) {
			PlotGraph.SetError(
					GetSType()+"."+m_name+
					" command error, not enough parameters setting shape:"+
					 GetSType());
				return false;
			}
		// Existing-shape path: the first token names the operation, matched case-insensitively.
		String a_op=PlotGraph.RMacros(a_tokens_comando.nextToken());
		if(a_op.equalsIgnoreCase("coor")){
			if (a_tokens_comando.countTokens() < 2) {
				PlotGraph.SetError(
					GetSType()+"."+m_name+
					" command error, not enough parameters on shape   operation:"
					 + a_op);
				return false;
			}
			double a_x=PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			double a_y=PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			SetCoor(a_x,a_y);
		}
		else if(a_op.equalsIgnoreCase("wh")){
			if (a_tokens_comando.countTokens() < 2) {
				PlotGraph.SetError(
					GetSType()+"."+m_name+
					" command error, not enough parameters on shape   operation:"
					 + a_op);
				return false;
			}
			double a_w=PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			double a_h=PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			SetWH(a_w,a_h);
		}else if(a_op.equalsIgnoreCase("grid")){
			if (a_tokens_comando.countTokens() < 2) {
				PlotGraph.SetError(
					GetSType()+"."+m_name+
					" command error, not enough parameters on shape   operation:"
					 + a_op);
				return false;
			}
			// Grid values are truncated to int, and non-positive ones fall back to the image size.
			int a_wpattern=(int)PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			int a_hpattern=(int)PlotGraph.Eval(a_tokens_comando.nextToken());
			if(PlotGraph.LookForErrorJep()){return false;}
			SetPatternWH(a_wpattern,a_hpattern);
		}else if(a_op.equalsIgnoreCase("p1")){
			// The rest of the command from its first space goes to the handle's own parser. The
			// shape then takes its corner from p1.
			String a_rc= a_comando.substring
			(a_comando.indexOf(' '), a_comando.length());
			p1.ParseCommand(a_tokens_comando,a_rc,false);
			SetCoor(p1.GetX(),p1.GetY());
		}else if(a_op.equalsIgnoreCase("p2")){
			String a_rc= a_comando.substring
			(a_comando.indexOf(' '), a_comando.length());
			p2.ParseCommand(a_tokens_comando,a_rc,false);
			// Unlike dragging, p2 is not clamped here; SetWH's absolute values keep the size
			// positive. With the corner at (1,5) and p2 at (0,7), the size becomes 1 by 2 and p2
			// moves to (2,3).
			SetWH(p2.GetX()-m_x,p2.GetY()-m_y);
		}else if(a_op.equalsIgnoreCase("inverton")){
			SetPaintInvert(true);
		}else if(a_op.equalsIgnoreCase("invertoff")){
			SetPaintInvert(false);
		}
		else if(a_op.equalsIgnoreCase("stype")){
			// With no target, a notice reports the type; otherwise the type goes into the named
			// variable.
			if (!a_tokens_comando.hasMoreTokens()) {
				PlotGraph.SetNotice(
					m_name+" is a "+GetSType());
			}else{
				PlotGraph.AddStrVar(a_tokens_comando.nextToken(),
				GetSType());
			}
		}else if(a_op.equalsIgnoreCase("on")){
			m_visible=true;
		}else if(a_op.equalsIgnoreCase("off")){
			m_visible=false;
		}else if(a_op.equalsIgnoreCase("imgon")){
			m_image_visible=true;
		}else if(a_op.equalsIgnoreCase("imgoff")){
			m_image_visible=false;
		}else if(a_op.equalsIgnoreCase("enabled")){
			m_enabled=true;
		}else if(a_op.equalsIgnoreCase("disabled")){
			m_enabled=false;
		}else if(a_op.equalsIgnoreCase("recon")){
			m_rec=true;
		}else if(a_op.equalsIgnoreCase("recoff")){
			m_rec=false;
		}else if(a_op.equalsIgnoreCase("fill")){
			SetFill(1);//Default
		}else if(a_op.equalsIgnoreCase("rgradient")){
			SetFill(2);
		}else if(a_op.equalsIgnoreCase("lgradient")){
			SetFill(3);
		}else if(a_op.equalsIgnoreCase("none")){
			SetFill(0);
		}else if(a_op.equalsIgnoreCase("image")){
			if (a_tokens_comando.countTokens() < 1) {
				PlotGraph.SetError(
				GetSType()+"."+m_name+
				" command error, not enough parameters on shape operation:"
				+ a_op);
				return false;
		}
		String a_image=PlotGraph.RMacros(a_tokens_comando.nextToken());
		if(PlotGraph.HasTopError()){return false;}
		SetImage(a_image);
		}else if(a_op.equalsIgnoreCase("color")){
			if (a_tokens_comando.countTokens() < 1) {
			PlotGraph.SetError(
				GetSType()+"."+m_name+
				" command error, not enough parameters on shape operation:"
				+ a_op);
				return false;
		}
		// The color text is whatever follows the operation word, so multi-word color specs are
		// kept whole.
		SetColor(PlotGraph.GetTheColor(
		PlotGraph.GetTheRestOfTheString(a_comando,a_op),PlotGraph.GetTheColor()));
		} else if (a_op.equalsIgnoreCase("rcolor")) {
			if (a_tokens_comando.countTokens() < 1) {
				PlotGraph.SetError(
					GetSType()+"."+m_name+
					" command error, not enough parameters on shape operation:"
					 + a_op);
				return false;
		}
		SetInvertedColor(PlotGraph.GetTheColor(
		PlotGraph.GetTheRestOfTheString(a_comando,a_op),PlotGraph.GetTheColor()));
		}else if(a_op.equalsIgnoreCase("gcolor")){
			if (!a_tokens_comando.hasMoreTokens()) {
			PlotGraph.SetNotice(
				GetSType()+"."+m_name+": color->"+
				PlotGraph.GetLabelNumFormat(m_color.getRGB()));
			}else{
				// Stores the color as a packed RGB integer.
				PlotGraph.SetVariable(a_tokens_comando.nextToken(),m_color.getRGB());
			}
		}else if(a_op.equalsIgnoreCase("grcolor")){
			if (!a_tokens_comando.hasMoreTokens()) {
				PlotGraph.SetNotice(
					GetSType()+"."+m_name+": rcolor->"+
					PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
			}else{
				PlotGraph.SetVariable(a_tokens_comando.nextToken(),m_color_inverted.getRGB());
			}
		} else if (a_op.equalsIgnoreCase("setcmd")) {
			// setcmd replaces the script and addcmd appends to it. Both take the script from the
			// command text starting at position 3, after the operation and event words.
			if( a_tokens_comando.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+"."+m_name+
				": command error, not enough parameters on shape operation:"
				 + a_op);
				return false;
			}
			String a_event=PlotGraph.RMacros(a_tokens_comando.nextToken());
			if(!IsValidEvent(a_event)){
				PlotGraph.SetError(GetSType()+"."
						+m_name+": event does not exit:"+a_event);
				return false;
			}
			String a_cmd=PlotGraph.GetTheRestOfTheString(a_comando,3);
			SetCommand(a_event,a_cmd);
		}else if (a_op.equalsIgnoreCase("addcmd")) {
			if( a_tokens_comando.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+"."+m_name+
				": command error, not enough parameters on shape operation:"
				 + a_op);
				return false;
			}
			String a_event=PlotGraph.RMacros(a_tokens_comando.nextToken());
			if(!IsValidEvent(a_event)){
				PlotGraph.SetError(GetSType()+"."+
						m_name+": event does not exit:"+a_event);
				return false;
			}
			String a_cmd=PlotGraph.GetTheRestOfTheString(a_comando,3);
			AddCommand(a_event,a_cmd);
		} else if (a_op.equalsIgnoreCase("clscmd")) {
			if( a_tokens_comando.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+
				": command error, not enough parameters on shape operation:"
				 + a_op);
				return false;
			}
			String a_event=PlotGraph.RMacros(a_tokens_comando.nextToken());
			// "*" clears every event and skips the name check.
			if(a_event.equals("*")){m_hcmd_events.clear();}
			else{
				if(!IsValidEvent(a_event)){
					PlotGraph.SetError(GetSType()+"."+
							m_name+": event does not exit:"+a_event);
					return false;
				}
				ClsCommand(a_event);
			}
		}else if (a_op.equalsIgnoreCase("exec")) {
			if( a_tokens_comando.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+"."+m_name+
				": command error, not enough parameters on shape operation:"
				+ a_op);
				return false;
			}
			String a_event=PlotGraph.RMacros(a_tokens_comando.nextToken());
			if(!IsValidEvent(a_event)){
				PlotGraph.SetError(toString()+"."+
						m_name+": event does not exit:"+a_event);
				return false;
			}
			// Runs the script directly; _X_, _Y_, _W_ and _H_ are not refreshed first.
			ExecuteEvent(a_event,a_event);
		}else{
			// Unknown options report an error and return false, while every matched option falls
			// through to true.
			PlotGraph.SetError(
				GetSType()+"."+m_name+" command error, shape option does not exist:"
				+ a_op);
				return false;
			}
			return true;
		}
	public void SetCommand(String a_event,String a_comando){
		// Blank text is ignored, so an empty setcmd cannot clear a script; clscmd does that.
		if(a_comando.trim().length()==0){return;}
		a_comando=a_comando.replace('#','\n');
		if(m_hcmd_events.containsKey(a_event)){
			m_hcmd_events.remove(a_event);
		}
		m_hcmd_events.put(a_event,a_comando);
	}

	public void SetPatternWH(int a_w,int a_h) {
		this.m_ancho_pattern = a_w;
		this.m_alto_pattern = a_h;
		// Fallback sizes apply only when the image is loaded; otherwise non-positive values stay
		// as given. AWT getWidth/getHeight return -1 while the size is still unknown.
		if(img.IsGood()){
			if(m_ancho_pattern<=0){
				m_ancho_pattern=img.GetImage().getWidth(img);
			}
			if(m_alto_pattern<=0){
				m_alto_pattern=img.GetImage().getHeight(img);
			}
		}
	}
	public void SetWH(double a_tempw, double a_temph) {
		// The check compares absolute values, so (-3,2) after a 3 by 2 size changes nothing and
		// fires no event.
		if (m_wshape == Math.abs(a_tempw) && m_hshape == Math.abs(a_temph)) {
			return;
		}
		m_wshape = Math.abs(a_tempw);
		m_hshape = Math.abs(a_temph);
		// Only p2 moves, since p1 stays at the corner.
		p2.SetCoor(m_x + m_wshape, m_y - m_hshape);
		PlotGraph.SetVariable("_W_", m_wshape);
		PlotGraph.SetVariable("_H_", m_hshape);
		// The event runs after _W_/_H_ are updated, so the script reads the new size.
		ExecuteEvent(this.EVENT_CHANGE_WH, this.EVENT_CHANGE_WH);
	}
}
