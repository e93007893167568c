/*
 * Draws a plus-shaped cross marker at a logical x,y point, with an optional text label and a
 * draggable handle point `p1` at its centre. Script commands handled by `ParseCommand` change its
 * position, look, label and event handlers. Every real position change goes through `SetCoor`,
 * which moves `p1`, publishes `_X_` and `_Y_` through `PlotGraph`, and runs any commands stored
 * for the "coor" event. Mouse events go to `p1` first; an event of type 2 that lands on `p1` drags
 * the whole shape to `p1`'s new position. Painting maps logical to pixel coordinates with
 * `PlotGraph.GetDx`/`GetDy`, then draws the cross, the label and, when enabled, the handle.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
  * Punto *, representa un punto x,y
  *
  *Features: fill, wide, size, color, coor, border, addcmd, setcmd, clscmd, exec, grcolor, gcoor
*/

public  class  Shape_Plot  implements ShapableGraph
{
 //
 private  static final int SIZE_LINE = 15;
 /**
  * The only event name `IsValidEvent` accepts, and the one `SetCoor` fires after every real move.
  */
 private  static String EVENT_CHANGE_COOR ="coor";
 //
 private  Hashtable m_hcmd_events = new Hashtable();
 private  boolean   m_invert = false;
 /**
  * These start at 0,0, so on a new object `SetCoor(0,0)` returns at once, fires no event and sets
  * no variables.
  */
 private  double    m_x,m_y;
 private  Color     m_color;
 /**
  * Half-length in pixels of each arm: an arm spans x-sz to x+sz, so the default 15 gives 30-pixel
  * lines. `SetSize` stores the absolute value, so 0 collapses the cross to a point.
  */
 private  int       m_size_line=SIZE_LINE;
 private  boolean   m_visible=true,m_fill=true/*Solid*/,m_border=false;
 /**
  * Line width passed to `PlotGraph.DrawLine`; `Setwide` keeps it at least 1.
  */
 private  int       m_wide=3;
 /**
  * When true, the label is drawn 5 pixels right of and 10 pixels above the centre.
  */
 protected boolean  m_label_visible=true;
 private  String    m_name="";
 private  String    m_label="";
 private  Color     m_color_inverted=Color.white;
 /**
  * When false, the handle is not painted and `ProcessMouseEvent` ignores all input, so the shape
  * cannot be dragged.
  */
 protected boolean  m_enabled=true;
 //
 protected Shape_Point p1=new Shape_Point(0.0,0.0,4);
 //
 public void SetSize(int s)
 {
  //
  m_size_line=Math.abs(s);
 }
 //
 public boolean IsValidEvent(String event)
 {
  // Case-sensitive, unlike the option words in `ParseCommand`, so setcmd, addcmd and exec reject
  // "COOR".
  if(event.equals(EVENT_CHANGE_COOR))
   return true;
  return false;
 }
 //Agrega un evento al shape
 public void AddCommand(String event,String cmd)
  {
   //
   String cmd1;
   //
   if(cmd.trim().length()==0) return;
   //
   cmd1=cmd.replace('#','\n');
   //
   if(m_hcmd_events.containsKey(event)) cmd1=((String)m_hcmd_events.remove(event))+"\n"+cmd1;
   //
   m_hcmd_events.put(event,cmd1);
   //
  }
 //Elimina un evento del shape
 public void ClsCommand(String event)
  {
   // Macros are expanded before the lookup, so the key must equal the expanded name stored by the
   // callers in `ParseCommand`.
   event=PlotGraph.RMacros(event);
   if(m_hcmd_events.containsKey(event)) m_hcmd_events.remove(event);
      else PlotGraph.SetError(this.toString()+": command error, Event does not exist:"+event);
  }
 //
 public void SetLabel(String label)
 {
  // Trimmed, so " * " becomes "*", the value `PaintShape` shows as the coordinates.
  m_label=PlotGraph.RMacros(label).trim();
 }
 //
 Shape_Plot()
 {
  // Only this constructor styles the handle. The labelled constructors leave `p1` as its field
  // initializer made it.
  p1.m_coor_visible=false;
  p1.SetRadio(4);
  p1.SetColor(Color.white);
  p1.SetColor_out(Color.black);
 }
 //Define si el shape se pinta invertido
 public void SetPaintInvert(boolean b)
  {
   //
   m_invert=b;
  }

