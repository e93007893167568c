package unnamed;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 Esta clase operacion crea el color de transicion entre el primer
 color y segundo color, especificado por el usuario.
*/
class Operation_Colort extends Operation
{
	static final String name="colort";
	static final int numparameters=4;

/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/

	Operation_Colort ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	metodo funcional de esta operacion
*/
	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
                Color color;
		int steps;
		int eltramo;
		// Math.abs makes negative step counts positive; the cast drops any fraction, e.g. -3.7
		// becomes 3.
		steps=(int)Math.abs(PlotGraph.Eval(st.nextToken()));
		if(PlotGraph.LookForErrorJep())
			return false;
		// Chooses which stage of the transition to return; it is made positive and truncated like
		// steps.
		eltramo=(int)Math.abs(PlotGraph.Eval(st.nextToken()));
		if(PlotGraph.LookForErrorJep())
			return false;


		String fcolor,lcolor;
		fcolor=st.nextToken();
		lcolor=st.nextToken();

		// Colours that cannot be parsed fall back to the current colour.
		color=PlotGraph.GetColorTransition(steps,eltramo,PlotGraph.GetTheColor(fcolor,PlotGraph.GetTheColor ()),PlotGraph.GetTheColor(lcolor,PlotGraph.GetTheColor ()));
		// A fifth token is optional: without it the value is only shown as a notice, otherwise it
		// is stored in that variable.
		if(!st.hasMoreTokens ()) PlotGraph.SetNotice(m_name+": ->"+color.hashCode());
		else PlotGraph.SetVariable(st.nextToken(),color.hashCode());
		if(PlotGraph.HasTopError())
			return false;
		return true;
	}

}
