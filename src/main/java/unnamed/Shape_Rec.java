/*
 * A rectangle on the plotting canvas, held in logical coordinates as a corner (m_x, m_y) plus a
 * width and height that are kept non-negative, so the opposite corner is (x+w, y-h). Two
 * Shape_Point handles track those corners, one at (m_x, m_y) and one opposite it, and let mouse
 * drags move or resize the shape. Position and size changes go through SetCoor and SetWH, which
 * reposition the handles, publish _X_/_Y_ or _W_/_H_ to PlotGraph and then run any script stored
 * for the "point" or "wh" event. ParseCommand is the text-command entry point, and PaintShape
 * converts to device pixels and draws according to m_type.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_Rec implements ShapableGraph {
    /**
     * Set by the inverton/invertoff options and reported by GetPaintInvert.
     */
    private boolean m_invert = false;
    /**
     * Second colour used with m_color by the gradient paint types, set by the rcolor option and
     * read by grcolor.
     */
    private Color m_color_inverted = Color.white;
    protected boolean m_visible = true;
    protected boolean m_label_visible = false;
    protected boolean m_fill = true;
    /**
     * Logical x of the corner held by p1.
     */
    private double m_x = 0.0D;
    private double m_y = 0.0D;
    /**
     * Width and height are stored as absolute values by SetWH, so they never go negative.
     */
    private double m_wshape = 0.0D;
    private double m_hshape = 0.0D;
    /**
     * Arc width and height for the "round" type, already in device pixels (SetRound converts
     * them), defaulting to 20 pixels each.
     */
    private int m_round_up = 20;
    private int m_round_down = 20;
    private Color m_color;
    private String m_name;
    /**
     * Drawing style chosen by the "type" option; the initial empty string falls through PaintShape
     * to the plain filled rectangle branch.
     */
    private String m_type;
    /**
     * When false, PaintShape skips the corner handles and ProcessMouseEvent ignores the mouse.
     */
    protected boolean m_enabled;
    /**
     * The only two event names IsValidEvent accepts as keys of m_hcmd_events.
     */
    private static String EVENT_CHANGE_POINT = "point";
    private static String EVENT_CHANGE_WH = "wh";
    /**
     * Maps an event name to its script text, with '#' already turned into newlines by SetCommand
     * or AddCommand.
     */
    private Hashtable m_hcmd_events;

    /**
     * Drag handle kept at (m_x, m_y); moving it moves the whole rectangle.
     */
    private Shape_Point p1;
    /**
     * Drag handle kept at the opposite corner (m_x + w, m_y - h); moving it resizes the rectangle.
     */
    private Shape_Point p2;

    public boolean GetFill() {
        return this.m_fill;
    }

    public double GetX1() {
        return this.m_x;
    }

    public boolean IsValidEvent(String event) {
        if ((event.equals(EVENT_CHANGE_POINT))
                || (event.equals(EVENT_CHANGE_WH))) {
            return true;
        }
        return false;
    }

    /**
     * Appends to an event's script instead of replacing it, joining the old and new text with a
     * newline, so "point" given "a" and then "b#c" ends up as the three lines a, b and c; blank
     * commands are ignored.
     */
    public void AddCommand(String event, String command) {
        if (command.trim().length() == 0) {
            return;
        }
        char c = 35;

        // '#' separates the lines of a command script
        command = command.replace(c, '\n');

        if (this.m_hcmd_events.containsKey(event)) {
            String str = (String)this.m_hcmd_events.remove(event);

            command = new StringBuffer().append(str).append("\n").append(command).toString();
        }
        this.m_hcmd_events.put(event, command);
    }

    public void ClsCommand(String event) {
        // The event name is macro-expanded before lookup, so a name that is not stored raises a
        // PlotGraph error instead of failing silently.
        event = PlotGraph.RMacros(event);
        if (this.m_hcmd_events.containsKey(event)) {
            this.m_hcmd_events.remove(event);
        } else
            PlotGraph.SetError(new StringBuffer().append(toString()).append(": command error, Event does not exist:").append(event).toString());
    }

    Shape_Rec()
    {
        // Default shape: SetRec(-2, 2, 4, 4) places p1 at (-2, 2) and p2 at (2, -2), a 4×4 square
        // around the origin.
        this(-2.0D, 2.0D, 4.0D, 4.0D, Color.red);
    }

    public void SetPaintInvert(boolean invert) {
        this.m_invert = invert;
    }

    Shape_Rec(double x, double y, double width, double height, Color color) {
        this.m_color = Color.red;

        this.m_name = "";
        this.m_type = "";
        this.m_enabled = true;
        // The map and both handles must exist before SetRec, because SetCoor and SetWH move the
        // handles and look up event scripts.
        this.m_hcmd_events = new Hashtable();

        this.p1 = new Shape_Point(0.0D, 0.0D, 4);
        this.p2 = new Shape_Point(0.0D, 0.0D, 4);

        this.p1.SetRadio(6);
        this.p1.SetColor(Color.white);
        this.p1.SetColor_out(Color.black);
        this.p2.SetRadio(6);
        // Because m_x, m_y, m_wshape and m_hshape start at 0, SetCoor or SetWH returns early when
        // the requested value is zero, which is fine since the handles were created at (0, 0).
        SetRec(x, y, width, height);
        SetColor(color);
    }

    public double GetWide()
    {
        return this.m_wshape;
    }

    /**
     * Converts the logical corner and size to device pixels through PlotGraph, then draws by
     * m_type; the "rec", "round" and unrecognised types fill with m_color when m_fill is set and
     * outline in black.
     */
    public void PaintShape(Graphics g) {
        if (!this.m_visible) {
            return;
        }
        g.setColor(this.m_color);

        int width = PlotGraph.DeviceDistanceX(this.m_wshape);
        int height = PlotGraph.DeviceDistanceY(this.m_hshape);
        int x = PlotGraph.GetDx(this.m_x);
        int y = PlotGraph.GetDy(this.m_y);

        g.setColor(this.m_color);
        if (this.m_type.equals("rec")) {
            if (this.m_fill) {
                g.fillRect(x, y, width, height);
                g.setColor(Color.black);
            }
            g.drawRect(x, y, width, height);
        } else if (this.m_type.equals("3du")) {
            g.fill3DRect(x, y, width, height, true);
        } else if (this.m_type.equals("3dd")) {
            g.fill3DRect(x, y, width, height, false);
        } else if (this.m_type.equals("gradient1")) {
            // The two gradient types blend m_color into m_color_inverted and differ only in the
            // final boolean passed to QnPoli.
            QnPoli.PaintGradientRec(g, x, y, x + width, y + height, this.m_color, this.m_color_inverted, true);
        } else if (this.m_type.equals("gradient2")) {
            QnPoli.PaintGradientRec(g, x, y, x + width, y + height, this.m_color, this.m_color_inverted, false);
        } else if (this.m_type.equals("round")) {
            if (this.m_fill) {
                g.fillRoundRect(x, y, width, height, this.m_round_up, this.m_round_down);

                g.setColor(Color.black);
            }
            g.drawRoundRect(x, y, width, height, this.m_round_up, this.m_round_down);
        } else {
            if (this.m_fill) {
                g.fillRect(x, y, width, height);

                g.setColor(Color.black);
            }
            g.drawRect(x, y, width, height);
        }

        // The label overlay draws half-axes from the centre to the top edge and the right edge,
        // markers at the top-middle, centre and right-middle, and text for the centre c and the
        // half-sizes a and b.
        if (this.m_label_visible) {
            g.setPaintMode();
            g.setColor(Color.black);

            // With the logical y growing upward, the device y of the top edge is the smaller
            // value, so the centre is halfway down and across.
            int cx = x + width / 2;
            int cy = y + height / 2;

            g.drawLine(cx, cy, cx, cy - height / 2);
            g.drawLine(cx, cy, cx + width / 2, cy);

            // A temporary Shape_Plot is created on every paint and moved to each marker position
            // before each PaintShape call.
            Shape_Plot plot = new Shape_Plot("p", this.m_x + this.m_wshape / 2.0D, this.m_y);

            plot.p1.m_coor_visible = false;
            plot.p1.SetColor(Color.gray);
            plot.p1.SetColor_out(Color.darkGray);
            plot.m_label_visible = false;
            plot.SetSize(10);
            plot.Setwide(2);

            plot.PaintShape(g);
            plot.SetCoor(this.m_x + this.m_wshape / 2.0D, this.m_y - this.m_hshape / 2.0D);

            plot.PaintShape(g);
            plot.SetCoor(this.m_x + this.m_wshape, this.m_y - this.m_hshape / 2.0D);

            plot.PaintShape(g);

            g.setColor(Color.black);
            g.drawString(new StringBuffer().append("c=(").append(PlotGraph.GetLabelNumFormat(this.m_x + this.m_wshape / 2.0D)).append(",").append(PlotGraph.GetLabelNumFormat(this.m_y - this.m_hshape / 2.0D)).append(")").toString(), cx, cy + 15);

            g.drawString(new StringBuffer().append("a=").append(PlotGraph.GetLabelNumFormat(this.m_wshape / 2.0D)).toString(), cx + width / 4, cy);

            g.drawString(new StringBuffer().append("b=").append(PlotGraph.GetLabelNumFormat(this.m_hshape / 2.0D)).toString(), cx, cy - height / 4);
        }
        // The handles are re-synced to the current geometry before painting, so they always appear
        // on the rectangle's corners.
        if (this.m_enabled) {
            this.p1.SetCoor(this.m_x, this.m_y);
            this.p2.SetCoor(this.m_x + this.m_wshape, this.m_y - this.m_hshape);

            this.p1.PaintShape(g);
            this.p2.PaintShape(g);
        }
    }

    public boolean GetPaintInvert() {
        return this.m_invert;
    }

    /**
     * Runtime class name, used as the prefix of error and notice messages and returned by the
     * stype option.
     */
    public String GetSType() {
        return getClass().getName();
    }

    public double GetY1() {
        return this.m_y;
    }

    /**
     * Position is set before size because SetWH places p2 relative to the new m_x and m_y.
     */
    public void SetRec(double x, double y, double width, double height) {
        SetCoor(x, y);
        SetWH(width, height);
    }

    /**
     * Publishes this shape's name as _SHAPE_ before running the script, so the script can refer
     * back to the shape; the label only goes into the context string passed to ExecuteCommand.
     */
    public void ExecuteEvent(String event, String label) {
        if (this.m_hcmd_events.size() == 0) return;
        if (!this.m_hcmd_events.containsKey(event)) return;

        String str = (String)this.m_hcmd_events.get(event);
        PlotGraph.AddStrVar("_SHAPE_", this.m_name);
        PlotGraph.ExecuteCommand(str, new StringBuffer().append(toString()).append(".").append(this.m_name).append(":").append(label).append(" event").toString());
    }

    public void SetInvertedColor(Color color)
    {
        this.m_color_inverted = color;
    }

    public void SetColor(Color color) {
        this.m_color = color;
    }

    /**
     * Moves the corner while keeping the size; a call with the current position returns before
     * updating variables or firing "point", which also stops a script that sets the same position
     * from firing again.
     */
    public void SetCoor(double x, double y) {
        if ((this.m_x == x) && (this.m_y == y)) {
            return;
        }
        this.m_x = x;
        this.m_y = y;

        this.p1.SetCoor(x, y);

        // p2 follows the new corner, so for a 4×4 shape moved to (1, 1) p2 ends at (5, -3).
        this.p2.SetCoor(this.m_x + this.m_wshape, this.m_y - this.m_hshape);

        // _X_ and _Y_ are set before the event runs so the "point" script sees the new position.
        PlotGraph.SetVariable("_X_", this.m_x);
        PlotGraph.SetVariable("_Y_", this.m_y);

        ExecuteEvent(EVENT_CHANGE_POINT, EVENT_CHANGE_POINT);
    }

    public Color GetInvertedColor()
    {
        return this.m_color_inverted;
    }

    public Color GetColor() {
        return this.m_color;
    }

    public void SetFill(boolean fill) {
        this.m_fill = fill;
    }

    public double GetHight()
    {
        return this.m_hshape;
    }

    /**
     * Handles drag events for both corners in order: p1 first, which may move the whole rectangle
     * and p2 with it, then p2 on the same event; returns true if either corner changed the shape.
     */
    public boolean ProcessMouseEvent(int eventId, double x, double y, int devX, int devY)
    {
        if ((this.m_visible) && (this.m_enabled)) {
            boolean flag = false;
            this.p1.ProcessMouseEvent(eventId, x, y, devX, devY);

            // Only event id 2 with the pointer on the handle changes the rectangle; other ids are
            // still passed to the handle's own ProcessMouseEvent.
            if ((eventId == 2) && 
                (this.p1.Is_LogicalPoint_In(x, y))) {
                SetCoor(this.p1.GetX(), this.p1.GetY());
                flag = true;
            }

            this.p2.ProcessMouseEvent(eventId, x, y, devX, devY);

            if ((eventId == 2) && 
                (this.p2.Is_LogicalPoint_In(x, y))) {
                // keep the second corner to the right of and below the first one
                if (this.p2.GetX() - this.m_x <= 0.0D)
                    this.p2.SetCoor(this.m_x, this.p2.GetY());
                // After clamping, the y difference is zero or negative and SetWH takes its
                // absolute value; with the corner at (-2, 2) and p2 dragged to (3, -1), SetWH(5,
                // -3) gives width 5 and height 3.
                if (this.p2.GetY() - this.m_y >= 0.0D)
                    this.p2.SetCoor(this.p2.GetX(), this.m_y);
                SetWH(this.p2.GetX() - this.m_x, this.p2.GetY() - this.m_y);

                flag = true;
            }
            return flag;
        }
        return false;
    }

    /**
     * In create mode the line starts with the shape name followed by x, y, width, height and an
     * optional colour; otherwise the first token selects an option, matched case-insensitively,
     * and any evaluation or argument error reports through PlotGraph and returns false.
     */
    public boolean ParseCommand(StringTokenizer tokenizer, String line, boolean create) {
        Color color;
        if (create) {
            // The name is the part of the line before the first character with code 32 when it
            // occurs after position 0, otherwise the whole line, macro-expanded and shared with
            // both handles for their messages.
            if (line.indexOf(32) > 0)
                this.m_name = PlotGraph.RMacros(line.substring(0, line.indexOf(32)));
            else this.m_name = PlotGraph.RMacros(line);

            this.p1.m_name = this.m_name;
            this.p2.m_name = this.m_name;

            // At least four tokens are required, so all of x, y, width and height are always read
            // from the tokenizer.
            if (tokenizer.countTokens() < 4) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(" shape command error, not enough parameters").toString());

                return false;
            }
            double x = 0.0D; double y = 0.0D; double width = 4.0D; double height = 3.0D;
            color = Color.black;

            if (tokenizer.hasMoreTokens()) {
                // Each value goes through PlotGraph.Eval and, if the evaluator reports an error,
                // the method returns at once, leaving the rectangle unchanged.
                x = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;
            }
            if (tokenizer.hasMoreTokens()) {
                y = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;
            }
            if (tokenizer.hasMoreTokens()) {
                width = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;
            }
            if (tokenizer.hasMoreTokens()) {
                height = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;
            }
            if (tokenizer.hasMoreTokens()) {
                // A fifth token makes the colour come from the rest of the line starting at token
                // 5, with PlotGraph's current colour as the fallback.
                color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line, 5), PlotGraph.GetTheColor());
            }

            SetRec(x, y, width, height);

            SetColor(color);

            return true;
        }

        // An option word is required in non-create mode.
        if (tokenizer.countTokens() < 1) {
            PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(" command error, not enough parameters setting shape:").append(GetSType()).toString());

            return false;
        }
        String option = PlotGraph.RMacros(tokenizer.nextToken());

        if (option.equalsIgnoreCase("coor")) {
            if (tokenizer.countTokens() < 2) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(" command error, not enough parameters on shape   operation:").append(option).toString());

                return false;
            }
            double x = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;
            double y = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;

            SetCoor(x, y);
        } else if (option.equalsIgnoreCase("wh")) {
            if (tokenizer.countTokens() < 2) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(" command error, not enough parameters on shape   operation:").append(option).toString());

                return false;
            }
            double width = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;
            double height = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;

            SetWH(width, height);
        } else if (option.equalsIgnoreCase("corner")) {
            if (tokenizer.countTokens() < 2) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(" command error, not enough parameters on shape   operation:").append(option).toString());

                return false;
            }
            double cornerWidth = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;
            double cornerHeight = PlotGraph.Eval(tokenizer.nextToken()); if (PlotGraph.LookForErrorJep()) return false;
            SetRound(cornerWidth, cornerHeight);
        }
        else if (option.equalsIgnoreCase("inverton")) {
            SetPaintInvert(true);
        } else if (option.equalsIgnoreCase("invertoff")) {
            SetPaintInvert(false);
        } else if (option.equalsIgnoreCase("stype")) {
            if (!tokenizer.hasMoreTokens()) PlotGraph.SetNotice(new StringBuffer().append(this.m_name).append(" is a ").append(GetSType()).toString()); else {
                PlotGraph.AddStrVar(tokenizer.nextToken(), GetSType());
            }
        } else if (option.equalsIgnoreCase("on")) {
            this.m_visible = true;
        } else if (option.equalsIgnoreCase("off")) {
            this.m_visible = false;
        } else if (option.equalsIgnoreCase("labelon")) {
            this.m_label_visible = true;
        } else if (option.equalsIgnoreCase("labeloff")) {
            this.m_label_visible = false;
        } else if (option.equalsIgnoreCase("fillon")) {
            this.m_fill = true;
        } else if (option.equalsIgnoreCase("filloff")) {
            this.m_fill = false;
        } else if (option.equalsIgnoreCase("enabled")) {
            this.m_enabled = true;
        } else if (option.equalsIgnoreCase("disabled")) {
            this.m_enabled = false;
        } else if (option.equalsIgnoreCase("p1")) {
            // The text after the first space is handed to p1's own parser, and the rectangle then
            // moves so its corner sits at p1's new position, keeping its size.
            String rest = line.substring(line.indexOf(' '), line.length());

            this.p1.ParseCommand(tokenizer, rest, false);

            SetCoor(this.p1.GetX(), this.p1.GetY());
        } else if (option.equalsIgnoreCase("p2")) {
            String rest = line.substring(line.indexOf(' '), line.length());

            this.p2.ParseCommand(tokenizer, rest, false);

            // The size is taken from p2 relative to the corner, and SetWH takes absolute values,
            // so with the corner at (0, 0) a p2 set to (-3, 2) gives width 3 and height 2 and then
            // places p2 back at (3, -2).
            SetWH(this.p2.GetX() - this.m_x, this.p2.GetY() - this.m_y);
        } else if (option.equalsIgnoreCase("color")) {
            if (tokenizer.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(" command error, not enough parameters on shape operation:").append(option).toString());

                return false;
            }

            // The colour text is the rest of the line after the option word, parsed with
            // PlotGraph's current colour as fallback.
            color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line, option), PlotGraph.GetTheColor());

            SetColor(color);
        } else if (option.equalsIgnoreCase("rcolor")) {
            if (tokenizer.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(" command error, not enough parameters on shape operation:").append(option).toString());

                return false;
            }

            color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line, option), PlotGraph.GetTheColor());

            SetInvertedColor(color);
        } else if (option.equalsIgnoreCase("gcolor")) {
            if (!tokenizer.hasMoreTokens()) {
                // Without a variable name the colour's RGB int is shown as a notice, otherwise it
                // is stored in the named PlotGraph variable.
                PlotGraph.SetNotice(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(": color->").append(PlotGraph.GetLabelNumFormat(this.m_color.getRGB())).toString());
            }
            else
            {
                PlotGraph.SetVariable(tokenizer.nextToken(), this.m_color.getRGB());
            }
        } else if (option.equalsIgnoreCase("grcolor")) {
            if (!tokenizer.hasMoreTokens()) {
                PlotGraph.SetNotice(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(": rcolor->").append(PlotGraph.GetLabelNumFormat(this.m_color_inverted.getRGB())).toString());
            }
            else
            {
                PlotGraph.SetVariable(tokenizer.nextToken(), this.m_color_inverted.getRGB());
            }
        }
        else if (option.equalsIgnoreCase("type")) {
            if (tokenizer.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(" command error, not enough parameters on shape operation:").append(option).toString());

                return false;
            }
            // Any word is accepted here; names PaintShape does not recognise are drawn like "rec".
            this.m_type = PlotGraph.RMacros(tokenizer.nextToken());
        } else if (option.equalsIgnoreCase("setcmd")) {
            // Needs the event name plus at least one command token; the script is the rest of the
            // line from token 3 and replaces any existing script for that event.
            if (tokenizer.countTokens() < 2) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(": command error, not enough parameters on shape operation:").append(option).toString());

                return false;
            }
            String event = PlotGraph.RMacros(tokenizer.nextToken());
            if (!IsValidEvent(event)) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(": event does not exit:").append(event).toString());

                return false;
            }
            String command = PlotGraph.GetTheRestOfTheString(line, 3);
            SetCommand(event, command);
        } else if (option.equalsIgnoreCase("addcmd")) {
            if (tokenizer.countTokens() < 2) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(": command error, not enough parameters on shape operation:").append(option).toString());

                return false;
            }
            String event = PlotGraph.RMacros(tokenizer.nextToken());
            if (!IsValidEvent(event)) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(": event does not exit:").append(event).toString());

                return false;
            }

            String command = PlotGraph.GetTheRestOfTheString(line, 3);
            AddCommand(event, command);
        } else if (option.equalsIgnoreCase("clscmd")) {
            if (tokenizer.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(": command error, not enough parameters on shape operation:").append(option).toString());

                return false;
            }

            String event = PlotGraph.RMacros(tokenizer.nextToken());

            // "*" removes the scripts of every event at once, skipping the name check.
            if (event.equals("*"))
                this.m_hcmd_events.clear();
            else {
                if (!IsValidEvent(event)) {
                    PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(": event does not exit:").append(event).toString());

                    return false;
                }
                ClsCommand(event);
            }
        } else if (option.equalsIgnoreCase("exec")) {
            if (tokenizer.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(": command error, not enough parameters on shape operation:").append(option).toString());

                return false;
            }

            String event = PlotGraph.RMacros(tokenizer.nextToken());

            if (!IsValidEvent(event)) {
                PlotGraph.SetError(new StringBuffer().append(toString()).append(".").append(this.m_name).append(": event does not exit:").append(event).toString());

                return false;
            }
            // Runs the stored script directly, without changing any geometry or the
            // _X_/_Y_/_W_/_H_ variables.
            ExecuteEvent(event, event);
        }
        else {
            PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(this.m_name).append(" command error, shape option does not exist:").append(option).toString());

            return false;
        }return true;
    }

    /**
     * Corner arcs are converted from logical to device distances when set, and negative inputs are
     * made positive.
     */
    public void SetRound(double cornerWidth, double cornerHeight)
    {
        this.m_round_up = PlotGraph.DeviceDistanceX(Math.abs(cornerWidth));
        this.m_round_down = PlotGraph.DeviceDistanceY(Math.abs(cornerHeight));
    }

    /**
     * Replaces the whole script for the event after turning '#' into newlines; a blank command
     * leaves any existing script in place.
     */
    public void SetCommand(String event, String command) {
        if (command.trim().length() == 0) return;
        char c = '#';

        command = command.replace(c, '\n');

        if (this.m_hcmd_events.containsKey(event)) {
            this.m_hcmd_events.remove(event);
        }
        this.m_hcmd_events.put(event, command);
    }

    /**
     * Stores absolute values, so SetWH(-3, 2) gives width 3 and height 2; an unchanged size
     * returns before any update or "wh" event.
     */
    public void SetWH(double width, double height) {
        if ((this.m_wshape == Math.abs(width)) && (this.m_hshape == Math.abs(height)))
        {
            return;
        }
        this.m_wshape = Math.abs(width);
        this.m_hshape = Math.abs(height);

        // p2 must be moved here because it is the only stored point that depends on the size.
        this.p2.SetCoor(this.m_x + this.m_wshape, this.m_y - this.m_hshape);

        PlotGraph.SetVariable("_W_", this.m_wshape);
        PlotGraph.SetVariable("_H_", this.m_hshape);

        ExecuteEvent(EVENT_CHANGE_WH, EVENT_CHANGE_WH);
    }

    /**
     * A relative move that goes through SetCoor, so it fires the "point" event like any other
     * move.
     */
    public void Displace(double dx, double dy) {
        SetCoor(this.m_x + dx, this.m_y + dy);
    }
}
