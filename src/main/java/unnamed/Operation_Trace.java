/*
 * Script command trace: switches PlotGraph's scan mode on or off from a case-insensitive on or off
 * argument.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Trace extends Operation {

    final static String name = "trace";
    final static int numparameters = 1;

    Operation_Trace() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {

        String option = st.nextToken();

        if( option.equalsIgnoreCase("off") ) {
            PlotGraph.SetScan(false);
        }
        else if( option.equalsIgnoreCase("on") ) {
            PlotGraph.SetScan(true);
        }
        else {
            // Any other word records an error and fails the command at once.
            PlotGraph.SetError(m_name + " flag error  " + option);
            return false;
        }

        // Also fails if the switch itself left the top error flag set.
        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
