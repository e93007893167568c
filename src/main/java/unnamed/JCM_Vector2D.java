/*
 * Models a drawable 2D vector stored as a tail point (x1,y1) and a head point (x2,y2), with
 * components i and j derived from them. Script text reaches it through SetUpInstance, which builds
 * it, and ParseCommand, which dispatches an operation word to arithmetic, coordinate setters,
 * queries and appearance or event-command handlers. Every change of position goes through
 * SetCoors, which recomputes i and j, publishes them as PlotGraph variables and fires the "coor"
 * event command. Other vectors are found by name in PlotGraph.m_external_objects, and named
 * results are registered there by AddVector. Painting runs from draw to doDraw, which turns world
 * coordinates into pixels through coords.
 */
package unnamed;

import edu.hws.jcm.draw.Drawable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A vector shape that a script can create, change and query by name; its geometry lives in the
 * four endpoint fields and the two component fields.
 */
public class JCM_Vector2D extends Drawable implements QueenLoadable {
    /**
     * Type words for the constructor and SetUpInstance, compared case-insensitively: "rec" takes
     * the two numbers as i and j, and "pol" takes them as angle in degrees and module.
     */
    static final String RECTANGULAR="rec";
    static final String POLAR="pol";
    /**
     * Event name fired by SetCoors on every coordinate change; IsValidEvent also accepts it, so a
     * script can attach commands to it.
     */
    static final String EVENT_COORS="coor";
    /**
     * Maps an event name to its command text, with several commands separated by newlines;
     * SetCommand replaces an entry, AddCommand appends to it, and ClsCommand or "clscmd *" removes
     * entries.
     */
    protected Hashtable m_hcmd_events=new Hashtable();
    private String m_lGstring="";
    /**
     * When false, doDraw draws an empty label string, so no text shows.
     */
    private boolean m_label=true;
    /**
     * Label format: true shows rectangular components (i, j), false shows polar values (angle a,
     * module r).
     */
    private boolean m_label_type=true;
    /**
     * Components; SetCoors keeps m_i == m_x2 - m_x1 and m_j == m_y2 - m_y1 after every change.
     */
    private double m_i=0.0;
    private double m_j=0.0;
    /**
     * Tail (x1,y1) and head (x2,y2) in world coordinates.
     */
    private double m_x1=0.0;
    private double m_y1=0.0;
    private double m_x2=0.0;
    private double m_y2=0.0;
    /**
     * Label font size in points; SetFontSize raises values below 6 to 6.
     */
    private int m_font_size=12;
    /**
     * Text used by toString3 and Info; the named constructor sets it to the vector name and the
     * "name" command replaces it.
     */
    private String m_Label_name="";
    /**
     * Set to true only by the constructor when the type word is neither "rec" nor "pol".
     */
    private boolean m_error=false;
    private Color m_font_color=Color.red;
    /**
     * Line width passed to the arrow painter; SetWide keeps it at 1 or more.
     */
    private int m_wide=4;
    private int m_dx=0;
    private int m_dy=0;
    /**
     * Fill flag passed to the arrow painter; "fill off" clears it and any other word sets it.
     */
    private boolean m_fill=true;
    /**
     * When false, doDraw returns before drawing anything.
     */
    private boolean m_visible=true;
    private Color m_color=Color.black;
    /**
     * Vector name, taken from the first token in SetUpInstance; used as the prefix of error and
     * notice messages, in labels and in IsOfThisType.
     */
    protected String m_name="";
    /**
     * Stored and returned only through SetTypeNumber and GetTypeNumber.
     */
    private int m_type=0;
    /**
     * Does nothing; painting happens in draw and doDraw.
     */
    public void PaintElements(Graphics g)
    {

    }

    /**
     * Converts a world y to a pixel row through coords, so coords must be installed before calling
     * it.
     */
    private int GetDy(double ap_dy)
    {
        return coords.yToPixel(ap_dy);
    }

    private double GetJ()
    {
        return m_j;
    }

    private String GetName()
    {
        return m_name;
    }
    /**
     * Builds the decomposed vector from ap_v and registers it under the expanded name, so the
     * result is always a new shared object.
     */
    private void UnRecDeComposition(JCM_Vector2D ap_v,String ap_nv,double ap_alpha,double ap_beta)
    {
        ap_nv=PlotGraph.RMacros(ap_nv);
        AddVector(ap_nv,ap_v.GetUnRecDeComposition(ap_nv,ap_alpha,ap_beta));
    }
    /**
     * An empty expanded name scales ap_v in place; otherwise a new vector with the scaled
     * components is registered and ap_v is left as it was.
     */
    private void KMultiplication(JCM_Vector2D ap_v,double ap_k,String ap_name)
    {
        ap_name=PlotGraph.RMacros(ap_name);
        if(ap_name.length()==0)
        {
            ap_v.ScalarMul(ap_k,"");
            return;
        }
        AddVector(ap_name,ap_v.ScalarMul(ap_k,ap_name));
    }
    /**
     * Uses the event name itself as the text shown with the command.
     */
    public void ExecuteEvent(String ap_name)
    {
        ExecuteEvent(ap_name,ap_name);
    }
    /**
     * Returns silently when no command is stored for the event; otherwise runs the stored text,
     * tagged for display as "Type.name:text event".
     */
    public void ExecuteEvent(String ap_name,String ap_dspl_text)
    {
        if(m_hcmd_events.size()==0)
            return;
        if(!m_hcmd_events.containsKey(ap_name))
            return;
        String l_cmd=(String)m_hcmd_events.get(ap_name);
        PlotGraph.ExecuteCommand(l_cmd,GetSType()+"."+m_name+":"+ap_dspl_text+" event");
    }
    public void SetColor(Color ap_color)
    {
       m_color=ap_color;
    }

