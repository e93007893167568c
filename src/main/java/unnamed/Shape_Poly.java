/*
 * Keeps a named figure as tables of points, connections, angles and labels, and edits it through
 * text commands. ParseCommand splits a line into the figure's name, a command word and arguments,
 * evaluates numeric arguments with PlotGraph.Eval, and calls the point generators, transforms or
 * queries below. Those report problems through PlotGraph.SetError and return without throwing.
 * Points live in m_HPoints under their expanded names, while a QnConnection stores only point
 * names, so removing points must be followed by UpdateConnections; QnAngle and QnPoliLabel drop
 * themselves at paint time once their points are gone. PaintShape draws angles, then connections
 * from the highest order key down to "1", then points, labels and the handles p1 and p2, which
 * ProcessMouseEvent uses to move or rotate every point. Changing a point's coordinates through
 * SetPoint can run that point's "coor" script, so bulk moves may execute user commands.
 */
package unnamed;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Polygon;

//--------------------------------------------------------------------------------------------------------
/**
 * A shape made of named points, connections between them and angles, driven line by line through
 * ParseCommand. The point, connection, order and angle tables all belong to this poly.
 */
//=============================================================================
/**
 * Figura poligonal definida por puntos.
 */
public class Shape_Poly implements ShapableGraph {
    final static double m_gradient_delat = 5.0; // Constant for gradient color
    // Points:
    protected int m_mark_radio = 8; // Radio mark support in those with text
    /**
     * When true, PaintThePoint writes every point's name beside it; a point's own m_name_visible
     * flag can still show single names while this stays false.
     */
    protected boolean m_point_names = false; // If shows the names of the point
    // tables that have the points of this poly
    // the index of idenfication is the name of the point
	//Puntos del poligono, indexados por nombre
    protected Hashtable m_HPoints = new Hashtable(100, 0.5F);   //Points (QnPoliPoint)
    /**
     * Oval fill modes 0, 1 and 2, the same values SetOvalFill accepts and the "ellipse" and
     * "circle" commands produce from the words none, normal and gradient.
     */
    static final int NONE   = 0;
    static final int NORMAL = 1;
    static final int GRADIENT = 2;

    // Keys de interpretacion de dibujo
    static final String SEC           =  "sec";
    /**
     * These keys, with SEC above, hold the connection type strings QnConnection.SetType accepts.
     * The type tests in this class compare literal strings rather than these constants, so a new
     * type has to be added to SetType, PaintTheConnection and the setconn list together.
     */
    static final String SYNC          =  "sync";
    static final String SYN           =  "syn";
    static final String POL           =  "pol";
    static final String POLI          =  "poli";
    static final String CIC           =  "cic";// semi
    static final String CICC          =  "cicc"; //completo
    static final String UBEZIER       =  "bezier"; // Bezier
    static final String MBEZIER       =  "mbezier"; // MBezier
    static final String PUBEZIER      =  "pbezier"; // Bezier con puntos de control
    static final String PMBEZIER      =  "pmbezier";// MBezier con puntos de control
    static final String MULTIPLE      =  "multiple"; // puntos
    static final String GRADIENTC     =  "gradient"; // Relleno con degrade
    static final String INVERTED      =  "inverted";
    static final String DOTTED        =  "dotted"; // objeto punteado
    static final String PATTERN       =  "pattern";
    static final String DOTTEDCIC     =  "dottedcic";
    static final String PMBEZIERI     =  "pmbezieri";// MBezier con puntos de control e invertido

    // the name of this poly
    // it is used to identify it.
    public String m_name = ""; // Nombre, para algun test

  //--------------------------------------------------------------------------------------------------------
    private boolean m_invert = false;
    /**
     * Colour stored alongside m_invert through SetInvertedColor and GetInvertedColor; the painting
     * code in this class does not read it.
     */
    private Color m_color_inverted = Color.white;
	// handle used to drag the whole shape
    // auxiliary points that take the name of this poly
    // and receive the "p1" and "p2" commands
//=============================================================================
    private Shape_Point p1 = new Shape_Point(0.0,0.0,4);
	// handle used to rotate the shape around p1
    private Shape_Point p2 = new Shape_Point(3.0,3.0,4);

    //
    // set by the autopon and autopoff commands
    boolean m_autopoint = false; // auto agregate point find beteen points of polygon
    //
    // the m_enabled is used to enable or disabled the poli
    // this poperty can be set throw the script language tools
    boolean m_enabled = true; // par animacion
    /**
     * When true, every point shows its mark and accepts mouse presses and drags. When false only
     * points with their own mark flag do, because QnPoliPoint.ProcessEvent tests both flags.
     */
    boolean m_Point_mark = false; // Marca los puntpos del poliedro
    /**
     * When true, PaintThePoint appends "(x,y)" to drawn names; the text only appears where a name
     * is drawn, so it needs m_point_names or a point's own name flag as well.
     */
    protected boolean m_point_namescoor = false; // If shows the names of the point and coordenates

  //--------------------------------------------------------------------------------------------------------
    private boolean m_visible = true; // To see or not to see

  //--------------------------------------------------------------------------------------------------------
    //
    // in this hash are inserted the QnConnection objects
    // the index of idenfication is the name of the connection
    //Guarda los objetos de la clase QnConnection
    private Hashtable m_HConecctions = new Hashtable(); // Conectio to draw (order uno to otro) (QnConnection)
    // the order of the connections
    // Connections:
    protected Hashtable m_HOrderConnection = new Hashtable(); //Order to draw(only QnConnections) (QnConnection)
    //
    // angle list
    protected Hashtable m_HAngles = new Hashtable();   // Angles between conection
    /**
     * Labels keyed by their graphic-string name, "figure.point" for one point or "figure.p1.p2"
     * for a pair, so a second label for the same point or pair replaces the first entry.
     */
    protected Hashtable m_HLables = new Hashtable();
    private static Hashtable m_HPolis = new Hashtable();

    /**
     * Scales every point about the origin, not about the figure's centre: with sx = sy = 2 a point
     * at (3,-1) moves to (6,-2).
     */
    public void Scale(double sx, double sy){

        String key = "";

        // The check comes before any point moves, so a bad factor leaves the figure untouched
        // instead of half scaled.
        if (sx <= 0 || sy <= 0)
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " Error, Scale value not valid (negative or zero)");
            return;
        }

        // Enunmerate each point to scale
        for(Enumeration e = m_HPoints.keys(); e.hasMoreElements();){
            key = (String)e.nextElement();
            QnPoliPoint pointPoli = (QnPoliPoint)m_HPoints.get(key);
            // Each point moves through its own SetPoint, which can run that point's "coor" script
            // once per point.
            pointPoli.Scale(sx,sy);
        }
    }

    /**
     * Agrega los puntos (con o sin coordenadas) a los clicks
     *
     */
    private void TracePoli(boolean _m_point_namescoor, String fl){

        // Adds one PointClick to PlotGraph's click list for each point named in fl, or for every
        // point when fl is empty or "*", labelled with the point's name and, when
        // _m_point_namescoor is set, its coordinates.
        String ignore = "";

        // Trae el lenguaje dinamico
        fl = PlotGraph.RMacros(fl);

        // "*" becomes an empty list so the branch below walks all keys of m_HPoints.
        if(fl.equals("*"))
            fl = "";

        StringTokenizer st = new StringTokenizer(fl);
        Vector vector_ptr = new Vector();

        // Check for all* point or particular points
        while(st.hasMoreTokens())
            vector_ptr.addElement(st.nextToken());

        Enumeration es;
        // The click list's capacity is raised once to the expected number of clicks plus ten, so
        // the additions below do not grow it repeatedly.
        if (vector_ptr.size() != 0) {
            es = vector_ptr.elements();
            PlotGraph.m_point_click.ensureCapacity(vector_ptr.size() + 10);
        } else {
            es = m_HPoints.keys();
            PlotGraph.m_point_click.ensureCapacity(m_HPoints.size() + 10);
        }

        // Then add the points
        while(es.hasMoreElements()){

            String name_ptr=(String)es.nextElement();

            QnPoliPoint poinPoli = (QnPoliPoint)m_HPoints.get(name_ptr);

            // The first unknown name ends the trace with an error; clicks already added for
            // earlier names stay in the list.
            if(poinPoli == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, point does not exist:"+name_ptr);
                return;
            }

            double px = poinPoli.GetX();
            double py = poinPoli.GetY();

            // With coordinates, a point A at (1,2) is labelled "A(1,2)", each number formatted by
            // GetLabelNumFormat.
            if(_m_point_namescoor == true)
                name_ptr = name_ptr+"("+PlotGraph.GetLabelNumFormat(px)+","+PlotGraph.GetLabelNumFormat(py)+")";

            // the real click
            PlotGraph.AddCoorClick(new PointClick(px,py,name_ptr,PlotGraph.m_label_color,3,false));

        }
    }

    /**
     * Crea puntos aleatorios dentro del rectangulo, el primer punto es la esquina superior izquierda
     */
    public void SetRandomPoints(String n_ptr, int cant, double ls_xd, double ls_yi, double rs_xd, double rs_yi, String ord){

        // Creates cant points named n_ptr1 … n_ptrcant, each drawn uniformly inside the rectangle
        // with upper left corner (ls_xd, ls_yi) and lower right corner (rs_xd, rs_yi). The count
        // is not made positive here, so zero or a negative count creates nothing.
        String key = "";
        QnConnection conn_ptr = null;

        // The order connection is resolved before any point exists, so a wrong connection name
        // fails without leaving partial output.
        if(ord.length() != 0){

            conn_ptr = GetConnection(ord);
            if(conn_ptr == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+ord);
                return;
            }
        }

        // Upper left check
        if(ls_xd >= rs_xd || ls_yi <= rs_yi)
        {
            // Reached when the left x is not below the right x or the upper y is not above the
            // lower y: corners (0,10) and (5,2) pass, while (5,10) and (0,2) fail.
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, the first Point must be the upper left corner");
            return;
        }

        for(int i=1;i <= cant; i++) {
            key = n_ptr+i;
            // nextDouble lies in [0,1), so x runs from ls_xd up to but excluding rs_xd; y below
            // does the same from rs_yi toward ls_yi.
            double x = ls_xd +  (PlotGraph.m_random.nextDouble() * (rs_xd - ls_xd));

            // Pointy Punto Yi siempre es menor q Yd
            double y = rs_yi +  (PlotGraph.m_random.nextDouble() * (ls_yi - rs_yi));

            // AddPoint keeps an existing object of the same name and only moves it, so repeating
            // the command reuses n_ptr1 … instead of creating duplicates.
            AddPoint(new QnPoliPoint(this,key,x,y));

            // if Orden
            if(conn_ptr != null)
                conn_ptr.AddConnectedPoints(key);
        }
    }

    /**
     * Create pointy aleatorios, busca los valores de los puntos
     */
    public void SetRandomPoints(String n_ptr, int cant, String ls, String rs, String ord){

        // Same as the numeric overload, but the corners come from two existing points; the count
        // is made positive first, so -5 creates five points.
        String key = "";
        cant = Math.abs(cant);

        // Pounts (upper left and and rigth )
        QnPoliPoint ls_pt = GetPoint(ls);
        QnPoliPoint rs_pt = GetPoint(rs);

        if(ls_pt == null)
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, Point not found:"+ PlotGraph.RMacros(ls));
            return;
        }

        if(rs_pt == null)
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, Point not found:"+ PlotGraph.RMacros(rs));
            return;
        }

        QnConnection conn_ptr = null;

        if(ord.length() != 0){

            conn_ptr = GetConnection(ord);

            if(conn_ptr == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+ord);
                return;
            }
        }

        // The corner coordinates are read once here, then the same upper-left check as the numeric
        // overload applies.
        double ls_xd = ls_pt.GetX();
        double ls_yi = ls_pt.GetY();

        double rs_xd = rs_pt.GetX();
        double rs_yi = rs_pt.GetY();

        // Upper left check
        if(ls_xd >= rs_xd || ls_yi <= rs_yi)
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, the first Point must be the upper left corner");
            return;
        }

        for(int i=1;i <= cant; i++){

            key = n_ptr+i;

            double x = ls_xd +  (PlotGraph.m_random.nextDouble() * (rs_xd - ls_xd));

            //Punto Yi siempre es menor q Yd
            double y = rs_yi +  (PlotGraph.m_random.nextDouble()  * (ls_yi - rs_yi));

            AddPoint(new QnPoliPoint(this,key,x,y));

            // if Orden
            if(conn_ptr != null)
                conn_ptr.AddConnectedPoints(key);
        }
    }

    /**
     * Creo puntos un objeto de acuerdo al grado.
     */
    public void SetRadialPoints(String n_ptr, int cant, double gapUnidad, String ord){

        // A zero count or a zero radius returns quietly, without an error.
        if(cant == 0)
            return;

        if(gapUnidad == 0)
            return;

        // Paso en grados
        double gradoIncre = 360.0/Math.abs(cant);

        double x=0, y=0;
        int i=1;
        String key = "";
        QnConnection conn_ptr = null;

        if(ord.length() != 0){

           conn_ptr = GetConnection(ord);
           if(conn_ptr == null)
           {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+ord);
            return;
           }
        }

        // The step is fractional; the count bound keeps rounding in the summed angle from adding an
        // extra point.
        for(double angulo=0;angulo < 360 && i <= Math.abs(cant);angulo+=gradoIncre){
            // PolarToRec returns the x component with true and the y component with false for the
            // same angle and radius, so both calls describe one position.
            x = PlotGraph.PolarToRec(angulo,gapUnidad,true);
            y = PlotGraph.PolarToRec(angulo,gapUnidad,false);

            key = new String(n_ptr+i);
            AddPoint(new QnPoliPoint(this,key,x,y));

            // if order
            if(conn_ptr != null)
                conn_ptr.AddConnectedPoints(key);

            i++;
        }
    }

    /**
     * Creo puntos a traves de un ecuacion.
     */
    public void SetEquationPoints(String nPtrReal, int cant, double gapUnidadXi, double gapReal, String equa, String  ord){

        // Evaluates equa as a function of x at cant evenly spaced values from gapUnidadXi to
        // gapReal and adds the point (x, value) for each, named nPtrReal1 … nPtrRealcant after
        // macro expansion.
        int k = 1;

        // The start must lie strictly left of the end, and at least two points are required below,
        // so the step computation never divides by zero.
        if(gapUnidadXi >= gapReal){
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " equation point error, x2 must be greater than x1");
            return;
        }

        if(cant < 2){
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " equation point error, the number of points must be greater than 1");
            return;
        }

        double deltaX = 0.0d;
        String nomPtr = PlotGraph.RMacros(nPtrReal);
        QnConnection conn_ptr = null;

        if(ord.length() != 0){
            conn_ptr = GetConnection(ord);
            if(conn_ptr == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+ord);
                return;
            }
        }

        // Step between samples: from 0 to 10 with 5 points it is 2.5, so x takes 0, 2.5, 5 and 7.5
        // inside the loop and 10 after it.
        deltaX = Math.abs((gapReal-gapUnidadXi) / (cant-1));
        double variable = gapUnidadXi;
        double list = 0.0d;

        // The loop covers the first cant-1 samples; the last one is evaluated at gapReal itself,
        // so rounding summed into variable cannot move the end point.
        for(k=1;k < cant; k++){

            // The expression sees the sample through the evaluator variable x, which is left
            // holding gapReal when the method ends.
            PlotGraph.m_Eval.addVariable("x", variable);
            list = PlotGraph.Eval(equa);

            // An evaluation error stops the run; points created before it remain in the figure and
            // in the connection.
            if(PlotGraph.LookForErrorJep())
                return;

            QnPoliPoint pp = new QnPoliPoint(this, nomPtr+k,variable,list);
            AddPoint(pp);

            // if Orden
            if(conn_ptr != null)
                conn_ptr.AddConnectedPoints(pp.GetName());

            variable = variable+deltaX;
        }

        PlotGraph.m_Eval.addVariable("x", gapReal);
        list = PlotGraph.Eval(equa);

        if(PlotGraph.LookForErrorJep())
            return;

        // After the loop k equals cant, so the end point gets the highest index.
        QnPoliPoint pp = new QnPoliPoint(this,nomPtr+k, gapReal, list);
        AddPoint(pp);

        // if orden
        if(conn_ptr != null)
            conn_ptr.AddConnectedPoints(pp.GetName());
    }

    /**
     * Agregate a lis or point to a polygon
     */
    public void SetPoints(String fl){
        // Adds points from fl without appending them to any connection.
        SetPoints(fl,null);
    }

    /**
     * Crea puntos con nombre y coordenadas (evaluadas) y define el orden
     */
    public void SetPoints(String fl, QnConnection order){

        // Traigo el nombre por adelantado para solucionar problemas con variables
        fl = PlotGraph.RMacros(fl);

        // fl holds comma-separated groups "name x y", for example "A 0 0, B 2 sqrt(9)"; x and y
        // are expressions evaluated by PlotGraph.Eval.
        StringTokenizer st = new StringTokenizer(fl,",");

        int i = st.countTokens();
        // countTokens is zero only for an empty or comma-only string.
        if (i == 0)
            return;

        String xx,yy,label;
        xx = yy = label = "";

        while(st.hasMoreTokens()){

            String list = st.nextToken();//(separados por coma)
            StringTokenizer st1  = new StringTokenizer(list);

            // Empty groups, such as the one after a trailing comma, are skipped.
            if(st1.countTokens() == 0) continue;

            // A group without exactly three words stops the command; groups already processed keep
            // their points.
            if(st1.countTokens() != 3){
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " command error, The data points do not match, format <name x y>:"+list);
                return;
            }

            // Formato <name x y>
            label = st1.nextToken();xx = st1.nextToken();yy = st1.nextToken();

            // Rectangular
            double x = PlotGraph.Eval(xx);
            // An expression error also stops processing at this group, after earlier groups were
            // applied.
            if(PlotGraph.LookForErrorJep())
                return;

            double y = PlotGraph.Eval(yy);
            if(PlotGraph.LookForErrorJep())
                return;

            // SetPoint moves an existing point of that name in place or creates a new one; the
            // same name is then appended to order, whose AddConnectedPoints checks that it exists.
            SetPoint(label, x, y);

            if(order != null)
                order.AddConnectedPoints(label);
        }
    }

    /**
     * Invert the fill
     */
    public void SetPaintInvert(boolean invert){
        this.m_invert = invert;
    }

    public String GetName(){
        return m_name;
    }

    public void SetVisiblePointName(boolean visible){

        m_point_names = visible;
    }

    /**
     * Reordena las conexiones (1...)
     * pero copia solo si existen (Usado internamente)
     */
    public void RevalidateOrder(){

        // Drops order entries whose connection object is no longer in m_HConecctions and renumbers
        // the rest "1", "2" … in their previous order, restoring the contiguous keys PaintShape
        // walks.
        Enumeration enu = m_HOrderConnection.keys();
        int connectionSize = m_HOrderConnection.size();
        String key = "";
        QnConnection conn = null;

        Hashtable HTTemp = new Hashtable();
        String index = "";
        int k = 1;

        // Copio en una nueva las ordenes activas, si existe en ConnSuppose
        while(enu.hasMoreElements()){
            key = (String)enu.nextElement();
            conn = (QnConnection)m_HOrderConnection.get(key);


            // contains compares values, so the test is whether this exact connection object is
            // still registered, not whether its name is.
            if(!(m_HConecctions.contains(conn))){
                m_HOrderConnection.remove(key);
                // The enumeration restarts from the changed table after a removal; entries copied
                // before the restart are simply copied again under the same key, which does no
                // harm.
                enu = m_HOrderConnection.keys();
                continue;
            }
            HTTemp.put(key,conn);
        }

                // Clean the old one to reorder all
        m_HOrderConnection.clear();

        // Reordena conecciones existentes
        for(int i=1;i <= connectionSize; i++){
                index = i+"";
            if(HTTemp.containsKey(index)){

                conn = (QnConnection)HTTemp.get(index);
                m_HOrderConnection.put(k+"",conn);
                k++;
            }
            else
                continue;
        }
    }

    /**
     * Elimina una conexion (sin sus puntos)
     */
    public void DeleteConnection(String poliEcuator){
        // Removes the connection but keeps all of its points.
        DeleteConnection(poliEcuator,false);
    }

    /**
     * With verif set, every point listed in the connection is deleted as well, including points
     * other connections still list; those connections then lose the names through
     * UpdateConnections.
     */
    public void DeleteConnection(String fl, boolean verif){

        fl = PlotGraph.RMacros(fl);

        // The name is expanded before the lookup, so macros in connection names resolve here.
        if(!m_HConecctions.containsKey(fl))
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " Error, the connection does not exist :"+fl);
            return;
        }

        QnConnection conn = (QnConnection)m_HConecctions.get(fl);
        // The connection is removed before its points. With verif, every point it lists is
        // deleted, even one also used by another connection.
        m_HConecctions.remove(fl);

        // verif is part of the loop condition, so without it the body never runs. The connection
        // was removed from the table first, so the UpdateConnections calls inside DeletePoint do
        // not edit the list being enumerated.
        for(Enumeration e = conn.GetConnectedPoints(); verif && e.hasMoreElements();){

            String ptr = (String)e.nextElement();

            DeletePoint(ptr);
        }

    // final: reordena las conexiones o la eliminacion
    RevalidateOrder();
    }

    /**
     * Adds the points of the ellipse attached to oPto that lie on the vertical line x = cC; the
     * ellipse is centred on that point with semi-axes GetAxisX and GetAxisY.
     */
    public void SetOverOvalPoint(String pRes, String oPto, double cC, String orden){

        pRes = PlotGraph.RMacros(pRes);

        QnConnection conn = null;

        if(orden.length() != 0){
            conn = GetConnection(orden);

            if(conn == null)
            {

                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+orden);
                return;
            }
        }

        // Check is the point alredi exists
        if(!IsPoint(oPto)){
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, point does not exist:"+oPto);
        return;
        }

        QnPoliPoint ptoInit = GetPoint(oPto);

        double x0 = ptoInit.GetX();
        double y0 = ptoInit.GetY();
        double a =  ptoInit.GetAxisX();
        double b =  ptoInit.GetAxisY();

        // Zero axes mean no ellipse was set on the point through SetOval.
        if(a == 0 || b == 0)
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, there is no ellipse wiht the point:"+ oPto);
            return;
        }

        double yDup = 0.0;
        double yDdown = 0.0;
        double piFloat = cC;
        // piFloat becomes the horizontal offset of the line from the ellipse centre.
        piFloat = (piFloat-x0);

        // An offset larger than the x semi-axis has no intersection with the ellipse.
        if(((a*a)-(piFloat*piFloat)) < 0){
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, x="+PlotGraph.GetLabelNumFormat(cC)+" out valid range of the ellipse of point:"+oPto);

            return;
        }

        // From (x-x0)²/a² + (y-y0)²/b² = 1: centre (0,0), a = 2, b = 1 and cC = 0 give y = 1 and y
        // = -1, stored as pRes1 and pRes2.
        yDup = (y0) + (b/a*(Math.sqrt((a*a)-(piFloat*piFloat))));
        yDdown =(y0) -(b/a*(Math.sqrt((a*a)-(piFloat*piFloat))));

        // When cC touches the ellipse's left or right edge both values coincide and only one point
        // is added, named pRes without a suffix.
        if(((a*a)-(piFloat*piFloat)) != 0)
        {
            QnPoliPoint p = new QnPoliPoint(this,pRes+"2",cC,yDdown);
            AddPoint(p);
            if(conn != null)
                conn.AddConnectedPoints(p.GetName());

            // The suffix is added after the lower point was created, so the upper point below
            // becomes pRes1.
            pRes+="1";
        }

        QnPoliPoint p = new QnPoliPoint(this,pRes,cC,yDup);
        AddPoint(p);

        if(conn != null)
            conn.AddConnectedPoints(p.GetName());
    }


    /**
     * Genera un punto a partir de otro con el angulo alpha (grados) y la distancia rho
     */
    public void SetTrajectoryPoint(String pRes, String pPrincipal, double alpha, double rho, String orden){

        // Adds pRes at distance rho from pPrincipal in the direction alpha degrees, measured from
        // the positive x axis: from (1,1) with alpha 90 and rho 2 the result is (1,3), up to the
        // rounding of cos 90°.
        QnPoliPoint poli_point = GetPoint(pPrincipal);

        if(poli_point == null)
        {
            // Unlike most messages here, the name is shown after ValStrInString and
            // ValIntNumInString rather than RMacros.
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, Point not found:"+PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(pPrincipal)));
            return;
        }

        QnConnection conn = null;

        if(orden.length() != 0){

            conn = GetConnection(orden);

            if(conn == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+orden);
                return;
            }
        }

        double x = poli_point.GetX();
        double y = poli_point.GetY();
        double px,py;
        double rads = alpha*Math.PI/180;

        // Points
        px = x+rho*Math.cos(rads);
        py = y+rho*Math.sin(rads);

        AddPoint(new QnPoliPoint(this,pRes,px,py));

        if(conn != null)
            conn.AddConnectedPoints(pRes);
    }

    /**
     * Set Invert color
     */
    public void SetInvertedColor(Color c){
         this.m_color_inverted = c;
    }

    /**
     * Set the color to mark point, iradio, stroke, etc
     */
    public void SetMarkColor(String pto, Color c){

        // "*" applies the colour to every point; otherwise the named point must exist.
        pto = PlotGraph.RMacros(pto);

        if(pto.equals("*")){
            //Para todos los puntos
            for(Enumeration  e = m_HPoints.elements(); e.hasMoreElements();){
                QnPoliPoint p = (QnPoliPoint)e.nextElement();
                p.SetMarkColor(c);
            }

        } else {

            if(m_HPoints.containsKey(pto)){

                QnPoliPoint p = (QnPoliPoint)m_HPoints.get(pto);
                p.SetMarkColor(c);
            }
            else
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " command error, the point does not exist: "+pto);
                return;
            }
        }
    }

    public Color GetInvertedColor(){
        return this.m_color_inverted;
    }

    public void SetVisible(boolean visible){
        m_visible = visible;
    }

    public void SetMarkVisible(String point, boolean enabled){

        // Same pattern as SetMarkColor: "*" for every point, otherwise one named point that must
        // exist.
        point = PlotGraph.RMacros(point);

        if(point.equals("*")){
            //Para todos los puntos
            for(Enumeration  e = m_HPoints.elements(); e.hasMoreElements();){
                QnPoliPoint p = (QnPoliPoint)e.nextElement();
                p.SetMarkVisible(enabled);
            }

        } else {

            if(m_HPoints.containsKey(point)){

                QnPoliPoint p = (QnPoliPoint)m_HPoints.get(point);
                p.SetMarkVisible(enabled);
            }
            else
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " command error, the point does not exist: "+point);
                return;
            }
        }
    }

  
  //--------------------------------------------------------------------------------------------------------
  public void AddLable(String sPoint, String sReference, String sCmd)
  {
    // Attaches a text label to sPoint, or to the midpoint of sPoint and sReference when a
    // reference is named; an empty sCmd lets QnPoliLabel write its own text from coordinates or
    // the distance.
    QnPoliLabel oLabel;
    String      sError;
    QnPoliPoint oReferencePoint;
    QnPoliPoint oPoint = GetPoint(sPoint);
    // An unknown reference point records an error in GetPoint, returns null, and the label is then
    // created for the single point.
    if(sReference.length() != 0)
      oReferencePoint   = GetPoint(sReference);
    else
      oReferencePoint   = null;
    if(oPoint == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " command error, the point does not exist: " + PlotGraph.RMacros(sPoint));
      return;
    }
    if(oReferencePoint != null)
      oLabel = new QnPoliLabel(this,oPoint,oReferencePoint,sCmd);
    else
      oLabel = new QnPoliLabel(this,oPoint,sCmd);
    // IsGood asks QnGraphicString whether a string is registered under the label's name; the
    // reason shown comes from the top of PlotGraph's error list.
    if(!oLabel.IsGood())
    {
      sError =  PlotGraph.GetTopError();
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " command error, the lable was not created: " + sError);
      return;
    }   
    // A label for the same point or pair has the same name and replaces the earlier entry.
    if(m_HLables.containsKey(oLabel.GetName()))
    {  
      m_HLables.remove(oLabel.GetName());
    }
    m_HLables.put(oLabel.GetName(),oLabel);      
  }
  //------------------------------------------------------------------------------------------------------   
  public double GetAngle(String sP2,String sP0)
  {
    // Direction of the line from sP2 to sP0.
    return GetAngle(sP2,sP0,"");
  }
  //------------------------------------------------------------------------------------------------------   
  public double GetAngle(String sP2,String sP0,String sP1)
  {
    // Three modes chosen by which names are empty: sP2 alone gives that point's direction from the
    // origin, sP2 and sP0 the direction from sP2 to sP0, and all three the angle at vertex sP2
    // between the arms toward sP0 and sP1.
    QnPoliPoint oPoint0,oPoint1,
                oPoint2;
    double      dAngle = 0;
    double      dx0,dy0,
                dx1,dy1,
                dx2,dy2,
                dAngle1;

    oPoint0 = GetPoint(sP2); 
    if(oPoint0 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.RMacros(sP2));
      // Every failure returns 0 after recording an error, so callers tell a missing point from a
      // real zero angle with PlotGraph.HasTopError, as ParseCommand does.
      return 0;
    }
    dx0 = oPoint0.GetX();
    dy0 = oPoint0.GetY();
    //*************************************************************************
    if(sP0.length() == 0)
      dAngle = PlotGraph.GetFixedAngle(dx0,dy0,true);
    //*************************************************************************
    else if(sP1.length() == 0)
    {
      oPoint1 =GetPoint(sP0);
      if(oPoint1 == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(sP0)));
        return 0;
      }
      dx1 = oPoint1.GetX();
      dy1 = oPoint1.GetY();
      dAngle = PlotGraph.GetFixedAngle(dx1-dx0,dy1-dy0,true);
    }
    //*************************************************************************
    else
    {   
      oPoint1 = GetPoint(sP0);
      if(oPoint1 == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(sP0)));
        return 0;
      }
      dx1 = oPoint1.GetX();
      dy1 = oPoint1.GetY();
      oPoint2 = GetPoint(sP1);
      if(oPoint2 == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(sP1)));
        return 0;
      }
      dx2 = oPoint2.GetX();
      dy2 = oPoint2.GetY();
      dAngle1 = PlotGraph.GetFixedAngle(dx1-dx0,dy1-dy0,true);
      // Difference of the two arm directions, folded below so the result lies between 0 and 180:
      // directions 0 and 270 differ by 270, which is reported as 90.
      dAngle  = Math.abs(PlotGraph.GetFixedAngle(dx2-dx0,dy2-dy0,true) - dAngle1);
      if(dAngle > 180)
        dAngle = 360 - dAngle;
    }
    return dAngle;     
  }  
  //------------------------------------------------------------------------------------------------------
  public void AddAngle(String sAName,String sPoint0,String sPoint1, String sPoint2, boolean bFill, Color oColor)
  {
    //--------------------------------------------------------------------------------------------------------
    QnPoliPoint oPoint0 = GetPoint(sPoint0);
    // sPoint0 is the vertex and the other two are arm ends; each missing name gets its own error
    // before the method returns, so a script sees every bad name at once.
    QnPoliPoint oPoint1 = GetPoint(sPoint1);
    QnPoliPoint oPoint2 = GetPoint(sPoint2);
    //--------------------------------------------------------------------------------------------------------
    if(oPoint0 == null)
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.RMacros(sPoint0));
    //--------------------------------------------------------------------------------------------------------
    if(oPoint1 == null)
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.RMacros(sPoint1));
    //--------------------------------------------------------------------------------------------------------
    if(oPoint2 == null)
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.RMacros(sPoint2));  
    //--------------------------------------------------------------------------------------------------------
    if(oPoint0 == null || oPoint1 == null || oPoint2 == null)
      return;
    // The angle holds the point objects themselves; since points are updated in place, it follows
    // later moves of those points.
    QnAngle oAngle = new QnAngle(this,oPoint0,oPoint1,oPoint2);
    oAngle.SetColor(oColor);
    oAngle.SetFill(bFill);
    sAName = PlotGraph.RMacros(sAName);
    // Reusing an angle name replaces the earlier angle.
    if(m_HAngles.containsKey(sAName))
    {  
      m_HAngles.remove(sAName);
    }
    m_HAngles.put(sAName,oAngle);
    //--------------------------------------------------------------------------------------------------------
  }
  //------------------------------------------------------------------------------------------------------
  public QnAngle GetAngle(String sName)
  {
    // Returns null with an error for an unknown name; the angle commands in ParseCommand stop on
    // that null.
    sName = PlotGraph.RMacros(sName);
    QnAngle oAngle;
    if(!m_HAngles.containsKey(sName))
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " command error, the angle does not exist: "+sName);
      return null;
    }   
    oAngle = (QnAngle)m_HAngles.get(sName);
    return oAngle;
  }  
   
 //--------------------------------------------------------------------------------------------------------
 public String GetPoliConnections()
 {
  // Comma-separated connection names in Hashtable order, or null when there are none.
  String sConnections="";
  if(m_HConecctions.size() == 0)
    return null;
  Enumeration oEnumConnections = m_HConecctions.keys();
  for(;oEnumConnections.hasMoreElements();)
  {
    sConnections +=  (String)oEnumConnections.nextElement()+",";
  }
  // Removes the trailing comma left by the loop.
  return sConnections.substring(0,sConnections.length()-1);
 }
  //------------------------------------------------------------------------------------------------
  public int DeletePointSecuence(String sPoint)
  {
    // Deletes every point whose name starts with the expanded prefix and returns how many were
    // deleted: "P" removes P1 and P12, but also PX.
    sPoint = PlotGraph.RMacros(sPoint);
    Enumeration oEnumPoint = m_HPoints.keys();
    String sPointName="";
    int iCount=0;
    for(;oEnumPoint.hasMoreElements();)
    {
      sPointName =  (String)oEnumPoint.nextElement();
      if(!sPointName.startsWith(sPoint))
        continue;
      DeletePoint(sPointName);
      iCount++;
    }
    return iCount;
  }    
  //------------------------------------------------------------------------------------------------
  public String toString()
  {
    // Printing the figure lists its connections, not its points.
    return GetStringConnections();
  }
  //----------------------------------------------------------------------------------------------------  
  //--------------------------------------------------------------------------------------------------------  
  public void Locate(String sPoint, double dlx, double dly)
  {
    // Moves the whole figure so the named point lands on (dlx, dly): a point at (1,2) located at
    // (4,4) shifts every point by (3,2).
    if(m_HPoints.size() == 0)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" Error, No points:" + GetName());
      return;       
    }
    // The name is trimmed and passed through ValStrInString and then RMacros before the lookup.
    sPoint = PlotGraph.RMacros(PlotGraph.ValStrInString(sPoint.trim()));
    if(!m_HPoints.containsKey(sPoint))
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " Error, the point does not exist:" + sPoint);
      return;        
    }
    QnPoliPoint oPoint = (QnPoliPoint)m_HPoints.get(sPoint);
    // The offset is read before the loop because the reference point itself moves inside it.
    double      dDx    = oPoint.GetDeltaX(dlx);
    double      dDy    = oPoint.GetDeltaY(dly);
