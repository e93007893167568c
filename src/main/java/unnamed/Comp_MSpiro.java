/*
 * Hosts a SpiroApplet inside a scriptable panel and maps mouse activity to named script events.
 * SetUpInstance must run first: it evaluates a size and calls SetCanvas, which creates sa and
 * starts it, and the panel commands in ExecuteCommand use sa. Each mouse callback fires one event
 * name through ExecuteEvent from the base class. Any operation word not handled here is passed on
 * to the base class's ExecuteCommand, and successful commands end with a repaint.
 */
package unnamed;

import edu.spiro.FileSaveManager;
import edu.spiro.SpiroApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;

/**This component contains commands and event
**/

public class Comp_MSpiro extends Component_AbstractBase
                         implements MouseListener, MouseMotionListener
{
  SpiroApplet sa;






public boolean SetUpInstance(String expression)
{
   // Macros are expanded before tokenizing, so one macro may supply the size token. A negative
   // size is made positive.
   StringTokenizer st = new StringTokenizer(PlotGraph.RMacros(expression));
   if(st.countTokens() < 1)
   {
     SetError("No enough parameters on initialization.");
     return false;
   }
   //Read necessary parameter.
   int size = Math.abs( (int) PlotGraph.Eval(st.nextToken()) );
   // Stops before creating the canvas if the size expression did not parse.
   if(PlotGraph.LookForErrorJep())
     return false;

   SetCanvas(size);

   return (!PlotGraph.HasTopError());

}

/**
 * Only the eight listed names are valid; each mouse callback below fires one of them.
 */
public boolean IsValidEvent(String event)
{
   event = PlotGraph.RMacros(event);
   if(
      !event.equals("date") &&
      !event.equals("clic") &&
      !event.equals("move") &&
      !event.equals("enter") &&
      !event.equals("exit") &&
      !event.equals("pressed") &&
      !event.equals("released") &&
      !event.equals("drag")
     )
      return false;
   return true;
}

public void mouseClicked(MouseEvent e)
{
    ExecuteEvent("clic");
}

public void mousePressed(MouseEvent e)
{
   ExecuteEvent("pressed");

}

public void mouseDragged(MouseEvent e)
{
   ExecuteEvent("drag");
}


/**
 * Registers itself as both mouse and motion listener so the callbacks below fire for events on
 * this panel.
 */
public Comp_MSpiro() {
      setLayout(new BorderLayout());
      addMouseListener(this);
      addMouseMotionListener(this);


}
public void mouseReleased(MouseEvent e)
{
   ExecuteEvent("released");
}



public void mouseMoved(MouseEvent event)
{


    ExecuteEvent("move");

}

public void ExecuteCommand(StringTokenizer st, String CompactCommand)
{


    if(st.countTokens() == 0)
    {

       return;
    }
    String tk_param = st.nextToken();
    if(tk_param.equalsIgnoreCase("bcolor"))
    {

        if(st.countTokens() < 1)
        {

           SetError(" not enough parameters in operation:"+tk_param);
           return;
        }
        // The color name is everything from token index 2 of the full line, so multi-word names
        // work. An unknown name falls back to PlotGraph's current color.
        String name_label = PlotGraph.GetTheRestOfTheString(CompactCommand, 2);

        Color c = PlotGraph.GetTheColor(name_label, PlotGraph.GetTheColor());

        setBackground ( c );
    }
    else if(tk_param.equalsIgnoreCase("color"))
    {
        // accepted but has no effect besides the repaint
       }
       else if (tk_param.equalsIgnoreCase("panelon"))
       {
           sa.SetVisible_Panel( true );
       }
       else if (tk_param.equalsIgnoreCase("paneloff"))
       {
         sa.SetVisible_Panel( false );
       }
       else if (tk_param.equalsIgnoreCase("statuson"))
       {
         sa.SetVisisble_Status( true );
       }
       else if (tk_param.equalsIgnoreCase("statusoff"))
       {
         sa.SetVisisble_Status( false );
       }
       else if (tk_param.equalsIgnoreCase("panel2on"))
       {
         sa.SetVisisble_ControlPanel( true );
       }
       else if (tk_param.equalsIgnoreCase("panel2off"))
       {
         sa.SetVisisble_ControlPanel( false );
       }
       else if (tk_param.equalsIgnoreCase("about"))
       {

          if(st.hasMoreTokens())
             PlotGraph.AddStrVar(st.nextToken(), About());
          else
            SetNotice(About());
       }
       else
       {
         // The local st has already consumed the operation word, so a fresh tokenizer is built
         // over the whole line with only its first token skipped. This lets the base class read
         // the operation word itself.
         st = new StringTokenizer(CompactCommand);
         st.nextToken();
         super.ExecuteCommand(st, CompactCommand);
       }
       // Runs after every branch, including delegated ones, but not after the bcolor early return
       // on missing parameters.
       repaint();
    }

  public void mouseEntered(MouseEvent e)
  {
     ExecuteEvent("enter");
  }

  public void mouseExited(MouseEvent e)
  {
     ExecuteEvent("exit");
  }


    /**
     * The canvas is added to the center before init and start are called, following the applet
     * lifecycle order.
     */
    public void SetCanvas( int size )
    {

        sa = new SpiroApplet(size);
        sa.savemgr = new FileSaveManager();
        add("Center", sa);
        sa.init();
        sa.start();
        sa.setBackground( Color.red );


    }
  /**
   * Built fresh on each call; the about operation stores it in a variable or shows it through
   * SetNotice.
   */
  public String About()
  {
        String about =  GetType() + "\n" +
                        "Version: 1.0\n"+
                        "Author: Jane Doe\n"+
                        "email: jane.doe@mail.example\n"+
                        "Date:  May 2004";
        return about;
  }

}
