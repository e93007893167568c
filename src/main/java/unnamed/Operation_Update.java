/*
 * Script command update: only the option plane is accepted, after macro expansion and
 * case-insensitive matching, and it makes PlotGraph repaint the plane.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Update extends Operation {
    final static String name = "update";
    final static int numparameters = 1;

    Operation_Update() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String s = new String();
        String option = st.nextToken();
        option = PlotGraph.RMacros(option);

        if (option.equalsIgnoreCase("plane")) PlotGraph.RepaintPlane();
        else {
            // Any other option records an error and fails at once.
            PlotGraph.SetError(m_name + "command Error, option no valid: " + option);
            return false;
        }

        if (PlotGraph.HasTopError()) return false;
        return true;
    }
}
