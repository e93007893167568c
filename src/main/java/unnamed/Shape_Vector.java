/*
 * Models a plane vector as a tail point and a head point in plot coordinates, keeps its i/j
 * components in step with them, draws it as a labelled arrow and answers script commands that
 * edit, combine or query it. Every geometric change goes through SetCoors, which recomputes the
 * components, moves the two draggable handle points, republishes the vector's state into PlotGraph
 * variables and fires the coor event. ParseCommand is the entry point: at creation it reads a type
 * and two values, and afterwards it dispatches one keyword per call to arithmetic, projection,
 * style and event-binding helpers. Binary operations look up the other operand by name in
 * Operation_EShape. They then either overwrite this vector in place, keeping its head fixed, or
 * register a new vector at the origin under a result name. ProcessMouseEvent lets drags on the
 * handles reshape or move the vector, then runs the commands bound to the matching event.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class Shape_Vector extends Shape_AbstractBase {

  /**
   * Type keywords accepted, case-insensitively, by the four-argument constructor: RECTANGULAR
   * reads the two values as i and j, POLAR as an angle in degrees and a module. EVENT_COORS names
   * the event that SetCoors fires on every geometric change.
   */
  static final String RECTANGULAR = "rec";
  static final String POLAR = "pol";
  static final String EVENT_COORS = "coor";

  /**
   * Name of the graphic-string object that carries the label; SetGLabel sets it, and PaintShape
   * looks the object up again on each repaint and caches it in m_Gstring.
   */
  private String m_lGstring = "";
  private QnGraphicString m_Gstring;

  /**
   * m_label toggles the label text; m_label_type picks its format, true for i/j components and
   * false for angle and module.
   */
  private boolean m_label = true;
  private boolean m_label_type = true;
  /**
   * Components are derived values: SetCoors sets m_i = m_x2 - m_x1 and m_j = m_y2 - m_y1, so
   * change the coordinates through SetCoors rather than writing these fields.
   */
  private double m_i = 0;
  private double m_j = 0;
  /**
   * Tail (x1, y1) and head (x2, y2) in logical plot coordinates; they are converted to pixels only
   * in PaintShape.
   */
  private double m_x1 = 0;
  private double m_y1 = 0;
  private double m_x2 = 0;
  private double m_y2 = 0;
  /**
   * Label font size; SetFontSize raises values below 6 to 6.
   */
  private int m_font_size = 12;
  private String m_Label_name = "";
  /**
   * Set only by the four-argument constructor, when the type keyword is neither rec nor pol.
   */
  private boolean m_error = false;
  private Color m_font_color = Color.red;
  /**
   * Arrow line width passed to Shape_Arrow; SetWide keeps it at 1 or more.
   */
  private int m_wide = 4;
  /**
   * Written by GetAngle according to the quadrant of the components.
   */
  private int m_dx=0;
  private int m_dy =0;
  private boolean m_fill = true;
  private Color m_color = Color.black;
  /**
   * Draggable handle points at the tail (p1) and the head (p2); SetCoors moves them with the
   * vector, and ProcessMouseEvent reads their positions back after a drag.
   */
  private Shape_Point p1 = new Shape_Point(0,0,4);
  private Shape_Point p2 = new Shape_Point(0,0,4);


  private void SetLabelRec(){
    m_label_type = true;
  }
  public boolean IsValidEvent(String v_event) {
    // Event names accepted by setcmd, addcmd, clscmd and exec; the match is exact and
    // case-sensitive. coor is fired from SetCoors and the rest from ProcessMouseEvent.
    String v_V_Events[] = {
        "clic", "2clic", "released", "clic", "drag", "move", EVENT_COORS,
        "pressed"
    };
    for (int i = 0; i < v_V_Events.length; i++) {
      if (v_event.equals(v_V_Events[i])) {
        return true;
      }
    }
    return false;
  }

  private void SetLabel(boolean p_label) {
    m_label = p_label;
  }

  public void SetCoor1(double p_x1, double p_y1) {
    // Moves the tail and shifts the head by the same offset, so the vector is translated and its
    // components stay the same. Example: tail (1,1), head (4,5), SetCoor1(2,3) gives an offset of
    // (1,2) and a head at (5,7), with components still (3,4).
    double offset_x = p_x1 - m_x1;
    double offset_y = p_y1 - m_y1;
    SetCoors(p_x1, p_y1, m_x2 + offset_x, m_y2 + offset_y);
  }

  private double GetJ() {
    return m_j;
  }

  private String GetName() {
    return m_name;
  }

  private void UnRecDeComposition(Shape_Vector p_o_vector, String p_string, double p_angle1,
                                  double p_angle2) {
    // Always creates a new vector: the decomposition result is registered under the expanded name,
    // and the source vector is left unchanged.
    p_string = PlotGraph.RMacros(p_string);
    Shape_Vector v_vector = p_o_vector.GetUnRecDeComposition(p_string, p_angle1, p_angle2);
    AddVector(p_string, v_vector);

  }

  private void KMultiplication(Shape_Vector p_o_vector, double p_k, String p_string) {
    p_string = PlotGraph.RMacros(p_string);
    if (p_string.length() == 0) //no add vector, only assign the current vector
    {
      p_o_vector.ScalarMul(p_k, "");
      return;
    }
    // With a result name, ScalarMul returns a new vector at the origin instead of scaling
    // p_o_vector, and that vector is registered under the name.
    Shape_Vector v_vector = p_o_vector.ScalarMul(p_k, p_string);
    AddVector(p_string, v_vector);
  }

  private void Concat(String p_arg0) {
    // A missing or non-vector name leaves an error recorded by GetVector, and the command does
    // nothing more.
    Shape_Vector other = GetVector(PlotGraph.RMacros(p_arg0));
    if (other == null) {
      return;
    }
    // Moves the other vector's tail onto this vector's head; SetCoor1 translates it, so its
    // components are kept and the two vectors sit head to tail.
    other.SetCoor1(m_x2, m_y2);
  }

  private boolean GetError() {
    return m_error;
  }

  public void SetColor(Color p_color) {
    m_color = p_color;
  }

  private double GetProyectionOnVector(Shape_Vector p_o_Vector) {
    // Scalar projection |this|·cos(angle) onto p_o_Vector, which is negative for angles past 90.
    // Example: (3,4) on (1,0) gives an angle of about 53.13 degrees and 5·0.6 = 3. A zero-length
    // operand makes the angle 90, so the result is close to zero.
    double v_angle = GetAngleBetweenVectors(p_o_Vector);
    double v_modul = GetModule();
    double v_modul_cos = Math.cos(v_angle * (Math.PI / 180)) *v_modul;
    return v_modul_cos;
  }

  private Shape_Vector GetUnitaryVector() {
    return GetUnitaryVector("");
  }

  private Shape_Vector GetUnitaryVector(String p_result) {
    // Divides each component by the module; for a zero-length vector this is 0/0 and both
    // components become NaN. Example: (3,4) has module 5 and gives (0.6, 0.8).
    double v_modul = GetModule();
    Shape_Vector v_Vector;
    double v_i = GetI() / v_modul;
    double v_j = GetJ() / v_modul;
    // A blank result name normalises this vector in place through SetRecComponents, which keeps
    // the head fixed. Otherwise a new vector at the origin is returned and this one is untouched.
    if (p_result.trim().length() != 0) {
      v_Vector = new Shape_Vector(p_result, v_i, v_j, RECTANGULAR);
    }
    else {
      SetRecComponents(v_i, v_j);
      v_Vector = this;
    }
    return v_Vector;
  }

  private double GetModule() {
    // Euclidean length sqrt(i² + j²); for (3,4) it is 5.
    return Math.pow(m_i * m_i + m_j * m_j, 0.5);
  }

  private void SetVisible(boolean p_visible) {
    m_visible = p_visible;
  }

  void AddVector(String p_name, Shape_Vector p_o_vector) {
    // Registers p_o_vector in the shared Operation_EShape registry under the macro-expanded name,
    // which is how GetVector and later commands find it.
    p_name = PlotGraph.RMacros(p_name);
    Operation_EShape.AddShape(p_o_vector, p_name);
  }

  private void PerpendicularOnVector(Shape_Vector p_o_vector, String p_arg0, String p_arg1) {

    // The operand name is used as given. A blank result variable shows the value as a notice;
    // otherwise the value is stored in the named PlotGraph variable.
    p_arg1 = p_arg1.trim();
    Shape_Vector other = GetVector(p_arg0);
    if (other == null) {
      return;
    }
    if (p_arg1.length() == 0) {
      SetNotice("Perpendicular of " + p_o_vector.GetName() + " on " +
                other.GetName() +
                " is=" +
                PlotGraph.GetLabelNumFormat(p_o_vector.GetPerpendicularOnVector(other)));
      return;
    }
    PlotGraph.SetVariable(p_arg1,
                      p_o_vector.GetPerpendicularOnVector(other));
  }

  public Shape_Vector GetVector(String p_string) {
    // Resolves a name through Operation_EShape. When the name is absent or not a vector, an error
    // is recorded and null is returned, and every caller here checks for null before continuing.
    if (IsVector(p_string)) {
      return (Shape_Vector) Operation_EShape.GetInstance(p_string);
    }
    else {
      SetError(getClass().getName() + " " + PlotGraph.RMacros(p_string) + " does not exist");
      return null;
    }
  }

  private String GetLabelName() {
    return m_Label_name;
  }

  public void Set_State_Variables(double p_x1, double p_y1, int p_dx, int p_dy) {
    // Publishes the pointer position and the mouse offsets alongside the vector's own state, so
    // event commands run right after this call can read them.
    PlotGraph.SetVariable("_X_", p_x1); //x pointer
    PlotGraph.SetVariable("_Y_", p_y1); //y pointer
    PlotGraph.SetVariable("_DX_", p_dx);
    PlotGraph.SetVariable("_DY_", p_dy);
    Set_State_Variables();
  }

  public void Set_State_Variables() {
    // Refreshes the _X1_ to _A_ variables from the current geometry. SetCoors calls this, so these
    // names always describe the latest change. Reading the angle here also runs the quadrant
    // branches of GetAngle.
    PlotGraph.SetVariable("_X1_", m_x1);
    PlotGraph.SetVariable("_Y1_", m_y1);
    PlotGraph.SetVariable("_X2_", m_x2);
    PlotGraph.SetVariable("_Y2_", m_y2);
    PlotGraph.SetVariable("_I_", m_i);
    PlotGraph.SetVariable("_J_", m_j);
    PlotGraph.SetVariable("_M_", GetModule());
    PlotGraph.SetVariable("_A_", GetAngle());

  }

  public void SetRecComponents(double p_i, double p_j) {
    // Sets new components while keeping the head where it is: SetCoors first places the vector at
    // the origin, then SetCoor2 translates it back so the head matches the saved one. Example:
    // head (4,5) and SetRecComponents(1,2) give tail (3,3) and head (4,5). The coor event and the
    // state variables are therefore updated twice.
    double x2s = m_x2;
    double y2s = m_y2;
    SetCoors(0, 0, p_i, p_j);
    SetCoor2(x2s, y2s);
  }

  public String About() {
    // Returns the class name followed by fixed descriptive text; the about command prints or
    // stores it.
    return getClass().getName() +
        "\n" + "Version: 1.0\n" + "Author: John Doe\n" +
        "email: jdoe@mail.example\n" + "Date:  Jun 2004";
  }

  private Shape_Vector ScalarMul(double p_k) {
    return ScalarMul(p_k, "");
  }

  private Shape_Vector ScalarMul(double p_k, String p_string) {
    // Multiplies both components by p_k; a negative k reverses the direction, and 0 gives a zero
    // vector that PaintShape draws without an arrow. Example: (3,4) times 2 gives (6,8).
    double v_i = GetI() * p_k;
    double v_j = GetJ() * p_k;
    Shape_Vector v_vectorRet;
    // Same split as GetUnitaryVector: a blank name scales this vector in place and keeps the head,
    // while a name builds a new vector at the origin.
    if (p_string.trim().length() != 0) {
      v_vectorRet = new Shape_Vector(p_string, v_i, v_j, RECTANGULAR);
    }
    else {
      SetRecComponents(v_i, v_j);
      v_vectorRet = this;
    }
    return v_vectorRet;
  }

  public void SetCoors(double p_x1, double p_y1, double p_x2, double p_y2) {
    // Every geometric change passes through here. The fields are assigned first because the
    // handles, the state variables and the coor event commands all read the new values.
    m_x1 = p_x1;
    m_y1 = p_y1;
    m_x2 = p_x2;
    m_y2 = p_y2;
    m_i = m_x2 - m_x1;
    m_j = m_y2 - m_y1;
    p1.SetCoor(p_x1, p_y1);
    p2.SetCoor(p_x2, p_y2);
    Set_State_Variables();
    // Fires the coor event last, once the state variables are current, so its commands see the new
    // geometry.
    ExecuteEvent(EVENT_COORS);
  }

  private double GetAngleBetweenVectors(Shape_Vector p_o_vector) {
    // Angle in degrees from the cosine pp/(|a||b|), clamped to [-1, 1] so that rounding cannot
    // push it past ±1, where acos would give NaN; 57.2957... is 180/π. Example: (1,0) and (1,1)
    // give 1/√2 and 45 degrees. A zero-length operand returns 90 without dividing.
    double v_m = p_o_vector.GetModule() * GetModule();
    double v_pp = GetPointProduct(p_o_vector);
    if (v_m == 0) {
      return 90;
    }
    return 57.29577951308232d * Math.acos(Math.max(-1.0, Math.min(1.0, v_pp/v_m)));
  }

  private double GetAngle() {
    // Direction in degrees in [0, 360), chosen by the signs of the components because atan alone
    // covers only -90 to 90. Example: (-1,-1) gives atan(1) + π, which is 225; (1,-1) gives -π/4 +
    // 2π, which is 315; (-2,0) gives 180. The zero vector returns 0. v_angleDegres holds radians
    // until the conversion at the end, and several branches also overwrite m_dx and m_dy.
    double v_angleDegres = 0;
    if (m_i == 0 && m_j > 0) {
      v_angleDegres = Math.PI / 2d;
      m_dx = 0;
      m_dy = 1;
    }
    else if (m_i < 0 && m_j == 0) {
      v_angleDegres = Math.PI;
    }
    else if (m_i == 0 && m_j < 0) {
      v_angleDegres = (3d * Math.PI) / 2d;
      m_dx = 0;
      m_dy = -1;
    }
    else if (m_i > 0 && m_j >= 0) {
      v_angleDegres = (Math.atan(m_j / m_i));
      m_dx = 1;
        m_dy = -4;
    }
    else if (m_i < 0 && m_j > 0) {
      v_angleDegres = (Math.atan(m_j / m_i) +
                       Math.PI);
      m_dx = 0;
      m_dy = -4;
    }
    else if (m_i < 0 && m_j < 0) {
      v_angleDegres = (Math.atan(m_j / m_i) +
                       Math.PI);
      m_dx = 2;
      m_dy = 12;
    }
    else if (m_i >= 0 && m_j < 0) {
      m_dx = 0;
      m_dy = 6;

      v_angleDegres = (Math.atan(m_j / m_i) +
                       (2d * Math.PI));
    }
    else if (m_i == 0 && m_j == 0) {
      return 0;
    }
    v_angleDegres = ((v_angleDegres * 180) / Math.PI);
    return v_angleDegres;
  }

  public void SetCoor2(double p_x2, double p_y2) {
    // Moves the head and shifts the tail by the same offset, translating the whole vector without
    // changing its components. To move only the head, call SetCoors with the current tail, as the
    // p2 command and head drags do.
    double offset_x = p_x2 - m_x2;
    double offset_y = p_y2 - m_y2;
    SetCoors(m_x1 + offset_x, m_y1 + offset_y, p_x2, p_y2);
  }

  /**
   * Example: (3,4) and (1,2) give 3 + 8 = 11; a result of zero means the operands are
   * perpendicular.
   */
  private double GetPointProduct(Shape_Vector p_o_Vector) {
    //W·U=WxUx+WyUy.
    double ret = ( (p_o_Vector.GetI() * GetI()) +
                          (p_o_Vector.GetJ() * GetJ()));
    return ret;
  }

  private Shape_Vector Pluss(Shape_Vector p_o_Vector) {
    return Pluss(p_o_Vector, "");
  }

  private Shape_Vector Pluss(Shape_Vector p_o_Vector, String p_string) {
    // Adds the components; the result name decides between an in-place change, which keeps the
    // head, and a new vector at the origin. Example: (1,2) plus (3,1) gives (4,3).
    double v_i = GetI() + p_o_Vector.GetI();
    double v_j = GetJ() + p_o_Vector.GetJ();
    Shape_Vector v_Vector;
    if (p_string.trim().length() != 0) {
      v_Vector = new Shape_Vector(p_string, v_i, v_j, RECTANGULAR);
    }
    else {
      SetRecComponents(v_i, v_j);
      v_Vector = this;
    }
    return v_Vector;
  }

  private Shape_Vector GetUnRecDeComposition(String p_string, double p_angle1, double p_angle2) {
    // Splits this vector along two directions by the law of sines, using the triangle with angles
    // p_angle1, p_angle2 and their 180-degree complement. Example: module 10 with angles 30 and 60
    // gives a third angle of 90, j = 10·0.5 = 5 and i = 10·0.866 ≈ 8.66. Angles summing to 180
    // make the divisor, the sine of the third angle, zero.
    double v_angle3 = 180d - (p_angle1 + p_angle2);
    double v_angle1 = p_angle1 * (Math.PI / 180);
    double v_angle2 = p_angle2 * (Math.PI / 180);
    double v_angle3_rad = v_angle3 * (Math.PI / 180);
    double v_j = GetModule() * (Math.sin(v_angle1) / Math.sin(v_angle3_rad));
    double v_i = GetModule() * (Math.sin(v_angle2) / Math.sin(v_angle3_rad));
    Shape_Vector v_Vector = new Shape_Vector(p_string, v_i, v_j, RECTANGULAR);
    return v_Vector;
  }

  private void Pluss(Shape_Vector p_o_vector, String p_string, String p_arg1) {
    Shape_Vector v_vector;
    // Only the result name is macro-expanded here; the operand name goes to GetVector as given.
    p_arg1 = PlotGraph.RMacros(p_arg1);
    Shape_Vector v_vecotrtemp = GetVector(p_string);
    if (v_vecotrtemp == null) {
      return;
    }
    if (p_arg1.length() == 0) {
      p_o_vector.Pluss(v_vecotrtemp, "");

      return;
    }
    v_vector = p_o_vector.Pluss(v_vecotrtemp, p_arg1);
    AddVector(p_arg1, v_vector);
  }

  private double GetI() {
    return m_i;
  }

  private void PointProduct(Shape_Vector p_o_vector, String p_arg0, String p_arg1) {
    p_arg1 = p_arg1.trim();
    Shape_Vector other = GetVector(p_arg0);
    if (other == null) {
      return;
    }
    if (p_arg1.length() == 0) { //no assign valor, muesta el mensaje
      SetNotice("Dot product: " + p_o_vector.GetName() + " and " + other.GetName() +
                " is=" +
                PlotGraph.GetLabelNumFormat(p_o_vector.GetPointProduct(other)));
      return;
    }
    PlotGraph.SetVariable(p_arg1,
                      p_o_vector.GetPointProduct(other));
  }

  public String toString() {
    // Uses the label name, whereas toString2, which PaintShape draws, uses m_name; both choose the
    // i/j or the angle/module form by m_label_type.
    String v_str = "(" + GetLabelName() + ")->";
    if (!m_label_type) {
      v_str += "(a=" + PlotGraph.GetLabelNumFormat(GetAngle()) + ", r=" +
          PlotGraph.GetLabelNumFormat(GetModule()) + ")";
    }
    else {
      v_str += "(i=" + PlotGraph.GetLabelNumFormat(GetI()) + ", j=" + PlotGraph.GetLabelNumFormat(GetJ()) +
          ")";
    }
    return v_str;
  }

  Shape_Vector() {
      // Styles the handles: the tail is a white point with a black outline and the head is plain,
      // both have radius 4, and neither shows its own coordinate text.
      p1.SetRadio(4);
      p1.SetColor_out(Color.black);
      p1.m_coor_visible = false;

      p1.SetColor(Color.white);
      p2.SetRadio(4);
      p2.m_coor_visible = false;
  }

  Shape_Vector(String p_str, double p_0, double p_1, String p_args3) {

    // Names the vector and its label alike. A new instance has its tail at (0,0), so rec places
    // the head at (p_0, p_1) and pol places it at the polar point with angle p_0 and module p_1.
    // Any other type keyword records an error and sets m_error.
    this( );
    m_name = p_str;
    m_Label_name = p_str;
    if (p_args3.equalsIgnoreCase(RECTANGULAR)) {
      SetCoors(m_x1, m_y1, m_x1 + p_0, m_y1 + p_1);
    }
    else if (p_args3.equalsIgnoreCase(POLAR)) {
      SetPolComponents(p_0, p_1);
    }
    else {
      SetError("Vector error, type data not valid:" + p_args3);
      m_error = true;
    }

  }

  private void AngleBetWeenVectors(Shape_Vector p_o_Vector, String p_string, String p_arg1) {
    p_arg1 = p_arg1.trim();
    Shape_Vector o_vector2 = GetVector(p_string);
    if (o_vector2 == null) {
      return;
    }
    if (p_arg1.length() == 0) { //no assign valor, muesta el mensaje
      SetNotice("Angle between " + p_o_Vector.GetName() + " and " + o_vector2.GetName() +
                " is=" +
                PlotGraph.GetLabelNumFormat(p_o_Vector.GetAngleBetweenVectors(o_vector2)));
      return;
    }
    PlotGraph.SetVariable(p_arg1,
                      p_o_Vector.GetAngleBetweenVectors(o_vector2));
  }

  public String Info() {
    // Multi-line summary under the label name; unlike toString, it always shows both the component
    // form and the polar form.
    String v_str = "";
    v_str += m_Label_name + ":\n";
    v_str += "   i=" + PlotGraph.GetLabelNumFormat(m_i) + "\n";
    v_str += "   j=" + PlotGraph.GetLabelNumFormat(m_j) + "\n";
    v_str += "   teta=" + PlotGraph.GetLabelNumFormat(GetAngle()) + "\n";
    v_str += "   Module=" + PlotGraph.GetLabelNumFormat(GetModule()) + "\n";
    return v_str;
  }

  public void PaintShape(Graphics p_g) {
    // Nothing is drawn while the vector is hidden, not even the handles.
    if (!m_visible) {
      return;
    }
    // Logical coordinates become pixel positions through the current PlotGraph scale.
    int v_x1 = PlotGraph.GetDx(m_x1);
    int v_y1 = PlotGraph.GetDy(m_y1);
    int v_x2 = PlotGraph.GetDx(m_x2);
    int v_y2 = PlotGraph.GetDy(m_y2);
    // A zero vector has no direction, so only its label and handles are drawn.
    if (m_i != 0 || m_j != 0) {
      Shape_Arrow.PaintArror(p_g, v_x1, v_y1, v_x2, v_y2, m_color, m_wide, m_fill, 5);
    }
    p_g.setColor(m_color);
    p_g.getFont();
    p_g.setFont(new Font(p_g.getFont().getName(), Font.BOLD, m_font_size));
    p_g.setColor(m_font_color);
    String str = "";
    if (m_label) {
      str += toString2();
    }
    if (QnGraphicString.IsGraphicString(m_lGstring)) {
      m_Gstring = QnGraphicString.GetGraphicString(m_lGstring);
      if (m_Gstring.GetCountLines() == 0) {
        m_Gstring.AddString(str);
      }
      else {
        m_Gstring.UpdateString(str, 1);
      }
      // mode 2: polar plot, the label is placed by angle and module
      if (PlotGraph.m_mode == 2) {
        m_Gstring.SetCoor(GetAngle(), GetModule());
      }
      else {
        m_Gstring.SetCoor(m_x2, m_y2);
      }

      // Vertical alignment follows the sign of j: 1 when the vector points downward, 2 otherwise.
      if (GetJ() < 0) {
        m_Gstring.SetCoorAlignY(1);
      }
      else {
        m_Gstring.SetCoorAlignY(2);
      }
    }
    else {
      p_g.drawString(str, v_x2, v_y2);
      m_Gstring = null;
    }
    // Handles are drawn only while the vector is enabled, which matches ProcessMouseEvent ignoring
    // input while disabled.
    if (m_enabled) {
      p1.PaintShape(p_g);
      p2.PaintShape(p_g);
    }
  }

  private void SetPolComponents(double arg1, double arg2) {
    // Keeps the tail and places the head at angle arg1 degrees and distance arg2. Example: tail
    // (1,1), angle 90 and module 2 give a head of about (1,3); cos 90° in double is a tiny
    // non-zero value, so i is near 0 but not exactly 0.
    double v_angleRa = arg1 * Math.PI / 180;
    double v_i = arg2 * Math.cos(v_angleRa);
    double v_j = arg2 * Math.sin(v_angleRa);
    SetCoors(m_x1, m_y1, m_x1 + v_i, m_y1 + v_j);
  }

  private void SetLabelName(String p_string) {
    m_Label_name = p_string;
  }

  private void SetGLabel(String p_lGstring) {
    // The name is stored even when no such object exists, so PaintShape keeps checking for it on
    // later repaints.
    m_lGstring = p_lGstring;
    if (!QnGraphicString.IsGraphicString(m_lGstring)) {
      SetError("Vector error, gstring object does not exit:" + p_lGstring);
      return;
    }
    m_Gstring = QnGraphicString.GetGraphicString(m_lGstring);
  }

  private double GetPerpendicularOnVector(Shape_Vector p_o_Vector) {
    // Length of the component perpendicular to p_o_Vector, |this|·sin(angle); it is never negative
    // because the angle lies in [0, 180]. Example: (3,4) against (1,0) gives 5·0.8 = 4.
    double v_anglePer = GetAngleBetweenVectors(p_o_Vector);
    double v_modul = GetModule();
    double v_modulsin = Math.
        sin(v_anglePer * (Math.PI / 180)) * v_modul;
    return v_modulsin;
  }

  public boolean IsVector(String p_string) {
    if (Operation_EShape.Is_Eshape(p_string)) {
      if (Operation_EShape.GetInstance(p_string)instanceof Shape_Vector) {
        return true;
      }
    }
    return false;
  }

  private Shape_Vector Less(Shape_Vector p_o_Vector) {
    return Less(p_o_Vector, "");
  }

  private Shape_Vector Less(Shape_Vector p_o_Vector, String p_string) {
    // Subtracts by adding the negated operand: a scratch copy of p_o_Vector is negated in place
    // and added to this vector, so p_o_Vector itself is not altered. Example: (5,5) less (2,1)
    // gives (3,4).
    Shape_Vector v_vector6 = new Shape_Vector("", p_o_Vector.GetI(),
                                                         p_o_Vector.GetJ(),
                                                         RECTANGULAR);
    v_vector6 = v_vector6.ScalarMul( -1);
    Shape_Vector v_result = Pluss(v_vector6, p_string);
    return v_result;
  }

  private void Less(Shape_Vector p_o_vector, String p_string, String p_arg1) {
    p_arg1 = PlotGraph.RMacros(p_arg1);
    Shape_Vector v_vecotrtemp = GetVector(p_string);
    if (v_vecotrtemp == null) {
      return;
    }
    Shape_Vector v_vector;
    if (p_arg1.length() == 0) {
      p_o_vector.Less(v_vecotrtemp, "");
      return;
    }
    v_vector = p_o_vector.Less(v_vecotrtemp, p_arg1);
    AddVector(p_arg1, v_vector);
  }

  private void SetFill(boolean p_fill) {
    m_fill = p_fill;
  }

  private void SetFontSize(int p_font_size) {
    // Sizes below 6 are raised to 6.
    if (p_font_size < 6) {
      p_font_size = 6;
    }
    m_font_size = p_font_size;
  }

  public String toString2() {
    String v_str = "";
    if (!m_label_type) {
      v_str += m_name + "(a=" + PlotGraph.GetLabelNumFormat(GetAngle()) + ", r=" +
          PlotGraph.GetLabelNumFormat(GetModule()) + ")";
    }
    else {
      v_str += m_name + "(i=" + PlotGraph.GetLabelNumFormat(GetI()) + ", j=" +
          PlotGraph.GetLabelNumFormat(GetJ()) + ")";
    }
    return v_str;
  }

  private void SetLabelPol(){
    m_label_type = false;
  }

  // event ids: 1 move, 2 drag, 3 click, 6 pressed, 7 released, 8 double click
  public boolean ProcessMouseEvent(int p_id, double p_x, double p_y, int p_dx, int p_dy) {
    // Drags reshape the vector: inside the head handle only the head moves, while inside the tail
    // handle SetCoor1 translates the whole vector. The head is tested first, and if both handles
    // contain the pointer, both branches run. The return value is true only when one of these
    // drags happened; a hidden or disabled vector returns false without firing events.
    if (!m_visible || !m_enabled) {
      return false;
    }
    boolean p_Handled = false;
    p2.ProcessMouseEvent(p_id, p_x, p_y, p_dx, p_dy);
    if (p_id == 2) {
      if (p2.Is_LogicalPoint_In(p_x, p_y)) {
        SetCoors(m_x1, m_y1, p2.GetX(), p2.GetY());
        p_Handled = true;
      }
    }

    p1.ProcessMouseEvent(p_id, p_x, p_y, p_dx, p_dy);

    if (p_id == 2) {
      if (p1.Is_LogicalPoint_In(p_x, p_y)) {
        SetCoor1(p1.GetX(), p1.GetY());
        p_Handled = true;
      }
    }
    // Pointer and vector state are published before the event runs, so the commands bound to it
    // read current values.
    Set_State_Variables(p_x, p_y, p_dx, p_dy);
    if (p_id == 6){
      ExecuteEvent("pressed");
    }
    else   if (p_id == 7){
      ExecuteEvent("released");
    }
    else   if (p_id == 2){
      ExecuteEvent("drag");
    }
    else   if (p_id == 3){
      ExecuteEvent("clic");
    }
    else   if (p_id == 8){
      ExecuteEvent("2clic");
    }
    else   if (p_id == 1){
      ExecuteEvent("move");
    }
    return p_Handled;
  }

  /**
   * On creation p_str holds: name type(rec|pol) value1 value2 [color].
   * Otherwise the next token is an operation on this vector.
   */
  public boolean ParseCommand(StringTokenizer p_st, String p_str, boolean p_create) {

    // Creation: the name is the first word of p_str, macro-expanded, and both handles share it.
    // Any missing token or evaluation error returns false.
    if (p_create) {
      if (p_str.indexOf(' ')>0)
        m_name = PlotGraph.RMacros(p_str.substring(0, p_str.indexOf(' ')));
      else
        m_name =PlotGraph.RMacros(p_str);

      p1.m_name = m_name;
      p2.m_name = m_name;

      String v_tipo;
      double v_0, v_1;
      // A type and two values are required; the color is optional.
      if (p_st.countTokens() < 3) {
        SetError("not enough parameters");
        return false;
      }
      v_tipo = PlotGraph.RMacros(p_st.nextToken());
      v_0 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return false;
      }
      v_1 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return false;
      }

      // The optional trailing color text goes to GetTheColor, with the current default color as
      // the second argument.
      String v_color = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(p_str, 4));
      if (POLAR.equalsIgnoreCase(v_tipo)) {
        SetPolComponents(v_0, v_1);
      }
      else {
        // Any type word other than pol is treated as rectangular here, unlike the four-argument
        // constructor, which rejects unknown types.
        SetCoors(0d, 0d, v_0, v_1);
      }
      SetColor(PlotGraph.GetTheColor(v_color, PlotGraph.GetTheColor()));

      if (PlotGraph.HasTopError()){
        return false;
      }
      return true;
    }

    // After creation, each call handles one command keyword. Most branches return true even after
    // recording an error; false is returned only for a missing keyword and for errors in the
    // event-binding commands.
    if (p_st.countTokens() < 1) {
      SetError(" not enough parameters");
      return false;
    }
    Shape_Vector v_vector = this;
    //      set args
    String p_Command = p_st.nextToken();
    // plus other [result]: with no result name this vector becomes the sum, and with a result name
    // a new vector holds it.
    if (p_Command.equalsIgnoreCase("plus")) {
      if (p_st.countTokens() < 1) {
        SetError("not enough parameters for operation: " + p_Command);
        return true;
      }
      String p_args1 = p_st.nextToken();
      String p_args2 = "";
      if (p_st.hasMoreTokens()) {
        p_args2 = p_st.nextToken();
      }
      Pluss(v_vector, p_args1, p_args2);
      return true;
    }
    if (p_Command.equalsIgnoreCase("less")) {
      if (p_st.countTokens() < 1) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      String p_args1 = p_st.nextToken();
      String p_args2 = "";
      if (p_st.hasMoreTokens()) {
        p_args2 = p_st.nextToken();
      }
      Less(v_vector, p_args1, p_args2);
      return true;

    }
    // p1 and p2 pass the text after the first space of p_str to the handle's own parser, then copy
    // the handle position back: p1 translates the vector, while p2 moves only the head.
    if (p_Command.equalsIgnoreCase("p1")) {
      int v_i = p_str.indexOf(' ');
      String v_str = p_str.substring(v_i, p_str.length());
      p1.ParseCommand(p_st, v_str, false);
      SetCoor1(p1.GetX(), p1.GetY());
      return true;


    }
    if (p_Command.equalsIgnoreCase("p2")) {
      int v_i = p_str.indexOf(' ');
      String v_str = p_str.substring(v_i, p_str.length());
      p2.ParseCommand(p_st, v_str, false);
      SetCoors(m_x1, m_y1, p2.GetX(), p2.GetY());
      return true;

    }
    // gstring name links the label to a graphic-string object; an unknown name records an error.
    if (p_Command.equalsIgnoreCase("gstring")) {
      if (p_st.countTokens() < 1) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      v_vector.SetGLabel(p_st.nextToken());
      return true;
    }
    // kmul k [result]. Example: kmul 2 on (3,4) gives (6,8) in place, with the head staying put
    // and the tail moving back.
    if (p_Command.equalsIgnoreCase("kmul")) {
      if (p_st.countTokens() < 1) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      double p_k = PlotGraph.Eval(p_st.nextToken()); //number argument
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      String p_result = "";
      if (p_st.hasMoreTokens()) {
        p_result = p_st.nextToken(); //result identifier
      }
      if (p_result.length() == 0) { //no add vector, only assign the current vector
        v_vector.ScalarMul(p_k, "");
        return true;
      }
      KMultiplication(v_vector, p_k, p_result);
      return true;
    }
    // unitary [result] normalises the vector in place or into a new named vector.
    if (p_Command.equalsIgnoreCase("unitary")) {
      String p_result = "";
      if (p_st.hasMoreTokens()) {
        p_result = p_st.nextToken(); //result identifier
      }
      UnitaryVector(v_vector, p_result);
      return true;
    }
    // ij i j replaces the components while keeping the head fixed.
    if (p_Command.equalsIgnoreCase("ij")) {
      if (p_st.countTokens() < 2) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      double v_pi = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      double v_pj = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      SetRecComponents(v_pi, v_pj);
      return true;
    }
    // coor1 x y and coor2 x y translate the whole vector so that its tail or its head lands on the
    // given point.
    if (p_Command.equalsIgnoreCase("coor1")) {
      if (p_st.countTokens() < 2) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      double v_p1 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      double v_p2 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      SetCoor1(v_p1, v_p2);
      return true;
    }
    if (p_Command.equalsIgnoreCase("coor2")) {
      if (p_st.countTokens() < 2) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      double v_p1 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      double v_p2 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      SetCoor2(v_p1, v_p2);
      return true;
    }
    // coors x1 y1 x2 y2 sets tail and head directly. All four expressions are evaluated before
    // anything changes, so an evaluation error leaves the vector as it was.
    if (p_Command.equalsIgnoreCase("coors")) {
      if (p_st.countTokens() < 4) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      double v_x1 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      double v_y1 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      double v_x2 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      double v_y2 = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      v_vector.SetCoors(v_x1, v_y1, v_x2, v_y2);
      return true;
    }

    // unrec angle1 angle2 result: the result name is mandatory because the decomposition always
    // creates a new vector.
    if (p_Command.equalsIgnoreCase("unrec")) {
      if (p_st.countTokens() < 3) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      String p_args1 = p_st.nextToken();
      String p_args2 = p_st.nextToken();
      String p_result = p_st.nextToken(); //result
      double p_angle1 = PlotGraph.Eval(p_args1); //value angle1
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      double p_angle2 = PlotGraph.Eval(p_args2);
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      UnRecDeComposition(v_vector, p_result, p_angle1, p_angle2);
      return true;
    }
    // ar angle module keeps the tail and sets the direction and length.
    if (p_Command.equalsIgnoreCase("ar")) {
      if (p_st.countTokens() < 2) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      String p_angleString = p_st.nextToken();
      String p_moduleString = p_st.nextToken();
      double p_angle = PlotGraph.Eval(p_angleString);
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      double p_module = PlotGraph.Eval(p_moduleString);
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      v_vector.SetPolComponents(p_angle, p_module);
      return true;
    }
    // i, j, angle and module show the value as a notice when no variable name follows; otherwise
    // they store it in that variable.
    if (p_Command.equalsIgnoreCase("i")) {
      String p_arg0 = "";
      if (p_st.hasMoreTokens()) {
        p_arg0 = p_st.nextToken(); //result variable
      }
      if (p_arg0.length() == 0) { //no assign valor, muesta el mensaje
        SetNotice(v_vector.GetName() + ": i=" + PlotGraph.GetLabelNumFormat(v_vector.GetI()));
        return true;
      }
      PlotGraph.SetVariable(p_arg0, v_vector.GetI());
      return true;
    }
    if (p_Command.equalsIgnoreCase("j")) {
      String p_arg0 = "";
      if (p_st.hasMoreTokens()) {
        p_arg0 = p_st.nextToken(); //result variable
      }
      if (p_arg0.length() == 0) { //no assign valor, muesta el mensaje
        SetNotice(v_vector.GetName() + ": j=" + PlotGraph.GetLabelNumFormat(v_vector.GetJ()));
        return true;
      }
      PlotGraph.SetVariable(p_arg0, v_vector.GetJ());
      return true;
    }
    if (p_Command.equalsIgnoreCase("angle")) {
      String p_arg0 = "";
      if (p_st.hasMoreTokens()) {
        p_arg0 = p_st.nextToken(); //result variable
      }
      if (p_arg0.length() == 0) { //no assign valor, muesta el mensaje
        SetNotice(v_vector.GetName() + ": angle=" +
                  PlotGraph.GetLabelNumFormat(v_vector.GetAngle()));
        return true;
      }
      PlotGraph.SetVariable(p_arg0, v_vector.GetAngle());
      return true;
    }
    if (p_Command.equalsIgnoreCase("module")) {
      String p_arg0 = "";
      if (p_st.hasMoreTokens()) {
        p_arg0 = p_st.nextToken(); //result variable
      }
      if (p_arg0.length() == 0) { //no assign valor, muesta el mensaje
        SetNotice(v_vector.GetName() + ": module=" +
                  PlotGraph.GetLabelNumFormat(v_vector.GetModule()));
        return true;
      }
      PlotGraph.SetVariable(p_arg0, v_vector.GetModule());
      return true;
    }
    // dot other [variable] reports or stores the dot product with the named vector.
    if (p_Command.equalsIgnoreCase("dot")) {
      if (p_st.countTokens() < 1) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      String p_args1 = p_st.nextToken();
      String p_args2 = "";
      if (p_st.hasMoreTokens()) {
        p_args2 = p_st.nextToken();
      }
      PointProduct(v_vector, p_args1, p_args2);
      return true;
    }
    // concat other moves the other vector so that its tail sits on this vector's head.
    if (p_Command.equalsIgnoreCase("concat")) {
      if (p_st.countTokens() < 1) {
        SetError("not enough parameters for operation: " +
                           p_Command);
        return true;
      }
      String x1 = p_st.nextToken();
      Concat(x1);
      return true;
    }
    // proyection takes a sub-option and an operand: parallel gives the signed projection, angle
    // the angle between the two vectors, and perpendicular the perpendicular component. An
    // optional last token names the variable that receives the value.
    if (p_Command.equalsIgnoreCase("proyection")) {
      if (p_st.countTokens() < 2) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      String p_str2 = PlotGraph.RMacros(p_st.nextToken());
      if (p_str2.equalsIgnoreCase("parallel")) {
        String p_args1 = p_st.nextToken();
        String p_args2 = "";
        if (p_st.hasMoreTokens()) {
          p_args2 = p_st.nextToken();
        }
        ProyectionOnVector(v_vector, p_args1, p_args2);
        return true;
      }
      if (p_str2.equalsIgnoreCase("angle")) {
        String p_args1 = p_st.nextToken();
        String p_args2 = "";
        if (p_st.hasMoreTokens()) {
          p_args2 = p_st.nextToken();
        }
        AngleBetWeenVectors(v_vector, p_args1, p_args2);
        return true;
      }
      if (p_str2.equalsIgnoreCase("perpendicular")) {
        String p_args1 = p_st.nextToken();
        String p_args2 = "";
        if (p_st.hasMoreTokens()) {
          p_args2 = p_st.nextToken();
        }
        PerpendicularOnVector(v_vector, p_args1, p_args2);
        return true;
      }
      SetError(" option not valid: " + p_str2);
      return true;
    }
    //===========================graphic=======================
    if (p_Command.equalsIgnoreCase("wide")) {
      // The width is truncated to int, and SetWide raises it to at least 1.
      double p_width = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      v_vector.SetWide( (int) p_width);
      return true;
    }
    if (p_Command.equalsIgnoreCase("color")) {
//color red 255 100 2
      String p_color = "";
      // All remaining tokens are joined, so a color name or separate numeric components reach
      // GetTheColor as one string.
      while (p_st.hasMoreTokens()) {
        p_color += p_st.nextToken() + " ";
      }

      v_vector.SetColor(PlotGraph.GetTheColor(p_color, PlotGraph.GetTheColor()));
      return true;
    }
    if (p_Command.equalsIgnoreCase("name")) {
      if (p_st.countTokens() < 1) {
        SetError(" not enough parameters for operation: " + p_Command);
        return true;
      }
      String p_CMD1 = "";
      // The rest of the line is joined and passed through ValStrInString and ValIntNumInString
      // before it is stored as the label name.
      while (p_st.hasMoreTokens()) {
        p_CMD1 += p_st.nextToken() + " ";
      }
      p_CMD1 = p_CMD1.trim();

      p_CMD1 = PlotGraph.ValStrInString(p_CMD1);
      p_CMD1 = PlotGraph.ValIntNumInString(p_CMD1);
      v_vector.SetLabelName(p_CMD1);
      return true;
    }
    if (p_Command.equalsIgnoreCase("font")) {
      //font size p1
      //font color red
      if (p_st.countTokens() < 1) {
        SetError(" flag missing: " + p_Command);
        return true;
      }
      // font takes color followed by color text, or size followed by an expression; any other flag
      // is an error.
      String p_CMD1 = p_st.nextToken();
      if (p_CMD1.equalsIgnoreCase("color")) {
        String p_color = "";
        while (p_st.hasMoreTokens()) {
          p_color += p_st.nextToken() + " ";
        }
        v_vector.SetFontColor(PlotGraph.GetTheColor(p_color, PlotGraph.GetTheColor()));
        return true;
      }
      if (!p_CMD1.equalsIgnoreCase("size")) {
        SetError(" option not valid: " + p_CMD1);
        return true;
      }
      double p_propertie = PlotGraph.Eval(p_st.nextToken());
      if (PlotGraph.LookForErrorJep()) {
        return true;
      }
      v_vector.SetFontSize( (int) p_propertie);
      return true;
    }
    if (p_Command.equalsIgnoreCase("fill")) {
      String p_cmd = "on";
      if (p_st.countTokens() < 1) {
        SetError(" flag missing: " + p_Command);
        return true;
      }
      // Only off clears filling; any other token turns it on.
      p_cmd = p_st.nextToken();
      if (p_cmd.equalsIgnoreCase("off")) {
        v_vector.SetFill(false);
      }
      else {
        v_vector.SetFill(true);
      }
      return true;

    }
    // on and off control drawing, while enabled and disabled control the handles and mouse
    // handling.
    if (p_Command.equalsIgnoreCase("on")) {
      SetVisible(true);
      return true;
    }
    if (p_Command.equalsIgnoreCase("off")) {
      SetVisible(false);
      return true;
    }

    if (p_Command.equalsIgnoreCase("enabled")) {
      m_enabled = true;
      return true;
    }
    if (p_Command.equalsIgnoreCase("disabled")) {
      m_enabled = false;
      return true;
    }
    // labelon and labeloff show or hide the label text; labelrec and labelpol choose its i/j or
    // angle/module format.
    if (p_Command.equalsIgnoreCase("labeloff")) {
      v_vector.SetLabel(false);
      return true;
    }
    if (p_Command.equalsIgnoreCase("labelon")) {
      v_vector.SetLabel(true);
      return true;
    }
        if (p_Command.equalsIgnoreCase("labelrec")) {
          v_vector.SetLabelRec();
          return true;
        }
        if (p_Command.equalsIgnoreCase("labelpol")) {
          v_vector.SetLabelPol();
          return true;
        }
    //information
    if (p_Command.equalsIgnoreCase("about")) {
      // Prints the about text, or stores it in the string variable named by the next token.
      if (!p_st.hasMoreTokens()) {
        PlotGraph.StrOutln(About());
      }
      else {
        PlotGraph.AddStrVar(p_st.nextToken(), About());
      }
      return true;
    }
    // setcmd and addcmd bind script text to one of the events listed in IsValidEvent; the bound
    // text is taken from p_str through GetTheRestOfTheString. An unknown event returns false.
    if (p_Command.equalsIgnoreCase("setcmd")) {
      if (p_st.countTokens() < 2) {
        SetError("not enough parameters on shape ope:" + p_Command);
        return false;
      }
      String cmd = PlotGraph.RMacros(p_st.nextToken());
      if (!IsValidEvent(cmd)) {
        SetError("event does not exit:" + cmd);
        return false;
      }
      p_str = PlotGraph.GetTheRestOfTheString(p_str, 3);
      SetCommand(cmd, p_str);
      return true;
    }
    if (p_Command.equalsIgnoreCase("addcmd")) {
      if (p_st.countTokens() < 2) {
        SetError("not enough parameters on shape ope:" + p_Command);
        return false;
      }
      String cmd = PlotGraph.RMacros(p_st.nextToken());
      if (!IsValidEvent(cmd)) {
        SetError(" event does not exit:" + cmd);
        return false;
      }
      p_str = PlotGraph.GetTheRestOfTheString(p_str, 3);
      AddCommand(cmd, p_str);
      return true;
    }
    if (p_Command.equalsIgnoreCase("clscmd")) {
      if (p_st.countTokens() < 1) {
        SetError("not enough parameters on shape ope:" + p_Command);
        return false;
      }
      String cmd = PlotGraph.RMacros(p_st.nextToken());
      // clscmd * clears the bindings for every event, while a single event name goes to
      // ClsCommand.
      if (cmd.equals("*")) {
        m_hcmd_events.clear();
        return true;
      }
      if (!IsValidEvent(cmd)) {
        SetError("event does not exit:" + cmd);
        return false;
      }
      ClsCommand(cmd);
      return true;
    }
    if (p_Command.equalsIgnoreCase("exec")) {
      if (p_st.countTokens() < 1) {
        SetError(" not enough parameters on shape ope:" + p_Command);
        return false;
      }
      // exec passes a valid event name straight to ExecuteEvent, so its bound commands can run
      // without a mouse action or a coordinate change.
      String cmd = PlotGraph.RMacros(p_st.nextToken());
      if (!IsValidEvent(cmd)) {
        SetError("event does not exit:" + cmd);
        return false;
      }
      ExecuteEvent(cmd, cmd);
      return true;
    }

    // Unknown keywords record an error but still return true.
    SetError(" command not found: " + p_Command);

    return true;
  }

  private void SetWide(int p_wide) {
    // Widths below 1 are raised to 1.
    if (p_wide < 1) {
      p_wide = 1;
    }
    m_wide = p_wide;
  }

  private void SetFontColor(Color p_font_color) {
    m_font_color = p_font_color;
  }

  private void UnitaryVector(Shape_Vector p_o_vector, String p_string) {
    p_string = PlotGraph.RMacros(p_string);
    Shape_Vector v_unitary;
    // A blank name normalises p_o_vector in place and returns before anything is registered.
    if (p_string.length() == 0) { //no add vector, only assign the current vector
      v_unitary = p_o_vector.GetUnitaryVector("");
      return;
    }
    else {
      v_unitary = p_o_vector.GetUnitaryVector(p_string);
    }
    AddVector(p_string, v_unitary);
  }

  private void ProyectionOnVector(Shape_Vector p_o_vector, String p_arg0, String p_arg1) {
    // The operand name is used as given; with no variable name, the projection is shown as a
    // notice.
    p_arg1 = p_arg1.trim();
    Shape_Vector other = GetVector(p_arg0);
    if (other == null) {
      return;
    }
    if (p_arg1.length() == 0) { //no assign valor, muesta el mensaje
      SetNotice("Proyection of " + p_o_vector.GetName() + " on " +
                other.GetName() +
                " is=" +
                PlotGraph.GetLabelNumFormat(p_o_vector.GetProyectionOnVector(
          other)));
      return;
    }
    PlotGraph.SetVariable(p_arg1,
                      p_o_vector.GetProyectionOnVector(other));
  }

}
