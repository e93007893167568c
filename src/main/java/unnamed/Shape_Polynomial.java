/*
 * Holds a polynomial as a list of QnMonomio terms that is also a drawable, draggable shape whose
 * label shows its name and value. SetData splits text into terms, and each arithmetic operation
 * (plus, less, mul, power, division, derive, integrate) edits that list in place and then calls
 * Simplify to drop zero terms and merge like ones. The static forms clone the first operand, apply
 * the in-place form and place the result at the shared drop position m_last_x, m_last_y.
 * ParseCommand turns script commands into these calls and stores named results through
 * Operation_EShape. OperatePluss, OperateLess and OperateMuls evaluate expressions over stored
 * polynomials, with '+' binding loosest. Errors go into PlotGraph's error state, which callers
 * test with HasTopError after each step.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

public class Shape_Polynomial extends  Shape_AbstractBase{
	/**
	 * Shared drop position for new and computed polynomials. SetData places each new one at
	 * (m_last_x, m_last_y) and then lowers m_last_y by one, so successive polynomials stack
	 * downward.
	 */
	private static   double    m_last_x =-5;
	private static   double    m_last_y =4;
	/**
	 * Label font size shared by every polynomial. SetFontSize raises values below 6 to 6, while
	 * the general 'size' command stores the evaluated value as given.
	 */
	private static    int    m_font_size =16;

	/**
	 * Name of the event that SetCoor runs after every move; IsValidEvent also accepts it for
	 * setcmd, addcmd, clscmd and exec.
	 */
	final static String EVENT_COORS= "coor";

	/**
	 * Text trace of the last long division. Each call to the three-argument Div rebuilds it, and
	 * DivGetProcess reads it; one copy is shared by all instances.
	 */
	static private String m_div_process ="";
		/**
		 * Letter for the next integration constant. Integrate adds it as a new term and then
		 * advances it, and Derive steps it back but never below 'A'.
		 */
		private char m_constant='A';

	private  boolean  m_visible  = true;

	private  double m_x = 0;
	private  double m_y = 0;
	/**
	 * Terms of the polynomial, each a QnMonomio. After Simplify no term has a zero coefficient and
	 * no two terms merge under QnMonomio.Pluss.
	 */
	private Vector m_VecMonomios = new Vector();


	/**
	 * Handle point drawn at the label's anchor. Dragging it moves the polynomial through
	 * ProcessMouseEvent, and SetCoor keeps it at (m_x, m_y).
	 */
	private Shape_Point p1 =new Shape_Point(0,0,4);




	/**
	 * Divides every term by the monomio p in place through QnMonomio.Div, then Simplify drops zero
	 * terms and merges any terms that now match.
	 */
	public void Div(QnMonomio p) {
		for(int i=0;i< m_VecMonomios.size();i++)
		   ((QnMonomio)	 m_VecMonomios.elementAt(i)).Div(p);
		Simplify();
	}


	 /**
	  * Returns a divided copy placed at the shared drop position; p1 keeps its terms.
	  */
	 public  static Shape_Polynomial Div(Shape_Polynomial p1,QnMonomio p2) {
        Shape_Polynomial res =(Shape_Polynomial)p1.clone();
        res.Div(p2);
       res.SetCoor( m_last_x,m_last_y);
	    return res;
	}

    /**
     * Stores under name a clone of the existing polynomial named p1, after expanding macros in
     * both names. Returns false for a blank source, a source that is not a stored polynomial, or a
     * name that PlotGraph.CanUseVariableLikeType rejects for type code 16, and true once the clone
     * is stored.
     */
    public  static boolean AddCopy(String p1,String name) {
        p1=p1.trim();
        if (p1.length()==0)  return false;
        p1=PlotGraph.RMacros(p1);
        name=PlotGraph.RMacros(name);
        if (!IsPolinomio(p1)) {
           return false;
        }

        if (! PlotGraph.CanUseVariableLikeType(16, name)) return false;

		AddPolinomio(name,(Shape_Polynomial)(GetPolinomio(p1).clone()));
		return true;
	}

	 /**
	  * Builds a new polynomial from this one's text, so the copy holds its own terms, and
	  * registers it under name. The copy is positioned by SetData at the shared drop position, not
	  * at this one's coordinates.
	  */
	 public Shape_Polynomial GetCopy(String name) {
		 Shape_Polynomial res = new Shape_Polynomial(toString());
		 AddPolinomio(name,res);
		 return res;
	}




	/**
	 * True only when sym passes QnSymbol.IsGoodSymbol and every term accepts it; a polynomial with
	 * no terms passes. Only the symbol check sets a PlotGraph error.
	 */
	private boolean IsGoodForDeriveIntegrate(String sym)
		 {
		   if (!QnSymbol.IsGoodSymbol(sym)) {
			 PlotGraph.SetError("Polynomial error, Symbol forma not valid: "+sym);
			 return false;
		 }

		 for(int i=0;i< m_VecMonomios.size();i++)
			if (!   ((QnMonomio) (m_VecMonomios.elementAt(i))).IsGoodForDeriveIntegrate(sym))
			  return false;
			return true;
	}
	/**
	 * Integrates each term in place, then adds the constant named by m_constant as a new term. If
	 * that letter equals the integration variable it is skipped first, so integrating in 'A' adds
	 * 'B'. The letter advances afterwards, so two integrations in x add A and then B.
	 */
	private  void Integrate(String sym)
	{
	for(int i=0;i< m_VecMonomios.size();i++)
	   ((QnMonomio)	 m_VecMonomios.elementAt(i)).Integrate(sym);
              if ( (""+m_constant).equals(sym)) m_constant++;
		Pluss(new QnMonomio(""+m_constant));
	    Simplify();
		m_constant++;
    }

    /**
     * Integrates v times in a row, each step adding its own constant. A v of zero or less sets an
     * error and leaves the terms unchanged, and the loop stops at the first reported error.
     */
    private  void Integrate(String sym,int v)
    {
      if (v <=0) {
        PlotGraph.SetError("Polynomial error, value not valid for Integration");
        return ;
      }
          for(int i=1;i<=v;i++) {
            Integrate(sym);
            if (PlotGraph.HasTopError()) return ;
          }
   }

	 /**
	  * Integrates a copy of p1 once. On any PlotGraph error an empty polynomial is returned in
	  * place of the partial copy.
	  */
	 public  static Shape_Polynomial Integrate(Shape_Polynomial p1,String p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Integrate(p2);
			if (PlotGraph.HasTopError()) return new Shape_Polynomial();
			res.SetCoor( m_last_x,m_last_y);
			return res;
	   }

	 /**
	  * Integrates a copy p3 times. An invalid count is caught here, so it returns an empty
	  * polynomial before any term is touched.
	  */
	 public  static Shape_Polynomial Integrate(Shape_Polynomial p1,String p2,int p3) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
		   if (p3 <=0) {
			  PlotGraph.SetError("Polynomial error, value not valid to integrate multiples times :value="+p3);
			  return new Shape_Polynomial();
			 }
			res.Integrate(p2,p3);
			if (PlotGraph.HasTopError()) return new Shape_Polynomial();
			res.SetCoor( m_last_x,m_last_y);
			return res;
	   }



	 /**
	  * Returns the coefficient of a term whose grade in symbol equals the highest grade. When
	  * several terms share that grade, the last one scanned wins; an empty polynomial gives 0.
	  */
	 public double GetCoeficienteMaxGrade(String symbol)
		{
		 double m=   Grade(symbol);
		 double res=0;
		 for(int i=0;i< m_VecMonomios.size();i++)
		 {
		 QnMonomio mn = (QnMonomio)	 m_VecMonomios.elementAt(i);
		 if (mn.Grade(symbol)==m)
			 res=mn.GetCoeficient();
			}
			return res;
		}


	 private  String GetName() {
			   return m_name;
			 }

	 /**
	  * Returns the coefficient of the i-th term, counting from 1. The pre-decrement turns i into a
	  * vector index, and the messages add 1 back so they show the caller's value; for example i=0
	  * reports 'not valid:0'. On any error it returns 0 with a PlotGraph error set.
	  */
	 public double GetMonomioCoeficient(int i) {
			 if (m_VecMonomios.size()==0) {
			   PlotGraph.SetError("Polynomial error, empty");
			   return 0;
		   }
			if (--i <0) {
			   PlotGraph.SetError("Polynomial error, index of monomio not valid:" + (i+1));
			   return 0;
			 }
			if (m_VecMonomios.size()<= i) {
			   PlotGraph.SetError("Polynomial error, index of monomio out range:" + (i+1));
			   return 0;
			 }


			   return ((QnMonomio)(m_VecMonomios.elementAt(i))).GetCoeficient();
		}
	 private void SetVisible(boolean v) {
		   m_visible=v;
		 }



	/**
	 * Publishes the mouse position as _X_ and _Y_, the pixel values as _DX_ and _DY_, and the
	 * shape's own coordinates as _X1_ and _Y1_, so event commands can read them when they run.
	 */
	public void Set_State_Variables(double x,double y,int dx,int dy) {
		PlotGraph.SetVariable("_X_" ,x);
		PlotGraph.SetVariable("_Y_" ,y);
		PlotGraph.SetVariable("_DX_",dx);
		PlotGraph.SetVariable("_DY_",dy);
		Set_State_Variables();
	}
	public void Set_State_Variables() {
		PlotGraph.SetVariable("_X1_" ,m_x);
		PlotGraph.SetVariable("_Y1_" ,m_y);
    }


    /**
     * Copies only the terms, each cloned. The copy starts from the constructor's defaults, so its
     * coordinates, visibility, color and integration letter are not taken from this one.
     */
    public Object clone() {
	  Shape_Polynomial res = new Shape_Polynomial();

	 for(int i=0;i< m_VecMonomios.size();i++)
		res.m_VecMonomios.addElement(((QnMonomio) m_VecMonomios.elementAt(i)).clone());

		return res;
	       }




	/**
	 * Multiplies by p1 in place. Each term of p1 times each term here goes into a new list, which
	 * replaces the old one before Simplify merges like products. For example, (x+1)*(x-1) first
	 * yields x^2, x, -x and -1, then simplifies to x^2-1.
	 */
	public  void Mul(Shape_Polynomial p1)
	{
    Vector n_VecMonomios= new Vector();
	for(int i=0;i<p1.m_VecMonomios.size();i++) {
           QnMonomio pl=(QnMonomio) p1.m_VecMonomios.elementAt(i);
           for(int j=0;j< m_VecMonomios.size();j++)
             n_VecMonomios.addElement(QnMonomio.Mul(((QnMonomio)m_VecMonomios.elementAt(j)),pl));
        }
    m_VecMonomios=n_VecMonomios;
    Simplify();
  }



	/**
	 * Multiplies each term in place by the monomio p, then merges the results.
	 */
	public void Mul(QnMonomio p){
	for(int i=0;i< m_VecMonomios.size();i++)
	   ((QnMonomio)	 m_VecMonomios.elementAt(i)).Mul(p);
        Simplify();
	}

	/**
	 * Scales each term by p. This form does not call Simplify, so multiplying by 0 leaves
	 * zero-coefficient terms until the next Simplify, which toString and IsZero both run.
	 */
	public void Mul(double p){
	for(int i=0;i< m_VecMonomios.size();i++)
	   ((QnMonomio)	 m_VecMonomios.elementAt(i)).Mul(p);
	}

	 /**
	  * True when every coefficient is a whole number, as GetFactorization requires.
	  */
	 private boolean AreCoeficientIntegers(){
		 for(int i=0;i< m_VecMonomios.size();i++)
			 if (!((QnMonomio)	 m_VecMonomios.elementAt(i)).IsCoeficientAnInteger()) return false;
			return true;
	}

	/**
	 * Removes zero-coefficient monomios, merges like terms, then removes any terms that cancelled
	 * to zero. Merging relies on
	 * QnMonomio.Pluss returning true once it has absorbed the other term.
	 */
	public void Simplify() {
		for(int k=m_VecMonomios.size()-1;k>=0;k--)  {
          	QnMonomio pp=(QnMonomio) m_VecMonomios.elementAt(k);
          	// Scanning from the end keeps the indices still to be visited valid while removing.
          	if ( pp.GetCoeficient()==0)  m_VecMonomios.removeElementAt(k);
		}

        // Fewer than two terms leaves nothing to merge.
        if (m_VecMonomios.size()<2)  return;

        // merge like terms; after each merge the scan restarts from the beginning
        int i=0;
        int j=1;
        // i is the term that may be merged away and j the candidate that absorbs it. j sweeps
        // forward from i+1, and when it runs past the end, i advances. The loop ends once i is the
        // last term, because then j=i+1 is out of range.
        while (j< m_VecMonomios.size()) {

             QnMonomio mnc=(QnMonomio)m_VecMonomios.elementAt(i);
             QnMonomio mnj=(QnMonomio)m_VecMonomios.elementAt(j);
             // mnj absorbs mnc when they are like terms, so the entry at i is the one removed.
             if (mnj.Pluss(mnc))  {

                m_VecMonomios.removeElementAt(i);
                 i=0;j=1;
                 continue;
                 }
             j++;
             if (j>= m_VecMonomios.size()) {
                 i++;
                 j=i+1;
             }
         }
        // merging can leave terms whose coefficients cancelled to zero
        for(int k=m_VecMonomios.size()-1;k>=0;k--)
            if (((QnMonomio)m_VecMonomios.elementAt(k)).GetCoeficient()==0) m_VecMonomios.removeElementAt(k);
	}



	 public  static Shape_Polynomial Mul(Shape_Polynomial p1,Shape_Polynomial p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Mul(p2);
             res.SetCoor( m_last_x,m_last_y);
			return res;
	   }

	 public  static Shape_Polynomial Mul(Shape_Polynomial p1,double p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Mul(p2);
            res.SetCoor( m_last_x,m_last_y);
			return res;
	   }

	 public  static Shape_Polynomial Mul(Shape_Polynomial p1,QnMonomio p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Mul(p2);
          res.SetCoor( m_last_x,m_last_y);
			return res;
	   }


	/**
	 * Evaluates an expression over stored polynomials and numbers. The text is cut at each '+',
	 * each piece is handed to OperateLess, and the results are summed into a zero polynomial. For
	 * example, 'P*2+Q-3' adds OperateLess('P*2') and OperateLess('Q-3'). Returns null as soon as
	 * any piece sets an error.
	 */
	public static Shape_Polynomial OperatePluss(String expre) {
        Shape_Polynomial p2;
		StringTokenizer st=new StringTokenizer(expre,"+");
        Shape_Polynomial res=new Shape_Polynomial("0");
        while (st.hasMoreTokens())
        {
			p2=OperateLess(st.nextToken());
			if (PlotGraph.HasTopError()) return null;
			res.Pluss(p2);
         }
		return res;
	  }

	 /**
	  * Each term of p is folded into the first like term here. Terms with no match are collected
	  * and appended after the scan, so they never take part in a later match within the same call.
	  * The added monomio objects are copies, so they are not shared with p.
	  */
	 public void Pluss(Shape_Polynomial p)
	 { boolean wasPlussed;
       QnMonomio p1;
       java.util.Enumeration e2;
       Vector   new_monos= new Vector();
       int size=0;

       for(java.util.Enumeration e1=p.m_VecMonomios.elements(); e1.hasMoreElements() ;)  {
          wasPlussed= false;
          p1=(QnMonomio) e1.nextElement();
          for(e2=m_VecMonomios.elements(); e2.hasMoreElements() ;)  {
            // QnMonomio.Pluss reports true once it has absorbed p1 into that term; only the first
            // matching term is used.
            if (((QnMonomio) (e2.nextElement())).Pluss(p1)){
                    wasPlussed= true;
                    break;
                  }
           }
            if (!wasPlussed) {
                new_monos.addElement(p1.clone());
           }
       }
            for(int i=0;i<new_monos.size();i++)
		       m_VecMonomios.addElement(new_monos.elementAt(i));

              Simplify();
	  }

	/**
	 * Adds the constant p as a new term. Simplify then merges it with any existing constant.
	 */
	public void Pluss(double p)
	   {
		   Pluss(new QnMonomio(p));
		   Simplify();
		   }

    /**
     * Appends p itself, not a copy, so this polynomial and the caller share that monomio object;
     * Simplify may then merge it into another term.
     */
    public void Pluss(QnMonomio p)
    {
		   m_VecMonomios.addElement(p);
		   Simplify();
 }

	 /**
	  * Returns p1+p2 as a new polynomial at the shared drop position; p1 keeps its terms.
	  */
	 public  static Shape_Polynomial Pluss(Shape_Polynomial p1,Shape_Polynomial p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Pluss(p2);
			res.SetCoor( m_last_x,m_last_y);
		    return res;
	 }

	/**
	 * Returns p1 plus the constant p2 as a new polynomial at the shared drop position; p1 keeps
	 * its terms.
	 */
	public  static Shape_Polynomial Pluss(Shape_Polynomial p1,double p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Pluss(p2);
			res.SetCoor( m_last_x,m_last_y);
		    return res;
	 }

	/**
	 * Runs the quotient division only for its side effect of filling m_div_process, then returns
	 * that trace. After a format or zero-divisor error the trace is empty.
	 */
	public static String DivGetProcess(Shape_Polynomial p1,Shape_Polynomial p2){
	    Div(p1,p2,true);
      return m_div_process;
   }

	/**
	 * Returns the i-th term (counting from 1) as a one-term polynomial. An empty list or a bad
	 * index sets an error and returns an empty polynomial. The term object is added directly, so
	 * the result shares it with this one.
	 */
	public Shape_Polynomial GetMonomio(int i){
          if (m_VecMonomios.size()==0) {
           PlotGraph.SetError("Polynomial error, no monomios");
           return new Shape_Polynomial();
         }

          if (--i <0) {
           PlotGraph.SetError("Polynomial error, index of monomio not valid:" + (i+1));
           return new Shape_Polynomial();
         }

      if (i>= m_VecMonomios.size()) {
           PlotGraph.SetError("Polynomial error, index of monomio out range:" + (i+1));
           return new Shape_Polynomial();
         }

      QnMonomio mn = (QnMonomio)(m_VecMonomios.elementAt(i));
      Shape_Polynomial res = new Shape_Polynomial();
      res.Pluss(mn);
      return res;
     }




	/**
	 * Simplifies in place, then joins each term's own text. A leading '+' from the first term is
	 * dropped, and a polynomial with no terms prints as '0'.
	 */
	public String toString() {
		 String res="";
		 Simplify();
			if (m_VecMonomios.size()==0) return "0";
		 for(java.util.Enumeration e=m_VecMonomios.elements(); e.hasMoreElements() ;)
		 	res+=((QnMonomio)(e.nextElement())).toString();
        if (res.startsWith("+")) res=res.substring(1,res.length());
		 return res;
	 }
    /**
     * True only when name is a registered shape and that shape is a Shape_Polynomial.
     */
    public static   boolean IsPolinomio(String name) {
          if (Operation_EShape.Is_Eshape(name) &&
              (Operation_EShape.GetInstance(name) instanceof Shape_Polynomial)) return true;
          return false;
      }
			/**
			 * Returns a copy of the term with the highest grade in symbol; because of '>=', the
			 * last of several equal-grade terms wins. A negative grade never reaches the starting
			 * 0, so with no terms, or only negative grades, it falls back to a new zero monomio in
			 * symbol. It returns null if building that monomio set an error.
			 */
			public QnMonomio GetMonoMaxGrade(String symbol)
				{
				double max_g=0;
				int pos=-1;
				QnMonomio mn;
				for(int i=0;i< m_VecMonomios.size();i++) {
						mn = (QnMonomio)(m_VecMonomios.elementAt(i));
					if (mn.Grade(symbol)>=max_g){
					    max_g=mn.Grade(symbol);
					    pos=i;
                        }
					}
                    if ( pos==-1) {
			   		mn= new QnMonomio(0.0,symbol,0.0);
			   		if (PlotGraph.HasTopError()) return null;
			   	}
			   	else
                   	mn= (QnMonomio)(m_VecMonomios.elementAt(pos));

				return (QnMonomio)mn.clone();
			}

	 /**
	  * Draws 'name=value' in division format 3 pixels right of and 3 pixels above the anchor's
	  * pixel position, in the shared bold italic font size. It draws the handle point only while
	  * the shape is enabled.
	  */
	 public void  PaintShape(Graphics g){
		  if (!m_visible) return;
				   int dx,dy;

				   dx=PlotGraph.GetDx(m_x);
				   dy=PlotGraph.GetDy(m_y);
				   g.setColor( m_color);
				   Font f=g.getFont();

		           g.setFont(new Font("SansSerif",Font.BOLD | Font.ITALIC , m_font_size));
				   g.drawString( m_name+"="+toStringDivitionFormat2(),dx+3,dy-3);
                   if (m_enabled)  p1.PaintShape(g);
	 }

	 /**
	  * Returns the remainder of p1 divided by p2, positioned like other results.
	  */
	 public static Shape_Polynomial DivGetReciduo(Shape_Polynomial p1,Shape_Polynomial p2) {
      return Div(p1,p2,false);
   }


 /**
  * True when every term passes QnMonomio.IsGoodForDivition for symbol; a polynomial with no terms
  * passes.
  */
 private boolean IsGoodForDivition(String symbol)
	{
	for(int i=0;i< m_VecMonomios.size();i++)
		if (!( (QnMonomio) (m_VecMonomios.elementAt(i))).IsGoodForDivition(symbol)) {
			  return false;
	  }
   return true;
	}



