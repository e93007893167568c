/*
 * Draws a coordinate plane over the base axes: thick axes, integer unit lines, equal subdivisions
 * of the visible range, finer parts of each unit and, in polar mode, concentric circles and angle
 * rays, all with labels. Setters and the text commands handled by ParseCommand only change fields
 * or the window limits held in coords. draw reads those limits and hands them to doDraw, which
 * paints each layer in a fixed order with the axes last so they lie over the grid. Every label
 * multiplies a logical value by m_scale and appends m_scale_label, both set together by
 * SetScalePlane. After each command that reaches the end of ParseCommand, the canvas is asked to
 * redraw.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class JCM_QnAxes extends JCM_Axes {
	/**
	 * Values of m_mode; every polar painter returns at once while the mode is rectangular.
	 */
	protected static final int MODE_RECTANGULAR=1;
	protected static final int MODE_POLAR=2;

	protected boolean m_polar_unit_visible=true;
	protected boolean m_polar_divition_visible=false;
	protected boolean m_polar_angle_visible=true;

	/**
	 * PaintRadioAngle draws no rays when this is zero or negative.
	 */
	protected int m_polar_num_angle=15; //Separacion en grados entre los angulos.
	/**
	 * SetUnitParts keeps this at 2 or more; PaintPartsUnitDivition steps by 1/this, so 5 gives
	 * lines every 0.2 units.
	 */
	protected int m_parts_unit_divition=5; // numero de partes en que se divide la unidad
	/**
	 * PaintRadioAngle places each angle label this many logical units from the origin;
	 * SetDisMeasureAngle keeps it positive.
	 */
	protected double m_adis=5.0; //Distancia Para mediciones de Angulos.
	protected boolean m_angle_degree=true; //verdadero, degree  falso, Radianes
	protected Color  m_divition_color=Color.lightGray;

	/**
	 * Number of equal strips PaintDivition cuts the visible range into; the x count also sets the
	 * polar circle spacing, (x2-x1)/(2*count). The setters keep both at 2 or more.
	 */
	protected int m_xunit_divition=4;
	protected int m_yunit_divition=4;
	protected boolean m_xdivition_visible=false;
	protected boolean m_ydivition_visible=false;
	protected boolean m_parts_unit_divition_visible=false;

	protected boolean m_axes_visible=true;
	protected int  m_mode=MODE_RECTANGULAR;

	private Color  m_line_unit_color=Color.gray;

	private boolean m_xline_unit_visible=true;
	private boolean m_yline_unit_visible=true;

	/**
	 * Unit lines are drawn only at integers that are multiples of this; the x value also spaces
	 * the polar unit circles. The setters keep both at 1 or more, so the modulo in PaintLineUnit
	 * never divides by zero and the circle loop always advances.
	 */
	private int m_xline_unit_every=1;
	private int m_yline_unit_every=1;


	/**
	 * Multiplier applied to every label value; SetScalePlane stores only its magnitude.
	 */
	private double m_scale=1;
	private String m_scale_label="";

	/**
	 * With the painters' argument order, "side" puts y labels against the right edge and x labels
	 * at the bottom, "left" puts them at the left and top edges, and "center" puts them along the
	 * axes themselves.
	 */
	private boolean m_label_both_side=true;
	private boolean m_label_both_center=true;
	private boolean m_label_both_left=true;

	public JCM_QnAxes() {
		setAxesColor(Color.black);
	}

	public void SetUnitPartsVisible(boolean visible) {m_parts_unit_divition_visible=visible;	}
	public void SetYUnitDivition(int num) { if (num<2) return; m_yunit_divition=num; }
	public void SetPolarUnitVisible(boolean visible) { m_polar_unit_visible=visible;}
	public void SetPolarDivitionVisible(boolean visible) { m_polar_divition_visible=visible; }
	public void SetPolarAngleVisible(boolean visible) {m_polar_angle_visible=visible;}
	public void SetPolarNumAngle (int num) { m_polar_num_angle=num; }
	public void SetPolarAngleDegree(boolean selected) {m_angle_degree=selected; }
	public void SetDivitionColor(Color color) { m_divition_color=color; }
	/**
	 * A non-positive distance reports an error and leaves m_adis as it was.
	 */
	public void SetDisMeasureAngle(double dis) { if (dis<=0.0){dis=5.0; SetError("ldis Error, valid range ldis>0" ); return;} m_adis=dis; }
	public double GetDisMeasureAngle(){return m_adis; }



	/**
	 * The sign is dropped, so -3 becomes 3; a magnitude below 2 only raises a notice and the
	 * previous count stays.
	 */
	public void SetUnitParts(int parts) {
		int aux=Math.abs(parts);
		if (aux<2) {SetNotice("Parts Unit Divition must be greate than 1"); return;}
		m_parts_unit_divition=aux;
	}
	public int GetUnitParts() { return m_parts_unit_divition;}

	public void SetLineUnitColor(Color color) { m_line_unit_color=color; }

	public void SetXLineUnitVisible(boolean visible) { m_xline_unit_visible=visible; }
	public void SetYLineUnitVisible(boolean visible) { m_yline_unit_visible=visible; }

	public void SetXLineEvery(int num) {
		if (num<1) return;
		m_xline_unit_every=num;
	}
	public void SetYLineEvery(int num) {
		if (num<1) return;
		m_yline_unit_every=num;
	}
	public void SetXDitionVisible(boolean visible) { m_xdivition_visible=visible; }
	public  void SetYDitionVisible(boolean visible) {  m_ydivition_visible=visible; }
	public void SetXUnitDivition(int num) { if (num<2) return; m_xunit_divition=num; }

	public void SetAxisVisible(boolean visible) { m_axes_visible=visible; }


	public void SetLabelBothSideVisible(boolean visible){m_label_both_side=visible;}

	/**
	 * Keeps the current width and height and moves the window so its midpoint is (x,y); limits
	 * -5..5 in both axes centred on (2,1) become x -3..7 and y -4..6.
	 */
	public void SetCenter(double x,double y) {
		  double limits[]= coords.getLimits();
		  double x1=limits[0];
		  double x2=limits[1];
		  double y1=limits[2];
		  double y2=limits[3];
		  double ma=(x2-x1)/2.0;
		  double mb=(y2-y1)/2.0;
		  coords.setLimits(x-ma,x+ma,y-mb,y+mb);
	}
	/**
	 * Midpoint of the current limits as {x, y}.
	 */
	public double[] GetCenter() {
		  double limits[]= coords.getLimits();
		  double x1=limits[0];
		  double x2=limits[1];
		  double y1=limits[2];
		  double y2=limits[3];
		  double x=(x2+x1)/2.0;
		  double y=(y1+y2)/2.0;
		  return new double[]{x,y};
	}

	/**
	 * Shifts both ends of each range by the same amount, so the window size is kept; dx=1 turns x
	 * -5..5 into -4..6.
	 */
	public void Displace(double dx,double dy) {
		  double limits[]= coords.getLimits();
		  double x1=limits[0];
		  double x2=limits[1];
		  double y1=limits[2];
		  double y2=limits[3];
		  coords.setLimits(x1+dx,x2+dx,y1+dy,y2+dy);
	}
	/**
	 * Zero is treated as 1 and a negative scale as its magnitude. The window is reset around the
	 * origin, then unit line spacing, unit parts and label decimals are chosen from the scale, and
	 * finally the window is widened so one unit has the same pixel length on both axes.
	 */
	protected void SetScalePlane(double scale,String label) {
	 if (scale ==0.0) {scale=1.0; m_scale_label=""; }
	 m_scale=Math.abs(scale);
	 m_scale_label=PlotGraph.RMacros(label);

	 // The window spans 5/scale units on each side of the origin. With scale 2, x runs from -2.5
	 // to 2.5, y1 is -2.5 and y2 is 2.5.
	 double partx=5.0;
	 double party=5.0;
	 double x1=-partx*1.0/GetScalePlane();
	 double y1=-party*1.0/GetScalePlane();
	 double x2=partx*1.0/GetScalePlane();
	 double y2=party*1.0/GetScalePlane();
	 coords.setLimits(x1,x2,y1,y2);

	 //Escala hasta 1: lineas de unidad cada 1/escala, sin partes de unidad.
	 //Escala mayor de 1: la unidad se divide en tantas partes como la escala.
	 if (GetScalePlane()<=1) {
		 //Plano

		 this.SetXLineEvery((int)(1.0/GetScalePlane()));
		 this.SetYLineEvery((int)(1.0/GetScalePlane()));
		 this.SetUnitPartsVisible(false);
		 PlotGraph.SetNumDecimal(2);

		 this.SetUnitParts(4);
		 SetUnitPartsVisible(false);

	 } else {
		 // The unit is split into (int)scale parts, so 2.7 gives 2. A scale between 1 and 2
		 // truncates to 1, which SetUnitParts rejects, leaving the earlier part count.
		 this.SetUnitParts((int)GetScalePlane());
		 this.SetUnitPartsVisible(true);
		 // The decimal count equals the digit count of the integer scale: scale 10 gives 2.
		 PlotGraph.SetNumDecimal(String.valueOf((int)GetScalePlane()).length());
	 }

	 // Runs last because it adjusts the limits just set above.
	 SetProportionalCoordinates();

	}

	protected double GetScalePlane() { return m_scale;}
	protected String GetScaleLablePlane() { return m_scale_label; }

	/**
	 * Each axis is drawn three pixels thick by repeating the line offset by -1, 0 and +1 pixels;
	 * the x axis lies at y=0 across the full x range and the y axis at x=0 across the full y
	 * range.
	 */
	private void PaintAxis(Graphics g,double x1,double x2,double y1,double y2) {
	 if (!m_axes_visible) return;
	  g.setColor(getAxesColor());

	 //Eje X
	  int D_x1=GetDx(x1);
	  int D_y1=GetDy(0.0);

	  int D_x2=GetDx(x2);
	  int D_y2=GetDy(0.0);

	  g.drawLine(D_x1,D_y1,D_x2,D_y1);
	  g.drawLine(D_x1,D_y1-1,D_x2,D_y2-1);
	  g.drawLine(D_x1,D_y1+1,D_x2,D_y2+1);


	 //Eje y
	  int D_x3=GetDx(0.0);
	  int D_y3=GetDy(y2);

	  int D_x4=GetDx(0.0);
	  int D_y4=GetDy(y1);

	  g.drawLine(D_x3,D_y3,D_x4,D_y4);
	  g.drawLine(D_x3+1,D_y3,D_x4+1,D_y4);
	  g.drawLine(D_x3-1,D_y3,D_x4-1,D_y4);

	}

	/**
	 * Draws the visible range cut into equal strips. With y from -5 to 5 and 4 strips, the step is
	 * 2.5 and lines fall at -5, -2.5, 0, 2.5 and 5, each labelled with its value times the scale.
	 * Here D_x1 and D_y1 are the right and bottom pixel bounds and D_x2 and D_y2 the left and top,
	 * because of how doDraw passes them.
	 */
	private void PaintDivition(Graphics g,double x1,double x2,double y1,double y2,int D_x1,int D_y1,int D_x2,int D_y2) {
	 double  partx=(x2-x1)/(1.0*m_xunit_divition);
	 double  party=(y2-y1)/(1.0*m_yunit_divition);
	 String  string_aux=new String();
	 String  string_aux2=new String();
	 g.setColor(m_divition_color);
	 if (m_ydivition_visible) {
		int xeje=GetDx(0.0);
		 for (double y=y1;y<=y2;y+=party) {
			int D_y=GetDy(y);
			//dibujamos linea de fujacion
			g.drawLine(D_x2,D_y,D_x1,D_y);
			//Dibujamos string.
			String string_aux1=PlotGraph.GetLabelNumFormat(y*GetScalePlane())+GetScaleLablePlane();
			if (m_label_both_side){
			// The label's width plus 4 pixels is subtracted so the text ends just left of the
			// right bound.
			g.drawString(string_aux1,D_x1-PlotGraph.GetStringWidth(g.getFont(),string_aux1)-4,D_y);
			}
			if (m_label_both_left){
				g.drawString(string_aux1,D_x2,D_y);
			}
			if (m_label_both_center){
				 g.drawString(string_aux1,xeje,D_y);
			}
		 }
	 }
	 //Units fujos x
	 if (m_xdivition_visible) {
		  int yeje=GetDy(0.0);
		  for (double x=x1;x<=x2;x+=partx) {
			  int D_x=GetDx(x);
			  //dibujamos linea de fujacion
			  g.drawLine(D_x,D_y2,D_x,D_y1);
			  //Dibujamos string.
			  String string_aux1=PlotGraph.GetLabelNumFormat(x*GetScalePlane())+GetScaleLablePlane();
			  if (m_label_both_side){
			 	  g.drawString(string_aux1,D_x,D_y1);
			  }
			  if (m_label_both_left){
				  g.drawString(string_aux1,D_x,D_y2+12);
			  }
			  if (m_label_both_center){
				 g.drawString(string_aux1,D_x,yeje);
			  }
		  }
	  }
	}

	/**
	 * Draws lines every 1/parts of a unit, anchored on whole numbers so they line up with the unit
	 * lines. Each axis uses two loops: one climbs from (int)y1, truncated toward zero, up to y2,
	 * and one descends from the same start while still above y1. With y1=-2.3 and 5 parts, the
	 * upward loop runs -2, -1.8, ..., and the downward one draws -2 and -2.2, then stops at -2.4.
	 * The colour is set before the visibility check, but nothing is drawn when the parts are
	 * hidden.
	 */
	private void PaintPartsUnitDivition(Graphics g,double x1,double x2,double y1,double y2,int D_x1,int D_y1,int D_x2,int D_y2) {
	 double  partx=1.0/(1.0*m_parts_unit_divition);
	 double  party=1.0/(1.0*m_parts_unit_divition);
	 String  string_aux=new String();
	 g.setColor(m_divition_color);

	 if (!m_parts_unit_divition_visible) return;

	 int xeje=GetDx(0.0);
	 int yeje=GetDy(0.0);

	 for (double y= (int)y1;y<=y2;y+=party) {

		int D_y=GetDy(y);

		//dibujamos linea de fujacion
		g.drawLine(D_x2,D_y,D_x1,D_y);
		//Dibujamos string.
		String string_aux1=PlotGraph.GetLabelNumFormat(y*GetScalePlane())+GetScaleLablePlane();

		if (m_label_both_side){
			g.drawString(string_aux1,D_x1-PlotGraph.GetStringWidth(g.getFont(),string_aux1)-4,D_y);
		}
		if (m_label_both_left){
			g.drawString(string_aux1,D_x2,D_y);
		}

		if (m_label_both_center){
			g.drawString(string_aux1,xeje,D_y);
		}

	 }

	 // Needed only when y1 is negative with a fraction, because truncation toward zero starts the
	 // first loop above y1.
	 for (double y= (int)y1;y>y1;y-=party) {

		int D_y=GetDy(y);

		//dibujamos linea de fujacion
		g.drawLine(D_x2,D_y,D_x1,D_y);
		//Dibujamos string.
		String string_aux1=PlotGraph.GetLabelNumFormat(y*GetScalePlane())+GetScaleLablePlane();

		if (m_label_both_side){
		   g.drawString(string_aux1,D_x1-PlotGraph.GetStringWidth(g.getFont(),string_aux1)-4,D_y);
		}
		if (m_label_both_left){
		   g.drawString(string_aux1,D_x2,D_y);
		}
		if (m_label_both_center){
			g.drawString(string_aux1,xeje,D_y);
		}
	 }

	//ejes en x.
	  for (double x= (int)x1;x<=x2;x+=partx) {
		  int D_x=GetDx(x);
		  //dibujamos linea de fujacion
		  g.drawLine(D_x,D_y2,D_x,D_y1);
		  //Dibujamos string.
		  String string_aux1=PlotGraph.GetLabelNumFormat(x*GetScalePlane())+GetScaleLablePlane();
		  if (m_label_both_side){
 	 	 	 g.drawString(string_aux1,D_x,D_y1);
		  }
		  if (m_label_both_left){
			  g.drawString(string_aux1,D_x,D_y2+12);
		  }
		  if (m_label_both_center){
			 g.drawString(string_aux1,D_x,yeje);
		  }
	  }

	  // Same descending pass for x, filling the strip between x1 and (int)x1.
	  for (double x= (int)x1;x>x1;x-=partx) {
		  int D_x=GetDx(x);
		  //dibujamos linea de fujacion
		  g.drawLine(D_x,D_y2,D_x,D_y1);
		  //Dibujamos string.
	 	  String string_aux1=PlotGraph.GetLabelNumFormat(x*GetScalePlane())+GetScaleLablePlane();
		  if (m_label_both_side){
			  g.drawString(string_aux1,D_x,D_y1);
		  }
		  if (m_label_both_left){
			  g.drawString(string_aux1,D_x,D_y2+12);
		  }
		  if (m_label_both_center){
			 g.drawString(string_aux1,D_x,yeje);
		  }
	   }

	}

	/**
	 * Draws circles around the origin out to Rmax, the distance to the farthest corner of the
	 * window, so circles reach every visible corner. The spacing is the window width over twice
	 * the x strip count: a width of 10 with 4 strips gives radii 1.25, 2.5 and so on. Each
	 * circle's bounding box starts at logical (-n, n), and its pixel size comes from
	 * DeviceDistanceX/Y of the diameter.
	 */
	private void PaintRadioDivition(Graphics g,double x1,double x2,double y1,double y2,int D_x1,int D_y1,int D_x2,int D_y2) {

		//Circulos de division polar
		 if (m_mode==MODE_RECTANGULAR) return;
		 if (!m_polar_divition_visible) return;

		 double Rmax=0.0; //radio max.

		 //Px ,Py
		 double P1=Math.sqrt(x1*x1+y1*y1);
		 double P2=Math.sqrt(x2*x2+y1*y1);
		 double P3=Math.sqrt(x1*x1+y2*y2);
		 double P4=Math.sqrt(x2*x2+y2*y2);

		 Rmax=Math.max(Math.max(Math.max(P1,P2),P3),P4)+0.0;

		 double radio=(x2-x1)/(m_xunit_divition*2.0);
		 String string_aux=new String();

		 for (double n=radio;n<=Rmax;n+=radio) {
			g.setColor(m_divition_color);
			int RR=DeviceDistanceX(2*n);
			int D_x= GetDx(-n); // esquina superior izquierda del circulo;
			int D_y= GetDy(n);
			g.drawOval(D_x,D_y,RR,DeviceDistanceY(2*n)); //DIBUJAMOS EL CIRCULO .

			string_aux=PlotGraph.GetLabelNumFormat(n*GetScalePlane())+GetScaleLablePlane();
			g.setColor(Color.black);
			g.drawString(string_aux,D_y2+3,D_y);
		 }
	}

	/**
	 * Draws circles at integer radii that are multiples of the x unit line step, up to the corner
	 * distance Rmax. Each one is labelled with the integer part of radius times scale, in the
	 * column of the y axis at the circle's top.
	 */
	private  void PaintRadioUnit(Graphics g,double x1,double x2,double y1,double y2,int D_x1,int D_y1,int D_x2,int D_y2){
		//Unidades
		if (m_mode ==MODE_RECTANGULAR) return;
		if (!m_polar_unit_visible) return;
		 double Rmax=0.0; //radio max.
		 //Px ,Py
		 double P1=Math.sqrt(x1*x1+y1*y1);
		 double P2=Math.sqrt(x2*x2+y1*y1);
		 double P3=Math.sqrt(x1*x1+y2*y2);
		 double P4=Math.sqrt(x2*x2+y2*y2);

		 Rmax=Math.max(Math.max(Math.max(P1,P2),P3),P4)+0.0;

		 String string_aux=new String();

		 int D_xeje= GetDx(0.0);
		 for (int n=m_xline_unit_every;n<=Rmax;n+=m_xline_unit_every) {
			g.setColor(m_line_unit_color);
			int D_x= GetDx(-n); // esquina superior izquierda del circulo;
			int D_y= GetDy(n);
			g.drawOval(D_x,D_y,DeviceDistanceX(2*n),DeviceDistanceY(2*n)); //DIBUJAMOS EL CIRCULO .
			string_aux=""+(int)(n*GetScalePlane())+GetScaleLablePlane();
			g.setColor(Color.black);
			g.drawString(string_aux,D_xeje,D_y);
		 }
	}
	/**
	 * Draws rays from the origin every m_polar_num_angle degrees, starting at 0 and going up to
	 * 2π, each Rmax long so it reaches the window's corners. setClip confines them to the plot
	 * rectangle, and the clip stays set for PaintAxis, which doDraw calls next. Labels show
	 * degrees with no decimals or, when m_angle_degree is false, "pi" followed by k/π as a
	 * fraction.
	 */
	private void PaintRadioAngle(Graphics g,double x1,double x2,double y1,double y2,int D_x1,int D_y1,int D_x2,int D_y2) {
		//Angulos
		if (m_mode==MODE_RECTANGULAR) return;
		if (!m_polar_angle_visible) return;
		if (m_polar_num_angle<=0) return;

		double escala=0.0;

		double Rmax=0.0;
		//Px ,Py
		double P1=Math.sqrt(x1*x1+y1*y1);
		double P2=Math.sqrt(x2*x2+y1*y1);
		double P3=Math.sqrt(x1*x1+y2*y2);
		double P4=Math.sqrt(x2*x2+y2*y2);

		Rmax=Math.max(Math.max(Math.max(P1,P2),P3),P4)+escala;

		g.setColor(getAxesColor());
		// A step of 0 degrees would make this loop endless, so such a step draws no rays.
		double angulo=(Math.PI/180.0)*m_polar_num_angle;
		double angulo_a;

		String string_aux=new String();

		//FactorEscala respecto a distancia de los angulos
		double Escala=Rmax/GetDisMeasureAngle();
		g.setClip(coords.getLeft(),coords.getTop(),coords.getWidth(),coords.getHeight());
		 for (double k=0;k<=2*Math.PI;k+=angulo) {
			angulo_a=k;
			//buscando coordenadas deAngulo
			double Desa=Rmax*Math.cos(angulo_a);
			double Desb=Rmax*Math.sin(angulo_a);

			g.drawLine(GetDx(0),GetDy(0),GetDx(Desa),GetDy(Desb));
			if (m_angle_degree) {
			   angulo_a=(k*180)/Math.PI;
			   string_aux=PlotGraph.GetLabelNumFormat(angulo_a,0);
			} else {
			   angulo_a=k/Math.PI;
			   QnFraction fra=new QnFraction(angulo_a);
			   string_aux="pi"+fra.GetFraction();
			}
			int ancho_string=PlotGraph.GetStringWidth(g.getFont(),string_aux);
			int alto_string= QnGraphicString.GetFontHeight(g.getFont());


			Desa=Desa/Escala;
			Desb=Desb/Escala;
			// Centred horizontally on that point and moved down half the font height.
			g.drawString(string_aux,GetDx(Desa)-ancho_string/2,GetDy(Desb)+alto_string/2);
		 }
	   }

	/**
	 * Logical/pixel conversions delegated to coords; the x helper and the y helper must not be
	 * swapped, since each axis has its own mapping.
	 */
	private int GetDx(double Lx) {
	 return coords.xToPixel(Lx);
	}
	private int GetDy(double Ly){
	 return coords.yToPixel(Ly);
	}
	private double GetLx(int Dx) {
	 return coords.pixelToX(Dx);
	}
	private double GetLy(int Dy){
	 return coords.pixelToY(Dy);
	}

	/**
	 * Returns at once when hidden. The right and bottom pixel bounds are recomputed as the area's
	 * far edge minus twice the gap, so the incoming corner values are replaced. Each painter
	 * receives (right, bottom, left, top) in that order. Layers go from the finest grid up to the
	 * polar marks, and the axes come last so nothing covers them.
	 */
	private void doDraw(Graphics g,double x1,double x2,double y1,double y2,int D_x1,int D_y1,int D_x2,int D_y2,int ancho) {
		if (!getVisible()) return;

		int left,top;
		D_x2=coords.getLeft()+coords.getWidth()-ancho*2;
		D_y2=coords.getTop()+coords.getHeight()-ancho*2;


		left=coords.getLeft();
		top=coords.getTop();

		PaintPartsUnitDivition(g,x1,x2,y1,y2,D_x2,D_y2,left,top);
		PaintDivition(g,x1,x2,y1,y2,D_x2,D_y2,left,top);

		PaintLineUnit(g,x1,x2,y1,y2,D_x2,D_y2,left,top);
		PaintRadioDivition(g,x1,x2,y1,y2,D_x2,D_y2,left,top);

		PaintRadioUnit(g,x1,x2,y1,y2,D_x2,D_y2,left,top);
		PaintRadioAngle(g,x1,x2,y1,y2,D_x2,D_y2,left,top);

		PaintAxis(g,x1,x2,y1,y2);
}
	/**
	 * Logical length to pixels by dividing by one pixel's logical width and truncating: length 2.5
	 * with 0.02 per pixel gives 125.
	 */
	public int DeviceDistanceX(double x){
	  return (int)(x/coords.getPixelWidth());
	}
	public double LogicalDistanceX(int x){ return x*coords.getPixelWidth(); }
	public int    DeviceDistanceY(double x){
		return (int)(x/coords.getPixelHeight());
	}
	public double LogicalDistanceY(int x){ return  x*coords.getPixelHeight(); }
	/**
	 * Makes one logical unit span the same number of pixels on both axes by growing the range of
	 * whichever axis has more pixels per unit; a range is never shrunk. With a 400×200 pixel area
	 * and a 10×10 window, x has 40 px/unit and y 20, so temp = 400*10/200 - 10 = 10. The x range
	 * then grows by 5 at each end to 20 units, giving 20 px/unit on both axes. Equal ratios leave
	 * the limits alone.
	 */
	private void SetProportionalCoordinates() {
	 double  x1,x2,y1,y2,temp;

	 double  AncG=coords.getXmax()-coords.getXmin();
	 double  AltG=coords.getYmax()-coords.getYmin();
	 int Ancho=coords.getWidth();
	 int Alto=coords.getHeight();

	 x1=coords.getXmin();
	 x2=coords.getXmax();
	 y1=coords.getYmin();
	 y2=coords.getYmax();

	 if (Ancho/AncG-Alto/AltG<0) {
		   temp=Alto*AncG/Ancho-AltG;
		   coords.setLimits(x1,x2,y1-temp/2,y2+temp/2);
		   return;
	 }
	 if (Ancho/AncG-Alto/AltG>0) {
		   temp=Ancho*AltG/Alto-AncG;
		   coords.setLimits(x1-temp/2,x2+temp/2,y1,y2);
		   return;
	 }
	}

	/**
	 * Visits each integer from (int)x1 to (int)x2 and keeps only the multiples of the step; with
	 * step 2 and x from -3 to 3, Java's signed remainder keeps -2, 0 and 2. Labels are the integer
	 * part of value times scale plus the scale label.
	 */
	private void PaintLineUnit(Graphics g,double x1,double x2,double y1,double y2,int D_x1,int D_y1,int D_x2,int D_y2){
	 String  string_aux=new String();
	 g.setColor(m_line_unit_color);

	 if (m_xline_unit_visible) {
		  for (int x=(int)x1;x<=(int)x2;x+=1) {
		  int D_x=GetDx(x);
		  if (!(x%m_xline_unit_every==0)) continue;
		  //dibujamos linea de fujacion
		  g.drawLine(D_x,D_y2,D_x,D_y1);
		  //Dibujamos string.
		  int x_aux=(int)(x*GetScalePlane());
		  String string_aux1=""+x_aux+GetScaleLablePlane();
		  int yeje=GetDy(0.0);
		  if (m_label_both_side)
			g.drawString(string_aux1,D_x,D_y1);

		  if (m_label_both_center)
		  	g.drawString(string_aux1,D_x,yeje);

		  if (m_label_both_left)
			  g.drawString(string_aux1,D_x,D_y2+12);
		  }
	 }
	 if (m_yline_unit_visible) {
		 for (int y= (int)y1;y<=(int)y2;y+=1) {
			int y_aux=y;
			int D_y=GetDy(y);
			if (!(y%m_yline_unit_every==0)) continue;
			g.drawLine(D_x2,D_y,D_x1,D_y);
			y_aux=(int)(y_aux*GetScalePlane());
			String string_aux1=""+y_aux+GetScaleLablePlane();
			y_aux=y;
			int xeje=GetDx(0.0);
			if (m_label_both_side)
				g.drawString(string_aux1,D_x1-PlotGraph.GetStringWidth(g.getFont(),string_aux1)-4,D_y);
			if (m_label_both_center)
				 g.drawString(string_aux1,xeje,D_y);
			if (m_label_both_left)
				g.drawString(string_aux1,D_x2,D_y);

		 }
	 }

	}


	/**
	 * Nothing is drawn until coords has been assigned; the current limits, area and gap are read
	 * afresh on every call.
	 */
	public void draw(Graphics g, boolean selected){
	 if (coords==null) return;
	 doDraw(g,coords.getXmin(),coords.getXmax(),coords.getYmin(),coords.getYmax(),coords.getLeft(),coords.getTop(),coords.getWidth(),coords.getHeight(),coords.getGap());
	}


	/**
	 * Factors above 1 zoom in. The limits are multiplied by 1/factor around the origin, then
	 * SetCenter puts back the centre recorded beforehand. For x 0..10 and factor 2, the centre is
	 * 5, the scaled range 0..5 has width 5, and recentring gives 2.5..7.5.
	 */
	public void Zoom(double xf,double yf) {
	  xf=1/xf;
	  yf=1/yf;

	  double[] centro=GetCenter();
	  double lim[]=coords.getLimits();
	  double x1=lim[0];
	  double x2=lim[1];
	  double y1=lim[2];
	  double y2=lim[3];
	  x1=x1*xf;x2=x2*xf;
	  y1=y1*yf; y2=y2*yf;
	  coords.setLimits(x1,x2,y1,y2);
	  SetCenter(centro[0],centro[1]);

	}
	/**
	 * The first token goes through RMacros and its result is dropped; the second token picks the
	 * operation and later tokens are its arguments. Every path returns true. Errors are reported
	 * through SetError or SetNotice, and the early returns skip the redraw at the end.
	 */
	public boolean ParseCommand(String str_expresion) {
	 if (coords==null) return true;
	 StringTokenizer st=new StringTokenizer(str_expresion," ");
	 PlotGraph.RMacros(st.nextToken());
	 String variable=st.nextToken();
	 // Limits captured before dispatch; the xy xmin/xmax/ymin/ymax queries report these values.
	 double      x1=coords.getXmin(),x2=coords.getXmax(),y2=coords.getYmax(),y1=coords.getYmin();

	  // on/off toggle the whole object; doDraw returns straight away while it is hidden.
	  if (variable.equalsIgnoreCase("on")) {
		  setVisible(true);
	  }
		else if (variable.equalsIgnoreCase("off")) {
		  setVisible(false);
		}

	 else if (variable.equalsIgnoreCase("gvisible")) {
			 // With a variable name it stores 1 or 0 there; otherwise the state is shown as a
			 // notice.
			 if (st.hasMoreTokens())
			   PlotGraph.SetVariable(st.nextToken(),((getVisible())?1:0 ));
			 else
				SetNotice("Visible ->"+((getVisible())?"on":"off") );
		   }

	 else if (variable.equalsIgnoreCase("color")) {
		   if (st.countTokens()<1) {
			   SetError("Not enough parameter for "+variable+" operation:"+variable); return true;
		   } else {
			  Color color_aux=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str_expresion,2),PlotGraph.GetTheColor());
			  setAxesColor(color_aux);
		   }
	   }
	 else if (variable.equalsIgnoreCase("gcolor")) {
		   // java.awt.Color's hashCode is its packed ARGB value, so that number is what gets
		   // stored or shown.
		   if (st.hasMoreTokens())
			   PlotGraph.SetVariable(st.nextToken(),getAxesColor().hashCode());
			 else
				SetNotice("color ->"+getAxesColor().hashCode());
	 }

	 else if (variable.equalsIgnoreCase("pol")) {
		// Only this mode lets the three polar painters draw.
		m_mode=MODE_POLAR;
	 }
	 else if (variable.equalsIgnoreCase("rec")) {
		m_mode=MODE_RECTANGULAR;
	 }


	else if (variable.equalsIgnoreCase("xy")){
		 // Sub-options show or hide the axes, copy one current limit into a named variable, or set
		 // the axes colour from the remaining tokens.
		 if (!st.hasMoreTokens()) {
			  SetError(" not enough parameters for option:"+variable); return true;
		 } else {
		   variable=st.nextToken();
		   if (variable.equalsIgnoreCase("on")) {
			   this.SetAxisVisible(true);
		   } else if (variable.equalsIgnoreCase("off")) {
				this.SetAxisVisible(false);
		   } else if (variable.equalsIgnoreCase("xmin")){
			   if (st.hasMoreTokens())
				 PlotGraph.SetVariable(st.nextToken(),x1);
				else {
				 SetError("Axis command x1, The variable name is missing");
				 return true;
				}
		   }  else if (variable.equalsIgnoreCase("xmax")){
			   if (st.hasMoreTokens())
				   PlotGraph.SetVariable(st.nextToken(),x2);
				else {
				 SetError("Axis command x2, The variable name is missing");
				 return true;
		   }
		  } else if (variable.equalsIgnoreCase("ymax")){
			 if (st.hasMoreTokens())
				 PlotGraph.SetVariable(st.nextToken(),y2);
				else {
				 SetError("Axis command y1, The variable name is missing");
				 return true;
			  }
		  } else if (variable.equalsIgnoreCase("ymin")){
			 if (st.hasMoreTokens())
				PlotGraph.SetVariable(st.nextToken(),y1);
			 else {
					 SetError(" Axis command y2, The variable name is missing");
					 return true;
				}
		  } else if (variable.equalsIgnoreCase("color")) {
			  String str_color=new String();
			  // Remaining tokens are joined, each preceded by a space, into one colour text; on
			  // failure the current colour is the fallback.
			  while (st.hasMoreTokens())
			   str_color+=" "+st.nextToken();
			   this.setAxesColor(PlotGraph.GetTheColor(str_color,this.getAxesColor()));
		  } else  { SetError("Axis flag does not definied :"+variable); }
		}
	  } // final de xy

	 else if (variable.equalsIgnoreCase("rlabelon")) {
		 this.SetLabelBothSideVisible(true);
	 } else if (variable.equalsIgnoreCase("rlabeloff")) {
		this.SetLabelBothSideVisible(false);
	 }

	 else if (variable.equalsIgnoreCase("clabelon")) {
		   m_label_both_center=true;
	 } else if (variable.equalsIgnoreCase("clabeloff")) {
			m_label_both_center=false;
	}
	else if (variable.equalsIgnoreCase("llabelon")) {
		   m_label_both_left=true;
	} else if (variable.equalsIgnoreCase("llabeloff")) {
			m_label_both_left=false;
	}


	 else if (variable.equalsIgnoreCase("unit")){
		 if (!st.hasMoreTokens()) {
			 SetError(" Axis command, not enough parameters for option:"+variable); return true;
		 } else {
		   variable=st.nextToken();
		   if (variable.equalsIgnoreCase("x")) {
			 if (!st.hasMoreTokens() ){
			 	 SetError(" Axis command, not enough parameters for option:"+variable); return true;
			} else {
			  variable=st.nextToken();
			  if (variable.equalsIgnoreCase("on")) {
			   this.SetXLineUnitVisible(true);
			   } else if (variable.equalsIgnoreCase("off")) {
				  this.SetXLineUnitVisible(false);
			  } else {
				 // An expression is evaluated, truncated to int and made positive; a result of 0
				 // is ignored by the setter, so the old step stays.
				 int number=(int)PlotGraph.Eval(variable);
				  if (PlotGraph.LookForErrorJep()) return true;
				  this.SetXLineEvery(Math.abs(number));
			   }
			}
		  }    else if (variable.equalsIgnoreCase("y")) {
			 if (!st.hasMoreTokens() ){
			 	 SetError(" Axis command, not enough parameters for option:"+variable); return true;
			} else {
			  variable=st.nextToken();
			  if (variable.equalsIgnoreCase("on")) {
			   this.SetYLineUnitVisible(true);
			   } else if (variable.equalsIgnoreCase("off")) {
				  this.SetYLineUnitVisible(false);
			  } else {
				 int number=(int)PlotGraph.Eval(variable);
				  if (PlotGraph.LookForErrorJep()) return true;
				  this.SetYLineEvery(Math.abs(number));
			   }
			 }

		   } else if (variable.equalsIgnoreCase("color")) {
				String str_color=new String();
				while (st.hasMoreTokens())
				  str_color+=" "+st.nextToken();
				this.SetLineUnitColor(PlotGraph.GetTheColor(str_color,PlotGraph.DEFAULTUNITCOLOR));
		  }  else if (variable.equalsIgnoreCase("off")) {
				this.SetXLineUnitVisible(false);
				this.SetYLineUnitVisible(false);
			} else if (variable.equalsIgnoreCase("on")) {
				 this.SetXLineUnitVisible(true);
				 this.SetYLineUnitVisible(true);
		   } else {
			 SetError(variable+" option not found :"+variable);
		   }
		  }
	  }    //final de Unit
	 else if (variable.equalsIgnoreCase("limits")){
		// Four expressions are evaluated in order; the first evaluation error returns before the
		// limits change.
		if (st.countTokens()<4)
			 { SetError("Not enough parameter for "+variable+" operation:"+variable); return true;}
		else {
		  x1=PlotGraph.Eval(st.nextToken());
		  if (PlotGraph.LookForErrorJep()) return true;
		  x2=PlotGraph.Eval(st.nextToken());
		  if (PlotGraph.LookForErrorJep()) return true;
		  y1=PlotGraph.Eval(st.nextToken());
		  if (PlotGraph.LookForErrorJep()) return true;
		  y2=PlotGraph.Eval(st.nextToken());
		  if (PlotGraph.LookForErrorJep()) return true;
		  coords.setLimits(x1,x2,y1,y2);
		}
	  }

	  else if (variable.equalsIgnoreCase("glimits")){
		  // Writes the current xmin, xmax, ymin and ymax, in that order, into the four named
		  // variables.
		  if (st.countTokens()<4)
			{ SetError("Not enough parameter for "+variable+" operation:"+variable); return true;}
		  else {
			double  lim[]=coords.getLimits();
			PlotGraph.SetVariable(st.nextToken(),lim[0]);
			PlotGraph.SetVariable(st.nextToken(),lim[1]);
			PlotGraph.SetVariable(st.nextToken(),lim[2]);
			PlotGraph.SetVariable(st.nextToken(),lim[3]);
		  }
	   }

	 else if (variable.equalsIgnoreCase("center")) {
		  if (st.countTokens()<2) {
			  { SetError(" Not enough parameter for the operation:"+variable); return true;}
		  } else {
			double x=PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			double y=PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			SetCenter(x,y);
		  }
	 }
	 else if (variable.equalsIgnoreCase("displace")) {
		 if (st.countTokens()<2) {
			{ SetError(" Not enough parameter for the operation:"+variable); return true;}
		} else {
			double x=PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			double y=PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			Displace(x,y);
		  }
	   }

	 else if (variable.equalsIgnoreCase("zoom")) {
		  if (st.countTokens()<1) {
			{ SetError(" Not enough parameter for the operation:"+variable); return true;}
		  } else {
				// One factor zooms both axes; an optional second factor is used for y. Both are
				// made positive.
				double xf=Math.abs((PlotGraph.Eval(st.nextToken())));
				if (PlotGraph.LookForErrorJep()) return true;
				double yf=xf;
				if (st.hasMoreTokens()) {
				  yf=Math.abs(PlotGraph.Eval(st.nextToken()));
				  if (PlotGraph.LookForErrorJep()) return true;
				}
				Zoom(xf,yf);
			}
	   }


	else if (variable.equalsIgnoreCase("polar")){
		 if (!st.hasMoreTokens()) {
			  SetError(" Axis command, not enough parameters for option:"+variable); return true;
		 } else {
		   variable=st.nextToken();
		   if (variable.equalsIgnoreCase("unit")) {
			 if (!st.hasMoreTokens() ){
			 	 SetError(" Axis command, not enough parameters for option:"+variable); return true;
			} else {
			  variable=st.nextToken();
			  if (variable.equalsIgnoreCase("on")) {
			   this.SetPolarUnitVisible(true);
			   } else if (variable.equalsIgnoreCase("off")) {
				 this.SetPolarUnitVisible(false);
			  } else {
				 int number=(int)PlotGraph.Eval(variable);
				  if (PlotGraph.LookForErrorJep()) return true;
				  // This sets the x unit line step, which both the polar unit circles and the
				  // rectangular x unit lines use.
				  this.SetXLineEvery(Math.abs(number));
			   }
			}
		  } else if (variable.equalsIgnoreCase("divi")) {
			 if (!st.hasMoreTokens() ){
			 	 SetError(" Axis command, not enough parameters for option:"+variable); return true;
			} else {
			  variable=st.nextToken();
			  if (variable.equalsIgnoreCase("on")) {
			   this.SetPolarDivitionVisible(true);
			   } else if (variable.equalsIgnoreCase("off")) {
				 this.SetPolarDivitionVisible(false);
			  } else {
				 int number=(int)PlotGraph.Eval(variable);
				  if (PlotGraph.LookForErrorJep()) return true;
				  // This sets the x strip count, which both the polar circle spacing and the
				  // rectangular x divisions use.
				  this.SetXUnitDivition(Math.abs(number));
			   }
			 }
		   } else if (variable.equalsIgnoreCase("angle")) {
			 if (!st.hasMoreTokens() ){
			 	 SetError(" Axis command, not enough parameters for option:"+variable); return true;
			} else {
			  variable=st.nextToken();
			  if (variable.equalsIgnoreCase("deg")) {
			  this.SetPolarAngleDegree(true);
			   } else
			   if (variable.equalsIgnoreCase("rad"))
				  this.SetPolarAngleDegree(false);
			   else if (variable.equalsIgnoreCase("on"))
				   this.SetPolarAngleVisible(true);
			   else if (variable.equalsIgnoreCase("off"))
					   this.SetPolarAngleVisible(false);
			   else if (variable.equalsIgnoreCase("ldis")){
					if (!st.hasMoreTokens() ){SetError("Axis command error, data missing in option:"+variable); return true;}
					 double dis=PlotGraph.Eval(st.nextToken());
					 if (PlotGraph.LookForErrorJep()) return true;
					 this.SetDisMeasureAngle(dis);
			   }  else {
				 // Any other word is read as the angle step in degrees; a result of 0 turns the
				 // rays off through the guard in PaintRadioAngle.
				 int number=(int)PlotGraph.Eval(variable);
				  if (PlotGraph.LookForErrorJep()) return true;
				  this.SetPolarNumAngle(Math.abs(number));
			   }
			 }
		   } else {
			 SetError(variable+" option not found :"+variable);
		   }
		  }
	  }

	  else if (variable.equalsIgnoreCase("unitparts")){
	   if (!st.hasMoreTokens()) {
		 SetError(" Axis command, not enough parameters for option:"+variable);
		 return true;
	   } else {
		 variable=st.nextToken();
		 if (variable.equalsIgnoreCase("on")) {
		   this.SetUnitPartsVisible(true);
		 } else if (variable.equalsIgnoreCase("off")) {
		  this.SetUnitPartsVisible(false);
		 } else {
		   int number=(int)PlotGraph.Eval(variable);
		   if (PlotGraph.LookForErrorJep()) return true;
		   this.SetUnitParts(number);
		  }
		 }
	  }
	   else if (variable.equalsIgnoreCase("about")){
			  // Builds an information text that is printed, or stored in the named string variable
			  // when one is given.
			  String cadena=GetSType()+": Queen Axes for JCM Project by Pedro Gomez\n";
			  cadena+="Email:pgomez@mail.example\n";
			  cadena+="Date: Ago 2004\n";
			  if (!st.hasMoreTokens()) PlotGraph.StrOutln(cadena);
			  else PlotGraph.AddStrVar(st.nextToken(),cadena);
		}
	 else if (variable.equalsIgnoreCase("divi")){
		   if (!st.hasMoreTokens()) {
			 SetError(" Axis command, not enough parameters for option:"+variable);
			 return true;
		   } else {
			 variable=st.nextToken();
			 if (variable.equalsIgnoreCase("on")) {
			   this.SetYDitionVisible(true);
			   this.SetXDitionVisible(true);
			 } else if (variable.equalsIgnoreCase("off")) {
			   this.SetYDitionVisible(false);
			   this.SetXDitionVisible(false);
			 } else if (variable.equalsIgnoreCase("x")) {
				  if (!st.hasMoreTokens() ){
					  SetError(" Axis command, not enough parameters for option:"+variable);
					  return true;
				 } else {
				   variable=st.nextToken();
				   if (variable.equalsIgnoreCase("on")) {
					this.SetXDitionVisible(true);
				   } else if (variable.equalsIgnoreCase("off")) {
					this.SetXDitionVisible(false);
				  } else {
					 int number=(int)PlotGraph.Eval(variable);
					  if (PlotGraph.LookForErrorJep()) return true;
					  this.SetXUnitDivition(Math.abs(number));
				   }
				  }
			} else if (variable.equalsIgnoreCase("y")) {
				  if (!st.hasMoreTokens() ){
				 	SetError(" Axis command, not enough parameters for option:"+variable);
					return true;
				 } else {
				   variable=st.nextToken();
				   if (variable.equalsIgnoreCase("on")) {
					this.SetYDitionVisible(true);
				   } else if (variable.equalsIgnoreCase("off")) {
					this.SetYDitionVisible(false);
				  } else {
					 int number=(int)PlotGraph.Eval(variable);
					  if (PlotGraph.LookForErrorJep()) return true;
					  this.SetYUnitDivition(Math.abs(number));
				   }
				  }
			   }  else if (variable.equalsIgnoreCase("color")) {
					String str_color=new String();
					while (st.hasMoreTokens())
					  str_color+=" "+st.nextToken();
					this.SetDivitionColor(PlotGraph.GetTheColor(str_color,PlotGraph.DEFAULTDIVITIONCOLOR));
			   } else
				 { SetError("Divition command no found :"+variable); return true; }
			 }
	  } else if (variable.equalsIgnoreCase("pro")) {
		SetProportionalCoordinates();
	  } else if (variable.equalsIgnoreCase("scale")){
		  	if (!st.hasMoreTokens()) {
				SetError("Axis command error, not enough parameters for option:"+variable); return true;
		    } else {
				// The first token is the scale expression; an optional second token becomes the
				// suffix added to every label.
				String str_num=st.nextToken();
				String str_label="";
				if (st.hasMoreTokens())
					str_label=st.nextToken();

				double scale=PlotGraph.Eval(str_num);
				if (PlotGraph.LookForErrorJep()) return true;
				this.SetScalePlane(scale,str_label);
		    }
	  }
	  else  { SetError(" operation does not exist:"+variable);  }

	// Asks the canvas to repaint after any operation that
	// reaches this point.
	if (coords!=null) {
		// Redraw happens only when both coords and a canvas are present.
		if (canvas!=null)
		   canvas.doRedraw(coords);
	}
	return true;
	}

 }
