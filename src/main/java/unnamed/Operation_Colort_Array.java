package unnamed;

import java.awt.Color;
import java.util.StringTokenizer;

/**
Este es el mismo caso de la clase Operation_Colort pero esta vez todos lo colores
se almacenan en un array.
*/
class Operation_Colort_Array extends Operation
{
	static final String name="colorta";
	static final int numparameters=4;
/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/
	Operation_Colort_Array ()
	{
		super ();
		Set(name,numparameters);
	}

/**
	metodo funcional de esta operacion
*/
        public boolean Exec (StringTokenizer st,String strexpline)
	{
                Color[] color;
		int steps;
		Double[] cl;
		// The first token names the array; unlike the colour arguments it is not macro-expanded.
		String varname=st.nextToken();
		// Negative counts become positive and fractions are truncated.
		steps=(int)Math.abs(PlotGraph.Eval(st.nextToken()));
		if(PlotGraph.LookForErrorJep())
			return false;

		String fcolor,lcolor;
		fcolor=st.nextToken();
		lcolor=st.nextToken();

		// A null result means the step count was rejected and leads to the error below.
		color=PlotGraph.GetColorTransition_array(steps,PlotGraph.GetTheColor(fcolor,PlotGraph.GetTheColor ()),PlotGraph.GetTheColor(lcolor,PlotGraph.GetTheColor ()));
		if(color!=null)
		{
			cl=new Double[color.length];
			for(int c=0;c<color.length;c++)
			{
				// Each colour is stored as its hashCode, which for java.awt.Color is its packed
				// ARGB value, wrapped in a Double for the array.
				cl[c]=new Double(color[c].hashCode());
			}
			PlotGraph.AddArray(varname,cl);
		}
		else PlotGraph.SetError(m_name+": error, divition number is not valid.");

		if(PlotGraph.HasTopError())
			return false;
		return true;
	}
}
