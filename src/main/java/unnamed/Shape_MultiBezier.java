/*
 * Keeps a list of control points in plot coordinates and draws them as a smooth chain of Bezier
 * segments, controlled through a text command language. Points come in through SetPoints as text
 * or as a number array and are stored as Shape_Point objects. At paint time GetDevicePolygon maps
 * them to pixels, GetPointsMultiBezier expands them into a dense polygon and PaintMultiBezier
 * strokes or fills it. ParseCommand sends keywords to the setters and to a table of per-event
 * scripts that ExecuteEvent runs through PlotGraph. Failures are reported through PlotGraph's
 * shared error state, which callers check after each evaluation.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Shape_MultiBezier implements ShapableGraph{

	private String 	m_name = ""; 		//shape name
	private boolean m_invert = false;		//invert color for repainting default fasle
	private Color	m_color_inverted = Color.white;//color for inverted color default white
	private boolean m_visible=true;		//true paint or not	
	private boolean m_fill=false;		//fill
	private boolean m_beziercontrol=false;   //paint the bezier control points
	private boolean m_close=true;		//closepolygon
	/**
	 * Used as the step count per Bezier segment. PaintShape passes it to GetPointsMultiBezier,
	 * which rejects values whose magnitude is below 3.
	 */
	private int 	m_num_points=10;    //number of points for the bezier trajectory
	private int		m_wide=1;			//shape wide thickness
	private Color	m_color=Color.black;//color
	protected int	m_type_line=1;		//shape line type, 1 to 5
	
	//points defining the polygon for the shape
	private Vector m_vpoints=new Vector();    
	
	private static String EVENT_CHANGE_POINTS ="point"; 
	
	//ACTION COMMAND EVENTS;
	private Hashtable m_hcmd_events   = new Hashtable();
	
	protected boolean m_enabled=true;   //esh enabled or not

	Shape_MultiBezier(){
	}
	
public String GetSType(){
		// Returns the runtime class name, so a subclass reports its own name in every message
		// prefix built from this.
		return getClass().getName();
}


public double RadioIn(){
	return 1;
}

//invert color for repainting	
public void SetPaintInvert(boolean invert){
	m_invert=invert;	
}
public boolean GetPaintInvert(){
	return m_invert;
}
//Invert color when painting
public void SetInvertedColor(Color col){
	m_color_inverted=col;
}
public Color GetInvertedColor(){
	return m_color_inverted;
}
//set color
public void SetColor(Color col){
	m_color=col;
}
//get color
public Color GetColor(){
	return m_color;
}
//set line type
public void SetTypeLine(int type){
		m_type_line=type;
		// Takes the magnitude and then forces 0 or anything above 5 back to 1. For example, -3
		// becomes 3 and 7 becomes 1.
		m_type_line=Math.abs(m_type_line);
		if((m_type_line==0)||(m_type_line>5)){
			m_type_line=1;
		}
}
public void SetWide(int wide){
	m_wide=wide;
	m_wide=Math.abs(m_wide);
	// Tests the argument rather than m_wide, but both are zero together. For example, -4 gives a
	// width of 4 and 0 gives 1.
	if(wide==0){
		 m_wide=1;
	}
}
public void SetFill(boolean fill){
	m_fill=fill;
}

public boolean GetFill(){
	 return m_fill;
}



public static void PaintMultiBezier(Graphics g,Polygon vertexpoints,int wide,boolean fill,boolean close){

	if((g==null)||(vertexpoints==null)) return;
	// Fewer than three vertices is treated as nothing to draw, which matches the minimum
	// GetPointsMultiBezier needs to produce any output.
	if (vertexpoints.npoints < 3) return;

	if(wide==1){
		if(fill){
			// With fill on, the area is filled in the current color and then outlined in black.
			// The Graphics color is left black afterwards.
			g.fillPolygon(vertexpoints);
			g.setColor(Color.black);
			g.drawPolygon(vertexpoints);
		}
		else if(close){
			g.drawPolygon(vertexpoints);
		}
		else {
			g.drawPolyline(vertexpoints.xpoints,vertexpoints.ypoints,vertexpoints.npoints);
		}
	}
	else {
			//we have to strike the points one by one
			int xp=0,y2=0;   //fake values to please javac 
			// For thick lines each edge is drawn separately with PlotGraph.DrawLine. Because there
			// are at least three vertices, the loop runs at least once, so xp and y2 end up
			// holding the last vertex.
			int xc=vertexpoints.xpoints[0],yc=vertexpoints.ypoints[0];
			for(int i=1;i<vertexpoints.npoints;i++){
		   		 xp=vertexpoints.xpoints[i];
		   		 y2=vertexpoints.ypoints[i];
		   		 PlotGraph.DrawLine(g,xc,yc,xp,y2,wide);
		   		 xc=xp;
		   		 yc=y2;								 
		    }
			if(close) {
				// Joins the last vertex back to the first to close the outline.
				PlotGraph.DrawLine(g,vertexpoints.xpoints[0],vertexpoints.ypoints[0],xp,y2,wide);
		    }
	 }

}


