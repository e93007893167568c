/*
 * Represents one algebraic term: a numeric coefficient times a product of symbols, held in a table
 * keyed by each symbol's base. Instance methods change the term in place: multiply, divide, power,
 * root, inverse, derive, integrate, and add or subtract like terms. Each static overload first
 * clones its argument and then applies the matching instance method to the copy. Addition and
 * subtraction only proceed when Compatible finds that both terms hold the same bases with equal
 * symbols. The String constructor parses a term, and two printers render it with a leading signed
 * coefficient; parse and exponent errors go through PlotGraph.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

class QnMonomio implements Cloneable {
   /**
    * Starts at 1.0, so a term with no coefficient set is the constant 1. The String constructor
    * uses this as its neutral factor when no leading minus is given.
    */
   private double m_coeficient=1.0;
   /**
    * Raw table from each symbol's base string to its QnSymbol. Every insertion uses GetBase() as
    * the key, so lookups by key and by base agree and a base appears at most once.
    */
   private Hashtable m_HasSymbols= new Hashtable();
   /**
    * Coefficients are ignored here. Two terms are compatible when they hold the same number of
    * bases and each symbol of r has an equal symbol under the same base here, so 3*x and -5*x
    * qualify while x and x*y fail on the size check.
    */
   public boolean Compatible(QnMonomio r) {if (r.m_HasSymbols.size()!=this.m_HasSymbols.size()) return false;
                                           if (r.m_HasSymbols.size()==0 &&
                                               this.m_HasSymbols.size()==0) return true;
                                           Enumeration e= r.m_HasSymbols.keys();
                                           String s = "";
                                           while (e.hasMoreElements()) {String q= (String) e.nextElement(); 
                                                                        QnSymbol g= (QnSymbol) r.m_HasSymbols.get(q);
                                                                        if (!this.m_HasSymbols.containsKey(g.GetBase()))
                                                                           return false;
                                                                        QnSymbol m= (QnSymbol) 
                                                                             this.m_HasSymbols.get(g.GetBase());
                                                                        if (!m.equal(g))
                                                                           return false;  //Is differente compatible
                                                                        }         
                                            return true; //is compatble
                                           }
   /**
    * Inverts every symbol in place, then replaces the coefficient by its reciprocal; a zero
    * coefficient becomes Infinity under double division.
    */
   public void Inverse() {
        Enumeration e = this.m_HasSymbols.keys();
        String s = "";
        while (e.hasMoreElements()) {String q=(String) e.nextElement();
                                     QnSymbol p=(QnSymbol) this.m_HasSymbols.get(q);
                                     p.Inverse();
                                     }
        this.SetCoeficient(       1/this.GetCoeficient()     );
        return;
      }
   /**
    * Works on a clone so p is left unchanged; every static overload below follows the same
    * clone-then-apply pattern.
    */
   public static QnMonomio Inverse(QnMonomio p){QnMonomio y=(QnMonomio)p.clone();
                                                            y.Inverse();return y;
                                           			   }
   /**
    * A term without variable i passes, since it is constant in i. Otherwise the exponent must be a
    * non-negative whole number: 2.0 passes, while -1 or 2.5 (2.5 % 1 = 0.5) report an error
    * through PlotGraph and fail.
    */
   public boolean IsGoodForDeriveIntegrate(String i){
          if (!this.m_HasSymbols.containsKey(i)) return true;
          QnSymbol s=(QnSymbol) this.m_HasSymbols.get(i);
          double pr=s.GetExponent();
          if  ( (pr<0) || (pr%1!=0)){
                                     PlotGraph.SetError("Polinomio error, The exponent of the "+this.toStringDivitionFormat() +
                                                        " is not valid to derive");
                                     return false;
              } 
          return true;
        
        }
   /**
    * Power rule without the constant: coefficient 3 with i at exponent 2 becomes coefficient 3/3 =
    * 1.0 with exponent 3. A term lacking i gains i at exponent 1.0 and keeps its coefficient, so
    * the constant 5 becomes 5 times i.
    */
   public void Integrate(String i){
                 if (!this.IsGoodForDeriveIntegrate(i)) return;
      QnSymbol s,w;
      double ex;
      if (!this.m_HasSymbols.containsKey(i)) {w=new QnSymbol(i,1.0);
                                              this.m_HasSymbols.put(w.GetBase(),w);
                                              return;
                                              }
      s=(QnSymbol) this.m_HasSymbols.get(i);
      ex=s.GetExponent()+1;
      s.SetExponent( ex );
      this.SetCoeficient(this.GetCoeficient()/ex);
   }
   public void SetCoeficient(double s) {
                               m_coeficient=s;
                              }
   /**
    * Uses the same sign handling as toString, but concatenates the symbol texts with no separator.
    * Symbols with exponent 0 are skipped, and a term whose symbols are all skipped prints only its
    * signed coefficient.
    */
   public String toStringDivitionFormat(){String s=""; Enumeration e= m_HasSymbols.keys();
      String g = "";
      int t=1;
      while (e.hasMoreElements()){String q=(String)e.nextElement();
                                  QnSymbol l=(QnSymbol) m_HasSymbols.get(q);
                                  if (l.GetExponent()==0) continue;
                                  if (t==m_HasSymbols.size())  s+= (l.toString());
                                                           else  s+= (l.toString());
                                                          t++;
                                             }
        double p=GetCoeficient();
       // Nonnegative coefficients get an explicit "+", so terms can be joined into a sum as they
       // are. A coefficient of 1 or -1 prints only as the sign before the symbols, and 0 prints
       // "+0" with the symbols dropped.
       if (s.length()==0) if (p>=0) s="+"+PlotGraph.GetLabelNumFormat(m_coeficient);
                                        else s=PlotGraph.GetLabelNumFormat(m_coeficient); 
       else if (p==0) s="+0";
       else if (p==1) s="+"+s;
       else if (p==-1) s="-"+s;
            else if (p>=0)  s="+"+PlotGraph.GetLabelNumFormat(m_coeficient)+ s;
                            else s=PlotGraph.GetLabelNumFormat(m_coeficient)+ s;
       return s;
   }
   /**
    * NaN and the infinities also fail, since their remainder by 1 is NaN, which is not equal to 0.
    */
   public boolean IsCoeficientAnInteger(){if ((this.m_coeficient % 1)!=0) return false;
                                          return true;
                                         }
   /**
    * Raises each symbol to s and the coefficient by Math.pow, so coefficient 2 with s = 3 becomes
    * 8.0; a negative coefficient with a fractional s gives NaN.
    */
   public void Power (double s){Enumeration e = this.m_HasSymbols.keys();
                                String q = "";
                                while (e.hasMoreElements()) {q=(String)e.nextElement();
                                                             QnSymbol p=(QnSymbol) m_HasSymbols.get(q);
                                                             p.Power(s);
                                                             }
                                m_coeficient=Math.pow(m_coeficient,s);
                                return;
                                }
   public static QnMonomio Power(QnMonomio p,double s){QnMonomio y=(QnMonomio)p.clone();
                                                            y.Power(s);
                                                            return y;
                                                           }
   /**
    * Returns 0 for a zero term or a term without i; otherwise returns the stored exponent of i,
    * which may be negative or fractional.
    */
   public double Grade(String i){
      if (this.GetCoeficient()==0) return 0;
      if (!this.m_HasSymbols.containsKey(i)) return 0;
      QnSymbol w=(QnSymbol) this.m_HasSymbols.get(i);
      return w.GetExponent();
   }
   /**
    * Builds through the private constructor, fills the table with each symbol's clone() under the
    * same base, and copies the coefficient. The static operations rely on this to leave their
    * arguments as given.
    */
   public Object clone(){QnMonomio r= new QnMonomio();
                         Enumeration e= this.m_HasSymbols.keys();
                         String s = "";
                         while (e.hasMoreElements()) {String q=(String)e.nextElement();
                                                      QnSymbol k=(QnSymbol)((QnSymbol)m_HasSymbols.get(q)).clone();
                                                      r.m_HasSymbols.put(k.GetBase(),k);
                                                      }
                         r.SetCoeficient(this.GetCoeficient());
                         return r;
                        }
   public void Mul(double s){this.SetCoeficient(s*this.GetCoeficient());}
   /**
    * Symbols from p that are not yet here are stored as copies, so later in-place changes to this
    * monomial leave p as it is.
    */
   public void Mul(QnMonomio p){
          Enumeration e = p.m_HasSymbols.keys(); QnSymbol k; String q; q="";
          while (e.hasMoreElements()) { q= (String) e.nextElement();   
                                        k= (QnSymbol) p.m_HasSymbols.get(q);
                                        // A base already held here is merged through QnSymbol.Mul
                                        // on the held symbol.
                                        if (this.m_HasSymbols.containsKey(k.GetBase()))

                                           ((QnSymbol) this.
                                           m_HasSymbols.get(k.GetBase())).
                                                Mul(k);
                                        else this.m_HasSymbols.put(k.GetBase(),k.clone());
                                     }
          // Coefficients multiply after the symbols, so 2*x times 3*y gives coefficient 6.
          this.SetCoeficient(this.GetCoeficient()*p.GetCoeficient());
          return;
          }
   public static QnMonomio Mul(QnMonomio p,QnMonomio y){QnMonomio u=(QnMonomio)p.clone();
                                                            u.Mul(y); return u;
                                           			   }
           
   public static QnMonomio Mul(QnMonomio p,double y){QnMonomio u=(QnMonomio)p.clone();
                                                            u.Mul(y); return u;
                                           			   }
   /**
    * Power rule: coefficient 3 with i at exponent 2 gives coefficient 6 and exponent 1. A term
    * without i is constant in i, so it becomes the zero constant with an empty table.
    */
   public void Derive(String i){
                 if (!this.IsGoodForDeriveIntegrate(i)) return;

      QnSymbol s;
      double ex;
            if (!this.m_HasSymbols.containsKey(i)) {this.m_HasSymbols.clear();
                                                    this.SetCoeficient(0);
                                                    return;
                                                    }
      s=(QnSymbol) this.m_HasSymbols.get(i);
      ex=s.GetExponent();
      this.SetCoeficient(this.GetCoeficient()*ex);
      // If i is held with exponent 0, the coefficient becomes 0 while the exponent drops to -1.
      s.SetExponent(ex-1);
   }
   /**
    * Only like terms add. On success the coefficients are summed in place; otherwise the term is
    * untouched and false is returned.
    */
   public boolean Pluss(QnMonomio y){

      if (this.Compatible(y))  this.SetCoeficient(this.GetCoeficient()+
                                                   y.GetCoeficient());
      else return false;
      return true;
   }
   /**
    * The boolean result is dropped, so for incompatible terms the copy of p comes back unchanged.
    */
   public static QnMonomio Pluss(QnMonomio p,QnMonomio y){QnMonomio u=(QnMonomio)p.clone();
                                                              u.Pluss(y); return u;
                                          			     }
   /**
    * Takes the s-th root of each symbol and raises the coefficient to 1/s, so coefficient 4 with s
    * = 2 gives 2.0; with s = 0 the power is Infinity.
    */
   public void Root(double s){
                 Enumeration e = this.m_HasSymbols.keys();
                 String q; q="";
                
                 while (e.hasMoreElements()){q=(String) e.nextElement();
                                             QnSymbol h=(QnSymbol) this.m_HasSymbols.get(q);
                                             h.Root(s);
                                             }
                 this.m_coeficient=Math.pow(m_coeficient,1/s);
                 return;
                }
   public static QnMonomio Root(QnMonomio p,double y){QnMonomio u=(QnMonomio)p.clone();
                                                              u.Root(y); return u;
                                          			     }
   /**
    * Joins the symbols with "*" and puts the formatted coefficient and a "*" before them, unless
    * the coefficient is 0, 1 or -1.
    */
   public String toString(){
      String s=""; Enumeration e= m_HasSymbols.keys();
      String g = "";
      int t=1;
      while (e.hasMoreElements()){String q=(String)e.nextElement();
                                  QnSymbol l=(QnSymbol) m_HasSymbols.get(q);
                                  if (l.GetExponent()==0) continue;
                                  // t counts only printed symbols but is compared with the full
                                  // table size. When a zero-exponent symbol is skipped, the last
                                  // printed symbol still carries a "*".
                                  if (t==m_HasSymbols.size())
                                               s+= (l.toString());
                                  else  s+= (l.toString()+"*");
                                  t++;
                                  }
      double p=GetCoeficient();
      if (s.length()==0) if (p>=0) s="+"+PlotGraph.GetLabelNumFormat(m_coeficient);
                                   else s=PlotGraph.GetLabelNumFormat(m_coeficient); 
      else if (p==0) s="+0";
           else if (p==1) s="+"+s;
                else if (p==-1) s="-"+s;
                     else if (p>=0)  s="+"+PlotGraph.GetLabelNumFormat(m_coeficient)+"*" + s;
                             else s=PlotGraph.GetLabelNumFormat(m_coeficient)+"*"+ s;
	  // Removes the trailing "*" left by the case above.
	  if (s.endsWith("*")) s=s.substring(0,s.length()-1);
      return s;
   }
   /**
    * Used only by clone; leaves coefficient 1.0 and an empty table.
    */
   private QnMonomio(){
                     }
   /**
    * Builds a constant term with no symbols.
    */
   QnMonomio(double s){this.SetCoeficient(s);}
   public QnMonomio(double coeficient,String base,double exponent){
                                       QnSymbol s=new QnSymbol(base,exponent);
                                       // If PlotGraph reports an error after the symbol is built,
                                       // construction stops with the default coefficient 1.0 and
                                       // no symbols.
                                       if (PlotGraph.HasTopError()) return;
                                       this.m_HasSymbols.put(s.GetBase(),s);
                                       this.SetCoeficient(coeficient);
                                       }
   /**
    * Parses a "*"-separated product after an optional leading sign: "-2*x*3" gives coefficient -1
    * * 2 * 3 = -6 with the symbol parsed from x. Tokens that Double.valueOf accepts, including
    * forms such as "1e3", multiply into the coefficient. Every other token is parsed as a symbol,
    * and a repeated base is merged with QnSymbol.Mul.
    */
   QnMonomio(String s){
                                if (s.startsWith("-"))  {this.SetCoeficient(-1); s=
                        s.substring(1,s.length());}
                        // Checked after the minus is removed, so both "+x" and "-+x" parse.
                        if (s.startsWith("+")) s=
             s.substring(1,s.length());   
           StringTokenizer t=new StringTokenizer(s,"*");
          
          //Multiply the numeric factors, collect the symbols
          double mul_num=1;
          double cf=0;
          String r = ""; QnSymbol k;
          while (t.hasMoreTokens()){r=t.nextToken();
                                    try {cf=Double.valueOf(r).doubleValue();
                                         mul_num*=cf;
                                        }
                                    catch (Exception c)   {
                                    k=new QnSymbol(r);
                                    // On a symbol parse error the constructor returns before the
                                    // numeric factors read so far are applied to the coefficient.
                                    if (PlotGraph.HasTopError()) return;

                                    if (this.m_HasSymbols.containsKey(k.GetBase()))
                                        ((QnSymbol) m_HasSymbols.get(k.GetBase())).Mul(k);
                                    else
                                      this.m_HasSymbols.put(k.GetBase(),k);    
                                     }
                                    }
           // Applies the sign set above to the product, e.g. -1 * 6.
           this.SetCoeficient(this.GetCoeficient()*mul_num);   
   }
   public double GetCoeficient(){ return m_coeficient;} 
   public boolean Less(QnMonomio y){

      if (this.Compatible(y))  this.SetCoeficient(this.GetCoeficient()-
                                                   y.GetCoeficient());
      else return false;
      return true;
   }
   public static QnMonomio Less(QnMonomio p,QnMonomio y){QnMonomio u=(QnMonomio)p.clone();
                                                              u.Less(y); return u;
                                          			     }
   /**
    * Accepts only terms with at most one symbol. A nonzero constant with an empty table is given i
    * at exponent 0 as a side effect, so callers find i in it afterwards. The test fails for a zero
    * constant, a term whose only base is not i, or a negative or fractional exponent of i.
    */
   public boolean IsGoodForDivition(String i){
          if (this.m_HasSymbols.size()>1)            return false;//Polinomio so complex to divid
          if (this.m_HasSymbols.size()==0 &&
              this.GetCoeficient()==0 )
                 return false;
          else if (this.m_HasSymbols.size()==0)
               {
                QnSymbol w=new QnSymbol(i,0);
                                              this.m_HasSymbols.put(w.GetBase(),w);
                                              return true;
               }
          else  if (!this.m_HasSymbols.containsKey(i)) return false;
          double ex=((QnSymbol) this.m_HasSymbols.get(i)).GetExponent();         
          if ((ex<0)||(ex%1!=0)) return false;
          return true;
        }
   public static QnMonomio Div(QnMonomio p,double y){QnMonomio u=(QnMonomio)p.clone();
                                                              u.Div(y); return u;
                                          			     }
   public static QnMonomio Div(QnMonomio p,QnMonomio y){QnMonomio u=(QnMonomio)p.clone();
                                                              u.Div(y); return u;
                                          			     }
   /**
    * Dividing by 0 gives Infinity or NaN under double arithmetic.
    */
   public void Div(double s){this.SetCoeficient(this.GetCoeficient()/s);}
   /**
    * A base only present in the divisor is stored as an inverted copy, so the divisor is left as
    * it is.
    */
   public void Div(QnMonomio p){

             Enumeration e = p.m_HasSymbols.keys(); QnSymbol k; String q; q="";
           while (e.hasMoreElements()) { q= (String) e.nextElement();   
                                        k= (QnSymbol) p.m_HasSymbols.get(q);
                                         if (this.m_HasSymbols.containsKey(k.GetBase()))
                                           ((QnSymbol) this.
                                           m_HasSymbols.get(k.GetBase())).
                                           Div(k);
                                                 else {k=(QnSymbol)k.clone(); k.Inverse();
                                            this.m_HasSymbols.put(k.GetBase(),k);}
                                       }
           
          // The coefficient is divided last: 6*x over 2*x gives coefficient 3, while the symbol
          // result depends on QnSymbol.Div.
          this.SetCoeficient(this.GetCoeficient()/p.GetCoeficient());
          return;
          }
   /**
    * Tests exact equality: compatible symbols and coefficients equal under ==, so a coefficient
    * computed as 0.1+0.2 differs from 0.3.
    */
   public boolean equal(QnMonomio r){
                                   if (!(this.Compatible(r))) return false;
                                   if (this.GetCoeficient()==r.GetCoeficient())
                                                    return true;
                                   return false;
                                   }
            }
