/*
 * Builds a panel that shows a label to the left of a text field and lets the script engine drive
 * it through named operations. SetUpInstance fills both parts from the setup expression, and
 * ExecuteCommand handles each later command line by changing looks, text or enabled state, or by
 * moving values between the widgets and script variables. Scripts can attach command text to event
 * names with setcmd and addcmd, keyed in m_hcmd_events, and run it later with exec. Errors go to
 * PlotGraph's error state rather than being thrown, and setting m_enabled to false stops stored
 * commands from running.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The three interfaces are implemented mostly with empty bodies; ExecuteEvent, ExecuteCommand and
 * SetUpInstance carry the behavior.
 */
public class Comp_LabelText extends Panel implements QnCustomComponent,
                                                           MouseListener,
                                                           QueenLoadableComponent
{
   private String m_name;
   /**
    * Maps an event name to its command text, with several commands joined by newlines.
    */
   private Hashtable m_hcmd_events;
   private Hashtable m_hlabelname;
   private Vector m_vlabel;
   /**
    * Read by ExecuteEvent, which skips running stored commands while this is false.
    */
   private boolean m_enabled;
   GridLayout m_layout;
   TextField m_text;
   Label m_label;

    /**
     * Example: the expression "Name: hello world" sets the label to "Name:" and the field to
     * "hello world". Macros are expanded after tokenizing, so a macro in the first token cannot
     * split into extra tokens.
     */
    public boolean SetUpInstance(String expression)
    {

       StringTokenizer st = new StringTokenizer(expression);
       if(st.countTokens() < 1)
       {
         SetError("No enough parameters on initialization.");
         return false;
       }
       //Read necessary parameter.
       String name_show = PlotGraph.RMacros(st.nextToken());
       m_label.setText(name_show);
       if(st.hasMoreTokens())
       {
         String param = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(expression, 1));
         m_text.setText(param);
       }

      // Returns false when macro expansion or anything earlier left an error pending in PlotGraph.
      if (PlotGraph.HasTopError())
         return false;

       return true;

    }

/**
 * An event is valid if it is a key of m_hlabelname or one of the three fixed item events. The
 * comparison is case-sensitive and runs after macro expansion.
 */
