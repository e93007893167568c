/*
 * Script command writefileb: like writefile, but passes true as the third WriteFile argument, the
 * value writefilev passes when its append flag is 1.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_WriteFileB extends Operation {
    final static String name = "writefileb";
    final static int numparameters = 2;

    Operation_WriteFileB() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String filename = PlotGraph.RMacros(st.nextToken());
        // Taking the rest of the original line keeps spaces in the written text.
        String linestr = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(original_line,2));

        PlotGraph.WriteFile(filename,linestr,true);

        if (PlotGraph.HasTopError()) return false;
        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
