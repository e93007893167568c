/*
 * Stores PlotGraph's current notice text in the string variable named by the single parameter,
 * failing only when PlotGraph then holds a top error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_GStatus extends Operation
{

  static final String name      = "gstatus";
  static final int numparameters = 1; 
  
  Operation_GStatus()
   {
    Set(name,numparameters);   
   }
   
  public boolean Exec(StringTokenizer t,String line)
   { 
    String varname;
    varname=t.nextToken();
    
    PlotGraph.AddStrVar(varname,PlotGraph.GetNotice());
     
    if(PlotGraph.HasTopError()) return false; 
    return true; 
   }

}
