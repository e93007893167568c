/*
 * Holds an editable 3D wire model: a growable flat array of vertices numbered from 1, a list of
 * packed edges, and side tables for coloured polylines, filled faces, labels, named vertex ranges,
 * named vectors, bubbles, flow arrows and cyclic vertex keyframes. The OBJ-style readers, the
 * function samplers, and the axis and revolution builders append vertices through addVert and
 * edges through add. Vector commands look a name up in m_vectors and then read or move its two
 * vertices. paint first runs transform to fill the device coordinates, then draws labels,
 * depth-shaded edges, vectors, bubbles, coloured sides, faces and flow arrows. Most operations
 * report problems by setting the PlotGraph error and returning, and callers test HasTopError
 * before going on.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.StringBufferInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class modeld3obj {

// Vertex coordinates, three values per vertex
    double vert[];
// Device coordinates of the transformed vertices
    int tvert[];
    /**
     * When true, paintIndex numbers every vertex, and PaintLabels pads and brackets each label so
     * it sits beside that number; a '?' label then stays literal instead of turning into the
     * vertex number.
     */
    boolean m_index_visible = false;

// Number of vertices currently in the model
    int nvert;

// Maximum capacity of the vertex arrays
    int maxvert;

// Contains the connections
    int con[];

// The number of connections in this model
    int ncon;

// Maximum number of connections in this model
    int maxcon;

// True when the model has been transformed
    boolean transformed;

    /**
     * Projection used by transform to map vert into tvert; the constructor gives it an initial
     * rotation about x and then about y.
     */
    Matrix3D mat;

    /**
     * Coloured polylines from SetColorSides; each entry is a Vector of [0-based index array,
     * Color, Integer width mode].
     */
    Vector m_vsides = new Vector();
    /**
     * Same entry layout as m_vsides, but paintColorFaces draws these closed and filled.
     */
    Vector m_vfaces = new Vector();
    /**
     * Vertex labels keyed by the 1-based vertex number as an Integer; a later SetLabel on the same
     * vertex replaces the text.
     */
    Hashtable m_hlabel = new Hashtable();
    /**
     * Named vertex ranges: each name maps to the string "first:last" of 1-based vertex numbers,
     * written by SetObjVert.
     */
    Hashtable m_hobj = new Hashtable();
    /**
     * Keyframes for Nextcicle and Previoscicle; each element is a double[n][4] whose rows hold a
     * vertex number and its x, y and z.
     */
    Vector m_vvercicle = new Vector();
    /**
     * Position of the current keyframe in m_vvercicle; Nextcicle and Previoscicle move it with
     * wrap-around.
     */
    int m_iter_vecicle = 0;
    /**
     * Named vectors keyed by the macro-expanded name; each value uses the seven-slot layout built
     * in AddVector, and the setters keep that slot order by removing and re-inserting at the same
     * position.
     */
    Hashtable m_vectors = new Hashtable();
    /**
     * Flow lines from AddFlowLine; each entry is [1-based index array, Color, Boolean fill].
     */
    Vector m_arrows = new Vector();

    /**
     * Bubbles keyed by the vertex number as a String; each value is [Color, Double size factor],
     * the factor kept between 1 and 10 by SetBubble.
     */
    Hashtable m_bubbles = new Hashtable();

    /**
     * Bounding box of all vertices, filled by findBB. GetMaxOfAll, GetMinOfAll and the axis
     * builders read it, so findBB must run after vertices change for them to see the current
     * bounds.
     */
    double xmin, xmax, ymin, ymax, zmin, zmax;

