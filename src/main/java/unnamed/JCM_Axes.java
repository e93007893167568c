/*
 * Wraps the JCM Axes drawable so the PlotGraph command layer can create, name and drive a set of
 * axes through text commands. SetUpInstance runs first: it reads the object name and optional x
 * and y labels from a whitespace-separated list. ParseCommand then handles later commands of the
 * form name operation [parameters]. Setter operations change the inherited axis state and ask the
 * canvas to redraw coords. The g-prefixed getters either store a value in a named PlotGraph
 * variable or report it as a notice, and all errors and notices are prefixed with the class name
 * and m_name.
 */
package unnamed;

import edu.hws.jcm.draw.Axes;

import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_Axes extends Axes implements QueenLoadable{
	/**
	 * Name used by IsOfThisType for lookups and in the toString, SetError and SetNotice text; it
	 * stays empty until SetUpInstance runs.
	 */
	private String m_name = "";
	/**
	 * Set by SetTypeNumber and returned by GetTypeNumber; nothing else in this class reads it.
	 */
	private int m_type = 0;

   	public void PaintElements(Graphics g){
   		
   	};
 
//JCM OBJECT 
   	
 	public boolean SetUpInstance(String parameter_list) {
 		// Default StringTokenizer delimiters split on whitespace, so each label here is taken from
 		// a single token; e.g. "ax Time Speed" gives name ax, x label Time and y label Speed.
 		StringTokenizer st = new StringTokenizer(parameter_list);
 		if (st.countTokens() < 1){
    		PlotGraph.SetError(GetTypeName()+":not enough parameters for initialization ");
    		return false;
 		}
 		// The name goes through PlotGraph.RMacros before it is stored, as both labels do.
 		m_name = PlotGraph.RMacros(st.nextToken());
 		
 		if ( st.hasMoreTokens() ){//Etiquetas opcionales de los ejes x e y
 			String temp;
 			
 			temp = PlotGraph.RMacros(st.nextToken());
 			setXLabel(temp);
 			
 			if ( st.hasMoreTokens() ){
 				temp = PlotGraph.RMacros(st.nextToken());
 				setYLabel(temp);
 			}
		}
 		
 		// Success also depends on PlotGraph's pending error state, not only on the token count
 		// checked above.
 		if (PlotGraph.HasTopError()) return false;
 		return true;	
	}

 	public String toString(){
 		// For an instance named ax this yields the fully qualified class name, then ":ax".
 		return GetSType()+":"+m_name;
 	}
  
// CONSTRUCTORS
 	JCM_Axes(){
 		super();
 	};
  
  	
/*Crea un error con el siguiente formato
"<Tipo de objeto>.<Nombre del objeto>:  Error. <Error>"		*/
  	protected void SetError(String s){
  		PlotGraph.SetError(GetSType()+"."+m_name+":  Error. "+s);
  	}

/*	Devuelve el nombre del tipo (nombre de la clase)	*/
  	public String GetSType(){
  		// getClass() gives the runtime class, so a subclass reports its own fully qualified name;
  		// GetTypeName returns the same string.
  		return this.getClass().getName();
  	}
  	
	public String GetTypeName(){
  		return this.getClass().getName();
  	}

	 public Object GetInstance(String name) { 
		// The name argument is ignored and this object is always returned.
		return this;
	 }

	 public void SetTypeNumber(int number) { 
    	m_type=number;
	 }


/*Crea la referencia a este objeto con el nombre dado*/	
	public boolean AddReference(String parameter_list, String name) { 
    	// The reference is registered under name; parameter_list is not used.
    	return PlotGraph.MakeObjectReference(name,this);
  	}

/*Devuelve los tipos(regexp) que almacena este objeto, actualmente solo devuelve uno,tipo y nombre con el formato 
 * GetSType()+":"+m_name */  
  	public String GetList() { 
  		return toString(); 
  	} 
  	
/*Devuelve el tipo de objeto (El que se va a utilizar con los objetos haciendo una conversion).
 	 */
	 public int GetTypeNumber() { 
    	return m_type; 
	 }    
  
	 public void DeleteInstance(String name) { 
	 }

  
/*	Crea un aviso con el siguiente formato
"<Tipo de objeto>.<Nombre del objeto>:<Noticia>"	*/ 	
	protected void SetNotice(String s){
  		PlotGraph.SetNotice(GetSType()+"."+m_name+":"+s);
  	}
  

//JCM INTERFACE 
	public void MouseEvent(int type, double x, double y, int modifiers, int mbNum) {
	}
    
  
	public boolean ParseCommand(String command) {
		// Splits on single spaces only; the command must hold at least a name and an operation
		// token, or nextToken throws NoSuchElementException.
		StringTokenizer parsed_command = new StringTokenizer(command, " ");
		// The name token is macro-expanded and discarded; this call only moves the tokenizer past
		// the name.
		PlotGraph.RMacros(parsed_command.nextToken());
		// Operations below are matched case-insensitively, and the operation token itself is not
		// macro-expanded.
		String operation = parsed_command.nextToken();

		/*Tiene la sintaxis: <Nombre> <Operacion> [parametros] */
		
		if (operation.equalsIgnoreCase("on"))
			setVisible(true);
		else if (operation.equalsIgnoreCase("off"))
			setVisible(false);
		else if (operation.equalsIgnoreCase("gvisible")) {
			if (parsed_command.hasMoreTokens()) { /*Incluye variable*/
				// Visibility is stored as 1 or 0 in the named variable; without a variable name it
				// is shown as a notice instead.
				PlotGraph.SetVariable(parsed_command.nextToken(),getVisible()?1:0);
			}else SetNotice("Visible ->"+(getVisible()?"on":"off"));
		}else if (operation.equalsIgnoreCase("color")){
			// countTokens counts what is left after the name and operation, so one parameter is
			// required. Every path of ParseCommand returns true, including errors, which are
			// reported only through SetError.
			if (parsed_command.countTokens()<1){
    			SetError("Not enough parameter for "+operation+" operation:"+operation);
    			return true;
			}
			// The whole remainder from GetTheRestOfTheString is handed to GetTheColor, not just
			// the next token, with PlotGraph.GetTheColor() as the second argument.
			setAxesColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,2),PlotGraph.GetTheColor()));
		}else if (operation.equalsIgnoreCase("gcolor")) {
			if (parsed_command.hasMoreTokens()) { /*Incluye variable*/
				// The color is stored as its hashCode() value, so the variable holds a number
				// rather than a color name.
				PlotGraph.SetVariable(parsed_command.nextToken(),getAxesColor().hashCode());
			}else SetNotice("color ->"+getAxesColor().hashCode());
		}else if (operation.equalsIgnoreCase("gcoloroff")) {
			if (parsed_command.hasMoreTokens()) { /*Incluye variable*/
				PlotGraph.SetVariable(parsed_command.nextToken(),getLightAxesColor().hashCode());
			}else SetNotice("coloroff ->"+getLightAxesColor().hashCode());
		}else if (operation.equalsIgnoreCase("coloroff")){
			if (parsed_command.countTokens()<1){
    			SetError("Not enough parameter for "+operation+" operation:"+operation);
    			return true;
			}
			setLightAxesColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,2),PlotGraph.GetTheColor()));
		}else if (operation.equalsIgnoreCase("xlabel")){
			if (parsed_command.countTokens()<1){
    			SetError("Not enough parameter for "+operation+" operation:"+operation);
    			return true;
			}
			// Unlike SetUpInstance, the label comes from the command remainder rather than one
			// token, and it is macro-expanded.
			setXLabel(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(command,2)));
		}else if (operation.equalsIgnoreCase("ylabel")){
			if (parsed_command.countTokens()<1){
    			SetError("Not enough parameter for "+operation+" operation:"+operation);
    			return true;
			}
			setYLabel(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(command,2)));
		}else if (operation.equalsIgnoreCase("gxlabel")) {
			if (parsed_command.hasMoreTokens()) { /*Incluye variable*/
				// Labels are strings, so AddStrVar is used here instead of SetVariable.
				PlotGraph.AddStrVar(parsed_command.nextToken(),getXLabel());
			}else SetNotice("X label ->"+getXLabel());
		}else if (operation.equalsIgnoreCase("gylabel")) {
			if (parsed_command.hasMoreTokens()) { /*Incluye variable*/
				PlotGraph.AddStrVar(parsed_command.nextToken(),getYLabel());
			}else SetNotice("Y label ->"+getYLabel());
		}else if (operation.equalsIgnoreCase("labelcolor")){
			if (parsed_command.countTokens()<1){
    			SetError("Not enough parameter for "+operation+" operation:"+operation);
    			return true;
			}
			setLabelColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,2),PlotGraph.GetTheColor()));
		}else if (operation.equalsIgnoreCase("glabelcolor")) {
			if (parsed_command.hasMoreTokens()) { /*Incluye variable*/
				PlotGraph.SetVariable(parsed_command.nextToken(),getLabelColor().hashCode());
			}else SetNotice("Label color ->"+getLabelColor().hashCode());
		}else if (operation.equalsIgnoreCase("gxpos")) {
			if (parsed_command.hasMoreTokens()) { /*Incluye variable*/
				// The raw Axes position constant is stored, not its word, and the early return
				// skips the redraw at the end.
				PlotGraph.SetVariable(parsed_command.nextToken(),getXAxisPosition());
				return true;
			}
			// A position matching none of the four constants leaves temp empty in the notice.
			String temp = "";	
			if (getXAxisPosition()==Axes.BOTTOM)temp = "bottom";
			else if (getXAxisPosition()==Axes.TOP)temp = "top";
			else if (getXAxisPosition()==Axes.CENTER)temp = "center";
			else if (getXAxisPosition()==Axes.SMART)temp = "auto";
			SetNotice("Axis x position ->"+temp);
		}else if (operation.equalsIgnoreCase("gypos")) {
			if (parsed_command.hasMoreTokens()) { /*Incluye variable*/
				PlotGraph.SetVariable(parsed_command.nextToken(),getYAxisPosition());
				return true;
			}
			String temp = "";	
			if (getYAxisPosition()==Axes.LEFT)temp = "left";
			else if (getYAxisPosition()==Axes.RIGHT)temp = "right";
			else if (getYAxisPosition()==Axes.CENTER)temp = "center";
			else if (getYAxisPosition()==Axes.SMART)temp = "auto";
			SetNotice("Axis Y position ->"+temp);
		}else if (operation.equalsIgnoreCase("xpos")){
			if (parsed_command.countTokens()<1){
    			SetError("Not enough parameter for "+operation+" operation:"+operation);
    			return true;
			}
			// Only the next token is read; e.g. "ax xpos Auto" maps to Axes.SMART, while an
			// unknown word reports an error and returns before the redraw.
			String alignment_string = PlotGraph.RMacros(parsed_command.nextToken());
			if (alignment_string.equalsIgnoreCase("bottom"))
				setXAxisPosition(Axes.BOTTOM);
			else if (alignment_string.equalsIgnoreCase("top"))
				setXAxisPosition(Axes.TOP);
			else if (alignment_string.equalsIgnoreCase("center"))
				setXAxisPosition(Axes.CENTER);
			else if (alignment_string.equalsIgnoreCase("auto"))
				setXAxisPosition(Axes.SMART);
			else{
				SetError("alignment flag "+alignment_string+" does not exist for "+operation);
				return true;
			}
		}else if (operation.equalsIgnoreCase("ypos")){
			if (parsed_command.countTokens()<1){
    			SetError("Not enough parameter for "+operation+" operation:"+operation);
    			return true;
			}
			String alignment_string = PlotGraph.RMacros(parsed_command.nextToken());
			if (alignment_string.equalsIgnoreCase("left"))
				setYAxisPosition(Axes.LEFT);
			else if (alignment_string.equalsIgnoreCase("right"))
				setYAxisPosition(Axes.RIGHT);
			else if (alignment_string.equalsIgnoreCase("center"))
				setYAxisPosition(Axes.CENTER);
			else if (alignment_string.equalsIgnoreCase("auto"))
				setYAxisPosition(Axes.SMART);
			else{
				SetError("alignment flag "+alignment_string+" does not exist for "+operation);
				return true;
			}
		}else SetError(" operation does not exist:"+operation);
		// Runs after every recognised or unknown operation except the early returns, so a
		// successful change asks the canvas to redraw the coordinate rect.
		if (coords != null) {
			if (canvas != null) {
				canvas.doRedraw(coords);
			}
		}
			
		return true;
	}

	public boolean IsOfThisType(String ThisType) {
		// "*" matches any axes object; otherwise the name must match exactly, including case.
		if (ThisType.equals("*")||m_name.equals(ThisType)) { 
			return true; 
		} else {
			return false;
		}
	}
  
  
}
