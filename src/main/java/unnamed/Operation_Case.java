/*
 * Handles "case". The text before the first '@' is the operation name followed by an expression,
 * and each later '@' part has the form value:commands. The expression is evaluated once. The first
 * part whose value evaluates equal runs its commands, with ';' turned into newlines. A part with
 * an empty value is the default and runs only when nothing matched.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Case extends Operation
{
  Operation_Case(){Set(name,numparameters);}
  final static String name="case";
  final static int numparameters=1;
  protected boolean CaseCommand(String cmd)
  {
    StringTokenizer st=new StringTokenizer(cmd,"@");
    String aux=st.nextToken();
    // Strips the first m_name.length() characters. For "case x+1@1:a@:b" it evaluates " x+1": if
    // that is 1, "a" runs, otherwise "b" runs.
    double value=PlotGraph.Eval(aux.substring(m_name.length(),aux.length()));
    if (PlotGraph.LookForErrorJep()==true)
      return false;
    double value2;
    String else_part="";
    while(st.hasMoreTokens()){
      aux=st.nextToken();
      int i=aux.indexOf(":");
      if(i<0){
        PlotGraph.SetError(m_name +" command error, format of command not valid:"+cmd);
        return false;
      }
      // A part that is only ":" is rejected as malformed.
      if(aux.length()==1){
        PlotGraph.SetError(m_name +" command error, format of command not valid:"+cmd);
        return false;
      }
      String substr=aux.substring(0,i);
      String else_= aux.substring(i+1,aux.length());
      else_=else_.replace(';','\n');
      if(substr.length()==0){
        else_part=else_;
      }
      else{
          value2=PlotGraph.Eval(substr);
          // Uses exact double equality. The first match returns at once, even if a default part
          // appears later in the line.
          if (value2==value){
            if(else_.length()>0)
              return  PlotGraph.ExecuteCommand(else_,m_name+" command");
            else
              return true;
          }
      }
    }
    if(else_part.length()>0)
      return  PlotGraph.ExecuteCommand(else_part,m_name+" command");
    else
      return true;
  }
  public boolean Exec(StringTokenizer tokens,String line)
  {
    CaseCommand(line);
    if(PlotGraph.HasTopError())
      return false;
    return true;
  }
}
