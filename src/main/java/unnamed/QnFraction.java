package unnamed;

/**
* This is a object like a Fraction, set a fraction and get it reduced and its decimal value,
* mixed fraction
*/
public class QnFraction 
{
	private String m_Expression = "";
	private int m_Numerator = 0;
	private int m_Denominator = 0;
	private double m_DecimalValue = 0;	
	
	private final static  int MAX_DECIMAL_LEN = 16;
	private boolean m_isConverted = false;	
	private String m_sign = "";
	
	/**
	 * Public method, add two fractions and return the new fraction.
	 * if the fractions has errors then return null.
	 * @param argFrc
	 * @return null or the fraction pluss the QnFraction orginal
	 */
	public QnFraction Pluss(QnFraction argFrc)
	{
		if(argFrc == null)
			return null;
		
		// The sum is cross-multiplied without reducing first, so large denominators can overflow
		// int before the result is reduced.
		int nNumerator = GetNumerator() * argFrc.GetDenominator() + 
			argFrc.GetNumerator() * GetDenominator();		
		int nDenominator = GetDenominator() * argFrc.GetDenominator();
		return new QnFraction(nNumerator, nDenominator);
	}
	
	/**
	 * Pluss argNumber to this fraction.
	 * Modifies this fraction and returns it
	 * @param argNumber
	 * @return this fraction
	 */
	public QnFraction Pluss(int argNumber)
	{
		// Adds the whole number in units of the current denominator, e.g. 1/3 plus 2 gives 2*3+1 =
		// 7, so 7/3.
		m_Numerator = argNumber * m_Denominator + GetNumerator();
		m_sign = "";
		SetFraction(m_Numerator, m_Denominator);
		return this;		
	}
	
	private boolean SetFraction(int m_Num,int m_Den)
	{
		//If Den(nominator) is 0,the fraction dont exists
		if(m_Den == 0)			
			return false;
		
		//Set the sign 
		//Both values is negative, convert to positive
		if((m_Num < 0) && (m_Den < 0)) 
		{
			//Convert to positive				
			m_Num *= -1;
			m_Den *= -1;			
		}
		
		//Numerator value is positive and Denominator value is negative 
		//then, move the sign to the numerator
		if((m_Num > 0) && (m_Den < 0)) 
		{
			m_Num *= -1;
			m_Den *=-1;				
		}
		
		// Sign is kept apart in m_sign and both parts are stored as absolute values; GetNumerator
		// puts the sign back.
		if((! m_sign.equals("-")) && (m_Num * m_Den)< 0)
		{
			m_sign = "-";
			m_Num = Math.abs(m_Num);
			m_Den = Math.abs(m_Den);				
		}			
		return ReduceFraction(m_Num, m_Den);
	}	
	
	/**
	 * Writes the reduced pair into m_Numerator and m_Denominator of this object, so callers read
	 * the result from those fields.
	 */
	private boolean ReduceFraction(int m_Num, int m_Den)
	{
		//If Den(nominator) is 0,the fraction dont exists
		if(m_Den == 0)
			return false;

		if(m_Num == 0)
		{
			m_Denominator = m_Den;
			m_Numerator = 0;
			return true;
		}
		
		//Try to reduce the fraction
		int i = 2;
		// Divides by the same i again before moving on, so repeated factors are removed, e.g.
		// 12/18 goes by 2 to 6/9 and by 3 to 2/3.
		while((i <= Math.abs(m_Num)) || (i <= Math.abs(m_Den)))
		{
			if(((m_Num % i) == 0) && ((m_Den % i) == 0))
			{
				m_Num = m_Num / i;
				m_Den = m_Den / i; 					
			}					
			else
				i++;				
		}			
		m_Numerator = m_Num;
		m_Denominator = m_Den;
		return true;
	}
	
	private static String GetLabelNumFormat(double nData)
	{
		return new java.lang.Double(nData).toString();
	}	
	
