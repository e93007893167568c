package unnamed;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Polygon;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every draw's data sits at the same index in five parallel vectors: m_vdraws, m_vcolordraw,
 * m_vxorcolordraw, m_vformdraw and m_vxor. Text, image and group entries are keyed by the Polygon
 * object itself, so they follow the polygon when its index changes.
 */
public class Comp_Canvas extends Canvas implements QnCustomComponent, MouseListener, MouseMotionListener, QueenLoadableComponent, ComponentListener {

    private String m_name = "";
    private Vector m_vdraws = new Vector();
    private Vector m_vformdraw = new Vector();
    private Vector m_vxor = new Vector();
    private Hashtable m_hstring = new Hashtable();
    private Hashtable m_himage = new Hashtable();
    private Hashtable m_hgroups = new Hashtable();
    private Vector m_vcolordraw = new Vector();
    private Vector m_vxorcolordraw = new Vector();
    private Polygon m_polygon_tmp;//save when button is pressed
    private boolean m_xor = false;
    private boolean m_drawing = false;
    private boolean m_auto_draw = true;
    private boolean m_indraw = false;
    private int m_w = 0;
    private int m_h = 0;
    private Color m_color = Color.black;
    private Color m_xorcolor = Color.white;
    private int m_form = 1; //1 line default
    private int m_count = 1, m_mousenum = 3;

    /**
     * Gets the form names in a single string.
     * @param char_sep the character to separate each form.
     * @return a string with the form names separated.
     */
    public String GetFormNameList(String char_sep) {
        String salida = "";
        for (int k = 0; k < m_formnames.length; k++) {
            // The separator is also appended after the last name.
            salida += m_formnames[k] + char_sep;
        }
        return salida;
    }

    /**
     * A negative ind lists every draw, each followed by char_end. An index past the end returns
     * null. Numbers in the output are 1-based.
     */
    public String GetDrawFormList(int ind, String char_sep, String char_end) {
        if (ind >= m_vdraws.size()) {
            return null;
        }

        String salida = "";
        // This recursion only ever passes indices from 0 up to size-1, so it never reaches the
        // null case.
        if (ind < 0) {
            for (int k = 0; k < m_vdraws.size(); k++) {
                salida += GetDrawFormList(k, char_sep, char_end) + char_end;
            }
            return salida;
        }

        int cod = ((Integer) m_vformdraw.elementAt(ind)).intValue();
        salida = "" + (1 + ind) + char_sep + GetFormName(cod);
        return salida;
    }

    /**
     * Add a draw using the default form.
     * @param p Polygon to be added.
     * @param _uwarn If draw and store variables must be updated.
     * @return Returns the index of the draw.
     */
    public int AddDraw(Polygon p, boolean _uwarn) {
        //Default form
        return AddDraw(p, _uwarn, m_form);
    }

    /**
     * Add a draw using the given form.
     * @param p Polygon to be added.
     * @param _uwarn If draw and store variables must be updated.
     * @param f Code form to be applied.
     * @return Returns the index of the draw, or -1 if the form code is not valid.
     */
    public int AddDraw(Polygon p, boolean _uwarn, int f) {
    	// The draw is rejected before anything is appended, so no vector gets an element the
    	// others lack.
    	if(!IsValidFormCode(f))return -1;
    	m_vdraws.addElement(p);
        // Color.hashCode() is the packed ARGB int. Rebuilding through new Color(int) stores a
        // separate, opaque copy. For example, black gives -16777216, which is the same number
        // GetListDraw writes out and ReadDraws reads back.
        m_vcolordraw.addElement(new Color(m_color.hashCode()));
        m_vxorcolordraw.addElement(new Color(m_xorcolor.hashCode()));
        m_vformdraw.addElement(new Integer(f));
        m_vxor.addElement(new Boolean(m_xor));
        // When _uwarn is false, as during mouse drawing, no variables are set and no "newdraw"
        // event fires.
        if (_uwarn) {
            SetAddVariables();
            ExecuteEvent("newdraw");
        }
        // This is the index of the new draw, since it was appended at the end.
        return m_vdraws.size() - 1;
    }
    
