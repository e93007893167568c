/*
 * Implements strlenght(s), returning the length of a string argument as a Double and rejecting any
 * other argument type with a ParseException.
 */
package unnamed;

import org.nfunk.jep.ParseException;

/**
 * String Functions
 */

class QnFunction_LongitudString extends QnFunction_Jep
{
	private static int m_numparams = 1;
	private static String m_name = "strlenght";
	public QnFunction_LongitudString() 
	{
		super(m_numparams, m_name);
	}
	
	public Object Exec(Object[] arg) throws ParseException
	{
		Object p = arg[0];
		double nLen = 0;
		if (p instanceof String)
		{
			// Example: strlenght("abc") gives 3.0.
			nLen = ((String)p).length();							
		}
		else
		{
			throw new ParseException("Invalid parameter type");
		}
		return new Double(nLen);
	}		
}
