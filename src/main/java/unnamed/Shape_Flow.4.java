package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/* Shape_Flow:
 Este objeto es un poligono abierto que podemos mover,
 tiene un pivote, y tiene protocolo de programacion.
 Muestra direcciones graficas sobre el poligono
 */

public class Shape_Flow implements ShapableGraph {
    // Defino atrributos para los colores de la curva

    private String m_name = "";

    private boolean m_invert = false;
    private Color m_color_inverted = Color.white;
    private int m_type = 0;

    // Defino Posicion y comandos de pivote del objeto
    private int m_radio_pivot = 14;
    private boolean m_moveout_enabled = false, m_releasedout_enabled = false, m_enterplane_enabled = true,
            m_pressed_enabled = true, m_invisible = false, m_fill_pivot = true, m_pivot_t = false;
    private String m_moving_control_command_pressed = "";
    private String m_moving_control_command_released = "";
    private String m_moving_control_command_clic = "";
    private String m_moving_control_command_drag = "";
    private String m_drag_command = "", m_move_command = "", m_moveout_command = "", m_clicout_command = "",
            m_dragout_command = "", m_releasedout_command = "", m_proc_command = "", m_enterplane_command =
            "", m_pressed_command = "",
            m_released_command = "", m_cicle_command = "";

    //**********************  Variables para Labels *************************
    private Hashtable m_HLabels = new Hashtable();
    private Hashtable m_HCcolors = new Hashtable();
    private boolean m_font_bol = true;
    //*********  Variables Boleanas Para el Funcionamiento
    private boolean m_arrover = true, m_control_enabled = false, m_label_visible = false, m_autopoint = true,
            m_area_visible = false, m_flow_visible = true,
            m_fill_arrow = true, m_moving_control_enabled = true, m_enabled = true, m_pivot_visible = true, m_visible = true,
            m_mouse_inside = false, m_new_enter = true,
            m_new_exit = false,
            m_fill_empty = true,
            m_solid_area = false;
    private PointClick m_master = new PointClick(0, 0, false);
    private Color m_color = Color.red, m_pcolor = Color.white, m_acolor = Color.black;
    private int m_step = 1, m_wide = 1;
    private int m_img_actual_index = 0, m_arrow_type = 1;
    private String m_label = "", m_varx = "_X_", m_vary = "_Y_", m_vari = "_I_";
    private Vector m_Vpoint = new Vector();
    boolean m_no_move = true;

    public void SetPaintInvert(boolean m) {
        m_invert = m;
    }

    public int PreviouStep_CicleImage(int step) {
        // Math.abs makes negative steps move backwards too, so the direction never depends on the
        // sign.
        m_img_actual_index -= Math.abs(step);
        if (m_img_actual_index < 0) {
            // Stepping back past the first point wraps to the last one, e.g. index 0 with step 2
            // gives size-1 rather than -2.
            m_img_actual_index = m_Vpoint.size() - 1;
        }
        this.ExecuteCicleCommand();
        // The result is 1-based, matching SetCicleImageAt, which subtracts one from its argument.
        return m_img_actual_index + 1;
    }

