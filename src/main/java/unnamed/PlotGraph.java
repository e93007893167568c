package unnamed;

import java.applet.Applet;
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import org.nfunk.jep.*;

/**
 * The program's centre: the evaluator, the command dispatcher, the main windows, the plane and the
 * tables of every kind of named object. Its members are static; the classes that extend it use them
 * without qualification.
 */
public class PlotGraph
{
 public PlotGraph(){}
 public void SetVisible(boolean v){}
 public void SetColor(Color c){}

 /* ==== start, window, dispatch, errors and output ==== */

 /**
  * The evaluator: JEP 2.24 with the array variables the code adds through Add_Variable.
  */
 static class QnJEP extends JEP
 {
  void Add_Variable(String name,Double[] values)
  {
   addVariableAsObject(name,values);
  }
 }

 static QnJEP m_Eval;
 static Hashtable m_operations=new Hashtable();
 static boolean m_show_win_error=true;
 static boolean m_console_out=false;
 static QnConsoleMode m_processshell;
 static TextArea m_text_out;
 static TextField m_status;
 static Container m_parent_out;
 static Container m_parent_status;
 static Frame m_mainWindow;
 static int m_wpanel=300;
 static boolean m_paint1=false;
 static ControlPanel m_control;
 static String m_top_error="";
 static boolean m_has_error=false;
 static String m_notice="";
 static Applet m_applet;
 static boolean m_pocket=false;
 static String m_init_file="";
 // Standard input, read line by line by the console and by read.
 static BufferedReader m_stdin=new BufferedReader(new InputStreamReader(System.in));
 static Panel m_main_panel;
 static Panel m_cards;
 static Panel m_plane_holder;
 static PlaneCanvas m_plane;
 static Hashtable m_fkeys=new Hashtable();
 // Nesting depth of ExecuteCommand in each thread (timers and channels run scripts in their own).
 static ThreadLocal<int[]> m_depth=ThreadLocal.withInitial(() -> new int[1]);
 /**
  * Fair read-write lock. Script lines of other threads share the read side, and painting takes the
  * write side, so a paint never falls inside such a line.
  */
 static java.util.concurrent.locks.ReentrantReadWriteLock m_lock=new java.util.concurrent.locks.ReentrantReadWriteLock(true);

 static final String[] OPERATIONS={
 "About","AddChart","AnwOut","AppendArray","Axis","Bag","Case","Center","Change","Choice","Class","ClassCmd",
  "ClsGraph","ClsOut","ClsPlane","ClsPoint","ClsShape","ClsVar","Color","Color_Brighter","Color_Darker",
  "Colort","Colort_Array","CommandPanel","ConcatFile","Constant","Control","Convert","Coor","Copy","Cprint",
  "DFrac","Deci","DelFileDir","Delta","DeviceDistance","DevicePlane_wh","Dim","Dimi","Dir","Draw","EShape",
  "Error","ExecBlock","Farray","FixAngle","Fkey","For","Frac","Fx","GStatus","Gcolor","GetCommands","GetFile",
  "GetOut","GetProperty","Gfont","Graph","Help","If","Image","Input","InputTitle","InteStep","IntegrateFx",
  "IntegrateFxGx","IntegrateFxy","IntegrateFxyGxy","Interceptions","Interceptions_Ecua","Interceptions_SEcua",
  "Interval","Invert","IsFile","IsGraph","IsInside","IsLine","IsNan","Isdir","Isys","LFx","List","LoadApp",
  "LoadCmd","LoadObj","LoadType","LogicalDistance","Loop","Macro","MessageTitle","Mkdir","Mode","MouseCount",
  "MouseZoom","Movex","Movexy","Movey","Msg","MsgSize","MultiChoice","NFormat","Nanzero","NumSteps","OnError",
  "Order","OutVar","Path","Photo","Point","PrNum","PrNumln","Print","PrintLn","Queen","Random","Randoml",
  "Range","Read","ReadFile","Ref","RemoveChart","RenFileDir","Reset","Return","RgbColor","RmGraph","Round",
  "Routine","Screen","SetCmd","SetJepVarriable","SetNum","SetProperty","SetStr","Shape","ShowFile","Shuffle",
  "Status","Step","Stime","Str","StrPoint","Strln","SysExec","SysExecw","Timer","TmpName","ToDevice_xy",
  "ToLogical_xy","ToNumber","Trace","TraceCmd","Type","UnSetCmd","UnSetJepVarriable","UnloadCmd","UnloadObj",
  "UnloadType","Update","Varh","While","WriteFile","WriteFileB","WriteFilev","Zoom"};

 /**
  * Creates the evaluator and the output parts, registers the QnFunction_ functions in the
  * evaluator and every Operation_ class of the build, each under its name.
  */
 static void Init_Eval()
 {
  m_Eval=new QnJEP();
  QnFunction.SetLibsDirectory();
  m_Eval.addStandardFunctions();
  m_Eval.addStandardConstants();
  m_Eval.addComplex();
  // With implicit multiplication on, '2x' reads as 2*x.
  m_Eval.setImplicitMul(true);
  QnFunction_Jep[] funs={new QnFunction_GetArray_Element(),new QnFunction_SetArray_Element(),new QnFunction_Dim(),
   new QnFunction_total(),new QnFunction_Greater(),new QnFunction_Minor(),new QnFunction_Distance(),new QnFunction_LongitudString()};
  for(int i=0;i<funs.length;i++) m_Eval.addFunction(funs[i].GetName(),funs[i]);
  // The output parts are made only on the first call, so a later Init_Eval keeps their text and
  // the plane.
  if(m_text_out==null)
  {
   m_text_out=new TextArea("",8,40,TextArea.SCROLLBARS_VERTICAL_ONLY);
   m_status=new TextField();
   m_status.setEditable(false);
   m_plane=new PlaneCanvas();
   m_control=new ControlPanel();
  }
  for(int i=0;i<OPERATIONS.length;i++)
  {
   try{
    // Each name maps to the class unnamed.Operation_<name>, and a class that is missing or fails
    // to construct is skipped without error. The table key is the operation's own GetName, which
    // ExecuteLine matches exactly, case included.
    ITOperation op=(ITOperation)Class.forName("unnamed.Operation_"+OPERATIONS[i]).getDeclaredConstructor().newInstance();
    m_operations.put(op.GetName(),op);
   }catch(Throwable e){}
  }
 }

 /**
  * Runs a script: one command a line, `//` and `rem` lines skipped. A block header ending in " do"
  * takes the lines after it. At the top level an error is reported and the next line runs (false is
  * returned at the end); inside a block, a function or an event the sequence stops and returns false.
  */
 static boolean ExecuteCommand(String script,String source)
 {
  if(script==null) return true;
  // NULs and carriage returns become spaces, so text with CRLF line ends splits on '\n' alone and
  // the trim removes the rest.
  StringTokenizer lines=new StringTokenizer(script.replace('\0',' ').replace('\r',' '),"\n");
  int[] depth=m_depth.get();
  // Depth is counted per thread. A timer's script at depth 0 is therefore a top level even while
  // the event thread runs a nested one.
  boolean top=(depth[0]==0);
  boolean ok=true;
  depth[0]++;
  try{
   while(lines.hasMoreTokens())
   {
    String line=lines.nextToken().trim();
    // Skipped: lines that start with '//', and 'rem' alone or followed by a space, in any case. A
    // word such as 'remark' is run as a command.
    if(line.length()==0||line.startsWith("//")||line.equalsIgnoreCase("rem")||line.toLowerCase().startsWith("rem ")) continue;
    boolean r;
    if(m_scan) StrOutln(source+"> "+line);
    // The plane paints with the same evaluator, so a thread other than the event thread runs each
    // line while the plane is not painting (RenderGraphics); such threads do not wait for each other.
    boolean lock=!EventQueue.isDispatchThread();
    // The read lock is held for one line only, so painting can come in between lines.
    if(lock) m_lock.readLock().lock();
    try{
    if(IsBlockHeader(line))
    {
     QnIteraction block=new QnIteraction();
     // The text ExecuteLoop returns is followed by the lines not yet read, and the sequence goes
     // on from that text.
     String rest=block.ExecuteLoop(line,lines);
     while(lines.hasMoreTokens()) rest+=lines.nextToken()+"\n";
     lines=new StringTokenizer(rest,"\n");
     // A return inside the block is raised to this level, so the checks below stop this sequence
     // too.
     if(block.ReturnWasFound) m_flag_return=true;
     r=!HasTopError();
    }
    else r=ExecuteLine(line);
    }finally{if(lock) m_lock.readLock().unlock();}
    if(HasTopError())
    {
     // At the top level the error is reported and the next line still runs; ok remembers that one
     // line failed.
     if(top) {ReportError(source); ok=false; continue;}
     ok=false; break;
    }
    if(m_flag_return)
    {
     // Only the top level clears the flag. Nested levels leave it set, so each enclosing level
     // stops in turn.
     if(top) m_flag_return=false;
     break;
    }
    // A command that fails without setting an error stops the script, even at the top level.
    if(!r) {ok=false; break;}
   }
  }finally{depth[0]--;}
  return ok;
 }

 /**
  * Runs the body of a multi-line block; a return leaves the block.
  */
 static boolean ExecuteCommand(String script,QnIteraction block)
 {
  boolean r=ExecuteCommand(script,"Block");
  // The nested call leaves the return flag set, so the block learns about the return here.
  if(m_flag_return) block.ReturnWasFound=true;
  return r;
 }

 static boolean IsBlockHeader(String line)
 {
  String l=line.toLowerCase();
  // A header starts with 'if', 'for', 'while' or 'loop' and a space, in any case, and ends in '
  // do'. Any other line is a single command.
  if(!l.endsWith(" do")) return false;
  return l.startsWith("if ")||l.startsWith("for ")||l.startsWith("while ")||l.startsWith("loop ");
 }

 /**
  * One command: a registered operation, else the areas that own named objects.
  */
 static boolean ExecuteLine(String line)
 {
  // The line is never empty here, because ExecuteCommand skips empty lines.
  StringTokenizer st=new StringTokenizer(line," \t");
  String first=st.nextToken();
  if(m_trace_cmd) StrOutln(line);
  // The command word must equal an operation's name exactly, case included.
  ITOperation op=(ITOperation)m_operations.get(first);
  try{
   if(op!=null)
   {
    // GetNumParam is a minimum count of the tokens after the command word.
    if(st.countTokens()<op.GetNumParam())
    {
     SetError(first+" command error: not enough parameters");
     return false;
    }
    return op.Exec(st,line);
   }
   // The areas are asked in this order and the first that takes the line wins, so a name owned by
   // an earlier area hides a later one. An area that took the line still fails it when it set an
   // error.
   if(RouteValues(first,line)||RouteControl(first,line)||RouteFiles(first,line)||RoutePlane(first,line)
     ||RouteDraw(first,line)||RouteObjects(first,line)||RouteWindows(first,line)
     ||RouteThreeD(first,line)||RouteLoadables(first,line))
    return !HasTopError();
  }catch(RuntimeException e)
  {
   // A RuntimeException from a command becomes the pending error and does not end the thread
   // running the script.
   SetError(first+" command error: "+e);
   return false;
  }
  SetError("Unknown command: "+first);
  return false;
 }

 /**
  * Reports the pending error at the top level: the onerror block takes it when one is set,
  * else it is printed (console) or shown. Then the error event is posted with the message, as one
  * text argument (its commas become ';', as arguments are split at commas).
  */
 static void ReportError(String source)
 {
  String msg=GetTopError();
  // The error is cleared before the onerror block runs, so its commands start without a pending
  // error.
  CleanError();
  String block=Operation_OnError.GetBlock();
  if(block.length()>0)
  {
   // The message goes into the string variable that onerror named.
   AddStrVar(Operation_OnError.GetMessage(),msg);
   ExecuteCommand(block,"onerror");
  }
  else
  {
   m_text_out.append("Error: "+msg+"\n");
   m_status.setText(msg);
   if(m_console_out) System.out.println("Error: "+msg);
   else if(m_show_win_error) WindowMsg.ShowTheMesage(msg,0);
  }
  // The error event is posted in both cases, after the handler or the display.
  QnEvent.ParseEvent("error","\""+msg.replace(',',';')+"\"");
 }

 static void SetError(String msg)
 {
  // Only the last message is kept; a second error before a report replaces the first.
  m_top_error=msg;
  m_has_error=true;
 }

 static boolean HasTopError()
 {return m_has_error;}

 static String GetTopError()
 {return m_top_error;}

 static void CleanError()
 {
  m_top_error="";
  m_has_error=false;
 }

 static void SetNotice(String msg)
 {
  m_notice=msg;
  // Until Init_Eval has made the status field, the notice is only stored.
  if(m_status!=null) m_status.setText(msg);
 }

 static void SetNotice(String msg,boolean flag)
 {SetNotice(msg);}

 static String GetNotice()
 {return m_notice;}

 static Component GetMessageNoticeTexfiel()
 {return m_status;}

 static void StrOutln(String text)
 {StrOut(text+"\n");}

 static void StrOutln(String text,boolean flag)
 {StrOutln(text);}

 static void StrOut(String text)
 {
  m_text_out.append(text);
  // In console mode the text goes both to the output area and to standard output.
  if(m_console_out) {System.out.print(text); System.out.flush();}
 }

 static void ClsOut()
 {m_text_out.setText("");}

 static String GetOut()
 {return m_text_out.getText();}

 static void PrintOutNoFormat(String text)
 {StrOutln(text);}

 static void Print(double v)
 {StrOut(GetLabelNumFormat(v));}

 static void Println(double v)
 {StrOutln(GetLabelNumFormat(v));}

 static void PrintAtConsole(String text)
 {System.out.print(text); System.out.flush();}

 static void PrintAtConsoleln(String text)
 {System.out.println(text);}

 static void ReadFromConsoleln(String var)
 {
  try{
   String s=m_stdin.readLine();
   // At the end of standard input the variable gets an empty text.
   AddStrVar(var,s==null?"":s);
  }catch(IOException e){SetError("read command error: "+e.getMessage());}
 }

 static void SetInitFile(String path)
 {m_init_file=path;}

 /**
  * Runs the start-up script given with -init:, line by line.
  */
 static void ExececuteInitFile()
 {
  if(m_init_file.length()==0) return;
  String text=ReadFile(m_init_file);
  // An init file that cannot be read is reported under the source name Init, and nothing runs.
  if(HasTopError()) {ReportError("Init"); return;}
  ExecuteCommand(text,"Init");
 }

 static void KillQueen()
 {System.exit(0);}

 static void SetAppletParent(Applet a)
 {m_applet=a;}

 static boolean IsQueenApplet()
 {return m_applet!=null;}

 static boolean IsPocket()
 {return m_pocket;}

 /**
  * The panel of the plane, the output area, the status line and the command line; the pocket form
  * keeps plane and output in cards that ChangePanel switches.
  */
 static Component GetMainPanel()
 {
  // The panel is built once. MainTopWindowPDA clears m_main_panel to have it built again.
  if(m_main_panel!=null) return m_main_panel;
  m_main_panel=new Panel(new BorderLayout());
  m_cards=new Panel(new CardLayout());
  m_plane_holder=new Panel(new BorderLayout());
  m_plane_holder.add(m_plane,BorderLayout.CENTER);
  m_cards.add(m_plane_holder,"plane");
  Panel south=new Panel(new BorderLayout());
  Panel status=new Panel(new BorderLayout());
  status.add(m_status);
  south.add(status,BorderLayout.NORTH);
  south.add(new CommandPanel(),BorderLayout.SOUTH);
  m_main_panel.add(m_cards,BorderLayout.CENTER);
  m_main_panel.add(south,BorderLayout.SOUTH);
  // Output and control panel become cards only in the pocket form and in the applet; the PC window
  // puts them at its sides.
  if(m_pocket||m_applet!=null)
  {
   Panel out=new Panel(new BorderLayout());
   out.add(m_text_out);
   m_cards.add(out,"out");
   m_cards.add(m_control,"control");
  }
  return m_main_panel;
 }

 static void ChangePanel(String name)
 {
  if(m_cards==null) return;
  Component[] c=m_cards.getComponents();
  CardLayout cl=(CardLayout)m_cards.getLayout();
  // 'plane' is always a card. 'out' and 'control' exist only in the forms that added them in
  // GetMainPanel.
  if(name.equals("plane")||((m_pocket||m_applet!=null)&&(name.equals("out")||name.equals("control")))) cl.show(m_cards,name);
  else SetError("change command error: no panel "+name);
 }

 static void InitImagePlane()
 {RepaintPlane();}

 static Component GetGraphicPlane()
 {return m_plane;}

 static void RepaintPlane()
 {if(m_plane!=null&&m_plane.isShowing()) m_plane.repaint();}

