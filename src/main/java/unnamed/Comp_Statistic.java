/*
 * A container that fills its whole area with a PoissonDist child and re-raises the child's mouse
 * activity as named events on itself. Listeners are attached to the child rather than to this
 * component, because the child covers it and receives the mouse input. Before each event, only the
 * component name is published to PlotGraph. ExecuteCommand handles about and checks parameter
 * counts for addnode and idaddnode; all other unknown operations go to the base class.
 */
package unnamed;

import edu.rennerex.PoissonDist;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;

public class Comp_Statistic extends Component_AbstractBase  implements MouseListener, MouseMotionListener {

	//------------------------------------------------------------------------------
	public boolean SetUpInstance( String text ) {
        // Setup text is never parsed; any non-empty text succeeds unless PlotGraph already reports
        // an error.
        if( text.trim( ).length( ) == 0 ) {
            return true;
        }

        if( PlotGraph.HasTopError( ) ) {
            return false;
        }

        return true;
	}
	//------------------------------------------------------------------------------
	public boolean IsValidEvent(String event) {
		// The same seven event names as Comp_Spiro, after macro expansion.
		event=PlotGraph.RMacros(event);
		if (event.equals("clic") || event.equals("move") || event.equals("enter") ||
        event.equals("exit") || event.equals("pressed") || event.equals("released") || event.equals("drag")) {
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
	public void mouseDragged(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("drag");
	}
	/**
	 * BorderLayout with the child in "Center" gives it all the space.
	 */
	public Comp_Statistic( ) {
		setLayout( new BorderLayout( ) );

        PoissonDist pd = new PoissonDist( );
        add( pd , "Center");
        // Hooking the child means click, press and motion events over the distribution reach this
        // class's handlers.
        pd.addMouseListener(this);
        pd.addMouseMotionListener(this);
        
	}

	//------------------------------------------------------------------------------
	public void mouseReleased(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("released");
	}

	//------------------------------------------------------------------------------
	public void ExecuteCommand(StringTokenizer tokens,String line) {
		if (tokens.countTokens()==0) return;
		String operation=tokens.nextToken();
		if( operation.equalsIgnoreCase( "addnode" ) ) {
			// addnode needs two more tokens and idaddnode three. If they are missing, an error is
			// set and the method returns without repainting.
			if( tokens.countTokens( ) < 2 ) {
				SetError( " not enough parameters in operation:" + operation );
				return;
			}
		}
		else if( operation.equalsIgnoreCase( "ids" ) ) {
			// accepted, no action
		}
		else if( operation.equalsIgnoreCase( "idaddnode" ) ) {
			if( tokens.countTokens( ) < 3 ) {
				SetError( " not enough parameters in operation:" + operation );
				return;
			}
		}
		else if( operation.equalsIgnoreCase( "label" ) ) {
			// accepted, no action
		}
		else if( operation.equalsIgnoreCase( "about" ) ) {
			// With a variable name, About goes into that string variable; otherwise it is shown as
			// a notice.
			if( tokens.hasMoreTokens( ) ) {
				PlotGraph.AddStrVar( tokens.nextToken( ) , About( ) );
			}
			else {
				SetNotice( About( ) );
			}
		}

		else {
			 // Rebuilds the tokenizer from the whole line and skips its first token before handing
			 // off to the base class.
			 tokens=new StringTokenizer(line);
			 tokens.nextToken();
			 super.ExecuteCommand(tokens,line);
		}
		// Repaints after every accepted operation, including ones that change nothing.
		repaint();
	}
	//------------------------------------------------------------------------------
	public void mouseMoved(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("move");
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
	private void SetStateVariables(MouseEvent e) {
		// The mouse position is not published; the event argument is not used.
		SetStateVariables();
	}

	//------------------------------------------------------------------------------
	private void SetStateVariables() {
		PlotGraph.AddStrVar("_COMP_",this.getName());
	}
    //------------------------------------------------------------------------------
    public String About() {
	    // Returns the class name followed by fixed descriptive lines.
	    String about=GetType()+"\n"+
		    "Version: 1.0\n" +
		    "Author: John Sample\n" +
		    "email: john.sample@mail.example\n" +
		    "Date:  May 2004";
    	return about;
    }
//==============================================================================
} //end class
