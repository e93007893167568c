package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Drawable object built from an ordered list of points plus a pivot; each mouse or timer event can
 * run a script stored as text. Point index 0 always means the pivot, 1..n mean the list entries.
 */
public class flow implements QueenLoadable {

private String m_name = "";
private int m_radio_pivot = 14;
private boolean m_procselected_enabled = true;
private boolean m_traslate_enabled = true;
private boolean m_dragout_enabled = false;
private boolean m_pressedout_enabled = false;
private boolean m_clic_enabled = true;
private boolean m_enter_enabled = true;
private boolean m_exit_enabled = true;
private boolean m_released_enabled = true;
private String m_moving_control_command_pressed = "";
private String m_moving_control_command_released = "";
private String m_moving_control_command_clic = "";
private String m_moving_control_command_drag = "";
private String m_drag_command = "";
private String m_move_command = "";
private String m_clic_command = "";
private String m_moveout_command = "";
private String m_clicout_command = "";
private String m_dragout_command = "";
private String m_pressedout_command = "";
private String m_releasedout_command = "";
private String m_proc_command = "";
private String m_enter_command = "";
private String m_exit_command = "";
private String m_enterplane_command = "";
private String m_exitplane_command = "";
private String m_pressed_command = "";
private String m_released_command = "";
private String m_cicle_command = "";
private Hashtable m_HProc = new Hashtable();
private Hashtable m_HProcSelected = new Hashtable();
private Hashtable m_HLabels = new Hashtable();
private Hashtable m_HImages = new Hashtable();
private Hashtable m_HEventEnabled = new Hashtable();
private boolean m_font_bol = true;
private boolean m_arrover = true;
private boolean m_image_visible = true;
private boolean m_label_visible = false;
private boolean m_area_visible = false;
private boolean m_flow_visible = true;
private boolean m_fill_arrow = true;
private boolean m_move_enabled = true;
private boolean m_pivot_visible = true;
private boolean m_visible = true;
private boolean m_fill_empty = true;
private boolean m_solid_area = false;
private PointClick m_master = new PointClick(0.0d, 0.0d, false);
private Color m_color = Color.red;
private Color m_pcolor = Color.white;
private Color m_acolor = Color.black;
private int m_step = 1;
private int m_wide = 1;
private int m_img_actual_index = 0;
private int m_arrow_type = 1;
private String m_label = "";
private String m_varx = "_X_";
private String m_vary = "_Y_";
private String m_vari = "_I_";

private Vector m_Vpoint = new Vector();
private ShapeImage m_image = null;

public void ExecuteMoveCommand() {
if (!m_move_enabled) {
return;
}
if (m_move_command.trim().equals("")) {
return;
}
// The object name is published as _OBJNAME_ before each script runs so the script can refer to the
// object that fired it.
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_move_command, GetTypeName() + "("+m_name + ")" + ' ' + "move event");
return;
}

public void ExecuteDragOutCommand() {
if (!m_dragout_enabled) {
return;
}
if (m_dragout_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_dragout_command, GetTypeName() + "(" + m_name+ ")" + ' ' + "dragout event");
return;
}

public void ExecuteReleasedCommand() {
if (!m_released_enabled) {
return;
}
if (m_released_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_released_command, GetTypeName() + "("+m_name + ")" + ' ' + "mouse released event");
return;
}

public void AddProcCommand(String str) { 
// In every command setter '#' is turned into a line break, so several statements can be passed as
// one line. Add... methods append after a newline, while Set... methods replace the text.
str = str.replace('#', '\n');
m_proc_command = m_proc_command + "\n" + str;
return;
}

public void SetEnterCommand(String str) { 
m_enter_command = str.replace('#', '\n');
return;
}

public void SetExitCommand(String str) { 
m_exit_command = str.replace('#', '\n');
return;
}

public void SetClicCommand(String str) { 
m_clic_command = str.replace('#', '\n');
return;
}

public void AddDragCommand(String str) { 
str = str.replace('#', '\n');
m_drag_command = m_drag_command + "\n" + str;
return;
}

public void SetPressedOutCommand(String str) { 
m_pressedout_command = str.replace('#', '\n');
return;
}

public void AddClicOutCommand(String str) { 
str = str.replace('#', '\n');
m_clicout_command = m_clicout_command + "\n" + str;
return;
}

public void AddCicleCommand(String str) {
str = str.replace('#', '\n');
m_cicle_command = m_cicle_command + "\n" + str;
return;
}