 static void SetMainWindowVisible(boolean v)
 {if(m_mainWindow!=null) m_mainWindow.setVisible(v);}

 static void SetSizeMainWindow(int w,int h)
 {if(m_mainWindow!=null) {m_mainWindow.setSize(w,h); m_mainWindow.validate();}}

 static void SetLocationMainWindow(int x,int y)
 {if(m_mainWindow!=null) m_mainWindow.setLocation(x,y);}

 static void SetQueenTitle(String t)
 {if(m_mainWindow!=null) m_mainWindow.setTitle(t);}

 static void MaintWindowUpdate()
 {
  if(m_mainWindow==null) return;
  m_mainWindow.invalidate();
  m_mainWindow.validate();
 }

 /**
  * Swaps the main window between the PC and the pocket form.
  */
 static void SwithWindow(String name)
 {
  Frame old=m_mainWindow;
  // An empty name switches to the other form.
  if(name.length()==0) name=m_pocket?"pc":"pda";
  // The new window's constructor sets m_mainWindow, so the old window is disposed only after the
  // new one exists.
  if(name.equalsIgnoreCase("pc")) new MainTopWindowPc().setVisible(true);
  else if(name.equalsIgnoreCase("pda")) new MainTopWindowPDA().setVisible(true);
  else {SetError("queen switch error: no window "+name); return;}
  if(old!=null) old.dispose();
 }

 static void ShowControl()
 {new ControlFrame().setVisible(true);}

 static void SetFunctionKey(String key,String cmd)
 {m_fkeys.put(key,cmd);}

 static void AddCmdFunctionKey(String key,String cmd)
 {
  String old=(String)m_fkeys.get(key);
  // Appended commands go on a new line after the old ones.
  m_fkeys.put(key,old==null?cmd:old+"\n"+cmd);
 }

 /**
  * '*' clears every key.
  */
 static void FunctionKeyCls(String key)
 {if(key.equals("*")) m_fkeys.clear(); else m_fkeys.remove(key);}

 static void ExecuteFunctionKey(String key)
 {
  String cmd=(String)m_fkeys.get(key);
  if(cmd==null) {SetError("fkey error: no commands for key "+key); return;}
  ExecuteCommand(cmd,"Function key "+key);
 }

 static String GetFuntionKey(String key)
 {
  String cmd=(String)m_fkeys.get(key);
  return cmd==null?"":cmd;
 }

 static void ShowHelp(String keyword,String param)
 {
  ITOperation op=(ITOperation)m_operations.get(keyword);
  if(op==null) {SetError("help: no command "+keyword); return;}
  StrOutln(keyword+": "+op.GetNumParam()+" parameters at least");
 }

 // `about` shows the text in a window of its own, `about h` in the output.
 static void ShowAbout(boolean alt)
 {
  String text="Queen: a command language and a graphic plane.";
  if(alt) StrOutln(text);
  else new ControlShower(text).setVisible(true);
 }

 /**
  * The graphic plane: paints through RenderGraphics on an off-screen image and hands the mouse to
  * the areas.
  */
 static class PlaneCanvas extends Canvas implements MouseListener,MouseMotionListener
 {
  Image m_buffer;
  PlaneCanvas()
  {
   setBackground(Color.white);
   setSize(400,400);
   addMouseListener(this);
   addMouseMotionListener(this);
  }
  /**
   * update is overridden so the background is not cleared before the image is drawn.
   */
  public void update(Graphics g){paint(g);}
  public void paint(Graphics g)
  {
   Dimension d=getSize();
   if(d.width<=0||d.height<=0) return;
   // The off-screen image is made again only when the size has changed.
   if(m_buffer==null||m_buffer.getWidth(this)!=d.width||m_buffer.getHeight(this)!=d.height) m_buffer=createImage(d.width,d.height);
   Graphics ig=m_buffer.getGraphics();
   RenderGraphics(ig);
   ig.dispose();
   g.drawImage(m_buffer,0,0,this);
  }
  void Mouse(MouseEvent e)
  {
   // Every mouse event goes to each area in turn.
   MousePlane(e); MouseDraw(e); MouseObjects(e); MouseLoadables(e);
  
  }
  public void mouseClicked(MouseEvent e){Mouse(e);}
  public void mousePressed(MouseEvent e){Mouse(e);}
  public void mouseReleased(MouseEvent e){Mouse(e);}
  public void mouseEntered(MouseEvent e){Mouse(e);}
  public void mouseExited(MouseEvent e){Mouse(e);}
  public void mouseDragged(MouseEvent e){Mouse(e);}
  public void mouseMoved(MouseEvent e){Mouse(e);}
 }