public static Polygon GetPointsMultiBezier(Polygon pointsin,int num, boolean close){
	return GetPointsMultiBezier(pointsin,null,num,close);
}
public void SetPoints(String strpoints,boolean add){
	// Points are separated by commas or newlines, and the two coordinates of a point by
	// whitespace. For example, "1 2, 3 4" gives (1,2) and (3,4).
	StringTokenizer stk=new StringTokenizer(PlotGraph.RMacros(strpoints),",\n");
	double xa=0,ya=0;
	if(!add) m_vpoints.removeAllElements();
	String strcoord;
	while(stk.hasMoreTokens()){
		strcoord=stk.nextToken();
		StringTokenizer stkc=new StringTokenizer(strcoord);
		// Consumes coordinates two at a time, so a token left over at the end is ignored. "1 2 3"
		// gives only (1,2).
		while(stkc.countTokens()>1){
			xa=PlotGraph.Eval(stkc.nextToken());
			// An evaluation error stops parsing at once. Points already added stay in the list.
			if(PlotGraph.LookForErrorJep()) return;
			ya=PlotGraph.Eval(stkc.nextToken());
			if(PlotGraph.LookForErrorJep()) return;
			m_vpoints.addElement(new Shape_Point(xa,ya,6));
			
	   }
	}
}

public void  SetPoints(Double[] coord,boolean add){
	
	if(coord==null) return;
	if(!add) m_vpoints.removeAllElements();
	// Reads the array as x,y pairs. An odd final element has no partner and is skipped.
	for(int i=0;(i+1)<coord.length;i=i+2){
		m_vpoints.addElement(new Shape_Point(coord[i].doubleValue(),
		                                     coord[i+1].doubleValue(),6));
	}
}