 //
 Shape_Plot(String label,double x,double y)
 {
  this(label,x,y,Color.black);
 }
 //
 Shape_Plot(String label,double x,double y,Color color)
 {
  //
  SetCoor(x,y);
  // `SetCoor` runs before any handler can exist, so the "coor" event finds an empty table and only
  // `_X_` and `_Y_` are published.
  SetColor(color);
  SetLabel(label);
  //
 }
 //
 public void PaintShape(Graphics g)
 {
  //
  int x,y;
  //
  if(!m_visible) return;
  //
  x=PlotGraph.GetDx(m_x);
  // Both pixel values are used for the cross, the label offset and nothing else; the handle is
  // painted from logical coordinates.
  y=PlotGraph.GetDy(m_y);
  //
  PaintShape(g,x,y,m_size_line,m_wide,m_fill,m_border,m_color);
  //
  if(m_label_visible)
  {
   // Sets overwrite mode, so the label is drawn in solid black whatever mode the drawing calls
   // left.
   g.setPaintMode();
   //
   g.setColor(Color.black);
   // With label "*" at x=1.5, y=2 the text reads "(1.5,2)", in whatever form `GetLabelNumFormat`
   // gives.
   if(m_label.equals("*"))
    g.drawString("("+PlotGraph.GetLabelNumFormat(m_x)+","+PlotGraph.GetLabelNumFormat(m_y)+")",x+5,y-10);
    else g.drawString(m_label,x+5,y-10);
   //
  }
  //
  if(!m_enabled) return;
  //
  p1.SetCoor(m_x,m_y);
  // `p1` is re-synced to the current centre just before it is drawn, so the handle always appears
  // on the cross.
  p1.PaintShape(g);
  //
 }

 //Obtiene si este grafico se pinta invertido
 public boolean GetPaintInvert()
  {
   //
   return m_invert;
  }

 //Obtiene el tipo del shape como string, esta clase devuelve este nombre
 public String GetSType()
  {
   // Gives the fully qualified name, e.g. "unnamed.Shape_Plot", which prefixes every error and
   // notice below.
   return getClass().getName();
  }

 //Realiza un gráfico independiente sobre un objeto que tiene la interface de algún
 //componente como un Graphics de una imagen.
 public static void PaintShape(Graphics g,int x,int y,int sz,int w,boolean fill,boolean border,Color c)
  {
   //
   g.setColor(c);
   //
   PlotGraph.DrawLine(g,x-sz,y,x+sz,y,w,fill,border);
   // The colour is set again before the vertical line, in case `DrawLine` changed it while drawing
   // the horizontal one.
   g.setColor(c);
   PlotGraph.DrawLine(g,x,y-sz,x,y+sz,w,fill,border);
  }

 //Realiza un evento
 public void ExecuteEvent(String event,String source)
 {
  //
  String cmd;
  //
  if(m_hcmd_events.size()==0) return;
  //
  if(!m_hcmd_events.containsKey(event)) return;
  //
  cmd=(String)m_hcmd_events.get(event);
  //
  PlotGraph.AddStrVar("_SHAPE_",m_name);
  //
  PlotGraph.ExecuteCommand(cmd,this.toString()+"."+this.m_name+":"+source+" event");
  //
 }

 //
 public void SetInvertedColor(Color inv_color)
  {
   //
   m_color_inverted=inv_color;
   //
  }
 //
 public void SetCoor(double cx,double cy)
  {
   //
   if((m_x==cx)&&(m_y==cy)) return;

   // The centre is stored before `_X_`, `_Y_` and the event are set, so event commands read the
   // new position.
   m_x=cx;
   m_y=cy;
   //
   p1.SetCoor(m_x,m_y);
   //
   PlotGraph.SetVariable("_X_",m_x);
   // Together with `_SHAPE_`, set in `ExecuteEvent`, these are the values a "coor" handler can
   // read. `ExecuteEvent` runs the stored newline-joined text through `PlotGraph.ExecuteCommand`,
   // with a source tag built from the object string, the name and the given source.
   PlotGraph.SetVariable("_Y_",m_y);
   //
   ExecuteEvent(EVENT_CHANGE_COOR,EVENT_CHANGE_COOR);
   //
  }
 //
 public void SetColor(Color c)
  {
   //
   m_color=c;
   //
  }
 //Obtiene el valor de la propiedad que indica que no se debe dibujar con el color corriente
 //sino el invertido, cuando paint invert esta on
 public Color GetInvertedColor()
  {
    return m_color_inverted;
  }

