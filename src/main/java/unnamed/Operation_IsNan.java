/*
 * Implements "isnan". It macro-expands the expression and parses and evaluates it with the shared
 * evaluator PlotGraph.m_Eval. The result is classified as -2 for a parse or evaluation error, 0
 * for NaN, -1 or 1 for negative or positive infinity, and 2 for any other real. With an output
 * variable the code is stored there; otherwise a notice shows the expression and the class name.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * isnan exp [destinationvar] ------------------------------------- -2= no
 * valido -1= -infinity 0= NaN 1= +infinity 2= real distinto de NAN e infinito
 *
 */
class Operation_IsNan extends Operation {

    static final String name = "isnan";
    static final int numparameters = 1;

    Operation_IsNan() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {

        String exp = PlotGraph.RMacros(args.nextToken());

        String var = "";
        // The initial 0 is the NaN code; each branch below overwrites it.
        int val_result = 0;
        String result = "";

        // m_Eval is used directly, so an evaluation error is classified as -2 instead of ending
        // the command with false as PlotGraph.Eval callers do.
        PlotGraph.m_Eval.parseExpression(exp);
        double res = PlotGraph.m_Eval.getValue();
        if (PlotGraph.m_Eval.hasError()) {
            val_result = -2;
            result = "No valido";
        } else {
            if (Double.isNaN(res)) {
                val_result = 0;
                result = "NaN";
            } else {
                // An infinite double equals exactly one of the two infinities, so exactly one of
                // the following branches sets the result.
                if (Double.isInfinite(res)) {
                    if (Double.NEGATIVE_INFINITY == res) {
                        result = "-infinity";
                        val_result = -1;
                    }
                    if (Double.POSITIVE_INFINITY == res) {
                        result = "+infinity";
                        val_result = 1;
                    }
                } else {
                    result = "real";
                    val_result = 2;
                }
            }
        }

        if (args.hasMoreTokens()) {
            var = args.nextToken();
        }
        if (var.length() == 0) {
            PlotGraph.SetNotice(PlotGraph.RMacros(exp) + " is " + result);
        } else {
            PlotGraph.SetVariable(var, val_result);
        }

        if (PlotGraph.HasTopError()) {
            return (false);
        }
        return (true);
    }
}
