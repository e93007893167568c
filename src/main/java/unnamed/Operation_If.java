/*
 * Runs the if command: the line splits at '@' into a then part and an else part, each split on
 * semicolons. The first then piece carries the keyword and condition; a nonzero result runs the
 * remaining then pieces as one newline-joined block, zero runs all else pieces. Empty blocks are
 * skipped.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * The command: if (0); cmd1; cmd2@ cmd3; cmd4
 */
class Operation_If extends Operation
{
  
  static final String  name      = "if";
  static final int    numparameters = 1; 
  
  Operation_If()
  {
    Set(name,numparameters);
  }
  
  public boolean Exec(StringTokenizer t,String line)
  {
    IfCommand(line); 
    if(PlotGraph.HasTopError()) return false;

    return true;   
  }
  
  protected boolean IfCommand(String tline)
   {
    StringTokenizer t = new StringTokenizer(tline.trim(),"@"); 
  
    String cmdIf,cmdElse,param1,s;
    s=cmdIf=cmdElse=param1="";
    
    cmdIf = t.nextToken();
    if(t.hasMoreTokens()) cmdElse = t.nextToken();
   
    t = new StringTokenizer(cmdIf,";");
    if(t.countTokens() == 0) return true;
     
    param1 = t.nextToken();
    StringTokenizer SubParameters = new StringTokenizer(param1," ");
    String tcmd     = SubParameters.nextToken();  // if
    // The condition must be a single space-free word; a first piece holding only the keyword
    // throws here.
    String condExpr = SubParameters.nextToken();  // condition expresion 
   
    double y= PlotGraph.Eval(condExpr);
    if(PlotGraph.LookForErrorJep()) return false;
    
    String commands = "";   
    if(y!=0)
    {
     while(t.hasMoreTokens()) commands+= t.nextToken()+"\n"; 
     if(commands.length()!=0) if(!PlotGraph.ExecuteCommand(commands,m_name+" Command")) return false;
    }
    else
     {
      // The else part has no condition, so every piece is a command.
      t = new StringTokenizer(cmdElse,";");
      while(t.hasMoreTokens()) commands+= t.nextToken()+"\n"; 
      if(commands.length()!=0) if(!PlotGraph.ExecuteCommand(commands,m_name+" Command")) return false;
     }   
   
   return true;    
   }

  
  
}
