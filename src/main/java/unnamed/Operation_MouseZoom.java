/*
 * Turns mouse zoom on or off from a case-insensitive "on" or "off" after RMacros; any other word
 * sets an error and returns false.
 */
package unnamed;

import java.util.StringTokenizer;

//*************************************************************
class Operation_MouseZoom extends Operation {

	static final String name = "mousezoom";
	static final int numparameters = 1;

	Operation_MouseZoom() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		String opt = PlotGraph.RMacros(cmd.nextToken());
		if (opt.equalsIgnoreCase("off")) {
			PlotGraph.m_mouse_zoom = false;

		} else if (opt.equalsIgnoreCase("on")) {
			PlotGraph.m_mouse_zoom = true;
		} else {
			PlotGraph.SetError(m_name + " command error, option not valid " + opt);
			return false;
		}

		// matar si hay un error
		if (PlotGraph.HasTopError()) {
			return false;
		}

		return true;
	}

}
