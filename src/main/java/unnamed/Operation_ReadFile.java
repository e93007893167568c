/*
 * Runs the "readfile" command: reads a file's text into a string variable, with an optional file
 * dialog for choosing it.
 */
package unnamed;

class Operation_ReadFile extends Operation
{
        static final String name = "readfile";
        static final int numparameters = 1;

        Operation_ReadFile()
        {
                Set(name,numparameters);
        }
	public boolean Exec(java.util.StringTokenizer tk,String curline)
	{
		// The result variable name is kept raw, while the file name and title go through macro
		// substitution.
		final String resultname = tk.nextToken();
		String filename = PlotGraph.RMacros(tk.nextToken());
		String title = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(curline,3));
		if(title.length()==0)title = "File Dialog";
		// A file name of "?" opens a dialog at the code base; if it returns null, the command ends
		// successfully and leaves the variable unchanged.
		if(filename.equals("?"))
		{
			filename = PlotGraph.PresentFileDialog(title,PlotGraph.GetCodeBase());
			if(filename==null) return true;
		}
		String variable = PlotGraph.ReadFile(filename);
		if( PlotGraph.HasTopError()) return false;
		PlotGraph.AddStrVar(resultname,variable,false);
		if( PlotGraph.HasTopError()) return false;
                return true;
	}
}