/**
 * The cycle position is one-based, while the stored index starts at 0.
 */
public int GetCiclePosition() { 
return (m_img_actual_index + 1);
}

public String ExpandInterval(String e, String p, boolean descend) {
String coli = "";
int i,j;

e = PlotGraph.RMacros(e);

// A colon only counts when it is not the first character, so ":5" falls through and is returned
// unchanged. With "2:4" and separator " " the result is "2 3 4 ", or "4 3 2 " when descending; "*"
// after the colon means the point count.
if (e.indexOf(":") > 0) {
coli = e.substring(0, e.indexOf(":"));
e = e.substring(e.indexOf(":") + 1, e.length());
if (e.equals("*")) {
e = "" + m_Vpoint.size();
}
i = (int) PlotGraph.Eval(coli);
if (PlotGraph.HasTopError()) {
return("");
}
j = (int) PlotGraph.Eval(e);
if (PlotGraph.HasTopError()) {
return("");
}
coli = "";
if (descend) {
for (int k = j; k >= i; k--) {
coli = coli + "" + k + p;
}
return(coli);
}
for (int k = i; k <= j; k++) {
coli = coli + "" + k + p;
}
return(coli);
}

// A bare "*" lists every point index from 1 to the count, with no pivot index 0.
if (e.equals("*")) {
coli = "";
if (descend) {
for (int k = m_Vpoint.size(); k >= 1; k--) {
coli = coli + "" + k + p;
}
return(coli);
}
for (int k = 1; k <= m_Vpoint.size(); k++) {
coli = coli + "" + k + p;
}
return(coli);
}
// Anything that is neither a range nor "*" is returned after macro expansion only, so single
// indexes pass through for the caller to evaluate.
return(e);
}

public void SetProcSelected(int k, String str) {
str = str.replace('#', '\n');
PointClick p;
// The upper bound is the point count, so index 0 addresses the pivot and 1..n the points; any
// other value only records an error.
if ((k >= 0) && (k <= m_Vpoint.size())) {

if (k == 0) {
p = m_master;
}else {
p = Getobj(k);
}
// Scripts are keyed by the point object, not the index, so they follow the point while it moves
// but are lost for a point that gets replaced.
if (m_HProcSelected.containsKey(p)) {
m_HProcSelected.remove(p);
}
// An empty script clears the entry and stores nothing.
if (str.length() == 0) {
return;
}
m_HProcSelected.put(p, str);
}
else {
PlotGraph.SetError("" + GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + k);
return;
}
return;
}

public void ExecProcSelected(int k , double px, double py) {
if (!m_procselected_enabled) {
return;
}
if (!GetEnabledEvent("select",k)) {
return;
}
String str2;
PointClick p = Getobj(k);
if (m_HProcSelected.containsKey(p)) {
str2 = (String) m_HProcSelected.get(p);

// The point index and event coordinates are exposed under the configured variable names, by
// default _I_, _X_ and _Y_, before the script runs.
PlotGraph.SetVariable(m_vari,k);
PlotGraph.SetVariable(m_varx,px);
PlotGraph.SetVariable(m_vary,py);
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(str2, GetTypeName() + " "+m_name + ":Select Event:("+ k + ")");
}
return;
}

public void SetLabel(int k, String t) {
t = PlotGraph.RMacros(t);
PointClick p;
if (k == 0) {
if (t.length() == 0) {
m_label = "";
return;
}
m_label = t;
return;
} 

else {
p = Getobj(k);
if (PlotGraph.HasTopError()) {
return;
}
if (m_HLabels.containsKey(p)) {
m_HLabels.remove(p);
}
// A blank label removes the point's label; for index 0 only m_label is touched and no error check
// is done.
if (t.trim().length() == 0) {
return;
}
m_HLabels.put(p, t);
}
return;
}

public Object GetInstance(String k) {
return this;
}

public void SetProcTranslate(int k, String str) {
str = str.replace('#', '\n');
PointClick p;
if ((k >= 0) && (k <= m_Vpoint.size())) {

if (k == 0) {
p = m_master;
}else {
p = Getobj(k);
}
if (m_HProc.containsKey(p)) {
m_HProc.remove(p);
}
if (str.length() == 0) {
return;
}
m_HProc.put(p, str);
}
else {
PlotGraph.SetError("" + GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + k);
return;
}
return;
}

