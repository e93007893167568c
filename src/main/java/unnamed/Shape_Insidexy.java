/*
 * Holds one named polygon on the plotting plane, drives it through text commands, and answers
 * mouse events by running script snippets stored per event. Vertices are kept in logical plane
 * coordinates in m_Vpoint. They reach it through creation, "set", "array", "draw", "points",
 * "around", "addp" or auto-point clicks. For painting and hit-testing they are turned into pixels
 * through PlotGraph.GetDx/GetDy, so both follow the plane's current mapping. ProcessMouseEvent
 * keeps enter/exit and pivot-press state between calls and picks which stored script to run. All
 * variables, errors, expression evaluation and output go through PlotGraph's static services.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance is one individually named shape; GetInstance hands the object itself back to the
 * caller.
 */
public class Shape_Insidexy implements ShapableGraph
{
	/**
	 * Set from the first token of the creation command after macro expansion; it matches commands,
	 * fills _OBJNAME_ for scripts, labels messages and is the removal key in DeleteInstance.
	 */
	private String m_name="";
	private  boolean m_invert=false;
	/**
	 * Stored and read back only through SetInvertedColor/GetInvertedColor; painting uses m_color
	 * instead.
	 */
	private  Color m_color_inverted=Color.white;

	private int m_type=0;
	/**
	 * Pixel radius of the pivot marker and of its hit polygon; the "pivotsize" command never lets
	 * it go below 4.
	 */
	private int m_radio_pivot=4;
	/**
	 * Stays empty until the first paint, which copies m_name into it unless "label text" has set
	 * it.
	 */
	private String m_label="";
	/**
	 * Names of the plane variables that ProcessMouseEvent fills with the logical mouse x and y
	 * before any script runs.
	 */
	private String m_varx="_X_";
	private String m_vary="_Y_";

	/**
	 * Script bodies per event; '#' in the given text becomes a newline, so several statements fit
	 * in one command line.
	 */
	private String m_drag_command="";
	private String m_move_command="";
	private String m_clic_command="";
	private String m_out_command="";
	private String m_proc_command="";
	private String m_enter_command="";
	private String m_exit_command="";
	private String m_enterplane_command="";
	private String m_exitplane_command="";
	private String m_pressed_command="";
	private String m_released_command="";

	/**
	 * Ordered PointClick vertices in logical coordinates; painting and hit-testing close the
	 * polygon from the last vertex back to the first.
	 */
	private Vector m_Vpoint=new Vector();
	//will add a point if it moves
	private boolean m_autopoint=false;
	/**
	 * Set by a press on the pivot marker; while it is set, drags move the whole shape.
	 */
	private boolean m_pivot_pressed=false;

	/**
	 * Per-event switches checked by each Execute method, independent of the master switch
	 * m_enabled.
	 */
	private boolean m_move_enabled=true;
	private boolean m_drag_enabled=true;
	private boolean m_proc_enabled=true;
	private boolean m_out_enabled=true;
	private boolean m_clic_enabled=true;
	private boolean m_enter_enabled=true;
	private boolean m_exit_enabled=true;
	private boolean m_enterplane_enabled=true;
	private boolean m_exitplane_enabled=true;
	private boolean m_pressed_enabled=true;
	private boolean m_released_enabled=true;
	private boolean m_label_visible=true;




	/**
	 * Reference point for moving, scaling and "locate"; loaders put it on the first vertex,
	 * SetAroundPoints puts it on the centre.
	 */
	private double m_xpivot=0;
	private double m_ypivot=0;
	/**
	 * Master switch: when false, ProcessMouseEvent returns false at once and no mouse scripts run.
	 */
	private  boolean m_enabled=true;
	private  boolean m_pivot_visible=true;
	private  boolean m_visible=true;
	/**
	 * Enter/exit edge detection across calls: m_new_enter arms the enter script while the mouse is
	 * outside, and m_new_exit arms the exit script while it is inside, so each fires once per
	 * crossing.
	 */
	private   boolean m_mouse_inside=false;
	private  boolean m_new_enter=true;
	private  boolean m_new_exit=false;

	private Color m_color=Color.yellow;
	/**
	 * True fills the polygon and outlines it in black; false draws only the outline.
	 */
	private  boolean m_fill_empty=true;
	/**
	 * When false, the fill is drawn in XOR mode against white instead of plain paint.
	 */
	private  boolean m_solid=true;


	/**
	 * Starts true and is reset to true by any click or drag inside, so the next move event inside
	 * is swallowed instead of running the move script.
	 */
	boolean m_no_move=true;

	//Coordinate translation
	void Displace(double xd, double yd)
	{
		// With no vertices the pivot is left where it is.
		if(m_Vpoint.size()==0)return;
		Enumeration enume=m_Vpoint.elements();
		while(enume.hasMoreElements())
		{
			PointClick p=(PointClick)enume.nextElement();
			// Shifts each vertex by the same logical offset; the pivot is shifted below so it
			// keeps its place relative to the shape.
			p.SetCoor(xd+p.X(), yd+p.Y());
		}
		//new pivot
		m_xpivot+=xd;
		m_ypivot+=yd;
	}

	public boolean IsOfThisType(String stype)
	{
		// "*" is a wildcard that matches every shape; otherwise only an exact name match counts.
		if(stype.equals("*") || m_name.equals(stype))return true;
		return false;
	}

	private Polygon ParsePoints()
	{
		// A new pixel polygon is built on every call, so it always follows the current plane
		// mapping; nothing is cached.
		Polygon poli=new Polygon();
		for(int i=0; i<m_Vpoint.size(); i++)
		{
			PointClick pc=(PointClick)m_Vpoint.elementAt(i);
			poli.addPoint(PlotGraph.GetDx(pc.X()), PlotGraph.GetDy(pc.Y()));
		}
		return poli;
	}

	public void SetAroundPoints(double xc, double yc, double rx, double ry, int npoints)
	{
		// Equal angle step between vertices; the "around" command rejects npoints of zero before
		// calling here.
		double theta=2.0*java.lang.Math.PI/(double)npoints;
		double ga=0.0;
		// Replaces any existing vertices; the pivot becomes the ellipse centre. For centre (0,0),
		// rx=2, ry=1, npoints=4 the vertices are about (2,0), (0,1), (-2,0), (0,-1).
		m_Vpoint.removeAllElements();
		m_xpivot=xc;
		m_ypivot=yc;
		// The first vertex lies at angle 0, on the positive x side of the centre.
		for(int i=1; i<=npoints; i++)
		{
			double x=xc+rx*Math.cos(ga);
			double y=yc+ry*Math.sin(ga);
			PointClick pc=new PointClick(x, y, false);
			m_Vpoint.addElement(pc);
			ga+=theta;
		}
	}

	public  void SetPaintInvert(boolean flag)
	{
		m_invert=flag;
	}

	public String GetPointList()
	{
		// An empty shape gives an empty string, with no header.
		if(m_Vpoint.isEmpty())return "";
		Enumeration enume=m_Vpoint.elements();
		String lista="";
		while(enume.hasMoreElements())
		{
			PointClick pc=(PointClick)enume.nextElement();
			double x=pc.X();
			double y=pc.Y();
			// One vertex per line as "x y", each number in the plane's label format.
			lista+=PlotGraph.GetLabelNumFormat(x)+" "+PlotGraph.GetLabelNumFormat(y)+"\n";
		}
		return lista;
	}

