/*
 * Implements the setjepvar command, which copies named object variables into the expression
 * evaluator m_Eval so that later expressions can refer to them.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_SetJepVarriable extends Operation {

	static final String name="setjepvar";

	static final int numparameters=1;

	Operation_SetJepVarriable()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		String fun = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(command,1));
		// Names may be split by spaces, commas or newlines. The first name with no object stops
		// the loop with an error, and names before it stay added.
		StringTokenizer stk = new StringTokenizer(fun," ,\n");
		while(stk.hasMoreTokens())
		{
			String varname=stk.nextToken();
			Object vll = PlotGraph.GetVariableLikeObject(varname);
			if(vll==null)
			{
				PlotGraph.SetError(m_name+" command error, Object variable was not found :"+varname);
				return false;
			}
			PlotGraph.m_Eval.addVariableAsObject(varname,vll);
		}
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
