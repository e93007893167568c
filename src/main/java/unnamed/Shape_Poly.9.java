package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Figura poligonal definida por puntos.
 */
public class Shape_Poly implements ShapableGraph{
	//Puntos del poligono, indexados por nombre
	protected Hashtable m_HPoints = new Hashtable(100, 0.5F);

    //Los puntos que hay que conectar
    class QnConnection {
		private boolean m_trace_bezier, m_trace_beziercoor;
		private Shape_Poly m_thepoli;
		private Vector m_VectorSet;
		private boolean m_close;
		private String m_type;
		private Color m_color2;
		private boolean m_beziercontrol;

		//Para dibujar la conexion
        private void PaintConnectionCICCCnd(Graphics g) {
			String s = "";
			double x2 = 0, y2 = 0;
			int _p = 1, x1 = 0, y1 = 0, _x1 = 0, _x2 = 0, _y1 = 0, _y2 = 0, _wide, _cicle;
			g.setColor(GetColor());
			Enumeration en = GetConnectedPoints();
			if (!en.hasMoreElements()) return;
			s = (String)en.nextElement();
			// The first name is looked up without checking the table, so it must name an existing
			// point.
			QnPoliPoint p = (QnPoliPoint)m_HPoints.get(s);
			x1 = PlotGraph.GetDx(p.GetX());
			y1 = PlotGraph.GetDy(p.GetY());
			_wide = GetWide();
			_cicle = GetCicle();
			while (en.hasMoreElements()) {
				s = (String)en.nextElement();
				// Names missing from the point table are skipped silently, without counting toward
				// the group.
				if (m_HPoints.containsKey(s)) {
					p = (QnPoliPoint)m_HPoints.get(s);
					// _cicle is the group size: the first point of each group is the hub, and each
					// later point in the group gets a spoke from the hub plus an edge from the
					// previous point. Example: _cicle=3 over A B C D E F draws A-B, then A-C and
					// B-C, then restarts at D. A _cicle of 0 would throw on the modulo.
					if (_p % _cicle==0) {
						//Empieza un nuevo ciclo desde este punto
						x1 = PlotGraph.GetDx(p.GetX());
						y1 = PlotGraph.GetDy(p.GetY());
						_p = 1;
					} else {
						_p++;
						if (_p>2) {
							_x1 = PlotGraph.GetDx(x2);
							_y1 = PlotGraph.GetDy(y2);
						}
						x2 = p.GetX();
						y2 = p.GetY();
						_x2 = PlotGraph.GetDx(x2);
						_y2 = PlotGraph.GetDy(y2);
						DrawLine(g, x1, y1, _x2, _y2, _wide);
						if (_p>2) {
							DrawLine(g, _x1, _y1, _x2, _y2, _wide);
						}
					}
				}
			}
        }

		public String GetType() { return m_type; }