/**
 * Handles a mouse event at logical coordinates xx, yy with pixel values dx, dy. The handle point
 * processes the event first. If a drag (code 2) lands on the point, the polynomial moves to the
 * point's new position and true is returned. Script variables are set before the event's commands
 * run.
 */
public boolean  ProcessMouseEvent(int evt, double xx, double yy,int dx,int dy )
	   {
		   if ( (!m_visible)||(!m_enabled)) return false;
		   boolean ret=false;
		   p1.ProcessMouseEvent( evt,  xx,yy,dx,dy );

		   if ((evt==2)&& p1.Is_LogicalPoint_In( xx,yy)) {
		   		SetCoor(p1.GetX(),p1.GetY());
		   		ret=true;
		   		}

		Set_State_Variables(xx,yy,dx,dy);

		if (evt==  6)  { ExecuteEvent( "pressed"); }
		   else if (evt   ==  7)  { ExecuteEvent( "released"); }
		   else if (evt   ==  2)  { ExecuteEvent( "drag");}
		   else if (evt   ==  3)  { ExecuteEvent( "clic");}
		   else if (evt   ==  8)  { ExecuteEvent( "2clic");}
		   else if (evt == 1)  {
		     ExecuteEvent("move");
		   }

          return ret;

	   }


	/**
	 * Same as toString, but each term uses its division format; this is the text the label shows.
	 */
	public String toStringDivitionFormat2()	 {
			 String res="";
			 Simplify();
			 if (m_VecMonomios.size()==0) return "0";
			 for(java.util.Enumeration e=m_VecMonomios.elements(); e.hasMoreElements() ;)
				res+=  ((QnMonomio)(e.nextElement())).toStringDivitionFormat();
			if (res.startsWith("+")) res=res.substring(1,res.length());
			 return  res;
	   }




