/*
 * Implements the rgb command, which stores one channel of a colour in a numeric variable. The
 * first argument picks r, g or b and the second names the variable. The colour text is taken from
 * the fourth word on, with black as the fallback.
 */
package unnamed;

import java.awt.Color;
import java.util.StringTokenizer;

class Operation_RgbColor extends Operation {

	static final String name="rgb";

	static final int numparameters=3;

	Operation_RgbColor()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer stoken,String command)
	{
		String option  = PlotGraph.RMacros(stoken.nextToken());
		String varname = stoken.nextToken();
		Color newcolor = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command, 3), Color.black);
		if(PlotGraph.HasTopError())return false;
		// An option other than r, g or b is rejected before any variable is written.
		int rgb=0;
		if(option.equalsIgnoreCase("r"))
		{
			rgb=newcolor.getRed();
		}
		else if(option.equalsIgnoreCase("g"))
		{
			rgb=newcolor.getGreen();
		}
		else if(option.equalsIgnoreCase("b"))
		{
			rgb=newcolor.getBlue();
		}
		else
		{
			PlotGraph.SetError(m_name+" command error, option not valid:"+option);
			return false;
		}
		PlotGraph.SetVariable(varname,rgb);
		if(PlotGraph.HasTopError())return false;
		return true;
	}

}