    //******************************  Version Por Control  *****************************  
    public void ExecuteMovingControlCommand(int index, double x, double y,
                                            int edv)//Executa Comandos que deben executarse cuando ejecutamos un evento sobre un punto controlador por el Mouse
    {
        if (!m_moving_control_enabled) {
            return;
        }
        // The index and coordinates are published as script variables before any command runs, so
        // commands can read _I_, _X_ and _Y_.
        PlotGraph.SetVariable(m_vari, index);
        PlotGraph.SetVariable(m_varx, x);
        PlotGraph.SetVariable(m_vary, y);
        // edv: 1 clic, 2 drag, 3 pressed, 4 released
        if (edv == 1) {
            if (m_moving_control_command_clic.trim().equals("")) {
                return;
            }
            // _OBJNAME_ is set just before each command, so a script sees the name of the object
            // that fired it.
            PlotGraph.AddStrVar("_OBJNAME_", m_name);
            PlotGraph.ExecuteCommand(m_moving_control_command_clic,
                    GetTypeName() + "(" + m_name + ")" + " moving control event clic (" + index + ")");
        } else if (edv == 2) {
            if (m_moving_control_command_drag.trim().equals("")) {
                return;
            }
            PlotGraph.AddStrVar("_OBJNAME_", m_name);
            PlotGraph.ExecuteCommand(m_moving_control_command_drag,
                    GetTypeName() + "(" + m_name + ")" + " moving control event drag (" + index + ")");
        } else if (edv == 3) {
            if (m_moving_control_command_pressed.trim().equals("")) {
                return;
            }
            PlotGraph.AddStrVar("_OBJNAME_", m_name);
            PlotGraph.ExecuteCommand(m_moving_control_command_pressed,
                    GetTypeName() + "(" + m_name + ")" + " moving control event pressed (" + index + ")");
        } else if (edv == 4) {
            if (m_moving_control_command_released.trim().equals("")) {
                return;
            }
            PlotGraph.AddStrVar("_OBJNAME_", m_name);
            PlotGraph.ExecuteCommand(m_moving_control_command_released,
                    GetTypeName() + "(" + m_name + ")" + " moving control event released (" + index + ")");
        }

    }

    public void ExecuteMoveOutCommand() {
        if (!m_moveout_enabled) {
            return;
        }
        if (m_moveout_command.trim().equals("")) {
            return;
        }
        PlotGraph.AddStrVar("_OBJNAME_", m_name);
        PlotGraph.ExecuteCommand(m_moveout_command, GetTypeName() + "(" + m_name + ")" + " moveout event");

    }

    public void ExecuteReleasedOutCommand() {
        if (!m_releasedout_enabled) {
            return;
        }
        if (m_releasedout_command.trim().equals("")) {
            return;
        }
        PlotGraph.AddStrVar("_OBJNAME_", m_name);
        PlotGraph.ExecuteCommand(m_releasedout_command,
                GetTypeName() + "(" + m_name + ")" + " releasedout event");

    }


    public void ExecutePressedCommand() {
        if (!m_pressed_enabled) {
            return;
        }
        if (m_pressed_command.trim().equals("")) {
            return;
        }
        PlotGraph.AddStrVar("_OBJNAME_", m_name);
        PlotGraph.ExecuteCommand(m_pressed_command, GetTypeName() + "(" + m_name + ")" + " mouse pressed event");

    }

    public void ExecuteEnterPlaneCommand() {
        if (!m_enterplane_enabled) {
            return;
        }
        if (m_enterplane_command.trim().equals("")) {
            return;
        }
        PlotGraph.AddStrVar("_OBJNAME_", m_name);
        PlotGraph.ExecuteCommand(m_enterplane_command, GetTypeName() + "(" + m_name + ")" + " mouse enterp event");

    }

    public void SetProcCommand(String command) {
        // '#' stands for a line break, so several commands can be given on one line; Set methods
        // replace the stored command, Add methods append on a new line.
        m_proc_command = command.replace('#', '\n');

    }

    public Color GetInvertedColor() {
        return m_color_inverted;

    }

    public void AddReleasedCommand(String command) {
        command = command.replace('#', '\n');
        // Each appended command starts with "\n", so the stored text begins with an empty line.
        m_released_command += "\n" + command;
    }

    public void SetDragCommand(String command) {
        m_drag_command = command.replace('#', '\n');

    }

    public void AddMoveCommand(String command) {
        command = command.replace('#', '\n');
        m_move_command += "\n" + command;

    }

    public void SetClicOutCommand(String command) {
        m_clicout_command = command.replace('#', '\n');

    }

    public void AddDragOutCommand(String command) {
        command = command.replace('#', '\n');
        m_dragout_command += "\n" + command;

    }

    public void SetCicleCommand(String command) {
        m_cicle_command = command.replace('#', '\n');

    }

    //*************************** Colores del pivote y la demas seccion *********************************************

