/*
 * A named number that scripts set and read. SetUpInstance takes a name and a value expression,
 * evaluates it through PlotGraph.Eval and stores the result with setVal and setName. ParseCommand
 * then changes the number with sval or copies it out with gval, and because the class extends the
 * JCM Variable, the number it holds is the one JCM code reading it through getVal gets.
 */
package unnamed;

import edu.hws.jcm.data.Variable;

import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_Variable extends Variable implements QueenLoadable
{
	//----------------------------
	// Identifier
//----------------------------
protected String m_name="";

private int m_type=0;

    public void PaintElements(Graphics g)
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


    // Needs a name and one value expression; the expression must be a single token since the
    // tokenizer splits on whitespace, e.g. "a 2*3" sets a to 6 while "a 2 * 3" evaluates only "2".
    if((count<2))
    {

    PlotGraph.SetError(GetTypeName()+":not enough parameters for initialization ");

    return false;

    }

    String obj_nameinheap;

    obj_nameinheap=PlotGraph.RMacros(st.nextToken());

    m_name=obj_nameinheap;

    double value=PlotGraph.Eval(st.nextToken());

    // An evaluation error returns before setVal, so the number is unchanged, although m_name has
    // already been set.
    if(PlotGraph.LookForErrorJep())
        return false;


    this.setVal(value);

    // Gives the JCM Variable the same name as m_name.
    this.setName(m_name);

    if(PlotGraph.HasTopError())
    return false;



    return true;

    }//SetUp





public String toString()
{

return GetSType()+":"+m_name+"="+PlotGraph.GetLabelNumFormat(getVal());

}


/**
 * Leaves the name empty and the number at the Variable's default until SetUpInstance runs.
 */
JCM_Variable()
    {




    }//()


JCM_Variable(String vname,double vval)
    {

	// The macro-replaced name goes both to the Variable base and to m_name.
	super(PlotGraph.RMacros(vname),vval);
	
	m_name=PlotGraph.RMacros(vname);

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
// Returns this object whatever name is asked for.
return this;


}



//-----------------
public void SetTypeNumber(int tnum)
//-----------------
{

m_type=tnum;	    

}








//----------------------------
public boolean AddReference(String thetype,String thename)
//----------------------------
{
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



//****************
public void MouseEvent(int type,
double xx,double yy,int modifiers,int z)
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

// The first token is this object's name and is not checked; the second picks the operation, so a
// command needs both.
PlotGraph.RMacros(stk.nextToken());//should be name
String operation=stk.nextToken();//should be operation


if(operation.equalsIgnoreCase("sval"))
    {

    // sval needs one value expression; on an evaluation error the number keeps its old value and
    // the command still returns true.
    if(stk.countTokens()<1)
	{

        SetError("Not enough parameter for "+
                operation+
                " operation:"+
                operation);

	return true;

	}

    double nd=PlotGraph.Eval(stk.nextToken());

    if(PlotGraph.LookForErrorJep())
    return true;

    this.setVal(nd);


    }
else
    if(operation.equalsIgnoreCase("gval"))
	{

	// With a name after gval the number goes into that PlotGraph variable; otherwise it is shown
	// as a notice.
	if(stk.hasMoreTokens())
      	PlotGraph.SetVariable(stk.nextToken(),
                getVal());

	else
	SetNotice(
		"->"
		+PlotGraph.GetLabelNumFormat(getVal()));


	}
    else
	{

	SetError("operation does not exist:"+operation);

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