/**
 * Applies one script command to this polynomial. With first set, the first word of line becomes
 * the name, shared with the handle point, and the rest is parsed as the polynomial text. Otherwise
 * the general commands are tried, then the next token selects an operation. Most operations take
 * an optional last token naming a new polynomial for the result; without it this polynomial
 * changes in place.
 */
public boolean ParseCommand(StringTokenizer parse,String line,boolean first)
   {
		 String token,token2;
		 double pd,pd2 ;
		 int  ps,ps2;
		 double pdv=0;
		String strv="";
		 String name2="";
         Shape_Polynomial mul;




	if (first) {
			  if (line.indexOf(' ')>0)
			   m_name=PlotGraph.RMacros(line.substring(0,line.indexOf(' ')));
			  else
			   m_name=PlotGraph.RMacros(line);

			  p1.m_name=m_name;

            if (parse.countTokens() <1) {
              SetError("not enough parameters");
               return false;
             }
            // Drops the first word, the name, and keeps the rest as the polynomial text.
            line=PlotGraph.GetTheRestOfTheString(line,1);
            SetData(line);
             if (PlotGraph.HasTopError()) return false;
            return true;
            }


		    if (parse.countTokens() <1) {
              SetError(" not enough parameters");
               return false;
             }

			// ParseGeneralCommand reads the second word of line and returns true for size, x, y
			// and op, so those change shared settings and end the command here.
			if (Shape_Polynomial.ParseGeneralCommand(line)) return true;

			// mul starts as this polynomial; the operations that name another polynomial replace
			// it with that one.
			mul=this;
			token=parse.nextToken();
			if	 (token.equalsIgnoreCase("plus")) {

					   if (parse.countTokens() <1) {
                              SetError(" not enough parameters for operation: "+token);
                           return true;
                          }
					   	token= parse.nextToken();
					   	if (!IsPolinomio(token)) {
					   	SetError( " Polynomial was not found:"+token);
					   	return true;
					   	}
					   	// Without a target name, this polynomial adds mul in place; with one, the
					   	// sum goes to a new polynomial and this one stays unchanged.
					   	mul=GetPolinomio(token);
					  	name2="";
					  	if (parse.hasMoreTokens())
					   			name2=parse.nextToken();
					  	if (name2.length()==0)
							   this.Pluss(mul);
						else {
						      mul=Pluss(this,mul);
							  AddPolinomio(name2,mul);
						   }
				} else
			if (token.equalsIgnoreCase("name")) {

					   if (parse.countTokens() <1) {
                			  SetError(" not enough parameters for operation: "+token);
                              return true;
						  }
			   	token2="";
			   	while(parse.hasMoreTokens()	 )
			   		token2+=	 parse.nextToken()+" ";
			   		// All remaining tokens are joined with spaces, so a name may span several
			   		// words.
			   		mul.SetName(PlotGraph.RMacros(token2));
				} else
			if (token.equalsIgnoreCase("data")) {
					   if (parse.countTokens() <1) {
                                 SetError(" not enough parameters for operation: "+token);
                           return true;
					       }
					  	// The position is saved because SetData moves the polynomial to the shared
					  	// drop position; the saved coordinates are restored after the terms are
					  	// rebuilt.
					  	line=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(line,2));
					  	pdv=this.m_x;
					  	pd=  m_y;
					  	// Old terms are cleared because SetData appends to the list.
					  	this.m_VecMonomios.removeAllElements();
                        SetData(line);
                        this.SetCoor(pdv,pd);
                }else
			if (token.equalsIgnoreCase("derive")) {
					   if (parse.countTokens() <1) {
                          SetError(" not enough parameters for operation: "+token);
                           return true;
					   	}

						token=     parse.nextToken();
					        name2="";
					        if (parse.hasMoreTokens())
					   			name2=parse.nextToken();
						    if (name2.length()==0)
							   mul.Derive(token);
						else { mul=Derive(this,token);  AddPolinomio(name2,mul); }
                } else
			if (token.equalsIgnoreCase("nderive")) {

					   if (parse.countTokens() <2) {
                         SetError(" not enough parameters for operation: "+token);
                           return true;
						  }

					  	token=parse.nextToken();
					  	// The count is evaluated as an expression and truncated by the int cast,
					  	// so 2.9 derives twice.
					  	double dps=PlotGraph.Eval(parse.nextToken());
					   	if (PlotGraph.LookForErrorJep()) return true;

					  	name2="";
					  	if ( parse.hasMoreTokens())
					   		name2=parse.nextToken();

					   	if (name2.length()==0)
					   	 mul.Derive(token,(int)dps);
					   	else {
                         mul=Derive(this,token,(int)dps); AddPolinomio(name2,mul); }
                 } else
			 if (token.equalsIgnoreCase("nintegrate")) {

					   if (parse.countTokens() <2) {
                             SetError(" not enough parameters for operation: "+token);
                           return true;
					   	 }

						token=	parse.nextToken();
					  	 // The count is truncated the same way, so 3.7 integrates three times and
					  	 // adds three constants.
					  	 pd=PlotGraph.Eval(parse.nextToken());
					   		if (PlotGraph.LookForErrorJep()) return true;
					        name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
						    if (name2.length()==0)
							   mul.Integrate(token,(int) pd);
						else { mul=Integrate(this,token,(int) pd); AddPolinomio(name2,mul); }
                 } else

			if (token.equalsIgnoreCase("integrate")) {
						   if (parse.countTokens() <1) {
                            SetError(" not enough parameters for operation: "+token);
                           return true;
							 }

					     	token=	parse.nextToken();
					        name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
						    if (name2.length()==0)
							   mul.Integrate(token);
							else { mul=Integrate(this,token); AddPolinomio(name2,mul); }
               } else
			if (token.equalsIgnoreCase("kmul")) {
						   if (parse.countTokens() <1) {
                          SetError(" not enough parameters for operation: "+token);
                           return true;
					   	   }
						   pd=PlotGraph.Eval(parse.nextToken());
						   if (PlotGraph.LookForErrorJep()) return true;
					       name2="";
					       if (parse.hasMoreTokens())
					            name2=parse.nextToken();
					       if (name2.length()==0)
							   mul.Mul(pd);
						   else { mul=Mul(this,pd); AddPolinomio(name2,mul); }
               } else
			if (token.equalsIgnoreCase("kplus")) {
						   if (parse.countTokens() <1) {
                             SetError(" not enough parameters for operation: "+token);
                           return true;
					   	   }
						   pd=PlotGraph.Eval(parse.nextToken());
						   if (PlotGraph.LookForErrorJep()) return true;
					        name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
                            if (name2.length()==0)
							   mul.Pluss(pd);
							else { mul=Pluss(this,pd); AddPolinomio(name2,mul); }
               } else
			if (token.equalsIgnoreCase("kless")) {
						   if (parse.countTokens() <1) {
                              SetError(" not enough parameters for operation: "+token);
                           return true;
					   	 }
						 pd=PlotGraph.Eval(parse.nextToken());
						  if (PlotGraph.LookForErrorJep()) return true;
					        name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
						    if (name2.length()==0)
							   mul.Less(pd);
						else { mul=Less(this,pd); AddPolinomio(name2,mul); }
               } else
			if (token.equalsIgnoreCase("pow")) {



						   if (parse.countTokens() <1) {
                               SetError(" not enough parameters for operation: "+token);
                           return true;
					      }
						  // The exponent is truncated to an int; Power rejects a negative
						  // exponent.
						  ps=(int)PlotGraph.Eval(parse.nextToken());
						 if (PlotGraph.LookForErrorJep()) return true;
					         name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
						    if (name2.length()==0)
							   mul.Power(ps);
						else { mul=Power(this,ps); AddPolinomio(name2,mul); }
               } else
			if (token.equalsIgnoreCase("kdiv"))  {
						   if (parse.countTokens() <1) {
                              SetError(" not enough parameters for operation: "+token);
                           return true;
					   	  }
						    pd=PlotGraph.Eval(parse.nextToken());
						    if (PlotGraph.LookForErrorJep()) return true;
							// Zero is rejected here, so Div(double) never sees it from this
							// command.
							if (pd==0) {
                                SetError(" value not valid. zero divition: "+token);
                           return true;
					   	    }
					        name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
						    if (name2.length()==0)
							   mul.Div(pd);
						else { mul=Div(this,pd); AddPolinomio(name2,mul); }
               } else
			if (token.equalsIgnoreCase("mul")) {
						   if (parse.countTokens() <1) {
                              SetError(" not enough parameters for operation: "+token);
                             return true;
					      }
					     	token=parse.nextToken();
					     	if (!IsPolinomio(token)) {
						     SetError( " Polynomial was not found:"+token);
					   		return true;
                          }
					     	mul=GetPolinomio(token);
					        token2="";
					        if (parse.hasMoreTokens())
					            token2=parse.nextToken();
						    // this.Mul is used because mul now holds the other polynomial, not
						    // this one.
						    if (token2.length()==0)
							   this.Mul(mul);
						else { mul=Mul(this,mul); AddPolinomio(token2,mul); }
               } else
			if (token.equalsIgnoreCase("copy")) {
						   if (parse.countTokens() <1) {
                             SetError(" not enough parameters for operation: "+token);
                           return true;
					   	 }
					       // The copy is built from this polynomial's text and registered under
					       // the given name.
					       mul.GetCopy(parse.nextToken());
                } else
			if (token.equalsIgnoreCase("div"))   {
						   // Needs the divisor and a name for the quotient. A second name stores
						   // the remainder and a third stores the trace as a string variable. Each
						   // result reruns the whole division.
						   if (parse.countTokens() <2) {
                              SetError(" not enough parameters for operation: "+token);
                             return true;
					      }
					      token=parse.nextToken();
					      if (!IsPolinomio(token)) {
						     SetError( " Polynomial was not found:"+token);
					   		return true;
                          }
					      mul=GetPolinomio(token);
						    Shape_Polynomial fac=DivGetFactor(this,mul);
						    if (PlotGraph.HasTopError()) return true;


					     	AddPolinomio(parse.nextToken(),fac);
					        if (parse.hasMoreTokens())
					         {
							     Shape_Polynomial rem=DivGetReciduo(this,mul);
                               if (PlotGraph.HasTopError()) return true;
                               AddPolinomio(parse.nextToken(),rem);
                             }

                          if (parse.hasMoreTokens())
					         {
                             // The trace comes from a fresh run; the remainder call above already
                             // overwrote m_div_process.
                             strv=DivGetProcess(this,mul);
							    if (PlotGraph.HasTopError()) return true;
							   PlotGraph.AddStrVar(parse.nextToken(),strv);
                             }

             }else
             if (token.equalsIgnoreCase("quotient"))   {
						   if (parse.countTokens() <1) {
                              SetError(" not enough parameters for operation: "+token);
                           return true;
					   }
					     	token=parse.nextToken();
					     	if (!IsPolinomio(token)) {
						     SetError( " Polynomial was not found:"+token);
					   		return true;
                          }
					     	mul=GetPolinomio(token);
					        // Without a target name, the quotient is computed and discarded, so
					        // only the shared trace and any error remain.
					        name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
						    if (name2.length()==0)
							  DivGetFactor(this,	mul);
						else    AddPolinomio(name2,DivGetFactor(this,mul));
               } else
			if (token.equalsIgnoreCase("reminder"))  {
						   if (parse.countTokens() <1) {
                              SetError(" not enough parameters for operation: "+token);
                           return true;
					   }
					     	token=parse.nextToken();
					     	if (!IsPolinomio(token)) {
						     SetError( " Polynomial was not found:"+token);
					   		return true;
                          }
					     	mul=GetPolinomio(token);
					        name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
						    if (name2.length()==0)
							  DivGetReciduo(this,mul);
						else    AddPolinomio(name2,DivGetReciduo(this,mul));
               } else
			if (token.equalsIgnoreCase("process"))  {
						   if (parse.countTokens() <1) {
                               SetError( " not enough parameters for operation: "+token);
                           return true;
					   }
					     token=  parse.nextToken();
					     if (!IsPolinomio(token)) {
						     SetError( " Polynomial was not found:"+token);
					   		return true;
                          }
					     mul=GetPolinomio(token);
					     name2="";
					     if (parse.hasMoreTokens())
					        name2=parse.nextToken();

						    strv=DivGetProcess(this,mul);
							   if (PlotGraph.HasTopError()) return true;
							   	  	if (name2.length()==0) PlotGraph.StrOutln(strv);
                          			else PlotGraph.AddStrVar(name2,strv);
			  } else
			if (token.equalsIgnoreCase("roots"))  {
			        name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();

						    // Root search always uses x as the variable here. With ret_value true,
						    // the result lists only the candidates that evaluate to 0.
						    strv= this.GetFactorization("x",true);
						   if  (name2.length()==0 )
                                 this.SetNotice("roots="+strv);
						else  PlotGraph.AddStrVar(PlotGraph.ValIntNumInString(name2),strv);

			 } else
			if (token.equalsIgnoreCase("sintetic"))  {
			        name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();

							// With ret_value false, the string is the full log of every tested
							// candidate, though the notice still labels it 'roots'.
							strv= this.GetFactorization("x",false);


						   if  (name2.length()==0 )
                                 this.SetNotice("roots="+strv);
						else  PlotGraph.AddStrVar(PlotGraph.ValIntNumInString(name2),strv);

	       }else
			if (token.equalsIgnoreCase("less")) {
						   if (parse.countTokens() <1) {
                              SetError( " not enough parameters for operation: "+token);
                           return true;
					   	  }
					     	token=parse.nextToken();
					     	if (!IsPolinomio(token)) {
						     SetError(" Polynomial was not found:"+token);
					   		return true;
                          }
					     	mul=  GetPolinomio(token);
					         name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
						    if (name2.length()==0)
							  this.Less(mul);
						else  AddPolinomio(name2,Less(this,mul));
               } else

			if (token.equalsIgnoreCase("string")) {
						   if (parse.countTokens() <1) {
                             SetError( (" not enough parameters for operation: "+token));
                           return true;
					   	   }
					       // Stores the simplified text of this polynomial in the named string
					       // variable.
					       strv=mul.toString();
						   PlotGraph.AddStrVar(parse.nextToken(),strv);
                } else
			if (token.equalsIgnoreCase("color")) {
						   if (parse.countTokens() <1) {
                              SetError( (" not enough parameters for operation: "+token));
                           return true;
					   }
                        // The color is read from the rest of the line after the command word, so
                        // its text may span several tokens.
                        SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2),PlotGraph.GetTheColor()))	 ;				   }
                        else
			if (token.equalsIgnoreCase("iszero")){
						   if (parse.countTokens() <1) {
                              SetError( (" not enough parameters for operation: "+token));
                           return true;
					   }
					   	// Stores 1 when no terms remain after Simplify, else 0.
					   	ps=mul.IsZero()?1:0;
					   	PlotGraph.SetVariable(parse.nextToken(),ps);

        }
        else
			if (token.equalsIgnoreCase("coeficient")) {
						   if (parse.countTokens() <1) {
                              SetError( " not enough parameters for operation: "+token);
                           return true;
					  }
					     // The index is evaluated, truncated and counted from 1, as in
					     // GetMonomioCoeficient.
					     pd=PlotGraph.Eval(parse.nextToken());
					   	 if (PlotGraph.LookForErrorJep()) return true;

						ps=(int)pd;
					     pd=mul.GetMonomioCoeficient(ps);
					     if (PlotGraph.HasTopError()) return true;

						name2="";
					    if (parse.hasMoreTokens())
					        name2=parse.nextToken();
			   			name2=PlotGraph.ValIntNumInString(name2);

						    if (name2.length()==0)
							  PlotGraph.SetNotice("Coeficiente of the Term "+ps+"="+
							                      PlotGraph.GetLabelNumFormat(	pd));
						else  PlotGraph.SetVariable(name2,pd);
                  } else
			if (token.equalsIgnoreCase("grade"))     {
						   if (parse.countTokens() <1) {
                              SetError( (" not enough parameters for operation: "+token));
                           return true;
					   }
					     token=parse.nextToken();
					     pd=mul.Grade(token);
					     name2="";
					     if (parse.hasMoreTokens())
					        name2=parse.nextToken();

			    		name2=PlotGraph.ValIntNumInString(name2);
					    if (name2.length()==0)
							  SetNotice ("Grade with variable "+token+"="+ PlotGraph.GetLabelNumFormat(	pd));
						else  PlotGraph.SetVariable(name2,pd);
                } else
			 if (token.equalsIgnoreCase("count"))     {
					     // Counts the stored terms without running Simplify first.
					     ps2=mul.CountTerms();
					     name2="";
					     if (parse.hasMoreTokens())
					        name2=parse.nextToken();
			    		name2=PlotGraph.ValIntNumInString(name2);
					    if (name2.length()==0)
							  SetNotice( "Number of monomios is "+ps2);
						else  PlotGraph.SetVariable(name2,ps2);
                  } else

			if (token.equalsIgnoreCase("coor"))  {
		                   if (parse.countTokens() <2) {
                              SetError(" not enough parameters for operation: "+token);
                         return true;
				}
			    	    pd=PlotGraph.Eval(parse.nextToken());
				   		 if (PlotGraph.LookForErrorJep()) return true;
				    	 pd2=PlotGraph.Eval(parse.nextToken());
				   		 if (PlotGraph.LookForErrorJep()) return true;
						SetCoor(pd,pd2);
               } else
			 if (token.equalsIgnoreCase("eval"))  {
		                   if (parse.countTokens() <2) {
                              SetError(" not enough parameters for operation: "+token);
                          return true;
				}

					// Remaining tokens are read as pairs of variable name and value, and each
					// variable is set before the polynomial's text is evaluated. For example,
					// tokens 'x 2 r' set x to 2 and store the result in r; without the odd last
					// token, a notice shows the substitutions and the value.
					strv="";

				   // pairs of variable name and value
				   while (parse.countTokens() >=2) {
			   				token2=parse.nextToken();
			   				pd=PlotGraph.Eval(parse.nextToken());
			   				PlotGraph.SetVariable(token2,pd);
			   		 PlotGraph.LookForErrorJep();
			   		 if (PlotGraph.HasTopError()) return true;
			   				strv+= token2+"="+PlotGraph.GetLabelNumFormat(pd)+",";

			   		 }

                   	pd=PlotGraph.Eval(mul.toString());

					if (parse.hasMoreTokens()) {
                    	PlotGraph.SetVariable(parse.nextToken(),pd);
                       return true;
					   }
                      SetNotice("("+mul.toString()+")"+"->Evaluation on("+strv+")=>"+PlotGraph.GetLabelNumFormat(pd));
                   return true;
			      }  else

			if (token.equalsIgnoreCase("term"))   {
						   if (parse.countTokens() <1) {
                              SetError( " not enough parameters for operation: "+token);
                           return true;
					 }
					     pd=PlotGraph.Eval(parse.nextToken());
					   	 if (PlotGraph.LookForErrorJep()) return true;

						ps=(int)pd;

					      // mul becomes a one-term polynomial. GetMonomio shares the term object,
					      // so storing it under a name shares that term with this polynomial.
					      mul=mul.GetMonomio(ps);
					if (PlotGraph.HasTopError()) return true;

					name2="";
					        if (parse.hasMoreTokens())
					            name2=parse.nextToken();
			    			name2=PlotGraph.ValIntNumInString(name2);
						    if (name2.length()==0)
							  PlotGraph.SetNotice("Term "+ps+"="+ mul.toString());
						else  AddPolinomio(name2,mul);
                } else
			if (token.equalsIgnoreCase("size"))   {
					   if (parse.countTokens() <1) {
                         SetError(" flag missing: "+token);
                           return true;
					   }
					  	pd=PlotGraph.Eval(parse.nextToken());
					   	if (PlotGraph.LookForErrorJep()) return true;
					   	// SetFontSize raises values below 6 to 6.
					   	SetFontSize((int)pd);
                   } else

				   if (token.equalsIgnoreCase("on")) SetVisible(true); else
				   if (token.equalsIgnoreCase("off")) SetVisible(false);
				                                                        else
				   if (token.equalsIgnoreCase("p1")){
				   	// The text from the first space onward goes to the handle point's parser,
				   	// which reads its command from the same tokenizer. The polynomial then moves
				   	// to wherever the point ended up.
				   	ps=line.indexOf(' ');
				   	token2=line.substring(ps,line.length());
				   	this.p1.ParseCommand(parse, token2, false);
				   	SetCoor(this.p1.GetX(),this.p1.GetY());
				   }else
 			    if (token.equalsIgnoreCase("enabled")) m_enabled=true; else
                if (token.equalsIgnoreCase("disabled")) m_enabled=false; else

            if (token.equalsIgnoreCase("setcmd"))
			  {
				// Needs an event name and a command. The command is the text after the shape name,
				// the setcmd word and the event word.
				if (parse.countTokens()< 2) {
					  SetError("not enough parameters on shape operation:"+token);
			 	          return false;
					   }
					  token=  PlotGraph.RMacros(parse.nextToken());
                      if (!IsValidEvent(token)) {
    					  SetError( "event does not exit:" +token);
    					  return false;	  }
					   SetCommand (token, PlotGraph.GetTheRestOfTheString(line,3));
              }else

            if (token.equalsIgnoreCase("addcmd"))
			     {
					if (parse.countTokens()< 2) {
    					  SetError( "not enough parameters on shape operation:" +token);
				          		    return false;
							  }
							  token=  PlotGraph.RMacros(parse.nextToken( ));
						      if (!IsValidEvent(token)) {
					             SetError(  " event does not exit:"+token);
						          return false;	  }
						      AddCommand(token,PlotGraph.GetTheRestOfTheString(line,3));
						    }else

		     if (token.equalsIgnoreCase("clscmd"))
				{
					   if (parse.countTokens()< 1) {
							 SetError( "not enough parameters on shape operation:"+token);
							 return false;
							  }

					 token=  PlotGraph.RMacros(parse.nextToken( ));
			          // '*' clears the commands of every event at once.
			          if (token.equals("*")) m_hcmd_events.clear();
			          else {
						 if (!IsValidEvent(token)) {
								  SetError( "event does not exit:" +token);
							   return false;	  }
							ClsCommand(token);
						  }
					  }else

		     if (token.equalsIgnoreCase("exec"))
			     {
						  if (parse.countTokens ()< 1) {
							  SetError( " not enough parameters on shape operation:"  +token);
							  return false;
						   }
						   token=  PlotGraph.RMacros(parse.nextToken ());
						  if (!IsValidEvent(token)) {
							  SetError( "event does not exit:"+token);
							  return false;
						   }

						   // Runs the commands stored for the named event.
						   ExecuteEvent(token,token);
					}else  SetError( " command not found: "+token);

			 // Each recognised branch, and an unknown command once its error is set, ends here and
			 // returns true.
			 return true;
	   }


	  /**
	   * Tests rational-root candidates for the polynomial in symbol by evaluation. A copy is
	   * checked first: every term must suit division and every coefficient must be whole.
	   * Candidates, plus 0, are evaluated to doubles and ordered by PlotGraph.OrderDoubleItems.
	   * For example, x^2-x-2 gives ±1, ±2 and 0, and reports -1 and 2 as roots.
	   */
	  public String GetFactorization(String symbol,boolean ret_value) {
		 Shape_Polynomial pol=(Shape_Polynomial) this.clone();
         if (!pol.IsGoodForDivition(symbol)) {
               PlotGraph.SetError("Polynomial error, the polino is not in factorization format(exponets are not positive integers)");
                    return "";
           }

        if (!pol.AreCoeficientIntegers()) {
                PlotGraph.SetError( "Polynomial error, the coeficients must be integers to apply factorization");
                return "";
            }


		   new Shape_Polynomial("x");

		   // With no term in symbol there is nothing to solve, so an empty string is returned.
		   if (pol.Grade(symbol)==0) return "";

		   // Absolute coefficients of the highest-grade and lowest-grade terms; for 2x^2-3x-2 both
		   // are 2.
		   double max=Math.abs(pol.GetCoeficienteMaxGrade(    symbol)),maxAux;
		   double min=Math.abs(pol.GetCoeficienteMinGrade(    symbol)),minAux;
           Vector  vecMin,vecMax,vecRes;
           vecRes= new Vector();
           vecMin= new Vector();
            vecMax= new Vector();
           // Each divisor enters with both signs. The loop needs min of at least 1, so a zero
           // coefficient adds no divisors.
           for(int i=1;i<=min;i++) {
             if (min%i==0) {
             minAux= i; vecMin.addElement(new Integer((int)minAux));
              minAux=-i; vecMin.addElement(new Integer((int) minAux));
             }
           }
           for(int i=1;i<=max;i++) {
             if (max%i==0) {
             maxAux= i; vecMax.addElement(new Integer((int)maxAux));
              maxAux=-i; vecMax.addElement(new Integer((int) maxAux));
             }

           }

		   String str="";
		   String frac;
           // candidate rational roots: divisors of the lowest coefficient over divisors of the highest
           for(int i=0;i<vecMin.size();i++) {
              for(int j=0;j<vecMax.size();j++) {
                Integer iMin=   (Integer)vecMin.elementAt(i);
                Integer iMax=   (Integer)vecMax.elementAt(j);
                 frac=new QnFraction(iMin.intValue(),iMax.intValue()).GetFraction();
                 // Duplicate fraction strings are skipped, so each ratio text is tested once.
                 if (!vecRes.contains(frac)) vecRes.addElement(frac);
              }
           }

	double da;
	String ret="";
     String dbg="";

			// One slot more than the candidates holds 0, so 0 is always tested.
			Double vecResD[]=new Double[vecRes.size()+1];
			  for(int i=0;i<vecRes.size();i++)
			          vecResD[i]=new Double(PlotGraph.Eval((String)vecRes.elementAt(i)));

						vecResD[vecResD.length-1]=new Double(0);
						 vecResD=PlotGraph.OrderDoubleItems(vecResD,false);
  						 for(int i=0;i<vecResD.length;i++)
						 {
								da=vecResD[i].doubleValue();
				  				// Binds symbol in the shared evaluator, so after the call the
				  				// variable keeps the last candidate's value.
				  				PlotGraph.m_Eval.addVariable(symbol,da);
				  				str=PlotGraph.GetLabelNumFormat(PlotGraph.Eval(toString()),12);
								frac=new QnFraction(da).GetFraction();

                				dbg+=toString()+"->(x="+frac+")="+str+"\n";

								// Only a result whose formatted text is exactly '0' counts as a
								// root.
								if (str.trim().equals("0"))   {
									  ret+="(x="+frac+")";
									  }

							 }
				  		return ret_value?ret:dbg;


        }

		 /**
		  * Accepts the coordinate event and the six mouse event names that ProcessMouseEvent runs.
		  */
		 public boolean IsValidEvent(String str)   {
				   if ( str.equals(EVENT_COORS)||str.equals("2clic")||	   str.equals("pressed" )||str.equals("released" )||str.equals("clic" )||
					 		  str.equals("drag")   ||	   str.equals("move" ) ){
					   return true;
			           }
			 return false;
		  }


		/**
		 * Text in division format, prefixed by '(name)->' when the name is not blank; the division
		 * trace uses it to label both operands.
		 */
		public String toStringDivitionFormat()
		 {
			 String res="";
			 Simplify();
			 if (m_VecMonomios.size()==0) return "0";
			 for(java.util.Enumeration e=m_VecMonomios.elements(); e.hasMoreElements() ;)
			 				res+=((QnMonomio)(e.nextElement())).toStringDivitionFormat();

				if (res.startsWith("+")) res=res.substring(1,res.length());
                 String s=GetName();
                 if (s.trim().length()==0)
                  return res ;
                return "("+  s+")->"+res;
	   }


        /**
         * Evaluates one '+'-free piece. It is cut at '-' into products; the first product is added
         * with the leading sign and the rest are subtracted. For example, '-P*-2-Q' becomes
         * 'P*$2-Q' with sign -1, giving -(P*-1*2) minus Q, which is 2P-Q.
         */
        private static Shape_Polynomial OperateLess(String expre)
        {int res,sign=1;
          // protect "*-" so a negative factor is not split as a subtraction
          while(true) {
           res=expre.lastIndexOf("*-");
            if (res < 0)  break;
            expre=expre.substring(0,res)+"*$"+expre.substring(res+2,expre.length());
          }

          if (expre.startsWith("-")) {
           expre=expre.substring(1,expre.length());
           sign=-1;
          }

		StringTokenizer st=new StringTokenizer(expre,"-");
        Shape_Polynomial  p2;
        Shape_Polynomial res2=new Shape_Polynomial("0");
        boolean pp=true;

        while (st.hasMoreTokens())
        {
         	 p2=OperateMuls(st.nextToken());

			 if (PlotGraph.HasTopError()) return null;
		 if (pp)   {
			   pp=false;
			  // The sign applies only to the first product, which the removed leading '-' belonged
			  // to.
			  p2.Mul(sign);

			   res2.Pluss(p2);
			   }
               else  res2.Less(p2);

        }
     return res2;
	}



   /**
    * Raises the polynomial to p in place by repeated multiplication with a saved copy; p=3
    * multiplies twice. p=0 makes it the constant 1, and a negative p sets an error and changes
    * nothing.
    */
   public void  Power(int p)
    {
      if (p < 0) {
       PlotGraph.SetError("Polynomial Error, exponent is negative is not valid in Power operation");
         return ;
        }
        // The copy is taken first because Mul changes this polynomial; multiplying by the changing
        // value would give x^4 rather than x^3 for p=3.
        Shape_Polynomial p1=(Shape_Polynomial) this.clone();
        if (p==0) {
          m_VecMonomios.removeAllElements();
          m_VecMonomios.addElement(new QnMonomio(1.0));
          return ;
        }

        for(int i=1;i<p;i++)
            Mul(p1);

     }

   /**
    * Returns p1 raised to p as a new polynomial at the shared drop position; p1 keeps its terms.
    */
   public  static Shape_Polynomial Power(Shape_Polynomial p1,int p) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Power(p);
            res.SetCoor( m_last_x,m_last_y);
			return res;
   }

	/**
	 * Expands macros in name, sets it on pol, and registers pol with Operation_EShape under that
	 * name.
	 */
	static void AddPolinomio(String name,Shape_Polynomial pol) {
		 name=PlotGraph.RMacros(name);
         pol.SetName(name);
		 Operation_EShape.AddShape(pol,name);
	}

	/**
	 * Returns the stored polynomial, or null with an error naming the missing one.
	 */
	public  static Shape_Polynomial GetPolinomio(String p1) {
        Shape_Polynomial res=null;
        if (IsPolinomio(p1)) res=(Shape_Polynomial)Operation_EShape.GetInstance(p1);
        else PlotGraph.SetError(PlotGraph.RMacros(p1)+" does not exist");
		return res;
	    }

	/**
	 * Sets up the handle point's look: radius 4, black outline, white fill and hidden coordinates.
	 * The label color is black.
	 */
	Shape_Polynomial() {
		 p1.SetRadio(4);
		 p1.SetColor_out(Color.black);
		 p1.m_coor_visible=false;
		 p1.SetColor(Color.white);
		 m_color=Color.black;
	}

  /**
   * Parses data into terms. Through SetData this also places the polynomial at the shared drop
   * position, lowers that position and runs the coordinate event.
   */
  Shape_Polynomial(String data) {
	this();
	this.SetData(data);
}

