/*
 * Models a line segment between two points that can be drawn, dragged with the mouse and changed
 * by text commands, using PlotGraph for evaluation, drawing and errors. Three Shape_Point handles
 * shadow the two end points and the middle point. Every coordinate change ends in SetPoint1 or
 * SetPoint2, which sync the handle, recompute the middle point, publish the coordinates as
 * expression variables and then run any script attached to the "points" event. ParseCommand either
 * builds the line from a creation command or applies one named option. ProcessMouseEvent turns
 * handle drags into point moves or whole-line shifts, and PaintShape draws the line plus its
 * handles.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

public
class Shape_Line implements ShapableGraph {

    /////////////////////////////
    // 1 .. Fields
    /////////////////////////////

    private Color    m_color_inverted = Color.white;
    private boolean  m_invert        = false;
    protected boolean  m_visible        = true;     // Plot a graph or not
    protected boolean  m_fill           = false;
    /**
     * m_x3/m_y3 cache the middle point; SetMiddelPoint refreshes them after every end point
     * change, and PaintShape copies them into the pc handle.
     */
    private double   m_x1=0.0, m_y1=0.0, m_x2=0.0, m_y2=0.0, m_x3=0.0, m_y3=0.0;
    protected boolean  m_label_visible  = true;     // Label visible
    private Color    m_color          = Color.black;
    protected String   m_name           ="";
    private int      m_wide           = 1;
    protected int      m_type_line      = 1;
    protected boolean  m_enabled        = true;

    /**
     * The only event name IsValidEvent accepts; the command table below is keyed by it.
     */
    private static String EVENT_CHANGE_POINTS  = "points";

    /////////////////////////
    // 2 .. Events related
    /////////////////////////

    private Hashtable m_hcmd_events=new Hashtable();

    /**
     * The comparison is exact and case sensitive, so "Points" is rejected even though option names
     * elsewhere are matched ignoring case.
     */
    public boolean IsValidEvent(String nev){
      if(nev.equals(EVENT_CHANGE_POINTS))
         return true;
      return false;
    }

    /**
     * Appends to any script already stored for the event rather than replacing it, and '#' works
     * as a line separator; e.g. stored "a" plus "b#c" becomes "a\nb\nc". Blank or whitespace-only
     * input is ignored.
     */
    public void AddCommand(String nev, String scmd){
      if(scmd.trim().length()==0)
        return;
      String scm=scmd.replace('#','\n');
      if(m_hcmd_events.containsKey(nev))
        scm=(String)m_hcmd_events.remove(nev)+"\n"+scm;
        m_hcmd_events.put(nev,scm);
    }

    /**
     * Returns early when the point is unchanged, so repeating the same coordinates fires no event.
     * The handle, middle point and variables are all updated before the event runs, so a script
     * sees the new state.
     */
    public void SetPoint2(double x, double y) {
      if(m_x2==x && m_y2==y)
        return;
      m_x2 = x;
      m_y2 = y;
      p2.SetCoor(x,y);
      SetMiddelPoint();
      // set JEP variable values
      PlotGraph.SetVariable("_P_",2);
      PlotGraph.SetVariable("_X1_",m_x1);
      PlotGraph.SetVariable("_Y1_",m_y1);
      PlotGraph.SetVariable("_X2_",m_x2);
      PlotGraph.SetVariable("_Y2_",m_y2);
      // change points event
      ExecuteEvent(EVENT_CHANGE_POINTS, EVENT_CHANGE_POINTS);
    }
    // Clear command or an error
    public void ClsCommand(String nev){
      // Macros in the event name are expanded before lookup; a name with no stored script is
      // reported through PlotGraph.SetError instead of being silently ignored.
      nev=PlotGraph.RMacros(nev);
      if(m_hcmd_events.containsKey(nev)){
        m_hcmd_events.remove(nev);
        return;
      }
      PlotGraph.SetError(toString()+
      ": command error, Event does not exist:"+nev);
    }
    public void SetPaintInvert(boolean aFlag) {
      m_invert = aFlag;
    }
    public double GetY1() {
      return m_y1;
    }
    public double GetSlope() {
      // Rise over run in double arithmetic; a vertical line (m_x1 == m_x2) yields an infinite
      // value, or NaN when both points coincide.
      return (m_y2 - m_y1) / (m_x2 - m_x1);
    }
    public void SetTypeLine(int n) {
      // Negative values are folded to positive; 0 or anything above 5 falls back to 1, e.g. -3
      // becomes 3 and 7 becomes 1.
      m_type_line = Math.abs(n);
      if (m_type_line == 0 || m_type_line > 5) m_type_line = 1;
    }
    public void ExecuteEvent(String nev, String evn) {
      // Does nothing when no script is stored for the event.
      if (m_hcmd_events.size() == 0) return;
      if (!m_hcmd_events.containsKey(nev)) return;
      String scmd = (String) m_hcmd_events.get(nev);
      // The shape's name is stored in the string variable _SHAPE_ before the script runs, so one
      // script can tell which line raised the event.
      PlotGraph.AddStrVar("_SHAPE_",m_name);
      PlotGraph.ExecuteCommand(scmd,
        toString()+"."+m_name+":"+evn+" event");
    }
    public void SetInvertedColor(Color aColor) {
      m_color_inverted = aColor;
    }
    public void SetColor(Color aColor) {
      m_color = aColor;
    }
    public Color GetInvertedColor() {
      return m_color_inverted;
    }
    public Color GetColor() {
      return m_color;
    }
    public double GetX2() {
      return m_x2;
    }
    public boolean GetFill() {
      return m_fill;
    }
    public double GetY2() {
      return m_y2;
    }
    Shape_Line(){
      this(0,0,4,4,Color.black);
    }
    /**
     * Field initializers, including the three handles declared at the end of the class, run before
     * this body, so the handles exist here. SetPoints fires the points event, but the table is
     * still empty at this point, so no script runs during construction.
     */
    Shape_Line(double x1,double y1,double x2,double y2,Color c) {
      p1.SetRadio(6);
      p2.SetRadio(6);
      pc.SetRadio(6);
      pc.SetColor(Color.white);
      pc.SetColor_out(Color.black);
      // With the default (0,0,4,4), SetPoint1 returns early because the fields already hold 0,0;
      // SetPoint2 then sets the middle point to (2,2).
      SetPoints(x1,y1,x2,y2);
      SetColor(c);
    }
    public void PaintShape(Graphics g) {
      if (!m_visible){
        return;
      }
      g.setColor(m_color);
      // Screen coordinates come from PlotGraph.GetDx/GetDy, so the line follows the current plot
      // scaling.
      PlotGraph.DrawLine(g, PlotGraph.GetDx(m_x1), PlotGraph.GetDy(m_y1), PlotGraph.GetDx(m_x2), PlotGraph.GetDy(m_y2), m_wide, m_fill, true);
      if (m_label_visible) {
        g.setPaintMode();
        g.setColor(Color.black);
        // The middle handle's label shows the segment length, e.g. "d=5" for (0,0)-(4,3),
        // formatted by PlotGraph.
        pc.SetLabel("d="+PlotGraph.GetLabelNumFormat(GetDistance()));
        pc.m_label_visible = true;
        pc.m_coor_visible=true;
        p1.m_coor_visible=true;
        p2.m_coor_visible=true;
      }
      else{
        pc.m_label_visible = false;
        pc.m_coor_visible=false;
        p1.m_coor_visible=false;
        p2.m_coor_visible=false;
      }
      // Handles are only drawn when the shape is enabled.
      if(m_enabled){
        p1.PaintShape(g);
        p2.PaintShape(g);
        // SetMiddelPoint updates only m_x3/m_y3, so the pc handle is moved to the cached middle
        // point here, just before it is painted.
        pc.SetCoor(m_x3,m_y3);
        pc.PaintShape(g);
      }
    }
    public boolean GetPaintInvert() {
      return m_invert;
    }
    public String GetSType() {
      return getClass().getName();
    }
    public void SetPoint1(double x, double y) {
      if (m_x1 == x && m_y1 == y) return;
      m_x1 = x;
      m_y1 = y;
      p1.SetCoor(x, y);
      SetMiddelPoint();
      // set JEP variable values
      PlotGraph.SetVariable("_P_", 1);
      PlotGraph.SetVariable("_X1_", m_x1);
      PlotGraph.SetVariable("_Y1_", m_y1);
      PlotGraph.SetVariable("_X2_", m_x2);
      PlotGraph.SetVariable("_Y2_", m_y2);
      // change points event
      ExecuteEvent(EVENT_CHANGE_POINTS, EVENT_CHANGE_POINTS);
    }
    public double GetX1() {
      return m_x1;
    }
    public void SetFill(boolean aFlag) {
      m_fill = aFlag;
    }
    public double GetDistance() {
      return Math.sqrt((m_x2 - m_x1)*(m_x2 - m_x1) + (m_y2 - m_y1)*(m_y2 - m_y1));
    }
    // Lets the end points be dragged; dragging the middle point moves the whole line.
    public boolean ProcessMouseEvent(int eid, double ox, double oy, int jmod, int cc) {

      // Hidden or disabled lines ignore the mouse and report false.
      if (!m_visible) return false;
      if (!m_enabled) return false;

      double xp,yp,xc,yc;
      double[] pnt;
      // The middle handle's position is recorded before it sees the event, so the drag delta below
      // is its new position minus this old one.
      pnt=pc.GetCoor();
      xp = pnt[0];
      yp = pnt[1];
      boolean value = false;

      // Every handle receives every event; only event id 2 with the pointer inside a handle
      // changes the line.
      p1.ProcessMouseEvent(eid,ox,oy,jmod,cc);
      if (eid == 2 && p1.Is_LogicalPoint_In(ox, oy)) {
        SetPoint1(p1.GetX(),p1.GetY());
        value = true;
      }

      p2.ProcessMouseEvent(eid,ox,oy,jmod,cc);
      if (eid == 2 && p2.Is_LogicalPoint_In(ox, oy)) {
        SetPoint2(p2.GetX(),p2.GetY());
        value = true;
      }

      pc.ProcessMouseEvent(eid,ox,oy,jmod,cc);
      if (eid == 2 && pc.Is_LogicalPoint_In(ox, oy)) {
        pnt=pc.GetCoor();
        xc=pnt[0];
        yc=pnt[1];
        // Moving the middle handle shifts both ends by the same delta, e.g. a drag from (2,2) to
        // (3,5) calls Displace(1,3).
        Displace( xc - xp, yc - yp );
        value = true;
      }

     // True when at least one handle under the pointer was moved by an id 2 event.
     return value;
    }

    /**Reads parameters from the command line.
    @return true if the command was processed without error
    */
    public boolean ParseCommand(StringTokenizer stk, String str, boolean blIsNew) {
      // A creation command takes the shape name from the text before the first space, expands
      // macros in it and copies it to all three handles.
      if(blIsNew){
        if (str.indexOf(' ') > 0)
          m_name=PlotGraph.RMacros(str.substring(0,str.indexOf(' ')));
        else
          m_name=PlotGraph.RMacros(str);
        p1.m_name = m_name;
        p2.m_name = m_name;
        pc.m_name = m_name;
        if (stk.countTokens() < 4) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " shape command error, not enough parameters");
          return false;
        }
        // Because four tokens are required above, all four coordinate reads below take a token;
        // the color is read only if a fifth token remains.
        double x1 = 0, y1 = 0;
        double x2 = 4, y2 = 3;
        Color c = Color.black;
        if (stk.hasMoreTokens()) {
          x1 = PlotGraph.Eval(stk.nextToken());
          // Each evaluation is checked for an expression error at once, and the command stops
          // before any coordinate is applied.
          if (PlotGraph.LookForErrorJep()) return false;
        }
        if (stk.hasMoreTokens()) {
          y1 = PlotGraph.Eval(stk.nextToken());
          if (PlotGraph.LookForErrorJep()) return false;
        }
        if (stk.hasMoreTokens()) {
          x2 = PlotGraph.Eval(stk.nextToken());
          if (PlotGraph.LookForErrorJep()) return false;
        }
        if (stk.hasMoreTokens()) {
          y2 = PlotGraph.Eval(stk.nextToken());
          if (PlotGraph.LookForErrorJep()) return false;
        }
        if (stk.hasMoreTokens()){
          c=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,5),PlotGraph.GetTheColor());
        }
        // The points are set before the color, so any points event script runs while the color is
        // still the old one.
        SetPoints(x1,y1,x2,y2);
        SetColor(c);
        return true;
      }
      if (stk.countTokens() < 1) {
        PlotGraph.SetError(GetSType() + "." + m_name +
        " shape command error, not enough parameters");
        return false;
      }
      // Macros are expanded in the option word, and the options below are matched ignoring case.
      String aOption = PlotGraph.RMacros(stk.nextToken());
      if (aOption.equalsIgnoreCase("point1")) {
        if (stk.countTokens() < 2) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " command error, not enough parameters on shape operation:" + aOption);
          return false;
        }
        double x = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        double y = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        SetPoint1(x, y);
      }
      else if (aOption.equalsIgnoreCase("point2")) {
        if (stk.countTokens() < 2) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " command error, not enough parameters on shape operation:" + aOption);
          return false;
        }
        double x = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        double y = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        SetPoint2(x, y);
      }
      else if (aOption.equalsIgnoreCase("wide")) {
        if (stk.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " command error, not enough parameters on shape operation:" + aOption);
          return false;
        }
        // The width is truncated to an int and made positive; SetWide then turns 0 into 1.
        int Ancho = Math.abs((int) PlotGraph.Eval(stk.nextToken()));
        if (PlotGraph.LookForErrorJep()) return false;
        SetWide(Ancho);
      }
      else if (aOption.equalsIgnoreCase("rotate")) {
        if (stk.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " command error, not enough parameters on shape operation:" + aOption);
          return false;
        }
        double a = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        Rotate(a);
      }
      else if (aOption.equalsIgnoreCase("displace")) {
        if (stk.countTokens() < 2) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " command error, not enough parameters on shape operation:" + aOption);
          return false;
        }
        double dx = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        double dy = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        Displace(dx, dy);
      }
      else if (aOption.equalsIgnoreCase("type")) {
        if (stk.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " command error, not enough parameters on shape operation:" + aOption);
          return false;
        }
        SetTypeLine(Math.abs( (int) PlotGraph.Eval(stk.nextToken())));
      }
      else if (aOption.equalsIgnoreCase("enabled")) {
        m_enabled=true;
      }
      else if (aOption.equalsIgnoreCase("disabled")) {
        m_enabled=false;
      }
      else if (aOption.equalsIgnoreCase("inverton")) {
        SetPaintInvert(true);
      }
      else if (aOption.equalsIgnoreCase("invertoff")) {
        SetPaintInvert(false);
      }
      else if (aOption.equalsIgnoreCase("stype")) {
        if(!stk.hasMoreTokens()){
          PlotGraph.SetNotice(m_name+ " is a "+GetSType());
        }else PlotGraph.AddStrVar(stk.nextToken(),GetSType());
      }
      else if (aOption.equalsIgnoreCase("on")) {
        m_visible = true;
      }
      else if (aOption.equalsIgnoreCase("off")) {
        m_visible = false;
      }
      else if (aOption.equalsIgnoreCase("fillon")) {
        m_fill = true;
      }
      else if (aOption.equalsIgnoreCase("off")) {
        m_visible = false;
      }
      else if (aOption.equalsIgnoreCase("labelon")) {
        m_label_visible = true;
      }
      else if (aOption.equalsIgnoreCase("labeloff")) {
        m_label_visible = false;
      }
      else if (aOption.equalsIgnoreCase("color")) {
        if (stk.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " command error, not enough parameters on shape operation:" + aOption);
          return false;
        }
        // The color comes from the rest of the command text after the option word, with
        // PlotGraph's current color as fallback.
        SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,aOption),PlotGraph.GetTheColor()));
      }
      else if (aOption.equalsIgnoreCase("rcolor")) {
        if (stk.countTokens() < 1) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " command error, not enough parameters on shape operation:" + aOption);
          return false;
        }
        SetInvertedColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,aOption),PlotGraph.GetTheColor()));
      }
      else if (aOption.equalsIgnoreCase("points")) {
        if (stk.countTokens() < 4) {
          PlotGraph.SetError(GetSType() + "." + m_name +
          " command error, not enough parameters on shape operation:" + aOption);
          return false;
        }
        double x1 = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        double y1 = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        double x2 = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        double y2 = PlotGraph.Eval(stk.nextToken());
        if (PlotGraph.LookForErrorJep()) return false;
        // SetPoints moves point 1 and then point 2, so the points event can run twice, once after
        // each end.
        SetPoints(x1,y1,x2,y2);
      }
      else if (aOption.equalsIgnoreCase("gcolor")) {
        if(!stk.hasMoreTokens()){
          // Reports the color as its packed RGB integer, or stores that integer in the named
          // variable when one is given.
          PlotGraph.SetNotice(GetSType()+"."+m_name+": color->"+PlotGraph.GetLabelNumFormat(m_color.getRGB()));
        }else PlotGraph.SetVariable(stk.nextToken(),m_color.getRGB());
      }
      else if (aOption.equalsIgnoreCase("grcolor")) {
        if(!stk.hasMoreTokens()){
          PlotGraph.SetNotice(GetSType()+"."+m_name+": rcolor->"+PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
        }else PlotGraph.SetVariable(stk.nextToken(),m_color_inverted.getRGB());
      }
      else if (aOption.equalsIgnoreCase("p1")) {
        // Everything before the first space is dropped, and the remaining text and tokens go to
        // the end handle; the line then takes the handle's new coordinates, firing the usual
        // event.
        str=str.substring(str.indexOf(' '),str.length());
        p1.ParseCommand(stk,str,false);
        SetPoint1(p1.GetX(),p1.GetY());
      }
      else if (aOption.equalsIgnoreCase("p2")) {
        str=str.substring(str.indexOf(' '),str.length());
        p2.ParseCommand(stk,str,false);
        SetPoint2(p2.GetX(),p2.GetY());
      }
      else if (aOption.equalsIgnoreCase("pc")) {
        str=str.substring(str.indexOf(' '),str.length());
        pc.ParseCommand(stk,str,false);
        // The whole line is shifted so its middle point lands where the handle now is; e.g. middle
        // (2,2) and handle set to (5,2) give Displace(3,0).
        Displace(pc.GetX() - m_x3, pc.GetY() - m_y3);
      }
      else if (aOption.equalsIgnoreCase("length")) {
        if(!stk.hasMoreTokens()){
          PlotGraph.SetNotice(GetSType()+"."+m_name+":  length(p1->p2)->"+PlotGraph.GetLabelNumFormat(GetDistance()));
        }else PlotGraph.SetVariable(stk.nextToken(),GetDistance());
      }
      else if (aOption.equalsIgnoreCase("slope")) {
        if(!stk.hasMoreTokens()){
          PlotGraph.SetNotice(GetSType()+"."+m_name+":  length(p1->p2)->"+PlotGraph.GetLabelNumFormat(GetSlope()));
        }else PlotGraph.SetVariable(stk.nextToken(),GetSlope());
      }
      else if (aOption.equalsIgnoreCase("equag")) {
        // accepted, but does nothing
      }
      else if(aOption.equalsIgnoreCase("setcmd")){
        if(stk.countTokens()<2){
          PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+aOption);
          return false;
        }
        String nev=PlotGraph.RMacros(stk.nextToken());
        if(!IsValidEvent(nev)){
          PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+nev);
          return false;
        }
        // setcmd replaces any stored script for the event, while addcmd below appends to it; both
        // need the event name plus at least one token of command text.
        SetCommand(nev,PlotGraph.GetTheRestOfTheString(str,3));
      }
      else if(aOption.equalsIgnoreCase("addcmd")){
        if(stk.countTokens()<2){
          PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+aOption);
          return false;
        }
        String nev=PlotGraph.RMacros(stk.nextToken());
        if(!IsValidEvent(nev)){
          PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+nev);
          return false;
        }
        AddCommand(nev,PlotGraph.GetTheRestOfTheString(str,3));
      }
      else if(aOption.equalsIgnoreCase("clscmd")){
        if(stk.countTokens()<1){
          PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+aOption);
          return false;
        }
        String nev=PlotGraph.RMacros(stk.nextToken());
        // "*" clears every stored event script without checking names; any other name must be a
        // valid event.
        if(nev.equals("*")){
          m_hcmd_events.clear();
        }else{
          if(!IsValidEvent( nev)){
            PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+nev);
            return false;
          }
          ClsCommand(nev);
        }
      }
      else if(aOption.equalsIgnoreCase("exec")){
        if(stk.countTokens()<1){
          PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+aOption);
          return false;
        }
        String nev=PlotGraph.RMacros(stk.nextToken());
        if(!IsValidEvent(nev)){
          PlotGraph.SetError(toString()+": event does not exit:"+nev);
          return false;
        }
        // Runs the stored script on demand, with the event name also given as the label that
        // ExecuteEvent passes to PlotGraph.
        ExecuteEvent(nev,nev);
      }
      else {
        PlotGraph.SetError(GetSType() + "." + m_name +
        " command error, shape line option does not exist:" + aOption);
        return false;
      }
      return true;
    }
    public void SetMiddelPoint() {
      // Midpoint of the end points; e.g. (0,0) and (4,4) give (2,2).
      m_x3 = (m_x2 + m_x1) / 2;
      m_y3 = (m_y2 + m_y1) / 2;
    }
    public void SetPoints(double x1, double y1, double x2, double y2) {
      // Point 1 is set first, so its event sees the old point 2 in _X2_/_Y2_ and a middle point
      // from the new point 1 and the old point 2.
      SetPoint1(x1,y1);
      SetPoint2(x2,y2);
    }
    /**
     * Each end point is rotated about the middle point (m_x3, m_y3) by ang, using
     * PlotGraph.RotatePoint. The middle point is read once, before SetPoint1 runs, and both
     * rotations use it.
     */
    public void Rotate(double ang) {
      double cx = m_x3, cy = m_y3;
      // One temporary PointClick carries each end point in turn into PlotGraph.RotatePoint.
      PointClick pn = new PointClick(0, 0);
      pn.SetCoor(m_x1, m_y1);
      PointClick pr = PlotGraph.RotatePoint(pn, cx, cy, ang);
      SetPoint1(pr.X(), pr.Y());
      pn.SetCoor(m_x2, m_y2);
      pr = PlotGraph.RotatePoint(pn, cx, cy, ang);
      SetPoint2(pr.X(), pr.Y());
    }
    public void SetCommand(String nev,String sc){
      if(sc.trim().length()==0)
        return;
      // Unlike AddCommand, this discards any script already stored for the event; '#' is turned
      // into line breaks and blank text is ignored.
      String scm=sc.replace('#','\n');
      if(m_hcmd_events.containsKey(nev))
        m_hcmd_events.remove(nev);
        m_hcmd_events.put(nev,scm);
    }
    public void SetWide(int aWidth) {
      // Negative widths are made positive and 0 becomes 1, so the width is always at least 1.
      m_wide = Math.abs(aWidth);
      if (m_wide == 0) m_wide = 1;
    }
    public void Displace(double dx, double dy) {
      // Moving the ends one after the other can fire the points event twice. For (0,0)-(4,4) moved
      // by (1,0), the middle point is (2.5,2) after the first call and (3,2) after the second.
      SetPoint1(m_x1 + dx, m_y1 + dy);
      SetPoint2(m_x2 + dx, m_y2 + dy);
    }

    // End points and middle point handles
    private Shape_Point p1=new Shape_Point(0,0,4);
    /**
     * Each handle is created with 4 as its third argument, and the constructor then calls
     * SetRadio(6) on it.
     */
    private Shape_Point p2=new Shape_Point(0,0,4);
    /**
     * The middle handle is white with a black outline, and only it carries the length label.
     */
    private Shape_Point pc=new Shape_Point(0,0,4);

}
