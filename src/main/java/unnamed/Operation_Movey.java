/*
 * Implements the movey command: evaluates its single argument as an expression and shifts the
 * graph vertically by that amount, returning false on an evaluation or top-level error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Movey extends Operation{
	final static String name="movey";
	final static int numparameters=1;
	Operation_Movey(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  double mov=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep())return false;
	  PlotGraph.MoveGraphY(mov);
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
