/*
 * Implements the expression function dim(name, size), which creates an array of that size filled
 * with zeros, registers it under the name with the evaluator and with PlotGraph's array list, and
 * returns it.
 */
package unnamed;

import org.nfunk.jep.ParseException;

class QnFunction_Dim extends QnFunction_Jep
{
	private static int m_numparams = 2;
	private static String m_name = "dim";
	public QnFunction_Dim() 
	{
		super(m_numparams, m_name);
	}
	
	public Object Exec(Object[] arg) throws ParseException
	{
		Object p1 = arg[0];
		Object p2 = arg[1];
		
		int nLen = 0;
		
		String sName = ""; 
		
		Double[] dbl = null;
		if (p1 instanceof String)
		{
			sName = (String)p1;
			if(p2 instanceof Double)
			{
				//Convert to integer
				nLen = (int)((Double)p2).doubleValue();
				// The size is truncated, so dim("a", 3.7) gives three elements; a negative size
				// makes the allocation throw, and the catch turns that into a ParseException
				// naming the array and size.
				try
				{	dbl = new Double[nLen];
					for (int i = 0; i < dbl.length; i++) 
					{
						dbl[i] = new Double(0);
						
					}
					PlotGraph.m_Eval.Add_Variable(sName, dbl);
					PlotGraph.AddArray(sName, dbl);
					return dbl; 
				}
				catch (Exception e) 
				{
					throw new ParseException("Invalid dimention for array:" + sName + "->" + nLen);
				}
			}
			else
			{
				throw new ParseException("Invalid type of parameter 2, It must be numeric");
			}				
		}
		else
		{
			throw new ParseException("Invalid type of parameter 1, It must be String");
		}
	}		
}
