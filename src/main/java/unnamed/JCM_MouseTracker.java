/*
 * Connects the JCM MouseTracker to the script layer so that mouse activity runs script commands.
 * SetUpInstance names the tracker and zeroes its tracked x and y variables. Each listener callback
 * first runs the superclass handler. When m_enabled is set, it then publishes the tracker name and
 * coordinates into script variables and runs the command text bound to that event name.
 * ParseCommand toggles clamping and maintains the event-to-command table in m_hcmd_events, letting
 * a script set, append, clear or directly execute the bound commands.
 */
package unnamed;

import edu.hws.jcm.data.Function;
import edu.hws.jcm.draw.MouseTracker;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class JCM_MouseTracker extends MouseTracker implements QueenLoadable,MouseMotionListener,MouseListener
{

	private String m_name="";
	private int m_type = 0; // object type number
	/**
	 * No method here changes it; when false, the callbacks still run the superclass handler but
	 * skip the variable updates and bound commands.
	 */
	protected boolean m_enabled = true;
	/**
	 * Maps an event name such as "drag" to its command text, with individual commands separated by
	 * newlines.
	 */
	protected Hashtable m_hcmd_events = new Hashtable();

	public void PaintElements( Graphics g ) 
	{
	}

	public boolean SetUpInstance ( String data )
	{
		StringTokenizer st = new StringTokenizer(data);

		if ( st.countTokens() < 1 )
		{
			PlotGraph.SetError( GetTypeName() + ":not enough parameters for initialization " );
			return false;
		}
		m_name = PlotGraph.RMacros(st.nextToken());

		// Zeroing the tracked variables gives _X_ and _Y_ a defined starting value of 0.
		getXVar().setVal( 0.0 );
		getYVar().setVal( 0.0 );

		return !PlotGraph.HasTopError();
	}


	/**
	 * Resolves a name from PlotGraph.m_external_objects, or, if it is absent there, builds a new
	 * JCM_Function by passing "fx " plus the text to its setup. Returns null after reporting an
	 * error when the stored object is not a Function.
	 */
	public JCM_Function GetFunction ( String name )
	{

		name = PlotGraph.RMacros( name );
		JCM_Function f;
		if ( PlotGraph.m_external_objects.containsKey( name) )
		{
			Object o = PlotGraph.m_external_objects.get(name);
			if ( !(o instanceof Function) )
			{
				PlotGraph.SetError( GetTypeName()+ ":Invalid Funtion or expression:" + name );
				return null;
			}
			f = (JCM_Function)o;
		}
		else
		{
			f = new JCM_Function();
			f.SetUpInstance("fx " + name );
		}
		return f;
	}

	/**
	 * The match is exact and case-sensitive, unlike operation names, which ParseCommand compares
	 * ignoring case.
	 */
	public boolean IsValidEvent ( String event )
	{
				if ( !( event.equals("clic") || event.equals("2clic") ||
				event.equals("released") || event.equals("enter") ||
				event.equals("move") || event.equals("drag") || event.equals("exit") ||
				event.equals("pressed") )
		   )
			return false;

		return true;

	}

	/**
	 * Every callback follows the same order: superclass handler, then the enabled check, then
	 * publishing coordinates, then running the bound event.
	 */
	public void mouseDragged ( MouseEvent e )  { super.mouseDragged(e); if ( !m_enabled ) return; SetcoorsEvent(e); ExecuteEvent("drag");  }
	/**
	 * A click count of exactly 2 maps to "2clic"; any other count, including 3, maps to "clic".
	 */
	public void mouseClicked(MouseEvent e)	{	super.mouseClicked(e);	if ( !m_enabled ) return;	SetcoorsEvent(e);		ExecuteEvent( e.getClickCount() == 2 ? "2clic" : "clic" );	}
	public void mousePressed ( MouseEvent e )  { super.mousePressed(e); if ( !m_enabled ) return; SetcoorsEvent(e); ExecuteEvent("pressed");	}


	public String toString() { return GetSType() + ":" + m_name; }

	JCM_MouseTracker() 
	{ 
		super(); 
	}


	public void mouseMoved ( MouseEvent e )  { super.mouseMoved(e); if ( !m_enabled ) return; SetcoorsEvent(e); ExecuteEvent("move"); }
	public void mouseReleased( MouseEvent e )  { super.mouseReleased(e); if ( !m_enabled ) return; SetcoorsEvent(e); ExecuteEvent("released"); }

	void SetError( String a_error ) { PlotGraph.SetError( GetSType() + "." + m_name + ":  Error. " + a_error ); }

	// appends the commands to those already bound to the event
	public void AddCommand ( String name , String cmds )
	{

		// Blank command text is ignored, leaving any existing binding unchanged.
		if (  cmds.trim().length() == 0 ) return;

		// '#' stands for a line break, so "a#b" becomes two commands on separate lines.
		cmds = cmds.replace('#','\n');

		if ( m_hcmd_events.containsKey( name ))
		{
			String cmds2 = (String)m_hcmd_events.remove(name);
			// Earlier commands keep their place, and the new ones run after them.
			cmds = cmds2 + "\n" + cmds;
		}

		m_hcmd_events.put( name, cmds );
	}

	public void ClsCommand ( String name )
	{
		// The name is macro-expanded here, so a caller that already expanded it gets a second
		// expansion; an unbound name is reported as an error.
		name = PlotGraph.RMacros( name ) ;

		if ( m_hcmd_events.containsKey( name ))
		{
			m_hcmd_events.remove(name);
		}
		else
			PlotGraph.SetError( this.toString() + ":" +
								" command error, Event does not exist:" + 
								name  );

	}

	public String GetSType () { return this.getClass().getName(); }

	public String GetTypeName () { return this.getClass().getName(); }
	public Object GetInstance ( String name )
	{
		return this;
	}

	public void ExecuteEvent ( String name )
	{
		ExecuteEvent( name , name );
	}


	public void mouseEntered ( MouseEvent e )  { super.mouseEntered(e); if ( !m_enabled ) return; SetcoorsEvent(e); ExecuteEvent("enter");}
	public void mouseExited ( MouseEvent e )  { super.mouseExited(e); if ( !m_enabled ) return; SetcoorsEvent(e); ExecuteEvent("exit");}

	public void ExecuteEvent ( String name , String event_type )
	{
		// Returning when nothing is bound means an unbound event sets no variables and runs
		// nothing.
		if  ( m_hcmd_events.size() == 0 ) return;

		if ( !m_hcmd_events.containsKey( name )) return ;

		String cmd = (String)m_hcmd_events.get( name );		

		// _SHAPE_ is set to this tracker's name just before running, and the second argument
		// labels the source as tracker name plus event type.
		PlotGraph.AddStrVar("_SHAPE_", m_name );
		PlotGraph.ExecuteCommand( cmd , 
					this.toString() + "." + m_name + ":" + event_type + " event" );
	}
		
	public void SetTypeNumber ( int type )
	{
		m_type = type;
	}

	public boolean AddReference( String source, String target )
	{
		return PlotGraph.MakeObjectReference( target , this );
	}

	public String GetList ( )
		// returns the object description
	{
		return toString();
	}
	
	public int GetTypeNumber ( ) { return m_type; }
	
	public void DeleteInstance ( String names )
	{
	}

	void SetNotice( String a_notice ) { PlotGraph.SetNotice( GetSType() + "." + m_name + ":" + a_notice ); }

	public void MouseEvent( int eventype, double x, double y , int sx, int sy ) { }

	/**
	 * Always returns true; unknown or malformed operations are reported only through SetError.
	 */
	public boolean ParseCommand ( String command )
	{
		StringTokenizer st = new StringTokenizer(command," ");
		
		PlotGraph.RMacros( st.nextToken() );

		String ope = st.nextToken();

		if ( ope.equalsIgnoreCase("clampxon") )
		{
			setClampX(true);
		}
		else if ( ope.equalsIgnoreCase("clampxoff") )
		{
			setClampX(false);
		}
		else if ( ope.equalsIgnoreCase("clampyoff") )
		{
			setClampY(false);
		}
		else if ( ope.equalsIgnoreCase("clampyon") )
		{
			setClampY(true);
		}

		else if ( ope.equalsIgnoreCase("setcmd") )
		{
			// Needs an event name plus at least one command token, because the command text is
			// read from the raw string starting at index 3.
			if ( st.countTokens() < 2 )
			{
				SetError( "not enough parameters on shape operation:" + ope);
				return true;
			}
			String event = PlotGraph.RMacros(st.nextToken());
			if ( !IsValidEvent(event) )
			{
				SetError(   " event does not exit:" + event   );
				return true;
			}
			SetCommand( event, PlotGraph.GetTheRestOfTheString(command,3) );
		}
		else if ( ope.equalsIgnoreCase("addcmd") )
		{
			if ( st.countTokens() < 2 )
			{
				SetError( "not enough parameters on shape operation:" + ope);
				return true;
			}
			String event = PlotGraph.RMacros(st.nextToken());

			if ( !IsValidEvent(event) )
			{
				SetError(   " event does not exit:" + event   );
				return true;
			}
			AddCommand( event, PlotGraph.GetTheRestOfTheString(command,3) );
		}

		else if ( ope.equalsIgnoreCase("clscmd") )
		 {
				if ( st.countTokens() < 1 )
				{
					SetError(   " not enough parameters on shape operation:" +
						                             ope   );			return true;
				}
				String event = PlotGraph.RMacros(st.nextToken());

				// "*" empties the whole table and skips event-name validation.
				if ( event.equals("*") )
					m_hcmd_events.clear();
				else
				{
					if ( !IsValidEvent(event) )
					{
						SetError(   " event does not exit:" + event   );
						return true;
					}
					ClsCommand( event );
				}
			}

		  else	if ( ope.equalsIgnoreCase("exec") )
			 {
					if ( st.countTokens() < 1 )
					{
						SetError(   "not enough parameters on shape operation:" +
						                             ope   );
						return true;
					}
					String event = PlotGraph.RMacros(st.nextToken());

					if ( !IsValidEvent(event) )
					{
						SetError(   "event does not exit:" + event   );
						return true;
					}
					// Runs the binding without calling SetcoorsEvent, so _OBJ_, _X_ and _Y_ still
					// hold the values from the last mouse event.
					ExecuteEvent( event , event );

				}

		else
			SetError( "operation does not exist:" + ope );

		return true;
	}

	// replaces the commands bound to the event
	public void SetCommand ( String name , String cmds )
	{

		// Unlike AddCommand, any earlier binding for the event is discarded; blank text is still
		// ignored, leaving the old binding in place.
		if (  cmds.trim().length() == 0 ) return;

		cmds = cmds.replace('#','\n');

		if ( m_hcmd_events.containsKey( name ))
		{			m_hcmd_events.remove(name);		}
		m_hcmd_events.put( name, cmds );
	}



	// publishes the tracked coordinates to the script variables
private void SetcoorsEvent(MouseEvent e ) {

		// checkInput runs before the x and y variables are read and copied.
		checkInput();
		// _OBJ_ holds the same name that ExecuteEvent later writes to _SHAPE_.
		PlotGraph.AddStrVar("_OBJ_", m_name );
		PlotGraph.SetVariable("_X_", getXVar().getVal() );
		PlotGraph.SetVariable("_Y_", getYVar().getVal() );
	}

	public boolean IsOfThisType ( String name )
	{
		return name.equals("*") || m_name.equals(name);
	}

}