//--------------------------------------------------
    String  sName,sPointName;
    sName = "";
//--------------------------------------------------    
    for(Enumeration oEnumPoint = m_HPoints.keys(); oEnumPoint.hasMoreElements(); )
    {
      sPointName  = (String)oEnumPoint.nextElement();
      QnPoliPoint oPoint_ = (QnPoliPoint)m_HPoints.get(sPointName);
      oPoint_.Displacement(dDx,dDy);     
    }   
  }
  //--------------------------------------------------------------------------------------------------------  
  public void PaintShape(Graphics oGC)
  {
    // Hidden or empty figures draw nothing, not even the handles.
    if(!m_visible)
      return; 
    if(m_HPoints.size() == 0)
      return;
//--------------------------------------------------
    String  sName,sPointName;
    QnAngle oAngle;
    sName = "";
    // Angles whose points were deleted report false from PaintTheAngle; their names are collected
    // and removed after the loop, so the table does not change while it is enumerated.
    Enumeration oEnumAngle = m_HAngles.keys();
    Vector      oVAngleToDelete = new Vector();



    for(;oEnumAngle.hasMoreElements();)
    {
      sName = (String)oEnumAngle.nextElement();
      oAngle = (QnAngle)m_HAngles.get(sName);
      if(!oAngle.PaintTheAngle(oGC,sName))
      {
        oVAngleToDelete.addElement(sName);
      }
    }
    for(int i=0;i<oVAngleToDelete.size();i++)
    {
      sName = (String)oVAngleToDelete.elementAt(i);
      m_HAngles.remove(sName);
    }
//--------------------------------------------------    
    QnConnection oConnection;
    if(m_HOrderConnection.size() != 0)
    {
      // Order keys run "1" to "n"; drawing from n down to 1 puts connection 1 last, on top of the
      // others.
      for(int li = m_HOrderConnection.size(); li > 0;li--)
      {
        // This lookup needs contiguous keys, which RevalidateOrder, SetOrderConnection and the add
        // methods keep.
        oConnection = (QnConnection)m_HOrderConnection.get(""+li);
        oConnection.PaintTheConnection(oGC);
      }
    }
    else if(m_HConecctions.size() != 0)
    {
      // Without an order table the drawing order is whatever the Hashtable yields.
      for(Enumeration oEnumConnections = m_HConecctions.elements(); oEnumConnections.hasMoreElements();)
      {
        oConnection = (QnConnection)oEnumConnections.nextElement();
        oConnection.PaintTheConnection(oGC);
      }
    }
//--------------------------------------------------    
    for(Enumeration oEnumPoint = m_HPoints.keys(); oEnumPoint.hasMoreElements(); )
    {
      sPointName  = (String)oEnumPoint.nextElement();
      QnPoliPoint oPoint_ = (QnPoliPoint)m_HPoints.get(sPointName);
      // Points come after connections, so marks and names lie above the lines.
      oPoint_.PaintThePoint(oGC);     
    }
//--------------------------------------------------    
    for(Enumeration oEnumLable = m_HLables.keys(); oEnumLable.hasMoreElements(); )
    {  
      sPointName = (String)oEnumLable.nextElement();
      QnPoliLabel oLabel = (QnPoliLabel)m_HLables.get(sPointName);  
      // A label whose graphic string was deleted, for example by Upadate after its point vanished,
      // is dropped here and the loop moves to the next key.
      if(!oLabel.IsGood())
      {  
        m_HLables.remove(sPointName);
        continue;
      }  
      // Upadate repositions the label's graphic string and rewrites automatic text; this loop
      // draws nothing itself.
      oLabel.Upadate();
    }    
    // The move and rotate handles are drawn only while the figure is enabled, the same condition
    // under which ProcessMouseEvent reacts to them.
    if(m_enabled)
    {   
      p1.PaintShape(oGC);
      p2.PaintShape(oGC);
    }
  }
  //--------------------------------------------------------------------------------------------------------
  public boolean GetPaintInvert()
  {
    return m_invert;
  }  
  //--------------------------------------------------------------------------------------------------------
  public String GetSType()
  {
    // The runtime class name starts every error and notice message from this figure.
    return this.getClass().getName();
  }  
  //------------------------------------------------------------------------------------------------
  public String GetPoliPoints()
  {
    // Same format as GetPoliConnections: names joined by commas, or null when there are no points.
    if(m_HPoints.size() == 0)
      return null;
    String sPoints="";
    for(Enumeration oEnumPoint = m_HPoints.keys() ;oEnumPoint.hasMoreElements(); )
    {  
      sPoints+= (String)oEnumPoint.nextElement()+",";      
    }    
    return sPoints.substring(0,sPoints.length()-1);
  }
  //------------------------------------------------------------------------------------------------
  public void SetBezierPoints(String sPrefPoint, int iNPoints, String sP1, String sP2, String sP3, String sP4, String sConnection)
  {
    // Builds points along a cubic Bezier curve from sP2 toward sP3, with sP1 as the control near
    // the start and sP4 the control near the end, named sPrefPoint1, sPrefPoint2 …; fewer than 3
    // points only raise a notice.
    if(iNPoints < 3)
    {
      PlotGraph.SetNotice(GetSType() + "." + GetName() + ":" + " Notice, The Bezier points must be mmore than 2 points");
      return;
    }  
    // Runs after the minimum check, so a negative count was already turned away above.
    iNPoints = Math.abs(iNPoints);
    QnPoliPoint oP1 = GetPoint(sP1);
    QnPoliPoint oP2 = GetPoint(sP2);  
    QnPoliPoint oP3 = GetPoint(sP3);
    QnPoliPoint oP4 = GetPoint(sP4);
    if(oP2 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sP2));
      return;
    }
    if(oP1 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sP1));
      return;
    }  
    if(oP4 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sP4));
      return;
    } 
    if(oP3 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sP3));
      return;
    }  
    QnConnection oConnection = null;
    if(sConnection.length() != 0)
    {  
      oConnection = GetConnection(sConnection);
      if(oConnection == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:"+sConnection);
        return;
      }
    }
    int        iBezierPoint = 1;
    // Parameter step: 5 points give 0.25, and the loop adds t = 0.25, 0.5 and 0.75 as points 2 to
    // 4 after point 1 at sP2; t = 1 fails t < 1, so the end at sP3 gets no new point.
    double     dt     = 1.0 / (double)(iNPoints - 1);
    String     sName  = "";
    String     sPoint = "";
    // The four points are converted to device pixels first, so the polynomial works in integers
    // and every result sits on the pixel grid before GetLx and GetLy map it back.
    Point      p1     = new Point(PlotGraph.GetDx(oP2.GetX()),
                                 PlotGraph.GetDy(oP2.GetY()));       //pont 1
    Point      p2     = new Point(PlotGraph.GetDx(oP3.GetX()),
                                 PlotGraph.GetDy(oP3.GetY()));       //pont 2 
    Point      p3     = new Point(PlotGraph.GetDx(oP1.GetX()),
                                 PlotGraph.GetDy(oP1.GetY()));       //pont 3
    Point      p4     = new Point(PlotGraph.GetDx(oP4.GetX())  ,
                                 PlotGraph.GetDy(oP4.GetY()));       //pont 4
    // cubic Bezier coefficients in screen coordinates
    int cx = 3 * (p3.x - p1.x);
    // Power-basis coefficients of the cubic, x(t) = ax·t³ + bx·t² + cx·t + p1.x, with p1 as the
    // start, p3 and p4 as the controls and p2 as the end.
    int bx = 3 * (p4.x - p3.x) - cx;
    int ax = p2.x - p1.x - cx - bx;
    int cy = 3 * (p3.y - p1.y);
    int by = 3 * (p4.y - p3.y) - cy;
    int ay = p2.y - p1.y - cy - by;   
    // The first point copies sP2's logical coordinates exactly rather than a pixel-rounded
    // position.
    AddPoint(new QnPoliPoint(this,sPrefPoint+1,oP2.GetX(),oP2.GetY())); 
    if(oConnection != null)
      oConnection.AddConnectedPoints(sPrefPoint+1);
    double d1 = 0;
    double d2 = 0; 
    double d3 = 0;
    double d4 = 0;
    int    t1 = 0;
    int    t2 = 0;
//--------------------------------------------------    
    for(double t=dt; t < 1; t+=dt)
    {   
        d1 = Math.pow(t,3);
        d2 = Math.pow(t,2);
        d3 = ax * d1; 
        d4 = bx * d2;
        // The cast truncates the device coordinate before it is converted back to logical units.
        t1 = (int)(d3 + d4 + cx * t + p1.x);
        d3 = ay * d1;
        d4 = by * d2;
        t2 = (int)(d3 + d4 + cy * t + p1.y);  
        // Indices continue from 2 after the start point.
        sName  = new String(sPrefPoint + (iBezierPoint + 1));
        iBezierPoint++;
        AddPoint(new QnPoliPoint(this,sName,PlotGraph.GetLx(t1),PlotGraph.GetLy(t2))); 
        if(oConnection != null)
          oConnection.AddConnectedPoints(sName);
    } 
  } 
  //--------------------------------------------------------------------------------------------------------   
  public void SetSegmentPoints( String sPrefN, int iNPoints, String sPoint1, String sPoint2, String sConnection)
  {
    // Adds interior points without putting the two end points in the connection.
    SetSegmentPoints(sPrefN,iNPoints,sPoint1,sPoint2,sConnection,false);
  }
  /**
   * Adds iNPoints equally spaced points strictly between sPoint2 and sPoint1, starting next to
   * sPoint2: from (0,0) to (6,0) with 2 points the step is 6/3 = 2 and the points are (2,0) and
   * (4,0).
   */
  public void SetSegmentPoints( String sPrefN, int iNPoints, String sPoint1, String sPoint2, String sConnection, boolean bByCheck)
  {
    if(iNPoints == 0)
      return;
    iNPoints = Math.abs(iNPoints);
    QnPoliPoint oPoint  = GetPoint(sPoint2);
    QnPoliPoint oPoint1 = GetPoint(sPoint1); 
    if(oPoint == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sPoint2));

      return;
    }
    if(oPoint1 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sPoint1));
      return;
    }
    int   iCount   = 1;
    String sPoint  = "";
    QnConnection oConnection = null;
    if(sConnection.length() != 0)
    {  
      oConnection = GetConnection(sConnection);
      if(oConnection == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:"+sConnection);
        return;
      }
    }  
    double dx0, dy0;
    double dx1, dy1;
    dx0 = oPoint.GetX();
    dy0 = oPoint.GetY();
    dx1 = oPoint1.GetX();
    dy1 = oPoint1.GetY();
    
    String sXa,sXb,
           sYa,sYb;

    // Coordinates are compared as text formatted to 10 decimals, so values differing only by
    // rounding count as equal and vertical or horizontal lines get an exact zero step; coincident
    // end points return without adding anything.
    sXa = PlotGraph.GetLabelNumFormat(dx0,10);
    sXb = PlotGraph.GetLabelNumFormat(dx1,10);
    sYa = PlotGraph.GetLabelNumFormat(dy0,10);
    sYb = PlotGraph.GetLabelNumFormat(dy1,10);  
    double dPart,
           dAngle,
           dx,dy;
//---------------------------------------------
    dx=0.0;dy=0.0;
//---------------------------------------------
    if((sXa.equals(sXb) && sYa.equals(sYb)))
      return;
