package unnamed;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A shape made of named points, connections between them and angles, driven line by line through
 * ParseCommand. The point, connection, order and angle tables all belong to this poly.
 */
public class Shape_Poly implements ShapableGraph {
    // auxiliary points that take the name of this poly
    // and receive the "p1" and "p2" commands
    private Shape_Point p1 = new Shape_Point(0.0,0.0,4);
    /**
     * Two helper points that carry this poly's name. The "p1" and "p2" commands forward their text
     * to them, and ParseCommand renames them whenever the poly's name is set.
     */
    private Shape_Point p2 = new Shape_Point(3.0,3.0,4);
    //
    // set by the autopon and autopoff commands
    boolean m_autopoint=false;
    //
    // the m_enabled is used to enable or disabled the poli
    // this poperty can be set throw the script language tools
    boolean m_enabled=true;
    // the name of this poly
    // it is used to identify it.
    public String m_name="";
    // tables that have the points of this poly
    // the index of idenfication is the name of the point
    protected Hashtable m_HPoints = new Hashtable(100,0.5F);
    // the order of the connections
    protected Hashtable m_HOrderConnection = new Hashtable();
    //
    // angle list
    protected Hashtable m_HAngles = new Hashtable();
    //
    // in this hash are inserted the QnConnection objects
    // the index of idenfication is the name of the connection
    private Hashtable m_HConecctions = new Hashtable();

