/*
 * Holds one plot shape chosen by an integer type code and draws it onto an AWT Graphics. Geometry
 * is kept in world units as up to three points, and what each point means depends on the type.
 * PaintShape turns these into device pixels through the inherited GetDx, GetDy, DeviceDistanceX
 * and DeviceDistanceY helpers. ParseCommand applies text options read from a StringTokenizer and
 * evaluates numbers with PlotGraph.Eval. Those options can switch the type code between outline
 * and filled variants, so the next PaintShape call draws the new variant. Failures are reported
 * through SetError and a false return.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * The class is a single PlotGraph element. Its state is changed by the setters and ParseCommand,
 * then read by PaintShape. ProcessMouseEvent is a stub, so the shape reacts only to commands and
 * never to the mouse.
 */
public class ShapeGraph extends PlotGraph implements ShapableGraph
{
        /**
         * Second color. Gradient shapes blend from m_color to this one. The constructors overwrite
         * the yellow default with PlotGraph.m_inverted_color.
         */
        private Color m_color_inverted = Color.yellow;

        /**
         * Type codes stored in m_type. PaintShape and ParseCommand test m_type against these
         * values, and GetSType maps most of them to a command keyword.
         */
        public final static int LINE = 1;
        public final static int CIRCLE = 2;
        public final static int RECTANGLE = 3;
        public final static int OVAL = 4;
        public final static int ROUNDREC = 5;
        public final static int FILLCIRCLE = 6;
        public final static int FILLRECTANGLE = 7;
        public final static int FILLOVAL = 8;
        public final static int FILLROUNDREC = 9;
        public final static int RECTANGLE3DU = 10;
        public final static int TRIANGLE = 11;
        public final static int FILLTRIANGLE = 12;
        public final static int RECTANGLE3DD = 13;
        public final static int ARC = 14;
        public final static int FILLARC = 15;
        public final static int RGRADIENT = 16;
        public final static int LGRADIENT = 17;
        public final static int GRADIENTOVAL = 18;
        public final static int PATTERN = 19;
        public final static int TPATTERN = 20;
        public final static int BUBBLE = 21;
        public final static int ANGLE = 22;
        public final static int FILLANGLE = 23;
        
        /**
         * Exposed only through SetPaintInvert and GetPaintInvert; PaintShape does not read it.
         */
        private boolean m_invert = false;
        /**
         * When false, PaintShape returns before drawing anything. The on and off options toggle
         * it.
         */
        protected boolean m_visible = true;
        /**
         * Chooses the unit for the angle label: true shows degrees with a "d" suffix, false shows
         * radians with an "r" suffix.
         */
        protected boolean m_angle_deg_rad = true;
        protected boolean m_label_visible = false;
        /**
         * For ovals, lines and arcs this flag decides whether filling happens, independent of the
         * type code. FILLANGLE and FILLARC force it to true each time they are painted.
         */
        protected boolean m_fill = false;
        /**
         * First point in world units. It is the center for circles, ovals and bubbles, the corner
         * for rectangles and patterns, a line end, a triangle vertex, or the vertex of an angle.
         */
        private double m_x = 0.0;
        private double m_y = 0.0;
        /**
         * Second pair. It is read as width and height for rectangles and patterns, as the radius
         * (m_wshape) for circles, as the semi-axes for ovals, and as a second point for lines,
         * triangles, angles and arcs.
         */
        private double m_wshape = 0.0;
        private double m_hshape = 0.0;
        /**
         * Third point, used only by triangles and by angles or arcs, where it ends the second arm.
         */
        private double m_x3 = 0.0;
        private double m_y3 = 0.0;
        private java.awt.Color m_color;
        /**
         * Serves as the shape name and also as the image path that PATTERN and TPATTERN load on
         * every paint.
         */
        private java.lang.String m_name;
        protected int m_type;
        /**
         * Multiplier for the arc radius. SetLength keeps it positive, so the division by 1.0 /
         * m_length in PaintShape never divides by zero.
         */
        protected double m_length = 1.0;
        /**
         * Line width passed to DrawLine. SetWide keeps it at 1 or more.
         */
        private int m_wide = 1;
        /**
         * Line style number. SetTypeLine keeps it in the range 1 to 5.
         */
        protected int m_type_line = 1;

        /**
         * Tile height and width for image patterns, in pixels. If either is 0 or below when
         * painting, both are replaced by the image's own size.
         */
        private int m_alto_pattern = 10;
        private int m_ancho_pattern = 10;

	 public void SetName(String n) {  
	  // Copies the string, so a null argument throws NullPointerException.
	  m_name = new String(n);
	 }

	 /**
	  * Sets all three points. The four-argument overload handles the first two.
	  */
	 public void SetPoints(double x1,double y1,double x2,double y2,double x3,double y3) {
	  SetPoints(x1,y1,x2,y2);
	  m_x3 = x3;
 	  m_y3 = y3;
	 }

	 /**
	  * The second pair is stored as given. Whether it means a point, a size or a radius is decided
	  * later by the type.
	  */
	 public void SetPoints(double x1,double y1,double x2,double y2) {
	  m_x = x1;
	  m_y = y1;
	  m_wshape = x2;
          m_hshape = y2;
	 }

	 public String GetName() {
	  return m_name;
	 }

	 public double GetX1() {
	  return m_x;
	 }

	 public void SetPoints1(double x,double y) {
	  m_x = x;
	  m_y = y;	 	
	 }

	 public double GetY1(){
	   return m_y;
	 }

	 public void SetPoints2(double x,double y) {
	  m_wshape = x;
	  m_hshape = y;
	 }

