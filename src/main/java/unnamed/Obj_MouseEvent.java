/*
 * Keeps script commands keyed by mouse event name and runs them when mouse activity is reported.
 * MouseEvent stores the coordinates in the script variables _X_, _Y_, _DX_ and _DY_, maps a
 * numeric code to an event name and calls ExecuteEvent. ExecuteEvent sets _SHAPE_ and hands the
 * stored command text to the shared interpreter. ParseCommand lets scripts set, append, clear or
 * run those commands and enable or disable the object. The enabled flag gates only MouseEvent, not
 * the exec operation.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Obj_MouseEvent implements QueenLoadable
{
  /**
   * Instance name set by SetUpInstance. It is used in messages, in _SHAPE_ and for IsOfThisType
   * matches.
   */
  private String m_name="";
  private int m_type=0;
  /**
   * When false, MouseEvent returns before setting any variable.
   */
  protected boolean m_enabled=true;
  /**
   * Maps an event name to newline-separated command text. Each event has at most one entry, which
   * AddCommand extends and SetCommand replaces.
   */
  private Hashtable m_hcmd_events=new Hashtable();
  public void PaintElements(Graphics g){};
  /**
   * Only the first whitespace token of Params is used as the name, after macro expansion. An empty
   * Params records an error and returns false.
   */
  public boolean SetUpInstance(String Params)
  {
    StringTokenizer st=new StringTokenizer(Params);
    if (st.countTokens()<1){
      PlotGraph.SetError(GetTypeName()+":not enough parameters for initialization ");
      return false;
    }
    m_name=(PlotGraph.RMacros(st.nextToken()));
    return true;
  }
  /**
   * Accepts eight names, matched case-sensitively; these are the names MouseEvent produces.
   */
  public boolean IsValidEvent(String event)
  {
    if(!event.equals("clic") &&!event.equals("2clic")&&!event.equals("released") && !event.equals("enter") &&!event.equals("move")&&!event.equals("drag")&& !event.equals("exit") &&!event.equals("pressed") )   {
      return false;
    }
    return true;
  }

  /**
   * Blank text is ignored. Each '#' becomes a newline, so adding "a#b" to an existing "x" stores
   * "x\na\nb".
   */
  public void AddCommand(String event,String cmd)
  {
    if (cmd.trim().length()==0)
      return;
    String newcmd=cmd.replace('#','\n');
    if (m_hcmd_events.containsKey(event)){
      String cmds=(String)m_hcmd_events.remove(event);
      cmds+="\n"+newcmd;
      newcmd=cmds;
    }
    m_hcmd_events.put(event,newcmd);
  }


  /**
   * Removing an event that has no commands records an error instead of succeeding silently.
   */
  public void ClsCommand(String event)
  {
    event=PlotGraph.RMacros(event);
    if (m_hcmd_events.containsKey(event)){
      m_hcmd_events.remove(event);
    }
    else{
      PlotGraph.SetError(this.toString()+": command error, Event does not exist:"+event);

    }
  }
  public String toString(){return GetSType()+":"+m_name;}
  Obj_MouseEvent(){}
  public String GetSType(){return getClass().getName();}
  public String GetTypeName(){return getClass().getName();}
  public Object GetInstance(String name){return this;}
  public void ExecuteEvent(String event){
    ExecuteEvent(event,event);
  }
  /**
   * event selects the stored commands, while event_name only labels the run in messages. An event
   * with nothing stored does nothing.
   */
  public void ExecuteEvent(String event,String event_name)
  {
    if (m_hcmd_events.size()==0)
       return;
    if (!m_hcmd_events.containsKey(event))
      return;
    String cmd=(String)m_hcmd_events.get(event);
    // Set just before the commands run, so they can read which instance fired.
    PlotGraph.AddStrVar("_SHAPE_",m_name);
    PlotGraph.ExecuteCommand(cmd,this.toString()+"."+m_name+":"+event_name+" event");
  }
  public void SetTypeNumber(int n){m_type=n;}
  public boolean AddReference(String event,String name){
    return PlotGraph.MakeObjectReference(name,this);
  }
  public String GetList()
  {
    return this.toString();
  }
  public int GetTypeNumber()
  {
    return m_type;
  }
  public void DeleteInstance(String instance_name){
  };

  /**
   * x0 and y0 become _X_ and _Y_, and X0 and Y0 become _DX_ and _DY_, all before dispatch. An
   * unknown code still sets the variables but runs nothing.
   */
  public void MouseEvent(int type_event,double x0,double y0,int X0,int Y0)
  {
    if (m_enabled==false){
      return;
    }

    PlotGraph.SetVariable("_X_",x0);
    PlotGraph.SetVariable("_Y_",y0);
    PlotGraph.SetVariable("_DX_",X0);
    PlotGraph.SetVariable("_DY_",Y0);

    // event codes as delivered by the caller, not java.awt.event.MouseEvent ids
    switch (type_event)
    {
      case 1:             ExecuteEvent("move");      break;
      case 2:             ExecuteEvent("drag");      break;
      case 3:             ExecuteEvent("clic");      break;
      case 4:             ExecuteEvent("enter");     break;
      case 5:             ExecuteEvent("exit");      break;
      case 6:             ExecuteEvent("pressed");   break;
      case 7:             ExecuteEvent("released");  break;
      case 8:             ExecuteEvent("2clic");     break;
    }
  }
  /**
   * The second token names the operation. setcmd and addcmd need an event plus at least one more
   * token, while clscmd and exec need only the event.
   */
  public boolean ParseCommand(String line)
  {
    StringTokenizer st=new StringTokenizer(line," ");
    PlotGraph.RMacros(st.nextToken());
    String operation=st.nextToken();
    if (operation.equalsIgnoreCase("setcmd")){
      if (st.countTokens()<2){
        PlotGraph.SetError(GetSType()+"."+m_name +": command error, not enough parameters on shape operation:"+ operation);
        return false;
      }
      String event=PlotGraph.RMacros(st.nextToken());
      if (!IsValidEvent(event)){
        PlotGraph.SetError(GetSType()+"."+m_name +": event does not exit:"+ event);
        return false;
      }
      this.SetCommand(event,PlotGraph.GetTheRestOfTheString(line,3));
    }
    else if (operation.equalsIgnoreCase("addcmd")){
      if (st.countTokens()<2){
        PlotGraph.SetError(GetSType()+"."+m_name +": command error, not enough parameters on shape operation:"+ operation);
        return false;
      }
      String event=PlotGraph.RMacros(st.nextToken());
      if (!IsValidEvent(event)){
        PlotGraph.SetError(GetSType()+"."+m_name +": event does not exit:"+ event);
        return false;
      }
      this.AddCommand(event,PlotGraph.GetTheRestOfTheString(line,3));
    }
    else if (operation.equalsIgnoreCase("clscmd")){
        if (st.countTokens()<1){
        PlotGraph.SetError(GetSType()+"."+m_name +": command error, not enough parameters on shape operation:"+ operation);
        return false;
      }
      String event=PlotGraph.RMacros(st.nextToken());
      // "*" empties the whole table at once, skipping both the name check and the missing-event
      // error.
      if (event.equals("*"))
      {
        m_hcmd_events.clear();
      }
      else{
        if (!IsValidEvent(event)){
          PlotGraph.SetError(GetSType()+"."+m_name +": event does not exit:"+ event);
          return false;
        }
        this.ClsCommand(event);
      }
    }
    else if (operation.equalsIgnoreCase("exec")){
        if (st.countTokens()<1){
        PlotGraph.SetError(GetSType()+"."+m_name +": command error, not enough parameters on shape operation:"+ operation);
        return false;
      }
      String event=PlotGraph.RMacros(st.nextToken());
      if (!IsValidEvent(event)){
        PlotGraph.SetError(this.toString()+": event does not exit:"+ event);
        return false;
      }
      this.ExecuteEvent(event,event);
    }
    else if (operation.equalsIgnoreCase("enabled"))
      m_enabled=true;
    else if (operation.equalsIgnoreCase("disabled"))
      m_enabled=false;
    else{
      PlotGraph.SetError(this.GetTypeName()+"  "+m_name+":command error, operation does not exist:"+operation);
      return false;
    }
    return true;
  }
  /**
   * Replaces any commands already stored for the event. As in AddCommand, blank text leaves the
   * current entry untouched and '#' becomes a newline.
   */
  public void SetCommand(String event,String cmd)
  {
    if (cmd.trim().length()==0)
      return;
    String newcmd=cmd.replace('#','\n');

    if (m_hcmd_events.containsKey(event))
      m_hcmd_events.remove(event);
    m_hcmd_events.put(event,newcmd);
  }


  /**
   * Converts the AWT event's pixel position with PlotGraph.GetLx and GetLy into _X_ and _Y_, and
   * sets _COMP_ to this instance's name.
   */
  private void SetcoorsEvent(MouseEvent ev)
  {
    PlotGraph.AddStrVar("_COMP_",m_name);
    PlotGraph.SetVariable("_X_",PlotGraph.GetLx(ev.getX()));
    PlotGraph.SetVariable("_Y_",PlotGraph.GetLy(ev.getY()));
  }
  /**
   * "*" matches any instance; otherwise the name must equal m_name exactly.
   */
  public boolean IsOfThisType(String name)
  {
    if (name.equals("*") || m_name.equals(name))
      return true;
    return false;
  }


}
