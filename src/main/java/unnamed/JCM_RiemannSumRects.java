/*
 * Draws and sums Riemann rectangles of a function from script commands, with an optional x
 * interval of its own. SetUpInstance reads a name, a function and an interval count. ParseCommand
 * then sets or reads color, function, limits, interval count and method, writes results into
 * script variables, and redraws the canvas. When limits are set, draw and the value objects
 * briefly swap the inherited coords for a LimitsRect that reports those limits as its x range, and
 * restore the real rect afterwards. getLimits falls back to the rect's own range.
 */
package unnamed;

import edu.hws.jcm.data.Function;
import edu.hws.jcm.data.Value;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.draw.CoordinateRect;
import edu.hws.jcm.draw.RiemannSumRects;

import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * Riemann sum rectangles for a function over an interval, controlled by
 * commands.
 */

public class JCM_RiemannSumRects extends RiemannSumRects implements
		QueenLoadable {
	private String m_name = "";
	private int m_type = 0;
	// JCM's RiemannSumRects spans the x range of its coordinate rect and keeps no limits, so the
	// limits are kept here and shown to it, while it draws or sums, by a rect with those x limits.
	private double[] m_limits;

	/**
	 * Reports the stored limits as its x range but passes pixel conversion to the wrapped rect, so
	 * drawing still lands on the canvas's pixels. It reads the enclosing m_limits on each call, so
	 * it must only be installed while m_limits is non-null.
	 */
	private class LimitsRect extends CoordinateRect {
		CoordinateRect m_rect;

		LimitsRect(CoordinateRect rect) {
			m_rect = rect;
		}

		public double getXmin() {
			return m_limits[0];
		}

		public double getXmax() {
			return m_limits[1];
		}

		public int xToPixel(double x) {
			return m_rect.xToPixel(x);
		}

		public int yToPixel(double y) {
			return m_rect.yToPixel(y);
		}
	}

	/**
	 * Builds a new array instead of writing into the old one, so an array that getLimits returned
	 * earlier keeps the old values.
	 */
	public void setLimits(double x0, double x1) {
		m_limits = new double[] { x0, x1 };
		compute();
	}

	// Without limits of its own the sums span the coordinate rect.
	public double[] getLimits() {
		// With limits set, the stored array itself is returned. Otherwise the result is a fresh
		// copy of the rect's x range, or {0, 0} when there is no rect; for example, a rect from -5
		// to 5 gives {-5, 5}.
		if (m_limits == null)
			return (coords == null) ? new double[2] : new double[] { coords.getXmin(), coords.getXmax() };
		return m_limits;
	}

	public void draw(Graphics g, boolean coordsChanged) {
		// The canvas rect is saved before the swap and put back after super.draw, so only this one
		// draw sees the limits and every other user of coords still gets the real rect.
		CoordinateRect rect = coords;
		if (m_limits != null && rect != null)
			coords = new LimitsRect(rect);
		super.draw(g, coordsChanged);
		coords = rect;
	}

	public Value getValueObject(int which) {
		// The base value object is fetched once, but the wrapper checks m_limits on every getVal,
		// so a value taken before a limits command still follows the later limits.
		final Value sum = super.getValueObject(which);
		return new Value() {
			public double getVal() {
				// With limits the sums need no coordinate rect of a canvas.
				CoordinateRect rect = coords;
				if (m_limits != null)
					coords = new LimitsRect(rect);
				double val = sum.getVal();
				coords = rect;
				return val;
			}
		};
	}

	/**
	 * PaintElements : no painting for this
	 */
	public void PaintElements(Graphics g) {
	}

	// ************** Parse position ********************
	public boolean SetUpInstance(String s) {
		// Expects at least three tokens: the object name, a function (a registered object name or
		// an expression) and an interval count (a registered Value or an expression).
		StringTokenizer st = new StringTokenizer(s);
		int number_of_tokens = st.countTokens();
		// Get Essential Parameters:
		if (number_of_tokens < 3) {
			PlotGraph.SetError(GetTypeName()
					+ ":not enough parameters for initialization ");
			return false;
		}

		m_name = PlotGraph.RMacros(st.nextToken());
		JCM_Function a_function =  GetFunction(st.nextToken());
		if(a_function == null){
			return false;
			}
		// Value Object
		Value val = GetValueObject(st.nextToken());
		if (val == null)
			return false;

		// Function and count are applied only after both were resolved, so a bad count leaves the
		// function unset as well.
		setFunction(a_function);
		setIntervalCount(val);

		// GetFunction ignores the result of the new function's own SetUpInstance, so any error
		// that setup reported reaches the caller only through this check.
		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Text naming a registered object must name a Function and is cast to JCM_Function. Any other
	 * text is taken as an expression and set up as a new JCM_Function named fx; for example, x^2
	 * becomes the instance line fx x^2.
	 */
	public JCM_Function GetFunction(String in) {
		in = PlotGraph.RMacros(in);
		JCM_Function a_function = null;
		if(PlotGraph.m_external_objects.containsKey(in)){
			Object vect = PlotGraph.m_external_objects.get(in);
			if (!(vect instanceof Function)) {
				PlotGraph.SetError(GetTypeName()
						+ ":Invalid Funtion or expression:" + in);
				return null;
			}
			a_function = (JCM_Function) vect;
		} else {
			a_function  = new JCM_Function();
			a_function.SetUpInstance("fx " + in);
		}
		return a_function;
	}

	public String toString() {
		return GetSType() + ":" + m_name;
	}

	JCM_RiemannSumRects() {
	}

	/**
	 * Set Error description
	 * 
	 * @param s
	 *            String error message
	 */
	void SetError(String s) {
		PlotGraph.SetError(GetSType() + "." + m_name + ":  Error. " + s);
	}

	// *****************************************************
	/**
	 * @return String name of the Java class
	 */

	public String GetSType() {
		return getClass().getName();
	}

	/**
	 * @return String name of the Java class drawType
	 */
	public String GetTypeName() {
		return getClass().getName();
	}

	/**
	 * @return Object this Object
	 */
	public Object GetInstance(String s) {
		return this;
	}

	/**
	 * @param s
	 *            String name of an object of Value
	 * @return Value Object if found or null if not found
	 */
	private Value GetValueObject(String s) {
		// Text that names no registered object is evaluated once and frozen into a new
		// JCM_Variable, so 10 gives a fixed count of 10. A registered Value is used live, so later
		// changes to it change the count.
		String name = PlotGraph.RMacros(s);
		if (!PlotGraph.m_external_objects.containsKey(name)) {
			double val = PlotGraph.Eval(name);
			if (PlotGraph.LookForErrorJep()) {
				SetError("the Value Object does not exist:" + name);
				return null;
			}
			Variable ret = new JCM_Variable();
			ret.setVal(val);
			return ret;
		}
		Object vect = PlotGraph.m_external_objects.get(name);
		if (!(vect instanceof Value)) {
			SetError("The Object is not a Value Object:" + name);
			return null;
		}
		return (Value) vect;
	}

	/**
	 * 
	 * @param type
	 *            int
	 */
	public void SetTypeNumber(int type) {
		m_type = type;
	}

	/**
	 * @param group_name
	 *            String
	 * @param command_name
	 *            String
	 * @return boolean ok
	 */
	public boolean AddReference(String group_name, String command_name) {
		return PlotGraph.MakeObjectReference(command_name, this);
	}

	/**
	 * @return String description of this object
	 */
	public String GetList() {
		return toString();
	}

	/**
	 * @return int Type number
	 */
	public int GetTypeNumber() {
		return m_type;
	}

	public void DeleteInstance(String name) {
	}

	/*******************************************************/
	void SetNotice(String m) {
		PlotGraph.SetNotice(GetSType() + "." + m_name + ":" + m);
	}

	// ***************  EVENTS ***********************************************/

	public void MouseEvent(int evt, double mouse_x, double mouse_y, int where,
			int mods) {
	}

	/**
	 * ParseCommand
	 * 
	 * @param s
	 *            String command
	 * @return boolean ok
	 */
	public boolean ParseCommand(String s) {
		String operation;
		StringTokenizer st = new StringTokenizer(s, " ");
		// The first token is the object's own name and is skipped; the second selects the
		// operation, matched without regard to case.
		PlotGraph.RMacros(st.nextToken());
		operation = st.nextToken();

		if (operation.equalsIgnoreCase("on")) {
			setVisible(true);
		} else if (operation.equalsIgnoreCase("off")) {
			setVisible(false);
		} else if (operation.equalsIgnoreCase("gcolor")) {
			if (st.hasMoreTokens()) {
				String temp = st.nextToken();
				// The color goes out as its hashCode int: into the named variable if one is given,
				// otherwise as a notice.
				PlotGraph.SetVariable(temp, this.getColor().hashCode());
			} else {
				SetNotice("color ->" + this.getColor().hashCode());
			}
		} else if (operation.equalsIgnoreCase("color")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			String temp = PlotGraph.GetTheRestOfTheString(s, 2);
			this.setColor(PlotGraph.GetTheColor(temp, PlotGraph.GetTheColor()));
		} else if (operation.equalsIgnoreCase("gocolor")) {
			if (st.hasMoreTokens()) {
				String temp = st.nextToken();
				PlotGraph.SetVariable(temp, this.getOutlineColor().hashCode());
			} else {
				SetNotice("color ->" + this.getOutlineColor().hashCode());
			}
		} else if (operation.equalsIgnoreCase("ocolor")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			String temp = PlotGraph.GetTheRestOfTheString(s, 2);
			this.setOutlineColor(PlotGraph.GetTheColor(temp, PlotGraph
					.GetTheColor()));
		} else if (operation.equalsIgnoreCase("def")
				|| operation.equalsIgnoreCase("fun")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			
			JCM_Function a_function = GetFunction(st.nextToken());
			if(a_function == null){
				return true;
				}
			this.setFunction(a_function);
		} else if (operation.equalsIgnoreCase("gdef")
				|| operation.equalsIgnoreCase("gfun")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			String s_f = ((JCM_Function) this.getFuction()).getDefinitionString()
					.toString();
			PlotGraph.AddStrVar(st.nextToken(), s_f);			
		} else if (operation.equalsIgnoreCase("limits")) {
			if (st.countTokens() < 2) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			// Each bound is checked right after its evaluation, so a bad second expression leaves
			// the old limits in place.
			double x0 = PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}
			double x1 = PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}
			setLimits(x0, x1);
		} else if (operation.equalsIgnoreCase("glimits")) {
			if (st.countTokens() < 2) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			// With no limits set, this writes the coordinate rect's range, or zeros when there is
			// no rect.
			double limits[] = getLimits();
			PlotGraph.SetVariable(st.nextToken(), limits[0]);
			PlotGraph.SetVariable(st.nextToken(), limits[1]);
		} else if (operation.equalsIgnoreCase("gintervals")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			PlotGraph.SetVariable(st.nextToken(), getIntervalCount().getVal());
		} else if (operation.equalsIgnoreCase("value")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			// The current method code picks which sum to read, and the overridden getValueObject
			// applies any limits, so the value covers the same interval that is drawn.
			PlotGraph.SetVariable(st.nextToken(), 
					getValueObject(getMethod()).getVal());
		} else if (operation.equalsIgnoreCase("intervals")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			// get value
			Value val =  GetValueObject(st.nextToken());
			if(val == null){
				return false;
			}
			setIntervalCount(val);
		} else if (operation.equalsIgnoreCase("method")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			// Names are matched without case against the base class constants. An unknown name
			// reports an error and keeps the current method.
			String method = PlotGraph.RMacros(st.nextToken());
			int method_code = 0;
			if (method.equalsIgnoreCase("LEFTENDPOINT")) {
				method_code = LEFTENDPOINT;
			} else if (method.equalsIgnoreCase("RIGHTENDPOINT")) {
				method_code = RIGHTENDPOINT;
			} else if (method.equalsIgnoreCase("MIDPOINT")) {
				method_code = MIDPOINT;
			} else if (method.equalsIgnoreCase("CIRCUMSCRIBED")) {
				method_code = CIRCUMSCRIBED;
			} else if (method.equalsIgnoreCase("TRAPEZOID")) {
				method_code = TRAPEZOID;
			} else {
				SetError("invalid method for integration:" + method);
				return true;
			}
			setMethod(method_code);
		} else if (operation.equalsIgnoreCase("gmethod")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			int method_code = getMethod();
			String method_name = "";
			// A code outside the five constants leaves method_name as the empty string, and that
			// is what the string variable receives.
			switch(method_code){
			case LEFTENDPOINT:
				method_name = "LEFTENDPOINT";
				break;
			case RIGHTENDPOINT:
				method_name = "RIGHTENDPOINT";
				break;
			case MIDPOINT:
				method_name = "MIDPOINT";
				break;	
			case CIRCUMSCRIBED:
				method_name = "CIRCUMSCRIBED";
				break;	
			case TRAPEZOID:
				method_name = "TRAPEZOID";
				break;	
			default:
				break;
			}
			PlotGraph.AddStrVar(st.nextToken(), method_name);
		} else if (operation.equalsIgnoreCase("gvisible")) {
			if (st.hasMoreTokens()) {
				String temp = st.nextToken();
				PlotGraph.SetVariable(temp, this.getVisible() ? 1 : 0);
			} else {
				SetNotice("Visible ->" + (this.getVisible() ? "on" : "off"));
			}
		} else {
			SetError("operation does not exist:" + operation);
			return true;
		}

		// redraw the canvas
		if (coords != null) {
			// Only operations that did not return early reach this redraw, and it needs both a
			// coordinate rect and a canvas.
			if (canvas != null)
				canvas.doRedraw(coords);
		}

		return true;
	}

	// *****************************************************

	/**
	 * IsOfThisType : return true or false depending on the type of the object.
	 * 
	 * @param name_of_type
	 *            String
	 * @return boolean
	 */
	public boolean IsOfThisType(String name_of_type) {
		// The pattern * matches any object; any other pattern must equal the name exactly.
		if (!name_of_type.equals("*") && !m_name.equals(name_of_type))
			return false;
		else
			return true;
	}

}
