package unnamed;

import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds the global state and definitions of the poli(s) plotted by the component. A poli is a
 * collection of points connected by connections and labels.
 * The main tasks of this class are to group asociated elements and manage the ability to create
 * points defined by distance and angle and to create points in a sequence from a set of parameters.
 */
public class QnPoli {
    
    protected boolean m_point_names = false;
    private boolean m_visible = true;
    
    /**
     * Polis are shared across all instances, keyed by their macro-resolved name.
     */
    private static Hashtable<String,QnPoli> m_HPolis = new Hashtable<>();
    public String m_name = "";
        
    /**
     * The small load factor of 0.5 makes the table grow early in exchange for fewer collisions.
     */
    protected Hashtable m_HPoints = new Hashtable<String,QnPoliPoint>(100, (float) 0.5);
  
    protected Hashtable m_HOrderConnection = new Hashtable<String,QnConnection>();    
    protected Hashtable m_HAngles = new Hashtable<String, QnAngle>();
    protected Hashtable m_HLables = new Hashtable<String, QnPoliLabel>();
    
    //used to get the points of a connection
    private Hashtable m_HConecctions = new Hashtable();

    private static void AddPoli(String name, QnPoli poli){
        name=PlotGraph.RMacros(name);
        // Names that cannot be used as a variable of type 12 are silently ignored, and no error is
        // set.
        if (!PlotGraph.CanUseVariableLikeType(12,name)){            
            return;
        }
        // Replacing a poli that has the same name first clears the old instance with Cls.
        if (m_HPolis.containsKey(name)){
            ((QnPoli) m_HPolis.remove(name)).Cls();
            m_HPolis.remove(name);
        }
        m_HPolis.put(name, poli);
    }
    
    protected static QnPoli GetPoli(String name){
        name=PlotGraph.RMacros(name);    
        if (!m_HPolis.containsKey(name)){
            PlotGraph.SetError("poly command error, poli was not found:"+name);
            return null;
        }
        return (QnPoli)m_HPolis.get(name);
    }
    
    /**
     * Hide all poli(s) that were previously made visible
     */
    public static void HideAllPoli(){
        Enumeration eKeys=m_HPolis.elements();
        QnPoli poli;        
        while (eKeys.hasMoreElements()){
            poli=(QnPoli) eKeys.nextElement();
            poli.SetVisible(false);
        }
    }
    
    public static String PoliList(){
        // The listing follows hash table order, not the order in which polis were created.
        if (m_HPolis.size()==0){
            return "No Polies\n";
        }
        
        Enumeration eKeys=m_HPolis.keys();
        int Cont=1;
        String key="";
        String ret="";
        ret+="\n---      POLY LIST     -----\n";
        ret+="------------------\n";
        
        ret+="No  Name          \n";
        ret+="------------------\n";
        while(eKeys.hasMoreElements()){
            key=(String) eKeys.nextElement();            
            ret+="" +(Cont++)+".-   "+key +"\n";
        }
       
        return ret;
    }
    
    public String GetName() {
        return m_name;        
    }   
    
    public void SetVisiblePointName(boolean m){        
        m_point_names=m;
    }
    
    /**
     * After delete a connection or a point its needed to revalidate the orden in the conections
     */   
    public void RevalidateOrder( ){
        Enumeration k;
        // Connections are ordered by keys "1", "2", and so on; entries whose connection has been
        // deleted are dropped, and the rest are renumbered without gaps.
        k=m_HOrderConnection.keys();
        int max=m_HOrderConnection.size();
        Hashtable h=new Hashtable();
        String key="";
        
        QnConnection currentCon;
        while (k.hasMoreElements()){
            key=(String)k.nextElement();
            currentCon=(QnConnection)m_HOrderConnection.get(key);
            if (!m_HConecctions.contains(currentCon)){
                m_HOrderConnection.remove(key);
                // Removing from the table while enumerating it needs a fresh enumeration, so the
                // scan starts over and already-kept entries are put again under the same key.
                k=m_HOrderConnection.keys();
            }else{
                h.put(key, currentCon);
            }
        }
        m_HOrderConnection.clear();

        // The old order keys are assumed to be in the range 1 to max; a key outside that range is
        // lost in the renumbering.
        int j=1;
        for(int i=1;i<=max;i++){            
            key=i+"";
            if (h.containsKey(key)){
                currentCon=(QnConnection)h.get(key);
                m_HOrderConnection.put(j+"", currentCon);
                j++;
            }            
        }
    }

    
    public static void DeletePoli(String name){
        name=PlotGraph.RMacros(name);
        if (!m_HPolis.containsKey(name)){
            PlotGraph.SetError("poly error, element was not found:"+name);
            return;
        }
        m_HPolis.remove(name); 
    }
    
