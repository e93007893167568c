package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Shape_Poly implements ShapableGraph {
	// handle used to drag the whole shape
	private Shape_Point p1 = new Shape_Point(0.0, 0.0, 4);
	// handle used to rotate the shape around p1
	private Shape_Point p2 = new Shape_Point(3.0, 3.0, 4);
	boolean m_autopoint = false;
	boolean m_enabled = true;
	protected boolean m_point_namescoor = false;
	private boolean m_visible = true;
	protected Hashtable m_HPoints = new Hashtable<>(100, 0.5F);

	// Creates one point per clicked plane point of the given type (0 = any type).
	// A prefix starting with '*' is dropped from the names and the click labels are added.
	// Returns the number of points created.
	public int SetPlanePoints(String prefix, int type, String connectionName) {
		QnConnection connection = null;
		if (connectionName.length() != 0) {
			connection = GetConnection(connectionName);
			if (connection == null) {
				PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		Enumeration clicks = PlotGraph.m_point_click.elements();
		int index = 1;
		while (clicks.hasMoreElements()) {
			PointClick click = (PointClick) clicks.nextElement();
			// Clicks of other types are skipped without consuming an index, so names stay
			// consecutive.
			if (type != click.GetType() && type != 0) {
				continue;
			}
			double x = click.X();
			double y = click.Y();
			String name = prefix + index;
			// Only the leading '*' of the prefix is removed, so a prefix of "*" alone yields names
			// "1", "2", and so on.
			if (name.startsWith("*")) {
				name = name.substring(1, name.length());
			}
			QnPoliPoint point = new QnPoliPoint(this, name, x, y);
			AddPoint(point);
			// Labels are added only for clicks of type 2 or 3, and only when the prefix was
			// starred.
			if (prefix.startsWith("*") && (click.GetType() == 2 || click.GetType() == 3)) {
				String label = click.Label().trim();
				if (name.length() != 0) {
					AddLable(point.GetName(), "", label);
				}
			}
			if (connection != null) {
				connection.AddConnectedPoints(name);
			}
			index++;
		}
		return index - 1;
	}

	// Creates one point per point stored in the given level.
	// Returns the number of points created.
	public int SetLevelPoints(String prefix, String level, String connectionName) {
		QnConnection connection = null;
		if (connectionName.length() != 0) {
			connection = GetConnection(connectionName);
			if (connection == null) {
				PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		Vector points = PlotGraph.GetPointLevel(level);
		if (points == null) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Level of points does not exist:"
					+ PlotGraph.RMacros(level));
			return 0;
		}
		Enumeration clicks = points.elements();
		int index = 1;
		while (clicks.hasMoreElements()) {
			PointClick click = (PointClick) clicks.nextElement();
			double x = click.X();
			double y = click.Y();
			String name = prefix + index;
			if (name.startsWith("*")) {
				name = name.substring(1, name.length());
			}
			QnPoliPoint point = new QnPoliPoint(this, name, x, y);
			AddPoint(point);
			if (prefix.startsWith("*") && (click.GetType() == 2 || click.GetType() == 3)) {
				String label = click.Label().trim();
				if (name.length() != 0) {
					AddLable(point.GetName(), "", label);
				}
			}
			if (connection != null) {
				connection.AddConnectedPoints(name);
			}
			index++;
		}
		return index - 1;
	}

	// Fills an ellipse centred at (cx, cy) with a gradient going from
	// colorFrom at the border to colorTo towards the centre.
	public static void PaintGradientEllipse(Graphics g, int cx, int cy, int rx, int ry, Color colorFrom, Color colorTo) {
		if (rx != 0 && ry != 0) {
			double divisor = 5.0;
			// The ring count is the larger radius divided by 5, so rx=50, ry=20 gives 10 rings,
			// each 5 pixels narrower in x and 2 in y.
			double steps = rx / divisor > ry / divisor ? rx / divisor : ry / divisor;
			double stepX = rx / steps;
			double stepY = ry / steps;
			double red = colorFrom.getRed();
			double green = colorFrom.getGreen();
			double blue = colorFrom.getBlue();
			double redTo = colorTo.getRed();
			double greenTo = colorTo.getGreen();
			double blueTo = colorTo.getBlue();
			double redStep = (redTo - red) / steps;
			double greenStep = (greenTo - green) / steps;
			double blueStep = (blueTo - blue) / steps;
			double curRed = red;
			double curGreen = green;
			double curBlue = blue;
			double width = rx;
			double height = ry;
			double left = cx - width;
			double top = cy - height;
			g.setColor(colorFrom);
			// The full ellipse is filled first in colorFrom so the outer border keeps that colour
			// even when steps is below 1 and the loop never runs.
			g.fillOval(cx - rx, cy - ry, rx * 2, ry * 2);
			for (int step = 1; step <= steps; step++) {
				g.setColor(new Color((int) curRed, (int) curGreen, (int) curBlue));
				g.fillOval((int) left, (int) top, (int) (width * 2.0), (int) (height * 2.0));
				curRed += redStep;
				curGreen += greenStep;
				curBlue += blueStep;
				// The radii shrink by the integer part of the step, so when rx or ry is under 5
				// times steps ratio the stepX/stepY truncate to 0 and the same oval is repainted;
				// e.g. rx=20, ry=8 gives steps=4, stepX=5, stepY=2.
				width -= (int) stepX;
				height -= (int) stepY;
				left = cx - width;
				top = cy - height;
			}
		}
	}

	// Creates |count| points on the ellipse with semi-axes a and b,
	// evenly spaced between startAngle and endAngle (degrees).
	public void SetElipticPoints(String name, int count, double startAngle, double endAngle, double a, double b,
			String connectionName) {
		if (count == 0) {
			return;
		}
		if (startAngle > endAngle) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":"
					+ " error, starting angle must be less than that the ending angle");
			return;
		}
		// A negative count is accepted and treated as its absolute value.
		int total = Math.abs(count);
		// With one point the divisor is zero and angleStep becomes infinite or NaN; the loop still
		// creates exactly one point because index stops it after the first pass.
		double angleStep = (endAngle - startAngle) / (total - 1);
		int index = 1;
		QnConnection connection = null;
		if (connectionName.length() != 0) {
			connection = GetConnection(connectionName);
			if (connection == null) {
				PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + connectionName);
				return;
			}
		}
		// Both the angle bound and the index bound are checked because floating-point accumulation
		// of angleStep can overshoot endAngle before the last point; e.g. 0 to 90 with 4 points
		// steps by 30.
		for (double angle = startAngle; angle <= endAngle && index <= total; angle += angleStep) {
			double radians = angle * 3.141592653589793 / 180.0;
			// This is the polar radius of an ellipse with semi-axes a and b at the given angle: at
			// 0 degrees it equals a, at 90 degrees it equals b.
			double radius = a * b * Math.sqrt(1.0
					/ (b * b * Math.cos(radians) * Math.cos(radians) + a * a * Math.sin(radians) * Math.sin(radians)));
			double x = PlotGraph.PolarToRec(angle, radius, true);
			double y = PlotGraph.PolarToRec(angle, radius, false);
			String pointName;
			if (total > 1) {
				pointName = new String(name + index);
			} else {
				pointName = name;
			}
			AddPoint(new QnPoliPoint(this, pointName, x, y));
			if (connection != null) {
				connection.AddConnectedPoints(pointName);
			}
			index++;
		}
	}

	// Exchanges the coordinates of two points
	public void SetSwapPoints(String first, String second) {
		QnPoliPoint secondPoint = GetPoint(second);
		QnPoliPoint firstPoint = GetPoint(first);
		if (secondPoint == null) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(second));
			return;
		}
		if (firstPoint == null) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(first));
			return;
		}
		// The second point's coordinates are saved before being overwritten so the first point can
		// receive them.
		double x = secondPoint.GetX();
		double y = secondPoint.GetY();
		secondPoint.SetPoint(firstPoint.GetX(), firstPoint.GetY());
		firstPoint.SetPoint(x, y);
	}

	// Creates points from the coordinate pairs of a drawing.
	// Returns the number of points created.
	public int SetDrawPlanePoints(String prefix, int step, int draw, String connectionName) {
		int absStep = Math.abs(step);
		int absDraw = Math.abs(draw);
		if (absStep == 0) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":"
					+ " error, alternation between points must be grater than 0");
			return 0;
		}
		QnConnection connection = null;
		if (connectionName.length() != 0) {
			connection = GetConnection(connectionName);
			if (connection == null) {
				PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		Double[] coords = PlotGraph.GetDraws(absDraw, absStep);
		if (coords == null) {
			return 0;
		}
		if (coords.length == 0) {
			return 0;
		}
		int index = 1;
		// Coordinates come in x,y pairs; an odd trailing value is ignored because the loop stops
		// at length - 1.
		for (int i = 0; i < coords.length - 1; i += 2) {
			double x = coords[i];
			double y = coords[i + 1];
			String name = prefix + index;
			AddPoint(new QnPoliPoint(this, name, x, y));
			if (connection != null) {
				connection.AddConnectedPoints(name);
			}
			index++;
		}
		return index - 1;
	}

	// Lists all points of this shape, one per line
	public String GetStringPoints() {
		Enumeration keys = m_HPoints.keys();
		String result = GetName() + ": Points:\n";
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			QnPoliPoint point = (QnPoliPoint) m_HPoints.get(key);
			result = result + "     " + point.toString() + "\n";
		}
		return result;
	}

	// Paints a rectangle (or an oval) between two corners in XOR mode
	public static void PaintXORRec(Graphics g, int x1, int y1, int x2, int y2, Color color, Color xorColor,
			boolean oval) {
		// A zero width or height draws nothing.
		if (x1 != x2 && y1 != y2) {
			// Swapping both coordinates here and then only y below leaves x1 <= x2 and y1 <= y2
			// for any corner order.
			if (x1 > x2) {
				int tempX = x1;
				int tempY = y1;
				x1 = x2;
				y1 = y2;
				x2 = tempX;
				y2 = tempY;
			}
			if (y1 > y2) {
				int temp = y2;
				y2 = y1;
				y1 = temp;
			}
			int width = x2 - x1;
			int height = y2 - y1;
			g.setXORMode(xorColor);
			g.setColor(color);
			if (oval) {
				g.fillOval(x1, y1, width, height);
			} else {
				g.fillRect(x1, y1, width, height);
			}
			// Paint mode is restored so later drawing on the same Graphics is not XORed.
			g.setPaintMode();
		}
	}

	public void SetVisibleCoors(boolean m_point_namescoor) {
		this.m_point_namescoor = m_point_namescoor;
	}

	// Handles a mouse event: dragging p1 moves the shape, dragging p2 rotates it
	// around p1, otherwise the event is passed to the points.
	public boolean ProcessMouseEvent(int event, double x, double y, int screenX, int screenY) {
		if (m_enabled && m_visible) {
			double oldX1 = p1.GetX();
			double oldY1 = p1.GetY();
			double oldX2 = p2.GetX();
			double oldY2 = p2.GetY();
			p1.ProcessMouseEvent(event, x, y, screenX, screenY);
			// Event 2 is treated as a drag; once p1 has been moved the whole shape and p2 follow
			// by the same offset, so p2 keeps its position relative to p1.
			if (event == 2 && p1.Is_LogicalPoint_In(x, y)) {
				double dx = p1.GetX() - oldX1;
				double dy = p1.GetY() - oldY1;
				Traslate(dx, dy);
				p2.SetCoor(p2.GetX() + dx, p2.GetY() + dy);
				return true;
			}
			p2.ProcessMouseEvent(event, x, y, screenX, screenY);
			if (event == 2 && p2.Is_LogicalPoint_In(x, y)) {
				// The rotation applied is the change in the angle of the p1-to-p2 vector, measured
				// with the old p1 position on the old side and the current one on the new side.
				double oldAngle = PlotGraph.GetFixedAngle(oldX2 - oldX1, oldY2 - oldY1, true);
				double newAngle = PlotGraph.GetFixedAngle(p2.GetX() - p1.GetX(), p2.GetY() - p1.GetY(), true);
				Rotate(p1.GetX(), p1.GetY(), newAngle - oldAngle);
				return true;
			}
			// Events 1, 4, 5 and 8 are not forwarded to the points and the method reports them as
			// unhandled.
			if (event != 1 && event != 4 && event != 8 && event != 5) {
				if (m_autopoint && event == 3) {
					// find the first free name "p<n>"
					int size = m_HPoints.size();
					String name;
					// Naming starts at the current point count and counts up until an unused name
					// is found, so names stay unique even after points were removed.
					for (name = "p" + size; IsPoint(name); name = "p" + size) {
						size++;
					}
					SetPoint(name, x, y);
				}
				Enumeration points = m_HPoints.elements();
				// Points are offered the event one at a time and delivery stops at the first point
				// whose ProcessEvent returns true.
				while (points.hasMoreElements()
						&& !((QnPoliPoint) points.nextElement()).ProcessEvent(event, x, y, screenX, screenY)) {
				}
				return true;
			}
			return false;
		}
		return false;
	}
}
