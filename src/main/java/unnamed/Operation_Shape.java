/*
 * Implements the shape command. A first argument of set changes shared fill settings directly on
 * PlotGraph: pattern sets the image pattern with an optional width and height, and cgradient sets
 * the inverted colour. Any other first argument sends the whole command line to
 * PlotGraph.ShapeCommandManager.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Shape extends Operation {

	static final String name="shape";

	static final int numparameters=3;

	Operation_Shape()
	{
		Set("shape",numparameters);
	}


	public boolean Exec(StringTokenizer stoken,String command)
	{
		String attr = PlotGraph.RMacros(stoken.nextToken());
		if(attr.equalsIgnoreCase("set"))
		{
			attr = PlotGraph.RMacros(stoken.nextToken());
			if(attr.equalsIgnoreCase("pattern"))
			{
				PlotGraph.m_img_pattern = PlotGraph.RMacros(stoken.nextToken());
				if(!stoken.hasMoreTokens())return true;
				PlotGraph.m_w_pattern = Math.abs((int)PlotGraph.Eval(stoken.nextToken()));
				if(PlotGraph.LookForErrorJep())return false;
				// The height defaults to the width, so pattern img 16 gives a 16 by 16 pattern; a
				// further number overrides the height.
				PlotGraph.m_h_pattern = PlotGraph.m_w_pattern;
				if(!stoken.hasMoreTokens())return true;
				PlotGraph.m_h_pattern = Math.abs((int)PlotGraph.Eval(stoken.nextToken()));
				if(PlotGraph.LookForErrorJep())return false;
			}
			else if(attr.equalsIgnoreCase("cgradient"))
			{
				String attq="";
				while(stoken.hasMoreTokens())
				{
					attq+=stoken.nextToken()+" ";
				}
				// Remaining words are joined with spaces into one colour text, with the current
				// colour as the fallback.
				PlotGraph.m_inverted_color=PlotGraph.GetTheColor(attq,PlotGraph.GetTheColor());
				return true;
			}
			// Other attributes after set are accepted without any effect.
			return true;
		}
		PlotGraph.ShapeCommandManager(command);
		if(PlotGraph.HasTopError())return false;
		return true;
	}
}
