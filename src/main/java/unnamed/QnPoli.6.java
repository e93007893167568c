package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnPoli {
	boolean m_Point_mark = false;
	protected Hashtable m_HPoints = new Hashtable(100, (float) 0.5);
	protected Hashtable m_HOrderConnection = new Hashtable();
	protected Hashtable m_HAngles = new Hashtable();
	protected Hashtable m_HLables = new Hashtable();
	private Hashtable m_HConecctions = new Hashtable();

	public void SetAngleSidePoint(String sp_p, String sd_Po1, String sd_Po2, double ang_angle, double ang_side, String sp_after_connection) {
		QnPoliPoint p_Po1, p_Po2;
		QnConnection connection = null;

		p_Po1 = GetPoint(sd_Po1);
		p_Po2 = GetPoint(sd_Po2);
		if (p_Po1 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sd_Po1));
			return;
		}
		if (p_Po2 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sd_Po2));
			return;
		}
		if (sp_after_connection.length() != 0) {
			connection = GetConnection(sp_after_connection);
			if (connection == null) {
				PlotGraph.SetError("poly" + " error, connection not found:" + sp_after_connection);
				return;
			}

		}

		//determine point
		double PpP2, PoP2;
		double x1, y1, x2, y2;
		// The rotated line's slope comes from tan, which grows without bound as the total angle
		// approaches 90 degrees.
		if (ang_angle > 90) {
			PlotGraph.SetError("poly" + " error, angle must be lesser than 90 degrees");
			return;
		}

		x1 = p_Po1.GetX();
		y1 = p_Po1.GetY();
		x2 = p_Po2.GetX();
		y2 = p_Po2.GetY();
		double angle_P1_P2;
		double a, b, x, y;
		double angle_roatate_points_rad;
		double distance_P;

		angle_P1_P2 = PlotGraph.GetFixedAngle(x2 - x1, y2 - y1, true);
		angle_roatate_points_rad = (angle_P1_P2 + ang_angle) * Math.PI / 180.0;
		a = Math.tan(angle_roatate_points_rad);
		b = x1 * a - y1;
		// foot of the perpendicular from P2 onto the rotated line through P1
		x = (x2 + y2 * a + x1 * a * a - y1 * a) / (a * a + 1.0);
		y = a * x - b;
		PpP2 = Math.sqrt((x2 - x) * (x2 - x) + (y2 - y) * (y2 - y));
		PoP2 = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		double P_one;
		// A side shorter than the distance from P2 to the line cannot reach it; nothing is added
		// and only a notice is raised.
		if (ang_side < PpP2) { //verify if exist a solution, special case
			PlotGraph.SetNotice("poly" + " Notice, No solution, side too short: the minimal length side=" + PlotGraph.GetLabelNumFormat(PpP2));
			return;
		}
		// Compared at 10 digits so a side equal to the perpendicular distance gives the single
		// tangent point instead of asin of a value just over 1.
		if (PlotGraph.ComperNumberLikeString(PpP2, ang_side, 10) == 0) {
			AddPoint(new QnPoliPoint(this, sp_p, x, y));
			if (connection != null) {
				connection.AddConnectedPoints(sp_p);
			}
			return;
		}
		// Half-chord of the circle of radius ang_side around P2 cut by the rotated line:
		// ang_side*cos(asin(d/ang_side)) = sqrt(ang_side^2 - d^2). Example: side 5, d 3 gives 4.
		distance_P = ang_side * Math.sin(Math.PI / 2.0 - Math.asin(PpP2 / ang_side));
		P_one = Math.sqrt((x1 - x) * (x1 - x) + (y1 - y) * (y1 - y));
		//New points
		if (ang_side < PoP2) //if side is lower than side of segment: two points
		{
			// A side shorter than P1-P2 cuts the line on both sides of the foot, so two points are
			// made, named with the suffixes "1" and "2".
			SetPolarPoint(sp_p + "1", sd_Po1, sd_Po2, ang_angle, P_one - distance_P, sp_after_connection);
			SetPolarPoint(sp_p + "2", sd_Po1, sd_Po2, ang_angle, P_one + distance_P, sp_after_connection);
		} else {
			// When the side is at least P1-P2, only the far intersection is kept; the near one
			// would lie behind P1.
			SetPolarPoint(sp_p, sd_Po1, sd_Po2, ang_angle, P_one + distance_P, sp_after_connection);
		}

	}

	public void SetImpactPoint(String sp_point, String sg1_sg2, double mm_diameter, double mm_radious, String sg_PoiS, String sg_PoiE, String sp_connect_after) {
		QnPoliPoint p;
		QnPoliPoint p_PointI, p_PointE;
		QnConnection connection = null;

		p = GetPoint(sg1_sg2);
		p_PointI = GetPoint(sg_PoiS);
		p_PointE = GetPoint(sg_PoiE);

		if (p == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sg1_sg2));
			return;
		}
		if (p_PointI == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sg_PoiS));
			return;
		}
		if (p_PointE == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sg_PoiE));
			return;
		}
		if (sp_connect_after.length() != 0) {
			connection = GetConnection(sp_connect_after);
			if (connection == null) {
				PlotGraph.SetError("poly" + " error, connection not found:" + sp_connect_after);
				return;
			}

		}

		double x1, y1, x2, y2, x3, y3;
		x1 = p.GetX();
		y1 = p.GetY();
		x2 = p.GetX();
		y2 = p.GetY();
		x3 = p.GetX();
		y3 = p.GetY();

		String sp_Poli_Name_Point = "_1_";
		String sp_Interconnection = "_i_";
		String sp_P_Name_Point = "_d_";

		// The helper points "_1_", "_i_" and "_d_" are added to this poly under fixed names, so
		// they replace any user points with those names.
		SetTrajectoryPoint(sp_Poli_Name_Point, sg1_sg2, mm_diameter, mm_radious, "");
		SetInterceptionPoint(sp_Interconnection, sg1_sg2, sp_Poli_Name_Point, sg_PoiS, sg_PoiE, "");
		// The interception point is only created when the trajectory meets the segment, so its
		// absence is how this step detects parallel lines.
		if (IsPoint(sp_Interconnection) == false) {
			PlotGraph.SetNotice("poly" + " Notice:" + " No interception, Segments are parallel");
			return;
		}
		SetTrajectoryPoint(sp_P_Name_Point, sp_Interconnection, mm_diameter, mm_radious, "");

		double d_Angle_S1, d_Angle_S2;
		d_Angle_S1 = GetAngle(sp_Interconnection, sp_P_Name_Point, sg_PoiS);
		d_Angle_S2 = GetAngle(sp_Interconnection, sp_P_Name_Point, sg_PoiE);
		// The polar point is placed toward whichever end of the segment makes the smaller angle
		// with the trajectory; the sign of the angle and radius flips with that side.
		if (d_Angle_S1 < d_Angle_S2) {

			SetPolarPoint(sp_point, sp_Interconnection, sg_PoiS, -d_Angle_S1, mm_radious, sp_connect_after);
			return;

		} else {
			SetPolarPoint(sp_point, sp_Interconnection, sg_PoiE, d_Angle_S2, -mm_radious, sp_connect_after);
			return;

		}
	}

	public void SetAngleIntercptionPoint(String sp_point, String sd_Po1, String sd_Po2, double ang_angle_1, double ang_angle_2, String sp_after_connection) {
		QnPoliPoint p_Po1, p_Po2;
		QnConnection connection = null;

		p_Po1 = GetPoint(sd_Po1);
		p_Po2 = GetPoint(sd_Po2);
		if (p_Po1 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sd_Po1));
			return;
		}
		if (p_Po2 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sd_Po2));
			return;
		}
		if (sp_after_connection.length() != 0) {
			connection = GetConnection(sp_after_connection);
			if (connection == null) {
				PlotGraph.SetError("poly" + " error, connection not found:" + sp_after_connection);
				return;
			}

		}

		//determine point
		double PoP2;
		double x1, y1, x2, y2;
		// With the two angles summing to 180 or more, the rays never meet, and the third angle's
		// sine would be zero or negative.
		if (ang_angle_1 + ang_angle_2 >= 180) {
			PlotGraph.SetNotice("poly" + " error, angles out of interception");
			return;
		}
		x1 = p_Po1.GetX();
		y1 = p_Po1.GetY();
		x2 = p_Po2.GetX();
		y2 = p_Po2.GetY();
		double distance_P;
		PoP2 = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		// Law of sines: the side from P1 is opposite ang_angle_2 and the base P1-P2 is opposite
		// the third angle 180-(a1+a2). Example: base 10, angles 60 and 60 give 10*sin60/sin60 =
		// 10.
		distance_P = PoP2 * Math.sin(ang_angle_2 * Math.PI / 180.0) / Math.sin(((180.0 - (ang_angle_1 + ang_angle_2)) * Math.PI / 180.0));
		SetPolarPoint(sp_point, sd_Po1, sd_Po2, ang_angle_1, distance_P, sp_after_connection);

	}

	public void SetRadioPoint(String sp_Po, double rdio, int circle_width_pixels, Color circle_clr) {
		SetRadioPoint(sp_Po, rdio, rdio, circle_width_pixels, circle_clr);
	}

	public void SetRadioPoint(String sp_Po, double rdio_x, double rdio_y, int circle_width_pixels, Color circle_clr) {
		QnPoliPoint p;
		sp_Po = PlotGraph.RMacros(sp_Po);
		if (m_HPoints.containsKey(sp_Po) == false) {
			PlotGraph.SetError("poly" + " command error, the point does not exist: " + sp_Po);
			return;
		}

		p = (QnPoliPoint) m_HPoints.get(sp_Po);
		p.SetOval(rdio_x, rdio_y);
		p.SetOvalFill(circle_width_pixels);
		p.SetOvalColor(circle_clr);
	}

	public void SetNamePointVisible(String sp_Po, boolean vs) {
		QnPoliPoint p;
		sp_Po = PlotGraph.RMacros(sp_Po);
		if (sp_Po.equals("*")) {
			Enumeration e = m_HPoints.elements();
			while (e.hasMoreElements()) {
				p = (QnPoliPoint) e.nextElement();
				p.SetNameVisible(vs);
			}
			return;
		}
		if (m_HPoints.containsKey(sp_Po) == false) {
			PlotGraph.SetError("poly" + " command error, the point does not exist: " + sp_Po);
			return;
		}
		p = (QnPoliPoint) m_HPoints.get(sp_Po);
		p.SetNameVisible(vs);
	}

	public void DeletePoint(String point) {
		QnPoliPoint p;
		Enumeration e;
		String sp_note;
		String sp_P, sp;
		StringTokenizer strtok_Points;

		point = PlotGraph.RMacros(point);
		// For "*", every point is cleaned before the table is cleared, so each point drops its own
		// data first.
		if (point.equalsIgnoreCase("*")) { //delete all points
			e = m_HPoints.elements();
			while (e.hasMoreElements()) {
				p = (QnPoliPoint) e.nextElement();
				p.CleanData();
			}
			m_HPoints.clear();
			UpdateConnections();
			return;
		}
		strtok_Points = new StringTokenizer(point);
		sp_note = PlotGraph.RMacros(point);
		sp = "";
		// Names are separated by whitespace. The first unknown name stops the loop, but points
		// already removed stay removed, and connections are still updated.
		while (strtok_Points.hasMoreTokens() == true) {
			sp_P = strtok_Points.nextToken();
			if (m_HPoints.containsKey(sp_P) == false) {
				PlotGraph.SetError("poly" + " Error, the point does not exist:" + sp_P);
				break;
			}
			//delete and disconnect the point
			((QnPoliPoint) this.m_HPoints.get(sp_P)).CleanData();
			this.m_HPoints.remove(sp_P);
			continue;

		}
		// Connections are refreshed after removal so lines that reached deleted points are
		// rebuilt.
		UpdateConnections();
	}

	private static boolean ParseGeneralCommand(String cmd_line) {
		String str_operation;
		StringTokenizer tok = new StringTokenizer(cmd_line, " ");
		String op_command;

		// Returns false for lines that are not poly commands, so other parsers can try them; true
		// means the line was handled, even when it only raised an error.
		if (tok.countTokens() < 2) {
			return false;
		}
		str_operation = tok.nextToken();
		// check if command exists
		if (m_operations.containsKey(str_operation) == false) {
			return false;
		}

		op_command = tok.nextToken();
		if (op_command.equalsIgnoreCase("create")) {
			String str_name;
			QnPoli poli;
			if (tok.countTokens() < 1) {
				PlotGraph.SetError("poly" + " command error, not enough parameters");
				return true;
			}
			str_name = tok.nextToken();
			poli = new QnPoli(str_name);
			AddPoli(str_name, poli);
		} else if (op_command.equalsIgnoreCase("list")) {
			ShowText st;
			st = new ShowText("List of Polis", QnPoli.PoliList());
		} else if (op_command.equalsIgnoreCase("cls")) {
			QnPoli.ClsPolis();

		} else if (op_command.equalsIgnoreCase("delete")) {
			if (tok.countTokens() < 1) {
				PlotGraph.SetError("poly" + " command error, not enough parameters on operation:" + op_command);
				return true;
			}
			String str_name = tok.nextToken();
			if (str_name.equalsIgnoreCase("*")) {
				QnPoli.ClsPolis();
			} else {
				QnPoli.DeletePoli(str_name);
			}
		} else {
			PlotGraph.SetError("poly" + " command error, operation does not exist:" + op_command);
			return true;
		}
		return true;
	}

	public void Cls() {
		QnPoliLabel lbl;
		Enumeration e;

		// Points go first so their connections are updated while the connection table still holds
		// them; it is cleared afterwards.
		DeletePoint("*"); // delete all points

		// delete connections
		m_HConecctions.clear();

		m_HOrderConnection.clear();

		m_HOrderConnection.clear();

		// delete labels
		e = m_HLables.elements();
		while (e.hasMoreElements() == true) {
			lbl = (QnPoliLabel) e.nextElement();
			lbl.CleanData();
		}
		m_HLables.clear();
		// delete angles
		m_HAngles.clear();

	}

	public void SetVisibleMarks(boolean m_point_mark) {
		this.m_Point_mark = m_point_mark;

	}

	private void UpdateConnections() {
		String sp_key;
		QnConnection conn;
		Enumeration e;
		sp_key = "";
		// update connection points -lines
		e = m_HConecctions.keys();
		while (e.hasMoreElements()) {
			sp_key = (String) e.nextElement();
			conn = (QnConnection) m_HConecctions.get(sp_key);
			conn.Update();
		}
	}

	public double GetDistance(String sp_p1, String sp_p2) {

		QnPoliPoint p1, p2;
		double x1, y1, x2, y2;

		p1 = GetPoint(sp_p1);
		p2 = GetPoint(sp_p2);
		if (p1 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sp_p1));
			return 0;
		}
		if (p2 == null) {
			PlotGraph.SetError("poly" + " error, Point not found:" + PlotGraph.RMacros(sp_p2));
			return 0;
		}
		x1 = p1.GetX();
		y1 = p1.GetY();
		x2 = p2.GetX();
		y2 = p2.GetY();
		return Math.sqrt((y2 - y1) * (y2 - y1) + (x2 - x1) * (x2 - x1));

	}

	static Hashtable m_operations = new Hashtable();
	static boolean m_ope_loaded = false;
	/**
	 * Fills the table only once; later calls return at once through m_ope_loaded.
	 */
	private static void LoadOperations() {
		if (m_ope_loaded == true) {
			return;
		}
		Operation o;
		String op;
		op = "";
		op = "poly";
		o = new Operation(op, 1);
		m_operations.put(op, o);
		op = "poly";
		o = new Operation(op, 1);
		m_operations.put(op, o);
		m_ope_loaded = true;
	}

	public static boolean AddReference(String oldpoli, String newpoli) {
		oldpoli = PlotGraph.RMacros(oldpoli);
		if (oldpoli.length() == 0) {
			return false;
		}
		newpoli = PlotGraph.RMacros(newpoli);
		if (IsPoli(oldpoli) == false) {
			return false;
		}
		if (PlotGraph.CanUseVariableLikeType(12, newpoli) == false) {
			return false;
		}
		// create now a reference of the same variable
		AddPoli(newpoli, GetPoli(oldpoli));
		return true;
	}

	public void Rotate(double ang_x, double ang_y, double ang_fi) {
		QnPoliPoint p;
		Enumeration e;
		String sp_key;
		sp_key = "";

		// update points
		e = m_HPoints.keys();
		while (e.hasMoreElements()) {
			sp_key = (String) e.nextElement();
			p = (QnPoliPoint) m_HPoints.get(sp_key);
			p.Rotate(ang_x, ang_y, ang_fi);
		}
	}

	public void Rotate(String strP, double ang_fi) {
		String sp_Point;
		QnPoliPoint p;

		if (m_HPoints.size() == 0) {
			PlotGraph.SetError("poly" + " Error, No points:" + GetName());
			return;
		}
		// The name goes through the same macro and number substitutions as other poly commands
		// before lookup.
		sp_Point = PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(strP.trim()));
		if (m_HPoints.containsKey(sp_Point) == false) {
			PlotGraph.SetError("poly" + " Error, the point does not exist:" + sp_Point);
			return;
		}
		p = (QnPoliPoint) m_HPoints.get(sp_Point);
		Rotate(p.GetX(), p.GetY(), ang_fi);

	}

	public static void PaintImagePattern(Graphics g, int mm1_x, int mm1_y, int x2, int mm2_y, QnCustomWindow.QnImage img, int stepx, int stepy, Color clrPatr) {

		if( img.IsGood()==false)
			return;

		stepx = Math.abs(stepx);
		stepy = Math.abs(stepy);
		// Any step under 25 pixels is replaced by 10, including zero, which would otherwise stop
		// the loops from advancing.
		if (stepx < 25) {
			stepx = 10;
		}
		if (stepy < 25) {
			stepy = 10;
		}
		// A zero-width or zero-height area draws nothing.
		if (mm1_x == x2 || mm1_y == mm2_y) {
			return;
		}
		// order the corners so the first one is the upper left
		int tmp;
		// Swapping x also swaps y, so the pair stays a corner; the y check after it still orders
		// the height.
		if (mm1_x > x2) {
			tmp=mm1_x;
			mm1_x = x2;
			x2 = tmp;
			tmp=mm1_y;
			mm1_y=mm2_y;
			mm2_y = tmp;

		}

		if (mm1_y > mm2_y) {
			tmp = mm1_y;
			mm1_y = mm2_y;
			mm2_y = tmp;
		}

		int width, height;

		width = x2 - mm1_x;
		height = mm2_y - mm1_y;
		Shape oldClip = g.getClip();
		// Clipping to the area keeps the last row and column of tiles, which start inside but run
		// past the edge, from drawing outside it.
		g.setClip(mm1_x, mm1_y, width, height);

		g.drawImage(img.GetImage(), mm1_x, mm1_y, stepx, stepy, clrPatr, img);
		int x, y;
		for( x=mm1_x; x<= x2; x+=stepx)
			for( y=mm1_y; y<=mm2_y; y+=stepy)
				g.drawImage(img.GetImage(), x, y, stepx, stepy, clrPatr, img);

		// The caller's clip is put back so later painting is not limited to this area.
		g.setClip(oldClip);

	}

	public Enumeration GetPointSecuence(String letterSq) {
		Enumeration ePoints;
		String sp_letterSq, strKey;
		Vector VPoints;
		QnPoliPoint p;
		Object obj;
		sp_letterSq = PlotGraph.RMacros(letterSq);

		// A trailing "*" returns every point; otherwise the points are those whose names begin
		// with the given text, in the table's enumeration order, not sorted.
		if (sp_letterSq.endsWith("*")) {
			ePoints = m_HPoints.elements();
		} else {
			ePoints = m_HPoints.keys();
			VPoints = new Vector();
			obj = null;
			strKey = "";
			while (ePoints.hasMoreElements() == true) {
				strKey = (String) ePoints.nextElement();
				if (strKey.startsWith(sp_letterSq) == true) {
					p = (QnPoliPoint) m_HPoints.get(strKey);
					VPoints.addElement(p);
				}
			}
			ePoints = VPoints.elements();
		}
		return ePoints;
	}
}
