/*
 * Implements the screen command, reading the screen size from the toolkit of the graphic plane.
 */
package unnamed;

import java.awt.Dimension;
import java.util.StringTokenizer;

class Operation_Screen extends Operation {

	static final String name="screen";

	static final int numparameters=0;

	Operation_Screen()
	{
		Set(name,numparameters);
	}


	public boolean Exec(StringTokenizer stoken,String command)
	{
		Dimension screenDim = PlotGraph.GetGraphicPlane().getToolkit().getScreenSize();
		// Without arguments the size is only shown as a notice, e.g. Screen size(1920,1080).
		if(!stoken.hasMoreTokens())
		{
			PlotGraph.SetNotice("Screen size("+screenDim.width+","+screenDim.height+")");
		}
		else
		{
			// With one name only the width is stored; a second name receives the height.
			PlotGraph.SetVariable(stoken.nextToken(),screenDim.width);
			if(stoken.hasMoreTokens()) PlotGraph.SetVariable(stoken.nextToken(),screenDim.height);
		}
		if(PlotGraph.HasTopError())return false;
		return true;
	}

}
