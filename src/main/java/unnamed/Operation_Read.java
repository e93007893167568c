/*
 * Runs the "read" command: the single token is handed to PlotGraph.ReadFromConsoleln, and it
 * returns false when an error is pending.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Read extends Operation
{
        static final String name = "read";
        static final int numparameters = 1;

        Operation_Read()
        {
                Set(name,numparameters);
        }
	public boolean Exec(StringTokenizer tk,String curline)
	{
		PlotGraph.ReadFromConsoleln(tk.nextToken());
		if( PlotGraph.HasTopError()) return false;
                return true;
	}
}