    public void DeleteConnection(String name) {
        DeleteConnection(name, false);        
    }
    
    public void DeleteConnection(String name, boolean delete_points){
        name=PlotGraph.RMacros(name);    
        if (!m_HConecctions.containsKey(name)){
            PlotGraph.SetError("poly Error, the connection does not exist :"+name);
            return;
        }
        QnConnection con=(QnConnection) m_HConecctions.remove(name);

        // Every point that belonged to the connection is deleted as well, whatever the value of
        // delete_points.
        Enumeration iterator = con.GetConnectedPoints();
        name="";
        while (iterator.hasMoreElements()){
            name=(String) iterator.nextElement();
            DeletePoint(name);            
        }        
        RevalidateOrder();
        
    }  
    
    /**
     * Add, to a colection, the point(s) at the given abscissa of the ellipse that belongs to a given point
     * @param name
     * @param elipse_vertice 
     * @param x
     * @param connect_with
     */    
    public void SetOverOvalPoint(String name, String elipse_vertice,double x,String connect_with){       
        name=PlotGraph.RMacros(name);
        QnConnection con=null;
        
        //connection is optional
        if (connect_with.length()!=0){
            con=GetConnection(connect_with);        
            if(con==null){                
                PlotGraph.SetError("poly error, connection not found:"+connect_with);
                return;
            }
        }
        
        if (!IsPoint(elipse_vertice)){
            PlotGraph.SetError("poly error, point does not exist:"+elipse_vertice);
            
            return;
        }
        
        QnPoliPoint p;
        p=GetPoint(elipse_vertice);

        double px=p.GetX();
        double py=p.GetY();
                
        double av=p.GetAxisX();
        double bv=p.GetAxisY();
        
        // A point with a zero axis has no ellipse, and a zero ax would also divide by zero below.
        if (av == 0 || bv ==0){
            PlotGraph.SetError("poly error, there is no ellipse wiht the point:"+elipse_vertice);            
            return ;
        }
            
        double y1;
       	double y2;
        
        double k1=x-px;
        double ax= av;
        double bx=bv;
        // x must lie within one semi-axis of the center on the x axis, otherwise the square root
        // would be taken of a negative number.
        if (ax*ax-k1*k1<0){
            PlotGraph.SetError("poly error, x="+PlotGraph.GetLabelNumFormat(x)
                    +" out valid range of the ellipse of point:"+elipse_vertice);
            return;
        }

        // Solves (x-px)^2/a^2 + (y-py)^2/b^2 = 1 for y; with a=4, b=2, px=py=0 and x=0 this gives
        // y1=2 and y2=-2.
        y1=py+bx/ax*Math.sqrt(ax*ax-k1*k1);
        y2=py-bx/ax*Math.sqrt(ax*ax-k1*k1);
               
        QnPoliPoint p1;
        // At the ellipse's horizontal extremes both roots coincide and only one point, with the
        // plain name, is created; otherwise the lower point gets suffix 2 and the upper point
        // suffix 1.
        if (!(ax*ax-k1*k1==0)){
            p1 = new QnPoliPoint(this,name+"2",x,y2);
            if(con !=null){
                con.AddConnectedPoints(p1.GetName());
            }
            AddPoint(p1);
            name+="1";        
        }
        
        p1 = new QnPoliPoint(this,name,x,y1);                
        AddPoint(p1);
        if(con !=null){
            con.AddConnectedPoints(p1.GetName());
        }
                
    }
    
    /**
     * Add a point at the given angle (in degrees) and distance from an origin point
     * @param name
     * @param from
     * @param angle
     * @param lenght
     * @param connect_with 
     */
    public void SetTrajectoryPoint(String name,String from,double angle, double lenght, String connect_with){
        QnPoliPoint p=GetPoint(from);
        if (p==null){
            PlotGraph.SetError("poly error, Point not found:"
                    +PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(from)));
            return;
        }
        
