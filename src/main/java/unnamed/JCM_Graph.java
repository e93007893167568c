/*
 * Draws a curve (a JCM Graph1D) for a JCM_Function and lets PlotGraph text commands set it up and
 * drive it. SetUpInstance takes a name, a function descriptor and an optional colour; GetFunction
 * resolves the descriptor either to a registered function object or to a new function parsed from
 * the text. ParseCommand then handles visibility, colour, evaluation into arrays or variables,
 * tangent lines, and replacing, publishing or inspecting the function. Function objects can be
 * shared through PlotGraph.m_external_objects, so commands that change a shared function affect
 * every holder. Most branches end by asking the canvas to redraw the coordinate rect.
 */
package unnamed;

import edu.hws.jcm.data.Expression;
import edu.hws.jcm.data.Function;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.draw.Graph1D;
import edu.hws.jcm.functions.ExpressionFunction;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

public class JCM_Graph extends Graph1D implements QueenLoadable {
    /**
     * Instance name used in messages and matched by IsOfThisType.
     */
    protected String m_name = "";
    /**
     * Type number set by SetTypeNumber and returned by GetTypeNumber.
     */
    private int m_type = 0;

    private Vector m_tangents = new Vector();

    /*
        Plot Graph interface

     */

    public void PaintElements(Graphics g) {
    }

