package unnamed;

import java.util.StringTokenizer;

/**
 * Esta es la clase operacion que limpia los gráficos de la ventanas .
**/
class Operation_ClsGraph extends Operation
{
	static final String name="clsgraph";
	static final int numparameters=0;
/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/
	Operation_ClsGraph ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	Este metodo sobrecarga el metodo
	de igual nombre en la clase padre e implementa
	la funcionalidad para limpiar los graficos.
	Aqui se llama al metodo que hace este trabajo en la clase
	PlotGraph
*/

	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
			// Removes every graphic registered under the group "Graph"; the operation takes no
			// parameters.
			PlotGraph.RemoveAllGraphics("Graph");
			// Reports failure only if PlotGraph recorded an error during the removal.
			return PlotGraph.HasTopError ()==true ?false:true;
	}

}
