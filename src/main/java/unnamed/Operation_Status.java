/*
 * Implements the status command, showing the text after the command word as a notice through
 * PlotGraph.SetNotice.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Status extends Operation {

	static final String name="status";

	static final int numparameters=0;

	Operation_Status()
	{
		Set(name,numparameters);
	}


	public boolean Exec(StringTokenizer stoken,String command)
	{
		PlotGraph.SetNotice(PlotGraph.GetTheRestOfTheString(command,1));
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
