/*
 * Script command tracecmd: turns command tracing on or off through PlotGraph.SetTraceCommand,
 * matching the argument case-insensitively.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_TraceCmd extends Operation {

    final static String name = "tracecmd";
    final static int numparameters = 1;

    Operation_TraceCmd() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {

        String option = st.nextToken();

        if( option.equalsIgnoreCase("on") )
            PlotGraph.SetTraceCommand(true);
        else if( option.equalsIgnoreCase("off") )
            PlotGraph.SetTraceCommand(false);
        else {
            // Any other value records an error and fails at once.
            PlotGraph.SetError(m_name + " command error, option not valid:" + option);
            return false;
        }

        // Also fails if the top error flag is set after the switch.
        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
