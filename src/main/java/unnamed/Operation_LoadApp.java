/*
 * Looks up the class named by the first token, after RMacros, and creates one instance of it; the
 * reference is dropped. A missing class, a failed construction or an exception thrown by the
 * constructor is caught and set as an error, which makes the command return false.
 */
package unnamed;

import java.util.StringTokenizer;

// ****************************************************************************************
// comando del invocador
// para cargar opciones de aplicacion
class Operation_LoadApp extends Operation {
	static final String name = "loadapp";
	static final int numparameters = 1;

	Operation_LoadApp() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		String app_name = PlotGraph.RMacros(cmd.nextToken());
		try {
			Class app_class = Class.forName(app_name);

			// estanciar y anadir;
			app_class.newInstance();
		} catch (Exception e) {
			PlotGraph.SetError("Error when load application, ->" + e.toString());
		}

		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