	/**
	 * If the curent expression is a numeric periode then
	 * convert to a fraction,
	 * if the convertion has error then return null.
	 * @return  QnFraction or null. if expression is not numeric return null
	 */
	private QnFraction PeriodeDefined(String argExpresion)
	{		
		// Drops the trailing "..." that marks a repeating decimal before evaluating.
		String sExpr = argExpresion.substring(0, argExpresion.length() - 3); 
		double nDec =  PlotGraph.Eval(sExpr);
		
		if(PlotGraph.LookForErrorJep()) // if the evaluation has error, the expression is not valid, then return null.
			return null;		
		
		if(nDec == 0)
			return new QnFraction(0); // return zero fraction
		else
			if(nDec < 0)
				m_sign = "-";
		
		nDec = Math.abs(nDec);
		
		//Checking for error
		if(Math.abs(new java.lang.Double(sExpr).doubleValue()) != nDec)
		{
			PlotGraph.SetError("Fraction error, Format no valid:" + sExpr);
			return null;
		}				
		
		// Whole part of the value, e.g. 2.33 gives 2.
		int nResidul = (int)(nDec - (nDec % 1));
		
		// The digits after the point are taken as the repeating block, so "0.3..." gives block 3
		// and 3/9.
		String sExp = sExpr.substring(sExpr.indexOf('.') + 1, sExpr.length());
		if(sExp.length() > 9)
		{
			PlotGraph.SetError("Fraction error, Format no valid:" + sExpr);
			return null;
		}

		QnFraction frac = GetTheFraction(sExp);
		if(frac != null)
			frac = frac.Pluss(nResidul);
		
		return frac;		
	}	

	QnFraction(int nNumerator, int nDenominator)
	{
		if(SetFraction(nNumerator, nDenominator))
		
			m_isConverted = true;		
	}
	
	QnFraction(int n) 
	{
		SetFraction(n, 1);
		m_isConverted = true;
	}
	
	/**
	 * Get the compose fraction from a mixed number
	 * @param nWholeNumber
	 * @param nNumerator
	 * @param nDenominator
	 */
	QnFraction(int nWholeNumber, int nNumerator, int nDenominator) 
	{ 
		this((nWholeNumber * nDenominator) + nNumerator, nDenominator);		
	}	
	
	/**
	 * Convert to String Format
	 * @param nDecimalValue
	 */
	QnFraction(double nDecimalValue) 
	{
		this(GetLabelNumFormat(nDecimalValue) );
	}	
	
	/**
	 * Constructor, if the expression is numeric then, 
	 * convert to a pure fraction 
	 * Ex. new fraction("3.14")
	 * @param expression
	 */
	
	QnFraction(String expr)
	{			
		//Convert to the Math operator		
		expr = PlotGraph.RMacros(expr);
		m_Expression = expr;
		// Only variable types 1, 0 and 15 are accepted as numeric here.
		int nTipo = PlotGraph.WhatTypeOfVariable(m_Expression); 
		if((nTipo != 1) && 
				(nTipo != 0) && 
				(nTipo != 15))
		{
			PlotGraph.SetError("Fraction error, the argument is not a numeric data:" + m_Expression);
			return;
		}
		
		if(expr.endsWith("..."))
		{
			// Function that reduce a periode to a mixed fraction
			QnFraction frac = PeriodeDefined(m_Expression);
			if(frac != null)
				m_isConverted = SetFraction(frac.GetNumerator(), frac.GetDenominator());
		}
		else
			m_isConverted =	MakeTheFraction(m_Expression);		
	}	
	
