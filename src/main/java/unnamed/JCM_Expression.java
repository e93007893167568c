/*
 * Wraps a JCM ExpressionFunction as a named script function of named parameters. SetUpInstance
 * reads "name definition param..."; SetFunction and redefine then parse the definition with a copy
 * of m_parser plus the parameter variables. The result is kept in m_func, and every Function
 * method here hands on to it. ParseCommand lets scripts redefine the function, switch parser and
 * read the definition. It also takes partial derivatives, which can be registered in
 * PlotGraph.m_external_objects, and evaluates the function at given points.
 */
package unnamed;

import edu.hws.jcm.data.Cases;
import edu.hws.jcm.data.Expression;
import edu.hws.jcm.data.Function;
import edu.hws.jcm.data.Parser;
import edu.hws.jcm.data.StackOfDouble;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.functions.ExpressionFunction;

import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_Expression 
extends ExpressionFunction
implements QueenLoadable 
{

    /**
     * Script name that IsOfThisType matches against; it is also given to the JCM function through
     * setName.
     */
    protected String m_name = "";
    private int m_type = 0;
    /**
     * Definition text with every space removed, as shown by toString, gdef and the eval notice.
     */
    private String m_def ="";
    // JCM fixes an ExpressionFunction's parameters when it is made and keeps them private, so the
    // definition with its parameters lives in m_func (made by redefine) and the Function methods
    // hand on to it; the parameters and the parser are kept here.
    private ExpressionFunction m_func = new ExpressionFunction("", "0");
    /**
     * Set together with m_func by redefine; dx uses it to name the derivative's variable and to
     * give a registered derivative the same parameters.
     */
    private Variable[] m_params = {};
    /**
     * Copied by each redefine; taken from PlotGraph.m_jcm_parse at construction and again on
     * sparallel.
     */
    private Parser m_parser;

    /**
     * Removes every ' ' character, e.g. "x + 1" becomes "x+1"; tabs and other whitespace stay.
     */
    private String TakeoffSpace(String expre)
    {
        String lava= "";
        
        for (int i= 0; i < expre.length(); i++)
        {
            if (expre.charAt(i) != ' ')
            {
                lava += expre.charAt(i);
            }
        }
        return(lava);
    }

    /**
     * Reads a definition token, then one parameter name per remaining token, expanding macros in
     * each, e.g. "x^2+y x y" defines a function of x and y. With fewer than two tokens it reports
     * an error and leaves the function as it was.
     */
    public void SetFunction(StringTokenizer st)
    {
    	if (st.countTokens() < 2) 
    	{
    		this.SetError("not enough parameters");
            return;
    	}
        m_def = this.TakeoffSpace(PlotGraph.RMacros(st.nextToken()));
        // Sized after the definition is taken, so it holds exactly the remaining parameter names.
        Variable[] variables = new Variable[st.countTokens()];
        int i = 0;
        Variable obj;
        while (st.hasMoreTokens()){
 	
        	// Fresh Variables on each call; redefine adds them to its parser so the names in the
        	// definition resolve to them.
        	obj = new Variable(PlotGraph.RMacros(st.nextToken()));
            variables[i++]= obj;
        }
        this.redefine(m_def, variables);		                
    }


    public  void PaintElements (Graphics graph)

    {
    }

    /**
     * Needs at least three tokens: name, definition and one parameter. Macros are expanded over
     * the whole line first, so one macro may become several tokens. An error already pending in
     * PlotGraph fails setup before anything is read, and an error from SetFunction fails it
     * afterwards.
     */
    public boolean SetUpInstance(String param)

    {
        param = PlotGraph.RMacros(param);
        StringTokenizer st = new StringTokenizer(param);

        if (PlotGraph.HasTopError() == true)
            {
                return(false);
            }

        if (st.countTokens() < 3)
            {
                PlotGraph.SetError(this.GetTypeName() + ":not enough parameters for initialization ");
                return(false);
            }
        m_name = st.nextToken();
        this.setName(m_name);
        this.SetFunction(st); 
        if (PlotGraph.HasTopError() == true)
            {
                return(false);
            }
        return(true);
    }   


    public String toString() 
    {
        // E.g. "unnamed.JCM_Expression:f->x^2+y".
        return(GetSType() + ":" + m_name + "->"+ m_def );
    }
    
    JCM_Expression() 
    {
    	// The parent gets an empty name and the constant definition "0"; the working function is
    	// built in m_func by redefine. m_parser stays null if PlotGraph.m_jcm_parse is not yet
    	// set.
    	super("", "0");
    	if (PlotGraph.m_jcm_parse != null)
    	{
    		this.setParser(PlotGraph.m_jcm_parse);
    	}
    }
    
    JCM_Expression(String name, Expression func)
    {
       this();
       this.setName(name);
       m_name = name;
       m_def = TakeoffSpace(func.toString());
    }
    
    /**
     * Used by dx: the derivative's definition is read as text, stripped of spaces and parsed again
     * with the given parameters, so the new object works like one made by SetUpInstance.
     */
    JCM_Expression(String name, ExpressionFunction func, Variable[] params)
    {
    	this();
        this.setName(name);
        m_name = name;
        m_def = TakeoffSpace(func.getDefinitionString());
        this.redefine(m_def, params);
    }

    public void setParser(Parser parser)
    {
        m_parser = parser;
    }

    public void redefine(String def, Variable[] params)
    {
        // The parameters go into a new parser built from m_parser, not into the shared m_parser
        // itself.
        Parser parser = new Parser(m_parser);
        for (int i = 0; i < params.length; i++)
            {
                parser.add(params[i]);
            }
        // Parsing happens before either field changes, so if parse throws, m_func and m_params
        // keep their old values together.
        m_func = new ExpressionFunction(getName(), params, parser.parse(def));
        m_params = params;
    }

    public Variable[] getParameters()
    {
        return(m_params);
    }

    public String getDefinitionString()
    {
        return(m_func.getDefinitionString());
    }

    public int getArity()
    {
        return(m_func.getArity());
    }

    /**
     * Arguments follow parameter order: x[0] is the first name given to SetFunction.
     */
    public double getVal(double[] x)
    {
        return(m_func.getVal(x));
    }

    public double getValueWithCases(double[] x, Cases cases)
    {
        return(m_func.getValueWithCases(x, cases));
    }

    public Function derivative(int wrt)
    {
        return(m_func.derivative(wrt));
    }

    public Function derivative(Variable wrt)
    {
        return(m_func.derivative(wrt));
    }

    public boolean dependsOn(Variable x)
    {
        return(m_func.dependsOn(x));
    }

    public void apply(StackOfDouble stack, Cases cases)
    {
        m_func.apply(stack, cases);
    }

    void SetError(String err)
    {
        PlotGraph.SetError( GetSType() + "." + m_name + ":  Error. " + err);
    }

    public String GetSType()

    {
        return(this.getClass().getName());
    }

    public String GetTypeName()

    {
        return(this.getClass().getName());
    }

    public Object GetInstance(String name)

    {
        return(this);
    }

    public void SetTypeNumber(int n)

    {
        m_type = n;
        return;
    }
    
    public boolean AddReference(String reference, String target)
    {
        return(PlotGraph.MakeObjectReference(target, this));
    }


    public String GetList()

    {
        return(this.toString());
    }

    public int GetTypeNumber()

    {
        return(m_type);
    }

    public void DeleteInstance(String name)

    {
    }

    void SetNotice(String err)
    {
        PlotGraph.SetNotice(GetSType() + "." + m_name + ":" + err);
    }

    public void MouseEvent(int event, double x, double y, int screen_x, int screen_y)
    {


    }

    //method to parse command string
    public boolean ParseCommand( String instruction)

    {

    	double val;
        String command = "";
        // Instructions read "<target> <command> [arguments...]"; the first two tokens are taken
        // without a check, so fewer than two make StringTokenizer throw NoSuchElementException.
        // Every branch returns true, and errors are reported through SetError.
        StringTokenizer st = new StringTokenizer(instruction," ");


        //PART I 
        // taking off the signal token
        command = PlotGraph.RMacros(st.nextToken());
        
        
        //PART II
        //evaluating for commands
        command = st.nextToken();
        
        if ((command.equalsIgnoreCase("sdef")) )   
            {
                if (st.countTokens() < 2)
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                // sdef takes the same "definition param..." tokens as setup.
                this.SetFunction(st);
           }
        else if ((command.equalsIgnoreCase("sparallel")) )   
            {
               // Takes the parser PlotGraph holds now; only later redefinitions use it, and m_func
               // stays as already parsed.
               this.setParser(PlotGraph.m_jcm_parse);
           }
        
        
        else if ((command.equalsIgnoreCase("gdef")) )   
            {
                if (st.hasMoreTokens())
                    {
                        PlotGraph.AddStrVar(st.nextToken(), this.m_def);
                    }
                else 
                    {
                        this.SetNotice("Expression ->" + m_def);
                    }
            }
        else if ((command.equalsIgnoreCase("dx")) )   
            {

				if (st.countTokens() < 1)
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                // The index counts parameters from 1. It is turned to an absolute value, and
                // must lie between 1 and the number of parameters.
                int inde = Math.abs((int)PlotGraph.Eval(st.nextToken()));
                if (PlotGraph.LookForErrorJep() ) 
                    {return(true);}
                // E.g. for "x^2+y x y", "f dx 2" differentiates by y and shows "Derivative(dy)->"
                // with the result's text.
                if (inde < 1 || inde > this.getArity())
                    {
                        this.SetError("Parameter index out of range for " + command + " operation:" + inde);
                        return(true);
                    }
                
                // derivative goes to m_func; the result is cast to ExpressionFunction so its
                // definition text can be read.
                ExpressionFunction father = (ExpressionFunction)this.derivative(inde);
                String deriv = TakeoffSpace(father.getDefinitionString());
                if (st.hasMoreTokens())
                    {
                        String name = PlotGraph.RMacros(st.nextToken());
                        JCM_Expression cexpr = new JCM_Expression(name, father, m_params);
                        
                        // The new object is built before the name is checked; if
                        // PlotGraph.CanUseVariableLikeType refuses the name, nothing is
                        // registered.
                        if (PlotGraph.CanUseVariableLikeType(1000,name)== false)
                        {
                        	return(true);
                        }
                        //registering the just created expression to
                        //the external array of objects
                        PlotGraph.m_external_objects.put(name, cexpr);
                
                    }
                else 
                    {
                        // Parameters count from 1, so the name sits at inde-1.
                        String name = this.getParameters()[inde-1].getName();
                        this.SetNotice("Derivative(d" + name + ")->" + deriv);
                    }
            }
        
        
        else if ((command.equalsIgnoreCase("eval")) )
            {
                if (st.countTokens() < 1)
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
            	// At least getArity() values must follow; the first extra token names a variable
            	// to receive the result.
            	if (this.getArity() > st.countTokens())
                {
                    this.SetError("Parameter number do not match, the function (" + m_def + ") has " + this.getArity() + " parameters:" + command);
                    return(true);
                }
            	double[] x = new double[this.getArity()];
            	String numbers= "(";
            	for (int i= 0; i < this.getArity(); i++)
            	{
            		// Each value is added to the notice text before LookForErrorJep is checked; on
            		// error the command stops without calling getVal.
            		val = PlotGraph.Eval(st.nextToken());
            		numbers += PlotGraph.GetLabelNumFormat(val) +",";
            		if (PlotGraph.LookForErrorJep() ) 
                    {return(true);}
            		x[i]= val;
            	}
            	val = this.getVal(x);
                if (st.hasMoreTokens())
                    {
                    	 PlotGraph.SetVariable(st.nextToken(), val);
                    	 return(true);
                    }
                else 
                    {
                    	// Drops the trailing comma, e.g. def "x^2+y" with "f eval 3 1" shows
                    	// "(x^2+y)-(3,1)->10", numbers formatted by GetLabelNumFormat.
                    	numbers = numbers.substring(0, numbers.length()-1) + ")" ; 
                        this.SetNotice("(" + m_def + ")-" + numbers + "->" + PlotGraph.GetLabelNumFormat(val));
                        return(true);
                    }
            }
        else
            {
                this.SetError("operation does not exist:" + command);
            }
        
        return(true);
    }
           

    //method to find if command is intendent for object in case of
    //matching cases for object types
    public boolean IsOfThisType(String name)

    {
        // "*" selects every object; any other name must equal m_name exactly.
        if ((name.equals("*") == true) || (m_name.equals(name) ) )
            {
                return(true);
            }
        else 
            {
                return(false);
            }
    }
}
