/*
 * Implements the order command: sorts the items of a string variable or the elements of an array
 * variable and writes the result back under the same name, ascending by default or descending with
 * des.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Order extends Operation{
	final static String name="order";
	final static int numparameters=1;
	Operation_Order(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
      String varname=PlotGraph.RMacros(st.nextToken());
      String mit="asc";
      String split=" ";
      boolean destv=true;
	  if(st.hasMoreTokens()){
		  mit=st.nextToken();
	  }
	  // The flag is matched case-sensitively, so ASC or Des is rejected with an error.
	  if(mit.equals("asc"))destv=true;
	  else
		if(mit.equals("des"))destv=false;
	    else {
		    PlotGraph.SetError(m_name+" command error, order flag not valid:"+mit);
		    return false;
		}

	  // Type 2 is handled as a string variable and type 3 as an array; any other value is reported
	  // as a missing variable.
	  int typev=PlotGraph.WhatTypeOfVariable(varname);
	  if(typev==2)
	  {
	    String strval=PlotGraph.GetStrVar(varname);
		// The item separator is read only for strings; it is the token after the flag,
		// macro-expanded, and defaults to a single space.
		if(st.hasMoreTokens()){
			  split=st.nextToken();
			  split=PlotGraph.RMacros(split);
		}
		PlotGraph.AddStrVar(varname,PlotGraph.OrderStringItems(strval,split,destv));
	  }else if(typev==3){
		Double []arr_order=PlotGraph.GetArray(varname);
	    if(PlotGraph.HasTopError())return false;
		PlotGraph.AddArray(varname,PlotGraph.OrderDoubleItems(arr_order,destv));
	  }else{
	    PlotGraph.SetError(m_name+" error, the variable does not exist:"+varname);
		return false;
	  }
		
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
