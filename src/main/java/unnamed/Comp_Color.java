/*
 * A colour picker panel: a label shows the current colour as its background, and three 0-255
 * scrollbars set its red, green and blue parts. Moving a scrollbar updates m_r/m_g/m_b and the
 * label, publishes them as script variables, then runs the script bound to that channel's event
 * and then the one bound to "color"; clicking the label runs "select". Scripts are kept per event
 * name in m_hcmd_events, filled by setcmd/addcmd, and run through PlotGraph.ExecuteCommand under
 * the component's name. ExecuteCommand is the text interface for visibility, enabling, colour
 * queries and event bindings, and reports bad input through PlotGraph.SetError.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Comp_Color extends  Panel  implements QnCustomComponent,MouseListener, QueenLoadableComponent, AdjustmentListener
{

	// maximum is 256 so that, with a visible amount of 1, values reach 255
	private Label lb_color = new Label("Color");
	private Scrollbar m_barR = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,256);
	private Scrollbar m_barG = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,256);
	private Scrollbar m_barB = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,256);
	/**
	 * These mirror the three scrollbar values and are kept in step by adjustmentValueChanged and
	 * SetColor.
	 */
	int m_r=0,m_g=0,m_b=0;
	private String m_name = "";
	/**
	 * Maps an event name to its script, with newlines between the script lines.
	 */
	private Hashtable m_hcmd_events = new Hashtable();
	/**
	 * Tracked apart from setEnabled because ExecuteEvent checks it to suppress scripts.
	 */
	private boolean m_enabled = true;
	
	public boolean SetUpInstance(String Param)
	{
		// A blank parameter keeps the initial black; otherwise the text is parsed as a colour,
		// with PlotGraph's current colour as the fallback.
		if (Param.trim().length() != 0)
			SetColor(PlotGraph.GetTheColor(Param,PlotGraph.GetTheColor()));
		
		if (PlotGraph.HasTopError()) return false;
		return true;
	} 
	
	public boolean IsValidEvent(String tempevent)
	{
		// Names are compared exactly, without macro expansion; the callers in this class expand
		// them first.
		if	  (tempevent.equals("red")	  ||
			   tempevent.equals("select") ||
			   tempevent.equals("color")  ||
			   tempevent.equals("green")	  ||
			   tempevent.equals("blue")  
			   )
		{
			return true;
		}
		return false;
	}

	public void mouseClicked(MouseEvent arg0) {
		// The state variables are set first, so the select script sees the current colour and
		// component name.
		SetStateVariables();
		ExecuteEvent("select");
	}

	public void mousePressed(MouseEvent arg0) {}

	public void ComponentDeleted() {}

	public void adjustmentValueChanged(AdjustmentEvent arg0) {
		// Only the moved scrollbar's channel changes; the other two keep their stored values.
		if ((Scrollbar)arg0.getSource()==m_barR) m_r = arg0.getValue(); else
		if ((Scrollbar)arg0.getSource()==m_barG) m_g = arg0.getValue(); else
		if ((Scrollbar)arg0.getSource()==m_barB) m_b = arg0.getValue(); 
		lb_color.setBackground(new Color(m_r,m_g,m_b));
		// The variables are published before any script runs, so both the channel script and the
		// color script read the new values.
		SetStateVariables();
		if ((Scrollbar)arg0.getSource()==m_barR) ExecuteEvent("red"); else
		if ((Scrollbar)arg0.getSource()==m_barG) ExecuteEvent("green");else
		if ((Scrollbar)arg0.getSource()==m_barB) ExecuteEvent("blue");		
		ExecuteEvent("color");
		
	}

	Comp_Color(){
		lb_color.setAlignment(Label.CENTER);
		lb_color.setBackground(Color.black);
		lb_color.addMouseListener(this);
		m_barR.addAdjustmentListener(this);
		m_barG.addAdjustmentListener(this);
		m_barB.addAdjustmentListener(this);
		// Four equal rows: the swatch label on top, then the red, green and blue bars.
		this.setLayout(new GridLayout(4,1,2,2));
		this.setBackground(Color.black);
		add(lb_color);
		add(m_barR);
		add(m_barG);
		add(m_barB);
	}

	public void mouseReleased(MouseEvent arg0) {}


	/**
	 * Each recognised op returns once handled, so falling through every branch reports an unknown
	 * op.
	 */
	public void ExecuteCommand(StringTokenizer st, String line)
	{
		if (st.countTokens() == 0) return;
		String op = st.nextToken();
		if (op.equalsIgnoreCase("on")) { setVisible(true);	return;}
		if (op.equalsIgnoreCase("off")){ setVisible(false);	return;}
		if (op.equalsIgnoreCase("enabled")) { setEnabled(true); m_enabled = true;	return;}
		if (op.equalsIgnoreCase("disabled")){ setEnabled(false); m_enabled = false;	return;}
		if (op.equalsIgnoreCase("label")){ 
			lb_color.setText(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(line,2)));
			return;
		} 
		else if (op.equalsIgnoreCase("red")){
			if (st.countTokens() < 1){ PlotGraph.SetError(GetType()+":"+m_name+" command error, not enough parameters in operation:"+op);return;}
			// The channel is read back from the label background, which matches m_r/m_g/m_b; the
			// next token names the variable to set.
			PlotGraph.SetVariable(st.nextToken(),lb_color.getBackground().getRed());
			return;
		}else
		if (op.equalsIgnoreCase("green")){
			if (st.countTokens() < 1) {PlotGraph.SetError(GetType()+":"+m_name+" command error, not enough parameters in operation:"+op);return;}
			PlotGraph.SetVariable(st.nextToken(),lb_color.getBackground().getGreen());
			return;
		}else
		if (op.equalsIgnoreCase("blue")){
			if (st.countTokens() < 1){PlotGraph.SetError(GetType()+":"+m_name+" command error, not enough parameters in operation:"+op);return;}
			PlotGraph.SetVariable(st.nextToken(),lb_color.getBackground().getBlue());
			return;
		}else
		if (op.equalsIgnoreCase("color")) {
			if (st.countTokens() < 1) {PlotGraph.SetError(GetType()+":"+m_name+" command error, not enough parameters in operation:"+op);return;}
			// The colour is applied through SetColor, which runs no scripts.
			SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2),PlotGraph.GetTheColor()));
			return; 
		} else
		if (op.equalsIgnoreCase("gcolor")) {
			if (st.countTokens() < 1) {PlotGraph.SetError(GetType()+":"+m_name+" command error, not enough parameters in operation:"+op);return;}
			// Stores the colour's hashCode, the same value that SetStateVariables publishes as
			// _COLOR_.
			PlotGraph.SetVariable(st.nextToken(),lb_color.getBackground().hashCode());
			return;
		} else	
		if (op.equalsIgnoreCase("setcmd")) {
			if (st.countTokens() < 2) {PlotGraph.SetError(GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+op);return;}
			String eventname = PlotGraph.RMacros(st.nextToken());
			// An unknown event is rejected before anything is stored.
			if (!IsValidEvent(eventname)){PlotGraph.SetError(GetType()+":"+m_name+" event does not exit:"+eventname);return;}
			SetCommand(eventname,PlotGraph.GetTheRestOfTheString(line,3));
			return;	
		} else
		if (op.equalsIgnoreCase("addcmd")) {
			if (st.countTokens() < 2) {PlotGraph.SetError(GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+op);return;}
			String eventname = PlotGraph.RMacros(st.nextToken());
			if (!IsValidEvent(eventname)){PlotGraph.SetError(GetType()+":"+m_name+" event does not exit:"+eventname);return;}
			AddCommand(eventname,PlotGraph.GetTheRestOfTheString(line,3));
			return;
		} else
		if (op.equalsIgnoreCase("clscmd")) {
			if (st.countTokens() < 1) {PlotGraph.SetError(GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+op);return;}
			// Validation is left to ClsCommand, which also accepts "*".
			String eventname = PlotGraph.RMacros(st.nextToken());	
			ClsCommand(eventname);
			return;
		} else
		if (op.equalsIgnoreCase("exec")) {
			if (st.countTokens() < 1) {PlotGraph.SetError(GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+op);return;}
			String eventname = PlotGraph.RMacros(st.nextToken());
			if (!IsValidEvent(eventname)){PlotGraph.SetError(GetType()+":"+m_name+" event does not exit:"+eventname);return;}
			ExecuteEvent(eventname);
			return;
		} else		
		if (op.equalsIgnoreCase("about")) {
			// When a variable name follows, the About text is stored there; otherwise it is
			// printed.
			if (st.hasMoreTokens()) PlotGraph.AddStrVar(st.nextToken(),About()); else PlotGraph.StrOutln(About()); return;			
		}
		PlotGraph.SetError(GetType()+":"+m_name+", command does not exist "+op);
	}

	/**
	 * Appends to an existing script with a newline, so an existing a plus b#c gives a, b and c on
	 * three lines; blank text is ignored.
	 */
	public void AddCommand(String event,String command){
		if (command.trim().length() == 0) return;
		command = command.replace('#','\n'); // '#' separates command lines
		if (m_hcmd_events.containsKey(event))
			command = (String)m_hcmd_events.remove(event)+"\n"+command;
		m_hcmd_events.put(event,command);	
	}

	public void ClsCommand(String event) {
		// "*" clears every binding at once and skips event validation.
		if (event.equals("*"))
		{
			m_hcmd_events.clear();
			return;
		}
		if (!IsValidEvent(event))
		{
			PlotGraph.SetError("ControPanel command error, Event does not exist:"+event);
			return;
		}
		m_hcmd_events.remove(event); 
	}

	public String GetType()
	{
			return(getClass().getName());
	}

	public boolean ExecuteEvent(String event)
	{
		return ExecuteEvent(event,event);
	}

	public void mouseEntered(MouseEvent arg0) {}

	public void mouseExited(MouseEvent arg0) {}

	public void ComponentAdded() { }
	/**
	 * Scrollbar.setValue fires no AdjustmentEvent, so this changes the colour without publishing
	 * variables or running scripts.
	 */
	public void SetColor(Color nValue){
		lb_color.setBackground(nValue);
		m_barR.setValue(nValue.getRed());
		m_barG.setValue(nValue.getGreen());
		m_barB.setValue(nValue.getBlue());
		m_r = nValue.getRed();
		m_g = nValue.getGreen();
		m_b = nValue.getBlue();
	}
	
	/**
	 * Returns false when nothing is bound to the event; a bound event on a disabled component
	 * returns true without running, so it still counts as handled.
	 */
	public boolean ExecuteEvent(String evento, String source)
	{
		if (m_hcmd_events.size()==0) return false;
		// existe el evento
		if (!m_hcmd_events.containsKey(evento)) return false;
		// si el componente no esta habilitado
		if (!m_enabled) return true;
		PlotGraph.ExecuteCommand((String)m_hcmd_events.get(evento),m_name);
		return true;
	}
	
	private void SetStateVariables()
	{
		// Publishes the component name, the channels and the packed colour for the scripts that
		// run right after.
		PlotGraph.AddStrVar("_COMP_",m_name);
		PlotGraph.SetVariable("_RED_",  m_r);
		PlotGraph.SetVariable("_GREEN_",m_g);
		PlotGraph.SetVariable("_BLUE_", m_b);
		PlotGraph.SetVariable("_COLOR_",lb_color.getBackground().hashCode());
	}

	public String About(){
		return("Scroll Color Selector:"+ GetType() + "\n"+ 
			   "Version: 1.0\n"+ 
			   "Author: Sample Writer\n"+
			   "email: writer@mail.example\n"+
			   "Date:  April 2004");
	}
	/**
	 * Replaces any earlier script for the event; blank text is ignored, so clscmd is needed to
	 * remove a binding.
	 */
	public void SetCommand(String event,String command){
		if (command.trim().length() == 0) return;
		command = command.replace('#','\n'); // '#' separates command lines
		if (m_hcmd_events.containsKey(event)) m_hcmd_events.remove(event);
		m_hcmd_events.put(event,command);	
			
	}

	/**
	 * Macros are expanded once, when the name is set.
	 */
	public void SetName(String name){m_name = PlotGraph.RMacros(name);}
}
