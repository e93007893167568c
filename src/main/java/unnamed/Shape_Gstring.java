/*
 * Implements a scriptable multi-line text box shape for the PlotGraph canvas. Lines are stored as
 * QnStringElement entries in m_VecString, each with its own font, colour and alignment, and are
 * drawn inside an optional background box anchored at the logical coordinate m_coorx/m_coory.
 * ParseCommand turns script lines into calls on the setters, line editors and event-script table.
 * ProcessMouseEvent sends mouse activity to handlers that publish the pointer as _X_/_Y_ and run
 * any script registered for that event through ExecuteEvent. PaintShape and IsPointInside repeat
 * the same box geometry so the clickable area matches the painted box, and the anchor point p1 can
 * be dragged to move the shape, which fires the coor event through SetCoor.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One instance is one named text shape; its name comes from the first word of its creation line in
 * ParseCommand.
 */
public class Shape_Gstring implements ShapableGraph {

	/**
	 * Set by the rcolor command and read back through GetInvertedColor; m_invert is toggled by
	 * inverton/invertoff and read through GetPaintInvert.
	 */
	private Color m_color_inverted = Color.white; // inverted color
	private boolean m_invert = false;

	/**
	 * Serves both as the event name fired by SetCoor and as the script operation that sets
	 * coordinates, so both meanings change together.
	 */
	private static String EVENT_CHANGE_COOR="coor";
	/**
	 * Maps an event name such as clic or senter to the script text run for it; the lines of that
	 * text are separated by newlines, produced from '#' in SetCommand and AddCommand.
	 */
	private Hashtable m_hcmd_events = new Hashtable(); // Events and command list
	

	/**
	 * Set when a press lands inside the box; only then do drag and release events fire, and a
	 * release clears it.
	 */
	private boolean m_pressed = false;
	/**
	 * Latch for the senter/sexit pair, so each fires once per crossing of the box edge instead of
	 * on every move.
	 */
	private boolean m_mouse_enter = false;

	/**
	 * When false, ProcessMouseEvent ignores all input and PaintShape skips the anchor point; the
	 * text and box are still painted.
	 */
	protected boolean m_enabled = true;

	/**
	 * Anchor point drawn at the shape's coordinate; dragging it moves the whole text (see
	 * ProcessMouseEvent).
	 */
	protected Shape_Point p1 = new Shape_Point(0, 0, 4);

	//Location X-Y only x alignment
	static final int LEFT=1;
	/**
	 * Together with LEFT, these x-alignment values 1 to 3 share their numbers with BEGIN, END and
	 * MIDDLE below. The drawing and hit-test code relies on this when a script sets alignment with
	 * one group and the code tests with the other.
	 */
	static final int RIGHT=2;
	static final int CENTER=3;
	// end

	public String m_name = "";
	/**
	 * Background box kinds chosen by the btype command and drawn by the switch in PaintShape; NONE
	 * matches no case there, so only the text is drawn.
	 */
	static final int NONE = 0;
	static final int RECTANGEL = 1;
	static final int FILLRECTANGEL = 2;
	static final int ROUNDREC = 3;
	static final int FILLROUNDREC = 4;
	static final int REC3DDOWM = 5;
	static final int FIILREC3DDOWN = 6;
	static final int REC3DUP = 7;
	static final int FIILREC3DUP = 8;
	static final int FIILLLGRADIENT = 9;
	static final int FIILLRGRADIENT = 10;

	/**
	 * Per-line text alignment tested in PaintShape; BEGIN=LEFT, END=RIGHT and MIDDLE=CENTER
	 * numerically, so the LEFT/RIGHT/CENTER values set by the align command land on these
	 * branches.
	 */
	static final int BEGIN = 1;
	static final int END = 2;
	static final int MIDDLE = 3; // for the allignment

	/**
	 * def_align is used by the short AddString overloads and by InsertString; def_type is the
	 * starting value of the btype keyword mapping.
	 */
	private static final int def_align = LEFT;
	private static final int def_type = RECTANGEL;

	/**
	 * Defaults for new lines: size 12, black, SansSerif, always with bold style in the overloads
	 * below.
	 */
	private static final int def_size = 12;
	private static final Color def_color = Color.black;
	private static final String def_font = "SansSerif";

	private boolean m_visible = true;
	private boolean m_recshadow = true;
	/**
	 * Logical (graph) coordinate of the anchor; PlotGraph.GetDx/GetDy convert it to pixels at
	 * paint and hit-test time, and SetCoor skips its event when a new value equals these.
	 */
	private double m_coorx = -4;// def coor
	private double m_coory = 4;// def coor

	/**
	 * Box kind; starts as the filled raised 3D box, which is also what btype falls back to for an
	 * unknown keyword.
	 */
	private int m_typerec = FIILREC3DUP;
	/**
	 * Placement of the text block relative to the anchor. RIGHT shifts the block left by its width
	 * (or up by its height for y) and CENTER by half; any other value leaves the anchor at the
	 * left edge and first baseline.
	 */
	private int m_coorxlocation = LEFT;
	private int m_coorylocation = LEFT;

	/**
	 * m_bcolor fills or outlines the box; m_bcolor2 is read only by the two gradient box kinds.
	 */
	private Color m_bcolor = Color.white;
	private Color m_bcolor2 = Color.red; // for gradient
	private boolean m_background = true;

	/**
	 * Text lines in display order; script line numbers are 1-based indexes into this vector.
	 */
	private Vector m_VecString = new Vector();

	/**
	 * Runs the enter script with the pointer position published as _X_/_Y_; unlike the click
	 * handlers, it does no hit test.
	 */
	public void MouseEnter(double corx, double cory, int dx, int dy) {
		PlotGraph.SetVariable("_X_", corx);
		PlotGraph.SetVariable("_Y_", cory);
		ExecuteEvent("enter", "enter");

	}

	/**
	 * Hover entry: fires senter the first time a move event lands inside the box, then stays quiet
	 * until MouseOExit clears m_mouse_enter.
	 */
	public void MouseOEnter(double corx, double cory, int dx, int dy) {

		if (m_mouse_enter) {
			return;
		} // con esta condicion se evita el sobrecargar los eventos

		if (IsPointInside(dx, dy)) {
			m_mouse_enter = true;
			PlotGraph.SetVariable("_X_", corx);
			PlotGraph.SetVariable("_Y_", cory);
			ExecuteEvent("senter", "senter");
		}
	}

	/**
	 * Applies a font family to every line, keeping each line's own style and size.
	 */
	public void SetTextFont(String afont) {

		Enumeration enu = m_VecString.elements();
		while (enu.hasMoreElements()) {
			QnStringElement e = (QnStringElement) enu.nextElement();
			e.SetFont(afont);
		}

	}