public boolean IsValidEvent(String name_event)
{
   name_event = PlotGraph.RMacros(name_event);
   if(m_hlabelname.containsKey(name_event))
      return true;
   else if(!name_event.equals("itemclic")  &&
           !name_event.equals("itementer") &&
           !name_event.equals("itemexit")
          )
      return false;
   return true;
}

  public void mouseClicked(MouseEvent e)
  {}

  public void mousePressed(MouseEvent e)
  {}

  public void ComponentDeleted()
  {}

  /**
   * Blank commands are ignored. Otherwise the text is appended to any command already stored for
   * the event, so adding "b#c" after "a" stores "a\nb\nc".
   */
  public void AddCommand(String event,String cmd)
  {
     if(cmd.trim().length() == 0)
        return;

     //transform # char to \n char
     cmd = cmd.replace('#','\n');

     if(m_hcmd_events.containsKey(event))
     {
        String old_cmd = (String)m_hcmd_events.remove(event);
        cmd = old_cmd + "\n" + cmd;
     }
     m_hcmd_events.put(event,cmd);
  }

  /**
   * With one row fixed, AWT's GridLayout works out the column count from the number of children,
   * so adding the label and then the text field gives two equal cells side by side in that order.
   */
  Comp_LabelText()
  {
      //setting object variables
       m_name = "";
       m_hcmd_events = new Hashtable();
       m_hlabelname = new Hashtable();
       m_vlabel = new Vector();
       m_enabled = true;
       m_layout = new GridLayout(1,1);
       m_text = new TextField();
       m_label = new Label();

        setLayout(m_layout);
        add(m_label);
        add(m_text);

  }

  public void mouseReleased(MouseEvent e)
  {}

  /**
   * st holds the words after the component name. CompactCommand is the whole line, so the argument
   * text is taken from it at token index 2, which keeps embedded spaces. Every branch returns, and
   * an unknown operation word falls through to the error at the end.
   */
  public void ExecuteCommand(StringTokenizer st,String CompactCommand)
  {


    if (st.countTokens() == 0)
       return;

    String tk_param = st.nextToken();

    if (tk_param.equalsIgnoreCase("on"))
    {

      setVisible(true);
      return;
    }
    else if (tk_param.equalsIgnoreCase("off"))
    {

      setVisible(false);
      return;
    }
    else if (tk_param.equalsIgnoreCase("gap"))
    {
       if (st.countTokens() < 1)
       {

          SetError("Not enough parameters on the initialization");
          return;
       }
       // A negative or fractional value is made a whole positive number: "-4.7" becomes 4 pixels,
       // used for both gaps.
       int gap = Math.abs((int) (PlotGraph.Eval((st.nextToken()))));
       m_layout.setHgap(gap);
       m_layout.setVgap(gap);
       // Re-lays out the children so the new gap shows at once.
       validate();
       return;
    }
    else if (tk_param.equalsIgnoreCase("color"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+ tk_param);
         return;
      }
      // Unlike the lbcolor-style branches, this one does not expand macros. An unknown name falls
      // back to PlotGraph's current color.
      String ColorName = PlotGraph.GetTheRestOfTheString(CompactCommand,2);
      Color NewColor = PlotGraph.GetTheColor(ColorName, PlotGraph.GetTheColor());
      setBackground(NewColor);
      return;
    }
    else if (tk_param.equalsIgnoreCase("disabled"))
    {

      m_label.setEnabled(false);
      m_text.setEnabled(false);
      // The panel and both children are disabled together, and m_enabled also stops event commands
      // from running.
      setEnabled(false);
      m_enabled = false;
      return;
    }
    else if (tk_param.equalsIgnoreCase("enabled"))
    {

      m_label.setEnabled(true);
      m_text.setEnabled(true);
      setEnabled(true);
      m_enabled = true;
      return;
    }
    else if (tk_param.equalsIgnoreCase("label"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      String texto = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(CompactCommand,2));
      m_label.setText( texto );
      return;
    }
    else if (tk_param.equalsIgnoreCase("text"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+ tk_param);
         return;
      }
      String texto = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(CompactCommand,2));
      m_text.setText( texto );
      return;
    }
    else if (tk_param.equalsIgnoreCase("append"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      String texto = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(CompactCommand,2));
      // Appends to the field's current contents without a separator.
      m_text.setText( m_text.getText() + texto );
      return;
    }
    else if (tk_param.equalsIgnoreCase("appendspc"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      // Example: "appendspc 3" runs three iterations and adds three spaces. Negative counts are
      // turned positive first.
      int spc_count = (int) Math.abs( PlotGraph.Eval( st.nextToken() ) );
      for(int i = 1; i<=spc_count; i++)
          m_text.setText( m_text.getText() + " " );
      return;
    }
    else if (tk_param.equalsIgnoreCase("glabel"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      // Stores the current label text in a script string variable with this name.
      String name_string_variable = st.nextToken();
      PlotGraph.AddStrVar(name_string_variable,
                          m_label.getText()
                         );
      return;
    }
    else if (tk_param.equalsIgnoreCase("gtext"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      String name_string_variable = st.nextToken();
      PlotGraph.AddStrVar(name_string_variable,
                          m_text.getText()
                         );
      return;
    }
    else if (tk_param.equalsIgnoreCase("gntext"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      // Treats the field's text as an expression. If the parser reports an error, the error is
      // cleared and 0.0 is stored instead, so bad input never aborts the script.
      double result =  PlotGraph.Eval(m_text.getText());
      if( PlotGraph.LookForErrorJep() )
      {
         PlotGraph.CleanError();
         result = 0.0;
      }
      // The variable name is read only after evaluation, and the earlier count check ensures it
      // exists.
      PlotGraph.SetVariable(st.nextToken(),result);
      return;
    }
    else if (tk_param.equalsIgnoreCase("cls"))
    {

      m_text.setText("");
      return;
    }
    else if (tk_param.equalsIgnoreCase("lbcolor"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      String ColorName = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(CompactCommand,2));
      Color NewColor = PlotGraph.GetTheColor(ColorName, PlotGraph.GetTheColor());
      m_label.setBackground(NewColor);
      return;
    }
    else if (tk_param.equalsIgnoreCase("lfcolor"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      String ColorName = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(CompactCommand,2));
      Color NewColor = PlotGraph.GetTheColor(ColorName, PlotGraph.GetTheColor());
      m_label.setForeground(NewColor);
      return;
    }
    else if (tk_param.equalsIgnoreCase("tbcolor"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      String ColorName = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(CompactCommand,2));
      Color NewColor = PlotGraph.GetTheColor(ColorName, PlotGraph.GetTheColor());
      m_text.setBackground(NewColor);
      return;
    }
    else if (tk_param.equalsIgnoreCase("tfcolor"))
    {

      if (st.countTokens() < 1)
      {

         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      String ColorName = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(CompactCommand,2));
      Color NewColor = PlotGraph.GetTheColor(ColorName, PlotGraph.GetTheColor());
      m_text.setForeground(NewColor);
      return;
    }
    else if (tk_param.equalsIgnoreCase("cls"))
    {

      if (st.countTokens() < 1)
      {
         SetError(" not enough parameters in operation:"+tk_param);
         return;
      }
      m_text.setText("");
      return;
    }
    else if (tk_param.equalsIgnoreCase("setcmd"))
    {
      // Needs the event name plus at least one word of command. The command is everything from
      // token index 3, so it can contain spaces.
      if (st.countTokens() < 2)
      {

         PlotGraph.SetError(GetType() + ":" +
                       m_name +
                       " Error.command error, not enough parameters in operation:" +
                       tk_param);
         return;
      }
      String event = PlotGraph.RMacros(st.nextToken());
      if(IsValidEvent(event) == false)
      {
         PlotGraph.SetError(GetType() + ":" +
                       m_name +
                       " event does not exit:" +
                       event);
         return;
      }
      //Set up command

      String cmd_executed = PlotGraph.GetTheRestOfTheString(CompactCommand,3);
      // Replaces any command already stored for the event, whereas addcmd below appends to it.
      SetCommand(event,cmd_executed);
      return;
    }
    else if (tk_param.equalsIgnoreCase("addcmd"))
    {
      if (st.countTokens() < 2)
      {

         PlotGraph.SetError(GetType() + ":" +
                       m_name +
                       " Error.command error, not enough parameters in operation:" +
                       tk_param);
         return;
      }
      String event = PlotGraph.RMacros(st.nextToken());
      if(IsValidEvent(event) == false)
      {
         PlotGraph.SetError(GetType() + ":" +
                       m_name +
                       " event does not exit:" +
                       event);
         return;
      }
      //add up command

      String cmd_executed = PlotGraph.GetTheRestOfTheString(CompactCommand,3);
      AddCommand(event,cmd_executed);
      return;
    }
    else if (tk_param.equalsIgnoreCase("clscmd"))
    {
      if (st.countTokens() < 1)
      {

         PlotGraph.SetError(GetType() + ":" +
                       m_name +
                       " Error.command error, not enough parameters in operation:" +
                       tk_param);
         return;
      }
      // "*" is passed through as is so that ClsCommand clears every event.
      String list_name  = PlotGraph.RMacros(st.nextToken());
      ClsCommand(list_name);
      return;
    }
    else if (tk_param.equalsIgnoreCase("exec"))
    {
      if (st.countTokens() < 1)
      {
         PlotGraph.SetError(GetType() + ":" +
                       m_name +
                       " Error.command error, not enough parameters in operation:" +
                       tk_param);
         return;
      }
      String event = PlotGraph.RMacros(st.nextToken());
      if(IsValidEvent(event) == false)
      {
         PlotGraph.SetError(GetType() + ":" +
                       m_name +
                       " event does not exit:" +
                       event);
         return;
      }
      ExecuteEvent(event);
      return;
    }
    else if (tk_param.equalsIgnoreCase("about"))
    {

       // With a variable name, the about text is stored in that variable; otherwise it is printed
       // to the output.
       if(st.hasMoreTokens())
          PlotGraph.AddStrVar(st.nextToken(), About());
       else
          PlotGraph.StrOutln(About());
       return;
    }
    // Reached only when no branch matched the operation word.
    PlotGraph.SetError(GetType() + ":" +
                       m_name +
                       ", command does not exist " + tk_param);
  }
/**
 * Prefixes the message with the class and component name so the script user can tell which
 * component failed.
 */
private void SetError(String strerror)
{
   PlotGraph.SetError(GetType() + "." +
                       m_name +
                       ":Error. " + strerror);
}
  /**
   * Validates the name unless it is "*", so unknown names report an error instead of silently
   * removing nothing.
   */
  public void ClsCommand(String event)
  {
     if(!event.equals("*") && IsValidEvent(event) == false)
     {
        SetError("Event does not exist:"+event);
        return;
     }
     if(event.equals("*"))
     {
        m_hcmd_events.clear();
     }
     else
     {
        // Delete selection
        m_hcmd_events.remove(event);
     }
  }

  public String GetType()
  {
      return  this.getClass().getName();
  }

  public boolean ExecuteEvent(String command_name)
  {
    return ExecuteEvent(command_name,command_name);
  }

  public void mouseEntered(MouseEvent e)
  {}

  public void mouseExited(MouseEvent e)
  {}

  public void ComponentAdded()
  {}

  /**
   * Returns false when no command is stored for the event. Returns true without running anything
   * while the component is disabled, so callers see the event as handled. Otherwise runs the
   * stored text under this component's name.
   */
  public boolean ExecuteEvent(String command_name,String label_label_param)
  {

          if(m_hcmd_events.size() == 0)
             return false;

          if(!m_hcmd_events.containsKey(command_name))
             return false;

          if(!m_enabled)
             return true;

          String cmds = (String) m_hcmd_events.get(command_name);

          PlotGraph.ExecuteCommand(cmds,m_name);

        return true;
  }

  private void SetStateVariables(String command_name,Label l)
  {
     PlotGraph.AddStrVar("_COMP_",m_name);
  }

  public String About()
    {
        String about =  GetType() + "\n" +
                        "Version: 1.0\n"+
                        "Author: Jane Doe\n"+
                        "email: jane.doe@mail.example\n"+
                        "Date:  April 2004";
        return about;
    }
  public void SetCommand(String event,String cmd)
   {
     if(cmd.trim().length() == 0)
     {
        return;
     }
     //transform # char to \n char

     cmd = cmd.replace('#','\n');

     //Set up commands.
     if(m_hcmd_events.containsKey(event))
     {
        m_hcmd_events.remove(event);
     }
     m_hcmd_events.put(event, cmd);

   }
  /**
   * The name is stored after macro expansion and used in error messages and when running event
   * commands.
   */
  public void SetName(String name)
  {
       m_name = PlotGraph.RMacros(name);
  }



}
