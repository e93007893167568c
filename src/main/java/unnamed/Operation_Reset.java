/*
 * Implements the reset command, which takes no arguments, calls PlotGraph.Reset and returns false
 * if that left an error pending.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Reset extends Operation {

	static final String name="reset";

	static final int numparameters=0;

	Operation_Reset()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		PlotGraph.Reset();
		if(PlotGraph.HasTopError())return false;
		return true;
	}

}
