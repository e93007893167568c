/*
 * Draws a labelled chart, either a pie ("cake") or bars, inside a square of side 2*m_radio whose
 * upper-left corner is (m_chart_x1, m_chart_y1), and runs command scripts bound to mouse and move
 * events. Items live in m_data keyed by label, while m_HOrderItems maps "1".."n" to the same Data
 * objects to fix the drawing order; AddData, RemoveItem, SetOrderItems and RevalidateOrder keep
 * the two tables in step. Text commands enter through ParseCommand, which passes item lists to
 * SetExpression, and mouse input enters through ProcessMouseEvent. PaintShape recomputes totals
 * with SetControlVariables before drawing, because pie angles, bar heights and legend percentages
 * all read them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_Chart implements ShapableGraph {
	private Color m_color_inverted=Color.white;
	private boolean m_invert=false;
	private static String EVENT_CHANGE_COOR="coor";
	/**
	 * Maps an event name to its script text, with '#' already turned into line breaks;
	 * ExecuteEvent runs it.
	 */
	private Hashtable m_hcmd_events=new Hashtable();
	/**
	 * Set only by a press inside the visible chart, so drag and release scripts fire just for
	 * presses that started there.
	 */
	private boolean m_pressed=false;
	/**
	 * Remembers whether the pointer is inside, so senter and sexit each fire once per crossing
	 * instead of on every move.
	 */
	private boolean m_mouse_enter=false;	
	protected boolean m_enabled=true;
	/**
	 * Drag handle kept on the upper-left corner; dragging it moves the whole chart in
	 * ProcessMouseEvent.
	 */
	protected Shape_Point p1=new Shape_Point(0.0,0.0,4);

	public final static String TYPEGRAPH = "Chart";
	public static final int NONE = 	0;
	public static final int NORMAL= 1; 
	public static final int RGRADIENT = 2; 
	public static final int LGRADIENT = 3; 
	private static final String IMAGE_OP = "image";
	private static final String EXP_OP = "data";
	private static final String TITLE_OP = "title";
	private static final String COLOR_OP = "color";
	private static final String ON_OP= "on";
	private static final String CLS_OP= "cls";
	private static final String OFF_OP= "off";
	private static final String TYPE_OP= "type";
	private static final String BGTYPE_OP= "bgtype";
	private static final String LEYEND_OP= "legend";
	private static final String MOVE_OP= "coor";
	private static final String SET_OP= "set";
	private static final String CGRADIENT_OP="cgradient";
	private static final String DELETE_OP= "delete";
	private static final String ORDER_OP="order";
	
	public final static int TYPEGRAPH_CAKE  = 1;
	public final static int TYPEGRAPH_BAR  = 2;
	/**
	 * Keys are position strings "1","2",... and values are the same Data objects held in m_data;
	 * paint loops stop at the first missing position, so the keys must stay contiguous from "1".
	 */
	private Hashtable m_HOrderItems=new Hashtable();
	private Hashtable m_data  = new Hashtable();
	String m_title = "My Chart";
	String m_name  = "";
	boolean m_negative = false;
	private double m_chart_x1 = -3.0; //Left coor X
	private double m_chart_y1 = 2.0; //Left coor Y
	private int             m_type    		 = TYPEGRAPH_CAKE;
	/**
	 * Half the side of the square chart area in logical units; the pie and the bar area are
	 * 2*m_radio wide and tall.
	 */
	private double 	     	m_radio          = 2;
	/**
	 * Sum of all item values, recomputed on each paint; pie slice angles and legend percentages
	 * divide by it.
	 */
	private double m_total=0;
	private String m_image="";
	private String m_expression="";
	private Color m_backcolor=Color.white;
	private Color m_color2=Color.red;
	/**
	 * Largest value, or the magnitude of the smallest when none is positive; a bar of this value
	 * spans the full chart height.
	 */
	private double m_maxdata=0;
	private double m_mindata=0;
	private int    m_BackType=NORMAL;
	
	
	private boolean m_ope_loaded = false;
	private boolean     m_visible    	  = true;
	private boolean m_leyend_visible=true;

	/**
	 * Replaces every item with those parsed from exp, because cls is true.
	 */
	public void SetExpression(String exp){
		SetExpression(exp,true);
	}

	public void SetType(int type){ m_type=type; }

	//Ejecuta el comando asociado al evento si existe
	public void MouseEnter(double x,double y,int dx,int dy){
		PlotGraph.SetVariable("_X_",x);
		PlotGraph.SetVariable("_Y_",y);
		ExecuteEvent("enter","enter");
	}

	//Ejecuta el comando asociado al evento si existe
	public void MouseOEnter(double x,double y,int dx,int dy){
		if (m_mouse_enter==false && IsPointInside(dx,dy)){
			m_mouse_enter=true;
			PlotGraph.SetVariable("_X_",x);
			PlotGraph.SetVariable("_Y_",y);
			ExecuteEvent("senter","senter");
		}
	}
	
	public void SetImage(String image){ m_image=image; }

	//Retorna true si el evento es valido
	public boolean   IsValidEvent(String Event){
		if (Event.equals("clic") || Event.equals("2clic") || Event.equals("exit") ||
			Event.equals("senter") || Event.equals("sexit") || Event.equals("enter") ||
			Event.equals("released") || Event.equals("move") ||
			Event.equals("drag") || Event.equals("pressed") ||  Event.equals(EVENT_CHANGE_COOR))
			return (true);
		else
			return false;
	}

	//Agrega el comando al stack de comandos para un evento.
	public void AddCommand(String Event, String Command){
		// Blank scripts are ignored, so an event never maps to empty text.
		if ((Command.trim()).length()==0) return;
		String Comm=Command.replace('#','\n');
		
		// A second script for the same event is appended after a line break, so both run in order;
		// SetCommand replaces instead.
		if (m_hcmd_events.containsKey(Event))
			Comm=((String)m_hcmd_events.remove(Event))+"\n"+Comm;
		m_hcmd_events.put(Event,Comm);
	};

	//Borra el comando asociado al evento
	public void ClsCommand(String Event){
		// The event name is macro-expanded here, while AddCommand and SetCommand store the name as
		// given.
		String cmd=PlotGraph.RMacros(Event);
		if (m_hcmd_events.containsKey(cmd))
			m_hcmd_events.remove(cmd);
		else
			PlotGraph.SetError(toString()+": command error, Event does not exist:"+cmd);
	}

	/**
	 * Draws the legend right of the chart: a 20x10 colour swatch and a text line per item, rows 16
	 * pixels apart, starting 35 pixels above the chart top.
	 */
	private void PaintLabels(Graphics g){
		if (m_leyend_visible==false) return;
		int w=20,h=10,dw=10,brakel=5,brakeu=6;
		int X=dw + PlotGraph.GetDx(m_chart_x1+(m_radio*2));
		int Y=PlotGraph.GetDy(m_chart_y1)-35;
		dw=X+w+brakel;
		String data="";
		int i=0;
		Enumeration chlabels=m_data.keys();
		Data d;
		// Ordered positions are used when present; otherwise items appear in the Hashtable's own
		// order.
		if (m_HOrderItems.size()!=0){
			int iHsize=m_HOrderItems.size();
			for (int e=1;e<=iHsize;e++){
				d=(Data)m_HOrderItems.get(e+"");
				if (d==null) return;
				g.setColor (d.m_color);
				g.fill3DRect(X, Y, w, h, true);
				g.setColor(Color.black);
				double dvalue=d.m_data;
				// Share of the total in percent; for values 1, 1 and 2 the total is 4, so the last
				// row reads 50 %. The percentage is shown only for pie charts without negative
				// values.
				double pc=(dvalue*100)/this.m_total;
				if (m_type==TYPEGRAPH_CAKE && this.m_negative==false)
					data=d.m_label+" ="+PlotGraph.GetLabelNumFormat(dvalue)+" ( "+PlotGraph.GetLabelNumFormat(pc)+" %)";
				else
					data=d.m_label+" ="+PlotGraph.GetLabelNumFormat(dvalue);
				g.drawString(data,dw,Y+8);
				Y+=(h+brakeu);
				i++;
			}
			return ;
		}
		else if (m_data.size()!=0)
			for (Enumeration e = m_data.elements() ; e.hasMoreElements();)
			{
				d=(Data)e.nextElement();
				if (d==null) return;
				g.setColor (d.m_color);
				g.fill3DRect(X, Y, w, h, true);
				g.setColor(Color.black);
				double dvalue=d.m_data;
				double pc=(dvalue*100)/this.m_total;
				if (m_type==TYPEGRAPH_CAKE && this.m_negative==false)
					data=d.m_label+" ="+PlotGraph.GetLabelNumFormat(dvalue)+" ( "+PlotGraph.GetLabelNumFormat(pc)+" %)";
				else
					data=d.m_label+" ="+PlotGraph.GetLabelNumFormat(dvalue);
				g.drawString(data,dw,Y+8);
				Y+=(h+brakeu);
				i++;
			}
	}

	public void SetPaintInvert(boolean invert){ m_invert=invert; }

	public String GetName(){  return m_name; }

	//Drops order entries whose data no longer exists and renumbers the rest from 1
	public void RevalidateOrder(){
		Enumeration e=m_HOrderItems.keys();
		int isize=m_HOrderItems.size();
		Hashtable temp=new Hashtable();
		Data d;
		String key="";
		Data dfind=null;
		while (e.hasMoreElements()){
			key=(String)e.nextElement();
			d=(Data)m_HOrderItems.get(key);
			// Hashtable.contains compares values, so an entry survives only while its Data object
			// is still in m_data; after each removal the key enumeration restarts and entries
			// already seen are put into temp again.
			if (m_data.contains(d)==false){
				m_HOrderItems.remove(key);
				e=m_HOrderItems.keys();
			}
			else
				temp.put(key,d);
		}
		m_HOrderItems.clear();
		int i=1;		
		// Walks the old positions 1..isize in order and renumbers survivors from 1; with 1:a 2:b
		// 3:c and b removed, the result is 1:a 2:c.
		for(int k=1;k<=isize;k++){
			key=k+"";
			if (temp.containsKey(key))
			{
				d=(Data)temp.get(key);
				m_HOrderItems.put(i+"",d);
				i++;
			}
		}
	}

	//Ejecuta el comando asociado al evento.
	public void ExecuteEvent(String Event,String msg){
		if (m_hcmd_events.size()==0 ) return;
		if (m_hcmd_events.containsKey(Event)==false) return;
		String cmd=(String)m_hcmd_events.get(Event);
		// _SHAPE_ holds this chart's name while the script runs, so the script can refer to the
		// shape that raised the event.
		PlotGraph.AddStrVar("_SHAPE_", m_name);
		PlotGraph.ExecuteCommand(cmd,this.toString()+"."+m_name+":"+msg+" event");
	}

	public void SetInvertedColor(Color backcolor){ m_color_inverted=backcolor; }

	public void SetColor(Color color){ m_backcolor=color;}

	public Color GetInvertedColor(){ return m_color_inverted; }

	public void SetVisible(boolean status){ m_visible=status;}

	/**
	 * Recomputes total, maximum and the negative flag from every item; PaintShape calls it before
	 * any drawing.
	 */
	private void SetControlVariables(){
		m_maxdata = 0;
		m_total=0;
		m_negative=false;
		double min=0;
		for (Enumeration e = m_data.keys() ; e.hasMoreElements();)
		{
			double value=((Data)m_data.get(e.nextElement())).m_data;
			if (value<0) m_negative=true;
			if (m_maxdata<value)  m_maxdata=value;
			// m_mindata is not reset here, so it keeps the lowest value seen by any earlier call
			// as well.
			if (m_mindata>value)  m_mindata=value;
			m_total+=value;
		}
		// With no positive value the bar scale uses the magnitude of the minimum; values -3 and -5
		// give m_maxdata 5, so the -5 bar spans the full height downward.
		if (m_maxdata==0){
			m_maxdata = Math.abs(m_mindata);
		}
	}

	public void MouseDoubleClic(double x,double y,int dx,int dy){
		if (IsPointInside(dx,dy)==false) return;
		PlotGraph.SetVariable("_X_",x);
		PlotGraph.SetVariable("_Y_",y);
		ExecuteEvent("2clic","2clic");
	}

	public boolean RemoveItem(String name){
		String data=PlotGraph.RMacros(name);
		if (m_data.containsKey(data))
		{
			m_data.remove(data);
			// Renumbers the order table so the removed item's position leaves no gap.
			RevalidateOrder();
			return true;
		}
		PlotGraph.SetError(this.GetSType()+"."+this.m_name+"Chart Error removing Item, Item Not found :"+data);
		return false;
	}

	//Puts the listed items first, then the previous order, then any remaining data
	public void SetOrderItems(String i_param){
		String param =PlotGraph.RMacros(i_param);
		StringTokenizer st=new StringTokenizer(param);
		String text="";
		int postion=1;
		Hashtable temp=new Hashtable();
		Data data;
		// Copies the current order aside before clearing it, so items not named in param keep
		// their relative order after the named ones.
		for (int i=1;i<=m_HOrderItems.size();i++)
			temp.put(i+"",m_HOrderItems.get(i+""));
		m_HOrderItems.clear();
		while (st.hasMoreTokens()){
			data=GetItem(st.nextToken());
			// An unknown name ends the list; GetItem has already reported it, and the later names
			// are placed only by the passes below.
			if (data==null) break;
			text=""+postion;
			// Repeated names are skipped, so position numbers stay contiguous.
			if (m_HOrderItems.contains(data)==false){
				m_HOrderItems.put(text,data);
				postion++;
			}
		}
		// With old order a, b, c and param "c a", the result is c, a, b.
		for (int i=1;i<=temp.size();i++){
			if (m_HOrderItems.contains(temp.get(i+""))==false){
				text=postion+"";
				m_HOrderItems.put(text,temp.get(i+""));
				postion++;
			}
		}
		// Items in m_data that were never ordered go last, in Hashtable order.
		for (Enumeration e = m_data.elements() ; e.hasMoreElements();)
		{
			data=(Data)e.nextElement();
			if (m_HOrderItems.contains(data)==false){
				text=postion+"";
				m_HOrderItems.put(text,data);
				postion++;
			}
		}
	}

	public void SetTitle(String title){ m_title = PlotGraph.RMacros(title); }

	public void SetColor2(Color color){ m_color2=color;}

	public void AddData(String label,Data data){
		String data2=PlotGraph.RMacros(label);
		// Replacing an existing label removes the old entry and renumbers first, so the new Data
		// is appended at the end of the order instead of keeping its old position.
		if (m_data.containsKey(data2))
		{
			m_data.remove(data2);
			RevalidateOrder();
		}
		m_data.put(data2,data);
		// Appends at position size+1, which is the next free number only because removals renumber
		// the table.
		m_HOrderItems.put(""+(m_HOrderItems.size()+1),data);
	}

	public String GetExpression(){ return ( m_expression); }

	public String GetDataCovertedExpression(){
		String text=new String();
		Data d;
		int i=0;
		for (Enumeration e = m_data.keys() ; e.hasMoreElements();)
		{
			d=(Data)m_data.get(e.nextElement());
			// Items are joined with ';' between them and none after the last; their order follows
			// the Hashtable.
			if (i==m_data.size()-1)
				text=text+d.toString();
			else
				text=text+d.toString()+";";
			i++;
		}
		return (text);
	}

	public void MouseExit(double x,double y,int dx,int dy){
		// Enter and exit scripts run without checking that the point lies inside the chart, unlike
		// click and press.
		PlotGraph.SetVariable("_X_",x);
		PlotGraph.SetVariable("_Y_",y);
		ExecuteEvent("exit","exit");
	}

	public void MousePressed(double x,double y,int dx,int dy){
		if (m_visible==false) return;
		if (IsPointInside(dx,dy)==false) return;
		m_pressed=true;
		PlotGraph.SetVariable("_X_",x);
		PlotGraph.SetVariable("_Y_",y);
		ExecuteEvent("pressed","pressed");
	}

	public void MouseReLeased(double x,double y,int dx,int dy){
		if (m_pressed==false) return;
		m_pressed=false;
		PlotGraph.SetVariable("_X_",x);
		PlotGraph.SetVariable("_Y_",y);
		ExecuteEvent("released","released");
	}

	public void MouseDragged(double x,double y,int dx,int dy){
		if (m_pressed==false) return;
		PlotGraph.SetVariable("_X_",x);
		PlotGraph.SetVariable("_Y_",y);
		ExecuteEvent("drag","drag");
	}

	//Ejecuta el comando asociado al evento si existe
	public void MouseOExit(double x,double y,int dx,int dy){
		if (m_mouse_enter && IsPointInside(dx,dy)==false){
			m_mouse_enter=false;
			PlotGraph.SetVariable("_X_",x);
			PlotGraph.SetVariable("_Y_",y);
			ExecuteEvent("sexit","sexit");
		}
	}

	/**
	 * Builds a demo chart of nine items i1..i9 with random values in [0, 10), titled Data 1..Data
	 * 9, handed to SetExpression as one bracketed list.
	 */
	Shape_Chart(){
		p1.m_coor_visible=false;
		p1.SetRadio(4);
		p1.SetColor(Color.red);
		p1.SetColor_out(Color.black);
		m_maxdata=10;
		String exp="";
		double value=0;
		int i=1;
		// The do-while runs for i = 1 to 9 and stops once i reaches 10.
		do{
			value=(Math.random()*m_maxdata);
			m_total+=value;
			exp+="[i"+i+","+PlotGraph.GetLabelNumFormat(value)+",Data "+i+"]";
			i++;
		}while (i<10);
		this.SetExpression(exp);
	}

	//Constructor
	Shape_Chart(double x,double y,String name,double radio){
		// Delegates position and name to the three-argument constructor, which also picks the bar
		// type, then overrides the default radius.
		this(x,y,name);
		m_radio = radio;
	}

	Shape_Chart( double x, double y,String name){
		m_chart_x1=x;
		m_chart_y1=y;
		m_name=name; 
		// Charts built with a position default to bars, while the no-argument constructor keeps
		// the pie default.
		m_type    =TYPEGRAPH_BAR;
	}
	
	private void PaintBackGround(Graphics g){
		//Paint background
		double dw=2*m_radio;
		double dh=2*m_radio;
		int w=PlotGraph.DeviceDistanceX(dw);
		int h=PlotGraph.DeviceDistanceY(dh);
		int x1=PlotGraph.GetDx(m_chart_x1);
		int y1=PlotGraph.GetDy(m_chart_y1);
		g.setColor(m_backcolor);
		// Pads the chart square by 10 pixels left, top and bottom and 6 right; IsPointInside
		// repeats this box, so both must change together.
		x1-=10;
		y1-=10;
		w+=16;
		h+=20;
		// NONE matches no branch, so only the image and the warning are drawn over what lies
		// beneath.
		if (m_BackType==NORMAL)
			g.fill3DRect(x1, y1,w,h, true);
		else if (m_BackType == RGRADIENT){
			QnPoli.PaintGradientRec(g, x1,y1,x1+w, y1+h, m_backcolor, m_color2, true);
		}
		else if (m_BackType == LGRADIENT){
			QnPoli.PaintGradientRec(g, x1,y1,x1+w, y1+h, m_backcolor, m_color2, false);
		}
		if (m_image.length()!=0){
			// The image is loaded on every paint and drawn only when the loader reports success,
			// stretched over the padded box.
			QnCustomWindow.QnImage im=new QnCustomWindow.QnImage(m_image);
			if (im.IsGood()){
				g.drawImage(im.GetImage(),x1, y1,w,h,null,im);
			}
		}
		// Pie charts holding a negative value show this warning, since PaintCaketGraph returns
		// without drawing.
		if (m_negative && m_type==TYPEGRAPH_CAKE)
		{
			g.setColor(Color.black);
			g.drawString("ERROR: Negative Value",x1,y1+h/2);
			g.drawString("CAKE CHART NOT POSSIBLE",x1,y1+15+h/2);
		}
	}

	public boolean IsPointInside(double x,double y){
		// Converts logical coordinates to device pixels and tests them against the padded box.
		int dx=PlotGraph.GetDx(x);
		int dy=PlotGraph.GetDy(y);
		return (IsPointInside(dx,dy));
	}

	public boolean IsPointInside(int X, int Y){
		double dw=2*m_radio;
		double dh=2*m_radio;
		int w=PlotGraph.DeviceDistanceX(dw);
		int h=PlotGraph.DeviceDistanceY(dh);
		int x1=PlotGraph.GetDx(m_chart_x1);
		int y1=PlotGraph.GetDy(m_chart_y1);
		x1-=10;
		y1-=10;
		w+=16;
		h+=20;
		// Rebuilds the padded background box as a polygon and tests the device point with
		// Polygon.inside.
		Polygon poly=new Polygon();
		poly.addPoint(x1,y1);
		poly.addPoint(x1,y1+h);
		poly.addPoint(x1+w,y1+h);
		poly.addPoint(x1+w,y1);
		return (poly.inside(X, Y));
	}

	//Paint the Chart
	public void PaintShape(Graphics g){
		if (m_visible==false) return;
		// Totals must be current before the background and chart painters read m_negative, m_total
		// and m_maxdata.
		SetControlVariables();
		PaintBackGround(g);
		if (m_type==TYPEGRAPH_CAKE)
			PaintCaketGraph(g);
		else if (m_type==TYPEGRAPH_BAR)
			PaintBarGraph(g);		
		PaintTitle(g);
		PaintLabels(g);
		// The drag handle is drawn only while the chart is enabled, the same condition under which
		// ProcessMouseEvent reacts.
		if (m_enabled){
			p1.SetCoor(m_chart_x1,m_chart_y1);
			p1.PaintShape(g);
		}
	}

	public boolean GetPaintInvert(){ return m_invert;	}

	public String GetSType(){ return (this.getClass().getName()); }

	private void PaintTitle(Graphics g){
		double dw=2*m_radio;
		double dh=2*m_radio;
		int w=PlotGraph.DeviceDistanceX(dw);
		int h=PlotGraph.DeviceDistanceY(dh);
		int x1=PlotGraph.GetDx(m_chart_x1);
		int y1=PlotGraph.GetDy(m_chart_y1);
		int brake=10;
		g.setColor(Color.yellow);
		// A yellow strip the width of the chart sits from 35 to 15 pixels above its top edge, with
		// the title text 20 pixels above the top.
		g.fill3DRect(x1,y1-35,w,20,true);
		g.setColor(Color.black);
		g.drawString(m_title,x1+brake,y1-brake*2);
	}

	public String GetType(){ return TYPEGRAPH; }

	public void SetBackgroundType(int type){ m_BackType=type;}

	//Ejecuta el comando asociado al evento si existe
	public void MouseClic(double x,double y,int dx,int dy){
		if (IsPointInside(dx,dy)==false) return;
		PlotGraph.SetVariable("_X_",x);
		PlotGraph.SetVariable("_Y_",y);
		ExecuteEvent("clic","clic");
	}

	public void SetCoor(double X, double Y){
		// Returns early when the position is unchanged, so repeating the same position does not
		// re-run the coor script.
		if (m_chart_x1==X && m_chart_y1==Y) return;
		m_chart_x1=X;
		m_chart_y1=Y;
		// Keeps the drag handle on the new corner, then exposes the position as _X_ and _Y_ to the
		// coor script.
		p1.SetCoor(X,Y);
		PlotGraph.SetVariable("_X_",X);
		PlotGraph.SetVariable("_Y_",Y);
		ExecuteEvent(EVENT_CHANGE_COOR,EVENT_CHANGE_COOR);
	}

	public Data GetItem(String item){
		// Returns null after reporting an error when the macro-expanded label is unknown;
		// SetOrderItems relies on that null.
		String i=PlotGraph.RMacros(item);
		if (m_data.containsKey(i)==false)
		{
			PlotGraph.SetError(this.GetSType()+"."+this.m_name+"CHART error, item not found");
			return null;
		}
		return ((Data)m_data.get(i));
	}

	public void AddItem(String item){
		// Adds or replaces items from an expression without clearing the existing ones.
		SetExpression(item,false);
	}

	public void ClsItem(){
		m_data.clear();
		m_HOrderItems.clear();	
	}

	public void SetLeftUpCorner(double x,double y){ SetCoor(x,y); }

	private void PaintCaketGraph(Graphics g){
		if (this.m_negative) return;
		if (m_data.size()==0) return;
		Data d ;
		double initial=0;
		double inc=0;
		final int x=PlotGraph.GetDx(m_chart_x1);
		final int y=PlotGraph.GetDy(m_chart_y1);
		final int w=PlotGraph.DeviceDistanceX(this.m_radio*2);
		final int h=PlotGraph.DeviceDistanceY(this.m_radio*2);
		// A gray disk offset 5 pixels left and down is drawn first as a shadow under the slices.
		g.setColor (Color.gray);
		g.fillArc(x-5,y+5,w,h,0,360);
		g.setColor(Color.black);
		g.drawArc(x-5,y+5,w,h,0,360);
		if (m_HOrderItems.size()!=0){
			int iHsize=m_HOrderItems.size();
			for (int e=1;e<=iHsize;e++){
				d=(Data)m_HOrderItems.get(e+"");
				if (d==null) return;
				// Each slice spans value*360/total degrees from where the previous one ended;
				// values 1, 1 and 2 give 90, 90 and 180. The running start stays a double and is
				// cast per slice, so truncation does not accumulate.
				inc=(d.m_data*360)/m_total;
				g.setColor (d.m_color);
				g.fillArc(x,y,w,h,(int)initial,(int)inc);
				initial+=inc;
			}
		}
		else if (m_data.size()!=0)
			for (Enumeration e = m_data.elements() ; e.hasMoreElements();)
			{
				d=(Data)e.nextElement();
				if (d==null) return;
				inc=(d.m_data*360)/m_total;
				g.setColor (d.m_color);
				g.fillArc(x,y,w,h,(int)initial,(int)inc);
				initial+=inc;
			}
		g.setColor(Color.black);
		g.drawArc(x,y,w,h,0,360);
	}

	private void PaintBarGraph(Graphics g){
		Data d ;
		// Each bar is 2*m_radio/n logical units wide, so n bars fill the chart square side by
		// side.
		int brake=PlotGraph.DeviceDistanceX(2*this.m_radio/m_data.size());
		double inc_max=2*this.m_radio;
		int sY=PlotGraph.DeviceDistanceY(inc_max);
		int x1 =PlotGraph.GetDx(m_chart_x1);
		int y1 =PlotGraph.GetDy(m_chart_y1);
		double inc =0;
		int yp=0;
		int i=0;
		if (m_HOrderItems.size()!=0){
			int iHsize=m_HOrderItems.size();
			for (int e=1;e<=iHsize;e++){
				d=(Data)m_HOrderItems.get(e+"");
				if (d==null) return;
				// Heights scale so the largest value spans 2*m_radio; with radius 2 and m_maxdata
				// 10, a value of 5 gives 2 units.
				inc=(d.m_data*inc_max)/(m_maxdata);
				yp=	PlotGraph.DeviceDistanceY(inc);
				g.setColor (d.m_color);
				// Positive bars rise from the bottom edge y1+sY; negative heights hang below that
				// edge.
				if (yp<0)
				g.fill3DRect(x1+brake*i,y1+sY,brake,Math.abs(yp), true);
				else
				g.fill3DRect(x1+brake*i,y1+(sY-yp),brake,yp,true);
				i++;
			}
		}
		else if (m_data.size()!=0)
			for (Enumeration e = m_data.elements() ; e.hasMoreElements();)
			{
				d=(Data)e.nextElement();
				if (d==null) return;
				inc=(d.m_data*inc_max)/(m_maxdata);
				yp=	PlotGraph.DeviceDistanceY(inc);
				g.setColor (d.m_color);
				if (yp<0)
				g.fill3DRect(x1+brake*i,y1+sY,brake,Math.abs(yp), true);
				else
				g.fill3DRect(x1+brake*i,y1+(sY-yp),brake,yp,true);
				i++;
			}
		// A second pass writes each value's text at the top of its bar, in the same order as the
		// bars.
		String data="";
		i=0;
		g.setColor(Color.black);
		if (m_HOrderItems.size()!=0){
			int iHsize=m_HOrderItems.size();
			for (int e=1;e<=iHsize;e++){
				d=(Data)m_HOrderItems.get(e+"");
				if (d==null) return;
				inc=(d.m_data*inc_max)/(m_maxdata);
				yp=	PlotGraph.DeviceDistanceY(inc);
				data=PlotGraph.GetLabelNumFormat(d.m_data);
				g.drawString(data,x1+brake*i,y1+(sY-yp));
				i++;
			}
			return ;
		}
		else if (m_data.size()!=0)
			for (Enumeration e = m_data.elements() ; e.hasMoreElements();){
				d=(Data)e.nextElement();
				inc=(d.m_data*inc_max)/(m_maxdata);
				yp=	PlotGraph.DeviceDistanceY(inc);
				data=PlotGraph.GetLabelNumFormat(d.m_data);
				g.drawString(data,x1+brake*i,y1+(sY-yp));
				i++;
			}
	}

	public boolean ProcessMouseEvent(int event,double x,double y,int dx,int dy){
		// Hidden or disabled charts ignore every event and report no change.
		if (this.m_visible==false || m_enabled==false) return false;
		boolean dochange=false;
		// The handle processes the event first, so its updated position can be read below.
		p1.ProcessMouseEvent(event,x,y,dx,dy);
		// Code 2 with the pointer on the handle moves the chart to the handle's position; only
		// this path makes the method return true.
		if (event==2 
				&& p1.Is_LogicalPoint_In(x,y)==true){
			this.SetCoor(p1.GetX(),p1.GetY());
			dochange=true;
		}

		// Remaining codes go to the handlers; code 2 also runs the drag script, and code 1 checks
		// both senter and sexit, of which at most one fires per call.
		if (event==6)
			MousePressed(x,y,dx,dy);
		else if (event==7)
			MouseReLeased(x,y,dx,dy);
		else if (event==2)
			MouseDragged(x,y,dx,dy);
		else if (event==3)
			MouseClic(x,y,dx,dy);
		else if (event==8)
			MouseDoubleClic(x,y,dx,dy);
		else if (event==1){
			MouseOEnter(x,y,dx,dy);
			MouseOExit(x,y,dx,dy);
		}
		else if (event==4)
			MouseEnter(x,y,dx,dy);
		else if (event==5)
			MouseExit(x,y,dx,dy);
		return (dochange);
	}

	public boolean ParseCommand(StringTokenizer st, String cmd, boolean IS_OBJECTCREATION) {
		// On creation the first word of cmd is the chart name, copied to the handle; any further
		// text is parsed as the initial item list.
		if (IS_OBJECTCREATION){
			if ((cmd.indexOf(' ')==-1))
				m_name=PlotGraph.RMacros(cmd);
			else
			{
				String s=cmd.substring(0,cmd.indexOf(' '));
				m_name=PlotGraph.RMacros(s);
			}
			p1.m_name=m_name;
			if (st.hasMoreTokens()==false){
				return true;
			}
			SetExpression(PlotGraph.GetTheRestOfTheString(cmd,1));
			return true;
		}
		StringTokenizer tokenizer =new StringTokenizer(cmd," ");
		// Other commands take the form "name operation args"; fewer than two words returns false,
		// the only false result.
		if (tokenizer.countTokens()<2) return false;
		String name=PlotGraph.RMacros(tokenizer.nextToken());
		String operation =PlotGraph.RMacros(tokenizer.nextToken());
		// The data operation rejoins the remaining words with spaces and replaces every item.
		if (operation.equalsIgnoreCase(Shape_Chart.EXP_OP)==true){
			String text=new String();
			while (tokenizer.hasMoreTokens()){
				text+=" "+tokenizer.nextToken();
			}
			SetExpression(text);
			return true;
		}
		if (operation.equalsIgnoreCase(Shape_Chart.ORDER_OP)==true){
			SetOrderItems(PlotGraph.GetTheRestOfTheString(cmd,2));
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.DELETE_OP)==true){
			String item=PlotGraph.RMacros(tokenizer.nextToken());
			// "delete *" clears all items; any other word removes that single label.
			if (item.equalsIgnoreCase("*"))
				this.ClsItem();
			else
				this.RemoveItem(item);
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.SET_OP)==true){
			// set adds or replaces items without clearing the rest.
			this.AddItem(PlotGraph.GetTheRestOfTheString(cmd,2));
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.MOVE_OP)==true){ 
			String sx =tokenizer.nextToken(); 
			String sy =tokenizer.nextToken();
			// Both coordinates are evaluated as expressions; on an evaluation error the chart
			// stays where it is.
			double x =PlotGraph.Eval(sx); 
			if (PlotGraph.LookForErrorJep()) return true;
			double y =PlotGraph.Eval(sy); 
			if (PlotGraph.LookForErrorJep()) return true;
			this.SetLeftUpCorner(x,y); 
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.TITLE_OP)==true){
			this.SetTitle(PlotGraph.GetTheRestOfTheString(cmd,2));
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.IMAGE_OP)==true){ 
			this.SetImage(PlotGraph.GetTheRestOfTheString(cmd,2));
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.COLOR_OP)==true){
			Color c=new Color(0);
			String text=new String();
			while (tokenizer.hasMoreTokens())
				text+=" "+tokenizer.nextToken();
			this.SetColor(PlotGraph.GetTheColor(text,Color.black));
			return true;
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.CGRADIENT_OP)==true){
			Color c=new Color(0);
			String text=new String();
			while (tokenizer.hasMoreTokens())
				text+=" "+tokenizer.nextToken();
			this.SetColor2(PlotGraph.GetTheColor(text,Color.black));
			return true;
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.ON_OP)==true){
			this.SetVisible(true);
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.CLS_OP)==true){
			this.ClsItem();
		}
		else if (operation.equalsIgnoreCase("stype")==true){
			// stype shows the class name as a notice, or stores it in the string variable named by
			// the next word.
			if (tokenizer.hasMoreTokens()==false)
				PlotGraph.SetNotice(m_name+" is a "+this.GetSType());
			else
				PlotGraph.AddStrVar(tokenizer.nextToken(), this.GetSType());
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.OFF_OP)==true){
			this.SetVisible(false);
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.LEYEND_OP)==true){
			String val=tokenizer.nextToken();
			if (val.equalsIgnoreCase("off")) this.SetLeyendVisible(false);
			else if (val.equalsIgnoreCase("on")) this.SetLeyendVisible(true);
			else PlotGraph.SetError(this.GetSType()+"."+this.m_name+" command "+val+" no found!");
		}
		else if (operation.equalsIgnoreCase(Shape_Chart.TYPE_OP)==true){
			String val=tokenizer.nextToken();
			if (val.equalsIgnoreCase("cake")) this.SetType(TYPEGRAPH_CAKE);
			else if (val.equalsIgnoreCase("bar")) this.SetType(TYPEGRAPH_BAR);
			else PlotGraph.SetError(this.GetSType()+"."+this.m_name+" command "+val+" no found!");
		}
		else if (operation.equalsIgnoreCase(BGTYPE_OP)==true){
			String val=tokenizer.nextToken();
			if (val.equalsIgnoreCase("none")) this.SetBackgroundType(Shape_Chart.NONE);
			else if (val.equalsIgnoreCase("normal")) this.SetBackgroundType(Shape_Chart.NORMAL);
			else if (val.equalsIgnoreCase("rgradient")) this.SetBackgroundType(Shape_Chart.RGRADIENT);
			else if (val.equalsIgnoreCase("lgradient")) this.SetBackgroundType(Shape_Chart.LGRADIENT);
			else PlotGraph.SetError(this.GetSType()+"."+this.m_name+" command "+val+" no found!");
		}
		else 	PlotGraph.SetError(this.GetSType()+"."+this.m_name+" Error command "+operation+" no found!");
		return true;
	}

	public void SetCommand(String Event,String Command){
		// Unlike AddCommand, an existing script for the event is replaced rather than appended to.
		if ((Command.trim()).length()==0) return;
		String Comm=Command.replace('#','\n');
		if (m_hcmd_events.containsKey(Event))
			m_hcmd_events.remove(Event);
		m_hcmd_events.put(Event,Comm);
	}

	public void SetLeyendVisible(boolean value){ m_leyend_visible=value;}

	public void SetExpression(String expression,boolean cls){
		String data=PlotGraph.RMacros(expression);
		// Brackets act as separators, so "[a,3,Apples][b,4,Pears]" yields the entries "a,3,Apples"
		// and "b,4,Pears".
		StringTokenizer st=new StringTokenizer(data,"[]");
		// An expression with no tokens leaves items and the stored expression untouched.
		if (st.countTokens()<=0) return;
		m_expression=data;
		StringTokenizer st2;
		String Label="";
		String data2="";
		String Title="";
		String item2="";
		double  v=0;
		String col="";
		// Clearing happens after the expression is stored and before parsing, so an error part way
		// leaves only the entries parsed so far.
		if (cls){
			m_data.clear();
			m_HOrderItems.clear();
		}
		while ( st.hasMoreTokens() ) {
			data=st.nextToken().trim();
			if (data.length()==0) continue;
			st2=new StringTokenizer(data,",");
			// Each entry needs at least a label and a value; an entry with one field reports an
			// error and stops, keeping earlier entries.
			if (st2.countTokens()<2) 
			{
				PlotGraph.SetError(this.GetSType()+"."+this.m_name+"Chart error Data format");
				return;
			}
			Label="";
			Title="";
			col="";
			data2=st2.nextToken();
			item2=st2.nextToken();
			// countTokens now counts only the fields left, so the third field is the title and the
			// fourth the colour; both are optional.
			if (st2.countTokens()>0)
				Title =st2.nextToken();
			if (st2.countTokens()>0)
				col =st2.nextToken();
			// The value field is evaluated as an expression, and an evaluation error ends parsing.
			v=PlotGraph.Eval(item2);if (PlotGraph.LookForErrorJep()) return;
			// The colour field is passed with PlotGraph.GetTheColor() as the fallback argument,
			// and the entry is stored under its label through AddData.
			Data d=new Data(Title.trim(),v,Title,PlotGraph.GetTheColor(col,PlotGraph.GetTheColor()));
			this.AddData(data2,d);
		}
	}
}
