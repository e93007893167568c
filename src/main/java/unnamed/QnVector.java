/*
 * Keeps a static registry of named 2D vectors, runs text commands against it and paints each
 * vector. ExecuteOnQnVector registers the vector keyword once and tries ParseGeneralCommand for
 * registry commands (create, list, cls, delete). Otherwise it passes the line to
 * ParseCommandOnElements, which reads a vector name followed by an operation. Components are
 * stored only as rectangular i and j; polar input is converted on entry, and angle and module are
 * recomputed when needed. Results become PlotGraph notices or variables, overwrite the operand, or
 * are registered as new vectors, and PaintVectors draws every entry as an arrow with a label.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnVector
{
 /**
  * Set by LoadHelpCommand so the vector help topic is appended to m_HelpTopics only once.
  */
 static boolean m_Help_Isloaded=false;
 static Vector m_HelpTopics=new Vector();  
 
 static final String VECTOR_OP="vector";

 /**
  * Maps each recognised leading keyword to an Operation; LoadOperations fills it lazily with the
  * single VECTOR_OP entry, guarded by m_ope_loaded.
  */
 static Hashtable m_operations=new Hashtable(); 
 static boolean m_ope_loaded=false;
 
 static final String RECTANGULAR="rec";  
 static final String POLAR="pol";
 /**
  * Registry of all vectors keyed by name, shared by every static command. A Hashtable keeps no
  * insertion order, so listing and painting run in an unspecified order, and AddReference can
  * store one instance under several keys.
  */
 private static Hashtable  m_HVectors=new Hashtable();    
 
 /**
  * Name of a graphic string object set by the gstring command; m_Gstring caches the object it
  * resolves to, and PaintTheVector reloads it whenever the cache is null.
  */
 private String m_lGstring="";
 private QnGraphicString m_Gstring;
 
 /**
  * m_label appends the component text to the drawn label; m_label_type picks rectangular form
  * (true, i and j) or polar form (false, angle and module) for that text and for toString.
  */
 private boolean m_label=true;
 private boolean m_label_type=true;
 
 /**
  * Rectangular components; every setter, including the polar one, ends up writing these two.
  */
 private double m_i=0;
 private double m_j=0;
 private int    m_font_size=12;
 /**
  * m_name is fixed at construction and used in notices, while m_Label_name starts equal to it and
  * can be changed by the name command to alter what is drawn and listed.
  */
 private String m_name="";
 private String m_Label_name="";
 private boolean m_error=false;
 private Color  m_font_color=Color.red;
 private int    m_wide=4;
 /**
  * Pixel offsets for the drawn label; GetAngle rewrites them by quadrant as a side effect.
  */
 private int    m_dx=0;
 private int    m_dy=0;
 private boolean m_visible=true;
 private boolean m_fill=true;
 private Color m_color=Color.black;
 /**
  * Reused for every paint; UpdateArrow copies the current state into it before drawing.
  */
 private ShapeArrow m_arrow=new ShapeArrow("",0,0,0,0);
 
 /**
  * Runs a per-vector command of the form name operation arguments. Returns false only when the
  * first token is not a registered vector, so ExecuteOnQnVector can report the line as unhandled;
  * every other path, including parameter errors, returns true after reporting through PlotGraph.
  */
 private static boolean ParseCommandOnElements(String cpl)
 {
	 if(cpl.trim().length()==0)return true;
 	 StringTokenizer	st= new StringTokenizer(cpl," ");
	 // A lone vector name prints the vector's toString form as a notice.
	 if(st.countTokens()==1)
	 {
		if(!IsVector(cpl))
		   return false;
		QnVector av=GetVector(cpl);
		PlotGraph.SetNotice("Vector: "+cpl+"="+av.toString());
		return true;
	 }
	 
	 String name=st.nextToken();
	 if(!IsVector(name))
		   return false;
	 QnVector av=GetVector(name); 
	 String command=st.nextToken();
	 
	 // pluss, less and dot take a second vector name and an optional result name; without a result
	 // the operation changes av in place or only prints a notice.
	 if(command.equalsIgnoreCase("pluss"))
	 {
	   if(st.countTokens()<1)
	   {
		 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
		 return true;
	   }
	   String varv=st.nextToken();  
	   String vr="";
	   if( st.hasMoreTokens())
	     vr=st.nextToken();
	   Pluss(av,varv,vr);  
	 }
	 else 
	 if(command.equalsIgnoreCase("less"))
	 {
	   if(st.countTokens()<1)
	   {
		 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
		 return true;
	   }
	   String varv=st.nextToken();  
	   String vr="";
	   if( st.hasMoreTokens())
	     vr=st.nextToken();
	   Less(av,varv,vr);  
	 }
	 else
	 if(command.equalsIgnoreCase("gstring"))
	 {
	   if(st.countTokens()<1)
	   {
		 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
		 return true;
	   }
	   String flag=st.nextToken();
	   av.SetGLabel(flag);
	 }
	 
	 else
	 if(command.equalsIgnoreCase("kmul"))
	 {
	    if(st.countTokens()<1)
		{
			 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
			 return true;
		}
		// The factor is an expression; on a parse error PlotGraph has already reported it, so the
		// command stops. Without a result name av itself is scaled: kmul 2 on (3,4) leaves it at
		// (6,8).
		double val=PlotGraph.Eval(st.nextToken());
		if(PlotGraph.LookForErrorJep())return true;
		String vv="";
		if(st.hasMoreTokens())
		  vv=st.nextToken();
		
		if(vv.length()==0)  
	       av.ScalarMul(val,"");
		else  
		  KMultiplication(av,val,vv);  
	 
	 }   
     
     else
	 if(command.equalsIgnoreCase("unitary"))
	 {
		String vv="";
		if(st.hasMoreTokens())
		  vv=st.nextToken();
		// unitary divides by the module: (3,4), with module 5, becomes (0.6,0.8), either in place
		// or as a new vector named by the optional token.
		UnitaryVector(av,vv);   
	 }
	 else
 	 if(command.equalsIgnoreCase("ij"))
	 {
		 String s0="";
		 if(st.countTokens()<2)
		 {
			 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
			 return true;
		 }
		   s0=st.nextToken();
		 String s1=st.nextToken();
		   
		 double ip=PlotGraph.Eval(s0);
		 if(PlotGraph.LookForErrorJep()) return true;
		 double jp=PlotGraph.Eval(s1);
		 if(PlotGraph.LookForErrorJep()) return true;
		 
		 av.SetRecComponents(ip,jp);
	 }
	 
	 else
	 if(command.equalsIgnoreCase("unrec"))
	 {
			 // Unlike the other operations, unrec always creates a new vector and needs all three
			 // tokens: two angles in degrees and the result name.
			 String s0="";
			 String vv="";
			 if(st.countTokens()<3)
			 {
				 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
				 return true;
			 }
			 s0=st.nextToken();
			 String s1=st.nextToken();
			 vv=st.nextToken();
			 double alp=PlotGraph.Eval(s0);
			 if(PlotGraph.LookForErrorJep()) return true;
			 double bet=PlotGraph.Eval(s1);
			 if(PlotGraph.LookForErrorJep()) return true;
			 UnRecDeComposition(av,vv,alp,bet);  
	 }
	 
	 else
	 if(command.equalsIgnoreCase("ar"))
	 {
		 String s0="";
		 if(st.countTokens()<2)
		 {
			 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
			 return true;
		 }
		 s0=st.nextToken();
		 String s1=st.nextToken();
		   
		 double angle=PlotGraph.Eval(s0);
		 if(PlotGraph.LookForErrorJep()) return true;
		 double mod=PlotGraph.Eval(s1);
		 if(PlotGraph.LookForErrorJep()) return true;
		 
		 // ar takes the angle in degrees first and the module second: ar 60 2 gives i=1 and j
		 // about 1.732.
		 av.SetPolComponents(angle,mod);
	 }
	 else 
	 if(command.equalsIgnoreCase("i"))
	 {
		 // i, j, angle and module print the value as a notice when no variable name follows,
		 // otherwise they store it in that PlotGraph variable.
		 String vv="";
		 if(st.hasMoreTokens())
		   vv=st.nextToken(); 
		 if(vv.length()==0)
		 {
			  PlotGraph.SetNotice(av.GetName()+": i="+PlotGraph.GetLabelNumFormat(av.GetI()));
		 }
		 else
			  PlotGraph.SetVariable(vv,av.GetI());
	     
	 }
	 else
	 if(command.equalsIgnoreCase("j"))
	 {
		 String vv="";
		 if(st.hasMoreTokens())
		   vv=st.nextToken(); 
		 if(vv.length()==0)
		 {
			  PlotGraph.SetNotice(av.GetName()+": j="+PlotGraph.GetLabelNumFormat(av.GetJ()));
		 }
		 else
			  PlotGraph.SetVariable(vv,av.GetJ());
	 }
	 else
	 if(command.equalsIgnoreCase("angle"))
	 {
		 String vv="";
		 if(st.hasMoreTokens())
		   vv=st.nextToken(); 
		 if(vv.length()==0)
		 {
			  PlotGraph.SetNotice(av.GetName()+": angle="+PlotGraph.GetLabelNumFormat(av.GetAngle()));
		 }
		 else
			  PlotGraph.SetVariable(vv,av.GetAngle());
	 }
	 else
	 if(command.equalsIgnoreCase("module"))
	 {
		 String vv="";
		 if(st.hasMoreTokens())
		   vv=st.nextToken(); 
		 if(vv.length()==0)
		 {
			  PlotGraph.SetNotice(av.GetName()+": module="+PlotGraph.GetLabelNumFormat(av.GetModule()));
		 }
		 else
			  PlotGraph.SetVariable(vv,av.GetModule());
	 }
	 else
	 if(command.equalsIgnoreCase("dot"))
	 {
	   if(st.countTokens()<1)
	   {
		 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
		 return true;
	   }
	   String varv=st.nextToken();  
	   String vr="";
	   if( st.hasMoreTokens())
	     vr=st.nextToken();
	   PointProduct(av,varv,vr);  
	 }
	 else
	 if(command.equalsIgnoreCase("proyection"))
	 {
	   // proyection needs the sub-option plus a second vector name; parallel, angle and
	   // perpendicular all accept the same optional result name.
	   if(st.countTokens()<2)
	   {
		 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
		 return true;
	   }
	   
	   String op=st.nextToken(); 
	   if(op.equalsIgnoreCase("parallel"))
	   {
	     String varv=st.nextToken();  
	     String vr="";
	     if( st.hasMoreTokens())
	      vr=st.nextToken();
	     ProyectionOnVector(av,varv,vr);
	   }
	   else
	   if(op.equalsIgnoreCase("angle"))
	   {
	    String varv=st.nextToken();  
	    String vr="";
	    if( st.hasMoreTokens())
	      vr=st.nextToken();
	    AngleBetWeenVectors(av,varv,vr);	   
	   }
	   else
	   if(op.equalsIgnoreCase("perpendicular"))
	   {
	   	    String varv=st.nextToken(); 
	   	    String vr="";
	   	    if( st.hasMoreTokens())
	   	       vr=st.nextToken();
	   	    PerpendicularOnVector(av,varv,vr);	   	 
	   }
	   else
	   {
		 PlotGraph.SetError(VECTOR_OP+" command error, option not valid: "+op);
		 return true;
	   }
	 }
	 else
	 if(command.equalsIgnoreCase("wide"))
	 {
		 // Like the other commands, wide and font size count tokens before reading their argument.
		 if(st.countTokens()<1)
		 {
			 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
			 return true;
		 }
		 String ww=st.nextToken();
		 double DW=PlotGraph.Eval(ww);
		 
		 if(PlotGraph.LookForErrorJep()) return true;
		 // The cast truncates toward zero, so 2.9 gives 2; SetWide then raises anything below 1 to
		 // 1.
		 av.SetWide((int)DW);  
	 }
	 else
	 if(command.equalsIgnoreCase("color"))
	 {
	    // All remaining tokens are joined with spaces as the colour text, and the current
	    // PlotGraph colour is passed as the fallback.
	    String color="";
	    while(st.hasMoreTokens())
	       color+=st.nextToken()+" ";  
	    av.SetColor(PlotGraph.GetTheColor(color,PlotGraph.GetTheColor()));
	    return true;
	 }
	 else 
	  if(command.equalsIgnoreCase("name"))
	  {
		 String namevector="";
		 if(st.countTokens()<1)
		 {
				 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
				 return true;
		 }
		 // The label may contain spaces; the joined text passes through PlotGraph's string and
		 // integer substitutions before it replaces the drawn label, while m_name stays unchanged.
		 while(st.hasMoreTokens())
			 namevector+=st.nextToken()+" ";
		 
		 namevector=namevector.trim();
		 av.SetLabelName(PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(namevector)));
		 return true;
	  }
	 else 
	 if(command.equalsIgnoreCase("font"))
	 {
		 if(st.countTokens()<1)
		 {
			 PlotGraph.SetError(VECTOR_OP+" command error, flag missing: "+command);
			 return true;
		 }
		 String option=st.nextToken();
		 if(option.equalsIgnoreCase("color"))
		 {
		    String color="";
			while(st.hasMoreTokens())
			    color+=st.nextToken()+" ";  
			av.SetFontColor(PlotGraph.GetTheColor(color,PlotGraph.GetTheColor()));
			return true;
		 }
		 else
		   if(option.equalsIgnoreCase("size"))
		   {
		    if(st.countTokens()<1)
		    {
			   PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters for operation: "+command);
			   return true;
		    }
		    String ssize=st.nextToken();
		    double size=PlotGraph.Eval(ssize);
		    if(PlotGraph.LookForErrorJep()) return true;
		    
		    av.SetFontSize((int)size);
		   }
		   else
		   {
			   PlotGraph.SetError(VECTOR_OP+" command error, option not valid: "+option);
			   return true;
		   }		   
	 }
	 else 
	 if(command.equalsIgnoreCase("fill"))
	 {
		 if(st.countTokens()<1)
		 {
			 PlotGraph.SetError(VECTOR_OP+" command error, flag missing: "+command);
			 return true;
		 }
		 
		 String flag=st.nextToken();
		 // Any flag other than off turns filling on.
		 if(flag.equalsIgnoreCase("off"))
		   av.SetFill(false);  
		 else
		   av.SetFill(true);  
	 }
	 else
	 if(command.equalsIgnoreCase("on"))
	    av.SetVisible(true);  
	 else
	 if(command.equalsIgnoreCase("off"))
	    av.SetVisible(false);  
	 else
	 if(command.equalsIgnoreCase("labeloff"))
	 {
	    av.SetLabel(false); 
	 }
	 else
	 if(command.equalsIgnoreCase("labelon"))
	 {
	    av.SetLabel(true); 
	 }
	 else
	 if(command.equalsIgnoreCase("labelrec"))
		av.SetLabelRec();  
	 else
	 if(command.equalsIgnoreCase("labelpol"))
		av.SetLabelPol();  
	 
	 else
	 {
	   PlotGraph.SetError(VECTOR_OP+" command error, command not found: "+command);
	     return true;
	 }	 
	 return true;
 }
 
 private void SetLabelRec()
 {
	   m_label_type=true;
 }
 
 private void SetLabel(boolean val)
 {
	 m_label=val;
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
  * Stores the decomposition as a new vector under the macro-expanded name, replacing any vector
  * already registered under it.
  */
 private static void UnRecDeComposition(QnVector a,String snamevect,double alp,double bet)
 {
	 snamevect=PlotGraph.RMacros(snamevect);
	 QnVector av=a.GetUnRecDeComposition(snamevect,alp,bet);
	 AddVector(snamevect,av);
 }
 
 /**
  * Scales a in place when the result name expands to empty; otherwise registers the scaled copy
  * and leaves a unchanged.
  */
 private  static void KMultiplication(QnVector a,double val,String vv)
 {
	vv=PlotGraph.RMacros(vv);
	if(vv.length()==0)  
      a.ScalarMul(val,"");
	else
	{
	 QnVector av=a.ScalarMul(val,vv);
	 AddVector(vv,av);
	}
 }
 
 private boolean GetError()
 {
  return m_error;    
 }
 
 private void SetColor(Color c)
 {
   m_color=c;    
 }
 
 /**
  * Draws every registered vector; hidden ones are skipped inside PaintTheVector.
  */
 static void PaintVectors(Graphics g)
 {
    Enumeration e=m_HVectors.keys();
	Object tmpVector=null;
	String tmpName="";
	
	while(e.hasMoreElements())
	{
	  tmpName=(String)e.nextElement();
	  tmpVector=(m_HVectors.get(tmpName));
	  ((QnVector)tmpVector).PaintTheVector(g);
	}
 }
 
 /**
  * Scalar projection onto v: the module times the cosine of the angle between them. For (1,1) on
  * (1,0), an angle of 45 and a module of about 1.414 give 1.
  */
 private double GetProyectionOnVector(QnVector v)
 {
	 return Math.cos((Math.PI/180.0)* GetAngleBetweenVectors(v))* GetModule();  
 }
 
 private QnVector GetUnitaryVector()
 {
	 return GetUnitaryVector("");
 }
 /**
  * With a name, returns a new unit vector and leaves this one unchanged; with a blank name,
  * normalises this vector in place and returns it. Both divisions use the module taken before any
  * component changes.
  */
 private QnVector GetUnitaryVector(String vectorName)
 {
	double i=GetI()/GetModule();
	double j=GetJ()/GetModule();
	QnVector v=null;
	if(vectorName.trim().length()!=0)
      v=new QnVector(vectorName,i,j,RECTANGULAR);
	else
	{
	  SetRecComponents(i,j);   
	  v=this;
	}
	return v; 
 }
 /**
  * Euclidean length sqrt(i*i+j*j): (3,4) gives 5.
  */
 private double GetModule()
 {
   return Math.pow(m_i*m_i+m_j*m_j,0.5);    
 }
 private void SetVisible(boolean val)
 {
   m_visible=val;    
 }
 
 /**
  * Registers v under the macro-expanded name, replacing any earlier vector of that name. The name
  * check runs on the raw name before expansion, and nothing is stored when it refuses.
  */
 static void AddVector(String NameVector,QnVector v)
 {
	if(!PlotGraph.CanUseVariableLikeType(14,NameVector))
		return;
	NameVector=PlotGraph.RMacros(NameVector);
	
    if(m_HVectors.containsKey(NameVector))
	   m_HVectors.remove(NameVector);
    m_HVectors.put(NameVector, v);    
 }
 
 /**
  * Prints or stores the perpendicular component size: the module times the sine of the angle
  * between the vectors. For (1,1) against (1,0) it is 1.
  */
 private static void PerpendicularOnVector(QnVector a,String nameV,String varresolt)
 {
	varresolt=varresolt.trim();  
	QnVector b=GetVector(nameV);
	
	if(b==null)
	{
	 return;
	}
	
	if(varresolt.length()==0)
	{
	  PlotGraph.SetNotice("Perpendicular of "+a.GetName()+" on "+  
 			                  b.GetName()+" is="+PlotGraph.GetLabelNumFormat(a.GetPerpendicularOnVector(b)));
	  return;
	}
	
	PlotGraph.SetVariable(varresolt,a.GetPerpendicularOnVector(b)); 
 }
 
 /**
  * Entry point; the first call registers the vector keyword. General commands are tried first so a
  * leading vector keyword is never taken as a vector name, and false means neither parser accepted
  * the line.
  */
 static  boolean ExecuteOnQnVector(String cpl)
 {
	 LoadOperations();
	 if(cpl.trim().length()==0)return true;
	 if(ParseGeneralCommand(cpl))return true;
	 if(ParseCommandOnElements(cpl))return true;
	 return false;  
 }
 
 private String GetLabelName()
 {
  return m_Label_name;    
 }
 /**
  * Looks up a vector after integer substitution and trimming. A miss reports an error and returns
  * null, so the static helpers check for null before use.
  */
 public static QnVector GetVector(String nameV)
 {
	 nameV=PlotGraph.ValIntNumInString(nameV);
	 nameV=nameV.trim();
	 if(!m_HVectors.containsKey(nameV))
	 {
	   PlotGraph.SetError("Vector error, element was not found:"+nameV);
	   return null;
	 }
	 return (QnVector)m_HVectors.get(nameV); 
 }
 
 private void SetRecComponents(double ii,double jj)
 {
   m_i=ii;
   m_j=jj;
 }
     
 private QnVector ScalarMul(double val)
 {
	return ScalarMul(val,"");
 }
 
 /**
  * Multiplies both components by val, following the same in-place or new-vector rule as
  * GetUnitaryVector.
  */
 private QnVector ScalarMul(double val,String vectorName)
 {
    double i=GetI()*val;
    double j=GetJ()*val;
	QnVector v=null; 
	 
	if(vectorName.trim().length()!=0)
	     v=new QnVector(vectorName,i,j,RECTANGULAR);
	else
	{
	  SetRecComponents(i,j);  
	   v=this;
	}
	return v;   
 }
 /**
  * Angle in degrees from the dot product over the product of the modules. A zero-length operand
  * gives 90. The ratio is clamped to [-1,1] because rounding can push it slightly outside, where
  * acos returns NaN. For (1,0) and (1,1), 1/1.414 gives 45.
  */
 private double GetAngleBetweenVectors(QnVector b)
 {
   double number=GetPointProduct(b);
   double den=b.GetModule()*GetModule();
   
   if(den==0) 
     return 90;
     
   return (180/Math.PI)*Math.acos(Math.max(-1.0,Math.min(1.0,number/den)));
 }
 /**
  * Heading in degrees within [0,360), chosen by quadrant because atan alone covers only -90 to 90.
  * For (-1,-1), atan(1) is 45 degrees, plus 180 gives 225. Every branch except the negative i axis
  * and the zero vector also sets the label offsets m_dx and m_dy, which PaintTheVector relies on
  * when it draws the label; the zero vector returns 0.
  */
 private double GetAngle()
 {
   double angle=0;
   
   if(m_i==0 && m_j>0)
   {
   	  angle=Math.PI/2.0;
   	  m_dx=0;  
   	  m_dy=1;
   }   	  
   else
	if(m_i<0 && m_j==0)
	{
		angle=Math.PI;
	}
	else
	if(m_i==0 && m_j<0)
	{	 
     angle=3.0*Math.PI/2.0;
	 m_dx=0;  
   	 m_dy=-1;
	}
	else
	 if(m_i>0 && m_j>=0)
	 {
	   angle=Math.atan(m_j/m_i);
	   m_dx=1;  
  	   m_dy=-4;
	}
	else
	 if(m_i<0 && m_j>0)
	 {
	  angle=Math.atan(m_j/m_i)+Math.PI;
	  m_dx=0;  
   	  m_dy=-4;	 
	}
	else
	 if(m_i<0 && m_j<0)
	 {
	  angle=Math.atan(m_j/m_i)+Math.PI;
	  m_dx=2;  
   	  m_dy=12;	 
	}
	else
	 if(m_i>=0 && m_j<0)
	 {
		m_dx=0;  
	   	m_dy=6;	 
	  angle=Math.atan(m_j/m_i)+2*Math.PI;
	 }
	else
	if(m_i==0 && m_j==0)
	{
	  return 0;
	} 
   
  return angle*180.0/Math.PI;  
 } 
 /**
  * Dot product i*i'+j*j': (1,2) with (3,4) gives 11.
  */
 private double GetPointProduct(QnVector b)
 {
   return b.GetI()*GetI()+b.GetJ()*GetJ();     
 }
 
 private QnVector Pluss(QnVector b)
 {
    return Pluss(b,"");    
 }
 /**
  * Adds b componentwise. With a name, the sum is a new vector and neither operand changes; with a
  * blank name, this vector takes the sum.
  */
 private QnVector Pluss(QnVector b,String vectorName)
 {
  double i=GetI()+b.GetI();
  double j=GetJ()+b.GetJ();
  QnVector v=null;
  
  if(vectorName.trim().length()!=0)
    v=new QnVector(vectorName,i,j,RECTANGULAR);
  else
  {
	SetRecComponents(i,j);	  
    v=this;
  }
  
  return v;
 }
 // decomposes the vector along two directions given by the angles, using the law of sines
 private QnVector GetUnRecDeComposition(String nameVector,double alp,double bet)
 {
	 // The third angle of the triangle follows from the two given ones. For l=1, alp 30 and bet
	 // 60: ang is 90, b=0.5 and a is about 0.866, stored as i=a and j=b. When alp+bet is 180,
	 // sin(ang) is 0 and the division gives infinite or NaN components.
	 double ang=180-(alp+bet); 
     double l=GetModule();
     
     alp=alp*(Math.PI/180.0);
     bet=bet*(Math.PI/180.0);
     ang=ang*(Math.PI/180.0);  
     
     double b=l*(Math.sin(alp)/Math.sin(ang));
     double a=l*(Math.sin(bet)/Math.sin(ang));
     
     return new QnVector(nameVector,a,b,RECTANGULAR);
 }
 
 /**
  * Adds the vector named varv to a. A result name that expands to empty changes a itself;
  * otherwise the new sum is registered under the result name.
  */
 private static void Pluss(QnVector a,String varv,String varresolt)
 {
	varresolt=PlotGraph.RMacros(varresolt);
    QnVector b=GetVector(varv);
	if(b==null)	return;
	if(varresolt.length()==0)
	{
	  a.Pluss(b,"");
	  return;
	}
	QnVector av=a.Pluss(b,varresolt);
	AddVector(varresolt,av);  
 }
 
 private double GetI()
 {
   return m_i;     
 }

 /**
  * Prints or stores the dot product; a blank result name produces a notice instead of a variable.
  */
 private static void  PointProduct(QnVector a,String nameV,String varresolt)
 {
	varresolt=varresolt.trim();  
	QnVector b=GetVector(nameV);
	
	if(b==null)
	{
	 return;
	}
	
	if(varresolt.length()==0)
	{
	  PlotGraph.SetNotice("Dot product: "+a.GetName()+" and "+  
			                  b.GetName()+" is="+PlotGraph.GetLabelNumFormat(a.GetPointProduct(b)));
	  return;
	}
	
	PlotGraph.SetVariable(varresolt,a.GetPointProduct(b)); 
	     
 }
 
 /**
  * Form used in notices and listings: the label name in parentheses, an arrow, then the components
  * in the format chosen by m_label_type, such as (v)->(i=3, j=4) for (3,4), subject to PlotGraph's
  * number format.
  */
 public String toString()
 {
  String label=new String("("+GetLabelName()+")->");
  if(!m_label_type)
     label+=("(a="+PlotGraph.GetLabelNumFormat(GetAngle())+", r="+PlotGraph.GetLabelNumFormat(GetModule())+")"); 
  else
     label+=("(i="+PlotGraph.GetLabelNumFormat(GetI())+", j="+PlotGraph.GetLabelNumFormat(GetJ())+")");  
  return label;
 }
 
 /**
  * Reads the two numbers as i and j for rec, or as angle in degrees and module for pol, matched
  * case-insensitively. Any other type reports an error and sets m_error, leaving the components at
  * zero; create checks GetError and then discards the vector.
  */
 QnVector(String nameV,double a,double b,String type)
 {
   m_name=nameV;   
   m_Label_name=nameV;
   if(type.equalsIgnoreCase(RECTANGULAR))
	   SetRecComponents(a,b);
   else if(type.equalsIgnoreCase(POLAR))
	   SetPolComponents(a,b);
   else
   {
	 PlotGraph.SetError("Vector error, type data not valid:"+type);
	 m_error=true;
     return;
   }
      
 }
 private static void AngleBetWeenVectors(QnVector a,String nameV,String varresolt)
 {
	varresolt=varresolt.trim();  
	QnVector b=GetVector(nameV);
	
	if(b==null)
	{
	 return;
	}
	
	if(varresolt.length()==0)
	{
	  PlotGraph.SetNotice("Angle between "+a.GetName()+" and "+  
			                  b.GetName()+" is="+PlotGraph.GetLabelNumFormat(a.GetAngleBetweenVectors(b)));
	  return;
	}
	
	PlotGraph.SetVariable(varresolt,a.GetAngleBetweenVectors(b)); 
     
 }
 
 /**
  * Handles lines that start with a registered operation keyword, plus the case of a lone
  * registered vector name. Returns false only when the first token is not such a keyword, leaving
  * the line to ParseCommandOnElements.
  */
 private static  boolean ParseGeneralCommand(String cpl)
 {
	StringTokenizer	st= new StringTokenizer(cpl," ");
	if(st.countTokens()==1)
	{
	  String nameVecto=PlotGraph.RMacros(cpl);  
      if(m_HVectors.containsKey(nameVecto))
	  {
          PlotGraph.SetNotice("Vector: "+nameVecto+"="+((QnVector)(m_HVectors.get(nameVecto))).toString());
          return true;          
      }
	}
	
	// A single-token line that is not a known vector falls through to here; the second token is
	// checked for before it is read.
	String operation=PlotGraph.RMacros(st.nextToken());
	
	if(!m_operations.containsKey(operation)) return false;
	if(!st.hasMoreTokens())
	{
	  PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters");
	  return true;
	}
	String command=PlotGraph.RMacros(st.nextToken());
	
	if(command.equalsIgnoreCase("create"))
	{
	  // create needs a name, a type and two component expressions; any extra tokens are joined as
	  // the colour. Example: vector create v pol 60 2 stores i=1 and j about 1.732.
	  if(st.countTokens()<4)
	  {
		 PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters");
		 return true;
	  }
	  
	  String nameV=st.nextToken();
	  String vectorType=st.nextToken();
	  double i=0;
	  double j=0;
	  String strcolor="";
	  String si=st.nextToken();
	  String sj=st.nextToken();
	  
      while(st.hasMoreTokens())
	 	 strcolor+=st.nextToken()+" ";
      i=PlotGraph.Eval(si);
      if(PlotGraph.LookForErrorJep())
   	 	 return true;
      j=PlotGraph.Eval(sj);
      if(PlotGraph.LookForErrorJep())
   	 	 return true;
	  
      
	  // The name is normalised and checked before the vector is built, and an existing vector of
	  // that name is replaced.
	  nameV=PlotGraph.ValIntNumInString(nameV).trim();
	  if(!PlotGraph.CanUseVariableLikeType(14,nameV))
		  return true;

	  QnVector vect=new QnVector(nameV,i,j,vectorType);
	  if(vect.GetError())
		 return true;
	  vect.SetColor(PlotGraph.GetTheColor(strcolor,PlotGraph.GetTheColor()));
	  if(m_HVectors.containsKey(nameV))
		    m_HVectors.remove(nameV);
	  m_HVectors.put(nameV, vect);                		  
	  return  true;
	} 
	else
	if(command.equalsIgnoreCase("list"))
	{
	   new ShowText("List of Vectors",VectorsList());  
	}
	else
	if(command.equalsIgnoreCase("cls"))
	{
	  ClsVectors();  
	} 
	else
	if(command.equalsIgnoreCase("delete"))
	{
		if(st.countTokens()<1)
		{
		  PlotGraph.SetError(VECTOR_OP+" command error, not enough parameters");
		  return true;
		}
		String varevector=st.nextToken();
		// delete * clears the whole registry; any other name goes to DeleteVector.
		if(varevector.equalsIgnoreCase("*"))
		   ClsVectors();  
		else   
		  DeleteVector(varevector);
	} 	 	  	 	 	
	else
	{
	   PlotGraph.SetError(VECTOR_OP+" command error, operation does not exist:"+command);
       return true;
	}	   
	return true;
 }
 
 public   static void ClsVectors() {  m_HVectors.clear();}  
 
 /**
  * Builds the numbered text shown by the list command, one line per vector using toString,
  * numbered in Hashtable enumeration order.
  */
 public static String VectorsList()
 {
	if(m_HVectors.size()==0)
	  return "No Vector\n";  

    Enumeration e=m_HVectors.keys();
	Object tmpVector=null;
	String tmpName="";
	int i=1;
	String str="";
	
	str+="\n---      VECTOR LIST     -----\n";  
	str+="------------------\n";
	str+="No  Name          \n";
	str+="------------------\n";
	
	while(e.hasMoreElements())
	{ 
	  str+="";
	  tmpName=(String)e.nextElement();
	  tmpVector=(m_HVectors.get(tmpName));
	  str+=i++ +".-   "+tmpName+"="+((QnVector)tmpVector).toString()+"\n";
	 }
	 return str+"\n";
 }
 
 
 /**
  * Multi-line summary of label name, components, heading and module; the GetAngle call here also
  * refreshes the label offsets.
  */
 public String Info()
 {
  String msg=""+m_Label_name+":\n";      
  msg+="   i="+PlotGraph.GetLabelNumFormat(m_i)+"\n";      
  msg+="   j="+PlotGraph.GetLabelNumFormat(m_j)+"\n";      
  msg+="   teta="+PlotGraph.GetLabelNumFormat(GetAngle())+"\n";      
  msg+="   Module="+PlotGraph.GetLabelNumFormat(GetModule())+"\n";   
  return msg;
 }
 
 /**
  * Converts degrees to radians, then to rectangular components: angle 60 with module 2 gives i=1
  * and j about 1.732. A negative module points the vector the opposite way.
  */
 private void SetPolComponents(double angle,double module)
 {
   angle=(Math.PI*angle)/180.0;
   m_i=module*Math.cos(angle);
   m_j=module*Math.sin(angle);
 }
 
 private void SetLabelName(String name)
 {
  m_Label_name=name;     
 }
 
 /**
  * Refreshes the shared arrow from the current components, the heading turned by 180 degrees, the
  * module, colour, width, visibility and fill, so changes made by commands appear on the next
  * paint.
  */
 private void UpdateArrow()
 {
	m_arrow.SetX(GetI());
	m_arrow.SetY(GetJ());
	m_arrow.SetAngle(GetAngle()+180);  
	m_arrow.SetRadio(GetModule()); 
	m_arrow.SetColor(m_color);
	m_arrow.SetWide(m_wide);
	m_arrow.SetVisible(m_visible);
	m_arrow.SetFill(m_fill);
	m_arrow.SetType(5);
 }  
 /**
  * The name is kept even when no such graphic string exists. In that case the error is reported
  * and the cache stays as it was, and PaintTheVector falls back to plain text because its own
  * existence check fails.
  */
 private void SetGLabel(String cpl)
 {
	m_lGstring=cpl;  
	if(!QnGraphicString.IsGraphicString(m_lGstring))
	{
	  PlotGraph.SetError("Vector error, gstring object does not exit:"+m_lGstring);
      return;
	}
	m_Gstring=QnGraphicString.GetGraphicString(cpl); 
 }

 private double GetPerpendicularOnVector(QnVector v)
 {
  return Math.sin((Math.PI/180.0)*GetAngleBetweenVectors(v))* GetModule();   
 }
 
 /**
  * Draws the arrow only for a non-zero vector, then the label. If the stored gstring name refers
  * to an existing graphic string, the label is written into that object's first line and
  * positioned there, and nothing is drawn directly. Otherwise the label is drawn at the screen
  * point plus the offsets set by GetAngle during UpdateArrow, and the cached object is dropped.
  */
 private void PaintTheVector(Graphics g)
 {
  if(!m_visible)return;
	   
  UpdateArrow();
  if((m_i!=0 || m_j!=0))
  {
   m_arrow.PaintShape(g);
   
  }
 
  int x=PlotGraph.GetDx(m_i);
  int y=PlotGraph.GetDy(m_j);
  
  g.setColor(m_color);
  g.getFont();
  g.setFont(new Font(g.getFont().getName(),Font.BOLD,m_font_size));
  g.setColor(m_font_color);
  
  String label=m_Label_name;
  
  if(m_label)
     label+=toString2();
  
  if(QnGraphicString.IsGraphicString(m_lGstring))
  {
    if(m_Gstring==null)
       m_Gstring=QnGraphicString.GetGraphicString(m_lGstring);
    if(m_Gstring.GetCountLines()==0)
       m_Gstring.AddString(label);
    else
       m_Gstring.UpdateString(label,1);
    // When PlotGraph.m_mode is 2 the graphic string is placed by angle and module, otherwise by i
    // and j.
    if(PlotGraph.m_mode==2)
         m_Gstring.SetCoor(GetAngle(),GetModule());
    else
 	     m_Gstring.SetCoor(m_i,m_j);
    // Vectors pointing below the axis get alignment 1; all others get 2.
    if(GetJ()<0)
 	   m_Gstring.SetCoorAlignY(1);
    else
 	   m_Gstring.SetCoorAlignY(2);
    return;
  }
  else
       g.drawString(label,x+m_dx,y+m_dy);
 
  m_Gstring=null;   
 }
 
 public static boolean IsVector(String nameV)
 {
	  nameV=PlotGraph.ValIntNumInString(nameV).trim();
	  return m_HVectors.containsKey(nameV);
 }
 
 private QnVector Less(QnVector b)
 {
	 return Less(b,"");
 }
  /**
   * Subtracts by adding a negated copy of b, so b is never changed, and the blank-name case
   * changes this vector. For (3,4) less (1,1), the copy becomes (-1,-1) and the result is (2,3).
   */
  private QnVector Less(QnVector b,String vv)
  {
	  QnVector nb=new QnVector("",b.GetI(),b.GetJ(),RECTANGULAR);
	  nb.ScalarMul(-1);
	  return Pluss(nb,vv);
  }
  /**
   * Same flow as the static Pluss: a changes in place for a blank result name, otherwise the
   * difference is registered under that name.
   */
  private static void Less(QnVector a,String varv,String varresolt)
  {
		varresolt=PlotGraph.RMacros(varresolt);
	    QnVector b=GetVector(varv);
		if(b==null)	return;
		if(varresolt.length()==0)
		{
		  a.Less(b,"");
		  return;
		}
		QnVector av=a.Less(b,varresolt);
		AddVector(varresolt,av);  
  }
  
  private void SetFill(boolean val)
  {
	m_fill=val;
  }
  
  /**
   * Runs its body once, guarded by m_ope_loaded, so repeated calls from ExecuteOnQnVector cost
   * only the flag check.
   */
  private static void LoadOperations()
  {
	if(m_ope_loaded)return;
    String op="";    
				  
    op=VECTOR_OP;
    m_operations.put(op, new Operation(op,1));
			  
	m_ope_loaded=true; 
  }
  
  /**
   * Sizes below 6 are raised to 6.
   */
  private void SetFontSize(int size)
  {
	  if(size<6)
		  size=6;
	  m_font_size=size;
  }
 
  /**
   * Makes vectorName2 another key for the same object as vectorName1, so later commands on either
   * name change that one instance. Returns false for a blank or unknown source or a refused target
   * name.
   */
  static boolean AddReference(String vectorName1,String vectorName2)
  {
    vectorName1=vectorName1.trim();  
    if(vectorName1.length()==0)return false;
    vectorName1=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(vectorName1));  
    vectorName2=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(vectorName2));  
    
    if(!IsVector(vectorName1))	return false;
    if(!PlotGraph.CanUseVariableLikeType(14,vectorName2))	return false;
    QnVector v=GetVector(vectorName1);
    AddVector(vectorName2,v);
    return true;
  }
 
  /**
   * Component text without the name prefix, appended to the drawn label when m_label is on.
   */
  public  String toString2()
  {
    String label="";
    if(!m_label_type)
      label+=("(a="+PlotGraph.GetLabelNumFormat(GetAngle())+", r="+PlotGraph.GetLabelNumFormat(GetModule())+")");
    else
       label+=("(i="+PlotGraph.GetLabelNumFormat(GetI())+", j="+PlotGraph.GetLabelNumFormat(GetJ())+")");
    
    return label;
  }

  private void SetLabelPol()
  {
     m_label_type=false;
  }
 
  public static void LoadHelpCommand()
  { 
   if(m_Help_Isloaded==true) 
      return;  
   m_HelpTopics.addElement(VECTOR_OP); 
   m_Help_Isloaded=true;   
  }
 
  /**
   * Widths below 1 are raised to 1.
   */
  private void SetWide(int w)
  {
   if(w<1)
	 w=1;	  
   m_wide=w;	  
  }
  
  private void SetFontColor(Color c)
  {
   m_font_color=c;	  
  }
  
  /**
   * Normalises a in place when the result name expands to empty; otherwise registers a new unit
   * vector and leaves a unchanged.
   */
  private static void UnitaryVector(QnVector a,String varresolt)
  {
	varresolt=PlotGraph.RMacros(varresolt);
	if(varresolt.length()==0)
    {
	  a.GetUnitaryVector("");
	  return;
     }
	QnVector av=a.GetUnitaryVector(varresolt);
	AddVector(varresolt,av);  
  }
  
  /**
   * Prints or stores the scalar projection of a on the named vector; an unknown vector name stops
   * after GetVector reports it.
   */
  private static void ProyectionOnVector(QnVector a,String nameV,String varresolt)
  {
	 varresolt=varresolt.trim();  
	 QnVector b=GetVector(nameV);
		
	 if(b==null)
	 {
		 return;
	 }
		
	 if(varresolt.length()==0)
	 {
		  PlotGraph.SetNotice("Proyection of "+a.GetName()+" on "  
				             +b.GetName()+" is="+PlotGraph.GetLabelNumFormat(a.GetProyectionOnVector(b)));
		  return;
	 }
		
	 PlotGraph.SetVariable(varresolt,a.GetProyectionOnVector(b)); 
  }
  
  /**
   * Removes one vector after the same name normalisation as GetVector; an unknown name reports an
   * error and changes nothing.
   */
  public static void DeleteVector(String nameVector)
  {
	    nameVector=PlotGraph.ValIntNumInString(nameVector).trim();
	    if(!m_HVectors.containsKey(nameVector))  	
	    {
	       PlotGraph.SetError("Vector error, element was not found:"+nameVector);
	       return;
	    }
	    m_HVectors.remove(nameVector);   
  }
 
}
