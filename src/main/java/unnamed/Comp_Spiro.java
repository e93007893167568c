/*
 * Draws a looping curve: the sum of two equal circles turning at rates value1 and value2 about the
 * component centre, stroked in m_color. It raises named events for mouse clicks, presses,
 * releases, moves, drags, enters and exits. Setup reads the two rates from two expressions.
 * Commands set or read the rates and the colours, and unknown operations go to the base class.
 * Mouse listeners are registered only once setup has evaluated both expressions, so no mouse
 * events are raised before that.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;

public class Comp_Spiro extends Component_AbstractBase implements MouseListener, MouseMotionListener {

	/**
	 * Angle multipliers for the two circle terms in paint; both start at 5.
	 */
	private int value1=5;
	private int value2=5;
	private Color m_color=Color.black;
	//------------------------------------------------------------------------------
	public boolean SetUpInstance(String text) {
		StringTokenizer tk=new StringTokenizer(PlotGraph.RMacros(text));
		if (tk.countTokens()<2) {
			SetError("No enough parameters on initialization.");
			return false;
		}

		// Magnitudes are truncated to int, so "-3.7" gives 3. The val1 and val2 commands keep the
		// sign instead.
		int val1=(int)Math.abs(PlotGraph.Eval(tk.nextToken()));
		if (PlotGraph.LookForErrorJep()) return false;
		int val2=(int)Math.abs(PlotGraph.Eval(tk.nextToken()));
		if (PlotGraph.LookForErrorJep()) return false;

		setvalue1(val1);
		setvalue2(val2);
		addMouseListener(this);
		addMouseMotionListener(this);
		// The rates and listeners are already applied even when this reports failure.
		return !PlotGraph.HasTopError();
	}
	//------------------------------------------------------------------------------
	public void setvalue1(int val) {
		value1=val;
	}

	//------------------------------------------------------------------------------
	public boolean IsValidEvent(String event) {
		event=PlotGraph.RMacros(event);
		if (event.equals("clic") || event.equals("move") || event.equals("enter") ||
        event.equals("exit") || event.equals("pressed") || event.equals("released") || event.equals("drag")) {
			return true;
		}
		return false;
	}

	//------------------------------------------------------------------------------
	public void mouseClicked(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("clic");
	}
	//------------------------------------------------------------------------------
	public void mousePressed(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("pressed");
	}

	//------------------------------------------------------------------------------
	public void mouseDragged(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("drag");
	}
	//------------------------------------------------------------------------------
	public void paint(Graphics gr) {
	gr.setColor(m_color);
	double width=getSize().width;
	double height=getSize().height;
	double angle=0;
	// The radius is 0.13 of the diagonal: 300x400 has diagonal 500, so rad is 65 and the curve
	// stays within 130 px of the centre.
	double rad=0.13*Math.sqrt(width*width+height*height);
	// At angle 0 both cosines are 1, so the start point is the centre shifted right by 2*rad.
	double x_old=width/2.0+rad*Math.cos(value1*angle)+rad*Math.cos(value2*angle);
	double y_old=height/2.0+rad*Math.sin(value1*angle)+rad*Math.sin(value2*angle);
	// One-degree steps up to 40*PI give 7200 segments, or 20 full turns of the base angle.
	while (angle<40*Math.PI)	{
		double x_new=width/2.0+rad*Math.cos(value1*angle)+rad*Math.cos(value2*angle);
		double y_new=height/2.0+rad*Math.sin(value1*angle)+rad*Math.sin(value2*angle);
		// Each segment's end points are truncated to int pixels.
		gr.drawLine((int)x_old,(int)y_old, (int)x_new,(int)y_new);
		x_old=x_new;
		y_old=y_new;
		angle+=Math.PI/180;
	}
	}
	//------------------------------------------------------------------------------
	public void mouseReleased(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("released");
	}
	//------------------------------------------------------------------------------
	public void mouseMoved(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("move");
	}
	//------------------------------------------------------------------------------
	public void ExecuteCommand(StringTokenizer tokens,String line) {
		if (tokens.countTokens()==0) return;
		String operation=tokens.nextToken();
		if (operation.equalsIgnoreCase("bcolor")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			// The colour is read from the rest of the line, with the current PlotGraph colour
			// passed as the fallback.
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2),PlotGraph.GetTheColor());
			setBackground(c);
		}
		else if (operation.equalsIgnoreCase("color")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2),PlotGraph.GetTheColor());
			m_color=c;
		}
		else if (operation.equalsIgnoreCase("val1")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			// Keeps the sign and truncates toward zero, so "-2.9" gives -2.
			int val=(int)PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			setvalue1(val);
		}
		else if (operation.equalsIgnoreCase("val2")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			int val=(int)PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			setvalue2(val);
		}
		else if (operation.equalsIgnoreCase("about")) {
			if (tokens.hasMoreTokens()) PlotGraph.AddStrVar(tokens.nextToken(),About());
			else SetNotice(About());
		}
		else if (operation.equalsIgnoreCase("gbcolor")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			// For java.awt.Color, hashCode is the packed ARGB value, so the variable receives that
			// integer.
			PlotGraph.SetVariable(tokens.nextToken(),getBackground().hashCode());
		}
		else if (operation.equalsIgnoreCase("gval1")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			PlotGraph.SetVariable(tokens.nextToken(),value1);
		}
		else if (operation.equalsIgnoreCase("gval2")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			PlotGraph.SetVariable(tokens.nextToken(),value2);
		}
		else if (operation.equalsIgnoreCase("gcolor")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			PlotGraph.SetVariable(tokens.nextToken(),m_color.hashCode());
		}

		else {
			 // Rebuilds the tokenizer from the whole line and skips its first token before
			 // delegating.
			 tokens=new StringTokenizer(line);
			 tokens.nextToken();
			 super.ExecuteCommand(tokens,line);
		}
		repaint();
	}
	//------------------------------------------------------------------------------
	public void mouseEntered(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("enter");
	}

	//------------------------------------------------------------------------------
	public void mouseExited(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("exit");
	}

	//------------------------------------------------------------------------------
	private void SetStateVariables(MouseEvent e) {
		PlotGraph.SetVariable("_DX_",e.getX());
		PlotGraph.SetVariable("_DY_",e.getY());
	   // Unlike the mouse coordinates, the component name is stored as a string variable.
	   PlotGraph.AddStrVar("_COMP_",this.getName());
	}
    //------------------------------------------------------------------------------
    public String About() {
	    String about=GetType()+"\n"+
		    "Version: 1.0\n" +
		    "Author: John Sample\n" +
		    "email: john.sample@mail.example\n" +
		    "Date:  May 2004";
    	return about;
    }
//==============================================================================
    public void setvalue2(int val) {
	  value2=val;
    }

    // a plain method, not a constructor
    public void Comp_Spiro() {
    }
} //end class
