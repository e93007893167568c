/*
 * Draws a tangent line to a function and answers script commands that show or hide it, set or read
 * its color, and move its point of tangency. Instances cannot be built from an instance line,
 * since SetUpInstance always fails, so they come only from the package-private constructors.
 * ParseCommand acts on the inherited drawable state, then redraws the canvas when a rect and
 * canvas are attached. The xtcoor command goes through SetTangentPoint, which needs the function
 * stored in m_f.
 */
package unnamed;

import edu.hws.jcm.data.Constant;
import edu.hws.jcm.data.Function;
import edu.hws.jcm.data.Value;
import edu.hws.jcm.data.ValueMath;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.draw.TangentLine;
import edu.hws.jcm.functions.ExpressionFunction;

import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_TangentLine extends TangentLine implements QueenLoadable {
	protected String m_name = "";
	private int m_type = 0;
	/**
	 * The function used by SetTangentPoint; only the two-argument constructor sets it.
	 */
	protected Function m_f;

	/**
	 * PaintElements : no painting for this
	 */
	public void PaintElements(Graphics g) {
	}

	// ************** Parse position ********************
	public boolean SetUpInstance(String s) {
		PlotGraph
				.SetError("Error when creating: The only way to create a JCM_TangentLine object is through the JCM_Graph");
		return false;
	}
	
	/**
	 * Rebuilds all four values around a new Variable, so the line stops following the xvar given
	 * to the constructor. The point is (x, f(x)), and the second pair is 1 and f'(x), whose ratio
	 * is the slope. For example, f = x^2 at x = 3 gives the point (3, 9) with 1 and 6.
	 */
	public void SetTangentPoint(double x){
		Variable x_t = new Variable("x", x);
		this.setX1(x_t);
		this.setY1(new ValueMath(m_f,x_t));
		this.setX2(new Constant(1));
		this.setY2(new ValueMath(m_f.derivative(1),x_t));
	}
	
	public String toString() {
		return GetSType() + ":" + m_name;
	}

	JCM_TangentLine(Value xvar, Function f) {
		super(xvar, f);
		m_f = f;
	}
	
	/**
	 * Builds a placeholder on a constant function without setting m_f, so m_f must be set before
	 * SetTangentPoint is used on such an instance.
	 */
	JCM_TangentLine() {
		super(new Variable("x", 0), new ExpressionFunction("NONE", "1"));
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
		// The first token is the object's own name and is skipped; operations are matched without
		// regard to case.
		PlotGraph.RMacros(st.nextToken());
		operation = st.nextToken();

		if (operation.equalsIgnoreCase("on")) {
			setVisible(true);
		} else if (operation.equalsIgnoreCase("off")) {
			setVisible(false);
		} else if (operation.equalsIgnoreCase("getcolor")) {
			if (st.hasMoreTokens()) {
				String temp = st.nextToken();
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
			this.setColor(PlotGraph
					.GetTheColor(temp, PlotGraph.GetTheColor()));
		} else if (operation.equalsIgnoreCase("xtcoor")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			// The token is evaluated as an expression, and the result becomes the new point of
			// tangency.
			SetTangentPoint(PlotGraph.Eval(st.nextToken()));
		} else if (operation.equalsIgnoreCase("getvisible")) {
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
			// Error branches return before this point, so only operations that were applied
			// trigger a redraw.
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
		if (!name_of_type.equals("*") && !m_name.equals(name_of_type))
			return false;
		else
			return true;
	}

}
