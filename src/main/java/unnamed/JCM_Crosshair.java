/*
 * Models a named crosshair point whose coordinates are Variables, set at setup from evaluated
 * expressions and replaced by SetCoor when a "coor" command arrives. Script lines reach it through
 * ParseCommand, which acts only when the first token matches m_name and then dispatches on the
 * second token. Event scripts are kept in m_hcmd_events under their event name, and setcmd, addcmd
 * and clscmd edit that table. SetCoor runs the "coor" script after publishing _X_ and _Y_.
 * Operations that complete end with a canvas redraw.
 */
package unnamed;

import edu.hws.jcm.data.Function;
import edu.hws.jcm.data.Value;
import edu.hws.jcm.data.Variable;
import edu.hws.jcm.draw.Crosshair;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

/*
Crosshair is a double-valued point graphics item in JCM graphics. The coordinates of the point should
be of type Variable, rather than Value.  This class does not supply any mechanism to
change the coordinates of the point interactively. However, it can trigger the coor event.
*/


public class JCM_Crosshair extends Crosshair implements QueenLoadable
{
   /**
    * Identifies this object: ParseCommand and IsOfThisType compare against it, and it appears in
    * toString, in error and notice texts and in event labels.
    */
   protected String m_name = "";

   /**
    * Type number handed in through SetTypeNumber and returned by GetTypeNumber; nothing else here
    * reads it.
    */
   private int m_type = 0;

   // -------------  events management ---

   protected Hashtable m_hcmd_events = new Hashtable();

   /**
    * The only event name IsValidEvent accepts, so it is the only key ParseCommand lets into
    * m_hcmd_events.
    */
   final static String EVENT_COOR = "coor";

// initialization  *****************************

   JCM_Crosshair()
   {
      // Starts at (0, 0) with fresh Variables named x and y; SetUpInstance later replaces both.
      super( new Variable("x", 0.0), new Variable("y", 0.0 ));
   }
   JCM_Crosshair( Value xv, Function f )
   {
      // Passes the x Value and the Function straight to the Crosshair base.
      super( xv, f );
   }

   /**
    * Left empty, so this hook draws nothing extra.
    */
   public void PaintElements(Graphics g)
   {
   }

   /*
   Instance attributes:  Name x y color
   */

   public boolean SetUpInstance(String instancedata)
   {
      // Reads "name x y [color]"; for example "cr 2 3 red" sets m_name to cr, the point to (2, 3)
      // and the color from "red", the text after the third token.
      double x,y;
      StringTokenizer cad = new StringTokenizer(instancedata);

      // Three tokens are the minimum; the color part may be absent.
      if (cad.countTokens() < 3)
         {  // Not enough parameters
           PlotGraph.SetError(GetTypeName()+":not enough parameters for initialization ");
           return false;
         }

      m_name = PlotGraph.RMacros(cad.nextToken());

     // initial coordinates
      x=PlotGraph.Eval(cad.nextToken());
      // Returns as soon as an evaluation error is reported, before setX1/setY1 run, so a bad x or
      // y leaves the old coordinates in place.
      if (PlotGraph.LookForErrorJep()) return false;
      y=PlotGraph.Eval(cad.nextToken());
      if (PlotGraph.LookForErrorJep()) return false;

      setX1( new Variable("x",x) );
      setY1( new Variable("y",y) );

      Color ocolor=PlotGraph.GetTheColor();
      // The current PlotGraph color is passed as the second argument alongside the remaining text.
      Color color=PlotGraph.GetTheColor( PlotGraph.GetTheRestOfTheString(instancedata,3),ocolor);
      setColor(color);

      // Success depends on PlotGraph holding no error once the color has been set.
      return (!PlotGraph.HasTopError());
   }

   public boolean IsValidEvent(String eventname)
   {
     if ( eventname.equals(EVENT_COOR) )
         return true;
     return false;
   }


                   // commands events management
  public void AddCommand(String eventname,String str)
   {
     // Blank scripts are ignored, so an empty addcmd changes nothing.
     if ( str.trim().length() == 0)
         return;
     // '#' separates commands inside one line; for example, adding "b#c" to an existing "a" stores
     // "a\nb\nc".
     str=str.replace('#','\n');
     if ( m_hcmd_events.containsKey(eventname) )
        {
          str=(String)m_hcmd_events.remove(eventname)+"\n"+str;
         }
     m_hcmd_events.put(eventname,str);
   }

