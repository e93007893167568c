package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Instance fields describe one graph and its overlays, while the static fields and static methods
 * form a single inequality system and a single command table shared by all graphs. Static helpers
 * look up other graphs by name through PlotGraph.GetGraphic and cast them to RectGraphic once
 * IsLine has accepted the name.
 */
public class RectGraphic extends PlotGraph implements Plotable {

    /**
     * Type tag returned by GetType. SetSecondGraphic compares it before accepting a second graph,
     * and CalculateTargetFunction passes it to PlotGraph.AddGraphic to create the level line.
     */
    public static final String TYPEGRAPH = "Graph";

    //KEYS:OPERATIONS:
    private static final String EXP_OP = "equa";
    /**
     * Operation keywords form the second token of a command. ParseCommand looks them up with the
     * case-sensitive Hashtable.containsKey before its case-insensitive branch tests, so a keyword
     * must arrive in exactly this lowercase spelling. The tangent and perpendicular 'equa'
     * sub-option is matched by its literal text, not through this table.
     */
    private static final String GEXP_OP = "getequa";
    private static final String COLOR_OP = "color";
    private static final String ON_OP = "on";
    private static final String OFF_OP = "off";
    private static final String PLOT_OP = "plot";
    private static final String EVAL_OP = "eval";
    private static final String PLOTLINEVISIBLE_OP = "pline";
    private static final String INTEGRAL_OP = "integrate";
    private static final String TANGENT_OP = "tangent";
    private static final String PERPENDICULAR_OP = "perpen";
    private static final String ARCLONGITUDE_OP = "arc";
    private static final String ROOT_OP = "root";
    private static final String XSIMETRIC_OP = "xsimetric";
    private static final String INTERCEPTION_OP = "intersect";
    private static final String INEQUALITY_OP = "ineq";
    private static final String WIDE_OP = "wide";
    private static final String POINTS_OP = "points";

    /**
     * Stroke width passed to PlotGraph.DrawLine for the curve and the arc overlay; the
     * strict-inequality markers use m_wide + 6 as their size. SetWide raises values below 1 to 1.
     */
    private int m_wide = 1;  //Grosor de la linea del grafico


// TANGENT =====================================================
    private int m_wide_tangent = 1;
    private Color m_tangent_color = Color.black;
    private Color m_font_tangent_color = Color.black;
    /**
     * Fraction of half the diagonal of m_xx and m_yy used as the half-length of the drawn tangent
     * and normal segments. The tangent and perpendicular 'size' options both write this one field,
     * so the two segments share a length. With the default 0.2, m_xx = 20 and m_yy = 15, each
     * segment reaches 0.2 * 25 / 2 = 2.5 units on either side of the point.
     */
    private double m_longitud_tangen = 0.2;   //tamano 20%


// PERPENDICULAR =====================================================
    private int m_wide_perpendicular = 1;
    private Color m_perpendicular_color = Color.black;
    private Color m_font_perpendicular_color = Color.black;

// LONGITUD AL ARCO =====================================================
    private boolean m_arc_visible = false;
    /**
     * Arc-length interval set by the 'arc limits' command: x values in rectangular mode, angles in
     * degrees in polar mode. PreparePoints zeroes both limits on a mode change. m_arc_longitude is
     * computed once when the limits are set, and SetExpression resets it to 0 while leaving the
     * limits in place.
     */
    private double m_arc_x1 = 0;
    private double m_arc_x2 = 0;
    private Color m_arc_color = Color.red;
    private Color m_arc_fcolor = Color.black;
    private double m_arc_longitude = 0;

    //PLOT
    private boolean m_plot_visible = false;
    /**
     * Cursor marker. While the cursor is shown, PaintGraph replaces it with a new ShapePlot at the
     * current sample on every paint.
     */
    private ShapePlot m_plot = new ShapePlot("", 0, 0);

    private Color m_graph_color;
    private Color m_plot_color;
    private boolean m_plot_line_visible = true;
    /**
     * When set, the cursor also gets lines to the top (y = 0) and right (x = m_w) pixel edges, in
     * addition to the lines to the bottom and left edges. 'plot line off' clears this flag
     * together with m_plot_line_visible.
     */
    private boolean m_both_plot_line = false;  //EJE X Y VERTICAL
    /**
     * Toggled by 'plot trace' and 'plot traceout'. While set, each paint copies the cursor label
     * to the notice area (commas replaced by spaces) or writes it as an output line.
     */
    private boolean m_trace_plot = false;
    private boolean m_traceout_plot = false;

    private String m_name = new String();
    private boolean m_xsimetric_visible = false;

    private boolean m_visible = true;

    private String m_expression = new String();
    /**
     * Sample buffers of m_num_steps+1 entries each, rebuilt by PrepareArraysRec or
     * PrepareArraysPol. In rectangular mode they hold x and f(x), with NaN in m_ypoints for
     * undefined samples. In polar mode they hold the angle in degrees and the radius.
     */
    private double[] m_xpoints;    //BUFFERS DE GRAFICOS
    private double[] m_ypoints;    //BUFFERS DE GRAFICOS
    /**
     * Root x values and crossing positions with the second graph. A sign change between two
     * samples is stored as the midpoint of their positions, and an exact match is stored as the
     * sample itself. Crossings are angles in degrees in polar mode, and roots are filled only by
     * the rectangular sampler.
     */
    private Vector m_Vec_roots = new Vector();
    private Vector m_Vec_interceptions = new Vector();

    //Inecuaciones:::::::::::::::::::::::::::::::
    private static Vector m_Vec_system_ineq = new Vector();
    /**
     * Static inequality system shared by every graph. m_Vec_system_ineq holds names of line
     * graphs, and m_Vec_system_points holds PointClick candidates. The label '*' marks points on
     * the view border: they are drawn, but skipped when the target function is optimised and when
     * the solution points are listed.
     */
    private static Vector m_Vec_system_points = new Vector();
    /**
     * Guards the static operation table so that only the first constructed graph fills it.
     */
    private static boolean m_ope_loaded = false;
    private String m_name_second_graphic = "";
    /**
     * m_second_graphic is the graph this one integrates against or intersects with.
     * m_the_other_graphic points the other way: it is set on a graph when another graph picks it
     * as its second graph, and SetExpression uses it to make that other graph resample through
     * SecondGraphChenged. It holds one graph, so the latest graph to pick this one replaces any
     * earlier one.
     */
    private RectGraphic m_second_graphic;
    private RectGraphic m_the_other_graphic;
    private boolean m_perpendicular_visible = false;

    private double m_per_lx1;
    private double m_per_lx2;
    private double m_per_f1;
    private double m_per_f2;
    /**
     * Normal line at the tangency point: y = m_perpendicular_m*x + m_perpendicular_b, or x = m_x0
     * when m_perpendicular_vertical is set. CalculateRecTangent recomputes all of these together.
     */
    private double m_perpendicular_m = 0;
    private double m_perpendicular_b = 0;
    private boolean m_perpendicular_vertical = false;
    private String m_equation_perpendicular = "";

    //Tangente Normal
    private double m_x_tangent = 0;
    /**
     * Angles in degrees. CalculateRecTangent folds the tangent angle below 180 and keeps the
     * normal angle 90 degrees away, also folded below 180.
     */
    private double m_teta_perpendicular = 90;
    private double m_teta_tangent = 0;
    private boolean m_tangent_visible = false;
    private boolean m_tangent_vertical = false;
    /**
     * Rectangular coordinates of the tangency point; in polar mode they are converted from the
     * angle and radius.
     */
    private double m_x0 = 0;
    private double m_y0 = 0;
    /**
     * Tangent written as y = m_tangent_m*x + m_tangent_b. m_tangent_b keeps its previous value
     * when the tangent is vertical, since only the non-vertical branch writes it.
     */
    private double m_tangent_b;
    private double m_tangent_m;
    private String m_equation_tangent = "";

    //INEGRAL SIMPLE
    private double m_integral_x1 = 0;
    private double m_integral_x2 = 0;
    private boolean m_integral_visible = false;
    private double m_integral_sum = 0;

    //Inequality:
    private boolean m_inequality_visible = false;
    //---------------------------------------------
    private static String m_inequality_axis_xNum = "0";
    private static String m_inequality_axis_yNum = "0";
    private static String m_inequality_axis_x = ">=";
    private static String m_inequality_axis_y = ">=";
    //---------------------------------------------
    private static String m_inequiality_target_function_A = "";
    private static String m_inequiality_target_function_B = "";
    private static boolean m_inequiality_max_target_function = true;
    /**
     * When set, PaintPolygonSolution writes the coordinates next to each candidate point.
     */
    private static boolean m_inequality_coor_visible = false;
    //****************************
    private String m_inequality_symbol = ">";
    /**
     * Stride of the hatching: a hatch line is drawn at every m_num_inelines-th sample. The field
     * is static, so setting it through one graph changes the stride for all graphs.
     */
    private static int m_num_inelines = 4;
    /**
     * Index into the sample buffers where the cursor sits. The fore and back commands reset it
     * when it runs past either end of the buffer.
     */
    private int m_array_point_plot = 0;  //punte mas cercado
    //****************************
    private boolean m_root_visible = false;
    private boolean m_intersect_visible = false;
//Cache:
    private double m_copy_x1 = 0;
    private double m_copy_y1 = 0;
    private double m_copy_x2 = 0;
    private double m_copy_y2 = 0;
    private int m_copy_mode = 0;
    private int m_copy_num_steps = 0;

    private String m_last_requirement = new String();
    private String m_variable = new String();
    /**
     * Keyword-to-Operation table shared by every graph. Each Operation carries the minimum number
     * of tokens that must follow the keyword.
     */
    private static Hashtable m_operations = new Hashtable();

    /**
     * Hatches the valid side of a line graph in rectangular mode. The normal slope m = -1/slope
     * comes from the first two samples. For each m_num_inelines-th sample, a segment runs along
     * that normal to the left edge (x = m_x1) if that end satisfies the relation, otherwise to the
     * right edge (x = m_x2) if that end does. For y = 2x, m = -0.5, and from sample (1, 2) with
     * m_x1 = -10 the left end is at y = 5 + 2 + 0.5 = 7.5.
     */
    private void PaintInequalityLines(Graphics g) {
        if (!m_inequality_visible) {
            return;
        }
        if (!IsLine(m_name, true)) {
            return;
        }
        if (m_mode == 2) {
            return;
        }
        if (m_ypoints.length < 2) {
            return;
        }
        double cx = 0;
        double cy = 0;
        double sx = 0;
        double sy = 0;
        double m = -1 / ((m_ypoints[1] - m_ypoints[0]) / (m_xpoints[1] - m_xpoints[0]));
        double y2 = 0;
        for (int i = 0; i < m_xpoints.length; i += m_num_inelines) {
            cx = m_xpoints[i];
            cy = m_ypoints[i];
            // A horizontal line has slope 0, so m is -Infinity. The hatch then runs vertically
            // from the sample to y = m_y1 when that end satisfies the relation, or else to y =
            // m_y2.
            if (Double.isInfinite(m)) {
                double x = cx;
                y2 = m_y1;
                double y1 = m_y2;
                g.setColor(m_graph_color);
                if (IsInsideOfTheInequality(x, y2)) {
                    g.drawLine(PlotGraph.GetDx(x), PlotGraph.GetDy(cy), PlotGraph.GetDx(x), PlotGraph.GetDy(y2));
                } else if (IsInsideOfTheInequality(x, y1)) {
                    g.drawLine(PlotGraph.GetDx(x), PlotGraph.GetDy(cy), PlotGraph.GetDx(x), PlotGraph.GetDy(y1));
                }
            } else {
                sx = m_x1;
                y2 = m * sx + cy - m * cx;
                sy = m_x2;
                double y1 = m * sy + cy - m * cx;
                g.setColor(m_graph_color);
                if (IsInsideOfTheInequality(sx, y2)) {
                    g.drawLine(PlotGraph.GetDx(cx), PlotGraph.GetDy(cy), PlotGraph.GetDx(sx), PlotGraph.GetDy(y2));
                } else if (IsInsideOfTheInequality(sy, y1)) {
                    g.drawLine(PlotGraph.GetDx(cx), PlotGraph.GetDy(cy), PlotGraph.GetDx(sy), PlotGraph.GetDy(y1));
                }
            }
            // Strict relations also get a type-4 marker of size m_wide + 6 at each hatched sample,
            // so < and > are drawn differently from <= and >=.
            if (m_inequality_symbol.equals("<") || m_inequality_symbol.equals(">")) {
                PointClick p = new PointClick(m_xpoints[i], m_ypoints[i], m_plot_color);
                p.SetType(4);
                p.SetSize(m_wide + 6);
                p.PaintShape(g);
            }
        }
    }

    /**
     * Evaluates the two axis-constraint expressions into the corner point used by the border
     * candidates. Returns null when either evaluation sets a parser error, and callers pass that
     * null on.
     */
    public static PointClick GetInequalityOrigenValues() {
        double x = 0;
        double y = 0;
        x = PlotGraph.Eval(m_inequality_axis_xNum);
        if (PlotGraph.LookForErrorJep()) {
            return null;
        }
        y = PlotGraph.Eval(m_inequality_axis_yNum);
        if (PlotGraph.LookForErrorJep()) {
            return null;
        }
        return new PointClick(x, y);
    }

    public static void SetMiniximizeTargetFunciont() {
        m_inequiality_max_target_function = false;
    }

    /**
     * Called through the reverse link when the second graph's expression changes. Zeroing the
     * bounds cache makes PreparePoints resample, which also rebuilds the crossing list.
     */
    private void SecondGraphChenged() {
        m_copy_x1 = 0;
        m_copy_x2 = 0;
        m_copy_y1 = 0;
        m_copy_y2 = 0;
        PreparePoints();
    }

    /**
     * Border candidate where the horizontal axis constraint y = y0 meets the right edge, at (m_x2,
     * y0), labelled '*'.
     */
    public static PointClick GetIntersectInequalityYOrigenMax() {
        PointClick p = GetInequalityOrigenValues();
        if (p == null) {
            return null;
        }
        double y0 = p.Y();
        p = new PointClick(m_x2, y0);
        p.SetLabel("*");
        return p;
    }

    /**
     * Border candidate at the view corner (m_x2, m_y1), labelled '*'. It does not depend on the
     * axis constraints, so it is returned even when they fail to evaluate.
     */
    public static PointClick GetIntersectInequalityXYOrigenMax() {
        PointClick p = new PointClick(m_x2, m_y1);
        p.SetLabel("*");
        return p;
    }

    /**
     * Border candidate where a line graph meets y = m_y1. The line is recovered from its values at
     * x = 0 and x = 10, so b is f(0) and m is (f(10) - f(0)) / 10. For f = 2x + 1 this gives m = 2
     * and b = 1, and with m_y1 = 9 the point is (4, 9). The axis-constraint point is evaluated
     * only so that an error there returns null; its value is not used.
     */
    public static PointClick GetIntersectInequalityGraYMax(String nom_graphic) {
        nom_graphic = PlotGraph.RMacros(nom_graphic);
        if (!IsLine(nom_graphic, true)) {
            return null;
        }
        double x0 = 0;
        double xf = 10;
        RectGraphic rg = (RectGraphic) PlotGraph.GetGraphic(nom_graphic);
        double y0 = rg.EvalInFunction(x0);
        double yf = rg.EvalInFunction(xf);
// y0=ax0+b
//yf=axf+b
        double m = (yf - y0) / (xf - x0);
        double b = -m * x0 + y0;       //y=mx+b  Y=mx1+b          
        PointClick p = GetInequalityOrigenValues();
        if (p == null) {
            return null;
        }
        double y1 = m_y1;
        // Solves y1 = m*x + b for x; a horizontal line (m=0) has no single crossing, so no point.
        double x1 = (y1 - b) / m;
        if (Double.isInfinite(x1) || Double.isNaN(x1)) {
            return null;
        }
        p = new PointClick(x1, y1);
        p.SetLabel("*");
        return p;
    }

    public String GetName() {
        return m_name;
    }

    /**
     * Number of line names currently in the static system.
     */
    public static int GetCountSystemSolution() {
        return m_Vec_system_ineq.size();
    }

    /**
     * Crossing of two line graphs, each reduced to a slope and an intercept from its values at x =
     * 0 and x = 10. Returns null when either name is not a line, or when ComperNumberLikeString
     * returns 0 for the two slopes at 10 digits. For y = 2x + 1 and y = -x + 4, x = (4 - 1) / (2 +
     * 1) = 1 and y = f1(1) = 3.
     */
    public static PointClick GetLineIntersection(String nom_graphic1, String nom_graphic2) {
        nom_graphic1 = PlotGraph.RMacros(nom_graphic1);
        nom_graphic2 = PlotGraph.RMacros(nom_graphic2);
        if (!IsLine(nom_graphic1, true)) {
            return null;
        }
        if (!IsLine(nom_graphic2, true)) {
            return null;
        }
        double x0 = 0;
        double xf = 10;
        RectGraphic rg1 = (RectGraphic) PlotGraph.GetGraphic(nom_graphic1);
        RectGraphic rg2 = (RectGraphic) PlotGraph.GetGraphic(nom_graphic2);
        double y0 = rg1.EvalInFunction(x0);
        double yf = rg1.EvalInFunction(xf);
        double m1 = (yf - y0) / (xf - x0);
        double b1 = -m1 * x0 + y0;          //y=mx+b  Y=mx1+b  
        y0 = rg2.EvalInFunction(x0);
        yf = rg2.EvalInFunction(xf);
        double m2 = (yf - y0) / (xf - x0);
        double b2 = -m2 * x0 + y0;          //y=mx+b  Y=mx1+b
//Proteger m1=m2  paralelas NULL
        if (ComperNumberLikeString(m1, m2, 10) == 0) {
            return null;
        }
        // With x0 = 0 the terms in x0 cancel, so this reduces to (b2 - b1) / (m1 - m2).
        double x = (m1 * x0 - m2 * x0 + b2 - b1) / (m1 - m2);
        double y = rg1.EvalInFunction(x);
        PointClick p = new PointClick(x, y);
        return p;
    }

