/*
 * Models a named draggable point that copies its position into _X_ and _Y_ and runs per-event
 * scripts stored in m_hcmd_events for coor, pressed, drag and released. SetUpInstance reads name,
 * style, position and color, and each call to setLocation calls ExecuteEvent for coor. The drag
 * hooks call the base first, refresh _OBJ_, _X_ and _Y_ through SetcoorsEvent, then run their
 * event. ParseCommand handles visibility, color, position, edits to the event scripts, and
 * clamping to a function that GetFunction finds among PlotGraph's objects or builds from an
 * expression. It redraws the canvas after operations that complete.
 */
package unnamed;

import edu.hws.jcm.data.Function;
import edu.hws.jcm.data.Value;
import edu.hws.jcm.draw.DraggablePoint;
import edu.hws.jcm.draw.Graph1D;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

/*
DraggablePoint  is a type of DrawableShape represents a draggable point
*/

public class JCM_DraggablePoint extends DraggablePoint implements QueenLoadable
{
   /**
    * Name used in toString, in error, notice and event labels, in _SHAPE_ and _OBJ_, and by
    * IsOfThisType.
    */
   private String m_name="";
   /**
    * Overrides the base move so each call, including the ones from SetUpInstance and the coor
    * command, publishes _X_/_Y_ before firing coor.
    */
   public void setLocation(double x, double y)
   {
    super.setLocation( x,  y);
     PlotGraph.SetVariable( "_X_",x);
     PlotGraph.SetVariable( "_Y_",y);
     ExecuteEvent(EVENT_COOR);
   }

    /**
     * Type number stored by SetTypeNumber and returned by GetTypeNumber.
     */
    private int m_type = 0;
    protected boolean m_enabled=true;

   // -------------  events management ---


   protected Hashtable m_hcmd_events = new Hashtable();

   /**
    * Shared by setLocation and IsValidEvent for the coordinate event.
    */
   final static String EVENT_COOR = "coor";

// initialization  *****************************

   JCM_DraggablePoint()
   {
      super();
      // Takes the current PlotGraph color as the starting color.
      setColor(PlotGraph.GetTheColor());
   }

   public void PaintElements(Graphics g)
   {
   }

   /*
   Instance attributes:  Name style x y color
   */


