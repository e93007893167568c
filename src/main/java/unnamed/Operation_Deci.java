package unnamed;

import java.util.StringTokenizer;

/**
 Esta es la clase operacion que establece el número de decimales a ser
 mostrados en pantalla.
*/
class Operation_Deci extends Operation
{
	static final String name="deci";
	static final int numparameters=1;
/**
	Constructor de la clase, donde se específica el nombre
	de la operacion y el número de parámetros necesarios.
*/

	Operation_Deci ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	Método funcional de esta operacion
*/

	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
			// The expression is truncated to an int, so 2.9 gives 2 decimals.
			int deci=(int)PlotGraph.Eval(st.nextToken());
			if(PlotGraph.LookForErrorJep())
				return false;
                        // The count is passed on unchecked; any limits are left to SetNumDecimal.
                        PlotGraph.SetNumDecimal(deci);
			return PlotGraph.HasTopError ()==true ?false:true;
	}

}
