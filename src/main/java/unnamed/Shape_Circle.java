/*
 * Models a circle in a plot that can be changed through text commands and mouse drags, and can run
 * user scripts whenever its center or radius changes. The center and radius are kept with two
 * handle points: pc marks the center and p1 marks a border point, joined by the line l1. SetCenter
 * and SetRadio keep p1 at distance m_r from the center, publish the new values as PlotGraph
 * variables and then fire the matching event script. ParseCommand is the command entry point: with
 * create set it reads the name, center, radius and color, and otherwise it dispatches one named
 * operation. PaintShape first re-reads the radius from p1, so a handle moved by the mouse takes
 * effect on the next repaint.
 */
package unnamed;

public class Shape_Circle implements ShapableGraph {
  /**
   * Event key fired by SetRadio; together with EVENT_CHANGE_CENTER these are the only events
   * IsValidEvent accepts.
   */
  private static String EVENT_CHANGE_RADIO = "radio";
  /**
   * Maps an event key to its script, with lines separated by '\n'; AddCommand appends to a script,
   * SetCommand replaces it, and ExecuteEvent runs it.
   */
  private java.util.Hashtable m_hcmd_events = new java.util.Hashtable();
  private String m_name = "";
  private boolean m_invert = false;
  private double m_x = 0;
  private double m_y = 0;
  private double m_r = 0;
  private java.awt.Color m_color = java.awt.Color.blue;
  private java.awt.Color m_color_inverted = java.awt.Color.white;
  private boolean m_visible = true;
  private boolean m_label_visible = true;
  private boolean m_fill = true;
  /**
   * When false, the handles and radius line are not drawn and ProcessMouseEvent ignores every
   * mouse event.
   */
  private boolean m_enabled = true;
  private static String EVENT_CHANGE_CENTER = "center";
  /**
   * Center handle; SetCenter moves it with the center, and a "pc" command or a drag moves the
   * center to wherever it lands.
   */
  private Shape_Point pc = new Shape_Point(0.0, 0.0, 4);
  /**
   * Border handle; its distance from the center is taken as the radius, and its direction is kept
   * when the radius changes.
   */
  private Shape_Point p1 = new Shape_Point(0.0, 0.0, 4);
  /**
   * Radius line from pc to p1; it is redrawn from the handle positions on every PaintShape.
   */
  private Shape_Line l1 = new Shape_Line(0.0, 0.0, 0.0, 0.0, java.awt.Color.black);

  /**
   * returns true if the parameter "evento" is the center change or the radio change event, false otherwise
   */
  public boolean IsValidEvent(String evento) {
    // The comparison is case-sensitive, so "Center" is rejected even though operation names in
    // ParseCommand are matched without case.
    if (evento.equals(EVENT_CHANGE_CENTER) || evento.equals(EVENT_CHANGE_RADIO))
      return true;
    else
      return false;
  }

  public void AddCommand(String evento, String cmd) {
    // An empty or whitespace-only command is ignored and leaves any existing script unchanged.
    if (cmd.trim().length() == 0)
      return;
    // '#' acts as a line separator in one-line commands; for example, adding "b#c" to an existing
    // "a" stores "a\nb\nc".
    cmd = cmd.replace('#', '\n');
    if (m_hcmd_events.containsKey(evento))
      cmd = ((String) m_hcmd_events.remove(evento)) + "\n" + cmd;
    m_hcmd_events.put(evento, cmd);
  }

  /**
   * removes the commands defined for the event passed in the parameter "evento"
   */
  public void ClsCommand(String evento) {
    // ParseCommand has already passed this key through RMacros before calling here, so on that
    // path macros are replaced twice.
    evento = PlotGraph.RMacros(evento);
    if (m_hcmd_events.containsKey(evento))
      m_hcmd_events.remove(evento);
    else
      PlotGraph.SetError(this.toString() + ": command error, Event does not exist:" + evento);
  }