//---------------------------------------------
    if(sXa.equals(sXb))
    {
      // Vertical line: only y changes, in steps of the span over iNPoints + 1.
      dx    = 0.0;
      dPart = dy1-dy0;
      dy    = dPart/(iNPoints+1);
    }  
    else
      if(sYa.equals(sYb))
      {
        // Horizontal line: only x changes.
        dPart = dx1-dx0;
        dx    = dPart/(iNPoints+1);
        dy    = 0.0;
      }  
      else 
      {    
        // General case: the length and the direction in radians (the false flag) give both step
        // components.
        dPart = Math.sqrt((dy1-dy0)*(dy1-dy0) +(dx1-dx0)*(dx1-dx0));
        dAngle = PlotGraph.GetFixedAngle(dx1-dx0,dy1-dy0,false);
        dx    = (dPart * Math.cos(dAngle))/(iNPoints+1);
        dy    = (dPart * Math.sin(dAngle))/(iNPoints+1);
      }  

    // With bByCheck the new points are framed by sPoint2 before them and sPoint1 after them, so
    // the connection receives the whole chain from end to end; PaintConnectionDotted relies on
    // this.
    if(oConnection != null)
      if(bByCheck)
        oConnection.AddConnectedPoints(sPoint2);
    // Each point is offset from the previous one; dx0 and dy0 carry the running position.
    for(int i=1; i<=iNPoints; i++)
    {
      dx0 = dx0+dx;  
      dy0 = dy0+dy;  
      sPoint  = new String(sPrefN+iCount);
      AddPoint(new QnPoliPoint(this,sPoint,dx0,dy0));  
      if(oConnection != null)
        oConnection.AddConnectedPoints(sPoint);
      iCount++;
    }
    if(oConnection != null)
      if(bByCheck)
        oConnection.AddConnectedPoints(sPoint1);
  }
  //--------------------------------------------------------------------------------------------------------   
  /**
   * Set equation polar points 
   * @param sPrefN  name prefix for the points, for example: 'P' and the name will be P1,P2,P3 ....
   * @param nPoints number of points to be generated
   * @param dAngleI Initial Angle
   * @param dAngleF Final Angle
   * @param sEq     Equation of the radius in x, where x is the angle in radians
   * @param sConn   Name of the connection
   */
  public void SetEquationPolarPoints(String sPrefN, int nPoints, double dAngleI,double dAngleF, String sEq, String sConn)
  {
    // Plots a polar curve: for angles from dAngleI up to but excluding dAngleF, the radius is sEq
    // evaluated with x set to the angle in radians, and each point is placed at that angle in
    // degrees around the origin.
    QnConnection   oConnection = null;
    if(sConn.length() != 0)
    {  
      oConnection = GetConnection(sConn);
      if(oConnection == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:"+sConn);
        return;
      }
    }
    // Requires dAngleI < dAngleF; equal or reversed angles are rejected before any point is made.
    if(dAngleI >= dAngleF)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, the fisrt angle must be greater than second one");
      return; 
    }
    int     nCount = 1;
    // From 0 to 360 with 4 points the step is 90, giving 0, 90, 180 and 270; the end angle is
    // excluded. A count of 0 makes the step infinite, so only the start angle yields a point.
    double  dPart  = (dAngleF - dAngleI) / Math.abs(nPoints);
    double  dX, dY, dRadius;
    QnPoliPoint oPoint; 
    for(double dAngle = dAngleI; dAngle < dAngleF; dAngle += dPart)
    {
      // x is set in radians while PolarToRec receives degrees, so sEq is written in terms of
      // radians.
      PlotGraph.SetVariable("x", dAngle * Math.PI / 180);
      dRadius = PlotGraph.Eval(sEq);
      dX = PlotGraph.PolarToRec(dAngle, dRadius, true);
      dY = PlotGraph.PolarToRec(dAngle, dRadius, false);
      oPoint = new QnPoliPoint(this, sPrefN + nCount, dX, dY);
      AddPoint(oPoint);
      if(oConnection != null)
        oConnection.AddConnectedPoints(oPoint.GetName());
      nCount++;
    }
  }
  //--------------------------------------------------------------------------------------------------------   
  public void SetPerpendicularSegmentPoints(String sPrefN, String sPoint1, String sPoint2, double dLen, String sConn)
  {
    // Adds sPrefN1 and sPrefN2 at distance dLen/2 on either side of sPoint2, on the line through
    // sPoint2 perpendicular to the line from sPoint1 to sPoint2.
    QnPoliPoint oPoint1 = GetPoint(sPoint1);
    QnPoliPoint oPoint2 = GetPoint(sPoint2);
    double      dAngle;
    if(oPoint1 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sPoint1));
      return;  
    }
    if(oPoint2 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sPoint2));
      return;  
    }
    // Only checks that the connection exists; the name itself is passed on to SetTrajectoryPoint.
    Object oConnection = null;
    if(sConn.length() != 0)
    {   
      oConnection = GetConnection(sConn);
      if(oConnection == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + sConn);
        return;  
      }
    }
    // Direction from sPoint1 to sPoint2.
    dAngle =  GetAngle(sPoint1,sPoint2);
    // A helper point under this fixed name is created in the point table and deleted before
    // returning; a user point of the same name would be moved and then deleted.
    String sAux = "__.__";
    SetTrajectoryPoint(sAux,sPoint2,dAngle,dLen,"");
    // Re-places the helper a quarter turn around sPoint2 from its first position; AddPoint moves
    // the existing helper instead of adding another.
    SetPolarPoint(sAux,sPoint2,sAux,90,dLen/2,"");
    // The direction from the helper back to sPoint2 is perpendicular to the original line.
    dAngle =  GetAngle(sAux,sPoint2);
    DeletePoint(sAux);
    // The two results lie dLen/2 each way along that perpendicular, so they are dLen apart.
    SetTrajectoryPoint(sPrefN+1,sPoint2,dAngle,dLen/2,sConn);
    SetTrajectoryPoint(sPrefN+2,sPoint2,dAngle+180,dLen/2,sConn);
  }

	// Creates one point per clicked plane point of the given type (0 = any type).
	// A prefix starting with '*' is dropped from the names and the click labels are added.
	// Returns the number of points created.
	public int SetPlanePoints(String prefix, int type, String connectionName) {
		QnConnection connection = null;
		if (connectionName.length() != 0) {
			connection = GetConnection(connectionName);
			if (connection == null) {
				PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		Enumeration clicks = PlotGraph.m_point_click.elements();
		int index = 1;
		while (clicks.hasMoreElements()) {
			PointClick click = (PointClick) clicks.nextElement();
			// A type of 0 accepts every click; ParseCommand maps the words coor, dot, sdot, str
			// and * to 1, 5, 3, 2 and 0.
			if (type != click.GetType() && type != 0) {
				continue;
			}
			double x = click.X();
			double y = click.Y();
			String name = prefix + index;
			// A leading '*' on the prefix only asks for labels; it is dropped from the names, so
			// "*P" gives P1, P2 ….
			if (name.startsWith("*")) {
				name = name.substring(1, name.length());
			}
			QnPoliPoint point = new QnPoliPoint(this, name, x, y);
			AddPoint(point);
			// Only clicks of type 2 or 3 carry a label to copy; it is attached to the new point
			// through AddLable.
			if (prefix.startsWith("*") && (click.GetType() == 2 || click.GetType() == 3)) {
				String label = click.Label().trim();
				if (name.length() != 0) {
					AddLable(point.GetName(), "", label);
				}
			}
			if (connection != null) {
				connection.AddConnectedPoints(name);
			}
			index++;
		}
		// index started at 1, so index - 1 is the number of points created.
		return index - 1;
	}

	// Creates one point per point stored in the given level.
	// Returns the number of points created.
	public int SetLevelPoints(String prefix, String level, String connectionName) {
		QnConnection connection = null;
		if (connectionName.length() != 0) {
			connection = GetConnection(connectionName);
			if (connection == null) {
				PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		// A level holds PointClick objects like the click list; null means no level of that name
		// exists.
		Vector points = PlotGraph.GetPointLevel(level);
		if (points == null) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Level of points does not exist:"
					+ PlotGraph.RMacros(level));
			return 0;
		}
		Enumeration clicks = points.elements();
		int index = 1;
		while (clicks.hasMoreElements()) {
			PointClick click = (PointClick) clicks.nextElement();
			double x = click.X();
			double y = click.Y();
			String name = prefix + index;
			if (name.startsWith("*")) {
				name = name.substring(1, name.length());
			}
			QnPoliPoint point = new QnPoliPoint(this, name, x, y);
			AddPoint(point);
			if (prefix.startsWith("*") && (click.GetType() == 2 || click.GetType() == 3)) {
				String label = click.Label().trim();
				if (name.length() != 0) {
					AddLable(point.GetName(), "", label);
				}
			}
			if (connection != null) {
				connection.AddConnectedPoints(name);
			}
			index++;
		}
		return index - 1;
	}

	// Fills an ellipse centred at (cx, cy) with a gradient going from
	// colorFrom at the border to colorTo towards the centre.
	public static void PaintGradientEllipse(Graphics g, int cx, int cy, int rx, int ry, Color colorFrom, Color colorTo) {
		// Paints concentric ovals from the border inward, each smaller and closer to colorTo; a
		// zero radius paints nothing.
		if (rx != 0 && ry != 0) {
			double divisor = 5.0;
			// The number of rings is the larger radius over 5: rx = 20 and ry = 10 give 4 steps of
			// 5 pixels in x and 2.5 in y.
			double steps = rx / divisor > ry / divisor ? rx / divisor : ry / divisor;
			double stepX = rx / steps;
			double stepY = ry / steps;
			double red = colorFrom.getRed();
			double green = colorFrom.getGreen();
			double blue = colorFrom.getBlue();
			double redTo = colorTo.getRed();
			double greenTo = colorTo.getGreen();
			double blueTo = colorTo.getBlue();
			double redStep = (redTo - red) / steps;
			double greenStep = (greenTo - green) / steps;
			double blueStep = (blueTo - blue) / steps;
			double curRed = red;
			double curGreen = green;
			double curBlue = blue;
			double width = rx;
			double height = ry;
			double left = cx - width;
			double top = cy - height;
			g.setColor(colorFrom);
			// The full ellipse in colorFrom comes first, so the outermost band keeps colorFrom.
			g.fillOval(cx - rx, cy - ry, rx * 2, ry * 2);
			// The first ring uses colorFrom and each later ring adds one colour step, so with 4
			// steps the innermost ring is three quarters of the way to colorTo. With both radii
			// below 5 there is less than one step and only the base oval is drawn.
			for (int step = 1; step <= steps; step++) {
				g.setColor(new Color((int) curRed, (int) curGreen, (int) curBlue));
				g.fillOval((int) left, (int) top, (int) (width * 2.0), (int) (height * 2.0));
				curRed += redStep;
				curGreen += greenStep;
				curBlue += blueStep;
				// The shrink is truncated to whole pixels, so a step of 2.5 reduces the height by
				// 2 per ring.
				width -= (int) stepX;
				height -= (int) stepY;
				left = cx - width;
				top = cy - height;
			}
		}
	}

	// Creates |count| points on the ellipse with semi-axes a and b,
	// evenly spaced between startAngle and endAngle (degrees).
	public void SetElipticPoints(String name, int count, double startAngle, double endAngle, double a, double b,
			String connectionName) {
		// Adds |count| points on the ellipse centred at the origin with semi-axes a and b, at
		// evenly spaced angles from startAngle to endAngle inclusive.
		if (count == 0) {
			return;
		}
		if (startAngle > endAngle) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":"
					+ " error, starting angle must be less than that the ending angle");
			return;
		}
		int total = Math.abs(count);
		// Dividing by total - 1 includes both ends: 5 points from 0 to 360 give a step of 90 and
		// the angles 0, 90, 180, 270 and 360, the last landing on the first. With one point the
		// step is not finite, and the index bound below stops the loop after the start angle.
		double angleStep = (endAngle - startAngle) / (total - 1);
		int index = 1;
		QnConnection connection = null;
		if (connectionName.length() != 0) {
			connection = GetConnection(connectionName);
			if (connection == null) {
				PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + connectionName);
				return;
			}
		}
		for (double angle = startAngle; angle <= endAngle && index <= total; angle += angleStep) {
			double radians = angle * 3.141592653589793 / 180.0;
			// Polar radius of the ellipse at this angle, a·b / √(b²cos² + a²sin²): a = 2 and b = 1
			// give 2 at 0° and 1 at 90°.
			double radius = a * b * Math.sqrt(1.0
					/ (b * b * Math.cos(radians) * Math.cos(radians) + a * a * Math.sin(radians) * Math.sin(radians)));
			double x = PlotGraph.PolarToRec(angle, radius, true);
			double y = PlotGraph.PolarToRec(angle, radius, false);
			String pointName;
			// A single point keeps the bare name without an index, which SetAngelElipticPoint
			// depends on.
			if (total > 1) {
				pointName = new String(name + index);
			} else {
				pointName = name;
			}
			AddPoint(new QnPoliPoint(this, pointName, x, y));
			if (connection != null) {
				connection.AddConnectedPoints(pointName);
			}
			index++;
		}
	}

	// Exchanges the coordinates of two points
	public void SetSwapPoints(String first, String second) {
		// Exchanges the coordinates of two points; each move goes through SetPoint and can run
		// that point's "coor" script.
		QnPoliPoint secondPoint = GetPoint(second);
		QnPoliPoint firstPoint = GetPoint(first);
		if (secondPoint == null) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(second));
			return;
		}
		if (firstPoint == null) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(first));
			return;
		}
		double x = secondPoint.GetX();
		double y = secondPoint.GetY();
		// The second point's coordinates are saved first because its SetPoint overwrites them.
		secondPoint.SetPoint(firstPoint.GetX(), firstPoint.GetY());
		firstPoint.SetPoint(x, y);
	}

	// Creates points from the coordinate pairs of a drawing.
	// Returns the number of points created.
	public int SetDrawPlanePoints(String prefix, int step, int draw, String connectionName) {
		// Builds points from the coordinate list PlotGraph.GetDraws returns for the two counts,
		// both made positive; a zero step is rejected before anything else.
		int absStep = Math.abs(step);
		int absDraw = Math.abs(draw);
		if (absStep == 0) {
			PlotGraph.SetError(GetSType() + "." + GetName() + ":"
					+ " error, alternation between points must be grater than 0");
			return 0;
		}
		QnConnection connection = null;
		if (connectionName.length() != 0) {
			connection = GetConnection(connectionName);
			if (connection == null) {
				PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + connectionName);
				return 0;
			}
		}
		// The array alternates x and y values: {x1, y1, x2, y2, …}.
		Double[] coords = PlotGraph.GetDraws(absDraw, absStep);
		if (coords == null) {
			return 0;
		}
		if (coords.length == 0) {
			return 0;
		}
		int index = 1;
		// The bound length - 1 skips an unpaired final value: five entries give two points.
		for (int i = 0; i < coords.length - 1; i += 2) {
			double x = coords[i];
			double y = coords[i + 1];
			String name = prefix + index;
			AddPoint(new QnPoliPoint(this, name, x, y));
			if (connection != null) {
				connection.AddConnectedPoints(name);
			}
			index++;
		}
		return index - 1;
	}

	// Lists all points of this shape, one per line
	public String GetStringPoints() {
		// One line per point in toString form, "name=( x, y )", under a heading with the figure's
		// name.
		Enumeration keys = m_HPoints.keys();
		String result = GetName() + ": Points:\n";
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			QnPoliPoint point = (QnPoliPoint) m_HPoints.get(key);
			result = result + "     " + point.toString() + "\n";
		}
		return result;
	}

	// Paints a rectangle (or an oval) between two corners in XOR mode
	public static void PaintXORRec(Graphics g, int x1, int y1, int x2, int y2, Color color, Color xorColor,
			boolean oval) {
		// Paints a filled rectangle, or an oval when oval is true, in XOR mode between two corners
		// given in any order; equal x or equal y values paint nothing.
		if (x1 != x2 && y1 != y2) {
			// Swapping whole corners makes x1 the left edge, and y is then ordered separately:
			// (10,5) and (2,8) become a box at (2,5) of size 8 by 3.
			if (x1 > x2) {
				int tempX = x1;
				int tempY = y1;
				x1 = x2;
				y1 = y2;
				x2 = tempX;
				y2 = tempY;
			}
			if (y1 > y2) {
				int temp = y2;
				y2 = y1;
				y1 = temp;
			}
			int width = x2 - x1;
			int height = y2 - y1;
			g.setXORMode(xorColor);
			g.setColor(color);
			if (oval) {
				g.fillOval(x1, y1, width, height);
			} else {
				g.fillRect(x1, y1, width, height);
			}
			// XOR mode is left again so later drawing on the same Graphics paints normally.
			g.setPaintMode();
		}
	}

	public void SetVisibleCoors(boolean m_point_namescoor) {
		this.m_point_namescoor = m_point_namescoor;
	}

	// Handles a mouse event: dragging p1 moves the shape, dragging p2 rotates it
	// around p1, otherwise the event is passed to the points.
	public boolean ProcessMouseEvent(int event, double x, double y, int screenX, int screenY) {
		// Events are ignored while the figure is disabled or hidden, and the method then returns
		// false.
		if (m_enabled && m_visible) {
			// Handle positions are saved before the handles see the event, so the drag distance
			// and rotation can be measured afterwards.
			double oldX1 = p1.GetX();
			double oldY1 = p1.GetY();
			double oldX2 = p2.GetX();
			double oldY2 = p2.GetY();
			p1.ProcessMouseEvent(event, x, y, screenX, screenY);
			// A drag (code 2) on p1 moves the whole figure by p1's movement and carries p2 along,
			// keeping the rotation handle's offset from p1.
			if (event == 2 && p1.Is_LogicalPoint_In(x, y)) {
				double dx = p1.GetX() - oldX1;
				double dy = p1.GetY() - oldY1;
				Traslate(dx, dy);
				p2.SetCoor(p2.GetX() + dx, p2.GetY() + dy);
				return true;
			}
			p2.ProcessMouseEvent(event, x, y, screenX, screenY);
			if (event == 2 && p2.Is_LogicalPoint_In(x, y)) {
				// The rotation is the change in p2's direction seen from p1: p2 moving from (1,0)
				// to (0,1) relative to p1 turns every point 90 degrees about p1.
				double oldAngle = PlotGraph.GetFixedAngle(oldX2 - oldX1, oldY2 - oldY1, true);
				double newAngle = PlotGraph.GetFixedAngle(p2.GetX() - p1.GetX(), p2.GetY() - p1.GetY(), true);
				Rotate(p1.GetX(), p1.GetY(), newAngle - oldAngle);
				return true;
			}
			// Codes 1, 4, 5 and 8 return false here without reaching the points.
			if (event != 1 && event != 4 && event != 8 && event != 5) {
				// With auto points on, code 3 adds a point at the event position under the first
				// free name "p<n>", starting from the current number of points: with p0 and p1
				// present it tries p2.
				if (m_autopoint && event == 3) {
					// find the first free name "p<n>"
					int size = m_HPoints.size();
					String name;
					for (name = "p" + size; IsPoint(name); name = "p" + size) {
						size++;
					}
					SetPoint(name, x, y);
				}
				// The points are tried one after another until one handles the event; the loop
				// body is empty because the condition does the work.
				Enumeration points = m_HPoints.elements();
				while (points.hasMoreElements()
						&& !((QnPoliPoint) points.nextElement()).ProcessEvent(event, x, y, screenX, screenY)) {
				}
				// Returns true for these event codes even when no point handled the event.
				return true;
			}
			return false;
		}
		return false;
	}

    // parse the command line
    public boolean ParseCommand(StringTokenizer f_T,String p_str,boolean just_set_the_name)
    {
        // With just_set_the_name only the first word of p_str is stored as the figure's name, and
        // both handles take the same name.
        if(just_set_the_name)
        {
            if(p_str.indexOf(' ')==-1)
                m_name=PlotGraph.RMacros(p_str);
            else
            {
                m_name=PlotGraph.RMacros(p_str.substring(0,p_str.indexOf(' ')));
            }
            p1.m_name=m_name;
            p2.m_name=m_name;
            return true;
        }
        // A blank line is accepted and does nothing.
        if(p_str.trim().length()==0)
            return true;
        // The tokenizer passed in is replaced by a fresh one over p_str, so only p_str matters.
        f_T=new StringTokenizer(p_str," ");
        // Fewer than two words is the only case that returns false; every command, failed ones
        // included, returns true after recording any error.
        if(f_T.countTokens()<2)
        {
            return false;
        }
        //
        // skip the name
        String str=PlotGraph.RMacros(f_T.nextToken());
        // enter the command
        str=PlotGraph.RMacros(f_T.nextToken());
        //
        if(str.equalsIgnoreCase("setconn"))
        {
            // setconn name type [colour words]: the type must be one of the listed words, and the
            // remaining words form the colour, defaulting to PlotGraph.GetTheColor().
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation: "+str);
                return true;
            }
            String n_c=PlotGraph.RMacros(f_T.nextToken());
            String tcon=PlotGraph.RMacros(f_T.nextToken());
            // valid types of connection
            String opcion=
                    "sec"+" "+"syn"+" "+"sync"+" "+"pol"+" "+"poli"+" "+"cic"+" "+"cicc"+" "+"bezier"+" "+
                            "mbezier"+" "+"pbezier"+" "+"pmbezier"+" "+"pmbezieri"+" "+"multiple"+" "+"gradient"+" "+"inverted"+" "+"dotted"+" "+"pattern"+" "
                            +"dottedcic";
            // indexOf is a substring test on the space-joined list, so a fragment of a listed type
            // also passes here; QnConnection.SetType checks the exact type again.
            if(opcion.indexOf(tcon)<0)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, type of connection does not exist: "+tcon);
                return true;
            }
            String lab="";
            // read the color
            while(f_T.hasMoreTokens())
                lab+=f_T.nextToken()+ " ";
            //
            Color color=PlotGraph.GetTheColor(lab,PlotGraph.GetTheColor());
            // create the connection
            SetConnection(n_c,"",tcon,color);
            // SetConnection replaces a connection of the same name and appends the new one to the
            // drawing order.
            return true;
        }
        if(str.equalsIgnoreCase("order"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation: "+str);
                return true;
            }
            // The connection names are everything GetTheRestOfTheString returns from word 2 on, so
            // order takes any number of names.
            String names=PlotGraph.GetTheRestOfTheString(p_str,2);
            SetOrderConnection(names);
            return true;
        }
        if(str.equalsIgnoreCase("allpoints"))
        {
            String name="";
            if(f_T.hasMoreTokens())
            {
                name=f_T.nextToken();
            }
            // With a variable name the listing is stored in that string variable; otherwise it is
            // printed with StrOutln. allconns and info below behave the same way.
            if(name.length()!=0)
            {
                PlotGraph.AddStrVar(name,GetStringPoints());
            }
            else
                PlotGraph.StrOutln(GetStringPoints());
            return true;
        }
        if(str.equalsIgnoreCase("allconns"))
        {
            String name="";
            if(f_T.hasMoreTokens())
            {
                name=f_T.nextToken();
            }
            if(name.length()!=0)
            {
                PlotGraph.AddStrVar(name,GetStringConnections());
            }
            else
                PlotGraph.StrOutln(GetStringConnections());
            return true;
        }
        if(str.equalsIgnoreCase("info"))
        {
            String var="";
            if(f_T.hasMoreTokens()) var=f_T.nextToken();
            String mess=this.GetSType() + "."+GetName()+":" + " :"+m_name+" Inform:";
            mess+="\n ----------- Points ----------\n";
            mess+=GetStringPoints();
            mess+="\n --------- Connections --------\n";
            mess+=GetStringConnections();
            if(var.length()!=0)
            {
                PlotGraph.AddStrVar(var,mess);
            }
            else
                PlotGraph.StrOutln(mess);
            return true;
        }
        if(str.equalsIgnoreCase("setpoint") || str.equalsIgnoreCase("setp"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // The rest of the line goes to SetPoints, so commas can separate several "name x y"
            // groups.
            SetPoints(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(p_str,2).trim()));
            return true;
        }
        if(str.equalsIgnoreCase("store"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // CreateStorte names the store after the point, "A.A.store" for point A.
            str=PlotGraph.RMacros(f_T.nextToken());
            if(!IsPoint(str))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found:"+str);
                return true;
            }
            GetPoint(str).CreateStorte();
            return true;
        }
        if(str.equalsIgnoreCase("storename"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String namev,var="";
            namev=f_T.nextToken();
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            str=PlotGraph.RMacros(namev);
            if(!IsPoint(str))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found:"+str);
                return true;
            }
            // GetStoreName returns an empty name, and forgets the remembered one, when the store
            // no longer exists.
            String name=GetPoint(str).GetStoreName();
            if(name.length()==0)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the point has not store:"+str);
                return true;
            }
            if(var.length()==0)
                PlotGraph.SetNotice("Poly: Point("+str+")-> Store Name=" + name);
            else
                PlotGraph.AddStrVar(var,name);
            return true;
        }
        if(str.equalsIgnoreCase("setmpoint"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name1=f_T.nextToken();
            String name2=f_T.nextToken();
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setmpoint name p1 p2 [conn]: the midpoint of p1 and p2.
            SetMiddlePoint(name,name1,name2,tpoint);
            return true;
        }

        if(str.equalsIgnoreCase("settpoint"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // settpoint name ref angle distance [conn]: the point at that angle in degrees and
            // that distance from ref.
            String name=f_T.nextToken();
            String vname=f_T.nextToken();
            double p1=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double p2=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetTrajectoryPoint(name,vname,p1,p2,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setimpoint"))
        {
            if(f_T.countTokens()<6)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String vname=f_T.nextToken();
            double p1=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double p2=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String mname=f_T.nextToken();
            String mvname=f_T.nextToken();
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setimpoint name start angle length wall1 wall2 [conn].
            SetImpactPoint(name,vname,p1,p2,mname,mvname,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setplpoints"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String ptype=PlotGraph.RMacros(f_T.nextToken());
            // Point type word to click type code; an unknown word is an error.
            int npoint;
            if(ptype.equalsIgnoreCase("coor"))
                npoint=1;
            else if(ptype.equalsIgnoreCase("dot"))
                npoint=5;
            else if(ptype.equalsIgnoreCase("sdot"))
                npoint=3;
            else if(ptype.equalsIgnoreCase("str"))
                npoint=2;
            else if(ptype.equalsIgnoreCase("*"))
                npoint=0;
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, type of point not valid:"+ptype);
                return true;
            }
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            int n=SetPlanePoints(name,npoint,tpoint);
            // The notice with the count is posted only when no error is pending.
            if(PlotGraph.HasTopError()) return true;
            PlotGraph.SetNotice("Poly: Plane Poinits created=" + n);
            return true;
        }
        if(str.equalsIgnoreCase("setlvpoints"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=PlotGraph.RMacros(f_T.nextToken());
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            int n=SetLevelPoints(name,name2,tpoint);
            if(PlotGraph.HasTopError()) return true;
            PlotGraph.SetNotice("Poly: Level Poinits created=" + n);
            return true;
        }
        if(str.equalsIgnoreCase("setdrpoints"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            int npoints=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            int istep=0;
            // "*" keeps the second count at 0; SetDrawPlanePoints receives the first number as its
            // step argument and this one as its draw argument.
            String trt=PlotGraph.RMacros(f_T.nextToken());
            if(!trt.equals("*"))
            {
                istep=(int)PlotGraph.Eval(trt);
                if(PlotGraph.LookForErrorJep()) return true;
            }
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            int n=SetDrawPlanePoints(name,npoints,istep,tpoint);
            if(PlotGraph.HasTopError()) return true;
            PlotGraph.SetNotice("Poly: Draw Poinits created=" + n);
            return true;
        }
        if(str.equalsIgnoreCase("setpspoints"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String n1=f_T.nextToken();
            String n2=f_T.nextToken();
            double dist=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setpspoints prefix p1 p2 length [conn].
            SetPerpendicularSegmentPoints(name,n1,n2,dist,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setppoint"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name1=f_T.nextToken();
            String name2=f_T.nextToken();
            String angle=f_T.nextToken();
            String dist=f_T.nextToken();
            double a=PlotGraph.Eval(angle);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(dist);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setppoint name centre reference angle distance [conn].
            SetPolarPoint(name,name1,name2,a,d,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setswpoints"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name1=f_T.nextToken();
            SetSwapPoints(name,name1);
            return true;
        }
        if(str.equalsIgnoreCase("setpopoint"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String dist=f_T.nextToken();
            String angle=f_T.nextToken();
            // The first number is passed to SetFromPolarPoint as the angle and the second as the
            // radius.
            double a=PlotGraph.Eval(dist);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(angle);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetFromPolarPoint(name,a,d,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setaspoint"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name1=f_T.nextToken();
            String name2=f_T.nextToken();
            String angle=f_T.nextToken();
            String dist=f_T.nextToken();
            double a=PlotGraph.Eval(angle);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(dist);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setaspoint name p1 p2 angle side [conn].
            SetAngleSidePoint(name,name1,name2,a,d,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setdxypoint"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            String x=f_T.nextToken();
            String y=f_T.nextToken();
            double a=PlotGraph.Eval(x);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(y);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setdxypoint name ref dx dy [conn]: an offset from ref.
            SetXYPoint(name,name2,a,d,tpoint);
            return true;
        }

        if(str.equalsIgnoreCase("setipoint"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            String name3=f_T.nextToken();
            String name4=f_T.nextToken();
            String name5=f_T.nextToken();
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setipoint name a1 a2 b1 b2 [conn]: the intersection of lines a1–a2 and b1–b2.
            SetInterceptionPoint(name,name2,name3,name4,name5,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setaipoint"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            String name3=f_T.nextToken();
            String name4=f_T.nextToken();
            String name5=f_T.nextToken();
            String tpoint="";
            double dist=PlotGraph.Eval(name4);
            if(PlotGraph.LookForErrorJep()) return true;
            double angle=PlotGraph.Eval(name5);
            if(PlotGraph.LookForErrorJep()) return true;
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setaipoint name from other angle1 angle2 [conn]: the two numbers are evaluated in
            // order and passed as A1 and A2.
            SetAngleIntercptionPoint(name,name2,name3,dist,angle,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setbpoints"))
        {
            if(f_T.countTokens()<6)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            int npoint=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String name2=f_T.nextToken();
            String name3=f_T.nextToken();
            String name4=f_T.nextToken();
            String name5=f_T.nextToken();
            String tpoint="";
            // The while loop keeps only the last extra word, so the connection is whichever word
            // ends the line.
            while(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            SetBezierPoints(name,npoint,name2,name3,name4,name5,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setrdpoints"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            int npoint=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String name2=f_T.nextToken();
            String name3=f_T.nextToken();
            String tpoint="";
            while(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setrdpoints prefix count upperLeft lowerRight [conn].
            SetRandomPoints(name,npoint,name2,name3,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setrd2points"))
        {
            if(f_T.countTokens()<6)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            int npoint=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double px=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double py=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double radx=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double rady=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            while(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setrd2points prefix count x1 y1 x2 y2 [conn]: upper-left and lower-right corners
            // given as numbers.
            SetRandomPoints(name,npoint,px,py,radx,rady,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setrpoints"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            int npoint=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double radi=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setrpoints prefix count radius [conn].
            SetRadialPoints(name,npoint,radi,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setelipoints"))
        {
            if(f_T.countTokens()<6)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String n1=f_T.nextToken();
            String x1=f_T.nextToken();
            String y1=f_T.nextToken();
            String x2=f_T.nextToken();
            String y2=f_T.nextToken();
            //
            int npoint=(int)PlotGraph.Eval(n1);
            if(PlotGraph.LookForErrorJep()) return true;
            double a=PlotGraph.Eval(x1);
            if(PlotGraph.LookForErrorJep()) return true;
            double b=PlotGraph.Eval(y1);
            if(PlotGraph.LookForErrorJep()) return true;
            double c=PlotGraph.Eval(x2);
            if(PlotGraph.LookForErrorJep()) return true;
            double d=PlotGraph.Eval(y2);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setelipoints prefix count startAngle endAngle a b [conn].
            SetElipticPoints(name,npoint,a,b,c,d,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setaelipoint"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            double relation=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setaelipoint name ellipsePoint angle [conn].
            SetAngelElipticPoint(name,name2,relation,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("seteqpoints"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String n1=f_T.nextToken();
            String x1=f_T.nextToken();
            String x2=f_T.nextToken();
            String eq=PlotGraph.RMacros(f_T.nextToken());
            //
            double a=PlotGraph.Eval(x1);
            if(PlotGraph.LookForErrorJep()) return true;
            double b=PlotGraph.Eval(x2);
            if(PlotGraph.LookForErrorJep()) return true;
            int npoint=(int)PlotGraph.Eval(n1);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // seteqpoints prefix count x1 x2 equation [conn]; the equation is one word, so it must
            // contain no spaces.
            SetEquationPoints(name,npoint,a,b,eq,tpoint);
            return true;
        }
        if(str.equalsIgnoreCase("setpeqpoints"))
        {
            if(f_T.countTokens()<5)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String n1=f_T.nextToken();
            String x1=f_T.nextToken();
            String x2=f_T.nextToken();
            String eq=PlotGraph.RMacros(f_T.nextToken());
            //
            double a=PlotGraph.Eval(x1);
            if(PlotGraph.LookForErrorJep()) return true;
            double b=PlotGraph.Eval(x2);
            if(PlotGraph.LookForErrorJep()) return true;
            int npoint=(int)PlotGraph.Eval(n1);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setpeqpoints prefix count angle1 angle2 equation [conn], with angles in degrees.
            SetEquationPolarPoints(name,npoint,a,b,eq,tpoint);
            return true;
        }
        else if(str.equalsIgnoreCase("setxelipoints"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            double relation=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setxelipoints name ellipsePoint x [conn].
            SetOverOvalPoint(name,name2,relation,tpoint);
            return true;
        }
        else if(str.equalsIgnoreCase("setmbpoints"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String name2=f_T.nextToken();
            int n=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            String charP="";
            if(f_T.hasMoreTokens())
                charP=f_T.nextToken();
            // setmbpoints prefix sourceConnection steps [conn].
            SetPointsMultiBezier(name,name2,n,tpoint);
            return true;
        }
        else if(str.equalsIgnoreCase("setiplpoint"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String mName=f_T.nextToken();
            String ndot=f_T.nextToken();
            String l1=f_T.nextToken();
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            String charP="";
            if(f_T.hasMoreTokens())
                charP=f_T.nextToken();
            // setiplpoint name p1 p2 p3 [conn]: the foot of the perpendicular from p3 to line
            // p1–p2.
            SetIterceptionLinePerpendicularPoint(name,mName,ndot,l1,tpoint);
            return true;
        }
        else if(str.equalsIgnoreCase("setspoints"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String n0=f_T.nextToken();
            String n1=f_T.nextToken();
            String n2=f_T.nextToken();
            String n3=f_T.nextToken();
            int npoint=(int)PlotGraph.Eval(n1);
            if(PlotGraph.LookForErrorJep()) return true;
            String tpoint="";
            if(f_T.hasMoreTokens())
                tpoint=f_T.nextToken();
            // setspoints prefix count a b [conn]: the points start beside the third argument and
            // step toward the fourth. This branch has no return and ends at the final return true.
            SetSegmentPoints(n0,npoint,n3,n2,tpoint);
        }
        else if(str.equalsIgnoreCase("anglefill"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null) return true;
            // The angle commands share one pattern: GetAngle reports an unknown name and returns
            // null, and the command stops there.
            tAngle.SetFill(true);
            return true;
        }
        else if(str.equalsIgnoreCase("anglenofill"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null) return true;
            tAngle.SetFill(false);
            return true;
        }
        else if(str.equalsIgnoreCase("delangle"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            // "*" removes every angle.
            if(name.equals("*"))
            {
                // delete all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    m_HAngles.remove(lable);
                }
                return true;
            }
            // The name is expanded here and again inside GetAngle.
            name=PlotGraph.RMacros(name);
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            m_HAngles.remove(name);
            return true;
        }
        else if(str.equalsIgnoreCase("angleoff"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            if(name.equals("*"))
            {
                // apply to all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    QnAngle tAngle = (QnAngle)m_HAngles.get(lable);;
                    tAngle.SetVisible(false);
                }
                return true; 
            }
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetVisible(false);
            return true;
        }
        else if(str.equalsIgnoreCase("angleon"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            if(name.equals("*"))
            {
                // apply to all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    QnAngle tAngle = (QnAngle)m_HAngles.get(lable);;
                    tAngle.SetVisible(true);
                }
                return true;
            }
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetVisible(true);
            return true;
        }
        else if(str.equalsIgnoreCase("angleout"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            if(name.equals("*"))
            {
                // apply to all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    QnAngle tAngle = (QnAngle)m_HAngles.get(lable);;
                    tAngle.SetExternAngleVisible(true);
                }
                return true;
            }
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetExternAngleVisible(true);
            return true;
        }
        else if(str.equalsIgnoreCase("anglein"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            if(name.equals("*"))
            {
                // apply to all the angles
                Enumeration angles=m_HAngles.keys();
                while(angles.hasMoreElements())
                {
                    String lable=(String)angles.nextElement();
                    QnAngle tAngle = (QnAngle)m_HAngles.get(lable);;
                    tAngle.SetExternAngleVisible(false);
                }
                return true;
            }
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetExternAngleVisible(false);
            return true;
        }
        else if(str.equalsIgnoreCase("anglecolor"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String lab="";
            while(f_T.hasMoreTokens())
                lab+=f_T.nextToken()+" ";
            // The colour words are read before the lookup, so they are consumed even when the
            // angle is unknown.
            Color theColor=PlotGraph.GetTheColor(lab,PlotGraph.GetTheColor());
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            tAngle.SetColor(theColor);
            return true;
        }
        else if(str.equalsIgnoreCase("angleval"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null)
                return true;
            // GetValue recomputes the angle from the current point positions.
            double v=tAngle.GetValue();
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Angle "+PlotGraph.RMacros(name)+"="+PlotGraph.GetLabelNumFormat(v));
            }
            else
            {
                PlotGraph.SetVariable(var,v);
            }
            return true;
        }
        else if(str.equalsIgnoreCase("anglelength"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            double length=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null) return true;
            // Arc radius as a fraction of the shorter arm; SetLength caps it at 1.
            tAngle.SetLength(length);
            return true;
        }
        else if(str.equalsIgnoreCase("angletype"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String type=PlotGraph.RMacros(f_T.nextToken());
            QnAngle tAngle = GetAngle(name);
            if(tAngle==null) return true;
            // "deeg" selects degrees and "rad" radians for the angle's label and value.
            if(type.equalsIgnoreCase("deeg"))
            {
                tAngle.SetDeeg_Rad(true);
            }
            else if(type.equalsIgnoreCase("rad"))
            {
                tAngle.SetDeeg_Rad(false);
            }
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, flag of type angle not valid:"+type);
                return true;
            }
            return true;
        }
        else if(str.equalsIgnoreCase("setangle") || str.equalsIgnoreCase("seta"))
        {
            if(f_T.countTokens()<4)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // seta name vertex a b [fill|nofill] [colour words]; without a fill word the angle is
            // unfilled.
            String name1=f_T.nextToken();
            String name2=f_T.nextToken();
            String cor_name=f_T.nextToken();
            String var=f_T.nextToken();
            String fill="nofill";
            if(f_T.hasMoreTokens())
                fill=f_T.nextToken();
            String lab="";
            while(f_T.hasMoreTokens())
                lab+=f_T.nextToken()+ " ";
            int scale=1;
            // read the color
            Color color=PlotGraph.GetTheColor(lab,PlotGraph.GetTheColor());
            boolean bfill;
            if(fill.equalsIgnoreCase("fill"))
            {
                bfill=true;
            }
            else if(fill.equalsIgnoreCase("nofill"))
            {
                bfill=false;
            }
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, fill label not valid:"+fill);
                return true;
            }
            // AddAngle takes the angle name first, then the vertex and the two arm points.
            AddAngle(name1,name2,cor_name,var,bfill,color);
            return true;
        }
        else if(str.equalsIgnoreCase("getpoint") || str.equalsIgnoreCase("getp"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=PlotGraph.RMacros(f_T.nextToken());
            // Without variable names the coordinates are shown as a notice; otherwise they go into
            // the named variables.
            if(f_T.countTokens()==0)
            {
                if(!IsPoint(name))
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found :"+name);
                    return true;
                }
                QnPoliPoint theP=GetPoint(name);
                PlotGraph.SetNotice("Poly: Point("+name+")=("+PlotGraph.GetLabelNumFormat(theP.GetX())+", "
                        +PlotGraph.GetLabelNumFormat(theP.GetY())+")");
                return true;
            }
            String nvar1=f_T.nextToken();
            String nvar="";
            if(f_T.hasMoreTokens())
                nvar=f_T.nextToken();
            // The y variable name may be empty when only one name was given.
            GetPoint(name,nvar1,nvar);
            return true;
        }
        else if(str.equalsIgnoreCase("getppoint") || str.equalsIgnoreCase("getpp"))
        {
            // get the polar form (angle, distance) of a point
            // related to the axis's zero
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=PlotGraph.RMacros(f_T.nextToken());
            String type=PlotGraph.RMacros(f_T.nextToken());
            if(!IsPoint(name))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found :"+name);
                return true;
            }
            QnPoliPoint theP=GetPoint(name);
            int desp=0;
            // The unit word selects the angle format passed to RecToPolar: 1 for "rad", 2 for
            // "deg".
            if(type.equalsIgnoreCase("rad"))
            {
                desp=1;
            }
            else if(type.equalsIgnoreCase("deg"))
            {
                desp=2;
            }
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, option not valid:"+type);
                return true;
            }
            // The true flag yields the angle in the chosen unit and the false flag the distance
            // from the origin; the notice shows them as (angle, distance).
            double r=PlotGraph.RecToPolar(theP.GetX(),theP.GetY(),desp,true);
            double x=PlotGraph.RecToPolar(theP.GetX(),theP.GetY(),2,false);
            String vr="";
            if(desp==1)
            {
                // In radians the angle is shown as pi times a fraction when QnFraction can convert
                // angle/π, for example a right angle as pi times one half.
                QnFraction fract=new QnFraction(r/Math.PI);
                if(fract.IsConverted())
                    vr="pi"+"*"+fract.GetFraction();
                else
                    vr=PlotGraph.GetLabelNumFormat(r);
            }
            else
            {
                vr=PlotGraph.GetLabelNumFormat(r);
            }
            if(f_T.countTokens()==0)
            {
                PlotGraph.SetNotice("Poly: Polar form of Point("+name+")=("+vr+", "+PlotGraph.GetLabelNumFormat(x)+")");
                return true;
            }
            String nvar1=f_T.nextToken();
            String nvar2 = "";
            if(f_T.hasMoreTokens())
                nvar2=f_T.nextToken();
            // The second variable name may be empty when only one was given.
            PlotGraph.SetVariable(nvar1,r);
            PlotGraph.SetVariable(nvar2,x);
            return true;
        }

        else if(str.equalsIgnoreCase("getellipse"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=PlotGraph.RMacros(f_T.nextToken());
            if(f_T.countTokens()==0)
            {
                if(!IsPoint(name))
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, point not found :"+name);
                    return true;
                }
                QnPoliPoint theP=GetPoint(name);
                PlotGraph.SetNotice("Poly: Point("+name+") Elipse=>("+PlotGraph.GetLabelNumFormat(theP.GetAxisX())+", "
                        +PlotGraph.GetLabelNumFormat(theP.GetAxisY())+")");
                return true;
            }
            String nvar1=f_T.nextToken();
            String nvar="";
            if(f_T.hasMoreTokens())
                nvar=f_T.nextToken();
            // getellipse point [xvar yvar]: the point's ellipse semi-axes.
            GetElipse(name,nvar1,nvar);
            return true;
        }
        else if(str.equalsIgnoreCase("ispoint"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String var=f_T.nextToken();
            // Stores 1 when the point exists and 0 otherwise.
            PlotGraph.SetVariable(var,IsPoint(name)?1:0);
            return true;
        }
        else if(str.equalsIgnoreCase("distance") || str.equalsIgnoreCase("dis"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String dot1=f_T.nextToken();
            String dot2=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            // GetDistance returns 0 with an error for a missing point, hence the error check that
            // follows.
            double label=this.GetDistance(dot1,dot2);
            if(PlotGraph.HasTopError()) return true;
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Distance from "+PlotGraph.RMacros(dot1)+" to "+
                        PlotGraph.RMacros(dot2)+"="+PlotGraph.GetLabelNumFormat(label));
            }
            else
            {
                PlotGraph.SetVariable(var,label);
            }
            return true;
        }
        else if(str.equalsIgnoreCase("tequa"))
        {
            // equation of the line tangent to the oval of a point at x,
            // shown or stored in a string variable
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p1=PlotGraph.RMacros(f_T.nextToken());
            double x=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String nvar="";
            if(f_T.hasMoreTokens())
                nvar=f_T.nextToken();
            // The result holds the two tangent lines, upper first, separated by ';'.
            String var=GetLineTangenEquationToOvalPoint(p1,x);
            if(PlotGraph.HasTopError()) return true;
            if(nvar.length()==0)
            {
                PlotGraph.SetNotice("Poly: Tangen Line Equation at oval of point "+p1+" on x="+
                        PlotGraph.GetLabelNumFormat(x)+"=>"+var);
            }
            else
            {
                PlotGraph.AddStrVar(nvar,var);
            }
            return true;
        }
        else if(str.equalsIgnoreCase("equa"))
        {
            // equation of the line between two points,
            // shown or stored in a string variable
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p1=f_T.nextToken();
            String p2=f_T.nextToken();
            String nvar="";
            if(f_T.hasMoreTokens())
                nvar=f_T.nextToken();
            // The notice shows "y=" before the line while the stored string leaves it out. This
            // branch and the three angle queries after it end at the final return true.
            if(nvar.length()==0)
            {
                String var=GetEquation(p1,p2,true);
                if(PlotGraph.HasTopError()) return true;
                PlotGraph.SetNotice("Poly: line Equarion from "+PlotGraph.RMacros(p1)+" to "+PlotGraph.RMacros(p2)+"=> "+" "+var);
            }
            else
            {
                String var=GetEquation(p1,p2,false);
                if(PlotGraph.HasTopError()) return true;
                PlotGraph.AddStrVar(nvar,var);
            }
        }
        else if(str.equalsIgnoreCase("anglevertex") || str.equalsIgnoreCase("anglev"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String dot1=f_T.nextToken();
            String dot2=f_T.nextToken();
            String dot3=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            // dot1 is the vertex of the measured angle.
            double label=this.GetAngle(dot1,dot2,dot3);
            if(PlotGraph.HasTopError()) return true;
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Vertex Angle("+PlotGraph.RMacros(dot1)+","+PlotGraph.RMacros(dot2)+","+
                        PlotGraph.RMacros(dot3)+")="+PlotGraph.GetLabelNumFormat(label));
            }
            else
            {
                PlotGraph.SetVariable(var,label);
            }
        }
        else if(str.equalsIgnoreCase("angleline"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String dot1=f_T.nextToken();
            String dot2=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            // Direction of the line from dot1 to dot2.
            double label=this.GetAngle(dot1,dot2,"");
            if(PlotGraph.HasTopError()) return true;
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Angle of ("+PlotGraph.RMacros(dot1)+","+PlotGraph.RMacros(dot2)+")="+PlotGraph.GetLabelNumFormat(label));
            }
            else
            {
                PlotGraph.SetVariable(var,label);
            }
        }
        else if(str.equalsIgnoreCase("anglepoint"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String dot1=f_T.nextToken();
            String var="";
            if(f_T.hasMoreTokens())
                var=f_T.nextToken();
            // Direction of dot1 seen from the origin.
            double label=this.GetAngle(dot1,"","");
            if(PlotGraph.HasTopError()) return true;
            if(var.length()==0)
            {
                PlotGraph.SetNotice("Poly: Angle point("+PlotGraph.RMacros(dot1)+")="+PlotGraph.GetLabelNumFormat(label));
            }
            else
            {
                PlotGraph.SetVariable(var,label);
            }
        }
        else if(str.equalsIgnoreCase("setimg"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            QnPoliPoint p_img = GetPoint(f_T.nextToken());
            if(p_img==null) return true;
            String img=f_T.nextToken();
            double scalex=1,scaley=1;
            if(f_T.hasMoreTokens())
            {
                scalex = PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                if(PlotGraph.LookForErrorJep()) return true;
            }
            if(f_T.hasMoreTokens())
            {
                scaley = PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                if(PlotGraph.LookForErrorJep()) return true;
            }
            // Scale factors default to 1 when omitted.
            p_img.SetImage(img,scalex,scaley);
            return true;
        }
        else if(str.equalsIgnoreCase("unsetimg"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            QnPoliPoint p_img = GetPoint(f_T.nextToken());
            if(p_img==null) return true;
            p_img.UnSetImage();
            return true;
        }
        else if(str.equalsIgnoreCase("ellipse"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p=f_T.nextToken();
            double axisx=PlotGraph.Eval(f_T.nextToken());
            // The axis values are checked with HasTopError rather than LookForErrorJep.
            if(PlotGraph.HasTopError()) return true;
            double axisy=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.HasTopError()) return true;
            String type="none";
            if(f_T.hasMoreTokens()) type=f_T.nextToken();
            String l_color="";
            while(f_T.hasMoreTokens())
                l_color+=f_T.nextToken()+" ";
            int i_type=0;
            if(type.equalsIgnoreCase("none"))
                i_type=0;
            else if(type.equalsIgnoreCase("normal"))
                i_type=1;
            else if(type.equalsIgnoreCase("gradient"))
                i_type=2;
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, opcion not valir :"+type);
                return true;
            }
            // Type word to fill mode: none 0, normal 1, gradient 2.
            this.SetRadioPoint(p,axisx,axisy,i_type,PlotGraph.GetTheColor(l_color,PlotGraph.GetTheColor()));
            return true;
        }
        else if(str.equalsIgnoreCase("circle"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p=f_T.nextToken();
            String depth=f_T.nextToken();
            String type="none";
            if(f_T.hasMoreTokens()) type=f_T.nextToken();
            String l_color="";
            while(f_T.hasMoreTokens())
                l_color+=f_T.nextToken()+" ";
            double dep=PlotGraph.Eval(depth);
            if(PlotGraph.HasTopError()) return true;
            int i_type=0;
            if(type.equalsIgnoreCase("none"))
                i_type=0;
            else if(type.equalsIgnoreCase("normal"))
                i_type=1;
            else if(type.equalsIgnoreCase("gradient"))
                i_type=2;
            else
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, opcion not valir :"+type);
                return true;
            }
            // circle uses one radius for both axes.
            this.SetRadioPoint(p,dep,i_type,PlotGraph.GetTheColor(l_color,PlotGraph.GetTheColor()));
            return true;
        }
        else if(str.equalsIgnoreCase("cgradient"))
        {
            String l_color="";
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p=f_T.nextToken();
            while(f_T.hasMoreTokens())
                l_color+=f_T.nextToken()+" ";
            QnPoliPoint p_oval=GetPoint(p);
            if(p_oval==null) return true;
            // Second colour of the oval, the inner end of the gradient fill.
            p_oval.SetOvalColor2(PlotGraph.GetTheColor(l_color,PlotGraph.GetTheColor()));
            return true;
        }
        else if(str.equalsIgnoreCase("countpoints"))
        {
            String name="";
            if(f_T.hasMoreTokens()) name=f_T.nextToken();
            int nP=GetPointCount();
            //
            if(name.length()==0)
            {
                PlotGraph.SetNotice("Poly: "+GetName()+" has "+nP+" points");
                return true;
            }
            PlotGraph.SetVariable(name,nP);
            return true;
        }
        else if(str.equalsIgnoreCase("stringpoints"))
        {
            String vlist="";
            if(f_T.hasMoreTokens()) vlist=PlotGraph.RMacros(f_T.nextToken());
            String theP=this.GetPoliPoints();
            if(theP==null)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the poli "+GetName()+" has no points");
                return true;
            }
            if(vlist.length()!=0)
            {
                PlotGraph.AddStrVar(vlist,theP);
                return true;
            }
            PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": "+GetName()+" has the points:"+theP);
            return true;
        }
        else if(str.equalsIgnoreCase("stringconns"))
        {
            String vlist="";
            if(f_T.hasMoreTokens()) vlist=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(f_T.nextToken()));
            String theP=this.GetPoliConnections();
            if(theP==null)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the poli "+GetName()+" has no connections");
                return true;
            }
            if(vlist.length()!=0)
            {
                PlotGraph.AddStrVar(vlist,theP);
                return true;
            }
            PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": "+GetName()+" has the connections:"+theP);
            return true;
        }
        else if(str.equalsIgnoreCase("plabel"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p1=PlotGraph.RMacros(f_T.nextToken());
            String lab="";
            if(f_T.hasMoreTokens())
            {
                // With text after the point name the label shows that text; without it the label
                // shows the point's name and coordinates and follows them.
                lab=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(p_str,3));
            }
            AddLable(p1,"",lab);
            return true;
        }
        else if(str.equalsIgnoreCase("pplabel"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String p1=PlotGraph.RMacros(f_T.nextToken());
            String p2=PlotGraph.RMacros(f_T.nextToken());
            // pplabel p1 p2 [text]: the label sits at the midpoint and, without text, shows the
            // distance.
            String lab=PlotGraph.GetTheRestOfTheString(p_str,4);
            AddLable(p1,p2,lab);
            return true;
        }
        else if(str.equalsIgnoreCase("deletepoint") || str.equalsIgnoreCase("delp"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String poss="";
            while(f_T.hasMoreTokens())
            {
                poss+=f_T.nextToken()+" ";
            }
            // All remaining words are passed as one space-separated list; "*" deletes every point.
            this.DeletePoint(poss);
            return true;
        }
        else if(str.equalsIgnoreCase("deletesecuence") || str.equalsIgnoreCase("dels"))
        {
            // delete the points whose names start with the given prefix
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String nombre=f_T.nextToken();
            String name="";
            if(f_T.hasMoreTokens()) name=f_T.nextToken();
            // The number of deleted points goes out as a notice, or into the variable when one is
            // named.
            int eliminados=this.DeletePointSecuence(nombre);
            if(name.length()==0)
                PlotGraph.SetNotice("Poly: Deleted points starting with "+PlotGraph.RMacros(nombre)+" were="+eliminados);
            else
                PlotGraph.SetVariable(name,eliminados);
            return true;
        }
        else if(str.equalsIgnoreCase("clspoints"))
        {
            // Clears points without calling CleanData on them, unlike DeletePoint("*");
            // connections then drop the missing names.
            m_HPoints.clear();
            UpdateConnections();
            return true;
        }
        else if(str.equalsIgnoreCase("clsconns"))
        {
            // Removes connections and their order but keeps points, angles and labels.
            m_HConecctions.clear();
            m_HOrderConnection.clear();
            return true;
        }
        else if(str.equalsIgnoreCase("cls"))
        {
            this.Cls();
            return true;
        }
        else if(str.equalsIgnoreCase("p1"))
        {
            // The command is forwarded from the first space on, so the handle's parser still sees
            // the figure's name as its first word.
            String rest=p_str.substring(p_str.indexOf(' '),p_str.length());
            p1.ParseCommand(f_T,rest,false);
            return true;
        }
        else if(str.equalsIgnoreCase("p2"))
        {
            String rest=p_str.substring(p_str.indexOf(' '),p_str.length());
            p2.ParseCommand(f_T,rest,false);
            return true;
        }
        else if(str.equalsIgnoreCase("stype"))
        {
            if(!f_T.hasMoreTokens())
            {
                PlotGraph.SetNotice( m_name+" is a "+GetSType());
            }else
                PlotGraph.AddStrVar(f_T.nextToken(),GetSType());
            return true;
        }
        else if(str.equalsIgnoreCase("on"))
        {
            SetVisible(true);
            return true;
        }
        else if(str.equalsIgnoreCase("off")) {
            SetVisible(false);
            return true;
        }
        else if(str.equalsIgnoreCase("enabled")) {
            // enabled also controls handle painting and all mouse handling.
            m_enabled=true;
            return true;
        }
        else if(str.equalsIgnoreCase("disabled")) {
            m_enabled=false;
            return true;
        }
        else if(str.equalsIgnoreCase("trace"))
        {
            String elbl="";
            while(f_T.hasMoreTokens())
                elbl+=f_T.nextToken()+" ";
            // Each remaining word names a point to trace; none means every point.
            TracePoli(false,elbl);
            return true;
        }
        else if(str.equalsIgnoreCase("tracecoor"))
        {
            String elbl="";
            while(f_T.hasMoreTokens())
                elbl+=f_T.nextToken()+" ";
            TracePoli(true,elbl);
            return true;
        }

        else if(str.equalsIgnoreCase("names"))
        {
            this.SetVisiblePointName(true);
            return true;
        }
        else if(str.equalsIgnoreCase("coors"))
        {
            this.SetVisibleCoors(true);
            return true;
        }
        else if(str.equalsIgnoreCase("nonames"))
        {
            this.SetVisiblePointName(false);
            return true;
        }
        else if(str.equalsIgnoreCase("nocoors"))
        {
            this.SetVisibleCoors(false);
            return true;
        }
        else if(str.equalsIgnoreCase("marks"))
        {
            this.SetVisibleMarks(true);
            return true;
        }
        else if(str.equalsIgnoreCase("autopon"))
        {
            // Turning auto points on also shows marks, because points accept presses and drags
            // only while marks are shown.
            m_autopoint=true;
            this.SetVisibleMarks(true);
            return true;
        }
        else if(str.equalsIgnoreCase("autopoff"))
        {
            m_autopoint=false;
            return true;
        }
        else if(str.equalsIgnoreCase("markcolor"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // The first word is the point name or "*"; the rest is the colour.
            String color=f_T.nextToken();
            String var="";
            while(f_T.hasMoreTokens())
                var+=f_T.nextToken()+" ";
            SetMarkColor(color,PlotGraph.GetTheColor(var,PlotGraph.GetTheColor()));
            return true;
        }
        else if(str.equalsIgnoreCase("markdiameter"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            int diameter=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            // Zero leaves the diameter unchanged, and a negative value is made positive.
            this.SetMarkRadio(diameter);
            return true;
        }
        else if(str.equalsIgnoreCase("nomarks"))
        {
            this.SetVisibleMarks(false);
            return true;
        }
        else if(str.equalsIgnoreCase("marksize"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String poin=f_T.nextToken();
            int psize=(int)PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.HasTopError()) return true;
            this.SetMarkSize(poin,psize);
            return true;
        }
        else if(str.equalsIgnoreCase("markon"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // markon takes several names; markoff below uses only the first word.
            while(f_T.hasMoreTokens())
                SetMarkVisible(PlotGraph.RMacros(f_T.nextToken()),true);
            return true;
        }
        else if(str.equalsIgnoreCase("markoff"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            SetMarkVisible(f_T.nextToken(),false);
            return true;
        }
        else if(str.equalsIgnoreCase("nameon"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            SetNamePointVisible(f_T.nextToken(),true);
            return true;
        }
        else if(str.equalsIgnoreCase("nameoff"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            SetNamePointVisible(f_T.nextToken(),false);
            return true;
        }
        else if(str.equalsIgnoreCase("setcmd"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            // setcmd point event text: replaces the point's script for drag, pressed, released or
            // coor with the rest of the line, where '#' separates commands.
            String pname=PlotGraph.RMacros(f_T.nextToken());
            QnPoliPoint dotP=GetPoint(pname);
            // GetPoint records an error for an unknown point, and the command stops before using
            // the null result.
            if(PlotGraph.HasTopError()) return true;
            String event=PlotGraph.RMacros(f_T.nextToken());
            if(!dotP.IsValidEvent(event))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + ":point->"+pname+" event does not exit:"+event);
                return true;
            }
            // get the rest of the string
            String strc=PlotGraph.GetTheRestOfTheString(p_str,4);
            dotP.SetCommand(event,strc);
            return true;
        }
        else if(str.equalsIgnoreCase("addcmd"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            String pname=PlotGraph.RMacros(f_T.nextToken());
            QnPoliPoint dotP=GetPoint(pname);
            if(PlotGraph.HasTopError()) return true;
            String event=PlotGraph.RMacros(f_T.nextToken());
            if(!dotP.IsValidEvent(event))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + ":point->"+pname+" event does not exit:"+event);
                return true;
            }
            // get the rest of the string
            String strc=PlotGraph.GetTheRestOfTheString(p_str,4);
            // addcmd appends to an existing script instead of replacing it.
            dotP.AddCommand(event,strc);
            return true;
        }
        else if(str.equalsIgnoreCase("clscmd"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            String pname=f_T.nextToken();
            QnPoliPoint dotP=GetPoint(pname);
            if(PlotGraph.HasTopError()) return true;
            String event=PlotGraph.RMacros(f_T.nextToken());
            // "*" clears the scripts of every event of the point.
            if(event.equals("*"))
            {
                dotP.m_hcmd_events.clear();
                return true;
            }
            if(!dotP.IsValidEvent(event))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + ":point->"+pname+" event does not exit:"+event);
                return true;
            }
            dotP.ClsCommand(event);
            return true;
        }
        else if(str.equalsIgnoreCase("ceventon"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            while(f_T.hasMoreTokens())
            {
                QnPoliPoint p1=GetPoint(f_T.nextToken());
                if(PlotGraph.HasTopError()) return true;
                // coor scripts run only while this flag is set; ceventoff clears it for one point.
                p1.m_event_coor_enabled=true;
            }
            return true;
        }
        else if(str.equalsIgnoreCase("ceventoff"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            QnPoliPoint p1=GetPoint(f_T.nextToken());
            if(PlotGraph.HasTopError()) return true;
            p1.m_event_coor_enabled=false;
        }
        else if(str.equalsIgnoreCase("exec"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters on shape operation:"+str);
                return true;
            }
            String pname=PlotGraph.RMacros(f_T.nextToken());
            QnPoliPoint dotP=GetPoint(pname);
            if(PlotGraph.HasTopError()) return true;
            String event=PlotGraph.RMacros(f_T.nextToken());
            if(!dotP.IsValidEvent(event))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + ":point->"+pname+" event does not exit:"+event);
                return true;
            }
            // Runs the script now, as if the event had happened.
            dotP.ExecuteEvent(event,event);
            return true;
        }

        // poli transform commands
        else if(str.equalsIgnoreCase("rotate"))
        {
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // Exactly three remaining words mean angle, x and y of the centre; otherwise the first
            // word is a point used as centre and the second the angle.
            if(f_T.countTokens()==3)
            {
                // rotate around the point (x,y)
                double angle=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                double x=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                double y=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                this.Rotate(x,y,angle);
                return true;
            }
            // eval the angle of the rotation
            String w=f_T.nextToken();
            double angle=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            this.Rotate(w,angle);
        }
        else if(str.equalsIgnoreCase("displace"))
        {
            // displace x [y]
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // displace dx [dy]: dy defaults to 0.
            double desp_x=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            String stry="0";
            if(f_T.hasMoreTokens())
                stry=f_T.nextToken();
            double desp_y=PlotGraph.Eval(stry);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            this.Traslate(desp_x,desp_y);
            return true;
        }
        else if(str.equalsIgnoreCase("scale"))
        {
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String fact[]=new String[2];
            fact[0]=f_T.nextToken();
            double scale_x=PlotGraph.Eval(fact[0]);
            if(PlotGraph.LookForErrorJep()) return true;
            // if second scale is missing the first one is used
            fact[1]=fact[0];
            // A single factor scales both axes.
            if(f_T.hasMoreTokens())
                 fact[1]=f_T.nextToken();
            double scale_y=PlotGraph.Eval(fact[1]);
            if(PlotGraph.LookForErrorJep()) return true;
            //
            this.Scale(scale_x,scale_y);
            return true;
        }
        else if(str.equalsIgnoreCase("locate"))
        {
            if(f_T.countTokens()<3)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            // locate point x y: moves the whole figure so that point lands on (x, y).
            String cor_name=f_T.nextToken();
            double pos_x=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            double pos_y=PlotGraph.Eval(f_T.nextToken());
            if(PlotGraph.LookForErrorJep()) return true;
            // make the locate
            this.Locate(cor_name,pos_x,pos_y);
            return true;
        }
        // connection commands
        // command to del connection
        else if(str.equalsIgnoreCase("delconn"))
        {
            // delete a connection, the optional flag "all" is passed on
            if(f_T.countTokens()<1)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String name=f_T.nextToken();
            String str_in="noall";
            if(f_T.hasMoreTokens())
            {
                str_in=PlotGraph.RMacros(f_T.nextToken());
                if(!str_in.equalsIgnoreCase("all"))
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, option is not valid :"+str_in);
                    return true;
                }
            }
            // delconn name [all]: with all, the connection's points are deleted too.
            if(str_in.equalsIgnoreCase("all"))
            {
                this.DeleteConnection(name,true);
            }
            else
            {
                this.DeleteConnection(name,false);
            }
            return true;
        }
        else if(str.equalsIgnoreCase("conn"))
        {
            // operations on a connection of the poli
            if(f_T.countTokens()<2)
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                return true;
            }
            String c_name=f_T.nextToken();
            // conn name operation …: the operations below act on one existing connection of this
            // figure.
            if(!IsConnection(c_name))
            {
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, Connection does not exist:"+c_name);
                return true;
            }
            QnConnection connection=GetConnection(c_name);
            String str_op=f_T.nextToken();
            String value;
            Color theColor;
            if(str_op.equalsIgnoreCase("color"))
            {
                value="";
                while(f_T.hasMoreTokens())
                    value+=f_T.nextToken()+" ";
                theColor=PlotGraph.GetTheColor(value,PlotGraph.GetTheColor());
                connection.SetColor(theColor);
            }
            else if(str_op.equalsIgnoreCase("distance") || str_op.equalsIgnoreCase("dis"))
            {
                String name_var="";
                if(f_T.hasMoreTokens()) name_var=f_T.nextToken();
                // Sum of segment lengths along the connection's points in list order.
                double dis=connection.GetDistanceConnection();
                if(name_var.length()==0)
                {
                    PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +":"+" connection distance("+PlotGraph.RMacros(c_name)+")="+PlotGraph.GetLabelNumFormat(dis));
                    return true;
                }
                PlotGraph.SetVariable(name_var,dis);
            }
            else if(str_op.equalsIgnoreCase("setpoint") || str_op.equalsIgnoreCase("setp"))
            {
                // set the points of the connection
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                value="";
                while(f_T.hasMoreTokens())
                    value+=f_T.nextToken()+" ";
                // expand the macros
                value=PlotGraph.RMacros(value);
                // Creates or moves the points and appends their names to this connection.
                connection.GetThePoli().SetPoints(value,connection);
                return true;
            }
            else if(str_op.equalsIgnoreCase("invert"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                value=PlotGraph.RMacros(f_T.nextToken());
                if(value.equalsIgnoreCase("on"))
                {
                    // XOR painting with the connection's second colour.
                    connection.SetXORMode(true);
                }
                else if(value.equalsIgnoreCase("off"))
                {
                    connection.SetXORMode(false);
                }
                else{
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, option "+value+"no valid in operation:"+str);
                    return true;
                }
            }
            else if(str_op.equalsIgnoreCase("cgradient"))
            {
                value="";
                while(f_T.hasMoreTokens())
                    value+=f_T.nextToken()+" ";
                theColor=PlotGraph.GetTheColor(value,PlotGraph.GetTheColor());
                connection.SetColor2(theColor);
                return true;
            }
            else if(str_op.equalsIgnoreCase("copy"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String c_name_new=f_T.nextToken();
                // The copy gets new points named newname.point for each listed point, so moving
                // the copy leaves the original alone.
                QnConnection cnew=connection.CopyConnection(c_name_new);
                // AddConnection replaces any connection with the new name and appends the copy to
                // the drawing order.
                connection.GetThePoli().AddConnection(c_name_new,cnew);
                return true;
            }
            else if(str_op.equalsIgnoreCase("locate"))
            {
                if(f_T.countTokens()<3)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String cor_name=f_T.nextToken();
                double pos_x=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                double pos_y=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                // Moves only this connection's points; the rest of the figure stays.
                connection.Locate(cor_name,pos_x,pos_y);
                return true;
            }
            else if(str_op.equalsIgnoreCase("displace"))
            {
                if(f_T.countTokens()<2)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                double _x=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                double _y=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                connection.Traslate(_x,_y);
                return true;
            }
            else if(str_op.equalsIgnoreCase("scale"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String temp=f_T.nextToken();
                double scalex=PlotGraph.Eval(temp);
                if(PlotGraph.LookForErrorJep()) return true;
                // if second scale is missing
                String scaley=temp;
                if(f_T.hasMoreTokens()) scaley=f_T.nextToken();
                // evaluate scaley
                double scale_y=PlotGraph.Eval(scaley);
                if(PlotGraph.LookForErrorJep()) return true;
                // A single factor scales both axes, about the origin.
                connection.Scale(scalex,scale_y);
                return true;
            }
            else if(str_op.equalsIgnoreCase("rotate"))
            {
                if(f_T.countTokens()<2)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                if(f_T.countTokens()==3)
                {
                    // rotate around the point (x,y)
                    double angle=PlotGraph.Eval(f_T.nextToken());
                    if(PlotGraph.LookForErrorJep()) return true;
                    double x=PlotGraph.Eval(f_T.nextToken());
                    if(PlotGraph.LookForErrorJep()) return true;
                    double y=PlotGraph.Eval(f_T.nextToken());
                    if(PlotGraph.LookForErrorJep()) return true;
                    connection.Rotate(x,y,angle);
                    return true;
                }
                // get all the values
                String w=f_T.nextToken();
                double angle=PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                connection.Rotate(w,angle);
                return true;
            }
            else if(str_op.equalsIgnoreCase("wide"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                int theWide=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                // Line width in pixels; values below 1 become 1.
                connection.SetWide(theWide);
                return true;
            }
            else if(str_op.equalsIgnoreCase("length"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                int i_length=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                // Spacing in pixels for the dotted types and tile height for the pattern type.
                connection.SetLength(i_length);
                return true;
            }
            else if(str_op.equalsIgnoreCase("cicle"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                int i_cicle=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                // Group size for the cic, cicc and dottedcic types; it must be at least 2.
                connection.SetCicle(i_cicle);
                return true;
            }
            else if(str_op.equalsIgnoreCase("unsetimg"))
            {
                connection.UnSetImage();
                return true;
            }
            else if(str_op.equalsIgnoreCase("imggpoint"))
            {
                // image point get
                String var="";
                if(f_T.hasMoreTokens())
                    var=PlotGraph.RMacros(f_T.nextToken());
                // Name of the point currently carrying the image, or null when there is no image.
                String img=connection.GetImgPoint();
                if(img==null)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the connection "+c_name+" has no image");
                    return true;
                }
                if(var.length()!=0)
                {
                    PlotGraph.AddStrVar(var,img);
                    return true;
                }
                PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": connection "+c_name+" has the image on point:"+img);
                return true;
            }
            else if(str_op.equalsIgnoreCase("stringpoints"))
            {
                // points of the connection
                String var="";
                if(f_T.hasMoreTokens())
                    var=PlotGraph.RMacros(f_T.nextToken());
                String points=connection.GetConnPoints();
                if(points==null)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, the connection "+c_name+" has no points");
                    return true;
                }
                if(var.length()!=0)
                {
                    PlotGraph.AddStrVar(var,points);
                    return true;
                }
                PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": connection "+c_name+" has the points:"+points);
                return true;
            }
            else if(str_op.equalsIgnoreCase("countpoints"))
            {
                String var="";
                if(f_T.hasMoreTokens())
                    var=PlotGraph.RMacros(f_T.nextToken());
                int c_points=connection.GetConnCountPoints();
                if(var.length()!=0)
                {
                    PlotGraph.SetVariable(var,c_points);
                    return true;
                }
                PlotGraph.SetNotice(this.GetSType() + "."+GetName()+":" +": connection "+c_name+" has "+c_points+" points");
                return true;
            }
            else if(str_op.equalsIgnoreCase("setimg"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String img=f_T.nextToken();
                double scalex=1,scaley=1;
                if(f_T.hasMoreTokens())
                {
                    scalex = PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return true;
                }
                if(f_T.hasMoreTokens())
                {
                    scaley = PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return true;
                }
                connection.SetImage(img,scalex,scaley);
                return true;
            }
            else if(str_op.equalsIgnoreCase("setpimg"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String img=f_T.nextToken();
                // Tile width and height default to 10.
                int rep=10;
                int size=10;
                if(f_T.hasMoreTokens())
                {
                    rep = (int)PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return true;
                }
                if(f_T.hasMoreTokens())
                {
                    size = (int)PlotGraph.Eval(PlotGraph.RMacros(f_T.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return true;
                }
                // The width goes to SetWide and the height to SetLength.
                connection.SetPatternImage(img,rep,size);
                return true;
            }
            else if(str_op.equalsIgnoreCase("type"))
            {
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                connection.SetType(f_T.nextToken());
                return true;
            }
            else if(str_op.equalsIgnoreCase("on"))
            {
                // set visible
                connection.SetVisible(true);
                return true;
            }
            else if(str_op.equalsIgnoreCase("off"))
            {
                // set ivisible
                connection.SetVisible(false);
                return true;
            }
            else if(str_op.equalsIgnoreCase("cbezieron"))
            {
                // show the bezier controls
                connection.SetBezierControlVisible(true);
                return true;
            }
            else if(str_op.equalsIgnoreCase("cbezieroff"))
            {
                connection.SetBezierControlVisible(false);
                return true;
            }
            else if(str_op.equalsIgnoreCase("close") || str_op.equalsIgnoreCase("closed"))
            {
                // closed joins the last point to the first for line types and outlines filled
                // ones.
                connection.SetSecClose(true);
                return true;
            }
            else if(str_op.equalsIgnoreCase("noclose") || str_op.equalsIgnoreCase("noclosed"))
            {
                connection.SetSecClose(false);
                return true;
            }
            else if(str_op.equalsIgnoreCase("names"))
            {
                connection.SetVisiblePointNames(true);
                return true;
            }
            else if(str_op.equalsIgnoreCase("nonames"))
            {
                connection.SetVisiblePointNames(false);
                return true;
            }
            else if(str_op.equalsIgnoreCase("trace"))
            {
                String elbl="";
                while(f_T.hasMoreTokens())
                    elbl+=f_T.nextToken()+" ";
                // For bezier and mbezier the trace happens at the next paint; other types add
                // their clicks now.
                connection.TraceConnection(false,elbl);
                return true;
            }
            else if(str_op.equalsIgnoreCase("tracecoor"))
            {
                String elbl="";
                while(f_T.hasMoreTokens())
                    elbl+=f_T.nextToken()+" ";
                connection.TraceConnection(true,elbl);
                return true;
            }
            else if(str_op.equalsIgnoreCase("imgnext"))
            {
                // next image
                connection.ImageForeward();
                // The image index steps forward through the list and wraps back to the first
                // point.
                return true;
            }
            else if(str_op.equalsIgnoreCase("imgback"))
            {
                // previuos image
                connection.ImageBackward();
                return true;
            }
            else if(str_op.equalsIgnoreCase("imgat"))
            {
                // image on point
                if(f_T.countTokens()<1)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str);
                    return true;
                }
                String pto=f_T.nextToken();
                // Places the image on the first occurrence of that point in the list.
                connection.ImageOnPoint(pto);
                return true;
            }
            else if(str_op.equalsIgnoreCase("connect") || str_op.equalsIgnoreCase("con"))
            {
                // add points to the connection
                String cades="";
                while(f_T.hasMoreTokens())
                    cades+=f_T.nextToken()+" ";
                // Appends names in order; duplicates are kept.
                connection.AddConnectedPoints(cades);
                return true;
            }
            else if(str_op.equalsIgnoreCase("connectsec") || str_op.equalsIgnoreCase("consec"))
            {
                // add a sequence of points to the connection
                if(f_T.countTokens()<3)
                {
                    PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, not enough parameters for operation:"+str_op);
                    return true;
                }
                String n_point=f_T.nextToken();
                int ini=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                int fin=(int)PlotGraph.Eval(f_T.nextToken());
                if(PlotGraph.LookForErrorJep()) return true;
                // consec prefix first last appends prefix+first … prefix+last: P 2 4 gives P2, P3
                // and P4.
                connection.AddConnectedSecPoints(n_point,ini,fin);
                return true;
            }
            else if(str_op.equalsIgnoreCase("disconnect") || str_op.equalsIgnoreCase("disc"))
            {
                // remove points from the connection
                String cades="";
                while(f_T.hasMoreTokens())
                    cades+=f_T.nextToken()+" ";
                // Removes every occurrence of each name.
                connection.DisconnectPoint(cades);
                return true;
            }
            else if(str_op.equalsIgnoreCase("disconnectsec") || str_op.equalsIgnoreCase("discsec"))
            {
                // remove a sequence of points from the connection
                connection.DisconnectPointSecuence(f_T.nextToken()+" ");
                // Removes names starting with the given prefix.
                return true;
            }
            else if(str_op.equalsIgnoreCase("cls"))
            {
                // Empties the name list; the points stay in the figure.
                connection.Cls();
                return true;
            }
            else
            {
                //
                // unknow command
                PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, Operation no valid:"+str_op);
            }
            // Unknown operations also end here, with an error already recorded.
            return true;
        }
        else
        {
            // An unknown command word records an error but still returns true.
            PlotGraph.SetError(this.GetSType() + "."+GetName()+":" + " command error, command not found: "+str);
            return true;
        }
        return true;
    }




    /**
     * Adds name at angle and radius from the origin, optionally appending it to mov_name.
     */
    public void SetFromPolarPoint(String name, double angle, double radio, String mov_name) {
        QnConnection mov = null;
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        double x = PlotGraph.PolarToRec(angle, radio, true);
        double y = PlotGraph.PolarToRec(angle, radio, false);
        QnPoliPoint obj = new QnPoliPoint(this, name, x, y);
        AddPoint(obj);
        if (mov != null) {
            mov.AddConnectedPoints(obj.GetName());
        }
    }  // SetFromPolarPoint()

    /**
     * Adds the midpoint of p1 and p2: (0,0) and (4,2) give (2,1).
     */
    public void SetMiddlePoint(String name, String p1, String p2, String mov_name) {
        QnPoliPoint objp1 = GetPoint(p1);
        QnPoliPoint objp2 = GetPoint(p2);

        if (objp1 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p1)));
            return;
        }
        if (objp2 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p2)));
            return;
        }

        QnConnection mov = null;
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        double x = (objp1.GetX() + objp2.GetX()) / 2;
        double y = (objp1.GetY() + objp2.GetY()) / 2;
        AddPoint(new QnPoliPoint(this, name, x, y));
        if (mov != null) {
            mov.AddConnectedPoints(name);
        }
    }

    /**
     * Normalises the name with ValStrInString and ValIntNumInString rather than RMacros, and does
     * not call SetError itself, so it is the quiet existence test.
     */
    public boolean IsPoint(String point) {
        point = PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(point));
        return (m_HPoints.containsKey(point));
    }

    public int GetPointCount() {
        return (m_HPoints.size());
    }

    /**
     * Moves an existing point in place so angles, labels and connections referring to it stay
     * valid; otherwise creates the point.
     */
    public void SetPoint(String point, double x, double y) {
        point = PlotGraph.RMacros(point.trim());
        if (m_HPoints.containsKey(point)) {
            ((QnPoliPoint) m_HPoints.get(point)).SetPoint(x, y);
        } else {
            m_HPoints.put(point, new QnPoliPoint(this, point, x, y));
        }
    }

    public boolean IsConnection(String conn) {
        conn = PlotGraph.RMacros(conn);
        return (m_HConecctions.containsKey(conn));
    }

    /**
     * Creates an unnamed connection of type expre and registers it under conn through
     * AddConnection.
     */
    public QnConnection SetConnection(String conn, String expre) {
        QnConnection mov = new QnConnection(this, "", expre);
        if (mov == null) {
            return (null);
        }
        mov = this.AddConnection(conn, mov);
        return (mov);
    }

    /**
     * Expands all three strings, registers the new connection under conn, and places it at the end
     * of the drawing order.
     */
    public void SetConnection(String conn, String name, String expre, Color color) {
        String pexpr = PlotGraph.RMacros(expre);
        conn = PlotGraph.RMacros(conn);
        name = PlotGraph.RMacros(name);

        QnConnection mov = new QnConnection(this, name, pexpr, color);
        m_HConecctions.put(conn, mov);
        // This overload always appends to the order table; RevalidateOrder first drops the earlier
        // object of a repeated name.
        RevalidateOrder();
        m_HOrderConnection.put("" + (m_HOrderConnection.size() + 1), mov);
    }

    /**
     * Returns the line through two points in slope-intercept form: (0,1) and (2,5) give slope 2
     * and intercept 1, shown as y=2*x+1 when show_y is set.
     */
    public String GetEquation(String points1, String points2, boolean show_y) {
        QnPoliPoint objp1 = GetPoint(points1);
        QnPoliPoint objp2 = GetPoint(points2);

        if (objp1 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(points1));
            return ("");
        }
        if (objp2 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(points2));
            return ("");
        }

        double c2;
        c2 = objp2.GetY() - objp1.GetY();
        // A vertical line has no slope form and is returned as "x=" followed by its abscissa.
        if (objp2.GetX() - objp1.GetX() == 0) {
            return ("x=" + PlotGraph.GetLabelNumFormat(objp2.GetX()));
        }
        // A horizontal line is returned as the constant value alone, without "y=".
        if (c2 == 0) {
            return (PlotGraph.GetLabelNumFormat(objp2.GetY()));
        }

        double m = (objp2.GetY() - objp1.GetY()) / (objp2.GetX() - objp1.GetX());
        double b = -(m * objp1.GetX()) + objp1.GetY();

        String M;
        // Slopes of -1 and 1 drop the factor, so the text reads "-x" or "x".
        if (m == -1) {
            M = "-";
        } else if (m == 1) {
            M = "";
        } else {
            M = PlotGraph.GetLabelNumFormat(m) + "*";
        }

        String B = "";
        B = PlotGraph.GetLabelNumFormat(b);
        // A positive or zero intercept gets an explicit plus sign so the two terms join correctly.
        if (!B.startsWith("-")) {
            B = "+" + B;
        }

        String sy = "";
        if (show_y) {
            sy = "y=";
        }

        return (sy + M + "x" + B);
    }

    public Enumeration GetConnectionsNames() {
        return (m_HConecctions.keys());
    }

    /**
     * "*" sets the mark size of every point; otherwise the named point must exist.
     */
    public void SetMarkSize(String points, int radio) {
        points = PlotGraph.RMacros(points);
        if (points.equals("*")) {
            for (Enumeration e = m_HPoints.elements(); e.hasMoreElements();) {
                QnPoliPoint pp = (QnPoliPoint) e.nextElement();
                pp.SetMarkSize(radio);
            }
            return;
        }
        if (!m_HPoints.containsKey(points)) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " command error, the point does not exist: " + points);
            return;
        }
        ((QnPoliPoint) m_HPoints.get(points)).SetMarkSize(radio);
    }

    /**
     * Adds name at distance rad from pc, in the direction from pc toward pan turned by angle
     * degrees: pc (0,0), pan (1,0), angle 90 and rad 2 give (0,2).
     */
    public void SetPolarPoint(String name, String pc, String pan, double angle, double rad, String mov_name) {
        QnPoliPoint objp1 = GetPoint(pc);
        QnPoliPoint objp2 = GetPoint(pan);

        if (objp1 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(pc));
            return;
        }
        if (objp2 == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(pan));
            return;
        }

        QnConnection mov = null;
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        double x = objp1.GetX();
        double y = objp1.GetY();
        // Direction of pan in radians plus the extra turn converted to radians.
        double radang = PlotGraph.GetFixedAngle(objp2.GetX() - x, objp2.GetY() - y, false) + (angle * Math.PI / 180);
        double cx = rad * Math.cos(radang);
        double cy = rad * Math.sin(radang);
        AddPoint(new QnPoliPoint(this, name, x + cx, y + cy));
        if (mov != null) {
            mov.AddConnectedPoints(name);
        }
    }

    /**
     * Adds the intersection of the infinite lines through p1, p2 and through p3, p4; the segments
     * themselves need not cross.
     */
    public void SetInterceptionPoint(String name, String p1, String p2, String p3, String p4, String mov_name) {
        QnPoliPoint p1t = GetPoint(p1);
        QnPoliPoint p2t = GetPoint(p2);
        QnPoliPoint p3t = GetPoint(p3);
        QnPoliPoint p4t = GetPoint(p4);

        if (p1t == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p1)));
            return;
        }
        if (p2t == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p2)));
            return;
        }
        if (p3t == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p3)));
            return;
        }
        if (p4t == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(p4)));
            return;
        }

        QnConnection mov = null;
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        double x1 = p1t.GetX();
        double y1 = p1t.GetY();
        double x2 = p2t.GetX();
        double y2 = p2t.GetY();
        double x3 = p3t.GetX();
        double y3 = p3t.GetY();
        double x4 = p4t.GetX();
        double y4 = p4t.GetY();

        // A vertical line gives an infinite slope here; that case is handled below by comparing
        // abscissas.
        double m1 = (y2 - y1) / (x2 - x1);
        double m2 = (y4 - y3) / (x4 - x3);

        // Parallel lines, including two vertical ones whose slopes are both infinite, return
        // without a point and without an error; SetImpactPoint detects this by checking whether
        // the point exists.
        if (m1 == m2) {
            return;
        }

        double x = 0;
        double y = 0;
        // Compare abscissas rounded to 10 decimals to detect vertical lines
        String px1 = PlotGraph.GetLabelNumFormat(x1, 10);
        String px2 = PlotGraph.GetLabelNumFormat(x2, 10);

        String px3 = PlotGraph.GetLabelNumFormat(x3, 10);
        String px4 = PlotGraph.GetLabelNumFormat(x4, 10);

        // First line vertical: x is fixed and y comes from the second line.
        if (px1.equals(px2)) {
            x = x1;
            y = m2 * (x - x3) + y3;
        } else if (px3.equals(px4)) {
            x = x3;
            y = m1 * (x - x1) + y1;
        } else {
            // General case, from m1(x-x1) + y1 = m2(x-x3) + y3: lines (0,0)–(2,2) and (0,2)–(2,0)
            // have m1 = 1 and m2 = -1 and meet at (1,1).
            x = (m1 * x1 - m2 * x3 + y3 - y1) / (m1 - m2);

            y = m1 * (x - x1) + y1;
        }

        AddPoint(new QnPoliPoint(this, name, x, y));
        if (mov != null) {
            mov.AddConnectedPoints(name);
        }

    }  // SetInterceptionPoint

    /**
     * Adds name offset by (dx, dy) from pref.
     */
    public void SetXYPoint(String name, String pref, double dx, double dy, String mov_name) {
        QnPoliPoint objpref = GetPoint(pref);

        if (objpref == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(pref)));
            return;
        }

        QnConnection mov = null;
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        double x = objpref.GetX();
        double y = objpref.GetY();
        AddPoint(new QnPoliPoint(this, name, x + dx, y + dy));
        if (mov != null) {
            mov.AddConnectedPoints(name);
        }
    }  // SetXYPoint()

    /**
     * Zero keeps the current diameter; negative values are made positive.
     */
    public void SetMarkRadio(int r) {
        if (r == 0) {
            return;
        }
        m_mark_radio = Math.abs(r);
    }

    /**
     * When the name exists the stored object keeps its identity and only takes the new
     * coordinates; the object passed in is then discarded, so callers look points up again instead
     * of keeping the argument.
     */
    public void AddPoint(QnPoliPoint obj) {
        if (m_HPoints.containsKey(obj.GetName())) {
            ((QnPoliPoint) m_HPoints.get(obj.GetName())).SetPoint(obj.GetX(), obj.GetY());
            return;
        }
        m_HPoints.put(obj.GetName(), obj);
    }

    /**
     * Writes the point's x and y into the evaluator variables px and py.
     */
    public void GetPoint(String points, String px, String py) {
        points = PlotGraph.RMacros(points);
        if (!m_HPoints.containsKey(points)) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " command error, the point does not exist: " + points);
            return;
        }
        px = PlotGraph.RMacros(px);
        py = PlotGraph.RMacros(py);

        QnPoliPoint obj = (QnPoliPoint) m_HPoints.get(points);
        double x = obj.GetX();
        double y = obj.GetY();

        PlotGraph.SetVariable(px, x);
        PlotGraph.SetVariable(py, y);
    }  // GetPoint()

    /**
     * Records an error for an unknown name; IsPoint tests without one.
     */
    public QnPoliPoint GetPoint(String points) {
        points = PlotGraph.RMacros(points);
        if (!m_HPoints.containsKey(points)) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " command error, the point does not exist: " + points);
            return (null);
        }

        return ((QnPoliPoint) m_HPoints.get(points));
    }  // GetPoint()

    /**
     * Numbered list of connections with their type, visibility, width and points.
     */
    public String GetStringConnections() {
        String mens = "";
        Enumeration e = m_HConecctions.keys();
        int nroc = 1;
        mens = GetName() + ": Connections:" + "\n";
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            QnConnection mov = (QnConnection) m_HConecctions.get(key);
            mens = mens + "  " + nroc + "- " + key + ", " + mov.toString() + "\n";
            nroc++;
        }
        return (mens);
    }  // GetStringConnections()

    /**
     * Moves every point by (dx, dy); an empty figure is an error.
     */
    public void Traslate(double dx, double dy) {
        String mens = "";
        if (m_HPoints.size() == 0) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " Error, No points:" + GetName());
            return;
        }

        Enumeration e = m_HPoints.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            ((QnPoliPoint) m_HPoints.get(key)).Displacement(dx, dy);
        }
    }

    /**
     * Adds points along a smooth curve that GetPointsMultiBezier builds from a connection's
     * points, named point_name1, point_name2 ….
     */
    public void SetPointsMultiBezier(String point_name, String movement, int indice, String mov_name) {
        QnConnection mov = null;
        mov = GetConnection(movement);
        if (mov == null) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + movement);
            return;
        }

        // When mov_name is given it replaces the first connection, so that connection is both the
        // curve's source and the one receiving the new names.
        if (mov_name.length() != 0) {
            mov = GetConnection(mov_name);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + mov_name);
                return;
            }
        }

        // GetPointsMultiBezier has already put the new points in the table, so AddPoint below
        // finds each one and only copies coordinates.
        Vector vr = mov.GetPointsMultiBezier(point_name, indice);
        if (vr.size() == 0) {
            return;
        }

        QnPoliPoint obj;
        for (int h = 0; h < vr.size(); h++) {
            obj = (QnPoliPoint) vr.elementAt(h);
            AddPoint(obj);
            if (mov != null) {
                mov.AddConnectedPoints(obj.GetName());
            }
        }
    }  // SetPointsMultiBezier()

    public void SetOrderConnection(String slist) {
        slist = PlotGraph.RMacros(slist);
        StringTokenizer stk = new StringTokenizer(slist);
        QnConnection mov;
        String mens = "";
        int nro = 1;
        Hashtable hd = new Hashtable();
        for (int h = 1; h <= m_HOrderConnection.size(); h++) {
            hd.put("" + h, m_HOrderConnection.get("" + h));
        }
        m_HOrderConnection.clear();
        String key = "";
        while (stk.hasMoreTokens()) {
            key = stk.nextToken();
            mov = GetConnection(key);
            if (mov == null) {
                PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " error, connection not found:" + key);
                break;
            }
            key = "" + nro;
            if (!m_HOrderConnection.contains(mov)) {
                m_HOrderConnection.put(key, mov);
                nro++;
            }
        }

        for (int h = 1; h <= hd.size(); h++) {
            if (!m_HOrderConnection.contains(hd.get("" + h))) {
                m_HOrderConnection.put("" + nro, hd.get("" + h));
                nro++;
            }
        }

        //Check:
        for (Enumeration e2 = m_HConecctions.elements(); e2.hasMoreElements();) {
            mov = (QnConnection) e2.nextElement();
            if (!m_HOrderConnection.contains(mov)) {
                m_HOrderConnection.put("" + nro, mov);
                nro++;
            }
        }

    }  // SetOrderConnection()

    // Connection:
    public QnConnection GetConnection(String conn) {
        conn = PlotGraph.RMacros(conn);
        return ((QnConnection) m_HConecctions.get(conn));
    }

    public QnConnection AddConnection(String conn, QnConnection mov) {
        conn = PlotGraph.RMacros(conn);
        if (m_HConecctions.containsKey(conn)) {
            m_HConecctions.remove(conn);
            RevalidateOrder();
        }

        m_HConecctions.put(conn, mov);
        m_HOrderConnection.put("" + (m_HOrderConnection.size() + 1), mov);

        return (mov);
    }

    public void GetElipse(String elipse, String pa, String pp) {
        elipse = PlotGraph.RMacros(elipse);

        if (!m_HPoints.containsKey(elipse)) {
            PlotGraph.SetError(GetSType()+"." + GetName() + ":" + " command error, the point does not exist: " + elipse);
            return;
        }

        pa = PlotGraph.RMacros(pa);
        pp = PlotGraph.RMacros(pp);

        QnPoliPoint obj = (QnPoliPoint) m_HPoints.get(elipse);

        double x = obj.GetAxisX();
        double y = obj.GetAxisY();

        PlotGraph.SetVariable(pa, x);
        PlotGraph.SetVariable(pp, y);
    }

    
