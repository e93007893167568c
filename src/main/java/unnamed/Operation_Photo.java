/*
 * Implements the photo command: optional quality and profile tokens, followed by a title, are
 * passed to PlotGraph.TakePhotoPLane.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Photo extends Operation{
	final static String name="photo";
	final static int numparameters=0;
	Operation_Photo(){
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer st,String cmd)
	{	
	  String quality="";String profile="";
	  if(st.hasMoreTokens())
		  quality=st.nextToken();
	  if(st.hasMoreTokens())
		  profile=st.nextToken();
	  
	  // The title is taken from the raw command string, not from the tokenizer.
	  String title=PlotGraph.GetTheRestOfTheString(cmd,3);
	  
      PlotGraph.TakePhotoPLane(title,quality,profile);
	  if(PlotGraph.HasTopError())return false; 
	  return true;	
	}
}
