package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
@order step
@parameters xmin,xmax,ymin,ymax
@descriptionation This Component simulates a sequence or montoring screen of values 
vs time.<br>
In mehtod <code> ExecuteCommand() </code> one can find the full information to 
setup and control the behavior of the component.



 */
public class Comp_DataMonitor extends  Component_AbstractBase implements Runnable,MouseListener,MouseMotionListener{


private double m_xmin=0;
private double m_xmax=10;
private double m_ymin=0;
private double m_ymax=10;
private boolean m_stop=true;
private boolean m_xgrid = true;
private boolean m_xlabel = true;

private boolean m_ygrid = true;
private boolean m_ylabel = true;
private Color m_lcolor= Color.black;
private boolean m_xbar_visible = false;
private boolean m_ybar_visible = false;
private double m_xbar=0;
private double m_ybar=0;
private double m_xwidebar=1;
private double m_ywidebar=1;
private Color m_ybar_color = new Color(0xffffffd1);
private Color m_xbar_color = new Color(0xffb3caff);
private Thread m_thread;
private int m_sleeping = 1000;

private int m_counter=0;
private int m_detatime=100;
private boolean m_grid=true;
private int m_xtime_paint= 1;
private int m_ytime_paint= 1;

 private double m_time =0;
 Vector m_vtime= new Vector();; 
 Hashtable m_hgraphics= new Hashtable();
 Hashtable m_hcolor= new Hashtable();
 Hashtable m_hgraphic_onOff= new Hashtable();
 private Color m_color = Color.lightGray;
 private Color m_backcolor = Color.white;



/**
@step
@description Stops the execution of points data surve.<br>
See also:<br>
<code> start() </code><br>


*/
public void stop()
    {
    m_stop =true;
    if (m_thread!=null)m_thread.stop();
     
  
    }

/**
@step
@param xmin x minimum limit
@param xmax x max limit
@param ymin minimum limit
@param ymax maximum limit
@description Sets the minimum and maximum of ordinates x,y.<br>

*/


public void SetLimits(double xmin,double xmax,double ymin,double ymax)
    {
   
    m_xmin =xmin;
    m_xmax = xmax;
    m_ymin = ymin;
    m_ymax = ymax;
    if (m_ymax<m_ymin)
        {
        double s = m_ymax;
        m_ymax=m_ymin;
        m_ymin= s;
        }
    if (m_xmax<m_xmin)
         {
         double s = m_xmax;
         m_xmax=m_xmin;
         m_xmin=s;
         }
  
     
     
    }
    
/**
@step
@description Builds the polyline of a graphic for the time indexes between the x limits.<br>


*/

private Polygon GetPolygon(Hashtable graphics)
 {
 Polygon p = new Polygon();
 for (int i=0;i<m_vtime.size();i++)
    {
    Double d = (Double)m_vtime.elementAt(i);
    if (!graphics.containsKey(d))continue;
    if (i<m_xmin)continue;
    if (i>m_xmax)return p;
    Point pp=GetDeviPoint(i,((Double)graphics.get(d)).doubleValue());
    p.addPoint(pp.x,pp.y);
    }   
    

 return p;

}
/**
@step
@description Get the array of time if it can.
*/

public Double[] GetItemsTimes()
    {
   
    if (m_vtime.isEmpty())
        {
        SetError("No times:");
        return null;
        }
    Double[] vd = new Double[m_vtime.size()];
    for (int i=0;i<vd.length;i++)vd[i]=(Double)m_vtime.elementAt(i);
    return vd;
    
    }
    
public boolean IsValidEvent(String event)
            {
            event =  PlotGraph.RMacros(event);
            if (event.equals("time"))return true;
            if (event.equals("clic"))return true;
             if (event.equals("move"))return true;
            if (event.equals("enter"))return true;
            if (event.equals("exit"))return true;
            if (event.equals("pressed"))return true;
             if (event.equals("released"))return true;
            if (event.equals("drag"))return true;
            return false;
            }
    
public void ComponentDeleted()
{
        m_stop=true;
        
        if (m_thread!=null)m_thread.stop();
     
        m_thread = null;;
}
    

private int GetDxWide(double x)

    {
    return Math.abs(GetDeviPoint(x,0).x-GetDeviPoint(0,0).x);
    }
public void mouseReleased(MouseEvent e)
{
SetStateVariables(e);
ExecuteEvent("released");
}

private void Paint_grid(Graphics g)
    {
    int i=0;
    int count=0;
    Point pt1=null;
    Point pt2=null;
    if (m_xgrid || m_xlabel)
        for (double x = Math.ceil(m_xmin);x<=m_xmax;x++)
            {
            count=i%m_xtime_paint;
            if (count!=0){i++;continue;}
            i = 1;
            
            pt1 = GetDeviPoint(x,m_ymin);
            pt2 = GetDeviPoint(x,m_ymax);
           
            if (m_xgrid)
                {
                g.setColor(m_color);
                g.drawLine(pt1.x,pt1.y,pt2.x,pt2.y);
                }
            if (m_xlabel)
                {
                g.setColor(m_lcolor);
                g.drawString(PlotGraph.GetLabelNumFormat(x,0),pt1.x,this.getSize().height);
                 g.drawString(PlotGraph.GetLabelNumFormat(x,0),pt1.x,this.getSize().height);
 
                }
         }
  
    i=0;
    if (m_ygrid || m_ylabel)
        for (double x = Math.ceil(m_ymin);x<=m_ymax;x++)
            {
             count=i%m_ytime_paint;
            if (count!=0){i++;continue;}
            i = 1;
            pt1 = GetDeviPoint(m_xmin,x);
            pt2 = GetDeviPoint(m_xmax,x);
            
            if (m_ygrid)
                {
                g.setColor(m_color);
                g.drawLine(pt1.x,pt1.y,pt2.x,pt2.y);
                }
         
            if (m_ylabel)
                {
                g.setColor(m_lcolor);
                g.drawString(PlotGraph.GetLabelNumFormat(x,0),0,pt1.y);
               
                }
            }
    
    }
 /**
   @step
@description Sets the auto time interval.<br>
 
 */
  
public void SetAutoTime(int time)

