/*
 * Implements dis(x1, y1, x2, y2), the straight-line distance between the points (x1, y1) and (x2,
 * y2).
 */
package unnamed;

import org.nfunk.jep.ParseException;

class QnFunction_Distance extends QnFunction_Jep
{
	private static int m_numparams = 4;
	private static String m_name = "dis";
	public QnFunction_Distance() 
	{
		super(m_numparams, m_name);
	}
	
	@Override
	public Object Exec(Object[] arg) throws ParseException
	{
		Object p1 = arg[0];
		Object p2 = arg[1];
		Object p3 = arg[2];
		Object p4 = arg[3];
		
		double x1 = 0, y1 = 0, x2 = 0, y2 = 0, r = 0;
		// The arguments are checked in order, so the first non-numeric one stops evaluation with
		// the same message.
		if (p1 instanceof Number)
		{
			x1 = ((Double)p1).doubleValue();
			if(p2 instanceof Number)
			{
				y1 = ((Double)p2).doubleValue();
				if(p3 instanceof Number)
				{
					x2 = ((Double)p3).doubleValue();
					if(p4 instanceof Number)
					{
						y2 = ((Double)p4).doubleValue();
					}
					else
					{
						throw new ParseException("Invalid parameter type");
					}
				}
				else
				{
					throw new ParseException("Invalid parameter type");
				}
			}
			else
			{
				throw new ParseException("Invalid parameter type");					
			}
		}
		else
		{
			throw new ParseException("Invalid parameter type");
		}
		// Example: dis(1, 2, 4, 6) gives sqrt(3*3 + 4*4) = 5, returned as a Double.
		r = Math.sqrt(((x2 - x1) * (x2 - x1)) + ((y2 - y1) * (y2 - y1)));
		return new Double(r);
	}		
	
}
