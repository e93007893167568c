/*
 * Passes the text returned by GetTheRestOfTheString(input, 1) to MessageTitle as the title, and
 * returns false only if that leaves a top error.
 */
package unnamed;

import java.util.StringTokenizer;

//*************************************************************
class Operation_MessageTitle extends Operation {

	static final String name = "msgtitle";
	static final int numparameters = 1;

	Operation_MessageTitle() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {
		String title = PlotGraph.GetTheRestOfTheString(input, 1);
		PlotGraph.MessageTitle(title);

		// si error dum staps quit
		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
