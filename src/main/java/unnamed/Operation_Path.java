/*
 * Implements the path command: get stores the code base in a named variable or shows it as a
 * notice, and set changes the code base.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Path extends Operation{
	final static String name="path";
	final static int numparameters=1;
	Operation_Path(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  String cmdd=PlotGraph.RMacros(st.nextToken());
	  if(cmdd.equalsIgnoreCase("get"))
	  {
	     // The target variable name is used as given, with no macro expansion.
	     if(st.hasMoreTokens())
	    	 	PlotGraph.AddStrVar(st.nextToken(),PlotGraph.GetCodeBase());
	     else
	    	 	PlotGraph.SetNotice(PlotGraph.GetCodeBase());
		}
	    else
		if(cmdd.equalsIgnoreCase("set")){
		    // A path token is macro-expanded before use; without one, the no-argument SetCodeBase
		    // overload is called.
		    if(st.hasMoreTokens())
		    	PlotGraph.SetCodeBase(PlotGraph.RMacros(st.nextToken()));
		    else
		    	PlotGraph.SetCodeBase();
		}else{ 
	      PlotGraph.SetError(m_name+" commad error: option not valid :"+cmdd);
	      return false;
	    }	  
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
