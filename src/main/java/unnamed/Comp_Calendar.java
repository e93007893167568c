/*
 * Shows one month as an AWT calendar: a month Choice, year arrows and a year field on top, a 7×7
 * grid of labels in the centre, and a status label at the bottom. Script commands go through
 * ExecuteCommand, which changes the shown month or year, colours and per-date messages, or copies
 * values into PlotGraph variables. Every change to the shown month ends in Fill_Calendar, which
 * redraws the day cells from m_date and runs the "date" event. The mouse and key listeners record
 * the label that was touched, publish the selection and date variables, then call ExecuteEvent
 * with an event name. Per-date messages and colours live in three Hashtables keyed by
 * "month/day/year" text with no zero padding, which GetDateKey and the commands both build the
 * same way.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Comp_Calendar extends Component_AbstractBase implements MouseListener, ItemListener, KeyListener, MouseMotionListener {
	
	/**
	 * Top strip holding the month Choice on the left and the year controls in m_anio_panel on the
	 * right, side by side in a one-row grid.
	 */
	Panel m_control_panel= new Panel(new GridLayout(1,2));
	Panel m_anio_panel= new Panel(new BorderLayout());
	/**
	 * Grid that holds m_array_label in index order: the first row is the weekday headers and the
	 * other six rows are the day cells.
	 */
	Panel m_cal_panel= new Panel(new GridLayout(7,7));
	Choice m_moth_choice= new Choice();
	Label m_back_year= new Label("<-");
	Label m_next_year= new Label("->");
	Label m_status= new Label("Queen Calendar");
	/**
	 * Indexes 0 to 6 are headers and 7 to 48 are day cells. Forty-two cells fit any month, because
	 * the 1st lands at most six cells in and the last day of a 31-day month lands at most at
	 * 6+6+31 = 43.
	 */
	Label[] m_array_label= new Label[49];
	/**
	 * The label behind the last mouse event. It stays null until the first event, and the sbcolor,
	 * sfcolor, gsbcolor and gsfcolor commands act on it.
	 */
	Label m_label_selected_day= null;	
	TextField m_year_text= new TextField("2004");
	/**
	 * Background colour per date, keyed by month/day/year text with no zero padding, the same form
	 * GetDateKey builds, so Fill_Calendar can find each entry; m_fcolors and m_messages use the
	 * same keys.
	 */
	Hashtable m_bcolors= new Hashtable(); 
	Hashtable m_fcolors= new Hashtable(); 
	Hashtable m_messages= new Hashtable(); 
	/**
	 * The month on display. Fill_Calendar works on a copy, so only the navigation handlers and
	 * commands change this date.
	 */
	Date m_date= new Date();
	
	Color m_bcolor_cal= Color.white;
	Color m_daylabel_bcolor= Color.black; 
	Color m_daylabel_fcolor= Color.white; 
	/**
	 * Header colours by column, Sunday first, in the order GetBColorCol reads them by index.
	 */
	Color m_Slabel_color= new Color(0xffffe104); 
	Color m_Mlabel_color= new Color(0xff71afd0); 
	Color m_Tlabel_color= new Color(0xff71afd0); 
	Color m_Wlabel_color= new Color(0xff71afd0); 
	Color m_THlabel_color= new Color(0xff71afd0); 
	Color m_Flabel_color= new Color(0xff71afd0); 
	Color m_SAlabel_color= new Color(0xffcae5ff); 
	
	/**
	 * Starting grid gaps, applied once in SetUp_Calendar; the gaps command sets the layout
	 * directly and leaves these fields as they are.
	 */
	int m_vgap= 1;
	int m_hgap= 1;
	/**
	 * Requested size, where zero means none was set, so getPreferredSize falls back to the
	 * superclass.
	 */
	int m_ww=0;
	int m_hh=0;
	
	/**
	 * Header texts indexed like Date.getDay(), with Sunday as 0. SetDaysLabels can replace them,
	 * and _SWEEKDAY_ and gsday read them from here.
	 */
	String m_array_day[]=  {"S","M","T","W","TH","F","SA"};
	/**
	 * Month names indexed 0 to 11, as Date.getMonth() returns them; SetMonthLabels can replace
	 * them.
	 */
	String m_array_moth[]= {"January","Frebrary","March","April","May","June",
								"July","Agoust","September","Octuber","November","Dicember"};
		
	/**
	 * Takes absolute values, so a negative size acts as positive. If either side is zero, that
	 * zero stays stored and setSize is skipped, so getPreferredSize keeps the default.
	 */
	public void SetSize(int w,int h){
		m_ww=Math.abs(w);
		m_hh=Math.abs(h);
		if (m_ww==0 || m_hh==0) return ; 
		super.setSize(m_ww,m_hh);
		
	}
	
	/**
	 * After macro expansion, "*" empties the whole message table; any other text removes only that
	 * key, and a key that is not there changes nothing.
	 */
	public void ClsDateMessage(String date){
		date=PlotGraph.RMacros(date);
		if (date.equals("*"))
			m_messages.clear();
		else
			m_messages.remove(date);
	}
	
	/**
	 * Looks the key up exactly as passed and gives null when there is no message; callers in this
	 * class check HasMessage first.
	 */
	public String GetDateMessage(String date){
		return (String) m_messages.get(date);
	}
	
	public boolean HasMessage(String date){
		date=PlotGraph.RMacros(date);
		return m_messages.containsKey(date);
	}
	
	/**
	 * Maps a grid index to its column's header colour through index mod 7: 0 and 7 give the Sunday
	 * colour, 13 the Saturday colour. A negative index has a negative remainder and falls through
	 * to the day-cell background.
	 */
	public Color GetBColorCol(int index){
		if (index%7==0) return  m_Slabel_color;
		if (index%7==1) return  m_Mlabel_color; 
		if (index%7==2) return  m_Tlabel_color; 
		if (index%7==3) return  m_Wlabel_color; 
		if (index%7==4) return  m_THlabel_color; 
		if (index%7==5) return  m_Flabel_color; 
		if (index%7==6) return  m_SAlabel_color; 
		return m_daylabel_bcolor;
	}
	
	/**
	 * Accepts, after macro expansion, exactly the event names that the listeners and Fill_Calendar
	 * pass to ExecuteEvent.
	 */
	public boolean IsValidEvent(String event){
		event=PlotGraph.RMacros(event);
		if (event.equals("date") || event.equals("clic") || event.equals("move") ||
				event.equals("enter") || event.equals("exit") || event.equals("pressed") ||
				event.equals("released") || event.equals("drag"))
			return true;
		return false;		
	}
	
	/**
	 * Header text is black for every column, whatever the index.
	 */
	public Color GetFColorCol(int index){
		return Color.black;
	}
	
	// index start from 1 
	public String[] GetIndexMessage(int index){
		// The index counts from 1, and a value above the table size is reported through SetError.
		// Zero or a negative value passes this check but matches no position, so null comes back
		// with no error.
		if (index>m_messages.size()){
			SetError("index message out range:"+index);
			return null;
		}
		// Keys come in Hashtable enumeration order, which is unsorted and can shift when entries
		// are added or removed, so an index names the same entry only while the table is
		// unchanged.
		Enumeration all= m_messages.keys();
		String key;
		int i=1;
		while (all.hasMoreElements()){		
			key=(String) all.nextElement();
			if (i==index){
				String[] armsg=new String[4];
				// Splits the key at its first and last slash: a key starting "3/5/" gives month
				// "3", day "5" and then the year text.
				armsg[0]=key.substring(0,key.indexOf('/'));
				armsg[1]=key.substring(key.indexOf('/')+1,key.lastIndexOf('/'));
				armsg[2]=key.substring(key.lastIndexOf('/')+1,key.length());
				// The fourth element is the stored message text, which gimessage copies into a
				// string variable.
				armsg[3]=(String) m_messages.get(key);
				return armsg;
			}
			i++;
		}
		
		return null;
	}
	
	/**
	 * Every mouse handler keeps the same order: remember the source label, publish _DAY_ and
	 * _SELECTED_, publish the date variables, then run the script event. This way the script sees
	 * values for the label it just touched.
	 */
	public void mouseReleased(MouseEvent e) {
		m_label_selected_day=(Label) e.getSource();
		SetSelected();
		SetStateVariables();		
		ExecuteEvent("released");
	}

	public void itemStateChanged(ItemEvent e) {
    	// The Choice index is the 0-based month; -1 means nothing is selected, and the handler
    	// then ignores the event.
    	int month=((Choice) e.getSource()).getSelectedIndex();
    	if(month==-1) return;
		int day=m_date.getDate();
		// The day is set to 1 before the month changes so that a day such as 31 cannot roll over
		// into the following month.
		m_date.setDate(1);
		m_date.setMonth(month);
		// Day 0 of the next month is normalised by Date to the last day of this month. Going from
		// day 31 to a 30-day month therefore sets day 30, and going to February in a leap year
		// sets 29.
		m_date.setDate(Math.min(day, new Date(m_date.getYear(), month+1, 0).getDate()));
		Fill_Calendar(m_date);
    } 
	
	public void keyPressed(KeyEvent e) {	
		// Only Enter applies the year typed in the text field; other keys leave the calendar
		// alone.
		if (e.getKeyCode()!=KeyEvent.VK_ENTER) return;
		try{
			// Date stores years as an offset from 1900, so a typed year Y becomes Y - 1900. Text
			// that is not a number throws, and the empty catch ignores the keystroke, leaving the
			// date as it was.
			int year= Integer.valueOf(((TextField) e.getSource()).getText()).intValue()- 1900;
			m_date.setYear(year);
			// The month is read again from the Choice so the shown month stays put when only the
			// year changes.
			m_date.setMonth(m_moth_choice.getSelectedIndex());
			Fill_Calendar(m_date);
			m_year_text.requestFocus();
		}
		catch(Exception ex){}		
	}

	public void mouseEntered(MouseEvent e) {
		m_label_selected_day=(Label) e.getSource();
		SetSelected();
		SetStateVariables();
		ExecuteEvent("enter");		
	}

	public void mouseExited(MouseEvent e) {
		m_label_selected_day=(Label) e.getSource();
		SetSelected();
		SetStateVariables();
		ExecuteEvent("exit");
	}
	
	/**
	 * Splits on whitespace and replaces header names from Sunday on, stopping after seven words or
	 * when the words run out; with fewer than seven words the rest keep their names. The header
	 * labels change at once, so CreateCalendar must have built them first.
	 */
	public void SetDaysLabels(String days){
		days=PlotGraph.RMacros(days);
		StringTokenizer tokens= new StringTokenizer(days);
		for (int i=0;tokens.hasMoreTokens() && i<m_array_day.length;i++){
			m_array_day[i]=tokens.nextToken();
			m_array_label[i].setText(m_array_day[i]);
		}
	}
	
	/**
	 * A back_fore of 0 stores a background colour and any other value a foreground colour; a
	 * colour already stored for the key is replaced.
	 */
	public void SetDateColor(Color color,String date,int back_fore){
		date=PlotGraph.RMacros(date);
		if (back_fore==0){
			m_bcolors.remove(date);
			m_bcolors.put(date,color);
		}
		else{
			m_fcolors.remove(date);
			m_fcolors.put(date,color);	
		}		
	}
	 
	// index start from 1 
	public String[] GetIndexDBColor(int index,int b_f){
		// Walks the same way as GetIndexMessage, over the background table when b_f is 0 and the
		// foreground table otherwise.
		Hashtable h=null; 
		if (b_f==0)
			h=m_bcolors;
		else
			h=m_fcolors;
		if (index>h.size()){
			SetError("index color out range:"+index);
			return null;
		}
		Enumeration all= h.keys();
		String key;
		int i=1;
		while (all.hasMoreElements()){		
			key=(String) all.nextElement();
			if (i==index){
				String[] armsg=new String[4];
				armsg[0]=key.substring(0,key.indexOf('/'));
				armsg[1]=key.substring(key.indexOf('/')+1,key.lastIndexOf('/'));
				armsg[2]=key.substring(key.lastIndexOf('/')+1,key.length());
				// The fourth element is the colour's hashCode as decimal text, which gidbcolor and
				// gidfcolor parse back into an int.
				armsg[3]=""+((Color) h.get(key)).hashCode();
				return armsg;
			}
			i++;
		}
		
		return null;
	}

	public void SetUp_Calendar(){
		
		// The Choice must hold all twelve names before CreateCalendar selects the current month in
		// it.
		for (int i=0;i<12;i++)
			m_moth_choice.addItem(GetNameMoth(i));		 
		// Controls go on top, the grid in the centre and the status label at the bottom.
		setLayout(new BorderLayout());
		m_anio_panel.add(m_back_year, BorderLayout.WEST);
		m_anio_panel.add(m_year_text, BorderLayout.CENTER);
		m_anio_panel.add(m_next_year, BorderLayout.EAST);
		m_control_panel.add(m_moth_choice);
		m_control_panel.add(m_anio_panel);
		add(m_control_panel, BorderLayout.NORTH);
		((GridLayout) m_cal_panel.getLayout()).setHgap(m_hgap);
		((GridLayout) m_cal_panel.getLayout()).setVgap(m_vgap);
		add(m_cal_panel, BorderLayout.CENTER);
		add(m_status, BorderLayout.SOUTH);
		m_status.setBackground(Color.white);
	}
	
	/**
	 * Redraws only the day cells (indexes 7 to 48) for the month of date and leaves the headers
	 * alone. It then publishes the date variables and runs the "date" event.
	 */
	public void Fill_Calendar(Date date){
		m_cal_panel.setBackground(m_bcolor_cal);
		// Works on a copy, so stepping through the month leaves the caller's Date, often m_date,
		// unchanged.
		Date d= new Date(date.getTime());
		// Blanks every day cell with the default colours first, so cells outside this month stay
		// empty.
		for (int i=7;i<m_array_label.length;i++){
			m_array_label[i].setText("");
			m_array_label[i].setBackground(m_daylabel_bcolor);
			m_array_label[i].setForeground(m_daylabel_fcolor);
		}
		// Keeps the year field in step with the month being drawn, adding back the 1900 offset.
		m_year_text.setText(""+(d.getYear()+1900));
		
		d.setDate(1);
		// The weekday of the 1st (0 for Sunday) sets the column offset for the whole month.
		int first_weekday= d.getDay();
		// Cell index is 6 + weekday of the 1st + day. If the 1st is a Wednesday (3), day 1 goes to
		// cell 10, the fourth column of the first day row, and day 8 goes to 17, directly below
		// it.
		m_array_label[6+first_weekday+d.getDate()].setText(""+d.getDate());
		// A background colour stored for this date replaces the default cell background.
		if (HasColor(GetDateKey(d),0)){
			m_array_label[6+first_weekday+d.getDate()].setBackground(GetDateColor(GetDateKey(d),0));
		}
		// Steps forward one day in milliseconds. The loop ends when the day of month wraps back to
		// 1, that is, on the first day of the next month.
		d.setTime(d.getTime()+1000l*86400l);
		while (d.getDate()>1){
			m_array_label[6+first_weekday+d.getDate()].setText(""+d.getDate());
			if (HasColor(GetDateKey(d),0))
				m_array_label[6+first_weekday+d.getDate()].setBackground(GetDateColor(GetDateKey(d),0));
			d.setTime(d.getTime()+1000l*86400l);
		}
		// validate lays out the grid again, so the new texts and any changed gaps take effect.
		m_cal_panel.validate();
		repaint();		
		SetStateVariables();		
		ExecuteEvent("date");		
	}
	
	/**
	 * Publishes the shown month as a 1-based _MONTH_ and a full _YEAR_, plus names from the
	 * current label arrays. _SWEEKDAY_ is the weekday of m_date, not of the cell under the mouse.
	 */
	private void SetStateVariables() {
		PlotGraph.SetVariable("_YEAR_", m_date.getYear()+1900);
		PlotGraph.SetVariable("_MONTH_", m_date.getMonth()+1);	
		PlotGraph.AddStrVar("_MONTH_NAME_", m_array_moth[m_date.getMonth()]);
		PlotGraph.AddStrVar("_SWEEKDAY_", m_array_day[m_date.getDay()]);		
		PlotGraph.AddStrVar("_COMP_", getName());
	}

	/**
	 * Both the text and the key are macro-expanded, and a message already stored for the key is
	 * replaced.
	 */
	public void SetDateMessage(String msg,String date){
		msg=PlotGraph.RMacros(msg);
		date=PlotGraph.RMacros(date);
		if (m_messages.containsKey(date))
			m_messages.remove(date);
		m_messages.put(date, msg);		
	}
	
	public void GetListMessage(){		
	}
	
	/**
	 * Built from GetType plus fixed version and contact lines; the about command returns or shows
	 * it.
	 */
	public String About(){
		String about=GetType()+'\n';		 
		about+="Version: 1.0\n"+"Author: Jane Doe\n"+"email: jane.doe@mail.example\n";
		about+="Date:  May 2004";		 
		return about;
	}
	
	/**
	 * Replaces month names from January on, as SetDaysLabels does for days. It then rebuilds the
	 * Choice from the array and selects the earlier index again so the shown month stays selected.
	 */
	public void SetMonthLabels(String moths){
		
		moths=PlotGraph.RMacros(moths);
		StringTokenizer tokens= new StringTokenizer(moths);
		for (int i=0;tokens.hasMoreTokens() && i<m_array_moth.length;i++)
			m_array_moth[i]=tokens.nextToken();
		
		int index= m_moth_choice.getSelectedIndex();		
		m_moth_choice.removeAll();
		for (int j=0;j<m_array_moth.length;j++){
			m_moth_choice.addItem(GetNameMoth(j));
		}
		m_moth_choice.select(index);
	}
	
	/**
	 * The result depends only on whether PlotGraph reports a top-level error.
	 */
	public boolean SetUpInstance(String data){
    	return ! PlotGraph.HasTopError();
	}

	/**
	 * The year arrows and the labels both arrive here. An arrow moves the year by one and redraws
	 * with the month from the Choice; any other label only records the selection before the "clic"
	 * event.
	 */
	public void mouseClicked(MouseEvent e) {
		m_label_selected_day=(Label) e.getSource();
		// The year is in Date's offset-from-1900 form, so adding or subtracting one goes straight
		// back into setYear.
		int year= m_date.getYear();		
		if (e.getSource()== m_next_year){
			year++;
		}
		else if (e.getSource()== m_back_year)
			year--;		
			
		if (e.getSource()== m_back_year || e.getSource()== m_next_year){
			m_date.setYear(year);
			m_date.setMonth(m_moth_choice.getSelectedIndex());
			Fill_Calendar(m_date);
		}
		SetSelected();
		SetStateVariables();
		ExecuteEvent("clic");		
	}

	public void mousePressed(MouseEvent e) {
		m_label_selected_day=(Label) e.getSource();
		SetSelected();
		SetStateVariables();
		ExecuteEvent("pressed");
	}

	public void mouseDragged(MouseEvent e) {
		m_label_selected_day=(Label) e.getSource();
		SetSelected();
		SetStateVariables();
		ExecuteEvent("drag");		
	}

	/**
	 * Wires the year controls and the status label to this listener (day labels get theirs in
	 * CreateCalendar). SetUp_Calendar must run before CreateCalendar, which needs the Choice items
	 * and the panels in place.
	 */
	Comp_Calendar(){
		m_moth_choice.addItemListener(this);
		m_back_year.addMouseListener(this);
		m_next_year.addMouseListener(this);
		m_year_text.addKeyListener(this);
		m_status.addMouseListener(this);
		m_back_year.addMouseMotionListener(this);
		m_next_year.addMouseMotionListener(this);
		m_status.addMouseMotionListener(this);
		SetUp_Calendar();
		CreateCalendar(m_date);
		m_back_year.setBackground(new Color(0xffabd1ff)); 
		m_next_year.setBackground(new Color(0xfff6d9d9)); 
		m_status.setBackground(new Color(0xffd9e5ff)); 		
	}

	/**
	 * Required by KeyListener; only Enter, handled in keyPressed, has an effect.
	 */
	public void keyTyped(KeyEvent e) {		
	}
	
	public void mouseMoved(MouseEvent e) {
		m_label_selected_day=(Label) e.getSource();
		SetSelected();
		SetStateVariables();		
		ExecuteEvent("move");
	}
	
	/**
	 * The first token picks the command, compared without regard to case, and tokens then holds
	 * only its arguments; commands that take free text read it from the raw line by word position.
	 * Unknown names go to the superclass, and every branch that finishes without returning ends
	 * with repaint.
	 */
	public void ExecuteCommand(StringTokenizer tokens,String line){  
		if (tokens.countTokens()==0) return ;
		String command =tokens.nextToken();
		if (command.equalsIgnoreCase("today")){			
			// Choice.select fires no ItemEvent, so this moves only the stored date and the Choice;
			// the grid changes on the next command that calls Fill_Calendar, such as update.
			m_date= new Date();
			m_moth_choice.select(m_date.getMonth());
		}
		else if (command.equalsIgnoreCase("init")){			
			// Rebuilds all 49 labels, dropping the old ones with their colours, then redraws the
			// current month.
			CreateCalendar(m_date);
		}
		else if (command.equalsIgnoreCase("update")){			
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("dayfcolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// The colour is parsed from the raw line from word position 2, with PlotGraph's
			// current colour as the fallback; day cells take it the next time Fill_Calendar runs.
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			m_daylabel_fcolor=c;
		}
		else if (command.equalsIgnoreCase("days")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// The names come from the raw line, so every remaining word is passed on and at most
			// seven are used.
			String days=PlotGraph.GetTheRestOfTheString(line, 2);
			SetDaysLabels(days);		 
		}
		else if (command.equalsIgnoreCase("months")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			String months=PlotGraph.GetTheRestOfTheString(line, 2);
			SetMonthLabels(months);		 
		}
		else if (command.equalsIgnoreCase("daybcolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			// Redraws at once so every day cell takes the new default background.
			m_daylabel_bcolor=c;
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("bcolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			m_bcolor_cal=c;
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("saturdaycolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			// Weekday colours are read by GetBColorCol when CreateCalendar builds the headers, so
			// the init command is what applies a changed value to the header labels.
			m_SAlabel_color=c;
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("fraydaycolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			m_Flabel_color=c;
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("thursdaycolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			m_THlabel_color=c;
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("wednesdaycolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			m_Wlabel_color=c;
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("tuesdaycolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			m_Tlabel_color=c;
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("mondaycolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			m_Mlabel_color=c;
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("sondaycolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			m_Slabel_color=c;
			Fill_Calendar(m_date);
	 	}
		else if (command.equalsIgnoreCase("sbcolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			// Acts on the most recently touched label, so a mouse event must have happened first;
			// the field starts as null.
			m_label_selected_day.setBackground(c);
	 	}
		else if (command.equalsIgnoreCase("gsbcolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// Stores the Color.hashCode int of the selected label's background in the named
			// variable.
			PlotGraph.SetVariable(tokens.nextToken(),m_label_selected_day.getBackground().hashCode());			
	 	}
		else if (command.equalsIgnoreCase("gsfcolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			PlotGraph.SetVariable(tokens.nextToken(),m_label_selected_day.getForeground().hashCode());			
	 	}
		else if (command.equalsIgnoreCase("sfcolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2), PlotGraph.GetTheColor());			
			m_label_selected_day.setForeground(c);
	 	}
		else if (command.equalsIgnoreCase("gmonth")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// Stores Date's raw 0-based month, so March is stored as 2, unlike the 1-based _MONTH_
			// set by SetStateVariables.
			PlotGraph.SetVariable(tokens.nextToken(), m_date.getMonth());
		}
		else if (command.equalsIgnoreCase("gyear")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// Stores the year minus 1900, unlike the full _YEAR_ set by SetStateVariables.
			PlotGraph.SetVariable(tokens.nextToken(), m_date.getYear());
		}
		else if (command.equalsIgnoreCase("cmessage")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// These three count commands store the number of entries in one table, usable as the
			// upper bound for the gi commands.
			PlotGraph.SetVariable(tokens.nextToken(), m_messages.size());
		}
		else if (command.equalsIgnoreCase("cdbcolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			PlotGraph.SetVariable(tokens.nextToken(), m_bcolors.size());
		}
		else if (command.equalsIgnoreCase("cdfcolor")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			PlotGraph.SetVariable(tokens.nextToken(), m_fcolors.size());
		}
		else if (command.equalsIgnoreCase("gimessage")){			
			// Expects an index expression followed by variable names for month, day, year and the
			// message text. The index is made non-negative with Math.abs, and a failed lookup has
			// already reported its error, so the branch just returns.
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			int index=(int) Math.abs(PlotGraph.Eval(tokens.nextToken()));	
			if (PlotGraph.LookForErrorJep()) return ;
			String[] msg=GetIndexMessage(index);
			if (msg==null) return ;
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[0]).intValue());	
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[1]).intValue());
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[2]).intValue());
			PlotGraph.AddStrVar(tokens.nextToken(), msg[3]);			
		}
		else if (command.equalsIgnoreCase("gidbcolor")){			
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			int index=(int) Math.abs(PlotGraph.Eval(tokens.nextToken()));	
			if (PlotGraph.LookForErrorJep()) return ;
			String[] msg=GetIndexDBColor(index,0);
			if (msg==null) return ;
			// The key parts are turned back into ints; the fourth value is the stored colour's
			// hashCode.
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[0]).intValue());	
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[1]).intValue());
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[2]).intValue());
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[3]).intValue());			
		}
		else if (command.equalsIgnoreCase("gidfcolor")){			
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			int index=(int) Math.abs(PlotGraph.Eval(tokens.nextToken()));	
			if (PlotGraph.LookForErrorJep()) return ;
			String[] msg=GetIndexDBColor(index,1);
			if (msg==null) return ;
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[0]).intValue());	
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[1]).intValue());
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[2]).intValue());
			PlotGraph.SetVariable(tokens.nextToken(), Integer.valueOf(msg[3]).intValue());			
		}
		else if (command.equalsIgnoreCase("month")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// The month is 1-based here, and a value outside 1 to 12 is ignored with no error.
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12) return ;
			// Converts to Date's 0-based month, then caps the day as itemStateChanged does.
			month--;
			int day=m_date.getDate();
			m_date.setDate(1);
			m_date.setMonth(month);
			m_date.setDate(Math.min(day, new Date(m_date.getYear(), month+1, 0).getDate()));
			// The Choice is set by hand because changing m_date does not touch it, and select
			// fires no item event that would redraw a second time.
			m_moth_choice.select(m_date.getMonth());					
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("gaps")){			
			if (tokens.countTokens()<2){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// Horizontal then vertical gap, both made non-negative; the validate call in
			// Fill_Calendar applies them.
			int h=Math.abs((int)PlotGraph.Eval(tokens.nextToken()));	
			if (PlotGraph.LookForErrorJep()) return ;
			int v=Math.abs((int)PlotGraph.Eval(tokens.nextToken()));	
			if (PlotGraph.LookForErrorJep()) return ;
			((GridLayout) m_cal_panel.getLayout()).setHgap(h);
			((GridLayout) m_cal_panel.getLayout()).setVgap(v);
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("size")){			
			if (tokens.countTokens()<2){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// Width then height, passed on to SetSize.
			int h=Math.abs((int)PlotGraph.Eval(tokens.nextToken()));	
			if (PlotGraph.LookForErrorJep()) return ;
			int v=Math.abs((int)PlotGraph.Eval(tokens.nextToken()));	
			if (PlotGraph.LookForErrorJep()) return ;
			SetSize(h,v);
		}
		else if (command.equalsIgnoreCase("year")){			
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// Expects a full year; the month and day of m_date are kept.
			int year=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;			
			m_date.setYear(year-1900);					
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("message")){			
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// Arguments are month, day and year, then the message text from word position 5 of the
			// raw line. The day is checked only against 1 to 31, not against the month's length.
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<1 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			// The key has no zero padding: month 3 and day 5 give "3/5/" followed by the year,
			// matching GetDateKey.
			String key=""+month+"/"+day+"/"+year;
			String m=PlotGraph.GetTheRestOfTheString(line, 5);
			SetDateMessage(m,key);
		}
		else if (command.equalsIgnoreCase("about")){			
			// With a variable name the text goes into that variable; otherwise it is shown through
			// SetNotice.
			if (tokens.hasMoreTokens())
				PlotGraph.AddStrVar(tokens.nextToken(), About());
			else
				SetNotice(About());			
		}		
		else if (command.equalsIgnoreCase("gstatus")){			
			if (tokens.hasMoreTokens())
				PlotGraph.AddStrVar(tokens.nextToken(), m_status.getText());
			else
				SetNotice(m_status.getText());
		}
		else if (command.equalsIgnoreCase("gmessage")){			
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<1 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			String key=""+month+"/"+day+"/"+year;
			// A missing message is an error here; hmessage checks the same thing without raising
			// one.
			if (!HasMessage(key)){
				SetError("There is not message in date:"+key);
				return ;		
			}				 
			String m=GetDateMessage(key);
			PlotGraph.AddStrVar(tokens.nextToken(), m);
		}
		else if (command.equalsIgnoreCase("gdbcolor")){			
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<1 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			String key=""+month+"/"+day+"/"+year;
			if (!HasColor(key,0)){
				SetError("There is not color for date:"+key);
				return ;		
			}				 
			// The colour is returned as its hashCode int.
			int m=GetDateColor(key,0).hashCode();
			PlotGraph.SetVariable(tokens.nextToken(), m);
		}
		else if (command.equalsIgnoreCase("clsmessage")){			
			// Exactly one argument, whatever its value, clears every message; otherwise month, day
			// and year pick one entry.
			if (tokens.countTokens()==1){
				ClsDateMessage("*");
				return ;
			}			
			if (tokens.countTokens()<3){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<1 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			String key=""+month+"/"+day+"/"+year;
			if (!HasMessage(key)){
				SetError("There is not message in date:"+key);
				return ;		
			}				 
			ClsDateMessage(key);
		}
		else if (command.equalsIgnoreCase("hmessage")){			
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<0 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			String key=""+month+"/"+day+"/"+year;
			boolean op=HasMessage(key);			 
			// Sets the named variable to 1 when an entry exists and 0 when it does not, with no
			// error either way.
			PlotGraph.SetVariable(tokens.nextToken(), op?1:0);
		}
		else if (command.equalsIgnoreCase("hdbcolor")){			
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<0 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			String key=""+month+"/"+day+"/"+year;
			boolean op=HasColor(key,0);			 
			PlotGraph.SetVariable(tokens.nextToken(), op?1:0);			
		}
		else if (command.equalsIgnoreCase("clsstatus")){			
			m_status.setText("");		
		}
		else if (command.equalsIgnoreCase("status")){
			if (tokens.countTokens()<1){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}			
			// The status text starts at word position 2 of the raw line and is macro-expanded.
			String m=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(line, 2));
			m_status.setText(m);			
		}
		else if (command.equalsIgnoreCase("gsday")){			
			if (tokens.countTokens()<2){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// Day numbers count from 1 at Sunday, so 1 gives m_array_day[0]. Math.abs removes the
			// sign; 0 or anything above 7 throws in the array access, and the catch reports it as
			// an invalid number.
			int day=Math.abs((int) PlotGraph.Eval(tokens.nextToken()));	
			if (PlotGraph.LookForErrorJep()) return ;
			try{
				PlotGraph.AddStrVar(tokens.nextToken(),m_array_day[day-1]);
			}
			catch(Exception e){
				SetError("invalid week day number:"+day);
			}						
		}
		else if (command.equalsIgnoreCase("gsmonth")){			
			if (tokens.countTokens()<2){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			// Months count from 1, so 1 gives m_array_moth[0]; 0 or anything above 12 is reported
			// through the catch.
			int month=Math.abs((int) PlotGraph.Eval(tokens.nextToken()));	
			if (PlotGraph.LookForErrorJep()) return ;			
			try{
				PlotGraph.AddStrVar(tokens.nextToken(), m_array_moth[month-1]);
			}
			catch(Exception e){
				SetError("invalid month number :"+month);
			}			
		}
		else if (command.equalsIgnoreCase("clsdbcolor")){			
			// One argument clears every stored background colour; otherwise a single date is
			// removed and the month redrawn.
			if (tokens.countTokens()==1){
				ClsDateColor("*",0);
				return ;
			}			
			if (tokens.countTokens()<3){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<1 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			String key=""+month+"/"+day+"/"+year;
			if (!HasColor(key,0)){ 
				SetError("There is not color for date:"+key);
				return ;		
			}
			ClsDateColor(key,0);			
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("clsdfcolor")){
			if (tokens.countTokens()==1){
				ClsDateColor("*",1);
				return ;
			}
			if (tokens.countTokens()<3){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}			
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<1 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			String key=""+month+"/"+day+"/"+year;
			if (!HasColor(key,1)){ 
				SetError("There is not color for date:"+key);
				return ;		
			}
			ClsDateColor(key,1);
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("dbcolor")){
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}			
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<1 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			String key=""+month+"/"+day+"/"+year;
			// The colour text starts at word position 5 of the raw line, after the three date
			// words.
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,5), PlotGraph.GetTheColor());
			SetDateColor(c,key,0);
			Fill_Calendar(m_date);
		}
		else if (command.equalsIgnoreCase("dfcolor")){
			if (tokens.countTokens()<4){
				SetError(" not enough parameters in operation:"+command);
				return ;
			}			
			// In this command the date words are read in the order day, month, year.
			int day=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (day<1 || day>31){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int month=(int) PlotGraph.Eval(tokens.nextToken());	
			if (PlotGraph.LookForErrorJep()) return ;
			if (month<1 || month>12){
				SetError(" it not valid date in command "+command);
				return ;				
			}
			int year=(int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep()) return ;
			String key=""+month+"/"+day+"/"+year;
			Color c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,5), PlotGraph.GetTheColor());
			SetDateColor(c,key,1);
			Fill_Calendar(m_date);
		}
		else{
			// This method has already taken the command word, so the line is tokenised again and
			// only its first word skipped, which gives the superclass the command and its
			// arguments.
			tokens= new StringTokenizer(line);
			tokens.nextToken();
			super.ExecuteCommand(tokens, line);
		}
		repaint();		
	}	
	
	// _SELECTED_: day number, 0 for an empty cell, negative codes for headers and controls
	private void SetSelected() {
		// The codes are -1 to -7 for the Sunday to Saturday headers, -8 for the status label, -9
		// for the back arrow and -10 for the next arrow.
		int day=0;
		int selected=0;
		// Text that is not a number, such as a header or an arrow, ends in the catch with day 0,
		// as does a null label.
		try{day=Integer.valueOf(m_label_selected_day.getText());}
		catch(Exception e){day=0;}
		if (m_label_selected_day!=null){
			if (m_label_selected_day==m_back_year) selected=-9;
			else if (m_label_selected_day==m_next_year) selected=-10;
			else if (m_label_selected_day==m_status) selected=-8;
			else if (m_label_selected_day==m_array_label[0])selected=-1;
			else if (m_label_selected_day==m_array_label[1])selected=-2;
			else if (m_label_selected_day==m_array_label[2])selected=-3;
			else if (m_label_selected_day==m_array_label[3])selected=-4;
			else if (m_label_selected_day==m_array_label[4])selected=-5;
			else if (m_label_selected_day==m_array_label[5])selected=-6;
			else if (m_label_selected_day==m_array_label[6])selected=-7;
			else if (m_label_selected_day.getText().trim().length()==0) selected=0;
			else selected=day;
		}
		PlotGraph.SetVariable("_DAY_",day);
		PlotGraph.SetVariable("_SELECTED_",selected);		
	}

	/**
	 * Builds the 49 labels from scratch: headers get names and column colours, day cells start
	 * empty, and every label gets the mouse listener. removeAll comes first so that init can run
	 * again without doubling the cells.
	 */
	public void CreateCalendar(Date d) {
		m_cal_panel.removeAll();		
		for (int i=0;i<m_array_label.length;i++){
			if (i>6) m_array_label[i]= new Label();
			else{
				m_array_label[i]= new Label(GetNameDay(i));
				m_array_label[i].setBackground(GetBColorCol(i));
				m_array_label[i].setForeground(GetFColorCol(i));
			}
			m_array_label[i].setAlignment(Label.CENTER);
			m_array_label[i].addMouseListener(this);
			m_cal_panel.add(m_array_label[i]);  
		}
		int month=d.getMonth();
		// Choice.select fires no item event, so Fill_Calendar is called directly.
		m_moth_choice.select(month);  
		Fill_Calendar(d);
	}
	
	/**
	 * Builds the month/day/year form that the commands build, with a 1-based month and the full
	 * year.
	 */
	private String GetDateKey(Date date){
		return ""+(date.getMonth()+1)+"/"+(date.getDate())+"/"+(date.getYear()+1900);		
	}

	public void keyReleased(KeyEvent e) {	
	}
	
	public String GetNameMoth(int moth){
		// An index outside 0 to 11 gives "*" instead of throwing.
		if (moth>11 || moth<0) return "*";
		return m_array_moth[moth]; 		
	}

	public Dimension getPreferredSize(){
		// Uses the size from SetSize only when both sides are non-zero.
		if (m_ww!=0 && m_hh!=0) return new Dimension(m_ww,m_hh);
		return super.getPreferredSize();
	}

	public String GetNameDay(int day){
		// An index outside 0 to 6 gives "*".
		if (day>6 || day<0) return "*";
		return  m_array_day[day]; 		
	}


	public void ClsDateColor(String date,int back_fore){
		// "*" clears the whole table for the chosen side; any other text removes one key.
		date=PlotGraph.RMacros(date);
		if (back_fore==0)
			if (date.equals("*")) m_bcolors.clear();
			else m_bcolors.remove(date);
		else
			if (date.equals("*")) m_fcolors.clear();
			else m_fcolors.remove(date);
	}
	
	public Color GetDateColor(String date,int back_fore){
		// Returns null when the key has no colour; callers in this class check HasColor first.
		date=PlotGraph.RMacros(date);
		if (back_fore==0)
			return (Color) m_bcolors.get(date);
		return (Color) m_fcolors.get(date);
	}
	
	public boolean HasColor(String date,int back_fore){
		date=PlotGraph.RMacros(date);
		if (back_fore==0)
			return m_bcolors.containsKey(date);
		return m_fcolors.containsKey(date);
	}
}
