/*
 * Implements "isfile filename [outputvar]". It passes the unexpanded filename to PlotGraph.IsFile.
 * The answer becomes either a YES/NOT notice showing the macro-expanded name, or 1 or 0 stored in
 * the output variable. It always returns true and does not check HasTopError.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * command 'isfile filename [outputvar]'
 */
class Operation_IsFile extends Operation {

    static final String name = "isfile";
    static final int numparameters = 1;

    Operation_IsFile() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {

        String filename = args.nextToken();
        String outvar = "";
        if (args.hasMoreTokens()) {
            outvar = args.nextToken();
        }
        boolean res = PlotGraph.IsFile(filename);

        if (outvar.length() == 0) {
            if (res) {
                PlotGraph.SetNotice("YES," + PlotGraph.RMacros(filename) + " Is a file");
            } else {
                PlotGraph.SetNotice("NOT," + PlotGraph.RMacros(filename) + " Is NOT a file");
            }
        } else {
            PlotGraph.SetVariable(outvar, res ? 1 : 0);
        }
        return (true);
    }
}