   public boolean SetUpInstance(String instancedata)
   {
      String str;
      double x,y;
      StringTokenizer cad = new StringTokenizer(instancedata);

      // Needs name, style, x and y; the color is optional.
      if (cad.countTokens() < 4)
         {  // Not enough parameters
           PlotGraph.SetError(GetTypeName()+":not enough parameters for initialization ");
           return false;
         }
      m_name = PlotGraph.RMacros(cad.nextToken());

   // style: cross, disk or (default) circle
      str=PlotGraph.RMacros(cad.nextToken());
      // Any word other than cross or disk, misspellings included, falls back to style 1. Example:
      // "p disk 1 2 red" gives style 0 at (1, 2), colored from "red".
      if ( str.equalsIgnoreCase("cross") )
          setStyle(2);
      else if ( str.equalsIgnoreCase("disk") )
           setStyle(0);
      else
         setStyle(1);
    // location
      x=PlotGraph.Eval(cad.nextToken());  //x
      // Stops on an evaluation error before setLocation, so no coor event fires.
      if (PlotGraph.LookForErrorJep()) return false;
      y=PlotGraph.Eval(cad.nextToken());  //y
      if (PlotGraph.LookForErrorJep()) return false;
      setLocation( x , y);
      // The color comes from the text after the fourth token, with the current PlotGraph color as
      // the second argument.
      setColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(instancedata,4),PlotGraph.GetTheColor()));

      return ( !PlotGraph.HasTopError());
   }


   public JCM_Function GetFunction(String name)
   {//Looks for a function in the whole object list (instained and defined objects)
    // assumes that a simple expression is a function
       name=PlotGraph.RMacros(name);
       JCM_Function f;
      // Names found among PlotGraph.m_external_objects are reused: a Function directly, a Graph1D
      // through its function; any other object is reported as an error and yields null.
      if ( PlotGraph.m_external_objects.containsKey( name) )
        {//  exists
          Object funo =PlotGraph.m_external_objects.get( name);
          if ( funo instanceof Function )
            f=(JCM_Function)funo;
          else if ( funo instanceof Graph1D )
            f=(JCM_Function)((JCM_Graph)funo).getFunction();
          else
            {
              PlotGraph.SetError(GetTypeName()+":Invalid Funtion or expression:"+name);
              return null;
            }

        }
      else
        { //creates a new function(unnamed)
           // Anything else is treated as an expression; for example, "sin(x)" becomes a new
           // unnamed function set up from "fx sin(x)".
           f=new JCM_Function();
           f.SetUpInstance("fx "+name);
        }
        return f;
   }
   public boolean IsValidEvent(String eventname)
   {
     // Four events are accepted: drag, coor, pressed and released.
     if ( eventname.equals("drag") || eventname.equals(EVENT_COOR)  || eventname.equals("pressed")  ||   eventname.equals("released") )
         return true;
     return false;
   }
   /**
    * Skips blank scripts, turns '#' into line breaks and appends to any existing script for the
    * event.
    */
   public void AddCommand(String eventname,String str)
   {
     if ( str.trim().length() == 0)
         return;
     str=str.replace('#','\n');
     if ( m_hcmd_events.containsKey(eventname) )
        {
          str=(String)m_hcmd_events.remove(eventname)+"\n"+str;
         }
     m_hcmd_events.put(eventname,str);
   }

  public void ClsCommand(String eventname)
   {
      // Reports an error when the event has no stored script, even if the name is valid.
      eventname=PlotGraph.RMacros(eventname);
      if (  m_hcmd_events.containsKey(eventname) )
          m_hcmd_events.remove(eventname);
       else
           PlotGraph.SetError(toString()+": command error, Event does not exist:"+eventname);
   }
  public String toString()
   {
     return GetSType()+":"+m_name;
   }

  void SetError(String s)
    {
     PlotGraph.SetError(GetSType()+"."+m_name+":  Error. "+s);
   }
  public void finishDrag(MouseEvent evt)
    {
        // The base finishes the drag first, so the variables published next hold the final
        // position before released runs.
        super.finishDrag(evt);
        SetcoorsEvent(evt);
        ExecuteEvent("released");
    }
  public String GetSType()
    {
      return this.getClass().getName();
    }
 public  String GetTypeName()
    {
        return this.getClass().getName();
    }

  public Object GetInstance(String instance)
    {
     // Returns this object for any instance name.
     return this;
    }

  public void ExecuteEvent(String eventname)
    {
       ExecuteEvent(eventname,eventname);
    }
  public void ExecuteEvent(String eventname,String eventdescription)
    {
        if ( m_hcmd_events.size() == 0)
            return;
        if ( !m_hcmd_events.containsKey(eventname))
             return;
        String str=(String)m_hcmd_events.get(eventname);
        // _SHAPE_ is set to the name before the script runs so the script can tell which point
        // fired; the label reads e.g. "unnamed.JCM_DraggablePoint:p.p:drag event".
        PlotGraph.AddStrVar("_SHAPE_",m_name);
        PlotGraph.ExecuteCommand(str,this.toString()+"."+m_name+":"+eventdescription+" event");
    }

   // queenloadable extensions
  public void SetTypeNumber(int type)
    {
        m_type=type;
    }

  /**
   * Ignores these callbacks; dragging goes through the startDrag, continueDrag and finishDrag
   * overrides.
   */
  public void MouseEvent(int type,double x,double y,int clicks,int button)
    {}
   public boolean AddReference(String objectreference,String object)
     {
          // The objectreference argument is unused; this object is registered under the name given
          // in object.
          return PlotGraph.MakeObjectReference(object,this);
     }

  public String GetList()
    {
       return toString();
    }
  public int GetTypeNumber()
    {
        return m_type;
    }
  public void DeleteInstance(String instance)
    {
        /* draggablepoint does not expect to be deleted*/
    }

  void SetNotice(String s)
    {
      PlotGraph.SetNotice(GetSType()+"."+m_name+":"+s);
    }

   public boolean ParseCommand(String cad)
    {
      StringTokenizer cmdtok=new StringTokenizer(cad," ");
      // The first token is run through RMacros, but the result is not compared with m_name, so the
      // operation token alone decides what happens.
      PlotGraph.RMacros(cmdtok.nextToken()); //macro support
      String ope=cmdtok.nextToken();

      // operations available
      // ---- shape on / off
      // ---- shape gcolor var
      // ---- shape color color_name / 0x...
      // ---- shape gcoor var_x var_y -> xval yval
      // ---- shape coor x y
      // ---- shape clampx id/exp -> clamps x to the function id or expression exp
      // ---- shape clampy id/exp
      // ---- shape gvisible var ->   == 1 then visible
      // ---- shape setcmd event cmds
      // ---- shape addcmd event cmds
      // ---- shape clscmd event
      // ---- shape exec event

      if ( ope.equalsIgnoreCase("on") )
        setVisible(true);
      else if ( ope.equalsIgnoreCase("off") )
        setVisible(false);
      else if ( ope.equalsIgnoreCase("gcolor") )
       {
        if  (cmdtok.hasMoreTokens() )
         {
          // Writes the color's hashCode (the packed ARGB int for java.awt.Color) to the named
          // variable, or shows it as a notice.
          PlotGraph.SetVariable(cmdtok.nextToken(),getColor().hashCode());
         }
        else
           {
             SetNotice("color ->"+getColor().hashCode());
           }
       }
    else if ( ope.equalsIgnoreCase("gcoor") )
      {
         if  (cmdtok.countTokens() <2)
         {
            SetError("Not enough parameter for "+ ope+" operation:"+ope);
            return true;
         }
         // Copies the current x and y variable values into the two named variables.
         PlotGraph.SetVariable(cmdtok.nextToken(), getXVar().getVal());
         PlotGraph.SetVariable(cmdtok.nextToken(), getYVar().getVal());
      }
      else if ( ope.equalsIgnoreCase("coor") )
      {
         // Evaluation errors return true without moving; otherwise setLocation fires coor.
         if  (cmdtok.countTokens() <2)
         {
            SetError("Not enough parameter for the operation:"+ ope);
            return true;
         }
         double x=PlotGraph.Eval(cmdtok.nextToken());
         if (PlotGraph.LookForErrorJep()) return true;
         double y=PlotGraph.Eval(cmdtok.nextToken());
         if (PlotGraph.LookForErrorJep()) return true;
         setLocation(x,y);
      }
     else if ( ope.equalsIgnoreCase("clampx") )
      {
        // With no argument the clamp is removed by passing null.
        if  (cmdtok.countTokens() == 0)
          clampX((Value)null);
        else
         {
            // Only the next token is used, so an expression must contain no spaces; a null from
            // GetFunction leaves the clamp as it was.
            Function f=GetFunction(cmdtok.nextToken());
            if ( f != null )
            clampX(f);
         }
      }
      else if ( ope.equalsIgnoreCase("clampy") )
      {
        if  (cmdtok.countTokens() == 0)
          clampY((Value)null);
        else
         {
            Function f=GetFunction(cmdtok.nextToken());
            if ( f != null )
              clampY(f);
         }
      }
      else if ( ope.equalsIgnoreCase("color") )
       {
         if  (cmdtok.countTokens() <1)
         {
            SetError("Not enough parameter for "+ ope+" operation:"+ope);
            return true;
         }
         // All text after the second token is taken as the color.
         String color=PlotGraph.GetTheRestOfTheString(cad,2);

         setColor(PlotGraph.GetTheColor(color,PlotGraph.GetTheColor()));
       }
      else if ( ope.equalsIgnoreCase("gvisible") )
       {
        if  (cmdtok.hasMoreTokens() )
         {
          // 1 for visible, 0 for hidden.
          PlotGraph.SetVariable(cmdtok.nextToken(),getVisible()?1:0);
         }
        else
           {
             SetNotice("Visible ->"+(getVisible()?"on":"off"));
           }
       }
      else if ( ope.equalsIgnoreCase("setcmd") )
       {
         // Needs an event name and at least one command token; the script is the text after the
         // third token. Errors in this method return true, so the command is not passed on.
         if  (cmdtok.countTokens() <2)
         {
            SetError("not enough parameters on shape operation:"+ope);
            return true;
         }

          String eventname=PlotGraph.RMacros(cmdtok.nextToken());
          if ( !IsValidEvent(eventname) )
             {
                 SetError(" event does not exit:"+eventname);
                 return true;
             }
         SetCommand(eventname,PlotGraph.GetTheRestOfTheString(cad,3));
       }
      else if ( ope.equalsIgnoreCase("addcmd") )
       {
         if  (cmdtok.countTokens() <2)
         {
            SetError("not enough parameters on shape operation:"+ope);
            return true;
         }
         String eventname=PlotGraph.RMacros(cmdtok.nextToken());
          if ( !IsValidEvent(eventname) )
             {
                 SetError(" event does not exit:"+eventname);
                 return true;
             }
         AddCommand(eventname,PlotGraph.GetTheRestOfTheString(cad,3));
       }
     else if ( ope.equalsIgnoreCase("clscmd") )
       {
         if  (cmdtok.countTokens() <1)
         {
            SetError(" not enough parameters on shape operation:"+ope);
            return true;
         }
         String eventname=PlotGraph.RMacros(cmdtok.nextToken());
         // "*" clears every script; other names are validated and then removed through ClsCommand.
         if ( eventname.equals("*") )
            {
               //clear all
               m_hcmd_events.clear();
            }
         else
          {
            if ( !IsValidEvent(eventname) )
             {
                 SetError(" event does not exit:"+eventname);
                 return true;
             }
             ClsCommand(eventname);
          }
       }
     else if ( ope.equalsIgnoreCase("exec") )
       {
         if  (cmdtok.countTokens() <1)
         {
            SetError("not enough parameters on shape operation:"+ope);
            return true;
         }
         String eventname=PlotGraph.RMacros(cmdtok.nextToken());
          if ( !IsValidEvent(eventname) )
             {
                 SetError("event does not exit:"+eventname);
                 return true;
             }
         // Runs the stored script, using the event name as its description.
         ExecuteEvent(eventname,eventname);
       }
     else
       {
         // Unknown operations are reported and return before the redraw.
         SetError("operation does not exist:"+ope);
         return true;
       }


     // Redraws the coordinate rect only when the point is attached to coords and a canvas.
     if (coords != null)
      {
         if (canvas != null)
           canvas.doRedraw(coords);
      }
      return true;
  }


  public void SetCommand(String eventname,String str)
   {
     if ( str.trim().length() == 0)
         return;
     // Same '#' conversion as AddCommand, but replaces rather than appends.
     str=str.replace('#','\n');
     if ( m_hcmd_events.containsKey(eventname) )
        {
          m_hcmd_events.remove(eventname);
        }
     m_hcmd_events.put(eventname,str);
   }

    private void SetcoorsEvent(MouseEvent e)
    {
        // After checkInput(), publishes _OBJ_ as the name and the current x and y as _X_ and _Y_
        // for the event script run next; the MouseEvent is not read.
        checkInput();
        PlotGraph.AddStrVar("_OBJ_",m_name);

        double x= getXVar().getVal();
        double y= getYVar().getVal();

        PlotGraph.SetVariable( "_X_",x);
        PlotGraph.SetVariable( "_Y_",y);
    }

       //overwritten
    public boolean startDrag(MouseEvent evt)
    {
       // If the base declines the drag, no pressed event fires and false is returned.
       if ( !super.startDrag(evt) ) return false;
       SetcoorsEvent(evt);
       ExecuteEvent("pressed");
       return true;
    }

    public void continueDrag(MouseEvent evt)
    {
       // Each drag step updates the variables and then runs drag.
       super.continueDrag(evt);
       SetcoorsEvent(evt);
       ExecuteEvent("drag");
    }


  public boolean IsOfThisType(String s)
   {
     // "*" matches any object; otherwise only the exact name does.
     return (s.equals("*") ||  m_name.equals(s) );
   }
}
