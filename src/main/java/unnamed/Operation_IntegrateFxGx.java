/*
 * Evaluates two limit expressions and passes both function texts with them to
 * PlotGraph.IntegrateFxGx, whose result the notice labels as the integral of f(x)-g(x). The result
 * goes into the optional fifth-word variable, or without one into a notice.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_IntegrateFxGx extends Operation
{
	static final String name = "intefxgx";
	static final int numparameters   = 4;

	Operation_IntegrateFxGx(){    Set(name,numparameters);  }

	public boolean Exec(StringTokenizer t, String line)
	{
		String sfx    = t.nextToken(); // function f(x)
		String sgx    = t.nextToken(); // function g(x)
		String sx1    = t.nextToken(); // limit
		String sx2    = t.nextToken(); // limit

		// evaluate both limits
		double x1=PlotGraph.Eval(sx1);
		if(PlotGraph.LookForErrorJep()) return false;
		double x2=PlotGraph.Eval(sx2);
		if(PlotGraph.LookForErrorJep()) return false;

		String var="";
		if(t.hasMoreTokens()) var=t.nextToken();

		// No check follows this call; its errors surface through the final top-error test.
		double y=PlotGraph.IntegrateFxGx(sfx,sgx,x1,x2);

		if(var.length()==0)
		{
			// Each function is shown macro-expanded, and each number through GetLabelNumFormat.
			PlotGraph.SetNotice("Integral f(x)-g(x)=[("+PlotGraph.RMacros(sfx)+")-("+PlotGraph.RMacros(sgx)+")] limits:(x1="+
					PlotGraph.GetLabelNumFormat(x1)+" ->x2="+PlotGraph.GetLabelNumFormat(x2)+")="+
					PlotGraph.GetLabelNumFormat(y));
		}
		else PlotGraph.SetVariable(var,y);

		if(PlotGraph.HasTopError()) return false; 

		return true; 
	}
}
