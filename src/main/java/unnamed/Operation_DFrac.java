package unnamed;

import java.util.StringTokenizer;

/**
 Esta clase operacion indica si los número deciamles seran representados
 en fracción o no.
 Esta se usa cuando se muestran los resultados en el area de texto.
*/
class Operation_DFrac extends Operation
{
	static final String name="dfrac";
	static final int numparameters=1;
/**
	Constructor de la clase, donde se específica el nombre
	de la operacion y el número de parámetros necesarios.
*/
	Operation_DFrac ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	Método funcional de esta operacion.
	Entre sus parámetros tenemos el estado de la función,
	que solo tiene dos posibilidades on (para encendida)
	y off (para apagada).
*/

	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
		String strop=st.nextToken();
		strop=PlotGraph.RMacros(strop);
		// Only "on" and "off" are accepted, case-insensitively; anything else fails without
		// changing m_fraction.
		if(strop.equalsIgnoreCase("on")) PlotGraph.m_fraction=true;
			else if(strop.equalsIgnoreCase("off"))
                        PlotGraph.m_fraction=false;
			else	{PlotGraph.SetError(m_name+" error, option not valid:"+strop); return false;}
			return PlotGraph.HasTopError ()==true ?false:true;
	}

}
