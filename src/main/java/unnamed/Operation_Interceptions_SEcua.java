/*
 * Implements "intercept3" for two expressions in x. Each expression is evaluated at the fixed ends
 * x=-4 and x=4 by setting the shared variable "x" before each Eval. The two chords through those
 * end points are then intersected with GetInterception. The result is the crossing of the chords,
 * which equals the functions' crossing when both are linear. Reporting follows the other intercept
 * commands: a 1.0/0.0 flag, optional x and y variables, otherwise a notice.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * command "intercept3 varname funcion1 funcion2 [varx [vary]]" busca
 * interceptos numericamente
 */
class Operation_Interceptions_SEcua extends Operation {

    static final String name = "intercept3";
    static final int numparameters = 3;

    Operation_Interceptions_SEcua() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {

        // Only the output name is macro-expanded here; the varx and vary names read later are used
        // as given.
        String outvar = PlotGraph.RMacros(args.nextToken());
        String evarname = "";

        String f1 = args.nextToken();
        String f2 = args.nextToken();

        final double xini = -4.0;
        final double xfin = 4.0;
        // These SetVariable calls overwrite any user variable x; after the last evaluation it
        // holds 4.0.
        PlotGraph.SetVariable("x", xini);
        double y1 = PlotGraph.Eval(f1);
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        PlotGraph.SetVariable("x", xfin);
        double y1p = PlotGraph.Eval(f1);
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        PlotGraph.SetVariable("x", xini);
        double y2 = PlotGraph.Eval(f2);
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }
        PlotGraph.SetVariable("x", xfin);
        double y2p = PlotGraph.Eval(f2);
        if (PlotGraph.LookForErrorJep()) {
            return (false);
        }

        // Example: f1="x" gives (-4,-4),(4,4) and f2="2-x" gives (-4,6),(4,-2); the chords meet at
        // (1,1).
        double[] inter = PlotGraph.GetInterception(xini, y1, xfin, y1p, xini, y2, xfin, y2p);

        //inter[0]=x   inter[1]=y
        String s_ecuaciones = "f1(x)=" + f1 + " <=> f2(x)=" + f2;
        if (inter == null) {
            PlotGraph.SetVariable(outvar, 0.0);
            if (!args.hasMoreTokens()) {
                PlotGraph.SetNotice(m_name + "->" + s_ecuaciones + ": No interception");
            }
            return (true);
        }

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