    /**
     * Midpoint-rule integral of expression1 over [x0, xf], or of expression2 minus expression1
     * when expression2 is not empty; both are evaluated with the variable named x. The interval is
     * cut into slices of width (xf - x0) / (m_num_steps*10), each valued at its midpoint. For 0..1
     * with 100 steps that is 1000 slices of width 0.001. NaN values count as 0, and equal limits
     * give 0 because the step is then 0.
     */
    public static double GetIntegralRec(double x0, double xf, String expression1, String expression2) {
        double pox = 0;
        double poy = 0;
        double cx = 0;
        double cy = 0;
        double px = 0;
        double py = 0;
        double rectangulo = 0;
        double sumt = 0;
        double px15 = x0;
        double cx15 = 0;
        double py15 = 0;
        double cy15 = 0;
        double rect15 = 0;
        double ccx = 0;
        cx15 = x0;
        cx = x0;
        px15 = cx15;
        px = cx15;
        PlotGraph.SetVariable("x", cx15);
        // This first value only checks that expression1 parses and evaluates; it is not added to
        // the sum.
        cy15 = PlotGraph.Eval(expression1);
        if (Double.isNaN(cy15)) {
            cy15 = 0;
        }
        if (PlotGraph.LookForErrorJep()) {
            return 0;
        }
        py15 = cy15;
        poy = cy15;
        double step = (xf - x0) / (PlotGraph.m_num_steps * 10);
        cx15 += step;
        cx = cx15;
        py = py15;
        pox = px15;
        // cx15 is the right end of the current slice and px15 its left end. The loop stops before
        // a slice that would extend past xf.
        while (step > 0 && cx15 <= xf) {
            double dmx = cx15;
            px = dmx;
            PlotGraph.SetVariable("x", (px15 + dmx) / 2);
            cy15 = PlotGraph.Eval(expression1);
            if (Double.isNaN(cy15)) {
                cy15 = 0;
            }
            if (expression2.length() != 0) {
                ccx = cy15;
                cy15 = PlotGraph.Eval(expression2);
                if (Double.isNaN(cy15)) {
                    cy15 = 0;
                }
                if (PlotGraph.LookForErrorJep()) {
                    return 0;
                }
                // The sum is second graph minus first, so where expression2 lies above expression1
                // the slice adds positive area.
                sumt += (cy15 - ccx) * step;
            } else {
                ccx = cy15;
                sumt += cy15 * step;
            }
            py15 = ccx;
            cy = ccx;
            px15 = dmx;
            cx = dmx;
            cx15 += step;
        }
        // The tail between the last slice and xf (none when the slices end on xf) is added at its
        // midpoint; here ccx holds f2 and cy15 f1.
        if (cx15 > xf) {
            PlotGraph.SetVariable("x", (px15 + xf) / 2);
            cy15 = PlotGraph.Eval(expression1);
            if (expression2.length() != 0) {
                ccx = Eval(expression2);
                if (Double.isNaN(ccx)) {
                    ccx = 0;
                }
                if (PlotGraph.LookForErrorJep()) {
                    return 0;
                }
                sumt += (ccx - cy15) * (xf - px15);
            } else {
                if (!Double.isNaN(cy15)) {
                    sumt += cy15 * (xf - px15);
                }
            }
        }
        return sumt;
    }

    public int GetInterceptionCount() {
        return m_Vec_interceptions.size();
    }

    /**
     * Reports the crossing count. With an empty variable name it is shown as a notice naming the
     * view range and the second graph; otherwise it is stored in that variable. The other
     * reporting methods below that take a variable name follow the same rule.
     */
    public void GetInterceptionCount(String nvar) {
        if (!IsThereSecondGraphic()) {
            PlotGraph.SetError("Second Graphics to intercept is not defined");
            return;
        }
        int count = GetInterceptionCount();
        if (nvar.trim().length() == 0) {
            String strtt = m_name + ": Number of Interceptions Between("
                    + PlotGraph.GetLabelNumFormat(m_x1);
            strtt += " and "
                    + PlotGraph.GetLabelNumFormat(m_x2) + ") with the Graphic " + GetSecondGraphicName();
            PlotGraph.SetNotice(strtt + " = " + count);
            return;
        }
        PlotGraph.SetVariable(nvar, count);
    }

    public Color GetGraphColor() {
        return m_graph_color;
    }

    public void SetPlotColor(Color color) {
        m_plot_color = color;
    }

    public Color GetPlotColor() {
        return m_plot_color;
    }

    public void SetVisible(boolean b) {
        m_visible = b;
    }

    public void SetPlotLineVisible(boolean b) {
        m_plot_line_visible = b;
    }

    public void SetXSimetricVisible(boolean b) {
        m_xsimetric_visible = b;
    }

    public void SetPlotVisible(boolean b) {
        m_plot_visible = b;
    }

    public boolean GetIntegralVisible() {
        return m_integral_visible;
    }

    public void SetPerpendicularVisible(boolean b) {
        m_perpendicular_visible = b;
    }

    public void SetInequalityVisible(boolean b) {
        m_inequality_visible = b;
    }

    /**
     * Fills the shared keyword table once. The number given to each Operation is the minimum count
     * of tokens after the keyword: 0 for on and off, 1 for all the others. ParseCommand reports an
     * error when fewer tokens remain.
     */
    private void LoadGraOperations() {
        if (m_ope_loaded) {
            return;
        }
        String key = new String();
        key = EXP_OP;
        m_operations.put(key, new Operation(key, 1));
        key = GEXP_OP;
        m_operations.put(key, new Operation(key, 1));
        key = COLOR_OP;
        m_operations.put(key, new Operation(key, 1));
        key = ON_OP;
        m_operations.put(key, new Operation(key, 0));
        key = OFF_OP;
        m_operations.put(key, new Operation(key, 0));
        key = PLOT_OP;
        m_operations.put(key, new Operation(key, 1));
        key = EVAL_OP;
        m_operations.put(key, new Operation(key, 1));
        key = PLOTLINEVISIBLE_OP;
        m_operations.put(key, new Operation(key, 1));
        key = INTEGRAL_OP;
        m_operations.put(key, new Operation(key, 1));
        key = TANGENT_OP;
        m_operations.put(key, new Operation(key, 1));
        key = PERPENDICULAR_OP;
        m_operations.put(key, new Operation(key, 1));
        key = ARCLONGITUDE_OP;
        m_operations.put(key, new Operation(key, 1));

        key = INTERCEPTION_OP;
        m_operations.put(key, new Operation(key, 1));
        key = INEQUALITY_OP;
        m_operations.put(key, new Operation(key, 1));
        key = WIDE_OP;
        m_operations.put(key, new Operation(key, 1));
        key = POINTS_OP;
        m_operations.put(key, new Operation(key, 1));
        key = ROOT_OP;
        m_operations.put(key, new Operation(key, 1));
        key = XSIMETRIC_OP;
        m_operations.put(key, new Operation(key, 1));
        m_ope_loaded = true;
    }

    /**
     * Position of the cursor sample: x in rectangular mode, the angle in degrees in polar mode.
     */
    public double GetXPlot() {
        return m_xpoints[m_array_point_plot];
    }

    /**
     * Marks every stored root with its coordinates, recomputing y with EvalInFunction; nothing is
     * drawn in polar mode. The font is switched to bold size 12 for each label and then set back
     * to plain size 12.
     */
    private void PaintRoots(Graphics g) {
        if (!m_root_visible) {
            return;
        }
        if (m_mode == 2) {
            return;
        }
        if (m_Vec_roots.size() == 0) {
            return;
        }
        ShapePlot plot = new ShapePlot("", 0, 0);
        double x, y;
        x = 0;
        y = 0;
        double angle = 0;
        String str = "";
        for (int i = 0; i < m_Vec_roots.size(); i++) {
            x = ((Double) m_Vec_roots.elementAt(i)).doubleValue();
            y = EvalInFunction(x);
            str = "(" + PlotGraph.GetLabelNumFormat(x) + ", " + PlotGraph.GetLabelNumFormat(y) + ")";
            plot = new ShapePlot(str, x, y, m_plot_color);
            g.setFont(new Font(g.getFont().getName(), Font.BOLD, 12));
            plot.PaintShape(g);
            g.setFont(new Font(g.getFont().getName(), Font.PLAIN, 12));
        }
    }