  /**
   * Rejects names that IsValidEvent refuses before touching the table; removing a key that has no
   * script is harmless.
   */
  public void ClsCommand(String eventname)
   {
     if (  !IsValidEvent(eventname) )
     {
        SetError("Event does not exist:"+eventname);
        return ;
     }
     if ( eventname.equals("*") )
      {
       m_hcmd_events.clear();
      }
     else
      m_hcmd_events.remove(eventname);
   }

   /**
    * Same blank check and '#' conversion as AddCommand, but the new script replaces any earlier
    * one instead of being appended.
    */
   public void SetCommand(String eventname,String str)
   {
     if ( str.trim().length() == 0)
         return;
     str=str.replace('#','\n');
     if ( m_hcmd_events.containsKey(eventname) )
          m_hcmd_events.remove(eventname);
     m_hcmd_events.put(eventname,str);
   }


  public String GetList()
   {
     return toString();
   }


  public boolean IsOfThisType(String s)
   {
     // "*" matches every object; otherwise only the exact name does.
     return (s.equals("*") ||  m_name.equals(s) );
   }

  public String toString()
   {
     // Gives e.g. "unnamed.JCM_Crosshair:cr", since GetSType returns the runtime class name.
     return GetSType()+":"+m_name;
   }

  void SetError(String s)
    {
      PlotGraph.SetError(GetSType()+"."+m_name+":  Error. "+s);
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
     // Returns this object whatever instance name is asked for.
     return this;
    }

  public void ExecuteEvent(String eventname)
    {
       ExecuteEvent(eventname,eventname);
    }
  public void ExecuteEvent(String eventname,String eventdescription)
    {
        // Nothing runs unless a script is stored for exactly this event name.
        if ( m_hcmd_events.size() == 0)
            return;
        if ( !m_hcmd_events.containsKey(eventname))
             return;
        String str=(String)m_hcmd_events.get(eventname);
       // The label, e.g. "unnamed.JCM_Crosshair.cr:coor event", is passed to
       // PlotGraph.ExecuteCommand together with the script.
       PlotGraph.ExecuteCommand(str,GetSType()+"."+m_name+":"+eventdescription+" event");
    }

  void SetNotice(String s)
    {
      PlotGraph.SetNotice(GetSType()+"."+m_name+":"+s);
    }

   /**
    * Replaces both coordinate Variables, then publishes x and y as _X_ and _Y_ before firing
    * "coor", so the event script can read the new position.
    */
   public void SetCoor(double x,double y)
   {
     Variable tvar=new Variable("x",x);
     setX1(tvar);
     Variable tvar2=new Variable("y",y);
     setY1(tvar2);

     PlotGraph.SetVariable( "_X_",x);
     PlotGraph.SetVariable( "_Y_",y);
     ExecuteEvent(EVENT_COOR);
   }
   /**
    * Ignores mouse input; the coordinates change through commands instead.
    */
   public void MouseEvent(int type, double x, double y,int clicks,int button)
   {
   }

   public void SetTypeNumber(int type)
   {
       m_type=type;
   }

   public int GetTypeNumber()
   {
      return m_type;
   }

   public boolean AddReference(String objectreference,String object)
     {
          // The objectreference argument is unused; this object is registered under the name given
          // in object.
          return PlotGraph.MakeObjectReference(object,this);
     }

   public void DeleteInstance(String instance)
     {
       // constant object can not be deleted
     }