//----------------------------
 public static void  PaintGradientRec(Graphics g,int x1,int y1,int x2,int y2,Color ci,Color cf,boolean circular)
//----------------------------------
{
 //Dos puntos con distintas coordenadas
 if (x1==x2 || y1==y2 )return;
 if (x1>x2){int x= x1,y=y1 ; x1=x2;  y1=y2; x2=x; y2=y;}
 if (y1>y2){int y=y2; y2=y1; y1=y;}
 Shape clip;
 if (circular)
 {
   clip=g.getClip();

   int rx=Math.abs((x2-x1)/2);
   int ry=Math.abs((y2-y1)/2);
   int r1=(int) Math.sqrt(rx*rx+ry*ry);
   int x=0,y=0;
   x=x1+rx;
   y=y1+ry;
   g.setClip(x1,y1,rx*2,ry*2);
   PaintGradientEllipse(g,x,y,r1,r1,ci,cf);
    g.setClip(clip);
    return;
   }

   //Promedias entre colores
   double dx=x2-x1;
   int    dy=y2-y1;
   double dx_i= dx/5;
   if (dx_i==0)dx_i=1;
   double r1,r2,g1,g2,b1,b2;
   r1=ci.getRed();
   g1=ci.getGreen();
   b1=ci.getBlue();
   r2=cf.getRed();
   g2=cf.getGreen();
   b2=cf.getBlue();
   double dr=(r2-r1)/dx_i;
   double dg=(g2-g1)/dx_i;
   double db=(b2-b1)/dx_i;
   double r=r1;
   double gr=g1;
   double b=b1;
   Color ca=null;
   double dx_ii= dx/dx_i;

   for (int i=1;i<=dx_i;i++)
   {
    ca=new Color((int)r,(int)gr,(int)b);
    g.setColor(ca);
    if (x1>=0)
      g.fillRect(x1,y1 ,5,dy);
    r+=dr;
    gr+=dg;
    b+=db;
    x1+=dx_ii;
    }
   if (x1<x2)
   {
    g.setColor(cf);
    g.fillRect(x1,y1 ,x2-x1,dy);
    }
   }

