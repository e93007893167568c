/*
 * Implements the str command, passing the text after the command word to PlotGraph.StrOut; the
 * tokenizer is not read.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Str extends Operation {

	static final String name="str";

	static final int numparameters=0;

	Operation_Str()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		PlotGraph.StrOut(PlotGraph.GetTheRestOfTheString(command,1));
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
