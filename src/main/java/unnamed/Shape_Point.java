/*
 * A point shape for a plot: it keeps a center in logical coordinates, a pixel radius, a border,
 * colors and a label. It paints itself as two nested discs after converting its center to device
 * pixels through PlotGraph. Mouse event ids reach ProcessMouseEvent, which routes them to handlers
 * that hit-test the disc, publish _X_/_Y_ and run the script stored under that event's name.
 * ParseCommand reads text commands that create the point (b true) or change it. SetCoor and
 * SetRadio run the "coor" and "radio" scripts on each change, including changes made while
 * dragging.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_Point implements ShapableGraph
{
private static String EVENT_CHANGE_COOR="coor";
private static String EVENT_CHANGE_RADIO="radio";



/**
 * Maps an event name to its script text, with commands separated by newlines; SetCommand replaces
 * an entry, AddCommand appends to it, and ExecuteEvent reads it.
 */
private Hashtable m_hcmd_events = new Hashtable();
private Color m_color_inverted=Color.white;
private Color m_color_out=Color.red;

private boolean m_invert=false;




protected boolean m_visible=true;
protected boolean m_label_visible=false;
protected boolean m_coor_visible=true;
/**
 * Set by a press inside the disc and cleared by a press outside or a release inside; MouseDragged
 * moves the point only while it is set.
 */
protected boolean m_pressed=false;
protected boolean m_enabled=true;
/**
 * Records whether the pointer is currently over the disc, so "senter" and "sexit" fire once per
 * crossing instead of on every move event.
 */
protected boolean m_mouse_enter=false;


private double m_x=0.0;
private double m_y=0.0;
/**
 * Radius in device pixels, not logical units; SetRadio keeps it at 2 or more.
 */
private int m_radio=4;
private int m_border=2;
private String m_label="";
private int m_font_type=Font.PLAIN;

protected String m_name="";
private Color m_color=Color.white;


public void PaintShape(Graphics g) 
{
 
 // A hidden point draws nothing, neither its disc nor its texts.
 if(!m_visible) return;
 PaintShape(g,PlotGraph.GetDx(m_x),PlotGraph.GetDy(m_y),m_radio,m_color,m_color_out,m_border);
 
 // Switches back to overwrite mode in case the graphics context was left in XOR mode, so the texts
 // are drawn in plain black.
 g.setPaintMode();
 g.setColor(Color.black);
 Font f_old=g.getFont();
 g.setFont(new Font(g.getFont().getName(),m_font_type,g.getFont().getSize()));
 // The coordinate text starts 30 px left of the center and 15 px below it; the label starts 5 px
 // right and 10 px above. Both use the current font name and size with m_font_type, and the old
 // font is restored afterwards.
 if(m_coor_visible) 
     g.drawString("("+PlotGraph.GetLabelNumFormat(m_x)+","+PlotGraph.GetLabelNumFormat(m_y)+")",PlotGraph.GetDx(m_x)-30,PlotGraph.GetDy(m_y)+15);
 if(m_label_visible) g.drawString(m_label,PlotGraph.GetDx(m_x)+5,PlotGraph.GetDy(m_y)-10);
 g.setFont(f_old);

} 
public void SetInvertedColor(Color c)
{
m_color_inverted=c;
}
public void SetColor(Color c)
{
m_color=c;
}
public Color GetInvertedColor()
{
return m_color_inverted;
}
public Color GetColor()
{
return m_color;
}
public void SetColor_out(Color c)
{
m_color_out=c;
}



public void SetCoor(double x,double y) 
{ 

// Returns early on an exact match, so setting the same position fires no "coor" event. The new
// values are published as _X_/_Y_ before the script runs, so the script can read them.
if(m_x==x&&m_y==y) return;
m_x=x;m_y=y;
PlotGraph.SetVariable("_X_",m_x); 
PlotGraph.SetVariable("_Y_",m_y); 
ExecuteEvent(EVENT_CHANGE_COOR,EVENT_CHANGE_COOR);
}
public void SetCommand(String event,String cmd)
{
// A blank command is ignored and leaves any earlier script for the event in place; '#' becomes a
// newline so one line of text can hold several commands.
if(cmd.trim().length()==0) return;
cmd=cmd.replace('#','\n');
if(m_hcmd_events.containsKey(event)) m_hcmd_events.remove(event);
m_hcmd_events.put(event,cmd);
}
// paints a point as an outer disc with an inner disc inset by the border
public static void PaintShape(Graphics g,int x,int y,int radio,Color Inner,Color Outer,int border)
{
   // le and b are the horizontal and vertical radii, both equal to radio, so the shape is a
   // circle. Example: center (100,50), radio 4, border 2 gives an outer oval at (96,46) sized 8x8
   // and an inner oval at (98,48) sized 4x4.
   int le=radio;
   int b=radio;


   g.setColor(Outer);
   g.fillOval (x-le,y-b,2*le,2*b);
    g.setColor(Inner);
    g.fillOval(x-le+border,y-b+border,2*le-2*border,2*b-2*border);  
}


