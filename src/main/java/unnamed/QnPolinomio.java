/*
 * Keeps named polynomials in a shared registry, parses them from text, runs algebra on them and
 * draws them on a PlotGraph canvas. The QnPolinomio(String) constructor splits text into QnMonomio
 * terms, and each operation edits that term list and then calls Simplify to merge like terms and
 * drop zeros. Every static operation clones its input, works on the copy and gives the result the
 * next position from the static layout cursor m_last_x/m_last_y. Text commands enter through
 * ExecuteOnQnPolinomio: lines whose first token is a registered keyword go to ParseGeneralCommand,
 * and lines whose first token names a stored polynomial go to ParseCommandOnElements. Errors are
 * reported through PlotGraph.SetError, and later steps check PlotGraph.HasTopError to stop early.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnPolinomio implements Cloneable{

   /**
    * Letter used for the next integration constant. Integrate adds it as a term and moves it
    * forward, and Derive moves it back, never below 'A'.
    */
   private char m_constant='A'; 
    
    /**
     * Keyword that LoadOperations registers in m_operations, so a command line starting with it is
     * handled by ParseGeneralCommand; it also prefixes command error messages.
     */
    final static String POLINOMIO_OP="polynomial";
    /**
     * Second keyword registered by LoadOperations with the same effect as POLINOMIO_OP.
     */
    final static String PL_OP="pl";

   /**
    * Guard so LoadHelpCommand adds its topic to m_HelpTopics only once.
    */
   static boolean m_Help_Isloaded=false;
   static Vector m_HelpTopics=new Vector();

   /**
    * Keyword table for general commands, filled once by LoadOperations; only its keys are read
    * here, through containsKey.
    */
   static Hashtable m_operations=new Hashtable();
   /**
    * Guard that makes LoadOperations fill m_operations only once.
    */
   static boolean m_ope_loaded=false;
   

   /**
    * Colour used by PaintThePolinomio; changed through the per-polynomial "color" command.
    */
   private  Color m_color=Color.black;
      /**
       * When false, PaintThePolinomio draws nothing; toggled by the "on" and "off" commands.
       */
      private  boolean m_visible=true;

   
   
   
   //---- some static values ------
   private static double m_last_x=-5;
   /**
    * Together with m_last_x this is a layout cursor shared by all polynomials: each new result
    * takes (m_last_x, m_last_y) as its drawing position, and m_last_y then drops by one, so
    * results stack downward, e.g. (-5,4), then (-5,3).
    */
   private static double m_last_y=4;
   /**
    * Font size shared by every polynomial when drawn; SetFontSize keeps it at 6 or more.
    */
   private static int m_font_size=16;



   //------------------
   private static String m_div_process="";

   /**
    * Position of this polynomial's label, in plot coordinates that PlotGraph.GetDx/GetDy convert
    * to pixels.
    */
   private double m_coorx=0,m_coory=0;

   /**
    * The terms, each a QnMonomio; after Simplify no two are merged by QnMonomio.Pluss and none has
    * a zero coefficient.
    */
   private Vector m_VecMonomios=new Vector();
   //------------
   private String m_name="";


   /**
    * Registry of named polynomials, keyed by name; commands, painting and the expression evaluator
    * all look polynomials up here.
    */
   private static Hashtable m_HPolinomios=new Hashtable();

   



   /**
    * Builds a polynomial with no terms (value zero), name "" and position (0,0); clone and the
    * error paths start from it.
    */
   private QnPolinomio()
   {

   }

   /**
    * Parses a sum of terms such as "3x^2-2x+1" into monomials, simplifies them and takes the next
    * layout position. On a monomial parse error it returns at once, keeping the terms parsed so
    * far and position (0,0).
    */
   QnPolinomio(String str)
   {
      // Macros in the text are expanded by PlotGraph.RMacros before any splitting, so the split
      // sees the expanded text.
      str=PlotGraph.RMacros(str);

      //first build the parts
      char lastchar=' ';
      String cmon="";
      for(int k=0;k<str.length();k++)
      {
         final char c=str.charAt(k);
         // A '+' or '-' ends the current term, and the sign starts the next one, so "3x^2-2x+1"
         // gives the terms "3x^2", "-2x" and "+1".
         if(c=='-' || c=='+')
         {
            // A sign at the very start belongs to the first term and does not close an empty term.
            if(k==0)
            {
               cmon+=c;
               lastchar=c;
               continue;
            }else{
               // A sign right after '^' or '*' belongs to an exponent or factor, so "x^-2" stays
               // one term; the character falls through and is appended to the current term.
               if(lastchar=='^' || lastchar=='*') {}
               else{
                     QnMonomio em=new QnMonomio(cmon);
                     if(PlotGraph.HasTopError()) return ;
                     m_VecMonomios.addElement(em);
                     cmon="";
                  }
            }
         }

         cmon+=c;
         lastchar=c;
      }

      //the lastone
      QnMonomio em=new QnMonomio(cmon);
      // The text after the last sign has no following sign to close it, so it becomes a term here
      // after the loop.
      if(PlotGraph.HasTopError()) return ;
      m_VecMonomios.addElement(em);

      // Merges like terms written separately in the text, e.g. "x+x" becomes one term with
      // coefficient 2 if QnMonomio.Pluss joins them.
      Simplify();

      // The current cursor becomes this polynomial's position, and the cursor moves one row down
      // for the next polynomial.
      double last_x=m_last_x;
      double last_y=m_last_y;
      m_last_y--;
      SetCoor(last_x,last_y);
   }



   /**
    * Highest grade in var over all terms. The running maximum starts at 0, so an empty polynomial,
    * or one whose terms all have negative grade, reports 0.
    */
   public double Grade(String var)
   {
      double gmax=0;
      
       for(int k=0;k<m_VecMonomios.size();k++)
       {
          QnMonomio em=(QnMonomio)m_VecMonomios.elementAt(k);
          if(em.Grade(var)>gmax) gmax=em.Grade(var);
       }

       return gmax;
   }





    /**
     * Text of the polynomial as "(name)->terms", built from each term's division-format text; an
     * empty polynomial returns just "0" without the name.
     */
    public String toStringDivitionFormat()
     {
         String out="";

         // Simplifying first keeps merged terms and removed zeros out of the text.
         Simplify();

         if( m_VecMonomios.size()==0) return "0";

         Enumeration em=m_VecMonomios.elements();
         while(em.hasMoreElements())
         {
             QnMonomio mon=(QnMonomio)em.nextElement();

             out=out+mon.toStringDivitionFormat();
         }

         // The first term's text may start with '+', which would be redundant at the front, so it
         // is cut off.
         if(out.startsWith("+")) out=out.substring(1,out.length());
         return "("+GetName()+")->"+out;


     }



    /**
     * Same as toStringDivitionFormat but without the name prefix; PaintThePolinomio uses it after
     * drawing "name=".
     */
    public String toStringDivitionFormat2()
     {
         String out="";

         Simplify();

         if( m_VecMonomios.size()==0) return "0";

         Enumeration em=m_VecMonomios.elements();
         while(em.hasMoreElements())
         {
             QnMonomio mon=(QnMonomio)em.nextElement();

             out=out+mon.toStringDivitionFormat();
         }

         if(out.startsWith("+")) out=out.substring(1,out.length());
         return out;


     }


    /**
     * True only when every term passes QnMonomio.IsGoodForDivition for var; an empty polynomial
     * passes.
     */
    private boolean IsGoodForDivition(String var)
    {
             for(int k=0;k<m_VecMonomios.size();k++)
                    {
                    QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(k);

                    if(!mon.IsGoodForDivition(var)) return false;

                    }


        return true;


    }


     /**
      * Checks var with QnSymbol.IsGoodSymbol, reporting an error if it fails, and then requires
      * every term to pass QnMonomio.IsGoodForDeriveIntegrate.
      */
     private boolean IsGoodForDeriveIntegrate(String var)
     {
       if(!QnSymbol.IsGoodSymbol(var))
       {
              PlotGraph.SetError("Polinomio error, Symbol forma not valid: "+var);
              return false;
       }

             for(int k=0;k<m_VecMonomios.size();k++)
                    {
                    QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(k);

                    if(!mon.IsGoodForDeriveIntegrate(var)) return false;

                    }

        return true;
     }



     //derive
     private void Derive(String var)
     {
         // Each term is differentiated in place by QnMonomio.Derive; terms that become zero are
         // removed by the Simplify call below.
         for(int k=0;k<m_VecMonomios.size();k++)
                    {
                    QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(k);
                    mon.Derive(var);
                    }
   
         // Derive steps the integration-constant letter back by one, so a derive after an
         // integrate reuses the letter that integrate consumed. It never steps below 'A'.
         if(m_constant<='A')
         {
            m_constant='A';
         }else{
            m_constant--;
         }

         Simplify();

         
         
        
     }

     //derive multiplest times
    private void Derive(String var,int n)
    {
      // A count of zero or less reports an error and leaves the polynomial unchanged.
      if(n<=0)
      {
         PlotGraph.SetError("Polinomio error, value not valid for multiderivation");
         return ;
      }

      // Differentiates n times in a row, stopping after the first step that raises an error, so
      // the earlier steps stay applied.
      for(int k=1;k<=n;k++)
      {
         Derive(var);
         if(PlotGraph.HasTopError()) return ;
      }
    }


    //integration 
    private void Integrate(String var)
    {
         // Each term is integrated in place, and then one constant term is added for the whole
         // polynomial, not one per term.
         for(int k=0;k<m_VecMonomios.size();k++)
                    {
                    QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(k);
                    mon.Integrate(var);
                    
                    }

         // The constant's letter must not be the integration variable; when integrating in "A"
         // while m_constant is 'A', 'B' is used instead.
         String cons=""+m_constant;
         if(cons.equals(var)) m_constant++;


         cons=""+m_constant;
         // The constant is built from the one-letter string, e.g. "A", and added through
         // Pluss(QnMonomio).
         QnMonomio n_m_co=new QnMonomio(cons);

            //sum the constant
         Pluss(n_m_co);
         Simplify();




        // Moving past the used letter makes the next integration add a different constant, e.g.
        // 'B' after 'A'.
        m_constant++;


    }

   //integatr multiplest times
    private void Integrate(String var,int n)
    {
      // A count of zero or less reports an error and integrates nothing.
      if(n<=0)
      {
         PlotGraph.SetError("Polinomio error, value not valid for Integration");
         return ;
      }

      // Integrates n times; each pass adds its own constant letter, so integrating twice in x from
      // 'A' adds A, integrates it to A·x, then adds B.
      for(int k=1;k<=n;k++)
      {
         Integrate(var);
         if(PlotGraph.HasTopError()) return ;
      }
    }

    /**
     * Returns the derivative of a copy of p in var, leaving p unchanged. On an error the result is
     * an empty polynomial with no position instead of a partial result.
     */
    public static QnPolinomio Derive(QnPolinomio p,String var)
    {

        QnPolinomio dp=(QnPolinomio) p.clone();
        dp.Derive(var);

        //there was an error
        if(PlotGraph.HasTopError()) return new QnPolinomio();

        //set the coord
        double last_x=m_last_x;
        // A successful result takes the next layout position, as every static operation here does.
        double last_y=m_last_y;
         m_last_y--;
        dp.SetCoor(last_x,last_y);

        return dp;
    }


    /**
     * Returns p differentiated nr times as a new polynomial; an nr of zero or less reports an
     * error and returns an empty polynomial.
     */
    public static QnPolinomio Derive(QnPolinomio p,String var,int nr)
    {

        QnPolinomio dp=(QnPolinomio) p.clone();

        // This check runs before the instance method, which would report its own error, so only
        // this message is raised.
        if(nr<=0)
        {
            PlotGraph.SetError("Polinomio error, value not valid to derive multiples times :value="+nr);
            return new QnPolinomio();
        }

        dp.Derive(var,nr);

        //there was an error
        if(PlotGraph.HasTopError()) return new QnPolinomio();

        //set the coord
        double last_x=m_last_x;
        double last_y=m_last_y;
         m_last_y--;
        dp.SetCoor(last_x,last_y);

        return dp;
    }


    /**
     * Returns the integral of a copy of p in var, including the added constant; p itself is
     * unchanged.
     */
    public static QnPolinomio Integrate(QnPolinomio p,String var)
    {

        QnPolinomio ip=(QnPolinomio) p.clone();
        ip.Integrate(var);

        //there was an error
        if(PlotGraph.HasTopError()) return new QnPolinomio();

        //set the coord
        double last_x=m_last_x;
        double last_y=m_last_y;
         m_last_y--;
        ip.SetCoor(last_x,last_y);

        return ip;
    }


    /**
     * Returns p integrated nr times as a new polynomial; an nr of zero or less reports an error
     * and returns an empty polynomial.
     */
    public static QnPolinomio Integrate(QnPolinomio p,String var,int nr)
    {

        QnPolinomio ip=(QnPolinomio) p.clone();

        if(nr<=0)
        {
            PlotGraph.SetError("Polinomio error, value not valid to integrate multiples times :value="+nr);
            return new QnPolinomio();
        }

        ip.Integrate(var,nr);

        //there was an error
        if(PlotGraph.HasTopError()) return new QnPolinomio();

        //set the coord
        double last_x=m_last_x;
        double last_y=m_last_y;
         m_last_y--;
        ip.SetCoor(last_x,last_y);

        return ip;
    }


   



   //-------------------------------------------------------------

   public void SetCoor(double x,double y){m_coorx=x;m_coory=y;}
   /**
    * Counts the current term entries; it does not call Simplify first.
    */
   public int CountTerms()
   {
       return m_VecMonomios.size();
   }






   /**
    * Each monomial of p is merged into the first like term here. Those that match nothing are
    * appended after the scan, so they are not matched against each other in this loop, and
    * Simplify handles that. Appended monomials are copies, so they are not shared with p.
    */
   public  void Pluss(QnPolinomio p)
   {
     Enumeration em=p.m_VecMonomios.elements();

     Vector x=new Vector ();

     while(em.hasMoreElements())
       {
         boolean was_added=false;
         QnMonomio mon=(QnMonomio)em.nextElement();

         Enumeration e2=m_VecMonomios.elements();
         while(e2.hasMoreElements())
         {
             QnMonomio mon2=(QnMonomio)e2.nextElement();

             // A true result means mon has been absorbed into mon2, so the search stops and mon is
             // not appended.
             if(mon2.Pluss(mon))
             {
                 was_added=true;
                 break;
             }

         }

         if( !was_added )
         {
           //add a new element
           x.addElement(mon.clone());

         }
       }

     //append
     for(int k=0;k<x.size();k++) m_VecMonomios.addElement(x.elementAt(k));

     Simplify();
   }


   
   /**
    * Adds the constant n as a term; Simplify merges it with any existing constant term.
    */
   public  void Pluss(double n)
   {
     Pluss(new QnMonomio(n));
     Simplify();
   }

   /**
    * Stores the given monomial object itself, not a copy, so later changes to that object show up
    * in this polynomial.
    */
   public  void Pluss(QnMonomio mon)
   {
     m_VecMonomios.addElement(mon);
     Simplify();
   }

   /**
    * Subtracts p term by term: each term of p is taken from the first term that QnMonomio.Less
    * accepts, and terms with no partner are appended negated after the scan; p is not changed.
    */
   public  void Less(QnPolinomio p)
   {

      Enumeration em=p.m_VecMonomios.elements();

     Vector x=new Vector ();

     while(em.hasMoreElements())
       {
         boolean was_added=false;
         QnMonomio mon=(QnMonomio)em.nextElement();

         Enumeration e2=m_VecMonomios.elements();
         while(e2.hasMoreElements())
         {
             QnMonomio mon2=(QnMonomio)e2.nextElement();

             // A true result means mon was subtracted from mon2, so the search for this term ends.
             if(mon2.Less(mon))
             {
                 was_added=true;
                 break;
             }
         }

         if( !was_added )
         {
           //add a new element
           QnMonomio newmon=(QnMonomio)mon.clone();
           // A term of p with no match enters as its negative, e.g. subtracting 3y from 2x appends
           // -3y.
           newmon.Mul(-1);
           x.addElement(newmon);
         }
       }

     //append
     for(int k=0;k<x.size();k++) m_VecMonomios.addElement(x.elementAt(k));

     Simplify();
   }


   /**
    * Subtracts the constant n by adding a new constant monomial through Less(QnMonomio).
    */
   public  void Less(double n)
   {
     Less(new QnMonomio(n));
     Simplify();
   }

   /**
    * The argument itself is multiplied by -1 and then stored, so the caller's monomial is negated
    * and shared with this polynomial.
    */
   public  void Less(QnMonomio mon)
   {
     mon.Mul(-1);
     m_VecMonomios.addElement(mon);
     Simplify();
   }

     /**
      * Returns p1 - p2 as a new polynomial placed at the next layout position; neither input is
      * changed.
      */
     public static QnPolinomio Less(QnPolinomio p1,QnPolinomio p2)
    {
        QnPolinomio p=(QnPolinomio) p1.clone();
        p.Less(p2);

        double tx=m_last_x;
        double ty=m_last_y;
        m_last_y--;

        p.SetCoor(tx,ty);
        return p;
    }


    /**
     * Returns p1 minus the constant x as a new polynomial at the next layout position.
     */
    public static QnPolinomio Less(QnPolinomio p1,double x)
    {
        QnPolinomio p=(QnPolinomio) p1.clone();
        p.Less(x);

        double tx=m_last_x;
        double ty=m_last_y;
        m_last_y--;

        p.SetCoor(tx,ty);
        return p;
    }

    /**
     * Returns p1 + p2 as a new polynomial at the next layout position; neither input is changed.
     */
    public static QnPolinomio Pluss(QnPolinomio p1,QnPolinomio p2)
    {
        QnPolinomio p=(QnPolinomio) p1.clone();
        p.Pluss(p2);

        double tx=m_last_x;
        double ty=m_last_y;
        m_last_y--;

        p.SetCoor(tx,ty);
        return p;
    }

    
      /**
       * Returns p1 plus the constant x as a new polynomial at the next layout position.
       */
      public static QnPolinomio Pluss(QnPolinomio p1,double x)
      {
        QnPolinomio p=(QnPolinomio) p1.clone();
        p.Pluss(x);

        double tx=m_last_x;
        double ty=m_last_y;
        m_last_y--;

        p.SetCoor(tx,ty);

        return p;
      }



   //-------------------------------------------------------------

   public void Simplify()
   {
     //remove the zeros (backwards, so removals don't skip elements)
     for(int k=m_VecMonomios.size()-1;k>=0;k--)
     {
       QnMonomio em2=(QnMonomio)m_VecMonomios.elementAt(k);
       // Terms with a zero coefficient are removed before merging, so they never take part in the
       // pairwise scan.
       if(em2.GetCoeficient()==0) m_VecMonomios.removeElementAt(k);
     }

     // With fewer than two terms there is no pair to merge.
     if( m_VecMonomios.size()<2)return ;
     // i is the term that may be absorbed and j scans the terms after it.
     int i=0,j=1;

     //merge like terms, restarting after every merge
     while(j<m_VecMonomios.size())
     {
       QnMonomio m1=(QnMonomio)m_VecMonomios.elementAt(i);
       QnMonomio m2=(QnMonomio)m_VecMonomios.elementAt(j);


       // If m2 accepts m1 as a like term, m2 now carries their sum, so m1 is removed and the scan
       // restarts from the first pair because the indexes have shifted. E.g. [2x, 3, 5x]: 3
       // rejects 2x, 5x accepts it, and the list becomes [3, 7x].
       if(m2.Pluss(m1))
       {
         m_VecMonomios.removeElementAt(i);
         i=0;
         j=1;
       }else{

               // No merge: move j on, and when j runs past the end, move i on and restart j just
               // after it; the loop ends once i reaches the last term.
               j++;
               if(j>=m_VecMonomios.size())
               {
                   i++;
                   j=i+1;
               }
          }
     }

     // merging can leave terms whose coefficients cancelled to zero
     for(int k=m_VecMonomios.size()-1;k>=0;k--)
       if(((QnMonomio)m_VecMonomios.elementAt(k)).GetCoeficient()==0) m_VecMonomios.removeElementAt(k);

     return ;
   }



   /**
    * Multiplies every term's coefficient in place. Simplify is not called here, so multiplying by
    * 0 leaves zero terms until a later call such as toString or IsZero removes them.
    */
   public  void Mul(double n)
   {
       Enumeration em=m_VecMonomios.elements();

       while(em.hasMoreElements())
       {
           QnMonomio m=(QnMonomio)em.nextElement();
           m.Mul(n);
       }

   }


     /**
      * Multiplies every term in place by mon, then merges terms that have become alike.
      */
     public void Mul(QnMonomio mon)
     {

       Enumeration em=m_VecMonomios.elements();

       while(em.hasMoreElements())
       {
           QnMonomio m=(QnMonomio)em.nextElement();
           m.Mul(mon);

       }


       Simplify();
     }

   /**
    * Builds the full product as a new list from every pairing of a term of this polynomial with a
    * term of p, then merges. E.g. (x+1)(x-1) gives x^2, -x, x, -1, which Simplify turns into x^2
    * and -1.
    */
   public  void Mul(QnPolinomio p)
   {
        Vector nv=new Vector();

       for(int k=0;k<p.m_VecMonomios.size();k++)
       {
           QnMonomio s_x=(QnMonomio)p.m_VecMonomios.elementAt(k);

           for(int i=0;i<m_VecMonomios.size();i++)
           {
               QnMonomio s_y=(QnMonomio)m_VecMonomios.elementAt(i);

               // QnMonomio.Mul(s_y,s_x) supplies each product term; the existing list is replaced
               // only after all pairs are built, so the loop reads the unchanged terms.
               nv.addElement(QnMonomio.Mul(s_y,s_x));
           }
       }

       m_VecMonomios=nv;
       Simplify();

   }

   /**
    * Returns p scaled by n as a new polynomial at the next layout position.
    */
   public static QnPolinomio Mul(QnPolinomio p,double n)
   {
       QnPolinomio p_new=(QnPolinomio) p.clone();
       p_new.Mul(n);

       double tx=m_last_x;
       double ty=m_last_y;
       m_last_y--;

       //coor
       p_new.SetCoor(tx,ty);

       return p_new;
   }



  /**
   * Returns the product p1·p2 as a new polynomial at the next layout position; neither input is
   * changed.
   */
  public static QnPolinomio Mul(QnPolinomio p1,QnPolinomio p2)
  {
      QnPolinomio p_new=(QnPolinomio) p1.clone();
      p_new.Mul(p2);

      double tx=m_last_x;
      double ty=m_last_y;
      m_last_y--;

      //coor
      p_new.SetCoor(tx,ty);

      return p_new;

  }

  /**
   * Returns p1 multiplied by the monomial p2 as a new polynomial at the next layout position.
   */
  public static QnPolinomio Mul(QnPolinomio p1,QnMonomio p2)
  {
      QnPolinomio p_new=(QnPolinomio) p1.clone();
      p_new.Mul(p2);

      double tx=m_last_x;
      double ty=m_last_y;
      m_last_y--;

      //coor
      p_new.SetCoor(tx,ty);

      return p_new;

  }


  /**
   * Returns p1 divided by val as a new polynomial; a zero val reports an error and the copy keeps
   * p1's terms.
   */
  public static QnPolinomio Div(QnPolinomio p1,double val)
  {
      QnPolinomio p_new=(QnPolinomio) p1.clone();
      p_new.Div(val);

      double tx=m_last_x;
      double ty=m_last_y;
      m_last_y--;

      //coor
      p_new.SetCoor(tx,ty);

      return p_new;

  }


  /**
   * Returns p1 divided term by term by the monomial mon as a new polynomial at the next layout
   * position.
   */
  public static QnPolinomio Div(QnPolinomio p1,QnMonomio mon)
  {
      QnPolinomio p_new=(QnPolinomio) p1.clone();
      p_new.Div(mon);

      double tx=m_last_x;
      double ty=m_last_y;
      m_last_y--;

      //coor
      p_new.SetCoor(tx,ty);

      return p_new;

  }

   /**
    * Runs the long division p1/p2 only for its step-by-step text, which Div leaves in the shared
    * m_div_process; the quotient itself is discarded.
    */
   public static String DivGetProcess(QnPolinomio p1,QnPolinomio p2)
   {
            DivGetFactor(p1,p2);
            return m_div_process;
   }


  /**
   * Quotient of the long division p1/p2 in x.
   */
  public static QnPolinomio DivGetFactor(QnPolinomio p1,QnPolinomio p2)
  {
      return Div(p1,p2,true);




  }


    /**
     * Remainder of the long division p1/p2 in x.
     */
    public static QnPolinomio DivGetReciduo(QnPolinomio p1,QnPolinomio p2)
    {
        return Div(p1,p2,false);
    }





    /**
     * Divides each coefficient by n; n equal to 0 reports an error and leaves the terms untouched.
     */
    public void Div(double n)
    {
        if(n==0)
             {
                 PlotGraph.SetError("Polinomio error,divition by zero");
                 return;
             }

        for(int k=0;k<m_VecMonomios.size();k++)
        {
         QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(k);
          mon.Div(n);
        }

   }


    /**
     * Divides each term by the monomial m, then merges terms that have become alike.
     */
    public void Div(QnMonomio m)
    {
        for(int k=0;k<m_VecMonomios.size();k++)
        {
         QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(k);
          mon.Div(m);
        }

        Simplify();
    }



    /**
     * Long division of fp by sp in x, returning the quotient or the remainder as want_quotient
     * asks, and recording each step in m_div_process. Both inputs are cloned, so the caller's
     * polynomials are not changed.
     */
    private static QnPolinomio Div(QnPolinomio fp,QnPolinomio sp,boolean want_quotient)
    {
        // The trace is shared and static, so each division starts it afresh and it holds only the
        // latest division.
        m_div_process="";

        //full copy
        QnPolinomio p1=(QnPolinomio) sp.clone();
        QnPolinomio p=(QnPolinomio) fp.clone();

        // IsZero simplifies first, so a divisor whose terms cancel out also counts as division by
        // zero.
        if(p1.IsZero())
        {
            PlotGraph.SetError("Polinomio error,divition by zero");
            return new QnPolinomio();
        }

        // The division variable is fixed to "x" for every caller.
        String var="x";


         //Comprobamos formato;

       if(p.IsGoodForDivition(var) && p1.IsGoodForDivition(var) )
                {
                    m_div_process=m_div_process+"======= DIVITION PROCESS ==================\n";
                    m_div_process=m_div_process+"Operation ("+fp.toStringDivitionFormat()+") / ("+sp.toStringDivitionFormat()+")\n";
                    m_div_process=m_div_process+"======================================\n";
                    
                    // When the divisor has the higher grade, the quotient is an empty polynomial
                    // (zero) and the remainder is a copy of fp.
                    if(fp.Grade(var)<sp.Grade(var))
                    {
                        // Here the remainder returned is p, the clone of fp, so the caller's
                        // polynomial is not handed back.
                        m_div_process=m_div_process+"\nNo proces.";
                        if(want_quotient)
                               {
                                return new QnPolinomio();
                               }else{
                                    return p;
                                    }
                    }




                    // q collects the quotient; r is the working remainder and is the clone p
                    // itself, reduced in place.
                    QnPolinomio q=new QnPolinomio();
                    QnPolinomio r=p;

                    boolean is_finish=false;

                    // Each pass removes r's leading term. For (x^2+3x+2)/(x+1): the first step
                    // gives q=x and r=2x+2, the second gives q=x+2 and r=0, whose grade 0 is below
                    // 1, so the loop ends.
                    while( r.Grade(var)>=sp.Grade(var) && !is_finish)
                    {
                        // With a constant divisor, grade 0 >= 0 would stay true forever, so once
                        // r's grade is 0 this pass is marked as the last one.
                        if(r.Grade(var)==0) {
                                            is_finish=true;
                                            }

                        // r's term of highest grade is divided by the divisor's leading term to
                        // get the next quotient term.
                        QnMonomio m1=r.GetMonoMaxGrade(var);
                        if(m1==null)
                        {
                            m_div_process="--->ERROR";
                            return null;
                        }

                        //=======================

                        QnMonomio m2=sp.GetMonoMaxGrade(var);
                        if(m2==null)
                        {
                            m_div_process="--->ERROR";
                            return null;
                        }

                        

                        // m3 is the next quotient term, e.g. x^2 / x = x.
                        QnMonomio m3=QnMonomio.Div(m1,m2);

                        q.Pluss(m3);
                        // sp·m3 is negated so that adding it to r below cancels r's leading term.
                        QnPolinomio x=(QnPolinomio)sp.clone();
                        x.Mul(m3);
                        x.Mul(-1);
                        // Each step logs the subtracted product next to the running quotient, then
                        // the new remainder on the next line.
                        m_div_process=m_div_process+x.toStringDivitionFormat()+"          "+q.toStringDivitionFormat()+"\n";
                        //============================================

                        r.Pluss(x);
                        m_div_process=m_div_process+r.toStringDivitionFormat()+"\n";

                        m_div_process=m_div_process+"======================================\n";

                    }


                    m_div_process=m_div_process+"======================================\n";


                    // The final line shows the identity fp = q·sp + r.
                    m_div_process=m_div_process+"("+q.toStringDivitionFormat()+")*("+sp.toStringDivitionFormat()+")+("+r.toStringDivitionFormat()+")\n";

         // build r,q: p=r+p1*q
                    if( want_quotient )
                                {
                                        // Only the returned polynomial takes a layout position, so
                                        // the cursor moves once per division.
                                        double tx=m_last_x;
                                        double ty=m_last_y;
                                        m_last_y--;

                                        //coor
                                        q.SetCoor(tx,ty);

                                         return q;
                                }


                                //residuo
                                double tx=m_last_x;
                                // The remainder takes the next layout position before it is
                                // returned.
                                double ty=m_last_y;
                                m_last_y--;

                                //coor
                                r.SetCoor(tx,ty);

                                return r;
                }



     // Reached when either polynomial fails IsGoodForDivition; the trace is emptied and an empty
     // polynomial is returned.
     PlotGraph.SetError("Polinomio error, format of the polinomios not valid for polinomio divition");
     m_div_process="";
     return new QnPolinomio();
    
    }



    /**
     * Returns a copy of the term of highest grade in var. With ties, >= picks the last one, and
     * the search starts at grade 0, so terms of negative grade are never chosen.
     */
    public QnMonomio GetMonoMaxGrade(String var)
    {
        //return the mono with highes grade

        double max_g=0;
        int im=-1;

        for(int k=0;k<m_VecMonomios.size();k++)
        {
            QnMonomio m_mg=(QnMonomio)m_VecMonomios.elementAt(k);

            if(m_mg.Grade(var)>=max_g)
            {
                max_g=m_mg.Grade(var);
                im=k;
            }

        }

        QnMonomio mret=null;

        // When no term is chosen, a zero monomial in var is built, e.g. for an empty polynomial;
        // null is returned only if building it raises an error.
        if(im==-1) {mret=new QnMonomio(0,var,0);
                    if( PlotGraph.HasTopError() ) return null;
                  }else{
        mret=(QnMonomio)m_VecMonomios.elementAt(im);

                         }

        // A clone is returned so the division can change the result without touching the stored
        // term.
        return (QnMonomio)mret.clone();
    }




   /**
    * Copies only the terms, through each monomial's clone(); the copy starts with the private
    * constructor's defaults for name, colour, visibility, position and constant letter.
    */
   public  Object clone()
   {
     QnPolinomio p=new QnPolinomio();

     for(int k=0;k<m_VecMonomios.size();k++)
     p.m_VecMonomios.addElement(((QnMonomio)m_VecMonomios.elementAt(k)).clone());

     return p;
   }



   /**
    * Coefficient of a term whose grade equals the top grade; with several such terms the last one
    * wins, and with no terms the result is 0.
    */
   public double GetCoeficienteMaxGrade(String var)
   {
       double Cret=0;

       double g_max=Grade(var);


       for(int k=0;k<m_VecMonomios.size();k++)
       {
           QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(k);

           if(mon.Grade(var)==g_max)
           {
               Cret=mon.GetCoeficient();
           }
       }

       return Cret;
   }


   /**
    * Coefficient of a term at the lowest grade, with the last match winning; GetFactorization uses
    * it as the constant term.
    */
   public double GetCoeficienteMinGrade(String var)
   {
       double Cret=0;

       double g_min=MinGrade(var);


       for(int k=0;k<m_VecMonomios.size();k++)
       {
           QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(k);

           if(mon.Grade(var)==g_min)
           {
               Cret=mon.GetCoeficient();
           }
       }

       return Cret;
   }


   /**
    * Lowest grade in var; it starts from Grade(var) and only moves down, so an empty polynomial
    * gives 0.
    */
   public double MinGrade(String var)
   {
     double gmin=Grade(var);

     for(int k=0;k<m_VecMonomios.size();k++)
     {
       QnMonomio em=(QnMonomio)m_VecMonomios.elementAt(k);
       if(em.Grade(var)<gmin) gmin=em.Grade(var);

     }

     return gmin;
   }


   /**
    * Raises this polynomial to the n-th power in place; a negative n reports an error and changes
    * nothing.
    */
   public void Power(int n)
  {
      if(n<0)
      {
           PlotGraph.SetError("Polinomio Error, exponent is negative is not valid in Power operation");
           return ;
      }

      // A copy of the base is taken first because Mul changes this polynomial, so each pass must
      // multiply by the original and not by the growing product.
      QnPolinomio px=(QnPolinomio)this.clone();

      // The zeroth power is the constant 1, whatever the terms were.
      if(n==0)
      {
          m_VecMonomios.removeAllElements();
          m_VecMonomios.addElement(new QnMonomio(1));
      }else{
               // n-1 multiplications: for n=3 the first pass gives p^2 and the second p^3, and n=1
               // leaves the polynomial unchanged.
               for(int k=1;k<n;k++)
                {
                    Mul(px);

                }
           }
  }

   /**
    * Returns p^n as a new polynomial at the next layout position.
    */
   public static QnPolinomio Power(QnPolinomio p,int n)
   {
       QnPolinomio p_new=(QnPolinomio) p.clone();
       p_new.Power(n);

       double tx=m_last_x;
       double ty=m_last_y;
       m_last_y--;

       //coor
       p_new.SetCoor(tx,ty);

       return p_new;
   }

    /**
     * Draws "name=terms" at this polynomial's position in its colour, with the shared font size in
     * bold italic.
     */
    private void PaintThePolinomio(Graphics g)
    {
        if(!m_visible) return ;

         // Plot coordinates are turned into pixel positions through PlotGraph.GetDx/GetDy.
         int x=PlotGraph.GetDx(m_coorx);
         int y=PlotGraph.GetDy(m_coory);

         g.setColor(m_color);

         Font fdef=g.getFont();

         g.setFont(new Font("SansSerif",Font.BOLD|Font.ITALIC,m_font_size));
         g.drawString(m_name+"="+toStringDivitionFormat2(),x,y);

    }

    

    /**
     * Finds rational roots in var and returns them as text such as "(x=0)(x=1)(x=2)". It first
     * divides out factors of x, then tests each candidate ±(divisor of the constant term)/(divisor
     * of the leading coefficient) by evaluating the polynomial.
     */
    public String GetFactorization(String var)
    {
        QnPolinomio p=(QnPolinomio)this.clone();

        if(!p.IsGoodForDivition(var))
        {
            PlotGraph.SetError("Polinomio error, the polino is not in factorization format(elpoents are not positive integers)");
            return "";
        }



        // Integer coefficients are required because candidates are built from integer divisors.
        if(!p.AreCoeficientIntegers())
        {
            PlotGraph.SetError("Polinomio error, the coefients must be intgers to apply factorization");
            return "";
        }


        String final_s="";
        // Divisor used to strip the root 0.
        QnPolinomio p_x=new QnPolinomio("x");

        // While the lowest grade is above 0, the polynomial has a factor x, so x=0 is a root and
        // the factor is divided out. final_s is assigned rather than appended, so x=0 is listed
        // once however many times x divides out.
        while(p.MinGrade(var)!=0)
        {
            //remove root=0
            final_s="(x=0)";

            QnPolinomio px=p.DivGetFactor(p,p_x);

            p=(QnPolinomio)px.clone();
            
        }


        // A constant left after removing x has no further roots.
        if(p.Grade(var)==0) return final_s;

        // Leading and constant coefficients, used as absolute values because each divisor is added
        // with both signs.
        double p0=p.GetCoeficienteMaxGrade(var);
        double q0=p.GetCoeficienteMinGrade(var);

        p0=Math.abs(p0);
        q0=Math.abs(q0);

        Vector divsp0=new Vector();
        Vector divsq0=new Vector();
        Vector all_roots=new Vector();



        // Divisors of the constant term, each with both signs, e.g. 2 gives 1, -1, 2, -2; they
        // serve as numerators below.
        for(int k=1;k<=q0;k++)
        {
            if( (q0%k)==0)
           {
                divsp0.addElement(new Integer(k));
                divsp0.addElement(new Integer(-k));
           }

        }

        // Divisors of the leading coefficient with both signs; they serve as denominators below.
        for(int k=1;k<=p0;k++)
        {
            if( (p0%k)==0)
            {
             divsq0.addElement(new Integer(k));
             divsq0.addElement(new Integer(-k));
            }

        }

        //candidate rational roots
        for(int i=0;i<divsp0.size();i++)
        {
            for(int k=0;k<divsq0.size();k++)
            {
                int num=(Integer)divsp0.elementAt(i);
                int den=(Integer)divsq0.elementAt(k);
                // Each numerator/denominator pair is turned into text by QnFraction.GetFraction; a
                // candidate is added only if no identical text is already in the list.
                String nfra=new QnFraction(num,den).GetFraction();

                if(!all_roots.contains(nfra))
                    all_roots.addElement(nfra);

             }

        }


        String first="";
        Double first_v=new Double(0);

        for(int i=0;i<all_roots.size();i++)
        {
                String roo=(String)all_roots.elementAt(i);

                // The candidate is evaluated to a number and bound to var in the shared evaluator
                // before the polynomial is evaluated.
                PlotGraph.m_Eval.addVariable(var,PlotGraph.Eval(roo));

                // The original polynomial's text is evaluated with var bound, and the formatted
                // result is compared with "0" as text. For x^2-3x+2 the candidates ±1 and ±2 leave
                // 1 and 2 as roots.
                if( PlotGraph.GetLabelNumFormat(PlotGraph.Eval(this.toString()),12).equals("0"))
                {

                    final_s=final_s+"(x="+roo+")";


                 }  
                 

        }

        return final_s;
    }


   /**
    * Plain text of the polynomial, built from each term's toString, with a leading '+' removed and
    * "0" for an empty polynomial; it simplifies first, so calling it also changes the term list.
    */
   public String toString()
   {
     Simplify();
     
     if(m_VecMonomios.size()==0 ) return "0";

     //make the string
     String out="";
     Enumeration em=m_VecMonomios.elements();
     while(em.hasMoreElements())
     {
         QnMonomio mon=(QnMonomio)em.nextElement();
         out=out+mon.toString();
     }

     if(out.startsWith("+")) out=out.substring(1,out.length());
     return out;
   }



   /**
    * True when every term's coefficient passes QnMonomio.IsCoeficientAnInteger; an empty
    * polynomial passes.
    */
   private boolean AreCoeficientIntegers()
   {

       for(int k=0;k<m_VecMonomios.size();k++)
       {
           QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(k);
           if( ! mon.IsCoeficientAnInteger() ) return false;
       }

       //all the monomios has iteger coeficients
       return true;
   }



   
   /**
    * Looks the name up exactly as given, without the ValIntNumInString and trim steps that
    * GetPolinomio applies.
    */
   public static boolean IsPolinomio(String name)
   {
      return m_HPolinomios.containsKey(name);
   }

   /**
    * Returns the stored object itself, not a copy, so changes to it change the registered
    * polynomial; a missing name reports an error and returns null.
    */
   public static QnPolinomio GetPolinomio(String name)
   {

      name=PlotGraph.ValIntNumInString(name);
      name=name.trim();


      if(!m_HPolinomios.containsKey(name))
      {
         PlotGraph.SetError("Polinomio error, element was not found:"+name);
         return null;
      }

      QnPolinomio p=(QnPolinomio)m_HPolinomios.get(name);
      return p;
   }

   /**
    * Stores pv under name after CanUseVariableLikeType accepts the name, replacing any polynomial
    * already stored there, and writes the name into pv.
    */
   static void AddPolinomio(String name,QnPolinomio pv)
   {
      if(!PlotGraph.CanUseVariableLikeType( 16,name)) return ;

      // The name is macro-expanded and trimmed after the check, so the stored key may differ from
      // the text that was checked.
      name=PlotGraph.RMacros(name);
      name=name.trim();

      if(m_HPolinomios.containsKey(name)) m_HPolinomios.remove(name);
      pv.SetName(name);
      m_HPolinomios.put(name,pv);
   }



   /**
    * Empties the registry and puts the layout cursor back at its starting point, so new results
    * are placed from the top again.
    */
   public static void ClsPolinomios()
   {
      m_HPolinomios.clear();
      m_last_x=-5;m_last_y=4;

   }

   /**
    * Removes the named polynomial; a name not in the registry only reports an error.
    */
   public static void DeletePolinomio(String name)
   {
      if(!m_HPolinomios.containsKey(name))
      {
         PlotGraph.SetError("Polinomio error, element was not found:"+name);
         return ;
      }

      m_HPolinomios.remove(name);

   }


   /**
    * Builds a numbered listing of every stored polynomial in division format, in the Hashtable's
    * own key order.
    */
   public static String PolinomiosList()
   {
     if(m_HPolinomios.size()==0) return "No Polinomio\n";

      Enumeration e=m_HPolinomios.keys();

     String out="";
     String name="";
     QnPolinomio p=null;
      //------------------
     String h_part="";
     String h_title="\n---      POLINOMIO LIST     -----\n";
     h_part=h_part+h_title+"------------------\n";
     h_part=h_part+"No  Name          \n";
     h_part=h_part+"------------------\n";


     out=h_part+out;

     int count=1;
     while(e.hasMoreElements())
     {
        name=(String)e.nextElement();

        p=(QnPolinomio)m_HPolinomios.get(name);

        out=out+""+(count++)+".- "+name+"="+p.toStringDivitionFormat()+"\n";


     }//while

   return out+"\n";
   }


   /**
    * Coefficient of the i-th term, counted from 1 in the stored order; an empty polynomial or an
    * index out of range reports an error and returns 0.
    */
   public double GetMonomioCoeficient(int i)
   {
       if(m_VecMonomios.size()==0)
       {
           PlotGraph.SetError("Polinomio error, empty");
           return 0;
       }

       // The 1-based index becomes 0-based here; the error messages add 1 back to show the value
       // the user typed.
       i--;


       if(i<0)
       {
           PlotGraph.SetError("Polinomio error, index of monomio not valid:"+(i+1));
           return 0;
       }

       if(m_VecMonomios.size()<=i)
       {
           PlotGraph.SetError("Polinomio error, index of monomio out range:"+(i+1));
           return 0;
       }

       
       return ((QnMonomio)m_VecMonomios.elementAt(i)).GetCoeficient();
   }


   /**
    * Returns the i-th term, counted from 1, as a new one-term polynomial; bad indexes report an
    * error and return an empty polynomial.
    */
   public QnPolinomio GetMonomio(int i)
   {
       if(m_VecMonomios.size()==0)
       {
           PlotGraph.SetError("Polinomio error, no monomios");
           return new QnPolinomio();
       }

       i--;


       if(i<0)
       {
           PlotGraph.SetError("Polinomio error, index of monomio not valid:"+(i+1));
           return new QnPolinomio();
       }

       if(i>=m_VecMonomios.size())
       {
           PlotGraph.SetError("Polinomio error, index of monomio out range:"+(i+1));
           return new QnPolinomio();
       }

       QnMonomio mon=(QnMonomio)m_VecMonomios.elementAt(i);
       QnPolinomio p=new QnPolinomio();
       p.Pluss(mon);
       return p;
   }


   /**
    * Simplifies first, so terms that cancel, such as x and -x, count as zero.
    */
   public boolean IsZero()
   {
       Simplify();
       return m_VecMonomios.isEmpty();
   }



   //set name
   private void SetName(String n)
   {
       m_name=n;
   }

   
   private void SetColor(Color c)
   {
       m_color=c;
   }


   private void SetVisible(boolean e)
   {
       m_visible=e;
   }


   /**
    * Values below 6 are raised to 6; the size is shared by every polynomial.
    */
   private static void SetFontSize(int i)
   {
       if(i<6) i=6;
       m_font_size=i;
   }

   



   private String GetName()
   {
       return m_name;
   }

    /**
     * Entry point for one command line. It returns true when the line was handled, including lines
     * that only raised an error, and false when the line belongs to neither command form, so
     * another handler can try it.
     */
    static boolean ExecuteOnQnPolinomio(String cmd)
    {
        LoadOperations();


        if(cmd.trim().length()==0 ) return true;

        

        //global command
        if(ParseGeneralCommand(cmd)) return true;

        //normal parsing
        if( ParseCommandOnElements(cmd) ) return true;



        return false;
    }



   /**
    * Handles "name" alone, which shows the polynomial, and "name op args... [target]". For most
    * ops a trailing target name stores the result as a new polynomial through the static copying
    * operation, and without a target the named polynomial is changed in place. A first token that
    * is not a stored polynomial returns false.
    */
   private static boolean ParseCommandOnElements(String cmd)
   {

       //esta vacio
       if(cmd.trim().length()==0) return true;

       StringTokenizer st=new StringTokenizer(cmd," ");
       // A single token is shown only if it names a stored polynomial; otherwise the line is left
       // to other handlers.
       if(st.countTokens()==1)
       {
                String name=PlotGraph.RMacros(cmd);
                if(!IsPolinomio(name)) return false;

                QnPolinomio p=(QnPolinomio)m_HPolinomios.get(name);
                PlotGraph.SetNotice("Polinomio: "+name+"="+p.toString());
                return true;
       }




       // First token is the polynomial to work on, after macro expansion.
       String name=st.nextToken();
       name=PlotGraph.RMacros(name);


       if(!IsPolinomio(name)) return false;
       QnPolinomio p=(QnPolinomio)m_HPolinomios.get(name);




       //get the operation
       String op=st.nextToken();
       op=PlotGraph.RMacros(op);


       // "pluss other [target]": adds another stored polynomial.
       if(op.equalsIgnoreCase("pluss"))
       {
           if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }


          String n2=st.nextToken();

          if(!IsPolinomio(n2))
                 {
                    String s="polinomio was not found:"+n2;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }
          QnPolinomio p2=GetPolinomio(n2);



          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          // No target: p itself is changed. With a target: p is untouched and the sum is stored
          // under the new name.
          if(pnewn.length()==0)
          {
              p.Pluss(p2);
          }else{
                   AddPolinomio(pnewn, QnPolinomio.Pluss(p,p2) );
                }

       }else if(op.equalsIgnoreCase("name")) {

            // "name text...": sets the label drawn before '='; all remaining tokens form the
            // label.
            if(st.countTokens()<1)
                 {
                     String s="not enough parameters for operation: "+op;
                     PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                     return true;
                 }


            String s="";
            while(st.hasMoreTokens()) s=s+st.nextToken()+" ";
            // The tokens were joined with a space after each one, so the label keeps a trailing
            // space unless RMacros removes it.
            s=PlotGraph.RMacros(s);
            p.SetName(s);
            return true;

       }else if(op.equalsIgnoreCase("derive")) {

            // "derive var [target]": differentiates once in var.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                  }


          //get the symbol
          String n2=st.nextToken();
 
          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
            p.Derive(n2);
          }else{
                  AddPolinomio(pnewn, QnPolinomio.Derive(p,n2) );
          }

       }else if(op.equalsIgnoreCase("nderive")) {

            // "nderive var count [target]": differentiates count times; count goes through
            // PlotGraph.Eval, so it may be an expression.
            if(st.countTokens()<2)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }

          String n2=st.nextToken();

          String n_s=st.nextToken();
          double v=PlotGraph.Eval(n_s);
          if(PlotGraph.LookForErrorJep())  return true;
          // The evaluated count is cut to an int, so 2.9 derives twice.
          int nr=(int)v;




          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
            p.Derive(n2,nr);
          }else{
                  AddPolinomio(pnewn, QnPolinomio.Derive(p,n2,nr) );
               }

       }else if(op.equalsIgnoreCase("nintegrate")) {

            // "nintegrate var count [target]": integrates count times, with the count evaluated
            // and cut to an int.
            if(st.countTokens()<2)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }

          String n2=st.nextToken();
          String n_s=st.nextToken();
          double v=PlotGraph.Eval(n_s);
          if(PlotGraph.LookForErrorJep())  return true;
          int nr=(int)v;


          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
            p.Integrate(n2,nr);
          }else{
                  AddPolinomio(pnewn, QnPolinomio.Integrate(p,n2,nr) );
          }

       }else if(op.equalsIgnoreCase("integrate")) {
            // "integrate var [target]": integrates once and adds a new constant letter.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                  }

          String n2=st.nextToken();
          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.Integrate(n2);
          }else{
                  AddPolinomio(pnewn, QnPolinomio.Integrate(p,n2) );

               }
       }else if(op.equalsIgnoreCase("kmul")) {
            // "kmul value [target]": multiplies by an evaluated constant.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }

          String n_s=st.nextToken();
          double v=PlotGraph.Eval(n_s);
          if(PlotGraph.LookForErrorJep())  return true;


          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.Mul(v);
          }else{
                   AddPolinomio(pnewn, QnPolinomio.Mul(p,v) );
               }

       }else if(op.equalsIgnoreCase("kpluss")) {
            // "kpluss value [target]": adds an evaluated constant.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }

          String n_s=st.nextToken();
          double v=PlotGraph.Eval(n_s);
          if(PlotGraph.LookForErrorJep())  return true;

          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.Pluss(v);
          }else{
                  AddPolinomio(pnewn, QnPolinomio.Pluss(p,v) );

               }

       }else if(op.equalsIgnoreCase("kless")) {
            // "kless value [target]": subtracts an evaluated constant.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }


          String n_s=st.nextToken();
          double v=PlotGraph.Eval(n_s);
          if(PlotGraph.LookForErrorJep())  return true;

          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.Less(v);
          }else{
                  AddPolinomio(pnewn, QnPolinomio.Less(p,v) );
               }

       }else if(op.equalsIgnoreCase("pow")) {
          // "pow exponent [target]": raises to an evaluated power.
          if(st.countTokens()<1)
                 {
                  String s="not enough parameters for operation: "+op;
                  PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                  return true;
                 }


          String n_s=st.nextToken();
          double v=PlotGraph.Eval(n_s);
          if(PlotGraph.LookForErrorJep())  return true;
          
          // The exponent is cut to an int, so 2.5 gives the square; Power itself rejects negative
          // values.
          int nr=(int)v;




          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.Power(nr);
          }else 
                {
                    AddPolinomio(pnewn, QnPolinomio.Power(p,nr) );
                }


       }else if(op.equalsIgnoreCase("kdiv")) {
           // "kdiv value [target]": divides by an evaluated constant.
           if(st.countTokens()<1)
                  {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                  }


           String n_s=st.nextToken();
           double v=PlotGraph.Eval(n_s);
           if(PlotGraph.LookForErrorJep())  return true;

           // Zero is rejected here, before either divide path runs.
           if(v==0)
           {
               String s="value not valid. zero divition: "+op;
               PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
               return true;
           }

          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.Div(v);
          }else 
                {
                   AddPolinomio(pnewn, QnPolinomio.Div(p,v) );
                }

       }else if(op.equalsIgnoreCase("mul")) {

            // "mul other [target]": multiplies by another stored polynomial.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }


          String n2=st.nextToken();

          if(!IsPolinomio(n2))
                 {
                    String s="polinomio was not found:"+n2;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }
          QnPolinomio p2=GetPolinomio(n2);


          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.Mul(p2);
          }else {
                    AddPolinomio(pnewn, QnPolinomio.Mul(p,p2) );
                }

       }else if(op.equalsIgnoreCase("quotient")) {

            // "quotient divisor [target]": quotient of p divided by the stored divisor polynomial.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                  }


          String n2=st.nextToken();

          if(!IsPolinomio(n2))
                 {
                    String s="polinomio was not found:"+n2;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }
          QnPolinomio p2=GetPolinomio(n2);





          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.DivGetFactor(p,p2);
          }else {
                    AddPolinomio(pnewn, QnPolinomio.DivGetFactor(p,p2) );
                }

       }else if(op.equalsIgnoreCase("reminder")) {

            // "reminder divisor [target]": remainder of p divided by the stored divisor
            // polynomial.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                  }



           String n2=st.nextToken();

          if(!IsPolinomio(n2))
                 {
                    String s="polinomio was not found:"+n2;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }
          QnPolinomio p2=GetPolinomio(n2);





          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.DivGetReciduo(p,p2);
          }else {
                    AddPolinomio(pnewn, QnPolinomio.DivGetReciduo(p,p2) );
                }

       }else if(op.equalsIgnoreCase("process")) {
                         // "process divisor [stringvar]": runs the long division and prints its
                         // step text, or stores it in a string variable.
                         if(st.countTokens()<1)
                         {
                            String s="not enough parameters for operation: "+op;
                            PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                            return true;
                         }


                         String n2=st.nextToken();

                         if(!IsPolinomio(n2))
                         {
                             String s="polinomio was not found:"+n2;
                             PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                             return true;
                         }
                         QnPolinomio p2=GetPolinomio(n2); 




          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();


          String rs="";
          rs=DivGetProcess(p,p2);



          // The target name goes through ValIntNumInString, and any error that raises stops the
          // command before output.
          pnewn=PlotGraph.ValIntNumInString(pnewn);
          
          if( PlotGraph.HasTopError() ) return true;


          if(pnewn.length()==0)
          {
              PlotGraph.StrOutln(rs);
          }else {
                    
                    //string to	
                    PlotGraph.AddStrVar(pnewn,rs);
                    
                }


       }else if(op.equalsIgnoreCase("roots")){

          // "roots [stringvar]": rational roots of p in x, shown as a notice or stored as a
          // string.
          String varname="";
          if(st.hasMoreTokens()) varname=st.nextToken();

          String rs=p.GetFactorization("x");

          if(varname.length()==0)
          {
              PlotGraph.SetNotice(name+": roots="+rs);
          }else
          {
               PlotGraph.AddStrVar(PlotGraph.ValIntNumInString(varname),rs);
          }

       }else if(op.equalsIgnoreCase("less")){

            // "less other [target]": subtracts another stored polynomial.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                  }



          String n2=st.nextToken();

          if(!IsPolinomio(n2))
          {
              String s="polinomio was not found:"+n2;
              PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
              return true;
          }
          QnPolinomio p2=GetPolinomio(n2);





          String pnewn="";
          if(st.hasMoreTokens()) pnewn=st.nextToken();

          if(pnewn.length()==0)
          {
              p.Less(p2);
          }else {
                   AddPolinomio(pnewn, QnPolinomio.Less(p,p2) );
                }

       }else if(op.equalsIgnoreCase("string")){

            // "string var": stores p's plain text in a string variable.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                  }

         String varname=st.nextToken();

         PlotGraph.AddStrVar(varname,p.toString());


       }else if(op.equalsIgnoreCase("color")){

                         

            // "color name...": all remaining tokens form the colour text, and black is used when
            // PlotGraph.GetTheColor does not accept it.
            if(st.countTokens()<1)
                 {
                     String s="not enough parameters for operation: "+op;
                     PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                     return true;
                 }


            String s="";
            while(st.hasMoreTokens()) s=s+st.nextToken()+" ";

            Color c=PlotGraph.GetTheColor(s,Color.black);
            p.SetColor(c);

            return true;

       }else if(op.equalsIgnoreCase("iszero")){

            // "iszero var": sets var to 1 if p simplifies to no terms, otherwise 0.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }



          int v=0;

          if(p.IsZero()) v=1;

           PlotGraph.SetVariable(st.nextToken(),v);


       }else if(op.equalsIgnoreCase("coeficient")){

            // "coeficient index [var]": coefficient of the index-th term, counted from 1.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }

          String s_n=st.nextToken();
          double v=PlotGraph.Eval(s_n);

          if(PlotGraph.LookForErrorJep()) return true;


          // The evaluated index is cut to an int, so 1.7 selects term 1.
          int x=(int)v;

          double vr=p.GetMonomioCoeficient(x);

          if( PlotGraph.HasTopError() ) return true;


          String n2="";
          if(st.hasMoreTokens())
          {
              n2=st.nextToken();
          }


          n2=PlotGraph.ValIntNumInString(n2);


          if( n2.length()==0 )
          {
                          PlotGraph.SetNotice("Coeficiente of the Term "+x+"="+PlotGraph.GetLabelNumFormat(vr));
          }else{

                    PlotGraph.SetVariable(n2,vr);

               }


       }else if(op.equalsIgnoreCase("grade")){

            // "grade symbol [var]": highest grade of p in the given symbol.
            if(st.countTokens()<1)
                 {
                       String s="not enough parameters for operation: "+op;
                       PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                       return true;
                 }


          String s_var=st.nextToken();


          double grd=p.Grade(s_var);

          String n2="";
          if(st.hasMoreTokens())
          {
              n2=st.nextToken();
          }


          n2=PlotGraph.ValIntNumInString(n2);


          if( n2.length()==0 )
          {
                  PlotGraph.SetNotice("Grade of "+name+" with variable "+s_var+"="+PlotGraph.GetLabelNumFormat(grd));
          }else{

                    PlotGraph.SetVariable(n2,grd);

               }


       }else if(op.equalsIgnoreCase("count")){

           // "count [var]": number of stored terms of p.
           int nr_terms=p.CountTerms();


          String n2="";
          if(st.hasMoreTokens())
          {
              n2=st.nextToken();
          }


          n2=PlotGraph.ValIntNumInString(n2);


          if( n2.length()==0 )
          {
                  PlotGraph.SetNotice("Number of monomios of "+name+" is "+nr_terms);


          }else{

                    PlotGraph.SetVariable(n2,nr_terms);

               }

       }else if(op.equalsIgnoreCase("coor")){
          // "coor x y": moves p's label; both values are evaluated as expressions.
          if(st.countTokens()<2)
                 {
                  String s="not enough parameters for operation: "+op;
                  PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                  return true;
                 }



          String s_x=st.nextToken();
          Double Dx=new Double(PlotGraph.Eval(s_x));
          if(PlotGraph.LookForErrorJep()) return true;
          double x=Dx.doubleValue();


          String s_y=st.nextToken();
          Double Dy=new Double(PlotGraph.Eval(s_y));
          if(PlotGraph.LookForErrorJep()) return true;
          double y=Dy.doubleValue();

          p.SetCoor(x,y);




       }else if(op.equalsIgnoreCase("term")){

            // "term index [target]": the index-th term as a one-term polynomial, shown or stored
            // under target.
            if(st.countTokens()<1)
                 {
                    String s="not enough parameters for operation: "+op;
                    PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                    return true;
                 }

          String s_x=st.nextToken();
          Double Dx=new Double(PlotGraph.Eval(s_x));
          if(PlotGraph.LookForErrorJep()) return true;
          double x=Dx.doubleValue();

          QnPolinomio px=(p).GetMonomio( (int)x );


          if(PlotGraph.HasTopError()) return true;

         String n2="";
          if(st.hasMoreTokens())
          {
              n2=st.nextToken();
          }


          n2=PlotGraph.ValIntNumInString(n2);


          if( n2.length()==0 )
          {
                          PlotGraph.SetNotice("Term "+(int)x+"="+px.toString());
          }else{

                    // The term is stored as a new registered polynomial, not as a string.
                    AddPolinomio(n2,px);

               }

       }else if(op.equalsIgnoreCase("size")){


           // "size n": sets the shared font size, so every polynomial's label changes, not only
           // p's.
           if(st.countTokens()<1)
             {
                 String s="flag missing: "+op;
                 PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                 return true;
             }
 

          String x_x=st.nextToken();
          double v=PlotGraph.Eval(x_x);
          if(PlotGraph.LookForErrorJep())  return true;
          int nr=(int)v;

          SetFontSize(nr);

     }else if(op.equalsIgnoreCase("on")){
              // "on"/"off": show or hide p when the canvas is painted.
              p.SetVisible(true);

    }else if(op.equalsIgnoreCase("off")){
              p.SetVisible(false);


   }else{
         // An unknown op still returns true, because the first token named a polynomial, so the
         // error is not passed on to other handlers.
         String s=op;
         PlotGraph.SetError(POLINOMIO_OP+" command error, "+"command not found: "+s);
            
      }

      return true;
   }


   /**
    * Handles "keyword op args..." when the first token is a key of m_operations. Fewer than two
    * tokens or an unknown keyword returns false; an unknown op reports an error and returns true.
    */
   private static boolean ParseGeneralCommand(String cmd)
   {

     
       StringTokenizer st=new StringTokenizer(cmd," ");
       if(st.countTokens()<2) return false;

       //take the symbol
       String s0=st.nextToken();
       // Only keys loaded by LoadOperations are accepted here.
       if( !m_operations.containsKey(s0) ) return false;


       //comp the operation;
       String op=st.nextToken();

       //more operations
       if(op.equalsIgnoreCase("create")){
                      // "create name definition": parses the definition and stores it, replacing
                      // any polynomial of that name.
                      if(st.countTokens()<2)
                      {
                       String s="not enough parameters";
                       PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                       return true;
                      }

            String name=st.nextToken();
            // Tokens are split on spaces, so the definition must not contain spaces, e.g.
            // "3x^2-2x+1" rather than "3x^2 - 2x + 1".
            String Def=st.nextToken();


            QnPolinomio p=new QnPolinomio(Def);

            if(PlotGraph.HasTopError()) return true;


             // The result is put straight into the registry, without the CanUseVariableLikeType
             // check and RMacros step that AddPolinomio applies to the name.
             if(m_HPolinomios.containsKey(name)) m_HPolinomios.remove(name);

             p.SetName(name);
             m_HPolinomios.put(name,p);

       }else if(op.equalsIgnoreCase("list")){
                 // Opens the listing from PolinomiosList in a ShowText window.
                 String rs=PolinomiosList();
                 new ShowText("List of Polinomios",rs);

       }else if(op.equalsIgnoreCase("size")){

               // "size n": sets the shared font size directly from the evaluated value, without
               // the lower limit that SetFontSize applies.
               if(st.countTokens()<1)
               {
                   String s="not enough parameters";
                   PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                   return true;
               }
               

          String x_x=st.nextToken();
          double v=PlotGraph.Eval(x_x);
          if(PlotGraph.LookForErrorJep())  return true;
          int nr=(int)v;

          m_font_size=nr;

       }else if(op.equalsIgnoreCase("x")){

               // "x value": starts a new layout column at value, with the row reset to 4.
               if(st.countTokens()<1)
               {
                   String s="not enough parameters";
                   PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                   return true;
               }

          String x_x=st.nextToken();
          double v=PlotGraph.Eval(x_x);
          if(PlotGraph.LookForErrorJep())  return true;


          // Resetting m_last_y makes the next result start at the top of the new column.
          m_last_x=v;m_last_y=4;

       }else if(op.equalsIgnoreCase("y")){
               // "y value": sets the row that the next result will use.
               if(st.countTokens()<1)
               {
                   String s="not enough parameters";
                   PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                   return true;
               }

          String v_y=st.nextToken();
          double v=PlotGraph.Eval(v_y);
          if(PlotGraph.LookForErrorJep())  return true;

          m_last_y=v;

       }else if(op.equalsIgnoreCase("cls")){
                // "cls": clears every polynomial and resets the layout cursor.
                ClsPolinomios();

       }else if(op.equalsIgnoreCase("delete")){
                      // "delete name", or "delete *" to clear all.
                      if(st.countTokens()<1)
                    {
                          String s="not enough parameters";
                          PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                          return true;
                    }

             String s=st.nextToken();


             if(s.equalsIgnoreCase("*"))
             {
                 ClsPolinomios();
             }else{
                 DeletePolinomio(s);
                  }

       }else if(op.equalsIgnoreCase("op")){
       
           // "op expression [target]": evaluates an expression of stored polynomials and numbers
           // with +, - and *, then shows it or stores it under target.
           if(st.countTokens()<1)
                 {
                     String s="not enough parameters";
                     PlotGraph.SetError(POLINOMIO_OP+ " command error, "+s);
                     return true;
                  }


             String se=st.nextToken();

             // The expression must be a single token, so it must not contain spaces.
             QnPolinomio ppl=QnPolinomio.OperatePluss(se);

             if(PlotGraph.HasTopError() || ppl==null) return true;


             // With a target the result is registered through AddPolinomio; otherwise only its
             // text is shown.
             if(st.hasMoreTokens())
             {
                  AddPolinomio(st.nextToken(),ppl);
              }else{
                      PlotGraph.SetNotice(ppl.toString());
                   }
       }   
              else{
                   String s=op;
                   PlotGraph.SetError(POLINOMIO_OP+" command error, "+"operation does not exist:"+s);
                   return true;
                 }

      return true;
   }

   /**
    * Evaluates one '+'-free piece as a chain of subtractions of products. For "p*2-q" the parts
    * are "p*2" and "q", and the result is 0 + 2p, then minus q.
    */
   private static QnPolinomio OperateLess(String cmd)
   {
       int sign=1;

       int pr=-1;
       // A minus after '*' negates a factor and must not split the text here, so "*-" becomes
       // "*$", which OperateMuls turns back into "*-1*".
       while( (pr=cmd.lastIndexOf("*-"))>=0)
       {
           cmd=cmd.substring(0,pr)+"*$"+cmd.substring(pr+2,cmd.length());
       }

        // A leading minus has no part before it, so it is stripped and applied as a sign on the
        // first part.
        if(cmd.startsWith("-"))
       {
           sign=-1;
           cmd=cmd.substring(1,cmd.length());
       }



       // Splitting on '-' gives subtraction lower precedence than '*', because each part is
       // multiplied out in OperateMuls.
       StringTokenizer st=new StringTokenizer(cmd,"-");

       // The running result starts as the zero polynomial.
       QnPolinomio l=new QnPolinomio("0");


       boolean is_first=true;
       while(st.hasMoreTokens())
       {
           String exp=st.nextToken();

           QnPolinomio p=OperateMuls(exp);

           if( PlotGraph.HasTopError() ) return null;

           if(is_first)
           {
               is_first=false;


               // The sign is applied to the first part only, so "-p-q" gives -p, then minus q.
               p.Mul(sign);


               
               l.Pluss(p);

           }else{
               // Every later part is subtracted from the running result.
               l.Less(p);
           }

       }


       return l;
   }

    /**
     * Evaluates a whole expression: '+' splits it first, so it has the lowest precedence, and each
     * part goes through OperateLess. Returns null when any part raises an error.
     */
    public static QnPolinomio OperatePluss(String cmd)
   {
       StringTokenizer st=new StringTokenizer(cmd,"+");
       QnPolinomio l=new QnPolinomio("0");

       while(st.hasMoreTokens())
       {
           String exp=st.nextToken();

           QnPolinomio p=OperateLess(exp);

           if( PlotGraph.HasTopError() ) return null;


           l.Pluss(p);
       }

       return l;
   }


  /**
   * Multiplies the '*'-separated factors of one piece: a factor that names a stored polynomial
   * multiplies in that polynomial, and any other factor is evaluated as a number.
   */
  private static QnPolinomio OperateMuls(String cmd)
  {
       //turn the negated factors "*$" back into "*-1*"
       int pr=-1;
       while( (pr=cmd.lastIndexOf("*$"))>=0)
       {
           cmd=cmd.substring(0,pr)+"*-1*"+cmd.substring(pr+2,cmd.length());
       }

       // "a*$b" has already become "a*-1*b", so this split yields a, -1 and b.
       StringTokenizer st=new StringTokenizer(cmd,"*");
       // The running product starts as the polynomial 1.
       QnPolinomio l=new QnPolinomio("1");

       while(st.hasMoreTokens())
       {
           String exp=st.nextToken();

           //check for an polinomio
           if(IsPolinomio(exp))
               l.Mul(GetPolinomio(exp));

           else{
                   // A factor that is not a stored polynomial goes to PlotGraph.Eval, and an error
                   // there stops the evaluation with null.
                   double v=PlotGraph.Eval(exp);
                   if(PlotGraph.HasTopError()) return null;
                   l.Mul(v);
               }
       }

       return l;
   }

    /**
     * Adds this class's help topic once; later calls return at once.
     */
    public static void LoadHelpCommand()
  {
      if(m_Help_Isloaded) return ;

      m_HelpTopics.addElement(POLINOMIO_OP);


      m_Help_Isloaded=true;
  }


