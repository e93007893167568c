/*
 * Implements "interval". It writes "Interval OK->" followed by GetTheRestOfTheString(cmdLine, 1)
 * through StrOutln, ignores args, and fails only if a top-level error is pending.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 *COMANDO INTERVALO DE TIEMPO
 *
 */
class Operation_Interval extends Operation {

    static final String name = "interval";
    static final int numparameters = 1;

    Operation_Interval() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {

        PlotGraph.StrOutln("Interval OK->" + PlotGraph.GetTheRestOfTheString(cmdLine, 1));
        if (PlotGraph.HasTopError()) {
            return (false);
        }
        return (true);
    }

}
