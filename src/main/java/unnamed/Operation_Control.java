package unnamed;

import java.util.StringTokenizer;

/**
 Esta operacion maneja el panel de control del graficador.
*/
class Operation_Control extends Operation
{
	static final String name="control";
	static final int numparameters=1;
/**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
**/
	Operation_Control ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	metodo funcional de esta operacion
*/
	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
		String swit=st.nextToken();
		// The switch text is macro-expanded, then compared case-insensitively against off, on and
		// show.
		swit=PlotGraph.RMacros(swit);
		if(swit.equalsIgnoreCase("off")) {PlotGraph.m_control.ControlOff();}
		else
		if(swit.equalsIgnoreCase("on")) {PlotGraph.m_control.ControlOn();}
			else if(swit.equalsIgnoreCase("show")) {PlotGraph.ShowControl(); }
			else {PlotGraph.SetError(m_name+" command error  "+ swit); return false;}

		return PlotGraph.HasTopError ()==true ?false:true;
	}

}
