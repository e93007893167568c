package unnamed;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// This component shows a row of color labels; clicking one selects its color
public class Comp_ColorPallet extends Panel implements MouseListener, QnCustomComponent, QueenLoadableComponent
{
    Vector  m_vpalet= new Vector(); // store the color labels
    private Hashtable            m_hcmd_events=new Hashtable();    // hastable for event commands
    private boolean              m_enabled=true;    // state component
    private Label                m_canva_color;   
    private String               m_name="";
    private int                  m_i=1;          
    GridLayout    m_grid=new GridLayout();

Comp_ColorPallet()
{
    this.setBackground(Color.black);
}

/**
 * Initialize the component from the string: number of colors, start color and end color
 * @return boolean false if an error was found
 * @param str java.lang.String
 */
public boolean SetUpInstance(String str)
{
    int val;
    StringTokenizer st=new StringTokenizer(str);
    // not enough parameters
    if(st.countTokens()<3)
    {
        PlotGraph.SetError (this.GetType()+":"+  m_name+   " command error, Not enough parameters on the initialization");
        return false;
    }
    // number of colors for the  pallest
    val=Math.abs((int)PlotGraph.Eval(st.nextToken()));
    if( PlotGraph.LookForErrorJep())
        return false;
    if(val==0)
    {
        PlotGraph.SetError (this.GetType()+":"+  m_name+   " command error, invalid number of colors:"+val);
        return false;
    }
    // Missing or unreadable color tokens fall back to the current default color from
    // PlotGraph.GetTheColor().
    this.SetPallet(val,
                    PlotGraph.GetTheColor(st.nextToken(),  PlotGraph.GetTheColor()),
                    PlotGraph.GetTheColor(st.nextToken(),  PlotGraph.GetTheColor()));
    if(PlotGraph.HasTopError())
        return false;
    return true;
}

private void SetStateVariables()
{
    PlotGraph.AddStrVar("_COMP_"   ,m_name);
    PlotGraph.SetVariable("_I_"    ,m_i);
    PlotGraph.SetVariable("_RED_"  ,m_canva_color.getBackground().getRed());
    PlotGraph.SetVariable("_GREEN_",m_canva_color.getBackground().getGreen());
    PlotGraph.SetVariable("_BLUE_" ,m_canva_color.getBackground().getBlue());
    // Color.hashCode() is the packed ARGB value, so opaque red gives 0xFFFF0000, a negative int.
    PlotGraph.SetVariable("_COLOR_",m_canva_color.getBackground().hashCode());

}


public void ComponentAdded()
{

}
/**
 * Component clicked. Look for the index of the color label where the click occurred and then execute
 * the event select.
 * @param me MouseEvent the current mouse event
 */
public void     mouseClicked(MouseEvent me) 
{
    int i;
    // The source is always one of the palette labels, since this listener is registered only on
    // them by SetPallet; the cast relies on that.
    m_canva_color=(Label)me.getSource();
      // get the index of the label that was clicked
    for(i=0;i<this.m_vpalet.size();i++)
        if(this.m_vpalet.elementAt(i)==m_canva_color)
        {
            this.m_i=i+1;
            break;
        }
    // State variables must be set before the event runs so the "select" command can read _I_,
    // _RED_, _GREEN_, _BLUE_ and _COLOR_.
    SetStateVariables();
    this.ExecuteEvent("select");

}

public void     mousePressed(MouseEvent e) 
{
}

public void     mouseReleased(MouseEvent e) 
{
}

public void     mouseEntered(MouseEvent e) 
{
}

public void     mouseExited(MouseEvent e) 
{
}

/**
 * About definition
 * @return java.lang.String
 */
public String About()
{
    return "Pallet Color Selector:"+GetType()+"\nVersion: 1.0\nAuthor: Jane Doe\n" +
           "email: jane.doe@mail.example\n" +
           "Date:  April 2004";
}

/**
 * Add additional command to the command before set with set_cmd or add_cmd
 * @param cmd java.lang.String the command for the event
 * @param ev java.lang.String the event
 */
public void AddCommand(String ev,String cmd)
{
    // only add valid stuff
    if(cmd.trim().length()==0)
        return;
    // convert char 35 ('#') to the eol
    cmd=cmd.replace((char)35,(char)10);

    // if exist previous command append the current command
    if(this.m_hcmd_events.containsKey(ev))
        cmd=((String)this.m_hcmd_events.remove(ev))+"\n"+cmd;

    this.m_hcmd_events.put(ev,cmd);

}

/**
 * Set the pallet color given by a start color, an end color and the number of colors
 * @param nbo int number of colors to the pallete
 * @param cor_i java.awt.Color the color to start
 * @param cor_f java.awt.Color the color to end
 */

public void SetPallet(int nbo,Color cor_i,Color cor_f)
{
    // no colors
    if(nbo==0)
         return;
    // create the color transition
    Color[] colors=PlotGraph.GetColorTransition_array(nbo,cor_i,cor_f);
    // The palette is left unchanged when the transition cannot be built, so old labels stay in
    // place.
    if (colors==null)
    {
        PlotGraph.SetError(this.GetType()+":"+  m_name+   " command error, invalid set of colors");
            return;
    }
    // delete all labels
    this.removeAll();
    this.m_vpalet.removeAllElements();
    this.m_i=1;
    
    // create a layout with one row and a label for each color
    
    m_grid=new GridLayout(1,nbo); // 1 row,  nbo  columns
    m_grid.setHgap(1);
    m_grid.setVgap(1);
    this.setLayout(m_grid);
    for(int i=0;i< nbo;i++)
    {
        Label temp_p=new Label();
        temp_p.setBackground(colors[i]);
        this.m_vpalet.addElement(temp_p);
        temp_p.addMouseListener(this);
        temp_p.setAlignment(Label.CENTER);
        this.add(temp_p);
    }
    this.validate();
}

public void ComponentDeleted()
{

}

/**
 * Parse the string to find the command
 * @param st java.util.StringTokenizer tokens of the command
 * @param str java.lang.String the whole command
 */
public void ExecuteCommand(StringTokenizer st,String str)
{
    int val;
    if(st.countTokens()==0)
        return;
    String oper=st.nextToken();
    if(oper.equalsIgnoreCase("on"))
    {
        this.setVisible(true);
        this.validate();
        return;
    }
    if(oper.equalsIgnoreCase("off"))
    {
        this.setVisible(false);
        this.validate();
        return;
    }
    if(oper.equalsIgnoreCase("enabled"))
    {
        this.setEnabled(true);
        m_enabled=true;
        this.validate();
        return;
    }
    if(oper.equalsIgnoreCase("disabled"))
    {
        this.setEnabled(false);
        m_enabled=false;
        this.validate();
        return;
    }
    if(oper.equalsIgnoreCase("gap"))
    {
        if(st.countTokens()<1)
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " command error, Not enough parameters on the initialization");
            return;
        }
        val=Math.abs((int)PlotGraph.Eval(st.nextToken()));
        m_grid.setHgap(val);
        m_grid.setVgap(val);
        this.validate();
        this.validate();
        return;
    }

    if(oper.equalsIgnoreCase("setpallet"))
    {
        // not enough parameters
        if(st.countTokens()<3)
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " command error, Not enough parameters on the initialization");
            return;
        }
        // number of colors for the  pallest
        val=Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if( PlotGraph.LookForErrorJep())
            return;
        if(val==0)
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " command error, invalid number of colors:"+val);
            return;
        }
        this.SetPallet(val,
                        PlotGraph.GetTheColor(st.nextToken(),  PlotGraph.GetTheColor()),
                        PlotGraph.GetTheColor(st.nextToken(),  PlotGraph.GetTheColor()));
        this.validate();
        return;
    }

    if(oper.equalsIgnoreCase("count"))
    {
        // not enough parameters
        if(st.countTokens()<1)
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " command error, not enough parameters in operation:"+oper);
            return;
        }
        PlotGraph.SetVariable(st.nextToken(),this.m_vpalet.size());
        this.validate();
        return;
    }

    if(oper.equalsIgnoreCase("red"))
    {
        int j;
        // not enough parameters
        if(st.countTokens()<2)
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " command error, not enough parameters in operation:"+oper);
            return;
        }
        // The index given by the script is 1-based; after j-- it must fall in 0..size-1, e.g. "red
        // 3 v" reads the third label.
        j=Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if( PlotGraph.LookForErrorJep())
            return;
        j--;
        // look for valid index
        if(j<0 || j>=this.m_vpalet.size())
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " index out range:"+(j+1));
            return;
        }
        j=GetRGBColor(j,1);
        PlotGraph.SetVariable(st.nextToken(),j);
        this.validate();
        return;
    }
    if(oper.equalsIgnoreCase("green"))
    {
        int j;
        // not enough parameters
        if(st.countTokens()<2)
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " command error, not enough parameters in operation:"+oper);
            return;
        }
        j=Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if( PlotGraph.LookForErrorJep())
            return;
        j--;
        // look for valid index
        if(j<0 || j>=this.m_vpalet.size())
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " index out range:"+(j+1));
            return;
        }
        j=GetRGBColor(j,2);
        PlotGraph.SetVariable(st.nextToken(),j);
        this.validate();
        return;
    }
    if(oper.equalsIgnoreCase("blue"))
    {
        int j;
        // not enough parameters
        if(st.countTokens()<2)
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " command error, not enough parameters in operation:"+oper);
            return;
        }
        j=Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if( PlotGraph.LookForErrorJep())
            return;
        j--;
        // look for valid index
        if(j<0 || j>=this.m_vpalet.size())
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " index out range:"+(j+1));
            return;
        }
        j=GetRGBColor(j,3);
        PlotGraph.SetVariable(st.nextToken(),j);
        this.validate();
        return;
    }

    if(oper.equalsIgnoreCase("backcolor"))
    {
         // not enough parameters
        if(st.countTokens()<1)
        {
            PlotGraph.SetError (this.GetType()+":"+   m_name+   " command error, not enough parameters in operation:"+oper);
            return;
        }
        // The color is taken from everything after the operation word, so a color written as
        // several tokens is accepted.
        this.setBackground(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor()));
        this.validate();
        return;
    }

     if(oper.equalsIgnoreCase("color"))
    {
        // not enough parameters
        int j;
        if(st.countTokens()<2)
        {
            PlotGraph.SetError (this.GetType()+":"+   m_name+   " command error, not enough parameters in operation:"+oper);
            return;
        }
        j=Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if( PlotGraph.LookForErrorJep())
            return;
        j--;
        // look for valid index
        if(j<0 || j>=this.m_vpalet.size())
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " index out range:"+(j+1));
            return;
        }
        // The color text starts at the third token, after the operation and the index.
        this.SetColorLabel(j,PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,3),PlotGraph.GetTheColor()));
        this.validate();
        return;
    }

    if(oper.equalsIgnoreCase("label"))
    {
        int j;
        String ss;
        String nn;
        // not enough parameters
        if(st.countTokens()<1)
        {
            PlotGraph.SetError (this.GetType()+":"+   m_name+   " command error, not enough parameters in operation:"+oper);
            return;
        }
        ss=PlotGraph.RMacros(st.nextToken());
        // The text starts at the third token, so spaces inside it are kept.
        nn=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(str,3));
        // all
        if(ss.equals("*"))
        {
            this.SetTextLabel(nn);
            this.validate();
            return;
        }
        j=Math.abs((int)PlotGraph.Eval(ss));
        if( PlotGraph.LookForErrorJep())
            return;
        j--;
        // look for valid index
        if(j<0 || j>=this.m_vpalet.size())
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " index out range:"+(j+1));
            return;
        }
        this.SetTextLabel(j,nn);
        this.validate();
        return;
    }
    if(oper.equalsIgnoreCase("gscolor"))
    {
         // not enough parameters
        Color c;
        if(st.countTokens()<1)
        {
            PlotGraph.SetError (this.GetType()+":"+   m_name+   " command error, not enough parameters in operation:"+oper);
            return;
        }
        // Reads the label chosen by the last click; before any click m_i is 1, so it reads the
        // first label, and it fails if the palette is empty.
        c=this.GetColorLabel(this.m_i-1);
        PlotGraph.SetVariable(st.nextToken(),c.hashCode());
        this.validate();
        return;
    }
    if(oper.equalsIgnoreCase("gcolor"))
    {
        // not enough parameters
        int j;
        Color c;
        if(st.countTokens()<2)
        {
            PlotGraph.SetError (this.GetType()+":"+   m_name+   " command error, not enough parameters in operation:"+oper);
            return;
        }
        j=Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if( PlotGraph.LookForErrorJep())
            return;
        j--;
        // look for valid index
        if(j<0 || j>=this.m_vpalet.size())
        {
            PlotGraph.SetError (this.GetType()+":"+ m_name+   " index out range:"+(j+1));
            return;
        }
        c=this.GetColorLabel(j);
        PlotGraph.SetVariable(st.nextToken(),c.hashCode());
        this.validate();
        return;
    }

    if(oper.equalsIgnoreCase("setcmd"))
    {
        String nn;
        if(st.countTokens()<2)
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " Error.command error, not enough parameters in operation:"+oper );
            return;
        }
        // get the name of the event
        nn=PlotGraph.RMacros(st.nextToken());
        // look if the event exist
        if(!this.IsValidEvent(nn))
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " event does not exit:"+nn );
            return;
        }

        // set the command for the event

        this.SetCommand(nn,PlotGraph.GetTheRestOfTheString(str,3));
        this.validate();
        return;
    }

    if(oper.equalsIgnoreCase("addcmd"))
    {
        String nn;
        if(st.countTokens()<2)
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " Error.command error, not enough parameters in operation:"+oper );
            return;
        }
        // get the name of the event
        nn=PlotGraph.RMacros(st.nextToken());
        // look if the event exist
        if(!this.IsValidEvent(nn))
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " event does not exit:"+nn );
            return;
        }

        // add the command for the event

        this.AddCommand(nn,PlotGraph.GetTheRestOfTheString(str,3));
        this.validate();
        return;
    }

 if(oper.equalsIgnoreCase("clscmd"))
    {
        // Requires the event name.
        if(st.countTokens()<1)
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " Error.command error, not enough parameters in operation:"+oper );
            return;
        }

        this.ClsCommand(PlotGraph.RMacros(st.nextToken()));
        this.validate();
        return;
    }

    if(oper.equalsIgnoreCase("exec"))
    {
        String nn;
        if(st.countTokens()<1)
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " Error.command error, not enough parameters in operation:"+oper );
            return;
        }
        nn=PlotGraph.RMacros(st.nextToken());
        // look if the event exist
        if(!this.IsValidEvent(nn))
        {
            PlotGraph.SetError (this.GetType()+":"+  m_name+   " event does not exit:"+nn );
            return;
        }

        this.ExecuteEvent(nn);
        this.validate();
        return;
    }
    // Unreachable: "enabled" and "disabled" are already handled near the top of this method.
    if(oper.equalsIgnoreCase("enabled"))
    {
        this.setEnabled(true);
        this.validate();
        return;
    }
    if(oper.equalsIgnoreCase("disabled"))
    {
        this.setEnabled(false);
        this.validate();
        return;
    }

    if(oper.equalsIgnoreCase("about"))
    {
         if(st.hasMoreTokens())
            PlotGraph.AddStrVar(st.nextToken(),this.About());
        else
        PlotGraph.StrOutln(this.About());
        this.validate();
        return;
    }

    // Reached only when no operation name matched, compared without regard to case.
    PlotGraph.SetError(this.GetType()+":"+ m_name+   ", command does not exist "+oper);
}

