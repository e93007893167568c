package unnamed;

import edu.hws.jcm.functions.ExpressionFunction;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Comp_Canvas extends Canvas implements QnCustomComponent, MouseListener,
	MouseMotionListener, QueenLoadableComponent, ComponentListener
{
	/**
	 * Parallel lists: entry i of m_vdraws, m_vformdraw, m_vxor, m_vcolordraw and m_vxorcolordraw
	 * together describe one stored shape, so all five must be added to and removed from together.
	 */
	private Vector m_vdraws=new Vector();
	private Vector m_vformdraw=new Vector();
	private Vector m_vxor=new Vector();
	/**
	 * Extra text for a shape (chart data, equations, labels), keyed by the shape's own Polygon;
	 * shapes without an entry fall back to a default string in DrawPolygon.
	 */
	private Hashtable m_hstring=new Hashtable();
	/**
	 * Images keyed by the shape's Polygon; image shapes with no entry draw a placeholder box
	 * instead.
	 */
	private Hashtable m_himage=new Hashtable();
	private Vector m_vcolordraw=new Vector();
	private Vector m_vxorcolordraw=new Vector();
	/**
	 * Paints the stored shape at nIndex according to its type code;
	 * an index of -1 paints all stored shapes.
	 */
	private void DrawPolygon(Graphics g,int nIndex)
	{
		// -1 paints every stored shape in list order, so later shapes are drawn over earlier ones.
		if(nIndex==-1){
			for(int i=0;i<m_vdraws.size();i++){
				DrawPolygon(g,i);
			}
			return;
		}
		Polygon po=(Polygon)m_vdraws.elementAt(nIndex);
		int x1=po.xpoints[0];
		int y1=po.ypoints[0];
		// The stored color is set first because several cases below read it back through
		// g.getColor().
		g.setColor((Color)m_vcolordraw.elementAt(nIndex));
		int nFormDraw=((Integer)m_vformdraw.elementAt(nIndex)).intValue();
		// In XOR mode a second paint of the same shape erases it, which is what lets a shape be
		// drawn and then removed without a full repaint.
		boolean bXorDraw=((Boolean)m_vxor.elementAt(nIndex)).booleanValue();
		// The second color is both the XOR partner and, for the gradient, stripe, checker, ring
		// and grid shapes, their second color.
		Color colorXor=(Color)m_vxorcolordraw.elementAt(nIndex);
		if(bXorDraw)g.setXORMode(colorXor);
		else g.setPaintMode();
		// Most shapes are sized from the bounding box of the stored points, with the first point
		// as anchor or center.
		Rectangle r=po.getBounds();
		// Cases 81, 82 and 84 narrow the clip to their own grid, so the clip is reset to the whole
		// canvas before every shape.
		g.setClip(0,0,getSize().width,getSize().height);
		switch(nFormDraw){
			case 4:
				// The cubic Bezier needs exactly four control points; fewer draws nothing.
				if(po.npoints<4)break;
				int x[]=po.xpoints;
				int y[]=po.ypoints;
				Shape_UniBezier.PaintUniBezier(g,new Point(x[0],y[0]),new Point(x[1],y[1]),
					new Point(x[2],y[2]),new Point(x[3],y[3]),1,0.05);
				break;
			case 5:
				if(po.npoints<3)break;
				Polygon polyline=new Polygon();
				polyline.addPoint(po.xpoints[0],po.ypoints[0]);
				Polygon poly=Shape_MultiBezier.GetPointsMultiBezier(po,polyline,20,false);
				polyline.addPoint(po.xpoints[po.npoints-1],po.ypoints[po.npoints-1]);
				Shape_MultiBezier.PaintMultiBezier(g,poly,1,false,false);
				break;
			case 6:
				if(po.npoints<3)break;
				poly=Shape_MultiBezier.GetPointsMultiBezier(po,20,true);
				Shape_MultiBezier.PaintMultiBezier(g,poly,1,false,true);
				break;
			case 7:
				if(po.npoints<3)break;
				poly=Shape_MultiBezier.GetPointsMultiBezier(po,20,true);
				Shape_MultiBezier.PaintMultiBezier(g,poly,1,true,true);
				break;
			case 1:g.drawPolyline(po.xpoints,po.ypoints,po.npoints);break;
			case 2:g.drawPolygon(po);break;
			case 3:
				g.fillPolygon(po);
				g.setColor(Color.black);
				g.drawPolygon(po);
				break;
			case 8:
				// Radius is the bounding-box diagonal, e.g. width 30 and height 40 give 50.
				int g_ncircle=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				new Shape_Circle().PainCircle(g,x1,y1,g_ncircle,g_ncircle,g.getColor(),false);
				break;
			case 9:
				g_ncircle=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				new Shape_Circle().PainCircle(g,x1,y1,g_ncircle,g_ncircle,g.getColor(),true);
				break;
			case 10:
				new Shape_Oval().PaintOval(g,x1,y1,r.width,r.height,g.getColor(),false);
				break;
			case 11:
				new Shape_Oval().PaintOval(g,x1,y1,r.width,r.height,g.getColor(),true);
				break;
			case 12:g.drawRect(r.x,r.y,r.width,r.height);break;
			case 13:
				g.fillRect(r.x,r.y,r.width,r.height);
				g.setColor(Color.black);
				g.drawRect(r.x,r.y,r.width,r.height);
				break;
			case 14:
				int g_nrad=20;
				g.drawRoundRect(r.x,r.y,r.width,r.height,g_nrad,g_nrad);
				break;
			case 15:
				g.fillRoundRect(r.x,r.y,r.width,r.height,20,20);
				g.setColor(Color.black);
				g.drawRoundRect(r.x,r.y,r.width,r.height,20,20);
				break;
			case 16:
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),1,true,1);
				break;
			case 17:
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),4,true);
				break;
			case 18:
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),4,true,5);
				break;
			case 19:
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),1,true,2);
				break;
			case 20:
				new Shape_Arrow().PaintArror(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),4,true,2);
				break;
			case 21:
				PlotGraph.DrawLine(g,x1,y1,po.xpoints[1],po.ypoints[1],1);
				break;
			case 22:
				PlotGraph.DrawLine(g,x1,y1,po.xpoints[1],po.ypoints[1],4,true,false);
				break;
			case 23:
				PlotGraph.DrawLine(g,x1,y1,po.xpoints[1],po.ypoints[1],4,true,true);
				break;
			case 24:
				QnPoli.PaintGradientRec(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),colorXor,false);
				break;			
			case 25:
				QnPoli.PaintGradientRec(g,x1,y1,po.xpoints[1],po.ypoints[1],g.getColor(),colorXor,true);
				break;						
			case 26:
				QnPoli.PaintGradientEllipse(g,x1,y1,r.width,r.height,g.getColor(),colorXor);
				break;
			case 27:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1+r.width/2,y1+r.height);
				poly.addPoint(x1-r.width/2,y1+r.height);
				g.drawPolygon(poly);
				break;
			case 28:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1-r.width/2,y1-r.height);
				poly.addPoint(x1+r.width/2,y1-r.height);
				g.drawPolygon(poly);
				break;
			case 29:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1-r.width,y1-r.height/2);
				poly.addPoint(x1-r.width,y1+r.height/2);
				g.drawPolygon(poly);
				break;
			case 30:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1+r.width,y1-r.height/2);
				poly.addPoint(x1+r.width,y1+r.height/2);
				g.drawPolygon(poly);
				break;
			case 31:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1+r.width/2,y1+r.height);
				poly.addPoint(x1-r.width/2,y1+r.height);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 32:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1-r.width/2,y1-r.height);
				poly.addPoint(x1+r.width/2,y1-r.height);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 33:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1-r.width,y1-r.height/2);
				poly.addPoint(x1-r.width,y1+r.height/2);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 34:
				poly=new Polygon();
				poly.addPoint(x1,y1);
				poly.addPoint(x1+r.width,y1-r.height/2);
				poly.addPoint(x1+r.width,y1+r.height/2);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 35:
				int g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				poly=new Polygon();
				// A step of PI/2.5 is 72 degrees, so five steps close a regular pentagon around
				// the first point.
				double dx=Math.PI/2.5;
				// start angle, about 1.1*PI
				double dstart=3.455751918948772;
				// The angle is advanced before each vertex, so the first vertex sits one step past
				// the start angle.
				for(int i=0;i<5;i++){
					dstart+=dx;
					poly.addPoint(x1+(int)(g_nradius*Math.cos(dstart)),
						(int)(y1+g_nradius*Math.sin(dstart)));
				}
				g.drawPolygon(poly);
				break;
			case 36:
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				poly=new Polygon();
				dx=Math.PI/2.5;
				dstart=3.455751918948772;
				for(int i=0;i<5;i++){
					dstart+=dx;
					poly.addPoint(x1+(int)(g_nradius*Math.cos(dstart)),
						(int)(y1+g_nradius*Math.sin(dstart)));
				}
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 37:
				int g_nradius1=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				// Inner radius of the five-point star is the outer one divided by 2.5, e.g. 50
				// gives 20.
				int g_nradius2=(int)(g_nradius1/2.5);
				poly=new Polygon();
				dx=Math.PI/2.5;
				dstart=Math.PI*1.5;
				// Each pass adds an outer tip and then an inner notch half a step later, giving
				// ten vertices for five points.
				for(int i=0;i<5;i++){
					poly.addPoint(x1+(int)(g_nradius1*Math.cos(dstart)),
						(int)(y1+g_nradius1*Math.sin(dstart)));
					dstart+=dx/2;
					poly.addPoint(x1+(int)(g_nradius2*Math.cos(dstart)),
						(int)(y1+g_nradius2*Math.sin(dstart)));
					dstart+=dx/2;
				}
				g.drawPolygon(poly);
				break;
			case 38:
				g_nradius1=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nradius2=(int)(g_nradius1/2.5);
				poly=new Polygon();
				dx=Math.PI/2.5;
				dstart=Math.PI*1.5;
				for(int i=0;i<5;i++){
					poly.addPoint(x1+(int)(g_nradius1*Math.cos(dstart)),
						(int)(y1+g_nradius1*Math.sin(dstart)));
					dstart+=dx/2;
					poly.addPoint(x1+(int)(g_nradius2*Math.cos(dstart)),
						(int)(y1+g_nradius2*Math.sin(dstart)));
					dstart+=dx/2;
				}
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 39:
				g_nradius1=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nradius2=g_nradius1/2;
				poly=new Polygon();
				// A step of PI/5 with tip and notch half a step apart gives twenty vertices, i.e.
				// a ten-point star whose notches sit at half the outer radius.
				dx=Math.PI/5;
				dstart=Math.PI*1.5;
				for(int i=0;i<10;i++){
					poly.addPoint(x1+(int)(g_nradius1*Math.cos(dstart)),
						(int)(y1+g_nradius1*Math.sin(dstart)));
					dstart+=dx/2;
					poly.addPoint(x1+(int)(g_nradius2*Math.cos(dstart)),
						(int)(y1+g_nradius2*Math.sin(dstart)));
					dstart+=dx/2;
				}
				g.drawPolygon(poly);
				break;
			case 40:
				g_nradius1=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nradius2=g_nradius1/2;
				poly=new Polygon();
				dx=Math.PI/5;
				dstart=Math.PI*1.5;
				for(int i=0;i<10;i++){
					poly.addPoint(x1+(int)(g_nradius1*Math.cos(dstart)),
						(int)(y1+g_nradius1*Math.sin(dstart)));
					dstart+=dx/2;
					poly.addPoint(x1+(int)(g_nradius2*Math.cos(dstart)),
						(int)(y1+g_nradius2*Math.sin(dstart)));
					dstart+=dx/2;
				}
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 41:
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				poly=new Polygon();
				// Four quarter turns starting at 90 degrees put the vertices straight below, left,
				// above and right of the center, a diamond sized by the diagonal.
				dx=Math.PI/2;
				dstart=0;
				for(int i=0;i<4;i++){
					dstart+=dx;
					poly.addPoint(x1+(int)(g_nradius*Math.cos(dstart)),
						(int)(y1+g_nradius*Math.sin(dstart)));
				}
				g.drawPolygon(poly);
				break;
			case 42:
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				poly=new Polygon();
				dx=Math.PI/2;
				dstart=0;
				for(int i=0;i<4;i++){
					dstart+=dx;
					poly.addPoint(x1+(int)(g_nradius*Math.cos(dstart)),
						(int)(y1+g_nradius*Math.sin(dstart)));
				}
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 43:
				poly=new Polygon();
				// Diamond whose points touch the middle of each side of a box centered on the
				// first point.
				poly.addPoint(x1,y1-r.height/2);
				poly.addPoint(x1+r.width/2,y1);
				poly.addPoint(x1,y1+r.height/2);
				poly.addPoint(x1-r.width/2,y1);
				g.drawPolygon(poly);
				break;
			case 44:
				poly=new Polygon();
				poly.addPoint(x1,y1-r.height/2);
				poly.addPoint(x1+r.width/2,y1);
				poly.addPoint(x1,y1+r.height/2);
				poly.addPoint(x1-r.width/2,y1);
				g.fillPolygon(poly);
				g.setColor(Color.black);
				g.drawPolygon(poly);
				break;
			case 45:
				// Stripe width uses integer division, so a leftover strip is left unpainted, e.g.
				// width 101 in 2 slices gives two stripes of 50.
				int g_nslice=2;
				int width=r.width/g_nslice;
				Color col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					// Even stripes use the shape color and odd ones the second color.
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 46:
				g_nslice=3;
				width=r.width/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 47:
				g_nslice=4;
				width=r.width/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 48:
				g_nslice=2;
				int hight=r.height/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 49:
				g_nslice=3;
				hight=r.height/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 50:
				g_nslice=4;
				hight=r.height/g_nslice;
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					g.fillRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 51:
				g_nslice=2;
				int height=r.height/g_nslice;
				width=r.width/g_nslice;
				col=g.getColor();
				int xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						// (-1)^(i+j) is +1 on cells where row plus column is even, giving a
						// checkerboard of the two colors.
						int alfa=(int)Math.pow(-1,j+i);
						if(alfa>0) g.setColor(col);
						else g.setColor(colorXor);
						g.fillRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 52:
				g_nslice=3;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				col=g.getColor();
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						int alfa=(int)Math.pow(-1,j+i);
						if(alfa>0) g.setColor(col);
						else g.setColor(colorXor);
						g.fillRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
				case 53:
				g_nslice=4;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				col=g.getColor();
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						int alfa=(int)Math.pow(-1,j+i);
						if(alfa>0) g.setColor(col);
						else g.setColor(colorXor);
						g.fillRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 54:
				g_nslice=5;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				col=g.getColor();
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						int alfa=(int)Math.pow(-1,j+i);
						if(alfa>0) g.setColor(col);
						else g.setColor(colorXor);
						g.fillRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 55:
				g_nslice=2;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				// Filled circles shrink by radius/slices each pass, each covering the center of
				// the last, e.g. radius 50 in 2 slices draws radii 50 and 25.
				int g_nstep=g_nradius/g_nslice;
				Shape_Circle c=new Shape_Circle();
				col=g.getColor();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),true);
					g_nradius-=g_nstep;
				}
				break;
			case 56:
				g_nslice=3;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				col=g.getColor();
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),true);
					g_nradius-=g_nstep;
				}
				break;
			case 57:
				g_nslice=4;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				col=g.getColor();
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),true);
					g_nradius-=g_nstep;
				}
				break;
			case 58:
				g_nslice=5;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				col=g.getColor();
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					if(i%2==0)g.setColor(col);
					else g.setColor(colorXor);
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),true);
					g_nradius-=g_nstep;
				}
				break;
			case 59:
				g_nslice=2;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					// Outline-only version of the rings, so all circles stay visible.
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),false);
					g_nradius-=g_nstep;
				}
				break;
			case 60:
				g_nslice=3;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),false);
					g_nradius-=g_nstep;
				}
				break;
			case 61:
				g_nslice=4;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),false);
					g_nradius-=g_nstep;
				}
				break;
			case 62:
				g_nslice=5;
				g_nradius=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep=g_nradius/g_nslice;
				c=new Shape_Circle();
				for(int i=0;i<g_nslice;i++){
					c.PainCircle(g,x1,y1,g_nradius,g_nradius,g.getColor(),false);
					g_nradius-=g_nstep;
				}
				break;
			case 63:
				g_nslice=2;
				width=r.width/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 64:
				g_nslice=3;
				width=r.width/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 65:
				g_nslice=4;
				width=r.width/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 66:
				g_nslice=5;
				width=r.width/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,width,r.height);
					x1+=width;
				}
				break;
			case 67:
				g_nslice=2;
				hight=r.height/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 68:
				g_nslice=3;
				hight=r.height/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 69:
				g_nslice=4;
				hight=r.height/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 70:
				g_nslice=5;
				hight=r.height/g_nslice;
				for(int i=0;i<g_nslice;i++){
					g.drawRect(x1,y1,r.width,hight);
					y1+=hight;
				}
				break;
			case 71:
				g_nslice=2;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						g.drawRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 72:
				g_nslice=3;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						g.drawRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
				case 73:
				g_nslice=4;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						g.drawRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 74:
				g_nslice=5;
				height=r.height/g_nslice;
				width=r.width/g_nslice;
				xstart=x1;
				for(int i=0;i<g_nslice;i++){
					x1=xstart;
					for(int j=0;j<g_nslice;j++){
						g.drawRect(x1,y1,width,height);
						x1+=width;
					}
					y1+=height;
				}
				break;
			case 75:
				// Image shapes look up their picture by Polygon; with none stored a raised box
				// labelled in the middle stands in.
				if(!m_himage.containsKey(po))
				{
					g.draw3DRect(x1,y1,r.width,r.height,true);
					String g_strImage="IMAGE1?";
					int nw=QnGraphicString.GetStringWidth(g.getFont(),g_strImage);
					g.drawString(g_strImage,x1+(r.width-nw)/2,y1+r.height/2);
				}
				else
				{
					g.drawImage((Image)m_himage.get(po),x1,y1,r.width,r.height,this);
				}
				break;
			case 76:
				if(!m_himage.containsKey(po))
				{
					g.draw3DRect(x1,y1,r.width,r.height,true);
					String g_strImage="IMAGE2?";
					int nw=QnGraphicString.GetStringWidth(g.getFont(),g_strImage);
					g.drawString(g_strImage,x1+(r.width-nw)/2,y1+r.height/2);
				}
				else
				{
					// This variant passes the current color as the background painted under
					// transparent image pixels.
					g.drawImage((Image)m_himage.get(po),x1,y1,r.width,r.height,g.getColor(),this);
				}
				break;
			case 77:
				// The grid spans r.width and r.height on each side of the first point, with ten
				// tick steps per half-axis.
				int g_nstep1=10;
				int stepx=r.width/g_nstep1;
				int stepy=r.height/g_nstep1;
				int tx=0;
				int ty=0;
				col=g.getColor();
				for(int i=1;i<=g_nstep1;i++)
				{
					// Grid lines go in the second color and tick marks in the shape color, so the
					// color is switched back each pass.
					g.setColor(colorXor);
					g.drawLine(x1-r.width,y1+ty,x1+r.width,y1+ty);
					g.drawLine(x1+tx,y1+r.height,x1+tx,y1-r.height);
					g.drawLine(x1-tx,y1+r.height,x1-tx,y1-r.height);
					g.drawLine(x1+r.width,y1-ty,x1-r.width,y1-ty);
					g.setColor(col);
					Shape_Plot.PaintShape(g,x1+tx,y1,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1-tx,y1,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1+ty,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1-ty,2,1,true,false,g.getColor());
					tx+=stepx;
					ty+=stepy;
				}
				// The frame and axes are drawn after the loop so they lie over the grid lines.
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				break;
			case 78:
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				g_nstep1=10;
				stepx=r.width/g_nstep1;
				stepy=r.height/g_nstep1;
				tx=0;
				ty=0;
				for(int i=1;i<=g_nstep1;i++)
				{
					Shape_Plot.PaintShape(g,x1+tx,y1,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1-tx,y1,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1+ty,2,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1-ty,2,1,true,false,g.getColor());
					tx+=stepx;
					ty+=stepy;
				}
				break;
			case 79:
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				g_nstep1=5;
				stepx=r.width/g_nstep1;
				stepy=r.height/g_nstep1;
				tx=0;
				ty=0;
				for(int i=1;i<=g_nstep1;i++)
				{
					Shape_Plot.PaintShape(g,x1+tx,y1,3,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1-tx,y1,3,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1+ty,3,1,true,false,g.getColor());
					Shape_Plot.PaintShape(g,x1,y1-ty,3,1,true,false,g.getColor());
					tx+=stepx;
					ty+=stepy;
				}
				break;
			case 80:
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				break;
			case 81:
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				int g_nmaxr=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep1=10;
				// Ring spacing is the diagonal over ten, e.g. diagonal 50 gives rings every 5
				// pixels.
				int g_nrstep=g_nmaxr/g_nstep1;
				int nradius=g_nrstep;
				// Rings past the frame are cut off by clipping to the grid box; the next shape
				// resets the clip.
				g.setClip(x1-r.width,y1-r.height,r.width*2,r.height*2);
				for(int i=1;i<=g_nstep1;i++)
				{
					g.drawOval(x1-nradius,y1-nradius,nradius*2,nradius*2);
					nradius+=g_nrstep;
				}
				break;
			case 82:
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);
				g_nmaxr=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				g_nstep1=10;
				g_nrstep=g_nmaxr/g_nstep1;
				nradius=g_nrstep;
				col=g.getColor();
				g.setClip(x1-r.width,y1-r.height,r.width*2 ,r.height*2);
				for(int i=1;i<=g_nstep1;i++)
				{
					g.setColor(colorXor);
					g.drawLine(x1-nradius,y1-r.height,x1-nradius,y1+r.height);
					g.drawLine(x1+nradius,y1-r.height,x1+nradius,y1+r.height);
					g.drawLine(x1-r.width,y1-nradius,x1+r.width,y1-nradius);
					g.drawLine(x1-r.width,y1+nradius,x1+r.width,y1+nradius);
					g.setColor(col);
					g.drawOval(x1-nradius,y1-nradius,nradius*2,nradius*2);
					nradius+=g_nrstep;
				}
				break;
			case 83:
				// Data format is xmin,xmax,ymin,ymax,xcount,ycount; the default gives a range of
				// -10 to 10 with 10 divisions each way.
				String g_strPair="-10,10,-10,10,10,10";
				if(m_hstring.containsKey(po)){
					g_strPair=(String)m_hstring.get(po);
				}
				StringTokenizer st=new StringTokenizer(g_strPair,",");
				// Fewer than six fields, or any field that fails to parse, draws an error message
				// at the anchor instead of the grid.
				if(st.countTokens()<6){
					g.drawString("AXES7 Data Error:->"+g_strPair,x1,y1);
					break;
				}
				double dxmin,dxmax,dymin,dymax;
				int g_nAxe7xn,g_nAxe7yn;
				try{
					dxmin=Double.valueOf(st.nextToken()).doubleValue();
					dxmax=Double.valueOf(st.nextToken()).doubleValue();
					dymin=Double.valueOf(st.nextToken()).doubleValue();
					dymax=Double.valueOf(st.nextToken()).doubleValue();
					// Division counts are taken as absolute values and reversed ranges are
					// swapped, so only a zero count stops the drawing.
					g_nAxe7xn=Math.abs(Integer.valueOf(st.nextToken()).intValue());
					g_nAxe7yn=Math.abs(Integer.valueOf(st.nextToken()).intValue());
					if(dxmin>dxmax){
						double dt=dxmin;
						dxmin=dxmax;
						dxmax=dt;
					}
					if(dymin>dymax){
						double dt=dymin;
						dymin=dymax;
						dymax=dt;
					}
				}
				catch(Exception e){
					g.drawString("AXES7 Data Error:->"+g_strPair,x1,y1);
					break;
				}
				if(g_nAxe7xn==0 || g_nAxe7yn==0) break;
				// Pixel and value steps are per division, e.g. width 200 over 10 divisions is 20
				// pixels and a range of -10 to 10 is 2 units.
				stepx=r.width/g_nAxe7xn;
				tx=0;
				dx=(dxmax-dxmin)/g_nAxe7xn;
				col=g.getColor();
				for(int i=1;i<=g_nAxe7xn;i++)
				{					
					g.setColor(colorXor);
					g.drawLine(x1+tx,y1+r.height,x1+tx,y1);
					g.setColor(col);
					g.drawString(PlotGraph.GetLabelNumFormat(dxmin),x1+tx-5,y1-5);
					dxmin+=dx;
					tx+=stepx;
				}
				// The loop labels the left edge of each division, so the right-edge label is added
				// once more after it.
				g.drawString(PlotGraph.GetLabelNumFormat(dxmin),x1+tx-5,y1-5);	
				stepy=r.height/g_nAxe7yn;
				ty=0;
				double dy=(dymax-dymin)/g_nAxe7yn;
				for(int i=1;i<=g_nAxe7yn;i++)
				{
					g.setColor(colorXor);
					g.drawLine(x1,y1+ty,x1+r.width,y1+ty);
					g.setColor(col);
					// Y labels run from the top down, so the value counts down from ymax.
					g.drawString(PlotGraph.GetLabelNumFormat(dymax),x1+r.width+5,y1+ty);
					dymax-=dy;
					ty+=stepy;
				}
				g.drawString(PlotGraph.GetLabelNumFormat(dymax),x1+r.width+5,y1+ty);
				g.setColor(Color.black);
				g.drawRect(x1,y1,r.width,r.height);
				break;
			case 84:
				// Data format is max,count; the range is symmetric, -max to max.
				String g_strRule="10,10";
				if(m_hstring.containsKey(po)){
					g_strRule=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strRule,",");
				if(st.countTokens()<2){
					g.drawString("AXES8 Data Error:->"+g_strRule,x1,y1);
					break;
				}
				double g_drmax,g_drmin,g_drstep;
				try{
					g_drmax=Double.valueOf(st.nextToken()).doubleValue();
					g_drmin=-g_drmax;
					g_drmin=-g_drmax;
					g_drmax=g_drmax;
					g_nAxe7xn=Math.abs(Integer.valueOf(st.nextToken()).intValue());
				}
				catch(Exception e){
					g.drawString("AXES8 Data Error:->"+g_strRule,x1,y1);
					break;
				}
				if(g_nAxe7xn==0) break;
				g_nmaxr=(int)Math.sqrt(r.height*r.height+r.width*r.width);
				double g_dr=Math.sqrt(2*g_drmax*g_drmax);
				int nstep=g_nmaxr/g_nAxe7xn;
				g_drstep=(g_drmax-g_drmin)/g_nAxe7xn;
				nradius=nstep;
				col=g.getColor();
				g.setClip(x1-r.width,y1-r.height,r.width*2+1,r.height*2+1);
				// Ring labels start at half a value step and grow by half a step per ring.
				dstart=g_drstep/2;
				for(int i=1;i<=g_nAxe7xn;i++)
				{
					g.setColor(colorXor);
					g.drawOval(x1-nradius,y1-nradius,nradius*2,nradius*2);
					g.setColor(col);
					g.drawString(PlotGraph.GetLabelNumFormat(dstart),x1+nradius,y1);
					g.drawString(PlotGraph.GetLabelNumFormat(dstart),x1,y1-nradius);
					dstart+=g_drstep/2;
					nradius+=nstep;
				}
				g.drawRect(x1-r.width,y1-r.height,r.width*2,r.height*2);
				g.drawLine(x1-r.width,y1,x1+r.width,y1);
				g.drawLine(x1,y1-r.height,x1,y1+r.height);				
				break;
			case 85:
				// Data format is expression,xmin,xmax,ymin,ymax in x; a bad field or expression
				// draws an error message instead.
				String g_strEquation=".3*x^3-2*x^2+x,-10,10,-10,10";
				if(m_hstring.containsKey(po)){
					g_strEquation=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strEquation,",");
				String g_strExpression=".3*x^3-2*x^2+x";
				double g_dxmax=10,g_dymax=10,g_dxmin=-10,g_dymin=-10;
				int g_nParts=50;	
				ExpressionFunction g_function=null;
				try{
					g_strExpression=st.nextToken();
					g_dxmin=Double.valueOf(st.nextToken()).doubleValue();
					g_dxmax=Double.valueOf(st.nextToken()).doubleValue();
					g_dymin=Double.valueOf(st.nextToken()).doubleValue();
					g_dymax=Double.valueOf(st.nextToken()).doubleValue();
					if(g_dxmin>g_dxmax){
						double dt=g_dxmin;
						g_dxmin=g_dxmax;
						g_dxmax=dt;
					}
					if(g_dymin>g_dymax){
						double dt=g_dymin;
						g_dymin=g_dymax;
						g_dymax=dt;
					}				
					g_function=new ExpressionFunction("f(x)",g_strExpression);
				}
				catch(Exception e){
					g.drawString("f(x)=>Error:"+g_strEquation,x1,y1);
					break;
				}
				double dstep=(g_dxmax-g_dxmin)/g_nParts;
				Polygon pline=new Polygon();
				dx=g_dxmin;
				// Scales are whole pixels per unit over a plot box twice the bounding size, e.g.
				// width 100 over a range of 20 gives 10; the y scale is negative so larger values
				// go up.
				tx=(int)(r.width*2/(g_dxmax-g_dxmin));
				ty=-(int)(r.height*2/(g_dymax-g_dymin));
				// Fifty samples step from xmin, so the last sample falls one step short of xmax.
				for(int i=0;i<g_nParts;i++){
					double g_dresult=g_function.getVal(new double[]{dx});
					// Undefined results and points above or below the plot box are dropped rather
					// than clamped.
					if(!Double.isNaN(g_dresult)){
						// The offsets put value 0 at the center of the box.
						int px=(int)(dx*tx+r.width);
						int py=(int)(g_dresult*ty+r.height);
						if(py>=0 && py<=r.height*2)
							pline.addPoint(px,py);
					}
					dx+=dstep;
				}
				// Drawing goes through a sub-context whose origin is the top-left of the plot box,
				// clipped to it.
				Graphics gp=g.create(x1-r.width,y1-r.height,r.width*2+1,r.height*2+1);
				gp.drawRect(0,0,r.width*2,r.height*2);
				gp.drawPolyline(pline.xpoints,pline.ypoints,pline.npoints);
				gp.drawString("f(x)="+g_strExpression+",["+PlotGraph.GetLabelNumFormat(g_dxmin)+","+
					PlotGraph.GetLabelNumFormat(g_dxmax)+"]-"+
					"["+PlotGraph.GetLabelNumFormat(g_dymin)+","+PlotGraph.GetLabelNumFormat(g_dymax)+
					"]",8,r.height*2-4);
				break;
			case 86:
				// Data format is r(a),xmax,ymax; exactly three fields are required and both ranges
				// are symmetric about zero.
				g_strEquation="3+3*sin(3*a),10,10";
				if(m_hstring.containsKey(po)){
					g_strEquation=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strEquation,",");
				g_strExpression="3+3*sin(3*x)";
				g_drmax=10;
				g_drmin=-10;
				g_dxmax=10;
				g_dymax=10;
				g_nParts=180;	
				g_function=null;
				try{
					if(st.countTokens()!=3){
						g.drawString("r(a) Data Error:->"+g_strEquation,x1,y1);
						break;	
					}
					g_strExpression=st.nextToken();
					g_dxmax=Double.valueOf(st.nextToken()).doubleValue();
					g_dymax=Double.valueOf(st.nextToken()).doubleValue();
					g_dxmin=-g_dxmax;
					g_dymin=-g_dymax;					
					if(g_dxmin>g_dxmax){
						double dt=g_dxmin;
						g_dxmin=g_dxmax;
						g_dxmax=dt;
					}
					if(g_dymin>g_dymax){
						double dt=g_dymin;
						g_dymin=g_dymax;
						g_dymax=dt;
					}					
					// The angle variable is written as 'a' and turned into 'x' for the parser.
					g_function=new ExpressionFunction("f(a)",g_strExpression.replace('a','x'));
				}
				catch(Exception e){
					g.drawString("r(a)=>Error:"+g_strEquation,x1,y1);
					break;
				}
				// 180 steps over a full turn; the loop runs one extra time so the curve ends back
				// on its starting angle.
				dstep=2*Math.PI/g_nParts;
				dstart=0;
				pline=new Polygon();
				tx=(int)(r.width*2/(g_dxmax-g_dxmin));
				ty=-(int)(r.height*2/(g_dymax-g_dymin));
				for(int i=0;i<=g_nParts;i++){
					double g_dresult=g_function.getVal(new double[]{dstart});
					// Polar radius r(a) is turned into x and y before scaling.
					double dpx=g_dresult*Math.cos(dstart);
					double dpy=g_dresult*Math.sin(dstart);
					if(!Double.isNaN(dpy)){
						int px=(int)(dpx*tx+r.width);
						int py=(int)(dpy*ty+r.height);
						if(py>=0 && py<=r.height*2)
							pline.addPoint(px,py);
					}
					dstart+=dstep;
				}
				gp=g.create(x1-r.width,y1-r.height,r.width*2+1,r.height*2+1);
				gp.drawRect(0,0,r.width*2,r.height*2);
				gp.drawPolyline(pline.xpoints,pline.ypoints,pline.npoints);
				gp.drawString("r(a)="+g_strExpression,8,r.height*2-4);
				break;				
			case 87:
				// Data format is x(t),y(t),xmin,xmax,ymin,ymax; the parameter t runs over the x
				// range.
				g_strEquation="t^2-1,cos(2*t+1),-10,10,-10,10";
				if(m_hstring.containsKey(po)){
					g_strEquation=(String)m_hstring.get(po);
				}
				g_strExpression="sin(.3*x^3-2*x^2+x)";
				String strExpressionx="2-2*cos(x-1)";
				g_drmax=10;
				g_drmin=-10;
				g_dxmin=-10;
				g_dxmax=10;
				g_dymin=-10;
				g_dymax=10;
				g_nParts=50;	
				ExpressionFunction g_functionx=null;
				ExpressionFunction g_functiony=null;
				st=new StringTokenizer(g_strEquation,",");
				try{
					g_strExpression=st.nextToken();
					strExpressionx=st.nextToken();
					g_dxmin=Double.valueOf(st.nextToken()).doubleValue();
					g_dxmax=Double.valueOf(st.nextToken()).doubleValue();
					g_dymin=Double.valueOf(st.nextToken()).doubleValue();
					g_dymax=Double.valueOf(st.nextToken()).doubleValue();
					if(g_dxmin>g_dxmax){
						double dt=g_dxmin;
						g_dxmin=g_dxmax;
						g_dxmax=dt;
					}
					if(g_dymin>g_dymax){
						double dt=g_dymin;
						g_dymin=g_dymax;
						g_dymax=dt;
					}					
					// The first expression gives the horizontal coordinate and the second the
					// vertical one; 't' is turned into 'x' for the parser.
					g_functionx=new ExpressionFunction("x(t)",g_strExpression.replace('t','x'));
					g_functiony=new ExpressionFunction("y(t)",strExpressionx.replace('t','x'));					
				}
				catch(Exception e){
					g.drawString("x(t),y(t)->Error:"+g_strEquation,x1,y1);
					break;
				}
				dstep=(g_dxmax-g_dxmin)/g_nParts;
				dstart=g_dxmin;
				pline=new Polygon();
				tx=(int)(r.width*2/(g_dxmax-g_dxmin));
				ty=-(int)(r.height*2/(g_dymax-g_dymin));
				for(int i=0;i<g_nParts;i++){
					double g_dresultx=g_functionx.getVal(new double[]{dstart});
					double g_dresulty=g_functiony.getVal(new double[]{dstart});
					if(!Double.isNaN(g_dresulty)){
						int px=(int)(g_dresultx*tx+r.width);
						int py=(int)(g_dresulty*ty+r.height);
						if(py>=0 && py<=r.height*2)
							pline.addPoint(px,py);
					}
					dstart+=dstep;
				}
				gp=g.create(x1-r.width,y1-r.height,r.width*2+1,r.height*2+1);
				gp.drawRect(0,0,r.width*2,r.height*2);
				gp.drawPolyline(pline.xpoints,pline.ypoints,pline.npoints);
				gp.drawString("x(t)="	+g_strExpression+",y(t)="+strExpressionx+",["+
					PlotGraph.GetLabelNumFormat(g_dxmin)+","+
					PlotGraph.GetLabelNumFormat(g_dxmax)+"]-"+
					"["+PlotGraph.GetLabelNumFormat(g_dymin)+","+PlotGraph.GetLabelNumFormat(g_dymax)+
					"]",8,r.height*2-4);
				break;					
			case 88:
				{
					// Angle shapes use point 0 as the vertex and points 1 and 2 as the ends of the
					// two arms.
					if(po.npoints<3) break;
					int nx1=po.xpoints[0];
					int ny1=po.ypoints[0];
					int nx2=po.xpoints[1];
					int ny2=po.ypoints[1];
					int nx3=po.xpoints[2];
					int ny3=po.ypoints[2];
					int nl1=(int)Math.sqrt((nx2-nx1)*(nx2-nx1)+(ny2-ny1)*(ny2-ny1));
					int nl2=(int)Math.sqrt((nx3-nx1)*(nx3-nx1)+(ny3-ny1)*(ny3-ny1));
					// The arc radius is the shorter arm, so the arc never reaches past either end
					// point.
					if(nl1>nl2) nl1=nl2;
					nl1*=2;
					nl2=nl1;
					double dS1=PlotGraph.GetFixedAngle(nx2-nx1,ny1-ny2,true);
					double dS2=PlotGraph.GetFixedAngle(nx3-nx1,ny1-ny3,true);
					double dchord=Math.abs(dS1-dS2);
					if(dS1<dS2)dstart=dS1;
					else dstart=dS2;
					// The smaller of the two angles is drawn: if the gap passes 180 the start
					// moves to the larger angle and the sweep wraps, e.g. 30 and 300 give start
					// 300 and sweep 90.
					if(dchord>180){
						dstart=dchord+dstart;
						dchord=360-dchord;
					}
					g.drawArc(nx1-nl1/2,ny1-nl1/2,nl1,nl2,(int)dstart,(int)dchord);
					g.drawLine(nx1,ny1,nx2,ny2);
					g.drawLine(nx1,ny1,nx3,ny3);										
				}					
				break;
			case 89:
				{
					if(po.npoints<3) break;
					int nx1=po.xpoints[0];
					int ny1=po.ypoints[0];
					int nx2=po.xpoints[1];
					int ny2=po.ypoints[1];
					int nx3=po.xpoints[2];
					int ny3=po.ypoints[2];
					int nl1=(int)Math.sqrt((nx2-nx1)*(nx2-nx1)+(ny2-ny1)*(ny2-ny1));
					// This variant sizes the arc from the first arm only and draws no arm lines.
					nl1*=2;
					double dS1=PlotGraph.GetFixedAngle(nx2-nx1,ny1-ny2,true);
					double dS2=PlotGraph.GetFixedAngle(nx3-nx1,ny1-ny3,true);
					double dchord=Math.abs(dS1-dS2);
					if(dS1<dS2)dstart=dS1;
					else dstart=dS2;
					if(dchord>180){
						dstart=dchord+dstart;
						dchord=360-dchord;
					}
					g.drawArc(nx1-nl1/2,ny1-nl1/2,nl1,nl1,(int)dstart,(int)dchord);
				}					
				break;
			case 90:
				{
					if(po.npoints<3) break;
					int nx1=po.xpoints[0];
					int ny1=po.ypoints[0];
					int nx2=po.xpoints[1];
					int ny2=po.ypoints[1];
					int nx3=po.xpoints[2];
					int ny3=po.ypoints[2];
					int nl1=(int)Math.sqrt((nx2-nx1)*(nx2-nx1)+(ny2-ny1)*(ny2-ny1));
					int nl2=(int)Math.sqrt((nx3-nx1)*(nx3-nx1)+(ny3-ny1)*(ny3-ny1));
					if(nl1>nl2) nl1=nl2;
					nl1*=2;
					nl2=nl1;
					double dS1=PlotGraph.GetFixedAngle(nx2-nx1,ny1-ny2,true);
					double dS2=PlotGraph.GetFixedAngle(nx3-nx1,ny1-ny3,true);
					double dchord=Math.abs(dS1-dS2);
					if(dS1<dS2)dstart=dS1;
					else dstart=dS2;
					if(dchord>180){
						dstart=dchord+dstart;
						dchord=360-dchord;
					}
					g.fillArc(nx1-nl1/2,ny1-nl1/2,nl1,nl2,(int)dstart,(int)dchord);
					g.setColor(Color.black);
					g.drawArc(nx1-nl1/2,ny1-nl1/2,nl1,nl2,(int)dstart,(int)dchord);
					g.drawLine(nx1,ny1,nx2,ny2);
					g.drawLine(nx1,ny1,nx3,ny3);										
				}					
				break;
			case 91:
				{
					if(po.npoints<3) break;
					int nx1=po.xpoints[0];
					int ny1=po.ypoints[0];
					int nx2=po.xpoints[1];
					int ny2=po.ypoints[1];
					int nx3=po.xpoints[2];
					int ny3=po.ypoints[2];
					int nl1=(int)Math.sqrt((nx2-nx1)*(nx2-nx1)+(ny2-ny1)*(ny2-ny1));
					nl1*=2;
					double dS1=PlotGraph.GetFixedAngle(nx2-nx1,ny1-ny2,true);
					double dS2=PlotGraph.GetFixedAngle(nx3-nx1,ny1-ny3,true);
					double dchord=Math.abs(dS1-dS2);
					if(dS1<dS2)dstart=dS1;
					else dstart=dS2;
					if(dchord>180){
						dstart=dchord+dstart;
						dchord=360-dchord;
					}
					g.fillArc(nx1-nl1/2,ny1-nl1/2,nl1,nl1,(int)dstart,(int)dchord);
				}					
				break;
			case 92:
				// Data format is a list of [value,color] pairs; blank tokens between brackets are
				// skipped.
				String g_strExpString="[12,green][6,yellow][6,white][6,gray][6,blue][6,orange]";
				if(m_hstring.containsKey(po)){
					g_strExpString=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strExpString,"[]");
				// Arrays are sized by raw token count, which covers every pair.
				Color g_cetCol[]=new Color[st.countTokens()];
				double [] g_dValue=new double[st.countTokens()];
				double g_dtotal=0;
				int g_nCount=0;
				try{					
					while(st.hasMoreTokens()){
						String str=st.nextToken();
						if(str.trim().length()==0) continue;
						String strNumber=str.substring(0,str.indexOf(','));
						String strColor=str.substring(str.indexOf(',')+1,str.length());
						// Values are taken as absolute; a missing comma or bad number jumps to the
						// error message.
						g_dValue[g_nCount]=Math.abs(Double.valueOf(strNumber).doubleValue());
						g_cetCol[g_nCount]=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
						g_dtotal+=g_dValue[g_nCount];
						g_nCount++;
					}
					// With no entries or a zero total there is nothing to divide by, so nothing is
					// drawn.
					if(g_nCount==0 || (g_dtotal==0.0)) break;
					dstart=0;
					int ndelta=0;
					// Half the height scales vertical offsets and half the width horizontal ones,
					// so the lines follow the ellipse.
					double g_nxc=r.height/2;
					double g_nyc=r.width/2;
					// A raised backing panel slightly larger than the pie, then a gray shadow
					// offset by 4 pixels.
					g.fill3DRect(x1,y1,r.width+8,r.height+8,true);
					g.setColor(Color.lightGray);
					g.fillOval(x1+4,y1+4,r.width,r.height);
					g.setColor(Color.black);
					g.drawOval(x1+4,y1+4,r.width,r.height);
					for(int i=0;i<g_dValue.length;i++){					
						g.setColor(g_cetCol[i]);
						// Slice angles are truncated to whole degrees, e.g. 12 out of 42 gives
						// 102, so the last slice may end short of 360.
						ndelta=(int) (360*g_dValue[i]/g_dtotal);
						g.fillArc(x1,y1,r.width,r.height,(int)dstart,ndelta);
						g.setColor(Color.black);
						g.drawArc(x1,y1,r.width,r.height,(int)dstart,ndelta);
						int g_nx=(int)(x1+r.width/2);
						int g_ny=(int)(y1+r.height/2);
						double dst=dstart*Math.PI/180;
						double dnd=ndelta*Math.PI/180;
						// A line from the center to the start of each slice marks its border.
						g.drawLine(g_nx,g_ny,
							g_nx+(int) (g_nyc*Math.cos(dst)),
							g_ny-(int) (g_nxc*Math.sin(dst)));
						// The label sits on a leader line at mid-slice, running from 0.8 to 1.3 of
						// the radius.
						g.drawLine(g_nx+(int) (g_nyc*0.8*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*0.8*Math.sin(dst+dnd/2)),
							g_nx+(int) (g_nyc*1.3*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*1.3*Math.sin(dst+dnd/2)));
						g.drawString(PlotGraph.GetLabelNumFormat(g_dValue[i])
							+"->("+PlotGraph.GetLabelNumFormat(g_dValue[i]*100/g_dtotal,1)+
							"%)",g_nx+(int) (g_nyc*1.3*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*1.3*Math.sin(dst+dnd/2)));	
						dstart+=ndelta;
					}
				}
				catch(Exception e){
					g.fill3DRect(x1,y1,r.width,r.height,true);
					g.drawString("CAKECHART1: Data Error",
						x1+10,y1+r.height/2);
					break;
				}
				break;
			case 93:
				g_strExpString="[12,green][6,yellow][6,white][6,gray][6,blue][6,orange]";
				if(m_hstring.containsKey(po)){
					g_strExpString=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strExpString,"[]");
				g_cetCol=new Color[st.countTokens()];
				g_dValue=new double[st.countTokens()];
				g_dtotal=0;
				g_nCount=0;
				try{					
					while(st.hasMoreTokens()){
						String str=st.nextToken();
						if(str.trim().length()==0) continue;
						String strNumber=str.substring(0,str.indexOf(','));
						String strColor=str.substring(str.indexOf(',')+1,str.length());
						g_dValue[g_nCount]=Math.abs(Double.valueOf(strNumber).doubleValue());
						g_cetCol[g_nCount]=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
						g_dtotal+=g_dValue[g_nCount];
						g_nCount++;
					}
					if(g_nCount==0 || (g_dtotal==0.0)) break;
					dstart=0;
					int ndelta=0;
					double g_nxc=r.height/2;
					double g_nyc=r.width/2;
					g.setColor(Color.lightGray);
					g.fillOval(x1+4,y1+4,r.width,r.height);
					g.setColor(Color.black);
					g.drawOval(x1+4,y1+4,r.width,r.height);
					for(int i=0;i<g_dValue.length;i++){					
						g.setColor(g_cetCol[i]);
						ndelta=(int) (360*g_dValue[i]/g_dtotal);
						g.fillArc(x1,y1,r.width,r.height,(int)dstart,ndelta);
						g.setColor(Color.black);
						g.drawArc(x1,y1,r.width,r.height,(int)dstart,ndelta);
						int g_nx=(int)(x1+r.width/2);
						int g_ny=(int)(y1+r.height/2);
						double dst=dstart*Math.PI/180;
						double dnd=ndelta*Math.PI/180;
						g.drawLine(g_nx,g_ny,
							g_nx+(int) (g_nyc*Math.cos(dst)),
							g_ny-(int) (g_nxc*Math.sin(dst)));
						g.drawLine(g_nx+(int) (g_nyc*0.8*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*0.8*Math.sin(dst+dnd/2)),
							g_nx+(int) (g_nyc*1.3*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*1.3*Math.sin(dst+dnd/2)));
						g.drawString(PlotGraph.GetLabelNumFormat(g_dValue[i])
							+"->("+PlotGraph.GetLabelNumFormat(g_dValue[i]*100/g_dtotal,1)+
							"%)",g_nx+(int) (g_nyc*1.3*Math.cos(dst+dnd/2)),
							g_ny-(int) (g_nxc*1.3*Math.sin(dst+dnd/2)));	
						dstart+=ndelta;
					}
				}
				catch(Exception e){
					g.fill3DRect(x1,y1,r.width,r.height,true);
					g.drawString("CAKECHART2: Data Error",
						x1+10,y1+r.height/2);
					break;
				}
				break;
			case 94:
				g_strExpString="[6,green][8,yellow][5,white][2,gray][4,blue][7,orange]";
				if(m_hstring.containsKey(po)){
					g_strExpString=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strExpString,"[]");
				g_cetCol=new Color[st.countTokens()];
				g_dValue=new double[st.countTokens()];
				// Bars scale to the largest value, so the tallest bar fills the box.
				double g_dmax=0;
				g_nCount=0;
				try{					
					while(st.hasMoreTokens()){
						String str=st.nextToken();
						if(str.trim().length()==0) continue;
						String strNumber=str.substring(0,str.indexOf(','));
						String strColor=str.substring(str.indexOf(',')+1,str.length());
						g_dValue[g_nCount]=Math.abs(Double.valueOf(strNumber).doubleValue());
						g_cetCol[g_nCount]=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
						if(g_dValue[g_nCount]>g_dmax)g_dmax=g_dValue[g_nCount];
						g_nCount++;
					}
					if(g_nCount==0) break;
					// Bar width shares the box minus a 5-pixel margin each side, e.g. width 110
					// with 6 bars gives 16.
					int g_nbarwidth=(r.width-10)/g_nCount;
					g.fill3DRect(x1,y1,r.width,r.height,true);
					int g_nAxe8xn=10;
					// Ten gridlines from the bottom up, labelled at multiples of a tenth of the
					// largest value.
					double g_dxstep=g_dmax/g_nAxe8xn;
					int g_nystep=r.height/g_nAxe8xn;
					int g_ndoty=y1+r.height-g_nystep;
					col=g.getColor();
					g.setColor(Color.black);
					for(int i=1;i<=g_nAxe8xn;i++){
						g.drawLine(x1,g_ndoty,x1+r.width,g_ndoty);
						g.drawString(PlotGraph.GetLabelNumFormat(g_dxstep*i),x1+r.width+2,g_ndoty);
						g_ndoty-=g_nystep;
					}
					// Bars are inset 5 pixels from the frame.
					x1+=5;
					y1+=5;
					g.setColor(col);
					for(int i=0;i<g_dValue.length;i++){
						g.setColor(g_cetCol[i]);
						int ny=(int)((r.height-5)*g_dValue[i]/g_dmax);
						g.fill3DRect(x1,y1+(r.height-5)-ny,g_nbarwidth,ny,true);
						x1+=g_nbarwidth;
					}
					g.setColor(Color.black);
					// The frame uses the stored first point because x1 and y1 were moved by the
					// bar loop.
					g.drawRect(po.xpoints[0],po.ypoints[0],r.width,r.height);
				}
				catch(Exception e){
					g.fill3DRect(x1,y1,r.width,r.height,true);
					g.drawString("BARCHART1: Data Error",
						x1+10,y1+r.height/2);
					break;
				}
				break;
			case 95:
				g_strExpString="[6,green][8,yellow][5,white][2,gray][4,blue][7,orange]";
				if(m_hstring.containsKey(po)){
					g_strExpString=(String)m_hstring.get(po);
				}
				st=new StringTokenizer(g_strExpString,"[]");
				g_cetCol=new Color[st.countTokens()];
				g_dValue=new double[st.countTokens()];
				g_dmax=0;
				g_nCount=0;
				try{					
					while(st.hasMoreTokens()){
						String str=st.nextToken();
						if(str.trim().length()==0) continue;
						String strNumber=str.substring(0,str.indexOf(','));
						String strColor=str.substring(str.indexOf(',')+1,str.length());
						g_dValue[g_nCount]=Math.abs(Double.valueOf(strNumber).doubleValue());
						g_cetCol[g_nCount]=PlotGraph.GetTheColor(strColor,PlotGraph.GetTheColor());
						if(g_dValue[g_nCount]>g_dmax)g_dmax=g_dValue[g_nCount]; 
						g_nCount++;
					}
					if(g_nCount==0) break;
					int g_nbarwidth=(r.width-10)/g_nCount;
					x1+=5;
					y1+=5;
					for(int i=0;i<g_dValue.length;i++){
						g.setColor(g_cetCol[i]);
						int ny=(int)((r.height-5)*g_dValue[i]/g_dmax);
						int ey=y1+(r.height-5)-ny;
						g.fill3DRect(x1,ey,g_nbarwidth,ny,true);
						g.setColor(Color.black);
						// This variant labels each bar with its value at the bar top instead of
						// drawing a value grid.
						g.drawString(PlotGraph.GetLabelNumFormat(g_dValue[i]),x1,ey);
						x1+=g_nbarwidth;
					}
				}
				catch(Exception e){
					g.drawRect(x1,y1,r.width,r.height);
					g.drawString("BARCHART2: Data Error",
						x1+10,y1+r.height/2);
					break;
				}
				break;
			case 96:
				Shape_Point.PaintShape(g,x1,y1,7,g.getColor(),colorXor,1);
				break;
			case 97:
				Shape_Point.PaintShape(g,x1,y1,4,g.getColor(),colorXor,1);
				break;
			case 98:
				Shape_Plot.PaintShape(g,x1,y1,16,4,true,true,g.getColor());
				break;
			case 99:
				Shape_Plot.PaintShape(g,x1,y1,8,1,true,false,g.getColor());
				break;
			case 100:
				Shape_Plot.PaintShape(g,x1,y1,3,1,true,false,g.getColor());
				break;
			case 101:
				// With no stored text the label shows the anchor coordinates.
				String g_strText=x1+", "+y1;
				if(m_hstring.containsKey(po)){
					g_strText=(String)m_hstring.get(po);
				}
				g.setFont(new Font(g.getFont().getName(),Font.BOLD,g.getFont().getSize()));
				int dw=Shape_Gstring.GetStringWidth(g.getFont(),g_strText);
				int dh=Shape_Gstring.GetFontHeight(g.getFont());
				// Box padded 6 pixels either side of the text and sized from the font height above
				// the baseline.
				g.fillRect(x1-6,y1-dh,dw+12,dh+3);
				g.setColor(Color.black);
				g.drawRect(x1-6,y1-dh,dw+12,dh+3);
				g.setColor(colorXor);
				// Paint mode is restored so the text is drawn solid even when the shape uses XOR.
				g.setPaintMode();
				g.drawString(g_strText,x1,y1);
				break;
			case 102:
				g_strText=x1+", "+y1;
				if(m_hstring.containsKey(po)){
					g_strText=(String)m_hstring.get(po);
				}
				g.setFont(new Font(g.getFont().getName(),Font.BOLD,g.getFont().getSize()));
				dw=Shape_Gstring.GetStringWidth(g.getFont(),g_strText);
				dh=Shape_Gstring.GetFontHeight(g.getFont());
				col=g.getColor();
				g.setColor(colorXor);
				g.drawRect(x1-6,y1-dh,dw+12,dh+3);
				g.drawRect(x1-8,y1-dh-2,dw+16,dh+7);
				g.setPaintMode();
				g.setColor(col);
				g.drawString(g_strText,x1,y1);
				break;
			case 103:
				g_strText="("+x1+", "+y1+")";
				if(m_hstring.containsKey(po)){
					g_strText=(String)m_hstring.get(po);
				}
				g.setFont(new Font(g.getFont().getName(),Font.PLAIN,10));
				g.setPaintMode();
				g.drawString(g_strText,x1,y1);
				break;
			case 104:
				// Stored text is split on ';' into lines one font height apart.
				g_strText="Multiline;Text";
				if(m_hstring.containsKey(po)){
					g_strText=(String)m_hstring.get(po);
				}
				// The font is first set to 10 point, then made bold at that size.
				g.setFont(new Font(g.getFont().getName(),Font.PLAIN,10));
				g.setPaintMode();
				st=new StringTokenizer(g_strText,";");
				g.setFont(new Font(g.getFont().getName(),Font.BOLD,g.getFont().getSize()));
				int hy=QnGraphicString.GetFontHeight(g.getFont());
				while(st.hasMoreTokens()){
					g.drawString(st.nextToken(),x1,y1);
					y1+=hy;
				}				
				break;
			case 105:
				int g_nNodeSize=8;
				g.drawRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);
				break;
			case 106:
				g_nNodeSize=8;
				g.fillRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);
				g.setColor(Color.black);
				g.drawRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);
				break;
			case 107:
				g_nNodeSize=8;
				g.fillRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);
				// A 4-pixel square in the second color is centered inside the 8-pixel one.
				g.setColor(colorXor);
				g_nNodeSize=4;
				g.fillRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);				
				break;	
			case 108:
				g_nNodeSize=6;
				g.fillRect(x1-g_nNodeSize/2,y1-g_nNodeSize/2,
					g_nNodeSize,g_nNodeSize);				
				break;	
			case 109:
				// Atom shapes take their color from the stored shape color; only the last argument
				// differs across the three cases.
				Atom m_atom=new Atom(g.getColor().getRed(),g.getColor().getGreen(),g.getColor().getBlue());
				m_atom.paint(g,x1,y1,15,0.5);
				break;		
			case 110:
				m_atom=new Atom(g.getColor().getRed(),g.getColor().getGreen(),g.getColor().getBlue());
				m_atom.paint(g,x1,y1,15,1.0);
				break;				
			case 111:
				m_atom=new Atom(g.getColor().getRed(),g.getColor().getGreen(),g.getColor().getBlue());
				m_atom.paint(g,x1,y1,15,1.5);
				break;					
			case 112:
				g.drawLine(x1,y1,x1,y1);
				break;				
			case 113:
				g.fillRect(x1,y1,2,2);
				break;
			case 114:
				g.fillRect(x1,y1,3,3);
				break;								
		}
	}
}