	/**
	 * Offers the toolkit's font names in a combo chooser joined with ';', then maps the chosen
	 * position back to a name. The chooser's index is treated as 1-based, so choice 1 gives s[0];
	 * a negative value or one above the list length yields the default SansSerif.
	 */
	public static String GetFont() {

		String s[] = Toolkit.getDefaultToolkit().getFontList();
		String list = "";
		for (int i = 0; i < s.length; i++) {
			list += s[i] + ";";
		}

		int x = QnChoice.ShowTheChoice("combo", "Font List", list);

		if (x < 0 || x > s.length) {
			return def_font;
		}

		return s[x - 1];

	}
	
	/**
	 * Appends to an event's script rather than replacing it: with 'a=1' stored, adding 'b=2#c=3'
	 * stores 'a=1\nb=2\nc=3'. Blank input is ignored, so an event never gets an empty entry.
	 */
	public void AddCommand(String event, String s) { //in any time
		if (s.trim().length() == 0)
			return; //create not need add NULL commands

		s = s.replace('#', '\n');

		if (m_hcmd_events.containsKey(event)) {
			String tmp = (String) m_hcmd_events.remove(event);
			s = tmp + "\n" + s;

		}

		m_hcmd_events.put(event, s);

	}
	/**
	 * Removes the event's whole script after macro expansion of the name; removing an event that
	 * has no script is reported as an error rather than ignored.
	 */
	public void ClsCommand(String event) {//in any time
		event = PlotGraph.RMacros(event); 

		if (m_hcmd_events.containsKey(event)) {

			m_hcmd_events.remove(event);

		} else {
			PlotGraph.SetError(toString()+": command error, Event does not exist:" + event);
			return;
		}

	}

	

	/**
	 * Whitelist of eleven event names accepted by setcmd, addcmd, clscmd and exec; the match is
	 * case-sensitive.
	 */
	public boolean IsValidEvent(String event) {

		if (event.equals("clic") || event.equals("2clic") || event.equals("exit")
				|| event.equals("senter") || event.equals("sexit") || event.equals("enter") || event.equals("released") || event.equals("move")
				|| event.equals("drag") || event.equals("pressed")  || event.equals(EVENT_CHANGE_COOR))
			return true;
		else
			return false;

	}

	public void SetPaintInvert(boolean invert) { //in any time
		m_invert = invert;

	}
	
	
	/**
	 * Replaces the text of an existing 1-based line; an out-of-range number reports an error and
	 * changes nothing. Unlike AddString, newlines are not split here, so the whole text stays in
	 * one line.
	 */
	public void UpdateString(String s, int line_num) {//in any time

		
		line_num--;
		if (!(line_num >= 0 && line_num < m_VecString.size())) {
			PlotGraph.SetError("Gstring error, index out range:" + (line_num + 1));
			return;
		}

		QnStringElement e=(QnStringElement) m_VecString.elementAt(line_num);
		e.SetString(s);

		
	}
	public void SetTypeBackBox(int atype) { //in any time

		m_typerec = atype;

	}

	

	/**
	 * Shared 1-based lookup for the per-line commands; on a bad number it reports the error itself
	 * and returns null, so callers just stop.
	 */
	private QnStringElement GetLine(int line_num) {

		line_num--;

		if (!(line_num >= 0 && line_num < m_VecString.size())) {
			PlotGraph.SetError(this.GetSType() + "."+m_name+ 
					" error, index out range:" + (line_num + 1));
			return null;
		}

		return (QnStringElement) m_VecString.elementAt(line_num);

	}

	/**
	 * Runs the stored script for id with _SHAPE_ set to this shape's name, so the script can refer
	 * back to it; str_event only labels the run in PlotGraph's messages. An event with no script
	 * does nothing.
	 */
	public void ExecuteEvent(String id, String str_event) {

		if (m_hcmd_events.size() == 0) {
			return;
		}

		if (m_hcmd_events.containsKey(id)) {
			String cmd = (String) m_hcmd_events.get(id);
			PlotGraph.AddStrVar("_SHAPE_", m_name);
			PlotGraph.ExecuteCommand(cmd,
					toString() +"." +m_name + ":" + str_event + " event");
		}

	}

	public void SetInvertedColor(Color c) { //in any time
		m_color_inverted = c;
	}
	public void SetColor(Color c){
		m_bcolor=c;
	}
	public Color GetInvertedColor() {
		return m_color_inverted;
	}

	public void SetTextColor(Color c) { //in any time
		Enumeration enu = m_VecString.elements();
		while (enu.hasMoreElements()) {
			QnStringElement e = (QnStringElement) enu.nextElement();
			e.SetColor(c);
		}

	}

	public void SetVisible(boolean visible) { //in any time
		m_visible = visible;
	}

	public void SetCoorAlignY(int aligment) {//in any time
		m_coorylocation = aligment;

	}

	/**
	 * Height of the tallest line by its font metrics; PaintShape and IsPointInside use half of it
	 * as the padding around the text.
	 */
	private int GetMaxHeight() {
		Enumeration enu = m_VecString.elements();
		int max_width = 0;
		while (enu.hasMoreElements()) {
			QnStringElement e = (QnStringElement) enu.nextElement();

			if (max_width < e.GetStringHeight())
				max_width = e.GetStringHeight();

		}

		return max_width;
	}

	public void SetTextAlign(int anAligment) { //in any time

		Enumeration enu = m_VecString.elements();
		while (enu.hasMoreElements()) {
			QnStringElement e = (QnStringElement) enu.nextElement();
			e.SetAlign(anAligment);
		}

	}

	/**
	 * Fires 2clic only for a double click inside the box.
	 */
	public void MouseDoubleClic(double corx, double cory, int dx, int dy) {

		if (!IsPointInside(dx, dy)) {
			return;
		}

		PlotGraph.SetVariable("_X_", corx);
		PlotGraph.SetVariable("_Y_", cory);
		ExecuteEvent("2clic", "2clic");

	}

	/**
	 * Same font list as GetFont, one name per line, without a chooser.
	 */
	public static String GetAllFont() { //in any time

		String s[] = Toolkit.getDefaultToolkit().getFontList();
		String list = "";
		for (int i = 0; i < s.length; i++) {
			list += s[i] + "\n";
		}

		return list;

	}

	/**
	 * The AddString overloads fill in defaults and all end in the six-argument version, so every
	 * line they add is bold.
	 */
	public void AddString(String str) { //in edtime

		AddString(str, def_font);

	}

	public void AddString(String str, String fontname) { //in edtime

		AddString(str, fontname, def_color);

	}

	public void AddString(String str, int size) { //in edtime

		AddString(str, def_font, def_color, size, def_align, Font.BOLD);

	}
	
	public void AddString(String str, Color c,int size) { //in edtime

		AddString(str, def_font, c, size);

	}

	public void AddString(String str, String fontname, Color c) {//in edtime 

		AddString(str, fontname, c, def_size);

	}

	public void AddString(String str, String fontname, Color c, int size){//in edtime

		AddString(str, fontname, c, size, def_align,Font.BOLD);
	}
	

