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
	private boolean           m_visible = true;
	protected Hashtable       m_HPoints=new Hashtable(100,(float)(0.5)); //Points of QnPoli, by name

	class QnConnection
	{
	  private Vector m_VectorSet=new Vector();
	  private String m_connected_points="";
	  private Color  m_color=Color.black;
	  private Color  m_color2=Color.white;
	  private String m_type="sec";
	  private boolean      m_trace_beziercoor=false;
	  private boolean      m_trace_bezier=false;
	  private boolean      m_close=false;
	  private boolean      m_cp_name=false;
	  private boolean      m_visible=true;
	  private boolean      m_beziercontrol=false;
	  private int          m_cicle=2;
	  private int          m_wide=1;
	  private int          m_index_point_ima=0;
	  private String       m_image="";

      private String       m_img_pattern="";
      boolean              m_xormode=false;
	  private ShapeImage   m_img=null;
	  private QnPoli       m_thepoli=null;
	  private int          m_length = 10;
	  //m_cicle=1: linea continua
	  //m_cicle=2: puntos
	  //m_cicle=3: linea discontinua.

      public void SetConnectedPoints(String pointset)
      {
		 // A blank set is ignored and keeps the current points; otherwise the old list is cleared
		 // first, so an invalid name leaves only the points accepted before it.
		 if(pointset.trim().length()==0) return;
		 this.m_VectorSet.removeAllElements();
		 StringTokenizer st=new StringTokenizer(pointset);
		 String point="";
		 while(st.hasMoreTokens())
		 {
		   point = st.nextToken();
		   if(IsPoint(point)==false)
		   {
			 PlotGraph.SetError("poly"+" error, point does not exist:"+point);
			 return;
           }
		   m_VectorSet.addElement(point);
        }
      }
	  //*************************
	  //*cerrar la seleccion
	  //*************************
	  public boolean GetSecClose() {return this.m_close;}
	  public QnPoli GetThePoli(){return this.m_thepoli;}

      private void PaintConnectionPolMultiBezier(Graphics g,boolean paint)
      {
		  // A corner curve needs a previous, current and next point, so fewer than three points
		  // draws nothing.
		  if(m_VectorSet.size()<3) return;
		  Enumeration e=this.m_VectorSet.elements();
		  QnPoliPoint ant=null;
          QnPoliPoint cur=null;
		  if(this.m_close)
          {
            ant=QnPoli.this.GetPoint((String)m_VectorSet.lastElement());
            String ptemp=(String)e.nextElement();
            cur= QnPoli.this.GetPoint(ptemp);
          }
		  else
          {
            ant=QnPoli.this.GetPoint((String)e.nextElement());
            cur= QnPoli.this.GetPoint((String)e.nextElement());
          }
		  // A name missing from m_HPoints stops the whole paint, not just that segment.
		  if(ant==null || cur==null) return;
		  QnPoliPoint next=null;
		  double px1=0.0;
		  double py1=0.0;
		  double px2=0.0;
		  double py2=0.0;
		  boolean last_point=false;
          int tex_line_width=GetWide();
		  g.setColor(GetColor());
		  // Step of 0.005 gives about 200 samples per corner; because t is a summed double, t<=1
		  // may stop one step short of exactly 1.
		  double inc=0.005;
		  int posi=30;
          String texto="";
		  int dx=0;
		  int dy=0;
		  Vector vx=new Vector();
		  Vector vy=new Vector();

		  while(last_point==false)
          {
		    if(e.hasMoreElements())
            {
			  // With m_close the first point was already taken as cur and the last as ant, so the
			  // walk covers every vertex as a corner, wrapping to the first element at the end.
			  String ptemp=(String)e.nextElement();
			  next= QnPoli.this.GetPoint(ptemp);
            }
		    else
            {
		      if(this.m_close)
              {
                String ptemp=(String)m_VectorSet.firstElement();
                next= QnPoli.this.GetPoint(ptemp);
                last_point=true;
              }
              else
               break;
            }

		    if(next==null)return;
            //hallar el punto al medio del ultimo de este y el siguiente
		    px1=(ant.GetX()+cur.GetX())/2.0;
		    py1=(ant.GetY()+cur.GetY())/2.0;
		    px2=(cur.GetX()+next.GetX())/2.0;
		    py2=(cur.GetY()+next.GetY())/2.0;
		    double t=0;
		    //estos apls son los dos puntos independientes y los hayamos
		    //con el punto intermedio
            Point p1=new Point(PlotGraph.GetDx(px1),PlotGraph.GetDy(py1));
		    Point p2=new Point(PlotGraph.GetDx(px2),PlotGraph.GetDy(py2));
 		    Point p3=new Point(PlotGraph.GetDx(cur.GetX()),PlotGraph.GetDy(cur.GetY()));
 		    Point p4=p3;   //both control points are the current point
            //f(x) = c3*x^3 + c2*x^2 + c1*x + c0
		    int c1x=3*(p3.x-p1.x);
		    int c2x=3*(p4.x-p3.x)-c1x;
		    int c3x=(p2.x-p1.x)-c1x-c2x;
		    int c1y=3*(p3.y-p1.y);
		    int c2y=3*(p4.y-p3.y)-c1y;
		    int c3y=(p2.y-p1.y)-c1y-c2y;
    	    int fi=0;
		    int fd=0;
		    t=0.0;
		    //medir este cachito
		    fi=(int)(c3x* Math.pow(t,3) + c2x* Math.pow(t,2)+ c1x* t + p1.x);
		    fd=(int)(c3y* Math.pow(t,3) + c2y* Math.pow(t,2)+ c1y* t + p1.y);
		    t=inc;
		    while(t<=1)
            {
		       dx=(int)(c3x* Math.pow(t,3) + c2x* Math.pow(t,2)+ c1x* t + p1.x);
		       dy=(int)(c3y* Math.pow(t,3) + c2y* Math.pow(t,2)+ c1y* t + p1.y);
		       // In fill mode (paint true) the sampled points are collected for one polygon
		       // instead of drawn as lines; when false, segments are drawn directly.
		       if(!paint)
                  DrawLine(g,fi,fd,dx,dy,tex_line_width);
              else
               {
                 vx.addElement(new Integer(fi));
                 vy.addElement(new Integer(fd));
               } 
               if(this.m_trace_beziercoor || this.m_trace_bezier)
               {
                 // posi starts at 30 so the first sample gets a trace mark, then one mark every 30
                 // samples.
                 if(posi%30==0)
                 {
                   texto="";
                   if(this.m_trace_beziercoor)
                     texto = "("+PlotGraph.GetLabelNumFormat(PlotGraph.GetLx(fi))+","+PlotGraph.GetLabelNumFormat(PlotGraph.GetLy(fd))+")";
                   PlotGraph.AddCoorClick(new PointClick(PlotGraph.GetLx(fi),PlotGraph.GetLy(fd),texto,PlotGraph.m_label_color,3,false));
                   posi=1;
                 }
                 else ++posi; 
               }
               fi=dx;
               fd=dy;
               t+=inc;
             }
		     ant=cur;
		     cur=next;
          }
	      // Trace flags are one-shot: they are cleared after a single paint pass.
	      m_trace_bezier=false;
	      m_trace_beziercoor=false;

		 // fillPolygon needs at least two vertices to draw anything meaningful.
		 if(vx.size()<2)return;

         int[] ax = new int[vx.size()];
         int[] ay = new int[vy.size()];
		 for(int av=0;av<ax.length;++av)
          { ax[av]=((Integer)vx.elementAt(av)).intValue();
            ay[av]=((Integer)vy.elementAt(av)).intValue();
          }

		 // The fill is XORed against m_color2, so painting the same shape twice restores the
		 // background.
		 g.setXORMode(this.m_color2);
		 g.fillPolygon(ax,ay,ax.length);
		 g.setPaintMode();
         
		 if(this.m_close)
         {
          g.setColor(Color.black);
          g.drawPolygon(ax,ay,ax.length);
         }
      }


	  /**
	   * Unlike SetConnectedPoints this appends, and expands macros first; points before an invalid
	   * name stay added.
	   */
	  public void AddConnectedPoints(String pointset)
      {
		 pointset=PlotGraph.RMacros(pointset);
		 StringTokenizer st=new StringTokenizer(pointset);
		 String point="";
		 while(st.hasMoreTokens())
         {
		   point = st.nextToken();
		   if(IsPoint(point)==false)
           {
			 PlotGraph.SetError("poly"+" error, point does not exist:"+point);
			 return;
           }
		   m_VectorSet.addElement(point);
        } 

      }

	  /**
	   * Adds base+ini through base+fin inclusive, e.g. base "p", 2..4 gives p2 p3 p4. Signs are
	   * dropped, and the range must hold at least two points.
	   */
	  public void AddConnectedSecPoints(String base,int ini,int fin)
      {
         base=PlotGraph.RMacros(base);
		 int posi=Math.abs(ini);
		 int posf=Math.abs(fin);
		 if(posi>=posf)
         {
		   PlotGraph.SetError("poly"+" error, connect sub secuence. The last element must be greather than the first one");
		   return;
         }
		 String point="";
		 for(int ca=posi;ca<=posf;ca++)
         {
		  point=base+ca;
		  if(IsPoint(point)==false)
          {
		    PlotGraph.SetError("poly"+" error, connect sub secuence: point does not exist:"+point);
		    return;
          }
		  this.m_VectorSet.addElement(point);
	     }
      }

	  public Enumeration GetConnectedPoints() {return m_VectorSet.elements();}
	  /**
	   * Uses only the first two points as opposite corners of an axis-aligned box, painted with
	   * XOR then outlined as an oval when closed or a rectangle otherwise.
	   */
	  private void PaintConnectionInverted(Graphics g)
      {
        if(m_VectorSet.size() < 2)   //No paintable
          return;

        if(!QnPoli.this.IsPoint((String)m_VectorSet.elementAt(0)))
          return;
        if(!QnPoli.this.IsPoint((String)m_VectorSet.elementAt(1)))
          return;

        QnPoliPoint pa=QnPoli.this.GetPoint((String)m_VectorSet.elementAt(0));
        QnPoliPoint pb=QnPoli.this.GetPoint((String)m_VectorSet.elementAt(1));

        int dx1= PlotGraph.GetDx(pa.GetX());
		int dy1= PlotGraph.GetDy(pa.GetY());
		int dx2= PlotGraph.GetDx(pb.GetX());
		int dy2= PlotGraph.GetDy(pb.GetY());
        PaintXORRec(g,dx1,dy1,dx2,dy2,GetColor(),GetColor2(),this.m_close);
        g.setColor(Color.black);
        // Corners are reordered so width and height are non-negative, as drawRect and drawOval
        // require.
        if(dx1>dx2){int temp1=dx1;int temp2=dy1;
           			dx1=dx2; dy1=dy2;
                    dx2=temp1;dy2=temp2;
                   }
        if(dy1>dy2){int temp=dy1;
                    dy1=dy2; dy2=temp;
                   }
        int dx=dx2-dx1;
        int dy=dy2-dy1;
        if(this.m_close)
          g.drawOval(dx1,dy1,dx,dy);                         //Siempre horizontal paralelas a ejes de coor.
        else
          g.drawRect(dx1,dy1,dx,dy);                         //Siempre horizontal paralelas a ejes de coor.

      }


	  public boolean GetVisible() {return this.m_visible;}


      //Get the points that make up the whiplash(connections) and draw them
      public void PaintTheConnection(Graphics g)
     {
		if(m_VectorSet.size()==0) return;
		if(GetVisible()==true)
        {
          String secnid=GetType();
          // XOR mode stays active through the painter and is reset by setPaintMode below, so
          // painters need not restore it.
          if(GetXORMode()==true)
            g.setXORMode(GetColor2());
          if(secnid.equalsIgnoreCase("sec")==true)
          {
           PaintConnectionSec(g);
          }
          else if(secnid.equalsIgnoreCase("syn")==true)
          {
           PaintConnectionSyn(g);
          }
          else if(secnid.equalsIgnoreCase("sync")==true)
          {
           PaintConnectionSYNCnd(g);
          }
          else if(secnid.equalsIgnoreCase("pol")==true)
          {
           PaintConnectionPol(g);
          }
          else if(secnid.equalsIgnoreCase("cic")==true)
          {
           PaintConnectionCICCnd(g);
          }
          else if(secnid.equalsIgnoreCase("cicc")==true)
          {
           PaintConnectionCICCCnd(g);
          }

          else if(secnid.equalsIgnoreCase("bezier")==true)
          {
           PaintConnectionUniBezier(g,false);
          }
          else if(secnid.equalsIgnoreCase("mbezier")==true)
          {
           PaintConnectionMultiBezier(g,false);
          }
          else if(secnid.equalsIgnoreCase("pbezier")==true)
          {
           PaintConnectionUniBezier(g,true);
          }
          else if(secnid.equalsIgnoreCase("pmbezier")==true)
          {
           PaintConnectionMultiBezier(g,true);
          }
          else if(secnid.equalsIgnoreCase("pmbezieri")==true)
          {
           PaintConnectionPolMultiBezier(g,true);
          }
          else if(secnid.equalsIgnoreCase("poli")==true)
          {
           PaintConnectionMultiPol(g);
          }
          else if(secnid.equalsIgnoreCase("multiple")==true)
          {
           PaintConnectionMulTiple(g);
          }
          else if(secnid.equalsIgnoreCase("gradient")==true)
          {
           PaintConnectionGradient(g);
          }
          else if(secnid.equalsIgnoreCase("inverted")==true)
          {
           PaintConnectionInverted(g);
          }
          else if(secnid.equalsIgnoreCase("dotted")==true)
          {
           PaintConnectionDotted(g);
          }
          else if(secnid.equalsIgnoreCase("dottedcic")==true)
          {
           PaintConnectionDottedCICCnd(g);
          }
          else if(secnid.equalsIgnoreCase("pattern")==true)
          {
           PaintConnectionPattern(g);
          }
          g.setPaintMode();
        }

		if(this.m_img!=null)
         {
		     // The image index wraps to the first point when past the end; a negative index
		     // becomes size(), which is out of range for elementAt.
		     if(this.m_index_point_ima>=m_VectorSet.size())
              this.m_index_point_ima=0;
             if(this.m_index_point_ima<0)
              this.m_index_point_ima=m_VectorSet.size();
             String ptemp=(String)this.m_VectorSet.elementAt(this.m_index_point_ima);
             if(m_HPoints.containsKey(ptemp))
             {
               QnPoliPoint p= (QnPoliPoint)m_HPoints.get(ptemp);
               double x=p.GetX();
               double y=p.GetY();
               // Shifts the image so its centre lands on the point, taking y as growing upward in
               // world coordinates.
               x=x-(m_img.GetW()/2.0);
               y=y+(m_img.GetH()/2.0);
               //siempre al punto zero
               this.m_img.SetCoor(x,y);
               this.m_img.PaintShape(g);
             }
          }

      
        if(GetVisiblePointNames()==true)
        {
         Enumeration e=this.m_VectorSet.elements();
         String ptemp="";
         while(e.hasMoreElements())
          {
           ptemp=(String)e.nextElement();
           QnPoliPoint p=QnPoli.this.GetPoint(ptemp);
           if(p==null) continue;
            String name=p.GetName();
            double nxr=p.GetX();
            double nyr=p.GetY();
            int depx=PlotGraph.GetDx(nxr);
            int depy=PlotGraph.GetDy(nyr);
            g.drawString(name,depx,depy);
          }
        }


	 }

     //Returns the length of the connection
	 protected double GetDistanceConnection()
     {
	   double total=0;
	   if(m_VectorSet.size()<2) return total;

	   String ptemp="";
	   QnPoliPoint p=null;
	   Object obj=null;
	   double x=0.0;
	   double y=0.0;
	   double oldx=0.0;
	   double oldy=0.0;
	   Enumeration e=this.m_VectorSet.elements();
	   int cpoint=0;
	   while(e.hasMoreElements())
       {
		 ptemp=(String)e.nextElement();
		 // Names missing from the polygon are skipped, so the length joins the remaining points in
		 // order without closing the loop.
		 if(this.GetThePoli().IsPoint(ptemp)==false)continue;
		   ++cpoint;
		   p=this.GetThePoli().GetPoint(ptemp);
		   if(cpoint==1)
           {
			 oldx=p.GetX();
			 oldy=p.GetY();
           }
		   else
           {
			 x=p.GetX();
			 y=p.GetY();
		     total=total+Math.sqrt((x-oldx)*(x-oldx)+(y-oldy)*(y-oldy));
			 oldx=x;
			 oldy=y;
           }
       }
      return total;
     }

	  public void SetVisiblePointNames(boolean cp_name) {this.m_cp_name=cp_name;}
	  public String GetImgPoint()
       {
         if(m_img==null)return null;
		 // An out-of-range index is reset to the first point before reading.
		 if(this.m_index_point_ima>=m_VectorSet.size() || m_index_point_ima<0)
             this.m_index_point_ima=0;
         return (String)m_VectorSet.elementAt(this.m_index_point_ima);
       }

	  /**
	   * Length is stored positive and at least 1, e.g. -5 becomes 5 and 0 becomes 1.
	   */
	  public void SetLength(int length)
       {
         this.m_length=Math.abs(length);
         if(m_length==0) m_length=1;
       }

	  public boolean GetVisiblePointNames() {return this.m_cp_name;}
	  
      /**
       * Removes every point whose name starts with base and returns the count; the enumeration
       * restarts after each removal because the Vector changed under it.
       */
      public int DisconnectPointSecuence(String base)
      {
          base=PlotGraph.RMacros(base);
	      Enumeration e=m_VectorSet.elements();
	      String ptemp="";
	      int cpoints=0;
	      while(e.hasMoreElements())
          {
		   ptemp=(String)e.nextElement();
		   if(ptemp.startsWith(base)==true)
           {
            m_VectorSet.removeElement(ptemp);
	        e=m_VectorSet.elements();
            ++cpoints;
           }   
          }
       return cpoints;
      } 
	  //*************************
	  //* Dibujar linea secuencial *
      //**************************
	  private void PaintConnectionSec(Graphics g)
      {
		 PaintConnectionSec(g,false);
	  }	


	  /**
	   * With cerrar true the closing line runs from the second point rather than the first, and
	   * only when m_close is set.
	   */
	  private void PaintConnectionSec(Graphics g,boolean cerrar)
      {
	 	Enumeration e;
	     String act_pt="";
	     double px1=0.0;
	     double py1=0.0;
	     double px2=0.0;
	     double py2=0.0;
	 	 int doox1=0;
	 	 int dooy1=0;
	     int doox2=0;
	     int dooy2=0;
		 e=this.GetConnectedPoints();
		 if(e.hasMoreElements()==false) return;
		 act_pt=(String)e.nextElement();
		 // The first point is looked up without a containment check, unlike the later ones, which
		 // are skipped when missing.
		 QnPoliPoint p=(QnPoliPoint)m_thepoli.m_HPoints.get(act_pt);
		 px1=p.GetX();
		 py1=p.GetY();
		 doox1=PlotGraph.GetDx(px1); //obtener coordenadas de punto que no se repitan
		 dooy1=PlotGraph.GetDy(py1);
		 //a partir del primer punto de la conexcion intentarlo pintar poner q esta conectado.
         int doox0=doox1;    //primer punto, para cerrar
         int dooy0=dooy1;
         g.setColor(GetColor());
		 int tex_line_width=GetWide();
		 while(e.hasMoreElements())
         {
  		   act_pt=(String)e.nextElement();
  		   if(this.m_thepoli.m_HPoints.containsKey(act_pt)==false) continue; //Este punto no existe Q no se siga paintando con el.
		   QnPoliPoint pant=(QnPoliPoint)m_thepoli.m_HPoints.get(act_pt);
		   px2=pant.GetX();
		   py2=pant.GetY();
		   doox2= PlotGraph.GetDx(px2);
		   dooy2= PlotGraph.GetDy(py2);
		   DrawLine(g,doox1,dooy1,doox2,dooy2,tex_line_width);
           doox1=doox2;
           dooy1=dooy2;
         }
           if(cerrar==false)
           {
            if(this.GetSecClose()==true)
              DrawLine(g,doox0,dooy0,doox2,dooy2,tex_line_width);
           } 
           else
           {
            if(this.m_VectorSet.size()<2)return;
       	 	int doox=0;
	 	    int dooy=0;
            p=(QnPoliPoint)m_thepoli.m_HPoints.get((String)this.m_VectorSet.elementAt(1));
		    doox=PlotGraph.GetDx(p.GetX());
		    dooy=PlotGraph.GetDy(p.GetY());
 		    if(this.GetSecClose()==true) DrawLine(g,doox,dooy,doox2,dooy2,tex_line_width);
           } 

      }

      /**
       * Points appearing more than once in the connection are moved only once, so a closed or
       * repeated sequence is not displaced twice.
       */
      public void Traslate(double dx,double dy)
      {
   	   String ptemp="";
  	   if(m_VectorSet.size()==0)
        {
         PlotGraph.SetError("poly"+" Error, No points in connection:"+QnPoli.this.GetName());
		 return;
        }
  	   Enumeration e=this.m_VectorSet.elements();
       Vector pre_point_set = new Vector();
	   while(e.hasMoreElements())
        { 
	     ptemp=(String)e.nextElement();
         if(!pre_point_set.contains(ptemp))
         {
           pre_point_set.addElement(ptemp);
	       QnPoliPoint p=(QnPoliPoint)m_HPoints.get(ptemp);
	       p.Displacement(dx,dy);
         }

     	}
      }
	  public int GetLength()
        {
         return this.m_length;
        }



      /**
       * Like the inverted mode, only the first two points define the box; the pattern image is
       * reloaded on every paint, and m_close selects tinting with the main colour.
       */
      private void PaintConnectionPattern(Graphics g)
      {
          if(this.m_img_pattern.length() == 0)  //No pattern given
            return;

        if(m_VectorSet.size() < 2)   //No paintable
          return;
        if(!QnPoli.this.IsPoint((String)m_VectorSet.elementAt(0)))
          return;
        if(!QnPoli.this.IsPoint((String)m_VectorSet.elementAt(1)))
          return;
        QnPoliPoint pa=QnPoli.this.GetPoint((String)m_VectorSet.elementAt(0));
        QnPoliPoint pb=QnPoli.this.GetPoint((String)m_VectorSet.elementAt(1));
        int dx1= PlotGraph.GetDx(pa.GetX());
		int dy1= PlotGraph.GetDy(pa.GetY());
		int dx2= PlotGraph.GetDx(pb.GetX());
		int dy2= PlotGraph.GetDy(pb.GetY());

        QnCustomWindow.QnImage img=new QnCustomWindow.QnImage(m_img_pattern);    //Load the image

        if(!img.IsGood())
          return;

        if(this.m_close)
          QnPoli.PaintImagePattern(g,dx1,dy1,dx2,dy2,img,GetWide(),this.GetLength(),GetColor());   //Paint the image
        else
          QnPoli.PaintImagePattern(g,dx1,dy1,dx2,dy2,img,GetWide(),this.GetLength(),null);   //Paint the image

        if(dx1>dx2){int temp1=dx1;int temp2=dy1;
           			dx1=dx2; dy1=dy2;
                    dx2=temp1;dy2=temp2;
                   }
        if(dy1>dy2){int temp=dy1;
                    dy1=dy2; dy2=temp;
                   }
        int dx=dx2-dx1;
        int dy=dy2-dy1;
        g.setColor(Color.black);
        g.drawRect(dx1,dy1,dx,dy);                         //Siempre horizontal paralelas a ejes de coor.


      }

      public int GetConnCountPoints() {return this.m_VectorSet.size();}
	  public void SetBezierControlVisible(boolean con){this.m_beziercontrol=con;}

	  public void SetColor2(Color col){this.m_color2=col;}


	  /**
	   * Bezier types only arm the one-shot trace flags used on the next paint; other types mark
	   * the given points, or every connection point when none are given.
	   */
	  public void TraceConnection(boolean coor,String points)
      {
	     if(GetType().equalsIgnoreCase("mbezier") || GetType().equalsIgnoreCase("bezier"))
		 {
			this.m_trace_bezier=true;
			this.m_trace_beziercoor=coor;
			return;
		 }
         
		 points=points.trim();
		 points=PlotGraph.RMacros(points);
		 StringTokenizer st=new StringTokenizer(points);
		 String tokenp="";
		 Vector vt=new Vector();
		 while(st.hasMoreTokens())
          {
  		   tokenp=(String)st.nextToken();
           vt.addElement(tokenp);
          } 

		 tokenp="";
		 Enumeration e=null;

         if(vt.size()!=0)
			 e=vt.elements();
		 else
			 e=this.m_VectorSet.elements();
		   
		 double x=0;
		 double y=0;
		 while(e.hasMoreElements())
          {
 		   tokenp=(String)e.nextElement();
		   // Each traced name must belong to this connection; the first one that does not stops
		   // tracing after earlier marks were already added.
		   if(this.m_VectorSet.contains(tokenp)==false)
           {
		     PlotGraph.SetError("poly"+" error, the connection does not contain the point:"+tokenp);
		     return;
           }
		   QnPoliPoint p=(QnPoliPoint)QnPoli.this.m_HPoints.get(tokenp);
		   x=p.GetX(); 
     	   y=p.GetY(); 
		   if(coor==true)
              tokenp=tokenp+"("+PlotGraph.GetLabelNumFormat(x)+","+PlotGraph.GetLabelNumFormat(y)+")";
		   PlotGraph.AddCoorClick(new PointClick(x,y,tokenp,PlotGraph.m_label_color,3,false));
	      }
      }
	  
	  QnConnection(QnPoli thepoli)
      { this(thepoli,"");}
	  
	  QnConnection(QnPoli thepoli,String coor,String type,Color col)
      {this(thepoli,coor,type,col,true);}


	  QnConnection(QnPoli thepoli,String coor)
      { this(thepoli,coor,"sec"); }


	  QnConnection(QnPoli thepoli,String coor,String type)
      { this(thepoli,coor,type,Color.black);}

	  /**
	   * All shorter constructors end here, defaulting to type "sec", black and visible.
	   */
	  QnConnection(QnPoli thepoli,String coor,String type,Color col,boolean visible)
	   {
 		this.m_thepoli=thepoli;
	    this.m_color=col;
	    this.m_visible=visible;
		SetType(type);
      }
    }
}