    {
    m_detatime  = time ;
    }    
/**
@step
@param graphic_name the name of the graphic.
@param index the index of the point into the array where you want know the value.
@description Gets de value stored in array for a given graphic name, and an index.<br>
See also:<br>
<code> AddGraphData() </code><br>
 */

public double GetGraphicValue(String graphic_name, int index)
    {
   
    Double[] dd = GetValues(graphic_name);
    
    if (dd==null || PlotGraph.HasTopError())return 0;
    try
        {
        return dd[index].doubleValue();
        }
    catch(Exception r)
        {
        SetError("index out range");
        return 0;
        }
    }
  
/**
@step
@param index the index of the point into the array where you want know the value.
@description Gets the time value acording to the index.<br>
See also:<br>
<code> AddGraphData() </code><br>
 */

public double GetIndexTimeValue(int index)
    {  
    try
        {
        return ((Double)m_vtime.elementAt(index)).doubleValue();
        }
    catch(Exception r)
        {
        SetError("index out range");
        return 0;
        }
    
    }  
    
    
    
public void mouseEntered(MouseEvent e)
{
SetStateVariables(e);
ExecuteEvent("enter");
}	
public void mouseExited(MouseEvent e)
{
SetStateVariables(e);
ExecuteEvent("exit");
}

/**
@step
@description
returns the node point of a linear transform logical to device.
*/	
public Point GetDeviPoint(double x,double y)
    {
	    double sx = getSize().width / (m_xmax-m_xmin);
	    double sy = getSize().height / (m_ymax-m_ymin);
        int dx=(int)(sx*(x-m_xmin));
        int dy=(int)(sy*(m_ymax-y));
        return new Point(dx,dy);
    }
/**
@step
@description
returns the node point of a linear transform  device logical.
*/

public double[] GetLogicalPoint(int dx,int dy)
    {
	    double sx = getSize().width / (m_xmax-m_xmin);
	    double sy = getSize().height / (m_ymax-m_ymin);
        double x=m_xmin+dx/sx;
        double y=m_ymax-dy/sy;
        return new double[]{x,y};
    }
    
/**
@step
@param graphic_name the name of the graphic
@param color the color of the graphic
@description Set the color of the graphic given its name.<br>
See aslo:<br>
<code> AddGraphic </code><br>
*/

    public void GraphColor(String graphic_name,Color color)
        {
        graphic_name=PlotGraph.RMacros(graphic_name);
         if (!m_hgraphics.containsKey(graphic_name))
              {
              SetError("Graph does not exist:"+graphic_name);
              return;
              }
          Hashtable graphics= (Hashtable)m_hgraphics.get(graphic_name);
          m_hcolor.remove(graphics);
          m_hcolor.put(graphics,color);
        }
/**
@step
@description starts the execution of points series.<br>
See alsos:<br>
<code> stop() </code><br>

*/

public void start()
    {
    m_stop=false;
    m_thread=new Thread(this);
    m_thread.start();
    double  dm=(m_xmax-m_xmin)/2;
    SetLimits(m_vtime.size()-dm,m_vtime.size()+dm,m_ymin,m_ymax);
      
    }
  
private void SetStateVariables(MouseEvent e)
{
PlotGraph.SetVariable("_DX_",e.getX());
PlotGraph.SetVariable("_DY_",e.getY());

double d[]=GetLogicalPoint(e.getX(),e.getY());
PlotGraph.SetVariable("_X_",d[0]);
PlotGraph.SetVariable("_Y_",d[1]);
PlotGraph.AddStrVar("_COMP_",getName());
}
/**
@step
@param dt the increment of time
@description Displaces the origin of abscisse x.<br>
See also:<br>
<code> start() </code><br>
<code> stop() </code><br>
<code> DxDisplaceTime() </code><br>


*/

public void DisplaceTime(double dt)
    {
    SetLimits(m_xmin+dt,m_xmax+dt,m_ymin,m_ymax);
    }
    
/**
@step
@param dx is the number of pixels of wide of the origin x
@description  Displaces the origin of abscisse x dx pixels.<br>
See also:<br>
<code> start() </code><br>
<code> stop() </code><br>


*/
   
    public void DxDisplaceTime(int dx)

