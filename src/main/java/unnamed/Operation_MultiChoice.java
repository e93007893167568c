/*
 * Implements the mchoice command: reads a window name, a parameter and a target variable as
 * tokens, then passes them with the choice list to PlotGraph.MultiSelectChoice.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_MultiChoice extends Operation{
	final static String name="mchoice";
	final static int numparameters=4;
	Operation_MultiChoice(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  String winname,param,valuable,choicelist;
	  winname=st.nextToken();
	  param=st.nextToken();
	  valuable=st.nextToken();
	  // The choice list is taken from the raw command string rather than from the tokenizer, so it
	  // is not split into tokens.
	  choicelist=PlotGraph.GetTheRestOfTheString(cmd,4);
	  
	  PlotGraph.MultiSelectChoice(winname,param,valuable,choicelist);
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
