/*
 * Script command unsetjepvar: removes one or more variables from the shared expression evaluator
 * m_Eval.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_UnSetJepVarriable extends Operation {
    final static String name = "unsetjepvar";
    final static int numparameters = 1;

    Operation_UnSetJepVarriable() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        // Takes everything after the command word, expands macros, then splits on spaces, commas
        // or newlines, so "a, b c" removes a, b and c.
        String data = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(original_line,1));
        StringTokenizer st2 = new StringTokenizer(data," ,\n");
        while( st2.hasMoreTokens() ) {
            String varname = st2.nextToken();
            PlotGraph.m_Eval.removeVariable(varname);
        }

        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
