/*
 * Creates a directory, with any missing parents, from one token. The token goes through RMacros
 * and then has backslashes turned into forward slashes, so "a\b\c" becomes "a/b/c". Any failure is
 * set as an error, which Exec then reports as false.
 */
package unnamed;

import java.io.File;
import java.util.StringTokenizer;

//******************************************************************************************
class Operation_Mkdir extends Operation {
	static final String name = "mkdir";
	static final int numparameters = 1;

	Operation_Mkdir() {
		Set(name, numparameters);
	}

	public void MkDir(String path) {
		path = PlotGraph.RMacros(path).replace('\\', '/');
		try {
			File file = new File(path);
			// A directory that cannot be created is reported; one that exists already is no error.
			if (!file.mkdirs() && !file.isDirectory())
				PlotGraph.SetError(m_name + " command error; " + path + " could not be created");
		} catch (Exception e) {
			// Exceptions thrown by File or mkdirs are turned into a command error rather than
			// propagated.
			PlotGraph.SetError(m_name + " command error; " + e.toString());
		}
	}

	public boolean Exec(StringTokenizer cmd, String input) {
		MkDir(cmd.nextToken());

		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
