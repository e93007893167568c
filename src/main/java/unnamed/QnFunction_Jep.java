/*
 * Base class for the custom expression functions: run takes this call's arguments off the
 * evaluator stack, passes them to the subclass's Exec, and pushes the result back.
 */
package unnamed;

import java.util.Stack;

import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;

abstract public class QnFunction_Jep extends PostfixMathCommand implements QnFunction_JepI
{
	private String m_name = "";
	
	public QnFunction_Jep(int nParam, String sName) 
	{		
		numberOfParameters = nParam; 
		m_name = sName;
	}
	
	public String GetName()
	{
		return m_name;
	}
	
	abstract public Object Exec(Object[] arg) throws ParseException;
	
	public void run(Stack stack) throws ParseException
	{		
		checkStack(stack);		
		Object[] arg = null;
						
		// A value of -1 marks a variable argument count. Popping from the last index down leaves
		// the first argument in arg[0], because the top of the stack holds the last argument.
		if (numberOfParameters == -1)
		{		
			 arg = new Object[curNumberOfParameters];		
				
			for (int i = curNumberOfParameters - 1; i >= 0; i--) 
			{
				arg[i] = stack.pop();
			}
		}
		else  //The specific number of arguments
		{
			arg = new Object[numberOfParameters];		
			
			for (int i = numberOfParameters - 1; i >= 0; i--) 
			{
				arg[i] = stack.pop();
			}				
		}	
		stack.push(Exec(arg));			
	}	
}
