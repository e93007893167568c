/*
 * Implements the prnum command: evaluates one expression and prints the number with
 * PlotGraph.Print, returning false on an evaluation or top-level error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_PrNum extends Operation{
	final static String name="prnum";
	final static int numparameters=1;
	Operation_PrNum(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd) {
	  double value=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return false;
	  PlotGraph.Print(value);
	  if(PlotGraph.HasTopError())return false;
	  return true;
	}
}