  /**
   * changes the radio of the circle
   */
  public void SetRadio(double r) {
    // An unchanged radius returns early, so the radio event fires only on a real change; a
    // negative value counts as its absolute value, so -5 on a radius of 5 also does nothing.
    if ((Math.abs(r)) == m_r)
      return;
    m_r = Math.abs(r);
    // The angle from the center toward p1 is kept and p1 is placed again at the new distance, so
    // the handle keeps its direction from the center.
    double angle = PlotGraph.GetFixedAngle(p1.GetX() - m_x, p1.GetY() - m_y, false);
    double dx = (m_r * Math.cos(angle));
    double dy = (m_r * Math.sin(angle));
    p1.SetCoor(m_x + dx, m_y + dy);
    // _RADIO_ is set before the script runs, so an event script can read the new radius.
    PlotGraph.SetVariable("_RADIO_", m_r);
    ExecuteEvent(EVENT_CHANGE_RADIO, EVENT_CHANGE_RADIO);
  }

  public String toString() {
    return "(" + PlotGraph.GetLabelNumFormat(m_x) + "," + PlotGraph.GetLabelNumFormat(m_y) + ") radio->" + PlotGraph.GetLabelNumFormat(m_r);
  }

  /**
   * Styles the handles as small circles without coordinate labels, and turns off l1's own enabled
   * flag so the line is only drawn, never dragged.
   */
  Shape_Circle() {
    p1.m_coor_visible = false;
    p1.SetRadio(6);
    p1.SetColor(java.awt.Color.yellow);
    p1.SetColor_out(java.awt.Color.black);
    pc.m_coor_visible = false;
    pc.SetRadio(6);
    pc.SetColor(java.awt.Color.white);
    pc.SetColor_out(java.awt.Color.black);
    l1.SetWide(4);
    l1.SetColor(java.awt.Color.green);
    l1.SetFill(true);
    l1.m_enabled = false;
  }

  /**
   * sets the flag that indicates the painting color is inverted
   */
  public void SetPaintInvert(boolean inverted) {
    m_invert = inverted;
  }

  /**
   * Unlike the no-argument constructor, this one does not restyle pc, p1 and l1. SetCenter must
   * run before SetRadio because SetRadio places p1 relative to the current center. No scripts are
   * registered yet, so the events fired here do nothing.
   */
  Shape_Circle(double x, double y, double radio, java.awt.Color cl) {
    SetCenter(x, y);
    SetRadio(radio);
    SetColor(cl);
  }

  /**
   * changes the point that define the border of the circle
   */
  public void SetRadio(Shape_Point pt) {
    // Uses the Euclidean distance from the center to pt as the radius; for example, a center at
    // (1,1) and pt at (4,5) give sqrt(9+16) = 5.
    SetRadio(Math.sqrt(((m_x - pt.GetX()) * (m_x - pt.GetX())) + ((m_y - pt.GetY()) * (m_y - pt.GetY()))));
  }

  /**
   * paints the circle on the graphics
   */
  public void PaintShape(java.awt.Graphics g) {
    if (!m_visible)
      return;
    // Syncs the radius with p1, which a drag may have moved. If the distance changed, this can
    // fire the radio event while painting.
    SetRadio(p1);
    int xc = PlotGraph.GetDx(m_x);
    int yc = PlotGraph.GetDy(m_y);
    // The horizontal and vertical radii are converted separately because the device scale can
    // differ per axis, which makes the outline an oval on screen.
    int r = PlotGraph.DeviceDistanceX(m_r);
    int rr = PlotGraph.DeviceDistanceY(m_r);
    PlotGraph.GetDx(p1.GetX());
    PlotGraph.GetDy(p1.GetY());
    PainCircle(g, xc, yc, r, rr, m_color, m_fill);
    if (m_enabled) {
      // The line is set from pc's stored position before pc is moved to (m_x, m_y); SetCenter
      // normally keeps the two equal already.
      l1.SetPoints(pc.GetX(), pc.GetY(), p1.GetX(), p1.GetY());
      l1.PaintShape(g);
      pc.SetCoor(m_x, m_y);
      pc.PaintShape(g);
      p1.PaintShape(g);
    }
    if (m_label_visible) {
      // Resets any XOR mode a handle may have left on the Graphics before the black labels are
      // drawn.
      g.setPaintMode();
      g.setColor(java.awt.Color.black);
      // The center label is drawn below and to the left of the center, and the radius label above
      // and to the right, at fixed pixel offsets.
      g.drawString("c(" + PlotGraph.GetLabelNumFormat(m_x) + "," + PlotGraph.GetLabelNumFormat(m_y) + ")", xc - 15, yc + 15);
      g.drawString("r=" + PlotGraph.GetLabelNumFormat(m_r), xc + 10, yc - 3);
    }
  }

