/*
 * A progress bar component that keeps a current value between zero and a total, paints the filled
 * share with a centred percentage label, and raises named events for mouse activity and value
 * changes. Text commands arrive in ExecuteCommand, which changes state through SetTotal, SetActual
 * and Increment and then repaints. Before an event fires, SetStateVariables publishes the
 * component name, the remaining amount, the current value and the percentage as PlotGraph
 * variables, so event scripts can read them. Setting a new total resets the current value to zero.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

/**
 * Listens to its own mouse events; there is no motion listener, so "move" and "drag" are not among
 * its events.
 */
public class Comp_ProgressBar extends Component_AbstractBase2  implements MouseListener {

	private String m_name=""; // name of the component
	private String m_message=""; // message showed in the progress bar
	/**
	 * Current value; SetActual rejects anything above m_total, so it stays within 0..m_total.
	 */
	private double m_actual=0; // actual value
	/**
	 * Upper bound, stored as a magnitude; zero makes paint show only the background and GetPercent
	 * return 0.
	 */
	private double m_total=0;
	private Color  m_back_color=Color.white;
	private Color m_bar_color=Color.green;
	/**
	 * Free text written by the "store" command and copied into a string variable by "gstore".
	 */
	private String m_store="";

	//------------------------------------------------------------------------------
	public boolean SetUpInstance(String text) {
		// Empty setup text leaves the total at zero and still succeeds.
		if (text.trim().length()==0) return true;
		// Any other setup text is evaluated as an expression and used as the initial total; an
		// evaluation error stops setup before the total is set.
		double val=PlotGraph.Eval(text);
		if (PlotGraph.LookForErrorJep()) return false;
		SetTotal(val);
		if(PlotGraph.HasTopError()) return false;
		return true;

	}

