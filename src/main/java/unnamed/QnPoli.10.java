package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class QnPoli {
	private boolean m_visible = true;
	protected Hashtable m_HPoints = new Hashtable(100, (float) 0.5);

	class QnConnection {
		private Vector m_VectorSet; // the set of value for the connection
		private Color m_color2; // the second color when the connection is
								// gradient
		private String m_type; // the type of connection
		private boolean m_close; // is the poly closed?
		private int m_cicle; // the cicle of the device connections.
		private int m_wide; // the width of the lines
		boolean m_xormode;
		private QnPoli m_thepoli; // the QnPoli object, it is the host of the
									// connection
		private int m_length; // length in pixels of each dotted piece

		public void SetXORMode(boolean setxor) {
			m_xormode = setxor;
		}

		/**
		 * draws the connection as dotted segments, every segment is painted
		 * through a temporary "cic" connection
		 */
		private void PaintConnectionDotted(Graphics g) {
			Enumeration enu;
			String act_point = "";
			String next_point = "";
			String first_point;
			String temp_name;
			QnConnection connection;
			int x_dist, y_dist, n_pieces;

			enu = GetConnectedPoints();

			// look for the first existing point
			while (enu.hasMoreElements()) {
				act_point = (String) enu.nextElement();
				if (GetThePoli().IsPoint(act_point))
					break;
			}

			// Returns when the first existing point is the last element or there is none, because
			// a single point has no segment to draw.
			if (!enu.hasMoreElements())
				return;

			first_point = act_point;
			GetWide();
			temp_name = "...";
			// All segments share one temporary "cic" connection named "..."; it is filled, painted
			// and cleared for each segment, and it is deleted at the end of the method.
			connection = QnPoli.this.SetConnection(temp_name, "cic");
			connection.SetColor(GetColor());
			connection.SetWide(GetWide());

			while (enu.hasMoreElements()) {
				next_point = (String) enu.nextElement();

				// A name that is not a point of the poly is skipped without moving act_point, so
				// the next segment still starts at the last point that exists.
				if (m_thepoli.m_HPoints.containsKey(next_point)) {
					// the segment is split in pieces of m_length pixels
					x_dist = PlotGraph.DeviceDistanceX(GetThePoli().GetDistance(
							act_point, next_point));
					y_dist = PlotGraph.DeviceDistanceY(GetThePoli().GetDistance(
							act_point, next_point));
					// Integer division of the pixel length by m_length: a 95-pixel segment with
					// m_length 10 gives 9 pieces, and a segment shorter than m_length gives 0.
					// m_length of 0 throws ArithmeticException.
					n_pieces = (int) Math.sqrt(x_dist * x_dist + y_dist * y_dist)
							/ m_length;
					QnPoli.this.SetSegmentPoints(temp_name, n_pieces, next_point,
							act_point, temp_name, true);
					connection.PaintTheConnection(g);
					connection.Cls();
					act_point = next_point;
				}
			}

			// the segment that closes the poly
			if (GetSecClose() && GetConnCountPoints() > 2) {
				x_dist = PlotGraph.DeviceDistanceX(GetThePoli().GetDistance(
						first_point, next_point));
				y_dist = PlotGraph.DeviceDistanceY(GetThePoli().GetDistance(
						first_point, next_point));
				n_pieces = (int) Math.sqrt(x_dist * x_dist + y_dist * y_dist)
						/ m_length;
				QnPoli.this.SetSegmentPoints(temp_name, n_pieces, first_point,
						act_point, temp_name, true);
				connection.PaintTheConnection(g);
				connection.Cls();
			}

			// The temporary connection and its point sequence are removed here. An exception
			// thrown earlier in the method would leave them in the poly.
			GetThePoli().DeleteConnection(temp_name);
			GetThePoli().DeletePointSecuence(temp_name);

		} // end of paint connection dotted

		/**
		 * rotates the connection around the given point
		 */
		public void Rotate(String pointName, double angle) {
			QnPoliPoint point;

			if (m_VectorSet.size() == 0) {
				PlotGraph.SetError("poly" + " Error, No points for connection:"
						+ QnPoli.this.GetName());
				return;
			}

			// get and check the point
			pointName = PlotGraph.ValStrInString((String) pointName.trim());
			pointName = PlotGraph.ValIntNumInString(pointName);
			if (!m_thepoli.m_HPoints.containsKey(pointName)) {
				PlotGraph.SetError("poly" + " Error, the point does not exist:"
						+ pointName);
				return;
			}

			point = (QnPoliPoint) m_thepoli.m_HPoints.get(pointName);

			Rotate(point.GetX(), point.GetY(), angle);

		} // end of rotate

		public void Rotate(double x, double y, double angle) {
			Enumeration enu;
			String act_point = "";
			QnPoliPoint point;
			Vector rot_points;

			rot_points = new Vector(); // to save the points that had been
										// rotated in the case that appear again

			enu = m_VectorSet.elements();

			while (enu.hasMoreElements()) {
				act_point = (String) enu.nextElement();

				// A point named more than once in the connection, such as the repeated start of a
				// closed poly, is rotated only once. Rotating it again would turn it by the angle
				// a second time.
				if (rot_points.contains(act_point))
					continue;
				else
					rot_points.addElement(act_point);

				// Every name is looked up with no existence check, so a name with no point in
				// m_HPoints throws NullPointerException.
				point = ((QnPoliPoint) QnPoli.this.m_HPoints.get(act_point));
				point.Rotate(x, y, angle);
			}

		} // end of rotate poly

		public Color GetColor2() {
			return m_color2;
		}

		public void Cls() {
			// this method delete the points in the connection, not the old
			// drawings

			m_VectorSet.removeAllElements();

		}

		public boolean GetXORMode() {
			return m_xormode;
		}

		public void SetCicle(int cicle) {
			// The sign is dropped, so -3 is taken as 3. Values below 2 are refused and m_cicle
			// keeps its old value.
			cicle = Math.abs(cicle);

			if (cicle < 2) {
				PlotGraph
						.SetError("Connection Error, cicle date not valid, it must be greater than 1");
				return;
			}

			m_cicle = cicle;

		}

		/**
		 * draws dotted segments from a starting point, the starting point moves
		 * on every m_cicle points
		 */
		private void PaintConnectionDottedCICCnd(Graphics g) {
			Enumeration enu;
			String first_point;
			String act_point;
			QnConnection connection;
			int act_cicle;
			int count;

			enu = GetConnectedPoints();

			if (!enu.hasMoreElements())
				return;

			first_point = (String) enu.nextElement();

			// A separate "dotted" connection is built so that each segment is drawn with the
			// dotted style, inheriting this connection's wide, cicle, length and color.
			connection = new QnConnection(GetThePoli());
			connection.SetWide(GetWide());
			act_cicle = GetCicle();
			connection.SetCicle(act_cicle);
			connection.SetLength(GetLength());
			connection.SetColor(GetColor());
			connection.SetType("dotted");

			count = 1;

			while (enu.hasMoreElements()) {
				act_point = (String) enu.nextElement();

				// Checks first_point, not act_point, for existence. If first_point is missing, the
				// loop reads through the remaining names and draws nothing.
				if (m_thepoli.m_HPoints.containsKey(first_point)) {
					// When count reaches the cicle, the current point becomes the new start and no
					// segment is drawn to it. With cicle 3 and points A B C D E, the segments
					// drawn are A-B, A-C, D-E.
					if (count % act_cicle == 0) {
						first_point = act_point;
						count = 1;
						continue;
					}

					count++;
					connection.SetConnectedPoints(first_point + " " + act_point);
					connection.PaintTheConnection(g);
					connection.Cls();
				}
			}

		} // end of paint connection dotted cicc

		public void SetWide(int n) {
			// Widths below 1 are raised to 1.
			if (n < 1)
				n = 1;
			m_wide = n;
		}

		public void SetType(String type) {
			String r_type;

			// Macros are resolved before matching, and matching ignores case. An unknown type
			// reports an error and leaves m_type unchanged.
			r_type = PlotGraph.RMacros(type);

			if (r_type.equalsIgnoreCase("sec"))
				m_type = "sec";
			else if (r_type.equalsIgnoreCase("syn"))
				m_type = "syn";
			else if (r_type.equalsIgnoreCase("sync"))
				m_type = "sync";
			else if (r_type.equalsIgnoreCase("poli"))
				m_type = "poli";
			else if (r_type.equalsIgnoreCase("pol"))
				m_type = "pol";
			else if (r_type.equalsIgnoreCase("cic"))
				m_type = "cic";
			else if (r_type.equalsIgnoreCase("cicc"))
				m_type = "cicc";
			else if (r_type.equalsIgnoreCase("bezier"))
				m_type = "bezier";
			else if (r_type.equalsIgnoreCase("mbezier"))
				m_type = "mbezier";
			else if (r_type.equalsIgnoreCase("pbezier"))
				m_type = "pbezier";
			else if (r_type.equalsIgnoreCase("pmbezier"))
				m_type = "pmbezier";
			else if (r_type.equalsIgnoreCase("pmbezieri"))
				m_type = "pmbezieri";
			else if (r_type.equalsIgnoreCase("multiple"))
				m_type = "multiple";
			else if (r_type.equalsIgnoreCase("gradient"))
				m_type = "gradient"; // it makes gradient
			else if (r_type.equalsIgnoreCase("inverted"))
				m_type = "inverted";
			else if (r_type.equalsIgnoreCase("dotted"))
				m_type = "dotted";// to draw using dotted lines
			else if (r_type.equalsIgnoreCase("pattern"))
				m_type = "pattern";
			else if (r_type.equalsIgnoreCase("dottedcic"))
				m_type = "dottedcic";
			else
				PlotGraph.SetError("Connection Error, type connection not valid:"
						+ r_type);

		} // end of set type

		/**
		 * fills the rectangle between the first two points with a gradient and
		 * draws its border
		 */
		private void PaintConnectionGradient(Graphics g) {
			QnPoliPoint point1;
			QnPoliPoint point2;
			int x1, y1, x2, y2;

			// Only the first two points are used, as opposite corners of the rectangle. Any
			// further points are ignored.
			if (m_VectorSet.size() < 2)
				return;

			// get and check the point
			if (!QnPoli.this.IsPoint((String) m_VectorSet.elementAt(0)))
				return;
			if (!QnPoli.this.IsPoint((String) m_VectorSet.elementAt(1)))
				return;

			// get and calc the gradient rectangle
			point1 = QnPoli.this.GetPoint((String) m_VectorSet.elementAt(0));
			point2 = QnPoli.this.GetPoint((String) m_VectorSet.elementAt(1));

			// get the desface points in the gradient rec
			x1 = PlotGraph.GetDx(point1.GetX());
			y1 = PlotGraph.GetDy(point1.GetY());
			x2 = PlotGraph.GetDx(point2.GetX());
			y2 = PlotGraph.GetDy(point2.GetY());

			PaintGradientRec(g, x1, y1, x2, y2, GetColor(), GetColor2(),
					m_close);
			g.setColor(Color.black);

			// The corners are reordered so that drawRect gets a non-negative width and height. For
			// example, (50,10)-(20,40) becomes (20,10)-(50,40).
			if (x1 > x2) {
				int x_aux;
				int y_aux;
				x_aux = x1;
				y_aux = y1;
				x1 = x2;
				y1 = y2;
				x2 = x_aux;
				y2 = y_aux;
			}

			if (y1 > y2) {
				int y_aux;
				y_aux = y2;
				y2 = y1;
				y1 = y_aux;
			}
			// X1,Y1 is smaller than X2,Y2

			g.drawRect(x1, y1, x2 - x1, y2 - y1);

		} // end of gradient connection draw

		/**
		 * draws a segment from the first connected point to each of the other
		 * connected points
		 */
		private void PaintConnectionSyn(Graphics g) {
			String act_point;
			double x, y;
			int x_des, y_des, x_des_old, y_des_old;

			Enumeration enu;
			QnPoliPoint point;
			int w;

			g.setColor(GetColor());
			enu = GetConnectedPoints();

			if (!enu.hasMoreElements())
				return; // presentation data problem

			// get the first point
			act_point = (String) enu.nextElement();
			// Unlike the later points, the first point is not checked, so a missing first name
			// throws NullPointerException.
			point = ((QnPoliPoint) m_thepoli.m_HPoints.get(act_point));

			x_des_old = PlotGraph.GetDx(point.GetX());
			y_des_old = PlotGraph.GetDy(point.GetY());
			w = GetWide();

			while (enu.hasMoreElements()) {

				act_point = (String) enu.nextElement();

				if (m_thepoli.m_HPoints.containsKey(act_point)) {
					point = ((QnPoliPoint) m_thepoli.m_HPoints.get(act_point));
				} else
					continue;

				x = point.GetX();
				y = point.GetY();

				x_des = PlotGraph.GetDx(x);
				y_des = PlotGraph.GetDy(y);

				// POINT TO DRAW
				DrawLine(g, x_des_old, y_des_old, x_des, y_des, w);

			}

		} // end of paint connection syn

	} // end QnConnection

	/**
	 * The QnAngle connects three points of the poly to get and plot the angle
	 * at the vertex point.
	 */
	class QnAngle {
		private QnPoliPoint m_Point_vertex;
		private QnPoliPoint m_Point_A;
		private QnPoliPoint m_Point_B;
		private QnPoli thePoli;
		private Color m_color = Color.black;
		private boolean m_fill = false;
		private double m_length = 0.2; // lenth from 0-1, fraction to defin the
										// radius of the angle
		private boolean m_visible = true;
		private double m_value = 0;
		private boolean m_angle_degre_rad = true;
		boolean m_out_angle = false;

		QnAngle(QnPoli thePoli, QnPoliPoint point_vertex, QnPoliPoint point_A,
				QnPoliPoint point_B) {
			this.thePoli = null;

			this.thePoli = thePoli;

			m_Point_vertex = point_vertex;
			m_Point_A = point_A;
			m_Point_B = point_B;

		} // end of contructor

		public double GetValue() {
			double x_A, y_A, x_B, y_B, x_vert, y_vert;
			double rad, desf;
			double r;
			double angl_A, angl_B;
			double angle;
			double text_desf;
			String sangl_out;
			double angl_out;

			if (!thePoli.IsPoint(m_Point_vertex.GetName())
					|| !thePoli.IsPoint(m_Point_A.GetName())
					|| !thePoli.IsPoint(m_Point_B.GetName())) {
				PlotGraph.SetError("poly error: angle`s points missing");
				return 0;
			}

			x_vert = m_Point_vertex.GetX();
			y_vert = m_Point_vertex.GetY();

			x_A = m_Point_A.GetX();
			y_A = m_Point_A.GetY();

			x_B = m_Point_B.GetX();
			y_B = m_Point_B.GetY();

			r = Math.sqrt((x_A - x_vert) * (x_A - x_vert) + (y_A - y_vert)
					* (y_A - y_vert));
			rad = Math.sqrt((x_B - x_vert) * (x_B - x_vert) + (y_B - y_vert)
					* (y_B - y_vert));

			// the radius is a fraction of the shortest side
			if (r < rad)
				rad = r / (1.0 / m_length);
			else
				rad = rad / (1.0 / m_length);

			PlotGraph.DeviceDistanceX(rad);
			PlotGraph.DeviceDistanceY(rad);

			PlotGraph.GetDx(x_vert);
			PlotGraph.GetDy(y_vert);

			// get a generic angle with the vertex in 0,0
			// angle of A
			angl_A = PlotGraph.GetFixedAngle(x_A - x_vert, y_A
					- y_vert, true);
			// angle of B
			angl_B = PlotGraph.GetFixedAngle(x_B - x_vert, y_B
					- y_vert, true);

			// When the difference between the two directions is over 180, the smaller arc goes the
			// other way round. The start is then moved to the larger angle and the sweep becomes
			// 360 minus the difference: for A at 30 and B at 300, the start is 300 and the sweep
			// is 90.
			angle = Math.abs(angl_A - angl_B);
			if (angl_A < angl_B)
				desf = angl_A;
			else
				desf = angl_B;

			if (angle > 180) {
				desf = angle + desf;
				angle = 360 - angle;
			}

			if (m_out_angle == false) {
				angl_out = angle;
				text_desf = desf + angle / 2;
			} else {
				// The external angle is reported as 360 minus the inner one, and its text position
				// is the inner bisector turned by 180 degrees.
				angl_out = 360 - angle;
				text_desf = desf + angle / 2 + 180;
			} // if out angl

			text_desf = text_desf * (Math.PI / 180);
			PlotGraph.GetDx(rad * Math.cos(text_desf) + x_vert);
			PlotGraph.GetDy(rad * Math.sin(text_desf) + y_vert);

			if (m_angle_degre_rad) {
				sangl_out = PlotGraph.GetLabelNumFormat(angl_out);
			} else {
				// In radian mode, the value is shown as a multiple of pi when it converts to a
				// fraction, for example "pi*(1/2)" for 90 degrees; otherwise it is shown as a
				// plain radian number.
				QnFraction frac = new QnFraction(angl_out / 180);

				if (frac.IsConverted()) {
					sangl_out = "pi*(" + frac.GetFraction() + ")";
				} else
					sangl_out = PlotGraph
							.GetLabelNumFormat(angl_out * (Math.PI / 180));
			} // else

			// The value is recomputed by evaluating the formatted text, so it carries the rounding
			// of the label format.
			m_value = PlotGraph.Eval(sangl_out);

			return m_value;
		} // end of get value

		public void SetColor(Color aColor) {
			m_color = aColor;
		}

		public void SetLength(double aValue) {
			// Values are capped at 1 so the arc never passes the shorter side. Negative values are
			// not limited.
			if (aValue > 1)
				aValue = 1;
			m_length = aValue;
		}

		public void SetVisible(boolean aValue) {
			m_visible = aValue;
		}

		/**
		 * shows the external angle (360 minus the inner one) instead of the
		 * inner one
		 */
		public void SetExternAngleVisible(boolean aValue) {
			m_out_angle = aValue;
		}

		public void SetFill(boolean aValue) {
			m_fill = aValue;
		}

		public void SetDeeg_Rad(boolean aValue) {
			m_angle_degre_rad = aValue;
		}

		public boolean PaintTheAngle(Graphics g, String symbol) {
			double x_A, y_A, x_B, y_B, x_vert, y_vert;
			int X_vert, Y_vert;
			double rad, desf;
			int X_rad, Y_rad, X_diam, Y_diam;
			double r;
			double angl_A, angl_B;
			double angle;
			double text_desf;
			int X_des_2, Y_des_2;
			double x_2, y_2;
			String sangl_out;
			double angl_out;

			if (!thePoli.IsPoint(m_Point_vertex.GetName())
					|| !thePoli.IsPoint(m_Point_A.GetName())
					|| !thePoli.IsPoint(m_Point_B.GetName()))
				return false;

			if (!m_visible)
				return true;

			x_vert = m_Point_vertex.GetX();
			y_vert = m_Point_vertex.GetY();

			x_A = m_Point_A.GetX();
			y_A = m_Point_A.GetY();

			x_B = m_Point_B.GetX();
			y_B = m_Point_B.GetY();

			r = Math.sqrt((x_A - x_vert) * (x_A - x_vert) + (y_A - y_vert)
					* (y_A - y_vert));
			rad = Math.sqrt((x_B - x_vert) * (x_B - x_vert) + (y_B - y_vert)
					* (y_B - y_vert));

			// the radius of the arc is a fraction of the shortest side
			if (r < rad)
				rad = r / (1.0 / m_length);
			else
				rad = rad / (1.0 / m_length);

			X_rad = PlotGraph.DeviceDistanceX(rad);
			Y_rad = PlotGraph.DeviceDistanceY(rad);

			X_vert = PlotGraph.GetDx(x_vert);
			Y_vert = PlotGraph.GetDy(y_vert);

			X_diam = 2 * X_rad;
			Y_diam = 2 * Y_rad;

			g.setColor(m_color);

			angl_A = PlotGraph.GetFixedAngle(x_A - x_vert, y_A
					- y_vert, true);
			angl_B = PlotGraph.GetFixedAngle(x_B - x_vert, y_B
					- y_vert, true);

			angle = Math.abs(angl_A - angl_B);
			if (angl_A < angl_B)
				desf = angl_A;
			else
				desf = angl_B;

			// Uses the same normalisation as in GetValue, so the value painted and the value
			// returned agree.
			if (angle > 180) {
				desf = angle + desf;
				angle = 360 - angle;
			}
			g.setColor(m_color);

			if (m_out_angle == false) {
				angl_out = angle;
				text_desf = desf + angle / 2; // this is the value of the desface
				// of the text centered int
				if (m_fill) {
					g.fillArc(X_vert - X_rad, Y_vert - Y_rad, X_diam, Y_diam,
							(int) desf, (int) angle);
					// After filling, the color is switched to black so the outline is drawn in
					// black over the fill.
					g.setColor(Color.black);
				}

				g.drawArc(X_vert - X_rad, Y_vert - Y_rad, X_diam, Y_diam,
						(int) desf, (int) angle);
			} else {
				angl_out = 360 - angle;
				text_desf = desf + angle / 2 + 180; // this is the value of the
				// desface of the text centered int

				if (m_fill) {
					// The external arc starts where the inner one ends and sweeps the rest of the
					// circle.
					g.fillArc(X_vert - X_rad, Y_vert - Y_rad, X_diam, Y_diam,
							(int) (desf + angle), (int) (360 - angle));
					g.setColor(Color.black);
				}
				g.drawArc(X_vert - X_rad, Y_vert - Y_rad, X_diam, Y_diam,
						(int) (desf + angle), (int) (360 - angle));
			} // if out angl

			text_desf = text_desf * (Math.PI / 180);
			x_2 = rad * Math.cos(text_desf);
			y_2 = rad * Math.sin(text_desf);
			X_des_2 = PlotGraph.GetDx(x_2 + x_vert);
			Y_des_2 = PlotGraph.GetDy(y_2 + y_vert);

			g.setColor(Color.black);

			if (m_angle_degre_rad) {
				sangl_out = PlotGraph.GetLabelNumFormat(angl_out);
			} else {
				QnFraction frac = new QnFraction(angl_out / 180);

				if (frac.IsConverted())
					sangl_out = "pi*(" + frac.GetFraction() + ")";
				else
					sangl_out = PlotGraph
							.GetLabelNumFormat(angl_out * (Math.PI / 180));
			}

			// m_value is updated on every paint, even when GetValue is never called.
			m_value = PlotGraph.Eval(sangl_out);

			g.drawString(symbol + "=" + sangl_out, X_des_2, Y_des_2);
			return true;
		} // end of paint the angle

	} // end QnAngle

	/**
	 * label of a point, or of the segment between two points, of the poly; it
	 * is kept as a QnGraphicString
	 */
	class QnPoliLabel {

		String m_point1 = "";
		String m_point2 = "";
		String m_gstring = "";

		QnPoli m_thePoli = null;
		boolean m_type_label = true; // true to automatic text label,
										// string(name_object.name_point_line or
										// object, d name_point...) and false
										// for a free text label

		int m_type = 2; // 1 for point label, 2 for line label

		QnPoliLabel(QnPoli thePoli, QnPoliPoint point, String label) { // label
																		// for
																		// point
			this(thePoli, point, null, label);
			// The delegated constructor sees point2 as null and builds the name poli.point, but it
			// leaves m_type at 2; it is set to 1 here.
			m_type = 1; // label for point
		} // end of constructor

		QnPoliLabel(QnPoli thePoli, QnPoliPoint point1, QnPoliPoint point2,
				String label) { // label for line

			// Returns with the defaults when point1 is null, leaving m_gstring empty and m_thePoli
			// null.
			if (point1 == null)
				return;

			// An empty label selects the automatic text that Upadate writes. Any other text is
			// kept as a free label.
			if (label.length() == 0)
				m_type_label = true;
			else
				m_type_label = false;

			// the name of the graph

			String graname = "";

			if (point2 == null) {
				graname += thePoli.GetName() + "." + point1.GetName(); // poli
																		// name.point
																		// name
				m_point1 = point1.GetName();

			} // end if
			else {
				graname += thePoli.GetName() + "." + point1.GetName() + "."
						+ point2.GetName(); // poli name.point names
				m_point1 = point1.GetName();
				m_point2 = point2.GetName();
			}

			m_thePoli = thePoli; // I need this reference

			QnGraphicString graStr = new QnGraphicString(graname, 0, 0); // it is
																			// at
																			// 0,0;
																			// the
																			// update
																			// will
																			// put
																			// it
																			// in
																			// the
																			// final
																			// position
			graStr.AddString(label);

			m_gstring = graname;
			// The label is registered globally under the name poli.point or poli.point1.point2, so
			// two labels with the same name share the same key.
			QnGraphicString.AddGraphicString(m_gstring, graStr);

		} // end of constructor

		public boolean IsGood() {
			return (QnGraphicString.IsGraphicString(m_gstring));
		}

		public String GetName() {
			return m_gstring;
		}

		public void CleanData() {
			QnGraphicString.DeleteGraphicString(m_gstring);
		}

		public void Upadate() {
			QnPoliPoint point1 = null, point2 = null;
			String label;

			if (!QnGraphicString.IsGraphicString(m_gstring))
				return;

			// get the line and the points

			if (!IsPoint(m_point1)) {
				CleanData();
				return;
			}

			point1 = QnPoli.this.GetPoint(m_point1);

			point2 = null;

			// get the label

			QnGraphicString grastr = QnGraphicString
					.GetGraphicString(m_gstring);

			double x = 0, y = 0;
			double distance = 0.0;

			if (m_type == 1) // point label
			{
				x = point1.GetX();
				y = point1.GetY();

				if (m_type_label) {
					// here write the auto label text
					grastr.Cls();
					label = point1.GetName() + "("
							+ PlotGraph.GetLabelNumFormat(point1.GetX())
							+ "," + PlotGraph.GetLabelNumFormat(point1.GetY())
							+ ")";

					grastr.AddString(label);
				}
			} else // line label
			{
				if (!IsPoint(m_point2)) {
					QnGraphicString.DeleteGraphicString(m_gstring);
					return;
				}
				point2 = QnPoli.this.GetPoint(m_point2);

				// Line labels are placed at the midpoint of the segment.
				x = (point1.GetX() + point2.GetX()) / 2;
				y = (point1.GetY() + point2.GetY()) / 2;

				if (m_type_label) {
					// here write the auto label text
					grastr.Cls();
					distance = m_thePoli.GetDistance(m_point1, m_point2);
					label = "d(" + point1.GetName() + "," + point2.GetName()
							+ ")=" + PlotGraph.GetLabelNumFormat(distance);

					grastr.AddString(label);
				} // end if
			}

			// here it is the x,y to set the actual coord

			if (PlotGraph.m_mode == 2) // polar mode
			{
				// In polar mode the coordinates are converted; x_rec keeps the original x because
				// x is overwritten before y is computed.
				double x_rec = x;
				x = PlotGraph.RecToPolar(x_rec, y, 2, true);
				y = PlotGraph.RecToPolar(x_rec, y, 2, false);
			}

			grastr.SetCoor(x, y);

		} // end of update

		public void SetType(boolean typeauto) {
			m_type_label = typeauto;
		}

	} // end QnPoliLabel

} // END QnPoli
