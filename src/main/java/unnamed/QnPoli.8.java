package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnPoli
{
   /**
    * Shared by every connection of this QnPoli: connections keep only point names, and the
    * painters look the names up here. The table starts with capacity 100 and load factor 0.5, so
    * it rehashes once it is half full.
    */
   protected Hashtable m_HPoints = new Hashtable<String, QnPoliPoint>(100,0.5f);
   private  boolean m_visible=true;
/**********************************************************/
 class QnConnection
{
boolean m_xormode;

   private int m_index_point_ima;
   private int m_wide,m_cicle;
   private boolean m_visible,m_beziercontrol,m_trace_bezier,m_trace_beziercoor,m_cp_name,m_close;
   private Vector m_VectorSet;
   private String m_connected_points,m_image,m_img_pattern,m_type;
   private ShapeImage m_img;
   private QnPoli m_thepoli;
   private Color m_color;
   private Color m_color2 ;
   private int m_length;
public QnConnection CopyConnection(String name)
 {
        // The name is macro-expanded before it is used as a prefix.
        name=PlotGraph.RMacros(name);
        QnConnection poline=new QnConnection(m_thepoli);
        poline.m_cicle=m_cicle;
        poline.m_close=m_close;
        poline.m_color=m_color;
        poline.m_xormode=m_xormode;
        poline.m_color2=m_color2;
        poline.m_connected_points=m_connected_points;
        poline.m_cp_name=m_cp_name;
        poline.m_length=m_length;
        poline.m_img_pattern=m_img_pattern;
       poline.m_image= new String(m_image);
       // A new ShapeImage is built only when both an image object and a non-empty image name
       // exist. It keeps the old width and height but sits at 0,0.
       if((m_img!=null)&&(m_image.length()!=0))
         poline.m_img=new ShapeImage(m_image,
                             0.0,
                             0.0,
                             m_img.GetW(),
                             m_img.GetH(),
                             null);
        poline.m_index_point_ima=m_index_point_ima;
        poline.m_type=new String(m_type);
        poline.m_visible=m_visible;
        poline.m_wide=m_wide;


        String newpoline=name,nombre;
        for(int k=0;k<m_VectorSet.size();k++)
        {
         nombre=(String)m_VectorSet.elementAt(k);
         // Every name in the set must exist in m_HPoints, or PP is null and GetX throws.
         QnPoliPoint PP=(QnPoliPoint)m_HPoints.get(nombre);
         // Copied points are renamed with the new connection's name as a prefix. Example: copying
         // point p1 under the name c gives c.p1 at the same coordinates.
         nombre=name+"."+nombre;
         // Only the insertion into m_HPoints depends on this test. The name is appended to the
         // copy's list on every pass.
         if( poline.m_VectorSet.contains(nombre)==false)
          // insert the copied point only if the new connection does not hold it yet
          m_HPoints.put(nombre,new QnPoliPoint(this.m_thepoli,nombre, PP.GetX(),PP.GetY()));
          poline.m_VectorSet.addElement(nombre);
        }
        return poline;

 }
 /**********************************************************/
public void  UnSetImage()
{
  m_image="";
  m_img=null;
}
 /**********************************************************/
public void SetSecClose(boolean m)
{
 this.m_close=m;
}
 /**********************************************************/
public void DisconnectPoint(String name)
{
        name=PlotGraph.RMacros(name);
        String point;
        // Several points can be removed in one call by separating their names with spaces.
        StringTokenizer STpoints = new StringTokenizer(name," ");
        String numerico="";
         while (STpoints.hasMoreTokens())
          {
           point=STpoints.nextToken();
           // Every occurrence is removed, since a name may appear several times in the list.
           while(m_VectorSet.contains(point))
           m_VectorSet.removeElement(point);

         }
}
 /**********************************************************/
public void  ImageOnPoint(String name)
{
         name=PlotGraph.RMacros(name);
        // With no image loaded, the anchor index is reset to the first point.
        if( m_img==null)
        {
         m_index_point_ima=0;
         return;
        }


        // The index of the first occurrence is stored. A missing name reports an error and keeps
        // the old index.
        if(m_VectorSet.contains(name))
         m_index_point_ima=m_VectorSet.indexOf(name);
       else
        PlotGraph.SetError("poly"+" "+"command error,Point was not found:"+name);
}
/**********************************************************/
 public void SetColor(Color col)
{
this.m_color=col;
}
/**********************************************************/
 public Color GetColor()
{
return this.m_color;
}
/**********************************************************/
public void SetVisible(boolean m)
{

this.m_visible=m;
}
/*******************************************************/
public int GetCicle()
{
return this.m_cicle;
}
/**********************************************************/
private void PaintConnectionMulTiple(Graphics g)
{

  String nombrepoint="";
  String out="";
  int Nx=0;
  int Ny=0;
  int startx=0;
  int starty=0;
  Enumeration Vvales=GetConnectedPoints();
  // An empty connection returns before the colour is set.
  if(Vvales.hasMoreElements()==false)
     return;
  g.setColor(GetColor());
  int grosorline=GetWide();
  int nx=0;
  int ny=0;
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        QnPoliPoint point_src=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        Enumeration enuma=GetConnectedPoints();
        nx=PlotGraph.GetDx(point_src.GetX());
        ny=PlotGraph.GetDy(point_src.GetY());
        // Every resolved point is joined to every resolved point, itself included, so n points
        // draw n*n lines.
        while(enuma.hasMoreElements())
        {
         nombrepoint=(String)enuma.nextElement();
         if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
         QnPoliPoint point_dest=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
         DrawLine(g,nx,ny,PlotGraph.GetDx(point_dest.GetX()),PlotGraph.GetDy(point_dest.GetY()),grosorline);
        }
  }
}
/**********************************************************/
private  void PaintConnectionPol(Graphics g)
{
  String nombrepoint="";
  String out="";
  double x=0.0;
  double y=0.0;
  int Nx=0;
  int Ny=0;
  int i=0;
  int insert=0;
  Enumeration Vvales=GetConnectedPoints();
  g.setColor(GetColor());
  if(Vvales.hasMoreElements()==false)
     return;
  Vector myx=new Vector();
  Vector myy=new Vector();
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        QnPoliPoint point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        x=point.GetX();
        y=point.GetY();
        Nx=PlotGraph.GetDx(x);
        Ny=PlotGraph.GetDy(y);
        myx.addElement(new Integer(Nx));
        myy.addElement(new Integer(Ny));
  }
  // Names missing from m_HPoints are skipped. If fewer than two resolve, nothing is filled.
  if(myx.size()<2) return;
  int pointsx[]=new int[myx.size()];
  int pointsy[]=new int[myy.size()];
  for(i=0;i<pointsx.length;i++)
  {
   pointsx[i]=((Integer)myx.elementAt(i)).intValue();
   pointsy[i]=((Integer)myy.elementAt(i)).intValue();

  }
  g.fillPolygon(pointsx,pointsy,pointsx.length);
  if(this.m_close==true)
  {
    g.setColor(Color.black);
    g.drawPolygon(pointsx,pointsy,pointsx.length);
  }
}
/**********************************************************/
private  void PaintConnectionMultiPol(Graphics g)
{
  String nombrepoint="";
  String out="";
  double x=0.0;
  double y=0.0;
  int Nx=0;
  int Ny=0;
  int i=0;
  int insert=0;
  Enumeration Vvales=GetConnectedPoints();
  g.setColor(GetColor());
  if(Vvales.hasMoreElements()==false)
     return;
  Vector myx=new Vector();
  Vector myy=new Vector();
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        QnPoliPoint point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        x=point.GetX();
        y=point.GetY();
        Nx=PlotGraph.GetDx(x);
        Ny=PlotGraph.GetDy(y);
        myx.addElement(new Integer(Nx));
        myy.addElement(new Integer(Ny));
  }
  if(myx.size()<2) return;
  int pointsx[]=new int[myx.size()];
  int pointsy[]=new int[myy.size()];
  for(i=0;i<pointsx.length;i++)
  {
   pointsx[i]=((Integer)myx.elementAt(i)).intValue();
   pointsy[i]=((Integer)myy.elementAt(i)).intValue();

  }
  // The fill is XORed with m_color2, so painting the same polygon a second time erases it.
  // setPaintMode afterwards keeps later drawing out of XOR mode.
  g.setXORMode(this.m_color2);
  g.fillPolygon(pointsx,pointsy,pointsx.length);
  if(this.m_close==true)
  {
    g.setColor(Color.black);
    g.drawPolygon(pointsx,pointsy,pointsx.length);
  }
  g.setPaintMode();
}
/**********************************************************/
/**********************************************************/
private  void PaintConnectionSYNCnd(Graphics g)
{
  PaintConnectionSyn(g);
  PaintConnectionSec( g,true);


}
//--------------------------------------------------------------------------------//
public  String toString()
{
  String cad="";
  String out=" type="+m_type+"  visible="+m_visible+"  Wide="+m_wide+", Connected Points:";
  String var;
  for(int i=0;i<this.m_VectorSet.size();i++)
  {
    var=(String)m_VectorSet.elementAt(i);
    if(m_thepoli.IsPoint(var))
    {
      QnPoliPoint point=(QnPoliPoint)m_thepoli.GetPoint(var);
      out+=point.GetName()+", ";
    }
  }
  // The last two characters are dropped, which removes the trailing ", " after the last point
  // name.
  return out.substring(0,out.length()-2);
}
/**********************************************************/
  public void Locate(String PID,double deltax,double deltay)
{
  String cad="";
  String var="";
  // Moving an empty connection is reported as an error and changes nothing.
  if(this.m_VectorSet.size()==0)//No points in connection
  {
         PlotGraph.SetError("poly"+" Error, No points in connection:"+QnPoli.this.GetName());
         return;
  }
   // The point id is resolved through the string and integer substitution helpers before it is
   // looked up.
   PID=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(PID.trim()));
   if(m_VectorSet.contains(PID)==false)
   {
    PlotGraph.SetError("poly"+" Error, The connection has not the point :"+PID);
    return;
   }
   QnPoliPoint var_=(QnPoliPoint)m_HPoints.get(PID);
   // The shift is taken from the named point, then applied to every point in the connection.
   double deltaofx=var_.GetDeltaX(deltax);
   double deltaofy=var_.GetDeltaY(deltay);
   cad="";
   Enumeration enuma=m_VectorSet.elements();
   Vector ids=new Vector();
   // ids makes sure a point listed more than once is moved only once.
   while(enuma.hasMoreElements())
   {
    cad=(String)enuma.nextElement();
    if(ids.contains(cad)==false)
    {
       ids.addElement(cad);
       ((QnPoliPoint)m_HPoints.get(cad)).Displacement(deltaofx,deltaofy);
    }
   }
}
/**********************************************************/
private void PaintConnectionCICCnd(Graphics g)
{
  String nombrepoint="";
  String out="";
  double x=0.0;
  double y=0.0;
  double secox=0.0;
  double secoy=0.0;
  int Nx=0;
  int Ny=0;
  int Nsecox=0;
  int Nsecoy=0;
  int ix=0;
  int iy=0;
  Enumeration Vvales=GetConnectedPoints();
  g.setColor(GetColor());
  if(Vvales.hasMoreElements()==false)
     return;
  nombrepoint=(String)Vvales.nextElement();
  QnPoliPoint point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
  x=point.GetX();
  y=point.GetY();
  ix=PlotGraph.GetDx(x);
  iy=PlotGraph.GetDy(y);
  int grosorline=GetWide();
  int bandera=1;
  // Each group of GetCicle() points draws lines from its first point to every following point in
  // the group.
  int many=GetCicle();
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        if((bandera%many)==0){x=point.GetX();y=point.GetY();ix=PlotGraph.GetDx(x);iy=PlotGraph.GetDy(y);bandera=1;continue;}
        bandera++;x=point.GetX();y=point.GetY();
        DrawLine(g,ix,iy,PlotGraph.GetDx(x),PlotGraph.GetDy(y),grosorline);
   }
}
/**********************************************************/
private void PaintConnectionCICCCnd(Graphics g)
{
  String nombrepoint="";
  String out="";
  double x=0.0;
  double y=0.0;
  double secox=0.0;
  double secoy=0.0;
  int Nx=0;
  int Ny=0;
  int Nsecox=0;
  int Nsecoy=0;
  int ix=0;
  int iy=0;
  int X=0;
  int Y=0;
  Enumeration Vvales=GetConnectedPoints();
  g.setColor(GetColor());
  if(Vvales.hasMoreElements()==false)
     return;
  // The first name must exist in m_HPoints. Unlike the later names, it is not checked before GetX
  // is called.
  nombrepoint=(String)Vvales.nextElement();
  QnPoliPoint point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
  x=point.GetX();
  y=point.GetY();
  ix=PlotGraph.GetDx(x);
  iy=PlotGraph.GetDy(y);
  int grosorline=GetWide();
  int bandera=1;
  // Points are drawn in groups of GetCicle(). Each point in a group is joined to the group's first
  // point.
  int many=GetCicle();
  while(Vvales.hasMoreElements())
  {
        nombrepoint=(String)Vvales.nextElement();
        if(m_thepoli.m_HPoints.containsKey(nombrepoint)==false) continue;
        point=(QnPoliPoint)m_thepoli.m_HPoints.get(nombrepoint);
        // A sample count of zero makes this integer modulo throw ArithmeticException. When the
        // count is reached, the next point becomes the new anchor and no line is drawn to it.
        if((bandera%many)==0){x=point.GetX();y=point.GetY();ix=PlotGraph.GetDx(x);iy=PlotGraph.GetDy(y);bandera=1;continue;}
        // From the third point of a group on, the previous point's screen position is kept so that
        // consecutive points are also joined.
        bandera++;if(bandera>2){ X=PlotGraph.GetDx(secox);Y=PlotGraph.GetDy(secoy);}
        secox=point.GetX();secoy=point.GetY();
        Nsecox=PlotGraph.GetDx(secox);
        Nsecoy=PlotGraph.GetDy(secoy);
        DrawLine(g,ix,iy,Nsecox,Nsecoy,grosorline);
        if(bandera>2){DrawLine(g,X,Y,Nsecox,Nsecoy,grosorline);}
    }
}
//--------------------------------------------------------------------------------//
public String GetType(){
return m_type;}
//--------------------------------------------------------------------------------//
private void PaintConnectionUniBezier(Graphics g,boolean fill)
{
  // Only the first four points are used. Fewer than four draws nothing.
  if(m_VectorSet.size()<4) return;
  int EstimatePoints=100;
  String point1Id,point2Id,point3Id,point4Id;
  point1Id=(String) m_VectorSet.elementAt(0);
  point2Id=(String) m_VectorSet.elementAt(1);
  point3Id=(String) m_VectorSet.elementAt(2);
  point4Id=(String) m_VectorSet.elementAt(3);
        QnPoliPoint point1=QnPoli.this.GetPoint(point1Id), point2 =QnPoli.this.GetPoint(point2Id),
                    point3 =QnPoli.this.GetPoint(point3Id), point4 =QnPoli.this.GetPoint(point4Id);
  if(point1== null || point2 == null ||point3 == null ||point4 == null)
        return;
Point ctrl1,ctrl2,endpoint,beginpoint;
//ReLocate point for fit in screen segment
ctrl1=new Point(PlotGraph.GetDx(point2.GetX()),PlotGraph.GetDy(point2.GetY()));
ctrl2=new Point(PlotGraph.GetDx(point3.GetX()),PlotGraph.GetDy(point3.GetY()));
beginpoint=new Point(PlotGraph.GetDx(point1.GetX()),PlotGraph.GetDy(point1.GetY()));
endpoint=new Point(PlotGraph.GetDx(point4.GetX()),PlotGraph.GetDy(point4.GetY()));
//------------------------------------
int cx = 3 * (beginpoint.x - ctrl1.x);
int bx = 3 * (endpoint.x - beginpoint.x) - cx;
int ax = ctrl2.x - ctrl1.x - cx - bx;
int cy = 3 * (beginpoint.y - ctrl1.y);
int by = 3 * (endpoint.y - beginpoint.y) - cy;
int ay = ctrl2.y - ctrl1.y - cy - by;
        g.setColor(GetColor());
        int grosorline=GetWide();
        double increm=((double)1/(double)EstimatePoints),x=0.0,y=0.0,oldx=0,oldy=0;
        int Nx=0,Ny=0,oldX=0,oldY=0;
        // At t=0 the cubic evaluates to ctrl1, the screen position of the second point, so the
        // curve is traced from there.
        x=ax*Math.pow(oldx, 3)+ bx*Math.pow(oldx, 2) + cx*Math.pow(oldx, 1) + ctrl1.x;
        y=ay*Math.pow(oldx, 3)+ by*Math.pow(oldx, 2) + cy*Math.pow(oldx, 1) + ctrl1.y;
        oldX=(int)x;oldY=(int)y;
  String cad="";
// bandera starts equal to many, so the first sample is labelled, then every 10th one after it.
int many=10,bandera=many;
Vector myx=new Vector();
Vector myy=new Vector();
  // t runs from 0.01 upward in steps of 0.01 while t<=1. Each sample draws a line from the
  // previous sample, or, in fill mode, stores the previous sample as a polygon vertex.
  for(double i=increm;i<=1;i+=increm)
  {
        x=ax*Math.pow(i, 3)+ bx*Math.pow(i, 2) + cx*Math.pow(i, 1) + ctrl1.x;
        y=ay*Math.pow(i, 3)+ by*Math.pow(i, 2) + cy*Math.pow(i, 1) + ctrl1.y;
        Nx=(int)(x);Ny=(int)(y);
        if(fill==false)
                DrawLine(g,oldX,oldY,Nx,Ny,grosorline);
    else
    {
      myx.addElement(new Integer(oldX));
      myy.addElement(new Integer(oldY));
    }
        if(this.m_trace_beziercoor||this.m_trace_bezier )
        {
        if((bandera%many)==0)
        {
        if(this.m_trace_beziercoor)
        {
         cad="("+PlotGraph.GetLabelNumFormat((double)PlotGraph.GetLx(oldX))+","+PlotGraph.GetLabelNumFormat((double)PlotGraph.GetLy(oldY))+")";
        }
        PlotGraph.AddCoorClick(new PointClick((double)PlotGraph.GetLx(oldX),PlotGraph.GetLy(oldY),cad,PlotGraph.m_label_color,3,false));
        bandera=1;
        }
        else bandera++;
        }
        oldX=Nx;oldY=Ny;
  }
  // Trace requests are cleared after one paint, so each request adds its coordinate clicks only
  // once.
  this.m_trace_bezier=false;
  this.m_trace_beziercoor=false;
  if(this.m_beziercontrol==true)
  {
    DrawLine(g,ctrl1.x,ctrl1.y,beginpoint.x,beginpoint.y,grosorline);
    DrawLine(g,endpoint.x,endpoint.y,ctrl2.x,ctrl2.y,grosorline);
  }
  if(myx.size()<2) return;
  int pointsx[]=new int[myx.size()];
  int pointsy[]=new int[myy.size()];
  for(int k=0;k<pointsx.length;k++)
  {
   pointsx[k]=((Integer)myx.elementAt(k)).intValue();
   pointsy[k]=((Integer)myy.elementAt(k)).intValue();
  }
  g.fillPolygon(pointsx,pointsy,pointsx.length);
  if(this.m_close==true)
  {
    g.setColor(Color.black);
    g.drawPolygon(pointsx,pointsy,pointsx.length);
  }
 }
 //----------------------------------------//
