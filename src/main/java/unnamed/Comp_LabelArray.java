/*
 * Shows a grid of clickable AWT labels that the PlotGraph host builds and drives with text
 * commands. SetNewLabelSet turns a "[names][texts]" string into Labels, each stored under its name
 * in a table and, in creation order, in a list that is also the order they go into the panel.
 * ExecuteCommand reads the first word of a command line and changes visibility, layout, colors,
 * texts or enablement, or stores and runs event scripts. A mouse event on a label first sets
 * _COMP_, _ITEM_ and _LABEL_ in the host, then runs the matching stored script through
 * PlotGraph.ExecuteCommand. Errors are reported with PlotGraph.SetError instead of exceptions, so
 * callers check PlotGraph.HasTopError.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

//-----------------------------------------------------------------------
//  Definition of ExecuteCommand to implement QueenLoadableComponent
//-----------------------------------------------------------------------
public class Comp_LabelArray extends Panel implements QnCustomComponent, MouseListener,QueenLoadableComponent
	{
	/**
	 * Set by SetName, it goes into every error message and is passed as the source when a script
	 * runs.
	 */
	private String m_name="";
	/**
	 * Maps an event name (a label name, "itemclic", "itementer" or "itemexit") to script text in
	 * which '#' has already become a newline.
	 */
	private Hashtable m_hcmd_events=new Hashtable();
	/**
	 * Holds the same Label objects as m_vlabel, keyed by the macro-expanded names given to
	 * SetNewLabelSet.
	 */
	private Hashtable m_hlabelname=new Hashtable();
	private Vector m_vlabel=new Vector();
	/**
	 * When false, ExecuteEvent still finds the script but runs nothing.
	 */
	private boolean m_enabled=true;
	/**
	 * Kept as a field so the gap and grid commands can change the live layout; a new panel is 1
	 * row by 1 column.
	 */
	GridLayout m_layout=new GridLayout(1,1);

	/**
	 * "*" targets every label; any other name is expanded and looked up, and an unknown name only
	 * records an error.
	 */
	public  void SetLabelAble(String a_str,boolean b)
	{
        String s=PlotGraph.RMacros(a_str);
        if(s.equals("*"))
        {
        	for(int i=0;i<m_vlabel.size();i++)
        	{
        		Label l=(Label)m_vlabel.elementAt(i);
        		l.setEnabled(b);
        	}
        	return;
        }
        if(m_hlabelname.containsKey(s))
        {
        	Label l=(Label)m_hlabelname.get(s);
        	l.setEnabled(b);
        	return;
        }
        SetError("Label name does not exist:"+s);
	}
	/**
	 * The panel counts as set up only if PlotGraph reports no error after the label set is built.
	 */
	public  boolean SetUpInstance(String aname)
	{
	    SetNewLabelSet(aname);

	    if(PlotGraph.HasTopError())
	    {
	     return false;
	    }
	    return true;
	 }
	// Reverse lookup: the name under which the label was registered
	private  String GetKey(Label l)
	{
	  Enumeration ie=m_hlabelname.keys();
	  while(ie.hasMoreElements())
	  {
	    String s=(String)ie.nextElement();
	    Label l1=(Label)m_hlabelname.get(s);
	    if(l1.equals(l))return s;
	  }
	  return null;
	 }
	/**
	 * Valid events are the current label names plus the three fixed item events; the name is
	 * expanded before the check.
	 */
	public  boolean IsValidEvent(String s)
	{
	   s=PlotGraph.RMacros(s);
	   if(m_hlabelname.containsKey(s))return true;
	  if(s.equals("itemclic"))return true;
	  if(s.equals("itementer"))return true;
	  if(s.equals("itemexit"))return true;
	  return false;
	}
	//-----------------------------------------------------------------------
	//Method mouseClicked(MouseEvent)
	//-----------------------------------------------------------------------
	public  void mouseClicked(MouseEvent mouseEvent)
	  {
	  m_vlabel.indexOf(mouseEvent.getSource());
	  // State variables are set before any script runs so the scripts can read which item was
	  // clicked; the label's own script runs before the generic "itemclic" one.
	  String s=GetKey((Label)mouseEvent.getSource());
	  SetStateVariables(s,(Label)mouseEvent.getSource());
	  if(s!=null)ExecuteEvent(s);
	  ExecuteEvent("itemclic");
	  }
	//-----------------------------------------------------------------------
	//Method mousePressed(MouseEvent)
	//-----------------------------------------------------------------------
	public  void mousePressed(MouseEvent mouseEvent){
		;
	}
	//-----------------------------------------------------------------------
	//Method ComponentDeleted()
	//-----------------------------------------------------------------------
	public  void ComponentDeleted(){
		;
	}
	/**
	 * Only the shown text changes; the label keeps the name it was registered under.
	 */
	public  void SetLabel(String astr,String alabel)
	{
	 Label l=GetLabel(astr);
	 if(l==null)
	 {
	   SetError("Label does not exist:"+PlotGraph.RMacros(astr));
	   return;
	 }
	 l.setText(PlotGraph.RMacros(alabel));

	}
	Comp_LabelArray()
	 {
		// The grid layout is installed at once, so labels added later by SetNewLabelSet are placed
		// in it.
		this.setLayout(m_layout);


	  }

	//-----------------------------------------------------------------------
	//Method mouseReleased(MouseEvent)
	//-----------------------------------------------------------------------
	public  void mouseReleased(MouseEvent mouseEvent){
		;
	}
	public  void ExecuteCommand(StringTokenizer tk,String input)
	{
	  // A blank command does nothing and records no error.
	  if(tk.countTokens()==0)return;
	  String op=tk.nextToken();
	  if(op.equalsIgnoreCase("on"))
	  {
	     this.setVisible(true);
	     return;
	   }
	   if(op.equalsIgnoreCase("off"))
	   {
	     this.setVisible(false);
	     return;
	    }
	    if(op.equalsIgnoreCase("gap"))
		{

		if(tk.countTokens()<1)
		  {
			 SetError("Not enough parameters on the initialization");
			 return;

		  }
		// The value is evaluated and made positive, then used for both gaps, e.g. "gap -4" gives 4
		// pixels horizontally and vertically; validate lays the panel out again.
		int i=(int)PlotGraph.Eval(tk.nextToken());
		i=Math.abs(i);
		m_layout.setHgap(i);
		m_layout.setVgap(i);
        this.validate();
		return;
		}
	    if(op.equalsIgnoreCase("color"))
		 {
			if(tk.countTokens()<1)
			{
				SetError(" not enough parameters in operation:"+op);
				return;
			}
			// The color is read from the rest of the line, not a single token, so a color spec of
			// several words is accepted.
			Color mcolor=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(input,2),PlotGraph.GetTheColor());
			setBackground(mcolor);
			return;
		 }
		if(op.equalsIgnoreCase("groupcolor"))
		{
			if(tk.countTokens()<1)
			{
				SetError(" not enough parameters in operation:"+op);
				return;
			}
			// Each array value is cut to an int and read as packed RGB, e.g. 16711680 (0xFF0000)
			// gives red; the colors are then dealt to the labels in turn.
			Double[]a=PlotGraph.GetArray(tk.nextToken());
			if(PlotGraph.HasTopError())return;
			if(a==null)return;
			Color[]color=new Color[a.length];
			for(int j=0;j<a.length;j++)
			{
				int k=(int)a[j].doubleValue();
				color[j]=new Color(k);
			}
		  SetAleternateColorLabel(color);
		  return;
		}
		if(op.equalsIgnoreCase("disabled"))
		{
			// Clearing m_enabled as well stops stored scripts from running while the panel is
			// disabled.
			this.setEnabled(false);
			m_enabled=false;
			return;
		}
		if(op.equalsIgnoreCase("enabled"))
		{
			this.setEnabled(true);
			m_enabled=true;
			return;
		}
		if(op.equalsIgnoreCase("grid"))
		{
			if(tk.countTokens()<2)
			{
				SetError(" not enough parameters in operation:"+op);
				return;
			}
			// Rows come first, then columns; each value is made positive and checked for an
			// evaluation error before use.
			int n=(int)PlotGraph.Eval(tk.nextToken());
			n=Math.abs(n);
			if(PlotGraph.LookForErrorJep())return;
			int m=(int)PlotGraph.Eval(tk.nextToken());
			m=Math.abs(m);
			if(PlotGraph.LookForErrorJep())return;
			SetGrid(n,m);
			return;
		}
		if(op.equalsIgnoreCase("label"))
		{
			if(tk.countTokens()<2)
			{
				SetError(" not enough parameters in operation:"+op);
				return;
			}
			 // The new text is taken from the rest of the line, so it may contain spaces.
			 SetLabel(tk.nextToken(),PlotGraph.GetTheRestOfTheString(input,3));
			 return;
		}
		if(op.equalsIgnoreCase("itemcolor"))
		{
		   if(tk.countTokens()<2)
		   {
			SetError(" not enough parameters in operation:"+op);
			return;
		   }
		  // The first word is the color and every later word is a label name or "*"; an unknown
		  // name records an error but the loop goes on.
		  String scolor=tk.nextToken();
		  Color mcolor=PlotGraph.GetTheColor(scolor,PlotGraph.GetTheColor());
		  String sLabel=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(input,3));
		  StringTokenizer tk1=new StringTokenizer(sLabel);
		  while(tk1.hasMoreTokens())
		  {
			SetItemColor(tk1.nextToken(),mcolor);
		  }
		  return;
		}
		if(op.equalsIgnoreCase("itemtextcolor"))
		{
		   if(tk.countTokens()<2)
		   {
			SetError(" not enough parameters in operation:"+op);
			return;
		   }
		  String scolor=tk.nextToken();
		  Color mcolor=PlotGraph.GetTheColor(scolor,PlotGraph.GetTheColor());
		  String sLabel=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(input,3));
		  StringTokenizer tk1=new StringTokenizer(sLabel);
		  while(tk1.hasMoreTokens())
		  {
			SetItemTextColor(tk1.nextToken(),mcolor);
		  }
		  return;
		}
		 if(op.equalsIgnoreCase("gitemcolor"))
		{
             if(tk.countTokens()<2)
		   {
			SetError(" not enough parameters in operation:"+op);
			return;
		   }
		   String sl=tk.nextToken();
         Component c=GetLabel(sl);
		 if(c==null)
		  {
	      SetError(" item not found:"+PlotGraph.RMacros(sl));
	      return;
		 }
		// Color.hashCode is the packed ARGB value, so an opaque red label stores -65536
		// (0xFFFF0000) in the variable.
		Color color=c.getBackground();
        String svar=tk.nextToken();
        PlotGraph.SetVariable(svar,color.hashCode());
		return;
	   }
	   if(op.equalsIgnoreCase("gitemtextcolor"))
	   {
		 if(tk.countTokens()<2)
		 {
		SetError(" not enough parameters in operation:"+op);
		return;
		 }
		String sl=tk.nextToken();
		Component c=GetLabel(sl);
		if(c==null)
		 {
		SetError(" item not found:"+PlotGraph.RMacros(sl));
		return;
		 }
		Color color=c.getForeground();
		String svar=tk.nextToken();
		PlotGraph.SetVariable(svar,color.hashCode());
		return;
	  }
	  if(op.equalsIgnoreCase("glabel"))
	  {
	   if(tk.countTokens()<2)
	   {
		SetError(" not enough parameters in operation:"+op);
		return;
	   }
	   String slabel=tk.nextToken();
	   // GetTextLabel returns "" and sets an error for an unknown name; the error check keeps that
	   // "" out of the variable.
	   slabel=GetTextLabel(slabel);
	   if(PlotGraph.HasTopError())return;
	   String svar1=tk.nextToken();
	   PlotGraph.AddStrVar(svar1,slabel);
	   return;
	  }
	  if(op.equalsIgnoreCase("itemenabled")||op.equalsIgnoreCase("itemdisabled"))
	  {
		if(tk.countTokens()<1)
		{
			SetError("not enough parameters in operation:"+op);
			return;
		}
		// Both words share one branch; only "itemdisabled" turns the flag off.
		boolean flag=true;
		if(op.equalsIgnoreCase("itemdisabled"))flag=false;
		String sLabel=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(input,2));
		StringTokenizer tk1=new StringTokenizer(sLabel);
		while(tk1.hasMoreTokens())
		{
			SetLabelAble(tk1.nextToken(),flag);
		}
		return;
	  }

	  if(op.equalsIgnoreCase("reset"))
	  {
		if(tk.countTokens()<1)
		{

		SetError(" not enough parameters in operation:"+op);
		return;

	   }
	   // Stored scripts are not cleared, so scripts kept under old label names remain in the
	   // table.
	   SetNewLabelSet(PlotGraph.GetTheRestOfTheString(input,2));
		return;
	  }
	  if(op.equalsIgnoreCase("setcmd"))
	  {
	   if(tk.countTokens()<2)
	   {
		PlotGraph.SetError(this.GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+op);
		return;
	   }
	  // An event must be valid when its script is stored; setcmd replaces any script already kept
	  // for it.
	  String aevent=PlotGraph.RMacros(tk.nextToken());

	  if(false==IsValidEvent(aevent))
	  {
		  PlotGraph.SetError(this.GetType()+":"+m_name+" event does not exit:"+aevent);
		  return;
      }
	  SetCommand(aevent,PlotGraph.GetTheRestOfTheString(input,3));
	  return;
	}
	if(op.equalsIgnoreCase("addcmd"))
	{
		if(tk.countTokens()<2)
		{
			PlotGraph.SetError(this.GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+op);
			return;
		}
		String aevent=PlotGraph.RMacros(tk.nextToken());
		if(false==IsValidEvent(aevent))
		{
			PlotGraph.SetError(this.GetType()+":"+m_name+" event does not exit:"+aevent);
			return;
        }
		// Unlike setcmd, addcmd puts the new lines after the existing script.
		AddCommand(aevent,PlotGraph.GetTheRestOfTheString(input,3));
		return;
	 }
	 if(op.equalsIgnoreCase("clscmd"))
	 {
		if(tk.countTokens()<1)
		{
			PlotGraph.SetError(this.GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+op);
			return;
		}
		// "*" clears every stored script.
		ClsCommand(PlotGraph.RMacros(tk.nextToken()));
		return;
	}
	if(op.equalsIgnoreCase("exec"))
	{
		if(tk.countTokens()<1)
		{
			PlotGraph.SetError(this.GetType()+":"+m_name+" Error.command error, not enough parameters in operation:"+op);
			return;
		}
		String s=PlotGraph.RMacros(tk.nextToken());
		if(false==IsValidEvent(s))
		{
			PlotGraph.SetError(this.GetType()+":"+m_name+" event does not exit:"+s);
			return;
		}
		// Runs through ExecuteEvent, so a disabled panel runs nothing.
		ExecuteEvent(s);
		return;
	}
	if(op.equalsIgnoreCase("about"))
	{
		 // With a variable name the text is stored in it; without one it is printed.
		 if(tk.hasMoreTokens())
		 {
			String svar=tk.nextToken();
			PlotGraph.AddStrVar(svar,About());
			return;
		}
		PlotGraph.StrOutln(About());
		return;
	}
	PlotGraph.SetError(this.GetType()+":"+m_name+", command does not exist "+op);
	return;

	}
	private  void SetError(String astr)
	{
		PlotGraph.SetError(this.GetType()+"."+m_name+":Error. "+astr);
	}
	/**
	 * GridLayout uses the row count whenever it is non-zero and works out the columns itself; with
	 * 4 labels, "grid 1 10" gives one row of 4.
	 */
	public  void SetGrid(int n,int m)
	{
		m_layout.setRows(n);
		m_layout.setColumns(m);
		this.doLayout();
	}
	public  void SetItemColor(String a_s,Color c)
	{
        String s=PlotGraph.RMacros(a_s);
        if(s.equals("*"))
        {
        	for(int i=0;i<m_vlabel.size();i++)
        	{
        		Label l=(Label)m_vlabel.elementAt(i);
        		l.setBackground(c);
        	}
        	return;
        }
        Component l=GetLabel(s);
        if(l==null)
        {
        	SetError("Label does not exist:"+s);
        	return;
        }
        l.setBackground(c);
	}
	public  String GetType()
	{
	 return this.getClass().getName();
	}
	/**
	 * Blank scripts are ignored. Example: "a=1#b=2" followed by "c=3" leaves "a=1\nb=2\nc=3".
	 */
	public  void AddCommand(String astr,String acmd)
	{
	  if(acmd.trim().length()==0)return;
      String s1=acmd.replace('#','\n');
      if(m_hcmd_events.containsKey(astr))
      {
        String s2=(String)m_hcmd_events.remove(astr);
        s1=s2+"\n"+s1;
      }
	  m_hcmd_events.put(astr,s1);
	}
	public  void ClsCommand(String aevent)
	{
		// "*" is accepted here even though IsValidEvent rejects it.
		if(false==IsValidEvent(aevent)&&!aevent.equals("*"))
		{
			SetError("Event does not exist:"+aevent);
			return;
		}
		if(aevent.equals("*"))
		{
			m_hcmd_events.clear();
			return;
		}

		m_hcmd_events.remove(aevent);
	}
	public  void SetAleternateColorLabel(Color[]a)
	{
	   // Colors repeat in a cycle, so 2 colors over 5 labels give c0 c1 c0 c1 c0.
	   for(int i=0;i<m_vlabel.size();i++)
	   {
		Label l=(Label)m_vlabel.elementAt(i);
		Color c=a[i%a.length];
		l.setBackground(c);
	   }
	}
	public  void SetNewLabelSet(String input)
	{
	  input=PlotGraph.RMacros(input);
	  // Splitting on both brackets turns "[a,b] [One,Two]" into "a,b", " " and "One,Two"; the
	  // blank token between the brackets is skipped at the next step.
	  StringTokenizer tk=new StringTokenizer(input,"[]");
      if(tk.countTokens()<2)
      {
		SetError("Not enough parameters when creating the componente");
		return;
      }
	  String array=tk.nextToken();
	  String slabels=tk.nextToken();
	  array=array.trim();
	  slabels=slabels.trim();
	  if(slabels.length()==0&&tk.hasMoreTokens())slabels=tk.nextToken().trim();
	  StringTokenizer tk1=new StringTokenizer(array,",");
      StringTokenizer tk2=new StringTokenizer(slabels,",");
      // StringTokenizer drops empty fields, so "a,,b" counts as 2 names; the name and text counts
      // must match.
      if(tk1.countTokens()!=tk2.countTokens())
      {
		  SetError("names and labels do not match");
		  return;

      }
      if(tk1.countTokens()==0)
      {
		 SetError("no names");
		 return;
	  }
      // A new set replaces the labels of an earlier call.
      removeAll();
      m_hlabelname.clear();
      m_vlabel.removeAllElements();
      while(tk1.hasMoreTokens())
       {
		 String saction=tk1.nextToken();
		 String sname=tk2.nextToken();
		 if(saction.length()==0)continue;
		 if(saction.indexOf(' ')>=0)
		 {
		   SetError("The button name must not have spaces->"+saction);
		   return;
	    }
		// The name becomes the key and the text from the second list is what the label shows.
		Label comp=new Label(sname);
		comp.setFont(new Font("SansSerif",Font.BOLD,12));
		// The panel listens to every label itself, which is how label clicks reach mouseClicked.
		comp.addMouseListener(this);
		m_hlabelname.put(saction,comp);
		m_vlabel.addElement(comp);
      }
	 // Labels are added in list order, so the grid fills row by row in the order the names were
	 // given.
	 for(int i=0;i<m_vlabel.size();i++)
	 {
		this.add((Component)m_vlabel.elementAt(i));
     }
     this.doLayout();
	}
	//-----------------------------------------------------------------------
	//Method mouseEntered(MouseEvent)
	//-----------------------------------------------------------------------
	public  void mouseEntered(MouseEvent mo)
	{
	  // Only the generic "itementer" script runs here; no script is looked up under the label's
	  // own name.
	  SetStateVariables(GetKey((Label)mo.getSource()),(Label)mo.getSource());
	  ExecuteEvent("itementer");
	}
	//-----------------------------------------------------------------------
	//Method mouseExited(MouseEvent)
	//-----------------------------------------------------------------------
    public  void mouseExited(MouseEvent mo)
   	{
     SetStateVariables(GetKey((Label)mo.getSource()),(Label)mo.getSource());
     ExecuteEvent("itemexit");
    }
	//-----------------------------------------------------------------------
	//Method ComponentAdded()
	//-----------------------------------------------------------------------
	public  void ComponentAdded(){
		;
	}
	public  void SetItemTextColor(String a_s,Color c)
	{
        String s=PlotGraph.RMacros(a_s);
        if(s.equals("*"))
        {
        	for(int i=0;i<m_vlabel.size();i++)
        	{
        		Label l=(Label)m_vlabel.elementAt(i);
        		l.setForeground(c);
        	}
        	return;
        }
        Component l=GetLabel(s);
        if(l==null)
        {
        	SetError("Label does not exist:"+s);
        	return;
        }
        l.setForeground(c);
	}
	public  boolean ExecuteEvent(String aevent)
	{

	 // The event name is passed again as the source argument.
	 return ExecuteEvent( aevent, aevent);
	}
	public  boolean ExecuteEvent(String aevent,String asource)
	{
	  // Returns false when no script is stored for the event and true when one is, even if a
	  // disabled panel skips running it.
	  if(m_hcmd_events.size()==0)return false;
	  if(m_hcmd_events.containsKey(aevent)==false)return false;
	  if(this.m_enabled==false)return true;
	  // The script runs with this instance's name.
	  PlotGraph.ExecuteCommand((String)m_hcmd_events.get(aevent),m_name);
	  return true;
	}
	public  Label GetLabel(String astr)
	{
	   // Returns null for a name that isn't in the current set.
	   String key=PlotGraph.RMacros(astr);
	   return (Label)m_hlabelname.get(key);
	}
	private  void SetStateVariables(String avar,Label l)
	{
	  PlotGraph.AddStrVar("_COMP_",m_name);
	  // _ITEM_ becomes an empty string when the label has no name in the table.
	  PlotGraph.AddStrVar("_ITEM_",avar==null?"":avar);
	  PlotGraph.AddStrVar("_LABEL_",l.getText());
	}
	public  String About()
   	{

	   String s="";
	   s+="Version: 1.0\n";
	   s+="Author: Jane Example\n";
	   s+="email: jane.example@mail.example\n";
	   s+="Date:  April 2004";
	   // The class name goes first, followed by fixed descriptive lines.
	   return this.GetType()+"\n"+s;
	}
	public  void SetCommand(String aevent,String acmd)
	{
	  // A blank script is ignored and leaves any earlier script in place.
	  if(acmd.trim().length()==0)return;
      String s1=acmd.replace('#','\n');

      if(m_hcmd_events.containsKey(aevent))
      {
		m_hcmd_events.remove(aevent);
      }
	  m_hcmd_events.put(aevent,s1);
	}
	public  String GetTextLabel(String astr)
	{
		// Sets an error and returns "" for an unknown name.
		Label l=GetLabel(astr);

		if(l==null)
		{
			SetError("Label does not exist:"+PlotGraph.RMacros(astr));
			return "";
		}
		return l.getText();
	}
	public  void SetName(String aname)
	{
		// The name is macro-expanded once and stored for use in error messages and script runs.
		m_name=PlotGraph.RMacros(aname);
	}
}
