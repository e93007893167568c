package unnamed;

import edu.hws.jcm.data.MathObject;
import edu.hws.jcm.data.Parser;
import edu.hws.jcm.data.ParseError;
import edu.hws.jcm.data.Variable;

import java.awt.Graphics;
import java.util.StringTokenizer;

/** JCM parser object that can be loaded into the engine and driven by text commands
 *  (set, add, sparallel, rparallel, eval, remove) */
public class JCM_Parser extends Parser implements QueenLoadable
{
 protected  String m_name ="";
 private    int    m_type =0;               //type number assigned to this object by the engine

public void PaintElements(Graphics graphics)  // nothing to paint for a parser
{
}


public boolean SetUpInstance(String params)  // the first parameter is the name of this parser
      {
       StringTokenizer tokens=new    StringTokenizer( params);
       if(tokens.countTokens()<1)
         {
          PlotGraph.SetError(GetTypeName()+":not enough parameters for initialization ");
          return false;
         }
       // Only the first token is used. Further parameters are ignored.
       m_name=PlotGraph.RMacros(tokens.nextToken());
       return  !PlotGraph.HasTopError();
      }


public String toString()    // this functions must return the state Shape  to be save.
                           // This state is a set of  comands that must execute  in the
                           // Queen engine to recreate the Object. Note that the    first
                           // word  must be the Object Type
{
 // Only the type and name are saved. Variables and objects added later are not part of the saved
 // state.
 return  GetSType()+":"+m_name;
}

   JCM_Parser(Parser parser)
     {
         super(parser);
     }
    JCM_Parser()
     {
    }


void SetError( String nf)
     {
       PlotGraph.SetError(GetSType()+"."+m_name+":  Error. "+nf);
     }

public String GetSType()
     {
       return getClass().getName();
     }

public String GetTypeName()
     {
      return  getClass().getName();
     }

public Object GetInstance(String name)    // return the reference for this object
        {
         return this;
        }


/**
 * Returns null after reporting an error when the name is unknown or the object is not a
 * MathObject, so callers only need the null check.
 */
private Object  GetValueObject(String nameval)
    {
      String param0=PlotGraph.RMacros(nameval);
      if( !PlotGraph.m_external_objects.containsKey(param0))
       {
         SetError("the Value Object does not exist:"+param0);
         return null;
       }
       Object objval= PlotGraph.m_external_objects.get(param0);
       if(!(objval instanceof MathObject))
        {
         SetError("The Object is not a MathObject Object:"+param0);
         return null;
        }
     return objval;
   }


 public void SetTypeNumber(int ntype)   // the type must be an unused number,   and should never be in conflict with other instances Handles
  {
   m_type=ntype;
  }

 public  boolean  AddReference(String reftype,String name)   // registers a reference to this object
         {
          return  PlotGraph.MakeObjectReference(name,this);
         }


 public String  GetList()
      {
       return toString();
      }

public  int   GetTypeNumber()
    {
     return   m_type;
    }

 public void  DeleteInstance(String name)
 {
    }


void SetNotice(String nf)
  {
     PlotGraph.SetNotice(GetSType()+"."+m_name+":"+ nf );
  }

public void   MouseEvent(int event,double x,double y,int mousex,int mousey)
  {
  }



