package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnPoli {
    protected int m_mark_radio = 8;
    private boolean m_visible = true;
    private static Hashtable m_HPolis = new Hashtable<>();
    public String m_name = "";
    protected Hashtable m_HPoints = new Hashtable<>(100, 0.5F);
    protected Hashtable m_HOrderConnection = new Hashtable<>();
    protected Hashtable m_HAngles = new Hashtable<>();
    protected Hashtable m_HLables = new Hashtable<>();
    private Hashtable m_HConecctions = new Hashtable<>();

    // Creates the point where the line A1-A2 crosses the line B1-B2
    public void SetInterceptionPoint(String name, String lineA1, String lineA2, String lineB1, String lineB2,
            String connectionName) {
        QnPoliPoint pointA1 = GetPoint(lineA1);
        QnPoliPoint pointA2 = GetPoint(lineA2);
        QnPoliPoint pointB1 = GetPoint(lineB1);
        QnPoliPoint pointB2 = GetPoint(lineB2);
        if (pointA1 == null) {
            // GetPoint has already reported the missing point. This second error adds the name,
            // with its number taken out of the given string.
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(lineA1)));
            return;
        }
        if (pointA2 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(lineA2)));
            return;
        }
        if (pointB1 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(lineB1)));
            return;
        }
        if (pointB2 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(lineB2)));
            return;
        }
        QnConnection connection = null;
        if (connectionName.length() != 0) {
            connection = GetConnection(connectionName);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
                return;
            }
        }
        double xA1 = pointA1.GetX();
        double yA1 = pointA1.GetY();
        double xA2 = pointA2.GetX();
        double yA2 = pointA2.GetY();
        double xB1 = pointB1.GetX();
        double yB1 = pointB1.GetY();
        double xB2 = pointB2.GetX();
        double yB2 = pointB2.GetY();
        // A vertical line makes this division by zero, giving an infinite or NaN slope instead of
        // an exception. The vertical branches further down handle that case.
        double slopeA = (yA2 - yA1) / (xA2 - xA1);
        double slopeB = (yB2 - yB1) / (xB2 - xB1);
        // parallel lines never cross
        if (slopeA == slopeB) {
            return;
        }
        String labelA1 = PlotGraph.GetLabelNumFormat(xA1, 10);
        String labelA2 = PlotGraph.GetLabelNumFormat(xA2, 10);
        String labelB1 = PlotGraph.GetLabelNumFormat(xB1, 10);
        String labelB2 = PlotGraph.GetLabelNumFormat(xB2, 10);
        double x;
        double y;
        // Verticality is tested on the x values formatted to 10 places rather than with raw ==, so
        // nearly equal x values also count as vertical. A vertical line's slope is then infinite
        // or NaN and is not used.
        if (labelA1.equals(labelA2)) {
            // line A is vertical
            x = xA1;
            y = slopeB * (x - xB1) + yB1;
        } else if (labelB1.equals(labelB2)) {
            // line B is vertical
            x = xB1;
            y = slopeA * (x - xA1) + yA1;
        } else {
            // Solving slopeA*(x - xA1) + yA1 = slopeB*(x - xB1) + yB1 for x. Example: A through
            // (0,0),(1,1) and B through (0,2),(1,1) give slopes 1 and -1, so x = (0 - 0 + 2 - 0) /
            // 2 = 1 and y = 1.
            x = (slopeA * xA1 - slopeB * xB1 + yB1 - yA1) / (slopeA - slopeB);
            y = slopeA * (x - xA1) + yA1;
        }
        AddPoint(new QnPoliPoint(this, name, x, y));
        if (connection != null) {
            connection.AddConnectedPoints(name);
        }
    }

    // Creates a point displaced from an existing one
    public void SetXYPoint(String name, String baseName, double dx, double dy, String connectionName) {
        QnPoliPoint point = GetPoint(baseName);
        if (point == null) {
            PlotGraph.SetError("poly" + " error, Point not found:"
                    + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(baseName)));
            return;
        }
        QnConnection connection = null;
        if (connectionName.length() != 0) {
            connection = GetConnection(connectionName);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
                return;
            }
        }
        double x = point.GetX();
        double y = point.GetY();
        AddPoint(new QnPoliPoint(this, name, x + dx, y + dy));
        if (connection != null) {
            connection.AddConnectedPoints(name);
        }
    }

    public void SetMarkRadio(int radio) {
        // A radius of 0 is ignored. A negative radius is used as its absolute value.
        if (radio == 0) {
            return;
        }
        m_mark_radio = Math.abs(radio);
    }

    // Adds the point, or moves the existing point with the same name
    public void AddPoint(QnPoliPoint point) {
        // An existing point object is kept and only its coordinates change, so anything holding
        // that object sees the move. The passed point is discarded.
        if (m_HPoints.containsKey(point.GetName())) {
            ((QnPoliPoint) m_HPoints.get(point.GetName())).SetPoint(point.GetX(), point.GetY());
            return;
        }
        m_HPoints.put(point.GetName(), point);
    }

    // Stores the point coordinates into the given variables
    public void GetPoint(String pointName, String varX, String varY) {
        String name = PlotGraph.RMacros(pointName);
        if (!m_HPoints.containsKey(name)) {
            PlotGraph.SetError("poly" + " command error, the point does not exist: " + name);
            return;
        }
        String nameX = PlotGraph.RMacros(varX);
        String nameY = PlotGraph.RMacros(varY);
        QnPoliPoint point = (QnPoliPoint) m_HPoints.get(name);
        double x = point.GetX();
        double y = point.GetY();
        PlotGraph.SetVariable(nameX, x);
        PlotGraph.SetVariable(nameY, y);
    }

    public QnPoliPoint GetPoint(String pointName) {
        String name = PlotGraph.RMacros(pointName);
        if (!m_HPoints.containsKey(name)) {
            PlotGraph.SetError("poly" + " command error, the point does not exist: " + name);
            return null;
        }
        return (QnPoliPoint) m_HPoints.get(name);
    }

    public String GetStringConnections() {
        Enumeration keys = m_HConecctions.keys();
        int index = 1;
        String result = GetName() + ": Connections:\n";
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            QnConnection connection = (QnConnection) m_HConecctions.get(key);
            result = result + "  " + index + "- " + key + ", " + connection.toString() + "\n";
            index++;
        }
        return result;
    }

    public void Traslate(double dx, double dy) {
        if (m_HPoints.size() == 0) {
            PlotGraph.SetError("poly" + " Error, No points:" + GetName());
            return;
        }
        Enumeration keys = m_HPoints.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            ((QnPoliPoint) m_HPoints.get(key)).Displacement(dx, dy);
        }
    }

    public void SetPointsMultiBezier(String baseName, String connectionName, int interval, String targetName) {
        QnConnection connection = GetConnection(connectionName);
        if (connection == null) {
            PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
            return;
        }
        if (targetName.length() != 0) {
            connection = GetConnection(targetName);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + targetName);
                return;
            }
        }
        // When targetName is given, the bezier points are taken from that connection instead, and
        // are registered into it as well.
        Vector points = connection.GetPointsMultiBezier(baseName, interval);
        if (points.size() == 0) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            QnPoliPoint point = (QnPoliPoint) points.elementAt(i);
            AddPoint(point);
            if (connection != null) {
                connection.AddConnectedPoints(point.GetName());
            }
        }
    }

    protected void PaintThePoli(Graphics graphics) {
        if (!m_visible) {
            return;
        }
        if (m_HPoints.size() == 0) {
            return;
        }
        // angles that fail to paint are dropped
        Enumeration angleKeys = m_HAngles.keys();
        Vector failed = new Vector<>();
        while (angleKeys.hasMoreElements()) {
            String key = (String) angleKeys.nextElement();
            if (!((QnAngle) m_HAngles.get(key)).PaintTheAngle(graphics, key)) {
                failed.addElement(key);
            }
        }
        for (int i = 0; i < failed.size(); i++) {
            String key = (String) failed.elementAt(i);
            m_HAngles.remove(key);
        }
        if (m_HOrderConnection.size() != 0) {
            // Connections are painted from the highest order down to 1, so order 1 is painted last
            // and ends up on top. This relies on the keys running "1".."n" without gaps; any gap
            // would make get() return null here.
            for (int order = m_HOrderConnection.size(); order > 0; order--) {
                ((QnConnection) m_HOrderConnection.get("" + order)).PaintTheConnection(graphics);
            }
        } else if (m_HConecctions.size() != 0) {
            Enumeration connections = m_HConecctions.elements();
            while (connections.hasMoreElements()) {
                ((QnConnection) connections.nextElement()).PaintTheConnection(graphics);
            }
        }
        Enumeration pointKeys = m_HPoints.keys();
        while (pointKeys.hasMoreElements()) {
            String key = (String) pointKeys.nextElement();
            ((QnPoliPoint) m_HPoints.get(key)).PaintThePoint(graphics);
        }
        Enumeration labelKeys = m_HLables.keys();
        while (labelKeys.hasMoreElements()) {
            String key = (String) labelKeys.nextElement();
            QnPoliLabel label = (QnPoliLabel) m_HLables.get(key);
            if (!label.IsGood()) {
                // This removal happens during the key enumeration, unlike the angle removal above.
                m_HLables.remove(key);
                continue;
            }
            label.Upadate();
        }
    }

    public static boolean IsPoli(String poliName) {
        String name = PlotGraph.RMacros(poliName);
        return m_HPolis.containsKey(name);
    }

    // Puts the listed connections first, keeping the rest in their previous order
    public void SetOrderConnection(String names) {
        String expanded = PlotGraph.RMacros(names);
        StringTokenizer tokenizer = new StringTokenizer(expanded);
        int order = 1;
        // The old ordering is copied before the clear so it can be appended after the listed
        // names. Doing the clear first would lose every connection that is not named.
        Hashtable previous = new Hashtable<>();
        for (int i = 1; i <= m_HOrderConnection.size(); i++) {
            previous.put("" + i, m_HOrderConnection.get("" + i));
        }
        m_HOrderConnection.clear();
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            QnConnection connection = GetConnection(token);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + token);
                // An unknown name stops the parsing. The names already placed stay first, and
                // everything else is still appended below, so no connection is lost from the
                // order.
                break;
            }
            String key = "" + order;
            // A name listed twice gets only one slot. order advances only on insertion, so the
            // keys stay contiguous.
            if (!m_HOrderConnection.contains(connection)) {
                m_HOrderConnection.put(key, connection);
                order++;
            }
        }
        for (int i = 1; i <= previous.size(); i++) {
            if (!m_HOrderConnection.contains(previous.get("" + i))) {
                m_HOrderConnection.put("" + order, previous.get("" + i));
                order++;
            }
        }
        // Connections that are in m_HConecctions but missing from the old order are added last.
        // After this, every connection has exactly one key.
        Enumeration connections = m_HConecctions.elements();
        while (connections.hasMoreElements()) {
            QnConnection connection = (QnConnection) connections.nextElement();
            if (!m_HOrderConnection.contains(connection)) {
                m_HOrderConnection.put("" + order, connection);
                order++;
            }
        }
    }

    public QnConnection GetConnection(String connectionName) {
        String name = PlotGraph.RMacros(connectionName);
        return (QnConnection) m_HConecctions.get(name);
    }

    public QnConnection AddConnection(String connectionName, QnConnection connection) {
        String name = PlotGraph.RMacros(connectionName);
        if (m_HConecctions.containsKey(name)) {
            m_HConecctions.remove(name);
            RevalidateOrder();
        }
        m_HConecctions.put(name, connection);
        // Appended as the next order key, which keeps the keys "1".."n" contiguous. The same name
        // is removed first, and RevalidateOrder runs then, before this append.
        m_HOrderConnection.put("" + (m_HOrderConnection.size() + 1), connection);
        return connection;
    }

    // Stores the oval axes of the point into the given variables
    public void GetElipse(String pointName, String varX, String varY) {
        String name = PlotGraph.RMacros(pointName);
        if (!m_HPoints.containsKey(name)) {
            PlotGraph.SetError("poly" + " command error, the point does not exist: " + name);
            return;
        }
        String nameX = PlotGraph.RMacros(varX);
        String nameY = PlotGraph.RMacros(varY);
        QnPoliPoint point = (QnPoliPoint) m_HPoints.get(name);
        double axisX = point.GetAxisX();
        double axisY = point.GetAxisY();
        PlotGraph.SetVariable(nameX, axisX);
        PlotGraph.SetVariable(nameY, axisY);
    }

    public static void PaintGradientRec(Graphics graphics, int x1, int y1, int x2, int y2, Color color, Color color1,
            boolean radial) {
        // Degenerate rectangles, where width or height is 0, paint nothing.
        if (x1 != x2 && y1 != y2) {
            // Swapping the whole endpoint pairs and then sorting y separately leaves x1 <= x2 and
            // y1 <= y2.
            if (x1 > x2) {
                int oldX = x1;
                int oldY = y1;
                x1 = x2;
                y1 = y2;
                x2 = oldX;
                y2 = oldY;
            }
            if (y1 > y2) {
                int oldY = y2;
                y2 = y1;
                y1 = oldY;
            }
            if (radial) {
                Shape clip = graphics.getClip();
                int halfWidth = Math.abs((x2 - x1) / 2);
                int halfHeight = Math.abs((y2 - y1) / 2);
                // The radius is the half-diagonal, so the circle reaches the rectangle's corners,
                // and the clip keeps the painting inside the rectangle. Example: 6x8 gives halves
                // 3 and 4, and radius 5.
                int radius = (int) Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
                int centerX = x1 + halfWidth;
                int centerY = y1 + halfHeight;
                graphics.setClip(x1, y1, halfWidth * 2, halfHeight * 2);
                PaintGradientEllipse(graphics, centerX, centerY, radius, radius, color, color1);
                graphics.setClip(clip);
                return;
            }
            double width = x2 - x1;
            double height = y2 - y1;
            double stripWidth = 5.0;
            // One strip per 5 pixels of width. Example: width 12 gives 2.4 steps, and the loop
            // runs for steps 1 and 2, since step <= steps. Each strip advances x1 by 5.
            double steps = width / stripWidth;
            if (steps == 0.0) {
                steps = 1.0;
            }
            double red = color.getRed();
            double green = color.getGreen();
            double blue = color.getBlue();
            double red1 = color1.getRed();
            double green1 = color1.getGreen();
            double blue1 = color1.getBlue();
            double redStep = (red1 - red) / steps;
            double greenStep = (green1 - green) / steps;
            double blueStep = (blue1 - blue) / steps;
            double currentRed = red;
            double currentGreen = green;
            double currentBlue = blue;
            double advance = width / steps;
            for (int step = 1; step <= steps; step++) {
                graphics.setColor(new Color((int) currentRed, (int) currentGreen, (int) currentBlue));
                // Strips that start at a negative x are skipped but still advance the color and
                // x1.
                if (x1 >= 0) {
                    graphics.fillRect(x1, y1, (int) stripWidth, (int) height);
                }
                currentRed += redStep;
                currentGreen += greenStep;
                currentBlue += blueStep;
                x1 = (int) (x1 + advance);
            }
            // fill what the strips left uncovered
            if (x1 < x2) {
                graphics.setColor(color1);
                graphics.fillRect(x1, y1, x2 - x1, (int) height);
            }
            return;
        }
    }

    QnPoli() {}

    QnPoli(String m_name) {
        this.m_name = m_name;
    }

    public void SetAngelElipticPoint(String name, String centerName, double angle, String connectionName) {
        if (!IsPoint(centerName)) {
            PlotGraph.SetError("poly" + " error, point does not exist:" + centerName);
            return;
        }
        QnPoliPoint center = GetPoint(centerName);
        double axisX = center.GetAxisX();
        double axisY = center.GetAxisY();
        // A point with either axis equal to 0 has no oval, and falls through to the error below.
        if (axisX != 0.0 && axisY != 0.0) {
            // A single point is generated with start angle equal to end angle, apparently relative
            // to the origin, and is then moved by the center's coordinates.
            SetElipticPoints(name, 1, angle, angle, axisX, axisY, connectionName);
            if (!IsPoint(name)) {
                return;
            }
            GetPoint(name).Displacement(center.GetX(), center.GetY());
            return;
        }
        PlotGraph.SetError("poly" + " error, point has not oval:" + centerName);
    }

    // Returns the two tangent lines ("m*x+b;m*x+b") to the oval of the point at the given x
    public String GetLineTangenEquationToOvalPoint(String pointName, double x) {
        if (!IsPoint(pointName)) {
            PlotGraph.SetError("poly" + " error, point does not exist:" + pointName);
            return "";
        }
        QnPoliPoint point = GetPoint(pointName);
        double centerX = point.GetX();
        double centerY = point.GetY();
        double axisX = point.GetAxisX();
        double axisY = point.GetAxisY();
        double dx = x - centerX;
        // An x outside centerX ± axisX has no point on the oval, and the square root would give
        // NaN.
        if (axisX * axisX - dx * dx < 0.0) {
            PlotGraph.SetError("poly" + " error, x=" + PlotGraph.GetLabelNumFormat(x)
                    + " out valid range of the oval of point:" + pointName);
            return "";
        }
        // Ellipse centered at (centerX, centerY) with semi-axes axisX and axisY: y = cy ±
        // (b/a)*sqrt(a² - dx²). Example: a = b = 1 and dx = 0 give y = cy ± 1, with slope 0.
        double upperY = centerY + axisY / axisX * Math.sqrt(axisX * axisX - dx * dx);
        double lowerY = centerY - axisY / axisX * Math.sqrt(axisX * axisX - dx * dx);
        double upperSlope = -dx * (axisY / axisX) * Math.pow(axisX * axisX - dx * dx, -0.5);
        double lowerSlope = dx * (axisY / axisX) * Math.pow(axisX * axisX - dx * dx, -0.5);
        // At dx = ±axisX the root is 0, so the slope becomes infinite at the leftmost and
        // rightmost points. The check runs after a cast to float, so float overflow also counts as
        // infinite.
        if (Float.isInfinite((float) upperSlope)) {
            PlotGraph.SetError("poly" + " error, m=infinit in tangent line on the oval at x="
                    + PlotGraph.GetLabelNumFormat(x) + " on point:" + pointName);
            return "";
        }
        double upperOffset = -upperSlope * x + upperY;
        double lowerOffset = -lowerSlope * x + lowerY;
        String upperTerm = PlotGraph.GetLabelNumFormat(upperSlope) + "*x";
        String upperLine;
        // A negative offset already carries its own minus sign from formatting, so "+" is added
        // only when the offset is not negative.
        if (upperOffset < 0.0) {
            upperLine = upperTerm + PlotGraph.GetLabelNumFormat(upperOffset);
        } else {
            upperLine = upperTerm + "+" + PlotGraph.GetLabelNumFormat(upperOffset);
        }
        String lowerTerm = PlotGraph.GetLabelNumFormat(lowerSlope) + "*x";
        String lowerLine;
        if (lowerOffset < 0.0) {
            lowerLine = lowerTerm + PlotGraph.GetLabelNumFormat(lowerOffset);
        } else {
            lowerLine = lowerTerm + "+" + PlotGraph.GetLabelNumFormat(lowerOffset);
        }
        return upperLine + ";" + lowerLine;
    }

    // Creates the foot of the perpendicular from a point onto the line through two points
    public void SetIterceptionLinePerpendicularPoint(String name, String lineName1, String lineName2, String fromName,
            String connectionName) {
        QnPoliPoint line1 = GetPoint(lineName1);
        QnPoliPoint line2 = GetPoint(lineName2);
        QnPoliPoint from = GetPoint(fromName);
        if (line1 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(lineName1));
            return;
        }
        if (line2 == null) {
            PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(lineName2));
            return;
        }
        if (from == null) {
            PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(fromName));
            return;
        }
        QnConnection connection = null;
        if (connectionName.length() != 0) {
            connection = GetConnection(connectionName);
            if (connection == null) {
                PlotGraph.SetError("poly" + " error, connection not found:" + connectionName);
                return;
            }
        }
        double x1 = line1.GetX();
        double y1 = line1.GetY();
        double x2 = line2.GetX();
        double y2 = line2.GetY();
        double fromX = from.GetX();
        double fromY = from.GetY();
        double x;
        double y;
        // Vertical and horizontal lines are caught first, because slope 0 would make -1/slope
        // infinite and a vertical line would make slope infinite. Both tests compare values as
        // formatted to 10 places.
        if (PlotGraph.ComperNumberLikeString(x2, x1, 10) == 0) {
            // vertical line
            x = x1;
            y = fromY;
        } else if (PlotGraph.ComperNumberLikeString(y1, y2, 10) == 0) {
            // horizontal line
            x = fromX;
            y = y1;
        } else {
            double slope = (y2 - y1) / (x2 - x1);
            double perpendicularSlope = -1.0 / slope;
            // Solving perpendicularSlope*(x - fromX) + fromY = slope*(x - x1) + y1 for x. Example:
            // the line through (0,0),(2,2) has slope 1, so the perpendicular slope is -1. From
            // (2,0) this gives x = (-2 - 0 + 0 - 0) / -2 = 1 and y = 1.
            x = (perpendicularSlope * fromX - slope * x1 + y1 - fromY) / (perpendicularSlope - slope);
            y = perpendicularSlope * (x - fromX) + fromY;
        }
        AddPoint(new QnPoliPoint(this, name, x, y));
        if (connection != null) {
            connection.AddConnectedPoints(name);
        }
    }
}
