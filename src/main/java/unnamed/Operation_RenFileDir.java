/*
 * Implements the rname script command, which renames the file or directory named by the first
 * argument to the second name inside the same parent folder. Failures are recorded through
 * PlotGraph.SetError, and Exec reports them by returning false.
 */
package unnamed;

import java.io.File;
import java.util.StringTokenizer;

class Operation_RenFileDir extends Operation {

	static final String name="rname";

	static final int numparameters=2;

	Operation_RenFileDir()
	{
		Set(name,numparameters);
	}

	public void RenameFileDir(String fil,String ff)
	{
		fil=PlotGraph.RMacros(fil);
		ff=PlotGraph.RMacros(ff);
		try
		{
			File fm1 = new File(fil);
			String absPath = (fm1.getAbsolutePath()).replace('\\','/');
			// Backslashes become slashes so the parent path can be cut at the last slash; renaming
			// C:\data\a.txt to b.txt targets C:/data/b.txt.
			String path=absPath.substring(0,absPath.lastIndexOf('/'));
			String ff1=path+"/"+ff;
			File fm2 = new File(ff1);
			// A path that is neither a file nor a directory falls through to the error below with
			// no rename attempt.
			if(fm1.isFile() || fm1.isDirectory())
			{
				// A refused rename is reported as a command error.
				if(!fm1.renameTo(fm2))
					PlotGraph.SetError(m_name+" command error; cannot rename "+fil+" to "+ff);
				return;
			}
			PlotGraph.SetError(m_name+" command error; "+fil+" is not a file or directory");
		}
		catch(Exception ex)
		{
			PlotGraph.SetError(m_name+" command error; "+ex.toString());
		}
	}


	public boolean Exec(StringTokenizer stoken,String command)
	{
		RenameFileDir(stoken.nextToken(),stoken.nextToken());
		if(PlotGraph.HasTopError())return false;
		return true;
	}

}
