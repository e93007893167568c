/*
 * Implements setele(array, index, value), which stores a number into one element of an array and
 * returns that value; indexes start at 1.
 */
package unnamed;

import org.nfunk.jep.ParseException;

/*
 * class QnFunction_SetArray_Element, set one element of the
 * array
 */

 class QnFunction_SetArray_Element extends QnFunction_Jep
{
	private static int m_numparams = 3;
	private static String m_name = "setele";
	public QnFunction_SetArray_Element() 
	{
		super(m_numparams, m_name);
	}
		
	public Object Exec(Object[] arg) throws ParseException
	{
		Object p1 = arg[0];
		Object p2 = arg[1];
		Object p3 = arg[2];
		
		int nIndex = 0;
		
		Double[] dbl = null;
		if (p1 instanceof Double[])
		{
			dbl = (Double[])p1;
			if(p2 instanceof Number)
			{
				//Convert to integer
				nIndex = (int)((Double)p2).doubleValue();
				// Turns the 1-based index into a 0-based one: setele(a, 2, 9) writes a[1] = 9. An
				// index outside the array makes the store throw, and the message reports the
				// user's index.
				nIndex--;
				if(p3 instanceof Number)
				{
					try
					{
						dbl[nIndex] = (Double)p3;
						return p3;
					}
					catch (Exception e)
					{
						throw new ParseException("Index out-range->" + (nIndex + 1));
					}
				}				
				else
				{
					throw new ParseException("Index out-range->" + nIndex);
				}
			}
			else
			{
				throw new ParseException("Invalid parameter 2 type, It must be numeric");
			}				
		}
		else
		{
			throw new ParseException("Invalid parameter 1 type, It must be an array");
		}
	}		
}
