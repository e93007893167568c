/*
 * Implements the setnum command: the second argument is evaluated as an expression, and the result
 * goes into the numeric variable named by the first.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_SetNum extends Operation {

	static final String name="setnum";

	static final int numparameters=2;

	Operation_SetNum()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		String v=stoken.nextToken(),fun=stoken.nextToken();
		double jj=PlotGraph.Eval(fun);
		if (PlotGraph.LookForErrorJep())return false;
		PlotGraph.SetVariable(v,jj);
		return true;
	}



}
