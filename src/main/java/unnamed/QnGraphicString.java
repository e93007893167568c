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
	private static boolean ParseCommandOnElements(String s) {
		if (s.trim().length() == 0)
			return true;
		StringTokenizer stringtokenizer = new StringTokenizer(s, " ");
		// A lone name prints the whole gstring.
		if (stringtokenizer.countTokens() == 1) {
			String s1 = PlotGraph.RMacros(s);
			if (!IsGraphicString(s1))
				return false;
			QnGraphicString qngraphicstring = GetGraphicString(s1);
			PlotGraph
					.StrOutln((new StringBuffer("GraphicString: "))
							.append(s).append("=\n")
							.append(qngraphicstring.toString()).toString());
			return true;
		}
		String s1 = PlotGraph.RMacros(stringtokenizer.nextToken());
		if (!IsGraphicString(s1))
			return false;
		QnGraphicString qngraphicstring1 = GetGraphicString(s1);
		String s2 = PlotGraph.RMacros(stringtokenizer.nextToken());
		if (s2.equalsIgnoreCase("add")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			// The text to add is everything after the operation word (the one after the name's
			// space) and its separator in the raw command, so spaces inside the text are kept.
			qngraphicstring1.AddString(s.substring(s.indexOf(" " + s2) + s2.length() + 2,
					s.length()));
		} else if (s2.equalsIgnoreCase("color")) {
			if (stringtokenizer.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s19 = stringtokenizer.nextToken();
			String s24 = "";
			while (stringtokenizer.hasMoreTokens())
				s24 = (new StringBuffer(String.valueOf(s24))).append(
						stringtokenizer.nextToken()).append(" ").toString();
			// "*" as the line selector applies the change to every line; otherwise the selector is
			// evaluated as an expression giving a 1-based line number.
			if (s19.equals("*")) {
				qngraphicstring1.SetTextColor(PlotGraph.GetTheColor(s24,
						Color.black));
				return true;
			}
			// The evaluated line number is truncated to int, e.g. 2.9 selects line 2.
			int i = (int) PlotGraph.Eval(s19);
			if (PlotGraph.LookForErrorJep())
				return true;
			Color color = PlotGraph.GetTheColor(s24, Color.black);
			QnStringElement qnstringelement = qngraphicstring1.GetLine(i);
			if (qnstringelement == null) {
				return true;
			} else {
				qnstringelement.SetColor(color);
				return true;
			}
		} else if (s2.equalsIgnoreCase("size")) {
			if (stringtokenizer.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s20 = stringtokenizer.nextToken();
			int j = (int) PlotGraph.Eval(stringtokenizer.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			if (s20.equals("*")) {
				qngraphicstring1.SetTextSize(j);
				return true;
			}
			int k = (int) PlotGraph.Eval(s20);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement qnstringelement1 = qngraphicstring1.GetLine(k);
			if (qnstringelement1 == null)
				return true;
			qnstringelement1.SetSize(j);
		} else if (s2.equalsIgnoreCase("style")) {
			if (stringtokenizer.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s21 = stringtokenizer.nextToken();
			String s25 = stringtokenizer.nextToken();
			if (s21.equals("*")) {
				qngraphicstring1.SetTextStyle(s25);
				return true;
			}
			int l = (int) PlotGraph.Eval(s21);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement qnstringelement2 = qngraphicstring1.GetLine(l);
			if (qnstringelement2 == null) {
				return true;
			} else {
				qnstringelement2.SetStyle(s25);
				return true;
			}
		} else if (s2.equalsIgnoreCase("count")) {
			String s22 = "";
			if (stringtokenizer.hasMoreTokens())
				s22 = stringtokenizer.nextToken();
			int i1 = qngraphicstring1.GetCountLines();
			if (s22.length() == 0)
				PlotGraph.SetNotice((new StringBuffer(String.valueOf(s1)))
						.append(": lines = ").append(i1).toString());
			else
				PlotGraph.SetVariable(s22, i1);
		} else if (s2.equalsIgnoreCase("get")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s23 = stringtokenizer.nextToken();
			String s26 = "";
			if (stringtokenizer.hasMoreTokens())
				s26 = stringtokenizer.nextToken();
			String s28 = "";
			if (s23.equals("*")) {
				s28 = qngraphicstring1.toString();
			} else {
				int j1 = (int) PlotGraph.Eval(s23);
				if (PlotGraph.LookForErrorJep())
					return true;
				QnStringElement qnstringelement3 = qngraphicstring1
						.GetLine(j1);
				if (qnstringelement3 == null)
					return true;
				s28 = qnstringelement3.GetString();
			}
			if (s26.length() == 0)
				PlotGraph.StrOutln((new StringBuffer(String.valueOf(s1)))
						.append(": line ").append(s23).append("=").append(s28)
						.toString());
			else
				PlotGraph.AddStrVar(s26, s28);
		} else if (s2.equalsIgnoreCase("getfont")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s27 = stringtokenizer.nextToken();
			String s29 = "";
			if (stringtokenizer.hasMoreTokens())
				s29 = stringtokenizer.nextToken();
			int k1 = (int) PlotGraph.Eval(s27);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement qnstringelement4 = qngraphicstring1.GetLine(k1);
			if (qnstringelement4 == null)
				return true;
			String s32 = qnstringelement4.GetFont().getName();
			if (s29.length() == 0)
				PlotGraph.SetNotice((new StringBuffer("Font name of Line ")).append(
						k1 + 1).append("=").append(s32).toString());
			else
				PlotGraph.AddStrVar(s29, s32);
		} else if (s2.equalsIgnoreCase("string")) {
			if (stringtokenizer.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s31 = stringtokenizer.nextToken();
			// The new text starts at the fourth token of the raw command, so it may contain
			// spaces.
			String s33 = PlotGraph.GetTheRestOfTheString(s, 3);
			int i2 = (int) PlotGraph.Eval(s31);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement qnstringelement5 = qngraphicstring1.GetLine(i2);
			if (qnstringelement5 == null) {
				return true;
			} else {
				qnstringelement5.SetString(s33);
				return true;
			}
		} else if (s2.equalsIgnoreCase("font")) {
			if (stringtokenizer.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s32 = stringtokenizer.nextToken();
			String s36 = "";
			while (stringtokenizer.hasMoreTokens())
				s36 = (new StringBuffer(String.valueOf(s36))).append(
						stringtokenizer.nextToken()).append(" ").toString();
			s36 = PlotGraph.RMacros(s36.trim());
			if (s32.equals("*")) {
				qngraphicstring1.SetTextFont(s36);
				return true;
			}
			int j2 = (int) PlotGraph.Eval(s32);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement qnstringelement6 = qngraphicstring1.GetLine(j2);
			if (qnstringelement6 == null) {
				return true;
			} else {
				qnstringelement6.SetFont(s36);
				return true;
			}
		} else if (s2.equalsIgnoreCase("delete")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s34 = stringtokenizer.nextToken();
			if (s34.equals("*")) {
				qngraphicstring1.Cls();
				return true;
			}
			int k2 = (int) PlotGraph.Eval(s34);
			if (PlotGraph.LookForErrorJep())
				return true;
			qngraphicstring1.Delete(k2);
		} else if (s2.equalsIgnoreCase("insert")) {
			if (stringtokenizer.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s35 = stringtokenizer.nextToken();
			// The text is taken after the index token plus one separator character; this relies on
			// indexOf finding the index token after the operation word.
			String s1_1 = s.substring(s.indexOf(" " + s2) + s2.length() + 1, s.length());
			String s2_1 = s1_1.substring(s1_1.indexOf(s35) + s35.length() + 1,
					s1_1.length());
			int l2 = (int) PlotGraph.Eval(s35);
			if (PlotGraph.LookForErrorJep())
				return true;
			qngraphicstring1.InsertString(s2_1, l2);
		} else if (s2.equalsIgnoreCase("update")) {
			if (stringtokenizer.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s37 = stringtokenizer.nextToken();
			String s3_1 = s.substring(s.indexOf(" " + s2) + s2.length() + 1, s.length());
			String s4_1 = s3_1.substring(s3_1.indexOf(s37) + s37.length() + 1,
					s3_1.length());
			int i3 = (int) PlotGraph.Eval(s37);
			if (PlotGraph.LookForErrorJep())
				return true;
			qngraphicstring1.UpdateString(s4_1, i3);
		} else if (s2.equalsIgnoreCase("align")) {
			if (stringtokenizer.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s38 = stringtokenizer.nextToken();
			String s5_1 = stringtokenizer.nextToken();
			int k3 = 0;
			// Unrecognized alignment words fall back to LEFT.
			if(s5_1.equalsIgnoreCase("right")||s5_1.equalsIgnoreCase("r"))
				k3 = RIGHT;
			else
				if(s5_1.equalsIgnoreCase("center")||s5_1.equalsIgnoreCase("c"))
					k3 = CENTER;
				else
					k3 = LEFT;
					
			if (s38.equals("*")) {
				qngraphicstring1.SetTextAlign(k3);
				return true;
			}
			int j3 = (int) PlotGraph.Eval(s38);
			if (PlotGraph.LookForErrorJep())
				return true;
			QnStringElement qnstringelement7 = qngraphicstring1.GetLine(j3);
			if (qnstringelement7 == null) {
				return true;
			} else {
				qnstringelement7.SetAlign(k3);
				return true;
			}
		} else if (s2.equalsIgnoreCase("getall")) {
			String s39 = "";
			String s58 = "";
			if (stringtokenizer.hasMoreTokens())
				s58 = stringtokenizer.nextToken();
			s39 = qngraphicstring1.toString();
			s58 = PlotGraph.ValIntNumInString(s58);
			if (s58.length() == 0)
				PlotGraph.StrOutln(s39);
			else
				PlotGraph.AddStrVar(s58, s39);
		} else if (s2.equalsIgnoreCase("cls")) {
			qngraphicstring1.Cls();
		} else if (s2.equalsIgnoreCase("bcolor")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s40 = "";
			while (stringtokenizer.hasMoreTokens())
				s40 = (new StringBuffer(String.valueOf(s40))).append(
						stringtokenizer.nextToken()).append(" ").toString();
			qngraphicstring1.SetColor(PlotGraph.GetTheColor(s40, Color.black));
			return true;
		} else if (s2.equalsIgnoreCase("cgradient")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s41 = "";
			while (stringtokenizer.hasMoreTokens())
				s41 = (new StringBuffer(String.valueOf(s41))).append(
						stringtokenizer.nextToken()).append(" ").toString();
			qngraphicstring1.SetColor2(PlotGraph.GetTheColor(s41, Color.black));
			return true;

		} else if (s2.equalsIgnoreCase("xmiddle")) {
			qngraphicstring1.SetCoorAlignX(MIDDLE);
		} else if (s2.equalsIgnoreCase("xbegin")) {
			qngraphicstring1.SetCoorAlignX(BEGIN);
		} else if (s2.equalsIgnoreCase("xend")) {
			qngraphicstring1.SetCoorAlignX(END);
		} else if (s2.equalsIgnoreCase("ymiddle")) {
			qngraphicstring1.SetCoorAlignY(MIDDLE);
		} else if (s2.equalsIgnoreCase("ybegin")) {
			qngraphicstring1.SetCoorAlignY(BEGIN);
		} else if (s2.equalsIgnoreCase("yend")) {
			qngraphicstring1.SetCoorAlignY(END);
		} else if (s2.equalsIgnoreCase("btype")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			String s42 = stringtokenizer.nextToken();
			int l3 = 0;
			if (s42.equalsIgnoreCase("none"))
				l3 = NONE;
			else if (s42.equalsIgnoreCase("rec"))
				l3 = RECTANGEL;
			else if (s42.equalsIgnoreCase("frec"))
				l3 = FILLRECTANGEL;
			else if (s42.equalsIgnoreCase("rrec"))
				l3 = ROUNDREC;
			else if (s42.equalsIgnoreCase("frrec"))
				l3 = FILLROUNDREC;
			else if (s42.equalsIgnoreCase("rec3dd"))
				l3 = REC3DDOWM;
			else if (s42.equalsIgnoreCase("rec3du"))
				l3 = REC3DUP;
			else if (s42.equalsIgnoreCase("frec3du"))
				l3 = FIILREC3DUP;
			else if (s42.equalsIgnoreCase("frec3dd"))
				l3 = FIILREC3DDOWN;
			else if (s42.equalsIgnoreCase("rgradient"))
				l3 = FIILLRGRADIENT;
			else if (s42.equalsIgnoreCase("lgradient"))
				l3 = FIILLLGRADIENT;
			else
				l3 = FIILREC3DUP;
			qngraphicstring1.SetTypeBackBox(l3);
		} else if (s2.equalsIgnoreCase("coor")) {
			if (stringtokenizer.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(s2).toString());
				return true;
			}
			double d = PlotGraph.Eval(stringtokenizer.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			double d1 = PlotGraph.Eval(stringtokenizer.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			qngraphicstring1.SetCoor(d, d1);
		} else if (s2.equalsIgnoreCase("shadowon")) {
			qngraphicstring1.SetShadowVisible(true);
		} else if (s2.equalsIgnoreCase("shadowoff")) {
			qngraphicstring1.SetShadowVisible(false);
		} else if (s2.equalsIgnoreCase("on")) {
			qngraphicstring1.SetVisible(true);
		} else if (s2.equalsIgnoreCase("off")) {
			qngraphicstring1.SetVisible(false);
		} else {
			PlotGraph
					.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
							" command error, command not found: ")
							.append(s2).toString());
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
	private static boolean ParseGeneralCommand(String s) {
		StringTokenizer stringtokenizer = new StringTokenizer(s, " ");
		if (stringtokenizer.countTokens() < 2)
			return false;
		String s1 = stringtokenizer.nextToken();
		if (!m_operations.containsKey(s1))
			return false;
		String s2 = stringtokenizer.nextToken();
		if (s2.equalsIgnoreCase("create")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
						" command error, not enough parameters").toString());
				return true;
			}
			// Syntax: create <name> [x] [y] [text...]; coordinates default to 0 and text to
			// nothing, and an existing gstring of the same name is replaced.
			String s3 = stringtokenizer.nextToken();
			s3 = PlotGraph.ValStrInString(s3);
			s3 = PlotGraph.ValIntNumInString(s3);
			double d = 0.0D;
			double d1 = 0.0D;
			if (stringtokenizer.hasMoreTokens()) {
				d = PlotGraph.Eval(stringtokenizer.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
			}
			if (stringtokenizer.hasMoreTokens()) {
				d1 = PlotGraph.Eval(stringtokenizer.nextToken());
				if (PlotGraph.LookForErrorJep())
					return true;
			}
			String s4 = "";
			while (stringtokenizer.hasMoreTokens())
				s4 = (new StringBuffer(String.valueOf(s4))).append(
						stringtokenizer.nextToken()).append(" ").toString();
			// Text tokens are rejoined with single spaces, so runs of spaces collapse.
			QnGraphicString qngraphicstring = new QnGraphicString(s4, d, d1);
			if (m_HGraphicStrings.containsKey(s3))
				m_HGraphicStrings.remove(s3);
			m_HGraphicStrings.put(s3, qngraphicstring);
			return true;
		}
		if (s2.equalsIgnoreCase("fonts")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
						" command error, not enough parameters").toString());
				return true;
			}
			PlotGraph.AddStrVar(stringtokenizer.nextToken(), GetFont());
		} else if (s2.equalsIgnoreCase("list")) {
			new ShowText("List of GraphicStrings", GraphicStringsList());
		} else if (s2.equalsIgnoreCase("cls")) {
			ClsGraphicStrings();
		} else if (s2.equalsIgnoreCase("delete")) {
			if (stringtokenizer.countTokens() < 1) {
				PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
						" command error, not enough parameters").toString());
				return true;
			}
			String s5 = stringtokenizer.nextToken();
			if (s5.equalsIgnoreCase("*"))
				ClsGraphicStrings();
			else
				DeleteGraphicString(s5);
		} else {
			PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
					" command error, operation does not exist:").append(s2)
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
	static boolean ExecuteOnQnGraphicString(String s) {
		LoadOperations();
		if (s.trim().length() == 0)
			return true;
		if (ParseGeneralCommand(s))
			return true;
		if (ParseCommandOnElements(s))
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
