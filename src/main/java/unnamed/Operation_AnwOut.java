/*
 * Handles "anwout" with one argument. "off" or "on", in any case, sets PlotGraph.m_answerout; any
 * other value records an error and returns false. The argument is not macro-expanded.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_AnwOut extends Operation
{
  Operation_AnwOut(){Set(name,numparameters);}
  final static String name="anwout";
  final static int numparameters=1;
  public boolean Exec(StringTokenizer tokens,String line)
  {
    String option=tokens.nextToken();
      if (option.equalsIgnoreCase("off")==true)
       PlotGraph.m_answerout=false;
      else  if (option.equalsIgnoreCase("on")==true)
        PlotGraph.m_answerout=true;
      else{
        PlotGraph.SetError(m_name +" command error, option not valid "+option);
        return false;
    }
    if(PlotGraph.HasTopError())
      return false;
    return true;
  }
}
