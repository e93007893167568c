package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/********************* ventana personalizada *****************************/
public class QnCustomWindow implements QnCustomComponent
{
  /** componentes creados */
  private static Hashtable m_components=new Hashtable();
  /** comandos de windows */
  private static void WindowManager(String strcmd,QnWindow wnd,
                                    StringTokenizer stk,String cmd_full_orig)
  {
    // The first token after the command name selects the operation; matching is case-insensitive
    // throughout.
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetError("window"+" command error, not enough parameters");
      return;
    }
    String cmd, var, op;
    cmd = stk.nextToken();
    op = cmd;
    if(op.equalsIgnoreCase("cls")) wnd.removeAll();
    else if(op.equalsIgnoreCase("show") || op.equalsIgnoreCase("on"))
    {
      // The failure on show is caught and reported with a message box instead of being passed to
      // the caller; the trailing validate and repaint still run.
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
      // The image is set before the mode is switched to 3, so the mode never points at a missing
      // image.
      wnd.SetBackGroundMode(3);
    }
    else if(op.equalsIgnoreCase("bgrgradient"))
    {
      // Mode 2 is a gradient; true selects the variant used by "bgrgradient" and false the one
      // used by "bglgradient".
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
      // Everything after the second word of the original command line is the colour spec, so names
      // with spaces survive; "?" takes the colour from PlotGraph.GetTheColor() with no argument
      // instead of parsing.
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
      // An unknown name has already been reported by GetComponent, so the operation just stops.
      if(comp==null) return;
      wnd.remove(comp);
    }
    else if(op.equalsIgnoreCase("blayout")) wnd.SetBorderLayout();
    else if(op.equalsIgnoreCase("glayout"))
    {
      // countTokens counts the tokens still left, so two values must follow the operation name.
      if(stk.countTokens()<2)
      {
        PlotGraph.SetError("window"+
                           " command error, not enough parameters on operation:"+op);
        return;
      }
      var=stk.nextToken();
      // Rows and columns are both made positive; GridLayout rejects both being zero with an
      // exception, which nothing here catches.
      int gr=Math.abs((int)PlotGraph.Eval(var));
      if(PlotGraph.LookForErrorJep()) return;
      var=stk.nextToken();
      double gc=Math.abs(PlotGraph.Eval(var));
      if(PlotGraph.LookForErrorJep()) return;
      wnd.setLayout(new GridLayout(gr,(int)gc));
    }
    else if(op.equalsIgnoreCase("flayout"))
    {
      String align="c";
      // With no argument the flow alignment defaults to centered.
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
      // "*" keeps the current width or height, so "size * 300" changes only the height.
      if(var.equals("*")) var=""+wnd.getSize().width;
      if(var2.equals("*")) var2=""+wnd.getSize().height;
      // Negative results are made positive and fractions are truncated, so -640.7 becomes 640;
      // zero means the full screen size in that dimension.
      w=Math.abs((int)PlotGraph.Eval(var));
      if(PlotGraph.LookForErrorJep()) return;
      h=Math.abs((int)PlotGraph.Eval(var2));
      if(PlotGraph.LookForErrorJep()) return;
      // un tamano de 0 ocupa toda la pantalla en esa dimension
      Dimension dim=wnd.getToolkit().getScreenSize();
      // A zero width and height together move the window to the screen origin before it is sized
      // to the whole screen; a single zero only resets that one coordinate.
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
      // Location values may be negative, since they are not passed through Math.abs as sizes are.
      i=(int)PlotGraph.Eval(var);
      if(PlotGraph.LookForErrorJep()) return;
      var=stk.nextToken();
      j=(int)PlotGraph.Eval(var);
      if(PlotGraph.LookForErrorJep()) return;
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
      if(stk.hasMoreTokens()) location=stk.nextToken();
      Component comp=GetComponent(var);
      if(comp==null){return;}
      String string;
      // A component may belong to only one container; a non-empty name from WhichContains stops
      // the add with an error.
      string=WhichContains(comp);
      if(string.length()!=0)
      {
        PlotGraph.SetError("comp"+
                           " command error, the component "+PlotGraph.RMacros(var)+
                           " is already contained in :"+string);
        return;
      }
      // Locations are matched case-insensitively by full name or first letter; an unknown word is
      // an error, and a missing one means center.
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
      // The command text begins at the fourth word of the original line, after the command name,
      // the operation and the event type, so it keeps its spaces and is not macro-expanded here.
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
      // Clearing stores an empty string for the chosen event rather than removing the command.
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
      // Same layout as setcmd, but the text is added to the command for the chosen event rather
      // than replacing it.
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
    // Only operations that reach the end of the chain revalidate and repaint; every error path
    // returns first, leaving the window as it was.
    wnd.validate();
    wnd.repaint();
  }
  /** comandos de boton */
  private static void ButtonManager(String strcmd,QnButton button,
                                    StringTokenizer stk,String cmd_full_orig)
  {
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
      // The label is the rest of the original line with macros expanded, so it may hold spaces.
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
      // The variable named by the next token gets the current label with surrounding blanks
      // removed.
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
    // Macros in the name are expanded first, so registry lookups always use the expanded name.
    compname=PlotGraph.RMacros(compname);
    if(m_components.containsKey(compname)==false)
    {
      PlotGraph.SetError("Error Component does not exist :"+compname);
      // An unknown name sets an error and returns an empty type, so callers must treat "" as "not
      // found".
      return "";
    }
    return ((QnCustomComponent)m_components.get(compname)).GetType();
  }
  /** saca el nombre de un componente */
  public static String GetComponentName(QnCustomComponent comp)
  {
    // Lookup is by identity over every registered entry, so the cost grows with the registry; an
    // unregistered or null component gives "".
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

}
