/*
 * Shows a named set of AWT checkboxes in a grid and runs script code when the user clicks one or
 * moves the mouse over one. SetNewCheckBoxSet, reached through SetUpInstance or the "reset"
 * command, builds the boxes. It keeps them both in a name-keyed table and in a vector in display
 * order, and the other methods look boxes up in one or the other. Each box event first publishes
 * _COMP_, _STATE_, _ITEM_ and _LABEL_ through PlotGraph, then runs the code stored for the item's
 * name or for itemclic, itementer or itemexit. ExecuteCommand parses the text commands that
 * configure the panel, copy box data into script variables, and attach, clear or run event code,
 * reporting most errors through PlotGraph.SetError.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Comp_CheckBoxArray extends Panel implements QnCustomComponent,
	ItemListener, MouseListener,QueenLoadableComponent {
	/**
	 * Set by SetName; published as _COMP_, passed with every script that runs, and included in
	 * error messages.
	 */
	private String m_name = "";
	/**
	 * Maps an event name (an item name or itemclic, itementer, itemexit) to its script text, whose
	 * lines are separated by newlines.
	 */
	private Hashtable m_hcmd_events = new Hashtable();
	/**
	 * Item name to Checkbox. Hashtable enumeration order is not creation order, so text built by
	 * walking it (GetCheckBoxGroupState) does not follow the grid.
	 */
	private Hashtable m_hcheckboxname = new Hashtable();
	/**
	 * The same boxes in creation order, which is also the order they are added to the panel;
	 * index-based work such as alternate colors and nth-item lookup uses this.
	 */
	private Vector m_vcheckbox = new Vector();
	/**
	 * Cleared by the "disabled" command; while false, ExecuteEvent skips the stored scripts.
	 */
	private boolean m_enabled = true;
	/**
	 * Shared by the constructor, SetGrid and "gap". With a nonzero row count GridLayout derives
	 * the columns from the number of boxes, so the initial one row puts every box on a single
	 * line.
	 */
	GridLayout m_layout=new GridLayout(1,1);
	
	
	public boolean IsValidEvent(String event) {
		// Macros are expanded here, so callers may pass unexpanded names. The three fixed names
		// are compared case-sensitively, so "ItemClic" is rejected.
		event=PlotGraph.RMacros(event);
		
		if (m_hcheckboxname.containsKey(event))
			return true;

		if (event.equals("itemclic") ||
	            event.equals("itementer") ||
	            event.equals("itemexit")){
	            	return true;
            }
		return false;
	}

	public void ComponentDeleted() {

	}

	/**
	 * Adds new commands to an event
	 */
	public void AddCommand(String event, String code) {
		// Blank code is ignored, leaving any existing commands untouched.
		if (code.trim().length() == 0)
			return;

		// '#' lets one command line carry several script lines: "a#b" is stored as "a\nb".
		code = code.replace('#', '\n');

		if (m_hcmd_events.containsKey(event)) {  //Adds new commands
			// Existing code is taken out and put back with the new lines after it; stored "x" plus
			// added "y" becomes "x\ny".
			code = ((String) (m_hcmd_events.remove(event))) + "\n" + code;
			
		}
		
		m_hcmd_events.put(event, code);
	}
	
	/**
	 * Sets a new label for a checkbox
	 */
	public void SetLabel(String item, String label) {
		Checkbox cb=GetCheckBox( item);
		if (cb==null){
			SetError("Checkbox does not exist:"+PlotGraph.RMacros(item));
			return;
		}
		cb.setLabel(PlotGraph.RMacros(label));
	}
	
	/**
	 * Clears commands associated with that event "*"
	 * eliminates all events 
	 */
	public void ClsCommand(String event) {
		// "*" skips validation; any other name must be a valid event, and removing a valid event
		// that has no code does nothing.
		if (!event.equals("*") && !IsValidEvent(event)){
			SetError("Event does not exist:"+event);
			return;
		}
		if (event.equals("*"))
			m_hcmd_events.clear();
		else
			m_hcmd_events.remove(event);
	}

	/**
	 * When a checkbox changes state
	 */
	public void itemStateChanged(ItemEvent ie) {
		int index = m_vcheckbox.indexOf(ie.getSource());
		// GetKey gives null for a box whose name was taken by a later duplicate, and then only the
		// general itemclic script runs.
		String key=GetKey((Checkbox)ie.getSource());
		SetStateVariables(key,(Checkbox)ie.getSource());
		// The item's own script runs before the general itemclic script, and both see the same
		// state variables.
		if (key!=null) ExecuteEvent(key);
		ExecuteEvent("itemclic");
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Sets how organizes the checkbox in the component
	 * @param rows
	 * @param colums
	 */
	public void SetGrid(int rows,int colums){
		// GridLayout throws IllegalArgumentException when rows and columns would both be zero.
		// Rows are set first, checked against the old column count: from 1x1, "grid 0 3" works,
		// while "grid 0 0" throws on setColumns.
		m_layout.setRows(rows);
		m_layout.setColumns(colums);
		doLayout();
	}

	/**
	 * Set an alternate color per item, the colors are recycled as needed
	 * @param colors
	 */
	public void SetAleternateColorCheckBox(Color[]  colors){
		// Colors repeat by index modulo the array length: five boxes and two colors give c0, c1,
		// c0, c1, c0. An empty array throws ArithmeticException as soon as there is one box.
		for(int i=0;i<m_vcheckbox.size();i++){
			((Checkbox)(m_vcheckbox.elementAt(i))).setBackground(colors[i%colors.length]);
		}
	}
	/**
	 * Obtains the state of a checkbox
	 * @param item
	 * @return
	 */
	public boolean GetState(String item){
		Checkbox cb=GetCheckBox( item);
		if (cb==null){
			SetError("Checkbox does not exist:"+PlotGraph.RMacros(item));
			// A missing item also yields false, so callers tell it apart from an unchecked box
			// through PlotGraph.HasTopError, as "gstate" does.
			return false;
		}
		return cb.getState();
	}
	
	/**
	 *  When mouse enter the checkbox
	 * 
	 */
	public void mouseEntered(MouseEvent e) {
		// The variables are set before the script so the itementer code knows which box the mouse
		// is over.
		SetStateVariables(GetKey((Checkbox)e.getSource()),(Checkbox)e.getSource());
		ExecuteEvent("itementer");
	}

	/**
	 *  When mouse exits the checkbox
	 */
	public void mouseExited(MouseEvent e) {
		SetStateVariables(GetKey((Checkbox)e.getSource()),(Checkbox)e.getSource());
		ExecuteEvent("itemexit");
	}
	/**
	 * Sets the text color of the checkbox item
	 * if "*" sets for all checkboxes
	 */
	public void SetItemTextColor(String itemname, Color col) {
		String item=PlotGraph.RMacros(itemname);
		// "*" is checked after expansion, so a macro that expands to "*" colors every box.
		if (item.equals("*")){
			for(int i=0;i<m_vcheckbox.size();i++){
				((Component)(m_vcheckbox.elementAt(i))).setForeground(col);
			}
			return;
		}

		Component cb=GetCheckBox(item);
		if (cb==null){
			SetError("Checkbox does not exist:"+item);
			return;
		}
		cb.setForeground(col);
	}

	public boolean ExecuteEvent(String event){
		return ExecuteEvent( event,event);
	}
	
	/**
	 * Executes the commands associate with that event
	 */
	public boolean ExecuteEvent(String event,String label) {
		// False means no code is stored for the event; true means code exists, even when it is
		// skipped while disabled.
		if (m_hcmd_events.size() == 0)
			return false;
		if (!m_hcmd_events.containsKey(event))
			return false;
		if (!m_enabled)
			return true;
		PlotGraph.ExecuteCommand((String) (m_hcmd_events.get(event)),m_name);
		return true;
	}

	/**
	 * Sets checkbox state able or disable
	 */
	public void SetCheckboxAble(String item, boolean able) {
		// "*" after expansion applies to every box; any other name must exist.
		String temp=PlotGraph.RMacros(item);
		if (temp.equals("*")){
			for (int i = 0; i < m_vcheckbox.size(); i++)
				((Checkbox)(m_vcheckbox.elementAt(i))).setEnabled(able);
			return;
		}else if (m_hcheckboxname.containsKey(temp)) {
			((Checkbox) (m_hcheckboxname.get(temp))).setEnabled(able);
			return;
		}
		SetError("Checkbox name does not exist:"+temp);
	}

	private void SetStateVariables(String item,Checkbox cb){
		PlotGraph.AddStrVar("_COMP_",m_name);
		// _STATE_ is 1 for a checked box and 0 otherwise; _ITEM_ is "" when GetKey finds no name.
		PlotGraph.SetVariable("_STATE_",cb.getState()?1:0);
		PlotGraph.AddStrVar("_ITEM_",item==null?"":item);
		PlotGraph.AddStrVar("_LABEL_",cb.getLabel() );
	}
	/**
	 * Text returned to the "about" command; it starts with the runtime class name.
	 */
	public String About() {
		return GetType()
		+"\nVersion: 1.0"
		+"\nAuthor: Sample Author"
	    +"\nemail: author@mail.example"
		+"\nDate:  April 2004";
	}


	public boolean SetUpInstance(String init) {
		// SetNewCheckBoxSet returns nothing, so success is judged from PlotGraph's error state
		// afterward.
		SetNewCheckBoxSet(init);
		if (PlotGraph.HasTopError())
			return false;
		return true;
	}

	/**
	 * Reverse lookup by a linear scan of the name table; null when the box is stored under no
	 * name.
	 */
	private String GetKey(Checkbox cb) {
		Enumeration enu = m_hcheckboxname.keys();
		while (enu.hasMoreElements()) {
			String name = (String) (enu.nextElement());
			if (((m_hcheckboxname.get(name)).equals(cb)))
				return name;

		}
		return null;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	Comp_CheckBoxArray() {
		// Installs the shared m_layout so later changes to that object take effect on this panel.
		setLayout(m_layout);
	}

	/**
	* Executes the command
	* process a command
	 */
	public void ExecuteCommand(StringTokenizer Tk, String str) {
		// Tk yields the command word and its arguments one token at a time. Values that may
		// contain spaces are read from str by word position instead.
		if (Tk.countTokens() == 0)
			return;

		String cmd = Tk.nextToken();

		/************************************/
		if (cmd.equalsIgnoreCase("on")) 
		{
			this.setVisible(true);
		}else if (cmd.equalsIgnoreCase("off")) 
		{
			this.setVisible(false);
		}else if (cmd.equalsIgnoreCase("gap")) 
		{
			if (Tk.countTokens()<1){
				SetError("Not enough parameters on the initialization");
				return;
			}
			// One evaluated value sets both gaps, negatives are made positive, and validate lays
			// the boxes out again.
			int size = Math.abs((int)PlotGraph.Eval(Tk.nextToken()));
			m_layout.setHgap(size);
			m_layout.setVgap(size);
			this.validate();
		}else if (cmd.equalsIgnoreCase("color")) 
		{
			if (Tk.countTokens() < 1) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			Color bc = PlotGraph.GetTheColor(	PlotGraph.GetTheRestOfTheString(str, 2),PlotGraph.GetTheColor());
			this.setBackground(bc);
		}else if (cmd.equalsIgnoreCase("groupcolor")) 
		{
			if (Tk.countTokens() < 1) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			// Each array value is used as a packed RGB integer; Color(int) ignores the bits above
			// 24, so 16711680 (0xFF0000) gives red. The colors then repeat across the boxes.
			Double[] colors = PlotGraph.GetArray(Tk.nextToken());

			if (PlotGraph.HasTopError() || colors == null)
				return;

			Color al[] = new Color[colors.length];

			for (int i = 0; i < colors.length; i++) {
				al[i] = new Color((int) (colors[i].doubleValue()));
			}
			SetAleternateColorCheckBox(al);

		}else if (cmd.equalsIgnoreCase("disabled")) 
		{
			// Disables the panel and stops event scripts; "enabled" undoes both.
			setEnabled(false);
			m_enabled=false;

		}else if (cmd.equalsIgnoreCase("enabled")) 
		{
			setEnabled(true);
			m_enabled=true;
			
		}else if (cmd.equalsIgnoreCase("gitemcheck")) 
		{
			if (Tk.countTokens() < 3) {
				SetError("not enough parameters in operation:" + cmd);
				return;
			}
			// Arguments are a state flag (nonzero means checked), a 1-based position and a
			// variable name. With a on, b off, c on, "gitemcheck 1 2 v" sets v to "c"; a position
			// of 3 gives "".
			boolean checked = PlotGraph.Eval(Tk.nextToken())==0?false:true;
			
			if(PlotGraph.LookForErrorJep())	
				return;
			
			// abs makes -2 act like 2, and 0 never matches, so it yields "".
			int  n = Math.abs((int)PlotGraph.Eval(Tk.nextToken()));
			
			if(PlotGraph.LookForErrorJep())
				return;
			
			String temp=GetOneItemChecket(n,checked);	
			
			PlotGraph.AddStrVar(Tk.nextToken(),temp);
			
		}else if (cmd.equalsIgnoreCase("grid")) 
		{
			if (Tk.countTokens() < 2) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			int  rows = Math.abs((int)PlotGraph.Eval(Tk.nextToken()));
			if(PlotGraph.LookForErrorJep())	
				return;
			int  colums = Math.abs((int)PlotGraph.Eval(Tk.nextToken()));
			if(PlotGraph.LookForErrorJep())	
				return;
			
			SetGrid(rows, colums);
			
		}else if (cmd.equalsIgnoreCase("label")) 
		{
			if (Tk.countTokens() < 2) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			// One token names the item; the label is the rest of the text, so it may contain
			// spaces.
			SetLabel(Tk.nextToken(), PlotGraph.GetTheRestOfTheString(str, 3));
		}else if (cmd.equalsIgnoreCase("itemcolor")) 
		{
			if (Tk.countTokens() < 2) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			// The first argument is the color; the rest is a whitespace-separated list of items,
			// and each entry may be "*".
			Color c=PlotGraph.GetTheColor(
					Tk.nextToken(),
					PlotGraph.GetTheColor());
			
			String items=PlotGraph.RMacros(
					PlotGraph.GetTheRestOfTheString(str, 3));
			
			StringTokenizer stk = new StringTokenizer(items);
			while (stk.hasMoreTokens())
				SetItemColor(stk.nextToken(),c);

		}else if (cmd.equalsIgnoreCase("gitemcolor")) 
		{
			if (Tk.countTokens() < 2) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			String item =Tk.nextToken();
			Component cb=GetCheckBox(item);
			if (cb==null){
				SetError(" item not found:" + PlotGraph.RMacros(item));
				return;
			}
			Color c=cb.getBackground();
			
			// Color.hashCode returns the packed ARGB value, so an opaque red is stored as -65536;
			// passed back through "groupcolor" it gives red again because Color(int) drops the
			// alpha byte.
			PlotGraph.SetVariable(Tk.nextToken(),c.hashCode());

		}else if (cmd.equalsIgnoreCase("gitemtextcolor")) 
		{
			if (Tk.countTokens() < 2) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			String item =Tk.nextToken();
			Component cb=GetCheckBox(item);
			if (cb==null){
				SetError(" item not found:" + PlotGraph.RMacros(item));
				return;
			}
			Color c=cb.getForeground();
			
			// Stores the text color packed the same way as for "gitemcolor".
			PlotGraph.SetVariable(Tk.nextToken(),c.hashCode());
		
		
		}else if (cmd.equalsIgnoreCase("itemtextcolor")) 
		{
			if (Tk.countTokens() < 2) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			Color c=PlotGraph.GetTheColor(
					Tk.nextToken(),
					PlotGraph.GetTheColor());
			
			String items=PlotGraph.RMacros(
					PlotGraph.GetTheRestOfTheString(str, 3));
			
			StringTokenizer stk = new StringTokenizer(items);
			while (stk.hasMoreTokens())
				SetItemTextColor(stk.nextToken(),c);

		}else if (cmd.equalsIgnoreCase("glabel")) 
		{
			if (Tk.countTokens() < 2) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			String temp=GetLabel(Tk.nextToken());
			// GetLabel returns "" on failure, so the error check stops the empty label from being
			// assigned.
			if (PlotGraph.HasTopError())
				return;
			PlotGraph.AddStrVar(Tk.nextToken(),temp);		
			
		}else if (	cmd.equalsIgnoreCase("itemenabled") ||
					cmd.equalsIgnoreCase("itemdisabled")) 
		{
			if (Tk.countTokens() < 1) {
				SetError("not enough parameters in operation:" + cmd);
				return;
			}
			boolean state=true;
			if (cmd.equalsIgnoreCase("itemdisabled"))
				state=false;
			
			// Whitespace-separated item names; each may be "*".
			String items=PlotGraph.RMacros(
					PlotGraph.GetTheRestOfTheString(str, 2));
			
			StringTokenizer stk = new StringTokenizer(items);
			
			while (stk.hasMoreTokens()){
				SetCheckboxAble(stk.nextToken(),state);
			}

		}else if (	cmd.equalsIgnoreCase("itemstateon") ||
					cmd.equalsIgnoreCase("itemstateoff")) 
		{
			if (Tk.countTokens() < 1) {
				SetError("not enough parameters in operation:" + cmd);
				return;
			}
			boolean state=true;
			if (cmd.equalsIgnoreCase("itemstateoff"))
				state=false;
			
			// SetCheckState has no "*" form. AWT's Checkbox.setState fires no ItemEvent, so no
			// item scripts run.
			String items=PlotGraph.RMacros(
					PlotGraph.GetTheRestOfTheString(str, 2));
			
			StringTokenizer stk = new StringTokenizer(items);
			
			while (stk.hasMoreTokens()){
				SetCheckState(stk.nextToken(),state);
			}
		
		}else if (cmd.equalsIgnoreCase("ggroupstate")) 
		{
			if (Tk.countTokens() < 2) {
				SetError("not enough parameters in operation:" + cmd);
				return;
			}
			// Arguments are the target variable, a state flag and an optional separator that
			// defaults to a space.
			String result="";
			String name=Tk.nextToken();
			
			boolean mode=(PlotGraph.Eval(Tk.nextToken())==0)?false:true;
			
			String SP=" ";
			
			if (Tk.hasMoreTokens())
				SP=Tk.nextToken();
			
			if(PlotGraph.LookForErrorJep())
				return;

			// Every matching name is followed by the separator, the last one included, in
			// hashtable order.
			result=GetCheckBoxGroupState(SP,mode);
			
			PlotGraph.AddStrVar(name,result);
		
			
		}else if (cmd.equalsIgnoreCase("countonstate")) 
		{
			if (Tk.countTokens() < 2) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			boolean mode=(PlotGraph.Eval(Tk.nextToken())==0)?false:true;
			
			if(PlotGraph.HasTopError())
				return;
			// Arguments are the state flag and the variable that receives the count.
			int value=CountOnState(mode);
			PlotGraph.SetVariable(Tk.nextToken(),value);		
			
		}else if (cmd.equalsIgnoreCase("gstate")) 
		{
			if (Tk.countTokens() < 2) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			boolean state=GetState(Tk.nextToken());
			if(PlotGraph.HasTopError())
				return;
			PlotGraph.SetVariable(Tk.nextToken(),state?1:0);	
		
		}else if (cmd.equalsIgnoreCase("reset")) 
		{
			if (Tk.countTokens() < 1) {
				SetError(" not enough parameters in operation:" + cmd);
				return;
			}
			// Rebuilds the whole set from the remaining text. Stored event code is kept, so
			// scripts under old item names stay in the table.
			SetNewCheckBoxSet(PlotGraph.GetTheRestOfTheString(str, 2));
			
		}else if (		(cmd.compareToIgnoreCase("setcmd")) == 0
				 || 	(cmd.compareToIgnoreCase("addcmd")) == 0
			) 
		{
			if (Tk.countTokens() < 2) {
				PlotGraph.SetError(GetType() + ":" + m_name
						+
						" Error.command error, not enough parameters in operation:"
						+ cmd);
				return;
			}
			// The event is expanded and then validated, so an item event must name an existing
			// item at this time.
			String event = PlotGraph.RMacros(Tk.nextToken());

			if (!IsValidEvent(event)) {
				PlotGraph.SetError(GetType() + ":" + m_name
						+ " event does not exit:"
						+ event);
				return;
			}
			// addcmd appends to existing code, setcmd replaces it.
			if ((cmd.compareToIgnoreCase("addcmd")) == 0)
				AddCommand(
						event,
						PlotGraph.GetTheRestOfTheString(str, 3));
			else
			if ((cmd.compareToIgnoreCase("setcmd")) == 0)
					SetCommand(
							event,
							PlotGraph.GetTheRestOfTheString(str, 3));

		} else if ((cmd.compareToIgnoreCase("clscmd")) == 0) {
			if (Tk.countTokens() < 1) {
				PlotGraph.SetError(GetType() + ":" + m_name
						+
						" Error.command error, not enough parameters in operation:"
						+ cmd);
				return;
			}
			String event = PlotGraph.RMacros( Tk.nextToken());

			// "*" clears every event.
			ClsCommand(event);

		} else
			if ((cmd.compareToIgnoreCase("exec")) == 0) 
		{
			if (Tk.countTokens() < 1) {
				PlotGraph.SetError(GetType() + ":" + m_name
						+
						" Error.command error, not enough parameters in operation:"
						+ cmd);
				return;
			}
			String event = PlotGraph.RMacros( Tk.nextToken());

			if (!IsValidEvent(event)) {
				PlotGraph.SetError(GetType() + ":" + m_name
						+ " event does not exit:"
						+ event);
				return;
			}
			// Runs without refreshing the state variables, so the script sees values left by the
			// last box event, if any.
			ExecuteEvent(event);

		}else if (cmd.equalsIgnoreCase("about")) {
			String out = About();
			// An optional variable receives the text; without one it is printed.
			if (Tk.hasMoreTokens()) 
				PlotGraph.AddStrVar(Tk.nextToken(), out); 
			else
				PlotGraph.StrOutln(out);
		} else
			PlotGraph.SetError(
				GetType() + ":" + m_name
					+ ", command does not exist "
					+ cmd);
	}
	private void SetError(String msg) {
		// Messages take the form "<type>.<name>:Error. <msg>".
		PlotGraph.SetError(GetType() + "." + m_name + ":Error. " + msg);
	}

	/**
	 * Sets item color 
	 * including itemname="*" 
	 */

	public void SetItemColor(String itemname, Color col) {
		// Same "*" rule as SetItemTextColor.
		String item=PlotGraph.RMacros(itemname);
		if (item.equals("*")){
			for(int i=0;i<m_vcheckbox.size();i++){
				((Component)(m_vcheckbox.elementAt(i))).setBackground(col);
			}
			return;
		}
		Component cb=GetCheckBox(item);
		if (cb==null){
			SetError("Checkbox does not exist:"+item);
			return;
		}
		cb.setBackground(col);
	}
	/**
	 * Obtains a checkbox objet
	 * Not static
	 */
	public Checkbox GetCheckBox(String Itemname) {
		// The name is expanded before lookup; an unknown name gives null.
		String inm=PlotGraph.RMacros(Itemname);
		Checkbox cba=(Checkbox)            (m_hcheckboxname.get(inm)) ;
		return cba;
	}
	
	/**
	 * Returns the names of the items in the given state,
	 * each one followed by the delimiter
	 */
	public String GetCheckBoxGroupState(String del,boolean mode) {
		// The separator is macro-expanded too. With a and c checked and separator "," the result
		// is "a,c," or "c,a," depending on table order.
		String del2=PlotGraph.RMacros(del);
		String result="";
		Enumeration enu = m_hcheckboxname.keys();
		Checkbox cb;
		while (enu.hasMoreElements()) {
			String name=(String) (enu.nextElement());
		    cb = (Checkbox) (m_hcheckboxname.get(name));
			if (cb.getState()==mode)
				result+=name+del2;
		}
		
		return result;
	}
	


	public int CountOnState(boolean state) {
		int count=0;
		// Counts over the vector, so every displayed box is checked once.
		for (int i = 0; i< m_vcheckbox.size(); i++){
			if ((((Checkbox) (m_vcheckbox.elementAt(i))).getState()==state))
				count++;
		}
		return count;
	}
	public String GetType() {
		// Uses the runtime class, so a subclass reports its own name.
		return getClass().getName();
	}
	
	
	/**
	 * Set a checkbox state
	 * Can set "*" to change every item state
	 */
	public void SetCheckboxState(String item, boolean state) {
		String temp=PlotGraph.RMacros(item);
		// Unlike SetCheckState, "*" sets every box; setState fires no ItemEvent.
		if (temp.equals("*")){
			for (int i= 0; i<m_vcheckbox.size(); i++)
				((Checkbox)(m_vcheckbox.elementAt(i))).setState(state);
			return;
		}else if (m_hcheckboxname.containsKey(temp)) {
			((Checkbox)(m_hcheckboxname.get(temp))).setState(state);
			return;
		}
		SetError("Checkbox name does not exist:"+temp);
	}
	
	/**
	 * Must be like [name1,name2,...] [Labela ,Label2,...]
	 * 
	 */
	public void SetNewCheckBoxSet(String st) {
		st=PlotGraph.RMacros(st);
		// Splits on brackets only, so "[a,b] [A,B]" gives "a,b", a blank run that is trimmed to
		// "", then "A,B". The blank run between the groups is skipped.
		StringTokenizer stok = new StringTokenizer(st, "[]");

		// At least two bracket-delimited tokens are needed.
		if (stok.countTokens() < 2) {
			SetError("Not enough parameters when creating the componente");
			return;
		}

		String snam = stok.nextToken().trim();
		String slab = stok.nextToken().trim();
		if (slab.length() == 0 && stok.hasMoreTokens())
			slab = stok.nextToken().trim();

		// Both lists are split on commas only, and StringTokenizer skips empty entries, so "a,,b"
		// gives two names. Spaces are kept: "[a, b]" yields " b", which the space check rejects,
		// and labels keep leading spaces.
		StringTokenizer stokknam = new StringTokenizer(snam, ",");

		StringTokenizer stokslab = new StringTokenizer(slab, ",");

		// Each name needs exactly one label.
		if (stokknam.countTokens() != stokslab.countTokens()){
			SetError("names and labels do not match");
			return;
		}
		if (stokknam.countTokens() == 0){
			SetError("no names");
			return;
		}

		// A new set replaces the boxes of an earlier call.
		removeAll();
		m_hcheckboxname.clear();
		m_vcheckbox.removeAllElements();
		// A repeated name replaces the earlier box in the table, but both boxes stay in the vector
		// and on the panel, and the earlier one can no longer be reached by name.
		while (stokknam.hasMoreTokens()) {
			String nam = stokknam.nextToken();
			String lab = stokslab.nextToken();

			if (nam.length() != 0) {
				if (nam.indexOf(' ') >= 0) {
					// On this error the earlier boxes remain in both collections, but the panel
					// stays empty because boxes are added only after the loop.
					SetError("The Item name must not have spaces->"+nam);
					return;
				}

				Checkbox cb=new Checkbox(lab);
				// This object listens on every box, so all box events pass through
				// itemStateChanged and the mouse methods.
				cb.addItemListener(this);
				cb.addMouseListener(this);
				m_hcheckboxname.put(nam,cb);
				// Every box uses bold 12-point SansSerif.
				cb.setFont(new Font("SansSerif", Font.BOLD, 12));
				m_vcheckbox.addElement(cb);
			}
		}
		// Adding in vector order makes GridLayout fill the grid row by row in creation order.
		for(int i=0;i< m_vcheckbox.size(); i++)
			add((Component)(m_vcheckbox.elementAt(i)));

		doLayout();
	}

	public void ComponentAdded() {
	}

	/**
	 * Obtains checkbox label
	 * @param item
	 * @return
	 */
	public String GetLabel(String item) {
		Checkbox cb=GetCheckBox(item);
		// Returns "" for a missing item; the error state tells it apart from an empty label.
		if (cb==null){
			SetError("Checkbox does not exist:"+PlotGraph.RMacros(item));
			return "";
		}
		return cb.getLabel();
	}
	/**
	 * Return the item name of the n-th item in the given state
	 * @param order is a 1-based position among the items in that state
	 * @return
	 */
	public String GetOneItemChecket(int order,boolean state){
		// Only boxes in the requested state are counted, in vector order.
		int count=0;
		
		for (int i = 0; i< m_vcheckbox.size(); i++){
			if ((((Checkbox) (m_vcheckbox.elementAt(i))).getState()==state)){
				count++;
				if (count==order)
					return GetKey(((Checkbox) (m_vcheckbox.elementAt(i))));
				
			}
		}
		return "";
	}
	
	public void SetCommand(String event, String code) {
		// Blank code is ignored; otherwise the stored code for the event is replaced.
		if (code.trim().length() == 0)
			return;

		code = code.replace('#', '\n');

		if (m_hcmd_events.containsKey(event)) {
			// Sets command
			m_hcmd_events.remove(event); //Erase commands

			m_hcmd_events.put(event, code);

		} else 
		
			m_hcmd_events.put(event, code);

	}

	public void SetCheckState(String item, boolean state) {
		String temp=PlotGraph.RMacros(item);
		// The name must exist; "*" has no meaning here.
		if (m_hcheckboxname.containsKey(temp)) {
			((Checkbox)(m_hcheckboxname.get(temp))).setState(state);
			return;
		}
		SetError("Item not found:"+temp);
	}
	/**
	 * Sets the component name
	 * @param snam
	 */
	public void SetName(String snam) {
		// Expanded once here, so later macro changes do not rename the component.
		m_name = PlotGraph.RMacros(snam);
	}
}
