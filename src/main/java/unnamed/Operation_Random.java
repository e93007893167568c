/*
 * Runs the "ran" command: its single token is passed to PlotGraph.Random, and failure is reported
 * through PlotGraph's top-error flag.
 */
package unnamed;

class Operation_Random extends Operation /////////////////////////
{
        static final String name = "ran";
        static final int numparameters = 1;

        Operation_Random()
        {
                Set(name,numparameters);
        }
	public boolean Exec(java.util.StringTokenizer tk,String curline)
	{
		String resultname = new String();
		PlotGraph.Random(tk.nextToken());
		if( PlotGraph.HasTopError()) return false;
                return true;
	}
}
