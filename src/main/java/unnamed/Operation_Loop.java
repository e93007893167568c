/*
 * Runs a while-style loop written on one line. The text before the first ";" holds the command
 * word and a condition. The remaining ";"-separated pieces, joined with newlines, form a body run
 * through ExecuteCommand on each pass. The condition is evaluated again after every pass. The loop
 * stops when the condition is 0, when m_flag_return is set, or when an evaluation or command
 * fails.
 */
package unnamed;

import java.util.StringTokenizer;

//****************************************************************************************
//comando del programador
class Operation_Loop extends Operation {
	static final String name = "loop";
	static final int numparameters = 1;

	// -------------------------------------------------------------------------
	protected boolean LoopCommand(String cmd) {

		StringTokenizer st = new StringTokenizer(cmd, ";");
		if (st.countTokens() == 0) {
			return false;
		}

		String header = st.nextToken();

		StringTokenizer header_tokenizer = new StringTokenizer(header, " ");
		// The command word is skipped and only the next space-separated token is the condition, so
		// "loop i<3;..." works but a condition containing spaces is cut at the first space.
		header_tokenizer.nextToken();
		String exp = header_tokenizer.nextToken();

		double val = PlotGraph.Eval(exp);

		if (PlotGraph.LookForErrorJep()) {
			return false;
		}

		String body = "";
		while (st.hasMoreTokens()) {
			body = body + st.nextToken() + "\n";
		}

		// el cuerpo no puede estar vacio
		if (body.trim().length() == 0) {
			PlotGraph.SetError(m_name + " command error, empty body");
			return false;
		}


		while (true) {

			// A condition that is 0 on the first evaluation runs the body zero times.
			if (val == 0.0) {
				break;
			}

			if (PlotGraph.m_flag_return) {
				break;
			}

			if (!PlotGraph.ExecuteCommand(body, "while Command")) {
				return false;
			}

			val = PlotGraph.Eval(exp);

			if (PlotGraph.LookForErrorJep()) {
				return false;
			}
		}
		return true;
	}

	Operation_Loop() {
		Set(name, numparameters);
	}

	// -----------------------------------------------------------------------------------------
	public boolean Exec(StringTokenizer cmd, String input) {
		boolean ok = true;

		// Failures inside the loop reach the caller through the HasTopError check below.
		LoopCommand(input);
		if (PlotGraph.HasTopError()) {
			return false;
		}

		return ok;
	}

}
