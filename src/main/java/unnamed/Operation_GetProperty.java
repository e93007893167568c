/*
 * Looks up a property by its macro-expanded name in PlotGraph.m_hproperties. With a second word
 * the value goes into that string variable, or an empty string when the property is missing;
 * without one the value or its absence is reported as a notice.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_GetProperty extends Operation
{
  
  static final String name      = "getproperty";
  static final int numparameters = 1; 
  
  Operation_GetProperty()
  {
    Set(name,numparameters);
  }
  
  public boolean Exec(StringTokenizer t,String line)
  {
   
   String pname,var,value;  
  
   pname=PlotGraph.RMacros(t.nextToken());
  
   value = (String) PlotGraph.m_hproperties.get(pname);
   
   if(value != null)
    { 
     if(t.hasMoreTokens())
      {
       var=t.nextToken();
       PlotGraph.AddStrVar(var, value );
      }
      else  PlotGraph.SetNotice("Property "+pname+"=>"+value );
    }
    else
     {
      if(t.hasMoreTokens())
       {
        var=t.nextToken();
        PlotGraph.AddStrVar(var, "" );
       }
        else  PlotGraph.SetNotice("No Property for "+pname );
     }
   if(PlotGraph.HasTopError()) return false; 
  return true;  
  }

}
