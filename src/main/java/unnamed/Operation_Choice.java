/*
 * Handles "choice". The next three tokens and the rest of the line from
 * GetTheRestOfTheString(line,4) go unchanged to SelectChoice. Returns false if an error is then
 * pending.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Choice extends Operation
{
  Operation_Choice(){Set(name,numparameters);}
  final static String name="choice";
  final static int numparameters=4;
  public boolean Exec(StringTokenizer tokens,String line)
  { //choice some msg msg1sel false default
    PlotGraph.SelectChoice(tokens.nextToken(),tokens.nextToken(),tokens.nextToken(),PlotGraph.GetTheRestOfTheString(line,4));
    if(PlotGraph.HasTopError())
      return false;
    return true;
  }
}
