/*
 * Implements the "intefxygxy" command. The expression strings f and g are read first. The four
 * limits x1, x2, y1 and y2 are then evaluated in that order, and the command returns false as soon
 * as the evaluator reports an error. PlotGraph.IntegrateFxyGxy produces the value. An optional
 * seventh token names a variable to receive it; without one, a notice shows both integrands with
 * macros expanded, the limits and the result.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * Integral F(x,y)-G(x,y)
 *
 */
class Operation_IntegrateFxyGxy extends Operation {

    static final String name = "intefxygxy";
    /**
     * Matches the six tokens Exec always reads; the output variable after them is read only if
     * present.
     */
    static final int numparameters = 6;

    Operation_IntegrateFxyGxy() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {
        // f and g stay as raw text and go to IntegrateFxyGxy unevaluated; only the four limits are
        // evaluated here.
        String f = args.nextToken();
        String g = args.nextToken();

        double x1 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double x2 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double y1 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        double y2 = PlotGraph.Eval(args.nextToken());
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }

        double integral = PlotGraph.IntegrateFxyGxy(f, g, x1, x2, y1, y2);
        String outvar = "";
        if (args.hasMoreTokens()) {
            outvar = args.nextToken();
        }
        // StringTokenizer never returns an empty token, so length zero here means no output
        // variable was given.
        if (outvar.length() == 0) {
            PlotGraph.SetNotice("Integral f(x,y)-g(x,y)=[(" + PlotGraph.RMacros(f) + ")-(" + PlotGraph.RMacros(g) + ")] limits:(x1="
                    + PlotGraph.GetLabelNumFormat(x1) + "->x2=" + PlotGraph.GetLabelNumFormat(x2)
                    + ",y1=" + PlotGraph.GetLabelNumFormat(y1) + "->y2=" + PlotGraph.GetLabelNumFormat(y2) + ")=" + PlotGraph.GetLabelNumFormat(integral));
        } else {
            PlotGraph.SetVariable(outvar, integral);
        }
        if (PlotGraph.HasTopError()) {
            return (false);
        }
        return (true);
    }
}