        QnConnection con=null;
        if (connect_with.length()!=0){
            con=GetConnection(connect_with);
        
            if(con==null){                
                PlotGraph.SetError("poly error, connection not found:"+connect_with);  
                return;
            }
        }
        
        QnPoliPoint p1=null;        
        double rx=p.GetX();
        double ry=p.GetY();

        double lx;
        double ly;

        // The angle is given in degrees and measured from the positive x axis; for 90 degrees and
        // length 5 the new point is 5 units above from.
        angle=angle*Math.PI/180;        

        lx=lenght * Math.cos(angle);
        ly=lenght * Math.sin(angle);

        p1 = new QnPoliPoint(this,name,rx+lx,ry+ly);
        AddPoint(p1);
        if(con!=null){
            con.AddConnectedPoints(name);
        }
    }
    
    public void SetMarkColor(String name, Color color){
        QnPoliPoint p;
        name=PlotGraph.RMacros(name);
        // The name "*" applies the color to every point of this poli.
        if (name.equals("*")){
            Enumeration k;
            k=m_HPoints.elements();
            while (k.hasMoreElements()){
                p=(QnPoliPoint) k.nextElement();
                p.SetMarkColor(color);
            }
            return;
        }
        
        if (!m_HPoints.containsKey(name)){
            PlotGraph.SetError("poly command error, the point does not exist: "+name);
            return ;
        }
        p=(QnPoliPoint) m_HPoints.get(name);
        p.SetMarkColor(color);
    }
    
    public void SetVisible(boolean b){
        m_visible=b;
    }
    
    public void SetMarkVisible(String name, boolean bVisible){
        QnPoliPoint p;
        name=PlotGraph.RMacros(name);
        // The name "*" applies the visibility to every point of this poli.
        if (name.equals("*")){
            Enumeration k;
            k=m_HPoints.elements();
            while (k.hasMoreElements()){
                p=(QnPoliPoint) k.nextElement();
                p.SetMarkVisible(bVisible);
            }
            return;
        }
        
        if (!m_HPoints.containsKey(name)){
            PlotGraph.SetError("poly command error, the point does not exist: "+name);
            return ;
        }
        p=(QnPoliPoint) m_HPoints.get(name);
        p.SetMarkVisible(bVisible);

    }

    public void AddLable(String name, String fp, String sp){
        QnPoliPoint p,p1;
        p=GetPoint(name);
        p1=null;
        if (fp.length()!=0){            
            p1=GetPoint(fp);        
        }       

        if (p==null){            
            PlotGraph.SetError("poly command error, the point does not exist: "+PlotGraph.RMacros(name));            
            return ;
        }

        QnPoliLabel lab;
        if (p1==null){
            lab=new QnPoliLabel(this,p,sp);
        }else{
            lab=new QnPoliLabel(this,p,p1,sp);
        }
        // On a failed label the most recent error is wrapped into a poly error message, and the
        // label is not stored.
        if (!lab.IsGood()){
            String error=PlotGraph.GetTopError();
            PlotGraph.SetError("poly command error, the lable was not created: "+error);
            
            return;
        }
        // A label with the same name replaces the existing one.
        if (m_HLables.containsKey(lab.GetName())){
            m_HLables.remove(lab.GetName());
        }
        m_HLables.put(lab.GetName(), lab);        
    } 
    
    /**
     * Delete all poli from memory
     */
    public static void ClsPolis(){
        m_HPolis.clear();        
    }
    
    public double GetAngle(String vertice,String first){
        return GetAngle(vertice, first, "");
        
    }
    
    public double GetAngle(String vertice, String firstPoly, String secondPoly){
        QnPoliPoint p0 = GetPoint(vertice);
        if (p0==null){
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(vertice));            
            return 0;
        }
        
        double x0=p0.GetX();//vertice 
        double y0=p0.GetY();//vertice
        double x1,y1,x2,y2;
        
        double a1,a2;
        double ret=0;;                
        // Without reference points the angle is measured from the origin to the vertex; with only
        // one reference it is the direction from the vertex to that point.
        if (firstPoly.length()==0){
            //take as palo point the 0,0 point
            a1=PlotGraph.GetFixedAngle(x0,y0,true);            
            ret= a1;                       
        }else if (secondPoly.length()==0){
            QnPoliPoint p1 = GetPoint(firstPoly);
            if (p1==null) {
                PlotGraph.SetError("poly error, Point not found:"
                        +PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(firstPoly)));
                return 0;
            }                        
            x1=p1.GetX()-x0;
            y1=p1.GetY()-y0;   
            a1=PlotGraph.GetFixedAngle(x1,y1,true);            
            ret=a1;
        }else{
            QnPoliPoint p1 = GetPoint(firstPoly);
            if (p1==null) {
                PlotGraph.SetError("poly error, Point not found:"
                        +PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(firstPoly)));
                return 0;
            } 
            x1=p1.GetX();
            y1=p1.GetY();
            
            QnPoliPoint p2 = GetPoint(secondPoly);            
            if (p2==null) {
                PlotGraph.SetError("poly error, Point not found:"
                        +PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(secondPoly)));
                return 0;
            }            
            x2=p2.GetX();
            y2=p2.GetY();

            a1=PlotGraph.GetFixedAngle(x1-x0,y1-y0,true);
            a2=PlotGraph.GetFixedAngle(x2-x0,y2-y0,true);
            
            // The two direction angles are in degrees; their difference is folded so that the
            // result is the smaller angle between the rays, from 0 to 180, for example 350 and 10
            // give 20.
            double ang = Math.abs(a2-a1);
            if (ang > 180) {
                ang = 360 - ang;
            }            
            ret = ang;
        }
        return ret;
    }
    
    public void AddAngle(String name, String p1, String vertex, String p2,boolean fill, Color c) {
        QnPoliPoint p0=GetPoint(p1);
        QnPoliPoint p22=GetPoint(vertex);
        QnPoliPoint p3=GetPoint(p2);

        // Missing points only set an error, and the angle is still built from whatever points were
        // found.
        if (p0==null) {
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(p1));            
        }
        if (p22==null) {
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(vertex));            
        }
        if (p3==null) {
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(p2));            
        }

        QnAngle a=new QnAngle(this,p0,p22,p3);
        a.SetColor(c);
        a.SetFill(fill);
        name = PlotGraph.RMacros(name);
        if (m_HAngles.containsKey(name)){
            m_HAngles.remove(name);
        }
        m_HAngles.put(name, a);
    }
    
    public QnAngle GetAngle(String key) {
        key = PlotGraph.RMacros(key);
        if (!m_HAngles.containsKey(key)) {
            PlotGraph.SetError("poly command error, the angle does not exist: "+key);
            return null;
        }
        return (QnAngle) m_HAngles.get(key);
    }
    
    /**
     * Return a string like:"connection1,connection2,etc"
     */
    
    public String GetPoliConnections(){
        if (m_HConecctions.size()==0){
            return null;
        }
        
        String ret="";
        Enumeration k = m_HConecctions.keys();
        while (k.hasMoreElements()){
            ret+=(String)k.nextElement()+",";           
        }
        // Drops the trailing comma; an empty table returns null before this point, so the
        // substring never gets a negative length.
        ret=ret.substring(0, ret.length()-1);
        return ret;
    }
    
    /**
     *Delete all the points whose names start with the given reference, returns how many were deleted
     */
    public int DeletePointSecuence(String reference){
        reference=PlotGraph.RMacros(reference);
        String item; 
        Enumeration k=m_HPoints.keys();        
        item=""; 
        int Deleted=0;
        while(k.hasMoreElements()) {
            item=(String)k.nextElement();        
            // Matching is by name prefix, so the reference "p1" also deletes p10, p11, and so on.
            if (item.startsWith(reference)){
                DeletePoint(item);                
                Deleted++;
            }                    
        }
        return Deleted;
    }
    
    public String toString() {
        return GetStringConnections();
    }
    
    /**
     * relocate all the points of the poli, specifing the point of reference and the new coordinates
     * @param p
     * @param x 
     * @param y
     */
    public void Locate(String p, double x,double y){
        
        if (m_HPoints.size()==0){                    
            PlotGraph.SetError("poly Error, No points:"+GetName());
            return;            
        }
        
        // The reference name is trimmed and string-extracted before macros are resolved, unlike
        // the other lookups in this class.
        p=PlotGraph.RMacros(PlotGraph.ValStrInString(p.trim()));
        if (!m_HPoints.containsKey(p)){
            PlotGraph.SetError("poly Error, the point does not exist:"+p);
            return;
        }
        
        QnPoliPoint QnPoli = (QnPoliPoint) m_HPoints.get(p);
        
        double DeltaX;
        double DeltaY;
        // The offset is taken from the reference point and applied to every point, so the poli
        // keeps its shape and the reference lands on x, y.
        DeltaX=QnPoli.GetDeltaX(x);
        DeltaY=QnPoli.GetDeltaY(y);
        Enumeration keysElements;
        keysElements=m_HPoints.keys();
        String cchar="";
        QnPoliPoint item=null;
        while(keysElements.hasMoreElements()) {
            cchar=(String)keysElements.nextElement();
            item= (QnPoliPoint) m_HPoints.get(cchar);
            item.Displacement(DeltaX, DeltaY);
        }
    }
                  
    public String GetPoliPoints(){
        if (m_HPoints.size()==0){
            return null;
        }
        String ret="";
        Enumeration k=m_HPoints.keys();
        while(k.hasMoreElements()) {
            ret=ret+(String)k.nextElement()+",";
        }
        ret=ret.substring(0, ret.length()-1);            
        return ret;
    }
    
    public void SetBezierPoints(String name, int num_points,String c1, String st, String fn,String c2, String o){        
        
        // Any count below 3, including every negative value, is rejected here, so the Math.abs
        // that follows never changes num_points.
        if (num_points<3){             
            PlotGraph.SetNotice("poly Notice, The Bezier points must be mmore than 2 points");
            return;
        }
        
        num_points=Math.abs(num_points);
        QnPoliPoint p1,p2,p3,p4;
        p1=GetPoint(c1);        
        p2=GetPoint(st);
        p3=GetPoint(fn);
        p4=GetPoint(c2);           
        
        if (p2==null){            
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(st));            
            return ;
        }
        
        if (p1==null){            
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(c1));            
            return ;
        }
        
        if (p4==null){            
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(c2));            
            return ;
        }
        
        if (p3==null){            
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(fn));            
            return ;
        }
                
        QnConnection con=null;
        
        if (o.length()!=0){
            con=GetConnection(o);        
            if(con==null){                
                PlotGraph.SetError("poly error, connection not found:"+o);
                
                return;
            }    
        }
        
        // Spacing of the curve parameter u; for num_points=5, tf=0.25, so u runs 0.25, 0.5, 0.75,
        // and with the start point this yields 4 points, because floating sums may leave u just
        // below 1 and add one more.
        double tf=(1 / (double)(num_points - 1));
        double u = tf;
        
        // The curve is evaluated on the screen coordinates of st, c1, fn and c2, with st as the
        // start and c1, c2 as the control points.
        Point pp2=new Point(PlotGraph.GetDx(p2.GetX()),PlotGraph.GetDy(p2.GetY()));
        Point pp3=new Point(PlotGraph.GetDx(p3.GetX()),PlotGraph.GetDy(p3.GetY()));
        Point pp1=new Point(PlotGraph.GetDx(p1.GetX()),PlotGraph.GetDy(p1.GetY()));
        Point pp4=new Point(PlotGraph.GetDx(p4.GetX()),PlotGraph.GetDy(p4.GetY()));

        int[] cx=new int[4];
        
        // Cubic coefficients are computed in integer screen coordinates, so the generated points
        // are snapped to whole pixels before being mapped back to plot units by GetLx and GetLy.
        cx[0]=(3 * (pp1.x - pp2.x));
        cx[1]=(3 * (pp4.x - pp1.x) - cx[0]);
        cx[2]=(pp3.x - pp2.x - cx[0] - cx[1]);

        int[] cy=new int[4];
        cy[0]=(3 * (pp1.y - pp2.y));
        cy[1]=(3 * (pp4.y - pp1.y) - cy[0]);
        cy[2]=(pp3.y - pp2.y - cy[0] - cy[1]);

        int x=0;
        int y=0;
        
        int Cont=1;
        
        String item="";
        // Generated points are named name1, name2, and so on; an existing point with one of these
        // names is passed to AddPoint again under the same name.
        item=name+(Cont++);
        
        p1=new QnPoliPoint(this,item,p2.GetX(),p2.GetY());
        AddPoint(p1);                                        
        if (con!=null){
            con.AddConnectedPoints(item);
        }

        // The loop stops before u reaches 1, so the end point fn itself is only reached when
        // accumulated rounding leaves u slightly under 1.
        while (u < 1) {

            x = (int)(cx[2] * Math.pow(u, 3) + cx[1] * Math.pow(u, 2) + cx[0] * u + pp2.x);
            y = (int)(cy[2] * Math.pow(u, 3) + cy[1] * Math.pow(u, 2) + cy[0] * u + pp2.y);

            item=new String(name+(Cont++));

            p1=new QnPoliPoint(this, item,PlotGraph.GetLx(x),PlotGraph.GetLy(y));
            AddPoint(p1);                                        
            if (con!=null){
                con.AddConnectedPoints(item);
            }

            u += tf;
        }   

    }
    
    public void SetSegmentPoints(String name, int num_points, String fn, String st, String o) {
        SetSegmentPoints(name, num_points, fn, st, o, false);
    }
    
    public void SetSegmentPoints(String name, int num_points, String fn, String st, String o, boolean include) {
        // Zero points means nothing to do; a negative count is treated like its absolute value.
        if (num_points==0)return;
        num_points=(int)Math.abs(num_points);
        QnPoliPoint p1,p2;
        p1=GetPoint(st);
        p2=GetPoint(fn);
        if (p1==null){
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(st));
            return ;
        }
        
        if (p2==null){
            PlotGraph.SetError("poly error, Point not found:"+PlotGraph.RMacros(fn));
            return ;
        }
        //Cont is used for names of points
        int Cont=1;
        
        QnConnection con=null;
        if (o.length()!=0){
            con=GetConnection(o);        
            if(con==null){                
                PlotGraph.SetError("poly error, connection not found:"+o);  
                return;
            }
        }
        
        double xc,yc,xf,yf;
        xc=p1.GetX();
        yc=p1.GetY();
        xf=p2.GetX();
        yf=p2.GetY();
        
        String sxc=PlotGraph.GetLabelNumFormat(xc,10);
        String sxf=PlotGraph.GetLabelNumFormat(xf,10);
        String syc=PlotGraph.GetLabelNumFormat(yc,10);
        String syf=PlotGraph.GetLabelNumFormat(yf,10);
        double DeltaX = 0;
        double DeltaY=0;

        // Endpoints are compared on their 10-digit formatted coordinates, so points that differ
        // only beyond that precision count as the same and nothing is created.
        if (sxc.equals(sxf)&& syc.equals(syf)){
            return;
        }
        
        //Points are in the same Xaxis
        if (sxc.equals(sxf)){
            DeltaX=0;
            // Dividing by num_points+1 places the new points strictly between st and fn; for 3
            // points from y=0 to y=8 the step is 2, giving 2, 4 and 6.
            DeltaY=((yf-yc)/(num_points+1));
        //Points are in the same yaxis
        }else if (syc.equals(syf)){
            DeltaX=((xf-xc)/(num_points+1));
            DeltaY=0;
        //Points are in inclined axis or cartesian plain
        }else{
            double di= Math.sqrt((yf-yc)*(yf-yc)+ (xf-xc)*(xf-xc));

            // This angle is passed straight to cos and sin, so the false flag is taken here to
            // give it in radians, unlike the degree results used in GetAngle.
            double angle=PlotGraph.GetFixedAngle(xf-xc,yf-yc,false);

            DeltaX=di*Math.cos(angle)/(num_points+1);
            DeltaY=di*Math.sin(angle)/(num_points+1);
        }
        
        QnPoliPoint p;
        String item="";
        // With include set, st and fn are added to the connection around the generated points, so
        // the connection runs from st through the new points to fn.
        if(con!=null && include){
            con.AddConnectedPoints(st); 
        }
        for (int gone=1;gone<=num_points;gone++){            
            xc+=DeltaX;
            yc+=DeltaY;            
            item=new String(name+""+Cont);
            p= new QnPoliPoint(this,item,xc,yc);
            AddPoint(p);
            if (con!=null){
                con.AddConnectedPoints(item);
            }
            Cont++;
        }
        if(con!=null && include){
            con.AddConnectedPoints(fn); 
        }

    }
    
}
