/*
 * Script command zoom: evaluates one expression as a zoom factor and passes it to PlotGraph.Zoom,
 * stopping first if evaluation reported an error.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Zoom extends Operation {

    final static String name = "zoom";
    final static int numparameters = 1;

    Operation_Zoom() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        final double factor = PlotGraph.Eval(st.nextToken());

        if( PlotGraph.LookForErrorJep() ) return false;
        PlotGraph.Zoom(factor);

        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
