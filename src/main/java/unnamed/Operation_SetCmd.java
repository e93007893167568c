/*
 * Implements the setcmd command: the first argument is a key, and the text from the third word on
 * is the value handed to PlotGraph.SetCommandQueen.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_SetCmd extends Operation {

	static final String name="setcmd";

	static final int numparameters=2;

	Operation_SetCmd()
	{
		Set(name,numparameters);
	}


	public boolean Exec(StringTokenizer stoken,String command)
	{
		PlotGraph.SetCommandQueen(stoken.nextToken(),PlotGraph.GetTheRestOfTheString(command,2));
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
