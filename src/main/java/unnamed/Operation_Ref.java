/*
 * Runs the "ref" command: both tokens are passed unchanged to PlotGraph.MakeReference, and it
 * returns false if that set an error.
 */
package unnamed;

class Operation_Ref extends Operation /////////////////////////
{
        static final String name = "ref";
        static final int numparameters = 2;

        Operation_Ref()
        {
                Set(name,numparameters);
        }
	public boolean Exec(java.util.StringTokenizer tk,String curline)
	{
		PlotGraph.MakeReference( tk.nextToken(), tk.nextToken());
		if( PlotGraph.HasTopError()) return false;
                return true;
	}
}
