/*
 * Ends the whole program when the main PDA window is closed: the frame is disposed first, then the
 * JVM exits with status zero.
 */
package unnamed;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainTopWindowPdaCloser extends WindowAdapter {
    final PlotGraph.MainTopWindowPDA owner;

    MainTopWindowPdaCloser(PlotGraph.MainTopWindowPDA maintopwindowpda) {
        super();
        owner = maintopwindowpda;
    }

    public void windowClosing(WindowEvent windowevent) {
        ((Frame) windowevent.getSource()).dispose();
        // System.exit stops every thread, so nothing after this handler runs.
        System.exit(0);
    }
}
