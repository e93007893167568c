/*
 * Script command type: looks up a variable's numeric type code and either posts it as a notice or,
 * when a second name is given, stores the code in that variable.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Type extends Operation {
    final static String name = "type";
    final static int numparameters = 1;

    Operation_Type() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String var_name = st.nextToken();
        // An empty destination means no second argument was given.
        String dest_var = "";
        if (st.hasMoreTokens()) dest_var = st.nextToken();

        int type = PlotGraph.WhatTypeOfVariable(var_name);
        if (dest_var.length() == 0) {
            // Report the type of the variable as a notice
            if (type < PlotGraph.VARTYPE_ARRAY.length)
                PlotGraph.SetNotice("Type of " + var_name + " is=" + PlotGraph.VARTYPE_ARRAY[type]);
            else {
                // Codes past the end of VARTYPE_ARRAY have no name there, so the notice shows the
                // code with the Java class name of the object held under that variable.
                final Object obj = PlotGraph.GetVariableLikeObject(var_name);
                PlotGraph.SetNotice("Type of " + var_name + " is loadable object:(" + type + ")"
                                    + obj.getClass().getName());
            }
        }
        else {
            // Store the type code of var_name in the dest_var variable
            PlotGraph.SetVariable(dest_var, type);
        }

        // Returns true on every path shown here, whatever the error state.
        return true;
    }
}