 public boolean ParseCommand(String text)   // executes a text command: <name> <operation> <parameters...>

{
 StringTokenizer tokens=new    StringTokenizer( text," ");
 // Assumes at least two tokens. An empty command or a missing operation throws from nextToken.
 String name=PlotGraph.RMacros(tokens.nextToken());
 String operation;
 double  value;
 operation=tokens.nextToken();

 if(operation.equalsIgnoreCase("set"))
  {
     if(tokens.countTokens()<2)
           {
            SetError("not enough parameters on shape operation:"+operation);
            return true;
           }
     // Each pass takes one variable name and one expression. An odd trailing token is ignored, so
     // "set a 1 b" defines only a.
     while(tokens.countTokens()>=2)           // pairs of variable name and expression
      {
       name=PlotGraph.RMacros(tokens.nextToken());
       // A name already used by another object type stops the command. The exception is a
       // JCM_Variable, which may be redefined: the pending error is cleared and a new variable is
       // added over it.
       if(!PlotGraph.CanUseVariableLikeType(1000,name))
        {
         Object  var_cheking=PlotGraph.GetVariableLikeObject(name);
         if((var_cheking instanceof  JCM_Variable))
              PlotGraph.CleanError();
            else
                return true;
        }

       // The value is evaluated once here. Later changes to the expression's inputs do not update
       // the variable.
       value= PlotGraph.Eval(tokens.nextToken());

      if(PlotGraph.LookForErrorJep())
        return true;
      // Variables defined before an evaluation error in the same command stay defined. Later pairs
      // are skipped.
      JCM_Variable var=new  JCM_Variable(name,value);
       add(var);
       // The variable is also published in the engine's external object table under the same name,
       // so "add" and "remove" can find it.
       PlotGraph.m_external_objects.put(name,var);
      }
    }
 else
   if(operation.equalsIgnoreCase("add"))
  {
     if(tokens.countTokens()<1)
           {
            SetError("not enough parameters on shape operation:"+operation);
            return true;
           }
     while(tokens.hasMoreTokens())           // names of existing MathObjects
      {
        // Objects are taken from the external object table and renamed to the macro-expanded name
        // before being added. The loop stops at the first missing or non-MathObject name, leaving
        // earlier ones added.
        name=PlotGraph.RMacros(tokens.nextToken());
        Object objval=GetValueObject(name);
        if(objval==null)
           return true;
        ((MathObject)objval).setName(name);
        add((MathObject)objval);
      }
   }
  else
      if(operation.equalsIgnoreCase("sparallel"))
           PlotGraph.m_jcm_parse= this;
        else
            if(operation.equalsIgnoreCase("rparallel"))
               PlotGraph.m_jcm_parse= null;
            else
               if(operation.equalsIgnoreCase("eval"))
                {
                 if(tokens.countTokens()<1)
                  {
                   SetError("not enough parameters on shape operation:"+operation);
                   return true;
                  }
                 String expre=PlotGraph.RMacros(tokens.nextToken());
                 // The expression must be a single token because the command is split on spaces.
                 // It is parsed against the objects added to this parser.
                 double  dval;
                 try
                  {
                   dval=parse(expre).getVal();
                  }
                 catch(ParseError e)
                  {
                   SetError("cannot evaluate "+expre+": "+e.getMessage());
                   return true;
                  }

                 // With a target name, the result is stored as an engine variable. Otherwise it is
                 // only shown as a notice.
                 if(tokens.hasMoreTokens())
                   PlotGraph.SetVariable(tokens.nextToken(),dval);
                 else  SetNotice(" "+expre+" = "+PlotGraph.GetLabelNumFormat(dval));
               }
                 else
                    if(operation.equalsIgnoreCase("remove"))
                       {
                        if(tokens.countTokens()<1)
                         {
                          SetError("not enough parameters on shape operation:"+operation);
                          return true;
                         }
                        while(tokens.hasMoreTokens())           // names of objects to remove
                         {
                          String objname=PlotGraph.RMacros(tokens.nextToken());
                           if(PlotGraph.HasTopError())
                               return true;
                           // The name is checked against the engine table, not against this
                           // parser's own contents.
                           if(!PlotGraph.m_external_objects.containsKey(objname))
                             {
                               SetError("The object does not exist (it must be a JCM_...Math object):"+objname);
                               return true;
                             }
                             remove(objname);
                          }
                          return true;
                       }

                    else
                    {
                       SetError("operation does not exist:"+operation);
                    }
                // Always returns true. Failures are reported through the engine error state, not
                // through the return value.
                return true;
               }


public void SetVariable(String name,double number)
  {
   Variable variable=new Variable(name,number);
   add(variable);
  }


public boolean IsOfThisType(String type)       // "*" matches every instance
{

  if(type.equals("*"))
      return true;
  return m_name.equals(type);
}


}
