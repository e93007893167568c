/*
 * Interprets script commands that build and drive AWT user interfaces. ExecuteOnQnWindow is the
 * entry point. ParseGeneralCommand handles lines that start with comp or component (create, print,
 * list, type, insert, delete, paint). ParseCommandOnComponents handles lines that start with a
 * registered component name: it looks up the component's type and hands the remaining words to the
 * matching ...Manager method. Every created component lives in the static m_components table under
 * its name, and aliases made by AddReference are counted in m_vref so deletion can tell whether a
 * component is still referenced. The nested Qn... classes are the component types; each stores
 * script text for its events and runs it through PlotGraph.ExecuteCommand after publishing event
 * details such as _COMP_ into script variables.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.awt.Font;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.awt.Dimension;
import java.awt.Scrollbar;
import java.awt.Label;
import java.awt.Dialog;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.MediaTracker;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 *
 * This class implements the manager of the window commands and components
 *
 */
/********************* ventana personalizada *****************************/
/**
 * Dispatches script commands to a text entry or a radio button: the first token of a command names
 * the operation, and anything after it is read either token by token or as the whole tail of the
 * raw command string.
 */
// Operation component, component command=parameters
//  Parameters
//   create (component type) (name) [..]
//   print (component) (options)
//   list
//   type (component) (option)
//   insert (container) (class)
//   delete (component)
//   paint (component) x_offset y_offset
// Component types
//   button (name) *text
//   window *title
public class QnCustomWindow implements QnCustomComponent
{


  static final String m_path_image = "images/";
  /**
   * Holds the same word that LoadOperations registers as the long operation key;
   * ParseGeneralCommand acts only on lines whose first word is one of the registered keys.
   */
  protected static final String COMPONENT_OP = "component";
  /**
   * These values match the variable names that the mouse handlers of QnAnimation, QnImage and
   * QnLabel fill with the pointer position relative to the component; those handlers write the
   * literal names rather than reading these fields.
   */
  static final String m_coorx = "_DX_";
  static final String m_coory = "_DY_";
  /**
   * Short alias of COMPONENT_OP; LoadOperations registers both, so comp create ... and component
   * create ... behave the same.
   */
  protected static final String COMP_OP = "comp";

  /**
   * Keys are the accepted first words of a general command, component and comp.
   * ParseGeneralCommand only tests containsKey, so the Operation values stored with them are never
   * read in this class.
   */
  private static Hashtable m_operations = new Hashtable();
  /** componentes creados */
  private static Hashtable m_components = new Hashtable(); // registered components by name
  /**
   * Holds one entry per alias created by AddReference, each entry being the aliased Component
   * object itself. CountReferences counts identical entries, DeleteComponent uses that count to
   * keep a component in its container while another name still points at it, and DeleteReference
   * removes one entry per deletion.
   */
  private static Vector m_vref = new Vector();
  /**
   * Help topic names, filled once by LoadHelpCommand, which adds the single topic component and
   * then sets m_Help_Isloaded so repeated calls add no duplicates.
   */
  private static Vector m_HelpTopics = new Vector();
  private static boolean m_Help_Isloaded = false;
  /**
   * Per-instance error flag and message; GetMsgError hands the message back and resets both
   * fields, so each error is read once.
   */
  private boolean m_fun_error = false;
  private String m_msg_error = "";
  /**
   * Set by LoadOperations after its first run so the operations table is filled only once, even
   * though ExecuteOnQnWindow calls LoadOperations for every command line.
   */
  private static boolean m_ope_loaded = false;




  /**
   * Looks up a component by name after passing the name through PlotGraph.RMacros and trimming it.
   * A missing name reports an error and returns null, so every caller either tests for null or
   * checks PlotGraph.HasTopError before using the result.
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

  /**
   * Registers with overwrite set to true, so re-adding the same object under its existing name
   * deletes the old entry and stores it again, and loadable components get ComponentAdded again.
   */
  private static void AddComponent(String str_c, Component comp)
  {
    AddComponent(str_c, comp, true);
  }