public static Polygon GetPointsMultiBezier(Polygon pointsin,Polygon pointsout, int num, boolean close){
	int res;
	Polygon outp;
	// A negative step count is used by its magnitude. Fewer than 3 steps is an error, and the
	// output polygon is returned unchanged.
	if(num<0) { res=-num;}
	   else res=num;
	// When a polygon is supplied, points are appended to it, so a caller can reuse or accumulate
	// output.
	if(pointsout!=null) outp=pointsout;
	else outp=new Polygon();

	if(res<3){
		PlotGraph.SetError(" error, number of multi bezier points must be more than 2");
		return outp;
	}

   //retrieve the middle points
   if (pointsin.npoints < 3){
   	//needs atleast 3 points
   	return outp;
   }
   int nexti;
   Point startPt,currPt;
   // A closed curve treats the last input point as the predecessor of the first one. This gives
   // one segment per input point. An open curve starts at point 1 and gives npoints-2 segments, so
   // it never reaches the first or last input point.
   if(close){
   		startPt = new Point(pointsin.xpoints[pointsin.npoints-1], pointsin.ypoints[pointsin.npoints-1]);
		currPt = new Point(pointsin.xpoints[0], pointsin.ypoints[0]);
   		nexti=1;
   }
   else {
   		startPt = new Point(pointsin.xpoints[0], pointsin.ypoints[0]);
		currPt = new Point(pointsin.xpoints[1], pointsin.ypoints[1]);
		nexti=2;
   }
   
   // Step in the curve parameter. With the default of 10, t goes 0.1, 0.2 and so on up to about 1.
   double displT = 1.0/res;
   boolean equal=false;
   while (!equal) {
	        Point endPt;
	
	        // Takes the next input point as the segment end. When the input runs out, an open
	        // curve is finished, while a closed curve does one last segment that wraps back to
	        // point 0 and then ends the loop.
	        if (nexti < pointsin.npoints) {
	            endPt = new Point(pointsin.xpoints[nexti], pointsin.ypoints[nexti]);
	            nexti++;
	        } else {
	            if(!close){
	            	return outp;
	            }
	            endPt = new Point(pointsin.xpoints[0], pointsin.ypoints[0]);
	            equal=true;
	        }
	
	        // Each segment runs from the midpoint of startPt-currPt to the
	        // midpoint of currPt-endPt, with currPt as the control point.
	        int currToEndMidPtX = (currPt.x + endPt.x) / 2;
	        // Midpoints use integer division, which truncates toward zero. For example, (3+4)/2
	        // gives 3.
	        int currToEndMidPtY = (currPt.y + endPt.y) / 2;
	
	        Point controlPt1 = new Point((startPt.x + currPt.x) / 2, (startPt.y + currPt.y) / 2);
	        Point controlPt2 = new Point(currPt.x, currPt.y);
	
	        //calculate the coeffiecient of the beizer equation
	        double t = 0;
	        Point outPt;
	        // The second and third control points are both the current vertex, so cX2 always
	        // equals -cX1. The result is the cubic x(t) = (E-P1)t^3 - cX1*t^2 + cX1*t + P1, which
	        // gives P1 at t=0 and the end midpoint E at t=1.
	        Point c3 = controlPt2;
	        int cX1 = 3 * (controlPt2.x - controlPt1.x);
	        int cX2 = 3 * (c3.x - controlPt2.x) - cX1;
	        // Worked example: start (0,0), current (10,0), end (10,10). This gives P1=(5,0) and
	        // E=(10,5), so cX1=15, cX2=-15 and cX3=5. At t=0.5, x is 9.375, which truncates to 9,
	        // and y is 0.625, which truncates to 0.
	        int cX3 = (currToEndMidPtX - controlPt1.x) - cX1 - cX2;
	
	        int cY1 = 3 * (controlPt2.y - controlPt1.y);
	        int cY2 = 3 * (c3.y - controlPt2.y) - cY1;
	        int cY3 = (currToEndMidPtY - controlPt1.y) - cY1 - cY2;
	
	        outPt = new Point((int) (cX3 * Math.pow(t, 3) +
	                                 cX2 * Math.pow(t, 2) +
	                                 cX1 * t + controlPt1.x),
	                          (int) (cY3 * Math.pow(t, 3) +
	                                 cY2 * Math.pow(t, 2) +
	                                 cY1 * t + controlPt1.y));
	        Point lastPt = outPt;
	
	
	        // Plot each calcul from t + dT, ...1
	        for (t = displT; t <= 1.; t += displT) {
	
	            outPt = new Point((int) (cX3 * Math.pow(t, 3) +
	                                     cX2 * Math.pow(t, 2) +
	                                     cX1 * t + controlPt1.x),
	                              (int) (cY3 * Math.pow(t, 3) +
	                                     cY2 * Math.pow(t, 2) +
	                                     cY1 * t + controlPt1.y));
	            //Plot it!
	            outp.addPoint(lastPt.x,lastPt.y);
	
	            lastPt = outPt;
	        }
	
	        // Bookkeeping ...
	        startPt = currPt;
	        // Shifts the three-point window forward by one input point for the next segment.
	        currPt = endPt;
		}
	return outp;
		
}

public double[] GetPoint(int ind){
		    	return null;	
}

public void Locate(double x,double y){
}




public void PaintShape(Graphics g){
   if(!m_visible) return;

   // The curve is built from device pixels, not plot coordinates, so it follows the current
   // mapping each time the shape is painted.
   Polygon vertexpoints=GetPointsMultiBezier(GetDevicePolygon(),m_num_points,m_close);
   g.setColor(m_color);
   PaintMultiBezier(g,vertexpoints,m_wide,m_fill,m_close);
   //points
   if(m_enabled){
	   // Control points are drawn only while the shape is enabled, after the curve, so they appear
	   // on top of it.
	   for(int i=0;i<m_vpoints.size();i++){
			((Shape_Point)m_vpoints.elementAt(i)).PaintShape(g);
	   }
   }
}
public void Displace(double x,double y){
}
public void Rotate(double angle){
}
public Polygon GetDevicePolygon(){
	 Polygon polydev=new Polygon();
	 int xdev,ydev;
	 for(int i=0;i<m_vpoints.size();i++){
	 			Shape_Point psj=(Shape_Point)m_vpoints.elementAt(i);
	 			// Converts each stored point through PlotGraph's coordinate mapping, keeping the
	 			// list order.
	 			xdev=PlotGraph.GetDx(psj.GetX());
	 			ydev=PlotGraph.GetDy(psj.GetY());
	 			polydev.addPoint(xdev,ydev);
	 }
	 return polydev;
}

