package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnGraphicString {
	static final String GRAPHICSTRING_OP = "gstring";
	static boolean m_Help_Isloaded = false, m_ope_loaded = false;
	static Vector m_HelpTopics = new Vector();
	static Hashtable m_operations = new Hashtable();
	static final int NONE = 0, RECTANGEL = 1, FILLRECTANGEL = 2, ROUNDREC = 3,
			FILLROUNDREC = 4, REC3DDOWM = 5, FIILREC3DDOWN = 6, REC3DUP = 7,
			FIILREC3DUP = 8, FIILLLGRADIENT = 9, FIILLRGRADIENT = 10,
			LEFT = 1, RIGHT = 2, CENTER = 3, BEGIN = 1, END = 2, MIDDLE = 3;
	private static Hashtable m_HGraphicStrings = new Hashtable();
	private boolean m_visible = true, m_recshadow = true;
	private double m_coorx = -4D, m_coory = 4D;
	private int m_typerec = 8, m_xlocation = LEFT, m_ylocation = LEFT;
	private Color m_bcolor = Color.white, m_bcolor2 = Color.red;
	private boolean m_background = true;
	private Vector m_VecString = new Vector();
	private static final int def_align = LEFT, def_type = 1, def_size = 12;
	private static final Color def_color = Color.black;
	private static final String def_font = "SansSerif";

	/**
	 * Handles "<name> <op> ..." on an existing gstring. It returns false only when the name is not
	 * a known gstring so the caller can try other handlers; parameter and index errors are
	 * reported through SetError and still return true.
	 */
	private static boolean ParseCommandOnElements(String command) {
		if (command.trim().length() == 0)
			return true;
		StringTokenizer tokens = new StringTokenizer(command, " ");
		// A lone name prints the whole gstring.
		if (tokens.countTokens() == 1) {
			String name = PlotGraph.RMacros(command);
			if (!IsGraphicString(name))
				return false;
			QnGraphicString gstring = GetGraphicString(name);
			PlotGraph
					.StrOutln((new StringBuffer("GraphicString: "))
							.append(command).append("=\n")
							.append(gstring.toString()).toString());
			return true;
		}
		String name = PlotGraph.RMacros(tokens.nextToken());
		if (!IsGraphicString(name))
			return false;
		QnGraphicString gstring = GetGraphicString(name);
		String op = PlotGraph.RMacros(tokens.nextToken());
		if (op.equalsIgnoreCase("add")) {
			if (tokens.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			// The text to add is everything after the operation word (the one after the name's
			// space) and its separator in the raw command, so spaces inside the text are kept.
			gstring.AddString(command.substring(command.indexOf(" " + op) + op.length() + 2,
					command.length()));
		} else if (op.equalsIgnoreCase("color")) {
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			String color_text = "";
			while (tokens.hasMoreTokens())
				color_text = (new StringBuffer(String.valueOf(color_text))).append(
						tokens.nextToken()).append(" ").toString();
			// "*" as the line selector applies the change to every line; otherwise the selector is
			// evaluated as an expression giving a 1-based line number.
			if (selector.equals("*")) {
				gstring.SetTextColor(PlotGraph.GetTheColor(color_text,
						Color.black));
				return true;
			}
			// The evaluated line number is truncated to int, e.g. 2.9 selects line 2.
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			Color color = PlotGraph.GetTheColor(color_text, Color.black);
			QnStringElement element = gstring.GetLine(line_num);
			if (element == null) {
				return true;
			} else {
				element.SetColor(color);
				return true;
			}
		} else if (op.equalsIgnoreCase("size")) {
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			int new_size = (int) PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			if (selector.equals("*")) {
				gstring.SetTextSize(new_size);
				return true;
			}
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement element = gstring.GetLine(line_num);
			if (element == null)
				return true;
			element.SetSize(new_size);
		} else if (op.equalsIgnoreCase("style")) {
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			String new_style = tokens.nextToken();
			if (selector.equals("*")) {
				gstring.SetTextStyle(new_style);
				return true;
			}
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement element = gstring.GetLine(line_num);
			if (element == null) {
				return true;
			} else {
				element.SetStyle(new_style);
				return true;
			}
		} else if (op.equalsIgnoreCase("count")) {
			String var_name = "";
			if (tokens.hasMoreTokens())
				var_name = tokens.nextToken();
			int line_count = gstring.GetCountLines();
			if (var_name.length() == 0)
				PlotGraph.SetNotice((new StringBuffer(String.valueOf(name)))
						.append(": lines = ").append(line_count).toString());
			else
				PlotGraph.SetVariable(var_name, line_count);
		} else if (op.equalsIgnoreCase("get")) {
			if (tokens.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			String var_name = "";
			if (tokens.hasMoreTokens())
				var_name = tokens.nextToken();
			String text = "";
			if (selector.equals("*")) {
				text = gstring.toString();
			} else {
				int line_num = (int) PlotGraph.Eval(selector);
				if (PlotGraph.LookForErrorJep())
					return true;
				QnStringElement element = gstring
						.GetLine(line_num);
				if (element == null)
					return true;
				text = element.GetString();
			}
			if (var_name.length() == 0)
				PlotGraph.StrOutln((new StringBuffer(String.valueOf(name)))
						.append(": line ").append(selector).append("=").append(text)
						.toString());
			else
				PlotGraph.AddStrVar(var_name, text);
		} else if (op.equalsIgnoreCase("getfont")) {
			if (tokens.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			String var_name = "";
			if (tokens.hasMoreTokens())
				var_name = tokens.nextToken();
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement element = gstring.GetLine(line_num);
			if (element == null)
				return true;
			String font_name = element.GetFont().getName();
			if (var_name.length() == 0)
				PlotGraph.SetNotice((new StringBuffer("Font name of Line ")).append(
						line_num + 1).append("=").append(font_name).toString());
			else
				PlotGraph.AddStrVar(var_name, font_name);
		} else if (op.equalsIgnoreCase("string")) {
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			// The new text starts at the fourth token of the raw command, so it may contain
			// spaces.
			String text = PlotGraph.GetTheRestOfTheString(command, 3);
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement element = gstring.GetLine(line_num);
			if (element == null) {
				return true;
			} else {
				element.SetString(text);
				return true;
			}
		} else if (op.equalsIgnoreCase("font")) {
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			String font_name = "";
			while (tokens.hasMoreTokens())
				font_name = (new StringBuffer(String.valueOf(font_name))).append(
						tokens.nextToken()).append(" ").toString();
			font_name = PlotGraph.RMacros(font_name.trim());
			if (selector.equals("*")) {
				gstring.SetTextFont(font_name);
				return true;
			}
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement element = gstring.GetLine(line_num);
			if (element == null) {
				return true;
			} else {
				element.SetFont(font_name);
				return true;
			}
		} else if (op.equalsIgnoreCase("delete")) {
			if (tokens.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			if (selector.equals("*")) {
				gstring.Cls();
				return true;
			}
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			gstring.Delete(line_num);
		} else if (op.equalsIgnoreCase("insert")) {
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			// The text is taken after the index token plus one separator character; this relies on
			// indexOf finding the index token after the operation word.
			String rest = command.substring(command.indexOf(" " + op) + op.length() + 1, command.length());
			String text = rest.substring(rest.indexOf(selector) + selector.length() + 1,
					rest.length());
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			gstring.InsertString(text, line_num);
		} else if (op.equalsIgnoreCase("update")) {
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			String rest = command.substring(command.indexOf(" " + op) + op.length() + 1, command.length());
			String text = rest.substring(rest.indexOf(selector) + selector.length() + 1,
					rest.length());
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			gstring.UpdateString(text, line_num);
		} else if (op.equalsIgnoreCase("align")) {
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
			String align_word = tokens.nextToken();
			int align = 0;
			// Unrecognized alignment words fall back to LEFT.
			if(align_word.equalsIgnoreCase("right")||align_word.equalsIgnoreCase("r"))
				align = RIGHT;
			else
				if(align_word.equalsIgnoreCase("center")||align_word.equalsIgnoreCase("c"))
					align = CENTER;
				else
					align = LEFT;
					
			if (selector.equals("*")) {
				gstring.SetTextAlign(align);
				return true;
			}
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement element = gstring.GetLine(line_num);
			if (element == null) {
				return true;
			} else {
				element.SetAlign(align);
				return true;
			}
		} else if (op.equalsIgnoreCase("getall")) {
			String text = "";
			String var_name = "";
			if (tokens.hasMoreTokens())
				var_name = tokens.nextToken();
			text = gstring.toString();
			var_name = PlotGraph.ValIntNumInString(var_name);
			if (var_name.length() == 0)
				PlotGraph.StrOutln(text);
			else
				PlotGraph.AddStrVar(var_name, text);
		} else if (op.equalsIgnoreCase("cls")) {
			gstring.Cls();
		} else if (op.equalsIgnoreCase("bcolor")) {
			if (tokens.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String color_text = "";
			while (tokens.hasMoreTokens())
				color_text = (new StringBuffer(String.valueOf(color_text))).append(
						tokens.nextToken()).append(" ").toString();
			gstring.SetColor(PlotGraph.GetTheColor(color_text, Color.black));
			return true;
		} else if (op.equalsIgnoreCase("cgradient")) {
			if (tokens.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String color_text = "";
			while (tokens.hasMoreTokens())
				color_text = (new StringBuffer(String.valueOf(color_text))).append(
						tokens.nextToken()).append(" ").toString();
			gstring.SetColor2(PlotGraph.GetTheColor(color_text, Color.black));
			return true;

		} else if (op.equalsIgnoreCase("xmiddle")) {
			gstring.SetCoorAlignX(MIDDLE);
		} else if (op.equalsIgnoreCase("xbegin")) {
			gstring.SetCoorAlignX(BEGIN);
		} else if (op.equalsIgnoreCase("xend")) {
			gstring.SetCoorAlignX(END);
		} else if (op.equalsIgnoreCase("ymiddle")) {
			gstring.SetCoorAlignY(MIDDLE);
		} else if (op.equalsIgnoreCase("ybegin")) {
			gstring.SetCoorAlignY(BEGIN);
		} else if (op.equalsIgnoreCase("yend")) {
			gstring.SetCoorAlignY(END);
		} else if (op.equalsIgnoreCase("btype")) {
			if (tokens.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String type_word = tokens.nextToken();
			int box_type = 0;
			if (type_word.equalsIgnoreCase("none"))
				box_type = NONE;
			else if (type_word.equalsIgnoreCase("rec"))
				box_type = RECTANGEL;
			else if (type_word.equalsIgnoreCase("frec"))
				box_type = FILLRECTANGEL;
			else if (type_word.equalsIgnoreCase("rrec"))
				box_type = ROUNDREC;
			else if (type_word.equalsIgnoreCase("frrec"))
				box_type = FILLROUNDREC;
			else if (type_word.equalsIgnoreCase("rec3dd"))
				box_type = REC3DDOWM;
			else if (type_word.equalsIgnoreCase("rec3du"))
				box_type = REC3DUP;
			else if (type_word.equalsIgnoreCase("frec3du"))
				box_type = FIILREC3DUP;
			else if (type_word.equalsIgnoreCase("frec3dd"))
				box_type = FIILREC3DDOWN;
			else if (type_word.equalsIgnoreCase("rgradient"))
				box_type = FIILLRGRADIENT;
			else if (type_word.equalsIgnoreCase("lgradient"))
				box_type = FIILLLGRADIENT;
			else
				box_type = FIILREC3DUP;
			gstring.SetTypeBackBox(box_type);
		} else if (op.equalsIgnoreCase("coor")) {
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			double x = PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			double y = PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			gstring.SetCoor(x, y);
		} else if (op.equalsIgnoreCase("shadowon")) {
			gstring.SetShadowVisible(true);
		} else if (op.equalsIgnoreCase("shadowoff")) {
			gstring.SetShadowVisible(false);
		} else if (op.equalsIgnoreCase("on")) {
			gstring.SetVisible(true);
		} else if (op.equalsIgnoreCase("off")) {
			gstring.SetVisible(false);
		} else {
			PlotGraph
					.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
							" command error, command not found: ")
							.append(op).toString());
		}
		return true;
	}

	public void SetTextFont(String s) {
		for (Enumeration enumeration = m_VecString.elements(); enumeration
				.hasMoreElements(); ((QnStringElement) enumeration
				.nextElement()).SetFont(s))
			;
	}

	public static String GetFont() {
		String as[] = Toolkit.getDefaultToolkit().getFontList();
		String s = "";
		for (int i = 0; i < as.length; i++)
			s = (new StringBuffer(String.valueOf(s))).append(as[i]).append(";")
					.toString();

		// The choice index is treated as 1-based; 0 would index as[-1], and negatives or values
		// past the list return "SansSerif".
		int j = QnChoice.ShowTheChoice("combo", "Font List", s);
		if (j < 0 || j > as.length)
			return "SansSerif";
		else
			return as[j - 1];
	}

	/**
	 * Same 1-based index rule as GetLine; an out-of-range index only reports an error.
	 */
	public void UpdateString(String s, int i) {
		if (--i < 0 || i >= m_VecString.size()) {
			PlotGraph.SetError((new StringBuffer("Gstring error, index out range:"))
					.append(i + 1).toString());
		} else {
			((QnStringElement) m_VecString.elementAt(i)).SetString(s);
			return;
		}
	}

	static void PaintGraphicStrings(Graphics g1) {
		for (Enumeration enumeration = m_HGraphicStrings.keys(); enumeration
				.hasMoreElements();) {
			String s = (String) enumeration.nextElement();
			((QnGraphicString) m_HGraphicStrings.get(s)).PaintTheString(g1);
		}

	}

	public static boolean IsGraphicString(String s) {
		return m_HGraphicStrings.containsKey(s);
	}

	public void SetTypeBackBox(int i) {
		m_typerec = i;
	}

	/**
	 * Line numbers are 1-based: 1 maps to element 0. Out of range reports an error with the number
	 * given and returns null, so callers only need to check for null.
	 */
	private QnStringElement GetLine(int i) {
		if (--i < 0 || i >= m_VecString.size()) {
			PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
					" error, index out range:").append(i + 1).toString());
			return null;
		} else {
			return (QnStringElement) m_VecString.elementAt(i);
		}
	}

	public void SetColor(Color color) {
		m_bcolor = color;
	}

	public void SetTextColor(Color color) {
		for (Enumeration enumeration = m_VecString.elements(); enumeration
				.hasMoreElements(); ((QnStringElement) enumeration
				.nextElement()).SetColor(color))
			;
	}

	public void SetVisible(boolean flag) {
		m_visible = flag;
	}

	public void SetCoorAlignY(int i) {
		m_ylocation = i;
	}

	private int GetMaxHeight() {
		Enumeration enumeration = m_VecString.elements();
		int i = 0;
		for (; enumeration.hasMoreElements();) {
			QnStringElement qnstringelement = (QnStringElement) enumeration
					.nextElement();
			if (i < qnstringelement.GetStringHeight())
				i = qnstringelement.GetStringHeight();
		}

		return i;
	}

	public void SetTextAlign(int i) {
		Enumeration enumeration = m_VecString.elements();
		for (; enumeration.hasMoreElements();) {
			QnStringElement qnstringelement = (QnStringElement) enumeration
					.nextElement();
			qnstringelement.SetAlign(i);
		}

	}

	public static String GraphicStringsList() {
		if (m_HGraphicStrings.size() == 0)
			return "No gstring\n";
		Enumeration enumeration = m_HGraphicStrings.keys();
		String s = "";
		String s1 = (new StringBuffer("\n")).append("---      GSTRING LIST     -----\n")
				.append("------------------\n").toString();
		String s2 = (new StringBuffer(String.valueOf(s1))).append("No  Name          \n")
				.toString();
		s2 = (new StringBuffer(String.valueOf(s2))).append("------------------\n")
				.toString();
		int i = 1;
		for (; enumeration.hasMoreElements(); s2 = (new StringBuffer(String
				.valueOf(s2))).append("").append(i++).append(".- ").append(s)
				.append("\n").toString())
			s = (String) enumeration.nextElement();

		s2 = (new StringBuffer(String.valueOf(s2))).append("\n").toString();
		return s2;
	}

	public static String GetAllFont() {
		String as[] = Toolkit.getDefaultToolkit().getFontList();
		String s = "";
		for (int i = 0; i < as.length; i++)
			s = (new StringBuffer(String.valueOf(s))).append(as[i])
					.append("\n").toString();

		return s;
	}

	public void AddString(String s) {
		AddString(s, "SansSerif");
	}

	public void AddString(String s, String s1) {
		AddString(s, s1, def_color);
	}

	public void AddString(String s, String s1, Color color) {
		AddString(s, s1, color, 12);
	}

	public void AddString(String s, String s1, Color color, int i) {
		AddString(s, s1, color, i, 1/* LEFT */, 1);
	}

	public void AddString(String s, int i) {
		AddString(s, "SansSerif", def_color, i, 1/* LEFT */, 1);
	}

	public void AddString(String s, Color color, int i) {
		AddString(s, "SansSerif", color, i);
	}

	/**
	 * Blank input adds nothing. After macro expansion the text is split on newlines and each piece
	 * becomes its own line; empty pieces are dropped by StringTokenizer. j is the alignment, k the
	 * AWT font style and i the point size.
	 */
	public void AddString(String s, String s1, Color color, int i, int j, int k) {
		if (s.trim().length() == 0)
			return;
		s = PlotGraph.RMacros(s);
		StringTokenizer stringtokenizer = new StringTokenizer(s, "\n");
		// The loop update runs after s is reassigned to the next token, so each element gets that
		// piece, not the whole input.
		for (; stringtokenizer.hasMoreTokens(); m_VecString
				.addElement(new QnStringElement(s, color, new Font(s1, k, i), j)))
			s = stringtokenizer.nextToken();

	}

	public void SetTextStyle(String s) {
		for (Enumeration enumeration = m_VecString.elements(); enumeration
				.hasMoreElements(); ((QnStringElement) enumeration
				.nextElement()).SetStyle(s))
			;
	}

	public void SetColor2(Color color) {
		m_bcolor2 = color;
	}

	public static void DeleteGraphicString(String s) {
		if (!m_HGraphicStrings.containsKey(s)) {
			PlotGraph.SetError((new StringBuffer(
					"GraphicString error, element was not found:")).append(s)
					.toString());
		} else {
			m_HGraphicStrings.remove(s);
			return;
		}
	}

	public static void ClsGraphicStrings() {
		m_HGraphicStrings.clear();
	}

	public void SetCoorAlignX(int i) {
		m_xlocation = i;
	}

	/**
	 * The 1-based index must name an existing line, so this cannot append after the last line.
	 * Each newline-separated piece is inserted at the same slot, so several pieces end up in
	 * reverse order.
	 */
	public void InsertString(String s, int i) {
		if (--i < 0 || i >= m_VecString.size()) {
			PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
					" error, index out range:").append(i + 1).toString());
		} else {
			s = PlotGraph.ValStrInString(s);
			s = PlotGraph.ValIntNumInString(s);
			for (StringTokenizer stringtokenizer = new StringTokenizer(s, "\n"); stringtokenizer
					.hasMoreTokens(); m_VecString.insertElementAt(
					new QnStringElement(s, def_color, new Font("SansSerif", 1,
							12), 1), i))
				s = stringtokenizer.nextToken();

			return;
		}
	}

	QnGraphicString() {
	}

	QnGraphicString(String s, double d, double d1) {
		AddString(s);
		SetCoor(d, d1);
	}

	public String toString() {
		String s = "";
		for (Enumeration enumeration = m_VecString.elements(); enumeration
				.hasMoreElements();) {
			QnStringElement qnstringelement = (QnStringElement) enumeration
					.nextElement();
			s = (new StringBuffer(String.valueOf(s))).append(
					qnstringelement.GetString()).append("\n").toString();
		}

		return s;
	}

	/**
	 * Handles commands whose first token is a registered operation name ("gstring"); returns false
	 * when fewer than two tokens are given or the first token is not registered, so element
	 * commands can be tried next.
	 */
	private static boolean ParseGeneralCommand(String command) {
		StringTokenizer tokens = new StringTokenizer(command, " ");
		if (tokens.countTokens() < 2)
			return false;
		String cmd_word = tokens.nextToken();
		if (!m_operations.containsKey(cmd_word))
			return false;
		String op = tokens.nextToken();
		if (op.equalsIgnoreCase("create")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
						" command error, not enough parameters").toString());
				return true;
			}
			// Syntax: create <name> [x] [y] [text...]; coordinates default to 0 and text to
			// nothing, and an existing gstring of the same name is replaced.
			String name = tokens.nextToken();
			name = PlotGraph.ValStrInString(name);
			name = PlotGraph.ValIntNumInString(name);
			double x = 0.0D;
			double y = 0.0D;
			if (tokens.hasMoreTokens()) {
				x = PlotGraph.Eval(tokens.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
			}
			if (tokens.hasMoreTokens()) {
				y = PlotGraph.Eval(tokens.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
			}
			String text = "";
			while (tokens.hasMoreTokens())
				text = (new StringBuffer(String.valueOf(text))).append(
						tokens.nextToken()).append(" ").toString();
			// Text tokens are rejoined with single spaces, so runs of spaces collapse.
			QnGraphicString gstring = new QnGraphicString(text, x, y);
			if (m_HGraphicStrings.containsKey(name))
				m_HGraphicStrings.remove(name);
			m_HGraphicStrings.put(name, gstring);
			return true;
		}
		if (op.equalsIgnoreCase("fonts")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
						" command error, not enough parameters").toString());
				return true;
			}
			PlotGraph.AddStrVar(tokens.nextToken(), GetFont());
		} else if (op.equalsIgnoreCase("list")) {
			new ShowText("List of GraphicStrings", GraphicStringsList());
		} else if (op.equalsIgnoreCase("cls")) {
			ClsGraphicStrings();
		} else if (op.equalsIgnoreCase("delete")) {
			if (tokens.countTokens() < 1) {
				PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
						" command error, not enough parameters").toString());
				return true;
			}
			String name = tokens.nextToken();
			if (name.equalsIgnoreCase("*"))
				ClsGraphicStrings();
			else
				DeleteGraphicString(name);
		} else {
			PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
					" command error, operation does not exist:").append(op)
					.toString());
		}
		return true;
	}

	public void SetTextSize(int i) {
		for (Enumeration enumeration = m_VecString.elements(); enumeration
				.hasMoreElements(); ((QnStringElement) enumeration
				.nextElement()).SetSize(i))
			;
	}

	/**
	 * Stored coordinates are always rectangular; in polar mode the arguments are converted once
	 * here.
	 */
	public void SetCoor(double d, double d1) {
		// in polar mode the coordinates are (theta, r)
		if(PlotGraph.m_mode == 2){
			double theta = d;
			double r = d1;
			d = PlotGraph.PolarToRec(theta, r, true);
			d1 = PlotGraph.PolarToRec(theta, r, false);
		}
		m_coorx = d;
		m_coory = d1;
	}

	public void Cls() {
		m_VecString.removeAllElements();
	}

	public void PaintTheString(Graphics g) {
		// Nothing is painted for an empty or hidden string, so no box appears either.
		if (m_VecString.size() == 0)
			return;
		if (!m_visible)
			return;

		int posx2, posy2, locx2, locy2, locw, loch, locshad, intdifthick;

		// m_coorx and m_coory are in plot coordinates and are mapped to pixels on every paint, so
		// the text follows the current view.
		posx2 = PlotGraph.GetDx(m_coorx);
		posy2 = PlotGraph.GetDy(m_coory);

		int y2 = 0, x2 = GetMaxWidth();
		int maxwidth = x2, maxheight = GetMaxHeight(), totalheight = GetTotalHeight();
		// Horizontal anchor: m_xlocation is compared against RIGHT and CENTER, which share the
		// values of END and MIDDLE set by the xend and xmiddle commands.
		if (m_xlocation == RIGHT)
			posx2 -= x2;
		else if (m_xlocation == CENTER)
			posx2 -= x2 / 2;
		// x2 is reused here to hold the total text height for the vertical shift; m_ylocation is
		// compared against RIGHT and CENTER (values 2 and 3), which equal END and MIDDLE.
		x2 = totalheight;
		if (m_ylocation == RIGHT)
			posy2 -= x2;
		else if (m_ylocation == CENTER)
			posy2 -= x2 / 2;
		// Box margin is half the tallest line: with maxheight 16 the box starts 8 px left of and
		// 16 px above posy2, and is maxwidth+16 wide and totalheight+8 tall.
		intdifthick = maxheight / 2;
		locshad = 5;
		locx2 = posx2 - intdifthick;
		locy2 = posy2 - intdifthick * 2;
		locw = maxwidth + intdifthick * 2;
		loch = totalheight + intdifthick;
		// x2 and y2 are reused as the 25 px arc width and height of the rounded boxes.
		x2 = 25;
		y2 = 25;
		// m_typerec matches the NONE..FIILLRGRADIENT constants; 0 and any unknown value draw no
		// box. The fill cases paint the light-gray shadow first, offset by locshad, so the box
		// covers it.
		if (m_background)
			switch (m_typerec) {
			case 1:
				g.setColor(Color.lightGray);
				g.setColor(m_bcolor);
				g.drawRect(locx2, locy2, locw, loch);
				break;

			case 2:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fillRect(locx2 + locshad, locy2 + locshad, locw, loch);
				g.setColor(m_bcolor);
				g.fillRect(locx2, locy2, locw, loch);
				break;

			case 3:
				g.setColor(Color.lightGray);
				g.setColor(m_bcolor);
				g.drawRoundRect(locx2, locy2, locw, loch, x2, y2);
				break;

			case 4:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fillRoundRect(locx2 + locshad, locy2 + locshad, locw,
							loch, x2, y2);
				g.setColor(m_bcolor);
				g.fillRoundRect(locx2, locy2, locw, loch, x2, y2);
				break;

			case 5:
				g.setColor(Color.lightGray);
				g.setColor(m_bcolor);
				g.draw3DRect(locx2, locy2, locw, loch, false);
				break;

			case 6:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fill3DRect(locx2 + locshad, locy2 + locshad, locw, loch,
							false);
				g.setColor(m_bcolor);
				g.fill3DRect(locx2, locy2, locw, loch, false);
				break;

			case 7:
				g.setColor(Color.lightGray);
				g.setColor(m_bcolor);
				g.draw3DRect(locx2, locy2, locw, loch, true);
				break;

			case 8:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fill3DRect(locx2 + locshad, locy2 + locshad, locw, loch,
							true);
				g.setColor(m_bcolor);
				g.fill3DRect(locx2, locy2, locw, loch, true);
				break;

			case 9:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fill3DRect(locx2 + locshad, locy2 + locshad, locw, loch,
							true);
				QnPoli.PaintGradientRec(g, locx2, locy2, locx2 + locw, locy2
						+ loch, m_bcolor, m_bcolor2, false);
				break;
			case 10:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fill3DRect(locx2 + locshad, locy2 + locshad, locw, loch,
							true);
				QnPoli.PaintGradientRec(g, locx2, locy2, locx2 + locw, locy2
						+ loch, m_bcolor, m_bcolor2, true);
				break;
			default:
				break;
			}
		Enumeration enumeration = m_VecString.elements();
		String s = "";
		int l = 0;
		int ind = 1;
		int posyb = posy2;
		// Each line is drawn at the end of its loop pass, after its font, x and color are set; the
		// first line sits on posy2 and each later line moves down by its own height, e.g. heights
		// 15, 20, 15 put baselines at posy2, posy2+20, posy2+35.
		for (; enumeration.hasMoreElements(); g.drawString(s, l, posyb)) {
			QnStringElement qnstringelement = (QnStringElement) enumeration
					.nextElement();
			g.setFont(qnstringelement.GetFont());
			s = qnstringelement.GetString();
			// Alignment is relative to the widest line, e.g. maxwidth 100 and a 60 px centered
			// line gives x = posx2 + 20; any other align value keeps the previous line's x.
			if (qnstringelement.GetAlign() == CENTER)
				l = posx2 + (maxwidth - qnstringelement.GetStringWidth()) / 2;
			else if (qnstringelement.GetAlign() == RIGHT)
				l = posx2 + maxwidth - qnstringelement.GetStringWidth();
			else if (qnstringelement.GetAlign() == LEFT)
				l = posx2;
			// Only lines after the first advance the baseline, so the first baseline is exactly
			// posy2 and the box above it is sized to hold it.
			if (ind != 1){
				posyb += qnstringelement.GetStringHeight();
			}
			g.setColor(qnstringelement.GetColor());
			ind++;
		}

	}

	/**
	 * The name must be usable as type 17; names are expanded before storing, and an existing entry
	 * is replaced.
	 */
	static void AddGraphicString(String s, QnGraphicString qngraphicstring) {
		if (!PlotGraph.CanUseVariableLikeType(17, s))
			return;
		s = PlotGraph.RMacros(s);
		if (m_HGraphicStrings.containsKey(s))
			m_HGraphicStrings.remove(s);
		m_HGraphicStrings.put(s, qngraphicstring);
	}

	/**
	 * Operations are registered lazily on first use. General commands are tried before per-gstring
	 * ones, so a gstring named like a registered operation is handled as a general command.
	 */
	static boolean ExecuteOnQnGraphicString(String command) {
		LoadOperations();
		if (command.trim().length() == 0)
			return true;
		if (ParseGeneralCommand(command))
			return true;
		if (ParseCommandOnElements(command))
			return true;
		return false;
	}

	private int GetMaxWidth() {
		Enumeration enumeration = m_VecString.elements();
		int i = 0;
		for (; enumeration.hasMoreElements();) {
			QnStringElement qnstringelement = (QnStringElement) enumeration
					.nextElement();
			if (i < qnstringelement.GetStringWidth())
				i = qnstringelement.GetStringWidth();
		}

		return i;
	}

	/**
	 * Lookup expands numeric macros and trims first; a missing name reports an error and returns
	 * null.
	 */
	public static QnGraphicString GetGraphicString(String s) {
		s = PlotGraph.ValIntNumInString(s);
		s = s.trim();
		if (!m_HGraphicStrings.containsKey(s)) {
			PlotGraph
					.SetError((new StringBuffer(
							"GraphicString error, element was not found:"))
							.append(s).toString());
			return null;
		} else {
			return (QnGraphicString) m_HGraphicStrings.get(s);
		}
	}

	/**
	 * A null font falls back to bold 12 pt SansSerif.
	 */
	public static int GetStringWidth(Font font, String s) {
		if (font == null)
			font = new Font(def_font, 1, 12);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		FontMetrics fontmetrics = toolkit.getFontMetrics(font);
		return fontmetrics.stringWidth(s);
	}

	public int GetCountLines() {
		return m_VecString.size();
	}

	private static void LoadOperations() {
		if (m_ope_loaded)
			return;
		new String();
		String s;
		Operation operation = new Operation(s = "gstring", 1);
		m_operations.put(s, operation);
		m_ope_loaded = true;
	}

	private int GetTotalHeight() {
		int i = 0;
		for (Enumeration enumeration = m_VecString.elements(); enumeration
				.hasMoreElements();) {
			QnStringElement qnstringelement = (QnStringElement) enumeration
					.nextElement();
			i += qnstringelement.GetStringHeight();
		}

		return i;
	}

	public static int GetFontHeight(Font font) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		FontMetrics fontmetrics = toolkit.getFontMetrics(font);
		return fontmetrics.getHeight();
	}

	/**
	 * Registers the gstring named s under a second name s1; both names share the same object, so
	 * changes through either show in both.
	 */
	static boolean AddReference(String s, String s1) {
		s = s.trim();
		if (s.length() == 0)
			return false;
		s = PlotGraph.ValStrInString(s);
		s = PlotGraph.ValIntNumInString(s);
		s1 = PlotGraph.ValStrInString(s1);
		s1 = PlotGraph.ValIntNumInString(s1);
		if (!IsGraphicString(s))
			return false;
		if (!PlotGraph.CanUseVariableLikeType(17, s1))
			return false;
		QnGraphicString qngraphicstring = GetGraphicString(s);
		AddGraphicString(s1, qngraphicstring);
		return true;
	}

	private void Delete(int i) {
		if (--i < 0 || i >= m_VecString.size())
			PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
					" error, index out range:").append(i + 1).toString());
		else
			m_VecString.removeElementAt(i);
	}

	public static void LoadHelpCommand() {
		if (m_Help_Isloaded)
			return;

		m_HelpTopics.addElement(GRAPHICSTRING_OP);

		m_Help_Isloaded = true;
	}

	public void SetShadowVisible(boolean flag) {
		m_recshadow = flag;
	}

	/**
	 * Per-line state: text, color, AWT font and alignment (LEFT, RIGHT or CENTER); width and
	 * height are measured from the font on every call, so they follow any later font change.
	 */
	private class QnStringElement {

		private String m_string;
		private Color m_color;
		private Font m_thefont;
		private int m_aligned;

		/**
		 * Keeps family and style, replacing only the point size.
		 */
		public void SetSize(int i) {
			m_thefont = new Font(m_thefont.getName(), m_thefont.getStyle(), i);
		}

		public Font GetFont() {
			return m_thefont;
		}

		QnStringElement(String s, Color color, Font font, int i) {
			m_string = "";
			m_color = Color.black;
			m_aligned = 1;
			m_string = s;
			m_color = color;
			m_thefont = font;
			m_aligned = i;
		}

		public void SetAlign(int i) {
			m_aligned = i;
		}

		public void SetColor(Color color) {
			m_color = color;
		}

		public void SetString(String s) {
			m_string = PlotGraph.RMacros(s);
		}

		public Color GetColor() {
			return m_color;
		}

		public int GetStringWidth() {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			FontMetrics fontmetrics = toolkit.getFontMetrics(m_thefont);
			return fontmetrics.stringWidth(m_string);
		}

		/**
		 * Maps style letters to AWT styles: b bold, i italic, bi or ib both, a p prefix or suffix
		 * is ignored, anything else plain.
		 */
		public void SetStyle(String s) {
			int i = 0;
			if (s.equalsIgnoreCase("b"))
				i = 1;
			else if (s.equalsIgnoreCase("i"))
				i = 2;
			else if (s.equalsIgnoreCase("bi") || s.equalsIgnoreCase("ib"))
				i = 3;
			else if (s.equalsIgnoreCase("pi") || s.equalsIgnoreCase("ip"))
				i = 2;
			else if (s.equalsIgnoreCase("pb") || s.equalsIgnoreCase("bp"))
				i = 1;
			else
				i = 0;
			m_thefont = new Font(m_thefont.getName(), i, m_thefont.getSize());
		}

		public int GetStringHeight() {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			FontMetrics fontmetrics = toolkit.getFontMetrics(m_thefont);
			return fontmetrics.getHeight();
		}

		public int GetAlign() {
			return m_aligned;
		}

		/**
		 * If Font construction throws, the previous font is kept and an error is reported.
		 */
		public void SetFont(String s) {
			try {
				m_thefont = new Font(s, m_thefont.getStyle(), m_thefont
						.getSize());
			} catch (Exception exception) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP))
								.append(" error, Font not valid:").append(s)
								.toString());
			}
		}

		public String GetString() {
			return m_string;
		}
	}

}
