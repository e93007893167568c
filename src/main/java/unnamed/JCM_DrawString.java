/*
 * Puts a JCM DrawString under script control as a named text object. SetUpInstance reads a name,
 * an optional reference point and optional text from one whitespace-separated line. After that,
 * ParseCommand applies one command per instruction to the inherited DrawString settings. When the
 * string has both coordinates and a canvas, ParseCommand then asks that canvas to redraw. Numeric
 * arguments go through PlotGraph.Eval, and PlotGraph.LookForErrorJep is checked straight after
 * each call, before the number is used. Errors and notices go to PlotGraph's shared reporting,
 * prefixed with the class name and m_name; svalues objects come from the shared
 * PlotGraph.m_external_objects map or are built from evaluated expressions.
 */
package unnamed;

import edu.hws.jcm.data.Value;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.draw.DrawString;

import java.awt.Font;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_DrawString
    extends DrawString
    implements QueenLoadable 

{
    /**
     * Object name set by SetUpInstance; IsOfThisType matches against it, and it appears in every
     * error and notice message this object sends.
     */
    private String m_name = "";
    /**
     * Stored by SetTypeNumber and returned by GetTypeNumber; nothing else in this class reads it.
     */
    private int m_type = 0;

    /**
     * Left empty: this class adds no painting of its own.
     */
    public  void PaintElements (Graphics graph)

    {
    }

    /**
     * Expects "name [x y [text...]]", e.g. "label1 0 2.5 Hello world" names the object label1,
     * puts its reference point at (0, 2.5) and sets the text "Hello world". Returns false when the
     * line is empty, when a coordinate fails to evaluate or when x comes without y. Otherwise it
     * fails only if PlotGraph holds a top-level error, so an error left pending from earlier also
     * fails setup.
     */
    public boolean SetUpInstance(String param)

    {
        StringTokenizer st = new StringTokenizer(param);
        
        // A blank line has no name to read, so setup stops before anything is stored.
        if (st.countTokens() < 1)
            {
                PlotGraph.SetError(this.GetTypeName() + ":not enough parameters for initialization ");
                
                return(false);
            }
        
        // Macros are expanded before storing, so IsOfThisType later compares against the expanded
        // name.
        m_name = PlotGraph.RMacros(st.nextToken());
        
        // Any token after the name is taken as the x coordinate, so text can only follow both
        // coordinates; "label1 Hello" would try to evaluate Hello as a number.
        if (st.hasMoreTokens())
            {
                double r1 = PlotGraph.Eval(st.nextToken());
                if (PlotGraph.LookForErrorJep())
                    {
                        return(false);
                    }
                // An x without a y is reported under this object's name, and the reference point
                // is left as it was.
                if (!st.hasMoreTokens())
                    {
                        this.SetError("not enough parameters for initialization");
                        return(false);
                    }
                
                double r2 = PlotGraph.Eval(st.nextToken());
                if (PlotGraph.LookForErrorJep())
                    {
                        return(false);
                    }
                // Each coordinate is evaluated once and wrapped in a new unnamed Variable holding
                // that fixed number, so the point does not follow later changes to the
                // expressions' inputs.
                this.setReferencePoint(new Variable("",r1), new Variable("",r2));
            }
        if (st.hasMoreTokens())
            {
                // Takes the text after the first three tokens (name, x, y) and expands macros in
                // it, so the drawn text may contain spaces.
                this.setString(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(param, 3)));
            }
        
        // Success is judged by PlotGraph's error state, not by a local flag.
        return(!PlotGraph.HasTopError());
    }
    

    public String toString() 
    {
        // Fully qualified class name, a colon and the name, e.g. "unnamed.JCM_DrawString:label1";
        // GetList returns the same text.
        return(GetSType() + ":" + m_name);
    }
    
    JCM_DrawString()
    {
    }



    /**
     * Writes "<class>.<name>:  Error. <message>" to PlotGraph's error channel; each caller still
     * decides what to return.
     */
    void SetError(String err)
    {
        PlotGraph.SetError( GetSType() + "." + m_name + ":  Error. " + err);
    }
    public String GetSType()

    {
        // Uses getClass(), so a subclass reports its own name; GetTypeName returns the same
        // string.
        return(this.getClass().getName());
    }

    public String GetTypeName()

    {
        return(this.getClass().getName());
    }

    /**
     * The name is ignored; every request yields this object.
     */
    public Object GetInstance(String name)

    {
        return(this);
    }
    
    /**
     * Resolves one svalues token. Macros are expanded first, and the token is then looked up in
     * PlotGraph.m_external_objects. A token not found there is evaluated as an expression and
     * wrapped in a new JCM_Variable, e.g. "2*3" gives a variable holding 6. Returns null after
     * reporting an error when evaluation fails or when the registered object is not a Value.
     */
    private JCM_Variable GetValueObject(String name)

    {
        name = PlotGraph.RMacros(name);
        if(!PlotGraph.m_external_objects.containsKey(name))
            {
                // Evaluation is the fallback for unregistered names, so a misspelt object name
                // ends here and is reported as not existing.
                double val = PlotGraph.Eval(name);
                if (PlotGraph.LookForErrorJep())
                    {
                        this.SetError("the Value Object does not exist:" + name);
                        return(null);
                    }
                else
                    {
                        // A new object per call that holds only the number, so it does not follow
                        // later changes to the expression's inputs.
                        JCM_Variable ov = new JCM_Variable();
                        ov.setVal(val);
                        return(ov);   
                    }
            }
        
        Object xx =  PlotGraph.m_external_objects.get(name);
        
        if ( xx instanceof Value)
            {
                return((JCM_Variable)xx);
            } 
        else
            {
                this.SetError("The Object is not a JCM_Variable Object:" + name);
                return(null);
            }
        
        
    }

    public void SetTypeNumber(int n)

    {
        m_type = n;
        return;
    }
    
    /**
     * The reference argument is not used; this object is registered under target through
     * PlotGraph.MakeObjectReference, whose result is returned.
     */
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


    /**
     * Like SetError, but sends "<class>.<name>:<message>" to PlotGraph's notice channel; the g...
     * commands use it to show a value when no variable name is given.
     */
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
        String command = "";
        // Instructions read "<target> <command> [arguments...]". The first two tokens are taken
        // without a check, so an instruction with fewer than two tokens makes StringTokenizer
        // throw NoSuchElementException. Missing or bad arguments are reported through SetError but
        // still return true. Only a failed evaluation in numsize, offset or coor returns false.
        StringTokenizer st = new StringTokenizer(instruction," ");


        //PART I 
        // taking off the signal token
        command = PlotGraph.RMacros(st.nextToken());
        
        
        //PART II
        //evaluating for commands
        command = st.nextToken();
        
        // Command names match without regard to case, so "ON" or "On" also work.
        if (command.equalsIgnoreCase("on"))   
            {
                this.setVisible(true);
            }
        else if (command.equalsIgnoreCase("off"))   
            {
                this.setVisible(false);
            }
        else if (command.equalsIgnoreCase("clampoff"))   
            {
                this.setClamp(false);
            }
        else if (command.equalsIgnoreCase("clampon"))   
            {
                this.setClamp(true);
            }
        else if (command.equalsIgnoreCase("numsize"))   
            {
                if (st.countTokens() <1 )
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                // The result is truncated to an int and made non-negative, e.g. "-3.7" gives (int)
                // -3, then 3.
                int v = Math.abs((int)PlotGraph.Eval(st.nextToken()));
                if (PlotGraph.LookForErrorJep())
                    {
                        return(false);
                    }
                this.setNumSize(v);
            }
        else if (command.equalsIgnoreCase("offset"))   
            {
                if (st.countTokens() <1 )
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                // Unlike numsize, the offset keeps its sign after truncation, e.g. "-3.7" gives
                // -3.
                int v = (int)PlotGraph.Eval(st.nextToken());
                if (PlotGraph.LookForErrorJep())
                    {
                        return(false);
                    }
                this.setOffset(v);
            }
        else if (command.equalsIgnoreCase("coor"))   
            {
                if (st.countTokens() <2 )
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                double r1 = PlotGraph.Eval(st.nextToken());
                if (PlotGraph.LookForErrorJep())
                    {
                        return(false);
                    }
                double r2 = PlotGraph.Eval(st.nextToken());
                if (PlotGraph.LookForErrorJep())
                    {
                        return(false);
                    }
                // As in SetUpInstance, the point is built from fixed evaluated numbers.
                this.setReferencePoint(new Variable("",r1), new Variable("",r2));
            }
        else if (command.equalsIgnoreCase("gcolor"))   
            {
                if ( st.hasMoreTokens() )
                    {
                        // Stores the color's hashCode as a number in the named script variable;
                        // with no name, the value is shown as a notice. gbcolor and gfcolor follow
                        // the same pattern.
                        PlotGraph.SetVariable(st.nextToken(), this.getColor().hashCode());
                    }
                else
                    {
                        this.SetNotice("color ->" + this.getColor().hashCode());   
                    }
            }
        else if (command.equalsIgnoreCase("color"))   
            {
                if (st.countTokens() <1 )
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                // The color text runs from the third token on, so a color written as several words
                // is kept whole; it is passed to PlotGraph.GetTheColor together with the
                // no-argument GetTheColor() result.
                String color =  PlotGraph.GetTheRestOfTheString(instruction, 2);
                this.setColor(PlotGraph.GetTheColor(color, PlotGraph.GetTheColor()));
            }
        else if (command.equalsIgnoreCase("gbcolor"))   
            {
                if ( st.hasMoreTokens() )
                    {
                        PlotGraph.SetVariable(st.nextToken(), this.getBackgroundColor().hashCode());
                    }
                else
                    {
                        this.SetNotice("color ->" + this.getBackgroundColor().hashCode());   
                    }
            }
        else if (command.equalsIgnoreCase("bcolor"))   
            {
                if (st.countTokens() <1 )
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                String color =  PlotGraph.GetTheRestOfTheString(instruction, 2);
                this.setBackgroundColor(PlotGraph.GetTheColor(color, PlotGraph.GetTheColor()));
            }
        else if (command.equalsIgnoreCase("gfcolor"))   
            {
                if ( st.hasMoreTokens() )
                    {
                        PlotGraph.SetVariable(st.nextToken(), this.getFrameColor().hashCode());
                    }
                else
                    {
                        this.SetNotice("color ->" + this.getFrameColor().hashCode());   
                    }
            }
        else if (command.equalsIgnoreCase("wframe"))   
            {
                if (st.countTokens() <1 )
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                int v = Math.abs((int)PlotGraph.Eval(st.nextToken()));
                if ( PlotGraph.LookForErrorJep() )
                    {
                        // Here a failed evaluation returns true, unlike in numsize and offset.
                        return(true);
                    }
                this.setFrameWidth(v);
            }
        else if (command.equalsIgnoreCase("font"))   
            {
                // Needs a size, a style and a font name, e.g. "t font 14 bi Serif" builds a
                // 14-point bold italic Serif font; the name runs from the fifth token on, so names
                // with spaces stay whole.
                if (st.countTokens() < 3)
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                int ype = Math.abs((int)PlotGraph.Eval(st.nextToken()));
                if ( PlotGraph.LookForErrorJep() )
                    {
                        return(true);
                    }
                String style = PlotGraph.RMacros(st.nextToken());
                int str = 0;
                // Style letters match without regard to case: b is bold, i is italic, and bi or ib
                // give both. pi or ip give italic alone, pb or bp give bold alone, and any other
                // text gives plain.
                if (style.equalsIgnoreCase("b"))
                    {
                        str = Font.BOLD;
                    }
                else if (style.equalsIgnoreCase("i"))   
                    {
                        str = Font.ITALIC;
                    }
                else if (style.equalsIgnoreCase("bi") || style.equalsIgnoreCase("ib"))   
                    {
                        // Font.BOLD is 1 and Font.ITALIC is 2, so the sum 3 sets both style bits.
                        str = Font.BOLD + Font.ITALIC;
                    }
                else if (style.equalsIgnoreCase("pi") || style.equalsIgnoreCase("ip"))   
                    {
                        str = Font.ITALIC;
                    }
                else if (style.equalsIgnoreCase("pb") || style.equalsIgnoreCase("bp"))   
                    {
                        str = Font.BOLD;
                    }
                else
                    {
                        str = Font.PLAIN;
                    }
                String name =  PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(instruction, 4));
                this.setFont(new Font(name,str, ype));
            }
        else if (command.equalsIgnoreCase("justification"))   
            {
                if (st.countTokens() <1 )
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                int just = 0;
                
                // Only CENTER, LEFT and RIGHT are accepted; any other word is reported and the
                // justification is left unchanged.
                String flag = PlotGraph.RMacros(st.nextToken());

                // justification codes passed to DrawString
                if (flag.equalsIgnoreCase("CENTER"))
                    {
                        just = 5;
                    }
                else if (flag.equalsIgnoreCase("LEFT"))   
                    {
                        just = 0;
                    }
                else if (flag.equalsIgnoreCase("RIGHT"))   
                    {
                        just = 2;
                    }
                else
                    {
                        this.SetError("Flag not valid in operation:" + command);
                        return(true);
                    }
                this.setJustification(just);
            }
        else if (command.equalsIgnoreCase("position"))   
            {
                if (st.countTokens() <1 )
                    {
                        this.SetError("Not enough parameter for " + command + " operation:" + command);
                        return(true);
                    }
                int loc = 0;
                
                // The short forms CENTER, LEFT and RIGHT give the same codes as CENTER_CENTER,
                // TOP_LEFT and TOP_RIGHT; no CENTER_LEFT entry exists, so that flag is reported as
                // not valid.
                String flag = PlotGraph.RMacros(st.nextToken());

                // positioning codes passed to DrawString
                if (flag.equalsIgnoreCase("TOP_LEFT"))
                    {
                        loc = 0;
                    }
                else if (flag.equalsIgnoreCase("TOP_CENTER"))   
                    {
                        loc = 1;
                    }
                else if (flag.equalsIgnoreCase("TOP_RIGHT"))   
                    {
                        loc = 2;
                    }
                else if (flag.equalsIgnoreCase("CENTER_CENTER"))   
                    {
                        loc = 5;
                    }
                else if (flag.equalsIgnoreCase("CENTER_RIGHT"))   
                    {
                        loc = 6;
                    }
                else if (flag.equalsIgnoreCase("BOTTOM_LEFT"))   
                    {
                        loc = 8;
                    }
                else if (flag.equalsIgnoreCase("BOTTOM_CENTER"))   
                    {
                        loc = 9;
                    }
                else if (flag.equalsIgnoreCase("BOTTOM_RIGHT"))   
                    {
                        loc = 10;
                    }
                else if (flag.equalsIgnoreCase("CENTER"))
                    {
                        loc = 5;
                    }
                else if (flag.equalsIgnoreCase("LEFT"))   
                    {
                        loc = 0;
                    }
                else if (flag.equalsIgnoreCase("RIGHT"))   
                    {
                        loc = 2;
                    }
                else
                    {
                        this.SetError("Flag not valid in operation:" + command);
                        return(true);
                    }
                this.setPositioning(loc);
            }
        else if (command.equalsIgnoreCase("fcolor"))   
            {
                if (st.countTokens() <1 )
                    {
                        this.SetError("Not enough parameter for operation:" + command);
                        return(true);
                    }
                
                String color =  PlotGraph.GetTheRestOfTheString(instruction, 2);
                this.setFrameColor(PlotGraph.GetTheColor(color, PlotGraph.GetTheColor()));
            }
        else if(command.equalsIgnoreCase("string"))   
            {
                // The text after the command, with macros expanded, becomes the new string.
                String lavar =  PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(instruction, 2));
                // Each '!' becomes '#', the character DrawString fills with the next value given
                // by svalues.
                lavar = lavar.replace('!','#');
                this.setString(lavar);
            }
        else if(command.equalsIgnoreCase("gstring"))   
            {
                if ( st.hasMoreTokens() )
                    {
                        PlotGraph.AddStrVar(st.nextToken(), this.getString());
                    }
                else 
                    {
                        this.SetNotice("Text Message ->" + this.getString());
                    }
            }
        else if (command.equalsIgnoreCase("svalues") )
            {
                if (st.countTokens() < 1)
                    {
                        this.SetError("not enough parameters on shape operation:" + command);
                        return(true);
                    }
                // One slot per remaining token, filled in order by GetValueObject, e.g. "t svalues
                // a 2*b" gives the registered object a and a new variable holding the value of
                // 2*b. The first token that fails stops the command before setValues, so the old
                // values stay.
                Value[] values = new Value[st.countTokens()];
                int cc = 0;
                while (st.hasMoreTokens())
                    {
                        JCM_Variable cobj = this.GetValueObject(st.nextToken());
                        if (cobj == null)
                            {
                                return(true);
                            }
                        values[cc++] = cobj;
                    }
                this.setValues(values);
            }
        else if (command.equalsIgnoreCase("gvisible"))   
            { 
                if (st.hasMoreTokens())
                    {
                        // Visibility is stored as 1 or 0 in the named variable, or shown as
                        // on/off.
                        PlotGraph.SetVariable(st.nextToken(), (this.getVisible() == true) ? 1 : 0);
                    }
                else
                    {
                        this.SetNotice("Visible ->" + ((this.getVisible() == true) ? "on" : "off"));
                    }
              
            }
        else
            { 
                // An unknown command is reported but still falls through to the redraw and returns
                // true.
                this.SetError("operation does not exist:" + command);
            }

        
        // Asking its canvas to redraw makes the edit
        // visible at once. This runs after every branch that does not return early.
        if ( this.coords != null)
            {
                if (canvas != null)
                    {
                        canvas.doRedraw(this.coords);
                    }
            }
        return(true);
    }



    //method to find if command is intendent for object in case of
    //matching cases for object types
    public boolean IsOfThisType(String name)

    {
        // "*" selects every object; any other name must equal m_name exactly, case included.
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
