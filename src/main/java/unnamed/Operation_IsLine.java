package unnamed;

import java.util.StringTokenizer;

/**
 * comando isline funcion var -------------------------- Dice si la función
 * es una línea recta o no
 *
 */
class Operation_IsLine extends Operation {

    static final String name = "isline";
    static final int numparameters = 2;

    Operation_IsLine() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {

        // Both the function and the variable token are passed as raw text. Success depends only on
        // whether IsLine raised a top error.
        String func = args.nextToken();
        String var = args.nextToken();
        PlotGraph.IsLine(func, var);

        if (PlotGraph.HasTopError()) {
            return (false);
        }
        return (true);
    }

}
