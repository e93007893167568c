/*
 * Implements the timer command, which manages named timers through PlotGraph according to its
 * first word. list shows them in a text window, create adds one, cls removes all by passing * to
 * DeleteTimer, and delete removes the one named.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Timer extends Operation {

	static final String name="timer";

	static final int numparameters=1;

	Operation_Timer()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		String oper = stoken.nextToken();
		if(oper.equalsIgnoreCase("list"))
		{
			String cn = PlotGraph.TimerList();
			new ShowText("Timer List", cn);
		}
		else if(oper.equalsIgnoreCase("create"))
		{
			// create needs a name and a time after it, and the timer's command is the text after
			// the time. For example, timer create t1 500 str hi gives name t1, time 500 and
			// command str hi.
			if(stoken.countTokens()<2)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+oper);
				return false;
			}
			String tname=stoken.nextToken();
			double time=PlotGraph.Eval(stoken.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			PlotGraph.AddTimer(tname,time,PlotGraph.GetTheRestOfTheString(command, 4));
		}
		else if(oper.equalsIgnoreCase("cls"))
		{
			PlotGraph.DeleteTimer("*");
		}
		else if(oper.equalsIgnoreCase("delete"))
		{
			// delete needs one more word, the timer name, which is passed as given.
			if(stoken.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+oper);
				return false;
			}
			PlotGraph.DeleteTimer(stoken.nextToken());
		}
		else
		{
			PlotGraph.SetError(m_name+" operation not valid: "+oper);
			return false;
		}
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
