package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Shape_Poly implements ShapableGraph {
	private boolean m_visible = true;
	protected Hashtable m_HPoints = new Hashtable(100, 0.5F);

	class QnConnection {
		private Vector m_VectorSet;
		private String m_connected_points;
		private Color m_color;
		private Color m_color2;

		private String m_type;
		private boolean m_trace_beziercoor;
		private boolean m_trace_bezier;
		private boolean m_close;
		private boolean m_cp_name;

		private boolean m_visible;
		private boolean m_beziercontrol;
		private int m_cicle;
		private int m_wide;

		private int m_index_point_ima;
		private String m_image;
		private String m_img_pattern;
		boolean m_xormode;

		private ShapeImage m_img;
		private Shape_Poly m_thepoli;
		private int m_length;

		/**
		 * To invert a rectangular region.
		 * A point set: xy1, xy2
		 * @param grap  Graphics
		 */
		private void PaintConnectionInverted(Graphics grap) {
			if (m_VectorSet.size() < 2)
				return;

			if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(0)))
				return;
			if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(1)))
				return;

			QnPoliPoint PF = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(0));
			QnPoliPoint PSeg = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(1));

			int x1 = PlotGraph.GetDx(PF.GetX());
			int y1 = PlotGraph.GetDy(PF.GetY());
			int x2 = PlotGraph.GetDx(PSeg.GetX());
			int y2 = PlotGraph.GetDy(PSeg.GetY());

			PaintXORRec(grap, x1, y1, x2, y2, GetColor(), GetColor2(), m_close);

			grap.setColor(Color.black);

			// The rectangle is normalised so that x1,y1 is the top-left corner, because drawRect
			// and drawOval need non-negative width and height; the XOR fill above still gets the
			// raw corners.
			if (x1>x2) {
				int x=x1, y=y1;
				x1 = x2;
				y1 = y2;
				x2 = x;
				y2 = y;
			}
			// Only y is swapped here; after the paired swap above, y1 may still be below y2.
			if (y1>y2){int y=y2;
			y2=y1;
			y1=y;
			}

			int dx = x2-x1, dy = y2-y1;
			if (m_close)
				grap.drawOval(x1,y1,dx,dy);
			else
				grap.drawRect(x1,y1,dx,dy);

		}
		/**
		 * @return  boolean
		 */
		public boolean GetVisible() {
			return m_visible;
		}
		/**
		 * To paint a connection according to its type,
		 * optionally in XOR mode with the second color,
		 * then its image and the names of its points.
		 * @param grap  Graphics
		 */
		public void PaintTheConnection(Graphics grap) {
			if (m_VectorSet.size() == 0)
				return;
			if (this.GetVisible()) {
				String stype = this.GetType();
				// XOR mode is set before dispatch and always undone by setPaintMode below, so a
				// type string with no matching branch just paints nothing in this block.
				if (this.GetXORMode())//XOR
					grap.setXORMode(this.GetColor2());
				if (stype.equalsIgnoreCase("sec"))
					PaintConnectionSec(grap);
				else
					if (stype.equalsIgnoreCase("syn"))
					PaintConnectionSyn(grap);
				else
						if (stype.equalsIgnoreCase("sync"))
					PaintConnectionSYNCnd(grap);
				else
							if (stype.equalsIgnoreCase("pol"))
					PaintConnectionPol(grap);
				else
								if (stype.equalsIgnoreCase("cic"))
					PaintConnectionCICCnd(grap);
				else
									if (stype.equalsIgnoreCase("cicc"))
					PaintConnectionCICCCnd(grap);

				else
										if (stype.equalsIgnoreCase("bezier"))
					PaintConnectionUniBezier(grap, false);
				else
											if (stype.equalsIgnoreCase("mbezier"))
					PaintConnectionMultiBezier(grap, false);
				else
												if (stype.equalsIgnoreCase("pbezier"))
					PaintConnectionUniBezier(grap, true);
				else
													if (stype.equalsIgnoreCase("pmbezier"))
					PaintConnectionMultiBezier(grap, true);
				else
														if (stype.equalsIgnoreCase("pmbezieri"))
					PaintConnectionPolMultiBezier(grap, true);
				else
															if (stype.equalsIgnoreCase("poli"))
					PaintConnectionMultiPol(grap);
				else
																if (stype.equalsIgnoreCase("multiple"))
					PaintConnectionMulTiple(grap);

				else
																	if (stype.equalsIgnoreCase("gradient"))
					PaintConnectionGradient(grap);
				else
																		if (stype.equalsIgnoreCase("inverted"))
					PaintConnectionInverted(grap);
				else
																			if (stype.equalsIgnoreCase("dotted"))
					PaintConnectionDotted(grap);
				else
																				if (stype.equalsIgnoreCase("dottedcic"))
					PaintConnectionDottedCICCnd(grap);
				else
																					if (stype.equalsIgnoreCase("pattern"))
					PaintConnectionPattern(grap);

				// Restores normal painting so the image and point names drawn next are not XORed.
				grap.setPaintMode();
			}
			if (m_img != null) {
				if (m_index_point_ima >= m_VectorSet.size())
					m_index_point_ima = 0;
				// A negative index is reset to size(), which is one past the last element, so
				// elementAt below would throw; only the upper check above wraps to 0.
				if (m_index_point_ima < 0)
					m_index_point_ima = m_VectorSet.size();

				String p = (String) m_VectorSet.elementAt(m_index_point_ima);
				if (m_HPoints.containsKey(p)) {
					// The image is anchored at the point shifted left by half its width and up by
					// half its height in universe coordinates, so a 5 by 9 image at (10,20) gets
					// its corner at (7.5,24.5) and is centred on the point.
					QnPoliPoint pp = (QnPoliPoint) m_HPoints.get(p);
					// to center image (ex: 5width 9heigth)
					//   0   1   2   3   4
					//(-2) -1   0  +1  +2
					double ex = pp.GetX() - (m_img.GetW() / 2.);
					double ey = pp.GetY() + (m_img.GetH() / 2.);
					m_img.SetCoor(ex, ey);
					m_img.PaintShape(grap);
				}
			}
			if (this.GetVisiblePointNames()) {
				Enumeration enumera = m_VectorSet.elements();
				String name = "";
				while (enumera.hasMoreElements()) {
					String p = (String) enumera.nextElement();
					QnPoliPoint punto = Shape_Poly.this.GetPoint(p);
					if (punto != null) {
						name = punto.GetName();
						double x = punto.GetX(), y = punto.GetY();
						grap.drawString(name, PlotGraph.GetDx(x), PlotGraph.
								GetDy(y));
					}
				}
			}
		}

		/**
		 * Distance between the points of the connection on the coordinate
		 * Universe card.
		 * @return  double
		 */
		protected double GetDistanceConnection() {
			double dis = 0;
			// Fewer than two names cannot form a segment, so the distance is 0.
			if (m_VectorSet.size() < 2)
				return dis;
			QnPoliPoint poligonop = null;
			double x = 0, y = 0, x2 = 0, y2 = 0;
			Enumeration ev = m_VectorSet.elements();
			int nv = 0;
			while (ev.hasMoreElements()) {
				String m_name = (String) ev.nextElement();
				// Names that are no longer points are skipped without breaking the chain, so the
				// distance runs between consecutive existing points; e.g. (0,0),(3,4),(3,8) gives
				// 5+4=9.
				if (GetThePoli().IsPoint(m_name)) {
					nv++;
					poligonop = GetThePoli().GetPoint(m_name);
					if (nv == 1) {
						x2 = poligonop.GetX();
						y2 = poligonop.GetY();
					}
					else {
						x = poligonop.GetX();
						y = poligonop.GetY();
						dis = dis + Math.sqrt( (x - x2) * (x - x2) +
											   (y - y2) * (y - y2));
						x2 = x;
						y2 = y;
					}
				}
			}
			return dis;
		}

		/**
		 * To enable or disable, the painting of point names of the connection
		 * @param save  boolean
		 */public void SetVisiblePointNames(boolean save) {
			 m_cp_name = save;
		 }
		 /**
		  * Point name  where  do set image
		  * @return String
		  */public String GetImgPoint() {
			  if (m_img == null)
				  return null;
			  // An out-of-range index, in either direction, is reset to the first point and kept
			  // that way.
			  if (m_index_point_ima >= m_VectorSet.size() ||
				  m_index_point_ima < 0)
				  m_index_point_ima = 0;

			  return (String) m_VectorSet.elementAt(m_index_point_ima);
		  }
		  /**
		   * Spacing length, made positive and at least 1
		   * @param L int
		   */
		  public void SetLength(int L) {
			  // Negative lengths are taken as positive and 0 becomes 1, since this value is used
			  // as a divisor for dot spacing.
			  m_length = Math.abs(L);
			  if (m_length == 0)
				  m_length = 1;
		  }

		  public boolean GetVisiblePointNames() {
			  return m_cp_name;
		  }

		  //CONNECTION Personal methods

		  /**
		   * To unlink all the points of a RUB0101... = RUB nnnn
		   * @param poli String
		   * @return int number of points unlinked
		   */
		  public int DisconnectPointSecuence(String poli) {
			  String sn = PlotGraph.RMacros(poli);
			  String tmp = "";
			  int nd = 0;
			  Enumeration ev = m_VectorSet.elements();
			  while (ev.hasMoreElements()) {
				  tmp = (String) ev.nextElement();
				  // Every name starting with the expanded prefix is removed, so a prefix like
				  // "RUB" also takes "RUB0101", "RUB0102" and so on.
				  if (tmp.startsWith(sn)) {
					  m_VectorSet.removeElement(tmp);
					  nd++;
					  // Removing from the Vector while enumerating it would skip elements, so the
					  // enumeration restarts from the beginning after each removal; duplicates of
					  // a name are removed one per pass.
					  ev = m_VectorSet.elements();
				  }
			  }
			  return nd;
		  }

		  private void PaintConnectionSec(Graphics g) {
			  PaintConnectionSec(g, false);
		  }

		  private void PaintConnectionSec(Graphics g, boolean connectpointpoli) {
			  String m_connected_point = "";
			  double x = 0, y = 0, x1 = 0, y1 = 0;
			  int xi = 0, yi = 0, xii = 0, yii = 0, xp = 0, yp = 0;

			  Enumeration ev = GetConnectedPoints();
			  if (ev.hasMoreElements()) {
				  m_connected_point = (String) ev.nextElement();
				  // The first connected name is looked up without checking it exists; later names
				  // are checked with containsKey and skipped.
				  QnPoliPoint pointi = (QnPoliPoint) m_HPoints.get(
						  m_connected_point);
				  x = pointi.GetX();
				  y = pointi.GetY();
				  xi = PlotGraph.GetDx(x);
				  yi = PlotGraph.GetDy(y);
				  xii = xi;
				  yii = yi;
			  }
			  else
				  return;
			  int wide = GetWide();

			  g.setColor(GetColor());
			  while (ev.hasMoreElements()) {
				  m_connected_point = (String) ev.nextElement();
				  if (m_HPoints.containsKey(m_connected_point)) {

					  QnPoliPoint punto = (QnPoliPoint) m_HPoints.get(
							  m_connected_point);
					  x1 = punto.GetX();
					  y1 = punto.GetY();
					  xp = PlotGraph.GetDx(x1);
					  yp = PlotGraph.GetDy(y1);

					  DrawLine(g, xi, yi, xp, yp, wide);

					  xi = xp;
					  yi = yp;

				  }
			  }

			  // Normally the path closes back to the first point; with connectpointpoli it closes
			  // to the second point instead, leaving the first one as a separate anchor.
			  if (! connectpointpoli) {
				  if (GetSecClose()) {
					  DrawLine(g, xii, yii, xp, yp, wide);
				  }
			  }

			  else {

				  // closing from the second point needs at least two points
				  if (m_VectorSet.size() < 2)
					  return;

				  QnPoliPoint pointi = (QnPoliPoint) m_HPoints.get(
						  (String) m_VectorSet.elementAt(1));
				  xii = PlotGraph.GetDx(pointi.GetX());
				  yii = PlotGraph.GetDy(pointi.GetY());
				  if (GetSecClose()) {
					  DrawLine(g, xii, yii, xp, yp, wide);
				  }
			  }
		  }

		  /**
		   * To move multiple points
		   * @param dx_ double
		   * @param dy_ double
		   */
		  public void Traslate(double dx_, double dy_) {
			  String nom = "";
			  if (m_VectorSet.size() == 0) { //Initial Error
				  PlotGraph.SetError(Shape_Poly.this.GetSType() + "." + Shape_Poly.this.GetName() + ":"
									 +
									 " Error, No points in connection:" + Shape_Poly.this.GetName());
				  return;
			  }
			  Enumeration enumera = m_VectorSet.elements();
			  QnPoliPoint punto = null;
			  // Names already moved are kept in v, so a point listed twice in the connection is
			  // displaced only once.
			  Vector v = new Vector(); //vector for individual traslate(duplicate)
			  while (enumera.hasMoreElements()) {
				  nom = (String) enumera.nextElement();
				  if (!v.contains(nom)) {
					  v.addElement(nom);
					  punto = (QnPoliPoint) m_HPoints.get(nom);
					  punto.Displacement(dx_, dy_);
				  }
			  }
		  }

		  /**
		   * @return  int
		   */
		  public int GetLength() {
			  return m_length;
		  }

		  private void PaintConnectionPattern(Graphics g) {
			  // A pattern connection with no image name paints nothing.
			  if (m_img_pattern.length() == 0)
				  return;

			  if (m_VectorSet.size() < 2)
				  return;

			  if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(0)))
				  return;
			  if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(1)))
				  return;
			  QnPoliPoint PF = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(0));
			  QnPoliPoint PSeg = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(1));

			  int x1 = PlotGraph.GetDx(PF.GetX());
			  int y1 = PlotGraph.GetDy(PF.GetY());

			  int x2 = PlotGraph.GetDx(PSeg.GetX());
			  int y2 = PlotGraph.GetDy(PSeg.GetY());

			  QnCustomWindow.QnImage img = new QnCustomWindow.QnImage(m_img_pattern);
			  // If the pattern image cannot be loaded, neither the pattern nor its outline is
			  // drawn.
			  if (!img.IsGood())
				  return;

			  // With m_close the pattern line is drawn with the connection colour, otherwise with
			  // no colour.
			  if (m_close) // draw a figure colored Line of pattern
				  PaintImagePattern(g, x1, y1, x2, y2, img, GetWide(), GetLength(),
									GetColor());
			  else PaintImagePattern(g, x1, y1, x2, y2, img, GetWide(), GetLength(),
									 null);

			  if (x1 > x2) {
				  int x = x1, y = y1;
				  x1 = x2;
				  y1 = y2;
				  x2 = x;
				  y2 = y;
			  }

			  if (y1 > y2) {
				  int y = y2;
				  y2 = y1;
				  y1 = y;
			  }

			  int dx = x2 - x1, dy = y2 - y1;
			  g.setColor(Color.black);
			  g.drawRect(x1, y1, dx, dy);
		  }

		  /**
		   * Number of points in the connection
		   * @return  int
		   */public int GetConnCountPoints() {
			   return m_VectorSet.size();
		   }
		   /**
		    * Bezier control show points/lines
		    * usually these are not shown but in
		    * INTERFACE it's useful to see them
		    * @param bez  boolean
		    */
		   public void SetBezierControlVisible(boolean bez) {
			   m_beziercontrol = bez;
		   }

		   /**
		    * To assign the second color
		    * @param color2  Color
		    */
		   public void SetColor2(Color color2) {
			   m_color2 = color2;
		   }

		   /**
		    * To trace a connection
		    * To trace the path of a contour line
		    * @param savecoor boolean
		    * @param line String
		    */public void TraceConnection(boolean savecoor, String line) {

			    // Bezier types are not traced point by point here; only flags are set so tracing
			    // happens when the curve is painted.
			    if (this.GetType().equalsIgnoreCase("mbezier") || this.GetType().
					equalsIgnoreCase("bezier")) {
					m_trace_bezier = true;
					m_trace_beziercoor = savecoor;
					return;
				}
				String linea = PlotGraph.ValStrInString(line.trim());
				linea = PlotGraph.ValIntNumInString(linea);
				
				StringTokenizer tokens = new StringTokenizer(linea);
				Vector v = new Vector();
				while (tokens.hasMoreTokens()) {
					v.addElement(tokens.nextToken());
				}
				String pname = "";
				Enumeration enumera;
				// An empty line after expansion means trace every point of the connection;
				// otherwise only the listed names, which must all belong to it.
				if (v.size() != 0)
					enumera = v.elements();
				else
					enumera = m_VectorSet.elements();
				QnPoliPoint punto = null;

				double x = 0, y = 0;

				while (enumera.hasMoreElements()) {
					pname = (String) enumera.nextElement();
					// The first name not in the connection stops tracing with an error; points
					// already added before it stay added.
					if (!m_VectorSet.contains(pname)) {
						PlotGraph.SetError(Shape_Poly.this.GetSType() + "." + Shape_Poly.this.GetName() + ":"
										   +
										   " error, the connection does not contain the point:" +
										   pname);
						return;
					}
					punto = (QnPoliPoint) m_HPoints.get(pname);
					x = punto.GetX();
					y = punto.GetY();

					// With savecoor the label carries the point's universe coordinates next to its
					// name.
					if (savecoor)//para dibujarlos en el sistema universo
						pname = pname + "(" + PlotGraph.GetLabelNumFormat(x) + "," +
								PlotGraph.GetLabelNumFormat(y) + ")";

					PlotGraph.AddCoorClick(new PointClick(x, y, pname,
							PlotGraph.m_label_color,
							3, false));
				}

			}

			/**
			 * @param thepoli  Shape_Poly
			 */
			QnConnection(Shape_Poly thepoli) {
				this(thepoli, "");
			}
			/**
			 * To modify a connection
			 * @param thepoli  Shape_Poly
			 * @param name  String
			 * @param type  String
			 * @param color  Color
			 */
			QnConnection(Shape_Poly thepoli, String name, String type,
						 Color color) {
				this(thepoli, name, type, color, true);
			}
			/**
			 * To create a simple connection
			 * Color black and  initial points
			 * @param thepoli  Shape_Poly
			 * @param name  String
			 */
			QnConnection(Shape_Poly thepoli, String name) {
				this(thepoli, name, "sec");
			}
			/**
			 * To create a simple connection color black
			 * @param thepoli  Shape_Poly
			 * @param name  String
			 * @param type String
			 */
			QnConnection(Shape_Poly thepoli, String name, String type) {
				this(thepoli, name, type, Color.black);
			}

			QnConnection(Shape_Poly thepoli, String name, String type,
						 Color color,
						 boolean visible) {
				m_VectorSet = new Vector();
				m_connected_points = "";
				m_color = Color.black;
				m_color2 = Color.white;
				m_type = "sec";
				m_trace_beziercoor = false;
				m_trace_bezier = false;
				m_close = false;
				m_cp_name = false;
				m_visible = true;
				m_beziercontrol = false;
				m_cicle = 2;
				m_wide = 1;
				m_index_point_ima = 0;
				m_image = "";
				m_img_pattern = "";
				m_xormode = false;
				// Default spacing between repeated images or dots, in device pixels.
				m_length = 10; //Length to display images
				m_thepoli = thepoli;
				// The colour and visibility given here override the defaults just set; SetType
				// runs last so it sees the fully initialised fields.
				m_color = color;
				m_visible = visible;
				SetType(type);
			}

			/**
			 * To enable or disable the XOR painting mode
			 * @param xormode  boolean
			 */
			public void SetXORMode(boolean xormode) {
				m_xormode = xormode;
			}

			private void PaintConnectionDotted(Graphics g) {
				// find first point in pol
				String name = "", name2 = "";
				Enumeration ev = this.GetConnectedPoints();
				while (ev.hasMoreElements()) {
					name2 = (String) ev.nextElement();
					if (this.GetThePoli().IsPoint(name2))
						break;
				}

				// The loop above consumed the first existing point; if nothing follows it there is
				// no segment to dot and the method returns before creating the helper connection.
				if (!ev.hasMoreElements())
					return;

				name = name2;
				String pri = name;
				int wide = GetWide();

				String sv = "...";
				// A temporary "cic" connection named "..." is filled with evenly spaced points per
				// segment, painted and cleared; it and its points are deleted at the end, so this
				// name must not collide with a real connection.
				QnConnection conn = Shape_Poly.this.SetConnection(sv, "cic");
				conn.SetColor(GetColor());
				conn.SetWide(GetWide());

				int n, dx, dy;

				while (ev.hasMoreElements()) {
					name2 = (String) ev.nextElement();
					if (Shape_Poly.this.m_HPoints.containsKey(name2)) {
						dx = PlotGraph.DeviceDistanceX(GetThePoli().GetDistance(name,
								name2));
						dy = PlotGraph.DeviceDistanceY(GetThePoli().GetDistance(name,
								name2));
						// Device-space segment length divided by m_length gives the number of
						// dots, e.g. a 3 by 4 pixel offset is 5 pixels and with length 10 yields 0
						// dots; m_length is kept at least 1 by SetLength so this never divides by
						// zero.
						int d = (int) Math.sqrt(dx * dx + dy * dy);
						n = d / m_length;
						Shape_Poly.this.SetSegmentPoints(sv, n, name2, name, sv, true);
						conn.PaintTheConnection(g);
						conn.Cls();
						name = name2;
					}
				} // end while()

				// Closing is only drawn for more than two points, since with two the closing
				// segment would repeat the only one.
				if (this.GetSecClose() && this.GetConnCountPoints() > 2) {
					dx = PlotGraph.DeviceDistanceX(GetThePoli().GetDistance(pri,
							name2));
					dy = PlotGraph.DeviceDistanceY(GetThePoli().GetDistance(pri,
							name2));
					int d = (int) Math.sqrt(dx * dx + dy * dy);
					n = d / m_length;
					Shape_Poly.this.SetSegmentPoints(sv, n, pri, name, sv, true);
					conn.PaintTheConnection(g);
					conn.Cls();
				}
				GetThePoli().DeleteConnection(sv);
				GetThePoli().DeletePointSecuence(sv);
			}

			private void PaintConnectionGradient(Graphics grap) {

				if (m_VectorSet.size() < 2)
					return;

				if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(0)))
					return;
				if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(1)))
					return;

				QnPoliPoint PF = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(0));
				QnPoliPoint PSeg = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(1));

				int x1 = PlotGraph.GetDx(PF.GetX());
				int y1 = PlotGraph.GetDy(PF.GetY());
				int x2 = PlotGraph.GetDx(PSeg.GetX());
				int y2 = PlotGraph.GetDy(PSeg.GetY());

				PaintGradientRec(grap, x1, y1, x2, y2, GetColor(), GetColor2(), m_close);

				grap.setColor(Color.black);
				if (x1 > x2) {
					int x = x1, y = y1;
					x1 = x2;
					y1 = y2;
					x2 = x;
					y2 = y;
				}

				if (y1 > y2) {
					int y = y2;
					y2 = y1;
					y1 = y;
				}
				grap.drawRect(x1, y1, x2 - x1, y2 - y1);
			}

		}
	}