    public int GetIndexFormDraw(int index){
    	try {
            return ((Integer) m_vformdraw.elementAt(index)).intValue();
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when getting index form: invalid index");
            // An invalid index gives 0 instead of a form code.
            return 0;
        }
    }

    /**
     * Gets a polygon draw.
     * @param i draw index
     * @return the polygon.
     */
    public Polygon GetDraw(int i) {
        Polygon p = null;
        try {
            p = (Polygon) m_vdraws.elementAt(i);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error, index of draw does not exist");
        }
        // An invalid index returns null after setting the error.
        return p;
    }

    public void ColorDraw(int ind, Color color) {
        try {
            m_vcolordraw.removeElementAt(ind);
            m_vcolordraw.insertElementAt(color, ind);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
        }
    }

    public void FormDraw(int ind, String formalt) {
        int cod = GetCodeForm(formalt);
        // A code of 0 means the text is not a form name. It is then evaluated as an expression and
        // its absolute value is used as the code.
        if (cod == 0) {
            cod = Math.abs((int) PlotGraph.Eval(formalt));
            if (PlotGraph.LookForErrorJep()) return;
            if(!IsValidFormCode(cod))return;
        }
        // The chosen form also becomes the default for later AddDraw calls without a form
        // argument.
        m_form = cod;
        try {
            // Text and image entries are dropped because they belong to the previous form.
            m_hstring.remove(m_vdraws.elementAt(ind));
        	m_himage.remove(m_vdraws.elementAt(ind));
            m_vformdraw.removeElementAt(ind);
            m_vformdraw.insertElementAt(new Integer(cod), ind);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
        }
    }

    public void DisplaceDraw(int ind, int deltax, int deltay) {
        try {
            // -1 moves every draw by the same offset.
            if (ind == -1) {
                for (int k = 0; k < m_vdraws.size(); k++) {
                    ((Polygon) m_vdraws.elementAt(k)).translate(deltax, deltay);
                }
                return;
            }

            ((Polygon) m_vdraws.elementAt(ind)).translate(deltax, deltay);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
        }
    }

    public void ScaleDraw(int ind, double mglobalx, double mglobaly, boolean bmaxmin) {
        try {
            // -1 scales each draw in turn, each one about its own centre.
            if (ind == -1) {
                for (int k = 0; k < m_vdraws.size(); k++) {
                    ScaleDraw(k, mglobalx, mglobaly, bmaxmin);
                }
                return;
            }

            //Recogemos el polígono
            Polygon pol_viejo = (Polygon) m_vdraws.elementAt(ind);
            // The centre is taken before scaling. Points are multiplied about the origin, so the
            // shape moves, and bmaxmin puts it back at this old centre.
            int xc = pol_viejo.getBounds().x + pol_viejo.getBounds().width / 2;
            int yc = pol_viejo.getBounds().y + pol_viejo.getBounds().height / 2;
            Polygon nuevo = new Polygon();
            for (int k = 0; k < pol_viejo.npoints; k++) {
                nuevo.addPoint((int) (pol_viejo.xpoints[k] * mglobalx), (int) (pol_viejo.ypoints[k] * mglobaly));
            }
            m_vdraws.removeElementAt(ind);
            m_vdraws.insertElementAt(nuevo, ind);
            //String and image string
            if (m_hstring.containsKey(pol_viejo))
                m_hstring.put(nuevo, m_hstring.remove(pol_viejo));
            if(m_himage.containsKey(pol_viejo))
                	m_himage.put(nuevo, m_himage.remove(pol_viejo));
            if (bmaxmin) LocateDraw(ind, xc, yc);
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when changing color: invalid index");
        }
    }

