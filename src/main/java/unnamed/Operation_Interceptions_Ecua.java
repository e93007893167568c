/*
 * Implements "intercept2" for two lines in the form y=m*x+b. It evaluates m1, b1, m2 and b2,
 * converts each line to two points and reuses the point-based PlotGraph.GetInterception. Results
 * are reported as in intercept1: a 1.0/0.0 flag in the output variable, optional variables for x
 * and y, and otherwise a notice showing both equations.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * command "intercept2 varname m1 b1 m2 b2 [varx [vary]]"
 */
class Operation_Interceptions_Ecua extends Operation {

    static final String name = "intercept2";
    /**
     * Five required tokens are the output name and the four coefficients; varx and vary are
     * optional.
     */
    static final int numparameters = 5;

    Operation_Interceptions_Ecua() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {
        String outvar = args.nextToken();
        String evarname = "";

        double m1 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double b1 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double m2 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double b2 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }

        // Each line is passed as its points at x=0 and x=1, (0,b) and (1,m+b).
        double[] inter = PlotGraph.GetInterception(0, b1, 1, m1 + b1, 0, b2, 1, m2 + b2);
        String s_ecuaciones = "y1=" + PlotGraph.GetLabelNumFormat(m1) + "*x+" + PlotGraph.GetLabelNumFormat(b1)
                + " <=> y2=" + PlotGraph.GetLabelNumFormat(m2) + "*x+" + PlotGraph.GetLabelNumFormat(b2);
        // Null means GetInterception found no intercept; the flag becomes 0 and the command still
        // succeeds without a notice when extra tokens exist.
        if (inter == null) {
            PlotGraph.SetVariable(outvar, 0.0);
            if (!args.hasMoreTokens()) {
                PlotGraph.SetNotice(m_name + "->" + s_ecuaciones + ": No interception");
            }
            return (true);
        }
        // Example: y=2x+1 is passed as (0,1),(1,3) and y=-x+4 as (0,4),(1,3); the two lines meet
        // at x=1, y=3.
        double xint = inter[0];
        double yint = inter[1];
        String s = s_ecuaciones + "-> Interception:=>P(" + PlotGraph.GetLabelNumFormat(xint) + "," + PlotGraph.GetLabelNumFormat(yint) + ")";
        PlotGraph.SetVariable(outvar, 1.0);
        if (!args.hasMoreTokens()) {
            PlotGraph.SetNotice(m_name + ": " + s);
        } else {
            evarname = args.nextToken();
            PlotGraph.SetVariable(evarname, inter[0]);
            if (args.hasMoreTokens()) {
                evarname = args.nextToken();
                PlotGraph.SetVariable(evarname, inter[1]);
            }
        }

        if (PlotGraph.HasTopError()) {
            return (false);
        }
        return (true);
    }
}
