/*
 * Implements a small command language for named complex numbers on top of the shared expression
 * evaluator PlotGraph.m_Eval. ExecuteOnQnComplex registers the command word, then offers each line
 * first to ParseGeneralCommand (lines starting with that word, such as create, list, op or delete)
 * and then to ParseCommandOnElements (lines starting with an existing complex's name followed by
 * an operation). Values live only as complex variables in the evaluator, while m_VComplex records
 * which names count as complexes here and their listing order. Results go out as PlotGraph
 * notices, errors, numeric variables or string variables, and FormatComplex renders values
 * according to the static m_frac and m_pol flags.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.nfunk.jep.type.Complex;

public class QnComplex {

	/**
	 * Command word; LoadOperations registers it as the only key in m_operations, so
	 * ParseGeneralCommand claims only lines whose first token matches it.
	 */
	final static String COMPLEX_OP = "complex";

	/**
	 * Guards LoadHelpCommand so the topic is added once.
	 */
	static boolean m_Help_Isloaded = false;
	static Vector m_HelpTopics = new Vector(); // contains help topics

	/**
	 * Keyed by command word; filled lazily by LoadOperations and guarded by m_ope_loaded.
	 */
	static Hashtable m_operations = new Hashtable();
	static boolean m_ope_loaded = false;

	/**
	 * When true, FormatComplex tries to show each part as a fraction via QnFraction; toggled by
	 * the fracon and fracoff commands.
	 */
	static boolean m_frac = true;
	/**
	 * When true, FormatComplex shows modulus and angle instead of real and imaginary parts; set by
	 * pol and cleared by rec.
	 */
	static boolean m_pol = false;

	/**
	 * Names are stored after trim and RMacros, and each appears at most once because both
	 * AddComplex overloads check contains first.
	 */
	private static Vector m_VComplex = new Vector(); // contains the names of
													 // the defined complexes

	private static boolean ParseCommandOnElements(String strin) {

		// Handles lines whose first token is a defined complex. Returns false only when the line
		// is not for this handler (unknown name, or a single token that is not a complex or fails
		// to parse), so the caller can report it; errors inside a recognised command go through
		// SetError and still return true. A blank line counts as handled.
		if (strin.trim().length() == 0)
			return true;

		StringTokenizer st = new StringTokenizer(strin, " ");

		int nn = st.countTokens();

		// A lone name just displays its value as a notice "Complex: name=" followed by the
		// FormatComplex text.
		if (nn == 1) // could be a complex
		{
			String theexpression = PlotGraph.RMacros(strin);
			if (!QnComplex.IsComplex(theexpression))
				return false;
			PlotGraph.m_Eval.parseExpression(theexpression);
			boolean theerror = PlotGraph.LookForErrorJep();
			if (theerror)
				return false;
			Complex cm = PlotGraph.m_Eval.getComplexValue();
			PlotGraph.SetNotice("Complex: " + theexpression + "="
					+ QnComplex.FormatComplex(cm));

			return true;
		}

		// With two or more tokens the first is the complex's name and the second the operation;
		// any later tokens are operands or a destination name.
		String strother = PlotGraph.RMacros(st.nextToken());
		// check that it exists
		if (!QnComplex.IsComplex(strother)) {
			return false;
		}

		// The name was just checked with IsComplex, but this can still be null if evaluating the
		// name fails. Only "op" and "set", which do not read comvalue, go on in that case.
		Complex comvalue = GetComplex(strother);

		String theoperation = st.nextToken();

		// Operations that read comvalue stop here quietly when it is null, since GetComplex has
		// already set an error.
		if (comvalue == null && !theoperation.equalsIgnoreCase("op")
				&& !theoperation.equalsIgnoreCase("set"))
			return true;

		// op: evaluates an expression and stores the complex result under the optional third
		// token, defaulting to the source name; for example "z op z*2 w" stores into w. A notice
		// appears only when the source itself is overwritten.
		if (theoperation.equalsIgnoreCase("op")) {
			if (st.countTokens() < 1) {
				PlotGraph.SetError(QnComplex.COMPLEX_OP
						+ " command error, not enough parameters");
				return true;
			}
			String expression = st.nextToken();

			PlotGraph.Eval(expression);
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}
			Complex cm = PlotGraph.m_Eval.getComplexValue();

			String namecm = strother;
			if (st.hasMoreTokens())
				namecm = st.nextToken();

			if (namecm.equals(strother)) {
				PlotGraph.SetNotice("Complex operation:" + strother + "="
						+ QnComplex.FormatComplex(cm));
			}

			// The Complex overload moves the destination to the end of the listing order.
			AddComplex(namecm, cm);
		}

		else if (theoperation.equalsIgnoreCase("str")) {

			// str: builds the text "complex name=(...)" and stores it in the named string
			// variable, or prints it when no variable name follows.
			String strvar = "";

			if (st.hasMoreTokens())
				strvar = st.nextToken();

			String theline = QnComplex.COMPLEX_OP + " " + strother + "="
					+ QnComplex.FormatComplex(comvalue);

			if (strvar.length() != 0) {
				PlotGraph.AddStrVar(strvar, theline);
			} else
				PlotGraph.StrOutln(theline);

		}

		else if (theoperation.equalsIgnoreCase("set")) {
			// set: replaces the value from two real expressions for the real and imaginary parts,
			// so "z set 1 2" gives 1+2i; it runs even when the current value could not be read.
			if (st.countTokens() < 2) {
				PlotGraph.SetError(QnComplex.COMPLEX_OP
						+ " command error, not enough parameters for operation: "
						+ theoperation);
				return true;
			}

			String exp1 = st.nextToken();
			double exp1_v = PlotGraph.Eval(exp1);
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			String exp2 = st.nextToken();
			double exp2_v = PlotGraph.Eval(exp2);
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}
			// The double overload keeps an existing name's position in the list.
			AddComplex(strother, exp1_v, exp2_v);
		}

		else if (theoperation.equalsIgnoreCase("get")) {
			// get: copies the real part into the first named variable and, if a second name
			// follows, the imaginary part into it.
			if (st.countTokens() < 1) {
				PlotGraph.SetError(QnComplex.COMPLEX_OP
						+ " command error,no enough parameters for command:"
						+ theoperation);
				return true;
			}

			String real = st.nextToken();
			String imag = "";

			if (st.hasMoreTokens())
				imag = st.nextToken();

			PlotGraph.SetVariable(real, comvalue.re());

			if (imag.length() != 0)
				PlotGraph.SetVariable(imag, comvalue.im());

		}

		else if (theoperation.equalsIgnoreCase("acosh")) {
			// From here most operations share one shape: compute from comvalue, store under the
			// optional destination token or back into the source, then post a notice labelled with
			// the destination name.
			Complex cm = comvalue.acosh();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": acosh(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("asin")) {
			Complex cm = comvalue.asin();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": asin(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("asinh")) {
			Complex cm = comvalue.asinh();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": asinh(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("atan")) {
			Complex cm = comvalue.atan();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": atan(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("atanh")) {
			Complex cm = comvalue.atanh();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": atanh(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("conj")) {
			// Conjugate by negating the imaginary part: 3+4i becomes 3-4i.
			Complex cm = new Complex(comvalue.re(), -comvalue.im());
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": conj(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("cos")) {
			Complex cm = comvalue.cos();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": cos(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("cosec")) {
			// Cosecant as 1 divided by sin(z); sec and cot below use the same reciprocal or
			// quotient form.
			Complex cm = new Complex(1, 0).div(comvalue.sin());
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": cosec(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("cosh")) {
			Complex cm = comvalue.cosh();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": cosh(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("cot")) {
			Complex cm = comvalue.cos().div(comvalue.sin());
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": cot(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("exp")) {
			// Euler's formula e^re times (cos im + i sin im); for 0+πi this gives about -1+0i.
			Complex cm = new Complex(Math.exp(comvalue.re()) * Math.cos(comvalue.im()), Math.exp(comvalue.re()) * Math.sin(comvalue.im()));
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": exp(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("neg")) {
			Complex cm = comvalue.neg();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": neg(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("norm")) {
			// norm, z, tdeg, trad and arg yield a real number: it goes into the named numeric
			// variable if one follows, otherwise into a notice. norm reports the library's abs2
			// value.
			double module = comvalue.abs2();
			String thename = "";
			if (st.hasMoreTokens()) {
				thename = st.nextToken();
			}
			if (thename.length() != 0)
				PlotGraph.SetVariable(thename, module);
			else
				PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": norm("
						+ strother + ")="
						+ PlotGraph.GetLabelNumFormat(module));
		}

		else if (theoperation.equalsIgnoreCase("z")) {
			// Modulus by Pythagoras: 3+4i gives sqrt(9+16)=5.
			double module = Math.sqrt((comvalue.re() * comvalue.re())
					+ (comvalue.im() * comvalue.im()));
			String thename = "";
			if (st.hasMoreTokens()) {
				thename = st.nextToken();
			}
			if (thename.length() != 0)
				PlotGraph.SetVariable(thename, module);
			else
				PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": Module("
						+ strother + ")="
						+ PlotGraph.GetLabelNumFormat(module));
		}

		else if (theoperation.equalsIgnoreCase("tdeg")) {
			// The boolean selects degrees here and radians in trad, matching the notice text.
			double module = PlotGraph.GetFixedAngle(comvalue.re(),
					comvalue.im(), true);
			String thename = "";
			if (st.hasMoreTokens()) {
				thename = st.nextToken();
			}
			if (thename.length() != 0)
				PlotGraph.SetVariable(thename, module);
			else
				PlotGraph.SetNotice(QnComplex.COMPLEX_OP
						+ ": Angle in degrees(" + strother + ")="
						+ PlotGraph.GetLabelNumFormat(module));
		}

		else if (theoperation.equalsIgnoreCase("trad")) {
			double module = PlotGraph.GetFixedAngle(comvalue.re(),
					comvalue.im(), false);
			String thename = "";
			if (st.hasMoreTokens()) {
				thename = st.nextToken();
			}
			if (thename.length() != 0)
				PlotGraph.SetVariable(thename, module);
			else
				PlotGraph.SetNotice(QnComplex.COMPLEX_OP
						+ ": Angle in radians(" + strother + ")="
						+ PlotGraph.GetLabelNumFormat(module));
		}

		else if (theoperation.equalsIgnoreCase("sec")) {
			Complex cm = new Complex(1, 0).div(comvalue.cos());
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": sec(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("sin")) {
			Complex cm = comvalue.sin();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": sin(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("sinh")) {
			Complex cm = comvalue.sinh();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": sinh(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("sqrt")) {
			Complex cm = comvalue.sqrt();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": sqrt(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("tan")) {
			// JEP 2.24's Complex.tan gives i*tan(z), so tan is sin/cos.
			Complex cm = comvalue.sin().div(comvalue.cos());
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": tan(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("tanh")) {
			Complex cm = comvalue.tanh();
			String cmname = strother;

			if (st.hasMoreTokens())
				cmname = st.nextToken();

			QnComplex.AddComplex(cmname, cm.re(), cm.im());
			PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": tanh(" + cmname
					+ ")=" + QnComplex.FormatComplex(cm));
		}

		else if (theoperation.equalsIgnoreCase("arg")) {
			double module = comvalue.arg();
			String thename = "";
			if (st.hasMoreTokens()) {
				thename = st.nextToken();
			}
			if (thename.length() != 0)
				PlotGraph.SetVariable(thename, module);
			else
				PlotGraph.SetNotice(QnComplex.COMPLEX_OP + ": arg(" + strother
						+ ")=" + PlotGraph.GetLabelNumFormat(module));
		}

		else {
			// Unknown operations are reported but still count as handled, since the name matched a
			// complex.
			PlotGraph.SetError(QnComplex.COMPLEX_OP
					+ " command error, command not found: " + theoperation);
		}

		return true;
	}

	/**
	 * Builds a text table of every listed complex, numbered in list order. Each name is
	 * re-evaluated in the shared evaluator; a name that fails to parse is skipped without using a
	 * number, so with [a,b,c] and b failing, a is numbered 1 and c 2.
	 */
	public static String ComplexList() {

		if (m_VComplex.size() == 0) {
			return "No Complex\n";
		}

		Enumeration e = m_VComplex.elements();
		String v = "";

		String v1 = "====================\n";
		String v2 = v1 + "   COMPLEX LIST     \n";
		String v3 = v2 + "====================\n";
		String v4 = v3 + "No   Complex   Name \n";
		String v5 = v4 + "------------------\n";

		int cont = 1;

		while (e.hasMoreElements()) {
			final String str = (String) e.nextElement();
			PlotGraph.m_Eval.parseExpression(str);
			boolean theerror = PlotGraph.LookForErrorJep();
			if (theerror)
				continue;
			final Complex cm = PlotGraph.m_Eval.getComplexValue();

			v5 += "" + (cont++) + ".- " + str + ":"
					+ QnComplex.FormatComplex(cm) + "\n";
		}

		return v5 + "\n";
	}

	/**
	 * Handles lines with at least two tokens whose first token, after RMacros, is a registered
	 * command word; otherwise returns false so ParseCommandOnElements can try. Once the word
	 * matches it always returns true, with problems reported by SetError.
	 */
	private static boolean ParseGeneralCommand(String strold) {

		String theoperation = "";

		StringTokenizer st = new StringTokenizer(strold, " ");

		if (st.countTokens() < 2)
			return false;

		String strcompare = PlotGraph.RMacros(st.nextToken());

		if (m_operations.containsKey(strcompare) == false) {
			return false;
		}

		theoperation = st.nextToken();

		// create name re im needs three more tokens; "complex create z 3 4" defines z=3+4i.
		if (theoperation.equalsIgnoreCase("create")) {

			if (st.countTokens() < 3) {
				PlotGraph.SetError(QnComplex.COMPLEX_OP
						+ " command error, not enough parameters for operation: "
						+ theoperation);
				return true;
			}

			String cmname = st.nextToken();

			String exp1 = st.nextToken();
			double exp1_v = PlotGraph.Eval(exp1);
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}

			String exp2 = st.nextToken();
			double exp2_v = PlotGraph.Eval(exp2);
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}
			AddComplex(cmname, exp1_v, exp2_v);
		}

		else if (theoperation.equalsIgnoreCase("list")) {
			// Shows the ComplexList text in a ShowText window.
			new ShowText("List of Complexs", QnComplex.ComplexList());
		}

		else if (theoperation.equalsIgnoreCase("fracon"))
			QnComplex.m_frac = true;

		else if (theoperation.equalsIgnoreCase("fracoff"))
			QnComplex.m_frac = false;

		else if (theoperation.equalsIgnoreCase("pol"))
			QnComplex.m_pol = true;

		else if (theoperation.equalsIgnoreCase("rec"))
			QnComplex.m_pol = false;

		else if (theoperation.equalsIgnoreCase("cls")) {
			// Only the name list is cleared here.
			QnComplex.ClsComplex();
		}

		else if (theoperation.equalsIgnoreCase("op")) {
			if (st.countTokens() < 1) {
				PlotGraph.SetError(QnComplex.COMPLEX_OP
						+ " command error, not enough parameters");
				return true;
			}

			String theexpression = st.nextToken();
			PlotGraph.Eval(theexpression);
			if (PlotGraph.LookForErrorJep()) {
				return true;
			}
			Complex cm = PlotGraph.m_Eval.getComplexValue();

			String namecm = "";

			if (st.hasMoreTokens())
				namecm = st.nextToken();

			if (namecm.length() == 0) {
				PlotGraph.SetNotice("Complex: operation("
						+ PlotGraph.RMacros(theexpression) + ")="
						+ PlotGraph.GetLabelNumFormat(cm.re()) + ","
						+ PlotGraph.GetLabelNumFormat(cm.im()) + "i");

			} else
				QnComplex.AddComplex(namecm, cm);

		}

		else if (theoperation.equalsIgnoreCase("delete")) {
			if (st.countTokens() < 1) {
				PlotGraph.SetError(QnComplex.COMPLEX_OP
						+ " command error, not enough parameters");
				return true;
			}

			String cmname = st.nextToken();

			// Only one name token is read here, and "*" clears all names via ClsComplex.
			if (cmname.equalsIgnoreCase("*"))
				ClsComplex();
			else
				QnComplex.DeleteComplex(cmname);
		} else {
			PlotGraph.SetError(QnComplex.COMPLEX_OP
					+ " command error, operation does not exist:"
					+ theoperation);
		}

		return true;

	}

	/**
	 * Renders a complex as (r=..., i=...) or, in polar mode, (z=modulus, t=angle from
	 * GetFixedAngle with the degree flag), so 3+4i in polar mode shows z=5. With m_frac each part
	 * is shown as a QnFraction when it converts and as a formatted number otherwise. The fraction
	 * branch separates parts with a comma and space, the other branches with a comma only.
	 */
	public static String FormatComplex(Complex cm) {
		String sc, sr;

		double r = cm.re();
		double i = cm.im();
		String me = "";

		// r and i are reused for modulus and angle so the formatting below serves both modes.
		if (QnComplex.m_pol) {
			double mod = Math.sqrt((r * r) + (i * i));
			double ang = PlotGraph.GetFixedAngle(r, i, true);
			r = mod;
			i = ang;
		}

		if (QnComplex.m_frac) {
			sr = "";
			sc = "";
			QnFraction fr = new QnFraction(r);
			QnFraction fc = new QnFraction(i);

			if (fr.IsConverted())
				sr = fr.GetFraction();
			else
				sr = PlotGraph.GetLabelNumFormat(r);

			if (fc.IsConverted())
				sc = fc.GetFraction();
			else
				sc = PlotGraph.GetLabelNumFormat(i);

			if (QnComplex.m_pol)
				me = "(z=" + sr + ", t=" + sc + ")";
			else
				me = "(r=" + sr + ", i=" + sc + ")";
		} else if (QnComplex.m_pol)
			me = "(z=" + PlotGraph.GetLabelNumFormat(r) + ","
					+ "t=" + PlotGraph.GetLabelNumFormat(i) + ")";
		else
			me = "(r=" + PlotGraph.GetLabelNumFormat(r) + ","
					+ "i=" + PlotGraph.GetLabelNumFormat(i) + ")";

		return me;
	}

	/**
	 * Membership test only, after the same trim and RMacros normalisation used when names are
	 * stored; the value is not evaluated.
	 */
	public static boolean IsComplex(String nthename) {
		nthename = PlotGraph.RMacros(nthename.trim());
		return m_VComplex.contains(nthename);
	}

	/**
	 * Defines or updates a complex from its parts. Names refused by CanUseVariableLikeType are
	 * dropped without a message. An existing name keeps its place, so updating a in [a,b] leaves
	 * [a,b].
	 */
	static void AddComplex(String nthename, double real, double imag) {
		nthename = PlotGraph.RMacros(nthename.trim());

		if (!PlotGraph.CanUseVariableLikeType(8, nthename))
			return;

		if (!m_VComplex.contains(nthename))
			m_VComplex.addElement(nthename);

		PlotGraph.m_Eval.addComplexVariable(nthename, real, imag);
	}

	/**
	 * Like the double overload, but an existing name is removed and re-added, so updating a in
	 * [a,b] gives [b,a].
	 */
	static void AddComplex(String nthename, Complex cm) {
		nthename = PlotGraph.RMacros(nthename.trim());

		if (!PlotGraph.CanUseVariableLikeType(8, nthename))
			return;

		if (m_VComplex.contains(nthename))
			m_VComplex.removeElement(nthename);
		m_VComplex.addElement(nthename);

		PlotGraph.m_Eval.addComplexVariable(nthename, cm.re(), cm.im());
	}

	/**
	 * Registers the command word; m_ope_loaded stops repeat insertions on later calls.
	 */
	private static void LoadOperations() {
		if (QnComplex.m_ope_loaded)
			return;

		String strcommands = "";

		QnComplex.m_operations.put(QnComplex.COMPLEX_OP, new Operation(
				QnComplex.COMPLEX_OP, 1));

		QnComplex.m_ope_loaded = true;
	}

	/**
	 * Entry point for one command line; LoadOperations must run before ParseGeneralCommand can
	 * match the command word. General commands get first claim, so a line starting with the
	 * command word never reaches the per-name handler. False means neither handler took the line.
	 */
	static boolean ExecuteOnQnComplex(String thecommand) {

		QnComplex.LoadOperations();

		if (thecommand.trim().length() == 0)
			return true;

		if (ParseGeneralCommand(thecommand))
			return true;

		if (ParseCommandOnElements(thecommand))
			return true;

		return false;
	}

	/**
	 * Forgets all names, so IsComplex and ComplexList see none afterwards.
	 */
	public static void ClsComplex() {

		m_VComplex.removeAllElements();
		return;
	}

	/**
	 * Returns null, with an error set, when the name is not listed or evaluating it fails.
	 * Otherwise the name is evaluated in the shared evaluator and its complex value read at once,
	 * before any later evaluation replaces it.
	 */
	public static Complex GetComplex(String nthename) {

		nthename = PlotGraph.RMacros(nthename.trim());
		if (!m_VComplex.contains(nthename)) {
			PlotGraph.SetError("Complex error, element was not found:"
					+ nthename);
			return null;
		}

		PlotGraph.Eval(nthename);

		if (PlotGraph.LookForErrorJep()) {
			PlotGraph.SetError("Complex error, element was not found:"
					+ nthename);
			return null;
		}
		return PlotGraph.m_Eval.getComplexValue();
	}

	/**
	 * Copies the value of existing complex refi to refi_new. Returns false for an empty source, an
	 * unknown source, a destination refused by CanUseVariableLikeType, or a failed read; the copy
	 * is placed at the end of the list.
	 */
	static boolean AddReference(String refi, String refi_new) {

		refi = refi.trim();
		if (refi.length() == 0)
			return false;

		refi = PlotGraph.RMacros(refi);
		refi_new = PlotGraph.RMacros(refi_new);

		if (!IsComplex(refi))
			return false;

		if (!PlotGraph.CanUseVariableLikeType(8, refi_new))
			return false;

		Complex cm = QnComplex.GetComplex(refi);
		if (cm == null)
			return false;

		AddComplex(refi_new, cm);
		return true;
	}

	/**
	 * Adds the command word to the help topics once; m_Help_Isloaded prevents duplicates.
	 */
	public static void LoadHelpCommand() {
		if (QnComplex.m_Help_Isloaded)
			return;

		m_HelpTopics.addElement(QnComplex.COMPLEX_OP);

		QnComplex.m_Help_Isloaded = true;
	}

	/**
	 * Removes each space-separated name from the list, stopping at the first unknown one; names
	 * before it are already gone, so "a x b" with x unknown removes a, keeps b and reports x.
	 */
	public static void DeleteComplex(String argum) {

		argum = PlotGraph.RMacros(argum.trim());
		StringTokenizer st = new StringTokenizer(argum);

		while (st.hasMoreTokens()) {
			String strname = st.nextToken();

			if (!m_VComplex.contains(strname)) {
				PlotGraph
						.SetError("Complex error, element was not found:"
								+ strname);
				return;
			}

			m_VComplex.removeElement(strname);
		}
	}

}
