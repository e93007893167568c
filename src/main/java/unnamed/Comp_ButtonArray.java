/*
 * An AWT panel that lays out a grid of buttons, each known by a script name, and runs stored
 * script command text through PlotGraph when a button is clicked. SetNewButtonSet builds the
 * buttons from a bracketed name list and a bracketed label list. It keeps m_vbuttonsname and
 * m_vbuttons parallel, so an index into one finds the matching entry in the other. ExecuteCommand
 * parses text commands that show, hide, enable, relabel, regrid or attach command text, and
 * reports errors through PlotGraph instead of throwing. A click sets the _COMP_ and _BUTTON_
 * variables, then runs the "*" commands and then the clicked button's own.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Comp_ButtonArray extends Panel implements QnCustomComponent,ActionListener,QueenLoadableComponent{
	private String m_name = "";
	/**
	 * Maps a button name, or "*" for any click, to newline-separated command text. SetCommand and
	 * AddCommand fill it and ExecuteEvent reads it.
	 */
	private Hashtable m_hcmd_events = new Hashtable();
	/**
	 * Element i names the Button at index i of m_vbuttons; the two vectors are cleared and
	 * refilled together.
	 */
	private Vector m_vbuttonsname = new Vector();
	private Vector m_vbuttons = new Vector();
	/**
	 * ExecuteEvent checks this only after finding stored text; when false it returns true without
	 * running anything.
	 */
	private boolean m_enabled=true;
	/**
	 * In GridLayout a nonzero row count wins, so SetGrid(2,0) with 5 buttons gives 2 rows of
	 * (5+2-1)/2 = 3 columns.
	 */
	GridLayout m_layout = new GridLayout(1,1);
	//----------------------------------------------------
	//QueenLoadableComponent implementation
	public boolean SetUpInstance(String strparams)
	{
		// SetNewButtonSet returns nothing, so success is read from PlotGraph's error state after
		// its SetError calls.
		SetNewButtonSet(strparams);
		return !PlotGraph.HasTopError();
	}
	//----------------------------------------------------
	//interface QnCustomComponent implementation
	public void ComponentDeleted(){}
	public void ComponentAdded(){}
	//----------------------------------------------------
	public boolean ExecuteEvent(String eventname)
	{
		// The second argument is not read by the two-argument form.
		return ExecuteEvent(eventname,eventname);
	}
	//----------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		
		// Every button has this panel as listener, so the source's index in m_vbuttons also gives
		// its name in the parallel name list.
		int idx = m_vbuttons.indexOf(e.getSource());
		String buttonname = (String)m_vbuttonsname.elementAt(idx);
		// The variables are set before either event runs, so both command sets can read which
		// component and button fired.
		SetStateVariables(buttonname);
		// The "*" commands run first, then the button's own; each step does nothing when no text
		// is stored for it.
		ExecuteEvent("*");
		ExecuteEvent(buttonname);
		return ;
	}
	//----------------------------------------------------
	public void SetName(String name)
	{
		// Macros are expanded once here; m_name then prefixes error messages and fills _COMP_.
		m_name = PlotGraph.RMacros(name);
	}
	public void SetLabel(String buttonname,String label)
	{
		Button b = GetButton(buttonname);
		if (b==null)
		{
			SetError("Button does not exist:"+PlotGraph.RMacros(buttonname));
			return;
		}
		label = PlotGraph.RMacros(label);
		b.setLabel(label);
		return;
	}
	public String GetLabel(String buttonname)
	{
		Button b = GetButton(buttonname);
		if (b==null)
		{
			SetError("Button does not exist:"+PlotGraph.RMacros(buttonname));
			return "";
		}
		return b.getLabel();
	}
	public void SetGrid(int nrows,int ncols)
	{
		m_layout.setRows(nrows);
		m_layout.setColumns(ncols);
		doLayout();
		return;
	}
	public void SetNewButtonSet(String strparams)
	{
		//Syntax of strparams: [buttonname1,...,buttonnameN][button label1,...,buttonlabelN]
		strparams = PlotGraph.RMacros(strparams);
		// Brackets are delimiters, so "[ok,no][Yes,No]" gives the tokens "ok,no" and "Yes,No".
		// Text between "]" and "[" becomes its own token; a blank one, as in "[a] [A]", is
		// skipped.
		StringTokenizer st = new StringTokenizer(strparams,"[]");
		// "[a,b]" alone yields a single token and is rejected here.
		if (st.countTokens()<2)
		{
			SetError ("Not enough parameters when creating the componente");
			return;
		}
		String strnames = st.nextToken().trim();
		String striconslabel = st.nextToken().trim();
		// Steps past a blank token between the groups, such as the space in "[a] [A]".
		if (striconslabel.length()==0 && st.hasMoreTokens())
			striconslabel = st.nextToken().trim();
		StringTokenizer stnames = new StringTokenizer(strnames,",");
		StringTokenizer sticonslabel = new StringTokenizer(striconslabel,",");
		// "[a,b][A]" gives 2 names against 1 label and is rejected before anything is removed.
		if (stnames.countTokens()!=sticonslabel.countTokens())
		{
			SetError ("names and labels do not match");
			return;
		}
		if (stnames.countTokens()==0)
		{
			SetError ("no names");
			return;
		}	
		// A new set replaces the buttons of an earlier call.
		removeAll();
		m_vbuttonsname.removeAllElements();
		m_vbuttons.removeAllElements();
		while (stnames.hasMoreTokens())
		{
			String buttonname = stnames.nextToken();
			String buttonlabel =  sticonslabel.nextToken();
			if (buttonname.length()==0) continue;
			// Spaces around commas stay in the token, so "[a, b][A,B]" yields the name " b" and
			// stops here.
			if (buttonname.indexOf(' ')>=0)
			{
				SetError ("The button name must not have spaces->" + buttonname);
				return;
			}
			Button b = new Button(buttonlabel);
			b.addActionListener(this);
			m_vbuttonsname.addElement(buttonname);
			m_vbuttons.addElement(b);
		}
		// Buttons are added in list order, so the grid fills row by row in that order.
		for (int i=0;i<m_vbuttons.size();i++)
			add((Component)m_vbuttons.elementAt(i));
		doLayout();
		return;
	}
	private void SetStateVariables(String buttonname)
	{
		// Both variables are overwritten on every click.
		PlotGraph.AddStrVar("_COMP_",m_name);
		PlotGraph.AddStrVar("_BUTTON_",buttonname);
	}
	public void ExecuteCommand( StringTokenizer st, String cmd)
	{
		// With no words there is nothing to do.
		if (st.countTokens()==0) return;
		String CommandName = st.nextToken();
		// Given button names, "on" and "off" show or hide only those buttons; with none they show
		// or hide the whole panel.
		if (CommandName.equalsIgnoreCase("on")) {
			if (st.hasMoreTokens())
			{
				while (st.hasMoreTokens())
					SetButtonState(st.nextToken(),2,true);
				return;
			}	
			setVisible(true);
		} else if (CommandName.equalsIgnoreCase("off")) {
			if (st.hasMoreTokens())
			{
				while (st.hasMoreTokens())
					SetButtonState(st.nextToken(),2,false);
				return;
			}	
			setVisible(false);
		}
		else if (CommandName.equalsIgnoreCase("gap")) {
			if (st.countTokens()<1)
			{
				SetError( "Not enough parameters on the initialization");
				return;
			}		
			// The value is evaluated as an expression and made non-negative, and the same value
			// sets both gaps.
			int desgin = Math.abs((int)PlotGraph.Eval(st.nextToken()));
			m_layout.setHgap(desgin);
			m_layout.setVgap(desgin);
			validate();
			return;
		}
		
		else if (CommandName.equalsIgnoreCase("color")) {
			if (st.countTokens()<1)
			{
				PlotGraph.SetError( GetType()+":"+m_name+" command error, not enough parameters in operation:"+CommandName);
				return;
			}		
			Color c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(cmd,2),PlotGraph.GetTheColor());
			setBackground(c);
			return;
		} else if (CommandName.equalsIgnoreCase("enabled")) {
			if (st.hasMoreTokens())
			{
				while (st.hasMoreTokens())
					SetButtonState(st.nextToken(),1,true);
				return;
			}	
			// Without names, "enabled" and "disabled" act on every button through "*".
			SetButtonState("*",1,true);
		} else if (CommandName.equalsIgnoreCase("disabled")) {
			if (st.hasMoreTokens())
			{
				while (st.hasMoreTokens())
					SetButtonState(st.nextToken(),1,false);
				return;
			}	
			SetButtonState("*",1,false);
		} 		
		else if (CommandName.equalsIgnoreCase("grid")) {
			if (st.countTokens()<2)
			{
				PlotGraph.SetError(GetType()+":"+m_name+" command error, not enough parameters in operation:"+CommandName);
				return;
			}	
			// Each value is checked for an expression error before use, and negative counts become
			// positive.
			int nrows = Math.abs((int)PlotGraph.Eval(st.nextToken()));
			if (PlotGraph.LookForErrorJep()) return;		
			int ncols = Math.abs((int)PlotGraph.Eval(st.nextToken()));
			if (PlotGraph.LookForErrorJep()) return;		
			SetGrid(nrows,ncols);
			return;						
		}
		else if (CommandName.equalsIgnoreCase("label")) {
			if (st.countTokens()<2)
			{
				PlotGraph.SetError(GetType()+":"+m_name+" command error, not enough parameters in operation:"+CommandName);
				return;
			}	
			String buttonname = st.nextToken();
			String label = PlotGraph.GetTheRestOfTheString(cmd,3);
			SetLabel(buttonname, label);
			return;
		}
		else if (CommandName.equalsIgnoreCase("glabel")) {
			if (st.countTokens()<2)
			{
				PlotGraph.SetError(GetType()+":"+m_name+" command error, not enough parameters in operation:"+CommandName);
				return;
			}	
			String buttonname = st.nextToken();				
			// The label goes into the string variable named by the next word; that step is skipped
			// if the lookup reported an error.
			String label = GetLabel(buttonname);
			if (PlotGraph.HasTopError()) return;
			PlotGraph.AddStrVar(st.nextToken(),label);
			return;
		}				
		else if (CommandName.equalsIgnoreCase("reset")) {
			if (st.countTokens()<1)
			{
				PlotGraph.SetError(GetType()+":"+m_name+" command error, not enough parameters in operation:"+CommandName);
				return;
			}			
			String p = PlotGraph.GetTheRestOfTheString(cmd,2);
			// Rebuilding the buttons leaves m_hcmd_events untouched, so text stored under old
			// names stays in the table.
			SetNewButtonSet(p);
			return;
		}
		else if (CommandName.equalsIgnoreCase("setcmd")) {
			if (st.countTokens()<2)
			{
				PlotGraph.SetError(GetType()+":"+m_name+" Error."+"command error, not enough parameters in operation:"+CommandName);
				return;
			}			
			// IsValidEvent also accepts "*", so setcmd and addcmd can attach text that runs on
			// every click.
			String buttonname = PlotGraph.RMacros(st.nextToken());
			if (!IsValidEvent(buttonname))
			{
				PlotGraph.SetError(GetType()+":"+m_name+" event does not exit:"+buttonname);
				return;
			}	
			String p = PlotGraph.GetTheRestOfTheString(cmd,3);
			SetCommand(buttonname,p);
			return;
		}
		else if (CommandName.equalsIgnoreCase("addcmd")) {
			if (st.countTokens()<2)
			{
				PlotGraph.SetError(GetType()+":"+m_name+" Error."+"command error, not enough parameters in operation:"+CommandName);
				return;
			}			
			String buttonname = PlotGraph.RMacros(st.nextToken());
			if (!IsValidEvent(buttonname))
			{
				PlotGraph.SetError(GetType()+":"+m_name+" event does not exit:"+buttonname);
				return;
			}	
			String p = PlotGraph.GetTheRestOfTheString(cmd,3);
			AddCommand(buttonname,p);
			return;
		}
		else if (CommandName.equalsIgnoreCase("clscmd")) {
			if (st.countTokens()<1)
			{
				PlotGraph.SetError(GetType()+":"+m_name+" Error."+"command error, not enough parameters in operation:"+CommandName);
				return;
			}			
			String buttonname=PlotGraph.RMacros(st.nextToken());
			ClsCommand(buttonname);
			return;
		}	
		else if (CommandName.equalsIgnoreCase("exec")) {
			if (st.countTokens()<1)
			{
				PlotGraph.SetError(GetType()+":"+m_name+" Error."+"command error, not enough parameters in operation:"+CommandName);
				return;
			}			
			String buttonname=PlotGraph.RMacros(st.nextToken());
			if (!IsValidEvent(buttonname))
			{
				PlotGraph.SetError(GetType()+":"+m_name+" event does not exit:"+buttonname);
				return;
			}
			// Unlike a click, this does not set _COMP_ or _BUTTON_, so they keep the values from
			// the last click.
			ExecuteEvent(buttonname);
			return;
		}			
		else if (CommandName.equalsIgnoreCase("about")) {
			if (st.hasMoreTokens())
				PlotGraph.AddStrVar(st.nextToken(), About());
			else
				PlotGraph.StrOutln(About());
		} else {
			PlotGraph.SetError(GetType()+":"+m_name+", command does not exist "+ CommandName);

		}
	}
	public void AddCommand(String buttonname,String cmd)
	{
		// Blank text is ignored, so an empty line cannot be appended.
		if (cmd.trim().length()==0) return;
		//warning: the character # is a 'newline character'
		cmd = cmd.replace('#', '\n');
		if (m_hcmd_events.containsKey(buttonname))
			cmd = (String)m_hcmd_events.remove(buttonname)+"\n"+cmd;
		m_hcmd_events.put(buttonname,cmd);
	}
	public String About()
	{
		String sabout=GetType() +
		"\nVersion: 1.0"+
		"\nAuthor: Jane Doe"+
		"\nemail: jane.doe@mail.example"+
		"\nDate:  April 2004";
		return sabout;
	}
	public void SetCommand(String buttonname,String cmd)
	{
		if (cmd.trim().length()==0) return;
		//warning: the character # is a 'newline character'
		cmd = cmd.replace('#', '\n');
		// Unlike AddCommand, any earlier text for the name is discarded.
		if (m_hcmd_events.containsKey(buttonname))
			m_hcmd_events.remove(buttonname);
		m_hcmd_events.put(buttonname,cmd);
	}
	public void ClsCommand(String buttonname)
	{
		// "*" clears every entry, per-button ones included, while a single name clears only its
		// own entry.
		if (!IsValidEvent(buttonname))
		{
			SetError("Event does not exist:"+buttonname);
			return;			
		}	
		else if (buttonname.equals("*"))
			m_hcmd_events.clear();
		else
			m_hcmd_events.remove(buttonname);
	}	
	public String GetType()
	{
		return this.getClass().getName();
	}
	private void SetError(String msgerror)
	{
		// With m_name "menu", an empty name list reports "unnamed.Comp_ButtonArray.menu:Error. no
		// names".
		PlotGraph.SetError(GetType()+"."+m_name+":Error. "+msgerror);
		return;
	}

	public boolean ExecuteEvent(String buttonname,String cmdname)
	{
		// Returns false only when no text is stored for the name, and true when text exists even
		// if nothing ran.
		if (m_hcmd_events.size()==0) return false;
		if (!m_hcmd_events.containsKey(buttonname)) return false;
		if (!m_enabled) return true;
		String cmds = (String)m_hcmd_events.get(buttonname);
		PlotGraph.ExecuteCommand(cmds,m_name);
		return true;
	}
	/**
	 * The layout is set here so later SetGrid and gap changes apply to this panel.
	 */
	Comp_ButtonArray()
	{
		setLayout(m_layout);
	}
	/**
	 * Macros are expanded before an exact, case-sensitive match. Null means no such button, and
	 * callers report that themselves.
	 */
	public Button GetButton(String buttonname)
	{
		buttonname = PlotGraph.RMacros(buttonname);
		for (int i=0;i<m_vbuttonsname.size();i++)
			if (((String)m_vbuttonsname.elementAt(i)).equals(buttonname))
				return (Button) m_vbuttons.elementAt(i);
		return null;		
	}
	public boolean IsValidEvent(String buttonname)
	{
		buttonname = PlotGraph.RMacros(buttonname);
		if (buttonname.equals("*")) return true;
		for (int i=0;i<m_vbuttonsname.size();i++)
			if (((String)m_vbuttonsname.elementAt(i)).equals(buttonname))
				return true;
		return false;
	}
	public void SetButtonState(String buttonname,int nprop,boolean flag)
	{
		//nprop = 1-->enable
		//nprop = 2-->visible
		buttonname = PlotGraph.RMacros(buttonname);
		if (buttonname.equals("*"))
		{
			Enumeration e = m_vbuttons.elements();
			while (e.hasMoreElements())
			{
				if (nprop==1)
				((Button)e.nextElement()).setEnabled(flag);
				else if (nprop==2)
				((Button)e.nextElement()).setVisible(flag);
			}
			return;
		}
		
		int pos = -1;
		// The loop runs on after a match, so when names repeat the last matching button is the one
		// changed.
		for (int i=0;i<m_vbuttonsname.size();i++)
			if (((String)m_vbuttonsname.elementAt(i)).equals(buttonname))
				pos = i;
		if (pos==-1)
		{
			SetError("button name does not exist:"+buttonname);
			return;
		}
		if (nprop==1)
		((Button) m_vbuttons.elementAt(pos)).setEnabled(flag);
		else if (nprop==2)
		((Button) m_vbuttons.elementAt(pos)).setVisible(flag);
		return;
	}	
}
