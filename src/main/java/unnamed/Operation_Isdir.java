/*
 * Implements "isdir". Like isfile, it passes the unexpanded path token to PlotGraph.IsDir. The
 * answer becomes either a YES/NOT notice with the macro-expanded path, or 1 or 0 in the optional
 * variable. It always returns true without checking HasTopError.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * Operation ISDIR
 */
class Operation_Isdir extends Operation {

    static final String name = "isdir";
    static final int numparameters = 1;

    Operation_Isdir() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {

        String dirline = args.nextToken();
        String var = "";
        if (args.hasMoreTokens()) {
            var = args.nextToken();
        }
        boolean res = PlotGraph.IsDir(dirline);
        if (var.length() == 0) {
            if (res) {
                PlotGraph.SetNotice("YES, " + PlotGraph.RMacros(dirline) + " Is a directory");
            } else {
                PlotGraph.SetNotice("NOT," + PlotGraph.RMacros(dirline) + " Is NOT a directory");
            }
        } else {
            PlotGraph.SetVariable(var, res ? 1 : 0);
        }

        return (true);
    }
}
