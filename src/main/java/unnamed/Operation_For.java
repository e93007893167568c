/*
 * Runs the for command: the line splits on semicolons, the first part holds the keyword, loop
 * variable, start, condition and step, and the remaining parts are joined with newlines into one
 * command block. The variable is set to the start value, then the block runs while the condition
 * is nonzero, with the step added after each pass. Exec ignores ForCommand's boolean and fails
 * only through PlotGraph's top error.
 */
package unnamed;

import java.util.StringTokenizer;

// for i 0 cond 1; cmd1; cmd2
class Operation_For extends Operation
{
 static final String name = "for";
 static final int numparameters = 4;
 
 Operation_For() { Set(name,numparameters); }

 protected boolean ForCommand(String line)
  {
   StringTokenizer tpart = new StringTokenizer(line,";");
   if (tpart.countTokens()==0) return false;
  
   String smde;
   smde=tpart.nextToken();
   StringTokenizer tmde = new StringTokenizer(smde," "); 
   // Needs at least five space-separated words in the first part; any words after the step are
   // never read.
   if(tmde.countTokens()<5) 
   {PlotGraph.SetError(m_name+" error number of parameters");return false;}
   
   tmde.nextToken();// for
   String var         = tmde.nextToken();
   String assig_expr  = tmde.nextToken();
   String limit_expr  = tmde.nextToken();
   String incre       = tmde.nextToken();
   String commands    = "";
   
   double assig = PlotGraph.Eval(assig_expr);
   if(PlotGraph.LookForErrorJep()) return false;
   
   double incr = PlotGraph.Eval(incre);
   if(PlotGraph.LookForErrorJep()) return false;
   while (tpart.hasMoreTokens())   commands += tpart.nextToken()+"\n"; 
   
   PlotGraph.SetVariable(var,assig);
   if(PlotGraph.HasTopError()) return false; 
   
   // The condition is cast to int, so a value of 0.9 counts as false and the block never runs.
   int limit_expr_eval = (int) PlotGraph.Eval(limit_expr);
   if(PlotGraph.LookForErrorJep()) return false;
   
   double i = assig;
   for(;;)
    {
     if (limit_expr_eval==0) break;
     if(!PlotGraph.ExecuteCommand(commands,m_name+" Command")) return false;
     if(PlotGraph.HasTopError()) return false;
     // A return flag raised inside the block ends the loop with success.
     if(PlotGraph.m_flag_return) return true;
     // The variable is re-read each pass, so commands that change it shift the next value; e.g.
     // start 0, step 2 gives 0, 2, 4.
     double j = PlotGraph.Eval(var);
     if(PlotGraph.LookForErrorJep())  return false;
     PlotGraph.SetVariable(var, j + incr);
     limit_expr_eval = (int) PlotGraph.Eval(limit_expr);
     if(PlotGraph.LookForErrorJep())  return false;
    }
    
   return true;
  }
 
  public boolean Exec(StringTokenizer t,String line)
   {
    ForCommand(line);
    if(PlotGraph.HasTopError()) return false;   
    return true; 
   }
    
}