	 public double GetX2orWide() {
	  return  m_wshape;
	 }

	 /**
	  * Stores the absolute value and turns 0 into 1. For example, -0.5 becomes 0.5 and 0 becomes
	  * 1, so the arc radius can never collapse through this setter.
	  */
	 public void SetLength(double l) {
	  m_length = Math.abs(l);
	  if (m_length == 0.0) {
	   m_length = 1.0;
	  }
	 }

	 public double GetY2orHigh() {
	  return m_hshape;
	 }

	 public void SetPoints3(double x, double y) {
	  m_x3 = x;
	  m_y3 = y;
 	 }

	 public void SetColor(Color c) {
 	  m_color = c;
	 }

	 public Color GetColor() {
	  return m_color;
	 }

	 public void SetInvertedColor(Color c) {
 	  m_color_inverted = c;
	 }

	 public Color GetInvertedColor() {
	  return m_color_inverted;
	 }

	 public void SetPaintInvert(boolean f) {
           m_invert = f;
        }

        public boolean GetPaintInvert() {
          return m_invert;
        }

  	 /**
  	  * No range check. An unknown code paints nothing and is accepted by ParseCommand without any
  	  * change.
  	  */
  	 public void SetType(int type) {
	  m_type = type;
	 }

	 public int GetType() {
	  return m_type;
	 }

         public void SetFill(boolean f)
         {
          m_fill = f;
         }

