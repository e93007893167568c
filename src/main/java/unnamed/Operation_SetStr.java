/*
 * Implements the setstr command, which hands the text from the third word on to
 * PlotGraph.AddStrVar under the name given as the first argument.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_SetStr extends Operation {

	static final String name="setstr";
	static final int numparameters=2;

	Operation_SetStr()
	{
		Set(name,numparameters);
	}



	public boolean Exec(StringTokenizer stoken,String command)
	{
		String var = stoken.nextToken();
		String value = PlotGraph.GetTheRestOfTheString(command,2);
		PlotGraph.AddStrVar(var,value);
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
