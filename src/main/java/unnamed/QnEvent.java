/*
 * Keeps a static registry of events, each binding an event name to a QnFunction with an enabled
 * flag, stored under a separate key. ExecuteOnQnEvent is the entry point: it lazily loads the
 * operation table and then tries the general "event" commands (create, list, cls, post, delete).
 * If those do not apply, it tries per-key commands (on, off, exec, or a lone key to show the
 * entry). ParseEvent dispatches a posted event name to every registered entry whose event name
 * matches. AddReference stores one instance under a second key.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnEvent{

/* ****************************************************************************** */
  final static String EVENT_OP="event";
  /**
   * Set by LoadHelpCommand so the help topic is added only once.
   */
  static boolean m_Help_Isloaded=false;
  static Vector m_HelpTopics= new Vector() ;
  static Hashtable m_operations = new Hashtable(); // Table of the operations of event commands.
  static boolean m_ope_loaded=false;

  /**
   * Keyed by registry name, not by event name; AddReference can put the same QnEvent under several
   * keys.
   */
  private static Hashtable m_HEvents = new Hashtable();
  private QnFunction m_function;
  /**
   * When false, ExecEvent does nothing; new events start enabled.
   */
  private boolean m_able=true;
  private String m_event="";

/* ****************************************************************************** */

  /** Set the function of an event. */
  private void SetFunction(QnFunction m)
  { m_function=m; }

/* ****************************************************************************** */


/* ****************************************************************************** */


 /**Parse events operations, the same commands that vatiavles can ejecute, all except create.*/
 private static boolean ParseCommandOnElements(String com)
  { if (com.trim().length()==0) return true;
    StringTokenizer st =new StringTokenizer(com, " ");
    String name="";String s; QnEvent onfun;
    // A lone token is a query: after macro expansion it must be a registry key, and the entry's
    // description is shown as a notice.
    if (st.countTokens()==1)
        {  com=PlotGraph.RMacros(com);
           if(!IsEvent(com)) return false;
           onfun=(QnEvent) m_HEvents.get(com);
           PlotGraph.SetNotice("Event: "+com+onfun.toString());
           return true;
         }

    name=PlotGraph.RMacros(st.nextToken());
    if(!IsEvent(name)) return false;
    onfun=(QnEvent) m_HEvents.get(name);
    // The second token picks the operation; on and off change the enabled flag of the shared
    // instance, so every key referring to it is affected.
    s=PlotGraph.RMacros(st.nextToken());

    if (s.equalsIgnoreCase("on"))
            onfun.SetAble(true);
    else
    if (s.equalsIgnoreCase("off"))
        onfun.SetAble(false);
    else
    if (s.equalsIgnoreCase("exec"))
          {if (st.countTokens()<1)
               { PlotGraph.SetError(EVENT_OP+" command error, not enough parameters for operation: "+s);
                 return true;
               }
            // Only the single next token becomes the argument; later tokens are ignored.
            s=st.nextToken().trim();
            s=PlotGraph.RMacros(s);
            onfun.ExecEvent(s);
          }
     else
         PlotGraph.SetError(EVENT_OP+" command error, command not found: "+s);
    // Once the key matched, the command counts as handled even if it reported an error, so the
    // caller does not try other parsers.
    return true;
   }

/* ****************************************************************************** */
/** Get the function of an event. */
 private QnFunction GetFunction()
  { return m_function; }

/* ****************************************************************************** */
/** Execute the function of an event. */
 private void ExecEvent(String com)
 { if (m_able)
    m_function.Execute("",com);
 }

/* ****************************************************************************** */

public static void ParseEvent(String event, String m1)
  { if (m_HEvents.size()==0)return ;
    // Matching is on event name, case-insensitive, so one post can fire several entries, in
    // Hashtable enumeration order.
    Enumeration element = m_HEvents.elements();
    QnEvent ev;
    event=event.trim();

    while( element.hasMoreElements())

             {    if (!"error".equalsIgnoreCase(event) && PlotGraph.HasTopError()) return; // ends elements execution if an error occurs
                  ev=(QnEvent)element.nextElement();
                  if (ev.GetEventName().equalsIgnoreCase(event))
                      ev.ExecEvent(m1);
             }

   }
/* ****************************************************************************** */

public static boolean IsEvent(String s)
{ return m_HEvents.containsKey(s); }

/* ****************************************************************************** */
public String toString()
  { return "Event="+GetEventName()+"  Function="+m_function.GetName()+"  Activated="+m_able;}

/* ****************************************************************************** */

QnEvent(String name, QnFunction f)
  { SetEventName(name);
    SetFunction(f);
  }

/* ****************************************************************************** */

static void AddEvent(String name, QnEvent f)
{m_HEvents.put(name, f); }

/* ****************************************************************************** */

static void AddEvent(String name,String ename, QnFunction f)
  {if (!PlotGraph.CanUseVariableLikeType(19,name))return;
      name=PlotGraph.RMacros(name);
      if (m_HEvents.containsKey(name))
            m_HEvents.remove(name);
       // Replacing a key builds a fresh event, so the enabled flag is true again.
       QnEvent ev= new QnEvent(ename, f);
       m_HEvents.put(name, ev);
  }

/* ****************************************************************************** */

static boolean ExecuteOnQnEvent(String com)
  { LoadOperations();
    if (com.trim().length()==0) return true;
    if(ParseGeneralCommand(com)) return true;
    if (ParseCommandOnElements(com)) return true;
    return false;}

