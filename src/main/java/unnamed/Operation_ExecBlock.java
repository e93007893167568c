/*
 * Runs the text after the command word as a block of commands. String values in it are expanded
 * first, and then the block goes to PlotGraph.ExecuteCommand.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_ExecBlock extends Operation
{
	static final String name="execblock";
	static final int numparameters=1;
	
	Operation_ExecBlock()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer m_st,String fstr)
	{
		if(m_st.hasMoreTokens()==false)
			return true;
		String cmds=PlotGraph.GetTheRestOfTheString(fstr,1);
		cmds=PlotGraph.ValStrInString(cmds);
		// '#' works as a line break, so "a#b" runs as two commands.
		cmds=cmds.replace('#','\n');
		PlotGraph.ExecuteCommand(cmds,m_name);
		if(PlotGraph.HasTopError())
		{
			return false;
		}
		return true;
	}
}
