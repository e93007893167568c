/*
 * Stores one named vertex of a Qn3D object. It holds model coordinates (m_x, m_y, m_z) and integer
 * screen coordinates (m_dx, m_dy, m_dz), which Syncronize sets. paint draws the vertex's mark and
 * its name or coordinate label at the screen position. A mark or label is drawn when either this
 * vertex's own flag or the owner's matching flag is on. RotatePointOnPlane rotates the model
 * coordinates about an axis through RotateOnPlane. Get2DLX and Get2DLY convert the screen position
 * back through PlotGraph, and Trace uses them to record a labelled point.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

class QnVertex3d
{
 private String  m_name="";
 private double  m_x=0,m_y=0,m_z=0;
 /**
  * Screen-space position written only by Syncronize; paint and PaintBubble draw from these values,
  * not from the model coordinates.
  */
 private int     m_dx=0,m_dy=0,m_dz=0;
 private boolean m_visible=false,m_coor_visible=false;
 private Color   m_color=Color.black;
 private QnCustomWindow.QnImage m_image;
 private int     m_ima_w=0,m_ima_h=0;
 private int     m_size_point=4;
 private boolean m_visible_name=false;
 private boolean m_visible_bubble=false;
 private boolean m_include_bound=true;
 /**
  * The owning object; paint, Get2DLX, Get2DLY and Trace dereference it, so it must be non-null
  * before they are called.
  */
 private Qn3D    m_The_Poly3D=null;
 
 public boolean GetBubbleVisible()
 {
   return m_visible_bubble;  	
 }
 
 public boolean GetMarkVisible()
 {
   return m_visible;  	
 }
  
 public void Scale(double scaling_x,double scaling_y,double scaling_z)
 {
  m_x*=scaling_x;
  m_y*=scaling_y;
  m_z*=scaling_z; 
 }
 
 
 public void SetCoordinates(double x,double y,double z)
 {
  m_x=x;
  m_y=y;
  m_z=z;    	
 }
 
 public void Syncronize(int x,int y,int z)
 {
  m_dx=x;
  m_dy=y;
  m_dz=z;    	
 }
 
 public void SetMarkSize(int size)
 {
  m_size_point=size;	 
 }
  
 /**
  * A blank or all-space path clears the image; any other path loads a new QnImage, and the width
  * and height are stored either way.
  */
 public void SetImage(String path,int with,int height)
 {
  m_ima_w=with;
  m_ima_h=height;
  
  if(path.trim().length()==0)
  {
   m_image=null;   	
  }
  else
  {	  
   m_image=new QnCustomWindow.QnImage(path);
  }
  
  
 } 
 
  	    	   
 public String GetName()
 {
	return m_name;
 }
 
 public int GetDY()
 {
	return m_dy;
 }
 
 public double GetZ()
 {
	// Casts to float first, so the returned double keeps only float precision; GetX and GetY do
	// the same.
	return (float)m_z;
 }

 public boolean GetIncludeBound()
 {
   return m_include_bound;	
 }
  
 public void SetMarkColor(Color color)
 {
	m_color=color;
 }
 
 public Color GetMarkColor()
 {
   return m_color;	
 }

 public void SetMarkVisible(boolean visible)
 {
  m_visible=visible;	 	 
 }
 
 public void SetBubbleVisible(boolean visible)
 {
 	 m_visible_bubble=visible; 
 } 
 
 public boolean GetCoorVisible()
 {
  return m_coor_visible;	 
 }  
 
 public int GetDX()
 {
	return m_dx;
 }
 
 public double Get2DLY()
 {
   // Adds the owner's y coordinate, converted by PlotGraph.GetDy, to this vertex's screen y, then
   // converts the sum with PlotGraph.GetLy.
   return PlotGraph.GetLy(GetDY()+PlotGraph.GetDy(GetThe_Poly3D().GetYcoor()));
 }

 public boolean GetNameVisible()
 {
   return m_visible_name;	
 }
  
 public double GetY()
 {
	return (float)m_y; 
 }
 
 public Qn3D GetThe_Poly3D()
 {
  return m_The_Poly3D;	 	 
 }
 
 
 public QnVertex3d(Qn3D poly3d,String name,double x,double y,double z)
 {
  m_x=x;
  m_y=y;
  m_z=z;
  m_The_Poly3D=poly3d;
  m_name=PlotGraph.RMacros(name);
 } 

/**
 * Axis "x" rotates within the (z, y) plane, "y" within (x, z) and "z" within (x, y), keeping the
 * chosen axis coordinate fixed. The centre is given in that same coordinate order. Any other axis
 * reports an error and leaves the coordinates unchanged.
 */