//-----------------------------------------
Shape_Poly()
//-----------------------------------------
{
  //Puntos iniciales
  p1.SetRadio(6);
  p1.SetColor( Color.white );
  p1.SetColor_out( Color.black );
  p2.SetRadio(6);
  p1.m_visible =false;
  p2.m_visible =false;
  p1.m_coor_visible=false;
  p2.m_coor_visible=false;
}

//----------------------------------------------------
public void SetAngelElipticPoint(String p ,String OP,double a,String Op_a)
//----------------------------------------------------
{
if (! IsPoint(OP))
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, point does not exist:"+OP);
return;
}

QnPoliPoint P1=GetPoint(OP);
double a1=P1.GetAxisX();
double b1=P1.GetAxisY();
if (a1==0 || b1==0)
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, point has not oval:"+OP);
return;
}

SetElipticPoints(p,1,a,a,a1,b1,Op_a);
if (!IsPoint(p)) return;
GetPoint(p).Displacement(P1.GetX(),P1.GetY());
}

//------------------------------
public String GetLineTangenEquationToOvalPoint(String Op,double x0)
//------------------------------
{
if (!IsPoint(Op))
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, point does not exist:"+Op);
return "";
}

QnPoliPoint p=GetPoint(Op);
double x1=p.GetX();
double y1=p.GetY();
double a=p.GetAxisX();
double b=p.GetAxisY();
double x=x0-x1;

if (( a*a - x*x ) < 0)
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, x="+
			 PlotGraph.GetLabelNumFormat(x0)+" out valid range of the oval of point:"+Op );
 return "";
}
//Semi ordenada con signo +
double y2p=y1 + b/a*Math.sqrt(a*a - x*x );
//Semi ordenada con signo -
double y2n=y1 - b/a*Math.sqrt(a*a - x*x );
//Pendiente de la tangente con signo + o -
double mp=-(b/a)*x*Math.pow((a*a-x*x),-0.5);
double mn=(b/a)*x*Math.pow((a*a-x*x),-0.5);
//Verificar error
if (Float.isInfinite((float)mp))
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, m=infinit in tangent line on the oval at x="+ PlotGraph.GetLabelNumFormat(x0)+" on point:"+Op);
return "";
}
double bp=-mp*x0+y2p;
double bn=-mn*x0+y2n;

//Tangente punto mas alto
String eMp=PlotGraph.GetLabelNumFormat(mp)+"*x";
if (bp<0)    eMp+=PlotGraph.GetLabelNumFormat(bp);
else    eMp+="+"+PlotGraph.GetLabelNumFormat(bp);
//Tangente ounto más bajo
String eMn=PlotGraph.GetLabelNumFormat(mn)+"*x";
if (bn<0)        eMn+=PlotGraph.GetLabelNumFormat(bn);
else        eMn+="+"+PlotGraph.GetLabelNumFormat(bn);
return eMp+";"+eMn ;
}

//-----------------------------------------------------
public void SetIterceptionLinePerpendicularPoint(String p0,String p1,String p2,String p3,String connection)
//-----------------------------------------------------
{
QnPoliPoint p[]=new QnPoliPoint[4];
p[1]=GetPoint(p1);
p[2]=GetPoint(p2);
p[3]=GetPoint(p3);
if (p[1]==null)
{PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(p1));
return;
}
if (p[2]==null)
{PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(p2));
return;
}
if (p[3]==null)
{PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(p3));
return;
}
String cp="";
QnConnection c=null;
//Verificar que la definición de conexión sea unica
if (connection.length()!=0)
 {
  c=GetConnection(connection);
   if (c==null)
   {
    PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, connection not found:"+connection);
    return;
   }
  }
//Coordenadas de los puntos

double x1=p[1].GetX();
double y1=p[1].GetY();

double x2=p[2].GetX();
double y2=p[2].GetY();

double x3=p[3].GetX();
double y3=p[3].GetY();

double m=0;
double m_p=0;
double x0,y0;

if (PlotGraph.ComperNumberLikeString(x2,x1,10)==0)
{
x0=x1;
y0=y3;
}
else
 if (PlotGraph.ComperNumberLikeString(y1,y2,10)==0)
 {
   x0=x3;
   y0=y1;
  }
  else
  {
   m=(y2-y1)/(x2-x1);
   m_p=-1/m;
   x0=(m_p*x3-m*x1+y1-y3)/(m_p-m);
   y0=m_p*(x0-x3)+y3;
   }
AddPoint(new QnPoliPoint(this,p0,x0,y0));
if (c!=null)  c.AddConnectedPoints(p0);
}

//p1: punto que define la dirección del ángulo
//p2: punto vértice del ángulo
//p0: punto resultante
//connection: si el punto depende de otro
//-----------------------------------------------------
public void SetAngleSidePoint(String p0,String p1,String p2,double a,double l,String connection)
//-----------------------------------------------------
{
QnPoliPoint P1=GetPoint(p1);
QnPoliPoint P2=GetPoint(p2);
if (P1==null)
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(p1));
return;
}
if (P2==null)
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(p2));
return;
}


QnConnection c=null;
//Verificar que la definición de conexión sea unica
if (connection.length()!=0)
{
c=GetConnection(connection);
if (c==null)
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, connection not found:"+connection);
return;
}
}

if (a>90)
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, angle must be lesser than 90 degrees");
return;
}
//VI: vertice izq del angulo
double xvi=P1.GetX();
double yvi=P1.GetY();
//VD: vertice der del angulo
double xvd=P2.GetX();
double yvd=P2.GetY();

// inclinicion angular respecto al eje x
double mad=PlotGraph.GetFixedAngle(xvd-xvi,yvd-yvi,true);
double angulo=(a+mad)*Math.PI/180;

//Calcilar el valor minimo
double m=Math.tan(angulo);
//Minimo lado
double min_Lado;
double x0=(xvd+m*yvd+m*m*xvi-m*yvi)/(m*m+1);
double y0=m*x0-m*xvi+yvi;
min_Lado=Math.sqrt( (  (xvd-x0)*(xvd-x0) + (yvd-y0)*(yvd-y0) )  );
double mag_PI=Math.sqrt(  (  (xvd-xvi)*(xvd-xvi) + (yvd-yvi)*(yvd-yvi)  )  );

if (l<min_Lado)
{
PlotGraph.SetNotice(GetSType()+"."+GetName()+":"+" Notice, No solution, side too short: the minimal length side="+PlotGraph.GetLabelNumFormat(min_Lado));
return;
}
//Un solo punto
if (PlotGraph.ComperNumberLikeString(min_Lado,l,10)==0)
{
AddPoint(new QnPoliPoint(this,p0,x0,y0));
if (c!=null)  c.AddConnectedPoints(p0);
return;
}

double anglep=Math.PI/2-Math.asin( min_Lado/l );
double dist=l*Math.sin(anglep);
double ddis=Math.sqrt(  (  (xvi-x0) * (xvi-x0) +  (yvi-y0) * (yvi-y0) ));

//Dos puntos P1 P2
if ( l <mag_PI )
{
SetPolarPoint(p0+"1",p1,p2,a,ddis-dist,connection);
SetPolarPoint(p0+"2",p1,p2,a,ddis+dist,connection);
return;
}
//Un solo punto P1
SetPolarPoint(p0,p1,p2,a,ddis+dist,connection);
}

//------------------------------
public void SetImpactPoint(String Po,String Px,double Ap,double Fl, String Ax, String Ay, String c0)
//------------------------------
{
QnPoliPoint p[]=new QnPoliPoint[4];
p[1]=GetPoint(Px);
p[2]=GetPoint(Ax);
p[3]=GetPoint(Ay);
if (p[1]==null)
{PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(Px));
return;
}
if (p[2]==null)
{PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(Ax));
return;
}
if (p[3]==null)
{PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(Ay));
return;
}
QnConnection c=null;
//Verificar que la definición de conexión sea unica
if (c0.length()!=0)
{
c=GetConnection(c0);
if (c==null)
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, connection not found:"+c0);
return;
}
}
//Coordenadas de los puntos


double xp=p[1].GetX();
double yp=p[1].GetY();
double xa=p[1].GetX();
double ya=p[1].GetY();
double xy=p[1].GetX();
double yy=p[1].GetY();

