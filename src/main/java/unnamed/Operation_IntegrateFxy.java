/*
 * Evaluates x and y limits, integrates the two-variable function text over x1 to x2 and y1 to y2
 * via PlotGraph.IntegrateFxy, and stores the result in an optional sixth-word variable or shows it
 * as a notice.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_IntegrateFxy extends Operation
{
	static final String name = "intefxy";
	static final int numparameters   = 5;

	Operation_IntegrateFxy(){    Set(name,numparameters);  }

	public boolean Exec(StringTokenizer t, String line)
	{
		String sr1    = t.nextToken();  
		String srx1   = t.nextToken();
		String srx2   = t.nextToken();
		String sry1   = t.nextToken();
		String sry2   = t.nextToken();

		// evaluate the limits
		double x1=PlotGraph.Eval(srx1);
		if(PlotGraph.LookForErrorJep()) return false;
		double x2=PlotGraph.Eval(srx2);
		if(PlotGraph.LookForErrorJep()) return false;
		double y1=PlotGraph.Eval(sry1);
		if(PlotGraph.LookForErrorJep()) return false;
		double y2=PlotGraph.Eval(sry2);
		if(PlotGraph.LookForErrorJep()) return false;

		String var="";
		if(t.hasMoreTokens()) var=t.nextToken();

		// Integration errors are caught only by the top-error test at the end.
		double z=PlotGraph.IntegrateFxy(sr1,x1,x2,y1,y2);

		if(var.length()==0)
		{
			// The notice shows the macro-expanded function and all four limits plus the result,
			// each formatted by GetLabelNumFormat.
			PlotGraph.SetNotice("Integral f(x,y)=("+PlotGraph.RMacros(sr1)+") "+
					"limits:("+"x1="+PlotGraph.GetLabelNumFormat(x1)+
		 				" -> "+   "x2="+PlotGraph.GetLabelNumFormat(x2)+
		 				") "+     "y1="+PlotGraph.GetLabelNumFormat(y1)+
		 				" -> "+   "y2="+PlotGraph.GetLabelNumFormat(y2)+")="+
		 				PlotGraph.GetLabelNumFormat(z));
		}
		else
		{PlotGraph.SetVariable(var,z);}
		if(PlotGraph.HasTopError()) return false; 
		return true; 
	}
}