	public void ExecutePressedCommand()
	{
		// Same pattern as every Execute method: skip when this event is disabled or its script is
		// blank; otherwise publish the shape name as _OBJNAME_ so the script can address this
		// object, then run the script.
		if(!m_pressed_enabled)return;
		if(m_pressed_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		// The second argument only describes the event source for diagnostics.
		PlotGraph.ExecuteCommand(m_pressed_command, GetTypeName()+"("+m_name+")"+" mouse pressed event");
	}

	public  void SetInvertedColor(Color c)
	{
		m_color_inverted=c;
	}

	public void ExecuteEnterPlaneCommand()
	{
		if(!m_enterplane_enabled)return;
		if(m_enterplane_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_enterplane_command, GetTypeName()+"("+m_name+")"+" mouse enterp event");
	}

	public void SetProcCommand(String comand)
	{
		// Set methods replace the stored script; '#' is turned into a newline first.
		m_proc_command=comand.replace('#', '\n');
	}

	public void AddReleasedCommand(String c)
	{
		String cm=c.replace('#', '\n');
		// Add methods append after a newline: "a" plus "b#c" gives "a\nb\nc", and an empty script
		// gets a leading newline.
		m_released_command+="\n"+cm;
	}

	public void SetDragCommand(String comand)
	{
		m_drag_command=comand.replace('#', '\n');
	}

	public Color GetInvertedColor()
	{
		return m_color_inverted;
	}

	public void AddMoveCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_move_command+="\n"+cm;
	}
	public void SetOutCommand(String comand)
	{
		m_out_command=comand.replace('#', '\n');
	}

	public void SetTypeNumber(int nu)
	{
		m_type=nu;
	}
	
	public String About()
	{
		// Fixed descriptive text built around the class name; the "about" operation prints it or
		// stores it in a string variable.
		return  "Shape Insidexy (individual):"+GetTypeName()+"\nVersion: 1.0\nAutor: Jane Sample\nemail: jane.sample@mail.example\nFecha: Septiembre 2003";
	}

	private void SetPivote(double x, double y)
	{
		m_xpivot=x;
		m_ypivot=y;
	}

	public boolean SetUpInstance(String instance)
	{
		return SetUpInstance(instance, true);
	}

