/*
 * Implements the tmpn command, which stores in a string variable an optional macro-expanded prefix
 * followed by the absolute value of a random integer from the shared PlotGraph.m_random. For
 * example, prefix tmp gives something like tmp48213.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_TmpName extends Operation {

	static final String name="tmpn";

	static final int numparameters=1;

	Operation_TmpName()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		String strv=stoken.nextToken();
		String sf="";
		if (stoken.hasMoreTokens())sf=PlotGraph.RMacros(stoken.nextToken());
		int soon= Math.abs(PlotGraph.m_random.nextInt());
		PlotGraph.AddStrVar(strv,sf+soon);
		if(PlotGraph.HasTopError())return false;
		return true;
	}



}