	/**
	 * Expands macros once, then splits on newlines, and each piece becomes its own line appended
	 * at the end with the same font, colour and alignment. StringTokenizer skips empty pieces, so
	 * 'a\n\nb' adds two lines, and whitespace-only input adds none.
	 */
	public void AddString(String str, String fontname, Color c, int size,
			int anAlign, int aStyle) {			//in any time
		if (str.trim().length() == 0) {
			return; // create need not add NULL strings
		}
		str = PlotGraph.RMacros(str);
		StringTokenizer stk = new StringTokenizer(str, "\n");
		while (stk.hasMoreTokens()) {
			String s = stk.nextToken();

			QnStringElement e = new QnStringElement(s, c, new Font(fontname,
					aStyle, size), anAlign);
			m_VecString.addElement(e);
		}

	}

	

	/**
	 * Style codes are those parsed by QnStringElement.SetStyle.
	 */
	public void SetTextStyle(String aStyle) { //in any time
		Enumeration enu = m_VecString.elements();
		while (enu.hasMoreElements()) {
			QnStringElement e = (QnStringElement) enu.nextElement();
			e.SetStyle(aStyle);
		}

	}
	
	public void SetColor2(Color c) {
		m_bcolor2 = c;
		
	}

	public void SetCoorAlignX(int aligment) { //in any time
		m_coorxlocation = aligment;

	}
	

	public void MouseExit(double corx, double cory, int dx, int dy) {

		PlotGraph.SetVariable("_X_", corx);
		PlotGraph.SetVariable("_Y_", cory);
		ExecuteEvent("exit", "exit");

	}
	/**
	 * Starts a press only when the shape is visible and the pointer is inside the box; the
	 * m_pressed flag it sets gates MouseDragged and MouseReLeased.
	 */
	public void MousePressed(double corx, double cory, int dx, int dy) {
		
		if (!m_visible) //in Visible mode
			return;
		
		if (!IsPointInside(dx, dy)) {
			return;
		}

		m_pressed = true;
		PlotGraph.SetVariable("_X_", corx);
		PlotGraph.SetVariable("_Y_", cory);
		ExecuteEvent("pressed", "pressed");
	}

	/**
	 * Fires released for any release that ends a press begun inside the box, even if the pointer
	 * has since left it.
	 */
	public void MouseReLeased(double corx, double cory, int dx, int dy) {
		if (!m_pressed) {
			return;
		}

		m_pressed = false;
		PlotGraph.SetVariable("_X_", corx);
		PlotGraph.SetVariable("_Y_", cory);
		ExecuteEvent("released", "released");
	}

	/**
	 * Drag events fire only between a press inside the box and its release.
	 */
	public void MouseDragged(double corx, double cory, int dx, int dy) {
		if (!m_pressed) {
			return;
		}

		PlotGraph.SetVariable("_X_", corx);
		PlotGraph.SetVariable("_Y_", cory);
		ExecuteEvent("drag", "drag");
	}
	
	
	public void InsertString(String s, int line_num) {
		line_num--;

		
		if (!(line_num >= 0 && line_num < m_VecString.size())) {
			PlotGraph.SetError(GetSType()+"."+m_name+" error, index out range:" + (line_num + 1));
			return;
		}

		// Expands the text with ValStrInString and ValIntNumInString, not RMacros, before
		// splitting it.
		s = PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(s));

		StringTokenizer stk = new StringTokenizer(s, "\n");
		

		while (stk.hasMoreTokens()) {
			s = stk.nextToken();

			QnStringElement e = new QnStringElement(s, def_color, new Font(
					def_font, Font.BOLD, def_size), def_align);
			m_VecString.insertElementAt(e, line_num);
		}
		
