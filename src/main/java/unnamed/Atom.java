package unnamed;

import java.awt.*;

/**
 * A shaded ball of one colour drawn at a device point: the bubbles of shapes, 3D models and
 * canvases. The size (1..15) times the factor gives the radius in pixels; a factor of 0 or less
 * draws the plain size. The ball is lit from the upper left.
 */
public class Atom
{
 static Component m_canvas;
 private Color m_color;

 Atom(int r,int g,int b)
 {
  m_color=new Color(r,g,b);
 }

 /**
  * The component the balls are drawn on; its background is the colour the ball's edge fades to.
  */
 static void setCanvas(Component c)
 {
  m_canvas=c;
 }

 void paint(Graphics g,int x,int y,int z,double factor)
 {
  paint(g,x,y,z,factor,false,null);
 }

 /**
  * Draws the ball centred at (x,y); with border set, its outline in the colour given.
  */
 void paint(Graphics g,int x,int y,int z,double factor,boolean border,Color bcolor)
 {
  // Example: size 8 with factor 0.5 gives radius 4, and factor 0 keeps 8. The radius never falls
  // below 1.
  int r=(int)Math.round(factor>0?z*factor:z);
  if(r<1) r=1;
  Color edge=m_color.darker().darker();
  // Without a canvas the edge is only the darkened colour.
  if(m_canvas!=null) edge=Mix(edge,m_canvas.getBackground(),0.25);
  Color light=Mix(m_color,Color.white,0.7);
  Color old=g.getColor();
  g.setColor(edge);
  g.fillOval(x-r,y-r,2*r,2*r);
  for(int i=r-1;i>0;i--)
  {
   double t=1.0-(double)i/r;
   // the rings move toward the light spot up and to the left as they shrink
   int off=(int)Math.round((r-i)*0.4);
   // t runs from 1/r at the rim to near 1 at the centre. The first 60% blends edge to colour, the
   // rest blends colour to highlight.
   g.setColor(t<0.6?Mix(edge,m_color,t/0.6):Mix(m_color,light,(t-0.6)/0.4));
   g.fillOval(x-i-off,y-i-off,2*i,2*i);
  }
  if(border&&bcolor!=null)
  {
   g.setColor(bcolor);
   g.drawOval(x-r,y-r,2*r,2*r);
  }
  g.setColor(old);
 }

 private static Color Mix(Color a,Color b,double t)
 {
  // At every call here t lies within 0..1, so each component stays within 0..255 as Color
  // requires.
  return new Color((int)(a.getRed()+(b.getRed()-a.getRed())*t),
                   (int)(a.getGreen()+(b.getGreen()-a.getGreen())*t),
                   (int)(a.getBlue()+(b.getBlue()-a.getBlue())*t));
 }
}
