/*
 * Implements the point command by passing the whole raw command line to
 * PlotGraph.PointCommandManager; the tokenizer is not read.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Point extends Operation{
	final static String name="point";
	final static int numparameters=1;
	Operation_Point(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  PlotGraph.PointCommandManager(cmd);
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
