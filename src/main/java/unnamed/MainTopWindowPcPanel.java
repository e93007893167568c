/*
 * AWT panel that asks layout managers for a square whose side is read from PlotGraph.m_wpanel at
 * each query.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Panel;

class MainTopWindowPcPanel extends Panel {
    final PlotGraph.MainTopWindowPc owner;

    MainTopWindowPcPanel(PlotGraph.MainTopWindowPc maintopwindowpc) {
        super();
        owner = maintopwindowpc;
    }

    public Dimension getPreferredSize() {
        return new Dimension(PlotGraph.m_wpanel, PlotGraph.m_wpanel);
    }
}