// These helper point names are added to the same table as user points and are deleted before the
// call returns.
String p1="_1_";//Guarda punto medio del proyectil
String PI="_i_";//Guarda punto de interceptación del proyectil
String P2="_d_";//Guarda el menor de los puntos consecuencia del impacto perpendicular del proyectil
SetTrajectoryPoint(p1,Px,Ap,Fl,"");
SetInterceptionPoint(PI,Px,p1,Ax,Ay,"");

if(!IsPoint(PI))
{
DeletePoint(p1);
//Los segmentos son paralelos no esiste Punto de interceptación
PlotGraph.SetNotice(GetSType()+"."+GetName()+":"+" Notice: No interception, Segments are parallel");
return;
}
SetTrajectoryPoint(P2,PI,Ap,Fl,"");
double angle1=GetAngle(PI,P2,Ax);
double angle2=GetAngle(PI,P2,Ay);

if (angle1<angle2)SetPolarPoint(Po,PI,Ax,-angle1,Fl,c0);
else SetPolarPoint(Po,PI,Ay,angle2,-Fl,c0);
DeletePoint(p1+" "+PI+" "+P2);

}

//------------------------------
public void SetAngleIntercptionPoint(String new_Po,String Px,String Py,double A1,double A2,String c0)
//------------------------------
{
//Po punto que saldrá
//Px Punto de referencia desde donde sale la tarjectoria formando un angulo A1
//Py desde donde sale otra trayectoria hacia new_Po formando un angulo A2

QnPoliPoint p[]=new QnPoliPoint[3];
p[1]=GetPoint(Px);
p[2]=GetPoint(Py);
if (p[1]==null)
{PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(Px));
return;
}
if (p[2]==null)
{PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(Py));
return;
}

QnConnection c=null;
//Verificar que la definición de conexión sea unica
if (c0.length()!=0)
{
c=GetConnection(c0);
if (c==null)
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, connection not found:"+c0);
return;
}
}

if (A1+A2>=180)
{
PlotGraph.SetNotice(GetSType()+"."+GetName()+":"+" error, angles out of interception");
return;
}
{
//Coordenadas de los puntos
double x2=p[1].GetX();
double y2=p[1].GetY();
double x0=p[2].GetX();
double y0=p[2].GetY();
//Longitud de Fl2
double Fl2=Math.sqrt(  (  (x0-x2) * (x0-x2) + (y0-y2) * (y0-y2)  )  );
double Fl1=Fl2*Math.sin(A2*Math.PI/180)/Math.sin((180-  (A1+A2) )*Math.PI/180 );
this.SetPolarPoint(new_Po,Px,Py,A1,Fl1,c0);
}

}

//-----------------------------------------------------
public void SetRadioPoint(String p0,double r,int mono ,Color c)
//-----------------------------------------------------
{SetRadioPoint(p0,r,r,mono,c);}

//-----------------------------------------------------
public void SetRadioPoint(String p0,double rx,double ry,int mono ,Color c)
//-----------------------------------------------------
{
p0=PlotGraph.RMacros(p0);
if (!m_HPoints.containsKey(p0))
{
PlotGraph.SetError( GetSType()+"."+GetName()+":"+" command error, the point does not exist: "+p0);
return;
}

((QnPoliPoint)m_HPoints.get(p0)).SetOval(rx,ry);
((QnPoliPoint)m_HPoints.get(p0)).SetOvalFill(mono);
((QnPoliPoint)m_HPoints.get(p0)).SetOvalColor(c);
}

//-----------------------------------------------------
public void SetNamePointVisible(String p0,boolean x)
//-----------------------------------------------------
{
p0=PlotGraph.RMacros(p0);
QnPoliPoint Pp;
if (p0.equals("*"))
{
Enumeration e2;
e2=m_HPoints.elements();
while (e2.hasMoreElements()) {
Pp=(QnPoliPoint)e2.nextElement();
Pp.SetNameVisible(x);
}
return;
}

if (!m_HPoints.containsKey(p0))
{
//El punto no existe
PlotGraph.SetError( GetSType()+"."+GetName()+":"+" command error, the point does not exist: "+p0);
return;
}
((QnPoliPoint)m_HPoints.get(p0)).SetNameVisible(x);
}
//----------------------------------------------------

//Borra los puntos
public void DeletePoint(String p0)

//----------------------------------------------------
{
p0=PlotGraph.RMacros(p0);
if (p0.equalsIgnoreCase("*"))
{
//Borrar todos los puntos
Enumeration e2=m_HPoints.elements();
while (e2.hasMoreElements())    ((QnPoliPoint)e2.nextElement()).CleanData();
m_HPoints.clear();
//Actualizar las conexiones
UpdateConnections();
return;
}
StringTokenizer st=new StringTokenizer(p0);
p0=PlotGraph.RMacros(p0);
String st1="";
while(st.hasMoreTokens())
{
st1=st.nextToken();
if (!m_HPoints.containsKey(st1))
{
//El punto no existe
PlotGraph.SetError( GetSType()+"."+GetName()+":"+" Error, the point does not exist:"+st1);
break;
}
((QnPoliPoint)m_HPoints.get(st1)).CleanData();
m_HPoints.remove(st1);
}
//Actualizar las conexiones
UpdateConnections();
}

//-----------------------------------------------------
public void Cls()
//-----------------------------------------------------
{
this.DeletePoint("*");
m_HConecctions.clear();
m_HOrderConnection.clear();
m_HOrderConnection.clear();
Enumeration e =m_HLables.elements();
while  (e.hasMoreElements()) ((QnPoliLabel)e.nextElement()).CleanData();
m_HLables.clear();
m_HAngles.clear();
}

//-----------------------------------------------------
public void SetVisibleMarks(boolean what)
//-----------------------------------------------------
{
m_Point_mark=what;
}

