package unnamed;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 Esta clase operacion crea una variable con el color mas claro que el color dado
*/
class Operation_Color_Brighter extends Operation
{
	static final String name="brighter";
	static final int numparameters=2;

/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/
	Operation_Color_Brighter ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	metodo funcional de esta operacion
*/

	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
                Color rcolor;
		// The first token names the variable that receives the result.
		String varname=PlotGraph.RMacros(st.nextToken());
		// The colour is read from the rest of the line after two tokens, falling back to the
		// current colour.
		rcolor=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(strexpline,2),PlotGraph.GetTheColor());
		if(PlotGraph.HasTopError())
			return false;
		// Stores the packed ARGB integer of the brighter colour, not a Color object.
		PlotGraph.SetVariable(varname,rcolor.brighter().getRGB ());
		if(PlotGraph.HasTopError())
			return false;

		return true;
	}

}
