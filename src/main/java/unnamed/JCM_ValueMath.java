/*
 * Holds a number defined from other named objects in PlotGraph.m_external_objects: a function
 * applied to a value, an expression applied to several values, or two values joined by an
 * operator. SetUpInstance takes the name and hands the remaining tokens to SetValues, which
 * resolves the names and builds m_mathobj. getVal reads m_mathobj on each call, so the number
 * follows the current values of its sources. ParseCommand lets a script rebuild the definition
 * with svalues or read the number with gval. Problems are reported to PlotGraph rather than
 * thrown, and a failed SetValues leaves the previous m_mathobj in place.
 */
package unnamed;

import edu.hws.jcm.data.Constant;
import edu.hws.jcm.data.Function;
import edu.hws.jcm.data.Value;
import edu.hws.jcm.data.ValueMath;
import edu.hws.jcm.data.Variable;

import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_ValueMath extends Variable implements QueenLoadable
{
	//----------------------------
	// Identifier
//----------------------------
protected String m_name="";

/**
 * Type number stored by SetTypeNumber and returned by GetTypeNumber; nothing else in this class
 * reads it.
 */
private int m_type=0;

// JCM's ValueMath is fixed when made, so each setting makes a new one.
Value m_mathobj=new Constant(0);


    public void PaintElements(Graphics g)
    {



    }



//****************
public boolean SetUpInstance(String 
    values)
//****************
    {
    boolean success=false;


    //----------------------------
    // parse line
    //----------------------------
    StringTokenizer st=new StringTokenizer(values);

    int count=st.countTokens();

    // Needs the name plus the two object names SetValues requires; the operator form also needs a
    // fourth token, which SetValues checks itself.
    if((count<3)) 
	{
	PlotGraph.SetError
	(GetTypeName()+":not enough parameters for initialization ");

	return false;

	}

    success=true;


    m_name=PlotGraph.RMacros(st.nextToken());


    SetValues(st);


    // SetValues returns nothing and reports through PlotGraph.SetError, so success is judged from
    // PlotGraph's error state after the call.
    if(PlotGraph.HasTopError())
	{
	
	success=false;

	}

    return success;

    }//SetUp





public String toString()
{

// Shows the computed value, not a stored one, formatted by PlotGraph's label format.
return GetSType()+":"+m_name+"="+PlotGraph.GetLabelNumFormat(getVal());

}


JCM_ValueMath()
    {

    }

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
// Returns this object whatever name is asked for.
return this;


}

/**
 * Looks up a name, after macro replacement, in PlotGraph.m_external_objects; anything that is a
 * Value or a Function is accepted, while a missing name or any other kind of object is reported
 * and gives null.
 */
private Object GetValueObject(String name)
{
Object o;


String nname=PlotGraph.RMacros(name);



if(!PlotGraph.m_external_objects.containsKey(nname))
    {

    SetError("the Value Object does not exist:"+nname);
    return null;

    }


o=PlotGraph.m_external_objects.get(nname);



if((o instanceof Value) || (o instanceof Function)
    )
    return o;
else
    {

    SetError("The Object is not a Value Object:"+nname);
    return null;

    }

}//Private GetValueObject




//-----------------
public void SetTypeNumber(int tnum)
//-----------------
{

m_type=tnum;	    

}



