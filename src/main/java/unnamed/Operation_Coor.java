package unnamed;

import java.util.StringTokenizer;

/**
 Esta operacion es usada para definir un sistema de coordenadas
*/
class Operation_Coor extends Operation
{
	static final String name="coor";
	static final int numparameters=4;
/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/

	Operation_Coor ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	Metodo funcional de esta operacion
*/

	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
			String a,b,c,d;
			double x1,y1,x2,y2;
			a=st.nextToken();
			b=st.nextToken();
			c=st.nextToken();
			d=st.nextToken();

			// Each corner is evaluated in turn and the first failure stops the command before the
			// coordinates change.
			x1=PlotGraph.Eval(a);
			if(PlotGraph.LookForErrorJep()) return false;
			y1=PlotGraph.Eval(b);
			if(PlotGraph.LookForErrorJep()) return false;
			x2=PlotGraph.Eval(c);
			if(PlotGraph.LookForErrorJep()) return false;
			y2=PlotGraph.Eval(d);
			if(PlotGraph.LookForErrorJep()) return false;

			// (x1,y1) and (x2,y2) are given to SetLogicalCoor in the order they were read.
			PlotGraph.SetLogicalCoor(x1,y1,x2,y2);
			return PlotGraph.HasTopError ()==true ?false:true;

	}

}