public void AddCommand(String event,String cmd)
{
// Joins the new text after the existing script with a newline, so both run in that order. Example:
// "a" then "b" gives "a\nb".
if(cmd.trim().length()==0) return;
String str=cmd.replace('#','\n');
if(m_hcmd_events.containsKey(event)) { 
  str=(String)m_hcmd_events.remove(event)+"\n"+str;
} 
m_hcmd_events.put(event,str);
}

public void SetRadio(int r)
{
// The check compares the raw argument before Math.abs and the clamp. When the radius is 4,
// SetRadio(-4) still stores 4 and fires "radio"; r=1 becomes 2.
if(m_radio==r) return;
m_radio=Math.abs(r);
if(m_radio<2) m_radio=2;
  PlotGraph.SetVariable("_RADIO_",m_radio); 
  ExecuteEvent(EVENT_CHANGE_RADIO,EVENT_CHANGE_RADIO);
}

public void SetBorder(int b)
{
// Only the sign is removed; the border is not limited by the radius, so the inner disc's size
// 2*(radio-border) can reach zero or less.
m_border=Math.abs(b);
}



public void SetLabel(String text)
{
text=PlotGraph.RMacros(text);
m_label=text;
}

public void ClsCommand(String event)
{
// Expands macros in the key before the lookup; a key that is not present is reported as an error
// rather than ignored.
String key=PlotGraph.RMacros(event);
if(m_hcmd_events.containsKey(key)) {
      m_hcmd_events.remove(key); 
      return;
}
PlotGraph.SetError(toString()+": command error, Event does not exist:"+key);

}
public void SetPaintInvert(boolean invert)
{
m_invert=invert;
}
public boolean GetPaintInvert()
{
return m_invert;
}
public  boolean IsValidEvent(String event)
{
  // Names are matched exactly and case-sensitively. ParseCommand uses this check to refuse scripts
  // for names that no handler here would ever pass to ExecuteEvent.
  if(   event.equals("clic")  ||  event.equals("2clic")||
        event.equals("exit")  ||  event.equals("senter")||
        event.equals("sexit") ||  event.equals("enter") ||
        event.equals("released") ||  event.equals("move")  ||
        event.equals("drag")  ||  event.equals("pressed") ||  
        event.equals(EVENT_CHANGE_COOR) ||   event.equals(EVENT_CHANGE_RADIO)
  ) return true ;
 return false;
}




public boolean Is_LogicalPoint_In(double x,double y)
{
     Polygon bounding=new Polygon();
     // Converts the logical point to device pixels and reuses the device hit test, so the test
     // works at screen resolution.
     if(Is_DevicePoint_In(PlotGraph.GetDx(x),PlotGraph.GetDy(y))) return true;
     return false;
}

public boolean Is_DevicePoint_In(int x,int y)

{
     // Approximates the disc with a polygon of s=20 vertices at 18 degree steps, truncated to
     // ints. Example: center (100,50) with radius 4 gives its first vertex at (104,50); a point on
     // the rim may test as outside.
     int s=20;
     Polygon bounding=new Polygon();
     int xc=PlotGraph.GetDx(m_x);
     int yc=PlotGraph.GetDy(m_y);
     double t=2*Math.PI/s;
     double A=0.0;
     for(int i=1;i<=s;i++){
                   int xa=(int)(xc+m_radio*Math.cos(A));
                   int ya=(int)(yc+m_radio*Math.sin(A));
                   A=A+t;
                   bounding.addPoint(xa,ya);
          }
          if(bounding.contains(x,y)) return true;
     return false;
}

