package unnamed;

import java.util.StringTokenizer;

/**
 Esta clase operacion crea una constante matematica
*/
class Operation_Constant extends Operation
{
	static final String name="constant";
	static final int numparameters=2;

/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/
	Operation_Constant ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	metodo funcional de esta operacion
*/
	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
		// The constant's name is used as given, without macro expansion.
		String s;
		double val;
		s=st.nextToken();
		// The value is one token evaluated as an expression; an evaluation error aborts before
		// anything is defined.
		val=PlotGraph.Eval(st.nextToken());
		if(PlotGraph.LookForErrorJep())
			return false;
		// Always reports success once evaluation passes; errors raised by SetConstant are not
		// checked.
		PlotGraph.SetConstant(s,val);
		return true;
	}

}
