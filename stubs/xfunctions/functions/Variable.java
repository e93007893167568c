package xfunctions.functions;

/**
 * Stand-in for the xfunctions variable: a JCM variable (edu.hws.jcm.data.Variable) that an
 * expression of the xfunctions Parser reads. Only the members Comp_JCMCanvas3D calls.
 */
public class Variable extends edu.hws.jcm.data.Variable
{
 public Variable(String name)
 {
  super(name);
 }

 public void setValue(double v)
 {
  setVal(v);
 }
}
