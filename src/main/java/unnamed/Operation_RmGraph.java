/*
 * Implements the rmgraph command, which passes its single argument as given to
 * PlotGraph.RemoveGraphic and returns false if an error is then pending.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_RmGraph extends Operation {

	static final String name="rmgraph";
	static final int numparameters=1;

	Operation_RmGraph()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		String toke = stoken.nextToken();
		PlotGraph.RemoveGraphic(toke);
		if(PlotGraph.HasTopError())return false;
		return true;
	}

}