    {
   
    double dt = dx/(getSize().width/(m_xmax-m_xmin));
    SetLimits(m_xmin+dt,m_xmax+dt,m_ymin,m_ymax);
    }
  
/**
@step
@description Inserts the current time to the vector of times.The times go according the order of inserting the times to the vector.
If the current time equals the last inserted one, the last one is returned.<br>
See also:<br>
<code> SetTime() </code><br>


*/    
public Double AddTime()
    {
    if (!m_vtime.isEmpty())
        {
        if (m_time == ((Double)m_vtime.lastElement()).longValue())
            return (Double)m_vtime.lastElement();
         }
    Double d = new Double(m_time);
    m_vtime.addElement(d);
    
    return d;
    }

/**
@step
@param graphic_name 
@description
Gives  an array of float items values of series.<br>
See also:<br>
<code> GetGraphicValue() </code><br>

*/

public Double[] GetValues(String graphic_name)  
    {
       
    
    graphic_name=PlotGraph.RMacros(graphic_name);
    if (!m_hgraphics.containsKey(graphic_name))
        {
        SetError("Graph does not exist:"+graphic_name);
        return null;
        }
    Hashtable graphics= (Hashtable)m_hgraphics.get(graphic_name);
    
    if (graphics.isEmpty() || m_vtime.isEmpty())return null;
    Double[] vd = new Double[m_vtime.size()];
    Double last = new Double(0);
    for (int i=0;i<m_vtime.size();i++)
      {
      if (!graphics.containsKey(m_vtime.elementAt(i)))
        {
        vd[i]=last;
        continue;
        }
      vd[i]=(Double)graphics.get(m_vtime.elementAt(i));
      last = vd[i];
      }
    
    
  
    
    return vd;
    }

/**
@step
@description Gives information abou the object mainly developer, name and t.<br>


*/
public String About()
    {
    return this.GetType()+"\n"+
    "Version: 1.0\n"+
    "Author: Sample Author\n"+
    "email: author@mail.example\n"+
    "Date:  May 2004";
    }

/**
@step
@param graphics_name name of the graph
@description get the value of the maximum of the graphic, and the time value too.<br>
See alsos:<br>
<code> GetMinimum() </code><br>

*/

public double[] GetMaximum(String graphics_name)
    {
    Double dd[]=GetValues(graphics_name);
    if (dd==null ||PlotGraph.HasTopError())return null;
    double maximum=dd[0];
    int g = 0;
    for (int i=0;i<dd.length;i++)
    if (maximum<dd[i]){maximum=dd[i];g=i;}
    
    return new double[]{g,maximum};
    
    }    
    
    
/**
@step
@param parameters
@description initialization of the componet on the setup.<br>
See also:<br>
<code> ExecuteCommand() </code><br>
*/

public boolean SetUpInstance(String parameters) 
    {

	StringTokenizer st = new StringTokenizer(PlotGraph.RMacros(parameters));
	if (st.countTokens()<4)
        {
		SetError("No enough parameters on initialization.");
		return false;
        }

	double xmin =PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep())return false;
	double xmax =PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep())return false;
	double ymin =PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep())return false;
	double ymax =PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep())return false;
   
	SetLimits(xmin,xmax,ymin,ymax);
    
   

	if (PlotGraph.HasTopError())return false;

	return true;
    }
/**
@step
@param dy the increment in value according to origin y
@description Displaces the origin of ordinates.<br>
See also:<br>
<code> start() </code><br>


*/
public void DisplaceData(double dy)

    {
    SetLimits(m_xmin,m_xmax,m_ymin+dy,m_ymax+dy);
    }

public void mouseClicked(MouseEvent e)
{
SetStateVariables(e);
ExecuteEvent("clic");
}
public         void mousePressed (MouseEvent e)
{
SetStateVariables(e);
ExecuteEvent("pressed");
}


public         void mouseDragged(MouseEvent e)
{
SetStateVariables(e);
ExecuteEvent("drag");
}


Comp_DataMonitor()
    {
   
    setBackground(m_backcolor);
   
    addMouseListener(this);
    addMouseMotionListener(this);
    m_time=System.currentTimeMillis();
    
    }

public void mouseMoved(MouseEvent e)
{
SetStateVariables(e);
ExecuteEvent("move");
}

