/*
 * Manages function-key bindings. The first token picks set, delete, exec, add/addcmd or get/show,
 * and the second names the key. For set and add, the command text is what
 * PlotGraph.GetTheRestOfTheString(fstr,3) returns.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Fkey extends Operation
{
	static final String name="fkey";
	static final int numparameters=2;
	
	Operation_Fkey()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer m_st,String fstr)
	{
		String cmd=m_st.nextToken();
		String key=m_st.nextToken();
		if(cmd.equalsIgnoreCase("set"))
		{
			// set needs at least one more token after the key, or there is no command to bind.
			if(m_st.countTokens()==0)
			{
				PlotGraph.SetError(m_name+" command error, No command");
				return false;
			}
			String comm=PlotGraph.GetTheRestOfTheString(fstr,3);
			PlotGraph.SetFunctionKey(key,comm);
		}
		else
		if(cmd.equalsIgnoreCase("delete"))
			PlotGraph.FunctionKeyCls(key);
		else
		if(cmd.equalsIgnoreCase("exec"))
		{
			PlotGraph.ExecuteFunctionKey(key);
		}
		else
		if(cmd.equalsIgnoreCase("add")||cmd.equalsIgnoreCase("addcmd"))
		{
			// add and addcmd follow the same rule: a command must follow the key.
			if(m_st.countTokens()==0)
			{
				PlotGraph.SetError(m_name+" command error, No command");
				return false;
			}
			String comm=PlotGraph.GetTheRestOfTheString(fstr,3);
			PlotGraph.AddCmdFunctionKey(key,comm);
		}
		else
		if(cmd.equalsIgnoreCase("get")||cmd.equalsIgnoreCase("show"))
			PlotGraph.StrOutln(PlotGraph.GetFuntionKey(key));
		else
		{
			PlotGraph.SetError(m_name+" command error, option not valid:"+cmd);
			return false;
		}
		// Actions that set no error of their own can still fail here if the PlotGraph call left a
		// top-level error.
		if(PlotGraph.HasTopError())
			return false;
		return true;
	}
}
