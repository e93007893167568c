/*
 * Handles "class" by reporting the Java class name of the value stored under the named variable.
 * It reports "unknow" when the variable has type code 0 or yields no object. With a second token
 * the result is stored in that string variable; otherwise it is shown as a notice. It returns true
 * in every case.
 */
package unnamed;

import java.util.StringTokenizer;

//ex: sdsd= var; class spampledd return newvar
class Operation_Class extends Operation
{
  Operation_Class(){Set(name,numparameters);}
  final static String name="class";
  final static int numparameters=1;
  public boolean Exec(StringTokenizer tokens,String line)
  {
    String name=tokens.nextToken();
    Object o;
    String ret="";
    String sdata="";
    if(tokens.hasMoreTokens())
       sdata=tokens.nextToken();

    if(PlotGraph.WhatTypeOfVariable(name)==0)
      ret="unknow";
    else{
      o=PlotGraph.GetVariableLikeObject(name);
      if(o==null)
        ret="unknow";
      else
        ret=o.getClass().getName();
    }
    if(sdata.length()!=0)
      PlotGraph.AddStrVar(sdata,ret);
    else
      PlotGraph.SetNotice("class for "+PlotGraph.RMacros(name)+"->"+ret);
    return true;
  }
}
