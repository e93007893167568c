/*
 * Models an angle with its vertex at point 1 and arms running to points 2 and 3, and draws it as
 * an arc, two arm lines, a value label and three draggable handles. Every point change goes
 * through SetPoint1, SetPoint2 or SetPoint3. Each of these publishes the six coordinates as
 * PlotGraph variables and then runs any script commands stored for the "points" event. Script
 * commands reach the shape through ParseCommand, and mouse drags reach it through
 * ProcessMouseEvent. Both end in the same setters, Displace or Locate, so handles, fields and
 * event scripts stay in step.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_Angle implements ShapableGraph
{
	private Color m_color_inverted=Color.white;
	private boolean m_invert=false;
	
	/**
	 * Visibility, label and fill flags are read by PaintShape; ParseCommand toggles them through
	 * the on/off, labelon/labeloff and fillon/filloff operations.
	 */
	protected boolean m_visible=true;
	protected boolean m_label_visible=true;
	protected boolean m_fill=true;
	
	/**
	 * The vertex is (m_x1,m_y1); the arms end at (m_x2,m_y2) and (m_x3,m_y3). All start at 0,
	 * which the setters' unchanged-value check relies on.
	 */
	private double m_x1=0;
	private double m_y1=0;
	private double m_x2=0;
	private double m_y2=0;
	private double m_x3=0;
	private double m_y3=0;
	protected String m_name="";
	private Color m_color;
	
	/**
	 * True labels the angle in degrees with a " d" suffix; false labels it in radians, as a
	 * multiple of pi when QnFraction can convert it.
	 */
	private boolean m_angle_deg_rad=true;
	
	/**
	 * Scale factor for the arc radius, relative to the shorter arm. SetLength keeps it positive
	 * and nonzero.
	 */
	protected double m_length=1;
	
	
	private static String EVENT_CHANGE_POINTS="points";
	
	/**
	 * Maps an event name to its commands, joined by newlines. IsValidEvent accepts only "points",
	 * so that is the only key the script operations can store.
	 */
	private Hashtable m_hcmd_events=new Hashtable();
	
	protected boolean m_enabled=true;
	
	/**
	 * Handles drawn at the three points and dragged by the mouse; they are moved to match the
	 * fields in the setters and again before painting.
	 */
	private Shape_Point p1=new Shape_Point(0,0,4);
	private Shape_Point p2=new Shape_Point(0,0,4);
	private Shape_Point p3=new Shape_Point(0,0,4);
	
	/**
	 * Arm lines from the vertex to points 2 and 3; PaintShape resets their endpoints each time it
	 * runs.
	 */
	private Shape_Line l1=new Shape_Line(0,0,0,0,Color.black);
	private Shape_Line l2=new Shape_Line(0,0,0,0,Color.black);
	
	
	/**
	 * Applies the points in order 1, 2, 3. Each setter that sees a change fires the "points" event
	 * separately, so one call can run the event scripts up to three times. A script running after
	 * SetPoint1 therefore still sees the old points 2 and 3.
	 */
	public void SetPoints(double x1,double y1,double x2,double y2,double x3,double y3)
	{	
		SetPoint1(x1,y1);
		SetPoint2(x2,y2);
		SetPoint3(x3,y3);
	}
	
	public double GetX1()
	{
		return(m_x1);
	}
	/**
	Return true if Event is included in Event list in the object else otherwise return false
	@param event the event name.
	@return true if Event is included in Event list in the object else otherwise return false
	*/
	public boolean IsValidEvent(String event)
	{
		// The only event name recognised; every other name is rejected by setcmd, addcmd, clscmd
		// and exec.
		if(event.equals(EVENT_CHANGE_POINTS))	return(true);
		
		return false;
	}
	/**
	Add a command to an event. It has several command for the same event.
	@param event the event name.
	@param command command to associate to the event.
	*/
	
	public void AddCommand(String event,String command)
	{
		// Blank commands are ignored, so they neither create nor extend an entry.
		if(command.trim().length()==0) return;
		// '#' separates commands written on one line; each becomes its own line in the stored
		// script.
		command=command.replace('#','\n');
		if(m_hcmd_events.containsKey(event))
		{
			// Appends to the existing script rather than replacing it, so "a" then "b" is stored
			// as "a\nb".
			String prev_ntry=(String)m_hcmd_events.remove(event);
			command=prev_ntry+"\n"+command;
		}
		m_hcmd_events.put(event,command);
	}
	
	
	public void SetPoint2(double x2,double y2)
	{
		// An unchanged point returns before any variable is set or event fired; this stops
		// redundant script runs when SetPoints or Displace repeat a coordinate.
		if((x2==m_x2)&&(y2==m_y2)) return;
		m_x2=x2;
		m_y2=y2;
		p2.SetCoor(x2,y2);
		// _P_ tells the event script which point moved (1, 2 or 3), alongside the full set of
		// coordinates.
		PlotGraph.SetVariable("_P_",2);
		PlotGraph.SetVariable("_X1_",m_x1);
		PlotGraph.SetVariable("_Y1_",m_y1);
		PlotGraph.SetVariable("_X2_",m_x2);
		PlotGraph.SetVariable("_Y2_",m_y2);
		PlotGraph.SetVariable("_X3_",m_x3);
		PlotGraph.SetVariable("_Y3_",m_y3);
		ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);		
	}
	
	public void ClsCommand(String event)
	{
		// The name is macro-expanded here as well, so a name already expanded by the caller is
		// expanded again.
		event=PlotGraph.RMacros(event);
		if(m_hcmd_events.containsKey(event))
		{
			m_hcmd_events.remove(event);
		}
		else
		{
			PlotGraph.SetError(toString()+": command error, Event does not exist:"+event);
		}
	}
	
	
	public void SetLength(double length)
	{
		// A negative length is folded to its absolute value (-0.5 becomes 0.5) and zero falls back
		// to 1, so the arc radius never collapses to nothing.
		m_length=Math.abs(length);
		if(m_length==0) m_length=1;
	}
	
	public void SetPaintInvert(boolean invert)
	{
		m_invert=invert;
	}
	
	public double GetY1()
	{
		return(m_y1);
	}
	
	public void ExecuteEvent(String event,String event_label)
	{
		// Returns quietly when no script is stored for the event, so firing the event on a shape
		// without commands costs only the lookup.
		if(m_hcmd_events.size()==0) return;
		if(!m_hcmd_events.containsKey(event)) return;
		
		String command=(String)m_hcmd_events.get(event);
		// The shape's name is published as _SHAPE_ before the script runs, so one script can tell
		// which shape triggered it.
		PlotGraph.AddStrVar("_SHAPE_",m_name);
		PlotGraph.ExecuteCommand(command,toString()+"."+m_name+":"+event_label+" event");
	}
	
	public void SetInvertedColor(Color color)
	{
		m_color_inverted=color;
	}
	
	public void SetColor(Color color)
	{
		m_color=color;
	}
	
	public Color GetInvertedColor()
	{
		return(m_color_inverted);
	}
	
	public Color GetColor()
	{
		return(m_color);
	}
	
	public void SetPoint3(double x3,double y3)
	{
		if((x3==m_x3)&&(y3==m_y3)) return;
		m_x3=x3;
		m_y3=y3;
		p3.SetCoor(x3,y3);
		PlotGraph.SetVariable("_P_",3);
		PlotGraph.SetVariable("_X1_",m_x1);
		PlotGraph.SetVariable("_Y1_",m_y1);
		PlotGraph.SetVariable("_X2_",m_x2);
		PlotGraph.SetVariable("_Y2_",m_y2);
		PlotGraph.SetVariable("_X3_",m_x3);
		PlotGraph.SetVariable("_Y3_",m_y3);
		ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);
	}
	
	public double GetX2()
	{
		return(m_x2);
	}
	
	/**
	 * Measures the smaller angle between the two arms. The direction values are treated as
	 * degrees, since they are compared with 180 and scaled by PI/180. For directions 350 and 10
	 * the raw difference is 340, which folds to 360-340=20. With deg_rad false that becomes
	 * 20*PI/180, about 0.349.
	 */
	public double GetAngle(boolean deg_rad)
	{
		double out_angle=0;
		double angle_ver=PlotGraph.GetFixedAngle(m_x2-m_x1,m_y2-m_y1,true);
		double angle_hip=PlotGraph.GetFixedAngle(m_x3-m_x1,m_y3-m_y1,true);
		
		
		out_angle=Math.abs(angle_ver-angle_hip);
		if(out_angle>180) out_angle=360-out_angle;
		if(!deg_rad) out_angle=out_angle*Math.PI/180.0;
				
		return(out_angle);
	}
	
	public boolean GetFill()
	{
		return(m_fill);
	}
	
	
	public double GetY2()
	{
		return(m_y2);
	}
	
	/**
	 * Builds the angle with vertex (0,0) and arms to (4,1) and (1,4) in red. Because the fields
	 * already start at 0, SetPoint1(0,0) returns early, and only points 2 and 3 publish variables.
	 * The handles and arm lines are then styled, and the lines are disabled so they do not react
	 * to the mouse themselves.
	 */
	Shape_Angle()
	{
		this(0,0,4,1,1,4,Color.red);
		p1.SetColor(Color.white);
		p1.SetColor_out(Color.black);
		p1.m_coor_visible=false;
		p2.m_coor_visible=false;
		p3.m_coor_visible=false;
		p1.SetRadio(6);
		p2.SetRadio(6);
		p3.SetRadio(6);
		l1.SetWide(4);
		l1.SetColor(Color.green);
		l1.SetFill(true);
		l1.m_enabled=false;
		l2.SetWide(4);
		l2.SetColor(Color.green);
		l2.SetFill(true);
		l2.m_enabled=false;
	}
	
	Shape_Angle(double x1,double y1,double x2,double y2,double x3,double y3,Color color)
	{
		SetPoints(x1,y1,x2,y2,x3,y3);
		SetColor(color);
	}
	
	public void Locate(double p_x,double p_y)
	{
		// Moves the vertex to (p_x,p_y) and shifts both arm ends by the same offset, so the angle
		// keeps its shape.
		Displace(p_x-m_x1,p_y-m_y1);
	}
	
	public void PaintShape(Graphics g)
	{
		if(!m_visible) return;
		g.setColor(m_color);
		
		double x1=m_x1;
		double y1=m_y1;
		double x2=m_x2;
		double y2=m_y2;
		double x3=m_x3;
		double y3=m_y3;
		// Lengths of the two arms in world units; the arc radius is taken from the shorter one.
		double r_h=Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
		double r_h2=Math.sqrt((x3-x1)*(x3-x1)+(y3-y1)*(y3-y1));
				
		double radio=0;
		
		if(r_h<r_h2)
		{
			// Dividing by 1/m_length is multiplying by m_length. For arms of 3 and 5 with m_length
			// 0.5 the radius is 3*0.5=1.5, so the arc stays inside both arms whenever m_length is
			// at most 1.
			radio=r_h/(1.0/m_length);
		}
		else
		{
			radio=r_h2/(1.0/m_length);
		}
		
		int x1dev=PlotGraph.DeviceDistanceX(radio);
		int y1dev=PlotGraph.DeviceDistanceY(radio);
		int x0dev=PlotGraph.GetDx(x1);
		int y0dev=PlotGraph.GetDy(y1);
		// The arc's bounding box is twice the device radius on each axis, centred on the vertex's
		// device position.
		int wide=2*x1dev;
		int high=2*y1dev;
		
		//Compute angle coordinate view
		g.setColor(m_color);
		
		double angle0=PlotGraph.GetFixedAngle(x2-x1,y2-y1,true);
		double angle1=PlotGraph.GetFixedAngle(x3-x1,y3-y1,true);
		double angle_sup=Math.abs(angle0-angle1);
		// The arc starts at the smaller of the two directions and sweeps the absolute difference.
		if(angle0<angle1) angle1=angle0;
		
		// A sweep over 180 would cover the reflex side, so the start moves to the larger direction
		// and the sweep becomes the complement. For directions 10 and 350, the start becomes
		// 10+340=350 and the sweep 20, which ends at 370, the same as 10.
		if(angle_sup>180)
		{
			angle1+=angle_sup;
			angle_sup=360-angle_sup;
		}
		
		g.setColor(m_color);
		double angle_v=0,angle_deg=0;
		String strangle="";
		double l_x=0,l_y=0;
		// Direction of the bisector, used to place the label on the arc. It can exceed 360 (350+10
		// in the example above), which cos and sin accept.
		double mid_angle=angle1+angle_sup/2.0;
		if(m_fill)
		{	
			// Angles are cut to whole degrees for the arc calls, so a 20.9-degree sweep is drawn
			// as 20. When filled, the outline after it is drawn in black; otherwise it is drawn in
			// the shape colour.
			g.fillArc(x0dev-x1dev,y0dev-y1dev,wide,high,(int)angle1,(int)angle_sup);
			g.setColor(Color.black);
		}
		
		g.drawArc(x0dev-x1dev,y0dev-y1dev,wide,high,(int)angle1,(int)angle_sup);
				
		angle_v=(mid_angle*(Math.PI/180.0));
		// Label anchor is the point on the arc at the bisector, computed in world coordinates and
		// then converted to device pixels.
		l_x=radio*Math.cos(angle_v);
		l_y=radio*Math.sin(angle_v);
		l_x+=m_x1;
		l_y+=m_y1;
		int dx=PlotGraph.GetDx(l_x);
		int dy=PlotGraph.GetDy(l_y);
		g.setColor(Color.black);
		if(m_angle_deg_rad)
		{
			strangle=PlotGraph.GetLabelNumFormat(angle_sup)+" d";
		}
		else
		{
			// Expresses the angle as a fraction of pi. For a 90-degree sweep this gives 0.5, so a
			// converted fraction is shown as pi times that fraction. Otherwise the decimal radian
			// value is shown.
			QnFraction q0=new QnFraction(angle_sup/180.0);
			if(q0.IsConverted())
			{
				strangle="pi*("+q0.GetFraction()+") r";
			}
			else
			{
				strangle=PlotGraph.GetLabelNumFormat(angle_sup*(Math.PI/180.0))+" r";
			}
		}
		
		// Arm lines are repositioned on every paint because the points may have changed through
		// the setters since the last draw.
		l1.SetPoints(m_x1,m_y1,m_x2,m_y2);
		l1.PaintShape(g);
		l2.SetPoints(m_x1,m_y1,m_x3,m_y3);
		l2.PaintShape(g);
		
		if(m_label_visible)
		{
			g.setColor(Color.black);
			g.setPaintMode();
			g.drawString("angle="+strangle,dx,dy);
		}
		
		// Handles are drawn only while the shape is enabled, which is also when ProcessMouseEvent
		// responds. A disabled angle therefore shows no grips.
		if(m_enabled)
		{
			p1.SetCoor(m_x1,m_y1);
			p2.SetCoor(m_x2,m_y2);
			p3.SetCoor(m_x3,m_y3);
			p1.PaintShape(g);
			p2.PaintShape(g);
			p3.PaintShape(g);
		}
	}
	
	public boolean GetPaintInvert()
	{
		return(m_invert);
	}
	
	public String GetSType()
	{
		return(getClass().getName());
	}
	
	public void SetPoint1(double x1,double y1)
	{
		if((x1==m_x1)&&(y1==m_y1)) return;
		m_x1=x1;
		m_y1=y1;
		p1.SetCoor(x1,y1);
		PlotGraph.SetVariable("_P_",1);
		PlotGraph.SetVariable("_X1_",m_x1);
		PlotGraph.SetVariable("_Y1_",m_y1);
		PlotGraph.SetVariable("_X2_",m_x2);
		PlotGraph.SetVariable("_Y2_",m_y2);
		PlotGraph.SetVariable("_X3_",m_x3);
		PlotGraph.SetVariable("_Y3_",m_y3);
		ExecuteEvent(EVENT_CHANGE_POINTS,EVENT_CHANGE_POINTS);
	}
	
	public double GetX3()
	{
		return(m_x3);
	}
	
	public void SetFill(boolean tag)
	{
		m_fill=tag;
	}
	
	public double GetY3()
	{
		return(m_y3);
	}
	
	public boolean ProcessMouseEvent(int event,double dx,double dy,int i_mbkey,int nclicks)
	{
		// Hidden or disabled shapes ignore the mouse, and the false return reports that nothing
		// changed.
		if((!m_visible)||(!m_enabled)) return(false);
		boolean modified=false;
		// Vertex position before this event, needed to work out how far the vertex handle moved.
		double[] coor=p1.GetCoor();
		double x0=coor[0];
		double y0=coor[1];
		
		// event code 2: the point has been dropped
		p2.ProcessMouseEvent(event,dx,dy,i_mbkey,nclicks);
		// Event code 2 with the pointer inside the handle commits the handle's new position to the
		// angle.
		if((event==2)&&(p2.Is_LogicalPoint_In(dx,dy)))
		{
			SetPoint2(p2.GetX(),p2.GetY());
			modified=true;
		}
		p3.ProcessMouseEvent(event,dx,dy,i_mbkey,nclicks);
		if((event==2)&&(p3.Is_LogicalPoint_In(dx,dy)))
		{
			SetPoint3(p3.GetX(),p3.GetY());
			modified=true;
		}		
		
		// The vertex handle is handled last. Its movement is applied as a displacement of the
		// whole angle, so dragging the vertex carries both arms with it instead of bending them.
		p1.ProcessMouseEvent(event,dx,dy,i_mbkey,nclicks);
		if((event==2)&&(p1.Is_LogicalPoint_In(dx,dy)))
		{
			coor=p1.GetCoor();
			Displace(coor[0]-x0,coor[1]-y0);	
			modified=true;
		}
		
		return(modified);
	}
	
	public boolean ParseCommand(StringTokenizer pst,String strcmd,boolean def_sintax)
	{
		if(def_sintax)
		{
			
			// Under the definition syntax, the first word of the command text is the shape name,
			// shared with the handles and arm lines.
			if(strcmd.indexOf(' ')>0)
			{
				m_name=PlotGraph.RMacros(strcmd.substring(0,strcmd.indexOf(' ')));
			}
			else
			{
				m_name=PlotGraph.RMacros(strcmd);
			}
			
			p1.m_name=m_name;
			p2.m_name=m_name;
			p3.m_name=m_name;
			l1.m_name=m_name;
			l2.m_name=m_name;
			
			// The definition needs six coordinate expressions: x1 y1 x2 y2 x3 y3.
			if(pst.countTokens()<6)
			{
				PlotGraph.SetError(GetSType()+"."+m_name+" shape command error, not enough parameters");
				return(true);
			}
			
			double x1=0,y1=0,x2=0,y2=0,x3=0,y3=0;
			Color tmp_color=m_color;
			
			// Each expression is evaluated and checked at once, so an evaluation error stops
			// parsing before any point is changed.
			x1=PlotGraph.Eval(pst.nextToken());
			if(PlotGraph.LookForErrorJep()) return(false);
			y1=PlotGraph.Eval(pst.nextToken());
			if(PlotGraph.LookForErrorJep()) return(false);
			x2=PlotGraph.Eval(pst.nextToken());
			if(PlotGraph.LookForErrorJep()) return(false);
			y2=PlotGraph.Eval(pst.nextToken());
			if(PlotGraph.LookForErrorJep()) return(false);
			x3=PlotGraph.Eval(pst.nextToken());
			if(PlotGraph.LookForErrorJep()) return(false);
			y3=PlotGraph.Eval(pst.nextToken());
			if(PlotGraph.LookForErrorJep()) return(false);
			// Text after the six coordinates is read as a colour; without it the current colour is
			// kept.
			if(pst.hasMoreTokens())
			{
				tmp_color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(strcmd,7),PlotGraph.GetTheColor());
			}
			SetPoints(x1,y1,x2,y2,x3,y3);	
			SetColor(tmp_color);		
		}
		else
		{
			String soper="";
			if(pst.countTokens()<1)
			{
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters setting shape:"+GetSType());
				return(false);
			}
			
			// Under the operation syntax, the first token selects the operation and later tokens
			// are its arguments.
			soper=PlotGraph.RMacros(pst.nextToken());
			
			if(soper.equalsIgnoreCase("point1"))
			{
				if(pst.countTokens()<2)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape   "+GetSType()+"."+m_name+" peration:"+soper);
					return(false);
				}
				double x=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				double y=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				SetPoint1(x,y);	
			}
			else if(soper.equalsIgnoreCase("point2"))
			{
				if(pst.countTokens()<2)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape   "+GetSType()+"."+m_name+" peration:"+soper);
					return(false);
				}
				double x=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				double y=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				SetPoint2(x,y);	
			}
			else if(soper.equalsIgnoreCase("point3"))
			{
				if(pst.countTokens()<2)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape   "+GetSType()+"."+m_name+" peration:"+soper);
					return(false);
				}
				double x=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				double y=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				SetPoint3(x,y);	
			}
			
			else if(soper.equalsIgnoreCase("length"))
			{
				if(pst.countTokens()<1)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape   "+GetSType()+"."+m_name+" peration:"+soper);
					return(false);
				}
				double x=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				SetLength(x);
			}
			else if(soper.equalsIgnoreCase("labelon"))
			{
				// Label visibility is tied to the handles' coordinate labels, so one switch shows
				// or hides all of them.
				m_label_visible=true;
				p1.m_coor_visible=true;
				p2.m_coor_visible=true;
				p3.m_coor_visible=true;
			}
			else if(soper.equalsIgnoreCase("labeloff"))
			{
				m_label_visible=false;
				p1.m_coor_visible=false;
				p2.m_coor_visible=false;
				p3.m_coor_visible=false;
			}
			else if(soper.equalsIgnoreCase("inverton"))
			{
				SetPaintInvert(true);
			}
			else if(soper.equalsIgnoreCase("invertoff"))
			{
				SetPaintInvert(false);
			}
			else if(soper.equalsIgnoreCase("enabled"))
			{
				m_enabled=true;
			}
			else if(soper.equalsIgnoreCase("disabled"))
			{
				m_enabled=false;
			}
			else if(soper.equalsIgnoreCase("stype"))
			{
				if(!pst.hasMoreTokens())
				{
					PlotGraph.SetNotice(m_name+" is a "+GetSType());
				}
				else
				{
					PlotGraph.AddStrVar(pst.nextToken(),GetSType());
				}
			}
			else if(soper.equalsIgnoreCase("on"))
			{
				m_visible=true;
			}
			else if(soper.equalsIgnoreCase("off"))
			{
				m_visible=false;
			}
			else if(soper.equalsIgnoreCase("fillon"))
			{
				SetFill(true);
			}
			else if(soper.equalsIgnoreCase("filloff"))
			{
				SetFill(false);
			}
			else if(soper.equalsIgnoreCase("displace"))
			{
				if(pst.countTokens()<2)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+soper);
					return(false);
				}
				
				double dx_disp=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				double dy_disp=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				Displace(dx_disp,dy_disp);
			}
			else if(soper.equalsIgnoreCase("locate"))
			{
				if(pst.countTokens()<2)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+soper);
					return(false);
				}
				
				double loc_x=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				double loc_y=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				Locate(loc_x,loc_y);
			}
			else if(soper.equalsIgnoreCase("rotate"))
			{
				if(pst.countTokens()<1)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+soper);
					return(false);
				}
				double angle_rot=PlotGraph.Eval(pst.nextToken());
				if(PlotGraph.LookForErrorJep()) return(false);
				Rotate(angle_rot);
			}
			else if(soper.equalsIgnoreCase("l1"))
			{
				// Sub-commands starting with l1, l2, p1, p2 or p3 pass the rest of the tokens to
				// that arm line or handle.
				strcmd=strcmd.substring(strcmd.indexOf(' '),strcmd.length());
				l1.ParseCommand(pst,strcmd,false);
			}
			else if(soper.equalsIgnoreCase("l2"))
			{
				strcmd=strcmd.substring(strcmd.indexOf(' '),strcmd.length());
				l2.ParseCommand(pst,strcmd,false);
			}
			else if(soper.equalsIgnoreCase("p1"))
			{
				strcmd=strcmd.substring(strcmd.indexOf(' '),strcmd.length());
				p1.ParseCommand(pst,strcmd,false);
				// After the vertex handle is changed directly, the whole angle is relocated to the
				// handle's new position, as a drag would do.
				double [] coor=p1.GetCoor();
				Locate(coor[0],coor[1]);
			}
			else if(soper.equalsIgnoreCase("p2"))
			{
				strcmd=strcmd.substring(strcmd.indexOf(' '),strcmd.length());
				p2.ParseCommand(pst,strcmd,false);
				double [] coor=p2.GetCoor();
				// A change to a handle is copied back into the matching point, which fires the
				// "points" event when the point actually moved.
				SetPoint2(coor[0],coor[1]);
			}
			else if(soper.equalsIgnoreCase("p3"))
			{
				strcmd=strcmd.substring(strcmd.indexOf(' '),strcmd.length());
				p3.ParseCommand(pst,strcmd,false);
				double [] coor=p3.GetCoor();
				SetPoint3(coor[0],coor[1]);
			}
			else if(soper.equalsIgnoreCase("deg"))
			{
				m_angle_deg_rad=true;
			}
			else if(soper.equalsIgnoreCase("rad"))
			{
				m_angle_deg_rad=false;
			}
			else if(soper.equalsIgnoreCase("angle"))
			{
				if(!pst.hasMoreTokens())
				{
					PlotGraph.SetNotice(GetSType()+"."+m_name+": angle->"+PlotGraph.GetLabelNumFormat(GetAngle(true)));
				}
				else
				{
					// The angle reported or stored is always in degrees, whatever label mode is
					// set.
					PlotGraph.SetVariable(pst.nextToken(),GetAngle(true));
				}
			}
			else if(soper.equalsIgnoreCase("color"))
			{
				if(pst.countTokens()<1)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+soper);
					return(false);
				}
				strcmd=PlotGraph.GetTheRestOfTheString(strcmd,soper);
				SetColor(PlotGraph.GetTheColor(strcmd,PlotGraph.GetTheColor()));
			}
			else if(soper.equalsIgnoreCase("rcolor"))
			{
				if(pst.countTokens()<1)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+" command error, not enough parameters on shape operation:"+soper);
					return(false);
				}
				strcmd=PlotGraph.GetTheRestOfTheString(strcmd,soper);
				SetInvertedColor(PlotGraph.GetTheColor(strcmd,PlotGraph.GetTheColor()));
			}
			else if(soper.equalsIgnoreCase("gcolor"))
			{
				if(!pst.hasMoreTokens())
				{
					// The colour is reported as its packed RGB integer, so scripts can compare or
					// store it as a number.
					PlotGraph.SetNotice( GetSType()+"."+m_name+": color->"+PlotGraph.GetLabelNumFormat(m_color.getRGB()));
				}
				else
				{
					PlotGraph.SetVariable(pst.nextToken(),m_color.getRGB());
				}
				
			}
			else if(soper.equalsIgnoreCase("grcolor"))
			{
				if(!pst.hasMoreTokens())
				{
					PlotGraph.SetNotice(GetSType()+"."+m_name+": rcolor->"+PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
				}
				else
				{
					PlotGraph.SetVariable(pst.nextToken(),m_color_inverted.getRGB());
				}
			}
			else if(soper.equalsIgnoreCase("setcmd"))
			{
				if(pst.countTokens()<2)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+soper);
					return(false);
				}
				
				// setcmd replaces the script for the event and addcmd appends to it. Both take the
				// command text from the rest of the line after the event name.
				String strevent=PlotGraph.RMacros(pst.nextToken());
				if(!IsValidEvent(strevent))
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+strevent);
					return(false);
				}
				SetCommand(strevent,PlotGraph.GetTheRestOfTheString(strcmd,3));
			}
			else if(soper.equalsIgnoreCase("addcmd"))
			{
				if(pst.countTokens()<2)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+soper);
					return(false);
				}
				String strevent=PlotGraph.RMacros(pst.nextToken());
				if(!IsValidEvent(strevent))
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+strevent);
					return(false);
				}
				AddCommand(strevent,PlotGraph.GetTheRestOfTheString(strcmd,3));
			}
			else if(soper.equalsIgnoreCase("clscmd"))
			{
				if(pst.countTokens()<1)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+soper);
					return(false);
				}	
				String strevent=PlotGraph.RMacros(pst.nextToken());
				// "*" clears every event script at once; any other name must be a valid event and
				// is removed singly.
				if(strevent.equals("*"))
				{
					m_hcmd_events.clear();
				}
				else
				{
					if(!IsValidEvent(strevent))
					{
						PlotGraph.SetError(GetSType()+"."+m_name+": event does not exit:"+strevent);
						return(false);
					}
					ClsCommand(strevent);
				}
			}
			else if(soper.equalsIgnoreCase("exec"))
			{
				if(pst.countTokens()<1)
				{
					PlotGraph.SetError(GetSType()+"."+m_name+": command error, not enough parameters on shape operation:"+soper);
					return(false);
				}	
				String strevent=PlotGraph.RMacros(pst.nextToken());
				if(!IsValidEvent(strevent))
				{
					PlotGraph.SetError(toString()+": event does not exit:"+strevent);
					return(false);
				}
				// Runs the event script on demand, with the event name also used as the label in
				// its context string.
				ExecuteEvent(strevent,strevent);
			}
			else
			{
				PlotGraph.SetError(GetSType()+"."+m_name+": command error, shape "+GetSType()+"."+m_name+" option does not exist:"+soper);
				return(false);
			}
		}
		return(true);
	}
	
	/**
	 * Rotates the arm ends about the vertex; the vertex itself never moves. Point 2 is set before
	 * point 3 is rotated, so the "points" event can fire twice. The first time, point 2 has
	 * already turned and point 3 has not.
	 */
	public void Rotate(double angle)
	{
		PointClick pr=new PointClick(0,0);
		pr.SetCoor(m_x2,m_y2);
		PointClick pr_rot=PlotGraph.RotatePoint(pr,m_x1,m_y1,angle);
		SetPoint2(pr_rot.X(),pr_rot.Y());
		pr.SetCoor(m_x3,m_y3);
		pr_rot=PlotGraph.RotatePoint(pr,m_x1,m_y1,angle);
		SetPoint3(pr_rot.X(),pr_rot.Y());
	}
	
	
	
	/**
	Set a commmand to a specific event. Delete the commands already.
	@param event the event name.
	@param command command to associate to the event.
	*/
	public void SetCommand(String event,String command)
	{
		// Unlike AddCommand, any earlier script for the event is discarded, so only the newest
		// command set remains.
		if(command.trim().length()==0) return;
		command=command.replace('#','\n');
		if(m_hcmd_events.containsKey(event)) m_hcmd_events.remove(event);
		m_hcmd_events.put(event,command);
	}
	
	public void Displace(double dx,double dy)
	{
		// Shifts all three points by (dx,dy). Only points whose coordinates actually change fire
		// the event, so a zero shift fires nothing.
		SetPoints(m_x1+dx,m_y1+dy,m_x2+dx,m_y2+dy,m_x3+dx,m_y3+dy);
	}
}
