/*
 * Shows a grid of text cells with a title line above and a status line below, and lets a script
 * drive it through command words and react to mouse and key events. SetUpTable builds the grid:
 * each position gets a Label wrapped in its own Panel, and four hashtables tie labels, panels and
 * "row_column" keys together. ChangeSelected edits a cell by swapping its label out of its panel
 * for the single shared TextField m_text, and writes the typed text back into the label when the
 * selection moves on. ExecuteCommand reads a command word and its arguments, evaluates index
 * expressions through PlotGraph, applies the change to one cell, a row, a column or all cells, and
 * hands unknown words to the superclass. The event handlers publish script variables such as _I_,
 * _J_ and _COMP_ before firing a named event.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Grid of editable cells whose row 0 and column 0 are header cells numbering the columns and rows.
 * Cells are addressed by one-based row and column in commands, and 0 reaches a header.
 */
public class Comp_EditTable extends Component_AbstractBase implements
		MouseListener, KeyListener, MouseMotionListener {
	/** El panel contenedor de cada etiquetas */
	Panel[][] m_array_panel;

	/**
	 * <b> m_label_selected </b> Aqui se guarda la ultima etiqueta que se
	 * selecciono, su valor es utilizado en las rutinas de edicion para hacer
	 * la substitucion de etiquetas.
	 */
	Label m_label_selected = null;

	/** m_bcolor Es el color de fondo */
	private Color m_bcolor = Color.darkGray;

	/** m_fcolor Es el color de las etiquetas */
	private Color m_fcolor = Color.lightGray;

	/**
	 * Background of the editing text field, applied once in the constructor.
	 */
	Color m_bcolot_text = Color.white;

	/**
	 * En este campo de texto se realiza la edicion de las celdas; sustituye a
	 * la etiqueta seleccionada mientras se edita.
	 */
	TextField m_text = new TextField("");

	/**
	 * Esta Tabla Hashtable sirve para definir el panel correspondiente a cada
	 * etiqueta
	 */
	Hashtable m_hpaneles = new Hashtable();

	/**
	 * Esta Tabla Hashtable sirve para obtener la etiqueta de cada identificador
	 */
	Hashtable m_hindex_label = new Hashtable();

	/**
	 * Reverse of m_hindex_label: maps each label to its "row_column" key, which GetIndex parses
	 * back into a row and column.
	 */
	Hashtable m_hlabel_index = new Hashtable();

	/** Etiqueta correspondiente a cada panel */
	Hashtable m_hlabels = new Hashtable();

	/** Para etiquetas de la linea de titulo y de estado */
	Label m_lbel_title = new Label("My Edit Table");
	/**
	 * Placed at the South edge by SetUpTable, while the title goes North.
	 */
	Label m_lbel_status = new Label("Status: Edit Table Ok");

	/**
	 * Layout of m_gridpanel. It is null until the first SetUpTable, so the gap command checks it
	 * before changing gaps live.
	 */
	GridLayout m_grid;

	/** Este panel contiene las cuadricula de etiquetas */
	Panel m_gridpanel;

	/** Dimension forzada de la cuadricula, 0 si no esta definida */
	int m_ww = 0;
	/**
	 * getPreferredSize uses the forced size only when both values are nonzero.
	 */
	int m_hh = 0;

	/* Numero de filas y columnas */
	int m_i = 0;

	/**
	 * Body cells run from 1 to m_i and from 1 to m_j. Every index check compares only against
	 * these upper bounds.
	 */
	int m_j = 0;

	/**
	 * Gaps are kept here so each rebuild by SetUpTable reuses the last values set by the gap
	 * command.
	 */
	int m_hgap = 1;

	int m_vgap = 1;

	/**
	 * When false, ChangeSelected returns at once, so no cell can enter editing and no change event
	 * fires.
	 */
	boolean m_edit = true;

	/**
	 * Lets header cells (row 0 or column 0) be selected for editing. Without it ChangeSelected
	 * ignores them.
	 */
	boolean m_edit_titles = false;

	/**
	 * Negative sizes are made positive. The component is resized only when both are nonzero, but
	 * the values are stored anyway, so SetSize(-200, 0) stores 200 and 0, resizes nothing, and
	 * getPreferredSize falls back to the superclass.
	 */
	public void SetSize(int w, int h) {
		m_ww = Math.abs(w);
		m_hh = Math.abs(h);
		if (m_ww != 0 && m_hh != 0) {
			super.setSize(m_ww, m_hh);
		}
	}

	/**
	 * Needs at least two words after macro expansion: rows and columns. Each is evaluated as an
	 * expression, truncated to int and made positive. If either is zero no table is built, and the
	 * result is false only when PlotGraph reports a pending error.
	 */
	public boolean SetUpInstance(String args) {
		StringTokenizer args1 = new StringTokenizer(PlotGraph.RMacros(args));
		if (args1.countTokens() < 2) {
			SetError("No enough parameters on initialization.");
			return false;
		}
		int i = Math.abs((int) PlotGraph.Eval(args1.nextToken()));
		int j = Math.abs((int) PlotGraph.Eval(args1.nextToken()));
		if (i * j != 0) {
			SetUpTable(i, j);
		}
		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}

	/**
	 * Serialises body cells row by row, each row in brackets and each cell followed by a comma, so
	 * a 2x2 table holding a,b,c,d gives "[a,b,][c,d,]". Header cells are left out, and an empty
	 * table gives "". SetData can read this form back only while no cell text contains a comma or
	 * a bracket.
	 */
	public String GetData() {
		String z = "";
		String s;
		for (int i = 1; i <= m_i; i++) {
			z = z + "[";
			for (int j = 1; j <= m_j; j++) {
				s = ((Label) m_hindex_label.get("" + i + "_" + j)).getText();
				z = z + s + ",";
			}
			z = z + "]";
		}
		return z;
	}

	public boolean IsValidEvent(String ev) {
		String ev1 = PlotGraph.RMacros(ev);
		// Names are compared exactly and case-sensitively after macro expansion.
		if (ev1.equals("date") || ev1.equals("clic") || ev1.equals("change")
				|| ev1.equals("enter") || ev1.equals("exit")
				|| ev1.equals("pressed") || ev1.equals("released")
				|| ev1.equals("redim")) {
			return true;
		}
		return false;
	}

	public void mouseClicked(MouseEvent e) {
		// Only cell labels register this listener (m_text gets only the key listener), so the
		// source is always a Label. Selecting first makes the change event fire before clic.
		Label ctrl1 = (Label) e.getSource();
		ChangeSelected(ctrl1);
		SetStateVariables(e);
		ExecuteEvent("clic");
	}

	public void mousePressed(MouseEvent e) {
		// Press, release, drag and move publish only _COMP_, not the cell or coordinates.
		SetStateVariables();
		ExecuteEvent("pressed");
	}

	public void mouseDragged(MouseEvent e) {
		SetStateVariables();
		ExecuteEvent("drag");
	}

	/**
	 * The grid itself is not built here. SetUpInstance, dim or data must run SetUpTable before any
	 * cell command.
	 */
	Comp_EditTable() {
		super();
		this.setLayout(new BorderLayout());
		this.setBackground(m_bcolor);
		// Key events from the editing field drive the Enter and arrow navigation in keyReleased.
		m_text.addKeyListener(this);
		m_text.setBackground(m_bcolot_text);
		m_lbel_title.setBackground(Color.yellow);
		m_lbel_title.setAlignment(Label.CENTER);
		m_lbel_status.setBackground(Color.white);
		m_lbel_title.setAlignment(Label.CENTER);
	}

	public void mouseReleased(MouseEvent e) {
		SetStateVariables();
		ExecuteEvent("released");
	}

	/**
	 * Navigation is handled on key release only.
	 */
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
		SetStateVariables();
		ExecuteEvent("move");
	}

	
	/**
	 * The first word is the command, matched case-insensitively. Later words are consumed per
	 * branch. Free text such as font names, titles or cell values is taken from fullargs by word
	 * position: 2 when it follows the command directly, 4 when it follows the command and two
	 * indices. Any branch that reaches the end triggers a repaint, while early returns after an
	 * error skip it.
	 */
	@Override
	public void ExecuteCommand(StringTokenizer args, String fullargs) {
		// An empty command does nothing and causes no repaint.
		if (args.countTokens() == 0)
			return;
		String comand = args.nextToken();
		if (comand.equalsIgnoreCase("editon")) {
			m_edit = true;
			// Reselects the last edited cell. With nothing ever selected this is
			// ChangeSelected(null), which still fires change with all indices at -1.
			ChangeSelected(m_label_selected);
		}
		else if (comand.equalsIgnoreCase("editoff")) {
			// The order matters: the edited text is written back into its label first, because
			// ChangeSelected returns at once once m_edit is false. m_label_selected stays set, so
			// a later editon reopens the same cell.
			ChangeSelected(null);
			m_edit = false;
		}
		else if (comand.equalsIgnoreCase("tediton")) {
			m_edit_titles = true;
		}
		else if (comand.equalsIgnoreCase("teditoff")) {
			m_edit_titles = false;
		}
		else if (comand.equalsIgnoreCase("titleon")) {
			m_lbel_title.setVisible(true);
		}
		else if (comand.equalsIgnoreCase("titleoff")) {
			m_lbel_title.setVisible(false);
		}
		else if (comand.equalsIgnoreCase("statuson")) {
			m_lbel_status.setVisible(true);
		}
		else if (comand.equalsIgnoreCase("statusoff")) {
			m_lbel_status.setVisible(false);
		}
		else if (comand.equalsIgnoreCase("about")) {
			// With a variable name the about text goes into that string variable; otherwise it is
			// shown as a notice.
			if (args.hasMoreTokens()) {
				PlotGraph.AddStrVar(args.nextToken(), About());
			} else {
				SetNotice(About());
			}
		}
		else if (comand.equalsIgnoreCase("celfont")) {
			String sfont;
			// Needs row, column and a font name.
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			// Indices are evaluated as expressions, truncated toward zero and made positive, so
			// "-2.7" addresses 2. Zero passes the upper-bound check and reaches a header cell.
			int i1 = Math.abs((int) PlotGraph.Eval(I1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int j1 = Math.abs((int) PlotGraph.Eval(J1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			if (i1 > m_i || j1 > m_j) {
				SetError("Index out range: " + comand);
				return;
			}
			// The font name may contain spaces because it is taken from the fourth word to the
			// end.
			sfont = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fullargs,
					4));
			Label ctrj = GetLabel(i1, j1);
			if (ctrj == null) {
				return;
			}
			// The new font keeps the cell's current style and size, or plain 12 if the label has
			// no font.
			Font font1 = ctrj.getFont();
			int stile = 0;
			int tamanio = 12;
			if (font1 != null) {
				stile = font1.getStyle();
				tamanio = font1.getSize();
			}
			Font fonttxt = null;
			try {
				fonttxt = new Font(sfont, stile, tamanio);
			} catch (Exception applet) {
				SetError("font does not exist:" + sfont);
				return;
			}
			ctrj.setFont(fonttxt);
			ctrj.invalidate();
		}
		else if ((comand.equalsIgnoreCase("titlefont"))
				|| (comand.equalsIgnoreCase("statusfont"))) {
			// Shared by the title and status lines; the command word picks the label.
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String sfont = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(
					fullargs, 2));
			Label ctrj = comand.equalsIgnoreCase("titlefont") ? m_lbel_title
					: m_lbel_status;
			Font font1 = ctrj.getFont();
			int stile = 0;
			int tamanio = 12;
			if (font1 != null) {
				stile = font1.getStyle();
				tamanio = font1.getSize();
			}
			Font fonttxt = null;
			try {
				fonttxt = new Font(sfont, stile, tamanio);
			} catch (Exception applet) {
				SetError("font does not exist:" + sfont);
				return;
			}
			ctrj.setFont(fonttxt);
			ctrj.invalidate();
		}
		else if (comand.equalsIgnoreCase("celfsize")) {
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			int i1 = Math.abs((int) PlotGraph.Eval(I1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int j1 = Math.abs((int) PlotGraph.Eval(J1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			if (i1 > m_i || j1 > m_j) {
				SetError("Index out range: " + comand);
				return;
			}
			// The new size comes from the third argument; the current name and style are kept.
			int tamanio = (int) PlotGraph.Eval(args.nextToken());

			Label ctrj = GetLabel(i1, j1);
			if (ctrj == null) {
				return;
			}
			Font font1 = ctrj.getFont();
			int stile = 0;
			String sfont1 = "";
			if (font1 != null) {
				sfont1 = font1.getName();
				stile = font1.getStyle();
			}
			Font fonttxt = null;
			try {
				fonttxt = new Font(sfont1, stile, tamanio);
			} catch (Exception applet) {
				SetError("font does not exist:" + sfont1);
				return;
			}
			ctrj.setFont(fonttxt);
			ctrj.invalidate();
		}
		else if ((comand.equalsIgnoreCase("statusfsize"))
				|| (comand.equalsIgnoreCase("titlefsize"))) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			int tamanio = (int) PlotGraph.Eval(args.nextToken());
			Label ctrj = comand.equalsIgnoreCase("titlefsize") ? m_lbel_title
					: m_lbel_status;
			Font font1 = ctrj.getFont();
			int stile = 0;
			String sfont1 = "";
			if (font1 != null) {
				sfont1 = font1.getName();
				stile = font1.getStyle();
			}
			Font fonttxt = null;
			try {
				fonttxt = new Font(sfont1, stile, tamanio);
			} catch (Exception applet) {
				SetError("font does not exist:" + sfont1);
				return;
			}
			ctrj.setFont(fonttxt);
			ctrj.invalidate();
		}
		else if (comand.equalsIgnoreCase("celfstyle")) {
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			int i1 = Math.abs((int) PlotGraph.Eval(I1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int j1 = Math.abs((int) PlotGraph.Eval(J1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			if (i1 > m_i || j1 > m_j) {
				SetError("Index out range: " + comand);
				return;
			}
			// Style codes are b, i, bi/ib, pi/ip and pb/bp. Any other code gives plain. Font.PLAIN
			// is 0, so "pi" equals italic and "pb" equals bold.
			String stile1 = PlotGraph.RMacros(args.nextToken());
			int stile = 0;
			if (stile1.equalsIgnoreCase("b")) {
				stile = Font.BOLD;
			} else if (stile1.equalsIgnoreCase("i")) {
				stile = Font.ITALIC;
			} else if (stile1.equalsIgnoreCase("bi")
					|| stile1.equalsIgnoreCase("ib")) {
				stile = Font.BOLD + Font.ITALIC;
			} else if (stile1.equalsIgnoreCase("pi")
					|| stile1.equalsIgnoreCase("ip")) {
				stile = Font.PLAIN + Font.ITALIC;
			} else if (stile1.equalsIgnoreCase("pb")
					|| stile1.equalsIgnoreCase("bp")) {
				stile = Font.PLAIN + Font.BOLD;
			}
			Label ctrj = GetLabel(i1, j1);
			if (ctrj == null) {
				return;
			}
			Font font1 = ctrj.getFont();
			int size = 12;
			// Without a current font the cell falls back to SansSerif at size 12.
			String sfont1 = "SansSerif";
			if (font1 != null) {
				sfont1 = font1.getName();
				size = font1.getSize();
			}
			Font fonttxt = null;
			try {
				fonttxt = new Font(sfont1, stile, size);
			} catch (Exception applet) {
				SetError("font does not exist:" + sfont1);
				return;
			}
			ctrj.setFont(fonttxt);
			ctrj.invalidate();
		}
		else if ((comand.equalsIgnoreCase("titlefstyle"))
				|| (comand.equalsIgnoreCase("statusfstyle"))) {
			// Title and status take only the style code, with no indices.
			if (!args.hasMoreTokens()) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String stile1 = PlotGraph.RMacros(args.nextToken());
			int stile = 0;
			if (stile1.equalsIgnoreCase("b")) {
				stile = Font.BOLD;
			} else if (stile1.equalsIgnoreCase("i")) {
				stile = Font.ITALIC;
			} else if (stile1.equalsIgnoreCase("bi")
					|| stile1.equalsIgnoreCase("ib")) {
				stile = Font.BOLD + Font.ITALIC;
			} else if (stile1.equalsIgnoreCase("pi")
					|| stile1.equalsIgnoreCase("ip")) {
				stile = Font.PLAIN + Font.ITALIC;
			} else if (stile1.equalsIgnoreCase("pb")
					|| stile1.equalsIgnoreCase("bp")) {
				stile = Font.PLAIN + Font.BOLD;
			}
			Label ctrj = comand.equalsIgnoreCase("titlefstyle") ? m_lbel_title
					: m_lbel_status;
			Font font1 = ctrj.getFont();
			int size = 12;
			String sfont1 = "SansSerif";
			if (font1 != null) {
				sfont1 = font1.getName();
				size = font1.getSize();
			}
			Font fonttxt = null;
			try {
				fonttxt = new Font(sfont1, stile, size);
			} catch (Exception applet) {
				SetError("font does not exist:" + sfont1);
				return;
			}
			ctrj.setFont(fonttxt);
			ctrj.invalidate();
		}
		else if (comand.equalsIgnoreCase("celalign")) {
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			// Alignment codes are c, l and r; any other code leaves left alignment.
			String als = PlotGraph.RMacros(args.nextToken());
			int al = Label.LEFT;
			if (als.equalsIgnoreCase("c")) {
				al = Label.CENTER;
			} else if (als.equalsIgnoreCase("l")) {
				al = Label.LEFT;
			} else if (als.equalsIgnoreCase("r")) {
				al = Label.RIGHT;
			}
			// "*" works as a wildcard: both starred means every body cell, a starred row means the
			// whole column j, and a starred column means the whole row i. Loops start at 1, so
			// wildcards never touch header cells.
			if (I1s.equals("*") && J1s.equals("*")) {
				for (int i1 = 1; i1 <= m_i; i1++) {
					for (int j1 = 1; j1 <= m_j; j1++) {
						((Label) m_hindex_label.get("" + i1 + "_" + j1))
								.setAlignment(al);
					}
				}
			} else if (I1s.equals("*")) {
				int j1 = Math.abs((int) PlotGraph.Eval(J1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (j1 > m_j) {
					SetError("Index out range: " + comand);
					return;
				}
				for (int i1 = 1; i1 <= m_i; i1++) {
					((Label) m_hindex_label.get("" + i1 + "_" + j1))
							.setAlignment(al);
				}
			} else if (J1s.equals("*")) {
				int i1 = Math.abs((int) PlotGraph.Eval(I1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (i1 > m_i) {
					SetError("Index out range: " + comand);
					return;
				}
				for (int j1 = 1; j1 <= m_j; j1++) {
					((Label) m_hindex_label.get("" + i1 + "_" + j1))
							.setAlignment(al);
				}
			} else {
				int i1 = Math.abs((int) PlotGraph.Eval(I1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				int j1 = Math.abs((int) PlotGraph.Eval(J1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (i1 > m_i || j1 > m_j) {
					SetError("Index out range: " + comand);
					return;
				}
				((Label) m_hindex_label.get("" + i1 + "_" + j1)).setAlignment(al);
			}

		}
		else if (comand.equalsIgnoreCase("data")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			// Rebuilds the table from bracketed text; see SetData.
			String data = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(
					fullargs, 2));
			SetData(data);
		}
		else if (comand.equalsIgnoreCase("values")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			// Fills existing cells without resizing; see SetVaues.
			String inputs = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(
					fullargs, 2));
			SetVaues(inputs);
		}
		else if (comand.equalsIgnoreCase("gdata")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			// Stores the GetData serialisation in the named string variable.
			PlotGraph.AddStrVar(args.nextToken(), GetData());
		}
		else if (comand.equalsIgnoreCase("edit")) {
			if (args.countTokens() < 2) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			int i1 = Math.abs((int) PlotGraph.Eval(I1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int j1 = Math.abs((int) PlotGraph.Eval(J1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			if (i1 > m_i || j1 > m_j) {
				SetError("Index out range: " + comand);
				return;
			}
			// Opens the given cell for editing. The m_edit and header rules in ChangeSelected
			// still apply.
			Label ctrlj1 = (Label) m_hindex_label
					.get("" + i1 + "_" + j1);
			ChangeSelected(ctrlj1);
			m_text.requestFocus();
		}
		else if (comand.equalsIgnoreCase("celvalue")) {
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			// The value is everything from the fourth word on, after macro expansion, so it may
			// contain spaces.
			String z = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(
					fullargs, 4));
			if (I1s.equals("*") && J1s.equals("*")) {
				for (int i1 = 1; i1 <= m_i; i1++) {
					for (int j1 = 1; j1 <= m_j; j1++) {
						((Label) m_hindex_label.get("" + i1 + "_" + j1))
								.setText(z);
					}
				}
			} else if (I1s.equals("*")) {
				int j1 = Math.abs((int) PlotGraph.Eval(J1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (j1 > m_j) {
					SetError("Index out range: " + comand);
					return;
				}
				for (int i1 = 1; i1 <= m_i; i1++) {
					((Label) m_hindex_label.get("" + i1 + "_" + j1))
							.setText(z);
				}
			} else if (J1s.equals("*")) {
				int i1 = Math.abs((int) PlotGraph.Eval(I1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (i1 > m_i) {
					SetError("Index out range: " + comand);
					return;
				}
				for (int j1 = 1; j1 <= m_j; j1++) {
					((Label) m_hindex_label.get("" + i1 + "_" + j1))
							.setText(z);
				}
			} else {
				int i1 = Math.abs((int) PlotGraph.Eval(I1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				int j1 = Math.abs((int) PlotGraph.Eval(J1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (i1 > m_i || j1 > m_j) {
					SetError("Index out range: " + comand);
					return;
				}
				((Label) m_hindex_label.get("" + i1 + "_" + j1)).setText(z);
			}

		}
		else if (comand.equalsIgnoreCase("gcelvalue")) {
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			int i1 = Math.abs((int) PlotGraph.Eval(I1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int j1 = Math.abs((int) PlotGraph.Eval(J1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			if (i1 > m_i || j1 > m_j) {
				SetError("Index out range: " + comand);
				return;
			}
			String ctrj = ((Label) m_hindex_label.get("" + i1 + "_" + j1))
					.getText();
			// The target variable name is the third argument.
			PlotGraph.AddStrVar(args.nextToken(), ctrj);
		}
		else if (comand.equalsIgnoreCase("color")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			// The first rule already guarantees an argument, so the colour is always parsed, with
			// darkGray passed as the fallback.
			Color c = Color.darkGray;
			if (args.hasMoreTokens()) {
				c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(
							fullargs, 2), c);
			}
			// Kept in m_bcolor so the corner cell of the next rebuild gets the same colour.
			m_bcolor = c;
			// Before the first SetUpTable there is no grid panel, so only m_bcolor is updated.
			if (m_gridpanel != null) {
				m_gridpanel.setBackground(c);
				((Label) m_hindex_label.get("0_0")).setBackground(c);
				m_gridpanel.invalidate();
			}
		}
		else if (comand.equalsIgnoreCase("celcolor")) {
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			// White is passed to GetTheColor as the fallback colour.
			Color c = Color.white;
			if (args.hasMoreTokens()) {
				c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(
						fullargs, 4), c);
			}

			if (I1s.equals("*") && J1s.equals("*")) {
				for (int i1 = 1; i1 <= m_i; i1++) {
					for (int j1 = 1; j1 <= m_j; j1++) {
						((Label) m_hindex_label.get("" + i1 + "_" + j1))
								.setBackground(c);
					}
				}
			} else if (I1s.equals("*")) {
				int j1 = Math.abs((int) PlotGraph.Eval(J1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (j1 > m_j) {
					SetError("Index out range: " + comand);
					return;
				}
				for (int i1 = 1; i1 <= m_i; i1++) {
					((Label) m_hindex_label.get("" + i1 + "_" + j1))
							.setBackground(c);
				}
			} else if (J1s.equals("*")) {
				int i1 = Math.abs((int) PlotGraph.Eval(I1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (i1 > m_i) {
					SetError("Index out range: " + comand);
					return;
				}
				for (int j1 = 1; j1 <= m_j; j1++) {
					((Label) m_hindex_label.get("" + i1 + "_" + j1))
							.setBackground(c);
				}
			} else {
				int i1 = Math.abs((int) PlotGraph.Eval(I1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				int j1 = Math.abs((int) PlotGraph.Eval(J1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (i1 > m_i || j1 > m_j) {
					SetError("Index out range: " + comand);
					return;
				}
				((Label) m_hindex_label.get("" + i1 + "_" + j1)).setBackground(c);
			}
		}
		else if (comand.equalsIgnoreCase("celtcolor")) {
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			// Same addressing as celcolor, but it sets the text colour.
			Color c = Color.white;
			if (args.hasMoreTokens()) {
				c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(
						fullargs, 4), c);
			}

			if (I1s.equals("*") && J1s.equals("*")) {
				for (int i1 = 1; i1 <= m_i; i1++) {
					for (int j1 = 1; j1 <= m_j; j1++) {
						((Label) m_hindex_label.get("" + i1 + "_" + j1))
								.setForeground(c);
					}
				}
			} else if (I1s.equals("*")) {
				int j1 = Math.abs((int) PlotGraph.Eval(J1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (j1 > m_j) {
					SetError("Index out range: " + comand);
					return;
				}
				for (int i1 = 1; i1 <= m_i; i1++) {
					((Label) m_hindex_label.get("" + i1 + "_" + j1))
							.setForeground(c);
				}
			} else if (J1s.equals("*")) {
				int i1 = Math.abs((int) PlotGraph.Eval(I1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (i1 > m_i) {
					SetError("Index out range: " + comand);
					return;
				}
				for (int j1 = 1; j1 <= m_j; j1++) {
					((Label) m_hindex_label.get("" + i1 + "_" + j1))
							.setForeground(c);
				}
			} else {
				int i1 = Math.abs((int) PlotGraph.Eval(I1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				int j1 = Math.abs((int) PlotGraph.Eval(J1s));
				if (PlotGraph.LookForErrorJep()) {
					return;
				}
				if (i1 > m_i || j1 > m_j) {
					SetError("Index out range: " + comand);
					return;
				}
				((Label) m_hindex_label.get("" + i1 + "_" + j1)).setForeground(c);
			}
		}
		else if (comand.equalsIgnoreCase("statuscolor")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			Color c = Color.white;
			if (args.hasMoreTokens()) {
				c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(
						fullargs, 2), c);
			}
			m_lbel_status.setBackground(c);
		}
		else if (comand.equalsIgnoreCase("statustcolor")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			Color c = Color.black;
			if (args.hasMoreTokens()) {
				c =PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(fullargs,2), c);
			}
			m_lbel_status.setForeground(c);
		}
		else if (comand.equalsIgnoreCase("title")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String z = PlotGraph.GetTheRestOfTheString(fullargs, 2);
			m_lbel_title.setText(z);
		}
		else if (comand.equalsIgnoreCase("status")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String z = PlotGraph.GetTheRestOfTheString(fullargs, 2);
			m_lbel_status.setText(z);
		}
		else if (comand.equalsIgnoreCase("titlecolor")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			Color c = Color.white;
			if (args.hasMoreTokens()) {
				c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(
						fullargs, 2), c);
			}
			m_lbel_title.setBackground(c);
		}
		else if (comand.equalsIgnoreCase("titletcolor")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			Color c = Color.black;
			if (args.hasMoreTokens()) {
				c =PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(fullargs,2), c);
			}
			m_lbel_title.setForeground(c);
		}
		else if (comand.equalsIgnoreCase("gtitlecolor")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			// java.awt.Color.hashCode returns the packed ARGB value, so the variable receives an
			// int such as -1 for opaque white.
			PlotGraph.SetVariable(args.nextToken(), m_lbel_title.getBackground()
					.hashCode());
		}
		else if (comand.equalsIgnoreCase("gstatuscolor")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			PlotGraph.SetVariable(args.nextToken(), m_lbel_status.getBackground()
					.hashCode());
		}
		else if (comand.equalsIgnoreCase("statuscolor")) {
			if (args.countTokens() < 1) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			PlotGraph.SetVariable(args.nextToken(), m_lbel_status.getBackground()
					.hashCode());
		}
		else if (comand.equalsIgnoreCase("gcelcolor")) {
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			int i1 = Math.abs((int) PlotGraph.Eval(I1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int j1 = Math.abs((int) PlotGraph.Eval(J1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			if (i1 > m_i || j1 > m_j) {
				SetError("Index out range: " + comand);
				return;
			}
			Color c = ((Label) m_hindex_label.get("" + i1 + "_" + j1))
					.getBackground();
			// Stores the cell background as its packed ARGB int, as with gtitlecolor.
			PlotGraph.SetVariable(args.nextToken(), c.hashCode());
		}
		else if (comand.equalsIgnoreCase("gceltcolor")) {
			if (args.countTokens() < 3) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			String I1s = PlotGraph.RMacros(args.nextToken());
			String J1s = PlotGraph.RMacros(args.nextToken());
			int i1 = Math.abs((int) PlotGraph.Eval(I1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int j1 = Math.abs((int) PlotGraph.Eval(J1s));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			if (i1 > m_i || j1 > m_j) {
				SetError("Index out range: " + comand);
				return;
			}
			Color c = ((Label) m_hindex_label.get("" + i1 + "_" + j1))
					.getForeground();
			PlotGraph.SetVariable(args.nextToken(), c.hashCode());
		}
		else if (comand.equalsIgnoreCase("size")) {
			if (args.countTokens() < 2) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			// Both sizes are made positive; SetSize then applies them only if neither is zero.
			int w = Math.abs((int) PlotGraph.Eval(args.nextToken()));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int h = Math.abs((int) PlotGraph.Eval(args.nextToken()));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			SetSize(w, h);
		}
		else if (comand.equalsIgnoreCase("dim")) {
			if (args.countTokens() < 2) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			// Rebuilds the grid, which discards every cell's text, colours, fonts and any open
			// edit.
			int m = Math.abs((int) PlotGraph.Eval(args.nextToken()));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int n = Math.abs((int) PlotGraph.Eval(args.nextToken()));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			SetUpTable(m, n);
		}
		else if (comand.equalsIgnoreCase("gap")) {
			if (args.countTokens() < 2) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			int hg = Math.abs((int) PlotGraph.Eval(args.nextToken()));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			int vg = Math.abs((int) PlotGraph.Eval(args.nextToken()));
			if (PlotGraph.LookForErrorJep()) {
				return;
			}
			// Stored first so later rebuilds keep them, then applied live if a grid exists.
			m_hgap = hg;
			m_vgap = vg;
			if (m_grid != null) {
				m_grid.setHgap(hg);
				m_grid.setVgap(vg);
				m_gridpanel.invalidate();
			}
		}
		else if (comand.equalsIgnoreCase("gdim")) {
			if (args.countTokens() < 2) {
				SetError("Not enough parameters in operation:" + comand);
				return;
			}
			// Writes row and column counts into the two named numeric variables.
			PlotGraph.SetVariable(args.nextToken(), m_i);
			PlotGraph.SetVariable(args.nextToken(), m_j);
			
		}
		else {
			// Rebuilt from fullargs with the command word skipped, so the superclass sees only the
			// remaining words.
			StringTokenizer args2 = new StringTokenizer(fullargs);
			args2.nextToken();// salta el primer token
			super.ExecuteCommand(args2,fullargs);
		}
		repaint();
	}

	/**
	 * Rebuilds the whole grid for i rows and j columns. It resets all four maps and the selection
	 * without writing back any open edit, then creates (i+1)*(j+1) labels, each in its own panel,
	 * including the headers. For example, SetUpTable(2,3) makes 12 labels keyed "0_0" to "2_3". It
	 * ends by setting _M_ and _N_ and firing redim.
	 */
	public void SetUpTable(int i, int j) {
		m_i = i;
		m_j = j;
		m_label_selected = null;
		// removeAll also drops the title and status labels, which is why they are added back after
		// the loop.
		removeAll();
		m_hpaneles.clear();
		m_hlabels.clear();
		m_hindex_label.clear();
		m_hlabel_index.clear();
		m_gridpanel = new Panel();
		// One extra row and column hold the header labels.
		m_grid = new GridLayout(m_i + 1, m_j + 1);
		m_grid.setVgap(m_vgap);
		m_grid.setHgap(m_hgap);
		m_gridpanel.setLayout(m_grid);
		this.add(m_gridpanel, "Center");
		m_array_panel = new Panel[m_i + 1][m_j + 1];
		for (int ii = 0; ii <= m_i; ii++) {
			for (int jj = 0; jj <= m_j; jj++) {
				String sindex = "" + ii + "_" + jj;
				// Each label starts with its key as text, so a new body cell such as 1_2 shows
				// "1_2" until a value is set.
				Label ctrl = new Label(sindex);
				if (ii == 0 && jj == 0) {
					ctrl.setText("");
					ctrl.setBackground(m_bcolor);
				} else if (ii == 0) {
					ctrl.setText("" + jj);
					// Header cells share one fixed colour; the corner uses the panel background.
					ctrl.setBackground(new Color(0x9aafc7));
				} else if (jj == 0) {
					ctrl.setText("" + ii);
					ctrl.setBackground(new Color(0x9aafc7));
				} else {
					ctrl.setBackground(m_fcolor);
				}
				// Each label gets its own panel so ChangeSelected can swap it for m_text in place
				// without changing the order of the grid.
				m_array_panel[ii][jj] = new Panel(new BorderLayout());
				ctrl.setAlignment(Label.CENTER);
				m_array_panel[ii][jj].add(ctrl, "Center");
				m_hpaneles.put(ctrl, m_array_panel[ii][jj]);
				m_hlabels.put(m_array_panel[ii][jj], ctrl);
				m_hindex_label.put(sindex, ctrl);
				m_hlabel_index.put(ctrl, sindex);
				// Registering only labels keeps the Label casts in the mouse handlers valid.
				ctrl.addMouseListener(this);
				ctrl.addMouseMotionListener(this);
				m_gridpanel.add(m_array_panel[ii][jj]);
			}
		}
		this.add(m_lbel_title, "North");
		this.add(m_lbel_status, "South");
		PlotGraph.SetVariable("_M_", m_i);
		PlotGraph.SetVariable("_N_", m_j);
		ExecuteEvent("redim");
	}

	/**
	 * Only the upper bounds are checked. A value beyond them reports "Index out range" and returns
	 * without throwing, so loops in SetData and SetVaues keep going.
	 */
	public void SetValue(int i, int j, String svalor) {
		String z = PlotGraph.RMacros(svalor);
		if (i > m_i || j > m_j) {
			SetError("Index out range");
			return;
		}
		((Label) m_hindex_label.get("" + i + "_" + j)).setText(z);
	}

	public void mouseEntered(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("enter");
	}

	public void mouseExited(MouseEvent e) {
		SetStateVariables(e);
		ExecuteEvent("exit");
	}

	/**
	 * Mueve la celda en edicion con Enter y las flechas; sin seleccion,
	 * empieza por la celda 1_1.
	 */
	public void keyReleased(KeyEvent e) {
		// Enter moves down the column and wraps to the top of the next column. In a 3x2 table,
		// Enter on 3_1 goes to 1_2 and on 3_2 goes back to 1_1. Up and Down wrap within a column,
		// and Left and Right wrap within a row. Any other key is ignored.
		int k = e.getKeyCode();
		if (m_label_selected != null) {
			String index_label = (String) m_hlabel_index.get(m_label_selected);
			int i = 0;
			int j = 0;
			try {
				// If the key cannot be parsed, i and j stay 0 and navigation starts from the
				// header corner.
				Point p = GetIndex(index_label);
				if (p == null) {
					return;
				}
				i = p.x;
				j = p.y;
			} catch (Exception err) {
				PlotGraph.StrOutln(err.toString());
			}
			switch (k) {
			case KeyEvent.VK_ENTER:
				if (i >= m_i) {
					i = 1;
					if (j >= m_j) {
						j = 1;
					} else {
						j++;
					}
				} else {
					i++;
				}
				break;
			case KeyEvent.VK_LEFT:
				// Left leaves the cell only when the caret is already at the start, so the arrow
				// still moves within the text otherwise.
				if (m_text.getCaretPosition() > 0) {
					return;
				}
				if (j <= 1) {
					j = m_j;
				} else {
					j--;
				}
				break;
			case KeyEvent.VK_UP:
				if (i <= 1) {
					i = m_i;
				} else {
					i--;
				}
				break;
			case KeyEvent.VK_RIGHT:
				// Right leaves the cell only when the caret is at the end of the text.
				if (m_text.getCaretPosition() < m_text.getText().length()) {
					return;
				}
				if (j >= m_j) {
					j = 1;
				} else {
					j++;
				}
				break;
			case KeyEvent.VK_DOWN:
				if (i >= m_i) {
					i = 1;
				} else {
					i++;
				}
				break;
			default:
				return;
			}
			// ChangeSelected writes back the old cell's text before opening the new one.
			ChangeSelected((Label) m_hindex_label.get("" + i + "_" + j));
		}
		else {
			// With no selection, any released key opens the first body cell.
			ChangeSelected((Label) m_hindex_label.get("1_1"));
		}
	}

	/**
	 * Returns null after reporting an error for indices past the table. Index 0 is allowed and
	 * returns a header label.
	 */
	private Label GetLabel(int i, int j) {
		if (i > m_i || j > m_j) {
			SetError("Index out range");
			return null;
		}
		return (Label) m_hindex_label.get("" + i + "_" + j);
	}

	/**
	 * _DX_ and _DY_ are mouse coordinates relative to the label under the mouse. If the label's
	 * key cannot be parsed, the method stops before _I_, _J_ and _COMP_ are set.
	 */
	private void SetStateVariables(MouseEvent e) {
		PlotGraph.SetVariable("_DX_", e.getX());
		PlotGraph.SetVariable("_DY_", e.getY());
		Label ctrl = (Label) e.getSource();
		Point p = GetIndex(ctrl);
		if (p == null)
			return;
		PlotGraph.SetVariable("_I_",p.x);
		PlotGraph.SetVariable("_J_",p.y);
		SetStateVariables();
	}

	/**
	 * A forced size from SetSize wins only when both parts are nonzero.
	 */
	public Dimension getPreferredSize() {
		if (m_ww != 0 && m_hh != 0) {
			return (new Dimension(m_ww, m_hh));
		}
		return (super.getPreferredSize());
	}

	private void SetStateVariables() {
		// Lets event scripts know which component fired them.
		PlotGraph.AddStrVar("_COMP_", this.getName());
	}

	/**
	 * Carga valores a traves del comando data, en el formato: [sdadf,sdfs]
	 */
	public void SetData(String d) {
		// Each bracketed group is one row, split on commas into cells, and the first row's cell
		// count fixes the column count. For example, "[a,b][c,d]" builds a 2x2 table. Any text
		// between groups, even a space, also counts as a row, so it takes part in the column
		// check.
		String z = PlotGraph.RMacros(d);
		String txt1 = "";
		StringTokenizer sttk = new StringTokenizer(z, "[]");
		int mm = sttk.countTokens();
		if (mm == 0) {
			SetError("no rows");
			return;
		}
		int tam_ant = 0;
		int i = 1;
		int j = 1;
		while (sttk.hasMoreTokens()) {
			String row = sttk.nextToken();
			StringTokenizer sttk2 = new StringTokenizer(row, ",");
			int tam_act = sttk2.countTokens();
			if (tam_act == 0) {
				SetError("no colmns");
				return;
			}
			// This holds only on the first row, so the table is rebuilt once, using the row count
			// and the first row's width.
			if (i == 1 && j == 1) {
				try {
					SetUpTable(mm, tam_act);
				} catch (Exception err) {
					SetError(err.toString());
					return;
				}
			}
			// Every row after the first must have as many cells as the one before; a mismatch
			// stops loading and leaves earlier rows filled.
			if (tam_ant != tam_act && i != 1) {
				SetError("inconsistent column number");
				return;
			}
			tam_ant = tam_act;
			String val_cel = "";
			j = 1;
			while (sttk2.hasMoreTokens()) {
				val_cel = sttk2.nextToken();
				try {
					SetValue(i, j++, val_cel);
				} catch (Exception err) {
					SetError(err.toString());
					return;
				}
			}
			i++;
		}
	}

	/**
	 * Carga valores a traves del comando values, en el formato: [sdadf,sdfs]
	 * Solo carga los valores, no dimensiona.
	 */
	public void SetVaues(String d) {
		// Writes values row by row from 1_1 without rebuilding. Rows may differ in length, so
		// shorter rows leave their remaining cells unchanged. Extra rows or cells report "Index
		// out range" through SetValue while loading continues.
		String z = PlotGraph.RMacros(d);
		String txt1 = "";
		StringTokenizer sttk = new StringTokenizer(z, "[]");
		int mm = sttk.countTokens();
		if (mm == 0) {
			SetError("no values");
			return;
		}
		int i = 1;
		int j = 1;
		while (sttk.hasMoreTokens()) {
			String row = sttk.nextToken();
			StringTokenizer sttk2 = new StringTokenizer(row, ",");
			int tam_act = sttk2.countTokens();
			if (tam_act == 0) {
				SetError("no values");
				return;
			}
			String val_cel = "";
			j = 1;
			while (sttk2.hasMoreTokens()) {
				val_cel = sttk2.nextToken();
				try {
					SetValue(i, j++, val_cel);
				} catch (Exception err) {
					SetError(err.toString());
					return;
				}
			}
			i++;
		}
	}

	/**
	 * Builds the multi-line text used by the about command from GetType and fixed version lines.
	 */
	public String About() {
		return (this.GetType() + "\n" + "Version: 1.0\n"
				+ "Author: Jane Doe\n"
				+ "email: jdoe@mail.example\n" + "Date:  Ago 2004");
	}

	/**
	 * Moves the editor to another cell, or with null just closes the current edit. Closing copies
	 * m_text back into the label and puts the label back in its panel; opening removes the new
	 * label, shows m_text with its text selected and focuses it. It then publishes the previous
	 * cell as _I1_/_J1_ and the new one as _I2_/_J2_, with -1 where there is none, and fires
	 * change. For example, moving from 1_1 to 2_1 sets 1, 1, 2, 1.
	 */
	public void ChangeSelected(Label ctrj) {
		if (!m_edit) {
			return;
		}
		String index1 = "";
		int i1 = -1, i2 = -1;
		int j1 = -1, j2 = -1;
		if (ctrj == null) {
			// m_label_selected is not cleared here, so editon can later reopen the same cell.
			if (m_label_selected != null) {
				Container pan = (Panel) m_hpaneles.get(m_label_selected);
				pan.remove(m_text);
				m_label_selected.setText(m_text.getText());
				// Adding to a BorderLayout panel without a constraint places the label in the
				// centre again.
				pan.add(m_label_selected);
				pan.validate();
				index1 = (String) m_hlabel_index.get(m_label_selected);
			}
		} else {
			Point pp = GetIndex((String) m_hlabel_index.get(ctrj));
			if (pp == null) {
				return;
			}
			i2 = pp.x;
			j2 = pp.y;
			// Header cells are skipped unless title editing is on, and then no change event fires.
			if ((i2 == 0 || j2 == 0) && !m_edit_titles) {
				return;
			}
			if (m_label_selected != null) {
				Container pant = (Panel) m_hpaneles.get(m_label_selected);
				pant.remove(m_text);
				m_label_selected.setText(m_text.getText());
				pant.add(m_label_selected);
				pant.validate();
				index1 = (String) m_hlabel_index.get(m_label_selected);
			}
			if (ctrj != null) {
				m_label_selected = ctrj;
				Container pant = (Panel) m_hpaneles.get(m_label_selected);
				pant.remove(m_label_selected);
				m_text.setText(m_label_selected.getText());
				m_text.selectAll();
				pant.add(m_text, BorderLayout.CENTER);
				// Focus lets key releases reach keyReleased through m_text.
				m_text.requestFocus();
				pant.validate();
			}
		}
		// The previous index stays -1 when no cell was open before.
		if (index1.length() != 0) {
			Point pp = GetIndex(index1);
			if (pp == null) {
				return;
			}
			i1 = pp.x;
			j1 = pp.y;
		}
		PlotGraph.SetVariable("_I1_", i1);
		PlotGraph.SetVariable("_J1_", j1);
		PlotGraph.SetVariable("_I2_", i2);
		PlotGraph.SetVariable("_J2_", j2);
		SetStateVariables();
		ExecuteEvent("change");
	}

	/**
	 * A label missing from m_hlabel_index yields a null key. The string overload then catches the
	 * failure and returns null.
	 */
	private Point GetIndex(Label ctrl) {
		if (ctrl == null) {
			return null;
		}
		return GetIndex((String) m_hlabel_index.get(ctrl));
	}

	/**
	 * Splits at the first underscore, so "2_3" gives Point(2,3) with x as row and y as column. Any
	 * parse failure is printed and gives null.
	 */
	private Point GetIndex(String index1) {
		int i = 0, j = 0;
		try {
			i = Integer.valueOf(index1.substring(0, index1.indexOf("_")));
			j = Integer.valueOf(index1.substring(index1.indexOf("_") + 1, index1
					.length()));
		} catch (Exception err) {
			PlotGraph.StrOutln(err.toString());
			return null;
		}
		return new Point(i, j);
	}
}