public void ExecProcTranslate(int k , double px, double py) {
if (!m_traslate_enabled) {
return;
}
if (m_HProc.size() == 0) {
return;
}
if (!GetEnabledEvent("traslate",k)) {
return;
}

String str2;
PointClick p;

// Index -1 fans out to the pivot and then every point, each with its own current coordinates,
// instead of the px and py passed in.
if (k == -1) {
ExecProcTranslate(0, m_master.X(), m_master.Y());
for (int i = 0; i < m_Vpoint.size(); i++) {
p = (PointClick) (m_Vpoint.elementAt(i));
ExecProcTranslate(i + 1, p.X(), p.Y());
}
return;
}

// The pivot index 0 is allowed here, unlike in IsValidIndex with false.
if (!IsValidIndex(k,true)) {
return;
}
p = Getobj(k);
if (m_HProc.containsKey(p)) {
str2 = (String) m_HProc.get(p);

PlotGraph.SetVariable(m_vari,k);
PlotGraph.SetVariable(m_varx,px);
PlotGraph.SetVariable(m_vary,py);
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(str2, GetTypeName() + " "+m_name + ":traslate event:("+ k + ")");
}
return;
}

private void PaintImages(Graphics g) {
ShapeImage ShImg;
if (!m_image_visible) {
return;
}
for (Enumeration enume = m_HImages.keys(); enume.hasMoreElements();) {
PointClick ptemp = (PointClick) enume.nextElement();
ShImg = (ShapeImage) m_HImages.get(ptemp);
// Images are centred on their point: shifted left by half the width and up by half the height in
// plot units.
ShImg.SetCoor((ptemp.X() - (ShImg.GetW()/2.0)),(ptemp.Y() + (ShImg.GetH() /2.0)));
ShImg.PaintShape(g);
}
return;
}

public String GetList() {
return (toString());
}

public void SetClicleImage(String file_name, double w, double h) {
if (file_name.trim().length() == 0) {return; }
m_image = new ShapeImage(file_name, 0.0d, 0.0d, w, h,null);
if (PlotGraph.HasTopError() || (m_image == null ) ) {
return;
}
}

public void ExecuteClicCommand() {
if (!m_clic_enabled) {
return;
}
if (m_clic_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_clic_command, GetTypeName() + "("+m_name + ")" + ' ' + "click event");
return;
}

public void ExecuteEnterCommand() {
if (!m_enter_enabled) {
return;
}
if (m_enter_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_enter_command, GetTypeName() + "("+m_name + ")" + ' ' + "Enter event");
return;
}

public void ExecuteExitCommand() {
if (!m_exit_enabled) {
return;
}
if (m_exit_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_exit_command, GetTypeName() + "("+m_name + ")" + ' ' + "Exit event");
return;
}

public void ExecutePressedOutCommand() {
if (!m_pressedout_enabled) {
return;
}
if (m_pressedout_command.trim().equals("")) {
return;
}
PlotGraph.AddStrVar("_OBJNAME_",m_name);
PlotGraph.ExecuteCommand(m_pressedout_command, GetTypeName() + "(" + m_name+ ")" + ' ' + "pressedout event");
return;
}

/**
 * Types 1 to 4 pick click, drag, pressed or released; any other type is silently ignored.
 */
public void AddMovingControlCommand(String str, int type) { 
str = str.replace('#', '\n');
if (type == 1) {
m_moving_control_command_clic = m_moving_control_command_clic + "\n" + str;
}else {
if (type == 2) {
m_moving_control_command_drag = m_moving_control_command_drag + "\n" + str;
}else {
if (type == 3) {
m_moving_control_command_pressed = m_moving_control_command_pressed + "\n" + str;
}else {
if (type == 4) {
m_moving_control_command_released = m_moving_control_command_released + "\n" + str;
}
}
}
}
return;
}

public void AddPressedCommand(String str) { 
str = str.replace('#', '\n');
m_pressed_command = m_pressed_command + "\n" + str;
return;
}

public void SetReleasedCommand(String str) { 
m_released_command = str.replace('#', '\n');
return;
}

public void AddExitPlaneCommand(String str) { 
str = str.replace('#', '\n');
m_exitplane_command = m_exitplane_command + "\n" + str;
return;
}

public void AddEnterPlaneCommand(String str) { 
str = str.replace('#', '\n');
m_enterplane_command = m_enterplane_command + "\n" + str;
return;
}

