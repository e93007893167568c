/*
 * Implements the print command: sends the rest of the raw command line, not its tokens, to the
 * console through PlotGraph.PrintAtConsole.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Print extends Operation{
	final static String name="print";
	final static int numparameters=1;
	Operation_Print(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd) {
	  String cmdd=PlotGraph.GetTheRestOfTheString(cmd,1);
	  PlotGraph.PrintAtConsole(cmdd);
	  if(PlotGraph.HasTopError())return false;
	  return true;
	}
}