    public void SetControlColor(int control, String color) {
        PointClick r;
        if (control == 0) {
            m_pcolor = PlotGraph.GetTheColor(color, PlotGraph.GetTheColor());
            return;
        }
        // Control indexes start at 1, because 0 selects the pivot color.
        r = (PointClick) Getobj(control);
        if (PlotGraph.HasTopError()) {
            return;
        }
        // Any old color is removed first, so an empty color string clears the control back to the
        // default color.
        if (m_HCcolors.containsKey(r)) {
            m_HCcolors.remove(r);
        }
        if (color.trim().length() == 0) {
            return;
        }
        Color c = PlotGraph.GetTheColor(color, PlotGraph.GetTheColor());
        m_HCcolors.put(r, c);
    }

    public String About() {
        return
                "Objeto Cargable (individual):" + GetTypeName() +
                        "\n" + "Version: 1.0" +
                        "\n" + "Autor: Pedro Gomez" +
                        "\n" + "email: pedro.gomez@correo.example" +
                        "\n" + "Fecha: Septiembre 2003";
    }

    public boolean SetUpInstance(String param) {
        return SetUpInstance(param, true);
    }

    public boolean SetUpInstance(String param, boolean filter) {
        StringTokenizer st = null;
        String rest = "";
        PointClick r;
        double x = 0, y = 0;

        if (filter) {
            st = new StringTokenizer(param);

            if (st.countTokens() < 1) {
                PlotGraph
                        .SetError(GetTypeName() + " Error: not enough parameters to initialize: " + param);
                return false;
            }
            // With filter on, the first token is the object name and everything after it is the
            // point list.
            m_name = PlotGraph.RMacros(st.nextToken());

            param = PlotGraph.GetTheRestOfTheString(param, 1);
            param = PlotGraph.RMacros(param);

            // A name with no points is accepted and leaves the current points unchanged.
            if ((param.trim()).length() == 0) {
                return true;
            }

        } else {
            param = PlotGraph.RMacros(param);
        }

        // Points are separated by newlines or commas, and each point holds exactly two
        // blank-separated expressions, e.g. "1 2, 3 4" gives the points (1,2) and (3,4).
        st = new StringTokenizer(param, "\n,");
        if (st.countTokens() < 1) {
            PlotGraph
                    .SetError(GetTypeName() + " command error, point format error:  " + param);
            return false;
        }

        // The old points are cleared only after the point string is known to hold at least one
        // token, but a later bad point still leaves the list partly refilled.
        Cls();
        while (st.hasMoreTokens()) {
            rest = st.nextToken();

            StringTokenizer st1 = new StringTokenizer(rest);
            if (st1.countTokens() != 2) {
                PlotGraph
                        .SetError(m_name + " command error, point format error: " + rest);
                return false;
            }
            x = PlotGraph.Eval(st1.nextToken());
            if (PlotGraph.LookForErrorJep()) {
                return false;
            }
            y = PlotGraph.Eval(st1.nextToken());
            if (PlotGraph.LookForErrorJep()) {
                return false;
            }
            r = new PointClick(x, y, false);
            m_Vpoint.addElement(r);
        }
        r = (PointClick) m_Vpoint.firstElement();
        // SetUpInstance always adds at least one point before this line, so the null branch is not
        // reached here; the pivot starts on the first parsed point.
        if (r != null) {
            SetPivote(r.X(), r.Y());
        } else {
            SetPivote(0, 0);
        }
        return true;

    }

    public void SetCicleImageAt(int index) {
        // The argument is 1-based; Math.abs then turns 0 into index 1 instead of -1, so the range
        // check below only rejects indexes past the end.
        index--;
        m_img_actual_index = Math.abs(index);
        // The index field is already overwritten when this check fails, so an invalid call still
        // moves the cycle position.
        if (m_img_actual_index >= m_Vpoint.size() || m_img_actual_index < 0) {
            PlotGraph.SetError(m_name + ": The index is not valid:" + (index + 1));
            return;
        }
        this.ExecuteCicleCommand();
    }

    public String toString() {

        if (m_enabled) {
            return GetTypeName() + "-" + m_name + "->(" + "Points=>" + m_Vpoint.size() + ")" + ":Enabled";

        } else {
            return GetTypeName() + "-" + m_name + "->(" + "Points=>" + m_Vpoint.size() + ")" + ":Diseable";
        }

    }

