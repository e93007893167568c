/*
 * Script command unsetcmd: passes one name to PlotGraph.UnSetCommandQueen and fails only if that
 * call leaves the top error flag set.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_UnSetCmd extends Operation {
    final static String name = "unsetcmd";
    final static int numparameters = 1;

    Operation_UnSetCmd() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String var = st.nextToken();

        PlotGraph.UnSetCommandQueen(var);

        if (PlotGraph.HasTopError()) return false;
        return true;
    }
}