  public boolean ParseCommand(String cad)
    {
      // Splits on spaces: "cr coor 1 2" gives name cr, operation coor and two operands left in
      // cmdtok.
      StringTokenizer cmdtok=new StringTokenizer(cad," ");
      if ( cmdtok.countTokens() < 2 )
         return false; //leave the command for the next object in the list
      String al=cmdtok.nextToken();
      al=PlotGraph.RMacros(al); //macro support
      String ope=cmdtok.nextToken();
      // The name is compared only after the operation token is read; a command with fewer than
      // two tokens is passed on above.
      if ( !m_name.equals(al) )
         return false; //leave the command for the next object in the list

      // operations available
      // ---- shape on / off
      // ---- shape gcolor var
      // ---- shape color color_name / 0x...
      // ---- shape coor valx valy
      // ---- shape gcoor varx vary
      // ---- shape gvisible varname ->  == 1 then visible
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
          // Stores the color's hashCode, which for java.awt.Color is its packed ARGB int, in the
          // named variable; with no variable name the value is shown as a notice instead.
          PlotGraph.SetVariable(cmdtok.nextToken(),getColor().hashCode());
         }
        else
           {
             SetNotice("color ->"+getColor().hashCode());
           }
       }
      else if ( ope.equalsIgnoreCase("color") )
       {
         // Two tokens are already consumed, so this needs at least one color token.
         if  (cmdtok.countTokens() <1)
         {
            SetError("Not enough parameter for "+ ope+" operation:"+ope);
            return true;
         }
         // Takes all text after the second token, so a color given in several words stays whole.
         String color=PlotGraph.GetTheRestOfTheString(cad,2);
         Color ocolor=PlotGraph.GetTheColor();
         Color tcolor=PlotGraph.GetTheColor(color,ocolor);
         setColor(tcolor);
       }
     else if ( ope.equalsIgnoreCase("coor") )
      {
         // Needs both x and y; an evaluation error returns true with no move and no redraw.
         if  (cmdtok.countTokens() <2)
         {
            SetError("Not enough parameter for "+ ope+" operation:"+ope);
            return true;
         }
         double x=PlotGraph.Eval(cmdtok.nextToken());
         if (PlotGraph.LookForErrorJep()) return true;
         double y=PlotGraph.Eval(cmdtok.nextToken());
         if (PlotGraph.LookForErrorJep()) return true;
         SetCoor(x,y);
      }
    else if ( ope.equalsIgnoreCase("gcoor") )
      {
         if  (cmdtok.countTokens() <2)
         {
            SetError("Not enough parameter for "+ ope+" operation:"+ope);
            return true;
         }
         // Copies the current coordinate values into the two named variables.
         PlotGraph.SetVariable(cmdtok.nextToken(), getX1().getVal());
         PlotGraph.SetVariable(cmdtok.nextToken(), getY1().getVal());
  }
      else if ( ope.equalsIgnoreCase("gvisible") )
       {
        if  (cmdtok.hasMoreTokens() )
         {
          // Visible is written as 1, hidden as 0.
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
         // third token, e.g. "cr setcmd coor a#b" stores "a\nb" for coor. Failures here return
         // false, which, as at the name check, leaves the command for the next object.
         if  (cmdtok.countTokens() <2)
         {
            PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+ope);
            return false;
         }

          String eventname=PlotGraph.RMacros(cmdtok.nextToken());
          if ( !IsValidEvent(eventname) )
             {
                 PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+eventname);
                 return false;
             }
         SetCommand(eventname,PlotGraph.GetTheRestOfTheString(cad,3));
       }
      else if ( ope.equalsIgnoreCase("addcmd") )
       {
         if  (cmdtok.countTokens() <2)
         {
            PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+ope);
            return false;
         }
         String eventname=PlotGraph.RMacros(cmdtok.nextToken());
          if ( !IsValidEvent(eventname) )
             {
                 PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+eventname);
                 return false;
             }
         AddCommand(eventname,PlotGraph.GetTheRestOfTheString(cad,3));
       }
     else if ( ope.equalsIgnoreCase("clscmd") )
       {
         if  (cmdtok.countTokens() <1)
         {
            PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+ope);
            return false;
         }
         String eventname=PlotGraph.RMacros(cmdtok.nextToken());
         // "*" is handled here because ClsCommand would reject it through IsValidEvent.
         if ( eventname.equals("*") )
            {
               //clear all
               m_hcmd_events.clear();
            }
         else
          {
            if ( !IsValidEvent(eventname) )
             {
                 PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+eventname);
                 return false;
             }
             ClsCommand(eventname);
          }
       }
     else if ( ope.equalsIgnoreCase("exec") )
       {
         if  (cmdtok.countTokens() <1)
         {
            PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+ope);
            return false;
         }
         String eventname=PlotGraph.RMacros(cmdtok.nextToken());
          if ( !IsValidEvent(eventname) )
             {
                 PlotGraph.SetError(this.toString()+": event does not exit:"+eventname);
                 return false;
             }
         // The event name doubles as its description in the execution label.
         ExecuteEvent(eventname,eventname);
       }
     else
       {
         // Unknown operations are reported and consumed without a redraw.
         SetError("operation does not exist:"+ope);
         return true;
       }


      // Every successful operation ends here. Redrawing the coordinate rect
      // makes the new state appear at once.
      if (coords != null)
      {
         if (canvas != null)
            canvas.doRedraw(coords);
      }
     return true;
  }

}