    //************************************************** Seccion de las Funciones ***************************************

    //**************************** trazar puntos en el dibujo  **********************************
    public void TracePointPlane(int index, String I) {
        if (m_Vpoint.isEmpty()) {
            return;
        }
        PointClick r;
        Enumeration e = m_Vpoint.elements();

        String cadena = PlotGraph.RMacros(I), label = "";
        StringTokenizer st;
        double x, y;
        int i;

        // "*" traces every point instead of a list of point numbers.
        if (cadena.equals("*")) {
            while (e.hasMoreElements()) {
                r = (PointClick) e.nextElement();
                x = r.X();
                y = r.Y();
                // Labels are 1-based positions in the point list; a custom label from m_HLabels is
                // added after the number.
                label = "(" + (m_Vpoint.indexOf(r) + 1) + ") ";
                if (m_HLabels.containsKey(r)) {
                    label += (String) m_HLabels.get(r);
                }
                PlotGraph.AddCoorClick(new PointClick(x, y, label, PlotGraph.m_label_color, index, false));
            }
            return;
        }

        st = new StringTokenizer(cadena, " \n");

        while (st.hasMoreTokens()) {
            // Point numbers are 1-based and their sign is ignored; numbers out of range are
            // skipped silently.
            i = Math.abs((int) PlotGraph.Eval(st.nextToken()));
            if (PlotGraph.LookForErrorJep()) {
                return;
            }
            i -= 1;
            if (i >= 0 && i < m_Vpoint.size()) {
                r = (PointClick) m_Vpoint.elementAt(i);
                x = r.X();
                y = r.Y();
                label = "(" + (m_Vpoint.indexOf(r) + 1) + ") ";
                if (m_HLabels.containsKey(r)) {
                    label += (String) m_HLabels.get(r);
                }
                PlotGraph.AddCoorClick(new PointClick(x, y, label, PlotGraph.m_label_color, index, false));
            }
        }

    }

    public void PaintShape(Graphics g) {

        if (m_visible == false) {
            return;
        }
        if (m_Vpoint.size() == 0) {
            return;
        }
        if (m_font_bol) {
            g.setFont(new Font(g.getFont().getName(), Font.BOLD, g.getFont().getSize()));
        } else {
            g.setFont(new Font(g.getFont().getName(), Font.PLAIN, g.getFont().getSize()));
        }
        Polygon p = ParsePoints();
        int ax[] = p.xpoints;
        int ay[] = p.ypoints;
        if (m_area_visible) {

            g.setColor(m_color);
            if (m_fill_empty) {
                if (m_solid_area == false) {
                    // XOR fill keeps what is underneath visible unless a solid area is requested;
                    // paint mode is restored right after.
                    g.setXORMode(Color.white);
                }

                g.fillPolygon(ParsePoints());
                g.setPaintMode();

                g.setColor(Color.black);
                g.drawPolygon(ParsePoints());
            } else {
                g.drawPolygon(ParsePoints());
            }
            if (m_arrover) {
                this.PaintAllControls(g);
            }
            // The loop runs to npoints-1 because each arrow joins point i to point i+1; with
            // m_step above 1 some segments get no arrow.
            for (int i = 0; i < p.npoints - 1; i = i + m_step) {
                if (m_flow_visible) {
                    ShapeArrow.PaintArror(g, ax[i], ay[i], ax[i + 1], ay[i + 1], m_acolor, m_wide, m_fill_arrow,
                            m_arrow_type);
                }
            }
        } else {

            if (m_arrover) {
                this.PaintAllControls(g);
            }
            for (int i = 0; i < p.npoints - 1; i = i + m_step) {
                if (m_flow_visible) {
                    ShapeArrow.PaintArror(g, ax[i], ay[i], ax[i + 1], ay[i + 1], m_acolor, m_wide, m_fill_arrow,
                            m_arrow_type);
                }
            }
        }
        // m_arrover sets whether controls are drawn under the arrows (true) or on top of
        // everything else (false).
        if (m_arrover == false) {
            this.PaintAllControls(g);
        }

        if (m_pivot_visible) {
            int dx = PlotGraph.GetDx(m_master.X());
            int dy = PlotGraph.GetDy(m_master.Y());
            PaintCircleControl(g, dx, dy, m_pcolor, m_radio_pivot);
            g.setColor(Color.black);
            g.fillOval(dx - 2, dy - 2, 4, 4);

        }

        this.PaintCicleImages(g);

        if (m_label_visible) {
            int dx = PlotGraph.GetDx(m_master.X());
            int dy = PlotGraph.GetDy(m_master.Y());
            dy = dy - m_radio_pivot;
            g.setColor(Color.black);
            // An empty label falls back to the object name, and that name is stored in m_label
            // from then on.
            if (m_label.length() == 0) {
                m_label = m_name;
            }
            dx = dx - (PlotGraph.GetStringWidth(g.getFont(), m_label)) / 2;
            g.drawString(m_label, dx, dy);
        }
        PaintCLabels(g);
        PaintAllIndex(g);
    }