/**
@step
@param paramneter of the command
@param command to be executed
@description 
<h1>Commands allowed for Components_DataMonitor persistence</h1>
<h1>General Comand.</h1>
<p><b>cls</b>.Clear the component.<br>
<p><b>read: file</b> Read a file get the name where information is stored in the file and
the data to redraw the graphics<br>
<p><b>write: file</b> Write in a TXt file the points of the graphics.
<p><b>xgridon</b>.Draws the grid<br>
<p><b>xgridoff</b>.Deletes the grid<br>
<p><b>ygridon</b>.Draws the grid<br>
<p><b>ygridoff</b>.Deletes the grid<br>
<p><b>xlabelon</b>.Draws the labels<br>
<p><b>xlabeloff</b>.Deletes the labels<br>
<p><b>ylabelon</b>.Draws the labels<br>
<p><b>ylabeloff</b>.Deletes the labels<br>
<p><b>gridcolor: colorname</b>.Sets the grid color<br>
<p><b>labelcolor: colorname</b>.Sets the labels color<br>
<p><b>xbaron</b>. Shows the widebar<br>
<p><b>xbaroff</b>. Hides the widebar<br>
<p><b>ybaron</b>. Shows the widebar<br>
<p><b>ybaroff</b>. Hides the widebar<br>
<p><b>xbarcolor: colorname</b> Sets the color of the widebar<br>
<p><b>ybarcolor: colorname</b> Sets the color of the widebar<br>
<p><b>xwidebar: wide</b> sets the wide of the widebar x value<br>
<p><b>ywidebar: wide</b> sets the wide of the widebar in value<br>
<p><b>pixel xa,ya dxa,dya</b> Translate a logical point xa,ya to pwide point dxa,dya.<br>
<p><b>xdisplace: dx</b> Displaces the data in dx<br>
<p><b>ydisplace: dx</b> Displaces the data in dy<br>
<p><b>limits: xa,xb,ya,yb</b> Sets a wide window.<br>
<p><b>gxlimits: ga,gb</b> Gets the limits of window in variables<br>
<p><b>gylimits: ga,gb</b> Gets the limits of window in  variables<br>
<p><b>autotime: value</b> Sets the time of autoincrement.<br>
<p><b>xlimits: xl,xm</b> Sets the limits (abscisa).<br>
<p><b>xevery: var</b> Limits how many x grid lines are going to be paint<br>
<p><b>yevery: var</b> Limits how many y grid lines are going to be paint<br>
<p><b>minimum: olegraph,var1,var2</b> Get the minimum element of the array<br>
<p><b>maximum: olegraph,var1,var2</b> Get the maximun in name of graph<br>
<p><b>timearray: arr,n</b> Gets the array of times if that be possible.<br>
<p><b>dataarray: graph,arr,n</b> Gets the data in graph name as array.<br>
<p><b>minimum: olegraph,var1,var2</b> Get the minimum element of the array variable.<br>
<p><b>gtime: i,var</b> Gets the time value acording to index on array of time data.<br>
<p><b>gxlimits: ga,gb</b> Gets the logical limits <br>
<p><b>gvalue: olegraph,index,var</b> Gets the value at index in time for the graphic<br>




<p><b>xbarlocation: x</b> Sets the location of the widebar<br>
<p><b>ybarlocation: y </b> Sets the location of the widebar<br>
<h1> Graphics commands </h1>
<p><b>addgraphic: </b>. Add the information of a graphic <br>
<p><b>adddata: </b> . Add data in a graphic<br>
<p><b>graphiccolor: color </b> . Sets the color of a graphic<br>
<p><b>graphiccolor: color </b> . Sets the color of a graphic<br>
<h1>Events</h1>
<p>Events that ocurrs in the status screen and are programmed by events.<br>
<p><b>clic</b> Clic mouse button.<br>
<p><b>enter</b> The mouse enters the component<br>
<p><b>exit</b> The mouse exits the component<br>
<p><b>pressed</b> The button is pressed<br>
<p><b>released</b> The button is released.<br>
<p><b>clic</b> Clic mouse button.<br>
<p><b>_X_</b> Logical x medused point.<br>
<p><b>_Y_</b> Logical y medused point.<br>
<p><b>_DX_</b> Device x medused point.<br>
<p><b>_DY_</b> Device y medused point.<br>

*/
public void ExecuteCommand(StringTokenizer st,String command)
    {
    if (st.countTokens() == 0)return;
    String cmd = st.nextToken();
	

	if (cmd.equalsIgnoreCase("start")){start();}
	else
	if (cmd.equalsIgnoreCase("stop")){stop();}
  
	else
	if (cmd.equalsIgnoreCase("xgridon")){m_xgrid=true;}
	else
	if (cmd.equalsIgnoreCase("xgridoff")) {m_xgrid=false;}
	else
    if (cmd.equalsIgnoreCase("xbaron")) {m_xbar_visible=true;}
	else
	if (cmd.equalsIgnoreCase("xbaroff")) {m_xbar_visible=false;}
	else
    if (cmd.equalsIgnoreCase("ybaron")) {m_ybar_visible=true;}
	else
	if (cmd.equalsIgnoreCase("ybaroff")) {m_ybar_visible=false;}
	else
	if (cmd.equalsIgnoreCase("ygridon")){m_ygrid=true;}
	else
	if (cmd.equalsIgnoreCase("ygridoff")) {m_ygrid=false;}
	else
	if (cmd.equalsIgnoreCase("xlabelon")) {m_xlabel=true;}
	else
	if (cmd.equalsIgnoreCase("xlabeloff")) {m_xlabel=false;}
	else
	if (cmd.equalsIgnoreCase("ylabelon")) {m_ylabel=true;}
	else
	if (cmd.equalsIgnoreCase("ylabeloff")) {m_ylabel=false;}
	else
 	if (cmd.equalsIgnoreCase("cls")) {Cls();}
	else
    if (cmd.equalsIgnoreCase("xevery")) 
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        int x = Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if (PlotGraph.LookForErrorJep())return;

        m_xtime_paint=(x==0)?1:x;
        
        }
    else
	if (cmd.equalsIgnoreCase("yevery")) 
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        int x = Math.abs((int)PlotGraph.Eval(st.nextToken()));
        if (PlotGraph.LookForErrorJep())return;

        m_ytime_paint=(x==0)?1:x;
    
        }
	else
	if (cmd.equalsIgnoreCase("addgraphic"))
        {
        if (st.countTokens()<1)
            {
            SetError("Not enough parameters in operation:"+cmd);
            return;
            }
         String x = st.nextToken();
         Color color = Color.black;
		  if (st.hasMoreTokens())
				color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,3), PlotGraph.GetTheColor());
         AddGraphic(x,color);
         }
    else
	if (cmd.equalsIgnoreCase("color"))
        {
        if (st.countTokens()<1)
            {
            SetError("Not enough parameters in operation:"+cmd);
            return;
            }

		  this.setBackground(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,2), PlotGraph.GetTheColor()));
         }
    else
	if (cmd.equalsIgnoreCase("xbarcolor"))
        {
        if (st.countTokens()<1)
            {
            SetError("Not enough parameters in operation:"+cmd);
            return;
            }
		m_xbar_color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,2), PlotGraph.GetTheColor());
        }
    else
	if (cmd.equalsIgnoreCase("ybarcolor"))
        {
        if (st.countTokens()<1)
            {
            SetError("Not enough parameters in operation:"+cmd);
            return;
            }
		m_ybar_color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,2), PlotGraph.GetTheColor());
        }
    else
	if (cmd.equalsIgnoreCase("labelcolor"))
        {
        if (st.countTokens()<1)
            {
            SetError("Not enough parameters in operation:"+cmd);
            return;
            }
		m_lcolor = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,2), PlotGraph.GetTheColor());
        }
    else

	if (cmd.equalsIgnoreCase("gridcolor"))
        {
        if (st.countTokens()<1)
            {
            SetError("Not enough parameters in operation:"+cmd);
            return;
            }
		m_color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,2), PlotGraph.GetTheColor());
        }
    else
	if (cmd.equalsIgnoreCase("adddata"))
    {
    if (st.countTokens()<2)
        {
        SetError(" not enough parameters in operation:"+cmd);
        return;
        }
    String dim = st.nextToken();

    double data = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep())return;
    AddGraphData(dim,data);
    }
    else
	if (cmd.equalsIgnoreCase("graphiccolor"))
    {
    if (st.countTokens()<2)
        {
        SetError(" not enough parameters in operation:"+cmd);
        return;
        }
    String x = st.nextToken();
    GraphColor(x,PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(command,3),PlotGraph.GetTheColor()));
    }
    else
	if (cmd.equalsIgnoreCase("timearray"))
      {
      if (st.countTokens()<2)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
      Double[] d=GetItemsTimes();
      if (PlotGraph.HasTopError())return;
      if (d!=null)
        {
        PlotGraph.AddArray(st.nextToken(),d);
        PlotGraph.SetVariable(st.nextToken(),d.length);
        }
      else
        {
        st.nextToken();
        PlotGraph.SetVariable(st.nextToken(),0.0);
        }
      }
    else
	if (cmd.equalsIgnoreCase("dataarray"))
      {
      if (st.countTokens()<3)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
      Double[] d=GetValues(st.nextToken());
      if (PlotGraph.HasTopError())return;
      if (d!=null)
        {
        PlotGraph.AddArray(st.nextToken(),d);
        PlotGraph.SetVariable(st.nextToken(),d.length);
        }
      else
        {
        st.nextToken();
        PlotGraph.SetVariable(st.nextToken(),0.0);
        }
      }

    else
	if (cmd.equalsIgnoreCase("autotime"))
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
         int t = Math.abs((int)PlotGraph.Eval(st.nextToken()));
         
         if (PlotGraph.LookForErrorJep())return;
         if (t==0)
            {
           SetError("No valid autotime:"+t);
           return;

            }
   
         m_sleeping=t;
          
        }
	else
	if (cmd.equalsIgnoreCase("xwidebar"))
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
         double x = Math.abs(PlotGraph.Eval(st.nextToken()));
         
         if (PlotGraph.LookForErrorJep())return;
         if (x==0)
            {
           SetError("No valid wide:"+x);
           return;
            }
         m_xwidebar=x;
         }
	else
	if (cmd.equalsIgnoreCase("ywidebar"))
        {
        if (st.countTokens()<1)
            {
            SetError("not enough parameters in operation:"+cmd);
            return;
            }
         double x = Math.abs(PlotGraph.Eval(st.nextToken()));
         if (PlotGraph.LookForErrorJep())return;
         if (x==0)
            {
                SetError("No valid wide:"+x);
                return;
            }
         m_ywidebar=x;
         }
    else
	if (cmd.equalsIgnoreCase("xbarlocation"))
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
         double x = PlotGraph.Eval(st.nextToken());
        
         if (PlotGraph.LookForErrorJep())return;
         m_xbar=x;
         }
	else
	if (cmd.equalsIgnoreCase("ybarlocation"))
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
         double x = PlotGraph.Eval(st.nextToken());
         
         if (PlotGraph.LookForErrorJep())return;
         m_ybar=x;
         }
	else
	if (cmd.equalsIgnoreCase("advance"))
        {
        SetTime();
        }
    else
	if (cmd.equalsIgnoreCase("pixel"))
        {
        if (st.countTokens()<4)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        double x = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        double y = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        Point p = GetDeviPoint(x,y);
        PlotGraph.SetVariable(st.nextToken(),p.x);
        PlotGraph.SetVariable(st.nextToken(),p.y);
        }      
    else
	if (cmd.equalsIgnoreCase("limits"))
        {
        if (st.countTokens()<4)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        double xmin = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        
        double xmax = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        
        double ymin = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        
        double ymax = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
    
        SetLimits(xmin,xmax,ymin,ymax);
       
        }
    else
	if (cmd.equalsIgnoreCase("xlimits"))
        {
        if (st.countTokens()<2)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        double  xmin = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        double xmax = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
      
        SetLimits(xmin,xmax,m_ymin,m_ymax);
       
        }
    else
	if (cmd.equalsIgnoreCase("gxlimits"))
        {
        if (st.countTokens()<2)
            {
              SetError("not enough parameters in operation:"+cmd);
            return;
            }
         
        PlotGraph.SetVariable(st.nextToken(),m_xmin);
        PlotGraph.SetVariable(st.nextToken(),m_xmax);
        
        }
    else
	if (cmd.equalsIgnoreCase("minimum"))
        {
        if (st.countTokens()<3)
            {
              SetError("not enough parameters in operation:"+cmd);
            return;
            }
       
        double dd[]=GetMinimum(st.nextToken());
        if (dd==null)return;
        PlotGraph.SetVariable(st.nextToken(),dd[0]);
        PlotGraph.SetVariable(st.nextToken(),dd[1]);
        
        }
    else
	if (cmd.equalsIgnoreCase("maximum"))
        {
        if (st.countTokens()<3)
            {
              SetError("not enough parameters in operation:"+cmd);
            return;
            }
       
        double dd[]=GetMaximum(st.nextToken());
        if (dd==null)return;
        PlotGraph.SetVariable(st.nextToken(),dd[0]);
        PlotGraph.SetVariable(st.nextToken(),dd[1]);
        
        }
    else
    
	if (cmd.equalsIgnoreCase("gtime"))
        {
        if (st.countTokens()<2)
            {
              SetError("not enough parameters in operation:"+cmd);
            return;
            }
         int i = Math.abs((int )PlotGraph.Eval(st.nextToken()));
         if (PlotGraph.LookForErrorJep())return;
         double id=GetIndexTimeValue(i);
         if (PlotGraph.HasTopError())return;
        PlotGraph.SetVariable(st.nextToken(),id);
        
        }
    else
	if (cmd.equalsIgnoreCase("count"))
        {
        if (st.countTokens()<1)
            {
              SetError("not enough parameters in operation:"+cmd);
            return;
            }
        PlotGraph.SetVariable(st.nextToken(),m_vtime.size());
        
        }
    else
	if (cmd.equalsIgnoreCase("gvalue"))
        {
        if (st.countTokens()<3)
            {
              SetError("not enough parameters in operation:"+cmd);
            return;
            }
        String name_graphic = st.nextToken();
        int i = Math.abs((int )PlotGraph.Eval(st.nextToken()));
        if (PlotGraph.LookForErrorJep())return;
        double d = GetGraphicValue(name_graphic,i);
        if (PlotGraph.HasTopError())return;
        PlotGraph.SetVariable(st.nextToken(),d);
       
        
        }
    else
    
	if (cmd.equalsIgnoreCase("write"))
        {
        if (st.countTokens()<1)
            {
              SetError("not enough parameters in operation:"+cmd);
            return;
            }
        String file=PlotGraph.RMacros(st.nextToken());
         
        if (m_hgraphics.isEmpty())
            { 
            SetError("No graphics");
            return;
            }
        String[] graphics= new String[m_hgraphics.size()];
        Enumeration ee = m_hgraphics.keys();
        int a=0;
        while(ee.hasMoreElements())
        graphics[a++]=(String)ee.nextElement();
        
        
        WriteGraphics(file,graphics);
       
        
        }
    else
	if (cmd.equalsIgnoreCase("read"))
        {
        if (st.countTokens()<1)
            {
              SetError("not enough parameters in operation:"+cmd);
            return;
            }
        String file=PlotGraph.RMacros(st.nextToken());
        ReadGraphics(file);
        }
    else
	if (cmd.equalsIgnoreCase("gylimits"))
        {
        if (st.countTokens()<2)
            {
              SetError("not enough parameters in operation:"+cmd);
            return;
            }
         
        PlotGraph.SetVariable(st.nextToken(),m_ymin);
        PlotGraph.SetVariable(st.nextToken(),m_ymax);
        
        }
    else
	if (cmd.equalsIgnoreCase("ylimits"))
        {
        if (st.countTokens()<2)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        double ymin = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        
        double ymax = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
      
        SetLimits(m_xmin,m_xmax,ymin,ymax);
       
        }
    else
	if (cmd.equalsIgnoreCase("xdisplace"))
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        double dx = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
     
        DisplaceTime(dx);
       
        }
    else
	if (cmd.equalsIgnoreCase("ydisplace"))
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        double dy = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
     
        DisplaceData(dy);
       
        }
     else
    if (cmd.equalsIgnoreCase("autotime"))
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        double dt = PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        
        SetAutoTime((int)(1.0/dt));
     
     
        }
    else
	if (cmd.equalsIgnoreCase("xpdisplace"))
        {
        if (st.countTokens()<1)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        int dx = (int )PlotGraph.Eval(st.nextToken());
      
     
        DxDisplaceTime(dx);
       
        }
    else
    if (cmd.equalsIgnoreCase("coor"))
        {
        if (st.countTokens()<4)
            {
            SetError(" not enough parameters in operation:"+cmd);
            return;
            }
        int dx = (int )PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        int dy = (int )PlotGraph.Eval(st.nextToken());
        if (PlotGraph.LookForErrorJep())return;
        double d[] = GetLogicalPoint(dx,dy);
        PlotGraph.SetVariable(st.nextToken(),d[0]);
        PlotGraph.SetVariable(st.nextToken(),d[1]);
        
        
        }
      else
    
    { 
        
        st = new StringTokenizer(command);
        st.nextToken();
        super.ExecuteCommand(st,command);
        }
   
        repaint();

    }
