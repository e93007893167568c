/*
 * Adapts the JCM Grid drawable so a script interpreter can create, name and adjust it through the
 * static PlotGraph helpers. SetUpInstance reads the instance name and optional horizontal and
 * vertical spacings from the setup text. ParseCommand then takes a command line whose first token
 * is the object name and whose second selects an operation. An operation either changes
 * visibility, color or spacing, or copies a current setting into a script variable or a notice.
 * Problems are reported through PlotGraph's shared error channel rather than through return
 * values.
 */
package unnamed;

import edu.hws.jcm.draw.Grid;

import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_Grid extends Grid implements QueenLoadable
{

	/**
	 * Set by SetUpInstance after macro expansion; it appears in toString, in every error and
	 * notice prefix, and is what IsOfThisType matches against.
	 */
	private String m_name="";
	/**
	 * Only stored by SetTypeNumber and returned by GetTypeNumber; nothing else in this class reads
	 * it.
	 */
	private int m_type = 0; // object type number

	public void PaintElements( Graphics g ) 
	{
	}

	/**
	 * Expects the name first, then up to two spacing expressions; for example "g1 0.5 -2" gives
	 * name g1, x spacing 0.5 and y spacing 2, because each value passes through Math.abs. Returns
	 * false on empty text or an evaluation error.
	 */
	public boolean SetUpInstance ( String data )
	{
		StringTokenizer st = new StringTokenizer(data);

		if ( st.countTokens() < 1 )
		{
			PlotGraph.SetError( GetTypeName() + ":not enough parameters for initialization " );
			return false;
		}
		m_name = PlotGraph.RMacros(st.nextToken());
		double dt;

		// optional x gap followed by optional y gap
		if ( st.hasMoreTokens() )
		{
			dt = Math.abs( PlotGraph.Eval(st.nextToken()) );
			if ( PlotGraph.LookForErrorJep() == true ) { return false; }
			
			setXSP( dt ) ;

			if ( st.hasMoreTokens() )
			{
				dt = Math.abs( PlotGraph.Eval(st.nextToken()) );
				if ( PlotGraph.LookForErrorJep() == true ) {return false; }
				setYSP( dt );
			}
		}		

		// True only if PlotGraph holds no pending top-level error, so an error raised earlier
		// elsewhere also makes setup fail.
		return !PlotGraph.HasTopError();
	}


	public String toString() { return GetSType() + ":" + m_name; }

    JCM_Grid() { super(); }

	void SetError( String a_error ) { PlotGraph.SetError( GetSType() + "." + m_name + ":  Error. " + a_error ); }

	public String GetSType () { return this.getClass().getName(); }

	public String GetTypeName () { return this.getClass().getName(); }
	public Object GetInstance ( String name )
	{
		return this;
	}


		
	public void SetTypeNumber ( int type )
	{
		m_type = type;
	}

	public boolean AddReference( String source, String target )
	{
		// Registers this object under the target name; the source argument is not used.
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
	 * Expects at least two space-separated tokens. The first token is macro-expanded but its
	 * result is discarded, because the caller has already routed the command to this object.
	 * Always returns true; failures show up only through SetError or PlotGraph's evaluation error.
	 */
	public boolean ParseCommand ( String command )
	{
		StringTokenizer st = new StringTokenizer(command," ");
		
		PlotGraph.RMacros( st.nextToken() );

		String ope = st.nextToken();

		if ( ope.equalsIgnoreCase("on") )
		{
			setVisible( true );
		}
		else if ( ope.equalsIgnoreCase("off") )
		{
			setVisible( false );
		}
		else if ( ope.equalsIgnoreCase("gvisible"))
		{
			if ( st.hasMoreTokens() )
				PlotGraph.SetVariable( st.nextToken() , getVisible() ? 1 : 0 );
			else
				SetNotice( "Visible ->" + (getVisible() ? "on":"off") );

		}
		else if ( ope.equalsIgnoreCase("gcolor") )
		{
			// The stored number is the color's hashCode, which for java.awt.Color is its packed
			// ARGB value.
			if ( st.hasMoreTokens() )
				PlotGraph.SetVariable( st.nextToken() , getColor().hashCode() );
			else
					SetNotice( "color ->" + (getColor().hashCode()) );
		}
		else if ( ope.equalsIgnoreCase("color") )
		{
			if ( st.countTokens() < 1 )
			{
				SetError( "Not enough parameter for " + 
						ope + " operation:" + ope );	
				return true;
			}

			// The color text is taken from the raw command string rather than from the tokenizer,
			// and PlotGraph's current color is passed as the second argument.
			String color = PlotGraph.GetTheRestOfTheString( command, 2 );
			setColor( PlotGraph.GetTheColor( color , PlotGraph.GetTheColor() ) );
		}
		else if ( ope.equalsIgnoreCase("xgap") )
		{
			// "xgap" can set both spacings at once: "g1 xgap 1 3" sets x to 1, then y to 3.
			double dt;

			if ( !st.hasMoreTokens() )
			{
				SetError( "Not enough parameter for " + ope + " operation:" + ope );
				return true;
			}
			dt = Math.abs(PlotGraph.Eval( st.nextToken() ));

			if ( PlotGraph.LookForErrorJep() == true ) { return true; }

			setXSP( dt );

			if ( st.hasMoreTokens() )
			{
				dt = Math.abs(PlotGraph.Eval( st.nextToken() ));

				if ( PlotGraph.LookForErrorJep() == true ) { return true; }

				setYSP( dt );
			}	
		}
		else if ( ope.equalsIgnoreCase("ygap") )
		{
			double dt;
			if ( !st.hasMoreTokens() )
			{
				SetError( "Not enough parameter for " + ope + " operation:" + ope );
				return true;
			}
			dt = Math.abs(PlotGraph.Eval( st.nextToken() ));

			if ( PlotGraph.LookForErrorJep() == true ) { return true; }

			// The first value after "ygap" is the vertical gap; a second value replaces it.
			setYSP( dt );

			if ( st.hasMoreTokens() )
			{
				dt = Math.abs(PlotGraph.Eval( st.nextToken() ));
				if ( PlotGraph.LookForErrorJep() == true ) { return true; }
				setYSP( dt );
			}	
		}

		else if ( ope.equalsIgnoreCase("getgap") )
		{

			// With one variable name only the x spacing is stored; a second name also receives the
			// y spacing.
			if ( st.hasMoreTokens() )
			{
				PlotGraph.SetVariable( st.nextToken() , getXSP() );
				if ( st.hasMoreTokens() )		
					PlotGraph.SetVariable( st.nextToken() , getYSP() );
			}
			else
				SetNotice( "xgaps ->" + PlotGraph.GetLabelNumFormat(getXSP() ) +
						" ygap->" + PlotGraph.GetLabelNumFormat(getYSP() ));
		}


		else if ( ope.equalsIgnoreCase("getvisible"))
		{
			if ( st.hasMoreTokens() )
				PlotGraph.SetVariable( st.nextToken() , getVisible() ? 1 : 0 );
			else
				SetNotice( "Visible ->" + (getVisible() ? "on":"off") );
		}



		else
		{
			SetError( "operation does not exist:" + ope );
			return true;
		}

		// Only a successful operation reaches this point; it
		// requests a redraw so the new setting appears at once.
		if (coords!=null) 
		{
			if (canvas != null) canvas.doRedraw(coords);
		}	

		return true;
	}

	/**
	 * "*" matches every instance; any other text must equal the name exactly, case included.
	 */
	public boolean IsOfThisType ( String name )
	{
		return name.equals("*") || m_name.equals(name);
	}


}