public void ExecuteEvent(String key,String par)
{
  // Does nothing when no script is stored for the key. Otherwise it sets _SHAPE_ to this point's
  // name so the script knows its source. The second argument to ExecuteCommand only describes
  // where the script came from, built from toString, the name and par.
  if(m_hcmd_events.size()==0) return;
  if(!m_hcmd_events.containsKey(key)) return ;
  String command_event=(String)m_hcmd_events.get(key);
 
  PlotGraph.AddStrVar("_SHAPE_",m_name);
  PlotGraph.ExecuteCommand(command_event,toString()+"."+m_name+":"+par+" event");
}

public void MouseClic(double x,double y,int ix,int iy)
{
// The hit test uses the device pixels ix,iy; the published _X_/_Y_ are the point's center, not the
// pointer position.
if(!Is_DevicePoint_In(ix,iy)) return;
PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
ExecuteEvent("clic","clic");
}

public void MouseDoubleClic(double x,double y,int ix,int iy)
{
if(!Is_DevicePoint_In(ix,iy)) return;
PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
ExecuteEvent("2clic","2clic");
}






public void MouseExit(double x,double y,int ix,int iy)
{
// Unlike the click handlers this does no hit test, so every id 5 event runs "exit".
PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
ExecuteEvent("exit","exit");

}
public void MouseEnter(double x,double y,int ix,int iy)
{
// Also no hit test: every id 4 event runs "enter".
PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
ExecuteEvent("enter","enter");
}


public void MouseOEnter(double x,double y,int ix,int iy)
{
// Fires "senter" only on the first move that lands inside; later moves inside are ignored until
// MouseOExit clears the flag.
if(m_mouse_enter) return;
if(Is_DevicePoint_In(ix,iy)) {
  m_mouse_enter=true;
  PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
  ExecuteEvent("senter","senter");
 }
}
public void MouseOExit(double x,double y,int ix,int iy)
{
// Only a point already entered can fire "sexit", and only once the pointer has left the disc.
if(m_mouse_enter) {
  if(!Is_DevicePoint_In(ix,iy)) {
     m_mouse_enter=false;
     PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
     ExecuteEvent("sexit","sexit");
   }
  }
}

public void MousePressed(double x,double y,int ix,int iy)
{
    if(!m_visible) return;
    // A press outside the disc clears m_pressed, so a later drag does not move this point.
    if(!Is_DevicePoint_In(ix,iy)) {m_pressed=false;return;}
    m_pressed=true;
    PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
    ExecuteEvent("pressed","pressed");
}
public void MouseReLeased(double x,double y,int ix,int iy)
{
// A release outside the disc returns before clearing m_pressed, so the flag stays set until a
// release inside or a press outside.
if(!Is_DevicePoint_In(ix,iy)) return;
m_pressed=false;
PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
ExecuteEvent("released","released");
}

public void MouseDragged(double x,double y,int ix,int iy)
{
if(!m_pressed) return;
// Moves the center to the pointer's logical position; SetCoor runs "coor" first, and then "drag"
// runs.
SetCoor(x,y);
PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
ExecuteEvent("drag","drag");
}
// constructors
Shape_Point(double x,double y,int r){
// Both setters can fire events, but the script table is still empty here, so ExecuteEvent returns
// at once. Called through the no-argument constructor with (0,0,4), both setters match the
// defaults and set no variables.
SetCoor(x,y);
SetRadio(r);
}
Shape_Point(){
this(0.0,0.0,4);
}
public String GetSType()
{
return this.getClass().getName();
}

// event ids: 1 moved, 2 dragged, 3 clicked, 4 entered, 5 exited, 6 pressed, 7 released, 8 double click
public boolean ProcessMouseEvent(int Event_Id,double x,double y,int ix,int iy)
{
  // Returns true whenever the point is visible and enabled, whether or not the pointer hits it;
  // false only when it is hidden or disabled.
  if(m_visible&&m_enabled) {
     if(Event_Id==6){
       MousePressed(x,y,ix,iy);
     }else if(Event_Id==7) {
        MouseReLeased(x,y,ix,iy);
    }else if(Event_Id==2) {
       MouseDragged(x,y,ix,iy);
    }else if(Event_Id==3) {
      MouseClic(x,y,ix,iy);
    }else if(Event_Id==8) {
      MouseDoubleClic(x,y,ix,iy);
    }else if(Event_Id==1) {
       // A move first updates the senter/sexit state and then runs "move" for any pointer
       // position, inside the disc or not.
       MouseOEnter(x,y,ix,iy);
       MouseOExit(x,y,ix,iy);
       PlotGraph.SetVariable("_X_",m_x); PlotGraph.SetVariable("_Y_",m_y);
       ExecuteEvent("move","move");
    }else if(Event_Id==4) {
       MouseEnter(x,y,ix,iy);
    }else if(Event_Id==5) {
       MouseExit(x,y,ix,iy);
    }
    return true;
    }
    return false;
  }