    /**
     * Maps both endpoints to pixels, draws the arrow, then draws the label at the head pixel in a
     * bold font of the current family; the range and layout parameters are not used in the body.
     */
    private void doDraw(Graphics g,double x_min,double x_max,double y_min,double y_max,int left,int top,int width,int height,int gap)
    {
        int x;
        int y;
        if(!m_visible){return;}
        int x1=GetDx(m_x1);
        int y1=GetDy(m_y1);
        int x2=GetDx(m_x2);
        int y2=GetDy(m_y2);
        // A zero vector has its tail and head on the same pixel, so no arrow is drawn, but the
        // label still is.
        if(m_i!=0.0||m_j!=0.0)
            Shape_Arrow.PaintArror(g,x1,y1,x2,y2,m_color,m_wide,m_fill,5);
        g.setColor(m_color);
        Font ff=g.getFont();
        g.setFont(new Font(ff.getName(),Font.BOLD,m_font_size));
        x=x2;y=y2;
        String label="";
        // The label uses the font colour, not the arrow colour.
        g.setColor(m_font_color);
        if(m_label)
        {
            label+=toString2();
        }
        g.drawString(label,x,y);
    }
    private void SetVisible(boolean ap_visible)
    {
        m_visible=ap_visible;
    }
    public void SetTypeNumber(int ap)
    {
        m_type=ap;
    }
    /**
     * Publishes the current geometry as PlotGraph variables _X1_, _Y1_, _X2_, _Y2_, _I_, _J_, _M_
     * and _A_ so script expressions can read it; because every vector writes the same names, they
     * hold the values of whichever vector last passed through SetCoors.
     */
    public void Set_State_Variables()
    {
        PlotGraph.SetVariable("_X1_",m_x1);
        PlotGraph.SetVariable("_Y1_",m_y1);
        PlotGraph.SetVariable("_X2_",m_x2);
        PlotGraph.SetVariable("_Y2_",m_y2);
        PlotGraph.SetVariable("_I_",m_i);
        PlotGraph.SetVariable("_J_",m_j);
        PlotGraph.SetVariable("_M_",GetModule());
        PlotGraph.SetVariable("_A_",GetAngle());
    }
    private JCM_Vector2D ScalarMul(double ap_k)
    {
        return ScalarMul(ap_k,"");
    }
    /**
     * Multiplies both components by ap_k; a non-blank name returns a new vector with its tail at
     * the origin and leaves this one unchanged, while a blank name changes this vector in place,
     * keeping its head, and returns this. Example: (3,4) with k=2 gives (6,8).
     */
    private JCM_Vector2D ScalarMul(double ap_k,String ap_name)
    {
        double i=GetI()*ap_k;
        double j=GetJ()*ap_k;
        if(ap_name.trim().length()!=0)
        {
            return new JCM_Vector2D(ap_name,i,j,JCM_Vector2D.RECTANGULAR);
        }
        SetRecComponents(i,j);
        return this;
    }

    /**
     * Returns the direction in degrees in the range [0,360), picking a formula by quadrant so
     * atan's (-90,90) result is shifted; axis directions get fixed values and the zero vector
     * returns 0. Example: (-1,-1) gives atan(1)+180 = 225, and (1,-1) gives -45+360 = 315. Each
     * branch also overwrites m_dx and m_dy.
     */
    private double GetAngle()
    {
        double alfa=0.0;

        if(m_i==0.0&&m_j>0.0)
        {
            alfa=Math.PI/2.0;
            m_dx=0;
            m_dy=+1;
        }else
            if(m_i<0.0&&m_j==0.0)
            {
                alfa=Math.PI;
            }
            else
                if(m_i==0.0&&m_j<0)
                {
                    alfa=(3.0*Math.PI/2.0);
                    m_dx=0;
                    m_dy=-1;
                }
        else
        if(m_i>0.0&&m_j>=0.0)
            {
                alfa=Math.atan(m_j/m_i);
                m_dx=1;
                m_dy=-4;
            }
            else
                if(m_i<0.0&&m_j>0.0)
                {
                    alfa=(Math.atan(m_j/m_i)+Math.PI);
                                m_dx=0;
                    m_dy=-4;
                }
            else
            if(m_i<0.0&&m_j<0.0)
            {
                alfa=(Math.atan(m_j/m_i)+Math.PI);
                m_dx=2;
                m_dy=12;
            }
            else
            if(m_i>=0.0&&m_j<0.0)
            {
                m_dx=0;
                m_dy=6;
                alfa=(Math.atan(m_j/m_i)+Math.PI*2.0);
            }
            else
                if(m_i==0.0&&m_j==0.0)
                    return 0.0;

                // Radians to degrees; the zero-vector case has already returned.
                alfa=alfa*180.0/Math.PI;

        return alfa;
    }
    private JCM_Vector2D Pluss(JCM_Vector2D ap_v2d)
    {
        return Pluss(ap_v2d,"");
    }
    /**
     * Adds the other vector's components to this one's; as with ScalarMul, a non-blank name yields
     * a new vector and a blank name changes this vector in place, keeping its head. Example: (1,2)
     * + (3,-1) = (4,1).
     */
    private JCM_Vector2D Pluss(JCM_Vector2D ap_v2d,String ap_name)
    {
        double i=GetI()+ap_v2d.GetI();
        double j=GetJ()+ap_v2d.GetJ();
        if(ap_name.trim().length()!=0)
        {
            return new JCM_Vector2D(ap_name,i,j,JCM_Vector2D.RECTANGULAR);
        }
        SetRecComponents(i,j);
        return this;
    }

