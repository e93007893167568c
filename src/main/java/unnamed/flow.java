package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// Flow graphic abstction class
public class flow implements QueenLoadable
{
  private  String m_name ="";
  private  int m_type = 0;

  private     PointClick m_point_draged = null;
  private     int  m_index_moving = -1;
  private     int  m_radio_pivot = 14;
  private     boolean m_moving_clic = true;
  private     boolean m_moving_pressed = false ;
  private     boolean m_moving_released = false;
  private     boolean m_moving_drag = false;


  // Command
  private           boolean m_proc_enabled = true;
  private           boolean m_procselected_enabled = true;
  private           boolean m_traslate_enabled = true;
  private           boolean m_clicout_enabled = true;
  private           boolean m_moveout_enabled = false;
  private           boolean m_dragout_enabled = false;
  private           boolean m_pressedout_enabled = false;
  private           boolean m_releasedout_enabled = false;
  private           boolean m_clic_enabled = true;
  private           boolean m_enter_enabled = true;
  private           boolean m_exit_enabled = true;
  private           boolean m_enterplane_enabled = true;
  private           boolean m_exitplane_enabled = true;
  private           boolean m_pressed_enabled = true;
  private           boolean m_released_enabled = true;
  private           boolean m_invisible = false;
  private           boolean m_fill_pivot = true;
  private           boolean m_pivot_t = false;


  private          String m_moving_control_command_pressed = "";
  private          String m_moving_control_command_released = "";
  private          String m_moving_control_command_clic = "";
  private          String m_moving_control_command_drag = "";
  private          String m_drag_command ="";
  private          String m_move_command ="";
  private          String m_clic_command ="";
  private          String m_moveout_command ="";
  private          String m_clicout_command ="";
  private          String m_dragout_command  ="";
  private          String m_pressedout_command  ="";
  private          String m_releasedout_command  ="";
  private          String m_proc_command ="";
  private          String m_enter_command ="";
  private          String m_exit_command ="";
  private          String m_enterplane_command  ="";
  private          String m_exitplane_command ="";
  private          String m_pressed_command ="";
  private          String m_released_command ="";
  private          String m_cicle_command ="";

  private Hashtable m_HProc = new Hashtable();
  private Hashtable m_HProcSelected = new Hashtable();
  private Hashtable m_HLabels = new Hashtable(); // Label's
  private Hashtable m_HCsize = new Hashtable();
  private Hashtable m_HCcolors = new Hashtable();
  private Hashtable m_HImages = new Hashtable();
  private Hashtable m_HEventEnabled =  new Hashtable();

  private  boolean  m_pivot_inverse = false;
  private           boolean m_font_bol = true;
  private           boolean m_arrover = true;
  private           boolean m_control_enabled = false;
  private           boolean m_image_visible = true;
  private           boolean m_label_visible =  false;
  private           boolean m_index_visible = false;
  private           boolean m_autopoint = true;
  private           boolean m_area_visible = false;
  private           boolean m_flow_visible = true;
  private           boolean m_fill_arrow = true;
  private           boolean m_move_enabled = true;
  private           boolean m_moving_control_enabled = true;
  private           boolean m_cicle_enabled = true;
  private           boolean m_drag_enabled = true;
  private           boolean m_clabels_visible = true;
  private  boolean  m_enabled = true;
  private  boolean  m_pivot_visible = true;
  private  boolean    m_visible = true;
  private  boolean    m_mouse_inside = false;
  private  boolean   m_new_enter = true;
  private  boolean   m_new_exit = false;
  private     boolean  m_fill_empty = true;
  private     boolean   m_cicle_img_visible = true;
  private             boolean  m_solid_area = false;

  private  PointClick m_master = new PointClick(0,0,false);


  private  Color m_color = Color.red;
  private  Color m_ccolor =Color.lightGray ;
  private  Color m_pcolor =Color.white;
  private  Color m_acolor = Color.black;

  private int     m_step = 1;
  private int     m_wide = 1;
  private int     m_img_actual_index = 0;

  private    int m_arrow_type = 1;
  private     String  m_label = "";
  private     String  m_varx = "_X_";
  private     String  m_vary = "_Y_";
  private     String  m_vari = "_I_";


// Points flow
  private Vector m_Vpoint = new Vector();
  private ShapeImage m_image = null;