	/**
	 * With ifexec true, the first token of instance is the object name and is skipped; with ifexec
	 * false, the whole string is the point list. Points are written as space- or newline-separated
	 * "x,y" pairs whose parts are expressions.
	 */
	public boolean SetUpInstance(String instance, boolean ifexec)
	{
		//x1,y1 ...
		Double da_point=null;
		String command="";
		StringTokenizer codi=null;

		if(ifexec)
		{
			StringTokenizer tanala=new StringTokenizer(instance);
			// A blank command has no name to skip, so it is reported as an error.
			if(tanala.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+" Error: not enough parameters to initialize: "+instance);
				return false;
			}
			// Macros are expanded before tokenizing, so a macro may stand for several points.
			command=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(instance, 1));
			// A creation with only a name succeeds and leaves the existing vertices untouched.
			if(command.trim().length()==0)return true;
		}
		else command=PlotGraph.RMacros(instance);
		codi=new StringTokenizer(command, "\n ");
		// Old vertices are cleared only now; if a later pair fails, the pairs parsed before it
		// stay in place.
		m_Vpoint.removeAllElements();
		while(codi.hasMoreTokens())
		{
			String punto=codi.nextToken();
			StringTokenizer st2=new StringTokenizer(punto, ",");
			// "3" or "1,2,3" is rejected; each token must split into exactly two comma parts.
			if(st2.countTokens()!=2)
			{
				PlotGraph.SetError(GetSType()+"."+m_name+": point format error2: "+punto);
				return false;
			}
			double x=PlotGraph.Eval(st2.nextToken());
			// Any expression error stops parsing at once and returns false.
			if(PlotGraph.LookForErrorJep())return false;
			double y=PlotGraph.Eval(st2.nextToken());
			if(PlotGraph.LookForErrorJep())return false;
			m_Vpoint.addElement(new PointClick(x, y, false));
		}

		// The pivot is placed on the first parsed vertex.
		PointClick pc=(PointClick)m_Vpoint.firstElement();
		if(pc!=null)SetPivote(pc.X(), pc.Y());
		else SetPivote(0, 0);
		return true;
	}

	public   String toString()
	{
		String cad="";
		if(m_enabled)
			cad=GetTypeName()+"-"+m_name+"->("+GetTypeNumber()+"):Enabled";
		else	cad=GetTypeName()+"-"+m_name+"->("+GetTypeNumber()+"):Diseable";
		return cad;
	}


	/**
	 * Index 0 takes the pivot as reference, and k from 1 to the vertex count takes the k-th
	 * vertex; the whole shape is then displaced so that this point lands on (x0, y0).
	 */
	void Locate(int nobj, double x0, double y0)
	{
		//no tiene puntos
		if(m_Vpoint.isEmpty())return;
		//x,y coordinadas destino,respecto al cursor
		if(nobj<0 || nobj>m_Vpoint.size())
		{
			// The reported index is one above the value received.
			PlotGraph.SetError("insidexy commnad error,Index point out range:"+(nobj+1));
			return;
		}
		double xant=0;
		double yant=0;
		//take de pivot
		if(nobj==0)
		{
			xant=m_xpivot;
			yant=m_ypivot;
		}
		else
		{
			// Turns the 1-based vertex number into a Vector index.
			nobj--;
			PointClick pointa=(PointClick)m_Vpoint.elementAt(nobj);
			xant=pointa.X();
			yant=pointa.Y();
		}
		// Example: pivot (1,1) and Locate(0, 4, 5) give Displace(3, 4), so every vertex and the
		// pivot move by (3, 4).
		Displace(x0-xant, y0-yant);	
	}
	
	public void TracePointPlane(boolean flag)
	{
		// Each vertex is pushed to the plane as a clicked point; a true flag attaches an "(x,y)"
		// label with style 3, a false flag uses an empty label and style 4.
		if(m_Vpoint.isEmpty())return;
		Enumeration enume=m_Vpoint.elements();
		while(enume.hasMoreElements())
		{
			PointClick pc=(PointClick)enume.nextElement();
			double x=pc.X();
			double y=pc.Y();
			if(flag)
			{
				String ecoor="("+PlotGraph.GetLabelNumFormat(x)+","+PlotGraph.GetLabelNumFormat(y)+")";
				PlotGraph.AddCoorClick(new PointClick(x, y, ecoor, PlotGraph.m_label_color, 3, false));
			}
			else
				PlotGraph.AddCoorClick(new PointClick(x, y, "", PlotGraph.m_label_color, 4, false));
		}
	}
	
	/**
	 * Painting order matters: fill, then black outline, then pivot marker, then label on top.
	 */
	public void PaintShape(Graphics g)
	{
		//no tiene puntos
		if(m_Vpoint.size()==0)return;
		//no visible
		if(!m_visible)return;
		g.setColor(Color.black);
		//center of the polygon bounding box
		int ax=ParsePoints().getBounds().x+ParsePoints().getBounds().width/2;
		// The label is centred on the horizontal middle of the pixel bounding box, and the box's
		// vertical middle is its baseline; the polygon is rebuilt for each of these lookups.
		int ay=ParsePoints().getBounds().y+ParsePoints().getBounds().height/2;
		// Copies the name into the label once; after that the label no longer follows m_name.
		if(m_label.length()==0)m_label=m_name;
		//position of the etiqueta
		int posx=ax-PlotGraph.GetStringWidth(g.getFont(), m_label)/2;
		//Draws of the Shape
		g.setColor(m_color);
		if(m_fill_empty)
		{
			// With XOR against white, the fill mixes with what is already drawn, so overlapping
			// content stays visible.
			if(!m_solid)
				g.setXORMode(Color.white);
			g.fillPolygon(ParsePoints());
			// Paint mode has to be restored before the outline, or the outline and all later
			// drawing on this Graphics would also be XORed.
			g.setPaintMode();
			g.setColor(Color.black);
			g.drawPolygon(ParsePoints());
		}
		else g.drawPolygon(ParsePoints());
		//Draw pivot point
		if(m_pivot_visible)
		{
			// The pivot is drawn even when it lies outside the polygon.
			int dx=PlotGraph.GetDx(m_xpivot);
			int dy=PlotGraph.GetDy(m_ypivot);
			g.setColor(Color.black);
			// A black disc of radius m_radio_pivot with a white disc one pixel smaller inside
			// makes a ring one pixel wide.
			g.fillOval(dx-m_radio_pivot, dy-m_radio_pivot, 2*m_radio_pivot, 2*m_radio_pivot);
			g.setColor(Color.white);
			g.fillOval(dx-m_radio_pivot+1, dy-m_radio_pivot+1, 2*(m_radio_pivot-1), 2*(m_radio_pivot-1));
		}
		g.setColor(Color.black);
		// The label is drawn in black regardless of m_color.
		if(m_label_visible)g.drawString(m_label, posx, ay);
	}
	
	public  boolean GetPaintInvert()
	{
		return m_invert;
	}
	
	public String GetSType()
	{
		return this.getClass().getName();
	}
	
	/**
	 * Sums the edge lengths in logical units and adds the closing edge; for the square (0,0),
	 * (1,0), (1,1), (0,1) this gives 1+1+1 plus 1 for the closing edge, 4. Fewer than two vertices
	 * give 0.
	 */
	public double GetPerimeter()
	{
		//no tiene puntos
		if(m_Vpoint.size()<2)return 0;
		Enumeration enume=m_Vpoint.elements();
		PointClick pc=(PointClick)enume.nextElement();
		double xb=pc.X();
		double yb=pc.Y();
		double xa=xb,ya=yb;
		double perimetro=0;
		while(enume.hasMoreElements())
		{
			PointClick pc2=(PointClick)enume.nextElement();
			xa=pc2.X();
			ya=pc2.Y();
			//moves the distance between A and B
			perimetro+=Math.sqrt((xa-xb)*(xa-xb)+(ya-yb)*(ya-yb));
			// The end of this edge becomes the start of the next one.
			xb=xa;
			yb=ya;
		}
		//closing distance from the last point to the first
		xa=((PointClick) m_Vpoint.firstElement()).X();
		ya=((PointClick) m_Vpoint.firstElement()).Y();
		perimetro+=Math.sqrt((xa-xb)*(xa-xb)+(ya-yb)*(ya-yb));
		return perimetro;
	}
	
	public Double[] GetZonePoints()
	{
		//no tiene puntos
		if(m_Vpoint.isEmpty())return null;
		Enumeration enume=m_Vpoint.elements();
		// Flat layout x0, y0, x1, y1, ...; null rather than an empty array when there are no
		// vertices.
		Double [] arreglo= new Double[m_Vpoint.size()*2];
		int i=0;
		while(enume.hasMoreElements())
		{
			PointClick pc=(PointClick)enume.nextElement();
			double x=pc.X();
			double y=pc.Y();
			arreglo[i++]= new Double(x);
			arreglo[i++]= new Double(y);
		}
		return arreglo;
	}
	
	public String GetTypeName()
	{
		return this.getClass().getName();
	}
	
	/**
	 * A 10-vertex polygon approximating a circle of radius m_radio_pivot around the pivot's pixel
	 * position, used only to hit-test presses and releases on the pivot.
	 */
	private Polygon GetPivotPoligon()
	{
		//polygon around the pivot point
		int n=10;
		int dx=PlotGraph.GetDx(m_xpivot);
		int dy=PlotGraph.GetDy(m_ypivot);
		Polygon poli=new Polygon();
		double theta=2.0*java.lang.Math.PI/(double)n;
		double ga=0.0;
		for(int i=1; i<=n; i++)
		{
			// Vertices are cut to whole pixels, so the hit area is a little smaller than the drawn
			// marker.
			int x=(int)(dx+m_radio_pivot*Math.cos(ga));
			int y=(int)(dy+m_radio_pivot*Math.sin(ga));
			ga+=theta;
			poli.addPoint(x, y);
		}
		return poli;
	}
	
	public Double[] GetBounds()
	{
		// Bounds come from the pixel polygon and are turned back into logical values; the result
		// depends on the current view mapping.
		Rectangle bo=ParsePoints().getBounds();
		double lx=PlotGraph.GetLx(bo.x);
		double ly=PlotGraph.GetLy(bo.y);
		// Width and height are converted as distances, not positions, so no offset is applied to
		// them.
		double ancho=PlotGraph.LogicalDistanceX(bo.width);
		double alto=PlotGraph.LogicalDistanceY(bo.height);
		Double  lista[]		=new Double[4];
		lista[0]=new Double(lx);
		lista[1]=new Double(ly);
		lista[2]=new Double(ancho);
		lista[3]=new Double(alto);
		return lista;
	}
	
	private void p(String m)
	{
		PlotGraph.StrOutln(m);
	}

	public int GetTypeNumber()
	{
		return m_type;
	}
	
	/**
	 * xmouse is the event code, x and y the logical mouse position, ix and iy the pixel position.
	 * The return is false only when the shape is disabled or when a first move inside is
	 * swallowed.
	 */
	public boolean ProcessMouseEvent(int xmouse, double x, double y, int ix, int iy)
	{
		if(!m_enabled)return false;
		// Set before any script runs, so every event script can read the current mouse position.
		PlotGraph.SetVariable(m_varx, x);
		PlotGraph.SetVariable(m_vary, y);
		//event codes: 1 moved, 2 dragged, 3 clicked, 4 enter plane, 5 exit plane, 6 pressed, 7 released
		//cursor on pivot point
		//The mouse is on the pivot poligon
		if(xmouse==6)
			if(GetPivotPoligon().contains(ix, iy))m_pivot_pressed=true;
		//mouse released
		if(xmouse==7)
			if(GetPivotPoligon().contains(ix, iy))m_pivot_pressed=false;
		//The mouse is inside the polygon
		if(IsInside(ix, iy))
		{
			// Being inside arms the exit script for the next time the mouse is found outside.
			m_new_exit=true;
			m_mouse_inside=true;
			//processing the mouse events
			if(xmouse==3)
			{
				// Click and drag re-arm m_no_move, so the first move after them is swallowed.
				m_no_move=true;
				ExecuteClicCommand();
			}
			else if(xmouse==2)
			{
				m_no_move=true;
				ExecuteDragCommand();
			}
			else if(xmouse==1)
			{
				if(m_no_move)
				{
					// The swallowed move returns at once, so enter detection, auto-point and the
					// rest of this call do not happen on that event.
					m_no_move=false;
					return false;
				}
				ExecuteMoveCommand();
			}
			//mouse released
			else if(xmouse==7)
			{
				ExecuteReleasedCommand();
			}
			//mouse pressed
			else if(xmouse==6)
			{
				ExecutePressedCommand();
			}
		}
		else
		{
			//it it previously received an Enter event
			m_new_enter=true;
			//The mouse is not inside
			m_mouse_inside=false;
			//ExecuteOutCommand
			ExecuteOutCommand();
		}
		//mouse enter
		if(m_mouse_inside && m_new_enter)
		{
			// Fires once per entry; m_new_enter is re-armed only while the mouse is outside.
			m_new_enter=false;
			ExecuteEnterCommand();
		}
		//Exit mouse
		if(!m_mouse_inside&&m_new_exit)
		{
			// Starts false, so no exit script runs before the mouse has ever been inside.
			m_new_exit=false;
			ExecuteExitCommand();
		}

		//mouse enter plane
		if(xmouse==4)
		{
			// Plane enter/exit scripts run whether or not the mouse is over the polygon.
			ExecuteEnterPlaneCommand();
		}
		//mouse exit plane
		else if(xmouse==5)
		{
			ExecuteExitplaneCommand();
		}

		//If the mouse was dragged from the pivot point
		//					   pivot_pressed value is true
		//the whole shape is moved so that the pivot follows the mouse
		if(xmouse==2 && m_pivot_visible && m_enabled && m_pivot_pressed)
			if(MoveObjectWithMouse(x, y, ix, iy))return true;
		//  	mouse clic and autopoint enable
		if((xmouse==3 || xmouse==2) && m_autopoint)
		{
			//add if p   a distance of 10 from last point mouse_drag
			if(m_Vpoint.size()>0 && xmouse==2)
			{
				// Clicks always add a point; drags add one only when the mouse is more than 10
				// pixels from the last vertex, which keeps a drag from piling up points.
				PointClick pfinal=(PointClick)m_Vpoint.lastElement();
				int ixa=PlotGraph.GetDx(pfinal.X());
				int iya=PlotGraph.GetDy(pfinal.Y());
				// Example: last vertex at pixel (100,100); a drag at (106,108) is exactly 10 away
				// and adds nothing, while (107,108) is about 10.63 away and adds a point.
				double dist=Math.sqrt( (ix-ixa)*(ix-ixa)+(iy-iya)*(iy-iya));
				if(dist>10)AddPoint(x, y);
			}
			else AddPoint(x, y);
		}
		return true;
	}
	
	public void AddOutCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_out_command+="\n"+cm;
	}

	/**
	 * flag_run true is the creation line "name x1,y1 ..."; otherwise the line is "name operation
	 * args..." and is dispatched by operation, case-insensitively.
	 */
	public boolean ParseCommand(StringTokenizer command_tokines, String complete_command, boolean flag_run)
	{
		//By default, after this statement there are parameters yx1,y1...
		if(flag_run)
		{
			// The name is the first space-separated token, or the whole line if it has no space,
			// with macros expanded.
			if(complete_command.indexOf(' ')==-1)m_name=PlotGraph.RMacros(complete_command);
			else
			{
				m_name=complete_command.substring(0, complete_command.indexOf(' '));
				m_name=PlotGraph.RMacros(m_name);
			}
			// The point list is parsed from the same line, and its own error handling reports bad
			// points.
			SetUpInstance(complete_command, true);
			return true;
		}
		// An empty line is accepted as handled.
		if(complete_command.trim().length()==0)return true;
		StringTokenizer command_line=new StringTokenizer(complete_command, " ");
		String instance_name, operation;
		if(command_line.countTokens()==1)
		{
			instance_name=PlotGraph.RMacros(complete_command);
			// A bare name that is not this shape's returns false, meaning the line was not for
			// this object; a matching one reports the shape's status.
			if(!m_name.equals(instance_name))return false;
			PlotGraph.SetNotice(toString());
			return true;
		}
		// From here on the instance name is read but not compared with m_name.
		instance_name=command_line.nextToken();
		instance_name=PlotGraph.RMacros(instance_name);

		operation=command_line.nextToken();

		if(operation.equalsIgnoreCase("set"))
		{
			// Most error paths below still return true so the command counts as consumed; only the
			// bare-name mismatch above returns false.
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				//must be true to be cleared
				return true;
			}
//x1,y1,x2,y2....
			SetUpInstance(PlotGraph.GetTheRestOfTheString(complete_command, 2), false);
		}
		else if(operation.equalsIgnoreCase("about"))
		{
			if(command_line.hasMoreTokens())PlotGraph.AddStrVar(command_line.nextToken(), About());
			else PlotGraph.StrOutln(About());
		}
		else if(operation.equalsIgnoreCase("array"))
		{
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			// Pairs are taken from the array; an odd trailing value is ignored by SetArray.
			Double a[]=PlotGraph.GetArray(command_line.nextToken());
			if(PlotGraph.HasTopError())return true;
			if(a==null)return true;
//pueden sobrar puntos o faltar 
			SetArray(a);
		}
		else if(operation.equalsIgnoreCase("cls"))
		{
			m_Vpoint.removeAllElements();
		}
		else if(operation.equalsIgnoreCase("draw"))
		{
			// Defaults passed to GetDraws when the optional arguments are missing; given values go
			// through abs, so -3 becomes 3.
			int fillz=1;
			int shiftz=2;
			if(command_line.hasMoreTokens())
			{
				fillz=Math.abs((int)PlotGraph.Eval(command_line.nextToken()));
				if(PlotGraph.LookForErrorJep())return true;
			}
			if(command_line.hasMoreTokens())
			{
				shiftz=Math.abs((int)PlotGraph.Eval(command_line.nextToken()));
				if(PlotGraph.LookForErrorJep())return true;
			}
			Double a[]=PlotGraph.GetDraws(fillz, shiftz, true);
			if(PlotGraph.HasTopError())return true;
			if(a==null)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not draws on the plane or index draw is out of range: "+operation);
				return true;
			}//longitud
			// A variable name after the arguments receives the number of points, which is half the
			// array length.
			if(command_line.hasMoreTokens())PlotGraph.SetVariable(command_line.nextToken(), a.length/2);
			else
				PlotGraph.SetNotice(GetTypeName()+"."+m_name+": Number of points taken:"+a.length/2);
			SetArray(a);
		}
		else if(operation.equalsIgnoreCase("around") ||
		operation.equalsIgnoreCase("setaround"))
		{
			//unit circle a=2*pi/n
			if(command_line.countTokens()<3)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			double x=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			double y=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
//radio
			double radio=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			// A single radius gives a circle; a second one gives separate x and y radii.
			double radio2=radio;
			if(command_line.hasMoreTokens())
			{
				radio2=PlotGraph.Eval(command_line.nextToken());
				if(PlotGraph.LookForErrorJep())return true;
			}
			// 10 vertices unless a count is given; the count goes through abs, so only 0 is
			// rejected below.
			int npuntos=10;
			if(command_line.hasMoreTokens())
			{
				npuntos=Math.abs((int)PlotGraph.Eval(command_line.nextToken()));
				if(PlotGraph.LookForErrorJep())return true;
			}
			if(npuntos<=0)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, point number no valid: "+operation);
				return true;
			}
			SetAroundPoints(x, y, radio, radio2, npuntos);
		}
		else if(operation.equalsIgnoreCase("setpivot"))
		{
			if(command_line.countTokens()<2)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			double x=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			double y=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			m_xpivot=x;
			m_ypivot=y;
		}
		else if(operation.equalsIgnoreCase("pivotsize"))
		{
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+instance_name+" command error, not enough parameters:"+operation);
				return true;
			}
			// The size is truncated and made positive, then raised to at least 4: -2 becomes 2,
			// then 4.
			m_radio_pivot=Math.abs((int)PlotGraph.Eval(command_line.nextToken()));
			if(PlotGraph.LookForErrorJep())return true;
			if(m_radio_pivot<4)m_radio_pivot=4;
		}
		else if(operation.equalsIgnoreCase("getpivot"))
		{
			// A first variable name gets the pivot x and an optional second gets y; with no names
			// a notice is shown.
			if(command_line.hasMoreTokens())
			{
				PlotGraph.SetVariable(command_line.nextToken(), m_xpivot);
				if(command_line.hasMoreTokens())
					PlotGraph.SetVariable(command_line.nextToken(), m_ypivot);
			}
			else
				PlotGraph.SetNotice(GetTypeName()+"."+m_name+" pivot point:("+PlotGraph.GetLabelNumFormat(m_xpivot)+","+PlotGraph.GetLabelNumFormat(m_ypivot)+")");
		}
		else if(operation.equalsIgnoreCase("count"))
		{
			if(command_line.hasMoreTokens())
				PlotGraph.SetVariable(command_line.nextToken(), m_Vpoint.size());
			else
				PlotGraph.SetNotice(GetTypeName()+"."+m_name+": point zone number:"+m_Vpoint.size());
		}
		else if(operation.equalsIgnoreCase("peri"))
		{
			if(command_line.hasMoreTokens())
				PlotGraph.SetVariable(command_line.nextToken(), GetPerimeter());
			else
				PlotGraph.SetNotice(GetTypeName()+"."+m_name+": zone perimeter="+PlotGraph.GetLabelNumFormat(GetPerimeter()));
		}
		else if(operation.equalsIgnoreCase("points"))
		{
			// Takes the clicked points of the plane and makes them the vertices, as with "array".
			Double [] puntos= PlotGraph.GetPlanePoints(0, true);
			if(PlotGraph.HasTopError())return true;
			if(puntos==null)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+": command error, not points on the plane: "+operation);
				return true;
			}