public String About(){
		return "Extended Shape :"+GetSType() +"."+this.m_name+"\nVersion: 1.0\nAuthor: Sam Carter\n"+
	           "email: sam.carter@mail.example.\nDate: April 2004";
							 		
}



public boolean ProcessMouseEvent(int keyid,double x,double y,int xp,int yp){
		if(!m_enabled) return false;
		

		// Each point receives the event in list order. When keyid is 2 and the point contains the
		// logical position, the method returns at once, so later points do not get that event.
		for(int i=0;i<m_vpoints.size();i++){
			((Shape_Point)m_vpoints.elementAt(i)).ProcessMouseEvent(keyid,x,y,xp,yp);
			if((keyid==2)&&((Shape_Point)m_vpoints.elementAt(i)).Is_LogicalPoint_In(x,y)){
				return true;
			}
	   }
		
		return false;
}

public boolean ParseCommand(StringTokenizer cmd,String command,boolean create){

	String param,param2,param3;


	if(create){
		 // In create mode the first word of the command, after macro substitution, becomes the
		 // shape name. The remaining text is then parsed as points.
		 if(command.indexOf(' ')>0)
		 	m_name=PlotGraph.RMacros(command.substring(0,command.indexOf(' ')));
		 else m_name=PlotGraph.RMacros(command);
		 //default name or no name at all
		 if(cmd.countTokens()<1){
		 	PlotGraph.SetError(GetSType() +"."+m_name+" shape command error, not enough parameters");
			return true;
		 }
		 //set the points in  text format
		 SetPoints(PlotGraph.GetTheRestOfTheString(command,1),false);
		 // Returns false only when point parsing left an error pending in PlotGraph.
		 if(PlotGraph.HasTopError()) return false;
		 return true;
	}
	
   if(cmd.countTokens()<1){
	   	 PlotGraph.SetError(GetSType() +"."+this.m_name+" command error, not enough parameters setting shape");
	   	 return false;
   }

   //is this a recorded object;
   param=PlotGraph.RMacros(cmd.nextToken());

   	// displace the shape
    if(param.equalsIgnoreCase("displace")){
		 if(cmd.countTokens()<2){
		 		PlotGraph.SetError(GetSType() +"."+this.m_name+" command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 double x;
		 param2=cmd.nextToken();
		 // Each coordinate is evaluated as an expression, and the error flag is checked after each
		 // one so a bad x is reported before y is read.
		 x=PlotGraph.Eval(param2);
		 if(PlotGraph.LookForErrorJep()) return false;
		 param3=cmd.nextToken();
		 double y=PlotGraph.Eval(param3);
		 if(PlotGraph.LookForErrorJep()) return false;
		 this.Displace(x,y);
    }
    else
	// add points
    if(param.equalsIgnoreCase("addpoints")){
		 if(cmd.countTokens()<1){
		 	PlotGraph.SetError(GetSType() +"."+this.m_name+" shape command error, not enough parameters");
			return true;
		 }
		 //set the points in  text format
		 SetPoints(PlotGraph.GetTheRestOfTheString(command,2),true);
    }
	else
	// set points
    if(param.equalsIgnoreCase("setpoints")){
		 if(cmd.countTokens()<1){
		 	PlotGraph.SetError(GetSType() +"."+this.m_name+" shape command error, not enough parameters");
			return true;
		 }
		 //set the points in  text format
		 SetPoints(PlotGraph.GetTheRestOfTheString(command,2),false);
    } else
    if(param.equalsIgnoreCase("locate")){
		 if(cmd.countTokens()<2){
		 		PlotGraph.SetError(GetSType() +"."+this.m_name+" command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 double x;
		 param2=cmd.nextToken();
		 x=PlotGraph.Eval(param2);
		 if(PlotGraph.LookForErrorJep()) return false;
		 param3=cmd.nextToken();
		 double y=PlotGraph.Eval(param3);
		 if(PlotGraph.LookForErrorJep()) return false;
		 this.Locate(x,y);
    }else
	if(param.equalsIgnoreCase("rotate")){
		 if(cmd.countTokens()<1){
		 		PlotGraph.SetError(GetSType() +"."+this.m_name+" command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 double phi;
		 param2=cmd.nextToken();
		 phi=PlotGraph.Eval(param2);
		 if(PlotGraph.LookForErrorJep()) return false;
		 this.Rotate(phi);
    }else
	if(param.equalsIgnoreCase("wide")){
		 if(cmd.countTokens()<1){
		 		PlotGraph.SetError(GetSType() +"."+this.m_name+" command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 int w=0;
		 param2=cmd.nextToken();
		 // The evaluated value is truncated to an int, and SetWide then maps 0 to 1 and negative
		 // values to their magnitude.
		 w=(int)PlotGraph.Eval(param2);
		 if(PlotGraph.LookForErrorJep()) return false;
		 this.SetWide(w);
    }
	else
	if(param.equalsIgnoreCase("enabled")){
		 m_enabled=true;
    }
    else
	if(param.equalsIgnoreCase("disabled")){
		 m_enabled=false;
    } 
	else
	if(param.equalsIgnoreCase("inverton")){
		 this.SetPaintInvert(true);
    } 
	else
	if(param.equalsIgnoreCase("invertoff")){
		 this.SetPaintInvert(false);
    } else
	if(param.equalsIgnoreCase("stype")){
		if(!cmd.hasMoreTokens()){
				PlotGraph.SetNotice(this.m_name+" is a "+GetSType());
		}
		else{
			PlotGraph.AddStrVar(cmd.nextToken(),this.GetSType());
		}
    } else
	if(param.equalsIgnoreCase("closeon")){
		 this.m_close=true;
    } else
	if(param.equalsIgnoreCase("closeoff")){
		 this.m_close=false;
    }else
	if(param.equalsIgnoreCase("controlon")){
		 this.m_beziercontrol=true;
    }else
	if(param.equalsIgnoreCase("controloff")){
		 this.m_beziercontrol=false;
    }
	else
	if(param.equalsIgnoreCase("on")){
		 m_visible=true;
    }
	else
	if(param.equalsIgnoreCase("off")){
		 m_visible=false;
    }
	else
	if(param.equalsIgnoreCase("fillon")){
		 m_fill=true;
    } 
	else
	if(param.equalsIgnoreCase("filloff")){
		 m_fill=false;
    }
	else
	if(param.equalsIgnoreCase("color")){
		 if(cmd.countTokens()<1){
		 		PlotGraph.SetError(GetSType() +"."+this.m_name+" command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 // Everything after the keyword is parsed as a color. PlotGraph's current color serves as
		 // the fallback.
		 String par=PlotGraph.GetTheRestOfTheString(command,param);
		 Color c1=PlotGraph.GetTheColor(par,PlotGraph.GetTheColor());
		 SetColor(c1);
    }
	else
	if(param.equalsIgnoreCase("rcolor")){
		 if(cmd.countTokens()<1){
		 		PlotGraph.SetError(GetSType() +"."+this.m_name+" command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 
		 String par=PlotGraph.GetTheRestOfTheString(command,param);
		 Color c1=PlotGraph.GetTheColor(par,PlotGraph.GetTheColor());
		 
		 SetInvertedColor(c1);
    }

	else
	if(param.equalsIgnoreCase("gcolor")){

		if(!cmd.hasMoreTokens()){
				PlotGraph.SetNotice(this.GetSType()+"."+this.m_name+": color->"+PlotGraph.GetLabelNumFormat(m_color.getRGB()));
		}
		else{
			// Without a variable name the packed RGB value is shown as a notice. With a name it is
			// stored in that variable.
			PlotGraph.SetVariable(cmd.nextToken(),m_color.getRGB());
		}
    }
	else
	if(param.equalsIgnoreCase("grcolor")){

		if(!cmd.hasMoreTokens()){
				PlotGraph.SetNotice(this.GetSType()+"."+this.m_name+": rcolor->"+PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
		}
		else{
			PlotGraph.SetVariable(cmd.nextToken(),m_color_inverted.getRGB());
		}
    }
	else
	if(param.equalsIgnoreCase("gwide")){

		if(!cmd.hasMoreTokens()){
				PlotGraph.SetNotice(GetSType()+"."+this.m_name+": wide->"+this.m_wide);
		}
		else{
			PlotGraph.SetVariable(cmd.nextToken(),m_wide);
		}
    }else
    if(param.equalsIgnoreCase("about")){
		if(cmd.hasMoreTokens()){
			 PlotGraph.AddStrVar(cmd.nextToken(),this.About());
		}
		else{
			 PlotGraph.StrOutln(this.About());
		}
    } else
	   if(param.equalsIgnoreCase("array")){
		 if(cmd.countTokens()<1){
		 		PlotGraph.SetError(GetSType() +"."+m_name+": command error, not enough parameters on shape operation:"+param);
				return false;
		 }
	   }
	   else
	   if(param.equalsIgnoreCase("setcmd")){
		 if(cmd.countTokens()<2){
		 		PlotGraph.SetError(GetSType() +"."+m_name+": command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 String event=PlotGraph.RMacros(cmd.nextToken());
		 // Event names are checked before anything is stored, so only names that IsValidEvent
		 // accepts can get scripts.
		 if(!IsValidEvent(event)){
			 PlotGraph.SetError(GetSType() +"."+m_name+": event does not exit:"+event);
			 return false;  
		 }
		 SetCommand(event,PlotGraph.GetTheRestOfTheString(command,3));
	   }
	   else
	   if(param.equalsIgnoreCase("addcmd")){
		 if(cmd.countTokens()<2){
		 		PlotGraph.SetError(GetSType() +"."+m_name+": command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 String event=PlotGraph.RMacros(cmd.nextToken());
		 if(!IsValidEvent(event)){
			 PlotGraph.SetError(GetSType() +"."+m_name+": event does not exit:"+event);
			 return false;  
		 }
		 AddCommand(event,PlotGraph.GetTheRestOfTheString(command,3));
	   }
	   else
	   if(param.equalsIgnoreCase("clscmd")){
		 if(cmd.countTokens()<1){
		 		PlotGraph.SetError(GetSType() +"."+m_name+": command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 String event=PlotGraph.RMacros(cmd.nextToken());
		 // "*" clears the scripts of every event without checking any names.
		 if(event.equals("*")){
			m_hcmd_events.clear();
		 }
		 else{
			 if(!IsValidEvent(event)){
				 PlotGraph.SetError(GetSType() +"."+m_name+": event does not exit:"+event);
				 return false;  
			 }
			 ClsCommand(event);
		 }
	   }
	   else
	   if(param.equalsIgnoreCase("exec")){
		 if(cmd.countTokens()<1){
		 		PlotGraph.SetError(GetSType() +"."+m_name+": command error, not enough parameters on shape operation:"+param);
				return false;
		 }
		 String event=PlotGraph.RMacros(cmd.nextToken());
		 if(!IsValidEvent(event)){
			 PlotGraph.SetError(toString()+": event does not exit:"+event);
			 return false;  
		 }
		 // Runs the stored script for the event on demand, using the event name as its
		 // description.
		 ExecuteEvent(event,event);
	 }
		 else{
			 	PlotGraph.SetError(GetSType() +"."+this.m_name+" command error, shape  option does not exist:"+param);
				return false;
		 }
  return true;
}




public boolean IsValidEvent(String event){

	// "point" is the only event name accepted.
	if(event.equals(EVENT_CHANGE_POINTS))
	      return true; 

	return false;

}

public void ExecuteEvent(String event,String extra_desc){

	// Does nothing when no script is registered for the event.
	if(m_hcmd_events.size()==0) return;
	
	if(!m_hcmd_events.containsKey(event)) return;
	
	String scommand=(String) m_hcmd_events.get(event);
	// Publishes the shape name in the _SHAPE_ string variable before running the script, so the
	// script can address the shape that fired it.
	PlotGraph.AddStrVar("_SHAPE_",m_name);
	PlotGraph.ExecuteCommand(scommand,toString()+"."+m_name+":"+extra_desc+" event");
	

}

public void SetCommand(String event,String command){

		// A blank command is ignored and any existing script for the event is kept.
		if(command.trim().length()==0){
			return;
		}
		String scommand=command.replace('#','\n');
		if(this.m_hcmd_events.containsKey(event)){
	     	m_hcmd_events.remove(event);
		}
		m_hcmd_events.put(event,scommand);


}
public void AddCommand(String event,String command){

		if(command.trim().length()==0){
			return;
		}

		String scommand=command.replace('#','\n');
		if(m_hcmd_events.containsKey(event)){
	     	// Appends the new commands after the existing script with a newline, so both run in
	     	// order.
	     	scommand=(String)m_hcmd_events.remove(event)+"\n"+scommand;
		}
		m_hcmd_events.put(event,scommand);

}
public void ClsCommand(String event){
	// Macro substitution is applied here too, so direct callers and ParseCommand resolve names the
	// same way.
	event=PlotGraph.RMacros(event);

	if(this.m_hcmd_events.containsKey(event)){
	     	m_hcmd_events.remove(event);
			return;
	}
	// Removing an event that has no script is reported as an error.
	PlotGraph.SetError(toString()+": command error, Event does not exist:"+event);

}


}
