/*
 * Runs the "range" command: index name, start and end expressions go to SelectRange as tokens,
 * while the step and condition are passed as the unparsed rest of the line from word index 4.
 */
package unnamed;

class Operation_Range extends Operation
{
        static final String name = "range";
        static final int numparameters = 4;

        Operation_Range()
        {
                Set(name,numparameters);
        }
	public boolean Exec(java.util.StringTokenizer tk,String curline)
	{  //    0           1       2        3          
		///range  indice  startexp  endexp   step condition
		PlotGraph.SelectRange (tk.nextToken(), tk.nextToken(),tk.nextToken(),
				PlotGraph.GetTheRestOfTheString(curline,4));
		
		if( PlotGraph.HasTopError()) return false;
		return true;
	}
}