public double GetX()
{
return m_x;
}

public double GetY()
{
return m_y;
}

public double GetRadio()
{
return m_radio;
}

public double[] GetCoor()
{
      // Builds a new two-element array on each call, so callers can change it without moving the
      // point.
      double a[]=new double[2];
      a[0]=m_x; a[1]=m_y;
      return a;
 }

public Point GetDPoint()
{
return new Point(PlotGraph.GetDx(m_x),PlotGraph.GetDy(m_y));
}




public boolean ParseCommand(StringTokenizer st,String s,boolean b)
{
  if(b) {
     // Creation form: the first word of s becomes the name, and at least two more tokens must give
     // x and y. With too few tokens the error is reported but true is returned.
     if(s.indexOf(' ')>0)m_name=PlotGraph.RMacros(s.substring(0,s.indexOf(' ')));else m_name=PlotGraph.RMacros(s);
     if((st.countTokens()<2))   {PlotGraph.SetError(this.GetSType()+"."+m_name+" shape command error, not enough parameters");
                                                                                               return true;     
       }		   	  

         // The error flag is checked after each Eval, so a bad expression stops the command before
         // any state changes.
         double cooX=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep()) return false;
         double cooY=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep()) return false;
         // The color is set before SetCoor, so a "coor" script already sees the new color.
         if(st.hasMoreTokens()) SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,3),PlotGraph.GetTheColor()));
         SetCoor(cooX,cooY);
         return true;
   }



if((st.countTokens()<1))   {PlotGraph.SetError(this.GetSType()+"."+m_name+" command error, not enough parameters setting shape");
		   return false;     
       }		   	   
// Change form: the first token names the operation, after macro expansion, and is matched
// case-insensitively.
String prueba=PlotGraph.RMacros(st.nextToken());  
	
if(prueba.equalsIgnoreCase("coor")){
	 if(st.countTokens()<2){PlotGraph.SetError(this.GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+prueba);  return false;}
         double cooX=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return false;
	 double cooY=PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return false;
	  SetCoor(cooX,cooY);
} 
else if(prueba.equalsIgnoreCase("setcmd")) {
		   if(st.countTokens()<2) {PlotGraph.SetError(this.GetSType()+"."+m_name+
		                          ": command error, not enough parameters on shape operation:"+prueba); return false; }	   
		   String event=PlotGraph.RMacros(st.nextToken());
		   if(!IsValidEvent(event)){PlotGraph.SetError(this.GetSType()+"."+m_name+
		                      ": event does not exit:"+event); return false; }	   	
		   SetCommand(event,PlotGraph.GetTheRestOfTheString(s,3));

} else if(prueba.equalsIgnoreCase("addcmd")) {
		   if(st.countTokens()<2) {PlotGraph.SetError(this.GetSType()+"."+m_name+
		                          ": command error, not enough parameters on shape operation:"+prueba); return false; }	   
		   String event=PlotGraph.RMacros(st.nextToken());
		   if(!IsValidEvent(event)){PlotGraph.SetError(this.GetSType()+"."+m_name+
		                      ": event does not exit:"+event); return false; }	   	
		   AddCommand(event,PlotGraph.GetTheRestOfTheString(s,3));			   
		  
	
} else if(prueba.equalsIgnoreCase("clscmd")) {
		   if(st.countTokens()<1) {PlotGraph.SetError(this.GetSType()+"."+m_name+
		                          ": command error, not enough parameters on shape operation:"+prueba); return false; }	   
		   String event=PlotGraph.RMacros(st.nextToken());
		   // "*" empties the whole table without checking names; any other name must pass
		   // IsValidEvent first.
		   if(event.equals("*")) {m_hcmd_events.clear();}
		   else{
		         if(!IsValidEvent(event)){PlotGraph.SetError(this.GetSType()+"."+m_name+
		                      ": event does not exit:"+event); return false; }	   	
		         ClsCommand(event);
      	       }		   	   

				  		   		   		   		   
} else if(prueba.equalsIgnoreCase("exec")) {
		 if(st.countTokens()<1) {PlotGraph.SetError(this.GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+prueba); return false; }		   	   	  		   
		   String ev=PlotGraph.RMacros(st.nextToken());
		   if(!IsValidEvent(ev)){PlotGraph.SetError(this.toString()+": event does not exit:"+ev); return false; }
		     // Runs the script without setting _X_/_Y_, so they hold whatever values were set
		     // last.
		     ExecuteEvent(ev,ev); 
}

