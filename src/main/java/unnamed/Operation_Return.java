/*
 * Implements the return command: Exec hands the full command line to PlotGraph.IsReturnCommand and
 * always returns false, even when no error is set.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Return extends Operation {

	static final String name="return";

	static final int numparameters=0;

	Operation_Return()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		PlotGraph.IsReturnCommand(command);
		return false;
	}

}
