/*
 * "mode set rec" selects mode 1 and "mode set pol" selects mode 2, while "mode get v" stores the
 * current m_mode in variable v. Any other option or value is an error.
 */
package unnamed;

import java.util.StringTokenizer;

//*************************************************************
class Operation_Mode extends Operation {

	static final String name = "mode";
	static final int numparameters = 2;

	Operation_Mode() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		String opt = PlotGraph.RMacros(cmd.nextToken());
		// Unlike the option, this token is not passed through RMacros, so it is taken as a literal
		// word or variable name.
		String action_str = cmd.nextToken();

		if (opt.equalsIgnoreCase("set")) {
			if (action_str.equalsIgnoreCase("rec")) {
				PlotGraph.SetMode(1);
			} else if (action_str.equalsIgnoreCase("pol")) {
				PlotGraph.SetMode(2);
			} else {
				PlotGraph.SetError(m_name + " Error, option not valid:"
						+ action_str);
				return false;
			}
		} else if (opt.equalsIgnoreCase("get")) {
			PlotGraph.SetVariable(action_str, PlotGraph.m_mode);
		} else {
			PlotGraph.SetError(m_name + " Error, option not valid:" + opt);
			return false;
		}

		// matar si hay un error
		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
