/*
 * Script command unloadtype: removes a macro-expanded type name from m_external_types.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_UnloadType extends Operation {

    final static String name = "unloadtype";
    final static int numparameters = 1;

    Operation_UnloadType() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String tyname = st.nextToken();
        tyname = PlotGraph.RMacros(tyname);

        // An unknown name records an error, yet the method returns true.
        if( !PlotGraph.m_external_types.containsKey(tyname) ) {
            PlotGraph.SetError(m_name + " command error, type does not exist:" + tyname);
            return true;
        }

        PlotGraph.m_external_types.remove(tyname);

        // Fails only if the top error flag is set after the removal.
        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
