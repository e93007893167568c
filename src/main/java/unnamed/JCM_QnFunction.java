package unnamed;

import edu.hws.jcm.data.Cases;
import edu.hws.jcm.data.StackOfDouble;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.functions.ExpressionFunction;

import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * Wraps a loaded QnFunction as a JCM ExpressionFunction so it can be called from JCM expressions
 * and from script commands. Each argument is passed as text to the loaded function and the result
 * is read back from a script variable.
 */
public class JCM_QnFunction extends ExpressionFunction implements QueenLoadable {
	protected String m_name = "";
	private int m_type = 0;
	// variable that receives the result of the function execution
	private String m_var = "_V_A_R_";
	private QnFunction m_function; // the function
	private Variable m_param[] = {};

	/*
	 * PaintElements : no painting for this
	 */
	public void PaintElements(Graphics g) {
	}

	// ***************** Parse position ********************
	public boolean SetUpInstance(String s) {
		// Expects "name library function"; any tokens after the third are ignored.
		StringTokenizer st = new StringTokenizer(s);
		int number_of_tokens = st.countTokens();

		// Get Essential Parameters: name, library and function
		if (number_of_tokens < 3) {
			PlotGraph.SetError(GetTypeName()
					+ ":not enough parameters for initialization ");
			return false;
		}

		m_name = PlotGraph.RMacros(st.nextToken());
		setName(m_name);

		// The function is always reloaded here, even if its library is already loaded.
		LoadFunction(st.nextToken(), st.nextToken(), true);

		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * @param key
	 *            String with the library path
	 * @param function_name
	 *            String with the function to be loaded
	 * @param from_file
	 *            read the library from a file, or from the string variable named key when false
	 */
	public void LoadFunction(String key, String function_name,
			boolean from_file) {
		String name_of_library = PlotGraph.RMacros(key);

		function_name = PlotGraph.RMacros(function_name);

		// load if necessary
		QnFunction.LoaderLibrary(name_of_library, function_name, from_file);

		if (PlotGraph.HasTopError()) {
			return;
		}

		// get function
		if (!QnFunction.IsFunction(function_name)) {
			SetError(" function " + function_name + " missing");
			return;
		}

		// The function is removed from the shared table after it is taken, so each instance keeps
		// its own copy and a second lookup by the same name fails until the library is loaded
		// again.
		m_function = QnFunction.GetFunction(function_name);
		QnFunction.DeleteFunction(function_name);
		PlotGraph.ClsOut();
		// create the variables
		m_param = new Variable[m_function.m_num_parameters];
		for(int i = 0 ; i < m_function.m_num_parameters;i++){
			Variable v = new Variable("x" + i, 0);
			m_param[i] = v;
		}
	}

	public String toString() {
		return GetSType() + ":" + m_name + "->" + m_function.GetName();
	}

	/**
	 * Until LoadFunction succeeds, m_function is null, and toString, eval and getVal would fail on
	 * it.
	 */
	JCM_QnFunction() {
		super("", "0");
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
	 * Pops the arguments from the stack and pushes the function value.
	 */
	public void apply(StackOfDouble stack, Cases cases) {
		// Arguments are popped in reverse, because the last one pushed is on top. For f(a,b), b is
		// popped first into vals[1].
		double vals[] = new double[getArity()];
		for (int i = getArity() - 1; i >= 0; i--) {
			vals[i] = stack.pop();
		}
		stack.push(getVal(vals));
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

	public void setName(String name) {
		// The argument is ignored and m_name is always used, so m_name must be set before this is
		// called.
		super.setName(m_name);
	}

	public String getName() {
		return m_name;
	}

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
		PlotGraph.RMacros(st.nextToken());
		operation = st.nextToken();

		// *******************************************************************

		if (operation.equalsIgnoreCase("sdef")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters on shape operation:"
						+ operation);
				return true;
			}
			String file_name = st.nextToken();
			String f_name = st.nextToken();
			LoadFunction(file_name, f_name, true);
			// *******************************************************************
		} else if (operation.equalsIgnoreCase("reload")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters on shape operation:"
						+ operation);
				return true;
			}
			String file_name = st.nextToken();
			String f_name = st.nextToken();
			LoadFunction(file_name, f_name, false);
			// *******************************************************************
		} else if (operation.equalsIgnoreCase("eval")) {
			if (st.countTokens() < 1) {
				SetError("Not enough parameter for " + operation
						+ " operation:" + operation);
				return true;
			}
			// check number of values
			if (this.getArity() > st.countTokens()) {
				SetError("Parameter number do not match, the function ("
						+ m_function.GetName() + ") has " + getArity() + " parameters");
				return true;
			}
			double vals[] = new double[m_function.m_num_parameters];
		
			String message = "(";
			for (int i = 0; i < this.getArity(); i++) {
				double v = PlotGraph.Eval(st.nextToken());
				message += PlotGraph.GetLabelNumFormat(v) + ",";
				// The check comes after the value is already appended to the message, but the
				// method returns before that message is used.
				if (PlotGraph.LookForErrorJep()) {
					return true;
				}
				vals[i] = v;
			}
				
			double c = this.getVal(vals);

			// With a target variable the result is stored silently; otherwise a notice such as
			// "->f(1,2)= 3" is shown.
			if (st.hasMoreTokens()) {
				PlotGraph.SetVariable(st.nextToken(), c);
				return true;
			} else {
				message = message.substring(0, message.length() - 1) + ")";
				SetNotice("->" + m_function.GetName() + message + "= " + PlotGraph.GetLabelNumFormat(c));
			}
			// *******************************************************************
		} else {
			SetError("operation does not exist:" + operation);
		}

		return true;
	}

	void SetNotice(String message) {
		PlotGraph.SetNotice(GetSType() + "." + m_name + ":" + message);
	}

	// The arity is the number of parameters of the loaded function.
	public int getArity() {
		return m_param.length;
	}

	/**
	 * getVal
	 * 
	 * @param x
	 *            double[] the arguments of the function
	 * @return double
	 */
	public double getVal(double x[]) {
		// Builds the comma-joined argument text. For example, {1.0, 2.5} gives "1.0,2.5", and an
		// empty array gives "".
		String vals = "";
		if (x.length != 0) {
			for (int i = 0; i < x.length; i++) {
				vals += "" + x[i] + ",";
			}
			vals = vals.substring(0, vals.length() - 1);
		}
		m_function.Execute(m_var, vals);
		if (PlotGraph.HasTopError()) {
			// Any failure returns 0, which cannot be told apart from a real zero result.
			return 0;
		}
		double output = PlotGraph.Eval(m_var);
		if (PlotGraph.LookForErrorJep()) {
			return 0;
		}
		return output;
	}

	public void SetParameters(StringTokenizer st) {
		if (st.countTokens() < m_function.m_num_parameters) {
			SetError("Parameters Number error: the funcion takes "
							+ m_function.m_num_parameters);
			return;
		}
		// set the variables
		m_param = new Variable[m_function.m_num_parameters];
		// If an Eval fails partway, m_param is left partly filled.
		for(int i = 0 ; i < m_function.m_num_parameters;i++){
			double v = PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep()){
				return;
			}
			Variable temp = new Variable("x" + i, v);
			m_param[i] = temp;
		}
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
		// "*" matches every instance; any other value must equal the instance name exactly.
		if (!name_of_type.equals("*") && !m_name.equals(name_of_type))
			return false;
		else
			return true;
	}

}
