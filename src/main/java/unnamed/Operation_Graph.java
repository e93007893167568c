/*
 * Adds a graphic of type 'Graph' for the given function name, passing an optional second word to
 * the three-argument AddGraphic form.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Graph extends Operation
{
 static final String name = "addgraph";
 static final int numparameters = 1; 
 
 Operation_Graph() { Set(name,numparameters); }
  
 public boolean Exec(StringTokenizer t,String line)
  { 
   String fxname,type; 
   fxname = type = ""; 
   
   fxname = t.nextToken();
   type   = "Graph"; 
   
   if(t.hasMoreTokens()) PlotGraph.AddGraphic(fxname,type,t.nextToken());
    else PlotGraph.AddGraphic(fxname,type);
   
   if(PlotGraph.HasTopError()) return false;  
   return true; 
  }
}
