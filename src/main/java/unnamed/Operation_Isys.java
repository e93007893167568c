/*
 * Handles the "isys" command, which edits and queries a linear system held by RectGraphic. The
 * first token picks the sub-option. Some options add or delete lines. Others bound an axis with an
 * inequality, set the two target-function coefficients, or choose maximize or minimize. The rest
 * report the target point, the line list, the point list or the target function. Reports go into a
 * variable when a name token follows, and to output or a notice otherwise. After any branch, a top
 * error left on PlotGraph turns the result into false.
 */
package unnamed;

import java.awt.Color;
import java.util.StringTokenizer;

//*************************************************************
class Operation_Isys extends Operation {

	static final String name = "isys";
	static final int numparameters = 0;

	Operation_Isys() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		// Mode 2 is checked before any token is read, so in that mode even a malformed command
		// fails with this message.
		if (PlotGraph.m_mode == 2) {
			PlotGraph.SetError("Error on command " + m_name
					+ ", This operation in not aviable in POLAR mode");
			return false;
		}

		// Reads the option; a bare "isys" sets an error.
		if (!cmd.hasMoreTokens()) {
			PlotGraph.SetError("Error on command " + m_name
					+ ", no enough parameters");
			return false;
		}
		String opt = PlotGraph.RMacros(cmd.nextToken());
		if (opt.equalsIgnoreCase("add")) {
			// Each remaining token goes to AddLineToSystemSolution on its own, without RMacros;
			// "isys add a b" makes two calls, with "a" and then "b".
			if (cmd.countTokens() == 0) {
				PlotGraph.SetError("Error on command " + m_name
						+ ", no enough parameters in option:" + opt);
				return false;
			}

			String eval = "";
			while (cmd.hasMoreTokens()) {
				eval = cmd.nextToken();
				RectGraphic.AddLineToSystemSolution(eval);
			}
		} else if (opt.equalsIgnoreCase("delete")) {
			// As with "add", every remaining token is deleted separately and is not passed through
			// RMacros.
			if (cmd.countTokens() == 0) {
				PlotGraph.SetError("Error on command " + m_name
						+ ", no enough parameters in option:" + opt);
				return false;
			}

			String eval = "";
			while (cmd.hasMoreTokens()) {
				eval = cmd.nextToken();
				RectGraphic.DeleteLineSystemSolution(eval);
			}
		} else if (opt.equalsIgnoreCase("raxis")) {
			// Tokens come in the order axis, operator, expression, as in "isys raxis x <= 5". The
			// operator must match one of the four comparisons exactly. The axis letter is
			// case-insensitive, and tokens after the third are ignored.
			if (cmd.countTokens() < 3) {
				PlotGraph.SetError("Error on command " + m_name
						+ ", no enough parameters in option:" + opt);
				return false;
			}

			String symbol_axis = PlotGraph.RMacros(cmd.nextToken());
			String symbol_inequality = PlotGraph.RMacros(cmd.nextToken());
			String eval = PlotGraph.RMacros(cmd.nextToken());
			if (symbol_inequality.equals("<=")
					|| symbol_inequality.equals(">=")
					|| symbol_inequality.equals("<")
					|| symbol_inequality.equals(">")) {
				if (symbol_axis.equalsIgnoreCase("x")) {
					RectGraphic.SetInequalityX(symbol_inequality, eval);
				} else if (symbol_axis.equalsIgnoreCase("y")) {
					RectGraphic.SetInequalityY(symbol_inequality, eval);
				} else {
					PlotGraph.SetError("Error on command " + m_name
							+ ", symbol no valid (" + symbol_axis
							+ ") in option:" + opt);
					return false;
				}
			} else {
				PlotGraph.SetError("Error on command " + m_name
						+ ", symbol no valid (" + symbol_inequality
						+ ") in option:" + opt);
				return false;
			}

		} else if (opt.equalsIgnoreCase("coetarget")) {
			// The first expression becomes coefficient A and the second coefficient B; any further
			// tokens are ignored.
			if (cmd.countTokens() < 2) {
				PlotGraph.SetError("Error on command " + m_name
						+ ", no enough parameters in option:" + opt);
				return false;
			}

			String eval = PlotGraph.RMacros(cmd.nextToken());
			String eval_2 = PlotGraph.RMacros(cmd.nextToken());
			RectGraphic.SetTargetFunciont_A(eval);
			RectGraphic.SetTargetFunciont_B(eval_2);

		} else if (opt.equalsIgnoreCase("cooron")) {
			RectGraphic.SetInequalityPointSolutionVisible(true);
		} else if (opt.equalsIgnoreCase("cooroff")) {
			RectGraphic.SetInequalityPointSolutionVisible(false);
		} else if (opt.equalsIgnoreCase("on")) {
			PlotGraph.m_system_visible = true;
		} else if (opt.equalsIgnoreCase("off")) {
			PlotGraph.m_system_visible = false;
		} else if (opt.equalsIgnoreCase("addtarget")) {
			// Remaining tokens are rejoined with a trailing space after each, so a multi-word
			// colour reaches GetTheColor as one string. The current GetTheColor() value is passed
			// alongside it.
			String str = "";

			while (cmd.hasMoreTokens()) {
				str += cmd.nextToken() + " ";
			}
			String color_str = str;

			Color color = PlotGraph
					.GetTheColor(color_str, PlotGraph.GetTheColor());

			RectGraphic.CalculateTargetFunction(color);
		} else if (opt.equalsIgnoreCase("maximize")) {
			RectGraphic.SetMaximizeTargetFunciont();
		} else if (opt.equalsIgnoreCase("minimize")) {
			RectGraphic.SetMiniximizeTargetFunciont();
		} else if (opt.equalsIgnoreCase("cls")) {
			RectGraphic.ClsLineSystemSolution();
		} else if (opt.equalsIgnoreCase("targetpoint")) {

			String str1 = "";
			String str2 = "";

			// Both output names are optional; a missing one stays an empty string, which selects
			// the branches below.
			if (cmd.hasMoreTokens())
				str1 = cmd.nextToken();
			if (cmd.hasMoreTokens())
				str2 = cmd.nextToken();

			// Here CalculateTargetFunction gets null instead of a colour, and the point it returns
			// supplies X and Y.
			PointClick result = RectGraphic.CalculateTargetFunction(null);
			String eval = PlotGraph.GetLabelNumFormat(result.X()) + ", "
					+ PlotGraph.GetLabelNumFormat(result.Y());

			// sin variables de salida solo se muestra el punto
			if (str1.length() == 0) {
				PlotGraph.SetNotice("Target Point:->" + eval);
				return true;
			}

			// With one name only X is stored; "isys targetpoint px py" stores X in px and Y in py.
			PlotGraph.SetVariable(str1, result.X());

			if (str2.length() != 0) {
				PlotGraph.SetVariable(str2, result.Y());
			}

		} else if (opt.equalsIgnoreCase("glist")) {

			String str1 = "";
			if (cmd.hasMoreTokens()) {
				str1 = cmd.nextToken();
			}

			// Without a name the list is written with StrOut, whereas "plist" below uses StrOutln.
			String result = RectGraphic.GetListSystemSolution();
			if (str1.length() == 0) {
				PlotGraph.StrOut(result);
			} else {
				PlotGraph.AddStrVar(str1, result);
			}
		} else if (opt.equalsIgnoreCase("plist")) {

			String str1 = "";
			if (cmd.hasMoreTokens()) {
				str1 = cmd.nextToken();
			}

			String result = RectGraphic.GetPointSystemSolution();
			if (str1.length() == 0) {
				PlotGraph.StrOutln(result);
			} else {
				PlotGraph.AddStrVar(str1, result);
			}
		} else if (opt.equalsIgnoreCase("gettarget")) {

			String str1 = "";
			if (cmd.hasMoreTokens()) {
				str1 = cmd.nextToken();
			}

			String result = RectGraphic.GetTargetFunction();
			if (str1.length() == 0) {
				PlotGraph.SetNotice(result);
			} else {
				PlotGraph.AddStrVar(str1, result);
			}
		} else {
			// An unknown option sets the error but does not return here; the HasTopError check
			// below then gives false.
			PlotGraph.SetError(m_name + " flag Error:" + opt);
		}

		// if error dum staps quit
		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