  /**
   * returns the flag that indicates the drawing color of the shape is inverted
   */
  public boolean GetPaintInvert() {
    return m_invert;
  }

  /**
   * returns the type of shape
   */
  public String GetSType() {
    return this.getClass().getName();
  }

  /**
   * returns the perimeter of the circle
   */
  public double GetPerimeter() {
    return (2 * Math.PI * m_r);
  }

  /**
   * returns the lenght of the arc segment delimited by the ArcAngle parameter in degrees
   */
  public double SegmentPeri(double ArcAngle) {
    // Arc length is ArcAngle/360 of the full perimeter; for example, 90 degrees with a radius of 2
    // gives 90 * 4π / 360 = π.
    return ((ArcAngle * (2 * Math.PI * m_r)) / 360.0);
  }

  /**
   * returns the area of the circle
   */
  public double GetArea() {
    return (Math.PI * m_r * m_r);
  }

  /**
   * executes the commands associated with the "evento1" event
   */
  public void ExecuteEvent(String evento1, String evento2) {
    // Returns quietly when no script is registered for evento1; evento2 is used only in the label
    // handed to ExecuteCommand.
    if (m_hcmd_events.size() == 0)
      return;
    if (!m_hcmd_events.containsKey(evento1))
      return;
    String cmd = (String) m_hcmd_events.get(evento1);
    // Publishes this shape's name as _SHAPE_ so the script can refer back to the shape that fired
    // it.
    PlotGraph.AddStrVar("_SHAPE_", m_name);
    PlotGraph.ExecuteCommand(cmd, this.toString() + "." + m_name + ":" + evento2 + " event");
  }

  /**
   * changes the inverted painting color
   */
  public void SetInvertedColor(java.awt.Color cl) {
    m_color_inverted = cl;
  }

  /**
   * changes the painting color
   */
  public void SetColor(java.awt.Color cl) {
    m_color = cl;
  }

  /**
   * returns the inverted painting color
   */
  public java.awt.Color GetInvertedColor() {
    return m_color_inverted;
  }

  /**
   * paints the circle passed in the graphics object
   * @param g java.awt.Graphics
   * @param xc int x coordinate of the circle
   * @param yc int y coordinate of the circle
   * @param r int  radio of the circle
   * @param rr int radio of the circle in the y axis
   * @param cl  Color painting color of the circle
   * @param fill boolean true to paint the circle filled
   */
  public void PainCircle(java.awt.Graphics g, int xc, int yc, int r, int rr, java.awt.Color cl, boolean fill) {
    g.setColor(cl);
    if (fill) {
      // The bounding box is centered on (xc, yc), with width 2r and height 2rr.
      g.fillOval(xc - r, yc - rr, r * 2, rr * 2);
      // A filled circle gets a black outline; an unfilled one is outlined in cl.
      g.setColor(java.awt.Color.black);
    }
    g.drawOval(xc - r, yc - rr, r * 2, rr * 2);
  }

  /**
   * sets the flag used to indicate that the circle is visible
   */
  public void SetVisible(boolean visible) {
    m_visible = visible;
  }