    /**
     * Expects "name type n1 n2 [colour words]" after macro expansion; with fewer than four tokens
     * it reports an error and returns false.
     */
    public boolean SetUpInstance(String ap_gfl)
    {
            ap_gfl=PlotGraph.RMacros(ap_gfl);
            StringTokenizer st=new StringTokenizer(ap_gfl);
            if(st.countTokens()<4)
            {
                    SetError("not enough parameters");
                    return false;
            }
            m_name=st.nextToken();
            m_name=PlotGraph.RMacros(m_name);
            String l_type=st.nextToken();
            l_type=PlotGraph.RMacros(l_type);
            // Both numbers are evaluated as expressions; an evaluation error stops setup before
            // any geometry is set.
            double d1=PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep())
                return false;
            double d2=PlotGraph.Eval(st.nextToken());
            if(PlotGraph.LookForErrorJep())
                return false;
            String l_color="";
            l_color=PlotGraph.GetTheRestOfTheString(ap_gfl,4);
            l_color=PlotGraph.RMacros(l_color);
            // Only "pol" selects polar input, with n1 as angle in degrees and n2 as module from
            // the current tail; any other type word puts the tail at the origin and the head at
            // (n1,n2).
            if(POLAR.equalsIgnoreCase(l_type))
            {
                    SetPolComponents(d1,d2);
            }
            else
            {
                    SetCoors(0.0,0.0,d1,d2);
            }
            // The trailing text is resolved to a colour by PlotGraph.GetTheColor; setup fails if
            // PlotGraph then reports a pending error.
            SetColor(PlotGraph.GetTheColor(l_color,PlotGraph.GetTheColor()));
            if(PlotGraph.HasTopError())
                    return false;
            return true;

    }
    /**
     * Looks up the second operand by name; if it is missing, GetVector has already reported it and
     * nothing changes. An empty result name adds into ap_v1 itself, and a non-empty one registers
     * a new vector.
     */
    private void Pluss(JCM_Vector2D ap_v1,String ap_v2,String ap_name)
    {
        ap_name=PlotGraph.RMacros(ap_name);
        JCM_Vector2D l_v2=GetVector(ap_v2);
        if(l_v2==null)
            return;
        if(ap_name.length()==0)
        {
            ap_v1.Pluss(l_v2,"");
            return;
        }
        AddVector(ap_name,ap_v1.Pluss(l_v2,ap_name));
    }
    private double GetI()
    {
        return m_i;
    }
    /**
     * "Type:name", also returned by GetList.
     */
    public String toString(){return GetSType()+":"+m_name;}
    /**
     * Fully qualified class name, used as the prefix of messages and event display text.
     */
    public String GetSType()
    {
        return getClass().getName();
    }
    /**
     * Converts the angle from degrees and places the head at module·(cos, sin) from the current
     * tail, so the tail stays where it is. Example: angle 90, modulo 2 gives i close to 0
     * (floating-point rounding) and j = 2.
     */
    private void SetPolComponents(double angle,double modulo)
    {
        angle=(angle*Math.PI/180.0);
        double i=modulo*Math.cos(angle);
        double j=modulo*Math.sin(angle);
        SetCoors(m_x1,m_y1,m_x1+i,m_y1+j);
    }
    public String GetTypeName()
    {
        return getClass().getName();
    }
    private void SetLabelName(String ap)
    {
        m_Label_name=ap;
    }
    /**
     * Perpendicular component = |this|·sin(angle between the two vectors); the angle lies in
     * [0,180], so the result is never negative. Example: (3,4) on (1,0) has an angle of about
     * 53.13 degrees, giving 5·0.8 = 4.
     */
    private double GetPerpendicularOnVector(JCM_Vector2D ap_v2d)
    {
         double ang=GetAngleBetweenVectors(ap_v2d);
         ang*=(Math.PI/180.0);
         return Math.sin(ang)*GetModule();
    }
    private void SetFill(boolean ap_fill_void)
    {
        m_fill=ap_fill_void;
    }
    public int GetTypeNumber()
    {
        return m_type;
    }
    /**
     * Label drawn by doDraw, such as "v(i=3, j=4)" or "v(a=53.13, r=5)", depending on
     * m_label_type; the number format comes from PlotGraph.
     */
    public String toString2()
    {
        String label="";
        if(!m_label_type)
        {
            label+=m_name+"(a="+PlotGraph.GetLabelNumFormat(GetAngle())+", r="+PlotGraph.GetLabelNumFormat(GetModule())+")";
        }
        else
        {
            label+=m_name+"(i="+PlotGraph.GetLabelNumFormat(GetI())+", j="+PlotGraph.GetLabelNumFormat(GetJ())+")";
        }
        return label;
    }
    /**
     * Mouse input is ignored, so mouse-related events fire only through "exec".
     */
    public void MouseEvent(int id,double xWorld,double yWorld,int modifiers,int clickCount){}
    /**
     * The first token is the object name (expanded and discarded) and the second is the operation,
     * so at least two tokens are needed or StringTokenizer.nextToken throws. Every path returns
     * true; failures are reported through SetError instead.
     */
    public boolean ParseCommand(String ap_g_string)
    {
      StringTokenizer st=new StringTokenizer(ap_g_string," ");
      PlotGraph.RMacros(st.nextToken());
      String gfl_ope=st.nextToken();
      if(gfl_ope.equalsIgnoreCase("plus"))
      {
        // countTokens counts only the tokens left after the name and the operation.
        if(st.countTokens()<1)
        {
          SetError("not enough parameters for operation: "+gfl_ope);
          return true;
        }
        String l_varl="";
        String l_v=st.nextToken();
        if(st.hasMoreTokens())
        {
          l_varl=st.nextToken();
        }
        // The optional third argument names a new result vector; without it this vector becomes
        // the sum.
        Pluss(this,l_v,l_varl);
      }
      else
      if(gfl_ope.equalsIgnoreCase("less"))
      {
        if(st.countTokens()<1)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        String l_varl="";
        String l_v=st.nextToken();
        if(st.hasMoreTokens())
        {
          l_varl=st.nextToken();
        }
        Less(this,l_v,l_varl);
      }
      else
      if(gfl_ope.equalsIgnoreCase("kmul"))
      {
        if(st.countTokens()<1)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        double k=PlotGraph.Eval(st.nextToken());
        if(PlotGraph.LookForErrorJep())
          return true;
        String name="";
        if(st.hasMoreTokens())
        {
          name=st.nextToken();
        }
        // Without a name the vector scales itself; with one, KMultiplication registers a new
        // scaled vector.
        if(name.length()==0)
          this.ScalarMul(k,"");
        else
          KMultiplication(this,k,name);
      }
      else
      if(gfl_ope.equalsIgnoreCase("unitary"))
      {
        String name="";
        if(st.hasMoreTokens())
          name=st.nextToken();
        // With no name this vector becomes its own unit vector; with a name a new unit vector is
        // registered.
        UnitaryVector(this,name);
      }
      else
      if(gfl_ope.equalsIgnoreCase("ij"))
      {
        if(st.countTokens()<2)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        String gfl_i=st.nextToken();
        double i=PlotGraph.Eval(gfl_i);
        if(PlotGraph.LookForErrorJep())
          return true;
        String gfl_j=st.nextToken();
        double j=PlotGraph.Eval(gfl_j);
        if(PlotGraph.LookForErrorJep())
          return true;
        // Replaces the components while keeping the head fixed. Example: head (5,5) with "ij 1 2"
        // moves the tail to (4,3).
        SetRecComponents(i,j);
      }
      else
      if(gfl_ope.equalsIgnoreCase("coor1"))
      {
        if(st.countTokens()<2)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        String gfl_x1=st.nextToken();
        double x1=PlotGraph.Eval(gfl_x1);
        if(PlotGraph.LookForErrorJep())
          return true;
        String gfl_y1=st.nextToken();
        double y1=PlotGraph.Eval(gfl_y1);
        if(PlotGraph.LookForErrorJep())
          return true;
        // Moves the tail and shifts the head by the same amount, so i and j do not change.
        SetCoor1(x1,y1);
      }
      else
      if(gfl_ope.equalsIgnoreCase("coor2"))
      {
        if(st.countTokens()<2)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        String gfl_x2=st.nextToken();
        double x2=PlotGraph.Eval(gfl_x2);
        if(PlotGraph.LookForErrorJep())
          return true;
        String gfl_y2=st.nextToken();
        double y2=PlotGraph.Eval(gfl_y2);
        if(PlotGraph.LookForErrorJep())
          return true;
        // Moves the head and shifts the tail by the same amount, so i and j do not change.
        SetCoor2(x2,y2);
      }
      else
      if(gfl_ope.equalsIgnoreCase("coors"))
      {
        if(st.countTokens()<4)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        String gfl_x1=st.nextToken();
        double x1=PlotGraph.Eval(gfl_x1);
        if(PlotGraph.LookForErrorJep())
          return true;
        String gfl_y1=st.nextToken();
        double y1=PlotGraph.Eval(gfl_y1);
        if(PlotGraph.LookForErrorJep())
          return true;
        String gfl_x2=st.nextToken();
        double x2=PlotGraph.Eval(gfl_x2);
        if(PlotGraph.LookForErrorJep())
          return true;
        String gfl_y2=st.nextToken();
        double y2=PlotGraph.Eval(gfl_y2);
        if(PlotGraph.LookForErrorJep())
          return true;
        // Sets both ends independently, so this is the command that changes the components while
        // positioning both points.
        SetCoors(x1,y1,x2,y2);
      }
      else
      if(gfl_ope.equalsIgnoreCase("unrec"))
      {
        // Needs two angles and the name of the new vector; the result is always a separate
        // registered vector.
        if(st.countTokens()<3)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        String sa=st.nextToken();
        String sb=st.nextToken();
        String nv_name=st.nextToken();
        double a=PlotGraph.Eval(sa);
        if(PlotGraph.LookForErrorJep())
          return true;
        double b=PlotGraph.Eval(sb);
        if(PlotGraph.LookForErrorJep())
          return true;
        UnRecDeComposition(this,nv_name,a,b);
      }
      else
      if(gfl_ope.equalsIgnoreCase("ar"))
      {
        if(st.countTokens()<2)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        String angle=st.nextToken();
        String modulo=st.nextToken();
        double a=PlotGraph.Eval(angle);
        if(PlotGraph.LookForErrorJep())
          return true;
        double b=PlotGraph.Eval(modulo);
        if(PlotGraph.LookForErrorJep())
          return true;
        // Polar set: angle in degrees, then module, measured from the current tail.
        SetPolComponents(a,b);
      }
      else
      if(gfl_ope.equalsIgnoreCase("i"))
      {
        String var_name="";
        if(st.hasMoreTokens())
        {
          var_name=st.nextToken();
        }
        // Without a variable name the value is shown as a notice; with one it is stored as a
        // PlotGraph variable. The j, angle and module queries below follow the same rule.
        if(var_name.length()==0)
        {
          SetNotice(GetName()+": i="+PlotGraph.GetLabelNumFormat(GetI()));
        }
        else
        {
          PlotGraph.SetVariable(var_name,GetI());
        }
      }
      else
      if(gfl_ope.equalsIgnoreCase("j"))
      {
        String var_name="";
        if(st.hasMoreTokens())
        {
          var_name=st.nextToken();
        }
        if(var_name.length()==0)
        {
          SetNotice(": j="+PlotGraph.GetLabelNumFormat(GetJ()));
        }
        else
        {
          PlotGraph.SetVariable(var_name,GetJ());
        }
      }
      else
      if(gfl_ope.equalsIgnoreCase("angle"))
      {
        String var_name="";
        if(st.hasMoreTokens())
        {
          var_name=st.nextToken();
        }
        if(var_name.length()==0)
        {
          SetNotice(": angle="+PlotGraph.GetLabelNumFormat(GetAngle()));
        }
        else
        {
          PlotGraph.SetVariable(var_name,GetAngle());
        }
      }
      else
      if(gfl_ope.equalsIgnoreCase("module"))
      {
        String var_name="";
        if(st.hasMoreTokens())
        {
          var_name=st.nextToken();
        }
        if(var_name.length()==0)
        {
          SetNotice(": module="+PlotGraph.GetLabelNumFormat(GetModule()));
        }
        else
        {
          PlotGraph.SetVariable(var_name,GetModule());
        }
      }
      else
      if(gfl_ope.equalsIgnoreCase("dot"))
      {
        if(st.countTokens()<1)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        String l_f1=st.nextToken();

        String l_f2="";
        if(st.hasMoreTokens())
        {
          l_f2=st.nextToken();
        }
        // Arguments are the other vector's name and an optional variable that receives the dot
        // product.
        PointProduct(this,l_f1,l_f2);
      }
      else
      if(gfl_ope.equalsIgnoreCase("proyection"))
      {
        if(st.countTokens()<2)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        // The sub-option picks the measure: parallel gives the signed projection, angle gives the
        // angle in degrees, and perpendicular gives the sine component; each then takes a vector
        // name and an optional variable.
        String o=st.nextToken();
        o=PlotGraph.RMacros(o);
        if(o.equalsIgnoreCase("parallel"))
        {
          String l_arg1="";
          if(st.hasMoreTokens())
            l_arg1=st.nextToken();
          String l_arg2="";
          if(st.hasMoreTokens())
            l_arg2=st.nextToken();
          ProyectionOnVector(this,l_arg1,l_arg2);
        }
        else
          if(o.equalsIgnoreCase("angle"))
          {
            String l_arg1="";
            if(st.hasMoreTokens())
              l_arg1=st.nextToken();
            String l_arg2="";
            if(st.hasMoreTokens())
              l_arg2=st.nextToken();
            AngleBetWeenVectors(this,l_arg1,l_arg2);
          }
        else
          if(o.equalsIgnoreCase("perpendicular"))
          {
            String l_arg1="";
            if(st.hasMoreTokens())
              l_arg1=st.nextToken();
            String l_arg2="";
            if(st.hasMoreTokens())
              l_arg2=st.nextToken();
            PerpendicularOnVector(this,l_arg1,l_arg2);
          }
        else
        {
          SetError(" option not valid: "+o);
          return true;
        }
      }
      else
      if(gfl_ope.equalsIgnoreCase("wide"))
      {
        if(st.countTokens()<1)
        {
          SetError(" not enough parameters for operation: "+gfl_ope);
          return true;
        }
        // The evaluated width is truncated toward zero, so 2.7 becomes 2; SetWide then raises
        // values below 1 to 1.
        int w=(int)PlotGraph.Eval(st.nextToken());
        if(PlotGraph.LookForErrorJep())
          return true;
        SetWide(w);
      }
      else
        if(gfl_ope.equalsIgnoreCase("color"))
        {
          String gfl_color="";
          // All remaining tokens are joined with spaces so colour names made of several words
          // reach GetTheColor whole.
          while(st.hasMoreTokens())
          {
            gfl_color+=(st.nextToken()+" ");
          }
          SetColor(PlotGraph.GetTheColor(gfl_color,PlotGraph.GetTheColor()));
        }
      else
      if(gfl_ope.equalsIgnoreCase("name"))
      {
          if(st.countTokens()<1)
          {
            SetError(" not enough parameters for operation: "+gfl_ope);
            return true;
          }
          String lname="";
          // The rest of the line becomes the label text, with single spaces between words, and is
          // then run through PlotGraph's string and integer substitution.
          while(st.hasMoreTokens())
          {
              String pp=st.nextToken();
              lname+=pp;
              lname+=" ";
          }

          lname=PlotGraph.ValStrInString(lname.trim());
          lname=PlotGraph.ValIntNumInString(lname);

          SetLabelName(lname);
      }
      else
      if(gfl_ope.equalsIgnoreCase("font"))
      {
          if(st.countTokens()<1)
          {
            SetError(" flag missing: "+gfl_ope);
            return true;
          }
          // "font color ..." sets the label colour and "font size n" the label size; any other
          // flag is an error.
          String val=st.nextToken();
          if(val.equalsIgnoreCase("color"))
          {
              String gfl_color="";
              while(st.hasMoreTokens())
              {
                gfl_color+=(st.nextToken()+" ");
              }
              SetFontColor(PlotGraph.GetTheColor(gfl_color,PlotGraph.GetTheColor()));
          } else
          if(val.equalsIgnoreCase("size"))
          {
              if(st.countTokens()<1)
              {
                SetError(" not enough parameters for operation: "+gfl_ope);
                return true;
              }
              // Truncated to an int; SetFontSize raises values below 6 to 6.
              int fs=(int)PlotGraph.Eval(st.nextToken());
              if(PlotGraph.LookForErrorJep())
                return true;
              SetFontSize(fs);
          }
          else
          {
              SetError(" option not valid: "+val);
              return true;
          }
      }
      else
      if(gfl_ope.equalsIgnoreCase("fill"))
      {
          if(st.countTokens()<1)
          {
            SetError(" flag missing: "+gfl_ope);
            return true;
          }
          String val=st.nextToken();
          // Only "off" (any case) disables fill; every other word enables it.
          if(val.equalsIgnoreCase("off"))
          {
              SetFill(false);
          }
          else
          {
              SetFill(true);
          }
      }
      else
      if(gfl_ope.equalsIgnoreCase("on"))
      {
        SetVisible(true);
      }
      else
        if(gfl_ope.equalsIgnoreCase("off"))
        {
          SetVisible(false);
        }
      else
      if(gfl_ope.equalsIgnoreCase("labeloff"))
      {
        SetLabel(false);
      }
      else
        if(gfl_ope.equalsIgnoreCase("labelon"))
        {
          SetLabel(true);
        }
      else
      if(gfl_ope.equalsIgnoreCase("labelrec"))
      {
        SetLabelRec();
      }
      else
        if(gfl_ope.equalsIgnoreCase("labelpol"))
        {
          SetLabelPol();
        }
      else
      if(gfl_ope.equalsIgnoreCase("concat"))
      {
        if(st.countTokens()<1)
        {
          SetError("not enough parameters for operation: "+gfl_ope);
          return true;
        }
        // Moves the named vector so its tail sits on this vector's head, chaining the two.
        String name=st.nextToken();
        Concat(name);
      }
      else
      if(gfl_ope.equalsIgnoreCase("setcmd"))
      {
        if(st.countTokens()<2)
        {
          SetError("not enough parameters on shape ope:"+gfl_ope);
          return true;
        }
        // Event name first; the command text is the rest of the original line as cut by
        // GetTheRestOfTheString with 3, so it can contain spaces, and '#' in it later becomes a
        // line break.
        String event=st.nextToken();
        event=PlotGraph.RMacros(event);
        if(!IsValidEvent(event))
        {
          SetError("event does not exit:"+event);
          return true;
        }
        String cmd=PlotGraph.GetTheRestOfTheString(ap_g_string,3);
        this.SetCommand(event,cmd);
      }
      else
      if(gfl_ope.equalsIgnoreCase("addcmd"))
      {
        if(st.countTokens()<2)
        {
          SetError("not enough parameters on shape ope:"+gfl_ope);
          return true;
        }
        String event=st.nextToken();
        event=PlotGraph.RMacros(event);
        if(!IsValidEvent(event))
        {
          SetError(" event does not exit:"+event);
          return true;
        }
        String cmd=PlotGraph.GetTheRestOfTheString(ap_g_string,3);
        this.AddCommand(event,cmd);
      }
      else
      if(gfl_ope.equalsIgnoreCase("clscmd"))
      {
        if(st.countTokens()<1)
        {
          SetError("not enough parameters on shape ope:"+gfl_ope);
          return true;
        }
        String event=st.nextToken();
        event=PlotGraph.RMacros(event);
        // "*" is tested before validation because IsValidEvent does not accept it; it removes
        // every stored command.
        if(event.equals("*"))
        {
          m_hcmd_events.clear();
        }
        else
        if(!IsValidEvent(event))
        {
          SetError("event does not exit:"+event);
          return true;
        }
        else
          ClsCommand(event);
      }
      else
      if(gfl_ope.equalsIgnoreCase("exec"))
      {
        if(st.countTokens()<1)
        {
          SetError(" not enough parameters on shape ope:"+gfl_ope);
          return true;
        }
        String event=st.nextToken();
        event=PlotGraph.RMacros(event);
        if(!IsValidEvent(event))
        {
          SetError("event does not exit:"+event);
          return true;
        }
        // Runs the stored command now, with the event name as its display text.
        ExecuteEvent(event,event);
      }
      else
      {
          SetError(" command not found: "+gfl_ope);
      }
      // Asks for a redraw after every command that did not
      // return early.
      if(coords!=null)
      {
          if(canvas!=null)
              canvas.doRedraw(coords);
      }
      return true;
    }
    /**
     * A blank command is ignored and leaves any stored one in place; '#' becomes a newline so one
     * script line can hold several commands, and the result replaces the event's previous command.
     */
    public void SetCommand(String ap_event,String ap_cmd)
    {
      if(ap_cmd.trim().length()==0)
          return;
        ap_cmd=ap_cmd.replace('#','\n');
        if(m_hcmd_events.containsKey(ap_event))
            m_hcmd_events.remove(ap_event);
        m_hcmd_events.put(ap_event,ap_cmd);
    }
    private void SetFontColor(Color ap){m_font_color=ap;}
    private void SetLabelRec(){m_label_type=true;}
    /**
     * Accepts exactly seven case-sensitive names: clic, 2clic, released, drag, move, coor and
     * pressed.
     */
    public boolean IsValidEvent(String ap_event)
    {
      if( ap_event.equals("clic")||
        ap_event.equals("2clic")||
        ap_event.equals("released")||
        ap_event.equals("clic")||
        ap_event.equals("drag")||
        ap_event.equals("move")||
        ap_event.equals("coor")||
        ap_event.equals("pressed"))
        return true;
      else
        return false;
    }
    /**
     * Appends the new text after the existing command on a new line. Example: stored "a" plus
     * "b#c" gives "a\nb\nc".
     */
    public void AddCommand(String ap_event,String ap_cmd)
    {
      if(ap_cmd.trim().length()==0)
          return;
        ap_cmd=ap_cmd.replace('#','\n');
        if(m_hcmd_events.containsKey(ap_event))
        {
            String pp=(String)(m_hcmd_events.remove(ap_event));
            pp=pp+"\n"+ap_cmd;
            ap_cmd=pp;
        }
        m_hcmd_events.put(ap_event,ap_cmd);
    }
    /**
     * Removes the command of one valid event; an unknown name is reported as an error.
     */
    public void ClsCommand(String ap_event)
    {
        if(!IsValidEvent(ap_event))
        {
            SetError("Event does not exist:"+ap_event);
            return;
        }
        if(ap_event.equals("*"))
        {
            m_hcmd_events.clear();
            return;
        }
        m_hcmd_events.remove(ap_event);
    }

    private void SetLabel(boolean ap){m_label=ap;}
    /**
     * Translates the whole vector so the tail lands on (x1,y1). Example: tail (0,0), head (3,4),
     * SetCoor1(1,1) gives head (4,5) and components (3,4).
     */
    public void SetCoor1(double x1,double y1)
    {
        double lf1=x1-m_x1;
        double lf2=y1-m_y1;
        SetCoors(x1,y1,m_x2+lf1,m_y2+lf2);
    }
    /**
     * Alternative text in the form "(label)->(i=.., j=..)" or the polar form, based on the label
     * name instead of the vector name.
     */
    public String toString3()
    {
        String label="("+GetLabelName()+")"+"->";
        if(!m_label_type)
        {
            label+="(a="+PlotGraph.GetLabelNumFormat(GetAngle())+", r="+PlotGraph.GetLabelNumFormat(GetModule())+")";
        }
        else
        {
            label+="(i="+PlotGraph.GetLabelNumFormat(GetI())+", j="+PlotGraph.GetLabelNumFormat(GetJ())+")";
        }
        return label;
    }

    /**
     * Returns this object whatever the argument.
     */
    public Object GetInstance(String ap_arg)
    {
        return this;
    }

    /**
     * The other vector keeps its components and only moves; an unknown name has already been
     * reported by GetVector.
     */
    private void Concat(String ap)
    {
        ap=PlotGraph.RMacros(ap);
        JCM_Vector2D v2d=GetVector(ap);
        if(v2d==null)
            return;
        v2d.SetCoor1(m_x2,m_y2);
    }
    /**
     * Signed projection |this|·cos(angle), so it is negative when the angle exceeds 90 degrees.
     * Example: (3,4) on (1,0) gives 5·0.6 = 3.
     */
    private double GetProyectionOnVector(JCM_Vector2D ap_v2d)
    {
        double ang=GetAngleBetweenVectors(ap_v2d);
        ang*=(Math.PI/180.0);
        return Math.cos(ang)*GetModule();
    }

    private JCM_Vector2D GetUnitaryVector(){ return GetUnitaryVector("");}
    /**
     * Divides both components by the module. Example: (3,4) with module 5 gives (0.6,0.8); a name
     * yields a new vector, while a blank name rescales this one and keeps its head.
     */
    private JCM_Vector2D GetUnitaryVector(String ap)
    {
        double i=GetI()/GetModule();
        double j=GetJ()/GetModule();
        if(ap.trim().length()!=0)
        {
            return new JCM_Vector2D(ap,i,j,JCM_Vector2D.RECTANGULAR);
        }
        SetRecComponents(i,j);
        return this;
    }

    /**
     * Euclidean length sqrt(i²+j²); (3,4) gives 5.
     */
    private double GetModule(){return Math.pow(((m_i*m_i)+(m_j*m_j)),0.5);}

    /**
     * Converts a pixel count to a world distance along y using coords' pixel height.
     */
    public double LogicalDistanceY(int pixels){
        double _dx=pixels*coords.getPixelHeight();
        return _dx;
    }

    /**
     * The quotient is truncated toward zero when cast to int.
     */
    public int DeviceDistanceY(double logicalDistance){
        int pixels= (int)(logicalDistance/coords.getPixelHeight());
        return pixels;
    }
    /**
     * Registers the vector under the expanded name only if PlotGraph.CanUseVariableLikeType allows
     * the name; it then marks the vector for redraw and adds it to the canvas when one is
     * attached.
     */
    void AddVector(String ap_name,JCM_Vector2D ap_vector2d)
    {
        ap_name=PlotGraph.RMacros(ap_name);
        if(!PlotGraph.CanUseVariableLikeType(1000,ap_name))
            return;
        PlotGraph.m_external_objects.put(ap_name,ap_vector2d);
        ap_vector2d.needsRedraw();
        if(canvas!=null)
            canvas.add(ap_vector2d);
    }
    /**
     * Shows the perpendicular component as a notice when no variable name is given; otherwise it
     * stores it in that variable.
     */
    private void PerpendicularOnVector(JCM_Vector2D ap_v1,String ap_v,String ap_name)
    {
        ap_name=ap_name.trim();
        JCM_Vector2D l_v2=GetVector(ap_v);
        if(l_v2==null)
            return;
        if(ap_name.length()==0)
        {
            SetNotice("Perpendicular of "+ap_v1.GetName()+" on "+l_v2.GetName()+" is="+
            PlotGraph.GetLabelNumFormat(ap_v1.GetPerpendicularOnVector(l_v2)));
            return;
        }
        PlotGraph.SetVariable(ap_name,ap_v1.GetPerpendicularOnVector(l_v2));
    }
    private String GetLabelName()
    {
        return m_Label_name;
    }
    public String GetList()
    {
        return toString();
    }
    /**
     * Returns null and reports an error when the name is not in the shared map; it also returns
     * null, without an error, when the entry is not a vector.
     */
    public JCM_Vector2D GetVector(String ap_var)
    {
        ap_var=PlotGraph.RMacros(ap_var);
        JCM_Vector2D l_v2d=null;
        if(PlotGraph.m_external_objects.containsKey(ap_var))
        {
            Object obj=PlotGraph.m_external_objects.get(ap_var);
            if(obj instanceof JCM_Vector2D)
            {
                l_v2d=(JCM_Vector2D)obj;
            }
        }
        else
            SetError(ap_var+" is not a "+getClass().getName()+" object");
        return l_v2d;
    }
    // Sets new components while keeping the head of the vector where it was.
    public void SetRecComponents(double i,double j)
    {
        // Saves the head, rebuilds the vector from the origin with the new components, then
        // SetCoor2 translates it back so the head returns. Example: head (5,5), components (1,2)
        // gives SetCoors(0,0,1,2), then a shift by (4,3), so the tail ends at (4,3). The coor
        // event therefore fires twice.
        double x2=m_x2;
        double y2=m_y2;
        SetCoors(0.0,0.0,i,j);
        SetCoor2(x2,y2);
    }

    /**
     * Converts a pixel column back to a world x through coords.
     */
    private double GetLx(int ap_dx){
        return coords.pixelToX(ap_dx);
    }

    /**
     * The only place i and j are recomputed; the state variables are published before the coor
     * event so its command sees the new values.
     */
    public void SetCoors(double x1,double y1,double x2,double y2)
    {
        m_x1=x1;
        m_y1=y1;
        m_x2=x2;
        m_y2=y2;
        m_i=m_x2-m_x1;
        m_j=m_y2-m_y1;
        Set_State_Variables();
        ExecuteEvent(EVENT_COORS);
    }
    /**
     * Angle in degrees in [0,180] from acos(dot/(|a|·|b|)); if either vector has zero length it
     * returns 90. The ratio is clamped to [-1,1] because rounding can push it slightly outside,
     * where acos returns NaN. Example: (1,0) and (-1,0) give 180.
     */
    private double GetAngleBetweenVectors(JCM_Vector2D ap_v2d)
    {
        double rad_fi=0.0;
        double pp=this.GetPointProduct(ap_v2d);
        double mm=ap_v2d.GetModule()*GetModule();
        if(mm==0.0)
            return 90.0;
        rad_fi=(Math.acos(Math.max(-1.0,Math.min(1.0,pp/mm))));
        return rad_fi*180.0/Math.PI;
    }

    /**
     * Converts a pixel row back to a world y through coords.
     */
    private double GetLy(int ap_dy){

        return coords.pixelToY(ap_dy);
    }
    /**
     * Translates the whole vector so the head lands on (x2,y2), keeping i and j.
     */
    public void SetCoor2(double x2,double y2)
    {
        double lf1=x2-m_x2;
        double lf2=y2-m_y2;
        SetCoors(m_x1+lf1,m_y1+lf2,x2,y2);
    }

    /**
     * i1·i2 + j1·j2; (3,4)·(1,0) = 3.
     */
    private double GetPointProduct(JCM_Vector2D ap_v2d)
    {
        double pp=(ap_v2d.GetI()*GetI())+(ap_v2d.GetJ()*GetJ());
        return pp;
    }
    // Splits the module into two components at the given angles (law of sines).
    private JCM_Vector2D GetUnRecDeComposition(String ap_name,double ap_alfa,double ap_beta)
    {
        // The third angle of the triangle formed by the two parts and the original vector.
        double gamma=180.0-(ap_alfa+ap_beta);
        double ap_ral=(ap_alfa)*Math.PI/180.0;
        double ap_rbe=(ap_beta)*Math.PI/180.0;
        double ap_rga=(gamma)*Math.PI/180.0;
        // Law of sines: each part is the module times the sine of the opposite angle over
        // sin(gamma).
        double l_tejo1=GetModule()*(Math.sin(ap_ral)/Math.sin(ap_rga));
        double l_tejo2=GetModule()*(Math.sin(ap_rbe)/Math.sin(ap_rga));
        // The beta-side length becomes i and the alpha-side length becomes j. Example: module 10,
        // alfa 30, beta 60 gives gamma 90, i = 8.66 and j = 5.
        return new JCM_Vector2D(ap_name,l_tejo2,l_tejo1,JCM_Vector2D.RECTANGULAR);
    }

    /**
     * Converts a pixel count to a world distance along x using coords' pixel width.
     */
    public double LogicalDistanceX(int pixels){
        double _dx=pixels*coords.getPixelWidth();
        return _dx;
    }

    public int DeviceDistanceX(double logicalDistance){
        int pixels= (int)(logicalDistance/coords.getPixelWidth());
        return pixels;
    }

    /**
     * Shows the dot product as a notice when no variable name is given; otherwise it stores it in
     * that variable.
     */
    private void PointProduct(JCM_Vector2D ap_v1,String ap_v,String ap_name)
    {
        ap_name=ap_name.trim();
        JCM_Vector2D l_v2=GetVector(ap_v);
        if(l_v2==null)
            return;
        if(ap_name.length()==0)
        {
            SetNotice("Dot product: "+ap_v1.GetName()+" and "+l_v2.GetName()+" is="+
            PlotGraph.GetLabelNumFormat(ap_v1.GetPointProduct(l_v2)));
            return;
        }
        PlotGraph.SetVariable(ap_name,ap_v1.GetPointProduct(l_v2));

    }

    /**
     * Leaves every field at its default: tail and head at the origin and an empty name.
     */
    public JCM_Vector2D(){};
    /**
     * Draws only once coords is installed and only when dataChanged is true.
     */
    public void draw(Graphics g, boolean dataChanged){
        if(coords == null){     //  The coordinate system hasn't been installed.
            return;
        }
        if (dataChanged)
        {
            doDraw(g,coords.getXmin(),coords.getXmax(),coords.getYmin(),coords.getYmax(),coords.getLeft(),
            coords.getTop(),coords.getWidth(),coords.getHeight(),coords.getGap());
        }
    }
    /**
     * Does nothing.
     */
    public void DeleteInstance(String ap_id)
    {

    }
    /**
     * Sets both the name and the label name, then builds the geometry from the type word; an
     * unknown type reports an error and leaves the zero vector.
     */
    JCM_Vector2D(String name,double d1,double d2,String l_cmplx_type)
    {
        this();
        m_name=name;
        m_Label_name=name;
        if(l_cmplx_type.equalsIgnoreCase(RECTANGULAR))
        {
            // On a new instance the tail is (0,0), so the head is placed at (d1,d2).
            SetCoors(m_x1,m_y1,m_x1+d1,m_y1+d2);
            return;
        }
        if(l_cmplx_type.equalsIgnoreCase(POLAR))
        {
            SetPolComponents(d1,d2);
            return;
        }
        SetError("Vector error, type data not valid:"+l_cmplx_type);
        m_error=true;
    }
    /**
     * Reports errors through PlotGraph with the prefix "Type.name:  Error. ".
     */
    void SetError(String ap_message){PlotGraph.SetError(GetSType()+"."+m_name+":  Error. "+ap_message);}
    /**
     * Shows the angle between the two vectors as a notice when no variable name is given;
     * otherwise it stores it in that variable.
     */
    private void AngleBetWeenVectors(JCM_Vector2D ap_v1,String ap_v2,String ap_name)
    {
        ap_name=ap_name.trim();
        JCM_Vector2D l_v2=GetVector(ap_v2);
        if(l_v2==null)
            return;
        if(ap_name.length()==0)
        {
            SetNotice("Angle between "+ap_v1.GetName()+" and "+l_v2.GetName()+" is="+
            PlotGraph.GetLabelNumFormat(ap_v1.GetAngleBetweenVectors(l_v2)));
            return;
        }
        PlotGraph.SetVariable(ap_name,ap_v1.GetAngleBetweenVectors(l_v2));
    }
    /**
     * Multi-line summary of the label name, components, angle in degrees and module.
     */
    public String Info()
    {
        String nfo=m_Label_name+":\n";
        nfo+=("   i="+PlotGraph.GetLabelNumFormat(m_i)+"\n");
        nfo+=("   j="+PlotGraph.GetLabelNumFormat(m_j)+"\n");
        nfo+=("   teta="+PlotGraph.GetLabelNumFormat(this.GetAngle())+"\n");
        nfo+=("   Module="+PlotGraph.GetLabelNumFormat(GetModule())+"\n");
        return nfo;
    }
    private JCM_Vector2D Less(JCM_Vector2D ap_v2d){return Less(ap_v2d,"");}
    /**
     * Subtracts by adding a negated copy of the other vector, so the other vector itself is not
     * changed. Example: (5,5) - (1,2) = (4,3); a name yields a new vector and a blank name changes
     * this one.
     */
    private JCM_Vector2D Less(JCM_Vector2D ap_v2d,String ap_nv)
    {
        JCM_Vector2D l_v2d=new JCM_Vector2D("",ap_v2d.GetI(),ap_v2d.GetJ(),JCM_Vector2D.RECTANGULAR);
        l_v2d.ScalarMul(-1.0);
        return Pluss(l_v2d,ap_nv);
    }

    /**
     * Same dispatch as the named addition: an empty result name subtracts in place, and otherwise
     * a new vector is registered.
     */
    private void Less(JCM_Vector2D ap_v1,String ap_v,String ap_name)
    {
        ap_name=PlotGraph.RMacros(ap_name);
        JCM_Vector2D l_v2=GetVector(ap_v);
        if(l_v2==null)
            return;
        if(ap_name.length()==0)
        {
            ap_v1.Less(l_v2,"");
            return;
        }
        AddVector(ap_name,ap_v1.Less(l_v2,ap_name));
    }
    /**
     * Passes this object to PlotGraph.MakeObjectReference under the given variable name; ap_id is
     * not used.
     */
    public boolean AddReference(String ap_id,String ap_variable_name)
    {
        return PlotGraph.MakeObjectReference(ap_variable_name,this);
    }
    /**
     * Notices carry the prefix "Type.name:".
     */
    void SetNotice(String ap_message){PlotGraph.SetNotice(GetSType()+"."+m_name+":"+ap_message);}
    private void SetLabelPol(){m_label_type=false;}
    private void SetFontSize(int size)
    {
        if(size<6)
            size=6;
        m_font_size=size;
    }
    private void SetWide(int value)
    {
        if(value<1){value=1;}
        m_wide=value;
    }
    private int GetDx(double ap_dx){
        return coords.xToPixel(ap_dx);
    }

    /**
     * An empty expanded name normalises ap_v1 in place; otherwise a new unit vector is registered.
     */
    private void UnitaryVector(JCM_Vector2D ap_v1,String ap_name)
    {
        ap_name=PlotGraph.RMacros(ap_name);
        if(ap_name.length()==0)
        {
            ap_v1.GetUnitaryVector("");
            return;
        }
        AddVector(ap_name,ap_v1.GetUnitaryVector(ap_name));
    }
    /**
     * Shows the signed projection as a notice when no variable name is given; otherwise it stores
     * it in that variable.
     */
    private void ProyectionOnVector(JCM_Vector2D ap_v1,String ap_v,String ap_name)
    {
        ap_name=ap_name.trim();
        JCM_Vector2D l_v2=GetVector(ap_v);
        if(l_v2==null)
            return;
        if(ap_name.length()==0)
        {
            SetNotice("Proyection of "+ap_v1.GetName()+" on "+l_v2.GetName()+" is="+
            PlotGraph.GetLabelNumFormat(ap_v1.GetProyectionOnVector(l_v2)));
            return;
        }
        PlotGraph.SetVariable(ap_name,ap_v1.GetProyectionOnVector(l_v2));
    }

    /**
     * "*" matches any vector; any other value must equal m_name exactly, case included.
     */
    public boolean IsOfThisType(String type)
    {

      if(!type.equals("*"))
      {
        if(!(m_name.equals(type)))
        {
          return false;
        }
      }
      return true;
    }
}
