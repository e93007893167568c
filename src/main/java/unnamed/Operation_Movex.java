package unnamed;

import java.util.StringTokenizer;

// ****************************************************************************************
// mueve el grafico por coordenadas en eje x
class Operation_Movex extends Operation {

	static final String name = "movex";
	static final int numparameters = 1;

	Operation_Movex() {
		Set(name, numparameters);
	}

	/**
	 * Moves the graph along x by an evaluated expression; evaluation errors stop the command
	 * before the move.
	 */
	public boolean Exec(StringTokenizer cmd, String input) {

		double coor_x = PlotGraph.Eval(cmd.nextToken());
		if (PlotGraph.LookForErrorJep()) {
			return false;
		}

		PlotGraph.MoveGraphX(coor_x);

		// if error dum staps quit
		if (PlotGraph.HasTopError()) {
			return false;
		}

		return true;
	}

}
