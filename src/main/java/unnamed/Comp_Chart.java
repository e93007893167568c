/*
 * Keeps an ordered list of Data items (name, value, label, color) and draws them as a pie ("cake")
 * or bar chart on an inner canvas, framed by a title label, an optional bottom label and an
 * optional legend panel. Text commands reach ExecuteCommand, which calls setters and item editors.
 * Item changes rebuild the legend through SetLabels and fire scripted events stored per event name
 * and run by PlotGraph.ExecuteCommand, with _ITEM_ set beforehand. Painting, selection outlines
 * (GetItemPolygon) and hit testing (CoorInsideOf) each rebuild the same slice and bar geometry
 * from the same 20 px margin, so a change to one must be made to all three. Each of them divides
 * by totals that SetControlVariables recomputes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Registers itself as the MouseListener of the title, bottom label, canvas and every legend label,
 * so one mouseClicked handles all clicks.
 */
public class Comp_Chart
		extends Panel
		implements QnCustomComponent, MouseListener, QueenLoadableComponent {

	/**
	 * Chart kinds checked by the switch in Paint_Graph and by the geometry helpers; any value
	 * other than TYPEGRAPH_CAKE is laid out as bars by the helpers.
	 */
	public static final int TYPEGRAPH_CAKE = 1;
	public static final int TYPEGRAPH_BAR = 2;
	/**
	 * Background kinds stored in m_BackType and checked in Paint_Graph.
	 */
	public static final int NONE = 0;
	public static final int PATTERN = 1;
	public static final int RGRADIENT = 2;
	public static final int LGRADIENT = 3;
	/**
	 * Pie label formats used in Paint_CakeChart; any value other than the first two prints both
	 * value and percent.
	 */
	public static final int DATACAKE_VALUE = 1;
	public static final int DATACAKE_PORCENT = 2;
	public static final int DATACAKE_VALUE_PORCENT = 3;
	private String m_name = "";
	/**
	 * Maps an event name to its command text, with lines separated by '\n'; filled by SetCommand
	 * and AddCommand and read by ExecuteEvent.
	 */
	private Hashtable m_hcmd_events = new Hashtable();
	private boolean m_enabled = true;
	private boolean m_image_visible = false;
	/**
	 * Last config string given to SetData, after RMacros.
	 */
	private String m_expression = "";
	/**
	 * Data items in drawing and legend order; AddData keeps names unique ignoring case.
	 */
	private Vector m_vdata = new Vector();
	private int m_type = TYPEGRAPH_CAKE;
	/**
	 * m_total, m_maxdata and m_mindata are caches that are correct only right after
	 * SetControlVariables runs.
	 */
	private double m_total = 0;
	private int m_data_cake = DATACAKE_PORCENT;
	private Image m_image = null;
	private QnCustomWindow.QnImage m_image_patter = null;
	private boolean m_chart_labels = true;
	private boolean m_chart_legend_porcent = false;
	private Color m_color2 = Color.lightGray;
	private double m_maxdata = 0;
	private double m_mindata = 0;
	/**
	 * Number of horizontal scale lines in the bar chart; the numlines command keeps it at 2 or
	 * more.
	 */
	private int m_num_lines = 10;
	private int m_BackType = NONE;
	/**
	 * The grid rows are rebuilt by SetLabels; the constructor hides the panel until legendon.
	 */
	private Panel m_legend_panel = new Panel(new GridLayout());
	private Label m_label_title = new Label("My Chart");
	private Label m_label_bottom = new Label("Bottom Message");
	/**
	 * Name of the selected item, or "" for none; Paint_Graph outlines it in white.
	 */
	private String m_item_seletec = "";
	/**
	 * Added to this panel in the constructor, so getParent returns this Comp_Chart and paint ends
	 * up in Paint_Graph.
	 */
	private Canvas m_canva = new Canvas() {
		public void paint(Graphics g) {
			((Comp_Chart) getParent()).Paint_Graph(g);
		}
	};

	/**
	 * The pattern is kept even when loading fails; Paint_Graph checks IsGood again before using
	 * it.
	 */
	public void SetPattern(String Path) {
		m_image_patter = new QnCustomWindow.QnImage(Path);
		if (!m_image_patter.IsGood()) {
			SetError("Error when loading the image pattern");
		}
		return;
	}

	public void SetName(String Name) {
		m_name = PlotGraph.RMacros(Name);
		return;
	}

	/**
	 * The left 30 px hold scale labels and the bars share the rest of the width equally. Heights
	 * scale so the largest value fills r.height. Example: r.width 330, r.height 200, three items,
	 * max 10: bar_width is 100, and a value of 5 gives a 100 px bar. Scale lines are
	 * r.height/m_num_lines = 20 px apart with labels 1, 2 … 10.
	 */
	private void Paint_BarChart(Graphics g, Rectangle r) {
		int ix = r.x;
		int iy = r.y;

		int data_space = 30;

		int size = m_vdata.size();
		// Returning here avoids a division by zero when computing bar_width.
		if (size == 0) {
			return;
		}

		int bar_width = (r.width - data_space) / size;
		double value_inc = m_maxdata / m_num_lines;
		int pixel_inc = r.height / m_num_lines;
		
		//painting the horizontal scale lines
		int inix1 = ix;
		// Starts one step above the bottom edge, so the top line lands near r.y when r.height
		// divides evenly by m_num_lines.
		int iniy1 = iy + r.height - pixel_inc;
		g.setColor(Color.black);
		for (int i = 1; i <= m_num_lines; i++) {
			g.drawLine(inix1, iniy1, inix1 + r.width + 10, iniy1);
			g.drawString(PlotGraph.GetLabelNumFormat(i * value_inc), inix1, iniy1);
			iniy1 = iniy1 - pixel_inc;
		}

		int posx = ix + data_space;
		for (int i = 0; i < size; i++) {
			Color c = ((Data) m_vdata.elementAt(i)).m_color;
			double value = ((Data) m_vdata.elementAt(i)).m_data;
			g.setColor(c);
			// When every value is 0, m_maxdata is 0 and the double 0/0 gives NaN, which the int
			// cast turns into 0, so no bar is drawn.
			int height = (int) (r.height * value / m_maxdata);
			// AWT y grows downward, so a bar's top is the bottom edge minus its height.
			g.fill3DRect(posx, iy + r.height - height, bar_width, height, true);
			posx = posx + bar_width;
		}

		//draw the labels
		int posx2 = ix + data_space;
		if (m_chart_labels) {
			g.setColor(Color.black);
			for (int i = 0; i < size; i++) {
				double value = ((Data) m_vdata.elementAt(i)).m_data;
				int height = (int) (r.height * value / m_maxdata);
				int posy2 = iy + r.height - height;
				// The value text sits on the bar's top edge, starting at its horizontal centre.
				g.drawString(PlotGraph.GetLabelNumFormat(value), posx2 + (bar_width / 2), posy2);
				posx2 = posx2 + bar_width;
			}
		}

		//draws the scale values again on top of the bars
		g.setColor(Color.black);
		int inix = ix;
		int iniy = iy + r.height - pixel_inc;
		for (int i = 1; i <= m_num_lines; i++) {
			g.drawString(PlotGraph.GetLabelNumFormat(i * value_inc), inix, iniy);
			iniy = iniy - pixel_inc;
		}


	}

	/**
	 * A 5 px border on every side; the black panel background set in the constructor shows through
	 * it as a frame.
	 */
	public Insets getInsets() {
		return new Insets(5, 5, 5, 5);
	}

	/**
	 * On a load failure the previous image is left in place.
	 */
	public void SetImage(String Path) {
		QnCustomWindow.QnImage image = new QnCustomWindow.QnImage(Path);
		if (!image.IsGood()) {
			SetError("Error when loading the image");
			return;
		}
		m_image = image.GetImage();
		return;
	}

	/**
	 * Exact, case-sensitive match against nine names; setcmd, addcmd, clscmd and exec reject other
	 * names through this check.
	 */
	public boolean IsValidEvent(String Evento) {
		if (Evento.equals("red")
				|| Evento.equals("titleclic")
				|| Evento.equals("legendclic")
				|| Evento.equals("chartclic")
				|| Evento.equals("delete")
				||Evento.equals("bottomclic")
				||Evento.equals("change")
				||Evento.equals("select")
				||Evento.equals("add")) {
			
			return true;
		}
		return false;
	}

	public void ComponentDeleted() {
		return;
	}

	/**
	 * Appends to any command already stored for the event instead of replacing it. Example:
	 * AddCommand("add","a#b") and then AddCommand("add","c") stores "a\nb\nc". Blank commands are
	 * ignored.
	 */
	public void AddCommand(String Evento, String Comando) {
		//evita agregar vacio..
		if (Comando.trim().length() == 0) {
			return;
		}

		//'#' separates the lines of the command
		Comando = Comando.replace('#', '\n');
		if (m_hcmd_events.containsKey(Evento)) {
			Comando = (String) (m_hcmd_events.remove(Evento)) + "\n" + Comando;
		}
		m_hcmd_events.put(Evento, Comando);
	}

	/**
	 * "*" clears every event; any other name must pass IsValidEvent first.
	 */
	public void ClsCommand(String Evento) {
		if (Evento.equals("*")) {
			m_hcmd_events.clear();
			return;
		}

		if (!IsValidEvent(Evento)) {
			PlotGraph.SetError("ControPanel command error, Event does not exist:" + Evento);
			return;
		}
		m_hcmd_events.remove(Evento);
		return;
	}

	public void mouseReleased(MouseEvent e) {
		return;
	}

	/**
	 * rx is half the height and is used with sin, while ry is half the width and is used with cos,
	 * so the pie fills r as an ellipse. Angles are in degrees counter-clockwise from 3 o'clock, as
	 * AWT arcs use. Each slice gets value*360/m_total, truncated. With no items only the shadow is
	 * drawn.
	 */
	private void Paint_CakeChart(Graphics g, Rectangle r) {
		int ix = r.x;
		int iy = r.y;

		int size = m_vdata.size();

		int startangle = 0, arcangle = 0;
		double rx = r.height / 2;
		double ry = r.width / 2;

		//pintando una sombra...primero dibuja en gris
		g.setColor(Color.gray);
		// The gray shadow is offset 4 px and drawn first so the slices cover all of it except the
		// offset edge.
		g.fillOval(ix + 4, iy + 4, r.width, r.height);
		g.setColor(Color.black);
		g.drawOval(ix + 4, iy + 4, r.width, r.height);

		for (int i = 0; i < m_vdata.size(); i++) {
			Color c = ((Data) m_vdata.elementAt(i)).m_color;
			double value = ((Data) m_vdata.elementAt(i)).m_data;
			g.setColor(c);
			// The slice angle is truncated to whole degrees, so the slices can add up to less than
			// 360 degrees.
			arcangle = (int) (value * 360 / m_total);
			if (i == m_vdata.size() - 1) { //ajusta para la ultima
				// The last slice takes whatever is left so the pie closes. Example: seven equal
				// values get 51 degrees each (360/7 = 51.4 truncated), and the last gets 360 - 306
				// = 54.
				arcangle = 360 - startangle;
			}
			g.fillArc(ix, iy, r.width, r.height, startangle, arcangle);
			g.setColor(Color.black);
			g.drawArc(ix, iy, r.width, r.height, startangle, arcangle);
			startangle = startangle + arcangle;
		}

		//dibuja las lineas de arista...
		startangle = 0;
		for (int i = 0; i < m_vdata.size(); i++) {
			double value = ((Data) m_vdata.elementAt(i)).m_data;
			arcangle = (int) (value * 360 / m_total);
			int orx = ix + (r.width / 2);
			int ory = iy + (r.height / 2);
			double angulo = (startangle * Math.PI) / 180;
			double cosAng = Math.cos(angulo);
			double senAng = Math.sin(angulo);
			// The y offset is subtracted because screen y grows downward while the angle runs
			// counter-clockwise.
			g.drawLine(orx, ory, orx + (int) (ry * cosAng), ory - (int) (rx * senAng));
			startangle = startangle + arcangle;
		}

		//pinta los labels... if any??
		if (m_chart_labels) {
			startangle = 0;
			for (int i = 0; i < m_vdata.size(); i++) {
				double value = ((Data) m_vdata.elementAt(i)).m_data;
				arcangle = (int) (value * 360 / m_total);
				int orx = ix + (r.width / 2);
				int ory = iy + (r.height / 2);

				String mys = "";
				if (m_data_cake == DATACAKE_VALUE) {
					mys = PlotGraph.GetLabelNumFormat(value);
				}
				else if (m_data_cake == DATACAKE_PORCENT) {
					mys = PlotGraph.GetLabelNumFormat((value * 100) / m_total, 1) + "%";
				}
				else {
					mys = PlotGraph.GetLabelNumFormat(value) + "->" + PlotGraph.GetLabelNumFormat(value * 100 / m_total, 1) + "%";
				}

				//dibuja un fondo blanco..
				int mys_width = QnGraphicString.GetStringWidth(g.getFont(), mys) / 2;

				// The label is anchored at 80% of the radius along the slice's middle angle, then
				// moved left by half the text width to centre it.
				int ox2 = orx + (int) (ry * 0.8 * Math.cos(startangle * Math.PI / 180.0 + arcangle * Math.PI / 180.0 / 2));
				int oy2 = ory - (int) (rx * 0.8 * Math.sin(startangle * Math.PI / 180.0 + arcangle * Math.PI / 180.0 / 2));
				ox2 = ox2 - mys_width;
				g.setColor(Color.white);
				// White box behind the text, starting one font height above the baseline and 6 px
				// wider and taller than the text.
				g.fill3DRect(ox2 - 2, oy2 - QnGraphicString.GetFontHeight(g.getFont()), QnGraphicString.GetStringWidth(g.getFont(), mys) + 6, QnGraphicString.GetFontHeight(g.getFont()) + 6, true);

				//graba el string
				g.setColor(Color.black);
				g.drawString(mys, ox2, oy2);

				startangle = startangle + arcangle;
			}

		}

		return;
	}

	/**
	 * A blank name clears the selection and repaints without firing an event. An unknown name
	 * reports an error and keeps the old selection. Otherwise the item's stored name is kept, the
	 * canvas repaints, _ITEM_ is set and "select" runs.
	 */
	public void SelectItem(String Name) {
		if (Name.trim().length() == 0) {
			m_item_seletec = "";
			PaintCanva();
			return;
		}

		Data data = GetItem(Name);
		if (data == null) {
			SetError("Item not found " + PlotGraph.RMacros(Name));
			return;
		}

		m_item_seletec = data.GetName();

		PaintCanva();
		PlotGraph.AddStrVar("_ITEM_", this.m_item_seletec);
		ExecuteEvent("select");
	}

	public String GetName() {
		return m_name;
	}

	public boolean ExecuteEvent(String Event) {
		return ExecuteEvent(Event, Event);
	}

	public void mouseEntered(MouseEvent e) {
		return;
	}

	public void mouseExited(MouseEvent e) {
		return;
	}

	public void SetColor(Color c) {
		m_canva.setBackground(c);
		return;
	}

	/**
	 * Returns false only when no command exists for Event. While the component is disabled it
	 * returns true without running anything.
	 */
	public boolean ExecuteEvent(String Event, String EventName) {
		//no commands at all..
		if (m_hcmd_events.size() == 0) {
			return false;
		}

		//no command for this Event..
		if (!m_hcmd_events.containsKey(Event)) {
			return false;
		}

		//do not run the event when enabled is false
		if (!m_enabled) {
			return true;
		}

		// The stored command text runs with this component's name as the second argument.
		PlotGraph.ExecuteCommand((String) m_hcmd_events.get(Event), m_name);

		return true;
	}

	/**
	 * Sets _COMP_ so that scripts started by a click can read which component raised them.
	 */
	private void SetStateVariables() {
		PlotGraph.AddStrVar("_COMP_", m_name);
		return;
	}

	/**
	 * A single pass computes the largest value, the smallest value and the sum. m_maxdata starts
	 * at 0, so it is 0 for an empty list. Example: values 3, 7, 2 give max 7, min 2, total 12.
	 */
	private void SetControlVariables() {
		//calculando el total...
		double tot = 0;
		// m_mindata starts from the first item (0 when there are none) and is lowered to the
		// smallest current value.
		m_maxdata = 0;
		m_mindata = m_vdata.isEmpty() ? 0 : ((Data) m_vdata.firstElement()).m_data;
		m_total = 0;

		for (Enumeration e = m_vdata.elements(); e.hasMoreElements();) {
			double value = ((Data) (e.nextElement())).m_data;
			if (m_maxdata < value) {
				m_maxdata = value;
			}

			if (m_mindata > value) {
				m_mindata = value;
			}
			m_total = m_total + value;
		}

		return;
	}

	public String About() {
		return this.GetType() + "\nVersion: 1.0\nAuthor: Chart Maker\nemail: author@chart.example\n" + "Date:  May 2004";
	}

	/**
	 * Removes the first item whose name matches ignoring case, rebuilds the legend and fires
	 * "delete" with _ITEM_ set to the expanded name. Returns false with no event when nothing
	 * matches.
	 */
	public boolean RemoveItem(String IdName) {
		IdName = PlotGraph.RMacros(IdName);
		for (int i = 0; i < m_vdata.size(); i++) {
			if (((Data) m_vdata.elementAt(i)).GetName().equalsIgnoreCase(IdName)) {
				m_vdata.removeElementAt(i);
				SetLabels();
				PlotGraph.AddStrVar("_ITEM_", IdName);
				ExecuteEvent("delete");
				return true;
			}
		}
		return false;
	}

	/**
	 * Each ChangeItem overload updates one field, rebuilds the legend and fires "change". _ITEM_
	 * gets the name exactly as passed in, without RMacros.
	 */
	public void ChangeItem(String item, double value) {
		Data data = GetItem(item);
		if (data == null) {
			this.SetError("Item not found:" + PlotGraph.RMacros(item));
			return;
		}
		data.m_data = value;

		this.SetLabels();
		Exec_EventItemChanged(item);
	}

	public void ChangeItem(String item, Color c) {
		Data data = GetItem(item);
		if (data == null) {
			this.SetError("Item not found:" + PlotGraph.RMacros(item));
			return;
		}
		data.m_color = c;

		this.SetLabels();
		Exec_EventItemChanged(item);
	}

	public void ChangeItem(String item, String Label) {
		Data data = GetItem(item);
		if (data == null) {
			this.SetError("Item not found:" + PlotGraph.RMacros(item));
			return;
		}
		// Only the label goes through RMacros here; the value and color overloads store their
		// argument as given.
		data.m_label = PlotGraph.RMacros(Label);
		this.SetLabels();
		Exec_EventItemChanged(item);
	}

	public void SetTitle(String Title) {
		m_label_title.setText(PlotGraph.RMacros(Title));
	}

	/**
	 * Builds the outline of one named item with the geometry Paint_Graph uses. It reads m_total
	 * and m_maxdata without refreshing them, which is correct when called from Paint_Graph right
	 * after SetControlVariables. Returns null when no item matches or the list is empty.
	 */
	private Polygon GetItemPolygon(String Name) {
		int orx = 20; //origen of the position
		int ory = 20;
		Rectangle r = new Rectangle(new Point(orx, ory), new Dimension(m_canva.getSize().width - (orx * 2), m_canva.getSize().height - (ory * 2)));


		if (m_type == TYPEGRAPH_CAKE) {
			double rx = r.height / 2;
			double ry = r.width / 2;
			int startangle = 0, arcangle = 0;

			orx = orx + (r.width / 2);
			ory = ory + (r.height / 2);
			for (int i = 0; i < m_vdata.size(); i++) {
				String name2 = ((Data) m_vdata.elementAt(i)).GetName();
				// This must match the angle Paint_CakeChart computes, or the outline drifts off
				// the slice.
				arcangle = (int) (((Data) m_vdata.elementAt(i)).m_data * 360 / m_total);
				if (Name.equalsIgnoreCase(name2)) {

					Polygon p = new Polygon();
					if (i == m_vdata.size() - 1) { //ajusta para la ultima
						arcangle = 360 - startangle;
					}

					p.addPoint(orx, ory);
					double angulo = (startangle * Math.PI) / 180.0;
					double senAng = Math.sin(angulo);
					double cosAng = Math.cos(angulo);

					p.addPoint(orx + (int) (ry * cosAng), ory - (int) (rx * senAng));
					//agregar lineas.. si es pequenos.
					if (arcangle >= 10) {
						// arcangle is an int, so this is integer division. Example: a 95-degree
						// slice gives step 9, points at +9 through +90, and then the exact end
						// point at +95. Slices under 10 degrees become a triangle of centre, start
						// and end.
						double step = arcangle / 10;
						for (double ang2 = startangle + step; ang2 <= startangle + arcangle; ang2 = ang2 + step) {
							double alf = (ang2 * Math.PI) / 180.0;
							double sen = Math.sin(alf);
							double cos = Math.cos(alf);
							p.addPoint(orx + (int) (ry * cos), ory - (int) (rx * sen));
						}
					}
					double angulo2 = ((startangle + arcangle) * Math.PI) / 180.0;
					p.addPoint(orx + (int) (ry * Math.cos(angulo2)), ory - (int) (rx * Math.sin(angulo2)));
					return p;
				} //end if
				startangle = startangle + arcangle;
			}//end for
			return null;
		}



		// Bar branch; uses the same 30 px scale margin and bar width as Paint_BarChart.
		int data_space = 30;
		int posx = orx + data_space;
		int size = m_vdata.size();
		if (size == 0) {
			return null;
		}
		int bar_width = (r.width - data_space) / size;

		for (int i = 0; i < size; i++) {
			String name2 = ((Data) m_vdata.elementAt(i)).GetName();

			if (Name.equalsIgnoreCase(name2)) { //localizo el que cogio..
				double value = ((Data) m_vdata.elementAt(i)).m_data;
				int height = (int) (r.height * value / m_maxdata);
				int posy = ory + r.height - height;
				Polygon p = new Polygon();
				p.addPoint(posx, posy);
				p.addPoint(posx, posy + height);
				p.addPoint(posx + bar_width, posy + height);
				p.addPoint(posx + bar_width, posy);
				return p;
			} //end if
			posx = posx + bar_width;
		}//end for
		return null;
	}

	/**
	 * Second color: the solid fill for NONE, the far end of the gradients and a fill passed to the
	 * pattern painter.
	 */
	public void SetColor2(Color c) {
		m_color2 = c;
		return;
	}

	/**
	 * Replaces all data with Config; returns false when PlotGraph reports an error afterwards.
	 */
	public boolean SetUpInstance(String Config) {
		SetData(Config, true);
		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}

	public String GetExpression() {
		return m_expression;
	}

	/**
	 * A name that already exists (ignoring case) is replaced in place, keeping its position, and
	 * fires "change". A new name is appended and fires "add". The legend is not rebuilt here;
	 * SetData calls SetLabels once after all items.
	 */
	public void AddData(Data data) {
		for (int i = 0; i < m_vdata.size(); i++) {
			if (((Data) m_vdata.elementAt(i)).GetName().equalsIgnoreCase(data.GetName())) {
				m_vdata.removeElementAt(i);
				m_vdata.insertElementAt(data, i);
				Exec_EventItemChanged(data.GetName());
				return;
			}
		}
		m_vdata.addElement(data);
		PlotGraph.AddStrVar("_ITEM_", data.GetName());
		ExecuteEvent("add");
	}

	/**
	 * Totals are refreshed first because every drawing path divides by them. The plot area is the
	 * canvas inset 20 px on each side, and the background box reaches 10 px above and left of it
	 * and 15 px below and right of it. Example: a 400x300 canvas gives r = (20,20,360,260) and a
	 * background at (10,10) sized 385x285.
	 */
	public void Paint_Graph(Graphics g) {
		//pinta el fodo con el color escogido
		SetControlVariables();
		int orx = 20; //origen of the position
		int ory = 20;
		Rectangle r = new Rectangle(new Point(orx, ory), new Dimension(m_canva.getSize().width - (orx * 2), m_canva.getSize().height - (ory * 2)));

		int sombra = 10;
		int sombra2 = 25; //pintado de sombra
		if (m_BackType == NONE) {
			g.setColor(m_color2);
			g.fill3DRect(orx - sombra, ory - sombra, r.width + sombra2, r.height + sombra2, true);
		}
		else if (m_BackType == LGRADIENT) {
			QnPoli.PaintGradientRec(g, orx - sombra, ory - sombra, orx - sombra + r.width + sombra2, ory - sombra + r.height + sombra2, m_canva.getBackground(), m_color2, false);
		}
		else if (m_BackType == RGRADIENT) {
			QnPoli.PaintGradientRec(g, orx - sombra, ory - sombra, orx - sombra + r.width + sombra2, ory - sombra + r.height + sombra2, m_canva.getBackground(), m_color2, true);
		}
		else if (m_BackType == PATTERN) {
			// If no usable pattern was loaded, no background is painted in PATTERN mode.
			if (m_image_patter != null && m_image_patter.IsGood()) {
				QnPoli.PaintImagePattern(g, orx - sombra, ory - sombra, orx - sombra + r.width + sombra2, ory - sombra + r.height + sombra2, m_image_patter, m_image_patter.GetImage().getWidth(m_canva), m_image_patter.GetImage().getHeight(m_canva), m_color2);
			}
		}

		if (m_image != null && m_image_visible) {
			// The image is stretched over the same box as the background, so it covers it.
			g.drawImage(m_image, orx - sombra, ory - sombra, r.width + sombra2, r.height + sombra2, null, m_canva);
		}

		// Any other m_type draws no chart.
		switch (m_type) {
			case TYPEGRAPH_CAKE:
				Paint_CakeChart(g, r);
				break;
			case TYPEGRAPH_BAR:
				Paint_BarChart(g, r);
				break;
		}

		//pinta the item selected with colors blanco brillante
		if (m_item_seletec.trim().length() != 0) {
			Polygon p = GetItemPolygon(m_item_seletec);
			if (p != null) {
				g.setColor(Color.white);
				g.drawPolygon(p);
			}
		}
	}

	/**
	 * A canvas click first selects the item under the pointer, or clears the selection when none
	 * is hit. A hit fires "select" before "chartclic". _DX_ and _DY_ are relative to the clicked
	 * component.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == m_canva) {
			SelectItem(CoorInsideOf(e.getX(), e.getY()));
		}

		SetStateVariables();
		PlotGraph.SetVariable("_DX_", e.getX());
		PlotGraph.SetVariable("_DY_", e.getY());
		Object source = e.getSource();
		if (source.equals(m_label_bottom)) {
			ExecuteEvent("bottomclic");
			return;
		}
		
		if (source.equals(m_label_title)) {
			ExecuteEvent("titleclic");
			return;
		}
		
		if (source.equals(m_canva)) {
			ExecuteEvent("chartclic");
			return;
		}
		
		//ahora recorro buscando el item colicando.. o cualquier labelcaida.
		for (int i = 0; i < m_legend_panel.countComponents(); i++) {
			if (source.equals(m_legend_panel.getComponent(i))) {
				PlotGraph.AddStrVar("_ITEM_", ((Data) m_vdata.elementAt(i)).GetName());
				ExecuteEvent("legendclic");
				return;
			}
		}
		return;
	}

	public void mousePressed(MouseEvent e) {
		return;
	}
	//constructor..


	Comp_Chart() {
		// BorderLayout: canvas in the centre, legend on the west, title at the top and bottom
		// label at the bottom. The legend and bottom label start hidden.
		setLayout(new BorderLayout());

		add(m_canva, BorderLayout.CENTER);
		add(m_legend_panel, BorderLayout.WEST);
		add(m_label_title, BorderLayout.NORTH);
		add(m_label_bottom, BorderLayout.SOUTH);
		m_label_title.setAlignment(Label.CENTER);
		m_label_title.setBackground(new Color(0x90AFFF));
		this.setBackground(Color.black);
		((GridLayout) m_legend_panel.getLayout()).setHgap(5);
		((GridLayout) m_legend_panel.getLayout()).setVgap(5);
		m_legend_panel.setVisible(false);

		m_label_title.addMouseListener(this);
		this.m_label_bottom.addMouseListener(this);
		m_canva.addMouseListener(this);
		m_label_bottom.setBackground(Color.white);
		m_label_bottom.setVisible(false);
	}

	/**
	 * The first token picks the operation. Operations that return after an error skip the repaint
	 * and validate at the end. Every other path, including unknown type, datacake or bgtype words,
	 * still repaints.
	 */
	public void ExecuteCommand(StringTokenizer st, String Command) {
		if (st.countTokens() == 0) {
			return;
		}

		String mycmd = st.nextToken();

		if (mycmd.equalsIgnoreCase("data")) {
			// "data" replaces the whole list, while "add" and "set" below merge into it.
			SetData(PlotGraph.GetTheRestOfTheString(Command, 2), true);
		}
		else if (mycmd.equalsIgnoreCase("delete")) {
			String Name = PlotGraph.RMacros(st.nextToken());
			if (Name.equalsIgnoreCase("*")) {
				this.ClsItem();
			}
			else {
				this.RemoveItem(Name);
			}
		}
		else if (mycmd.equalsIgnoreCase("add")) {
			AddItem(PlotGraph.GetTheRestOfTheString(Command, 2));
		}
		else if (mycmd.equalsIgnoreCase("set")) {
			AddItem(PlotGraph.GetTheRestOfTheString(Command, 2));
		}
		else if (mycmd.equalsIgnoreCase("title")) {
			SetTitle(PlotGraph.GetTheRestOfTheString(Command, 2));
		}
		else if (mycmd.equalsIgnoreCase("gtitle")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			PlotGraph.AddStrVar(st.nextToken(), m_label_title.getText());
		}
		else if (mycmd.equalsIgnoreCase("bottom")) {
			String mcmd = PlotGraph.GetTheRestOfTheString(Command, 2);
			mcmd = PlotGraph.RMacros(mcmd);
			m_label_bottom.setText(mcmd);
		}
		else if (mycmd.equalsIgnoreCase("image")) {
			SetImage(PlotGraph.GetTheRestOfTheString(Command, 2));
		}
		else if (mycmd.equalsIgnoreCase("pattern")) {
			SetPattern(PlotGraph.GetTheRestOfTheString(Command, 2));
		}
		else if (mycmd.equalsIgnoreCase("cgradient")) {
			SetColor2(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(Command, 2), Color.black));
		}
		else if (mycmd.equalsIgnoreCase("cls")) {
			ClsItem();
		}
		else if (mycmd.equalsIgnoreCase("numlines")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			// The evaluated count is made positive and raised to at least 2. Example: "-1" gives 1
			// and then 2.
			int cant = Math.abs((int) PlotGraph.Eval(st.nextToken()));
			if (cant < 2) {
				cant = 2;
			}
			m_num_lines = cant;
		}
		else if (mycmd.equalsIgnoreCase("gtype")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			PlotGraph.SetVariable(st.nextToken(), m_type);
		}
		else if (mycmd.equalsIgnoreCase("type")) {
			String nc = PlotGraph.RMacros(st.nextToken());
			if (nc.equalsIgnoreCase("cake")) {
				SetType(TYPEGRAPH_CAKE);
			}
			else if (nc.equalsIgnoreCase("bar")) {
				SetType(TYPEGRAPH_BAR);
			}
			else {
				SetError(" command " + nc + " no found!");
			}
		}
		else if (mycmd.equalsIgnoreCase("datacake")) {
			String param = PlotGraph.RMacros(st.nextToken());
			if (param.equalsIgnoreCase("value") || param.equalsIgnoreCase("$")) {
				m_data_cake = DATACAKE_VALUE;
			}
			else if (param.equalsIgnoreCase("porcent") || param.equalsIgnoreCase("%")) {
				m_data_cake = DATACAKE_PORCENT;
			}
			else if (param.equalsIgnoreCase("*") || param.equalsIgnoreCase("$%") || param.equalsIgnoreCase("%$")) {
				m_data_cake = DATACAKE_VALUE_PORCENT;
			}
			else {
				SetError(" command " + param + " no found!");
			}
		}
		else if (mycmd.equalsIgnoreCase("bgtype")) {
			String nc = PlotGraph.RMacros(st.nextToken());
			if (nc.equalsIgnoreCase("none")) {
				SetBackgroundType(NONE);
			}
			else if (nc.equalsIgnoreCase("pattern")) {
				SetBackgroundType(PATTERN);
			}
			else if (nc.equalsIgnoreCase("rgradient")) {
				SetBackgroundType(RGRADIENT);
			}
			else if (nc.equalsIgnoreCase("lgradient")) {
				SetBackgroundType(LGRADIENT);
			}
			else {
				SetError(" command " + nc + " no found!");
			}
		}
		else if (mycmd.equalsIgnoreCase("on")) {
			this.setVisible(true);
		}
		else if (mycmd.equalsIgnoreCase("off")) {
			this.setVisible(false);
		}
		else if (mycmd.equalsIgnoreCase("lleft")) {
			// Removing first lets the legend be added again on the other side of the BorderLayout.
			remove(m_legend_panel);
			add(m_legend_panel, BorderLayout.WEST);
		}
		else if (mycmd.equalsIgnoreCase("lright")) {
			remove(m_legend_panel);
			add(m_legend_panel, BorderLayout.EAST);
		}
		else if (mycmd.equalsIgnoreCase("bottomon")) {
			m_label_bottom.setVisible(true);
		}
		else if (mycmd.equalsIgnoreCase("bottomoff")) {
			m_label_bottom.setVisible(false);
		}
		else if (mycmd.equalsIgnoreCase("legendon")) {
			m_legend_panel.setVisible(true);
		}
		else if (mycmd.equalsIgnoreCase("legendoff")) {
			m_legend_panel.setVisible(false);
		}
		else if (mycmd.equalsIgnoreCase("titleon")) {
			m_label_title.setVisible(true);
		}
		else if (mycmd.equalsIgnoreCase("titleoff")) {
			m_label_title.setVisible(false);
		}
		else if (mycmd.equalsIgnoreCase("imageon")) {
			m_image_visible = true;
		}
		else if (mycmd.equalsIgnoreCase("imageoff")) {
			m_image_visible = false;
		}
		else if (mycmd.equalsIgnoreCase("lpercenton")) {
			m_chart_legend_porcent = true;
			SetLabels();
		}
		else if (mycmd.equalsIgnoreCase("lpercentoff")) {
			m_chart_legend_porcent = false;
			SetLabels();
		}
		else if (mycmd.equalsIgnoreCase("dataon")) {
			m_chart_labels = true;
		}
		else if (mycmd.equalsIgnoreCase("dataoff")) {
			m_chart_labels = false;
		}
		else if (mycmd.equalsIgnoreCase("enabled")) {
			// m_enabled is what stops ExecuteEvent from running commands; setEnabled only changes
			// AWT state.
			m_enabled = true;
			setEnabled(true);
		}
		else if (mycmd.equalsIgnoreCase("disabled")) {
			m_enabled = false;
			setEnabled(false);
		}
		else if (mycmd.equalsIgnoreCase("gtotal")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			// Totals are refreshed because they may be stale since the last paint.
			SetControlVariables();
			PlotGraph.SetVariable(st.nextToken(), m_total);
		}
		else if (mycmd.equalsIgnoreCase("select")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			SelectItem(st.nextToken());
		}
		else if (mycmd.equalsIgnoreCase("gselect")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			PlotGraph.AddStrVar(st.nextToken(), m_item_seletec);
		}
		else if (mycmd.equalsIgnoreCase("gmaxdata")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			SetControlVariables(); //calcula las variables de control.
			PlotGraph.SetVariable(st.nextToken(), m_maxdata);
		}
		else if (mycmd.equalsIgnoreCase("gmindata")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			SetControlVariables(); //calcula las variables de control.
			PlotGraph.SetVariable(st.nextToken(), m_mindata);
		}
		else if (mycmd.equalsIgnoreCase("count")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			SetControlVariables(); //calcula las variables de control.
			PlotGraph.SetVariable(st.nextToken(), m_vdata.size());
		}
		else if (mycmd.equalsIgnoreCase("itemcolor")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			ChangeItem(st.nextToken(), PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(Command, 3), PlotGraph.GetTheColor()));
		}
		else if (mycmd.equalsIgnoreCase("itemvalue")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String ga = st.nextToken();
			// Negative input is stored as its absolute value, as in SetData.
			double valor = Math.abs(PlotGraph.Eval(st.nextToken()));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			ChangeItem(ga, valor);
		}
		else if (mycmd.equalsIgnoreCase("gitempercent")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String nodo = st.nextToken();
			Data d = GetItem(nodo);
			if (d == null) {
				SetError("Item not found :" + PlotGraph.RMacros(nodo));
				return;
			}
			SetControlVariables();
			// Percentage of the current total. Example: 30 of 120 gives 25.
			PlotGraph.SetVariable(st.nextToken(), (d.m_data * 100 / m_total));

		}
		else if (mycmd.equalsIgnoreCase("itemlabel")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			ChangeItem(st.nextToken(), PlotGraph.GetTheRestOfTheString(Command, 3));
		}
		else if (mycmd.equalsIgnoreCase("gitemcolor")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String nodo = st.nextToken();
			Data d = GetItem(nodo);
			if (d == null) {
				SetError("Item not found:" + PlotGraph.RMacros(nodo));
				return;
			}
			// Color.hashCode returns the packed ARGB int of the color.
			PlotGraph.SetVariable(st.nextToken(), d.m_color.hashCode());
		}
		else if (mycmd.equalsIgnoreCase("gitemvalue")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String nodo = st.nextToken();
			Data d = GetItem(nodo);
			if (d == null) {
				SetError("Item not found:" + PlotGraph.RMacros(nodo));
				return;
			}
			PlotGraph.SetVariable(st.nextToken(), d.m_data);

		}
		else if (mycmd.equalsIgnoreCase("gitemlabel")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String nodo = st.nextToken();
			Data d = GetItem(nodo);
			if (d == null) {
				SetError("Item not found:" + PlotGraph.RMacros(nodo));
				return;
			}
			PlotGraph.AddStrVar(st.nextToken(), d.m_label);

		}
		else if (mycmd.equalsIgnoreCase("ids")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String nodo = this.GetListItem(st.nextToken());
			PlotGraph.AddStrVar(st.nextToken(), nodo);
		}
		else if (mycmd.equalsIgnoreCase("color")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(Command, 2), PlotGraph.GetTheColor()));
		}
		else if (mycmd.equalsIgnoreCase("tcolor")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			Color bc = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(Command, 2), PlotGraph.GetTheColor());
			m_label_title.setBackground(bc);
		}
		else if (mycmd.equalsIgnoreCase("bcolor")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			Color bc = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(Command, 2), PlotGraph.GetTheColor());
			m_label_bottom.setBackground(bc);
		}
		else if (mycmd.equalsIgnoreCase("tcenter")) {
			m_label_title.setAlignment(Label.CENTER);
		}
		else if (mycmd.equalsIgnoreCase("tleft")) {
			m_label_title.setAlignment(Label.LEFT);
		}
		else if (mycmd.equalsIgnoreCase("tright")) {
			m_label_title.setAlignment(Label.RIGHT);
		}
		else if (mycmd.equalsIgnoreCase("bcenter")) {
			m_label_bottom.setAlignment(Label.CENTER);
		}
		else if (mycmd.equalsIgnoreCase("bleft")) {
			m_label_bottom.setAlignment(Label.LEFT);
		}
		else if (mycmd.equalsIgnoreCase("bright")) {
			m_label_bottom.setAlignment(Label.RIGHT);
		}
		else if (mycmd.equalsIgnoreCase("gcolor")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			// Reads this panel's background, not the canvas color that "color" sets.
			PlotGraph.SetVariable(st.nextToken(), getBackground().hashCode());
		}
		else if (mycmd.equalsIgnoreCase("setcmd")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String mycmd2 = PlotGraph.RMacros(st.nextToken());
			if (IsValidEvent(mycmd2)) {
				// setcmd replaces an event's commands, while addcmd appends to them.
				SetCommand(mycmd2, PlotGraph.GetTheRestOfTheString(Command, 3));
			}
			else {
				SetError("event does not exit:" + mycmd2);
				return;
			}
		}
		else if (mycmd.equalsIgnoreCase("addcmd")) {
			if (st.countTokens() < 2) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String mycmd2 = PlotGraph.RMacros(st.nextToken());
			if (IsValidEvent(mycmd2)) {
				AddCommand(mycmd2, PlotGraph.GetTheRestOfTheString(Command, 3));
			}
			else {
				SetError("event does not exit:" + mycmd2);
				return;
			}
		}
		else if (mycmd.equalsIgnoreCase("clscmd")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String clsc = PlotGraph.RMacros(st.nextToken());
			ClsCommand(clsc);
		}
		else if (mycmd.equalsIgnoreCase("exec")) {
			if (st.countTokens() < 1) {
				SetError("not enough parameters in operation:" + mycmd);
				return;
			}
			String mycmd2 = PlotGraph.RMacros(st.nextToken());
			if (IsValidEvent(mycmd2)) {
				ExecuteEvent(mycmd2);
			}
			else {
				SetError("event does not exit:" + mycmd2);
				return;
			}
		}
		else if (mycmd.equalsIgnoreCase("about")) {
			// With a variable name the text is stored in that variable; otherwise it is printed.
			if (st.hasMoreTokens()) {
				PlotGraph.AddStrVar(st.nextToken(), this.About());
			}
			else {
				PlotGraph.StrOutln(this.About());
			}
		}
		else {
			SetError("command does not exist " + mycmd);
			return;
		}
		//repinta el canva..
		PaintCanva();
		validate();

	}

	private void SetError(String messagen) {
		// Prefixes the message with the class name and component name before passing it to
		// PlotGraph.
		PlotGraph.SetError(this.GetType() + "." + m_name + " Error: " + messagen);
	}

	public String GetType() {
		return this.getClass().getName();
	}

	public void SetBackgroundType(int Type) {
		this.m_BackType = Type;
	}

	public void ComponentAdded() {
		return;
	}

	private void Exec_EventItemChanged(String item) {
		PlotGraph.AddStrVar("_ITEM_", item);
		ExecuteEvent("change");
	}

	/**
	 * Matches after RMacros, ignoring case, and returns the first hit or null.
	 */
	public Data GetItem(String IdName) {
		IdName = PlotGraph.RMacros(IdName);
		for (int i = 0; i < m_vdata.size(); i++) {
			if (((Data) m_vdata.elementAt(i)).GetName().equalsIgnoreCase(IdName)) {
				return (Data) m_vdata.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * Rebuilds the legend from scratch as one column with one row per item. With an empty list the
	 * row count is 0, which GridLayout accepts because the column count is 1. Each label shows
	 * "label =>value", plus the percentage of m_total when lpercenton is set. It also gets the
	 * item's color and this listener, so legend clicks reach mouseClicked.
	 */
	private void SetLabels() {
		m_legend_panel.removeAll();
		// m_total must be current before the percentages are computed.
		SetControlVariables();
		((GridLayout) m_legend_panel.getLayout()).setColumns(1);
		((GridLayout) m_legend_panel.getLayout()).setRows(m_vdata.size());

		for (int i = 0; i < m_vdata.size(); i++) {
			Data d = (Data) m_vdata.elementAt(i);
			String cvalue = "";
			if (m_chart_legend_porcent) {
			cvalue = "  (" + PlotGraph.GetLabelNumFormat((d.m_data * 100) / m_total) + "%)";
		}
			Label etiqueta = new Label(d.m_label + " =>" + PlotGraph.GetLabelNumFormat(d.m_data) + cvalue);
			etiqueta.setBackground(d.m_color);
			etiqueta.addMouseListener(this);
			m_legend_panel.add(etiqueta);
		}
		m_legend_panel.doLayout();
	}

	/**
	 * A separator follows every name, the last one included. Example: items A and B with "," give
	 * "A,B,". An empty list gives "".
	 */
	public String GetListItem(String Separator) {
		String separator = PlotGraph.RMacros(Separator);
		String result = "";
		for (int i = 0; i < m_vdata.size(); i++) {
			result = result + ((Data) m_vdata.elementAt(i)).GetName() + separator;
		}
		return result;
	}

	public void AddItem(String Config) {
		SetData(Config, false);
	}

	/**
	 * An empty list fires nothing. Otherwise "delete" runs with _ITEM_ set to "*".
	 */
	public void ClsItem() {
		if (m_vdata.isEmpty()) {
			return;
		}
		m_vdata.removeAllElements();
		SetLabels();
		PlotGraph.AddStrVar("_ITEM_", "*");
		ExecuteEvent("delete");
	}

	/**
	 * Returns -1 when no name matches, ignoring case.
	 */
	public int GetItemIndex(String Name) {
		Name = PlotGraph.RMacros(Name);
		for (int i = 0; i < m_vdata.size(); i++) {
			if (((Data) m_vdata.elementAt(i)).GetName().equalsIgnoreCase(Name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Items are separated by '[' and ']', each as name,value,label,color. An item needs at least
	 * four comma fields, and extra fields are ignored. A config with no tokens always clears the
	 * list. A malformed item or an Eval error stops parsing: earlier items stay added, but
	 * SetLabels is skipped.
	 */
	public void SetData(String Config, boolean clsalldata) {
		String cpms = PlotGraph.RMacros(Config);
		StringTokenizer st = new StringTokenizer(cpms, "[]");
		if (st.countTokens() <= 0) {
			clsalldata = true;
		}
		m_expression = cpms;

		if (clsalldata) {
			m_vdata.removeAllElements();
		}

		String color;
		while (st.hasMoreTokens()) {
			color = st.nextToken().trim(); //obtiene el siguiente item: name,value,label,color
			if (color.length() == 0) {
				continue;
			}
			StringTokenizer st2 = new StringTokenizer(color, ",");
			if (st2.countTokens() < 4) {
				SetError("wrong Chart Data format");
				return;
			}
			String name = st2.nextToken();
			// Values are stored as absolute values, so the pie and bar arithmetic sees no
			// negatives from this path.
			double value = Math.abs(PlotGraph.Eval(st2.nextToken()));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			String Lable = st2.nextToken();
			// A color that cannot be read falls back to the second argument.
			Color c2 = PlotGraph.GetTheColor(st2.nextToken(), PlotGraph.GetTheColor());
			AddData(new Data(name, value, Lable, c2)); //agregar la data..

		}
		this.SetLabels();
		return;
	}

	/**
	 * Returns the name of the first item whose shape contains (x1, y1), or "" when none does.
	 * Totals are refreshed here because it runs from the mouse handler, outside painting. The pie
	 * shapes are chord polygons, so a click right at the rim can miss.
	 */
	private String CoorInsideOf(int x1, int y1) {
		String response = "";
		SetControlVariables();
		int orx = 20; //origen of the position
		int ory = 20;
		Rectangle r = new Rectangle(new Point(orx, ory), new Dimension(m_canva.getSize().width - (orx * 2), m_canva.getSize().height - (ory * 2)));


		if (m_type == TYPEGRAPH_CAKE) {
			double rx = r.height / 2;
			double ry = r.width / 2;
			int startangle = 0, arcangle = 0;

			orx = orx + (r.width / 2);
			ory = ory + (r.height / 2);
			for (int i = 0; i < m_vdata.size(); i++) {
				Polygon p = new Polygon();
				double value = ((Data) m_vdata.elementAt(i)).m_data;
				String name = ((Data) m_vdata.elementAt(i)).GetName();
				arcangle = (int) (value * 360 / m_total);
				if (i == m_vdata.size() - 1) { //ajusta para la ultima
					arcangle = 360 - startangle;
				}

				p.addPoint(orx, ory);
				double angulo = (startangle * Math.PI) / 180.0;
				double senAng = Math.sin(angulo);
				double cosAng = Math.cos(angulo);
				p.addPoint(orx + (int) (ry * cosAng), ory - (int) (rx * senAng));
				//agregar lineas.. si es pequenos.
				if (arcangle >= 10) {
					double step = arcangle / 10;
					for (double ang2 = startangle + step; ang2 <= startangle + arcangle; ang2 = ang2 + step) {
						double alf = (ang2 * Math.PI) / 180.0;
						double sen = Math.sin(alf);
						double cos = Math.cos(alf);
						p.addPoint(orx + (int) (ry * cos), ory - (int) (rx * sen));
					}
				}
				double angulo2 = ((startangle + arcangle) * Math.PI) / 180.0;
				p.addPoint(orx + (int) (ry * Math.cos(angulo2)), ory - (int) (rx * Math.sin(angulo2)));
				if (p.contains(x1, y1)) {
					return name;
				}
				startangle = startangle + arcangle;
			}
			return "";
		}

		//bar chart..

		orx = orx + 30;
		int size = m_vdata.size();
		if (size == 0) {
			return response;
		}
		// Same width split as Paint_BarChart; the empty list is handled above to avoid dividing by
		// zero.
		int bar_width = (r.width - 30) / size;
		int po_x = orx;
		for (int i = 0; i < size; i++) {
			double value = ((Data) m_vdata.elementAt(i)).m_data;
			String name = ((Data) m_vdata.elementAt(i)).GetName();
			int height = (int) (r.height * value / m_maxdata);
			int po_y = ory + r.height - height;

			Polygon p = new Polygon();
			p.addPoint(po_x, po_y);
			p.addPoint(po_x, po_y + height);
			p.addPoint(po_x + bar_width, po_y + height);
			p.addPoint(po_x + bar_width, po_y);
			if (p.contains(x1, y1)) {
				return name;
			}
			po_x = po_x + bar_width;
		}
		return response;
	}

	/**
	 * Replaces any commands stored for the event. Blank text is ignored and leaves the old
	 * commands in place.
	 */
	public void SetCommand(String Evento, String Comando) {
		//--evita agregar comandos vacio.
		if (Comando.trim().length() == 0) {
			return;
		}
		Comando = Comando.replace('#', '\n');
		if (m_hcmd_events.containsKey(Evento)) {
			m_hcmd_events.remove(Evento);
		}
		m_hcmd_events.put(Evento, Comando);
	}

	/**
	 * repaint only schedules a paint; Paint_Graph runs later through the canvas.
	 */
	private void PaintCanva() {
		m_canva.repaint();
		return;
	}

	public void SetLeyendVisible(boolean m_visible) {
		m_legend_panel.setVisible(m_visible);
	}

	public void SetType(int Type) {
		m_type = Type;
	}

}
