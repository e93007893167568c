/*
 * Implements the msg command: the first two tokens are the title and the icon, and the remaining
 * tokens are joined into the text shown through PlotGraph.Message.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Msg extends Operation{
	final static String name="msg";
	final static int numparameters=3;
	Operation_Msg(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  String title=st.nextToken();
	  String icon=st.nextToken();
	  String message="";
	  // Each remaining token is appended with one space after it, so the message keeps a trailing
	  // space and is empty when only two tokens are present.
	  while(st.countTokens()>0)
		  message=message+st.nextToken()+" ";
	  
	  PlotGraph.Message(title,icon,message);
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
