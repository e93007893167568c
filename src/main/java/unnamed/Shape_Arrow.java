/*
 * Draws an arrow from an origin (m_x, m_y), a length m_radio and an angle in degrees, and lets a
 * script language and the mouse edit it. The far end is derived as origin + radio·(cos, sin). Two
 * Shape_Point handles mirror the ends: p1 sits at the origin and p2 at the far end, and SetCoor,
 * SetRadio and SetAngle each move p2 to match. ParseCommand turns tokenized commands into calls on
 * these setters, and handle drags lead to the same calls. A setter that changes a value publishes
 * it as a PlotGraph variable and then runs any script stored for its event. PaintShape converts
 * both ends to pixels and hands them to the static PaintArror, which draws the shaft and the head
 * for the chosen type.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Holds the geometry as origin, length and angle rather than as two endpoints, so moving the
 * origin carries the whole arrow along while its length and direction stay fixed.
 */
public class Shape_Arrow implements ShapableGraph
{private static String EVENT_CHANGE_COOR = "coor";
  private static String EVENT_CHANGE_ANGLE = "angle";
  private static String EVENT_CHANGE_RADIO = "radio";
   //stores the commands for different events
  private Hashtable m_hcmd_events = new Hashtable();

  private Color m_color_inverted = java.awt.Color.white;
  private boolean m_invert = false;
  /**
   * Length of the arrow in logical units; together with m_angle it fixes the far end. It starts at
   * 0, so a first SetRadio(0) returns early and never publishes _RADIO_.
   */
  private double m_radio;
  /**
   * Origin in logical coordinates. PaintShape passes it as the second point to PaintArror, whose
   * head polygon has its first vertex there, and the gcoor option reports it as where the arrow is
   * pointing.
   */
  private double m_x, m_y;  //el orige de la fleche
  private String m_label = "";
  /**
   * Direction in degrees, converted with PI/180 wherever it is used. It is never normalized, so
   * values outside 0..360 are kept as given.
   */
  private double m_angle;
  /**
   * Null until SetColor runs. The seven-argument constructor and creation through ParseCommand
   * call SetColor; the no-argument constructor does not.
   */
  private Color m_color;
  private double angleline1, angleline2;
  /**
   * Line width in pixels, passed to PlotGraph.DrawLine. SetWide keeps it at least 1, and width 1
   * also selects the narrower, longer head in PaintArror.
   */
  private int m_wide = 4;
  private boolean m_visible = true;
  private boolean m_fill = true;
  private boolean m_label_visible = true;
  private boolean m_coor_visible = false;
  /**
   * Arrow style for PaintArror, kept in 0..5 by SetType.
   */
  private int m_type = 1;
  /**
   * Script name of the shape, set when ParseCommand creates it and copied to both handles. It
   * appears in error messages and is published as _SHAPE_ before event scripts run.
   */
  private String m_name = "";
  /**
   * When false, the handles are neither painted nor given mouse events; the arrow itself still
   * paints. The enabled and disabled options toggle it.
   */
  protected boolean m_enabled = true;

  /**
   * Drag handles: p1 sits on the origin and p2 on the far end. Both start at (0,0) and are placed
   * by the setters, so they must change together with m_x, m_y, m_radio and m_angle.
   */
  private Shape_Point p1 = new Shape_Point(0, 0,4);
  private Shape_Point p2 = new Shape_Point(0, 0,4);

 
  /**
   * The "1" end is the tip: origin + radio*(cos, sin), the first point given to the four-value
   * SetCoor. For example, origin (1,1), angle 0 and radio 2 give 1 + 2 = 3.
   */
  public  double GetX1()
    {return m_x + Math.cos(GetAngle()*Math.PI/180)*GetRadio();
    }
  
  /**
   * Accepts only the three event names. The comparison uses equals, so case and surrounding spaces
   * must match exactly, and a null event throws NullPointerException.
   */
  public  boolean IsValidEvent (String event)
  {if (event.equals(EVENT_CHANGE_COOR) == false && event.equals(EVENT_CHANGE_ANGLE) == false && event.equals(EVENT_CHANGE_RADIO) == false)
  {
   return false;
  }
  return true;
  }  

 /**
  * Appends to an existing script for the event instead of replacing it, and ignores a blank cmd.
  * Each '#' becomes a newline, so one line can carry several script lines. Example: stored "a=1"
  * plus "b=2#c=3" leaves "a=1", "b=2", "c=3" on three lines.
  */
 public void AddCommand(String event, String cmd)
 {if (cmd.trim().length() == 0)
    return;
   cmd = cmd.replace('#', '\n');
   if (m_hcmd_events.containsKey(event))
     cmd = (String) m_hcmd_events.remove(event) + "\n" + cmd;
   m_hcmd_events.put(event,cmd);
 }