	 /**
	  * Draws the current type and returns early for circles, ovals, lines and patterns whose image
	  * fails to load. The other types fall through a series of independent type tests, and at most
	  * one of them matches.
	  */
	 public void PaintShape(Graphics graf) {
	  if (m_visible == false)
	   return;
	  graf.setColor(m_color);
	   // Circles use m_wshape for both axes, so a radius of 2 world units gives an ellipse that is
	   // round only when the X and Y device scales are equal.
	   if (GetType() == FILLCIRCLE || GetType() == CIRCLE ) {
                    int wa = DeviceDistanceX(m_wshape);
                    int ha = DeviceDistanceY(m_wshape);
	    int dx = GetDx(m_x);
	    int dy = GetDy(m_y);
	    // The label marks the center and the point one radius to the right, each as a black dot
	    // with a white core, and joins them with a line. The first text is then drawn again at the
	    // same spot with "->r=" and the radius appended.
	    if (m_label_visible == true) {
              graf.setColor(Color.black);
              graf.fillOval(dx - 4,dy - 4,8,8);
              graf.fillOval(dx + wa - 4,dy - 4,8,8);
              graf.setColor(Color.white);
              graf.fillOval(dx - 2,dy - 2,4,4);
              graf.fillOval(dx + wa - 2,dy - 2,4,4);
              graf.setColor(Color.black);
              graf.drawLine(dx,dy,dx + wa,dy);
	      String centro = new String("c(" + GetLabelNumFormat(m_x) + "," + GetLabelNumFormat(m_y) + ")");
              graf.drawString(centro,dx + 3,dy - 3);
              centro = new String(centro + "->r=" + GetLabelNumFormat(m_wshape));
              graf.drawString(centro,dx + 3,dy - 3);
            }
            // FILLCIRCLE fills first and then outlines in the same m_color. Plain CIRCLE only
            // outlines.
            if (GetType() == FILLCIRCLE)
              graf.fillOval(dx - wa,dy - ha,wa * 2,ha * 2);
	    graf.drawOval(dx - wa,dy - ha,wa * 2,ha * 2);
	    return;
	   }

	  if (GetType() == FILLOVAL || GetType() == OVAL) {
           // The +1 widens each semi-axis by one pixel. A zero radius therefore still draws a 2 by
           // 2 pixel oval.
           int wa = DeviceDistanceX(m_wshape) + 1;
           int ha = DeviceDistanceY(m_hshape) + 1;
	   int dx = GetDx(m_x);
	   int dy = GetDy(m_y);
           // Filling depends on m_fill rather than on FILLOVAL. After a fill the outline switches
           // to black so the edge stays visible.
           if (m_fill == true) {
             graf.fillOval(dx - wa,dy - ha,wa * 2,ha * 2);
             graf.setColor(Color.black);
           }
           graf.drawOval(dx - wa,dy - ha,wa * 2,ha * 2);
           // The label dots mark the center, the end of semi-axis a to the right and the end of
           // semi-axis b above the center. The a and b values are printed halfway along their
           // guide lines.
           if (m_label_visible == true) {
            graf.setColor(Color.black);
            graf.fillOval(dx - 4,dy - 4,8,8);
            graf.fillOval(dx + wa - 4,dy - 4,8,8);
            graf.setColor(Color.white);
            graf.fillOval(dx - 2,dy - 2,4,4);
            graf.fillOval(dx + wa - 2,dy - 2,4,4);
            graf.setColor(Color.black);
            graf.drawLine(dx,dy,dx + wa,dy);
            graf.setColor(Color.black);
            graf.fillOval(dx - 4,dy - ha - 4,8,8);
            graf.setColor(Color.white);
            graf.fillOval(dx - 2,dy - ha - 2,4,4);
            graf.setColor(Color.black);
            graf.drawLine(dx,dy,dx,dy - ha);
            String astr = new String("c(" + GetLabelNumFormat(m_x) + "," + GetLabelNumFormat(m_y) + ")");
            graf.drawString(astr, dx + 3, dy - 3);
            astr = new String("a->" + GetLabelNumFormat(m_wshape));
            String bstr = new String("b->" + GetLabelNumFormat(m_hshape));
            graf.drawString(astr, dx + wa / 2, dy - 3);
            graf.drawString(bstr, dx + 3, dy - ha / 2);
           }
	   return;
	  }

          switch (GetType()) {
                // (m_x, m_y) is the top-left corner here. Halving the device size gives the
                // semi-axes, and adding them moves to the center. ParseCommand's center option
                // stores the point this way.
                case ShapeGraph.GRADIENTOVAL : int wx = DeviceDistanceX(m_wshape) + 1;
					   int hx = DeviceDistanceY(m_hshape) + 1;
					   wx = wx / 2;
					   hx = hx / 2;
					   QnPoli.PaintGradientEllipse(graf,GetDx(m_x ) + wx,GetDy(m_y) + hx,wx,hx,m_color,m_color_inverted);
					   break;
		case ShapeGraph.BUBBLE	    : int bax = GetDx(this.m_x);
				  	  int bay = GetDy(this.m_y);
			  		  Atom ma = new Atom(m_color.getRed(),
                                                             m_color.getGreen(),
                                                             m_color.getBlue());
			  		  // Clamps and saves the bubble size back into the fields. A width above 15 or
			  		  // below 1 becomes 15, and a height of 0 or below becomes 1; for example, 20
			  		  // becomes 15 and 0.5 also becomes 15.
			  		  if (m_wshape > 15 || m_wshape < 1)
					      m_wshape = 15;
					  if (m_hshape <= 0)
					      m_hshape = 1;
					  ma.paint(graf,bax,bay,(int)m_wshape,m_hshape);
                                          break;
                // RGRADIENT and LGRADIENT fill the same rectangle and differ only in the final
                // boolean passed to PaintGradientRec.
                case ShapeGraph.RGRADIENT    : QnPoli.PaintGradientRec(graf,GetDx(m_x),GetDy(m_y),GetDx(m_x) + DeviceDistanceX(m_wshape) + 1,GetDy(m_y) + DeviceDistanceY(m_hshape) + 1,m_color,m_color_inverted,true);
					  	  break;
		case ShapeGraph.LGRADIENT    : QnPoli.PaintGradientRec(graf,GetDx(m_x),GetDy(m_y),GetDx(m_x) + DeviceDistanceX(m_wshape) + 1,GetDy(m_y) + DeviceDistanceY(m_hshape) + 1,m_color,m_color_inverted,false);
					  	  break;
                // The image is reloaded from m_name on every paint. If it fails to load, the
                // method returns and nothing is drawn.
                case ShapeGraph.PATTERN : { QnCustomWindow.QnImage im = new QnCustomWindow.QnImage(m_name);
									  // The image does not exist
									  if (!im.IsGood())
									   return;
									  // A tile size of 0 or less falls back to the image's natural
									  // width and height. The fallback is written into the fields,
									  // so it is kept for later paints.
									  if (m_ancho_pattern <= 0 || m_alto_pattern <= 0) {
									   m_ancho_pattern = im.GetImage().getWidth(im);
									   m_alto_pattern = im.GetImage().getHeight(im);
								  	  }
								  QnPoli.PaintImagePattern(graf,GetDx(m_x),GetDy(m_y),GetDx(m_x) + DeviceDistanceX(m_wshape) + 1,GetDy(m_y) + DeviceDistanceY(m_hshape) + 1,im,m_ancho_pattern,m_alto_pattern,m_color);
							break;
								  	  }
                case ShapeGraph.TPATTERN : { QnCustomWindow.QnImage im = new QnCustomWindow.QnImage(m_name);
									  // The image does not exist
									  if (!im.IsGood())
									   return;
									  if (m_ancho_pattern <= 0 || m_alto_pattern <= 0) {
									   m_ancho_pattern = im.GetImage().getWidth(im);
									   m_alto_pattern = im.GetImage().getHeight(im);
								  	  }
								  // Same as PATTERN except that the color argument is null instead
								  // of m_color.
								  QnPoli.PaintImagePattern(graf,GetDx(m_x),GetDy(m_y),GetDx(m_x) + DeviceDistanceX(m_wshape) + 1,GetDy(m_y) + DeviceDistanceY(m_hshape) + 1,im,m_ancho_pattern,m_alto_pattern,null);
							break;
								  	  }
         }

	 // Rectangle forms draw from the corner (m_x, m_y) with the device size plus one pixel. The 20
	 // by 20 arc size sets how rounded the corners are.
	 if (GetType() == FILLROUNDREC) {
	  graf.fillRoundRect(GetDx(m_x),GetDy(m_y),DeviceDistanceX(m_wshape) + 1,DeviceDistanceY(m_hshape) + 1,20,20);
	 }
	 if (GetType() == FILLRECTANGLE) {
	  graf.fillRect(GetDx(m_x),GetDy(m_y),DeviceDistanceX(m_wshape) + 1,DeviceDistanceY(m_hshape) + 1);
	 }
         if (GetType() == RECTANGLE) {
          graf.drawRect(GetDx(m_x), GetDy(m_y),DeviceDistanceX(m_wshape) + 1,DeviceDistanceY(m_hshape) + 1);
         }
         // Both 3D types fill a bevelled rectangle: RECTANGLE3DU passes raised=true and
         // RECTANGLE3DD passes raised=false to fill3DRect.
         if (GetType() == RECTANGLE3DU) {
          graf.fill3DRect(GetDx(m_x), GetDy(m_y),DeviceDistanceX(m_wshape) + 1,DeviceDistanceY(m_hshape) + 1,true);
         }
         if (GetType() == RECTANGLE3DD) {
          graf.fill3DRect(GetDx(m_x), GetDy(m_y),DeviceDistanceX(m_wshape) + 1,DeviceDistanceY(m_hshape) + 1,false);
         }
         if (GetType() == ROUNDREC) {
	  graf.drawRoundRect(GetDx(m_x),GetDy(m_y),DeviceDistanceX(m_wshape) + 1,DeviceDistanceY(m_hshape) + 1,20,20);
         }
         if (GetType() == LINE) {

          // For a line, the second pair is converted as a point with GetDx and GetDy, not as a
          // distance.
          int wa = GetDx(m_x);
          int ha = GetDy(m_y);
          int dx = GetDx(m_wshape);
          int dy = GetDy(m_hshape);
          DrawLine(graf,wa,ha,dx,dy,m_wide,m_fill,true);

          if (this.m_label_visible == true) {
	   graf.setColor(Color.black);
           // The label is the world-unit Euclidean length, drawn at the pixel midpoint. For
           // example, from (0,0) to (3,4) it prints 5.
           graf.drawString(this.GetLabelNumFormat(Math.sqrt((m_wshape - m_x)*(m_wshape - m_x) + (m_hshape - m_y)*(m_hshape - m_y))), (wa + dx ) / 2, (ha + dy) / 2);
          }
          return;
         }
         // The three stored points become the polygon vertices in order. TRIANGLE outlines them
         // and FILLTRIANGLE fills them.
         if (GetType() == TRIANGLE || GetType() == FILLTRIANGLE) {
          int[] x = new int[3];
          int[] y = new int[3];
          int wa = GetDx(m_x);
          int ha = GetDy(m_y);
          int dx = GetDx(m_wshape);
          int dy = GetDy(m_hshape);
          int da = GetDx(m_x3);
          int db = GetDy(m_y3);
          x[0] = wa;
          x[1] = dx;
          x[2] = da;
          y[0] = ha;
          y[1] = dy;
          y[2] = db;
	  if (GetType() == TRIANGLE)
           graf.drawPolygon(x,y,3);
	  else
           graf.fillPolygon(x,y,3);
	 }
         if (GetType() == ANGLE || GetType() == FILLANGLE || GetType() == ARC || GetType() == FILLARC) {
	  // These types set m_fill permanently, so a later filloff command has no lasting effect on
	  // them.
	  if (GetType() == FILLANGLE || GetType() == FILLARC)
           m_fill = true;

          double xo = m_x;
          double yo = m_y;
	  double wx = m_wshape;
	  double hx = m_hshape;
	  double xp = m_x3;
	  double yp = m_y3;

	  // Lengths of the two arms, from the vertex (m_x, m_y) to the second point and to the third
	  // point.
	  double maxl1 = Math.sqrt((wx - xo)*(wx - xo) + (hx - yo)*(hx - yo));
	  double maxl2 = Math.sqrt((xp - xo)*(xp - xo) + (yp - yo)*(yp - yo));

	  double unit = 0;
	 
	  // The arc radius is the shorter arm times m_length, since dividing by 1.0 / m_length is
	  // multiplying. For example, arms of 4 and 6 with a length of 0.5 give 2.
	  unit = (maxl1 < maxl2 ) ? maxl1 : maxl2;
	  unit = unit / (1.0 / m_length); 

	  int device_unit_w = DeviceDistanceX(unit);
	  int device_unit_h = DeviceDistanceY(unit);
	  int dxo = GetDx(xo);
	  int dyo = GetDy(yo);
	  // The arm directions are used as degrees, since they are compared with 180 and 360 and
	  // converted with pi/180.
	  double ang1 = GetFixedAngle(wx - xo,hx - yo,true);
	  double ang2 = GetFixedAngle(xp - xo,yp - yo,true);
	  int wxx = 2 * device_unit_w;
	  int hxx = 2 * device_unit_h;
	  graf.setColor(m_color);

	  // Starts at the smaller angle and sweeps by the difference. The AWT arc methods take a start
	  // angle and a sweep and run counter-clockwise from the 3 o'clock position.
	  double angx = Math.abs(ang1 - ang2);
	  double angi = ((ang1 < ang2) ? ang1 : ang2);

	  // Keeps the sweep at or below 180 by starting at the larger angle instead. For example, 10
	  // and 300 give a sweep of 290, which becomes a start of 300 and a sweep of 70, ending at 10
	  // through 0.
	  if (angx > 180) {
	   angi += angx;
 	   angx = 360 - angx;
	  }
	  graf.setColor(m_color);
	  String st = "";
	  double ang = 0;
	  double angxxc = angx;

	  // Mid-angle of the drawn sweep, used to place the label on the arc.
	  double mid_angle = angi + (angx / 2.0);
	  // The fill is drawn first, then the outline in black. The (int) casts truncate both angles
	  // to whole degrees.
	  if (this.m_fill)
           graf.fillArc(dxo - device_unit_w,dyo - device_unit_h,wxx,hxx,(int)angi,(int)angx);
	  if (this.m_fill)
           graf.setColor(Color.black);
	  graf.drawArc(dxo - device_unit_w,dyo - device_unit_h,wxx,hxx,(int)angi,(int)angx);
	  // Label position: middle of the arc
	  double pos_x = (unit * Math.cos(mid_angle * 0.017453292519943295));
	  double pos_y = (unit * Math.sin(mid_angle * 0.017453292519943295));
	  pos_x += xo;
	  pos_y += yo;
	  dxo = GetDx(pos_x);
	  dyo = GetDy(pos_y);
	  graf.setColor(Color.black);
	  // In radian mode the sweep is expressed as a multiple of pi. For example, 90 degrees gives
	  // 0.5. If QnFraction cannot convert the value, the plain radian number is printed.
	  if (this.m_angle_deg_rad == false) {
	   QnFraction f = new QnFraction(angxxc / 180);
 	   if (f.IsConverted()) {
	    st = "pi*(" + f.GetFraction()+ ") r";
	   }
	   else
	    st = GetLabelNumFormat(angxxc * 0.017453292519943295) + " r";
	  }
	  else
	   st = GetLabelNumFormat(angxxc) + " d";
	  // Angles also draw both sides and the value label
	  if ((GetType() == ANGLE) || (GetType() == FILLANGLE)) {
	   // Only ANGLE and FILLANGLE draw both arms and the text. ARC and FILLARC show the arc alone,
	   // even though the label text has already been built.
	   DrawLine(graf,GetDx(m_x),GetDy(m_y),GetDx(m_wshape),GetDy(m_hshape),3);
	   DrawLine(graf,GetDx(m_x),GetDy(m_y),GetDx(m_x3),GetDy(m_y3),3);
  	   graf.drawString("angle=" + st,dxo,dyo);		
	  }
	 }
 	}

