/*
 * Implements the strpoint command, which adds a labelled point at evaluated x and y coordinates
 * using the current label colour and font settings.
 */
package unnamed;

import java.awt.Font;
import java.util.StringTokenizer;

class Operation_StrPoint extends Operation {

	static final String name="strpoint";

	static final int numparameters=2;

	Operation_StrPoint()
	{
		Set(name,numparameters);
	}


	public boolean Exec(StringTokenizer stoken,String command)
	{
		double x=PlotGraph.Eval(stoken.nextToken());
		if(PlotGraph.LookForErrorJep())return false;
		double y=PlotGraph.Eval(stoken.nextToken());
		if(PlotGraph.LookForErrorJep())return false;
		// The label is the text from the fourth word on and may be empty.
		String lbl = PlotGraph.GetTheRestOfTheString(command,3);
		int sign=0;
		// point type depends on whether a label was given
		if(lbl.trim().length()==0)sign=4;
		else sign=2;
		// A blank label gives point type 4 and a non-blank one type 2; each point gets its own
		// Font built from the current name, style and size.
		PointClick pc=new PointClick(x,y,lbl,PlotGraph.m_label_color,sign);
		pc.SetFont(new Font(PlotGraph.m_font_name,PlotGraph.m_font_type,PlotGraph.m_font_size));
		PlotGraph.AddCoorClick(pc);
		if(PlotGraph.HasTopError())return false;
		return true;
	}


}
