/*
 * Implements the showfile command. A first argument of max selects the maximized view and any
 * other word does not. The second word is passed on as ht, and the text from the fourth word on
 * goes to PlotGraph.ShowFile.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_ShowFile extends Operation {

	static final String name="showfile";

	static final int numparameters=3;

	Operation_ShowFile()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		boolean _max=true;
		if(!PlotGraph.RMacros(stoken.nextToken()).equalsIgnoreCase("max"))_max=false;
		String ht = stoken.nextToken();
		PlotGraph.ShowFile(PlotGraph.GetTheRestOfTheString(command, 3),ht,_max);
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
