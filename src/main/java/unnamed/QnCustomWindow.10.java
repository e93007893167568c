package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnCustomWindow implements QnCustomComponent
{

    static private Hashtable m_components = new Hashtable();
    static private Vector m_HelpTopics=new Vector();
    static private boolean m_Help_Isloaded=false;

    /**
     * Handles one "fpanel" command for a flow panel. The first token left in tk picks the
     * operation, matched without regard to case. Each failing check sets an error through
     * PlotGraph and returns early, so the validate and repaint at the end of the method run only
     * when a branch finishes normally.
     */
    private static void FlowPanelManager(String command,QnFlowPanel fpanel,StringTokenizer tk,String fullcmd)
    {

         String Modifier;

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
           // Negative sizes are made positive before use. For example, "-120" becomes 120. A value
           // such as 0.6 truncates to 0 when cast to int.
           w = Math.abs((int) PlotGraph.Eval(tk.nextToken()));
           // Each Eval is checked straight away, so a bad width stops the command before the
           // height is read.
           if (PlotGraph.LookForErrorJep()) return ;
           h = Math.abs((int) PlotGraph.Eval(tk.nextToken()));
           if (PlotGraph.LookForErrorJep()) return ;
           // A zero width or height leaves the size unchanged, with no error set.
           if(w==0 || h==0) return;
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
           // The colour text comes from fullcmd rather than tk, so tk is not consumed here. Macros
           // are expanded before the colour is parsed.
           c=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullcmd,2));
           // "?" goes through the no-argument GetTheColor. Any other text falls back to light gray
           // when it cannot be used as a colour.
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
           // Mode 3 is set only after the image name has been given. Mode 2 is used by both
           // gradient branches and mode 1 by "bgnormal".
           fpanel.SetBackGroundMode(3);
         }
         else if(Modifier.equalsIgnoreCase("bgrgradient"))
         {
           fpanel.SetBackGroundMode(2);
           // true selects the "bgrgradient" form and false the "bglgradient" form, and both set
           // background mode 2.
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
           // Sets the second gradient colour, which is separate from the background colour set by
           // "color".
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
           // An unknown name ends the command silently. No error is set and the panel is not
           // repainted.
           if(mCmp==null)
           {
              return;
           }
           fpanel.remove(mCmp);
           fpanel.validate();

         }
         else if(Modifier.equalsIgnoreCase("left") || Modifier.equalsIgnoreCase("l"))
         {
           // Each alignment command builds a new FlowLayout, so any gap settings held by the old
           // layout are not kept.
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


           // At least one name is required, but more may follow. Every name on the rest of the
           // line is added in order.
           if(tk.countTokens()<1)
           {
             PlotGraph.SetError("fpanel"+" command error, not enough parameters in operation:"+Modifier);
             return;
           }
           restofline=PlotGraph.GetTheRestOfTheString(fullcmd,2);
           // The names are read from fullcmd with a fresh tokenizer, so tk is not used for them.
           tns=new StringTokenizer(restofline);
           while(tns.hasMoreTokens())
           {

              name=tns.nextToken(); // requires a name for the component
              mCmp=QnCustomWindow.GetComponent(name);
              // The loop stops at the first name that is unknown, is a window, or already has a
              // container. Names earlier in the line stay added, and the panel is not validated or
              // repainted on that path.
              if(mCmp==null)
              {
                return;
              }
              // The cast assumes every registered component implements QnCustomComponent.
              if(((QnCustomComponent)mCmp).GetType().equals("window"))
              {
                PlotGraph.SetError(fpanel.GetType()+" command error, window cannot be contained in no container");
                return;
              }
              // An empty string from WhichContains means no container holds the component. Any
              // other result is reported as an error, so a component cannot be placed in two
              // containers through this command.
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
           // An unknown operation sets an error but still falls through to the validate and
           // repaint below.
           PlotGraph.SetError("fpanel"+" command error, invalid operation:"+Modifier);
         }
         fpanel.validate();
         fpanel.repaint();

    }

    /**
     * Handles "bpanel" commands for a border panel. It mirrors FlowPanelManager, except that "gap"
     * is supported, "add" takes a single name plus a region, and there are no alignment
     * operations.
     */
    private static void BorderPanelManager(String command,QnBorderPanel bpanel,StringTokenizer tk,String fullcmd)
    {

         String Modifier;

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

           // vg stays 0 when only one value is given. For example, "gap 5" sets the horizontal gap
           // to 5 and resets the vertical gap to 0. Gaps are not passed through abs, unlike sizes.
           hg=0;
           vg=0;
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


           // "add" needs exactly a name and a region. Any tokens after the region are ignored.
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
           // The constraint strings match BorderLayout's region names. Adding to a region that is
           // already occupied replaces that component within the layout.
           if(where.equalsIgnoreCase("north") || where.equalsIgnoreCase("n")) bpanel.add(mCmp,"North");
           else if(where.equalsIgnoreCase("south") || where.equalsIgnoreCase("s")) bpanel.add(mCmp,"South");
           else if(where.equalsIgnoreCase("center") ||  where.equalsIgnoreCase("c")) bpanel.add(mCmp,"Center");
           else if(where.equalsIgnoreCase("west") || where.equalsIgnoreCase("w")) bpanel.add(mCmp,"West");
           else if(where.equalsIgnoreCase("east") || where.equalsIgnoreCase("e")) bpanel.add(mCmp,"East");
           else
           {
              // An invalid region returns before validate and repaint, and the component is not
              // added.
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

        /**
         * Names are macro-expanded and trimmed before lookup, so " a " and "a" find the same
         * entry. The lookup is case-sensitive.
         */
        public static boolean IsComponent(String cmp)
        {
          String cmpRM = PlotGraph.RMacros(cmp).trim();

          if(m_components.containsKey(cmpRM))
              return true;
          else
              return false;

        }

        /**
         * Registers the "component" help topic once. The flag makes repeated calls do nothing, so
         * the topic is never listed twice.
         */
        public static void LoadHelpCommand()
        {

            if(m_Help_Isloaded) return;
            m_HelpTopics.addElement("component");

            m_Help_Isloaded=true;
        }


        /**
         * Handles "gpanel" commands for a grid panel. It follows the same pattern as the other
         * panel managers, plus a "set" operation that changes the grid dimensions.
         */
        private static void GridPanelManager(String command,QnGridPanel gpanel,StringTokenizer tk,String fullcmd)
        {

           String Modifier;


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

             // Macros are expanded before Eval here, unlike the size and gap branches, which pass
             // the raw tokens to Eval.
             srow=PlotGraph.RMacros(srow);
             scol=PlotGraph.RMacros(scol);

             row = (int) PlotGraph.Eval(srow);
             if (PlotGraph.LookForErrorJep()) return ;
             col = (int) PlotGraph.Eval(scol);
             if (PlotGraph.LookForErrorJep()) return ;

             // A new GridLayout replaces the old one, so gaps set earlier are lost. GridLayout
             // rejects a row count and a column count that are both 0 by throwing
             // IllegalArgumentException.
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
             // vg defaults to 0 when only one value is given, the same as in the border panel's
             // "gap".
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
             // As with the flow panel, every name after "add" is added in order. The first name
             // that fails a check stops the loop, and components already added stay in place.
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
           // Applies the change to the layout and the display. Early returns above skip this step.
           gpanel.validate();
           gpanel.repaint();
      }
}
