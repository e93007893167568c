/*
 * Reads a required array token and an optional second token, empty when absent, and passes both to
 * PlotGraph.SizeArrayCommandManage.
 */
package unnamed;

import java.util.StringTokenizer;

// dimi var, size
class Operation_Dimi extends Operation
{
  static final String name = "dimi";
  static final int numparameters = 1;

  Operation_Dimi()
  {
    Set(name, numparameters);
  }

  public boolean Exec(StringTokenizer st, String strcom)
  {
    String arg="";
    String arg2="";

    // With no token left, nextToken throws NoSuchElementException.
    arg=st.nextToken();
    if(st.hasMoreTokens())
      arg2=st.nextToken();

    PlotGraph.SizeArrayCommandManage(arg,arg2);

    if (PlotGraph.HasTopError()) return false;
    else return true;
     
  }

}
