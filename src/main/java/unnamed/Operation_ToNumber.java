/*
 * Script command tonumber: evaluates the text held in a string variable as an expression and
 * stores the numeric result in a second variable.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_ToNumber extends Operation {

    final static String name = "tonumber";
    final static int numparameters = 2;

    Operation_ToNumber() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String v_from = st.nextToken();
        String v_to = st.nextToken();

        // Only string variables can be converted
        if( PlotGraph.WhatTypeOfVariable( v_from ) != 2 ) {
            PlotGraph.SetError(m_name + " command error, wrong type variable:" + v_from);
            return false;
        }

        String data = PlotGraph.GetStrVar( v_from );

        if( PlotGraph.HasTopError() ) return false;

        // The text is parsed as a full expression, so "2*3" yields 6, not only plain numbers.
        double value = PlotGraph.Eval(data);

        // An evaluator error stops the command before anything is stored.
        if( PlotGraph.LookForErrorJep() ) return false;

        PlotGraph.SetVariable(v_to, value);
        if( PlotGraph.HasTopError() ) return false;

        return true;
    }
}
