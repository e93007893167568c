/*
 * Implements the prnumln command: evaluates one expression and prints the number with
 * PlotGraph.Println, returning false on an evaluation or top-level error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_PrNumln extends Operation{
	final static String name="prnumln";
	final static int numparameters=1;
	Operation_PrNumln(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd) {
	  double value=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return false;
	  PlotGraph.Println(value);
	  if(PlotGraph.HasTopError())return false;
	  return true;
	}
}