	/**
	 * Convert from a decimal data to a fraction
	 * @param periode
	 * @return
	 */	
	private QnFraction PreProcessPeriode(String periode)
	{
		String sLeft = "";
		QnFraction fRight = null, fLeft= null ;
		
		
		//Try separate the periode
		fLeft = ProcessPeriode(periode);		
		if(fLeft == null)
		{
			//Try without those values
			sLeft = periode.substring(0,1);
			fRight = ProcessPeriode(periode.substring(1,periode.length()));
			if(fRight == null)
			{					
				sLeft = periode.substring(0,2);
				fRight= ProcessPeriode(periode.substring(2,periode.length())); 					
				if(fRight == null)
				{					
					sLeft = periode.substring(0,3);
					QnFraction fRight1= ProcessPeriode(periode.substring(3,periode.length())); 					
					if(fRight1 == null)
						return null;

					int nLeft = (new Integer(sLeft)).intValue();
					fLeft = new QnFraction(nLeft, 1000);
					fLeft = fLeft.Pluss(new QnFraction(fRight1.m_Numerator, fRight1.m_Denominator * 1000));
				}
				else
				{
					int nLeft = (new Integer(sLeft)).intValue();

					fLeft = new QnFraction(nLeft, 100);
					fLeft = fLeft.Pluss(new QnFraction(fRight.m_Numerator, fRight.m_Denominator * 100));
				}
			}	
			else
			{
				int nLeft = (new Integer(sLeft)).intValue();
				fLeft = new QnFraction(nLeft, 10);
				fLeft = fLeft.Pluss(new QnFraction(fRight.m_Numerator, fRight.m_Denominator * 10));
			}
		}		
		return fLeft;
	}
	
	/**
	 * Private method that try to convert a periode to fraction
	 * @param nDec
	 * @return QnFraction 
	 */
	private QnFraction ProcessPeriode(String nDec)
	{
		int nLenPeriode = nDec.length();		
		String periodo= "",per= "";
		int  nPeriodo = 0, nLen= 1;
		
		boolean bFindPeriode = true;
		
		// Candidate block lengths run from 1 up to half the digits, so the block must appear at
		// least twice.
		while((nLenPeriode / nLen) >= 2)
		{
			//Tomar el periodo de la cadena
			nPeriodo = (nLenPeriode / nLen);
			
			periodo = nDec.substring(0, nLen);
			
			//Compara cada bloque de tamaño nLen con el periodo
			int i = 0, nSt = nLen, nEn = nLen;
			
			while (++i <= nPeriodo)
			{
				nEn = nSt + periodo.length();
				
				// The last block may be cut short by the end of the string; it only has to match
				// the start of the period.
				if(nEn >= nLenPeriode)
				{
					per = nDec.substring(nSt, nLenPeriode);
					
					if(!per.equalsIgnoreCase(periodo.substring(0, per.length())))
						return null;
					return GetTheFraction(periodo);
				}
				else
				{
					if(!(periodo.equalsIgnoreCase(nDec.substring(nSt, nEn))))
					{
						bFindPeriode = false;
						break;
					}
				}
				nSt = nSt + nLen;
			}
			if(bFindPeriode)
				return GetTheFraction(periodo);

			nLen++;	
		}
		return null;
	}
	
	public String GetMixedFraction()
	{
		int nResul = (m_Numerator / m_Denominator);
		int nResidul = (m_Numerator - (nResul * m_Denominator)); 
		String str = "", nsign ="";
		
		nsign = (m_sign.trim().length() == 0)?"":"-";
		str ="";
		if(nResidul == 0)
		{
			str = nsign + nResul;
		}
		else
			if(nResul == 0)
			{
				str = nsign +nResidul + "/" + m_Denominator;
			}
			else
			{
				if(nsign.equals("-"))
				{
					str = nsign + "(" + nResul + "+" + nResidul + "/" + m_Denominator + ")";	
				}
				else
					str = nResul + "+" + nResidul + "/" + m_Denominator;
			}
		return str;
	}
	
	public String GetFraction()
	{
		String sRes = "";
		if(m_Numerator == 0)
			sRes = "0";
		else
			if(m_Numerator == m_Denominator)
			{
				sRes = m_sign +"1";
			} 
			else
			{			
				if(m_Denominator == 1)
					sRes = m_sign +m_Numerator;
				else
					sRes = m_sign +m_Numerator + "/" + m_Denominator ;			
			}
		return sRes;
	}
	
	/**
	 * Return the decimal value
	 * @return
	 */
	public double GetDecimalValue()
	{
		if(IsConverted())
			return ((double) GetNumerator() / GetDenominator());
		return m_DecimalValue;
	}
	
