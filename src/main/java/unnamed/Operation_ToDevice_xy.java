/*
 * Implements the todevxy command, which evaluates x and y expressions and converts them to device
 * coordinates with PlotGraph.GetDx and GetDy.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_ToDevice_xy extends Operation {

	static final String name="todevxy";

	static final int numparameters=2;

	Operation_ToDevice_xy()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		double fx,fy;
		int x,y;
		fx=PlotGraph.Eval(stoken.nextToken());
		if(PlotGraph.LookForErrorJep())return false;
		fy=PlotGraph.Eval(stoken.nextToken());
		if(PlotGraph.LookForErrorJep())return false;
		x=PlotGraph.GetDx(fx);
		y=PlotGraph.GetDy(fy);
		// When names are given, device x goes to the first and y to the second if present;
		// otherwise both points are shown as a notice.
		if(stoken.hasMoreElements())
		{
			PlotGraph.SetVariable(stoken.nextToken(),x);
			if(stoken.hasMoreElements())  PlotGraph.SetVariable(stoken.nextToken(),y);
		}
		else
		{
			PlotGraph.SetNotice("P("+PlotGraph.GetLabelNumFormat(fx)+","+PlotGraph.GetLabelNumFormat(fy)+")=>Device Point P("+x+","+y+")");
		}
		if(PlotGraph.HasTopError())return false;
		return true;
	}

}
