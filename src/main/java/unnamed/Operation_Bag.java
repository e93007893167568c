/*
 * Handles "bag". The next two tokens, macro-expanded, and the rest of the line from
 * GetTheRestOfTheString(line,3) go to BagCommand. Returns false if an error is then pending.
 */
package unnamed;

import java.util.StringTokenizer;

//ex:bag function some element name del 2
class Operation_Bag extends Operation
{
  Operation_Bag(){Set(name,numparameters);}
  final static String name="bag";
  final static int numparameters=2;
  public boolean Exec(StringTokenizer tokens,String line)
  {
    PlotGraph.BagCommand(PlotGraph.RMacros(tokens.nextToken()),PlotGraph.RMacros(tokens.nextToken()),PlotGraph.GetTheRestOfTheString(line,3));
    if(PlotGraph.HasTopError())
      return false;
    return true;
  }
}
