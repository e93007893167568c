/*
 * Copies the text from PlotGraph.GetOut into the string variable named by the single parameter,
 * failing only when PlotGraph then holds a top error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_GetOut extends Operation
{
  
  static final String name      = "getout";
  static final int numparameters = 1; 
  
  Operation_GetOut()
  {
    Set(name,numparameters);
   }
  
  public boolean Exec(StringTokenizer t,String line)
  {
    String varname;
    varname=t.nextToken();

    PlotGraph.AddStrVar(varname, PlotGraph.GetOut() );
     
   if(PlotGraph.HasTopError()) return false; 
  return true;  
  }

}