/**
@step
@param g
@description
overwritting of paint method where all the graphics are diplayed.
*/
public void paint(Graphics g)
    {
    Paint_grid(g);
    Paint_Graphics(g);
    Paint_Bars(g);
    }
  
/**
@step
@param g
@description
Paints the array of points as graphics.
*/

private void Paint_Graphics(Graphics g)
    {
    Enumeration e= m_hgraphics.keys();
    while (e.hasMoreElements())
        {
        String s = (String)e.nextElement();
        Hashtable hpoints = (Hashtable)m_hgraphics.get(s);
        if (m_hgraphic_onOff.containsKey(hpoints))
            if (!(Boolean)m_hgraphic_onOff.get(hpoints))continue;
        Polygon p = GetPolygon(hpoints);
        g.setColor((Color)m_hcolor.get(hpoints));
        g.drawPolyline(p.xpoints,p.ypoints,p.npoints);
        }
    }

private int GetDyWide(double x )
    {
    return Math.abs(GetDeviPoint(0,x).y-GetDeviPoint(0,0).y);
    }
  
public void SetGraphicVisible(String nombre,boolean onOff)
    {
    nombre = PlotGraph.RMacros(nombre);
   
    if (!m_hgraphics.containsKey(nombre))
        {
        SetError("Graphic "+nombre+" does not exist.");
        return;
        }
      
    Hashtable hpoints = (Hashtable)m_hgraphics.get(nombre);
    m_hgraphic_onOff.remove(hpoints);
    m_hgraphic_onOff.put(hpoints,new Boolean(onOff));
    }