public boolean     ExecuteEvent(String ev)
{
    // The event name also serves as the name passed on; the second argument is not used in the
    // two-argument form.
    return ExecuteEvent(ev,ev);
}

public boolean     ExecuteEvent(String ev,String str_name)
{
    // nothing to do
        if(m_hcmd_events.size()==0)
            return false;
       // look for the event
       if (!this.m_hcmd_events.containsKey(ev))
            return false;
     // A disabled component still reports the event as handled (true) but runs nothing; a missing
     // command reports false.
     if(!m_enabled)
            return true;

        // The stored command may hold several lines, since '#' was turned into newlines when it
        // was set.
        PlotGraph.ExecuteCommand((String)m_hcmd_events.get(ev),this.m_name);
        return true;
}

public String GetType()
{
    return getClass().getName();
}
public boolean IsValidEvent(String str)
{
    // "select" is the only event this component fires.
    if(str.equals("select"))
        return true;
    return false;
}

public void SetName(String str)
{    // Replace macros


    m_name=PlotGraph.RMacros(str);
}


public void SetCommand(String cmd,String evt)
{
    // only add valid stuff
    if(evt.trim().length()==0)
        return;
    // convert char 35 ('#') to the eol
    evt=evt.replace((char)35,(char)10);
    // Unlike AddCommand, this replaces any previous command for the event instead of appending to
    // it.
    if(m_hcmd_events.containsKey(cmd))
            m_hcmd_events.remove(cmd);

    this.m_hcmd_events.put(cmd,evt);
}

