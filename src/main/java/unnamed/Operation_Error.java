/*
 * Hands the whole command line to PlotGraph.ErrorCommandManager and fails if a top-level error is
 * still set afterwards.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Error extends Operation
{
	static final String name="error";
	static final int numparameters=2;
	Operation_Error()
	{
		Set(name,numparameters);
	}
		
	public boolean Exec(StringTokenizer m_st,String fstr)
	{
		PlotGraph.ErrorCommandManager(fstr);
		if(PlotGraph.HasTopError())
			return false;
		return true;
	}
}
