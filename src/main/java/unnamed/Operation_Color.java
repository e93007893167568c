package unnamed;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 Esta operacion cambia el color de fondo del graficador.
*/
class Operation_Color extends Operation
{
	static final String name="color";
	static final int numparameters=1;
/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/
	Operation_Color ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	metodo funcional de esta operacion
*/
        @Override public boolean Exec (StringTokenizer st,String strexpline)
	{
                Color color=new Color (0);
		String values=new String ();
		// All remaining tokens are rejoined with spaces so a colour may be given as several
		// values.
		while (st.hasMoreTokens())
		{
			values+=" "+st.nextToken();
		}

		// If the text cannot be read as a colour, GetTheColor falls back to DEFAULTBACKCOLOR.
		PlotGraph.SetBackColor(PlotGraph.GetTheColor(values,PlotGraph.DEFAULTBACKCOLOR));
		return PlotGraph.HasTopError ()==true ?false:true;

	}

}
