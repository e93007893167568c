/*
 * Implements the strln command, passing the text after the command word to PlotGraph.StrOutln and
 * returning false if that left an error pending.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Strln extends Operation {

	static final String name="strln";

	static final int numparameters=0;

	Operation_Strln()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		PlotGraph.StrOutln(PlotGraph.GetTheRestOfTheString(command, 1));
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
