/*
 * Implements getele(array, index), which reads one element of an array, such as one made by dim,
 * using indexes that start at 1.
 */
package unnamed;

import org.nfunk.jep.ParseException;

/*
 * class QnFunction_GetArray_Element, get one element from the
 * array
 */

class QnFunction_GetArray_Element extends QnFunction_Jep
{
	private static int m_numparams = 2;
	private static String m_name = "getele";

	public QnFunction_GetArray_Element() 
	{
		super(m_numparams, m_name);
	}
		
	public Object Exec(Object[] arg) throws ParseException
	{
		Object p1 = arg[0];
		Object p2 = arg[1];
		
		int nIndex = 0;
		
		Double[] dbl = null;
		if (p1 instanceof Double[])
		{
			dbl = (Double[])p1;
			if(p2 instanceof Number)
			{
				//Convert to integer
				nIndex = (int)((Double)p2).doubleValue();
				// Turns the 1-based index into Java's 0-based one: getele(a, 1) reads a[0]. An
				// index of 0 or past the end makes the access throw, and the message reports the
				// user's original index.
				nIndex--;
				try
				{
					return dbl[nIndex]; 
				}
				catch (Exception e) 
				{
					throw new ParseException("Index out range:" + (nIndex + 1));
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
