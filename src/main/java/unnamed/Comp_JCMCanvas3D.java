/*
 * Draws a 3-D surface z = f(x,y) in an AWT panel that text commands routed through PlotGraph can
 * drive. The constructor lays out the controls around a Graph3DCanvas: range and grid inputs on
 * the left, displacement buttons under the canvas, and the function field, style checkboxes and
 * action buttons at the bottom. Button presses, script commands and resizes all lead to doCompute.
 * It reads the ranges from numberInput, parses the function text and passes the limits and
 * expression to the canvas, while doClear and doZoom change that same state. Mouse events set the
 * _DX_, _DY_ and _COMP_ variables and run any command script stored for that event name in
 * m_hcmd_events, and a drag with the button held rotates the view.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;

import xfunctions.Graph3DCanvas;
import xfunctions.Graph3DPanel;
import xfunctions.functions.Expression;
import xfunctions.functions.ParseError;
import xfunctions.functions.Parser;
import xfunctions.functions.Variable;
import xfunctions.graphs.CoordinateRect;
import xfunctions.graphs.NumberInputPanel;

/**
 * Acts as its own mouse, resize and button listener, so every handler below reads and writes the
 * same fields: the canvas, the input panels, the rotation angles and the event table.
 */
public class Comp_JCMCanvas3D extends Graph3DPanel implements QnCustomComponent,
                                                               MouseListener,
                                                               ComponentListener,
                                                               MouseMotionListener,
                                                               ActionListener, QueenLoadableComponent
{


   /**
    * Shifts all three axis ranges by the given amounts, keeping each range's width. For example,
    * +X on x in [-2,2] gives [-1,3]. The new ranges go into numberInput first because doCompute
    * reads its limits back from there, not from the canvas.
    */
   public  void  Displace(double dx, double dy, double dz)
    {
     double[] lt = { graphcanvas.xmin+dx,graphcanvas.xmax+dx ,
                    graphcanvas.ymin+dy,graphcanvas.ymax+dy,
                    graphcanvas.zmin+dz,graphcanvas.zmax+dz  };

      numberInput.setValues(lt);
      doCompute();
    }
  /**
   * Nombre del componente en el visual programe
   */
  private String m_name = "";
  /**
   * Tabla Hash para guardar los eventos.
   */
  private Hashtable m_hcmd_events = new Hashtable();
  /**
   * Mantiene el estado del componente
   * (En disnama= true /Descativado=false).
   */
  private boolean m_enabled = true;
  
  /**
   * bottom holds the function field, the style checkboxes and the action buttons, so
   * SetControlVisible can hide them as one unit. displace is the 3x2 grid of axis-shift buttons
   * shown by SetDispaleceVisible.
   */
  Panel
     bottom =new Panel(),
     displace=new Panel(new GridLayout(3,2)); 

   /**
    * The shared parser in which x and y are defined. The canvas is built on these same Variable
    * objects, so expressions parsed here depend on the variables the canvas sets.
    */
   Parser parser;  // For parsing the user's input.

   CoordinateRect coords;
   Graph3DCanvas graphcanvas;
   
 

   /**
    * Initial inputs in the order numberInput defines them: x range -2..2, y range -2..2, z range
    * -4..4, then a grid size of 20.
    */
   double[]  parameterValues = { -2,2,-2,2,-4,4,20 };
   static final int WIREFRAME = 0, HIDDEN_LINES_REMOVED = 1, SHADED = 2,
                    SHADED_WITH_WIRES = 3;  // values for style


   /**
    * One checkbox per style, indexed 0..3 to match the style constants above, so a checkbox's
    * position in this array is the value passed to setStyle.
    */
   Checkbox[] styleCB;
   CheckboxGroup styleButtons;
   Scrollbar vScroll, hScroll;

   /**
    * True while no expression is plotted. getStyle uses it to decide whether a style change needs
    * a redraw.
    */
   boolean clear;
   int currentStyle;
  /**
   * Pointer position at the last press or drag step, so each drag event rotates only by the
   * distance moved since the previous one.
   */
  int m_xmouse=0,m_ymouse=0;
  /**
   * Accumulated rotation angles in degrees. Both drag rotation and the "rotate" command add to
   * them before calling setRotation.
   */
  int m_anglex=0,m_angley=0;
  boolean m_mousepressed=false;
  /**
   * Switched by the "rotmouseon" and "rotmouseoff" commands. While false, mouseDragged ignores
   * drags.
   */
  boolean m_enabled_rot=true;

   public Comp_JCMCanvas3D()
      {
      this(new Parser());
      } 

   /**
    * A non-null parser is copied with new Parser(p) rather than shared. canvas, numberInput and
    * functionInput are not declared in this class, so the assignments below fill fields inherited
    * from Graph3DPanel.
    */
   public Comp_JCMCanvas3D(Parser p)
      {
      if (p == null)
          parser = new Parser();
      else
          parser = new Parser(p);

      String func = "sin(x^2 + y^2)";   // Default function.

      // x and y must be defined before the Graph3DCanvas is built, because the canvas takes these
      // Variable objects.
      Variable xVar = parser.defineVariable("x");
      Variable yVar = parser.defineVariable("y");

      coords = new CoordinateRect();   // For canvas.

      graphcanvas = new Graph3DCanvas(xVar,yVar);
      // The canvas reports to this panel: clicks and presses go to the event scripts, drags rotate
      // the view, and resizes trigger a recompute.
      graphcanvas.addMouseListener(this);
      graphcanvas.addMouseMotionListener(this);
      graphcanvas.addComponentListener(this);
      canvas=graphcanvas;
      canvas.setCoords(coords);

      // The order of the addRealRange and addSingleInteger calls fixes the index layout of the
      // value arrays: 0..5 are xmin, xmax, ymin, ymax, zmin, zmax and 6 is the grid size, limited
      // to 8..64.
      numberInput = new NumberInputPanel();
      numberInput.addRealRange("x");
      numberInput.addRealRange("y");
      numberInput.addRealRange("z");
      numberInput.addSingleInteger("Grid Size",8,64);
      numberInput.setValues(parameterValues);

      Button xMinusButton = new Button("-X");
      Button xPlusButton = new Button("+X");
      Button yMinusButton = new Button("-Y");
      Button yPlusButton = new Button("+Y");
      Button zMinusButton = new Button("-Z");
      Button zPlusButton = new Button("+Z");

      xMinusButton.setBackground(Color.green);
      xPlusButton.setBackground(Color.green);
      yMinusButton.setBackground(Color.yellow);
      yPlusButton.setBackground(Color.yellow);
      zMinusButton.setBackground(Color.white);
      zPlusButton.setBackground(Color.white);

      // Only these six buttons get an ActionListener and go through actionPerformed. The four
      // bottom buttons are handled by their labels in action().
      xMinusButton.addActionListener(this);
      xPlusButton.addActionListener(this);
      yMinusButton.addActionListener(this);
      yPlusButton.addActionListener(this);
      zMinusButton.addActionListener(this);
      zPlusButton.addActionListener(this);

      displace.add(xMinusButton);
      displace.add(xPlusButton);
      displace.add(yMinusButton);
      displace.add(yPlusButton);
      displace.add(zMinusButton);
      displace.add(zPlusButton);

      Panel canvasPanel = new Panel();
      canvasPanel.setLayout(new BorderLayout());
      canvasPanel.add("Center",canvas);
      canvasPanel.add("South",displace);

      Panel buttons = new Panel();
      buttons.setLayout(new GridLayout(1,4));
      // These labels are matched exactly in action(), so renaming a button also means changing the
      // strings compared there.
      buttons.add(new Button("Graph it!"));
      buttons.add(new Button("Clear"));
      buttons.add(new Button("Zoom In"));
      buttons.add(new Button("Zoom Out"));

      functionInput = new TextField(func);
      functionInput.setBackground(Color.white);

      styleButtons = new CheckboxGroup();
      styleCB = new Checkbox[4];
      styleCB[0] = new Checkbox("Wire Frame Model",styleButtons, false);
      // "No Hidden Lines" starts checked to match currentStyle = HIDDEN_LINES_REMOVED set below.
      // If the two disagreed, getStyle would miss the first change.
      styleCB[1] = new Checkbox("No Hidden Lines",styleButtons, true);
      styleCB[2] = new Checkbox("Shaded Model",styleButtons, false);
      styleCB[3] = new Checkbox("Shaded, with Wires",styleButtons, false);

      Panel stylePanel = new Panel();
      stylePanel.setLayout(new GridLayout(2,2));
      for (int i = 0; i < 4; i++)
         stylePanel.add(styleCB[i]);

      Panel inputPanel = new Panel();
      inputPanel.setLayout(new GridLayout(2,1));
      inputPanel.add(new Label("Enter a function of x and y:"));
      Panel ip1 = new Panel();
      ip1.setLayout(new BorderLayout());
      ip1.add("West",new Label(" z = "));
      ip1.add("Center",functionInput);
      inputPanel.add(ip1);
     
      bottom.setLayout(new BorderLayout(5,5));
      bottom.add("South", buttons);

      Panel bot1 = new Panel();
      bot1.setLayout(new GridLayout(1,2,5,5));
      bot1.add(inputPanel);
      bot1.add(stylePanel);
      bottom.add("Center",bot1);

     
      Panel top = new Panel();
      top.setLayout(new BorderLayout(5,5));
      top.add("West", numberInput);
      top.add("Center", canvasPanel);
      setBackground(Color.lightGray);
      setLayout(new BorderLayout(5,5));
      add("Center",top);
      add("South", bottom);
      // No expression is set yet, so the panel starts in the cleared state with the default limits
      // and a view rotation of (-25, 20).
      clear = true;
      currentStyle = HIDDEN_LINES_REMOVED;
      graphcanvas.setLimits(parameterValues);
      graphcanvas.setRotation(-25,20);
      functionInput.requestFocus();
      }  
 
  /**
   * Publica un mensaje de error del componente.
   * @param msgerror String
   */
  private void SetError(String msgerror) {
      // Builds a message of the form "<class name>.<name>:Error. <text>" and passes it to
      // PlotGraph's error reporting.
      PlotGraph.SetError(GetType()  + "." + m_name + ":Error. " + msgerror);
  }


  /**
    * Se utiliza para escribir en la barra de estado
    * del vps mensaje de notificacion.
    */
   private void SetNotice(String msg) {
       // msg is appended straight after the component name with no separator, so callers supply
       // their own leading punctuation.
       PlotGraph.SetNotice(GetType() + "." + m_name + msg);
   }

   public String GetType()
    { return this.getClass().getName(); }

   public void SetName (String name) {
     // Macros in the name are expanded through PlotGraph.RMacros before it is stored, so messages
     // and executed scripts use the expanded name.
     m_name =PlotGraph.RMacros(name);
   }



    /**
     * Each scrollbar is touched only when it is non-null.
     */
    public void SetScrollVisible(boolean f)
              { if (vScroll != null) vScroll.setVisible(f);
                if (hScroll != null) hScroll.setVisible(f); }


  public void ComponentAdded() {
  }

  /**
   * Called when the component is removed. It lets the 3-D canvas free its resources.
   */
  public void ComponentDeleted() {
  graphcanvas.releaseResources();

  }

  /**
   * Accepts exactly six event names after macro expansion. setcmd, addcmd, exec and ClsCommand all
   * check names here first.
   */
  public boolean IsValidEvent(String event) {
    //Selecciona el valor del evento.
    event=PlotGraph.RMacros(event);
    //Es evento valido ??
    if (event.equals("clic")||
        event.equals("enter")||
        event.equals("exit")||
        event.equals("pressed")||
        event.equals("change")||
        event.equals("released")
        ){ return(true);}
    return(false);
  }
    /**
     * Appends to an event's script rather than replacing it. '#' marks a line break, so "a#b"
     * added to an existing "x" is stored as "x\na\nb". Blank or all-whitespace commands are
     * ignored.
     */
    public void AddCommand(String key, String command)
    {
      if(command.trim().length()==0 ) return;
      //Reemplace el caracter especial por retorno del carro.
      command=command.replace('#','\n');
      //Existe algun comando en este evento.
      if(m_hcmd_events.containsKey(key)){
         //si, concatenela con la orden actual.
         command=(String)m_hcmd_events.remove(key)+"\n"+command;
      }
      m_hcmd_events.put(key,command );
    }

    /**
     * Replaces the event's whole script with the new command, using the same '#' to newline rule.
     * Blank commands leave the existing script in place.
     */
    public void SetCommand(String key, String command)
    {
      if(command.trim().length()==0 ){
         return;
      }
      //Reemplace el caracter especial por retorno del carro.
      command=command.replace('#','\n');
      //Existe algun comando en este evento.
      if(m_hcmd_events.containsKey(key)){
         m_hcmd_events.remove(key);
      }
      //coloque en el evento el comando correspondiente
      m_hcmd_events.put(key,command );
    }
 /**
  * "*" clears every stored script. Any other key must be a valid event name or an error is
  * reported and nothing is removed.
  */
 public void ClsCommand(String key) {
    if (!key.equals("*") && !IsValidEvent(key)){
      SetError("Event does not exist:"+ key);
      return;
    }
    //Reseta todo el vector de eventos.
    if (key.equals("*")) m_hcmd_events.clear();
    else
      //Eliminar el comando del elemento.
      m_hcmd_events.remove(key);
  }

  public boolean ExecuteEvent(String key) {
    return ExecuteEvent(key, key);
  }

  /**
   * Returns false when nothing is stored for key. While the component is disabled it returns true
   * but runs nothing, so callers cannot tell a suppressed event from an executed one.
   */
  public boolean ExecuteEvent(String key, String eventname) {
    //Explorando la tabla de eventos almacenados.
    //No existe ningun evento ?
    if (m_hcmd_events.size() == 0) return (false);
    //El evento especificado existe?
    if (!m_hcmd_events.containsKey(key)) {
      return (false);
    }
    //El componente se halla en disenno.
    if (!m_enabled) return (true);

    //Captura el comando y ejecutelo!!
    String cmds = (String) m_hcmd_events.get(key);
    PlotGraph.ExecuteCommand(cmds, m_name);
    return (true);
  }

  /**
   * _DX_ and _DY_ hold the pointer position relative to the component that fired the event, that
   * is the canvas.
   */
  private void SetStateVariables(MouseEvent e) {
    PlotGraph.SetVariable("_DX_", e.getX());
    PlotGraph.SetVariable("_DY_", e.getY());
    //Es general,lo invocamos aqui
    SetStateVariables();
  }

  /**
   * _COMP_ gets the AWT component name from getName(), which is separate from m_name set by
   * SetName.
   */
  private void SetStateVariables() {
    PlotGraph.AddStrVar("_COMP_", getName());
  }

  /**
   * Returns the class name followed by fixed credit lines. The "about" command stores this text in
   * a variable or shows it as a notice.
   */
  public String About() {
    String about = GetType();
    about += "\nVersion: 1.0\nAuthor: Pat Sample\nemail: author@mail.example\nDate:27 October 1999\n";
    about += "WWW site: http://www.site.example/";
    return (about);
  }

  //Maneje los eventos mouse.
  public void mouseClicked(MouseEvent e) {
    SetStateVariables(e);
    ExecuteEvent("clic");
  }

  public void mouseEntered(MouseEvent e) {
    SetStateVariables(e);
    ExecuteEvent("enter");

  }

  public void mouseExited(MouseEvent e) {
    SetStateVariables(e);
    ExecuteEvent("exit");

  }

  /**
   * Records where the press happened so the first drag step measures from this point, then runs
   * the "pressed" script.
   */
  public void mousePressed(MouseEvent e) {
    m_mousepressed=true;
    m_xmouse=e.getX();
    m_ymouse=e.getY();
    SetStateVariables(e);
    ExecuteEvent("pressed");
  }

  public void mouseReleased(MouseEvent e) {
    m_mousepressed=false;
    SetStateVariables(e);
    ExecuteEvent("released");
  }

  /**
   * Each step turns the pointer movement into degrees relative to half the canvas size, so
   * dragging across half the width adds 90. On a 400-pixel-wide canvas, xsize is 200 and a
   * 100-pixel drag adds 100*90/200 = 45. Integer division drops fractions, so a 1-pixel step there
   * adds 0.
   */
  public void mouseDragged(MouseEvent e) {
    if (!m_mousepressed || !m_enabled_rot)return;
    int xsize = ((Component)e.getSource()).getSize().width/2;
    int ysize = ((Component)e.getSource()).getSize().height/2;
    int dx=e.getX()-m_xmouse;
    int dy= e.getY()-m_ymouse;;
    m_anglex += dx*90/xsize;
    m_angley += dy*90/ysize;

    graphcanvas.setRotation(m_anglex,m_angley);
    // Resetting the reference point makes the next step incremental rather than measured from the
    // original press.
    m_xmouse=e.getX();
    m_ymouse=e.getY();
  }

  public void mouseMoved(MouseEvent e) {
  }

  /**
   * Treats the data as the initial function text: blank data changes nothing and reports success.
   * Otherwise the text is macro-expanded and graphed, and the result is whether PlotGraph has a
   * pending error.
   */
  public boolean SetUpInstance(java.lang.String data) {
    if (data.trim().length()==0) return true;
    data = PlotGraph.RMacros(data);
    functionInput.setText(data);
    doCompute();
    return !PlotGraph.HasTopError();
  }

    /**
     * The first token selects the operation and the rest are its arguments. Any recognized keyword
     * that is not cut short by an error falls through to doCompute and a revalidate of the parent
     * at the end. An unknown keyword returns early.
     */
    public void ExecuteCommand(StringTokenizer tokens, String commandLine)
    {
           if(tokens.countTokens()==0)return;
                                        String command = tokens.nextToken();
                if (command.equalsIgnoreCase("on"))
                                                setVisible(true);
                //Desactive el componente.
                 else
                if (command.equalsIgnoreCase("off"))
                                              setVisible(false);
                //Desactive el componente.
                else
                if(command.equalsIgnoreCase("disabled"))
                              { setEnabled (false); m_enabled=false; }
                //Active el componente.
                else
                if (command.equalsIgnoreCase("enabled"))
                                   { setEnabled (true); m_enabled=true; }
               else
                 if (command.equalsIgnoreCase("controlon"))
                                          SetControlVisible( true );
                          else
                  if (command.equalsIgnoreCase("controloff"))
                                          SetControlVisible( false );
                 else
                  if (command.equalsIgnoreCase("rotmouseon"))
                                          m_enabled_rot =true;
                     else
                  if (command.equalsIgnoreCase("rotmouseoff"))
                                         m_enabled_rot =false;
               else
                  if (command.equalsIgnoreCase("displaceon"))
                                          SetDispaleceVisible( true );
                             else
                  if (command.equalsIgnoreCase("displaceoff"))
                                          SetDispaleceVisible( false );
                 else
                  if (command.equalsIgnoreCase("scrollon"))
                                          SetScrollVisible( true );
                else
                  if (command.equalsIgnoreCase("scrolloff"))
                                          SetScrollVisible( false );
                 else
                 if (command.equalsIgnoreCase("def"))
                 {
                    // At least one more word must follow "def". The function itself is read from
                    // the rest of commandLine instead of the next token, so its text can include
                    // spaces. The redraw happens in the doCompute at the end.
                    if(tokens.countTokens()<1)
                                     {
                                          SetError(
                                         " not enough parameters in operation:"+ command);
                                          return ;
                                     }
                   String func=PlotGraph.GetTheRestOfTheString(commandLine,2);
                   functionInput.setText(func);

                 }
                 else
                 if (command.equalsIgnoreCase("color"))
                 {
                   if(tokens.countTokens()<1)
                                     {
                                          SetError(
                                         " not enough parameters in operation:"+ command);
                                          return ;
                                     }
                   String color=PlotGraph.GetTheRestOfTheString(commandLine,2);
                   // The requested color name is resolved by PlotGraph.GetTheColor, with
                   // PlotGraph's default color as the fallback.
                   graphcanvas.setBackground ( PlotGraph.GetTheColor(color,PlotGraph.GetTheColor()));
                 }
                 else
                   if (command.equalsIgnoreCase("grid"))
                    {
                         if(tokens.countTokens()<1)
                             {
                               SetError(
                                  " Not enough parameter for the operation:"+ command);
                                  return ;
                             }
                         // The argument may be an expression. Its absolute value is truncated to
                         // an int and must lie in 8..64, the same range numberInput allows for the
                         // grid size.
                         int x=Math.abs((int)PlotGraph.Eval(tokens.nextToken()));
                          if (PlotGraph.LookForErrorJep() ) return;

                         if (x<8 || x>64)
                          {
                               SetError(
                                  " Grid size is not valid:"+ command);
                                  return ;
                          }
                        // This local array shadows the parameterValues field. It keeps the current
                        // limits and puts the new grid size at index 6, where numberInput expects
                        // it.
                        double[]  parameterValues = { graphcanvas.xmin,graphcanvas.xmax,graphcanvas.ymin,graphcanvas.ymax,graphcanvas.zmin,graphcanvas.zmax,x } ;
                        numberInput.setValues(parameterValues);

                    }else
                   if (command.equalsIgnoreCase("style"))
                    {
                         if(tokens.countTokens()<1)
                             {
                               SetError(
                                  " Not enough parameter for the operation:"+ command);
                                  return ;
                             }
                         // Styles are 1-based in scripts: 1 wire frame, 2 no hidden lines, 3
                         // shaded, 4 shaded with wires. Subtracting 1 gives the checkbox index and
                         // the style constant.
                         int style=Math.abs((int)PlotGraph.Eval(tokens.nextToken()));
                           if (PlotGraph.LookForErrorJep() ) return;
                         if (style<1 || style>4)
                          {
                               SetError(
                                  " style is not valid:"+ command);
                                  return ;
                          }
                        styleButtons.setCurrent(styleCB[style-1]);
                       graphcanvas.setStyle(style-1);
                    }else
                 if (command.equalsIgnoreCase("displace"))
                 {
                     // Takes three expression arguments, the x, y and z offsets, and stops at the
                     // first one that fails to evaluate.
                     if(tokens.countTokens()<3)
                             {
                               SetError(
                                 " Not enough parameter for the operation:"+ command);
                                return ;
                             }
                         double x = PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;
                         double y = PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;
                         double z = PlotGraph.Eval(tokens.nextToken());
                                  if (PlotGraph.LookForErrorJep() ) return;
                     Displace(x,y,z);
                    }
                    else
                    if(command.equalsIgnoreCase("cls"))
                    { doClear();
                         functionInput.setText("");
                    }else
                 if (command.equalsIgnoreCase("rotate"))
                 {
                     // Adds the two angles to the accumulated rotation instead of setting it
                     // absolutely, the same way a mouse drag does.
                     if(tokens.countTokens()<2)
                             {
                               SetError(
                                 " Not enough parameter for the operation:"+ command);
                                return ;
                             }
                         int w = (int)PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;
                         int h = (int)PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;

                     m_anglex += w;
                     m_angley += h;
                   graphcanvas.setRotation(m_anglex,m_angley);

                   }else
                  if(command.equalsIgnoreCase("limits"))
                 {
                       // The six values are only placed in numberInput here. The doCompute at the
                       // end reads them back and applies them to the canvas.
                       if(tokens.countTokens()<6)
                             {
                                SetError(
                                " Not enough parameter for the operation:"+ command);
                                return ;
                             }
                        double xmin = PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;
                        double xmax = PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;
                        double ymin = PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;
                        double ymax = PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;
                        double zmin = PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;
                        double zmax = PlotGraph.Eval(tokens.nextToken());
                         if (PlotGraph.LookForErrorJep() ) return;
                        double lt[]={xmin,xmax,ymin,ymax,zmin,zmax};
                        numberInput.setValues(lt);

                  } else
                               if (command.equalsIgnoreCase("eval"))
                               {
                                    // Evaluates the current function text at the point (x, y) with
                                    // its own Parser built from the field parser. The result goes
                                    // into the variable named by an optional third token, or is
                                    // shown as a notice.
                                    if (tokens.countTokens()<2) {
                              SetError(
                              "Not enough parameter for operation:" + command);
                              return;
                            }
                            double x = PlotGraph.Eval(tokens.nextToken());
                            if (PlotGraph.LookForErrorJep()) {
                              return;
                            }
                            double y = PlotGraph.Eval(tokens.nextToken());
                            if (PlotGraph.LookForErrorJep()) {
                              return;
                            }
                     double val=0;
                            String func = functionInput.getText().trim();
                            try {
                              Parser p = new Parser(parser);
                              Variable xVar = p.defineVariable("x");
                              Variable yVar = p.defineVariable("y");
                              xVar.setValue(x);
                              yVar.setValue(y);
                              Expression func1 = p.parse(func);
                              val = func1.value();
                            } catch (Exception e) {
                              SetError(":" +
                                       e.toString());
                              return;
                            }
                         if (tokens.hasMoreTokens())
                            PlotGraph.SetVariable(tokens.nextToken(), val);
                         else
                            SetNotice("Evaluation :(" + func + ")-(" +
                                      PlotGraph.GetLabelNumFormat(x) + "," +
                                      PlotGraph.GetLabelNumFormat(y) + ")->" +
                                      PlotGraph.GetLabelNumFormat(val));
                       }
                else
                if (command.equalsIgnoreCase("zoom"))
                 {
                      if(tokens.countTokens()<1)
                             {
                               SetError(
                                 " Not enough parameter for the operation:"+ command);
                               return ;
                             }
                          // The factor's absolute value is used. doZoom(double) divides every
                          // limit by it, so 2 shrinks each range toward zero.
                          double zoom = Math.abs(PlotGraph.Eval(tokens.nextToken()));
                         if (PlotGraph.LookForErrorJep() ) return;
                        doZoom(zoom);
                  } else
                                          //Devolver informacion sobre este componente.
                       if(command.equalsIgnoreCase("about"))
                       {
                                     if (tokens.hasMoreTokens())
                                         PlotGraph.AddStrVar(tokens.nextToken(),About());
                                      else
                                           SetNotice(About());
                      } else
                      //Asignar el comando de un evento
                     if (command.equalsIgnoreCase("setcmd"))  {
                              if(tokens.countTokens()<2)
                               {
                                    PlotGraph.SetError(GetType() + ":"+ m_name + " Error.command error, not enough parameters in operation:" + command);
                                    return ;
                               }
                               String  event =PlotGraph.RMacros(tokens.nextToken());
                                //Hay error no evento !!
                                if (!IsValidEvent(event))
                                 {
                                   PlotGraph.SetError(  GetType()+ ":"+ m_name + " event does not exit:" + event);
                                   return ;
                                 }
                               // Word position 3 skips the keyword and the event name, so the rest
                               // of the line, spaces included, becomes the script.
                               String cmd=PlotGraph.GetTheRestOfTheString(commandLine,3);
                               SetCommand(event,cmd);
                         } else
                      //Agregar un comando a un evento
                     if (command.equalsIgnoreCase("addcmd"))  {
                              if(tokens.countTokens()<2)
                               {
                                    PlotGraph.SetError(GetType() + ":"+ m_name + " Error.command error, not enough parameters in operation:" + command);
                                    return ;
                               }
                               String  event =PlotGraph.RMacros(tokens.nextToken());
                                //Hay error no evento !!
                                if (!IsValidEvent(event))
                                 {
                                   PlotGraph.SetError(  GetType()+ ":"+ m_name + " event does not exit:" + event);
                                   return ;
                                 }
                               String cmd=PlotGraph.GetTheRestOfTheString(commandLine,3);
                               AddCommand(event, cmd);
                         } else
                  //Eliminar uno o todos los eventos
                    if (command.equalsIgnoreCase("clscmd"))
                          {   if(tokens.countTokens()<1)
                               {
                                    PlotGraph.SetError(GetType() + ":"+ m_name + " Error.command error, not enough parameters in operation:" + command);
                                    return ;
                               }
                               String  event =
                                PlotGraph.RMacros(tokens.nextToken());
                           // ClsCommand does its own validation and accepts "*" to clear all
                           // scripts, so no IsValidEvent check happens here.
                           ClsCommand(event);
                        } else
                     //Plantear ejecucion de un evento.
                    if (command.equalsIgnoreCase("exec"))
                       {
                            if (tokens.countTokens()<1)
                             {
                                  PlotGraph.SetError(GetType()  + ":" + m_name + " Error.command error, not enough parameters in operation:" + command);
                                   return ;
                             }
                           String  event =PlotGraph.RMacros(tokens.nextToken());
                            //Hay error no evento !!
                            if (!IsValidEvent(event))
                             {
                               PlotGraph.SetError(  GetType()+ ":"+ m_name + " event does not exit:" + event);
                               return ;
                             }
                          ExecuteEvent(event);
                     }
                    else
                 {

                       SetError(
                               " operation " + command + " does not exist.");

                         return ;
                 }

    doCompute();
    // Revalidating the parent lets the layout account for panels shown or hidden by the visibility
    // commands.
    if(  this.getParent() != null) this.getParent().validate();


    }

   public void SetDispaleceVisible(boolean f)
     { displace.setVisible(f); }

   /**
    * Scales every limit toward the origin rather than the range centre. With factor 2, x in [-2,4]
    * becomes [-1,2]. The limits are written both to numberInput and to the canvas so a later
    * doCompute keeps them.
    */
   private void doZoom(double factor)
        {
            factor=Math.abs(factor);
           double xmin = graphcanvas.xmin;
           double xmax = graphcanvas.xmax;
           double ymin = graphcanvas.ymin;
           double ymax = graphcanvas.ymax;
           double zmin = graphcanvas.zmin;
           double zmax = graphcanvas.zmax;
           xmin /= factor;
           xmax /= factor;
           ymin /= factor;
           ymax /= factor;
           zmin /= factor;
           zmax /= factor;
              numberInput.setValue(0, xmin);
              numberInput.setValue(1, xmax);
              numberInput.setValue(2, ymin);
              numberInput.setValue(3, ymax);
              numberInput.setValue(4, zmin);
              numberInput.setValue(5, zmax);
              double[] d = new double[6];
              d[0] = xmin;
              d[1] = xmax;
              d[2] = ymin;
              d[3] = ymax;
              d[4] = zmin;
              d[5] = zmax;
              graphcanvas.setLimits(d);
        }

 /**
  * Keeps each range's centre and changes its width. Zoom In sets the half-size to a quarter of the
  * width, halving it, so [-2,2] becomes [-1,1]. Zoom Out sets the half-size to the full width,
  * doubling it, so [-2,2] becomes [-4,4].
  */
 private void doZoom(boolean zoomIn)
        {
           double  ZOOM_FACTOR = 2.0/3;
           double xmin = graphcanvas.xmin;
           double xmax = graphcanvas.xmax;
           double ymin = graphcanvas.ymin;
           double ymax = graphcanvas.ymax;
           double zmin = graphcanvas.zmin;
           double zmax = graphcanvas.zmax;
           double halfxsize, halfysize, halfzsize;
           if (zoomIn)
               {
                 halfxsize = (xmax - xmin)/4;
                  halfysize = (ymax - ymin)/4;
                 halfzsize = (zmax - zmin)/4;
               }
           else
               {
                  halfxsize = (xmax - xmin);
                halfysize = (ymax - ymin);
                    halfzsize = (zmax - zmin);
               }
           double centerx = (xmin + xmax)/2.0,
                  centery = (ymin + ymax)/2.0,
                 centerz = (zmin + zmax)/2.0;
           xmin = centerx - halfxsize;
           xmax = centerx + halfxsize;
           ymin = centery - halfysize;
           ymax = centery + halfysize;
           zmin = centerz - halfzsize;
           zmax = centerz + halfzsize;
              // numberInput is updated along with the canvas so the next doCompute, which reads
              // limits from numberInput, does not undo the zoom.
              numberInput.setValue(0, xmin);
              numberInput.setValue(1, xmax);
              numberInput.setValue(2, ymin);
              numberInput.setValue(3, ymax);
              numberInput.setValue(4, zmin);
              numberInput.setValue(5, zmax);
              double[] d = new double[6];
              d[0] = xmin;
              d[1] = xmax;
              d[2] = ymin;
              d[3] = ymax;
              d[4] = zmin;
              d[5] = zmax;
              graphcanvas.setLimits(d);
      }

    /**
     * Handles only the six axis-shift buttons, found by label. Each press moves the matching range
     * by one unit in the stated direction.
     */
    public void actionPerformed(ActionEvent evt) {

       String btn = ((Button) evt . getSource()).getLabel();
       if (btn.equals("-X"))
       {
         Displace(-1,0,0);
       } else if (btn.equals("+X"))
       {
         Displace(1,0,0);
       }
       else if (btn.equals("-Y"))
       {
         Displace(0,-1,0);
       } else if (btn.equals("+Y"))
       {
         Displace(0,1,0);
       }
       else if (btn.equals("-Z"))
       {
         Displace(0,0,-1);
       } else if (btn.equals("+Z"))
       {
         Displace(0,0,1);
       }
     }     // end actionPerformed()

   /**
    * The expression is removed and clear is set first, so every early return below leaves the
    * canvas empty rather than showing the previous surface.
    */
   private void doCompute()
      {

      graphcanvas.setExpression(null);
      clear = true;
      // A null result from numberInput stops the recompute with the canvas left cleared.
      double[] params = numberInput.getValues(canvas);
      if (params == null)
         return;

      String func = functionInput.getText().trim();

      if (func == null || func.length() == 0)
         {
         doClear();
         return;
         }
      Expression exp;   // A parsed function.
      try {
          exp = parser.parse(func);
          }
      catch (ParseError e)
          {
          // A parse error is shown on the canvas and the caret moves to the reported error
          // position so the user can correct the text.
          canvas.setErrorMessage("Your definition of z contains an error: "
                                               + e.getMessage());
          functionInput.select(e.errorPosition, e.errorPosition);
          functionInput.requestFocus();
          return;
          }

      graphcanvas.setLimits(params);
      graphcanvas.setExpression(exp);
      clear = false;
       //Eventos asociados a operacion cambio de funcion
           SetStateVariables();
           ExecuteEvent("change");
      }  // end doCompute()


   /**
    * Works in two stages: if an error message is showing, the first call only removes it.
    * Otherwise it drops the plotted expression and resets the view to rotation (-25, 20).
    */
   private void doClear()
         {
           if (canvas.getErrorMessage() == null)
           {
            graphcanvas.setExpression(null);
            graphcanvas.setRotation(-25,20);
            clear = true;
          }
         else {
           canvas.clearErrorMessage();
         }
         }

  /**
   * Finds which checkbox is selected. It does nothing when none matches or the style is unchanged,
   * and replots only when a surface is currently shown.
   */
  private void getStyle()
      {
      int style = -1;
      Checkbox cb = styleButtons.getCurrent();
      for (int i = 0; i < 4; i++)
         if (cb == styleCB[i])
            style = i;
      if (style == -1 || style == currentStyle)
         return;
      currentStyle = style;
      graphcanvas.setStyle(style);
      if (!clear)
         doCompute();
      }


   /**
    * Uses the old AWT action(Event, Object) callback. Enter in the text field and the Graph it!
    * button both recompute, the other bottom buttons are matched by label, and any other source
    * goes to the superclass.
    */
   public synchronized boolean action(Event evt, Object arg)
      {
      if (evt.target instanceof TextField)
         doCompute();
      else if (evt.target instanceof Button)
         {
         String name = (String)arg;
         if (arg.equals("Graph it!"))
            doCompute();
         else if (arg.equals("Clear"))
            doClear();
         else if (arg.equals("Zoom In") || arg.equals("Zoom Out"))
            doZoom(arg.equals("Zoom In"));
         }
      else if (evt.target instanceof Checkbox)
         getStyle();
      else
         return super.action(evt,arg);
      return true;
      }

   public void aboutToShow()
      {
      super.aboutToShow();
       // Each time the panel is about to show, the graph is cleared, or a pending error message is
       // removed.
       doClear();
      }

  public void componentHidden(ComponentEvent e) {
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentResized(ComponentEvent e) {
    // A resize recomputes the plot so the surface is redrawn for the new canvas size.
    doCompute();
  }

 public void componentShown(ComponentEvent e) {
  }

  /**
   * Expects data[2] to be a six-element double[] of limits, data[3] the function text and data[4]
   * an Integer 1-based style. Other entries are not read. The graph stays cleared until the next
   * compute.
   */
  synchronized void installExample(Object[] data)
      {

      double[] limits = (double[])data[2];
      String func = (String)data[3];

      functionInput.setText(func);
      doClear();
      numberInput.setValues(limits);
      graphcanvas.setLimits(limits);
      int style = ((Integer)data[4]).intValue();
      graphcanvas.setStyle(style - 1);
      styleButtons.setCurrent( styleCB[style-1]);
      functionInput.setText(func);
      functionInput.requestFocus();

      }
 /**
  * Hides or shows the range inputs and the whole bottom control area together. The canvas and the
  * displacement buttons are not affected.
  */
 public void SetControlVisible(boolean f)
        {
          numberInput.setVisible(f);
    bottom.setVisible(f);
        }
}
