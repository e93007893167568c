package unnamed;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Shape_Poly implements ShapableGraph {

    // Points:
    protected int m_mark_radio = 8;
    protected Hashtable m_HPoints = new Hashtable(100, (float) 0.5);

    // Connections:
    protected Hashtable m_HOrderConnection = new Hashtable();
    private Hashtable m_HConecctions = new Hashtable();

    public void SetFromPolarPoint(String name, double angle, double radio, String mov_name) {
        QnConnection mov = null;
        // An empty mov_name means no connection. A non-empty name that does not resolve aborts
        // before any point is created.
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        double x = PlotGraph.PolarToRec(angle, radio, true);
        double y = PlotGraph.PolarToRec(angle, radio, false);
        QnPoliPoint obj = new QnPoliPoint(this, name, x, y);
        AddPoint(obj);
        if (mov != null) {
            mov.AddConnectedPoints(obj.GetName());
        }
    }  // SetFromPolarPoint()

    public void SetMiddlePoint(String name, String p1, String p2, String mov_name) {
        QnPoliPoint objp1 = GetPoint(p1);
        QnPoliPoint objp2 = GetPoint(p2);

        if (objp1 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p1)));
            return;
        }
        if (objp2 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p2)));
            return;
        }

        QnConnection mov = null;
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        // Midpoint. Example: (0,0) and (4,2) give (2,1).
        double x = (objp1.GetX() + objp2.GetX()) / 2;
        double y = (objp1.GetY() + objp2.GetY()) / 2;
        AddPoint(new QnPoliPoint(this, name, x, y));
        if (mov != null) {
            mov.AddConnectedPoints(name);
        }
    }

    public boolean IsPoint(String point) {
        point = PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(point));
        return (m_HPoints.containsKey(point));
    }

    public int GetPointCount() {
        return (m_HPoints.size());
    }

    public void SetPoint(String point, double x, double y) {
        point = PlotGraph.RMacros(point.trim());
        // The name is trimmed and macro-expanded before lookup, unlike AddPoint, which uses
        // obj.GetName() unchanged.
        if (m_HPoints.containsKey(point)) {
            ((QnPoliPoint) m_HPoints.get(point)).SetPoint(x, y);
        } else {
            m_HPoints.put(point, new QnPoliPoint(this, point, x, y));
        }
    }

    public boolean IsConnection(String conn) {
        conn = PlotGraph.RMacros(conn);
        return (m_HConecctions.containsKey(conn));
    }

    public QnConnection SetConnection(String conn, String expre) {
        QnConnection mov = new QnConnection(this, "", expre);
        // A constructor never returns null, so this branch cannot run.
        if (mov == null) {
            return (null);
        }
        mov = this.AddConnection(conn, mov);
        return (mov);
    }

    public void SetConnection(String conn, String name, String expre, Color color) {
        String pexpr = PlotGraph.RMacros(expre);
        conn = PlotGraph.RMacros(conn);
        name = PlotGraph.RMacros(name);

        QnConnection mov = new QnConnection(this, name, pexpr, color);
        m_HConecctions.put(conn, mov);
        // This overload always appends to the order table, even when conn already exists, so a
        // repeated name leaves the earlier object in the order while the map holds only the new
        // one.
        m_HOrderConnection.put("" + (m_HOrderConnection.size() + 1), mov);
    }

    public String GetEquation(String points1, String points2, boolean show_y) {
        QnPoliPoint objp1 = GetPoint(points1);
        QnPoliPoint objp2 = GetPoint(points2);

        if (objp1 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(points1));
            return ("");
        }
        if (objp2 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(points2));
            return ("");
        }

        double c2;
        c2 = objp2.GetY() - objp1.GetY();
        // Checked before the slope is computed, so equal x values return "x=..." instead of
        // dividing by zero.
        if (objp2.GetX() - objp1.GetX() == 0) {
            return ("x=" + PlotGraph.GetLabelNumFormat(objp2.GetX()));
        }
        // A horizontal line returns only the constant y value, with no "y=" prefix even when
        // show_y is set.
        if (c2 == 0) {
            return (PlotGraph.GetLabelNumFormat(objp2.GetY()));
        }

        double m = (objp2.GetY() - objp1.GetY()) / (objp2.GetX() - objp1.GetX());
        double b = -(m * objp1.GetX()) + objp1.GetY();

        String M;
        // Slopes of exactly 1 or -1 print as "x" or "-x". Example: (0,1) and (2,5) give m=2, b=1,
        // output "y=2*x+1".
        if (m == -1) {
            M = "-";
        } else if (m == 1) {
            M = "";
        } else {
            M = PlotGraph.GetLabelNumFormat(m) + "*";
        }

        String B = "";
        B = PlotGraph.GetLabelNumFormat(b);
        // A non-negative intercept gets an explicit "+" so it joins the x term; zero prints as
        // "+0" in whatever form the formatter gives.
        if (!B.startsWith("-")) {
            B = "+" + B;
        }

        String sy = "";
        if (show_y) {
            sy = "y=";
        }

        return (sy + M + "x" + B);
    }

    public Enumeration GetConnectionsNames() {
        return (m_HConecctions.keys());
    }

    public void SetMarkSize(String points, int radio) {
        points = PlotGraph.RMacros(points);
        // "*" applies the mark size to every point; any other value must name an existing point.
        if (points.equals("*")) {
            for (Enumeration e = m_HPoints.elements(); e.hasMoreElements();) {
                QnPoliPoint pp = (QnPoliPoint) e.nextElement();
                pp.SetMarkSize(radio);
            }
            return;
        }
        if (!m_HPoints.containsKey(points)) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " command error, the point does not exist: " + points);
            return;
        }
        ((QnPoliPoint) m_HPoints.get(points)).SetMarkSize(radio);
    }

    public void SetPolarPoint(String name, String pc, String pan, double angle, double rad, String mov_name) {
        QnPoliPoint objp1 = GetPoint(pc);
        QnPoliPoint objp2 = GetPoint(pan);

        if (objp1 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(pc));
            return;
        }
        if (objp2 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(pan));
            return;
        }

        QnConnection mov = null;
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        double x = objp1.GetX();
        double y = objp1.GetY();
        // The reference direction is the angle of the vector from pc to pan; the given angle is in
        // degrees, is converted to radians and added to it. Example: pc=(0,0), pan=(1,0), angle
        // 90, rad 2 gives roughly (0,2).
        double radang = PlotGraph.GetFixedAngle(objp2.GetX() - x, objp2.GetY() - y, false) + (angle * Math.PI / 180);
        double cx = rad * Math.cos(radang);
        double cy = rad * Math.sin(radang);
        AddPoint(new QnPoliPoint(this, name, x + cx, y + cy));
        if (mov != null) {
            mov.AddConnectedPoints(name);
        }
    }

    public void SetInterceptionPoint(String name, String p1, String p2, String p3, String p4, String mov_name) {
        QnPoliPoint p1t = GetPoint(p1);
        QnPoliPoint p2t = GetPoint(p2);
        QnPoliPoint p3t = GetPoint(p3);
        QnPoliPoint p4t = GetPoint(p4);

        if (p1t == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p1)));
            return;
        }
        if (p2t == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p2)));
            return;
        }
        if (p3t == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p3)));
            return;
        }
        if (p4t == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p4)));
            return;
        }

        QnConnection mov = null;
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        double x1 = p1t.GetX();
        double y1 = p1t.GetY();
        double x2 = p2t.GetX();
        double y2 = p2t.GetY();
        double x3 = p3t.GetX();
        double y3 = p3t.GetY();
        double x4 = p4t.GetX();
        double y4 = p4t.GetY();

        // Slopes of the two lines through p1-p2 and p3-p4. A vertical line gives an infinite or
        // NaN slope; equal slopes, parallel or both vertical, return with no point created.
        double m1 = (y2 - y1) / (x2 - x1);
        double m2 = (y4 - y3) / (x4 - x3);

        if (m1 == m2) {
            return;
        }

        double x = 0;
        double y = 0;
        // Compare abscissas rounded to 10 decimals to detect vertical lines
        String px1 = PlotGraph.GetLabelNumFormat(x1, 10);
        String px2 = PlotGraph.GetLabelNumFormat(x2, 10);

        String px3 = PlotGraph.GetLabelNumFormat(x3, 10);
        String px4 = PlotGraph.GetLabelNumFormat(x4, 10);

        // A vertical first line fixes x at x1 and y comes from the second line's point-slope form.
        // Example: p1=(2,0), p2=(2,5), p3=(0,0), p4=(4,4) gives m2=1, x=2, y=2.
        if (px1.equals(px2)) {
            x = x1;
            y = m2 * (x - x3) + y3;
        } else if (px3.equals(px4)) {
            x = x3;
            y = m1 * (x - x1) + y1;
        } else {
            // Solves m1*(x-x1)+y1 = m2*(x-x3)+y3 for x. Example: m1=1 through (0,0), m2=-1 through
            // (0,4) gives x=(0-0+4-0)/2=2, y=2.
            x = (m1 * x1 - m2 * x3 + y3 - y1) / (m1 - m2);

            y = m1 * (x - x1) + y1;
        }

        AddPoint(new QnPoliPoint(this, name, x, y));
        if (mov != null) {
            mov.AddConnectedPoints(name);
        }

    }  // SetInterceptionPoint

    public void SetXYPoint(String name, String pref, double dx, double dy, String mov_name) {
        QnPoliPoint objpref = GetPoint(pref);

        if (objpref == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(pref)));
            return;
        }

        QnConnection mov = null;
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        double x = objpref.GetX();
        double y = objpref.GetY();
        AddPoint(new QnPoliPoint(this, name, x + dx, y + dy));
        if (mov != null) {
            mov.AddConnectedPoints(name);
        }
    }  // SetXYPoint()

    public void SetMarkRadio(int r) {
        // Zero is ignored and keeps the previous radius; negative values are stored as their
        // absolute value.
        if (r == 0) {
            return;
        }
        m_mark_radio = Math.abs(r);
    }

    /**
     * Points are unique by name. An existing name keeps its object and only takes the new
     * coordinates, so references to the old object stay valid.
     */
    public void AddPoint(QnPoliPoint obj) {
        if (m_HPoints.containsKey(obj.GetName())) {
            ((QnPoliPoint) m_HPoints.get(obj.GetName())).SetPoint(obj.GetX(), obj.GetY());
            return;
        }
        m_HPoints.put(obj.GetName(), obj);
    }

    public void GetPoint(String points, String px, String py) {
        points = PlotGraph.RMacros(points);
        if (!m_HPoints.containsKey(points)) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " command error, the point does not exist: " + points);
            return;
        }
        px = PlotGraph.RMacros(px);
        py = PlotGraph.RMacros(py);

        QnPoliPoint obj = (QnPoliPoint) m_HPoints.get(points);
        double x = obj.GetX();
        double y = obj.GetY();

        PlotGraph.SetVariable(px, x);
        PlotGraph.SetVariable(py, y);
    }  // GetPoint()

    public QnPoliPoint GetPoint(String points) {
        points = PlotGraph.RMacros(points);
        if (!m_HPoints.containsKey(points)) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " command error, the point does not exist: " + points);
            return (null);
        }

        return ((QnPoliPoint) m_HPoints.get(points));
    }  // GetPoint()

    public String GetStringConnections() {
        String mens = "";
        Enumeration e = m_HConecctions.keys();
        // Entries are numbered in Hashtable key iteration order, not in the drawing order kept in
        // m_HOrderConnection.
        int nroc = 1;
        mens = GetName() + ": Connections:" + "\n";
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            QnConnection mov = (QnConnection) m_HConecctions.get(key);
            mens = mens + "  " + nroc + "- " + key + ", " + mov.toString() + "\n";
            nroc++;
        }
        return (mens);
    }  // GetStringConnections()

    public void Traslate(double dx, double dy) {
        String mens = "";
        // With no points, translation reports an error instead of silently doing nothing.
        if (m_HPoints.size() == 0) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " Error, No points:" + GetName());
            return;
        }

        Enumeration e = m_HPoints.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            ((QnPoliPoint) m_HPoints.get(key)).Displacement(dx, dy);
        }
    }

    public void SetPointsMultiBezier(String point_name, String movement, int indice, String mov_name) {
        QnConnection mov = null;
        mov = GetConnection(movement);
        if (mov == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + movement);
            return;
        }

        // A non-empty mov_name replaces the connection that generates the points, so both the
        // generation and the linking use that connection; the existence check on movement still
        // applies first.
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        Vector vr = mov.GetPointsMultiBezier(point_name, indice);
        if (vr.size() == 0) {
            return;
        }

        QnPoliPoint obj;
        for (int h = 0; h < vr.size(); h++) {
            obj = (QnPoliPoint) vr.elementAt(h);
            AddPoint(obj);
            if (mov != null) {
                mov.AddConnectedPoints(obj.GetName());
            }
        }
    }  // SetPointsMultiBezier()

    public void SetOrderConnection(String slist) {
        slist = PlotGraph.RMacros(slist);
        StringTokenizer stk = new StringTokenizer(slist);
        QnConnection mov;
        String mens = "";
        int nro = 1;
        Hashtable hd = new Hashtable();
        // Snapshot the current order under keys "1".."n" before clearing, so connections the list
        // omits can be appended after the listed ones in their previous relative order.
        for (int h = 1; h <= m_HOrderConnection.size(); h++) {
            hd.put("" + h, m_HOrderConnection.get("" + h));
        }
        m_HOrderConnection.clear();
        String key = "";
        // Listed names take positions 1, 2, ... in the order given; a name listed twice keeps only
        // its first position. An unknown name reports an error and stops reading the list, but the
        // tail loops below still run.
        while (stk.hasMoreTokens()) {
            key = stk.nextToken();
            mov = GetConnection(key);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + key);
                break;
            }
            key = "" + nro;
            // contains() tests values, not keys, so this checks whether this connection object
            // already has a slot in the order.
            if (!m_HOrderConnection.contains(mov)) {
                m_HOrderConnection.put(key, mov);
                nro++;
            }
        }

        for (int h = 1; h <= hd.size(); h++) {
            if (!m_HOrderConnection.contains(hd.get("" + h))) {
                m_HOrderConnection.put("" + nro, hd.get("" + h));
                nro++;
            }
        }

        //Check:
        for (Enumeration e2 = m_HConecctions.elements(); e2.hasMoreElements();) {
            mov = (QnConnection) e2.nextElement();
            if (!m_HOrderConnection.contains(mov)) {
                m_HOrderConnection.put("" + nro, mov);
                nro++;
            }
        }

    }  // SetOrderConnection()

    // Connection:
    public QnConnection GetConnection(String conn) {
        conn = PlotGraph.RMacros(conn);
        return ((QnConnection) m_HConecctions.get(conn));
    }

    public QnConnection AddConnection(String conn, QnConnection mov) {
        conn = PlotGraph.RMacros(conn);
        if (m_HConecctions.containsKey(conn)) {
            m_HConecctions.remove(conn);
            // Removing the old entry before re-adding lets RevalidateOrder drop it from the order
            // table; the new object is then appended at position size()+1, so a replaced
            // connection moves to the end.
            RevalidateOrder();
        }

        m_HConecctions.put(conn, mov);
        // Order keys are the strings "1".."n"; appending at size()+1 relies on those keys staying
        // contiguous with no gaps.
        m_HOrderConnection.put("" + (m_HOrderConnection.size() + 1), mov);

        return (mov);
    }

    public void GetElipse(String elipse, String pa, String pp) {
        elipse = PlotGraph.RMacros(elipse);

        if (!m_HPoints.containsKey(elipse)) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " command error, the point does not exist: " + elipse);
            return;
        }

        pa = PlotGraph.RMacros(pa);
        pp = PlotGraph.RMacros(pp);

        QnPoliPoint obj = (QnPoliPoint) m_HPoints.get(elipse);

        double x = obj.GetAxisX();
        double y = obj.GetAxisY();

        PlotGraph.SetVariable(pa, x);
        PlotGraph.SetVariable(pp, y);
    }

}
