package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Comp_Canvas extends Canvas 
   implements QnCustomComponent, MouseListener, MouseMotionListener, 
              QueenLoadableComponent, ComponentListener {
    /**
     * Component name, used as the prefix of every error and notice message.
     */
    private String       m_name      = "";
    /**
     * The draws are held in insertion order, and script indexes refer to this order, starting from
     * 1.
     */
    private Vector       m_vdraws    = new Vector();            // buffer to store the trays.
    /**
     * Maps a group name to the Vector of draw objects that belong to it.
     */
    private Hashtable    m_hgroups   = new Hashtable();         // hashtable formed by gruops.
    private boolean      m_xor       = false;                   // Flag to use XOR drawing.
    private boolean      m_auto_draw = true ;                   // Flag to use the autodrawing.
    private Color        m_color     = Color.black;
    private Color        m_xorcolor  = Color.white;
    private int          m_form      = 1;                       // Form that is will connect.
    private int          m_mousenum  = 3;                       // Number used by the mouse
                                                                // to generate events.

    public void ExecuteCommand(StringTokenizer raw, String str) {
        String command,
               variable,
               cadena;
        int    x1,
               y1,
               x2,
               y2,
               x3,
               y3,
               x4,
               y4;
        double v1,
               v2;
        int[]  varinteger;

        if (raw.countTokens() == 0) {
            return;
        }

        command = raw.nextToken();

        if (command.equalsIgnoreCase("on")) {
            setVisible(true);
        } else if (command.equalsIgnoreCase("off")) {
            setVisible(false);
        } else if (command.equalsIgnoreCase("cls")) {
            // An index of -1 is passed to DeleteDraw as the clear-all case.
            DeleteDraw(-1, true);
        } else if (command.equalsIgnoreCase("focus")) {
            requestFocus();
        } else if (command.equalsIgnoreCase("infogroup")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            command = PlotGraph.RMacros(raw.nextToken());

            if ( !m_hgroups.containsKey(command)) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, name grop does not exist:" + command);
                return;
            }

            // Each member is reported by its current position in m_vdraws, so the output follows
            // insertions and removals since the group was made.
            Enumeration  e = ((Vector) m_hgroups.get(command)).elements();
            StringBuffer sb = new StringBuffer();

            while (e.hasMoreElements()) {
                sb.append("");
                sb.append(m_vdraws.indexOf(e.nextElement()) - 1);
                sb.append(",");
            }

            // An optional second token names a string variable to receive the result. Without it,
            // the result is only shown as a notice.
            if (raw.hasMoreTokens()) {
                PlotGraph.AddStrVar(raw.nextToken(), sb.toString() );
            } else {
                PlotGraph.SetNotice(GetType() + ":" + m_name + " Group " + command + " ->" + sb.toString() );
            }
        } else if (command.equalsIgnoreCase("listgroup")) {
            // Every group name is followed by a comma, so a non-empty result ends with one.
            Enumeration  e = m_hgroups.keys();
            StringBuffer sb = new StringBuffer();

            while (e.hasMoreElements()) {
                sb.append((String) e.nextElement() );
                sb.append(",");
            }

            if (raw.hasMoreTokens()) {
                PlotGraph.AddStrVar(raw.nextToken(), sb.toString() );
            } else {
                PlotGraph.SetNotice(GetType() + ":" + m_name + " Group List:" + sb.toString() );
            }
        } else if (command.equalsIgnoreCase("group")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            variable = raw.nextToken();

            // The group members are read from the text after the group name, with macros expanded.
            // Three syntaxes are accepted: "a:b" for a 1-based inclusive range, "*" for every
            // draw, or a list of separate indexes.
            String pars = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(str, 3));
            int    pos  = pars.indexOf(":");

            varinteger = null;

            // In the range form, an empty left side means the first draw, and "*" on the right
            // means the last draw. For example, "2:5" becomes positions 1 to 4, which is 4
            // entries.
            if (pos > -1) {
                x1 = 0;
                x2 = m_vdraws.size() - 1;

                if (pos > 0) {
                    x1 = Math.abs((int) PlotGraph.Eval(pars.substring(0, pos)));
                    x1 -= 1;
                }

                cadena = pars.substring(pos + 1, pars.length() );

                if ( !cadena.equals("*")) {
                    x2 = Math.abs((int) PlotGraph.Eval(cadena));
                    x2 -= 1;

                    if (PlotGraph.LookForErrorJep()) {
                        return;
                    }
                }

                // Here pos is reused to hold the range width, and only a right end strictly above
                // the left end passes this check.
                pos = x2 - x1;

                if (pos <= 0) {
                    PlotGraph.SetError(GetType() + ":" + m_name
                                       + " command error, wrong interval :" + command);
                    return;
                }

                varinteger = new int[pos + 1];
                pos = 0;

                for (int y = x1; y <= x2; y++) {
                    varinteger[pos++] = y;
                }
            } else if (pars.equals("*")) {
                varinteger = new int[m_vdraws.size()];

                for (int y = 0; y < varinteger.length; y++) {
                    varinteger[y] = y;
                }
            } else {
                // The list form needs at least two tokens after the group name. The array is sized
                // from the tokens still left in raw, so no token may be consumed before this
                // point.
                if (raw.countTokens() < 2) {
                    PlotGraph.SetError(GetType() + ":" + m_name
                                       + " command error, not enough draw for grouping:" + command);
                    return;
                }

                pos = 0;
                varinteger = new int[raw.countTokens()];

                while (raw.hasMoreTokens()) {
                    // Each listed index is evaluated and shifted to 0-based. It is not made
                    // absolute, unlike the range bounds.
                    varinteger[pos++] = (int) PlotGraph.Eval(raw.nextToken()) - 1;

                    if (PlotGraph.LookForErrorJep()) {
                        return;
                    }
                }
            }

            SetGroup(variable, varinteger);
        } else if (command.equalsIgnoreCase("addimage1")) {
            if (raw.countTokens() < 5) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.GetTheRestOfTheString(str, 6);

            Polygon f = new Polygon();

            f.addPoint(x1, y1);
            f.addPoint(x1 + x2, y1 + y2);

            // m_form is saved and put back around AddDraw because AddDraw reads the current form
            // from the field. Without the restore, the next plain draw added by the script would
            // silently become an image.
            int fo = m_form;

            m_form = 75;

            int pos = AddDraw(f, true);

            SetImage(pos, cadena);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addimage2")) {
            if (raw.countTokens() < 5) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.GetTheRestOfTheString(str, 6);

            Polygon f = new Polygon();

            f.addPoint(x1, y1);
            f.addPoint(x1 + x2, y1 + y2);

            int fo = m_form;

            m_form = 76;

            int pos = AddDraw(f, true);

            SetImage(pos, cadena);
            m_form = fo;
        } else if (command.equalsIgnoreCase("imagedraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());
            // No error check follows this evaluation, unlike the other commands, so the image is
            // set even if the expression failed.
            SetImage(x1 - 1, PlotGraph.GetTheRestOfTheString(str, 3));
        } else if (command.equalsIgnoreCase("list")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            variable = raw.nextToken();
            // A null result means the index is outside the list.
            cadena = GetListDraw(x1 - 1);

            if (cadena == null) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, Index out range:" + x1);
                return;
            }

            PlotGraph.AddStrVar(variable, cadena);
        } else if (command.equalsIgnoreCase("list2")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            variable = raw.nextToken();
            // The item separator defaults to "," and the line separator defaults to a newline.
            // Either can be overridden by optional tokens, which are then macro-expanded.
            command = ",";
            cadena = "\n";

            if (raw.hasMoreTokens()) {
                command = PlotGraph.RMacros(raw.nextToken());
            }

            if (raw.hasMoreTokens()) {
                cadena = PlotGraph.RMacros(raw.nextToken());
            }

            cadena = GetDrawFormList(x1 - 1, command, cadena);

            if (cadena == null) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, Index out range:" + x1);
                return;
            }

            PlotGraph.AddStrVar(variable, cadena);
        } else if (command.equalsIgnoreCase("changedata")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // The replacement text is macro-expanded, whereas "chagestring" stores its text
            // exactly as written.
            SetStrintg(x1 - 1, PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(str, 3)));
        } else if (command.equalsIgnoreCase("addrecgraph")) {
            if (raw.countTokens() < 7) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.RMacros(raw.nextToken());
            v1 = PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v2 = PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // The stored string is the label followed by both values, formatted and comma
            // separated. For example, label A with 1.5 and 2 gives "A,<fmt 1.5>,<fmt 2>".
            cadena = cadena + "," + PlotGraph.GetLabelNumFormat(v1) + ","
                     + PlotGraph.GetLabelNumFormat(v2);

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);
            trian.addPoint(x2, y2);
            // This AddDraw overload takes the form code directly, so m_form is left untouched. The
            // returned position is needed to attach the label text.
            x2 = AddDraw(trian, true, 85);
            SetStrintg(x2, cadena);
        } else if (command.equalsIgnoreCase("addstring3")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.GetTheRestOfTheString(str, 4);

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            // This uses the same swap-and-restore of m_form as the image commands. The user's
            // chosen form survives, while this one draw gets the string form.
            m_form = 103;
            x2 = AddDraw(trian, true);
            m_form = fo;
            SetStrintg(x2, cadena);
        } else if (command.equalsIgnoreCase("addstring2")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.GetTheRestOfTheString(str, 4);

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 102;
            x2 = AddDraw(trian, true);
            m_form = fo;
            SetStrintg(x2, cadena);
        } else if (command.equalsIgnoreCase("chagestring")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            SetStrintg(x1 - 1, PlotGraph.GetTheRestOfTheString(str, 4));
        } else if (command.equalsIgnoreCase("addstring1")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            cadena = PlotGraph.GetTheRestOfTheString(str, 4);

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 101;
            x2 = AddDraw(trian, true);
            m_form = fo;
            SetStrintg(x2, cadena);
        } else if (command.equalsIgnoreCase("addpoint1")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 96;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addpoint2")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 97;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addplot1")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 98;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addplot2")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);

            int fo = m_form;

            m_form = 99;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("addangle1")
                   || command.equalsIgnoreCase("addfillangle1")) {
            if (raw.countTokens() < 6) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // The "fill" variants share this parsing, and the only difference is the form code
            // passed to AddDraw.
            boolean fill = (command.equalsIgnoreCase("addfillangle1")) ? true
                                                                       : false;

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);
            trian.addPoint(x2, y2);
            trian.addPoint(x3, y3);
            if (fill) {
                AddDraw(trian, true, 90);
            } else {
                AddDraw(trian, true, 88);
            }
        } else if (command.equalsIgnoreCase("addangle2")
                   || command.equalsIgnoreCase("addfillangle2")) {
            if (raw.countTokens() < 6) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            boolean fill = (command.equalsIgnoreCase("addfillangle2")) ? true
                                                                       : false;

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);
            trian.addPoint(x2, y2);
            trian.addPoint(x3, y3);
            if (fill) {
                AddDraw(trian, true, 91);
            } else {
                AddDraw(trian, true, 89);
            }
        } else if (command.equalsIgnoreCase("addbezier1")) {
            if (raw.countTokens() < 8) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x4 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y4 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            Polygon trian = new Polygon();

            trian.addPoint(x1, y1);
            trian.addPoint(x2, y2);
            trian.addPoint(x3, y3);
            trian.addPoint(x4, y4);

            // Four points, all stored in order as the curve's control points, under the form set
            // temporarily here.
            int fo = m_form;

            m_form = 4;
            AddDraw(trian, true);
            m_form = fo;
        } else if (command.equalsIgnoreCase("enabled")) {
            setEnabled(true);
        } else if (command.equalsIgnoreCase("disabled")) {
            setEnabled(false);
        } else if (command.equalsIgnoreCase("autodrawon")) {
            m_auto_draw = true;
        } else if (command.equalsIgnoreCase("autodrawoff")) {
            m_auto_draw = false;
        } else if (command.equalsIgnoreCase("xoron")) {
            m_xor = true;
        } else if (command.equalsIgnoreCase("xoroff")) {
            m_xor = false;
        } else if (command.equalsIgnoreCase("color")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // The colour text is the rest of the line, so names with spaces work. The global
            // colour is used as the fallback.
            m_color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 2),
                                            PlotGraph.GetTheColor());
        } else if (command.equalsIgnoreCase("colordraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            ColorDraw(x1 - 1,
                      PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 3),
                                            PlotGraph.GetTheColor()));
        } else if (command.equalsIgnoreCase("copy")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // Only the source index is shifted to 0-based. The two numbers after it are passed as
            // coordinates.
            CopyDraw(x1 - 1, x2, y2);
        } else if (command.equalsIgnoreCase("insert")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // Both arguments are 1-based draw indexes.
            InsertDraw(x1 - 1, x2 - 1);
        } else if (command.equalsIgnoreCase("xorcolordraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            XorColorDraw(x1 - 1,
                         PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 3),
                                               PlotGraph.GetTheColor()));
        } else if (command.equalsIgnoreCase("formdraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // The form token is passed raw, without evaluation or macro expansion.
            FormDraw(x1 - 1, raw.nextToken());
        } else if (command.equalsIgnoreCase("xordraw")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // Any nonzero value turns XOR on for this draw, and 0 turns it off.
            XorDraw(x1 - 1, (x2 != 0) ? true : false);
        } else if (command.equalsIgnoreCase("bcolor")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            setBackground(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 2),
                                                PlotGraph.GetTheColor()));
        } else if (command.equalsIgnoreCase("xorcolor")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            m_xorcolor = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str, 2),
                                               PlotGraph.GetTheColor());
        } else if (command.equalsIgnoreCase("form")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            cadena = raw.nextToken();
            // A form may be given by name or by number. GetCodeForm returning 0 means the name is
            // unknown, so the token is then evaluated as an expression and must pass
            // IsValidFormCode. An invalid code returns without any message here.
            x1 = GetCodeForm(cadena);

            if (x1 == 0) {
                x1 = Math.abs((int) PlotGraph.Eval(cadena));

                if (PlotGraph.LookForErrorJep()) {
                    return;
                }

                if (!IsValidFormCode(x1)) {
                    return;
                }
            }

            m_form = x1;
        } else if (command.equalsIgnoreCase("gform")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            PlotGraph.SetVariable(raw.nextToken(), m_form);
        } else if (command.equalsIgnoreCase("remove")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // Each remaining token is one 1-based index, and the draws are deleted one at a time
            // in the order given. Every deletion shifts the positions of the later draws, so the
            // indexes that follow refer to the list as it stands after the previous removal.
            while (raw.hasMoreTokens()) {
                x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

                if (PlotGraph.LookForErrorJep()) {
                    return;
                }

                DeleteDraw(x1 - 1, true);
            }
        } else if (command.equalsIgnoreCase("removelast")) {
            // An empty list is left alone, because size() - 1 would be -1, which DeleteDraw treats
            // as clear all.
            if (m_vdraws.size() == 0) {
                return;
            }

            DeleteDraw(m_vdraws.size() - 1, true);
        } else if (command.equalsIgnoreCase("removefirst")) {
            if (m_vdraws.size() == 0) {
                return;
            }

            DeleteDraw(0, true);
        } else if (command.equalsIgnoreCase("mousenum")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // Any non-negative value is accepted, and no range is checked here.
            m_mousenum = x1;
        } else if (command.equalsIgnoreCase("size")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // The width and height are made absolute, so a negative size cannot reach setSize.
            setSize(x1, x2);
        } else if (command.equalsIgnoreCase("gautodraw")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // The flag is exposed as 1 or 0 because script variables are numeric.
            x1 = (m_auto_draw) ? 1
                               : 0;

            PlotGraph.SetVariable(raw.nextToken(), x1);
        } else if (command.equalsIgnoreCase("gsize")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = getSize().width;

            PlotGraph.SetVariable(raw.nextToken(), x1);

            // The height is stored only when a second variable name is given. The width is always
            // stored.
            if (raw.hasMoreTokens()) {
                x1 = getSize().height;

                PlotGraph.SetVariable(raw.nextToken(), x1);
            }
        } else if (command.equalsIgnoreCase("points")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) return;

            Double[] array = GetPointsDraw(x1 - 1);

            // GetPointsDraw reports a bad index through the shared error state rather than by its
            // return value, so the error is checked before the array is stored.
            if (PlotGraph.HasTopError()) return;

            PlotGraph.AddArray(raw.nextToken(), array);
        } else if (command.equalsIgnoreCase("adddraw")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + "." + m_name
                                   + ": command error, not enough parameters for the operation: " + command );
                return;
            }

            Double[] array = PlotGraph.GetArray(raw.nextToken());

            if (PlotGraph.HasTopError()) return;

            x1 = m_form;

            // The form argument is optional. When it is absent, the array is added with the
            // current m_form, and the same name-or-number rule as "form" applies.
            if( raw.hasMoreTokens() ) {
              cadena = raw.nextToken();
              x1 = GetCodeForm(cadena);
              if (x1 == 0) {
                  x1 = Math.abs((int) PlotGraph.Eval(cadena));
                  if (PlotGraph.LookForErrorJep()) {
                      return;
                  }
                  if (!IsValidFormCode(x1)) {
                      return;
                  }
              }
            }

            AddDrawFromArray(array, x1);
        } else if (command.equalsIgnoreCase("gdrawform")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) return;

            // The variable x1 is reused, first as the draw index and then as the form code
            // returned.
            x1 = GetIndexFormDraw(x1 - 1);

            if (PlotGraph.HasTopError()) return;

            PlotGraph.SetVariable(raw.nextToken(), x1);
        } else if (command.equalsIgnoreCase("listformname")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            command = PlotGraph.RMacros(raw.nextToken());
            if (PlotGraph.HasTopError()) return;

            cadena = GetFormNameList(command);
            // The list of names is passed through OrderStringItems with the same token that was
            // given to GetFormNameList.
            cadena = PlotGraph.OrderStringItems(cadena, command, true);
            PlotGraph.AddStrVar(raw.nextToken(), cadena);

        } else if (command.equalsIgnoreCase("formname")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) return;

            // The number is passed through as given, without the 1-based shift used for draw
            // indexes.
            cadena = GetFormName(x1);

            if (PlotGraph.HasTopError()) return;

            PlotGraph.AddStrVar(raw.nextToken(), cadena);

        } else if (command.equalsIgnoreCase("formcode")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            cadena = raw.nextToken();
            x1 = GetCodeForm(cadena);

            // This command accepts only a form name, with no numeric fallback, and it reports an
            // unknown name as an error.
            if (x1 == 0) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, invalid Form name:"
                                   + PlotGraph.RMacros(cadena));

                return;
            }

            PlotGraph.SetVariable(raw.nextToken(), x1);

        } else if (command.equalsIgnoreCase("lastform")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            // The constant 114 is reported as the last form code.
            PlotGraph.SetVariable(raw.nextToken(), 114.0);
        } else if (command.equalsIgnoreCase("pointcount")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) return;

            // A bad index is signalled through HasTopError, so the variable is not set when that
            // happens.
            x1 = GetDrawNumPoints(x1 - 1);

            if (PlotGraph.HasTopError()) return;

            PlotGraph.SetVariable(raw.nextToken(), x1);

        } else if (command.equalsIgnoreCase("locate")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            LocateDraw(x1 - 1, x2, y2);
        } else if (command.equalsIgnoreCase("gpoint")) {
            if (raw.countTokens() < 4) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // Both the draw index and the point index are 1-based in the script.
            Point pun = GetPoint(x1 - 1, x2 - 1);

            // The two variable names are taken in order for x and then y. The count check above
            // guarantees that both tokens exist.
            PlotGraph.SetVariable(raw.nextToken(), pun.x);
            PlotGraph.SetVariable(raw.nextToken(), pun.y);
        } else if (command.equalsIgnoreCase("changepoint")) {
            if (raw.countTokens() < 4) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y3 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            ChangePoint(x1 - 1, x2 - 1, y2, y3);
        } else if (command.equalsIgnoreCase("scale")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v1 = Math.abs(PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v2 = v1;

            if (raw.hasMoreTokens()) {
                v2 = Math.abs(PlotGraph.Eval(raw.nextToken()));

                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
            }

            // A zero factor on either axis is ignored silently. Negative factors were already made
            // positive by Math.abs, so a scale can never mirror a draw. The second factor defaults
            // to the first, giving a uniform scale.
            if ((v1 == 0) || (v2 == 0)) {
                return;
            }

            ScaleDraw(x1 - 1, v1, v2, true);
        } else if (command.equalsIgnoreCase("zoom")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v1 = Math.abs(PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            v2 = v1;

            if (raw.hasMoreTokens()) {
                v2 = Math.abs(PlotGraph.Eval(raw.nextToken()));

                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
            }

            if ((v1 == 0) || (v2 == 0)) {
                return;
            }

            // "zoom" and "scale" share ScaleDraw and differ only in this final flag.
            ScaleDraw(x1 - 1, v1, v2, false);
        } else if (command.equalsIgnoreCase("displace")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            x2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // Here the offsets keep their sign, unlike up, down, left and right. Only the draw
            // index is made absolute.
            DisplaceDraw(x1 - 1, x2, y2);
        } else if (command.equalsIgnoreCase("ungroup")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            UnGroup(raw.nextToken());
        } else if (command.equalsIgnoreCase("displacegroup")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            command = raw.nextToken();
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // The group name is passed as typed, without RMacros, unlike infogroup, which expands
            // macros before the lookup.
            DisplaceGroup(command, x1, y2);
        } else if (command.equalsIgnoreCase("locategroup")) {
            if (raw.countTokens() < 3) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            command = raw.nextToken();
            x1 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = (int) PlotGraph.Eval(raw.nextToken());

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            LocateGroup(command, x1, y2);
        } else if (command.equalsIgnoreCase("up")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            // The amount is made positive and then given a sign by direction. Up and left move by
            // negative offsets, while down and right move by positive ones, so the sign the user
            // types has no effect.
            DisplaceDraw(x1 - 1, 0, -y2);
        } else if (command.equalsIgnoreCase("down")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            DisplaceDraw(x1 - 1, 0, y2);
        } else if (command.equalsIgnoreCase("left")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            DisplaceDraw(x1 - 1, -y2, 0);
        } else if (command.equalsIgnoreCase("right")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " command error, not enough parameters in operation:" + command);
                return;
            }

            x1 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            y2 = Math.abs((int) PlotGraph.Eval(raw.nextToken()));

            if (PlotGraph.LookForErrorJep()) {
                return;
            }

            DisplaceDraw(x1 - 1, y2, 0);
        } else if (command.equalsIgnoreCase("write")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            WriteDraws(PlotGraph.RMacros(raw.nextToken()));
        } else if (command.equalsIgnoreCase("count")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            PlotGraph.SetVariable(raw.nextToken(), m_vdraws.size());
        } else if (command.equalsIgnoreCase("gmousenum")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            PlotGraph.SetVariable(raw.nextToken(), m_mousenum);
        } else if (command.equalsIgnoreCase("read")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            ReadDraws(PlotGraph.RMacros(raw.nextToken()));
        } else if (command.equalsIgnoreCase("read2")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            ReadPlaneDraws(PlotGraph.RMacros(raw.nextToken()));
        } else if (command.equalsIgnoreCase("setcmd")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            cadena = PlotGraph.RMacros(raw.nextToken());

            // Only events known to IsValidEvent can have commands set, added or executed. clscmd
            // does not perform this check.
            if ( !IsValidEvent(cadena)) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " event does not exit:" + cadena);
                return;
            }

            // The command text is the rest of the line after the event name, stored as given
            // without macro expansion.
            SetCommand(cadena, PlotGraph.GetTheRestOfTheString(str, 3));
        } else if (command.equalsIgnoreCase("addcmd")) {
            if (raw.countTokens() < 2) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            cadena = PlotGraph.RMacros(raw.nextToken());

            if ( !IsValidEvent(cadena)) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " event does not exit:" + cadena);
                return;
            }

            AddCommand(cadena, PlotGraph.GetTheRestOfTheString(str, 3));
        } else if (command.equalsIgnoreCase("clscmd")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            ClsCommand(PlotGraph.RMacros(raw.nextToken()));
        } else if (command.equalsIgnoreCase("exec")) {
            if (raw.countTokens() < 1) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " Error.command error, not enough parameters in operation:" + command);
                return;
            }

            cadena = PlotGraph.RMacros(raw.nextToken());

            if ( !IsValidEvent(cadena)) {
                PlotGraph.SetError(GetType() + ":" + m_name
                                   + " event does not exit:" + cadena);
                return;
            }

            ExecuteEvent(cadena);
        } else if (command.equalsIgnoreCase("about")) {
            // With a variable name, the text goes into that variable. Otherwise it is printed.
            if (raw.hasMoreTokens()) {
                PlotGraph.AddStrVar(raw.nextToken(), About());
            } else {
                PlotGraph.StrOutln(About());
            }
        } else {
            // An unknown command name is reported as an error and does not trigger a repaint.
            PlotGraph.SetError(GetType() + ":" + m_name
                               + ", command does not exist " + command);
            return;
        }

        // Every successful command reaches this repaint, including queries that change nothing. A
        // branch that returns early on an error never repaints.
        repaint();

    }    // end event command    

}
