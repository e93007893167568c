/*
 * Implements the nformat command: evaluates a value and a decimal count, formats the value with
 * GetLabelNumFormat, and stores the text in an optional string variable or shows it as a notice.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_NFormat extends Operation{
	final static String name="nformat";
	final static int numparameters=2;
	Operation_NFormat(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  String first=st.nextToken();
	  String second=st.nextToken();
	  String vardest="";
	  if(st.hasMoreTokens())
		  vardest=st.nextToken();
	  
	  double val=PlotGraph.Eval(first);if(PlotGraph.LookForErrorJep())return false;
	  // The decimal count is made non-negative and truncated; for example, -2.7 becomes 2.
	  int decimal=(int)Math.abs(PlotGraph.Eval(second));if(PlotGraph.LookForErrorJep())return false;
	  String ret=PlotGraph.GetLabelNumFormat(val,decimal);

	  // With no third token, the result is shown as a notice in the form nformat(<first>)=<text>.
	  if(vardest.length()==0)
		  PlotGraph.SetNotice("nformat("+first+")="+ret);
	  else
		  PlotGraph.AddStrVar(vardest,ret);
	  
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
