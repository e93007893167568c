/*
 * Fills the array named by the macro-expanded first token from the remainder that
 * PlotGraph.GetTheRestOfTheString(fstr,2) returns, and fails if an error is left set.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Farray extends Operation//Fill Array sentence
{
	static final String name="farray";
	static final int numparameters=2;
	
	Operation_Farray()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer m_st,String fstr)
	{
		String name=m_st.nextToken();
		String rest=fstr;
		PlotGraph.FillArray(PlotGraph.RMacros(name),PlotGraph.GetTheRestOfTheString(rest,2));
		if(PlotGraph.HasTopError())
			return false;
		return true;
	}
}
