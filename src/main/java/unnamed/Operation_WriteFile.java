/*
 * Script command writefile: writes the macro-expanded rest of the line after the file name to the
 * macro-expanded file through PlotGraph.WriteFile.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_WriteFile extends Operation {
    final static String name = "writefile";
    final static int numparameters = 2;

    Operation_WriteFile() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {
        String filename = PlotGraph.RMacros(st.nextToken());
        // Taking the rest of the original line keeps spaces in the written text.
        String linestr = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(original_line,2));

        PlotGraph.WriteFile(filename,linestr);

        if( PlotGraph.HasTopError() ) return false;
        return true;
    }
}