//-----------------------------------------------------
private void UpdateConnections()
//-----------------------------------------------------
{
//Actualizar las conexiones
String c0="";
QnConnection c;
Enumeration e3=m_HConecctions.keys();
while (e3.hasMoreElements())
{
c0=(String)e3.nextElement();
c=(QnConnection)m_HConecctions.get(c0);
c.Update();
}
}


	public double GetDistance(String p1,String p2){
		QnPoliPoint p_1= GetPoint(p1);
		QnPoliPoint p_2= GetPoint(p2);
		if (p_1==null){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(p1));
			return 0;
		}

		if (p_2==null){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, Point not found:"+PlotGraph.RMacros(p2));
			return 0;
		}


		double x1=p_1.GetX();
		double y1=p_1.GetY();

		double x2=p_2.GetX();
		double y2=p_2.GetY();

		return Math.sqrt(( y2-y1 )*( y2-y1 )
		+ (x2-x1)*(x2-x1));
	}

	public void Rotate(double xo,double yo, double angle){
		String key="";
		for(Enumeration e =m_HPoints.keys();e.hasMoreElements();){
			key=(String)e.nextElement();
			QnPoliPoint p= (QnPoliPoint)(m_HPoints.get(key));
			p.Rotate(xo,yo,angle);
		}
	}
			
	public void Rotate(String pto,double angle){
		if (m_HPoints.size()==0){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" Error, No points:"+GetName());
			return;
		}
				
		String ptokey= PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(pto.trim()));
		if (false==m_HPoints.containsKey(ptokey)){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" Error, the point does not exist:"+ptokey);
			return;
		}			
		QnPoliPoint p= (QnPoliPoint)m_HPoints.get(ptokey);
		Rotate(p.GetX(),p.GetY(),angle);
	}	



	public static void PaintImagePattern(Graphics g,
		int x1,int y1,int x2, int y2 ,
		QnCustomWindow.QnImage img,
		int swidth,int sheight,Color click){

		if (!img.IsGood()) return;

		int px=Math.abs(swidth);
		int py=Math.abs(sheight);

		if (px<25) px=10;
		if (py<25) py=10;

		if (x1==x2 || y1==y2) return;//no pinta nada

		if (!(x1<x2)){
			int t=x1;
			x1=x2;
			x2=t;
			t=y1;
			y1=y2;
			y2=t;
		}

		if (!(y1<y2)){
			int t=y2;
			y2=y1;
			y1=t;
		}


		int wmax=x2-x1;
		int hmax=y2-y1;


		Shape pp=g.getClip();
		g.setClip(x1,y1,wmax,hmax);

		g.drawImage(img.GetImage(),x1,y1,px,py,click,img);
		// Horizontal
 		for (int x = x1; x <= x2; x+=px) {
			// Vertical
 			for (int y = y1; y <= y2; y+=py) {
				g.drawImage(img.GetImage(),x,y,px,py,click,img);
			}
		}

		g.setClip( pp );
	}

	public Enumeration GetPointSecuence(String str){
		String dd=PlotGraph.RMacros(str);
		if (dd.endsWith("*")){
			return m_HPoints.elements();
		}
		String ii;
		Enumeration k=m_HPoints.keys();
		java.util.Vector v=new java.util.Vector();
		QnPoliPoint f=null;
		QnPoliPoint f2=null;
		while (k.hasMoreElements()){
			ii= (String)k.nextElement();
			if (ii.startsWith(dd))
			{
				f=(QnPoliPoint)(m_HPoints.get(ii));
				v.addElement(f);
			}
		}
		return v.elements();
	}

	class QnPoliPoint{
		protected Hashtable m_hcmd_events = new Hashtable();

		private final String  EVENT_CHANGE_DRAG =  "drag";
		private final String  EVENT_CHANGE_RELEASED =  "released";
		private final String  EVENT_CHANGE_PRESSED =  "pressed";
		private final String  EVENT_CHANGE_COOR =  "coor";


		private boolean m_name_visible=false;
		private Color m_markcolor =Color.black;
		protected boolean m_markvisible=false;
		private String m_store="";
		private String m_name="";
		private int m_size=0;
		private double m_xcoor=0d;
		private double m_ycoor=0d;
		private double m_axisx=0d;
		private double m_axisy=0d;
		private Color m_radio_color=Color.black;
		private Color m_radio_color2=Color.white;
		private int m_radio_fill=0;
		private Shape_Poly m_thepoli;

		private String m_image="";
		private ShapeImage m_img;	

		private boolean m_pressed=false;
		protected boolean m_event_coor_enabled=true;		

	public void Scale(double x,double y){
		x=Math.abs(x);
		y=Math.abs(y);
		SetPoint(GetX()*x,GetY()*y);	
	}

	public void SetImage(String src,double w,double h){
		m_image=PlotGraph.RMacros(src);	
		m_img=new ShapeImage(src,0,0,w,h,null);
	}
	public void SetMarkSize(int s){
		m_size=Math.abs(s);
	}
	public boolean IsValidEvent(String event){
		if ((!event.equals(EVENT_CHANGE_DRAG)) && (!event.equals(EVENT_CHANGE_PRESSED)) && (!event.equals(EVENT_CHANGE_COOR)) && (!event.equals(EVENT_CHANGE_RELEASED))){
			return false;
		}
		return true;

	}
  	public void AddCommand(String event, String cmd){
		if (cmd.trim().length()==0) return;
		String ncmd=cmd.replace('#','\n');
		if (m_hcmd_events.containsKey(event)){
			ncmd=(String)m_hcmd_events.remove(event)+"\n"+ncmd;
		}
		m_hcmd_events.put(event,ncmd);
	}
  	public void ClsCommand(String event){
		event=PlotGraph.RMacros(event);
		if (m_hcmd_events.containsKey(event)){
			m_hcmd_events.remove(event);
		}
		else{
			PlotGraph.SetError(toString()+": command error, Event does not exist:"+event);
		}
	}
	public boolean MouseReleased(double x,double y,int e,int m){
		if (m_pressed){
			m_pressed=false;
			PlotGraph.AddStrVar("_POINT_",m_name);
			PlotGraph.SetVariable("_X_",m_xcoor);
			PlotGraph.SetVariable("_Y_",m_ycoor);
			ExecuteEvent(EVENT_CHANGE_RELEASED,EVENT_CHANGE_RELEASED);
			return true;
		}
		return false;
	}
	public String GetStoreName(){
		if (!Store.IsStore(m_store)) m_store="";		
		return m_store;
	}
	public String GetName(){
		return m_name;
	}
	public void UnSetImage(){
		m_image="";
		m_img=null;
	}
	public void CleanData(){
		Store.DeleteStore(m_store);
	}
	public boolean ProcessEvent(int tpevent, double xx,double yy,
		int mod,int click){

		if (!m_Point_mark && (!GetMarkVisible())) return false;	

		if (tpevent==6)
			return MousePressed(xx,yy,mod,click);
		if (tpevent==7)
			return MouseReleased(xx,yy,mod,click);
		if (tpevent==2)
			return MouseDrag(xx,yy,mod,click);
		return false;
	}
	public void ExecuteEvent(String evt,String msg){
		if (m_hcmd_events.size()==0) return;
		if (!m_hcmd_events.containsKey(evt)) return;

		String cmd=(String)m_hcmd_events.get(evt);
		PlotGraph.AddStrVar("_SHAPE_",this.m_name);
		PlotGraph.ExecuteCommand(cmd,
			toString()+"."+m_name+":"+msg+" event");
	}
		
	public void SetOval(double x,double y){
		m_axisx=Math.abs(x);
		m_axisy=Math.abs(y);
	}
	public void SetMarkColor(Color c){
		m_markcolor=c;
	}
	public Color GetOvalColor(){
		return m_radio_color ;
	}
        public double GetAxisY(){
                return m_axisy;
        }  
	public void SetMarkVisible(boolean mk){
		m_markvisible=mk;
	}
	
	// 0 -> no rellena
	// 1 -> Relleno color 1
	// 2 -> Relleno de color 1 a color 2
	public void SetOvalFill(int opt){
		if (opt<0 || opt>2){
			PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, opcion to fill ellipse not valid:");		
			return;
		}		
		m_radio_fill=opt;
	}
	public double GetAxisX(){
		return m_axisx ;
	}
	public Color GetOvalColor2(){
		return m_radio_color2 ;
	}
	public double GetY(){
		return m_ycoor;
	}

	public boolean MousePressed(double x,double y,int e,int model){
		int cx=PlotGraph.GetDx(m_xcoor);
		int cy=PlotGraph.GetDy(m_ycoor);
                int npoints=20;
                double grados=0;
                Polygon pol=new Polygon ();
                double pt=2*Math.PI/npoints;	
		int rad=m_size!=0?m_size:m_mark_radio;	
		for (int i=1;i<=npoints;i++){
			int xx1=(int)(cx+(rad)*Math.cos(grados));
			int yy1=(int)(cy+(rad)*Math.sin(grados));
			grados+=pt;
			pol.addPoint(xx1,yy1);
		}

		// hit test uses the device coordinates
		if (pol.contains(e,model)){
			m_pressed=true;
			PlotGraph.AddStrVar("_POINT_",m_name);
			PlotGraph.SetVariable("_X_",m_xcoor);
			PlotGraph.SetVariable("_Y_",m_ycoor);
			ExecuteEvent(EVENT_CHANGE_PRESSED,EVENT_CHANGE_PRESSED);
			return true;
		}
		m_pressed=false;
		return false;		
	}
	public String toString(){
		return m_name+"=( "+PlotGraph.GetLabelNumFormat(GetX())+", "+
			 PlotGraph.GetLabelNumFormat(GetY())+" )";   
	}

	QnPoliPoint(Shape_Poly sp,String name,double x,double y){
		m_thepoli=sp;
		m_thepoli=sp;
		m_name=PlotGraph.RMacros(name);
 			SetPoint(x,y);

	}
		
	public void SetNameVisible(boolean val){
		m_name_visible=val;
	}

 			
	public void Locate(double x,double y){
		SetPoint(x,y);
	}
	public void SetOvalColor(Color c){
		m_radio_color=c;
	}
	public void Displacement(double x,double y){
		SetPoint(GetX()+x,GetY()+y);
	}    
	public double GetDeltaY(double yy){
		return yy-GetY();
	}
	public double GetX(){
		return m_xcoor;
	}
	public int GetOvalFill(){
		return m_radio_fill;
	}
	public double GetDistance(double xx,double yy){
		return Math.pow(Math.pow(xx-GetX(),2)+
			Math.pow(yy-GetY(),2),0.5);

	}
	public double GetDeltaX(double xx){
		return xx-GetX();
	}     

 	public void CreateStorte(){
		m_store=GetName()+"."+m_name+".store";
		Store.CreateStore(m_store);
	}
	public void PaintThePoint(Graphics g){
		if (m_axisx>=0 && m_axisy>=0){
			int aax=PlotGraph.DeviceDistanceX(m_axisx);
			int aay=PlotGraph.DeviceDistanceY(m_axisy);
			int yo=PlotGraph.GetDx(m_xcoor)-aax;
			int xo=PlotGraph.GetDy(m_ycoor)-aay;
			g.setColor(GetOvalColor());
			if (GetOvalFill()==1){
				g.fillOval(yo,xo,aax*2,aay*2);
				g.setColor(Color.black);
			}
			else if (GetOvalFill()==2){
				
				Shape_Poly.PaintGradientEllipse(g,PlotGraph.GetDx(GetX()),PlotGraph.GetDy(GetY()),PlotGraph.DeviceDistanceX(m_axisx),PlotGraph.DeviceDistanceY(m_axisy),GetOvalColor(),GetOvalColor2());
				g.setColor(Color.black);
			}
			g.drawOval(yo,xo,aax*2,aay*2);
		}

		if (null!=m_img){
			double xx=GetX()-(m_img.GetW()/2d);
			double yy=GetY()+(m_img.GetH()/2d);
			m_img.SetCoor(xx,yy);
			m_img.PaintShape(g);
		}
	

		if (m_Point_mark || GetMarkVisible()){
			int cx=PlotGraph.GetDx(m_xcoor);
			int cy=PlotGraph.GetDy(m_ycoor);
			int uu=m_size;
			int zz=m_size;			

			if (m_size==0) {
				uu=zz=m_mark_radio;
			}

			zz=zz+4;
			g.setColor(Color.black);
			g.fillOval(cx-(zz/2),cy-(zz/2),zz,zz);
			zz=zz-2;
			g.setColor(Color.white);
			g.fillOval(cx-(zz/2),cy-(zz/2),zz,zz);
			g.setColor(m_markcolor);


			g.fillOval(cx-(uu/2),cy-(uu/2),uu,uu);
			g.setColor(Color.black);
			g.fillOval(cx-1,cy-1 ,2,2);
		}
		g.setColor(Color.black);

		String ff="";
		if (Shape_Poly.this.m_point_namescoor){
			ff="("+PlotGraph.GetLabelNumFormat(m_xcoor)+","+
				PlotGraph.GetLabelNumFormat(m_ycoor)+")" ; 
		}
		if (Shape_Poly.this.m_point_names || m_name_visible)
			g.drawString(m_name+ff,4+PlotGraph.GetDx(m_xcoor),-4+PlotGraph.GetDy(m_ycoor));
	}  		
	public void SetPoint(double x,double y){
		if (x==m_xcoor && y==m_ycoor) return;
		m_xcoor=x;
		m_ycoor=y;

		if (!m_event_coor_enabled) return;
		PlotGraph.AddStrVar("_POINT_",m_name);
		PlotGraph.SetVariable("_X_",m_xcoor);
		PlotGraph.SetVariable("_Y_",m_ycoor);
		ExecuteEvent(EVENT_CHANGE_COOR,EVENT_CHANGE_COOR);
	}	 
        public void Rotate(double xo,double yo, double angle){
            double theta=angle*Math.PI/180.0;
	    double angle2=0.0;
	    if (this.GetX()-xo==0.0 && this.GetY()-yo > 0.0)
	    	angle2=(Math.PI/2);
	    else if (this.GetX()-xo==0.0 && this.GetY()-yo < 0.0){
	    	angle2=Math.PI+(Math.PI/2);
	    }
	    else if (	this.GetX()-xo > 0.0 && this.GetY()-yo==0.0)
	    	angle2=0.0;
	    else if (	this.GetX()-xo < 0.0 && this.GetY()-yo==0.0)
	    	angle2=Math.PI;
	    else if (	this.GetX()-xo > 0.0 && this.GetY()-yo >0.0)
	    	angle2=Math.atan((this.GetY()-yo)/(this.GetX()-xo));
	    else if (	this.GetX()-xo < 0.0 && this.GetY()-yo >0.0)
	    	angle2=Math.PI+Math.atan((this.GetY()-yo)/(this.GetX()-xo));
	    else if (	this.GetX()-xo < 0.0 && this.GetY()-yo <0.0)
	    	angle2=Math.PI+Math.atan((this.GetY()-yo)/(this.GetX()-xo));
	    else if (	this.GetX()-xo >= 0.0 && this.GetY()-yo <0.0)
	    	angle2=(2*Math.PI)+Math.atan((this.GetY()-yo)/(this.GetX()-xo));
	    else if (	this.GetX()-xo == 0.0 && this.GetY()-yo==0.0)
	    	return;
            double r=Math.pow( Math.pow( (this.GetX()-xo),2 )+Math.pow((this.GetY()-yo),2) , 0.5);
            theta+=(angle2);
            SetPoint( xo+( r*Math.cos(theta) ) ,  yo+( r*Math.sin(theta)) );
        }

	public boolean MouseDrag(double x,double y,int mo,int md){
		if (!m_pressed) return false;
		SetPoint(x,y);
		PlotGraph.AddStrVar("_POINT_",m_name);
		PlotGraph.SetVariable("_X_",m_xcoor);
		PlotGraph.SetVariable("_Y_",m_ycoor);
		ExecuteEvent(EVENT_CHANGE_DRAG,EVENT_CHANGE_DRAG);
		return true;
  	}
	public void SetCommand(String event, String cmd){
		if (cmd.trim().length()==0) return;
		String ncmd=cmd.replace('#','\n');
		if (m_hcmd_events.containsKey(event)){
			m_hcmd_events.remove(event);
		}
		m_hcmd_events.put(event,ncmd);
	}

	public void SetOvalColor2(Color c){
		m_radio_color2=c;
	}
	public boolean GetMarkVisible(){
		return m_markvisible;
	}  	


	}

	class QnConnection{
		/*names of the connected points*/
		private Vector m_VectorSet=null;
		private String m_connected_points;//@Nombres de puntos conectados
		private Color m_color;
		private Color m_color2=Color.white;
		private String m_type;
		private boolean m_trace_beziercoor;
		private boolean m_trace_bezier;
		private boolean m_close;
		private boolean m_cp_name;	
		private boolean m_visible;
		private boolean m_beziercontrol;
		private int m_cicle;
		private int m_wide;
		private int m_index_point_ima=0;
		private String m_image;
		private String m_img_pattern=null;
		boolean m_xormode=false;
		private ShapeImage m_img;
		private Shape_Poly m_thepoli;
		private int m_length;

		public void ImageForeward(){
			if (null==m_img){
				m_index_point_ima=0;
				return;
			}

			if (m_index_point_ima>=m_VectorSet.size()){
				m_index_point_ima=0;
				return;
			}
			m_index_point_ima++;
			return;
		}
     /* np: number of steps per curve segment */
     public Vector GetPointsMultiBezier(String points,int np)
     {
       String mc;
       mc=PlotGraph.RMacros(points);
       int i,n=Math.abs(np);
       String a,last="";
       double step;
       boolean flag=true;
       QnPoliPoint pi1,pi2,pi3;
       Point T0,T1,T2,T3;
       Vector Vl=new Vector();
       if(n<3)
       {
         PlotGraph.SetError(GetSType()+"."+GetName()+":"+ 
                " error, number of multi bezier points must be more than 2");
         return Vl;
       }
       GetConnCountPoints();
       if(m_VectorSet.size()<3)return Vl;
       Enumeration en=m_VectorSet.elements();
       if(m_close==true)
       {
         a=(String)m_VectorSet.lastElement();
         pi1=GetPoint(a);
         a=(String)en.nextElement();
         pi2=GetPoint(a);
       }
       else
       {
         a=(String)en.nextElement();
         pi1=GetPoint(a);
         a=(String)en.nextElement();
         pi2=GetPoint(a);
       }
       i=1;
       step=(double) 1/n;
       while(flag)
       {
         if(en.hasMoreElements())
         {
           a=(String)en.nextElement();
           pi3=GetPoint(a);
         }
         else
         {
           if(m_close==true)
           {
             flag=false;
             last=(String)m_VectorSet.firstElement();
             pi3=GetPoint(last);
           }
           else
             return Vl;
         }
         if((pi1==null)||(pi2==null)||(pi3==null))
         {
           PlotGraph.SetError(GetSType()+"."+GetName()+":"+ 
                    " error getting "+" bezier points, point was not found:"+last);
           return new Vector();
         }
         T1=new Point(PlotGraph.GetDx((pi1.GetX()+pi2.GetX())/2.0),PlotGraph.GetDy((pi1.GetY()+pi2.GetY())/2.0));
         T2=new Point(PlotGraph.GetDx((pi2.GetX()+pi3.GetX())/2.0),PlotGraph.GetDy((pi2.GetY()+pi3.GetY())/2.0));
         T3=new Point(PlotGraph.GetDx(pi2.GetX()),PlotGraph.GetDy(pi2.GetY()));
         T0=T3; /* both control points lie on the corner point */
         int cx = 3*(T3.x - T1.x); int bx = 3*(T0.x - T3.x) - cx; int ax = T2.x - T1.x - cx - bx;
        int cy = 3*(T3.y - T1.y); int by = 3*(T0.y - T3.y) - cy; int ay = T2.y - T1.y - cy - by;
        int x = (int)(ax*Math.pow(0,3)+bx*Math.pow(0,2)+cx*0+T1.x); 
        int y =  (int)(ay*Math.pow(0,3)+by*Math.pow(0,2)+cy*0+T1.y); 
        for(double J=step;J<=1;J+=step)
        {
           int Xp = (int)(ax*Math.pow(J,3)+bx*Math.pow(J,2)+cx*J+T1.x); //obtenemos el siguiente punto
             int Yp = (int)(ay*Math.pow(J,3)+by*Math.pow(J,2)+cy*J+T1.y); //obtenemos el siguiente punto
             String cg=new StringBuffer().append(mc).append(i).toString();
             QnPoliPoint poli1 = new QnPoliPoint(m_thepoli,cg,PlotGraph.GetLx(x),PlotGraph.GetLy(y));
	     m_HPoints.put(poli1.GetName(),poli1);	 
             Vl.addElement(poli1);
             i++;
             x = Xp; y= Yp;
        }
        pi1=pi2;
        pi2=pi3;
        }
      return Vl;
     }
     public void Scale(double sx,double sy)
     {
       if((sx<=0)||(sy<=0))
       {
         PlotGraph.SetError(GetSType()+"."+GetName()+":"+ 
                             " Error, Scale value not valid (negative or zero)");
         return;
       }
       String name1="";
       Enumeration en=m_VectorSet.elements();
       Vector V=new Vector();
       while(en.hasMoreElements())
       {
         name1=(String)en.nextElement();
         if(!V.contains(name1))
         {
           V.addElement(name1);
           QnPoliPoint pi1=(QnPoliPoint)m_HPoints.get(name1);
           pi1.Scale(sx,sy);
         }
       }
     }
     public String GetConnPoints()
     {
       if(m_VectorSet.size()==0)return null;
       Enumeration en=m_VectorSet.elements();
       String n1="";
       while(en.hasMoreElements())
       {
         n1+=((String)en.nextElement())+",";
       }
      return n1.substring(0,n1.length()-1);
     }
     public void SetImage(String url,double w,double h)
     {
       m_image=PlotGraph.RMacros(url);
       m_img=new ShapeImage(url,0,0,w,h,null);
     }
     public void SetPatternImage(String u,int w,int length)
     {
       m_img_pattern=PlotGraph.RMacros(u);
       SetWide(w);
       SetLength(length);
     }
     public void Update()
     {
       String value;
       Enumeration en=m_VectorSet.elements();
       String name1="";
       while(en.hasMoreElements())
       {
         value=(String)en.nextElement();
         if(!m_HPoints.containsKey(value))
         {
           m_VectorSet.removeElement(value);
           en=m_VectorSet.elements();
         }
       }
     }
     private void DrawLine(Graphics g,int x,int y,int x1,int y1,int w)
     {
       if(w>1)
       {
         double a,b,c,d;
         double m1,k;int x2,x3,x4,y2,y3,y4;
         int xx[],yy[];
         b=y1-y;a=x1-x;m1=0;k=0;
         double T1=Math.atan(b/a);
         a=w/2;
        b=a*Math.cos(T1);
        c=a*Math.sin(T1);d=0;
        x2=(int)(x+c);
        y2=(int)(y-b);
        x3=(int)(x1+c);
        y3=(int)(y1-b);
        x4=(int)(x1-c);
        y4=(int)(y1+b);
        int Xup=(int)(x-c);
        int Yup=(int)(y+b);
        xx=new int[5];yy=new int[5];
        xx[0]=x2;xx[1]=x3;xx[2]=x4;xx[3]=Xup;xx[4]=x2;
        yy[0]=y2;yy[1]=y3;yy[2]=y4;yy[3]=Yup;yy[4]=y2;
        g.fillPolygon(xx,yy,5);
       }
       else g.drawLine(x,y,x1,y1);
     }
     public int GetWide(){return m_wide;}
     public void ImageBackward()
     {
       if(m_img==null)
       {
         m_index_point_ima=0;return;
       }
       if(m_index_point_ima>0)m_index_point_ima--;
       else m_index_point_ima=m_VectorSet.size()-1;
     }
     public QnConnection CopyConnection(String title)
     {
       String points=PlotGraph.RMacros(title);
       QnConnection conn=new QnConnection(m_thepoli);
       conn.m_cicle=m_cicle;conn.m_close=m_close;
       conn.m_color=m_color;conn.m_xormode=m_xormode;
       conn.m_color2=m_color2;conn.m_connected_points=m_connected_points;
       conn.m_cp_name=m_cp_name;conn.m_length=m_length;
       conn.m_img_pattern=m_img_pattern;
       conn.m_image=new String(m_image); 
       if((m_img!=null)&&(m_image.length()!=0))
       conn.m_img=new ShapeImage(m_image,0,0,m_img.GetW(),m_img.GetH(),null);
       conn.m_index_point_ima=m_index_point_ima;
       conn.m_type=new String(m_type);
       conn.m_visible=m_visible;
       conn.m_wide=m_wide;
       String ans="",n1,n2;
       QnPoliPoint poli1,poli2;
       for(int i=0;i<m_VectorSet.size();i++)
       {
         n1=(String)m_VectorSet.elementAt(i);
         poli1=(QnPoliPoint)m_HPoints.get(n1);
         n2=points+"."+n1;
         if(!conn.m_VectorSet.contains(n2))
         {
           poli2=new QnPoliPoint(m_thepoli,n2,poli1.GetX(),poli1.GetY());
           m_HPoints.put(n2,poli2);
         }
         conn.m_VectorSet.addElement(n2);
       }
       return conn;
     }
     public void UnSetImage(){m_image="";m_img=null;}
     public void SetSecClose(boolean bool){m_close=bool;}
     public void DisconnectPoint(String points)
     {
       String cp=PlotGraph.RMacros(points),cap="";
       StringTokenizer stt=new StringTokenizer(cp," ");
       while(stt.hasMoreTokens())
       {
         cap=stt.nextToken();
         while(m_VectorSet.contains(cap))m_VectorSet.removeElement(cap);
       }
     }
     public void ImageOnPoint(String name) 
     {
       String cp=PlotGraph.RMacros(name);
       if(m_img==null){m_index_point_ima=0;return;}
       if(m_VectorSet.contains(cp))
       {
         m_index_point_ima=m_VectorSet.indexOf(cp);
         return;
       }
       PlotGraph.SetError(GetSType()+"."+GetName()+":"+
                          " command error,Point was not found:"+cp);
     }
     public void SetColor(Color c){m_color=c;}
     public Color GetColor(){return m_color;}
     public void SetVisible(boolean bool){m_visible=bool;}
     public int GetCicle(){return m_cicle;}
     private void PaintConnectionMulTiple(Graphics g)
     {
       String name1="",name2="";QnPoliPoint p1,p2;
       int i1,j1,i2,j2;
       Enumeration em1,em2;
       em1=GetConnectedPoints();
       if(em1.hasMoreElements()==false)return;
       g.setColor(GetColor());
       int wide=GetWide();
       while(em1.hasMoreElements())
       {
         name1=(String)em1.nextElement();
         if(m_HPoints.containsKey(name1))
         {
           p1=(QnPoliPoint)m_HPoints.get(name1);
           em2=GetConnectedPoints();
           i1=PlotGraph.GetDx(p1.GetX());
           j1=PlotGraph.GetDy(p1.GetY());
           while(em2.hasMoreElements())
           {
             name2=(String)em2.nextElement();
             if(m_HPoints.containsKey(name2))
             {
               p2=(QnPoliPoint)m_HPoints.get(name2);
               i2=PlotGraph.GetDx(p2.GetX());
               j2=PlotGraph.GetDy(p2.GetY());
               DrawLine(g,i1,j1,i2,j2,wide);
             }
           }
         }
       }
     }
     private void PaintConnectionPol(Graphics g)
     {
       String name1="";
       double x,y;int i,j;
       QnPoliPoint p1;
       Enumeration em1;
       int xp[],yp[];
       g.setColor(GetColor());
       em1=GetConnectedPoints();
       if(em1.hasMoreElements()==false)return;
       Vector i1=new Vector();
       Vector j1=new Vector();
       while(em1.hasMoreElements())
       {
         name1=(String)em1.nextElement();
         if(m_HPoints.containsKey(name1))
         {
           p1=(QnPoliPoint)m_HPoints.get(name1);
           x=p1.GetX();
           y=p1.GetY();
           i=PlotGraph.GetDx(x);
           j=PlotGraph.GetDy(y);
           i1.addElement(new Integer(i));
           j1.addElement(new Integer(j));
         }
       }
       if(i1.size()<2)return;
       xp=new int[i1.size()];yp=new int[j1.size()];
       for(i=0;i<xp.length;i++)
       {
         xp[i]=((Integer)i1.elementAt(i)).intValue();
         yp[i]=((Integer)j1.elementAt(i)).intValue();
       }
       g.fillPolygon(xp,yp,xp.length);
       if(m_close==true)
       {
         g.setColor(Color.black);
         g.drawPolygon(xp,yp,xp.length);
       }
    }
     private void PaintConnectionMultiPol(Graphics g)
     {
       String name1="";
       double x,y;int i,j;
       QnPoliPoint p1;
       Enumeration em1;
       int xp[],yp[];
       g.setColor(GetColor());
       em1=GetConnectedPoints();
       if(em1.hasMoreElements()==false)return;
       Vector i1=new Vector();
       Vector j1=new Vector();
       while(em1.hasMoreElements())
       {
         name1=(String)em1.nextElement();
         if(m_HPoints.containsKey(name1))
         {
           p1=(QnPoliPoint)m_HPoints.get(name1);
           x=p1.GetX();
           y=p1.GetY();
           i=PlotGraph.GetDx(x);
           j=PlotGraph.GetDy(y);
           i1.addElement(new Integer(i));
           j1.addElement(new Integer(j));
         }
       }
       if(i1.size()<2)return;
       xp=new int[i1.size()];yp=new int[j1.size()];
       for(i=0;i<xp.length;i++)
       {
         xp[i]=((Integer)i1.elementAt(i)).intValue();
         yp[i]=((Integer)j1.elementAt(i)).intValue();
       }
       g.setXORMode(m_color2);
       g.fillPolygon(xp,yp,xp.length);
       if(m_close==true)
        {
           g.setColor(Color.black);
           g.drawPolygon(xp,yp,xp.length);
        }
       g.setPaintMode();
     }
     private void PaintConnectionSYNCnd(Graphics g){PaintConnectionSyn(g);PaintConnectionSec(g,true);}
     public String toString()
     {
       String out="";
       String message=" type="+m_type+"  visible="+m_visible+"  Wide="+m_wide+", Connected Points:";
       for(int i=0;i<m_VectorSet.size();i++)
       {
         out=(String)m_VectorSet.elementAt(i);
         if(IsPoint(out))
         {
           QnPoliPoint p=GetPoint(out);
           message+=p.GetName()+", ";
         }
      }
      return message.substring(0,message.length()-2);
     }
     public void Locate(String point,double x,double y)
     {
       if(m_VectorSet.size()==0)
       {
         PlotGraph.SetError(GetSType()+"."+GetName()+":"+
                  " Error, No points in connection:"+GetName());
         return;
       }
       String cp=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(point.trim()));
       if(!m_VectorSet.contains(cp))
       {
         PlotGraph.SetError(GetSType()+"."+GetName()+":"+
                           " Error, The connection has not the point :"+cp);
         return;
       }
       QnPoliPoint theb=(QnPoliPoint)m_HPoints.get(cp);
       double xf=theb.GetDeltaX(x);
       double yf=theb.GetDeltaY(y);
       Enumeration en=m_VectorSet.elements();
       Vector V=new Vector();
       String name1="";
       while(en.hasMoreElements())
       {
         name1=(String)en.nextElement();
         if(!V.contains(name1))
         {
           V.addElement(name1);
           QnPoliPoint pi1=(QnPoliPoint)m_HPoints.get(name1);
           pi1.Displacement(xf,yf);
         }
       }
     }
     private void PaintConnectionCICCnd(Graphics g)
     {
       String name1="";
       double x,y;int xa,ya,xb,yb;
       QnPoliPoint p1;
       Enumeration em1;
       g.setColor(GetColor());
       em1=GetConnectedPoints();
       if(em1.hasMoreElements()==false)return;
       name1=(String)em1.nextElement();
       p1=(QnPoliPoint)m_HPoints.get(name1);
       x=p1.GetX();
       y=p1.GetY();
       xa=PlotGraph.GetDx(x);
       ya=PlotGraph.GetDy(y);
       int wide=GetWide();
       int cicle=GetCicle();
       int i1=1;
       /* lines go from the current start point; every cicle-th point becomes the new start point */
       while(em1.hasMoreElements())
       {
         name1=(String)em1.nextElement();
         if(m_HPoints.containsKey(name1))
         {
           p1=(QnPoliPoint)m_HPoints.get(name1);
           if(i1%cicle==0)
           {
             x=p1.GetX();
             y=p1.GetY();
             xa=PlotGraph.GetDx(x);
             ya=PlotGraph.GetDy(y);
             i1=1;continue;
           }
           i1++;
           x=p1.GetX();
           y=p1.GetY();
           xb=PlotGraph.GetDx(x);
           yb=PlotGraph.GetDy(y);
           DrawLine(g,xa,ya,xb,yb,wide);
         }
       }
     }
    //Los puntos que hay que conectar

		//Para dibujar la conexion
        private void PaintConnectionCICCCnd(Graphics g) {
			String s = "";
			double x2 = 0, y2 = 0;
			int _p = 1, x1 = 0, y1 = 0, _x1 = 0, _x2 = 0, _y1 = 0, _y2 = 0, _wide, _cicle;
			g.setColor(GetColor());
			Enumeration en = GetConnectedPoints();
			if (!en.hasMoreElements()) return;
			s = (String)en.nextElement();
			QnPoliPoint p = (QnPoliPoint)m_HPoints.get(s);
			x1 = PlotGraph.GetDx(p.GetX());
			y1 = PlotGraph.GetDy(p.GetY());
			_wide = GetWide();
			_cicle = GetCicle();
			while (en.hasMoreElements()) {
				s = (String)en.nextElement();
				if (m_HPoints.containsKey(s)) {
					p = (QnPoliPoint)m_HPoints.get(s);
					if (_p % _cicle==0) {
						//Empieza un nuevo ciclo desde este punto
						x1 = PlotGraph.GetDx(p.GetX());
						y1 = PlotGraph.GetDy(p.GetY());
						_p = 1;
					} else {
						_p++;
						if (_p>2) {
							_x1 = PlotGraph.GetDx(x2);
							_y1 = PlotGraph.GetDy(y2);
						}
						x2 = p.GetX();
						y2 = p.GetY();
						_x2 = PlotGraph.GetDx(x2);
						_y2 = PlotGraph.GetDy(y2);
						DrawLine(g, x1, y1, _x2, _y2, _wide);
						if (_p>2) {
							DrawLine(g, _x1, _y1, _x2, _y2, _wide);
						}
					}
				}
			}
        }

		public String GetType() { return m_type; }

		private void PaintConnectionUniBezier(Graphics g, boolean poligon) {
			if (m_VectorSet.size() < 4) return;
			QnPoliPoint p = GetPoint((String)m_VectorSet.elementAt(0));
			QnPoliPoint p1 = GetPoint((String)m_VectorSet.elementAt(1));
			QnPoliPoint p2 = GetPoint((String)m_VectorSet.elementAt(2));
			QnPoliPoint p3 = GetPoint((String)m_VectorSet.elementAt(3));
			if ((p == null)||(p1 == null)||(p2 == null)||(p3 == null)) return;
			int _p = 10,
				_x3 = PlotGraph.GetDx(p1.GetX()),
				_y3 = PlotGraph.GetDy(p1.GetY()),
				_x4 = PlotGraph.GetDx(p2.GetX()),
				_y4 = PlotGraph.GetDy(p2.GetY()),
				_x1 = PlotGraph.GetDx(p.GetX()),
				_y1 = PlotGraph.GetDy(p.GetY()),
				_x2 = PlotGraph.GetDx(p3.GetX()),
				_y2 = PlotGraph.GetDy(p3.GetY()),
				_p1 = 3*(_x1-_x3),
				_p2 = 3*(_x2-_x1)-_p1,
				_p3 = _x4-_x3-_p1-_p2,
				_p4 = 3*(_y1-_y3),
				_p5 = 3*(_y2-_y1)-_p4,
				_p6 = _y4-_y3-_p4-_p5;
				g.setColor(GetColor());
			double _T = 0.01, _I = 0.0;
			int _R1 = (int)((double)_p3*Math.pow(_I,3) + (double)_p2*Math.pow(_I,2) + _p1*_I + _x3),
				_R2 = (int)((double)_p6*Math.pow(_I,3) + (double)_p5*Math.pow(_I,2) + _p4*_I + _y3),
				_R3,
				_R4,
				_R5 = GetWide();
			String s = "";
			Vector vx = new Vector();
			Vector vy = new Vector();
			for(_I = _T; _I<=1.0D; _I += _T) {
				_R3 = (int)((double)_p3*Math.pow(_I,3) + (double)_p2*Math.pow(_I,2) + _p1*_I + _x3);
				_R4 = (int)((double)_p6*Math.pow(_I,3) + (double)_p5*Math.pow(_I,2) + _p4*_I + _y3);
				if (!poligon)
					DrawLine(g, _R1, _R2, _R3, _R4, _R5);
				else {
					vx.addElement(new Integer(_R1));
					vy.addElement(new Integer(_R2));
				}
				if (m_trace_beziercoor||m_trace_bezier) {
					if (_p%10==0) {
						_p = 1;
						if (m_trace_beziercoor)
							s = new StringBuffer().append("(").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(_R1))).append(",").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(_R2))).append(")").toString();
						PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(_R1), PlotGraph.GetLy(_R2), s, PlotGraph.m_label_color, 3, false));
					} else {
						_p++;
					}
				}
				_R1 = _R3;
				_R2 = _R4;
			}
			m_trace_bezier = false;
			m_trace_beziercoor = false;
			if (m_beziercontrol) {
				DrawLine(g, _x3, _y3, _x1, _y1, _R5);
				DrawLine(g, _x2, _y2, _x4, _y4, _R5);
			}
			if (vx.size() < 2) return;
			int xx[] = new int[vx.size()], yy[] = new int[vy.size()];
			for (int i = 0; i < xx.length; i++) {
				xx[i] = ((Integer)vx.elementAt(i)).intValue();
				yy[i] = ((Integer)vy.elementAt(i)).intValue();
			}
			g.fillPolygon(xx, yy, xx.length);
			if (m_close) {
				g.setColor(Color.black);
				g.drawPolygon(xx, yy, xx.length);
			}
		}

		private void PaintConnectionMultiBezier(Graphics g, boolean poligon) {
			if (m_VectorSet.size() < 3) return;
			Enumeration en = m_VectorSet.elements();
			QnPoliPoint p0 = null,
				p = null,
				p1 = null;
			if (m_close) {
				p0 = GetPoint((String)m_VectorSet.lastElement());
				p = GetPoint((String)en.nextElement());
			} else {
				p0 = GetPoint((String)en.nextElement());
				p = GetPoint((String)en.nextElement());
			}
			if (p0 == null || p == null) return;
			int _p = 30,
				_x1 = GetWide();
				Point P1;
				Point P2;
				Point P;
				Point P_C;
			g.setColor(GetColor());
			double _T = 0.005, _I = 0.0,
				p0x, p0y,
				p1x, p1y;
			int p1a, p2a, p3a, p1b, p2b, p3b, _R1, _R2, _R3, _R4;
			boolean last = false;
			String scoor = "";
			Vector vx = new Vector();
			Vector vy = new Vector();
			while (!last) {
				if (en.hasMoreElements()) p1 = GetPoint((String)en.nextElement());
				else if (m_close) {
					p1 = GetPoint((String)m_VectorSet.firstElement());
					last = true;
				} else break;
				if (p1 == null) return;
				p0x = (p0.GetX()+p.GetX())/2D;
				p0y = (p0.GetY()+p.GetY())/2D;
				p1x = (p.GetX()+p1.GetX())/2D;
				p1y = (p.GetY()+p1.GetY())/2D;
				P1 = new Point(PlotGraph.GetDx(p0x), PlotGraph.GetDy(p0y));
				P2 = new Point(PlotGraph.GetDx(p1x), PlotGraph.GetDy(p1y));
				P = new Point(PlotGraph.GetDx(p.GetX()), PlotGraph.GetDy(p.GetY()));
				P_C = P;
				p1a = 3*(P.x-P1.x);
				p2a = 3*(P_C.x-P.x)-p1a;
				p3a = P2.x-P1.x-p1a-p2a;
				p1b = 3*(P.y-P1.y);
				p2b = 3*(P_C.y-P.y)-p1b;
				p3b = P2.y-P1.y-p1b-p2b;
				_I = 0.0;
				_R1 = (int)((double)p3a*Math.pow(_I,3) + (double)p2a*Math.pow(_I,2) + p1a*_I + P1.x);
				_R2 = (int)((double)p3b*Math.pow(_I,3) + (double)p2b*Math.pow(_I,2) + p1b*_I + P1.y);
				for(_I = _T; _I<=1.0D; _I += _T) {
					_R3 = (int)((double)p3a*Math.pow(_I,3) + (double)p2a*Math.pow(_I,2) + p1a*_I + P1.x);
					_R4 = (int)((double)p3b*Math.pow(_I,3) + (double)p2b*Math.pow(_I,2) + p1b*_I + P1.y);
					if (!poligon)
						DrawLine(g, _R1, _R2, _R3, _R4, _x1);
					else {
						vx.addElement(new Integer(_R1));
						vy.addElement(new Integer(_R2));
					}
					if (m_trace_beziercoor||m_trace_bezier) {
						if (_p%30==0) {
							_p = 1;
							if (m_trace_beziercoor)
								scoor = new StringBuffer().append("(").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(_R1))).append(",").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(_R2))).append(")").toString();
							PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(_R1), PlotGraph.GetLy(_R2), scoor, PlotGraph.m_label_color, 3, false));
						} else {
							_p++;
						}
					}
					_R1 = _R3;
					_R2 = _R4;
				}
				p0 = p;
				p = p1;
			}
			m_trace_bezier = false;
			m_trace_beziercoor = false;
			if (vx.size() < 2) return;
			int xx[] = new int[vx.size()], yy[] = new int[vy.size()];
			for (int i = 0; i < xx.length; i++) {
				xx[i] = ((Integer)vx.elementAt(i)).intValue();
				yy[i] = ((Integer)vy.elementAt(i)).intValue();
			}
			g.fillPolygon(xx, yy, xx.length);
			if (m_close) {
				g.setColor(Color.black);
				g.drawPolygon(xx, yy, xx.length);
			}
		}

		/**
		 * Para crear el conjunto de puntos de la conexion
		 * @param Or - Conjunto de puntos separados por espacios
		 */
		public void SetConnectedPoints(String Or) {
			if (Or.trim().length() == 0) return;
			m_VectorSet.removeAllElements();
			StringTokenizer st = new StringTokenizer(Or);
			String token = "";
			while(st.hasMoreTokens()) {
				token = st.nextToken();
				if(!IsPoint(token)) {
					PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(GetName()).append(":").append(" error, point does not exist:").append(token).toString());
					return;
				} else {
					m_VectorSet.addElement(token);
				}
			}
		}

		public boolean GetSecClose() { return m_close; }

		public Shape_Poly GetThePoli() {
			return m_thepoli;
		}

		private void PaintConnectionPolMultiBezier(Graphics g, boolean poligon) {
			if (m_VectorSet.size() < 3) return;
			Enumeration en = m_VectorSet.elements();
			QnPoliPoint p0 = null,
				p = null,
				p1 = null;
			if (m_close) {
				p0 = GetPoint((String)m_VectorSet.lastElement());
				p = GetPoint((String)en.nextElement());
			} else {
				p0 = GetPoint((String)en.nextElement());
				p = GetPoint((String)en.nextElement());
			}
			if (p0 == null || p == null) return;
			int _p = 30,
				_x1 = GetWide();
			g.setColor(GetColor());
			double _T = 0.005, _I = 0.0,
				p0x, p0y,
				p1x, p1y;
			Point P1, P2, P, P_C;
			int p1a, p2a, p3a, p1b, p2b, p3b, _R1, _R2, _R3, _R4;
			boolean last = false;
			String scoor = "";
			Vector vx = new Vector();
			Vector vy = new Vector();
			while (!last) {
				if (en.hasMoreElements()) p1 = GetPoint((String)en.nextElement());
				else if (m_close) {
					p1 = GetPoint((String)m_VectorSet.firstElement());
					last = true;
				} else break;
				if (p1 == null) return;
				p0x = (p0.GetX()+p.GetX())/2D;
				p0y = (p0.GetY()+p.GetY())/2D;
				p1x = (p.GetX()+p1.GetX())/2D;
				p1y = (p.GetY()+p1.GetY())/2D;
				P1 = new Point(PlotGraph.GetDx(p0x), PlotGraph.GetDy(p0y));
				P2 = new Point(PlotGraph.GetDx(p1x), PlotGraph.GetDy(p1y));
				P = new Point(PlotGraph.GetDx(p.GetX()), PlotGraph.GetDy(p.GetY()));
				P_C = P;
				p1a = 3*(P.x-P1.x);
				p2a = 3*(P_C.x-P.x)-p1a;
				p3a = P2.x-P1.x-p1a-p2a;
				p1b = 3*(P.y-P1.y);
				p2b = 3*(P_C.y-P.y)-p1b;
				p3b = P2.y-P1.y-p1b-p2b;
				_I = 0;
				_R1 = (int)((double)p3a*Math.pow(_I,3) + (double)p2a*Math.pow(_I,2) + p1a*_I + P1.x);
				_R2 = (int)((double)p3b*Math.pow(_I,3) + (double)p2b*Math.pow(_I,2) + p1b*_I + P1.y);
				for(_I=_T; _I<=1.0D; _I+=_T) {
					_R3 = (int)((double)p3a*Math.pow(_I,3) + (double)p2a*Math.pow(_I,2) + p1a*_I + P1.x);
					_R4 = (int)((double)p3b*Math.pow(_I,3) + (double)p2b*Math.pow(_I,2) + p1b*_I + P1.y);
					if (!poligon)
						DrawLine(g, _R1, _R2, _R3, _R4, _x1);
					else {
						vx.addElement(new Integer(_R1));
						vy.addElement(new Integer(_R2));
					}
					if (m_trace_beziercoor||m_trace_bezier) {
						if (_p%30==0) {
							_p = 1;
							if (m_trace_beziercoor)
								scoor = new StringBuffer().append("(").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(_R1))).append(",").append(PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(_R2))).append(")").toString();
							PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(_R1), PlotGraph.GetLy(_R2), scoor, PlotGraph.m_label_color, 3, false));
						}
						else _p++;
					}
					_R1 = _R3;
					_R2 = _R4;
				}
				p0 = p;
				p = p1;
			}
			m_trace_bezier = false;
			m_trace_beziercoor = false;
			if (vx.size() < 2) return;
			int xx[] = new int[vx.size()], yy[] = new int[vy.size()];
			for (int i = 0; i < xx.length; i++) {
				xx[i] = ((Integer)vx.elementAt(i)).intValue();
				yy[i] = ((Integer)vy.elementAt(i)).intValue();
			}
			g.setXORMode(m_color2);
			g.fillPolygon(xx, yy, xx.length);
			g.setPaintMode();
			if (m_close) {
				g.setColor(Color.black);
				g.drawPolygon(xx, yy, xx.length);
			}
		}

		/**
		 * Añade puntos al conjunto de puntos de la conexion
		 * @param S - Conjunto de puntos separados por espacios
		 */
		public void AddConnectedPoints(String S) {
			S = PlotGraph.RMacros(S);
			StringTokenizer st = new StringTokenizer(S);
			String token = "";
			while(st.hasMoreTokens()) {
				token = st.nextToken();
				if(!IsPoint(token)) {
					PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(GetName()).append(":").append(" error, point does not exist:").append(token).toString());
					return;
				} else {
					m_VectorSet.addElement(token);
				}
			}
		}

		/**
		 * Añade a la conexion la secuencia de puntos S_i .. S_f
		 * @param S - Prefijo del nombre de los puntos
		 */
		public void AddConnectedSecPoints(String S, int _i, int _f) {
			S = PlotGraph.RMacros(S);
			int _if = Math.abs(_i),
				_ef = Math.abs(_f);
			if (_if >= _ef) {
				PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(GetName()).append(":").append(" error, connect sub secuence. The last element must be greather than the first one").toString());
				return;
			}
			String token = "";
			for (int i = _if; i <= _ef; i++) {
				token = new StringBuffer().append(S).append(i).toString();
				if(!IsPoint(token)) {
					PlotGraph.SetError(new StringBuffer().append(GetSType()).append(".").append(GetName()).append(":").append(" error, connect sub secuence: point does not exist:").append(token).toString());
					return;
				} else {
					m_VectorSet.addElement(token);
				}
			}
		}

		/**
		 * Obtiene el conjunto de puntos que se deben de conectar.
		 * @return Enumeration - Nombres de los puntos conectados.
		 */
		public Enumeration GetConnectedPoints() {
			return m_VectorSet.elements();
		}





		/**
		 * To invert a rectangular region.
		 * A point set: xy1, xy2
		 * @param grap  Graphics
		 */
		private void PaintConnectionInverted(Graphics grap) {
			if (m_VectorSet.size() < 2)
				return;

			if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(0)))
				return;
			if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(1)))
				return;

			QnPoliPoint PF = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(0));
			QnPoliPoint PSeg = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(1));

			int x1 = PlotGraph.GetDx(PF.GetX());
			int y1 = PlotGraph.GetDy(PF.GetY());
			int x2 = PlotGraph.GetDx(PSeg.GetX());
			int y2 = PlotGraph.GetDy(PSeg.GetY());

			PaintXORRec(grap, x1, y1, x2, y2, GetColor(), GetColor2(), m_close);

			grap.setColor(Color.black);

			if (x1>x2) {
				int x=x1, y=y1;
				x1 = x2;
				y1 = y2;
				x2 = x;
				y2 = y;
			}
			if (y1>y2){int y=y2;
			y2=y1;
			y1=y;
			}

			int dx = x2-x1, dy = y2-y1;
			if (m_close)
				grap.drawOval(x1,y1,dx,dy);
			else
				grap.drawRect(x1,y1,dx,dy);

		}
		/**
		 * @return  boolean
		 */
		public boolean GetVisible() {
			return m_visible;
		}
		/**
		 * To paint a connection according to its type,
		 * optionally in XOR mode with the second color,
		 * then its image and the names of its points.
		 * @param grap  Graphics
		 */
		public void PaintTheConnection(Graphics grap) {
			if (m_VectorSet.size() == 0)
				return;
			if (this.GetVisible()) {
				String stype = this.GetType();
				if (this.GetXORMode())//XOR
					grap.setXORMode(this.GetColor2());
				if (stype.equalsIgnoreCase("sec"))
					PaintConnectionSec(grap);
				else
					if (stype.equalsIgnoreCase("syn"))
					PaintConnectionSyn(grap);
				else
						if (stype.equalsIgnoreCase("sync"))
					PaintConnectionSYNCnd(grap);
				else
							if (stype.equalsIgnoreCase("pol"))
					PaintConnectionPol(grap);
				else
								if (stype.equalsIgnoreCase("cic"))
					PaintConnectionCICCnd(grap);
				else
									if (stype.equalsIgnoreCase("cicc"))
					PaintConnectionCICCCnd(grap);

				else
										if (stype.equalsIgnoreCase("bezier"))
					PaintConnectionUniBezier(grap, false);
				else
											if (stype.equalsIgnoreCase("mbezier"))
					PaintConnectionMultiBezier(grap, false);
				else
												if (stype.equalsIgnoreCase("pbezier"))
					PaintConnectionUniBezier(grap, true);
				else
													if (stype.equalsIgnoreCase("pmbezier"))
					PaintConnectionMultiBezier(grap, true);
				else
														if (stype.equalsIgnoreCase("pmbezieri"))
					PaintConnectionPolMultiBezier(grap, true);
				else
															if (stype.equalsIgnoreCase("poli"))
					PaintConnectionMultiPol(grap);
				else
																if (stype.equalsIgnoreCase("multiple"))
					PaintConnectionMulTiple(grap);

				else
																	if (stype.equalsIgnoreCase("gradient"))
					PaintConnectionGradient(grap);
				else
																		if (stype.equalsIgnoreCase("inverted"))
					PaintConnectionInverted(grap);
				else
																			if (stype.equalsIgnoreCase("dotted"))
					PaintConnectionDotted(grap);
				else
																				if (stype.equalsIgnoreCase("dottedcic"))
					PaintConnectionDottedCICCnd(grap);
				else
																					if (stype.equalsIgnoreCase("pattern"))
					PaintConnectionPattern(grap);

				grap.setPaintMode();
			}
			if (m_img != null) {
				if (m_index_point_ima >= m_VectorSet.size())
					m_index_point_ima = 0;
				// A negative index is reset to the last element, matching the backward wrap.
				if (m_index_point_ima < 0)
					m_index_point_ima = m_VectorSet.size() - 1;

				String p = (String) m_VectorSet.elementAt(m_index_point_ima);
				if (m_HPoints.containsKey(p)) {
					QnPoliPoint pp = (QnPoliPoint) m_HPoints.get(p);
					// to center image (ex: 5width 9heigth)
					//   0   1   2   3   4
					//(-2) -1   0  +1  +2
					double ex = pp.GetX() - (m_img.GetW() / 2.);
					double ey = pp.GetY() + (m_img.GetH() / 2.);
					m_img.SetCoor(ex, ey);
					m_img.PaintShape(grap);
				}
			}
			if (this.GetVisiblePointNames()) {
				Enumeration enumera = m_VectorSet.elements();
				String name = "";
				while (enumera.hasMoreElements()) {
					String p = (String) enumera.nextElement();
					QnPoliPoint punto = Shape_Poly.this.GetPoint(p);
					if (punto != null) {
						name = punto.GetName();
						double x = punto.GetX(), y = punto.GetY();
						grap.drawString(name, PlotGraph.GetDx(x), PlotGraph.
								GetDy(y));
					}
				}
			}
		}

		/**
		 * Distance between the points of the connection on the coordinate
		 * Universe card.
		 * @return  double
		 */
		protected double GetDistanceConnection() {
			double dis = 0;
			if (m_VectorSet.size() < 2)
				return dis;
			QnPoliPoint poligonop = null;
			double x = 0, y = 0, x2 = 0, y2 = 0;
			Enumeration ev = m_VectorSet.elements();
			int nv = 0;
			while (ev.hasMoreElements()) {
				String m_name = (String) ev.nextElement();
				if (GetThePoli().IsPoint(m_name)) {
					nv++;
					poligonop = GetThePoli().GetPoint(m_name);
					if (nv == 1) {
						x2 = poligonop.GetX();
						y2 = poligonop.GetY();
					}
					else {
						x = poligonop.GetX();
						y = poligonop.GetY();
						dis = dis + Math.sqrt( (x - x2) * (x - x2) +
											   (y - y2) * (y - y2));
						x2 = x;
						y2 = y;
					}
				}
			}
			return dis;
		}

		/**
		 * To enable or disable, the painting of point names of the connection
		 * @param save  boolean
		 */public void SetVisiblePointNames(boolean save) {
			 m_cp_name = save;
		 }
		 /**
		  * Point name  where  do set image
		  * @return String
		  */public String GetImgPoint() {
			  if (m_img == null)
				  return null;
			  if (m_index_point_ima >= m_VectorSet.size() ||
				  m_index_point_ima < 0)
				  m_index_point_ima = 0;

			  return (String) m_VectorSet.elementAt(m_index_point_ima);
		  }
		  /**
		   * Spacing length, made positive and at least 1
		   * @param L int
		   */
		  public void SetLength(int L) {
			  m_length = Math.abs(L);
			  if (m_length == 0)
				  m_length = 1;
		  }

		  public boolean GetVisiblePointNames() {
			  return m_cp_name;
		  }

		  //CONNECTION Personal methods

		  /**
		   * To unlink all the points of a RUB0101... = RUB nnnn
		   * @param poli String
		   * @return int number of points unlinked
		   */
		  public int DisconnectPointSecuence(String poli) {
			  String sn = PlotGraph.RMacros(poli);
			  String tmp = "";
			  int nd = 0;
			  Enumeration ev = m_VectorSet.elements();
			  while (ev.hasMoreElements()) {
				  tmp = (String) ev.nextElement();
				  if (tmp.startsWith(sn)) {
					  m_VectorSet.removeElement(tmp);
					  nd++;
					  ev = m_VectorSet.elements();
				  }
			  }
			  return nd;
		  }

		  private void PaintConnectionSec(Graphics g) {
			  PaintConnectionSec(g, false);
		  }

		  private void PaintConnectionSec(Graphics g, boolean connectpointpoli) {
			  String m_connected_point = "";
			  double x = 0, y = 0, x1 = 0, y1 = 0;
			  int xi = 0, yi = 0, xii = 0, yii = 0, xp = 0, yp = 0;

			  Enumeration ev = GetConnectedPoints();
			  if (ev.hasMoreElements()) {
				  m_connected_point = (String) ev.nextElement();
				  QnPoliPoint pointi = (QnPoliPoint) m_HPoints.get(
						  m_connected_point);
				  x = pointi.GetX();
				  y = pointi.GetY();
				  xi = PlotGraph.GetDx(x);
				  yi = PlotGraph.GetDy(y);
				  xii = xi;
				  yii = yi;
			  }
			  else
				  return;
			  int wide = GetWide();

			  g.setColor(GetColor());
			  while (ev.hasMoreElements()) {
				  m_connected_point = (String) ev.nextElement();
				  if (m_HPoints.containsKey(m_connected_point)) {

					  QnPoliPoint punto = (QnPoliPoint) m_HPoints.get(
							  m_connected_point);
					  x1 = punto.GetX();
					  y1 = punto.GetY();
					  xp = PlotGraph.GetDx(x1);
					  yp = PlotGraph.GetDy(y1);

					  DrawLine(g, xi, yi, xp, yp, wide);

					  xi = xp;
					  yi = yp;

				  }
			  }

			  if (! connectpointpoli) {
				  if (GetSecClose()) {
					  DrawLine(g, xii, yii, xp, yp, wide);
				  }
			  }

			  else {

				  // closing from the second point needs at least two points
				  if (m_VectorSet.size() < 2)
					  return;

				  QnPoliPoint pointi = (QnPoliPoint) m_HPoints.get(
						  (String) m_VectorSet.elementAt(1));
				  xii = PlotGraph.GetDx(pointi.GetX());
				  yii = PlotGraph.GetDy(pointi.GetY());
				  if (GetSecClose()) {
					  DrawLine(g, xii, yii, xp, yp, wide);
				  }
			  }
		  }

		  /**
		   * To move multiple points
		   * @param dx_ double
		   * @param dy_ double
		   */
		  public void Traslate(double dx_, double dy_) {
			  String nom = "";
			  if (m_VectorSet.size() == 0) { //Initial Error
				  PlotGraph.SetError(Shape_Poly.this.GetSType() + "." + Shape_Poly.this.GetName() + ":"
									 +
									 " Error, No points in connection:" + Shape_Poly.this.GetName());
				  return;
			  }
			  Enumeration enumera = m_VectorSet.elements();
			  QnPoliPoint punto = null;
			  Vector v = new Vector(); //vector for individual traslate(duplicate)
			  while (enumera.hasMoreElements()) {
				  nom = (String) enumera.nextElement();
				  if (!v.contains(nom)) {
					  v.addElement(nom);
					  punto = (QnPoliPoint) m_HPoints.get(nom);
					  punto.Displacement(dx_, dy_);
				  }
			  }
		  }

		  /**
		   * @return  int
		   */
		  public int GetLength() {
			  return m_length;
		  }

		  private void PaintConnectionPattern(Graphics g) {
			  if (m_img_pattern.length() == 0)
				  return;

			  if (m_VectorSet.size() < 2)
				  return;

			  if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(0)))
				  return;
			  if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(1)))
				  return;
			  QnPoliPoint PF = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(0));
			  QnPoliPoint PSeg = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(1));

			  int x1 = PlotGraph.GetDx(PF.GetX());
			  int y1 = PlotGraph.GetDy(PF.GetY());

			  int x2 = PlotGraph.GetDx(PSeg.GetX());
			  int y2 = PlotGraph.GetDy(PSeg.GetY());

			  QnCustomWindow.QnImage img = new QnCustomWindow.QnImage(m_img_pattern);
			  if (!img.IsGood())
				  return;

			  if (m_close) // draw a figure colored Line of pattern
				  PaintImagePattern(g, x1, y1, x2, y2, img, GetWide(), GetLength(),
									GetColor());
			  else PaintImagePattern(g, x1, y1, x2, y2, img, GetWide(), GetLength(),
									 null);

			  if (x1 > x2) {
				  int x = x1, y = y1;
				  x1 = x2;
				  y1 = y2;
				  x2 = x;
				  y2 = y;
			  }

			  if (y1 > y2) {
				  int y = y2;
				  y2 = y1;
				  y1 = y;
			  }

			  int dx = x2 - x1, dy = y2 - y1;
			  g.setColor(Color.black);
			  g.drawRect(x1, y1, dx, dy);
		  }

		  /**
		   * Number of points in the connection
		   * @return  int
		   */public int GetConnCountPoints() {
			   return m_VectorSet.size();
		   }
		   /**
		    * Bezier control show points/lines
		    * usually these are not shown but in
		    * INTERFACE it's useful to see them
		    * @param bez  boolean
		    */
		   public void SetBezierControlVisible(boolean bez) {
			   m_beziercontrol = bez;
		   }

		   /**
		    * To assign the second color
		    * @param color2  Color
		    */
		   public void SetColor2(Color color2) {
			   m_color2 = color2;
		   }

		   /**
		    * To trace a connection
		    * To trace the path of a contour line
		    * @param savecoor boolean
		    * @param line String
		    */public void TraceConnection(boolean savecoor, String line) {

			    if (this.GetType().equalsIgnoreCase("mbezier") || this.GetType().
					equalsIgnoreCase("bezier")) {
					m_trace_bezier = true;
					m_trace_beziercoor = savecoor;
					return;
				}
				String linea = PlotGraph.ValStrInString(line.trim());
				linea = PlotGraph.ValIntNumInString(linea);
				
				StringTokenizer tokens = new StringTokenizer(linea);
				Vector v = new Vector();
				while (tokens.hasMoreTokens()) {
					v.addElement(tokens.nextToken());
				}
				String pname = "";
				Enumeration enumera;
				if (v.size() != 0)
					enumera = v.elements();
				else
					enumera = m_VectorSet.elements();
				QnPoliPoint punto = null;

				double x = 0, y = 0;

				while (enumera.hasMoreElements()) {
					pname = (String) enumera.nextElement();
					if (!m_VectorSet.contains(pname)) {
						PlotGraph.SetError(Shape_Poly.this.GetSType() + "." + Shape_Poly.this.GetName() + ":"
										   +
										   " error, the connection does not contain the point:" +
										   pname);
						return;
					}
					punto = (QnPoliPoint) m_HPoints.get(pname);
					x = punto.GetX();
					y = punto.GetY();

					if (savecoor)//para dibujarlos en el sistema universo
						pname = pname + "(" + PlotGraph.GetLabelNumFormat(x) + "," +
								PlotGraph.GetLabelNumFormat(y) + ")";

					PlotGraph.AddCoorClick(new PointClick(x, y, pname,
							PlotGraph.m_label_color,
							3, false));
				}

			}

			/**
			 * @param thepoli  Shape_Poly
			 */
			QnConnection(Shape_Poly thepoli) {
				this(thepoli, "");
			}
			/**
			 * To modify a connection
			 * @param thepoli  Shape_Poly
			 * @param name  String
			 * @param type  String
			 * @param color  Color
			 */
			QnConnection(Shape_Poly thepoli, String name, String type,
						 Color color) {
				this(thepoli, name, type, color, true);
			}
			/**
			 * To create a simple connection
			 * Color black and  initial points
			 * @param thepoli  Shape_Poly
			 * @param name  String
			 */
			QnConnection(Shape_Poly thepoli, String name) {
				this(thepoli, name, "sec");
			}
			/**
			 * To create a simple connection color black
			 * @param thepoli  Shape_Poly
			 * @param name  String
			 * @param type String
			 */
			QnConnection(Shape_Poly thepoli, String name, String type) {
				this(thepoli, name, type, Color.black);
			}

			QnConnection(Shape_Poly thepoli, String name, String type,
						 Color color,
						 boolean visible) {
				m_VectorSet = new Vector();
				m_connected_points = "";
				m_color = Color.black;
				m_color2 = Color.white;
				m_type = "sec";
				m_trace_beziercoor = false;
				m_trace_bezier = false;
				m_close = false;
				m_cp_name = false;
				m_visible = true;
				m_beziercontrol = false;
				m_cicle = 2;
				m_wide = 1;
				m_index_point_ima = 0;
				m_image = "";
				m_img_pattern = "";
				m_xormode = false;
				m_length = 10; //Length to display images
				m_thepoli = thepoli;
				m_color = color;
				m_visible = visible;
				SetType(type);
			}

			/**
			 * To enable or disable the XOR painting mode
			 * @param xormode  boolean
			 */
			public void SetXORMode(boolean xormode) {
				m_xormode = xormode;
			}

			private void PaintConnectionDotted(Graphics g) {
				// find first point in pol
				String name = "", name2 = "";
				Enumeration ev = this.GetConnectedPoints();
				while (ev.hasMoreElements()) {
					name2 = (String) ev.nextElement();
					if (this.GetThePoli().IsPoint(name2))
						break;
				}

				if (!ev.hasMoreElements())
					return;

				name = name2;
				String pri = name;
				int wide = GetWide();

				String sv = "...";
				QnConnection conn = Shape_Poly.this.SetConnection(sv, "cic");
				conn.SetColor(GetColor());
				conn.SetWide(GetWide());

				int n, dx, dy;

				while (ev.hasMoreElements()) {
					name2 = (String) ev.nextElement();
					if (Shape_Poly.this.m_HPoints.containsKey(name2)) {
						dx = PlotGraph.DeviceDistanceX(GetThePoli().GetDistance(name,
								name2));
						dy = PlotGraph.DeviceDistanceY(GetThePoli().GetDistance(name,
								name2));
						int d = (int) Math.sqrt(dx * dx + dy * dy);
						n = d / m_length;
						Shape_Poly.this.SetSegmentPoints(sv, n, name2, name, sv, true);
						conn.PaintTheConnection(g);
						conn.Cls();
						name = name2;
					}
				} // end while()

				if (this.GetSecClose() && this.GetConnCountPoints() > 2) {
					dx = PlotGraph.DeviceDistanceX(GetThePoli().GetDistance(pri,
							name2));
					dy = PlotGraph.DeviceDistanceY(GetThePoli().GetDistance(pri,
							name2));
					int d = (int) Math.sqrt(dx * dx + dy * dy);
					n = d / m_length;
					Shape_Poly.this.SetSegmentPoints(sv, n, pri, name, sv, true);
					conn.PaintTheConnection(g);
					conn.Cls();
				}
				GetThePoli().DeleteConnection(sv);
				GetThePoli().DeletePointSecuence(sv);
			}

			private void PaintConnectionGradient(Graphics grap) {

				if (m_VectorSet.size() < 2)
					return;

				if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(0)))
					return;
				if (!Shape_Poly.this.IsPoint((String) m_VectorSet.elementAt(1)))
					return;

				QnPoliPoint PF = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(0));
				QnPoliPoint PSeg = Shape_Poly.this.GetPoint((String) m_VectorSet.elementAt(1));

				int x1 = PlotGraph.GetDx(PF.GetX());
				int y1 = PlotGraph.GetDy(PF.GetY());
				int x2 = PlotGraph.GetDx(PSeg.GetX());
				int y2 = PlotGraph.GetDy(PSeg.GetY());

				PaintGradientRec(grap, x1, y1, x2, y2, GetColor(), GetColor2(), m_close);

				grap.setColor(Color.black);
				if (x1 > x2) {
					int x = x1, y = y1;
					x1 = x2;
					y1 = y2;
					x2 = x;
					y2 = y;
				}

				if (y1 > y2) {
					int y = y2;
					y2 = y1;
					y1 = y;
				}
				grap.drawRect(x1, y1, x2 - x1, y2 - y1);
			}



		public Color GetColor2()
				{
				return m_color2;
				}

		public void Cls()
				{
				m_VectorSet.removeAllElements();
				}

		public boolean GetXORMode()
				{
				return m_xormode;
				}


		public void SetCicle(int cicle)
				{
				int c;
				if((c=Math.abs(cicle))<2)
					{
					PlotGraph.SetError("Connection Error, cicle date not valid, it must be greater than 1");
					return;
					}
				m_cicle=c;
				}

		public void Rotate(double x,double y,double a)
				{
				String s="";
				Enumeration e=this.m_VectorSet.elements();
				Vector v=new Vector();
				while(e.hasMoreElements())
					{
					s=(String)e.nextElement();
					if(v.contains(s) == false)
						{
						v.addElement(s)  ;
						QnPoliPoint p=(QnPoliPoint)m_HPoints.get(s);
						p.Rotate(x,y,a);
						}
					}
				}

		public void Rotate(String s,double a)
				{
				if(m_VectorSet.size()==0)
					{
					PlotGraph.SetError(Shape_Poly.this.GetSType()+"."+Shape_Poly.this.GetName()+":"+" Error, No points for connection:"+Shape_Poly.this.GetName());
					return;
					}
				s=PlotGraph.ValStrInString(s.trim());
				s=PlotGraph.ValIntNumInString(s);
				if(m_HPoints.containsKey(s) == false)
					{
					PlotGraph.SetError(Shape_Poly.this.GetSType()+"."+Shape_Poly.this.GetName()+":"+" Error, the point does not exist:"+s);
					return;
					}
				QnPoliPoint p=(QnPoliPoint)m_HPoints.get(s);
				Rotate(p.GetX(),p.GetY(),a);
				}

		private void PaintConnectionDottedCICCnd(Graphics g)
				{
				String s1="";
				Enumeration e;
				e=GetConnectedPoints();
				if(!e.hasMoreElements())
					{
					return;
					}
				s1=(String)e.nextElement();

				QnConnection c=new QnConnection(GetThePoli());
				c.SetWide(GetWide());

				int cicle=GetCicle();
				c.SetCicle(cicle);

				int n=1;
				c.SetLength(GetLength());
				c.SetColor(GetColor());
				c.SetType("dotted");

				String s2="";
				while(e.hasMoreElements())
					{
					s2=(String)e.nextElement();
					if(m_HPoints.containsKey(s1) == true)
						{
						if(n%cicle==0)
							{
							n=1;
							s1=s2;
							continue;
							}
						n++;
						c.SetConnectedPoints(s1+" "+s2);
						c.PaintTheConnection(g);
						c.Cls();
						}
					}
				}

		public void SetWide(int wid)
				{
				if(wid < 1)
					{
					wid=1;
					}
				m_wide=wid;
				}

		private void PaintConnectionSyn(Graphics g)
				{
				g.setColor(this.GetColor());
				String s1="";
				Enumeration e;
				e=this.GetConnectedPoints();
				QnPoliPoint p;
				if(e.hasMoreElements())
					{
					s1=(String)e.nextElement();
					p=(QnPoliPoint)m_HPoints.get(s1);
					}
				else
					{
					return;
					}
				// every segment starts at the first connected point
				int x=PlotGraph.GetDx(p.GetX());
				int y=PlotGraph.GetDy(p.GetY());
				int old_wide=GetWide();
				String s2="";
				while(e.hasMoreElements())
					{
					s2=(String)e.nextElement();
					if(m_HPoints.containsKey(s2) == true)
						{
						QnPoliPoint p2=(QnPoliPoint)m_HPoints.get(s2);
						DrawLine(g,x,y,PlotGraph.GetDx(p2.GetX()),PlotGraph.GetDy(p2.GetY()),old_wide);
						}
					}
				}

		public void SetType(String type)
				{
				type=PlotGraph.RMacros(type);
				if(type.equalsIgnoreCase("sec") == true)
					{
					this.m_type="sec";
					return;
					}

				if(type.equalsIgnoreCase("syn") == true)
					{
					this.m_type="syn";
					return;
					}

				if(type.equalsIgnoreCase("sync") == true)
					{
					this.m_type="sync";
					return;
					}

				if(type.equalsIgnoreCase("poli") == true)
					{
					this.m_type="poli";
					return;
					}
				if(type.equalsIgnoreCase("pol") == true)
					{
					this.m_type="pol";
					return;
					}
				if(type.equalsIgnoreCase("cic") == true)
					{
					this.m_type="cic";
					return;
					}

				if(type.equalsIgnoreCase("cicc") == true)
					{
					this.m_type="cicc";
					return;
					}


				if(type.equalsIgnoreCase("bezier") == true)
					{
					this.m_type="bezier";
					return;
					}

				if(type.equalsIgnoreCase("mbezier") == true)
					{
					this.m_type="mbezier";
					return;
					}

				if(type.equalsIgnoreCase("pbezier") == true)
					{
					this.m_type="pbezier";
					return;
					}

				if(type.equalsIgnoreCase("pmbezier") == true)
					{
					this.m_type="pmbezier";
					return;
					}

				if(type.equalsIgnoreCase("pmbezieri") == true)
					{
					this.m_type="pmbezieri";
					return;
					}

				if(type.equalsIgnoreCase("multiple") == true)
					{
					this.m_type="multiple";
					return;
					}

				if(type.equalsIgnoreCase("gradient") == true)
					{
					this.m_type="gradient";
					return;
					}

				if(type.equalsIgnoreCase("inverted") == true)
					{
					this.m_type="inverted";
					return;
					}

				if(type.equalsIgnoreCase("dotted") == true)
					{
					this.m_type="dotted";
					return;
					}

				if(type.equalsIgnoreCase("pattern") == true)
					{
					this.m_type="pattern";
					return;
					}

				if(type.equalsIgnoreCase("dottedcic") == true)
					{
					this.m_type="dottedcic";
					return;
					}

				PlotGraph.SetError("Connection Error, type connection not valid:"+type);
				return ;
				}
	}



