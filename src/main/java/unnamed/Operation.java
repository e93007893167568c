/*
 * Base for script commands. Each subclass sets a name and parameter count through Set and
 * overrides Exec, which receives the tokenizer and the full line. The default Exec only prints the
 * name with a message and returns true.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation implements ITOperation
{
  public int m_numparameters;
  public String m_name;
  Operation(){}
  Operation(String cmd_name,int numparam)
  {
    Set(cmd_name,numparam);
  }
  void Set(String cmd_name,int numparam)
  {
    m_name=cmd_name;
    m_numparameters=numparam;
  }
  public String GetName(){return  m_name;}
  public boolean Exec(StringTokenizer tokens,String line)
  {
     PlotGraph.StrOutln(m_name+" No esta agregado aun.");
      return true;
  }
  public  int GetNumParam(){return m_numparameters;}
}
