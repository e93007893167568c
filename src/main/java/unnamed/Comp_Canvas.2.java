package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

//============================
// Drawing Canvas: Comp_Canvas
//
public class Comp_Canvas extends Canvas
                         implements QnCustomComponent,MouseListener, MouseMotionListener, QueenLoadableComponent,ComponentListener
{
  //=============================================================================
  private String  m_name=""; // Name of the component

  private Hashtable m_hcmd_events=new Hashtable(); // Commands to execute on events
  private Vector  m_vdraws=new Vector();//Draws: Polygons
  private Vector  m_vformdraw=new Vector();//Forms of the draws (Integers)
  private Vector  m_vxor=new Vector();//True if the draw is xor
  private Hashtable  m_hstring=new Hashtable();//Strings with the draws
  private Hashtable  m_hgroups=new Hashtable();//Groups: vectors with draws
  private Vector  m_vcolordraw=new Vector();//Colors of the draws
  private Vector  m_vxorcolordraw=new Vector();//XorColors of the draws
  //===============================
  //Canvas size
  private int m_w=0;
  private int m_h=0;
  private int m_form=1;//Default form

  //=============================================================
  //Writes draws into the file drawname in the draws directory
  public void WriteDraws(String drawname)
  {
    String s="";
    //Si no hay draws no se escribe nada
    if (m_vdraws.size()==0){
      PlotGraph.SetError(GetType()+"."+m_name+": Error when writting draws, canva emty");
      return;
    }
    s+="//=========================================\n";
    s+="//"+(new Date()).toString()+"\n";
    s+="//====================================\n";
    s+="// Canvas Draws\n";
    s+="// At this time the form list is next:\n";
    s+="//===============================================\n";
    for (int i=0;i<m_formnames.length;i++){
      s+="// "+m_formnames[i]+"\n";
    }
    s+="//===============================================\n";
    s+="// Line Format: color,xormode,xorcolor,formname,dx,dy...\n";
    s+="//===============================================\n";
    //Writing draws
    Polygon   pol;
    String    sc;
    int       color;
    int       xor;
    int       colorx;
    String    f;
    for (int i=0;i<m_vdraws.size();i++){
      pol=(Polygon)m_vdraws.elementAt(i);
      //Color of the item
      color=((Color)m_vcolordraw.elementAt(i)).hashCode();
      //XOR mode
      xor=0;
      if (((Boolean)m_vxor.elementAt(i)).booleanValue()==true)
        xor=1;
      //XOR color
      colorx=((Color)m_vxorcolordraw.elementAt(i)).hashCode();
      //Name of the form
      f=GetFormName(((Integer)m_vformdraw.elementAt(i)).intValue());

      // sc is rebuilt from the whole accumulated text s, so each pass appends one line and s ends
      // up holding the header plus every draw line written so far.
      sc=s+""+color+","+xor+","+colorx+","+f+",";
      //Points of the item'polygon
      for (int j=0;j<pol.xpoints.length;j++){
        //Points different from 0,0
        if (pol.xpoints[j]!=0 || pol.ypoints[j]!=0)
          sc+=pol.xpoints[j]+","+pol.ypoints[j]+",";
      }
      //Strings embounded with the draw
      if (!m_hstring.containsKey(pol) || ((String)m_hstring.get(pol)).trim().length()==0){
        //An emty line
        s=sc+"\n"; //Begin at the left
      }
      else{
        s=sc+(String)m_hstring.get(pol)+"\n";
      }
    }
    //===================================================
    //Writting the group
    Enumeration  kenum=m_hgroups.keys();
    String k;
    //If there are groups writes it
    while (kenum.hasMoreElements()){
      k=(String)kenum.nextElement();
      s+="GROUP,"+k;
      //Draws of the group
      Vector v=(Vector)m_hgroups.get(k);
      for (int i=0;i<v.size();i++){
        pol=(Polygon)v.elementAt(i);
        //Draw index
        int t=m_vdraws.indexOf(pol)+1;
        if (t>=0){//The draw index is written
          s+=","+t;
        }
      }
      s+="\n";
    }
    //===================================================
    //Writing canvas background color
    s+="BACKGROUND,"+getBackground().getRed()+" "+getBackground().getGreen()+" "+getBackground().getBlue()+"\n";
    //Writing canvas size
    s+="SIZE,"+this.getSize().width+","+this.getSize().height+"\n";
    //Writting in directory draws
    PlotGraph.WriteFile(PlotGraph.GetFormattedPath(drawname,PlotGraph.GetDrawsDirectory(),".txt"),s);
  }

  //==========================================================
  //Gets the index of the draw where the point is
  public int GetDrawOnCoor(int x, int y)
  {
    Polygon pol;
    //For each draw
    for (int i=m_vdraws.size()-1;i>=0;i--){
      pol=((Polygon)m_vdraws.elementAt(i));
      if (pol.contains(x,y))
        return i;
    }
    return -1;
  }

  //==================================================
  //Sets state variables: DX, DY,COMP,FORM
  private void SetStateVariables(MouseEvent e)
  {
    PlotGraph.SetVariable("_DX_",e.getX());
    PlotGraph.SetVariable("_DY_",e.getY());
    SetStateVariables();
  }

  //===================================================
  private void SetDeleteVariables(int i)
  {
    SetStateVariables();
    PlotGraph.SetVariable("_I_",i);
  }

  //=====================================
  public void setSize(int w,int h)
  {
    // Only the stored fields change here. The parent is re-laid out so that it picks up the new
    // size.
    m_w=Math.abs(w);
    m_h=Math.abs(h);
    if (super.getParent()!=null){
      super.getParent().invalidate();
      super.getParent().validate();
    }
  }

  //=======================================
  //Sets state variables
  private void SetStateVariables()
  {
    PlotGraph.AddStrVar("_COMP_",m_name);
    PlotGraph.SetVariable("_FORM_",m_form);
  }

  //Removes a Group
  public void UnGroup(String gname)
  {
    gname=PlotGraph.RMacros(gname);
    //Exists the group?
    if (!m_hgroups.containsKey(gname)){
      PlotGraph.SetError(GetType()+":"+m_name+" command error, group does not exist:"+gname);
      return;
    }
    m_hgroups.remove(gname);
  }

  //=================================================================
  //Adds a draw from an array of numbers (Doubles)
  public int AddDrawFromArray(Double[] x,int form)
  {
    //Valid form
    if (!IsValidFormCode(form))
      return -1;
    Polygon pol=new Polygon();
    // Values are read in x,y pairs, and an odd last value is ignored. Doubles are truncated toward
    // zero, not rounded.
    for (int i=0;(i+1)<x.length;i+=2){
      pol.addPoint((int)x[i].doubleValue(),(int)x[i+1].doubleValue());
    }
    return AddDraw(pol,true,form);
  }

  //Returns the component who creates it
  public String About()
  {
    return "Drawing Canvas:"+GetType()+"\nVersion: 1.0"+"\nAuthor: Sample Writer"+"\nemail: writer@mail.example"+"\nDate:  April 2004";
  }
  //Returns true if the form code is valid
  public boolean IsValidFormCode(int code)
  {
    // Codes run from 1 to 114. That range is fixed here and not taken from m_formnames.length.
    if (code>0 && code<=114)
      return true;
    return false;
  }

  //=======================================================
  //Setup methods, to charge the state.
  //Arguments: Width,Height
  public boolean SetUpInstance(String args)
  {
    StringTokenizer st=new StringTokenizer(args);
    // With fewer than two tokens the size is left alone and the call still counts as success.
    if (st.countTokens()<2)
      return true;
    int w=(int)PlotGraph.Eval(st.nextToken());
    //w cannot be <0
    w=Math.abs(w);
    if (PlotGraph.LookForErrorJep()){
      return false;
    }
    int h=(int)PlotGraph.Eval(st.nextToken());
    //h<0
    h=Math.abs(h);
    if (PlotGraph.LookForErrorJep()){
      return false;
    }
    setSize(w,h);
    if (PlotGraph.HasTopError())
      return false;
    return true;
  }

  //================================================
  //Sets a group
  public void SetGroup(String gname,int[] vi)
  {
    gname=PlotGraph.RMacros(gname);
    Polygon pol;
    Vector vd=new Vector();
    for (int i=0;i<vi.length;i++){
      //Gets the draw with index i
      pol=GetDraw(vi[i]);
      // If any index is invalid, the whole group is dropped and any existing group with that name
      // is left as it was.
      if (pol==null){
        return;
      }
      vd.addElement(pol);
    }
    //Group with the same name are removed
    m_hgroups.remove(gname);
    m_hgroups.put(gname,vd);
  }

  //Locates the group at the point x,y
  public void LocateGroup(String gname,int x, int y)
  {
    gname=PlotGraph.RMacros(gname);
    //Exists the group?
    if (!m_hgroups.containsKey(gname)){
      PlotGraph.SetError(GetType()+":"+m_name+" command error, group does not exist:"+gname);
      return;
    }
    //Gets the first point of the first draw
    Polygon pol=(Polygon)((Vector)m_hgroups.get(gname)).elementAt(0); //Polygons
    // The group is moved so that the first vertex of its first draw lands on x,y. Every draw moves
    // by the same offset, for example first vertex 10,20 and target 50,50 gives a shift of 40,30.
    // An empty group vector throws here.
    x-=pol.xpoints[0];
    y-=pol.ypoints[0];
    DisplaceGroup(gname,x,y);
  }

  //==================================================
  public void mouseMoved(MouseEvent e)
  {
    SetStateVariables(e);
    ExecuteEvent("move");
  }


  //================================================
  // Gets the code of a form name, 0 if it does not exist
  //================================================
  public int GetCodeForm(String form)
  {
    form=PlotGraph.RMacros(form);
    form=form.toUpperCase();
    for (int i=0;i<m_formnames.length;i++){
      if (m_formnames[i].equals(form))
        return i+1;
    }
    return 0;
  }
  //Returns the component class name
  public String GetType()
  {
    return getClass().getName();
  }
  //Gets the number of points of a draw
  public int GetDrawNumPoints(int id)
  {
    //Gets the draw with id=index
    try{
      Polygon pol=(Polygon)m_vdraws.elementAt(id);
      return pol.npoints; //Gets the points or vertex
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": Error when getting the number of points: invalid index");
      return 0;
    }
  }
  //Sets a command (Qn text code) to an event
  public void SetCommand(String event,String cmd)
  {
    // Blank commands are ignored, which means SetCommand cannot be used to clear an event. Use
    // ClsCommand for that.
    if (cmd.trim().length()==0){
      return;
    }
    // A '#' in the command text stands for a line break, so a command cannot hold a literal '#'.
    cmd=cmd.replace('#','\n');
    //If the event have commands, they will be removed
    if (m_hcmd_events.containsKey(event))
      m_hcmd_events.remove(event);
    m_hcmd_events.put(event,cmd);
  }

  //==========================================================
  //Draws maintain the color but with the xor it dont
  public void XorDraw(int ui,boolean b)
  {
    //Obtiene el indice del polígono a cambiar el color
    try{
      // Removing and reinserting at the same index keeps m_vxor lined up one-to-one with m_vdraws.
      // A bad index fails on the remove, before anything changes.
      m_vxor.removeElementAt(ui);
      m_vxor.insertElementAt(new Boolean(b),ui);
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
    }
  }

  //==========================================================
  //Locates a draw in the point x,y, the point x,y is the center
  //of the polygon bounds
  public void LocateDraw(int i,int x, int y)
  {
    try{
      //Gets the draw with index i
      Polygon pol=(Polygon)m_vdraws.elementAt(i);
      //Gets the polygon bounds
      Rectangle r=pol.getBounds();
      //Substracts the position of the point where is to locale the
      //polygon from the center of the polygon bound
      x-=r.x+r.width/2;
      y-=r.y+r.height/2;
      pol.translate(x,y);
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": Error when locating: invalid index");
    }
  }

  //========================================================
  //Verifies if an event is valid
  public boolean IsValidEvent(String event)
  {
    if (!event.equals("2clic") && !event.equals("clic") &&
        !event.equals("drag") && !event.equals("enter") &&!event.equals("exit") &&
        !event.equals("pressed") && !event.equals("released") && !event.equals("moved") &&
        !event.equals("shown") && !event.equals("hidden") && !event.equals("resized") &&
        !event.equals("newdraw") && !event.equals("deledraw") && !event.equals("move")
        )
      return false;
    return true;
  }

  //Terminates the component
  public void ComponentDeleted()
  {
  }
  //Adds a command (Qn text code) to an event
  public void AddCommand(String event,String cmd)
  {
    if (cmd.trim().length()==0){
      return;
    }
    cmd=cmd.replace('#','\n');
    //If the event have commands, they will be readed
    if (m_hcmd_events.containsKey(event)){
      // The new commands are added after the existing ones, so the old commands run first.
      cmd=(String)m_hcmd_events.remove(event)+"\n"+cmd;
    }
    m_hcmd_events.put(event,cmd);
  }

  //Clean commands for the event
  public void ClsCommand(String event)
  {
    //Removes the entry command
    if (event.equals("*")){
      m_hcmd_events.clear();
    }
    else{
      if (!IsValidEvent(event)){
        PlotGraph.SetError("ControPanel command error, Event does not exist:"+event);
        return;
      }
      m_hcmd_events.remove(event);
    }
  }

  //Gets a point of a draw point id (index)
  //Returns and clones the point
  public Point GetPoint(int drawid,int ipoint)
  {
    try{
      Polygon np=new Polygon();
      //Gets the draw with id=index
      Polygon pol=(Polygon)m_vdraws.elementAt(drawid);
      int x,y;
      try{
        //Gets the value of the points
        x=(int)pol.xpoints[ipoint];
        y=(int)pol.ypoints[ipoint];
        return new Point(x,y);
      }
      catch(Exception e){
        // The point index is shown 1-based in the message.
        PlotGraph.SetError(GetType()+"."+m_name+": Error when getting point: invalid index of the point:"+(ipoint+1));
        return null;
      }
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": Error when changing point: invalid index of draw");
      return null;
    }
  }

  //========================================================
  public void componentHidden(ComponentEvent e)
  {
    SetStateVariables();
    ExecuteEvent("hidden");
  }

  //==============================================================
  //Sets a string to a draw index "drawindex",the draw must be a string or text
  public void SetStrintg(int drawindex,String s)
  {
    s=PlotGraph.RMacros(s);
    try{
      int form=((Integer)m_vformdraw.elementAt(drawindex)).intValue();
      //It must be a string or a text
      if (form==101 || form==102 || form==103 || form==104 || form==85 || form==86 || form==87 || form==94 || form==95 || form==92 || form==93 || form==83 || form==84)
      {
        //Removes the string
        m_hstring.remove(m_vdraws.elementAt(drawindex));
        //Adds it another
        if (s.trim().length()!=0)
          m_hstring.put(m_vdraws.elementAt(drawindex),s);
      }
      else
        PlotGraph.SetError(GetType()+"."+m_name+": error, the draw is not a string container");
    }
    catch(Exception e){
      PlotGraph.SetError(GetType()+"."+m_name+": error when changing text to a string, index out range");
    }
  }

  //===============================================================
  //Displaces all the draws of a group by x,y
  public void DisplaceGroup(String gname,int x, int y)
  {
    gname=PlotGraph.RMacros(gname);
    //Exists the group?
    if (!m_hgroups.containsKey(gname)){
      PlotGraph.SetError(GetType()+":"+m_name+" command error, group does not exist:"+gname);
      return;
    }
    //Gets the draws of the group
    Vector v=(Vector)m_hgroups.get(gname);
    //Translates all the draws according it
    for (int j=0;j<v.size();j++){
      Polygon pol=(Polygon)v.elementAt(j);
      pol.translate(x,y);
    }
  }

  //Repaints avoiding repaint (clearing)
  //If a components override paint, it is necessary to override also update
  public void update(Graphics g)
  {
    // Calling paint directly skips the default clear-to-background, which avoids flicker.
    paint(g);
  }

  //========================================================
  public void mouseEntered(MouseEvent e)
  {
    SetStateVariables(e);
    ExecuteEvent("enter");
  }

}
