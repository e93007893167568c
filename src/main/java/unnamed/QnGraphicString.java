/*
 * Keeps a shared table of named, multi-line text blocks and draws each one at a plot coordinate,
 * optionally over a background box. Commands come in through ExecuteOnQnGraphicString. It
 * registers the "gstring" command word once, then tries ParseGeneralCommand for create, list,
 * delete, cls and fonts. If that does not claim the command, ParseCommandOnElements handles
 * per-block operations, with the block name as the first word. Each block holds its lines as inner
 * QnStringElement objects in m_VecString, and commands address those lines by 1-based number.
 * PaintGraphicStrings walks the static table and calls PaintTheString on each block. That method
 * measures every line through Toolkit font metrics, anchors the block on the converted pixel
 * position, and draws the box and then the text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnGraphicString {
	static final String GRAPHICSTRING_OP = "gstring";
	/**
	 * One-time load flags: LoadHelpCommand sets the first and LoadOperations the second, so
	 * repeated calls add nothing.
	 */
	static boolean m_Help_Isloaded = false, m_ope_loaded = false;
	static Vector m_HelpTopics = new Vector();
	/**
	 * Maps a command word to its Operation. LoadOperations fills it, and ParseGeneralCommand
	 * accepts a command only when its first token is one of its keys.
	 */
	static Hashtable m_operations = new Hashtable();
	/**
	 * Box types 0 to 10 are the values m_typerec takes and PaintTheString switches on. BEGIN, END
	 * and MIDDLE have the same values as LEFT, RIGHT and CENTER (1, 2, 3). Because PaintTheString
	 * compares anchors only with RIGHT and CENTER, END behaves like RIGHT, MIDDLE like CENTER, and
	 * BEGIN like LEFT.
	 */
	static final int NONE = 0, RECTANGEL = 1, FILLRECTANGEL = 2, ROUNDREC = 3,
			FILLROUNDREC = 4, REC3DDOWM = 5, FIILREC3DDOWN = 6, REC3DUP = 7,
			FIILREC3DUP = 8, FIILLLGRADIENT = 9, FIILLRGRADIENT = 10,
			LEFT = 1, RIGHT = 2, CENTER = 3, BEGIN = 1, END = 2, MIDDLE = 3;
	/**
	 * Shared by every block. Keys are block names after macro expansion. One object can sit under
	 * several keys when AddReference has made an alias.
	 */
	private static Hashtable m_HGraphicStrings = new Hashtable();
	private boolean m_visible = true, m_recshadow = true;
	/**
	 * Plot-unit anchor used only by a block built with the no-argument constructor. The other
	 * constructor always calls SetCoor.
	 */
	private double m_coorx = -4D, m_coory = 4D;
	/**
	 * New blocks get a filled raised 3D box, and both anchors start at LEFT, so the text begins at
	 * the coordinate and hangs below it.
	 */
	private int m_typerec = FIILREC3DUP, m_xlocation = LEFT, m_ylocation = LEFT;
	/**
	 * m_bcolor fills or outlines the box and is the first gradient color. m_bcolor2 is read only
	 * by the two gradient box types.
	 */
	private Color m_bcolor = Color.white, m_bcolor2 = Color.red;
	/**
	 * When false, PaintTheString skips the box switch and draws only the lines.
	 */
	private boolean m_background = true;
	private Vector m_VecString = new Vector();
	/**
	 * Defaults for the AddString overload chain: left-aligned, 12 point, black, with SansSerif as
	 * the fallback font in GetStringWidth.
	 */
	private static final int def_align = LEFT, def_type = RECTANGEL, def_size = 12;
	private static final Color def_color = Color.black;
	private static final String def_font = "SansSerif";

	/**
	 * Returns false only when the named block does not exist, so the caller can report the command
	 * as unhandled. Every other path returns true, including input errors, because those are
	 * already reported through PlotGraph.SetError.
	 */
	private static boolean ParseCommandOnElements(String command) {
		if (command.trim().length() == 0)
			return true;
		StringTokenizer tokens = new StringTokenizer(command, " ");
		// A lone word is a block name. Its lines are printed, and an unknown name falls through as
		// unhandled.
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
		// The name is macro-expanded before lookup. The two-token minimum is guaranteed because
		// the one-token case returned above.
		String name = PlotGraph.RMacros(tokens.nextToken());
		if (!IsGraphicString(name))
			return false;
		QnGraphicString gstring = GetGraphicString(name);
		String op = PlotGraph.RMacros(tokens.nextToken());
		if (op.equalsIgnoreCase("add")) {
			// add needs at least one word after the operation. The text itself is cut from the raw
			// command below.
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
			// Needs a line selector plus at least one color word. For example, "g color 2 255 0 0"
			// gives selector "2" and color_text "255 0 0 ", rejoined with single spaces and a
			// trailing space. The text goes to GetTheColor, with black as the fallback.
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
			// The selector "*" recolors every line, and the selector is not evaluated.
			if (selector.equals("*")) {
				gstring.SetTextColor(PlotGraph.GetTheColor(color_text,
						Color.black));
				return true;
			}
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			Color color = PlotGraph.GetTheColor(color_text, Color.black);
			QnStringElement element = gstring.GetLine(line_num);
			// null means the line number was out of range, and GetLine has already set the error.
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
			// The size is one token evaluated before the selector, so an error in either
			// expression stops the command before anything changes.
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
			// The style word is a single token. The mapping from words to AWT styles is in
			// QnStringElement.SetStyle.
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
			// With no variable name, the count is shown as a notice. Otherwise it is stored in
			// that variable.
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
			// get accepts "*" for the whole block, with each line followed by a newline, or a line
			// number. The output has the form "name: line <selector>=<text>" unless a variable
			// name is given.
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
			// getfont has no "*" form, so the selector is always evaluated as a line number.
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
			// The new text is taken from the raw command through GetTheRestOfTheString, not from
			// the tokenizer. QnStringElement.SetString then expands macros in it.
			if (tokens.countTokens() < 2) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
								" command error, not enough parameters for operation: ")
								.append(op).toString());
				return true;
			}
			String selector = tokens.nextToken();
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
			// All words after the selector are rejoined, trimmed and macro-expanded, so a font
			// name containing spaces reaches SetFont whole.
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
			// "*" empties the block's lines but leaves the block registered with its box settings.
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
			// Keeps the raw spacing of the text. For "g insert 2 hello world", rest is " 2 hello
			// world" (starting at the space after "insert"). The text then starts one character
			// past the selector, giving "hello world".
			String rest = command.substring(command.indexOf(" " + op) + op.length() + 1, command.length());
			String text = rest.substring(rest.indexOf(selector) + selector.length() + 1,
					rest.length());
			int line_num = (int) PlotGraph.Eval(selector);
			if (PlotGraph.LookForErrorJep())
				return true;
			// The new lines go before the given line. Number 1 puts them first, and a number past
			// the last line is rejected.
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
			// Same slicing as insert. UpdateString replaces one line's text and does not split it
			// on newlines.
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
			// Accepts "right"/"r" and "center"/"c", ignoring case. Any other word means LEFT.
			int align = 0;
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
			// The optional variable name passes through ValIntNumInString. An empty name prints
			// the whole block instead.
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
			// bcolor sets the box color, which is also the first color of a gradient.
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
			// cgradient sets only the second gradient color, which the two gradient box types use.
			String color_text = "";
			while (tokens.hasMoreTokens())
				color_text = (new StringBuffer(String.valueOf(color_text))).append(
						tokens.nextToken()).append(" ").toString();
			gstring.SetColor2(PlotGraph.GetTheColor(color_text, Color.black));
			return true;

		} else if (op.equalsIgnoreCase("xmiddle")) {
			// These six operations set the anchor constants. Given the shared values, xmiddle
			// centers the block on the x coordinate and xend puts its right edge there; the y
			// forms do the same vertically.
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
			// Unknown type words fall back to the filled raised 3D box, the same as the field
			// default.
			String type_word = tokens.nextToken();
			int box_type = NONE;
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
			// Both expressions are evaluated before anything changes. SetCoor reads them as
			// (theta, r) when the plot is in polar mode.
			double x = PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			double y = PlotGraph.Eval(tokens.nextToken());
			if (PlotGraph.LookForErrorJep())
				return true;
			gstring.SetCoor(x, y);
		} else if (op.equalsIgnoreCase("shadowon")) {
			// The shadow switch affects only the filled and gradient box types.
			gstring.SetShadowVisible(true);
		} else if (op.equalsIgnoreCase("shadowoff")) {
			gstring.SetShadowVisible(false);
		} else if (op.equalsIgnoreCase("on")) {
			gstring.SetVisible(true);
		} else if (op.equalsIgnoreCase("off")) {
			gstring.SetVisible(false);
		} else {
			// An unknown operation is reported but still returns true, since the block name was
			// valid.
			PlotGraph
					.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
							" command error, command not found: ")
							.append(op).toString());
		}
		return true;
	}

	/**
	 * The loop body is empty; the per-line SetFont call sits in the update clause and runs once
	 * for each line.
	 */
	public void SetTextFont(String font_name) {
		for (Enumeration elements = m_VecString.elements(); elements
				.hasMoreElements(); ((QnStringElement) elements
				.nextElement()).SetFont(font_name))
			;
	}

	public static String GetFont() {
		// Toolkit.getFontList gives the AWT logical font names. They are joined with ";" for the
		// choice dialog.
		String fonts[] = Toolkit.getDefaultToolkit().getFontList();
		String list = "";
		for (int i = 0; i < fonts.length; i++)
			list = (new StringBuffer(String.valueOf(list))).append(fonts[i]).append(";")
					.toString();

		// The choice index is treated as 1-based; 0 would index fonts[-1], and negatives or values
		// past the list return "SansSerif".
		int choice = QnChoice.ShowTheChoice("combo", "Font List", list);
		if (choice < 0 || choice > fonts.length)
			return "SansSerif";
		else
			return fonts[choice - 1];
	}

	/**
	 * Line numbers are 1-based. The pre-decrement turns them into a vector index, and the error
	 * message adds one back so the user sees the number they typed (for example, 0 becomes -1 and
	 * is reported as 0).
	 */
	public void UpdateString(String text, int line_num) {
		if (--line_num < 0 || line_num >= m_VecString.size()) {
			PlotGraph.SetError((new StringBuffer("Gstring error, index out range:"))
					.append(line_num + 1).toString());
		} else {
			((QnStringElement) m_VecString.elementAt(line_num)).SetString(text);
			return;
		}
	}

	/**
	 * Hashtable key order is not defined, so overlapping blocks have no fixed drawing order. An
	 * object registered under an alias is painted once for each name.
	 */
	static void PaintGraphicStrings(Graphics g) {
		for (Enumeration names = m_HGraphicStrings.keys(); names
				.hasMoreElements();) {
			String name = (String) names.nextElement();
			((QnGraphicString) m_HGraphicStrings.get(name)).PaintTheString(g);
		}

	}

	public static boolean IsGraphicString(String name) {
		return m_HGraphicStrings.containsKey(name);
	}

	public void SetTypeBackBox(int type) {
		m_typerec = type;
	}

	/**
	 * Takes the same 1-based number as the commands. It returns null after setting an error when
	 * the number is below 1 or past the last line.
	 */
	private QnStringElement GetLine(int line_num) {
		if (--line_num < 0 || line_num >= m_VecString.size()) {
			PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
					" error, index out range:").append(line_num + 1).toString());
			return null;
		} else {
			return (QnStringElement) m_VecString.elementAt(line_num);
		}
	}

	public void SetColor(Color color) {
		m_bcolor = color;
	}

	/**
	 * Recolors each current line. Lines added later still get the default or explicit color from
	 * AddString.
	 */
	public void SetTextColor(Color color) {
		for (Enumeration elements = m_VecString.elements(); elements
				.hasMoreElements(); ((QnStringElement) elements
				.nextElement()).SetColor(color))
			;
	}

	public void SetVisible(boolean visible) {
		m_visible = visible;
	}

	public void SetCoorAlignY(int alignment) {
		m_ylocation = alignment;
	}

	/**
	 * Height of the tallest line's font, or 0 for an empty block. PaintTheString uses half of it
	 * as box padding.
	 */
	private int GetMaxHeight() {
		Enumeration elements = m_VecString.elements();
		int max_height = 0;
		for (; elements.hasMoreElements();) {
			QnStringElement element = (QnStringElement) elements
					.nextElement();
			if (max_height < element.GetStringHeight())
				max_height = element.GetStringHeight();
		}

		return max_height;
	}

	/**
	 * Sets the alignment on each existing line. Alignment is stored per line, not per block.
	 */
	public void SetTextAlign(int align) {
		Enumeration elements = m_VecString.elements();
		for (; elements.hasMoreElements();) {
			QnStringElement element = (QnStringElement) elements
					.nextElement();
			element.SetAlign(align);
		}

	}

	/**
	 * Entries are numbered from 1 in Hashtable key order. The name is read in the loop body before
	 * the update clause appends it, so each entry shows its own name.
	 */
	public static String GraphicStringsList() {
		if (m_HGraphicStrings.size() == 0)
			return "No gstring\n";
		Enumeration names = m_HGraphicStrings.keys();
		String name = "";
		String header = (new StringBuffer("\n")).append("---      GSTRING LIST     -----\n")
				.append("------------------\n").toString();
		String list = (new StringBuffer(String.valueOf(header))).append("No  Name          \n")
				.toString();
		list = (new StringBuffer(String.valueOf(list))).append("------------------\n")
				.toString();
		int i = 1;
		for (; names.hasMoreElements(); list = (new StringBuffer(String
				.valueOf(list))).append("").append(i++).append(".- ").append(name)
				.append("\n").toString())
			name = (String) names.nextElement();

		list = (new StringBuffer(String.valueOf(list))).append("\n").toString();
		return list;
	}

	/**
	 * Same font names as GetFont, one per line, for display rather than for a choice dialog.
	 */
	public static String GetAllFont() {
		String fonts[] = Toolkit.getDefaultToolkit().getFontList();
		String list = "";
		for (int i = 0; i < fonts.length; i++)
			list = (new StringBuffer(String.valueOf(list))).append(fonts[i])
					.append("\n").toString();

		return list;
	}

	/**
	 * The overloads fill in defaults and end at the six-argument form. Unless given, the font is
	 * SansSerif, the color black, the size 12, the alignment LEFT and the style bold.
	 */
	public void AddString(String text) {
		AddString(text, "SansSerif");
	}

	public void AddString(String text, String font_name) {
		AddString(text, font_name, def_color);
	}

	public void AddString(String text, String font_name, Color color) {
		AddString(text, font_name, color, def_size);
	}

	public void AddString(String text, String font_name, Color color, int size) {
		AddString(text, font_name, color, size, def_align, Font.BOLD);
	}

	public void AddString(String text, int size) {
		AddString(text, "SansSerif", def_color, size, def_align, Font.BOLD);
	}

	public void AddString(String text, Color color, int size) {
		AddString(text, "SansSerif", color, size);
	}

	/**
	 * Blank input adds nothing. After macro expansion the text is split on newlines and each piece
	 * becomes its own line; empty pieces are dropped by StringTokenizer. style is the AWT font
	 * style and size the point size.
	 */
	public void AddString(String text, String font_name, Color color, int size, int align, int style) {
		// The blank check runs on the raw text before macro expansion.
		if (text.trim().length() == 0)
			return;
		text = PlotGraph.RMacros(text);
		StringTokenizer tokens = new StringTokenizer(text, "\n");
		// The loop update runs after text is set to the next token, so each element gets that
		// piece, not the whole input.
		for (; tokens.hasMoreTokens(); m_VecString
				.addElement(new QnStringElement(text, color, new Font(font_name, style, size), align)))
			text = tokens.nextToken();

	}

	/**
	 * Each line parses the same style word, so all lines end up with the same AWT style while
	 * keeping their own font names and sizes.
	 */
	public void SetTextStyle(String style) {
		for (Enumeration elements = m_VecString.elements(); elements
				.hasMoreElements(); ((QnStringElement) elements
				.nextElement()).SetStyle(style))
			;
	}

	public void SetColor2(Color color) {
		m_bcolor2 = color;
	}

	/**
	 * Removes only this key. Any alias of the same object stays registered and keeps drawing.
	 */
	public static void DeleteGraphicString(String name) {
		if (!m_HGraphicStrings.containsKey(name)) {
			PlotGraph.SetError((new StringBuffer(
					"GraphicString error, element was not found:")).append(name)
					.toString());
		} else {
			m_HGraphicStrings.remove(name);
			return;
		}
	}

	/**
	 * Drops every name, including aliases. The blocks' own lines are left as they were.
	 */
	public static void ClsGraphicStrings() {
		m_HGraphicStrings.clear();
	}

	public void SetCoorAlignX(int alignment) {
		m_xlocation = alignment;
	}

	public void InsertString(String text, int line_num) {
		if (--line_num < 0 || line_num >= m_VecString.size()) {
			PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
					" error, index out range:").append(line_num + 1).toString());
		} else {
			text = PlotGraph.ValStrInString(text);
			text = PlotGraph.ValIntNumInString(text);
			for (StringTokenizer tokens = new StringTokenizer(text, "\n"); tokens
					.hasMoreTokens(); m_VecString.insertElementAt(
					new QnStringElement(text, def_color, new Font("SansSerif", Font.BOLD,
							def_size), def_align), line_num))
				text = tokens.nextToken();

			return;
		}
	}

	/**
	 * Creates a block with no lines at the default coordinate (-4, 4).
	 */
	QnGraphicString() {
	}

	/**
	 * Blank text leaves the block empty, and an empty block paints nothing.
	 */
	QnGraphicString(String text, double x, double y) {
		AddString(text);
		SetCoor(x, y);
	}

	/**
	 * Each line is followed by "\n", so a block with two lines gives "one\ntwo\n", and an empty
	 * block gives "".
	 */
	public String toString() {
		String text = "";
		for (Enumeration elements = m_VecString.elements(); elements
				.hasMoreElements();) {
			QnStringElement element = (QnStringElement) elements
					.nextElement();
			text = (new StringBuffer(String.valueOf(text))).append(
					element.GetString()).append("\n").toString();
		}

		return text;
	}

	/**
	 * Returns false when there are fewer than two tokens or the first token is not a registered
	 * command word. This lets ParseCommandOnElements treat that token as a block name instead.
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
			// "gstring create t 1 2 hello there" creates block t at (1, 2) with one line "hello
			// there ". The x and y values default to 0 when missing, and an existing block named t
			// is replaced.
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
			// Shows the font choice dialog and stores the chosen name, or "SansSerif", in the
			// named variable.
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
			// "*" clears the whole table, the same as the cls operation.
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

	public void SetTextSize(int size) {
		for (Enumeration elements = m_VecString.elements(); elements
				.hasMoreElements(); ((QnStringElement) elements
				.nextElement()).SetSize(size))
			;
	}

	public void SetCoor(double x, double y) {
		// in polar mode the coordinates are (theta, r)
		if(PlotGraph.m_mode == 2){
			double theta = x;
			double r = y;
			// Both outputs come from the same (theta, r) pair; the boolean selects the x or the y
			// component.
			x = PlotGraph.PolarToRec(theta, r, true);
			y = PlotGraph.PolarToRec(theta, r, false);
		}
		m_coorx = x;
		m_coory = y;
	}

	/**
	 * Clears the lines only. Position, box, colors and visibility are kept.
	 */
	public void Cls() {
		m_VecString.removeAllElements();
	}

	public void PaintTheString(Graphics g) {
		if (m_VecString.size() == 0)
			return;
		if (!m_visible)
			return;

		int posx2, posy2, locx2, locy2, locw, loch, locshad, intdifthick;

		// Plot coordinates become pixel positions here. Everything below works in AWT pixels,
		// where y grows downward.
		posx2 = PlotGraph.GetDx(m_coorx);
		posy2 = PlotGraph.GetDy(m_coory);

		// x2 is scratch space: first the block width, then the total height, then the corner arc
		// size of 25 for rounded boxes.
		int y2 = 0, x2 = GetMaxWidth();
		int maxwidth = x2, maxheight = GetMaxHeight(), totalheight = GetTotalHeight();
		// With a width of 120, RIGHT (or END) moves the block 120 pixels left, and CENTER (or
		// MIDDLE) moves it 60.
		if (m_xlocation == RIGHT)
			posx2 -= x2;
		else if (m_xlocation == CENTER)
			posx2 -= x2 / 2;
		x2 = totalheight;
		// The vertical anchor is also compared with the RIGHT and CENTER constants. END moves the
		// block up by its total height, and MIDDLE moves it up by half.
		if (m_ylocation == RIGHT)
			posy2 -= x2;
		else if (m_ylocation == CENTER)
			posy2 -= x2 / 2;
		// Padding is half the tallest line. The box starts two pads above the first baseline
		// because drawString places text by baseline. For maxheight 16, width 100 and total height
		// 32, the box is at (posx2-8, posy2-16) with size 116 by 40.
		intdifthick = maxheight / 2;
		// The shadow is a light gray copy of the box, offset 5 pixels right and down, drawn before
		// the box so the box covers most of it.
		locshad = 5;
		locx2 = posx2 - intdifthick;
		locy2 = posy2 - intdifthick * 2;
		locw = maxwidth + intdifthick * 2;
		loch = totalheight + intdifthick;
		x2 = 25;
		y2 = 25;
		if (m_background)
			switch (m_typerec) {
			case RECTANGEL:
				g.setColor(Color.lightGray);
				g.setColor(m_bcolor);
				g.drawRect(locx2, locy2, locw, loch);
				break;

			case FILLRECTANGEL:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fillRect(locx2 + locshad, locy2 + locshad, locw, loch);
				g.setColor(m_bcolor);
				g.fillRect(locx2, locy2, locw, loch);
				break;

			case ROUNDREC:
				g.setColor(Color.lightGray);
				g.setColor(m_bcolor);
				g.drawRoundRect(locx2, locy2, locw, loch, x2, y2);
				break;

			case FILLROUNDREC:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fillRoundRect(locx2 + locshad, locy2 + locshad, locw,
							loch, x2, y2);
				g.setColor(m_bcolor);
				g.fillRoundRect(locx2, locy2, locw, loch, x2, y2);
				break;

			case REC3DDOWM:
				g.setColor(Color.lightGray);
				g.setColor(m_bcolor);
				g.draw3DRect(locx2, locy2, locw, loch, false);
				break;

			case FIILREC3DDOWN:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fill3DRect(locx2 + locshad, locy2 + locshad, locw, loch,
							false);
				g.setColor(m_bcolor);
				g.fill3DRect(locx2, locy2, locw, loch, false);
				break;

			case REC3DUP:
				g.setColor(Color.lightGray);
				g.setColor(m_bcolor);
				g.draw3DRect(locx2, locy2, locw, loch, true);
				break;

			case FIILREC3DUP:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fill3DRect(locx2 + locshad, locy2 + locshad, locw, loch,
							true);
				g.setColor(m_bcolor);
				g.fill3DRect(locx2, locy2, locw, loch, true);
				break;

			// The two gradient types differ only in the final boolean passed to
			// QnPoli.PaintGradientRec. It receives the box's opposite corners and both colors.
			case FIILLLGRADIENT:
				g.setColor(Color.lightGray);
				if (m_recshadow)
					g.fill3DRect(locx2 + locshad, locy2 + locshad, locw, loch,
							true);
				QnPoli.PaintGradientRec(g, locx2, locy2, locx2 + locw, locy2
						+ loch, m_bcolor, m_bcolor2, false);
				break;
			case FIILLRGRADIENT:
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
		// drawString sits in the update clause, so it runs after the body has set the font, text,
		// x position, baseline and color for the current line.
		Enumeration elements = m_VecString.elements();
		String text = "";
		int line_x = 0;
		int ind = 1;
		int posyb = posy2;
		for (; elements.hasMoreElements(); g.drawString(text, line_x, posyb)) {
			QnStringElement element = (QnStringElement) elements
					.nextElement();
			g.setFont(element.GetFont());
			text = element.GetString();
			if (element.GetAlign() == CENTER)
				line_x = posx2 + (maxwidth - element.GetStringWidth()) / 2;
			else if (element.GetAlign() == RIGHT)
				line_x = posx2 + maxwidth - element.GetStringWidth();
			else if (element.GetAlign() == LEFT)
				line_x = posx2;
			// The first line stays on posy2, and each later line moves down by its own font
			// height. With heights 16 and 20, the baselines are posy2 and posy2+20.
			if (ind != 1){
				posyb += element.GetStringHeight();
			}
			g.setColor(element.GetColor());
			ind++;
		}

	}

	/**
	 * The name check with type code 17 runs on the raw name and silently drops a rejected name.
	 * The name is then macro-expanded, and an existing entry under it is replaced.
	 */
	static void AddGraphicString(String name, QnGraphicString gstring) {
		if (!PlotGraph.CanUseVariableLikeType(17, name))
			return;
		name = PlotGraph.RMacros(name);
		if (m_HGraphicStrings.containsKey(name))
			m_HGraphicStrings.remove(name);
		m_HGraphicStrings.put(name, gstring);
	}

	/**
	 * The command word is registered before parsing because ParseGeneralCommand depends on
	 * m_operations. Returns false only when neither parser claims the command.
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

	/**
	 * Width of the widest line, each measured in its own font, or 0 for no lines. Alignment within
	 * the block is relative to this width.
	 */
	private int GetMaxWidth() {
		Enumeration elements = m_VecString.elements();
		int max_width = 0;
		for (; elements.hasMoreElements();) {
			QnStringElement element = (QnStringElement) elements
					.nextElement();
			if (max_width < element.GetStringWidth())
				max_width = element.GetStringWidth();
		}

		return max_width;
	}

	/**
	 * The name gets number substitution and trimming before lookup. A missing name sets an error
	 * and returns null.
	 */
	public static QnGraphicString GetGraphicString(String name) {
		name = PlotGraph.ValIntNumInString(name);
		name = name.trim();
		if (!m_HGraphicStrings.containsKey(name)) {
			PlotGraph
					.SetError((new StringBuffer(
							"GraphicString error, element was not found:"))
							.append(name).toString());
			return null;
		} else {
			return (QnGraphicString) m_HGraphicStrings.get(name);
		}
	}

	/**
	 * A null font falls back to SansSerif bold at size 12.
	 */
	public static int GetStringWidth(Font font, String text) {
		if (font == null)
			font = new Font(def_font, Font.BOLD, def_size);
		return Toolkit.getDefaultToolkit().getFontMetrics(font).stringWidth(text);
	}

	public int GetCountLines() {
		return m_VecString.size();
	}

	/**
	 * Runs once, guarded by m_ope_loaded, and registers the single command word "gstring".
	 */
	private static void LoadOperations() {
		if (m_ope_loaded)
			return;
		new String();
		String name;
		Operation operation = new Operation(name = "gstring", 1);
		m_operations.put(name, operation);
		m_ope_loaded = true;
	}

	/**
	 * Sum of every line's font height. It sets both the vertical anchor shift and the box height.
	 */
	private int GetTotalHeight() {
		int height = 0;
		for (Enumeration elements = m_VecString.elements(); elements
				.hasMoreElements();) {
			QnStringElement element = (QnStringElement) elements
					.nextElement();
			height += element.GetStringHeight();
		}

		return height;
	}

	public static int GetFontHeight(Font font) {
		return Toolkit.getDefaultToolkit().getFontMetrics(font).getHeight();
	}

	/**
	 * Registers the gstring name under the second name alias; both names share the same object,
	 * so changes through either show in both.
	 */
	static boolean AddReference(String name, String alias) {
		// A blank name is refused before any expansion. Both names are then expanded the same way.
		name = name.trim();
		if (name.length() == 0)
			return false;
		name = PlotGraph.ValStrInString(name);
		name = PlotGraph.ValIntNumInString(name);
		alias = PlotGraph.ValStrInString(alias);
		alias = PlotGraph.ValIntNumInString(alias);
		if (!IsGraphicString(name))
			return false;
		if (!PlotGraph.CanUseVariableLikeType(17, alias))
			return false;
		// AddGraphicString checks the alias again and macro-expands it before storing the shared
		// object.
		AddGraphicString(alias, GetGraphicString(name));
		return true;
	}

	/**
	 * Same 1-based range check as GetLine. The error reports the user's number, and lines after
	 * the removed one move up by one.
	 */
	private void Delete(int line_num) {
		if (--line_num < 0 || line_num >= m_VecString.size())
			PlotGraph.SetError((new StringBuffer(GRAPHICSTRING_OP)).append(
					" error, index out range:").append(line_num + 1).toString());
		else
			m_VecString.removeElementAt(line_num);
	}

	/**
	 * Adds the "gstring" help topic only on the first call.
	 */
	public static void LoadHelpCommand() {
		if (m_Help_Isloaded)
			return;

		m_HelpTopics.addElement(GRAPHICSTRING_OP);

		m_Help_Isloaded = true;
	}

	public void SetShadowVisible(boolean visible) {
		m_recshadow = visible;
	}

	/**
	 * One line of a block, holding its text, color, font and alignment. AWT Font objects are
	 * immutable, so each font setter builds a new Font that keeps the attributes it does not
	 * change.
	 */
	private class QnStringElement {

		private String m_string;
		private Color m_color;
		private Font m_thefont;
		private int m_aligned;

		/**
		 * Keeps the current name and style and changes only the point size.
		 */
		public void SetSize(int size) {
			m_thefont = new Font(m_thefont.getName(), m_thefont.getStyle(), size);
		}

		public Font GetFont() {
			return m_thefont;
		}

		/**
		 * Stores the values as given. The text is not macro-expanded here, because AddString has
		 * already expanded it.
		 */
		QnStringElement(String text, Color color, Font font, int align) {
			m_string = "";
			m_color = Color.black;
			m_aligned = LEFT;
			m_string = text;
			m_color = color;
			m_thefont = font;
			m_aligned = align;
		}

		public void SetAlign(int align) {
			m_aligned = align;
		}

		public void SetColor(Color color) {
			m_color = color;
		}

		/**
		 * Every text replacement passes through RMacros, so the update and string commands both
		 * expand macros.
		 */
		public void SetString(String text) {
			m_string = PlotGraph.RMacros(text);
		}

		public Color GetColor() {
			return m_color;
		}

		/**
		 * Measured with this line's own font through Toolkit metrics, so it does not depend on the
		 * Graphics object's current font.
		 */
		public int GetStringWidth() {
			return Toolkit.getDefaultToolkit().getFontMetrics(m_thefont).stringWidth(m_string);
		}

		/**
		 * Case-insensitive: "b" and "pb"/"bp" give bold, "i" and "pi"/"ip" give italic, "bi"/"ib"
		 * give both. Any other word, such as "p", gives plain.
		 */
		public void SetStyle(String style) {
			int awt_style = Font.PLAIN;
			if (style.equalsIgnoreCase("b"))
				awt_style = Font.BOLD;
			else if (style.equalsIgnoreCase("i"))
				awt_style = Font.ITALIC;
			else if (style.equalsIgnoreCase("bi") || style.equalsIgnoreCase("ib"))
				awt_style = Font.BOLD | Font.ITALIC;
			else if (style.equalsIgnoreCase("pi") || style.equalsIgnoreCase("ip"))
				awt_style = Font.ITALIC;
			else if (style.equalsIgnoreCase("pb") || style.equalsIgnoreCase("bp"))
				awt_style = Font.BOLD;
			else
				awt_style = Font.PLAIN;
			m_thefont = new Font(m_thefont.getName(), awt_style, m_thefont.getSize());
		}

		/**
		 * FontMetrics.getHeight includes ascent, descent and leading. It is the line step and
		 * padding basis in PaintTheString.
		 */
		public int GetStringHeight() {
			return Toolkit.getDefaultToolkit().getFontMetrics(m_thefont).getHeight();
		}

		public int GetAlign() {
			return m_aligned;
		}

		/**
		 * Keeps the style and size. If building the new Font throws, the error is reported and the
		 * previous font stays.
		 */
		public void SetFont(String font_name) {
			try {
				m_thefont = new Font(font_name, m_thefont.getStyle(), m_thefont
						.getSize());
			} catch (Exception exception) {
				PlotGraph
						.SetError((new StringBuffer(GRAPHICSTRING_OP))
								.append(" error, Font not valid:").append(font_name)
								.toString());
			}
		}

		public String GetString() {
			return m_string;
		}
	}

}
