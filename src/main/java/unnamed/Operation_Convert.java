package unnamed;

import java.util.StringTokenizer;

/**
Esta clase operacion pasa un punto especificado en cordenadas polares
a rectangulares y vise-versa.
*/
class Operation_Convert extends Operation
{
	static final String name="convert";
	static final int numparameters=3;

/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/

	Operation_Convert ()
	{
		super ();
		Set(name,numparameters);
	}

/**
	Método funcional de esta operacion o función en nuestro caso.
	En tres parametros tiene el tipo de con versión
	y los dos resultados son almacenados en dos variables
	que son tambien su ultimo dos parametros.
*/

	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
		String type,strx,stry;

		// The type token selects the conversion: "rec" for polar to rectangular, "pol" for the
		// reverse.
		type=st.nextToken();
		strx=st.nextToken();
		stry=st.nextToken();

		double x,y;
		double r,z;

		x=PlotGraph.Eval(strx);
		if(PlotGraph.LookForErrorJep())
			return false;
		y=PlotGraph.Eval(stry);
		if(PlotGraph.LookForErrorJep())
			return false;
		// Both results start at zero and are always overwritten unless the type is rejected.
		r=0;
		z=0;
		if (type.equalsIgnoreCase("rec"))
		{
			r=PlotGraph.PolarToRec(x,y,true);
			z=PlotGraph.PolarToRec(x,y,false);
		}
		else if(type.equalsIgnoreCase("pol"))
			{
				// The argument 2 is passed to RecToPolar as given; true or false selects which of
				// the two results is returned.
				r=PlotGraph.RecToPolar(x,y,2,true);
				z=PlotGraph.RecToPolar(x,y,2,false);
			}
			else
			{
				PlotGraph.SetError (m_name+" command Error, no valid option:"+type);
				return false;
			}
		// Zero, one or two result variables: none shows a notice, one stores only the first value.
		if(st.hasMoreTokens())
		{
			PlotGraph.SetVariable(st.nextToken(),r);
			if(st.hasMoreTokens())
				PlotGraph.SetVariable(st.nextToken(),z);
		}
		else PlotGraph.SetNotice("Coor Covertion ("+PlotGraph.GetLabelNumFormat(x)+","+PlotGraph.GetLabelNumFormat(y)+") "+type+"=>("+PlotGraph.GetLabelNumFormat(r)+","+PlotGraph.GetLabelNumFormat(z)+")" );
		// Always succeeds here; errors from SetVariable are not checked.
		return true;
	}

}
