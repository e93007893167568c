/*
 * Implements the sysexec command, handing the text after the command word to
 * PlotGraph.ExecuteOnSystem with the flag false, where sysexecw passes true.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_SysExec extends Operation {

	static final String name="sysexec";

	static final int numparameters=1;

	Operation_SysExec()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		PlotGraph.ExecuteOnSystem(PlotGraph.GetTheRestOfTheString(command, 1),false);
		if(PlotGraph.HasTopError())return false;
		return true;
	}

}