else if(prueba.equalsIgnoreCase("gcoor")) {
	  // With no argument the center is shown as a notice; one name receives x only, and two names
	  // receive x and y.
	  if(!st.hasMoreTokens()) {
	        PlotGraph.SetNotice(this.GetSType()+"."+m_name+": "+"center("+PlotGraph.GetLabelNumFormat(m_x)+","+PlotGraph.GetLabelNumFormat(m_y)+")");
	        	} else	{
		PlotGraph.SetVariable(st.nextToken(),m_x);
		if(st.hasMoreTokens())  PlotGraph.SetVariable(st.nextToken(),m_y);
		}		 	
} 
else if(prueba.equalsIgnoreCase("fstyle")) {
  	   if(st.countTokens()==0) {PlotGraph.SetError(this.GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+prueba); return false; }	   
		   String op=st.nextToken();
		   // "pb"/"bp" set bold like "b", and "pi"/"ip" set italic like "i"; any unknown letters
		   // reset the style to plain.
		   if(op.equalsIgnoreCase("b")) m_font_type=Font.BOLD;	
			else if(op.equalsIgnoreCase("i")) m_font_type=Font.ITALIC;	
			else if((op.equalsIgnoreCase("bi")) || (op.equalsIgnoreCase("ib"))) m_font_type=Font.BOLD+Font.ITALIC;	
			else if((op.equalsIgnoreCase("pb")) || (op.equalsIgnoreCase("bp"))) m_font_type=Font.BOLD;
			else if((op.equalsIgnoreCase("pi")) || (op.equalsIgnoreCase("ip"))) m_font_type=Font.ITALIC;
			else m_font_type=Font.PLAIN;
}
else if(prueba.equalsIgnoreCase("inverton")) SetPaintInvert(true);
else if(prueba.equalsIgnoreCase("invertoff")) SetPaintInvert(false);
else if(prueba.equalsIgnoreCase("stype")) {
    if(!st.hasMoreTokens())
    PlotGraph.SetNotice(m_name+" is a "+this.GetSType());
  else
    PlotGraph.AddStrVar(st.nextToken(),this.GetSType());
  }

else if(prueba.equalsIgnoreCase("on")) m_visible=true;
else if(prueba.equalsIgnoreCase("off")) m_visible=false;
else if(prueba.equalsIgnoreCase("enabled")) m_enabled=true;
else if(prueba.equalsIgnoreCase("disabled")) m_enabled=false;
else if(prueba.equalsIgnoreCase("cooron")) m_coor_visible=true;
else if(prueba.equalsIgnoreCase("cooroff")) m_coor_visible=false;
else if(prueba.equalsIgnoreCase("labelon")) m_label_visible=true;
else if(prueba.equalsIgnoreCase("labeloff")) m_label_visible=false;
else if(prueba.equalsIgnoreCase("color1")) {
         if(st.countTokens()<1) {PlotGraph.SetError(this.GetSType()+"."+m_name+
                                ": command error, not enough parameters on shape  operation:"+prueba); return false; }
         SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,prueba),PlotGraph.GetTheColor()));
   	   
} else if(prueba.equalsIgnoreCase("color2")) {
	   if(st.countTokens()<1) {PlotGraph.SetError(this.GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+prueba); return false; }

	  SetColor_out(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,prueba),PlotGraph.GetTheColor()));
         		   		   		   		   		   		                
}
else if(prueba.equalsIgnoreCase("rcolor")) {
	   if(st.countTokens()<1) {PlotGraph.SetError(this.GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+prueba); return false; }
	   SetInvertedColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,prueba),PlotGraph.GetTheColor()));
}		   	   	  	   		   
else if(prueba.equalsIgnoreCase("radio")) {
 	 if(st.countTokens()<1) {PlotGraph.SetError(this.GetSType()+"."+m_name+
	 " command error, not enough parameters on shape operation:"+prueba); return false; }	   	  		   
         // The value is cut to an int here, and SetRadio then removes the sign and raises anything
         // below 2 to 2.
         int radio=(int)PlotGraph.Eval(st.nextToken());if(PlotGraph.LookForErrorJep()) return false;
	 SetRadio(radio);

} 

