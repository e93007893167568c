/*
 * Script command tologxy: evaluates two expressions as device pixel coordinates, converts them
 * with PlotGraph.GetLx and GetLy, and either stores the results in up to two named variables or
 * posts them as a notice.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_ToLogical_xy extends Operation {
    final static String name = "tologxy";
    final static int numparameters = 2;

    Operation_ToLogical_xy() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        // The int cast truncates before Math.abs, so -12.7 becomes -12 and then 12.
        int xi = Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if( PlotGraph.LookForErrorJep() ) return false;
        int yi = Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if( PlotGraph.LookForErrorJep() ) return false;
        double x = PlotGraph.GetLx(xi);
        double y = PlotGraph.GetLy(yi);

        // With one extra name only x is stored, and with none the values are shown rather than
        // stored.
        if( st.hasMoreElements() ) {
            PlotGraph.SetVariable(st.nextToken(), x);
            if( st.hasMoreElements() ) {
                PlotGraph.SetVariable(st.nextToken(), y);
            }
        }
        else {
            PlotGraph.SetNotice("Device Point P(" + xi + "," + yi + ")" +
                                "=>" + "Device Point P(" +
                                 PlotGraph.GetLabelNumFormat(x) + "," +
                                 PlotGraph.GetLabelNumFormat(y) + ")"
                                 );
        }

        // Also fails if the conversion or the store left the top error flag set.
        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
