/*
 * Script command writefilev: writes the content of a string variable to a file, with a numeric
 * second argument choosing the mode passed to WriteFile.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_WriteFilev extends Operation {
    final static String name = "writefilev";
    final static int numparameters = 3;

    Operation_WriteFilev() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String filename = PlotGraph.RMacros(st.nextToken());
        // The flag is evaluated and truncated to int, and only exactly 1 selects true: 1.9 gives 1
        // and true, while 2 or 0 give false.
        int append = (int)PlotGraph.Eval(st.nextToken());
        if( PlotGraph.LookForErrorJep() ) return false;

        String v_name = st.nextToken();
        // Reading the variable may set the error flag, which is checked before any write.
        String v_val = PlotGraph.GetStrVar(v_name);
        if (PlotGraph.HasTopError()) return false;

        PlotGraph.WriteFile(filename,v_val,(append==1)?true:false);

        if( PlotGraph.HasTopError() ) return false;
        if (PlotGraph.HasTopError()) return false;
        return true;
    }
}
