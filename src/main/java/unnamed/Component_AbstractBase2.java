/*
 * A drawn-component counterpart of the panel base: a table maps each event name to a command
 * script that ExecuteEvent hands to PlotGraph. ExecuteCommand gets the tokenizer, reads the
 * operation from it and handles setcmd, addcmd, clscmd and exec, while IsValidEvent in the
 * subclass accepts or rejects the event names. Failures are reported to PlotGraph as errors tagged
 * with type and name, never thrown.
 */
package unnamed;

import java.awt.Canvas;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Base of the program's own drawn components (comp create unnamed.Comp_X name ...): keeps the
 * component's name and one command script per event, and runs the generic operations setcmd,
 * addcmd, clscmd and exec that a subclass does not handle.
 */
abstract class Component_AbstractBase2 extends Canvas implements QnCustomComponent,QueenLoadableComponent
{
 /**
  * Scripts by event; an addcmd on an event that has none simply sets it.
  */
 private Hashtable m_hcmd_events=new Hashtable();
 private String m_name="";

 public abstract boolean IsValidEvent(String ev);

 public void SetName(String name)
 {
  m_name=name;
  setName(name);
 }

 public String GetType()
 {return getClass().getName();}

 public void ComponentAdded(){}

 public void ComponentDeleted(){}

 public void ExecuteCommand(StringTokenizer stk,String line)
 {
  if(stk.countTokens()==0) return;
  String scmd=stk.nextToken();
  if(scmd.equalsIgnoreCase("setcmd")||scmd.equalsIgnoreCase("addcmd"))
  {
   if(stk.countTokens()<2) {SetError("not enough parameters in operation:"+scmd); return;}
   String ev=PlotGraph.RMacros(stk.nextToken());
   if(!IsValidEvent(ev)) {SetError("event does not exist:"+ev); return;}
   // The script is whatever follows the first three words of the line, spacing kept; each '#'
   // becomes a newline, splitting it into commands.
   String cmd=PlotGraph.GetTheRestOfTheString(line,3).replace('#','\n');
   if(scmd.equalsIgnoreCase("addcmd")&&m_hcmd_events.containsKey(ev)) cmd=(String)m_hcmd_events.get(ev)+"\n"+cmd;
   m_hcmd_events.put(ev,cmd);
  }
  else if(scmd.equalsIgnoreCase("clscmd"))
  {
   if(stk.countTokens()<1) {SetError("not enough parameters in operation:"+scmd); return;}
   String ev=PlotGraph.RMacros(stk.nextToken());
   // "*" empties the whole table without asking IsValidEvent.
   if(ev.equals("*")) m_hcmd_events.clear();
   else if(!IsValidEvent(ev)) SetError("event does not exist:"+ev);
   else m_hcmd_events.remove(ev);
  }
  else if(scmd.equalsIgnoreCase("exec"))
  {
   if(stk.countTokens()<1) {SetError("not enough parameters in operation:"+scmd); return;}
   String ev=PlotGraph.RMacros(stk.nextToken());
   if(!IsValidEvent(ev)) {SetError("event does not exist:"+ev); return;}
   ExecuteEvent(ev);
  }
  else SetError("command does not exist "+scmd);
 }

 public void ExecuteEvent(String ev)
 {
  // An event with no script does nothing and sets no error.
  if(!m_hcmd_events.containsKey(ev)) return;
  PlotGraph.ExecuteCommand((String)m_hcmd_events.get(ev),GetType()+"."+m_name+":"+ev+" event");
 }

 protected void SetError(String msg)
 {PlotGraph.SetError(GetType()+"."+m_name+":Error. "+msg);}

 protected void SetNotice(String msg)
 {PlotGraph.SetNotice(GetType()+"."+m_name+": "+msg);}
}