 //Asinga el valor de la propiedad visible,
 //visible=1, se dibuja, visible=0, se omite el dibujo
 public void SetVisible(boolean b)
  {
   // A hidden shape also ignores mouse input.
   m_visible=b;
  }
 //
 public void SetBorder(boolean b)
  {
   m_border=b;
  }
 //
 public void SetFill(boolean b)
 {
  m_fill=b;
 }
 //
 public boolean ProcessMouseEvent(int eventype,double LogicalX,double LogicalY,int button,int shortcut)
 {
  //
  boolean redraw=false;
  //
  if(!m_visible) return false;
  if(!m_enabled) return false;
  //
  p1.ProcessMouseEvent(eventype,LogicalX,LogicalY,button,shortcut);
  //
  //Solo el tipo de evento 2 mueve el shape junto con p1
  if(eventype==2)
  {
   //
   if(p1.Is_LogicalPoint_In(LogicalX,LogicalY))
   {
    // `p1` has already handled the event above, so its coordinates reflect any drag. Copying them
    // moves the cross and fires the "coor" event.
    SetCoor(p1.GetX(),p1.GetY());
    redraw=true;
   }
   //
  }
  //
  return redraw;
  //
 }
 //
 public boolean ParseCommand(StringTokenizer st,String strcmd,boolean figName)
  {
   //
   String stype;
   int      int_val;
   double   x,y;
   //
   if(figName)
    {
     //
     if(strcmd.indexOf(' ')>0)
      m_name=PlotGraph.RMacros(strcmd.substring(0,strcmd.indexOf(' ')));
      else m_name=PlotGraph.RMacros(strcmd);
     // The handle takes the shape's name so that its own messages name the same figure.
     p1.m_name=m_name;
     //
     if(st.countTokens()<2)
      {
       PlotGraph.SetError(GetSType()+"."+m_name+" shape command error, not enough parameters");
       return true;
      }
     //
     x=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return false;
     // Each value is evaluated and checked at once. On an evaluation error the method returns
     // before `SetCoor`, so the shape keeps its old state.
     y=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return false;
     //
     Color color=Color.black;
     String label="";
     //
     if(st.hasMoreTokens()) color=PlotGraph.GetTheColor(st.nextToken(),color);
     // The label is cut from the raw command text, not from the tokenizer, so a label with spaces
     // is kept whole.
     if(st.hasMoreTokens()) label=PlotGraph.GetTheRestOfTheString(strcmd,4);
     //
     SetCoor(x,y);
     SetColor(color);
     SetLabel(label);
     //
     return true;
    }
   //
   if(st.countTokens()<1)
    {
     PlotGraph.SetError(new StringBuffer(this.GetSType()+"."+this.m_name+" command error, not enough parameters setting ").toString()+"shape");
     return false;
    }
   //
   stype=PlotGraph.RMacros(st.nextToken());
   //
   if(stype.equalsIgnoreCase("coor"))
   {
    //
    if(st.countTokens()<2)
     {
      PlotGraph.SetError(this.GetSType()+"."+this.m_name+" command error, not enough parameters on shape operation:"+stype);
      return false;
     }
    //
    x=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return false;
    // When the evaluated point equals the current one, nothing changes and no "coor" event runs.
    y=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return false;
    //
    if((m_x==x) && (m_y==y)) return true;
    //
    SetCoor(x,y);
    //
   } else
  if(stype.equalsIgnoreCase("gcoor"))
  {
   //
   if(!st.hasMoreTokens())
     PlotGraph.SetNotice(this.GetSType()+"."+this.m_name+": center("+
                      PlotGraph.GetLabelNumFormat(m_x)+","+
                      PlotGraph.GetLabelNumFormat(m_y)+")");
   //
   else
   {
    // With no names, "gcoor" only posts a notice. With one name it stores x; with two it stores x
    // and y.
    PlotGraph.SetVariable(st.nextToken(),m_x);
    if(st.hasMoreTokens()) PlotGraph.SetVariable(st.nextToken(),m_y);
   }
   //
  }else
  if(stype.equalsIgnoreCase("wide"))
   {
    //
    if(st.countTokens()<1)
     {
      PlotGraph.SetError(this.GetSType()+"."+this.m_name+" command error, not enough parameters on shape operation:"+stype);
      return false;
     }
    //
    int_val=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return false;
    //
    if(int_val==m_wide) return true;
    //
    Setwide(int_val);
    //
   } else
  if(stype.equalsIgnoreCase("size"))
   {
    //
    if(st.countTokens()<1)
     {
      PlotGraph.SetError(this.GetSType()+"."+this.m_name+" command error, not enough parameters on shape operation:"+stype);
      return false;
     }
    //
    int_val=Math.abs((int)PlotGraph.Eval(st.nextToken()));if(PlotGraph.LookForErrorJep()) return false;
    //
    if(int_val==m_size_line) return true;
    //
    SetSize(int_val);
    //
   } else
  if(stype.equalsIgnoreCase("borderon"))
   				{SetBorder(true);
				}else
  if(stype.equalsIgnoreCase("borderoff")){SetBorder(false);
				}else
  if(stype.equalsIgnoreCase("inverton")){SetPaintInvert(true);}else
  if(stype.equalsIgnoreCase("invertoff")){SetPaintInvert(false);}
  else
  if(stype.equalsIgnoreCase("enabled")) m_enabled=true;else
  if(stype.equalsIgnoreCase("disabled")) m_enabled=false;else
  if(stype.equalsIgnoreCase("p1"))
  {
   //
   String strcmd1;
   //
   strcmd1=strcmd.substring(strcmd.indexOf(' '),strcmd.length());
   //
   p1.ParseCommand(st,strcmd1,false);
   //
   x=p1.GetX();
   y=p1.GetY();
   //
   SetCoor(x,y);
   //
  } else
  if(stype.equalsIgnoreCase("stype"))
   {
    //
    if(!st.hasMoreTokens())PlotGraph.SetNotice(this.m_name+" is a "+this.GetSType());
    //
    else PlotGraph.AddStrVar(st.nextToken(),this.GetSType());
    //
   }
  else
  if(stype.equalsIgnoreCase("on"))  SetVisible(true);else
  if(stype.equalsIgnoreCase("off")) SetVisible(false);else
  //El label esta visible o no
  if(stype.equalsIgnoreCase("labelon"))  m_label_visible=true;else
  if(stype.equalsIgnoreCase("labeloff")) m_label_visible=false;else
  //
  if(stype.equalsIgnoreCase("fillon"))
   {
    //
    SetFill(true);
    //
   }else
  if(stype.equalsIgnoreCase("filloff")){SetFill(false);
				} else
  if(stype.equalsIgnoreCase("color"))
   {
    //
    if(st.countTokens()<1)
     {
      PlotGraph.SetError(this.GetSType()+"."+this.m_name+" command error, not enough parameters on shape operation:"+stype);
      return false;
     }
    //
    String color;
    Color color_def;
    // The colour is the rest of the command after the option word. It is resolved against the
    // value of `PlotGraph.GetTheColor()` as the fallback.
    color=PlotGraph.GetTheRestOfTheString(strcmd,stype);
    color_def=PlotGraph.GetTheColor();
    SetColor(PlotGraph.GetTheColor(color,color_def));
    //
   }else
  if(stype.equalsIgnoreCase("rcolor"))
   {
    //
    if(st.countTokens()<1)
     {
      PlotGraph.SetError(this.GetSType()+"."+this.m_name+" command error, not enough parameters on shape operation:"+stype);
      return false;
     }
    //
    String color;
    Color color_def;
    // Same resolution as "color", but the result goes only to the inverted colour read by
    // `GetInvertedColor`.
    color=PlotGraph.GetTheRestOfTheString(strcmd,stype);
    color_def=PlotGraph.GetTheColor();
    SetInvertedColor(PlotGraph.GetTheColor(color,color_def));
    //
   }
  else
  if(stype.equalsIgnoreCase("label"))
   {
    //
    SetLabel(PlotGraph.GetTheRestOfTheString(strcmd,stype));
    //
   } else
  if(stype.equalsIgnoreCase("gcolor"))
 {
  //
  if(!st.hasMoreTokens())
    PlotGraph.SetNotice(this.GetSType()+"."+this.m_name+": color->"+PlotGraph.GetLabelNumFormat(m_color.getRGB()));
  //
  else PlotGraph.SetVariable(st.nextToken(),(double)m_color.getRGB());
  //
 }else
 if(stype.equalsIgnoreCase("grcolor"))
 {
  //
  if(!st.hasMoreTokens())
    PlotGraph.SetNotice(this.GetSType()+"."+this.m_name+": rcolor->"+PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
  //
  else PlotGraph.SetVariable(st.nextToken(),(double)m_color_inverted.getRGB());
  //
 }else
  if(stype.equalsIgnoreCase("setcmd")){
   //
   String event;
   //
   if(st.countTokens()<2)
    {
     // Needs an event name plus at least one word of command text.
     PlotGraph.SetError(this.GetSType()+"."+this.m_name+": command error, not enough parameters on shape operation:"+stype);
     return false;
    }
   //
   event=PlotGraph.RMacros(st.nextToken());
   // After validation, `SetCommand` replaces any stored text for the event. Text that is blank
   // after trimming is ignored, and each '#' becomes a newline.
   if(!IsValidEvent(event))
    {
     PlotGraph.SetError(this.GetSType()+"."+this.m_name+": event does not exit:"+event);
     return false;
    }
   //
   SetCommand(event,PlotGraph.GetTheRestOfTheString(strcmd,3));
   //
 }else
  if(stype.equalsIgnoreCase("addcmd")){
   //
   String event;
   //
   if(st.countTokens()<2)
    {
     PlotGraph.SetError(this.GetSType()+"."+this.m_name+": command error, not enough parameters on shape operation:"+stype);
     return false;
    }
   //
   event=PlotGraph.RMacros(st.nextToken());
   // `AddCommand` appends to existing text with a newline: "a" then "b#c" gives three lines "a",
   // "b", "c".
   if(!IsValidEvent(event))
    {
     PlotGraph.SetError(this.GetSType()+"."+this.m_name+": event does not exit:"+event);
     return false;
    }
   //
   AddCommand(event,PlotGraph.GetTheRestOfTheString(strcmd,3));
   //
  }else
  if(stype.equalsIgnoreCase("clscmd")){
   //
   String event;
   //
   if(st.countTokens()<1)
    {
     PlotGraph.SetError(this.GetSType()+"."+this.m_name+": command error, not enough parameters on shape operation:"+stype);
     return false;
    }
   //
   event=PlotGraph.RMacros(st.nextToken());
   // "*" clears every handler without checking any event name.
   if(event.equals("*"))
   {
    m_hcmd_events.clear();
   } else
   {
    if(!IsValidEvent(event))
    {
     PlotGraph.SetError(this.GetSType()+"."+this.m_name+": event does not exit:"+event);
     return false;
    }
    // Macros are expanded here and again inside `ClsCommand`. A missing handler is reported there
    // as an error, but this method still returns true.
    ClsCommand(event);
   }
   //
  }else
  if(stype.equalsIgnoreCase("exec")){
   //
   String event;
   //
   if(st.countTokens()<1)
   {
    PlotGraph.SetError(this.GetSType()+"."+this.m_name+": command error, not enough parameters on shape operation:"+stype);
    return false;
   }
   //
   event=PlotGraph.RMacros(st.nextToken());
   // A manual run uses the event name as its source, just as `SetCoor` does.
   if(!IsValidEvent(event))
   {
    PlotGraph.SetError(this.toString()+": event does not exit:"+event);
    return false;
   }
   //
   ExecuteEvent(event,event);
   //
  }else
 { PlotGraph.SetError(this.GetSType()+"."+this.m_name+": command error, option does not exist:"+stype);return false;}
 //
 return true;
 //
}
//


 public void SetCommand(String event,String cmd)
  {
   //
   String cmd1;
   //
   if(cmd.trim().length()==0) return;
   //
   cmd1=cmd.replace('#','\n');
   //
   if(m_hcmd_events.containsKey(event)) m_hcmd_events.remove(event);
   //
   m_hcmd_events.put(event,cmd1);
   //
  }

public void Setwide(int i)
 {
  // Values below 1 are ignored: "wide 0" keeps the old width, while "wide -2" reaches here as 2
  // through the `Math.abs` in `ParseCommand`.
  if(i>=1) m_wide=i;
 }

}//Shape_Plot
