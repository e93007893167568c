/*
 * Handles the zero-parameter "delta" command: passes the optional first token, or an empty string,
 * to PlotGraph.GetDelta, failing if a top error results.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Delta extends Operation
{
   static final String name = "delta";
   static final int numparameters = 0;

   Operation_Delta()
   {
      Set(name, numparameters);
   }

   public boolean Exec(StringTokenizer st, String strcom)
   {
      String var="";

      if (st.hasMoreTokens())
         var = st.nextToken();

      PlotGraph.GetDelta(var);

      if (PlotGraph.HasTopError()) return false;
      else return true;
   }

}