 /**
  * A command line: the text typed runs when Enter is pressed; function keys run their commands.
  */
 static class CommandPanel extends Panel
 {
  TextField m_line=new TextField();
  CommandPanel()
  {
   setLayout(new BorderLayout());
   add(new Label("Command:"),BorderLayout.WEST);
   add(m_line,BorderLayout.CENTER);
   m_line.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e)
    {
     String cmd=m_line.getText();
     m_line.setText("");
     ExecuteCommand(cmd,"Prompt");
    }});
   m_line.addKeyListener(new KeyAdapter(){
    public void keyPressed(KeyEvent e)
    {
     int k=e.getKeyCode();
     // F1 to F12 run the scripts bound to 'f1' to 'f12'; keys without a script do nothing.
     if(k>=KeyEvent.VK_F1&&k<=KeyEvent.VK_F12&&m_fkeys.containsKey("f"+(k-KeyEvent.VK_F1+1)))
      ExecuteCommand((String)m_fkeys.get("f"+(k-KeyEvent.VK_F1+1)),"Function key");
    }});
  }
 }

 /**
  * The fifteen keys of the control panel, five rows of three; each runs the commands that
  * `cmdpanel` bound to it.
  */
 static class ControlPanel extends Panel
 {
  Button[] m_keys=new Button[15];
  ControlPanel()
  {
   setLayout(new GridLayout(5,3));
   for(int i=0;i<15;i++)
   {
    // Key events are named row_column, counted from 1: the fifth key (i = 4) is '2_2'.
    final String ev=(i/3+1)+"_"+(i%3+1);
    m_keys[i]=new Button(ev);
    m_keys[i].addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent e){Operation_CommandPanel.ExecuteEvent(ev);}});
    add(m_keys[i]);
   }
  }
  void ControlOn(){for(int i=0;i<15;i++) m_keys[i].setEnabled(true);}
  void ControlOff(){for(int i=0;i<15;i++) m_keys[i].setEnabled(false);}
  void ShowPanel(){setVisible(true); validate();}
 }

 /**
  * The control panel in a window of its own (`control show`).
  */
 static class ControlFrame extends Dialog
 {
  ControlFrame()
  {
   // Without a main window, a new Frame is the owner.
   super(m_mainWindow==null?new Frame():m_mainWindow,"Control",false);
   add(new ControlPanel());
   addWindowListener(new ControlFrameCloser(this));
   pack();
  }
 }

 /**
  * A window showing a text (`about`).
  */
 static class ControlShower extends Dialog
 {
  ControlShower(String text)
  {
   super(m_mainWindow==null?new Frame():m_mainWindow,"Queen",false);
   add(new TextArea(text));
   addWindowListener(new ControlShowerCloser(this));
   pack();
  }
 }

 /**
  * The PC window: the plane in the centre, the output area and the control panel at the sides,
  * the status line and the command line below.
  */
 static class MainTopWindowPc extends Frame
 {
  MainTopWindowPc()
  {
   super("Queen");
   m_pocket=false;
   m_mainWindow=this;
   setLayout(new BorderLayout());
   add(GetMainPanel(),BorderLayout.CENTER);
   MainTopWindowPcPanel east=new MainTopWindowPcPanel(this);
   east.setLayout(new BorderLayout());
   east.add(m_text_out);
   MainTopWindowPcPanel2 west=new MainTopWindowPcPanel2(this);
   west.setLayout(new BorderLayout());
   west.add(m_control);
   m_control.setVisible(true);
   add(east,BorderLayout.EAST);
   add(west,BorderLayout.WEST);
   addWindowListener(new MainTopWindowPcCloser(this));
   pack();
  }
 }

 /**
  * The pocket window: plane, output and control panel in cards.
  */
 static class MainTopWindowPDA extends Frame
 {
  MainTopWindowPDA()
  {
   super("Queen Pocket");
   m_pocket=true;
   m_mainWindow=this;
   setLayout(new BorderLayout());
   // Cleared so that GetMainPanel builds the pocket layout with its cards.
   m_main_panel=null;
   m_plane.setSize(240,260);
   add(GetMainPanel(),BorderLayout.CENTER);
   addWindowListener(new MainTopWindowPdaCloser(this));
   pack();
  }
 }


 /* ==== expressions, variables, strings, macros, arrays, store ==== */
 // Routes a line that no operation takes; true when this area ran it.
 // `store ...` and a store's name go to Store.
 static boolean RouteValues(String first,String line)
 {
  // Also true when Store set an error, so the error ends the routing and is reported.
  return Store.ExecuteOnStore(line)||HasTopError();
 }
 // Type code of a name this area owns, 0 when none.
 static int TypeOfValues(String name)
 {
  if(m_hstrvars.containsKey(name)) return 2;
  if(m_harrays.containsKey(name)) return 3;
  // Numeric variables live in the evaluator's symbol table. Those listed as constants report 15.
  if(m_Eval.getSymbolTable().get(name) instanceof Double) return m_constants.contains(name)?15:1;
  if(Store.IsStore(name)) return 6;
  // A text in double quotes counts as a string (7) without being stored, e.g. "ab".
  if(name.length()>=2&&name.startsWith("\"")&&name.endsWith("\"")) return 7;
  return 0;
 }
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteValues(String name)
 {
  Hashtable sym=m_Eval.getSymbolTable();
  if(name.equals("*"))
  {
   m_hstrvars.clear();
   // Array names are removed from the symbol table first. After that the numbers go, except
   // constants and hidden variables.
   for(Enumeration e=m_harrays.keys();e.hasMoreElements();) sym.remove(e.nextElement());
   m_harrays.clear();
   for(Enumeration e=sym.keys();e.hasMoreElements();)
   {
    Object k=e.nextElement();
    if(sym.get(k) instanceof Double&&!m_constants.contains(k)&&!m_hidden.contains(k)) sym.remove(k);
   }
   Store.Cls();
   return true;
  }
  if(m_hstrvars.remove(name)!=null) return true;
  if(m_harrays.remove(name)!=null) {sym.remove(name); return true;}
  // Deleting a number also drops it from the constant and hidden lists, so the name is free again.
  if(sym.get(name) instanceof Double) {sym.remove(name); m_constants.remove(name); m_hidden.remove(name); return true;}
  return Store.DeteleStore(name);
 }
 static Hashtable m_hstrvars=new Hashtable();
 static Hashtable m_harrays=new Hashtable();
 static Vector m_constants=new Vector(Arrays.asList(new String[]{"pi","e"}));
 static Vector m_hidden=new Vector();
 static boolean LookForErrorJep()
 {
  if(!m_Eval.hasError()) return false;
  // The evaluator's message becomes the pending error, and the caller returns when this gives
  // true.
  SetError(m_Eval.getErrorInfo().trim());
  return true;
 }
 static boolean m_answerout;
 // Scripts of other threads (timers, channels, the clock) use the one evaluator too, so one thread
 // at a time parses and evaluates.
 static synchronized double Eval(String expr)
 {
  m_Eval.parseExpression(expr);
  double v=m_Eval.getValue();
  // With nanzero on, a result that is not a number reads as 0.
  if(m_makenan_zero&&Double.isNaN(v)) return 0;
  return v;
 }
 static int m_decimals=4;
 // With dfrac on, numbers that are not whole are shown as fractions (not in the form with decimals).
 static String GetLabelNumFormat(double v)
 {
  // Whole numbers, NaN and infinities keep the decimal form.
  if(m_fraction&&v%1!=0&&!Double.isNaN(v)&&!Double.isInfinite(v))
  {
   // An error that QnFraction raises is cleared again, but only when no error was pending before.
   boolean had=HasTopError();
   QnFraction f=new QnFraction(v);
   if(!HasTopError()&&f.IsConverted()&&f.GetDenominator()!=0) return f.GetFraction();
   if(!had) CleanError();
  }
  return GetLabelNumFormat(v,m_decimals);
 }
 static String GetLabelNumFormat(double v, int decimals)
 {
  if(Double.isNaN(v)||Double.isInfinite(v)) return String.valueOf(v);
  // BigDecimal(v) takes the exact binary value and rounds it half up. So 1.23456 at 4 decimals
  // gives 1.2346 and 2.5 at 0 gives 3. But 2.675 at 2 gives 2.67, since that double lies just
  // below 2.675.
  java.math.BigDecimal b=new java.math.BigDecimal(v).setScale(decimals,java.math.RoundingMode.HALF_UP).stripTrailingZeros();
  // A value that rounds to zero prints as "0", e.g. -0.00001 at 4 decimals.
  if(b.signum()==0) return "0";
  return b.toPlainString();
 }
 static void SetNumDecimal(int n)
 {
  if(n<0) {SetError("deci command error, number of decimals not valid:"+n); return;}
  m_decimals=n;
 }
 static boolean m_fraction;
 // frac den num [var]: the reduced fraction num/den as text, into var or the notice.
 static void MakeFraction(String a, String b, String c)
 {
  // Both values are truncated to whole numbers, e.g. 2.9 becomes 2.
  int den=(int)Eval(a);
  if(LookForErrorJep()) return;
  int num=(int)Eval(b);
  if(LookForErrorJep()) return;
  QnFraction fr=QnFraction.MakeReduceFraction(num,den);
  if(!fr.IsConverted()) {SetError("frac command error, the fraction does not exist:"+num+"/"+den);return;}
  String f=fr.GetFraction();
  if(c.length()==0) SetNotice("frac("+num+"/"+den+")="+f);
  else AddStrVar(c,f);
 }
 static boolean m_makenan_zero;
 static int ComperNumberLikeString(double a, double b, int digits)
 {
  // Two numbers are equal when they print the same at the given decimals: 1.00004 and 1.00001 are
  // equal at 4.
  if(GetLabelNumFormat(a,digits).equals(GetLabelNumFormat(b,digits))) return 0;
  return a<b?-1:1;
 }
 static void Random(String var)
 {SetVariable(var,m_random.nextDouble());}
 static void Randoml(String var, String lo, String hi)
 {
  double l=Eval(lo);
  if(LookForErrorJep()) return;
  double h=Eval(hi);
  if(LookForErrorJep()) return;
  SetVariable(var,Randoml(l,h));
 }
 /**
  * nextDouble lies in [0,1), so lo can be drawn but hi never is.
  */
 static double Randoml(double lo, double hi)
 {return lo+m_random.nextDouble()*(hi-lo);}
 static java.util.Random m_random=new java.util.Random();
 static void SetConstant(String name, double v)
 {
  // Only a free name can become a constant: an existing numeric variable (type 1) fails the type
  // check.
  if(WhatTypeOfVariable(name)==15) {SetError("constant command error, the constant already exists:"+name); return;}
  if(!CanUseVariableLikeType(15,name)) return;
  m_Eval.addVariable(name,v);
  m_constants.addElement(name);
 }
 // A hidden variable is a numeric variable that `clsvar *` keeps.
 static void SetHiddenVariable(String name, double v)
 {
  SetVariable(name,v);
  // The name is listed once, and only when SetVariable succeeded.
  if(!HasTopError()&&!m_hidden.contains(name)) m_hidden.addElement(name);
 }
 /**
  * Macros: $name$ is the value of the string variable name and %name% the value of the numeric
  * variable name; other text is left as it is. With svar on, a text that is just the name of a
  * string variable becomes its value.
  */
 static String RMacros(String s)
 {
  if(s==null) return s;
  // With svar on, a text that is exactly a string variable's name, spaces around ignored, is
  // replaced before the macros.
  if(m_check_macro_strvar&&m_hstrvars.containsKey(s.trim())) s=(String)m_hstrvars.get(s.trim());
  if(!m_check_macro) return s;
  // The order matters when a value holds the other mark. With strnum on, $...$ runs first, so a
  // %name% inside a string value is expanded too; otherwise numbers go first.
  if(m_check_macro_strnum)
  {
   if(m_check_macro_str) s=ValStrInString(s);
   if(m_check_macro_num) s=ReplaceMacros(s,'%',false);
  }
  else
  {
   if(m_check_macro_num) s=ReplaceMacros(s,'%',false);
   if(m_check_macro_str) s=ValStrInString(s);
  }
  return s;
 }
 // Replaces each <mark>name<mark> whose name is a string variable ($) or a numeric one (%).
 static String ReplaceMacros(String s, char mark, boolean integer)
 {
  if(s.indexOf(mark)<0) return s;
  StringBuffer out=new StringBuffer();
  int i=0;
  while(i<s.length())
  {
   int a=s.indexOf(mark,i);
   int b=a<0?-1:s.indexOf(mark,a+1);
   // A mark without a closing mark stays as it is.
   if(b<0) {out.append(s.substring(i)); break;}
   String name=s.substring(a+1,b);
   String val=null;
   if(mark=='$') val=(String)m_hstrvars.get(name);
   else if(m_Eval.getSymbolTable().get(name) instanceof Double)
   {
    double d=((Double)m_Eval.getSymbolTable().get(name)).doubleValue();
    // With integer the number is truncated, e.g. 3.9 gives "3"; otherwise it is formatted as for
    // printing.
    val=integer?String.valueOf((int)d):GetLabelNumFormat(d);
   }
   // An unknown name keeps its text, and its closing mark may open the next pair. With n = 3, '50%
   // of %n%' gives '50% of 3'.
   if(val==null) {out.append(s.substring(i,b)); i=b; continue;}
   out.append(s.substring(i,a)).append(val);
   i=b+1;
  }
  return out.toString();
 }
 static void SetVariable(String name, double value)
 {
  if(!CanUseVariableLikeType(1,name)) return;
  // Only a free name or a numeric variable can be set.
  m_Eval.addVariable(name,value);
 }
 // The value's macros are replaced; with the flag false the text is kept as it is.
 static void AddStrVar(String name, String value)
 {AddStrVar(name,value,true);}
 static void AddStrVar(String name, String value, boolean flag)
 {
  if(!CanUseVariableLikeType(2,name)) return;
  // Macros are replaced once, when the text is stored; later changes of the variables named do not
  // alter it.
  m_hstrvars.put(name,flag?RMacros(value):value);
 }
 static String GetStrVar(String name)
 {
  String s=(String)m_hstrvars.get(name);
  if(s==null) {SetError("String variable not found:"+name); return "";}
  return s;
 }
 static void AddArray(String name, Double[] values)
 {
  if(!CanUseVariableLikeType(3,name)) return;
  m_harrays.put(name,values);
  // The evaluator knows the array under the same name.
  m_Eval.Add_Variable(name,values);
 }
 static Double[] GetArray(String name)
 {
  Double[] a=(Double[])m_harrays.get(name);
  if(a==null) SetError("Array not found:"+name);
  return a;
 }
 // farray name v1,v2,...: the values fill the array from its start; it grows when they are more.
 static void FillArray(String name, String values)
 {
  Vector items=SplitItems(values);
  Double[] old=(Double[])m_harrays.get(name);
  // The array grows to fit the values and keeps its old tail: [1,2,3] filled with '9' gives
  // [9,2,3].
  Double[] a=new Double[Math.max(items.size(),old==null?0:old.length)];
  for(int i=0;i<a.length;i++)
  {
   if(i<items.size())
   {
    a[i]=Double.valueOf(Eval((String)items.elementAt(i)));
    // On an evaluation error the array is left as it was.
    if(LookForErrorJep()) return;
   }
   else a[i]=old[i];
  }
  AddArray(name,a);
 }
 // Items separated by commas that are not inside brackets.
 static Vector SplitItems(String s)
 {
  Vector v=new Vector();
  int depth=0,start=0;
  for(int i=0;i<s.length();i++)
  {
   char c=s.charAt(i);
   // Commas inside () or [] do not split, so 'f(1,2),3' gives 'f(1,2)' and '3'. An empty text
   // gives no items, while 'a,,b' keeps an empty middle item.
   if(c=='('||c=='[') depth++;
   else if(c==')'||c==']') depth--;
   else if(c==','&&depth==0) {v.addElement(s.substring(start,i).trim()); start=i+1;}
  }
  if(s.trim().length()>0) v.addElement(s.substring(start).trim());
  return v;
 }
 // dim name[size],name2[size2]...: arrays of zeros.
 static void ExecuteOnArray(String text, boolean flag)
 {
  Vector items=SplitItems(text);
  for(int i=0;i<items.size();i++)
  {
   String it=(String)items.elementAt(i);
   int a=it.indexOf('[');
   // The name needs at least one character before '['. The size may be any expression.
   if(a<=0||!it.endsWith("]")) {SetError("dim command error, array not valid:"+it); return;}
   int n=(int)Eval(it.substring(a+1,it.length()-1));
   if(LookForErrorJep()) return;
   if(n<0) {SetError("dim command error, size not valid:"+it); return;}
   Double[] d=new Double[n];
   Arrays.fill(d,Double.valueOf(0));
   AddArray(RMacros(it.substring(0,a)),d);
   // Arrays of the items before a failing one stay created.
   if(HasTopError()) return;
  }
 }
 // dimi name size: the array takes that size (new elements 0); dimi name: its size as a notice.
 static void SizeArrayCommandManage(String name, String var)
 {
  name=RMacros(name);
  Double[] old=(Double[])m_harrays.get(name);
  if(var.length()==0)
  {
   if(GetArray(name)!=null) SetNotice("dimi "+name+"="+old.length);
   return;
  }
  int n=(int)Eval(var);
  if(LookForErrorJep()) return;
  if(n<0) {SetError("dimi command error, size not valid:"+n); return;}
  Double[] a=new Double[n];
  // Shrinking drops the tail and growing pads with 0, e.g. [4,5] at size 3 gives [4,5,0].
  for(int i=0;i<n;i++) a[i]=(old!=null&&i<old.length)?old[i]:Double.valueOf(0);
  AddArray(name,a);
 }
 static void ClsVar(String name)
 {
  boolean all=name.equals("*");
  // A single name stops at the first area that deletes it, while '*' goes on to every area.
  if(DeleteValues(name)&&!all) return;
  // | instead of || makes every area run its delete, as '*' needs.
  boolean r=DeleteControl(name)|DeleteFiles(name)|DeletePlane(name)|DeleteDraw(name)|DeleteObjects(name)
   |DeleteWindows(name)|DeleteThreeD(name)|DeleteLoadables(name);
  if(!r&&!all&&!HasTopError()) SetError("clsvar command error, variable not found:"+name);
 }
 static int WhatTypeOfVariable(String name)
 {
  // The areas are asked in the same order ExecuteLine routes them; the first non-zero code is the
  // type.
  int t=TypeOfValues(name);
  if(t==0) t=TypeOfControl(name);
  if(t==0) t=TypeOfFiles(name);
  if(t==0) t=TypeOfPlane(name);
  if(t==0) t=TypeOfDraw(name);
  if(t==0) t=TypeOfObjects(name);
  if(t==0) t=TypeOfWindows(name);
  if(t==0) t=TypeOfThreeD(name);
  if(t==0) t=TypeOfLoadables(name);
  return t;
 }
 /**
  * The index is the type code, e.g. 15 is 'constant' and 7 'string', the code of quoted texts.
  */
 static final String[] VARTYPE_ARRAY={"undefined","numeric","string","array","graph","matrix","store","string","complex","routine","bag","component","poly","timer","vector","constant","polynomial","gstring","chart","event","file","date","poly3d","shape"};
 // True when name is free or already of that type; otherwise an error is set.
 static boolean CanUseVariableLikeType(int typeCode, String name)
 {
  int t=WhatTypeOfVariable(name);
  // The same type is allowed, so setting a variable again replaces its value.
  if(t==0||t==typeCode) return true;
  SetError("The name is already used by a variable of another type:"+name);
  return false;
 }
 static Object GetVariableLikeObject(String name)
 {
  switch(WhatTypeOfVariable(name))
  {
   case 0: return null;
   case 2: return m_hstrvars.get(name);
   case 3: return m_harrays.get(name);
   case 4: return GetGraphic(name);
   case 5: return GraphMatrix.GetTheMatrix(name);
   case 6: return Store.GetStore(name);
   case 7: return GeTtingStingVariable(name);
   case 11: return QnCustomWindow.GetComponent(name);
   case 12: return QnPoli.GetPoli(name);
   case 14: return QnVector.GetVector(name);
   case 16: return QnPolinomio.GetPolinomio(name);
   case 17: return QnGraphicString.GetGraphicString(name);
   case 19: return QnEvent.GetEvent(name);
   case 20: return QnFile.GetFile(name);
   case 21: return QnDate.GetDate(name);
  }
  Object o=m_external_objects.get(name);
  for(Enumeration e=m_external_types.elements();o==null&&e.hasMoreElements();)
  {
   QueenLoadable t=(QueenLoadable)e.nextElement();
   if(t.IsOfThisType(name)) o=t.GetInstance(name);
  }
  if(o==null) o=m_Eval.getSymbolTable().get(name);
  return o;
 }
 static boolean MakeObjectReference(String name, Object obj)
 {
  // Objects not of a loaded type share code 1000.
  int type=(obj instanceof QueenLoadable)?((QueenLoadable)obj).GetTypeNumber():1000;
  if(!CanUseVariableLikeType(type,name)) return false;
  m_external_objects.put(name,obj);
  return true;
 }
 // ref a b: b names what a names. Numbers, strings, complex numbers and routines are copied, the others are shared.
 static boolean MakeReference(String existing, String alias)
 {
  boolean r=false;
  int t=WhatTypeOfVariable(existing);
  switch(t)
  {
   case 0: case 1: case 15:
    // A name without a type is evaluated as an expression, so 'ref 2*3 b' sets b to 6. The value
    // is copied, so later changes of the original do not reach the alias.
    double v=Eval(existing);
    if(LookForErrorJep()) return false;
    SetVariable(alias,v);
    r=true;
    break;
   case 2: AddStrVar(alias,GetStrVar(existing),false); r=true; break;
   case 7: AddStrVar(alias,GeTtingStingVariable(existing),false); r=true; break;
   case 3: AddArray(alias,GetArray(existing)); r=true; break;
   case 5: r=GraphMatrix.AddReference(existing,alias); break;
   case 6: r=Store.AddStorReference(existing,alias); break;
   case 8: r=QnComplex.AddReference(existing,alias); break;
   case 9: case 10: case 13:
    Hashtable h=(t==9)?m_routines:(t==10)?m_bags:m_timers;
    if(!CanUseVariableLikeType(t,alias)) return false;
    // The alias shares the routine text, bag or timer. A timer the alias held before is ended when
    // no other name holds it.
    Object old=h.put(alias,h.get(existing));
    if(old instanceof QnTimer&&!h.contains(old)) ((QnTimer)old).End();
    r=true; break;
   case 11: r=QnCustomWindow.AddReference(existing,alias); break;
   case 12: r=QnPoli.AddReference(existing,alias); break;
   case 14: r=QnVector.AddReference(existing,alias); break;
   case 16: r=QnPolinomio.AddReference(existing,alias); break;
   case 17: r=QnGraphicString.AddReference(existing,alias); break;
   case 19: r=QnEvent.AddReference(existing,alias); break;
   case 20: r=QnFile.AddReference(existing,alias); break;
   case 21: r=QnDate.AddReference(existing,alias); break;
   case 23: r=Operation_EShape.AddReference(existing,alias); break;
   default:
    Object o=m_external_objects.get(existing);
    if(o instanceof QueenLoadable) r=((QueenLoadable)o).AddReference(existing,alias);
    else
     for(Enumeration e=m_external_types.elements();e.hasMoreElements();)
     {
      QueenLoadable lt=(QueenLoadable)e.nextElement();
      if(lt.IsOfThisType(existing)) {r=lt.AddReference(existing,alias); break;}
     }
  }
  // An error from a family's AddReference takes precedence over the general message.
  if(HasTopError()) return false;
  if(!r) SetError("ref command error, a reference can not be made to:"+existing);
  return r;
 }
 static String ValStrInString(String s)
 {return ReplaceMacros(s,'$',false);}
 static String ValIntNumInString(String s)
 {return ReplaceMacros(s,'%',true);}
 // A text in double quotes stands for itself (type 7); any other text is returned as it is.
 static String GeTtingStingVariable(String s)
 {
  // Only the outer quotes are removed: "a"b" gives a"b.
  if(s.length()>=2&&s.startsWith("\"")&&s.endsWith("\"")) return s.substring(1,s.length()-1);
  return s;
 }
 static boolean ItCanBeStringVariable(String s)
 {
  int t=WhatTypeOfVariable(s);
  return t==0||t==2||t==7;
 }
 static boolean m_check_macro=true;
 static boolean m_check_macro_num=true;
 static boolean m_check_macro_str=true;
 static boolean m_check_macro_strnum=true;
 static boolean m_check_macro_strvar;
 static String OrderStringItems(String list, String separator, boolean ascending)
 {
  Vector v=new Vector();
  for(StringTokenizer st=new StringTokenizer(list,separator);st.hasMoreTokens();) v.addElement(st.nextToken());
  // Natural String order is by character code, so 'B' sorts before 'a'. The tokenizer drops empty
  // items.
  Collections.sort(v);
  if(!ascending) Collections.reverse(v);
  return JoinItems(v,separator);
 }
 static String JoinItems(Vector v, String separator)
 {
  StringBuffer b=new StringBuffer();
  for(int i=0;i<v.size();i++) b.append(i==0?"":separator).append(v.elementAt(i));
  return b.toString();
 }
 static Double[] OrderDoubleItems(Double[] v, boolean ascending)
 {
  // A copy is sorted, so the caller's array keeps its order. When ascending, NaN sorts after every
  // number.
  Double[] a=v.clone();
  Arrays.sort(a);
  if(!ascending) Collections.reverse(Arrays.asList(a));
  return a;
 }
 static String ShuffleStringItems(String list, String separator)
 {
  Vector v=new Vector();
  for(StringTokenizer st=new StringTokenizer(list,separator);st.hasMoreTokens();) v.addElement(st.nextToken());
  Collections.shuffle(v,m_random);
  return JoinItems(v,separator);
 }
 static Double[] ShuffleDoubleItems(Double[] v)
 {
  Double[] a=v.clone();
  // The list view writes through, so the copy itself is shuffled.
  Collections.shuffle(Arrays.asList(a),m_random);
  return a;
 }
 // The rest of the line after wordsToSkip words, with the dispatcher's delimiters " \t".
 static String GetTheRestOfTheString(String line, int wordsToSkip)
 {return GetTheRestOfTheString(line,wordsToSkip," \t");}
 // The rest of the line after the first word equal to afterWord.
 static String GetTheRestOfTheString(String line, String afterWord)
 {
  StringTokenizer st=new StringTokenizer(line," \t");
  // k counts words from 1, and the rest after the first equal word is returned; later equal words
  // are not looked at.
  for(int k=1;st.hasMoreTokens();k++)
   if(st.nextToken().equals(afterWord)) return GetTheRestOfTheString(line,k);
  return "";
 }
 // The rest of the line after fieldsToSkip fields, each field ending at one of the delimiters.
 static String GetTheRestOfTheString(String line, int fieldsToSkip, String delimiters)
 {
  // Example: ('a  b c d', 2) gives 'c d'. A line with fewer fields gives an empty text.
  int i=0,n=line.length();
  for(int w=0;w<fieldsToSkip;w++)
  {
   while(i<n&&delimiters.indexOf(line.charAt(i))>=0) i++;
   while(i<n&&delimiters.indexOf(line.charAt(i))<0) i++;
  }
  while(i<n&&delimiters.indexOf(line.charAt(i))>=0) i++;
  return line.substring(i);
 }

 /* ==== control flow, functions, routines, events, timers, user commands ==== */
 static Hashtable m_user_commands=new Hashtable();
 static Hashtable m_timers=new Hashtable();
 static Hashtable m_routines=new Hashtable();
 static Hashtable m_bags=new Hashtable();
 static boolean m_trace_cmd=false;
 static boolean m_scan=false;
 // Routes a line that no operation takes; true when this area ran it.
 // User commands, routines and timers by name, then the function commands and loaded function
 // names (QnFunction), then the event commands and event names (QnEvent).
 static boolean RouteControl(String first,String line)
 {
  // User commands come first, so one can hide a routine or timer of the same name.
  if(m_user_commands.containsKey(first))
  {
   ExecuteCommand((String)m_user_commands.get(first),"Command "+first);
   // A return that ended the command or routine stops there and does not leave the caller.
   m_flag_return=false;
   return true;
  }
  if(m_routines.containsKey(first))
  {
   ExecuteCommand((String)m_routines.get(first),"Routine "+first);
   m_flag_return=false;
   return true;
  }
  if(m_timers.containsKey(first))
  {
   TimerCommand(first,line);
   return true;
  }
  // Function and event names are looked up only after the routines and timers.
  if(QnFunction.ExecuteOnQnFunction(line)) return true;
  return QnEvent.ExecuteOnQnEvent(line);
 }
 // Type code of a name this area owns, 0 when none.
 static int TypeOfControl(String name)
 {
  if(m_routines.containsKey(name)) return 9;
  if(m_bags.containsKey(name)) return 10;
  if(m_timers.containsKey(name)) return 13;
  if(QnEvent.IsEvent(name)) return 19;
  return 0;
 }
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteControl(String name)
 {
  if(name.equals("*"))
  {
   m_routines.clear();
   m_bags.clear();
   DeleteTimer("*");
   QnEvent.ClsEvents();
   return true;
  }
  if(m_routines.remove(name)!=null) return true;
  if(m_bags.remove(name)!=null) return true;
  if(m_timers.containsKey(name)) {DeleteTimer(name); return true;}
  if(QnEvent.IsEvent(name)) {QnEvent.DeleteEvent(name); return true;}
  return false;
 }
 /**
  * `error set text`: raises an error with the text; `error show on|off`: errors in a window or not.
  */
 static void ErrorCommandManager(String line)
 {
  StringTokenizer st=new StringTokenizer(line," ");
  st.nextToken();
  String op=st.nextToken();
  // The message is the text after the first two words, with macros replaced.
  if(op.equalsIgnoreCase("set")) SetError(RMacros(GetTheRestOfTheString(line,2)));
  else if(op.equalsIgnoreCase("show")) m_show_win_error=st.nextToken().equalsIgnoreCase("on");
  else SetError("error command error, operation not valid: "+op);
 }
 static boolean m_flag_return;
 /**
  * `return [value]`: leaves the blocks and the function; a value goes to answerreturned.
  */
 static void IsReturnCommand(String line)
 {
  String value=GetTheRestOfTheString(line,1).trim();
  if(value.length()>0)
  {
   int type=WhatTypeOfVariable(value);
   // A string variable or a quoted text makes answerreturned a string; anything else is evaluated
   // as a number.
   if(type==2||type==7) AddStrVar("answerreturned",type==2?GetStrVar(value):GeTtingStingVariable(value));
   else
   {
    double v=Eval(value);
    if(LookForErrorJep()) return;
    SetVariable("answerreturned",v);
   }
  }
  // Set even without a value; ExecuteCommand then stops each nested level.
  m_flag_return=true;
 }
 /**
  * Routines (type 9), named blocks of commands that run by their name:
  * `rout create name cmds` (`#` = new line), `rout add name cmds`, `rout exec name`,
  * `rout delete name|*`, `rout list`.
  */
 static void RoutineCommandManage(String line)
 {
  StringTokenizer st=new StringTokenizer(line," ");
  st.nextToken();
  String op=st.nextToken();
  if(op.equalsIgnoreCase("list"))
  {
   String s="";
   // Names are listed in Hashtable order, not in the order they were created.
   for(Enumeration e=m_routines.keys();e.hasMoreElements();) s+=e.nextElement()+"\n";
   StrOutln(s.length()==0?"No Routine":s);
   return;
  }
  if(!st.hasMoreTokens())
  {
   SetError("rout command error, not enough parameters on operation: "+op);
   return;
  }
  String name=RMacros(st.nextToken());
  // The commands are the text after 'rout op name', and each '#' starts a new line.
  String cmds=GetTheRestOfTheString(line,3).replace('#','\n');
  if(op.equalsIgnoreCase("create"))
  {
   if(!CanUseVariableLikeType(9,name)) return;
   // create replaces a routine of the same name.
   m_routines.put(name,cmds);
  }
  else if(op.equalsIgnoreCase("delete"))
  {
   if(name.equals("*")) m_routines.clear();
   else if(m_routines.remove(name)==null) SetError("rout command error, routine was not found: "+name);
  }
  else if(!m_routines.containsKey(name)) SetError("rout command error, routine was not found: "+name);
  else if(op.equalsIgnoreCase("add")) m_routines.put(name,m_routines.get(name)+"\n"+cmds);
  else if(op.equalsIgnoreCase("exec"))
  {
   ExecuteCommand((String)m_routines.get(name),"Routine "+name);
   // A return inside the routine ends only the routine.
   m_flag_return=false;
  }
  else SetError("rout command error, operation not valid: "+op);
 }
 /**
  * `setcmd name cmds`: a command of the user's own, `#` = new line.
  */
 static void SetCommandQueen(String name, String body)
 {m_user_commands.put(name,body.replace('#','\n'));}
 static void UnSetCommandQueen(String name)
 {
  if(m_user_commands.remove(name)==null) SetError("unsetcmd command error, command not found: "+name);
 }
 static void SetTraceCommand(boolean on)
 {m_trace_cmd=on;}
 static void SetScan(boolean on)
 {m_scan=on;}
 /**
  * A timer is created stopped; its commands: `name start|stop`, `name time seconds`,
  * `name add cmds`, `name set cmds`, `name info [var]`.
  */
 static void AddTimer(String name, double seconds, String cmds)
 {
  if(!CanUseVariableLikeType(13,name)) return;
  // A timer of the same name is replaced. It is ended first unless another name still holds it.
  if(m_timers.containsKey(name)) DeleteTimer(name);
  m_timers.put(name,new QnTimer(name,seconds,cmds));
 }
 static void DeleteTimer(String name)
 {
  if(name.equals("*"))
  {
   for(Enumeration e=m_timers.elements();e.hasMoreElements();) ((QnTimer)e.nextElement()).End();
   m_timers.clear();
   return;
  }
  QnTimer t=(QnTimer)m_timers.remove(name);
  if(t==null) {SetError("timer error, timer was not found: "+name); return;}
  // A timer another name still holds (ref, a function's timer parameter) keeps running.
  if(!m_timers.contains(t)) t.End();
 }
 static String TimerList()
 {
  if(m_timers.size()==0) return "No Timer\n";
  String s="";
  for(Enumeration e=m_timers.keys();e.hasMoreElements();)
  {
   String name=(String)e.nextElement();
   s+=name+": "+m_timers.get(name)+"\n";
  }
  return s;
 }
 static void TimerCommand(String name,String line)
 {
  QnTimer t=(QnTimer)m_timers.get(name);
  StringTokenizer st=new StringTokenizer(line," ");
  st.nextToken();
  // The bare timer name shows its state as a notice.
  if(!st.hasMoreTokens()) {SetNotice("Timer: "+name+" "+t); return;}
  String op=st.nextToken();
  // add and set take the text after the first two words.
  if(op.equalsIgnoreCase("start")) t.Start();
  else if(op.equalsIgnoreCase("stop")) t.Stop();
  else if(op.equalsIgnoreCase("add")) t.AddCommands(GetTheRestOfTheString(line,2));
  else if(op.equalsIgnoreCase("set")) t.SetCommands(GetTheRestOfTheString(line,2));
  else if(op.equalsIgnoreCase("info"))
  {
   if(st.hasMoreTokens()) AddStrVar(st.nextToken(),t.GetInfo());
   else StrOutln(t.GetInfo());
  }
  else if(op.equalsIgnoreCase("time")&&st.hasMoreTokens())
  {
   double v=Eval(st.nextToken());
   if(LookForErrorJep()) return;
   t.SetTime(v);
  }
  else SetError("timer command error, operation not valid: "+op);
 }
 /**
  * Bags (type 10), named lists of words: `bag create name [words]`, `bag add name words`,
  * `bag get name i [var]` (from 1), `bag count name [var]`, `bag delete name|*`.
  */
 static void BagCommand(String a, String b, String rest)
 {
  if(a.equalsIgnoreCase("create"))
  {
   if(!CanUseVariableLikeType(10,b)) return;
   // After creating the empty bag, create goes on to add its words like add.
   m_bags.put(b,new Vector());
  }
  else if(a.equalsIgnoreCase("delete"))
  {
   if(b.equals("*")) m_bags.clear();
   else if(m_bags.remove(b)==null) SetError("bag command error, bag was not found: "+b);
   return;
  }
  Vector bag=(Vector)m_bags.get(b);
  if(bag==null) {SetError("bag command error, bag was not found: "+b); return;}
  StringTokenizer st=new StringTokenizer(rest," ");
  if(a.equalsIgnoreCase("create")||a.equalsIgnoreCase("add"))
  {
   while(st.hasMoreTokens()) bag.addElement(st.nextToken());
  }
  else if(a.equalsIgnoreCase("count"))
  {
   // Without a variable, count shows the size as a notice.
   if(st.hasMoreTokens()) SetVariable(st.nextToken(),bag.size());
   else SetNotice("bag "+b+": "+bag.size());
  }
  else if(a.equalsIgnoreCase("get")&&st.hasMoreTokens())
  {
   int i=(int)Eval(st.nextToken());
   if(LookForErrorJep()) return;
   // Positions count from 1.
   if(i<1||i>bag.size()) {SetError("bag command error, index out of range: "+i); return;}
   if(st.hasMoreTokens()) AddStrVar(st.nextToken(),(String)bag.elementAt(i-1));
   else SetNotice((String)bag.elementAt(i-1));
  }
  else SetError("bag command error, operation not valid: "+a);
 }

 /* ==== files, dialogs, system ==== */
 // Routes a line that no operation takes; true when this area ran it.
 // `file ...` and a file object's name go to QnFile, `date ...` and a date's name to QnDate.
 static boolean RouteFiles(String first,String line)
 {
  // The keywords FILE_OP and DATE_OP, or the name of an existing object, route here.
  if(first.equals(QnFile.FILE_OP)||QnFile.IsFile(first)) return QnFile.ExecuteOnQnFile(line);
  if(first.equals(QnDate.DATE_OP)||QnDate.IsDate(first)) return QnDate.ExecuteOnQnDate(line);
  return false;
 }
 // Type code of a name this area owns, 0 when none.
 static int TypeOfFiles(String name)
 {
  if(QnFile.IsFile(name)) return 20;
  if(QnDate.IsDate(name)) return 21;
  return 0;
 }
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteFiles(String name)
 {
  if(name.equals("*")) {QnFile.ClsFiles(); QnDate.ClsDates(); return true;}
  if(QnFile.IsFile(name)) {QnFile.DeleteFile(name); return true;}
  if(QnDate.IsDate(name)) {QnDate.DeleteDate(name); return true;}
  return false;
 }
 static Hashtable m_hproperties=new Hashtable();
 static String m_codebase;

 /**
  * `sysexec` / `sysexecw`: runs the command line (split on spaces); its output goes to this
  * program's output streams. With wait, returns when the program has ended.
  */
 static void ExecuteOnSystem(String cmdline, boolean wait)
 {
  cmdline=RMacros(cmdline);
  StringTokenizer st=new StringTokenizer(cmdline);
  // The line is split at whitespace and no shell runs it. An argument cannot hold a space, and
  // pipes or redirections reach the program as plain words. An empty line makes ProcessBuilder
  // throw, which becomes the error.
  String[] cmd=new String[st.countTokens()];
  for(int i=0;i<cmd.length;i++) cmd[i]=st.nextToken();
  try{
   ProcessBuilder pb=new ProcessBuilder(cmd);
   // The child writes straight to this process's streams, not to the output area.
   pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
   pb.redirectError(ProcessBuilder.Redirect.INHERIT);
   Process p=pb.start();
   // Without wait the process runs on independently.
   if(wait) p.waitFor();
  }catch(Exception e){SetError("sysexec command error: "+e.getMessage());}
 }
 static String ReadFile(String path)
 {
  try{
   // The file is read as UTF-8. On failure the error is set and an empty text returned, so callers
   // test HasTopError.
   return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()),"UTF-8");
  }catch(IOException e){SetError("Can not read file "+path);}
  return "";
 }
 static void WriteFile(String path, String text)
 {WriteFile(path,text,false);}
 // Writes the text as it is, making the file's folder when missing (data/ of the file objects);
 // append adds it at the end of the file.
 static void WriteFile(String path, String text, boolean append)
 {
  try{
   File f=new File(path).getAbsoluteFile();
   // The folder is made first. An existing file is overwritten unless append is set.
   f.getParentFile().mkdirs();
   // The text is written as UTF-8.
   Writer w=new OutputStreamWriter(new FileOutputStream(path,append),"UTF-8");
   w.write(text);
   w.close();
  }catch(IOException e){SetError("Can not write file "+path);}
 }
 // Adds the contents of the file source at the end of the file target.
 static void ConcatFile(String target, String source)
 {
  String text=ReadFile(source);
  if(HasTopError()) return;
  WriteFile(target,text,true);
 }
 static boolean IsFile(String path)
 {return new File(RMacros(path)).isFile();}
 static boolean IsDir(String path)
 {return new File(RMacros(path)).isDirectory();}
 // Shows a text file in a window; height is evaluated unless the window fills the screen.
 static void ShowFile(String file, String height, boolean maximized)
 {
  file=RMacros(file);
  String text=ReadFile(file);
  if(HasTopError()) return;
  ShowText st=new ShowText(file,text,false,false,false,maximized);
  if(maximized) return;
  // The height is taken as positive, and 0 keeps the window's own height.
  int h=Math.abs((int)Eval(RMacros(height)));
  if(LookForErrorJep()) return;
  if(h>0) st.setSize(st.getSize().width,h);
 }
 /**
  * The name with ext added when it has none, in the folder dir (relative to the code base) when it
  * has no folder of its own; an empty name is an error.
  */
 static String GetFormattedPath(String name, String dir, String ext)
 {
  name=RMacros(name).trim().replace('\\','/');
  if(name.length()==0) {SetError("File error, file name not valid"); return "";}
  // ext is added when the last part has no dot: 'a.b/c' gets it, 'c.png' does not.
  if(name.lastIndexOf('.')<=name.lastIndexOf('/')) name+=ext;
  // A name with a folder, or an absolute name, is kept as it is, and dir is not used.
  if(name.indexOf('/')>=0||new File(name).isAbsolute()) return name;
  dir=dir.replace('\\','/');
  if(dir.length()>0&&!dir.endsWith("/")) dir+="/";
  // Example: ('pic', 'images/', '.gif') gives the code base plus 'images/pic.gif'.
  if(!new File(dir).isAbsolute()) dir=GetCodeBase()+dir;
  return dir+name;
 }
 static String PresentFileDialog()
 {return PresentFileDialog("File Dialog",GetCodeBase());}
 // The chosen file with its folder, null when cancelled.
 static String PresentFileDialog(String title, String dir)
 {
  FileDialog fd=new FileDialog(new Frame(),title);
  fd.setDirectory(dir);
  fd.setVisible(true);
  // getFile is null when the dialog was cancelled.
  if(fd.getFile()==null) return null;
  return (fd.getDirectory()+fd.getFile()).replace('\\','/');
 }
 // The folder of the program's files, ending in "/"; the working folder unless `path set` changed it.
 static String GetCodeBase()
 {
  // Taken from user.dir on first use.
  if(m_codebase==null) SetCodeBase();
  return m_codebase;
 }
 static void SetCodeBase()
 {SetCodeBase(System.getProperty("user.dir"));}
 static void SetCodeBase(String path)
 {
  m_codebase=path.replace('\\','/');
  // Always ends in '/', so names can be appended directly.
  if(!m_codebase.endsWith("/")) m_codebase+="/";
 }
 // `input var type prompt`: a type starting with "n" stores the evaluated answer as a number, any
 // other stores the text.
 static void InputData(String var, String arg2, String prompt)
 {
  String s=QnInput.ShowTheInput(prompt);
  if(HasTopError()) return;
  // Only the first letter of the type counts, in any case.
  if(!arg2.toLowerCase().startsWith("n")) {AddStrVar(var,s); return;}
  double v=Eval(s);
  if(LookForErrorJep()) return;
  SetVariable(var,v);
 }
 // `choice radio|combo label var option1;option2...`: var gets the number of the option (from 1).
 static void SelectChoice(String a, String b, String c, String rest)
 {
  int v=QnChoice.ShowTheChoice(a,b,rest);
  if(HasTopError()) return;
  SetVariable(c,v);
 }
 // `mchoice box|list label array option1;option2...`: the array gets 1 for each chosen option, else 0.
 static void MultiSelectChoice(String win, String param, String var, String list)
 {
  Double[] v=QnMultiChoice.ShowTheChoice(win,param,list);
  if(v==null) return;
  AddArray(var,v);
 }
 // `range var min max title`: var gets the whole number chosen between min and max.
 static void SelectRange(String a, String b, String c, String rest)
 {
  int min=(int)Eval(RMacros(b));
  if(LookForErrorJep()) return;
  int max=(int)Eval(RMacros(c));
  if(LookForErrorJep()) return;
  QnRange r=new QnRange(min,max,rest);
  if(HasTopError()) return;
  SetVariable(a,r.GetValue());
 }
 // `msg title buttons text`: buttons as WindowMsg's TYPE_ numbers (1 Ok, 2 Ok/No, 3 Ok/No/Cancel, 4 Ok/Cancel).
 static void Message(String title, String icon, String msg)
 {
  int type=(int)Eval(RMacros(icon));
  if(LookForErrorJep()) return;
  WindowMsg.SetTitle(RMacros(title));
  WindowMsg.ShowTheMesage(RMacros(msg),type);
 }
 // Title of the next message window.
 static void MessageTitle(String title)
 {WindowMsg.SetTitle(RMacros(title));}

 /* ==== plane, coordinates, graphs, calculus ==== */
 // Routes a line that no operation takes; true when this area ran it.
 // A line whose first word names a graphic goes to that graphic (RectGraphic.ParseCommand).
 static boolean RoutePlane(String first,String line)
 {
  Plotable p=GetGraphic(RMacros(first));
  if(p==null) return false;
  p.Execute(line);
  RepaintPlane();
  return true;
 }
 // Type code of a name this area owns, 0 when none.
 static int TypeOfPlane(String name)
 {
  Plotable p=GetGraphic(name);
  if(p==null) return 0;
  return p.GetType().equals("Chart")?18:4;
 }
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeletePlane(String name)
 {
  if(name.equals("*"))
  {
   boolean any=!m_mapgrah.isEmpty();
   m_mapgrah.clear();
   RepaintPlane();
   return any;
  }
  if(m_mapgrah.remove(name)==null) return false;
  RepaintPlane();
  return true;
 }
 // Paints what this area keeps on the plane: grid and axes, the graphics, the solution of isys.
 static void PaintPlane(Graphics g)
 {
  PaintAxes(g);
  Enumeration e=m_mapgrah.elements();
  while(e.hasMoreElements()) ((Plotable)e.nextElement()).PaintGraph(g);
  if(m_system_visible) RectGraphic.PaintPolygonSolution(g);
 }
 // Mouse events of the plane: with mousezoom on, the rectangle dragged becomes the view.
 static int m_zoom_px,m_zoom_py;
 static void MousePlane(MouseEvent e)
 {
  if(!m_mouse_zoom) return;
  if(e.getID()==MouseEvent.MOUSE_PRESSED) {m_zoom_px=e.getX(); m_zoom_py=e.getY();}
  // Both sides of the drag must exceed 4 pixels, so a plain click does not zoom. SetLogicalCoor
  // orders the corners, so any drag direction works.
  if(e.getID()==MouseEvent.MOUSE_RELEASED&&Math.abs(e.getX()-m_zoom_px)>4&&Math.abs(e.getY()-m_zoom_py)>4)
   SetLogicalCoor(GetLx(m_zoom_px),GetLy(m_zoom_py),GetLx(e.getX()),GetLy(e.getY()));
 }

 /**
  * Integrals by Simpson's rule; the step is m_step_inte (`intestep`). The variables are x and y;
  * with nanzero on, points where f is not a number count as 0.
  */
 static double m_step_inte=0.01;
 static double IntegrateFx(String f, double x1, double x2)
 {
  // n is made even, as Simpson's rule needs: 0 to 1 with step 0.01 gives n = 100 and h = 0.01.
  // With x2 < x1, h is negative and the integral keeps its sign.
  int n=(int)Math.ceil(Math.abs(x2-x1)/m_step_inte);
  if(n%2==1) n++;
  // Equal limits give 0.
  if(n==0) return 0;
  double h=(x2-x1)/n,sum=0;
  // x is defined before the parse. The expression is parsed once and only x changes per point, so
  // x holds the last point, x2, afterwards.
  m_Eval.addVariable("x",x1);
  m_Eval.parseExpression(RMacros(f));
  if(LookForErrorJep()) return 0;
  for(int i=0;i<=n;i++)
  {
   m_Eval.addVariable("x",x1+i*h);
   double v=m_Eval.getValue();
   if(m_makenan_zero&&Double.isNaN(v)) v=0;
   // The weights are 1,4,2,4,...,2,4,1; the sum times h/3 is the integral.
   sum+=(i==0||i==n?1:(i%2==1?4:2))*v;
  }
  return sum*h/3;
 }
 static double IntegrateFxGx(String f, String g, double x1, double x2)
 {return IntegrateFx("("+RMacros(f)+")-("+RMacros(g)+")",x1,x2);}
 static double IntegrateFxy(String f, double x1, double x2, double y1, double y2)
 {
  int nx=(int)Math.ceil(Math.abs(x2-x1)/m_step_inte);
  int ny=(int)Math.ceil(Math.abs(y2-y1)/m_step_inte);
  if(nx%2==1) nx++;
  if(ny%2==1) ny++;
  if(nx==0||ny==0) return 0;
  double hx=(x2-x1)/nx,hy=(y2-y1)/ny,sum=0;
  m_Eval.addVariable("x",x1);
  m_Eval.addVariable("y",y1);
  m_Eval.parseExpression(RMacros(f));
  if(LookForErrorJep()) return 0;
  for(int i=0;i<=nx;i++)
  {
   m_Eval.addVariable("x",x1+i*hx);
   int wx=(i==0||i==nx?1:(i%2==1?4:2));
   for(int j=0;j<=ny;j++)
   {
    m_Eval.addVariable("y",y1+j*hy);
    double v=m_Eval.getValue();
    if(m_makenan_zero&&Double.isNaN(v)) v=0;
    sum+=wx*(j==0||j==ny?1:(j%2==1?4:2))*v;
   }
  }
  // Each point's weight is the product of the two Simpson weights, hence hx*hy/9.
  return sum*hx*hy/9;
 }
 static double IntegrateFxyGxy(String f, String g, double x1, double x2, double y1, double y2)
 {return IntegrateFxy("("+RMacros(f)+")-("+RMacros(g)+")",x1,x2,y1,y2);}
 /**
  * Meeting point {x, y} of the line through (x1,y1),(x2,y2) with the line through (x3,y3),(x4,y4);
  * null when they are parallel or a line is not defined.
  */
 static double[] GetInterception(double x1,double y1,double x2,double y2,double x3,double y3,double x4,double y4)
 {
  // A zero determinant means parallel or coincident lines, or a line given by two equal points.
  double d=(x1-x2)*(y3-y4)-(y1-y2)*(x3-x4);
  if(d==0||Double.isNaN(d)) return null;
  double a=x1*y2-y1*x2,b=x3*y4-y3*x4;
  // Example: (0,0),(1,1) and (0,1),(1,0) give d = -2 and the point (0.5, 0.5).
  double x=(a*(x3-x4)-(x1-x2)*b)/d;
  double y=(a*(y3-y4)-(y1-y2)*b)/d;
  if(Double.isNaN(x)||Double.isNaN(y)) return null;
  return new double[]{x,y};
 }
 /**
  * True when f is a straight line, sampled at five points across the view. With graph true f must
  * name a graphic (false if not); else f is a graphic's name or an expression in x.
  */
 static boolean IsLine(String f, boolean graph)
 {
  String expr=RMacros(f),var="x";
  Plotable p=GetGraphic(expr);
  // A graphic is tested with its own expression and variable. With graph false, a name that is no
  // graphic is taken as an expression in x.
  if(p instanceof RectGraphic) {expr=p.GetExpression(); var=((RectGraphic)p).GetVariable();}
  else if(p!=null||graph) return false;
  m_Eval.addVariable(var,m_x1);
  m_Eval.parseExpression(expr);
  if(LookForErrorJep()) return false;
  double[] y=new double[5];
  double max=0;
  for(int i=0;i<5;i++)
  {
   m_Eval.addVariable(var,m_x1+i*(m_x2-m_x1)/4);
   y[i]=m_Eval.getValue();
   if(Double.isNaN(y[i])||Double.isInfinite(y[i])) return false;
   max=Math.max(max,Math.abs(y[i]));
  }
  // The three inner samples must lie on the chord from the first to the last, within 1e-9 relative
  // to the largest |y|.
  for(int i=1;i<4;i++)
   if(Math.abs(y[i]-(y[0]+(y[4]-y[0])*i/4))>1e-9*(1+max)) return false;
  return true;
 }
 static void IsLine(String f, String var)
 {
  boolean b=IsLine(f,false);
  if(HasTopError()) return;
  SetVariable(var,b?1:0);
 }
 /**
  * `isinside inequality equation [var]`: the equation gives values to variables ("x=1,y=2"); the
  * result is 1 when the inequality holds with them, else 0.
  */
 static void IsInequalitySolucion(String inequality, String equation, String var)
 {
  StringTokenizer st=new StringTokenizer(RMacros(equation),",");
  while(st.hasMoreTokens())
  {
   String eq=st.nextToken();
   int k=eq.indexOf('=');
   if(k<1) {SetError("isinside error, not an equation: "+eq); return;}
   // The value is the text after the first '='. The variables keep these values after the test.
   double v=Eval(eq.substring(k+1));
   if(LookForErrorJep()) return;
   SetVariable(eq.substring(0,k).trim(),v);
  }
  // Any non-zero value counts as true.
  boolean in=Eval(RMacros(inequality))!=0;
  if(LookForErrorJep()) return;
  if(var.length()==0) SetNotice("("+equation+") is "+(in?"":"not ")+"a solution of "+inequality);
  else SetVariable(var,in?1:0);
 }
 static void GetDelta(String var)
 {
  if(var.length()==0) SetNotice("Delta x="+GetLabelNumFormat(m_step));
  else SetVariable(var,m_step);
 }
 static int m_num_steps=200;
 static double m_step=0.1;
 static void SetNumStep(int n)
 {
  if(n<1) {SetError("steps error, the number of steps must be greater than 0: "+n); return;}
  m_num_steps=n;
  // The step follows from the view width: -10..10 with 200 steps gives 0.1.
  SetLogicalCoor();
  RepaintPlane();
 }
 static void GetNumSteps(String var)
 {
  if(var.length()==0) SetNotice("Steps="+m_num_steps);
  else SetVariable(var,m_num_steps);
 }
 /**
  * The plane as at start: view, mode, steps, axes and colours (`reset`, `queen 2d`). Graphics stay.
  */
 static void Reset()
 {
  m_mode=1;
  m_angle_degree=true;
  m_num_steps=200;
  m_step_inte=0.01;
  m_mode_2d_3d=true;
  m_axis_visible=m_xline_unit_visible=m_yline_unit_visible=true;
  m_polar_unit_visible=m_polar_angle_visible=true;
  m_label_both_side=m_xdivition_visible=m_ydivition_visible=false;
  m_polar_divition_visible=m_unit_parts_visible=false;
  m_xline_every=m_yline_every=1;
  m_axis_color=Color.black;
  m_unit_color=DEFAULTUNITCOLOR;
  m_divition_color=DEFAULTDIVITIONCOLOR;
  m_back_color=DEFAULTBACKCOLOR;
  // The view is set last, so the step is computed from the reset number of steps.
  SetLogicalCoor(-10,10,10,-10);
 }
 /**
  * m_y1 is the top of the view, so device y grows downwards. With -10..10 on 400 pixels, GetDx(0)
  * = 200 and GetDy(5) = 100.
  */
 static int GetDx(double x)
 {return (int)Math.round((x-m_x1)*m_w/(m_x2-m_x1));}
 static int GetDy(double y)
 {return (int)Math.round((m_y1-y)*m_h/(m_y1-m_y2));}
 static double GetLx(int px)
 {return m_x1+px*(m_x2-m_x1)/m_w;}
 static double GetLy(int py)
 {return m_y1-py*(m_y1-m_y2)/m_h;}
 /**
  * Distances are truncated toward zero, while GetDx and GetDy round.
  */
 static int DeviceDistanceX(double d)
 {return (int)(d*m_w/(m_x2-m_x1));}
 static int DeviceDistanceY(double d)
 {return (int)(d*m_h/(m_y1-m_y2));}
 static double LogicalDistanceX(int px)
 {return px*(m_x2-m_x1)/m_w;}
 static double LogicalDistanceY(int px)
 {return px*(m_y1-m_y2)/m_h;}
 // Polar angles are in degrees.
 static double PolarToRec(double theta, double r, boolean wantX)
 {return wantX?r*Math.cos(theta*Math.PI/180):r*Math.sin(theta*Math.PI/180);}
 // unit 1 radians, 2 degrees.
 static double RecToPolar(double x, double y, int unit, boolean wantAngle)
 {return wantAngle?GetFixedAngle(x,y,unit==2):Math.sqrt(x*x+y*y);}
 // Angle of (x,y) in [0,360) degrees or [0,2pi) radians.
 static double GetFixedAngle(double x, double y, boolean degrees)
 {
  double a=Math.atan2(y,x);
  // atan2 gives (-pi, pi], and negatives are shifted up, so (0,-1) gives 270 degrees.
  if(a<0) a+=2*Math.PI;
  return degrees?a*180/Math.PI:a;
 }
 static double CompleteAngle(double dx, double dy, boolean degrees)
 {return GetFixedAngle(dx,dy,degrees);}
 // Turns p about (cx,cy) by angle degrees; p itself changes and is returned.
 static PointClick RotatePoint(PointClick p, double cx, double cy, double angle)
 {
  double a=angle*Math.PI/180,dx=p.X()-cx,dy=p.Y()-cy;
  // A positive angle turns counterclockwise, with y up. Both new coordinates use the old ones.
  p.SetCoor(cx+dx*Math.cos(a)-dy*Math.sin(a),cy+dx*Math.sin(a)+dy*Math.cos(a));
  return p;
 }
 static void CenterPoint(double x, double y)
 {
  double w=(m_x2-m_x1)/2,h=(m_y1-m_y2)/2;
  // The width and height of the view are kept.
  SetLogicalCoor(x-w,y+h,x+w,y-h);
 }
 static void SetLogicalCoor()
 {
  // Reads the plane's current size, which is why each render calls it. The view limits stay as
  // they are.
  m_w=GetWPlane();
  m_h=GetHPlane();
  m_xx=m_x2-m_x1;
  m_yy=m_y1-m_y2;
  m_step=m_xx/m_num_steps;
 }
 static void SetLogicalCoor(double x1, double y1, double x2, double y2)
 {
  // The corners are ordered: m_x1 < m_x2, and m_y1 is the larger y, the top.
  m_x1=Math.min(x1,x2); m_x2=Math.max(x1,x2);
  m_y1=Math.max(y1,y2); m_y2=Math.min(y1,y2);
  SetLogicalCoor();
  RepaintPlane();
 }
 static double m_x1=-10;
 static double m_x2=10;
 static double m_y1=10;
 static double m_y2=-10;
 static double m_xx;
 static double m_yy;
 static double m_w=400;
 static double m_h=400;
 static int m_mode=1;
 static void SetMode(int mode)
 {
  m_mode=mode;
  RepaintPlane();
 }
 static boolean m_angle_degree=true;
 static boolean GetPolarAngleDegree()
 {return m_angle_degree;}
 // A factor 2 halves the view about its centre.
 static void Zoom(double factor)
 {
  double cx=(m_x1+m_x2)/2,cy=(m_y1+m_y2)/2;
  // Example: -10..10 with factor 2 becomes -5..5; a factor below 1 widens the view.
  double w=(m_x2-m_x1)/2/factor,h=(m_y1-m_y2)/2/factor;
  SetLogicalCoor(cx-w,cy+h,cx+w,cy-h);
 }
 // The moves shift the view by the logical distance given.
 static void MoveGraphX(double dx)
 {MoveGraphXY(dx,0);}
 static void MoveGraphY(double dy)
 {MoveGraphXY(0,dy);}
 static void MoveGraphXY(double dx, double dy)
 {SetLogicalCoor(m_x1+dx,m_y1+dy,m_x2+dx,m_y2+dy);}
 static boolean m_mouse_zoom;
 static Image GetImagePlane(int w, int h)
 {
  Image img=m_plane.createImage(w,h);
  // createImage gives null while the plane is not displayable.
  if(img==null) img=new java.awt.image.BufferedImage(w,h,java.awt.image.BufferedImage.TYPE_INT_RGB);
  return img;
 }
 static int GetWPlane()
 {return m_plane.getSize().width;}
 static int GetHPlane()
 {return m_plane.getSize().height;}
 static void RenderGraphics(Graphics g)
 {
  // While a script's line runs in another thread the plane keeps its last image and paints later.
  boolean own=m_lock.getReadHoldCount()>0;
  try{
   // After 20 ms of waiting this paint is skipped and a repaint is asked for in 100 ms, so the
   // event thread does not wait out a long script line.
   if(!own&&!m_lock.writeLock().tryLock(20,java.util.concurrent.TimeUnit.MILLISECONDS)) {m_plane.repaint(100); return;}
  }catch(InterruptedException e){return;}
  try{
  SetLogicalCoor();
  g.setColor(m_back_color);
  g.fillRect(0,0,GetWPlane(),GetHPlane());
  // This is the paint order: later areas cover earlier ones.
  PaintPlane(g); PaintDraw(g); PaintObjects(g);
  PaintThreeD(g); PaintLoadables(g);
  }finally{if(!own) m_lock.writeLock().unlock();}
 }
 static void SetMode2d_3D(boolean mode)
 {m_mode_2d_3d=mode;}
 static boolean m_mode_2d_3d=true;
 static boolean m_spot_able;
 // The axes and the grid: unit lines every m_xline_every/m_yline_every units, divisions of the
 // view, parts of the unit, and in polar mode unit circles, division circles and angle rays.
 static boolean m_axis_visible=true;
 static boolean m_label_both_side=false;
 static boolean m_xline_unit_visible=true;
 static boolean m_yline_unit_visible=true;
 static boolean m_polar_unit_visible=true;
 static boolean m_polar_divition_visible=false;
 static boolean m_polar_angle_visible=true;
 static boolean m_unit_parts_visible=false;
 static boolean m_xdivition_visible=false;
 static boolean m_ydivition_visible=false;
 static int m_xline_every=1;
 static int m_yline_every=1;
 static int m_xunit_divition=4;
 static int m_yunit_divition=4;
 static int m_unit_parts=5;
 static int m_polar_num_angle=15;
 static Color m_axis_color=Color.black;
 static Color m_unit_color=Color.gray;
 static Color m_divition_color=Color.lightGray;
 static void SetAxisVisible(boolean v)
 {m_axis_visible=v; RepaintPlane();}
 static void SetLabelBothSideVisible(boolean v)
 {m_label_both_side=v; RepaintPlane();}
 static void SetXLineUnitVisible(boolean v)
 {m_xline_unit_visible=v; RepaintPlane();}
 static void SetYLineUnitVisible(boolean v)
 {m_yline_unit_visible=v; RepaintPlane();}
 static void SetPolarUnitVisible(boolean v)
 {m_polar_unit_visible=v; RepaintPlane();}
 static void SetPolarDivitionVisible(boolean v)
 {m_polar_divition_visible=v; RepaintPlane();}
 static void SetPolarAngleVisible(boolean v)
 {m_polar_angle_visible=v; RepaintPlane();}
 static void SetUnitPartsVisible(boolean v)
 {m_unit_parts_visible=v; RepaintPlane();}
 static void SetXDitionVisible(boolean v)
 {m_xdivition_visible=v; RepaintPlane();}
 static void SetYDitionVisible(boolean v)
 {m_ydivition_visible=v; RepaintPlane();}
 // A grid line at x (vertical) or y, labelled on the axis and, with both sides on, at the edges.
 static void PaintGridLine(Graphics g,boolean vertical,double v,String label)
 {
  int w=GetWPlane(),h=GetHPlane();
  if(vertical)
  {
   int d=GetDx(v);
   g.drawLine(d,0,d,h);
   if(label==null) return;
   Color c=g.getColor();
   g.setColor(m_axis_color);
   // The label sits just below the x axis. When the axis is off screen it is kept within 12 pixels
   // of the top and 2 of the bottom.
   g.drawString(label,d+2,Math.min(Math.max(GetDy(0)+12,12),h-2));
   if(m_label_both_side) {g.drawString(label,d+2,12); g.drawString(label,d+2,h-2);}
   g.setColor(c);
  }
  else
  {
   int d=GetDy(v);
   g.drawLine(0,d,w,d);
   if(label==null) return;
   Color c=g.getColor();
   g.setColor(m_axis_color);
   int sw=GetStringWidth(g.getFont(),label);
   // When the y axis is off screen, the label is kept 2 pixels inside either side.
   g.drawString(label,Math.min(Math.max(GetDx(0)+2,2),w-sw-2),d-2);
   if(m_label_both_side) {g.drawString(label,2,d-2); g.drawString(label,w-sw-2,d-2);}
   g.setColor(c);
  }
 }
 static void PaintAxes(Graphics g)
 {
  int w=GetWPlane(),h=GetHPlane();
  if(m_unit_parts_visible)
  {
   g.setColor(m_divition_color);
   double part=1.0/m_unit_parts;
   // Parts start at a whole unit so they line up with the unit lines; with 5 parts there is a line
   // every 0.2.
   for(double x=Math.floor(m_x1);x<=m_x2;x+=part) if(x>=m_x1) PaintGridLine(g,true,x,null);
   for(double y=Math.floor(m_y2);y<=m_y1;y+=part) if(y>=m_y2) PaintGridLine(g,false,y,null);
  }
  g.setColor(m_divition_color);
  if(m_xdivition_visible)
   for(int i=0;i<=m_xunit_divition;i++)
   {
    double x=m_x1+i*(m_x2-m_x1)/m_xunit_divition;
    PaintGridLine(g,true,x,GetLabelNumFormat(x,2));
   }
  if(m_ydivition_visible)
   for(int i=0;i<=m_yunit_divition;i++)
   {
    double y=m_y2+i*(m_y1-m_y2)/m_yunit_divition;
    PaintGridLine(g,false,y,GetLabelNumFormat(y,2));
   }
  g.setColor(m_unit_color);
  // Unit lines are drawn only while there are at most half as many as pixels: a 400-pixel plane
  // shows up to 200.
  if(m_xline_unit_visible&&(m_x2-m_x1)/m_xline_every<=w/2)
   for(long x=(long)Math.ceil(m_x1/m_xline_every)*m_xline_every;x<=m_x2;x+=m_xline_every)
    if(x!=0) PaintGridLine(g,true,x,""+x);
  if(m_yline_unit_visible&&(m_y1-m_y2)/m_yline_every<=h/2)
   for(long y=(long)Math.ceil(m_y2/m_yline_every)*m_yline_every;y<=m_y1;y+=m_yline_every)
    if(y!=0) PaintGridLine(g,false,y,""+y);
  if(m_mode==2)
  {
   // rmax is the distance to the farthest corner, so circles and rays reach every part of the
   // view.
   double rmax=Math.max(Math.max(Math.hypot(m_x1,m_y1),Math.hypot(m_x2,m_y1)),Math.max(Math.hypot(m_x1,m_y2),Math.hypot(m_x2,m_y2)));
   if(m_polar_divition_visible)
   {
    g.setColor(m_divition_color);
    // Circle spacing is the view width over twice the divisions: -10..10 with 4 divisions gives
    // steps of 2.5.
    double r=(m_x2-m_x1)/(m_xunit_divition*2.0);
    for(double n=r;n<=rmax;n+=r) g.drawOval(GetDx(-n),GetDy(n),DeviceDistanceX(2*n),DeviceDistanceY(2*n));
   }
   if(m_polar_unit_visible&&rmax/m_xline_every<=w/2)
   {
    for(int n=m_xline_every;n<=rmax;n+=m_xline_every)
    {
     g.setColor(m_unit_color);
     g.drawOval(GetDx(-n),GetDy(n),DeviceDistanceX(2*n),DeviceDistanceY(2*n));
     g.setColor(m_axis_color);
     g.drawString(""+n,GetDx(0)+2,GetDy(n)-2);
    }
   }
   if(m_polar_angle_visible&&m_polar_num_angle>0)
   {
    for(int k=0;k<360;k+=m_polar_num_angle)
    {
     g.setColor(m_unit_color);
     g.drawLine(GetDx(0),GetDy(0),GetDx(PolarToRec(k,rmax,true)),GetDy(PolarToRec(k,rmax,false)));
     g.setColor(m_axis_color);
     // In radians the label is 'pi' followed by the fraction k/180, e.g. QnFraction(0.5) for 90
     // degrees.
     String s=m_angle_degree?""+k:"pi"+new QnFraction(k/180.0).GetFraction();
     // Angle labels sit at 0.4 of the smaller view side from the origin.
     double r=Math.min(m_x2-m_x1,m_y1-m_y2)*0.4;
     g.drawString(s,GetDx(PolarToRec(k,r,true)),GetDy(PolarToRec(k,r,false)));
    }
   }
  }
  if(!m_axis_visible) return;
  g.setColor(m_axis_color);
  int dx=GetDx(0),dy=GetDy(0);
  g.drawLine(0,dy,w,dy);
  g.drawLine(dx,0,dx,h);
  g.drawString("0",dx+2,dy+12);
 }
 static void SetBackColor(Color c)
 {
  m_back_color=c;
  RepaintPlane();
 }
 static Color m_back_color=Color.white;
 /**
  * Clears the plane: graphics, the isys system, shapes and points.
  */
 static void ClsPlane()
 {
  m_mapgrah.clear();
  RectGraphic.ClsLineSystemSolution();
  ClsShapes();
  CleanCoorClicks("*");
  RepaintPlane();
 }
 /**
  * `axis on|off`, `axis xy on|off|color c`, `axis rlabelon|rlabeloff` (labels at the edges too),
  * `axis unit on|off|color c`, `axis unit x|y on|off|n` (a line every n units),
  * `axis divi on|off|color c`, `axis divi x|y on|off|n` (n parts of the view),
  * `axis unitparts on|off|n`, `axis polar unit|divi on|off`, `axis polar angle on|off|deg|rad|n`.
  */
 static void AxisCommandManager(String line)
 {
  StringTokenizer st=new StringTokenizer(line," ");
  st.nextToken();
  String op=RMacros(st.nextToken());
  String a=st.hasMoreTokens()?RMacros(st.nextToken()):"";
  String b=st.hasMoreTokens()?RMacros(st.nextToken()):"";
  if(op.equalsIgnoreCase("on")||op.equalsIgnoreCase("off"))
  {
   boolean v=op.equalsIgnoreCase("on");
   // 'on' and 'off' switch the axes, the unit lines and the polar circles and rays together.
   // Divisions and unit parts keep their state.
   m_axis_visible=m_xline_unit_visible=m_yline_unit_visible=v;
   m_polar_unit_visible=m_polar_angle_visible=v;
  }
  else if(op.equalsIgnoreCase("rlabelon")) m_label_both_side=true;
  else if(op.equalsIgnoreCase("rlabeloff")) m_label_both_side=false;
  else if(op.equalsIgnoreCase("xy")&&IsOnOff(a)) m_axis_visible=a.equalsIgnoreCase("on");
  else if(op.equalsIgnoreCase("xy")&&a.equalsIgnoreCase("color")) m_axis_color=GetTheColor(GetTheRestOfTheString(line,3),m_axis_color);
  else if(op.equalsIgnoreCase("unit")&&IsOnOff(a)) m_xline_unit_visible=m_yline_unit_visible=a.equalsIgnoreCase("on");
  else if(op.equalsIgnoreCase("unit")&&a.equalsIgnoreCase("color")) m_unit_color=GetTheColor(GetTheRestOfTheString(line,3),DEFAULTUNITCOLOR);
  else if(op.equalsIgnoreCase("unit")&&(a.equalsIgnoreCase("x")||a.equalsIgnoreCase("y"))&&b.length()>0)
  {
   boolean x=a.equalsIgnoreCase("x");
   if(IsOnOff(b))
   {
    if(x) m_xline_unit_visible=b.equalsIgnoreCase("on"); else m_yline_unit_visible=b.equalsIgnoreCase("on");
   }
   else
   {
    // The value is taken as a positive whole number. Values below the minimum are ignored without
    // error: 1 for unit lines and angles, 2 for divisions and parts.
    int n=Math.abs((int)Eval(b));
    if(LookForErrorJep()) return;
    if(n>=1) {if(x) m_xline_every=n; else m_yline_every=n;}
   }
  }
  else if(op.equalsIgnoreCase("divi")&&IsOnOff(a)) m_xdivition_visible=m_ydivition_visible=a.equalsIgnoreCase("on");
  else if(op.equalsIgnoreCase("divi")&&a.equalsIgnoreCase("color")) m_divition_color=GetTheColor(GetTheRestOfTheString(line,3),DEFAULTDIVITIONCOLOR);
  else if(op.equalsIgnoreCase("divi")&&(a.equalsIgnoreCase("x")||a.equalsIgnoreCase("y"))&&b.length()>0)
  {
   boolean x=a.equalsIgnoreCase("x");
   if(IsOnOff(b))
   {
    if(x) m_xdivition_visible=b.equalsIgnoreCase("on"); else m_ydivition_visible=b.equalsIgnoreCase("on");
   }
   else
   {
    int n=Math.abs((int)Eval(b));
    if(LookForErrorJep()) return;
    if(n>=2) {if(x) m_xunit_divition=n; else m_yunit_divition=n;}
   }
  }
  else if(op.equalsIgnoreCase("unitparts")&&a.length()>0)
  {
   if(IsOnOff(a)) m_unit_parts_visible=a.equalsIgnoreCase("on");
   else
   {
    int n=Math.abs((int)Eval(a));
    if(LookForErrorJep()) return;
    if(n>=2) m_unit_parts=n;
   }
  }
  else if(op.equalsIgnoreCase("polar")&&a.equalsIgnoreCase("unit")&&IsOnOff(b)) m_polar_unit_visible=b.equalsIgnoreCase("on");
  else if(op.equalsIgnoreCase("polar")&&a.equalsIgnoreCase("divi")&&IsOnOff(b)) m_polar_divition_visible=b.equalsIgnoreCase("on");
  else if(op.equalsIgnoreCase("polar")&&a.equalsIgnoreCase("angle")&&b.length()>0)
  {
   if(IsOnOff(b)) m_polar_angle_visible=b.equalsIgnoreCase("on");
   else if(b.equalsIgnoreCase("deg")) m_angle_degree=true;
   else if(b.equalsIgnoreCase("rad")) m_angle_degree=false;
   else
   {
    int n=Math.abs((int)Eval(b));
    if(LookForErrorJep()) return;
    if(n>=1) m_polar_num_angle=n;
   }
  }
  else {SetError("axis command error, option not valid: "+GetTheRestOfTheString(line,1)); return;}
  // Only options that matched reach the repaint.
  RepaintPlane();
 }
 static boolean IsOnOff(String s)
 {return s.equalsIgnoreCase("on")||s.equalsIgnoreCase("off");}
 static boolean m_system_visible;
 static Hashtable m_mapgrah=new Hashtable();
 /**
  * Creates and registers a graphic under name, replacing one of the same name. Type "Graph" is a
  * RectGraphic; with expr, an expression that does not evaluate leaves nothing registered.
  */
 static Plotable AddGraphic(String name, String type)
 {
  name=RMacros(name);
  Plotable p;
  if(type.equals(RectGraphic.TYPEGRAPH)) p=new RectGraphic(name);
  else if(type.equals(ChartGraph.TYPEGRAPH)) p=new ChartGraph(name);
  else {SetError("add graphic error, type not available: "+type); return null;}
  // A graphic of the same name is replaced.
  m_mapgrah.put(name,p);
  RepaintPlane();
  return p;
 }
 static Plotable AddGraphic(String name, String type, String expr)
 {
  name=RMacros(name);
  Plotable p=AddGraphic(name,type);
  if(p==null) return null;
  p.SetExpression(expr);
  // When the expression fails, the new graphic is removed again. An old one of the same name is
  // already gone by then.
  if(HasTopError()) {m_mapgrah.remove(name); return null;}
  return p;
 }
 static Plotable GetGraphic(String name)
 {return (Plotable)m_mapgrah.get(name);}
 static void GraphicExists(String name, String var)
 {SetVariable(var,m_mapgrah.containsKey(RMacros(name))?1:0);}
 static void RemoveGraphic(String name)
 {
  name=RMacros(name);
  Plotable p=GetGraphic(name);
  // Only graphics of type Graph are removed here; charts go through RemoveChart.
  if(p==null||!p.GetType().equals(RectGraphic.TYPEGRAPH)) {SetError("rmgraph error, graphic does not exist: "+name); return;}
  m_mapgrah.remove(name);
  RepaintPlane();
 }
 static void RemoveAllGraphics(String type)
 {
  Enumeration e=m_mapgrah.keys();
  while(e.hasMoreElements())
  {
   Object k=e.nextElement();
   if(((Plotable)m_mapgrah.get(k)).GetType().equals(type)) m_mapgrah.remove(k);
  }
  RepaintPlane();
 }
 static void RemoveChart(String name)
 {
  name=RMacros(name);
  Plotable p=GetGraphic(name);
  if(p==null||!p.GetType().equals("Chart")) {SetError("rmchart error, chart does not exist: "+name); return;}
  m_mapgrah.remove(name);
  RepaintPlane();
 }
 static void ShowListGraphics()
 {
  Enumeration e=m_mapgrah.elements();
  while(e.hasMoreElements())
  {
   Plotable p=(Plotable)e.nextElement();
   StrOutln(p.GetName()+" ("+p.GetType()+"): "+p.GetExpression());
  }
 }
 static void DrawLine(Graphics g, int x1, int y1, int x2, int y2, int width)
 {DrawLine(g,x1,y1,x2,y2,width,true,false);}
 /**
  * A line width pixels wide: fill false draws only its outline, round gives it round ends.
  */
 static void DrawLine(Graphics g, int x1, int y1, int x2, int y2, int width, boolean fill, boolean round)
 {
  // Width 1 or less, or a plain Graphics, draws a one-pixel line.
  if(width<=1||!(g instanceof Graphics2D)) {g.drawLine(x1,y1,x2,y2); return;}
  Graphics2D g2=(Graphics2D)g;
  BasicStroke s=new BasicStroke(width,round?BasicStroke.CAP_ROUND:BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND);
  Shape line=new java.awt.geom.Line2D.Double(x1,y1,x2,y2);
  // fill draws the line at full width. Otherwise the outline of that wide line is drawn with the
  // current stroke.
  if(fill)
  {
   Stroke old=g2.getStroke();
   g2.setStroke(s);
   g2.draw(line);
   g2.setStroke(old);
  }
  else g2.draw(s.createStrokedShape(line));
 }
 static int GetStringWidth(Font f, String s)
 {return m_plane.getFontMetrics(f).stringWidth(s);}
 static Color m_color=Color.black;
 static Color GetTheColor()
 {return m_color;}
 /**
  * A colour: a name (red, lightgray...), "?" for the current colour, 0x/# and hex digits, three
  * values r g b (or r,g,b), or one value (the packed RGB that hashCode gives); a value is a number
  * or a numeric variable. Else fallback.
  */
 static Color GetTheColor(String spec, Color fallback)
 {
  spec=RMacros(spec.trim());
  // Checked in this order: '?', a Color field name in any case, hex, then one or three numbers.
  if(spec.equals("?")) return GetTheColor();
  java.lang.reflect.Field[] f=Color.class.getFields();
  for(int i=0;i<f.length;i++)
   if(f[i].getType()==Color.class&&f[i].getName().equalsIgnoreCase(spec))
    try{return (Color)f[i].get(null);}catch(Exception e){}
  try{
   // Hex is read by parseUnsignedInt. More than 8 digits or a bad digit gives the fallback, and
   // alpha bits are dropped.
   if(spec.startsWith("0x")||spec.startsWith("0X")) return new Color(Integer.parseUnsignedInt(spec.substring(2),16));
   if(spec.startsWith("#")) return new Color(Integer.parseUnsignedInt(spec.substring(1),16));
  }catch(NumberFormatException e){return fallback;}
  StringTokenizer st=new StringTokenizer(spec," ,");
  int n=st.countTokens();
  // Two values, or more than three, give the fallback.
  if(n!=1&&n!=3) return fallback;
  int[] v=new int[n];
  for(int i=0;i<n;i++)
  {
   String t=st.nextToken();
   Object o=m_Eval.getSymbolTable().get(t);
   try{
    // A token naming a numeric variable uses that value. Values are truncated to whole numbers.
    v[i]=(int)(o instanceof Double?((Double)o).doubleValue():Double.parseDouble(t));
   }catch(NumberFormatException e){return fallback;}
  }
  try{
   // Components outside 0..255 make Color throw, which gives the fallback. A single value is
   // packed RGB, e.g. 16711680 is (255,0,0).
   return n==1?new Color(v[0]):new Color(v[0],v[1],v[2]);
  }catch(IllegalArgumentException e){}
  return fallback;
 }
 /**
  * `gcolor name colour`: the colour of a graphic, or of a part of the plane: xy (the axes), unit
  * (unit lines), divi (divisions).
  */
 static void ColorCommand(String name, String colour)
 {
  name=RMacros(name);
  Plotable p=GetGraphic(name);
  // A graphic's name takes precedence over the part names xy, unit and divi.
  if(p instanceof RectGraphic) ((RectGraphic)p).SetGraphColor(GetTheColor(colour,((RectGraphic)p).GetGraphColor()));
  else if(name.equalsIgnoreCase("xy")) m_axis_color=GetTheColor(colour,m_axis_color);
  else if(name.equalsIgnoreCase("unit")) m_unit_color=GetTheColor(colour,m_unit_color);
  else if(name.equalsIgnoreCase("divi")) m_divition_color=GetTheColor(colour,m_divition_color);
  else {SetError("gcolor error, no graphic or part named: "+name); return;}
  RepaintPlane();
 }
 static final Color DEFAULTBACKCOLOR=Color.white;
 static final Color DEFAULTDIVITIONCOLOR=Color.lightGray;
 static final Color DEFAULTUNITCOLOR=Color.gray;

 /* ==== points, drawing, images, colours, photo, print, shapes, gstrings ==== */
 // Routes a line that no operation takes; true when this area ran it: a graphic string (or the
 // `gstring` keyword) or a named shape.
 static boolean RouteDraw(String first,String line)
 {
  if(QnGraphicString.ExecuteOnQnGraphicString(line)||Operation_EShape.Execute(line))
  {
   RepaintPlane();
   return true;
  }
  return false;
 }
 // Type code of a name this area owns, 0 when none.
 static int TypeOfDraw(String name)
 {
  if(QnGraphicString.IsGraphicString(name)) return 17;
  if(Operation_EShape.Is_Eshape(name)) return 23;
  return 0;
 }
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteDraw(String name)
 {
  if(name.equals("*"))
  {
   QnGraphicString.ClsGraphicStrings();
   // Only named shapes leave the shape list; unnamed ones stay.
   Enumeration en=Operation_EShape.m_named_shapes.elements();
   while(en.hasMoreElements()) m_shapes.removeElement(en.nextElement());
   Operation_EShape.m_named_shapes.clear();
   return true;
  }
  if(QnGraphicString.IsGraphicString(name))
  {
   QnGraphicString.DeleteGraphicString(name);
   return true;
  }
  if(Operation_EShape.Is_Eshape(name))
  {
   Operation_EShape.Delete(name);
   Operation_EShape.m_named_shapes.remove(RMacros(name));
   return true;
  }
  return false;
 }
 // Paints what this area keeps on the plane: the shapes (the inverted ones first or last), the
 // mouse drawing, the points and the graphic strings.
 static void PaintDraw(Graphics g)
 {
  for(int pass=0;pass<2;pass++)
  {
   // With m_shapes_inverfirst set, pass 0 paints the inverted shapes and pass 1 the others;
   // without it the order is reversed.
   boolean inverted=(pass==0)==m_shapes_inverfirst;
   for(int i=0;i<m_shapes.size();i++)
   {
    ShapableGraph s=(ShapableGraph)m_shapes.elementAt(i);
    if(s.GetPaintInvert()!=inverted) continue;
    // XOR mode is used only when inversion is on, and paint mode is restored after every shape.
    if(inverted&&m_invert) g.setXORMode(s.GetInvertedColor());
    s.PaintShape(g);
    g.setPaintMode();
   }
  }
  if(m_draw!=null) m_draw.PaintShape(g);
  for(int i=0;i<m_point_click.size();i++) ((PointClick)m_point_click.elementAt(i)).PaintShape(g);
  QnGraphicString.PaintGraphicStrings(g);
 }
 // Mouse events of the plane: freehand drawing, clicked points, then the named shapes with the
 // event codes they read (1 move, 2 drag, 3 click, 4 enter, 5 exit, 6 pressed, 7 released,
 // 8 double click) and the device point.
 static void MouseDraw(MouseEvent e)
 {
  int type=MouseEventCode(e);
  double lx=GetLx(e.getX());
  double ly=GetLy(e.getY());
  // One point is kept per m_mouse_draw_num drag events: with 3, every third.
  if(m_mouse_draw&&type==2&&++m_draw_moves>=m_mouse_draw_num)
  {
   m_draw_moves=0;
   PointClick p=new PointClick(lx,ly,m_draw.m_color,false);
   p.SetWide(m_draw.m_wide);
   m_draw.m_vpoints.addElement(p);
  }
  if(m_mouse_draw&&type==7)
  {
   // A (0,0) point of width 0 after each release marks the end of a trace.
   PointClick p=new PointClick(0.0,0.0,false);
   p.SetWide(0);
   m_draw.m_vpoints.addElement(p);
  }
  if(m_point_mouse&&type==3) AddCoorClick(new PointClick(lx,ly,"",m_label_color,m_point_mouse_type,false));
  Operation_EShape.MouseEvent(type,lx,ly,e.getX(),e.getY());
  if(HasTopError()) ReportError("Mouse");
  // Plain moves repaint only when named shapes may react to them.
  if(type!=1||Operation_EShape.m_named_shapes.size()>0) RepaintPlane();
 }
 static void PrintPlaneComponent()
 {new PrinterPlane(GetGraphicPlane());}
 static void PrintOutComponent()
 {new PrinterPlane(GetOut());}
 static int m_mouse_draw_num=3;
 /**
  * `photo [quality [profile [title]]]`: a window with a picture of the plane and Print. The
  * quality is the size of the picture in percent of the plane (100 when absent); the profile
  * names an image of images/ shown beside it.
  */
 static void TakePhotoPLane(String title, String quality, String profile)
 {
  double q=100;
  if(quality.length()>0)
  {
   q=Math.abs(Eval(quality));
   if(LookForErrorJep()) return;
  }
  if(title.trim().length()==0) title="Queen";
  // Quality 50 on a 400x400 plane gives a 200x200 picture; the sign is dropped.
  QnPlane photo=new QnPlane(title,(int)(GetWPlane()*q/100),(int)(GetHPlane()*q/100));
  if(profile.length()>0)
  {
   String file=GetFormattedPath(profile,"images/",".gif");
   if(HasTopError()) return;
   // the layout sizes the picture beside the profile (QnPlane's own resizing takes the whole width)
   photo.frame.removeComponentListener(photo);
   photo.frame.add(new PhotoPanel(file),BorderLayout.EAST);
   photo.frame.pack();
  }
 }
 static boolean m_invert=true;
 static void SetInvert(boolean on)
 {
  m_invert=on;
  RepaintPlane();
 }
 static String InvertedList()
 {
  String out="";
  Enumeration en=Operation_EShape.m_named_shapes.keys();
  while(en.hasMoreElements())
  {
   String key=(String)en.nextElement();
   ShapableGraph s=(ShapableGraph)Operation_EShape.m_named_shapes.get(key);
   if(s.GetPaintInvert()) out=out+key+": "+s.GetSType()+"\n";
  }
  int others=0;
  for(int i=0;i<m_shapes.size();i++)
   if(((ShapableGraph)m_shapes.elementAt(i)).GetPaintInvert()&&!Operation_EShape.m_named_shapes.contains(m_shapes.elementAt(i))) others++;
  if(others>0) out=out+others+" shapes without name\n";
  return out.length()==0?"None":out;
 }
 static boolean m_shapes_inverfirst;
 static String m_target_inverted="";
 static Color m_inverted_color=Color.yellow;
 static Vector m_shapes=new Vector();
 static Hashtable m_shape_layers=new Hashtable();
 static void AddShape(ShapableGraph s)
 {
  m_shapes.addElement(s);
  RepaintPlane();
 }
 static void AddImage(ShapeImage img)
 {AddShape(img);}
 static void ClsShapes()
 {
  m_shapes.removeAllElements();
  m_shape_layers.clear();
  RepaintPlane();
 }
 static void ClsShapes(String layer)
 {
  Vector v=(Vector)m_shape_layers.remove(layer);
  if(v==null) {SetError("clshape command error, layer does not exist:"+layer); return;}
  // The layer's shapes also leave the paint list.
  for(int i=0;i<v.size();i++) m_shapes.removeElement(v.elementAt(i));
  RepaintPlane();
 }
 static final String[] SHAPE_TYPES={"line","circle","rec","oval","roundrec","fcircle","frec","foval","froundrec",
  "rec3du","triangle","ftriangle","rec3dd","arc","farc","rgradient","lgradient","goval","pattern","tpattern",
  "bubble","angle","fangle"};
 /**
  * `shape <type> <layer> numbers [colour]` draws a shape (ShapeGraph) in a layer: line x1 y1 x2 y2,
  * circle and fcircle x y r, triangles, arcs and angles x1 y1 x2 y2 x3 y3, bubble x y size factor,
  * oval and foval x y and half axes,
  * the others (rec, gradients, patterns...) x y w h. `shape op <layer> <oper> args` runs a
  * shape operation on every shape of the layer.
  */
 static void ShapeCommandManager(String line)
 {
  StringTokenizer st=new StringTokenizer(line," ");
  st.nextToken();
  String kind=RMacros(st.nextToken());
  String layer=RMacros(st.nextToken());
  if(kind.equalsIgnoreCase("op"))
  {
   Vector v=(Vector)m_shape_layers.get(layer);
   if(v==null) {SetError("shape command error, layer does not exist:"+layer); return;}
   // Stops at the first error; the shapes before it have already changed.
   for(int i=0;i<v.size()&&!HasTopError();i++)
    ((ShapeGraph)v.elementAt(i)).ParseCommand(new StringTokenizer(GetTheRestOfTheString(line,3)," "),line,false);
   RepaintPlane();
   return;
  }
  int type=0;
  // The type is the 1-based position in SHAPE_TYPES, and it is compared with the ShapeGraph
  // constants below.
  for(int i=0;i<SHAPE_TYPES.length;i++) if(SHAPE_TYPES[i].equalsIgnoreCase(kind)) type=i+1;
  if(type==0) {SetError("shape command error, shape type does not exist:"+kind); return;}
  int n=4;
  if(type==ShapeGraph.CIRCLE||type==ShapeGraph.FILLCIRCLE) n=3;
  if(type==ShapeGraph.TRIANGLE||type==ShapeGraph.FILLTRIANGLE||type==ShapeGraph.ARC||type==ShapeGraph.FILLARC
     ||type==ShapeGraph.ANGLE||type==ShapeGraph.FILLANGLE) n=6;
  // Every type gets six slots; unused ones stay 0.
  double[] v=new double[6];
  for(int i=0;i<n;i++)
  {
   if(!st.hasMoreTokens()) {SetError("shape command error, not enough parameters for "+kind); return;}
   v[i]=Eval(st.nextToken());
   if(LookForErrorJep()) return;
  }
  Color c=GetTheColor();
  // The colour is the text after 'shape', the type, the layer and the n numbers.
  if(st.hasMoreTokens()) c=GetTheColor(GetTheRestOfTheString(line,3+n),GetTheColor());
  // A leading 'f' marks the filled types, such as frec, fcircle and ftriangle.
  boolean fill=kind.toLowerCase().startsWith("f");
  ShapeGraph s;
  if(n==6) s=new ShapeGraph(layer,v[0],v[1],v[2],v[3],v[4],v[5],type,fill,c);
  else s=new ShapeGraph(layer,v[0],v[1],v[2],v[3],type,fill,c);
  Vector l=(Vector)m_shape_layers.get(layer);
  if(l==null) {l=new Vector(); m_shape_layers.put(layer,l);}
  l.addElement(s);
  AddShape(s);
 }
 static String m_img_pattern="";
 static int m_w_pattern=10;
 static int m_h_pattern=10;
 // The freehand drawing of the plane: traces of points split by (0,0) points of width 0.
 static Shape_Draw m_draw;
 static boolean m_mouse_draw;
 static int m_draw_moves;
 static String m_draws_dir="draws/";
 /**
  * `draw on|off` (drawing with the mouse: a drag draws a trace, keeping one mouse position in
  * every `mcount`), `draw color colour`, `draw wide n`, `draw cls`, `draw count var` (traces),
  * `draw write file [every]`, `draw read file [every]` (.drw files of draws/).
  */
 static void DrawCommandManager(String line)
 {
  if(m_draw==null)
  {
   Shape_Draw active=Shape_Draw.m_active;
   m_draw=new Shape_Draw();
   m_draw.m_enabled=false;
   // Shape_Draw.m_active gets back the value it held before this drawing was made.
   Shape_Draw.m_active=active;
  }
  StringTokenizer st=new StringTokenizer(line," ");
  st.nextToken();
  String op=RMacros(st.nextToken());
  if(op.equalsIgnoreCase("on")) {m_mouse_draw=true; m_draw_moves=0;}
  else if(op.equalsIgnoreCase("off")) m_mouse_draw=false;
  else if(op.equalsIgnoreCase("color")) m_draw.m_color=GetTheColor(GetTheRestOfTheString(line,2),GetTheColor());
  else if(op.equalsIgnoreCase("wide")||op.equalsIgnoreCase("count")||op.equalsIgnoreCase("write")||op.equalsIgnoreCase("read"))
  {
   if(!st.hasMoreTokens()) {SetError("draw command error, not enough parameters:"+op); return;}
   String arg=st.nextToken();
   if(op.equalsIgnoreCase("count"))
   {
    // traces as GetDraws splits them, at the (0,0) points of width 0
    int n=0;
    boolean in=false;
    for(int i=0;i<m_draw.m_vpoints.size();i++)
    {
     PointClick p=(PointClick)m_draw.m_vpoints.elementAt(i);
     // A trace is a run of points between separators, so two separators in a row add no trace.
     if(p.X()==0&&p.Y()==0&&p.GetWide()==0) in=false;
     else if(!in) {n++; in=true;}
    }
    SetVariable(RMacros(arg),n);
    return;
   }
   if(op.equalsIgnoreCase("wide"))
   {
    m_draw.SetDrawWide((int)Eval(arg));
    LookForErrorJep();
    return;
   }
   int every=1;
   if(st.hasMoreTokens())
   {
    // every is taken as positive.
    every=Math.abs((int)Eval(st.nextToken()));
    if(LookForErrorJep()) return;
   }
   if(op.equalsIgnoreCase("write")) m_draw.WriteDraw(arg,every);
   else m_draw.ReadDraw(arg,every);
  }
  else if(op.equalsIgnoreCase("cls")) m_draw.m_vpoints.removeAllElements();
  else {SetError("draw command error, option does not exist:"+op); return;}
  RepaintPlane();
 }
 static Double[] GetDraws(int draw, int every)
 {return GetDraws(draw,every,false);}
 static Double[] GetDraws(int draw, int every, boolean flag)
 {
  if(m_draw==null) return null;
  return m_draw.GetDraws(draw,every,flag);
 }
 static final String[] POINT_TYPES={"coor","str","sdot","dot","tcoor","symbol"};
 static Hashtable m_point_levels=new Hashtable();
 static String m_point_level="";
 static boolean m_point_mouse;
 static int m_point_mouse_type=PointClick.TYPE_POINTCOOR;
 /**
  * `point <type> x y [label]` puts a point (types: coor = dot and coordinates, str = label,
  * sdot = dot and label, dot, tcoor = coordinates, symbol = label of character codes);
  * `point level name|*` (the level new points also join), `point size n`, `point color colour`,
  * `point click on|off [type]` (a click on the plane puts a point), `point count var`.
  */
 static void PointCommandManager(String line)
 {
  StringTokenizer st=new StringTokenizer(line," ");
  st.nextToken();
  String op=RMacros(st.nextToken());
  int type=0;
  for(int i=0;i<POINT_TYPES.length;i++) if(POINT_TYPES[i].equalsIgnoreCase(op)) type=i+1;
  if(type>0)
  {
   if(st.countTokens()<2) {SetError("point command error, not enough parameters:"+op); return;}
   double x=Eval(st.nextToken());
   if(LookForErrorJep()) return;
   double y=Eval(st.nextToken());
   if(LookForErrorJep()) return;
   // The label is the text after 'point type x y'.
   PointClick p=new PointClick(x,y,GetTheRestOfTheString(line,4),m_label_color,type);
   p.SetFont(new Font(m_font_name,m_font_type,m_font_size));
   AddCoorClick(p);
   return;
  }
  if(op.equalsIgnoreCase("color")) {m_label_color=GetTheColor(GetTheRestOfTheString(line,2),m_label_color); return;}
  if(!st.hasMoreTokens()) {SetError("point command error, not enough parameters:"+op); return;}
  String arg=RMacros(st.nextToken());
  // '*' sets no level, so new points join none.
  if(op.equalsIgnoreCase("level")) m_point_level=arg.equals("*")?"":arg;
  else if(op.equalsIgnoreCase("size"))
  {
   m_lenght_point=Math.abs((int)Eval(arg));
   LookForErrorJep();
  }
  else if(op.equalsIgnoreCase("count")) SetVariable(arg,m_point_click.size());
  else if(op.equalsIgnoreCase("click"))
  {
   m_point_mouse=arg.equalsIgnoreCase("on");
   if(st.hasMoreTokens())
   {
    String t=st.nextToken();
    // An unknown type name keeps the previous type.
    for(int i=0;i<POINT_TYPES.length;i++) if(POINT_TYPES[i].equalsIgnoreCase(t)) m_point_mouse_type=i+1;
   }
  }
  else SetError("point command error, option does not exist:"+op);
 }
 static Vector m_point_click=new Vector();
 static void AddCoorClick(PointClick p)
 {
  // Every point is in m_point_click, and a level keeps a second reference. Removing a level
  // therefore removes its points from both.
  m_point_click.addElement(p);
  if(m_point_level.length()>0)
  {
   Vector v=(Vector)m_point_levels.get(m_point_level);
   if(v==null) {v=new Vector(); m_point_levels.put(m_point_level,v);}
   v.addElement(p);
  }
  RepaintPlane();
 }
 static void CleanCoorClicks(String group)
 {
  group=RMacros(group);
  if(group.equals("*"))
  {
   m_point_click.removeAllElements();
   m_point_levels.clear();
  }
  else
  {
   Vector v=(Vector)m_point_levels.remove(group);
   if(v==null) {SetError("clspoint command error, level of points does not exist:"+group); return;}
   for(int i=0;i<v.size();i++) m_point_click.removeElement(v.elementAt(i));
  }
  RepaintPlane();
 }
 static Vector GetPointLevel(String level)
 {return (Vector)m_point_levels.get(RMacros(level));}
 static Double[] GetPlanePoints(int type)
 {return GetPlanePoints(type,false);}
 static Double[] GetPlanePoints(int type, boolean flag)
 {
  Vector v=new Vector();
  for(int i=0;i<m_point_click.size();i++)
  {
   PointClick p=(PointClick)m_point_click.elementAt(i);
   // Type 0 takes every point. The result is x,y pairs in order, or null when there are none.
   if(type!=0&&p.GetType()!=type) continue;
   v.addElement(new Double(p.X()));
   v.addElement(new Double(p.Y()));
  }
  if(v.size()==0) return null;
  Double[] a=new Double[v.size()];
  v.copyInto(a);
  return a;
 }
 static Color m_label_color=Color.black;
 static int m_lenght_point=6;
 static String m_font_name="SansSerif";
 static int m_font_type=Font.PLAIN;
 static int m_font_size=12;
 // Colour number index (0 = from ... steps = to) of a gradient of steps parts.
 static Color GetColorTransition(int steps, int index, Color from, Color to)
 {
  if(steps<=0) return from;
  if(index>steps) index=steps;
  double t=(double)index/steps;
  // Example: black to white in 4 steps at index 2 gives t = 0.5, and 127.5 rounds to 128.
  return new Color((int)Math.round(from.getRed()+(to.getRed()-from.getRed())*t),
                   (int)Math.round(from.getGreen()+(to.getGreen()-from.getGreen())*t),
                   (int)Math.round(from.getBlue()+(to.getBlue()-from.getBlue())*t));
 }
 // The steps colours from `from` to `to`, both included; null for no steps.
 static Color[] GetColorTransition_array(int steps, Color from, Color to)
 {
  if(steps<=0) return null;
  Color[] c=new Color[steps];
  // steps-1 parts make the last colour equal `to`: 3 colours from black to white are 0, 128, 255.
  // A single colour is just `from`.
  for(int i=0;i<steps;i++) c[i]=GetColorTransition(Math.max(steps-1,1),i,from,to);
  return c;
 }
 static String GetDrawsDirectory()
 {return m_draws_dir;}
 static String m_points_dir="points/";
 static String GetPointsDirectory()
 {return m_points_dir;}
 static void SetPointsDirectory(String dir)
 {m_points_dir=dir;}

 /* ==== geometric constructions, polynomials, complex, vectors, matrices, charts ==== */
 // Routes a line that no operation takes; true when this area ran it.
 // The family keyword or the name of one of its objects sends the line to that family.
 static boolean RouteObjects(String first,String line)
 {
  String name=RMacros(first);
  // The family keyword or an object name decides, and the first family that matches takes the
  // line.
  if(name.equals("poly")||QnPoli.IsPoli(name)) return QnPoli.ExecuteOnQnPoli(line);
  if(name.equals("polynomial")||name.equals("pl")||QnPolinomio.IsPolinomio(name)) return QnPolinomio.ExecuteOnQnPolinomio(line);
  if(name.equals("complex")||QnComplex.IsComplex(name)) return QnComplex.ExecuteOnQnComplex(line);
  if(name.equals("vector")||QnVector.IsVector(name)) return QnVector.ExecuteOnQnVector(line);
  if(name.equals("matrix")||GraphMatrix.IsMatrix(name)) return GraphMatrix.ExecuteOnMatrix(line);
  return false;
 }
 // Type code of a name this area owns, 0 when none.
 static int TypeOfObjects(String name)
 {
  if(GraphMatrix.IsMatrix(name)) return 5;
  if(QnComplex.IsComplex(name)) return 8;
  if(QnPoli.IsPoli(name)) return 12;
  if(QnVector.IsVector(name)) return 14;
  if(QnPolinomio.IsPolinomio(name)) return 16;
  return 0;
 }
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteObjects(String name)
 {
  if(name.equals("*"))
  {
   GraphMatrix.Cls(); QnComplex.ClsComplex(); QnPoli.ClsPolis(); QnVector.ClsVectors(); QnPolinomio.ClsPolinomios();
   return true;
  }
  switch(TypeOfObjects(name))
  {
   case 5: GraphMatrix.RemoveMatrix(name); return true;
   case 8: QnComplex.DeleteComplex(name); return true;
   case 12: QnPoli.DeletePoli(name); return true;
   case 14: QnVector.DeleteVector(name); return true;
   case 16: QnPolinomio.DeletePolinomio(name); return true;
  }
  return false;
 }
 // Paints what this area keeps on the plane.
 static void PaintObjects(Graphics g)
 {
  QnPoli.PaintPolis(g);
  QnPolinomio.PaintPolinomios(g);
  QnVector.PaintVectors(g);
  GraphMatrix.PaintMatrixes(g);
 }
 // Mouse events of the plane, as the event codes of the objects: 1 moved, 2 dragged, 3 clicked,
 // 4 entered, 5 exited, 6 pressed, 7 released, 8 double clicked.
 static void MouseObjects(MouseEvent e)
 {
  int type=MouseEventCode(e);
  QnPoli.MouseEvent(type,GetLx(e.getX()),GetLy(e.getY()),e.getX(),e.getY());
 }

 /* ==== custom windows and components ==== */
 // Routes a line that no operation takes; true when this area ran it.
 static boolean RouteWindows(String first,String line)
 {return QnCustomWindow.ExecuteOnQnWindow(line);}
 // Type code of a name this area owns, 0 when none.
 static int TypeOfWindows(String name)
 {return QnCustomWindow.IsComponent(name)?11:0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteWindows(String name)
 {
  if(name.equals("*")) {QnCustomWindow.ClsComponents(); return true;}
  if(!QnCustomWindow.IsComponent(name)) return false;
  QnCustomWindow.DeleteComponent(name);
  return true;
 }
 static QnCustomWindow.QnMenuBar m_main_menu;
 static Component m_inserted;

 /**
  * Attaches a script-built menu to the main window; null removes it.
  */
 static void MaintWindowSetMenu(QnCustomWindow.QnMenuBar menu)
 {
  // The old menu is detached before the new one is attached.
  if(m_main_menu!=null) m_main_menu.SetFather(null);
  m_main_menu=menu;
  if(m_mainWindow==null) return;
  if(menu==null) {m_mainWindow.setMenuBar(null); return;}
  menu.SetFather(m_mainWindow);
  m_mainWindow.setMenuBar(menu.GetMenuBar());
 }

 /**
  * Shows a component in the place of the plane; the plane itself puts the plane back.
  */
 static void InsertLikePlane(Component c)
 {
  m_plane_holder.removeAll();
  m_plane_holder.add(c,BorderLayout.CENTER);
  // Inserting the plane itself means nothing is inserted.
  m_inserted=(c==m_plane)?null:c;
  m_plane_holder.validate();
 }

 /**
  * Takes out the component shown in the place of the plane and puts the plane back; returns the
  * component, or null when none was inserted.
  */
 static Component RemoveInsertedLikePlane()
 {
  Component c=m_inserted;
  if(c==null) return null;
  m_inserted=null;
  m_plane_holder.remove(c);
  // The plane is added back only when it is in no container.
  if(m_plane.getParent()==null) m_plane_holder.add(m_plane,BorderLayout.CENTER);
  m_plane_holder.validate();
  return c;
 }

 /* ==== JCM canvas ==== */
 static JCM_Parser m_jcm_parse;

 /* ==== 3D ==== */
 // Routes a line that no operation takes; true when this area ran it.
 // "poly3d ..." and the name of a 3D figure go to Qn3D.
 static boolean RouteThreeD(String first,String line)
 {
  String name=RMacros(first);
  if(name.equals(Qn3D.POLY3D_OP)||Qn3D.IsG3D(name)) return Qn3D.ExecuteOnQn3D(line);
  return false;
 }
 // Type code of a name this area owns, 0 when none.
 static int TypeOfThreeD(String name)
 {return Qn3D.IsG3D(name)?22:0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteThreeD(String name)
 {
  if(name.equals("*"))
  {
   Qn3D.ClsG3D();
   return true;
  }
  if(!Qn3D.IsG3D(name)) return false;
  Qn3D.DeleteG3D(name);
  return true;
 }
 // Paints what this area keeps on the plane.
 static void PaintThreeD(Graphics g)
 {Qn3D.PaintG3DS(g);}

 /* ==== loadable objects, types and commands ==== */
 // Routes a line that no operation takes; true when this area ran it.
 // A loaded object takes the lines that begin with its name; each loaded type is asked in turn.
 static boolean RouteLoadables(String first,String line)
 {
  // Objects are asked first, by name; then each type gets the line until one accepts it.
  Object o=m_external_objects.get(RMacros(first));
  if(o instanceof QueenLoadable)
  {
   ((QueenLoadable)o).ParseCommand(line);
   return true;
  }
  for(Enumeration e=m_external_types.elements();e.hasMoreElements();)
   if(((QueenLoadable)e.nextElement()).ParseCommand(line)) return true;
  return false;
 }
 // Type code of a name this area owns, 0 when none.
 static int TypeOfLoadables(String name)
 {
  Object o=m_external_objects.get(name);
  // A stored object that is not of a loaded type has code 1000.
  if(o!=null) return (o instanceof QueenLoadable)?((QueenLoadable)o).GetTypeNumber():1000;
  for(Enumeration e=m_external_types.elements();e.hasMoreElements();)
  {
   QueenLoadable t=(QueenLoadable)e.nextElement();
   if(t.IsOfThisType(name)) return t.GetTypeNumber();
  }
  return 0;
 }
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteLoadables(String name)
 {
  if(m_external_objects.remove(name)!=null) return true;
  for(Enumeration e=m_external_types.elements();e.hasMoreElements();)
  {
   QueenLoadable t=(QueenLoadable)e.nextElement();
   if(t.IsOfThisType(name)) {t.DeleteInstance(name); return true;}
  }
  return false;
 }
 // Paints what this area keeps on the plane.
 static void PaintLoadables(Graphics g)
 {
  for(Enumeration e=m_external_types.elements();e.hasMoreElements();)
   ((QueenLoadable)e.nextElement()).PaintElements(g);
  for(Enumeration e=m_external_objects.elements();e.hasMoreElements();)
  {
   Object o=e.nextElement();
   if(o instanceof QueenLoadable) ((QueenLoadable)o).PaintElements(g);
  }
 }
 // The QueenLoadable code of a mouse event of the plane, 0 when it has none.
 static int MouseEventCode(MouseEvent e)
 {
  switch(e.getID())
  {
   case MouseEvent.MOUSE_MOVED: return QueenLoadable.MOUSE_MOVE_EVENT;
   case MouseEvent.MOUSE_DRAGGED: return QueenLoadable.MOUSE_DRAG_EVENT;
   case MouseEvent.MOUSE_CLICKED: return e.getClickCount()==2?QueenLoadable.MOUSE_DCLIC_EVENT:QueenLoadable.MOUSE_CLIC_EVENT;
   case MouseEvent.MOUSE_ENTERED: return QueenLoadable.MOUSE_ENTER_EVENT;
   case MouseEvent.MOUSE_EXITED: return QueenLoadable.MOUSE_EXIT_EVENT;
   case MouseEvent.MOUSE_PRESSED: return QueenLoadable.MOUSE_PRESSED_EVENT;
   case MouseEvent.MOUSE_RELEASED: return QueenLoadable.MOUSE_RELEASED_EVENT;
  }
  return 0;
 }
 // Mouse events of the plane: the logical point and the device point go to every loaded type and
 // object.
 static void MouseLoadables(MouseEvent e)
 {
  int code=MouseEventCode(e);
  double x=GetLx(e.getX()),y=GetLy(e.getY());
  // A copy of both tables is walked, so a handler that adds or removes objects does not change
  // this pass.
  Vector all=new Vector(m_external_types.values());
  all.addAll(m_external_objects.values());
  for(int i=0;i<all.size();i++)
   if(all.elementAt(i) instanceof QueenLoadable) ((QueenLoadable)all.elementAt(i)).MouseEvent(code,x,y,e.getX(),e.getY());
  RepaintPlane();
 }
 static Hashtable m_external_objects=new Hashtable();
 static Hashtable m_external_types=new Hashtable();
 /**
  * The first code after the built-in ones 0 to 23, that is, 24.
  */
 static int m_next_type=VARTYPE_ARRAY.length;
}