	/**
	 * Returns the keyword printed in error messages. TPATTERN, ANGLE and FILLANGLE have no case,
	 * so they give an empty string.
	 */
	public String GetSType()
	{
         String tipo = "";
         switch (GetType()) {
          case ShapeGraph.LINE           : tipo = "line";break;
	  case ShapeGraph.RGRADIENT      : tipo = "rgradient";break;
	  case ShapeGraph.LGRADIENT      : tipo = "lgradient";break;
	  case ShapeGraph.BUBBLE	 : tipo = "bubble";break;
	  case ShapeGraph.GRADIENTOVAL   : tipo = "goval";break;
          case ShapeGraph.CIRCLE         : tipo = "circle";break;
          case ShapeGraph.FILLCIRCLE     : tipo = "fcircle";break;
          case ShapeGraph.ARC     	 : tipo = "arc";break;
          case ShapeGraph.FILLARC	 : tipo = "farc";break;
	  case ShapeGraph.RECTANGLE      : tipo = "rec";break;
	  case ShapeGraph.FILLRECTANGLE  : tipo = "frec";break;
	  case ShapeGraph.ROUNDREC       : tipo = "roundrec";break;
	  case ShapeGraph.FILLROUNDREC   : tipo = "froundrec";break;
 	  case ShapeGraph.RECTANGLE3DU   : tipo = "frec3du";break;
 	  case ShapeGraph.RECTANGLE3DD   : tipo = "rec3dd";break;
	  case ShapeGraph.TRIANGLE       : tipo = "triangle";break; 
	  case ShapeGraph.FILLTRIANGLE   : tipo = "ftriangle";break; 
	  case ShapeGraph.OVAL           : tipo = "oval";break; 
          case ShapeGraph.FILLOVAL       : tipo = "foval";break; 
 	  case ShapeGraph.PATTERN	 : tipo = "pattern";break;
         } 
        return tipo;
	}