 /**
  * Macro-expands the event name before lookup; AddCommand and SetCommand use the key exactly as
  * given. Removing an event that has no script is reported through PlotGraph.SetError rather than
  * thrown.
  */
 public void ClsCommand (String event)
  {event = PlotGraph.RMacros(event);
   if (m_hcmd_events.containsKey(event))
   {m_hcmd_events.remove(event);
    return;
   }
   PlotGraph.SetError(toString() + ": command error, Event does not exist:" + event);
  }

  /**
   * Macros are expanded once, when the label is set. Later changes to macro values do not alter
   * the stored label until SetLabel runs again.
   */
  public void SetLabel (String label)
    {m_label =  PlotGraph.RMacros(label);
    }

    /**
     * The equality guard skips all work when the length is unchanged, so the radio event fires
     * only on a real change. p2 is moved with the current origin and angle before the event fires,
     * so scripts see a matching far end. Example: origin (1,2), angle 0 and new radio 3 put p2 at
     * (4,2).
     */
    public void SetRadio (double radio)
      {if (m_radio == radio)
        return;
        m_radio = radio;
        double x_new_2 = m_x + m_radio * Math.cos(m_angle  * Math.PI / 180);
        double y_new_2 = m_y + m_radio * Math.sin(m_angle  * Math.PI / 180);
        p2.SetCoor(x_new_2, y_new_2);
        // _RADIO_ is set before ExecuteEvent so the radio script can read the new length.
        PlotGraph.SetVariable("_RADIO_", m_radio);
        ExecuteEvent(EVENT_CHANGE_RADIO,EVENT_CHANGE_RADIO);
      }
        
  //sets whether the inverted painting is used
    public void SetPaintInvert (boolean invert)
      {m_invert = invert;
      }
        
      /**
       * Aims the arrow from its origin at pp. The angle and the distance are both read before
       * SetRadio runs, because SetRadio moves p2, and pp is p2 when called from mouse handling or
       * the p2 option. Example: origin (1,1) and pp (4,5) give radio sqrt(9+16) = 5 and the angle
       * CompleteAngle(3, 4). The radio event fires before the angle event, each only if its value
       * changed.
       */
      public void SetRadioAngle (Shape_Point pp)
        {double a = PlotGraph.CompleteAngle(pp.GetX() - m_x, pp.GetY() - m_y, true);
          SetRadio(Math.sqrt((pp.GetX() - m_x) * (pp.GetX() - m_x) + (pp.GetY() - m_y) * (pp.GetY() - m_y)));
          SetAngle(a);
        }

        /**
         * Y of the far end: origin plus radio times the sine of the angle. With GetX1 it gives the
         * point where PaintShape draws the label.
         */
        public double GetY1()
          {return m_y + Math.sin(GetAngle() * Math.PI/180)*GetRadio();
          }

          /**
           * Runs the stored script for the event, if there is one, after publishing this shape's
           * name as the string variable _SHAPE_. error_intro becomes part of the context string
           * handed to ExecuteCommand for its reports. The setters publish their own geometry
           * variables first; the exec option calls this directly, so it refreshes none of _X_,
           * _Y_, _RADIO_ or _ANGLE_.
           */
          public void ExecuteEvent(String event, String error_intro)
          {if (m_hcmd_events.size() == 0)
            return;
           if(m_hcmd_events.containsKey(event) == false)
          return;
          String cmd = (String)m_hcmd_events.get(event);
          PlotGraph.AddStrVar("_SHAPE_",m_name);
          PlotGraph.ExecuteCommand(cmd,this.toString() + "." + m_name + ":" + error_intro + " event");
          }

          //sets color for the inverted painting
            public void SetInvertedColor (Color color)
              {m_color_inverted = color;
              }

            //sets color
              public void SetColor (Color color)
                {m_color = color;
                }
              public Color GetInvertedColor ()
              {return m_color_inverted;
              }
            

              private static final double ANGLE_LINE1 = 15;
              private static final double SIZE_LINE1 = 65;
              private static final double ANGLE_LINE2 = 20;
              private static final double SIZE_LINE2 = 40;

              /**
               * A hidden arrow is not painted, and ProcessMouseEvent ignores it.
               */
              public void SetVisible (boolean visible)
                {m_visible = visible;
                }

                /**
                 * The "2" end is the origin itself, matching the second point of the four-value
                 * SetCoor.
                 */
                public double GetX2()
                  {return m_x;
                  }
                  public double GetAngle()
                    {return m_angle;
                    }
                    public double GetY2()
                      {return m_y;
                      }

                    /**
                     * Package-private. Sets the handle radii and p1's colours, and hides both
                     * handles' coordinate text by writing their m_coor_visible fields directly.
                     * The geometry stays at zero until the setters run.
                     */
                    Shape_Arrow ()
                    {p1.SetRadio(4); p1.SetColor_out(Color.black);p1.SetColor(Color.white);
                     p2.SetRadio(4);
                     p1.m_coor_visible = false;
                     p2.m_coor_visible = false;
                    }

