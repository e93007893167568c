/*
 * Presents a grid panel of AWT text fields that a script host (PlotGraph) controls through word
 * commands and that runs stored scripts when a field is clicked, entered or left. SetUpInstance,
 * or the reset command, passes a bracketed name list and label list to SetNewLabelSet. That method
 * builds one TextField per name and stores it both in a name-keyed Hashtable and in an ordered
 * Vector; later commands reach fields by name or by "*" through these two collections. Scripts are
 * kept per event name by setcmd, addcmd and clscmd, and ExecuteEvent runs them through PlotGraph
 * after the mouse handlers publish _COMP_, _ITEM_ and _LABEL_. Failures are reported through
 * PlotGraph.SetError, prefixed with the class and component name.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Acts as both the container and the MouseListener of every field it creates, so all mouse events
 * from the fields arrive at this one object.
 */
public class Comp_TextArray extends Panel implements QnCustomComponent,MouseListener,QueenLoadableComponent
{
 /**
  * Set by SetName after macro expansion; used in every error prefix, published as _COMP_, and
  * passed as the context of each script run.
  */
 private String            m_name       ="";
 /**
  * Maps an event name, which is a field name or itemclic, itementer or itemexit, to a script whose
  * commands are separated by newlines.
  */
 private Hashtable         m_hcmd_events=new Hashtable();
 /**
  * Maps a field name to its TextField; rebuilt together with m_vlabel by SetNewLabelSet, so both
  * always hold the same set of fields.
  */
 private Hashtable         m_hlabelname=new Hashtable();
 /**
  * Holds the fields in creation order; "*" operations and groupcolor walk this list rather than
  * the Hashtable, so their order is stable.
  */
 private Vector            m_vlabel=new Vector();
 /**
  * When false, ExecuteEvent skips scripts but still reports the event as handled.
  */
 private boolean           m_enabled=true;
 /**
  * Starts as one row and one column; GridLayout with a nonzero row count derives the columns from
  * the number of children, so three fields show as one row of three until a grid command changes
  * it.
  */
 GridLayout                m_layout=new GridLayout(1,1);
/**
 * Enables or disables one named field, or every field when the expanded name is "*"; an unknown
 * name only records an error.
 */
public void SetLabelAble(String name,boolean able /*D*/)
{
                 // The "*" test runs after macro expansion, so a macro that expands to "*" also
                 // reaches every field.
                 name=PlotGraph.RMacros(name);
                 if(name.equals("*"))
                          {
                            for(int a=0;a<m_vlabel.size();a++)
                               {  ((TextField)m_vlabel.elementAt(a)).setEnabled(able);
                               }
                            return;
                          }
                 if(m_hlabelname.containsKey(name))((TextField)m_hlabelname.get(name)).setEnabled(able);
                 else  SetError("Text name does not exist:"+name);
}
/**
 * Success is judged by PlotGraph.HasTopError after the build, because SetNewLabelSet reports its
 * problems through SetError and returns no status.
 */
public boolean SetUpInstance(String initialization)
{
                 SetNewLabelSet(initialization);
                 if(PlotGraph.HasTopError())return false;
                 return true;
}
//--------------------------------------
// Returns the key asociated with label
//-------------------------------------
private String GetKey(TextField label)
{
                  // Reverse lookup that scans every key, so its cost grows with the number of
                  // fields; it returns null for a field that has no map entry, which happens when
                  // two fields were given the same name and the later one replaced the earlier in
                  // the map.
                  Enumeration keys=m_hlabelname.keys();
                  String key;
                  while(keys.hasMoreElements())
                            {
                              key=(String)keys.nextElement();
                              if(m_hlabelname.get(key).equals(label)) return key;
                            }
                  return null;
}
/**
 * Accepts any current field name plus the three generic mouse events, so field-name events can
 * only be registered after SetNewLabelSet has built the fields.
 */
public boolean IsValidEvent(String event)
{
                event=PlotGraph.RMacros(event);
                if(m_hlabelname.containsKey(event))return true;
                if(event.equals("itemclic"))return true;
                if(event.equals("itementer"))return true;
                if(event.equals("itemexit"))return true;
                return false;
}
//-----------------------------------------------------------------
// Executed when the mouse is clicked over one of the text fields
//----------------------------------------------------------------
public void mouseClicked(MouseEvent e)
{
               int index=m_vlabel.indexOf(e.getSource());
               // Key is null for a field whose name entry was overwritten by a duplicate name;
               // such a click still runs itemclic.
               String key=GetKey((TextField)e.getSource());
               // The state variables are set before any script runs, so both the field's own
               // script and itemclic can read _ITEM_ and _LABEL_.
               SetStateVariables(key,(TextField)e.getSource());
               // The per-field script runs first, then the generic itemclic script; both run on a
               // single click when both are set.
               if(key!=null)ExecuteEvent(key);
               ExecuteEvent("itemclic");
}
public void mousePressed(MouseEvent e)
{
}
public void ComponentDeleted()
{
}
//----------------------------------------------------------------------------
//sets the label of a text field
//---------------------------------------------------------------------------
public void SetLabel(String name,String label)
{
// GetTextField expands macros in the name itself, so the error text expands the name again only to
// show the same resolved name.
TextComponent text=GetTextField(name);
              if(text==null)
                            {
                              SetError("Text does not exist:"+PlotGraph.RMacros(name));
                              return;
                            }
              // The new text is macro-expanded before it is shown.
              text.setText(PlotGraph.RMacros(label));
}
Comp_TextArray()
{
                  // Installs the shared m_layout instance, so that gap and grid can later change
                  // this same object and re-lay out the panel.
                  setLayout(m_layout);
}
public void mouseReleased(MouseEvent e )
{
}
/**
 * Dispatches one command word taken from tk. Where free text may contain spaces that tk would
 * split apart (colors, labels, scripts, name lists), the text is read from the whole line StrA
 * through GetTheRestOfTheString. Unknown words end in a "command does not exist" error.
 */
public void ExecuteCommand(StringTokenizer tk,String StrA)
{
                 // An empty command line does nothing and reports no error.
                 if(tk.countTokens()==0)return;
                 String command=tk.nextToken();
                 //
                 // on
                 //
                 if(command.equalsIgnoreCase("on"))
                            {
                              this.setVisible(true);
                              return;
                            }
                 //
                 // off
                 //
                 if(command.equalsIgnoreCase("off"))
                            {
                              this.setVisible(false);
                              return;
                            }
                 //
                 // gap
                 //
                 if(command.equalsIgnoreCase("gap"))
                            {
                              if(tk.countTokens()<1)
                                                   {
                                                    SetError("Not enough parameters on the initialization");
                                                    return;
                                                   }
                               // The evaluated expression is truncated to an int and made
                               // non-negative; for example "-4.7" gives a 4-pixel gap both across
                               // and down, and validate then re-lays out the fields.
                               int gap=Math.abs((int)PlotGraph.Eval(tk.nextToken()));
                               m_layout.setHgap(gap);
                               m_layout.setVgap(gap);
                               validate();
                               return;
                            }
                 //
                 //color
                 //
                 if(command.equalsIgnoreCase("color"))
                            {
                              if(tk.countTokens()<1)
                                                  {
                                                    SetError(" not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              // The color is read from the rest of the line, and
                              // PlotGraph.GetTheColor() is passed as the fallback value.
                              this.setBackground(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(StrA,2),PlotGraph.GetTheColor()));
                              return;
                            }
                 if(command.equalsIgnoreCase("groupcolor"))
                            {
                              if(tk.countTokens()<1)
                                                  {
                                                    SetError(" not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              // Each number is truncated and treated as a packed 0xRRGGBB value by
                              // the Color(int) constructor; 16711680 gives red (255,0,0). The
                              // resulting colors are spread over the fields in a repeating pattern
                              // by SetAleternateColorLabel.
                              Double[] colors=PlotGraph.GetArray(tk.nextToken());
                              if(PlotGraph.HasTopError())  return;
                              if(colors==null)return;
                              Color[] colorsr=new Color[colors.length];
                              for(int a=0;a<colors.length;a++)
                                                            {
                                                              colorsr[a]=new Color((int)(colors[a].doubleValue()));
                                                            }
                              this.SetAleternateColorLabel(colorsr);
                              return;
                            }
                 //
                 // disabled
                 //
                 if(command.equalsIgnoreCase("disabled"))
                            {
                              // Disables the panel through AWT and also sets m_enabled, which
                              // stops ExecuteEvent from running any script, including those
                              // started by exec.
                              setEnabled(false);
                              m_enabled=false;
                              return;
                            }
                 //
                 // enabled
                 //
                 if(command.equalsIgnoreCase("enabled"))
                            {
                              setEnabled(true);
                              m_enabled=true;
                              return;
                            }
                 //
                 // grid
                 //
                 if(command.equalsIgnoreCase("grid"))
                            {
                              if(tk.countTokens()<2)
                                                  {
                                                    SetError(" not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              // Each value is truncated and made non-negative, and a failed
                              // expression is caught after each Eval, so SetGrid is reached only
                              // when both values parsed.
                              int rows=Math.abs((int)PlotGraph.Eval(tk.nextToken()));
                              if(PlotGraph.LookForErrorJep())return;
                              int columns=Math.abs((int)PlotGraph.Eval(tk.nextToken()));
                              if(PlotGraph.LookForErrorJep())return;
                              // With rows 0, GridLayout takes the column count as fixed and adds
                              // rows as needed; a row and a column count that are both 0 make
                              // GridLayout throw IllegalArgumentException.
                              SetGrid(rows,columns);
                              return;
                            }
                 //
                 // label
                 //
                 if(command.equalsIgnoreCase("label"))
                            {
                              if(tk.countTokens()<2)
                                                  {
                                                    SetError(" not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              // The first token is the field name; the label is all remaining
                              // text, spaces included.
                              SetLabel(tk.nextToken(),PlotGraph.GetTheRestOfTheString(StrA,3));
                              return;
                            }
                if(command.equalsIgnoreCase("itemcolor"))
                            {
                              if(tk.countTokens()<2)
                                                  {
                                                    SetError(" not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              // The first token is the color and every later word is a field name;
                              // each name, including "*", goes separately to SetItemColor, so one
                              // unknown name records an error while the other names are still
                              // colored.
                              Color color=PlotGraph.GetTheColor(tk.nextToken(),PlotGraph.GetTheColor());
                              StringTokenizer items=new StringTokenizer(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(StrA,3)));
                              while(items.hasMoreTokens())SetItemColor(items.nextToken(),color);
                              return;
                           }
                if(command.equalsIgnoreCase("itemtextcolor"))
                            {
                              if(tk.countTokens()<2)
                                                  {
                                                    SetError(" not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              Color color=PlotGraph.GetTheColor(tk.nextToken(),PlotGraph.GetTheColor());
                              StringTokenizer items=new StringTokenizer(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(StrA,3)));
                              while(items.hasMoreTokens())SetItemTextColor(items.nextToken(),color);
                              return;
                           }
                 //--------------
                 // gitemcolor
                 //------------
                 if(command.equalsIgnoreCase("gitemcolor"))
                           {
                             if(tk.countTokens()<2)
                                                 {
                                                   SetError(" not enough parameters in operation:"+command);
                                                   return;
                                                 }
                             String name=tk.nextToken();
                             Component item=GetTextField(name);
                             if(item==null)
                                          {
                                            SetError(" item not found:"+PlotGraph.RMacros(name));
                                            return;
                                          }
                            Color bc=item.getBackground();
                            // Color.hashCode returns the packed ARGB value, so an opaque red
                            // background is stored as -65536; this matches the numbers groupcolor
                            // accepts, since Color(int) ignores the alpha byte.
                            PlotGraph.SetVariable(tk.nextToken(),bc.hashCode());
                            return;
                           }
                 // itemfocus
                 //
                 if(command.equalsIgnoreCase("itemfocus"))
                           {
                             if(tk.countTokens()<1)
                                                 {
                                                   SetError(" not enough parameters in operation:"+command);
                                                   return;
                                                 }
                             String name=tk.nextToken();
                             Component item=GetTextField(name);
                             if(item==null)
                                          {
                                            SetError(" item not found:"+PlotGraph.RMacros(name));
                                            return;
                                          }
                            // Asks AWT to move keyboard focus to the named field.
                            item.requestFocus();
                            return;
                           }
                 //
                 // gitemtextcolor
                 //
                 if(command.equalsIgnoreCase("gitemtextcolor"))
                           {
                             if(tk.countTokens()<2)
                                                 {
                                                   SetError(" not enough parameters in operation:"+command);
                                                   return;
                                                 }
                             String name=tk.nextToken();
                             Component item=GetTextField(name);
                             if(item==null)
                                          {
                                            SetError(" item not found:"+PlotGraph.RMacros(name));
                                            return;
                                          }
                            Color bc=item.getForeground();
                            // Stores the text (foreground) color as a packed ARGB int, in the same
                            // form as gitemcolor.
                            PlotGraph.SetVariable(tk.nextToken(),bc.hashCode());
                            return;
                           }
                 //
                 // glabel
                 //
                if(command.equalsIgnoreCase("glabel"))
                            {
                              if(tk.countTokens()<2)
                                                  {
                                                    SetError(" not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              // GetTextLabel returns an empty string and records an error for an
                              // unknown name; the HasTopError check stops that empty string from
                              // being stored.
                              String label=GetTextLabel(tk.nextToken());
                              if(PlotGraph.HasTopError())return;
                              PlotGraph.AddStrVar(tk.nextToken(),label);
                              return;
                            }
                 //-------------------
                 // itemenabled
                 //------------------
                 if(command.equalsIgnoreCase("itemenabled") || command.equalsIgnoreCase("itemdisabled") )
                            {
                              if(tk.countTokens()<1)
                                                  {
                                                    SetError("not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              boolean able=true;
                              // Both command words share this branch; only itemdisabled clears the
                              // flag.
                              if(command.equalsIgnoreCase("itemdisabled"))able=false;
                              // Every word after the command is a field name, or "*", handled by
                              // SetLabelAble one at a time.
                              StringTokenizer items=new StringTokenizer(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(StrA,2)));
                              while(items.hasMoreTokens())SetLabelAble(items.nextToken(),able);
                              return;
                            }
                 if(command.equalsIgnoreCase("reset"))
                            {
                              if(tk.countTokens()<1)
                                                  {
                                                    SetError(" not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              // Rebuilds all fields from new bracketed lists; stored scripts are
                              // left untouched, so scripts keyed by names that are no longer
                              // present stay in the table.
                              String initialization=PlotGraph.GetTheRestOfTheString (StrA,2 );
                              SetNewLabelSet(initialization);
                              return;
                            }
                 //
                 // setcmd
                 //
                 if(command.equalsIgnoreCase("setcmd"))
                            {
                              if(tk.countTokens()<2)
                                                  {
                                                    PlotGraph.SetError(GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+command);
                                                    return;
                                                  }
                               // The event is validated against the current field names and
                               // generic events before its script is stored, which replaces any
                               // earlier script for that event.
                               String event=PlotGraph.RMacros(tk.nextToken());
                               if(!IsValidEvent(event))
                                                      {
                                                        PlotGraph.SetError(GetType()+":"+m_name+" event does not exit:"+event);
                                                        return;
                                                      }
                               String commands=PlotGraph.GetTheRestOfTheString (StrA,3 );
                               SetCommand(event,commands);
                               return;
                            }
                 //
                 //  addcmd
                 //
                 if(command.equalsIgnoreCase("addcmd"))
                            {
                              if(tk.countTokens()<2)
                                                  {
                                                    PlotGraph.SetError(GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+command);
                                                    return;
                                                  }
                               String event=PlotGraph.RMacros(tk.nextToken());
                               if(!IsValidEvent(event))
                                                      {
                                                        PlotGraph.SetError(GetType()+":"+m_name+" event does not exit:"+event);
                                                        return;
                                                      }
                               String commands=PlotGraph.GetTheRestOfTheString (StrA,3 );
                               // Appends to any existing script for the event rather than
                               // replacing it.
                               AddCommand(event,commands);
                               return;
                            }
                 //
                 // clscmd
                 //
                 if(command.equalsIgnoreCase("clscmd"))
                            {
                              if(tk.countTokens()<1)
                                                  {
                                                    PlotGraph.SetError(GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+command);
                                                    return;
                                                  }
                              // "*" clears every stored script; any other name must be a valid
                              // event.
                              ClsCommand(PlotGraph.RMacros(tk.nextToken()));
                              return;
                            }
                 //
                 // exec
                 //
                if(command.equalsIgnoreCase("exec"))
                            {
                              if(tk.countTokens()<1)
                                                  {
                                                    PlotGraph.SetError(GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+command);
                                                    return;
                                                  }
                               String event=PlotGraph.RMacros(tk.nextToken());
                               if(!IsValidEvent(event))
                                                      {
                                                        PlotGraph.SetError(GetType()+":"+m_name+" event does not exit:"+event);
                                                        return;
                                                      }
                               // Runs the script without updating the state variables, so _ITEM_
                               // and _LABEL_ keep the values from the last mouse event.
                               ExecuteEvent(event);
                               return;
                            }
                 //
                 // about
                 //
                 if(command.equalsIgnoreCase("about"))
                            {
                              // With a variable name, the About text is stored in that string
                              // variable; otherwise it is printed.
                              if(tk.hasMoreTokens())
                                                   {
                                                     PlotGraph.AddStrVar(tk.nextToken(),About());
                                                     return;
                                                   }
                              PlotGraph.StrOutln(About());
                              return;
                            }
                 //
                 // error: command does not exist
                 //
                 PlotGraph.SetError(GetType()+":"+m_name+", command does not exist "+command);
}
//------------------------------------------
//set error
//------------------------------------------
private void SetError(String message)
{
           // Messages take the form "<class name>.<component name>:Error. <message>".
           PlotGraph.SetError(GetType()+"."+m_name+":Error. "+message);
}
//-----------------------------------
// Change grid
//-----------------------------------
public void SetGrid(int rows,int columns)
{
                // Sets the row and column counts of the shared GridLayout and lays out the
                // children again.
                m_layout.setRows(rows);
                m_layout.setColumns(columns);
                doLayout();
}
//--------------------------------------------------
// Text field background color
//---------------------------------------------
public void SetItemColor(String name,Color color)
{
                 // "*" sets the background of every field in m_vlabel; any other name is looked up
                 // after macro expansion.
                 name=PlotGraph.RMacros(name);
                 if(name.equals("*"))
                          {
                            for(int a=0;a<m_vlabel.size();a++)
                               {  ((TextField)m_vlabel.elementAt(a)).setBackground(color);
                               }
                            return;
                          }
                 Component labela=GetTextField(name);
                 if(labela==null)
                            {
                              SetError("Text does not exist:"+name);
                              return;
                            }
                 labela.setBackground(color);
 }
public String GetType()
{
// Returns the fully qualified class name, "unnamed.Comp_TextArray", used in error prefixes and in
// About.
return (this.getClass().getName());
}
public void AddCommand(String event,String commands)
{
                // Blank scripts are ignored. '#' separates commands and becomes a newline, so an
                // existing "a" plus "b#c" becomes "a\nb\nc".
                if(commands.trim().length()==0)return;
                String cmds=commands.replace('#','\n');
                if(m_hcmd_events.containsKey(event))
                            {
                             cmds=(String)m_hcmd_events.remove(event)+"\n"+cmds;
                            }
                m_hcmd_events.put(event,cmds);
}
public void ClsCommand(String event)
{
               // A valid event that has no stored script is removed without error; any name other
               // than "*" that is not a valid event records an error.
               if(!event.equals("*") && !IsValidEvent(event))
                          {
                            SetError("Event does not exist:"+event);
                            return;
                          }
               if(event.equals("*"))
                          {
                            m_hcmd_events.clear();
                            return;
                          }
               m_hcmd_events.remove(event);
}
//--------------------------------------
//  Returns the textfield asociated with key
//-------------------------------------
public TextField GetTextField(String key)
{
                // Returns null for an unknown name; every caller checks for null and reports the
                // error itself.
                key=PlotGraph.RMacros(key);
                return (TextField)m_hlabelname.get(key);
}
public void SetAleternateColorLabel(Color[] colors)
{
                         // Colors repeat by index modulo the array length, so five fields and two
                         // colors give c0, c1, c0, c1, c0; an empty array with any field present
                         // makes a%0 throw ArithmeticException.
                         for(int a=0;a<m_vlabel.size();a++)
                                   {
                                     ((TextField)m_vlabel.elementAt(a)).setBackground(colors[a%colors.length]);
                                   }
}
public void SetNewLabelSet(String init)
{
                              init=PlotGraph.RMacros(init);
                              // The initialization is split on brackets, so "[n1,n2][Label 1,Label
                              // 2]" gives a name list and a label list. Text outside the brackets
                              // that is only whitespace also counts as a token; a blank run
                              // between the two lists is skipped.
                              StringTokenizer vars=new StringTokenizer(init,"[]");
                              // With fewer than two bracket tokens the error is recorded before
                              // anything is cleared, so the existing fields stay in place.
                              if(vars.countTokens()<2)
                                    {
                                      SetError("Not enough parameters when creating the componente");
                                      return;
                                    }
                              // Names are split on commas without trimming, so "[a, b]" yields "
                              // b", which the space check below rejects.
                              StringTokenizer vnames=new StringTokenizer(vars.nextToken().trim(),",");
                              String labels=vars.nextToken().trim();
                              if(labels.length()==0&&vars.hasMoreTokens())labels=vars.nextToken().trim();
                              StringTokenizer vlabels=new StringTokenizer(labels,",");
                              // For example, "[ ][ ]" gives two whitespace tokens; both lists are
                              // then empty, their counts match at 0, and the "no names" check
                              // catches it.
                              if(vnames.countTokens()!=vlabels.countTokens())
                                                                            {
                                                                              SetError("names and labels do not match");
                                                                              return;
                                                                            }
                              if(vnames.countTokens()==0)
                                                                            {
                                                                              SetError("no names");
                                                                              return;
                                                                            }
                              // A new set replaces the fields of an earlier call.
                              removeAll();
                              // The map and the list are cleared together so that name lookups and
                              // "*" operations always see the same fields.
                              m_hlabelname.clear();
                              m_vlabel.removeAllElements();
                              while(vnames.hasMoreTokens())
                                    {
                                      String name=vnames.nextToken();
                                      String label=vlabels.nextToken();
                                      if(name.length()==0)continue;
                                      if(name.indexOf(' ')>=0)
                                                              {
                                                                SetError("The button name must not have spaces->"+name);
                                                                return;
                                                              }
                                      // Each field starts with its label as text, reports its
                                      // mouse events to this panel, and uses bold 12-point
                                      // SansSerif.
                                      TextField comand=new TextField(label);
                                      comand.addMouseListener(this);
                                      comand.setFont(new Font("SansSerif",Font.BOLD,12));
                                      // A repeated name replaces the earlier map entry, but both
                                      // fields stay in m_vlabel and on the panel.
                                      m_hlabelname.put(name,comand);
                                      m_vlabel.addElement(comand);
                                    }
                              // Fields are added in list order, and GridLayout fills them row by
                              // row, left to right.
                              for(int a=0;a<m_vlabel.size();a++)
                                    {
                                      add((Component)m_vlabel.elementAt(a));
                                    }
                              doLayout();
}
public void mouseEntered(MouseEvent e)
{
             // Entering a field runs only the generic itementer script; no per-field script is
             // looked up for enter or exit.
             SetStateVariables(GetKey((TextField)e.getSource()),(TextField)e.getSource());
             ExecuteEvent("itementer");
}
public void mouseExited(MouseEvent e)
{
            // Leaving a field refreshes the state variables and runs the generic itemexit script.
            SetStateVariables(GetKey((TextField)e.getSource()),(TextField)e.getSource());
            ExecuteEvent("itemexit");
}
public void ComponentAdded()
{
// Do nothing
}
public void SetItemTextColor(String name,Color color)
{
                 name=PlotGraph.RMacros(name);
                 if(name.equals("*"))
                          {
                            for(int a=0;a<m_vlabel.size();a++)
                               {  ((TextField)m_vlabel.elementAt(a)).setForeground(color);
                               }
                            return;
                          }
                 Component label=GetTextField(name);
                 if(label==null)
                            {
                              SetError("Text does not exist:"+name);
                              return;
                            }
                 label.setForeground(color);
 }
/**
 * Passes the event name as both arguments of the two-argument form.
 */
public boolean ExecuteEvent(String event)
{
           return ExecuteEvent(event,event);
}
//-------------------------------------------------------------------------
// Execute the commands associated to an event; returns false if there are
// no commands associated to the event
//------------------------------------------------------------------------
public boolean ExecuteEvent(String event,String error)
{
           // Returns false when no script is stored for the event.
           if(m_hcmd_events.size()==0)return false;
           if (!m_hcmd_events.containsKey(event))return false;
           // While m_enabled is false, returns true as if the event had been handled, without
           // running the script.
           if(!m_enabled)return true;
           String command=(String)m_hcmd_events.get(event);
           // The stored script runs with m_name as its component context.
           PlotGraph.ExecuteCommand(command,m_name);
           return true;
}
private void SetStateVariables(String label,TextField b_textfield)
{
    // _ITEM_ is empty when the field has no name entry.
    PlotGraph.AddStrVar("_COMP_",m_name);
    PlotGraph.AddStrVar("_ITEM_",label==null?"":label);
    // _LABEL_ holds the field's current text, which includes any edits the user has typed, not
    // only the label set at build time.
    PlotGraph.AddStrVar("_LABEL_",b_textfield.getText());
}
public String About()
{
     // Builds newline-separated lines that begin with the class name from GetType.
     StringBuffer sb=new StringBuffer();
     sb.append(this.GetType());
     sb.append("\n");
     sb.append("Version: 1.0");
     sb.append("\n");
     sb.append("Author: Sample Writer");
     sb.append("\n");
     sb.append("email: writer@mail.example");
     sb.append("\n");
     sb.append("Date:  April 2004");
     return sb.toString();
}
//---------------------------------------------------------
// Sets the command for a given event
//------------------------------------------------------
public void SetCommand(String event,String commands)
{
   // Blank scripts leave any existing script in place; otherwise '#' becomes a newline and the new
   // script replaces the old one.
   if(commands.trim().length()==0)return;
   String cmds=commands.replace('#','\n');
   if(  m_hcmd_events.containsKey(event) ) m_hcmd_events.remove(event);
   m_hcmd_events.put(event,cmds);
}
//------------------------------------------------
//Obtains the label of a text field
//------------------------------------------------
public String GetTextLabel(String name)
{
// Returns the field's current text, or an empty string together with a recorded error when the
// name is unknown.
TextComponent text=GetTextField(name);
              if(text==null)
                            {
                              SetError("Text does not exist:"+PlotGraph.RMacros(name));
                              return "";
                            }
              return text.getText();
}
public void SetName(String name)
{
                // The name is macro-expanded once, here, and then used as given in error prefixes
                // and in _COMP_.
                m_name=PlotGraph.RMacros(name);
}
}
