/*
 * Implements the rout command by passing the whole command line to PlotGraph.RoutineCommandManage,
 * which does its own parsing; the tokenizer is not read.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Routine extends Operation {

	static final String name="rout";

	static final int numparameters=1;

	Operation_Routine()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		PlotGraph.RoutineCommandManage(command);
		if(PlotGraph.HasTopError())return false;
		return true;
	}

}
