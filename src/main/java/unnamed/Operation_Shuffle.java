/*
 * Implements the shuffle command, which reorders the items of a numeric array or string variable
 * and writes the result back under the same name.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Shuffle extends Operation {

	static final String name="shuffle";

	static final int numparameters=1;

	Operation_Shuffle()
	{
		Set(name,numparameters);
	}


	public boolean Exec(StringTokenizer stoken,String command)
	{
		String _variable = PlotGraph.RMacros(stoken.nextToken());
		int datatype = PlotGraph.WhatTypeOfVariable(_variable);
		// 3: numeric array, 2: string variable
		if(datatype==3)
		{
			Double []vec = PlotGraph.GetArray(_variable);
			if(PlotGraph.HasTopError())return false;
			PlotGraph.AddArray(_variable,PlotGraph.ShuffleDoubleItems(vec));
		}
		else if(datatype==2)
		{
			String str = PlotGraph.GetStrVar(_variable);
			String delimiter=" ";
			// String items are split on a space unless a second, macro-expanded argument gives
			// another delimiter.
			if(stoken.hasMoreTokens())delimiter=PlotGraph.RMacros(stoken.nextToken());
			PlotGraph.AddStrVar(_variable,PlotGraph.ShuffleStringItems(str,delimiter));
		}
		else
		{
			PlotGraph.SetError(m_name+" error, the variable does not exist:"+_variable);
			return false;
		}
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
