package unnamed;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

 /**
  * Window listener for a QnFrame that runs the frame's script commands on window events, setting
  * _COMP_ to the component name first.
  */
 class QnCustomWindow$QnFrame$1
extends WindowAdapter {
    final QnCustomWindow.QnFrame frame;

    QnCustomWindow$QnFrame$1(QnCustomWindow.QnFrame qnFrame) {
        this.frame = qnFrame;
        
    }

    public void windowClosing(WindowEvent windowEvent) {
        // Blank commands are skipped, but closing still hides the frame below.
        if (this.frame.m_closing_command.trim().length() != 0) {
            // _COMP_ must be set before ExecuteCommand so the script can tell which component
            // fired.
            PlotGraph.AddStrVar("_COMP_", QnCustomWindow.GetComponentName((QnCustomComponent)windowEvent.getSource()));
            PlotGraph.ExecuteCommand(this.frame.m_closing_command, String.valueOf(this.frame.GetType()) + "->closing event");
        }
        ((Frame)windowEvent.getSource()).setVisible(false);
    }

    public void windowOpened(WindowEvent windowEvent) {
        if (this.frame.m_opened_command.trim().length() != 0) {
            PlotGraph.AddStrVar("_COMP_", QnCustomWindow.GetComponentName((QnCustomComponent)windowEvent.getSource()));
            PlotGraph.ExecuteCommand(this.frame.m_opened_command, String.valueOf(this.frame.GetType()) + "->opened event");
        }
    }

    /**
     * Runs m_command, not a separate closed command, once the frame has been disposed.
     */
    public void windowClosed(WindowEvent windowEvent) {
        if (this.frame.m_command.trim().length() != 0) {
            PlotGraph.AddStrVar("_COMP_", QnCustomWindow.GetComponentName((QnCustomComponent)windowEvent.getSource()));
            PlotGraph.ExecuteCommand(this.frame.m_command, String.valueOf(this.frame.GetType()) + "->closed event");
        }
    }
}
