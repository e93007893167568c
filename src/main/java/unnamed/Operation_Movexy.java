/*
 * Moves the graph by evaluating two expressions and passing them to MoveGraphXY. The x expression
 * is evaluated and checked first, so an error in it returns false before the y token is read.
 */
package unnamed;

import java.util.StringTokenizer;

// ****************************************************************************************
// mueve el grafico por coordenadas en ambos ejes
class Operation_Movexy extends Operation {

	static final String name = "movexy";
	static final int numparameters = 2;

	Operation_Movexy() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		double coor_x = PlotGraph.Eval(cmd.nextToken());
		if (PlotGraph.LookForErrorJep()) {
			return false;
		}

		double coor_y = PlotGraph.Eval(cmd.nextToken());
		if (PlotGraph.LookForErrorJep()) {
			return false;
		}

		PlotGraph.MoveGraphXY(coor_x, coor_y);

		// matar si hay un error
		if (PlotGraph.HasTopError()) {
			return false;
		}

		return true;
	}
}
