package unnamed;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Shape_Poly implements ShapableGraph {
    final static double m_gradient_delat = 5.0; // Constant for gradient color
    protected int m_mark_radio = 8; // Radio mark support in those with text
    protected boolean m_point_names = false; // If shows the names of the point
    /**
     * Maps a point name to its QnPoliPoint; names are unique within the polygon.
     */
    protected Hashtable m_HPoints = new Hashtable(100, 0.5F);   //Points (QnPoliPoint)
    static final int NONE   = 0;
    static final int NORMAL = 1;
    static final int GRADIENT = 2;

    // Keys de interpretacion de dibujo
    static final String SEC           =  "sec";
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

    public String m_name = ""; // Nombre, para algun test

    private boolean m_invert = false;
    private Color m_color_inverted = Color.white;
    private Shape_Point p1 = new Shape_Point(0.0,0.0,4);
    private Shape_Point p2 = new Shape_Point(3.0,3.0,4);

    boolean m_autopoint = false; // auto agregate point find beteen points of polygon
    boolean m_enabled = true; // par animacion
    boolean m_Point_mark = false; // Marca los puntpos del poliedro
    protected boolean m_point_namescoor = false; // If shows the names of the point and coordenates

    private boolean m_visible = true; // To see or not to see

    private Hashtable m_HConecctions = new Hashtable(); // Conectio to draw (order uno to otro) (QnConnection)
    /**
     * Keys are "1", "2", ... giving the drawing order; RevalidateOrder keeps them without gaps.
     */
    protected Hashtable m_HOrderConnection = new Hashtable(); //Order to draw(only QnConnections) (QnConnection)
    protected Hashtable m_HAngles = new Hashtable();   // Angles between conection
    protected Hashtable m_HLables = new Hashtable();
    /**
     * Static, so shared by every Shape_Poly instance.
     */
    private static Hashtable m_HPolis = new Hashtable();

    public void Scale(double sx, double sy){

        String key = "";

        // Zero or negative factors would collapse or mirror the shape, so they are rejected before
        // any point changes.
        if (sx <= 0 || sy <= 0)
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " Error, Scale value not valid (negative or zero)");
            return;
        }

        // Enunmerate each point to scale
        for(Enumeration e = m_HPoints.keys(); e.hasMoreElements();){
            key = (String)e.nextElement();
            QnPoliPoint pointPoli = (QnPoliPoint)m_HPoints.get(key);
            pointPoli.Scale(sx,sy);
        }
    }

    /**
     * Agrega los puntos (con o sin coordenadas) a los clicks
     *
     */
    private void TracePoli(boolean _m_point_namescoor, String fl){

        String ignore = "";

        // Trae el lenguaje dinamico
        fl = PlotGraph.RMacros(fl);

        // "*" means all points: it tokenizes to nothing, so the branch below enumerates every key
        // of m_HPoints.
        if(fl.equals("*"))
            fl = "";

        StringTokenizer st = new StringTokenizer(fl);
        Vector vector_ptr = new Vector();

        // Check for all* point or particular points
        while(st.hasMoreTokens())
            vector_ptr.addElement(st.nextToken());

        Enumeration es;
        if (vector_ptr.size() != 0) {
            es = vector_ptr.elements();
            // The extra 10 only reserves some spare room for the click list.
            PlotGraph.m_point_click.ensureCapacity(vector_ptr.size() + 10);
        } else {
            es = m_HPoints.keys();
            PlotGraph.m_point_click.ensureCapacity(m_HPoints.size() + 10);
        }

        // Then add the points
        while(es.hasMoreElements()){

            String name_ptr=(String)es.nextElement();

            QnPoliPoint poinPoli = (QnPoliPoint)m_HPoints.get(name_ptr);

            // An unknown name stops processing at that point; clicks already added for earlier
            // names stay.
            if(poinPoli == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, point does not exist:"+name_ptr);
                return;
            }

            double px = poinPoli.GetX();
            double py = poinPoli.GetY();

            // With coordinates on, the label reads like name(x,y) using the shared label number
            // format.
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

        String key = "";
        QnConnection conn_ptr = null;

        if(ord.length() != 0){

            conn_ptr = (QnConnection)GetConnection(ord);
            if(conn_ptr == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+ord);
                return;
            }
        }

        // Upper left check
        if(ls_xd >= rs_xd || ls_yi <= rs_yi)
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, the first Point must be the upper left corner");
            return;
        }

        // Keys are n_ptr followed by 1..cant; an existing point with the same key is passed to
        // AddPoint again.
        for(int i=1;i <= cant; i++) {
            key = n_ptr+i;
            // nextDouble lies in [0,1), so x lies in [ls_xd, rs_xd) and y in [rs_yi, ls_yi).
            double x = ls_xd +  (PlotGraph.m_random.nextDouble() * (rs_xd - ls_xd));

            // Pointy Punto Yi siempre es menor q Yd
            double y = rs_yi +  (PlotGraph.m_random.nextDouble() * (ls_yi - rs_yi));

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

        String key = "";
        // A negative count is taken as its absolute value; in the overload with explicit
        // coordinates a negative count makes no points.
        cant = Math.abs(cant);

        // Pounts (upper left and and rigth )
        QnPoliPoint ls_pt = (QnPoliPoint)GetPoint(ls);
        QnPoliPoint rs_pt = (QnPoliPoint)GetPoint(rs);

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

            conn_ptr = (QnConnection)GetConnection(ord);

            if(conn_ptr == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+ord);
                return;
            }
        }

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

        if(cant == 0)
            return;

        if(gapUnidad == 0)
            return;

        // Paso entero en grados
        double gradoIncre = 360/Math.abs(cant);

        double x=0, y=0;
        int i=1;
        String key = "";
        QnConnection conn_ptr = null;

        if(ord.length() != 0){

           conn_ptr = (QnConnection)GetConnection(ord);
           if(conn_ptr == null)
           {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+ord);
            return;
           }
        }

        // The angle is an int and gradoIncre is added with a narrowing compound assignment; a cant
        // above 360 makes the step 0 and the loop never ends.
        for(int angulo=0;angulo < 360;angulo+=gradoIncre){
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

        int k = 1;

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
            conn_ptr = (QnConnection)GetConnection(ord);
            if(conn_ptr == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+ord);
                return;
            }
        }

        // Spacing for cant points including both ends, e.g. x1=0, x2=10, cant=5 gives deltaX=2.5
        // and x = 0, 2.5, 5, 7.5, 10.
        deltaX = Math.abs((gapReal-gapUnidadXi) / (cant-1));
        double variable = gapUnidadXi;
        double list = 0.0d;

        // Only cant-1 points are made here; the last one is evaluated exactly at gapReal below so
        // accumulated rounding in variable cannot shift the end point.
        for(k=1;k < cant; k++){

            PlotGraph.m_Eval.addVariable("x", variable);
            list = PlotGraph.Eval(equa);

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

        // k equals cant after the loop, so the last point gets the suffix cant.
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
        SetPoints(fl,null);
    }

    /**
     * Crea puntos con nombre y coordenadas (evaluadas) y define el orden
     */
    public void SetPoints(String fl, QnConnection order){

        // Traigo el nombre por adelantado para solucionar problemas con variables
        fl = PlotGraph.RMacros(fl);

        // Entries are separated by commas, and each must have exactly three whitespace-separated
        // tokens; an empty entry is skipped.
        StringTokenizer st = new StringTokenizer(fl,",");

        int i = st.countTokens();
        if (i == 0)
            return;

        String xx,yy,label;
        xx = yy = label = "";

        while(st.hasMoreTokens()){

            String list = st.nextToken();//(separados por coma)
            StringTokenizer st1  = new StringTokenizer(list);

            if(st1.countTokens() == 0) continue;

            // A malformed entry stops processing; points from earlier entries stay added.
            if(st1.countTokens() != 3){
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " command error, The data points do not match, format <name x y>:"+list);
                return;
            }

            // Formato <name x y>
            label = st1.nextToken();xx = st1.nextToken();yy = st1.nextToken();

            // Rectangular
            double x = PlotGraph.Eval(xx);
            if(PlotGraph.LookForErrorJep())
                return;

            double y = PlotGraph.Eval(yy);
            if(PlotGraph.LookForErrorJep())
                return;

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

        Enumeration enu = m_HOrderConnection.keys();
        // The size is taken before any removal so the renumbering loop still reaches the highest
        // old key.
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


            // Orders whose connection is no longer in m_HConecctions are dropped; removing while
            // enumerating would break the Enumeration, so it restarts from a fresh keys() view.
            if(!(m_HConecctions.contains(conn))){
                m_HOrderConnection.remove(key);
                // After a restart, orders already copied to HTTemp are visited again and put again
                // under the same key, which is harmless.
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
     * Elimina una conexion (con sus puntos inclusive)
     */
    public void DeleteConnection(String poliEcuator){
        DeleteConnection(poliEcuator,false);
    }

    public void DeleteConnection(String fl, boolean verif){

        fl = PlotGraph.RMacros(fl);

        if(!m_HConecctions.containsKey(fl))
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " Error, the connection does not exist :"+fl);
            return;
        }

        QnConnection conn = (QnConnection)m_HConecctions.get(fl);
        // The connection is removed before its points, and every point it lists is deleted, even
        // one also used by another connection.
        m_HConecctions.remove(fl);

        for(Enumeration e = conn.GetConnectedPoints(); e.hasMoreElements();){

            String ptr = (String)e.nextElement();

            DeletePoint(ptr);
        }

    // final: reordena las conexiones o la eliminacion
    RevalidateOrder();
    }

    public void SetOverOvalPoint(String pRes, String oPto, double cC, String orden){

        pRes = PlotGraph.RMacros(pRes);

        QnConnection conn = null;

        if(orden.length() != 0){
            conn = (QnConnection)GetConnection(orden);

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

        if(a == 0 || b == 0)
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, there is no ellipse wiht the point:"+ oPto);
            return;
        }

        double yDup = 0.0;
        double yDdown = 0.0;
        double piFloat = cC;
        // piFloat is the horizontal offset from the ellipse centre x0; a and b are the semi-axes
        // stored on the point.
        piFloat = (piFloat-x0);

        // The point x = cC must lie within x0 - a .. x0 + a, otherwise the square root would be of
        // a negative number.
        if(((a*a)-(piFloat*piFloat)) < 0){
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, x="+PlotGraph.GetLabelNumFormat(cC)+" out valid range of the ellipse of point:"+oPto);

            return;
        }

        // Solves (dx/a)^2 + (dy/b)^2 = 1 for dy, e.g. a=4, b=2, dx=0 gives y0+2 and y0-2.
        yDup = (y0) + (b/a*(Math.sqrt((a*a)-(piFloat*piFloat))));
        yDdown =(y0) -(b/a*(Math.sqrt((a*a)-(piFloat*piFloat))));

        // At the edge of the ellipse (|dx| = a) both solutions coincide, so a single point named
        // pRes is made; otherwise the lower point gets suffix "2" and the upper suffix "1".
        if(((a*a)-(piFloat*piFloat)) != 0)
        {
            // The lower point is added to the order before the upper one, so the connection goes
            // down then up.
            QnPoliPoint p = new QnPoliPoint(this,pRes+"2",cC,yDdown);
            if(conn != null)
                conn.AddConnectedPoints(p.GetName());

            AddPoint(p);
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

        QnPoliPoint poli_point = GetPoint(pPrincipal);

        if(poli_point == null)
        {
            PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, Point not found:"+PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(pPrincipal)));
            return;
        }

        QnConnection conn = null;

        if(orden.length() != 0){

            conn = (QnConnection)GetConnection(orden);

            if(conn == null)
            {
                PlotGraph.SetError(GetSType()+"."+GetName()+":"+ " error, connection not found:"+orden);
                return;
            }
        }

        double x = poli_point.GetX();
        double y = poli_point.GetY();
        double px,py;
        // alpha is in degrees and is measured from the positive x axis, e.g. alpha=90, rho=2 puts
        // the new point 2 units above.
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

        pto = PlotGraph.RMacros(pto);

        // "*" applies the color to every point; any other name must match an existing point
        // exactly after macro replacement.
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

        point = PlotGraph.RMacros(point);

        // "*" applies to every point; any other name must match an existing point exactly after
        // macro replacement.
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
}
