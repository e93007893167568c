/*
 * Draws a scriptable picture inside a logical rectangle on the plot plane and runs user scripts
 * when the mouse or the script language acts on it. The rectangle's top-left corner is (m_imax1,
 * m_imay1), and it reaches down to m_imay1 - m_imah. The picture comes from a file, a snapshot of
 * a named component, or the graphic plane itself, and it is painted scaled to device pixels with
 * two handle points at its corners. ParseCommand reads the script text: setup mode builds the
 * shape, and other calls dispatch by keyword. Mouse input goes through ProcessMouseEvent, where
 * dragging a handle moves or resizes the shape; otherwise the event is hit-tested and the matching
 * stored script runs after _X_ and _Y_ are set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_Image implements ShapableGraph {
	
	/**
	 * Maps an event name to its script text, with commands separated by newlines. SetCommand and
	 * AddCommand fill it and ExecuteEvent reads it.
	 */
	private Hashtable m_hcmd_events = new Hashtable();
	private Color m_color_inverted = Color.white;
	private boolean m_invert = false;
	private static final String m_path_img = "images/";
	private static final String m_defaul_name_img = "hormi";
	/**
	 * The logical rectangle as top-left x, top-left y, width and height; it covers x1..x1+w
	 * horizontally and y1-h..y1 vertically.
	 */
	private double m_imax1 = -1, m_imay1 = 1, m_imaw = 1, m_imah = 1;
	/**
	 * When true, PaintShape passes m_color as the background colour to drawImage, so transparent
	 * pixels show that colour.
	 */
	private boolean m_fill = false;
	private Color m_color = Color.yellow;
	protected Image img;
	private boolean m_pressed = false;
	private String m_name = "", m_file = "";
	private boolean m_visible = true, m_enabled = true;
	/**
	 * Remembers whether the previous move event was inside the shape, so MouseMove fires enter and
	 * exit only when that changes.
	 */
	private boolean m_mouse_in = false;
	/**
	 * Event fired by SetCoor when the corner moves; EVENT_CHANGE_WH is fired by SetWH when the
	 * size changes.
	 */
	private static String EVENT_CHANGE_POINT = "point";
	private static String EVENT_CHANGE_WH = "wh";
	/**
	 * Handle at the top-left corner, which moves the whole shape when dragged; p2 is the
	 * bottom-right handle, which resizes it.
	 */
	private Shape_Point p1 = new Shape_Point(0, 0, 4);
	private Shape_Point p2 = new Shape_Point(0, 0, 4);

	/**
	 * Creates an offscreen image the size of the component and has the component paint itself into
	 * it. If createImage gives null, img stays null and PaintShape draws nothing.
	 */
	public void SetImage(Component comp) {
		img = comp.createImage(comp.getSize().width, comp.getSize().height);
		if (img == null)
			return;
		Graphics g = img.getGraphics();
		comp.update(g);
	}

	/**
	 * Turns the name into a path under images/ with a .gif suffix and keeps that path in m_file,
	 * which the gfile operation reports.
	 */
	public void SetImage(String name) {
		m_file = PlotGraph.GetFormattedPath(name, m_path_img, ".gif");
		img = QnCustomWindow.GetImageFromFile(m_file);
	}

	/**
	 * Accepts only positive values, so zero or a negative value leaves that dimension unchanged.
	 * Unlike SetWH it neither moves p2 nor fires the wh event; the handles are realigned at the
	 * next paint.
	 */
	public void SetSize(double w, double h) {
		if (w > 0)
			m_imaw = w;
		if (h > 0)
			m_imah = h;
	}

	/**
	 * These are the event names accepted by the setcmd, addcmd, clscmd and exec operations.
	 */
	public boolean IsValidEvent(String event) {
		if (event.equals("clic") || event.equals("2clic") || event.equals("exit")
				|| event.equals("enter") || event.equals("released")
				|| event.equals("move") || event.equals("drag")
				|| event.equals(EVENT_CHANGE_POINT) || event.equals(EVENT_CHANGE_WH)
				|| event.equals("pressed")) {
			return true;
		}
		return false;
	}

	/**
	 * Blank text is ignored, and '#' becomes a line break so one line can hold several commands.
	 * Text for an existing key is appended: "a#b" followed by "c" is stored as "a\nb\nc".
	 */
	public void AddCommand(String key, String command) {
		if (command.trim().length() == 0)
			return;
		command = command.replace('#', '\n');
		if (m_hcmd_events.containsKey(key)) {
			command = (String) m_hcmd_events.remove(key) + "\n" + command;
		}
		m_hcmd_events.put(key, command);
	}

	public void ClsCommand(String key) {
		// The key is macro-expanded before the lookup, and removing an absent key is reported as
		// an error.
		key = PlotGraph.RMacros(key);
		if (m_hcmd_events.containsKey(key)) {
			m_hcmd_events.remove(key);
		} else {

			PlotGraph.SetError(this.toString() + ": command error, Event does not exist:" + key);
		}
	}

	public void SetPaintInvert(boolean flag) {
		m_invert = flag;
	}

	public String GetName() {
		return m_name;
	}

	public boolean Is_LogicalPoint_In(double x, double y) {
		int dx = PlotGraph.GetDx(x);
		int dy = PlotGraph.GetDy(y);
		return Is_DevicePoint_In(dx, dy);
	}

	public boolean Is_DevicePoint_In(int dx, int dy) {
		// The test runs in device space: the four corners are converted and tested as a polygon,
		// so the result holds whichever way the device y axis points.
		Polygon p = new Polygon();
		int dx1 = PlotGraph.GetDx(m_imax1);
		int dy1 = PlotGraph.GetDy(m_imay1);
		int dx2 = PlotGraph.GetDx(m_imax1 + m_imaw);
		int dy2 = PlotGraph.GetDy(m_imay1 - m_imah);
		p.addPoint(dx1, dy1);
		p.addPoint(dx2, dy1);
		p.addPoint(dx2, dy2);
		p.addPoint(dx1, dy2);
		if (p.contains(dx, dy))
			return true;
		return false;
	}

	public double GetW() {
		return m_imaw;
	}

	public boolean imageUpdate(java.awt.Image img, int infoflags,
			int x, int y,
			int width, int height) {
		return true;
	}

	/**
	 * key selects the script and eventname only labels it in messages given to
	 * PlotGraph.ExecuteCommand. If no script is stored for the key, nothing runs.
	 */
	public void ExecuteEvent(String key, String eventname) {
		if (m_hcmd_events.size() == 0)
			return;
		if (!m_hcmd_events.containsKey(key))
			return;
		String cmds = ((String) m_hcmd_events.get(key));
		PlotGraph.ExecuteCommand(cmds, this.toString() + ":" + eventname + " event");
	}

	public void SetInvertedColor(Color c) {
		m_color_inverted = c;
	}

	public void SetColor(Color c) {
		m_color = c;
	}

	public Color GetInvertedColor() {
		return m_color_inverted;
	}

	public void SetVisible(boolean flag) {
		m_visible = flag;
	}

	/**
	 * Each mouse handler returns false when the point is outside, so the event counts as
	 * unhandled. Otherwise it puts the logical coordinates in _X_ and _Y_ for the script to read.
	 */
	public boolean MouseDoubleClic(double x, double y, int dx, int dy) {
		if (!Is_DevicePoint_In(dx, dy))
			return false;
		PlotGraph.SetVariable("_X_", x);
		PlotGraph.SetVariable("_Y_", y);
		ExecuteEvent("2clic", "2clic");
		return true;
	}

	/**
	 * Negative values are made positive, so SetWH(-2, 3) gives w=2, h=3. An unchanged size returns
	 * early, so repeated drags without motion do not refire wh. Otherwise p2 moves to the new
	 * corner and _W_ and _H_ are published before the event runs.
	 */
	public void SetWH(double w, double h) {
		if (m_imaw == Math.abs(w) && m_imah == Math.abs(h))
			return;
		m_imaw = Math.abs(w);
		m_imah = Math.abs(h);
		p2.SetCoor(m_imax1 + m_imaw, m_imay1 - m_imah);
		PlotGraph.SetVariable("_W_", m_imaw);
		PlotGraph.SetVariable("_H_", m_imah);
		ExecuteEvent(EVENT_CHANGE_WH, EVENT_CHANGE_WH);

	}

	public boolean MousePressed(double x, double y, int dx, int dy) {
		if (!Is_DevicePoint_In(dx, dy))
			return false;
		m_pressed = true;
		PlotGraph.SetVariable("_X_", x);
		PlotGraph.SetVariable("_Y_", y);
		ExecuteEvent("pressed", "pressed");
		return true;
	}

	public boolean MouseReLeased(double x, double y, int dx, int dy) {
		if (!Is_DevicePoint_In(dx, dy))
			return false;
		m_pressed = false;
		PlotGraph.SetVariable("_X_", x);
		PlotGraph.SetVariable("_Y_", y);
		ExecuteEvent("released", "released");
		return true;
	}

	public boolean MouseDragged(double x, double y, int dx, int dy) {
		if (!Is_DevicePoint_In(dx, dy))
			return false;
		PlotGraph.SetVariable("_X_", x);
		PlotGraph.SetVariable("_Y_", y);
		ExecuteEvent("drag", "drag");
		return true;
	}

	
	/**
	 * The chained constructor loads the default image first; the handles are then enlarged and
	 * styled, and their coordinate labels are hidden.
	 */
	Shape_Image() {
		this(m_defaul_name_img);
		p1.SetRadio(6);
		p2.SetRadio(6);
		p1.SetColor(Color.white);
		p1.SetColor_out(Color.black);
		p1.m_coor_visible = false;
		p2.m_coor_visible = false;
	}

	Shape_Image(String name) {
		this(name, name);
	}

	/**
	 * Only the file is used here; m_name is assigned only during ParseCommand setup.
	 */
	Shape_Image(String name, String file) {
		SetImage(file);
	}

	Shape_Image(String name, String file, double x1, double y1) {
		this(name, file);
		p2.SetRadio(6);
		// Since the defaults are (-1, 1), passing exactly those values makes SetCoor return early,
		// so no point event fires.
		SetCoor(x1, y1);
	}

	Shape_Image(String name, double x1, double y1) {
		this(name, name, x1, y1);
	}

	Shape_Image(String name, String file, double x1, double y1, Color color) {
		this(name, file, x1, y1);
		// A null colour keeps filling off.
		if (color == null)
			m_fill = false;
	}

	/**
	 * Paints nothing while hidden or when no image is loaded. Position and size are converted to
	 * device pixels, and m_fill chooses the drawImage call that has a background colour.
	 */
	public void PaintShape(Graphics g) {
		if (!m_visible)
			return;
		if (img == null)
			return;

		int dx = PlotGraph.GetDx(m_imax1);
		int dy = PlotGraph.GetDy(m_imay1);
		int wd = PlotGraph.DeviceDistanceX(m_imaw);
		int hd = PlotGraph.DeviceDistanceY(m_imah);
		if (!m_fill) {
			g.drawImage(img, dx, dy, wd, hd, PlotGraph.GetGraphicPlane());
		} else {
			g.drawImage(img, dx, dy, wd, hd, m_color, PlotGraph.GetGraphicPlane());
		}

		if (m_enabled) {
			// The handles are put back on the corners at every paint, so they follow size changes
			// made by SetSize, which does not move them.
			p1.SetCoor(m_imax1, m_imay1);
			p2.SetCoor(m_imax1 + m_imaw, m_imay1 - m_imah);
			p1.PaintShape(g);
			p2.PaintShape(g);
		}
		return;
	}

	public boolean GetPaintInvert() {
		return m_invert;
	}

	public String GetSType() {
		// The runtime class name is used as the shape type in error messages and by the stype
		// operation.
		return this.getClass().getName();
	}

	Shape_Image(String name, double x1, double y1, Color color) {
		this(name, name, x1, y1, color);
	}

	Shape_Image(String name, double x1, double y1, double w, double h, Color color) {
		this(name, name, x1, y1, w, h, color);
	}

	Shape_Image(String name, String file, double x1, double y1, double w, double h, Color color) {
		this(name, file, x1, y1, w, h);
		if (color == null)
			m_fill = false;

	}

	Shape_Image(String name, double x1, double y1, double w, double h) {
		this(name, name, x1, y1, w, h);
	}

	Shape_Image(String name, String file, double x1, double y1, double w, double h) {
		this(name, file, x1, y1);
		// The corner is set first so that SetWH places p2 relative to it.
		SetWH(w, h);
	}

	Shape_Image(Component comp, double x1, double y1) {
		SetCoor(x1, y1);
		// The component's pixel size is converted to logical units so the snapshot keeps its
		// on-screen size at this scale.
		SetWH(PlotGraph.LogicalDistanceX(comp.getSize().width), PlotGraph.LogicalDistanceY(comp.getSize().height));
		SetImage(comp);
	}

	public boolean MouseClic(double x, double y, int dx, int dy) {
		if (!Is_DevicePoint_In(dx, dy))
			return false;
		PlotGraph.SetVariable("_X_", x);
		PlotGraph.SetVariable("_Y_", y);
		ExecuteEvent("clic", "clic");
		return true;
	}

	/**
	 * Returns early when the corner is unchanged. Otherwise both handles move, _X_ and _Y_ are
	 * overwritten with the new corner, and the point event fires.
	 */
	public void SetCoor(double x, double y) {
		if (m_imax1 == x && m_imay1 == y)
			return;
		m_imax1 = x;
		m_imay1 = y;
		p1.SetCoor(x, y);
		p2.SetCoor(x + m_imaw, y - m_imah);
		PlotGraph.SetVariable("_X_", m_imax1);
		PlotGraph.SetVariable("_Y_", m_imay1);
		ExecuteEvent(EVENT_CHANGE_POINT, EVENT_CHANGE_POINT);

	}

	public void SetFill(boolean flag) {
		m_fill = flag;
	}

	public double GetH() {
		return m_imah;
	}

	// event types: 1 move, 2 drag, 3 click, 6 press, 7 release, 8 double click
	public boolean ProcessMouseEvent(int type, double x, double y, int dx, int dy) {
		// A hidden or disabled shape handles no mouse input, including handle drags.
		if (!m_visible || !m_enabled)
			return false;
		boolean change = false;
		// p2 is checked before p1, so where the handles overlap on a tiny shape a drag resizes
		// instead of moving.
		p2.ProcessMouseEvent(type, x, y, dx, dy);
		if (type == 2 && p2.Is_LogicalPoint_In(x, y)) {
			// Keeps p2 at or right of and at or below the corner. With the corner at (0,5),
			// dragging p2 to (-1,7) clamps it to (0,5), which gives zero size.
			if (p2.GetX() - m_imax1 <= 0)
				p2.SetCoor(m_imax1, p2.GetY());
			if (p2.GetY() - m_imay1 >= 0)
				p2.SetCoor(p2.GetX(), m_imay1);
			// The y difference is negative or zero, and SetWH takes its absolute value. With the
			// corner at (0,5) and p2 at (3,2), the call is SetWH(3,-3), giving w=3, h=3.
			SetWH(p2.GetX() - m_imax1, p2.GetY() - m_imay1);
			return true;
		}
		p1.ProcessMouseEvent(type, x, y, dx, dy);
		if (type == 2 && p1.Is_LogicalPoint_In(x, y)) {
			// Moving the corner through SetCoor also moves p2, so the size is kept.
			SetCoor(p1.GetX(), p1.GetY());
			return true;
		}
		// Otherwise the event type picks a handler, and that handler hit-tests the point. Unknown
		// types return false.
		if (type == 6)
			change = MousePressed(x, y, dx, dy);
		else if (type == 7)
			change = MouseReLeased(x, y, dx, dy);
		else if (type == 2)
			change = MouseDragged(x, y, dx, dy);
		else if (type == 3)
			change = MouseClic(x, y, dx, dy);
		else if (type == 8)
			change = MouseDoubleClic(x, y, dx, dy);
		else if (type == 1)
			change = MouseMove(x, y, dx, dy);
		return change;
	}

	/**
	 * Setup mode builds the shape from "name image x y [w [h [color]]]". Every other call runs one
	 * keyword operation. Each expression is evaluated, and any evaluation error stops the parse
	 * with false.
	 */
	public boolean ParseCommand(StringTokenizer tokens, String s, boolean setup) {
		// The shape's name is the first word of s, or all of s when it has no space, and both
		// handles share it.
		if (setup) {
			if (s.indexOf(' ') > 0)
				m_name = PlotGraph.RMacros(s.substring(0, s.indexOf(' ')));
			else
				m_name = PlotGraph.RMacros(s);
			p1.m_name = m_name;
			p2.m_name = m_name;
			// The image, x and y are required; w and h default to 1.
			if (tokens.countTokens() < 3) {
				PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters setting shape :" + GetSType());
				return false;
			}
			String image = tokens.nextToken();
			double x = PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep())
				return false;
			double y = PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep())
				return false;
			double w = 1;
			double h = 1;
			if (tokens.hasMoreTokens()) {
				w = PlotGraph.Eval(tokens.nextToken());
				if (PlotGraph.LookForErrorJep())
					return false;
			}
			if (tokens.hasMoreTokens()) {
				h = PlotGraph.Eval(tokens.nextToken());
				if (PlotGraph.LookForErrorJep())
					return false;
			}
			Color c = m_color;
			if (tokens.hasMoreTokens()) {
				// The color is read from the rest of s after the sixth word, so color specs
				// containing spaces survive tokenization.
				c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s, 6), Color.white);
				SetColor(c);
			}
			// SetSize is used here, so a width or height of 0 or below keeps the earlier value.
			SetCoor(x, y);
			SetSize(w, h);
			// "*" takes a snapshot of the graphic plane, a known component name takes a snapshot
			// of that component, and anything else is loaded as a file.
			if (image.equals("*")) {
				SetImage(PlotGraph.GetGraphicPlane());
			} else if (QnCustomWindow.IsComponent(image)) {
				Component cmp = QnCustomWindow.GetComponent(image);
				// If the named component can't be found, the parse still succeeds and the shape
				// keeps its previous image.
				if (cmp == null)
					return true;
				SetImage(cmp);
			} else
				SetImage(image);
			return true;
		}
		// Outside setup, the first token names the operation, and the remaining tokens are its
		// arguments.
		if (tokens.countTokens() < 1) {
			PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters setting shape :" + GetSType());
			return false;
		}
		String ope = PlotGraph.RMacros(tokens.nextToken());
		if (ope.equalsIgnoreCase("coor")) {
			if (tokens.countTokens() < 2) {
				PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape arrow peration:" + ope);
				return false;
			}
			double x = PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep())
				return false;
			double y = PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep())
				return false;
			SetCoor(x, y);
		} else if (ope.equalsIgnoreCase("setcmd")) {
			if (tokens.countTokens() < 2) {
				PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + ope);
				return false;
			}
			String event = PlotGraph.RMacros(tokens.nextToken());
			if (!IsValidEvent(event)) {
				PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + event);
				return false;
			}
			// The script is the text after the third word of s, so it may contain spaces. setcmd
			// replaces any stored script for the event, while addcmd appends to it.
			SetCommand(event, PlotGraph.GetTheRestOfTheString(s, 3));
		} else if (ope.equalsIgnoreCase("addcmd")) {
			if (tokens.countTokens() < 2) {
				PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + ope);
				return false;
			}
			String event = PlotGraph.RMacros(tokens.nextToken());
			if (!IsValidEvent(event)) {
				PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + event);
				return false;
			}
			AddCommand(event, PlotGraph.GetTheRestOfTheString(s, 3));
		} else if (ope.equalsIgnoreCase("clscmd")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + ope);
				return false;
			}
			String event = PlotGraph.RMacros(tokens.nextToken());
			if (!IsValidEvent(event)) {
				PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + event);
				return false;
			}
			ClsCommand(event);
		} else if (ope.equalsIgnoreCase("exec")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + ope);
				return false;
			}
			String event = PlotGraph.RMacros(tokens.nextToken());
			if (!IsValidEvent(event)) {
				PlotGraph.SetError(this.toString() + ": event does not exit:" + event);
				return false;
			}
			ExecuteEvent(event, event);
		} else if (ope.equalsIgnoreCase("size")) {
			if (tokens.countTokens() < 2) {
				PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape arrow peration:" + ope);
				return false;
			}
			// Absolute values are taken, but a zero still leaves that dimension unchanged because
			// SetSize rejects it.
			double w = Math.abs(PlotGraph.Eval(tokens.nextToken()));
			if (PlotGraph.LookForErrorJep())
				return false;
			double h = Math.abs(PlotGraph.Eval(tokens.nextToken()));
			if (PlotGraph.LookForErrorJep())
				return false;
			SetSize(w, h);
		} else if (ope.equalsIgnoreCase("inverton"))
			SetPaintInvert(true);
		else if (ope.equalsIgnoreCase("invertoff"))
			SetPaintInvert(false);
		else if (ope.equalsIgnoreCase("stype")) {
			if (!tokens.hasMoreTokens()) {
				PlotGraph.SetNotice(m_name + " is a " + GetSType());
			} else {
				PlotGraph.AddStrVar(tokens.nextToken(), GetSType());
			}

		} else if (ope.equalsIgnoreCase("on"))
			SetVisible(true);
		else if (ope.equalsIgnoreCase("off"))
			SetVisible(false);
		else if (ope.equalsIgnoreCase("enabled"))
			m_enabled = true;
		else if (ope.equalsIgnoreCase("disabled"))
			m_enabled = false;
		else if (ope.equalsIgnoreCase("fillon"))
			SetFill(true);
		else if (ope.equalsIgnoreCase("senabled")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape arrow peration:" + ope);
				return false;
			}
			// The value is truncated toward zero, so 0.7 becomes 0 and disables the shape, while
			// -2 becomes 2 and enables it.
			int i = (int) Math.abs(PlotGraph.Eval(tokens.nextToken()));
			if (PlotGraph.LookForErrorJep())
				return false;
			if (i == 0) {
				m_enabled = false;
			} else
				m_enabled = true;
		} else if (ope.equalsIgnoreCase("genabled")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape arrow peration:" + ope);
				return false;
			}
			// Stores 1 in the named variable when the shape is enabled and 0 when it is not.
			PlotGraph.SetVariable(tokens.nextToken(), m_enabled ? 1 : 0);
		} else if (ope.equalsIgnoreCase("filloff"))
			SetFill(false);
		else if (ope.equalsIgnoreCase("p1")) {
			// The operation word is dropped from s and the rest goes to the handle's own parser.
			// The shape then moves to wherever the handle ends up.
			s = s.substring(s.indexOf(' '), s.length());
			p1.ParseCommand(tokens, s, false);
			SetCoor(p1.GetX(), p1.GetY());
		} else if (ope.equalsIgnoreCase("p2")) {
			s = s.substring(s.indexOf(' '), s.length());
			p2.ParseCommand(tokens, s, false);
			// The new size is the handle's offset from the corner, made positive by SetWH.
			SetWH(p2.GetX() - m_imax1, p2.GetY() - m_imay1);
		} else if (ope.equalsIgnoreCase("color")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape arrow peration:" + ope);
				return false;
			}
			// The colour text follows the operation word, and PlotGraph.GetTheColor() is the
			// fallback when it can't be parsed.
			Color c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s, ope), PlotGraph.GetTheColor());
			SetColor(c);
		} else if (ope.equalsIgnoreCase("rcolor")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + ope);
				return false;
			}
			Color c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s, ope), PlotGraph.GetTheColor());
			SetInvertedColor(c);
		} else if (ope.equalsIgnoreCase("image")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + ope);
				return false;
			}
			String name = PlotGraph.RMacros(tokens.nextToken());
			if (name.equals("*")) {
				SetImage(PlotGraph.GetGraphicPlane());
			} else if (QnCustomWindow.IsComponent(name)) {
				Component cmp = QnCustomWindow.GetComponent(name);
				if (cmp == null)
					return true;
				SetImage(cmp);
			} else
				SetImage(name);
		} else if (ope.equalsIgnoreCase("gcolor")) {
			if (!tokens.hasMoreTokens()) {
				// Without a variable name the packed RGB value is shown as a notice; otherwise it
				// is stored in that variable.
				PlotGraph.SetNotice(GetSType() + "." + m_name + ": color->" + PlotGraph.GetLabelNumFormat(m_color.getRGB()));
			} else {
				String varx = tokens.nextToken();
				PlotGraph.SetVariable(varx, m_color.getRGB());
			}
		} else if (ope.equalsIgnoreCase("gfile")) {
			if (!tokens.hasMoreTokens()) {
				PlotGraph.SetNotice(GetSType() + "." + m_name + ": file->" + m_file);
			} else {
				String varx = tokens.nextToken();
				PlotGraph.AddStrVar(varx, m_file);
			}
		} else if (ope.equalsIgnoreCase("grcolor")) {
			if (!tokens.hasMoreTokens()) {
				PlotGraph.SetNotice(GetSType() + "." + m_name + ": rcolor->" + PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
			} else {
				String varx = tokens.nextToken();
				PlotGraph.SetVariable(varx, m_color_inverted.getRGB());
			}
		} else {
			PlotGraph.SetError(GetSType() + "." + m_name + " command error, shape ooption does not exist:" + ope);
			return false;
		}
		return true;
	}

	/**
	 * Blank text is ignored, '#' becomes a line break, and any existing script for the key is
	 * replaced.
	 */
	public void SetCommand(String key, String command) {
		if (command.trim().length() == 0)
			return;
		command = command.replace('#', '\n');
		if (m_hcmd_events.containsKey(key)) {
			m_hcmd_events.remove(key);
		}
		m_hcmd_events.put(key, command);
	}

	/**
	 * An outside-to-inside move fires enter and then move, each later inside move fires only move,
	 * and leaving fires exit once. It returns true even for a move that is outside and was not
	 * inside before.
	 */
	public boolean MouseMove(double x, double y, int dx, int dy) {
		if (Is_DevicePoint_In(dx, dy)) {
			if (!m_mouse_in) {
				m_mouse_in = true;
				PlotGraph.SetVariable("_X_", x);
				PlotGraph.SetVariable("_Y_", y);
				ExecuteEvent("enter", "enter");
			}
			PlotGraph.SetVariable("_X_", x);
			PlotGraph.SetVariable("_Y_", y);
			ExecuteEvent("move", "move");
		} else if (m_mouse_in) {
			m_mouse_in = false;
			PlotGraph.SetVariable("_X_", x);
			PlotGraph.SetVariable("_Y_", y);
			ExecuteEvent("exit", "exit");
		}
		return true;
	}
}
