/*
 * Hides the control dialog when its close box is used, instead of disposing of it.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ControlFrameCloser extends WindowAdapter {
    final PlotGraph.ControlFrame owner;

    ControlFrameCloser(PlotGraph.ControlFrame controlframe) {
        super();
        owner = controlframe;
    }

    /**
     * The event source is cast to Dialog, so this listener must only be attached to Dialog
     * windows.
     */
    public void windowClosing(WindowEvent windowevent) {
          ((Dialog) windowevent.getSource()).setVisible(false);
    }
}
