package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnCustomWindow implements QnCustomComponent
{


  static final String m_path_image = "images/";
  protected static final String COMPONENT_OP = "component";
  static final String m_coorx = "_DX_";
  static final String m_coory = "_DY_";
  protected static final String COMP_OP = "comp";

  private static Hashtable m_operations = new Hashtable();
  private static Hashtable m_components = new Hashtable(); // registered components by name
  private static Vector m_vref = new Vector();
  private static Vector m_HelpTopics = new Vector();
  private static boolean m_Help_Isloaded = false;
  private boolean m_fun_error = false;
  private String m_msg_error = "";
  private static boolean m_ope_loaded = false;




  /**
   * Looks up a registered component by name after macro expansion and trimming. Returns null and
   * records an error when the name is unknown, so callers must check for null before using the
   * result.
   */
  public static Component GetComponent(String str_c)
  {
    String str_comp = PlotGraph.RMacros(str_c).trim();
    if (m_components.containsKey(str_comp) == false)
    {
      PlotGraph.SetError("Error Component does not exist :" + str_comp);
      return null;
    }
    return (Component) m_components.get(str_comp);

  }

  private static void AddComponent(String str_c, Component comp)
  {
    AddComponent(str_c, comp, true);
  }

  /**
   * Registers a component under its macro-expanded name. The name is not trimmed here, unlike in
   * GetComponent, so a name with surrounding spaces can be stored under a key that GetComponent
   * never matches.
   */
  static void AddComponent(String str_c, Component comp, boolean overwrite)
  {
    String com = PlotGraph.RMacros(str_c);
    // Names rejected by PlotGraph.CanUseVariableLikeType are dropped silently, with no error
    // recorded.
    if (PlotGraph.CanUseVariableLikeType(11, com) == false)
    {
      return;
    }
    // A name can only be reused by a component of the same type, compared ignoring case. Both the
    // stored and the new component are cast to QnCustomComponent, so a component that does not
    // implement it fails here with a ClassCastException.
    if (m_components.containsKey(com))
    {
      QnCustomComponent qn = (QnCustomComponent) m_components.get(com);
      String type = qn.GetType();
      QnCustomComponent qn2 = (QnCustomComponent) comp;
      String type2 = qn2.GetType();
      if (type.equalsIgnoreCase(type2) == false)
      {
        PlotGraph.SetError("Component error, the component already exist with other type:" + com);
        return;
      }

      // same instance registered again without overwrite: nothing to do
      if (((Component) qn == (Component) qn2) && (overwrite == false))
      {
        return;
      }
    }
    if (m_components.containsKey(com))
    {
      DeleteComponent(com);
    }
    m_components.put(com, comp);
    // The load hook runs only after the component is in the table, so code inside ComponentAdded
    // can already find it by name.
    if (comp instanceof QueenLoadableComponent)
    {
      QueenLoadableComponent qnl = (QueenLoadableComponent) comp;
      qnl.ComponentAdded();
    }
  }

  /**
   * Runs one "menu" sub-command on a menu bar. The first token of st is the operation, and str is
   * the whole command line, used where the rest of the line is the payload. Every failure is
   * reported through PlotGraph.SetError and ends the call with no partial change.
   */
  private static void MenuManager(String str_c, QnMenuBar obj, StringTokenizer st, String str)
  {

    if (st.hasMoreTokens() == false)
    {
      PlotGraph.SetError("menu" + " command error, not enough parameters");
      return;
    }
    String command = st.nextToken();
    if (command.equalsIgnoreCase("cls"))
    {
      obj.ClsMenu();
      obj.ClsMenuItem();
    }
    else if (command.equalsIgnoreCase("addlevel"))
    {
      // The count is checked against three tokens after the operation. The command text is then
      // taken as the rest of str from token 4 onward, so it may hold spaces. For example,
      // "addlevel File Main open x" gives name File, parent Main and command "open x", assuming
      // token 1 is the command word ahead of the operation.
      if (st.countTokens() < 3)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      String str_parent = st.nextToken();
      // The command is read from the raw line, not from st, so its tokens stay in the tokenizer
      // unread.
      String str_command = PlotGraph.GetTheRestOfTheString(str, 4);
      obj.AddMenu(str_parent, str_name, str_command);
    }
    else if (command.equalsIgnoreCase("addsepa"))
    {
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_parent = st.nextToken();
      // A separator can only go into an existing menu level, never into an item.
      if (obj.IsMenu(str_parent) == false)
      {
        PlotGraph.SetError("menu" + " command error, " + str_parent + " does not exist:" + command);
        return;

      }
      obj.GetMenu(str_parent).addSeparator();
    }
    else if (command.equalsIgnoreCase("additem"))
    {
      if (st.countTokens() < 3)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      String str_parent = st.nextToken();
      String str_command = PlotGraph.GetTheRestOfTheString(str, 4);
      obj.AddMenuItem(str_parent, str_name, str_command);
    }
    else if (command.equalsIgnoreCase("setcmd"))
    {
      if (st.countTokens() < 2)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      // setcmd and addcmd take the command from token 3 on, because only one name token comes
      // before it.
      String str_command = PlotGraph.GetTheRestOfTheString(str, 3);
      obj.SetCommand(str_name, str_command);
    }
    else if (command.equalsIgnoreCase("cmdblock"))
    {
      if (st.countTokens() < 2)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String menu_item_name = st.nextToken();
      String function_name = st.nextToken();
      obj.AddCommandBlocK(menu_item_name, function_name);
    }
    else if (command.equalsIgnoreCase("addcmd"))
    {
      if (st.countTokens() < 2)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      String str_command = PlotGraph.GetTheRestOfTheString(str, 3);
      obj.AddCommand(str_name, str_command);
    }
    else if (command.equalsIgnoreCase("delitem"))
    {
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      obj.RemoveMenuItem(str_name);
    }
    else if (command.equalsIgnoreCase("menabled"))
    {
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      if (obj.IsMenu(str_name) == false)
      {
        PlotGraph.SetError("menu" + " command error, the menu does not exist:" + PlotGraph.RMacros(str_name));
        return;
      }
      obj.GetMenu(str_name).setEnabled(true);
    }
    else if (command.equalsIgnoreCase("mdisabled"))
    {
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      if (obj.IsMenu(str_name) == false)
      {
        PlotGraph.SetError("menu" + " command error, the menu does not exist:" + PlotGraph.RMacros(str_name));
        return;
      }
      obj.GetMenu(str_name).setEnabled(false);
    }
    else if (command.equalsIgnoreCase("ienabled"))
    {
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      if (obj.IsMenuItem(str_name) == false)
      {
        PlotGraph.SetError("menu" + " command error, the Item menu does not exist:" + PlotGraph.RMacros(str_name));
        return;
      }
      obj.GetMenuItem(str_name).setEnabled(true);
    }
    else if (command.equalsIgnoreCase("idisabled"))
    {
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      if (obj.IsMenuItem(str_name) == false)
      {
        PlotGraph.SetError("menu" + " command error, the menu does not exist:" + PlotGraph.RMacros(str_name));
        return;
      }
      obj.GetMenuItem(str_name).setEnabled(false);
    }
    else if (command.equalsIgnoreCase("delevel"))
    {
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      obj.RemoveMenu(str_name);

    }
    else
    {
      PlotGraph.SetError("menu" + " command error, invalid operation:" + command);
    }
  }

  /**
   * Runs one "spanel" sub-command on a scroll panel. Every branch that does not return early falls
   * through to validate and repaint at the end, including the state-only ones such as bgnormal and
   * on.
   */
  private static void ScrollPanelManager(String str_c, QnScrollPanel obj, StringTokenizer st, String str)
  {
    if (st.hasMoreTokens() == false)
    {
      PlotGraph.SetError("spanel" + " command error, not enough parameters");
      return;
    }
    String command = st.nextToken();
    if (command.equalsIgnoreCase("cls"))
    {
      obj.removeAll();
    }
    else if (command.equalsIgnoreCase("gap"))
    {
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("spanel" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String x0_s = st.nextToken();
      int hgab, vgap;
      hgab = vgap = 0;
      // A missing vertical gap is 0, so "gap 5" sets hgap to 5 and vgap to 0 rather than keeping
      // the old vgap.
      hgab = (int) PlotGraph.Eval(x0_s);
      if (PlotGraph.LookForErrorJep())
      {
        return;
      }
      if (st.hasMoreTokens())
      {
        String y0_s = st.nextToken();
        vgap = (int) PlotGraph.Eval(y0_s);
        if (PlotGraph.LookForErrorJep())
        {
          return;
        }
      }
      ((BorderLayout) obj.getLayout()).setHgap(hgab);
      ((BorderLayout) obj.getLayout()).setVgap(vgap);
    }
    else if (command.equalsIgnoreCase("size"))
    {
      if (st.countTokens() < 2)
      {
        PlotGraph.SetError("spanel" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String x0_s = st.nextToken();
      String y0_s = st.nextToken();
      // Negative sizes are folded to positive, so "size -200 100" gives 200x100. A zero in either
      // dimension makes the command a silent no-op.
      int x = Math.abs((int) PlotGraph.Eval(x0_s));
      if (PlotGraph.LookForErrorJep())
      {
        return;
      }
      int y = Math.abs((int) PlotGraph.Eval(y0_s));
      if (PlotGraph.LookForErrorJep())
      {
        return;
      }
      if (x == 0)
      {
        return;
      }
      if (y == 0)
      {
        return;
      }
      obj.SetSize(x, y);
    }
    else if (command.equalsIgnoreCase("textcolor"))
    {
      if (st.hasMoreTokens() == false)
      {
        PlotGraph.SetError("spanel" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String color = PlotGraph.GetTheRestOfTheString(str, 2);
      color = PlotGraph.RMacros(color);
      Color c;
      // "?" takes the current colour from PlotGraph instead of parsing a name. An unrecognised
      // name falls back to light gray. The same rule applies to cgradient and color.
      if (color.equalsIgnoreCase("?"))
      {
        c = PlotGraph.GetTheColor();
      }
      else
      {
        c = PlotGraph.GetTheColor(color, Color.lightGray);
      }
      obj.setForeground(c);
    }
    else if (command.equalsIgnoreCase("bgpattern"))
    {
      if (st.hasMoreTokens() == false)
      {
        PlotGraph.SetError("spanel" + " command error, not enough parameters in operation:" + command);
        return;
      }
      // Only one token is taken as the pattern, so a pattern name cannot contain spaces, unlike
      // the colour arguments.
      String pattern = st.nextToken();
      obj.SetBackGroundImage(pattern);
      // The background modes used by this class are 1 for normal, 2 for gradient and 3 for
      // pattern. SetGradientType(true) goes with bgrgradient and false with bglgradient.
      obj.SetBackGroundMode(3);
    }
    else if (command.equalsIgnoreCase("bgrgradient"))
    {
      obj.SetBackGroundMode(2);
      obj.SetGradientType(true);
    }
    else if (command.equalsIgnoreCase("bglgradient"))
    {
      obj.SetBackGroundMode(2);
      obj.SetGradientType(false);
    }
    else if (command.equalsIgnoreCase("bgnormal"))
    {
      obj.SetBackGroundMode(1);
    }
    else if (command.equalsIgnoreCase("cgradient"))
    {
      if (st.hasMoreTokens() == false)
      {
        PlotGraph.SetError("spanel" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String color = PlotGraph.GetTheRestOfTheString(str, 2);
      color = PlotGraph.RMacros(color);
      Color c;
      if (color.equalsIgnoreCase("?"))
      {
        c = PlotGraph.GetTheColor();
      }
      else
      {
        c = PlotGraph.GetTheColor(color, Color.lightGray);
      }
      obj.SetColor2(c);
    }
    else if (command.equalsIgnoreCase("color"))
    {
      if (st.hasMoreTokens() == false)
      {
        PlotGraph.SetError("spanel" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String color = PlotGraph.GetTheRestOfTheString(str, 2);
      color = PlotGraph.RMacros(color);
      Color c;
      if (color.equalsIgnoreCase("?"))
      {
        c = PlotGraph.GetTheColor();
      }
      else
      {
        c = PlotGraph.GetTheColor(color, Color.lightGray);
      }
      obj.setBackground(c);
    }
    else if (command.equalsIgnoreCase("remove"))
    {
      if (st.hasMoreTokens() == false)
      {
        PlotGraph.SetError("spanel" + " command error, not enough parameters in operation:" + command);
        return;
      }
      // An unknown name already records an error inside GetComponent, so this branch only returns.
      Component tg = GetComponent(st.nextToken());
      if (tg == null)
      {
        return;
      }
      obj.remove(tg);
    }
    else if (command.equalsIgnoreCase("enabled"))
    {
      obj.setEnabled(true);
    }
    else if (command.equalsIgnoreCase("disabled"))
    {
      obj.setEnabled(false);
    }
    else if (command.equalsIgnoreCase("on"))
    {
      obj.setVisible(true);
    }
    else if (command.equalsIgnoreCase("off"))
    {
      obj.setVisible(false);
    }
    else if (command.equalsIgnoreCase("add"))
    {
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("spanel" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      Component tg = GetComponent(str_name);
      if (tg == null)
      {
        return;
      }
      {
        QnCustomComponent qn_temp = (QnCustomComponent) tg;
        // A window may never be placed inside a panel. The type is matched exactly here, while
        // AddComponent compares types ignoring case.
        if (qn_temp.GetType().equals("window"))
        {
          PlotGraph.SetError(obj.GetType() + " command error, window cannot be contained in no container");
          return;
        }

      }
      // A component may have only one container. A non-empty result names the current owner, and
      // the add is refused rather than reparenting the component.
      String v = WhichContains(tg);
      if (v.length() != 0)
      {
        PlotGraph.SetError("spanel" + " command error, the component " + PlotGraph.RMacros(str_name) + " is already contained in :" + v);
        return;
      }
      else
      {
        obj.add(tg);
      }
    }
    else
    {
      PlotGraph.SetError("spanel" + " command error, invalid operation:" + command);
    }
    // Changes to the layout, children or size only show after validation, and colour or mode
    // changes only after a repaint, so both run for every successful sub-command.
    obj.validate();
    obj.repaint();

  }

}
