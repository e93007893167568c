/*
 * Handles "axis" by passing the whole line to AxisCommandManager. Returns false if that leaves an
 * error pending.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Axis extends Operation
{
  Operation_Axis(){Set(name,numparameters);}
  final static String name="axis";
  final static int numparameters=1;
  public boolean Exec(StringTokenizer tokens,String line)
  {
    PlotGraph.AxisCommandManager(line);
    if(PlotGraph.HasTopError())
      return false;
    return true;
  }
}
