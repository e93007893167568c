/*
 * Implements the sysexecw command, which matches sysexec except that PlotGraph.ExecuteOnSystem
 * receives true as its second argument.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_SysExecw extends Operation {

		static final String name="sysexecw";

		static final int numparameters=1;

		Operation_SysExecw()
		{
			Set(name,numparameters);
		}

		public boolean Exec(StringTokenizer stoken,String command)
		{
			PlotGraph.ExecuteOnSystem(PlotGraph.GetTheRestOfTheString(command, 1),true);
			if(PlotGraph.HasTopError())return false;
			return true;
		}


}
