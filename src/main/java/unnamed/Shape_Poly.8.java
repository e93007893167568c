package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Shape_Poly implements ShapableGraph
{
  private boolean m_visible=true;
  protected Hashtable m_HPoints=new Hashtable(100,(float)0.5);
   class QnConnection 
   {
     private String m_connected_points;  
     private int m_wide,m_length,m_cicle,m_index_point_ima; 
     private boolean m_visible,m_close,m_cp_name;
     boolean m_xormode;
     private String m_type,m_image,m_img_pattern;
     private Vector m_VectorSet;/*names of the connected points*/ 
     private Color m_color,m_color2; 
     private Shape_Poly m_thepoli;
     private ShapeImage m_img;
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
       // A closed connection starts with the last point as the previous corner, so the first point
       // also gets a curve and the walk ends by wrapping back to the first point.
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
         // Each corner is drawn as a cubic from the midpoint of the incoming edge (T1) to the
         // midpoint of the outgoing edge (T2), with both inner control points on the corner T3.
         // Example: T1=(0,0), T3=(10,0), T2=(10,10) gives cx=30, bx=-30, ax=10, so J=1 lands on
         // (10,10).
         int cx = 3*(T3.x - T1.x); int bx = 3*(T0.x - T3.x) - cx; int ax = T2.x - T1.x - cx - bx;
        int cy = 3*(T3.y - T1.y); int by = 3*(T0.y - T3.y) - cy; int ay = T2.y - T1.y - cy - by;
        int x = (int)(ax*Math.pow(0,3)+bx*Math.pow(0,2)+cx*0+T1.x); 
        int y =  (int)(ay*Math.pow(0,3)+by*Math.pow(0,2)+cy*0+T1.y); 
        // With n steps, J runs step, 2*step, ... up to about 1; floating error in the repeated sum
        // can end the loop one step early, so a segment may yield n or n-1 points.
        for(double J=step;J<=1;J+=step)
        {
           int Xp = (int)(ax*Math.pow(J,3)+bx*Math.pow(J,2)+cx*J+T1.x); //obtenemos el siguiente punto
             int Yp = (int)(ay*Math.pow(J,3)+by*Math.pow(J,2)+cy*J+T1.y); //obtenemos el siguiente punto
             String cg=new StringBuffer().append(mc).append(i).toString();
             // The point stored is the previous sample (x,y), not Xp,Yp, so the segment start T1
             // is stored and the final sample at J near 1 is carried into x,y but only stored if
             // the loop runs again. Names are the expanded points text plus a running counter, so
             // existing points with the same name in m_HPoints are replaced.
             QnPoliPoint poli1 = new QnPoliPoint(m_thepoli,cg,PlotGraph.GetLx(x),PlotGraph.GetLy(y));
	     m_HPoints.put(poli1.GetName(),poli1);	 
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
       // Returns null for no points; otherwise the names joined by commas with the trailing comma
       // cut off.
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
           // Removing while enumerating would skip elements, so the enumeration restarts from the
           // beginning after each removal.
           m_VectorSet.removeElement(value);
           en=m_VectorSet.elements();
         }
       }
     }
     private void DrawLine(Graphics g,int x,int y,int x1,int y1,int w)
     {
       // A wide line is drawn as a filled quadrilateral offset w/2 to each side of the segment.
       if(w>1)
       {
         double a,b,c,d;
         double m1,k;int x2,x3,x4,y2,y3,y4;
         int xx[],yy[];
         b=y1-y;a=x1-x;m1=0;k=0;
         // For a vertical segment b/a is plus or minus infinity and atan gives plus or minus pi/2,
         // so the offset is still well defined; if both ends are equal, 0/0 gives NaN and the
         // corners collapse to 0.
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
       // Steps the image index back through the connected points and wraps from 0 to the last one.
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
       // Requires m_image and m_type to be non-null.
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
         // Copied point names are prefixed with the expanded title and a dot. A repeated point is
         // created only once, but its name is still appended each time, so the order and
         // duplicates of the original are kept.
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
         // indexOf gives the first occurrence when a point appears more than once.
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
     /**
      * Draws a line from every connected point to every connected point, including itself, so n
      * points give n*n DrawLine calls.
      */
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
       // Points whose names are missing from m_HPoints are skipped; fewer than two remaining
       // points draw nothing.
       if(i1.size()<2)return;
       xp=new int[i1.size()];yp=new int[j1.size()];
       for(i=0;i<xp.length;i++)
       {
         xp[i]=((Integer)i1.elementAt(i)).intValue();
         yp[i]=((Integer)j1.elementAt(i)).intValue();
       }
       g.fillPolygon(xp,yp,xp.length);
       // The black outline is drawn only for closed connections; it leaves the Graphics colour set
       // to black.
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
       // XOR mode is reset by setPaintMode at the end, so later drawing on the same Graphics is
       // not affected.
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
      // Cuts the trailing ", ". When no listed point is found, this cuts two characters off the
      // text ending in "Connected Points:".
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
       // The point name is expanded for string and integer references before it is looked up in
       // the connection.
       String cp=PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(point.trim()));
       if(!m_VectorSet.contains(cp))
       {
         PlotGraph.SetError(GetSType()+"."+GetName()+":"+
                           " Error, The connection has not the point :"+cp);
         return;
       }
       QnPoliPoint theb=(QnPoliPoint)m_HPoints.get(cp);
       // The offset is taken from the named point only and then applied to every distinct point,
       // so the whole connection moves rigidly.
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
       // The first point is looked up without a containsKey check, so it must exist in m_HPoints.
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
           // A cicle of 0 makes i1%cicle throw ArithmeticException, and a cicle of 1 only ever
           // moves the start point without drawing. With cicle=3, points P1 and P2 are joined to
           // P0, P3 becomes the new start, then P4 and P5 are joined to P3.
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
   }
}
