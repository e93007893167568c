/*
 * Implements "intercept1". The output variable name comes first, then eight tokens evaluated as
 * the coordinates of two point pairs, (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4). Each coordinate is
 * checked for evaluator errors before the next is read. PlotGraph.GetInterception returns null for
 * no intercept, or an array whose elements 0 and 1 are the x and y of the intercept. The output
 * variable receives 1.0 or 0.0 as a found flag. Optional further tokens receive x and then y, and
 * a notice is shown only when none are given.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * command "intercept1 varname x1 y1 x2 y2 x3 y3 x4 y4 [varx [vary]]"
 */
class Operation_Interceptions extends Operation {

    static final String name = "intercept1";
    /**
     * Counts the output name plus the eight coordinates; varx and vary are optional.
     */
    static final int numparameters = 9;

    Operation_Interceptions() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {

        String outvar = args.nextToken();
        String evarname = "";

        double x1 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double y1 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double x2 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double y2 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double x3 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double y3 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double x4 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double y4 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }

        double[] inter = PlotGraph.GetInterception(x1, y1, x2, y2, x3, y3, x4, y4);
        // The description is built before the null test because both the no-intercept notice and
        // the found notice use it.
        String s_ecuaciones = "(" + PlotGraph.GetLabelNumFormat(x1) + "," + PlotGraph.GetLabelNumFormat(y1) + ")-" + "(" + PlotGraph.GetLabelNumFormat(x2)
                + "," + PlotGraph.GetLabelNumFormat(y2) + ")<=>(" + PlotGraph.GetLabelNumFormat(x3) + "," + PlotGraph.GetLabelNumFormat(y3) + ")-"
                + "(" + PlotGraph.GetLabelNumFormat(x4) + "," + PlotGraph.GetLabelNumFormat(y4) + ")";
        // No intercept is not a failure: the flag is set to 0 and the method returns true at once,
        // leaving any varx and vary untouched and skipping the HasTopError check.
        if (inter == null) {
            PlotGraph.SetVariable(outvar, 0.0);
            if (!args.hasMoreTokens()) {
                PlotGraph.SetNotice(m_name + "->" + s_ecuaciones + ": No interception");
            }
            return (true);
        }

        double xint = inter[0];
        double yint = inter[1];
        String s = s_ecuaciones + " -> Interception:=>P(" + PlotGraph.GetLabelNumFormat(xint) + ","
                + PlotGraph.GetLabelNumFormat(yint) + ")";
        PlotGraph.SetVariable(outvar, 1.0);
        // Giving varx suppresses the notice; x goes to the first name, and y is stored only if a
        // second name follows.
        if (!args.hasMoreTokens()) {
            PlotGraph.SetNotice(m_name + ":(" + s);
        } else {
            evarname = args.nextToken();
            PlotGraph.SetVariable(evarname, xint);
            if (args.hasMoreTokens()) {
                evarname = args.nextToken();
                PlotGraph.SetVariable(evarname, yint);
            }
        }

        if (PlotGraph.HasTopError()) {
            return (false);
        }
        return (true);
    }
}
