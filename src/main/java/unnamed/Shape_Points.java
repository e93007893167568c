/*
 * Keeps an editable list of PointClick points plus two handle points, p1 and p2, and turns script
 * commands and mouse input into changes to that list. ParseCommand with reg set to true names the
 * shape and places the handles; later calls dispatch on one operation word to add, edit, delete,
 * transform, save or load points. ProcessMouseEvent first lets the handles take a drag, so that
 * dragging p1 moves every point and dragging p2 rotates them around p1; any other event goes to
 * the Mouse* handlers. Those handlers run script text stored per event name through ExecuteEvent.
 * The static m_active marks the one instance whose clicks add new points.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Shape_Points implements ShapableGraph {
    /**
     * Stored by SetPaintInvert and returned by GetPaintInvert; nothing in this class reads it
     * while painting.
     */
    private boolean m_invert=false;
    private Color m_color_inverted=Color.white;

    /**
     * Handle point: dragging it moves the whole point set, and it is the pivot when p2 is dragged.
     */
    private Shape_Point p1=new Shape_Point(0,0,4);
    /**
     * Handle point: dragging it rotates the point set around p1 by the change in p2's angle seen
     * from p1.
     */
    private Shape_Point p2=new Shape_Point(3,3,4);
    protected Hashtable m_capa_points=new Hashtable();
    /**
     * Ordered list of PointClick objects. Script indices into it are 1-based. Points of width 0
     * are skipped by Displace, Rotate, Scale and InvertLevelPoint, and DeletePoint treats a
     * width-0 point at (0,0) as a group separator.
     */
    protected Vector    m_vpoints    =new Vector();
    protected String m_name="";
    protected String m_fontname="SansSerif";
    /**
     * Defaults for new points added by click, addp or insert; changing them does not touch points
     * that already exist.
     */
    protected int    m_size=4;
    protected int    m_fontsize=12;
    protected int    m_fontstyle=Font.BOLD;
    protected int    m_type=1;
    protected Color  m_color=Color.black;
    /**
     * Maps an event name to its script text, with lines separated by newlines; filled by
     * SetCommand and AddCommand and read by ExecuteEvent.
     */
    private Hashtable m_hcmd_events=new Hashtable();
    protected boolean m_enabled=true;
    private boolean m_visible=true;
    /**
     * Shared by all instances: only the instance stored here adds points in MouseClic. The
     * constructor, the activate command and touching a handle each take it over.
     */
    static Shape_Points m_active=null;

    /**
     * Shifts every point of nonzero width by (dx,dy); for example (2,3) moved by (1,-1) becomes
     * (3,2). p1 and p2 are not moved here.
     */
    void Displace(double dx,double dy){
	Enumeration en=m_vpoints.elements();
	PointClick p=null;
	while(en.hasMoreElements()){
	    p=(PointClick)en.nextElement();
	    if(p.GetWide()==0) continue; // skip points without width
	    p.SetCoor(dx+p.X(),dy+p.Y());
	}
    }

    public void MouseEnter(double x, double y,int buttons,int clicks) {
			  // Publishes the cursor position as the script variables _X_ and _Y_ before the
			  // event's commands run, so that the commands can read them.
			  PlotGraph.SetVariable("_X_", x);
			  PlotGraph.SetVariable("_Y_", y);
			  ExecuteEvent("enter", "enter");
    }
    public void MouseOEnter(double x, double y,int buttons,int clicks){}
    /**
     * Accepts exactly ten event names. In this class only clic, 2clic, exit, enter, pressed and
     * released are fired by mouse handlers; the other names can still be stored and run through
     * the exec command.
     */
    public boolean IsValidEvent(String event){
           if(event.equals("clic")||event.equals("2clic")||event.equals("exit")||event.equals("senter")||
              event.equals("sexit")||event.equals("enter")||event.equals("released")||
              event.equals("move")||event.equals("drag")||event.equals("pressed"))
               return true;
            return false;
    }

    /**
     * Appends scmd to any script already stored for the event instead of replacing it. Blank text
     * is ignored. Each '#' becomes a line break, so "a#b" is stored as two lines.
     */
    public void AddCommand(String event, String scmd){
       if (scmd.trim().length()==0) return;
       scmd=scmd.replace('#','\n'); //replace # with per line
       if (m_hcmd_events.containsKey(event)){
           String cmds=(String)m_hcmd_events.remove(event);
           scmd=cmds+"\n"+scmd;
       }
       m_hcmd_events.put(event, scmd);
    }

   public void ClsCommand(String event){
       // Macros in the event name are expanded before lookup. Removing an event that has no script
       // is reported as an error instead of being ignored.
       event=PlotGraph.RMacros(event);
       if (m_hcmd_events.containsKey(event))
           m_hcmd_events.remove(event);
       else
          PlotGraph.SetError(toString()+ ": command error, Event does not exist:"+event);
   }


   public void SetPaintInvert(boolean iinvert){ m_invert=iinvert; }
   public void SetPointType( int itype) { m_type=itype; };
   /**
    * Does nothing when no script is bound to the event. Otherwise it sets the string variable
    * _SHAPE_ to this shape's name and runs the stored lines, with a source tag built from
    * toString, the name and the message.
    */
   public void ExecuteEvent(String event, String message){
      if (m_hcmd_events.size() == 0) return;
	    if (m_hcmd_events.containsKey(event) == false) return;
	    String cmds = (String) m_hcmd_events.get(event);
			PlotGraph.AddStrVar("_SHAPE_", m_name);
			PlotGraph.ExecuteCommand(cmds, toString()+"."+m_name +":"+message+" event");
   }

   public void SetInvertedColor(Color icolori) { m_color_inverted = icolori; }
   int GetPointWide(){ return  m_size; }
   public Color GetInvertedColor(){ return  m_color_inverted; }

   /**
    * Loads points from a file and appends them to the current list. "?" opens a file dialog; any
    * other name is resolved against the points directory with a .pnt extension. Each data line
    * needs at least eight '|'-separated fields, x|y|size|color|type|font|style|fontsize, and may
    * have a label as a ninth field, which matches what WritePoints writes. A bad line stops the
    * load, but points from earlier lines stay in m_vpoints.
    */
   void ReadPoints(String fname){
        fname=PlotGraph.RMacros(fname);
	if( fname.trim().length()==0){
              PlotGraph.SetError(GetSType()+"."+m_name+
                                  ": Error, file name missing"  );
	      return ;
	}
	String fchar;
	if( fname.equalsIgnoreCase("?") ){
			fchar =PlotGraph.PresentFileDialog("Reading Point file",
							PlotGraph.GetPointsDirectory());
		// A null result from the dialog is treated as a cancel, so the method returns quietly
		// without setting an error.
		if( fchar == null ) return ;
    }
	else{
		fchar = PlotGraph.GetFormattedPath(fname,PlotGraph.GetPointsDirectory(),".pnt");
		if (PlotGraph.HasTopError()) return;
	}

	String texto= PlotGraph.ReadFile(fchar);
		if (PlotGraph.HasTopError()) return;

		if (texto.trim().length() == 0){
	    PlotGraph.SetError(GetSType()+"."+ m_name+": Read Error, file empty:" + fchar);
	    return;
	}

	// Splitting on "\n" skips empty lines. Each line is then trimmed, so comment markers are
	// recognised even after leading spaces.
	StringTokenizer token = new StringTokenizer(texto,"\n");
	String line="";
	String cx="";
	String cy="";
	String cwide="";
	String ccolor="";
	String ctype="";
	String cfont="";
	String cfontstyle="";
	String cfontsize="";
	String slabel="";
	double x,y;
	int type=0;
	int wide=0;
	int fontsize=0;
	int fontstyle=0;
	Color color;
    Vector vpoints=new Vector();
	while (token.hasMoreTokens()) {
	    line=token.nextToken().trim();
            if (line.startsWith("//")) continue;
            if (line.toLowerCase().startsWith("rem ")) continue;
	    StringTokenizer token2=new StringTokenizer(line,"|");
	    // At least eight fields are required here, because eight are read below.
	    if (token2.countTokens() <8){
	       PlotGraph.SetError(GetSType()+"."+
				  m_name+": Read Point error, Wrong fromat file :"+fchar);
	       return ;
	    }

	    cx  = token2.nextToken();
	    cy  = token2.nextToken();
	    cwide   =token2.nextToken();
	    ccolor =token2.nextToken();
	    ctype   =token2.nextToken();
	    cfont   =token2.nextToken();
	    cfontstyle=token2.nextToken();
	    cfontsize=token2.nextToken();
	    slabel="";
	    // Only one token follows as the label, so label text after a further '|' is dropped.
	    if (token2.hasMoreTokens())
		slabel=token2.nextToken();

            try{
               x=Double.valueOf(cx).doubleValue();
		       y=Double.valueOf(cy).doubleValue();
               wide   =(int) Double.valueOf(cwide).doubleValue();
               if (fontsize<5) fontsize=5;
               // A negative type is made positive, and anything outside 1..4 falls back to 1; for
               // example -3 becomes 3 and 7 becomes 1.
               type    =Math.abs(Integer.valueOf(ctype ).intValue());
               if (type<1 || type>4) type=1; //default
               // The color field is resolved by PlotGraph.GetTheColor, with the current PlotGraph
               // color as the fallback.
               color  =PlotGraph.GetTheColor(ccolor,PlotGraph.GetTheColor());
               fontstyle=Math.abs(Integer.valueOf(cfontstyle).intValue());
               // Font style values from 0 to 4 are kept; larger values become 0.
               if (fontstyle>4) fontstyle=0;
               fontsize=Math.abs(Integer.valueOf(cfontsize).intValue());
            }
	    catch (Exception e){
               PlotGraph.SetError(GetSType()+"."+
				  m_name+": Read Point error, Wrong fromat file :"+fchar);
	       return;
	    }

		// The parsed label, color and type go to the constructor, while the font and point size
		// are set afterwards.
		PointClick pc1=new PointClick(x,y, slabel,color, type, false);
		pc1.SetFont(new Font(cfont,fontstyle,fontsize));
	    pc1.SetSize(wide);
	    m_vpoints.addElement(pc1);
            vpoints.addElement(pc1);//local use
 	}
 }

   public void MouseDoubleClic(double x, double y,int buttons,int clicks) {
			  PlotGraph.SetVariable("_X_", x);
			  PlotGraph.SetVariable("_Y_", y);
			  ExecuteEvent("2clic", "2clic");
   }
   public void MouseExit(double x, double y,int buttons,int clicks) {
			  PlotGraph.SetVariable("_X_", x);
			  PlotGraph.SetVariable("_Y_", y);
			  ExecuteEvent("exit", "exit");
   }

   /**
    * Unlike the other mouse handlers, this one does nothing while the shape is hidden.
    */
   public void MousePressed(double x, double y,int buttons,int clicks){
     if (m_visible==false)return;
			PlotGraph.SetVariable("_X_", x);
			PlotGraph.SetVariable("_Y_", y);
      ExecuteEvent("pressed", "pressed"); }

   public void MouseReLeased(double x, double y,int buttons,int clicks){
			  PlotGraph.SetVariable("_X_", x);
			  PlotGraph.SetVariable("_Y_", y);
			  ExecuteEvent("released", "released"); }

   public void MouseDragged(double x, double y,int buttons,int clicks){}

   public void MouseOExit(double x, double y,int buttons,int clicks){}

   /**
    * Configures the two handles: radius 6, p1 white inside with a black outline, coordinate text
    * hidden, labels shown. The new instance becomes the active shape, replacing whichever one was
    * active before.
    */
   Shape_Points(){
     p1.SetRadio(6);
     p1.SetColor(Color.white);
     p1.SetColor_out(Color.black);
     p2.SetRadio(6);
     p1.m_coor_visible=false;
     p2.m_coor_visible=false;
     p1.m_label_visible=true;
     p2.m_label_visible=true;
     m_active=this;//active shape.
    };

    /**
     * Moves the whole set so that point number pointi (1-based) lands on (xr,yr). For example,
     * point (2,3) sent to (5,5) shifts every point of nonzero width by (3,2). Out-of-range indices
     * and width-0 target points are ignored.
     */
    public void Locate(int pointi,double xr,double yr) {
       pointi--;
       if(m_vpoints.isEmpty() || pointi<0 || pointi>=m_vpoints.size()) return;
       PointClick pc=(PointClick)m_vpoints.elementAt(pointi);
       if (pc.GetWide()==0) return;
       Displace(xr-pc.X(),yr-pc.Y());
    }



   /**
    * Removes one group of points. Groups are separated by points at (0,0) with width 0, and each
    * separator counts with the group before it. Any other index deletes group number index; with
    * -1 the trailing points are removed instead.
    */
   public void DeletePoint(int index){
		if(m_vpoints.size() == 0 )
	    return;

        int cont=1;
	    PointClick pc=null;
	    int lsize=m_vpoints.size()-1;
	    double x,y;
		Vector vdelete=new Vector();

	    // Walks backward from the last point, marking each one, and stops before the first point
	    // at (0,0) that is not the last point. For A,(0,0),B,C this removes C and B. Only
	    // coordinates are tested here, not width.
	    if( index == -1){
		    for(int i=lsize;i>=0;i-- ){
	    pc=(PointClick)m_vpoints.elementAt(i);
	    x=pc.X();
	    y=pc.Y();
            if(x == 0 && y == 0) {
		    if( i<lsize)
			break;
		}
		vdelete.addElement(pc);
	    }
	}	
    else{
	    // The counter cont increases after a separator has been tested. For A,B,sep,C,D, index 1
	    // deletes A, B and sep, and index 2 deletes C and D.
	    Enumeration en=m_vpoints.elements();
	    while(en.hasMoreElements()) {
		pc=(PointClick)en.nextElement();
		if( cont==index)
		    vdelete.addElement(pc);
		x=pc.X();y=pc.Y();
            	if(x==0 && y==0 && pc.GetWide()==0)
		    cont++;
	    }
	}
	//delete all points are in vdelete
	for(int i=0;i<vdelete.size();i++)
	    m_vpoints.removeElement(vdelete.elementAt(i));
   }

   /**
    * Both overloads report every position as inside, so hit tests always succeed.
    */
   public boolean IsPointInside(int x,int y){
       return true;
   }
    public boolean IsPointInside(double x,double y) {
		   return true;
    }



   /**
    * Draws every stored point, then both handles on top, but the handles only while the shape is
    * enabled. A hidden shape draws nothing.
    */
   public void PaintShape(Graphics gr){
       if(m_visible==false) return;
       for(int i=0;i<m_vpoints.size();i++)
	   ((PointClick) m_vpoints.elementAt(i)).PaintShape(gr);
	if( m_enabled){//draw p1 and p2
		p1.PaintShape(gr);
		p2.PaintShape(gr);
	}
   }

   public boolean GetPaintInvert(){ return m_invert; }
   public String GetSType(){return this.getClass().getName(); }

   /**
    * Appends copies of the source shape's points, with their coordinates, label, color, type, size
    * and a new Font of the same name, style and size. A source with fewer than two points adds
    * nothing.
    */
   public void CopyShape(Shape_Points s){
       if(s.m_vpoints.size()<2) return;
       int size=s.m_vpoints.size();
       PointClick p=null;
       for(int i=0;i<size;i++){
           p=(PointClick)s.m_vpoints.elementAt(i);
           PointClick ptemp=new PointClick(p.X(),p.Y(),p.GetLabel(),p.GetColor(),p.GetType(),false);
           ptemp.SetFont(new Font(p.GetFont().getName(),p.GetFont().getStyle(),p.GetFont().getSize()));
           ptemp.SetSize(p.GetSize());
           m_vpoints.addElement(ptemp);
       }
   }

   /**
    * Reads arp as x,y pairs and adds one point per pair, all with the same size, type and color.
    * An odd final element has no partner and is ignored; for example, 5 values give 2 points.
    */
   public void AddPoints(Double arp[],int type,int size,Color color){
       PointClick p=new PointClick(0.0,0.0);
       for (int i=0;i<arp.length-1;i+=2){
           p=new PointClick(arp[i].doubleValue(),arp[i+1].doubleValue());
           p.SetSize(size);
           p.SetType(type);
           p.SetColor(color);
           m_vpoints.addElement(p);
       }
   }


   /**
    * Returns the coordinates of the matching points as a flat array x1,y1,x2,y2,..., where type 0
    * matches every point. For example, points (1,2) of type 4 and (3,4) of type 1 give [1,2] for
    * GetPoints(4). The result is null when the shape has fewer than two points or nothing matches.
    */
   public Double[] GetPoints(int type){
       Double a[]=null;
       if (m_vpoints.size()<2 ) return  null;
       // Sized for the case where every point matches; the filled part is then copied into an
       // array of exactly pos elements.
       Double t[]=new Double[m_vpoints.size()*2];
       PointClick p=null;
       int pos=0;
       for (Enumeration en=m_vpoints.elements();en.hasMoreElements();){
           p=(PointClick)en.nextElement();
           if (p.GetType()==type || type ==0 ){
            t[pos++]=new Double(p.X());
            t[pos++]=new Double(p.Y());
           }
       }
       if (pos==0) return null;
       a=new Double[pos];
       System.arraycopy(t,0, a, 0, a.length);
       return a;
   }


   /**
    * Writes one line per point in the order x|y|size|color|type|font|style|fontsize|label, which
    * ReadPoints reads back. The color is written as Color.hashCode, and "?" opens a file dialog.
    * An empty list or a blank name is reported as an error before any file is chosen.
    */
   void WritePoints(String fname){
       if(fname.trim().length()==0){
           PlotGraph.SetError(GetSType()+"."+m_name+": error,  missing file name");
	       return;
	   }

       if(m_vpoints.size()==0){
           PlotGraph.SetError(GetSType()+"."+m_name+": Error, No Point");
	       return ;
	   }

	   String fdir = "";
	   String fchar;
	   if(fname.equalsIgnoreCase("?") ){
		  fchar=PlotGraph.PresentFileDialog("Writting Point file",PlotGraph.GetPointsDirectory());
		  if(fchar==null) return ;
	}
	   else{
           fchar  = PlotGraph.GetFormattedPath(fname,PlotGraph.GetPointsDirectory(),".pnt");
           if (PlotGraph.HasTopError()) return;
	}
	PointClick pc=null;
	Enumeration en=m_vpoints.elements();
	// The whole file is built as one string and written in a single WriteFile call.
	String texto="";
	while(en.hasMoreElements()){
	    pc=(PointClick)en.nextElement();
	    texto+=pc.X()+"|"+pc.Y()+"|"+pc.GetSize()+"|"+pc.GetColor().hashCode()+"|"+pc.GetType()+"|"+pc.GetFont().getName()+"|"+
		pc.GetFont().getStyle()+"|"+pc.GetFont().getSize()+"|"+pc.Label() +"\n";
	}
    PlotGraph.WriteFile(fchar,texto);
   }


   public void MouseClic(double x, double y,int buttons,int clicks){
       // Only the active shape adds points, so a click on the canvas grows just one point set.
       if (m_active!=this) return;
       PointClick p= new PointClick(x,y,"", m_color,m_type, false);
       p.SetFont(new Font(m_fontname,m_fontstyle,m_fontsize));
       p.SetSize(m_size);
       m_vpoints.addElement(p);
       PlotGraph.SetVariable("_X_",x);
       PlotGraph.SetVariable("_Y_",y);
       // _POINT_ receives the new count, which is also the 1-based index of the point just added.
       PlotGraph.SetVariable("_POINT_",m_vpoints.size());
       ExecuteEvent("clic","clic");
    }

    /**
     * Values below 1 are raised to 1.
     */
    void SetPointSize(int pointsize){
	    if(pointsize<1) pointsize=1;
	    m_size=pointsize;
    }

   // event types: 2 drag, 3 clicked, 4 enter, 5 exit, 6 pressed, 7 released, 8 double click
   public boolean ProcessMouseEvent(int type,double dx,double dy,int buttons,int clicks) {
       // Returns false without doing anything when the shape is hidden or disabled.
       if(m_visible==false ||  m_enabled==false ) return false;
       boolean ret=false;
       // Old handle positions are kept so the effect of this event on each handle can be measured
       // once the handle has processed it.
       double oldx=p1.GetX();
       double oldy=p1.GetY();

       double oldx2=p2.GetX();
       double oldy2=p2.GetY();


       p1.ProcessMouseEvent(type,dx,dy,buttons,clicks);
       // Dragging p1 moves everything by p1's change. If p1 went from (0,0) to (1,2), every point
       // of nonzero width and p2 shift by (1,2), and the event is consumed.
       if (p1.Is_LogicalPoint_In(dx, dy)){
           m_active=this;
           if (type==2){  //Move p1 and p2
               double mdx=p1.GetX()-oldx;
               double mdy=p1.GetY()-oldy;
               Displace(mdx,mdy);
               p2.SetCoor(p2.GetX()+mdx,p2.GetY()+mdy);
               return true;
           }
       }
       // p2 is only reached when p1 did not consume a drag.
       p2.ProcessMouseEvent(type,dx,dy,buttons,clicks);
       if (p2.Is_LogicalPoint_In(dx, dy)){
           m_active=this;
           if (type==2){ //rotate around p1
               // Rotation angle = angle of the new p2-p1 vector minus the angle of the old p2-p1
               // vector, both from PlotGraph.GetFixedAngle, applied to the points around p1's
               // position. p2 itself is not rotated here.
               double ang1=PlotGraph.GetFixedAngle(oldx2-oldx,oldy2-oldy,true);
               double newang=PlotGraph.GetFixedAngle(p2.GetX()-p1.GetX(),p2.GetY()-p1.GetY(),true);
               Rotate(p1.GetX(),p1.GetY(),newang-ang1);
               return true;
           }
       }

       // Events that no handle consumed are dispatched by type number. The method then returns
       // false even when a handler ran, so only handle drags report true.
       if(type==6) MousePressed(dx,dy,buttons,clicks);
       else
       if(type==7) MouseReLeased(dx,dy,buttons,clicks);
       else
       if(type==2) MouseDragged(dx,dy,buttons,clicks);
       else
       if(type==3) MouseClic(dx,dy,buttons,clicks);
       else
       if(type==8) MouseDoubleClic(dx,dy,buttons,clicks);
       else
       if(type==4) MouseEnter(dx,dy,buttons,clicks);
       else
       if(type==5) MouseExit(dx,dy,buttons,clicks);

       return ret;
   }


   /**
    * With reg true, the line registers the shape: the name is the first word of line with macros
    * expanded, it becomes both handles' name and label, and up to two x,y pairs place p1 and then
    * p2. Otherwise the next token selects an operation. Most errors are reported through PlotGraph
    * and still return true; a missing operation word and the rcolor, setcmd, addcmd, clscmd and
    * exec checks return false.
    */
   public boolean ParseCommand(StringTokenizer token,String line,boolean reg) {
         String token1="";
	     double value,x,y;
	     int index;

	     if(reg) {
	     if (line.indexOf(' ')==-1) m_name=PlotGraph.RMacros(line);
         else  m_name=PlotGraph.RMacros(line.substring(0,line.indexOf(' ')));
	     p1.m_name=m_name;
         p2.m_name=m_name;
	     p1.SetLabel(m_name);
	     p2.SetLabel(m_name);

	     // Each pair is used only when two tokens remain, so "name" alone leaves both handles
	     // where they were, and "name x y" moves only p1.
	     if (token.countTokens()>=2){
		 x = PlotGraph.Eval(token.nextToken());
		 if(PlotGraph.LookForErrorJep()) return true;
		 y = PlotGraph.Eval(token.nextToken());
			 if (PlotGraph.LookForErrorJep()) return true;
		 p1.SetCoor(x,y);
          }

         if (token.countTokens()>=2){//set p2
         x = PlotGraph.Eval(token.nextToken());
         if(PlotGraph.LookForErrorJep()) return true;
         y = PlotGraph.Eval(token.nextToken());
         if (PlotGraph.LookForErrorJep()) return true;
         p2.SetCoor(x,y);
          }
	     return true;
	     }

	     if(token.hasMoreTokens()==false){
	     PlotGraph.SetError(GetSType()+"."+
				m_name+": command error, not enough parameters for the operation");
	     return false;
	     }
	     token1=token.nextToken();

	     if (token1.equalsIgnoreCase("size"))
		 {
		     if(token.countTokens()<1){
			 PlotGraph.SetError(GetSType()+"."+
					    m_name+": command error, not enough parameters for the operation: "+token1);
			 return true;
		     }

		     value = PlotGraph.Eval(token.nextToken());
		     if (PlotGraph.LookForErrorJep()) return true;
		     // The value is truncated to int and then clamped to at least 1 by SetPointSize.
		     SetPointSize((int)+value);
		 }
	     else if (token1.equalsIgnoreCase("type"))
		 {
		     int ntype=0;
		     if (token.countTokens()<1) {
			 PlotGraph.SetError(GetSType()+"."+m_name+
					    ": command error, not enough parameters for the operation: "+token1);
			 return true;
		     }

		     String value11 =PlotGraph.RMacros(token.nextToken());
		     // Script names map to the numeric point types: dot 4, coor 1, str 2, sdot 3. Any
		     // other name is an error and leaves the type unchanged.
		     if (value11.equalsIgnoreCase("dot")) ntype=4;
		     else
			 if (value11.equalsIgnoreCase("coor")) ntype=1;
		     else
			 if (value11.equalsIgnoreCase("str")) ntype=2;
		     else
			 if (value11.equalsIgnoreCase("sdot")) ntype=3;
		     else{
			 PlotGraph.SetError(GetSType()+"."+m_name+
					    ": command error, opction is not valid:"+value11);
			 return true;
		     }
		     SetPointType(ntype);
		 }
	     else if (token1.equalsIgnoreCase("inverton"))
		 { SetPaintInvert(true); }
	     else if (token1.equalsIgnoreCase("invertoff"))
		 { SetPaintInvert(false); }
	     else if (token1.equalsIgnoreCase("stype"))
		 {
		     // Without a variable name the class name is shown as a notice; with one it is stored
		     // in that string variable.
		     if (token.hasMoreTokens()==false )
			 PlotGraph.SetNotice(m_name+" is a "+GetSType());
		     else
			 {
			     PlotGraph.AddStrVar(token.nextToken(),GetSType());
			 }
		 }
	     else if (token1.equalsIgnoreCase("rcolor"))
		 {
		     if ( token.countTokens()<1 )
			 {
			     PlotGraph.SetError(GetSType()+"."+
						m_name+": command error, not enough parameters on shape operation:"+token1);
			     return false;
			 }
		     // The color text is everything on the line after the operation word, so color names
		     // that contain spaces are kept whole.
		     SetInvertedColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,token1),PlotGraph.GetTheColor()));
		 }
	     else if (token1.equalsIgnoreCase("activate") )
	     {	m_active=this; }
	     else
	     if (token1.equalsIgnoreCase("rotate") )  {
	       if(token.countTokens()<3){
	      	PlotGraph.SetError(GetSType()+"."+
			m_name+": command error, not enough parameters for the operation: "+token1);
		return true;
		}
		x=PlotGraph.Eval(token.nextToken());
		if (PlotGraph.LookForErrorJep()) return true;
		y=PlotGraph.Eval(token.nextToken());
		if (PlotGraph.LookForErrorJep()) return true;
		value=PlotGraph.Eval(token.nextToken());
		if (PlotGraph.LookForErrorJep()) return true;
		// Rotates around (x,y) by the third value through PlotGraph.RotatePoint.
		Rotate(x,y,value);
	 }
	     else if(token1.equalsIgnoreCase("count") ){
	      index= m_vpoints.size();
				if (token.hasMoreTokens()) PlotGraph.SetVariable( token.nextToken(),		index );
	     else  PlotGraph.SetNotice(GetSType()+"."+
				      m_name+": The number of points is:"+index );
	 }
	     else if (token1.equalsIgnoreCase("gcoor")){
		    if (token.countTokens()<1){																   PlotGraph.SetError(GetSType()+"."+m_name+":command error, not enough parameters:"+token1);
		return true;
	    }
	    // The index is taken as an absolute value and is 1-based, so -2 and 2 both select the
	    // second point.
	    index=(int)Math.abs(PlotGraph.Eval(token.nextToken()));
		if (PlotGraph.LookForErrorJep())  return true;
	    index--;

	    if(index<0 || index >= m_vpoints.size()) {
	      PlotGraph.SetError(GetSType()+"."+
			m_name+":command error: index out range:"+(index+1));
	    return true;
		}

	    PointClick pc=(PointClick) m_vpoints.elementAt(index);
				// With one variable name only x is stored; with two, y as well; with none, a
				// notice shows "P<n>->(x,y)" in the label number format.
				if (token.hasMoreTokens()) {
	      PlotGraph.SetVariable(token.nextToken(),		pc.X() );
	      if (token.hasMoreTokens()) PlotGraph.SetVariable(token.nextToken(),
				pc.Y() ); //add the line into variable
	    }
				else
					PlotGraph.SetNotice(GetSType()+"."+m_name+": P"+
							(index+1)+"->("+ PlotGraph.GetLabelNumFormat(pc.X())+","+			PlotGraph.GetLabelNumFormat(pc.Y())+")" );
	}
	    else if(token1.equalsIgnoreCase("scoor")) {
			if( token.countTokens()<3) {
				PlotGraph.SetError(GetSType()+"."+m_name+":command error, not enough parameters:"+token1);
				return true;
			}
			// Same 1-based absolute-value index as gcoor. All three values are evaluated before
			// the range check, so an evaluation error is reported first.
			index = (int) Math.abs(PlotGraph.Eval(token.nextToken()));
		    if (PlotGraph.LookForErrorJep()) return true;
			x = PlotGraph.Eval(token.nextToken());
		    if (PlotGraph.LookForErrorJep()) return true;
			y = PlotGraph.Eval(token.nextToken());
		    if (PlotGraph.LookForErrorJep()) return true;
				index--;
			if(index < 0 || index >= m_vpoints.size() ) {
				PlotGraph.SetError(GetSType()+"."+m_name+
                            ":command error: index out range:"+(index+1));
				return true;
			}
			PointClick pc=(PointClick) m_vpoints.elementAt(index);
				pc.SetCoor(x,y);
	}
	else if(token1.equalsIgnoreCase("delp")) {
		if(token.countTokens()<1) {
			PlotGraph.SetError(GetSType()+"."+m_name+
                           ":command error, not enough parameters:"+token1);
			return true;
		}
	    // Removes exactly one point by 1-based index, unlike delete, which removes a whole group
	    // through DeletePoint.
	    index=(int)Math.abs(PlotGraph.Eval(token.nextToken()));
		if (PlotGraph.LookForErrorJep()) return true;
		index--;
		if( index < 0 || index >=  m_vpoints.size()){
			PlotGraph.SetError(GetSType()+"."+m_name+
                            ":command error: index out range:"+(index+1));
			return true;
		}
		 m_vpoints.removeElementAt(index);
	}
	else if(token1.equalsIgnoreCase("addp")) {
	    if(token.countTokens()<2) {
		PlotGraph.SetError(GetSType()+"."+m_name+
                           ":command error, not enough parameters:"+token1);
		return true;
	    }

	    x = PlotGraph.Eval(token.nextToken());
	    if (PlotGraph.LookForErrorJep()) return true;
			y = PlotGraph.Eval(token.nextToken());
	    if (PlotGraph.LookForErrorJep()) return true;
	    // The new point takes the current default color, type, font and size, the same as a
	    // clicked point.
	    PointClick p= new PointClick(x,y,"", m_color,m_type, false);
	    p.SetFont(new Font(m_fontname,m_fontstyle,m_fontsize));
	    p.SetSize(m_size);
	    m_vpoints.addElement(p);
	}
	else if(token1.equalsIgnoreCase("insert")) {
	    if(token.countTokens()<3) {
		PlotGraph.SetError(GetSType()+"."+m_name+
                           ":command error, not enough parameters:"+token1);
		return true;
	    }

	    // The new point is inserted before the existing point at this 1-based index, so index 1
	    // puts it first. The index must name an existing point, so this command cannot append.
	    index = (int)Math.abs(PlotGraph.Eval(token.nextToken()));
	    if(PlotGraph.LookForErrorJep()) return true;
				index--;
	    if(index<0 || index >= m_vpoints.size() ) {
		PlotGraph.SetError(GetSType()+"."+m_name+
                                   ":command error: index out range:"+(index+1));
		return true;
	    }
	    x = PlotGraph.Eval(token.nextToken());
	    if(PlotGraph.LookForErrorJep()) return true;
			y = PlotGraph.Eval(token.nextToken());
	    if(PlotGraph.LookForErrorJep()) return true;
	    PointClick p= new PointClick(x,y, "",m_color,m_type, false);
	    p.SetFont(new Font(m_fontname,m_fontstyle,m_fontsize));
	    p.SetSize(m_size);
	    m_vpoints.insertElementAt(p,index);
	}
	else if(token1.equalsIgnoreCase("fstyle")) {
	    if(token.countTokens()<1) {
		PlotGraph.SetError(GetSType()+"."+m_name+
                           ":command error, not enough parameters:"+token1);
		return true;
			}
				token1 = PlotGraph.RMacros(token.nextToken());
	    // Codes are case-insensitive and letter order does not matter ("bi" equals "ib").
	    // Font.PLAIN is 0, so "pb" is bold and "pi" is italic. Anything unrecognised selects
	    // plain.
	    if(token1.equalsIgnoreCase("b") ) m_fontstyle=Font.BOLD;
			else if( token1.equalsIgnoreCase("i") )	m_fontstyle=Font.ITALIC;
			else if( token1.equalsIgnoreCase("bi") || token1.equalsIgnoreCase("ib"))
				m_fontstyle=Font.BOLD+Font.ITALIC;
	    else if( token1.equalsIgnoreCase("pi") || token1.equalsIgnoreCase("ip"))
				m_fontstyle=Font.PLAIN+Font.ITALIC;
	    else if(token1.equalsIgnoreCase("pb")||token1.equalsIgnoreCase("bp"))
				m_fontstyle=Font.PLAIN+Font.BOLD;
			else m_fontstyle=Font.PLAIN;
	}
	else if(token1.equalsIgnoreCase("fsize")) {
	    if( token.countTokens()<1) {
		PlotGraph.SetError(GetSType()+"."+m_name+
                    ": command error, not enough parameters for the operation: "+token1);
		return true;
	    }

	    value = PlotGraph.Eval(token.nextToken());
	    if (PlotGraph.LookForErrorJep()) return true;
				index=(int)+value;
			// Values of 10 or less are ignored and keep the previous size.
			if(index>10) m_fontsize=index;
	}
	else if(token1.equalsIgnoreCase("delete")) {
	    // Without an argument, -1 makes DeletePoint drop the trailing group; the argument is not
	    // made absolute here.
	    index=-1;
	    if( token.hasMoreTokens() ){
		index=(int)PlotGraph.Eval(token.nextToken());
		if(PlotGraph.LookForErrorJep()) return true;
	    }
	    DeletePoint(index);
	}
	else if(token1.equalsIgnoreCase("invert")) {
	    if( token.countTokens()<1) {
		PlotGraph.SetError(GetSType()+"."+m_name+
                        ": command error, not enough parameters:"+token1);
			return true;
	   }
				token1=PlotGraph.RMacros(token.nextToken());
			// x, y and xy map to levels 1, 2 and 3 of InvertLevelPoint; any other option is an
			// error.
			index=1;
	    if( token1.equalsIgnoreCase("x") )
				index=1;
	    else
		if(token1.equalsIgnoreCase("y"))
				    index=2;
			else
			    if( token1.equalsIgnoreCase("xy") )
			index=3;
		else{
		    PlotGraph.SetError(GetSType()+"."+m_name+
			(": command error with invert operation, option is not valid:"+token1));
		    return true;
		}
	    InvertLevelPoint(index);
	}
	else if(token1.equalsIgnoreCase("write")) {
	    if( token.countTokens()==0) {
		PlotGraph.SetError(GetSType()+"."+m_name+
                      ": command error, not enough parameters:"+token1);
		return true;
	    }

	    WritePoints(token.nextToken());
	}
	else if(token1.equalsIgnoreCase("read")) {
	    if( token.countTokens()==0 ) {
		PlotGraph.SetError(GetSType()+"."+m_name+
                      ": command error, not enough parameters:"+token1);
		return true;
	    }
	    ReadPoints(token.nextToken());
	}
	else if(token1.equalsIgnoreCase("locate")) {
	    if(token.countTokens()<3) {
		PlotGraph.SetError(GetSType()+"."+
			m_name+": command error, not enough parameters for the operation: "+token1);
		return true;
	    }

	    // The index is truncated but not made absolute, so Locate ignores negative values instead
	    // of flipping them.
	    index=(int)PlotGraph.Eval(token.nextToken());
	    if (PlotGraph.LookForErrorJep()) return true;
			x=PlotGraph.Eval(token.nextToken());
	    if (PlotGraph.LookForErrorJep()) return true;
			y=PlotGraph.Eval(token.nextToken());
	    if (PlotGraph.LookForErrorJep()) return true;
	    Locate(index,x,y);
	}
	else if(token1.equalsIgnoreCase("path")){
	    if(token.countTokens()==0) {
		PlotGraph.SetNotice( GetSType()+"."+m_name+":"+PlotGraph.GetPointsDirectory());
		return true;
	    }
	    token1=PlotGraph.RMacros(token.nextToken());
	    // "*" restores the default points directory; with no argument the current directory is
	    // shown instead.
	    if(token1.equals("*")) PlotGraph.SetPointsDirectory("points/");
	    else PlotGraph.SetPointsDirectory(token1);
	}
	else if(token1.equalsIgnoreCase("cls")){
	    // Clears the points only; event scripts, defaults and handles are kept.
	    m_vpoints.removeAllElements();
	}
	else
	    if(token1.equalsIgnoreCase("displace") ){
		if(token.countTokens()<2){
		    PlotGraph.SetError(GetSType()+"."+
			    m_name+": command error, not enough parameters for the operation: "+token1);
				return true;
		}
		x =PlotGraph.Eval(token.nextToken());
		if (PlotGraph.LookForErrorJep()) return true;
			y =PlotGraph.Eval(token.nextToken());
		if (PlotGraph.LookForErrorJep()) return true;
		Displace(x,y);
		}
	else if(token1.equalsIgnoreCase("scale") ) {
	    if(token.countTokens()<1) {
		PlotGraph.SetError(GetSType() +"."+
			m_name+": command error, not enough parameters for the operation: "+token1);
		return true;
		}
		x = PlotGraph.Eval(token.nextToken());
		if (PlotGraph.LookForErrorJep()) return true;
		// With one factor both axes use it, so "scale 2" doubles x and y alike.
		y = x;
		if (token.hasMoreTokens()) {
		    y = PlotGraph.Eval(token.nextToken());
		    if (PlotGraph.LookForErrorJep()) return true;
	    }
	    Scale(x,y);
	}
	else if (token1.equalsIgnoreCase("p1"))
	    {
		// The handle receives the same tokenizer and the line from its first space onward, so it
		// parses the words after p1 or p2 as its own command.
		token1=line.substring(line.indexOf(' '),line.length());
		p1.ParseCommand(token,token1,false);
	    }
	else if (token1.equalsIgnoreCase("p2"))
	    {
		token1=line.substring(line.indexOf(' '),line.length());
		p2.ParseCommand(token,token1,false);
	    }
	else
	    if (token1.equalsIgnoreCase("on")) m_visible=true;
	    else
		if (token1.equalsIgnoreCase("off")) m_visible=false;
		else
		    if (token1.equalsIgnoreCase("enabled")) m_enabled=true;
		    else
			if (token1.equalsIgnoreCase("disabled")) m_enabled=false;
			else

	    if(token1.equalsIgnoreCase("array")) {
		if (token.countTokens()<2)
		    {
			PlotGraph.SetError(GetSType()+"."+
				m_name+": command error, not enough parameter on:"+ token1 );
			return true;
		    }
		// Same type names as the type command, plus "*" for 0, which makes GetPoints return every
		// point.
		String ptype=PlotGraph.RMacros(token.nextToken());
		int ntype;
		if (ptype.equalsIgnoreCase("dot")) ntype=4;
		else
		    if (ptype.equalsIgnoreCase("coor")) ntype=1;
		else
		    if (ptype.equalsIgnoreCase("str")) ntype=2;
		else
		    if (ptype.equalsIgnoreCase("sdot")) ntype=3;
		else
		    if(ptype.equalsIgnoreCase("*")) ntype=0;
		else{
		    PlotGraph.SetError(GetSType()+"."+
			    m_name+": command error, opction is not valid:"+ptype);
				return true;
		}

		// The next token names the script array that receives the coordinates; an optional third
		// token names a variable for the element count, which is twice the number of points.
		String v = token.nextToken();//save, it is the variable name where handler will be stored
					Double darray[] = GetPoints(ntype);
					if (darray == null) {
						PlotGraph.SetNotice(GetSType() +"."+m_name+":  command, No points, no array created" );
                        // When no points match, the count variable, if given, is set to 0 and no
                        // array is created.
                        if (token.hasMoreTokens()) PlotGraph.SetVariable(token.nextToken(),0.0);
						return true;
					}
		if (token.hasMoreTokens())
		    PlotGraph.SetVariable(token.nextToken(), darray.length);//the number of array elements;
					PlotGraph.AddArray(v, darray);
	}
	    else
            if (token1.equalsIgnoreCase("copy")) {
                if (token.countTokens()<1)  {
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": command error, not enough parameters for the operation: "+token1);
                    return true;
                }
                String sname=PlotGraph.RMacros(token.nextToken());
                if (PlotGraph.HasTopError()) return true;

                // The source is looked up by name in Operation_EShape.m_named_shapes and must be a
                // Shape_Points; its points are appended, not substituted.
                if (Operation_EShape.m_named_shapes.containsKey(sname)==false) {
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": command error, shape does not exist "+sname);
                    return true;
                }

                ShapableGraph mobj = (ShapableGraph) Operation_EShape.m_named_shapes.get(sname);
                if (!(mobj instanceof Shape_Points) ) {
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": command error, Class does not match:"+token1);
                    return true;
                }
                CopyShape((Shape_Points)mobj);
            }
        else
            if (token1.equalsIgnoreCase("add") )  {
                if (!token.hasMoreTokens())
                {PlotGraph.SetError(GetSType()+"."+m_name+ ":  command error, not enough parameter on:"+token1);return true;}
                String varname=token.nextToken();
                Object o = PlotGraph.GetArray(varname);
                int tx = 1;
                // Defaults used when only the array name is given: type 4 and blue; the optional
                // tokens that follow are a point type, a number and a color.
                int type = 4;
                Color color = Color.blue;

                if (token.hasMoreTokens()) {
                    String xtype = PlotGraph.RMacros(token.nextToken());
                    if (xtype.equalsIgnoreCase("coor")) type = 5;
                    else if (xtype.equalsIgnoreCase("dot")) type = 4;
                    else if (xtype.equalsIgnoreCase("dotcoor")) {
			type = 1;
                    }
                    else {
                        PlotGraph.SetError(GetSType()+"."+m_name+
                                ": command error, point type not valid in operation:" + token1);
                        return true;
                    }
                }

                if (token.hasMoreTokens()) {
                    tx = Math.abs((int)PlotGraph.Eval(token.nextToken()));
                    if (PlotGraph.LookForErrorJep()) return true;
                }
				token1 = "blue";//default color
				if (token.hasMoreTokens()) {
					token1 = PlotGraph.GetTheRestOfTheString(line,5);
				}
				color = PlotGraph.GetTheColor(token1,color);
            }
        else
        if(token1.equalsIgnoreCase("color")) {
	    if(token.countTokens()<1) {
		PlotGraph.SetError(GetSType()+"."+m_name+
			": command error, not enough parameters for the operation: "+token1);
		return true;
	    }
	    // Only the default color for new points changes; existing points keep their colors.
	    Color C=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(line,2),PlotGraph.GetTheColor());
	    if (PlotGraph.LookForErrorJep()) return true;
		SetPointColor(C);
	} else
            if(token1.equalsIgnoreCase("setcmd")) {
                if (token.countTokens()<2)
                {
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": command error, not enough parameters on shape operation:"+token1);
                    return false;
                }
                String event=PlotGraph.RMacros(token.nextToken());
                if (IsValidEvent(event)==false){
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": event does not exit:"+event);
                    return false;
                }

                // setcmd replaces any script already bound to the event, while addcmd below
                // appends to it.
                SetCommand(event, PlotGraph.GetTheRestOfTheString(line,3));
            }else
            if(token1.equalsIgnoreCase("addcmd")) {
                if (token.countTokens()<2)
                {
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": command error, not enough parameters on shape operation:"+token1);
                    return false;
                }
                String event=PlotGraph.RMacros(token.nextToken());
                if (IsValidEvent(event)==false){
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": event does not exit:"+event);
                    return false;
                }

                AddCommand(event, PlotGraph.GetTheRestOfTheString(line,3));
            }
        else
        if(token1.equalsIgnoreCase("clscmd")) {
                if (token.countTokens()<1)
                {
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": command error, not enough parameters on shape operation:"+token1);
                    return false;
                }
                String event=PlotGraph.RMacros(token.nextToken());
                // "*" removes the scripts of every event at once, skipping the name check.
                if (event.equals("*")) m_hcmd_events.clear();
                else{
                    if (IsValidEvent(event)==false){
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": event does not exit:"+event);
                    return false;
                    }
                    ClsCommand(event);
                }
        } else
        if(token1.equalsIgnoreCase("exec")) {
                if (token.countTokens()<1)
                {
                    PlotGraph.SetError(GetSType()+"."+m_name+
                            ": command error, not enough parameters on shape operation:"+token1);
                    return false;
                }
                String event=PlotGraph.RMacros(token.nextToken());
                if (IsValidEvent(event)==false){
                    PlotGraph.SetError(toString()+
                            ": event does not exit:"+event);
                    return false;
                }
                // Runs the event's script directly, so events with no mouse trigger in this class
                // can still be fired.
                ExecuteEvent(event, event);
        }else{
            PlotGraph.SetError(GetSType()+"."+m_name+" command error, operation does not exist:"+token1);
	    return true;
	}
	return true;
   }