    /**
     * Expected form is "name fundesc [colour...]"; everything after the second token is passed to
     * GetTheColor as colour text, with the current default colour as fallback.
     */
    public boolean SetUpInstance(String command) {
        StringTokenizer st = new StringTokenizer(command);

        int num = st.countTokens();

        if (num < 2) {
            PlotGraph.SetError(GetTypeName() + ":not enough parameters for initialization ");
            return false;
        }

        // Unlike JCM_Function, macros are expanded per token, not on the whole command.
        m_name = PlotGraph.RMacros(st.nextToken());
        String fundesc = st.nextToken();

        JCM_Function f = GetFunction(fundesc);

        if (f == null)
            return (false);

        setFunction(f);

        if (st.hasMoreTokens()) {
            Color col = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command, 2),
                    PlotGraph.GetTheColor());
            setColor(col);
        }

        if (PlotGraph.HasTopError())
            return false;
        return true;
    }

    /**
     * Maps each x in a to f(x); with x^2, {1,2,3} gives {1,4,9}. A null or empty array is reported
     * and null is returned.
     */
    public Double[] GetArrayValues(Double[] a) {
        if (a == null || a.length == 0) {
            SetError(" Array of values error");
            return null;
        }
        Double rarray[] = new Double[a.length];

        for (int i = 0; i < a.length; i++) {
            double x = a[i].doubleValue();
            double y = getFunction().getVal(new double[]{x});
            rarray[i] = new Double(y);
        }

        return rarray;
    }

    /**
     * Resolves a descriptor in two steps. A name registered in m_external_objects must hold a
     * Function, which is then returned. Any other text is set up as a new function named "fx"
     * whose expression is that text, so "x^2" yields a fresh function.
     */
    public JCM_Function GetFunction(String descfun) {
        JCM_Function fun;
        Object ft;

        descfun = PlotGraph.RMacros(descfun);

        // Decide if it is referencing another instance of JCM_Function
        if (PlotGraph.m_external_objects.containsKey((Object) descfun)) {
            ft = PlotGraph.m_external_objects.get((Object) descfun);
            if (!(ft instanceof Function)) {
                PlotGraph.SetError(GetTypeName() + ":Invalid Funtion or expression:" + descfun);
                return null;
            }

            fun = (JCM_Function) ft;
            return fun;
        } else {
            fun = new JCM_Function();
            fun.SetUpInstance("fx " + descfun);
        }
        return fun;
    }

    /**
     * Samples n evenly spaced points from a to b, both ends included, into a flat array
     * [x0,y0,x1,y1,...] of length 2n. Reversed ends are swapped. With a=0, b=1 and n=3 the step is
     * 0.5 and x runs 0, 0.5, 1. An empty interval or n<2 is reported and null is returned.
     */
    public Double[] GetArrayInterval(double a, double b, int n) {
        if (a == b || n < 2) {
            SetError("interval error on interval evaluation");
            return null;
        }
        // swap
        if (a > b) {
            double t = a;
            a = b;
            b = t;
        }


        double x;
        double y;
        // The divisor is n-1 because n points span n-1 gaps; each later x is built by adding step
        // to the previous one.
        double step = (b - a) / (n - 1);
        Double rarray[] = new Double[2 * n];

        // step in [a,b]
        for (int i = 0; i < 2 * n; i += 2) {
            x = a;
            y = getFunction().getVal(new double[]{a});
            rarray[i] = new Double(x);
            rarray[i + 1] = new Double(y);
            a += step;
        }

        return rarray;
    }


    public String toString() {
        // Relies on the held function being an ExpressionFunction in order to read its definition
        // text.
        ExpressionFunction ex = (ExpressionFunction) (getFunction());
        return (GetSType() + ":" + m_name + "->" + ex.getDefinitionString());
    }

    JCM_Graph() {
        super();
        // Takes PlotGraph's current colour at creation time.
        setColor(PlotGraph.GetTheColor());
    }

    void SetError(String m) {
        PlotGraph.SetError(GetSType() + "." + m_name + ":  Error. " + m);
    }

    public String GetSType() {
        return getClass().getName();
    }

    public String GetTypeName() {
        return getClass().getName();
    }

    public Object GetInstance(String ins) {
        return this;
    }

    public void SetTypeNumber(int i)
    {
        m_type = i;
    }

    public boolean AddReference(String objclass, String instance) {
        if (!PlotGraph.MakeObjectReference(instance, this))
            return false;
        return true;
    }

    public String GetList() {
        String s = toString();
        return s;
    }

    public int GetTypeNumber() {
        return m_type;
    }

    public void DeleteInstance(String name) {

    }

    void SetNotice(String m) {
        PlotGraph.SetNotice(GetSType() + "." + m_name + ":" + m);
    }

    public void MouseEvent(int id, double xc, double yc, int x, int y) {

    }

    // redraw the coordinate rect on its canvas
    private void RedrawCoords() {
        // Skips the redraw when either coords or canvas is null.
        if (coords != null) {
            if (canvas != null)
                canvas.doRedraw(coords);
        }
    }

    // Parse command for this instance
    public boolean ParseCommand(String command) {

        // Same "name op args..." form as JCM_Function; every path returns true, even after an
        // error.
        StringTokenizer st = new StringTokenizer(command, " ");
        String s = st.nextToken(); // name of graph
        s = PlotGraph.RMacros(s);
        String op = st.nextToken();

        if (op.equalsIgnoreCase("on"))
        {
            setVisible(true);
            RedrawCoords();
            return true;
        }

        if (op.equalsIgnoreCase("off"))
        {
            setVisible(false);
            RedrawCoords();
            return true;
        }

        // For java.awt.Color, hashCode is the packed ARGB value, so this exposes the colour as a
        // number.
        if (op.equalsIgnoreCase("gcolor")) {
            if (st.hasMoreTokens())
                PlotGraph.SetVariable(st.nextToken(), getColor().hashCode());
            else
                SetNotice("color ->" + getColor().hashCode());
            RedrawCoords();
            return true;
        }

        if (op.equalsIgnoreCase("color")) {
            if (st.countTokens() < 1) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }

            // The colour text is the rest of the command after the name and op tokens.
            Color col = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command, 2),
                    PlotGraph.GetTheColor());
            setColor(col);

            RedrawCoords();
            return true;
        }

        // Form is "g evalinterval arr a b n"; the result name is used without macro expansion,
        // unlike the other names here.
        if (op.equalsIgnoreCase("evalinterval")) {
            if (st.countTokens() < 4) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }

            s = st.nextToken(); // name of interval Results array
            double a = PlotGraph.Eval(st.nextToken());

            if (PlotGraph.LookForErrorJep())
                return true;

            double b = PlotGraph.Eval(st.nextToken());
            if (PlotGraph.LookForErrorJep())
                return true;

            // n is truncated and made positive, so 4.7 gives 4 and -5 gives 5.
            int n = Math.abs((int) PlotGraph.Eval(st.nextToken()));
            if (PlotGraph.LookForErrorJep())
                return true;

            Double rarray[] = GetArrayInterval(a, b, n);
            // Errors from GetArrayInterval are checked before anything is stored.
            if (PlotGraph.HasTopError())
                return true;


            PlotGraph.AddArray(s, rarray);

            RedrawCoords();
            return true;
        }

        // Form is "g evalvalues src dst": src must name a Double[] array, and f applied to each
        // element is stored under dst.
        if (op.equalsIgnoreCase("evalvalues")) {
            if (st.countTokens() < 2) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }

            s = PlotGraph.RMacros(st.nextToken());
            String sr = PlotGraph.RMacros(st.nextToken()); // name of result values

            // indentify the array to find its values

            Object obj = PlotGraph.GetVariableLikeObject(s);
            if (obj == null || PlotGraph.HasTopError())
                return true;
            if (!(obj instanceof Double[])) {
                SetError(s + " is not an array. operation:" + op);
                return true;
            }

            Double a[] = GetArrayValues((Double[]) obj);
            if (PlotGraph.HasTopError())
                return true;

            PlotGraph.AddArray(sr, a);

            RedrawCoords();
            return true;
        }
        // "tangent" builds a JCM_TangentLine at the given x for the current function and registers
        // it under the given name; nothing here adds it to the drawing.
        if (op.equalsIgnoreCase("tangent")) {
            if (st.countTokens() < 2) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }

            s = PlotGraph.RMacros(st.nextToken());

            if (!PlotGraph.CanUseVariableLikeType(1000, s))
                return true;

            // a point on graph
            double x = PlotGraph.Eval(st.nextToken());
            if (PlotGraph.LookForErrorJep())
                return true;

            Variable myvar = new Variable("x", x);
            JCM_TangentLine tan = new JCM_TangentLine(myvar, getFunction());
            tan.m_name = s;
            PlotGraph.m_external_objects.put(s, (Object) tan);
            RedrawCoords();
            return true;
        }

        // "eval" computes f(v) into a variable, or shows a notice that includes the definition.
        if (op.equalsIgnoreCase("eval")) {
            if (st.countTokens() < 1) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }

            double v = PlotGraph.Eval(st.nextToken());

            if (PlotGraph.LookForErrorJep())
                return true;

            double retval = getFunction().getVal(
                    new double[]{v});
            if (st.hasMoreTokens())
                PlotGraph.SetVariable(st.nextToken(), retval);
            else {
                String fun_name = ((ExpressionFunction) (getFunction())).getDefinitionString();
                SetNotice("->fx(" + PlotGraph.GetLabelNumFormat(v) + ")[" +
                        fun_name + "]=" + PlotGraph.GetLabelNumFormat(retval));
            }

            RedrawCoords();
            return true;
        }
        // "addtoparser" adds the pairs to the current function's parser, then builds a fresh
        // function with a copy of that parser, reparses the old definition in the copy and swaps
        // it in. Other holders of the old function keep the old object, whose expression is not
        // reparsed.
        if (op.equalsIgnoreCase("addtoparser")) {
            if (st.countTokens() < 2) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }


            String strfun = ((ExpressionFunction) getFunction()).getDefinitionString();
            JCM_Function fun = GetFunction("x");
            if (fun == null)
                return true;

            String name;
            double val;

            while (st.countTokens() >= 2) {
                name = PlotGraph.RMacros(st.nextToken());
                val = PlotGraph.Eval(st.nextToken());
                if (PlotGraph.LookForErrorJep())
                    return true;
                ((JCM_Function) getFunction()).m_parser.add(new Variable(name, val));
            }

            // The copy is made after all pairs are added, so the new parser sees every one of
            // them.
            fun.m_parser = new JCM_Parser(((JCM_Function) getFunction()).m_parser);
            fun.redefine(strfun, fun.m_parser);
            setFunction(fun);
            RedrawCoords();
            return true;
        }
        // "parse" evaluates any expression with the current function's parser; every exception,
        // not only parse errors, is reported.
        if (op.equalsIgnoreCase("parse")) {
            if (st.countTokens() < 1) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }

            String strfun = PlotGraph.RMacros(st.nextToken());

            Expression fun;
            double ret = 0;
            try {
                fun = ((JCM_Function) getFunction()).m_parser.parse(strfun);
                ret = fun.getVal();
            } catch (Exception e) {
                SetError("Error on expression:" + e.toString());
                return true;
            }

            if (st.hasMoreTokens())
                PlotGraph.SetVariable(st.nextToken(), ret);
            else
                SetNotice(strfun + "=" + PlotGraph.GetLabelNumFormat(ret));
            RedrawCoords();
            return true;
        }
        // "jcmfun" switches the curve to a registered JCM_Function; the object is shared, so later
        // commands sent to that function affect this graph.
        if (op.equalsIgnoreCase("jcmfun")) {
            if (st.countTokens() < 1) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }

            String strfun = PlotGraph.RMacros(st.nextToken());

            Object obj = PlotGraph.GetVariableLikeObject(strfun);
            if (obj == null) {
                SetError("Function " + strfun + " does not exist");
                return true;
            }

            if (!(obj instanceof JCM_Function)) {
                SetError("Object " + strfun + " is not instance of JCM_Function");
                return true;
            }

            setFunction((JCM_Function) obj);
            RedrawCoords();
            return true;
        }

        // "gjcmfun" publishes the current function under a new name and renames the object itself,
        // which every holder of it sees.
        if (op.equalsIgnoreCase("gjcmfun")) {
            if (st.countTokens() < 1) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }

            String strfun = PlotGraph.RMacros(st.nextToken());
            if (!PlotGraph.CanUseVariableLikeType(1000, strfun))
                return true;

            JCM_Function tmp = (JCM_Function) getFunction();
            tmp.m_name = strfun;  // in case
            tmp.setName(strfun);
            PlotGraph.m_external_objects.put(strfun, (Object) tmp);
            RedrawCoords();
            return true;
        }

        // "def" and "fun" build a new function, add the pairs to its parser, parse the text and
        // switch the curve to it; the previous function object is left unchanged.
        if (op.equalsIgnoreCase("def") || op.equalsIgnoreCase("fun")) {
            if (st.countTokens() < 1) {
                SetError("Not enough parameter for " + op + " operation:" + op);
                return true;
            }


            String strfun = PlotGraph.RMacros(st.nextToken());
            JCM_Function fun = GetFunction("x");
            if (fun == null)
                return true;

            String name;
            double val;

            while (st.countTokens() >= 2) {
                name = PlotGraph.RMacros(st.nextToken());
                val = PlotGraph.Eval(st.nextToken());
                if (PlotGraph.LookForErrorJep())
                    return true;
                fun.m_parser.add(new Variable(name, val));
            }

            fun.redefine(strfun, fun.m_parser);
            setFunction(fun);
            RedrawCoords();
            return true;
        }

        if (op.equalsIgnoreCase("gdef") || op.equalsIgnoreCase("gfun")) {
            // Unlike gdef in JCM_Function, spaces are kept in the stored text.
            String ret = ((ExpressionFunction) getFunction()).getDefinitionString();

            if (st.hasMoreTokens()) {
                String strvar = st.nextToken();
                PlotGraph.AddStrVar(strvar, ret);
            } else
                SetNotice("expression ->" + ret);
            RedrawCoords();
            return true;
        }

        // compute the derivative

        if (op.equalsIgnoreCase("dx")) {
            getFunction().derivative(1);
            // The derivative with respect to the first argument is only stored or shown as text;
            // no function object is created, unlike dx in JCM_Function.
            String fun_name = ((ExpressionFunction) (getFunction().derivative(1))).getDefinitionString();
            if (st.hasMoreTokens()) {
                String varstr = st.nextToken();
                PlotGraph.AddStrVar(varstr, fun_name);
            } else
                SetNotice("dx ->" + fun_name);
            RedrawCoords();
            return true;
        }

        // on/off
        if (op.equalsIgnoreCase("gvisible"))  // global visible
        {
            // Visibility is written as 1 for visible and 0 for hidden.
            if (st.hasMoreTokens()) {
                String varname = st.nextToken();
                PlotGraph.SetVariable(varname, (getVisible() ? 1 : 0));
            } else
                SetNotice("Visible ->" + (getVisible() ? "on" : "off"));
            RedrawCoords();
            return true;
        }

        // operation does not exist
        SetError("operation does not exist:" + op);
        return true;
    }

    public boolean IsOfThisType(String type) {
        // "*" matches any graph; otherwise the match is on the instance name.
        if (type.equals("*"))
            return true;
        if (m_name.equals(type))
            return true;
        return false;
    }

} // end class JCM_Graph
