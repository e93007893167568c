package unnamed;

import java.util.Stack;

import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.PostfixMathCommand;
import org.nfunk.jep.type.Complex;

/**
 * A one-argument function for the JEP parser.
 */
public class fun extends PostfixMathCommand {

  public fun() {
    // The argument count JEP enforces through checkStack.
    numberOfParameters = 1;
  }

  public void run(Stack inStack)
    throws ParseException {
    // check the stack
    checkStack(inStack);
    // get the parameter from the stack
    Object param = inStack.pop();
    // evaluate it
    param = cos(param);
    // push the result on the inStack
    inStack.push(param);
  } 

  // numbers always give 100, complex values give their cosine
  public Object cos(Object param)
    throws ParseException {
    // Any real number returns the constant 100, not its cosine.
    if(param instanceof Number) {
      return new Double(100.0);
    } else if (param instanceof Complex) {
      return ((Complex)param).cos();
    } else {
      throw new ParseException("Invalid parameter type");
    }
  }
}