/**
 * Rotates each point of nonzero width around (xr,yr) by angdeg, using PlotGraph.RotatePoint, which
 * changes the point in place.
 */
public void Rotate(double xr,double yr,double angdeg) {
	   Enumeration en=m_vpoints.elements();
	   PointClick p=null;
	   double x,y;
	   while(en.hasMoreElements()){
	       p=(PointClick)en.nextElement();
	       if(p.GetWide()==0) continue; // skip points without width
	       x=p.X();y=p.Y();
	       PlotGraph.RotatePoint(p,xr,yr,angdeg);
	   }
   }


   /**
    * Mirrors points of nonzero width: level 1 negates x, 2 negates y, 3 negates both. For example
    * (2,-3) becomes (-2,-3) at level 1. Any other level changes nothing.
    */
   void InvertLevelPoint(int level){
        Enumeration en=m_vpoints.elements();
	    PointClick p=null;
	    while(en.hasMoreElements()){
	    p=(PointClick)en.nextElement();
	    if(p.GetWide()==0) continue; // skip points without width
	    if(level==1) p.SetCoor(p.X()*-1,p.Y());//x
	    else
	    if(level==2) p.SetCoor(p.X(),p.Y()*-1);//y
	    else
	    if(level==3) p.SetCoor(p.X()*-1,p.Y()*-1);//x,y
	    }

    }

    /**
     * Replaces any existing script for the event and applies the same '#' to newline conversion as
     * AddCommand. Blank text is ignored, so it cannot be used to clear an event.
     */
    public void SetCommand(String event, String scmd){
       if (scmd.trim().length()==0) return;
       scmd=scmd.replace('#','\n');//replace # with per line
       if (m_hcmd_events.containsKey(event))
           m_hcmd_events.remove(event);
       m_hcmd_events.put(event, scmd);
    }

   public void SetPointColor(Color icolor){ m_color=icolor; }


   /**
    * Scales points of nonzero width about the origin, not about p1. For example (2,3) with factors
    * 2 and 0.5 becomes (4,1.5).
    */
   public void Scale(double xr,double yr) {
        Enumeration en=m_vpoints.elements();
	    PointClick p=null;
	    while(en.hasMoreElements()){
	    p=(PointClick)en.nextElement();
	    if(p.GetWide()==0) continue; // skip points without width
	    p.SetCoor(xr*p.X(),yr*p.Y());
	    }
	}
}
