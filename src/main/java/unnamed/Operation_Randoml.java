/*
 * Runs the "ranl" command: three tokens are passed unchanged to PlotGraph.Randoml, and it returns
 * false if that left a top error.
 */
package unnamed;

class Operation_Randoml extends Operation /////////////////////////
{
        static final String name = "ranl";
        static final int numparameters = 3;

        Operation_Randoml()
        {
                Set(name,numparameters);
        }
	public boolean Exec(java.util.StringTokenizer tk,String curline)
	{
		PlotGraph.Randoml( tk.nextToken(), tk.nextToken(), tk.nextToken());
		if( PlotGraph.HasTopError()) return false;
                return true;
	}
}
