package unnamed;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

 /**
  * Window listener for a QnWindow dialog; same event handling as the frame listener, but closing
  * hides the dialog.
  */
 class QnCustomWindow$QnWindow$1
extends WindowAdapter {
    final QnCustomWindow.QnWindow window;

    QnCustomWindow$QnWindow$1(QnCustomWindow.QnWindow qnWindow) {
        this.window = qnWindow;
        
    }

    public void windowClosing(WindowEvent windowEvent) {
        // Blank commands are skipped, but the dialog is still hidden below.
        if (this.window.m_closing_command.trim().length() != 0) {
            // _COMP_ is set first so the executed script can read which component raised the
            // event.
            PlotGraph.AddStrVar("_COMP_", QnCustomWindow.GetComponentName((QnCustomComponent)windowEvent.getSource()));
            PlotGraph.ExecuteCommand(this.window.m_closing_command, String.valueOf(this.window.GetType()) + "->closing event");
        }
        ((Dialog)windowEvent.getSource()).hide();
    }

    public void windowOpened(WindowEvent windowEvent) {
        if (this.window.m_opened_command.trim().length() != 0) {
            PlotGraph.AddStrVar("_COMP_", QnCustomWindow.GetComponentName((QnCustomComponent)windowEvent.getSource()));
            PlotGraph.ExecuteCommand(this.window.m_opened_command, String.valueOf(this.window.GetType()) + "->opened event");
        }
    }

    /**
     * Runs m_command when the dialog is closed after disposal.
     */
    public void windowClosed(WindowEvent windowEvent) {
        if (this.window.m_command.trim().length() != 0) {
            PlotGraph.AddStrVar("_COMP_", QnCustomWindow.GetComponentName((QnCustomComponent)windowEvent.getSource()));
            PlotGraph.ExecuteCommand(this.window.m_command, String.valueOf(this.window.GetType()) + "->closed event");
        }
    }
}