private void PaintConnectionMultiBezier(Graphics g,boolean fill)
{
// At least three points are needed, because each segment uses a point and both of its neighbours.
if(m_VectorSet.size()<3) return;
double increm=0.005,x=0.0,y=0.0,oldx=0,oldy=0;
QnPoliPoint p0,p1,p2=null;
Enumeration wepoints=m_VectorSet.elements();
// A closed curve starts with p0 set to the last point, so the first segment joins the end back to
// the start.
if(m_close==true)
{
    p0=QnPoli.this.GetPoint((String)m_VectorSet.lastElement());
    p1=QnPoli.this.GetPoint((String)wepoints.nextElement());
}
else
{
    p0=QnPoli.this.GetPoint((String)wepoints.nextElement());
    p1=QnPoli.this.GetPoint((String)wepoints.nextElement());
}
if(p0== null || p1 == null)
        return;
int grosorline=GetWide();
Point beginpoint=null,endpoint=null;
Point ctrl1=null,ctrl2=null;
double qmedx=0.0,qmedy=0.0;
 g.setColor(GetColor());
 boolean bandera=false;
 int Nx=0,Ny=0,oldX=0,oldY=0;
String cad="";
int many=30,comprueva=many;
Vector myx=new Vector();
Vector myy=new Vector();
 // When the connection is closed, the last segment wraps around and uses the first point as p2.
 // bandera ends the loop after that segment. When it is open, the loop stops once the names run
 // out.
 while(bandera==false)
 {
   if(wepoints.hasMoreElements())
                p2=QnPoli.this.GetPoint((String)wepoints.nextElement());
          else
         if(this.m_close==true)
                 {p2=QnPoli.this.GetPoint((String)m_VectorSet.firstElement());bandera=true;}
        else
                break;
   if(p2==null) return;
   // Example: p0=(0,0), p1=(2,2), p2=(4,0) give ctrl1=(1,1) and ctrl2=(3,1), both before screen
   // mapping.
   qmedx=((double)p0.GetX()+(double)p1.GetX())/2.0;
   qmedy=((double)p0.GetY()+(double)p1.GetY())/2.0;
   ctrl1=new Point(PlotGraph.GetDx(qmedx),PlotGraph.GetDy(qmedy));
   qmedx=((double)p1.GetX()+(double)p2.GetX())/2.0;
   qmedy=((double)p1.GetY()+(double)p2.GetY())/2.0;
   ctrl2=new Point(PlotGraph.GetDx(qmedx),PlotGraph.GetDy(qmedy));
   endpoint =new Point(PlotGraph.GetDx(p1.GetX()),PlotGraph.GetDy(p1.GetY()));
   // beginpoint is the same point as endpoint, so bx works out to -cx. Each segment starts at the
   // midpoint of p0 and p1, not at p1 itself.
   beginpoint=endpoint;
   int cx = 3 * (beginpoint.x - ctrl1.x);
   int bx = 3 * (beginpoint.x - endpoint.x) - cx;
   int ax = ctrl2.x - ctrl1.x - cx - bx;
   int cy = 3 * (beginpoint.y - ctrl1.y);
   int by = 3 * (beginpoint.y - endpoint.y) - cy;
   int ay = ctrl2.y - ctrl1.y - cy - by;
   x=ax*Math.pow(oldx, 3)+ bx*Math.pow(oldx, 2) + cx*Math.pow(oldx, 1) + ctrl1.x;
   y=ay*Math.pow(oldx, 3)+ by*Math.pow(oldx, 2) + cy*Math.pow(oldx, 1) + ctrl1.y;
   oldX=(int)x;
   oldY=(int)y;
                // About 200 samples per segment, with a step of 0.005.
                for(double i=increm;i<=1;i+=increm)
                {
                 x=ax*Math.pow(i, 3)+ bx*Math.pow(i, 2) + cx*Math.pow(i, 1) + ctrl1.x;
                 y=ay*Math.pow(i, 3)+ by*Math.pow(i, 2) + cy*Math.pow(i, 1) + ctrl1.y;
                 Nx=(int)x;
                 Ny=(int)y;
                 if(fill==false)
                        DrawLine(g,oldX,oldY,Nx,Ny,grosorline);
                 else
                 {
                        myx.addElement(new Integer(oldX));
                        myy.addElement(new Integer(oldY));
                 }
                 if(this.m_trace_beziercoor||this.m_trace_bezier )
                 {
                        // A coordinate label is added on every 30th sample. The counter is not
                        // reset between segments, so the spacing carries over from one segment to
                        // the next.
                        if((comprueva%many)==0)
                        {
                        if(this.m_trace_beziercoor)
                        {
                         cad="("+PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(oldX))+","+PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(oldY))+")";
                        }

                        PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(oldX),PlotGraph.GetLy(oldY),cad,PlotGraph.m_label_color,3,false));
                        comprueva=1;}
                        else comprueva++;
                 }
                 oldX=Nx;oldY=Ny;
                }
                p0=p1;p1=p2;
            }
  this.m_trace_bezier=false;
  this.m_trace_beziercoor=false;
  if(myx.size()<2) return;
  int pointsx[]=new int[myx.size()];
  int pointsy[]=new int[myy.size()];
  for(int k=0;k<pointsx.length;k++)
  {
   pointsx[k]=((Integer)myx.elementAt(k)).intValue();
   pointsy[k]=((Integer)myy.elementAt(k)).intValue();
  }
  g.fillPolygon(pointsx,pointsy,pointsx.length);
  if(this.m_close==true)
  {
    g.setColor(Color.black);
    g.drawPolygon(pointsx,pointsy,pointsx.length);
  }
 }
/**********************************************************/
/********************************************************************************/
}
/**********************************************************/
}
