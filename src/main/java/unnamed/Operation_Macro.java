/*
 * Sets PlotGraph's macro-checking flags from one case-insensitive option word. "on" and "off" set
 * m_check_macro, m_check_macro_num and m_check_macro_str together. Each other pair sets a single
 * flag: numon/numoff, stron/stroff, and svaron/svaroff for m_check_macro_strvar. "strnum" sets
 * m_check_macro_strnum true and "numstr" sets it false. Any other word is an error.
 */
package unnamed;

import java.util.StringTokenizer;

//*************************************************************
class Operation_Macro extends Operation {

	static final String name = "macro";
	static final int numparameters = 1;

	Operation_Macro() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		String opt = cmd.nextToken();
		// "on" and "off" leave m_check_macro_strnum and m_check_macro_strvar as they were.
		if (opt.equalsIgnoreCase("on")) {
			PlotGraph.m_check_macro = true;
			PlotGraph.m_check_macro_num = true;
			PlotGraph.m_check_macro_str = true;
		} else if (opt.equalsIgnoreCase("off")) {
			PlotGraph.m_check_macro = false;
			PlotGraph.m_check_macro_num = false;
			PlotGraph.m_check_macro_str = false;
		} else if (opt.equalsIgnoreCase("strnum")) {
			PlotGraph.m_check_macro_strnum = true;
		} else if (opt.equalsIgnoreCase("numstr")) {
			PlotGraph.m_check_macro_strnum = false;
		} else if (opt.equalsIgnoreCase("numon")) {
			PlotGraph.m_check_macro_num = true;
		} else if (opt.equalsIgnoreCase("numoff")) {
			PlotGraph.m_check_macro_num = false;
		} else if (opt.equalsIgnoreCase("stron")) {
			PlotGraph.m_check_macro_str = true;
		} else if (opt.equalsIgnoreCase("stroff")) {
			PlotGraph.m_check_macro_str = false;
		} else if (opt.equalsIgnoreCase("svaron")) {
			PlotGraph.m_check_macro_strvar = true;
		} else if (opt.equalsIgnoreCase("svaroff")) {
			PlotGraph.m_check_macro_strvar = false;
		} else {
			PlotGraph.SetError(m_name + " command error, option not valid:" + opt);
			return false;
		}

		// matar si hay un error
		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
