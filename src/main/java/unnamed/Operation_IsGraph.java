/*
 * Implements "isgraph". It passes its two tokens unchanged to PlotGraph.GraphicExists and fails
 * only if a top-level error is pending afterwards.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * command isgraph n1 n2
 */
class Operation_IsGraph extends Operation {

       static final String name = "isgraph";
       static final int numparameters = 2;

       Operation_IsGraph() {
           Set(name, numparameters);
       }

       public boolean Exec(StringTokenizer args, String cmdLine) {

           String v1 = args.nextToken();
           String v2 = args.nextToken();
           PlotGraph.GraphicExists(v1, v2);
           if (PlotGraph.HasTopError()) {
               return (false);
           }
           return (true);
       }
}
