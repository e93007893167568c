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

 /* ==== start, window, dispatch, errors and output (issue 2) ==== */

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
 static Panel m_main_panel;
 static Panel m_cards;
 static Panel m_plane_holder;
 static PlaneCanvas m_plane;
 static Hashtable m_fkeys=new Hashtable();
 static int m_depth=0;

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
  * Creates the evaluator and the output parts, and registers every Operation_ class of the build
  * under its command name.
  */
 static void Init_Eval()
 {
  m_Eval=new QnJEP();
  m_Eval.addStandardFunctions();
  m_Eval.addStandardConstants();
  m_Eval.addComplex();
  m_Eval.setImplicitMul(true);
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
    ITOperation op=(ITOperation)Class.forName("unnamed.Operation_"+OPERATIONS[i]).getDeclaredConstructor().newInstance();
    m_operations.put(op.GetName(),op);
   }catch(Throwable e){}
  }
 }

 /**
  * Runs a script: one command a line, `//` and `rem` lines skipped. A block header ending in " do"
  * takes the lines after it. At the top level an error is reported and the next line runs; inside
  * a block, a function or an event the sequence stops and returns false.
  */
 static boolean ExecuteCommand(String script,String source)
 {
  if(script==null) return true;
  StringTokenizer lines=new StringTokenizer(script.replace('\0',' ').replace('\r',' '),"\n");
  boolean top=(m_depth==0);
  boolean ok=true;
  m_depth++;
  try{
   while(lines.hasMoreTokens())
   {
    String line=lines.nextToken().trim();
    if(line.length()==0||line.startsWith("//")||line.equalsIgnoreCase("rem")||line.toLowerCase().startsWith("rem ")) continue;
    boolean r;
    if(IsBlockHeader(line))
    {
     String rest=new QnIteraction().ExecuteLoop(line,lines);
     lines=new StringTokenizer(rest==null?"":rest,"\n");
     r=!HasTopError();
    }
    else r=ExecuteLine(line);
    if(HasTopError())
    {
     if(top) {ReportError(source); continue;}
     ok=false; break;
    }
    if(m_flag_return)
    {
     if(top) m_flag_return=false;
     ok=false; break;
    }
    if(!r) {ok=false; break;}
   }
  }finally{m_depth--;}
  return ok;
 }

 /**
  * Runs the body of a multi-line block; a return leaves the block.
  */
 static boolean ExecuteCommand(String script,QnIteraction block)
 {
  boolean r=ExecuteCommand(script,"Block");
  if(m_flag_return) block.ReturnWasFound=true;
  return r;
 }

 static boolean IsBlockHeader(String line)
 {
  String l=line.toLowerCase();
  if(!l.endsWith(" do")) return false;
  return l.startsWith("if ")||l.startsWith("for ")||l.startsWith("while ")||l.startsWith("loop ");
 }

 /**
  * One command: a registered operation, else the areas that own named objects.
  */
 static boolean ExecuteLine(String line)
 {
  StringTokenizer st=new StringTokenizer(line," \t");
  String first=st.nextToken();
  ITOperation op=(ITOperation)m_operations.get(first);
  if(op!=null)
  {
   if(st.countTokens()<op.GetNumParam())
   {
    SetError(first+" command error: not enough parameters");
    return false;
   }
   return op.Exec(st,line);
  }
  if(RouteValues(first,line)||RouteControl(first,line)||RouteFiles(first,line)||RoutePlane(first,line)
    ||RouteDraw(first,line)||RouteObjects(first,line)||RouteWindows(first,line)||RouteJcm(first,line)
    ||RouteThreeD(first,line)||RouteLoadables(first,line))
   return !HasTopError();
  SetError("Unknown command: "+first);
  return false;
 }

 /**
  * Reports the pending error at the top level: the onerror block takes it when one is set,
  * else it is printed (console) or shown.
  */
 static void ReportError(String source)
 {
  String msg=GetTopError();
  CleanError();
  String block=Operation_OnError.GetBlock();
  if(block.length()>0)
  {
   AddStrVar(Operation_OnError.GetMessage(),msg);
   ExecuteCommand(block,"onerror");
   return;
  }
  m_text_out.append("Error: "+msg+"\n");
  m_status.setText(msg);
  if(m_console_out) System.out.println("Error: "+msg);
  else if(m_show_win_error) WindowMsg.ShowTheMesage(msg,0);
 }

 static void SetError(String msg)
 {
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
   String s=new BufferedReader(new InputStreamReader(System.in)).readLine();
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
  if(HasTopError()) {ReportError("Init"); return;}
  StringTokenizer st=new StringTokenizer(text,"\n");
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
  if(name.equals("plane")||(m_pocket&&(name.equals("out")||name.equals("control")))) cl.show(m_cards,name);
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
  if(name.length()==0) name=m_pocket?"pc":"pda";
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
  m_fkeys.put(key,old==null?cmd:old+"\n"+cmd);
 }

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

 static void ShowAbout(boolean alt)
 {StrOutln("Queen: a command language and a graphic plane.");}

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
  public void update(Graphics g){paint(g);}
  public void paint(Graphics g)
  {
   Dimension d=getSize();
   if(d.width<=0||d.height<=0) return;
   if(m_buffer==null||m_buffer.getWidth(this)!=d.width||m_buffer.getHeight(this)!=d.height) m_buffer=createImage(d.width,d.height);
   Graphics ig=m_buffer.getGraphics();
   RenderGraphics(ig);
   ig.dispose();
   g.drawImage(m_buffer,0,0,this);
  }
  void Mouse(MouseEvent e)
  {
   MousePlane(e); MouseDraw(e); MouseObjects(e); MouseWindows(e); MouseJcm(e); MouseThreeD(e); MouseLoadables(e);
   MouseValues(e); MouseControl(e); MouseFiles(e);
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
   m_main_panel=null;
   m_plane.setSize(240,260);
   add(GetMainPanel(),BorderLayout.CENTER);
   addWindowListener(new MainTopWindowPdaCloser(this));
   pack();
  }
 }

 /* ==== end of core ==== */

 /* ==== expressions, variables, strings, macros, arrays, store (issue 4) ==== */
 // Routes a line that no operation takes; true when this area ran it.
 // `store ...` and a store's name go to Store; a name made with MakeObjectReference to its object.
 static boolean RouteValues(String first,String line)
 {
  if(Store.ExecuteOnStore(line)) return true;
  Object o=m_hobjects.get(first);
  if(o instanceof QueenLoadable) {((QueenLoadable)o).ParseCommand(line); return true;}
  return false;
 }
 // Type code of a name this area owns, 0 when none.
 static int TypeOfValues(String name)
 {
  if(m_hstrvars.containsKey(name)) return 2;
  if(m_harrays.containsKey(name)) return 3;
  if(m_Eval.getSymbolTable().get(name) instanceof Double) return m_constants.contains(name)?15:1;
  if(Store.IsStore(name)) return 6;
  Object o=m_hobjects.get(name);
  if(o!=null) return (o instanceof QueenLoadable)?((QueenLoadable)o).GetTypeNumber():1000;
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
   for(Enumeration e=m_harrays.keys();e.hasMoreElements();) sym.remove(e.nextElement());
   m_harrays.clear();
   for(Enumeration e=sym.keys();e.hasMoreElements();)
   {
    Object k=e.nextElement();
    if(sym.get(k) instanceof Double&&!m_constants.contains(k)&&!m_hidden.contains(k)) sym.remove(k);
   }
   Store.Cls();
   m_hobjects.clear();
   return true;
  }
  if(m_hstrvars.remove(name)!=null) return true;
  if(m_harrays.remove(name)!=null) {sym.remove(name); return true;}
  if(sym.get(name) instanceof Double) {sym.remove(name); m_constants.remove(name); m_hidden.remove(name); return true;}
  if(m_hobjects.remove(name)!=null) return true;
  return Store.DeteleStore(name);
 }
 // Paints what this area keeps on the plane.
 static void PaintValues(Graphics g)
 {}
 // Mouse events of the plane.
 static void MouseValues(MouseEvent e)
 {}
 static Hashtable m_hstrvars=new Hashtable();
 static Hashtable m_harrays=new Hashtable();
 static Hashtable m_hobjects=new Hashtable();
 static Vector m_constants=new Vector(Arrays.asList(new String[]{"pi","e"}));
 static Vector m_hidden=new Vector();
 static boolean LookForErrorJep()
 {
  if(!m_Eval.hasError()) return false;
  SetError(m_Eval.getErrorInfo().trim());
  return true;
 }
 static boolean m_answerout;
 static double Eval(String expr)
 {
  m_Eval.parseExpression(expr);
  double v=m_Eval.getValue();
  if(m_makenan_zero&&Double.isNaN(v)) return 0;
  return v;
 }
 static int m_decimals=4;
 // With dfrac on, numbers that are not whole are shown as fractions (not in the form with decimals).
 static String GetLabelNumFormat(double v)
 {
  if(m_fraction&&v%1!=0&&!Double.isNaN(v)&&!Double.isInfinite(v))
  {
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
  java.math.BigDecimal b=new java.math.BigDecimal(v).setScale(decimals,java.math.RoundingMode.HALF_UP).stripTrailingZeros();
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
  int den=(int)Eval(a);
  if(LookForErrorJep()) return;
  int num=(int)Eval(b);
  if(LookForErrorJep()) return;
  if(den==0) {SetError("frac command error, the denominator is zero");return;}
  String f=QnFraction.MakeReduceFraction(num,den).GetFraction();
  if(c.length()==0) SetNotice("frac("+num+"/"+den+")="+f);
  else AddStrVar(c,f);
 }
 static boolean m_makenan_zero;
 static int ComperNumberLikeString(double a, double b, int digits)
 {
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
 static double Randoml(double lo, double hi)
 {return lo+m_random.nextDouble()*(hi-lo);}
 static java.util.Random m_random=new java.util.Random();
 static void SetConstant(String name, double v)
 {
  if(WhatTypeOfVariable(name)==15) {SetError("constant command error, the constant already exists:"+name); return;}
  if(!CanUseVariableLikeType(15,name)) return;
  m_Eval.addVariable(name,v);
  m_constants.addElement(name);
 }
 // A hidden variable is a numeric variable that `clsvar *` keeps.
 static void SetHiddenVariable(String name, double v)
 {
  SetVariable(name,v);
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
  if(m_check_macro_strvar&&m_hstrvars.containsKey(s.trim())) s=(String)m_hstrvars.get(s.trim());
  if(!m_check_macro) return s;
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
   if(b<0) {out.append(s.substring(i)); break;}
   String name=s.substring(a+1,b);
   String val=null;
   if(mark=='$') val=(String)m_hstrvars.get(name);
   else if(m_Eval.getSymbolTable().get(name) instanceof Double)
   {
    double d=((Double)m_Eval.getSymbolTable().get(name)).doubleValue();
    val=integer?String.valueOf((int)d):GetLabelNumFormat(d);
   }
   if(val==null) {out.append(s.substring(i,b)); i=b; continue;}
   out.append(s.substring(i,a)).append(val);
   i=b+1;
  }
  return out.toString();
 }
 static void SetVariable(String name, double value)
 {
  if(!CanUseVariableLikeType(1,name)) return;
  m_Eval.addVariable(name,value);
 }
 // The value's macros are replaced; with the flag false the text is kept as it is.
 static void AddStrVar(String name, String value)
 {AddStrVar(name,value,true);}
 static void AddStrVar(String name, String value, boolean flag)
 {
  if(!CanUseVariableLikeType(2,name)) return;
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
  Double[] a=new Double[Math.max(items.size(),old==null?0:old.length)];
  for(int i=0;i<a.length;i++)
  {
   if(i<items.size())
   {
    a[i]=Double.valueOf(Eval((String)items.elementAt(i)));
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
   if(a<=0||!it.endsWith("]")) {SetError("dim command error, array not valid:"+it); return;}
   int n=(int)Eval(it.substring(a+1,it.length()-1));
   if(LookForErrorJep()) return;
   if(n<0) {SetError("dim command error, size not valid:"+it); return;}
   Double[] d=new Double[n];
   Arrays.fill(d,Double.valueOf(0));
   AddArray(RMacros(it.substring(0,a)),d);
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
  for(int i=0;i<n;i++) a[i]=(old!=null&&i<old.length)?old[i]:Double.valueOf(0);
  AddArray(name,a);
 }
 static void ClsVar(String name)
 {
  boolean all=name.equals("*");
  if(DeleteValues(name)&&!all) return;
  boolean r=DeleteControl(name)|DeleteFiles(name)|DeletePlane(name)|DeleteDraw(name)|DeleteObjects(name)
   |DeleteWindows(name)|DeleteJcm(name)|DeleteThreeD(name)|DeleteLoadables(name);
  if(!r&&!all&&!HasTopError()) SetError("clsvar command error, variable not found:"+name);
 }
 static int WhatTypeOfVariable(String name)
 {
  int t=TypeOfValues(name);
  if(t==0) t=TypeOfControl(name);
  if(t==0) t=TypeOfFiles(name);
  if(t==0) t=TypeOfPlane(name);
  if(t==0) t=TypeOfDraw(name);
  if(t==0) t=TypeOfObjects(name);
  if(t==0) t=TypeOfWindows(name);
  if(t==0) t=TypeOfJcm(name);
  if(t==0) t=TypeOfThreeD(name);
  if(t==0) t=TypeOfLoadables(name);
  return t;
 }
 static final String[] VARTYPE_ARRAY={"undefined","numeric","string","array","graph","matrix","store","string","complex","routine","bag","component","poly","timer","vector","constant","polynomial","gstring","chart","event","file","date","poly3d","shape"};
 // True when name is free or already of that type; otherwise an error is set.
 static boolean CanUseVariableLikeType(int typeCode, String name)
 {
  int t=WhatTypeOfVariable(name);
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
  Object o=m_hobjects.get(name);
  if(o==null&&m_external_objects!=null) o=m_external_objects.get(name);
  if(o==null&&m_external_types!=null)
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
  int type=(obj instanceof QueenLoadable)?((QueenLoadable)obj).GetTypeNumber():1000;
  if(!CanUseVariableLikeType(type,name)) return false;
  m_hobjects.put(name,obj);
  return true;
 }
 // ref a b: b names what a names. Numbers and strings are copied, the others are shared.
 static boolean MakeReference(String existing, String alias)
 {
  boolean r=false;
  int t=WhatTypeOfVariable(existing);
  switch(t)
  {
   case 0: case 1: case 15:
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
    Object o=m_hobjects.get(existing);
    if(o==null&&m_external_objects!=null) o=m_external_objects.get(existing);
    if(o instanceof QueenLoadable) r=((QueenLoadable)o).AddReference(existing,alias);
    else if(m_external_types!=null)
     for(Enumeration e=m_external_types.elements();e.hasMoreElements();)
     {
      QueenLoadable lt=(QueenLoadable)e.nextElement();
      if(lt.IsOfThisType(existing)) {r=lt.AddReference(existing,alias); break;}
     }
  }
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
  Double[] a=(Double[])v.clone();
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
  Double[] a=(Double[])v.clone();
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
  for(int k=1;st.hasMoreTokens();k++)
   if(st.nextToken().equals(afterWord)) return GetTheRestOfTheString(line,k);
  return "";
 }
 // The rest of the line after fieldsToSkip fields, each field ending at one of the delimiters.
 static String GetTheRestOfTheString(String line, int fieldsToSkip, String delimiters)
 {
  int i=0,n=line.length();
  for(int w=0;w<fieldsToSkip;w++)
  {
   while(i<n&&delimiters.indexOf(line.charAt(i))>=0) i++;
   while(i<n&&delimiters.indexOf(line.charAt(i))<0) i++;
  }
  while(i<n&&delimiters.indexOf(line.charAt(i))>=0) i++;
  return line.substring(i);
 }
 /* ==== end of values ==== */

 /* ==== control flow, functions, routines, events, timers, user commands (issue 5) ==== */
 // Routes a line that no operation takes; true when this area ran it.
 static boolean RouteControl(String first,String line)
 {return false;}
 // Type code of a name this area owns, 0 when none.
 static int TypeOfControl(String name)
 {return 0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteControl(String name)
 {return false;}
 // Paints what this area keeps on the plane.
 static void PaintControl(Graphics g)
 {}
 // Mouse events of the plane.
 static void MouseControl(MouseEvent e)
 {}
 static void ErrorCommandManager(String line)
 {}
 static boolean m_flag_return;
 static void IsReturnCommand(String line)
 {}
 static void RoutineCommandManage(String line)
 {}
 static void SetCommandQueen(String name, String body)
 {}
 static void UnSetCommandQueen(String name)
 {}
 static void SetTraceCommand(boolean on)
 {}
 static void SetScan(boolean on)
 {}
 static void AddTimer(String name, double seconds, String cmds)
 {}
 static void DeleteTimer(String name)
 {}
 static String TimerList()
 { return "";}
 static void BagCommand(String a, String b, String rest)
 {}
 /* ==== end of control ==== */

 /* ==== files, dialogs, system (issue 6) ==== */
 // Routes a line that no operation takes; true when this area ran it.
 static boolean RouteFiles(String first,String line)
 {return false;}
 // Type code of a name this area owns, 0 when none.
 static int TypeOfFiles(String name)
 {return 0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteFiles(String name)
 {return false;}
 // Paints what this area keeps on the plane.
 static void PaintFiles(Graphics g)
 {}
 // Mouse events of the plane.
 static void MouseFiles(MouseEvent e)
 {}
 static Hashtable m_hproperties;
 static void ExecuteOnSystem(String cmdline, boolean wait)
 {}
 static String ReadFile(String path)
 {
  try{
   return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()),"UTF-8");
  }catch(IOException e){SetError("Can not read file "+path);}
  return "";
 }
 static void WriteFile(String path, String text)
 {}
 static void WriteFile(String path, String text, boolean append)
 {}
 static void ConcatFile(String target, String source)
 {}
 static boolean IsFile(String path)
 { return false;}
 static boolean IsDir(String path)
 { return false;}
 static void ShowFile(String file, String height, boolean maximized)
 {}
 static String GetFormattedPath(String name, String dir, String ext)
 { return "";}
 static String PresentFileDialog()
 { return "";}
 static String PresentFileDialog(String title, String dir)
 { return "";}
 static String GetCodeBase()
 { return "";}
 static void SetCodeBase()
 {}
 static void SetCodeBase(String path)
 {}
 static void InputData(String var, String arg2, String prompt)
 {}
 static void SelectChoice(String a, String b, String c, String rest)
 {}
 static void MultiSelectChoice(String win, String param, String var, String list)
 {}
 static void SelectRange(String a, String b, String c, String rest)
 {}
 static void Message(String title, String icon, String msg)
 {}
 static void MessageTitle(String title)
 {}
 /* ==== end of files ==== */

 /* ==== plane, coordinates, graphs, calculus (issue 7) ==== */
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
  int n=(int)Math.ceil(Math.abs(x2-x1)/m_step_inte);
  if(n%2==1) n++;
  if(n==0) return 0;
  double h=(x2-x1)/n,sum=0;
  m_Eval.addVariable("x",x1);
  m_Eval.parseExpression(RMacros(f));
  if(LookForErrorJep()) return 0;
  for(int i=0;i<=n;i++)
  {
   m_Eval.addVariable("x",x1+i*h);
   double v=m_Eval.getValue();
   if(m_makenan_zero&&Double.isNaN(v)) v=0;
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
  double d=(x1-x2)*(y3-y4)-(y1-y2)*(x3-x4);
  if(d==0||Double.isNaN(d)) return null;
  double a=x1*y2-y1*x2,b=x3*y4-y3*x4;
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
   double v=Eval(eq.substring(k+1));
   if(LookForErrorJep()) return;
   SetVariable(eq.substring(0,k).trim(),v);
  }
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
  SetLogicalCoor(-10,10,10,-10);
 }
 static int GetDx(double x)
 {return (int)Math.round((x-m_x1)*m_w/(m_x2-m_x1));}
 static int GetDy(double y)
 {return (int)Math.round((m_y1-y)*m_h/(m_y1-m_y2));}
 static double GetLx(int px)
 {return m_x1+px*(m_x2-m_x1)/m_w;}
 static double GetLy(int py)
 {return m_y1-py*(m_y1-m_y2)/m_h;}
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
  if(a<0) a+=2*Math.PI;
  return degrees?a*180/Math.PI:a;
 }
 static double CompleteAngle(double dx, double dy, boolean degrees)
 {return GetFixedAngle(dx,dy,degrees);}
 // Turns p about (cx,cy) by angle degrees; p itself changes and is returned.
 static PointClick RotatePoint(PointClick p, double cx, double cy, double angle)
 {
  double a=angle*Math.PI/180,dx=p.X()-cx,dy=p.Y()-cy;
  p.SetCoor(cx+dx*Math.cos(a)-dy*Math.sin(a),cy+dx*Math.sin(a)+dy*Math.cos(a));
  return p;
 }
 static void CenterPoint(double x, double y)
 {
  double w=(m_x2-m_x1)/2,h=(m_y1-m_y2)/2;
  SetLogicalCoor(x-w,y+h,x+w,y-h);
 }
 static void SetLogicalCoor()
 {
  m_w=GetWPlane();
  m_h=GetHPlane();
  m_xx=m_x2-m_x1;
  m_yy=m_y1-m_y2;
  m_step=m_xx/m_num_steps;
 }
 static void SetLogicalCoor(double x1, double y1, double x2, double y2)
 {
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
  if(img==null) img=new java.awt.image.BufferedImage(w,h,java.awt.image.BufferedImage.TYPE_INT_RGB);
  return img;
 }
 static int GetWPlane()
 {return m_plane.getSize().width;}
 static int GetHPlane()
 {return m_plane.getSize().height;}
 static void RenderGraphics(Graphics g)
 {
  SetLogicalCoor();
  g.setColor(m_back_color);
  g.fillRect(0,0,GetWPlane(),GetHPlane());
  PaintValues(g); PaintControl(g); PaintFiles(g); PaintPlane(g); PaintDraw(g); PaintObjects(g);
  PaintWindows(g); PaintJcm(g); PaintThreeD(g); PaintLoadables(g);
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
  if(m_xline_unit_visible&&(m_x2-m_x1)/m_xline_every<=w/2)
   for(long x=(long)Math.ceil(m_x1/m_xline_every)*m_xline_every;x<=m_x2;x+=m_xline_every)
    if(x!=0) PaintGridLine(g,true,x,""+x);
  if(m_yline_unit_visible&&(m_y1-m_y2)/m_yline_every<=h/2)
   for(long y=(long)Math.ceil(m_y2/m_yline_every)*m_yline_every;y<=m_y1;y+=m_yline_every)
    if(y!=0) PaintGridLine(g,false,y,""+y);
  if(m_mode==2)
  {
   double rmax=Math.max(Math.max(Math.hypot(m_x1,m_y1),Math.hypot(m_x2,m_y1)),Math.max(Math.hypot(m_x1,m_y2),Math.hypot(m_x2,m_y2)));
   if(m_polar_divition_visible)
   {
    g.setColor(m_divition_color);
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
     String s=m_angle_degree?""+k:"pi"+new QnFraction(k/180.0).GetFraction();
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
  else {SetError("add graphic error, type not available: "+type); return null;}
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
  if(width<=1||!(g instanceof Graphics2D)) {g.drawLine(x1,y1,x2,y2); return;}
  Graphics2D g2=(Graphics2D)g;
  BasicStroke s=new BasicStroke(width,round?BasicStroke.CAP_ROUND:BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND);
  Shape line=new java.awt.geom.Line2D.Double(x1,y1,x2,y2);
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
  if(spec.equals("?")) return GetTheColor();
  java.lang.reflect.Field[] f=Color.class.getFields();
  for(int i=0;i<f.length;i++)
   if(f[i].getType()==Color.class&&f[i].getName().equalsIgnoreCase(spec))
    try{return (Color)f[i].get(null);}catch(Exception e){}
  try{
   if(spec.startsWith("0x")||spec.startsWith("0X")) return new Color(Integer.parseUnsignedInt(spec.substring(2),16));
   if(spec.startsWith("#")) return new Color(Integer.parseUnsignedInt(spec.substring(1),16));
  }catch(NumberFormatException e){return fallback;}
  StringTokenizer st=new StringTokenizer(spec," ,");
  int n=st.countTokens();
  if(n!=1&&n!=3) return fallback;
  int[] v=new int[n];
  for(int i=0;i<n;i++)
  {
   String t=st.nextToken();
   Object o=m_Eval.getSymbolTable().get(t);
   try{
    v[i]=(int)(o instanceof Double?((Double)o).doubleValue():Double.parseDouble(t));
   }catch(NumberFormatException e){return fallback;}
  }
  try{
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
 /* ==== end of plane ==== */

 /* ==== points, drawing, images, colours, photo, print, shapes, gstrings (issue 8) ==== */
 // Routes a line that no operation takes; true when this area ran it.
 static boolean RouteDraw(String first,String line)
 {return false;}
 // Type code of a name this area owns, 0 when none.
 static int TypeOfDraw(String name)
 {return 0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteDraw(String name)
 {return false;}
 // Paints what this area keeps on the plane.
 static void PaintDraw(Graphics g)
 {}
 // Mouse events of the plane.
 static void MouseDraw(MouseEvent e)
 {}
 static void PrintPlaneComponent()
 {}
 static void PrintOutComponent()
 {}
 static int m_mouse_draw_num;
 static void TakePhotoPLane(String title, String quality, String profile)
 {}
 static void SetInvert(boolean on)
 {}
 static String InvertedList()
 { return "";}
 static boolean m_shapes_inverfirst;
 static String m_target_inverted;
 static Color m_inverted_color;
 static Vector m_shapes;
 static void AddShape(ShapableGraph s)
 {}
 static void AddImage(ShapeImage img)
 {}
 static void ClsShapes()
 {}
 static void ClsShapes(String layer)
 {}
 static void ShapeCommandManager(String line)
 {}
 static String m_img_pattern;
 static int m_w_pattern;
 static int m_h_pattern;
 static void DrawCommandManager(String line)
 {}
 static Double[] GetDraws(int draw, int every)
 { return null;}
 static Double[] GetDraws(int draw, int every, boolean flag)
 { return null;}
 static void PointCommandManager(String line)
 {}
 static Vector m_point_click;
 static void AddCoorClick(PointClick p)
 {}
 static void CleanCoorClicks(String group)
 {}
 static Vector GetPointLevel(String level)
 { return null;}
 static Double[] GetPlanePoints(int type)
 { return null;}
 static Double[] GetPlanePoints(int type, boolean flag)
 { return null;}
 static Color m_label_color;
 static int m_lenght_point;
 static String m_font_name;
 static int m_font_type;
 static int m_font_size;
 static Color GetColorTransition(int steps, int index, Color from, Color to)
 { return null;}
 static Color[] GetColorTransition_array(int steps, Color from, Color to)
 { return null;}
 static String GetDrawsDirectory()
 { return "";}
 static String GetPointsDirectory()
 { return "";}
 static void SetPointsDirectory(String dir)
 {}
 /* ==== end of draw ==== */

 /* ==== geometric constructions, polynomials, complex, vectors, matrices, charts (issue 9) ==== */
 // Routes a line that no operation takes; true when this area ran it.
 static boolean RouteObjects(String first,String line)
 {return false;}
 // Type code of a name this area owns, 0 when none.
 static int TypeOfObjects(String name)
 {return 0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteObjects(String name)
 {return false;}
 // Paints what this area keeps on the plane.
 static void PaintObjects(Graphics g)
 {}
 // Mouse events of the plane.
 static void MouseObjects(MouseEvent e)
 {}
 /* ==== end of objects ==== */

 /* ==== custom windows and components (issue 10) ==== */
 // Routes a line that no operation takes; true when this area ran it.
 static boolean RouteWindows(String first,String line)
 {return false;}
 // Type code of a name this area owns, 0 when none.
 static int TypeOfWindows(String name)
 {return 0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteWindows(String name)
 {return false;}
 // Paints what this area keeps on the plane.
 static void PaintWindows(Graphics g)
 {}
 // Mouse events of the plane.
 static void MouseWindows(MouseEvent e)
 {}
 static void MaintWindowSetMenu(Component menu)
 {}
 static void InsertLikePlane(Component c)
 {}
 static Component RemoveInsertedLikePlane()
 { return null;}
 /* ==== end of windows ==== */

 /* ==== JCM canvas (issue 11) ==== */
 // Routes a line that no operation takes; true when this area ran it.
 static boolean RouteJcm(String first,String line)
 {return false;}
 // Type code of a name this area owns, 0 when none.
 static int TypeOfJcm(String name)
 {return 0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteJcm(String name)
 {return false;}
 // Paints what this area keeps on the plane.
 static void PaintJcm(Graphics g)
 {}
 // Mouse events of the plane.
 static void MouseJcm(MouseEvent e)
 {}
 static JCM_Parser m_jcm_parse;
 /* ==== end of jcm ==== */

 /* ==== 3D (issue 12) ==== */
 // Routes a line that no operation takes; true when this area ran it.
 static boolean RouteThreeD(String first,String line)
 {return false;}
 // Type code of a name this area owns, 0 when none.
 static int TypeOfThreeD(String name)
 {return 0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteThreeD(String name)
 {return false;}
 // Paints what this area keeps on the plane.
 static void PaintThreeD(Graphics g)
 {}
 // Mouse events of the plane.
 static void MouseThreeD(MouseEvent e)
 {}
 /* ==== end of threed ==== */

 /* ==== loadable objects, types and commands (issue 13) ==== */
 // Routes a line that no operation takes; true when this area ran it.
 static boolean RouteLoadables(String first,String line)
 {return false;}
 // Type code of a name this area owns, 0 when none.
 static int TypeOfLoadables(String name)
 {return 0;}
 // Deletes a name this area owns ("*" all); true when one was deleted.
 static boolean DeleteLoadables(String name)
 {return false;}
 // Paints what this area keeps on the plane.
 static void PaintLoadables(Graphics g)
 {}
 // Mouse events of the plane.
 static void MouseLoadables(MouseEvent e)
 {}
 static Hashtable m_external_objects;
 static Hashtable m_external_types;
 static int m_next_type;
 /* ==== end of loadables ==== */
}