// Grey shades used to draw the edges by depth
    static Color gr[];

    /**
     * Angle in degrees between each barb of a vector arrowhead and the shaft.
     */
    private static final double ANGLE_LINE = 15.0;
    private static final double SIZE_LINE = 40.0;
    /**
     * Arrowhead barb length in pixels, one fortieth of PlotGraph.m_w taken when the class is
     * initialised; a width of 800 gives 20.
     */
    private static int A_sizeline = (int) (PlotGraph.m_w / SIZE_LINE);
    /**
     * Barb angle and length for flow arrows; with a width of 800 the length is 800/60, truncated
     * to 13.
     */
    private static final double ANGLE_LINE2 = 12.0;
    private static final double SIZE_LINE2 = 60.0;
    private static int A_sizeline2 = (int) (PlotGraph.m_w / SIZE_LINE2);

    /**
     * Returns the dot product of the named vector's components (tip minus origin) with (dx, dy,
     * dz); components (1,0,2) with (3,4,5) give 3 + 0 + 10 = 13. On a macro or lookup error it
     * sets the PlotGraph error and returns 0.
     */
    public double DotVector(String sname, double dx, double dy, double dz) {
        String v1 = PlotGraph.RMacros(sname);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return (0.0);
        }
        double comp[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        return ((dx * comp[0]) + (dy * comp[1]) + (dz * comp[2]));
    }

    /**
     * Returns the angle in degrees between two named vectors, as acos of their dot product over
     * the product of their lengths; (1,0,0) and (0,1,0) give 90.
     */
    public double AngleVector(String sname1, String sname2) {
        String v1 = PlotGraph.RMacros(sname1);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        String v2 = PlotGraph.RMacros(sname2);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return (0.0);
        }
        double comp1[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        if (!m_vectors.containsKey(v2)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v2);
            return (0.0);
        }
        double comp2[] = GetVectorComponents(v2);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        double m1 = GetVectorModule(v1);
        double m2 = GetVectorModule(v2);
        // The cosine is clamped to [-1, 1] so that rounding on parallel vectors, a ratio such as
        // 1.0000000002, cannot make acos return NaN.
        return (Math.acos(Math.max(-1.0, Math.min(1.0, (comp2[0] * comp1[0] + comp2[1] * comp1[1] + comp2[2] * comp1[2]) / (m1 * m2)))) * 180.0 / Math.PI);
    }

    /**
     * Same as the two-name form, but the second vector is given by components; (2,2,0) against a
     * named (1,0,0) gives acos(2 / (1 * 2.83)) = 45 degrees.
     */
    public double AngleVector(String sname1, double dx, double dy, double dz) {
        String v1 = PlotGraph.RMacros(sname1);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return (0.0);
        }
        double comp1[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        double m1 = GetVectorModule(v1);
        double m2 = Math.sqrt(dx * dx + dy * dy + dz * dz);
        return (Math.acos(Math.max(-1.0, Math.min(1.0, (dx * comp1[0] + dy * comp1[1] + dz * comp1[2]) / (m1 * m2)))) * 180.0 / Math.PI);
    }

    /**
     * Returns a new array holding tip minus origin for the named vector, reading both vertices
     * through GetVertexValue; origin (1,1,1) and tip (4,5,1) give (3,4,0). It returns null and
     * sets the error when the name is unknown.
     */
    public double[] GetVectorComponents(String sname) {
        String v = PlotGraph.RMacros(sname);

        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return (null);
        }
        Vector vvec = (Vector) m_vectors.get(v);
        int index[] = (int[]) vvec.elementAt(0);
        double p1[] = new double[3];
        double p2[] = new double[3];
        GetVertexValue(index[0], p1);
        GetVertexValue(index[1], p2);
        // p1 is reused to hold the difference, so only one array is returned.
        p1[0] = p2[0] - p1[0];
        p1[1] = p2[1] - p1[1];
        p1[2] = p2[2] - p1[2];
        return (p1);
    }

    /**
     * Scales the named vector's components by k and returns the result. With bsave_vec and a
     * destination name it creates a new vector from the origin and, when sname_dest is given,
     * moves it to start at that vector's tip; with an empty destination name it rewrites the
     * source vector in place, keeping its origin.
     */
    public double[] kMulVector(String sname, double k, boolean bsave_vec, String sname_dest_dame, String sname_dest) {
        String v = PlotGraph.RMacros(sname);
        if (PlotGraph.HasTopError()) {
            return (null);
        }
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return (null);
        }
        double comp1[] = GetVectorComponents(v);
        if (PlotGraph.HasTopError()) {
            return (null);
        }

        double comp2[] = new double[3];
        comp2[0] = k * comp1[0];
        comp2[1] = k * comp1[1];
        comp2[2] = k * comp1[2];

        if (bsave_vec) {
            if (sname_dest_dame.length() != 0) {
                AddVector(comp2[0], comp2[1], comp2[2], sname_dest_dame, 4, PlotGraph.GetTheColor());
                if (sname_dest.length() != 0) {
                    ConcatVector(sname_dest_dame, sname_dest, 1);
                }
            } else {
                SetVectorComponents(v, comp2[0], comp2[1], comp2[2]);
            }
        }
        return (comp2);
    }

    /**
     * Draws a segment. For wide above 1 it fills a quadrilateral set out by wide/2 on each side of
     * the segment, using integer division so 3 gives 1 pixel, and can outline it in black;
     * otherwise it draws a plain line.
     */
    public static void DrawLine(Graphics g, int x1, int y1, int x2, int y2, int wide, boolean border) {
        if (wide > 1) {
            double mx = x2 - x1;
            double my = y2 - y1;
            double ang = 0.0;
            double base = 0.0;
            // (O, -A) is the segment direction turned a quarter turn and scaled to half the width,
            // so P1 and P2 lie on one side of the segment and P3 and P4 on the other.
            ang = Math.atan(my / mx);
            double A = (wide / 2) * Math.cos(ang);
            double O = (wide / 2) * Math.sin(ang);
            int P1x = (int) (x1 + O);
            int P2x = (int) (x2 + O);
            int P3x = (int) (x2 - O);
            int P4x = (int) (x1 - O);
            int P1y = (int) (y1 - A);
            int P2y = (int) (y2 - A);
            int P3y = (int) (y2 + A);
            int P4y = (int) (y1 + A);
            int vx[] = new int[5];
            int vy[] = new int[5];
            vx[0] = P1x;
            vx[1] = P2x;
            vx[2] = P3x;
            vx[3] = P4x;
            // The fifth point repeats the first to close the outline.
            vx[4] = P1x;
            vy[0] = P1y;
            vy[1] = P2y;
            vy[2] = P3y;
            vy[3] = P4y;
            vy[4] = P1y;
            // The fill is done in XOR mode against white, and paint mode is restored before the
            // optional border, which is drawn normally in black.
            g.setXORMode(Color.white);
            g.fillPolygon(vx, vy, 5);
            g.setPaintMode();
            if (border) {
                g.setColor(Color.black);
                g.drawPolygon(vx, vy, 5);
            }
        } else {
            g.drawLine(x1, y1, x2, y2);
        }
    }

    /**
     * Draws every label at its vertex's device position with a 4-pixel dot. Special texts are
     * expanded first: '*' becomes the vertex coordinates, '$' its distance from the origin, and
     * '?' its number unless index numbers are already shown.
     */
    public void PaintLabels(Graphics g, int coodev[]) {
        if (m_hlabel.size() == 0) {
            return;
        }
        g.setColor(Color.black);
        Enumeration e = m_hlabel.keys();
        while (e.hasMoreElements()) {
            Integer key = (Integer) e.nextElement();
            int v_index = key.intValue();
            String slabel = (String) m_hlabel.get(key);
            String spaces;
            // Padding grows with the digit count of the vertex number (one, two, or three and
            // more) so that, when paintIndex draws the number at the same spot, the bracketed
            // label starts past it.
            if (v_index < 10) {
                spaces = "   ";
            } else if (v_index >= 10 && v_index < 100) {
                spaces = "      ";
            } else {
                spaces = "         ";
            }
            if (slabel.trim().equals("*")) {
                double p[] = new double[3];
                GetVertexValue(v_index, p);
                slabel = "pb(" + PlotGraph.GetLabelNumFormat(p[0]) + "," + PlotGraph.GetLabelNumFormat(p[1]) + "," + PlotGraph.GetLabelNumFormat(p[2]) + ")";
            } else if (slabel.trim().equals("$")) {
                slabel = "d=" + PlotGraph.GetLabelNumFormat(GetDistance2(v_index, 0.0, 0.0, 0.0));
            } else if (slabel.trim().equals("?") && !m_index_visible) {
                slabel = "" + v_index;
            }
            // Labels are keyed 1-based while coodev holds three ints per vertex from 0, so vertex
            // 4 reads entries 9 and 10.
            v_index--;
            if (m_index_visible) {
                g.drawString(spaces + "[" + slabel + "]", coodev[v_index * 3], coodev[v_index * 3 + 1]);
            } else {
                g.drawString(slabel, coodev[v_index * 3], coodev[v_index * 3 + 1]);
            }
            g.fillOval(coodev[v_index * 3] - 2, coodev[v_index * 3 + 1] - 2, 4, 4);
        }
    }

    /**
     * Largest of the three bounding-box maxima from findBB; xmax 2, ymax 7 and zmax -1 give 7.
     */
    public double GetMaxOfAll() {
        double max;
        max = xmax;
        if (max < ymax) {
            max = ymax;
        }
        if (max < zmax) {
            max = zmax;
        }
        return (max);
    }

    /**
     * Translates vertices by (dx, dy, dz): all of them when index is null or empty, otherwise each
     * listed 1-based vertex. A bad number sets the error and stops with the earlier vertices
     * already moved, and a number listed twice is moved twice.
     */
    void DesplaceObject(double dx, double dy, double dz, int index[]) {
        if (index == null || index.length <= 0) {
            for (int i = 0; i < nvert * 3; i += 3) {
                vert[i] += dx;
                vert[i + 1] += dy;
                vert[i + 2] += dz;
            }
            return;
        }
        int i;
        for (i = 0; i < index.length; i++) {
            int v_index = index[i];
            if (v_index < 1 || v_index > nvert) {
                PlotGraph.SetError("m3d error, index vertex not found:" + v_index);
                return;
            }
            v_index--;
            v_index *= 3;
            vert[v_index] += dx;
            vert[v_index + 1] += dy;
            vert[v_index + 2] += dz;
        }
    }

    /**
     * Multiplies coordinates by per-axis factors about the origin, for all vertices or the listed
     * 1-based ones; (2,3,4) with factors (2,1,0.5) becomes (4,3,2). As in DesplaceObject, an
     * invalid number stops the loop after the earlier vertices have changed.
     */
    void ScaleObject(double dx, double dy, double dz, int index[]) {
        double first_x, first_y, first_z;
        if (index == null || index.length <= 0) {
            if (vert.length < 3) {
                return;
            }
            first_x = vert[0];
            first_y = vert[1];
            first_z = vert[2];
            for (int i = 0; i < nvert * 3; i += 3) {
                vert[i] *= dx;
                vert[i + 1] *= dy;
                vert[i + 2] *= dz;
            }
            return;
        }
        int i;
        if (vert.length < 3) {
            return;
        }
        // index[0] is range checked here too, before the loop reads it.
        int v_index = index[0];
        if (v_index < 1 || v_index > nvert) {
            PlotGraph.SetError("m3d error, index vertex not found:" + v_index);
            return;
        }
        v_index--;
        v_index *= 3;
        first_x = vert[v_index];
        first_y = vert[v_index + 1];
        first_z = vert[v_index + 2];

        for (i = 0; i < index.length; i++) {
            v_index = index[i];
            if (v_index < 1 || v_index > nvert) {
                PlotGraph.SetError("m3d error, index vertex not found:" + v_index);
                return;
            }
            v_index--;
            v_index *= 3;
            vert[v_index] *= dx;
            vert[v_index + 1] *= dy;
            vert[v_index + 2] *= dz;
        }
    }

    /**
     * Draws the named vectors in two passes over m_vectors: first the text of every visible
     * vector, then the shafts, arrowheads and tip markers, so the geometry is drawn after all the
     * labels. A vector whose vertices fail CheckVertex is skipped, and CheckVertex also sets the
     * PlotGraph error.
     */
    public void paint_vectors(Graphics g) {
        if (m_vectors.size() == 0) {
            return;
        }
        Enumeration e = m_vectors.keys();
        while (e.hasMoreElements()) {
            String name_vec = (String) e.nextElement();
            Vector vec = (Vector) m_vectors.get(name_vec);

            int index[] = (int[]) vec.elementAt(0);

            boolean bvisible = ((Boolean) vec.elementAt(2)).booleanValue();
            int iparam = ((Integer) vec.elementAt(3)).intValue();
            boolean bshowlabel = ((Boolean) vec.elementAt(4)).booleanValue();

            // Device coordinates come from tvert, so transform must have run first; paint calls
            // this method after it.
            int index_body1[] = GetIndexCooDevice(index[0]);

            if (index_body1 != null) {
                int index_body2[] = GetIndexCooDevice(index[1]);
                if (index_body2 != null) {
                    if (bvisible) {
                        int x1 = index_body2[0];
                        int y1 = index_body2[1];
                        int dat[] = new int[2];
                        dat[0] = index[0];
                        dat[1] = index[1];
                        String vec_name = name_vec;
                        if (bshowlabel) {
                            String slabel = (String) vec.elementAt(5);
                            // The middle label is centred between the two end points and ignores
                            // the label position in slot 6.
                            g.drawString("  " + slabel, (index_body1[0] + index_body2[0]) / 2, (index_body1[1] + index_body2[1]) / 2);
                        }
                        // The label mode picks the suffix after the name: 0 and 1 add nothing, 2
                        // the length, 3 the components as i, j, k terms, 4 the length and
                        // direction angles in degrees, 5 the length and the unit vector from the
                        // direction cosines, 6 the two vertex numbers, 7 the coordinates of both
                        // ends.
                        switch (iparam) {
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2: {
                                double modulo = GetDistance(dat);
                                vec_name += "(" + PlotGraph.GetLabelNumFormat(modulo) + ")";
                            }
                            break;
                            case 3: {
                                double p1[] = new double[3];
                                double p2[] = new double[3];
                                GetVertexValue(index[0], p1);
                                GetVertexValue(index[1], p2);
                                String sdx = PlotGraph.GetLabelNumFormat(p2[0] - p1[0]);
                                String sdy = PlotGraph.GetLabelNumFormat(p2[1] - p1[1]);
                                String sdz = PlotGraph.GetLabelNumFormat(p2[2] - p1[2]);
                                vec_name += "<" + "(" + sdx + ")" + "i +" + "(" + sdy + ")" + "j +" + "(" + sdz + ")" + "k>";
                            }
                            break;
                            case 4: {
                                double modulo = GetDistance(dat);
                                double ang[] = GetDirectorAngels(true, index[0], index[1]);
                                String sang_x = PlotGraph.GetLabelNumFormat(ang[0]);
                                String sang_y = PlotGraph.GetLabelNumFormat(ang[1]);
                                String sang_z = PlotGraph.GetLabelNumFormat(ang[2]);
                                vec_name += "(" + PlotGraph.GetLabelNumFormat(modulo) + ")";
                                vec_name += "->ang:" + "(" + sang_x + ")x, (" + sang_y + ")y, (" + sang_z + ")z";
                            }
                            break;
                            case 5: {
                                double modulo = GetDistance(dat);
                                double ang[] = GetDirectorAngels(false, index[0], index[1]);
                                double cosx = Math.cos(ang[0]);
                                double cosy = Math.cos(ang[1]);
                                double cosz = Math.cos(ang[2]);
                                String scosx = PlotGraph.GetLabelNumFormat(cosx);
                                String scosy = PlotGraph.GetLabelNumFormat(cosy);
                                String scosz = PlotGraph.GetLabelNumFormat(cosz);
                                vec_name += "(" + PlotGraph.GetLabelNumFormat(modulo) + ")";
                                vec_name += "->u<" + "(" + scosx + ")i + (" + scosy + ")j + (" + scosz + ")k>";
                            }
                            break;
                            case 6:
                                vec_name += "->b[" + index[0] + "] a[" + index[1] + "]";
                                break;
                            case 7: {
                                double p1[] = new double[3];
                                GetVertexValue(index[0], p1);
                                String sx = PlotGraph.GetLabelNumFormat(p1[0]);
                                String sy = PlotGraph.GetLabelNumFormat(p1[1]);
                                String sz = PlotGraph.GetLabelNumFormat(p1[2]);
                                double p2[] = new double[3];
                                GetVertexValue(index[1], p2);
                                String sx2 = PlotGraph.GetLabelNumFormat(p2[0]);
                                String sy2 = PlotGraph.GetLabelNumFormat(p2[1]);
                                String sz2 = PlotGraph.GetLabelNumFormat(p2[2]);
                                vec_name += ":Pb(" + sx + ", " + sy + ", " + sz + ")";
                                vec_name += "<->Pa(" + sx2 + ", " + sy2 + ", " + sz2 + ")";
                            }
                            break;
                        }
                        // Mode 0 draws no name text. Otherwise the text goes at origin plus (tip
                        // minus origin)/propp, so 1 puts it at the tip and 2 at the midpoint;
                        // origin (100,50), tip (140,90) and propp 2 place it at (120,70).
                        if (iparam != 0) {
                            double propp = ((Double) vec.elementAt(6)).doubleValue();
                            g.drawString("  " + vec_name, index_body1[0] + (int) ((index_body2[0] - index_body1[0]) / propp), index_body1[1] + (int) ((index_body2[1] - index_body1[1]) / propp));
                        }
                    }
                }
            }
        }

        Enumeration e1 = m_vectors.keys();
        while (e1.hasMoreElements()) {
            String name_vec = (String) e1.nextElement();
            Vector vec = (Vector) m_vectors.get(name_vec);

            int index[] = (int[]) vec.elementAt(0);
            Color clr = (Color) vec.elementAt(1);
            boolean bvisible = ((Boolean) vec.elementAt(2)).booleanValue();
            boolean bshowlabel = ((Boolean) vec.elementAt(4)).booleanValue();
            int index_body1[] = GetIndexCooDevice(index[0]);
            if (index_body1 != null) {
                int index_body2[] = GetIndexCooDevice(index[1]);
                if (index_body2 != null) {
                    int wide = index[2];
                    if (bvisible) {
                        g.setColor(clr);
                        int x1 = index_body1[0];
                        int y1 = index_body1[1];
                        int x2 = index_body2[0];
                        int y2 = index_body2[1];
                        // index[2] is the vector's width; values of 1 or less give a plain line in
                        // DrawLine.
                        DrawLine(g, x1, y1, x2, y2, index[2], true);
                        PaintArror(g, x1, y1, x2, y2);
                        int x = x2;
                        int y = y2;
                        // The tip marker is four concentric dots: black of diameter 10, white of
                        // 8, red of 4 and a black 2-pixel centre.
                        int v_lenght = 6;
                        v_lenght += 4;
                        g.setColor(Color.black);
                        g.fillOval(x - v_lenght / 2, y - v_lenght / 2, v_lenght, v_lenght);
                        v_lenght -= 2;
                        g.setColor(Color.white);
                        g.fillOval(x - v_lenght / 2, y - v_lenght / 2, v_lenght, v_lenght);
                        g.setColor(Color.red);
                        v_lenght = 4;
                        g.fillOval(x - v_lenght / 2, y - v_lenght / 2, v_lenght, v_lenght);
                        g.setColor(Color.black);
                        g.fillOval(x - 1, y - 1, 2, 2);
                    }
                }
            }
        }
    }

    /**
     * Draws a line from (xo, yo) to (xf, yf) and an arrowhead at (xf, yf), filled when background
     * is true and outlined otherwise, in the colour the caller has already set on g.
     */
    public void PaintArror2(Graphics g, int xo, int yo, int xf, int yf, Color arror_color, boolean background) {

        int s_arrow_line = A_sizeline2;

        int vec_lenght = (int) Math.sqrt((xo - xf) * (xo - xf) + (yo - yf) * (yo - yf));
        // The barb length is A_sizeline2, cut to the line length for shorter lines, so a 5-pixel
        // line gets 5-pixel barbs; a zero-length line keeps the full size.
        if (vec_lenght < s_arrow_line && vec_lenght > 0) {
            s_arrow_line = vec_lenght;
        }

        // The angle points from the tip back to the origin and is treated as degrees; the two
        // barbs are that direction turned by plus and minus ANGLE_LINE2, added to the tip.
        double ang = PlotGraph.CompleteAngle((xo - xf), (yo - yf), true);

        double ang1 = ang * Math.PI / 180;
        double ang2 = Math.PI * (ang - ANGLE_LINE2) / 180;
        double ang3 = Math.PI * (ang + ANGLE_LINE2) / 180;

        int x1 = (int) (s_arrow_line * Math.cos(ang1));
        int y1 = (int) (s_arrow_line * Math.sin(ang1));

        int x2 = (int) (s_arrow_line * Math.cos(ang2));
        int y2 = (int) (s_arrow_line * Math.sin(ang2));

        int x3 = (int) (s_arrow_line * Math.cos(ang3));
        int y3 = (int) (s_arrow_line * Math.sin(ang3));

        int pointx = xf;
        int pointy = yf;
        int p1x = xf + x2;
        int p1y = yf + y2;
        int p2x = xf + x3;
        int p2y = yf + y3;

        int pointx_list[] = new int[4];
        int pointy_list[] = new int[4];
        pointx_list[0] = pointx;
        pointx_list[1] = p1x;
        pointx_list[2] = p2x;
        pointx_list[3] = pointx;

        pointy_list[0] = pointy;
        pointy_list[1] = p1y;
        pointy_list[2] = p2y;
        pointy_list[3] = pointy;

        g.drawLine(xo, yo, xf, yf);
        if (background) {
            g.fillPolygon(pointx_list, pointy_list, 4);
        } else {
            g.drawPolygon(pointx_list, pointy_list, 4);
        }
    }

    /**
     * Drops all vertices, so the next addVert starts a fresh array of 100. Edges, labels and the
     * other tables are left as they are; Cls clears everything.
     */
    public void ClsVertex() {
        nvert = 0;
        maxvert = 0;
        vert = null;
    }

    /**
     * Serialises the vertices as one "v x y z" line each, in vertex order, which is the record
     * form SetData reads back.
     */
    String GetVertex() {
        String ret = "";
        for (int i = 0; i < nvert * 3; i += 3) {
            ret += "v " + vert[i] + " " + vert[i + 1] + " " + vert[i + 2] + "\n";
        }
        return (ret);
    }

    /**
     * Parses one keyframe and appends it to m_vvercicle. After macro expansion the text is split
     * on newlines and commas into entries of four tokens, 'index x y z'; each coordinate is
     * evaluated as an expression, and '*' keeps that coordinate of the current vertex. An entry
     * without four tokens is reported and skipped, while an evaluation error or an out-of-range
     * index abandons the whole keyframe.
     */
    public void AddCiclicVertex(String vec_vertexes) {
        int index;
        String sx, sy, sz;
        String tmp_line;
        String aux_exp = PlotGraph.RMacros(vec_vertexes);
        StringTokenizer st_data_aux = new StringTokenizer(aux_exp, "\n,");
        int size_tk = st_data_aux.countTokens();
        if (size_tk == 0) {
            return;
        }
        double vtk_val[][] = new double[st_data_aux.countTokens()][4];
        int inx_tk = 0;
        while (st_data_aux.hasMoreTokens()) {
            tmp_line = st_data_aux.nextToken();
            StringTokenizer st_line = new StringTokenizer(tmp_line);
            if (st_line.countTokens() != 4) {
                PlotGraph.StrOutln("addcicle: vertex format error:" + tmp_line);
                continue;
            }
            index = (int) PlotGraph.Eval(st_line.nextToken());
            if (PlotGraph.HasTopError()) {
                return;
            }
            sx = st_line.nextToken();
            sy = st_line.nextToken();
            sz = st_line.nextToken();
            double x = 0.0, y = 0.0, z = 0.0;
            // The existing vertex is read only when some coordinate is '*'; '3 * 5 *' keeps the x
            // and z of vertex 3 and sets its y to 5.
            if (sx.equals("*") || sy.equals("*") || sz.equals("*")) {
                double vexist[] = new double[3];
                GetVertexValue(index, vexist);
                if (sx.equals("*")) {
                    x = vexist[0];
                } else {
                    x = PlotGraph.Eval(sx);
                    if (PlotGraph.HasTopError()) {
                        return;
                    }
                }
                if (sy.equals("*")) {
                    y = vexist[1];
                } else {
                    y = PlotGraph.Eval(sy);
                    if (PlotGraph.HasTopError()) {
                        return;
                    }
                }
                if (sz.equals("*")) {
                    z = vexist[2];
                } else {
                    z = PlotGraph.Eval(sz);
                    if (PlotGraph.HasTopError()) {
                        return;
                    }
                }
            } else {
                x = PlotGraph.Eval(sx);
                if (PlotGraph.HasTopError()) {
                    return;
                }
                y = PlotGraph.Eval(sy);
                if (PlotGraph.HasTopError()) {
                    return;
                }
                z = PlotGraph.Eval(sz);
                if (PlotGraph.HasTopError()) {
                    return;
                }
            }
            if (!CheckVertex(index)) {
                return;
            }
            vtk_val[inx_tk][0] = (double) index;
            vtk_val[inx_tk][1] = x;
            vtk_val[inx_tk][2] = y;
            vtk_val[inx_tk][3] = z;
            inx_tk++;
        }
        m_vvercicle.addElement(vtk_val);
    }

    public void ClsCicles() {
        m_vvercicle.removeAllElements();
    }

    /**
     * Draws each flow line as separate arrows between consecutive pairs of its vertices, entries
     * 0-1, 2-3 and so on, with an odd last vertex left out; [4,7,9,2,5] gives arrows 4 to 7 and 9
     * to 2.
     */
    public void paintArrowFlow(Graphics g) {
        for (int i = 0; i < m_arrows.size(); i++) {
            Vector vobj = (Vector) m_arrows.elementAt(i);
            int index[] = (int[]) vobj.elementAt(0);
            Color arrow_col = (Color) vobj.elementAt(1);
            boolean background_fill = ((Boolean) vobj.elementAt(2)).booleanValue();
            g.setColor(arrow_col);
            // Vertices are taken in pairs: origin and tip of each arrow
            for (int k = 0; k < index.length; k++) {
                if (k + 1 == index.length) {
                    break;
                }
                int index1 = index[k];
                int index2 = index[k + 1];
                int coo1[] = GetIndexCooDevice(index1);
                int coo2[] = GetIndexCooDevice(index2);
                PaintArror2(g, coo1[0], coo1[1], coo2[0], coo2[1], arrow_col, background_fill);
                // Together with the loop increment this steps k by two, on to the next pair.
                k++;
            }
        }
    }

    /**
     * Adds edges among 1-based vertices: closed 0 gives a self-edge per vertex, drawn as a point,
     * 1 a polyline through them in order, and 2 the same polyline closed back to the first. The
     * index array is rewritten in place to 0-based numbers, so callers should not reuse it; an
     * invalid vertex returns before any edge is added, and a negative closed adds nothing.
     */
    public void AddDots(int index[], int closed) {

        if (index.length < 2) {
            return;
        }
        for (int i = 0; i < index.length; i++) {
            int ind = index[i];
            if (!CheckVertex(ind)) {
                return;
            }
            ind--;
            index[i] = ind;
        }
        if (closed == 0) {
            for (int i = 0; i < index.length; i++) {
                add(index[i], index[i]);
            }
            return;
        }
        if (closed >= 1) {
            int i = 1;
            for (; i < index.length; i++) {
                add(index[i - 1], index[i]);
            }
            if (closed == 2) {
                // i equals index.length here, so i-1 is the last vertex; [1,2,3] becomes edges 0-1
                // and 1-2 plus the closing 0-2.
                add(index[0], index[i - 1]);
            }
            return;
        }
    }

    /**
     * Draws each face stored by SetColorSides with bfaces set: the closed outline in black through
     * PlotGraph.DrawLine with the face's width mode, then the polygon filled in the face colour,
     * all in XOR mode against white. Entries are 0-based, so vertex k reads coodev[3k] and
     * coodev[3k+1].
     */
    public void paintColorFaces(Graphics g, int coodev[]) {
        if (m_vfaces.size() == 0) {
            return;
        }
        g.setXORMode(Color.white);
        for (int i = 0; i < m_vfaces.size(); i++) {
            Vector vobj = (Vector) m_vfaces.elementAt(i);
            int index[] = (int[]) vobj.elementAt(0);
            Color col = (Color) vobj.elementAt(1);
            Integer b_iwide = (Integer) vobj.elementAt(2);
            g.setColor(col);
            int prev = index[0];

            prev *= 3;
            int ptolist[] = new int[index.length];
            int ptilist[] = new int[index.length];
            ptolist[0] = coodev[prev];
            ptilist[0] = coodev[prev + 1];
            g.setColor(Color.black);
            for (int k = 1; k < index.length; k++) {
                int ln = index[k];
                ln *= 3;
                // An index beyond coodev throws here; the message is printed and the rest of the
                // face is still tried.
                try {
                    PlotGraph.DrawLine(g, coodev[prev], coodev[prev + 1], coodev[ln], coodev[ln + 1], b_iwide.intValue());
                    ptolist[k] = coodev[ln];
                    ptilist[k] = coodev[ln + 1];
                } catch (Exception e) {
                    p("paintfaces error1");
                }
                prev = ln;
            }
            int ln = index[0];
            ln *= 3;
            try {
                // The closing edge runs from the last vertex back to the first, and then the
                // polygon is filled.
                PlotGraph.DrawLine(g, coodev[prev], coodev[prev + 1], coodev[ln], coodev[ln + 1], b_iwide.intValue());
                g.setColor(col);
                g.fillPolygon(ptolist, ptilist, ptolist.length);
            } catch (Exception e) {
                p("paintfaces error2");
            }
        }
        g.setPaintMode();
    }

    /**
     * Builds symmetric axes from -m to m on all three axes, where m is GetMaxOfAll plus 30
     * percent, or 10 when that maximum is 0, with gener_katex+1 tick intervals per half axis. A
     * maximum of 10 with gener_katex 3 gives m of about 13 and ticks every 3.25, at ±3.25, ±6.5
     * and ±9.75. inumber is passed on as the line width mode; with gener_katex 0 or less there are
     * no ticks and the end labels show their values.
     */
    public void CreateAxis(int gener_katex, int inumber, Color color_x, Color color_y, Color color_z, String body_name) {
        double m = GetMaxOfAll();
        if (m == 0) {
            m = 10;
        } else {
            m += m * 0.3;
        }
        double supp_axis_catex = 0.0;
        if (gener_katex > 0) {
            supp_axis_catex = m / (gener_katex + 1);
        }
        CreateAxis(-m, m, -m, m, -m, m, supp_axis_catex, inumber, color_x, color_y, color_z, body_name);
    }

    /**
     * Builds axes from the bounding box, widened to include the origin and then padded 10 percent
     * at each end; x values from 2 to 8 give an x axis from 0 to 8.8. With no vertices or an
     * all-zero box every axis runs from -10 to 10, and an axis whose widened range is only 0 is
     * made symmetric using the largest box maximum, or the smallest minimum when that maximum is
     * 0.
     */
    public void CreateAxis(int gener_katex, Color color_x, Color color_y, Color color_z, String body_name) {
        double min_x = xmin, max_x = xmax;
        double min_y = ymin, max_y = ymax;
        double min_z = zmin, max_z = zmax;

        if (min_x > 0) {
            min_x = 0;
        }
        if (max_x < 0) {
            max_x = 0;
        }

        if (min_y > 0) {
            min_y = 0;
        }
        if (max_y < 0) {
            max_y = 0;
        }

        if (min_z > 0) {
            min_z = 0;
        }
        if (max_z < 0) {
            max_z = 0;
        }

        double scale = 0.1;

        if (nvert == 0 || (GetMaxOfAll() == 0 && GetMinOfAll() == 0)) {
            min_x = -10;
            max_x = 10;
            min_y = -10;
            max_y = 10;
            min_z = -10;
            max_z = 10;
        } else {
            if (min_x == max_x) {
                if (GetMaxOfAll() != 0) {
                    min_x = -Math.abs(GetMaxOfAll());
                    max_x = Math.abs(GetMaxOfAll());
                } else {
                    min_x = -Math.abs(GetMinOfAll());
                    max_x = Math.abs(GetMinOfAll());
                }
            }
            if (min_y == max_y) {
                if (GetMaxOfAll() != 0) {
                    min_y = -Math.abs(GetMaxOfAll());
                    max_y = Math.abs(GetMaxOfAll());
                } else {
                    min_y = -Math.abs(GetMinOfAll());
                    max_y = Math.abs(GetMinOfAll());
                }
            }
            if (min_z == max_z) {
                if (GetMaxOfAll() != 0) {
                    min_z = -Math.abs(GetMaxOfAll());
                    max_z = Math.abs(GetMaxOfAll());
                } else {
                    min_z = -Math.abs(GetMinOfAll());
                    max_z = Math.abs(GetMinOfAll());
                }
            }
            min_x += min_x * scale;
            max_x += max_x * scale;
            min_y += min_y * scale;
            max_y += max_y * scale;
            min_z += min_z * scale;
            max_z += max_z * scale;
        }
        // A tick spacing of 0 means no tick vertices and value labels at the axis ends;
        // gener_katex only sets the line width mode here.
        CreateAxis(min_x, max_x, min_y, max_y, min_z, max_z, 0.0, gener_katex, color_x, color_y, color_z, body_name);
    }

    /**
     * Appends an origin vertex and two end vertices per axis, registers each axis as a coloured
     * side with width mode gener_katex, labels the ends, adds labelled tick vertices every
     * supp_katex when it is positive, and names the whole block as an object. Each interval must
     * contain or touch the origin, min below max and min*max not positive, so [-5, 0] passes and
     * [1, 5] fails.
     */
    public void CreateAxis(double min_x, double max_x, double min_y, double max_y, double min_z, double max_z, double supp_katex, int gener_katex, Color color_x, Color color_y, Color color_z, String body_name) {
        if (max_x <= min_x || min_x * max_x > 0) {
            PlotGraph.SetError("m3d error, wrong interval makeing x axis (it must include the origen)");
            return;
        }
        if (max_y <= min_y || min_y * max_y > 0) {
            PlotGraph.SetError("m3d error, wrong interval makeing y axis(it must include the origen)");
            return;
        }
        if (max_z <= min_z || min_z * max_z > 0) {
            PlotGraph.SetError("m3d error, wrong interval makeing z axis(it must include the origen)");
            return;
        }

        addVert(0, 0, 0);

        // 1-based number of the origin vertex, which starts the object range.
        int p1 = nvert;

        int cols[] = new int[2];

        addVert(min_x, 0, 0);
        addVert(max_x, 0, 0);
        // After two addVert calls, nvert-1 and nvert are the 1-based numbers of the minus and plus
        // ends.
        cols[0] = nvert - 1;
        cols[1] = nvert;
        // SetColorSides rewrites cols to 0-based in place, hence the +1 in the labels below and a
        // fresh array for each axis.
        SetColorSides(cols, color_x, gener_katex, false);
        if (supp_katex != 0) {
            SetLabel(cols[0] + 1, "-X");
            SetLabel(cols[1] + 1, "+X");
        } else {
            SetLabel(cols[0] + 1, "-X=" + PlotGraph.GetLabelNumFormat(min_x));
            SetLabel(cols[1] + 1, "+X=" + PlotGraph.GetLabelNumFormat(max_x));
        }
        cols = new int[2];
        addVert(0, min_y, 0);
        addVert(0, max_y, 0);
        cols[0] = nvert - 1;
        cols[1] = nvert;
        SetColorSides(cols, color_y, gener_katex, false);
        if (supp_katex != 0) {
            SetLabel(cols[0] + 1, "-Y");
            SetLabel(cols[1] + 1, "+Y");
        } else {
            SetLabel(cols[0] + 1, "-Y=" + PlotGraph.GetLabelNumFormat(min_y));
            SetLabel(cols[1] + 1, "+Y=" + PlotGraph.GetLabelNumFormat(max_y));
        }

        cols = new int[2];
        addVert(0, 0, min_z);
        addVert(0, 0, max_z);
        cols[0] = nvert - 1;
        cols[1] = nvert;
        SetColorSides(cols, color_z, gener_katex, false);
        if (supp_katex != 0) {
            SetLabel(cols[0] + 1, "-Z");
            SetLabel(cols[1] + 1, "+Z");
        } else {
            SetLabel(cols[0] + 1, "-Z=" + PlotGraph.GetLabelNumFormat(min_z));
            SetLabel(cols[1] + 1, "+Z=" + PlotGraph.GetLabelNumFormat(max_z));
        }

        // Tick marks along each half axis
        if (supp_katex > 0) {
            // Each loop starts one step from the origin and stops before the axis end, so ticks
            // never land on the end vertices; a range of -13 to 13 with step 3.25 yields three
            // ticks each way.
            for (double i = -supp_katex; i > min_x; i -= supp_katex) {
                addVert(i, 0, 0);
                SetLabel(nvert, PlotGraph.GetLabelNumFormat(i));
            }
            for (double i = supp_katex; i < max_x; i += supp_katex) {
                addVert(i, 0, 0);
                SetLabel(nvert, PlotGraph.GetLabelNumFormat(i));
            }

            for (double i = -supp_katex; i > min_y; i -= supp_katex) {
                addVert(0, i, 0);
                SetLabel(nvert, PlotGraph.GetLabelNumFormat(i));
            }
            for (double i = supp_katex; i < max_y; i += supp_katex) {
                addVert(0, i, 0);
                SetLabel(nvert, PlotGraph.GetLabelNumFormat(i));
            }
            for (double i = -supp_katex; i > min_z; i -= supp_katex) {
                addVert(0, 0, i);
                SetLabel(nvert, PlotGraph.GetLabelNumFormat(i));
            }
            for (double i = supp_katex; i < max_z; i += supp_katex) {
                addVert(0, 0, i);
                SetLabel(nvert, PlotGraph.GetLabelNumFormat(i));
            }

        }

        if (body_name.length() != 0) {
            // The object covers everything added here, from the origin to the last tick.
            SetObjVert(body_name, p1, nvert);
        } else {
            SetObjVert("axis", p1, nvert);
        }
    }

    /**
     * Reads OBJ-style text from a string: 'v' records add a vertex, 'f', 'fo' and 'l' records add
     * a closed loop of edges through their indices, '#' starts a comment, and records of any other
     * word are skipped to the line end.
     */
    public void SetDataString(String azdata) throws IOException {
        InputStream obj_ststr = new StringBufferInputStream(azdata);
        StreamTokenizer stk = new StreamTokenizer(new BufferedReader(new InputStreamReader(obj_ststr)));
        // '/' is made an ordinary character so index forms such as 3/1/2 arrive as number, slash,
        // number; end of line is significant so that a face stops at its line end.
        stk.ordinaryChar('/');
        stk.eolIsSignificant(true);
        stk.commentChar('#');
        while (true) {
            boolean loop = false;
            // A word token starts a record and blank lines are passed over; anything else at the
            // start of a record, such as a number, a symbol or end of input, ends parsing.
            switch (stk.nextToken()) {
                case StreamTokenizer.TT_WORD:
                    break;
                case StreamTokenizer.TT_EOL:
                    continue;
                default:
                    loop = true;
            }
            if (loop) {
                break;
            }
            // Missing or non-numeric coordinates default to 0, so 'v 1 2' adds (1, 2, 0); the rest
            // of the line is then discarded.
            if ("v".equals(stk.sval)) {
                double a = 0, b = 0, c1 = 0;
                if (stk.nextToken() == stk.TT_NUMBER) {
                    a = stk.nval;
                    if (stk.nextToken() == stk.TT_NUMBER) {
                        b = stk.nval;
                        if (stk.nextToken() == stk.TT_NUMBER) {
                            c1 = stk.nval;
                        }
                    }
                }
                addVert(a, b, c1);
                while (stk.ttype != StreamTokenizer.TT_EOL && stk.ttype != StreamTokenizer.TT_EOF) {
                    stk.nextToken();
                }
            } else if ("f".equals(stk.sval) || "fo".equals(stk.sval) || "l".equals(stk.sval)) {
                int index=-1;
                int prev = -1;
                int first = -1;
                // A '/' and the token after it are skipped (texture/normal indices)
                while (stk.nextToken() == StreamTokenizer.TT_NUMBER || stk.ttype == 47) {
                    if(stk.ttype == 47)
                    {
                        stk.nextToken();
                        continue;
                    }
                    index = (int) stk.nval;
                    if(prev>=0){
                        add(prev-1, index-1);
                    }
                    if(first<0){first = index;}
                    prev = index;
                }
                if(first>=0)
                {
                    add(first-1, prev-1);
                }
                // A face list that stops at anything but end of line, such as end of input or a
                // word, ends parsing.
                if (stk.ttype != StreamTokenizer.TT_EOL) {
                    break;
                }
            } else {
                while (stk.nextToken() != stk.TT_EOL && stk.ttype != stk.TT_EOF) {
                }
                continue;
            }
        }
        obj_ststr.close();
        if (stk.ttype != StreamTokenizer.TT_EOF) {
            return;
        }

    }

    /**
     * Rotates vertices by delta_angle degrees in the plane through the chosen axis and the vertex
     * itself: each vertex is put in spherical form with the polar angle measured from the axis
     * ('z', 'y', anything else meaning x), the angle is added to that polar angle, and radius and
     * azimuth stay. Vertices at the origin are left alone; with an index list only those 1-based
     * vertices move, stopping at the first invalid one.
     */
    void SpinObject_delta_angle(double delta_angle, String second_axis, int index[]) {
        double r;
        double tetta;
        double phi;
        double xx, yy, zz;
        double rad = Math.PI * delta_angle / 180;
        int v_index;
        int i;
        if (index == null || index.length <= 0) {
            for (i = 0; i < nvert * 3; i += 3) {
                xx = vert[i];
                yy = vert[i + 1];
                zz = vert[i + 2];
                r = Math.sqrt(xx * xx + yy * yy + zz * zz);
                if (r != 0) {
                    if (second_axis.equalsIgnoreCase("z")) {
                        tetta = Math.acos(zz / r);
                        phi = PlotGraph.CompleteAngle(xx, yy, false);
                        xx = r * Math.sin(tetta + rad) * Math.cos(phi);
                        yy = r * Math.sin(tetta + rad) * Math.sin(phi);
                        zz = r * Math.cos(tetta + rad);
                    } else if (second_axis.equalsIgnoreCase("y")) {
                        tetta = Math.acos(yy / r);
                        phi = PlotGraph.CompleteAngle(xx, zz, false);
                        xx = r * Math.sin(tetta + rad) * Math.cos(phi);
                        yy = r * Math.cos(tetta + rad);
                        zz = r * Math.sin(tetta + rad) * Math.sin(phi);
                    } else {
                        tetta = Math.acos(xx / r);
                        phi = PlotGraph.CompleteAngle(yy, zz, false);
                        xx = r * Math.cos(tetta + rad);
                        yy = r * Math.sin(tetta + rad) * Math.cos(phi);
                        zz = r * Math.sin(tetta + rad) * Math.sin(phi);
                    }
                    vert[i] = xx;
                    vert[i + 1] = yy;
                    vert[i + 2] = zz;
                }
            }
            return;
        }
        if (vert.length < 3) {
            return;
        }
        for (i = 0; i < index.length; i++) {
            v_index = index[i];
            if (v_index < 1 || v_index > nvert) {
                PlotGraph.SetError("m3d error, index vertex not found:" + v_index);
                return;
            }
            v_index--;
            v_index *= 3;
            xx = vert[v_index];
            yy = vert[v_index + 1];
            zz = vert[v_index + 2];
            r = Math.sqrt(xx * xx + yy * yy + zz * zz);
            if (r != 0) {
                if (second_axis.equalsIgnoreCase("z")) {
                    tetta = Math.acos(zz / r);
                    phi = PlotGraph.CompleteAngle(xx, yy, false);
                    xx = r * Math.sin(tetta + rad) * Math.cos(phi);
                    yy = r * Math.sin(tetta + rad) * Math.sin(phi);
                    zz = r * Math.cos(tetta + rad);
                } else if (second_axis.equalsIgnoreCase("y")) {
                    tetta = Math.acos(yy / r);
                    phi = PlotGraph.CompleteAngle(xx, zz, false);
                    xx = r * Math.sin(tetta + rad) * Math.cos(phi);
                    yy = r * Math.cos(tetta + rad);
                    zz = r * Math.sin(tetta + rad) * Math.sin(phi);
                } else {
                    tetta = Math.acos(xx / r);
                    phi = PlotGraph.CompleteAngle(yy, zz, false);
                    xx = r * Math.cos(tetta + rad);
                    yy = r * Math.sin(tetta + rad) * Math.cos(phi);
                    zz = r * Math.sin(tetta + rad) * Math.sin(phi);
                }
                vert[v_index] = xx;
                vert[v_index + 1] = yy;
                vert[v_index + 2] = zz;
            }
        }
    }

    public void ClsColorFaces() {
        m_vfaces.removeAllElements();
    }

    /**
     * Returns a new {x, y, depth} triple from tvert for a 1-based vertex, or null after setting
     * the error for a bad number; tvert must already hold a transform that covers the vertex.
     */
    public int[] GetIndexCooDevice(int v_index) {
        if (CheckVertex(v_index) == false) {
            return (null);
        }
        v_index--;
        int coo[] = new int[3];
        coo[0] = tvert[v_index * 3];
        coo[1] = tvert[v_index * 3 + 1];
        coo[2] = tvert[v_index * 3 + 2];
        return (coo);
    }

    /**
     * Turns every stored face into permanent edges in con, closing each loop, so a face [0,1,2]
     * adds 0-1, 1-2 and 2-0. The faces stay in m_vfaces and are still painted.
     */
    public void ConvertColorFaces() {
        if (m_vfaces.size() == 0) {
            return;
        }
        for (int i = 0; i < m_vfaces.size(); i++) {
            Vector vobj = (Vector) m_vfaces.elementAt(i);
            int index[] = (int[]) vobj.elementAt(0);
            int prev = index[0];
            for (int k = 1; k < index.length; k++) {
                int ln = index[k];
                try {
                    add(prev, ln);
                } catch (Exception e) {
                    p("convert faces error 1");
                }
                prev = ln;
            }
            int ln = index[0];
            try {
                add(prev, ln);
            } catch (Exception e) {
                p("convert faces error 2");
            }
        }
    }

    /**
     * Recomputes the bounding box from the first nvert vertices; with none the previous box is
     * kept.
     */
    void findBB() {
        if (nvert <= 0) {
            return;
        }
        double max_x, max_y, max_z, min_x, min_y, min_z;
        max_x = min_x = vert[0];
        max_y = min_y = vert[1];
        max_z = min_z = vert[2];
        // Vertex 0 seeds the extremes, so the loop walks back from the last vertex and stops
        // before offset 0.
        for (int i = nvert * 3; (i -= 3) > 0;) {
            double v = vert[i];
            if (v < min_x) {
                min_x = v;
            }
            if (v > max_x) {
                max_x = v;
            }
            double v1 = vert[i + 1];
            if (v1 < min_y) {
                min_y = v1;
            }
            if (v1 > max_y) {
                max_y = v1;
            }
            double v2 = vert[i + 2];
            if (v2 < min_z) {
                min_z = v2;
            }
            if (v2 > max_z) {
                max_z = v2;
            }
        }
        xmax = max_x;
        xmin = min_x;
        ymax = max_y;
        ymin = min_y;
        zmax = max_z;
        zmin = min_z;
    }

    /**
     * Adds a clickable 2D point for each listed 1-based vertex, projected onto a coordinate plane
     * by dropping the named axis: 'x' keeps (y, z), 'y' keeps (x, z) and 'z' keeps (x, y). The
     * point text is the vertex number, followed by the projected pair in parentheses when bbase is
     * set; an unknown axis sets the error after any points already added.
     */
    public void TracePointPlane(String squeema, boolean bbase, int index[]) {
        String v = PlotGraph.RMacros(squeema);
        if (index == null || index.length == 0) {
            return;
        }
        String s_i;
        double x, y, z;
        double p[] = new double[3];
        for (int i = 0; i < index.length; i++) {
            int inx = index[i];
            s_i = "";
            s_i += inx;
            GetVertexValue(inx, p);
            if (PlotGraph.HasTopError()) {
                return;
            }
            x = p[0];
            y = p[1];
            z = p[2];

            if (v.equalsIgnoreCase("x")) {
                if (bbase) {
                    s_i += "(" + PlotGraph.GetLabelNumFormat(y) + "," + PlotGraph.GetLabelNumFormat(z) + ")";
                }
                PlotGraph.AddCoorClick(new PointClick(y, z, s_i, PlotGraph.m_label_color, 3, false));
            } else if (v.equalsIgnoreCase("z")) {
                if (bbase) {
                    s_i += "(" + PlotGraph.GetLabelNumFormat(x) + "," + PlotGraph.GetLabelNumFormat(y) + ")";
                }
                PlotGraph.AddCoorClick(new PointClick(x, y, s_i, PlotGraph.m_label_color, 3, false));
            } else if (v.equalsIgnoreCase("y")) {
                if (bbase) {
                    s_i += "(" + PlotGraph.GetLabelNumFormat(x) + "," + PlotGraph.GetLabelNumFormat(z) + ")";
                }
                PlotGraph.AddCoorClick(new PointClick(x, z, s_i, PlotGraph.m_label_color, 3, false));
            } else {
                PlotGraph.SetError("m3d  command error, axis is not valid:" + v);
                return;
            }
        }
    }

    /**
     * Splits nvec_sub against svec_base into its projection on the base direction and its cross
     * product with the unit base. With sprecom given, both become new vectors from the origin, the
     * second only when sbaserecom is also given; otherwise nvec_sub is overwritten with the
     * projection and svec_base with the cross product, each keeping its origin.
     */
    public void ProyectionVector(String nvec_sub, String svec_base, String sprecom, String sbaserecom) {

        double comp_base[] = GetVectorComponents(svec_base);
        if (PlotGraph.HasTopError()) {
            return;
        }

        double comp_res[] = ProyectionVector(nvec_sub, comp_base[0], comp_base[1], comp_base[2]);
        if (PlotGraph.HasTopError()) {
            return;
        }
        if (sprecom.length() != 0) {
            AddVector(comp_res[0], comp_res[1], comp_res[2], sprecom, 4, PlotGraph.GetTheColor());
            if (sbaserecom.length() != 0) {
                AddVector(comp_res[3], comp_res[4], comp_res[5], sbaserecom, 4, PlotGraph.GetTheColor());
            }
        } else {
            SetVectorComponents(nvec_sub, comp_res[0], comp_res[1], comp_res[2]);
            SetVectorComponents(svec_base, comp_res[3], comp_res[4], comp_res[5]);
        }
    }

    /**
     * Returns six values: the projection (v·u)u and the cross product v×u, where u is the base
     * over its length. For v = (3,4,0) and base (2,0,0), u is (1,0,0) and v·u is 3, so the
     * projection is (3,0,0) and v×u is (0,0,-4). A zero-length base sets the error and returns
     * null.
     */
    public double[] ProyectionVector(String sname, double x_vec_base, double y_vec_base, double z_vec_base) {
        double x1, y1, z1;
        String v1 = PlotGraph.RMacros(sname);
        if (PlotGraph.HasTopError()) {
            return (null);
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return (null);
        }
        double comp[] = null;

        double m = Math.sqrt(x_vec_base * x_vec_base + y_vec_base * y_vec_base + z_vec_base * z_vec_base);
        if (m == 0) {
            PlotGraph.SetError("m3d, proyeccion command error, modulo 0 in vector");
            return (null);
        }
        x1 = x_vec_base / m;
        y1 = y_vec_base / m;
        z1 = z_vec_base / m;
        comp = new double[3];
        comp[0] = x1;
        comp[1] = y1;
        comp[2] = z1;
        // MulVector returns the named vector crossed with the given components, in that order.
        comp = MulVector(v1, comp[0], comp[1], comp[2]);
        double d = DotVector(v1, x1, y1, z1);
        x1 *= d;
        y1 *= d;
        z1 *= d;
        double comp_res[] = new double[6];
        comp_res[0] = x1;
        comp_res[1] = y1;
        comp_res[2] = z1;
        comp_res[3] = comp[0];
        comp_res[4] = comp[1];
        comp_res[5] = comp[2];
        return (comp_res);
    }

    /**
     * Lists each named range as 'name=first:last' on its own line, in the Hashtable's enumeration
     * order.
     */
    public String ListObjVert() {
        Enumeration e1 = m_hobj.keys();
        String ret = "";
        while (e1.hasMoreElements()) {
            String key = (String) e1.nextElement();
            String coo = (String) m_hobj.get(key);
            ret += key + "=" + coo + "\n";
        }
        return (ret);
    }

    /**
     * Appends a vertex and returns its 0-based number; callers add 1 where a 1-based number is
     * needed. Storage starts at 100 vertices and doubles when full, so the 101st vertex grows it
     * to 200 and copies the old coordinates.
     */
    int addVert(double x, double y, double z) {
        double d[];
        int r = nvert;
        if (nvert >= maxvert) {
            if (vert == null) {
                maxvert = 100;
                d = new double[maxvert * 3];
            } else {
                maxvert *= 2;
                d = new double[maxvert * 3];
                System.arraycopy(vert, 0, d, 0, vert.length);
            }
            vert = d;
        }
        int test_vert = nvert;
        test_vert *= 3;
        d = vert;
        d[test_vert] = x;
        d[test_vert + 1] = y;
        d[test_vert + 2] = z;
        nvert++;
        return (r);
    }

    /**
     * Length of the named vector as the distance between its origin and tip vertices; 0 with the
     * error set when the name is unknown.
     */
    public double GetVectorModule(String sname) {
        String v = PlotGraph.RMacros(sname);
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return (0.0);
        }
        Vector vvec = (Vector) m_vectors.get(v);
        int index[] = (int[]) vvec.elementAt(0);
        int ip[] = new int[2];
        ip[0] = index[0];
        ip[1] = index[1];
        return (GetDistance(ip));
    }

    /**
     * Moves one end of the named vector to (x, y, z), the tip when last is true and otherwise the
     * origin. The other end stays, so the vector's components change.
     */
    public void PointVector(String vname, double x, double y, double z, boolean last) {
        String v_name = PlotGraph.RMacros(vname);
        if (!m_vectors.containsKey(v_name)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v_name);
            return;
        }
        Vector vvec = (Vector) m_vectors.get(v_name);
        int index[] = (int[]) vvec.elementAt(0);
        if (last) {
            SetVertexValue(index[1], x, y, z);
        } else {
            SetVertexValue(index[0], x, y, z);
        }
    }

    /**
     * Prints a diagnostic line through PlotGraph.StrOutln.
     */
    void p(String s) {
        PlotGraph.StrOutln(s);
    }

    /**
     * Returns the angles between the segment from v_index_o to v_index_f and the x, y and z axes,
     * each acos of a component over the length, in degrees when byang is true and radians
     * otherwise. From (0,0,0) to (1,1,0) the length is 1.414 and the angles are 45, 45 and 90
     * degrees. An invalid vertex or a zero-length segment returns zeros.
     */
    public double[] GetDirectorAngels(boolean byang, int v_index_o, int v_index_f) {
        double ang_x = 0, ang_y = 0, ang_z = 0;
        double dx, dy, dz;
        double module = 1;
        double p1_x, p1_y, p1_z;
        double p2_x, p2_y, p2_z;

        double comp[] = new double[3];
        if (CheckVertex(v_index_o) == false) {
            return (comp);
        }
        if (CheckVertex(v_index_f) == false) {
            return (comp);
        }
        v_index_o--;
        v_index_f--;
        p1_x = vert[v_index_o * 3];
        p1_y = vert[v_index_o * 3 + 1];
        p1_z = vert[v_index_o * 3 + 2];

        p2_x = vert[v_index_f * 3];
        p2_y = vert[v_index_f * 3 + 1];
        p2_z = vert[v_index_f * 3 + 2];

        module = Math.pow(((p2_x - p1_x) * (p2_x - p1_x) + (p2_y - p1_y) * (p2_y - p1_y) + (p2_z - p1_z) * (p2_z - p1_z)), 0.5);

        if (module == 0.0) {
            return (comp);
        }
        dx = p2_x - p1_x;
        dy = p2_y - p1_y;
        dz = p2_z - p1_z;
        ang_x = Math.acos(dx / module);
        ang_y = Math.acos(dy / module);
        ang_z = Math.acos(dz / module);
        comp = new double[3];
        if (byang) {
            comp[0] = ang_x * 180.0 / Math.PI;
            comp[1] = ang_y * 180.0 / Math.PI;
            comp[2] = ang_z * 180.0 / Math.PI;
        } else {
            comp[0] = ang_x;
            comp[1] = ang_y;
            comp[2] = ang_z;
        }
        return (comp);
    }

    /**
     * Translates the named vector, keeping its components, so that its tip (last true) or origin
     * lands on (x, y, z); only its two vertices move. Origin (1,1,1) and tip (2,3,1), placed with
     * the origin at (0,0,0), end with the tip at (1,2,0).
     */
    public void LocateVector(String vname, double x, double y, double z, boolean last) {
        String v_name = PlotGraph.RMacros(vname);
        if (!m_vectors.containsKey(v_name)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v_name);
            return;
        }
        Vector vvec = (Vector) m_vectors.get(v_name);
        int index[] = (int[]) vvec.elementAt(0);
        int ip[] = new int[2];
        ip[0] = index[0];
        ip[1] = index[1];
        if (last) {
            LocateObject(ip[1], x, y, z, ip);
        } else {
            LocateObject(ip[0], x, y, z, ip);
        }
    }

    /**
     * Returns the named vector's components plus (x, y, z) without storing anything.
     */
    public double[] PlussVector(String sname, double x, double y, double z) {
        String v1 = PlotGraph.RMacros(sname);
        if (PlotGraph.HasTopError()) {
            return (null);
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return (null);
        }
        double comp[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return (null);
        }
        comp[0] += x;
        comp[1] += y;
        comp[2] += z;
        return (comp);
    }

    /**
     * Adds two named vectors. With an empty sname3 the sum replaces the first vector's components,
     * keeping its origin; otherwise a new vector named sname3 is created from the origin and, when
     * sname_datum is given, moved to start at that vector's tip. Both names are checked before
     * anything changes.
     */
    public void PlussVector(String sname1, String sname2, String sname3, String sname_datum) {
        String v1 = PlotGraph.RMacros(sname1);
        if (PlotGraph.HasTopError()) {
            return;
        }
        String v2 = PlotGraph.RMacros(sname2);
        if (PlotGraph.HasTopError()) {
            return;
        }
        String v3 = PlotGraph.RMacros(sname3);
        if (PlotGraph.HasTopError()) {
            return;
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return;
        }
        if (!m_vectors.containsKey(v2)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v2);
            return;
        }
        double comp1[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return;
        }
        double comp2[] = GetVectorComponents(v2);
        if (PlotGraph.HasTopError()) {
            return;
        }
        double comp3[] = new double[3];
        comp3[0] = comp1[0] + comp2[0];
        comp3[1] = comp1[1] + comp2[1];
        comp3[2] = comp1[2] + comp2[2];
        if (v3.length() == 0) {
            SetVectorComponents(v1, comp3[0], comp3[1], comp3[2]);
        } else {
            AddVector(comp3[0], comp3[1], comp3[2], v3, 4, PlotGraph.GetTheColor());
            if (sname_datum.length() != 0) {
                ConcatVector(v3, sname_datum, 1);
            }
        }
    }

    /**
     * Cross product of the first named vector with the second, stored the way PlussVector stores a
     * sum; (1,0,0) crossed with (0,1,0) gives (0,0,1).
     */
    public void MulVector(String sname1, String sname2, String sname3, String sname_datum) {
        String v1 = PlotGraph.RMacros(sname1);
        if (PlotGraph.HasTopError()) {
            return;
        }
        String v2 = PlotGraph.RMacros(sname2);
        if (PlotGraph.HasTopError()) {
            return;
        }
        String v3 = PlotGraph.RMacros(sname3);
        if (PlotGraph.HasTopError()) {
            return;
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return;
        }
        if (!m_vectors.containsKey(v2)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v2);
            return;
        }
        double comp1[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return;
        }
        double comp2[] = GetVectorComponents(v2);
        if (PlotGraph.HasTopError()) {
            return;
        }
        double i, j, k;
        i = comp2[2] * comp1[1] - comp2[1] * comp1[2];
        j = -(comp2[2] * comp1[0] - comp2[0] * comp1[2]);
        k = comp2[1] * comp1[0] - comp2[0] * comp1[1];
        if (v3.length() == 0) {
            SetVectorComponents(v1, i, j, k);
        } else {
            AddVector(i, j, k, v3, 4, PlotGraph.GetTheColor());
            if (sname_datum.length() != 0) {
                ConcatVector(v3, sname_datum, 1);
            }
        }
    }

    /**
     * Returns the named vector crossed with (x, y, z), without storing it.
     */
    public double[] MulVector(String sname, double x, double y, double z) {
        String v1 = PlotGraph.RMacros(sname);
        if (PlotGraph.HasTopError()) {
            return (null);
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return (null);
        }
        double comp1[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return (null);
        }
        double i, j, k;
        i = z * comp1[1] - y * comp1[2];
        j = -(z * comp1[0] - x * comp1[2]);
        k = y * comp1[0] - x * comp1[1];
        double comp[] = new double[3];
        comp[0] = i;
        comp[1] = j;
        comp[2] = k;
        return (comp);
    }

    /**
     * Stores a coloured polyline (bfaces false) or a filled face (bfaces true) over at least two
     * 1-based vertices, with mode later passed to PlotGraph.DrawLine as the width. The array is
     * converted to 0-based in place and kept by reference, so later changes by the caller show up
     * when painting.
     */
    public void SetColorSides(int index[], Color color, int mode, boolean bfaces) {
        if (index.length < 2) {
            return;
        }
        for (int i = 0; i < index.length; i++) {
            int ind = index[i];
            if (!CheckVertex(ind)) {
                return;
            }
            ind--;
            index[i] = ind;
        }
        Vector vobj = new Vector();
        vobj.addElement(index);
        vobj.addElement(color);
        vobj.addElement(new Integer(mode));
        if (bfaces) {
            m_vfaces.addElement(vobj);
        } else {
            m_vsides.addElement(vobj);
        }
    }

    /**
     * Draws each stored side as an open polyline through its 0-based vertices, in XOR mode against
     * white with its colour and width mode; unlike paintColorFaces, no closing edge is drawn.
     */
    public void paintColorSides(Graphics g, int coodev[]) {
        if (m_vsides.size() == 0) {
            return;
        }
        g.setXORMode(Color.white);
        for (int i = 0; i < m_vsides.size(); i++) {
            Vector vobj = (Vector) m_vsides.elementAt(i);
            int index[] = (int[]) vobj.elementAt(0);
            Color col = (Color) vobj.elementAt(1);
            Integer b_iwide = (Integer) vobj.elementAt(2);
            g.setColor(col);
            int prev = index[0];

            prev *= 3;
            for (int k = 1; k < index.length; k++) {
                int ln = index[k];
                ln *= 3;
                try {
                    PlotGraph.DrawLine(g, coodev[prev], coodev[prev + 1], coodev[ln], coodev[ln + 1], b_iwide.intValue());
                } catch (Exception e) {
                    p("convert sides error 1");
                }
                prev = ln;
            }
        }
        g.setPaintMode();
    }

    /**
     * Adds gener_katex points, sign ignored and 0 adding none, on an ellipse in the plane at
     * height z with radii xr and yr and centre (xo, yo). Angles are in radians and step by the
     * interval over the count, so the final angle is not reached: 0 to 2π with 4 points gives 0,
     * π/2, π and 3π/2. Only vertices are added; a non-blank name records them as an object.
     */
    public void AddOvalPoint(int gener_katex, double initial_ang, double final_ang, double xr, double yr, double xo, double yo, double z, String sname) {
        if (initial_ang >= final_ang) {
            PlotGraph.SetError("m3d error, angle interval error: the first angle must be less than the second one");
            return;
        }
        if (gener_katex == 0) {
            return;
        }
        int initial_index = nvert + 1;
        int gen = gener_katex;
        if (gen < 0) {
            gen = -gen;
        }
        double ang_i = initial_ang;
        double ang_f = final_ang;
        double ang_aux = (ang_f - ang_i) / gen;
        for (int i = 1; i <= gen; i++) {
            double x = xr * Math.cos(ang_i);
            double y = yr * Math.sin(ang_i);

            x += xo;
            y += yo;
            addVert(x, y, z);
            ang_i += ang_aux;
        }
        if (sname.trim().length() != 0) {
            SetObjVert(sname, initial_index, nvert);
        }
    }

    /**
     * Samples z = f(x, y) on a rectangular grid with spacing seg_len and adds it as a mesh. The
     * interval counts along x and y are truncated quotients that must each be at least 2: x from 0
     * to 2 and y from 0 to 3 with spacing 0.5 give 4 and 6 intervals, so 5 by 7 = 35 vertices. The
     * variables x and y are set before each evaluation, and an evaluation error stops with the
     * vertices so far kept.
     */
    public void SetFunctionRec(double init_x, double end_x, double init_y, double end_y, double seg_len, String sfcall, String name_obj, int bbottom, int bsides, int btop) {
        if (end_x - init_x <= 0 || end_y - init_y <= 0) {
            PlotGraph.SetError("m3d rfpoints error, invalid interval");
            return;
        }
        if (seg_len <= 0) {
            PlotGraph.SetError("m3d rfpoints error, invalid detal");
            return;
        }
        try {
            // rec_y counts steps along x and rec_x steps along y, so coo is indexed [x step][y
            // step].
            int rec_y = (int) ((end_x - init_x) / seg_len);
            int rec_x = (int) ((end_y - init_y) / seg_len);

            if (rec_y >= 2 && rec_x >= 2) {
                double x = init_x;
                double y = init_y;
                int coo[][] = new int[rec_y + 1][rec_x + 1];

                int first_index = nvert;
                // coo stores 0-based vertex numbers starting at the current count, so they can go
                // straight to add.
                int index = nvert;

                double z = 0;

                int i, j;

                String name_x = "x";
                String name_y = "y";

                if (PlotGraph.WhatTypeOfVariable(name_x) > 1) {
                    PlotGraph.ClsVar(name_x);
                }
                if (PlotGraph.WhatTypeOfVariable(name_y) > 1) {
                    PlotGraph.ClsVar(name_y);
                }
                for (i = 0; i <= rec_y; i++) {
                    y = init_y;
                    for (j = 0; j <= rec_x; j++) {
                        PlotGraph.SetVariable(name_x, x);
                        PlotGraph.SetVariable(name_y, y);
                        z = PlotGraph.Eval(sfcall);
                        if (PlotGraph.LookForErrorJep()) {
                            return;
                        }
                        addVert(x, y, z);
                        y += seg_len;
                        coo[i][j] = index;
                        index++;
                    }
                    x += seg_len;
                }
                // Edge flags: bbottom -1 makes each grid point a self-edge and nothing more;
                // otherwise bbottom links each point to its neighbour in the next x row, bsides to
                // the next y column, and btop to the diagonal next in both.
                for (i = 0; i < coo.length; i++) {
                    for (j = 0; j < coo[i].length; j++) {
                        int index_body = coo[i][j];
                        if (bbottom == -1) {
                            add(index_body, index_body);
                            continue;
                        }
                        if (bbottom != 0) {
                            if (i < coo.length - 1) {
                                int index_body_rx = coo[i + 1][j];
                                add(index_body, index_body_rx);
                            }
                        }
                        if (bsides != 0) {
                            if (j < coo[i].length - 1) {
                                int index_body_ry = coo[i][j + 1];
                                add(index_body, index_body_ry);
                            }
                        }
                        if (btop != 0) {
                            if (i < coo.length - 1) {
                                if (j < coo[i].length - 1) {
                                    int index_body_rxry = coo[i + 1][j + 1];
                                    add(index_body, index_body_rxry);
                                }
                            }
                        }
                    }
                }
                if (name_obj.length() != 0) {
                    // first_index is 0-based, hence the +1 for the 1-based object range.
                    SetObjVert(name_obj, first_index + 1, nvert);
                }
            } else {
                PlotGraph.SetError("m3d rfpoints error, invalid detal");
                return;
            }
        } catch (Exception e) {
            p("Error SetFunctionRec");
        }
    }

    /**
     * Replaces the middle label text in slot 5, drawn halfway along the vector when slot 4 is
     * true.
     */
    public void SetVectorMiddelLabel(String vec_name, String vec_label) {
        String v = PlotGraph.RMacros(vec_name);
        String lv = PlotGraph.RMacros(vec_label);
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return;
        }
        Vector vec_data = (Vector) m_vectors.get(v);
        vec_data.removeElementAt(5);
        vec_data.insertElementAt(lv, 5);
    }

    /**
     * Sets the label mode in slot 3, read by the switch in paint_vectors; a value outside its
     * cases shows the plain name.
     */
    public void SetVectorLabel(String vec_name, int iparam) {
        String v = PlotGraph.RMacros(vec_name);
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return;
        }
        Vector vec_data = (Vector) m_vectors.get(v);
        vec_data.removeElementAt(3);
        vec_data.insertElementAt(new Integer(iparam), 3);
    }

    /**
     * Fills a black arrowhead at (xf, yf) pointing away from (xo, yo), with barbs A_sizeline long,
     * shortened to the line length for short lines, at ANGLE_LINE degrees on either side of the
     * line.
     */
    public void PaintArror(Graphics g, int xo, int yo, int xf, int yf) {

        int s_arrow_line = A_sizeline;

        int vec_lenght = (int) Math.sqrt((xo - xf) * (xo - xf) + (yo - yf) * (yo - yf));
        if (vec_lenght < s_arrow_line && vec_lenght > 0) {
            s_arrow_line = vec_lenght;
        }

        double ang = PlotGraph.CompleteAngle((xo - xf), (yo - yf), true);

        double ang1 = ang * Math.PI / 180;
        double ang2 = Math.PI * (ang - ANGLE_LINE) / 180;
        double ang3 = Math.PI * (ang + ANGLE_LINE) / 180;

        int x1 = (int) (s_arrow_line * Math.cos(ang1));
        int y1 = (int) (s_arrow_line * Math.sin(ang1));

        int x2 = (int) (s_arrow_line * Math.cos(ang2));
        int y2 = (int) (s_arrow_line * Math.sin(ang2));

        int x3 = (int) (s_arrow_line * Math.cos(ang3));
        int y3 = (int) (s_arrow_line * Math.sin(ang3));

        int pointx = xf;
        int pointy = yf;
        int p1x = xf + x2;
        int p1y = yf + y2;
        int p2x = xf + x3;
        int p2y = yf + y3;

        int pointx_list[] = new int[4];
        int pointy_list[] = new int[4];
        pointx_list[0] = pointx;
        pointx_list[1] = p1x;
        pointx_list[2] = p2x;
        pointx_list[3] = pointx;

        pointy_list[0] = pointy;
        pointy_list[1] = p1y;
        pointy_list[2] = p2y;
        pointy_list[3] = pointy;

        g.setColor(Color.black);
        g.fillPolygon(pointx_list, pointy_list, 4);
    }

    /**
     * Sets the bubble of a vertex number, replacing any earlier one. The size factor is the
     * absolute value capped at 10, with 0 turned into 1: -25 becomes 10, 0.4 stays 0.4 and 0
     * becomes 1. The vertex number is not checked here.
     */
    void SetBubble(int index, Color col, double dval) {
        double val = dval;
        if (val < 0) {
            val = -val;
        }
        Vector userdata = new Vector();
        userdata.addElement(col);
        if (val > 10.0) {
            val = 10.0;
        }
        if (val == 0.0) {
            val = 1.0;
        }
        userdata.addElement(new Double(val));

        String s_index = "";
        s_index += index;

        if (m_bubbles.containsKey(s_index)) {
            m_bubbles.remove(s_index);
        }
        m_bubbles.put("" + index, userdata);
    }

    /**
     * Advances to the next keyframe, wrapping to the first after the last, and writes its
     * coordinates into the vertices. Returns the 1-based keyframe position, or 0 when there are no
     * keyframes, no vertices, or a write fails; with three keyframes and the position on the
     * third, it wraps and returns 1.
     */
    public int Nextcicle() {
        if (m_vvercicle.size() == 0) {
            return (0);
        }
        if (nvert == 0) {
            return (0);
        }
        // The position starts at 0, so the first call after loading several keyframes applies the
        // second; with a single keyframe it stays on that one.
        m_iter_vecicle++;
        if (m_iter_vecicle >= m_vvercicle.size()) {
            m_iter_vecicle = 0;
        }
        double cycle_list[][] = (double[][]) m_vvercicle.elementAt(m_iter_vecicle);
        for(int i=0;i<cycle_list.length;i++)
        {
            SetVertexValue((int)cycle_list[i][0],cycle_list[i][1],cycle_list[i][2],cycle_list[i][3]);
            if(PlotGraph.HasTopError()){return(0);}
        }
        return (m_iter_vecicle + 1);
    }

    /**
     * Steps back one keyframe, wrapping from the first to the last, and applies it the same way as
     * Nextcicle.
     */
    public int Previoscicle() {
        if (m_vvercicle.size() == 0) {
            return (0);
        }
        if (nvert == 0) {
            return (0);
        }
        m_iter_vecicle--;
        if (m_iter_vecicle < 0) {
            m_iter_vecicle = m_vvercicle.size()-1;
        }
        double cycle_list[][] = (double[][]) m_vvercicle.elementAt(m_iter_vecicle);
        for(int i=0;i<cycle_list.length;i++)
        {
            SetVertexValue((int)cycle_list[i][0],cycle_list[i][1],cycle_list[i][2],cycle_list[i][3]);
            if(PlotGraph.HasTopError()){return(0);}
        }
        return (m_iter_vecicle + 1);
    }

    /**
     * Reads another OBJ-style file into this model with the SetDataString rules, shifting its face
     * indices past the vertices already present so its edges join its own vertices. Parsing that
     * ends anywhere but at end of input sets the error with the tokenizer's state.
     */
    public void MixObject(String obj_path) throws IOException {
        int shift_vert = nvert;
        FileInputStream is;
        is = new FileInputStream(obj_path);
        StreamTokenizer stk = new StreamTokenizer(new BufferedReader(new InputStreamReader(is)));
        stk.ordinaryChar('/');
        stk.eolIsSignificant(true);
        stk.commentChar('#');
        while (true) {
            boolean loop = false;
            switch (stk.nextToken()) {
                case StreamTokenizer.TT_WORD:
                    break;
                case StreamTokenizer.TT_EOL:
                    continue;
                default:
                    loop = true;
            }
            if (loop) {
                break;
            }
            if ("v".equals(stk.sval)) {
                double a = 0, b = 0, c1 = 0;
                if (stk.nextToken() == stk.TT_NUMBER) {
                    a = stk.nval;
                    if (stk.nextToken() == stk.TT_NUMBER) {
                        b = stk.nval;
                        if (stk.nextToken() == stk.TT_NUMBER) {
                            c1 = stk.nval;
                        }
                    }
                }
                addVert(a, b, c1);
                while (stk.ttype != StreamTokenizer.TT_EOL && stk.ttype != StreamTokenizer.TT_EOF) {
                    stk.nextToken();
                }
            } else if ("f".equals(stk.sval) || "fo".equals(stk.sval) || "l".equals(stk.sval)) {
                int index=-1;
                int prev = -1;
                int first = -1;
                // A '/' and the token after it are skipped (texture/normal indices)
                while (stk.nextToken() == StreamTokenizer.TT_NUMBER || stk.ttype == 47) {
                    if(stk.ttype == 47)
                    {
                        stk.nextToken();
                        continue;
                    }
                    index = (int) stk.nval;
                    // Face indices refer to the mixed-in file, so shift them past the existing vertices
                    index+=shift_vert;
                    if(prev>=0){
                        add(prev-1, index-1);
                    }
                    if(first<0){first = index;}
                    prev = index;
                }
                if(first>=0)
                {
                    add(first-1, prev-1);
                }
                if (stk.ttype != StreamTokenizer.TT_EOL) {
                    break;
                }
            } else {
                while (stk.nextToken() != stk.TT_EOL && stk.ttype != stk.TT_EOF) {
                }
                continue;
            }
        }
        is.close();
        if(stk.ttype != StreamTokenizer.TT_EOF)
        {
            PlotGraph.SetError(stk.toString());
            return;
        }
    }

    /**
     * Removes the bubble of a 1-based vertex; 0 removes every bubble, and any other out-of-range
     * number sets the error.
     */
    public void UnsetBubble(int index) {

        if (index == 0) {
            m_bubbles.clear();
            return;
        }
        if (CheckVertex(index) == false) {
            return;
        }

        String s_index = "";
        s_index += index;

        if (m_bubbles.containsKey(s_index)) {
            m_bubbles.remove(s_index);
        }
    }

    /**
     * Adds the midpoint of two vertices and returns its 1-based number; (0,0,0) and (4,2,6) give
     * (2,1,3). Returns 0 when either vertex is invalid.
     */
    public int AddMiddlePoint(int index_origen, int index_dest) {
        double p[] = new double[3];
        GetVertexValue(index_origen, p);
        if (PlotGraph.HasTopError()) {
            return (0);
        }
        double p2[] = new double[3];
        GetVertexValue(index_dest, p2);
        if (PlotGraph.HasTopError()) {
            return (0);
        }
        double mx, my, mz;
        mx = (p2[0] + p[0]) / 2.0;
        my = (p2[1] + p[1]) / 2.0;
        mz = (p2[2] + p[2]) / 2.0;
        addVert(mx, my, mz);
        return (nvert);
    }

    /**
     * Stores a label for a valid 1-based vertex after macro expansion; '*', '$' and '?' are only
     * expanded when painted.
     */
    public void SetLabel(int v_index, String slabel) {
        if (!CheckVertex(v_index)) {
            return;
        }
        String sgf = PlotGraph.RMacros(slabel);
        m_hlabel.put(new Integer(v_index), sgf);
    }

    /**
     * Appends an edge between two 0-based vertices; a number at or beyond nvert makes it a silent
     * no-op, and equal numbers store a self-edge drawn as a point. Both numbers must stay below
     * 65536 to unpack from the 16-bit fields, and storage starts at 100 edges and doubles when
     * full.
     */
    void add(int i1, int i2) {
        int c[];
        int r = ncon;

        if (i1 >= nvert || i2 >= nvert) {
            return;
        }

        if (r >= maxcon) {
            if (con == null) {
                maxcon = 100;
                c = new int[maxcon];
            } else {
                maxcon *= 2;
                c = new int[maxcon];
                System.arraycopy(con, 0, c, 0, con.length);
            }
            con = c;
        }

        // The pair is put in low-high order so the same edge given either way packs to one value,
        // which lets compress drop duplicates.
        if (i1 > i2) {
            int i = i1;
            i1 = i2;
            i2 = i;
        }

        // Both vertex indices packed in one int: lower one in the high 16 bits
        con[r] = (i1 << 16) | i2;
        ncon++;
    }

    /**
     * Drops all edges; the next add starts a fresh array of 100.
     */
    public void ClsFaces() {
        ncon = 0;
        con = null;
        maxcon = 0;
    }

    /**
     * Serialises each edge as an 'l a b' record with 1-based numbers, each preceded by a newline,
     * so edge 0-1 becomes "\nl 1 2". Returns an empty string when there are no edges or no
     * vertices.
     */
    String GetFaces() {
        int nc = ncon;
        int segs[] = con;
        String ret = "";
        if (nc <= 0 || nvert <= 0) {
            return ("");
        }
        for (int i = 0; i < nc; i++) {
            int seg = segs[i];
            int i1 = (seg >> 16) & 0xffff;
            int i2 = seg & 0xffff;
            i1++;
            i2++;
            ret += "\nl " + i1 + " " + i2;
        }
        return (ret);
    }

    /**
     * Samples z = f(x, y) on a polar grid: rows step the radius from init_r by segy, columns step
     * the angle from init_tetta by segx degrees, and each sample's x and y come from that radius
     * and angle. Radius 1 to 3 with segy 0.5 and angle 0 to 90 with segx 30 give 4 by 3 intervals,
     * so 5 by 4 = 20 vertices. Edge flags work as in SetFunctionRec: babove_y_segx along the
     * radius, bsides_xy along the angle, bbelow_x_segy diagonally.
     */
    public void SetFunctionRecPol(double init_tetta, double end_tetta, double init_r, double end_r, double segx, double segy, String sfcall, String name_obj, int babove_y_segx, int bsides_xy, int bbelow_x_segy) {
        if (end_r - init_r <= 0 || end_tetta - init_tetta <= 0) {
            PlotGraph.SetError("m3d prfoints error, invalid interval");
            return;
        }
        if (segy <= 0 || segx <= 0) {
            PlotGraph.SetError("m3d rfpoints error, invalid detal");
            return;
        }
        try {
            int rec_r = (int) ((end_r - init_r) / segy);
            int rec_tetta = (int) ((end_tetta - init_tetta) / segx);

            if (rec_r >= 2 && rec_tetta >= 2) {
                double tetta_i = init_tetta * Math.PI / 180;
                double tetta_f = end_tetta * Math.PI / 180;
                double auxtetta = segx * Math.PI / 180;
                int coo[][] = new int[rec_r + 1][rec_tetta + 1];

                int first_index = nvert;
                int index = nvert;

                int i, j;

                String name_x = "x";
                String name_y = "y";

                if (PlotGraph.WhatTypeOfVariable(name_x) > 1) {
                    PlotGraph.ClsVar(name_x);
                }
                if (PlotGraph.WhatTypeOfVariable(name_y) > 1) {
                    PlotGraph.ClsVar(name_y);
                }

                // z=f(x,y) sampled on a polar grid: radius from init_r, angle from init_tetta
                double r = 0;
                for (i = 0; i <= rec_r; i++) {
                    double tetta = tetta_i;
                    for (j = 0; j <= rec_tetta; j++) {
                        double x = (r + init_r) * Math.cos(tetta);
                        double y = (r + init_r) * Math.sin(tetta);
                        PlotGraph.SetVariable(name_x, x);
                        PlotGraph.SetVariable(name_y, y);
                        double zv = PlotGraph.Eval(sfcall);
                        if (PlotGraph.LookForErrorJep()) {
                            return;
                        }
                        addVert(x, y, zv);
                        coo[i][j] = index;
                        index++;
                        tetta += auxtetta;
                    }
                    r += segy;
                }
                for (i = 0; i < coo.length; i++) {
                    for (j = 0; j < coo[i].length; j++) {
                        int index_body = coo[i][j];
                        if (babove_y_segx == -1) {
                            add(index_body, index_body);
                            continue;
                        }
                        if (babove_y_segx != 0) {
                            if (i < coo.length - 1) {
                                int index_body_rx = coo[i + 1][j];
                                add(index_body, index_body_rx);
                            }
                        }
                        if (bsides_xy != 0) {
                            if (j < coo[i].length - 1) {
                                int index_body_ry = coo[i][j + 1];
                                add(index_body, index_body_ry);
                            }
                        }
                        if (bbelow_x_segy != 0) {
                            if (i < coo.length - 1) {
                                if (j < coo[i].length - 1) {
                                    int index_body_rxry = coo[i + 1][j + 1];
                                    add(index_body, index_body_rxry);
                                }
                            }
                        }
                    }
                }
                if (name_obj.length() != 0) {
                    SetObjVert(name_obj, first_index + 1, nvert);
                }
            } else {
                PlotGraph.SetError("m3d rpfpoints error, invalid detal");
                return;
            }
        } catch (Exception e) {
            p("Error in SetFunctionRecPol");
        }
    }

    /**
     * Overwrites a 1-based vertex; an invalid number sets the error and changes nothing.
     */
    public void SetVertexValue(int index, double x, double y, double z) {
        if (CheckVertex(index) == false) {
            return;
        }
        index--;
        vert[index * 3] = x;
        vert[index * 3 + 1] = y;
        vert[index * 3 + 2] = z;
    }

    /**
     * Copies a 1-based vertex into pout[0..2]. For an invalid number it sets the error and leaves
     * pout unchanged, which is why callers test HasTopError afterwards.
     */
    public void GetVertexValue(int index, double pout[]) {
        if (CheckVertex(index) == false) {
            return;
        }
        index--;
        double x = vert[index * 3];
        double y = vert[index * 3 + 1];
        double z = vert[index * 3 + 2];
        pout[0] = x;
        pout[1] = y;
        pout[2] = z;
    }

    private void swap(int a[], int i, int j) {
        int T;
        T = a[i];
        a[i] = a[j];
        a[j] = T;

    }

    /**
     * Sets the width kept in index[2] of the named vector's index array; values above 1 make
     * DrawLine fill a band. Re-inserting the same array at slot 0 keeps the slot layout.
     */
    public void SetVectorWide(String sname, int new_wide) {
        String v = PlotGraph.RMacros(sname);
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return;
        }
        Vector vvec = (Vector) m_vectors.get(v);
        int index[] = (int[]) vvec.elementAt(0);
        index[2] = new_wide;
        vvec.removeElementAt(0);
        vvec.insertElementAt(index, 0);
    }

    /**
     * Creates a vector from a new origin vertex at (0,0,0) to a new tip at (dx, dy, dz); addVert
     * returns 0-based numbers, so each is raised by 1 before use.
     */
    public void AddVector(double dx, double dy, double dz, String vec_name, int iid_estilo, Color clr) {
        int ind1, ind2;
        ind1 = addVert(0, 0, 0);
        ind1++;
        ind2 = addVert(dx, dy, dz);
        ind2++;
        AddVector(ind1, ind2, vec_name, iid_estilo, clr);
    }

    /**
     * Removes one named vector, or all of them for '*'; their vertices stay in the model.
     */
    public void ClsVector(String sname) {
        String v = PlotGraph.RMacros(sname);
        if (v.equals("*")) {
            m_vectors.clear();
            return;
        }
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return;
        }
        m_vectors.remove(v);
    }

    /**
     * Creates a vector between two new vertices placed at the given points.
     */
    public void AddVector(double x1, double y1, double z1, double x2, double y2, double z2, String name, int iid_estilo, Color clr_p1) {
        int index1, index2;
        index1 = addVert(x1, y1, z1);
        index1++;
        index2 = addVert(x2, y2, z2);
        index2++;
        AddVector(index1, index2, name, iid_estilo, clr_p1);
    }

    /**
     * Moves a range to a new name, replacing any range already under that name; an unknown old
     * name sets the error.
     */
    public void RenameObjVert(String old_name, String new_name) {
        String old_name_p = PlotGraph.RMacros(old_name);
        String new_name_p = PlotGraph.RMacros(new_name);
        if (m_hobj.containsKey(old_name_p)) {
            String index = (String) m_hobj.remove(old_name_p);
            m_hobj.put(new_name_p, index);
        } else {
            PlotGraph.SetError("m3d Error, Object does not exist:" + old_name_p);
        }
    }

    /**
     * Creates a vector from a new origin vertex at (0,0,0) to an existing 1-based vertex, so
     * moving that vertex later moves the tip.
     */
    public void AddVector(int dest_index, String name, int iid_estilo, Color clr_p1) {
        int origen_index = addVert(0, 0, 0);
        origen_index++;
        AddVector(origen_index, dest_index, name, iid_estilo, clr_p1);
    }

    /**
     * Registers a vector between two existing 1-based vertices under the macro-expanded name,
     * replacing any vector of that name. New vectors are visible, use label mode 3 (components),
     * hide the middle label and put the name text at the tip.
     */
    public void AddVector(int index_origen, int index_dest, String s_apply_name, int iid_estilo, Color color) {
        int index[] = new int[3];
        index[0] = index_origen;
        index[1] = index_dest;
        index[2] = iid_estilo;
        // Vector data: indexes+wide, color, visible, label mode, middle label visible, middle label, label position
        Vector vec_data = new Vector();
        vec_data.addElement(index);
        vec_data.addElement(color);
        vec_data.addElement(new Boolean(true));
        vec_data.addElement(new Integer(3));
        vec_data.addElement(new Boolean(false));
        vec_data.addElement(new String(""));
        vec_data.addElement(new Double(1.0));
        String v = PlotGraph.RMacros(s_apply_name);
        if (m_vectors.containsKey(v)) {
            m_vectors.remove(v);
        }
        m_vectors.put(v, vec_data);
        double xo, yo, zo;
        double p[] = new double[3];
        GetVertexValue(index_origen, p);
        if (PlotGraph.HasTopError()) {
            return;
        }
        xo = p[0];
        yo = p[1];
        zo = p[2];
        PointVector(v, xo, yo, zo, false);
    }

    /**
     * Fills tvert with the device coordinates of all vertices through mat, reallocating only when
     * it is too small. It does nothing while transformed is true, so that flag must be cleared for
     * vertex or matrix changes to reach the screen.
     */
    void transform() {
        if (!transformed && nvert > 0) {
            if (tvert == null || tvert.length < 3 * nvert) {
                tvert = new int[3 * nvert];
            }
            // Transform all the vertices
            mat.transform(vert, tvert, nvert);
            transformed = true;
        }
    }

    /**
     * Moves vec_base, keeping its components, so that its origin sits on vec_adj's origin
     * (iorigen_or_destiny 0) or tip (any other value); this chains results head to tail.
     */
    public void ConcatVector(String vec_base, String vec_adj, int iorigen_or_destiny) {
        int index_base_origen;
        int index_base_destiny;
        int index_new_origen;
        int index_new_destiny;

        vec_base = PlotGraph.RMacros(vec_base);
        if (PlotGraph.HasTopError()) {
            return;
        }
        vec_adj = PlotGraph.RMacros(vec_adj);
        if (PlotGraph.HasTopError()) {
            return;
        }

        if (!m_vectors.containsKey(vec_base)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + vec_base);
            return;
        }
        if (!m_vectors.containsKey(vec_adj)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + vec_adj);
            return;
        }
        Vector vec_data = (Vector) m_vectors.get(vec_adj);
        int index[] = (int[]) vec_data.elementAt(0);
        index_new_origen = index[0];
        index_new_destiny = index[1];
        double p[] = new double[3];
        if (iorigen_or_destiny == 0) {
            GetVertexValue(index_new_origen, p);
        } else {
            GetVertexValue(index_new_destiny, p);
        }

        vec_data = (Vector) m_vectors.get(vec_base);
        index = (int[]) vec_data.elementAt(0);
        index_base_origen = index[0];
        index_base_destiny = index[1];
        int ip[] = new int[2];
        ip[0] = index_base_origen;
        ip[1] = index_base_destiny;
        LocateObject(index_base_origen, p[0], p[1], p[2], ip);
    }

    /**
     * Sets the named vector's components while keeping its origin: it moves the vector to start at
     * (0,0,0), where tip coordinates equal components, writes (i, j, k) into the tip, and moves it
     * back. Origin (2,2,2) with new components (1,0,0) ends with the tip at (3,2,2).
     */
    public void SetVectorComponents(String vec_name, double i, double j, double k) {
        String v = PlotGraph.RMacros(vec_name);
        if (PlotGraph.HasTopError()) {
            return;
        }
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return;
        }
        int vindex[] = GetVectorIndex(v);
        double p[] = new double[3];
        GetVertexValue(vindex[0], p);

        LocateVector(v, 0, 0, 0, false);
        SetVertexValue(vindex[1], i, j, k);
        LocateVector(v, p[0], p[1], p[2], false);
    }

    public void ClsLabels() {
        m_hlabel.clear();
    }

    /**
     * Smallest of the three bounding-box minima from findBB.
     */
    public double GetMinOfAll() {
        double min = xmin;
        if (min > ymin) {
            min = ymin;
        }
        if (min > zmin) {
            min = zmin;
        }
        return (min);
    }

    public void ClsColorSides() {
        m_vsides.removeAllElements();
    }

    /**
     * Turns every stored side into permanent open polyline edges; unlike ConvertColorFaces it adds
     * no closing edge.
     */
    public void ConvertColorSides() {
        if (m_vsides.size() == 0) {
            return;
        }
        for (int i = 0; i < m_vsides.size(); i++) {
            Vector vobj = (Vector) m_vsides.elementAt(i);
            int index[] = (int[]) vobj.elementAt(0);
            int prev = index[0];
            for (int k = 1; k < index.length; k++) {
                int ln = index[k];
                try {
                    add(prev, ln);
                } catch (Exception e) {
                    p("paintsides error");
                }
                prev = ln;
            }
        }
    }

    /**
     * Translates a set of vertices so that vertex index lands on (x, y, z), using the offset from
     * its current position; a vertex at (1,2,3) sent to the origin gives an offset of (-1,-2,-3).
     * With index_vec null or empty every vertex moves, otherwise only the listed 1-based ones,
     * stopping at the first invalid number.
     */
    void LocateObject(int index, double x, double y, double z, int index_vec[]) {
        if (vert.length < 3) {
            p(" The vertex array length<3???");
            return;
        }
        if (index > nvert || index < 1) {
            PlotGraph.SetError("m3d error , index out range:" + index);
            return;
        }
        double dx = x - vert[(index - 1) * 3];
        double dy = y - vert[(index - 1) * 3 + 1];
        double dz = z - vert[(index - 1) * 3 + 2];
        if (index_vec == null || index_vec.length == 0) {
            for (int i = 0; i < nvert * 3; i += 3) {
                vert[i] += dx;
                vert[i + 1] += dy;
                vert[i + 2] += dz;
            }
            return;
        }

        for (int i = 0; i < index_vec.length; i++) {
            int v_index = index_vec[i];
            if (v_index < 1 || v_index > nvert) {
                PlotGraph.SetError("m3d error, index vertex not found:" + v_index);
                return;
            }
            v_index--;
            v_index *= 3;
            vert[v_index] += dx;
            vert[v_index + 1] += dy;
            vert[v_index + 2] += dz;
        }
    }

    /**
     * Stores the divisor that places the vector's name along it; 0 becomes 1 so paint_vectors
     * never divides by zero, 1 puts the text at the tip and 2 halfway.
     */
    public void SetVectorLabelPosition(String vec_name, double position) {
        String v = PlotGraph.RMacros(vec_name);
        if (position == 0) {
            position = 1;
        }
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return;
        }
        Vector vec_data = (Vector) m_vectors.get(v);
        vec_data.removeElementAt(6);
        vec_data.insertElementAt(new Double(position), 6);
    }

    /**
     * Starts empty with a view matrix rotated by 20 about x and then by 30 about y.
     */
    modeld3obj() {
        mat = new Matrix3D();
        mat.xrot(20);
        mat.yrot(30);

    }

    /**
     * Loads the model from a file through SetData; a read failure is printed and keeps whatever
     * was read before it.
     */
    modeld3obj(String path) {
        this();
        try {
            SetData(path);
        } catch (Exception e) {
            PlotGraph.StrOutln(e.toString());
        }
    }

    /**
     * Draws the whole model. transform runs first because labels, index numbers, edges, vectors
     * and bubbles all read tvert; the order then puts edges over labels, and coloured sides, faces
     * and flow arrows on top. Any exception is caught and printed, ending this paint early.
     */
    void paint(Graphics g) {
        try {
            if (vert == null || nvert <= 0) {
                return;
            }
            transform();
            // Builds 16 grey shades once, from 170 at index 0 down to 0 at index 15 along a 2.3
            // power curve; index 7 gives 140.
            if (gr == null) {
                gr = new Color[16];
                for (int i = 0; i < 16; i++) {
                    int grey = (int) (170 * (1 - Math.pow(i / 15.0, 2.3)));
                    gr[i] = new Color(grey, grey, grey);
                }
            }
            int last = 0;

            int n = ncon;
            int segs[] = con;
            int tvert[] = this.tvert;
            PaintLabels(g, tvert);
            paintIndex(g, tvert);
            if (n > 0 && nvert > 0) {
                for (int i = 0; i < n; i++) {
                    int seg = segs[i];
                    int i1 = ((seg >> 16) & 0xFFFF) * 3;
                    int i2 = (seg & 0xFFFF) * 3;
                    // The shade index is the sum of both end depths clamped to 0..15, so a higher
                    // sum draws darker; the colour is changed only when it differs from the
                    // previous edge's.
                    int co = tvert[i1 + 2] + tvert[i2 + 2];
                    if (co < 0) {
                        co = 0;
                    }
                    if (co > 15) {
                        co = 15;
                    }
                    if (co != last) {
                        last = co;
                        g.setColor(gr[co]);
                    }
                    g.drawLine(tvert[i1], tvert[i1 + 1], tvert[i2], tvert[i2 + 1]);
                }
            }
            paint_vectors(g);
            PaintBubble(g);
            paintColorSides(g, tvert);
            paintColorFaces(g, tvert);
            paintArrowFlow(g);
        } catch (Exception e) {
            p("error  pain general 0:" + e.toString());
        }
    }

    /**
     * Replaces the colour in slot 1, used for the shaft in the second pass of paint_vectors.
     */
    public void SetVectorColor(String vec_name, Color clr) {
        String v = PlotGraph.RMacros(vec_name);
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return;
        }
        Vector vec_data = (Vector) m_vectors.get(v);
        vec_data.removeElementAt(1);
        vec_data.insertElementAt(clr, 1);

    }

    /**
     * Returns the direction cosines of the named vector, which form its unit vector; components
     * (3,4,0) give (0.6, 0.8, 0).
     */
    public double[] GetVectorCos(String vec_name) {
        String v = PlotGraph.RMacros(vec_name);
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return (null);
        }
        Vector vvec = (Vector) m_vectors.get(v);
        int index[] = (int[]) vvec.elementAt(0);

        double ang[] = GetDirectorAngels(false, index[0], index[1]);
        ang[0] = Math.cos(ang[0]);
        ang[1] = Math.cos(ang[1]);
        ang[2] = Math.cos(ang[2]);
        return (ang);
    }

    /**
     * Sorts array[left..right] ascending in place by partitioning around the middle element and
     * recursing on both parts; compress uses it on the packed edges.
     */
    private void quickSort(int array[], int left, int right) {
        int i = left, j = right;
        if (right > left) {
            int pivot = array[(left + right) / 2];

            while (i <= j) {
                while (i < right && array[i] < pivot) {
                    i++;
                }
                while (j > left && array[j] > pivot) {
                    j--;
                }
                if (i <= j) {
                    swap(array, i, j);
                    i++;
                    j--;
                }
            }
            if (left < j) {
                quickSort(array, left, j);
            }
            if (i < right) {
                quickSort(array, i, right);
            }
        }
    }

    /**
     * Turns the middle label in slot 4 on or off.
     */
    public void SetVectorMiddelVisible(String vec_name, boolean btrue) {
        String v = PlotGraph.RMacros(vec_name);
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return;
        }
        Vector vec_data = (Vector) m_vectors.get(v);
        vec_data.removeElementAt(4);
        vec_data.insertElementAt(new Boolean(btrue), 4);
    }

    /**
     * Shows or hides the vector in both passes of paint_vectors; a hidden vector keeps its
     * vertices and still takes part in vector arithmetic.
     */
    public void SetVectorVisible(String vec_name, boolean btrue) {
        String v = PlotGraph.RMacros(vec_name);
        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return;
        }
        Vector vec_data = (Vector) m_vectors.get(v);
        vec_data.removeElementAt(2);
        vec_data.insertElementAt(new Boolean(btrue), 2);
    }

    /**
     * Draws an Atom of size 15 at each bubble's vertex, passing the vertex depth times the size
     * factor over 10, so a factor of 10 passes the full depth. An entry whose vertex fails
     * CheckVertex is skipped.
     */
    public void PaintBubble(Graphics g) {
        Enumeration ena = m_bubbles.keys();
        try {
            while (ena.hasMoreElements()) {
                String sindex = (String) ena.nextElement();
                Vector udata = (Vector) m_bubbles.get(sindex);
                int bubble_coo[] = GetIndexCooDevice(Integer.valueOf(sindex));
                if (PlotGraph.HasTopError()) {
                    continue;
                }
                Color bubble_col = (Color) udata.elementAt(0);
                double val = ((Double) udata.elementAt(1)).doubleValue();
                int size = 15;
                Atom patom = new Atom(bubble_col.getRed(), bubble_col.getGreen(), bubble_col.getBlue());
                patom.paint(g, bubble_coo[0], bubble_coo[1], size, bubble_coo[2] * (val / 10.0), true, Color.white);
            }
        } catch (Exception e) {
            p("PaintBubble<-error");
        }
    }

    /**
     * Rotates vertices by delta_angle degrees about the named axis ('z', 'y', anything else
     * meaning x): the coordinate along the axis stays and the other two turn by adding the angle
     * to their polar angle. Points on the axis are left alone; with an index list only those
     * 1-based vertices turn, stopping at the first invalid one.
     */
    void SpinObject_overaxis(double delta_angle, String second_axis, int index[]) {
        double r;
        double dxx;
        double dzz;
        double dyy;
        double rad = Math.PI * delta_angle / 180;
        int v_index;
        int i;
        if (index == null || index.length <= 0) {
            for (i = 0; i < nvert * 3; i += 3) {
                dxx = vert[i];
                dyy = vert[i + 1];
                dzz = vert[i + 2];
                if (second_axis.equalsIgnoreCase("z")) {
                    r = Math.pow((dxx * dxx + dyy * dyy), 0.5);
                    if (r != 0) {
                        double a = PlotGraph.CompleteAngle(dxx, dyy, false);
                        a += rad;
                        dxx = r * Math.cos(a);
                        dyy = r * Math.sin(a);
                        vert[i] = dxx;
                        vert[i + 1] = dyy;
                    }
                } else if (second_axis.equalsIgnoreCase("y")) {
                    r = Math.pow((dxx * dxx + dzz * dzz), 0.5);
                    if (r != 0) {
                        double a = PlotGraph.CompleteAngle(dxx, dzz, false);
                        a += rad;
                        dxx = r * Math.cos(a);
                        dzz = r * Math.sin(a);
                        vert[i] = dxx;
                        vert[i + 2] = dzz;
                    }
                } else {
                    r = Math.pow((dyy * dyy + dzz * dzz), 0.5);
                    if (r != 0) {
                        double a = PlotGraph.CompleteAngle(dyy, dzz, false);
                        a += rad;
                        dyy = r * Math.cos(a);
                        dzz = r * Math.sin(a);
                        vert[i + 1] = dyy;
                        vert[i + 2] = dzz;
                    }
                }
            }
            return;
        }
        if (vert.length < 3) {
            return;
        }
        for (i = 0; i < index.length; i++) {
            v_index = index[i];
            if (v_index < 1 || v_index > nvert) {
                PlotGraph.SetError("m3d error, index vertex not found:" + v_index);
                return;
            }
            v_index--;
            v_index *= 3;
            dxx = vert[v_index];
            dyy = vert[v_index + 1];
            dzz = vert[v_index + 2];

            if (second_axis.equalsIgnoreCase("z")) {
                r = Math.pow((dxx * dxx + dyy * dyy), 0.5);
                if (r != 0) {
                    double a = PlotGraph.CompleteAngle(dxx, dyy, false);
                    a += rad;
                    dxx = r * Math.cos(a);
                    dyy = r * Math.sin(a);
                    vert[v_index] = dxx;
                    vert[v_index + 1] = dyy;
                }
            } else if (second_axis.equalsIgnoreCase("y")) {
                r = Math.pow((dxx * dxx + dzz * dzz), 0.5);
                if (r != 0) {
                    double a = PlotGraph.CompleteAngle(dxx, dzz, false);
                    a += rad;
                    dxx = r * Math.cos(a);
                    dzz = r * Math.sin(a);
                    vert[v_index] = dxx;
                    vert[v_index + 2] = dzz;
                }
            } else {
                r = Math.pow((dyy * dyy + dzz * dzz), 0.5);
                if (r != 0) {
                    double a = PlotGraph.CompleteAngle(dyy, dzz, false);
                    a += rad;
                    dyy = r * Math.cos(a);
                    dzz = r * Math.sin(a);
                    vert[v_index + 1] = dyy;
                    vert[v_index + 2] = dzz;
                }
            }
        }
    }

    /**
     * Returns the angle at v1 between the edges to v2 and v3 in degrees, or with barea the
     * triangle area 0.5 * |a| * |b| * sin(angle). For (0,0,0), (2,0,0) and (0,3,0) the angle is 90
     * and the area 3; an invalid vertex gives 0.
     */
    public double AngleAreaVertexes(int v1, int v2, int v3, boolean barea) {
        if (CheckVertex(v1) == false) {
            return (0);
        }
        if (CheckVertex(v2) == false) {
            return (0);
        }
        if (CheckVertex(v3) == false) {
            return (0);
        }

        v1--;
        v2--;
        v3--;

        double p1_x, p1_y, p1_z;
        double p2_x, p2_y, p2_z;
        double p3_x, p3_y, p3_z;

        p1_x = vert[v1 * 3];
        p1_y = vert[v1 * 3 + 1];
        p1_z = vert[v1 * 3 + 2];

        p2_x = vert[v2 * 3];
        p2_y = vert[v2 * 3 + 1];
        p2_z = vert[v2 * 3 + 2];

        p3_x = vert[v3 * 3];
        p3_y = vert[v3 * 3 + 1];
        p3_z = vert[v3 * 3 + 2];

        double p = (p2_x - p1_x) * (p3_x - p1_x) + (p2_y - p1_y) * (p3_y - p1_y) + (p2_z - p1_z) * (p3_z - p1_z);
        double m1 = Math.pow((p2_x - p1_x) * (p2_x - p1_x) + (p2_y - p1_y) * (p2_y - p1_y) + (p2_z - p1_z) * (p2_z - p1_z), 0.5);
        double m2 = Math.pow((p3_x - p1_x) * (p3_x - p1_x) + (p3_y - p1_y) * (p3_y - p1_y) + (p3_z - p1_z) * (p3_z - p1_z), 0.5);
        double ang = Math.acos(Math.max(-1.0, Math.min(1.0, p / (m1 * m2))));

        double area = 0;
        area = 0.5 * m1 * m2 * Math.sin(ang);
        double val = (ang * 180) / Math.PI;

        if (barea) {
            return (area);
        } else {
            return (val);
        }
    }
    
    /**
     * Samples a space curve (x(t), y(t), z(t)) from af_init in steps of delta_epsilon, setting the
     * variable t before the three evaluations. There are rec+1 samples, rec being the truncated
     * quotient and at least 2, so 0 to 1 with step 0.25 gives 5 points. babove_y_segx -1 stores
     * the points as self-edges, another non-zero value joins them as a polyline, and 0 adds
     * vertices only.
     */
    public void SetFunctionVec(double af_init, double af_end, double delta_epsilon, String sfcallx, String sfcally, String sfcallz, String name_obj, int babove_y_segx) {
        if (af_end - af_init <= 0) {
            PlotGraph.SetError("m3d vfoints error, invalid interval");
            return;
        }
        if (delta_epsilon <= 0) {
            PlotGraph.SetError("m3d vfpoints error, invalid detal");
            return;
        }
        try {
            int rec = (int) ((af_end - af_init) / delta_epsilon);
            if (rec < 2) {
                PlotGraph.SetError("m3d vfpoints error, invalid detal");
                return;
            }

            int coo[] = new int[rec + 1];
            int first_index = nvert;
            int index = nvert;

            int i;

            String var_x = "t";

            if (PlotGraph.WhatTypeOfVariable(var_x) > 1) {
                PlotGraph.ClsVar(var_x);
            }

            double t = af_init;

            for (i = 0; i <= rec; i++) {
                
                PlotGraph.SetVariable(var_x, t);
                
                double x = PlotGraph.Eval(sfcallx);
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                
                double y = PlotGraph.Eval(sfcally);
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                
                double zz = PlotGraph.Eval(sfcallz);
                if (PlotGraph.LookForErrorJep()) {
                    return;
                }
                addVert(x, y, zz);
                
                coo[i] = index;
                index++;
                
                t += delta_epsilon;
            }

            int a = coo[0];
            int b = 0;
            if (babove_y_segx == -1) {
                for (b = 0; b < coo.length; b++) {
                    add(coo[b], coo[b]);
                }
            } else if (babove_y_segx != 0) {
                for (b = 1; b < coo.length; b++) {
                    int c = coo[b];
                    add(a, c);
                    a = c;
                }
            }
            if (name_obj.length() != 0) {
                SetObjVert(name_obj, first_index + 1, nvert);
            }
        } catch (Exception e) {
            p("Error in m3d.SetFunctionVec");
        }
    }

    /**
     * Resets the model to empty: vertices, edges, coloured sides and faces, objects, labels,
     * keyframes, vectors, bubbles and flow arrows. The bounding box, matrix, keyframe position and
     * transformed flag keep their values.
     */
    public void Cls() {
        ClsVertex();
        ClsFaces();
        ClsColorFaces();
        ClsColorSides();
        m_hobj.clear();
        tvert = new int[0];
        m_hobj.clear();
        m_vfaces.removeAllElements();
        m_hlabel.clear();
        m_vvercicle.removeAllElements();
        m_vectors.clear();
        m_bubbles.clear();
        m_arrows.removeAllElements();
    }

    /**
     * Returns the 'first:last' range stored for an object name, or an empty string with the error
     * set.
     */
    public String GetObjVertex(String sobj_name) {
        String sobj = PlotGraph.RMacros(sobj_name);
        if (!m_hobj.containsKey(sobj)) {
            PlotGraph.SetError("m3d error, sub object doest not exist:" + sobj);
            return ("");
        }
        return ((String) m_hobj.get(sobj));
    }

    /**
     * Accepts 1-based numbers from 1 to nvert; anything else sets the error, which many callers
     * then detect with HasTopError.
     */
    public boolean CheckVertex(int v_index) {
        if (v_index > nvert || v_index < 1) {
            PlotGraph.SetError("m3d  command error, index does not exist:" + v_index);
            return (false);
        }
        return (true);
    }

    /**
     * Sorts the packed edges and keeps one copy of each run of equal values, shortening ncon; [5,
     * 3, 5, 3, 7] becomes [3, 5, 7] with ncon 3, and the array keeps its capacity.
     */
    void compress() {
        int nc = ncon;
        int segs[] = con;
        int last = -1;
        quickSort(con, 0, ncon - 1);
        // Remove duplicate values
        int i, n = 0;
        for (i = 0; i < nc; i++) {
            int seg = segs[i];
            if (last != seg) {
                segs[n++] = seg;
            }
            last = seg;
        }
        ncon = n;
    }

    /**
     * When index numbers are enabled, draws the 1-based number and a 6-pixel dot at every triple
     * in coodev.
     */
    public void paintIndex(Graphics g, int coodev[]) {
        if (m_index_visible == false) {
            return;
        }
        int val = 1;
        g.setColor(Color.black);
        for (int i = 0; i < coodev.length; i += 3) {
            g.drawString("" + val++, coodev[i], coodev[i + 1]);
            g.fillOval(coodev[i] - 3, coodev[i + 1] - 3, 6, 6);
        }

    }

    /**
     * Samples a radius r = f(x, y), x being the azimuth and y the polar angle, both given in
     * degrees, converted to radians and stepped by angle_step; each point goes to (r sin y cos x,
     * r sin y sin x, r cos y). Azimuth 0 to 100 and polar 0 to 70 with step 30 give 3 by 2
     * intervals, so 4 by 3 = 12 vertices. Here bsides_xy -1 makes points only, bsides_xy links
     * along the azimuth, babove_y_segx along the polar angle and bbelow_x_segy diagonally.
     */
    public void SetFunctionPol(double af_init, double af_end, double af_init_y, double af_end_y, double angle_step, String sfcall, String name_obj, int babove_y_segx, int bsides_xy, int bbelow_x_segy) {
        if (af_end - af_init <= 0 || af_end_y - af_init_y <= 0) {
            PlotGraph.SetError("m3d pfpoints error, invalid interval");
            return;
        }
        if (angle_step <= 0) {
            PlotGraph.SetError("m3d pfpoints error, invalid detal");
            return;
        }
        try {
            double ang_i = af_init * Math.PI / 180;
            double ang_i_y = af_init_y * Math.PI / 180;
            double ang_f = af_end * Math.PI / 180;
            double ang_f_y = af_end_y * Math.PI / 180;
            double aux_ang = angle_step * Math.PI / 180;
            int rec_y = (int) ((ang_f - ang_i) / aux_ang);
            int rec_x = (int) ((ang_f_y - ang_i_y) / aux_ang);

            if (rec_y >= 2 && rec_x >= 2) {
                double x = ang_i;
                double y = ang_i_y;
                int coo[][] = new int[rec_y + 1][rec_x + 1];

                int first_index = nvert;
                int index = nvert;

                double z = 0;

                int i, j;

                String name_x = "x";
                String name_y = "y";

                if (PlotGraph.WhatTypeOfVariable(name_x) > 1) {
                    PlotGraph.ClsVar(name_x);
                }
                if (PlotGraph.WhatTypeOfVariable(name_y) > 1) {
                    PlotGraph.ClsVar(name_y);
                }

                // r=f(tetta,phi) in spherical coordinates; x and y hold the two angles
                for (i = 0; i <= rec_y; i++) {
                    y = ang_i_y;
                    for (j = 0; j <= rec_x; j++) {
                        double tetta = x;
                        double phi = y;
                        PlotGraph.SetVariable(name_x, tetta);
                        PlotGraph.SetVariable(name_y, phi);
                        z = PlotGraph.Eval(sfcall);
                        if (PlotGraph.LookForErrorJep()) {
                            return;
                        }
                        addVert(z * Math.sin(phi) * Math.cos(tetta), z * Math.sin(phi) * Math.sin(tetta), z * Math.cos(phi));
                        y += aux_ang;
                        coo[i][j] = index;
                        index++;
                    }
                    x += aux_ang;
                }
                for (i = 0; i < coo.length; i++) {
                    for (j = 0; j < coo[i].length; j++) {
                        int index_body = coo[i][j];
                        if (bsides_xy == -1) {
                            add(index_body, index_body);
                            continue;
                        }
                        if (bsides_xy != 0) {
                            if (i < coo.length - 1) {
                                int index_body_rx = coo[i + 1][j];
                                add(index_body, index_body_rx);
                            }
                        }
                        if (babove_y_segx != 0) {
                            if (j < coo[i].length - 1) {
                                int index_body_ry = coo[i][j + 1];
                                add(index_body, index_body_ry);
                            }
                        }
                        if (bbelow_x_segy != 0) {
                            if (i < coo.length - 1) {
                                if (j < coo[i].length - 1) {
                                    int index_body_rxry = coo[i + 1][j + 1];
                                    add(index_body, index_body_rxry);
                                }
                            }
                        }
                    }
                }
                if (name_obj.length() != 0) {
                    SetObjVert(name_obj, first_index + 1, nvert);
                }
            } else {
                PlotGraph.SetError("m3d pfpoints error, invalid detal");
                return;
            }
        } catch (Exception e) {
            p("Error in SetFunctionPol");
        }
    }

    /**
     * Returns a new two-element array with the named vector's origin and tip vertex numbers,
     * 1-based, or null with the error set.
     */
    public int[] GetVectorIndex(String sname) {
        String v = PlotGraph.RMacros(sname);

        if (!m_vectors.containsKey(v)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v);
            return (null);
        }
        Vector vvec = (Vector) m_vectors.get(v);
        int index[] = (int[]) vvec.elementAt(0);
        int ip[] = new int[2];
        ip[0] = index[0];
        ip[1] = index[1];
        return (ip);
    }

    /**
     * Returns the length of the path through the listed 1-based vertices; (0,0,0), (3,4,0) and
     * (3,4,12) give 5 + 12 = 17. Fewer than two entries give 0, and an invalid vertex gives 0 with
     * the error set.
     */
    public double GetDistance(int index_part[]) {
        double modulo = 0;
        if (index_part.length < 2) {
            return (0);
        }
        int first_index = index_part[0];
        if (CheckVertex(first_index) == false) {
            return (0);
        }

        first_index--;
        first_index *= 3;
        double xo = vert[first_index],
         yo = vert[first_index + 1],
        zo = vert[first_index + 2];

        for (int i = 1; i < index_part.length; i++) {
            int index_vertex = index_part[i];
            if (CheckVertex(index_vertex) == false) {
                return (0);
            }
            index_vertex--;
            index_vertex *= 3;
            double xf = vert[index_vertex],
             yf = vert[index_vertex + 1],
            zf = vert[index_vertex + 2];
            modulo += Math.pow(((xf - xo) * (xf - xo) + (yf - yo) * (yf - yo) + (zf - zo) * (zf - zo)), 0.5);
            xo = xf;
            yo = yf;
            zo = zf;
        }
        return (modulo);
    }

    /**
     * Appends the vertices and edges of an OBJ-style file with the rules of SetDataString. Face
     * indices are used as they stand, so they match the file's own vertices only when the model
     * was empty; MixObject shifts them for a non-empty model.
     */
    public void SetData(String dat_path_file) throws IOException {

        FileInputStream is;
        is = new FileInputStream(dat_path_file);
        StreamTokenizer stk = new StreamTokenizer(new BufferedReader(new InputStreamReader(is)));
        stk.ordinaryChar('/');
        stk.eolIsSignificant(true);
        stk.commentChar('#');
        while (true) {
            boolean loop = false;
            switch (stk.nextToken()) {
                case StreamTokenizer.TT_WORD:
                    break;
                case StreamTokenizer.TT_EOL:
                    continue;
                default:
                    loop = true;
            }
            if (loop) {
                break;
            }
            if ("v".equals(stk.sval)) {
                double a = 0, b = 0, c1 = 0;
                if (stk.nextToken() == stk.TT_NUMBER) {
                    a = stk.nval;
                    if (stk.nextToken() == stk.TT_NUMBER) {
                        b = stk.nval;
                        if (stk.nextToken() == stk.TT_NUMBER) {
                            c1 = stk.nval;
                        }
                    }
                }
                addVert(a, b, c1);
                while (stk.ttype != StreamTokenizer.TT_EOL && stk.ttype != StreamTokenizer.TT_EOF) {
                    stk.nextToken();
                }
            } else if ("f".equals(stk.sval) || "fo".equals(stk.sval) || "l".equals(stk.sval)) {
                int index=-1;
                int prev = -1;
                int first = -1;
                // A '/' and the token after it are skipped (texture/normal indices)
                while (stk.nextToken() == StreamTokenizer.TT_NUMBER || stk.ttype == 47) {
                    if(stk.ttype == 47)
                    {
                        stk.nextToken();
                        continue;
                    }
                    index = (int) stk.nval;
                    if(prev>=0){
                        add(prev-1, index-1);
                    }
                    if(first<0){first = index;}
                    prev = index;
                }
                if(first>=0)
                {
                    add(first-1, prev-1);
                }
                if (stk.ttype != StreamTokenizer.TT_EOL) {
                    break;
                }
            } else {
                while (stk.nextToken() != stk.TT_EOL && stk.ttype != stk.TT_EOF) {
                }
                continue;
            }
        }
        is.close();
    }

    /**
     * Builds a surface of revolution from a profile given as (px, py) pairs in doble_value_line.
     * Each pair is swept through estaciones stations from ang_ini to ang_end degrees inclusive,
     * about x with radius √2·py for 'x' or about y with radius √2·px for 'y', so 5 stations over 0
     * to 180 are 45 degrees apart. babove_y_segx joins the stations of each ring and bsides_xy
     * joins matching stations across profile points.
     */
    public void MekeRevolutionSurface(String spath_line_plane_param, double ang_ini, double ang_end, int estaciones, Double[] doble_value_line, String sobj_name, int babove_y_segx, int bsides_xy) {
        if (doble_value_line == null) {
            return;
        }
        if (doble_value_line.length == 0) {
            return;
        }
        if (estaciones < 3) {
            PlotGraph.SetError("m3d Error: number of pount is not valid on revolution operation:" + estaciones);
            return;
        }
        String sparam = PlotGraph.RMacros(spath_line_plane_param);

        double rad_ini = Math.PI * ang_ini / 180.0;
        double rad_end = Math.PI * ang_end / 180.0;

        double aux_rad = 0;

        double x = 0;
        double y = 0;
        double z = 0;

        double d = 0.0;
        if (rad_end <= rad_ini) {
            PlotGraph.SetError("m3d Error, wrong interval angel for rotation: " + PlotGraph.GetLabelNumFormat(ang_ini) + "->" + PlotGraph.GetLabelNumFormat(ang_end));
            return;
        }
        if (estaciones < 0) {
            estaciones = -estaciones;
        }
        aux_rad = (rad_end - rad_ini) / (estaciones - 1);

        int close_ring = 0;
        int first_index = 0;
        first_index = nvert;
        // Vertex numbers of every station of every profile point
        int index_stations[][] = new int[doble_value_line.length / 2][estaciones];
        // An odd trailing value has no partner and is ignored, so 5 values make 2 profile points.
        for (int cont = 0; cont < doble_value_line.length - 1; cont += 2) {

            double px = doble_value_line[cont];
            double py = doble_value_line[cont + 1];
            double radio = 0.0;
            double end_rad = rad_ini;
            if (sparam.equalsIgnoreCase("x")) {
                radio = Math.sqrt(2) * py;
                for (int inx = 1; inx <= estaciones; inx++) {
                    double y_coor = radio * Math.cos(end_rad);
                    double z_coor = radio * Math.sin(end_rad);
                    end_rad += aux_rad;
                    addVert(px, y_coor, z_coor);
                    // nvert after addVert is the 1-based number of the vertex just added, hence
                    // the -1 when these are passed to add.
                    index_stations[cont / 2][inx - 1] = nvert;
                }
                if (close_ring != 0) {
                    add(first_index, nvert - 1);
                }
            } else if (sparam.equalsIgnoreCase("y")) {
                radio = Math.sqrt(2) * px;
                for (int inx = 1; inx <= estaciones; inx++) {

                    double x_coor = radio * Math.cos(end_rad);
                    double z_coor = radio * Math.sin(end_rad);
                    end_rad += aux_rad;

                    addVert(x_coor, py, z_coor);
                    index_stations[cont / 2][inx - 1] = nvert;
                }
                if (close_ring != 0) {
                    add(first_index, nvert - 1);
                }
            } else {
                PlotGraph.SetError("m3d Error, axis not valid " + sparam);
                return;
            }
        }

        if (babove_y_segx != 0) {
            for (int i = 0; i < index_stations.length; i++) {
                int prev = index_stations[i][0];
                for (int j = 1; j < index_stations[i].length; j++) {
                    int new_index = index_stations[i][j];
                    // With -1 each ring shows points instead of segments.
                    if (babove_y_segx == -1) {
                        add(prev - 1, prev - 1);
                    } else {
                        add(prev - 1, new_index - 1);
                    }
                    prev = new_index;
                }
            }
        }
        if (bsides_xy != 0) {
            if (babove_y_segx != -1) {
                for (int i = 0; i < index_stations[0].length; i++) {

                    int prev = index_stations[0][i];
                    for (int j = 1; j < index_stations.length; j++) {
                        int new_index = index_stations[j][i];
                        add(prev - 1, new_index - 1);
                        prev = new_index;
                    }
                }
            }
        }
        String obj_name = PlotGraph.RMacros(sobj_name);
        if (PlotGraph.HasTopError()) {
            return;
        }
        if (obj_name.length() != 0) {
            // The object covers every vertex added by this sweep.
            SetObjVert(obj_name, first_index + 1, nvert);
        }
    }

    /**
     * Stores a flow line over at least two valid 1-based vertices with its colour and fill flag;
     * the array is kept as given and drawn in pairs by paintArrowFlow.
     */
    public void AddFlowLine(int index[], Color lineflow_color, boolean background_fill) {
        if (index.length < 2) {
            return;
        }
        for (int i = 0; i < index.length; i++) {
            int ind = index[i];
            if (!CheckVertex(ind)) {
                return;
            }
        }
        Vector vobj = new Vector();
        vobj.addElement(index);
        vobj.addElement(lineflow_color);
        vobj.addElement(new Boolean(background_fill));
        m_arrows.addElement(vobj);
    }

    /**
     * Distance from a 1-based vertex to the point (x, y, z); 0 with the error set for an invalid
     * vertex.
     */
    public double GetDistance2(int index, double x, double y, double z) {
        double p[] = new double[3];
        GetVertexValue(index, p);
        if (PlotGraph.HasTopError()) {
            return (0);
        }
        return (Math.sqrt((x - p[0]) * (x - p[0]) + (y - p[1]) * (y - p[1]) + (z - p[2]) * (z - p[2])));
    }
    
    /**
     * With an empty sname2 the named vector is scaled in place by 1/|v| to length 1, keeping its
     * origin. Otherwise a new vector named sname2 is created from the origin with the direction
     * cosines as components, and chained to sname_datum's tip when that name is given.
     */
    public void UnitaryVector(String sname1, String sname2, String sname_datum) {
        String v1 = PlotGraph.RMacros(sname1);
        if (PlotGraph.HasTopError()) {
            return;
        }
        String v2 = PlotGraph.RMacros(sname2);
        if (PlotGraph.HasTopError()) {
            return;
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return;
        }

        if (PlotGraph.HasTopError()) {
            return;
        }
        
        
        // This test uses the second name as passed, before macro expansion.
        if(sname2.length()==0)
        {
            double a = 1.0/GetVectorModule(v1);
            kMulVector(v1,a,true,"","");
            return;
        }
        double cos[] = GetVectorCos(v1);
        
        AddVector(cos[0],cos[1],cos[2],sname2,4,PlotGraph.GetTheColor());
        if(sname_datum.length()!=0)
        ConcatVector(sname2,sname_datum,1);

    }
    
    /**
     * Returns the named vector's components minus (x, y, z) without storing anything.
     */
    public double[] LessVector(String sname, double x, double y, double z) {
        String v1 = PlotGraph.RMacros(sname);
        if (PlotGraph.HasTopError()) {
            return (null);
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return (null);
        }
        double comp[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return (null);
        }
        comp[0] -= x;
        comp[1] -= y;
        comp[2] -= z;
        return (comp);
    }
    
    /**
     * Subtracts the second named vector from the first; (5,1,0) minus (2,1,0) is (3,0,0). With an
     * empty sname3 the difference is written straight into the first vector's tip vertex as
     * coordinates; otherwise a new vector is made as in PlussVector.
     */
    public void LessVector(String sname1, String sname2, String sname3, String sname_datum) {
        String v1 = PlotGraph.RMacros(sname1);
        if (PlotGraph.HasTopError()) {
            return;
        }
        String v2 = PlotGraph.RMacros(sname2);
        if (PlotGraph.HasTopError()) {
            return;
        }
        String v3 = PlotGraph.RMacros(sname3);
        if (PlotGraph.HasTopError()) {
            return;
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return;
        }
        if (!m_vectors.containsKey(v2)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v2);
            return;
        }
        double comp1[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return;
        }
        double comp2[] = GetVectorComponents(v2);
        if (PlotGraph.HasTopError()) {
            return;
        }
        double comp3[] = new double[3];
        comp3[0] = comp1[0] - comp2[0];
        comp3[1] = comp1[1] - comp2[1];
        comp3[2] = comp1[2] - comp2[2];
        if (v3.length() == 0) {
            Vector vdata = (Vector) m_vectors.get(v1);
            int v_index[] = (int[]) vdata.elementAt(0);
            SetVertexValue(v_index[1], comp3[0], comp3[1], comp3[2]);
        } else {
            AddVector(comp3[0], comp3[1], comp3[2], v3, 4, PlotGraph.GetTheColor());
            if (sname_datum.length() != 0) {
                ConcatVector(v3, sname_datum, 1);
            }
        }
    }
    
    /**
     * Records a named 1-based vertex range 'first:last', replacing an earlier one of the same
     * name. Both ends must lie in 1..nvert and first must be strictly below last, so a one-vertex
     * range is refused.
     */
    public void SetObjVert(String oname, int index_port, int index_fuerte) {
        String sobj = PlotGraph.RMacros(oname);
        if (index_port > nvert || index_port <= 0) {
            PlotGraph.SetError("m3d Error, Index vertex out range :" + index_port);
            return;
        }
        if (index_fuerte > nvert || index_fuerte <= 0) {
            PlotGraph.SetError("m3d Error, Index vertex out range :" + index_fuerte);
            return;
        }
        if (index_port >= index_fuerte) {
            PlotGraph.SetError("m3d Error, wrong interval :" + index_port + "->" + index_fuerte);
            return;
        }
        String value = index_port + ":" + index_fuerte;
        if (m_hobj.containsKey(sobj)) {
            m_hobj.remove(sobj);
        }
        m_hobj.put(sobj, value);
    }
    
    /**
     * Dot product of two named vectors' components; (1,2,3) and (4,5,6) give 32, and any lookup
     * failure gives 0.
     */
    public double DotVector(String sname1, String sname2) {
        String v1 = PlotGraph.RMacros(sname1);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        String v2 = PlotGraph.RMacros(sname2);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        if (!m_vectors.containsKey(v1)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v1);
            return (0.0);
        }
        double comp1[] = GetVectorComponents(v1);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        if (!m_vectors.containsKey(v2)) {
            PlotGraph.SetError("m3d error, vector does not exist:" + v2);
            return (0.0);
        }
        double comp2[] = GetVectorComponents(v2);
        if (PlotGraph.HasTopError()) {
            return (0.0);
        }
        return ((comp2[0] * comp1[0]) + (comp2[1] * comp1[1]) + (comp2[2] * comp1[2]));
    }
}
