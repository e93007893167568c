/*
 * Implements the stime command, which reads the current time in milliseconds since the epoch.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Stime extends Operation {

	static final String name="stime";

	static final int numparameters=0;

	Operation_Stime()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		long curr = System.currentTimeMillis();
		// The value is stored as text in a string variable, not as a number; without a name it is
		// shown as a notice.
		if(stoken.hasMoreTokens()) PlotGraph.AddStrVar(stoken.nextToken(),""+curr);
		else  PlotGraph.SetNotice("System time:"+curr+" miliseconds");
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
