/*
 * Expands macros in the two required words and hands them to PlotGraph.ShowHelp as keyword and
 * second parameter, failing only when a top error is then set.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * The command: help keyword param2
 */
class Operation_Help extends Operation
{
  
  static final String name      = "help";
  static final int numparameters = 2; 
  
  Operation_Help()
  {
    Set(name,numparameters);
  }
  
  public boolean Exec(StringTokenizer t,String line)
  {
    String keyword,param2;
    keyword = PlotGraph.RMacros(t.nextToken());
    param2  = PlotGraph.RMacros(t.nextToken());
    String how = "w";
    
    PlotGraph.ShowHelp( keyword , param2 );
   if(PlotGraph.HasTopError()) return false; 
  return true;  
  }

}
