/*
 * Exposes a function of x, built on a JCM ExpressionFunction, as an object that PlotGraph text
 * commands create and drive. SetUpInstance reads a name, an expression and optional name/value
 * pairs, adds each pair as a Variable to this instance's own JCM_Parser, and then parses the
 * expression against that parser. ParseCommand later handles per-instance operations in the same
 * style: add variables, replace or show the definition, evaluate, and differentiate. Errors and
 * notices go to PlotGraph instead of being thrown, and ParseCommand returns true on every path,
 * even after reporting an error. The parser is shared state: gparser publishes it, and dx hands
 * the same parser object to the derivative it creates.
 */
package unnamed;

import edu.hws.jcm.data.Expression;
import edu.hws.jcm.data.ParseError;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.functions.ExpressionFunction;

import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_Function
        extends ExpressionFunction implements QueenLoadable
{
    /**
     * Name taken from the setup command; it is used in messages and matched by IsOfThisType.
     */
    protected String m_name = "";
    /**
     * Type number set through SetTypeNumber and returned by GetTypeNumber; nothing else here reads
     * it.
     */
    private int m_type = 0;
    /**
     * Holds x, added by the constructor, plus any named constants; every branch that adds
     * variables calls redefine afterwards so the expression is parsed against the enlarged parser.
     */
    protected JCM_Parser m_parser = new JCM_Parser();

    ////////////////////////////////////////////////////////////////////////////////
    // PLOT GRAPH INTERFACE
    private String TakeoffSpace(String s)
    {
        // Builds a copy of s with every space character dropped, while tabs and other whitespace
        // are kept; for example "x ^ 2 + 1" becomes "x^2+1".
        String ret = "";
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) != ' ')
                ret = ret + s.charAt(i);
        }
        return ret;
    }

    /**
     * Draws nothing itself.
     */
    public void PaintElements(Graphics g)
    {
    }

    public boolean SetUpInstance(String command)
    {
        // Macros are expanded on the whole command before tokenizing, and a top error raised by
        // that expansion aborts setup with false.
        command = PlotGraph.RMacros(command);

        if (PlotGraph.HasTopError())
            return false;

        StringTokenizer st = new StringTokenizer(command);

        int num = st.countTokens();

        // Expected form is "name expression [var value]...", for example "f a*x^2 a 3", which
        // gives name f and expression a*x^2 and adds a=3 before parsing.
        if (num < 2)
        {
            PlotGraph.SetError(GetTypeName() + ":not enough parameters for initialization ");
            return false;
        }

        m_name = st.nextToken();
        // Also gives the underlying JCM function the same name.
        setName(m_name);
        String strfun = st.nextToken();

        if (st.hasMoreTokens())
        {
            // Set up the parameters
            String name;
            double val;
            // Pairs are consumed while at least two tokens remain, so a trailing odd token is
            // ignored.
            while (st.countTokens() >= 2)
            {
                name = PlotGraph.RMacros(st.nextToken());
                val = PlotGraph.Eval(st.nextToken());
                // Stops at the first value that Eval flags; variables added before that stay in
                // the parser.
                if (PlotGraph.LookForErrorJep())
                    return false;
                m_parser.add(new Variable(name, val));
            }
        }

        redefine(strfun, m_parser);

        // A top error present after redefine makes setup fail.
        if (PlotGraph.HasTopError())
            return false;
        return true;
    }

    public String toString()
    {
        // Gives the runtime class name, a colon, the instance name, "->" and the definition
        // string.
        return (GetSType() + ":" + m_name + "->" + getDefinitionString());
    }

    // this constructor is called by JCM_Graph for its internal
    // graph
    JCM_Function()
    {
        // Starts from the constant definition "0".
        super("", "0");
        // Adding x to the parser lets later expressions in x parse against m_parser.
        Variable x = new Variable("x");
        m_parser.add(x);
    }

    JCM_Function(String fun)
    {
        this();
        // Uses the one-argument redefine, which is not passed m_parser.
        redefine(fun);
    }


    void SetError(String m)
    {
        // Message format is "class.name:  Error. text".
        PlotGraph.SetError(GetSType() + "." + m_name + ":  Error. " + m);
    }

    public String GetSType()
    {
        return getClass().getName();
    }

    public String GetTypeName()
    {
        return getClass().getName();
    }

    public Object GetInstance(String str)
    {
        // Ignores str and always hands back this same object.
        return this;
    }

    public void SetTypeNumber(int i)
    {
        m_type = i;
    }

    public boolean AddReference(String objclass, String instance)
    {
        // Registers this object under the instance name; objclass is not used.
        if (!PlotGraph.MakeObjectReference(instance, this))
            return false;
        return true;
    }

    public String GetList()
    {
        String s = toString();
        return s;
    }

    public int GetTypeNumber()
    {
        return m_type;
    }

    public void DeleteInstance(String name)
    {
    }

    void SetNotice(String m)
    {
        PlotGraph.SetNotice(GetSType() + "." + m_name + ":" + m);
    }

    public void MouseEvent(int id, double xc, double yc, int x, int y)
    {

    }

    // Parse command for this instance
    public boolean ParseCommand(String command)
    {
        // Command form is "name op args..."; the first token is the instance name, macro-expanded
        // but not used afterwards, and op is matched ignoring case.
        StringTokenizer st = new StringTokenizer(command, " ");
        String s = st.nextToken();

        s = PlotGraph.RMacros(s);

        String op = st.nextToken();

        // "parser" adds name/value pairs and reparses the current definition, so "f parser a 2"
        // makes a definition that uses a see a=2.
        if (op.equalsIgnoreCase("parser"))
        {
            if (st.countTokens() < 2)
            {
                SetError("Not enough parameter for " + op +
                        " operation:" + op);
                return true;
            }


            // The definition text is captured before the variables are added and reparsed after
            // them.
            String strfun = getDefinitionString();
            // Set up the parameters
            String name;
            double val;
            while (st.countTokens() >= 2)
            {
                name = PlotGraph.RMacros(st.nextToken());
                val = PlotGraph.Eval(st.nextToken());
                if (PlotGraph.LookForErrorJep())
                    return true;
                m_parser.add(new Variable(name, val));
            }

            redefine(strfun, m_parser);
            return true;
        }

        // "gparser" publishes the parser object itself under a new name, once
        // CanUseVariableLikeType accepts that name.
        if (op.equalsIgnoreCase("gparser"))
        {
            if (st.countTokens() < 1)
            {
                SetError("Not enough parameter for " + op +
                        " operation:" + op);
                return true;
            }
            s = PlotGraph.RMacros(st.nextToken());
            if (!PlotGraph.CanUseVariableLikeType(1000, s))
                return true;

            // The parser carries the published name as well.
            m_parser.m_name = s;
            PlotGraph.m_external_objects.put(s, (Object) m_parser);
            return true;
        }

        // "gdef" takes the definition with spaces removed and stores it in the named string
        // variable, or shows it as a notice when no name is given.
        if (op.equalsIgnoreCase("gdef"))
        {
            String ret;
            ret = getDefinitionString();

            ret = TakeoffSpace(ret);
            if (st.hasMoreTokens())
                PlotGraph.AddStrVar(st.nextToken(), ret);
            else
                SetNotice("expression ->" + ret);
            return true;
        }

        // "sdef" replaces the expression with new text; variables are added first, so the new text
        // may use x, earlier variables and the new ones.
        if (op.equalsIgnoreCase("sdef"))
        {
            if (st.countTokens() < 1)
            {
                SetError("Not enough parameter for " + op +
                        " operation:" + op);
                return true;
            }
            String strfun = PlotGraph.RMacros(st.nextToken());
            // Set up the parameters
            String name;
            double val;
            while (st.countTokens() >= 2)
            {
                name = PlotGraph.RMacros(st.nextToken());
                val = PlotGraph.Eval(st.nextToken());
                if (PlotGraph.LookForErrorJep())
                    return true;
                m_parser.add(new Variable(name, val));
            }


            redefine(strfun, m_parser);
            return true;
        }


        // "peval" parses any expression with this function's parser and evaluates it with the
        // variables' current values; with a=3, "f peval a*2" yields 6.
        if (op.equalsIgnoreCase("peval"))
        {
            if (st.countTokens() < 1)
            {
                SetError("Not enough parameter for " + op +
                        " operation:" + op);
                return true;
            }
            String strfun = PlotGraph.RMacros(st.nextToken());
            Expression fun;
            try
            {
                fun = m_parser.parse(strfun);
            }
            catch (ParseError e)
            {
                SetError("cannot evaluate " + strfun + ": " + e.getMessage());
                return true;
            }
            double ret = fun.getVal();

            // With a further token the result goes to that variable; otherwise it is shown as a
            // notice.
            if (st.hasMoreTokens())
                PlotGraph.SetVariable(st.nextToken(), ret);
            else
            {
                String fun_name = TakeoffSpace(getDefinitionString());
                SetNotice(fun_name + "->parse(" + strfun + ")" +
                        "=" + PlotGraph.GetLabelNumFormat(ret));
            }
            return true;
        }

        // "eval" evaluates the function at one argument; for x^2, "f eval 3" gives 9.
        if (op.equalsIgnoreCase("eval"))
        {
            if (st.countTokens() < 1)
            {
                SetError("Not enough parameter for " + op +
                        " operation:" + op);
                return true;
            }

            double v = PlotGraph.Eval(st.nextToken());

            if (PlotGraph.LookForErrorJep())
                return true;

            double ret = getVal(new double[]{v});
            if (st.hasMoreTokens())
                PlotGraph.SetVariable(st.nextToken(), ret);
            else
            {
                String fun_name = TakeoffSpace(getDefinitionString());
                SetNotice(fun_name + "->f(" + PlotGraph.GetLabelNumFormat(v) + ")" +
                        "=" + PlotGraph.GetLabelNumFormat(ret));
            }
            return true;
        }
        // compute the derivative

        if (op.equalsIgnoreCase("dx"))
        {
            // derivative(1) is taken with respect to the first argument, x. Its text is re-parsed
            // into a fresh JCM_Function, which shares this function's parser and its extra
            // variables.
            String fun_name = TakeoffSpace(((ExpressionFunction) derivative(1)).getDefinitionString());
            JCM_Function tmp = new JCM_Function();
            tmp.m_parser = m_parser;
            tmp.redefine(fun_name, m_parser);
            // With a name, the derivative is published as an object; without one, it is only shown
            // and the new object is dropped.
            if (st.hasMoreTokens())
            {
                String name = PlotGraph.RMacros(st.nextToken());
                if (!PlotGraph.CanUseVariableLikeType(1000, name))
                    return true;

                tmp.m_name = name;
                PlotGraph.m_external_objects.put(name, (Object) tmp);
            }
            else
            {
                SetNotice("Derivative ->" + fun_name);
            }
            return true;
        }

        // operation does not exist
        SetError("operation does not exist:" + op);
        // Unknown operations are reported, but the method still returns true.
        return true;
    }

    public boolean IsOfThisType(String type)
    {
        // "*" matches any instance; otherwise the match is on the instance name, not the class
        // name.
        if (type.equals("*"))
            return true;
        if (m_name.equals(type))
            return true;
        return false;
    }
}