  /**
   * changes the center of the circle
   * @param x double x coordinate of the circle
   * @param y double y coordinate of the circle
   */
  public void SetCenter(double x, double y) {
    // Setting the same center again returns without firing the center event.
    if ((m_x == x) && (m_y == y))
      return;
    double dx = x - m_x;
    double dy = y - m_y;
    m_x = x;
    m_y = y;
    pc.SetCoor(x, y);
    // p1 moves by the same offset as the center, so the radius is kept; for example, moving the
    // center from (0,0) to (2,1) moves p1 from (3,0) to (5,1).
    p1.SetCoor(p1.GetX() + dx, p1.GetY() + dy);
    // _X_ and _Y_ are set before the script runs, so the center event script sees the new
    // coordinates.
    PlotGraph.SetVariable("_X_", m_x);
    PlotGraph.SetVariable("_Y_", m_y);
    ExecuteEvent(EVENT_CHANGE_CENTER, EVENT_CHANGE_CENTER);
  }

  /**
   * returns the area of the sector delimited by the angle passed in the parameter (in degrees)
   */
  public double SectorArea(double ArcAngle) {
    // Computes (ArcAngle/360)·π·r² in the form ArcAngle·π/360·r²; for example, 90 degrees with a
    // radius of 2 gives π.
    return (ArcAngle * (Math.PI / 360.0) * m_r * m_r);
  }

  /**
   * returns two elements double array with the coordinates of the center
   */
  public double[] GetCenter() {
    // Returns a new array each call, so the caller can change it without affecting the circle.
    double[] coord = new double[2];
    coord[0] = m_x;
    coord[1] = m_y;
    return coord;
  }

  /**
   * processes the mouse events
   * @param tipo int type of mouse event
   * @param x double x coordinate clicked in terms of the logical plot plane
   * @param y double y coordinate clicked in terms of the logical plot plane
   * @param dx int x coordinate clicked in terms of the graphics component
   * @param dy int y coordinate clicked in terms of the graphics component
   */
  public boolean ProcessMouseEvent(int tipo, double x, double y, int dx, int dy) {
    // Hidden or disabled circles do not react; returning false lets the caller try other shapes.
    if (!m_visible || !m_enabled)
      return false;
    boolean procc = false;
    // Each handle first handles the event itself, which can move it; only for event type 2, and
    // only when the point lies inside the handle, is its position taken into the circle.
    p1.ProcessMouseEvent(tipo, x, y, dx, dy);
    if (tipo == 2) {
      if (p1.Is_LogicalPoint_In(x, y)) {
        SetRadio(p1);
        procc = true;
      }
    }
    // pc is processed after p1 has possibly changed the radius, so moving the center then carries
    // p1 along and keeps that radius.
    pc.ProcessMouseEvent(tipo, x, y, dx, dy);
    if (tipo == 2) {
      if (pc.Is_LogicalPoint_In(x, y)) {
        SetCenter(pc.GetX(), pc.GetY());
        procc = true;
      }
    }
    return procc;
  }

