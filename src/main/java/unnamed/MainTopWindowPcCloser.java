/*
 * Ends the whole program when the main desktop window is closed: the frame is disposed first, then
 * the JVM exits with status zero.
 */
package unnamed;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainTopWindowPcCloser extends WindowAdapter {
    final PlotGraph.MainTopWindowPc owner;

    MainTopWindowPcCloser(PlotGraph.MainTopWindowPc maintopwindowpc) {
        super();
        owner = maintopwindowpc;
    }

    public void windowClosing(WindowEvent windowevent) {
        ((Frame) windowevent.getSource()).dispose();
        // System.exit stops every thread, so nothing after this handler runs.
        System.exit(0);
    }
}
