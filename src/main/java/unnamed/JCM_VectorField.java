/*
 * Draws a JCM vector field whose x and y components come from expression texts in x and y, parsed
 * with a parser owned by each object. SetUpInstance reads the name, the two expression texts and a
 * style keyword. SetFunctions parses both texts through SetFunction, which also keeps each text in
 * m_exp1 or m_exp2 so both can be parsed again after addtoparser adds a variable. ParseCommand
 * handles visibility, style, color, spacing, redefinition, evaluation at a point and reads of the
 * settings, and asks the canvas to redraw after any operation that reaches its end.
 */
package unnamed;

import edu.hws.jcm.awt.ExpressionInput;
import edu.hws.jcm.data.Cases;
import edu.hws.jcm.data.Function;
import edu.hws.jcm.data.Value;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.draw.VectorField;

import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_VectorField extends VectorField
	implements QueenLoadable

{
	//----------------------------
	// Identifier
//----------------------------
private String m_name="";

/**
 * Type number stored by SetTypeNumber and returned by GetTypeNumber.
 */
private int m_type=0;



/**
 * Added to m_parser by the constructor; they are the argument variables of both component
 * functions, in the order x then y.
 */
private Variable x=new Variable("x");
private Variable y=new Variable("y");



/**
 * Each field owns its parser, so variables added with addtoparser stay with this field unless
 * gparser publishes it.
 */
protected JCM_Parser m_parser=new JCM_Parser();

//the two functions
Function xFunc;
Function yFunc;



//****************
public void SetFunction(String theexpression,boolean first)
//****************
{


  // Macros are replaced here, so callers pass raw tokens and the stored text is the replaced one.
  String hh=PlotGraph.RMacros(theexpression);


  ExpressionInput exprInput=new ExpressionInput();
  
  exprInput.setParser(m_parser);

  exprInput=new ExpressionInput(hh,m_parser);

  // A text that does not parse is reported, and the function set before stays.
  if(exprInput.getErrorMessage()!=null){SetError(exprInput.getErrorMessage());return;}

if(first)
    {

    // The order {x, y} fixes the argument array: index 0 is x and index 1 is y.
    xFunc= exprInput.getFunction(new Variable[]{x,y});

    setXFunction( xFunc );

    // The text is stored only after it parses, so m_exp1 keeps the last x text that succeeded.
    m_exp1=hh;

    }

    else
	{

	yFunc= exprInput.getFunction(new Variable[]{x,y});

	// JCM 1.0's setYFunction takes only a function of one variable (a slip of the library; the x
	// function must have two), so the function of x and y is handed over in one that says so.
	final Function yf=yFunc;
	setYFunction(new Function(){
	    public int getArity(){return 1;}
	    public double getVal(double[] v){return yf.getVal(v);}
	    public double getValueWithCases(double[] v,Cases c){return yf.getValueWithCases(v,c);}
	    public Function derivative(int n){return yf.derivative(n);}
	    public Function derivative(Variable v){return yf.derivative(v);}
	    public boolean dependsOn(Variable v){return yf.dependsOn(v);}});

	m_exp2=hh;




	}//else


}//function


//****************
public void PaintElements(Graphics g)
//****************
{



}



//****************
public boolean SetUpInstance(String 
    values)
//****************
    {


    //----------------------------
    // parse line
    //----------------------------
    StringTokenizer st=new StringTokenizer(values);

    int count=st.countTokens();

    // Needs the name, the x expression, the y expression and the style; each expression is one
    // token, so it can hold no spaces.
    if((count<4)) 
	{
	PlotGraph.SetError
	(GetTypeName()+":not enough parameters for initialization ");

	return false;

	}

    String obj_nameinheap;

    obj_nameinheap=PlotGraph.RMacros(st.nextToken());
    m_name=obj_nameinheap;




    // Not macro-replaced here because SetFunction does that itself.
    String obj_nameinheap2=st.nextToken();
    String obj_nameinheap3=st.nextToken();
    String type=PlotGraph.RMacros(st.nextToken());

    // Style keywords are compared case-insensitively and mapped to the numbers 0 to 4 given to
    // setStyle, e.g. "lines" gives 1.
    if(type.equalsIgnoreCase("ARROWS"))
	setStyle(0);
    else
    if(type.equalsIgnoreCase("LINES"))
	setStyle(1);
    else
    if(type.equalsIgnoreCase("CLAMPED_VECTORS"))
	setStyle(2);
    else
    if(type.equalsIgnoreCase("SCALED_LINES"))
	setStyle(3);
    else
    if(type.equalsIgnoreCase("SCALED_VECTORS"))
	setStyle(4);
    else
	{

	SetError("style option not valid");
	// An invalid style returns false, so initialization fails before any functions are set.
	return false;


	}



    

  // The x text is parsed before the y text, and a bad x text does not stop the y text; any parse
  // error is reported through SetError before the check below.
  SetFunctions(obj_nameinheap2,obj_nameinheap3);



    if(PlotGraph.HasTopError())
    return false;



    return true;

    }//SetUp





public String toString()
{

// Shows only the type and name, unlike the value classes.
return GetSType()+":"+m_name;

}


JCM_VectorField()
    {

    // Both coordinate variables must be known to the parser before any text is parsed, which is
    // why they are added here.
    m_parser.add(x);
    m_parser.add(y);


    }//()


//****************
void SetError(String error)
//****************
{

PlotGraph.SetError(GetSType()+"."+m_name+":  Error. "+error);

}//SetError

    //****************
    public String GetSType()
    //****************
    {

    return (this.getClass()).getName();

    }

    //****************
    public String GetTypeName()
    //****************
    {

    return (this.getClass()).getName();

    }



    //-----------------------------
    public Object GetInstance(String 
	name)
	//-----------------------------
	{   
	return this;


	}



/**
 * Resolves a name to a Value: a registered object must be a Value, while an unregistered name is
 * evaluated as an expression and wrapped in a new JCM_Variable with that number, e.g. "3/2" gives
 * a variable worth 1.5 whose m_name is empty.
 */
private Value GetValueObject(String name)
    {
    String nname=PlotGraph.RMacros(name);

    Value ov;

    if(!PlotGraph.m_external_objects.containsKey(nname))
        {


	double dv=PlotGraph.Eval(nname);

	if(PlotGraph.LookForErrorJep())
		{

                SetError("the Value Object does not exist:"+nname);
		return null;


		}
	else
		{

		ov=new JCM_Variable();

		((Variable)ov).setVal(dv);

		return ov;

		}


        }


    Object o=PlotGraph.m_external_objects.get(nname);



    if(o instanceof Value)
	return (Value)o;
    else
	{

	SetError("The Object is not a Value Object:"+nname);
	return null;

	}


    }//Private GetValueObject






    //----------------------------
    public boolean AddReference(String thetype,String thename)
	//----------------------------
	{
	// Registers this object with PlotGraph under thename; thetype is not used.
	return PlotGraph.MakeObjectReference(thename,this);

	}

    //-----------------------------
    public String GetList()
	//-----------------------------
	{
	return this.toString();

	}

    //-----------------------------
    public int GetTypeNumber()
	//-----------------------------
	{

	return m_type;

	}


    //-----------------------------
    public void DeleteInstance(String 
	dummy)
	//-----------------------------
	{


	}







    //****************
    void SetNotice(String theaction)
    //****************
	{

	PlotGraph.SetNotice(GetSType()+"."+m_name+":"+theaction);


	}//SetNotice


    /**
     * Last parsed x and y texts, replayed by addtoparser and reported by gxdef and gydef.
     */
    private String m_exp1="";
    private String m_exp2="";

    //****************
    public void SetFunctions(String theexpr,String theexpr2)
    //****************
    {
	// Each call stands alone, so one text can parse while the other fails and keeps its previous
	// function.
	SetFunction(theexpr,true);
	SetFunction(theexpr2,false);

    }

    //****************
    public void SetTypeNumber(int tnum)
    //****************
    {

    m_type=tnum;	    

    }


    //****************
    public void MouseEvent(int type,
	    double xx,double yy,int modifiers,int clicks)
	//****************
	{

	}//MouseEvent



    //****************
    public boolean ParseCommand(String thecommand)
	//****************
	{
	//----------------------------
	// parse line
	//----------------------------
	StringTokenizer stk=new StringTokenizer(thecommand," ");

	// The first token is this object's name and is not checked; the second picks the operation, so
	// a command needs both.
	PlotGraph.RMacros(stk.nextToken());//should be name
	String operation=stk.nextToken();//should be operation


	if(operation.equalsIgnoreCase("on"))
		{

		// on and off only change visibility; functions, style and color are kept.
		this.setVisible(true);

		}
	else
	    if(operation.equalsIgnoreCase("off"))
		{

		this.setVisible(false);

		}
	    else
	        if(operation.equalsIgnoreCase("addtoparser"))
		    {

		    // Takes a variable name and a value expression, e.g. "addtoparser k 2" adds a variable
		    // k worth 2 for expressions to use.
		    if(stk.countTokens()<2)
			{

			SetError("Not enough parameter for "+
				operation+
				" operation:"+operation);

			return true;

			}

		    String aname=PlotGraph.RMacros(stk.nextToken());//should be name
		    	

		    double adouble=PlotGraph.Eval(stk.nextToken());

		   if(PlotGraph.LookForErrorJep()){

		   return true;

		   }



		    Variable va=new Variable(aname,adouble);

		    m_parser.add(va);


		// Both stored texts are parsed again so their functions are rebuilt with the parser as it
		// now stands, new variable included.
		SetFunctions(m_exp1,m_exp2);





		    }

		else
	        if(operation.equalsIgnoreCase("gparser"))
		    {

		    if(stk.countTokens()<1)
			{

			SetError("Not enough parameter for "+
				operation+
				" operation:"+operation);

			return true;

			}


		    String aname=
			PlotGraph.RMacros(stk.nextToken());

		    // If PlotGraph refuses the name, the parser is not published and the command still
		    // returns true.
		    if(!PlotGraph.CanUseVariableLikeType(
                        1000,
			aname))
		    return true;


		    // The parser object itself is stored under the name, so whoever looks it up shares
		    // this field's parser, later additions included.
		    m_parser.m_name=aname;    

		    PlotGraph.
			m_external_objects.
                                    put(aname,m_parser); 




		    }
		else
	        if(operation.equalsIgnoreCase("eval"))
		    {

		    if(stk.countTokens()<2)
			{

			SetError("Not enough parameter for "+
				operation+
				" operation:"+operation);

			return true;

			}
			compute();

		    
		   // Evaluates both components at the point given by the next two expressions, e.g. "eval
		   // 1 2 u v" sets u to the x component and v to the y component at (1, 2); with one name
		   // only u is set, and with none both go to a notice.
		   double nval=PlotGraph.Eval(stk.nextToken());

		   if(PlotGraph.LookForErrorJep()){}
		    

		   double nval2=PlotGraph.Eval(stk.nextToken());

		   if(PlotGraph.LookForErrorJep()){}

		    double dval=xFunc.getVal(new double[]{nval,nval2});

		    double dval2=yFunc.getVal(new double[]{nval,nval2});




		   if(stk.hasMoreTokens())
		       {



		       	PlotGraph
                        .SetVariable
                                (stk.nextToken(),dval);

		       	if(stk.hasMoreTokens())
			PlotGraph
	            .SetVariable(stk.nextToken(),dval2);

			}
		       else
			    SetNotice(
				"Eval vector ->"
				+PlotGraph.GetLabelNumFormat(dval)
				+","+PlotGraph.GetLabelNumFormat(dval2)+")");


		    }
		else
		    if(operation.equalsIgnoreCase("gcolor"))
			{

			if(stk.hasMoreTokens())
			    {



				// For a java.awt.Color, hashCode is its packed ARGB value, so the color is stored
				// as one integer.
				PlotGraph
                                .SetVariable
                                        (stk.nextToken(),getColor().hashCode());


			    
			    }
			else
			    SetNotice("color ->"+getColor().hashCode());


			}
		    else
		        if(operation.equalsIgnoreCase("gstyle"))
			    {

			    // Reports the style as its number, 0 to 4, in the mapping used by style.
			    if(!stk.hasMoreTokens())
				SetNotice(
					"Vector field style->"
					+getStyle());
			    else					      	    	PlotGraph
                                   .SetVariable
                                    (stk.nextToken(),
				    	getStyle());
                                



			    }
		    else
		    if(operation.equalsIgnoreCase("style"))
			{

			if(stk.countTokens()<1)
			    {

			    SetError("Not enough parameter for "+
				    operation+
				    " operation:"+operation);

			    return true;

			    }

			String type=PlotGraph.RMacros(stk.nextToken());

			// Same keyword mapping as SetUpInstance; an unknown keyword keeps the current style
			// and returns before the redraw.
			if(type.equalsIgnoreCase("ARROWS"))
				setStyle(0);
			else
			if(type.equalsIgnoreCase("LINES"))
				setStyle(1);
			else
			if(type.equalsIgnoreCase("CLAMPED_VECTORS"))
				setStyle(2);
			else
			if(type.equalsIgnoreCase("SCALED_LINES"))
				setStyle(3);
			else
			if(type.equalsIgnoreCase("SCALED_VECTORS"))
				setStyle(4);
			else
				{
		
				SetError("style option not valid");
				return true;
		
				}



			}
		    else
		    if(operation.equalsIgnoreCase("color"))
			{

			if(stk.countTokens()<1)
			    {

			    SetError("Not enough parameter for "+
				    operation+
				    " operation:"+operation);

			    return true;

			    }


		    // The color is read from the whole command rather than from the tokenizer, with
		    // PlotGraph.GetTheColor() as the second argument of the lookup.
		    String res=PlotGraph.GetTheRestOfTheString(
				    thecommand,2);

		    setColor(
			PlotGraph.GetTheColor(res,PlotGraph.GetTheColor()));



			}
		    else
		    if(operation.equalsIgnoreCase("def"))
			{

			if(stk.countTokens()<2)
			    {

			    SetError("Not enough parameter for "+
				    operation+
				    " operation:"+operation);

			    return true;

			    }


			// def replaces both components, each text a single token; xdef and ydef below replace
			// one each.
			String hh=stk.nextToken();
			String rr=stk.nextToken();

		    SetFunctions(hh,rr);

			
			}
		else
		    if(operation.equalsIgnoreCase("xdef"))
			{

			if(stk.countTokens()<1)
			    {

			    SetError("Not enough parameter for "+
				    operation+
				    " operation:"+operation);

			    return true;

			    }


			String hh=stk.nextToken();

		    SetFunction(hh,true);


			}
		else
		    if(operation.equalsIgnoreCase("ydef"))
			{

			if(stk.countTokens()<1)
			    {

			    SetError("Not enough parameter for "+
				    operation+
				    " operation:"+operation);

			    return true;

			    }


			String hh=stk.nextToken();

			SetFunction(hh,false);


			}
		    else
		    if(operation.equalsIgnoreCase("gxdef"))
			{

			// Stores the text, not a number, through AddStrVar.
			if(!stk.hasMoreTokens())
				SetNotice(
					"fx(x,y)->"
					+m_exp1);
			else					      	    	
				PlotGraph
                                        .AddStrVar
                                            (stk.nextToken(),
					    m_exp1);

			}
		    else
		        if(operation.equalsIgnoreCase("gydef"))
			    {

			    if(!stk.hasMoreTokens())
				    SetNotice(
					    "fy(x,y)->"
					    +m_exp2);
			    else					      	    	PlotGraph
                                            .AddStrVar
                                                (stk.nextToken(),
					    	m_exp2);

			    }
		    else
		    if(operation.equalsIgnoreCase("gspace"))
			{

			// Reports the pixel spacing currently set on the field.
			if(!stk.hasMoreTokens())
				SetNotice(
					"Vector field space->"
					+getPixelSpacing());
			else					      	    	
			    PlotGraph
                                .SetVariable
                                (stk.nextToken(),getPixelSpacing());

			}
		    else
		    if(operation.equalsIgnoreCase("space"))
			{

			if(stk.countTokens()<1)
			    {

			    SetError("Not enough parameter for "+
				    operation+
				    " operation:"+operation);

			    return true;

			    }

			// The spacing is the absolute value of the truncated result, e.g. "-7.9" gives 7; zero
			// passes through unchanged.
			int ps=java.lang.Math.abs(
			(int)PlotGraph.Eval(stk.nextToken()));


			if(PlotGraph.LookForErrorJep()){

			return true;


			}

			setPixelSpacing(ps);


			}
		    else
			{

			// Unknown operations return before the redraw.
			SetError("operation does not exist:"+operation);

			return true;

			}

    // After any successful operation the coordinate set is redrawn if it has a
    // canvas; error paths return before reaching this point.
    if(coords!=null)
	{

    if (canvas != null)
	canvas.doRedraw(coords);

	}


	return true;


	}//ParseCommand





    //----------------------------
    // search in hierarchy tree
    //----------------------------
    public boolean IsOfThisType(String atype)
	{

	// Matches the wildcard "*" or this object's exact, case-sensitive name.
	if(atype.equals("*"))
	    return true;

	if(m_name.equals(atype))
	    return true;


	return false;


	}

}//class fin