    /**
     * Samples r = f(θ) for θ from 0 to 2π in m_num_steps equal steps, giving m_num_steps+1
     * samples, and stores θ in degrees together with r. With 360 steps the samples sit at 0, 1,
     * ..., 360 degrees. When a second graph exists, its radius is sampled at the same angles. A
     * change in which curve has the larger radius is stored as the angle half a step back, and
     * equal radii store the angle itself.
     */
    private boolean PrepareArraysPol() {
//CALCULAR PUNTOS
        double step = 2 * Math.PI / PlotGraph.m_num_steps;
        m_xpoints = new double[PlotGraph.m_num_steps + 1];
        m_ypoints = new double[PlotGraph.m_num_steps + 1];
        double cx = 0;
        double cy = 0;
        double ccx = 0;
        double ccy = 0;
        double mx = 0;
        // The values at θ = 0 seed the previous radii used by the crossing test. On the first loop
        // pass the previous and current values are the same, so that pass can only record an
        // equality at 0 degrees.
        m_Eval.addVariable(m_variable, 0);
        m_Eval.parseExpression(m_expression);
        ccx = m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return false;
        }
        String expression2 = "";
        String var2 = "";
        boolean b_second_graph = IsThereSecondGraphic();
        m_Vec_interceptions.removeAllElements();
        if (b_second_graph) {
            var2 = GetSecondGraphicData("VARIABLE");
            expression2 = GetSecondGraphicData("EXPRESSION");
            m_Eval.addVariable(var2, 0);
            m_Eval.parseExpression(expression2);
            ccy = m_Eval.getValue();
            if (PlotGraph.LookForErrorJep()) {
                return false;
            }
        }
        if (PlotGraph.LookForErrorJep()) {
            return false;
        }
        double px = 0;
        double py = 0;
        double ymed = 0;
        double xi = 0;
        // dmx is the step in degrees, so px - dmx/2 lies midway between the previous and current
        // sample angles. With 360 steps, a change found at 46 degrees is stored as 45.5.
        double dmx = step * (180 / Math.PI);
        double ymei = 0;
        for (int i = 0; i < m_ypoints.length; i++) {
            m_Eval.addVariable(m_variable, xi);
            m_Eval.parseExpression(m_expression);
            cy = m_Eval.getValue();
            if (PlotGraph.LookForErrorJep()) {
                return false;
            }
            m_xpoints[i] = xi * 180 / Math.PI;
            m_ypoints[i] = cy;
            px = m_xpoints[i];
            py = cy;
            if (b_second_graph) {
                m_Eval.addVariable(var2, xi);
                m_Eval.parseExpression(expression2);
                double cy2 = m_Eval.getValue();

                if ((ccx < ccy) && (py > cy2)) {
                    ymed = px - dmx / 2;
                    m_Vec_interceptions.addElement(new Double(ymed));
                }
                if ((ccx > ccy) && (py < cy2)) {
                    ymed = px - dmx / 2;
                    m_Vec_interceptions.addElement(new Double(ymed));
                }
                if (py == cy2) {
                    m_Vec_interceptions.addElement(new Double(px));
                }
                ccx = py;
                ccy = cy2;
            }
            xi = xi + step;
        }
        return true;
    }

    /**
     * Paints the curve and its overlays after refreshing the samples. In rectangular mode
     * consecutive samples are joined directly. In polar mode each (degrees, r) sample is first
     * converted to x, y with PolarToRec. The overlays are drawn in a fixed order (arc, roots,
     * crossings, cursor, hatching, tangent, normal), so later ones cover earlier ones.
     */
    public void PaintGraph(Graphics g) {
        if (!m_visible) {
            return;
        }
        if (!PreparePoints()) {
            return;
        }
        g.setColor(m_graph_color);
        String ymstr;
        String expression2 = "";
        String var2 = "";
        double px = 0;
        double py = 0;
        Color c;
        double cc = 0;
        double cx = 0;
        double ymed = 0;
        boolean b_second_graph = IsThereSecondGraphic();
        if (b_second_graph) {
            var2 = GetSecondGraphicData("VARIABLE");
            expression2 = GetSecondGraphicData("EXPRESSION");
        }
        if (m_mode == 1) {
            px = m_xpoints[0];
            py = m_ypoints[0];
            cc = 0;
            cx = 0;
            for (int i = 1; i < m_xpoints.length; i++) {
                cc = m_xpoints[i];
                cx = m_ypoints[i];
                int x1 = PlotGraph.GetDx(px);
                int y1 = PlotGraph.GetDy(py);
                int x2 = PlotGraph.GetDx(cc);
                int y2 = PlotGraph.GetDy(cx);
                // A segment is drawn only when the previous y is below m_y1 and the current y
                // above m_y2, or the other way round. Comparisons with NaN are false, so a segment
                // touching an undefined sample is skipped and the curve breaks there.
                if ((py < m_y1 && cx > m_y2)
                        || (cx < m_y1 && py > m_y2)) {
                    // The first pixel end is clamped to 0 when negative, and the second to m_h
                    // when larger. A segment clamped to exactly 0 and m_h at both ends is not
                    // drawn.
                    if (y1 < 0) {
                        y1 = 0;
                    }
                    if (y2 > m_h) {
                        y2 = (int) m_h;
                    }
                    if (y1 != 0 || y2 != m_h) {
                        PlotGraph.DrawLine(g, x1, y1, x2, y2, m_wide);
                        // The mirror image under y -> -y is drawn only in rectangular mode, using
                        // the same samples with their y values negated.
                        if (m_xsimetric_visible && PlotGraph.m_mode == 1) {
                            PlotGraph.DrawLine(g, PlotGraph.GetDx(px), PlotGraph.GetDy(-py),
                                    PlotGraph.GetDx(cc), PlotGraph.GetDy(-cx), m_wide);
                        }
                    }
                }
                //CALCULAR AREA:
                if (m_integral_visible
                        && (cc >= m_integral_x1 && cc <= m_integral_x2)) {
                    // Area shading is a vertical line at each sample inside the integration
                    // limits. It runs from the curve to the second graph's value there, or down to
                    // y = 0 when there is no second graph.
                    if (b_second_graph) {
                        m_Eval.addVariable(var2, cc);
                        m_Eval.parseExpression(expression2);
                        ymed = m_Eval.getValue();
                        if (PlotGraph.LookForErrorJep()) {
                            return;
                        }
                        g.drawLine(x2, y2, x2, PlotGraph.GetDy(ymed));
                    } else {
                        g.drawLine(x2, PlotGraph.GetDy(0), x2, y2);
                    }
                }
                px = cc;
                py = cx;
            }//for
        } else /* (****PLOTE PUNTOS POLARES**) */ {
            double px1 = 0;
            double py1 = 0;
            double ymed1 = 0;
            double ymei1 = 0;
            px = m_xpoints[0];
            py = m_ypoints[0];
            // The first sample's rectangular position seeds the previous point, so the pass at i =
            // 0 draws a zero-length segment.
            px1 = PlotGraph.PolarToRec(px, py, true);
            py1 = PlotGraph.PolarToRec(px, py, false);

            double cx2 = 0;
            double cy2 = 0;
            cc = 0;
            cx = 0;
            for (int i = 0; i < m_xpoints.length; i++) {
                cx2 = m_xpoints[i];  //t
                cy2 = m_ypoints[i];  //r
                cc = PlotGraph.PolarToRec(cx2, cy2, true);
                cx = PlotGraph.PolarToRec(cx2, cy2, false);
                int x1 = PlotGraph.GetDx(px1);
                int y1 = PlotGraph.GetDy(py1);
                int x2 = PlotGraph.GetDx(cc);
                int y2 = PlotGraph.GetDy(cx);

                g.setColor(m_graph_color);
                PlotGraph.DrawLine(g, x1, y1, x2, y2, m_wide);
                // Polar shading joins each sample inside the limits (given in degrees) to the
                // second curve at the same angle, converted to radians for the parser. Without a
                // second graph, it joins the sample to the pole.
                if (m_integral_visible && m_integral_x1 <= cx2 && m_integral_x2 >= cx2) {
                    if (b_second_graph) {
                        m_Eval.addVariable(var2, cx2 * Math.PI / 180);
                        m_Eval.parseExpression(expression2);
                        ymed = m_Eval.getValue();
                        if (PlotGraph.LookForErrorJep()) {
                            return;
                        }
                        ymed1 = PlotGraph.PolarToRec(cx2, ymed, true);
                        ymei1 = PlotGraph.PolarToRec(cx2, ymed, false);
                        g.drawLine(x2, y2, PlotGraph.GetDx(ymed1),
                                PlotGraph.GetDy(ymei1));
                    } else {
                        g.drawLine(PlotGraph.GetDx(0), PlotGraph.GetDy(0), x2, y2);
                    }
                }
                px1 = cc;
                py1 = cx;
            }//for
        }//else  POLAR
        PaintArc(g);
        PaintRoots(g);
        PaintIntersections(g);

        // The cursor label is 'x    y' in rectangular mode. In polar mode it is the angle in
        // degrees, or 'pi' followed by the fraction of angle/180 when angles are shown in radians,
        // followed by the radius; 90 degrees, for instance, passes 0.5 to QnFraction. The
        // cross-hair lines run from the point to the bottom and left pixel edges.
        if (m_plot_visible) {
            double ax = 0;
            double ay = 0;
            String cad = "";
            if (PlotGraph.m_mode == 1) {
                ax = m_xpoints[m_array_point_plot];
                ay = m_ypoints[m_array_point_plot];
                cad = GetLabelNumFormat(ax) + "    " + GetLabelNumFormat(ay);
            } else {//POL
                ax = PlotGraph.PolarToRec(m_xpoints[m_array_point_plot], m_ypoints[m_array_point_plot], true);
                ay = PlotGraph.PolarToRec(m_xpoints[m_array_point_plot], m_ypoints[m_array_point_plot], false);
                String transcad;
                if (m_xpoints.length <= m_array_point_plot) {
                    m_array_point_plot = 0;
                }
                double lon = m_xpoints[m_array_point_plot];
                if (PlotGraph.m_angle_degree) {
                    transcad = GetLabelNumFormat(lon);
                } else {

                    QnFraction fra = new QnFraction(lon / 180);
                    transcad = "pi" + fra.GetFraction();
                }

                cad = transcad + ", " + GetLabelNumFormat(m_ypoints[m_array_point_plot]);
            }
            if (m_plot_line_visible) {
                int x = PlotGraph.GetDx(ax);
                int y = PlotGraph.GetDy(ay);
                g.setColor(m_plot_color);
                g.drawLine(x, y, x, (int) m_h);
                g.drawLine(x, y, 0, y);
                if (m_both_plot_line) {
                    g.drawLine(x, y, x, 0);
                    g.drawLine(x, y, (int) m_w, y);
                }
            }
            m_plot = new ShapePlot(cad, ax, ay, m_plot_color);
            m_plot.PaintShape(g);
            if (m_trace_plot) {
                PlotGraph.SetNotice(cad.replace(',', ' '));
            }
            if (m_traceout_plot) {
                PlotGraph.StrOutln(cad);
            }
        }
        PaintInequalityLines(g);
        PaintTangent(g);
        PaintPerpendicular(g);
    }

    /**
     * A second graph counts only while its macro-expanded name is a key of PlotGraph.m_mapgrah.
     * Once that graph is removed, the integral and crossing features fall back to single-graph
     * behaviour.
     */
    private boolean IsThereSecondGraphic() {
        return PlotGraph.m_mapgrah.containsKey(PlotGraph.RMacros(m_name_second_graphic));
    }

    /**
     * Indexing is 1-based. With three roots, index 3 returns element 2, while index 4 sets an
     * error and returns 0.
     */
    public double GetRootAt(int indice) {
        if (indice > m_Vec_roots.size() || indice < 1) {
            PlotGraph.SetError("Index root is out range:" + m_name);
            return 0;
        }
        return ((Double) m_Vec_roots.elementAt(indice - 1)).doubleValue();
    }

    /**
     * The index is an expression truncated to int, so 2.9 selects root 2.
     */
    public void GetRootAt(String i, String vg) {
        if (m_Vec_roots.size() == 0) {
            PlotGraph.SetError("Error , no Roots " + m_name);
            return;
        }
        double indice = 0;
        m_Eval.parseExpression(i);
        indice = (int) m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return;
        }
        double D_raiz = GetRootAt((int) indice);
        if (vg.trim().length() == 0) {
            PlotGraph.SetNotice(m_name + ": Root(" + ((int) indice) + ")= " + GetLabelNumFormat(D_raiz));
            return;
        }
        PlotGraph.SetVariable(vg, D_raiz);
    }

    private void PaintArc(Graphics g) {
        if (m_mode == 2) {
            PaintArcLongitudePol(g);
        } else {
            PaintArcLongitudeRec(g);
        }
    }

    /**
     * Reports the stored arc length. a and b appear only in the label, so the value is the one
     * computed by the last 'arc limits'.
     */
    public String GetArcLongitude(String nomvar, double a, double b) {
        String str = "Longitude Arc:" + m_name + "("
                + GetLabelNumFormat(a) + "->"
                + GetLabelNumFormat(b) + ")=" + GetLabelNumFormat(m_arc_longitude);
        if (nomvar.trim().length() == 0) {
            PlotGraph.SetNotice(str);
        } else {
            PlotGraph.SetVariable(nomvar, m_arc_longitude);
        }
        return str;
    }

    /**
     * Computes the arc length afresh for the current mode. A mode other than 1 or 2 sets an error
     * and returns 0.
     */
    public double GetArcLongitude(double x1, double x2) {
        if (m_mode == 1) {
            return GetArcLongitudeRec(x1, x2, m_expression);
        }
        if (m_mode == 2) {
            return GetArcLongitudePol(x1, x2, m_expression);
        }
        PlotGraph.SetError("Arc operation error: wrong mode calculation");
        return 0;
    }

    public void GetTangent_b(String nvar) {
        if (nvar.trim().length() == 0) {
            PlotGraph.SetNotice("bt=" + GetLabelNumFormat(m_tangent_b));
            return;
        }
        PlotGraph.SetVariable(nvar, m_tangent_b);
    }

    public void GetTangent_m(String nvar) {
        if (nvar.trim().length() == 0) {
            PlotGraph.SetNotice("mt=" + GetLabelNumFormat(m_tangent_m));
            return;
        }
        PlotGraph.SetVariable(nvar, m_tangent_m);
    }

    public String GetType() {
        return TYPEGRAPH;
    }

    /**
     * Moves the cursor forward by |n| samples. Past the end it restarts at 0 rather than wrapping
     * by the remainder: with 101 samples, index 99 plus 5 gives 0, not 3.
     */
    public void PlotForeward(String exp) {
        int n = (int) PlotGraph.Eval(exp);
        n = Math.abs(n);
        if (PlotGraph.LookForErrorJep()) {
            return;
        }
        m_array_point_plot += n;
        if (m_array_point_plot >= m_xpoints.length) {
            m_array_point_plot = 0;
        }
    }

    /**
     * Lists every sample as an 'x,y' line. When the requested mode is the current one, the raw
     * samples are listed. Otherwise each sample is converted: rectangular to polar with RecToPolar
     * when mode 2 is requested, polar to rectangular with PolarToRec when mode 1 is requested.
     */
    private String GetPoints(int mode) {
        double x, y;
        x = 0;
        y = 0;
        String salida = "";
        double ax;
        double ay;
        if (mode == m_mode) {
            for (int i = 0; i < m_xpoints.length; i++) {
                salida += "" + m_xpoints[i] + "," + m_ypoints[i] + "\n";
            }
            return salida;
        } else if (mode == 2) {//De rectangular a polar:
            for (int i = 0; i < m_xpoints.length; i++) {
                //x^2+y^2=r^2
                //Arctan(y/x)==tetha
                x = m_xpoints[i];
                y = m_ypoints[i];
                ax = PlotGraph.RecToPolar(x, y, 2, true);
                ay = PlotGraph.RecToPolar(x, y, 2, false);
                salida += "" + ax + "," + ay + "\n";
            }
            return salida;
        } else { //de polar a rectangular:
            for (int i = 0; i < m_xpoints.length; i++) {
                x = m_xpoints[i];
                y = m_ypoints[i];
                ax = PlotGraph.PolarToRec(x, y, true);
                ay = PlotGraph.PolarToRec(x, y, false);
                salida += "" + ax + "," + ay + "\n";
            }
            return salida;
        }
    }

    /**
     * Outlines the points in list order and closes the shape with an edge from the last point back
     * to the first. Nothing is drawn unless m_system_visible is set and at least two points are
     * given.
     */
    public static void PaintPolygon(Graphics g,
            Vector ps, Color co, int w) {
        if (!m_system_visible) {
            return;
        }
        if (ps.size() < 2) {
            return;
        }
//Lineas
        Color c = null;
        int p0x = PlotGraph.GetDx(((PointClick) (ps.elementAt(0))).X());
        int p0y = PlotGraph.GetDy(((PointClick) (ps.elementAt(0))).Y());
        int p1x = 0;
        int p1y = 0;
        int n_sides = 0;
        g.setColor(co);
        c = co;
        g.setColor(c);
        for (int i = 1; i < ps.size(); i++) {
            PointClick pp = (PointClick) (ps.elementAt(i));
            p1x = PlotGraph.GetDx(pp.X());
            p1y = PlotGraph.GetDy(pp.Y());
            PlotGraph.DrawLine(g, p0x, p0y, p1x, p1y, w);
            p0x = p1x;
            p0y = p1y;
        }   //Cerrar el poligono: punto inicial:
        int p2x = PlotGraph.GetDx(((PointClick) (ps.elementAt(0))).X());
        int p2y = PlotGraph.GetDy(((PointClick) (ps.elementAt(0))).Y());
        g.setColor(co);
        PlotGraph.DrawLine(g, p1x, p1y, p2x, p2y, w);
    }

    public void PlotBegin() {
        m_array_point_plot = 0;
    }

    /**
     * Candidate where a line graph meets the vertical axis constraint x = x0, at (x0, f(x0)). It
     * is unlabelled, so it can become a vertex of the solution.
     */
    public static PointClick GetIntersectInequalityXOrigen(String nom_grafico) {
        nom_grafico = PlotGraph.RMacros(nom_grafico);
        if (!IsLine(nom_grafico, true)) {
            return null;
        }
        RectGraphic rg = (RectGraphic) PlotGraph.GetGraphic(nom_grafico);
        PointClick p = GetInequalityOrigenValues();
        if (p == null) {
            return null;
        }
        double x0 = p.X();
        double y0 = rg.EvalInFunction(x0);
        return new PointClick(x0, y0);
    }

    /**
     * Border candidate (x0, m_y2) on the vertical axis constraint, labelled '*'.
     */
    public static PointClick GetIntersectInequalityXOrigenMin() {
        PointClick p = GetInequalityOrigenValues();
        if (p == null) {
            return null;
        }
        double x0 = p.X();
        p = new PointClick(x0, m_y2);
        p.SetLabel("*");
        return p;
    }

    /**
     * Border candidate where a line graph meets the left edge, at (m_x1, f(m_x1)), labelled '*'.
     */
    public static PointClick GetIntersectInequalityGraXMin(String nom_graphic) {
        nom_graphic = PlotGraph.RMacros(nom_graphic);
        if (!IsLine(nom_graphic, true)) {
            return null;
        }
        RectGraphic rg = (RectGraphic) PlotGraph.GetGraphic(nom_graphic);
        double y0 = rg.EvalInFunction(m_x1);
        PointClick p = new PointClick(m_x1, y0);
        p.SetLabel("*");
        return p;
    }

    public static void SetMaximizeTargetFunciont() {
        m_inequiality_max_target_function = true;
    }

    public static void SetTargetFunciont_B(String str) {
        m_inequiality_target_function_B = PlotGraph.RMacros(str);
    }

    /**
     * Zero becomes 1 so the hatching loop's stride stays positive, and a negative count is made
     * positive. The stride is static, so this affects every graph.
     */
    public void SetInequalityLines(int nlineas) {
        if (nlineas == 0) {
            nlineas = 1;
        }
        m_num_inelines = Math.abs(nlineas);
    }

    public void SetInequalityLines(String exp) {
        m_Eval.parseExpression(exp);
        int nl = (int) m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return;
        }
        SetInequalityLines(nl);
    }

    /**
     * With an empty name, the whole relation 'y<symbol><expression>' is shown; otherwise only the
     * symbol is stored in the string variable.
     */
    public void GetInecualityRelation(String nvar) {
        String strin = m_name + ": The Relation is : y" + m_inequality_symbol + m_expression;

        if (nvar.trim().length() == 0) {
            PlotGraph.SetNotice(strin);
            return;
        }
        PlotGraph.AddStrVar(nvar, m_inequality_symbol);
    }

    /**
     * Draws the normal line as a segment centred on the tangency point. The tangent data is
     * recomputed before the visibility test, so after any paint the equation, slope and angle
     * queries match the current expression and view, even while the line is hidden. The
     * half-length is half the diagonal of m_xx and m_yy times m_longitud_tangen. The direction is
     * atan of the slope, or 90 degrees for a vertical line.
     */
    private void PaintPerpendicular(Graphics g) {
        CalculateRecTangent(m_x_tangent);
        if (!m_perpendicular_visible) {
            return;
        }
        double tt;
        if (m_perpendicular_vertical) {
            tt = Math.PI / 2;
        } else {
            tt = Math.atan(m_perpendicular_m);
        }
//HIPOTENUSA:
        double zzz = m_xx * m_xx + m_yy * m_yy;
//CALCULO CATETOS:
        double hipo = Math.sqrt(zzz) / 2 * m_longitud_tangen;
        double catx = hipo * Math.cos(tt);
        double caty = hipo * Math.sin(tt);
        double x1 = m_x0 - catx;
        double y1 = m_y0 - caty;
        double x2 = m_x0 + catx;
        double y2 = m_y0 + caty;
        g.setFont(new Font(g.getFont().getName(), Font.BOLD, 12));
        g.setColor(m_perpendicular_color);
        int pix1 = PlotGraph.GetDx(x1);
        int piy1 = PlotGraph.GetDy(y1);
        int pix2 = PlotGraph.GetDx(x2);
        int piy2 = PlotGraph.GetDy(y2);

        String str = "P(" + GetLabelNumFormat(m_x0) + "," + GetLabelNumFormat(m_y0) + ")->" + m_equation_perpendicular;
        PlotGraph.DrawLine(g, pix1, piy1, pix2, piy2, m_wide_perpendicular);
        g.setColor(m_font_perpendicular_color);
        int w_str = QnGraphicString.GetStringWidth(g.getFont(), str);
        // The equation label starts at the segment end that lies in the positive direction of the
        // normal angle.
        g.drawString(str, pix2, piy2);
    }

    /**
     * Adds a line graph to the static system under its macro-expanded name. Names rejected by
     * IsLine are ignored, and a name already present is not added twice.
     */
    public static void AddLineToSystemSolution(String nama) {
        nama = PlotGraph.RMacros(nama);
        if (!IsLine(nama, true)) {
            return;
        }
        if (!m_Vec_system_ineq.contains(nama)) {
            m_Vec_system_ineq.addElement(nama);
        }
    }

    /**
     * Polyline length of the curve over [x1, x2], sampled every PlotGraph.m_step with the variable
     * named x. A last piece to x2 is added when the steps overshoot it, and NaN pieces are
     * skipped. For f(x) = x on [0, 1] with step 0.5, the pieces are 0, 0.707 and 0.707, a total of
     * about 1.414.
     */
    public double GetArcLongitudeRec(double x1,
            double x2, String expression) {
        if (x2 <= x1) {
            PlotGraph.SetError("Longitude Error on interval specification");
            return 0;
        }
        double ax, ay, cy;
        double ax2 = x1;
        double ay2 = 0;
        // The expression is parsed once here; the loop only rebinds x before each getValue.
        m_Eval.addVariable("x", ax2);
        m_Eval.parseExpression(expression);
        ay2 = m_Eval.getValue();
        double size = 0;
        for (ax = x1; ax <= x2; ax += PlotGraph.m_step) {
            m_Eval.addVariable("x", ax);
            ay = m_Eval.getValue();
            if (PlotGraph.LookForErrorJep()) {
                return 0;
            }
            cy = Math.sqrt(Math.pow((ax - ax2), 2) + Math.pow((ay - ay2), 2));
            if (!(Double.isNaN(cy))) {
                size += cy;
            }
            ax2 = ax;
            ay2 = ay;
        }
        if (x2 < ax) {
            m_Eval.addVariable("x", x2);
            ay = m_Eval.getValue();
            cy = Math.sqrt(Math.pow((x2 - ax2), 2) + Math.pow((ay - ay2), 2));
            if (!(Double.isNaN(cy))) {
                size += cy;
            }
        }
        return size;
    }

    public static String GetListSystemSolution() {
        String str = "";
        for (int i = 0; i < m_Vec_system_ineq.size(); i++) {
            str += (String) m_Vec_system_ineq.elementAt(i) + "\n";
        }
        return str;
    }

    /**
     * Empties the line list and the candidate points, and hides the system drawing.
     */
    public static void ClsLineSystemSolution() {
        m_Vec_system_ineq.removeAllElements();
        m_system_visible = false;
        m_Vec_system_points.removeAllElements();
    }

    /**
     * Runs one command of the form 'graph operation args...'. If the first token is not a graph
     * name (variable type 4), nothing happens, and a graph name alone shows that graph's
     * expression. Otherwise the operation is checked against the keyword table and its minimum
     * argument count. The branches below read further tokens as needed and report unknown options
     * with SetError, and, apart from the name-only case, they act on this instance.
     */
    private void ParseCommand(String Linea) {
        String tempstr = new String();
        String token = new String();
        StringTokenizer s;
        s = new StringTokenizer(Linea, " ");
        String nombreg = PlotGraph.RMacros(s.nextToken());
        int tt = PlotGraph.WhatTypeOfVariable(nombreg);
        RectGraphic g = null;
        if (tt != 4) {
            return;
        }
        if (s.countTokens() == 0) {
            // A name with nothing after it only shows the named graph's expression.
            g = (RectGraphic) PlotGraph.GetGraphic(nombreg);
            PlotGraph.SetNotice("Graphic: " + nombreg + "->f(x)=" + g.GetExpression());
            return;
        }
        String tlin = PlotGraph.RMacros(s.nextToken());
        if (!m_operations.containsKey(tlin)) {
            PlotGraph.SetError("Error command " + tlin + " does not exist");
            return;
        }
        Operation ope = (Operation) m_operations.get(tlin);
        int nt = s.countTokens();
        if (ope.m_numparameters > nt) {
            PlotGraph.SetError("Error not enough number of parameters in operation " + tlin);
            return;
        }
        if (tlin.equalsIgnoreCase(EXP_OP)) { //Expresion
            SetExpression(s.nextToken());
            return;
        }
        if (tlin.equalsIgnoreCase(GEXP_OP)) {
            PlotGraph.AddStrVar(s.nextToken(), GetExpression());
            return;
        }

        // Tangent sub-options: on, off, equa, angle, x0, color, fcolor, wide, size, m, b and set.
        // The query options show a notice when no variable name follows, and otherwise store the
        // value in that variable.
        if (tlin.equalsIgnoreCase(TANGENT_OP)) {
            String opcion = s.nextToken();
            String argumento;
            if (opcion.equalsIgnoreCase(ON_OP)) {
                SetTangentVisible(true);
                return;
            }
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                SetTangentVisible(false);
                return;
            }
            if (opcion.equalsIgnoreCase("equa")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                GetTangentEquation(argumento);
                return;
            }
            if (opcion.equalsIgnoreCase("angle")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                if (argumento.length() == 0) {
                    PlotGraph.SetNotice("Angle of the Tangent Line="
                            + PlotGraph.GetLabelNumFormat(m_teta_tangent));
                    return;
                }
                PlotGraph.SetVariable(argumento, m_teta_tangent);
                return;
            }
            if (opcion.equalsIgnoreCase("x0")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                if (argumento.length() == 0) {
                    PlotGraph.SetNotice("The Tangent Line is on x0="
                            + PlotGraph.GetLabelNumFormat(m_x_tangent));
                    return;
                }
                PlotGraph.SetVariable(argumento, m_x_tangent);
                return;
            }
            // The colour words are rejoined with spaces so that a colour spec spanning several
            // tokens reaches GetTheColor whole; PlotGraph.GetTheColor() supplies the fallback.
            if (opcion.equalsIgnoreCase("color")) {
                Color c = null;
                argumento = "";
                while (s.hasMoreTokens()) {
                    argumento = argumento + s.nextToken() + " ";
                }
                m_tangent_color = GetTheColor(argumento, PlotGraph.GetTheColor());
                return;
            }
            if (opcion.equalsIgnoreCase("fcolor")) {
                argumento = "";
                while (s.hasMoreTokens()) {
                    argumento = argumento + s.nextToken() + " ";
                }
                m_font_tangent_color = GetTheColor(argumento, PlotGraph.GetTheColor());
                return;
            }
            if (opcion.equalsIgnoreCase("wide")) {
                if (s.countTokens() == 0) {
                    PlotGraph.SetError("Error on command " + TANGENT_OP + " not enough parameters on operation:" + opcion);
                    return;
                }
                // The width is the absolute value of the expression, and 0 becomes 1.
                int n = (int) PlotGraph.Eval(s.nextToken());
                n = Math.abs(n);
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                if (n == 0) {
                    n = 1;
                }
                m_wide_tangent = n;
                return;
            }
            // Sets the shared segment-length fraction; a value of 0 leaves it unchanged. The
            // perpendicular 'size' option writes the same field.
            if (opcion.equalsIgnoreCase("size")) {
                if (s.countTokens() == 0) {
                    PlotGraph.SetError("Error on command " + TANGENT_OP + " not enough parameters on operation:" + opcion);
                    return;
                }
                double n = PlotGraph.Eval(s.nextToken());
                n = Math.abs(n);
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                if (n == 0) {
                    return;
                }
                m_longitud_tangen = n;  //TAMANO DE LA LINEA
                return;
            }
            if (opcion.equalsIgnoreCase("m")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                GetTangent_m(argumento);
                return;
            }

            if (opcion.equalsIgnoreCase("b")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                GetTangent_b(argumento);
                return;
            }

            // 'set' shows the tangent, moves it to the evaluated position and, through
            // SetTangetAt, centres the view on it.
            if (opcion.equalsIgnoreCase("set")) {
                double xx;
                if (s.countTokens() < 1) {
                    PlotGraph.SetError("Error on command " + TANGENT_OP + " not enough parameters on operation" + opcion);
                    return;
                }
                xx = PlotGraph.Eval(s.nextToken());
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                SetTangentVisible(true);
                SetTangetAt(xx);
                return;
            }

            PlotGraph.SetError(TANGENT_OP + " error option not valid:" + opcion);
            return;
        }

