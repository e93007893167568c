package unnamed;
import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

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
  private static Hashtable m_operations=new Hashtable();
  private static Hashtable m_components=new Hashtable();
  private static Vector m_vref=new Vector();
  private static boolean m_ope_loaded=false;
 public String GetType(){return "";}

/**
 * Returns false only when the first word is not a registered operation name or fewer than two
 * tokens exist, letting the caller try other parsers; once the operation matches, every outcome,
 * including errors, returns true.
 */
private static boolean ParseGeneralCommand(String par_command)
{
 StringTokenizer tokenizer=new StringTokenizer(par_command," ");
 if(tokenizer.countTokens()<2) return false;
 String lv_operation=PlotGraph.RMacros(tokenizer.nextToken());
 if(!m_operations.containsKey(lv_operation)) return false;
 String lv_command=PlotGraph.RMacros(tokenizer.nextToken());
 if(lv_command.equalsIgnoreCase("create"))
 {
  // Let's create the object and add it to the table -----------------------------------------------
  if(tokenizer.countTokens()<2){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
  String lv_type=PlotGraph.RMacros(tokenizer.nextToken()); // Component type
  String lv_name=PlotGraph.RMacros(tokenizer.nextToken()); // Component name
  Component lv_comp=null;
  if(lv_type.equalsIgnoreCase("button"))
  {
   if(tokenizer.countTokens()<1){PlotGraph.SetError("component"+" command error, not enough parameters for "+"button"+" creation");return true;}
   // The text is taken from the raw command starting at word 4, so spaces inside the text survive;
   // the tokenizer position after the name is not used here.
   String lv_text=PlotGraph.GetTheRestOfTheString(par_command,4);
   AddComponent(lv_name,new QnButton(lv_text,"")); return true;
  }
  if(lv_type.equalsIgnoreCase("text"))
  {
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
   int min_value=(int)PlotGraph.Eval(buffer1);
   if(PlotGraph.LookForErrorJep()) return true;
   int max_value=(int)PlotGraph.Eval(buffer2);
   if(PlotGraph.LookForErrorJep()) return true;
   int value=(int)PlotGraph.Eval(buffer3);
   if(PlotGraph.LookForErrorJep()) return true;
   // The scroll label starts at word 7, after operation, command, type, name and the three numeric
   // values.
   String tmpstr=PlotGraph.GetTheRestOfTheString(par_command,7);
   // The limits are checked after all three evaluations, so an evaluation error is reported ahead
   // of a bad range; min equal to max is rejected too.
   if(min_value>=max_value){PlotGraph.SetError("Scroll Error, Wrong limits");return true;}
   AddComponent(lv_name,new QnScroll(min_value,max_value,value,tmpstr)); return true;
  }
  if(lv_type.equalsIgnoreCase("checkbox"))
  {
   if(!tokenizer.hasMoreTokens()){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
   String lv_text=PlotGraph.GetTheRestOfTheString(par_command,4); lv_text=PlotGraph.RMacros(lv_text);
   AddComponent(lv_name,new QnCheckBox(lv_text,"")); return true;
  }
  if(lv_type.equalsIgnoreCase("rbutton"))
  {
   if(!tokenizer.hasMoreTokens()){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
   String lv_text=PlotGraph.GetTheRestOfTheString(par_command,4); lv_text=PlotGraph.RMacros(lv_text);
   String rg_name="";
   // Every remaining token after the name is appended with a trailing space, so the group name
   // always ends in a space, for example "g1 " for input "g1".
   while(tokenizer.hasMoreTokens()) 
   {
     String tmps=tokenizer.nextToken();
     rg_name=rg_name+tmps+" ";
   }
   AddComponent(lv_name,new QnRadioButton(lv_text,rg_name)); return true;
  }
  if(lv_type.equalsIgnoreCase("spanel")){ AddComponent(lv_name,new QnScrollPanel(QnScrollPanel.SCROLLBARS_AS_NEEDED)); return true;}
  if(lv_type.equalsIgnoreCase("rgpanel"))
  {
   if(tokenizer.countTokens()<1){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
   String orientation=PlotGraph.RMacros(tokenizer.nextToken());
   int o; // 1 = horizontal, 2 = vertical
   if(orientation.equalsIgnoreCase("horizontal")||orientation.equalsIgnoreCase("h")) o=1;
   else if(orientation.equalsIgnoreCase("vertical")||orientation.equalsIgnoreCase("v")) o=2;
   else {PlotGraph.SetError("component"+" invalid option for the command:"+orientation); return true;}
   // Word 5 onward holds the items, after operation, command, type, name and orientation.
   String tmps=PlotGraph.GetTheRestOfTheString(par_command,5); 
   AddComponent(lv_name,new QnRadioGridPanel(tmps,o)); return true;
  }
  if(lv_type.equalsIgnoreCase("textarea"))
  {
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
   // A blank or whitespace-only title builds an empty list instead of a titled one.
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
   // Unlike the list case, the title is not trimmed here, so a title of only spaces still builds a
   // titled frame.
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
   // Any other type name is treated as a fully qualified class name that must implement
   // QueenLoadableComponent and be a Component; any failure in loading, casting or construction
   // lands in the catch.
   Object cloadobj=(Class.forName(lv_type)).newInstance();
   String rcommand=PlotGraph.GetTheRestOfTheString(par_command,4);
   ((QueenLoadableComponent)cloadobj).SetName(lv_name);
   // A false return from SetUpInstance or a pending top error leaves the object unregistered with
   // no further message here.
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
  String lv_comname=tokenizer.nextToken();
  if(!IsComponent(lv_comname)){PlotGraph.SetError("component"+" Error, component does not exist: "+lv_comname);return true;}
  // Options start at word 3, right after the component name.
  String lv_options=PlotGraph.GetTheRestOfTheString(par_command,3);
  Component lv_comp=GetComponent(lv_comname);
  new PrinterPlane(lv_comp,lv_options);
  return true;
 }
 if(lv_command.equalsIgnoreCase("list"))
 {
  new ShowText("Componets List",ListComponents());
  return true;
 } 
 if(lv_command.equalsIgnoreCase("type"))
 {
  if(tokenizer.countTokens()<1){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
  String lv_name=tokenizer.nextToken();
  String lv_type=GetComponentType(lv_name);
  // An empty type means the name was not resolved; no further message is set here.
  if(lv_type.length()==0) return true;
  String lv_stra="";
  if(tokenizer.hasMoreTokens()) lv_stra=tokenizer.nextToken();
  // With no variable name the type is shown as a notice; otherwise it is stored in the named
  // string variable.
  if(lv_stra.length()==0) PlotGraph.SetNotice("Component: "+lv_name+" belongs to the type =>"+lv_type);
  else PlotGraph.AddStrVar(lv_stra,lv_type);
  return true;  
 }
 if(lv_command.equalsIgnoreCase("insert")) // Insert a child component on a container----------------------------------------------
 {
  if(tokenizer.countTokens()<2){PlotGraph.SetError("component"+" command error, not enough parameters");return true;}
  String lv_name1=tokenizer.nextToken(); // container
  Component lv_comp=GetComponent(lv_name1);
  // The container lookup reports its own error, so the pending top error is checked instead of
  // testing for null.
  if(PlotGraph.HasTopError()) return true;
  if(!(lv_comp instanceof Container)){PlotGraph.SetError("component"+" command error, the component is not a container on operacion:"+lv_command);return true;}
  String tclass=tokenizer.nextToken();
  tclass=PlotGraph.RMacros(tclass);
  try
  {
   // The new child is created from a class name and added directly to the container without being
   // registered under any name.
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
  // A lone asterisk clears every component; DeleteComponent also applies macros to the name a
  // second time.
  if(lv_name.equalsIgnoreCase("*"))
  {
   ClsComponents();
  }
  else DeleteComponent(lv_name);
  return true;
 } 
 if(lv_command.equalsIgnoreCase("paint"))
 {
  if(tokenizer.countTokens()<3){PlotGraph.SetError("component"+" command error, not enough parameters for command: "+lv_command);return true;}
  Component lv_comp=GetComponent(PlotGraph.RMacros(tokenizer.nextToken()));
  if(PlotGraph.HasTopError()) return true;
  // Offsets are evaluated as expressions and kept as doubles for the drawn shape.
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
  // Type strings decide which cleanup runs: windows and frames are disposed and animations stopped
  // before the component leaves the table.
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
   // CountReferences counts entries added by AddReference, so a component that still has alias
   // names stays inside its container while one name is deleted.
   if(CountReferences((Component)qncomp)==0) container.remove((Component) qncomp);
   container.validate();
  }
  // The name is dropped only after the container step so the reference count still sees the other
  // names; the component is detached from its parent only when no aliases remain in m_vref.
  m_components.remove(par_name);
  DeleteReference((Component)qncomp);  
  // Loadable components get a final callback only after they are gone from the table and the
  // reference list.
  if(qncomp instanceof QueenLoadableComponent) ((QueenLoadableComponent)qncomp).ComponentDeleted();
 }
 public static void ClsComponents()
 {
  // Each DeleteComponent call removes the current key from m_components while this enumeration
  // over the same Hashtable is still running.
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
 // A component without a parent yields an empty name; the parent is assumed to implement
 // QnCustomComponent.
 if(par_comp.getParent()==null) return "";
 return GetComponentName((QnCustomComponent)(par_comp.getParent()));
}
private static void LoadOperations()
 {
  // Loading is one-time; both "component" and "comp" map to the same operation entry.
  if(m_ope_loaded) return;
  String ope_name;
  ope_name="component";m_operations.put(ope_name, new Operation(ope_name, 1));
  ope_name="comp";m_operations.put(ope_name,new Operation(ope_name, 1)); // Alias of component
  m_ope_loaded=true;
 }
private static boolean ParseCommandOnComponents(String par_command)
{
 StringTokenizer tokenizer=new StringTokenizer(par_command," ");
 // A single word that names a component just reports its type; a single word that is not a
 // component returns false so other parsers can try.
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
 // Returns false when the first word is not a component name, leaving the command for other
 // handlers.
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
static boolean AddReference(String par_orig,String par_name)
{
 // This functions tries crates a reference in the same way a variable does it.--------
 par_orig=par_orig.trim();
 // An empty source name fails before macros are expanded.
 if(par_orig.length()==0) return false;
 par_orig=PlotGraph.RMacros(par_orig);
 par_name=PlotGraph.RMacros(par_name);
 if(!IsComponent(par_orig)) return false;
 // The new name must pass the same usability check the variable system applies for this type code.
 if(!PlotGraph.CanUseVariableLikeType(11,par_name)) return false;
 Component qn_comp=GetComponent(par_orig);
 // An alias is stored as a second key for the same Component object in m_components, and the
 // object is also appended to m_vref, so deleting either name must consult CountReferences before
 // removing it from its parent.
 m_components.put(par_name,qn_comp);
 m_vref.addElement(qn_comp);
 return true;
}
static int CountReferences(Component par_comp)
{
 int count=0;
 // Compares by identity, so only the exact same object counts, not equal ones.
 for(int f=0;f<m_vref.size();f++) if(par_comp==m_vref.elementAt(f)) count++; 
 return count;
}
public static String ListComponents()
 {
  Enumeration kn=m_components.keys();
  String lv_value="";
  // An empty table returns a short message instead of the table header.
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
   // Aliases appear as separate rows with the same type as the original.
   lv_text+=""+(count++)+".-   "+lv_value+"          "+((QnCustomComponent)m_components.get(lv_value)).GetType()+"\n";
  }
  return lv_text;
 }
}
