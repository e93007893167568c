/*
 * Hides the control-shower dialog when its close box is used, instead of disposing of it.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ControlShowerCloser extends WindowAdapter {
    final PlotGraph.ControlShower owner;

    ControlShowerCloser(PlotGraph.ControlShower controlshower) {
        super();
        owner = controlshower;
    }

    /**
     * The event source is cast to Dialog, so this listener must only be attached to Dialog
     * windows.
     */
    public void windowClosing(WindowEvent windowevent) {
        ((Dialog) windowevent.getSource()).setVisible(false);
    }
}
