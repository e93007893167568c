/*
 * Takes a target name and joins all remaining words, single-spaced and trimmed, into a colour
 * description passed to PlotGraph.ColorCommand.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Gcolor extends Operation
{
 static final String name = "gcolor";
 static final int numparameters = 1; 
  
 Operation_Gcolor() { Set(name,numparameters); }
  
 public boolean Exec(StringTokenizer t,String line)
  { 
   String pname,color;
   pname = color = "";
   
   pname = t.nextToken();
   while(t.hasMoreTokens()) color += t.nextToken()+" ";
   
   PlotGraph.ColorCommand(pname,color.trim()); 
   if(PlotGraph.HasTopError()) return false;  
   return true; 
  }
}
