/*
 * Handles "appendarray". It looks up the array named by the first token and evaluates the second
 * token as an expression. It then stores a new array one element longer, so [1, 2] with "3"
 * becomes [1, 2, 3]. A missing array or an evaluation error returns false and stores nothing.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_AppendArray extends Operation
{
  Operation_AppendArray(){Set(name,numparameters);}
  final static String name="appendarray";
  final static int numparameters=2;
  public boolean Exec(StringTokenizer tokens,String line)
  {
    String id=PlotGraph.RMacros(tokens.nextToken());
    Double [] array=PlotGraph.GetArray(id);
    if(array==null)
      return false;
     double aux=PlotGraph.Eval(tokens.nextToken());
     if(PlotGraph.LookForErrorJep()){
       return false;
     }
     Double d=new Double(aux);
     Double array_p[]=new Double[array.length+1];
     System.arraycopy(array,0,array_p,0,array.length);
     array_p[array_p.length-1]=d;
     PlotGraph.AddArray(id,array_p);
    if(PlotGraph.HasTopError())
      return false;
    return true;
  }
}