  /**
   * Stores a component under a name, refusing names that PlotGraph.CanUseVariableLikeType rejects
   * for kind 11. An existing entry of another type is an error and stays in place: registering b1
   * as a button while b1 is a text field leaves the text field. Otherwise the existing entry is
   * deleted through DeleteComponent, so window disposal, animation stop and container removal for
   * the old object happen before the name is reused.
   */
  static void AddComponent(String str_c, Component comp, boolean overwrite)
  {
    String com = PlotGraph.RMacros(str_c);
    if (PlotGraph.CanUseVariableLikeType(11, com) == false)
    {
      return;
    }
    if (m_components.containsKey(com))
    {
      QnCustomComponent qn = (QnCustomComponent) m_components.get(com);
      String type = qn.GetType();
      QnCustomComponent qn2 = (QnCustomComponent) comp;
      String type2 = qn2.GetType();
      // Types are the GetType strings compared ignoring case; the same type held by a different
      // object falls through and replaces the old entry.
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
    // Reached when the name is free, when the type matches but the object differs, or when the
    // same object is re-added with overwrite true; in the last case DeleteComponent may take the
    // object out of its container before it is stored again.
    if (m_components.containsKey(com))
    {
      DeleteComponent(com);
    }
    m_components.put(com, comp);
    // The ComponentAdded callback runs only after the table holds the object, so the callback can
    // already find itself by name through GetComponentName.
    if (comp instanceof QueenLoadableComponent)
    {
      QueenLoadableComponent qnl = (QueenLoadableComponent) comp;
      qnl.ComponentAdded();
    }
  }

  /**
   * Runs one menu operation on a QnMenuBar. st is positioned after the component name, so its next
   * word is the operation, and the raw line str is used where a caption or script must keep its
   * spaces. Word positions in str count the component name as 0 and the operation as 1, so in mb
   * addlevel file * File menu the caption File menu starts at word 4.
   */
  private static void MenuManager(String str_c, QnMenuBar obj, StringTokenizer st, String str)
  {

    if (st.hasMoreTokens() == false)
    {
      PlotGraph.SetError("menu" + " command error, not enough parameters");
      return;
    }
    String command = st.nextToken();
    // cls clears the menus first, which detaches them from the bar and from parent menus, then
    // drops every item from the item table; items inside an already detached menu are removed from
    // that detached menu.
    if (command.equalsIgnoreCase("cls"))
    {
      obj.ClsMenu();
      obj.ClsMenuItem();
    }
    else if (command.equalsIgnoreCase("addlevel"))
    {
      // addlevel needs a name, a parent and at least one caption word. A parent of * puts the new
      // menu directly on the bar, as AddMenu checks, and an existing menu with the same name is
      // replaced.
      if (st.countTokens() < 3)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      String str_parent = st.nextToken();
      String str_command = PlotGraph.GetTheRestOfTheString(str, 4);
      obj.AddMenu(str_parent, str_name, str_command);
    }
    else if (command.equalsIgnoreCase("addsepa"))
    {
      // addsepa appends a separator to an existing menu and reports an unknown parent itself,
      // because GetMenu would return null for it.
      if (st.countTokens() < 1)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_parent = st.nextToken();
      if (obj.IsMenu(str_parent) == false)
      {
        PlotGraph.SetError("menu" + " command error, " + str_parent + " does not exist:" + command);
        return;

      }
      obj.GetMenu(str_parent).addSeparator();
    }
    else if (command.equalsIgnoreCase("additem"))
    {
      // additem takes the item name, its parent menu and a caption from word 4 on; AddMenuItem
      // replaces an item that already has the same name.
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
      // setcmd replaces the script of one item with the text from word 3 on; SetCommand turns each
      // # into a line break, so mb setcmd open a#b stores the two lines a and b.
      if (st.countTokens() < 2)
      {
        PlotGraph.SetError("menu" + " command error, not enough parameters in operation:" + command);
        return;
      }
      String str_name = st.nextToken();
      String str_command = PlotGraph.GetTheRestOfTheString(str, 3);
      obj.SetCommand(str_name, str_command);
    }
    else if (command.equalsIgnoreCase("cmdblock"))
    {
      // cmdblock appends the value of the string variable named by the second word to the item's
      // script, so a long script can be built in a variable first; the value is appended as it is,
      // with no # conversion.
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
      // addcmd appends to the item's existing script, each addition preceded by a line break, so
      // several addcmd lines run in the order given.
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
      // delevel removes a menu from its parent; items registered under it stay in the item table
      // and can still be addressed by name.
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
   * Runs one operation on a scroll pane component. Branches that return early skip the closing
   * validate and repaint; every branch that completes, including an unknown operation after its
   * error is reported, ends with a validate and repaint of the pane.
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
      // gap takes a horizontal gap and an optional vertical gap, which stays 0 when omitted; each
      // value is checked with LookForErrorJep before it is applied to the layout.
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
      // size uses absolute values, so size -200 100 gives 200 by 100, and a zero in either
      // dimension returns without an error and without changing the size.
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
      // The colour words start at word 2 and keep their spaces. A lone ? uses the no-argument
      // PlotGraph.GetTheColor; anything else is resolved by name with light gray passed as the
      // second argument. Every colour operation in this file follows this rule.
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
      obj.setForeground(c);
    }
    else if (command.equalsIgnoreCase("bgpattern"))
    {
      if (st.hasMoreTokens() == false)
      {
        PlotGraph.SetError("spanel" + " command error, not enough parameters in operation:" + command);
        return;
      }
      // bgpattern stores an image name and selects background mode 3, which paint draws through
      // QnPoli.PaintImagePattern; mode 1 is a plain fill and mode 2 a gradient.
      String pattern = st.nextToken();
      obj.SetBackGroundImage(pattern);
      obj.SetBackGroundMode(3);
    }
    else if (command.equalsIgnoreCase("bgrgradient"))
    {
      // Both gradient operations select mode 2 and differ only in the boolean that SetGradientType
      // stores and paint passes to QnPoli.PaintGradientRec.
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
      // remove takes a registered component out of this pane only; it stays registered and can be
      // added to another container.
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
      // add refuses windows and any component that already has a parent, so a component is never
      // in two containers at once; the parent name in the error comes from WhichContains.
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
        if (qn_temp.GetType().equals("window"))
        {
          PlotGraph.SetError(obj.GetType() + " command error, window cannot be contained in no container");
          return;
        }

      }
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
    obj.validate();
    obj.repaint();

  }

    static {
        // Static initialisers run in source order, so this replaces the table created by the field
        // initialiser with another empty one before any method can run.
        m_components = new Hashtable();
    }
    /**
     * Runs one operation on a frame in the same way WindowManager does for dialogs: parent is the
     * frame name, tks starts at the operation word, and superstring is the raw line used for
     * arguments with spaces. The frame is validated and repainted after every branch that does not
     * return early.
     */
    private static void FrameManager(String parent,QnFrame F,StringTokenizer tks,String superstring) {
        if (!tks.hasMoreTokens()) {
            PlotGraph.SetError("frame"+" command error, not enough parameters");
            return;
        }
        else {
            String op = tks.nextToken();
            if (op.equalsIgnoreCase("cls")) {
                F.removeAll();
            }
            else if (op.equalsIgnoreCase("show")||(op.equalsIgnoreCase("on"))) {
            	// Any exception thrown by show is caught and reported through
            	// WindowMsg.ShowTheMesage instead of propagating to the script interpreter.
            	try{
             	    F.show();
                }catch(Exception ee){
                    WindowMsg.ShowTheMesage("This error occurs in Linux when;"+"" +
                    		" you have added to the cpanel more than 2; components," +
                    		" so, to fix it, just add 2 component as maximun;"
                    		+"this is not error of Queen",1);
                 }
            }else if (op.equalsIgnoreCase("hide")||(op.equalsIgnoreCase("off"))) {
                F.setVisible(false);
            }else if (op.equalsIgnoreCase("setmenu")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
               
                // setmenu accepts only a registered component of type menu that is not attached to
                // a frame; QnFrame.setMenuBar sets the bar's father when attaching it and clears
                // it when the frame drops the bar.
                String cmp=tks.nextToken();                
                if(!QnCustomWindow.IsComponent(cmp)){
                    PlotGraph.SetError("frame"+" command error, the component does not exist: "+PlotGraph.RMacros(cmp));
                    return;
                }
                QnCustomComponent o=(QnCustomComponent)QnCustomWindow.GetComponent(cmp);
                if(!o.GetType().equalsIgnoreCase("menu")){
                    PlotGraph.SetError("frame"+" command error, the component is not menu:"+PlotGraph.RMacros(cmp));
                    return;
                }
                QnMenuBar menu=(QnMenuBar)o;
                if(menu.GetFather()!=null){
                    PlotGraph.SetError("frame"+" command error, the menu is busy!:"+PlotGraph.RMacros(cmp));
                    return;
                }
                F.setMenuBar(menu); 
            }else if (op.equalsIgnoreCase("unsetmenu")) {
                // The null is cast to QnMenuBar so that the overload declared in QnFrame runs; it
                // clears the old bar's father link before removing the bar, which lets setmenu
                // attach that bar elsewhere later.
                F.setMenuBar((QnMenuBar)null); 
            }else if (op.equalsIgnoreCase("bgpattern")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                F.SetBackGroundImage(tks.nextToken());
                F.SetBackGroundMode(3);
            }else if (op.equalsIgnoreCase("bgrgradient")) {
                F.SetBackGroundMode(2);
                F.SetGradientType(true);
            }else if (op.equalsIgnoreCase("bglgradient")) {
                F.SetBackGroundMode(2);
                F.SetGradientType(false);
            }else if (op.equalsIgnoreCase("bgnormal")) {
                F.SetBackGroundMode(1);
            }else if (op.equalsIgnoreCase("update")) {
                F.validate();
            }else if (op.equalsIgnoreCase("cgradient")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                if(!superstring.equalsIgnoreCase("?")){                    
                    c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                    c=PlotGraph.GetTheColor();
                }
                F.SetColor2(c); 
            }else if (op.equalsIgnoreCase("color")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                if(!superstring.equalsIgnoreCase("?")){                    
                    c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                    c=PlotGraph.GetTheColor();
                }
                F.setBackground(c); 
            }else if (op.equalsIgnoreCase("cgradient")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                if(!superstring.equalsIgnoreCase("?")){                    
                    c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                    c=PlotGraph.GetTheColor();
                }
                F.SetColor2(c); 
            }else if (op.equalsIgnoreCase("remove")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                String cp=tks.nextToken();
                java.awt.Component c=null;
                if((c=QnCustomWindow.GetComponent(cp))==null)return;
                F.remove(c); 
            }else if (op.equalsIgnoreCase("blayout")) {
                // blayout reinstalls the frame's own BorderLayout object, so the locations given
                // to later add commands take effect again after a grid or flow layout was used.
                F.SetBorderLayout();                
            }else if (op.equalsIgnoreCase("glayout")) {
                if (tks.countTokens()<2) {
                    PlotGraph.SetError("frame"+" command error, not enough parameters on operation:"+op );
                    return;
                }
                String rw=tks.nextToken();
                String colw=tks.nextToken();
                // glayout takes absolute values of the rows and columns, so glayout -2 3 gives a 2
                // by 3 GridLayout.
                int r=Math.abs((int)PlotGraph.Eval(rw));
                if(PlotGraph.LookForErrorJep()) return;
                int col=(int)Math.abs(PlotGraph.Eval(colw));
                if(PlotGraph.LookForErrorJep()) return;
                F.setLayout(new GridLayout(r,col));
            }else if (op.equalsIgnoreCase("flayout")) {
                // flayout defaults to centred; only center or c, left or l, and right or r are
                // accepted, each checked after RMacros.
                String align="c";
                if(tks.hasMoreTokens()){
                   align=tks.nextToken();
                   align=PlotGraph.RMacros(align);
                }
                if(align.equalsIgnoreCase("center")||align.equalsIgnoreCase("c"))
                    F.setLayout(new FlowLayout( FlowLayout.CENTER));
                else if(align.equalsIgnoreCase("left")||align.equalsIgnoreCase("l"))
                    F.setLayout(new FlowLayout( FlowLayout.LEFT));
                else if(align.equalsIgnoreCase("right")||align.equalsIgnoreCase("r"))
                    F.setLayout(new FlowLayout( FlowLayout.RIGHT));
                else{
                    PlotGraph.SetError("frame"+" error on peration "+op+
                    " option not valid :"+align);
                    return;
                }
            }else if (op.equalsIgnoreCase("size")) {
                if (tks.countTokens()<2) {
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                String ws=tks.nextToken();
                String hs=tks.nextToken();
                ws=PlotGraph.RMacros(ws);
                hs=PlotGraph.RMacros(hs);
                // A * keeps the current dimension, so size * 300 on a 235 by 278 frame gives 235
                // by 300.
                if(ws.equals("*")){
                    ws=F.getSize().width+"";
                }if(hs.equals("*")){
                    hs=F.getSize().height+"";
                }
                int w=Math.abs((int)PlotGraph.Eval(ws));
                if(PlotGraph.LookForErrorJep()) return;
                int h=Math.abs((int)PlotGraph.Eval(hs));
                java.awt.Dimension d;                
                if(PlotGraph.LookForErrorJep()) return;
                d=F.getToolkit().getScreenSize();
                // Zero means the full screen in that dimension, and only when both are zero does
                // the frame also move to 0,0. On a 1024 by 768 screen size 0 0 gives a 1024 by 768
                // frame at the origin, while size 0 200 keeps the position and gives 1024 by 200.
                if(w==0&&h==0) F.setLocation(0,0);
                if(w==0) w=d.width;
                if(h==0) h=d.height;
                F.setSize(w,h);          
            }else if (op.equalsIgnoreCase("locate")) {
                if (tks.countTokens()<2){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                String ws=tks.nextToken();
                String hs=tks.nextToken();
                // locate uses the evaluated coordinates without Math.abs, so negative positions
                // reach setLocation unchanged.
                int x=(int)PlotGraph.Eval(ws);
                if(PlotGraph.LookForErrorJep()) return;
                int y=(int)PlotGraph.Eval(hs);
                if(PlotGraph.LookForErrorJep()) return;
                F.setLocation(x,y);
            }else if (op.equalsIgnoreCase("textcolor")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                if(!superstring.equalsIgnoreCase("?")){
                  c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                  c=PlotGraph.GetTheColor();
                }
                F.setForeground(c); 
            }else if (op.equalsIgnoreCase("color")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                if(!superstring.equalsIgnoreCase("?")){                    
                    c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                    c=PlotGraph.GetTheColor();
                }
                F.setBackground(c); 
            }else if (op.equalsIgnoreCase("title")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                F.setTitle(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2)));                
            }else if (op.equalsIgnoreCase("add")) {
                if (tks.countTokens()<1){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                String cp=tks.nextToken();
                // The location word is optional and defaults to center; it is matched without
                // RMacros, and an unknown word reports an error without adding the component.
                String loc="center";
                if(tks.hasMoreTokens()){
                    loc=tks.nextToken();
                }
                java.awt.Component c=null;
                if((c=QnCustomWindow.GetComponent(cp))==null)return;
                // The containment check runs before the location is examined, so add refuses a
                // component that already sits in any container, including this frame.
                String cb=QnCustomWindow.WhichContains(c);
                if(cb.length()!=0){
                    PlotGraph.SetError("comp"+" command error, the component "+PlotGraph.RMacros(cp)+" is already contained in :"+cb);
                    return;
                }
                if(loc.equalsIgnoreCase("north")||loc.equalsIgnoreCase("n")){
                    F.add(c,"North");
                }else if(loc.equalsIgnoreCase("south")||loc.equalsIgnoreCase("s")){
                    F.add(c,"South");
                }else if(loc.equalsIgnoreCase("center")||loc.equalsIgnoreCase("c")){
                    F.add(c,"Center");
                }else if(loc.equalsIgnoreCase("west")||loc.equalsIgnoreCase("w")){
                    F.add(c,"West");
                }else if(loc.equalsIgnoreCase("east")||loc.equalsIgnoreCase("e")){
                    F.add(c,"East");
                }else{
                    PlotGraph.SetError("frame"+" command error, invalid location:"+loc);
                    return;
                }
            }else if (op.equalsIgnoreCase("setcmd")) {
                if (tks.countTokens()<2){
                    PlotGraph.SetError("frame"+" Command error, not enough parameters for operation:"+op);
                    return;
                }
                // setcmd picks the event by the word after the operation. closed runs on
                // windowClosed, opened on windowOpened, closing on windowClosing before the frame
                // hides, and showed or shown on every second componentShown call. The script
                // starts at word 3 and replaces the previous one.
                String type=tks.nextToken();
                String cmd=PlotGraph.GetTheRestOfTheString(superstring,3);
                if(type.equalsIgnoreCase("closed")){
                	F.SetCommand(cmd);
                }else if(type.equalsIgnoreCase("opened")){
                	F.SetCommandOpened(cmd);
                }else if(type.equalsIgnoreCase("closing")){
                    F.SetCommandClosing(cmd);
                }else if(type.equalsIgnoreCase("showed")||type.equalsIgnoreCase("shown")){
                    F.SetCommandShowed(cmd);
                }else{
                    PlotGraph.SetError("frame"+" error option not valid ("+type+") in operation "+op);
                    return;
                }
            }else if (op.equalsIgnoreCase("clscmd")) {
                if (tks.countTokens()<1){
                    PlotGraph.SetError("frame"+" Command error, not enough parameters for operation:"+op);
                    return;
                }
                // clscmd empties the script of one event; every handler skips a blank script.
                String type=tks.nextToken();
                if(type.equalsIgnoreCase("closed")){
                    F.SetCommand("");
                }else if(type.equalsIgnoreCase("opened")){
                    F.SetCommandOpened("");
                }else if(type.equalsIgnoreCase("closing")){
                    F.SetCommandClosing("");
                }else if(type.equalsIgnoreCase("showed")||type.equalsIgnoreCase("shown")){
                    F.SetCommandShowed("");
                }else{
                    PlotGraph.SetError("frame"+" error option not valid ("+type+") in operation "+op);
                    return;
                }
            }else if (op.equalsIgnoreCase("addcmd")) {
                if (tks.countTokens()<2){
                    PlotGraph.SetError("frame"+" Command error, not enough parameters for operation:"+op);
                    return;
                }
                // addcmd appends the text to the chosen event's script after a line break, so
                // several addcmd lines run in order.
                String type=tks.nextToken();  
                String cmd=PlotGraph.GetTheRestOfTheString(superstring,3);
                if(type.equalsIgnoreCase("closed")){
                    F.AddCommand(cmd);
                }else if(type.equalsIgnoreCase("opened")){
                    F.AddCommandOpened(cmd);
                }else if(type.equalsIgnoreCase("closing")){
                   F.AddCommandClosing(cmd);
                }else if(type.equalsIgnoreCase("showed")||type.equalsIgnoreCase("shown")){
                  F.AddCommandShowed(cmd);
                }else{
                    PlotGraph.SetError("frame"+" error option not valid ("+type+") in operation "+op);
                    return;
                }
            }else{
                PlotGraph.SetError("frame"+" command error, invalid operation:"+op);
                return;
            }
        }
        F.validate();
        F.repaint();
    }
    /**
     * Deletes every registered name that starts with begin and runs the same per-type cleanup as
     * DeleteComponent before the entry goes. Prefix matching is plain and case-sensitive, so the
     * prefix btn also deletes btnOk. Unlike DeleteComponent, this method always takes the
     * component out of its parent, even while an alias still refers to it.
     */
    public static void DeleteComponentCollection(String begin){
        Enumeration keys=m_components.keys();
        String name=null;
         while(keys.hasMoreElements()){
            name=(String)keys.nextElement();
            if(name.startsWith(begin))
            {
                   QnCustomComponent cc=(QnCustomComponent)m_components.get(name);
                   // Windows are disposed and animations stopped; frames first lose their menu
                   // bar, which frees the bar's father link, and are then disposed.
                   if(cc.GetType().equalsIgnoreCase("window"))
                   {
                      ((QnWindow)cc).dispose();
                   }
                   if(cc.GetType().equalsIgnoreCase("animation"))
                   {
                       ((QnAnimation)cc).stop();
                   }
                    if(cc.GetType().equalsIgnoreCase("frame"))
                   {
                      ((QnFrame)cc).setMenuBar((QnMenuBar)null);
                      ((QnFrame)cc).dispose();
                   }
                   if(((Component)cc).getParent()!=null){
                       Container d=((Component)cc).getParent();
                       d.remove(((Component)cc));
                       d.validate();
                    }
                   // DeleteComponent then removes the table entry and one alias record, and calls
                   // ComponentDeleted for loadable components.
                   QnCustomWindow.DeleteComponent(name);
                   // the table changed, so the scan starts over
                   keys=m_components.keys();
               }
         }
    }
    
    // ******************************************** CUSTOM COMPONENTS **********************

    static private void TextAManager (String name,QnTextA textarea,StringTokenizer st,String s)
    {
        // Runs one operation on a multi-line text area; s is the raw command, used for arguments
        // that keep their spaces. Caret and selection positions are zero-based character offsets,
        // and evaluated positions go through Math.abs, so -3 means 3.
        String operation;

        if (!st.hasMoreTokens ()) {
            PlotGraph.SetError ("textarea"+" command error, not enough parameters");
            return;
        }

        // READ THE OPERATION

        operation=st.nextToken ();

        // text replaces the whole content with the words from word 2 on after RMacros; append adds
        // them at the end with no separator.
        if (operation.equalsIgnoreCase ("text")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            textarea.setText (PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2)));
        } else if (operation.equalsIgnoreCase ("append")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            textarea.append (PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2)));
        } else if (operation.equalsIgnoreCase ("editoff")) {
            textarea.setEditable (false);
        } else if (operation.equalsIgnoreCase ("editon")) {
            textarea.setEditable (true);
        } else if (operation.equalsIgnoreCase ("focus")) {
            textarea.requestFocus ();
        } else if (operation.equalsIgnoreCase ("getcarect")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // The caret position is stored as a number in the variable named by the next word,
            // which is used as written.
            PlotGraph.SetVariable(st.nextToken(),textarea.getCaretPosition ());
        } else if (operation.equalsIgnoreCase ("setcarect")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            String ss=PlotGraph.RMacros (st.nextToken ());
            int pos;
            // setcarect * moves the caret to the end of the text and returns before the final
            // validate.
            if (ss.equals ("*"))  {
                textarea.setCaretPosition (textarea.getText ().length ());
                return;
            }
            pos = (int)PlotGraph.Eval (ss);

            if (PlotGraph.LookForErrorJep ()) return;

            pos=Math.abs (pos);

            textarea.setCaretPosition (pos);

        } else if (operation.equalsIgnoreCase ("fcarect")) {
            // fcarect moves one character forward; bcarect stops at offset 0 instead of asking for
            // position -1.
            textarea.setCaretPosition (textarea.getCaretPosition ()+1);
        }  else if (operation.equalsIgnoreCase ("bcarect")) {
            if (textarea.getCaretPosition ()==0) return;
            textarea.setCaretPosition (textarea.getCaretPosition ()-1);
        } else if (operation.equalsIgnoreCase ("setstartsel")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // setstartsel and setendsel move one end of the selection each, while select sets both
            // ends at once.
            int pos = (int)PlotGraph.Eval (st.nextToken ());

            if (PlotGraph.LookForErrorJep ()) return;

            pos=Math.abs (pos);

            textarea.setSelectionStart (pos);
        } else if (operation.equalsIgnoreCase ("setendsel")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            int pos = (int)PlotGraph.Eval (st.nextToken ());

            if (PlotGraph.LookForErrorJep ()) return;

            pos=Math.abs (pos);

            textarea.setSelectionEnd (pos);
        } else if (operation.equalsIgnoreCase ("getselect")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // getselect and selected both store the selected text in a string variable; get stores
            // the whole text trimmed.
            PlotGraph.AddStrVar (st.nextToken (),textarea.getSelectedText ());
        } else if (operation.equalsIgnoreCase ("select")) {
            if (st.countTokens ()<2) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            
            int s1 = (int)PlotGraph.Eval (st.nextToken ());
            
            if (PlotGraph.LookForErrorJep ()) return;
            
            s1=Math.abs (s1);
            
            int s2 = (int)PlotGraph.Eval (st.nextToken ());
            
            if (PlotGraph.LookForErrorJep ()) return;
            
            s2=Math.abs (s2);
            
            textarea.select (s1,s2);
        } else if (operation.equalsIgnoreCase ("insert")) {
            if (st.countTokens ()<1) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            // insert puts the text at the caret and leaves the caret after it: with abcd, caret 2
            // and insert XY the content becomes abXYcd with the caret at 4. At least one word must
            // follow the operation.
            String ns = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));

            int ind=textarea.getCaretPosition ();
            String s1=textarea.getText ().substring (0,ind);
            String s2=textarea.getText ().substring (ind,textarea.getText ().length ());
            textarea.setText (s1+ns+s2);
            ind=(new String (s1+ns)).length ();
            textarea.setCaretPosition (ind);
        } else if (operation.equalsIgnoreCase ("trap")) {
            if (st.countTokens ()<2) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            // trap wraps the selection in two single-word strings, or the whole text when nothing
            // is selected, and puts the caret after the closing string. With hello, ell selected
            // at offsets 1 to 4, trap [ ] gives h[ell]o with the caret at 6.
            String aa = st.nextToken ();
            String bb = st.nextToken ();

            String a= PlotGraph.RMacros (aa);
            String b= PlotGraph.RMacros (bb);


            if (textarea.getSelectedText ().length ()==0)  {
                textarea.setText (a+textarea.getText ()+b);
                textarea.setCaretPosition (textarea.getText ().length ());
            } else {
                String s1=textarea.getText ().substring (0,textarea.getSelectionStart ());
                String s2=textarea.getText ().substring (textarea.getSelectionEnd (),textarea.getText ().length ());
                String s3=textarea.getSelectedText ();
                textarea.setText (s1+a+s3+b+s2);
                int ind=(new String (s1+a+s3+b)).length ();
                textarea.setCaretPosition (ind);
            }
        } else if (operation.equalsIgnoreCase ("getstartsel")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            PlotGraph.SetVariable (st.nextToken (),textarea.getSelectionStart ());
        } else if (operation.equalsIgnoreCase ("getendsel")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            PlotGraph.SetVariable (st.nextToken (),textarea.getSelectionEnd ());
        } else if (operation.equalsIgnoreCase ("selectall")) {
            textarea.selectAll ();
        } else if (operation.equalsIgnoreCase ("del")) {
            // del removes the selection if there is one, otherwise the character after the caret,
            // and the caret stays where it was: abc with caret 1 becomes ac with caret 1. An empty
            // area returns at once.
            if (textarea.getText ().length ()==0) return;
            if (textarea.getSelectedText ().length ()!=0)  {
                String s1=textarea.getText ().substring (0,textarea.getSelectionStart ());
                String s2=textarea.getText ().substring (textarea.getSelectionEnd (),textarea.getText ().length ());
                textarea.setText (s1+s2);
                textarea.setCaretPosition (s1.length ());
                return;
            } else {
                int ind=textarea.getCaretPosition ();
                String s1=textarea.getText ().substring (0,ind);
                String s2=textarea.getText ().substring (ind,textarea.getText ().length ());
                if (s2.length ()>0) s2=s2.substring (1,s2.length ());
                textarea.setText (s1+s2);
                ind=s1.length ();
                textarea.setCaretPosition (ind);
            }
        } else if (operation.equalsIgnoreCase ("back")) {
            // back removes the selection if there is one, otherwise the character before the
            // caret, and moves the caret back one: abc with caret 2 becomes ac with caret 1. With
            // caret 0 and no selection nothing changes.
            if (textarea.getText ().length ()==0) return;
            if (textarea.getSelectedText ().length ()!=0)  {
                String s1=textarea.getText ().substring (0,textarea.getSelectionStart ());
                String s2=textarea.getText ().substring (textarea.getSelectionEnd (),textarea.getText ().length ());
                textarea.setText (s1+s2);
                textarea.setCaretPosition (s1.length ());
                return;
            } else {
                int ind=textarea.getCaretPosition ();
                if (ind==0) return;
                String s1=textarea.getText ().substring (0,ind);
                String s2=textarea.getText ().substring (ind,textarea.getText ().length ());
                if (s1.length ()>0) s1=s1.substring (0,s1.length ()-1);
                textarea.setText (s1+s2);
                if (ind>0) ind--;
                textarea.setCaretPosition (ind);
            }
        } else if (operation.equalsIgnoreCase ("addspace")) {
            textarea.append (" ");
        } else if (operation.equalsIgnoreCase ("appendvar")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // appendvar appends the value of a string variable whose name first goes through
            // RMacros; a lookup error reported by GetStrVar stops before anything is appended.
            String varname = PlotGraph.RMacros (st.nextToken ());
            String sval= PlotGraph.GetStrVar (varname);
            if (PlotGraph.HasTopError()) return;
            textarea.append (sval);
        } else if (operation.equalsIgnoreCase ("addendl")) {
            // addendl appends one line break and addspace one space, both at the end of the text
            // regardless of the caret.
            textarea.append ("\n");
        } else if (operation.equalsIgnoreCase ("appendln")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            String ss = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));
            textarea.append (ss+"\n");
        } else if (operation.equalsIgnoreCase ("size")) {
            if (st.countTokens ()<2) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // size keeps absolute values and ignores a zero dimension; QnTextA stores the size so
            // getPreferredSize returns it to layouts.
            int w = Math.abs ((int) PlotGraph.Eval (st.nextToken ()));
            if (PlotGraph.LookForErrorJep ()) return;
            int h = Math.abs ((int) PlotGraph.Eval (st.nextToken ()));
            if (PlotGraph.LookForErrorJep ()) return;
            if (w==0 || h==0) return;
            textarea.SetSize (w,h);
        } else if (operation.equalsIgnoreCase ("cls")) {
            textarea.setText ("");
        } else  if (operation.equalsIgnoreCase ("on")) {
            textarea.setVisible (true);
        } else  if (operation.equalsIgnoreCase ("off")) {
            textarea.setVisible (false);
        } else  if (operation.equalsIgnoreCase ("enabled")) {
            textarea.setEnabled (true);
        } else  if (operation.equalsIgnoreCase ("disabled")) {
            textarea.setEnabled (false);
        } else  if (operation.equalsIgnoreCase ("textcolor")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            String colname = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));
            Color color;

            if (!colname.equalsIgnoreCase ("?")) {
                color=PlotGraph.GetTheColor (colname,Color.lightGray);
            } else {
                color=PlotGraph.GetTheColor ();
            }
            
            textarea.setForeground (color);
        } else  if (operation.equalsIgnoreCase ("color")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            String colname = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));
            Color color;

            if (!colname.equalsIgnoreCase ("?")) {
                color=PlotGraph.GetTheColor (colname,Color.lightGray);
            } else {
                color=PlotGraph.GetTheColor ();
            }
            textarea.setBackground (color);
        } else  if (operation.equalsIgnoreCase ("font")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // font changes only the family, keeping the current style and size, or plain 12 point
            // when the area has no font yet; a Font constructor exception is reported as an
            // unknown font.
            String fname = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));
            Font f = textarea.getFont ();
            int style=0,size=12;
            if (f!=null) {
                style=f.getStyle ();
                size=f.getSize ();
            }
            Font fnew;
            try {
                fnew = new Font (fname,style,size);
            } catch (Exception e) {
                PlotGraph.SetError ("textarea"+" command error, font does not exist:"+fname);
                return;
            }
            textarea.setFont (fnew);
        } else  if (operation.equalsIgnoreCase ("fsize")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // fsize keeps the family and style, using SansSerif plain when no font is set, and
            // converts the evaluated size to int without Math.abs or an error check.
            int size=(int)PlotGraph.Eval (st.nextToken ());
            Font f = textarea.getFont ();
            String fname="SansSerif";
            int style=0;
            if (f!=null) {
                fname=f.getName ();
                style=f.getStyle ();
            }
            Font fnew;
            try {
                fnew = new Font (fname,style,size);
            } catch (Exception e) {
                PlotGraph.SetError ("textarea"+" command error, font size not valid :"+size);
                return;
            }
            textarea.setFont (fnew);
        } else  if (operation.equalsIgnoreCase ("fstyle")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // fstyle maps b to bold, i to italic, bi or ib to bold plus italic, pi or ip to
            // italic, pb or bp to bold, and any other word to plain; fstyle BI gives style 3
            // because BOLD is 1 and ITALIC is 2.
            String st1 = PlotGraph.RMacros (st.nextToken ());
            int fstyle=Font.PLAIN;
            if (st1.equalsIgnoreCase ("b")) fstyle=Font.BOLD;
            else if (st1.equalsIgnoreCase ("i")) fstyle=Font.ITALIC;
            else if (st1.equalsIgnoreCase ("bi") || st1.equalsIgnoreCase ("ib")) fstyle=Font.ITALIC+Font.BOLD;
            else if (st1.equalsIgnoreCase ("pi") || st1.equalsIgnoreCase ("ip")) fstyle=Font.ITALIC;
            else if (st1.equalsIgnoreCase ("pb") || st1.equalsIgnoreCase ("bp")) fstyle=Font.BOLD;
            else fstyle=Font.PLAIN;
            Font f = textarea.getFont ();
            String fname="SansSerif";
            int size=12;
            if (f!=null) {
                fname=f.getName ();
                size=f.getSize ();
            }
            Font fnew;
            try {
                fnew = new Font (fname,fstyle,size);
            } catch (Exception e) {
                PlotGraph.SetError ("textarea"+" command error, font style not valid :"+st1);
                return;
            }
            textarea.setFont (fnew);
        } else if (operation.equalsIgnoreCase ("setcmd")) {
            // setcmd and addcmd store the text from word 2 without RMacros; QnTextA turns each #
            // into a line break and runs the script on every typed key.
            textarea.SetCommand (PlotGraph.GetTheRestOfTheString (s,2));
        } else if (operation.equalsIgnoreCase ("addcmd")) {
            textarea.AddCommand (PlotGraph.GetTheRestOfTheString (s,2));
        } else if (operation.equalsIgnoreCase ("off")) {
            textarea.setEnabled (false);
        } else if (operation.equalsIgnoreCase ("get")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            PlotGraph.AddStrVar (st.nextToken (),textarea.getText ().trim (),false);
        } else if (operation.equalsIgnoreCase ("selected")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            PlotGraph.AddStrVar (st.nextToken (),textarea.getSelectedText ());
        } else {
            PlotGraph.SetError ("textarea"+" command error, invalid operation:"+operation);
            return;
        }
        textarea.validate ();
    }



    /**
     * Runs one operation on a list. Item numbers in scripts are 1-based and become the 0-based
     * indexes of java.awt.List by subtracting one; results written back to variables are converted
     * the other way.
     */
    private static void ListManager(String NameOfCommand, QnList Comp,
                                    StringTokenizer st,
                                    String TheCommand) {
        if (!st.hasMoreTokens()) {
            PlotGraph.SetError("list" + " command error, not enough parameters");
            return;
        }
        String TheOperation = st.nextToken();
        if (TheOperation.equalsIgnoreCase("count")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // count stores the number of items, while scount stores the number of selected items.
            PlotGraph.SetVariable(st.nextToken(), Comp.getItemCount());
        } else if (TheOperation.equalsIgnoreCase("size")) {
            if (st.countTokens() < 2) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // size needs two values that are non-zero after Math.abs; a zero in either returns
            // without changing the stored size.
            int item =

                    Math.abs((int) PlotGraph.Eval(st.nextToken()));
            if (PlotGraph.LookForErrorJep()) {
                return;
            }
            int multiplay = Math.abs((int) PlotGraph.Eval(st.nextToken()));
            if (PlotGraph.LookForErrorJep()) {
                return;
            }
            if(item==0||multiplay==0) { return; }
            Comp.SetSize(item,multiplay);
        } else if (TheOperation.equalsIgnoreCase("scount")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            PlotGraph.SetVariable(st.nextToken(), Comp.getSelectedIndexes().length);
        } else if (TheOperation.equalsIgnoreCase("remove")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // remove 1 removes the first item; remove 0 becomes index -1 and is reported, the
            // message showing the converted zero-based value.
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            item--;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("list" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            Comp.remove(item);
        } else if (TheOperation.equalsIgnoreCase("select")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            item--;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("list" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            // select uses the same 1-based check before calling List.select, which in
            // single-selection mode replaces the previous selection.
            Comp.select(item);
        } else if (TheOperation.equalsIgnoreCase("sindexes")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // sindexes writes the selected positions as a comma-separated 1-based list: selected
            // indexes 0 and 2 give 1,3, and no selection gives an empty string.
            String VarName = st.nextToken();
            int SelIndexes[] = Comp.getSelectedIndexes();
            String TheVal = "";
            for (int item = 0; item < SelIndexes.length; item++) {
                TheVal += ((SelIndexes[item] + 1) + ",");
            }
            TheVal = (TheVal.length() > 0) ? TheVal.substring(0, TheVal.length() - 1) : TheVal;
            PlotGraph.AddStrVar(VarName, TheVal.trim());
        } else if (TheOperation.equalsIgnoreCase("multion")) {
            // multion lets the list hold several selections at once; multioff returns it to single
            // selection.
            Comp.setMultipleMode(true);
        } else if (TheOperation.equalsIgnoreCase("multioff")) {
            Comp.setMultipleMode(false);
        } else if (TheOperation.equalsIgnoreCase("cls")) {
            Comp.removeAll();
        } else if (TheOperation.equalsIgnoreCase("setcmd")) {
            // setcmd and addcmd here rebuild the script from the remaining words joined by single
            // spaces with a trailing space, so runs of spaces in the raw line collapse to one.
            String TheCom = "";
            while (st.hasMoreTokens()) {
                TheCom += (st.nextToken() + " ");
            }
            Comp.SetCommand(TheCom);
        } else if (TheOperation.equalsIgnoreCase("addcmd")) {
            String TheCom = "";
            while (st.hasMoreTokens()) {
                TheCom += (st.nextToken() + " ");
            }
            Comp.AddCommand(TheCom);
        } else if (TheOperation.equalsIgnoreCase("iselected")) {
            if (st.countTokens() < 2) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // iselected n var stores the 1-based position of the n-th selected item: with indexes
            // 1 and 4 selected, iselected 2 v sets v to 5. n is checked against the number of
            // selected items, not the item count.
            String IThe = st.nextToken();
            String Ins = st.nextToken();
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(IThe)) - 1;
            if (item < 0 || item >= Comp.getSelectedIndexes().length) {
                PlotGraph.SetError("list" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            PlotGraph.SetVariable(Ins,
                                         (Comp.getSelectedIndexes())[item] + 1);
        } else if (TheOperation.equalsIgnoreCase("get")) {

            if (st.countTokens() < 2) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // get n var stores the trimmed text of item n, where n is 1-based and checked against
            // the item count.
            String IThe = st.nextToken();
            String Ins = st.nextToken();
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(IThe)) - 1;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("list" +
                                   " command error,index out range:" + item);
                return;
            }
            PlotGraph.AddStrVar(Ins, Comp.getItem(item).trim());
        } else if (TheOperation.equalsIgnoreCase("add")) {
            // add passes the text from word 2 to AddItemQn, which adds one item for each non-blank
            // piece between [ and ].
            Comp.AddItemQn(PlotGraph.
                                           GetTheRestOfTheString(TheCommand, 2));
        } else if (TheOperation.equalsIgnoreCase("textcolor")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String TheColor = PlotGraph.
                    RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));

            Color CrLn = (!TheColor.equalsIgnoreCase("?")) ? PlotGraph.
                         GetTheColor(TheColor, Color.lightGray) :
                         PlotGraph.GetTheColor();
            Comp.setForeground(CrLn);
        } else if (TheOperation.equalsIgnoreCase("color")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String TheColor = PlotGraph.
                    RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));

            Color CrLn = (!TheColor.equalsIgnoreCase("?")) ? PlotGraph.
                         GetTheColor(TheColor, Color.lightGray) :
                         PlotGraph.GetTheColor();
            Comp.setBackground(CrLn);
        } else if (TheOperation.equalsIgnoreCase("enabled")) {
            Comp.setEnabled(true);
        } else if (TheOperation.equalsIgnoreCase("disabled")) {
            Comp.setEnabled(false);
        } else if (TheOperation.equalsIgnoreCase("on")) {
            Comp.setVisible(true);
        } else if (TheOperation.equalsIgnoreCase("off")) {
            Comp.setVisible(false);
        } else if (TheOperation.equalsIgnoreCase("font")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
          // font keeps style and size and changes only the family, falling back to plain 12 point
          // when the list has no font yet.
          String FntName=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));
          Font fnt1=Comp.getFont();
          int TheStyle=0;int size=12;
          if(fnt1!=null) {TheStyle=fnt1.getStyle();size=fnt1.getSize();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, size);}
          catch (Exception e) {
            PlotGraph.SetError("list" +
                               " command error, font does not exist:" +
                               FntName);
            return;
          }
          Comp.setFont(fnt);
        } else if (TheOperation.equalsIgnoreCase("fsize")) {
          if (!st.hasMoreTokens()) {
            PlotGraph.SetError("list" +
                               " command error, not enough parameters in operation:" +
                               TheOperation);
            return;
          }
          // fsize keeps family and style, defaulting to SansSerif plain, and uses the evaluated
          // size without Math.abs.
          int fs =  (int) PlotGraph.Eval(st.nextToken());
          Font fnt1=Comp.getFont();
          String FntName="SansSerif";int TheStyle=0;
          if(fnt1!=null) {FntName=fnt1.getName();TheStyle=fnt1.getStyle();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, fs);}
          catch (Exception e) {
            PlotGraph.SetError("list" +
                               " command error, font size not valid :" +
                               fs);
            return;
          }
          Comp.setFont(fnt);
        } else if (TheOperation.equalsIgnoreCase("fstyle")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // An fstyle word that matches no branch leaves the style plain; pi and pb give italic
            // and bold alone because PLAIN is 0.
            String TheCommStr=PlotGraph.RMacros(st.nextToken());
            int TheStyle=Font.PLAIN;

            if(TheCommStr.equalsIgnoreCase("b")==true) {TheStyle=Font.BOLD;}
            else if(TheCommStr.equalsIgnoreCase("i")==true) { TheStyle=Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("bi")==true||TheCommStr.equalsIgnoreCase("ib")==true) { TheStyle=Font.BOLD|Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("pi")==true||TheCommStr.equalsIgnoreCase("ip")==true) { TheStyle=Font.PLAIN|Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("pb")==true||TheCommStr.equalsIgnoreCase("bp")==true) { TheStyle=Font.PLAIN|Font.BOLD; }

          Font fnt1=Comp.getFont();
          String FntName="SansSerif";int size=12;
          if(fnt1!=null) {FntName=fnt1.getName();size=fnt1.getSize();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, size);}
          catch (Exception e) {
            PlotGraph.SetError("list" +
                               " command error, font style not valid :" +
                               TheCommStr);
            return;
          }
          Comp.setFont(fnt);
        } else {
            PlotGraph.SetError("list" +
                               " command error, invalid operation:" +
                               TheOperation);
            return;
        }
        Comp.validate();
    }
    /**
     * Entry point for one command line. The operation table is loaded on first use and a blank
     * line counts as handled. General comp or component commands are tried first, then commands
     * addressed to a registered component; false means neither parser recognised the line.
     */
    static boolean ExecuteOnQnWindow(String TheCommand) {
        LoadOperations();
        if (TheCommand.trim().length() == 0) {
            return true;
        }
        if (ParseGeneralCommand(TheCommand)) {
            return true;
        }
        if(ParseCommandOnComponents(TheCommand)) { return true; }
        return false;
    }

    private static void ChoiceManager(String NameOfCommand, QnCombo Comp,
                                      StringTokenizer st,
                                      String TheCommand) {
        // Runs one operation on a drop-down choice; item numbers are 1-based as in ListManager.
        if (!st.hasMoreTokens()) {
            PlotGraph.SetError("choice" + " command error, not enough parameters");
            return;
        }
        String TheOperation = st.nextToken();
        if (TheOperation.equalsIgnoreCase("count")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            PlotGraph.SetVariable(st.nextToken(), Comp.getItemCount());
        } else if (TheOperation.equalsIgnoreCase("selected")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String VarName = st.nextToken();
            // selected stores getSelectedIndex plus one, so an empty choice, which reports -1,
            // stores 0.
            int item = (Comp.getSelectedIndex());
            item++;
            PlotGraph.SetVariable(VarName, item);
        } else if (TheOperation.equalsIgnoreCase("remove")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // remove and select convert the 1-based number and reject anything outside the current
            // item count.
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            item--;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("choice" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            Comp.remove(item);
        } else if (TheOperation.equalsIgnoreCase("select")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            item--;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("choice" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            Comp.select(item);
        } else if (TheOperation.equalsIgnoreCase("cls")) {
            Comp.removeAll();
        } else if (TheOperation.equalsIgnoreCase("setcmd")) {
            // setcmd and addcmd rebuild the script from the remaining words joined by single
            // spaces.
            String TheCom = "";
            while (st.hasMoreTokens()) {
                TheCom += (st.nextToken() + " ");
            }
            Comp.SetCommand(TheCom);
        } else if (TheOperation.equalsIgnoreCase("addcmd")) {
            String TheCom = "";
            while (st.hasMoreTokens()) {
                TheCom += (st.nextToken() + " ");
            }
            Comp.AddCommand(TheCom);
        } else if (TheOperation.equalsIgnoreCase("get")) {
            if (st.countTokens() < 2) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String IThe = st.nextToken();
            String Ins = st.nextToken();
            // get n var stores the trimmed text of item n, checked against the item count after
            // subtracting one.
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(IThe)) - 1;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("choice" +
                                   " command error,index out range:" + item);
                return;
            }
            PlotGraph.AddStrVar(Ins, Comp.getItem(item).trim());
        } else if (TheOperation.equalsIgnoreCase("add")) {
            // add accepts text such as [a][b], and QnCombo passes every piece through RMacros
            // again before adding it.
            Comp.AddItemQn(PlotGraph.
                                           GetTheRestOfTheString(TheCommand, 2));

        } else if (TheOperation.equalsIgnoreCase("color")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String TheColor = PlotGraph.
                    RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));

            Color CrLn = (!TheColor.equalsIgnoreCase("?")) ? PlotGraph.
                         GetTheColor(TheColor, Color.lightGray) :
                         PlotGraph.GetTheColor();
            Comp.setBackground(CrLn);
        } else if (TheOperation.equalsIgnoreCase("textcolor")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String TheColor = PlotGraph.
                    RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));

            Color CrLn = (!TheColor.equalsIgnoreCase("?")) ? PlotGraph.
                         GetTheColor(TheColor, Color.lightGray) :
                         PlotGraph.GetTheColor();
            Comp.setForeground(CrLn);
        } else if (TheOperation.equalsIgnoreCase("enabled")) {
            Comp.setEnabled(true);
        } else if (TheOperation.equalsIgnoreCase("disabled")) {
            Comp.setEnabled(false);
        } else if (TheOperation.equalsIgnoreCase("on")) {
            Comp.setVisible(true);
        } else if (TheOperation.equalsIgnoreCase("off")) {
            Comp.setVisible(false);
        } else if (TheOperation.equalsIgnoreCase("font")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
          String FntName=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));
          Font fnt1=Comp.getFont();
          int TheStyle=0;int size=12;
          if(fnt1!=null) {TheStyle=fnt1.getStyle();size=fnt1.getSize();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, size);}
          catch (Exception e) {
            PlotGraph.SetError("choice" +
                               " command error, font does not exist:" +
                               FntName);
            return;
          }
          Comp.setFont(fnt);
        } else if (TheOperation.equalsIgnoreCase("fsize")) {
          if (!st.hasMoreTokens()) {
            PlotGraph.SetError("choice" +
                               " command error, not enough parameters in operation:" +
                               TheOperation);
            return;
          }
          int fs =  (int) PlotGraph.Eval(st.nextToken());
          Font fnt1=Comp.getFont();
          String FntName="SansSerif";int TheStyle=0;
          if(fnt1!=null) {FntName=fnt1.getName();TheStyle=fnt1.getStyle();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, fs);}
          catch (Exception e) {
            PlotGraph.SetError("choice" +
                               " command error, font size not valid :" +
                               fs);
            return;
          }
          Comp.setFont(fnt);
        } else if (TheOperation.equalsIgnoreCase("fstyle")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String TheCommStr=PlotGraph.RMacros(st.nextToken());
            int TheStyle=Font.PLAIN;

            if(TheCommStr.equalsIgnoreCase("b")==true) {TheStyle=Font.BOLD;}
            else if(TheCommStr.equalsIgnoreCase("i")==true) { TheStyle=Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("bi")==true||TheCommStr.equalsIgnoreCase("ib")==true) { TheStyle=Font.BOLD|Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("pi")==true||TheCommStr.equalsIgnoreCase("ip")==true) { TheStyle=Font.PLAIN|Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("pb")==true||TheCommStr.equalsIgnoreCase("bp")==true) { TheStyle=Font.PLAIN|Font.BOLD; }

          Font fnt1=Comp.getFont();
          String FntName="SansSerif";int size=12;
          if(fnt1!=null) {FntName=fnt1.getName();size=fnt1.getSize();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, size);}
          catch (Exception e) {
            PlotGraph.SetError("choice" +
                               " command error, font style not valid :" +
                               TheCommStr);
            return;
          }
          Comp.setFont(fnt);
        } else {
            PlotGraph.SetError("choice" +
                               " command error, invalid operation:" +
                               TheOperation);
            return;
        }
        Comp.validate();
    }





   /**
    * Returns the pending message and clears both the message and the flag, so a second call with
    * no new error returns an empty string.
    */
   public String GetMsgError ()
   {
      String msg = m_msg_error;
      m_msg_error = "";
      m_fun_error = false;
      return (msg);
   }


   public boolean GetError ()
   {
      return (m_fun_error);
   }






   /**
    * Runs one operation on an animation canvas; validate and repaint run at the end only for
    * branches that do not return early.
    */
   private static void AnimationManager (String cmd, QnAnimation animation, StringTokenizer st, String arg)
   {
      if (!st.hasMoreTokens ())
      {
         PlotGraph.SetError ("animation" + " command error, not enough parameters");
         return;
      }

      String arg1 = st.nextToken ();

      if (arg1.equalsIgnoreCase ("delay"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " command error, not enough parameters in operation:" + arg1);
            return;
         }

         // delay goes through SetDelay, which applies Math.abs and a floor of 100 ms, so delay -50
         // gives 100 and delay 250 gives 250.
         int nms = (int)PlotGraph.Eval (st.nextToken ());
         if (PlotGraph.LookForErrorJep ()) return;
         animation.SetDelay (nms);
      }


      else if (arg1.equalsIgnoreCase ("start"))
      {
         // start creates a new animator thread on each call; stop ends it by clearing the field
         // that the thread's loop compares with itself.
         animation.start ();
      }

      else if (arg1.equalsIgnoreCase ("size"))
      {
         if (st.countTokens () < 2)
         {
            PlotGraph.SetError ("animation" + " command error, not enough parameters in operation:" + arg1);
            return;
         }

         // size applies absolute values straight to setSize and ignores a zero dimension.
         int xsize = Math.abs ((int)PlotGraph.Eval (st.nextToken ()));
         if (PlotGraph.LookForErrorJep ()) return;

         int ysize = Math.abs ((int)PlotGraph.Eval (st.nextToken ()));
         if (PlotGraph.LookForErrorJep ()) return;

         if (xsize == 0 || ysize == 0) return;
         animation.setSize (xsize, ysize);

      }

      else if (arg1.equalsIgnoreCase ("add"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
            return;
         }

         // The first word becomes AddImage's first argument, the list key, and the optional second
         // word, which defaults to the first, becomes the file to load.
         String image = st.nextToken ();
         String name = image;

         if (st.hasMoreTokens ())
            name = st.nextToken ();

         animation.AddImage (image, name);
      }

      else if (arg1.equalsIgnoreCase ("bgimg"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
            return;
         }

         String image = st.nextToken ();
         // bgimg sets an image drawn stretched over the canvas beneath the frames; * removes it,
         // and the name of a registered image component reuses that component's path.
         animation.SetBackGroundImage (image);
      }

      else if (arg1.equalsIgnoreCase ("bgpattern"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
            return;
         }

         String image = st.nextToken ();
         // bgpattern stores a name for mode 3 and drops any stretched background image.
         animation.SetBackGroundImagePatter (image);
         animation.SetBackGroundMode (3);
      }

      else if (arg1.equalsIgnoreCase ("bgrgradient"))
      {
         animation.SetBackGroundMode (2);
         animation.SetGradientType (true);
      }

      else if (arg1.equalsIgnoreCase ("bglgradient"))
      {
         animation.SetBackGroundMode (2);
         animation.SetGradientType (false);
      }

      else if (arg1.equalsIgnoreCase ("bgnormal"))
      {
         animation.SetBackGroundMode (1);
      }

      else if (arg1.equalsIgnoreCase ("addsec"))
      {
         if (st.countTokens () < 3)
         {
            PlotGraph.SetError ("animation" + " command error, not enough parameters in operation:" + arg1);
            return;
         }

         // addsec from to prefix [ext] replaces all frames with prefix plus k plus ext for each k
         // from from to to, with .gif as the default extension: addsec 1 3 walk loads walk1.gif,
         // walk2.gif and walk3.gif under the keys 1, 2 and 3.
         int from = (int)PlotGraph.Eval (st.nextToken ());
         if (PlotGraph.LookForErrorJep ()) return;
         int to = (int)PlotGraph.Eval (st.nextToken ());
         if (PlotGraph.LookForErrorJep ()) return;

         String name = st.nextToken ();
         String image = "";
         if (st.hasMoreTokens ())
            image = st.nextToken ();

         animation.LoadSecuence (from, to, name, image);
      }

      else if (arg1.equalsIgnoreCase ("cgradient"))
      {
         if (!st.hasMoreTokens ())
         {
            PlotGraph.SetError ("animation" + " command error, not enough parameters in operation:" + arg1);
            return;
         }

         String stcol = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (arg, 2));
         if (!stcol.equalsIgnoreCase ("?"))
            animation.SetColor2 (PlotGraph.GetTheColor (stcol, Color.lightGray));
         else
            animation.SetColor2 (PlotGraph.GetTheColor ());
      }


      else if (arg1.equalsIgnoreCase ("color"))
      {
         // Without a colour word a fixed default name is resolved. The second argument to
         // GetTheColor is the no-argument GetTheColor result here, where other colour branches
         // pass light gray, and the colour becomes both the fill colour and the component
         // background.
         String stcol = "balck";
         if (st.hasMoreTokens ())
            stcol = PlotGraph.GetTheRestOfTheString (arg, 2);

         Color col = PlotGraph.GetTheColor (stcol, PlotGraph.GetTheColor ());
         animation.SetBackGroundColor (col);
      }


      else if (arg1.equalsIgnoreCase ("cls"))
      {
         animation.Cls ();
      }

      else if (arg1.equalsIgnoreCase ("remove"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
            return;
         }

         String s = st.nextToken ();
         // remove deletes a frame by its list key; the current index wraps to 0 when it falls past
         // the end.
         animation.DeleteImage (s);

      }

      else if (arg1.equalsIgnoreCase ("showed") || arg1.equalsIgnoreCase ("shown"))
      {
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
               return;
          }

         String varname = st.nextToken ();

         // showed stores the key of the frame currently drawn; list stores every key separated by
         // commas, in Hashtable order.
         PlotGraph.AddStrVar (varname, animation.GetNameImageShowing());
      }

      else if (arg1.equalsIgnoreCase ("list"))
      {
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
               return;
          }

         String varlist = st.nextToken ();

         PlotGraph.AddStrVar (varlist, animation.GetNameImageList ());
      }

      else if (arg1.equalsIgnoreCase ("stop"))
      {
         animation.stop ();
      }

      else if (arg1.equalsIgnoreCase ("setcmd"))
      {
         if (st.countTokens () < 2)
         {
           PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
           return;
         }

         // setcmd and addcmd select the event by the next word: clic for a single click, in and
         // out for pointer enter and exit, and cicle for each step of the animator thread. The
         // script is rebuilt from the remaining words with single spaces.
         String item = st.nextToken ();
         String command = "";

         while (st.hasMoreTokens ())
         {
            command += st.nextToken () + " ";
         }

         if (item.equalsIgnoreCase ("clic"))
            animation.SetCommandClicked (command);
         else if (item.equalsIgnoreCase ("in"))
            animation.SetCommandEntered (command);
         else if (item.equalsIgnoreCase ("out"))
            animation.SetCommandExited (command);
         else if (item.equalsIgnoreCase ("cicle"))
            animation.SetCommandCicle (command);
         else
         {
            PlotGraph.SetError ("animation" + " error option not valid (" + item + ") in operation " + arg1);
            return;
         }

      }


      else if (arg1.equalsIgnoreCase ("addcmd"))
      {
         if (st.countTokens () < 2)
         {
           PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
           return;
         }

         String item = st.nextToken ();
         String command = "";

         while (st.hasMoreTokens ())
         {
            command += st.nextToken () + " ";
         }

         if (item.equalsIgnoreCase ("clic"))
            animation.AddCommandClicked (command);
         else if (item.equalsIgnoreCase ("in"))
            animation.AddCommandEntered (command);
         else if (item.equalsIgnoreCase ("out"))
            animation.AddCommandExited (command);
         else if (item.equalsIgnoreCase ("cicle"))
            animation.AddCommandCicle (command);
         else
         {
            PlotGraph.SetError ("animation" + " error option not valid (" + item + ") in operation " + arg1);
            return;
         }
      }

      else if (arg1.equalsIgnoreCase ("enabled"))
      {
         animation.setEnabled (true);
      }


      else if (arg1.equalsIgnoreCase ("disabled"))
      {
         animation.setEnabled (false);
      }


      else if (arg1.equalsIgnoreCase ("on"))
      {
         animation.setVisible (true);
      }

      else if (arg1.equalsIgnoreCase ("off"))
      {
         animation.setVisible (false);
      }

      else
      {
         PlotGraph.SetError ("animation" + " command error, invalid operation:" + arg1);
         return;
      }

      animation.validate ();
      animation.repaint ();
   }







   /**
    * Loads an image from a name after RMacros and trimming. An empty name gives null, ? asks the
    * user with a FileDialog, * renders the current plot into a new image, and anything else is
    * resolved to a disk path through GetFormattedPath with images/ and .gif as defaults.
    * Toolkit.getImage returns before the pixels are loaded, which is why QnAnimation waits on a
    * MediaTracker.
    */
   public static Image GetImageFromFile (String nimg)
   {
      nimg = PlotGraph.RMacros (nimg.trim ());

      if (nimg.length () == 0)
         return (null);

      Image img = null;


      if (nimg.equalsIgnoreCase ("?"))
      {
         // The dialog opens in the images folder under PlotGraph.GetCodeBase; cancelling leaves
         // getFile null and returns null with no error.
         FileDialog dnimg = new FileDialog (new Frame ());
         dnimg.setTitle ("Load Imagen");
         dnimg.setDirectory (PlotGraph.GetCodeBase () + "images/");
         dnimg.show ();

         if (dnimg.getFile () == null)
            return (null);

         String a = dnimg.getDirectory () + dnimg.getFile ();
         File f = new File (a);

         if (!f.exists ())
         {
            PlotGraph.SetError ("Image file does not exist:" + a);

            return (null);
         }


         img = Toolkit.getDefaultToolkit ().getImage (a);

      }

      else if (nimg.equalsIgnoreCase ("*"))
      {
         try
         {
            // The image is sized from the plot plane's width and height and drawn by
            // PlotGraph.RenderGraphics; any exception is swallowed, so this branch returns
            // whatever img holds at that point, possibly null, without reporting an error.
            img = PlotGraph.GetImagePlane (PlotGraph.GetWPlane (),
                    PlotGraph.GetHPlane ());
            Graphics g = img.getGraphics ();
            PlotGraph.RenderGraphics (g);
         }
         catch (Exception ex)
         {
         }

      }

      else
      {
         // A top error raised by GetFormattedPath aborts before any disk check.
         String nimg2 = PlotGraph.GetFormattedPath (nimg, "images/", ".gif");

         if (PlotGraph.HasTopError ())
         {
            return (null);
         }

         if (QnFile.ExistFileOnDisk (nimg2) == false)
         {
            // retry with the extension in upper case
            String prenimg2 = nimg2.substring (0, nimg2.lastIndexOf ("."));
            // Only the text from the last dot on changes, so a path ending in cat.gif is tried
            // again as cat.GIF.
            String aux = nimg2.substring (nimg2.lastIndexOf ("."), nimg2.length ());
            aux = aux.toUpperCase ();
            nimg2 = prenimg2 + aux;
            
            if (QnFile.ExistFileOnDisk (nimg2) == false)
            {
               PlotGraph.SetError ("Component image file does not exist:" + nimg2);
               return (null);
            }
         }


         try
         {
            img = Toolkit.getDefaultToolkit ().getImage (nimg2);
         }
         catch (Exception ex)
         {
            PlotGraph.SetError ("Error loading the image:" + nimg2);
            return (null);
         }
      }

      return (img);
   }






   private static void CardPanelManager (String cmd, QnCardPanel cardpanel, StringTokenizer st, String arg)
   {
      // Runs one operation on a card panel: a navigation strip with four buttons and a choice,
      // above a CardLayout area that holds named cards.
      if (!st.hasMoreTokens ())
      {
           PlotGraph.SetError ("cpanel" + " command error, not enough parameters" );
           return;
      }

      String arg1 = st.nextToken ();

      if (arg1.equalsIgnoreCase ("cls"))
      {
         cardpanel.removeAll ();
      }

      else if (arg1.equalsIgnoreCase ("size"))
      {
           if  (st.countTokens ()<2)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }


         // size applies absolute values through SetSize and ignores a zero dimension.
         int xsize = Math.abs ((int)PlotGraph.Eval (st.nextToken ()));
         if (PlotGraph.LookForErrorJep ()) return;

         int ysize = Math.abs ((int)PlotGraph.Eval (st.nextToken ()));
         if (PlotGraph.LookForErrorJep ()) return;


         if (xsize == 0 || ysize == 0) return;
         cardpanel.SetSize (xsize, ysize);
      }


      else if (arg1.equalsIgnoreCase ("bgpattern"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }


         String iname = st.nextToken ();
         // bgpattern stores the pattern name and selects mode 3 for QnCardPanel.paint.
         cardpanel.SetBackGroundImage (iname);
         cardpanel.SetBackGroundMode (3);
      }


      else if (arg1.equalsIgnoreCase ("bgrgradient"))
      {
         cardpanel.SetBackGroundMode (2);
         cardpanel.SetGradientType (true);
      }

      else if (arg1.equalsIgnoreCase ("bglgradient"))
      {
         cardpanel.SetBackGroundMode (2);
         cardpanel.SetGradientType (false);
      }

      else if (arg1.equalsIgnoreCase ("bgnormal"))
      {
         cardpanel.SetBackGroundMode (1);
      }

      else if (arg1.equalsIgnoreCase ("cgradient"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }


         String stcol = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (arg,2));

         if (!stcol.equalsIgnoreCase ("?"))
            cardpanel.SetColor2 (PlotGraph.GetTheColor (stcol, Color.lightGray));
         else
            cardpanel.SetColor2 (PlotGraph.GetTheColor ());
      }


      else if (arg1.equalsIgnoreCase ("setcmd"))
      {
         // setcmd and addcmd set the script that QnCardPanel.componentShown runs when a different
         // card becomes visible; # becomes a line break.
         String caction = PlotGraph.GetTheRestOfTheString (arg,2);
         cardpanel.SetCommand (caction);
      }

      else if (arg1.equalsIgnoreCase ("addcmd"))
      {
         String caction = PlotGraph.GetTheRestOfTheString (arg,2);
         cardpanel.AddCommand (caction);
      }

      else if (arg1.equalsIgnoreCase ("color"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }



        String stcol = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (arg,2));
        Color col;

        if (!stcol.equalsIgnoreCase ("?"))
            col = PlotGraph.GetTheColor (stcol, Color.lightGray);
         else
           col = PlotGraph.GetTheColor ();


         cardpanel.setBackground (col);
      }


      else if (arg1.equalsIgnoreCase ("remove"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }


         String iname = PlotGraph.RMacros (st.nextToken ());
         // remove first steps the layout to the previous card, then removes the named card and its
         // title from the choice.
         cardpanel.Previous ();
         cardpanel.remove (iname);
      }

      else if (arg1.equalsIgnoreCase ("tshowed") || arg1.equalsIgnoreCase ("tshown"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }

         // tshowed syncs the choice with the visible card and stores that card's title; the target
         // variable name goes through RMacros.
         String varname  = st.nextToken ();
         String title = PlotGraph.RMacros (varname);
         String namepe = cardpanel.UpdateChoice ();

         PlotGraph.AddStrVar (title, namepe);
      }

      else if (arg1.equalsIgnoreCase ("benabled"))
      {
         // benabled and bdisabled switch the whole navigation strip, buttons and choice together.
         cardpanel.northpanel.setEnabled (true);
      }


      else if (arg1.equalsIgnoreCase ("bdisabled"))
      {
         cardpanel.northpanel.setEnabled (false);
      }

      else if (arg1.equalsIgnoreCase ("showed")  ||  arg1.equalsIgnoreCase ("shown"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }

         String varname = st.nextToken ();

         // showed stores the registry name of the last card that reported componentShown, or an
         // empty string when the panel has no cards; title stores the item selected in the choice.
         PlotGraph.AddStrVar (varname, cardpanel.GetShowed ());
      }

      else if (arg1.equalsIgnoreCase ("title"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }

         String varname = PlotGraph.RMacros (st.nextToken ());

         PlotGraph.AddStrVar (varname, cardpanel.GetItemSelected ());
      }


      else if (arg1.equalsIgnoreCase ("next"))
      {
         cardpanel.Next ();
      }

      else if (arg1.equalsIgnoreCase ("first"))
      {
         cardpanel.First ();
      }

      else if (arg1.equalsIgnoreCase ("last"))
      {
         cardpanel.Last ();
      }

      else if (arg1.equalsIgnoreCase ("previous"))
      {
          cardpanel.Previous ();
      }

      else if (arg1.equalsIgnoreCase ("enabled"))
      {
         cardpanel.setEnabled (true);
      }


      else if (arg1.equalsIgnoreCase ("disabled"))
      {
         cardpanel.setEnabled (false);
      }


      else if (arg1.equalsIgnoreCase ("on"))
      {
         cardpanel.setVisible (true);
      }

      else if (arg1.equalsIgnoreCase ("off"))
      {
         cardpanel.setVisible (false);
      }

      else if (arg1.equalsIgnoreCase ("add"))
      {
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }

         // add name [title] takes the words from 3 on as the title shown in the choice and uses
         // the name when they are missing: add p1 First page adds card p1 titled First page.
         String title = PlotGraph.RMacros ( st.nextToken ());
         String name = PlotGraph.GetTheRestOfTheString (arg,3);

         if (name.length () == 0)
            name = title;

         cardpanel.add (title, name);
      }

      else if (arg1.equalsIgnoreCase ("count"))
      {
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }
          String varname = st.nextToken ();
          // count reports only the cards, because QnCardPanel overrides getComponentCount to count
          // its card area.
          int n = cardpanel.getComponentCount ();
          PlotGraph.SetVariable (varname, n);
      }


      else if (arg1.equalsIgnoreCase ("show"))
      {
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }
          // show selects a card by registry name and then syncs the choice to it.
          String title = PlotGraph.RMacros (st.nextToken ());
          cardpanel.ShowComponent (title);
      }


      else
      {
         PlotGraph.SetError ("cpanel" + " command error, invalid operation:" + arg1);
      }

      cardpanel.validate ();
      cardpanel.repaint ();
   }

  /** comandos de windows */
  private static void WindowManager(String strcmd,QnWindow wnd,
                                    StringTokenizer stk,String cmd_full_orig)
  {
    // Runs one operation on a dialog window, mirroring FrameManager with modal and nomodal added.
    // QnWindow is created modal, and show on a modal java.awt.Dialog blocks the calling thread
    // until the dialog is hidden.
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetError("window"+" command error, not enough parameters");
      return;
    }
    String cmd, var, op;
    cmd = stk.nextToken();
    op = cmd;
    // cls removes every child; show, on, hide and off change visibility, and modal and nomodal set
    // the dialog's modality for the next show.
    if(op.equalsIgnoreCase("cls")) wnd.removeAll();
    else if(op.equalsIgnoreCase("show") || op.equalsIgnoreCase("on"))
    {
      try{wnd.show();}
      catch(Exception e)
      {
         WindowMsg.ShowTheMesage(
        "This error occurs in Linux when; you have added to the cpanel more than 2; components,"+
        " so, to fix it, just add 2 component as maximun;this is not error of Queen",
         1);
      }
    }
    else if(op.equalsIgnoreCase("hide") || op.equalsIgnoreCase("off"))wnd.hide();
    else if(op.equalsIgnoreCase("modal"))wnd.setModal(true);
    else if(op.equalsIgnoreCase("nomodal"))wnd.setModal(false);
    else if(op.equalsIgnoreCase("bgpattern"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+op);
        return;
      }
      wnd.SetBackGroundImage(stk.nextToken());
      wnd.SetBackGroundMode(3);
    }
    else if(op.equalsIgnoreCase("bgrgradient"))
    {
      wnd.SetBackGroundMode(2);
      wnd.SetGradientType(true);
    }
     else if(op.equalsIgnoreCase("bglgradient"))
    {
      wnd.SetBackGroundMode(2);
      wnd.SetGradientType(false);
    }
    else if(op.equalsIgnoreCase("bgnormal"))
    {
      wnd.SetBackGroundMode(1);
    }
    else if(op.equalsIgnoreCase("update"))
    {
      wnd.validate();
    }
    else if(op.equalsIgnoreCase("cgradient"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      String scolor=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
      Color color;
      if(!scolor.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor(scolor,Color.lightGray);
      else color=PlotGraph.GetTheColor();
      wnd.SetColor2(color);
    }
    else if(op.equalsIgnoreCase("color"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      String scolor=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
      Color color;
      if(!scolor.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor(scolor,Color.lightGray);
      else color=PlotGraph.GetTheColor();
      wnd.setBackground(color);
    }
    else if(op.equalsIgnoreCase("cgradient"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      String scolor=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
      Color color;
      if(!scolor.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor(scolor,Color.lightGray);
      else color=PlotGraph.GetTheColor();
      wnd.SetColor2(color);
    }
    else if(op.equalsIgnoreCase("remove"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      cmd=stk.nextToken();
      Component comp=GetComponent(cmd);
      if(comp==null) return;
      wnd.remove(comp);
    }
    else if(op.equalsIgnoreCase("blayout")) wnd.SetBorderLayout();
    else if(op.equalsIgnoreCase("glayout"))
    {
      if(stk.countTokens()<2)
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters on operation:"+op);
        return;
      }
      var=stk.nextToken();
      int gr=Math.abs((int)PlotGraph.Eval(var));
      if(PlotGraph.LookForErrorJep()) return;
      var=stk.nextToken();
      // The column count is evaluated as a double, made non-negative and only then truncated, so
      // 2.7 columns gives 2.
      double gc=Math.abs(PlotGraph.Eval(var));
      if(PlotGraph.LookForErrorJep()) return;
      wnd.setLayout(new GridLayout(gr,(int)gc));
    }
    else if(op.equalsIgnoreCase("flayout"))
    {
      String align="c";
      // flayout defaults to centred and accepts center or c, left or l, right or r after RMacros.
      if(stk.hasMoreTokens()) align=PlotGraph.RMacros(stk.nextToken());
      if(align.equalsIgnoreCase("center") || align.equalsIgnoreCase("c"))
      wnd.setLayout(new FlowLayout(FlowLayout.CENTER));
      else if(align.equalsIgnoreCase("left") || align.equalsIgnoreCase("l"))
      wnd.setLayout(new FlowLayout(FlowLayout.LEFT));
      else if(align.equalsIgnoreCase("right") || align.equalsIgnoreCase("r"))
      wnd.setLayout(new FlowLayout(FlowLayout.RIGHT));
      else
      {
        PlotGraph.SetError("window"+
                           " error on peration "+op+" option not valid :"+align);
        return;
      }
    }
    else if(op.equalsIgnoreCase("size"))
    {
      int w,h;
      if(stk.countTokens()<2)
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+op);
        return;
      }
      var=PlotGraph.RMacros(stk.nextToken());
      String var2=PlotGraph.RMacros(stk.nextToken());
      // A * keeps the current width or height before evaluation, as in FrameManager.
      if(var.equals("*")) var=""+wnd.getSize().width;
      if(var2.equals("*")) var2=""+wnd.getSize().height;
      w=Math.abs((int)PlotGraph.Eval(var));
      if(PlotGraph.LookForErrorJep()) return;
      h=Math.abs((int)PlotGraph.Eval(var2));
      if(PlotGraph.LookForErrorJep()) return;
      // un tamano de 0 ocupa toda la pantalla en esa dimension
      Dimension dim=wnd.getToolkit().getScreenSize();
      // Here each zero dimension also moves the window to 0 on that axis: size 0 200 on a window
      // at 100,50 gives the full screen width, a height of 200 and a position of 0,50.
      if(w==0 && h==0) wnd.setLocation(0,0);
      if(w==0)
      {
        w=dim.width;
        wnd.setLocation(0,wnd.getLocation().y);
      }
      if(h==0)
      {
        wnd.setLocation(wnd.getLocation().x,0);
        h=dim.height;
      }
      wnd.setSize(w,h);
    }
    else if(op.equalsIgnoreCase("locate"))
    {
      int i,j;
      if(stk.countTokens()<2)
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+op);
        return;
      }
      var=stk.nextToken();
      i=(int)PlotGraph.Eval(var);
      if(PlotGraph.LookForErrorJep()) return;
      var=stk.nextToken();
      j=(int)PlotGraph.Eval(var);
      if(PlotGraph.LookForErrorJep()) return;
      // locate passes the evaluated coordinates without Math.abs.
      wnd.setLocation(i,j);
    }
    else if(op.equalsIgnoreCase("textcolor"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      String scolor=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
      Color color;
      if(!scolor.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor(scolor,Color.lightGray);
      else color=PlotGraph.GetTheColor();
      wnd.setForeground(color);
    }
    else if(op.equalsIgnoreCase("color"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      String scolor=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
      Color color;
      if(!scolor.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor(scolor,Color.lightGray);
      else color=PlotGraph.GetTheColor();
      wnd.setBackground(color);
    }
    else if(op.equalsIgnoreCase("title"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      String buffer=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
      wnd.setTitle(buffer);
    }
    else if(op.equalsIgnoreCase("add"))
    {
      if(stk.countTokens()<1)
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters in operation:"+op);
        return;
      }
      var=stk.nextToken();
      String location="center";
      // The location word is optional, defaults to center and is matched without RMacros; the
      // containment check runs first.
      if(stk.hasMoreTokens()) location=stk.nextToken();
      Component comp=GetComponent(var);
      if(comp==null){return;}
      String string;
      string=WhichContains(comp);
      if(string.length()!=0)
      {
        PlotGraph.SetError("comp"+
                           " command error, the component "+PlotGraph.RMacros(var)+
                           " is already contained in :"+string);
        return;
      }
      if(location.equalsIgnoreCase("north") || location.equalsIgnoreCase("n"))
      wnd.add(comp,"North");
      else if(location.equalsIgnoreCase("south") || location.equalsIgnoreCase("s"))
      wnd.add(comp,"South");
      else if(location.equalsIgnoreCase("center") || location.equalsIgnoreCase("c"))
      wnd.add(comp,"Center");
      else if(location.equalsIgnoreCase("west") || location.equalsIgnoreCase("w"))
      wnd.add(comp,"West");
      else if(location.equalsIgnoreCase("east") || location.equalsIgnoreCase("e"))
      wnd.add(comp,"East");
      else
      {
        PlotGraph.SetError("window"+
                           " command error, invalid location:"+location);
        return;
      }
    }
    else if(op.equalsIgnoreCase("setcmd"))
    {
      if(stk.countTokens()<2)
      {
        PlotGraph.SetError("window"+
                           " Command error, not enough parameters for operation:"+op);
        return;
      }
      String type=stk.nextToken();
      // The script text starts at word 3; the event word chooses closed, opened, closing or
      // showed/shown as in FrameManager.
      String command=PlotGraph.GetTheRestOfTheString(cmd_full_orig,3);
      if(type.equalsIgnoreCase("closed")) wnd.SetCommand(command);
      else if(type.equalsIgnoreCase("opened"))wnd.SetCommandOpened(command);
      else if(type.equalsIgnoreCase("closing"))wnd.SetCommandClosing(command);
      else if(type.equalsIgnoreCase("showed") || type.equalsIgnoreCase("shown"))
      wnd.SetCommandShowed(command);
      else
      {
        PlotGraph.SetError("window"+
                           " error option not valid ("+type+") in operation "+op);
        return;
      }
    }
    else if(op.equalsIgnoreCase("clscmd"))
    {
      if(stk.countTokens()<1)
      {
        PlotGraph.SetError("window"+
                           " Command error, not enough parameters for operation:"+op);
        return;
      }
      String type=stk.nextToken();
      if(type.equalsIgnoreCase("closed")) wnd.SetCommand("");
      else if(type.equalsIgnoreCase("opened"))wnd.SetCommandOpened("");
      else if(type.equalsIgnoreCase("closing"))wnd.SetCommandClosing("");
      else if(type.equalsIgnoreCase("showed") || type.equalsIgnoreCase("shown"))
      wnd.SetCommandShowed("");
      else
      {
        PlotGraph.SetError("window"+
                           " error option not valid ("+type+") in operation "+op);
        return;
      }
    }
    else if(op.equalsIgnoreCase("addcmd"))
    {
      if(stk.countTokens()<2)
      {
        PlotGraph.SetError("window"+
                           " Command error, not enough parameters for operation:"+op);
        return;
      }
      String type=stk.nextToken();
      String command=PlotGraph.GetTheRestOfTheString(cmd_full_orig,3);
      if(type.equalsIgnoreCase("closed")) wnd.AddCommand(command);
      else if(type.equalsIgnoreCase("opened"))wnd.AddCommandOpened(command);
      else if(type.equalsIgnoreCase("closing"))wnd.AddCommandClosing(command);
      else if(type.equalsIgnoreCase("showed") || type.equalsIgnoreCase("shown"))
      wnd.AddCommandShowed(command);
      else
      {
        PlotGraph.SetError("window"+
                           " error option not valid ("+type+") in operation "+op);
        return;
      }
    }
    else
    {
      PlotGraph.SetError("window"+
                         " command error, invalid operation:"+op);
      return;
    }
    wnd.validate();
    wnd.repaint();
  }
  /** comandos de boton */
  private static void ButtonManager(String strcmd,QnButton button,
                                    StringTokenizer stk,String cmd_full_orig)
  {
    // Runs one operation on a push button; unlike most managers it ends without calling validate
    // or repaint.
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetError("button"+" command error, not enough parameters");
      return;
    }
    String cmd, op;
    cmd = stk.nextToken();
    op = cmd;
    if(op.equalsIgnoreCase("label"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("button"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      // label replaces the caption with the words from word 2 after RMacros; get stores the
      // trimmed caption in a string variable.
      button.setLabel(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2)));
    }
    else if(op.equalsIgnoreCase("get"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("button"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      PlotGraph.AddStrVar(stk.nextToken(),button.getLabel().trim());
    }
    else if(op.equalsIgnoreCase("textcolor"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("button"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      String scolor=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
      Color color;
      if(!scolor.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor(scolor,Color.lightGray);
      else color=PlotGraph.GetTheColor();
      button.setForeground(color);
    }
    else if(op.equalsIgnoreCase("color"))
    {
      if(!stk.hasMoreTokens())
      {
        PlotGraph.SetError("button"+
                           " command error, not enough parameters in operation:"+
                           op);
        return;
      }
      String scolor=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
      Color color;
      if(!scolor.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor(scolor,Color.lightGray);
      else color=PlotGraph.GetTheColor();
      button.setBackground(color);
    }
    else if(op.equalsIgnoreCase("enabled"))button.setEnabled(true);
    else if(op.equalsIgnoreCase("disabled"))button.setEnabled(false);
    else if(op.equalsIgnoreCase("on"))button.setVisible(true);
    else if(op.equalsIgnoreCase("off"))button.setVisible(false);
    else if(op.equalsIgnoreCase("setcmd")) button.SetCommand(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
    else if(op.equalsIgnoreCase("addcmd")) button.AddCommand(PlotGraph.GetTheRestOfTheString(cmd_full_orig,2));
    else
    {
      PlotGraph.SetError("button"+
                         " command error, invalid operation:"+op);
      return;
    }
  }
  /** saca el tipo de componente de un componente */
  private static String GetComponentType(String compname)
  {
    // Returns the GetType string of a registered component, or an empty string after reporting an
    // error, so callers test the length before using the result.
    compname=PlotGraph.RMacros(compname);
    if(m_components.containsKey(compname)==false)
    {
      PlotGraph.SetError("Error Component does not exist :"+compname);
      return "";
    }
    return ((QnCustomComponent)m_components.get(compname)).GetType();
  }
  /** saca el nombre de un componente */
  public static String GetComponentName(QnCustomComponent comp)
  {
    // Finds a registry name by object identity with a linear scan. When AddReference has given the
    // same object several names, the name returned is whichever the Hashtable enumerates first.
    // Unregistered objects and null give an empty string, which event handlers then publish as
    // _COMP_.
    if(comp==null) return "";
    Enumeration enu=m_components.keys();
    String out="",name;
    QnCustomComponent compt;
    while(enu.hasMoreElements())
    {
      name=(String)enu.nextElement();
      compt=(QnCustomComponent)m_components.get(name);
      if(comp==compt) return name;
    }
    return "";
  }


    //************************* Text Command Manager ****************************

    private static void TextManager(String anv, QnText entry, StringTokenizer cmdTokenizer, String cmdStr) {
        // Runs one operation on a single-line text field. Positions are zero-based character
        // offsets made non-negative with Math.abs, and text arguments keep their spaces because
        // they are read from the raw command.
        String oper, T;
        int index, from, to;

        if (cmdTokenizer.hasMoreTokens() == false) {
            PlotGraph.SetError("text command error, not enough parameters");
            return;
        }

        /* Read the operation name */
        oper = cmdTokenizer.nextToken();

        if (oper.equalsIgnoreCase("text")) {

            /* extract the rest of the string */

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);
            entry.setText(T);

            /* append */

        } else if (oper.equalsIgnoreCase("append")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);
            // append rebuilds the text with setText because java.awt.TextField has no append
            // method.
            entry.setText(entry.getText() + T);

        } else if (oper.equalsIgnoreCase("cls")) {
            entry.setText("");
        } else if (oper.equalsIgnoreCase("focus")) {
            entry.requestFocus();
        } else if (oper.equalsIgnoreCase("getcarect")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            PlotGraph.SetVariable(cmdTokenizer.nextToken(), entry.getCaretPosition());
        } else if (oper.equalsIgnoreCase("setcarect")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            T = cmdTokenizer.nextToken();
            T = PlotGraph.RMacros(T);

            // setcarect * moves the caret to the end and returns before the final validate.
            if (T.equals("*")) {
                entry.setCaretPosition(entry.getText().length());
                return;
            }

            to = Math.abs((int) PlotGraph.Eval(T));
            if (PlotGraph.LookForErrorJep()) return;
            entry.setCaretPosition(to);
        } else if (oper.equalsIgnoreCase("fcarect")) {
            entry.setCaretPosition(entry.getCaretPosition() + 1);
        } else if (oper.equalsIgnoreCase("editoff")) {
            entry.setEditable(false);
        } else if (oper.equalsIgnoreCase("editon")) {
            entry.setEditable(true);
        } else if (oper.equalsIgnoreCase("bcarect")) {
            if (entry.getCaretPosition() == 0) return;
            entry.setCaretPosition(entry.getCaretPosition() - 1);
        } else if (oper.equalsIgnoreCase("setstartsel")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            T = cmdTokenizer.nextToken();
            to = Math.abs((int) PlotGraph.Eval(T));
            if (PlotGraph.LookForErrorJep()) return;
            entry.setSelectionStart(to);
        } else if (oper.equalsIgnoreCase("setendsel")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            T = cmdTokenizer.nextToken();
            to = Math.abs((int) PlotGraph.Eval(T));
            if (PlotGraph.LookForErrorJep()) return;
            entry.setSelectionEnd(to);
        } else if (oper.equalsIgnoreCase("getselect")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            PlotGraph.AddStrVar(cmdTokenizer.nextToken(), entry.getSelectedText());
        } else if (oper.equalsIgnoreCase("select")) {

            if (cmdTokenizer.countTokens() < 2) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = cmdTokenizer.nextToken();
            from = Math.abs((int) PlotGraph.Eval(T));
            if (PlotGraph.LookForErrorJep()) return;

            T = cmdTokenizer.nextToken();
            to = Math.abs((int) PlotGraph.Eval(T));
            if (PlotGraph.LookForErrorJep()) return;

            entry.select(from, to);
            entry.select(from, to);

        } else if (oper.equalsIgnoreCase("insert")) {

            if (cmdTokenizer.countTokens() < 1) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            index = entry.getCaretPosition();
            String s1, s2;

            // insert splits the text at the caret: with 12345, caret 2 and insert ab the field
            // becomes 12ab345 with the caret at 4.
            s1 = entry.getText().substring(0, index);
            s2 = entry.getText().substring(index, entry.getText().length());

            entry.setText(s1 + T + s2);
            entry.setCaretPosition(new String(s1 + T).length());

        } else if (oper.equalsIgnoreCase("trap")) {
            String T1, T2;

            if (cmdTokenizer.countTokens() < 2) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T1 = cmdTokenizer.nextToken();
            T2 = cmdTokenizer.nextToken();

            T1 = PlotGraph.RMacros(T1);
            T2 = PlotGraph.RMacros(T2);

            // With no selection the whole text is wrapped: ab with trap ( ) becomes (ab) with the
            // caret at 4.
            if (entry.getSelectedText().length() == 0) {
                entry.setText(T1 + entry.getText() + T2);
                entry.setCaretPosition(entry.getText().length());
            } else {
                String s1, s2, s3;
                s1 = entry.getText().substring(0, entry.getSelectionStart());
                s2 = entry.getText().substring(entry.getSelectionEnd(), entry.getText().length());
                s3 = entry.getSelectedText();
                entry.setText(s1 + T1 + s3 + T2 + s2);
                entry.setCaretPosition(new String(s1 + T1 + s3 + T2).length());
            }

        } else if (oper.equalsIgnoreCase("getstartsel")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            PlotGraph.SetVariable(cmdTokenizer.nextToken(), entry.getSelectionStart());
        } else if (oper.equalsIgnoreCase("getendsel")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            PlotGraph.SetVariable(cmdTokenizer.nextToken(), entry.getSelectionEnd());
        } else if (oper.equalsIgnoreCase("selectall")) {
            entry.selectAll();
        } else if (oper.equalsIgnoreCase("del")) {

            if (entry.getText().length() == 0) return;

            if (entry.getSelectedText().length() == 0) {

                // Without a selection the character after the caret is removed and the caret index
                // is restored: hello with caret 4 becomes hell with caret 4.
                index = entry.getCaretPosition();
                String s1, s2;

                s1 = entry.getText().substring(0, index);
                s2 = entry.getText().substring(index, entry.getText().length());
                if (s2.length() > 0) {
                    s2 = s2.substring(1, s2.length());
                }
                entry.setText(s1 + s2);
                entry.setCaretPosition(index);

            } else {

                String s1, s2;
                s1 = entry.getText().substring(0, entry.getSelectionStart());
                s2 = entry.getText().substring(entry.getSelectionEnd(), entry.getText().length());
                entry.setText(s1 + s2);
                entry.setCaretPosition(s1.length());

            }
        } else if (oper.equalsIgnoreCase("back")) {

            if (entry.getText().length() == 0) return;

            if (entry.getSelectedText().length() == 0) {

                // Without a selection the character before the caret is removed: hello with caret
                // 5 becomes hell with caret 4.
                index = entry.getCaretPosition();
                if (index == 0) return;

                String s1, s2;
                s1 = entry.getText().substring(0, index);
                s2 = entry.getText().substring(index, entry.getText().length());
                if (s1.length() > 0) {
                    s1 = s1.substring(0, s1.length() - 1);
                }
                entry.setText(s1 + s2);
                if (index > 0) index--;
                entry.setCaretPosition(index);

            } else {

                String s1, s2;
                s1 = entry.getText().substring(0, entry.getSelectionStart());
                s2 = entry.getText().substring(entry.getSelectionEnd(), entry.getText().length());
                entry.setText(s1 + s2);
                entry.setCaretPosition(s1.length());

            }
        } else if (oper.equalsIgnoreCase("addspace")) {

            // addspace appends at the end regardless of the caret position.
            entry.setText(entry.getText() + " ");

        } else if (oper.equalsIgnoreCase("font")) {
            Font f;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            f = entry.getFont();
            style = Font.PLAIN;
            fsize = 12;

            if (f != null) {
                style = f.getStyle();
                fsize = f.getSize();
            }

            try {
                f = new Font(T, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("text command error, font does not exist:" + T);
                return;
            }
            entry.setFont(f);
        } else if (oper.equalsIgnoreCase("fsize")) {
            Font f;
            String fname;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = cmdTokenizer.nextToken();
            // fsize keeps family and style, defaulting to SansSerif plain, and uses the evaluated
            // size without Math.abs.
            fsize = (int) PlotGraph.Eval(T);
            f = entry.getFont();
            fname = "SansSerif";
            style = Font.PLAIN;

            if (f != null) {
                fname = f.getName();
                style = f.getStyle();
            }

            try {
                f = new Font(fname, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("text command error, font size not valid :" + fsize);
                return;
            }
            entry.setFont(f);
        } else if (oper.equalsIgnoreCase("fstyle")) {
            Font f;
            String S, fname;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            S = cmdTokenizer.nextToken();
            S = PlotGraph.RMacros(S);

            // The fstyle letters map as in the other managers, with any unmatched word giving
            // plain.
            if (S.equalsIgnoreCase("b")) style = Font.BOLD;
            else if (S.equalsIgnoreCase("i")) style = Font.ITALIC;
            else if (S.equalsIgnoreCase("bi") || S.equalsIgnoreCase("ib")) style = Font.BOLD | Font.ITALIC;
            else if (S.equalsIgnoreCase("pi") || S.equalsIgnoreCase("ip")) style = Font.PLAIN | Font.ITALIC;
            else if (S.equalsIgnoreCase("pb") || S.equalsIgnoreCase("bp")) style = Font.PLAIN | Font.BOLD;
            else style = Font.PLAIN;

            f = entry.getFont();
            fname = "SansSerif";
            fsize = 12;

            if (f != null) {
                fname = f.getName();
                fsize = f.getSize();
            }

            try {
                f = new Font(fname, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("text command error, font style not valid :" + S);
                return;
            }
            entry.setFont(f);
        } else if (oper.equalsIgnoreCase("textcolor")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            Color dfc = Color.lightGray;
            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            if (!T.equalsIgnoreCase("?")) {
                dfc = PlotGraph.GetTheColor(T, dfc);
            } else {
                dfc = PlotGraph.GetTheColor();
            }
            entry.setForeground(dfc);
        } else if (oper.equalsIgnoreCase("color")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            Color dfc = Color.lightGray;

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            if (!T.equalsIgnoreCase("?")) {
                dfc = PlotGraph.GetTheColor(T, dfc);
            } else {
                dfc = PlotGraph.GetTheColor();
            }
            entry.setBackground(dfc);
        } else if (oper.equalsIgnoreCase("disabled")) {

            entry.setEnabled(false);

        } else if (oper.equalsIgnoreCase("enabled")) {

            entry.setEnabled(true);

        } else if (oper.equalsIgnoreCase("setcmd")) {

            // setcmd and addcmd store the text from word 2 without RMacros; QnText runs it on each
            // typed key.
            entry.SetCommand(PlotGraph.GetTheRestOfTheString(cmdStr, 2));

        } else if (oper.equalsIgnoreCase("addcmd")) {

            entry.AddCommand(PlotGraph.GetTheRestOfTheString(cmdStr, 2));

        } else if (oper.equalsIgnoreCase("off")) {

            entry.setVisible(false);

        } else if (oper.equalsIgnoreCase("on")) {

            entry.setVisible(true);

        } else if (oper.equalsIgnoreCase("get") ||
                oper.equalsIgnoreCase("gtext")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            // get and gtext store the trimmed text; selected stores the trimmed selection.
            PlotGraph.AddStrVar(cmdTokenizer.nextToken(), entry.getText().trim());

        } else if (oper.equalsIgnoreCase("selected")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            PlotGraph.AddStrVar(cmdTokenizer.nextToken(), entry.getSelectedText().trim());

        } else {
            PlotGraph.SetError("text command error, invalid operation:" + oper);
            return;
        }
        entry.validate();
    }

    //*********************** RadioButton Command Manager ***********************

    private static void RadioButtonManager(String anv, QnRadioButton rb, StringTokenizer cmdTokenizer, String cmdStr) {
        // Runs one operation on a radio button; the closing validate runs only for branches that
        // do not return early.
        String oper, T;
        if (cmdTokenizer.hasMoreTokens() == false) {
            PlotGraph.SetError("rbutton command error, not enough parameters");
            return;
        }

        /* Read the operation name */

        oper = cmdTokenizer.nextToken();

        if (oper.equalsIgnoreCase("check")) {
            // check and uncheck call setState directly; for a button in a CheckboxGroup, checking
            // it unchecks the others in that group, as AWT does.
            rb.setState(true);
        } else if (oper.equalsIgnoreCase("uncheck")) {
            rb.setState(false);
        } else if (oper.equalsIgnoreCase("textcolor")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            Color dfc = Color.lightGray;
            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            if (!T.equalsIgnoreCase("?")) {
                dfc = PlotGraph.GetTheColor(T, dfc);
            } else {
                dfc = PlotGraph.GetTheColor();
            }
            rb.setForeground(dfc);

        } else if (oper.equalsIgnoreCase("color")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            Color dfc = Color.lightGray;
            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            if (!T.equalsIgnoreCase("?")) {
                dfc = PlotGraph.GetTheColor(T, dfc);
            } else {
                dfc = PlotGraph.GetTheColor();
            }
            rb.setBackground(dfc);
        } else if (oper.equalsIgnoreCase("text")) {

            /* extract the rest of the string */

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);
            rb.setLabel(T);

        } else if (oper.equalsIgnoreCase("enabled")) {
            rb.setEnabled(true);
        } else if (oper.equalsIgnoreCase("disabled")) {
            rb.setEnabled(false);
        } else if (oper.equalsIgnoreCase("on")) {
            rb.setVisible(true);
        } else if (oper.equalsIgnoreCase("off")) {
            rb.setVisible(false);
        } else if (oper.equalsIgnoreCase("font")) {
            Font f;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            f = rb.getFont();
            style = Font.PLAIN;
            fsize = 12;

            if (f != null) {
                style = f.getStyle();
                fsize = f.getSize();
            }

            try {
                f = new Font(T, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("rbutton command error, font does not exist:" + T);
                return;
            }
            rb.setFont(f);
        } else if (oper.equalsIgnoreCase("fsize")) {
            Font f;
            String fname;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            T = cmdTokenizer.nextToken();
            fsize = (int) PlotGraph.Eval(T);
            f = rb.getFont();
            fname = "SansSerif";
            style = Font.PLAIN;

            if (f != null) {
                fname = f.getName();
                style = f.getStyle();
            }

            try {
                f = new Font(fname, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("rbutton command error, font size not valid :" + fsize);
                return;
            }
            rb.setFont(f);
        } else if (oper.equalsIgnoreCase("fstyle")) {
            Font f;
            String S, fname;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            S = cmdTokenizer.nextToken();
            S = PlotGraph.RMacros(S);

            if (S.equalsIgnoreCase("b")) style = Font.BOLD;
            else if (S.equalsIgnoreCase("i")) style = Font.ITALIC;
            else if (S.equalsIgnoreCase("bi") || S.equalsIgnoreCase("ib")) style = Font.BOLD | Font.ITALIC;
            else if (S.equalsIgnoreCase("pi") || S.equalsIgnoreCase("ip")) style = Font.PLAIN | Font.ITALIC;
            else if (S.equalsIgnoreCase("pb") || S.equalsIgnoreCase("bp")) style = Font.PLAIN | Font.BOLD;
            else style = Font.PLAIN;

            f = rb.getFont();
            fname = "SansSerif";
            fsize = 12;

            if (f != null) {
                fname = f.getName();
                fsize = f.getSize();
            }

            try {
                f = new Font(fname, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("rbutton command error, font style not valid :" + S);
                return;
            }

            rb.setFont(f);
        } else if (oper.equalsIgnoreCase("setcmd")) {

            rb.SetCommand(PlotGraph.GetTheRestOfTheString(cmdStr, 2));

        } else if (oper.equalsIgnoreCase("addcmd")) {

            rb.AddCommand(PlotGraph.GetTheRestOfTheString(cmdStr, 2));

        } else if (oper.equalsIgnoreCase("state")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }
            // state stores 1 when checked and 0 otherwise.
            PlotGraph.SetVariable(cmdTokenizer.nextToken(), rb.getState() ? 1 : 0);

        } else {
            PlotGraph.SetError("rbutton command error, invalid operation:" + oper);
            return;
        }
        rb.validate();
    }

//                                                       Scroll command operations
private static void ScrollManager(String CmdLine,
								  QnScroll scroll,
								  StringTokenizer tokenStr,
								  String rawcmdline)
{
	// Runs one operation on a scrollbar; every branch returns on its own, so nothing is validated
	// afterwards. Script values use the user range min..max, while the Scrollbar maximum is held
	// at max+1 because its visible amount is 1.
	if(!tokenStr.hasMoreTokens()){
		PlotGraph.SetError("scroll command error, not enough parameters");
		return;
	}
	String param=tokenStr.nextToken();
	if(param.equalsIgnoreCase("set")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		String var=tokenStr.nextToken();
		String tmp=PlotGraph.RMacros(var);
		// set accepts values from the minimum up to getMaximum()-1, the user's max: with range 0
		// 10 the bar maximum is 11, so set 10 passes the check and is sent as 11, and set 11 is
		// rejected.
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		if(value>=scroll.getMinimum() && value<scroll.getMaximum()){
			// the maximum is stored one above the user range
			if(value==scroll.getMaximum()-1)value++;
			scroll.setValue(value);
			return;
		}
		PlotGraph.SetError("scroll command error, value is out of maximum value:"+value );
		return;
	}
	if(param.equalsIgnoreCase("get")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		String VarName=tokenStr.nextToken();
		// get reverses the set adjustment and reports getMaximum()-1 when the bar holds
		// getMaximum().
		int value=scroll.getValue();
		if(value==scroll.getMaximum())value--;
		PlotGraph.SetVariable(VarName,value);
		return;
	}
	if(param.equalsIgnoreCase("range")){
		if(tokenStr.countTokens()<2){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		String min=tokenStr.nextToken();
		String max=tokenStr.nextToken();
		String tmpmin=PlotGraph.RMacros(min);
		String tmpmax=PlotGraph.RMacros(max);
		int minimum=(int)PlotGraph.Eval(tmpmin);
		if(PlotGraph.LookForErrorJep()==true)return;
		int maximum=(int)PlotGraph.Eval(tmpmax);
		if(PlotGraph.LookForErrorJep()==true)return;
		// range needs min strictly below max: range 5 5 is rejected, and range 0 10 stores a bar
		// maximum of 11.
		if(minimum>=maximum){
			PlotGraph.SetError("scroll command error, range error minimum not valid");
				return;
		}
		scroll.setMinimum(minimum);
		scroll.setMaximum(maximum+1);
		return;
	}
	if(param.equalsIgnoreCase("incre")){
		if(tokenStr.countTokens()<1){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		String incre=tokenStr.nextToken();
		// incre sets the step applied by the arrow buttons, after Math.abs.
		int value=Math.abs((int)PlotGraph.Eval(incre));
		if(PlotGraph.LookForErrorJep()==true)return;
		scroll.setUnitIncrement(value);
		return;
	}
	if(param.equalsIgnoreCase("setcmd")){
		// setcmd and addcmd rebuild the script from the remaining words joined by single spaces.
		String value="";
		while(tokenStr.hasMoreTokens()){
			String tmp=tokenStr.nextToken();
			value=value+tmp+" ";
		}
		scroll.SetCommand(value);
		return;
	}
	if(param.equalsIgnoreCase("addcmd")){
		String value="";
		while(tokenStr.hasMoreTokens()){
			String tmp=tokenStr.nextToken();
			value=value+tmp+" ";
		}
		scroll.AddCommand(value);
		return;
	}
	if(param.equalsIgnoreCase("color")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		String color=PlotGraph.GetTheRestOfTheString(rawcmdline,2);
		color=PlotGraph.RMacros(color);
		Color cl;
		if(!color.equalsIgnoreCase("?")){
			cl=PlotGraph.GetTheColor(color,Color.lightGray );
		}
		else cl=PlotGraph.GetTheColor();
		scroll.setBackground(cl);
		return;
	}
	if( (param.equalsIgnoreCase("horizontal")) ||
		(param.equalsIgnoreCase("h")) ){
		// horizontal or h and vertical or v change the bar's orientation in place.
		scroll.setOrientation(Scrollbar.HORIZONTAL);
		return;
	}
	if( (param.equalsIgnoreCase("vertical")) ||
		(param.equalsIgnoreCase("v"))
	){
		scroll.setOrientation(Scrollbar.VERTICAL);
		return;
	}
	if(param.equalsIgnoreCase("enabled")){
		scroll.setEnabled(true);
		return;
	}
	if( param.equalsIgnoreCase("disabled")){
		scroll.setEnabled(false);
		return;
	}
	if( param.equalsIgnoreCase("on")){
		scroll.setVisible(true);
		return;
	}
	if( param.equalsIgnoreCase("off")){
			scroll.setVisible(false);
			return;

	}
	PlotGraph.SetError("scroll command error, invalid operation:"+param );

}
//		                               Radio panel command operations
private static void RadioPanelManager(String CmdLine,
								 QnRadioGridPanel panel,
								 StringTokenizer tokenStr,
								 String rawcmdline){
	// Runs one operation on a radio button panel; button numbers are 1-based. The unpack, pack and
	// grid branches validate, repaint and return themselves, and the rest fall through to the
	// validate and repaint at the end.
	if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters");
			return;
	}
	String param=tokenStr.nextToken();
	if( (param.equalsIgnoreCase("horizontal")) ||
		(param.equalsIgnoreCase("h")) ){
		// horizontal and vertical rebuild the GridLayout from the current button count, as 1 row
		// of n or n rows of 1.
		panel.SetOrientation(1);
	}
	else
	if(param.equalsIgnoreCase("size")){
			int sx;
			int sy;
			if(tokenStr.countTokens()<2){
				PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
				return;
			}
			String tmp=tokenStr.nextToken();
			sx=Math.abs((int)PlotGraph.Eval(tmp));
			if(PlotGraph.LookForErrorJep()==true)return;
			tmp=tokenStr.nextToken();
			sy=Math.abs((int)PlotGraph.Eval(tmp));
			if(PlotGraph.LookForErrorJep()==true)return;
			if( (sx==0) || (sy==0)) return;
			panel.SetSize(sx,sy);
	}
	else
	if( (param.equalsIgnoreCase("vertical")) || (param.equalsIgnoreCase("v"))
	){
		panel.SetOrientation(2);
	}
	else
	if(param.equalsIgnoreCase("selected")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String VarName=tokenStr.nextToken();
		// selected stores the 1-based position of the checked button, or 0 when none is checked.
		PlotGraph.SetVariable(VarName,panel.GetSelected());
	}
	else
	if(param.equalsIgnoreCase("unpack")){
			if(tokenStr.countTokens()<2){
				PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
				return;
			}
			// unpack index name registers the button at that position under name so it can be
			// addressed like a standalone rbutton; the index word comes before the name.
			String value=tokenStr.nextToken();
			String VarName=tokenStr.nextToken();
			int vals =(int)PlotGraph.Eval(value);
			if(PlotGraph.LookForErrorJep()==true)return;
			panel.Unpack(VarName,vals);
			panel.validate();
			panel.repaint();
			return;
	}
	else
	if(param.equalsIgnoreCase("pack")){
			if(tokenStr.countTokens()<1){
				PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
				return;
			}
			// pack name moves a registered rbutton that has no container into this panel's group,
			// placing it after the existing buttons.
			String VarName=tokenStr.nextToken();
			panel.Pack(VarName);
			panel.validate();
			panel.repaint();
			return;

	}
	else
	if( (param.equalsIgnoreCase("check")) ||
		(param.equalsIgnoreCase("select"))
	){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		// check and select take a 1-based position; an out-of-range position is reported by
		// GetRadio and nothing changes.
		panel.SetSelected(value);
	}
	else
	if(param.equalsIgnoreCase("grid")){
			if(tokenStr.countTokens()<2){
				PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
				return;
			}
			String rows=tokenStr.nextToken();
			String cols=tokenStr.nextToken();
			int valrow =(int)PlotGraph.Eval(rows);
			if(PlotGraph.LookForErrorJep()==true)return;
			int valcol=(int)PlotGraph.Eval(cols);
			if(PlotGraph.LookForErrorJep()==true)return;
			// grid rows cols stores the dimensions and installs a GridLayout with them.
			panel.setGridDimentions(valrow,valcol);
			panel.validate();
			panel.repaint();
			return;

	}
	else
	if(param.equalsIgnoreCase("glayout")){
		// glayout restores the stored row and column grid; flayout switches to a FlowLayout and
		// keeps the stored dimensions for a later glayout.
		panel.SetLayoutType(true);
	}
	else
	if(param.equalsIgnoreCase("flayout")){
		panel.SetLayoutType(false);
	}
	else
	if(param.equalsIgnoreCase("bgpattern")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String path=tokenStr.nextToken();

		panel.SetBackGroundImage(path);
		panel.SetBackGroundMode(3);
	}
	else
	if(param.equalsIgnoreCase("bgrgradient")){
		panel.SetBackGroundMode(2);
		panel.SetGradientType(true);
	}
	else
	if(param.equalsIgnoreCase("bglgradient")){
		panel.SetBackGroundMode(2);
		panel.SetGradientType(false);
	}
	else
	if(param.equalsIgnoreCase("bgnormal")){
		panel.SetBackGroundMode(1);
	}
	else
	if(param.equalsIgnoreCase("cgradient")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String color=PlotGraph.GetTheRestOfTheString(rawcmdline,2);
		color=PlotGraph.RMacros(color);
		Color cl;
		if(!color.equalsIgnoreCase("?")){
			cl=PlotGraph.GetTheColor(color,Color.lightGray );
		}
		else cl=PlotGraph.GetTheColor();
		panel.SetColor2(cl);
	}
	else
	if(param.equalsIgnoreCase("cls")){
		panel.removeAll();
	}
	else
	if(param.equalsIgnoreCase("remove")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		// remove takes a 1-based position and reports an out-of-range one.
		panel.Remove(value);
	}
	else
	if(param.equalsIgnoreCase("add")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		// add appends one button per non-blank [..] piece of the text from word 2 and continues
		// the panel's running index count.
		panel.add(PlotGraph.GetTheRestOfTheString(rawcmdline,2));
	}
	else
	if(param.equalsIgnoreCase("setcmd")){
		if(tokenStr.countTokens()<1){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		// setcmd index text sets the script of one button, or with index 0 the panel script that
		// runs on any selection change; the text starts at word 3.
		panel.SetCommand(value,PlotGraph.GetTheRestOfTheString(rawcmdline,3));
	}
	else
	if(param.equalsIgnoreCase("label")){
		if(tokenStr.countTokens()<1){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		// label index var stores the button's caption, or shows it as a notice when no variable
		// follows; a null from GetLabel means the error was already reported.
		String label=panel.GetLabel(value);
		if(label==null)return;
		if(tokenStr.hasMoreTokens() ){
			tmp=tokenStr.nextToken();
			PlotGraph.AddStrVar(tmp,label);
		}
		else{
			label="Component radio Panel: Item label("+value+")=>"+label;
			PlotGraph.SetNotice(label);
		}
	}
	else
	if(param.equalsIgnoreCase("count")){
		String tmp;
		if(tokenStr.hasMoreTokens() ){
				tmp=tokenStr.nextToken();
				// count stores the number of buttons, or shows it as a notice when no variable is
				// given.
				PlotGraph.SetVariable(tmp,panel.getComponentCount() );
		}
		else{
			tmp="Component radio Panel: Item number=>"+panel.getComponentCount();
			PlotGraph.SetNotice(tmp);
		}
	}
	else
	if(param.equalsIgnoreCase("addcmd")){
		if(tokenStr.countTokens()<1){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		// addcmd index text appends to one button's script, or to the panel script with index 0.
		panel.AddCommand(value,PlotGraph.GetTheRestOfTheString(rawcmdline,3));
	}
	else
	if(param.equalsIgnoreCase("textcolor")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String color=PlotGraph.GetTheRestOfTheString(rawcmdline,2);
		color= PlotGraph.RMacros(color);
		Color cl;
		if(!color.equalsIgnoreCase("?")){
			cl=PlotGraph.GetTheColor(color,Color.lightGray);
		}
		else cl=PlotGraph.GetTheColor();
		// textcolor also recolours every button, because the panel overrides setForeground to pass
		// the colour on to its children.
		panel.setForeground(cl);
	}
	else
	if(param.equalsIgnoreCase("color")){

		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String color=PlotGraph.GetTheRestOfTheString(rawcmdline,2);
		color= PlotGraph.RMacros(color);
		
		Color cl;
		if(!color.equalsIgnoreCase("?")){
			cl=PlotGraph.GetTheColor(color,Color.lightGray);
		}
		else cl=PlotGraph.GetTheColor();
		panel.setBackground(cl);
	}
	else
	if(param.equalsIgnoreCase("enabled")){
		panel.setEnabled(true);
	}
	else
	if( param.equalsIgnoreCase("disabled")){
		panel.setEnabled(false);
	}
	else
	if( param.equalsIgnoreCase("on")){
		panel.setVisible(true);
	}
	else
	if( param.equalsIgnoreCase("off")){
			panel.setVisible(false);
	}
	else{
		PlotGraph.SetError("rgpanel command error, invalid operation:"+param );
		return;
	}
	panel.validate();
	panel.repaint();
}

	/**
	 * The private constructor keeps other classes from creating instances; GetType exists for
	 * QnCustomComponent and reports an empty type.
	 */
	private QnCustomWindow() {}
 public String GetType(){return "";}

private static boolean ParseGeneralCommand(String par_command)
{
 // Handles comp and component commands and returns true once the first word matches, even when the
 // command then fails with a reported error, so the line is not passed on. Fewer than two words or
 // an unknown first word return false. Word positions used with GetTheRestOfTheString count comp
 // as 0, the operation as 1, the type as 2 and the name as 3.
 StringTokenizer tokenizer=new StringTokenizer(par_command," ");
 if(tokenizer.countTokens()<2) return false;
 String lv_operation=PlotGraph.RMacros(tokenizer.nextToken());
 if(!m_operations.containsKey(lv_operation)) return false;
 String lv_command=PlotGraph.RMacros(tokenizer.nextToken());
 if(lv_command.equalsIgnoreCase("create"))
 {
  // Let's create the object and add it to the table -----------------------------------------------
  if(tokenizer.countTokens()<2){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
  // create type name [args]: each built-in type reads its own arguments and AddComponent handles
  // name clashes; unknown type words fall through to reflective loading at the end.
  String lv_type=PlotGraph.RMacros(tokenizer.nextToken()); // Component type
  String lv_name=PlotGraph.RMacros(tokenizer.nextToken()); // Component name
  Component lv_comp=null;
  if(lv_type.equalsIgnoreCase("button"))
  {
   if(tokenizer.countTokens()<1){PlotGraph.SetError("component"+" command error, not enough parameters for "+"button"+" creation");return true;}
   // comp create button ok Press me gives a button named ok labelled Press me; the QnButton
   // constructor applies RMacros to the label, and the button starts with no script.
   String lv_text=PlotGraph.GetTheRestOfTheString(par_command,4);
   AddComponent(lv_name,new QnButton(lv_text,"")); return true;
  }
  if(lv_type.equalsIgnoreCase("text"))
  {
   // The text is optional, so comp create text t gives an empty field.
   String lv_text=PlotGraph.GetTheRestOfTheString(par_command,4); lv_text=PlotGraph.RMacros(lv_text);
   AddComponent(lv_name,new QnText(lv_text)); return true;
  }
  if(lv_type.equalsIgnoreCase("label"))
  {
   if(tokenizer.countTokens()<1){PlotGraph.SetError("component"+" command error, not enough parameters for "+lv_type+" creation");return true;}
   String lv_text=PlotGraph.GetTheRestOfTheString(par_command,4); lv_text=PlotGraph.RMacros(lv_text);
   AddComponent(lv_name,new QnLabel(lv_text)); return true;
  }
  if(lv_type.equalsIgnoreCase("fpanel")){ AddComponent(lv_name,new QnFlowPanel()); return true;}
  if(lv_type.equalsIgnoreCase("cpanel")){ AddComponent(lv_name,new QnCardPanel()); return true;}
  if(lv_type.equalsIgnoreCase("bpanel")){ AddComponent(lv_name,new QnBorderPanel());return true;}
  if(lv_type.equalsIgnoreCase("image"))
  {
   // The image file is loaded at once; if QnImage reports it unusable nothing is registered, and
   // the load error has already been reported by GetImageFromFile.
   if(!tokenizer.hasMoreTokens()){PlotGraph.SetError("component"+" command error, not enough parameters for "+"image"+" creation");return true;}
   String file=PlotGraph.RMacros(tokenizer.nextToken());
   QnImage tmpimage=new QnImage(file);
   if(!tmpimage.IsGood()) return true;
   AddComponent(lv_name,tmpimage);
   return true;
  }
  if(lv_type.equalsIgnoreCase("animation"))
  {
   String buffer;
   // The first number becomes QnAnimation's first constructor argument, which that class uses as
   // the last number of an image sequence starting at 1, with 0 giving an empty animation. The
   // next words are the file prefix and the extension, so comp create animation a 3 run loads
   // run1.gif to run3.gif as names passed to QnImage.
   int delay=0;
   if(tokenizer.hasMoreTokens())
   {
    buffer=tokenizer.nextToken();
    delay=(int)PlotGraph.Eval(buffer);
    if(PlotGraph.LookForErrorJep()) return true;   
   }
   String anim_file="";
   if(tokenizer.hasMoreTokens()) anim_file=tokenizer.nextToken();
   String anim_sound="";
   if(tokenizer.hasMoreTokens()) anim_sound=tokenizer.nextToken();
   QnAnimation animation=new QnAnimation(delay,anim_file,anim_sound);
   if(!animation.IsGood()) return true;   
   AddComponent(lv_name,animation);
   return true;
  }
  if(lv_type.equalsIgnoreCase("gpanel"))
  {
   String buffer1,buffer2;
   if(tokenizer.countTokens()<2){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
   buffer1=tokenizer.nextToken();buffer2=tokenizer.nextToken();
   // gpanel name rows cols builds a QnGridPanel with a GridLayout of those evaluated dimensions.
   int r=(int)PlotGraph.Eval(buffer1);
   if(PlotGraph.LookForErrorJep()) return true;
   int c=(int)PlotGraph.Eval(buffer2);
   if(PlotGraph.LookForErrorJep()) return true;
   AddComponent(lv_name,new QnGridPanel(r,c)); return true;
  }
  if(lv_type.equalsIgnoreCase("scroll"))
  {
   String buffer1,buffer2,buffer3;
   if(tokenizer.countTokens()<3){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
   buffer1=tokenizer.nextToken();buffer2=tokenizer.nextToken();buffer3=tokenizer.nextToken();
   // scroll name min max step [script]: the third number becomes the unit increment after
   // Math.abs, the bar starts at min, and the script starts at word 7. min must be below max.
   int min_value=(int)PlotGraph.Eval(buffer1);
   if(PlotGraph.LookForErrorJep()) return true;
   int max_value=(int)PlotGraph.Eval(buffer2);
   if(PlotGraph.LookForErrorJep()) return true;
   int value=(int)PlotGraph.Eval(buffer3);
   if(PlotGraph.LookForErrorJep()) return true;
   String tmpstr=PlotGraph.GetTheRestOfTheString(par_command,7);
   if(min_value>=max_value){PlotGraph.SetError("Scroll Error, Wrong limits");return true;}
   AddComponent(lv_name,new QnScroll(min_value,max_value,value,tmpstr)); return true;
  }
  if(lv_type.equalsIgnoreCase("checkbox"))
  {
   if(!tokenizer.hasMoreTokens()){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
   // checkbox requires a label, taken from word 4 on after RMacros.
   String lv_text=PlotGraph.GetTheRestOfTheString(par_command,4); lv_text=PlotGraph.RMacros(lv_text);
   AddComponent(lv_name,new QnCheckBox(lv_text,"")); return true;
  }
  if(lv_type.equalsIgnoreCase("rbutton"))
  {
   if(!tokenizer.hasMoreTokens()){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
   // The label is the text from word 4 on; those same remaining words are also joined with spaces
   // and passed as the second constructor argument.
   String lv_text=PlotGraph.GetTheRestOfTheString(par_command,4); lv_text=PlotGraph.RMacros(lv_text);
   String rg_name="";
   while(tokenizer.hasMoreTokens()) 
   {
     String tmps=tokenizer.nextToken();
     rg_name=rg_name+tmps+" ";
   }
   AddComponent(lv_name,new QnRadioButton(lv_text,rg_name)); return true;
  }
  // spanel shows scrollbars only when its content is larger than the pane.
  if(lv_type.equalsIgnoreCase("spanel")){ AddComponent(lv_name,new QnScrollPanel(QnScrollPanel.SCROLLBARS_AS_NEEDED)); return true;}
  if(lv_type.equalsIgnoreCase("rgpanel"))
  {
   if(tokenizer.countTokens()<1){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
   // rgpanel name h|v [a][b]...: the orientation word chooses one row or one column, and the items
   // start at word 5.
   String orientation=PlotGraph.RMacros(tokenizer.nextToken());
   int o; // 1 = horizontal, 2 = vertical
   if(orientation.equalsIgnoreCase("horizontal")||orientation.equalsIgnoreCase("h")) o=1;
   else if(orientation.equalsIgnoreCase("vertical")||orientation.equalsIgnoreCase("v")) o=2;
   else {PlotGraph.SetError("component"+" invalid option for the command:"+orientation); return true;}
   String tmps=PlotGraph.GetTheRestOfTheString(par_command,5); 
   AddComponent(lv_name,new QnRadioGridPanel(tmps,o)); return true;
  }
  if(lv_type.equalsIgnoreCase("textarea"))
  {
   // The initial text is passed raw; QnTextA(String) applies RMacros and registers its key and
   // text listeners.
   String text=PlotGraph.GetTheRestOfTheString(par_command,4);
   QnTextA tmpta=new QnTextA(text);
   tmpta.validate();
   AddComponent(lv_name,tmpta); 
   return true;
  }
  if(lv_type.equalsIgnoreCase("choice"))
  {
   String title=PlotGraph.GetTheRestOfTheString(par_command,4);
   AddComponent(lv_name,new QnCombo(title));
   return true;
  } 
  if(lv_type.equalsIgnoreCase("list"))
  {
   String title=PlotGraph.GetTheRestOfTheString(par_command,4);
   // An empty or blank title gives an empty list; otherwise the title is split into [..] items.
   if(title.trim().length()==0) AddComponent(lv_name,new QnList()); else AddComponent(lv_name,new QnList(title));
   return true;
  }
  if(lv_type.equalsIgnoreCase("menu"))
  {
   AddComponent(lv_name,new QnMenuBar());
   return true;
  }
  if(lv_type.equalsIgnoreCase("frame"))
  {
   String title=PlotGraph.GetTheRestOfTheString(par_command,4);
   // A blank title uses the no-argument constructor with its fixed default title; frames and
   // windows open centred at 235 by 278.
   if(title.length()!=0) AddComponent(lv_name,new QnFrame(title)); 
   else AddComponent(lv_name,new QnFrame());
   return true;
  }
  if(lv_type.equalsIgnoreCase("window"))
  {
   String title=PlotGraph.GetTheRestOfTheString(par_command,4);
   if(title.length()!=0) AddComponent(lv_name,new QnWindow(title)); 
   else AddComponent(lv_name,new QnWindow());
   return true;
  }
  // Components built with the new component insterface---------------------------------------------
  try
  {
   // Any other type word is taken as a fully qualified class name. The class needs a no-argument
   // constructor, must implement the loadable component interface and QnCustomComponent, and must
   // extend Component. It gets its name, then SetUpInstance with the text from word 4, and is
   // registered only when that returns true with no top error. A missing class or failed cast is
   // reported with the exception text.
   Object cloadobj=(Class.forName(lv_type)).newInstance();
   String rcommand=PlotGraph.GetTheRestOfTheString(par_command,4);
   ((QueenLoadableComponent)cloadobj).SetName(lv_name);
   if(!((QueenLoadableComponent)cloadobj).SetUpInstance(rcommand)) return true;
   if(PlotGraph.HasTopError()) return true;
   lv_comp=(Component)(QnCustomComponent)cloadobj;
   AddComponent(lv_name,lv_comp);
  }
  catch(Exception lv_except)
  {
   PlotGraph.SetError("component"+" Error, component type does not exist or it's not working:"+lv_type+"->"+lv_except.toString());
  }
  return true;
 }
 if(lv_command.equalsIgnoreCase("print"))
 {
  if(!tokenizer.hasMoreTokens()){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
  // print name options sends the component and the text from word 3 to a new PrinterPlane.
  String lv_comname=tokenizer.nextToken();
  if(!IsComponent(lv_comname)){PlotGraph.SetError("component"+" Error, component does not exist: "+lv_comname);return true;}
  String lv_options=PlotGraph.GetTheRestOfTheString(par_command,3);
  Component lv_comp=GetComponent(lv_comname);
  new PrinterPlane(lv_comp,lv_options);
  return true;
 }
 if(lv_command.equalsIgnoreCase("list"))
 {
  // list shows the ListComponents table in a ShowText window.
  new ShowText("Componets List",ListComponents());
  return true;
 } 
 if(lv_command.equalsIgnoreCase("type"))
 {
  if(tokenizer.countTokens()<1){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
  // type name [var] shows the type as a notice without a variable and otherwise stores it as a
  // string.
  String lv_name=tokenizer.nextToken();
  String lv_type=GetComponentType(lv_name);
  if(lv_type.length()==0) return true;
  String lv_stra="";
  if(tokenizer.hasMoreTokens()) lv_stra=tokenizer.nextToken();
  if(lv_stra.length()==0) PlotGraph.SetNotice("Component: "+lv_name+" belongs to the type =>"+lv_type);
  else PlotGraph.AddStrVar(lv_stra,lv_type);
  return true;  
 }
 if(lv_command.equalsIgnoreCase("insert")) // Insert a child component on a container----------------------------------------------
 {
  if(tokenizer.countTokens()<2){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
  // insert container class creates an instance of class by reflection and adds it to the container
  // without registering it, so scripts cannot address it by name later.
  String lv_name1=tokenizer.nextToken(); // container
  Component lv_comp=GetComponent(lv_name1);
  if(PlotGraph.HasTopError()) return true;
  if(!(lv_comp instanceof Container)){PlotGraph.SetError("component"+" command error, the component is not a container on operacion:"+lv_command);return true;}
  String tclass=tokenizer.nextToken();
  tclass=PlotGraph.RMacros(tclass);
  try
  {
   Object qnobj=(Component)(Class.forName(tclass)).newInstance(); 
   ((Container) lv_comp).add((Component) qnobj);   
  } catch(Exception lv_except){PlotGraph.SetError("component"+" Error, component does not exist or it's not working:"+lv_comp+"->"+lv_except.toString());}
  return true;
 }
 if(lv_command.equalsIgnoreCase("delete"))
 {
  if(tokenizer.countTokens()<1){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
  String lv_name=tokenizer.nextToken();
  lv_name=PlotGraph.RMacros(lv_name);
  // delete * removes every component through ClsComponents, delete pre* removes the names starting
  // with pre, and any other name is deleted alone.
  if(lv_name.equalsIgnoreCase("*"))
  {
   ClsComponents();
  }
  else DeleteComponent(lv_name);
  return true;
 } 
 if(lv_command.equalsIgnoreCase("paint"))
 {
  // paint name x y adds a ShapeImage built from the component and the two evaluated offsets to the
  // plot through AddShape.
  if(tokenizer.countTokens()<3){PlotGraph.SetError("component"+" command error, not enough parameters for command: "+lv_command);return true;}
  Component lv_comp=GetComponent(PlotGraph.RMacros(tokenizer.nextToken()));
  if(PlotGraph.HasTopError()) return true;
  double x_offset=PlotGraph.Eval(tokenizer.nextToken());
  if(PlotGraph.LookForErrorJep()) return true;
  double y_offset=PlotGraph.Eval(tokenizer.nextToken());
  if(PlotGraph.LookForErrorJep()) return true;
  PlotGraph.AddShape(new ShapeImage(lv_comp,x_offset,y_offset));
  return true;
 }
 PlotGraph.SetError("component"+" command error, operation does not exist:"+lv_command);
 return true;
}
 public static void DeleteComponent(String par_name)
 {
  // Deletes one registry name and runs its per-type cleanup. A name ending in * with at least one
  // character before it is a prefix delete; a lone * is not, since ParseGeneralCommand sends it to
  // ClsComponents. Windows and frames are disposed and animations stopped even while an alias
  // still refers to them.
  par_name=PlotGraph.RMacros(par_name);
  // Look for multiple delete -->var*
  if(par_name.endsWith("*")&&par_name.length()>1)
  {
   DeleteComponentCollection(par_name.substring(0,par_name.length()-1));
   return;
  }
  // Normal deletion
  if(!m_components.containsKey(par_name))
  {
   PlotGraph.SetError("Components error, the component was not found:"+par_name);
   return;
  }
  QnCustomComponent qncomp=(QnCustomComponent)m_components.get(par_name);
  if(qncomp.GetType().equalsIgnoreCase("window")) ((QnWindow)qncomp).dispose();
  if(qncomp.GetType().equalsIgnoreCase("animation")) ((QnAnimation)qncomp).stop();
  if(qncomp.GetType().equalsIgnoreCase("frame")) 
  {
   ((QnFrame)qncomp).setMenuBar((QnMenuBar)null);
   ((QnFrame)qncomp).dispose();
  }
  if(((Component)qncomp).getParent()!=null)
  {
   Container container=((Component)qncomp).getParent();
   // The component stays in its container while AddReference aliases remain. With button b aliased
   // as r, deleting b keeps it on screen and drops the one alias record; deleting r afterwards
   // finds no records and removes it.
   if(CountReferences((Component)qncomp)==0) container.remove((Component) qncomp);
   container.validate();
  }
  m_components.remove(par_name);
  DeleteReference((Component)qncomp);  
  // The loadable component hook runs after the entry and alias record are gone.
  if(qncomp instanceof QueenLoadableComponent) ((QueenLoadableComponent)qncomp).ComponentDeleted();
 }
 public static void ClsComponents()
 {
  // Deletes each registered name in turn through DeleteComponent so every type gets its cleanup.
  Enumeration kn=m_components.keys();
  String lv_value="";
  while(kn.hasMoreElements())
  {
   lv_value=(String)kn.nextElement();
   DeleteComponent(lv_value);
  }
  return;
 }

public static String WhichContains(Component par_comp)
{
 // Returns the registry name of the direct parent, found by identity through GetComponentName, or
 // an empty string when there is no parent. Managers use a non-empty result to refuse adding a
 // component that is already contained.
 if(par_comp.getParent()==null) return "";
 return GetComponentName((QnCustomComponent)(par_comp.getParent()));
}
private static void LoadOperations()
 {
  // Fills the operations table once; both keys map to the same kind of Operation.
  if(m_ope_loaded) return;
  String ope_name;
  ope_name="component";m_operations.put(ope_name, new Operation(ope_name, 1));
  ope_name="comp";m_operations.put(ope_name,new Operation(ope_name, 1)); // Alias of component
  m_ope_loaded=true;
 }
private static boolean ParseCommandOnComponents(String par_command)
{
 // Handles lines that begin with a registered component name. A single word only reports the
 // component's type as a notice. Otherwise the tokenizer, now past the name, is handed to the
 // manager for that type, so the manager's first nextToken is the operation. Returns false only
 // when the first word is not registered.
 StringTokenizer tokenizer=new StringTokenizer(par_command," ");
 if(tokenizer.countTokens()==1)
 {
  String lv_name=tokenizer.nextToken();
  lv_name=PlotGraph.RMacros(lv_name);
  if(!IsComponent(lv_name)) return false;
  String lv_type=((QnCustomComponent)GetComponent(lv_name)).GetType();
  PlotGraph.SetNotice("Component: "+lv_name+"->"+lv_type);
  return true;
 }
 // We are going to look for any tokens---------------------------------------------
 String lv_name=PlotGraph.RMacros(tokenizer.nextToken());
 if(!m_components.containsKey(lv_name)) return false;
 String lv_type=GetComponentType(lv_name);
 if(lv_type.equalsIgnoreCase("fpanel")) 
 { 
  FlowPanelManager(lv_name,(QnFlowPanel)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("bpanel")) 
 { 
  BorderPanelManager(lv_name,(QnBorderPanel)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("gpanel")) 
 { 
  GridPanelManager(lv_name,(QnGridPanel)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("cpanel")) 
 { 
  CardPanelManager(lv_name,(QnCardPanel)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("window")) 
 { 
  WindowManager(lv_name,(QnWindow)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("frame")) 
 { 
  FrameManager(lv_name,(QnFrame)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("button")) 
 { 
  ButtonManager(lv_name,(QnButton)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("text")) 
 { 
  TextManager(lv_name,(QnText)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("textarea")) 
 { 
  TextAManager(lv_name,(QnTextA)GetComponent(lv_name),tokenizer,par_command); return true;
 } 
 if(lv_type.equalsIgnoreCase("checkbox")) 
 { 
  CheckBoxManager(lv_name,(QnCheckBox)GetComponent(lv_name),tokenizer,par_command); return true;
 } 
 if(lv_type.equalsIgnoreCase("list")) 
 { 
  ListManager(lv_name,(QnList)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("rbutton")) 
 { 
  RadioButtonManager(lv_name,(QnRadioButton)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("label")) 
 { 
  LabelManager(lv_name,(QnLabel)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("rgpanel")) 
 { 
  RadioPanelManager(lv_name,(QnRadioGridPanel)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("choice")) 
 { 
  ChoiceManager(lv_name,(QnCombo)GetComponent(lv_name),tokenizer,par_command); return true;
 } 
 if(lv_type.equalsIgnoreCase("image")) 
 { 
  ImageManager(lv_name,(QnImage)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("scroll")) 
 { 
  ScrollManager(lv_name,(QnScroll)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("animation")) 
 { 
  AnimationManager(lv_name,(QnAnimation)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("spanel")) 
 { 
  ScrollPanelManager(lv_name,(QnScrollPanel)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 if(lv_type.equalsIgnoreCase("menu")) 
 { 
  MenuManager(lv_name,(QnMenuBar)GetComponent(lv_name),tokenizer,par_command); return true;
 }
 // Component extensions
 try{
 ((QueenLoadableComponent)GetComponent(lv_name)).ExecuteCommand(tokenizer,par_command);
 }catch(Exception lv_except){PlotGraph.SetError("Error in loaded component ("+lv_name+") ->"+lv_except.toString());}
 return true;
}
/**
 * Gives an existing component a second name. An empty original, an unknown original or a name
 * rejected by CanUseVariableLikeType returns false. The new name is stored with put, so an entry
 * already under that name is replaced without DeleteComponent cleanup, and one record is added to
 * m_vref.
 */
static boolean AddReference(String par_orig,String par_name)
{
 // This functions tries crates a reference in the same way a variable does it.--------
 par_orig=par_orig.trim();
 if(par_orig.length()==0) return false;
 par_orig=PlotGraph.RMacros(par_orig);
 par_name=PlotGraph.RMacros(par_name);
 if(!IsComponent(par_orig)) return false;
 if(!PlotGraph.CanUseVariableLikeType(11,par_name)) return false;
 Component qn_comp=GetComponent(par_orig);
 m_components.put(par_name,qn_comp);
 m_vref.addElement(qn_comp);
 return true;
}
static int CountReferences(Component par_comp)
{
 int count=0;
 // Counts m_vref entries that are the same object, not merely equal ones.
 for(int f=0;f<m_vref.size();f++) if(par_comp==m_vref.elementAt(f)) count++; 
 return count;
}
public static String ListComponents()
 {
  Enumeration kn=m_components.keys();
  String lv_value="";
  // Builds a numbered text table of names and types for the list command; rows follow Hashtable
  // order, for example 1.-   ok          button.
  if(m_components.size()==0) return "No Components\n";
  int count=1;
  String lv_text="";
  lv_text+="\n---      COMPONENT LIST     -----\n";
  lv_text+="-----------------------------------------------\n";
  lv_text+="No  Name          Type \n";
  lv_text+="---------------------------------------------\n";
  while(kn.hasMoreElements())
  {
   lv_value=(String)kn.nextElement();
   lv_text+=""+(count++)+".-   "+lv_value+"          "+((QnCustomComponent)m_components.get(lv_value)).GetType()+"\n";
  }
  return lv_text;
 }


    private static void FlowPanelManager(String command,QnFlowPanel fpanel,StringTokenizer tk,String fullcmd)
    {

         String Modifier;

         // Runs one operation on a flow panel. The alignment words l, r and c install a fresh
         // FlowLayout, so gaps set earlier revert to FlowLayout's defaults.
         if(!tk.hasMoreTokens())
         {
            PlotGraph.SetError("fpanel"+" command error, not enough parameters");
            return;
         }
         Modifier=tk.nextToken();
         if(Modifier.equalsIgnoreCase("cls"))
         {
            fpanel.removeAll();
         }
         else if(Modifier.equalsIgnoreCase("size"))
         {
           int w,h;

           if(tk.countTokens()<2)
           {
             PlotGraph.SetError("fpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;

           }
           w = Math.abs((int) PlotGraph.Eval(tk.nextToken()));
           if (PlotGraph.LookForErrorJep()) return ;
           h = Math.abs((int) PlotGraph.Eval(tk.nextToken()));
           if (PlotGraph.LookForErrorJep()) return ;
           if(w==0 || h==0) return;
           // size applies absolute values through SetSize and ignores a zero dimension.
           fpanel.SetSize(w,h);
         }
         else if(Modifier.equalsIgnoreCase("textcolor"))
         {
           String c;
           Color color;

           if(!tk.hasMoreTokens())
           {
             PlotGraph.SetError("fpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }
           c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
           if(c.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor();
           else color=PlotGraph.GetTheColor(c,Color.lightGray);
           fpanel.setForeground(color);
         }
         else if(Modifier.equalsIgnoreCase("bgpattern"))
         {

           if(!tk.hasMoreTokens())
           {
                PlotGraph.SetError("fpanel"+" command error, not enough parameters in operation:"+Modifier);
                return;

           }
           fpanel.SetBackGroundImage(tk.nextToken());
           fpanel.SetBackGroundMode(3);
         }
         else if(Modifier.equalsIgnoreCase("bgrgradient"))
         {
           fpanel.SetBackGroundMode(2);
           fpanel.SetGradientType(true);
         }
         else if(Modifier.equalsIgnoreCase("bglgradient"))
         {
           fpanel.SetBackGroundMode(2);
           fpanel.SetGradientType(false);
         }
         else if(Modifier.equalsIgnoreCase("bgnormal"))
         {
           fpanel.SetBackGroundMode(1);
         }
         else if(Modifier.equalsIgnoreCase("cgradient"))
         {
           String c;
           Color color;

           if(!tk.hasMoreTokens())
           {
             PlotGraph.SetError("fpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }
           c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
           if(c.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor();
           else color=PlotGraph.GetTheColor(c,Color.lightGray);
           fpanel.SetColor2(color);
         }
         else if(Modifier.equalsIgnoreCase("color"))
         {
           String c;
           Color color;

           if(!tk.hasMoreTokens())
           {
             PlotGraph.SetError("fpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }
           c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
           if(c.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor();
           else color=PlotGraph.GetTheColor(c,Color.lightGray);
           fpanel.setBackground(color);
         }
         else if(Modifier.equalsIgnoreCase("remove"))
         {
           String name;
           Component mCmp;


           if(!tk.hasMoreTokens())
           {
            PlotGraph.SetError("fpanel"+" command error, not enough parameters in operation:"+Modifier);
            return;
           }
           name=tk.nextToken();
           mCmp=QnCustomWindow.GetComponent(name);
           if(mCmp==null)
           {
              return;
           }
           // remove takes the component out of this panel only; it stays registered.
           fpanel.remove(mCmp);
           fpanel.validate();

         }
         else if(Modifier.equalsIgnoreCase("left") || Modifier.equalsIgnoreCase("l"))
         {
           fpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
           fpanel.validate();
         }
         else if(Modifier.equalsIgnoreCase("right") || Modifier.equalsIgnoreCase("r"))
         {
           fpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
           fpanel.validate();

         }
         else if(Modifier.equalsIgnoreCase("center") || Modifier.equalsIgnoreCase("c"))
         {
           fpanel.setLayout(new FlowLayout(FlowLayout.CENTER));
           fpanel.validate();
         }
         else if(Modifier.equalsIgnoreCase("on"))
         {
            fpanel.setVisible(true);
         }
         else if(Modifier.equalsIgnoreCase("off"))
         {
            fpanel.setVisible(false);
         }
         else if(Modifier.equalsIgnoreCase("enabled"))
         {
            fpanel.setEnabled(true);
         }
         else if(Modifier.equalsIgnoreCase("disabled"))
         {
            fpanel.setEnabled(false);
         }
         else if(Modifier.equalsIgnoreCase("add"))
         {
           String name;
           String restofline;
           StringTokenizer tns;
           Component mCmp;
           String WhichCmp;


           if(tk.countTokens()<1)
           {
             PlotGraph.SetError("fpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }
           // add accepts several names, so fpanel add a b c adds them in order. The first missing,
           // window or already contained name stops the loop, and the names before it stay added.
           restofline=PlotGraph.GetTheRestOfTheString(fullcmd,2);
           tns=new StringTokenizer(restofline);
           while(tns.hasMoreTokens())
           {

              name=tns.nextToken(); // requires a name for the component
              mCmp=QnCustomWindow.GetComponent(name);
              if(mCmp==null)
              {
                return;
              }
              if(((QnCustomComponent)mCmp).GetType().equals("window"))
              {
                PlotGraph.SetError(fpanel.GetType()+" command error, window cannot be contained in no container");
                return;
              }
              WhichCmp=QnCustomWindow.WhichContains(mCmp);
              if(WhichCmp.length()!=0)
              {
                PlotGraph.SetError("comp"+" command error, the component "+PlotGraph.RMacros(name)+" is already contained in :"+WhichCmp);
                return;
              }
              fpanel.add(mCmp);

           }
         }
         else
         {
           PlotGraph.SetError("fpanel"+" command error, invalid operation:"+Modifier);
         }
         fpanel.validate();
         fpanel.repaint();

    }

    private static void BorderPanelManager(String command,QnBorderPanel bpanel,StringTokenizer tk,String fullcmd)
    {

         String Modifier;

         // Runs one operation on a border panel; add needs both a name and a location, and here
         // the location goes through RMacros.
         if(!tk.hasMoreTokens())
         {
            PlotGraph.SetError("bpanel"+" command error, not enough parameters");
            return;
         }
         Modifier=tk.nextToken();
         if(Modifier.equalsIgnoreCase("cls"))
         {
            bpanel.removeAll();
         }
         else if(Modifier.equalsIgnoreCase("gap"))
         {

           int hg,vg;

           if(tk.countTokens()<1)
           {
             PlotGraph.SetError("bpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }

           hg=0;
           vg=0;
           // gap takes a horizontal gap and an optional vertical gap that stays 0; the cast holds
           // because QnBorderPanel is built with a BorderLayout.
           hg = (int) PlotGraph.Eval(tk.nextToken());
           if (PlotGraph.LookForErrorJep()) return ;
           if(tk.hasMoreTokens())
           {
              vg = (int) PlotGraph.Eval(tk.nextToken());
              if (PlotGraph.LookForErrorJep()) return ;
           }
           ((BorderLayout)bpanel.getLayout()).setHgap(hg);
           ((BorderLayout)bpanel.getLayout()).setVgap(vg);
         }
         else if(Modifier.equalsIgnoreCase("size"))
         {
           int w,h;

           if(tk.countTokens()<2)
           {
             PlotGraph.SetError("bpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;

           }
           w = Math.abs((int) PlotGraph.Eval(tk.nextToken()));
           if (PlotGraph.LookForErrorJep()) return ;
           h = Math.abs((int) PlotGraph.Eval(tk.nextToken()));
           if (PlotGraph.LookForErrorJep()) return ;
           if(w==0 || h==0) return;
           bpanel.SetSize(w,h);
         }
         else if(Modifier.equalsIgnoreCase("textcolor"))
         {
           String c;
           Color color;

           if(!tk.hasMoreTokens())
           {
             PlotGraph.SetError("bpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }
           c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
           if(c.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor();
           else color=PlotGraph.GetTheColor(c,Color.lightGray);
           bpanel.setForeground(color);
         }
         else if(Modifier.equalsIgnoreCase("bgpattern"))
         {

           if(!tk.hasMoreTokens())
           {
                PlotGraph.SetError("bpanel"+" command error, not enough parameters in operation:"+Modifier);
                return;

           }
           bpanel.SetBackGroundImage(tk.nextToken());
           bpanel.SetBackGroundMode(3);
         }
         else if(Modifier.equalsIgnoreCase("bgrgradient"))
         {
           bpanel.SetBackGroundMode(2);
           bpanel.SetGradientType(true);
         }
         else if(Modifier.equalsIgnoreCase("bglgradient"))
         {
           bpanel.SetBackGroundMode(2);
           bpanel.SetGradientType(false);
         }
         else if(Modifier.equalsIgnoreCase("bgnormal"))
         {
           bpanel.SetBackGroundMode(1);
         }
         else if(Modifier.equalsIgnoreCase("cgradient"))
         {
           String c;
           Color color;

           if(!tk.hasMoreTokens())
           {
             PlotGraph.SetError("bpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }
           c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
           if(c.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor();
           else color=PlotGraph.GetTheColor(c,Color.lightGray);
           bpanel.SetColor2(color);
         }
         else if(Modifier.equalsIgnoreCase("color"))
         {
           String c;
           Color color;

           if(!tk.hasMoreTokens())
           {
             PlotGraph.SetError("bpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }
           c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
           if(c.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor();
           else color=PlotGraph.GetTheColor(c,Color.lightGray);
           bpanel.setBackground(color);
         }
         else if(Modifier.equalsIgnoreCase("remove"))
         {
           String name;
           Component mCmp;


           if(!tk.hasMoreTokens())
           {
            PlotGraph.SetError("bpanel"+" command error, not enough parameters in operation:"+Modifier);
            return;
           }
           name=tk.nextToken();
           mCmp=QnCustomWindow.GetComponent(name);
           if(mCmp==null)
           {
              return;
           }
           bpanel.remove(mCmp);

         }
         else if(Modifier.equalsIgnoreCase("enabled"))
         {
           bpanel.setEnabled(true);
         }
         else if(Modifier.equalsIgnoreCase("disabled"))
         {
           bpanel.setEnabled(false);
         }
         else if(Modifier.equalsIgnoreCase("on"))
         {
           bpanel.setVisible(true);
         }
         else if(Modifier.equalsIgnoreCase("off"))
         {
           bpanel.setVisible(false);
         }
         else if(Modifier.equalsIgnoreCase("add"))
         {
           String name,where;
           Component mCmp;
           String WhichCmp;


           if(tk.countTokens()<2)
           {
             PlotGraph.SetError("bpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }
           name=tk.nextToken(); // requires a name for the component
           where=PlotGraph.RMacros(tk.nextToken());
           mCmp=QnCustomWindow.GetComponent(name);
           if(mCmp==null)
           {
             return;
           }
           if(((QnCustomComponent)mCmp).GetType().equals("window"))
           {
              PlotGraph.SetError(bpanel.GetType()+" command error, window cannot be contained in no container");
              return;
           }
           WhichCmp=QnCustomWindow.WhichContains(mCmp);
           if(WhichCmp.length()!=0)
           {
             PlotGraph.SetError("comp"+" command error, the component "+PlotGraph.RMacros(name)+" is already contained in :"+WhichCmp);
             return;
           }
           // Locations are north, south, center, west and east or their first letters; any other
           // word reports an error and adds nothing.
           if(where.equalsIgnoreCase("north") || where.equalsIgnoreCase("n")) bpanel.add(mCmp,"North");
           else if(where.equalsIgnoreCase("south") || where.equalsIgnoreCase("s")) bpanel.add(mCmp,"South");
           else if(where.equalsIgnoreCase("center") ||  where.equalsIgnoreCase("c")) bpanel.add(mCmp,"Center");
           else if(where.equalsIgnoreCase("west") || where.equalsIgnoreCase("w")) bpanel.add(mCmp,"West");
           else if(where.equalsIgnoreCase("east") || where.equalsIgnoreCase("e")) bpanel.add(mCmp,"East");
           else
           {
              PlotGraph.SetError("bpanel"+" command error, invalid location:"+where);
              return;
           }
         }
         else
         {
           PlotGraph.SetError("bpanel"+" command error, invalid operation:"+Modifier);
         }
         bpanel.validate();
         bpanel.repaint();

        }

        public static boolean IsComponent(String cmp)
        {
          // Applies RMacros and trim as GetComponent does, so both agree on which names exist.
          String cmpRM = PlotGraph.RMacros(cmp).trim();

          if(m_components.containsKey(cmpRM))
              return true;
          else
              return false;

        }

        public static void LoadHelpCommand()
        {

            // Adds the single help topic once and then sets the guard flag.
            if(m_Help_Isloaded) return;
            m_HelpTopics.addElement("component");

            m_Help_Isloaded=true;
        }


        private static void GridPanelManager(String command,QnGridPanel gpanel,StringTokenizer tk,String fullcmd)
        {

           String Modifier;


           // Runs one operation on a grid panel; add accepts several names as in FlowPanelManager.
           if(!tk.hasMoreTokens())
           {
              PlotGraph.SetError("gpanel"+" command error, not enough parameters");
              return;
           }
           Modifier=tk.nextToken();
           if(Modifier.equalsIgnoreCase("cls"))
           {
              gpanel.removeAll();
           }
           else if(Modifier.equalsIgnoreCase("set"))
           {
             String srow,scol;
             int row,col;

             if(tk.countTokens()<2)
             {
               PlotGraph.SetError("gpanel"+" command error, not enough parameters in operation:"+Modifier);
               return;
             }

             row=col=0;
             srow=tk.nextToken();
             scol=tk.nextToken();

             srow=PlotGraph.RMacros(srow);
             scol=PlotGraph.RMacros(scol);

             // set rows cols evaluates both values after RMacros and installs a new GridLayout
             // with them.
             row = (int) PlotGraph.Eval(srow);
             if (PlotGraph.LookForErrorJep()) return ;
             col = (int) PlotGraph.Eval(scol);
             if (PlotGraph.LookForErrorJep()) return ;

             gpanel.setLayout(new GridLayout(row,col));
             new GridLayout();
           }
           else if(Modifier.equalsIgnoreCase("gap"))
           {

             int hg,vg;

             if(tk.countTokens()<1)
             {
               PlotGraph.SetError("gpanel"+" command error, not enough parameters in operation:"+Modifier);
               return;
             }

             hg=0;
             vg=0;
             // The gap operation casts the current layout to GridLayout, which QnGridPanel and the
             // set operation both install.
             hg = (int) PlotGraph.Eval(tk.nextToken());
             if (PlotGraph.LookForErrorJep()) return ;
             if(tk.hasMoreTokens())
             {
                vg = (int) PlotGraph.Eval(tk.nextToken());
                if (PlotGraph.LookForErrorJep()) return ;
             }
             ((GridLayout)gpanel.getLayout()).setHgap(hg);
             ((GridLayout)gpanel.getLayout()).setVgap(vg);
           }
           else if(Modifier.equalsIgnoreCase("textcolor"))
           {
             String c;
             Color color;

             if(!tk.hasMoreTokens())
             {
               PlotGraph.SetError("gpanel"+" command error, not enough parameters in operation:"+Modifier);
               return;
             }
             c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
             if(c.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor();
             else color=PlotGraph.GetTheColor(c,Color.lightGray);
             gpanel.setForeground(color);
           }
           else if(Modifier.equalsIgnoreCase("size"))
           {
             int w,h;

             if(tk.countTokens()<2)
             {
               PlotGraph.SetError("gpanel"+" command error, not enough parameters in operation:"+Modifier);
               return;

             }
             w = Math.abs((int) PlotGraph.Eval(tk.nextToken()));
             if (PlotGraph.LookForErrorJep()) return ;
             h = Math.abs((int) PlotGraph.Eval(tk.nextToken()));
             if (PlotGraph.LookForErrorJep()) return ;
             if(w==0 || h==0) return;
             gpanel.SetSize(w,h);
           }
           else if(Modifier.equalsIgnoreCase("bgpattern"))
           {

             if(!tk.hasMoreTokens())
             {
                PlotGraph.SetError("gpanel"+" command error, not enough parameters in operation:"+Modifier);
                return;

             }
             gpanel.SetBackGroundImage(tk.nextToken());
             gpanel.SetBackGroundMode(3);
           }
           else if(Modifier.equalsIgnoreCase("bgrgradient"))
           {
             gpanel.SetBackGroundMode(2);
             gpanel.SetGradientType(true);
           }
           else if(Modifier.equalsIgnoreCase("bglgradient"))
           {
             gpanel.SetBackGroundMode(2);
             gpanel.SetGradientType(false);
           }
           else if(Modifier.equalsIgnoreCase("bgnormal"))
           {
             gpanel.SetBackGroundMode(1);
           }
           else if(Modifier.equalsIgnoreCase("cgradient"))
           {
             String c;
             Color color;

             if(!tk.hasMoreTokens())
             {
               PlotGraph.SetError("gpanel"+" command error, not enough parameters in operation:"+Modifier);
               return;
             }
             c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
             if(c.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor();
             else color=PlotGraph.GetTheColor(c,Color.lightGray);
             gpanel.SetColor2(color);
           }
           else if(Modifier.equalsIgnoreCase("color"))
           {
             String c;
             Color color;

             if(!tk.hasMoreTokens())
             {
               PlotGraph.SetError("gpanel"+" command error, not enough parameters in operation:"+Modifier);
               return;
             }
             c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
             if(c.equalsIgnoreCase("?")) color=PlotGraph.GetTheColor();
             else color=PlotGraph.GetTheColor(c,Color.lightGray);
             gpanel.setBackground(color);
           }
           else if(Modifier.equalsIgnoreCase("remove"))
           {
             String name;
             Component mCmp;


             if(!tk.hasMoreTokens())
             {
              PlotGraph.SetError("gpanel"+" command error, not enough parameters in operation:"+Modifier);
              return;
             }
             name=tk.nextToken();
             mCmp=QnCustomWindow.GetComponent(name);
             if(mCmp==null)
             {
                return;
             }
             gpanel.remove(mCmp);

           }
           else if(Modifier.equalsIgnoreCase("add"))
           {
             String name;
             String restofline;
             StringTokenizer tns;
             Component mCmp;
             String WhichCmp;


             if(tk.countTokens()<1)
             {
               PlotGraph.SetError("gpanel"+" command error, not enough parameters in operation:"+Modifier);
               return;
             }
             // Each name after add is checked and added in order; the first failure stops the loop
             // and leaves the earlier names added.
             restofline=PlotGraph.GetTheRestOfTheString(fullcmd,2);
             tns=new StringTokenizer(restofline);
             while(tns.hasMoreTokens())
             {
                name=tns.nextToken(); // requires a name for the component
                mCmp=QnCustomWindow.GetComponent(name);
                if(mCmp==null)
                {
                  return;
                }
                if(((QnCustomComponent)mCmp).GetType().equals("window"))
                {
                  PlotGraph.SetError(gpanel.GetType()+" command error, window cannot be contained in no container");
                  return;
                }
                WhichCmp=QnCustomWindow.WhichContains(mCmp);
                if(WhichCmp.length()!=0)
                {
                  PlotGraph.SetError("comp"+" command error, the component "+PlotGraph.RMacros(name)+" is already contained in :"+WhichCmp);
                  return;
                }
                gpanel.add(mCmp);

             }
           }
           else if(Modifier.equalsIgnoreCase("enabled"))
           {
             gpanel.setEnabled(true);
           }
           else if(Modifier.equalsIgnoreCase("disabled"))
           {
             gpanel.setEnabled(false);
           }
           else if(Modifier.equalsIgnoreCase("on"))
           {
             gpanel.setVisible(true);
           }
           else if(Modifier.equalsIgnoreCase("off"))
           {
             gpanel.setVisible(false);
           }
           else
           {
             PlotGraph.SetError("gpanel"+" command error, invalid operation:"+Modifier);
           }
           gpanel.validate();
           gpanel.repaint();
      }
private static void CheckBoxManager(String a_command,QnCheckBox a_container,StringTokenizer a_st,String a_commandLine)
  {
  // Runs one operation on a check box; state stores 1 or 0, and gtext stores the label untrimmed.
  if(!a_st.hasMoreTokens())
    {
    PlotGraph.SetError("checkbox" + " command error, not enough parameters");
    return;
    }

  String op=a_st.nextToken();

  if(op.equalsIgnoreCase("check"))
    {
    a_container.setState(true);
    }
  else if(op.equalsIgnoreCase("uncheck"))
    {
    a_container.setState(false);
    }
  else if(op.equalsIgnoreCase("textcolor"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?"))
      {
      color=PlotGraph.GetTheColor(tmp,Color.lightGray);
      }
    else color=PlotGraph.GetTheColor();
    a_container.setForeground(color);
    }
  else if(op.equalsIgnoreCase("color"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?"))
      {
      color=PlotGraph.GetTheColor(tmp,Color.lightGray);
      }
    else color=PlotGraph.GetTheColor();
    a_container.setBackground(color);
    }
  else if(op.equalsIgnoreCase("enabled"))
    {
    a_container.setEnabled(true);
    }
  else if(op.equalsIgnoreCase("disabled"))
    {
    a_container.setEnabled(false);
    }
  else if(op.equalsIgnoreCase("on"))
    {
    a_container.setVisible(true);
    }
  else if(op.equalsIgnoreCase("off"))
    {
    a_container.setVisible(false);
    }
  else if(op.equalsIgnoreCase("text"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    a_container.setLabel(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2)));
    }
  else if(op.equalsIgnoreCase("gtext"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    PlotGraph.AddStrVar(a_st.nextToken(),a_container.getLabel());
    }
  else if(op.equalsIgnoreCase("font"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    String fontName=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Font font=a_container.getFont();
    int style=0;
    int size=12;
    if(font!=null)
      {
      style=font.getStyle();
      size=font.getSize();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,size);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("checkbox" + " command error, font does not exist:"+fontName);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("fsize"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    int fontSize=(int)PlotGraph.Eval(a_st.nextToken());
    Font font=a_container.getFont();
    String fontName="SansSerif";
    int style=0;
    if(font!=null)
      {
      fontName=font.getName();
      style=font.getStyle();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,fontSize);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("checkbox" + " command error, font size not valid :"+fontSize);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("fstyle"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    String type=PlotGraph.RMacros(a_st.nextToken());
    int style=0;
    // An unmatched fstyle word leaves style 0, which is plain; pi and pb give italic and bold
    // alone.
    if(type.equalsIgnoreCase("b")) style=Font.BOLD;
    else if(type.equalsIgnoreCase("i")) style=Font.ITALIC;
    else if(type.equalsIgnoreCase("bi") || type.equalsIgnoreCase("ib")) style=Font.ITALIC+Font.BOLD;
    else if(type.equalsIgnoreCase("pi") || type.equalsIgnoreCase("ip")) style=Font.ITALIC;
    else if(type.equalsIgnoreCase("pb") || type.equalsIgnoreCase("bp")) style=Font.BOLD;
    Font font=a_container.getFont();
    String fontName="SansSerif";
    int size=12;
    if(font!=null)
      {
      fontName=font.getName();
      size=font.getSize();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,size);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("checkbox" + " command error, font style not valid :"+type);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("setcmd"))
    {
    a_container.SetCommand(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    }
  else if(op.equalsIgnoreCase("addcmd"))
    {
    a_container.AddCommand(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    }
  else if(op.equalsIgnoreCase("state"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    String varName=a_st.nextToken();
    int n=0;
    if(a_container.getState())n=1;
    PlotGraph.SetVariable(varName,n);
    }
  else
    {
    PlotGraph.SetError("checkbox" + " command error, invalid operation:"+op);
    return;
    }

  a_container.validate();
  }

private static void LabelManager(String a_command,QnLabel a_container,StringTokenizer a_st,String a_commandLine)
  {
  // Runs one operation on a label. Unlike the other managers the operation word itself goes
  // through RMacros, and the method ends without validate.
  if(!a_st.hasMoreTokens())
    {
    PlotGraph.SetError("label" + " command error, not enough parameters");
    return;
    }

  String op=PlotGraph.RMacros(a_st.nextToken());

  if(op.equalsIgnoreCase("text"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    a_container.setText(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2)));
    }
  else if(op.equalsIgnoreCase("color"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?"))
      {
      color=PlotGraph.GetTheColor(tmp,Color.lightGray);
      }
    else color=PlotGraph.GetTheColor();
    a_container.setBackground(color);
    }
  else if(op.equalsIgnoreCase("exec"))
    {
    // exec runs the label's click script as if clicked at 0,0, so _DX_ and _DY_ are both 0.
    a_container.Exec(0,0);
    }
  else if(op.equalsIgnoreCase("setcmd"))
    {
    a_container.SetCommand(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    }
  else if(op.equalsIgnoreCase("addcmd"))
    {
    a_container.AddCommand(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    }
  else if(op.equalsIgnoreCase("textcolor"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?")) {color=PlotGraph.GetTheColor(tmp,Color.lightGray);}
    else color=PlotGraph.GetTheColor();
    a_container.setForeground(color);
    }
  else if(op.equalsIgnoreCase("font"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String fontName=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Font font=a_container.getFont();
    int style=0;
    int size=12;
    if(font!=null)
      {
      style=font.getStyle();
      size=font.getSize();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,size);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("label" + " command error, font does not exist:"+fontName);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("fsize"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    int fontSize=(int)PlotGraph.Eval(a_st.nextToken());
    Font font=a_container.getFont();
    String fontName="SansSerif";
    int style=0;
    if(font!=null)
      {
      fontName=font.getName();
      style=font.getStyle();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,fontSize);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("label" + " command error, font size not valid :"+fontSize);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("fstyle"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String type=PlotGraph.RMacros(a_st.nextToken());
    int style=0;
    if(type.equalsIgnoreCase("b")) style=Font.BOLD;
    else if(type.equalsIgnoreCase("i")) style=Font.ITALIC;
    else if(type.equalsIgnoreCase("bi") || type.equalsIgnoreCase("ib")) style=Font.ITALIC+Font.BOLD;
    else if(type.equalsIgnoreCase("pi") || type.equalsIgnoreCase("ip")) style=Font.ITALIC;
    else if(type.equalsIgnoreCase("pb") || type.equalsIgnoreCase("bp")) style=Font.BOLD;
    Font font=a_container.getFont();
    String fontName="SansSerif";
    int size=12;
    if(font!=null)
      {
      fontName=font.getName();
      size=font.getSize();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,size);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("label" + " command error, font style not valid :"+type);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("center") || op.equalsIgnoreCase("c"))
    {
    // center, left and right or their first letters set the text alignment inside the label.
    a_container.setAlignment(Label.CENTER);
    }
  else if(op.equalsIgnoreCase("left") || op.equalsIgnoreCase("l"))
    {
    a_container.setAlignment(Label.LEFT);
    }
  else if(op.equalsIgnoreCase("right") || op.equalsIgnoreCase("r"))
    {
    a_container.setAlignment(Label.RIGHT);
    }
  else if(op.equalsIgnoreCase("enabled"))
    {
    a_container.setEnabled(true);
    }
  else if(op.equalsIgnoreCase("disabled"))
    {
    a_container.setEnabled(false);
    }
  else if(op.equalsIgnoreCase("on"))
    {
    a_container.setVisible(true);
    }
  else if(op.equalsIgnoreCase("off"))
    {
    a_container.setVisible(false);
    }
  else if(op.equalsIgnoreCase("get") || op.equalsIgnoreCase("gtext"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    PlotGraph.AddStrVar(a_st.nextToken(),a_container.getText().trim());
    }
  else
    {
    PlotGraph.SetError("label" + " command error, invalid operation:"+op);
    return;
    }
  }

private static void ImageManager(String a_command,QnImage a_container,StringTokenizer a_st,String a_commandLine)
  {
  // Runs one operation on an image canvas.
  if(!a_st.hasMoreTokens())
    {
    PlotGraph.SetError("image" + " command error, not enough parameters");
    return;
    }

  String op=a_st.nextToken();

  if(op.equalsIgnoreCase("change"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }
    // change and set both reload the picture through SetImage, which resizes the canvas to the new
    // image.
    a_container.SetImage(a_st.nextToken());
    }
  else if(op.equalsIgnoreCase("bgpattern"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }
    a_container.SetBackGroundImage(a_st.nextToken());
    a_container.SetBackGroundMode(3);
    }
  else if(op.equalsIgnoreCase("bgrgradient"))
    {
    a_container.SetBackGroundMode(2);
    a_container.SetGradientType(true);
    }
  else if(op.equalsIgnoreCase("bglgradient"))
    {
    a_container.SetBackGroundMode(2);
    a_container.SetGradientType(false);
    }
  else if(op.equalsIgnoreCase("bgnormal"))
    {
    a_container.SetBackGroundMode(1);
    }
  else if(op.equalsIgnoreCase("size"))
    {
    if(a_st.countTokens()<2)
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }
    int w=Math.abs((int)PlotGraph.Eval(a_st.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;
    int h=Math.abs((int)PlotGraph.Eval(a_st.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;

    // a zero dimension falls back to the image's own size
    if(w!=0 && h!=0)
      {
      a_container.setSize(w,h);
      }
    else
      {
      a_container.setSize(a_container.GetImage().getWidth(a_container),a_container.GetImage().getHeight(a_container));
      }
    }
  else if(op.equalsIgnoreCase("gsize"))
    {
    int x,y;
    // gsize reads the current canvas size; with no variable it shows a notice, with one it stores
    // the width, and with two the width and the height.
    x=a_container.getSize().width;
    y=a_container.getSize().height;
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetNotice("image" + " size:"+x+" X "+y);
      }
    else
      {
      PlotGraph.SetVariable(a_st.nextToken(),x);
      if(a_st.hasMoreTokens())PlotGraph.SetVariable(a_st.nextToken(),y);
      }
    }
  else if(op.equalsIgnoreCase("gfile"))
    {
    if(!a_st.hasMoreTokens())
      {
      // gfile reports the path worked out when the image was last set, as a notice or into a
      // string variable.
      PlotGraph.SetNotice("image" + " file:"+a_container.GetPath());
      }
    else
      {
      PlotGraph.AddStrVar(a_st.nextToken(),a_container.GetPath());
      }
    }
  else if(op.equalsIgnoreCase("cgradient"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?")) {color=PlotGraph.GetTheColor(tmp,Color.lightGray);}
    else color=PlotGraph.GetTheColor();
    a_container.SetColor2(color);
    }
  else if(op.equalsIgnoreCase("set"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }
    a_container.SetImage(a_st.nextToken());
    }
  else if(op.equalsIgnoreCase("color"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?")) {color=PlotGraph.GetTheColor(tmp,Color.lightGray);}
    else color=PlotGraph.GetTheColor();
    a_container.setBackground(color);
    }
  else if(op.equalsIgnoreCase("setcmd"))
    {
    if(a_st.countTokens()<2)
      {
      PlotGraph.SetError("image" + " Command error, not enough parameters for operation:"+op);
      return;
      }
    String sop=a_st.nextToken();
    // The script after the event word is rebuilt from words joined by single spaces; the events
    // are clic, 2clic for any click count above one, in and out.
    String cm="";
    while(a_st.hasMoreTokens()) cm+=a_st.nextToken()+" ";

    if(sop.equalsIgnoreCase("clic"))
      {
      a_container.SetCommandClicked(cm);
      }
    else if(sop.equalsIgnoreCase("2clic"))
      {
      a_container.SetCommand2Clicked(cm);
      }
    else if(sop.equalsIgnoreCase("in"))
      {
      a_container.SetCommandEntered(cm);
      }
    else if(sop.equalsIgnoreCase("out"))
      {
      a_container.SetCommandExited(cm);
      }
    else
      {
      PlotGraph.SetError("image" + " error" + " option not valid (" + sop + ") in operation " + op);
      return;
      }
    }
  else if(op.equalsIgnoreCase("addcmd"))
    {
    if(a_st.countTokens()<2)
      {
      PlotGraph.SetError("image" + " Command error, not enough parameters for operation:"+op);
      return;
      }
    String sop=a_st.nextToken();
    String cm="";
    while(a_st.hasMoreTokens()) cm+=a_st.nextToken()+" ";

    if(sop.equalsIgnoreCase("clic"))
      {
      a_container.AddCommandClicked(cm);
      }
    else if(sop.equalsIgnoreCase("2clic"))
      {
      a_container.AddCommand2Clicked(cm);
      }
    else if(sop.equalsIgnoreCase("in"))
      {
      a_container.AddCommandEntered(cm);
      }
    else if(sop.equalsIgnoreCase("out"))
      {
      a_container.AddCommandExited(cm);
      }
    else
      {
      PlotGraph.SetError("image" + " error" + " option not valid (" + sop + ") in operation " + op);
      return;
      }
    }
  else if(op.equalsIgnoreCase("on")) a_container.setVisible(true);
  else if(op.equalsIgnoreCase("off")) a_container.setVisible(false);
  else if(op.equalsIgnoreCase("enabled")) a_container.setEnabled(true);
  else if(op.equalsIgnoreCase("disabled")) a_container.setEnabled(false);
  else
    {
    PlotGraph.SetError("image" + " command error, invalid operation:"+op);
    return;
    }
  a_container.validate();
  a_container.repaint();
  }

    static void DeleteReference(Component a_comp)
    {
      // Removes only the first matching alias record, so each deletion cancels one AddReference.
      for(int i=0;i<m_vref.size();i++)
      {
        if(a_comp==m_vref.elementAt(i)) {m_vref.removeElementAt(i);return;}
      }
    }
	/**
	 * Menu component: a Panel that owns an AWT MenuBar, shown when a QnFrame attaches it. Menus
	 * and items are kept by name in two tables, scripts are kept per MenuItem object, and
	 * actionPerformed runs the script of the item that fired with _ITEM_ and _COMP_ set.
	 */
	static class QnMenuBar extends Panel implements QnCustomComponent,ActionListener
	{
		private int m_ww=0;
		private int m_hh=0;
		private final String m_type="menu";

		/**
		 * Menus and items are keyed by name after RMacros; names are independent of captions, so
		 * two items may share a caption.
		 */
		private Hashtable m_HMenus=new Hashtable();
		private Hashtable m_HItem=new Hashtable();

		/**
		 * Script text per MenuItem object; AddCommand and AddCommandBlocK append, and SetCommand
		 * replaces.
		 */
		private Hashtable m_HCmds=new Hashtable();

		private MenuBar m_menu=new MenuBar();
		/**
		 * The QnFrame currently showing this bar, or null; FrameManager's setmenu refuses a bar
		 * whose father is set.
		 */
		private Component m_father=null;

		private String m_command="";

		////////////	ADD MENUS


		public void AddMenu(String pFather,String name,String caption)
		{
			// Creates a menu with the given caption under parent, or on the bar itself when parent
			// is *. An existing menu with the same name is removed first; if the parent is unknown
			// an error is reported and the new menu is not stored.
			pFather=PlotGraph.RMacros(pFather);
			name=PlotGraph.RMacros(name);
			caption=PlotGraph.RMacros(caption);
			Menu menu;
			Object obj=null;

			if(m_HMenus.containsKey(name))
				RemoveMenu(name);
			menu=new Menu(caption);
			if(pFather.equals("*"))   //para indicar que es el menu principal
					m_menu.add(menu);
			else
			{
				if(!IsMenu(pFather))
				{
					PlotGraph.SetError("menu"+" error, the menu does not exist:"+pFather);
					return;
				}
				obj=GetMenu(pFather);
				((Menu)obj).add(menu);
			}
			m_HMenus.put(name,menu);
		}

		public Menu GetMenu(String name)
		{
			// Returns null for an unknown name, so callers check IsMenu first.
			return (Menu)m_HMenus.get(PlotGraph.RMacros(name));
		}

		public void ClsMenu()
		{
			// Removes every registered menu from its parent; the items of those menus stay in the
			// item table until ClsMenuItem runs.
			Enumeration e=m_HMenus.keys();
			String n="";
			while(e.hasMoreElements())
			{
				n=(String)e.nextElement();
				RemoveMenu(n);
			}
		}

		public void AddCommandBlocK(String item,String strVar)
		{
			if(!IsMenuItem(item))
			{
				PlotGraph.SetError("menu"+" error, the menuItem does not exist:"+PlotGraph.RMacros(item));
				return;
			}
			// The named string variable supplies the script text, and a lookup error stops before
			// anything changes; unlike AddCommand, # characters in the value are kept.
			String command=PlotGraph.GetStrVar(strVar);
			if(PlotGraph.HasTopError())
				return;
			MenuItem mit=GetMenuItem(item);
			String cmd="";
			if(m_HCmds.get(mit)!=null)
			{
				cmd+=(String)(m_HCmds.get(mit));
				m_HCmds.remove(mit);
			}

			cmd+="\n"+command;
			m_HCmds.put(mit,cmd);

		}

		public void AddCommand(String item,String command)
		{
			if(!IsMenuItem(item))
			{
				PlotGraph.SetError("menu"+" error, the menuItem does not exist:"+PlotGraph.RMacros(item));
				return;
			}
			MenuItem mit=GetMenuItem(item);
			// The old script is taken out and stored again with the new text appended after a line
			// break, so an item holding a becomes a, b and c on separate lines after addcmd b#c.
			String cmd="";
			if(m_HCmds.get(mit)!=null)
			{
				cmd+=(String)(m_HCmds.get(mit));
				m_HCmds.remove(mit);
			}

			cmd+="\n"+command.replace('#','\n');
			m_HCmds.put(mit,cmd);

		}


		public boolean IsMenuItem(String item)
		{
			return m_HItem.containsKey(PlotGraph.RMacros(item));
		}
		public String GetType(){return m_type;}

		public void RemoveMenu(String name)
		{
			// The menu is detached from whatever holds it, the bar or a parent menu, through its
			// MenuContainer parent; items inside it stay in the item table.
			name=PlotGraph.RMacros(name);
			if(!m_HMenus.containsKey(name))
			{
				PlotGraph.SetError("menu"+" error, the submenu doesnot exist:"+name);
				return;
			}
			MenuComponent mit=(Menu)m_HMenus.remove(name);
			mit.getParent().remove(mit);
		}


		public MenuBar GetMenuBar()
		{
			return m_menu;
		}
		public void actionPerformed(ActionEvent evt)
		{
			// Items without a stored script are ignored. The source label goes into _ITEM_ and the
			// bar's registry name into _COMP_ before a non-blank script runs.
			MenuItem item1=(MenuItem)evt.getSource();

			if (!m_HCmds.containsKey(item1))
				return;

			String command=(String)m_HCmds.get(item1);

			String n_button=((MenuItem)(evt.getSource())).getLabel();
			PlotGraph.AddStrVar("_ITEM_",n_button);
			PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
			if(command.trim().length()!=0)
				PlotGraph.ExecuteCommand(command,"menu"+".Item("+n_button+")->Menu event");
		}

		////////////	ITEM


		public void AddMenuItem(String pFather,String name,String caption)
		{
			// An item with the same name is removed first, and an unknown parent reports an error
			// without adding anything. The new item gets this bar as its ActionListener so
			// actionPerformed can find its script by object.
			pFather=PlotGraph.RMacros(pFather);
			name=PlotGraph.RMacros(name);
			caption=PlotGraph.RMacros(caption);
			MenuItem it;
			Object obj=null;

			if(m_HItem.containsKey(name))
				RemoveMenuItem(name);

			it=new MenuItem(caption);

			if(!IsMenu(pFather))
			{
				PlotGraph.SetError("menu"+" error, the menu does not exist:"+pFather);
				return;
			}
			obj=GetMenu(pFather);
			((Menu)obj).add(it);
			it.addActionListener(this);
			m_HItem.put(name,it);

		}

		public MenuItem GetMenuItem(String name)
		{
			return(MenuItem)m_HItem.get(PlotGraph.RMacros(name));
		}

		public void Cls()
		{
			// Items are cleared before menus so each item is removed from the menu that still
			// holds it.
			ClsMenuItem();
			ClsMenu();
		}

		public void ClsMenuItem()
		{
			Enumeration e=m_HItem.keys();
			String n="";
			while(e.hasMoreElements())
			{
				n=(String)e.nextElement();
				RemoveMenuItem(n);
			}
		}

		public void SetFather(Component father)
		{
			m_father=father;
		}

		public Component GetFather()
		{
			return m_father;
		}

		private void RemoveMenuFromParent(Menu mit)
		{
			// Removes mit from the registered menu that is its direct parent and stops at the
			// first match; a menu sitting directly on the bar has no registered parent to match.
			for(Enumeration e=m_HMenus.elements();e.hasMoreElements();)
			{
				Menu men=(Menu)e.nextElement();
				if(mit.getParent()==men)
				{
					men.remove(mit);
					break;
				}
			}
		}

		public void SetCommand(String item,String command)
		{
			if(!IsMenuItem(item))
			{
				PlotGraph.SetError("menu"+" error, the menuItem does not exist:"+PlotGraph.RMacros(item));
				return;
			}

			// Replaces the item's script; # becomes a line break.
			MenuItem mit=GetMenuItem(item);
			m_HCmds.remove(mit);
			m_HCmds.put(mit,command.replace('#','\n'));
		}

		public void RemoveMenuItem(String name)
		{
			name=PlotGraph.RMacros(name);
			if(!m_HItem.containsKey(name))
			{
				PlotGraph.SetError("menu"+" error, the Item menu doesnot exist:"+name);
				return;
			}
			// The item is removed from the table and then from its parent menu.
			MenuItem mit=(MenuItem)m_HItem.remove(name);
			mit.getParent().remove(mit);
		}

		public boolean IsMenu(String menu)
		{
			return m_HMenus.containsKey(PlotGraph.RMacros(menu));
		}

		private void RemoveItemOfMenu(Menu men)
		{
			if(men==null)
				return;
			// Removes every registered item whose direct parent is men; null does nothing.
			Enumeration e=m_HItem.keys();
			String n=null;
			while(e.hasMoreElements())
			{
				n=(String)e.nextElement();
				if(men==((MenuItem)m_HItem.get(n)).getParent())
					RemoveMenuItem(n);
			}
		}

	}

	/**
	 * Panel that owns a PopupMenu filled with three fixed items by its constructor; it reports
	 * popupmenu as its type and ignores action events.
	 */
	static class QnPopupMenu extends Panel implements QnCustomComponent,ActionListener
	{
		PopupMenu m_popup_menu=new PopupMenu();

		public PopupMenu GetMenu()
		{
			return m_popup_menu;
		}

		QnPopupMenu()
		{
			m_popup_menu.add(new MenuItem("hola 1"));
			m_popup_menu.add(new MenuItem("hola 2"));
			m_popup_menu.add(new MenuItem("hola 3"));
		}
		public String GetType(){return "popupmenu";}
		public void actionPerformed(ActionEvent evt)
		{
		}
	}


	/**
	 * Scroll pane component with a stored preferred size and the same three background modes as
	 * the panels in this file.
	 */
	static class QnScrollPanel extends ScrollPane implements QnCustomComponent
	{
	 //////     	VARIABLES

		private int m_ww=0;
		private int m_hh=0;
		private final String m_type="spanel";
		private String m_img_backg="fondo";
		private Color m_color2=Color.red;
		private int m_BgType=1;

		private boolean m_gradient_type=false;

	 //////     FUNCTIONS

		public void SetColor2(Color color)
		{
			m_color2=color;
		}


		public String GetBackGroundImage()
		{
			return m_img_backg;
		}

		/**
		 * Stores absolute values; a zero in either skips setSize but still replaces the stored
		 * value, so getPreferredSize then falls back to ScrollPane's own size.
		 */
		public void SetSize(int w,int h)
		{
			m_ww=Math.abs(w);
			m_hh=Math.abs(h);

			if((m_ww!=0)&&(m_hh!=0))
			{
				super.setSize(m_ww,m_hh);
			}
		}

		QnScrollPanel(int scroll)
		{
			super(scroll);
		}

		public void SetBackGroundMode(int type)
		{
			m_BgType=type;
		}

		/**
		 * Mode 2 passes the background and m_color2 to QnPoli.PaintGradientRec, mode 1 fills with
		 * the background, and any other mode builds a new QnImage from m_img_backg on every paint
		 * and hands it to QnPoli.PaintImagePattern; an unusable image leaves the area unpainted.
		 */
		public void paint(Graphics g)
		{
			if(m_BgType==2)//degradado
			{
				QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,
					getBackground(),m_color2,m_gradient_type);
			}
			else
			{
				if(m_BgType==1)//color
				{
					g.setColor(getBackground());
					g.fillRect(0,0,getSize().width,getSize().height);
				}
				else
				{
					//rellenar con imagen;
					QnImage img=new QnImage(m_img_backg);
					if(!img.IsGood())
						return;
					int bgw,bgh;
					bgw=img.GetImage().getWidth(img);
					bgh=img.GetImage().getHeight(img);
					QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,img,bgw,bgh,getBackground());
				}
			}
		}

		public String GetType()
		{
			return m_type;
		}

		public void SetGradientType(boolean type)
		{
			m_gradient_type=type;
		}

		public Dimension getPreferredSize()
		{
			// The stored size is preferred only when both dimensions are non-zero.
			if((m_ww!=0)&&(m_hh!=0))
				return new Dimension(m_ww,m_hh);
			else
				return super.getPreferredSize();

		}

		public void SetBackGroundImage(String file_name)
		{
			m_img_backg=PlotGraph.RMacros(file_name);
		}
	}

	/**
	 * Top-level frame component. It keeps four scripts, closed, opened, closing and showed, each
	 * set or appended with # turned into line breaks and run through PlotGraph.ExecuteCommand with
	 * _COMP_ set to the frame's registry name.
	 */
	static class QnFrame extends Frame implements QnCustomComponent,ComponentListener
	{
	 //////     	VARIABLES

		private final String m_type="frame";
		String m_command="";
		private String m_hide_command="";
		String m_closing_command="";

		String m_opened_command="";
		private String m_showed_command="";
		private String m_img_backg="fondo";
		private Color m_color2=Color.red;
		private int m_BgType=1;
		private boolean m_sing=false;
		private boolean m_gradient_type=false;
		private BorderLayout m_blayout=new BorderLayout();
		private QnMenuBar m_menu=null;


	 //////     FUNCTIONS

		public void SetColor2(Color color)
		{
			m_color2=color;
		}

		QnFrame(){this("Queen");}

		QnFrame(String title)
		{
			super(PlotGraph.RMacros(title));
			setLayout(m_blayout);
			// The frame listens to its own component events so componentShown can run the showed
			// script.
			addComponentListener(this);

			addWindowListener(
				new WindowAdapter()
				{
					// This handler fires when the window is asked to close. It runs the closing
					// script first, with _COMP_ set to this frame's name, and an empty or blank
					// script is skipped.
					public void windowClosing(WindowEvent e)
					{
						if(m_closing_command.trim().length()!=0)
						{
							PlotGraph.AddStrVar("_COMP_",GetComponentName(QnFrame.this));
							PlotGraph.ExecuteCommand(m_closing_command,GetType()+"->closing event");
						}
						// The frame is only hidden, so it stays registered and a later show
						// command brings it back.
						setVisible(false);
					}

					public void windowOpened(WindowEvent e)
					{
						if(m_opened_command.trim().length()!=0)
						{
							PlotGraph.AddStrVar("_COMP_",GetComponentName(QnFrame.this));
							PlotGraph.ExecuteCommand(m_opened_command,GetType()+"->opened event");
						}
					}

					// windowClosed is delivered after dispose, which DeleteComponent and
					// DeleteComponentCollection call for frames.
					public void windowClosed(WindowEvent e)
					{
						if(m_command.trim().length()!=0)
						{
							PlotGraph.AddStrVar("_COMP_",GetComponentName(QnFrame.this));
							PlotGraph.ExecuteCommand(m_command,GetType()+"->closed event");
						}
					}
				}
			);
			// The frame opens at 235 by 278, centred: on a 1024 by 768 screen it is placed at
			// 394,245.
			setSize(235,278);
			int ww=getToolkit().getScreenSize().width;
			int hh=getToolkit().getScreenSize().height;
			setLocation((ww-getSize().width)/2,(hh-getSize().height)/2);
		}

		public void componentHidden(ComponentEvent evt)
		{
		}

		public void componentMoved(ComponentEvent evt)
		{
		}

		public void componentResized(ComponentEvent evt)
		{
		}

		public void componentShown(ComponentEvent evt)
		{
			// The showed script runs on alternate calls only: m_sing flips each time, so the
			// first, third and fifth calls run it and the second and fourth do not.
			m_sing=!m_sing;
			if(!m_sing)
				return;

			if(m_showed_command.trim().length()!=0)
			{
				PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
				PlotGraph.ExecuteCommand(m_showed_command,GetType()+"->opened event");
			}
		}

		public String GetBackGroundImage()
		{
			return m_img_backg;
		}

		public void SetCommandShowed(String command)
		{
			m_showed_command=command.replace('#','\n');
		}

		public void AddCommand(String command)
		{
			m_command+="\n"+(command.replace('#','\n'));
		}
		public void SetCommand(String command)
		{
			m_command=(command.replace('#','\n'));
		}


		public void AddCommandShowed(String command)
		{
			m_showed_command+="\n"+command.replace('#','\n');
		}

		public void SetCommandClosing(String command)
		{
			m_closing_command=command.replace('#','\n');
		}

		public void SetBackGroundMode(int type)
		{
			m_BgType=type;
		}

		public String GetType()
		{
			return m_type;
		}

		public void SetGradientType(boolean type)
		{
			m_gradient_type=type;
		}

		public void paint(Graphics g)
		{
			if(m_BgType==2)//degradado
			{
				QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,
					getBackground(),m_color2,m_gradient_type);
			}
			else
			{
				if(m_BgType==1)//color
				{
					g.setColor(getBackground());
					g.fillRect(0,0,getSize().width,getSize().height);
				}
				else
				{
					//rellenar con imagen;
					QnImage img=new QnImage(m_img_backg);
					if(!img.IsGood())
						return;
					int bgw,bgh;
					bgw=img.GetImage().getWidth(img);
					bgh=img.GetImage().getHeight(img);
					QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,img,bgw,bgh,getBackground());
				}
			}
		}

		public void SetBorderLayout()
		{
			// Reinstalls the frame's own BorderLayout instance after invalidating it.
			m_blayout.invalidateLayout(this);
			setLayout(m_blayout);
		}

		public void SetCommandOpened(String command)
		{
			m_opened_command=command.replace('#','\n');
		}

		public void AddCommandOpened(String command)
		{
			m_opened_command+="\n"+command.replace('#','\n');
		}

		public void AddCommandClosing(String command)
		{
			m_closing_command+="\n"+command.replace('#','\n');
		}

		public void SetBackGroundImage(String file_name)
		{
			m_img_backg=PlotGraph.RMacros(file_name);
		}

		public void setMenuBar(QnMenuBar mb)
		{
		   	// Moves the father link from the old bar to the new one and then installs the bar's
		   	// MenuBar; that argument has type MenuBar, so the call goes to Frame.setMenuBar rather
		   	// than back into this overload. A null argument clears the frame's menu bar.
		   	if(m_menu!=null)
		   		m_menu.SetFather(null);
			if(mb==null)
			{
				m_menu=null;
				super.setMenuBar(null);
				return;
			}
		   	m_menu=mb;
		   	m_menu.SetFather(this);
		   	setMenuBar(mb.GetMenuBar());
		}


	}

	/**
	 * Dialog component built on a fresh invisible owner Frame and created modal; it has the same
	 * four scripts, background modes and layout helpers as QnFrame.
	 */
	static class QnWindow extends Dialog implements QnCustomComponent,ComponentListener
	{
	 //////     	VARIABLES

		private final String m_type="window";
		String m_command="";
		private String m_hide_command="";
		String m_closing_command="";

		String m_opened_command="";
		private String m_showed_command="";
		private String m_img_backg="fondo";
		private Color m_color2=Color.red;
		private int m_BgType=1;
		private boolean m_sing=false;
		private boolean m_gradient_type=false;
		private BorderLayout m_blayout=new BorderLayout();

	 //////     FUNCTIONS

		public void SetColor2(Color color)
		{
			m_color2=color;
		}

		QnWindow(){this("Queen");}

		QnWindow(String title)
		{
			// The third argument makes the dialog modal, so showing it blocks the caller until it
			// is hidden.
			super(new Frame(),PlotGraph.RMacros(title),true);
			setLayout(m_blayout);
			addComponentListener(this);

			addWindowListener(
				new WindowAdapter()
				{
					// This handler fires when the dialog is asked to close. It runs the closing script
					// with _COMP_ set to this dialog's name, and a blank script is skipped.
					public void windowClosing(WindowEvent e)
					{
						if(m_closing_command.trim().length()!=0)
						{
							PlotGraph.AddStrVar("_COMP_",GetComponentName(QnWindow.this));
							PlotGraph.ExecuteCommand(m_closing_command,GetType()+"->closing event");
						}
						setVisible(false);
					}

					public void windowOpened(WindowEvent e)
					{
						if(m_opened_command.trim().length()!=0)
						{
							PlotGraph.AddStrVar("_COMP_",GetComponentName(QnWindow.this));
							PlotGraph.ExecuteCommand(m_opened_command,GetType()+"->opened event");
						}
					}

					public void windowClosed(WindowEvent e)
					{
						if(m_command.trim().length()!=0)
						{
							PlotGraph.AddStrVar("_COMP_",GetComponentName(QnWindow.this));
							PlotGraph.ExecuteCommand(m_command,GetType()+"->closed event");
						}
					}
				}
			);
			// The dialog opens at 235 by 278, centred on the screen as QnFrame is.
			setSize(235,278);
			int ww=getToolkit().getScreenSize().width;
			int hh=getToolkit().getScreenSize().height;
			setLocation((ww-getSize().width)/2,(hh-getSize().height)/2);
		}

		public void componentHidden(ComponentEvent evt)
		{
		}

		public void componentMoved(ComponentEvent evt)
		{
		}

		public void componentResized(ComponentEvent evt)
		{
		}

		public void componentShown(ComponentEvent evt)
		{
			// Same alternating rule as QnFrame.componentShown: the showed script runs on the
			// first, third and later odd calls.
			m_sing=!m_sing;
			if(!m_sing)
				return;

			if(m_showed_command.trim().length()!=0)
			{
				PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
				PlotGraph.ExecuteCommand(m_showed_command,GetType()+"->opened event");
			}
		}

		public String GetBackGroundImage()
		{
			return m_img_backg;
		}

		public void SetCommandShowed(String command)
		{
			m_showed_command=command.replace('#','\n');
		}

		public void AddCommand(String command)
		{
			m_command+="\n"+(command.replace('#','\n'));
		}
		public void SetCommand(String command)
		{
			m_command=(command.replace('#','\n'));
		}


		public void AddCommandShowed(String command)
		{
			m_showed_command+="\n"+command.replace('#','\n');
		}

		public void SetCommandClosing(String command)
		{
			m_closing_command=command.replace('#','\n');
		}

		public void SetBackGroundMode(int type)
		{
			m_BgType=type;
		}

		public String GetType()
		{
			return m_type;
		}

		public void SetGradientType(boolean type)
		{
			m_gradient_type=type;
		}

		public void paint(Graphics g)
		{
			if(m_BgType==2)//degradado
			{
				QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,
					getBackground(),m_color2,m_gradient_type);
			}
			else
			{
				if(m_BgType==1)//color
				{
					g.setColor(getBackground());
					g.fillRect(0,0,getSize().width,getSize().height);
				}
				else
				{
					//rellenar con imagen;
					QnImage img=new QnImage(m_img_backg);
					if(!img.IsGood())
						return;
					int bgw,bgh;
					bgw=img.GetImage().getWidth(img);
					bgh=img.GetImage().getHeight(img);
					QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,img,bgw,bgh,getBackground());
				}
			}
		}

		public void SetBorderLayout()
		{
			m_blayout.invalidateLayout(this);
			setLayout(m_blayout);
		}

		public void SetCommandOpened(String command)
		{
			m_opened_command=command.replace('#','\n');
		}

		public void AddCommandOpened(String command)
		{
			m_opened_command+="\n"+command.replace('#','\n');
		}

		public void AddCommandClosing(String command)
		{
			m_closing_command+="\n"+command.replace('#','\n');
		}

		public void SetBackGroundImage(String file_name)
		{
			m_img_backg=PlotGraph.RMacros(file_name);
		}

	}

    /**
     * Canvas that shows a list of QnImage frames in turn. A thread started by start advances index
     * every m_delay milliseconds, repaints and runs the cycle script. Mouse events run the click,
     * double-click, enter and exit scripts with _DX_ and _DY_ set.
     */
    public static class QnAnimation extends Canvas implements Runnable, QnCustomComponent, ComponentListener,MouseListener
	{
        private final String m_type="animation";
        private String m_command_clicked="",m_command_2clicked="",m_command_entered="",m_command_exited="";
        private String m_command_cicle="";
        MediaTracker tracker;
        Color m_color = Color.lightGray;
        QnImage bg;
        /**
         * Frames are held by key for lookup and in insertion order for drawing; index points into
         * the Vector and wraps by the table's size.
         */
        Hashtable m_HImagList = new Hashtable();
        Vector m_VImagList = new Vector();
        /**
         * Milliseconds between frames; SetDelay keeps it at 100 or more.
         */
        int m_delay = 500;
        int index;
        Thread animator;
        private String m_img_backg="fondo";
        /**
         * Set by LoadSecuence and by the constructor's empty case; creation registers the
         * animation only when it is true.
         */
        boolean m_good=false;
        private Color m_color2=Color.white;
        private int m_BgType=1;
        private boolean m_gradient_type=false;

        public String GetType()
        {
            return "animation";
        }
            public void componentShown(ComponentEvent e)
            {
            }

            public void componentResized(ComponentEvent e)
            {
            }

            public void componentHidden(ComponentEvent e)
            {
            }

            public void AddCommandClicked(String cmd)
            {
                m_command_clicked+="\n"+cmd.replace('#','\n');
            }
            /**
             * a is the last frame number of the sequence n1 ext to na ext; 0 gives an empty
             * animation that is still marked good so frames can be added later.
             */
            public QnAnimation(int a, String n, String ext)
            {
                super();

                tracker = new MediaTracker(this);
                addComponentListener(this);
                addMouseListener(this);

                this.setBackground(m_color);
                if(a==0)
                {
                    this.m_good=true; //cargara despues
                    return;
                }

                LoadSecuence(1,a,n,ext);
            }

            /**
             * The canvas is first filled with m_color and then drawn by background mode; with no
             * frames the animator is stopped. A frame is drawn stretched only when its tracker
             * status is 8, the value of MediaTracker.COMPLETE, and statusID with true also starts
             * loading.
             */
            public void paint(Graphics g)
            {
                g.setColor(m_color);
                g.fillRect(0, 0, this.getSize().width,this.getSize().height);

                if(m_BgType==2)
                {
                    QnPoli.PaintGradientRec(g,0,0,this.getSize().width,this.getSize().height,m_color,m_color2,m_gradient_type);
                    if(bg!=null)
                    {
                        g.drawImage(bg.GetImage(),0,0,this.getSize().width,this.getSize().height, this);
                    }
                }
                else if(m_BgType==1)
                {
                    g.setColor(this.getBackground());
                    g.fillRect(0, 0, this.getSize().width,this.getSize().height);
                    if(bg!=null)
                    {
                        g.drawImage(bg.GetImage(),0,0,this.getSize().width,this.getSize().height, this);
                    }
                }
                else
                {
                    QnImage img=new QnImage(m_img_backg);
                    if(img.IsGood()==false) return;
                    int img_w=img.GetImage().getWidth( img );
                    int img_h=img.GetImage().getHeight( img );
                    QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,img,img_w,img_h,getBackground());
                }
                if (m_VImagList.size() == 0)
                {
                    stop();
                    return;
                }
                Image im = ((QnImage) m_VImagList.elementAt(index)).GetImage();
                int st = tracker.statusID(im.hashCode(), true);
                if (st == 8) //todo descargado
                {
                    g.drawImage(im, 0, 0, this.getSize().width, this.getSize().height, this);
                }
                
                
            }


            public void start()
            {
                // Each call starts a fresh thread and replaces the field, so run loops of earlier
                // threads end at their next comparison.
                animator = new Thread(this);
                animator.start();
            }

            public void stop()
            {
                // Clearing animator also ends a loop that is still running, because run compares
                // the field with its own thread on each step.
                if (animator == null)
                {
                    return;
                }
                else
                {
                    animator.stop();
                    animator = null;
                }
            }

            public void run()
            {
                try
                {
                    // run first waits on tracker IDs 0 and 1; an interrupt during that wait ends
                    // the thread before any animation.
                    tracker.waitForID(0);
                    tracker.waitForID(1);
                }
                catch (InterruptedException e)
                {
                    return;
                }

                Thread me = Thread.currentThread();
                while (animator == me)
                {
                    try
                    {
                        Thread.sleep(m_delay);

                    }
                    catch (InterruptedException e)
                    {
                        break;
                    }
                    // index is advanced under the canvas's lock and wraps to 0 after the last
                    // frame, so with three frames it goes 0, 1, 2, 0.
                    synchronized (this)
                    {
                        index++;
                        if (index >= m_HImagList.size())
                        {
                            index = 0;
                        }
                    }
                    repaint();
                    // The cycle script runs on the animator thread, not the AWT event thread.
                    ExecuteClicle();
                }
            }

            /**
             * Overriding update to call paint directly skips the background clear done by
             * Component.update; paint fills the whole area itself.
             */
            public void update(Graphics g)
            {
                paint(g);
            }

            public void SetBackGroundImage(String n)
            {
                // * removes the stretched background. The name of a registered image component
                // reuses that component's path; an unusable image keeps the previous background,
                // while m_img_backg already holds the new name.
                n=PlotGraph.RMacros(n);
                m_img_backg=n;
                if(m_img_backg.equals("*"))
                {
                    bg=null;
                    repaint();
                    return;
                }
                QnImage img2=null;
                String b=n;
                if(QnCustomWindow.IsComponent(b)==true) //extiende imagen
                {
                    Component w = QnCustomWindow.GetComponent(b);
                    if("image".equalsIgnoreCase(((QnCustomComponent)w).GetType()))
                    {
                        QnImage im2=(QnImage)w;
                        img2 = new QnImage(im2.GetPath());
                    }
                    else img2 = new QnImage(b);

                }
                else
                {
                    img2=new QnImage(b);
                }
                if(img2.IsGood()==false)
                {
                    return;
                }
                bg=img2;
            }
            public void SetBackGroundImagePatter(String n)
            {
                n=PlotGraph.RMacros(n);
                m_img_backg=n;
                bg=null;
            }

            public void SetBackGroundColor(Color color)
            {
                m_color = color;
                this.setBackground(m_color);
                repaint();
            }

            public void SetColor2(Color color)
            {
                m_color2 = color;

            }

            public void SetGradientType(boolean b)
            {
                m_gradient_type = b;
            }

            public void SetCommandClicked(String cmd)
            {
                m_command_clicked=cmd.replace('#','\n');
            }

            public void AddCommand2Clicked(String cmd)
            {
                m_command_2clicked+="\n"+cmd.replace('#','\n');
            }

            public void SetCommand2Clicked(String cmd)
            {
                m_command_2clicked=cmd.replace('#','\n');
            }

            public void componentMoved(ComponentEvent e)
            {
            }

            public void LoadSecuence(int a, int b, String n, String ext)
            {
                // Bounds are made non-negative and must satisfy from <= to. Old frames are cleared
                // first, and a missing file stops loading with m_good false, keeping the frames
                // loaded before it. Each frame is added to the tracker with its image's hash code
                // as the ID.
                a=Math.abs(a);b=Math.abs(b);
                if(b<a)
                {
                    PlotGraph.SetError(GetType()+" error, wrong limits in image secuence");
                    m_good=false;
                    return;
                }
				
                Cls();
if(ext.length()==0) ext=".gif";
                for (int k = a; k <= b; k++)
                {
                    String m = n + k + ext;
                    QnImage img = new QnImage(m);
                    if (img.IsGood() == false)
                    {
                        m_good = false;
                        return;
                    }
                    m_HImagList.put("" + k, img); // imagen nueva
                    m_VImagList.addElement(img);
                    tracker.addImage(img.GetImage(), img.GetImage().hashCode());
                }
                m_good=true;
            }
            public void AddImage(String name, String file)
            {
                // A duplicate key is an error. If the key names a registered image component its
                // path is loaded; otherwise the file argument is.
                name=PlotGraph.RMacros(name);
                if (m_HImagList.containsKey(name) == true)
                {
                    PlotGraph.SetError(GetType()+" error, the image es alreay in the list:" + name);
                    return;
                }
                QnImage img=null;
                if(QnCustomWindow.IsComponent(name)==true) //extiende imagen
                {
                    Component w = QnCustomWindow.GetComponent(name);
                    if("image".equalsIgnoreCase(((QnCustomComponent)w).GetType()))
                    {
                        QnImage im2=(QnImage)w;
                        img = new QnImage(im2.GetPath());
                    }
                    else  img = new QnImage(file);
                }
                else
                {
                     img = new QnImage(file);
                }

                if (img.IsGood() == false)
                {
                    return;
                }

                m_HImagList.put(name, img); // imagen nueva
                m_VImagList.addElement(img);

                tracker.addImage(img.GetImage(), img.GetImage().hashCode());
            }
            public void DeleteImage(String name)
            {
                name = PlotGraph.RMacros(name);
                if (m_HImagList.containsKey(name) == false)
                {
                    PlotGraph.SetError("component error: " + GetType() + ", image not found:" + name);
                    return;
                }
                // The frame leaves the tracker, the Vector and the table; the index wraps to 0
                // when it points past the end.
                QnImage img = (QnImage) m_HImagList.get(name); //la borro
                tracker.removeImage(img.GetImage());
                m_VImagList.removeElement(img);
                m_HImagList.remove(name);
                if (index >= m_HImagList.size())
                {
                    index = 0;
                }
            }
            public void Cls()
            {
                m_HImagList.clear();
                m_VImagList.removeAllElements();
                index = 0;
                repaint();
                // A new tracker drops the IDs of all removed images.
                tracker = new MediaTracker(this);
            }
            public String GetNameImageList()
            {
                // Returns the keys joined by commas in Hashtable order, for example 3,2,1 for a
                // three-frame sequence, or an empty string when there are no frames.
                if (m_HImagList.size() == 0)
                {
                    return "";
                }
                QnImage img = (QnImage) m_VImagList.elementAt(index);
                String salida="";
                for(Enumeration en=m_HImagList.keys();en.hasMoreElements(); )
                {
                    String name=(String)en.nextElement();
                    salida+=name+",";
                }
                return salida.substring(0,salida.length()-1);
            }
            public String GetNameImageShowing()
            {
                if (m_HImagList.size() == 0)
                {
                    PlotGraph.SetError(GetType() + " error: no images");
                    return "";
                }
                // Finds the key whose image is the frame at index, by identity.
                QnImage img = (QnImage) m_VImagList.elementAt(index);
                String salida="";
                for(Enumeration en=m_HImagList.keys();en.hasMoreElements(); )
                {
                    String name=(String)en.nextElement();
                    if(img==(QnImage)m_HImagList.get(name)) return name;
                }
                return "";
            }

            public void mouseEntered(MouseEvent e)
            {
                // _COMP_ is set only when an enter script exists, but the pointer variables are
                // set and ExecuteCommand is called in every case.
                if (m_command_entered.length() != 0)
                {
                    PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                }
                PlotGraph.SetVariable("_DX_",e.getPoint().x);
                PlotGraph.SetVariable("_DY_",e.getPoint().y);

                PlotGraph.ExecuteCommand(m_command_entered, GetType()+"->in event");

            }

            public void mouseExited(MouseEvent e)
            {
                if (m_command_exited.length() != 0)
                {
                    PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                }
                PlotGraph.SetVariable("_DX_",e.getPoint().x);
                PlotGraph.SetVariable("_DY_",e.getPoint().y);
                PlotGraph.ExecuteCommand(m_command_exited, GetType());
            }

            public void mouseClicked(MouseEvent e)
            {
                // A single click runs the click script; any higher click count runs the
                // double-click script.
                if (e.getClickCount() == 1)
                {
                    if (m_command_clicked.length() != 0)
                    {
                        PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                    }
                    PlotGraph.SetVariable("_DX_",e.getPoint().x);
                    PlotGraph.SetVariable("_DY_",e.getPoint().y);
                    PlotGraph.ExecuteCommand(m_command_clicked, GetType()+"->clic event");
                    return;
                }
                //double click
                if (m_command_2clicked.length() != 0)
                {
                    PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                }
                PlotGraph.SetVariable("_DX_",e.getPoint().x);
                PlotGraph.SetVariable("_DY_",e.getPoint().y);
                PlotGraph.SetVariable("_DX_",e.getPoint().x);
                PlotGraph.SetVariable("_DY_",e.getPoint().y);
                PlotGraph.ExecuteCommand(m_command_2clicked, GetType()+"->double clic event");

            }

            public void mousePressed(MouseEvent e)
            {
            }

            public void mouseReleased(MouseEvent e)
            {
            }
            public void SetCommandEntered(String cmd)
            {
                m_command_entered=cmd.replace('#','\n');
            }
            public void AddCommandEntered(String cmd)
            {
                m_command_entered+="\n"+cmd.replace('#','\n');
            }
            public void SetCommandExited(String cmd)
            {
                m_command_exited=cmd.replace('#','\n');
            }
            public void AddCommandExited(String cmd)
            {
                m_command_exited+="\n"+cmd.replace('#','\n');
            }
            public void AddCommandCicle(String cmd)
            {
                m_command_cicle+="\n"+cmd.replace('#','\n');
            }
            public void SetCommandCicle(String cmd)
            {
                m_command_cicle=cmd.replace('#','\n');
            }
            public void ExecuteClicle()
            {
                // Runs after each frame change when the cycle script is not empty.
                if(m_command_cicle.length()!=0)
                {
                    PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                    PlotGraph.ExecuteCommand(m_command_cicle,GetType());
                }
            }
            public boolean IsGood()
            {
                return m_good;
            }
            public void SetDelay(int n)
            {
                // Negative values are mirrored and values below 100 become 100.
                n=Math.abs(n);
                if(n<100) n=100;
                m_delay=n;
            }
            public void SetBackGroundMode(int t)
            {
                m_BgType=t;
            }
    }
    /**
     * Multi-line text component whose script runs on every typed key.
     */
    static class QnTextA extends TextArea implements QnCustomComponent,TextListener,KeyListener
    {

        private final String m_type="textarea";
        private int m_ww=0;
        /**
         * Height defaults to 150 but width to 0, so the stored size is not preferred until SetSize
         * receives two non-zero values.
         */
        private int m_hh=150;
        public void SetSize(int ww,int hh)
        {
            m_ww=Math.abs(ww);
            m_hh=Math.abs(hh);
            if(m_ww==0 || m_hh==0) return;
            super.setSize(m_ww,m_hh);
        }
        public String GetType(){return "textarea";}
        private String m_commands="";
        public void AddCommand(String cmd)
        {
            m_commands+="\n"+cmd.replace('#','\n');
        }
        public void SetCommand(String cmd)
        {
            m_commands=cmd.replace('#','\n');
        }

        QnTextA()
        {
            super();
        }
        public void keyTyped(KeyEvent e)
        {
            // Publishes the typed character as _CHAR_ and its code as _CHARCODE_ before running
            // the script.
            PlotGraph.AddStrVar("_CHAR_",""+e.getKeyChar());
            PlotGraph.SetVariable("_CHARCODE_",e.getKeyChar());
            ExecuteCommand();
        }
        public void keyPressed(KeyEvent e){

        }
        public void keyReleased(KeyEvent e){}
        public void textValueChanged(TextEvent e){}
        /**
         * Only this constructor registers the key and text listeners, so an area made with the
         * no-argument constructor never runs its script.
         */
        QnTextA(String title)
        {
            super.setText(PlotGraph.RMacros(title));
            addTextListener(this);
            addKeyListener(this);
        }

        public Dimension getPreferredSize()
        {
            if(m_ww!=0 && m_hh!=0) return new Dimension(m_ww,m_hh);
            return super.getPreferredSize();
        }
        public void ExecuteCommand()
        {
            // A blank script is skipped; otherwise _COMP_ and _TEXT_ are set, the script runs, and
            // focus returns to the area.
            if(m_commands.trim().length()==0) return;
            PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
            PlotGraph.AddStrVar("_TEXT_",getText());

            PlotGraph.ExecuteCommand(m_commands,"Component TextArea: Edit event");
            this.requestFocus();
        }

    }
    /**
     * List component whose script runs when an item changes state while an item is selected; it
     * does not set _COMP_ before running.
     */
    static class QnList extends java.awt.List implements QnCustomComponent,ItemListener
    {

	private final String m_type="list";
        private String m_command="";
        int m_w=0;
        int m_h=0;

        public void SetSize(int ww,int hh)
        {
             m_w=Math.abs(ww);
             m_h=Math.abs(hh);
             if(m_w==0 || m_h==0) return;
            super.setSize(m_w,m_h);
        }
	public String GetType(){return "list";}
        public void SetCommand(String cmd)
        {
            m_command=cmd.replace('#','\n');
        }
        public void AddCommand(String cmd)
        {
            m_command+="\n"+cmd.replace('#','\n');
        }

        QnList()
        {
            super();
            addItemListener(this);
        }
        public void itemStateChanged(ItemEvent e)
        {
            // A change that leaves no selection returns without running the script.
            if(this.getSelectedIndex()<0) return;
            if(m_command.trim().length()==0) return;
            PlotGraph.ExecuteCommand(m_command,GetType()+"->selected event");
        }
        QnList(String label)
        {
            this();
            AddItemQn(label);
        }
        public Dimension getPreferredSize()
        {
            if(m_w!=0 && m_h!=0) return new Dimension(m_w,m_h);
            return super.getPreferredSize();
        }
        public void AddItemQn(String label)
        {
            // Splits the text on [ and ] and skips blank pieces, so [a][b c] adds the items a and
            // b c.
            label=PlotGraph.RMacros(label);
            if(label.length()==0) return;
            String tok="";
            StringTokenizer stk=new StringTokenizer(label, "[]");
            while(stk.hasMoreTokens())
            {
                tok=stk.nextToken();
                if(tok.trim().length()==0) continue;
                this.addItem(tok);
            }
        }

    }
    /**
     * Drop-down choice component whose script runs on each selection change with _COMP_, _ITEM_
     * and the 1-based _I_ set.
     */
    static class QnCombo extends Choice implements QnCustomComponent,ItemListener
    {

        private final String m_type="choice";
        public String GetType(){return "choice";}

        private String m_command="";
        public void AddCommand(String cmd)
        {
            m_command+="\n"+cmd.replace('#','\n');
        }
        public void SetCommand(String cmd)
        {
            m_command=cmd.replace('#','\n');
        }

        QnCombo()
        {
            super();
        }
        public void itemStateChanged(ItemEvent e)
        {
            if(m_command.trim().length()==0) return;
            PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
            PlotGraph.AddStrVar("_ITEM_",this.getSelectedItem());
            PlotGraph.SetVariable("_I_",this.getSelectedIndex()+1);
            PlotGraph.ExecuteCommand(m_command,GetType()+"->selected event");

        }
        /**
         * The items are added before the listener, so building the choice does not run a script.
         */
        QnCombo(String label)
        {

            AddItemQn(label);
            addItemListener(this);
        }
        public void AddItemQn(String label)
        {
            // Each piece goes through RMacros again after the whole text was processed.
            label=PlotGraph.RMacros(label);
            if(label.length()==0) return;
            String tok="";
            StringTokenizer stk=new StringTokenizer(label, "[]");
            while(stk.hasMoreTokens())
            {
                tok=stk.nextToken();
                if(tok.trim().length()==0) continue;
                this.addItem(PlotGraph.RMacros(tok));
            }
        }

    }
  /**
   * Single-line text component whose script runs on every typed key.
   */
  static class QnText extends TextField implements QnCustomComponent,TextListener,KeyListener{
    private final String m_type = "text";
    private String m_commands = "";
    public void AddCommand(String str){m_commands += "\n" + str.replace('#','\n');}
    public String GetType(){return m_type;}
    QnText (){}
    public void keyPressed(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
    public void keyTyped(KeyEvent e)
    {
      PlotGraph.AddStrVar("_CHAR_","" + e.getKeyChar());
      PlotGraph.SetVariable("_CHARCODE_",e.getKeyChar());
      ExecuteCommand();
    }
  public void textValueChanged(TextEvent e){}
    public void SetCommand(String s)
    {
      m_commands = s.replace('#','\n');
    }
    /**
     * Only this constructor registers the key and text listeners.
     */
    QnText (String txt){
    setText(PlotGraph.RMacros(txt));
    this.addKeyListener(this);
    this.addTextListener(this);
    }
    public void ExecuteCommand()
    {
    // A blank script is skipped; otherwise _COMP_ and _TEXT_ are set, the script runs, and focus
    // returns to the field.
    if (m_commands.trim().length() == 0)return;
    PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this));
    PlotGraph.AddStrVar("_TEXT_",this.getText());
    PlotGraph.ExecuteCommand(m_commands,"Component Text: Edit event");
    this.requestFocus();
    }
  }
 /**
  * Push button whose script runs on each action event.
  */
 static class QnButton extends Button implements QnCustomComponent,ActionListener {
    private int m_ww = 0;
    private int m_hh = 0;
    private final String m_type = "button";
    private String m_command = "";
    public void AddCommand(String str){
      m_command += "\n" + str.replace('#','\n');}
    public String GetType(){return m_type;}
    QnButton(){this("Ok","");}
    /**
     * The script given here is stored as it is, without the # conversion that SetCommand and
     * AddCommand apply.
     */
    QnButton (String lbl, String code){
      super(PlotGraph.RMacros(lbl));
      m_command = code;
      this.addActionListener(this);
    }
    public void actionPerformed(ActionEvent a)
    {
    // A blank script is skipped; otherwise _LABEL_ and _COMP_ are set before it runs.
    if (m_command.trim().length() == 0)return;
    PlotGraph.AddStrVar("_LABEL_", this.getLabel());
    PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this));
    PlotGraph.ExecuteCommand(m_command,"button" + "->clic event");
    }
    public void SetCommand(String cmd){m_command = cmd.replace('#','\n');}
  }
 /**
  * Scrollbar component whose script runs on each value change with _VALUE_ set.
  */
 static class QnScroll extends Scrollbar implements QnCustomComponent,AdjustmentListener{
  private int m_ww = 0;
  private int m_hh = 0;
  private final String m_type = "scroll";
  private String m_command = "";
      QnScroll(){this(1,10);}
      QnScroll  (int a, int b)
        {this(a,b,1,"");
        }
      /**
       * The bar is horizontal, starts at a with a visible amount of 1, and has range a to b+1;
       * since AWT keeps the value at most maximum minus visible amount, the top reachable value is
       * b. val becomes the unit increment after Math.abs.
       */
      QnScroll (int a, int b, int val, String cmd){
        super(Scrollbar.HORIZONTAL,a,1,a,b);
        this.setMinimum(a);
        this.setMaximum(b + 1);
        this.setUnitIncrement(Math.abs(val));
        this.addAdjustmentListener(this);
        SetCommand(cmd);
      }
  public void AddCommand(String str)
    {m_command += "\n" + str.replace('#','\n');}
  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    // A blank script is skipped; otherwise _COMP_ and _VALUE_ are set before it runs.
    if (m_command.trim().length() == 0)return;
    PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this));
    PlotGraph.SetVariable("_VALUE_",this.getValue());
    PlotGraph.ExecuteCommand(m_command,"scroll" + "->scroll event");
  }
  public String GetType(){return m_type;}
  public void SetCommand(String cmd){m_command = cmd.replace('#','\n');}
 }
 /**
  * Radio button component; when built by QnRadioGridPanel it belongs to that panel's
  * CheckboxGroup.
  */
 static class QnRadioButton extends Checkbox  implements QnCustomComponent,ItemListener {
  private final String m_type = "rbutton";
  private String m_command = "";
  /**
   * 1-based position given by QnRadioGridPanel when it creates the button; 0 for buttons created
   * alone.
   */
  protected int m_index = 0;
  public void AddCommand(String str)
    {m_command += "\n" + str.replace('#','\n');}
  public void itemStateChanged(ItemEvent e){Execute();}
  public String GetType(){return m_type;}
  QnRadioButton (){this("Radio");}
  QnRadioButton (String a){this(a,"");}
  QnRadioButton (String a ,String cmd){this(a,cmd,null,0);}
  QnRadioButton (String a, CheckboxGroup group, int i){this(a,"",group,i);}
  QnRadioButton (String a ,String cmd,  CheckboxGroup group, int i){super(a,group,false);
  m_index = i;
  this.addItemListener(this);
  }
  public void Execute()
  {
  // Runs on every item state change, checked or unchecked, when the script is not blank.
  if (m_command.trim().length() != 0)
  {
  PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName   (this));
  PlotGraph.ExecuteCommand(m_command,GetType() + "->selected event");
  }
  }
  public int GetIndex(){
  return m_index;
  }
  public void SetCommand(String cmd){m_command = cmd.replace('#','\n');}
 }
 /**
  * Panel of radio buttons sharing one CheckboxGroup, built from [..] text. Buttons are addressed
  * by 1-based position; a panel-level script runs on any change, and each button may have its own
  * script too.
  */
 static class QnRadioGridPanel extends Panel implements QnCustomComponent ,ItemListener
 {
 private int m_ww = 0,m_hh = 0;
 private final String m_type = "rgpanel";
 private CheckboxGroup m_group = new CheckboxGroup();
 private String m_img_backg = "fondo";
 public void SetColor2(Color c2) {
 this.m_color2 = c2;
 }
 private Color m_color2 = Color.red;
 private int m_BgType = 1; // 1;(Bg), 2(Gradient), 3(img);
 private int m_count = 1;
 private boolean m_gradient_type = false;
 private int m_rows = 1, m_cols = 1;
 private String m_commands = "";
 public String GetBackGroundImage(){return this.m_img_backg;}
 public void SetOrientation(int type){ // 1 Horizontal, 2 Vertical
  // Rebuilds the grid from the current button count, as one row or one column.
  if (type == 1)
  this.setLayout(new GridLayout(1,this.getComponentCount()));
  else  this.setLayout(new GridLayout(this.getComponentCount(),1));
    this.validate();
 }
 public void SetSize(int x,int y)
  {
    m_ww = Math.abs(x);
    m_hh = Math.abs(y);
    if (m_ww != 0 && m_hh != 0) super.setSize(m_ww, m_hh);
  }

 public void AddCommand(int pos, String str)
  {
  // Position 0 appends to the panel script; any other position appends to that button's script
  // after GetRadio's range check.
  str = str.replace('#','\n');
  if (pos == 0){  //comp
  m_commands += "\n" + str;
  return;
  }
  QnRadioButton rb = GetRadio(pos);
  if (rb == null) return;
  rb.AddCommand(str);
  }
 public void SetEnabled(int pos, boolean val)
 {
  // Sets the checked state of the button at pos; an out-of-range pos is reported by GetRadio.
  Checkbox cb =GetRadio(pos);
  if (cb == null)return;
   cb.setState(val);
 }
 public void setBackground(Color c)
 {
 super.setBackground(c);
 }
 QnRadioGridPanel(String a,int type)// 1 Horizontal, 2 Vertical
 {
   // For [a][b][c] with type 1 the grid is 1 by 3, with type 2 it is 3 by 1; the first button is
   // then checked.
   a = PlotGraph.RMacros(a);
   StringTokenizer stk = new StringTokenizer(a,"[]");
   if (type == 1)
   {
   m_rows = 1;
   m_cols = stk.countTokens();
   }
   else
   {
   m_rows = stk.countTokens();
   m_cols = 1;
   }
   setGridDimentions(m_rows, m_cols);
   this.add(a);
   this.SetSelected(1);
 }
 public void itemStateChanged(ItemEvent e)
 {
  // Runs only when a panel script exists, with _I_ as the 1-based checked position and _ITEM_ as
  // its caption.
  if (m_commands.length() == 0)return;
  int i = GetSelected(); // base 1
  PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this));
  PlotGraph.SetVariable("_I_",i);
  PlotGraph.AddStrVar("_ITEM_",this.GetLabel(i));
  PlotGraph.ExecuteCommand(m_commands,"Component:" + GetType() + " selected Item changed event");
 }
 public void SetBackGroundMode(int t) // 1 Background;2 gradient;3 image;
 {this.m_BgType = t;
 }
 public void paint  ( Graphics g ){
    // Mode 2 draws a gradient through QnPoli.PaintGradientRec, mode 1 a plain fill, and any other
    // mode builds a QnImage from m_img_backg for QnPoli.PaintImagePattern.
    if (m_BgType == 2)
    QnPoli.PaintGradientRec(g,0,0,this.getSize().width,this.getSize().height,this.getBackground(),this.m_color2,m_gradient_type);
    else
    if (m_BgType == 1) {
    g.setColor(getBackground());
    g.fillRect(0,0,this.getSize().width,this.getSize().height);
    }
    else
    {
    QnImage qim = new QnImage(this.m_img_backg);
    if (! qim.IsGood())return;
    int w2 = qim.GetImage().getWidth(qim);
    int h2 = qim.GetImage().getHeight(qim);
    QnPoli.PaintImagePattern(g,0,0,this.getSize().width,this.getSize().height,qim,w2,h2,this.getBackground());
    }
  }
 public String GetType(){return this.m_type;}
 public void SetGradientType(boolean b)
  {
    m_gradient_type = b;
  }
 public void add(String a)
 {
  // Each non-blank piece becomes a button in the shared group, numbered from m_count, with this
  // panel as an extra listener.
  a = PlotGraph.RMacros(a);
  StringTokenizer stk = new StringTokenizer(a,"[]");
  String val = "";
  while(stk.hasMoreTokens()) {
    val = stk.nextToken();
    if (val.trim().length() == 0)continue;
     QnRadioButton rb = new QnRadioButton(val,m_group,m_count);
     rb.addItemListener(this);
     this.add(rb);
     m_count++;
  }
 }
 public void SetSelected(int pos)
 {
  // An out-of-range position is reported by GetRadio and nothing changes.
  QnRadioButton rb = GetRadio(pos);
  if (rb == null) return ;
  rb.setState(true);
 }
 public void Remove(int pos)//base 1
 {
   // pos is 1-based; remove 1 takes the first button away.
   pos--;
   if (pos < 0 || pos >= this.getComponentCount())
   {
   PlotGraph.SetError(this.GetType() + " command" + " error, index out range");return;}
   super.remove(pos);
 }
  //base 1
 public QnRadioButton GetRadio(int pos){
  // Converts a 1-based position and reports anything outside the current button count, returning
  // null.
  pos--;
  if (pos < 0 || pos >= this.getComponentCount())
  {
  PlotGraph.SetError(this.GetType() + " command" + " error, index out range");return null;}

  if (pos > this.getComponentCount())
  {
  PlotGraph.SetError(this.GetType() + " command" + " error, index out range");return null;}

  return (QnRadioButton)this.getComponent(pos);
 }
 public void Unpack(String name,int pos)
 {
  // A button already registered under another name is refused; re-registering under the same name
  // passes overwrite false, so AddComponent leaves it alone.
  QnRadioButton rb = GetRadio(pos);
  if (rb == null) return;
  String ans = QnCustomWindow.GetComponentName(rb);
  if (ans.length() == 0 || ans.equalsIgnoreCase(name))
  QnCustomWindow.AddComponent(name,rb,false);
  else {
  PlotGraph.SetError(this.GetType() + " error: the rbutton is already unpaked as:" + ans);
  return ;
  }

 }
 public int GetSelected(){
 // Returns 0 when nothing is checked. The loop also writes each position into the checked button's
 // m_index and stops at its own position, so when the third button is checked m_index ends at 3
 // and 3 is returned.
 QnRadioButton sc = (QnRadioButton) this.m_group.getSelectedCheckbox();
 if (sc == null) {
 return 0;
 }
 for (int i = 0; i < this.getComponentCount();i++)
   {
    sc.m_index = i + 1;
    if (sc ==(QnRadioButton) this.getComponent(i))return i + 1;
   }
 return 0;
 }
 public String GetLabel (int pos)
 {
  // pos is made non-negative and must not exceed the button count; label 2 on a three-button panel
  // returns the second caption.
  pos = Math.abs(pos);
  if (this.getComponentCount() < pos)
  {
  PlotGraph.SetError("Component " + GetType() + ": error, the Item " + pos + " does not exist");return null;
  }
  QnRadioButton rb = (QnRadioButton)this.getComponent(pos - 1);
  return rb.getLabel();
 }
 public void SetLayoutType(boolean grid){
 // The grid uses the stored rows and columns; the flow layout ignores them.
 if (grid)	this.setLayout(new GridLayout(this.m_rows,this.m_cols ));
 else   this.setLayout(new FlowLayout());
 }
 public void SetBackGroundImage ( String a){this.m_img_backg = PlotGraph.RMacros(a); }
 public void Pack(String name)
 {
    // Only a registered rbutton without a container is accepted; it joins this panel's group and
    // is placed after the existing buttons.
    QnCustomComponent comp = (QnCustomComponent)QnCustomWindow.GetComponent(name);
    if (comp == null)return;
    if (! comp.GetType().equalsIgnoreCase("rbutton"))
    {
    PlotGraph.SetError(this.GetType() + " error: the component is nor rbutton type");
    return ;
    }
    name = QnCustomWindow.WhichContains ((Component)comp);
    if (name.length() != 0)
    {
    PlotGraph.SetError(this.GetType() + " error: the rbutton is already contained by:" + name);
    return;
    }
    ((QnRadioButton)comp).setCheckboxGroup(this.m_group);
    this.add((Component)comp);
 }
 public Dimension getPreferredSize()
  {
    if (m_ww == 0 || m_hh == 0)   return super.getPreferredSize();
    else                  return new Dimension(m_ww,m_hh);
  }
 public void setGridDimentions(int r,int c){
 // Stores the dimensions for later glayout commands and installs them at once.
 m_rows = r; m_cols = c;
 this.setLayout(new GridLayout(m_rows,m_cols ));
 }
 public void SetCommand(int pos ,String str)
 {
  // Position 0 replaces the panel script; any other position replaces one button's script.
  str = str.replace('#','\n');
  if (pos == 0){  //comp
  m_commands = str;
  return;
  }
  QnRadioButton rb = GetRadio(pos);
  if (rb == null) return;
  rb.SetCommand(str);
 }
 public void setForeground(Color c)
 {
 // Recolours the panel and every child, so buttons follow the panel's text colour.
 super.setForeground(c);
 Component cs[] = getComponents();
 for (int i = 0; i < cs.length;i++)cs[i].setForeground(c);
 }
 public void  remove(Component c)
 {super.remove(c);}
 }
 /**
  * Card panel: a top strip with first, previous, next and last buttons plus a choice of titles,
  * over a CardLayout area holding registered components as cards. m_vnames and m_vtitles are
  * parallel lists in the same order as the choice items.
  */
 static class QnCardPanel extends Panel implements QnCustomComponent, ItemListener, ActionListener,ComponentListener
 {
  private int m_ww = 0,m_hh = 0;
  private CardLayout  m_layout = new CardLayout();
  /**
   * Titles and registry names share indexes, so the title at index i belongs to the card named at
   * index i.
   */
  private Vector m_vtitles = new Vector();
  private Vector m_vnames = new Vector();
  private Choice m_choice  = new Choice();
  private Button m_left = new Button("<-");
  private Button m_right = new Button("->");
  private Button m_last = new Button("->|");
  private Button m_first = new Button("|<-");
  /**
   * The card area; getComponentCount and getComponents are overridden to report it instead of the
   * whole panel.
   */
  private Panel m_panel = new Panel(m_layout);
  private final String m_type = "cpanel";
  private String m_showed_command = "";
  private String m_title = "";
  private String m_img_backg = "fondo";
  private Color m_color2 = Color.red;
  private int m_BgType = 1; // 1;(Bg), 2(Gradient), 3(img);
  private boolean m_gradient_type = false;
  /**
   * Registry name of the last card that reported componentShown, used to skip repeated events for
   * the same card.
   */
  private String m_showed = "";
  protected Panel northpanel;

  public void SetColor2(Color c2){
      this.m_color2 = c2;
      }

  QnCardPanel()
  {
  // The strip holds the four buttons in one cell and the choice in the other; both the buttons and
  // the choice notify this panel.
  this.setLayout(new BorderLayout());
  m_left.addActionListener(this);
  m_right.addActionListener(this);
  m_last.addActionListener(this);
  m_first.addActionListener(this);
  m_choice.addItemListener(this);
  northpanel = new Panel(new GridLayout(1,2));
  Panel pi = new Panel(new GridLayout(1,4));
  pi.add(m_first);
  pi.add(m_left);
  pi.add(m_right);
  pi.add(m_last);
  northpanel.add(pi);
  northpanel.add(m_choice);
  this.add(northpanel,BorderLayout.NORTH);
  this.add(m_panel,BorderLayout.CENTER);
  }
   public void removeAll()
   {
   // Clears only the cards, the name and title lists and the choice; the navigation strip stays.
   m_vnames.removeAllElements();
   m_vtitles.removeAllElements();
   m_choice.removeAll();
   this.m_panel.removeAll();
   this.m_panel.validate();
   }
  /**
   * Each navigation method moves the layout and then syncs the choice to the card now showing.
   */
  public void Previous(){m_layout.previous(m_panel);UpdateChoice();}
  public void SetBackGroundMode(int t)
  {this.m_BgType = t;
  }
  public void SetSize(int x,int y)
  {
    m_ww = Math.abs(x);
    m_hh = Math.abs(y);
    if (m_ww != 0 && m_hh != 0) super.setSize(m_ww, m_hh);
  }
 public void componentHidden(ComponentEvent e){}
 public void componentResized(ComponentEvent e){}
 public void componentShown(ComponentEvent e)
 {
  // Fires for each card as it becomes visible and is skipped when the same card shows again.
  // _SHOWN_, _ITEM_ and _COMP_ are set on each change, and the script runs only when it is not
  // empty.
  String comp = QnCustomWindow.GetComponentName( (QnCustomComponent)e.getSource());
  if (this.m_showed.equals(comp))return;
  m_showed = comp;
  PlotGraph.AddStrVar("_SHOWN_",comp);
  PlotGraph.AddStrVar("_ITEM_",this.m_choice.getSelectedItem());
  PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this));
  if (m_showed_command.length() != 0)
  PlotGraph.ExecuteCommand(this.m_showed_command,GetType() + " Change Ivent");
 }

 public void componentMoved(ComponentEvent e){}

  public String GetBackGroundImage(){return this.m_img_backg;}
  public void Last(){m_layout.last(m_panel);UpdateChoice();}
  public void AddCommand(String str)
  {m_showed_command += "\n" + str.replace('#','\n');
  }
 public void itemStateChanged(ItemEvent e)
 {
 // Choosing a title shows the card at that title's index.
 String value = (String) e.getItem();
 Show_fromChoice(value);
 }
 public int getComponentCount()
  {
    // Reports only the cards, so callers such as the count operation see the number of cards.
    return m_panel.getComponentCount();
  }
 public void paint  ( Graphics g ){
    if (m_BgType == 2)
    QnPoli.PaintGradientRec(g,0,0,this.getSize().width,this.getSize().height,this.getBackground(),this.m_color2,m_gradient_type);
    else
    if (m_BgType == 1) {
    g.setColor(getBackground());
    g.fillRect(0,0,this.getSize().width,this.getSize().height);
    }
    else
    {
    QnImage qim = new QnImage(this.m_img_backg);
    if (! qim.IsGood())return;
    int w2 = qim.GetImage().getWidth(qim);
    int h2 = qim.GetImage().getHeight(qim);
    QnPoli.PaintImagePattern(g,0,0,this.getSize().width,this.getSize().height,qim,w2,h2,this.getBackground());
    }
  }
 public String GetType(){return this.m_type;}

 public void SetGradientType(boolean b)
  {
    m_gradient_type = b;
  }
  public void add(String panname,String title)
  {
  // Refuses windows and components already in a container, and re-adding a name removes the old
  // card first. The layout jumps to the first card and back to the one that was showing, so adding
  // does not change the visible card; on an empty panel the new card becomes m_showed.
  panname = PlotGraph.RMacros(panname);
  title = PlotGraph.RMacros(title);
  Component comp = QnCustomWindow.GetComponent(panname);
  if (comp == null)return;
  if (((QnCustomComponent)comp).GetType().equals("window"))
  {PlotGraph.SetError(this.GetType() +" command error, window cannot be contained");return;}
  String wh = QnCustomWindow.WhichContains(comp);
  if (wh.length() != 0){PlotGraph.SetError("comp" + " command error, the component " + panname + " is already contained in :" + wh);return;}
  if (m_vnames.contains(panname))remove(panname);
  String last_shown = this.GetShowed();
  this.m_panel.add(panname,comp);
  comp.addComponentListener(this);
  m_vnames.addElement(panname);
  m_vtitles.addElement(title);
  m_choice.addItem(title);
  this.m_layout.first(m_panel);
  if(last_shown.length() != 0)
   this.m_layout.show(this.m_panel,last_shown);
   else m_showed = panname;
  }
  public void remove(String panname)
 {
  // The title is found at the name's index, then both list entries and the first choice item with
  // that title are removed.
  panname = PlotGraph.RMacros(panname);
  if(! m_vnames.contains(panname))
  {PlotGraph.SetError(this.GetType() +" Error, the componen is not in the panel");return;}
  Component comp = QnCustomWindow.GetComponent(panname);
  if (comp == null)return;
  m_panel.remove(comp);
  int gr = m_vnames.indexOf(panname);
  String title =(String) m_vtitles.elementAt(gr);
  m_vtitles.removeElement(title);
  m_vnames.removeElement(panname);
  m_choice.remove(title);
 }
  public String GetItemSelected(){return m_choice.getSelectedItem();}
  public void First(){m_layout.first(m_panel);UpdateChoice();}
  private void Show_fromChoice(String value)
  {
   // With duplicate titles the first matching title picks the card.
   int gr = m_vtitles.indexOf(value);
   String name =(String) m_vnames.elementAt(gr);
   m_layout.show(m_panel,name);
  }
  protected void ShowComponent(String panname)
  {
   panname = PlotGraph.RMacros(panname);
   m_layout.show(m_panel,panname);
   UpdateChoice();
  }
 protected String UpdateChoice()
 {
  // Selects the choice item at the index of the first card that isShowing and remembers its title;
  // when no card is showing, for example while the panel is hidden, the previous title is returned
  // unchanged.
  for (int i = 0; i < m_panel.getComponentCount() ;i++)
  if (m_panel.getComponent(i).isShowing())
  {m_choice.select(i);m_title = m_choice.getSelectedItem();break;}
  return this.m_title;
 }
 public void actionPerformed(ActionEvent a)
 {
   // Any button other than previous, next and first is treated as last.
   if ((Button)a.getSource() == m_left)m_layout.previous(m_panel);
   else
   if ((Button)a.getSource() == m_right)m_layout.next(m_panel);
   else
   if ((Button)a.getSource() == m_first) m_layout.first(m_panel);
   else m_layout.last(m_panel);
   UpdateChoice();
 }
 public void Next(){m_layout.next(m_panel);UpdateChoice();}
 public String GetShowed(){
  // Returns an empty string when there are no cards, otherwise the last shown card's name.
  if (this.m_panel.getComponentCount() == 0)return "";
  return m_showed;
 }
 public Dimension getPreferredSize()
  {
    if (m_ww == 0 || m_hh == 0)   return super.getPreferredSize();
    else                  return new Dimension(m_ww,m_hh);
  }
 public void SetBackGroundImage ( String a){this.m_img_backg = PlotGraph.RMacros(a); }
 /**
  * Returns the cards rather than the strip and the card area.
  */
 public Component[] getComponents(){return m_panel.getComponents();}
 public void SetCommand(String cmd){m_showed_command = cmd.replace('#','\n');}
 }
   /**
    * Label component whose script runs when it is clicked.
    */
   static class QnLabel extends Label implements QnCustomComponent,MouseListener
   {
       private final String m_type = "label";
       private String m_command ;

       QnLabel()
       {
           this("Label") ;
       }

       QnLabel(String text)
       {
           super(text) ;
           m_command = "";
           addMouseListener(this) ;
       }

       public void mouseClicked(MouseEvent e)
       {
           Exec(e.getPoint().x,e.getPoint().y) ;
       }

       public void mouseExited(MouseEvent e)
       {
       }

       public void mouseReleased(MouseEvent e)
       {
       }

       public void mouseEntered(MouseEvent e)
       {
       }

       public void mousePressed(MouseEvent e)
       {
       }

       public void Exec(int x,int y)
       {
           // Blank scripts are skipped; otherwise _LABEL_, _COMP_ and the click position are set
           // before the script runs.
           if((m_command.trim()).length() != 0)
           {
               PlotGraph.AddStrVar("_LABEL_",this.getText()) ;
               PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this) );
               PlotGraph.SetVariable("_DX_",x) ;
               PlotGraph.SetVariable("_DY_",y) ;
               PlotGraph.ExecuteCommand(m_command,GetType()+"->selected event");
           }
       }

       public String GetType()
       {
           return m_type ;
       }

       public void SetCommand(String command)
       {
           m_command = command.replace('#','\n') ;
       }

       public void AddCommand(String command)
       {
           m_command += "\n"+command.replace('#','\n') ;
       }
   }

   /**
    * Check box component whose script runs on every state change.
    */
   static class QnCheckBox extends Checkbox implements QnCustomComponent,ItemListener
   {
       private String m_command ;
       private final String m_type = "checkbox" ;

       QnCheckBox(String title)
       {
           this(title,"") ;
       }

       QnCheckBox(String title,String command)
       {
           super(title) ;
           SetCommand(command) ;
           addItemListener(this) ;
       }

       public void itemStateChanged(ItemEvent e) 
       {
           // _COMP_ and _ITEM_ are set on every change; the script runs only when not blank, with
           // _I_ 1.0 when checked and 0.0 when not.
           PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this));
           PlotGraph.AddStrVar("_ITEM_",this.getLabel());

           if((m_command.trim()).length() == 0)
               return ;

           if(this.getState() == true)
               PlotGraph.SetVariable("_I_",1.0);
           else
               PlotGraph.SetVariable("_I_",0.0);
           
           PlotGraph.ExecuteCommand(m_command,GetType()+"->selected event");
       }

       public void SetCommand(String command)
       {
           m_command = command.replace('#','\n') ;
       }

       public void AddCommand(String command)
       {
           m_command += "\n"+command.replace('#','\n') ;
       }

       public String GetType()
       {
           return m_type ;
       }
   }

   /**
    * Canvas showing one image stretched over a background, with click, double-click, enter and
    * exit scripts.
    */
   static class QnImage extends Canvas implements QnCustomComponent,MouseListener,ComponentListener
    {
         private Image  m_image ;
         private boolean m_isGood ;
         private String  m_path ;

         private final String m_type = "image";
         private String m_command_clicked,m_command_2clicked,m_command_entered,m_command_exited; // This variables allows to store the commands

         private String m_img_backg ;
         private int m_BgType ;
         private Color m_color2 ;
         private boolean m_gradient_type ;

         QnImage(String str_file)
         {
               // Starts at 200 by 230 with a plain background; SetImage replaces that size when
               // the file loads.
               super() ;
               m_image = null ;
               m_isGood = false ;
               m_path = "" ;

               this.addComponentListener(this) ;
               addMouseListener(this) ;
               m_command_clicked = "";
               m_command_2clicked = "";
               m_command_entered = "";
               m_command_exited = "";

               m_img_backg = "fondo" ;
               m_BgType = 1 ;
               m_color2 = Color.red ;
               m_gradient_type = false ;

               setSize(200,230);
               SetImage(str_file);

         }

         // Background mode: 1 = plain color, 2 = gradient, any other value = tiled image

         public void SetBackGroundMode(int bmode)
         {
             m_BgType = bmode ;
         }

         public void SetColor2(Color color2)
         {
             m_color2 = color2 ;
         }

         public void SetBackGroundImage(String nimage)
         {
             m_img_backg = PlotGraph.RMacros(nimage) ;
         }

         public void SetGradientType(boolean softm)
         {
             m_gradient_type = softm ;
         }

         public String GetBackGroundImage()
         {
             return m_img_backg ;
         }

         public void paint( Graphics g )
         {
               // The background is drawn by mode and then the image stretched to the canvas size;
               // in mode 3 an unusable pattern image returns before the picture is drawn.
               if(m_BgType == 2)
               {
                  QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,getBackground(),m_color2,m_gradient_type) ;
               }
               else if(m_BgType == 1)
               {
                  g.setColor(getBackground()) ;
                  g.fillRect(0,0,this.getSize().width,this.getSize().height);
               }
               else
               {
                   QnImage m_backg = new QnImage(m_img_backg) ;
                   if(!m_backg.IsGood())
                       return ;

                   int wbackg = m_backg.GetImage().getWidth(m_backg),hbackd = m_backg.GetImage().getHeight(m_backg) ;
                   QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,m_backg,wbackg,hbackd,this.getBackground()) ; // Paint a background image
               }

               g.drawImage(m_image, 0, 0 , this.getSize().width,this.getSize().height,this);
         }

         public void SetImage(String str_file)
         {
               // An empty name returns before anything changes. The path from GetFormattedPath is
               // stored even if loading then fails, so gfile reports the requested path; on
               // success the canvas is resized to the image's reported size.
               if(str_file.length() == 0)
                   return ;

               str_file = PlotGraph.RMacros(str_file.trim()) ;
               m_path   = PlotGraph.GetFormattedPath(str_file,"images/",".gif") ;

               m_image = QnCustomWindow.GetImageFromFile(str_file) ;
               if(m_image != null)
               {
                   m_isGood = true ;
                   this.setSize(m_image.getWidth(this),m_image.getHeight(this));
               }
               else
                   m_isGood = false ;
         }

         public Image GetImage()
         {
               return m_image ;
         }

         public String GetType()
         {
               return m_type ;
         }

         public String GetPath()
         {
             return m_path ;
         }

         public void SetImage(Image nimage)
         {
               // A null image only clears the good flag and keeps the previous picture.
               if(nimage == null)
                  m_isGood = false ;
               else
               {
                  m_image = nimage ;
                  this.setSize(m_image.getWidth(this),m_image.getHeight(this));
                  m_isGood = true ;
               }
         }

         public boolean IsGood()
         {
               return m_isGood ;
         }

      	public void SetCommandClicked(String command)
      	{
      		m_command_clicked = command.replace('#', '\n');
      	}
      	public void AddCommandClicked(String command)
      	{
      		m_command_clicked += "\n" + command.replace('#', '\n');
      	}
      	public void SetCommandEntered(String command)
      	{
      		m_command_entered = command.replace('#', '\n');
      	}
      	public void AddCommandEntered(String command)
      	{
      		m_command_entered += command.replace('#', '\n');
      	}
      	public void SetCommandExited(String command)
      	{
      		m_command_exited = command.replace('#', '\n');
      	}
      	public void AddCommandExited(String command)
      	{
      		m_command_exited += command.replace('#', '\n');
      	}
      	public void SetCommand2Clicked(String command)
      	{
      	    m_command_2clicked = command.replace('#', '\n');
      	}
      	public void AddCommand2Clicked(String command)
      	{
      	    m_command_2clicked += "\n" + command.replace('#', '\n');
      	}
      	public void mouseClicked(MouseEvent e)
      	{
      		// _COMP_ is set for every click. A single click runs only a non-blank click script,
      		// while any higher click count runs the double-click script.
      		PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this)) ;
      		
      		if(e.getClickCount() == 1)
      		{
      			if((m_command_clicked.trim()).length() == 0)
           			return ;
           			      		
      			PlotGraph.SetVariable("_DX_",e.getPoint().x) ;
				PlotGraph.SetVariable("_DY_",e.getPoint().y) ;
				PlotGraph.ExecuteCommand(m_command_clicked,GetType()+"->clic event");
      		}
      		else
      		{
      			PlotGraph.SetVariable("_DX_",e.getPoint().x) ;
				PlotGraph.SetVariable("_DY_",e.getPoint().y) ;
      			PlotGraph.ExecuteCommand(m_command_2clicked,GetType()+"->double clic event") ;
      		}
      		
      	}
      	public void mousePressed(MouseEvent e)
      	{
      	}
      	public void mouseReleased(MouseEvent e)
      	{
      	}
      	
      	public void mouseEntered(MouseEvent e)
      	{
      		// Blank enter and exit scripts are skipped; otherwise _COMP_ and the pointer position
      		// are set before the script runs.
      		if((m_command_entered.trim()).length() == 0)
      			return ;
  			PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this)) ;
			PlotGraph.SetVariable("_DX_",e.getPoint().x) ;
			PlotGraph.SetVariable("_DY_",e.getPoint().y) ;
			PlotGraph.ExecuteCommand(m_command_entered,GetType()+"->in event");
      	}
      	public void mouseExited(MouseEvent e)
      	{
      		if((m_command_exited.trim()).length() == 0)
      			return ;
  			PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this)) ;
			PlotGraph.SetVariable("_DX_",e.getPoint().x) ;
			PlotGraph.SetVariable("_DY_",e.getPoint().y) ;
			PlotGraph.ExecuteCommand(m_command_exited,GetType()+"->out event");
      	}

      	
      	public void componentResized(ComponentEvent e)
      	{
      	}
      	public void componentMoved(ComponentEvent e)
      	{
      	}
      	public void componentHidden(ComponentEvent e)
      	{
      	}
      	public void componentShown(ComponentEvent e) 
      	{
      	}

    }

   /**
    * Panel with a centred FlowLayout, a stored preferred size and three background modes.
    */
   static class QnFlowPanel extends Panel implements QnCustomComponent
   {
         private String m_img_backg ;
         private int m_BgType, m_ww, m_hh ;
         private Color m_color2 ;
         private boolean m_gradient_type ;
         private final String m_type = "fpanel";

         QnFlowPanel ()
         {
            super(new FlowLayout(FlowLayout.CENTER)) ;
            m_ww = 0 ;
            m_hh = 0 ;
            m_img_backg = "fondo" ;
            m_BgType = 1 ;
            m_color2 = Color.red ;
            m_gradient_type = false ;
         }

         // Background mode: 1 = plain color, 2 = gradient, any other value = tiled image

         public void SetBackGroundMode(int bmode)
         {
             m_BgType = bmode ;
         }

         public void SetColor2(Color color2)
         {
             m_color2 = color2 ;
         }

         public void SetBackGroundImage(String nimage)
         {
             m_img_backg = PlotGraph.RMacros(nimage) ;
         }

         public void SetGradientType(boolean softm)
         {
             m_gradient_type = softm ;
         }

         public String GetBackGroundImage()
         {
             return m_img_backg ;
         }

         public Dimension getPreferredSize()
         {
               if(m_ww != 0 && m_hh != 0)
                  return new Dimension(m_ww,m_hh) ;
               else
                  return super.getPreferredSize();
         }

         public void SetSize(int ww,int hh)
         {
               // Negative values are mirrored; a zero skips setSize but is still stored, so
               // getPreferredSize falls back to the layout's size.
               m_ww = ww >= 0 ? ww : -ww ;
               m_hh = hh >= 0 ? hh : -hh ;
               
          	   if(m_ww == 0 || m_hh == 0)
      	           return ;	   
               setSize(m_ww,m_hh);
         }

         public void paint( Graphics g )
         {
               // Mode 2 draws through QnPoli.PaintGradientRec, mode 1 fills with the background,
               // and any other mode builds a QnImage from m_img_backg on every paint for
               // QnPoli.PaintImagePattern.
               if(m_BgType == 2)
               {
                  QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,getBackground(),m_color2,m_gradient_type) ;
               }
               else if(m_BgType == 1)
               {
                  g.setColor(getBackground()) ;
                  g.fillRect(0,0,this.getSize().width,this.getSize().height);
               }
               else
               {
                   QnImage m_backg = new QnImage(m_img_backg) ;
                   if(!m_backg.IsGood())
                       return ;

                   int wbackg = m_backg.GetImage().getWidth(m_backg),hbackd = m_backg.GetImage().getHeight(m_backg) ;
                   QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,m_backg,wbackg,hbackd,this.getBackground()) ; // Paint a background image
               }
         }

         public String GetType()
         {
               return m_type ;
         }
   }

   /**
    * Panel with a BorderLayout, a stored preferred size and three background modes;
    * BorderPanelManager relies on the BorderLayout for its gap operation.
    */
   static class QnBorderPanel extends Panel implements QnCustomComponent
   {
         private int m_ww,m_hh ;
         private final String m_type = "bpanel";
         private String m_img_backg ;
         private int m_BgType ;
         private Color m_color2 ;
         private boolean m_gradient_type ;

         QnBorderPanel ()
         {
            super(new BorderLayout()) ;
            m_ww = 0 ;
            m_hh = 0 ;

            m_img_backg = "fondo" ;
            m_BgType = 1 ;
            m_color2 = Color.red ;
            m_gradient_type = false ;
         }

         // Background mode: 1 = plain color, 2 = gradient, any other value = tiled image

         public void SetBackGroundMode(int bmode)
         {
             m_BgType = bmode ;
         }

         public void SetColor2(Color color2)
         {
             m_color2 = color2 ;
         }

         public void SetBackGroundImage(String nimage)
         {
             m_img_backg = PlotGraph.RMacros(nimage) ;
         }

         public void SetGradientType(boolean softm)
         {
             m_gradient_type = softm ;
         }

         public String GetBackGroundImage()
         {
             return m_img_backg ;
         }

         public Dimension getPreferredSize()
         {
               if(m_ww != 0 && m_hh != 0)
                  return new Dimension(m_ww,m_hh) ;
               else
                  return super.getPreferredSize();
         }

         /**
          * Negative values are mirrored and a zero dimension skips setSize while still being
          * stored.
          */
         public void SetSize(int ww,int hh)
         {
               m_ww = ww >= 0 ? ww : -ww ;
               m_hh = hh >= 0 ? hh : -hh ;

               if(m_ww == 0 || m_hh == 0)
      	           return ;
               setSize(m_ww,m_hh);
         }

         public void paint( Graphics g )
         {
               if(m_BgType == 2)
               {
                  QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,getBackground(),m_color2,m_gradient_type) ;
               }
               else if(m_BgType == 1)
               {
                  g.setColor(getBackground()) ;
                  g.fillRect(0,0,this.getSize().width,this.getSize().height);
               }
               else
               {
                   QnImage m_backg = new QnImage(m_img_backg) ;
                   if(!m_backg.IsGood())
                       return ;

                   int wbackg = m_backg.GetImage().getWidth(m_backg),hbackd = m_backg.GetImage().getHeight(m_backg) ;
                   QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,m_backg,wbackg,hbackd,this.getBackground()) ; // Paint a background image
               }
         }

         public String GetType()
         {
               return m_type ;
         }
   }

   /**
    * Panel with a GridLayout of the given rows and columns, a stored preferred size and three
    * background modes; the no-argument form is 1 by 1.
    */
   static class QnGridPanel extends Panel implements QnCustomComponent
   {
         private String m_img_backg ;
         private int m_BgType, m_ww, m_hh ;
         private Color m_color2 ;
         private boolean m_gradient_type ;
         private final String m_type = "gpanel";

         QnGridPanel ()
         {
            this(1,1) ;
         }

         QnGridPanel(int rown,int coln)
         {
             super() ;
   
             // GridPanelManager's gap operation casts the layout to GridLayout, which this
             // constructor installs.
             GridLayout tableLayout = new GridLayout(rown,coln);
             setLayout(tableLayout);
   
             m_ww = 0 ;
             m_hh = 0 ;
             m_img_backg = "fondo" ;
             m_BgType = 1 ;
             m_color2 = Color.red ;
             m_gradient_type = false ;
         }

         // Background mode: 1 = plain color, 2 = gradient, any other value = tiled image

         public void SetBackGroundMode(int bmode)
         {
             m_BgType = bmode ;
         }

         public void SetColor2(Color color2)
         {
             m_color2 = color2 ;
         }

         public void SetBackGroundImage(String nimage)
         {
             m_img_backg = PlotGraph.RMacros(nimage) ;
         }

         public void SetGradientType(boolean softm)
         {
             m_gradient_type = softm ;
         }

         public String GetBackGroundImage()
         {
             return m_img_backg ;
         }

         public Dimension getPreferredSize()
         {
               if(m_ww != 0 && m_hh != 0)
                  return new Dimension(m_ww,m_hh) ;
               else
                  return super.getPreferredSize();
         }

         public void SetSize(int ww,int hh)
         {
             // Absolute values are stored; a zero in either skips setSize, so the preferred size
             // falls back to the layout's own.
             m_ww = Math.abs(ww) ;
             m_hh = Math.abs(hh) ;
             
       	if(m_ww == 0 || m_hh == 0)
    		return ;
       	
             setSize(m_ww,m_hh);
         }

         public void paint( Graphics g )
         {
               if(m_BgType == 2)
               {
                  QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,getBackground(),m_color2,m_gradient_type) ;
               }
               else if(m_BgType == 1)
               {
                  g.setColor(getBackground()) ;
                  g.fillRect(0,0,this.getSize().width,this.getSize().height);
               }
               else
               {
                   QnImage m_backg = new QnImage(m_img_backg) ;
                   if(!m_backg.IsGood())
                       return ;

                   int wbackg = m_backg.GetImage().getWidth(m_backg),hbackd = m_backg.GetImage().getHeight(m_backg) ;
                   QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,m_backg,wbackg,hbackd,this.getBackground()) ; // Paint a background image
               }
         }

         public String GetType()
         {
               return m_type ;
         }
   }

}