/**
 * Highest grade of any term in symbol, starting from 0, so a polynomial with no terms or only
 * negative grades reports 0.
 */
public double Grade(String symbol)
	{
		double res=0;
		for(int i=0;i< m_VecMonomios.size();i++) {
        QnMonomio mn = (QnMonomio)	 m_VecMonomios.elementAt(i);
        if (mn.Grade(symbol)>res) res=mn.Grade(symbol);
	   }
	   return res;
	}


     /**
      * Lowest grade of any term. It starts from Grade, so an empty polynomial gives 0.
      */
     public double MinGrade(String symbol)
	{
		double res=Grade(symbol);
		for(int i=0;i< m_VecMonomios.size();i++) {
        QnMonomio mn = (QnMonomio)	 m_VecMonomios.elementAt(i);
        if (mn.Grade(symbol)< res) res=mn.Grade(symbol);
	   }
	   return res;
	}

    public   static  Shape_Polynomial DivGetFactor(Shape_Polynomial p1,Shape_Polynomial p2)
   {
      return Div(p1,p2,true);
   }

        /**
         * Multiplies the '*'-separated factors into a start value of 1. A factor naming a stored
         * polynomial multiplies by that polynomial; any other factor is evaluated as a number. For
         * example, 'P*$2' becomes 'P*-1*2', which is -2P. Returns null if a number fails to
         * evaluate.
         */
        private static Shape_Polynomial OperateMuls(String expre)
        {int res;
          // "*$" marks a negative factor: turn it into an explicit "-1" factor
          while(true) {
           res=expre.lastIndexOf("*$");
            if (res < 0)  break;
            expre=expre.substring(0,res)+"*-1*"+expre.substring(res+2,expre.length());
          }

		StringTokenizer st=new StringTokenizer(expre,"*");
        Shape_Polynomial res2=new Shape_Polynomial("1");
        String token;
        double pd;

        while (st.hasMoreTokens())
        {
             token=st.nextToken();
             if (IsPolinomio(token)) {
                 res2.Mul(GetPolinomio(token));
             }
             else {
                 pd=PlotGraph.Eval(token);
                 if (PlotGraph.HasTopError()) return null;
                 res2.Mul(pd);
             }
        }
     return res2;
	}

	/**
	 * Derives each term in place and steps the integration letter back one. Integrating and then
	 * deriving therefore reuses the same constant letter, and the letter never goes below 'A'.
	 */
	private  void Derive(String sym)
	{
	for(int i=0;i< m_VecMonomios.size();i++)
	   ((QnMonomio)	 m_VecMonomios.elementAt(i)).Derive(sym);
		if (m_constant <= 'A') m_constant='A';
		else m_constant--;
	    Simplify();
    }

    /**
     * A v of zero or less sets an error; otherwise it derives v times and stops at the first
     * error.
     */
    private  void Derive(String sym,int v)
    {
      if (v <=0) {
        PlotGraph.SetError("Polynomial error, value not valid for multiderivation");
        return ;
      }
          for(int i=1;i<=v;i++) {
            Derive(sym);
            if (PlotGraph.HasTopError()) return ;
          }
   }

	 /**
	  * Derives a copy of p1 once; on any error it returns an empty polynomial.
	  */
	 public  static Shape_Polynomial Derive(Shape_Polynomial p1,String p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Derive(p2);
			if (PlotGraph.HasTopError()) return new Shape_Polynomial();
			res.SetCoor( m_last_x,m_last_y);
			return res;
	   }

	 /**
	  * Derives a copy p3 times. An invalid count is caught here, so it returns an empty
	  * polynomial.
	  */
	 public  static Shape_Polynomial Derive(Shape_Polynomial p1,String p2,int p3) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
		   if (p3 <=0) {
			  PlotGraph.SetError("Polynomial error, value not valid to derive multiples times :value="+p3);
			  return new Shape_Polynomial();
			 }
			res.Derive(p2,p3);
			if (PlotGraph.HasTopError()) return new Shape_Polynomial();
			res.SetCoor( m_last_x,m_last_y);
			return res;
	   }

	 /**
	  * Handles commands that change shared settings rather than one polynomial, keyed on the
	  * second word of line. size sets the font size; x and y set the drop position, and x also
	  * resets y to 4. op evaluates an expression and stores it under an optional name or shows it
	  * as a notice. Returns true when the word matched, even after an error.
	  */
	 private static boolean ParseGeneralCommand(String line)
{
    double pd;
	     	 StringTokenizer parse=new StringTokenizer(line," ");
             if (parse.countTokens() <2) return false;
  			parse.nextToken(); //nom
				    String name=parse.nextToken();
               if (name.equalsIgnoreCase("size")){
					   if (parse.countTokens() <1) {
					      PlotGraph.SetError( "Shape_Polynomial: not enough parameters");
                           return true;
					   	}
					   	pd=PlotGraph.Eval(parse.nextToken());
					   	if (PlotGraph.LookForErrorJep()) return true;
					   	m_font_size=(int) pd;
						return true;
               }else
					   if (name.equalsIgnoreCase("x")){
					   if (parse.countTokens() <1) {
					      PlotGraph.SetError( "Shape_Polynomial: not enough parameters");
                           return true;
					   	}
					   	pd=PlotGraph.Eval(parse.nextToken());
					   	if (PlotGraph.LookForErrorJep()) return true;
					   	m_last_x=pd;
					   	m_last_y=4;

						return true;
               }else
				   if (name.equalsIgnoreCase("y")){
					   if (parse.countTokens() <1) {
					      PlotGraph.SetError( "Shape_Polynomial: not enough parameters");
                           return true;
					   	}
					   	pd=PlotGraph.Eval(parse.nextToken());
					   	if (PlotGraph.LookForErrorJep()) return true;
					   	m_last_y=pd;

						return true;
               }else

	             	if (name.equalsIgnoreCase("op")){
						   if (parse.countTokens() <1) {
						      PlotGraph.SetError( "Shape_Polynomial: not enough parameters");
                              return true;
					   		}
                           // The expression must be a single token, so it cannot contain spaces.
                           Shape_Polynomial p=Shape_Polynomial.OperatePluss(parse.nextToken());
						   if (PlotGraph.HasTopError() || (p==null)) return true;
						   if (parse.hasMoreTokens())
                             AddPolinomio(parse.nextToken(),p);
                           else PlotGraph.SetNotice(p.toString());
						   return true;

	   }
					return false;
   }

		 /**
		  * Moves the label and the handle point together and republishes _X1_ and _Y1_. It then
		  * runs the coordinate event, so every placement, including construction through SetData,
		  * triggers that event.
		  */
		 public void  SetCoor(double x,double y) 	{
		 m_x=x; m_y=y;
		 p1.SetCoor(x,y);
		 Set_State_Variables();
		 ExecuteEvent(EVENT_COORS);
	   }

	 public int  CountTerms(){
	return  m_VecMonomios.size();
  }

    public static  Shape_Polynomial Div(Shape_Polynomial p1,double p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Div(p2);
            res.SetCoor( m_last_x,m_last_y);
			return res;
	   }




