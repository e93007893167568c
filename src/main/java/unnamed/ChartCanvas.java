/*
 * AWT canvas that paints by handing its Graphics to the enclosing Comp_Chart's Paint_Graph.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Graphics;

class ChartCanvas extends Canvas {

	final Comp_Chart chart;

	public void paint(Graphics g) {
		((Comp_Chart) getParent()).Paint_Graph(g);
	}

	ChartCanvas(Comp_Chart chart) {
		this.chart = chart;
	}
}
