/*
 * Handles "change" by passing its first token, without macro expansion, to ChangePanel. Returns
 * false if an error is then pending.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Change extends Operation
{
  Operation_Change(){Set(name,numparameters);}
  final static String name="change";
  final static int numparameters=1;
  public boolean Exec(StringTokenizer tokens,String line)
  {
    PlotGraph.ChangePanel(tokens.nextToken());
    if(PlotGraph.HasTopError())
      return false;
    return true;
  }
}
