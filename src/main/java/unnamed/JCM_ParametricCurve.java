/*
 * Adapts the JCM ParametricCurve drawable for the script layer. SetUpInstance takes a name, the
 * x(t) and y(t) function specs and an optional color. GetFunction resolves each spec either to an
 * object already stored in PlotGraph.m_external_objects or to a new JCM_Function built from the
 * text. ParseCommand changes visibility, color, functions, parameter limits and interval count, or
 * copies them into script variables. Numeric settings go through GetValueObject, which accepts a
 * stored Value or an expression evaluated once. An operation that completes requests a canvas
 * redraw when coordinates and a canvas are attached.
 */
package unnamed;

import edu.hws.jcm.data.Function;
import edu.hws.jcm.data.Value;
import edu.hws.jcm.draw.ParametricCurve;
import edu.hws.jcm.functions.ExpressionFunction;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_ParametricCurve extends ParametricCurve implements QueenLoadable
{

	private String m_name="";
	private int m_type = 0; // object type number

	public void PaintElements( Graphics g ) 
	{
	}

	public boolean SetUpInstance ( String data )
	{
		StringTokenizer st = new StringTokenizer(data);

		// At least three tokens are required: name, x function and y function, as in "c1 X Y",
		// where X and Y are stored function names or expression text.
		if ( st.countTokens() < 3 )
		{
			PlotGraph.SetError( GetTypeName() + ":not enough parameters for initialization " );
			return false;
		}
		m_name = PlotGraph.RMacros(st.nextToken());

			JCM_Function xt = GetFunction( st.nextToken() ) ;
			if ( xt == null )  return false;
			JCM_Function yt = GetFunction( st.nextToken() ) ;
			if ( yt == null )  return false;


		setFunctions( xt , yt );
		// Any color text comes from the raw data string starting at index 3, with PlotGraph's
		// current color passed as the second argument.
		Color c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString( data,3 ), PlotGraph.GetTheColor());
		setColor( c );

		return !PlotGraph.HasTopError();
	}


	/**
	 * Same lookup as in JCM_MouseTracker: a stored object must be a Function or null is returned
	 * after an error; otherwise the text is set up as a new JCM_Function with the prefix "fx ".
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


	public String toString() { return GetSType() + ":" + m_name; }

	JCM_ParametricCurve() 
	{ 
		super(); 
		// New curves start in PlotGraph's current color until SetUpInstance or "color" replaces
		// it.
		setColor( PlotGraph.GetTheColor());
	}

	void SetError( String a_error ) { PlotGraph.SetError( GetSType() + "." + m_name + ":  Error. " + a_error ); } 

	public String GetSType () { return this.getClass().getName(); }

	public String GetTypeName () { return this.getClass().getName(); }
	public Object GetInstance ( String name )
	{
		return this;
	}

	// resolves a named Value object, or evaluates the text as a constant
		private Value GetValueObject( String name )
	{
				// A stored name returns that shared object, so later changes to it show in the
				// curve. Other text is evaluated once into a new JCM_Variable holding only the
				// resulting number.
				name = PlotGraph.RMacros(name);

			if ( !PlotGraph.m_external_objects.containsKey(name) )
			{
				// Anything that is not a stored name is treated as an expression; if it fails to
				// evaluate, the error says the Value object does not exist.
				double val = PlotGraph.Eval(name);

				if ( PlotGraph.LookForErrorJep( ) == true )
				{
					SetError("the Value Object does not exist:" + name );
					return null;
				}

				JCM_Variable o= new JCM_Variable();
				o.setVal(val);

				return o;
			}
			else
			{
				Object o = PlotGraph.m_external_objects.get(name);
				if ( ! (o instanceof Value ))
				{
					SetError( "The Object is not a Value Object:" + name);
					return null;
				}
					return (Value) o;
			}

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
	 * Always returns true; errors are reported through SetError, and an error return skips the
	 * redraw.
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

		else if ( ope.equalsIgnoreCase("gcolor"))
		{
			if ( st.hasMoreTokens() )
				PlotGraph.SetVariable( st.nextToken() , getColor().hashCode() );
			else
				SetNotice( "color ->" + (getColor().hashCode()) );

		}
		else if ( ope.equalsIgnoreCase("limits") )
		{
			if ( st.countTokens() < 2 )
			{
				SetError( "Not enough parameter for operation:" + ope );
				return true;
			}
			// "c1 limits 0 6.28" creates two constant variables as the t range, while passing
			// stored Value names links the range to those objects.
			Value v1 = GetValueObject( st.nextToken() );
			if ( v1 == null ) return true;

			Value v2 = GetValueObject( st.nextToken() );
			if ( v2 == null ) return true;


			setLimits( v1 , v2 );
		}
		else if ( ope.equalsIgnoreCase("glimits") )
		{
			if ( st.countTokens() < 2 )
			{
				SetError( "Not enough parameter for operation:" + ope );
				return true;
			}

			// When a limit is unset (null), -1.0 is written to its variable in place of a value.
			if (   getTMin() == null )
			{
				PlotGraph.SetVariable( st.nextToken() , -1.0);
			}
			else
			{
				PlotGraph.SetVariable( st.nextToken() , getTMin().getVal() );
			}
			if (   getTMax() == null )
			{
				PlotGraph.SetVariable( st.nextToken() , -1.0 );
			}
			else
			{
				PlotGraph.SetVariable( st.nextToken() , getTMax().getVal() );
			}


		}
		else if ( ope.equalsIgnoreCase("gintervals") )
		{
			if ( st.countTokens() < 1 )
			{
				SetError( "Not enough parameter for operation:" + ope );
				return true;
			}

			// An unset interval count is also reported as -1.0.
			if ( getIntervals() == null )
			{
				PlotGraph.SetVariable( st.nextToken() , -1.0 );
			}
			else
			{
				PlotGraph.SetVariable( st.nextToken() , getIntervals().getVal() );
			}
		}
		else if ( ope.equalsIgnoreCase("intervals") )
		{
			if ( st.countTokens() < 1 )
			{
				SetError( "Not enough parameter for operation:" + ope );
				return true;
			}

			Value min = GetValueObject( st.nextToken() );
			if ( min == null ) return true;


			setIntervals( min);
		}

	else if ( ope.equalsIgnoreCase("fun") )
		{
			if ( st.countTokens() < 2 )
			{
				SetError( "Not enough parameter for operation:" + ope );
				return true;
			}
			JCM_Function f1 = GetFunction( st.nextToken() ) ;
			if ( f1 == null )  return true;
			JCM_Function f2 = GetFunction( st.nextToken() ) ;
			if ( f2 == null )  return true;

			setFunctions( f1 , f2 );
		}

		else if ( ope.equalsIgnoreCase("xfun") )
		{
			if ( st.countTokens() < 1 )
			{
				SetError( "Not enough parameter for operation:" + ope );
				return true;
			}
			JCM_Function fx = GetFunction( st.nextToken() ) ;
			if ( fx == null )  return true;

			setXFunction( fx );
		}

		else if ( ope.equalsIgnoreCase("yfun") )
		{
			if ( st.countTokens() < 1 )
			{
				SetError( "Not enough parameter for operation:" + ope );
				return true;
			}

			JCM_Function fy = GetFunction( st.nextToken() ) ;
			if ( fy == null )  return true;


			setYFunction( fy );
		}


	else if ( ope.equalsIgnoreCase("gxfun"))
		{

			// Reads the definition text through ExpressionFunction.getDefinitionString, so the
			// current x function must be an ExpressionFunction for the cast to succeed.
			String exp =  ( ((ExpressionFunction)getXFunction()) .getDefinitionString());

			if ( st.hasMoreTokens() )
				PlotGraph.AddStrVar( st.nextToken() , exp );
			else
				SetNotice( "expression ->" + (exp) );

		}


		else if ( ope.equalsIgnoreCase("gyfun"))
		{
			String exp =  ( ((ExpressionFunction)getYFunction()) .getDefinitionString());

			if ( st.hasMoreTokens() )
				PlotGraph.AddStrVar( st.nextToken() , exp );
			else
				SetNotice( "expression ->" + (exp) );
		}

		else if ( ope.equalsIgnoreCase("color") )
		{
			if ( st.countTokens() < 1 )
			{
				SetError( "Not enough parameter for operation:" + ope );
				return true;
			}
			// As in SetUpInstance, the color text is read from the raw command starting at index
			// 2, with the current PlotGraph color passed alongside it.
			String color = PlotGraph.GetTheRestOfTheString(command,2);
			setColor( PlotGraph.GetTheColor(color , PlotGraph.GetTheColor()) );
		}
		else if ( ope.equalsIgnoreCase("gvisible"))
		{
			if ( st.hasMoreTokens() )
				PlotGraph.SetVariable( st.nextToken() , getVisible() ? 1 : 0 );
			else
				SetNotice( "Visible ->" + (getVisible() ? "on":"off") );
		}

		else
		{
			// An unknown operation returns here, before the redraw below.
			SetError( "operation does not exist:" + ope );
			return true;
		}

		// Every successful operation, including a plain query,
		// triggers a redraw.
		if (coords!=null) 
		{
			if (canvas != null) canvas.doRedraw(coords);
		}	


		return true;
	}

	public boolean IsOfThisType ( String name )
	{
		return name.equals("*") || m_name.equals(name);
	}

}
