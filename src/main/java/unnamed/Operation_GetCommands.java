/*
 * Lists the names of every registered operation, sorted by PlotGraph.OrderStringItems. With no
 * argument or 'w' a numbered list is shown in a ShowText window; with 'o' it is printed to output.
 * Any other argument names a string variable that receives the bare names joined with commas.
 */
package unnamed;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * The command: getcmds
 */
class Operation_GetCommands extends Operation
{
  
  static final String name      = "getcmds";
  static final int numparameters = 0;
  
  Operation_GetCommands()
  {
    Set(name,numparameters);
  }
  
  public boolean Exec(StringTokenizer t,String line)
  {
    // The optional argument has macros expanded before it is compared.
    String varOrDest = "w";
    if(t.hasMoreTokens()) varOrDest = PlotGraph.RMacros(t.nextToken());
    
    String commands = "";
    
    Enumeration keys = PlotGraph.m_operations.keys();
    String tcomds = "";
    while (keys.hasMoreElements())
     {
      String key = (String)keys.nextElement();
      tcomds +=  key+" ";
     }
    
    tcomds = PlotGraph.OrderStringItems( tcomds," ",true);
    StringTokenizer groupcmd = new StringTokenizer( tcomds," ");
     
    int i=1;  

    if(varOrDest.equalsIgnoreCase("w") || varOrDest.equalsIgnoreCase("o"))
    {
     String code = "";
     while (groupcmd.hasMoreTokens())
      {
       // Numbers are zero-padded to three digits, e.g. 7 becomes '007.- ' and 42 becomes '042.- '.
       if(i<10) code="00"+i+".- ";
        else if(i>=10 && i<100) code="0"+i+".- "; 
         else if(i>=100) code=i+".- ";
       i+=1;
       commands += code+groupcmd.nextToken()+"\n";
      }
     // Any comma in the list text becomes a line break.
     commands = commands.replace(',','\n');
     commands = "\n ========= LIST OF QUEEN COMMANDS ========\n" + commands + "==============================\n";
    }
     
    if(varOrDest.equals("o")) PlotGraph.StrOutln(commands);
     else if(!varOrDest.equals("w"))
     {
      while (groupcmd.hasMoreTokens()) commands = commands + groupcmd.nextToken()+",";
      // The trailing comma is cut off before the list is stored.
      PlotGraph.AddStrVar(varOrDest,commands.substring(0,commands.length()-1));
     }
      else 
      {
       commands = commands.replace(',','\n');
       new ShowText("Queen Command List", commands, true ,false ); 
      }
    
   if(PlotGraph.HasTopError()) return false;
  return true;  
  }

}