	 /**
	  * Reads one option name, and then its arguments, from st. The options accepted depend on the
	  * group the current type belongs to. Each number passes through PlotGraph.Eval followed by
	  * LookForErrorJep, so a bad expression stops processing with false. Values already applied
	  * before the failure are kept. A type code in no group returns true without changing
	  * anything.
	  */
	 public boolean ParseCommand(StringTokenizer st, String comando, boolean wr) {
           // Parse Parametres.
           if (st.countTokens() < 1) {
            this.SetError("" + this.GetName() + " command error, not enough parameters setting shape:"+this.GetSType());
            return false;
           }
           int t = GetType(); // Retrieve object type
           // The option name is macro-expanded with RMacros and then compared without regard to
           // case.
           String param = PlotGraph.RMacros(st.nextToken());
	   if (t == ShapeGraph.LINE) {
            if (param.equalsIgnoreCase("point1")) {
	     // Each option checks that enough tokens remain before reading them. Otherwise nextToken
	     // could throw NoSuchElementException instead of reporting an error.
	     if (st.countTokens() < 2) {
              this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
              return false;
             }
	     double x = PlotGraph.Eval(st.nextToken());
	     if (LookForErrorJep()) return false;
	     double y = PlotGraph.Eval(st.nextToken());
	     if (LookForErrorJep()) return false;
	     this.SetPoints1(x,y);
 	    } else
            if (param.equalsIgnoreCase("point2")) {
	     if (st.countTokens() < 2) {
              this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
              return false;
             }
	     double x = PlotGraph.Eval(st.nextToken());
	     if (LookForErrorJep()) return false;
 	     double y = PlotGraph.Eval(st.nextToken());
	     if (LookForErrorJep()) return false;
	     this.SetPoints2(x,y);
 	    } else 
  	     if (param.equalsIgnoreCase("wide")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + "  peration:"+param);
               return false;
              }
	      // The value is cast to int, which truncates; for example, 2.7 becomes 2. The absolute
	      // value is then taken, and SetWide turns 0 into 1.
	      int wide =(int)PlotGraph.Eval(st.nextToken());
              wide = Math.abs(wide);
	      if (LookForErrorJep()) return false;
	      this.SetWide(wide);
             } else
	     if (param.equalsIgnoreCase("type")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
               return false;
              }
	      this.SetTypeLine(Math.abs((int)PlotGraph.Eval(st.nextToken())));
	     }
	     else
             if (param.equalsIgnoreCase("on"))
	      this.m_visible = true;
	     else
             if (param.equalsIgnoreCase("off"))
	      this.m_visible = false;
	     else
             if (param.equalsIgnoreCase("labelon"))
	      this.m_label_visible = true;
	     else
             if (param.equalsIgnoreCase("labeloff"))
	      this.m_label_visible = false;
	     else
             if (param.equalsIgnoreCase("fillon"))
	      this.m_fill = true;
	     else
             if (param.equalsIgnoreCase("filloff"))
	      this.m_fill = false;
             else
	     if (param.equalsIgnoreCase("labelon"))
	      this.m_label_visible = true;
	     else
             if (param.equalsIgnoreCase("labeloff"))
	      this.m_label_visible = false;
             else
	     if (param.equalsIgnoreCase("color")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape  " + this.GetSType() + "  peration:"+param);
               return false;
              }
              // The color is taken from the raw command string through GetTheRestOfTheString with
              // 4, not from the tokenizer. PlotGraph.GetTheColor() is passed as the second
              // argument.
              this.SetColor(PlotGraph.GetTheColor(GetTheRestOfTheString(comando,4),PlotGraph.GetTheColor())); 
  	     } else
	     if (param.equalsIgnoreCase("rcolor")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
               return false;
              }
              this.SetInvertedColor(PlotGraph.GetTheColor(GetTheRestOfTheString(comando,4),PlotGraph.GetTheColor()));
	     }
	    else
            if (param.equalsIgnoreCase("points")) {
	     if (st.countTokens() < 4) {
              this.SetError("" + this.GetName() + " command error, not enough parameters on shape  " + this.GetSType() + " peration:"+param);
              return false;
             }
	     double x = PlotGraph.Eval(st.nextToken());
	     if (LookForErrorJep()) return false;
	     double y = PlotGraph.Eval(st.nextToken());
	     if (LookForErrorJep()) return false;
	     double wx = PlotGraph.Eval(st.nextToken());
	     if (LookForErrorJep()) return false;
	     double hx = PlotGraph.Eval(st.nextToken());
	     if (LookForErrorJep()) return false;
             this.SetPoints(x,y,wx,hx);
   	    }
	    else {
             this.SetError("" + this.GetName() + " command error, shape line option does not exist:" + param);
             return false;
            }
	   } else if (t == ShapeGraph.CIRCLE ||
                  t == ShapeGraph.FILLCIRCLE ||
                   t == ShapeGraph.FILLOVAL ||
                   t == ShapeGraph.OVAL  || t == ShapeGraph.BUBBLE || t == ShapeGraph.GRADIENTOVAL ) {
             if (param.equalsIgnoreCase("center")) {
              if (st.countTokens() < 2) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape   " + this.GetSType() + " peration:"+param);
               return false;
              }
              double x = PlotGraph.Eval(st.nextToken());
              if (LookForErrorJep()) return false;
              double y = PlotGraph.Eval(st.nextToken());
              if (LookForErrorJep()) return false;

              // Circles, ovals and bubbles store the center exactly as given.
              if (t== ShapeGraph.CIRCLE || t == ShapeGraph.FILLCIRCLE || t == ShapeGraph.BUBBLE
                  || t == ShapeGraph.OVAL || t == ShapeGraph.FILLOVAL)
               this.SetPoints1(x,y);
	      else
               this.SetPoints1(x - this.GetX2orWide() / 2.0,y + this.GetY2orHigh() / 2.0);
             }
	     else
             if (param.equalsIgnoreCase("radio")) {
              if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape   " + this.GetSType() + " peration:"+param);
               return false;
              }
              double x = PlotGraph.Eval(st.nextToken());
              if (LookForErrorJep()) return false;
              // Radius sets both values of the second pair, so a later oval reading gives equal
              // axes.
              this.SetPoints2(x,x);
     	     } else
             if (param.equalsIgnoreCase("ab")) {
              if (st.countTokens() < 2) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape   " + this.GetSType() + " peration:"+param);
               return false;
              }
              double a = PlotGraph.Eval(st.nextToken());
              if (LookForErrorJep()) return false;
              double b = PlotGraph.Eval(st.nextToken());
              if (LookForErrorJep()) return false;
              this.SetPoints2(a,b);
             } else
	     if (param.equalsIgnoreCase("on"))
	      this.m_visible = true;
	     else
             if (param.equalsIgnoreCase("off"))
	      this.m_visible = false;
	     else
             if (param.equalsIgnoreCase("fillon")) {
	      if (t == ShapeGraph.CIRCLE || t == ShapeGraph.FILLCIRCLE)
 	       this.SetType(ShapeGraph.FILLCIRCLE);
	      else 
	      if (t == ShapeGraph.OVAL || t == ShapeGraph.FILLOVAL)
	       this.SetType(ShapeGraph.FILLOVAL);
              m_fill = true;
             } else
             if (param.equalsIgnoreCase("filloff")) {
	      if (t == ShapeGraph.CIRCLE || t == ShapeGraph.FILLCIRCLE)
 	       this.SetType(ShapeGraph.CIRCLE);
	      else 
	       if (t == ShapeGraph.OVAL || t == ShapeGraph.FILLOVAL)
	        this.SetType(ShapeGraph.OVAL);
              m_fill = false;
            } else
	     if (param.equalsIgnoreCase("labelon")) 
	      m_label_visible = true;
	     else
	     if (param.equalsIgnoreCase("labeloff")) 
	      m_label_visible = false;
             else
	     if (param.equalsIgnoreCase("color")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
               return false;
              }
              this.SetColor(PlotGraph.GetTheColor(GetTheRestOfTheString(comando,4), PlotGraph.GetTheColor())); 
  	     } else
	     if (param.equalsIgnoreCase("rcolor")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
               return false;
              }
              this.SetInvertedColor(PlotGraph.GetTheColor(GetTheRestOfTheString(comando,4), PlotGraph.GetTheColor()));
	     }
	     else {
             this.SetError("" + this.GetName() + " command error, shape " + this.GetSType() + " option does not exist:" + param);
             return false;
            }
           }
           else
        if (t == ShapeGraph.RECTANGLE ||
           t == ShapeGraph.RECTANGLE3DD ||
           t == ShapeGraph.RECTANGLE3DU ||
           t == ShapeGraph.LGRADIENT ||
           t == ShapeGraph.RGRADIENT ||
           t == ShapeGraph.FILLRECTANGLE || t == ShapeGraph.FILLROUNDREC || t == ShapeGraph.ROUNDREC || t == ShapeGraph.PATTERN || t == ShapeGraph.TPATTERN ) {
         // Sets the corner at (m_x, m_y) that rectangle, gradient and pattern painting start from.
         if (param.equalsIgnoreCase("coor")) {
          if (st.countTokens() < 2) {
           this.SetError("" + this.GetName() + " command error, not enough parameters on shape   " + this.GetSType() + " peration:"+param);
           return false;
          }
          double x = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          double y = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          this.SetPoints1(x,y);
         } 
	 else
         if (param.equalsIgnoreCase("wh")) {
          if (st.countTokens() < 2) {
           this.SetError("" + this.GetName() + " command error, not enough parameters on shape   " + this.GetSType() + " peration:"+param);
           return false;
          }
          double w = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          double h = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          this.SetPoints2(w,h);
          } else
	  if (param.equalsIgnoreCase("on"))
	   this.m_visible = true;
	  else
          if (param.equalsIgnoreCase("off"))
	   this.m_visible = false;
	  else
          if (param.equalsIgnoreCase("fillon")) {
	   if (t == ShapeGraph.RECTANGLE || t == ShapeGraph.FILLRECTANGLE)
	    this.SetType(ShapeGraph.FILLRECTANGLE);
	    else
	     if (t == ShapeGraph.ROUNDREC || t == ShapeGraph.FILLROUNDREC)
	      this.SetType(ShapeGraph.FILLROUNDREC);
	     else
	    if (t == PATTERN ||
                t == TPATTERN)
              this.SetType(PATTERN);
          }
          else
          if (param.equalsIgnoreCase("filloff")) {
	   if (t == ShapeGraph.RECTANGLE || t == ShapeGraph.FILLRECTANGLE)
	    this.SetType(ShapeGraph.RECTANGLE);
	    else
	     if (t == ShapeGraph.ROUNDREC || t == ShapeGraph.FILLROUNDREC)
	      this.SetType(ShapeGraph.ROUNDREC);
	    else
            if (t == PATTERN ||
                t == TPATTERN)
              this.SetType(TPATTERN);
          }
          else 
           if (param.equalsIgnoreCase("pattern") && (t == PATTERN || t == TPATTERN)) {
    	    if (st.countTokens() < 1) {
             this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
             return false;
            }
	    String name_img = PlotGraph.RMacros(st.nextToken());
            if (PlotGraph.HasTopError())
             return false;
            // The image name is stored in m_name, which PaintShape reloads on every paint.
            this.SetName(name_img); 
	    // The optional tile width and height are each truncated to int and made absolute. A
	    // missing height stays 0, and SetPatternWH ignores it.
	    if (st.hasMoreTokens()) {
             int ancho_pat = 0;
	     int alto_pat = 0;	
	     ancho_pat = (int)PlotGraph.Eval(st.nextToken());
	     ancho_pat = Math.abs(ancho_pat);
	     if (LookForErrorJep()) return false;
	     if (st.hasMoreTokens()) {
	      alto_pat =(int)PlotGraph.Eval(st.nextToken());
  	      alto_pat = Math.abs(alto_pat);
	      if (LookForErrorJep()) return false;
	     }
             this.SetPatternWH(ancho_pat,alto_pat);
            }
	   } else
	     if (param.equalsIgnoreCase("color")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
               return false;
              }
              this.SetColor(PlotGraph.GetTheColor(GetTheRestOfTheString(comando,4), PlotGraph.GetTheColor())); 
  	     } else 
	     if (param.equalsIgnoreCase("rcolor")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
               return false;
              }
              this.SetInvertedColor(PlotGraph.GetTheColor(GetTheRestOfTheString(comando,4), PlotGraph.GetTheColor()));
	     }
	     else {
             this.SetError("" + this.GetName() + " command error, shape " + this.GetSType() + " option does not exist:" + param);
             return false;
            }
           }
         else
	if (t == ShapeGraph.ANGLE || t == ShapeGraph.TRIANGLE || t == ShapeGraph.FILLTRIANGLE 
			  || t == ShapeGraph.ARC || t == ShapeGraph.FILLARC || t == ShapeGraph.FILLANGLE) {
         if (param.equalsIgnoreCase("point1")) {
          if (st.countTokens() < 2) {
           this.SetError("" + this.GetName() + " command error, not enough parameters on shape   " + this.GetSType() + " peration:"+param);
           return false;
          }
          double x = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          double y = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          this.SetPoints1(x,y);
         } 
	 else
   	 if (param.equalsIgnoreCase("point2")) {
          if (st.countTokens() < 2) {
           this.SetError("" + this.GetName() + " command error, not enough parameters on shape   " + this.GetSType() + " peration:"+param);
           return false;
          }
          double x2 = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          double y2 = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          this.SetPoints2(x2,y2);
         }
         else
	 if (param.equalsIgnoreCase("point3")) {
          if (st.countTokens() < 2) {
           this.SetError("" + this.GetName() + " command error, not enough parameters on shape   " + this.GetSType() + " peration:"+param);
           return false;
          }
          double x = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          double y = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
          this.SetPoints3(x,y);
         }
	 else
         if (param.equalsIgnoreCase("length") && (t == ShapeGraph.ANGLE || t == ShapeGraph.ARC || t == ShapeGraph.FILLARC || t == ShapeGraph.FILLANGLE)) {
	  if (st.countTokens() < 1) {
           this.SetError("" + this.GetName() + " command error, not enough parameters on shape   " + this.GetSType() + " peration:"+param);
           return false;
          }
	  double l1 = PlotGraph.Eval(st.nextToken());
          if (LookForErrorJep()) return false;
	  this.SetLength(l1);
	 } else
	     if (param.equalsIgnoreCase("on"))
	      this.m_visible = true;
	     else
             if (param.equalsIgnoreCase("off"))
	      this.m_visible = false;
	     else
             if (param.equalsIgnoreCase("fillon")) {
	       // Triangles switch their type code, while angles and arcs set m_fill. FILLANGLE and
	       // FILLARC reset m_fill to true on every paint.
	       if (t == ShapeGraph.TRIANGLE || t== ShapeGraph.FILLTRIANGLE) {
	        this.SetType(ShapeGraph.FILLTRIANGLE);
	       } else this.SetFill(true);
	     } else
             if (param.equalsIgnoreCase("filloff")) {
	      if (t == ShapeGraph.TRIANGLE || t== ShapeGraph.FILLTRIANGLE) {
	       this.SetType(ShapeGraph.TRIANGLE);
	      } else
	      this.SetFill(false);
 	     } else 
	     if (param.equalsIgnoreCase("deg")) {
	      m_angle_deg_rad = true;
	     } else
	     if (param.equalsIgnoreCase("rad")) {
	      m_angle_deg_rad = false;
	     } else
	     if (param.equalsIgnoreCase("color")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
               return false;
              }
              this.SetColor(PlotGraph.GetTheColor(GetTheRestOfTheString(comando,4), PlotGraph.GetTheColor())); 
  	     } else 
	     if (param.equalsIgnoreCase("rcolor")) {
	      if (st.countTokens() < 1) {
               this.SetError("" + this.GetName() + " command error, not enough parameters on shape " + this.GetSType() + " peration:"+param);
               return false;
              }
              this.SetInvertedColor(PlotGraph.GetTheColor(GetTheRestOfTheString(comando,4), PlotGraph.GetTheColor()));
	     }
	     else {
             this.SetError("" + this.GetName() + " command error, shape " + this.GetSType() + " option does not exist:" + param);
             return false;
            }
	}
	return true;
	}

	/**
	 * Never handles mouse input and always reports the event as not consumed.
	 */
	public boolean ProcessMouseEvent(int id, double x, double y, int mod, int clickc ) {
	 return false;
	}


	/**
	 * Stores the absolute width and turns 0 into 1.
	 */
	public void SetWide(int w) {
  	 m_wide = Math.abs(w);
	 if (w == 0) 
 	  m_wide = 1;
	}


        /**
         * Keeps the style in the range 1 to 5. For example, -3 becomes 3, while 0 and 7 both
         * become 1.
         */
        public void SetTypeLine(int t) {
         m_type_line = Math.abs(t);
         if (m_type_line == 0 || m_type_line > 5)
          m_type_line=1;
        }
	
    	public boolean GetFill() {
          return m_fill;
    	}
	
        /**
         * Values of 10 or less are ignored and the previous size is kept. For example,
         * SetPatternWH(5, 20) changes only the height, to 20.
         */
        public void SetPatternWH(int w,int h) {
         if (w > 10)
          m_ancho_pattern = w;
         if (h > 10)
          m_alto_pattern = h;
        }

	 /**
	  * Builds a three-point shape such as a triangle or an angle. Unlike the four-point
	  * constructor, it leaves the pattern name and size at the values set by SetName and the field
	  * defaults.
	  */
	 ShapeGraph(String n, double x1,double y1, double x2,double y2,double x3,double y3,int tipo,boolean f,Color c) {
	  SetName(n);
 	  SetPoints(x1,y1,x2,y2,x3,y3);
	  SetType(tipo);
	  SetFill(f);
	  SetColor(c);
	  SetInvertedColor(PlotGraph.m_inverted_color);
	 }

	 /**
	  * Defaults to an unfilled black RECTANGLE, passed down through the chain of overloads below.
	  */
	 ShapeGraph(String n, double x1,double y1, double x2,double y2) {
	  this(n,x1,y1,x2,y2,RECTANGLE);
	 }
	 ShapeGraph(String n, double x1,double y1, double x2,double y2,int type) {
	  this(n,x1,y1,x2,y2,type,false);
	 }
	 ShapeGraph(String n, double x1,double y1, double x2,double y2,int type,boolean f) {
	  this(n,x1,y1,x2,y2,type,f,new Color(0,0,0));
	 }
	 /**
	  * After SetName, m_name is replaced by PlotGraph.m_img_pattern, and that is the name the
	  * object keeps. The tile size and inverted color are also copied from the current PlotGraph
	  * defaults.
	  */
	 ShapeGraph(String n, double x1,double y1, double x2,double y2,int type,boolean f,Color c) {
	  SetName(n);
	  SetPoints(x1,y1,x2,y2);
	  SetType(type);
	  SetFill(f);
	  SetColor(c);
	  SetInvertedColor(PlotGraph.m_inverted_color);
          m_name = PlotGraph.m_img_pattern;
          m_ancho_pattern = PlotGraph.m_w_pattern;
          m_alto_pattern = PlotGraph.m_h_pattern;
          m_color_inverted = PlotGraph.m_inverted_color;
	 }
}
