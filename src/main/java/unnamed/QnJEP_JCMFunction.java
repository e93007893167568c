/*
 * Provides a JEP function named "jcm" that evaluates JCM objects. Given a single JCM Value, it
 * returns that value as a Double. Given an ExpressionFunction followed by exactly as many numbers
 * as its arity, it evaluates the function at those numbers. Wrong types or wrong counts throw
 * ParseException, and an arity mismatch also prints its message through PlotGraph.StrOutln.
 */
package unnamed;

import edu.hws.jcm.data.Value;
import edu.hws.jcm.functions.ExpressionFunction;

import org.nfunk.jep.ParseException;

public class QnJEP_JCMFunction extends QnFunction_Jep{


	/**
	 * Passed to the superclass together with the name, while Exec itself checks the parameter
	 * count.
	 */
	private static int m_numparams=-1;
	private static String m_name="jcm";
	public QnJEP_JCMFunction(){
		super(m_numparams,m_name);

	}

	public Object Exec(Object[] params) throws ParseException {
		
		Object first = params[0];
		if (!(first instanceof Value) && !(first instanceof ExpressionFunction)) throw new ParseException("Function "+m_name+" Error: Invalid type for function "+m_name);
		
		// comprobar el número de parámetros

		if (first instanceof ExpressionFunction && params.length == 1) throw new ParseException("Function "+m_name+" Error: Not enough parameters for function Evaluation");

		if (params.length == 1 && !(first instanceof ExpressionFunction))
		{
			return new Double(((Value)first).getVal());
		}
		if (params.length > 1 && !(first instanceof ExpressionFunction)) throw new ParseException("Function "+m_name+" error: to many parameters for simple expression evaluation");


		int arity=((ExpressionFunction)first).getArity();

		// The remaining parameters must match the function's arity; for example, a two-argument
		// function needs three params in total.
		if (params.length - 1 != arity)
		{
			PlotGraph.StrOutln("Function "+m_name+" error: parameters error: needed->"+arity);
			throw new ParseException("Function "+m_name+" error: parameters error: needed->"+arity);
		}
		// Example: params f, 2.0, 3.0 with f of arity 2 fill this array as {2.0, 3.0}, and f's
		// value at those points is returned as a Double.
		double dParamsArray[] = new double[params.length-1];

		// generate params
		for (int i=1;i<params.length;i++)
		{
			
			Object actual = params[i];
			if (!(actual instanceof Number))
				throw new ParseException("Function "+m_name+" Invalid parameter type");
			
			dParamsArray[i-1] = ((Number)actual).doubleValue();
		}

		double res;
		// Any exception from the JCM evaluation is rethrown as a ParseException carrying its text.
		try
		{
			res= ((ExpressionFunction)first).getVal(dParamsArray);
		}
		catch (Exception e) { throw new ParseException("Function "+m_name+" error:"+e.toString()); }
		return new Double(res);
	}

}
