/*
 * Evaluates both limit expressions, integrates the function text between them with
 * PlotGraph.IntegrateFx, and stores the result in the optional fourth-word variable; without one,
 * the function, limits and result, formatted by GetLabelNumFormat, become a notice.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_IntegrateFx extends Operation
{
	static final String name = "intefx";
	static final int numparameters   = 3;

	Operation_IntegrateFx(){    Set(name,numparameters);  }

	public boolean Exec(StringTokenizer t, String line)
	{
		String sfx    = t.nextToken();  
		String sx1    = t.nextToken();
		String sx2    = t.nextToken();

		double x1=PlotGraph.Eval(sx1);
		if(PlotGraph.LookForErrorJep()) return false;

		double x2=PlotGraph.Eval(sx2);
		if(PlotGraph.LookForErrorJep()) return false;

		String var="";
		if(t.hasMoreTokens()) var=t.nextToken();

		// Errors from the integration are caught by the top-error test at the end.
		double y=PlotGraph.IntegrateFx(sfx,x1,x2);

		if(var.length()==0)
		{
			PlotGraph.SetNotice("Integral f(x)=("+PlotGraph.RMacros(sfx)+") "+
					"limits:(x1="+PlotGraph.GetLabelNumFormat(x1)+"->"+
					"x2="+PlotGraph.GetLabelNumFormat(x2)+
					")="+PlotGraph.GetLabelNumFormat(y));
		}
		else PlotGraph.SetVariable(var,y);

		if(PlotGraph.HasTopError()) return false; 
		return true; 
	}
}