public void SetMoveCommand(String str) { 
m_move_command = str.replace('#', '\n');
return;
}

public void SetDragOutCommand(String str) { 
m_dragout_command = str.replace('#', '\n');
return;
}

public void AddMoveOutCommand(String str) {
str = str.replace('#', '\n');
m_moveout_command = m_moveout_command + "\n" + str;
return;
}

public void AddReleasedOutCommand(String str) {
str = str.replace('#', '\n');
m_releasedout_command = m_releasedout_command + "\n" + str;
return;
}

/**
 * Events are on by default; a key made of the event name and index, for example "select3", present
 * in the table turns that event off for that point.
 */
public boolean GetEnabledEvent(String str , int k) { 
str = str + k;
if (m_HEventEnabled.containsKey(str)) {
return(false);
}
return(true);
}

public void AddProcSelected(int k, String str) {
if (str.trim().length() == 0) { return; }
str = str.replace('#', '\n');
String str2;
PointClick p;
if ((k >= 0) && (k <= m_Vpoint.size())) {

if (k == 0) {
p = m_master;
}else {
p = Getobj(k);
}
// The new text is appended to any existing script for the point instead of replacing it; blank
// input is ignored before any lookup.
if (m_HProcSelected.containsKey(p)) {
str2 = (String) m_HProcSelected.remove(p);
str2 = str2 + "\n" + str;
str = str2;
}
m_HProcSelected.put(p, str);
}
else {
PlotGraph.SetError("" + GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + k);
return;
}
return;
}

boolean IsValidIndex(int k , boolean with_master_index) {
int init = 1;
if (with_master_index) {init = 0;}
if ((k >= init) && (k <= m_Vpoint.size())) {
return(true);
}else {
PlotGraph.SetError("" + GetTypeName() + ":" + m_name + ":Command error, the point index not valid:" + k);
return(false);
}
}

public boolean AddReference(String objname, String objname_reference) {
return(PlotGraph.MakeObjectReference(objname_reference, this));
}

public void DeleteInstance(String k) {
}

private void SetArray(Double[] points) {
Cls();
// Values are read as x,y pairs; an odd trailing value is dropped. The pivot goes to the first
// pair, or to the origin when there is no full pair.
for (int i = 0; i < points.length -1; i += 2) {
PointClick p = new PointClick(points[i].doubleValue(), points[i + 1].doubleValue(), false);
m_Vpoint.addElement(p);
}
if (points.length > 1) {
SetPivote(points[0].doubleValue(), points[1].doubleValue());
}else {
SetPivote(0.0, 0.0);
}
}

public double GetDistance(String e) {
double x0, y0, x1, y1, D = 0.0;
int i;
int j = 1;

StringTokenizer st;

// The expanded list is walked in order and the lengths of the straight segments between successive
// points are summed; for points (0,0),(3,4),(3,0) the result is 5 + 4 = 9. Negative indexes are
// turned positive, and a single index gives 0.
e = ExpandInterval(e, " ", false);

if (e.length() == 0) {
return(D);
}
st = new StringTokenizer(e," , \n");
x1 = y1 = 0.0;
while (st.hasMoreTokens()) {
i = Math.abs((int) PlotGraph.Eval(st.nextToken()));
if (PlotGraph.LookForErrorJep()) {
return(0.0);
}
double[] dumm_array = GetPoint(i);
if (PlotGraph.HasTopError()) {
return(0.0);
}
x0 = dumm_array[0];
y0 = dumm_array[1];
// The first point only seeds the previous position; distance is added from the second point on.
if (j > 1) {
D = D + Math.sqrt((x0 - x1) * (x0 - x1)+(y0 - y1) * (y0 - y1));
}else {
j++;
}
x1 = x0;
y1 = y0;
}
return(D);
}

void Rotate(double p_xm, double p_ym, double phi) {
Enumeration enumeration = m_Vpoint.elements();
PointClick ddd;
double x, y;
while (enumeration.hasMoreElements()) {
ddd = (PointClick) enumeration.nextElement();
x = ddd.X();
y = ddd.Y();
// Points are rotated in place about (p_xm, p_ym); the pivot is rotated as well, then the translate
// scripts run for all points.
PlotGraph.RotatePoint(ddd, p_xm, p_ym, phi);
}
PlotGraph.RotatePoint(m_master, p_xm, p_ym, phi);
ExecProcTranslate(-1,m_master.X(),m_master.Y());
}

