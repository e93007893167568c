/*
 * Implements the msgsize command: passes its two raw tokens, unevaluated, to
 * WindowMsg.SetWindowSize and returns false if a top-level error was set.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_MsgSize extends Operation{
	final static String name="msgsize";
	final static int numparameters=2;
	Operation_MsgSize(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  WindowMsg.SetWindowSize(st.nextToken(),st.nextToken());
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
