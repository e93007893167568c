/*
 * Models one single-letter symbol raised to a real exponent, such as x^2, and does exponent
 * arithmetic on it. Text of the form "base" or "base^exponent" is parsed and checked. Bad input is
 * reported through PlotGraph.SetError, and the base is then left null with the exponent at 1. Mul
 * and Div change the exponent only when both bases match and report through their boolean result
 * whether they did.
 */
package unnamed;

import java.util.StringTokenizer;

class QnSymbol implements Cloneable
{
 private String m_base;
 private double m_exponent=1;

public void Root(double root)
{
	SetExponent(GetExponent()/root);	
}

public void Inverse()
{
	SetExponent(GetExponent()*(-1.f));	
}

/**
 * Accepts exactly one character that is a letter; "xy", "" and "2" are each rejected with an error
 * message.
 */
public static boolean IsGoodSymbol(String symbol)
{
  if(symbol.length()>1 || symbol.length()==0)
  {  	
	PlotGraph.SetError("Symbol error, Not good symbol format:"+symbol);
	return false;
  }
  else if(!Character.isLetter(symbol.charAt(0)))
  {  	
	PlotGraph.SetError("Symbol error, Symbol is not a leter:"+symbol);
	return false;
  }

  
  return true;
}

public String toString()
{
	String str="";
	
	// A zero exponent makes the symbol print as "1" whatever its base.
	if(m_exponent==0)
	{
     return "1";		
	}
	
	if(m_exponent==1)
	{
	 str+=m_base;
	} 
   else
   {
   str+=m_base+"^"+PlotGraph.GetLabelNumFormat(m_exponent);
   }

   return str;
}  

 QnSymbol(String symbol)
 {
	// "x^2" gives the tokens x and 2, "x" gives one token, and "x^2^3" gives three and is
	// rejected. Empty tokens are skipped, so "^2" gives the single token "2", which then fails the
	// letter check.
	StringTokenizer tok=new StringTokenizer(symbol,"^");	
	
	if(tok.countTokens()==0) return;
	
	double exponent=1;
	String base="";
	
	if(tok.countTokens()==1)
	{ 
  	symbol=tok.nextToken(); 	
  	if(IsGoodSymbol(symbol))
		{
			SetBase(symbol);
			SetExponent(exponent);
		}
  	else
  	return;		
	
	}
	else 
	if(tok.countTokens()==2)
	{
  	base   =tok.nextToken();
  	String exponentstr=tok.nextToken();  	
  	
  	if(!IsGoodSymbol(base))
		{
		  return;
		}

     try
     {
  	   // A non-numeric exponent such as "x^a" makes Double.valueOf throw, and the symbol is left
  	   // unset.
  	   exponent=Double.valueOf(exponentstr).doubleValue();
  	}   
     catch (Exception e) 
  	{
		PlotGraph.SetError("Symbol error, exponent format not valid:"+symbol);
  	  return;
  	}  	   	
  	
		SetBase(base);
		SetExponent(exponent);
  	
 	}
	else 
	{
	 PlotGraph.SetError("Symbol error, format not valid:"+symbol);
	 return;  		  	  	
	}  	
   
   
 }

 QnSymbol(String base,double exp)
 {
	if(!IsGoodSymbol(base))
 	{
 		return;
 	}
	
   m_base=base;
   SetExponent(exp);
 }	
 
public void Power(double power)
{
	SetExponent(GetExponent()*power);
}
 
 private void SetBase(String base)
 {
	m_base=base;
 }
 
 public void SetExponent(double exp)
 {
   m_exponent=exp;
 }

 public String GetBase()
 {
	return m_base;
 }

 public double GetExponent()
 {
	return m_exponent;
 }

 /**
  * Copies through the validating constructor, so the copy keeps the same base and exponent as the
  * original.
  */
 public Object clone()
 {
   return new QnSymbol(GetBase(),GetExponent());
 }

 /**
  * Multiplying symbols with the same base adds their exponents: x^2 times x^3 gives x^5. A
  * different base leaves this symbol unchanged and returns false.
  */
 public boolean Mul(QnSymbol s)
 {
   boolean result=GetBase().equals(s.GetBase());
   if(result)
   {
    SetExponent(GetExponent()+s.GetExponent());
   }	
	
   return result;
 }

 /**
  * Works on a copy, so s1 is never modified; it returns null when the bases differ.
  */
 public static QnSymbol Mul(QnSymbol s1,QnSymbol s2)
 {
   QnSymbol s3=(QnSymbol)s1.clone();
   if(!s3.Mul(s2))
   { 
    return null;
   }
   
   return s3;
 }

 /**
  * Dividing symbols with the same base subtracts the exponents: x^5 divided by x^2 gives x^3.
  */
 public boolean Div(QnSymbol s)
 {
   boolean result=GetBase().equals(s.GetBase());
   if(result)
   {
    SetExponent(GetExponent()-s.GetExponent());
   }	 	
	 
   return result;
 }

/**
 * Compares the exponents as exact doubles, so 0.1+0.2 and 0.3 count as different.
 */
public boolean equal(QnSymbol s)
{
 return s.GetBase().equals(GetBase()) && s.GetExponent()==GetExponent();	
}
   	    	   
}
