/*
 * Implements the gsteps command: passes an optional token, or an empty string when none is given,
 * to PlotGraph.GetNumSteps and reports any top-level error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_NumSteps extends Operation{
	final static String name="gsteps";
	final static int numparameters=0;
	Operation_NumSteps(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  String par="";
	  if(st.hasMoreTokens())
		  par=st.nextToken();
	  
	  PlotGraph.GetNumSteps(par);
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
