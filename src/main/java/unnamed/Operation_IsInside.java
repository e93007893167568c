/*
 * Implements "isinside". It passes an inequality token, an equation token and an optional variable
 * name to PlotGraph.IsInequalitySolucion. Failure is reported only through a pending top-level
 * error.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * command isinside INECUACION ECUACION [var]
 *
 */
class Operation_IsInside extends Operation {

    static final String name = "isinside";
    static final int numparameters = 2;

    Operation_IsInside() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {

        String inecua = args.nextToken();
        String ecua = args.nextToken();
        // new String() is empty, so an absent third token reaches IsInequalitySolucion as an empty
        // name.
        String var = new String();
        if (args.hasMoreTokens()) {
            var = args.nextToken();
        }
        PlotGraph.IsInequalitySolucion(inecua, ecua, var);

        if (PlotGraph.HasTopError()) {
            return (false);
        }
        return (true);
    }
}