                    /**
                     * Takes radio before angle, while the six- and seven-argument overloads take
                     * angle before radio. This call swaps them into that order, so check argument
                     * order when calling either form.
                     */
                    Shape_Arrow(String label,double x, double y, double radio, double angle)
                    {this(label,x, y, angle, radio, Color.black);
                    }
                    Shape_Arrow(String label,double x, double y, double angle, double radio, Color color)
                    {this(label,x, y, angle, radio, color, 4);
                    }
                    /**
                     * Sets the geometry through the public setters so p2 follows. A zero radio,
                     * origin or angle leaves its field as it is, because each setter returns early
                     * on an unchanged value and so also skips publishing that variable.
                     */
                    Shape_Arrow(String label,double x, double y, double angle, double radio, Color color, int wide)
                    {this();  //calls the constructor
                      SetRadio(radio);

                      SetCoor(x, y);
                      SetWide(wide);
                      SetAngle(angle);
                      SetColor(color);
                      SetLabel(label);
                    }

                    /**
                     * Draws nothing when hidden. The far end, origin + radio·(cos, sin), is
                     * PaintArror's first point and the origin its second, so the head polygon
                     * starts at the origin. Both points are converted to pixels by PlotGraph.GetDx
                     * and GetDy.
                     */
                    public void PaintShape(Graphics g)
                      {if (m_visible == false)
                      return;
                     double r = m_angle * Math.PI/180;
                     double dx = Math.cos(r) * m_radio;
                     double dy = Math.sin(r) * m_radio;
                     Shape_Arrow.PaintArror(g,PlotGraph.GetDx(m_x + dx), PlotGraph.GetDy(m_y + dy),
                                             PlotGraph.GetDx(m_x), PlotGraph.GetDy(m_y), m_color, m_wide, m_fill, m_type);
                                             //reset paint mode
                        g.setPaintMode();

                        //paints the label
                        if (m_label_visible)
                        g.drawString(m_label, PlotGraph.GetDx(m_x + dx), PlotGraph.GetDy(m_y + dy) - 5);
                        // The coordinate text goes 5 pixels right of and below the origin, while
                        // the label above sits 5 pixels above the far end.
                        if (m_coor_visible)
                        g.drawString("(" + PlotGraph.GetLabelNumFormat(m_x) + "," + PlotGraph.GetLabelNumFormat(m_y) + ")", PlotGraph.GetDx(m_x) + 5, PlotGraph.GetDy(m_y) + 5);

                        // Before the handles are painted, p1 is put back on the origin. Rotate
                        // leaves p1 at the rotated far end, and this step returns it.
                        if (m_enabled)
                          {p1.SetCoor(m_x, m_y);
                            SetRadio(m_radio);
                            p1.PaintShape(g);
                            p2.PaintShape(g);
                          }
                      }

                      public boolean GetPaintInvert()
                        {return m_invert;
                        }
                        /**
                         * Reports the runtime class name, so a subclass reports its own. Error
                         * messages and the stype option use it.
                         */
                        public String GetSType()
                          {return getClass().getName();
                          }

                          public double GetRadio()
                            {return m_radio;
                            }

                            /**
                             * Moves the origin and carries the far end along, keeping radio and
                             * angle. An unchanged origin returns early, so no event fires.
                             * Example: radio 2, angle 0 and new origin (5,5) put p1 at (5,5) and
                             * p2 at (7,5). _X_ and _Y_ are published before the coor script runs.
                             */
                            public void SetCoor(double x, double y)
                              {if (m_x == x && m_y == y)
                              return;
                              m_x = x;
                              m_y = y;
                              p1.SetCoor(m_x, m_y);
                              p2.SetCoor(m_x + m_radio * Math.cos(m_angle * Math.PI/180), m_y + m_radio * Math.sin(m_angle * Math.PI/180) );
                              PlotGraph.SetVariable("_X_", m_x);
                              PlotGraph.SetVariable("_Y_", m_y);
                              ExecuteEvent(EVENT_CHANGE_COOR,EVENT_CHANGE_COOR);
                              }

