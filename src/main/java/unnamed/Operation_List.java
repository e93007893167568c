/*
 * Shows the list of graphics through ShowListGraphics and returns false only when that call leaves
 * a top error on PlotGraph.
 */
package unnamed;

import java.util.StringTokenizer;

//****************************************************************************************
class Operation_List extends Operation {

	static final String name = "list";
	static final int numparameters = 0;

	Operation_List() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		PlotGraph.ShowListGraphics();

		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