	public boolean IsConverted()
	{
		return m_isConverted;
	}
	
	public int GetNumerator()
	{
		if(m_sign.equalsIgnoreCase("-"))
			return -m_Numerator;
		return m_Numerator;
	}
	
	public int GetDenominator()
	{
		return m_Denominator;
	}
	
	/**
	 * Public method less two fractions
	 * (Fraction - Fraction)			 
	 * @param f
	 * @return new QnFraction, the original minus the parameter
	 */
	public QnFraction Less(QnFraction argFrc)
	{
		if(argFrc == null)
			return null;
		
		int n = (GetNumerator() * argFrc.GetDenominator()) - (argFrc.GetNumerator() * GetDenominator()) ;
		int d = GetDenominator() * argFrc.GetDenominator();
		return new QnFraction(n, d);

	}
	
	/**
	 * Public method less the nNumero to the orginal fraction	 
	 * (Fraction  - nNumero)			 
	 * @param nNumero
	 * @return new QnFraction
	 */
	
	public QnFraction Less(int nNumero)
	{
		return Less(new QnFraction(nNumero));	
	}
	
	/**
	 * Returns the digits after "0.", "0" when nothing remains, "" when the value rounds up to a
	 * whole, or "*" on an evaluation error.
	 */
	private String FixLastCerosAndNines(String n)
	{
		double dNumero = PlotGraph.Eval(n);

		if(PlotGraph.LookForErrorJep()) // if the evaluation has error, the expression is not valid, then return "*".
			return "*";
		
		if(dNumero == 0)
			return "0";
		
		if(n.length() >= MAX_DECIMAL_LEN)
		{
			// Long doubles lose their last three digits, which hold float noise.
			n = n.substring(0, n.length() - 3);
			
			String s = n.substring(2, n.length());
			char[] c = new char[s.length()];
			s.getChars(0, c.length, c, 0);
			
			// Dropping ceros
			int i = c.length - 1;
			while((i >= 0) && (s.charAt(i) == '0'))
			{
				s = s.substring(0,i);
				i--;
			}
			
			if(s.length() == 0)
				return "0";
			else
			{
				// Dropping trailing nines and rounding up
				c = new char[s.length()];
				s.getChars(0, c.length, c, 0);
				i = c.length;
			
				int j = 0;
				while((i > 0) && (c[i - 1] == '9'))
				{
					j++;
					i--;
				}
				// More than three trailing nines are taken as rounding error and the preceding
				// digit is raised by one, e.g. 12999999 gives 13.
				if(j > 3)
				{
					if(i == 0)
						s = "";
					else
					{
						j = i;
						i = Integer.valueOf(String.valueOf("") + c[i - 1]).intValue() + 1;
						s = s.substring(0, j - 1) + i; 
					}
				}
			}
			return s;
		}
		return  n.substring(2, n.length());
	}
	