/**
@step
@description Put an explicit time of current machine, in milliseconds.<br>
See also:<br>
<code> ExecuteEvent() </code><br>
*/

public void SetTime()
    {
    SetTime(System.currentTimeMillis());
    }
/**
@step
@param time in milliseconds 
@description Sets the time of a explicit value in milliseconds.<br>
See also:<br>
<code> ExecuteEvent() </code><br>

*/

public void SetTime(double time)
    {
    SetTime(time,true);
    }
/**
@step
@param time
@param chek_past chek for passing time.
@description Sets the time of a explicit value in milliseconds.It's recommended that  the time to be greater than
the current. But for reading files this condition should be turn off with chek_past variable.<br>
See also:<br>
<code> ExecuteEvent() </code><br>
*/

public void SetTime(double time,boolean chek_past )
    {
    if (time<=m_time && chek_past)
        {
        SetError("No valid time, it is passed or iqual than the current time:"+time);
        return ;
        }
    m_time=time;
    PlotGraph.SetVariable("_TIME_",m_time);
    ExecuteEvent("time");
    }
/**
@step
@param graph_name
@description get the value of the minimum of the graphic, and the time value too.<br>
See alsos:<br>
<code> GetMaximum() </code><br>
*/

public double[] GetMinimum(String graph_name)
    {
    Double dd[]=GetValues(graph_name);
    if (dd==null || PlotGraph.HasTopError())return null;
    double minimum=dd[0];
    int g = 0;
    for (int i=0;i<dd.length;i++)
    if (minimum>dd[i]){minimum=dd[i];g=i;}
    
    return new double[]{g,minimum};
    
    }
