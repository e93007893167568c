package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each draw is one index shared by five parallel vectors (polygon, color, form, xor flag, xor
 * color). Every add or delete must touch all five at the same index, or the attributes of later
 * draws shift onto the wrong polygon.
 */
public class Comp_Canvas extends Canvas implements QnCustomComponent,
						   MouseListener,
						   MouseMotionListener,
						   QueenLoadableComponent,
						   ComponentListener
{
  private String               m_name      = "";
  private Vector               m_vdraws    = new Vector();
  private Vector               m_vformdraw = new Vector();
  private Vector               m_vxor      = new Vector();
  /**
   * Text and images are keyed by the Polygon object itself, so replacing a draw's polygon must
   * move its entries to the new object.
   */
  private Hashtable            m_hstring   = new Hashtable();
  private Hashtable            m_himage    = new Hashtable();
  private Hashtable            m_hgroups   = new Hashtable();
  private Vector               m_vcolordraw= new Vector();

  private Vector               m_vxorcolordraw = new Vector();

  private boolean              m_xor = false;
  private int                  m_w = 0;
  private int                  m_h = 0;
  private Color m_color          = Color.black;
  private Color m_xorcolor       = Color.white;
  private int   m_form           = 1;

  /**
   * The current drawing attributes are saved, swapped for those of the source draw so AddDraw
   * copies them, and then restored. If the source index is bad, the exception skips the restore.
   */
  public void CopyDraw(int index,int x,int y)
  {
    try {
      int f        = m_form;
      boolean bx   = m_xor;
      Color color  = m_color;
      Color xcolor = m_xorcolor;
      // The points are copied into a new Polygon so that moving the copy leaves the source
      // untouched and the copy gets its own text and image keys.
      Polygon pol  = (Polygon)m_vdraws.elementAt(index),npol = new Polygon();

      for (int i=0; i<pol.npoints; i++)
	   npol.addPoint(pol.xpoints[i],pol.ypoints[i]);
      // A new Color is built from the hashCode, which for java.awt.Color is the packed ARGB value,
      // so the copy holds its own Color with the same value.
      m_color = new Color(((Color)m_vcolordraw.elementAt(index)).hashCode());
      m_form  = ((Integer)m_vformdraw.elementAt(index)).intValue();
      m_xor   = ((Boolean)m_vxor.elementAt(index)).booleanValue();
      m_xorcolor = new Color(((Color)m_vxorcolordraw.elementAt(index)).hashCode());
      AddDraw(npol,true);
      // AddDraw appends, so the new draw sits at the last index.
      LocateDraw(m_vdraws.size()-1,x,y);
      m_form  = f;
      m_xor   = bx;
      m_color = color;
      m_xorcolor = xcolor;
      if (m_himage.containsKey(pol)) m_himage.put(npol,m_himage.get(pol));
      if (m_hstring.containsKey(pol)) m_hstring.put(npol,m_hstring.get(pol));
    }
    catch (Exception e)
	 {
	   PlotGraph.SetError(GetType()+"."+m_name+": error when making copy, index out range");
	 }
  }

  public void ChangePoint(int index,int pindex,int x,int y)
  {
    try {
	Polygon oldp = (Polygon)m_vdraws.elementAt(index),np = new Polygon();

      try {
         // The old array is written before the copy, so an out-of-range point index is caught here
         // and nothing else changes. Point numbers are reported 1-based.
         oldp.xpoints[pindex] = x;
         oldp.ypoints[pindex] = y;
      }
      catch (Exception li)
           {
             PlotGraph.SetError(GetType()+"."+m_name+": Error when changing point: invalid index of the point:"+(pindex+1));
             return;
          }
      // A fresh Polygon is made so its bounds are computed again from the changed points.
      for (int i=0; i<oldp.npoints; i++) np.addPoint(oldp.xpoints[i],oldp.ypoints[i]);
      m_vdraws.removeElementAt(index);
      m_vdraws.insertElementAt(np,index);
      if (m_hstring.containsKey(oldp)) m_hstring.put(np,m_hstring.remove(oldp));
      if (m_himage.containsKey(oldp)) m_himage.put(np,m_himage.remove(oldp));
    }
    catch (Exception e1)
	 {
	   PlotGraph.SetError(GetType()+"."+m_name+": Error when changing point: invalid index of draw");
	 }
  }

  public Double[] GetPointsDraw(int index)
  {
     try {
       Polygon p  = (Polygon)m_vdraws.elementAt(index);
       // The points come back flattened as x0,y0,x1,y1,..., so a triangle gives 6 values.
       Double[] ret = new Double[2*p.npoints];
       int k = 0;

       for (int i=0; i<p.npoints; i++)
	    {
	      ret[k++] = new Double(p.xpoints[i]);
	      ret[k++] = new Double(p.ypoints[i]);
	    }
       return ret;
     }
     catch (Exception ex)
	  {
	    PlotGraph.SetError(GetType()+"."+m_name+": Error when getting the points: invalid index");
	  }
     return null;
  }

  public void DeleteDraw(int index) { DeleteDraw(index,false); }
  public void DeleteDraw(int index,boolean ev)
  {
    if (m_vdraws.isEmpty()) return;
    try {
      if (index == -1)   /* Delete all draws */
	{
	  m_vcolordraw.removeAllElements();
	  m_vdraws.removeAllElements();
	  m_vformdraw.removeAllElements();
	  m_vxor.removeAllElements();
	  m_vxorcolordraw.removeAllElements();
          m_hstring.clear();
          m_himage.clear();
          m_hgroups.clear();
	  if (ev)
		{
		  SetDeleteVariables(0);
		  ExecuteEvent("deledraw");
		}
	  return;
	}
      // The text and image entries are removed while the polygon key is still in the vector.
      m_hstring.remove(m_vdraws.elementAt(index));
      m_himage.remove(m_vdraws.elementAt(index));
      m_vcolordraw.removeElementAt(index);
      m_vdraws.removeElementAt(index);
      m_vformdraw.removeElementAt(index);
      m_vxor.removeElementAt(index);
      m_vxorcolordraw.removeElementAt(index);
      if (ev)
	 {
	   // The event variable gets the 1-based draw number, and 0 means all draws were deleted.
	   SetDeleteVariables(index+1);
	   ExecuteEvent("deledraw");
	 }
    }
    catch (Exception e)
	 {
	   PlotGraph.SetError(GetType()+"."+m_name+": Error when deleting Draw: invalid index");
	 }
  }

  public void paint(Graphics g)
  {
    g.setColor(getBackground());
    g.fillRect(0,0,getSize().width,getSize().height);
    if (m_vdraws.size() == 0) return;
    DrawPolygon(g,-1);
  }

  public void ComponentAdded()
  {

  }

  private void SetAddVariables()
  {
    SetStateVariables();
    PlotGraph.SetVariable("_I_",m_vdraws.size());
  }

  public Dimension getPreferredSize()
  {
    if ( m_w > 0 && m_h > 0) return new Dimension(m_w,m_h);
    return super.getPreferredSize();
  }

  public void componentMoved(ComponentEvent ex)
  {
    SetStateVariables();
    ExecuteEvent("moved");
  }


  public String GetFormName(int f)
  {
    try {
      // Form numbers are 1-based, so form 1 maps to m_formnames[0].
      return m_formnames[f-1];
    }
    catch (Exception e)
	 {
	   PlotGraph.SetError(GetType()+"."+m_name+": Error when getting the form name: invalid index");
	 }
    return "";
  }

}