/**
 * Registers both command keywords in m_operations once; ExecuteOnQnPolinomio calls it before each
 * command so general commands are recognised.
 */
private static void LoadOperations()
{
  if(m_ope_loaded) return ;

  String nam="";
  


  nam=POLINOMIO_OP;
  m_operations.put(nam,new Operation(nam,1));
  


  nam=PL_OP;
  m_operations.put(nam,new Operation(nam,1));


  m_ope_loaded=true;

}




/**
 * Registers the polynomial named sv under the name nv as well, as the same object, so later
 * in-place changes show under both names; AddPolinomio renames that shared object to nv. Returns
 * false when sv is empty or unknown, or nv is refused by CanUseVariableLikeType.
 */
public static boolean AddReference(String sv,String nv)
{
    sv=sv.trim();
    if(sv.length()==0) return false;

    // Both names go through ValStrInString and ValIntNumInString before lookup, so expanded forms
    // are what get matched.
    sv=PlotGraph.ValStrInString(sv);
    sv=PlotGraph.ValIntNumInString(sv);

    nv=PlotGraph.ValStrInString(nv);
    nv=PlotGraph.ValIntNumInString(nv);

    if( !IsPolinomio(sv) ) return false;

    if(!PlotGraph.CanUseVariableLikeType( 16,nv)) return false;

    QnPolinomio p=GetPolinomio(sv);

    AddPolinomio(nv,p);

    return true;
}


/**
 * Like AddReference, but registers a clone, so the two names hold separate term lists; the clone
 * starts with default colour and position.
 */
public static boolean AddCopy(String sv,String nv)
{
    sv=sv.trim();
    if(sv.length()==0) return false;

    sv=PlotGraph.ValStrInString(sv);
    sv=PlotGraph.ValIntNumInString(sv);

    nv=PlotGraph.ValStrInString(nv);
    nv=PlotGraph.ValIntNumInString(nv);

    if( !IsPolinomio(sv) ) return false;

    if(!PlotGraph.CanUseVariableLikeType( 16,nv)) return false;

    QnPolinomio p=GetPolinomio(sv);
    p=(QnPolinomio) p.clone();

    AddPolinomio(nv,p);

    return true;
}

    //draw the polinomios
    static void PaintPolinomios(Graphics g)
    {
        // Each stored polynomial draws itself; hidden ones return at once inside
        // PaintThePolinomio.
        Enumeration em=m_HPolinomios.keys();

        String key="";
        QnPolinomio pc=null;
        
        while( em.hasMoreElements())
        {
            key=(String) em.nextElement();
            pc=(QnPolinomio)m_HPolinomios.get(key);
             
            pc.PaintThePolinomio(g);
        }
        
    }
}
