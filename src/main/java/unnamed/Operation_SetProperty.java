/*
 * Implements the setproperty command, which stores the macro-expanded text from the third word on
 * under the macro-expanded key in the shared PlotGraph.m_hproperties map.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_SetProperty extends Operation {

	static final String name="setproperty";

	static final int numparameters=2;

	Operation_SetProperty()
	{
		Set("setproperty", numparameters);
	}


	public boolean Exec(StringTokenizer stoken,String command)
	{
		String varible=  PlotGraph.RMacros(stoken.nextToken());
		String val=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(command, 2));
		try
		{
			// Any earlier value for the key is removed first, so the map keeps one entry per key.
			if(PlotGraph.m_hproperties.containsKey(varible))PlotGraph.m_hproperties.remove(varible);
			PlotGraph.m_hproperties.put(varible,val);
			if(PlotGraph.HasTopError())return false;
			return true;
		}
		catch(Exception ex)
		{
			PlotGraph.SetError(m_name+" command error:"+ex.toString());
			return false;
		}
	}


}
