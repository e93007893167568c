/*
 * Builds and drives an AWT popup menu from text commands handed in by a scripting host, PlotGraph.
 * Three tables hold the state: submenus by key, items by key, and each item's command text by the
 * item object. ExecuteCommand reads the first token of a command and sends it to the add, remove,
 * state or show helpers. When the user picks an item, actionPerformed or itemStateChanged sets the
 * host variables _ITEM_ and _COMP_ and runs that item's stored commands. Keys and names go through
 * PlotGraph.RMacros before every store and lookup, so all helpers see the same form of a key.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Menu;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Comp_PopupMenu extends Canvas implements QnCustomComponent, QueenLoadableComponent, ActionListener, ItemListener {
  /**
   * Submenu key to Menu; a key of "*" is never stored, because "*" always means the popup itself.
   */
  private Hashtable m_HMenus = new Hashtable();
  /**
   * Item key to MenuItem or CheckboxMenuItem; both kinds share one key space, so adding either
   * kind under an existing key replaces the old item.
   */
  private Hashtable m_HItem = new Hashtable();
  /**
   * Keyed by the item object, not by its key; the value is newline-separated command text that the
   * listeners run on selection.
   */
  private Hashtable m_HCmds = new Hashtable();
  PopupMenu m_popup_menu = new PopupMenu();
  /**
   * Used in every error message and published as _COMP_ when an item fires.
   */
  String m_name = "";

  /**
   * Walks every registered item and removes those whose direct parent is m; items in deeper
   * submenus of m are not matched.
   */
  private void RemoveItemOfMenu(Menu m) {
    if (m == null)
      return;
    Enumeration e = m_HItem.keys();
    String strHashKey = null;
    while (e.hasMoreElements()) {
      strHashKey = (String) e.nextElement();
      MenuItem mi = (MenuItem) m_HItem.get(strHashKey);
      if (m == mi.getParent()) {
        RemoveMenuItem(strHashKey);
      }
    }
  }

  public PopupMenu GetMenu() {
    return m_popup_menu;
  }

  /**
   * Splits on commas, spaces and newlines, so "Open, \-, Save" gives item i1 "Open", a separator,
   * then item i2 "Save"; the counter only moves for real items, and every item goes on the top
   * level.
   */
  public boolean SetUpInstance(String strInit) {
    StringTokenizer stk = new StringTokenizer(strInit, ", \n");
    PlotGraph.RMacros(strInit);
    int iItem = 1;
    while (stk.hasMoreTokens()) {
      String strName = stk.nextToken();
      if (strName.equals("\\-")) {
        GetMenu().addSeparator();
        continue;
      }
      // Keys are generated in order, so a later script can refer to the items as i1, i2 and so on.
      AddMenuItem("*", "i" + (iItem++), strName);
    }
    // A failure in any AddMenuItem call shows up here, through the host's error state.
    if (PlotGraph.HasTopError())
      return false;
    return true;
  }

  /**
   * Parent "*" attaches to the popup; any other parent must already be a registered submenu, or
   * nothing is stored and an error is set.
   */
  public void AddMenu(String strParent, String strKey, String strName) {
    String sPKey = PlotGraph.RMacros(strParent);
    String sKey = PlotGraph.RMacros(strKey);
    String sName = PlotGraph.RMacros(strName);
    Menu menu = null;
    // A repeated key first removes the old submenu from its parent, so the new one takes its place
    // in the table instead of sitting beside it.
    if (m_HMenus.containsKey(sKey)) {
      RemoveMenu(sKey);
    }
    menu = new Menu(sName);
    if (sPKey.equals("*")) {
      GetMenu().add(menu);
    } else {
      if (IsMenu(sPKey) == false) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.error, the menu does not exist:" + sPKey);
        return;
      }
      Menu mP = GetMenu(sPKey);
      mP.add(menu);
    }
    // Registration comes only after a successful attach, so a failed parent lookup leaves no key
    // behind.
    m_HMenus.put(sKey, menu);
  }

  public Menu GetMenu(String strKey) {
    return (Menu) m_HMenus.get(PlotGraph.RMacros(strKey));
  }

  /**
   * Borra todo el menu 
   */
  public void ClsMenu() {
    Enumeration e = m_HMenus.keys();
    while (e.hasMoreElements())
      RemoveMenu((String) e.nextElement());

  }

  /**
   * Adiciona un bloque de comandos. 
   * @param strKey : nombre del MenuItem
   * @param strBCmd : nombre de la macro que contiene la lista de cmdos a ejecutar
   */
  public void AddCommandBlocK(String strKey, String strBCmd) {
    if (IsMenuItem(strKey) == false) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error.error, the menuItem does not exist:" + PlotGraph.RMacros(strKey));
      return;
    }
    // strBCmd names a host string variable whose value becomes the command block; the lookup error
    // is checked before anything is stored.
    String sHCmd = PlotGraph.GetStrVar(strBCmd);
    if (PlotGraph.HasTopError())
      return;
    MenuItem mi = GetMenuItem(strKey);
    String sPmp = "";
    if (m_HCmds.get(mi) != null) {
      sPmp += m_HCmds.get(mi);
      m_HCmds.remove(mi);
    }
    // Appends to any existing commands with a newline: existing "a" plus block "b" gives "a\nb";
    // with nothing stored yet the result starts with a blank line.
    sHCmd = sPmp + "\n" + sHCmd;
    m_HCmds.put(mi, sHCmd);
  }

  /**
   * Fija el estado ON/OFF de un Item Check de un Menu
   * @param strItem
   * @param bOnOff
   */
  public void SetCItemState(String strItem, boolean bOnOff) {
    String strKey = PlotGraph.RMacros(strItem);
    if (m_HItem.containsKey(strKey) == false) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error, the item does not exist:" + strKey);
      return;
    }
    Object oItem = m_HItem.get(strKey);
    if (!(oItem instanceof CheckboxMenuItem)) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error, the item is not check Item:" + strKey);
      return;
    }
    CheckboxMenuItem mi = (CheckboxMenuItem) oItem;
    mi.setState(bOnOff);
  }

  /**
   * Funcion EUI que no hace nada
   */
  public void ComponentDeleted() {
  }

  /**
   * Añade un Comando al MenuItem "strItem" separado por "#"
   * @param strItem: nombre  del menuItem
   * @param strCmds: comandos separados por "#" ej:"cmd1#cmd2#cmd3"
   */
  public void AddCommand(String strItem, String strCmds) {
    if (IsMenuItem(strItem) == false) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error.error, the menuItem does not exist:" + PlotGraph.RMacros(strItem));
      return;
    }
    MenuItem mi = GetMenuItem(strItem);
    String sPmp = "";
    if (m_HCmds.get(mi) != null) {
      sPmp += m_HCmds.get(mi);
      m_HCmds.remove(mi);
    }
    // Existing "x" plus "cmd1#cmd2" gives "x\ncmd1\ncmd2", one command per line.
    strCmds = sPmp + "\n" + strCmds.replace('#', '\n');
    m_HCmds.put(mi, strCmds);
  }

  Comp_PopupMenu() {
  }

  /**
   * Ejecuta comandos de un objeto
   * @param stk: tokenizer con los tokens de un comando
   * @param sValidCmd: comando(s) completo y valido
   */
  public void ExecuteCommand(StringTokenizer stk, String sValidCmd) {
    if (stk.countTokens() == 0)
      return;
    String sCmd = stk.nextToken();

    if (sCmd.equalsIgnoreCase("show")) {
      //
      //show sCtx sCmp x y
      //
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error. Not enough parameters in operation " + sCmd);
        return;
      }
      // An AWT popup can belong to only one parent, so it is detached before being added to the
      // new container.
      if (GetMenu().getParent() != null)
        GetMenu().getParent().remove(GetMenu());

      String sCtx = PlotGraph.RMacros(stk.nextToken());
      // "*" uses the main window as the container; any other name must be a component whose type
      // is "frame".
      if (sCtx.equals("*")) {
        if (PlotGraph.IsQueenApplet()) {
          PlotGraph.SetError(GetType() + ":" + m_name + " Error. Queen is an applet. Popup Menu can't show:");
          return;
        }
        // At least two tokens must follow "*", and the host must not be running as an applet.
        if (stk.countTokens() < 2) {
          PlotGraph.SetError(GetType() + ":" + m_name + " Error. menu needs (x,y) coordenates.");
          return;
        }
        // Exactly two tokens means x and y on the graphics plane, mapped through GetDx/GetDy
        // before the popup is shown there.
        if (stk.countTokens() == 2) {
          int x = PlotGraph.GetDx(PlotGraph.Eval(stk.nextToken()));
          if (PlotGraph.LookForErrorJep())
            return;
          int y = PlotGraph.GetDy(PlotGraph.Eval(stk.nextToken()));
          if (PlotGraph.LookForErrorJep())
            return;
          PlotGraph.m_mainWindow.add(GetMenu());
          GetMenu().show(PlotGraph.GetGraphicPlane(), x, y);
          return;
        }

        // Three or more tokens mean component, x, y; tokens after those three are ignored.
        PlotGraph.m_mainWindow.add(GetMenu());
        String sCmp = PlotGraph.RMacros(stk.nextToken());
        Component comp = null;
        double x = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep())
          return;
        double y = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep())
          return;
        // Only the graphics plane ("*") converts coordinates; a named component gets x and y used
        // as raw pixels.
        if (sCmp.equals("*")) {
          comp = PlotGraph.GetGraphicPlane();
          x = PlotGraph.GetDx(x);
          y = PlotGraph.GetDy(y);
        } else
          comp = QnCustomWindow.GetComponent(sCmp);
        if (PlotGraph.HasTopError())
          return;

        GetMenu().show(comp, (int) x, (int) y);
        return;
      }
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error. Not enough parameters in operation " + sCmd);
        return;
      }

      String sCmp = PlotGraph.RMacros(stk.nextToken());
      Component comp = null;
      if (sCmp.equals("*"))
        comp = PlotGraph.GetGraphicPlane();
      else
        comp = QnCustomWindow.GetComponent(sCmp);

      if (PlotGraph.HasTopError())
        return;
      //Hallo el contenedor
      Container ctx = null;
      // The context must be a registered component of type "frame", and is then cast to a
      // Container so the popup can be added to it.
      QnCustomComponent qnc = (QnCustomComponent) QnCustomWindow.GetComponent(sCtx);
      if (PlotGraph.HasTopError())
        return;
      if (!qnc.GetType().equalsIgnoreCase("frame")) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error. The componet " + sCtx + " is not a frame");
        return;
      }
      ctx = (Container) qnc;
      ctx.add(GetMenu());
      //componetes de entrada
      double x = 0.0;
      double y = 0.0;
      // Missing coordinates default to the centre of the target: a 200x100 component gives x=100,
      // y=50; if only x is given, y is still half the height.
      if (stk.hasMoreTokens() == true) {
        x = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep())
          return;
        if (stk.hasMoreTokens() == true)
          y = PlotGraph.Eval(stk.nextToken());
        else
          y = comp.getSize().height / 2;
        // This check also runs when y came from the default height, not from an evaluation.
        if (PlotGraph.LookForErrorJep())
          return;
      } else {
        x = comp.getSize().width / 2;
        y = comp.getSize().height / 2;
      }

      if (sCmp.equals("*")) {
        x = PlotGraph.GetDx(x);
        y = PlotGraph.GetDy(y);
      }
      GetMenu().show(comp, (int) x, (int) y);
      return;
    }
    if (sCmd.equalsIgnoreCase("cls")) {
      //
      //Elimina todos los items
      //
      Cls();
      // Cls only removes keyed items and submenus; removeAll also clears what has no key, such as
      // separators.
      GetMenu().removeAll();
      return;
    }
    if (sCmd.equalsIgnoreCase("addsepa")) {
      GetMenu().addSeparator();
      return;
    }
    if (sCmd.equalsIgnoreCase("addlevel")) {
      //
      //addlevel  sKey sPKey [sName]
      //
      if (stk.countTokens() < 3) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error. command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sKey = stk.nextToken();
      String sPKey = stk.nextToken();
      // The name comes from the full command text rather than the tokenizer, so it may hold
      // several words.
      String sName = PlotGraph.GetTheRestOfTheString(sValidCmd, 4);
      AddMenu(sPKey, sKey, sName);
      return;
    }
    if (sCmd.equalsIgnoreCase("additem")) {
      //
      //additem sKey sPKey [sName]
      //

      if (stk.countTokens() < 3) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sKey = stk.nextToken();
      String sPKey = stk.nextToken();
      String sName = PlotGraph.GetTheRestOfTheString(sValidCmd, 4);
      AddMenuItem(sPKey, sKey, sName);
      return;
    }
    if (sCmd.equalsIgnoreCase("addcitem")) {
      //
      //addCItem sKey sPKey [sName]
      //

      if (stk.countTokens() < 2) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sKey = stk.nextToken();
      String sPKey = stk.nextToken();
      String sName = PlotGraph.GetTheRestOfTheString(sValidCmd, 4);
      AddMenuCItem(sPKey, sKey, sName);
      return;
    }

    if (sCmd.equalsIgnoreCase("getstate")) {
      //
      //getstate strCItem [sVar]
      //
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      // GetCItemState returns false for an error as well as for an unchecked item, so the error
      // flag is tested before the value is used.
      boolean bOnOff = GetCItemState(stk.nextToken());
      if (PlotGraph.HasTopError())
        return;
      // Stored in the named variable if one is given; otherwise the state is only posted as a
      // notice.
      int iOnOff = bOnOff == true ? 1 : 0;
      if (stk.hasMoreTokens()) {
        String sVar = stk.nextToken();
        PlotGraph.SetVariable(sVar, iOnOff);
        return;
      }
      PlotGraph.SetNotice(GetType() + ":" + m_name + " CheckItem State->" + iOnOff);
      return;
    }

    if (sCmd.equalsIgnoreCase("setstate")) {
      //
      //setstate strCItem OnOff
      //
      if (stk.countTokens() < 2) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sItem = stk.nextToken();
      double dVOnOff = PlotGraph.Eval(stk.nextToken());
      // The value is cut to an int before the test, so 0.7 means off and -1 or 2 mean on.
      boolean bOnOff = ((int) dVOnOff) != 0;
      SetCItemState(sItem, bOnOff);
      return;
    }
    if (sCmd.equalsIgnoreCase("setcmd")) {
      //
      //setcmd strItem strcmd
      //
      if (stk.countTokens() < 2) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sItem = stk.nextToken();
      // Unlike addcmd, setcmd replaces whatever commands the item had.
      String sCmds = PlotGraph.GetTheRestOfTheString(sValidCmd, 3);
      SetCommand(sItem, sCmds);
      return;
    }
    if (sCmd.equalsIgnoreCase("cmdblock")) {
      //
      //cmdblock strItem strMacroCmds
      //
      if (stk.countTokens() < 2) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sKey = stk.nextToken();
      String sMCmds = stk.nextToken();
      AddCommandBlocK(sKey, sMCmds);

      return;
    }
    if (sCmd.equalsIgnoreCase("addcmd")) {
      //
      //addcmd strItem strcmd
      //
      if (stk.countTokens() < 2) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sKey = stk.nextToken();
      String sCmds = PlotGraph.GetTheRestOfTheString(sValidCmd, 3);
      AddCommand(sKey, sCmds);
      return;
    }
    if (sCmd.equalsIgnoreCase("delitem")) {
      //
      //delitem sKey
      //
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      RemoveMenuItem(stk.nextToken());
      return;
    }
    if (sCmd.equalsIgnoreCase("enabled")) {
      //
      //cmd: enabled sKeyMenu
      //
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sName = stk.nextToken();
      // Works on submenus only; plain and check items use ienabled and idisabled.
      if (!IsMenu(sName)) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, the menu does not exist:" + PlotGraph.RMacros(sName));
        return;
      }
      Menu m = GetMenu(sName);
      m.setEnabled(true);
      return;
    }
    if (sCmd.equalsIgnoreCase("about")) {
      if (stk.hasMoreTokens()) {
        String strRetVar = stk.nextToken();
        PlotGraph.AddStrVar(strRetVar, About());
      } else
        PlotGraph.StrOutln(About());

      return;
    }
    if (sCmd.equalsIgnoreCase("disabled")) {
      //
      //cmd: disabled sKeyMenu
      //
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sName = stk.nextToken();
      if (!IsMenu(sName)) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, the menu does not exist:" + PlotGraph.RMacros(sName));
        return;
      }
      Menu m = GetMenu(sName);
      m.setEnabled(false);
      return;
    }
    if (sCmd.equalsIgnoreCase("ienabled")) {
      //
      //cmd: ienabled sKeyItem
      //
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sName = stk.nextToken();
      if (!IsMenuItem(sName)) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, the Item menu does not exist:" + PlotGraph.RMacros(sName));
        return;
      }

      MenuItem mi = GetMenuItem(sName);
      mi.setEnabled(true);
      return;
    }
    if (sCmd.equalsIgnoreCase("idisabled")) {
      //
      //cmd: idisabled sKeyItem
      //
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }
      String sName = stk.nextToken();
      if (!IsMenuItem(sName)) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, the menu does not exist:" + PlotGraph.RMacros(sName));
        return;
      }

      MenuItem m = GetMenuItem(sName);
      m.setEnabled(false);
      return;
    }
    if (sCmd.equalsIgnoreCase("delevel")) {
      //
      //Elimina el menu
      //cmd:delevel ukey
      //
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetType() + ":" + m_name + " Error.command error, not enough parameters in operation:" + sCmd);
        return;
      }

      String sKey = stk.nextToken();
      // Only the named submenu is unregistered and detached; this code does not touch the entries
      // of items inside it.
      RemoveMenu(sKey);
      return;
    }
    // Reached only when no command word above matched.
    PlotGraph.SetError(GetType() + ":" + m_name + ", command does not exist " + sCmd);
  }

  /**
    * Funcion de reaccion ante la seleccion de un elemento del menu 
    * @param e : evento de item del menu
    */
  public void itemStateChanged(ItemEvent e) {
    CheckboxMenuItem mi = (CheckboxMenuItem) e.getSource();
    if (m_HCmds.containsKey(mi) == false)
      return;
    String strCmds = (String) m_HCmds.get(mi);
    String sItem = ((CheckboxMenuItem) e.getSource()).getLabel();
    // _IMSTATE_ holds the state after the change, 1 for checked and 0 for unchecked, so the
    // commands can read it.
    PlotGraph.SetVariable("_IMSTATE_", mi.getState() ? 1 : 0);
    PlotGraph.AddStrVar("_ITEM_", sItem);
    PlotGraph.AddStrVar("_COMP_", m_name);
    // Blank command text is skipped, so an item whose block is only newlines does nothing.
    if (strCmds.trim().length() != 0)
      PlotGraph.ExecuteCommand(strCmds, GetType() + ".CItem(" + sItem + ")->Menu event");
  }

  /**
   * Consulta el estado de un Item Check  de un Menu
   * @param strItem
   * @return el estado true si el Item esta chequeado
   */
  public boolean GetCItemState(String strItem) {
    String strKey = PlotGraph.RMacros(strItem);
    if (m_HItem.containsKey(strKey) == false) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error, the item does not exist:" + strKey);
      return false;
    }
    Object oItem = m_HItem.get(strKey);
    if (!(oItem instanceof CheckboxMenuItem)) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error, the item is not check Item:" + strKey);
      return false;
    }
    CheckboxMenuItem mi = (CheckboxMenuItem) oItem;
    return mi.getState();
  }

  /**
   * Consulta si el item del menu existe  
   * @param strKey
   * @return true si el Item existe
   */
  public boolean IsMenuItem(String strKey) {
    return m_HItem.containsKey(PlotGraph.RMacros(strKey));
  }
  /**
   * Obtiene el tipo 
   * @return el tipo de componente
   */
  public String GetType() {
    // The runtime class name prefixes every error and notice this class issues.
    return this.getClass().getName();
  }

  /**
   * Elimina un Submenu
   * @param strLevel
   */
  public void RemoveMenu(String strLevel) {
    String strKey = PlotGraph.RMacros(strLevel);
    if (!m_HMenus.containsKey(strKey)) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error.error, the submenu doesnot exist:" + strKey);
      return;
    }
    // The entry is taken out of the table before the detach, so a later lookup of this key fails
    // even if the detach fails.
    MenuComponent mi = (Menu) m_HMenus.remove(strKey);
    mi.getParent().remove(mi);
  }
  /**
   * Funcion EUI que no hace nada 
   */
  public void ComponentAdded() {
  }
  /**
   * Funcion de reaccion ante la seleccion de un elemento del menu 
   * @param e : evento de item del menu
   */
  public void actionPerformed(ActionEvent e) {
    MenuItem mi = (MenuItem) e.getSource();
    if (m_HCmds.containsKey(mi) == false)
      return;
    String strCmds = (String) m_HCmds.get(mi);
    String sItem = ((MenuItem) e.getSource()).getLabel();
    PlotGraph.AddStrVar("_ITEM_", sItem);
    PlotGraph.AddStrVar("_COMP_", m_name);
    if (strCmds.trim().length() != 0)
      PlotGraph.ExecuteCommand(strCmds, GetType() + ".Item(" + sItem + ")->Menu event");
  }
  /**
  * crea un Item de menu dado el item padre
  * @param strParenKey: Item o menu clave padre
  * @param strKey: Clave del nuevo item
  * @param strName:  Nombre del nuevo item
  */
  public void AddMenuItem(String strParenKey, String strKey, String strName) {
    MenuItem mi = null;
    String sPKey = PlotGraph.RMacros(strParenKey);
    String sKey = PlotGraph.RMacros(strKey);
    String sName = PlotGraph.RMacros(strName);
    // Any existing item under this key, plain or check, is removed first so that only one object
    // holds the key.
    if (m_HItem.containsKey(sKey)) {
      RemoveMenuItem(sKey);
    }
    mi = new MenuItem(sName); //Crea la etiqueta
    if (sPKey.equals("*")) {

      GetMenu().add(mi);
      mi.addActionListener(this);
      m_HItem.put(sKey, mi);
      return;
    }
    if (IsMenu(sPKey) == false) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error, the menu does not exist:" + sPKey);
      return;
    }
    Menu m = GetMenu(sPKey);
    m.add(mi);
    mi.addActionListener(this);
    m_HItem.put(sKey, mi);
  }
  /**
  * crea un Item checkear un menu dada su clave del padre
  * @param strParenKey: Item o menu clave padre
  * @param strKey: Clave del nuevo item
  * @param strName:  Nombre del nuevo item
  */
  public void AddMenuCItem(String strParenKey, String strKey, String strName) {
    CheckboxMenuItem mi = null;
    String sPKey = PlotGraph.RMacros(strParenKey);
    String sKey = PlotGraph.RMacros(strKey);
    String sName = PlotGraph.RMacros(strName);
    if (m_HItem.containsKey(sKey)) {
      RemoveMenuItem(sKey);
    }
    mi = new CheckboxMenuItem(sName); //Crea la etiqueta
    if (sPKey.equals("*")) {
      GetMenu().add(mi);
      mi.addItemListener(this);
      m_HItem.put(sKey, mi);
      return;
    }
    if (IsMenu(sPKey) == false) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error, the menu does not exist:" + sPKey);
      return;
    }
    Menu m = GetMenu(sPKey);
    m.add(mi);
    mi.addItemListener(this);
    m_HItem.put(sKey, mi);
  }

  /**
   * Devuelve el item del menu dada la clave 
   * @param strKey
   * @return el objeto menu item
   */
  public MenuItem GetMenuItem(String strKey) {
    return (MenuItem) m_HItem.get(PlotGraph.RMacros(strKey));
  }

  /**
   * Borra todo los menuItem y menus 
   */
  public void Cls() {
    ClsMenuItem();
    ClsMenu();
  }

  /**
   * Borra todos los items 
   */
  public void ClsMenuItem() {
    Enumeration e = m_HItem.keys();
    while (e.hasMoreElements())
      RemoveMenuItem((String) e.nextElement());
  }

  /**
   * Searches the registered submenus for m's parent and detaches m from the first match; if m sits
   * directly in the popup, nothing matches and m stays where it is.
   */
  private void RemoveMenuFromParent(Menu m) {
    Enumeration e = m_HMenus.elements();
    while (e.hasMoreElements()) {
      Menu mp = (Menu) e.nextElement();
      if (mp == m.getParent()) {
        mp.remove(m);
        return;
      }

    }
  }
  /**
   * Fija el comando de reaccion ante la  seleccion de un item dado su clave 
   * @param strItem
   * @param strCmds:Comandos separados por #
   */
  public void SetCommand(String strItem, String strCmds) {
    if (IsMenuItem(strItem) == false) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error.error, the menuItem does not exist:" + PlotGraph.RMacros(strItem));

      return;
    }
    MenuItem mi = GetMenuItem(strItem);
    m_HCmds.remove(mi);
    m_HCmds.put(mi, strCmds.replace('#', '\n'));
  }

  /**
   * Devuelve la informacion de Componente
   * @return Informacion de la version y autor
   */
  public String About() {
    String strA = "Componente Cargable:" + GetType();
    strA += "\nVersion: 1.0\nAutor: Juan Perez" + "\nemail: autor@correo.example\n" + "Fecha: Noviembre 2003";
    return strA;
  }

  /**
   * Elimina el Item de menu dada la clave 
   * @param strKey
   */
  public void RemoveMenuItem(String strKey) {
    String skey = PlotGraph.RMacros(strKey);
    if (!m_HItem.containsKey(skey)) {
      PlotGraph.SetError(GetType() + ":" + m_name + " Error.error, the Item menu doesnot exist:" + skey);
      return;
    }
    MenuItem mi = (MenuItem) m_HItem.remove(skey);
    mi.getParent().remove(mi);
  }

  /**
   * Consulta si el nivel del menu existe 
   * @param strKey
   * @return true si existe
   */
  public boolean IsMenu(String strKey) {
    return m_HMenus.containsKey(PlotGraph.RMacros(strKey));
  }
  /**
   * fija el nombre del componente
   * @param sName
   */
  public void SetName(String sName) {
    // The name is expanded once, here, and then used as it is in messages and in _COMP_.
    m_name = PlotGraph.RMacros(sName);
  }

}