		private void PaintConnectionUniBezier(Graphics g, boolean poligon) {
			if (m_VectorSet.size() < 4) return;
			QnPoliPoint p = GetPoint((String)m_VectorSet.elementAt(0));
			QnPoliPoint p1 = GetPoint((String)m_VectorSet.elementAt(1));
			QnPoliPoint p2 = GetPoint((String)m_VectorSet.elementAt(2));
			QnPoliPoint p3 = GetPoint((String)m_VectorSet.elementAt(3));
			if ((p == null)||(p1 == null)||(p2 == null)||(p3 == null)) return;
			int _p = 10,
				_x3 = PlotGraph.GetDx(p1.GetX()),
				_y3 = PlotGraph.GetDy(p1.GetY()),
				_x4 = PlotGraph.GetDx(p2.GetX()),
				_y4 = PlotGraph.GetDy(p2.GetY()),
				_x1 = PlotGraph.GetDx(p.GetX()),
				_y1 = PlotGraph.GetDy(p.GetY()),
				_x2 = PlotGraph.GetDx(p3.GetX()),
				_y2 = PlotGraph.GetDy(p3.GetY()),
				_p1 = 3*(_x1-_x3),
				_p2 = 3*(_x2-_x1)-_p1,
				_p3 = _x4-_x3-_p1-_p2,
				_p4 = 3*(_y1-_y3),
				_p5 = 3*(_y2-_y1)-_p4,
				_p6 = _y4-_y3-_p4-_p5;
				// Coefficients are the power form of a cubic Bezier with start p1, end p2 and
				// controls p, p3: at t=0 the curve is (_x3,_y3), at t=1 it is _x3+_p1+_p2+_p3 =
				// _x4. Example: _x3=0, _x1=10, _x2=20, _x4=30 gives _p1=30, _p2=0, _p3=0, a
				// straight run.
				g.setColor(GetColor());
			double _T = 0.01, _I = 0.0;
			int _R1 = (int)((double)_p3*Math.pow(_I,3) + (double)_p2*Math.pow(_I,2) + _p1*_I + _x3),
				_R2 = (int)((double)_p6*Math.pow(_I,3) + (double)_p5*Math.pow(_I,2) + _p4*_I + _y3),
				_R3,
				_R4,
				_R5 = GetWide();
			String s = "";
			Vector vx = new Vector();
			Vector vy = new Vector();
			// About 100 steps of 0.01; accumulated float error can make the last step land just
			// above 1.0 and be skipped, so the end point may not be reached exactly.
			for(_I = _T; _I<=1.0D; _I += _T) {
				_R3 = (int)((double)_p3*Math.pow(_I,3) + (double)_p2*Math.pow(_I,2) + _p1*_I + _x3);
				_R4 = (int)((double)_p6*Math.pow(_I,3) + (double)_p5*Math.pow(_I,2) + _p4*_I + _y3);
				if (!poligon)
					DrawLine(g, _R1, _R2, _R3, _R4, _R5);
				else {
					// In polygon mode the start of each segment is collected, not the end, so the
					// final curve point is never added; the fill closes back to the first point.
					vx.addElement(new Integer(_R1));
					vy.addElement(new Integer(_R2));
				}
				if (m_trace_beziercoor||m_trace_bezier) {
					// A marker is added every 10th step starting from the first, since _p begins
					// at 10.
					if (_p%10==0) {
						_p = 1;
						if (m_trace_beziercoor)
							s = new StringBuffer().append("(").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(_R1))).append(",").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(_R2))).append(")").toString();
						PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(_R1), PlotGraph.GetLy(_R2), s, PlotGraph.m_label_color, 3, false));
					} else {
						_p++;
					}
				}
				_R1 = _R3;
				_R2 = _R4;
			}
			// Trace flags are one-shot: they are cleared after any paint so markers are added
			// once, not on every repaint.
			m_trace_bezier = false;
			m_trace_beziercoor = false;
			if (m_beziercontrol) {
				DrawLine(g, _x3, _y3, _x1, _y1, _R5);
				DrawLine(g, _x2, _y2, _x4, _y4, _R5);
			}
			// fillPolygon needs at least two vertices here; in line mode vx stays empty and the
			// method ends after the strokes.
			if (vx.size() < 2) return;
			int xx[] = new int[vx.size()], yy[] = new int[vy.size()];
			for (int i = 0; i < xx.length; i++) {
				xx[i] = ((Integer)vx.elementAt(i)).intValue();
				yy[i] = ((Integer)vy.elementAt(i)).intValue();
			}
			g.fillPolygon(xx, yy, xx.length);
			if (m_close) {
				g.setColor(Color.black);
				g.drawPolygon(xx, yy, xx.length);
			}
		}

		private void PaintConnectionMultiBezier(Graphics g, boolean poligon) {
			if (m_VectorSet.size() < 3) return;
			Enumeration en = m_VectorSet.elements();
			QnPoliPoint p0 = null,
				p = null,
				p1 = null;
			// When closed, the previous point of the first vertex is the last one, so the curve
			// wraps around; open curves start at the second name and lose the ends.
			if (m_close) {
				p0 = GetPoint((String)m_VectorSet.lastElement());
				p = GetPoint((String)en.nextElement());
			} else {
				p0 = GetPoint((String)en.nextElement());
				p = GetPoint((String)en.nextElement());
			}
			if (p0 == null || p == null) return;
			int _p = 30,
				_x1 = GetWide();
				Point P1;
				Point P2;
				Point P;
				Point P_C;
			g.setColor(GetColor());
			double _T = 0.005, _I = 0.0,
				p0x, p0y,
				p1x, p1y;
			int p1a, p2a, p3a, p1b, p2b, p3b, _R1, _R2, _R3, _R4;
			boolean last = false;
			String scoor = "";
			Vector vx = new Vector();
			Vector vy = new Vector();
			while (!last) {
				// A name that resolves to no point ends the whole paint, leaving earlier segments
				// drawn but no fill.
				if (en.hasMoreElements()) p1 = GetPoint((String)en.nextElement());
				else if (m_close) {
					p1 = GetPoint((String)m_VectorSet.firstElement());
					last = true;
				} else break;
				if (p1 == null) return;
				// Each segment runs from the midpoint of (previous, current) to the midpoint of
				// (current, next), with the current point as both control points, giving a smooth
				// curve through midpoints. Example: points (0,0),(2,2),(4,0) give a segment from
				// (1,1) to (3,1) bent toward (2,2).
				p0x = (p0.GetX()+p.GetX())/2D;
				p0y = (p0.GetY()+p.GetY())/2D;
				p1x = (p.GetX()+p1.GetX())/2D;
				p1y = (p.GetY()+p1.GetY())/2D;
				P1 = new Point(PlotGraph.GetDx(p0x), PlotGraph.GetDy(p0y));
				P2 = new Point(PlotGraph.GetDx(p1x), PlotGraph.GetDy(p1y));
				P = new Point(PlotGraph.GetDx(p.GetX()), PlotGraph.GetDy(p.GetY()));
				P_C = P;
				p1a = 3*(P.x-P1.x);
				p2a = 3*(P_C.x-P.x)-p1a;
				p3a = P2.x-P1.x-p1a-p2a;
				p1b = 3*(P.y-P1.y);
				p2b = 3*(P_C.y-P.y)-p1b;
				p3b = P2.y-P1.y-p1b-p2b;
				_I = 0.0;
				_R1 = (int)((double)p3a*Math.pow(_I,3) + (double)p2a*Math.pow(_I,2) + p1a*_I + P1.x);
				_R2 = (int)((double)p3b*Math.pow(_I,3) + (double)p2b*Math.pow(_I,2) + p1b*_I + P1.y);
				// 200 steps of 0.005 per segment; markers fall every 30 steps across segments
				// because _p is not reset per segment.
				for(_I = _T; _I<=1.0D; _I += _T) {
					_R3 = (int)((double)p3a*Math.pow(_I,3) + (double)p2a*Math.pow(_I,2) + p1a*_I + P1.x);
					_R4 = (int)((double)p3b*Math.pow(_I,3) + (double)p2b*Math.pow(_I,2) + p1b*_I + P1.y);
					if (!poligon)
						DrawLine(g, _R1, _R2, _R3, _R4, _x1);
					else {
						vx.addElement(new Integer(_R1));
						vy.addElement(new Integer(_R2));
					}
					if (m_trace_beziercoor||m_trace_bezier) {
						if (_p%30==0) {
							_p = 1;
							if (m_trace_beziercoor)
								scoor = new StringBuffer().append("(").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(_R1))).append(",").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(_R2))).append(")").toString();
							PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(_R1), PlotGraph.GetLy(_R2), scoor, PlotGraph.m_label_color, 3, false));
						} else {
							_p++;
						}
					}
					_R1 = _R3;
					_R2 = _R4;
				}
				p0 = p;
				p = p1;
			}
			m_trace_bezier = false;
			m_trace_beziercoor = false;
			if (vx.size() < 2) return;
			int xx[] = new int[vx.size()], yy[] = new int[vy.size()];
			for (int i = 0; i < xx.length; i++) {
				xx[i] = ((Integer)vx.elementAt(i)).intValue();
				yy[i] = ((Integer)vy.elementAt(i)).intValue();
			}
			g.fillPolygon(xx, yy, xx.length);
			if (m_close) {
				g.setColor(Color.black);
				g.drawPolygon(xx, yy, xx.length);
			}
		}

		/**
		 * Para crear el conjunto de puntos de la conexion
		 * @param Or - Conjunto de puntos separados por espacios
		 */
		public void SetConnectedPoints(String Or) {
			// A blank list leaves the current connection untouched instead of clearing it.
			if (Or.trim().length() == 0) return;
			// The list is replaced, not appended; on an unknown name the names read before it stay
			// in place.
			m_VectorSet.removeAllElements();
			StringTokenizer st = new StringTokenizer(Or);
			String token = "";
			while(st.hasMoreTokens()) {
				token = st.nextToken();
				// Parsing stops at the first unknown name, reporting it; names after it are not
				// added.
				if(!IsPoint(token)) {
					PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(GetName()).append(":").append(" error, point does not exist:").append(token).toString());
					return;
				} else {
					m_VectorSet.addElement(token);
				}
			}
		}

		public boolean GetSecClose() { return m_close; }

		public Shape_Poly GetThePoli() {
			return m_thepoli;
		}

		private void PaintConnectionPolMultiBezier(Graphics g, boolean poligon) {
			if (m_VectorSet.size() < 3) return;
			Enumeration en = m_VectorSet.elements();
			QnPoliPoint p0 = null,
				p = null,
				p1 = null;
			if (m_close) {
				p0 = GetPoint((String)m_VectorSet.lastElement());
				p = GetPoint((String)en.nextElement());
			} else {
				p0 = GetPoint((String)en.nextElement());
				p = GetPoint((String)en.nextElement());
			}
			if (p0 == null || p == null) return;
			int _p = 30,
				_x1 = GetWide();
			g.setColor(GetColor());
			double _T = 0.005, _I = 0.0,
				p0x, p0y,
				p1x, p1y;
			Point P1, P2, P, P_C;
			int p1a, p2a, p3a, p1b, p2b, p3b, _R1, _R2, _R3, _R4;
			boolean last = false;
			String scoor = "";
			Vector vx = new Vector();
			Vector vy = new Vector();
			while (!last) {
				if (en.hasMoreElements()) p1 = GetPoint((String)en.nextElement());
				else if (m_close) {
					p1 = GetPoint((String)m_VectorSet.firstElement());
					last = true;
				} else break;
				if (p1 == null) return;
				p0x = (p0.GetX()+p.GetX())/2D;
				p0y = (p0.GetY()+p.GetY())/2D;
				p1x = (p.GetX()+p1.GetX())/2D;
				p1y = (p.GetY()+p1.GetY())/2D;
				P1 = new Point(PlotGraph.GetDx(p0x), PlotGraph.GetDy(p0y));
				P2 = new Point(PlotGraph.GetDx(p1x), PlotGraph.GetDy(p1y));
				P = new Point(PlotGraph.GetDx(p.GetX()), PlotGraph.GetDy(p.GetY()));
				P_C = P;
				p1a = 3*(P.x-P1.x);
				p2a = 3*(P_C.x-P.x)-p1a;
				p3a = P2.x-P1.x-p1a-p2a;
				p1b = 3*(P.y-P1.y);
				p2b = 3*(P_C.y-P.y)-p1b;
				p3b = P2.y-P1.y-p1b-p2b;
				_I = 0;
				_R1 = (int)((double)p3a*Math.pow(_I,3) + (double)p2a*Math.pow(_I,2) + p1a*_I + P1.x);
				_R2 = (int)((double)p3b*Math.pow(_I,3) + (double)p2b*Math.pow(_I,2) + p1b*_I + P1.y);
				for(_I=_T; _I<=1.0D; _I+=_T) {
					_R3 = (int)((double)p3a*Math.pow(_I,3) + (double)p2a*Math.pow(_I,2) + p1a*_I + P1.x);
					_R4 = (int)((double)p3b*Math.pow(_I,3) + (double)p2b*Math.pow(_I,2) + p1b*_I + P1.y);
					if (!poligon)
						DrawLine(g, _R1, _R2, _R3, _R4, _x1);
					else {
						vx.addElement(new Integer(_R1));
						vy.addElement(new Integer(_R2));
					}
					if (m_trace_beziercoor||m_trace_bezier) {
						if (_p%30==0) {
							_p = 1;
							if (m_trace_beziercoor)
								scoor = new StringBuffer().append("(").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(_R1))).append(",").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(_R2))).append(")").toString();
							PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(_R1), PlotGraph.GetLy(_R2), scoor, PlotGraph.m_label_color, 3, false));
						}
						else _p++;
					}
					_R1 = _R3;
					_R2 = _R4;
				}
				p0 = p;
				p = p1;
			}
			m_trace_bezier = false;
			m_trace_beziercoor = false;
			if (vx.size() < 2) return;
			int xx[] = new int[vx.size()], yy[] = new int[vy.size()];
			for (int i = 0; i < xx.length; i++) {
				xx[i] = ((Integer)vx.elementAt(i)).intValue();
				yy[i] = ((Integer)vy.elementAt(i)).intValue();
			}
			// XOR with m_color2 makes overlapping areas toggle, so drawing the same fill twice
			// restores the background.
			g.setXORMode(m_color2);
			g.fillPolygon(xx, yy, xx.length);
			// Paint mode must be restored before the outline, or the black border would be XORed
			// too.
			g.setPaintMode();
			if (m_close) {
				g.setColor(Color.black);
				g.drawPolygon(xx, yy, xx.length);
			}
		}

		/**
		 * Añade puntos al conjunto de puntos de la conexion
		 * @param S - Conjunto de puntos separados por espacios
		 */
		public void AddConnectedPoints(String S) {
			// Macros are expanded before tokenizing, so a macro may produce several names.
			S = PlotGraph.RMacros(S);
			StringTokenizer st = new StringTokenizer(S);
			String token = "";
			while(st.hasMoreTokens()) {
				token = st.nextToken();
				if(!IsPoint(token)) {
					PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(GetName()).append(":").append(" error, point does not exist:").append(token).toString());
					return;
				} else {
					m_VectorSet.addElement(token);
				}
			}
		}

		/**
		 * Añade a la conexion la secuencia de puntos S_i .. S_f
		 * @param S - Prefijo del nombre de los puntos
		 */
		public void AddConnectedSecPoints(String S, int _i, int _f) {
			S = PlotGraph.RMacros(S);
			// Signs are dropped, so -2..5 builds S2..S5; the start must be strictly less than the
			// end.
			int _if = Math.abs(_i),
				_ef = Math.abs(_f);
			if (_if >= _ef) {
				PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(GetName()).append(":").append(" error, connect sub secuence. The last element must be greather than the first one").toString());
				return;
			}
			String token = "";
			// Both ends are inclusive; a missing point stops the sequence, keeping the names added
			// before it.
			for (int i = _if; i <= _ef; i++) {
				token = new StringBuffer().append(S).append(i).toString();
				if(!IsPoint(token)) {
					PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(GetName()).append(":").append(" error, connect sub secuence: point does not exist:").append(token).toString());
					return;
				} else {
					m_VectorSet.addElement(token);
				}
			}
		}

		/**
		 * Obtiene el conjunto de puntos que se deben de conectar.
		 * @return Enumeration - Nombres de los puntos conectados.
		 */
		public Enumeration GetConnectedPoints() {
			// The enumeration reads the live list, so changes during painting would show in it.
			return m_VectorSet.elements();
		}
    }
}