else if(prueba.equalsIgnoreCase("gradio")) {
		 if(!st.hasMoreTokens()) PlotGraph.SetNotice(this.GetSType()+"."+m_name+": radio->"+m_radio);
		 else PlotGraph.SetVariable(st.nextToken(),m_radio);
		

}

else if(prueba.equalsIgnoreCase("inlpoint")) {	  
		   if(st.countTokens()<2) {PlotGraph.SetError(this.GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+prueba); return false; }
                   double px=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep()) return false;
		   double py=PlotGraph.Eval(st.nextToken()); if(PlotGraph.LookForErrorJep()) return false;
		   
  		   // The result goes to a named variable as 1 or 0 when one is given, otherwise it is
  		   // shown as an In/Out notice.
  		   if(Is_LogicalPoint_In(px,py)){ 
		         if(!st.hasMoreTokens()) PlotGraph.SetNotice(this.GetSType()+"."+m_name+": Point("+PlotGraph.GetLabelNumFormat(px)+","+PlotGraph.GetLabelNumFormat(py)+")-> is In");
			 else PlotGraph.SetVariable(st.nextToken(),1);
		   }else{
                         if(!st.hasMoreTokens()) 
			 PlotGraph.SetNotice(this.GetSType()+"."+m_name+": Point("+PlotGraph.GetLabelNumFormat(px)+","+PlotGraph.GetLabelNumFormat(py)+")-> is Out");
		    	 else PlotGraph.SetVariable(st.nextToken(),0);
		   }
}

else if(prueba.equalsIgnoreCase("gcolor1")) { 
 	    if(!st.hasMoreTokens()) {
   		     // getRGB returns the packed ARGB value as a single int, which is what the notice
   		     // shows and the variable receives.
   		     PlotGraph.SetNotice(this.GetSType()+"."+m_name+": color1->"+PlotGraph.GetLabelNumFormat(m_color.getRGB()));
   		} else PlotGraph.SetVariable(st.nextToken(),m_color.getRGB());
				   		   		   		   		   		                
}else if(prueba.equalsIgnoreCase("grcolor")) {
	   if(!st.hasMoreTokens()) {
	        PlotGraph.SetNotice(this.GetSType()+"."+m_name+": rcolor->"+PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
	        }
		 else PlotGraph.SetVariable(st.nextToken(),m_color_inverted.getRGB());
}		   	   	  	   		   
else if(prueba.equalsIgnoreCase("gcolor2")) {
		 if(!st.hasMoreTokens()) PlotGraph.SetNotice(this.GetSType()+"."+m_name+": color2->"+PlotGraph.GetLabelNumFormat(m_color_out.getRGB()));
		   else PlotGraph.SetVariable(st.nextToken(),m_color_out.getRGB());		
}
else if(prueba.equalsIgnoreCase("border")) {
	   if(st.countTokens()<1) {PlotGraph.SetError(this.GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+prueba); return false; }
	    int border=(int)PlotGraph.Eval(st.nextToken());	if(PlotGraph.LookForErrorJep()) return false;
	    SetBorder(border);
	
} 
// alphanumeric data
else if(prueba.equalsIgnoreCase("label")) SetLabel(PlotGraph.GetTheRestOfTheString(s,prueba));
else if(prueba.equalsIgnoreCase("glabel")){
	if(st.hasMoreTokens())PlotGraph.AddStrVar(st.nextToken(),m_label);
	else PlotGraph.SetNotice(this.GetSType()+"."+this.m_name+" label: "+m_label);
}
else{ PlotGraph.SetError(this.GetSType()+"."+m_name+": command error, shape option does not exist:"+prueba); return false; } 
  // Every option handled above that did not fail ends here with true.
  return true;
}

}
