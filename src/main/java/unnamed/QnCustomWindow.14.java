package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnCustomWindow implements QnCustomComponent {
  static class QnText extends TextField implements QnCustomComponent,TextListener,KeyListener{
    private final String m_type = "text";
    private String m_commands = "";
    /**
     * '#' stands for a line break in command text, so one string can carry several commands;
     * AddCommand appends while SetCommand replaces.
     */
    public void AddCommand(String str){m_commands += "\n" + str.replace('#','\n');}
    public String GetType(){return m_type;}
    QnText (){}
    public void keyPressed(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
    public void keyTyped(KeyEvent e)
    {
      // The key is published both as a one-character string and as its numeric code before the
      // commands run.
      PlotGraph.AddStrVar("_CHAR_","" + e.getKeyChar());
      PlotGraph.SetVariable("_CHARCODE_",e.getKeyChar());
      ExecuteCommand();
    }
  public void textValueChanged(TextEvent e){}
    public void SetCommand(String s)
    {
      m_commands = s.replace('#','\n');
    }
    QnText (String txt){
    setText(PlotGraph.RMacros(txt));
    this.addKeyListener(this);
    this.addTextListener(this);
    }
    public void ExecuteCommand()
    {
    // An empty or blank script skips setting _COMP_ and _TEXT_ entirely.
    if (m_commands.trim().length() == 0)return;
    PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this));
    PlotGraph.AddStrVar("_TEXT_",this.getText());
    PlotGraph.ExecuteCommand(m_commands,"Component Text: Edit event");
    // Focus is taken back because the commands just run may move it to another component.
    this.requestFocus();
    }
  }
 static class QnButton extends Button implements QnCustomComponent,ActionListener {
    private int m_ww = 0;
    private int m_hh = 0;
    private final String m_type = "button";
    private String m_command = "";
    public void AddCommand(String str){
      m_command += "\n" + str.replace('#','\n');}
    public String GetType(){return m_type;}
    QnButton(){this("Ok","");}
    QnButton (String lbl, String code){
      super(PlotGraph.RMacros(lbl));
      m_command = code;
      this.addActionListener(this);
    }
    public void actionPerformed(ActionEvent a)
    {
    if (m_command.trim().length() == 0)return;
    PlotGraph.AddStrVar("_LABEL_", this.getLabel());
    PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this));
    PlotGraph.ExecuteCommand(m_command,"button" + "->clic event");
    }
    public void SetCommand(String cmd){m_command = cmd.replace('#','\n');}
  }
 static class QnScroll extends Scrollbar implements QnCustomComponent,AdjustmentListener{
  private int m_ww = 0;
  private int m_hh = 0;
  private final String m_type = "scroll";
  private String m_command = "";
      QnScroll(){this(1,10);}
      QnScroll  (int a, int b)
        {this(a,b,1,"");
        }
      QnScroll (int a, int b, int val, String cmd){
        // Visible amount is 1 and the initial value is the minimum a; setMaximum(b + 1) makes b
        // itself reachable, since the largest value a scrollbar yields is maximum minus visible
        // amount. For a=1, b=10 the values run 1..10.
        super(Scrollbar.HORIZONTAL,a,1,a,b);
        this.setMinimum(a);
        this.setMaximum(b + 1);
        // abs keeps the step positive when a negative step is given.
        this.setUnitIncrement(Math.abs(val));
        this.addAdjustmentListener(this);
        SetCommand(cmd);
      }
  public void AddCommand(String str)
    {m_command += "\n" + str.replace('#','\n');}
  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    if (m_command.trim().length() == 0)return;
    PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName(this));
    PlotGraph.SetVariable("_VALUE_",this.getValue());
    PlotGraph.ExecuteCommand(m_command,"scroll" + "->scroll event");
  }
  public String GetType(){return m_type;}
  public void SetCommand(String cmd){m_command = cmd.replace('#','\n');}
 }
 static class QnRadioButton extends Checkbox  implements QnCustomComponent,ItemListener {
  private final String m_type = "rbutton";
  private String m_command = "";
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
 /**
  * Rebuilds the grid from the current child count, so call it after the items are added; with no
  * children the count would be zero.
  */
 public void SetOrientation(int type){ // 1 Horizontal, 2 Vertical
  if (type == 1)
  this.setLayout(new GridLayout(1,this.getComponentCount()));
  else  this.setLayout(new GridLayout(this.getComponentCount(),1));
    this.validate();
 }
 public void SetSize(int x,int y)
  {
    m_ww = Math.abs(x);
    m_hh = Math.abs(y);
    // Both sides must be nonzero to take effect; getPreferredSize uses the same rule and otherwise
    // falls back to the layout's size.
    if (m_ww != 0 && m_hh != 0) super.setSize(m_ww, m_hh);
  }

 public void AddCommand(int pos, String str)
  {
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
   a = PlotGraph.RMacros(a);
   // Items are written as "[a][b][c]", split on either bracket; the token count sets the grid size
   // before the buttons exist, so blank tokens still count here although add skips them.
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
   // Selecting item 1 by default means a panel built from an empty string reports an index error
   // through GetRadio.
   this.SetSelected(1);
 }
 public void itemStateChanged(ItemEvent e)
 {
  // Unlike the other components this tests the raw length, so a command of only whitespace still
  // runs.
  if (m_commands.length() == 0)return;
  // _I_ is 1-based and is 0 when nothing in the group is selected.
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
    if (m_BgType == 2)
    QnPoli.PaintGradientRec(g,0,0,this.getSize().width,this.getSize().height,this.getBackground(),this.m_color2,m_gradient_type);
    else
    if (m_BgType == 1) {
    g.setColor(getBackground());
    g.fillRect(0,0,this.getSize().width,this.getSize().height);
    }
    else
    {
    // The image is loaded on every paint; if it cannot be loaded, nothing is drawn, not even the
    // background color.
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
  a = PlotGraph.RMacros(a);
  StringTokenizer stk = new StringTokenizer(a,"[]");
  String val = "";
  while(stk.hasMoreTokens()) {
    val = stk.nextToken();
    if (val.trim().length() == 0)continue;
     // m_count keeps growing across calls and is never lowered by Remove, so indices given here
     // are creation order, not position.
     QnRadioButton rb = new QnRadioButton(val,m_group,m_count);
     rb.addItemListener(this);
     this.add(rb);
     m_count++;
  }
 }
 public void SetSelected(int pos)
 {
  QnRadioButton rb = GetRadio(pos);
  if (rb == null) return ;
  rb.setState(true);
 }
 public void Remove(int pos)//base 1
 {
   pos--;
   if (pos < 0 || pos >= this.getComponentCount())
   {
   PlotGraph.SetError(this.GetType() + " command" + " error, index out range");return;}
   super.remove(pos);
 }
  //base 1
 public QnRadioButton GetRadio(int pos){
  pos--;
  if (pos < 0 || pos >= this.getComponentCount())
  {
  PlotGraph.SetError(this.GetType() + " command" + " error, index out range");return null;}

  // Unreachable in practice: the check above already rejects pos equal to the component count, so
  // this only repeats the range test.
  if (pos > this.getComponentCount())
  {
  PlotGraph.SetError(this.GetType() + " command" + " error, index out range");return null;}

  return (QnRadioButton)this.getComponent(pos);
 }
 public void Unpack(String name,int pos)
 {
  QnRadioButton rb = GetRadio(pos);
  if (rb == null) return;
  String ans = QnCustomWindow.GetComponentName(rb);
  // A button is registered under the name only when it has no name yet or already has this one;
  // one button never gets two names.
  if (ans.length() == 0 || ans.equalsIgnoreCase(name))
  QnCustomWindow.AddComponent(name,rb,false);
  else {
  PlotGraph.SetError(this.GetType() + " error: the rbutton is already unpaked as:" + ans);
  return ;
  }

 }
 public int GetSelected(){
 // The group can also hold buttons added through Pack, so the cast relies on every member of
 // m_group being a QnRadioButton; a null selection yields 0.
 QnRadioButton sc = (QnRadioButton) this.m_group.getSelectedCheckbox();
 if (sc == null) {
 return 0;
 }
 for (int i = 0; i < this.getComponentCount();i++)
   {
    // Writes each candidate index into the selected button before the match test, so after the
    // loop its m_index equals its current 1-based position, which can differ from the count it got
    // at creation after removals or Pack.
    sc.m_index = i + 1;
    if (sc ==(QnRadioButton) this.getComponent(i))return i + 1;
   }
 return 0;
 }
 public String GetLabel (int pos)
 {
  pos = Math.abs(pos);
  // Negative positions are folded to positive and position 0 is not rejected, so GetLabel(0)
  // reaches getComponent(-1) and throws instead of reporting an error.
  if (this.getComponentCount() < pos)
  {
  PlotGraph.SetError("Component " + GetType() + ": error, the Item " + pos + " does not exist");return null;
  }
  QnRadioButton rb = (QnRadioButton)this.getComponent(pos - 1);
  return rb.getLabel();
 }
 public void SetLayoutType(boolean grid){
 if (grid)	this.setLayout(new GridLayout(this.m_rows,this.m_cols ));
 else   this.setLayout(new FlowLayout());
 }
 public void SetBackGroundImage ( String a){this.m_img_backg = PlotGraph.RMacros(a); }
 public void Pack(String name)
 {
    QnCustomComponent comp = (QnCustomComponent)QnCustomWindow.GetComponent(name);
    if (comp == null)return;
    if (! comp.GetType().equalsIgnoreCase("rbutton"))
    {
    PlotGraph.SetError(this.GetType() + " error: the component is nor rbutton type");
    return ;
    }
    // A button still inside another container is refused, so it is never shown in two panels at
    // once.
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
 m_rows = r; m_cols = c;
 this.setLayout(new GridLayout(m_rows,m_cols ));
 }
 public void SetCommand(int pos ,String str)
 {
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
 // The color is passed on to the buttons already present; buttons added later keep their own
 // color.
 super.setForeground(c);
 Component cs[] = getComponents();
 for (int i = 0; i < cs.length;i++)cs[i].setForeground(c);
 }
 public void  remove(Component c)
 {super.remove(c);}
 }
 static class QnCardPanel extends Panel implements QnCustomComponent, ItemListener, ActionListener,ComponentListener
 {
  private int m_ww = 0,m_hh = 0;
  private CardLayout  m_layout = new CardLayout();
  private Vector m_vtitles = new Vector();
  private Vector m_vnames = new Vector();
  private Choice m_choice  = new Choice();
  private Button m_left = new Button("<-");
  private Button m_right = new Button("->");
  private Button m_last = new Button("->|");
  private Button m_first = new Button("|<-");
  private Panel m_panel = new Panel(m_layout);
  private final String m_type = "cpanel";
  private String m_showed_command = "";
  private String m_title = "";
  private String m_img_backg = "fondo";
  private Color m_color2 = Color.red;
  private int m_BgType = 1; // 1;(Bg), 2(Gradient), 3(img);
  private boolean m_gradient_type = false;
  private String m_showed = "";
  protected Panel northpanel;

  public void SetColor2(Color c2){
      this.m_color2 = c2;
      }

  QnCardPanel()
  {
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
   /**
    * Clears the card list, titles and Choice together so the parallel vectors stay aligned; the
    * navigation bar is kept.
    */
   public void removeAll()
   {
   m_vnames.removeAllElements();
   m_vtitles.removeAllElements();
   m_choice.removeAll();
   this.m_panel.removeAll();
   this.m_panel.validate();
   }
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
  // Every card registers this panel as its listener in add, so the source is always one of the
  // cards and the cast holds.
  String comp = QnCustomWindow.GetComponentName( (QnCustomComponent)e.getSource());
  // Repeated show events for the card already marked as shown are ignored, so the command runs
  // once per change of card.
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
 String value = (String) e.getItem();
 Show_fromChoice(value);
 }
 /**
  * Counts only the cards, not the navigation bar; getComponents below matches, so callers see the
  * cards as the contents.
  */
 public int getComponentCount()
  {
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
  panname = PlotGraph.RMacros(panname);
  title = PlotGraph.RMacros(title);
  Component comp = QnCustomWindow.GetComponent(panname);
  if (comp == null)return;
  if (((QnCustomComponent)comp).GetType().equals("window"))
  {PlotGraph.SetError(this.GetType() +" command error, window cannot be contained");return;}
  String wh = QnCustomWindow.WhichContains(comp);
  if (wh.length() != 0){PlotGraph.SetError("comp" + " command error, the component " + panname + " is already contained in :" + wh);return;}
  // Adding a name that is already present replaces the old card and its title rather than making a
  // duplicate entry.
  if (m_vnames.contains(panname))remove(panname);
  String last_shown = this.GetShowed();
  this.m_panel.add(panname,comp);
  comp.addComponentListener(this);
  m_vnames.addElement(panname);
  m_vtitles.addElement(title);
  m_choice.addItem(title);
  // Going to the first card and then back to the one shown before keeps the view steady when a
  // card is added; with no earlier card the new one is marked as shown.
  this.m_layout.first(m_panel);
  if(last_shown.length() != 0)
   this.m_layout.show(this.m_panel,last_shown);
   else m_showed = panname;
  }
  public void remove(String panname)
 {
  panname = PlotGraph.RMacros(panname);
  if(! m_vnames.contains(panname))
  {PlotGraph.SetError(this.GetType() +" Error, the componen is not in the panel");return;}
  Component comp = QnCustomWindow.GetComponent(panname);
  if (comp == null)return;
  m_panel.remove(comp);
  // Titles and names are parallel vectors, so the title is found by the name's index; when two
  // cards share a title, removeElement and Choice.remove drop the first match, which may belong to
  // another card.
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
   // Assumes the chosen title exists in m_vtitles; with duplicate titles the first matching card
   // is shown.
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
  // CardLayout keeps cards in the order added, matching the order of the Choice items, so the
  // index of the visible card is also its Choice index.
  for (int i = 0; i < m_panel.getComponentCount() ;i++)
  if (m_panel.getComponent(i).isShowing())
  {m_choice.select(i);m_title = m_choice.getSelectedItem();break;}
  return this.m_title;
 }
 public void actionPerformed(ActionEvent a)
 {
   // Any source other than the three buttons named is taken as the last-card button.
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
  // An empty panel reports no shown card even if m_showed still holds an old name.
  if (this.m_panel.getComponentCount() == 0)return "";
  return m_showed;
 }
 public Dimension getPreferredSize()
  {
    if (m_ww == 0 || m_hh == 0)   return super.getPreferredSize();
    else                  return new Dimension(m_ww,m_hh);
  }
 public void SetBackGroundImage ( String a){this.m_img_backg = PlotGraph.RMacros(a); }
 public Component[] getComponents(){return m_panel.getComponents();}
 public void SetCommand(String cmd){m_showed_command = cmd.replace('#','\n');}
 }
}