/**
@step
@description Clear the component, deleting all the points as well.
*/  
public void Cls()
    {
    stop();
    m_vtime.removeAllElements();
    m_hcolor.clear();
    m_hgraphics.clear();
    m_hgraphic_onOff.clear();
    }
  
/**
@step
@description paints the x bar (m_xbar, m_xwidebar) and the y bar (m_ybar, m_ywidebar).
*/

private void Paint_Bars(Graphics g)
    {
    if (!m_xbar_visible && !m_ybar_visible)return;
    int dxbar=GetDeviPoint(m_xbar,0).x;
    int dybar=GetDeviPoint(0,m_ybar).y;
    if (m_xbar_visible)
        {
        g.setXORMode(Color.white);
        int ywide=GetDxWide(m_xwidebar);
        g.setColor(m_xbar_color);
        g.fillRect(dxbar-ywide/2,0,ywide,getSize().height);
        g.setPaintMode();
        g.setColor(Color.black);
        g.drawRect(dxbar-ywide/2,0,ywide,getSize().height);
        }
   
    if (m_ybar_visible)
        {
        g.setXORMode(Color.white);
        g.setColor(m_ybar_color);
        int ywide=GetDyWide(m_ywidebar);
        g.fillRect(0,dybar-ywide/2,getSize().width,ywide);
        g.setPaintMode();
        g.setColor(Color.black);
        g.drawRect(0,dybar-ywide/2,getSize().width,ywide);
        }
    
    }



