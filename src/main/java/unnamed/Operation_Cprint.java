package unnamed;

import java.awt.Component;
import java.util.StringTokenizer;

/**
 Esta operacion, solicita el servicio de imprecion de componentes
*/
class Operation_Cprint extends Operation
{
	static final String name="cprint";
	static final int numparameters=1;
/**
	Este es el constructor de la clase en ella se especifica
	su nombre y los números de parametros necesarios.
**/
	Operation_Cprint ()
	{
		super ();
		Set(name,numparameters);
	}
/**
	Este es el método funcional de la clase y se invoca cuando
	se use esta operacion
*/

	@Override public boolean Exec (StringTokenizer st,String strexpline)
	{
		String opt;
		// The option is compared trimmed and case-insensitively against plane, text, comp and out.
		opt=PlotGraph.RMacros(st.nextToken());
		if(opt.trim().equalsIgnoreCase("plane"))
		{
			PlotGraph.PrintPlaneComponent();
		}
		else if(opt.trim().equalsIgnoreCase("text"))
                {
			// For "text", everything after two tokens is printed, with macros expanded.
			String strdata=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(strexpline,2));
			new PrinterPlane(strdata);
		}
		else if(opt.trim().equalsIgnoreCase("comp"))
		{
			// The component name is passed raw; macros are expanded only in the error message.
			String cmp=st.nextToken();
			if(!QnCustomWindow.IsComponent(cmp))
			{
				PlotGraph.SetError(m_name+" command error, the object to print is not a component:"+PlotGraph.RMacros(cmp));
				return false;
			}
			Component comp;
			comp=QnCustomWindow.GetComponent(cmp);
			new PrinterPlane(comp);
		}
		else if(opt.trim().equalsIgnoreCase("out"))
		{
			PlotGraph.PrintOutComponent();
		}
		else	{PlotGraph.SetError(m_name+" command error, Option not valid:"+opt); return false;}

		return PlotGraph.HasTopError ()==true ?false:true;
	}

}
