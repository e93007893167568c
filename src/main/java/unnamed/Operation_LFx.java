/*
 * Loads one function from a library file, runs it, then unloads it. For the second token "y=f(2)",
 * cutting at the first "(" gives "y=f", and cutting after the first "=" gives "f". That name is
 * loaded and unloaded, while the whole token follows "exec". An error after loading or after
 * running ends the command with false.
 */
package unnamed;

import java.util.StringTokenizer;

//******************************************************************************************
class Operation_LFx extends Operation {
	static final String name = "fxl";
	static final int numparameters = 1;

	Operation_LFx() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		String file;

		// Both a file token and a function token are required here, even though numparameters is
		// 1.
		if (cmd.countTokens() < 2) {
			PlotGraph.SetError("Function command error in command " + m_name
					+ ": Not enough parameters");

			return false;
		}
		file = PlotGraph.RMacros(cmd.nextToken());

		String funciondata = cmd.nextToken();

		String function;
		if (funciondata.indexOf("(") >= 0) {

			function = funciondata.substring(0, funciondata.indexOf("("));
		} else {
			function = funciondata.substring(0, funciondata.length());
		}
		if (function.indexOf("=") >= 0) {
			function = function.substring(function.indexOf("=") + 1,
					function.length());
		}
		QnFunction.LoaderLibrary(file, function);
		if (PlotGraph.HasTopError()) {
			return false;
		}
		QnFunction.FunctionCommandManager("exec " + funciondata);

		// The function is unloaded only if it is still registered as a function after running.
		if (QnFunction.IsFunction(function)) {
			QnFunction.UnLoaderLibrary(function);
		}
		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