public void ReadGraphics(String name_file)
    {
    Cls();
    String data=PlotGraph.ReadFile(PlotGraph.GetFormattedPath(name_file,"data/",".txt"));
    if (PlotGraph.HasTopError())return;
    
    StringTokenizer t = new StringTokenizer(data,"\n");
    try
        {
        Hashtable[] hits=null;
        String s = null;
        while (t.hasMoreTokens())
            {
            s = t.nextToken().trim();
            if (s.startsWith("//"))continue;
            StringTokenizer st = new StringTokenizer(s,",");
            
            if (s.startsWith("Graphics:"))
                {
                st.nextToken();
                 hits = new Hashtable[st.countTokens()];
                int a=0;
                while (st.hasMoreTokens())
                    hits[a++]=AddGraphic(st.nextToken(),Color.black);
                continue;
                }
            if (st.countTokens()<3)continue;
            int n = (Integer.valueOf(st.nextToken())).intValue();
            double time = (Double.valueOf(st.nextToken())).doubleValue();
           
            SetTime(time,false);
           
            Double dtime = this.AddTime();
            int a=0;
            while (st.hasMoreTokens())
                {
                 hits[a++].put(dtime,Double.valueOf(st.nextToken()));
                
                }
            
            }
            
       
       
        }
    catch (Exception r)
        {
        PlotGraph.SetError(" Error when loading graphics->"+r.toString());
        return;
        }
    
  
    
    }

public void AddGraphData(String dim,double data)
    {
    dim=PlotGraph.RMacros(dim);
    if (!m_hgraphics.containsKey(dim))
        {
       
        SetError("Graph does not exist:"+dim);
        return;
        }
    Double d = AddTime();
  
    Hashtable hpoints = (Hashtable)m_hgraphics.get(dim);
    if (hpoints.containsKey(d))hpoints.remove(d);
    hpoints.put(d,new Double(data));
    }
/**
@step
@param name
@param color
@description Adds a new  graphics with a name and color to draw.



*/
public Hashtable AddGraphic(String name,Color color)
    {
    name=PlotGraph.RMacros(name);
    m_hgraphics.remove(name);
    Hashtable hpoints = new Hashtable();
    m_hgraphics.put(name,hpoints);
    m_hcolor.put(hpoints,color);
    return hpoints;
    }
  
/**
@step
@description loop of execution of points series.<br>
See alsos:<br>
<code> stop() </code><br>
<code> start() </code><br>

*/
public void run()
    {
    try
        {
        while(!m_stop)
            {

             SetTime(System.currentTimeMillis());
             if (PlotGraph.HasTopError())
                {
                stop();
                return;
                }
           
             DisplaceTime(1.0);
        
            repaint();
            Thread.currentThread();
            Thread.sleep(m_sleeping);
            }
         }
     catch (InterruptedException e){}
    }
/**
@step
@param name_file
@description write a file to the disk with the information of a graph. Name in mainly for graphics.
The information is written with "//" as commentaries and "," to separate the items of information.<br>
A sequence number is written as counter of graphic points, the first collum.
The time is the second collum, saved in milliseconds.<br>
The name of the graphics follows the header.<br>
begins as header
numbergraphicsGraphics:,graphicname,graphicname,2
inident number for graphic item,graphic item,...n
<br>

*/
public void WriteGraphics(String name_file,String[] graphics_name)
    {

    Double d[] = GetItemsTimes();
    if (PlotGraph.HasTopError())return;
 
    
    //Header
    String s = "//=========================================\n";
    s=s+ "// "+new Date().toString()+"\n";
    s=s+"//====================================\n";
    s=s+"// Times and Data:\n";
    s=s+"// Component :"+GetType()+"\n";
    s=s+"//===============================================\n";
    s=s+"Graphics:"+",";
   for (int i=0;i<graphics_name.length;i++)
         s=s+graphics_name[i]+",";
    
    s=s+"\n===============================================\n";
     
    
  
   for (int i=0;i<d.length;i++)
       {
       //index and time
        s=s+ i +","+(d[i].longValue())+"";
        for (int n=0;n<graphics_name.length;n++)
           {
        
           double dd = GetGraphicValue(graphics_name[n],i);
           s=s+","+dd+",";
           }
         s=s+"\n";
       }
     
    PlotGraph.WriteFile(PlotGraph.GetFormattedPath(name_file,"data/",".txt"),s);
   
  
  }
/**
@step
@param dy is the number of pixels of wide of the origin y
@description  Displaces the origin of ordinates dy pixels.<br>
See also:<br>
<code> start() </code><br>
<code> stop() </code><br>

*/


public void DyDisplaceTime(int dy)

    {
    double dt = dy/(getSize().height/(m_ymax-m_ymin));
    SetLimits(m_xmin,m_xmax,m_ymin+dt,m_ymax+dt);
    }
   
    }
