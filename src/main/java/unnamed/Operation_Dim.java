/*
 * Joins every remaining token, with no separator, into one string for PlotGraph.ExecuteOnArray
 * with true, failing the command if a top error results.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Dim extends Operation
{
   static final String name = "dim";
   static final int numparameters = 1;

   Operation_Dim()
   {
      Set(name, numparameters);
   }

   public boolean Exec(StringTokenizer st, String strcom)
   {
      String arg="";

      while(st.countTokens()>0)
      {
         arg+=st.nextToken();
      }
      PlotGraph.ExecuteOnArray(arg,true);

      if (PlotGraph.HasTopError()) return false;
      else return true;
   }

}
