package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class circle implements QueenLoadable{

	/**
	 * Shared by every circle; keys are instance names with macros already removed, values are
	 * circle objects. A name maps to at most one instance, so adding under an existing name
	 * replaces the old one.
	 */
	private static Hashtable m_Hinstances = new Hashtable();
	private static final String m_typename="circle";
	/**
	 * Static, so SetTypeNumber on any instance changes the type number reported by all of them.
	 */
	private static int m_type=0;
	private double m_x;
	private double m_y;
	private double m_r;
	private Color m_color=Color.blue;
	private boolean m_visible=true;

	///Returns the type number of circle,
	//every circle instance has the type number of  the circle class
	////////////////////////////////////////////////////////////////////////
	public int GetTypeNumber(){
		return m_type;
	}


	///Checks if the parameter string is the name of an instance in object
	//database, checks for macro in the name string and remove it
	////////////////////////////////////////////////////////////////////////
	public static boolean SIsOfThisType(String name){
		name = PlotGraph.RMacros(name);
		return m_Hinstances.containsKey(name);
	}

	///Paint all instances of this type on the component paint
	//function
	///////////////////////////////////////////////////////////////////////////
	public void PaintElements(Graphics g) {
		SPaintElements(g);
	}

	///Checks if the parameter string is the name of an instance in object
	//database, checks for macro in the name string and remove it
	////////////////////////////////////////////////////////////////////////
	public boolean IsOfThisType(String name) {
		return SIsOfThisType(name);
	}

	///Checks if the objevct name exists as object of this type
	//if the name exist, checks for macro and add a reference to
	//the object on the new name.
	///////////////////////////////////////////////////////////////////////////////
	public boolean AddReference(String oldn,String newn) {
		return SAddReference(oldn,newn);
	}

	///Set up the object, nothing to do for this type
	//////////////////////////////////////////////////////////////////////////////
	public boolean SetUpInstance(String name) {
		return true;
	}

	///Deletes an object of this type from the object database
	//////////////////////////////////////////////////////////////////////////////
	public void DeleteInstance(String name) {
		SDeleteInstance(name);
	}

	///Parses a command addressed to a single instance: "name" shows it,
	//"name op params" runs the operation on it.
	//Returns false if the name is not an instance of this type
	//////////////////////////////////////////////////////////////////////////
	private static boolean ParseCommandOnElements(String str){
		// A blank command counts as handled, so no other type is asked to parse it.
		if(str.trim().length()==0)
			return true;

		//create a stream with the command string
		StringTokenizer st=new StringTokenizer(str," ");
		// A single token is a bare instance name, which only prints that instance's state as a
		// notice.
		if(st.countTokens()==1){
			String name=PlotGraph.RMacros(str);
			if(!SIsOfThisType(name))
				return false;
			circle pobj=SGetObject(name);
			PlotGraph.SetNotice(m_typename+": "+name+"="+pobj.toString());

			return true;
		}

		String name=PlotGraph.RMacros(st.nextToken());
		if(!SIsOfThisType(name))
			return false;

		//this part parse object intruction
		circle pobj=SGetObject(name);

		String oper=st.nextToken();

		// Once the name matches, this method always returns true, even for an unknown operation,
		// because the error is already reported here.
		if(oper.equalsIgnoreCase("setc")){
			//set center coordinates
			if(st.countTokens()<2){
				PlotGraph.SetError(m_typename+" command error, not enough parameters for the operation: "+oper);
				return true;
			}
			// The count check above guarantees both tokens exist. Any extra tokens after the two
			// coordinates are ignored.
			double xd=0,ydouble=0;
			if(st.hasMoreTokens()){
				xd=PlotGraph.Eval(st.nextToken());
				// Stop before SetCoor so that a failed expression leaves the old center unchanged.
				if(PlotGraph.LookForErrorJep())
					return true;
			}
			if(st.hasMoreTokens()){
				ydouble=PlotGraph.Eval(st.nextToken());
				if(PlotGraph.LookForErrorJep())
					return true;
			}

			pobj.SetCoor(xd,ydouble);
		}
		else
		if(oper.equalsIgnoreCase("getc")){
			//get center coordinates
			if(!st.hasMoreTokens())
				PlotGraph.SetNotice(m_typename+":"+name+" center("+PlotGraph.GetLabelNumFormat(pobj.m_x)+
									   ","+PlotGraph.GetLabelNumFormat(pobj.m_y)+
									   ")");
			else{
				// "getc a b" stores x in a and y in b. With one name, only x is stored.
				PlotGraph.SetVariable(st.nextToken(),pobj.m_x);
				if(st.hasMoreTokens())
					PlotGraph.SetVariable(st.nextToken(),pobj.m_y);
			}
		}
		else
		if(oper.equalsIgnoreCase("setr")){
			//set radio
			if(st.countTokens()<1){
				PlotGraph.SetError(m_typename+" command error, not enough parameters for the operation: "+oper);
				return true;
			}
			double d=0;
			if(st.hasMoreTokens()){
				d=PlotGraph.Eval(st.nextToken());
				if(PlotGraph.LookForErrorJep())
					return true;
			}
			// SetRadio stores the absolute value, so "setr -2" gives a radius of 2.
			pobj.SetRadio(d);
		}
		else
			if(oper.equalsIgnoreCase("getr")){
				//get radio
				if(!st.hasMoreTokens())
					PlotGraph.SetNotice(m_typename+":"+name+" radio->"+PlotGraph.GetLabelNumFormat(pobj.m_r));
				else
					PlotGraph.SetVariable(st.nextToken(),pobj.m_r);
			}
			else
				if(oper.equalsIgnoreCase("color")){
					//set the color
					Color c=PlotGraph.GetTheColor();
					// With no argument, or an unrecognised one, the current default color from
					// PlotGraph is used.
					if(st.hasMoreTokens())
						c=PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
					pobj.SetColor(c);
				}
				else
					if(oper.equalsIgnoreCase("on")){
						pobj.SetVisible(true);
					}
					else
						if(oper.equalsIgnoreCase("off")){
							pobj.SetVisible(false);
						}
						else{
							PlotGraph.SetError(m_typename+" command error, command not found: "+oper);
						}

		return true;
	}

	///Builds a text listing of the instances stored in the hashtable, with the name=key.
	///////////////////////////////////////////////////////////////////
	public static String SList() {
		// The empty message has no space between "No" and the type name.
		if(m_Hinstances.size()==0)
			return "No"+m_typename+"\n";
		Enumeration e=m_Hinstances.keys();
		String mes="";
		String nd=mes+"\n"+("      "+m_typename+" LIST -----\n");
		mes=nd+("------------------\n");
		String nd1=mes+("No   Name \n");
		mes=nd1+("------------------\n");
		int i=1;
		// Numbering starts at 1. The order follows the hashtable's enumeration, not creation
		// order.
		for( ;e.hasMoreElements(); i++) {
			String key=(String)e.nextElement();
			Object val=m_Hinstances.get(key);
			String nd2=mes+("")+(i)+".- "+key+":";
			mes=nd2+(val.toString())+"\n";
		}
		mes=mes+"\n";
		return mes;
	}

	///Paint all instances of this type on the component paint
	//function
	///////////////////////////////////////////////////////////////////////////
	public static void SPaintElements(Graphics g) {
		for(Enumeration e=m_Hinstances.elements(); e.hasMoreElements(); )
			((circle)e.nextElement()).paint(g);
	}

	///Modifes the radio of the instance
	/////////////////////////////////////
	public void SetRadio(double d) {
		// A negative radius is stored as its absolute value, so m_r is never negative.
		m_r=Math.abs(d);
	}

	///Prepare a string to show as object info
	/////////////////////////////////////////
	public String toString(){
		return "("+PlotGraph.GetLabelNumFormat(m_x)+","
			   +PlotGraph.GetLabelNumFormat(m_y)+") radio->"+PlotGraph.GetLabelNumFormat(m_r);
	}

	///Creates un uninitializated object
	////////////////////////////////////////////
	circle(){}

	///Create an initializated object
	/////////////////////////////////////////
	circle(double x,double y,double r,Color c){
		m_x=x;
		m_y=y;
		m_r=Math.abs(r);
		m_color=c;
	}

	///Parse the commands related to this object type
	//and executes the operation
	//This is for all the instances of this type
	//circle create|list|cls|delete ...
	//toret true to show that the command was recognized
	//false unknown command
	/////////////////////////////////////////////////////////
	private static boolean ParseGeneralCommand(String sl){
		// Macros are removed from the whole line before tokenising, unlike the per-instance
		// parser, which removes them per token.
		String str=PlotGraph.RMacros(sl);
		//create a stream with the command string
		StringTokenizer st=new StringTokenizer(str," ");
		// Fewer than two tokens, or a first token other than the type name, returns false so the
		// caller tries the per-instance parser.
		if(st.countTokens()<2)//there are no more token, pass to abort
			return false;
		if(!st.nextToken().equalsIgnoreCase(m_typename))
			return false;

		String oper=st.nextToken();
		if(oper.equalsIgnoreCase("create")){
			//create the new instances
			if(st.countTokens()<3){
				PlotGraph.SetError(m_typename+" command error, not enough parameters for the operation: "+oper);
				return true;
			}
			String name=st.nextToken();
			// The name is checked before any expression is evaluated, so a rejected name does no
			// work.
			if(!PlotGraph.CanUseVariableLikeType(m_type,name))
				return true;//cant use that name
			double x,y,r=3;
			x=y=0;
			if(!st.hasMoreTokens())
				;//it's ok
			else{
				x=PlotGraph.Eval(st.nextToken());
				// Each failed expression aborts the create, so no instance is added with partly
				// parsed values.
				if(PlotGraph.LookForErrorJep())
					return true;//it is not ok

				if(!st.hasMoreTokens())
					;//it's ok
				else{
					y=PlotGraph.Eval(st.nextToken());
					if(PlotGraph.LookForErrorJep())
						return true;//it is not ok

					if(!st.hasMoreTokens())
						;//it's ok
					else{
						r=PlotGraph.Eval(st.nextToken());
						if(PlotGraph.LookForErrorJep())
							return true;//it is not ok
					}
				}
			}

			Color c=Color.blue;
			// Only the token after the radius is read as a color, so a color can only be given
			// when a radius is given.
			if(!st.hasMoreTokens())
				;//it's ok
			else{
				c=PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
			}

			//left the name x y color
			SAddInstance(name,new circle(x,y,r,c));
		}
		else
		if(oper.equalsIgnoreCase("list")){
			new ShowText("List of"+m_typename,SList());
		}
		else
		if(oper.equalsIgnoreCase("cls")){
			SCls();
		}
		else
		if(oper.equalsIgnoreCase("delete")){
			if(st.countTokens()<1){
				PlotGraph.SetError(m_typename+" command error, not enough parameters");
				return true;
			}
			// "*" as the name clears every circle, as handled by SDeleteInstance.
			SDeleteInstance(st.nextToken());
		}
		else{
			//alll checks were fail, maybe user input error
			PlotGraph.SetError(m_typename+" command error, operation does not exist:"+oper);
			// An unknown operation still returns true because the line was addressed to this type.
			return true;
		}
		return true;
	}

 ///Graph the object, to be a general procedure.
 //////////////////////////////////////////////////////////////////////////
 public void paint(Graphics gc){
	 if(!m_visible)
		 return;
	 int x=PlotGraph.GetDx(m_x);
	 int y=PlotGraph.GetDy(m_y);
	 int rx=2*PlotGraph.DeviceDistanceX(m_r);
	 int ry=2*PlotGraph.DeviceDistanceY(m_r);


	 gc.setColor(Color.black);
	 // The black disc is 4 device pixels wider and taller than the colored one, giving a 2-pixel
	 // rim. For example, a radius mapped to 5 pixels draws a 14 by 14 black oval, then a 10 by 10
	 // colored oval on top.
	 rx=rx+4;
	 ry=ry+4;
	 // x - rx/2 centers the oval on the mapped point. fillOval takes width and height, so the
	 // device distance of m_r is doubled to give the full diameter.
	 gc.fillOval(x-rx/2,y-ry/2,rx,ry);
	 gc.setColor(m_color);
	 // Restores the unpadded size for the colored fill.
	 rx=rx-4;
	 ry=ry-4;
	 gc.fillOval(x-rx/2,y-ry/2,rx,ry);
 }

 ///Executes the command on this type by parsing it, first as a general
 //command of the type, then as a command on one of its instances
 //////////////////////////////////////////////////////////////////////////
 static boolean ExecuteOnType(String str){


	 if(str.trim().length()==0)
		 return true;//command found
	 // General commands such as "circle create" are tried first, so an instance named like an
	 // operation cannot hide them.
	 if(ParseGeneralCommand(str))//circle list, delete ...................
		 return true;//command found
	 else
		 if(ParseCommandOnElements(str))//determine if we are ment to run the command on some type object
			 return true;//command found

	return false;//command not found
 }

 //parses and executes a command for this type
 ///////////////////////////////////////////////////////////////////////////
 public boolean ParseCommand(String str){
	return ExecuteOnType(str);
 }

 //to get the module name
 public String GetTypeName(){
	 return m_typename;
 }

 //////////////////////////////////////////////////////////////////////////
 public void MouseEvent(int button,double x,double y,int xs,int ys) {}


 //Set the instance coordinate parameters
 //Where the instance is graphic
 ///////////////////////////////////////////////////////////////////////////
 public void SetCoor(double x,double y){
	m_x=x;
	m_y=y;
 }

 ///Adds a new type instance on the types table, replacing any instance
 //stored with the same name
 //////////////////////////////////////////////////////////////////////////////////////////
 static void SAddInstance(String name,circle pci){
	 // The result of RMacros is discarded, so the name is used exactly as passed.
	 PlotGraph.RMacros(name);
	 // A rejected name leaves the table unchanged; PlotGraph reports the error.
	 if(!PlotGraph.CanUseVariableLikeType(m_type,name))
		 return; //error text added inside function
	 if(m_Hinstances.containsKey(name)){
		 m_Hinstances.remove(name);
	 }
	 m_Hinstances.put(name,pci);
 }

 ///Delete all this type instances
 ///////////////////////////////////////////////////////////////////////////
 static void SCls(){
	 m_Hinstances.clear();
	}


	/**
	 * Returns null after reporting an error when the name is unknown, so callers check
	 * SIsOfThisType first.
	 */
	public static circle SGetObject(String name){
		name=PlotGraph.RMacros(name);
		if(!m_Hinstances.containsKey(name)){
			PlotGraph.SetError(m_typename+" instance not found: "+name);
			return null;
		}
		else
			return (circle)(m_Hinstances.get(name));
	}

	public void SetColor(Color c){
		m_color=c;
	}

	///Deletes an instance from the table of the object, "*" deletes all of them
	///////////////////////////////////////////////////////////////////////////
	static void SDeleteInstance(String name){
		// The result is discarded here too; lookup uses the raw name.
		PlotGraph.RMacros(name);
		if(name.equalsIgnoreCase("*")){
			SCls();
		}
		else{
			if(m_Hinstances.containsKey(name)){
				m_Hinstances.remove(name);
			}
			else
				PlotGraph.SetError(m_typename+" instance not found: "+name);
		}
	}

	///Checks if there is an object name oldn, and it is from this type
	//if so, copy its references to a new object with name "newn" of this type
	///////////////////////////////////////////////////////////////////////////
	public static boolean SAddReference(String oldn,String newn){
		// An empty or blank old name is rejected before any table lookup.
		oldn=oldn.trim();
		if(oldn.length()==0)
			return false;
		oldn=PlotGraph.RMacros(oldn);
		newn=PlotGraph.RMacros(newn);

		if(!SIsOfThisType(oldn))
			return false;
		//it copies the object to another

		SAddInstance(newn,SGetObject(oldn));
		return true;
	}

	///Hide or show the circle
	//////////////////////////////////////////////////////////////////////////////
	public void SetVisible(boolean vis){
		m_visible=vis;
	}

	///Set the type number of this type object
	///////////////////////////////////////////////////////////////////////////
	public void SetTypeNumber(int ntype){
		m_type=ntype;
	}

	///Returns the list of the instances of this type
	///////////////////////////////////////////////////////////////////////////
	public String GetList(){
		return SList();
	}

	///Returns the instance of the name, null if there is none
	///////////////////////////////////////////////////////////////////////////
	public Object GetInstance(String name){
		return m_Hinstances.get(PlotGraph.RMacros(name));
	}


}
