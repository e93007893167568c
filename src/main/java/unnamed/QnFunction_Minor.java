/*
 * Implements minor with a variable argument count: either a list of numbers, whose smallest is
 * returned, or an array as first argument, in which case only that array is scanned.
 */
package unnamed;

import org.nfunk.jep.ParseException;

/*
 * This function returns the smallest of the 
 * items separated by ,
 * usage (minor(2,3,4)= 2) or (minor(arrayName) = smallest element of the array)
 */

class QnFunction_Minor extends QnFunction_Jep
{
	private static int m_numparams = -1;
	private static String m_name = "minor";
	
	public QnFunction_Minor() 
	{
		super(m_numparams, m_name);
	}	
	
	public Object Exec(Object[] arg) throws ParseException
	{       		
		double nMin = 0;
		
		// For functions declared with -1 parameters, curNumberOfParameters holds this call's
		// actual count; a call with no arguments is rejected here.
		if (curNumberOfParameters == 0)
		{
			throw new ParseException("Invalid number of parameters");
		}
		
		Object p = arg[0];
		
		if (!(p instanceof Double[])) 
		{					
			if(arg[0] instanceof Number)
			{
				nMin = ((Double)arg[0]);						
				
				for (int i = 1; i < arg.length; i++) 
				{
					if(arg[i] instanceof Number)
					{
						if(((Double)arg[i]) < nMin)
							nMin = ((Double)arg[i]);						
					}
					else
					{
						throw new ParseException("Invalid parameter type");
					}
				}
			}
			else
			{
				throw new ParseException("Invalid parameter type");
			}				
		}
		else
		{
			//Operacion
			Double d[] = (Double[])p;
			// Starts from the first element and keeps the running minimum, so [3, 7, 1] gives 1.
			nMin = d[0];								
			for (int i = 1; i < d.length; i++) 
			{
				if(d[i] < nMin)
					nMin = d[i];
			}
		}			
		return new Double(nMin);
	}			
}
