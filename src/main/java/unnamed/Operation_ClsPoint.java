package unnamed;

import java.util.StringTokenizer;

/**
 Esta operacion limpia los puntos dibujados en el gráfico
 dependiendo del grupo especificado. Si no se especifica grupo
 entonces se limpian todos los puntos.
*/
class Operation_ClsPoint extends Operation
{
	static final String name="clspoint";
	static final int numparameters=0;

	Operation_ClsPoint ()
	{
		super ();
		Set(name,numparameters);
	}

	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
		// With no argument the group defaults to "*", which the class comment describes as
		// clearing every point.
		String grp="*";
		if(st.hasMoreTokens())
			grp=st.nextToken();
		PlotGraph.CleanCoorClicks(grp);
		return PlotGraph.HasTopError ()==true ?false:true;
	}

}
