/*
 * Declares what a drawable, mouse-aware shape provides: painting, with an optional inverted mode
 * and color, a type string, handling of mouse events given by type, position, modifiers and click
 * count, and parsing of script commands. It also defines the shared event names (click, double
 * click, enter, exit, press, release, drag and move) that scripts bind to.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public interface ShapableGraph
{
	// event names
	public static	final	String m_event_clic="clic";
	public static	final	String m_event_2clic="2clic";
	public static	final	String m_event_out="exit";
	public static	final	String m_event_enter="enter";
	public static	final	String m_event_oout="sexit";
	public static	final	String m_event_oenter="senter";
	public static	final	String m_event_pressed="pressed";
	public static	final	String m_event_released="released";
	public static	final	String m_event_drag="drag";
	public static	final	String m_event_move="move";

	public	void	SetPaintInvert(boolean inv) ;

	public	void PaintShape(Graphics g);

	public	boolean GetPaintInvert();

	public	String	GetSType();

	public	void	SetInvertedColor(Color c);

	public	Color	GetInvertedColor();
	
	public	boolean	ProcessMouseEvent(int type,double x,double y,int modifiers,int nclicks);

	public	boolean	ParseCommand(StringTokenizer command,String name,boolean debug_mode);
	
}