  /**
   * parses the commands related to this shape type
   */
  public boolean ParseCommand(java.util.StringTokenizer tok, String cmd, boolean create) {
    // In creation mode, cmd begins with the shape's name and tok holds the remaining parameters.
    if (create) {
      // The name is the first word of cmd, or the whole of cmd if it has no space, after macro
      // replacement; the handles and line share it.
      if (cmd.indexOf(' ') > 0) {
        m_name = PlotGraph.RMacros(cmd.substring(0, cmd.indexOf(' ')));
      }
      else {
        m_name = PlotGraph.RMacros(cmd);
      }
      p1.m_name = m_name;
      pc.m_name = m_name;
      l1.m_name = m_name;
      // Needs x, y and r. A count error reports through SetError and returns true, while an
      // expression error from Eval returns false.
      if (tok.countTokens() < 3) {
        PlotGraph.SetError(GetSType() + "." + m_name + " shape command error, not enough parameters");
        return true;
      }
      double x = 0, y = 0, r = 3;
      java.awt.Color cl = this.m_color;
      if (tok.hasMoreTokens()) {
        x = PlotGraph.Eval(tok.nextToken());
        if (PlotGraph.LookForErrorJep())
          return false;
      }
      if (tok.hasMoreTokens()) {
        y = PlotGraph.Eval(tok.nextToken());
        if (PlotGraph.LookForErrorJep())
          return false;
      }
      if (tok.hasMoreTokens()) {
        r = PlotGraph.Eval(tok.nextToken());
        if (PlotGraph.LookForErrorJep())
          return false;
      }
      if (tok.hasMoreTokens())
        cl = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(cmd, 4), PlotGraph.GetTheColor());
      SetCenter(x, y);
      // A radius that evaluates to 0 is replaced by 3, so a new circle is never zero-sized.
      if (r == 0)
        r = 3;
      SetRadio(r);
      SetColor(cl);
    }
    else { //has the name of the shape
      // The first token names the operation; operation names are matched without regard to case.
      String oper = tok.nextToken();
      if (oper.equalsIgnoreCase("center")) {
        if (tok.countTokens() < 2) {
          PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters for the operation: " + oper);
          return true;
        }
        double x = 0, y = 0;
        if (tok.hasMoreTokens()) {
          x = PlotGraph.Eval(tok.nextToken());
          if (PlotGraph.LookForErrorJep())
            return true;
        }
        if (tok.hasMoreTokens()) {
          y = PlotGraph.Eval(tok.nextToken());
          if (PlotGraph.LookForErrorJep())
            return true;
        }
        SetCenter(x, y);
      }
      else if (oper.equalsIgnoreCase("gcenter")) {
        // With no variable names the center is shown as a notice; otherwise x goes into the first
        // variable and y into an optional second one.
        if (!tok.hasMoreTokens())
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": center(" + PlotGraph.GetLabelNumFormat(m_x) + "," + PlotGraph.GetLabelNumFormat(m_y) + ")");
        else {
          String var = tok.nextToken();
          PlotGraph.SetVariable(var, m_x);
          if (tok.hasMoreTokens()) {
            var = tok.nextToken();
            PlotGraph.SetVariable(var, m_y);
          }
        }
      }
      else if (oper.equalsIgnoreCase("radio")) {
        if (tok.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name + " shape command error, not enough parameters");
          return true;
        }
        double r = 0;
        if (tok.hasMoreTokens()) {
          r = PlotGraph.Eval(tok.nextToken());
          if (PlotGraph.LookForErrorJep())
            return true;
        }
        // A zero or negative value goes through SetRadio, where it becomes its absolute value.
        SetRadio(r);
      }
      else if (oper.equalsIgnoreCase("gradio")) {
        if (!tok.hasMoreTokens())
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": radio->" + PlotGraph.GetLabelNumFormat(this.m_r));
        else {
          String var = tok.nextToken();
          PlotGraph.SetVariable(var, m_r);
        }
      }
      else if (oper.equalsIgnoreCase("color")) {
        java.awt.Color cl = PlotGraph.GetTheColor();
        if (tok.hasMoreTokens()) {
          cl = PlotGraph.GetTheColor(tok.nextToken(), PlotGraph.GetTheColor());
        }
        SetColor(cl);
      }
      else if (oper.equalsIgnoreCase("p1")) {
        // The rest of cmd from its first space is handed on to the handle, which reads its own
        // parameters from the shared tokenizer; afterward the circle re-reads the radius from p1.
        String cmd_params = cmd.substring(cmd.indexOf(' '), cmd.length());
        p1.ParseCommand(tok, cmd_params, false);
        SetRadio(p1);
      }
      else if (oper.equalsIgnoreCase("l1")) {
        String cmd_params = cmd.substring(cmd.indexOf(' '), cmd.length());
        l1.ParseCommand(tok, cmd_params, false);
      }
      else if (oper.equalsIgnoreCase("pc")) {
        String cmd_params = cmd.substring(cmd.indexOf(' '), cmd.length());
        pc.ParseCommand(tok, cmd_params, false);
        // The circle adopts whatever position the "pc" command gave the center handle, and
        // SetCenter then moves p1 along with it.
        SetCenter(pc.GetX(), pc.GetY());
      }
      else if (oper.equalsIgnoreCase("rotate")) {
        if (tok.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + oper);
          return false;
        }
        double angle = PlotGraph.Eval(tok.nextToken());
        if (PlotGraph.LookForErrorJep())
          return false;
        // Only the border point turns about the center; the radius stays the same and no event
        // fires.
        Rotate(angle);
      }
      else if (oper.equalsIgnoreCase("displace")) {
        if (tok.countTokens() < 2) {
          PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + oper);
          return false;
        }
        double dx = PlotGraph.Eval(tok.nextToken());
        if (PlotGraph.LookForErrorJep())
          return false;
        double dy = PlotGraph.Eval(tok.nextToken());
        if (PlotGraph.LookForErrorJep())
          return false;
        // Goes through SetCenter, so p1 moves too and the center event fires.
        Displace(dx, dy);
      }
      else if (oper.equalsIgnoreCase("enabled")) {
        m_enabled = true;
      }
      else if (oper.equalsIgnoreCase("disabled")) {
        m_enabled = false;
      }
      else if (oper.equalsIgnoreCase("stype")) {
        if (!tok.hasMoreTokens())
          PlotGraph.SetNotice(m_name + " is a " + GetSType());
        else {
          String var = tok.nextToken();
          PlotGraph.AddStrVar(var, GetSType());
        }
      }
      else if (oper.equalsIgnoreCase("on")) {
        SetVisible(true);
      }
      else if (oper.equalsIgnoreCase("off")) {
        SetVisible(false);
      }
      else if (oper.equalsIgnoreCase("inverton")) {
        SetPaintInvert(true);
      }
      else if (oper.equalsIgnoreCase("invertoff")) {
        SetPaintInvert(false);
      }
      else if (oper.equalsIgnoreCase("fillon")) {
        m_fill = true;
      }
      else if (oper.equalsIgnoreCase("filloff")) {
        m_fill = false;
      }
      else if (oper.equalsIgnoreCase("labelon")) {
        m_label_visible = true;
      }
      else if (oper.equalsIgnoreCase("labeloff")) {
        m_label_visible = false;
      }
      else if (oper.equalsIgnoreCase("rcolor")) {
        SetInvertedColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(cmd, oper), PlotGraph.GetTheColor()));
      }
      else if (oper.equalsIgnoreCase("gcolor")) {
        if (!tok.hasMoreTokens())
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": color->" + PlotGraph.GetLabelNumFormat(m_color.getRGB()));
        else {
          String var = tok.nextToken();
          PlotGraph.SetVariable(var, m_color.getRGB());
        }
      }
      else if (oper.equalsIgnoreCase("grcolor")) {
        if (!tok.hasMoreTokens())
          PlotGraph.SetNotice(GetSType() + "." + m_name + ": rcolor->" + PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
        else {
          String var = tok.nextToken();
          PlotGraph.SetVariable(var, m_color_inverted.getRGB());
        }
      }
      else if (oper.equalsIgnoreCase("area")) {
        if (!tok.hasMoreTokens())
          PlotGraph.SetNotice(GetSType() + "." + m_name + ":  Area->" + PlotGraph.GetLabelNumFormat(GetArea()));
        else {
          String var = tok.nextToken();
          PlotGraph.SetVariable(var, GetArea());
        }
      }
      else if (oper.equalsIgnoreCase("peri")) {
        if (!tok.hasMoreTokens())
          PlotGraph.SetNotice(GetSType() + "." + m_name + ":  Perimeter->" + PlotGraph.GetLabelNumFormat(GetPerimeter()));
        else {
          String var = tok.nextToken();
          PlotGraph.SetVariable(var, GetPerimeter());
        }
      }
      else if (oper.equalsIgnoreCase("sec")) {
        if (tok.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + oper);
          return false;
        }
        double angle = PlotGraph.Eval(tok.nextToken());
        if (PlotGraph.LookForErrorJep())
          return false;
        if (!tok.hasMoreTokens())
          PlotGraph.SetNotice(GetSType() + "." + m_name + ":  Sector Area->" + PlotGraph.GetLabelNumFormat(SectorArea(angle)));
        else {
          String var = tok.nextToken();
          PlotGraph.SetVariable(var, SectorArea(angle));
        }
      }
      else if (oper.equalsIgnoreCase("seg")) {
        if (tok.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name + " command error, not enough parameters on shape operation:" + oper);
          return false;
        }
        double angle = PlotGraph.Eval(tok.nextToken());
        if (PlotGraph.LookForErrorJep())
          return false;
        if (!tok.hasMoreTokens())
          PlotGraph.SetNotice(GetSType() + "." + m_name + ":  Peri Segment->" + PlotGraph.GetLabelNumFormat(SegmentPeri(angle)));
        else {
          String var = tok.nextToken();
          PlotGraph.SetVariable(var, SegmentPeri(angle));
        }
      }
      else if (oper.equalsIgnoreCase("equa1")) {
        // accepted, does nothing
      }
      else if (oper.equalsIgnoreCase("setcmd")) {
        if (tok.countTokens() < 2) {
          PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + oper);
          return false;
        }
        String evento = PlotGraph.RMacros(tok.nextToken());
        if (!IsValidEvent(evento)) {
          PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + evento);
          return false;
        }
        // The script is the text from the third word of cmd onward, so it may contain spaces; '#'
        // inside it marks line breaks.
        SetCommand(evento, PlotGraph.GetTheRestOfTheString(cmd, 3));
      }
      else if (oper.equalsIgnoreCase("addcmd") ) {
        if (tok.countTokens() < 2) {
          PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + oper);
          return false;
        }
        String evento = PlotGraph.RMacros(tok.nextToken());
        if (!IsValidEvent(evento)) {
          PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + evento);
          return false;
        }
        AddCommand(evento, PlotGraph.GetTheRestOfTheString(cmd, 3));
      }
      else if (oper.equalsIgnoreCase("clscmd")) {
        if (tok.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + oper);
          return false;
        }
        String evento = PlotGraph.RMacros(tok.nextToken());
        // "*" clears every event script at once and skips the event-name check.
        if (evento.equals("*")) {
          m_hcmd_events.clear();
        }
        else {
          if (!IsValidEvent(evento)) {
            PlotGraph.SetError(GetSType() + "." + m_name + ": event does not exit:" + evento);
            return false;
          }
          ClsCommand(evento);
        }
      }
      else if (oper.equalsIgnoreCase("exec")) {
        if (tok.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name + ": command error, not enough parameters on shape operation:" + oper);
          return false;
        }
        String evento = PlotGraph.RMacros(tok.nextToken());
        if (!IsValidEvent(evento)) {
          PlotGraph.SetError(this.toString() + ": event does not exit:" + evento);
          return false;
        }
        // Runs the script directly without changing any geometry, so _X_, _Y_ and _RADIO_ keep
        // their last values.
        ExecuteEvent(evento, evento);
      }
      else {
        PlotGraph.SetError(GetSType() + "." + m_name + ": command error, command not found: " + oper);
        return false;
      }
    }
    // Every operation that completes, including the accepted but inactive "equa1", reports
    // success.
    return true;
  }

  /**
   * rotates the border point of the circle around the center
   * @param angle double rotation angle
   */
  public void Rotate(double angle) {
    // p1 is copied into a PointClick, rotated about the current center by RotatePoint, and the
    // result is written back to p1.
    PointClick ptp = new PointClick(0.0, 0.0);
    ptp.SetCoor(p1.GetX(), p1.GetY());
    PointClick ptpr = PlotGraph.RotatePoint(ptp, m_x, m_y, angle);
    p1.SetCoor(ptpr.X(), ptpr.Y());
  }

  /**
   * changes the command assigned to the event in question
   */
  public void SetCommand(String evento, String cmd) {
    // Works like AddCommand but replaces any existing script instead of appending to it; blank
    // input is ignored.
    if (cmd.trim().length() == 0)
      return;
    cmd = cmd.replace('#', '\n');
    if (m_hcmd_events.containsKey(evento))
      m_hcmd_events.remove(evento);
    m_hcmd_events.put(evento, cmd);
  }

  /**
   * Adds the dx and dy values to the circle center coordinates
   * @param dx double
   * @param dy double
   */
  public void Displace(double dx, double dy) {
    SetCenter(m_x + dx, m_y + dy);
  }
}