//****************
public void SetValues(java.util.StringTokenizer theoptions)
//****************
    {
    Object o,z;


    //----------------------------
    // parse line
    //----------------------------
    StringTokenizer st=theoptions;

    // Counted after the caller has already taken the tokens before the two object names.
    int count=st.countTokens();

    if((count<2)) 
	{
	PlotGraph.SetError
	    (GetTypeName()+
	    ":Not enough parameters setting values");

	return ;

	}


    String obj_nameinheap,obj2_nameinheap;


    obj_nameinheap=PlotGraph.RMacros(st.nextToken());
    obj2_nameinheap=PlotGraph.RMacros(st.nextToken());


    // Both names are looked up first; o may be a Value or a Function, and which kind it is gets
    // sorted out below.
    o=GetValueObject(obj_nameinheap);

    z=GetValueObject(obj2_nameinheap);

    if(null==o)
	{

	PlotGraph.SetError
	    (GetTypeName()+
	    ":wrong data type for value:"+obj_nameinheap);

	return ;

	}

    
    // The second object is the argument or right operand and must be a Value; a Function alone is
    // refused here.
    if((null==z) || !(z instanceof Value))
	{

	PlotGraph.SetError
	    (GetTypeName()+
	    ":wrong data type for value:"+obj2_nameinheap);

	return ;

	}  


    // The kind of the first object picks the form: a JCM_Function is applied to z, a
    // JCM_Expression to z and any further value names, and any other Value is combined with z by
    // an operator. The tests run in this order, so an object matching an earlier one never reaches
    // a later one.
    if((o instanceof JCM_Function))
	{

	m_mathobj=new ValueMath((Function)o,(Value)z);

	}
    else
	if((o instanceof JCM_Expression))
	    {
	    // One slot for z plus one per remaining token, e.g. "e p q r" leaves q and r, so vz has 3
	    // slots and e must take 3 arguments.
	    Value [] vz=new Value[st.countTokens()+1];

	    vz[0]=(Value)z;


	    // The arity is checked before the extra names are resolved, so a count mismatch stops the
	    // definition without looking them up.
	    if(vz.length!=((JCM_Expression)o).getArity())
		{

		    PlotGraph.SetError(
                            GetTypeName()+
                            ":Parameters number does not match, " +
                                obj_nameinheap+
                                " needs "+
                                vz.length+
                                " parameters");
                    return;


		}

	    int k=1;


	    while(st.hasMoreTokens())
		{


		String h=PlotGraph.RMacros(st.nextToken());

                Object ho=GetValueObject(h);

                if(null==ho || !(ho instanceof Value))
		{


                    PlotGraph.SetError
                    (GetTypeName()+
                    ":wrong data type for value:"+h);

		return;


		}

		// k starts at 1 because slot 0 already holds z.
		vz[k++]=(Value)ho;


		}//while

	    // vz holds the Value objects, not their numbers, so a change to any argument shows up at
	    // the next read.
	    final Function f=(Function)o;
	    // The value of the function at the current values of the arguments.
	    m_mathobj=new Value(){public double getVal(){
		double[] x=new double[vz.length];
		for(int i=0;i<vz.length;i++) x[i]=vz[i].getVal();
		return f.getVal(x);}};



	    }
	else
    	    if((o instanceof Value))
		{

		String op;

		if(!st.hasMoreTokens())
		    {

		    PlotGraph.SetError
                    (GetTypeName()+
                    ":operator missing");

		    return;

		    }

		op=PlotGraph.RMacros(st.nextToken());

		// Only the first character of the operator token reaches ValueMath, so "+" and "+x" both
		// give '+'; e.g. "c a b +" makes c the sum of a and b.
		m_mathobj=new ValueMath(
			(Value)o,
			(Value)z,
			        op.charAt(0));

		}//second
    	    else
		{


		PlotGraph.SetError
		(GetTypeName()+
		":wrong data type for value:"+obj_nameinheap);

		return ;


		}








    }// SetValues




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






//----------------------------
public String getName()
//----------------------------
{

return m_name;

}


//****************
public void MouseEvent(int type,
double xx,double yy,int modifiers,int z)
//****************
{

}//MouseEvent



//****************
void SetNotice(String theaction)
//****************
    {

    PlotGraph.SetNotice(GetSType()+"."+m_name+":"+theaction);


    }//SetNotice





//****************
public boolean ParseCommand(String thecommand)
//****************
{
//----------------------------
// parse line
//----------------------------
StringTokenizer stk=new StringTokenizer(thecommand," ");

// The first token is the object's own name, run through RMacros with the result dropped; the
// second picks the operation, so a command needs at least these two tokens.
PlotGraph.RMacros(stk.nextToken());//should be name
String operation=stk.nextToken();//should be operation


if(operation.equalsIgnoreCase("svalues"))
    {

    // svalues needs the two object names after it; the rest of the tokenizer goes to SetValues
    // unchanged.
    if(stk.countTokens()<2)
	{

        SetError("not enough parameters on shape operation:"+operation);
	return true;

	}

    SetValues(stk);


    }
else
    if(operation.equalsIgnoreCase("gval"))
	{

	// With a variable name after gval the value is stored in that PlotGraph variable; without one
	// it is shown as a notice.
	if(stk.hasMoreTokens())
	    {

	    String theval=stk.nextToken();

	    PlotGraph.SetVariable(theval,
                getVal());

	    }
	else
	SetNotice(
		"value ->"
		+PlotGraph.GetLabelNumFormat(getVal()));


	}
    else
	{

	SetError("operation does not exist:"+operation);

	}


// Returns true on every path, including unknown operations, which are reported through SetError
// instead.
return true;


}//ParseCommand
    
/**
 * The number comes from m_mathobj, not from any value set on the Variable base.
 */
public double getVal(){return m_mathobj.getVal();}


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