    public void ReadDraws(String filename) {
        String contenido = PlotGraph.ReadFile(PlotGraph.GetFormattedPath(filename, PlotGraph.GetDrawsDirectory(), ".txt"));
        if (PlotGraph.HasTopError()) return;

        StringTokenizer st = new StringTokenizer(contenido, "\n");
        // Pen, xor, xor pen and form are saved here because each parsed line overwrites them so
        // that AddDraw picks them up. They are put back after the loop.
        boolean bxor = m_xor;
        Color lpen = m_color;
        Color lxorpen = m_xorcolor;
        int lform = m_form;
        Color lbg = getBackground();
        // Group member numbers are 1-based and relative to the first draw loaded from this file.
        // With base 4, member 2 maps to index 5. Numbers outside the current draws are ignored, so
        // a group only sees draws read before it.
        int base = m_vdraws.size();
        int w = 0, h = 0;

        String linea;
        /**
         * Can be saved the following lines: IMAGE, STRING, color and type form
         */
        try {
            while (st.hasMoreTokens()) {
                linea = st.nextToken().trim();
                if (linea.startsWith("//")) continue;
                if (linea.startsWith("BACKGROUND")) {
                    lbg = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(linea, 1, ","), Color.yellow);
                } else if (linea.startsWith("SIZE")) {
                    StringTokenizer stt = new StringTokenizer(linea, ",");
                    if (stt.countTokens() > 2) {
                        stt.nextToken();
                        w = Integer.valueOf(stt.nextToken()).intValue();
                        h = Integer.valueOf(stt.nextToken()).intValue();
                    }
                } else if (linea.startsWith("GROUP")) {
                    StringTokenizer stt = new StringTokenizer(linea, ",");
                    if (stt.countTokens() >= 3) {
                        stt.nextToken();//group
                        String nomgroup = stt.nextToken();//nombre
                        int nc = 0;
                        Vector v = new Vector();
                        while (stt.hasMoreTokens()) {
                            nc = base + Integer.valueOf(stt.nextToken()).intValue() - 1;
                            if (nc < m_vdraws.size() && nc >= 0) v.addElement((Polygon) m_vdraws.elementAt(nc));
                        }
                        m_hgroups.put(nomgroup, v);
                    } else {
                        PlotGraph.SetError(GetType()+"."+m_name+": Error when reading draw file, Invalid group item's number()less than 2");
                        return;
                    }
                } else {
                    StringTokenizer stt = new StringTokenizer(linea, ",");
                    // Lines with fewer than six comma fields are skipped without error.
                    if (stt.countTokens() >= 6) {
                        Polygon pol = new Polygon();
                        int color = Integer.valueOf(stt.nextToken()).intValue();
                        m_color = new Color(color);
                        int xor = Integer.valueOf(stt.nextToken()).intValue();
                        m_xor = (int) xor == 1;
                        color = Integer.valueOf(stt.nextToken()).intValue();
                        m_xorcolor = new Color(color);
                        String form = stt.nextToken().trim();
                        int cform = GetCodeForm(form);//num
                        if (cform == 0) {
                            PlotGraph.SetError(GetType()+"."+m_name+": Error when reading draw file, form name is not valid:" + form);
                            return;
                        }
                        m_form = cform;

                        if (form.startsWith("IMAGE")) {//Image
                            int x1 = Integer.valueOf(stt.nextToken()).intValue();
                            int y1 = Integer.valueOf(stt.nextToken()).intValue();
                            int x2 = Integer.valueOf(stt.nextToken()).intValue();
                            int y2 = Integer.valueOf(stt.nextToken()).intValue();
                            pol.addPoint(x1, y1);
                            pol.addPoint(x2, y2);
                            // Text starts after the eighth field: pen, xor, xorpen, form and the
                            // four coordinates. For STRING it starts after six fields, since there
                            // is only one point.
                            String texto = PlotGraph.GetTheRestOfTheString(linea, 8, ",");
                            // The same text is stored both as the image reference and as the
                            // draw's string.
                            int index_d = AddDraw(pol, true);
                            SetImage(index_d, texto);
                            if (PlotGraph.HasTopError()) return;
                            SetStrintg(index_d, texto);
                        } else if (form.startsWith("STRING")) {//Texto
                            pol.addPoint(Integer.valueOf(stt.nextToken()).intValue(), Integer.valueOf(stt.nextToken()).intValue());
                            String texto = PlotGraph.GetTheRestOfTheString(linea, 6, ",");
                            int index_d = AddDraw(pol, true);
                            SetStrintg(index_d, texto);
                        } //NEWFORMS
                        else if (form.startsWith("RECTANGULARGRAPH") || form.startsWith("POLARGRAPH") || form.startsWith("PARAMETRIC") ||
                            form.startsWith("BARCHART1") || form.startsWith("BARCHART2") || form.startsWith("CAKECHART1") || form.startsWith("CAKECHART2") ||
                            form.startsWith("AXES7") || form.startsWith("AXES8")) {
                            int x1 = Integer.valueOf(stt.nextToken()).intValue();
                            int y1 = Integer.valueOf(stt.nextToken()).intValue();
                            int x2 = Integer.valueOf(stt.nextToken()).intValue();
                            int y2 = Integer.valueOf(stt.nextToken()).intValue();
                            pol.addPoint(x1, y1);
                            pol.addPoint(x2, y2);
                            String texto = PlotGraph.GetTheRestOfTheString(linea, 8, ",");
                            int index_d = AddDraw(pol, true);
                            SetStrintg(index_d, texto);
                        } else {
                            // Coordinates are read in x,y pairs. A trailing odd token is left
                            // unread.
                            while (stt.countTokens() > 1) {
                                pol.addPoint(Integer.valueOf(stt.nextToken()).intValue(), Integer.valueOf(stt.nextToken()).intValue());
                            }
                            AddDraw(pol, true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            PlotGraph.SetError(GetType()+"."+m_name+": Error when loading draws. Invalid point format.\n" + e.toString());
            return;
        }

        m_xor = bxor;
        m_color = lpen;
        m_xorcolor = lxorpen;
        m_form = lform;
        setBackground(lbg);
        // The canvas is never shrunk below its current m_w by m_h by a loaded file.
        if (m_w > w) w = m_w;
        if (m_h > h) h = m_h;
        setSize(w, h);
    }

    public String GetListDraw(int ind_draw) {
        if (ind_draw >= m_vdraws.size()) {
            return null;
        }

        String salida = "";
        if (ind_draw < 0) {
            for (int k = 0; k < m_vdraws.size(); k++) {
                salida += GetListDraw(k) + "\n";
            }
            return salida;
        }
        Polygon p = (Polygon) m_vdraws.elementAt(ind_draw);
        int colorpen = ((Color) m_vcolordraw.elementAt(ind_draw)).hashCode();
        int bxor = ((Boolean) m_vxor.elementAt(ind_draw)).booleanValue() ? 1 : 0;
        int colorxor = ((Color) m_vxorcolordraw.elementAt(ind_draw)).hashCode();
        int cod_form = ((Integer) m_vformdraw.elementAt(ind_draw)).intValue();
        String name_form = GetFormName(cod_form);
        // One line per draw has the form "pen,xor(0/1),xorpen,FORMNAME,x,y,...,text". ReadDraws
        // parses this same layout.
        salida += "" + colorpen + "," + bxor + "," + colorxor + "," + name_form + ",";
        // xpoints.length can be larger than npoints, with unused slots left at zero. Points at
        // exactly 0,0 are therefore dropped, which matches the mouse handlers ignoring events at
        // 0,0.
        for (int k = 0; k < p.xpoints.length; k++) {
            if (p.xpoints[k] != 0 || p.ypoints[k] != 0)
                salida += p.xpoints[k] + "," + p.ypoints[k] + ",";
        }

        //String
        if (m_hstring.containsKey(p) && ((String) m_hstring.get(p)).trim().length() != 0)
            salida += (String) m_hstring.get(p);
        return salida;
    }

    //Events
    public void mouseClicked(MouseEvent event) {
        this.SetStateVariables(event);
        this.ExecuteEvent("clic");
    }

    public void mousePressed(MouseEvent event) {
        // Events at 0,0 are ignored entirely.
        if (event.getX() == 0 && event.getY() == 0) return;
        int indice = GetDrawOnCoor(event.getX(), event.getY());
        // _I_ holds the 1-based index of the draw under the mouse.
        PlotGraph.SetVariable("_I_", indice + 1);
        this.SetStateVariables(event);
        this.ExecuteEvent("pressed");
        // The "pressed" event has already run, even when auto drawing is off.
        if (!m_auto_draw) return;
        m_drawing = true;
        m_count = 1;
        m_polygon_tmp = new Polygon();
        m_polygon_tmp.addPoint(event.getX(), event.getY());
        // The temporary polygon is added as a draw right away, so drag steps change it in place or
        // replace the last draw.
        AddDraw(m_polygon_tmp, false);
    }

    public void mouseDragged(MouseEvent event) {
        if (event.getX() == 0 && event.getY() == 0) return;
        this.SetStateVariables(event);
        this.ExecuteEvent("drag");
        if (!m_auto_draw) return;
        if (m_drawing) {
            // This thins out drag events. With m_mousenum 3, counts 1 and 2 are skipped and count
            // 3 records a point and resets to 1, so only every third event is used.
            if (m_count % m_mousenum != 0) {//skip
                m_count++;
                return;
            }
            m_count = 1;
            if (event.getX() == 0 && event.getY() == 0) return;

            // Form codes up to 7 grow the polygon point by point. Codes 8 to 95 keep the pressed
            // point and replace the last draw with a two-point shape ending at the mouse. Codes 96
            // and above keep only the current point.
            if (m_form <= 7) {
                m_polygon_tmp.addPoint(event.getX(), event.getY());
            } else if (m_form > 7 && m_form < 96) {
                //Delete and add a new draw
                DeleteDraw(m_vdraws.size() - 1);

                //Copy
                Polygon tmp2 = m_polygon_tmp;
                m_polygon_tmp = new Polygon();
                // The first point of the previous temporary polygon is the press position, so the
                // anchor stays fixed while dragging.
                m_polygon_tmp.addPoint(tmp2.xpoints[0], tmp2.ypoints[0]);
                m_polygon_tmp.addPoint(event.getX(), event.getY());
                AddDraw(m_polygon_tmp, false);
            } else if (m_form >= 96) {
                DeleteDraw(m_vdraws.size() - 1);
                m_polygon_tmp = new Polygon();
                m_polygon_tmp.addPoint(event.getX(), event.getY());
                AddDraw(m_polygon_tmp, false);
            }
        }
        // m_indraw is set on every drag event that reaches this point, including those skipped by
        // the thinning.
        m_indraw = true;
        this.repaint();
    }

	public void InsertDraw(int indice_from, int indice_to) {
		try{
			// -1 means the last position. indice_to is counted after the draw has been removed
			// from indice_from.
			if (indice_to == -1) indice_to = m_vdraws.size() - 1;
			Object draw = m_vdraws.elementAt(indice_from);
			Object coldraw = m_vcolordraw.elementAt(indice_from);
			Object formdraw = m_vformdraw.elementAt(indice_from);
			Object xor = m_vxor.elementAt(indice_from);
			Object xorcol = m_vxorcolordraw.elementAt(indice_from);
			//Remove
			m_vdraws.removeElementAt(indice_from);
			m_vcolordraw.removeElementAt(indice_from);
			m_vformdraw.removeElementAt(indice_from);
			m_vxor.removeElementAt(indice_from);
			m_vxorcolordraw.removeElementAt(indice_from);
			//Insert
			m_vdraws.insertElementAt(draw, indice_to);
			m_vcolordraw.insertElementAt(coldraw, indice_to);
			m_vformdraw.insertElementAt(formdraw, indice_to);
			m_vxor.insertElementAt(xor, indice_to);
			m_vxorcolordraw.insertElementAt(xorcol, indice_to);
		}
		catch(Exception e){
			PlotGraph.SetError(GetType()+"."+m_name+": error when inserting, index out range");
		}
	}
    Comp_Canvas() {
        super();
        // Mouse events are enabled and this object listens to itself, so the handlers above
        // receive its own events.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        addMouseListener(this);
        addMouseMotionListener(this);
        addComponentListener(this);
        setBackground(Color.white);
		m_xor = false;
    }
}
