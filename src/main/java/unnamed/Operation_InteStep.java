/*
 * Sets PlotGraph.m_step_inte to the absolute value of the evaluated expression, so -0.1 is stored
 * as 0.1; a zero result is rejected with an error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_InteStep extends Operation
{
	static final String name = "intestep";
	static final int numparameters = 1;

	Operation_InteStep() { Set(name, numparameters); }


	public boolean Exec(StringTokenizer t, String line)
	{
		String sstep = t.nextToken();
		double stepin=Math.abs(PlotGraph.Eval(sstep));
		if(PlotGraph.LookForErrorJep()) return false;

		if(stepin==0){PlotGraph.SetError("integration delta is zerro"); return false;}

		PlotGraph.m_step_inte=stepin;

		if(PlotGraph.HasTopError()) return false;
		return true; 
	}
}
