/*
 * Draws a bubble as an Atom at a logical coordinate, with a small Shape_Point marker (pc) kept at
 * the same spot to act as a mouse handle. Script text reaches the shape through ParseCommand. In
 * setting mode it reads the name, x, y, two integer sizes and an optional color. Otherwise it runs
 * one keyword operation. Every change of center goes through SetCoor, whether it comes from a
 * command, the "pc" operation or a key-2 mouse event on the handle. SetCoor syncs pc, publishes
 * _X_ and _Y_ through PlotGraph and then runs any script stored for the "center" event. Event
 * scripts live in m_hcmd_events, keyed by event name, with '#' turned into line breaks.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_Bubble implements ShapableGraph
{
  /**
   * Set by the rcolor operation and reported by grcolor; PaintShape does not read it.
   */
  private Color m_color_inverted = Color.white;
  private boolean m_invert = false;
  /**
   * When false, PaintShape draws nothing and ProcessMouseEvent returns false at once; the on and
   * off operations toggle it.
   */
  protected boolean m_visible = true;
  protected boolean m_label_visible=false;
  private double m_x = 0;
  private double m_y = 0;
  /**
   * SetSize keeps this in 0..15, but the five-argument constructor stores its argument as given.
   */
  private int m_size = 1;
  /**
   * SetFactor keeps this positive and non-zero; it is passed to Atom.paint together with m_size.
   */
  private double m_fac = 1;
  private String m_name = "";
  private Color m_color;
  protected String m_type;
  /**
   * Gates both the painting of the pc handle and all mouse handling.
   */
  private boolean m_enabled=true;
  /**
   * Maps an event name to its script text, with lines separated by '\n'. Only "center" passes
   * IsValidEvent on the command paths, but SetCommand and AddCommand accept any key when called
   * directly.
   */
  private Hashtable m_hcmd_events=new Hashtable();
  private static String EVENT_CHANGE_CENTER="center";
  /**
   * Handle point that follows the center: SetCoor and PaintShape copy the bubble's coordinates
   * into it, and setting mode gives it the bubble's name.
   */
  private Shape_Point pc=new Shape_Point(0,0,4);
  
  //--------------------------------------------------------------------------------
  public void SetSize(int p_size)
    {
      // Takes the absolute value and then caps it, so -20 becomes 20 and then 15, while 7 stays 7.
      p_size = Math.abs(p_size);
      if (p_size > 15)
        p_size = 15;
      m_size=p_size;
    }
  //--------------------------------------------------------------------------------
  public double GetY()
    {
      return(this.m_y);
    }
  //--------------------------------------------------------------------------------
  public boolean IsValidEvent(String p_event)
    {
      // Case-sensitive exact match, so "Center" is rejected.
      if (p_event.equals(EVENT_CHANGE_CENTER)) return(true);
      return(false);
    }
  //--------------------------------------------------------------------------------
  public void AddCommand(String p_event, String p_cmd)
    {
      // A blank script is ignored, so an empty addcmd leaves the existing script untouched. A '#'
      // becomes a line break, and an existing script "a" plus new text "b#c" is stored as
      // "a\nb\nc".
      if(p_cmd.trim().length()==0) return;
      String s=p_cmd.replace('#','\n');
      if(m_hcmd_events.containsKey(p_event))
        s=(String)m_hcmd_events.remove(p_event)+"\n"+s;
      m_hcmd_events.put(p_event,s);
    }
  //--------------------------------------------------------------------------------
  public void ClsCommand(String p_event)
    {
    // Runs the key through RMacros before the lookup, which AddCommand and SetCommand do not do. A
    // missing key is reported through PlotGraph.SetError rather than ignored.
    String s1=PlotGraph.RMacros(p_event);
    if(m_hcmd_events.containsKey(s1))
      {
        m_hcmd_events.remove(s1);
        return;
      }
    else
    PlotGraph.SetError(this.toString()+": command error, Event does not exist:"+s1);
    }
  //--------------------------------------------------------------------------------
  Shape_Bubble()
    {
    }
  //--------------------------------------------------------------------------------
  public void SetPaintInvert(boolean p){m_invert=p;}
  //--------------------------------------------------------------------------------
  Shape_Bubble(String p_name, 
               double p_x, 
               double p_y, 
               int p_size, 
               int p_fac)
    {
      // Coordinates are stored directly instead of through SetCoor, so no center event fires here
      // and pc stays at (0,0) until the next SetCoor or paint. The size is not clamped here, and
      // the factor is not checked for zero.
      this.m_x = p_x;
      this.m_y = p_y;
      m_size=p_size;
      m_fac = p_fac;
      // The handle is given a white fill, a black outline color and m_coor_visible cleared.
      pc.SetColor(Color.white);
      pc.SetColor_out((Color.black));
      pc.m_coor_visible=false;
    }
  //--------------------------------------------------------------------------------
  public void PaintShape(Graphics p_gc)
    {
      if(!m_visible) return;
      // m_color must already be set before painting; setting mode always sets it, to red unless a
      // color is given.
      p_gc.setColor(m_color);
      // PlotGraph converts the logical center into device pixels for the Atom.
      int dx = PlotGraph.GetDx(m_x);
      int dy = PlotGraph.GetDy(m_y);
      // A fresh Atom is built from the current RGB components on every paint, so a color change
      // shows on the next repaint.
      Atom A=new Atom(m_color.getRed(),
                      m_color.getGreen(),
                      m_color.getBlue());
      A.paint(p_gc,
              dx,
              dy,
              m_size,
              m_fac);
      if(m_enabled)
        {
          // Re-syncing here keeps the handle on the center even when it was moved away during
          // mouse handling.
          pc.SetCoor(m_x,m_y);
          pc.PaintShape(p_gc);
        }
    }
  //--------------------------------------------------------------------------------
  public boolean GetPaintInvert(){return(m_invert);}
  //--------------------------------------------------------------------------------
  public String GetSType()
    {
    // Returns the fully qualified class name, "unnamed.Shape_Bubble", which appears in every error
    // message and in the stype operation.
    return(this.getClass().getName());
    }
  //--------------------------------------------------------------------------------
  public double GetX()
    {
      return(this.m_x);
    }
  //--------------------------------------------------------------------------------
  public void ExecuteEvent(String p_event, String p_cmd)
    {
      // With no script for the event, nothing runs and _SHAPE_ is not set.
      if(m_hcmd_events.size()==0) return;
      if(!m_hcmd_events.containsKey(p_event))
        return;
      String s=(String)m_hcmd_events.get(p_event);
      // _SHAPE_ is set to this shape's name just before the script runs; p_cmd only appears in the
      // label handed to ExecuteCommand.
      PlotGraph.AddStrVar("_SHAPE_",this.m_name);
      PlotGraph.ExecuteCommand(s,this.toString()+"."+m_name+":"+p_cmd+" event");
    }
  //--------------------------------------------------------------------------------
  public void SetInvertedColor(Color p_color){m_color_inverted = p_color;}
  //--------------------------------------------------------------------------------
  public void SetColor(Color p_color)
    {
      m_color = p_color;
    }
  //--------------------------------------------------------------------------------
  public void SetCoor(double p_x, double p_y)
    {
      // Exact equality short-circuit, so setting the same center fires no event and an event
      // script that re-sets the current center does not trigger itself again.
      if(this.m_x==p_x&&this.m_y==p_y)
          return;
      this.m_x = p_x;
      this.m_y = p_y;
      pc.SetCoor(p_x,p_y);
      // _X_ and _Y_ are published before the event runs, so the center script sees the new values.
      PlotGraph.SetVariable("_X_", this.m_x);
      PlotGraph.SetVariable("_Y_", this.m_y);
      ExecuteEvent(EVENT_CHANGE_CENTER, EVENT_CHANGE_CENTER);
    }
  //--------------------------------------------------------------------------------
  public Color GetInvertedColor(){return(m_color_inverted);}
  //--------------------------------------------------------------------------------
  public void SetFactor(int p_factor)
    {
      // Negative values are made positive, and zero becomes 1: -3 gives 3 and 0 gives 1.
      p_factor=Math.abs(p_factor);
      if(p_factor==0) p_factor=1;
      m_fac=p_factor;
    }
  //--------------------------------------------------------------------------------
  public Color GetColor(){return(m_color);}
  //--------------------------------------------------------------------------------
  public boolean ProcessMouseEvent(int p_key,
                                   double p_x,
                                   double p_y,
                                   int p_ctrl_down,
                                   int p_clicks)
    {
     if(!m_visible||!m_enabled)return(false);
     boolean b=false;
     // pc handles the event first; the bubble then copies whatever coordinates pc holds, so the
     // handle leads and the bubble follows.
     pc.ProcessMouseEvent(p_key,p_x,p_y,p_ctrl_down,p_clicks);
     // key 2 over the center point moves the bubble with it
     if (p_key == 2 && pc.Is_LogicalPoint_In(p_x,p_y))
          {
           // Only this path returns true: key 2 with the point inside the handle, and it fires the
           // center event if the position changed.
           SetCoor(pc.GetX(), pc.GetY());
          b=true;
          }
      return(b);
    }
  //--------------------------------------------------------------------------------
  public boolean ParseCommand(StringTokenizer p_tk,
                              String p_cmd,
                              boolean p_setting)
    {
     if(p_setting==true)
      {
        // In setting mode p_cmd begins with the name: the text before the first space, or all of
        // p_cmd when there is no space, after macro substitution.
        if(p_cmd.indexOf(' ')>0)
          m_name=PlotGraph.RMacros(p_cmd.substring(0,p_cmd.indexOf(' ')));
        else
         m_name=PlotGraph.RMacros(p_cmd);
       pc.m_name=this.m_name;
       // Four more tokens are needed: x, y, size and factor. With fewer, an error is reported, but
       // the method still returns true and only the name has changed.
       if(p_tk.countTokens()<4)
      {
       PlotGraph.SetError(GetSType()+"."+m_name+
                           " shape command error, not enough parameters");
       return(true);
      }
     double lx=PlotGraph.Eval(p_tk.nextToken());
     // Each Eval is checked at once; on an expression error the method returns false before any
     // coordinate, size or color is applied.
     if(PlotGraph.LookForErrorJep()) return(false);
     double ly=PlotGraph.Eval(p_tk.nextToken());
     if(PlotGraph.LookForErrorJep()) return(false);
     // The casts truncate toward zero, so 3.9 gives 3 and -2.7 gives -2.
     int lszis=(int)PlotGraph.Eval(p_tk.nextToken());
     if(PlotGraph.LookForErrorJep()) return(false);
     int lszis2=(int)PlotGraph.Eval(p_tk.nextToken());
     if(PlotGraph.LookForErrorJep()) return(false);
     Color lsz=Color.red;
     if(p_tk.hasMoreTokens())
       {
        // Extra tokens mean a color: the rest of p_cmd from position 5 is resolved by
        // PlotGraph.GetTheColor, with PlotGraph.GetTheColor() as the second argument.
        String ldefcol=PlotGraph.GetTheRestOfTheString(p_cmd,5);
        lsz=PlotGraph.GetTheColor(ldefcol,PlotGraph.GetTheColor());
     }
     // The center is applied first, so a center event script runs while the old size, factor and
     // color are still in place.
     SetCoor(lx,ly);
     SetSize(lszis);
     SetFactor(lszis2);
     SetColor(lsz);
     return(true);
    }
  else
    {
     if(!p_tk.hasMoreTokens())
      {
       PlotGraph.SetError(this.GetSType()+"."+m_name+
                           " command error, not enough parameters setting shape");
       return(false);  
      }
     String ltk=PlotGraph.RMacros(p_tk.nextToken());
     // The operations below each read further tokens from the same tokenizer, after the keyword.
     if(ltk.equalsIgnoreCase("coor"))
      {
       if(p_tk.countTokens()<2)
        {PlotGraph.SetError(this.GetSType()+"."+m_name+
                            " command error, not enough parameters on shape operation:"+
                            ltk);
         return(false);
        }
        double ly;
        double lx=PlotGraph.Eval(p_tk.nextToken());
        if(PlotGraph.LookForErrorJep()) return(false);
        ly=PlotGraph.Eval(p_tk.nextToken());
        if(PlotGraph.LookForErrorJep()) return(false);
        SetCoor(lx,ly);
     }
    else if(ltk.equalsIgnoreCase("light"))
     {
      if(!p_tk.hasMoreTokens())
       {
        PlotGraph.SetError(this.GetSType()+"."+m_name+
                           " command error, not enough parameters on shape operation:"+
                           ltk);
        return(false);
       }
       int m=(int)PlotGraph.Eval(p_tk.nextToken());
       if(PlotGraph.LookForErrorJep()) return(false);
       // "light" sets m_size through SetSize, which clamps it to 0..15.
       SetSize(m);
       return(true);
     }
    else if(ltk.equalsIgnoreCase("size"))
     {
      if(!p_tk.hasMoreTokens())
       {
        PlotGraph.SetError(this.GetSType()+"."+m_name+
                           " command error, not enough parameters on shape operation:"+
                           ltk);
        return(false);
       }
       int m=(int)PlotGraph.Eval(p_tk.nextToken());
       if(PlotGraph.LookForErrorJep()) return(false);
       // "size" sets the factor through SetFactor, not m_size.
       SetFactor(m);
       return(true);
     }
    else if(ltk.equalsIgnoreCase("inverton"))
        SetPaintInvert(true);
    else if(ltk.equalsIgnoreCase("invertoff"))
        SetPaintInvert(false);
    else if(ltk.equalsIgnoreCase("stype"))
     {
      // With no argument, the type is shown as a notice; otherwise it is stored in the named
      // string variable.
      if(!p_tk.hasMoreTokens())
        PlotGraph.SetNotice(this.m_name + " is a " + this.GetSType());
      else
        PlotGraph.AddStrVar(p_tk.nextToken(),this.GetSType());
     }
    else if(ltk.equalsIgnoreCase("on"))
        m_visible = true;
    else if(ltk.equalsIgnoreCase("off"))
        m_visible = false;
    else if(ltk.equalsIgnoreCase("enabled"))
         m_enabled=true;
    else if(ltk.equalsIgnoreCase("disabled"))
         m_enabled=false;
    else if(ltk.equalsIgnoreCase("color"))
     {
       if(p_tk.countTokens()<1)
       {
        PlotGraph.SetError(this.GetSType()+"."+m_name+
                           " command error, not enough parameters on shape operation:"+
                           ltk);
        return(false);
       }
       // The color comes from the text of p_cmd after the keyword, so a multi-word color spec is
       // kept whole.
       String lstr=PlotGraph.GetTheRestOfTheString(p_cmd,ltk);
       this.SetColor(PlotGraph.GetTheColor(lstr,PlotGraph.GetTheColor()));
     }
    else if(ltk.equalsIgnoreCase("rcolor"))
     {
       if(p_tk.countTokens()<1)
       {
        PlotGraph.SetError(this.GetSType()+"."+m_name+
                           " command error, not enough parameters on shape operation:"+
                           ltk);
        return(false);
       }
       String lstr=PlotGraph.GetTheRestOfTheString(p_cmd,ltk);
       this.SetInvertedColor(PlotGraph.GetTheColor(lstr,PlotGraph.GetTheColor()));
     }
     else if(ltk.equalsIgnoreCase("gcolor"))
      {
       // getRGB gives packed ARGB, so opaque red reports as 0xFFFF0000, which is -65536 as an int.
       if(!p_tk.hasMoreTokens())
         PlotGraph.SetNotice(this.GetSType()+"."+m_name+
                             ": color->"+
                             PlotGraph.GetLabelNumFormat(this.GetColor().getRGB()));
       else
         PlotGraph.SetVariable(p_tk.nextToken(),this.GetColor().getRGB());
      }
     else if(ltk.equalsIgnoreCase("pc"))
      {
       // The text from the first space on, including that space, goes to pc along with the shared
       // tokenizer. The bubble then takes pc's coordinates through SetCoor, which fires the center
       // event if they changed.
       String args=p_cmd.substring(p_cmd.indexOf(' '),p_cmd.length());
       pc.ParseCommand(p_tk,args,false);
       SetCoor(pc.GetX(),pc.GetY());
      }
      else if(ltk.equalsIgnoreCase("grcolor"))
       {
       if(!p_tk.hasMoreTokens())
         PlotGraph.SetNotice(this.GetSType()+"."+m_name+
                             ": rcolor->"+
                             PlotGraph.GetLabelNumFormat(this.GetInvertedColor().getRGB()));
       else
         PlotGraph.SetVariable(p_tk.nextToken(),this.GetInvertedColor().getRGB());
      }
     else if(ltk.equalsIgnoreCase("setcmd"))
      {
        // Needs the event name plus at least one token of script; setcmd replaces any stored
        // script for the event.
        if(p_tk.countTokens()<2)
          {
            PlotGraph.SetError(this.GetSType()+"."+m_name+
                             ": command error, not enough parameters on shape operation:"+
                             ltk);
        return(false);
       }
     String event=PlotGraph.RMacros(p_tk.nextToken());
     if(!this.IsValidEvent(event))
       {
        PlotGraph.SetError(this.GetSType()+"."+m_name+
                             ": event does not exit:"+
                             event);
        return(false);
       }
     // The script is the rest of p_cmd from position 3, so it can contain spaces and '#' line
     // breaks.
     String str=PlotGraph.GetTheRestOfTheString(p_cmd,3);
     this.SetCommand(event,str);
     return(true);
    }
    else if(ltk.equalsIgnoreCase("addcmd"))
      {
       if(p_tk.countTokens()<2)
         {
          PlotGraph.SetError(this.GetSType()+"."+m_name+
                             ": command error, not enough parameters on shape operation:"+
                             ltk);
          return(false);
       }
       String event=PlotGraph.RMacros(p_tk.nextToken());
       if(!this.IsValidEvent(event))
         {
          PlotGraph.SetError(this.GetSType()+"."+m_name+
                             ": event does not exit:"+
                             event);
          return(false);
         }
      String str=PlotGraph.GetTheRestOfTheString(p_cmd,3);
      // Unlike setcmd, this appends to the stored script instead of replacing it.
      this.AddCommand(event,str);
      return(true);
    }
     else if(ltk.equalsIgnoreCase("clscmd"))
      {
      if(p_tk.countTokens()<1)
       {
        PlotGraph.SetError(this.GetSType()+"."+m_name+
                           ": command error, not enough parameters on shape operation:"+
                           ltk);
        return(false);
        } 
      String event=PlotGraph.RMacros(p_tk.nextToken());
      // "*" clears every stored event without validating any name.
      if(event.equals("*"))
        this.m_hcmd_events.clear();
      else
      {
       if(!this.IsValidEvent(event))
       {
        PlotGraph.SetError(this.GetSType()+"."+m_name+
                           ": event does not exit:"+
                           event);
       return(false);
      }
     // ClsCommand runs RMacros again on the name that was already substituted here.
     this.ClsCommand(event);
     }
     return(true);
    }
     else if(ltk.equalsIgnoreCase("exec"))
      {
       if(p_tk.countTokens()<1)
       {
        PlotGraph.SetError(this.GetSType()+"."+m_name+
                           ": command error, not enough parameters on shape operation:"+
                           ltk);
        return(false);
        }
       String event=PlotGraph.RMacros(p_tk.nextToken());
       if(!this.IsValidEvent(event))
       {
        PlotGraph.SetError(this.toString()+": event does not exit:"+
                           event);
        return(false);
        }
       // Runs the stored script immediately, as if the event had happened.
       this.ExecuteEvent(event,event);
     return(true);
    }
    else
    {
     // An unknown keyword is an error, and nothing about the shape changes.
     PlotGraph.SetError(this.GetSType()+"."+m_name+
                        " command error, shape ooption does not exist:"+
                        ltk);
    return(false);
    }
   // Reached by operations that do not return on their own, such as coor, on, off, color and pc.
   return(true);
  }
  } 
  //--------------------------------------------------------------------------------
  public void SetCommand(String p_event, String p_cmd)
    {
      // Same conversion as AddCommand but replaces any old script. A blank script is ignored, so
      // it cannot be used to clear an event; clscmd does that.
      if(p_cmd.trim().length()==0) return;
      String s=p_cmd.replace('#','\n');
      if(m_hcmd_events.containsKey(p_event))
        m_hcmd_events.remove(p_event);
      m_hcmd_events.put(p_event,s);
    }
//------------------------------------------------------------------------------------------
}
