package unnamed;

import java.util.StringTokenizer;

/**
	Esta es la clase operacion en el que se borran todas las variables para la expresion dada.
**/
class Operation_ClsVar extends Operation
{
	static final String name="clsvar";
	static final int numparameters=0;

	Operation_ClsVar ()
	{
		super ();
		Set(name,numparameters);

	}
	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{

		// Defaults to "*" when no argument is given; only the first token is passed on.
		String arg="*";
		if(st.hasMoreTokens())
			arg=st.nextToken();

		// The result is read from PlotGraph's error state.
		PlotGraph.ClsVar(arg);
		return PlotGraph.HasTopError ()==true ?false:true;
	}

}