	/**
	 * Convert the arg to fraction
	 * 
	 * @param argExpr 
	 * @return true or false, if the convertion wrong.
	 */	
	private boolean MakeTheFraction(String argExpr)
	{
		//Verificar que sea un numerico para convertir
		int nType = PlotGraph.WhatTypeOfVariable(argExpr); 
		if((nType != 1) && 
				(nType != 0) && 
				(nType != 15))
		{
			PlotGraph.SetError("Fraccion error, the argument is not a numeric data");
			return false;
		}
			
		double nNumber =  PlotGraph.Eval(argExpr);
		if(PlotGraph.LookForErrorJep())
			return false;
		m_DecimalValue = nNumber;
		
		if(nNumber == 0)
		{
			// Zero is stored as 0/1 and the return value reports success.
			m_Numerator = 0;
			m_Denominator = 1;
			return true;
		}	

		if((nNumber % 1) == 0)
		{
			return SetFraction((int)nNumber, 1);
		}
		else
		{
			if(nNumber < 0)
				m_sign = "-";
				else
					m_sign = "";


			nNumber = Math.abs(nNumber);
			
			double dblRemanente = nNumber % 1;

			int nEntero =  (int)(nNumber - (nNumber % 1));
			String m_sNumber =  Double.toString(dblRemanente);
			m_sNumber = GetLabelNumFormat(dblRemanente);

			// A remainder printed in exponent form is too small to convert, so only the whole part
			// is kept.
			if(m_sNumber.indexOf('E') != -1)
				return SetFraction( nEntero, 1);
			String sRetr = FixLastCerosAndNines(m_sNumber);
			
			if(sRetr.equalsIgnoreCase(""))
			{
				nEntero++;
				return SetFraction(nEntero, 1);
			}
			else
			{
				if(sRetr.equalsIgnoreCase("0"))
				{
					return SetFraction(nEntero, 1);
				}
				else
					if(sRetr.equalsIgnoreCase("*"))
						return false;
				
			}
				
			
			QnFraction aux = null;
			int nSize = sRetr.length();		
			// Twelve or more digits are treated as a repeating decimal; fewer are read as digits
			// over a power of ten, e.g. 25 gives 25/100, reduced to 1/4.
			if(nSize >= 12)
			{
				
				aux = PreProcessPeriode(sRetr);
				if(aux == null)
					return false;
			}
			else
			{
				// Ten or eleven digits do not fit in an int: no fraction.
				if (nSize > 9)
					return false;
				if (ReduceFraction(Integer.valueOf(sRetr).intValue(), (int)(Math.pow(10, nSize))) == false)
					return false;
				else
				aux = new QnFraction(m_Numerator, m_Denominator);
			}
			if(aux == null)
			{
				return false;
			}
			else	
			{
				QnFraction f = aux.Pluss(nEntero);
				return SetFraction(f.m_Numerator, f.m_Denominator);	
			}
		}
	}	
	
	/**
	 * Construct the fraction and retunr the fraction,
	 * @return
	 */	
	public static QnFraction MakeReduceFraction( int argNumerator, int argDenominator)
	{
		return new QnFraction(argNumerator, argDenominator);
	}
	
	/**
	 * Public method multiply two fractions
	 * (Fraction * Fraction)			 
	 * @param argFraction
	 * @return new QnFraction original multiplied by the parameter
	 */
	public QnFraction Mul(QnFraction argFraction)
	{		
		if(argFraction == null)
			return null;
		
		int n = GetNumerator() * argFraction.GetNumerator();
		int d = GetDenominator() * argFraction.GetDenominator();
		return new QnFraction(n, d);		 
	}
	
	/**
	 * Public method multiply the fraction by a number
	 * (Fraction  * nNumero)			 
	 * @param nNumero
	 * @return new QnFraction
	 */	
	public QnFraction Mul(int nNumero)
	{
		return Mul(new QnFraction(nNumero));
	}
	
	
	/**
	 * Public method divide two fractions
	 * (Fraction  / Fraction)			 
	 * @param f
	 * @return new QnFraction original divided by the parameter
	 */
	public QnFraction Div(QnFraction f)
	{
		if(f == null)
			return null;
		
		int n = GetNumerator() * f.GetDenominator() ;
		// Dividing by a zero fraction gives denominator 0, so the result is left unconverted.
		int d = GetDenominator() * f.GetNumerator() ;
		
		return new QnFraction(n, d);
	}
	
	/**
	 * Public method divide the fraction by a number
	 * (Fraction  / nNumero)			 
	 * @param nNumero
	 * @return new QnFraction
	 */
	public QnFraction Div(int nNumero)
	{
		return Div(new QnFraction(nNumero));	
	}	
	
	/**
	 * Convert a repeating periode to a fraction
	 * ex. periode 14 = 14/99
	 * @param sData
	 * @return 
	 */	
	private QnFraction GetTheFraction(String sData)
	{
		int nSize = sData.length(); 
		nSize = (int)Math.pow(10,nSize);
		nSize--;		
			
		if (ReduceFraction(Integer.valueOf(sData).intValue(), nSize ))
			return  new QnFraction(m_Numerator, m_Denominator);
		return null;
	}
}