//      *************************** QnConnection *******************************************************//


//      *************************** QnPoliLabel *******************************************************//

		class QnPoliLabel
			{
			String m_point1="",m_point2="";
			String m_gstring="";
			Shape_Poly m_thePoli;
			boolean m_type_label=true;
			int m_type=2;

			public boolean IsGood()
				{
				return QnGraphicString.IsGraphicString(m_gstring);
				}

			QnPoliLabel(Shape_Poly thePoli,QnPoliPoint v1,String s)
				{
				this(thePoli,v1,null,s);
				m_type=1;
				}

			QnPoliLabel(Shape_Poly thePoli,QnPoliPoint v1,QnPoliPoint v2,String s)
				{
				if(v1 == null)
					{
					return;
					}
				if(s.length()==0)
					{
					m_type_label=true;
					}
				else
					{
					m_type_label=false;
					}
				String st="";

				if(v2 == null)
					{
					st=thePoli.GetName()+"."+v1.GetName();
					m_point1=v1.GetName();
					}
				else
					{
					st=thePoli.GetName()+"."+v1.GetName()+"."+v2.GetName();
					m_point1=v1.GetName();
					m_point2=v2.GetName();
					}

				m_thePoli=thePoli;
				QnGraphicString gs=new QnGraphicString(st,0,0);
				gs.AddString(s);
				m_gstring=st;
				QnGraphicString.AddGraphicString(m_gstring,gs);
				}

			public String GetName()
				{
				return m_gstring;
				}


			public void CleanData()
				{
				QnGraphicString.DeleteGraphicString(m_gstring);
				return;
				}

			public void Upadate()
				{
				if(QnGraphicString.IsGraphicString(m_gstring)==false)
					{
					return;
					}
				double x,y;

				if(Shape_Poly.this.IsPoint(m_point1)==false)
					{
					this.CleanData();
					return;
					}
				QnPoliPoint p1=Shape_Poly.this.GetPoint(m_point1);
				QnPoliPoint p2=null;
				QnGraphicString gs=QnGraphicString.GetGraphicString(m_gstring);
				if(m_type==1)
					{
					x=p1.GetX();
					y=p1.GetY();
					if(m_type_label==true)
						{
						gs.Cls();
						gs.AddString(p1.GetName()+"("+PlotGraph.GetLabelNumFormat(p1.GetX())+","+PlotGraph.GetLabelNumFormat(p1.GetY())+")");
						}
					}
				else
					{
					if(Shape_Poly.this.IsPoint(m_point2)==false)
						{
						QnGraphicString.DeleteGraphicString(m_gstring);
						return;
						}
					p2=Shape_Poly.this.GetPoint(m_point2);
					x=(p1.GetX()+p2.GetX())/2.0;
					y=(p1.GetY()+p2.GetY())/2.0;
					if(m_type_label==true)
						{
						gs.Cls();
						double v=Shape_Poly.this.GetDistance(m_point1,m_point2);
						gs.AddString("d("+p1.GetName()+","+p2.GetName()+")="+PlotGraph.GetLabelNumFormat(v));
						}
					}
				if(PlotGraph.m_mode==2)
					{
					double r=PlotGraph.RecToPolar(x,y,2,true);
					double a=PlotGraph.RecToPolar(x,y,2,false);
					x=r;
					y=a;
					}

				gs.SetCoor(x,y);
				}

			public void SetType(boolean tx)
				{
				m_type_label=tx;
				}
			}

//      *************************** QnAngle *******************************************************//

		class QnAngle
			{
			private QnPoliPoint m_Point_vertex;
			private QnPoliPoint m_Point_A;
			private QnPoliPoint m_Point_B;
			private Shape_Poly thePoli=null;
			private Color m_color=Color.black;
			private boolean m_fill=false;
			private double m_length=0.2;
			private boolean m_visible=true;
			private double m_value=0;
			private boolean m_angle_degre_rad=true;

			boolean m_out_angle=false;
			public void SetLength(double l)
					{
					if(l>1)
						{
						l=1;
						}
					m_length=l;
					}

			QnAngle(Shape_Poly thePoli,QnPoliPoint v,QnPoliPoint v1,QnPoliPoint v2)
					{
					this.thePoli=thePoli;
					m_Point_vertex=v;
					m_Point_A=v1;
					m_Point_B=v2;
					}

			public double GetValue()
					{
					if(IsPoint(m_Point_vertex.GetName()) == false || IsPoint(m_Point_A.GetName()) == false || IsPoint(m_Point_B.GetName()) == false)
						{
						PlotGraph.SetError("poly error: angle`s points missing");
						return 0;
						}
					double vx=m_Point_vertex.GetX();
					double vy=m_Point_vertex.GetY();
					double v1x=m_Point_A.GetX();
					double v1y=m_Point_A.GetY();
					double v2x=m_Point_B.GetX();
					double v2y=m_Point_B.GetY();
					double d1=Math.sqrt((v1x-vx)*(v1x-vx)+(v1y-vy)*(v1y-vy));
					double d2=Math.sqrt((v2x-vx)*(v2x-vx)+(v2y-vy)*(v2y-vy));
					double r=0;
					if(d1<d2)
						{
						r=d1/(1/m_length);
						}
					else
						{
						r=d2/(1/m_length);
						}
					int rx=PlotGraph.DeviceDistanceX(r);
					int ry=PlotGraph.DeviceDistanceY(r);
					int vxd=PlotGraph.GetDx(vx);
					int vyd=PlotGraph.GetDy(vy);
					double a1=PlotGraph.GetFixedAngle(v1x-vx,v1y-vy,true);
					double a2=PlotGraph.GetFixedAngle(v2x-vx,v2y-vy,true);
					double a=Math.abs(a1-a2);
					double l;
					if(a1<a2)
						{
						l=a1;
						}
					else
						{
						l=a2;
						}
					if(a>180)
						{
						l=a+l;
						a=360-a;
						}
					String s="";
					double ax,ay;
					double av;
					if(m_out_angle==false)
						{
						av=a;
						l=l+a/2.0;
						}
					else
						{
						av=360-a;
						l=l + a/2.0+180;
						}
					double an=l*0.017453292519943295;
					ax=r*Math.cos(an);
					ay=r*Math.sin(an);
					double xx=ax+vx;
					double yy=ay+vy;

					int xxx=PlotGraph.GetDx(xx);
					int yyy=PlotGraph.GetDy(yy);

					if(m_angle_degre_rad==true)
						{
						s=PlotGraph.GetLabelNumFormat(av);
						}
					else
						{
						QnFraction f=new QnFraction(av/180);
						if(f.IsConverted()==true)
							{
							s="pi*("+f.GetFraction()+")";
							}
						else
							{
							double v=av*0.017453292519943295;
							s=PlotGraph.GetLabelNumFormat(v);
							}
						}
					m_value=PlotGraph.Eval(s);
					return m_value;

					}

			public void SetColor(Color color)
					{
					m_color=color;
					}


			public void SetVisible(boolean visible)
					{
					m_visible=visible;
					}

			public void SetExternAngleVisible(boolean visible)
					{
					m_out_angle=visible;
					}

			public void SetFill(boolean fill)
					{
					m_fill=fill;
					}

			public void SetDeeg_Rad(boolean deeg_rad)
					{
					m_angle_degre_rad=deeg_rad;
					}

			public boolean PaintTheAngle(Graphics g,String up)
					{
					if(IsPoint(m_Point_vertex.GetName()) == false || IsPoint(m_Point_A.GetName()) == false || IsPoint(m_Point_B.GetName()) == false)
						{
						return false;
						}
					if(m_visible==false)
						{
						return true;
						}

					double vx=m_Point_vertex.GetX();
					double vy=m_Point_vertex.GetY();
					double v1x=m_Point_A.GetX();
					double v1y=m_Point_A.GetY();
					double v2x=m_Point_B.GetX();
					double v2y=m_Point_B.GetY();
					double d1=Math.sqrt((v1x-vx)*(v1x-vx)+(v1y-vy)*(v1y-vy));
					double d2=Math.sqrt((v2x-vx)*(v2x-vx)+(v2y-vy)*(v2y-vy));
					double r=0;
					if(d1<d2)
						{
						r=d1/(1/m_length);
						}
					else
						{
						r=d2/(1/m_length);
						}
					int rx=PlotGraph.DeviceDistanceX(r);
					int ry=PlotGraph.DeviceDistanceY(r);
					int vxd=PlotGraph.GetDx(vx);
					int vyd=PlotGraph.GetDy(vy);

					int rx2,ry2;
					rx2=2*rx;
					ry2=2*ry;
					g.setColor(m_color);

					double a1=PlotGraph.GetFixedAngle(v1x-vx,v1y-vy,true);
					double a2=PlotGraph.GetFixedAngle(v2x-vx,v2y-vy,true);
					double a=Math.abs(a1-a2);
					double l;
					if(a1<a2)
						{
						l=a1;
						}
					else
						{
						l=a2;
						}
					if(a>180)
						{
						l=a+l;
						a=360-a;
						}
					double ax,ay;
					g.setColor(m_color);
					String cad="";
					double av;
					// angle at which the label is placed
					double lm;
					if(m_out_angle==false)
						{
						av=a;
						lm=l+a/2.0;

						if(m_fill==true)
							{
							g.fillArc(vxd-rx,vyd-ry,rx2,ry2,(int)l,(int)a);
							g.setColor(Color.black);
							}
						g.drawArc(vxd-rx,vyd-ry,rx2,ry2,(int)l,(int)a);
						}
					else
						{
						av=360-a;
						lm=l+a/2.0+180;
						if(m_fill==true)
							{
							g.fillArc(vxd-rx,vyd-ry,rx2,ry2,(int)(l+a),(int)(360-a));
							g.setColor(Color.black);
							}
						g.drawArc(vxd-rx,vyd-ry,rx2,ry2,(int)(l+a),(int)(360-a));
						}
					double an=lm*0.017453292519943295;
					ax=r*Math.cos(an);
					ay=r*Math.sin(an);
					double xx=ax+vx;
					double yy=ay+vy;

					int xxx=PlotGraph.GetDx(xx);
					int yyy=PlotGraph.GetDy(yy);
					g.setColor(Color.black);
					if(m_angle_degre_rad==true)
						{
						cad=PlotGraph.GetLabelNumFormat(av);
						}
					else
						{
						QnFraction f=new QnFraction(av/180);
						if(f.IsConverted()==true)
							{
							cad="pi*("+f.GetFraction()+")";
							}
						else
							{
							double v=av*0.017453292519943295;
							cad=PlotGraph.GetLabelNumFormat(v);
							}
						}
					m_value=PlotGraph.Eval(cad);
					cad=up+"="+cad;
					g.drawString(cad,xxx,yyy);
					return true;
					}
			}
}
