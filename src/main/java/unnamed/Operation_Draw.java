/*
 * Passes the whole command text, not its tokens, to PlotGraph.DrawCommandManager and fails if a
 * top error results.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Draw extends Operation
{
   static final String name = "draw";
   static final int numparameters = 1;

   Operation_Draw()
   {
      Set(name, numparameters);
   }

   public boolean Exec(StringTokenizer st, String strcom)
   {
      PlotGraph.DrawCommandManager(strcom);

      if (PlotGraph.HasTopError()) return false;
      else return true;
   }

}
