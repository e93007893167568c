/*
 * Works out the full angle of a point from its cosine and sine, both given as expressions. The
 * first token chooses degrees or radians. The result is shown as a notice, or stored in the
 * variable named by an optional fourth token.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_FixAngle extends Operation
{
	static final String name="fixangle";
	static final int numparameters=2;

	Operation_FixAngle()
	{
		Set(name,numparameters);
	}

	public boolean Exec(StringTokenizer m_st,String fstr)
	{
		boolean degrees_mode=true;int ttt=1;
		//rad,deg
		String mode=PlotGraph.RMacros(m_st.nextToken());
		String ang_suffix=" degrees";
		if(mode.equalsIgnoreCase("deg"))
			degrees_mode=true;
		else
		if(mode.equalsIgnoreCase("rad"))
		{
			degrees_mode=false;
			ang_suffix=" radians";
		}
		else
		{
			PlotGraph.SetError(m_name+" error, option not valid:"+mode);
			return false;
		}
		String scos=m_st.nextToken();
		String ssin=m_st.nextToken();
		// Each expression is evaluated separately. An evaluation error stops the command before
		// any angle is computed.
		double cosT=PlotGraph.Eval(scos);
		if(PlotGraph.LookForErrorJep())
			return false;
		double sinT=PlotGraph.Eval(ssin);
		if(PlotGraph.LookForErrorJep())
			return false;
		
		double cangle=PlotGraph.GetFixedAngle(cosT,sinT, degrees_mode);

		// The notice repeats both inputs and the angle with the unit suffix chosen above.
		if(m_st.hasMoreTokens()==false)
			PlotGraph.SetNotice("Complete Angle of the point ("+PlotGraph.GetLabelNumFormat(cosT)+","+PlotGraph.GetLabelNumFormat(sinT)+")="+PlotGraph.GetLabelNumFormat(cangle)+ang_suffix);
		else
			PlotGraph.SetVariable(m_st.nextToken(),cangle);
		if(PlotGraph.HasTopError())
		{
			return false;
		}
		return true;
	}
}