  boolean m_no_move = true;

public void  ResetCicleImage()
{
  m_img_actual_index = 0;
  ExecuteCicleCommand();
}

/**
 * The step is taken as absolute, so negative steps also advance. Past the last point the index
 * wraps to 0 rather than modulo; with 5 points, index 3 plus a step of 4 gives 0, not 2. The
 * return value is 1-based.
 */
public int  NextStep_CicleImage(int step)
{
  m_img_actual_index +=  Math.abs(step);
  if(m_img_actual_index >= m_Vpoint.size())
   {
    m_img_actual_index = 0;
   }
   ExecuteCicleCommand();
  return(m_img_actual_index +1);
}

public void   SetImage(int index,String image_name,double size_x,double size_y)
{
// The upper bound is inclusive because index 0 is the pivot and points are 1-based; with 4 points,
// 0..4 are accepted.
if(index <0 || index > m_Vpoint.size())
  {
  PlotGraph.SetError(GetTypeName()+":"+m_name+":"+
  "Command error, the point index not valid:"+index);
  return;
  }

PointClick obj = Getobj(index);
 if(m_HImages.containsKey(obj))
  m_HImages.remove(obj);

 // Any old image is removed first, so an empty or blank name clears the point's image.
 if(image_name.trim().length() == 0) return;
 ShapeImage oim = new ShapeImage(image_name,0,0,size_x,size_y,null);

// If building the image raised an error, nothing is stored and the point stays without an image.
if(PlotGraph.HasTopError()) return;

if(oim != null)
 m_HImages.put(obj,oim);
}

public void   AddProcTraslate(int index,String block_sub)
{
if(  block_sub.trim().length() == 0 )
      return;

    // '#' separates lines within one command argument and becomes a newline here.
    String smacros = block_sub.replace('#','\n');

if(index <0 || index > m_Vpoint.size())
  {
  PlotGraph.SetError(GetTypeName() + ":" +m_name+":"+
  "Command error, the point index not valid:"+index);
  return;
  }

// Index 0 keys the block on the pivot object. The Hashtable is keyed by the PointClick itself, not
// by its position.
PointClick obj = m_master;

 if(index >0)
 obj = Getobj(index);

 // Macros for the same point accumulate: an existing block is removed and the new one is appended
 // after it on its own line.
 if( m_HProc.containsKey(obj))
 smacros = (String) m_HProc.remove(obj) + '\n' + smacros;

 m_HProc.put(obj,smacros);

}

private void   PaintCLabels(Graphics g)
{
if(! m_clabels_visible) return;

      g.setColor(Color.black);
      String slabel ="";

      Enumeration enu = m_HLabels.keys();
      PointClick obj;

      while (enu.hasMoreElements())
      {

obj = (PointClick)enu.nextElement();

      int   dx = PlotGraph.GetDx(obj.X());
      int   dy = PlotGraph.GetDy(obj.Y());

      // The label's coordinates are published as the variables named by m_varx and m_vary before
      // expansion, so a label can refer to its own point.
      PlotGraph.SetVariable(m_varx,obj.X());
      PlotGraph.SetVariable(m_vary,obj.Y());
      slabel = (String) m_HLabels.get(obj);
      slabel = PlotGraph.RMacros(slabel);

      // If macro expansion fails, the raw label text is drawn instead.
      if(PlotGraph.HasTopError())
         slabel = (String) m_HLabels.get(obj);

      g.drawString(slabel,dx+3,dy-3);
}
}

public String  GetPointList()
{
  if(m_Vpoint.isEmpty()) return("");

  Enumeration e   = m_Vpoint.elements();
  String s = "";
  PointClick obj = null;
  double x=0,y=0;

   while(e.hasMoreElements())
   {
    obj = (PointClick) e.nextElement();
    x = obj.X();
    y = obj.Y();
    s += PlotGraph.GetLabelNumFormat(x) + " "+  PlotGraph.GetLabelNumFormat(y) + "\n";
   }
return(s);
}

public   void  SetTypeNumber(int t)
{
 m_type = t;
}
private   void  SetPivote(double  x,double  y)
{
 m_master.SetCoor(x,y);

}

public void PaintAllIndex(Graphics g)

{
  if(!m_index_visible) return;

  g.setPaintMode();

  Enumeration e  = m_Vpoint.elements();
  PointClick obj = null;
  g.setColor(Color.black);
  int dx =0 ,dy = 0;

  for(int i = 0;i<m_Vpoint.size();i++)
   {
    obj = (PointClick)m_Vpoint.elementAt(i);
    dx = PlotGraph.GetDx((obj.X()));
    dy = PlotGraph.GetDy((obj.Y()));

    // Indexes are shown 1-based, to match point numbering in commands.
    g.drawString(""+(i+1),dx-5,dy+4);
   }
}

public  double GetAngle(int inter,int p0,int p1,boolean radio)
{
  double dpoint0[] = GetPoint(inter);
  if(dpoint0 == null) return(0);

  double dpoint1[] = GetPoint(p0);
  if(dpoint1 == null) return(0);

  double dpoint2[] = GetPoint(p1);
  if(dpoint2 == null) return(0);

  double dx0 = dpoint1[0]- dpoint0[0];
  double dy0 = dpoint1[1]- dpoint0[1];

  double dx1 = dpoint2[0] - dpoint0[0];
  double dy1 = dpoint2[1] - dpoint0[1];

  double  l0 = Math.sqrt(dx0*dx0+dy0*dy0);
  double  l1 = Math.sqrt(dx1*dx1+dy1*dy1);
  double  l = l0*l1;

  // A zero-length segment has no direction, so this reports an error and returns 0.
  if(l==0)
   {
     PlotGraph.SetError(GetTypeName()+" "+m_name+
     ": angel imposible, one segement is zero!");
     return(0);

   }

  // Returns the angle at point 'inter' between the segments to p0 and p1, in radians from 0 to pi.
  // When radio is true it is converted to degrees (factor 180/pi), so perpendicular segments give
  // 90.
  l = Math.acos((dx0*dx1+dy0*dy1)/l);
  if(radio)
    l = l * 57.29577951308232;
  return(l);
}

