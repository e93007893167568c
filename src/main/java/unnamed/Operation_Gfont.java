/*
 * With no argument, prints all available fonts from QnGraphicString to output; with a variable
 * name, stores the current font in that string variable instead.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Gfont extends Operation
{
 static final String name = "gfont";
 static final int numparameters = 0; 
  
 Operation_Gfont() { Set(name,numparameters); }
  
 public boolean Exec(StringTokenizer t,String line)
  { 
   String s,sv,fn,param;
   s = sv = fn = param = "";
   
   if(t.countTokens()>0) sv = t.nextToken();
  
   if(sv.length()==0)
    {
     fn=QnGraphicString.GetAllFont();
     PlotGraph.StrOutln("\n ===| Available Fonts |===\n"+fn);
    }
    else
     {
      s=QnGraphicString.GetFont();
      PlotGraph.AddStrVar(sv,s); 
     }
   if(PlotGraph.HasTopError()) return false;    
   return true; 
  }
}
