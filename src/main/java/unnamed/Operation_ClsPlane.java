package unnamed;

import java.util.StringTokenizer;

/**
 Esta clase operacion limpia los elementos del plano.
*/
class Operation_ClsPlane extends Operation
{
	static final String name="clsplane";
	static final int numparameters=0;

/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/
	Operation_ClsPlane ()
	{
		super ();
		Set(name,numparameters);
	}

	/**
	 * Takes no parameters; the clearing itself is done in PlotGraph.ClsPlane.
	 */
	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
			PlotGraph.ClsPlane ();
			// Returns false only when PlotGraph reports an error.
			return PlotGraph.HasTopError ()==true ?false:true;
	}

}
