/*
 * Script command unloadcmd: removes named commands from the shared m_operations table that maps
 * command words to Operation objects, reporting each removal or unknown name.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_UnloadCmd extends Operation {
    final static String name = "unloadcmd";
    final static int numparameters = 1;

    Operation_UnloadCmd() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String mac = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(original_line,1));

        // The argument * empties the whole table and then registers a fresh loadcmd, so commands
        // can still be loaded afterwards.
        if( mac.equals("*") ) {
            PlotGraph.m_operations.clear();
            PlotGraph.m_operations.put("loadcmd", (new Operation_LoadCmd()));
            return true;
        }

        StringTokenizer st2 = new StringTokenizer(mac,",\n ");
        int i=1;
        while( st2.hasMoreTokens() ) {
            String app = st2.nextToken();
            // Tokens starting with // are skipped, so a name list can carry comments.
            if( app.startsWith("//") ) continue;
            // Removing loadcmd is allowed but leaves no way to load commands again, hence the
            // warning before it goes.
            if( app.equals("loadcmd") ) {
                PlotGraph.StrOutln("============================");
                PlotGraph.StrOutln("From Now on, It will be impossible ");
                PlotGraph.StrOutln("to load any command.");
                PlotGraph.StrOutln("If you want to load other command,");
                PlotGraph.StrOutln("you must restar Queen.");
                PlotGraph.StrOutln("============================");
            }
            if( PlotGraph.m_operations.containsKey(app) ) {
                PlotGraph.m_operations.remove(app);
                // i counts only successful removals: for names a, zz, b with zz unknown, a is
                // reported as 1 and b as 2.
                PlotGraph.StrOutln(i+++"-command :" + app + "-> Unloaded");
            }
            else {
                PlotGraph.StrOutln("Error: command " + app + "-> Not Found");
            }
        }

        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
