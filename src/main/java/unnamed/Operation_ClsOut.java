package unnamed;

import java.util.StringTokenizer;

/**
 Esta clase operacion devuelve el area de lectura de salida de texto
 a su estado original.
*/
class Operation_ClsOut extends Operation
{
	static final String name="clsout";
	static final int numparameters=0;

/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/
	Operation_ClsOut ()
	{
		super ();
		Set(name,numparameters);
	}

	/**
	 * Takes no parameters; any extra tokens are ignored.
	 */
	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
			// Success is judged only by whether PlotGraph has a pending error afterwards.
			PlotGraph.ClsOut ();
			return PlotGraph.HasTopError ()==true ?false:true;
	}

}
