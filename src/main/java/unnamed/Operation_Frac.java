/*
 * Reads two required words and an optional third (empty if absent) and passes them, in that order,
 * to PlotGraph.MakeFraction; failure shows only as PlotGraph's top error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Frac extends Operation
{
 static final String name = "frac";
 static final int numparameters = 2; 
  
 Operation_Frac() { Set(name,numparameters); }
  
 public boolean Exec(StringTokenizer t,String line)
  { 
   String den,num,ren;
   ren = "";  
   den = t.nextToken();
   num = t.nextToken();
   if(t.hasMoreTokens()) ren = t.nextToken();  
   PlotGraph.MakeFraction(den,num,ren);
   if(PlotGraph.HasTopError()) return false;  
   return true; 
  }
  
}
