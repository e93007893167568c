/*
 * Implements the onerror command, which records a message and a code block in static fields shared
 * by every instance; Cls clears them, and GetBlock and GetMessage read them back.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_OnError extends Operation{
	final static String name="onerror";
	final static int numparameters=0;
	/**
	 * Both fields are always reset together: by Cls, by onerror with no arguments and by a call
	 * with only one argument.
	 */
	static String error_block="";
	static String error_msg="";
	Operation_OnError(){
		Set(name,numparameters);
	}

	static void Cls()
	{
	 error_block="";
	 error_msg="";	
	}
	
	static String GetBlock()
	{
          return error_block;		
	}

	static String GetMessage()
	{
          return error_msg;		
	}
	

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  if(st.countTokens()==0) //Clear
	  {
		  error_block="";
		  error_msg="";
	  }else if(st.countTokens()>=2) {
		  error_msg=PlotGraph.RMacros(st.nextToken());
		  error_block=PlotGraph.GetTheRestOfTheString(cmd,2);
		  error_block=PlotGraph.RMacros(error_block);
		  error_block=error_block.replace('#', '\n');
	  }else{
		  error_block="";
		  error_msg="";
		  PlotGraph.SetError(m_name+" command error: no enough parameters");
	  }
	  
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
