package xfunctions.functions;

/**
 * Stand-in for the xfunctions expression: a parsed JCM expression, valued at the current values
 * of its variables. Only the members Comp_JCMCanvas3D and Graph3DCanvas call.
 */
public class Expression
{
 edu.hws.jcm.data.Expression m_exp;

 Expression(edu.hws.jcm.data.Expression exp)
 {
  m_exp=exp;
 }

 public double value()
 {
  return m_exp.getVal();
 }

 public String toString()
 {
  return m_exp.toString();
 }
}
