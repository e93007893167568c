/*
 * Extends the JCM CoordinateRect so PlotGraph text commands can create a named coordinate system,
 * move and scale its x and y limits, convert between real and pixel coordinates, and manage the
 * drawables it holds. SetUpInstance takes the name and four optional limit expressions.
 * ParseCommand then dispatches commands of the form name operation [parameters], evaluating
 * numeric arguments with PlotGraph.Eval and abandoning the command when LookForErrorJep reports a
 * failure. Displace, SetCenter, GetCenter and Zoom all work through getLimits and setLimits, and
 * Zoom relies on GetCenter and SetCenter to keep the view centred. Drawables are found by name in
 * PlotGraph.m_external_objects.
 */
package unnamed;

import edu.hws.jcm.draw.CoordinateRect;
import edu.hws.jcm.draw.DisplayCanvas;
import edu.hws.jcm.draw.Drawable;

import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_CoordinateRect extends CoordinateRect implements QueenLoadable{
	/**
	 * Name used by IsOfThisType for lookups and in the toString, SetError and SetNotice text; it
	 * stays empty until SetUpInstance runs.
	 */
	private String m_name = "";
	/**
	 * Set by SetTypeNumber and returned by GetTypeNumber; nothing else in this class reads it.
	 */
	private int m_type = 0;
	// The canvas this system is placed on, set by Comp_JCMCanvas (JCM keeps its own private).
	DisplayCanvas m_canvas;
	
	/**
	 * Shifts the view by adding tx to both x limits and ty to both y limits; e.g. limits -5,5,-5,5
	 * displaced by 1,2 become -4,6,-3,7.
	 */
	public void Displace(double tx,double ty){
		double xn,xx,yn,yx;
		// The limits array is read as xmin, xmax, ymin and ymax at indices 0 to 3, the same order
		// setLimits takes.
		double limits[] = getLimits();
		xn = limits[0];
		xx = limits[1];
		yn = limits[2];
		yx = limits[3];
		setLimits(xn+tx,xx+tx,yn+ty,yx+ty);
	}

   	public void PaintElements(Graphics g){
   		
   	};
 
//JCM OBJECT 
   	
 	public boolean SetUpInstance(String parameter_list) {
 		StringTokenizer st = new StringTokenizer(parameter_list);
 		if (st.countTokens() < 1){
    		PlotGraph.SetError(GetTypeName()+":not enough parameters for initialization ");
    		return false;
 		}
 		m_name = PlotGraph.RMacros(st.nextToken());
 		
 		if ( st.hasMoreTokens() ){//Limites opcionales: xmin xmax ymin ymax

 			double xn,xx,yn,yx;
 			
 			// Once any limit token follows the name, all four are required; e.g. "r -1 1" fails
 			// with the initialization error.
 			if (st.countTokens() < 4){
    			PlotGraph.SetError(GetTypeName()+":not enough parameters for initialization ");
    			return false;
 			}
 			
 			
 			// Each limit is an expression. If any evaluation fails, the method returns true at
 			// once, leaving the limits unchanged and skipping the HasTopError check below.
 			xn = PlotGraph.Eval(st.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			xx = PlotGraph.Eval(st.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			yn = PlotGraph.Eval(st.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			yx = PlotGraph.Eval(st.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			setLimits(xn, xx, yn, yx);
		}
 		
 		if (PlotGraph.HasTopError()) return false;
 		return true;	
	}

 	public String toString(){
 		return GetSType()+":"+m_name;
 	}
  
 	 	
// CONSTRUCTORS
 	JCM_CoordinateRect(){
 		super();
 		// The inherited gap is set to 0 for every instance.
 		setGap(0);
 	};
  
  	
/*Crea un error con el siguiente formato
"<Tipo de objeto>.<Nombre del objeto>:  Error. <Error>"		*/
  	void SetError(String s){
  		PlotGraph.SetError(GetSType()+"."+m_name+":  Error. "+s);
  	}

/*	Devuelve el nombre del tipo (nombre de la clase)	*/
  	public String GetSType(){
  		return this.getClass().getName();
  	}
  	
	public String GetTypeName(){
  		return this.getClass().getName();
  	}

	 /**
	  * The name argument is ignored and this object is always returned.
	  */
	 public Object GetInstance(String name) { 
		return this;
	 }

	 public void SetTypeNumber(int number) { 
    	m_type=number;
	 }

	 /**
	  * Moves the view so (xc,yc) is its midpoint while keeping its width and height.
	  */
	 public void SetCenter(double xc,double yc){
		double xmin,xmax,ymin,ymax;
		double w2,h2;
		double limits[] = getLimits();
		xmin = limits[0];
		xmax = limits[1];
		ymin = limits[2];
		ymax = limits[3];
		// Half spans preserve the size; e.g. limits 0,10,0,4 centred on 2,2 give w2=5 and h2=2,
		// hence -3,7,0,4.
		w2 = (xmax-xmin)/2;
		h2 = (ymax-ymin)/2;
		setLimits(xc-w2, xc+w2, yc-h2, yc+h2);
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
	void SetNotice(String s){
  		PlotGraph.SetNotice(GetSType()+"."+m_name+":"+s);
  	}
  
	public double[] GetCenter(){
		double xmin,xmax,ymin,ymax;
		double xc,yc;
		double limits[] = getLimits();
		xmin = limits[0];
		xmax = limits[1];
		ymin = limits[2];
		ymax = limits[3];
		// The midpoint of each axis range; e.g. limits -2,6,0,4 give a centre of 2,2.
		xc = (xmax+xmin)/2;
		yc = (ymax+ymin)/2;
		double center[] = new double[2];
		center[0] = xc;
		center[1] = yc;
		return center;
	}

//JCM INTERFACE 
	public void MouseEvent(int type, double x, double y, int modifiers, int mbNum) {
	}
    
  
	public boolean ParseCommand(String command) {
		StringTokenizer parsed_command = new StringTokenizer(command, " ");
		// The name token is macro-expanded and discarded; this call only moves the tokenizer past
		// the name, so a command with fewer than two tokens makes nextToken throw.
		PlotGraph.RMacros(parsed_command.nextToken());
		String operation = parsed_command.nextToken();

		/*Tiene la sintaxis: <Nombre> <Operacion> [parametros] */
		
		if (operation.equalsIgnoreCase("pro"))
			equalizeAxes();
		else if (operation.equalsIgnoreCase("cls"))
			for(int i=getDrawableCount()-1;i>=0;i--) remove(getDrawable(i));
		else if (operation.equalsIgnoreCase("limits")){
			// At least four expressions must follow the operation; any extra tokens are ignored.
			if (parsed_command.countTokens() < 4){
	    		SetError(" Not enough parameter for the operation:"+operation);
	    		return true;
			}
			
 			double xn,xx,yn,yx;
 			
 			xn = PlotGraph.Eval(parsed_command.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			xx = PlotGraph.Eval(parsed_command.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			yn = PlotGraph.Eval(parsed_command.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			yx = PlotGraph.Eval(parsed_command.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			setLimits(xn, xx, yn, yx);
		}
		else if (operation.equalsIgnoreCase("zoom")){
			double zx,zy;
			if (parsed_command.countTokens() < 1){
				SetError(" Not enough parameter for the operation:"+operation);
	    		return true;
			}
			
			// Math.abs makes a negative factor act like its positive value; with a single factor
			// both axes use it.
			zx = Math.abs(PlotGraph.Eval(parsed_command.nextToken()));
 			if(PlotGraph.LookForErrorJep())return true;
 			zy = zx;
 			if (parsed_command.hasMoreTokens()){
 				zy = Math.abs(PlotGraph.Eval(parsed_command.nextToken()));
 				if(PlotGraph.LookForErrorJep())return true;
 			}
 			
 			Zoom(zx,zy);			
		}else if (operation.equalsIgnoreCase("displace")){
			double tx,ty;
			if (parsed_command.countTokens() < 2){
				SetError(" Not enough parameter for the operation:"+operation);
	    		return true;
			}
			
			tx = PlotGraph.Eval(parsed_command.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			ty = PlotGraph.Eval(parsed_command.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			Displace(tx,ty);			
		}else if (operation.equalsIgnoreCase("center")){
			double cx,cy;
			if (parsed_command.countTokens() < 2){
				SetError(" Not enough parameter for the operation:"+operation);
	    		return true;
			}
			
			cx = PlotGraph.Eval(parsed_command.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			cy = PlotGraph.Eval(parsed_command.nextToken());
 			if(PlotGraph.LookForErrorJep())return true;
 			
 			SetCenter(cx,cy);			
		}else if (operation.equalsIgnoreCase("xmin")) {
			// With no variable name the value is shown as a formatted notice; otherwise it goes
			// into the named variable.
			if (!parsed_command.hasMoreTokens()) /*Incluye variable*/
				SetNotice("x1-> ("+PlotGraph.GetLabelNumFormat(getXmin())+")");
			else PlotGraph.SetVariable(parsed_command.nextToken(),getXmin());
		}else if (operation.equalsIgnoreCase("ymin")) {
			if (!parsed_command.hasMoreTokens()) /*Incluye variable*/
				SetNotice("1-> ("+PlotGraph.GetLabelNumFormat(getYmin())+")");
			else PlotGraph.SetVariable(parsed_command.nextToken(),getYmin());
		}
		else if (operation.equalsIgnoreCase("xmax")) {
			if (!parsed_command.hasMoreTokens()) /*Incluye variable*/
				SetNotice("1-> ("+PlotGraph.GetLabelNumFormat(getXmax())+")");
			else PlotGraph.SetVariable(parsed_command.nextToken(),getXmax());
		}
		else if (operation.equalsIgnoreCase("ymax")) {
			if (!parsed_command.hasMoreTokens()) /*Incluye variable*/
				SetNotice("y1-> ("+PlotGraph.GetLabelNumFormat(getYmax())+")");
			else PlotGraph.SetVariable(parsed_command.nextToken(),getYmax());
		}else if (operation.equalsIgnoreCase("rectopixel")){
			if (parsed_command.countTokens()<2){
    			SetError(" Not enough parameter for the operation:"+operation);
    			return true;
			}
			double x,y;
			x = PlotGraph.Eval(parsed_command.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			y = PlotGraph.Eval(parsed_command.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			
			// With one variable name only the x pixel is stored; a second name receives the y
			// pixel.
			if (!parsed_command.hasMoreTokens())
				SetNotice(":  rec coor ("+PlotGraph.GetLabelNumFormat(x)+","+PlotGraph.GetLabelNumFormat(y)+")is the pixel coor ("+xToPixel(x)+","+yToPixel(y)+")");
			else {
				PlotGraph.SetVariable(parsed_command.nextToken(),xToPixel(x));
				if (parsed_command.hasMoreTokens())
					PlotGraph.SetVariable(parsed_command.nextToken(),yToPixel(y));
			}
		}else if (operation.equalsIgnoreCase("pixeltorec")){
			if (parsed_command.countTokens()<2){
    			SetError(" Not enough parameter for the operation:"+operation);
    			return true;
			}
			int px,py;
			// Pixel inputs are made non-negative and then truncated by the int cast; e.g. -12.7
			// becomes 12.
			px = (int)Math.abs(PlotGraph.Eval(parsed_command.nextToken()));
			if(PlotGraph.LookForErrorJep())return true;
			py = (int)Math.abs(PlotGraph.Eval(parsed_command.nextToken()));
			if(PlotGraph.LookForErrorJep())return true;
			
			if (!parsed_command.hasMoreTokens())
				SetNotice(" pixel coor ("+px+","+PlotGraph.GetLabelNumFormat(py)+")is the pixel coor ("+PlotGraph.GetLabelNumFormat(pixelToX(px))+","+PlotGraph.GetLabelNumFormat(pixelToY(py))+")");
			else {
				PlotGraph.SetVariable(parsed_command.nextToken(),pixelToX(px));
				if (parsed_command.hasMoreTokens())
					PlotGraph.SetVariable(parsed_command.nextToken(),pixelToY(py));
			}
		}else if (operation.equalsIgnoreCase("order")) {
	    	if (parsed_command.countTokens() < 1) {
	    		SetError("Not enough parameter for the operation:"+operation);
	    		return true;
	    	}
	    	// The whole remainder is macro-expanded before it is split, so names produced by
	    	// expansion are separated on whitespace too.
	    	String object_string = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(command,2));
	    	StringTokenizer object_tk = new StringTokenizer(object_string);
	    	
	    	// Quitar y volver a anadir cada objeto lo pone al final del orden de dibujo
	    	while(object_tk.hasMoreTokens()){ 
	        	object_string = object_tk.nextToken();
	    		// The first name that is missing or not a Drawable stops the command; names
	    		// already moved stay moved, and the redraw is skipped.
	    		if (!PlotGraph.m_external_objects.containsKey(object_string)){
	    			SetError("The object doesn't existst:"+object_string);
	    			return true;
	    		}
	    		Object next_draw_obj = PlotGraph.m_external_objects.get(object_string);

	    		if (!(next_draw_obj instanceof Drawable)){
	    			SetError("The object is not contained:"+object_string);
	    			return true; 
	    		}
	    		this.remove((Drawable)next_draw_obj);
	    		this.add((Drawable)next_draw_obj);

	    	}
		}else if (operation.equalsIgnoreCase("pro"))
			equalizeAxes();
		else if (operation.equalsIgnoreCase("slimits"))
			setRestoreBuffer();
		else if (operation.equalsIgnoreCase("rlimits"))
			restore();

		else if (operation.equalsIgnoreCase("remove")) {
			if (parsed_command.countTokens() < 1){
				SetError("Not enough parameter for the operation:"+operation);
	    		return true;
			}
			// As with order, each name is macro-expanded and the first bad name ends the command,
			// keeping earlier removals and skipping the redraw.
			while(parsed_command.hasMoreTokens()){
	    		String drawable_name = PlotGraph.RMacros(parsed_command.nextToken());
	    		
	    		if (!PlotGraph.m_external_objects.containsKey(drawable_name)){
	    			SetError("The object doesn't existst:"+drawable_name);
	    			return true;
	    		}
	    		Object drawable = PlotGraph.m_external_objects.get(drawable_name);

	    		if (!(drawable instanceof Drawable)){
	    			SetError("The object is not contained:"+drawable_name);
	    			return true; 
	    		}                                             
	    		remove((Drawable) drawable); 
	    	}
		} else if (operation.equalsIgnoreCase("add")) {
			if (parsed_command.countTokens() < 1){
				SetError(" Not enough parameter for the operation:"+operation);
	    		return true;
			}
			while(parsed_command.hasMoreTokens()){
	    		String drawable_name = PlotGraph.RMacros(parsed_command.nextToken());
	    		
	    		// Unknown names are reported and skipped. A name already in drawItems ends the
	    		// whole command at once, so later names are not added and no redraw happens.
	    		if (PlotGraph.m_external_objects.containsKey(drawable_name)){
		    		Object drawable = PlotGraph.m_external_objects.get(drawable_name);
		    		if (!(drawable instanceof Drawable)){
		    			SetError(" Wrong type, it must be a JMC Object (Drawable) :"+operation);
		    			return true;
		    		} 
		    		if (drawItems.contains(drawable)) return true;
		    		add((Drawable) drawable); 
		    	} else {
		    		SetError(drawable_name+" is not loadble type. It must be a JMC Object (Drawable) :"+operation);
	    		continue;
	    		}
			}
		}else SetError("operation does not exist:"+operation);
		// changed is set on every path that reaches here, including an unknown operation, before
		// the canvas is asked to redraw.
		changed = true;
		if (m_canvas != null) {
			m_canvas.doRedraw(this);
		}
		return true;
	}
	
	public void Zoom(double zx,double zy){
		double px,py;
		double limits[];
		// The limits are scaled toward zero by 1/zx and 1/zy, then recentred on the old centre.
		// E.g. 0,10,0,10 zoomed by 2 scales to 0,5,0,5, and recentring at 5,5 gives
		// 2.5,7.5,2.5,7.5.
		px =  1/zx;
		py =  1/zy;
		// The centre is captured before scaling, because scaling around zero moves it.
		double center[] = GetCenter();
    
		limits = getLimits();
		setLimits(limits[0]*px, limits[1]*px, limits[2]*py, limits[3]*py);
		SetCenter(center[0], center[1]);
	}
     
  	public boolean IsOfThisType(String ThisType) {
    	// "*" matches any coordinate system; otherwise the name must match exactly, including
    	// case.
    	if (ThisType.equals("*")||m_name.equals(ThisType)) { 
    		return true; 
    	} else {
    		return false;
    	}
  	}
  
  
}
