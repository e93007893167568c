/*
 * Handles "center". It evaluates two expressions as x and y and passes them to CenterPoint. An
 * evaluation error on either one returns false before CenterPoint is called.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Center extends Operation
{
  Operation_Center(){Set(name,numparameters);}
  final static String name="center";
  final static int numparameters=2;
  public boolean Exec(StringTokenizer tokens,String line)
  {
    double x=PlotGraph.Eval(tokens.nextToken());
    if(PlotGraph.LookForErrorJep())
       return false;
    double y=PlotGraph.Eval(tokens.nextToken());
    if(PlotGraph.LookForErrorJep())
       return false;
    PlotGraph.CenterPoint(x,y);
    if(PlotGraph.HasTopError())
      return false;
    return true;
  }
}