public boolean IsInside(double px, double py) {
int xt, yt;
xt = PlotGraph.GetDx(px);
yt = PlotGraph.GetDy(py);
return(IsInside(xt, yt));
}

public boolean IsInside(int psxMouse, int psyMouse) {
// With no points there is no polygon, so nothing can be hit.
if (m_Vpoint.isEmpty()) {
return(false);
}
return(ParsePoints().contains(psxMouse, psyMouse));
}

void Displace(double desp_on_x, double desp_on_y) { 
PointClick ddd;
if (m_Vpoint.size() == 0) {
return;
}
Enumeration enumeration = m_Vpoint.elements();
while (enumeration.hasMoreElements()) {
ddd = (PointClick) enumeration.nextElement();
ddd.SetCoor(desp_on_x + ddd.X(), desp_on_y + ddd.Y());
}
// The pivot moves by the same offset as the points, so their relative layout is kept.
SetPivote(m_master.X() + desp_on_x,m_master.Y() + desp_on_y);
ExecProcTranslate(-1,0,0);
}

public boolean IsOfThisType(String objname) {
if (objname.equals("*") || m_name.equals(objname)) {
return(true);
}
return(false);
}

public void PaintElements(Graphics g) {
if (!m_visible) {
return;
}
if (m_Vpoint.size() == 0) {return; }
if (m_font_bol) {
g.setFont(new Font(g.getFont().getName(),Font.BOLD,g.getFont().getSize()));
}
else {
g.setFont(new Font(g.getFont().getName(),Font.PLAIN,g.getFont().getSize()));
}
Polygon polj = ParsePoints();
int xp[] = polj.xpoints;
int yp[] = polj.ypoints;
int xp0, xp1, yp0, yp1;
if (m_area_visible) {
g.setColor(m_color);
if (m_fill_empty) {
// Unless the area is solid, XOR mode is used for the fill so what lies under it stays visible;
// paint mode is restored at once so the outline and everything after draw normally.
if (!m_solid_area) {
g.setXORMode(Color.white);
}
g.fillPolygon(ParsePoints());
g.setPaintMode();
g.setColor(Color.black);
g.drawPolygon(ParsePoints());
}else {
g.drawPolygon(ParsePoints());
}
if (m_arrover) {
PaintAllControls(g);
}

// Arrows join consecutive polygon vertices; m_step skips segments, so with step 2 and five points
// only segments 1-2 and 3-4 get arrows. The bound npoints - 1 keeps i + 1 in range, but a step of
// zero or less would never end.
for (int i = 0; i < polj.npoints - 1; i = i + m_step) {
xp0 = xp[i];
yp0 = yp[i];
xp1 = xp[i + 1];
yp1 = yp[i + 1];
if (m_flow_visible) {
ShapeArrow.PaintArror(g, xp0, yp0, xp1, yp1, m_acolor, m_wide,m_fill_arrow,m_arrow_type);
}
}
}else {
if (m_arrover) {
PaintAllControls(g);
}

for (int i = 0; i < polj.npoints - 1; i = i + m_step) {
xp0 = xp[i];
yp0 = yp[i];
xp1 = xp[i + 1];
yp1 = yp[i + 1];
if (m_flow_visible) {
ShapeArrow.PaintArror(g, xp0, yp0, xp1, yp1, m_acolor, m_wide,m_fill_arrow,m_arrow_type);
}
}
}

if (!m_arrover) {
PaintAllControls(g);
}
if (m_pivot_visible) {
int circum_x = PlotGraph.GetDx(m_master.X());
int circum_y = PlotGraph.GetDy(m_master.Y());
PaintCircleControl(g,circum_x,circum_y,m_pcolor,m_radio_pivot);
g.setColor(Color.black);
g.fillOval(circum_x - 2, circum_y - 2, 4, 4);
}
PaintCicleImages(g);

if (m_label_visible) {
int x_label =  PlotGraph.GetDx(m_master.X());
int y_label =  PlotGraph.GetDy(m_master.Y()) - m_radio_pivot;
g.setColor(Color.black);
// An empty label is replaced by the object name here, so after the first paint m_label holds the
// name and stays that way until SetLabel changes it.
if (m_label.length() == 0) {m_label = m_name;}
x_label = x_label - (PlotGraph.GetStringWidth(g.getFont(),m_label)/2);
g.drawString(m_label,x_label,y_label);
}
PaintCLabels(g);
PaintAllIndex(g);
return;
}

}
