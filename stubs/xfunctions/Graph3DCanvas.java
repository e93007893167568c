package xfunctions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import xfunctions.functions.Expression;
import xfunctions.functions.Variable;
import xfunctions.graphs.DisplayCanvas;

/**
 * Stand-in for the xfunctions 3D graph canvas: it draws the surface z=f(x,y) of an expression in
 * the variables x and y over the limits, on a grid of grid x grid squares, inside the box of the
 * limits (squares with a corner outside the z limits are left out), turned by a horizontal and a
 * vertical angle in degrees, in one of four styles: 0 wire frame, 1 hidden lines removed,
 * 2 shaded, 3 shaded with wires. Only the members Comp_JCMCanvas3D calls.
 */
public class Graph3DCanvas extends DisplayCanvas
{
 public double xmin=-5,xmax=5,ymin=-5,ymax=5,zmin=-5,zmax=5;
 private int m_grid=20;
 private int m_hrot=0,m_vrot=0;
 private int m_style=1;
 private Expression m_exp;
 private Variable m_x,m_y;
 private double[][] m_z;
 private Image m_image;

 public Graph3DCanvas(Variable x,Variable y)
 {
  m_x=x;
  m_y=y;
  setBackground(Color.white);
 }

 // {xmin, xmax, ymin, ymax, zmin, zmax[, grid]}
 public void setLimits(double[] limits)
 {
  xmin=limits[0]; xmax=limits[1];
  ymin=limits[2]; ymax=limits[3];
  zmin=limits[4]; zmax=limits[5];
  if(limits.length>6) m_grid=(int)limits[6];
  m_z=null;
  repaint();
 }

 public void setRotation(int h,int v)
 {
  m_hrot=h;
  m_vrot=v;
  repaint();
 }

 public void setStyle(int style)
 {
  m_style=style;
  repaint();
 }

 public void setExpression(Expression exp)
 {
  m_exp=exp;
  m_z=null;
  repaint();
 }

 public void releaseResources()
 {
  m_image=null;
  m_z=null;
 }

 public void update(Graphics g)
 {
  paint(g);
 }

 public void paint(Graphics g)
 {
  Dimension d=getSize();
  if(d.width<=0 || d.height<=0) return;
  if(m_image==null || m_image.getWidth(this)!=d.width || m_image.getHeight(this)!=d.height) m_image=createImage(d.width,d.height);
  Graphics ig=m_image.getGraphics();
  ig.setColor(getBackground());
  ig.fillRect(0,0,d.width,d.height);
  if(m_exp!=null) DrawSurface(ig,d.width,d.height);
  ig.dispose();
  g.drawImage(m_image,0,0,this);
  super.paint(g);
 }

 // Rotated point of the box -1..1 for (x,y,z): {screen x, screen up, depth toward the viewer}.
 private double[] Turn(double x,double y,double z)
 {
  double px=2*(x-xmin)/(xmax-xmin)-1,py=2*(y-ymin)/(ymax-ymin)-1,pz=2*(z-zmin)/(zmax-zmin)-1;
  double a=Math.toRadians(m_hrot),b=Math.toRadians(m_vrot);
  double x1=px*Math.cos(a)-py*Math.sin(a),y1=px*Math.sin(a)+py*Math.cos(a);
  return new double[] {x1,pz*Math.cos(b)+y1*Math.sin(b),pz*Math.sin(b)-y1*Math.cos(b)};
 }

 private void DrawSurface(Graphics g,int w,int h)
 {
  int n=m_grid;
  // A local copy, since the script may clear m_z while the surface is painted.
  double[][] z=m_z;
  if(z==null)
  {
   z=new double[n+1][n+1];
   for(int i=0;i<=n;i++)
    for(int j=0;j<=n;j++)
    {
     m_x.setValue(xmin+(xmax-xmin)*i/n);
     m_y.setValue(ymin+(ymax-ymin)*j/n);
     z[i][j]=m_exp.value();
    }
   m_z=z;
  }
  double s=0.3*Math.min(w,h);
  double[][][] p=new double[n+1][n+1][];
  for(int i=0;i<=n;i++)
   for(int j=0;j<=n;j++)
    p[i][j]=Turn(xmin+(xmax-xmin)*i/n,ymin+(ymax-ymin)*j/n,z[i][j]);
  // The squares that can be drawn, from the back to the front.
  int count=0;
  int[] quads=new int[n*n];
  double[] depth=new double[n*n];
  for(int i=0;i<n;i++)
   for(int j=0;j<n;j++)
   {
    if(!Inside(z[i][j]) || !Inside(z[i+1][j]) || !Inside(z[i+1][j+1]) || !Inside(z[i][j+1])) continue;
    double dq=p[i][j][2]+p[i+1][j][2]+p[i+1][j+1][2]+p[i][j+1][2];
    int k=count++;
    for(;k>0 && depth[k-1]>dq;k--)
    {
     depth[k]=depth[k-1];
     quads[k]=quads[k-1];
    }
    depth[k]=dq;
    quads[k]=i*n+j;
   }
  int[] xs=new int[4],ys=new int[4];
  for(int q=0;q<count;q++)
  {
   int i=quads[q]/n,j=quads[q]%n;
   double[][] c={p[i][j],p[i+1][j],p[i+1][j+1],p[i][j+1]};
   for(int k=0;k<4;k++)
   {
    xs[k]=(int)Math.round(w/2+s*c[k][0]);
    ys[k]=(int)Math.round(h/2-s*c[k][1]);
   }
   if(m_style==1)
   {
    g.setColor(getBackground());
    g.fillPolygon(xs,ys,4);
   }
   else if(m_style>=2)
   {
    // Lit from the viewer: the brightness follows how much the square faces the front.
    double ax=c[2][0]-c[0][0],ay=c[2][1]-c[0][1],az=c[2][2]-c[0][2];
    double bx=c[3][0]-c[1][0],by=c[3][1]-c[1][1],bz=c[3][2]-c[1][2];
    double nx=ay*bz-az*by,ny=az*bx-ax*bz,nz=ax*by-ay*bx;
    double len=Math.sqrt(nx*nx+ny*ny+nz*nz);
    double light=len==0?1:0.25+0.75*Math.abs(nz)/len;
    // The upper side of the surface is blue, the under side orange.
    g.setColor(nz>=0?new Color((int)(80*light),(int)(160*light),(int)(255*light)):new Color((int)(255*light),(int)(200*light),(int)(80*light)));
    g.fillPolygon(xs,ys,4);
   }
   if(m_style!=2)
   {
    g.setColor(m_style==3?Color.darkGray:Color.black);
    g.drawPolygon(xs,ys,4);
   }
  }
 }

 private boolean Inside(double z)
 {
  return z>=zmin && z<=zmax;
 }
}
