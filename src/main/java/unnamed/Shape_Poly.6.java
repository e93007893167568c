package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

//=============================================================================
public class Shape_Poly implements ShapableGraph
{
//=============================================================================
  	private Shape_Point p1=new Shape_Point(0,0,4);
  	private Shape_Point p2=new Shape_Point(3,3,4);
	boolean  m_Point_mark=false;
    private boolean m_visible=true;
    protected  Hashtable m_HPoints=new Hashtable(100,0.5f);
    protected  Hashtable m_HOrderConnection=new Hashtable();
    protected  Hashtable m_HAngles=new Hashtable();
    protected  Hashtable m_HLables=new Hashtable();
    //Guarda los objetos de la clase QnConnection
    private  Hashtable m_HConecctions=new Hashtable();
    
//----------------------------
 public static void  PaintGradientRec(Graphics g,int x1,int y1,int x2,int y2,Color ci,Color cf,boolean circular)
//----------------------------------
{
 //Dos puntos con distintas coordenadas
 if (x1==x2 || y1==y2 )return;
 // After these two steps x1 < x2 and y1 < y2. The first swap moves the whole point, and the second
 // reorders y only.
 if (x1>x2){int x= x1,y=y1 ; x1=x2;  y1=y2; x2=x; y2=y;}
 if (y1>y2){int y=y2; y2=y1; y1=y;}
 Shape clip;
 if (circular)
 {
   clip=g.getClip();

   int rx=(int)Math.abs((x2-x1)/2);
   int ry=(int)Math.abs((y2-y1)/2);
   // A circle with the half-diagonal as radius covers the whole rectangle, and the clip trims it
   // back to the rectangle.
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
   // The rectangle is painted in bands about 5 pixels wide. For example, a width of 50 gives 10
   // bands, each step 5 wide, with the colour stepping 1/10 of the way each time.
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
    // Bands starting at a negative x are not drawn, but the colour still advances.
    if (x1>=0)
      g.fillRect(x1,y1 ,(int)5,dy);
    r+=dr;
    gr+=dg;
    b+=db;
    x1+=dx_ii;
    }
   // Whatever width is left after the whole bands is filled with the final colour.
   if (x1<x2)
   {
    g.setColor(cf);
    g.fillRect(x1,y1 ,(int)(x2-x1),dy);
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
  // The two initial points are created hidden, with their coordinates hidden as well.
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
// A zero axis means the point has no oval to place a point on.
if (a1==0 || b1==0)
{
PlotGraph.SetError(GetSType()+"."+GetName()+":"+" error, point has not oval:"+OP);
return;
}

// The point is computed about the origin and then shifted by the centre of OP.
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

// x must lie within [-a, a] of the centre, otherwise the square root has no real value.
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
// The result has the form "m*x+b;m*x+b", with the upper tangent first. A negative b already
// carries its own sign.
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

// Coordinates are compared as strings to 10 digits, so nearly equal values count as equal. When p1
// and p2 share x the line is vertical, and the foot of the perpendicular from p3 is (x1, y3). When
// they share y it is (x3, y1). Only the general case divides by the slope.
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
   // This is where the line through p1 with slope m crosses the perpendicular through p3 with
   // slope -1/m. For example, p1 = (0,0), p2 = (1,1) and p3 = (0,2) give m = 1 and a foot at
   // (1,1).
   x0=(m_p*x3-m*x1+y1-y3)/(m_p-m);
   y0=m_p*(x0-x3)+y3;
   }
AddPoint(new QnPoliPoint(this,p0,x0,y0));
if (c!=null)  c.AddConnectedPoints(cp);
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

// Angles above 90 degrees are refused before any geometry is done.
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
// This is the foot of the perpendicular from the vertex P2 onto the line through P1 at the given
// angle. min_Lado is its distance to P2, and no side shorter than that can reach the line.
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

// dist equals l*cos(asin(min/l)), which is sqrt(l²-min²). For example, min_Lado = 3 and l = 5 give
// dist = 4, so the candidates lie at ddis-4 and ddis+4 along the ray from P1.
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

// These helper point names are added to the same table as user points and stay there after the
// call.
String p1="_1_";//Guarda punto medio del proyectil
String PI="_i_";//Guarda punto de interceptación del proyectil
String P2="_d_";//Guarda el menor de los puntos consecuencia del impacto perpendicular del proyectil
SetTrajectoryPoint(p1,Px,Ap,Fl,"");
SetInterceptionPoint(PI,Px,p1,Ax,Ay,"");

// Without an interception point the later angle and polar steps have no point to work from.
if(!IsPoint(PI))
{

//Los segmentos son paralelos no esiste Punto de interceptación
PlotGraph.SetNotice(GetSType()+"."+GetName()+":"+" Notice: No interception, Segments are parallel");
return;
}
SetTrajectoryPoint(P2,PI,Ap,Fl,"");
double angle1=GetAngle(PI,P2,Ax);
double angle2=GetAngle(PI,P2,Ay);

// The new point is placed on the side making the smaller angle with the trajectory. Its angle and
// length signs are chosen per side.
if (angle1<angle2)SetPolarPoint(Po,PI,Ax,-angle1,Fl,c0);
else SetPolarPoint(Po,PI,Ay,angle2,-Fl,c0);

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

// If the two angles add up to 180 or more, the two rays never meet on that side, so no triangle
// exists.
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
// This is the law of sines in the triangle Px, Py, new_Po. The angle at new_Po is 180-(A1+A2). For
// example, A1 = A2 = 60 and Fl2 = 1 give Fl1 = 1.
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
// Macros are resolved before lookup, so the stored name is the expanded one.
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
// "*" applies the visibility to every point and skips the existence check.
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
// "*" clears every point. CleanData runs on each point before the table is emptied.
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
// Names are separated by whitespace. Processing stops at the first missing name, so names before
// it are already deleted and names after it are left.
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
// Points are deleted before the connections are cleared, so their update still runs against the
// existing connections.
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

}