//longitud
			if(command_line.hasMoreTokens())PlotGraph.SetVariable(command_line.nextToken(), puntos.length/2);
			else
				PlotGraph.SetNotice(GetTypeName()+"."+m_name+": Number of points taken:"+puntos.length/2);
			SetArray(puntos);
		}
		else if(operation.equalsIgnoreCase("trace"))
		{
			//nonzero argument traces the points with coordinate labels
			boolean flag_lab=false;
			if(command_line.hasMoreTokens())
			{
				// Any non-zero value, after truncation to int, turns on coordinate labels; 0.5
				// truncates to 0 and gives no labels.
				int nt=(int)PlotGraph.Eval(command_line.nextToken());
				if(PlotGraph.LookForErrorJep())return true;
				if(nt!=0)flag_lab=true;
			}
			TracePointPlane(flag_lab);
		}
		else if(operation.equalsIgnoreCase("list"))
		{
			String lista=GetPointList();
			if(command_line.hasMoreTokens())
				PlotGraph.AddStrVar(command_line.nextToken(), lista);
			else PlotGraph.StrOutln("\n"+m_name+"->Point List of the domain zone:\n"+lista);
		}
		else if(operation.equalsIgnoreCase("azone"))
		{
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			// The array name is required; the optional next token receives the point count, and 0
			// when the shape is empty.
			String array_name=command_line.nextToken();
			Double puntos[]=GetZonePoints();
			if(puntos!=null)
			{
				PlotGraph.AddArray(array_name, puntos);
				if(command_line.hasMoreTokens())
					PlotGraph.SetVariable(command_line.nextToken(), puntos.length/2);
				else PlotGraph.SetNotice(GetTypeName()+"."+m_name+" zone point number in array->"+puntos.length/2);
			}
			else
			{
				if(command_line.hasMoreTokens())
					PlotGraph.SetVariable(command_line.nextToken(), 0);
				else PlotGraph.SetNotice(GetTypeName()+"."+m_name+" No zone points");
			}
		}
		else if(operation.equalsIgnoreCase("bound"))
		{
			// GetBounds always returns four values, so the zero defaults are a fallback only.
			Double bo[]=GetBounds();
			double xmin=0, ymin=0, ancho=0, alto=0;
			if(bo!=null)
			{
				xmin=bo[0];
				ymin=bo[1];
				ancho=bo[2];
				alto=bo[3];
			}
			if(command_line.hasMoreTokens())
			{
				PlotGraph.SetVariable(command_line.nextToken(), xmin);
				if(command_line.hasMoreTokens())
					PlotGraph.SetVariable(command_line.nextToken(), ymin);
				if(command_line.hasMoreTokens())
					PlotGraph.SetVariable(command_line.nextToken(), ancho);
				if(command_line.hasMoreTokens())
					PlotGraph.SetVariable(command_line.nextToken(), alto);
			}
			else
				PlotGraph.SetNotice(GetTypeName()+"."+m_name+" bouns x="+PlotGraph.GetLabelNumFormat(xmin)+
				//separator
				" y="+PlotGraph.GetLabelNumFormat(ymin)+
				//separator
				" w="+PlotGraph.GetLabelNumFormat(ancho)+
				" h="+PlotGraph.GetLabelNumFormat(alto));
		}
		//It returns 1 or 0 in the given variable
		else if(operation.equalsIgnoreCase("isin") || operation.equalsIgnoreCase("contain"))
		{
			if(command_line.countTokens()<2)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			double x=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			double y=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			int respuesta=0;
			// The logical point is mapped to pixels before the containment test, so the answer
			// follows the current view mapping.
			if(IsInside(x, y))respuesta=1;
			//variable
			if(command_line.hasMoreTokens())
			{
				if(respuesta!=0)
					PlotGraph.SetVariable(command_line.nextToken(), 1);
				else
					PlotGraph.SetVariable(command_line.nextToken(), 0);
			}
			else
			{
				if(respuesta!=0)PlotGraph.SetNotice(GetTypeName()+"."+instance_name+
						" The point ("+PlotGraph.GetLabelNumFormat(x)
						+","+PlotGraph.GetLabelNumFormat(y)+") is inside.");
				else
					PlotGraph.SetNotice(GetTypeName()+"."+instance_name+
						" The point ("+PlotGraph.GetLabelNumFormat(x)
						+","+PlotGraph.GetLabelNumFormat(y)+") is NOT inside.");
			}
		}
		//Entra un Punto añade al final de la cadena
		//x1,y1 ....
		else if(operation.equalsIgnoreCase("addp"))
		{
			if(command_line.countTokens()<2)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			double x=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			double y=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			// The first point ever added also becomes the pivot.
			AddPoint(x, y);
		}
		else if(operation.equalsIgnoreCase("displace"))
		{
			if(command_line.countTokens()<2)
			{
				PlotGraph.SetError(GetTypeName()+"."+instance_name+" command error, not enough parameters:"+operation);
				return true;
			}
			double vx=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			double vy=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			Displace(vx, vy);
		}
		else if(operation.equalsIgnoreCase("rotate"))
		{
			if(command_line.countTokens()<3)
			{
				PlotGraph.SetError(GetTypeName()+"."+instance_name+" command error, not enough parameters:"+operation);
				return true;
			}
			double Cx=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			double Cy=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			double g=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			// Each vertex and the pivot turn about (Cx, Cy) by g, with g interpreted as
			// PlotGraph.RotatePoint defines it.
			Rotate(Cx, Cy, g);
		}
		else if(operation.equalsIgnoreCase("locate"))
		{
			if(command_line.countTokens()<3)
			{
				PlotGraph.SetError(GetTypeName()+"."+instance_name+" command error, not enough parameters:"+operation);
				return true;
			}
			// The point index is truncated to int: 0 means the pivot, k the k-th vertex.
			int npoint=(int)PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			double vx=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			double vy=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			Locate(npoint, vx, vy);
		}
		else if(operation.equalsIgnoreCase("scale"))
		{
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+instance_name+" command error, not enough parameters:"+operation);
				return true;
			}
			double sx=PlotGraph.Eval(command_line.nextToken());
			if(PlotGraph.LookForErrorJep())return true;
			// One factor scales both axes; a second one sets y separately.
			double sy=sx;
			if(command_line.hasMoreTokens())
			{
				sy=PlotGraph.Eval(command_line.nextToken());
				if(PlotGraph.LookForErrorJep())return true;
			}
			Scale(sx, sy);
		}
		else if(operation.equalsIgnoreCase("enabled"))
		{
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+instance_name+" command error, not enough parameters:"+operation);
				return true;
			}
			// Each option turns on one event's script; "*" turns on the whole shape.
			String comando_parcial=command_line.nextToken();
			if(comando_parcial.equalsIgnoreCase("clic"))m_clic_enabled=true;
			else	if(comando_parcial.equalsIgnoreCase("move"))m_move_enabled=true;
			else	if(comando_parcial.equalsIgnoreCase("drag"))m_drag_enabled=true;
			else	if(comando_parcial.equalsIgnoreCase("out"))m_out_enabled=true;
			else if(comando_parcial.equalsIgnoreCase("proc"))m_proc_enabled=true;
			else if(comando_parcial.equalsIgnoreCase("enter"))m_enter_enabled=true;
			else if(comando_parcial.equalsIgnoreCase("exit"))m_exit_enabled=true;
			else if(comando_parcial.equalsIgnoreCase("enterp"))m_enterplane_enabled=true;
			else if(comando_parcial.equalsIgnoreCase("exitp"))m_exitplane_enabled=true;
			else if(comando_parcial.equalsIgnoreCase("pressed"))m_pressed_enabled=true;
			else if(comando_parcial.equalsIgnoreCase("released"))m_released_enabled=true;

			else if(comando_parcial.equalsIgnoreCase("*"))m_enabled=true;
			else
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, error option not valid ("+comando_parcial+") in operation "+operation);
				return true;
			}
		}
		else if(operation.equalsIgnoreCase("disabled"))
		{
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+instance_name+" command error, not enough parameters:"+operation);
				return true;
			}
			// Same options as "enabled"; "*" turns the whole shape off, so mouse events are
			// ignored but commands still work.
			String comando_parcial=command_line.nextToken();
			if(comando_parcial.equalsIgnoreCase("clic"))m_clic_enabled=false;
			else	if(comando_parcial.equalsIgnoreCase("move"))m_move_enabled=false;
			else	if(comando_parcial.equalsIgnoreCase("drag"))m_drag_enabled=false;
			else	if(comando_parcial.equalsIgnoreCase("out"))m_out_enabled=false;
			else if(comando_parcial.equalsIgnoreCase("proc"))m_proc_enabled=false;
			else if(comando_parcial.equalsIgnoreCase("enter"))m_enter_enabled=false;
			else if(comando_parcial.equalsIgnoreCase("exit"))m_exit_enabled=false;
			else if(comando_parcial.equalsIgnoreCase("enterp"))m_enterplane_enabled=false;
			else if(comando_parcial.equalsIgnoreCase("exitp"))m_exitplane_enabled=false;
			else if(comando_parcial.equalsIgnoreCase("pressed"))m_pressed_enabled=false;
			else if(comando_parcial.equalsIgnoreCase("released"))m_released_enabled=false;
			else if(comando_parcial.equalsIgnoreCase("*"))m_enabled=false;
			else
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, error option not valid ("+comando_parcial+") in operation "+operation);
				return true;
			}
		}
		else if(operation.equalsIgnoreCase("inverton"))
		{
			SetPaintInvert(true);
		}
		else if(operation.equalsIgnoreCase("invertoff"))
		{
			SetPaintInvert(false);
		}
		else if(operation.equalsIgnoreCase("fill")||operation.equalsIgnoreCase("fillon"))
		{
			m_fill_empty=true;
		}
		else if(operation.equalsIgnoreCase("nofill")||operation.equalsIgnoreCase("filloff"))
		{
			m_fill_empty=false;
		}
		else if(operation.equalsIgnoreCase("pivoton"))
		{
			m_pivot_visible=true;
		}
		else if(operation.equalsIgnoreCase("pivotoff"))
		{
			m_pivot_visible=false;
		}
		else if(operation.equalsIgnoreCase("stype"))
		{
			if(!command_line.hasMoreTokens())
			{
				PlotGraph.SetNotice(m_name+" is a "+GetSType());
			}
			else
				PlotGraph.AddStrVar(command_line.nextToken(), GetSType());
		}
		else if(operation.equalsIgnoreCase("on"))
		{
			m_visible=true;
		}
		else if(operation.equalsIgnoreCase("off"))
		{
			m_visible=false;
		}
		else if(operation.equalsIgnoreCase("asolidon"))
		{
			// Only matters when filling is on.
			m_solid=true;
		}
		else if(operation.equalsIgnoreCase("asolidoff"))
		{
			m_solid=false;
		}
		else if(operation.equalsIgnoreCase("auton"))
		{
			// Auto-point adds vertices on clicks and drags inside the polygon.
			m_autopoint=true;
		}
		else if(operation.equalsIgnoreCase("autoff"))
		{
			m_autopoint=false;
		}

		else if(operation.equalsIgnoreCase("clscmd"))
		{
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			String comando_parcial=command_line.nextToken();
			String comando=PlotGraph.GetTheRestOfTheString(complete_command, 3).trim();
			// Clearing is the same as setting an empty script; "*" clears all eleven.
			if(comando_parcial.equalsIgnoreCase("clic"))SetClicCommand("");
			else	if(comando_parcial.equalsIgnoreCase("move"))SetMoveCommand("");
			else	if(comando_parcial.equalsIgnoreCase("drag"))SetDragCommand("");
			else	if(comando_parcial.equalsIgnoreCase("out"))SetOutCommand("");
			else if(comando_parcial.equalsIgnoreCase("proc"))SetProcCommand("");
			else if(comando_parcial.equalsIgnoreCase("enter"))SetEnterCommand("");
			else if(comando_parcial.equalsIgnoreCase("exit"))SetExitCommand("");
			else if(comando_parcial.equalsIgnoreCase("exitp"))SetExitPlaneCommand("");
			else if(comando_parcial.equalsIgnoreCase("enterp"))SetEnterPlaneCommand("");
			else if(comando_parcial.equalsIgnoreCase("pressed"))SetPressedCommand("");
			else if(comando_parcial.equalsIgnoreCase("released"))SetReleasedCommand("");

			else if(comando_parcial.equalsIgnoreCase("*"))
			{
				SetEnterCommand("");
				SetExitCommand("");
				SetProcCommand("");
				SetOutCommand("");
				SetDragCommand("");
				SetClicCommand("");
				SetMoveCommand("");
				SetPressedCommand("");
				SetReleasedCommand("");
				SetEnterPlaneCommand("");
				SetExitPlaneCommand("");
			}
			else
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, error option not valid ("+comando_parcial+") in operation "+operation);
				return true;
			}
		}
		else if(operation.equalsIgnoreCase("exec"))
		{
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			//option
			String comando_parcial=command_line.nextToken();
			String comando=PlotGraph.GetTheRestOfTheString(complete_command, 3).trim();
			// Runs the named event script at once, through its enabled check and blank check,
			// without any mouse event.
			if(comando_parcial.equalsIgnoreCase("clic"))ExecuteClicCommand();
			else	if(comando_parcial.equalsIgnoreCase("move"))ExecuteMoveCommand();
			else	if(comando_parcial.equalsIgnoreCase("drag"))ExecuteDragCommand();
			else	if(comando_parcial.equalsIgnoreCase("out"))ExecuteOutCommand();
			else if(comando_parcial.equalsIgnoreCase("proc"))ExecuteProcCommand();
			else if(comando_parcial.equalsIgnoreCase("enter"))ExecuteEnterCommand();
			else if(comando_parcial.equalsIgnoreCase("exit"))ExecuteExitCommand();
			else if(comando_parcial.equalsIgnoreCase("enterp"))ExecuteEnterPlaneCommand();
			else if(comando_parcial.equalsIgnoreCase("exitp"))ExecuteExitplaneCommand();
			else if(comando_parcial.equalsIgnoreCase("pressed"))ExecutePressedCommand();
			else if(comando_parcial.equalsIgnoreCase("released"))ExecuteReleasedCommand();
			else
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, error option not valid ("+comando_parcial+") in operation "+operation);
				return true;
			}
		}

		else if(operation.equalsIgnoreCase("setcmd"))
		{
			//set command
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			String comando_parcial=command_line.nextToken();
			// The script text is everything after the third token, trimmed; "setcmd" replaces and
			// "addcmd" appends.
			String funcion=PlotGraph.GetTheRestOfTheString(complete_command, 3).trim();
			if(comando_parcial.equalsIgnoreCase("clic"))SetClicCommand(funcion);
			else	if(comando_parcial.equalsIgnoreCase("move"))SetMoveCommand(funcion);
			else	if(comando_parcial.equalsIgnoreCase("drag"))SetDragCommand(funcion);
			else	if(comando_parcial.equalsIgnoreCase("out"))SetOutCommand(funcion);
			else if(comando_parcial.equalsIgnoreCase("proc"))SetProcCommand(funcion);
			else if(comando_parcial.equalsIgnoreCase("enter"))SetEnterCommand(funcion);
			else if(comando_parcial.equalsIgnoreCase("exit"))SetExitCommand(funcion);
			else if(comando_parcial.equalsIgnoreCase("enterp"))SetEnterPlaneCommand(funcion);
			else if(comando_parcial.equalsIgnoreCase("exitp"))SetExitPlaneCommand(funcion);
			else if(comando_parcial.equalsIgnoreCase("pressed"))SetPressedCommand(funcion);
			else if(comando_parcial.equalsIgnoreCase("released"))SetReleasedCommand(funcion);
			else
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, option not valid ("+comando_parcial+") in operation "+operation);
				return true;
			}
		}

		else if(operation.equalsIgnoreCase("addcmd"))
		{
			//add command
			if(command_line.countTokens()<2)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			//tipo de comando a añadir proc clic etc.
			String comando_parcial=command_line.nextToken();
			// Unlike "setcmd", the appended text is not trimmed.
			String comando=PlotGraph.GetTheRestOfTheString(complete_command, 3);
			if(comando_parcial.equalsIgnoreCase("clic"))AddClicCommand(comando);
			else	if(comando_parcial.equalsIgnoreCase("move"))AddMoveCommand(comando);
			else	if(comando_parcial.equalsIgnoreCase("drag"))AddDragCommand(comando);
			else	if(comando_parcial.equalsIgnoreCase("out"))AddOutCommand(comando);
			else if(comando_parcial.equalsIgnoreCase("proc"))AddProcCommand(comando);
			else if(comando_parcial.equalsIgnoreCase("enter"))AddEnterCommand(comando);
			else if(comando_parcial.equalsIgnoreCase("exit"))AddExitCommand(comando);
			else if(comando_parcial.equalsIgnoreCase("enterp"))AddEnterPlaneCommand(comando);
			else if(comando_parcial.equalsIgnoreCase("exitp"))AddExitPlaneCommand(comando);
			else if(comando_parcial.equalsIgnoreCase("pressed"))AddPressedCommand(comando);
			else if(comando_parcial.equalsIgnoreCase("released"))AddReleasedCommand(comando);
			else
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, option not valid ("+comando_parcial+") in operation "+operation);
				return true;
			}
		}
		else if(operation.equalsIgnoreCase("label"))
		{
			if(command_line.countTokens()<1)
			{
				PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, not enough parameters for the operation: "+operation);
				return true;
			}
			//tipo de parametro
			String comando_parcial=command_line.nextToken();
			// "text" takes the rest of the line after the third token, with macros expanded, as
			// the label; it replaces the name default.
			if(comando_parcial.equalsIgnoreCase("on"))m_label_visible=true;
			else if(comando_parcial.equalsIgnoreCase("off"))m_label_visible=false;
			else if(comando_parcial.equalsIgnoreCase("text"))
			{
				String funcion=PlotGraph.GetTheRestOfTheString(complete_command, 3).trim();
				m_label=PlotGraph.RMacros(funcion);
			}
			else PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, option not valid in operation label: "+comando_parcial);
		}
		else if(operation.equalsIgnoreCase("color"))
		{
			//etiqueta.color red
			if(command_line.hasMoreTokens())
				m_color=PlotGraph.GetTheColor(command_line.nextToken(), PlotGraph.GetTheColor());
		}
		//unknown command
		else
		{
			// An unknown operation is reported but still returns true, so the line counts as
			// handled.
			PlotGraph.SetError(GetTypeName()+"."+m_name+" command error, operation does not exist:"+operation);
			return true;
		}
		return true;
	}
	
	public void ExecuteMoveCommand()
	{
		if(!m_move_enabled)return;
		if(m_move_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_move_command, GetTypeName()+"("+m_name+")"+" move event");
	}
	public void ExecuteReleasedCommand()
	{
		if(!m_released_enabled)return;
		if(m_released_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_released_command, GetTypeName()+"("+m_name+")"+" mouse released event");
	}

	public  void AddProcCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_proc_command+="\n"+cm;
	}
	public  void SetEnterCommand(String comand)
	{
		m_enter_command=comand.replace('#', '\n');
	}
	public void SetExitCommand(String comand)
	{
		m_exit_command=comand.replace('#', '\n');
	}
	public void SetClicCommand(String comand)
	{
		m_clic_command=comand.replace('#', '\n');
	}

	public void AddDragCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_drag_command+="\n"+cm;
	}
	//moves the shape so that its pivot follows the dragged mouse

	private boolean MoveObjectWithMouse(double x, double y, int xs, int ys)
	{
		//the index point is 0
		Locate(0, x, y);
		// Always reports the drag as handled, so auto-point is skipped during a pivot drag.
		return true;
	}

	public  void AddPoint(double x, double y)
	{
		// The first vertex also sets the pivot; later ones leave it alone.
		if(m_Vpoint.size()==0)SetPivote(x, y);
		m_Vpoint.addElement(new PointClick(x, y, false));
	}
	//Executors******************************************************

	public void ExecuteDragCommand()
	{
		if(!m_drag_enabled)return;
		if(m_drag_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_drag_command, GetTypeName()+"("+m_name+")"+" drag event");
	}
	public void ExecuteOutCommand()
	{
		if(!m_out_enabled)return;
		if(m_out_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_out_command, GetTypeName()+"("+m_name+")"+" out event");
	}
	/**
	 * Ran only through "exec proc"; no mouse event calls it.
	 */
	public void ExecuteProcCommand()
	{
		//si no esta habilitado el procsoso
		if(!m_proc_enabled)return;
		//no tiene coman-do definido
		if(m_proc_command.trim().equals(""))return;
		//añadir la variable del nombre
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_proc_command, GetTypeName()+"("+m_name+")"+" process execution");
	}
	public void ExecuteExitplaneCommand()
	{
		if(!m_exitplane_enabled)return;
		if(m_exitplane_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_exitplane_command, GetTypeName()+"("+m_name+")"+" mouse exitp event");
	}
	public void SetPressedCommand(String comand)
	{
		m_pressed_command=comand.replace('#', '\n');
	}
	public void SetExitPlaneCommand(String comand)
	{
		m_exitplane_command=comand.replace('#', '\n');
	}
	public void SetEnterPlaneCommand(String comand)
	{
		m_enterplane_command=comand.replace('#', '\n');
	}

	public void AddEnterCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_enter_command+="\n"+cm;
	}
	public void AddExitCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_exit_command+="\n"+cm;
	}
	public void AddClicCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_clic_command+="\n"+cm;
	}

	public Object GetInstance(String o)
	{
		// The name argument is ignored; this object itself is returned.
		return this;
	}

	public String GetList()
	{
		return toString();
	}

	public void ExecuteClicCommand()
	{
		if(!m_clic_enabled)return;
		if(m_clic_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_clic_command, GetTypeName()+"("+m_name+")"+" click event");
	}

	public void ExecuteEnterCommand()
	{
		if(!m_enter_enabled)return;
		if(m_enter_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_enter_command, GetTypeName()+"("+m_name+")"+" Enter event");
	}
	public void ExecuteExitCommand()
	{
		if(!m_exit_enabled)return;
		if(m_exit_command.trim().equals(""))return;
		//var for the function
		PlotGraph.AddStrVar("_OBJNAME_", m_name);
		PlotGraph.ExecuteCommand(m_exit_command, GetTypeName()+"("+m_name+")"+" Exit event");
	}
	public void AddPressedCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_pressed_command+="\n"+cm;
	}
	public void SetReleasedCommand(String comand)
	{
		m_released_command=comand.replace('#', '\n');
	}
	public  void AddExitPlaneCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_exitplane_command+="\n"+cm;
	}
	public void AddEnterPlaneCommand(String c)
	{
		String cm=c.replace('#', '\n');
		m_enterplane_command+="\n"+cm;
	}
	//Setting commands
	public  void SetMoveCommand(String comand)
	{
		m_move_command=comand.replace('#', '\n');
	}

	public void DeleteInstance(String o)
	{
		String var=PlotGraph.RMacros(o);
		// "*" or this shape's name removes the entry keyed by m_name from the plane's external
		// object table.
		if(var.equals("*")||m_name.equals(var))
			PlotGraph.m_external_objects.remove(m_name);
	}

	private void SetArray(Double a[])
	{
		m_Vpoint.removeAllElements();
		// Reads pairs; stopping at length-1 drops an odd last value: [1,2,3,4,5] gives (1,2) and
		// (3,4).
		for(int i=0; i<a.length-1; i=i+2)
		{
			PointClick pc=new PointClick(a[i].doubleValue(), a[i+1].doubleValue(), false);
			m_Vpoint.addElement(pc);
		}
		// The pivot goes to the first pair, or to (0,0) when there is no full pair.
		if(a.length>1)SetPivote(a[0].doubleValue(), a[1].doubleValue());
		else SetPivote(0, 0);
	}

	public boolean AddReference(String v, String o)
	{
		// Always reports an error, yet returns true so the command counts as handled.
		PlotGraph.SetError(GetTypeName()+":"+m_name+" is a individual loadable type, it can't have a reference!");
		return true;
	}

	void Rotate(double Cx, double Cy, double g)
	{
		Enumeration enume=m_Vpoint.elements();
		double x, y;
		while(enume.hasMoreElements())
		{
			PointClick pc=(PointClick)enume.nextElement();
			x=pc.X();
			y=pc.Y();
			PlotGraph.RotatePoint(pc, Cx, Cy, g);
		}
		// The pivot is wrapped in a temporary PointClick so RotatePoint can move it like a vertex,
		// and the result is copied back.
		PointClick pivote=new PointClick(m_xpivot, m_ypivot, false);
		PlotGraph.RotatePoint(pivote, Cx, Cy, g);
		m_xpivot=pivote.X();
		m_ypivot=pivote.Y();
	}

	/**
	 * Takes logical coordinates and tests them in pixel space through the other overload.
	 */
	public  boolean IsInside(double x0, double y0)
	{
		//puntos dados en coordenadas logicas
		return IsInside(PlotGraph.GetDx(x0), PlotGraph.GetDy(y0));
	}

	/**
	 * The shape is rebuilt as a pixel polygon for each test, and an empty shape contains nothing.
	 */
	public boolean IsInside(int ix, int iy)
	{
		//no tiene puntos
		if(m_Vpoint.isEmpty())return false;
		//punto dado en coordenadas pixeles
		return ParsePoints().contains(ix, iy);
	}

	void Scale(double sx, double sy)
	{
		// With no vertices the pivot is not scaled either.
		if(m_Vpoint.isEmpty())return;
		Enumeration enume=m_Vpoint.elements();
		PointClick base=(PointClick)m_Vpoint.elementAt(0);
		//original pivot
		double xa=m_xpivot, ya=m_ypivot;
		while(enume.hasMoreElements())
		{
			PointClick pc=(PointClick)enume.nextElement();
			// Scales about the logical origin first; the pivot is scaled the same way below, and
			// Locate then shifts everything back so the pivot returns to where it was. Example:
			// pivot (1,1), vertex (3,1), factor 2 gives vertex (6,2) and pivot (2,2); the shift by
			// (-1,-1) ends with vertex (5,1), which is scaling about the pivot.
			pc.SetCoor( pc.X()*sx, pc.Y()*sy);
		}
		m_xpivot*=sx;
		m_ypivot*=sy;
		//move the scaled shape back to the original pivot
		Locate(0, xa, ya);
	}

}