    public double GetPerimeter() {
        // The shape is open, so the perimeter adds only consecutive segments and never joins the
        // last point back to the first.
        if (m_Vpoint.size() < 2) {
            return 0;
        }
        Enumeration e = m_Vpoint.elements();
        PointClick r = (PointClick) e.nextElement();
        double x1 = r.X();
        double y1 = r.Y();
        double x = 0, y = 0, h = 0, sum = 0;
        while (e.hasMoreElements()) {
            r = (PointClick) e.nextElement();
            x = r.X();
            y = r.Y();
            h = Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
            sum = sum + h;
            x1 = x;
            y1 = y;
        }
        return sum;
    }// final perimeter

    public Double[] GetZonePoints() {
        if (m_Vpoint.isEmpty()) {
            return null;
        }
        Enumeration e = m_Vpoint.elements();
        PointClick r;
        // The values are stored flat as x0, y0, x1, y1, ..., so the array is twice the number of
        // points long.
        Double r1[] = new Double[m_Vpoint.size() * 2];
        double x = 0, y = 0;
        int k = 0;

        while (e.hasMoreElements()) {
            r = (PointClick) e.nextElement();
            x = r.X();
            y = r.Y();
            r1[k++] = new Double(x);
            r1[k++] = new Double(y);
        }
        return r1;
    }

    public String GetTypeName() {
        return getClass().getName();
    }

    public void SetEnabledEvents(String id, String listn, boolean ab) {
        // Intervals are expanded first, so the list may hold ranges as well as single numbers;
        // processing stops at the first number SetEnabledEvent rejects.
        listn = ExpandInterval(listn, ",", false);
        StringTokenizer st = new StringTokenizer(listn, ", \n");
        int i;
        while (st.hasMoreTokens()) {
            i = Math.abs((int) PlotGraph.Eval(st.nextToken()));
            if (PlotGraph.LookForErrorJep()) {
                return;
            }
            if (SetEnabledEvent(id, i, ab)) {
                continue;
            } else {
                break;
            }
        }

    }

    private void p(String msg) {
        PlotGraph.StrOutln(msg);
    }

    public int GetTypeNumber() {
        return m_type;
    }

    public void PaintCircleControl(Graphics g, int dx, int dy, Color col, int r) {
        PaintCircleControl(g, dx, dy, col, r, m_fill_pivot);
    }


    public void PaintCircleControl(Graphics g, int dx, int dy, Color col, int r, boolean f) {
        if (f == false) {
            g.setColor(col);
            g.setXORMode(Color.white);
            g.fillOval(dx - r, dy - r, r * 2, r * 2);
            // With no fill, the inner oval is four pixels smaller, and drawing it again in XOR
            // mode leaves a ring of that width.
            g.fillOval((dx - r) + 4, (dy - r) + 4, (r - 4) * 2, (r - 4) * 2);
        } else {
            if (m_pivot_t) {
                g.setXORMode(Color.white);
            }
            g.setColor(Color.black);
            g.fillOval(dx - r, dy - r, r * 2, r * 2);
            g.setColor(col);
            g.fillOval((dx - r) + 1, (dy - r) + 1, (r - 1) * 2, (r - 1) * 2);
        }

        // Paint mode is always restored so XOR never carries over to later drawing.
        g.setPaintMode();
    }