////////////////////PERPENDICULAR:
        if (tlin.equalsIgnoreCase(PERPENDICULAR_OP)) {
            String opcion = s.nextToken();
            String argumento;
            if (opcion.equalsIgnoreCase(ON_OP)) {
                SetPerpendicularVisible(true);
                return;
            }
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                SetPerpendicularVisible(false);
                return;
            }
            if (opcion.equalsIgnoreCase("color")) {
                Color c = null;
                argumento = "";
                while (s.hasMoreTokens()) {
                    argumento = argumento + s.nextToken() + " ";
                }
                m_perpendicular_color = GetTheColor(argumento, PlotGraph.GetTheColor());
                return;
            }
            if (opcion.equalsIgnoreCase("angle")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                if (argumento.length() == 0) {
                    PlotGraph.SetNotice("Angle of the Perpendicular Line="
                            + PlotGraph.GetLabelNumFormat(m_teta_perpendicular));
                    return;
                }
                PlotGraph.SetVariable(argumento, m_teta_perpendicular);
                return;
            }
            if (opcion.equalsIgnoreCase("x0")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                if (argumento.length() == 0) {
                    PlotGraph.SetNotice("The Perpendicular Line is on x0="
                            + PlotGraph.GetLabelNumFormat(m_x_tangent));
                    return;
                }
                PlotGraph.SetVariable(argumento, m_x_tangent);
                return;
            }
            if (opcion.equalsIgnoreCase("fcolor")) {
                 argumento = "";
                while (s.hasMoreTokens()) {
                    argumento = argumento + s.nextToken() + " ";
                }
                m_font_perpendicular_color = GetTheColor(argumento, PlotGraph.GetTheColor());
                return;
            } else if (opcion.equalsIgnoreCase("size")) {
                if (s.countTokens() == 0) {
                    PlotGraph.SetError("Error on command " + PERPENDICULAR_OP + " not enough parameters on operation:" + opcion);
                    return;
                }
                double n = PlotGraph.Eval(s.nextToken());
                n = Math.abs(n);
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                if (n == 0) {
                    return;
                }
                m_longitud_tangen = n;  //TAMANO DE LA LINEA
                return;
            } else if (opcion.equalsIgnoreCase("wide")) {
                if (s.countTokens() == 0) {
                    PlotGraph.SetError("Error on command " + PERPENDICULAR_OP + " not enough parameters on operation:" + opcion);
                    return;
                }
                int n = (int) PlotGraph.Eval(s.nextToken());
                n = Math.abs(n);
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                if (n == 0) {
                    n = 1;
                }
                m_wide_perpendicular = n;
                return;
            } else if (opcion.equalsIgnoreCase("equa")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                GetPerpendicularEquation(argumento);
                return;
            } else if (opcion.equalsIgnoreCase("m")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                GetPerpendicular_m(argumento);
                return;
            } else if (opcion.equalsIgnoreCase("b")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                GetPerpendicular_b(argumento);
                return;
            }else if (opcion.equalsIgnoreCase("set")) {
                double xx=0;
                if (s.countTokens() < 1) {
                    PlotGraph.SetError("Error on command " + PERPENDICULAR_OP + " not enough parameters on operation" + opcion);
                    return;
                }
                xx = PlotGraph.Eval(s.nextToken());
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                SetPerpendicularVisible(true);
                SetTangetAt(xx);
                return;
            }

            PlotGraph.SetError(PERPENDICULAR_OP+ " error option not valid:" + opcion);
            return;
        }
        // 'gra2gra' picks the second graph for the area between curves; this is the same link that
        // 'intersect graph' sets, and '*' removes it. 'limits' takes the bounds as given, while
        // 'rlimits' converts them from radians to degrees, so 'rlimits 0 pi' stores 0 and 180.
        if (tlin.equalsIgnoreCase(INTEGRAL_OP)) {
            String opcion = s.nextToken();
            if (opcion.equalsIgnoreCase(ON_OP)) {
                SetIntegralVisible(true);
                return;
            }
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                SetIntegralVisible(false);
                return;
            }
            if (opcion.equalsIgnoreCase("gra2gra")) {
                if (s.countTokens() < 1) {
                    PlotGraph.SetError("Graphic Error, no enough parameters for operation:" + tlin);
                    return;
                }
                SetSecondGraphic(PlotGraph.RMacros(s.nextToken()));
                return;
            }
            if (opcion.equalsIgnoreCase("get")) {
                String arg = "";
                if (s.hasMoreTokens()) {
                    arg = s.nextToken();
                }
                GetIntegralValue(arg);
                return;
            }
            if (opcion.equalsIgnoreCase("limits")
                    || opcion.equalsIgnoreCase("rlimits")) {
                if (s.countTokens() < 2) {
                    PlotGraph.SetError("Graphic Error Integral Limits missing:" + m_name);
                    return;
                }
                String tvl = "", tvu = "";
                tvl = s.nextToken();
                tvu = s.nextToken();
                m_Eval.parseExpression(tvl);
                double l = m_Eval.getValue();
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                m_Eval.parseExpression(tvu);
                double u = m_Eval.getValue();
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                if (opcion.equalsIgnoreCase("rlimits")) {
                    l = l * 180 / Math.PI;
                    u = u * 180 / Math.PI;
                }
                SetLimitIntegral(l, u);
                return;
            }
            PlotGraph.SetError("Itegration command error:" + opcion);
            return;
        } else if (tlin.equalsIgnoreCase(PLOTLINEVISIBLE_OP)) {
            String opcion = s.nextToken();
            if (opcion.equalsIgnoreCase(ON_OP)) {
                SetPlotLineVisible(true);
                return;
            }
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                SetPlotLineVisible(false);
                return;
            }
            PlotGraph.SetError("Plot flag Error:" + opcion);
            return;
        } else if (tlin.equalsIgnoreCase(INEQUALITY_OP)) {
            if (!IsLine(m_name, true)) {
                return;
            }
            String opcion = PlotGraph.RMacros(s.nextToken());
            if (opcion.equalsIgnoreCase(ON_OP)) {
                SetInequalityVisible(true);
                return;
            }
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                SetInequalityVisible(false);
                return;
            }
            if (opcion.equalsIgnoreCase("lines")) {
                String nevar = "";
                if (s.countTokens() == 0) {
                    PlotGraph.SetError("Error on command " + INEQUALITY_OP + ", value is missing" + m_name);
                    return;
                }
                nevar = s.nextToken();
                SetInequalityLines(nevar);
                return;
            }

            // 'validate x y [var]' tests a point against this graph's relation, then shows the
            // result or stores 1 or 0.
            if (opcion.equalsIgnoreCase("validate")) {
                String xx = "", yy = "";
                String nvar = "";
                if (s.countTokens() < 2) {
                    PlotGraph.SetError("Error on command " + INEQUALITY_OP + ", value is missing" + m_name);
                    return;
                }
                xx = s.nextToken();
                yy = s.nextToken();
                if (s.hasMoreTokens()) {
                    nvar = s.nextToken().trim();
                }
                IsInsideOfTheInequality(xx, yy, nvar);
                return;
            }
            if (opcion.equalsIgnoreCase("relation")) {
                String soff;
                String nvar = "";
                if (s.countTokens() == 0) {
                    PlotGraph.SetError("Error on command " + INEQUALITY_OP + ", simbol is missing" + m_name);
                    return;
                }
                // Accepted forms: 'relation set <symbol>' and 'relation get [var]'.
                soff = PlotGraph.RMacros(s.nextToken());
                if (soff.equalsIgnoreCase("set")) {
                    if (s.countTokens() == 0) {
                        PlotGraph.SetError("Error on command " + INEQUALITY_OP + ", simbol is missing" + m_name);
                        return;
                    }
                    SetInequality(PlotGraph.RMacros(s.nextToken()));
                    return;
                }
                if (soff.equalsIgnoreCase("get")) {
                    nvar = "";
                    if (s.hasMoreTokens()) {
                        nvar = s.nextToken();
                    }
                    GetInecualityRelation(nvar);
                    return;
                }
                PlotGraph.SetError(INEQUALITY_OP + " flag Error:" + opcion);
                return;
            }
            PlotGraph.SetError(INEQUALITY_OP + " flag Error:" + opcion);
            return;
        }//INEQUALITY
        else if (tlin.equalsIgnoreCase(XSIMETRIC_OP)) {
            if (m_mode == 2) {
                PlotGraph.SetError("Simetric feature is available just in RECTANGULAR mode");
                return;
            }
            String opcion = s.nextToken();
            if (opcion.equalsIgnoreCase(ON_OP)) {
                SetXSimetricVisible(true);
                return;
            }
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                SetXSimetricVisible(false);
                return;
            }
            PlotGraph.SetError("Simetric  flag Error:" + opcion);
            return;
        } else if (tlin.equalsIgnoreCase(ROOT_OP)) {
            if (m_mode == 2) {
                PlotGraph.SetError("Roots feature is available in RECTANGULAR MODE only");
                return;
            }
            String opcion = s.nextToken();
            if (opcion.equalsIgnoreCase("count")) {
                String nvar = "";
                if (s.hasMoreTokens()) {
                    nvar = s.nextToken();
                }
                GetRootCount(nvar);
                return;
            }
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                m_root_visible = false;
                return;
            }
            if (opcion.equalsIgnoreCase(ON_OP)) {
                m_root_visible = true;
                return;
            }
            if (opcion.equalsIgnoreCase("get")) {
                String index = "";
                String nvar = "";
                if (s.countTokens() < 1) {
                    PlotGraph.SetError("Index of the roots is missing:" + m_name);
                    return;
                }
                index = s.nextToken();
                nvar = "";
                if (s.hasMoreTokens()) {
                    nvar = s.nextToken();
                }
                GetRootAt(index, nvar);
                return;
            }
            PlotGraph.SetError("Root flag Error:" + opcion);
            return;
        } else if (tlin.equalsIgnoreCase(INTERCEPTION_OP)) {
            String opcion = s.nextToken();
            if (opcion.equalsIgnoreCase("count")) {
                String nvar = "";
                if (s.hasMoreTokens()) {
                    nvar = s.nextToken();
                }
                GetInterceptionCount(nvar);
                return;
            }
            if (opcion.equalsIgnoreCase("graph")) {
                String nom_grafico = "";
                if (s.hasMoreTokens()) {
                    nom_grafico = s.nextToken().trim();
                }
                SetSecondGraphic(nom_grafico);
                return;
            }
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                m_intersect_visible = false;
                return;
            }
            if (opcion.equalsIgnoreCase(ON_OP)) {
                m_intersect_visible = true;
                return;
            }
            if (opcion.equalsIgnoreCase("get")) {
                String index = "";
                String nvar = "";
                if (s.countTokens() < 1) {
                    PlotGraph.SetError("Index of the interception is missing:" + m_name);
                    return;
                }
                index = s.nextToken();
                nvar = "";
                if (s.hasMoreTokens()) {
                    nvar = s.nextToken();
                }
                GetInterceptionAt(index, nvar);
                return;
            }
            PlotGraph.SetError("Interception flag Error:" + opcion);
            return;
        } else if (tlin.equalsIgnoreCase(COLOR_OP)) {
            Color c = new Color(0);
            String argumeto = new String();
            while (s.hasMoreTokens()) {
                argumeto = argumeto + " " + s.nextToken();
            }
            SetGraphColor(GetTheColor(argumeto, Color.black));
            return;
        } else if (tlin.equalsIgnoreCase(WIDE_OP)) {
            // The width expression is truncated to int, and SetWide lifts values below 1 to 1.
            int n = (int) PlotGraph.Eval(s.nextToken());
            if (PlotGraph.LookForErrorJep()) {
                return;
            }
            SetWide(n);
            return;
        } else if (tlin.equalsIgnoreCase(POINTS_OP)) {
            String tipo = PlotGraph.RMacros(s.nextToken());
            String vg = "";
            if (s.hasMoreTokens()) {
                vg = s.nextToken();
            }
            String cad = "";
            if (tipo.equalsIgnoreCase("pol")) {
                cad = GetPoints(2);
            } else if (tipo.equalsIgnoreCase("rec")) {
                //Pasar de polares a Rectangulares:
                cad = GetPoints(1);
            } else {
                PlotGraph.SetError("graphic error, opcion not valid:" + tipo);
                return;
            }
            if (vg.length() != 0) {
                PlotGraph.AddStrVar(vg, cad);
                return;
            }
            PlotGraph.StrOutln(cad);
            return;
        } else if (tlin.equalsIgnoreCase(EVAL_OP)) {
            String ex1 = s.nextToken();
            String ex2 = "";
            if (s.hasMoreTokens()) {
                ex2 = s.nextToken();
            }
            EvalInFunction(ex1, ex2);
            return;
        } else if (tlin.equalsIgnoreCase(ARCLONGITUDE_OP)) {
            String opcion = PlotGraph.RMacros(s.nextToken());
            String argumento = "", nvar = "";
            if (opcion.equalsIgnoreCase("limits")) {
                if (s.countTokens() < 2) {
                    PlotGraph.SetError("graphic error, not enough parameter on operation:" + tlin + " " + opcion);
                    return;
                }
                m_arc_x1 = PlotGraph.Eval(s.nextToken());
                m_arc_x2 = PlotGraph.Eval(s.nextToken());
                m_arc_longitude = GetArcLongitude(m_arc_x1, m_arc_x2);
                return;
            }
            if (opcion.equalsIgnoreCase(ON_OP)) {
                m_arc_visible = true;
                return;
            }
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                m_arc_visible = false;
                return;
            }
            if (opcion.equalsIgnoreCase("get")) {
                argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                GetArcLongitude(argumento, m_arc_x1, m_arc_x2);
                return;
            }
            if (opcion.equalsIgnoreCase("color")) {
                argumento = "";
                while (s.hasMoreTokens()) {
                    argumento += " " + s.nextToken();
                }
                m_arc_color = GetTheColor(argumento, Color.red);
                return;
            }
            if (opcion.equalsIgnoreCase("fcolor")) {
                argumento = "";
                while (s.hasMoreTokens()) {
                    argumento += " " + s.nextToken();
                }
                m_arc_fcolor = GetTheColor(argumento, Color.black);
                return;
            }
            PlotGraph.SetError("graphic error, opcion not valid:" + opcion);
            return;
        } else if (tlin.equalsIgnoreCase(ON_OP)) {
            SetVisible(true);
            return;
        } else if (tlin.equalsIgnoreCase(OFF_OP)) {
            SetVisible(false);
            return;
        } else if (tlin.equalsIgnoreCase(PLOT_OP)) {
            String opcion = s.nextToken();
            if (opcion.equalsIgnoreCase(OFF_OP)) {
                SetPlotVisible(false);
                return;
            }
            if (opcion.equalsIgnoreCase("line")) {
                if (!s.hasMoreTokens()) {
                    PlotGraph.SetError("Plot line command error, flag missing :" + m_name);
                    return;
                }
                String soff = s.nextToken();
                if (soff.equalsIgnoreCase(ON_OP)) {
                    SetPlotLineVisible(true);
                    return;
                }
                if (soff.equalsIgnoreCase(OFF_OP)) {
                    SetPlotLineVisible(false);
                    SetPlotLineBothVisible(false);
                    return;
                }
                if (soff.equalsIgnoreCase("both")) {
                    SetPlotLineVisible(true);
                    SetPlotLineBothVisible(true);
                    return;
                }
                PlotGraph.SetError("Plot line command error:" + m_name);
                return;
            }
            if (opcion.equalsIgnoreCase(ON_OP)) {
                SetPlotVisible(true);
                return;
            }
            if (opcion.equalsIgnoreCase("begin")) {
                PlotBegin();
                return;
            }
            if (opcion.equalsIgnoreCase("back")) {
                String argu = "1";
                if (s.hasMoreTokens()) {
                    argu = s.nextToken();
                }
                PlotBackward(argu);
                return;
            }
            if (opcion.equalsIgnoreCase("fore")) {
                String argu = "1";
                if (s.hasMoreTokens()) {
                    argu = s.nextToken();
                }
                PlotForeward(argu);
                return;
            }
            if (opcion.equalsIgnoreCase("trace")) {
                m_trace_plot = !m_trace_plot;
                return;
            }
            if (opcion.equalsIgnoreCase("traceout")) {
                m_traceout_plot = !m_traceout_plot;
                return;
            }
            if (opcion.equalsIgnoreCase("set")) {
                String argu = "";
                if (s.hasMoreTokens()) {
                    argu = s.nextToken();
                }
                SetXPlot(argu);
                return;
            }
            if (opcion.equalsIgnoreCase("get")) {
                String argumento = "";
                if (s.hasMoreTokens()) {
                    argumento = s.nextToken();
                }
                String resto = "";
                double lon = GetXPlot();
                // In polar mode with angles shown in radians, the label uses a fraction of pi and
                // the stored variable is the angle converted to radians, so 180 degrees is stored
                // as about 3.14159. Otherwise the degree value or the x value is stored unchanged.
                if (PlotGraph.m_mode == 2) {
                    if (PlotGraph.m_angle_degree) {
                        resto = "Plot Location: t=" + GetLabelNumFormat(lon);
                    } else {//RADIANES:
                        QnFraction fra = new QnFraction(lon / 180);
                        resto = "Plot Location: t=pi*" + fra.GetFraction();
                        lon = lon * Math.PI / 180;
                    }
                } else {
                    resto = "Plot Location: x=" + GetLabelNumFormat(lon);
                }
                if (argumento.length() == 0) {
                    PlotGraph.SetNotice(resto);
                } else {
                    PlotGraph.SetVariable(argumento, lon);
                }
                return;
            }
            if (opcion.equalsIgnoreCase("color")) {
                Color c = new Color(0);
                String argumeto = new String();

                while (s.hasMoreTokens()) {
                    argumeto = argumeto + " " + s.nextToken();
                }
                SetPlotColor(GetTheColor(argumeto, Color.black));
                return;
            }

            PlotGraph.SetError(" command " + opcion + " no found!");
            return;
        }
        PlotGraph.SetError(" command " + tlin + " no found!");
        return;
    }

    /**
     * Chooses the polar or rectangular integral by mode. Without a second graph,
     * GetSecondGraphicData returns an empty expression, which selects the single-curve sum.
     */
    public double GetIntegral(double x1, double x2) {
        if (PlotGraph.m_mode == 2) {
            return GetIntegralPol(x1, x2, m_expression, GetSecondGraphicData("EXPRESSION"));
        }
        return GetIntegralRec(x1, x2, m_expression, GetSecondGraphicData("EXPRESSION"));
    }

    /**
     * Border candidate (m_x1, y0) on the horizontal axis constraint, labelled '*'.
     */
    public static PointClick GetIntersectInequalityYOrigenMin() {
        PointClick p = GetInequalityOrigenValues();
        if (p == null) {
            return null;
        }
        double y0 = p.Y();
        p = new PointClick(m_x1, y0);
        p.SetLabel("*");
        return p;
    }

    /**
     * Border candidate where a line graph meets y = m_y2, found the same way as in
     * GetIntersectInequalityGraYMax. A horizontal line gives an infinite or NaN x, and so null.
     */
    public static PointClick GetIntersectInequalityGraYMin(String nom_graphic) {
        nom_graphic = PlotGraph.RMacros(nom_graphic);
        if (!IsLine(nom_graphic, true)) {
            return null;
        }
        double x0 = 0;
        double xf = 10;
        RectGraphic rg = (RectGraphic) PlotGraph.GetGraphic(nom_graphic);
        double y0 = rg.EvalInFunction(x0);
        double yf = rg.EvalInFunction(xf);
// y0=ax0+b
//yf=axf+b
        double m = (yf - y0) / (xf - x0);
        double b = -m * x0 + y0;       //y=mx+b  Y=mx1+b
        PointClick p = GetInequalityOrigenValues();
        if (p == null) {
            return null;
        }
        double y1 = m_y2;
        double x1 = (y1 - b) / m;
        if (Double.isInfinite(x1) || Double.isNaN(x1)) {
            return null;
        }
        p = new PointClick(x1, y1);
        p.SetLabel("*");
        return p;
    }

    /**
     * Optimises a*x + b*y over the candidate points, which it rebuilds first. Points labelled '*'
     * are skipped, and the first other point seeds the best value. If every point is labelled '*',
     * the result is (0, 0) labelled with 0. For a = 3, b = 2 and points (0, 4), (2, 3), (4, 0),
     * the values are 8, 12 and 12; maximising with strict > keeps the first best, (2, 3).
     */
    public static PointClick CalculateTargetFunction(Color col) {
        FindOutTheInterception();
        if (m_Vec_system_points.size() == 0) {
            PlotGraph.SetError("Impossible to calculate the target function, no points solution");
            return null;
        }
        String formu = "";
        double ma = 0, xm = 0, ym = 0;
        double zt = 0;
        double a = 0;
        double b = 0;
        String ms = "";
        a = PlotGraph.Eval(m_inequiality_target_function_A);
        if (PlotGraph.LookForErrorJep()) {
            return null;
        }
        b = PlotGraph.Eval(m_inequiality_target_function_B);
        if (PlotGraph.LookForErrorJep()) {
            return null;
        }
        PointClick pe;
        int cuenta = 1;
        for (int i = 0; i < m_Vec_system_points.size(); i++) {
            pe = (PointClick) m_Vec_system_points.elementAt(i);
            if (pe.GetLabel().equals("*")) {
                continue;
            }
            zt = a * pe.X() + b * pe.Y();
            if (cuenta == 1) {
                ma = zt;
                xm = pe.X();
                ym = pe.Y();
                cuenta = 2;
            }
            if (m_inequiality_max_target_function == true) {
                if (zt > ma) {
                    ma = zt;
                    xm = pe.X();
                    ym = pe.Y();
                }
            } else {
                if (zt < ma) {
                    ma = zt;
                    xm = pe.X();
                    ym = pe.Y();
                }
            }
        }
        // Given a colour, a graph named 'target' is added for the level line a*x + b*y = optimum,
        // written as y = -(a/b)*x + optimum/b and drawn 15 wide. For a = 3, b = 2 and optimum 12,
        // that line is y = -1.5x + 6.
        if (col != null) {
            String aa = PlotGraph.GetLabelNumFormat(a);
            String bb = PlotGraph.GetLabelNumFormat(b);
            String cc = PlotGraph.GetLabelNumFormat(ma);
            RectGraphic rg = (RectGraphic) PlotGraph.AddGraphic("target", RectGraphic.TYPEGRAPH, "-(" + aa + "/" + bb + ")*x" + "+(" + cc + "/" + bb + ")");
            rg.SetWide(15);
            rg.SetGraphColor(col);
        }
        // The optimum travels as the point's label text; GetTargetFunction evaluates it back into
        // a number.
        return new PointClick(xm, ym, GetLabelNumFormat(ma));
    }

    /**
     * Also binds the variable to 0 in PlotGraph, so expressions that use it can be evaluated
     * straight away.
     */
    public void SetVariable(String var) {
        m_variable = var;
        PlotGraph.SetVariable(var, 0.0);
    }

    /**
     * Stores the macro-expanded expression and resamples at once by zeroing the bounds cache. The
     * stored integral and arc lengths are cleared, and any graph that uses this one as its second
     * graph is told to resample.
     */
    public void SetExpression(String express) {
        m_expression = PlotGraph.RMacros(express);
        m_copy_x1 = 0;
        m_copy_y1 = 0;
        m_copy_x2 = 0;
        m_copy_y2 = 0;
        PreparePoints();
        m_integral_sum = 0;
        m_arc_longitude = 0;
        if (m_the_other_graphic != null) {
            m_the_other_graphic.SecondGraphChenged();
        }
    }

    public boolean GetPlotVisible() {
        return m_plot_visible;
    }

    public void SetTangentVisible(boolean b) {
        m_tangent_visible = b;
    }

    public boolean GetPerpendicularVisible() {
        return m_perpendicular_visible;
    }

    public boolean GetVisible() {
        return m_visible;
    }

    public boolean GetPlotLineVisible() {
        return m_plot_line_visible;
    }

    public void GetPerpendicularEquation(String nvar) {
        if (nvar.trim().length() == 0) {
            PlotGraph.SetNotice(m_equation_perpendicular);
            return;
        }
        PlotGraph.AddStrVar(nvar, m_equation_perpendicular);
    }

    /**
     * Removes a line by its macro-expanded name; an unknown name sets an error.
     */
    public static void DeleteLineSystemSolution(String name) {
        name = PlotGraph.RMacros(name);
        if (!m_Vec_system_ineq.contains(name)) {
            PlotGraph.SetError("System solution error: the line was not found:" + name);
            return;
        }
        m_Vec_system_ineq.removeElement(name);
    }

    /**
     * Draws the arc-length range over the curve in m_arc_color. When m_arc_x1 lies left of the
     * view, the start is clipped to the left edge m_x1, but the label still shows the full limits.
     * Points are joined every PlotGraph.m_step, with a last piece ending exactly at m_arc_x2, and
     * the label is drawn 5 pixels to the right of that end.
     */
    public void PaintArcLongitudeRec(Graphics g) {
        if (!m_arc_visible) {
            return;
        }
        if (m_arc_x2 <= m_arc_x1) {
            return;
        }
        double ax, ay, cx, cy;
        ax = 0;
        ay = 0;
        int ox = 0;
        int oy = 0;
        int px = 0;
        int py = 0;
        double x1 = m_arc_x1 > m_x1 ? m_arc_x1 : m_x1;
        ox = PlotGraph.GetDx(x1);
        m_Eval.addVariable("x", x1);
        m_Eval.parseExpression(m_expression);
        oy = PlotGraph.GetDy(m_Eval.getValue());
        if (PlotGraph.LookForErrorJep()) {
            return;
        }
        g.setColor(m_arc_color);
        double i;
        for (i = x1 + PlotGraph.m_step; i <= m_arc_x2; i += PlotGraph.m_step) {
            px = PlotGraph.GetDx(i);
            m_Eval.addVariable("x", i);
            py = PlotGraph.GetDy(m_Eval.getValue());
            PlotGraph.DrawLine(g, ox, oy, px, py, m_wide);
            ox = px;
            oy = py;
        }
        if (m_arc_x2 < i) {
            m_Eval.addVariable("x", m_arc_x2);
            double value = m_Eval.getValue();
            px = PlotGraph.GetDx(m_arc_x2);
            py = PlotGraph.GetDy(value);
            PlotGraph.DrawLine(g, ox, oy, px, py, m_wide);
        }
        String s1 = GetLabelNumFormat(m_arc_longitude);
        String s2 = "(" + GetLabelNumFormat(m_arc_x1) + ", " + PlotGraph.GetLabelNumFormat(m_arc_x2) + ")";
        s1 = "Arc" + s2 + "=" + s1;
        g.setColor(Color.black);
        g.setFont(new Font(g.getFont().getName(), Font.BOLD, 12));
        g.setColor(m_arc_fcolor);

        g.drawString(s1, px + 5, py);
    }

    /**
     * Rebuilds the candidate points of the inequality system, in rectangular mode only. Border
     * points come from the axis constraints and the edges. Each line then adds its crossings with
     * the axis constraints, the four edges and every later line, and the constraint corner itself
     * comes last. Each candidate must satisfy every line's relation and the axis constraints, with
     * strict relations relaxed to non-strict so points on a boundary line stay; failing candidates
     * are removed.
     */
    public static void FindOutTheInterception() {
        if (PlotGraph.m_mode == 2) {
            return;
        }
        m_Vec_system_points.removeAllElements();
        String nom_grafico = "";
        String nom2 = "";
        PointClick p = null;
//Points
        p = GetIntersectInequalityXOrigenMax();
        if (p != null) {
            m_Vec_system_points.addElement(p);
        }
        p = GetIntersectInequalityYOrigenMax();
        if (p != null) {
            m_Vec_system_points.addElement(p);
        }
        p = GetIntersectInequalityXYOrigenMax(); //X2 y1
        if (p != null) {
            m_Vec_system_points.addElement(p);
        }
        p = GetIntersectInequalityXOrigenMin();
        if (p != null) {
            m_Vec_system_points.addElement(p);
        }
        p = GetIntersectInequalityYOrigenMin();
        if (p != null) {
            m_Vec_system_points.addElement(p);
        }
        for (int i = 0; i < m_Vec_system_ineq.size(); i++) {
            String nom_grafico1 = (String) m_Vec_system_ineq.elementAt(i);
            p = GetIntersectInequalityXOrigen(nom_grafico1);    //corta ejex
            if (p != null) {
                m_Vec_system_points.addElement(p);
            }
            p = GetIntersectInequalityYOrigen(nom_grafico1);    //corta ejey
            if (p != null) {
                m_Vec_system_points.addElement(p);
            }
            p = GetIntersectInequalityGraXMax(nom_grafico1);    //corta con maximo x
            if (p != null) {
                m_Vec_system_points.addElement(p);
            }
            p = GetIntersectInequalityGraYMax(nom_grafico1);
            if (p != null) {
                m_Vec_system_points.addElement(p);
            }
            p = GetIntersectInequalityGraXMin(nom_grafico1);    //corta con minimo x
            if (p != null) {
                m_Vec_system_points.addElement(p);
            }
            p = GetIntersectInequalityGraYMin(nom_grafico1);
            if (p != null) {
                m_Vec_system_points.addElement(p);
            }
            for (int j = i + 1; j < m_Vec_system_ineq.size(); j++) { //intersecion
                p = GetLineIntersection(nom_grafico1, (String) m_Vec_system_ineq.elementAt(j));
                // A null crossing with a pending error stops the rebuild at once, before the
                // filtering step, and leaves the list unfiltered. A null without a pending error
                // is simply skipped.
                if (p == null) {
                    if (PlotGraph.HasTopError()) {
                        return;
                    }
                    continue;
                }
                m_Vec_system_points.addElement(p);

            }
        }
        p = GetInequalityOrigenValues();
        // Without a valid constraint corner the method returns here, leaving the list unfiltered.
        if (p == null) {
            return;
        }
        m_Vec_system_points.addElement(p);   //origen

        if (m_Vec_system_points.size() == 0) {
            return;
        }
        Enumeration en = m_Vec_system_points.elements();
        double d, f;
        d = 0;
        p = null;
        f = 0;
        String formu = "";
        nom_grafico = "";
        String errorstr = "";
        while (en.hasMoreElements()) {   //points
            p = (PointClick) en.nextElement();
            d = p.X();
            f = p.Y();
            Enumeration en2 = m_Vec_system_ineq.elements();
            while (en2.hasMoreElements()) {
                nom_grafico = (String) en2.nextElement();
                RectGraphic rg = (RectGraphic) PlotGraph.GetGraphic(nom_grafico);
                formu = rg.m_inequality_symbol;
                // A strict symbol on the line is loosened for the test so that a point on the line
                // passes; the original symbol is restored after each check.
                if (formu.equals("<")) {
                    rg.m_inequality_symbol = "<=";
                }
                if (formu.equals(">")) {
                    rg.m_inequality_symbol = ">=";
                }
                if (rg.IsInsideOfTheInequality(d, f) && ValidateInequalityAxisXY(d, f, true)) {
                    //si satisface todas el punto es solucion, sino, no es solucion
                } else {
                    // Removing from the Vector under a live Enumeration would shift the elements
                    // after it, so the scan restarts from the first point. Points that were
                    // already accepted are checked again.
                    m_Vec_system_points.removeElement(p); //Ya no es solucion
                    en = m_Vec_system_points.elements();
                    rg.m_inequality_symbol = formu;
                    break;
                }
                rg.m_inequality_symbol = formu;
            }
        }
    }

    /**
     * Draws the tangent segment the same way as the normal, with the label at the end that lies in
     * the positive direction of the tangent angle.
     */
    private void PaintTangent(Graphics g) {
        CalculateRecTangent(m_x_tangent);
        if (!m_tangent_visible) {
            return;
        }
        double tt;
        if (m_tangent_vertical) {
            tt = Math.PI / 2;
        } else {
            tt = Math.atan(m_tangent_m);
        }
//HIPOTENUSA:
        double zzz = m_xx * m_xx + m_yy * m_yy;
//CALCULO CATETOS:
        double hipo = Math.sqrt(zzz) / 2 * m_longitud_tangen;
        double catx = hipo * Math.cos(tt);
        double caty = hipo * Math.sin(tt);
        double x1 = m_x0 + catx;
        double y1 = m_y0 + caty;
        double x2 = m_x0 - catx;
        double y2 = m_y0 - caty;
        g.setFont(new Font(g.getFont().getName(), Font.BOLD, 12));
        g.setColor(m_tangent_color);
        int pix1 = PlotGraph.GetDx(x1);
        int piy1 = PlotGraph.GetDy(y1);
        int pix2 = PlotGraph.GetDx(x2);
        int piy2 = PlotGraph.GetDy(y2);

        String str = "T(" + GetLabelNumFormat(m_x0) + "," + GetLabelNumFormat(m_y0) + ")->" + m_equation_tangent;
        PlotGraph.DrawLine(g, pix1, piy1, pix2, piy2, m_wide_tangent);
        g.setColor(m_font_tangent_color);

        g.drawString(str, pix1, piy1);
    }

    /**
     * Computes the tangent and the normal. In rectangular mode the slope is the central difference
     * over one PlotGraph.m_step on each side of m_x_tangent; for f = x^2 at 1 with step 0.1 it is
     * (1.21 - 0.81) / 0.2 = 2. In polar mode the slope is that of the chord between the curve
     * points half a sample step before and after the angle, after both are converted to x, y.
     */
    private void CalculateRecTangent(double x_tangent) {
        double iny, far, nice, tt;
        if (m_mode == 1) {
            m_x0 = x_tangent;
            m_y0 = EvalInFunction(m_x0);
            double ex0 = m_x_tangent - PlotGraph.m_step;
            double exf = m_x_tangent + PlotGraph.m_step;
            double ey0 = EvalInFunction(ex0);
            double eyf = EvalInFunction(exf);
            m_tangent_m = (eyf - ey0) / (exf - ex0);
//m_teta_tangent
            m_teta_tangent = PlotGraph.GetFixedAngle(exf - ex0, eyf - ey0, true);
        } else {//Calcular tangente polar:
            double l = 1;
            // Degrees per polar sample, for example 360/7 gives about 51.43.
            double freo = 360.0 / PlotGraph.m_num_steps;  //grados para los r
            double nice0 = x_tangent - freo / 2;
            double nicef = x_tangent + freo / 2;
            double r0 = EvalInFunction(nice0);
            double rf = EvalInFunction(nicef);
            double x0 = PlotGraph.PolarToRec(nice0, r0, true);
            double y0 = PlotGraph.PolarToRec(nice0, r0, false);
            double xf = PlotGraph.PolarToRec(nicef, rf, true);
            double yf = PlotGraph.PolarToRec(nicef, rf, false);
            double ne = EvalInFunction(x_tangent);
            m_x0 = PlotGraph.PolarToRec(x_tangent, ne, true);
            m_y0 = PlotGraph.PolarToRec(x_tangent, ne, false);
            m_tangent_m = (yf - y0) / (xf - x0);
            m_teta_tangent = PlotGraph.GetFixedAngle(xf - x0, yf - y0, true);
        }
        iny = 0;
        // An infinite or NaN slope marks a vertical tangent, written as x = m_x0. Otherwise the
        // intercept text gets a '+' unless it already starts with '-', and a zero slope drops the
        // x term from the equation.
        if (Double.isInfinite(m_tangent_m) || Double.isNaN(m_tangent_m)) {
            m_equation_tangent = "x=" + GetLabelNumFormat(m_x0);
            tt = Math.PI / 2;
            m_tangent_vertical = true;
        } else {
            tt = Math.atan(m_tangent_m);
//y=mx+b
            m_tangent_b = m_y0 - m_tangent_m * m_x0;
            String bs = GetLabelNumFormat(m_tangent_b);
            if (!bs.startsWith("-")) {
                bs = "+" + bs;
            }
            if (m_tangent_m != 0) {
                m_equation_tangent = "y=" + GetLabelNumFormat(m_tangent_m) + "*x" + bs;
            } else {
                m_equation_tangent = "y=" + bs;
            }
            m_tangent_vertical = false;
        }
//PERPENDICULAR EQUATION:
        if (m_tangent_vertical) {
            m_perpendicular_m = 0;
        } else {
            m_perpendicular_m = -1 / m_tangent_m;
        }
        iny = 0;
        if (Double.isInfinite(m_perpendicular_m) || Double.isNaN(m_perpendicular_m)) {
            m_equation_perpendicular = "x=" + GetLabelNumFormat(m_x0);
            tt = Math.PI / 2;
            m_perpendicular_vertical = true;
        } else {
            tt = Math.atan(m_perpendicular_m);
//y=mx+b
            m_perpendicular_b = m_y0 - m_perpendicular_m * m_x0;
            String bs = GetLabelNumFormat(m_perpendicular_b);
            if (!bs.startsWith("-")) {
                bs = "+" + bs;
            }
            if (m_perpendicular_m != 0) {
                m_equation_perpendicular = "y=" + GetLabelNumFormat(m_perpendicular_m) + "*x" + bs;
            } else {
                m_equation_perpendicular = "y=" + bs;
            }
            m_perpendicular_vertical = false;   //m=0 y=b
        }
        // Each fold is a single subtraction of 180. A tangent angle of 200 becomes 20, and a
        // tangent of 120 gives a normal of 210, which folds to 30.
        if (m_teta_tangent >= 180) {
            m_teta_tangent -= 180;
        }
        m_teta_perpendicular = 90 + m_teta_tangent;
        if (m_teta_perpendicular >= 180) {
            m_teta_perpendicular -= 180;
        }
    }

    public static void SetInequalityPointSolutionVisible(boolean b) {
        m_inequality_coor_visible = b;
    }

    /**
     * Moves the tangent, and with it the normal that shares the position, then recomputes both.
     * When either line is shown, the view is centred on the point: on (m_x0, m_y0) in rectangular
     * mode, and on the raw angle and radius in polar mode.
     */
    public void SetTangetAt(double xx) {
        m_x_tangent = xx;
        CalculateRecTangent(m_x_tangent);
        if (m_tangent_visible || m_perpendicular_visible) {
            if (m_mode == 2) {
                double y = EvalInFunction(m_x_tangent);
                PlotGraph.CenterPoint(m_x_tangent, y);
            } else {
                PlotGraph.CenterPoint(m_x0, m_y0);
            }
        }
    }

    /**
     * Indexing is 1-based, as in GetRootAt; an index out of range sets an error and returns 0.
     */
    public double GetInterceptionAt(int indice) {
        if (indice > m_Vec_interceptions.size() || indice < 1) {
            PlotGraph.SetError("Index Interception is out range:" + m_name);
            return 0;
        }
        return ((Double) m_Vec_interceptions.elementAt(indice - 1)).doubleValue();
    }

    public void GetInterceptionAt(String i, String vg) {
        if (!IsThereSecondGraphic()) {
            PlotGraph.SetError("Second Graphics to intercept is not defined");
            return;
        }
        if (m_Vec_interceptions.size() == 0) {
            PlotGraph.SetError("Error , no Interceptions" + m_name);
            return;
        }
        double indice = 0;
        m_Eval.parseExpression(i);
        indice = (int) m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return;
        }
        double D_inter = GetInterceptionAt((int) indice);
        if (vg.trim().length() == 0) {
            String strtt = m_name + ": Interception(" + ((int) indice)
                    + ") with the Graphic ";
            PlotGraph.SetNotice(strtt + GetSecondGraphicName() + "= " + GetLabelNumFormat(D_inter));
            return;
        }
        PlotGraph.SetVariable(vg, D_inter);
    }

    /**
     * Turning tracing off clears the notice that the trace was writing.
     */
    public void SetPlotTrace(boolean b) {
        m_trace_plot = b;
        if (!m_trace_plot) {
            PlotGraph.SetNotice("");
        }
    }

    /**
     * Polar area as a sum of sectors 0.5*r^2*dθ, with dθ = 360/m_num_steps degrees converted to
     * radians; between two curves each sector is 0.5*(r2^2 - r1^2)*dθ. Samples are taken at x1 +
     * dθ, x1 + 2dθ, ... while they stay below x2, so x1 itself is not summed. For r = 1 over
     * 0..360 with 360 steps this sums 359 sectors, about 3.1329.
     */
    public static double GetIntegralPol(double x1, double x2, String expression1, String expression2) {

        double sume = 0;
        double ba = 0;
        double th = (360.0 / PlotGraph.m_num_steps);
        double limp = x1;
        // The evaluations at x1 only check expression1, and expression2 below, for errors.
        m_Eval.addVariable("x", limp * Math.PI / 180);
        m_Eval.parseExpression(expression1);
        m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return 0;
        }
        double dr = 0;
        boolean b_2math = expression2.length() == 0 ? false : true;
        if (b_2math) {
            m_Eval.parseExpression(expression2);
            m_Eval.addVariable("x", limp * Math.PI / 180);
            m_Eval.getValue();
            if (PlotGraph.LookForErrorJep()) {
                return 0;
            }
        }
        limp = limp + th;
        while (limp < x2) {
            m_Eval.parseExpression(expression1);
            m_Eval.addVariable("x", limp * Math.PI / 180);
            dr = m_Eval.getValue();
            if (PlotGraph.LookForErrorJep()) {
                return 0;
            }
            if (!b_2math) {
                sume += 0.5 * dr * dr * th * Math.PI / 180;
            } else {
                m_Eval.parseExpression(expression2);
                m_Eval.addVariable("x", limp * Math.PI / 180);
                ba = m_Eval.getValue();
                sume += 0.5 * (ba * ba - dr * dr) * th * Math.PI / 180;
            }
            limp += th;
        }
        return sume;
    }

    /**
     * Links the second graph used for the area between curves and for crossings, after removing
     * the old second graph's reverse link. '*' clears the name and resamples. An unknown name sets
     * an error and clears the name. A graph whose type is not TYPEGRAPH sets an error and keeps
     * the previous name. On success the bounds cache is zeroed so the crossings are rebuilt, and
     * the new second graph gets its reverse link.
     */
    private boolean SetSecondGraphic(String name) {
        if (m_second_graphic != null) {
            m_second_graphic.SetTheOtherGraph(null);
        }
        if (name.trim().equalsIgnoreCase("*")) {
            m_name_second_graphic = "";
            PreparePoints();
            return true;
        }
        m_second_graphic = (RectGraphic) PlotGraph.GetGraphic(name);
        if (m_second_graphic == null) {
            PlotGraph.SetError("Graphic error, The graphic to make the integration/intersection does not exist:" + name);
            m_name_second_graphic = "";
            return false;
        }
        if (!RectGraphic.TYPEGRAPH.equalsIgnoreCase(m_second_graphic.GetType())) {
            PlotGraph.SetError("Error Incorrect Type Graphic error:" + name);
            PreparePoints();
            return false;
        }
        m_name_second_graphic = name;
        m_copy_x1 = 0;
        m_copy_x2 = 0;
        m_copy_y1 = 0;
        m_copy_y2 = 0;
        PreparePoints();
        RectGraphic g = m_second_graphic;
        g.SetTheOtherGraph(this);
        return true;
    }

    /**
     * Recomputes the integral from the stored limits on every call, then shows it (naming both
     * graphs when a second one exists) or stores it in the variable.
     */
    public double GetIntegralValue(String nvar) {
        m_integral_sum = GetIntegral(m_integral_x1, m_integral_x2);
        if (nvar.trim().equalsIgnoreCase("")) {
            String sm = GetLabelNumFormat(m_integral_sum);
            String s1 = GetLabelNumFormat(m_integral_x1);
            String s2 = GetLabelNumFormat(m_integral_x2);
            String cade = "";
            cade = "";
            if (IsThereSecondGraphic()) {
                String form2 = GetSecondGraphicData("EXPRESSION");
                String nom2 = GetSecondGraphicData("NAME");
                PlotGraph.SetNotice("Integral Gra2Gra(" + s1 + " to " + s2 + ")->" + nom2 + "(" + form2 + ")-"
                        + m_name + "(" + m_expression + ")=" + sm);
            } else {

                PlotGraph.SetNotice("Integral(" + s1 + " to " + s2 + ")->" + m_name + "(" + m_expression + ")=" + sm);
            }
        } else {
            PlotGraph.SetVariable(nvar, m_integral_sum);
        }
        return m_integral_sum;
    }

    /**
     * Moves the cursor back by |n| samples. Below 0 it jumps to the last sample rather than
     * wrapping by the remainder.
     */
    public void PlotBackward(String exp) {
        int n = (int) PlotGraph.Eval(exp);
        n = Math.abs(n);
        if (PlotGraph.LookForErrorJep()) {
            return;
        }
        m_array_point_plot -= n;
        if (m_array_point_plot < 0) {
            m_array_point_plot = m_xpoints.length - 1;
        }
    }

    /**
     * Sets the y axis constraint 'y <s> <sn>'. sn stays an expression until
     * GetInequalityOrigenValues evaluates it.
     */
    public static void SetInequalityY(String s, String sn) {
        m_inequality_axis_y = s;
        m_inequality_axis_yNum = sn;
    }

    /**
     * Resamples only when a view bound, the mode or the step count differs from its cached copy,
     * updating the cache while comparing. Returns true without resampling when nothing changed,
     * and otherwise returns the sampler's result.
     */
    private boolean PreparePoints() {
        boolean hapatado = false;
        if (m_copy_x1 != m_x1) {
            m_copy_x1 = m_x1;
            hapatado = true;
        }
        if (m_copy_y1 != m_y1) {
            m_copy_y1 = m_y1;
            hapatado = true;
        }
        if (m_copy_x2 != m_x2) {
            m_copy_x2 = m_x2;
            hapatado = true;
        }
        if (m_copy_y2 != m_y2) {
            m_copy_y2 = m_y2;
            hapatado = true;
        }
        // Limits and crossings are expressed in the old mode's units (x values or degrees), so a
        // mode change clears the integral limits and sum, the crossing list and the arc limits.
        if (m_copy_mode != m_mode) {
            m_copy_mode = m_mode;
            hapatado = true;
            m_integral_x1 = 0;
            m_integral_x2 = 0;
            m_integral_sum = 0;
            m_Vec_interceptions.removeAllElements();
            m_arc_x1 = 0;
            m_arc_x2 = 0;
        }
        if (m_copy_num_steps != m_num_steps) {
            m_copy_num_steps = m_num_steps;
            hapatado = true;
        }
        if (!hapatado) {
            return true;
        }
        boolean rr = false;
        if (m_mode == 1) {
            rr = PrepareArraysRec();
        } else {
            rr = PrepareArraysPol();
        }
        return rr;
    }

    /**
     * Candidate where a line graph meets the axis constraint y = y0, at x = (y0 - b) / m; it is
     * unlabelled. A horizontal line gives an infinite or NaN x, and so null.
     */
    public static PointClick GetIntersectInequalityYOrigen(String nom_grafico) {
        nom_grafico = PlotGraph.RMacros(nom_grafico);
        if (!IsLine(nom_grafico, true)) {
            return null;
        }
        double x0 = 0;
        double xf = 10;
        RectGraphic rg = (RectGraphic) PlotGraph.GetGraphic(nom_grafico);
        double y0 = rg.EvalInFunction(x0);
        double yf = rg.EvalInFunction(xf);
// y0=ax0+b
//yf=axf+b
        double m = (yf - y0) / (xf - x0);
        double b = -m * x0 + y0;       //y=mx+b  Y=mx1+b
        PointClick p = GetInequalityOrigenValues();
        if (p == null) {
            return null;
        }
        double y1 = p.Y();
        double x1 = (y1 - b) / m;
        if (Double.isInfinite(x1) || Double.isNaN(x1)) {
            return null;
        }
        return new PointClick(x1, y1);
    }

    /**
     * Equal limits are accepted. A lower limit above the upper one sets an error and keeps the old
     * limits.
     */
    public void SetLimitIntegral(double xi, double xf) {
        if (xi > xf) {
            PlotGraph.SetError("Graphic error Integral Limits no valid:" + m_name);
            return;
        }
        m_integral_x1 = xi;
        m_integral_x2 = xf;
    }

    public String GetVariable() {
        return m_variable;
    }

    public boolean GetTangentVisible() {
        return m_tangent_visible;
    }

    /**
     * Fills the polygon through the points in list order. When cof is given, XOR mode is used with
     * that colour, so drawing the same fill twice restores what was underneath; paint mode is
     * restored afterwards. Needs at least three points and m_system_visible.
     */
    public static void FillPolygon(Graphics g, Vector ps, Color coi, Color cof) {
        if (!m_system_visible) {
            return;
        }
        if (ps.size() < 3) {
            return;
        }
//Lineas
        Color c = null;
        PointClick pg = null;
        int px[] = new int[ps.size()];
        int py[] = new int[ps.size()];
        for (int i = 0; i < ps.size(); i++) {
            pg = (PointClick) ps.elementAt(i);
            px[i] = PlotGraph.GetDx(pg.X());
            py[i] = PlotGraph.GetDy(pg.Y());
        }
        g.setColor(coi);
        if (cof != null) {
            g.setXORMode(cof);
        }
        g.fillPolygon(px, py, ps.size());
        g.setPaintMode();
    }

    public String GetExpression() {
        return m_expression;
    }

    /**
     * Evaluates exp1 with this graph's variable set to x2; returns 0 on a parser error.
     */
    public double EvalInFunction(String exp1, double x2) {
        m_Eval.addVariable(m_variable, x2);
        m_Eval.parseExpression(exp1);
        m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return 0;
        }
        return m_Eval.getValue();
    }

    /**
     * f at x, where in polar mode the argument is taken in degrees and converted to radians.
     * Parser errors and NaN both give 0, so callers such as the line recovery at x = 0 and x = 10
     * and the root labels see 0 at undefined points.
     */
    public double EvalInFunction(double x) {
        if (PlotGraph.m_mode == 2) {
            x = x * (Math.PI / 180);
        }
        PlotGraph.SetVariable(m_variable, x);
        double ret = PlotGraph.Eval(m_expression);
        if (PlotGraph.LookForErrorJep()) {
            return 0;
        }
        if (Double.isNaN(ret)) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Evaluates ex1 to an x value, then shows f(x) or stores it in nvar.
     */
    public void EvalInFunction(String ex1, String nvar) {
        m_Eval.parseExpression(ex1);
        double xe = m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return;
        }
        double ye = EvalInFunction(xe);
        if (nvar.trim().length() == 0) {
            PlotGraph.SetNotice("f(x)=" + m_expression + "->f(" + GetLabelNumFormat(xe) + ")=" + GetLabelNumFormat(ye));
            return;
        }
        PlotGraph.SetVariable(nvar, ye);
    }

    public void GetTangentEquation(String nvar) {
        if (nvar.trim().length() == 0) {
            PlotGraph.SetNotice(m_equation_tangent);
            return;
        }
        PlotGraph.AddStrVar(nvar, m_equation_tangent);
    }

    /**
     * Takes a 1-based index. When it is out of range the error is set and an empty string is
     * returned.
     */
    public static String GetEquaSystemSolution(int indi) {
        indi--;
        if (indi < 0 || indi >= m_Vec_system_ineq.size()) {
            // The message shows the already-decremented index because ++ is postfix: asking for 5
            // when 3 lines exist reports 4.
            PlotGraph.SetError("System solution error: index out range:" + indi++);
            return "";
        }
        return (String) m_Vec_system_ineq.elementAt(indi);
    }

    /**
     * Lists the non-border candidates as 'x,y' lines. A point whose formatted text already occurs
     * in the result is left out.
     */
    public static String GetPointSystemSolution() {
        String str = "";
        PointClick pe;
        String ip = "";
        for (int i = 0; i < m_Vec_system_points.size(); i++) {
            pe = (PointClick) m_Vec_system_points.elementAt(i);
            if (pe.GetLabel().equals("*")) {
                continue;
            }
            ip = PlotGraph.GetLabelNumFormat(pe.X()) + "," + PlotGraph.GetLabelNumFormat(pe.Y());
            if (str.indexOf(ip) < 0) {
                str += ip + "\n";
            }
        }
        return str;
    }

    /**
     * Draws the axis constraints through the corner point, then the candidate points, in
     * rectangular mode and only while m_system_visible is set. A constraint whose symbol contains
     * '=' is a solid blue line drawn 4 wide. A strict one is a blue rectangle outline 3 pixels
     * wide with a white line down its centre. The candidates are rebuilt only when the system has
     * lines.
     */
    public static void PaintPolygonSolution(Graphics g) {
        if (m_mode == 2) {
            return;
        }
        if (!m_system_visible) {
            return;
        }
        PointClick pq = GetInequalityOrigenValues();
        if (pq == null) {
            return;
        }
        int opx = PlotGraph.GetDx(pq.X());
        int opy = PlotGraph.GetDy(pq.Y());
        if (!(m_inequality_axis_x.indexOf("=") < 0)) {
            g.setColor(Color.blue);
            PlotGraph.DrawLine(g, opx, 0, opx, (int) m_h,
                    4);
        } else {
            g.setColor(Color.blue);
            g.drawRect(opx - 1, 0, 3, (int) m_h);
            g.setColor(Color.white);
            g.drawLine(opx, 0, opx, (int) m_h);
        }
        if (!(m_inequality_axis_y.indexOf("=") < 0)) {
            g.setColor(Color.blue);
            PlotGraph.DrawLine(g, 0, opy, (int) m_w, opy,
                    4);
        } else {
            g.setColor(Color.blue);
            g.drawRect(0, opy - 1, (int) m_w, 3);
            g.setColor(Color.white);
            g.drawLine(0, opy, (int) m_w, opy);
        }
        if (m_Vec_system_ineq.size() == 0) {
            return;
        }
        FindOutTheInterception();
        if (m_Vec_system_points.size() == 0) {
            return;
        }
        // Each marker is three nested discs, 22, 16 and 8 pixels across for nsize = 8. Border
        // points ('*') use blue, white and black, and the other points use black, red and yellow.
        int nsize = 8;
        ShapePlot ss;
        String str = "";
        String str2 = "";
        PointClick pe;
        for (int i = 0; i < m_Vec_system_points.size(); i++) {
            pe = (PointClick) m_Vec_system_points.elementAt(i);
            opx = PlotGraph.GetDx(pe.X());
            opy = PlotGraph.GetDy(pe.Y());
            if (pe.GetLabel().equals("*")) {
                g.setColor(Color.blue);
                g.fillOval(opx - nsize / 2 - 7, opy - nsize / 2 - 7, nsize + 14, nsize + 14);
                g.setColor(Color.white);
                g.fillOval(opx - nsize / 2 - 4, opy - nsize / 2 - 4, nsize + 8, nsize + 8);
                g.setColor(Color.black);
                g.fillOval(opx - nsize / 2, opy - nsize / 2, nsize, nsize);
            } else {
                g.setColor(Color.black);
                g.fillOval(opx - nsize / 2 - 7, opy - nsize / 2 - 7, nsize + 14, nsize + 14);
                g.setColor(Color.red);
                g.fillOval(opx - nsize / 2 - 4, opy - nsize / 2 - 4, nsize + 8, nsize + 8);
                g.setColor(Color.yellow);
                g.fillOval(opx - nsize / 2, opy - nsize / 2, nsize, nsize);
            }
            if (m_inequality_coor_visible) {
                str = GetLabelNumFormat(pe.X()) + "," + GetLabelNumFormat(pe.Y());
                g.setColor(Color.black);
                g.drawString(str, opx + nsize, opy - nsize);
            }

        }//for

    }

    /**
     * Samples y = f(x) from m_x1 in steps of PlotGraph.m_step, m_num_steps+1 samples, collecting
     * roots and crossings with the second graph along the way. southpole records the sign side of
     * the previous finite sample (1 for positive, 0 otherwise). A sample on the opposite side adds
     * a root at the midpoint of the two positions, so f(1) = 0.5 and f(1.1) = -0.3 give a root at
     * 1.05.
     */
    private boolean PrepareArraysRec() {
        m_xpoints = new double[PlotGraph.m_num_steps + 1];
        m_ypoints = new double[PlotGraph.m_num_steps + 1];
        boolean b_second_graph = IsThereSecondGraphic();
        String expression2 = "";
        String var2 = "";
        double ax2 = 0;   //x previo
        double ay2 = 0;   //y previo
        double ymed = 0;  //y previo del segundo grafico
        double ymed2;
        if (b_second_graph) {
            var2 = GetSecondGraphicData("VARIABLE");
            expression2 = GetSecondGraphicData("EXPRESSION");
            m_Eval.addVariable(var2, m_x1);
            m_Eval.parseExpression(expression2);
            ymed = m_Eval.getValue();
            if (PlotGraph.LookForErrorJep()) {
                return false;
            }
        }
        m_Eval.addVariable(m_variable, m_x1);
        m_Eval.parseExpression(m_expression);
        ax2 = m_x1;
        ay2 = m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return false;
        }
        double sx = m_x1;
        double sy;
        int southpole;
        if (ay2 > 0) {
            southpole = 1;
        } else {
            southpole = 0;
        }
        m_Vec_roots.removeAllElements();
        m_Vec_interceptions.removeAllElements();
        for (int i = 0; i < m_ypoints.length; i++) {
            m_Eval.addVariable(m_variable, sx);
            m_Eval.parseExpression(m_expression);
            sy = m_Eval.getValue();
            // NaN and infinite samples are kept as x,NaN, which cuts the drawn line there, and are
            // not compared for roots or crossings.
            if (Double.isNaN(sy) || Double.isInfinite(sy)) {
                m_xpoints[i] = sx;
                m_ypoints[i] = Double.NaN;
                sx += PlotGraph.m_step;
                continue;
            }
            if (PlotGraph.LookForErrorJep()) {
                return false;
            }
            // ax2, ay2 and ymed are not updated for a skipped sample. The next finite sample is
            // therefore compared with the last finite one before the gap, and a sign change across
            // the gap is stored at the midpoint of those two positions.
            m_xpoints[i] = sx;
            m_ypoints[i] = sy;
            // After an exact zero the side is reset from the current sample. The zero itself is
            // recorded by the separate check after these three branches.
            if (ay2 == 0) {
                if (sy > 0) {
                    southpole = 1;
                } else {
                    southpole = 0;
                }
            } else if (southpole == 1) {
                if (sy < 0) {   //cambio de signo: raiz
                    m_Vec_roots.addElement(new Double((ax2 + sx) / 2));
                    southpole = 0;
                }
            } else if (southpole == 0) {
                if (sy > 0) {   //cambio de signo: raiz
                    m_Vec_roots.addElement(new Double((ax2 + sx) / 2));
                    southpole = 1;
                }
            }
            if (sy == 0) {
                m_Vec_roots.addElement(new Double(sx));
            }
            // Crossings use the same test on the two curves. If the previous pair (ay2, ymed) and
            // the current pair (sy, ymed2) are ordered oppositely, the midpoint is stored, and
            // equal values store sx.
            if (b_second_graph) {
                m_Eval.parseExpression(expression2);
                m_Eval.addVariable(var2, sx);
                ymed2 = m_Eval.getValue();
                if ((ay2 < ymed) && (sy > ymed2)) {
                    m_Vec_interceptions.addElement(new Double((sx + ax2) / 2));
                }
                if ((ay2 > ymed) && (sy < ymed2)) {
                    m_Vec_interceptions.addElement(new Double((sx + ax2) / 2));
                }
                if (sy == ymed2) {
                    m_Vec_interceptions.addElement(new Double(sx));
                }
                ymed = ymed2;
            }//b_second_graph
            ax2 = sx;
            ay2 = sy;
            sx += PlotGraph.m_step;
        }
        return true;
    }

    public static void SetInequalityX(String s, String sn) {
        m_inequality_axis_x = s;
        m_inequality_axis_xNum = sn;
    }

    /**
     * Creates a graph with variable x, expression x*cos(x) and both colours black (Color(0)).
     * SetExpression samples at once using the current static view bounds. The keyword table is
     * filled on first use, and the tangent is computed at 0.
     */
    RectGraphic(String nname) {
        m_name = nname;
        SetVariable("x");
        m_graph_color = new Color(0);
        m_plot_color = new Color(0);
        SetExpression("x*cos(x)");
        LoadGraOperations();
        CalculateRecTangent(m_x0);
    }

    public String LastDataRequirement() {
        return m_last_requirement;
    }

    public void SetGraphColor(Color co) {
        m_graph_color = co;
    }

    public void GetPerpendicular_m(String nvar) {
        if (nvar.trim().length() == 0) {
            PlotGraph.SetNotice("mp="
                    + PlotGraph.GetLabelNumFormat(m_perpendicular_m));
            return;
        }
        PlotGraph.SetVariable(nvar, m_perpendicular_m);
    }

    public void GetPerpendicular_b(String nvar) {
        if (nvar.trim().length() == 0) {
            PlotGraph.SetNotice("bp="
                    + PlotGraph.GetLabelNumFormat(m_perpendicular_b));
            return;
        }
        PlotGraph.SetVariable(nvar, m_perpendicular_b);
    }

    public int GetRootCount() {
        return m_Vec_roots.size();
    }

    public void SetPlotLineBothVisible(boolean b) {
        m_both_plot_line = b;
    }

    public void SetIntegralVisible(boolean b) {
        m_integral_visible = b;
    }

    public void GetRootCount(String nvar) {
        int count = GetRootCount();
        if (nvar.trim().length() == 0) {
            String strtt = m_name + ": Number of Roots Between("
                    + PlotGraph.GetLabelNumFormat(m_x1);
            PlotGraph.SetNotice(strtt + " and "
                    + PlotGraph.GetLabelNumFormat(m_x2)
                    + ")= " + count);
            return;
        }
        PlotGraph.SetVariable(nvar, count);
    }

    /**
     * Builds the summary text 'a*x+b*y=value is Maximized at (x,y)', or 'Minimized'. The value is
     * the best point's label evaluated back into a number, and a '+' is put before b unless its
     * text starts with '-'. An evaluation error or an empty candidate list gives an empty string.
     */
    public static String GetTargetFunction() {
        double a, b;
        String str = "";
        String str2 = "";
        String str3 = "";
        a = PlotGraph.Eval(m_inequiality_target_function_A);
        if (PlotGraph.LookForErrorJep()) {
            return "";
        }
        b = PlotGraph.Eval(m_inequiality_target_function_B);
        if (PlotGraph.LookForErrorJep()) {
            return "";
        }
        String formm1, formm2;
        formm1 = PlotGraph.GetLabelNumFormat(a);
        formm2 = PlotGraph.GetLabelNumFormat(b);
        if (!formm2.startsWith("-")) {
            formm2 = "+" + formm2;
        }
        PointClick pe = null;
        pe = CalculateTargetFunction(null);
        if (pe == null) {
            return "";
        }
        double ff = PlotGraph.Eval(pe.GetLabel());
        if (PlotGraph.LookForErrorJep()) {
            return "";
        }
        String labl = GetLabelNumFormat(ff);
        String p_name = "(" + GetLabelNumFormat(pe.X()) + ","
                + GetLabelNumFormat(pe.Y()) + ")";
        if (m_inequiality_max_target_function == true) {
            return formm1 + "*x" + formm2 + "*y=" + labl + " is Maximized at " + p_name;
        } else {
            return formm1 + "*x" + formm2 + "*y=" + labl + " is Minimized at " + p_name;
        }
    }

    /**
     * Accepts only the four comparison symbols; anything else sets an error and keeps the previous
     * symbol.
     */
    public void SetInequality(String soff) {
        soff = PlotGraph.RMacros(soff);

        if (soff.trim().equalsIgnoreCase(">")) {
            m_inequality_symbol = soff;
            return;
        }
        if (soff.trim().equalsIgnoreCase("<")) {
            m_inequality_symbol = soff;
            return;
        }
        if (soff.trim().equalsIgnoreCase("<=")) {
            m_inequality_symbol = soff;
            return;
        }
        if (soff.trim().equalsIgnoreCase(">=")) {
            m_inequality_symbol = soff;
            return;
        }
        PlotGraph.SetError("Error Enequality Symbol not valid:" + soff);
    }

    /**
     * String form of the point test: both coordinates are expressions, and the result is either a
     * notice or 1/0 stored in nvar.
     */
    public void IsInsideOfTheInequality(String ex, String ey, String nvar) {
        boolean is_inside = false;
        m_Eval.parseExpression(ex);
        double xx = m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return;
        }
        m_Eval.parseExpression(ey);
        double yy = m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return;
        }

        is_inside = IsInsideOfTheInequality(xx, yy);
        if (nvar.trim().length() == 0) {
            String s = m_name + ": The Point(" + GetLabelNumFormat(xx)
                    + "," + GetLabelNumFormat(yy) + ") is in";
            if (is_inside) {
                s += " VALID semi-plane";
            } else {
                s += " NO VALID semi-plane";
            }
            PlotGraph.SetNotice(s);
            return;
        }
        if (is_inside == true) {
            PlotGraph.SetVariable(nvar, 1.0);
            return;
        }
        PlotGraph.SetVariable(nvar, 0.0);
    }

    /**
     * Tests the value by against the relation at x = ay. It builds the text ' by<symbol>f(ay)'
     * with both numbers formatted to 10 digits and lets the parser evaluate it; a result of 1
     * means inside. For y = 2x + 1 with '>' and the point (1, 4), the text compares 4 with 3 and
     * gives 1. Graphs rejected by IsLine always give false.
     */
    public boolean IsInsideOfTheInequality(double ay, double by) {
        if (!IsLine(m_name, true)) {
            return false;
        }
        double cy = EvalInFunction(ay);
        String cad = " " + GetLabelNumFormat(by, 10) + m_inequality_symbol + GetLabelNumFormat(cy, 10);
        //10 digitos
        //a>=b
        m_Eval.parseExpression(cad);
        int n = (int) m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            return false;
        }
        if (n == 1) {
            return true;
        }
        return false;
    }

    /**
     * Polar arc length. Curve points are taken every 360/m_num_steps degrees from deg_x1 and
     * converted to x, y; the chords between them are summed, skipping NaN chords, with a last
     * chord to deg_x2. With 360 steps over 0..10.5 degrees there are ten 1-degree chords plus a
     * final one from 10 to 10.5.
     */
    public double GetArcLongitudePol(double deg_x1, double deg_x2, String expression) {
        if (deg_x2 <= deg_x1) {
            PlotGraph.SetError("Longitude Error on interval specification");
            return 0;
        }
        double ret = 0;
        double R_inicial = 0;
        double R_final = 0;
        PlotGraph.SetVariable("x", deg_x1 * Math.PI / 180);
        R_inicial = PlotGraph.Eval(expression);
        double xx1;
        double yy1;
        double xx2 = PlotGraph.PolarToRec(deg_x1, R_inicial, true);
        double yy2 = PlotGraph.PolarToRec(deg_x1, R_inicial, false);
        double derad = 360.0 / PlotGraph.m_num_steps;
        double radacum;
        double dis;
        for (radacum = deg_x1 + derad; radacum <= deg_x2; radacum += derad) {
            PlotGraph.SetVariable("x", radacum * Math.PI / 180);
            R_final = PlotGraph.Eval(expression);
            xx1 = PlotGraph.PolarToRec(radacum, R_final, true);
            yy1 = PlotGraph.PolarToRec(radacum, R_final, false);
            dis = Math.sqrt(Math.pow((xx1 - xx2), 2) + Math.pow((yy1 - yy2), 2));
            if (!(Double.isNaN(dis))) {
                ret += dis;
            }
            xx2 = xx1;
            yy2 = yy1;
        }
        if (deg_x2 < radacum) {
            PlotGraph.SetVariable("x", deg_x2 * Math.PI / 180);
            R_final = PlotGraph.Eval(expression);
            xx1 = PlotGraph.PolarToRec(deg_x2, R_final, true);
            yy1 = PlotGraph.PolarToRec(deg_x2, R_final, false);
            dis = Math.sqrt(Math.pow((xx1 - xx2), 2) + Math.pow((yy1 - yy2), 2));
            if (!(Double.isNaN(dis))) {
                ret += dis;
            }
        }
        return ret;
    }

    /**
     * Marks each crossing with its coordinates, using this graph's value there. In polar mode the
     * stored angle and the radius are converted to x, y for the marker. The label then shows the
     * angle in degrees, or 'pi' with the fraction of angle/180 when angles are not shown in
     * degrees.
     */
    private void PaintIntersections(Graphics g) {
        if (m_Vec_interceptions.size() == 0) {
            return;
        }
        if (!m_intersect_visible) {
            return;
        }
        ShapePlot shape = new ShapePlot("", 0, 0);
        double ax, ay, cx, cy;
        ax = 0;
        ay = 0;
        cx = 0;
        cy = 0;
        double parx = 0;
        double pary = 0;
        String cad = "";
        String cad1 = "";
        PointClick pe = null;
        for (int i = 0; i < m_Vec_interceptions.size(); i++) {
            ax = ((Double) m_Vec_interceptions.elementAt(i)).doubleValue();
            ay = EvalInFunction(ax);
            if (PlotGraph.m_mode == 2) {
                String angultrans = "";
                parx = ax;
                pary = ay;
                ax = PlotGraph.PolarToRec(parx, pary, true);
                ay = PlotGraph.PolarToRec(parx, pary, false);
                if (!PlotGraph.GetPolarAngleDegree()) {
                    QnFraction fra = new QnFraction(parx * Math.PI / 180 / Math.PI);
                    angultrans = "pi" + fra.GetFraction();
                }
                if (angultrans.length() == 0) {
                    cad = "(" + GetLabelNumFormat(parx) + ", " + GetLabelNumFormat(pary) + ")";
                } else {
                    cad = "(" + angultrans + ", " + GetLabelNumFormat(pary) + ")";
                }
            } else {
                cad = "(" + GetLabelNumFormat(ax) + ", "
                        + GetLabelNumFormat(ay) + ")";
            }
            shape = new ShapePlot(cad, ax, ay, m_plot_color);
            g.setFont(new Font(g.getFont().getName(), Font.BOLD, 12));
            shape.PaintShape(g);
            g.setFont(new Font(g.getFont().getName(), Font.PLAIN, 12));
        }//for
    }

    /**
     * Places the cursor. It evaluates x (an angle in degrees in polar mode), evaluates the curve
     * there, centres the view on that pair and resamples. In polar mode the index is the angle mod
     * 360 scaled to the step count and truncated: 100 degrees with 36 steps gives 10, and -30
     * becomes 330. In rectangular mode it is the middle index, which matches x only when the
     * resampled view is centred on it.
     */
    public boolean SetXPlot(String exp) {
        m_Eval.parseExpression(exp);
        double ge = m_Eval.getValue();
        if (PlotGraph.LookForErrorJep()) {
            PlotGraph.SetError("Rec Graphic Error on Set Plot(Wrong Expression)" + exp);
            return false;
        }
        double px = ge;
        double py = 0;
        if (PlotGraph.m_mode == 2) {
            m_Eval.addVariable(m_variable, px * (Math.PI / 180));
            m_Eval.parseExpression(m_expression);
            py = m_Eval.getValue();
        } else {
            m_Eval.addVariable(m_variable, px);
            m_Eval.parseExpression(m_expression);
            py = m_Eval.getValue();
        }
        if (PlotGraph.LookForErrorJep()) {
            PlotGraph.SetError("Rec Graphic Error on Set Plot(Wrong Expression)" + exp);
            return false;
        }
        PlotGraph.CenterPoint(px, py);
        if (!PreparePoints()) {  //Generar Points
            return false;
        }
        if (PlotGraph.m_mode == 2) {
            double ang = px % 360;
            if (ang < 0) {
                ang += 360;
            }
            m_array_point_plot = (int) (ang * PlotGraph.m_num_steps / 360);      //Definir el dato mas cercano
        } else {
            m_array_point_plot = m_xpoints.length / 2;
        }
        SetPlotVisible(true);
        return true;
    }

    public boolean GetPlotTrace() {
        return m_trace_plot;
    }

    /**
     * Returns the second graph's variable or expression, or its name for any other option. Returns
     * an empty string when there is no second graph.
     */
    private String GetSecondGraphicData(String opcion) {
        if (!IsThereSecondGraphic()) {
            return "";
        }
        String second_data = "";
        if (opcion.toUpperCase().trim().equalsIgnoreCase("VARIABLE")) {
            second_data = GetSecondGraphic().GetVariable();
        } else if (opcion.toUpperCase().trim().equalsIgnoreCase("EXPRESSION")) {
            second_data = GetSecondGraphic().GetExpression();
        } else {
            second_data = m_name_second_graphic;
        }
        return second_data;
    }

    /**
     * Polar version of the arc drawing. It joins the curve points every 360/m_num_steps degrees
     * from m_arc_x1, plus a last piece to m_arc_x2, converting each point to x, y. Unlike the
     * rectangular version, the start is not clipped to the view.
     */
    public void PaintArcLongitudePol(Graphics g) {

        if (!m_arc_visible) {
            return;
        }
        if (m_arc_x2 <= m_arc_x1) {
            return;
        }
        double ax, ay, cx, cy;
        ax = 0;
        ay = 0;
        int ox = 0;
        int oy = 0;
        double px = 0;
        double py = 0;
        int px2 = 0;
        int py2 = 0;
        double a1 = m_arc_x1;
        double a2 = m_arc_x2;
        double y1 = 0;
        m_Eval.parseExpression(m_expression);
        m_Eval.addVariable(m_variable, a1 * Math.PI / 180);
        y1 = m_Eval.getValue();
        double x1 = PlotGraph.PolarToRec(a1, y1, true);
        double y11 = PlotGraph.PolarToRec(a1, y1, false);
        double derad = 360.0 / PlotGraph.m_num_steps;
        ox = PlotGraph.GetDx(x1);
        oy = PlotGraph.GetDy(y11);
        g.setColor(m_arc_color);
        double i;
        for (i = a1 + derad; i <= a2; i += derad) {
            m_Eval.addVariable(m_variable, i * Math.PI / 180);
            y1 = m_Eval.getValue();
            px = PlotGraph.PolarToRec(i, y1, true);
            py = PlotGraph.PolarToRec(i, y1, false);
            px2 = PlotGraph.GetDx(px);
            py2 = PlotGraph.GetDy(py);
            PlotGraph.DrawLine(g, ox, oy, px2, py2, m_wide);
            ox = px2;
            oy = py2;
        }
        if (a2 < i) {
            m_Eval.addVariable(m_variable, a2 * Math.PI / 180);
            y1 = m_Eval.getValue();
            px = PlotGraph.PolarToRec(a2, y1, true);
            py = PlotGraph.PolarToRec(a2, y1, false);
            px2 = PlotGraph.GetDx(px);
            py2 = PlotGraph.GetDy(py);
            PlotGraph.DrawLine(g, ox, oy, px2, py2, m_wide);
        }
        String s1 = GetLabelNumFormat(m_arc_longitude);
        String s2 = "(" + GetLabelNumFormat(m_arc_x1) + ", " + PlotGraph.GetLabelNumFormat(m_arc_x2) + ")";
        s1 = "Arc" + s2 + "=" + s1;
        g.setFont(new Font(g.getFont().getName(), Font.BOLD, 12));
        g.setColor(m_arc_fcolor);
        g.drawString(s1, px2 + 5, py2);
    }

    /**
     * When the named second graph no longer exists, the link is dropped with a warning notice and
     * null is returned.
     */
    private RectGraphic GetSecondGraphic() {
        if (!IsThereSecondGraphic()) {
            PlotGraph.SetNotice("Warnning: The Graphic to make the integration/intersection no longer exist(Resetting):"
                    + m_name_second_graphic);
            m_name_second_graphic = "";
            m_second_graphic = null;
            return null;
        }
        RectGraphic g = m_second_graphic;
        return g;
    }

    private void SetTheOtherGraph(RectGraphic rg) {
        if (rg == null) {
            m_the_other_graphic = null;
            return;
        }
        m_the_other_graphic = rg;
    }

    /**
     * Entry point for one command line, for example 'f plot set 2'.
     */
    public void Execute(String cmd) {
        // A command reads the samples of the current view, also before the plane repaints.
        PreparePoints();
        ParseCommand(cmd);
    }

    /**
     * Checks a point against both axis constraints by evaluating 'x<op><xNum>' and 'y<op><yNum>'
     * with x and y set in PlotGraph; both must give 1. This overwrites the shared x and y
     * variables. With strict set, < and > are loosened to <= and >=. When the corner point fails
     * to evaluate, there is no constraint and the result is true. For x >= 0, y >= 0, the point
     * (2, -1) fails the y test.
     */
    public static boolean ValidateInequalityAxisXY(double xx, double yy,
            boolean strict) {
        PointClick pe = GetInequalityOrigenValues();
        if (pe == null) {
            return true;
        }
        double opx = pe.X();
        double opy = pe.Y();
        String ametrica;
        double cha1, chax2;
        String symboly;
        String symbolx;
        symbolx = m_inequality_axis_x;
        symboly = m_inequality_axis_y;
        if (strict) {
            if (m_inequality_axis_x.equals("<")) {
                symbolx = "<=";
            }
            if (m_inequality_axis_x.equals(">")) {
                symbolx = ">=";
            }
            if (m_inequality_axis_y.equals("<")) {
                symboly = "<=";
            }
            if (m_inequality_axis_y.equals(">")) {
                symboly = ">=";
            }
        }
        cha1 = xx;
        ametrica = "x" + symbolx + m_inequality_axis_xNum;
        PlotGraph.SetVariable("x", cha1);
        int cz1 = (int) PlotGraph.Eval(ametrica);
        chax2 = yy;
        ametrica = "y" + symboly + m_inequality_axis_yNum;
        PlotGraph.SetVariable("y", chax2);
        int xx1 = (int) (PlotGraph.Eval(ametrica));
        if ((cz1 == 1) && (xx1 == 1)) {
            return true;
        }    //  inside of the system
        return false;
    }

    public void SetWide(int wd) {
        if (wd < 1) {
            wd = 1;
        }
        m_wide = wd;
    }

    /**
     * Border candidate (x0, m_y1) on the vertical axis constraint, labelled '*'.
     */
    public static PointClick GetIntersectInequalityXOrigenMax() {
        PointClick p = GetInequalityOrigenValues();
        if (p == null) {
            return null;
        }
        double x0 = p.X();
        p = new PointClick(x0, m_y1);
        p.SetLabel("*");
        return p;
    }

    /**
     * Border candidate where a line graph meets the right edge, at (m_x2, f(m_x2)), labelled '*'.
     */
    public static PointClick GetIntersectInequalityGraXMax(String nom_graphic) {
        nom_graphic = PlotGraph.RMacros(nom_graphic);
        if (!IsLine(nom_graphic, true)) {
            return null;
        }
        RectGraphic rg = (RectGraphic) PlotGraph.GetGraphic(nom_graphic);
        double y0 = rg.EvalInFunction(m_x2);
        PointClick p = new PointClick(m_x2, y0);
        p.SetLabel("*");
        return p;
    }

    /**
     * Stored macro-expanded, and evaluated only when the target function is computed.
     */
    public static void SetTargetFunciont_A(String str) {
        m_inequiality_target_function_A = PlotGraph.RMacros(str);
    }

    private String GetSecondGraphicName() {
        return m_name_second_graphic;
    }
}