                              /**
                               * Builds the arrow from two points. The origin becomes (x2, y2), the
                               * radio is their distance, and the angle is GetFixedAngle of the
                               * vector from (x1, y1) to (x2, y2) plus 180, so it points from the
                               * new origin back toward the first point. Example: (0,0) and (3,4)
                               * give radio 5 and origin (3,4). The radio, angle and coor events
                               * fire in that order, each only when its value changed.
                               */
                              public void SetCoor(double x1, double y1, double x2, double  y2)
                                {SetRadio(Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)));
                                 SetAngle((180 + PlotGraph.GetFixedAngle(x2 - x1,y2 - y1, true)));
                                 SetCoor(x2, y2);
                                }
                                /**
                                 * Copies the point's current position. Mouse handling and the p1
                                 * option use it to move the arrow to wherever p1 ended up.
                                 */
                                public void SetCoor(Shape_Point p)
                                  {SetCoor(p.GetX(), p.GetY());
                                  }

                                  public void SetFill (boolean fill) //raja si o no
                                    {m_fill = fill;
                                    }

                                    //does refresh
                                    public boolean ProcessMouseEvent(int mouseEventType, double x, double y, int button, int clicks  )

                                    {if (m_visible == false || m_enabled == false )
                                     return false;
                                     // Becomes true when either handle moved the arrow, which
                                     // tells the caller to repaint. A hidden or disabled arrow has
                                     // already returned false above.
                                     boolean do_refresh = false;
                                     // Each handle processes the event first. Then, for event type
                                     // 2 with the pointer inside p1, the whole arrow moves to p1
                                     // and keeps its radio and angle.
                                     p1.ProcessMouseEvent(mouseEventType, x,y,button, clicks);
                                     if (mouseEventType == 2 && p1.Is_LogicalPoint_In(x,y))
                                       {SetCoor(p1);
                                        do_refresh = true;
                                       }
                                   //aqui se verifica para el elemento fixed point
                                   p2.ProcessMouseEvent(mouseEventType,x,y,button,clicks);
                                   // p2 is tested after p1, at its possibly updated position. It
                                   // re-aims the arrow: the origin stays, and radio and angle
                                   // follow p2.
                                   if (mouseEventType == 2 &&
                                           p2.Is_LogicalPoint_In(x,y))
                                      {SetRadioAngle(p2);
                                       do_refresh = true;
                                      }
                                 return do_refresh;
                                    }

                              /**
                               * With crear true, builds the arrow from positional arguments x, y,
                               * angle, radio, colour and label. Otherwise it reads one option word
                               * and applies it. Returns false after any missing argument or any
                               * evaluation error reported by LookForErrorJep, and true otherwise.
                               */
                              public boolean ParseCommand(java.util.StringTokenizer son,String cmd_main,boolean crear)
                                {if (crear)
                                  {if (cmd_main.indexOf(' ') > 0)
                                   m_name = PlotGraph.RMacros(cmd_main.substring(0, cmd_main.indexOf(' ')));
                                   else
                                   m_name = PlotGraph.RMacros(cmd_main);
                                   // m_name was taken from cmd_main up to its first space; the
                                   // whole string is used when there is no space or it begins with
                                   // one. Both handles get the same name.
                                   p1.m_name = m_name;p2.m_name = m_name;
                                   // Defaults when arguments run out: origin (0,0), angle 45,
                                   // radio 4, black, empty label. Example: only the arguments 1
                                   // and 2 give origin (1,2), angle 45 and radio 4.
                                   double x = 0,y = 0,a = 45,r = 4;
                                   String label = "";
                                   Color color = Color.black;
                                   // Each numeric argument is evaluated as an expression. The
                                   // first evaluation error ends creation, and no field has been
                                   // set yet at that point.
                                   if (son.hasMoreTokens())
                                    {x = PlotGraph.Eval(son.nextToken());
                                     if(PlotGraph.LookForErrorJep())
                                     return false;
                                    }
                                   if (son.hasMoreTokens())
                                    {y = PlotGraph.Eval(son.nextToken());
                                     if(PlotGraph.LookForErrorJep())
                                     return false;
                                    }
                                   if (son.hasMoreTokens())
                                    {a = PlotGraph.Eval(son.nextToken());
                                     if(PlotGraph.LookForErrorJep())
                                     return false;
                                    }
                                   if (son.hasMoreTokens())
                                    {r = PlotGraph.Eval(son.nextToken());
                                     if(PlotGraph.LookForErrorJep())
                                     return false;
                                    }
                                   // Black is passed to GetTheColor as its second argument.
                                   if (son.hasMoreTokens())
                                      color =  PlotGraph.GetTheColor(son.nextToken(),color);
                                   // The label is the remainder of the command after its sixth
                                   // token, so it may contain spaces.
                                   if (son.hasMoreTokens())
                                     label = PlotGraph.GetTheRestOfTheString(cmd_main, 6);

                                   // The setters run only after every argument has parsed, so a
                                   // failed creation changes nothing. Each setter fires its event
                                   // only if its value differs from the current one.
                                   SetRadio(r);
                                   SetAngle(a);
                                   SetCoor(x,y);
                                   SetColor(color);
                                   SetLabel(label);
                                   return true;
                                  }
                                // Option mode: at least the option word is required.
                                if (son.countTokens() < 1)
                                  {PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters creatting shape");
                                   return false;
                                   }
                                  // Option words are macro-expanded and matched
                                  // case-insensitively.
                                  String p = PlotGraph.RMacros(son.nextToken());
                                  // radio and angle each take one expression; on an evaluation
                                  // error the value is not applied.
                                  if (p.equalsIgnoreCase("radio"))
                                    {if (son.countTokens() < 1)
                                     {PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on operation:" + p);
                                      return false;
                                      }
                                     double r = PlotGraph.Eval(son.nextToken());
                                     if (PlotGraph.LookForErrorJep())
                                      return false;
                                     SetRadio(r);
                                    }
                                  else if (p.equalsIgnoreCase("angle"))
                                    {if (son.countTokens() < 1)
                                     {PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on operation:" + p);
                                      return false;
                                      }
                                     double a = PlotGraph.Eval(son.nextToken());
                                     if (PlotGraph.LookForErrorJep())
                                      return false;
                                     SetAngle(a);
                                    }
                                   else if (p.equalsIgnoreCase("setcmd"))
                                    {
                                       // setcmd replaces and addcmd appends the script for an
                                       // event. Both need the event and at least one more token.
                                       // The script is then taken from cmd_main at position 3
                                       // rather than token by token.
                                       if (son.countTokens() < 2)
                                         {PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + p);
                                          return false;}

                                       String event = PlotGraph.RMacros(son.nextToken());
                                       if (IsValidEvent(event)  == false)
                                         {PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + event);
                                          return false;
                                         }
                                       // A blank script is ignored by SetCommand, leaving any
                                       // older script in place.
                                       SetCommand(event,PlotGraph.GetTheRestOfTheString(cmd_main,3));
                                    }
                                   else if (p.equalsIgnoreCase("addcmd"))
                                     {
                                        if (son.countTokens() < 2)
                                          {PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + p);
                                           return false;}

                                        String event = PlotGraph.RMacros(son.nextToken());
                                        if (IsValidEvent(event)  == false)
                                          {PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + event);
                                           return false;
                                          }
                                        AddCommand(event,PlotGraph.GetTheRestOfTheString(cmd_main,3));
                                     }
                                    else if (p.equalsIgnoreCase("clscmd"))
                                      {
                                         if (son.countTokens() < 1)
                                           {PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + p);
                                            return false;}
                                         String event = PlotGraph.RMacros(son.nextToken());
                                         // "*" clears every stored script without any check. A
                                         // named event must be valid, and ClsCommand reports an
                                         // error if it has no script.
                                         if (event.equals("*"))
                                           m_hcmd_events.clear();
                                         else {
                                                if (IsValidEvent(event)  == false)
                                                  {PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + event);
                                                   return false;
                                                  }
                                                ClsCommand(event);
                                              }
                                      }
                                     else if (p.equalsIgnoreCase("exec"))
                                       {
                                          // Runs the event's script on demand. The geometry
                                          // variables keep whatever values the last real change
                                          // published.
                                          if (son.countTokens() < 1)
                                            {PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + p);
                                             return false;}
                                          String event = PlotGraph.RMacros(son.nextToken());

                                          if (IsValidEvent(event)  == false)
                                            {PlotGraph.SetError(toString() + ": event does not exit:" + event);
                                             return false;
                                            }
                                          ExecuteEvent(event,event);
                                       }
                                    else if (p.equalsIgnoreCase("ij"))
                                     {double i = m_radio * Math.cos(m_angle*Math.PI/180);
                                      double j = m_radio * Math.sin(m_angle*Math.PI/180);
                                      if (son.hasMoreTokens())
                                       {PlotGraph.SetVariable(son.nextToken(),i);
                                        if (son.hasMoreTokens())
                                         PlotGraph.SetVariable(son.nextToken(),j);
                                       }
                                      else
                                        PlotGraph.SetNotice(GetSType() + "." +  m_name + ": <i,j>=<" + PlotGraph.GetLabelNumFormat(i) + ", " +
                                                            PlotGraph.GetLabelNumFormat(j) + ">");
                                     }
                                      else if (p.equalsIgnoreCase("gcoor"))
                                        {if (son.hasMoreTokens())
                                         {PlotGraph.SetVariable(son.nextToken(), m_x);
                                          // A second name receives y; with only one name, x alone
                                          // is stored.
                                          if (son.hasMoreTokens())
                                           PlotGraph.SetVariable(son.nextToken(), m_y);
                                         }
                                        else
                                          PlotGraph.SetNotice(GetSType() + "." + m_name + " is pointing to->(" + PlotGraph.GetLabelNumFormat(m_x) + ", "
                                                              + PlotGraph.GetLabelNumFormat(m_y) + ")");

                                        }
                                       else if (p.equalsIgnoreCase("gradio"))
                                         {if (son.hasMoreTokens())
                                          PlotGraph.SetVariable(son.nextToken(),m_radio);
                                          else
                                            PlotGraph.SetNotice(GetSType() + "." + m_name + ": radio ->" + PlotGraph.GetLabelNumFormat(m_radio));
                                         }
                                        else if (p.equalsIgnoreCase("gangle"))
                                          {if (son.hasMoreTokens())
                                           PlotGraph.SetVariable(son.nextToken(),m_angle);
                                           else
                                             PlotGraph.SetNotice(GetSType() + "." + m_name + ": angle ->" + PlotGraph.GetLabelNumFormat(m_angle));
                                          }
                                         else if (p.equalsIgnoreCase("gtype"))
                                           {if (son.hasMoreTokens())
                                            PlotGraph.SetVariable(son.nextToken(),m_type);
                                            else
                                              PlotGraph.SetNotice(GetSType() + "." + m_name + ": type ->" + PlotGraph.GetLabelNumFormat(m_type));
                                           }
                                          else if (p.equalsIgnoreCase("gwide"))
                                            {if (son.hasMoreTokens())
                                             PlotGraph.SetVariable(son.nextToken(),m_wide);
                                             else
                                               PlotGraph.SetNotice(GetSType() + "." + m_name + ": wide ->" + PlotGraph.GetLabelNumFormat(m_wide));
                                            }
                                           else if (p.equalsIgnoreCase("glabel"))
                                             {if (son.hasMoreTokens())
                                              PlotGraph.AddStrVar(son.nextToken(),m_label);
                                              else
                                                PlotGraph.SetNotice(GetSType() + "." + m_name + " label: " + m_label);
                                             }

                                    else if (p.equalsIgnoreCase("p1"))
                                      {String cmd = cmd_main.substring(cmd_main.indexOf(' '),cmd_main.length());
                                        // p1 parses the rest of the same tokenizer with crear
                                        // false and applies its own option, using cmd_main from
                                        // its first space. The arrow then moves its origin to
                                        // wherever p1 ended, keeping radio and angle.
                                        p1.ParseCommand(son,cmd,false);
                                        SetCoor(p1);
                                      }
                                   else if (p.equalsIgnoreCase("p2"))
                                     {String cmd = cmd_main.substring(cmd_main.indexOf(' '),cmd_main.length());
                                       // The edited p2 re-aims the arrow: the origin stays, and
                                       // radio and angle are recomputed from p2.
                                       p2.ParseCommand(son,cmd,false);
                                       SetRadioAngle(p2);
                                     }
                                     else if (p.equalsIgnoreCase("wide"))
                                       {if (son.countTokens() < 1)
                                        {PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on operation:" + p);
                                         return false;
                                         }
                                        // The value is truncated toward zero and made positive
                                        // before the error check. Example: -2.7 becomes -2 and
                                        // then 2. SetWide then raises 0 to 1.
                                        int w = Math.abs( (int)PlotGraph.Eval(son.nextToken()));
                                        if (PlotGraph.LookForErrorJep())
                                         return false;
                                        SetWide(w);
                                       }
                                      else if (p.equalsIgnoreCase("type"))
                                        {if (son.countTokens() < 1)
                                         {PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on operation:" + p);
                                          return false;
                                          }
                                         // Same conversion as for wide. SetType caps the result at
                                         // 5, so 9 becomes 5, and 0 is kept.
                                         int t = Math.abs( (int)PlotGraph.Eval(son.nextToken()));
                                         if (PlotGraph.LookForErrorJep())
                                          return false;
                                         SetType(t);
                                        }
                                        else if (p.equalsIgnoreCase("inverton"))
                                          {
                                            SetPaintInvert(true);
                                          }
                                          else if (p.equalsIgnoreCase("invertoff"))
                                          {
                                            SetPaintInvert(false);
                                          }
                                          else if (p.equalsIgnoreCase("enabled"))
                                            {
                                              // enabled and disabled only switch handle painting
                                              // and mouse editing; the arrow stays drawn.
                                              m_enabled = true;
                                            }
                                            else if (p.equalsIgnoreCase("disabled"))
                                            {
                                              m_enabled = false;
                                            }
                                         else if (p.equalsIgnoreCase("stype"))
                                           {if (son.hasMoreTokens() == false)
                                           PlotGraph.SetNotice(m_name + " is a " + GetSType());
                                                                else {
                                                                       // Stores the class name as a string variable;
                                                                       // without a name, a notice shows it instead.
                                                                       PlotGraph.AddStrVar(son.nextToken(),GetSType());
                                                                     }
                                           }
                                           else if (p.equalsIgnoreCase("on"))
                                               {SetVisible(true);
                                               }
                                               else if (p.equalsIgnoreCase("off"))
                                               {SetVisible(false);
                                               }
                                               else if (p.equalsIgnoreCase("labelon"))
                                               {m_label_visible = true;
                                               }
                                               else if (p.equalsIgnoreCase("labeloff"))
                                               {m_label_visible = false;
                                               }
                                               else if (p.equalsIgnoreCase("cooron"))
                                               {m_coor_visible = true;
                                               }
                                               else if (p.equalsIgnoreCase("cooroff"))
                                               {m_coor_visible = false;
                                               }
                                               else if (p.equalsIgnoreCase("fillon"))
                                               {SetFill(true);
                                               }
                                               else if (p.equalsIgnoreCase("filloff"))
                                               {SetFill(false);
                                               }
                                        else if (p.equalsIgnoreCase("rotate"))
                                               {if (son.countTokens() < 1)
                                                {PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + p);
                                                 return false;
                                                 }
                                                // Turns the arrow about its origin by the evaluated
                                                // amount through Rotate.
                                                double a = PlotGraph.Eval(son.nextToken());
                                                if (PlotGraph.LookForErrorJep())
                                                 return false;
                                                Rotate(a);
                                               }
                                   else if (p.equalsIgnoreCase("color"))
                                    {if (son.countTokens() < 1)
                                     {PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on operation:" + p);
                                      return false;
                                      }
                                     // Needs one token but reads the colour from the text after
                                     // the option word in cmd_main. PlotGraph.GetTheColor()
                                     // supplies the fallback colour.
                                     Color c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(cmd_main,p),PlotGraph.GetTheColor());
                                     SetColor(c);
                                    }
                                  else if (p.equalsIgnoreCase("rcolor"))
                                    {if (son.countTokens() < 1)
                                     {PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on operation:" + p);
                                      return false;
                                      }
                                     Color c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(cmd_main,p),PlotGraph.GetTheColor());
                                     // Sets only the inverted colour; m_color is left as it is.
                                     SetInvertedColor(c);
                                    }
                                   else if (p.equalsIgnoreCase("gcolor"))
                                          {if (son.hasMoreTokens() == false)
                                           PlotGraph.SetNotice(GetSType() + "." + m_name + ": color->" + PlotGraph.GetLabelNumFormat(m_color.getRGB()));
                                                                else {
                                                                       // gcolor and grcolor expose the colour as the packed
                                                                       // int from getRGB. Example: opaque black gives
                                                                       // -16777216, that is 0xFF000000.
                                                                       PlotGraph.SetVariable(son.nextToken(),m_color.getRGB());
                                                                     }
                                          }
                                     else if (p.equalsIgnoreCase("grcolor"))
                                            {if (son.hasMoreTokens() == false)
                                             PlotGraph.SetNotice(GetSType() + "." + m_name + ": rcolor->" + PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
                                                                  else {
                                                                         PlotGraph.SetVariable(son.nextToken(),m_color_inverted.getRGB());
                                                                       }
                                            }

                                        else if (p.equalsIgnoreCase("label"))
                                                 {
                                                 // Takes the text after the option word from cmd_main
                                                 // rather than a single token. SetLabel then expands
                                                 // macros in it.
                                                 String label = PlotGraph.GetTheRestOfTheString(cmd_main,p);
                                                 SetLabel(label);
                                                 }
                                   else if (p.equalsIgnoreCase("coor"))
                                    {if (son.countTokens() < 2)
                                     {PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on operation:" + p);
                                      return false;
                                      }
                                     // Both coordinates are evaluated before any change, so an
                                     // error in y leaves the origin as it was.
                                     double x = PlotGraph.Eval(son.nextToken());
                                     if (PlotGraph.LookForErrorJep())
                                      return false;
                                     double y = PlotGraph.Eval(son.nextToken());
                                     if (PlotGraph.LookForErrorJep())
                                      return false;
                                     SetCoor(x,y);
                                    }
                                  else
                                    {PlotGraph.SetError(GetSType() + "." + m_name + " command error, option does not exist:" + p);
                                    return false;
                                    }
                                 return true;
                                }

                                //ángulo con que rotará
                                public void Rotate(double angle)
                                  {PointClick pc = new PointClick(0,0);
                                   pc.SetCoor(p2.GetX(),p2.GetY());
                                   //aplica el cambio aqui
                         pc = PlotGraph.RotatePoint(pc,m_x, m_y, angle);
                         p1.SetCoor(pc.X(), pc.Y());
				SetRadioAngle(p1);
                                 }

                                 /**
                                  * Replaces the event's script. Blank text is ignored and leaves
                                  * any existing script. '#' becomes a newline, as in AddCommand.
                                  */
                                 public void SetCommand(String event, String cmd)
                                 {if (cmd.trim().length() == 0)
                                    return;
                                   cmd = cmd.replace('#', '\n');
                   if (m_hcmd_events.containsKey(event))
                     m_hcmd_events.remove(event);
                   m_hcmd_events.put(event,cmd);
                                 }

                                 /**
                                  * Widths below 1, including 0 and negatives, become 1.
                                  */
                                 public void SetWide (int wide)
                                   {if (wide < 1)
                                     wide = 1;
                                   m_wide = wide;
                                   }




        //types: 1 default arrow, 2 both heads, 3 no head, 4 head at the other end only, 5 line arrow
                   public static void PaintArror(Graphics g, int xx1, int yy1, int xx2, int yy2, Color color, int wide,
                           boolean fill)
                   {PaintArror(g, xx1, yy1, xx2, yy2,color, wide, fill, 1);
                   }
    
                   /**
                    * Draws from (xx1, yy1) to (xx2, yy2) in pixels, with the head built at the
                    * second point. Type 3 draws the line only. Type 4 draws no head at the second
                    * point and instead recurses with the ends swapped and type 1, so its head sits
                    * at the first point. Type 2 adds that swapped head after the normal one. Type
                    * 5 passes true to DrawLine's last argument. Any other value, including 0,
                    * draws like 1.
                    */
                   public static void PaintArror(Graphics g, int xx1, int yy1, int xx2, int yy2, Color color,
                                                 int wide, boolean fill,int type)
                     {g.setColor(color);
                       PlotGraph.DrawLine(g,xx1,yy1,xx2,yy2,wide,fill, (type == 5));
                              if (type == 3)
                                   return;
                              if (type == 4)
                          PaintArror(g,xx2,yy2,xx1,yy1,color, wide, fill, 1);
                          if (type == 4)
                          return;
                       // angulo de la altura y posición de los vectores para la
                       //punta de la fecha
                       double angle = 20;
                       double tam = 40;
                       if (wide == 1)
                         {angle = 15;
                          tam = 65;
                         }
                       if (PlotGraph.IsPocket())
                         {
                          angle *= 1.5d;
                          tam = 20;
                         }
                       // Head length in pixels is PlotGraph.m_w divided by the divisor, truncated.
                       // Example: m_w 800 gives 20 pixels, or 12 for width 1 (800/65 = 12.3).
                       int max_tam = (int)(PlotGraph.m_w/tam); //tamaño de la fecha en pixeles
                       int  radio = (int)Math.sqrt((xx1 - xx2) * (xx1 - xx2) + (yy1 - yy2) * (yy1 - yy2));
                       // A shaft shorter than the head shrinks the head to the shaft length, e.g.
                       // a 12-pixel shaft with a 20-pixel head gives 12. A zero-length shaft keeps
                       // the full size.
                       if (radio < max_tam && radio > 0)   //cortocircuito
                         max_tam = radio;
                       // ang is CompleteAngle of the vector from the second point to the first.
                       // The two barbs lie at ang minus and plus the half-opening, each max_tam
                       // pixels from the second point.
                       double ang = PlotGraph.CompleteAngle((double)(xx1 - xx2),(double)(yy1 - yy2), true);
                       double a = ang * Math.PI / 180;
                       double a1 = (ang - angle) * Math.PI / 180;
                       double a2 = (ang + angle) * Math.PI/180;
                       int x0 = (int)(Math.cos(a) * max_tam);
                       int y0 = (int)(Math.sin(a) * max_tam);
                       // Casting to int truncates each offset toward zero, so a barb can end up to
                       // a pixel short.
                       int x1 = (int)(Math.cos(a1) * max_tam);
                       int y1 = (int)(Math.sin(a1) * max_tam);
                       int x2 = (int)(Math.cos(a2) * max_tam);
                       int y2 = (int)(Math.sin(a2) * max_tam);

                       // The polygon runs from the apex at the second point through the two barb
                       // ends and back to the apex to close it.
                       int xa = xx2, ya = yy2;
                       int xa2 = xx2 + x1, ya2 = yy2 + y1;
                       int xa1 = xx2 + x2, ya1 = yy2 + y2;
                       int x[] = new int[4];
                       int y[] = new int[4];
                       x[0] = xa;
                       x[1] = xa2;
                       x[2] = xa1;
                       x[3] = xa;

                       y[0] = ya;
                       y[1] = ya2;
                       y[2] = ya1;
                       y[3] = ya;
                       if (type != 5) //no es LINE_ARROW  = 5;
                       g.setColor(color);
                       // fill chooses a solid head from fillPolygon or an outline from
                       // drawPolygon.
                       if (fill)
                         g.fillPolygon(x,y,4);
                       else g.drawPolygon(x,y,4);

                       // Type 2 restores normal paint mode, then draws a type-1 arrow with the
                       // ends swapped. That adds the head at the first point and draws the shaft a
                       // second time.
                       if (type == 2)
                       {g.setPaintMode();
                        PaintArror(g,xx2,yy2,xx1,yy1,color, wide, fill, 1);
                       }
                     }

                   /**
                    * Same pattern as SetRadio: skip when unchanged, move p2 with the current
                    * origin and radio, publish _ANGLE_, then run the angle script. Example: origin
                    * (0,0), radio 2 and angle 180 put p2 at (-2, about 0), because the sine of PI
                    * in doubles is a tiny nonzero value.
                    */
                   public void SetAngle (double angle)
                     {if (m_angle == angle)
                       return;
                       m_angle = angle;
                       double x_new_2 = m_x + m_radio * Math.cos(m_angle * Math.PI / 180);
                       double y_new_2 = m_y + m_radio * Math.sin(m_angle * Math.PI / 180);
                       p2.SetCoor(x_new_2, y_new_2);
                       PlotGraph.SetVariable("_ANGLE_", m_angle);
                       ExecuteEvent(EVENT_CHANGE_ANGLE,EVENT_CHANGE_ANGLE);
                     }

                     // 1 = right arrow; 2 = both arrows
                    public void SetType (int type)
                      {m_type = Math.abs(type);
                      if (m_type > 5) //LINE_ARROW = 5 is the highest type
                        m_type = 5;
                      }
}