/**
 * Remove the command for the event cmd
 * @param cmd java.lang.String the event
 */
public void ClsCommand(String cmd)
{
    // look if the event exist
    if(!cmd.equals("*") && !this.IsValidEvent(cmd))
    {
        PlotGraph.SetError ("ControPanel command error, Event does not exist:"+cmd);
        return;
    }
    // "*" clears the commands of every event.
    if(cmd.equals("*"))
    {
        this.m_hcmd_events.clear();
        return;
    }

    m_hcmd_events.remove(cmd);
}

/**
 * nd is 0-based; an index outside the vector throws ArrayIndexOutOfBoundsException, so callers
 * check the range first.
 */
public Color GetColorLabel(int nd)
{
    Label lb=(Label)m_vpalet.elementAt(nd);
    return lb.getBackground();
}
public void     SetColorLabel(int nd,Color c)
{
    Label lb=(Label)m_vpalet.elementAt(nd);
    lb.setBackground(c);
}
/**
 * Return the red (1), green (2) or blue (other) component of the color of label i
 * @return int
 * @param i int
 */
public int GetRGBColor(int i,int which)
{
    Label lb=(Label)m_vpalet.elementAt(i);
    Color c=lb.getBackground();
    if(which==1)
        return c.getRed();
    if(which==2)
        return c.getGreen();
    return c.getBlue();
}

/**
 * SET A LABEL IN A BUTTON
 * @param nd int node
 * @param cc java.lang.String string
 */
public void SetTextLabel(int nd,String cc)
{
    Label lb=(Label)m_vpalet.elementAt(nd);
    lb.setText(cc);
}
/**
 * SET A LABEL IN ALL bUTTONS CC+{NUMEBR}
 * @param cc java.lang.String string
 */
public void SetTextLabel(String cc)
{
    for(int i=0;i<this.m_vpalet.size();i++)
    {
        // An empty string clears all labels; "*" numbers them 1..n; any other text gets its number
        // appended, e.g. "c" gives c1, c2, c3.
        if(cc.length()==0)
            ((Label)m_vpalet.elementAt(i)).setText("");
        else
            if(cc.equals("*"))
                ((Label)m_vpalet.elementAt(i)).setText(String.valueOf(i+1));
            else
                ((Label)m_vpalet.elementAt(i)).setText(cc+String.valueOf(i+1));

    }
}
public String GetTextLabel(int nd)
{
    Label lb=(Label)m_vpalet.elementAt(nd);
    return lb.getText();
}

}
