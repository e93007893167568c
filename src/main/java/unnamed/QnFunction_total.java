/*
 * Implements total with a variable argument count, returning the sum of the numeric arguments as a
 * Double; any non-numeric argument aborts with a ParseException.
 */
package unnamed;

import org.nfunk.jep.ParseException;

/*
 * This function compute the total of 
 * items separated by ,
 * usage (total(2,3,4)= 9)
 */
class QnFunction_total extends QnFunction_Jep
{
	private static int m_numparams = -1;
	private static String m_name = "total";
	
	public QnFunction_total() 
	{
		super(m_numparams, m_name);
	}	
	
	public Object Exec(Object[] arg) throws ParseException
	{       		
		double nSum = 0;
		
		// With no arguments the loop never runs, so the result is 0.
		for (int i = 0; i < arg.length; i++) 
		{
			Object p = arg[i];

			if(p instanceof Number)
			{
				nSum += ((Double)p).doubleValue();
			}
			else
			{
				throw new ParseException("Invalid parameter type");
			}
		}			
		return new Double(nSum);
	}			
}
