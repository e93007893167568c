package unnamed;

import java.util.StringTokenizer;

/**
 Esta clase operacion borra las figuras dibujadas en
 la ventana, todas o las de una capa
 especificada.
*/
class Operation_ClsShape extends Operation
{
	static final String name="clshape";
	static final int numparameters=0;

/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/

	Operation_ClsShape ()
	{
		super ();
		Set(name,numparameters);
	}
	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{

		// The layer name is optional; with one, macros are expanded before clearing only that
		// layer.
		if(st.hasMoreTokens())
		{
			String layername=st.nextToken();
			layername=PlotGraph.RMacros(layername);
			PlotGraph.ClsShapes(layername);
		}
		else PlotGraph.ClsShapes();
		return PlotGraph.HasTopError ()==true ?false:true;
	}

}