/**
 * Subtracts p term by term in the same way as Pluss. Each term of p is taken from the first term
 * here that QnMonomio.Less accepts. Unmatched terms are cloned, negated and appended after the
 * scan, and Simplify then drops terms that cancelled.
 */
public void Less(Shape_Polynomial p)
{
    boolean wasPlussed;
    QnMonomio p1,p1_less;
    java.util.Enumeration e2;
    Vector   new_monos= new Vector();
    int size=0;

    for(java.util.Enumeration e1=p.m_VecMonomios.elements(); e1.hasMoreElements() ;)  {
        	 wasPlussed= false;

          p1=(QnMonomio) e1.nextElement();
          for(e2=m_VecMonomios.elements(); e2.hasMoreElements() ;)  {
			 if (((QnMonomio) (e2.nextElement())).Less(p1)) {
			    wasPlussed= true;
                break;
                }
		   }
           if (!wasPlussed) {
           p1_less=(QnMonomio) (p1.clone());
           p1_less.Mul(-1);
            new_monos.addElement(p1_less);
           }
        }

            for(int i=0;i<new_monos.size();i++)
		       m_VecMonomios.addElement(new_monos.elementAt(i));

              Simplify();


	}

	/**
	 * Subtracts a constant by passing a new monomio to Less(QnMonomio), which negates it before
	 * appending.
	 */
	public void Less(double p)
   {
		   Less(new QnMonomio(p));
		   Simplify();
		   }

	/**
	 * Negates p itself and appends it, so the caller's monomio is changed and shared with this
	 * polynomial.
	 */
	public void Less(QnMonomio p)
	{
              p.Mul(-1);
              m_VecMonomios.addElement(p);
		      Simplify();
	}

	 /**
	  * Returns p1-p2 as a new polynomial at the shared drop position; p1 keeps its terms.
	  */
	 public  static Shape_Polynomial Less(Shape_Polynomial p1,Shape_Polynomial p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Less(p2);
			res.SetCoor( m_last_x,m_last_y);
		    return res;
	 }

	/**
	 * Returns p1 minus the constant p2 as a new polynomial at the shared drop position.
	 */
	public  static Shape_Polynomial Less(Shape_Polynomial p1,double p2) {
			Shape_Polynomial res =(Shape_Polynomial)p1.clone();
			res.Less(p2);
			res.SetCoor( m_last_x,m_last_y);
		    return res;

	 }

	/**
	 * Sizes below 6 are raised to 6.
	 */
	private static  void SetFontSize(int pm) {
		if (pm <6) pm=6;
		   m_font_size=pm;
        }

	/**
	 * Parses expression text into terms and appends them, so callers that replace a polynomial
	 * clear the old terms first. For example, '2x^2-3x+1' gives '2x^2', '-3x' and '+1'. If a term
	 * fails to parse, the method returns at once and keeps the terms already added.
	 */
	public void SetData(String expre)
    {
    expre=PlotGraph.RMacros(expre);
    QnMonomio p2;
    char caux;
    String expre2="";
	char L=' ';

    // split into monomios at '+'/'-', except signs that follow '^' or '*'
    for(int i=0;i<expre.length();i++)
     {
     	caux=expre.charAt(i);
        if (caux=='-' || caux=='+' )
        {
         // A sign at the very start begins the first term instead of closing an empty one.
         if (i==0) {
	         expre2+=caux;
		        L=caux;
			    continue;
			  }
			   else {
			   if  (L!='^'){
			   	if (L!='*')
			     {
			      p2=new QnMonomio(expre2);
			       if (PlotGraph.HasTopError()) return;
                   m_VecMonomios.addElement(p2);
			      expre2="";
			      }
			   }
			  }
          }


          expre2+=caux;

          L=caux;
        }


        p2=new QnMonomio(expre2);
        if (PlotGraph.HasTopError()) return;
        m_VecMonomios.addElement(p2);

        Simplify();
         // For example, a polynomial placed at (-5,4) moves the drop position to (-5,3) for the
         // next one.
         double x=m_last_x;
         double y=m_last_y;
         m_last_y=  y-1;
         this.SetCoor( x,y);

    }



    /**
     * Coefficient of the lowest-grade term; on a tie the last term scanned wins. An empty
     * polynomial gives 0.
     */
    public double GetCoeficienteMinGrade(String symbol)
	{
		 double m=MinGrade(symbol);
		 QnMonomio mn;
		 double res=0;
		 for(int i=0;i< m_VecMonomios.size();i++) {
			mn = (QnMonomio)	 m_VecMonomios.elementAt(i);
		 if (mn.Grade(symbol)==m) res=mn.GetCoeficient();
	   }
	   return res;
	}


    /**
     * Long division of p1 by p2 in x. Returns the quotient when get_res is true and the remainder
     * otherwise, and writes a trace to m_div_process. Each step divides the leading terms, adds
     * that monomio to the quotient, and adds the divisor times minus it to the working dividend.
     * For example, (x^2-1)/(x-1) takes x, then 1, giving quotient x+1 and remainder 0.
     */
    private static  Shape_Polynomial Div(Shape_Polynomial p1,Shape_Polynomial p2,boolean get_res)
    {
     // Both operands are rebuilt from their text, so neither caller object changes. Each rebuild
     // runs SetData's placement, so every division lowers the shared drop position by two.
     Shape_Polynomial p3=new Shape_Polynomial(p1.toString()),
                      p4=new Shape_Polynomial(p2.toString());
            p3.SetName(p1.GetName());
            p4.SetName(p2.GetName());
            m_div_process="";

			Shape_Polynomial p4b=(Shape_Polynomial) p4.clone();
            Shape_Polynomial p3b=(Shape_Polynomial) p3.clone();
            String symbol="x";

            if (!p3b.IsGoodForDivition(symbol) ||
			    !p4b.IsGoodForDivition(symbol) )  {

             PlotGraph.SetError("Polynomial error, format of the polinomios not valid for Polynomial divition");
             m_div_process="";
             return new Shape_Polynomial();

 		     }



            m_div_process+= "======= DIVITION PROCESS ==================\n"+
                            "Operation ("+p3.toStringDivitionFormat()+")"+
                            " / ("+ p4.toStringDivitionFormat()+")\n"+
                           "======================================\n";
		   // A dividend of lower grade gives an empty quotient and the whole dividend as the
		   // remainder.
		   if (p3b.Grade(symbol) <  p4b.Grade(symbol)) {
		     m_div_process+="\nNo proces.";
             if (get_res) return new Shape_Polynomial();
             return p3;

            }
           // A divisor with no terms left after Simplify counts as zero and is rejected.
           if (p4b.IsZero()) {
             PlotGraph.SetError("Polynomial error,divition by zero");
             m_div_process="";
             return new Shape_Polynomial();
           }
           Shape_Polynomial mon;
		   Shape_Polynomial fac=new Shape_Polynomial();
		   boolean end=false;
			// end stops the loop after a step at grade 0. An empty dividend still has grade 0, so
			// without it the loop would never finish.
			while( p3b.Grade(symbol) >=  p4b.Grade(symbol) && !end)
            {
			if (p3b.Grade(symbol) ==0) end=true;
            QnMonomio monomio,mon1=p3b.GetMonoMaxGrade(symbol);
            if (mon1==null) {m_div_process= "--->ERROR";return null;   }
            QnMonomio mon2=p4b.GetMonoMaxGrade(symbol);
			if (mon2==null) {m_div_process= "--->ERROR";return null;   }

			   monomio=QnMonomio.Div(mon1,mon2);
			   fac.Pluss(monomio) ;

			   mon=(Shape_Polynomial) p4b.clone();

            mon.Mul(monomio);//multiplico el diviso por el quotiente
            // Negating lets Pluss perform the subtraction, which cancels the dividend's leading
            // term.
            mon.Mul(-1);
            m_div_process+=mon.toStringDivitionFormat()+
                            "          "+fac.toStringDivitionFormat() +"\n";

            p3b.Pluss(mon);
            m_div_process+=p3b.toStringDivitionFormat()+"\n";
            m_div_process+= "======================================\n";
           }
            m_div_process+= "======================================\n"+
			                "("+fac.toStringDivitionFormat()+")*("+p4.toStringDivitionFormat()+")+("+
                            p3b.toStringDivitionFormat()+")\n";
             if (get_res) {
               fac.SetCoor( m_last_x,m_last_y);
			   return fac;
             }
            p3b.SetCoor( m_last_x,m_last_y);
			return p3b;
    }

     /**
      * Divides each term by p, and zero sets an error. Like Mul(double), it does not simplify.
      */
     public void Div(double p) {
        if (p==0) {
                PlotGraph.SetError("Polynomial error,divition by zero");
                return ;
        }

		for(int i=0;i< m_VecMonomios.size();i++)
		   ((QnMonomio)	 m_VecMonomios.elementAt(i)).Div(p);
	}

   /**
    * Simplifies first so cancelled terms do not count; the polynomial is zero only when no terms
    * remain.
    */
   public boolean IsZero(){
        Simplify();
        return m_VecMonomios.isEmpty();
        }

private void SetName(String s) {
	m_name=s;
}


}
