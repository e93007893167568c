/*
 * Handles the concatfile command by passing two macro-expanded file names to PlotGraph.ConcatFile,
 * which does the work.
 */
package unnamed;

import java.util.StringTokenizer;

/*
    Add data at end of a file
*/
class Operation_ConcatFile extends Operation
{
    static final String name="concatfile";
    static final int numparameters=2;

    Operation_ConcatFile ()
    {
        super ();
        Set(name,numparameters);
    }
    @Override public boolean Exec (StringTokenizer st,String strexpline)
    {
        String ffile=PlotGraph.RMacros(st.nextToken());
        // The second name is the whole rest of the line, so it may contain spaces.
        String sfile=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(strexpline, 2));
        PlotGraph.ConcatFile(ffile, sfile);
        return PlotGraph.HasTopError ()==true ?false:true;
    }

}
