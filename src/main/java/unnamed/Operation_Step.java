/*
 * Implements the steps command: its argument is evaluated as an expression and truncated to an
 * int, so 10.9 gives 10, before PlotGraph.SetNumStep receives it.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Step extends Operation {

	static final String name="steps";

	static final int numparameters=1;

	Operation_Step()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		int toke = (int)PlotGraph.Eval(stoken.nextToken());
		if(PlotGraph.LookForErrorJep())return false;
		PlotGraph.SetNumStep(toke);
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