	//------------------------------------------------------------------------------
	public boolean IsValidEvent(String event) {
		event=PlotGraph.RMacros(event);
		// "change" is raised by SetActual; the other five names are raised by the mouse listener
		// methods.
		if (event.equals("clic") || event.equals("enter") || event.equals("exit") || event.equals("pressed") || event.equals("change") || event.equals("released")) {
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
	public void ComponentDeleted() {
	}

	//------------------------------------------------------------------------------
	public void SetTotal(double total) {
		// A negative total is stored as its magnitude. The reset through SetActual(0) fires
		// "change" only if the value was not already zero.
		m_total=Math.abs(total);
		SetActual(0);
	}
	//----------------------------------------------------------------------------
	Comp_ProgressBar() {
		// Default size is 20 by 20 until a layout or command resizes it.
		setSize(20,20);
		addMouseListener(this);
	}

	//------------------------------------------------------------------------------
	public void mouseReleased(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("released");
	}
	//------------------------------------------------------------------------------
	public void SetActual(double actual) {
		actual=Math.abs(actual);
		// A value above the total is ignored without any error; the "current" command checks this
		// first so it can report one.
		if (actual>m_total) return;
		// Returning on an unchanged value keeps "change" from firing twice. It also ends the chain
		// SetActual -> SetStateVariables -> Increment(0) -> SetActual, because the inner call
		// always receives the current value.
		if (actual==m_actual) return;
		m_actual=Math.abs(actual);
		// Variables are published before the event, so the script sees the new value.
		SetStateVariables();
		ExecuteEvent("change");
	}
	//------------------------------------------------------------------------------
	public double Increment() {
		// Steps by one, capped at the total. With actual 9.5 and total 10 it sets 10 and returns
		// 0.
		if (m_actual>=m_total) return 0;
		SetActual(Math.min(m_actual+1,m_total));
		return m_total-m_actual;
	}
	//------------------------------------------------------------------------------
	public double Increment(double value) {
		// An overshoot clamps to the total. With actual 7, total 10 and value 5, 12 >= 10, so it
		// sets 10 and returns 0. A value of 0 leaves the value unchanged and reports what remains.
		if (m_actual+value>=m_total) {
			SetActual(m_total);
			return 0;
		}
		SetActual(m_actual+value);
		return m_total-m_actual;
	}
	//------------------------------------------------------------------------------
	public double GetPercent() {
		// A zero total returns 0 instead of dividing by zero.
		if (m_total==0) return 0;
		return m_actual*100/m_total;
	}
	//------------------------------------------------------------------------------
	public void paint(Graphics gr) {
		// The whole area is cleared first, so a shrinking bar leaves no trace.
		gr.setColor(m_back_color);
		gr.fillRect(0,0,getSize().width,getSize().height);
		if (m_total==0) return;

		int width=getSize().width;
		gr.setColor(m_bar_color);
		double percent=m_actual*100/m_total;
		// Bar width is proportional to the share done. With width 200, actual 3 and total 12, the
		// percent is 25 and the bar is 50 px wide.
		gr.fill3DRect(0,0,(int)(width*percent/100),getSize().height,true);
		String text="";
		String number=PlotGraph.GetLabelNumFormat(percent,2);
		// These steps pad the label to two integer digits and two decimals. "5" becomes "05" and
		// then "05.00"; "7.5" becomes "07.5" and then "07.50"; "100" becomes "100.00".
		if (number.length()==1) number="0"+number;
		if (number.indexOf('.')==1) number="0"+number;
		if (number.indexOf('.')==-1) number=number+".00";
		if (number.length()==4) number=number+"0";
		// A blank message shows only the percentage; otherwise it is prefixed as "message: ".
		if (m_message.trim().length()==0) text=number+"%";
		else text=m_message+": "+number+"%";
		int text_width=QnGraphicString.GetStringWidth(gr.getFont(),text);
		int text_height=QnGraphicString.GetFontHeight(gr.getFont());
		gr.setColor(Color.black);
		// Horizontally centred. The baseline sits half the spare height above the bottom: a height
		// of 20 with a text height of 12 gives a baseline at 16.
		gr.drawString(text,(width-text_width)/2,getSize().height-(getSize().height-text_height)/2);
	}
	//------------------------------------------------------------------------------
	public void ExecuteCommand(StringTokenizer tokens,String line) {
		// An empty command returns without repainting.
		if (tokens.countTokens()==0) return;
		String operation=tokens.nextToken();
		if (operation.equalsIgnoreCase("current")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			// The magnitude is taken. Unlike SetActual, a value above the total is reported as an
			// error here.
			double val=Math.abs(PlotGraph.Eval(tokens.nextToken()));
			if (PlotGraph.HasTopError()) return ;
			if (val>m_total) {
				SetError("actual value is passed from the total");
				return;
			}
			SetActual(val);
		}
		else if (operation.equalsIgnoreCase("gcurrent")) {
			// Getter operations write to the named variable when one follows, otherwise they show
			// a notice.
			if (tokens.hasMoreTokens()) PlotGraph.SetVariable(tokens.nextToken(),m_actual);
			else SetNotice(" actual value="+m_actual);
		}
		else if (operation.equalsIgnoreCase("on")) {
			 setVisible(true);
		}
		else if (operation.equalsIgnoreCase("off")) {
			setVisible(false);
		}
		else if (operation.equalsIgnoreCase("incre")) {
			// Optional second token names a variable that receives the remaining amount.
			double left=Increment();
			if (tokens.hasMoreTokens()) PlotGraph.SetVariable(tokens.nextToken(),left);
		}
		else if (operation.equalsIgnoreCase("plus")) {
			// The token count is checked here, like the other operations that need a
			// parameter.
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			double val=Math.abs(PlotGraph.Eval(tokens.nextToken()));
			if (PlotGraph.HasTopError()) return ;
			double left=Increment(val);
			if (tokens.hasMoreTokens()) PlotGraph.SetVariable(tokens.nextToken(),left);
		}
		else if (operation.equalsIgnoreCase("pleft")) {
			// Increment(0) reports the remaining amount without changing the value.
			double left=Increment(0);
			if (tokens.hasMoreTokens()) PlotGraph.SetVariable(tokens.nextToken(),left);
		}
		else if (operation.equalsIgnoreCase("total")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			double val=Math.abs(PlotGraph.Eval(tokens.nextToken()));
			if (PlotGraph.HasTopError()) return ;
			// Changing the total through this command also resets the current value to zero.
			SetTotal(val);
		}

		else if (operation.equalsIgnoreCase("msg")) {
			if (tokens.countTokens()<1) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			// The message is taken from the full line through GetTheRestOfTheString, not from the
			// single token checked above.
			SetMessage(PlotGraph.GetTheRestOfTheString(line,2));
		}
		else if (operation.equalsIgnoreCase("gstore")) {
			if (tokens.countTokens()<1) {
				SetError("not enough parameters in operation:"+operation);
				return;
			}
			PlotGraph.AddStrVar(tokens.nextToken(),m_store);
		}
		else if (operation.equalsIgnoreCase("store")) {
			m_store=PlotGraph.GetTheRestOfTheString(line,2);
		}
		else if (operation.equalsIgnoreCase("gtotal")) {
			if (tokens.hasMoreTokens()) PlotGraph.SetVariable(tokens.nextToken(),m_total);
			else SetNotice(" total value="+m_total);
		}
		else if (operation.equalsIgnoreCase("gpercent")) {
			if (tokens.hasMoreTokens()) PlotGraph.SetVariable(tokens.nextToken(),GetPercent());
			else SetNotice("percent value="+GetPercent());
		}
		else if (operation.equalsIgnoreCase("bcolor")) {
			if (!tokens.hasMoreTokens()) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			// Green is passed as the fallback argument to GetTheColor.
			SetBackColor(PlotGraph.GetTheColor(tokens.nextToken(),Color.green));
		}
		else if (operation.equalsIgnoreCase("fcolor")) {
			if (!tokens.hasMoreTokens()) {
				SetError(" not enough parameters in operation:"+operation);
				return;
			}
			SetForeColor(PlotGraph.GetTheColor(tokens.nextToken(),Color.green));
		}

		else {
			 // A fresh tokenizer is built from the full line and its first token is skipped, so
			 // the base class does not start from the position already consumed here.
			 StringTokenizer tkn=new StringTokenizer(line);
			 tkn.nextToken();
			 super.ExecuteCommand(tkn,line);
		}
		// Reached by every handled operation, including the getters.
		repaint();
	}


	//------------------------------------------------------------------------------
	public String GetType() {
		return this.getClass().getName();
	}

	//------------------------------------------------------------------------------
	public void SetMessage(String new_message) {
		// Macros are expanded once, when the message is set, not on every paint.
		m_message=PlotGraph.RMacros(new_message);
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
	public void ComponentAdded() {
	}
	//------------------------------------------------------------------------------
	public void SetForeColor(Color new_color) {
		m_bar_color=new_color;
	}

	//------------------------------------------------------------------------------
	public void SetBackColor(Color new_color) {
		m_back_color=new_color;
	}
	//------------------------------------------------------------------------------
	private void SetStateVariables(MouseEvent e) {
		// Mouse coordinates are relative to this component.
		PlotGraph.SetVariable("_DX_",e.getX());
		PlotGraph.SetVariable("_DY_",e.getY());

		SetStateVariables();
	}

	//------------------------------------------------------------------------------
	private void SetStateVariables() {
		PlotGraph.AddStrVar("_COMP_",this.getName());
		// Increment(0) returns total minus current without changing the value.
		PlotGraph.SetVariable("_PLEFT_",Increment(0));
		PlotGraph.SetVariable("_PRIGHT_",m_actual);
		PlotGraph.SetVariable("_PERCENT_",GetPercent());
	}

    //------------------------------------------------------------------------------
    public String About() {
	    // Returns the class name followed by fixed descriptive lines.
	    String about=GetType()+"\n"+
		    "Version: 1.0\n" +
		    "Author: John Sample\n" +
		    "email: john.sample@mail.example\n" +
		    "Date:  AGo 2004";
    	return about;
    }

    //------------------------------------------------------------------------------
     public void SetName(String new_name) {
		 // The macro-expanded name is kept locally and also passed to the base class.
		 m_name=PlotGraph.RMacros(new_name);
		 super.SetName(m_name);
	}
} //end class
