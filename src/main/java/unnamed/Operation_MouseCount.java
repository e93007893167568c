/*
 * Sets m_mouse_draw_num from an expression truncated to an int; a result of zero or less falls
 * back to 3, so "mcount 0.5" truncates to 0 and sets 3.
 */
package unnamed;

import java.util.StringTokenizer;

//*************************************************************
class Operation_MouseCount extends Operation {

	static final String name = "mcount";
	static final int numparameters = 1;

	Operation_MouseCount() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {
		int opt = (int) PlotGraph.Eval(cmd.nextToken());
		if (PlotGraph.LookForErrorJep()) {
			return false;
		}

		if (opt <= 0) {
			PlotGraph.m_mouse_draw_num = 3;
		} else {
			PlotGraph.m_mouse_draw_num = opt;
		}

		return true;
	}
}
