/*
 * Runs the "rmchart" command: the single token goes to PlotGraph.RemoveChart, and it returns false
 * when an error is pending.
 */
package unnamed;

class Operation_RemoveChart extends Operation //////////////////////////////
{
        static final String name = "rmchart";
        static final int numparameters = 1;

        Operation_RemoveChart()
        {
                Set(name,numparameters);
        }
	public boolean Exec(java.util.StringTokenizer tk,String curline)
	{
		PlotGraph.RemoveChart(tk.nextToken());
		if( PlotGraph.HasTopError()) return false;
                return true;
	}
}
