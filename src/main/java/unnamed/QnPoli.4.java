package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class QnPoli 
{
	static boolean m_Help_Isloaded = false;
	static Vector m_HelpTopics = new Vector<>();
	boolean m_autopoint = false;
	boolean m_enabled = true;
	protected boolean m_point_namescoor = false;
	private boolean m_visible = true;
	private static Hashtable m_HPolis = new Hashtable<>();
	protected Hashtable m_HPoints = new Hashtable<>(100, 0.5F);
	protected Hashtable m_HOrderConnection = new Hashtable<>();
	private Hashtable m_HConecctions = new Hashtable<>();

	// Adds points of the polar curve r = f(x) between two angles (degrees)
	public void SetEquationPolarPoints(String prefix, int count, double fromAngle, double toAngle, String equation, String connectionName)
	{
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		if (fromAngle >= toAngle)
		{
			PlotGraph.SetError("poly" + " error, the fisrt angle must be greater than second one");
			return;
		}
		double step = (toAngle - fromAngle) / count;
		int index = 1;
		for (double angle = fromAngle; angle < toAngle; angle += step)
		{
			PlotGraph.SetVariable("x", angle * Math.PI / 180.0);
			double radius = PlotGraph.Eval(equation);
			double x = PlotGraph.PolarToRec(angle, radius, true);
			double y = PlotGraph.PolarToRec(angle, radius, false);
			QnPoliPoint point = new QnPoliPoint(this, prefix + index, x, y);
			AddPoint(point);
			if (connection != null)
				connection.AddConnectedPoints(point.GetName());
			index++;
		}
	}

	// Adds two points forming a segment of the given length, perpendicular to from-to and centered on "to"
	public void SetPerpendicularSegmentPoints(String prefix, String from, String to, double length, String connectionName)
	{
		QnPoliPoint fromPoint = GetPoint(from);
		QnPoliPoint toPoint = GetPoint(to);
		if (fromPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(from));
			return;
		}
		if (toPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(to));
			return;
		}
		Object unused = null;
		if (connectionName.length() != 0 && GetConnection(connectionName) == null)
		{
			PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
			return;
		}
		double angle = GetAngle(from, to);
		String tempName = "__.__";
		SetTrajectoryPoint(tempName, to, angle, length, "");
		SetPolarPoint(tempName, to, tempName, 90.0, length / 2.0, "");
		double perpendicularAngle = GetAngle(tempName, to);
		DeletePoint(tempName);
		SetTrajectoryPoint(prefix + 1, to, perpendicularAngle, length / 2.0, "");
		SetTrajectoryPoint(prefix + 2, to, perpendicularAngle + 180.0, length / 2.0, "");
	}

	// Adds the clicked points of the given type (0 = any type); returns how many were added
	public int SetPlanePoints(String prefix, int type, String connectionName)
	{
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		Enumeration en = PlotGraph.m_point_click.elements();
		String unusedName = "";
		int index = 1;
		String unusedLabel = "";
		while (en.hasMoreElements())
		{
			PointClick click = (PointClick) en.nextElement();
			if (type != click.GetType() && type != 0)
				continue;
			double x = click.X();
			double y = click.Y();
			String name = prefix + index;
			if (name.startsWith("*"))
				name = name.substring(1, name.length());
			QnPoliPoint point = new QnPoliPoint(this, name, x, y);
			AddPoint(point);
			if (prefix.startsWith("*") && (click.GetType() == 2 || click.GetType() == 3))
			{
				String label = click.Label().trim();
				if (name.length() != 0)
					AddLable(point.GetName(), "", label);
			}
			if (connection != null)
				connection.AddConnectedPoints(name);
			index++;
		}
		return index - 1;
	}

	// Adds the points of a stored point level; returns how many were added
	public int SetLevelPoints(String prefix, String level, String connectionName)
	{
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		Vector points = PlotGraph.GetPointLevel(level);
		if (points == null)
		{
			PlotGraph.SetError("poly" + " error, Level of points does not exist:" + PlotGraph.RMacros(level));
			return 0;
		}
		Enumeration en = points.elements();
		String unusedName = "";
		int index = 1;
		String unusedLabel = "";
		while (en.hasMoreElements())
		{
			PointClick click = (PointClick) en.nextElement();
			double x = click.X();
			double y = click.Y();
			String name = prefix + index;
			if (name.startsWith("*"))
				name = name.substring(1, name.length());
			QnPoliPoint point = new QnPoliPoint(this, name, x, y);
			AddPoint(point);
			if (prefix.startsWith("*") && (click.GetType() == 2 || click.GetType() == 3))
			{
				String label = click.Label().trim();
				if (name.length() != 0)
					AddLable(point.GetName(), "", label);
			}
			if (connection != null)
				connection.AddConnectedPoints(name);
			index++;
		}
		return index - 1;
	}

	// Fills an ellipse centered on (cx, cy) with concentric ovals shading from one color to the other
	public static void PaintGradientEllipse(Graphics g, int cx, int cy, int rx, int ry, Color from, Color to)
	{
		if (rx != 0 && ry != 0)
		{
			double divisor = 5.0;
			double steps = rx / divisor > ry / divisor ? rx / divisor : ry / divisor;
			double stepX = rx / steps;
			double stepY = ry / steps;
			double fromRed = from.getRed();
			double fromGreen = from.getGreen();
			double fromBlue = from.getBlue();
			double toRed = to.getRed();
			double toGreen = to.getGreen();
			double toBlue = to.getBlue();
			double deltaRed = (toRed - fromRed) / steps;
			double deltaGreen = (toGreen - fromGreen) / steps;
			double deltaBlue = (toBlue - fromBlue) / steps;
			double red = fromRed;
			double green = fromGreen;
			double blue = fromBlue;
			Object unused = null;
			double radiusX = rx;
			double radiusY = ry;
			double left = cx - radiusX;
			double top = cy - radiusY;
			g.setColor(from);
			g.fillOval(cx - rx, cy - ry, rx * 2, ry * 2);
			for (int step = 1; step <= steps; step++)
			{
				g.setColor(new Color((int) red, (int) green, (int) blue));
				g.fillOval((int) left, (int) top, (int) (radiusX * 2.0), (int) (radiusY * 2.0));
				red += deltaRed;
				green += deltaGreen;
				blue += deltaBlue;
				radiusX -= (int) stepX;
				radiusY -= (int) stepY;
				left = cx - radiusX;
				top = cy - radiusY;
			}
		}
	}

	// Adds points of an ellipse with semi-axes a and b between two angles (degrees)
	public void SetElipticPoints(String prefix, int count, double fromAngle, double toAngle, double a, double b, String connectionName)
	{
		if (count == 0)
			return;
		if (fromAngle > toAngle)
		{
			PlotGraph.SetError("poly" + " error, starting angle must be less than that the ending angle");
			return;
		}
		int total = Math.abs(count);
		double step = (toAngle - fromAngle) / (total - 1);
		double px = 0.0;
		double py = 0.0;
		int index = 1;
		String unusedName = "";
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		double lastX = 0.0;
		double lastY = 0.0;
		for (double angle = fromAngle; angle <= toAngle; angle += step)
		{
			double radians = angle * Math.PI / 180.0;
			double radius = a * b * Math.sqrt(1.0
					/ (b * b * Math.cos(radians) * Math.cos(radians) + a * a * Math.sin(radians) * Math.sin(radians)));
			double x = PlotGraph.PolarToRec(angle, radius, true);
			double y = PlotGraph.PolarToRec(angle, radius, false);
			String name;
			if (total > 1)
				name = new String(prefix + index);
			else
				name = prefix;
			AddPoint(new QnPoliPoint(this, name, x, y));
			if (connection != null)
				connection.AddConnectedPoints(name);
			index++;
		}
	}

	public void SetSwapPoints(String first, String second)
	{
		QnPoliPoint secondPoint = GetPoint(second);
		QnPoliPoint firstPoint = GetPoint(first);
		if (secondPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(second));
			return;
		}
		if (firstPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(first));
			return;
		}
		double x = secondPoint.GetX();
		double y = secondPoint.GetY();
		secondPoint.SetPoint(firstPoint.GetX(), firstPoint.GetY());
		firstPoint.SetPoint(x, y);
	}

	// Adds points taken from the drawn strokes; returns how many were added
	public int SetDrawPlanePoints(String prefix, int alternation, int draw, String connectionName)
	{
		int absAlternation = Math.abs(alternation);
		int absDraw = Math.abs(draw);
		if (absAlternation == 0)
		{
			PlotGraph.SetError("poly" + " error, alternation between points must be grater than 0");
			return 0;
		}
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		String unusedName = "";
		Double[] coords = PlotGraph.GetDraws(absDraw, absAlternation);
		if (coords == null)
			return 0;
		if (coords.length == 0)
			return 0;
		int index = 1;
		// coords holds x,y pairs
		for (int i = 0; i < coords.length - 1; i += 2)
		{
			double x = coords[i];
			double y = coords[i + 1];
			String name = prefix + index;
			AddPoint(new QnPoliPoint(this, name, x, y));
			if (connection != null)
				connection.AddConnectedPoints(name);
			index++;
		}
		return index - 1;
	}

	public String GetStringPoints()
	{
		String unused = "";
		Enumeration en = m_HPoints.keys();
		String result = GetName() + ": Points:\n";
		while (en.hasMoreElements())
		{
			String key = (String) en.nextElement();
			QnPoliPoint point = (QnPoliPoint) m_HPoints.get(key);
			result = result + "     " + point.toString() + "\n";
		}
		return result;
	}

	// Paints a rectangle or oval between two corners in XOR mode
	public static void PaintXORRec(Graphics g, int x1, int y1, int x2, int y2, Color color, Color xorColor,
			boolean oval)
	{
		if (x1 != x2 && y1 != y2)
		{
			if (x1 > x2)
			{
				int oldX = x1;
				int oldY = y1;
				x1 = x2;
				y1 = y2;
				x2 = oldX;
				y2 = oldY;
			}
			if (y1 > y2)
			{
				int tmp = y2;
				y2 = y1;
				y1 = tmp;
			}
			int width = x2 - x1;
			int height = y2 - y1;
			g.setXORMode(xorColor);
			g.setColor(color);
			if (oval)
				g.fillOval(x1, y1, width, height);
			else
				g.fillRect(x1, y1, width, height);
			g.setPaintMode();
		}
	}

	public void SetVisibleCoors(boolean m_point_namescoor)
	{
		this.m_point_namescoor = m_point_namescoor;
	}

	public void SetFromPolarPoint(String name, double angle, double radius, String connectionName)
	{
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		double x = PlotGraph.PolarToRec(angle, radius, true);
		double y = PlotGraph.PolarToRec(angle, radius, false);
		QnPoliPoint point = new QnPoliPoint(this, name, x, y);
		AddPoint(point);
		if (connection != null)
			connection.AddConnectedPoints(point.GetName());
	}

	public void SetMiddlePoint(String name, String from, String to, String connectionName)
	{
		QnPoliPoint fromPoint = GetPoint(from);
		QnPoliPoint toPoint = GetPoint(to);
		if (fromPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:"
					+ PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(from)));
			return;
		}
		if (toPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:"
					+ PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(to)));
			return;
		}
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		double x = (fromPoint.GetX() + toPoint.GetX()) / 2.0;
		double y = (fromPoint.GetY() + toPoint.GetY()) / 2.0;
		AddPoint(new QnPoliPoint(this, name, x, y));
		if (connection != null)
			connection.AddConnectedPoints(name);
	}

	public boolean IsPoint(String name)
	{
		String key = PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(name));
		return m_HPoints.containsKey(key);
	}

	public int GetPointCount()
	{
		return m_HPoints.size();
	}

	public void SetPoint(String name, double x, double y)
	{
		String key = PlotGraph.RMacros(name.trim());
		if (m_HPoints.containsKey(key))
		{
			((QnPoliPoint) m_HPoints.get(key)).SetPoint(x, y);
			return;
		}
		m_HPoints.put(key, new QnPoliPoint(this, key, x, y));
	}

	// Forwards a mouse event to every enabled and visible poly
	public static void MouseEvent(int type, double x, double y, int screenX, int screenY)
	{
		if (type != 1 && type != 4 && type != 8 && type != 5)
		{
			if (m_HPolis.size() == 0)
				return;
			Enumeration en = m_HPolis.keys();
			while (en.hasMoreElements())
			{
				String name = (String) en.nextElement();
				QnPoli poli = (QnPoli) m_HPolis.get(name);
				if (poli.m_enabled && poli.m_visible)
				{
					PlotGraph.AddStrVar("_POLY_", name);
					poli.ProcessMouseEvent(type, x, y, screenX, screenY);
				}
			}
		}
	}

	public boolean ProcessMouseEvent(int type, double x, double y, int screenX, int screenY)
	{
		// with auto points on, event type 3 adds a new point under the first free name "p<n>"
		if (m_autopoint && type == 3)
		{
			int count = m_HPoints.size();
			String name = "p" + count;
			while (IsPoint(name))
			{
				count++;
				name = "p" + count;
			}
			SetPoint(name, x, y);
		}
		Enumeration en = m_HPoints.elements();
		while (en.hasMoreElements())
		{
			if (((QnPoliPoint) en.nextElement()).ProcessEvent(type, x, y, screenX, screenY))
				return true;
		}
		return false;
	}

	public static void LoadHelpCommand()
	{
		if (m_Help_Isloaded)
			return;
		m_HelpTopics.addElement("poly");
		m_Help_Isloaded = true;
	}

	public boolean IsConnection(String name)
	{
		String key = PlotGraph.RMacros(name);
		return m_HConecctions.containsKey(key);
	}

	public QnConnection SetConnection(String name, String points)
	{
		QnConnection connection = new QnConnection(this, "", points);
		if (connection == null)
			return null;
		return AddConnection(name, connection);
	}

	public void SetConnection(String name, String from, String to, Color color)
	{
		String toName = PlotGraph.RMacros(to);
		String key = PlotGraph.RMacros(name);
		String fromName = PlotGraph.RMacros(from);
		QnConnection connection = new QnConnection(this, fromName, toName, color);
		m_HConecctions.put(key, connection);
		m_HOrderConnection.put("" + (m_HOrderConnection.size() + 1), connection);
	}

	// Returns the equation of the line through two points
	public String GetEquation(String from, String to, boolean withPrefix)
	{
		QnPoliPoint fromPoint = GetPoint(from);
		QnPoliPoint toPoint = GetPoint(to);
		if (fromPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(from));
			return "";
		}
		if (toPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(to));
			return "";
		}
		double dy = toPoint.GetY() - fromPoint.GetY();
		double dx = toPoint.GetX() - fromPoint.GetX();
		if (dx == 0.0)
			return "x=" + PlotGraph.GetLabelNumFormat(toPoint.GetX());
		if (dy == 0.0)
			return PlotGraph.GetLabelNumFormat(toPoint.GetY());
		double slope = dy / dx;
		double intercept = -slope * fromPoint.GetX() + fromPoint.GetY();
		String unused = "";
		String slopeText;
		if (slope == -1.0)
			slopeText = "-";
		else if (slope == 1.0)
			slopeText = "";
		else
			slopeText = PlotGraph.GetLabelNumFormat(slope) + "*";
		String prefix = "";
		String interceptText = PlotGraph.GetLabelNumFormat(intercept);
		if (!interceptText.startsWith("-"))
			interceptText = "+" + interceptText;
		if (withPrefix)
			prefix = "y=";
		return prefix + slopeText + "x" + interceptText;
	}

	public Enumeration GetConnectionsNames()
	{
		return m_HConecctions.keys();
	}

	// "*" sets the mark size of every point
	public void SetMarkSize(String name, int size)
	{
		String key = PlotGraph.RMacros(name);
		if (key.equals("*"))
		{
			Enumeration en = m_HPoints.elements();
			while (en.hasMoreElements())
				((QnPoliPoint) en.nextElement()).SetMarkSize(size);
			return;
		}
		if (!m_HPoints.containsKey(key))
		{
			PlotGraph.SetError("poly" + " command error, the point does not exist: " + key);
			return;
		}
		((QnPoliPoint) m_HPoints.get(key)).SetMarkSize(size);
	}

	public static void PaintPolis(Graphics g)
	{
		if (m_HPolis.size() == 0)
			return;
		Enumeration en = m_HPolis.keys();
		String unusedName = "";
		Object unused = null;
		while (en.hasMoreElements())
		{
			String name = (String) en.nextElement();
			((QnPoli) m_HPolis.get(name)).PaintThePoli(g);
		}
	}

	// Adds a point at the given distance from "origin", rotated by angle (degrees) from the direction origin-reference
	public void SetPolarPoint(String name, String origin, String reference, double angle, double distance, String connectionName)
	{
		QnPoliPoint originPoint = GetPoint(origin);
		QnPoliPoint referencePoint = GetPoint(reference);
		if (originPoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(origin));
			return;
		}
		if (referencePoint == null)
		{
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(reference));
			return;
		}
		QnConnection connection = null;
		if (connectionName.length() != 0)
		{
			connection = GetConnection(connectionName);
			if (connection == null)
			{
				PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
				return;
			}
		}
		double x = originPoint.GetX();
		double y = originPoint.GetY();
		double radians = PlotGraph.GetFixedAngle(referencePoint.GetX() - x, referencePoint.GetY() - y, false)
				+ angle * Math.PI / 180.0;
		double dx = distance * Math.cos(radians);
		double dy = distance * Math.sin(radians);
		AddPoint(new QnPoliPoint(this, name, x + dx, y + dy));
		if (connection != null)
			connection.AddConnectedPoints(name);
	}
}
