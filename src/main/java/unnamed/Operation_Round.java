/*
 * Implements the round command, which evaluates an expression and formats it to a number of
 * decimals. The result is shown as a notice, or stored when a third argument names a variable.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Round extends Operation {

	static final String name="round";

	static final int numparameters=2;

	Operation_Round()
	{
		Set(name,numparameters);
	}


	public boolean Exec(StringTokenizer stoken,String command)
	{
		String fun = stoken.nextToken();
		String ds  = stoken.nextToken();
		String varable = "";
		if(stoken.hasMoreTokens())varable=stoken.nextToken();
		double x=PlotGraph.Eval(fun);
		if(PlotGraph.LookForErrorJep())return false;
		// The decimal count is made non-negative and truncated, so 2.7 gives 2 and -3 gives 3.
		int dec = (int)Math.abs(PlotGraph.Eval(ds));
		if (PlotGraph.LookForErrorJep())return false;
		String answ=PlotGraph.GetLabelNumFormat(x,dec);
		if(varable.length()==0)PlotGraph.SetNotice("round("+fun+")="+answ);
		else  PlotGraph.SetVariable(varable,Double.valueOf(answ));
		if(PlotGraph.HasTopError())return false;
		return true;
	}

}
