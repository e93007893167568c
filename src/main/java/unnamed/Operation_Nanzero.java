/*
 * Implements the nanzero command, which switches the shared PlotGraph.m_makenan_zero flag on or
 * off.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Nanzero extends Operation{
	final static String name="nanzero";
	final static int numparameters=1;
	Operation_Nanzero(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  // The option is macro-expanded and matched case-insensitively; any value other than on or
	  // off sets an error and leaves the flag unchanged.
	  String cmdd=PlotGraph.RMacros(st.nextToken());
	  if(cmdd.equalsIgnoreCase("on"))
	    PlotGraph.m_makenan_zero=true;
	  else
		if(cmdd.equalsIgnoreCase("off"))
		    PlotGraph.m_makenan_zero=false;
		else{
		    PlotGraph.SetError(m_name+" error, option not valid:"+cmdd);
		    return false;
		}
		
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
