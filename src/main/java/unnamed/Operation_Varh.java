/*
 * Script command varh: evaluates an expression and stores its value under a name through
 * SetHiddenVariable.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Varh extends Operation {

    final static String name = "varh";
    final static int numparameters = 2;

    Operation_Varh() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {

        String gname = st.nextToken();
        // The expression is a single token, so it cannot contain spaces.
        String expr = st.nextToken(); expr = PlotGraph.RMacros(expr);

        // Parses with m_Eval directly, then LookForErrorJep checks for an evaluator error before
        // the value is stored.
        PlotGraph.m_Eval.parseExpression(expr);
        double value = PlotGraph.m_Eval.getValue();
        if( PlotGraph.LookForErrorJep() ) return false;

        PlotGraph.SetHiddenVariable(gname, value);

        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