    // parse the command line
    public boolean ParseCommand(StringTokenizer f_T,String p_str,boolean just_set_the_name)
    {
        // Name-only mode: the poly's name is the first word of p_str with macros expanded, or the
        // whole of p_str if it has no space. Nothing else on the line is run.
        if(just_set_the_name)
        {
            if(p_str.indexOf(' ')==-1)
                m_name=PlotGraph.RMacros(p_str);
            else
            {
                m_name=PlotGraph.RMacros(p_str.substring(0,p_str.indexOf(' ')));
            }
            // Keep the helper points' names in step with the poly, so commands forwarded to them
            // resolve under the same name.
            p1.m_name=m_name;
            p2.m_name=m_name;
            return true;
        }
        // A blank or all-space line is accepted as a no-op and still reports success.
        if(p_str.trim().length()==0)
            return true;
        // The tokenizer passed in is discarded and rebuilt from p_str, so the caller's tokenizer
        // position has no effect here.
        f_T=new StringTokenizer(p_str," ");
        // A line needs at least the poly name and a command word. This is the only path that
        // returns false; every command error is reported through PlotGraph.SetError and then
        // returns true.
        if(f_T.countTokens()<2)
        {
            return false;
        }
        //
        // skip the name
        String str=PlotGraph.RMacros(f_T.nextToken());
        // enter the command
        str=PlotGraph.RMacros(f_T.nextToken());
        //
        if(str.equalsIgnoreCase("setconn"))
        {
            // Needs a connection name and a connection type. Any color words after them are
            // optional.
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation: "+str);
                return true;
            }
            String n_c=PlotGraph.RMacros(f_T.nextToken());
            String tcon=PlotGraph.RMacros(f_T.nextToken());
            // valid types of connection
            String opcion=
                    "sec"+" "+"syn"+" "+"sync"+" "+"pol"+" "+"poli"+" "+"cic"+" "+"cicc"+" "+"bezier"+" "+
                            "mbezier"+" "+"pbezier"+" "+"pmbezier"+" "+"pmbezieri"+" "+"multiple"+" "+"gradient"+" "+"inverted"+" "+"dotted"+" "+"pattern"+" "
                            +"dottedcic";
            // The type is looked up as a substring of the space-separated list, so any text found
            // inside the list is accepted, not only whole entries.
            if(opcion.indexOf(tcon)<0)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, type of connection does not exist: "+tcon);
                return true;
            }
            // Every remaining token is joined with a trailing space to form the color text. When
            // no color is given, the current default color is used.
            String lab="";
            // read the color
            while(f_T.hasMoreTokens())
                lab+=f_T.nextToken()+ " ";
            //
            Color color=PlotGraph.GetTheColor(lab,PlotGraph.GetTheColor());
            // create the connection
            SetConnection(n_c,"",tcon,color);
            return true;
        }
        if(str.equalsIgnoreCase("order"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation: "+str);
                return true;
            }
            // The names are taken from the raw line after its first two words, so they keep their
            // original spacing and macros are not expanded here.
            String names=PlotGraph.GetTheRestOfTheString(p_str,2);
            SetOrderConnection(names);
            return true;
        }
        if(str.equalsIgnoreCase("allpoints"))
        {
            String name="";
            // With no variable name the point list is printed. Otherwise it is stored in the named
            // string variable.
            if(f_T.hasMoreTokens())
            {
                name=f_T.nextToken();
            }
            if(name.length()!=0)
            {
                PlotGraph.AddStrVar(name,GetStringPoints());
            }
            else
                PlotGraph.StrOutln(GetStringPoints());
            return true;
        }
        if(str.equalsIgnoreCase("allconns"))
        {
            String name="";
            if(f_T.hasMoreTokens())
            {
                name=f_T.nextToken();
            }
            if(name.length()!=0)
            {
                PlotGraph.AddStrVar(name,GetStringConnections());
            }
            else
                PlotGraph.StrOutln(GetStringConnections());
            return true;
        }
        if(str.equalsIgnoreCase("info"))
        {
            String var="";
            if(f_T.hasMoreTokens()) var=f_T.nextToken();
            // The report lists points first and then connections. It goes to the named string
            // variable if one was given, or to the output otherwise.
            String mess=this.GetSType() + "."+GetName()+":" + " :"+m_name+" Inform:";
            mess+="\n ----------- Points ----------\n";
            mess+=GetStringPoints();
            mess+="\n --------- Connections --------\n";
            mess+=GetStringConnections();
            if(var.length()!=0)
            {
                PlotGraph.AddStrVar(var,mess);
            }
            else
                PlotGraph.StrOutln(mess);
            return true;
        }
        if(str.equalsIgnoreCase("setpoint") || str.equalsIgnoreCase("setp"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // The point definitions are everything after the first two words, trimmed and with
            // macros expanded.
            SetPoints(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(p_str,2).trim()));
            return true;
        }
        if(str.equalsIgnoreCase("store"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            str=PlotGraph.RMacros(f_T.nextToken());
            // The point must already exist before a store can be created on it.
            if(!IsPoint(str))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found:"+str);
                return true;
            }
            GetPoint(str).CreateStorte();
            return true;
        }
        if(str.equalsIgnoreCase("storename"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String namev,var="";
            namev=f_T.nextToken();
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            str=PlotGraph.RMacros(namev);
            if(!IsPoint(str))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found:"+str);
                return true;
            }
            String name=GetPoint(str).GetStoreName();
            // An empty store name means the point never had a store created. This is reported as
            // an error rather than shown as an empty value.
            if(name.length()==0)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the point has not store:"+str);
                return true;
            }
            if(var.length()==0)
                PlotGraph.SetNotice("Poly: Point("+str+")-> Store Name=" + name);
            else
                PlotGraph.AddStrVar(var,name);
            return true;
        }
        if(str.equalsIgnoreCase("setmpoint"))
        {
            // Needs the new point and the two points it is placed between. An optional fourth
            // token gives the point type.
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name1=f_T.nextToken();
            String name2=f_T.nextToken();
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetMiddlePoint(name,name1,name2,tpoint);
            return true;
        }

        if(str.equalsIgnoreCase("settpoint"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String vname=f_T.nextToken();
            // Each numeric argument is evaluated as an expression. Any evaluation error ends the
            // command before anything is created.
            double p1=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double p2=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetTrajectoryPoint(name,vname,p1,p2,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setimpoint"))
        {
            if(f_T.countTokens()<6)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String vname=f_T.nextToken();
            double p1=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double p2=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String mname=f_T.nextToken();
            String mvname=f_T.nextToken();
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetImpactPoint(name,vname,p1,p2,mname,mvname,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setplpoints"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String ptype=PlotGraph.RMacros(f_T.nextToken());
            // The type word maps to the number passed on: coor=1, str=2, sdot=3, dot=5 and "*"=0.
            // Any other word is rejected before points are created.
            int npoint;
            if(ptype.equalsIgnoreCase("coor"))
                npoint=1;
            else if(ptype.equalsIgnoreCase("dot"))
                npoint=5;
            else if(ptype.equalsIgnoreCase("sdot"))
                npoint=3;
            else if(ptype.equalsIgnoreCase("str"))
                npoint=2;
            else if(ptype.equalsIgnoreCase("*"))
                npoint=0;
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, type of point not valid:"+ptype);
                return true;
            }
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            int n=SetPlanePoints(name,npoint,tpoint);
            // The count is reported only when creating the points raised no error.
            if(PlotGraph.HasTopError()) return true;
            PlotGraph.SetNotice("Poly: Plane Poinits created=" + n);
            return true;
        }
        if(str.equalsIgnoreCase("setlvpoints"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=PlotGraph.RMacros(f_T.nextToken());
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            int n=SetLevelPoints(name,name2,tpoint);
            if(PlotGraph.HasTopError()) return true;
            PlotGraph.SetNotice("Poly: Level Poinits created=" + n);
            return true;
        }
        if(str.equalsIgnoreCase("setdrpoints"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            int npoints=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            int istep=0;
            String trt=PlotGraph.RMacros(f_T.nextToken());
            // A "*" step leaves istep at 0. Any other token is evaluated as an expression.
            if(!trt.equals("*"))
            {
                istep=(int)PlotGraph.Eval(trt);
                if(PlotGraph.LookForErrorJep()) return true;
            }
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            int n=SetDrawPlanePoints(name,npoints,istep,tpoint);
            if(PlotGraph.HasTopError()) return true;
            PlotGraph.SetNotice("Poly: Draw Poinits created=" + n);
            return true;
        }
        if(str.equalsIgnoreCase("setpspoints"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String n1=f_T.nextToken();
            String n2=f_T.nextToken();
            double dist=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetPerpendicularSegmentPoints(name,n1,n2,dist,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setppoint"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name1=f_T.nextToken();
            String name2=f_T.nextToken();
            String angle=f_T.nextToken();
            String dist=f_T.nextToken();
            double a=PlotGraph.Eval(angle);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(dist);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetPolarPoint(name,name1,name2,a,d,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setswpoints"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name1=f_T.nextToken();
            SetSwapPoints(name,name1);
            return true;
        }
        if(str.equalsIgnoreCase("setpopoint"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String dist=f_T.nextToken();
            String angle=f_T.nextToken();
            // Tokens are read as distance and then angle, and passed on in that order as a and d.
            double a=PlotGraph.Eval(dist);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(angle);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetFromPolarPoint(name,a,d,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setaspoint"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name1=f_T.nextToken();
            String name2=f_T.nextToken();
            String angle=f_T.nextToken();
            String dist=f_T.nextToken();
            double a=PlotGraph.Eval(angle);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(dist);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetAngleSidePoint(name,name1,name2,a,d,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setdxypoint"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            String x=f_T.nextToken();
            String y=f_T.nextToken();
            double a=PlotGraph.Eval(x);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(y);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetXYPoint(name,name2,a,d,tpoint);
            return true;
        }

        if(str.equalsIgnoreCase("setipoint"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            String name3=f_T.nextToken();
            String name4=f_T.nextToken();
            String name5=f_T.nextToken();
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetInterceptionPoint(name,name2,name3,name4,name5,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setaipoint"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            String name3=f_T.nextToken();
            String name4=f_T.nextToken();
            String name5=f_T.nextToken();
            String tpoint="";
            // The fourth and fifth tokens are evaluated as the distance and the angle. The
            // optional point type is read only after both succeed.
            double dist=PlotGraph.Eval(name4);
            if(PlotGraph.LookForErrorJep()) return true;
            double angle=PlotGraph.Eval(name5);
            if(PlotGraph.LookForErrorJep()) return true;
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetAngleIntercptionPoint(name,name2,name3,dist,angle,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setbpoints"))
        {
            if(f_T.countTokens()<6)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            // The count is evaluated as an expression and truncated toward zero, so 4.9 becomes 4.
            int npoint=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String name2=f_T.nextToken();
            String name3=f_T.nextToken();
            String name4=f_T.nextToken();
            String name5=f_T.nextToken();
            String tpoint="";
            // Every remaining token is read, but only the last one is kept as the point type.
            while(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetBezierPoints(name,npoint,name2,name3,name4,name5,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setrdpoints"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            int npoint=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String name2=f_T.nextToken();
            String name3=f_T.nextToken();
            String tpoint="";
            while(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetRandomPoints(name,npoint,name2,name3,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setrd2points"))
        {
            if(f_T.countTokens()<6)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            int npoint=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double px=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double py=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double radx=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double rady=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            while(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetRandomPoints(name,npoint,px,py,radx,rady,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setrpoints"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            int npoint=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double radi=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetRadialPoints(name,npoint,radi,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setelipoints"))
        {
            if(f_T.countTokens()<6)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String n1=f_T.nextToken();
            String x1=f_T.nextToken();
            String y1=f_T.nextToken();
            String x2=f_T.nextToken();
            String y2=f_T.nextToken();
            //
            int npoint=(int)PlotGraph.Eval(n1);
            if(PlotGraph.LookForErrorJep()) return true;
            double a=PlotGraph.Eval(x1);
            if(PlotGraph.LookForErrorJep()) return true;
            double b=PlotGraph.Eval(y1);
            if(PlotGraph.LookForErrorJep()) return true;
            double c=PlotGraph.Eval(x2);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(y2);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetElipticPoints(name,npoint,a,b,c,d,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setaelipoint"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            double relation=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetAngelElipticPoint(name,name2,relation,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("seteqpoints"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String n1=f_T.nextToken();
            String x1=f_T.nextToken();
            String x2=f_T.nextToken();
            String eq=PlotGraph.RMacros(f_T.nextToken());
            //
            double a=PlotGraph.Eval(x1);
            if(PlotGraph.LookForErrorJep()) return true;
            double b=PlotGraph.Eval(x2);
            if(PlotGraph.LookForErrorJep()) return true;
            // The count is evaluated after the range bounds. The equation text is passed on as
            // written, with macros expanded.
            int npoint=(int)PlotGraph.Eval(n1);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetEquationPoints(name,npoint,a,b,eq,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setpeqpoints"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String n1=f_T.nextToken();
            String x1=f_T.nextToken();
            String x2=f_T.nextToken();
            String eq=PlotGraph.RMacros(f_T.nextToken());
            //
            double a=PlotGraph.Eval(x1);
            if(PlotGraph.LookForErrorJep()) return true;
            double b=PlotGraph.Eval(x2);
            if(PlotGraph.LookForErrorJep()) return true;
            int npoint=(int)PlotGraph.Eval(n1);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetEquationPolarPoints(name,npoint,a,b,eq,tpoint);
            return true;
        }
        else if(str.equalsIgnoreCase("setxelipoints"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            double relation=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetOverOvalPoint(name,name2,relation,tpoint);
            return true;
        }
        else if(str.equalsIgnoreCase("setmbpoints"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            int n=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            String charP="";
            if(f_T.hasMoreTokens())
                charP=f_T.nextToken();
            SetPointsMultiBezier(name,name2,n,tpoint);
            return true;
        }
        else if(str.equalsIgnoreCase("setiplpoint"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String mName=f_T.nextToken();
            String ndot=f_T.nextToken();
            String l1=f_T.nextToken();
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            String charP="";
            if(f_T.hasMoreTokens())
                charP=f_T.nextToken();
            SetIterceptionLinePerpendicularPoint(name,mName,ndot,l1,tpoint);
            return true;
        }
        else if(str.equalsIgnoreCase("setspoints"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String n0=f_T.nextToken();
            String n1=f_T.nextToken();
            String n2=f_T.nextToken();
            String n3=f_T.nextToken();
            // The second token is the point count. The fourth token is passed before the third.
            // This branch falls through to the final return.
            int npoint=(int)PlotGraph.Eval(n1);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetSegmentPoints(n0,npoint,n3,n2,tpoint);
        }
        else if(str.equalsIgnoreCase("anglefill"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null) return true;
            tAngle.SetFill(true);
            return true;
        }
        else if(str.equalsIgnoreCase("anglenofill"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null) return true;
            tAngle.SetFill(false);
            return true;
        }
        else if(str.equalsIgnoreCase("delangle"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            // "*" removes every angle. Any other name has its macros expanded and is removed only
            // if GetAngle finds it.
            if(name.equals("*"))
            {
                // delete all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    m_HAngles.remove(lable);
                }
                return true;
            }
            name=PlotGraph.RMacros(name);
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            m_HAngles.remove(name);
            return true;
        }
        else if(str.equalsIgnoreCase("angleoff"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            // "*" hides every angle in the table. Otherwise only the named angle is hidden, and a
            // name that is not found is silently ignored.
            if(name.equals("*"))
            {
                // apply to all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    QnAngle tAngle = (QnAngle)m_HAngles.get(lable);;
                    tAngle.SetVisible(false);
                }
                return true; 
            }
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetVisible(false);
            return true;
        }
        else if(str.equalsIgnoreCase("angleon"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            if(name.equals("*"))
            {
                // apply to all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    QnAngle tAngle = (QnAngle)m_HAngles.get(lable);;
                    tAngle.SetVisible(true);
                }
                return true;
            }
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetVisible(true);
            return true;
        }
        else if(str.equalsIgnoreCase("angleout"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            if(name.equals("*"))
            {
                // apply to all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    QnAngle tAngle = (QnAngle)m_HAngles.get(lable);;
                    tAngle.SetExternAngleVisible(true);
                }
                return true;
            }
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetExternAngleVisible(true);
            return true;
        }
        else if(str.equalsIgnoreCase("anglein"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            if(name.equals("*"))
            {
                // apply to all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    QnAngle tAngle = (QnAngle)m_HAngles.get(lable);;
                    tAngle.SetExternAngleVisible(false);
                }
                return true;
            }
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetExternAngleVisible(false);
            return true;
        }
        else if(str.equalsIgnoreCase("anglecolor"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String lab="";
            while(f_T.hasMoreTokens())
                lab+=f_T.nextToken()+" ";
            // The color is resolved before the angle is looked up, so the color text is parsed
            // even when the angle does not exist.
            Color theColor=PlotGraph.GetTheColor(lab,PlotGraph.GetTheColor());
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetColor(theColor);
            return true;
        }
        else if(str.equalsIgnoreCase("angleval"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            double v=tAngle.GetValue();
            // With no variable the value is shown as a notice. Otherwise it is stored as a number.
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Angle "+PlotGraph.RMacros(name)+"="+PlotGraph.GetLabelNumFormat(v));
            }
            else
            {
                PlotGraph.SetVariable(var,(double)v);
            }
            return true;
        }
        else if(str.equalsIgnoreCase("anglelength"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            double length=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null) return true;
            tAngle.SetLength(length);
            return true;
        }
        else if(str.equalsIgnoreCase("angletype"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String type=PlotGraph.RMacros(f_T.nextToken());
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null) return true;
            // Only "deeg" and "rad" are accepted, in any letter case.
            if(type.equalsIgnoreCase("deeg"))
            {
                tAngle.SetDeeg_Rad(true);
            }
            else if(type.equalsIgnoreCase("rad"))
            {
                tAngle.SetDeeg_Rad(false);
            }
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, flag of type angle not valid:"+type);
                return true;
            }
            return true;
        }
        else if(str.equalsIgnoreCase("setangle") || str.equalsIgnoreCase("seta"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name1=f_T.nextToken();
            String name2=f_T.nextToken();
            String cor_name=f_T.nextToken();
            String var=f_T.nextToken();
            // The fill flag defaults to "nofill" when it is missing. Every token after it is read
            // as color text.
            String fill="nofill";
            if(f_T.hasMoreTokens())
                fill=f_T.nextToken();
            String lab="";
            while(f_T.hasMoreTokens())
                lab+=f_T.nextToken()+ " ";
            int scale=1;
            // read the color
            Color color=PlotGraph.GetTheColor(lab,PlotGraph.GetTheColor());
            boolean bfill;
            // Only "fill" or "nofill" are accepted. Any other word aborts before the angle is
            // added.
            if(fill.equalsIgnoreCase("fill"))
            {
                bfill=true;
            }
            else if(fill.equalsIgnoreCase("nofill"))
            {
                bfill=false;
            }
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, fill label not valid:"+fill);
                return true;
            }
            AddAngle(name1,name2,cor_name,var,bfill,color);
            return true;
        }
        else if(str.equalsIgnoreCase("getpoint") || str.equalsIgnoreCase("getp"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=PlotGraph.RMacros(f_T.nextToken());
            // With no variable names the coordinates are shown as a notice. With names they are
            // written to one or two variables by GetPoint.
            if(f_T.countTokens()==0)
            {
                if(!IsPoint(name))
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found :"+name);
                    return true;
                }
                QnPoliPoint theP=GetPoint(name);
                PlotGraph.SetNotice("Poly: Point("+name+")=("+PlotGraph.GetLabelNumFormat(theP.GetX())+", "
                        +PlotGraph.GetLabelNumFormat(theP.GetY())+")");
                return true;
            }
            String nvar1=f_T.nextToken();
            String nvar="";
            if(f_T.hasMoreTokens())
                nvar=f_T.nextToken();
            GetPoint(name,nvar1,nvar);
            return true;
        }
        else if(str.equalsIgnoreCase("getppoint") || str.equalsIgnoreCase("getpp"))
        {
            // get the polar form (angle, distance) of a point
            // related to the axis's zero
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=PlotGraph.RMacros(f_T.nextToken());
            String type=PlotGraph.RMacros(f_T.nextToken());
            if(!IsPoint(name))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found :"+name);
                return true;
            }
            QnPoliPoint theP=GetPoint(name);
            int desp=0;
            // The option picks the angle unit passed to RecToPolar: "rad" gives 1 and "deg" gives
            // 2.
            if(type.equalsIgnoreCase("rad"))
            {
                desp=1;
            }
            else if(type.equalsIgnoreCase("deg"))
            {
                desp=2;
            }
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, option not valid:"+type);
                return true;
            }
            // The first call returns the angle in the chosen unit. The second, with its last flag
            // set to false, returns the distance used as the second value.
            double r=PlotGraph.RecToPolar(theP.GetX(),theP.GetY(),desp,true);
            double x=PlotGraph.RecToPolar(theP.GetX(),theP.GetY(),2,false);
            String vr="";
            if(desp==1)
            {
                // A radian angle is shown as a multiple of pi when r/pi converts to a fraction.
                // For example, r = pi/2 gives a ratio of 0.5.
                QnFraction fract=new QnFraction(r/Math.PI);
                if(fract.IsConverted())
                    vr="pi"+"*"+fract.GetFraction();
                else
                    vr=PlotGraph.GetLabelNumFormat(r);
            }
            else
            {
                vr=PlotGraph.GetLabelNumFormat(r);
            }
            if(f_T.countTokens()==0)
            {
                PlotGraph.SetNotice("Poly: Polar form of Point("+name+")=("+vr+", "+PlotGraph.GetLabelNumFormat(x)+")");
                return true;
            }
            String nvar1=f_T.nextToken();
            // The second variable name is optional. When it is missing, the distance is set on an
            // empty name.
            String nvar2 = "";
            if(f_T.hasMoreTokens())
                nvar2=f_T.nextToken();
            PlotGraph.SetVariable(nvar1,(double)r);
            PlotGraph.SetVariable(nvar2,(double)x);
            return true;
        }

        else if(str.equalsIgnoreCase("getellipse"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=PlotGraph.RMacros(f_T.nextToken());
            if(f_T.countTokens()==0)
            {
                if(!IsPoint(name))
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found :"+name);
                    return true;
                }
                QnPoliPoint theP=GetPoint(name);
                PlotGraph.SetNotice("Poly: Point("+name+") Elipse=>("+PlotGraph.GetLabelNumFormat(theP.GetAxisX())+", "
                        +PlotGraph.GetLabelNumFormat(theP.GetAxisY())+")");
                return true;
            }
            String nvar1=f_T.nextToken();
            String nvar="";
            if(f_T.hasMoreTokens())
                nvar=f_T.nextToken();
            GetElipse(name,nvar1,nvar);
            return true;
        }
        else if(str.equalsIgnoreCase("ispoint"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String var=f_T.nextToken();
            // The variable is set to 1 if the point exists and to 0 if it does not.
            PlotGraph.SetVariable(var,(int)(IsPoint(name)?1:0));
            return true;
        }
        else if(str.equalsIgnoreCase("distance") || str.equalsIgnoreCase("dis"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String dot1=f_T.nextToken();
            String dot2=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            double label=this.GetDistance(dot1,dot2);
            if(PlotGraph.HasTopError()) return true;
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Distance from "+PlotGraph.RMacros(dot1)+" to "+
                        PlotGraph.RMacros(dot2)+"="+PlotGraph.GetLabelNumFormat(label));
            }
            else
            {
                PlotGraph.SetVariable(var,(double)label);
            }
            return true;
        }
        else if(str.equalsIgnoreCase("tequa"))
        {
            // equation of the line tangent to the oval of a point at x,
            // shown or stored in a string variable
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p1=PlotGraph.RMacros(f_T.nextToken());
            double x=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String nvar="";
            if(f_T.hasMoreTokens())
                nvar=f_T.nextToken();
            String var=GetLineTangenEquationToOvalPoint(p1,x);
            if(PlotGraph.HasTopError()) return true;
            if(nvar.length()==0)
            {
                PlotGraph.SetNotice("Poly: Tangen Line Equation at oval of point "+p1+" on x="+
                        PlotGraph.GetLabelNumFormat(x)+"=>"+var);
            }
            else
            {
                PlotGraph.AddStrVar(nvar,var);
            }
            return true;
        }
        else if(str.equalsIgnoreCase("equa"))
        {
            // equation of the line between two points,
            // shown or stored in a string variable
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p1=f_T.nextToken();
            String p2=f_T.nextToken();
            String nvar="";
            if(f_T.hasMoreTokens())
                nvar=f_T.nextToken();
            // The flag passed to GetEquation is true when the equation is shown and false when it
            // is stored in a variable.
            if(nvar.length()==0)
            {
                String var=GetEquation(p1,p2,true);
                if(PlotGraph.HasTopError()) return true;
                PlotGraph.SetNotice("Poly: line Equarion from "+PlotGraph.RMacros(p1)+" to "+PlotGraph.RMacros(p2)+"=> "+" "+var);
            }
            else
            {
                String var=GetEquation(p1,p2,false);
                if(PlotGraph.HasTopError()) return true;
                PlotGraph.AddStrVar(nvar,var);
            }
        }
        else if(str.equalsIgnoreCase("anglevertex") || str.equalsIgnoreCase("anglev"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String dot1=f_T.nextToken();
            String dot2=f_T.nextToken();
            String dot3=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            double label=this.GetAngle(dot1,dot2,dot3);
            if(PlotGraph.HasTopError()) return true;
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Vertex Angle("+PlotGraph.RMacros(dot1)+","+PlotGraph.RMacros(dot2)+","+
                        PlotGraph.RMacros(dot3)+")="+PlotGraph.GetLabelNumFormat(label));
            }
            else
            {
                PlotGraph.SetVariable(var,(double)label);
            }
        }
        else if(str.equalsIgnoreCase("angleline"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String dot1=f_T.nextToken();
            String dot2=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            // An empty third name asks GetAngle for the angle of the line through two points. Two
            // empty names ask for the angle of a single point.
            double label=this.GetAngle(dot1,dot2,"");
            if(PlotGraph.HasTopError()) return true;
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Angle of ("+PlotGraph.RMacros(dot1)+","+PlotGraph.RMacros(dot2)+")="+PlotGraph.GetLabelNumFormat(label));
            }
            else
            {
                PlotGraph.SetVariable(var,(double)label);
            }
        }
        else if(str.equalsIgnoreCase("anglepoint"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String dot1=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            double label=this.GetAngle(dot1,"","");
            if(PlotGraph.HasTopError()) return true;
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Angle point("+PlotGraph.RMacros(dot1)+")="+PlotGraph.GetLabelNumFormat(label));
            }
            else
            {
                PlotGraph.SetVariable(var,(double)label);
            }
        }
        else if(str.equalsIgnoreCase("setimg"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            QnPoliPoint p_img = GetPoint(f_T.nextToken());
            if(p_img==null) return true;
            String img=f_T.nextToken();
            double scalex=1,scaley=1;
            if(f_T.hasMoreTokens())
            {
                scalex = PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                if(PlotGraph.LookForErrorJep()) return true;
            }
            if(f_T.hasMoreTokens())
            {
                scaley = PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                if(PlotGraph.LookForErrorJep()) return true;
            }
            p_img.SetImage(img,scalex,scaley);
            return true;
        }
        else if(str.equalsIgnoreCase("unsetimg"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            QnPoliPoint p_img = GetPoint(f_T.nextToken());
            if(p_img==null) return true;
            p_img.UnSetImage();
            return true;
        }
        else if(str.equalsIgnoreCase("ellipse"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p=f_T.nextToken();
            double axisx=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.HasTopError()) return true;
            double axisy=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.HasTopError()) return true;
            String type="none";
            if(f_T.hasMoreTokens()) type=f_T.nextToken();
            String l_color="";
            while(f_T.hasMoreTokens())
                l_color+=f_T.nextToken()+" ";
            int i_type=0;
            // The fill type maps to a number: none=0, normal=1, gradient=2. The default when
            // omitted is none.
            if(type.equalsIgnoreCase("none"))
                i_type=0;
            else if(type.equalsIgnoreCase("normal"))
                i_type=1;
            else if(type.equalsIgnoreCase("gradient"))
                i_type=2;
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, opcion not valir :"+type);
                return true;
            }
            this.SetRadioPoint(p,axisx,axisy,i_type,PlotGraph.GetTheColor(l_color,PlotGraph.GetTheColor()));
            return true;
        }
        else if(str.equalsIgnoreCase("circle"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p=f_T.nextToken();
            String depth=f_T.nextToken();
            String type="none";
            if(f_T.hasMoreTokens()) type=f_T.nextToken();
            String l_color="";
            while(f_T.hasMoreTokens())
                l_color+=f_T.nextToken()+" ";
            double dep=PlotGraph.Eval(depth);
            if(PlotGraph.HasTopError()) return true;
            int i_type=0;
            if(type.equalsIgnoreCase("none"))
                i_type=0;
            else if(type.equalsIgnoreCase("normal"))
                i_type=1;
            else if(type.equalsIgnoreCase("gradient"))
                i_type=2;
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, opcion not valir :"+type);
                return true;
            }
            this.SetRadioPoint(p,dep,i_type,PlotGraph.GetTheColor(l_color,PlotGraph.GetTheColor()));
            return true;
        }
        else if(str.equalsIgnoreCase("cgradient"))
        {
            String l_color="";
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p=f_T.nextToken();
            while(f_T.hasMoreTokens())
                l_color+=f_T.nextToken()+" ";
            QnPoliPoint p_oval=GetPoint(p);
            if(p_oval==null) return true;
            p_oval.SetOvalColor2(PlotGraph.GetTheColor(l_color,PlotGraph.GetTheColor()));
            return true;
        }
        else if(str.equalsIgnoreCase("countpoints"))
        {
            String name="";
            if(f_T.hasMoreTokens()) name=f_T.nextToken();
            int nP=GetPointCount();
            //
            if(name.length()==0)
            {
                PlotGraph.SetNotice("Poly: "+GetName()+" has "+nP+" points");
                return true;
            }
            PlotGraph.SetVariable(name,(int)nP);
            return true;
        }
        else if(str.equalsIgnoreCase("stringpoints"))
        {
            String vlist="";
            if(f_T.hasMoreTokens()) vlist=PlotGraph.RMacros(f_T.nextToken());
            String theP=this.GetPoliPoints();
            if(theP==null)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the poli "+GetName()+" has no points");
                return true;
            }
            if(vlist.length()!=0)
            {
                PlotGraph.AddStrVar(vlist,theP);
                return true;
            }
            PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": "+GetName()+" has the points:"+theP);
            return true;
        }
        else if(str.equalsIgnoreCase("stringconns"))
        {
            String vlist="";
            // Unlike stringpoints, the variable name here is resolved through ValStrInString and
            // then ValIntNumInString, not RMacros.
            if(f_T.hasMoreTokens()) vlist=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(f_T.nextToken()));
            String theP=this.GetPoliConnections();
            if(theP==null)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the poli "+GetName()+" has no connections");
                return true;
            }
            if(vlist.length()!=0)
            {
                PlotGraph.AddStrVar(vlist,theP);
                return true;
            }
            PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": "+GetName()+" has the connections:"+theP);
            return true;
        }
        else if(str.equalsIgnoreCase("plabel"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p1=PlotGraph.RMacros(f_T.nextToken());
            String lab="";
            if(f_T.hasMoreTokens())
            {
                // The label is the raw line after its first three words, so spacing inside the
                // label is kept.
                lab=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(p_str,3));
            }
            AddLable(p1,"",lab);
            return true;
        }
        else if(str.equalsIgnoreCase("pplabel"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p1=PlotGraph.RMacros(f_T.nextToken());
            String p2=PlotGraph.RMacros(f_T.nextToken());
            // The label is the raw line after four words: poly, command and both points. Macros
            // are not expanded in it.
            String lab=PlotGraph.GetTheRestOfTheString(p_str,4);
            AddLable(p1,p2,lab);
            return true;
        }
        else if(str.equalsIgnoreCase("deletepoint") || str.equalsIgnoreCase("delp"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String poss="";
            // All remaining tokens are passed together, space-separated, so several points can be
            // deleted in one command.
            while(f_T.hasMoreTokens())
            {
                poss+=f_T.nextToken()+" ";
            }
            this.DeletePoint(poss);
            return true;
        }
        else if(str.equalsIgnoreCase("deletesecuence") || str.equalsIgnoreCase("dels"))
        {
            // delete the points whose names start with the given prefix
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String nombre=f_T.nextToken();
            String name="";
            if(f_T.hasMoreTokens()) name=f_T.nextToken();
            int eliminados=this.DeletePointSecuence(nombre);
            if(name.length()==0)
                PlotGraph.SetNotice("Poly: Deleted points starting with "+PlotGraph.RMacros(nombre)+" were="+eliminados);
            else
                PlotGraph.SetVariable(name,(int)eliminados);
            return true;
        }
        else if(str.equalsIgnoreCase("clspoints"))
        {
            m_HPoints.clear();
            return true;
        }
        else if(str.equalsIgnoreCase("clsconns"))
        {
            // The connections and their drawing order are cleared together, so the order table
            // never names a connection that no longer exists.
            m_HConecctions.clear();
            m_HOrderConnection.clear();
            return true;
        }
        else if(str.equalsIgnoreCase("cls"))
        {
            this.Cls();
            return true;
        }
        else if(str.equalsIgnoreCase("p1"))
        {
            // The text from the first space onward is forwarded. For "poly p1 setp a" the helper
            // point receives " p1 setp a", so "p1" stands in its name position and the command
            // word follows it.
            String rest=p_str.substring(p_str.indexOf(' '),p_str.length());
            p1.ParseCommand(f_T,rest,false);
            return true;
        }
        else if(str.equalsIgnoreCase("p2"))
        {
            String rest=p_str.substring(p_str.indexOf(' '),p_str.length());
            p2.ParseCommand(f_T,rest,false);
            return true;
        }
        else if(str.equalsIgnoreCase("stype"))
        {
            if(!f_T.hasMoreTokens())
            {
                PlotGraph.SetNotice( m_name+" is a "+GetSType());
            }else
                PlotGraph.AddStrVar(f_T.nextToken(),GetSType());
            return true;
        }
        else if(str.equalsIgnoreCase("on"))
        {
            SetVisible(true);
            return true;
        }
        else if(str.equalsIgnoreCase("off")) {
            SetVisible(false);
            return true;
        }
        else if(str.equalsIgnoreCase("enabled")) {
            m_enabled=true;
            return true;
        }
        else if(str.equalsIgnoreCase("disabled")) {
            m_enabled=false;
            return true;
        }
        else if(str.equalsIgnoreCase("trace"))
        {
            String elbl="";
            while(f_T.hasMoreTokens())
                elbl+=f_T.nextToken()+" ";
            TracePoli(false,elbl);
            return true;
        }
        else if(str.equalsIgnoreCase("tracecoor"))
        {
            String elbl="";
            while(f_T.hasMoreTokens())
                elbl+=f_T.nextToken()+" ";
            TracePoli(true,elbl);
            return true;
        }

        else if(str.equalsIgnoreCase("names"))
        {
            this.SetVisiblePointName(true);
            return true;
        }
        else if(str.equalsIgnoreCase("coors"))
        {
            this.SetVisibleCoors(true);
            return true;
        }
        else if(str.equalsIgnoreCase("nonames"))
        {
            this.SetVisiblePointName(false);
            return true;
        }
        else if(str.equalsIgnoreCase("nocoors"))
        {
            this.SetVisibleCoors(false);
            return true;
        }
        else if(str.equalsIgnoreCase("marks"))
        {
            this.SetVisibleMarks(true);
            return true;
        }
        else if(str.equalsIgnoreCase("autopon"))
        {
            // Turning auto points on also shows the marks. Turning them off leaves the marks as
            // they are.
            m_autopoint=true;
            this.SetVisibleMarks(true);
            return true;
        }
        else if(str.equalsIgnoreCase("autopoff"))
        {
            m_autopoint=false;
            return true;
        }
        else if(str.equalsIgnoreCase("markcolor"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String color=f_T.nextToken();
            String var="";
            while(f_T.hasMoreTokens())
                var+=f_T.nextToken()+" ";
            SetMarkColor(color,PlotGraph.GetTheColor(var,PlotGraph.GetTheColor()));
            return true;
        }
        else if(str.equalsIgnoreCase("markdiameter"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            int diameter=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            this.SetMarkRadio(diameter);
            return true;
        }
        else if(str.equalsIgnoreCase("nomarks"))
        {
            this.SetVisibleMarks(false);
            return true;
        }
        else if(str.equalsIgnoreCase("marksize"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String poin=f_T.nextToken();
            int psize=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.HasTopError()) return true;
            this.SetMarkSize(poin,psize);
            return true;
        }
        else if(str.equalsIgnoreCase("markon"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // markon accepts several point names. markoff, nameon and nameoff act only on the
            // first one.
            while(f_T.hasMoreTokens())
                SetMarkVisible(PlotGraph.RMacros(f_T.nextToken()),true);
            return true;
        }
        else if(str.equalsIgnoreCase("markoff"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            SetMarkVisible(f_T.nextToken(),false);
            return true;
        }
        else if(str.equalsIgnoreCase("nameon"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            SetNamePointVisible(f_T.nextToken(),true);
            return true;
        }
        else if(str.equalsIgnoreCase("nameoff"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            SetNamePointVisible(f_T.nextToken(),false);
            return true;
        }
        else if(str.equalsIgnoreCase("setcmd"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            String pname=PlotGraph.RMacros(f_T.nextToken());
            QnPoliPoint dotP=GetPoint(pname);
            if(PlotGraph.HasTopError()) return true;
            String event=PlotGraph.RMacros(f_T.nextToken());
            if(!dotP.IsValidEvent(event))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + ":point->"+pname+" event does not exit:"+event);
                return true;
            }
            // get the rest of the string
            String strc=PlotGraph.GetTheRestOfTheString(p_str,4);
            dotP.SetCommand(event,strc);
            return true;
        }
        else if(str.equalsIgnoreCase("addcmd"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            String pname=PlotGraph.RMacros(f_T.nextToken());
            QnPoliPoint dotP=GetPoint(pname);
            if(PlotGraph.HasTopError()) return true;
            String event=PlotGraph.RMacros(f_T.nextToken());
            if(!dotP.IsValidEvent(event))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + ":point->"+pname+" event does not exit:"+event);
                return true;
            }
            // get the rest of the string
            String strc=PlotGraph.GetTheRestOfTheString(p_str,4);
            dotP.AddCommand(event,strc);
            return true;
        }
        else if(str.equalsIgnoreCase("clscmd"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            String pname=f_T.nextToken();
            QnPoliPoint dotP=GetPoint(pname);
            if(PlotGraph.HasTopError()) return true;
            String event=PlotGraph.RMacros(f_T.nextToken());
            // "*" clears every event command on the point without checking event names.
            if(event.equals("*"))
            {
                dotP.m_hcmd_events.clear();
                return true;
            }
            if(!dotP.IsValidEvent(event))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + ":point->"+pname+" event does not exit:"+event);
                return true;
            }
            dotP.ClsCommand(event);
            return true;
        }
        else if(str.equalsIgnoreCase("ceventon"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            // Each point is enabled in turn. The first lookup error stops the rest, but points
            // already handled stay enabled.
            while(f_T.hasMoreTokens())
            {
                QnPoliPoint p1=GetPoint(f_T.nextToken());
                if(PlotGraph.HasTopError()) return true;
                p1.m_event_coor_enabled=true;
            }
            return true;
        }
        else if(str.equalsIgnoreCase("ceventoff"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            QnPoliPoint p1=GetPoint(f_T.nextToken());
            if(PlotGraph.HasTopError()) return true;
            p1.m_event_coor_enabled=false;
        }
        else if(str.equalsIgnoreCase("exec"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            String pname=PlotGraph.RMacros(f_T.nextToken());
            QnPoliPoint dotP=GetPoint(pname);
            if(PlotGraph.HasTopError()) return true;
            String event=PlotGraph.RMacros(f_T.nextToken());
            if(!dotP.IsValidEvent(event))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + ":point->"+pname+" event does not exit:"+event);
                return true;
            }
            dotP.ExecuteEvent(event,event);
            return true;
        }

        // poli transform commands
        else if(str.equalsIgnoreCase("rotate"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // Exactly three arguments mean an angle and a center (x,y). Otherwise the first token
            // names the pivot and the second is the angle.
            if(f_T.countTokens()==3)
            {
                // rotate around the point (x,y)
                double angle=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                double x=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                double y=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                this.Rotate(angle,x,y);
                return true;
            }
            // eval the angle of the rotation
            String w=f_T.nextToken();
            double angle=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            this.Rotate(w,angle);
        }
        else if(str.equalsIgnoreCase("displace"))
        {
            // displace x [y]
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            double desp_x=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            // The y offset defaults to 0, so "displace 2" moves the shape only along x.
            String stry="0";
            if(f_T.hasMoreTokens())
                stry=f_T.nextToken();
            double desp_y=PlotGraph.Eval(stry);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            this.Traslate(desp_x,desp_y);
            return true;
        }
        else if(str.equalsIgnoreCase("scale"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String fact[]=new String[2];
            fact[0]=f_T.nextToken();
            double scale_x=PlotGraph.Eval(fact[0]);
            if(PlotGraph.LookForErrorJep()) return true;
            // if second scale is missing the first one is used
            fact[1]=fact[0];
            if(f_T.hasMoreTokens())
                 fact[1]=f_T.nextToken();
            double scale_y=PlotGraph.Eval(fact[1]);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            this.Scale(scale_x,scale_y);
            return true;
        }
        else if(str.equalsIgnoreCase("locate"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String cor_name=f_T.nextToken();
            double pos_x=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double pos_y=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            // make the locate
            this.Locate(cor_name,pos_x,pos_y);
            return true;
        }
        // connection commands
        // command to del connection
        else if(str.equalsIgnoreCase("delconn"))
        {
            // delete a connection, the optional flag "all" is passed on
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String str_in="noall";
            if(f_T.hasMoreTokens())
            {
                str_in=PlotGraph.RMacros(f_T.nextToken());
                // The only accepted option is "all". Without it the connection is deleted with the
                // flag set to false.
                if(!str_in.equalsIgnoreCase("all"))
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, option is not valid :"+str_in);
                    return true;
                }
            }
            if(str_in.equalsIgnoreCase("all"))
            {
                this.DeleteConnection(name,true);
            }
            else
            {
                this.DeleteConnection(name,false);
            }
            return true;
        }
        else if(str.equalsIgnoreCase("conn"))
        {
            // operations on a connection of the poli
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String c_name=f_T.nextToken();
            // The connection must exist before any sub-operation. Each sub-operation then acts on
            // the poly that owns the connection.
            if(!IsConnection(c_name))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, Connection does not exist:"+c_name);
                return true;
            }
            QnConnection connection=GetConnection(c_name);
            String str_op=f_T.nextToken();
            String value;
            Color theColor;
            if(str_op.equalsIgnoreCase("color"))
            {
                value="";
                while(f_T.hasMoreTokens())
                    value+=f_T.nextToken()+" ";
                theColor=PlotGraph.GetTheColor(value,PlotGraph.GetTheColor());
                connection.SetColor(theColor);
            }
            else if(str_op.equalsIgnoreCase("distance") || str_op.equalsIgnoreCase("dis"))
            {
                String name_var="";
                if(f_T.hasMoreTokens()) name_var=f_T.nextToken();
                double dis=connection.GetDistanceConnection();
                if(name_var.length()==0)
                {
                    PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +":"+" connection distance("+PlotGraph.RMacros(c_name)+")="+PlotGraph.GetLabelNumFormat(dis));
                    return true;
                }
                PlotGraph.SetVariable(name_var,(double)dis);
            }
            else if(str_op.equalsIgnoreCase("setpoint") || str_op.equalsIgnoreCase("setp"))
            {
                // set the points of the connection
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                value="";
                while(f_T.hasMoreTokens())
                    value+=f_T.nextToken()+" ";
                // expand the macros
                value=PlotGraph.RMacros(value);
                // The points are set through the connection's own poly, with the connection passed
                // along.
                connection.GetThePoli().SetPoints(value,connection);
                return true;
            }
            else if(str_op.equalsIgnoreCase("invert"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                value=PlotGraph.RMacros(f_T.nextToken());
                if(value.equalsIgnoreCase("on"))
                {
                    connection.SetXORMode(true);
                }
                else if(value.equalsIgnoreCase("off"))
                {
                    connection.SetXORMode(false);
                }
                else{
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, option "+value+"no valid in operation:"+str);
                    return true;
                }
            }
            else if(str_op.equalsIgnoreCase("cgradient"))
            {
                value="";
                while(f_T.hasMoreTokens())
                    value+=f_T.nextToken()+" ";
                theColor=PlotGraph.GetTheColor(value,PlotGraph.GetTheColor());
                connection.SetColor2(theColor);
                return true;
            }
            else if(str_op.equalsIgnoreCase("copy"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String c_name_new=f_T.nextToken();
                QnConnection cnew=connection.CopyConnection(c_name_new);
                // The copy is added to the same poly as the source connection, under the new name.
                connection.GetThePoli().AddConnection(c_name_new,cnew);
                return true;
            }
            else if(str_op.equalsIgnoreCase("locate"))
            {
                if(f_T.countTokens()<3)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String cor_name=f_T.nextToken();
                double pos_x=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                double pos_y=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                connection.Locate(cor_name,pos_x,pos_y);
                return true;
            }
            else if(str_op.equalsIgnoreCase("displace"))
            {
                if(f_T.countTokens()<2)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                double _x=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                double _y=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                connection.Traslate(_x,_y);
                return true;
            }
            else if(str_op.equalsIgnoreCase("scale"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String temp=f_T.nextToken();
                double scalex=PlotGraph.Eval(temp);
                if(PlotGraph.LookForErrorJep()) return true;
                // if second scale is missing
                String scaley=temp;
                // When only one factor is given it is used for both axes, the same as the
                // poly-level scale.
                if(f_T.hasMoreTokens()) scaley=f_T.nextToken();
                // evaluate scaley
                double scale_y=PlotGraph.Eval(scaley);
                if(PlotGraph.LookForErrorJep()) return true;
                connection.Scale(scalex,scale_y);
                return true;
            }
            else if(str_op.equalsIgnoreCase("rotate"))
            {
                if(f_T.countTokens()<2)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                // The same argument rule as the poly-level rotate: three values mean an angle and
                // a center, otherwise a pivot name and an angle.
                if(f_T.countTokens()==3)
                {
                    // rotate around the point (x,y)
                    double angle=PlotGraph.Eval(f_T.nextToken());
                    if(PlotGraph.LookForErrorJep()) return true;
                    double x=PlotGraph.Eval(f_T.nextToken());
                    if(PlotGraph.LookForErrorJep()) return true;
                    double y=PlotGraph.Eval(f_T.nextToken());
                    if(PlotGraph.LookForErrorJep()) return true;
                    connection.Rotate(angle,x,y);
                    return true;
                }
                // get all the values
                String w=f_T.nextToken();
                double angle=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                connection.Rotate(w,angle);
                return true;
            }
            else if(str_op.equalsIgnoreCase("wide"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                int theWide=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                connection.SetWide(theWide);
                return true;
            }
            else if(str_op.equalsIgnoreCase("length"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                int i_length=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                connection.SetLength(i_length);
                return true;
            }
            else if(str_op.equalsIgnoreCase("cicle"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                int i_cicle=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                connection.SetCicle(i_cicle);
                return true;
            }
            else if(str_op.equalsIgnoreCase("unsetimg"))
            {
                connection.UnSetImage();
                return true;
            }
            else if(str_op.equalsIgnoreCase("imggpoint"))
            {
                // image point get
                String var="";
                if(f_T.hasMoreTokens())
                    var=PlotGraph.RMacros(f_T.nextToken());
                String img=connection.GetImgPoint();
                if(img==null)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the connection "+c_name+" has no image");
                    return true;
                }
                if(var.length()!=0)
                {
                    PlotGraph.AddStrVar(var,img);
                    return true;
                }
                PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": connection "+c_name+" has the image on point:"+img);
                return true;
            }
            else if(str_op.equalsIgnoreCase("stringpoints"))
            {
                // points of the connection
                String var="";
                if(f_T.hasMoreTokens())
                    var=PlotGraph.RMacros(f_T.nextToken());
                String points=connection.GetConnPoints();
                if(points==null)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the connection "+c_name+" has no points");
                    return true;
                }
                if(var.length()!=0)
                {
                    PlotGraph.AddStrVar(var,points);
                    return true;
                }
                PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": connection "+c_name+" has the points:"+points);
                return true;
            }
            else if(str_op.equalsIgnoreCase("countpoints"))
            {
                String var="";
                if(f_T.hasMoreTokens())
                    var=PlotGraph.RMacros(f_T.nextToken());
                int c_points=connection.GetConnCountPoints();
                if(var.length()!=0)
                {
                    PlotGraph.SetVariable(var,(int)c_points);
                    return true;
                }
                PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": connection "+c_name+" has "+c_points+" points");
                return true;
            }
            else if(str_op.equalsIgnoreCase("setimg"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String img=f_T.nextToken();
                double scalex=1,scaley=1;
                if(f_T.hasMoreTokens())
                {
                    scalex = PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return true;
                }
                if(f_T.hasMoreTokens())
                {
                    scaley = PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return true;
                }
                connection.SetImage(img,scalex,scaley);
                return true;
            }
            else if(str_op.equalsIgnoreCase("setpimg"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String img=f_T.nextToken();
                // The repetition count and the size both default to 10 when omitted.
                int rep=10;
                int size=10;
                if(f_T.hasMoreTokens())
                {
                    rep = (int)PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return true;
                }
                if(f_T.hasMoreTokens())
                {
                    size = (int)PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return true;
                }
                connection.SetPatternImage(img,rep,size);
                return true;
            }
            else if(str_op.equalsIgnoreCase("type"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                connection.SetType(f_T.nextToken());
                return true;
            }
            else if(str_op.equalsIgnoreCase("on"))
            {
                // set visible
                connection.SetVisible(true);
                return true;
            }
            else if(str_op.equalsIgnoreCase("off"))
            {
                // set ivisible
                connection.SetVisible(false);
                return true;
            }
            else if(str_op.equalsIgnoreCase("cbezieron"))
            {
                // show the bezier controls
                connection.SetBezierControlVisible(true);
                return true;
            }
            else if(str_op.equalsIgnoreCase("cbezieroff"))
            {
                connection.SetBezierControlVisible(false);
                return true;
            }
            else if(str_op.equalsIgnoreCase("close") || str_op.equalsIgnoreCase("closed"))
            {
                connection.SetSecClose(true);
                return true;
            }
            else if(str_op.equalsIgnoreCase("noclose") || str_op.equalsIgnoreCase("noclosed"))
            {
                connection.SetSecClose(false);
                return true;
            }
            else if(str_op.equalsIgnoreCase("names"))
            {
                connection.SetVisiblePointNames(true);
                return true;
            }
            else if(str_op.equalsIgnoreCase("nonames"))
            {
                connection.SetVisiblePointNames(false);
                return true;
            }
            else if(str_op.equalsIgnoreCase("trace"))
            {
                String elbl="";
                while(f_T.hasMoreTokens())
                    elbl+=f_T.nextToken()+" ";
                connection.TraceConnection(false,elbl);
                return true;
            }
            else if(str_op.equalsIgnoreCase("tracecoor"))
            {
                String elbl="";
                while(f_T.hasMoreTokens())
                    elbl+=f_T.nextToken()+" ";
                connection.TraceConnection(true,elbl);
                return true;
            }
            else if(str_op.equalsIgnoreCase("imgnext"))
            {
                // next image
                connection.ImageForeward();
                return true;
            }
            else if(str_op.equalsIgnoreCase("imgback"))
            {
                // previuos image
                connection.ImageBackward();
                return true;
            }
            else if(str_op.equalsIgnoreCase("imgat"))
            {
                // image on point
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String pto=f_T.nextToken();
                connection.ImageOnPoint(pto);
                return true;
            }
            else if(str_op.equalsIgnoreCase("connect") || str_op.equalsIgnoreCase("con"))
            {
                // add points to the connection
                String cades="";
                while(f_T.hasMoreTokens())
                    cades+=f_T.nextToken()+" ";
                connection.AddConnectedPoints(cades);
                return true;
            }
            else if(str_op.equalsIgnoreCase("connectsec") || str_op.equalsIgnoreCase("consec"))
            {
                // add a sequence of points to the connection
                if(f_T.countTokens()<3)
                {
                    // Needs the point name and the start and end indexes. The indexes are
                    // evaluated and truncated to integers.
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str_op);
                    return true;
                }
                String n_point=f_T.nextToken();
                int ini=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                int fin=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                connection.AddConnectedSecPoints(n_point,ini,fin);
                return true;
            }
            else if(str_op.equalsIgnoreCase("disconnect") || str_op.equalsIgnoreCase("disc"))
            {
                // remove points from the connection
                String cades="";
                while(f_T.hasMoreTokens())
                    cades+=f_T.nextToken()+" ";
                connection.DisconnectPoint(cades);
                return true;
            }
            else if(str_op.equalsIgnoreCase("disconnectsec") || str_op.equalsIgnoreCase("discsec"))
            {
                // remove a sequence of points from the connection
                connection.DisconnectPointSecuence(f_T.nextToken()+" ");
                return true;
            }
            else if(str_op.equalsIgnoreCase("cls"))
            {
                connection.Cls();
                return true;
            }
            else
            {
                //
                // unknow command
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, Operation no valid:"+str_op);
            }
            // Every connection sub-operation, including an unknown one, ends here with success.
            // Errors are reported only through SetError.
            return true;
        }
        else
        {
            PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, command not found: "+str);
            return true;
        }
        // Reached by branches that do not return on their own, such as setspoints, equa, the angle
        // queries, ceventoff and rotate.
        return true;
    }

}
