/*
 * Passes the macro-expanded first word, the raw second word and GetTheRestOfTheString(line, 3) to
 * PlotGraph.InputData.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Input extends Operation
{
 static final String  name = "input";
 static final int     numparameters = 3; 
  
 Operation_Input()
  { Set(name,numparameters); }
    
 public boolean Exec(StringTokenizer t,String line)
  { 
   PlotGraph.InputData(PlotGraph.RMacros(t.nextToken()),t.nextToken(),PlotGraph.GetTheRestOfTheString(line,3));
   if(PlotGraph.HasTopError()) return false; 
   return true; 
  }
}
