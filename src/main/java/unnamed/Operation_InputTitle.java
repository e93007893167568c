/*
 * Sets the QnInput title to the text GetTheRestOfTheString takes from the line at position 1,
 * failing only on a top error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_InputTitle extends Operation
{
 static final String  name = "inputitle";
 static final int     numparameters = 1; 
  
 Operation_InputTitle()
  { Set(name,numparameters); }
    
 public boolean Exec(StringTokenizer t,String line)
  { 
   QnInput.SetTitle(PlotGraph.GetTheRestOfTheString(line,1));
   if(PlotGraph.HasTopError()) return false; 
   return true; 
  }
}