public void RotatePointOnPlane(String axis,double x_center,double y_center,double angle)
{
 axis=PlotGraph.RMacros(axis);	
	
 PointClick result=new PointClick(0,0);
 
 if(axis.equalsIgnoreCase("x"))
 {
  result=RotateOnPlane(x_center,y_center,GetZ(),GetY(),angle);
  SetCoordinates(GetX(),result.Y(),result.X());

 }
 else
 if(axis.equalsIgnoreCase("y"))
 {
  result=RotateOnPlane(x_center,y_center,GetX(),GetZ(),angle);
  SetCoordinates(result.X(),GetY(),result.Y());
 }
 else
 if(axis.equalsIgnoreCase("z"))
 {
  result=RotateOnPlane(x_center,y_center,GetX(),GetY(),angle);
  SetCoordinates(result.X(),result.Y(),GetZ());
 }
 else
 {
  PlotGraph.SetError("poly3d"+" vectex 3D error, the wrong axis:"+axis);
  return;	
 }
   	
}
     
 public void SetIncludeBound(boolean include)
 {
   m_include_bound=include;
 }

 public void paint(Graphics g)
 {
   int x=GetDX();
   int y=GetDY();
   int z=GetDZ();
   
   
   if(m_image!=null)
   {
   	
   }

   if(GetMarkVisible() || GetThe_Poly3D().GetMarkVisible())
   {
    // The mark is drawn as rings: a black disc of size+4, a white disc of size+2, a disc of the
    // mark colour at size, then a 2-pixel black dot. For size 4 the diameters are 8, 6, 4 and 2.
    int psize=m_size_point;
   	
    // A mark size of 0 returns from paint here, so the name and coordinate label are not drawn
    // either.
    if(psize==0) return;

    psize+=4;
  
    g.setColor(Color.black);
   	g.fillOval((x-(psize/2)),(y-(psize/2)),psize,psize);
 
   	psize-=2;
 
  	g.setColor(Color.white);
  	g.fillOval((x-(psize/2)),(y-(psize/2)),psize,psize);

   	g.setColor(GetMarkColor());
   	psize=m_size_point;
  	g.fillOval((x-(psize/2)),(y-(psize/2)),psize,psize);
  	g.setColor(Color.black);
  	g.fillOval(x-1,y-1,2,2);
   }
   
   // Builds the label from the name, the "(x,y,z)" model coordinates, or both, and draws it 4
   // pixels right of and above the vertex.
   String all="";
  
   if(GetNameVisible() || GetThe_Poly3D().GetNamePointVisible()) all+=m_name;
     
   if(GetCoorVisible() || GetThe_Poly3D().GetCoorVisible())
   {
	all+="("+PlotGraph.GetLabelNumFormat(GetX())+","+PlotGraph.GetLabelNumFormat(GetY())+","+PlotGraph.GetLabelNumFormat(GetZ())+")";
   }
  
   if(all.length()!=0)
   {
	g.setColor(Color.black);
	g.drawString(all,x+4,y-4 );
   }	
 }
 
 public void SetCoorVisible(boolean visible)
 {
  m_coor_visible=visible;	 
 }  
 
 public double Get2DLX()
 {
   return PlotGraph.GetLx(GetDX()+PlotGraph.GetDx(GetThe_Poly3D().GetXcoor()));
 } 
 
 public void PaintBubble(Graphics g,int scale_in_pixels,double heigth_per)
 {
  int x=GetDX();
  int y=GetDY();
  int z=GetDZ();

  // Draws an Atom in the mark colour at the screen position; with scale 20 and height ratio 0.5 it
  // is 20 wide and (int)10.0 = 10 high.
  Atom atom=new Atom(GetMarkColor().getRed(),GetMarkColor().getGreen(),GetMarkColor().getBlue());

  atom.paint(g,x,y,scale_in_pixels,(int)(scale_in_pixels*heigth_per));
 }
  
 public double GetX()
 {
	return (float)m_x; 
 }

 public int GetDZ()
 {
	return m_dz;
 }

/**
 * Moves the point relative to the centre, takes its angle from PlotGraph.GetFixedAngle and its
 * distance (for (3,4) about (0,0) that is 5), adds the angle given in degrees converted to
 * radians, and maps the result back. A point exactly on the centre is returned unchanged.
 */
public static PointClick RotateOnPlane(double translatex,double translatey,double xpoint,double ypoint,double angle)
{
 PointClick result=new PointClick(xpoint,ypoint);
 xpoint=xpoint-translatex;
 ypoint=ypoint-translatey;
	
 if(xpoint==0 && ypoint==0) return result;	
	
 double angfixed=PlotGraph.GetFixedAngle(xpoint,ypoint,false);
 double distance=Math.pow(xpoint*xpoint+ypoint*ypoint,0.5f);
 double radians=Math.PI*angle/180.+angfixed;

 double x1,y1;

 x1=distance*Math.cos(radians);
 y1=distance*Math.sin(radians);
	
 result=new PointClick(x1+translatex,y1+translatey);
	
 return result;
}

 public void SetNameVisible(boolean visible)
 {
  m_visible_name=visible;	 	 
 }

 public void Trace(int mark)
 {
	String name=GetName()+"("+PlotGraph.GetLabelNumFormat(Get2DLX())+","+PlotGraph.GetLabelNumFormat(Get2DLY())+")";
	  
	// Mark types 3 and 1 are passed through, and any other value is recorded as type 4.
	if(mark==3)
  {
	PlotGraph.AddCoorClick(new PointClick(Get2DLX(),Get2DLY(),name,PlotGraph.m_label_color,3,false));	
  }		
  else
  if(mark==1)
  {
	PlotGraph.AddCoorClick(new PointClick(Get2DLX(),Get2DLY(),name,PlotGraph.m_label_color,1,false));	
  }
  else
  {
	PlotGraph.AddCoorClick(new PointClick(Get2DLX(),Get2DLY(),name,PlotGraph.m_label_color,4,false));	
  }		
 }
  	  
}
