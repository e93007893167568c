/*
 * Implements the outsvar command: looks up the named string variable and prints its value without
 * formatting, stopping if the lookup set a top-level error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_OutVar extends Operation{
	final static String name="outsvar";
	final static int numparameters=1;
	Operation_OutVar(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd) {
	  String cmdd=PlotGraph.GetStrVar(st.nextToken());
	  if(PlotGraph.HasTopError())return false; 
	  PlotGraph.PrintOutNoFormat(cmdd);
	  if(PlotGraph.HasTopError())return false;
	  return true;
	}
}
