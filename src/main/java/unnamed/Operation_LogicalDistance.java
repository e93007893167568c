/*
 * Gives the logical distance along the x or y axis for a zoom level. The level expression is
 * turned into a non-negative int. An optional third token names a variable to receive the result;
 * without it, the result is shown as a notice.
 */
package unnamed;

import java.util.StringTokenizer;

// ****************************************************************************************
// da la distancia logica para un eje en un nivel de zoom
class Operation_LogicalDistance extends Operation {

	static final String name = "tologdis";
	static final int numparameters = 2;

	Operation_LogicalDistance() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		String axis = "axis";
		axis = PlotGraph.RMacros(cmd.nextToken());

		// The level is the absolute value truncated toward zero, so "-2.7" gives level 2.
		int level = (int) Math.abs(PlotGraph.Eval(cmd.nextToken()));
		double distance = 0.0;

		if (PlotGraph.LookForErrorJep()) {
			return false;
		}

		if (axis.equalsIgnoreCase("x")) {
			distance = PlotGraph.LogicalDistanceX(level);
		} else if (axis.equalsIgnoreCase("y")) {
			distance = PlotGraph.LogicalDistanceY(level);
		} else {
			PlotGraph.SetError(m_name + " command error, option does not exist:" + axis);
			return false;
		}

		// The third token is used as the variable name as written, without RMacros.
		if (cmd.hasMoreElements()) {
			PlotGraph.SetVariable(cmd.nextToken(), distance);
		} else {
			PlotGraph.SetNotice("Logical distance for " + level + "=>"
					+ PlotGraph.GetLabelNumFormat(distance));
		}

		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}

}