    public boolean ProcessMouseEvent(int ev, double x, double y, int dx, int dy)//maneja los eventos enviados por el Mouse
    {
        if (m_enabled == false) {
            return false;
        }// no procesa
        PlotGraph.SetVariable(m_varx, x);
        PlotGraph.SetVariable(m_vary, y);
        // ev: 1 move, 2 drag, 3 clic, 4 enter plane, 5 exit plane, 6 pressed, 7 released
        if (IsInside(dx, dy)) {
            // The enter and exit flags make ExecuteEnterCommand and ExecuteExitCommand fire once
            // per crossing, not on every event.
            m_new_exit = true;
            m_mouse_inside = true;
            if (ev == 3) {
                m_no_move = true;
                ExecuteClicCommand();
            } else if (ev == 2) {
                m_no_move = true;
                ExecuteDragCommand();
            } else if (ev == 1) {
                // The first move event after a click or drag inside the shape is skipped and
                // reported as not handled.
                if (m_no_move == true) {
                    m_no_move = false;
                    return false;
                }
                ExecuteMoveCommand();
            } else if (ev == 7) {
                ExecuteReleasedCommand();
            } else if (ev == 6) {
                ExecutePressedCommand();
            }
        } else {
            m_new_enter = true;
            m_mouse_inside = false;

        }

        // The out commands only run when the pointer is outside the shape.
        if (m_mouse_inside == false) {
            if (ev == 3) {
                ExecuteClicOutCommand();
            }
            if (ev == 1) {
                ExecuteMoveOutCommand();
            }
            if (ev == 2) {
                ExecuteDragOutCommand();
            }
            if (ev == 6) {
                ExecutePressedOutCommand();
            }
            if (ev == 7) {
                ExecuteReleasedOutCommand();
            }
        }
        if (m_mouse_inside && m_new_enter) {
            m_new_enter = false;
            ExecuteEnterCommand();
        }
        if (m_mouse_inside == false && m_new_exit) {
            m_new_exit = false;
            ExecuteExitCommand();
        }
        if (ev == 4) {
            ExecuteEnterPlaneCommand();
        } else if (ev == 5) {
            ExecuteExitplaneCommand();
        }

        //******************************  Version Por Pivote  *****************************  
        if ((ev == 2 || ev == 3 || ev == 6 ||
                ev == 7) && m_pivot_visible) {
            if (m_enabled && m_visible) {
                // Pivot dragging goes first; if it handles the event, control points and autopoint
                // are skipped.
                if (MoveObjectWithMouse(x, y, dx, dy, ev)) {
                    return true;
                }
            }
        }

        //******************************  Version Por Control  *****************************  
        if ((ev == 2 || ev == 3 || ev == 6 ||
                ev == 7) && (m_control_enabled ||
                m_invisible)) {
            if (m_enabled && (m_visible || m_invisible)) {
                if (MoveControl(x, y, dx, dy, ev)) {
                    return true;
                }
            }
        }
        if ((ev == 2 || ev == 3)) {
            if (m_autopoint && m_visible) {
                // While mouse zoom is on, drags do not add points, but clicks still do.
                if (PlotGraph.m_mouse_zoom && ev == 2) {
                    return false;
                }
                if (m_Vpoint.size() > 0 && ev == 2) {
                    PointClick r = (PointClick) m_Vpoint.lastElement();
                    int adx = PlotGraph.GetDx(r.X());
                    int ady = PlotGraph.GetDy(r.Y());
                    // On drag a new point is added only when the pointer is more than 18 screen
                    // pixels from the last point, which keeps dense mouse paths from adding a
                    // point on every event.
                    if (Math.sqrt((dx - adx) * (dx - adx) + (dy - ady) * (dy - ady)) > 18.0) {
                        this.AddPoint(x, y);
                    }
                } else {
                    this.AddPoint(x, y);
                }
            }
        }
        return true;
    }


}