  void   Locate(int index,double x,double  y)
  {
  if(m_Vpoint.isEmpty())return;
  // Unlike Getobj, this check is 0-based against size(), so with 4 points index 4 is rejected here
  // even though SetPoint would accept it.
  if(index <0 || index >= m_Vpoint.size())
   {
    PlotGraph.SetError("flow commnad error,"+"Index point out range:"+(index+1));
    return;
   }

  double _x,_y;
  _x=_y =0;

   // Index 0 measures from the pivot; any other index shifts by one and reads point index-1. The
   // whole flow is then displaced by the difference, so every point keeps its offset from the
   // chosen one.
   if(index == 0)
    {
      _x = m_master.X();
      _y = m_master.Y();
    }
   else
    {
     index --;
     PointClick obj = (PointClick)m_Vpoint.elementAt(index);
     _x = obj.X();
     _y = obj.Y();
    }
  Displace(x-_x,y-_y);
  }

/**
 * Index 0 is the pivot (m_master) and index n maps to m_Vpoint element n-1, so valid indexes run
 * from 0 to size() inclusive. On a bad index this reports the error and returns null.
 */
private  PointClick Getobj(int index)
  {
   if(index < 0 || index > m_Vpoint.size ())
    {
    PlotGraph.SetError(GetTypeName()+":"+m_name+":"+
    "Command error, the point index not valid:"+index);
    return(null);
    }

   if(index == 0)
    {
     return(m_master );
    }
   else
   {
   index-=1;
   return(  (PointClick) m_Vpoint.elementAt(index));
   }
  }

public Double[]  GetBounds()
  {
    // The bounds are computed in device pixels and then converted back to logical coordinates and
    // distances.
    Rectangle r =  ParsePoints().getBounds();
    double x = PlotGraph.GetLx(r.x);
    double y = PlotGraph.GetLy(r.y);
    double w = PlotGraph.LogicalDistanceX(r.width);
    double h = PlotGraph.LogicalDistanceY(r.height);

    Double array[] = new Double[4];

    array[0] = new Double(x);
    array[1] = new Double(y);
    array[2] = new Double(w);
    array[3] = new Double(h);

    return(array);
  }

public void SetRectanglePoints(double x,double  y,double w,double  h)
{
  Cls();

  // The pivot is the rectangle's center. Here y is the top edge and h extends downward, so the
  // corners go top-left, top-right, bottom-right, bottom-left.
  SetPivote(x+w/2,y-h/2);
  m_Vpoint.addElement(new PointClick(x,y,false));
  m_Vpoint.addElement(new PointClick(x+w,y,false));
  m_Vpoint.addElement(new PointClick(x+w,y-h,false));
  m_Vpoint.addElement(new PointClick(x,y-h,false));
}

public  void  ChangePoints(boolean direction)
 {
 // When direction is true the points rotate forward: the last point moves to index 1 and each
 // other point moves up by one. When false they rotate backward, with point 1 moving to the end.
 // Going through SetPoint runs each point's translate procedure again.
 if(direction)
  {
    double d[] = GetPoint(m_Vpoint.size());
    int index =0;
    for(int i=m_Vpoint.size();i>=2 ;i--)
     {
       index = i -1;
       double d1[] = GetPoint(index);
       SetPoint(i,d1[0],d1[1]);
     }

    SetPoint(1,d[0],d[1]);
  }
 else
  {
   double d[] = GetPoint(1);
   int index =1;
    for(int i = 1;i< m_Vpoint.size() ;i++)
     {
       index = i+1;
       double d1[] = GetPoint(index);
       SetPoint(i,d1[0],d1[1]);
     }

    SetPoint(m_Vpoint.size() ,d[0],d[1]);
  }
 }

public   void  SetPoint(int index,double  x,double  y)
  {
  if(index <0 || index > m_Vpoint.size())
  {
  PlotGraph.SetError(GetTypeName()+":"+m_name+":"+
  "command error, index not valid:"+index);
  return;
  }

  // Index 0 moves the pivot. Other indexes are 1-based into m_Vpoint, and the translate procedure
  // receives the 1-based index.
  if(index == 0)
   {
   SetPivote(x,y);
   ExecProcTranslate(0, x,y);
   return;
   }
  index -=1;
  PointClick obj = (PointClick) m_Vpoint.elementAt(index);
  obj.SetCoor(x,y);
  ExecProcTranslate(index+1, x,y);
  }

}
