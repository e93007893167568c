/*
 * Script command unloadobj: removes an external object registered under a macro-expanded id from
 * m_external_objects.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_UnloadObj extends Operation {

    final static String name = "unloadobj";
    final static int numparameters = 1;

    Operation_UnloadObj() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String id = st.nextToken(); id = PlotGraph.RMacros(id);
        // An unknown id records an error, yet the method returns true.
        if( !PlotGraph.m_external_objects.containsKey(id) ) {
            PlotGraph.SetError(m_name + " command error, object does not exist:" + id);
            return true;
        }
        // remove hands back the object stored under id, and the contains test then looks for it
        // among the remaining entries, since one object may be held under several ids.
        Object o = PlotGraph.m_external_objects.remove(id);
        // With its last name gone the object is deleted, so a server channel closes its port.
        if( o instanceof QueenLoadable && !PlotGraph.m_external_objects.contains(o) ) ((QueenLoadable) o).DeleteInstance(id);

        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
