/*
 * Handles "addchart". The macro-expanded first token is the chart id. The rest of the line from
 * GetTheRestOfTheString(line,2) goes to AddGraphic only when it is non-empty. Returns false if an
 * error is pending.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_AddChart extends Operation
{
  Operation_AddChart(){Set(name,numparameters);}
  final static String name="addchart";
  final static int numparameters=1;
  public boolean Exec(StringTokenizer tokens,String line)
  {
    String id=PlotGraph.RMacros(tokens.nextToken());
    String cmd=PlotGraph.GetTheRestOfTheString(line,2);
    if(cmd.length()!=0)
      PlotGraph.AddGraphic(id,"Chart",cmd);
    else
      PlotGraph.AddGraphic(id,"Chart");
    if(PlotGraph.HasTopError())
      return false;
    return true;
  }
}