		return;
		
		

	}
	
	/**
	 * Configures the anchor point p1: radius 4, with red and black set through SetColor and
	 * SetColor_out.
	 */
	Shape_Gstring (){
		p1.m_coor_visible=false; // hide the center
		p1.SetRadio(4);
		p1.SetColor(Color.red);
		p1.SetColor_out(Color.black);
	}
	
	
	/**
	 * Does not chain to the no-argument constructor, so p1 keeps only its field-initializer
	 * settings. SetCoor runs after AddString while no event script exists yet, so its coor event
	 * does nothing here.
	 */
	Shape_Gstring(String aText, double aCor_x, double aCor_y){
		
		AddString(aText);
		SetCoor(aCor_x, aCor_y);
	}



	/**
	 * Every line followed by a newline; used by 'get *', getall, and as the label in some error
	 * messages.
	 */
	public String toString() {
		String s = "";
		Enumeration enu = m_VecString.elements();
		while (enu.hasMoreElements()) {
			QnStringElement e = (QnStringElement) enu.nextElement();
			s += e.GetString() + "\n";

		}
		return s;
	}



	/**
	 * Converts a logical point to pixels, then uses the pixel test.
	 */
	public boolean IsPointInside(double cor_x, double cor_y) {
		return IsPointInside(PlotGraph.GetDx(cor_x), PlotGraph.GetDy(cor_y));
		

	}

	/**
	 * Rebuilds the painted box from the current metrics and tests the pixel against it; this must
	 * mirror PaintShape, including the padding, so clicks match what is drawn.
	 */
	public boolean IsPointInside(int dx, int dy) {
		int ox = PlotGraph.GetDx(m_coorx); // origen de grafico grande
		
		int x = ox;
		int y = PlotGraph.GetDy(m_coory);

		int total_width = GetMaxWidth();
		int max_heigth = GetMaxHeight();

		if (m_coorxlocation == RIGHT) { 
			x -= total_width;
		} else if (m_coorxlocation == CENTER) {
			x -= total_width / 2;
		}

		
		
		int total_heigth = GetTotalHeight();
		
		if (m_coorylocation == RIGHT) {
			y -= total_heigth;
		} else if (m_coorylocation == CENTER) {
			y -= total_heigth / 2;
		}
		 

	
		// Padding is half the tallest line on the left and right; the top sits one tallest-line
		// height above the first baseline. Two 15-pixel lines of widths 40 and 60 give space 7,
		// box x from x-7 with width 74, top y-14 and height 37, so the bottom is y+23 against
		// baselines y and y+15.
		int space=max_heigth/2;
			
		x=x - space;
		y=y - (space*2);
		total_width= total_width + (space*2);
		total_heigth= total_heigth + space ;
		
		

		// Rectangle as a four-corner polygon; the pixel counts as inside only if it falls within
		// these corners.
		Polygon U_R = new Polygon();

		U_R.addPoint(x, y);// top left
		U_R.addPoint(x, y + total_heigth); // 2 BOTTOM left
		U_R.addPoint(x + total_width, y + total_heigth); // BOTTOM right
		U_R.addPoint(x + total_width, y); // top right

		if (U_R.inside(dx, dy)) {
			return true;
		}

		return false;
	}

	/**
	 * Counterpart of MouseOEnter: once entered, the first move outside the box fires sexit and
	 * re-arms senter.
	 */
	public void MouseOExit(double corx, double cory, int dx, int dy) {
		if (!m_mouse_enter) {
			return;
		}

		if (!IsPointInside(dx, dy)) {
			m_mouse_enter = false;		
			PlotGraph.SetVariable("_X_", corx);
			PlotGraph.SetVariable("_Y_", cory);
			ExecuteEvent("sexit", "sexit");
		}

	}
	
	
	
	/**
	 * Paints at the stored logical coordinate converted to pixels.
	 */
	public void PaintShape(Graphics g) {
		PaintShape(g, PlotGraph.GetDx(m_coorx), PlotGraph.GetDy(m_coory));
		
	}

	public boolean GetPaintInvert() {
		return m_invert;
	}
	
	
	
	/**
	 * Fully qualified class name, used as the prefix of error messages and by stype.
	 */
	public String GetSType() {
		 return this.getClass().getName();
	}

	/**
	 * Draws at pixel position dx, dy rather than the stored coordinate: first the background box,
	 * then each line, with the anchor on top when enabled. Nothing is drawn for an empty or hidden
	 * shape.
	 */
	public void PaintShape(Graphics graphics, int dx, int dy) {
	
		int x = dx;
		int y = dy;

		if (m_VecString.size() == 0) {
			return;
		}
		
		if (!m_visible) //in Visible mode
			return;
		
		
		// Shifts the block so the anchor lands at its right edge or centre; the same shift for y
		// moves the block up by its full or half height.
		int total_width = GetMaxWidth();
		int max_heigth = GetMaxHeight();
			
		if (m_coorxlocation == RIGHT) { //Delta x
			x -= total_width;
		} else if (m_coorxlocation == CENTER) {
			x -= total_width / 2;
		}

		
		
		int total_heigth = GetTotalHeight();
		
		if (m_coorylocation == RIGHT) {
			y -= total_heigth;
		} else if (m_coorylocation == CENTER) {
			y -= total_heigth / 2;
		}
		 

	
		int space=max_heigth/2;
		// The shadow is a light grey copy of the filled box offset 5 pixels right and down, drawn
		// first so the box covers all but its lower-right edge.
		int shadow_space=5;
				
		// background box around the text
		int rx=x - space;
		int ry=y - (space*2);
		
		
		int rwidth= total_width + (space*2);
		int rheight= total_heigth + space ;
		

		// Corner arc size for the rounded kinds.
		int radio=25;

		if (m_background) {
			// Light grey stays the current colour for the shadow fills in the cases below; each
			// case then switches to m_bcolor for the box itself.
			graphics.setColor(Color.lightGray);
			

			switch (m_typerec) {
			case RECTANGEL:
				
				graphics.setColor(m_bcolor);
				graphics.drawRect(rx, ry, rwidth, rheight);
				
				
				
				break;
			case FILLRECTANGEL:
				
				if (m_recshadow)
				graphics.fillRect( rx
						+ shadow_space, ry + shadow_space, rwidth,
						rheight); // shadow
				
				graphics.setColor(m_bcolor);
				graphics.fillRect(rx, ry, rwidth, rheight);
				
				
				break;
			case ROUNDREC:
				
				graphics.setColor(m_bcolor);
				graphics.drawRoundRect(rx, ry, rwidth, rheight, radio, radio);
				
				
				
				break;
			
			case FILLROUNDREC:
					
				if (m_recshadow)
				graphics.fillRoundRect( rx + shadow_space, ry+shadow_space, rwidth, rheight, radio, radio);
				
				graphics.setColor(m_bcolor);
				graphics.fillRoundRect(rx, ry, rwidth, rheight, radio, radio);
				
				
				
				
				break;
			case REC3DDOWM:
				
				graphics.setColor(m_bcolor);
				graphics.draw3DRect(rx, ry, rwidth, rheight,false);
				
				
				
				
				break;
			case FIILREC3DDOWN:
				
				
				if (m_recshadow)
				graphics.fill3DRect( rx + shadow_space, ry + shadow_space, rwidth, rheight,false);
				
				graphics.setColor(m_bcolor);
				graphics.fill3DRect(rx, ry, rwidth, rheight,false);
				
				break;

			case REC3DUP:
				
				graphics.setColor(m_bcolor);
				graphics.draw3DRect(rx, ry, rwidth, rheight,true);
				
				
				
				
				break;
				
				
			case FIILREC3DUP: 
				
				if (m_recshadow)
				graphics.fill3DRect(rx + shadow_space, ry+ shadow_space, rwidth, rheight,true);
				
				graphics.setColor(m_bcolor);
				graphics.fill3DRect(rx, ry, rwidth, rheight,true);
								
				
				break;
			case FIILLLGRADIENT: 
				
				if (m_recshadow)
				graphics.fill3DRect(rx + shadow_space, ry+ shadow_space, rwidth, rheight,true);				
				
				// Gradient from m_bcolor to m_bcolor2 over the box; the last argument is the only
				// difference between the two gradient kinds.
				QnPoli.PaintGradientRec(graphics, rx, ry, rx + rwidth, ry + rheight, m_bcolor, m_bcolor2, false);
				
				break;
				
			case FIILLRGRADIENT:
				
				if (m_recshadow)
				graphics.fill3DRect(rx + shadow_space, ry+ shadow_space, rwidth, rheight,true);
				
				QnPoli.PaintGradientRec(graphics, rx, ry, rx + rwidth, ry + rheight, m_bcolor, m_bcolor2, true);
				
			default:

			}

		}

		
		
		 // Each line sets its own font and colour on the shared Graphics before drawing, so no
		 // line inherits another's settings.
		 Enumeration enu = m_VecString.elements();
		 String s = "";
		 int i = 0;
		 int x_temp=0;
		 
		 while (enu.hasMoreElements()) {
		 QnStringElement e = (QnStringElement) enu.nextElement();
		 graphics.setFont(e.GetFont());
		
		 s = e.GetString();
		
		
		 // Alignment inside the block's width: MIDDLE centres the line and END right-aligns it, so
		 // a 40-pixel line in a 60-pixel block starts at x+10 or x+20.
		 if (e.GetAlign() == MIDDLE) {
		
			 x_temp = x+ ((total_width - e.GetStringWidth()) / 2);
			
		 } else if (e.GetAlign() == END) {
			 x_temp = x+(total_width - e.GetStringWidth());
		
		 } else if (e.GetAlign() == BEGIN)
		 x_temp = x;
			 
			 
		 i++;

		 // The first baseline is the anchor y; each later line moves down by its own height before
		 // drawing, matching GetTotalHeight.
		 if (i!=1) //si no es la primera cadena
			 y+=e.GetStringHeight();
				 
		
		 graphics.setColor(e.GetColor());
		 graphics.drawString(s, x_temp, y);

		 }
		 
		// The anchor is moved to the stored coordinate and drawn over the text, only while
		// enabled.
		if (m_enabled){
			p1.SetCoor(m_coorx,m_coory);		
			p1.PaintShape(graphics);
		}
		
		 

	}

	/**
	 * Changes the point size of every line, keeping each line's family and style.
	 */
	public void SetTextSize(int size) {

		Enumeration enu = m_VecString.elements();
		while (enu.hasMoreElements()) {
			QnStringElement e = (QnStringElement) enu.nextElement();
			e.SetSize(size);
		}

	}

	/**
	 * Fires clic only for a click inside the box.
	 */
	public void MouseClic(double corx, double cory, int dx, int dy) {
		if (!IsPointInside(dx, dy)) {
			return;
		}

		PlotGraph.SetVariable("_X_", corx);
		PlotGraph.SetVariable("_Y_", cory);
		ExecuteEvent("clic", "clic");
	}
	/**
	 * Moves the shape and anchor together, publishes the new position as _X_/_Y_ and fires the
	 * coor event. An unchanged position returns early, so a script that sets the same values again
	 * does not re-run its own event.
	 */
	public void SetCoor(double cor_x, double cor_y) { //in any time
		
		if (m_coorx==cor_x && m_coory== cor_y){
			return;
		}
		
		m_coorx=cor_x;
		m_coory=cor_y;
		
		p1.SetCoor(m_coorx, m_coory);
		
		PlotGraph.SetVariable("_X_", m_coorx);
		PlotGraph.SetVariable("_Y_", m_coory);
		
		ExecuteEvent(EVENT_CHANGE_COOR, EVENT_CHANGE_COOR);
		
		
		
	}
	/**
	 * Removes all lines; event scripts, colours, box kind and position stay.
	 */
	public void Cls() { //in any time
		m_VecString.removeAllElements();
	}

	/**
	 * Width of the widest line, which sets the box width, the x alignment shift and the room for
	 * per-line alignment.
	 */
	private int GetMaxWidth() {
		Enumeration enu = m_VecString.elements();
		int max_width = 0;
		while (enu.hasMoreElements()) {
			QnStringElement e = (QnStringElement) enu.nextElement();

			if (max_width < e.GetStringWidth())
				max_width = e.GetStringWidth();

		}

		return max_width;
	}

	/**
	 * Measures with the toolkit's metrics; a null font falls back to the default bold size-12
	 * SansSerif.
	 */
	public static int GetStringWidth(Font afont, String s) {
		if (afont == null)
			afont = new Font(def_font, Font.BOLD, def_size);

		return Toolkit.getDefaultToolkit().getFontMetrics(afont).stringWidth(s);
	}

	public int GetCountLines() {//in any time
		return m_VecString.size();
	}

	/**
	 * Sum of all line heights, matching how PaintShape steps the baselines.
	 */
	private int GetTotalHeight() {
		Enumeration enu = m_VecString.elements();
		int height = 0;
		while (enu.hasMoreElements()) {
			QnStringElement e = (QnStringElement) enu.nextElement();
			height += e.GetStringHeight();
		}

		return height;
	}

	

	public static int GetFontHeight(Font font) {
		FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
		return metrics.getHeight();
	}
	/**
	 * Entry point for mouse input; returns true only when the anchor was dragged and the shape
	 * followed it, so callers know to repaint. The anchor handles the event first, so its new
	 * position is known before the shape moves to it.
	 */
	public boolean ProcessMouseEvent(int aType, double m_cor_x,
			double m_cor_y, int dx, int dy) {

		if (!m_visible) //in Visible mode
			return false;
		
		if (!m_enabled) //in Enabled mode
			return false;
		
		
		boolean bRepintar=false;
		
		p1.ProcessMouseEvent(aType, m_cor_x, m_cor_y, dx, dy);
		
		// dragging the anchor point moves the shape
		if (aType==2) {
			if (p1.Is_LogicalPoint_In(m_cor_x, m_cor_y)){

				SetCoor(p1.GetX(), p1.GetY());
				bRepintar=true;
			}
		}	

		

		// Event type codes routed here: 6 press, 7 release, 2 drag, 3 click, 8 double click, 4
		// enter, 5 exit, and 1 for movement, which runs both hover checks.
		if (aType == 6) {
			MousePressed(m_cor_x, m_cor_y, dx, dy);
		}

		else if (aType == 7) {
			MouseReLeased(m_cor_x, m_cor_y, dx, dy);
		}

		else if (aType == 2) {
			MouseDragged(m_cor_x, m_cor_y, dx, dy);
		}

		else if (aType == 3) {
			MouseClic(m_cor_x, m_cor_y, dx, dy);
		}

		else if (aType == 8) {
			MouseDoubleClic(m_cor_x, m_cor_y, dx, dy);
		}

		else if (aType == 1) {
			// The entry check runs before the exit check; at most one of them acts per move,
			// because each requires the opposite latch state.
			MouseOEnter(m_cor_x, m_cor_y, dx, dy);
			MouseOExit(m_cor_x, m_cor_y, dx, dy);
		}

		else if (aType == 4) {
			MouseEnter(m_cor_x, m_cor_y, dx, dy);
		}

		else if (aType == 5) {
			MouseExit(m_cor_x, m_cor_y, dx, dy);
		}

		return bRepintar;
	}

	/**
	 * In edit mode the line is the creation line: its first word names the shape and the anchor,
	 * and the next two stk tokens are evaluated as x and y. Any text from
	 * GetTheRestOfTheString(line, 3) becomes the lines. Otherwise the line is 'name operation
	 * arguments'; false means too few words or an argument error in setcmd, addcmd, clscmd, exec
	 * or rcolor, and true means the line was handled, errors included.
	 */
	public boolean ParseCommand(StringTokenizer stk, String line, boolean editmode) {

		if (editmode) {//create mode new
			
	
			if (line.indexOf(' ')==-1){
				m_name=PlotGraph.RMacros(line);
			}else{
				m_name = PlotGraph.RMacros(line.substring(0, line.indexOf(' ')));
			}
			p1.m_name=m_name;
			// Two coordinate tokens are required; errors return true because the line was
			// consumed.
			if (stk.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ " command error, not enough parameters for the coordinates");
				return true;
			}

			// Each coordinate is an expression; LookForErrorJep reports whether Eval failed, and
			// on failure the shape is left unmoved.
			double x = PlotGraph.Eval(stk.nextToken());
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			double y = PlotGraph.Eval(stk.nextToken());
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			
		
			SetCoor(x, y); 
	
			if (!stk.hasMoreTokens()) {
				return true;// shape empty
							// chain
			}
	
			line = PlotGraph.GetTheRestOfTheString(line, 3);
	
			AddString(line);
			return true;

		} // end create mode

		// Uses its own space tokenizer over the full line, so the caller's stk is used only by the
		// p1 operation.
		StringTokenizer stk_t = new StringTokenizer(line, " ");

		if (stk_t.countTokens() < 2) {
			return false;
		}

		String m_GraphvarName = PlotGraph.RMacros(stk_t.nextToken()); // existence check is made out-command
		String strOP = PlotGraph.RMacros(stk_t.nextToken()); // it tells the operation what will be done

		if (strOP.equalsIgnoreCase("add")) // instruction add
		{ // "Add"

			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			// Text after the operation word, keeping the separating space: for 't add Hello',
			// indexOf(' add') is 1, plus 3 plus 1 gives 5, so ' Hello' is added.
			line = line.substring(line.indexOf(" " + strOP) + strOP.length() + 1, line
					.length());
			AddString(line);
			return true;
		} // end for add command

		if (strOP.equalsIgnoreCase("color")) // instruction color
		{ // color

			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			// Line selector: '*' for all lines, otherwise an expression giving a 1-based line
			// number. The remaining tokens are joined with spaces as the colour text, with black
			// passed to GetTheColor as the fallback.
			String rline = stk_t.nextToken();
			String strcmd = "";

			while (stk_t.hasMoreTokens()) {
				strcmd += stk_t.nextToken() + " ";
			}

			if (rline.equals("*")) {
				SetTextColor(PlotGraph.GetTheColor(strcmd, Color.black));
				return true;
			}

			int num_line = (int) PlotGraph.Eval(rline);
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			Color c = PlotGraph.GetTheColor(strcmd, Color.black);

			QnStringElement st = GetLine(num_line);

			if (st == null) {
				return true;
			}

			st.SetColor(c);
			return true;
		}

		else if (strOP.equalsIgnoreCase("size")) //Character size
		{

			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rline = stk_t.nextToken();
			// The size is evaluated before the selector, so a bad size expression stops the
			// command even for '*'.
			int new_size = (int) PlotGraph.Eval(stk_t.nextToken());

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			if (rline.equals("*")) {
				SetTextSize(new_size);
				return true;
			}

			int num_line = (int) PlotGraph.Eval(rline);

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			QnStringElement st = GetLine(num_line);
			if (st == null) {
				return true;
			}

			st.SetSize(new_size);
		}

		else if (strOP.equalsIgnoreCase("style")) //in character style
		{

			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rline = stk_t.nextToken();
			// Only one style token is read; its codes are interpreted by QnStringElement.SetStyle.
			String new_style = stk_t.nextToken();

			if (rline.equals("*")) {
				SetTextStyle(new_style);
				return true;
			}

			int num_line = (int) PlotGraph.Eval(rline);

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			QnStringElement st = GetLine(num_line);

			if (st == null) {
				return true;
			}

			st.SetStyle(new_style);
		}

		else if (strOP.equalsIgnoreCase("count")) // instruction count
		{ // count

			// With no variable name the count is shown as a notice; otherwise it is stored as a
			// numeric variable.
			String strParameters = "";
			if (stk_t.hasMoreTokens()) {
				strParameters = stk_t.nextToken();
			}

			int n_t = GetCountLines();

			if (strParameters.length() == 0) {
				PlotGraph.SetNotice(m_GraphvarName+ ": lines = "+ n_t);
			} else {
				PlotGraph.SetVariable(strParameters, n_t);
			}

		}

		else if (strOP.equalsIgnoreCase("get")) // instruction get
		{ // get

			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			// '*' returns the whole text with a newline after each line; a missing variable name
			// prints the result instead of storing it.
			String rline = stk_t.nextToken();
			String strVariable = "";
			if (stk_t.hasMoreTokens()) {
				strVariable = stk_t.nextToken();
			}

			String output = "";

			if (rline.equals("*")) {
				output = this.toString();
			} else {
				int num_line = (int) PlotGraph.Eval(rline);
				if (PlotGraph.LookForErrorJep()) {
					return true;
				}

				QnStringElement st = GetLine(num_line);
				if (st == null) {
					return true;
				}

				output = st.GetString();
			}

			if (strVariable.length() == 0) {
				PlotGraph.StrOutln(m_GraphvarName + ": line "+rline+"="+ output);
			} else {
				PlotGraph.AddStrVar(strVariable, output);
			}

		}

		else if (strOP.equalsIgnoreCase("getfont")) //get more characters
		{

			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rline = stk_t.nextToken();

			String strParameters = "";
			if (stk_t.hasMoreTokens()) {
				strParameters = stk_t.nextToken();
			}

			int num_line = (int) PlotGraph.Eval(rline);

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			QnStringElement st = GetLine(num_line);
			if (st == null) {
				return true;
			}

			// Reports the family of one line only; there is no '*' form here.
			String output = st.GetFont().getName();

			if (strParameters.length() == 0) {
				PlotGraph.SetNotice("Font name of Line " + num_line + "=" + output);
			} else {
				PlotGraph.AddStrVar(strParameters, output);
			}

		}

		else if (strOP.equalsIgnoreCase("string")) // instruction string
		{ // string

			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rline = stk_t.nextToken();

			line = PlotGraph.GetTheRestOfTheString(line, 3);

			int num_line = (int) PlotGraph.Eval(rline);

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			QnStringElement st = GetLine(num_line);
			if (st == null) {
				return true;
			}

			st.SetString(line);

		}

		else if (strOP.equalsIgnoreCase("font")) // instruction setfont
		{ // font
			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rline = stk_t.nextToken();

			String strname = "";
			while (stk_t.hasMoreTokens()) {
				strname += stk_t.nextToken() + " ";
			}

			// All remaining tokens are joined, so a family name containing spaces arrives intact.
			strname = PlotGraph.RMacros(strname.trim());

			if (rline.equals("*")) {
				SetTextFont(strname);
				return true;
			}

			int num_line = (int) PlotGraph.Eval(rline);
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			QnStringElement st = GetLine(num_line);

			if (st == null) {
				return true;
			}

			st.SetFont(strname);
			return true;
		}

		else if (strOP.equalsIgnoreCase("delete")) // instruction delete
		{ // delete
			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rline = stk_t.nextToken();

			if (rline.equals("*")) {
				Cls();
				return true;
			}

			int num_line = (int) PlotGraph.Eval(rline);

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}
			
			
			// Delete checks the range itself and reports a bad number.
			Delete(num_line);

		}

		else if (strOP.equalsIgnoreCase("insert")) {

			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rline = stk_t.nextToken();

			line = line.substring(line.indexOf(" " + strOP) + strOP.length() + 1, line
					.length()); 
			// Strips the selector and one following space: 't insert 2 Hi there' becomes ' 2 Hi
			// there' after the first cut, then indexOf('2') is 1, plus 1 plus 1 gives 3, leaving
			// 'Hi there'.
			line = line.substring(line.indexOf(rline) + rline.length()+1,line.length());

			int num_line = (int) PlotGraph.Eval(rline);

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}
			
			InsertString(line, num_line);

			return true;

		} // End of command insert

		else if (strOP.equalsIgnoreCase("update")) {

			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rline = stk_t.nextToken();

			line = line.substring(line.indexOf(" " + strOP) + strOP.length() + 1, line
					.length()); 
			// Same two cuts as insert; the remaining text replaces the line whole, newlines
			// included.
			line = line.substring(line.indexOf(rline) + rline.length()+1,line.length());

			int num_line = (int) PlotGraph.Eval(rline);

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			UpdateString(line, num_line);

			return true;

		} // End of command update

		else if (strOP.equalsIgnoreCase("align")) { // instruction align

			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rline = stk_t.nextToken();
			String align = stk_t.nextToken();

			// 'right'/'r' and 'center'/'c' are recognised in any case; anything else, including
			// 'left', gives LEFT.
			int aAlign = def_align;

			if (align.equalsIgnoreCase("right")
					|| align.equalsIgnoreCase("r")) {
				aAlign = RIGHT;
			} else if (align.equalsIgnoreCase("center")
					|| align.equalsIgnoreCase("c")) {
				aAlign = CENTER;
			} else {
				aAlign = LEFT;
			}

			if (rline.equals("*")) {
				SetTextAlign(aAlign);
				return true;
			}

			int num_line = (int) PlotGraph.Eval(rline);

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			QnStringElement st = GetLine(num_line);
			if (st == null) {
				return true;
			}

			st.SetAlign(aAlign);
		}

		else if (strOP.equalsIgnoreCase("getall")) { // get all lines

			
			String strPrm = "";
			
			if (stk_t.hasMoreTokens()) { // optional variable name
				strPrm = stk_t.nextToken();
			}

			String str = toString();
			
			// The variable name goes through ValIntNumInString; an empty result prints the text
			// instead of storing it.
			String aux=PlotGraph.ValIntNumInString(strPrm);
			
			
			if (aux.length()==0){
				PlotGraph.StrOutln(str);
			}else{
				PlotGraph.AddStrVar(aux, str);
			}

		} // end for get all

		else if (strOP.equalsIgnoreCase("cls")) { // instruction Cls

			
			Cls();

		} // end for clear

		else if (strOP.equalsIgnoreCase("bcolor")) { //Background color

			// bcolor
			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String strcmd = "";

			while (stk_t.hasMoreTokens()) {
				strcmd += stk_t.nextToken() + " ";
			}

			Color c = PlotGraph.GetTheColor(strcmd, Color.black);
			this.SetColor(c);
			return true;
		} 
		

		else if (strOP.equalsIgnoreCase("cgradient")) { //color gradient
			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String strcmd = "";

			while (stk_t.hasMoreTokens()) {
				strcmd += stk_t.nextToken() + " ";
			}

			Color c = PlotGraph.GetTheColor(strcmd, Color.black);
			this.SetColor2(c);
			return true;
		} 
		else if (strOP.equalsIgnoreCase("xmiddle")) {
			// MIDDLE, BEGIN and END equal CENTER, LEFT and RIGHT, which is what IsPointInside and
			// PaintShape test: xmiddle centres the block on the anchor, and xend puts its right
			// edge there.
			SetCoorAlignX(MIDDLE);
		}else if (strOP.equalsIgnoreCase("xbegin")) {
			SetCoorAlignX(BEGIN);
			
		}else if (strOP.equalsIgnoreCase("xend")) {
			SetCoorAlignX(END);
		}
		else if (strOP.equalsIgnoreCase("ymiddle")) {
			// For y, yend (2) lifts the block by its full height and ymiddle (3) by half.
			SetCoorAlignY(MIDDLE);
		}else if (strOP.equalsIgnoreCase("ybegin")) {
			SetCoorAlignY(BEGIN);
			
		}else if (strOP.equalsIgnoreCase("yend")) {
			SetCoorAlignY(END);
		
		}
		
		
		else if (strOP.equalsIgnoreCase("btype")) { // setbackgroundtype

			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			String rected = stk_t.nextToken(); // rectangel

			// Every branch below overwrites this starting value.
			int atype = def_type; // rectangel

			if (rected.equalsIgnoreCase("none")) {
				atype = NONE;
			} else if (rected.equalsIgnoreCase("rec")) {
				atype = RECTANGEL;
			} else if (rected.equalsIgnoreCase("frec")) {
				atype = FILLRECTANGEL;
			} else if (rected.equalsIgnoreCase("rrec")) {
				atype = ROUNDREC;
			} else if (rected.equalsIgnoreCase("frrec")) {
				atype = FILLROUNDREC;
			} else if (rected.equalsIgnoreCase("rec3dd")) {
				atype = REC3DDOWM;
			} else if (rected.equalsIgnoreCase("rec3du")) {
				atype = REC3DUP;
			} else if (rected.equalsIgnoreCase("frec3du")) {
				atype = FIILREC3DUP;
			} else if (rected.equalsIgnoreCase("frec3dd")) {
				atype = FIILREC3DDOWN;
			} else if (rected.equalsIgnoreCase("rgradient")) {
				atype = FIILLRGRADIENT;
			}else if (rected.equalsIgnoreCase("lgradient")) {
				atype = FIILLLGRADIENT;
			} 
			else {
				// Unknown keywords select the filled raised 3D box.
				atype = FIILREC3DUP;
			}

			
			this.SetTypeBackBox(atype);

		} // end for bsettype
		
		else if (strOP.equalsIgnoreCase("setcmd")) { //command list executor

			// setcmd replaces an event's script; it needs the event and at least one word of
			// script, and returns false on argument errors.
			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						": command error, not enough parameters on shape operation:"+ strOP);
				return false;
			}

			

			String strEvento = PlotGraph.RMacros(stk_t.nextToken());
			if (!IsValidEvent(strEvento)) {

				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						": event does not exit:"+ strEvento);

				return false;
			}



			line = PlotGraph.GetTheRestOfTheString(line, 3);

			SetCommand(strEvento, line);

		} else if (strOP.equalsIgnoreCase("addcmd")) { // append to the command list of an event

			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						": command error, not enough parameters on shape operation:"+ strOP);
				return false;
			}

			

			String strEvento = PlotGraph.RMacros(stk_t.nextToken());
			if (!IsValidEvent(strEvento)) {

				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						": event does not exit:"+ strEvento);

				return false;
			}



			line = PlotGraph.GetTheRestOfTheString(line, 3);

			this.AddCommand(strEvento, line);

		} // end for addcmd
		
		else if (strOP.equalsIgnoreCase("clscmd")) { // remove the commands of an event

			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						": command error, not enough parameters on shape operation:"+ strOP);
				return false;
			}

			String strEvento = PlotGraph.RMacros(stk_t.nextToken());

			// '*' drops every event script at once, without the existence check that ClsCommand
			// applies to a single event.
			if (strEvento.equals("*")) { // delete all events
				
				m_hcmd_events.clear();
				return true;
			}   // end check for events *

			// revisar si el evento existe

			if (!IsValidEvent(strEvento)) {

				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						": event does not exit:"+ strEvento);
				return false;
			}

			
			this.ClsCommand(strEvento);

		} // end for cls command of commands

		else if (strOP.equalsIgnoreCase("exec")) { //Execute Command

			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						": command error, not enough parameters on shape operation:"+ strOP);
				return false;
			}

			String strEvento = PlotGraph.RMacros(stk_t.nextToken());

			if (!this.IsValidEvent(strEvento)) {

				PlotGraph.SetError(toString()+": event does not exit:" + strEvento);

				return false;
			}

			// Runs a registered script on demand without setting _X_/_Y_, so they keep their last
			// values.
			ExecuteEvent(strEvento, strEvento);

		} // end of command execute
		else if (strOP.equalsIgnoreCase(EVENT_CHANGE_COOR)) { // set coordinates

			if (stk_t.countTokens() < 2) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters for operation: "
						+ strOP);
				return true;
			}

			// Both coordinates are expressions; the move happens only if both evaluate, and
			// SetCoor then fires the coor event.
			double x = PlotGraph.Eval(stk_t.nextToken());

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			double y = PlotGraph.Eval(stk_t.nextToken());

			if (PlotGraph.LookForErrorJep()) {
				return true;
			}


			SetCoor (x, y);
		} // end of command coor

		else if (strOP.equalsIgnoreCase("inverton")) {
			this.SetPaintInvert(true);
		} else if (strOP.equalsIgnoreCase("invertoff")) {
			this.SetPaintInvert(false);
		}
		
		else if (strOP.equalsIgnoreCase("enabled")) {
			m_enabled = true;
		}else if (strOP.equalsIgnoreCase("disabled")) {
			m_enabled = false;
		}
		else if (strOP.equalsIgnoreCase("p1")) {	
			// Hands the anchor the text from the first space onward and the tokenizer, already
			// past name and operation, then moves the shape to wherever the anchor ends up.
			String sub=line.substring(line.indexOf(' '), line.length());		
			p1.ParseCommand(stk_t,sub,false);

			
			SetCoor(p1.GetX(),p1.GetY());
		}
		else if (strOP.equalsIgnoreCase("rcolor")) {// inverted color
			if (stk_t.countTokens() < 1) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" command error, not enough parameters on shape operation:"	+ strOP);
				return false;
			}

			// The colour is taken from the text after the operation word, with
			// PlotGraph.GetTheColor() as the fallback.
			this.SetInvertedColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line, strOP), PlotGraph.GetTheColor())); 
		}
		else if (strOP.equalsIgnoreCase("shadowon")) { 
			this.SetShadowVisible(true);

		}
		else if (strOP.equalsIgnoreCase("shadowoff")) { 
			this.SetShadowVisible(false);

		}else if (strOP.equalsIgnoreCase("stype")) {
			// Without a variable name the type is shown as a notice; otherwise it is stored as a
			// string variable.
			if (!stk_t.hasMoreTokens()) {
				PlotGraph.SetNotice(m_name + " is a "+ GetSType());
			}else{
				PlotGraph.AddStrVar(stk_t.nextToken(), GetSType());
			}
			
		}else if (strOP.equalsIgnoreCase("on")) {
			this.SetVisible(true);
			
		}else if (strOP.equalsIgnoreCase("off")) {
			this.SetVisible(false);
			
		}
		
		else {

			// Unknown operations are reported but still count as handled.
			PlotGraph.SetError(GetSType()+'.'+ m_name+ 
					" command error, command not found: "+ strOP);

			return true;
		}

		
		return true;
	}
	
    /**
     * 1-based removal; later lines move up by one.
     */
    private void Delete(int line_num){
    	line_num--;

		
		if (!(line_num >= 0 && line_num < m_VecString.size())) {
			PlotGraph.SetError(GetSType()+'.'+m_name +" error, index out range:" + (line_num + 1));
			return;
		}
		
		m_VecString.removeElementAt(line_num);
    	
    }

	/**
	 * One text line with its own font, colour and alignment; it is non-static, so its error
	 * message can use the enclosing shape's name and type. Width and height come from the default
	 * toolkit's font metrics, not from the Graphics being painted.
	 */
	private class QnStringElement {
		private String m_string = "";
		private Color m_color = Color.black;
		private Font m_thefont; // size and bold
		private int m_aligned = LEFT;

		/**
		 * Font objects are immutable, so size, style and family changes each build a new Font that
		 * keeps the other two attributes.
		 */
		public void SetSize(int size) {
			m_thefont = new Font(m_thefont.getName(),m_thefont.getStyle(), size);
		}

		public Font GetFont() {
			return m_thefont;
		}

		QnStringElement(String s, Color c, Font f, int nalign) {
			m_string = s;
			m_color = c;
			m_thefont = f;
			m_aligned = nalign;
		}

		public void SetAlign(int nalign) {
			m_aligned = nalign;
		}

		public void SetColor(Color c) {
			m_color = c;
		}

		/**
		 * Expands macros on each update; the constructor stores text as given because its callers
		 * expand it first.
		 */
		public void SetString(String s) { 
			m_string = PlotGraph.RMacros(s);
		}

		public Color GetColor() {
			return m_color;
		}

		public int GetStringWidth() {
			return Toolkit.getDefaultToolkit().getFontMetrics(m_thefont)
					.stringWidth(m_string);
		}

		/**
		 * Codes are case-insensitive: b bold, i italic, bi or ib both; pi/ip give italic and pb/bp
		 * give bold, since Font.PLAIN is 0. Any other code gives plain.
		 */
		public void SetStyle(String str_style) {

			int astyle = Font.PLAIN;

			if (str_style.equalsIgnoreCase("b")) {
				astyle = Font.BOLD;
			} else if (str_style.equalsIgnoreCase("i")) {
				astyle = Font.ITALIC;
			} else if (str_style.equalsIgnoreCase("bi")
					|| str_style.equalsIgnoreCase("ib")) {
				astyle = Font.BOLD + Font.ITALIC;
			} else if (str_style.equalsIgnoreCase("pi")
					|| str_style.equalsIgnoreCase("ip")) {
				astyle = Font.PLAIN + Font.ITALIC;
			} else if (str_style.equalsIgnoreCase("pb")
					|| str_style.equalsIgnoreCase("bp")) {
				astyle = Font.PLAIN + Font.BOLD;
			}

			m_thefont = new Font(m_thefont.getName(), astyle, m_thefont
					.getSize());
		}

		/**
		 * Full line height from FontMetrics.getHeight, which adds ascent, descent and leading.
		 */
		public int GetStringHeight() {
			return Toolkit.getDefaultToolkit().getFontMetrics(m_thefont)
					.getHeight();
		}

		public int GetAlign() {
			return m_aligned;
		}

		/**
		 * Failures while building the font are reported with the shape's type and name rather than
		 * thrown.
		 */
		public void SetFont(String afont) {
			try {
				m_thefont = new Font(afont, m_thefont.getStyle(), m_thefont
						.getSize());
			} catch (Exception ob) {
				PlotGraph.SetError(GetSType()+'.'+ m_name+ 
						" error, Font not valid:"+ afont);
			}
		}

		public String GetString() {
			return m_string;
		}

	}

	/**
	 * Replaces any existing script, unlike AddCommand; '#' becomes a newline so one script line
	 * can carry several commands. Blank scripts are ignored and leave any existing script in
	 * place.
	 */
	public void SetCommand(String event, String cmd) {
		if (cmd.trim().length() == 0)
			return; //create need not add NULL commands
		cmd = cmd.replace('#', '\n');

		if (m_hcmd_events.containsKey(event)) {
			m_hcmd_events.remove(event);
		}

		m_hcmd_events.put(event, cmd);

	}

	/**
	 * Controls the offset shadow drawn under the filled and gradient box kinds; outline kinds
	 * never draw one.
	 */
	public void SetShadowVisible(boolean visible) {
		m_recshadow = visible; //in any time
		
	}

}
