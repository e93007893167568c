/*
 * Handles "about". An optional first argument of "h", in any case after macro expansion, calls
 * ShowAbout(true); anything else, or no argument, calls ShowAbout(false). Returns false if an
 * error is pending.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_About extends Operation
{
  Operation_About(){Set(name,numparameters);}
  final static String name="about";
  final static int numparameters=0;
  public boolean Exec(StringTokenizer tokens,String line)
  {
      String aux="";
      if(tokens.hasMoreTokens()==true)
          aux=PlotGraph.RMacros(tokens.nextToken());
      if(aux.equalsIgnoreCase("h")==true)
              PlotGraph.ShowAbout(true);
      else
              PlotGraph.ShowAbout(false);

     return !PlotGraph.HasTopError();
  }
}