/* ****************************************************************************** */
/**Parse general events operations*/
private static boolean ParseGeneralCommand(String com)
  {   String m1,m2,m3,m4;
      StringTokenizer st =new StringTokenizer(com, " ");
      // Single-token input returns false here so ParseCommandOnElements can treat it as a query.
      if (st.countTokens()<2) return false;
      m1=st.nextToken();
      // Only "event", matched case-sensitively, is in the table; after this every path returns
      // true.
      if(!m_operations.containsKey(m1)) return false;
      m2=st.nextToken();
///////////////////////////////
       if (m2.equalsIgnoreCase("create"))
         { if (st.countTokens()<3 )
             {  PlotGraph.SetError(EVENT_OP+" command error, not enough parameters for operation: "+m2);
                return true;
             }
            // For example "event create k1 click f" gives key k1, event name click and function f;
            // m1 is reused for the function name.
            m3=PlotGraph.RMacros(st.nextToken());
            m4=PlotGraph.RMacros(st.nextToken());
            m1=PlotGraph.RMacros(st.nextToken());
            if (!QnFunction.IsFunction(m1))
              { PlotGraph.SetError(EVENT_OP+" command error, function does not exist: "+m1);
                return true;
              }

            AddEvent(m3,m4,QnFunction.GetFunction(m1));
          }

       else
       if (m2.equalsIgnoreCase("list"))
        new ShowText("List of Events", EventsList());
       else
       if (m2.equalsIgnoreCase("cls"))
        ClsEvents();
       else
       if (m2.equalsIgnoreCase("post"))
        { if (st.countTokens()<1)
           {PlotGraph.SetError(EVENT_OP+" error, no enough paramenter on operation:"+m2); return true;}
          m1=PlotGraph.RMacros(st.nextToken());
          // For example "event post click a b" fires every entry named click, passing the text
          // PlotGraph.GetTheRestOfTheString(com,3) returns.
          ParseEvent(m1, PlotGraph.GetTheRestOfTheString(com,3));
        }
       else

       if (m2.equalsIgnoreCase("delete"))
        { if (st.countTokens()<1)
           {PlotGraph.SetError(EVENT_OP+" command error, not enough parameters"); return true;}
           m1=st.nextToken();
           // "*" clears the whole registry; other names are used as typed, without macro
           // expansion.
           if (m1.equalsIgnoreCase("*")) ClsEvents();
           else
            DeleteEvent(m1);
        }

       else
         { PlotGraph.SetError(EVENT_OP+" command error, operation does not exist:"+m2); return true;}


      ///////////////////////////////////
      return true;
     }

/* ****************************************************************************** */

public static QnEvent GetEvent(String s)
{ s=PlotGraph.ValIntNumInString(s);s=s.trim();
  if (!m_HEvents.containsKey(s))
     {PlotGraph.SetError("Event error, element was not found:"+s); return null;}
  return (QnEvent) m_HEvents.get(s);
 }
/* ****************************************************************************** */

public static String EventsList()
  { if (m_HEvents.size()==0)  return "No Event\n";
   Enumeration element = m_HEvents.keys();
   String form, nam, s="";
   QnEvent ev;
   int cont=1;

   form="\n";
   form=form+"---      Event LIST     -----\n";
   form=form+"------------------\n";
   form=form+"No   Name Event Function "+"\n";
   form=form+"------------------\n";
   s=form;


   while( element.hasMoreElements())

             {  nam=(String)element.nextElement();
                ev=(QnEvent)m_HEvents.get(nam);
                s=s+""+cont+++".- "+nam+":"+ev.toString()+"\n";
             }

   return s+"\n";
  }
/* ****************************************************************************** */
 public static void DeleteEvent(String name)
 { if (!m_HEvents.containsKey(name))
     {PlotGraph.SetError("Event error, element was not found:"+name); return;}
  m_HEvents.remove(name);
 }

/* ****************************************************************************** */

 private void SetAble(boolean value)
  {m_able=value;}
  /* ****************************************************************************** */

 private static void LoadOperations()
  {String ope;int no;
   // Fills the table once, with "event" as operation 1.
   if (m_ope_loaded) return;
   no=1;
   ope= new String();
   ope="event"; m_operations.put(ope, new Operation(ope, no++));
   m_ope_loaded=true;
    }
/* ****************************************************************************** */
/** Set the name of an event. */
    private void SetEventName(String e)
  { m_event=e; }


/* ****************************************************************************** */
public static void ClsEvents()
  { m_HEvents.clear();}
/* ****************************************************************************** */

static boolean AddReference(String e, String destination)
  { e=e.trim();
    if (e.length()==0) return false;
    e=PlotGraph.ValStrInString(e);e=PlotGraph.ValIntNumInString(e);
    destination=PlotGraph.ValStrInString(destination);destination=PlotGraph.ValIntNumInString(destination);
    if(!IsEvent(e)) return false;
    if (!PlotGraph.CanUseVariableLikeType(19,destination))return false;
    // The destination gets the same instance, so enabling or disabling through either key changes
    // both.
    AddEvent(destination, GetEvent(e));
    return true;}
/* ****************************************************************************** */

public static void LoadHelpCommand()
  { if (m_Help_Isloaded) return;
    m_HelpTopics.addElement(EVENT_OP);
    m_Help_Isloaded=true;
   }

 /* ****************************************************************************** */

 private boolean GetAble()
  {return m_able;}

/* ****************************************************************************** */

private String GetEventName()
  { return m_event;}

 }
