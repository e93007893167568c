/*
 * Shows a 3D wireframe model on an AWT canvas and lets scripts build, edit, query and animate it
 * through text commands. ExecuteCommand reads a command word and its arguments from a tokenizer
 * and changes the model object md. Where the command gets that far, it then calls Run, which
 * recomputes the bounding box and the screen scale factor and asks for a repaint. paint builds
 * md's view matrix from the rotation in amat (which mouse drags and the rotate command change),
 * from xfac and from the canvas size, then lets md draw itself. A background thread steps the
 * model's cycle list forward or backward and repaints after each step; start, stop and the
 * direction flag control it.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Registers itself for its own mouse, motion and resize events in the constructor, and gives its
 * own run method to the cycle thread.
 */
public class Comp_M3D extends Canvas implements QnCustomComponent,QueenLoadableComponent,
			MouseListener,MouseMotionListener,ComponentListener,Runnable{
	
	/**
	 * Holds all geometry, labels, colours, named vectors and object intervals; Run sets it to null
	 * if recomputing fails, after which paint shows the stored message instead of the model.
	 */
	modeld3obj md;
	Image m_img_buf=null;
	/**
	 * Set by start and interrupted by stop; start makes a new thread only when this one is missing
	 * or no longer alive.
	 */
	Thread m_trhead=null;
	static final String m_about="Component: Comp_M3D\nVersion: 1.0\nAhutor: Pedro Lopez\nemail: pedro_lopez@mail.example\nDate: September 2004";
	/**
	 * Read by run on every step, so fcicle and bcicle change the direction of a cycle that is
	 * already running.
	 */
	boolean m_reverse=false;
	/**
	 * An interrupt ends the cycle thread at its next sleep. The thread reference is kept afterwards.
	 */
	public void stop() 
   {
    if(m_trhead==null) return;
    m_trhead.interrupt();
   }
	public void componentShown(ComponentEvent e) {}
	public void ComponentDeleted() {}
	public void componentResized(ComponentEvent e) 
     {
      // The canvas size is kept in m_w and m_h because Run and paint use these fields, not
      // getSize(), for scaling and centring.
      m_w=((Canvas)e.getSource()).getSize().width;
      m_h=((Canvas)e.getSource()).getSize().height;
    
      // Recomputes xfac for the new size so the model stays fitted to the canvas after a resize.
      Run();
     		
     }
    	
	public void componentHidden(ComponentEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	/**
	 * Turns a vertex selector into an int array, or null when it cannot be parsed. It accepts "-o
	 * name" (a named object's interval), "*" (every vertex), "a:b" (an inclusive range) and
	 * "a,b,c" (a list); each part is evaluated as an expression. Range bounds and list values are
	 * not checked against the vertex count.
	 */
	private int [] GetArrayIndex(String sindex) {
		int array[]; 
		// Macros are expanded first, so a selector can come from a script variable.
		sindex=PlotGraph.RMacros(sindex);
		// The object's stored interval string replaces the selector and is then parsed by the
		// range and list code below.
		if(sindex.startsWith("-o ")) {// vertex interval of a named object
			sindex=sindex.substring(3,sindex.length());
			String vert_inifin=(String)md.m_hobj.get(sindex);
			// An unknown object name sets a PlotGraph error and returns null, so callers that
			// check HasTopError stop before reporting their own message.
			if(vert_inifin==null){
				PlotGraph.SetError("Comp_M3D Error, the object name does not exist "+sindex);
				return null;
			}
			sindex=vert_inifin;
		}
		// With 12 vertices, "*" becomes "1:12" and yields 1..12.
		if(sindex.equals("*")) {
			sindex="1:"+md.nvert;
		}
	    try {
				// Requires the colon to come after at least one character, so ":5" is not treated
				// as a range and falls through to the comma list path.
				if(sindex.indexOf(":")>0) {
						String ini=sindex.substring(0,sindex.indexOf(":"));
						String fin=sindex.substring(sindex.indexOf(":")+1,sindex.length());
						int i_ini=(int)PlotGraph.Eval(ini);
						if(PlotGraph.HasTopError()) return null;
						int i_fin=(int)PlotGraph.Eval(fin);
						if(PlotGraph.HasTopError()) return null;
						// Gives the count minus one; a reversed range such as "6:3" returns null,
						// while "4:4" gives the single element {4}.
						int dim=i_fin-i_ini;
						if(dim<0) return null; 
						array=new int[dim+1];
						int ii=0;
						// Fills the indices in ascending order, for example "3:6" gives {3,4,5,6}.
						for(int j=i_ini;j<=i_fin;j++){
								array[ii++]=j;
						}
						return array;
				}
				// Without a colon the selector is split on commas, so "2,5,9" gives {2,5,9} in the
				// order written, duplicates included.
				StringTokenizer tokenv=new StringTokenizer(sindex,",");
				if(tokenv.countTokens()==0) return null;
				int i=0;
				array=new int [tokenv.countTokens()];
				while(tokenv.hasMoreTokens()) {
						sindex=tokenv.nextToken();
						// Each list item is a full expression; the first evaluation error stops
						// parsing and returns null.
						int index=(int)PlotGraph.Eval(sindex);
						if(PlotGraph.HasTopError()) return null;
						array[i++]=index;
				}
				return array;
		}
		catch(Exception e){md.p("GetArrayIndex:array null");
											return null;}
	}	
	public String GetName() {
		return m_name;
	}
	/**
	 * Appends a copy of another component's model to this one, passing each source vertex through
	 * the affine map in the parameters, then copies edges, labels, side and face colours, named
	 * vectors and arrows with all vertex indices moved past the existing vertices. The copied
	 * block is registered as a named object, and the source's vertex count is returned.
	 */
	public int Copy(Comp_M3D objComp_M3D,String name,double cosxx,double 
									cosxy,double cosxz,double cosyx,double cosyy,
									double cosyz,double coszx,double 
									coszy,double coszz,double a1,double a2,double a3 ) {
		// The vertex count before appending is the offset for every copied index, since the new
		// vertices follow the existing ones.
		int numv=md.nvert;
		double verts[]=objComp_M3D.CopyVertex();
		// A source with no vertex array or an empty one adds nothing and reports zero copied
		// vertices.
		if(verts==null || verts.length==0) return 0;
		// Bounded by the source's vertex count rather than the array length; the coordinates are a
		// flat x,y,z sequence, so vertex i starts at element i*3.
		for(int i=0;i<objComp_M3D.md.nvert;i++) {
			double x=verts[i*3];
			double y=verts[i*3+1];
			double z=verts[i*3+2];
			// calculate  x1 = cos_xx*x + cos_yx*y + cos_zx*z+a1
			//					  y1=cos_xy*x + cos_yy*y + cos_zy*z+a2
			// 						z1=cos_xz*x + cos_yz*y + cos_zz*z+a3
			double x1=cosxx*x +cosyx*y+coszx*z+a1;
			double y1=cosxy*x +cosyy*y+coszy*z+a2;
			double z1=cosxz*x +cosyz*y+coszz*z+a3;
			md.addVert(x1,y1,z1);
		}
		// Side entries come from the source model's own con array and are read without changing
		// it.
		int sides[]=objComp_M3D.CopySides();
		if(sides!=null && sides.length!=0) {
			// Only the first ncon entries are read, matching the source's edge count.
			for(int i=0;i <objComp_M3D.md.ncon;i++) {
					int side=sides[i];
					// Each side packs two vertex indices in one int, the first in the upper 16
					// bits and the second in the lower 16; 0x00030005 gives p1=3 and p2=5, both
					// then moved by numv.
					int p1=	(side >> 16) & 0xFFFF;
					int p2=side & 0xFFFF;
					md.add(p1+numv,p2+numv);
			}
		}
		// Label keys are written out unchanged by GetSpecialFeatures as setlb indices, so adding
		// numv keeps the same numbering on the copied vertices.
		Enumeration all=objComp_M3D.md.m_hlabel.keys();
		while(all.hasMoreElements()) {
			Integer idx=(Integer)all.nextElement();
			String label=(String)objComp_M3D.md.m_hlabel.get(idx);
			// With 8 existing vertices, a source label on vertex 2 lands on vertex 10.
			int inte=idx.intValue()+numv;
			md.SetLabel(inte,label);
		}
		
		//copy side color features
		all=objComp_M3D.md.m_vsides.elements();
		while(all.hasMoreElements()) {
				Vector vec=(Vector)all.nextElement();
				int [] indexes=(int[])vec.elementAt(0);
				int [] newindexes=new int[indexes.length];
				for(int j=0;j<indexes.length;j++) {
					// Stored side indices are one less than the setlb-style numbers, which
					// GetSpecialFeatures shows by adding 1; the +1 here turns them back into the
					// numbering SetColorSides expects, and numv moves them onto the copy.
					newindexes[j]=indexes[j]+numv+1;
				}
				Color color=(Color)vec.elementAt(1);
				int wide=(Integer)vec.elementAt(2);
				md.SetColorSides(newindexes,color,wide,false);
		}
		
		//copy faces color features
		all=objComp_M3D.md.m_vfaces.elements();
		while(all.hasMoreElements()) {
				Vector vec=(Vector)all.nextElement();
				int [] indexes=(int[])vec.elementAt(0);
				int [] newindexes=new int[indexes.length];
				for(int j=0;j<indexes.length;j++) {
					// Same shift as for sides; the final true argument stores the entry as a
					// coloured face instead of a coloured side.
					newindexes[j]=indexes[j]+numv+1;
				}
				Color color=(Color)vec.elementAt(1);
				int wide=(Integer)vec.elementAt(2);
				md.SetColorSides(newindexes,color,wide,true);
		}
		
		//copy vector color features
		all=objComp_M3D.md.m_vectors.keys();
		while(all.hasMoreElements()) {
				String namev=(String)all.nextElement();
				// Named vectors are stored as a Vector of seven items in a fixed order: index
				// array, colour, visibility, label type, middle-label flag, middle-label text and
				// label position.
				Vector vec=(Vector)objComp_M3D.md.m_vectors.get(namev);
				int [] indexes=(int[])vec.elementAt(0);
				int [] newindexes=new int[3];
				newindexes[0]=indexes[0]+numv;
				newindexes[1]=indexes[1]+numv;
				// Only the first two index entries are shifted; the third is copied unchanged.
				newindexes[2]=indexes[2];
				Color color=(Color)vec.elementAt(1);
				boolean visible=(Boolean)vec.elementAt(2);
				int tlabel=(Integer)vec.elementAt(3);
				boolean vmlabel=(Boolean)vec.elementAt(4);
				// The label text is copied into a new String before it is added to the new entry.
				String mlabel=new  String((String)vec.elementAt(5));
				double pos=(Double)vec.elementAt(6);
				
				Vector v=new Vector();
				v.addElement(newindexes);
				v.addElement(color);
				v.addElement(new Boolean(visible));
				v.addElement(new Integer(tlabel));
				v.addElement(new Boolean(vmlabel)); 
				v.addElement(new String(mlabel));
				v.addElement(new Double(pos));
				
				// A vector with the same name already in this model is replaced by the copied one,
				// so the later copy wins.
				if(md.m_vectors.containsKey(namev)) {
							md.m_vectors.remove(namev);
				}
				md.m_vectors.put(namev,v);
		}
		
		//copy arrow pointers
		all=objComp_M3D.md.m_arrows.elements();
		while(all.hasMoreElements()) {
				Vector vec=(Vector)all.nextElement();
				int [] index=(int[])vec.elementAt(0);
				Color color=(Color)vec.elementAt(1);
				boolean fill=(Boolean)vec.elementAt(2);
				
				Vector v=new Vector();
				// Arrow indexes are shifted by numv into a new array, so they point at the appended
				// vertices and each component keeps its own int[].
				int [] newindex=new int[index.length];
				for(int j=0;j<index.length;j++) newindex[j]=index[j]+numv;
				v.addElement(newindex);
				v.addElement(color);
				v.addElement(new Boolean(fill));
				md.m_arrows.addElement(v);
		}
		// The object name goes through macro expansion before it is registered, so the stored name
		// matches how other commands look names up.
		name=PlotGraph.RMacros(name);
		// Covers exactly the appended vertices: with 8 existing and 8 copied vertices the named
		// object spans 9..16.
		md.SetObjVert(name,numv+1,md.nvert);
		
		// The result counts source vertices, not edges or other features.
		return objComp_M3D.md.nvert;
	}
	
	/**
	 * Does the same as the transforming Copy above, but keeps source coordinates unchanged; edges,
	 * labels, colours, vectors, arrows and the object interval are shifted by the old vertex count
	 * in the same way.
	 */
	public int Copy(Comp_M3D objComp_M3D,String name) {
		// Saved before any vertex is added; every shifted index below depends on this value.
		int numv=md.nvert;
		double verts[]=objComp_M3D.CopyVertex();
		// Returns zero without changing this model when the source has no vertices.
		if(verts==null || verts.length==0) return 0;
		// Reads three consecutive array entries per vertex, up to the source's vertex count.
		for(int i=0;i <objComp_M3D.md.nvert;i++) {
			md.addVert(verts[i*3],verts[i*3+1],verts[i*3+2]);
		}
		int sides[]=objComp_M3D.CopySides();
		if(sides!=null && sides.length!=0) {
			for(int i=0;i <objComp_M3D.md.ncon;i++) {
					int side=sides[i];
					int p1=	(side >> 16) & 0xFFFF;
					int p2=side & 0xFFFF;
					// Unpacks each side from its high and low 16 bits and appends it moved past
					// the existing vertices.
					md.add(p1+numv,p2+numv);
			}
		}
		Enumeration all=objComp_M3D.md.m_hlabel.keys();
		while(all.hasMoreElements()) {
			Integer idx=(Integer)all.nextElement();
			String label=(String)objComp_M3D.md.m_hlabel.get(idx);
			int inte=idx.intValue()+numv;
			md.SetLabel(inte,label);
		}
		
		//copy side color features
		all=objComp_M3D.md.m_vsides.elements();
		while(all.hasMoreElements()) {
				Vector vec=(Vector)all.nextElement();
				int [] indexes=(int[])vec.elementAt(0);
				int [] newindexes=new int[indexes.length];
				for(int j=0;j<indexes.length;j++) {
					// Adds one to match the numbering SetColorSides expects and numv to reach the
					// copied vertices.
					newindexes[j]=indexes[j]+numv+1;
				}
				Color color=(Color)vec.elementAt(1);
				int wide=(Integer)vec.elementAt(2);
				md.SetColorSides(newindexes,color,wide,false);
		}
		
		//copy faces color features
		all=objComp_M3D.md.m_vfaces.elements();
		while(all.hasMoreElements()) {
				Vector vec=(Vector)all.nextElement();
				int [] indexes=(int[])vec.elementAt(0);
				int [] newindexes=new int[indexes.length];
				for(int j=0;j<indexes.length;j++) {
					// Same conversion for face colour entries, which are stored with the face flag
					// set.
					newindexes[j]=indexes[j]+numv+1;
				}
				Color color=(Color)vec.elementAt(1);
				int wide=(Integer)vec.elementAt(2);
				md.SetColorSides(newindexes,color,wide,true);
		}
		//copy vector color features
		all=objComp_M3D.md.m_vectors.keys();
		while(all.hasMoreElements()) {
				String namev=(String)all.nextElement();
				Vector vec=(Vector)objComp_M3D.md.m_vectors.get(namev);
				int [] indexes=(int[])vec.elementAt(0);
				int [] newindexes=new int[3];
				// Only the first two vector indices are moved; the third is kept as it was.
				newindexes[0]=indexes[0]+numv;
				newindexes[1]=indexes[1]+numv;
				newindexes[2]=indexes[2];
				Color color=(Color)vec.elementAt(1);
				boolean visible=(Boolean)vec.elementAt(2);
				int tlabel=(Integer)vec.elementAt(3);
				boolean vmlabel=(Boolean)vec.elementAt(4);
				String mlabel=new  String((String)vec.elementAt(5));
				double pos=(Double)vec.elementAt(6);
				
				Vector v=new Vector();
				v.addElement(newindexes);
				v.addElement(color);
				v.addElement(new Boolean(visible));
				v.addElement(new Integer(tlabel));
				v.addElement(new Boolean(vmlabel)); 
				v.addElement(new String(mlabel));
				v.addElement(new Double(pos));
				
				if(md.m_vectors.containsKey(namev)) {
							md.m_vectors.remove(namev);
				}
				// A vector of the same name in this model is overwritten by the copied one.
				md.m_vectors.put(namev,v);
		}
		//copy arrow pointers
		all=objComp_M3D.md.m_arrows.elements();
		while(all.hasMoreElements()) {
				Vector vec=(Vector)all.nextElement();
				int [] index=(int[])vec.elementAt(0);
				Color color=(Color)vec.elementAt(1);
				boolean fill=(Boolean)vec.elementAt(2);
				
				Vector v=new Vector();
				int [] newindex=new int[index.length];
				for(int j=0;j<index.length;j++) newindex[j]=index[j]+numv;
				v.addElement(newindex);
				v.addElement(color);
				v.addElement(new Boolean(fill));
				md.m_arrows.addElement(v);
		}
		// Expands macros in the name before storing the object interval.
		name=PlotGraph.RMacros(name);
		md.SetObjVert(name,numv+1,md.nvert);
		// Returns the number of source vertices copied, which copy and tcopy report or store.
		return objComp_M3D.md.nvert;
	}
	/**
	 * Refits the view to the model: it recomputes the bounding box, calls md.compress, takes the
	 * largest of the three extents and derives xfac so that extent fills 70% of the smaller canvas
	 * side times scalefudge, then repaints. Called after nearly every command and on resize.
	 */
	public void Run() {
		try {
      // The bounding box must be current before the extents below are read; the xmax, xmin and
      // similar commands also report these values.
      md.findBB();
      md.compress();
      double xw=md.xmax - md.xmin;
      double yw=md.ymax - md.ymin;
      double zw=md.zmax - md.zmin;
    
      
      // Keeps the largest extent so the whole model fits whatever its orientation.
      if(yw>xw) xw=yw;
      if(zw>xw) xw=zw;
    
      // Horizontal and vertical scale candidates for that extent.
      double f1=m_w / xw;
      double f2=m_h / xw;
      // With a 400x300 canvas and extents 2, 4 and 1, xw is 4, f1=100, f2=75 and xfac=75*0.7=52.5.
      xfac=((f1<f2)?f1:f2)*0.7f*scalefudge;
    } catch(Exception e) {
								// Drops the model on any failure; paint then draws the stored
								// message in place of the model.
								md=null;
  	            message="--->"+e.toString(); 
                 }
    
    // Repaints in every case, so an error message appears as soon as it is set.
    repaint();
  }
	 public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}
   /**
    * Marks the last requested frame as drawn so mouseDragged may ask for the next one, and wakes
    * any thread waiting on this component's monitor.
    */
   private synchronized void setPainted() 
   {
    painted=true;
    notifyAll();
   }
   /**
    * Starts the cycle thread that runs this component's run method; a thread that is still alive
    * is left as it is, so repeated runcicle commands do not start a second one.
    */
   public void start() 
   {
    if(m_trhead!=null) {
			if(m_trhead.isAlive()) return;
		}
    // A finished or interrupted thread cannot be restarted, so a new Thread object is created each
    // time.
    m_trhead=new Thread(this,"thread");
    m_trhead.start();
   }
	 /**
	  * Runs a multi-line script against this component, one command per line, and stops at the
	  * first line that leaves a PlotGraph error. It reads the text written by GetSpecialFeatures.
	  */
	 public void SetSpecialFeatures(String spc) {
		spc=PlotGraph.RMacros(spc);
		// Lines are split only on newlines; each line is then tokenised on spaces.
		StringTokenizer token=new StringTokenizer(spc,"\n");
		while(token.hasMoreTokens()) {
				String tok=token.nextToken();
				// Lines starting with // are skipped, which ignores the section headers
				// GetSpecialFeatures writes.
				if(tok.startsWith("//")) continue;
				StringTokenizer token2=new StringTokenizer(tok," ");
				// The component name is put in front of the line because the GetTheRestOfTheString
				// offsets in ExecuteCommand count the component name and the command as the first
				// two words.
				ExecuteCommand(token2,QnCustomWindow.GetComponentName(this)+" "+tok);
				if(PlotGraph.HasTopError()) return;
		}
	}
	 	
		/**
		 * The title passes through macro expansion; paint shows the file name instead when the
		 * title is blank or "*".
		 */
		public void SetTitle(String name) {
			m_tname=PlotGraph.RMacros(name);
		}
	  /**
	   * Loads the instance's model text as a fresh model, not a mix, and reports success only if
	   * no exception was thrown and no PlotGraph error was left behind.
	   */
	  public boolean SetUpInstance(String data){
			try{
					SetModel(data,false);
				}catch(Exception e) {
										PlotGraph.SetError(GetName()+" error, "+e.toString());
										return false;
									}
			if(PlotGraph.HasTopError()) return false;
    	return true;
  	 }
		 public void mouseClicked (MouseEvent e) {}
     /**
      * Saves the press position as the start of a drag rotation and consumes the event.
      */
     public void mousePressed(MouseEvent e) {
      prevx=e.getX();
      prevy=e.getY();
      e.consume();
     }
     /**
      * Turns mouse drags into view rotation: vertical movement rotates about x, horizontal
      * movement about y, scaled so that moving the full width or height of the canvas gives 360
      * degrees.
      */
     public void mouseDragged(MouseEvent e) 
     {
      int x=e.getX();
      int y=e.getY();
      // tmat is reset on every event so it holds only the rotation since the previous event, not
      // the accumulated one.
      tmat.unit();
    
      // On a 360-pixel-wide canvas, dragging 10 pixels upward gives a 10 degree rotation about x;
      // these locals hide the fields of the same name.
      double xtheta=(prevy - y) * 360.0f / m_w;
      double ytheta=(x - prevx) * 360.0f / m_h;
      
      tmat.xrot(xtheta);
      tmat.yrot(ytheta);
     
      // Folds the increment into amat, which paint applies to the model, so rotations accumulate
      // across drags.
      amat.mult(tmat);
      // Asks for a repaint only when the previous frame has been drawn; other drag events still
      // update amat and show in the next frame.
      if(painted)
      {
       painted=false;  
       repaint();
      } 
      // The current point becomes the origin for the next increment.
      prevx=x;
      prevy=y;
      e.consume();
    }
   /**
    * Mouse position at the last press or drag event, in canvas pixels.
    */
   int prevx;
   int prevy;
	/**
	 * Loads a model file into a new model, or with mix set appends it to the current one. It
	 * resolves the file against the model folder and extension, checks that it exists, reloads,
	 * refits the view and registers the loaded vertex range under the file's base name.
	 */
	public void SetModel(String file,boolean mix) {
		
		// A blank name is an error when mixing; for a new model it falls back to cube.obj.
		if(file.trim().length()==0) {
			if(mix) {
				PlotGraph.SetError(GetType()+" "+m_name+" missing model obj");
				return;
			}else
						file="cube.obj";
		}
		try{	
				// Combines the name with the default folder and extension through PlotGraph's path
				// formatting.
				mdname=PlotGraph.GetFormattedPath(file,m_path_model,m_extension);
				// A missing file leaves the current model in place, clears mdname and sets the
				// message shown by paint.
				if(!QnFile.ExistFileOnDisk(mdname)){
						message="Missing Model";
						PlotGraph.SetError("Comp_M3D Error: model "+mdname+" does not exist");
						mdname="";
						return;	
				}
	
		int verini=0;
		// A fresh load replaces md and adds a 20 degree turn about y and then x; amat is not reset
		// first, so the turn builds on the current view.
		if(!mix) {
			md=new modeld3obj(mdname); 
			amat.yrot(20.0f);
	 		amat.xrot(20.0f);
	 		verini=1;
	 	}else {
	 			// With mixing, the new vertices start just after the current ones, so 8 existing
	 			// vertices make the interval start at 9.
	 			verini=md.nvert+1;
	 			md.MixObject(mdname);
	 	}
	 	// Refits the view to the combined model before the vertex count is read.
	 	Run();
  	// An empty result clears mdname and skips registering an interval.
  	if(md.nvert==0) {
			mdname=""; 
  		return;
  	}
  	int verfin=md.nvert;
  	String sindex=""+verini+":"+verfin;
  	// File.getName already removes the folder; the backslash replacement and the search for the
  	// last slash also handle separators that remain.
  	File objf=new File(mdname);
  	String name=objf.getName();
  	name=name.replace('\\','/');
  	// For "models/cube.obj" the substring between the last slash and the last dot gives the object
  	// name "cube".
  	int last1=name.lastIndexOf("/");
  	int last2=name.lastIndexOf(".");
  	name=name.substring(last1+1,last2);
  	// THIS IS TO SET THE OBJECT INTERVAL FOR OBJECTS IN OBJECT REPRESENTATION 
  	md.SetObjVert(name,verini,verfin);
	} catch(Exception e) {
											// Any exception during loading is printed to the
											// PlotGraph output, not raised as a PlotGraph error.
											PlotGraph.StrOutln("An error?: (please, send it to pedro_lopez@mail.example and source code)\n Error->"+e.toString());
											}
	// Repaints even after a failed load so the message or the previous model is drawn again.
	repaint();
	}
	/**
	 * Default folder and extension used when resolving model file names.
	 */
	String m_path_model="models/";
	String m_extension=".obj";
	/**
	 * Registers the component as its own mouse, motion and component listener, so drag rotation
	 * and resize refitting work from the start, and sets a white background.
	 */
	Comp_M3D() 
   {
     addMouseListener(this); 
     addMouseMotionListener(this); 
     addComponentListener(this);
     setBackground(Color.white);
   
   }
	/**
	 * Runs one script command against this component. token holds the words after the component
	 * name, starting with the command word; s is the whole command line, used by the
	 * GetTheRestOfTheString calls. Numeric arguments are evaluated as expressions, and an
	 * evaluation error ends the command at once. A command that is not found sets an error. Those
	 * that finish without returning early reach Run at the end, which refits the view and
	 * repaints.
	 */
	public void ExecuteCommand(StringTokenizer token,String s) {
			// An empty command does nothing and does not refresh the view.
			if(token.countTokens()==0) return;
			String commad=token.nextToken();
			
			// Vertex text goes into the named string variable if one follows, otherwise to output;
			// the early return skips Run because the model does not change.
			if(commad.equalsIgnoreCase("getvs")) {
				if(token.hasMoreTokens())PlotGraph.AddStrVar(token.nextToken(),md.GetVertex());
				else
					PlotGraph.StrOutln(md.GetVertex());
				return;
			}
			
			// Joins the vertex count, the vertex listing and the side listing into one text and
			// returns before Run.
			if(commad.equalsIgnoreCase("getdata")) {
				String all="# Number of Vertexes:"+md.nvert+"\n";
					all=all+md.GetVertex();
					all=all+"#==================== sides:";
					all=all+md.GetFaces();
				if(token.hasMoreTokens())PlotGraph.AddStrVar(token.nextToken(),all);
				else
					PlotGraph.StrOutln(all);
				return;
			}
			
			// The special-features script, which SetSpecialFeatures can replay to restore labels
			// and colours.
			if(commad.equalsIgnoreCase("getspcl")) {
				String sf=GetSpecialFeatures();
				if(token.hasMoreTokens())PlotGraph.AddStrVar(token.nextToken(),sf);
				else
					PlotGraph.StrOutln(sf);
			}else
			if(commad.equalsIgnoreCase("setspcl")) {
				// Only the next word is used; SetSpecialFeatures expands macros in it before
				// splitting on newlines, so the script is normally passed as a macro.
				if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				String spcl=token.nextToken();
				SetSpecialFeatures(spcl);
			}else
			if(commad.equalsIgnoreCase("setxelipoints")) {
				// Needs eight values: point count, start and end angle in degrees, two semi-axes,
				// a centre (h,k) and a z level; an object name may follow.
				if(token.countTokens()<8){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				int num=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				// Degrees are turned into radians here, so 90 becomes pi/2 before AddOvalPoint is
				// called.
				double teta1=Math.PI/(double)180*PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double teta2=Math.PI/(double)180*PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double a=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double b=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double h=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double k=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double z=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				String obj="";
				 if(token.hasMoreTokens()) {
					obj=token.nextToken();
				 }
				md.AddOvalPoint(num,teta1,teta2,a,b,h,k,z,obj);
			}else
			if(commad.equalsIgnoreCase("setrfpoints")) {
				// The five numeric values come first and the equation text after them; the
				// equation is passed on as text.
				if(token.countTokens()<6){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				double inix=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double endx=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double iniy=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double endy=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double delta=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
  	 		String ecua=token.nextToken();
  	 		String obj="";
  	 		if(token.hasMoreTokens()) obj=token.nextToken();
  	 		// The three trailing counts are optional and default to 1; their evaluation is checked
  	 		// with LookForErrorJep rather than HasTopError.
  	 		int fila=1,colu=1,diago=1;
  	 		if(token.hasMoreTokens()) {
  	 				fila=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 		}
  	 		if(token.hasMoreTokens()) {
  	 				colu=(int)PlotGraph.Eval(token.nextToken());	
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 		}
  	 		if(token.hasMoreTokens()) {
  	 				diago=(int)PlotGraph.Eval(token.nextToken());	
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 		}
				md.SetFunctionRec(inix,endx,iniy,endy,delta,ecua,obj,fila,colu,diago);
			}else
			if(commad.equalsIgnoreCase("setpfpoints")) {
				// Takes the same arguments as setrfpoints, but hands them to the polar function
				// builder.
				if(token.countTokens()<6){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				double inix=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double endx=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double iniy=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double endy=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double delta=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				String ecua=token.nextToken();
  	 		String obj="";
  	 		if(token.hasMoreTokens()) obj=token.nextToken();
  	 		int fila=1,colu=1,diago=1;
  	 		if(token.hasMoreTokens()) {
  	 				fila=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 		}
  	 		if(token.hasMoreTokens()) {
  	 				colu=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 		}
  	 		if(token.hasMoreTokens()) {
  	 				diago=(int)PlotGraph.Eval(token.nextToken());
  	 			  if(PlotGraph.LookForErrorJep()) return;
  	 		}
  	 		// The two trailing counts are passed to SetFunctionPol with colu first and then fila.
  	 		md.SetFunctionPol(inix,endx,iniy,endy,delta,ecua,obj,colu,fila,diago);
			}else
			if(commad.equalsIgnoreCase("setrpfpoints")) {
				// Takes seven tokens: four bounds, two step sizes and an equation, with optional
				// object name and counts.
				if(token.countTokens()<7){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				double inix=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double endx=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double iniy=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double endy=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				// Two separate steps are read here and passed on in this order.
				double deltat=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double deltar=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
  	 		String ecua=token.nextToken();
  	 		String obj="";
  	 		if(token.hasMoreTokens()) obj=token.nextToken();
  	 		int fila=1,colu=1,diago=1;
  	 		if(token.hasMoreTokens()) {
  	 				fila=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 		}
  	 		if(token.hasMoreTokens()) {
  	 				colu=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 		}
  	 		if(token.hasMoreTokens()) {
  	 				diago=(int)PlotGraph.Eval(token.nextToken());
  	 			  if(PlotGraph.LookForErrorJep()) return;
  	 		}
  	 		md.SetFunctionRecPol(inix,endx,iniy,endy,deltat,deltar,ecua,obj,fila,colu,diago);
			}else
			if(commad.equalsIgnoreCase("arevo")) {
					// Needs an axis, start and end angles, a count and a PlotGraph array name
					// whose values form the profile to revolve.
					if(token.countTokens()<5){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
					}
					String  axis=token.nextToken();
 					double tetaini=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					double tetaend=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					int num_points=(int)PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					// A missing array is treated as a silent no-op once no error has been set.
 					Double array[]=PlotGraph.GetArray(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					if(array==null) return;
 					String obj="";
  	 			if(token.hasMoreTokens()) obj=token.nextToken();
  	 			int fila=1;
  	 			if(token.hasMoreTokens()) {
  	 				fila=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 			}
  	 			int colu=1;
  	 			if(token.hasMoreTokens()) {
  	 				colu=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 			}
  	 			
  	 			md.MekeRevolutionSurface(axis,tetaini,tetaend,num_points,array,obj,fila,colu);
			}else
			if(commad.equalsIgnoreCase("prevo")) {
					// Uses the points currently on PlotGraph's plane (type 0) as the profile; when
					// there are none, a notice is shown instead of an error.
					if(token.countTokens()<4){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
					}
					String  axis=token.nextToken();
 					double tetaini=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					double tetaend=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					int num_points=(int)PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 				
 					// Type 0 asks PlotGraph for plane points of all types, the same code
 					// setplpoints uses for "*".
 					Double array[]=PlotGraph.GetPlanePoints(0);
 					if(array==null || array.length==0) {
 						PlotGraph.SetNotice("Comp_M3D: No Points were found on the plane:"+commad );
 						return;
 					}
 					
 					String obj="";
  	 			if(token.hasMoreTokens()) obj=token.nextToken();
  	 			int fila=1;
  	 			if(token.hasMoreTokens()) {
  	 				fila=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 			}
  	 			int colu=1;
  	 			if(token.hasMoreTokens()) {
  	 				colu=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 			}
  	 			md.MekeRevolutionSurface(axis,tetaini,tetaend,num_points,array,obj,fila,colu);
			}else
			if(commad.equalsIgnoreCase("drevo")) {
					// The profile comes from PlotGraph drawings with the given id, taking every
					// n-th point as set by the every argument.
					if(token.countTokens()<6){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
					}
					String  axis=token.nextToken();
 					double tetaini=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					double tetaend=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					int id_draw=(int)PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					int every=(int)PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					int num_points=(int)PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					// An empty result gives a notice naming the drawing id and stops without
 					// building a surface.
 					Double array[]=PlotGraph.GetDraws(id_draw,every);
 					if(array==null ||array.length==0) {
 							PlotGraph.SetNotice("Comp_M3D: No Draws with the id:"+id_draw );
 							return;
 					}
 					String obj="";
  	 				if(token.hasMoreTokens()) obj=token.nextToken();
  	 				int fila=1;
  	 				if(token.hasMoreTokens()) {
  	 					fila=(int)PlotGraph.Eval(token.nextToken());
  	 					if(PlotGraph.LookForErrorJep()) return;
  	 				}
  	 				int colu=1;
  	 				if(token.hasMoreTokens()) {
  	 					colu=(int)PlotGraph.Eval(token.nextToken());
  	 					if(PlotGraph.LookForErrorJep()) return;
  	 				}
  	 			md.MekeRevolutionSurface(axis,tetaini,tetaend,num_points,array,obj,fila,colu);
			}else
			if(commad.equalsIgnoreCase("frevo")) {
					// Builds the profile by sampling a function of x, then revolves it like arevo;
					// needs axis, two angles, x start and end, sample count, function text and
					// point count.
					if(token.countTokens()<8){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
					}
					String  axis=token.nextToken();
 					double tetaini=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					double tetaend=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					double xini=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					double xend=PlotGraph.Eval(token.nextToken());
 					if(PlotGraph.HasTopError()) return;
 					// The sample count is made positive before the lower limit check that follows.
 					int num_p=Math.abs((int)PlotGraph.Eval(token.nextToken()));
 					if(PlotGraph.HasTopError()) return;
 					String function=PlotGraph.RMacros(token.nextToken());
 					// At least three samples are required.
 					if(num_p<3) {
 						PlotGraph.SetError("Comp_M3D: frevo command error, numbre of point for rotation not valid:"+num_p);
 						return;
 					}
 					int num_points=Math.abs((int)PlotGraph.Eval(token.nextToken()));
 					if(PlotGraph.HasTopError()) return;
 					// Samples are spaced (xend-xini)/num_p apart starting at xini, so the end
 					// value itself is never sampled: 0 to 2 with 4 samples gives x=0, 0.5, 1, 1.5.
 					double delta=(xend-xini)/(double)num_p;
 					if(delta<=0) {
 							PlotGraph.SetError("Comp_M3D: frevo command error, wrong interval on x");
 							return;
 					}
 					double x=xini;
 					int ii=0;
 					Double array[]=new Double[num_p*2];
 					// Sets script variable x before each evaluation and stores the pairs
 					// interleaved as x0,y0,x1,y1 in an array of length 2*num_p.
 					for(int i=1;i<=num_p;i++) {
 							PlotGraph.SetVariable("x",x);
 							double y=PlotGraph.Eval(function);
 							if(PlotGraph.HasTopError()) return;
 							array[ii++]=new Double(x);
 							array[ii++]=new Double(y);
 							x=x+delta;
 					}
 					String obj="";
  	 				if(token.hasMoreTokens()) obj=token.nextToken();
  	 				int fila=1;
  	 				if(token.hasMoreTokens()) {
  	 					fila=(int)PlotGraph.Eval(token.nextToken());
  	 					if(PlotGraph.LookForErrorJep()) return;
  	 				}
  	 				int colu=1;
  	 				if(token.hasMoreTokens()) {
  	 					colu=(int)PlotGraph.Eval(token.nextToken());
  	 					if(PlotGraph.LookForErrorJep()) return;
  	 				}
  	 			// The generated array is used like a named array in arevo.
  	 			md.MekeRevolutionSurface(axis,tetaini,tetaend,num_points,array,obj,fila,colu);
			}else
			if(commad.equalsIgnoreCase("setvfpoints")) {
				// Needs a parameter start, end and step followed by three component expressions
				// for x, y and z; an object name and one count may follow.
				if(token.countTokens()<6){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				double inix=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double endx=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double deltat=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
			
  	 		// The three equations are passed on as text without being checked here.
  	 		String xecua=token.nextToken();
  	 		String yecua=token.nextToken();
  	 		String zecua=token.nextToken();
  	 		
  	 		String obj="";
  	 		if(token.hasMoreTokens()) obj=token.nextToken();
  	 		int fila=1;
  	 		if(token.hasMoreTokens()) {
  	 				fila=(int)PlotGraph.Eval(token.nextToken());
  	 				if(PlotGraph.LookForErrorJep()) return;
  	 		}
  	 		
				md.SetFunctionVec(inix,endx,deltat,xecua,yecua,zecua,obj,fila);
			}else
			if(commad.equalsIgnoreCase("setmdpoint")) {
				// Adds a vertex midway between two existing ones and reports its index, or stores
				// it in the variable that follows.
				if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				int index1=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				int index2=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				// AddMiddlePoint may set an error itself, which is checked before the result is
				// reported.
				int index=md.AddMiddlePoint(index1,index2);
				if(PlotGraph.HasTopError()) return;
				if(token.hasMoreTokens()) PlotGraph.SetVariable(token.nextToken(),index);
				else
					PlotGraph.SetNotice("Comp_M3D middel point between vertexes "+index1+" and "+index2+" is "+index);
			}else
			if(commad.equalsIgnoreCase("setdrpoints")) {
				// Takes a drawing number or "*", a point step, a constant value and an axis name;
				// an object name may follow.
				if(token.countTokens()<4){
					 PlotGraph.SetError(GetType()+" "+GetName()+" command error, not enough parameters for operation:"+commad);
					 return;
				}
				int draw_num=0;
				String sdraw_num=PlotGraph.RMacros(token.nextToken());
				
				// "*" keeps draw_num at 0, which SetDrawPlanePoints passes to PlotGraph.GetDraws.
				if(!sdraw_num.equals("*")){
					draw_num=(int)PlotGraph.Eval(sdraw_num);
					if(PlotGraph.LookForErrorJep()) return;
				}
				
				// The step is passed on here and checked against zero in SetDrawPlanePoints.
				int every=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.LookForErrorJep()) return;
				
				double value=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.LookForErrorJep()) return;
				
				String axis=token.nextToken();
				
				
				String obj="";
				if(token.hasMoreTokens()) obj=token.nextToken();
				SetDrawPlanePoints(draw_num,every,axis,value,obj);
			}else
			if(commad.equalsIgnoreCase("setplpoints")) {
				// Takes a point type, a constant value and an axis name; an object name may
				// follow.
				if(token.countTokens()<3){
					 PlotGraph.SetError(GetType()+" "+GetName()+" command error, not enough parameters for operation:"+commad);
					 return;
				}

				String stype=PlotGraph.RMacros(token.nextToken());
				int thetype=0;
				// Maps type words to the codes PlotGraph.GetPlanePoints takes: coor=1, str=2,
				// sdot=3, dot=5 and "*"=0; any other word is an error.
				if(stype.equalsIgnoreCase("coor"))thetype=1; else
				if(stype.equalsIgnoreCase("dot"))thetype=5; else
				if(stype.equalsIgnoreCase("sdot"))thetype=3; else
				if(stype.equalsIgnoreCase("str"))thetype=2; else
				if(stype.equalsIgnoreCase("*"))thetype=0; else
				{
					 PlotGraph.SetError(GetType()+GetName()+" command error, type of point not valid:"+stype);
					 return;
				}
				
				double value=PlotGraph.Eval(token.nextToken());
				
				String axis=token.nextToken();
				String obj="";
				if(token.hasMoreTokens()) obj=token.nextToken();
				SetPlanePoints(thetype,axis,value,obj);
			}else
			if(commad.equalsIgnoreCase("setp")) {
				// Overwrites one vertex's coordinates with three evaluated values.
				if(token.countTokens()<4){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				int vertex=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double x=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double y=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double z=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				md.SetVertexValue(vertex,x,y,z);
			}else
			if(commad.equalsIgnoreCase("getp")) {
				// Reads one vertex's coordinates into a three-element array.
				if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				int vertex=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double coors[]=new double[3];
				md.GetVertexValue(vertex,coors);
				if(PlotGraph.HasTopError()) return;
				// With no names they are shown as a notice; otherwise up to three names receive x,
				// y and z in that order, and missing names are skipped.
				if(!token.hasMoreTokens())
					PlotGraph.SetNotice("Comp_M3D Vertex "+vertex+"->("+PlotGraph.GetLabelNumFormat(coors[0])+", "+PlotGraph.GetLabelNumFormat(coors[1])+", "+PlotGraph.GetLabelNumFormat(coors[2])+")" );
				else {
					String varnamex=token.nextToken();
					PlotGraph.SetVariable(varnamex,coors[0]);
					if(token.hasMoreTokens()) {
						String varnamey=token.nextToken();
							PlotGraph.SetVariable(varnamey,coors[1]);
					}
					if(token.hasMoreTokens()) {
						String varnamez=token.nextToken();
							PlotGraph.SetVariable(varnamez,coors[2]);
					}
	      }
			}else
			if(commad.equalsIgnoreCase("getdangles")) {
				// Needs a unit flag ("d" for degrees, "r" for radians) and two vertex indices;
				// output names may follow.
				if(token.countTokens()<3){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				String deg_rad=PlotGraph.RMacros(token.nextToken());
				boolean bdeg_rad=true;
				// Any flag other than d or r, in either case, is rejected before the vertices are
				// evaluated.
				if(deg_rad.equalsIgnoreCase("r")) bdeg_rad=false;
				else if(!deg_rad.equalsIgnoreCase("d")) {
					PlotGraph.SetError("Comp_M3D command error, invalid option:"+deg_rad);
					return;
				}
			  int vertex1=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
			  int vertex2=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double array[]=new double[3];
				
				array=md.GetDirectorAngels(bdeg_rad,vertex1,vertex2);
				if(PlotGraph.HasTopError()) return;
				if(!token.hasMoreTokens()) {
					PlotGraph.SetNotice("Comp_M3D diretor angles of the segment ("+vertex1+" to "+vertex2+") ->("+PlotGraph.GetLabelNumFormat(array[0])+", "+PlotGraph.GetLabelNumFormat(array[1])+", "+PlotGraph.GetLabelNumFormat(array[2])+")" );
				}	else {
					String varnamex=token.nextToken();
					PlotGraph.SetVariable(varnamex,array[0]);
					if(token.hasMoreTokens()) {
						String varnamey=token.nextToken();
							PlotGraph.SetVariable(varnamey,array[1]);
					}
					if(token.hasMoreTokens()) {
						String varnamez=token.nextToken();
							PlotGraph.SetVariable(varnamez,array[2]);
					}
	      }
				
			}else
			if(commad.equalsIgnoreCase("copy")) {
				// Copies another component's model into this one unchanged; arguments are the
				// source component, then an optional object name and an optional variable for the
				// copied count.
				if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				String sComp_M3Dobj=token.nextToken();

				// The source is looked up by name in the enclosing window; an unknown name is
				// reported with macros expanded.
				if(!QnCustomWindow.IsComponent(sComp_M3Dobj)){
					PlotGraph.SetError("Comp_M3D command error, the component Comp_M3D to copy does not exist:"+PlotGraph.RMacros(sComp_M3Dobj));
					return;
				}
				Component objComp_M3D=QnCustomWindow.GetComponent(sComp_M3Dobj);
				try {
				// A source of another component type makes this cast throw; the catch below
				// reports it as a wrong type.
				Comp_M3D obj_Comp_M3D=(Comp_M3D)objComp_M3D;
				// Copying a component into itself is rejected.
				if(this==obj_Comp_M3D) {
					PlotGraph.SetError("Comp_M3D command error, recursive copy is not allowed: (the same component)->"+PlotGraph.RMacros(sComp_M3Dobj));
					return;
				}
			 	  int num=0;
				  // Without an explicit object name, the copy is registered under the source
				  // component's name.
				  if(token.hasMoreTokens()) num=Copy(obj_Comp_M3D,token.nextToken());
				  else
				  										num=Copy(obj_Comp_M3D,sComp_M3Dobj);
				  if(token.hasMoreTokens()) PlotGraph.SetVariable(token.nextToken(),num);	
				  else 
				  									PlotGraph.SetNotice(GetType()+" "+GetName()+" "+num+" vertexes were copied from:"+PlotGraph.RMacros(sComp_M3Dobj));
				}catch(Exception e) {
      			md.p(e.toString());
      			PlotGraph.SetError("Comp_M3D command error, the component to copy has wrong type:"+PlotGraph.RMacros(sComp_M3Dobj));
						return;
						}
		}else
		  if(commad.equalsIgnoreCase("tcopy")) {
				// Needs a source component, nine direction cosines and three offsets; an object
				// name and a count variable may follow.
				if(token.countTokens()<13){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				String sComp_M3Dobj=token.nextToken();

				if(!QnCustomWindow.IsComponent(sComp_M3Dobj)){
					PlotGraph.SetError("Comp_M3D command error, the component Comp_M3D to copy does not exist:"+PlotGraph.RMacros(sComp_M3Dobj));
					return;
				}
				Component objComp_M3D=QnCustomWindow.GetComponent(sComp_M3Dobj);
				try {
				Comp_M3D obj_Comp_M3D=(Comp_M3D)objComp_M3D;
				if(this==obj_Comp_M3D) {
					PlotGraph.SetError("Comp_M3D command error, recursive copy is not allowed: (the same component)->"+PlotGraph.RMacros(sComp_M3Dobj));
					return;
				}
				// The cosines are read in the order xx, xy, xz, yx, yy, yz, zx, zy, zz to match
				// Copy's parameters; the identity is 1 0 0 0 1 0 0 0 1.
				double cosxx=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.LookForErrorJep()) return;
					double cosxy=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					double cosxz=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					double cosyx=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					double cosyy=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					double cosyz=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					double coszx=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					double coszy=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					double coszz=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					
					double a1=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					double a2=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					double a3=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return;
					
				  int num=0;
				  // With the identity and offsets 5 0 0, every copied vertex moves 5 units along
				  // x.
				  if(token.hasMoreTokens()) num=Copy(obj_Comp_M3D,token.nextToken(),cosxx,cosxy,cosxz,cosyx,cosyy,cosyz,coszx,coszy,coszz,a1,a2,a3);
				  else
				  										num=Copy(obj_Comp_M3D,sComp_M3Dobj,cosxx,cosxy,cosxz,cosyx,cosyy,cosyz,coszx,coszy,coszz,a1,a2,a3);
				  if(token.hasMoreTokens()) PlotGraph.SetVariable(token.nextToken(),num);	
				  else 
				  									PlotGraph.SetNotice(GetType()+" "+GetName()+" "+num+" vertexes were copied from:"+PlotGraph.RMacros(sComp_M3Dobj));
				}catch(Exception e) {
      			md.p(e.toString());
      			PlotGraph.SetError("Comp_M3D command error, the component to copy has wrong type:"+PlotGraph.RMacros(sComp_M3Dobj));
						return;
						}
		}else
		
				 											
		if(commad.equalsIgnoreCase("gets")) {
				// Side listing only, sent to a string variable or to output.
				if(token.hasMoreTokens())PlotGraph.AddStrVar(token.nextToken(),md.GetFaces());
				else
					PlotGraph.StrOutln(md.GetFaces());
		}else
		
		if(commad.equalsIgnoreCase("filename")) {
			// The resolved file name of the last successful load, empty after cls or a failed
			// load.
			if(token.hasMoreTokens())PlotGraph.AddStrVar(token.nextToken(),mdname);
			else {
				if(mdname.trim().length()==0) PlotGraph.SetNotice("md3 no file name");
				else	
					PlotGraph.SetNotice(mdname);
			}
		}else
				
		if(commad.equalsIgnoreCase("xmax")) {
			// These six commands report the bounding box from the most recent Run, so they reflect
			// the state before the current command.
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),md.xmax);
			else
				PlotGraph.SetNotice("component "+m_name+" xmax="+PlotGraph.GetLabelNumFormat(md.xmax));
		}else
		if(commad.equalsIgnoreCase("xmin")) {
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),md.xmin);
			else
				PlotGraph.SetNotice("component "+m_name+" xmin="+PlotGraph.GetLabelNumFormat(md.xmin));
		}else
		if(commad.equalsIgnoreCase("ymax")) {
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),md.ymax);
			else
				PlotGraph.SetNotice("component "+m_name+" ymax="+PlotGraph.GetLabelNumFormat(md.ymax));
		}else
		if(commad.equalsIgnoreCase("ymin")) {
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),md.ymin);
			else
				PlotGraph.SetNotice("component "+m_name+" ymin="+PlotGraph.GetLabelNumFormat(md. ymin));
		}else
		if(commad.equalsIgnoreCase("zmax")) {
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),md.zmax);
			else
				PlotGraph.SetNotice("component "+m_name+" zmax="+PlotGraph.GetLabelNumFormat(md.zmax));
		}else
		if(commad.equalsIgnoreCase("zmin")) {
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),md.zmin);
			else
				PlotGraph.SetNotice("component "+m_name+" zmin="+PlotGraph.GetLabelNumFormat(md.zmin));
		}else
		if(commad.equalsIgnoreCase("max")) {
			// Reports md's overall maximum coordinate value as computed by GetMaxOfAll, either to
			// a variable or as a notice.
			double max=md.GetMaxOfAll();
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),max);
			else
				PlotGraph.SetNotice("component "+m_name+" max="+PlotGraph.GetLabelNumFormat(max));
		}else
		if(commad.equalsIgnoreCase("min")) {
			double min=md.GetMinOfAll();
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),min);
			else
				PlotGraph.SetNotice("component "+m_name+" min="+PlotGraph.GetLabelNumFormat(min));
		}else
		if(commad.equalsIgnoreCase("angle")) {
				// Three vertex indices; AngleAreaVertexes with false returns an angle, which the
				// notice labels in degrees.
				if(token.countTokens()<3){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				int index1=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				int index2=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				int index3=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				// A vertex error reported by the model stops the command before any output.
				double angle=md.AngleAreaVertexes(index1,index2,index3,false);
				if(PlotGraph.HasTopError()) return;
				if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),angle); 
				else
					PlotGraph.SetNotice(GetType()+" "+m_name+" angle("+index1+","+index2+","+index3+")->"+PlotGraph.GetLabelNumFormat(angle)+" degrees");	
		}else
		if(commad.equalsIgnoreCase("area")) {
				// Uses the same three-vertex call as angle, with the true flag selecting the area.
				if(token.countTokens()<3){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				int index1=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				int index2=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				int index3=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double area=md.AngleAreaVertexes(index1,index2,index3,true);
				if(PlotGraph.HasTopError()) return;
				if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),area);
				else
					PlotGraph.SetNotice(GetType()+" "+m_name+" area("+index1+","+index2+","+index3+")->"+PlotGraph.GetLabelNumFormat(area));	
		}else
		if(commad.equalsIgnoreCase("distance")) {
				// Takes a comma-separated vertex list and passes it to GetDistance.
				if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				String points=PlotGraph.RMacros(token.nextToken());
				double distance=0.0;
				int vertexes[];
				StringTokenizer tok=new StringTokenizer(points,",");
				// Needs at least two indices; "3,7" gives a two-element array, while a single
				// index is an error.
				if(tok.countTokens()>1) {
						vertexes=new int[tok.countTokens()];
						int i=0; 
						while(tok.hasMoreTokens()) {
							int index=(int)PlotGraph.Eval(tok.nextToken());
							if(PlotGraph.HasTopError()) return;
							vertexes[i]=index;
							i++;
						}
						
						 distance=md.GetDistance(vertexes);
						 if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),distance);
						 else
						 	PlotGraph.SetNotice(GetType()+" "+m_name+" distance("+points+")->"+PlotGraph.GetLabelNumFormat(distance));		
				}else {
					// A single point leaves nothing to measure, so an error is set.
					PlotGraph.SetError("Comp_M3D command error, one point in is not enough to get distance:"+points);
					return;
				}
		}else		
		if(commad.equalsIgnoreCase("vpdistance")) {
				// Distance from one vertex to an explicit point (x,y,z).
				if(token.countTokens()<4){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				int index=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double x=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double y=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double z=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				// The model checks the vertex index and may set an error, which is checked before
				// output.
				double distance=md.GetDistance2(index,x,y,z);
				if(PlotGraph.HasTopError()) return;
				if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),distance);
				else
					PlotGraph.SetNotice(GetType()+" "+m_name+" distance vertex("+index+")->to Point("+PlotGraph.GetLabelNumFormat(x)+", "+PlotGraph.GetLabelNumFormat(y)+", "+PlotGraph.GetLabelNumFormat(z)+")="+PlotGraph.GetLabelNumFormat(distance));	
		}else
		if(commad.equalsIgnoreCase("cls")) {
			// Does nothing, and skips Run, when there is no model.
			if(md==null) return;
			mdname="";
			m_tname="";
			md.Cls();
			// Clears the model, file name and title, then interrupts any running cycle thread.
			stop();
		}else
    
    if(commad.equalsIgnoreCase("about")) {	
    					// The fixed about text, sent to a variable or to output.
    					if(token.hasMoreTokens())PlotGraph.AddStrVar(token.nextToken(),m_about);
    					else
    						PlotGraph.StrOutln(m_about);
    }else	
    if(commad.equalsIgnoreCase("on")) {	
			// Shows or hides the whole canvas.
			this.setVisible(true);
		}else
		if(commad.equalsIgnoreCase("off")) {	
			this.setVisible(false);
		}else
		if(commad.equalsIgnoreCase("idxoff")) {	
			// Turns off drawing of vertex indices; idxon turns it back on.
			md.m_index_visible=false;
		}else
		if(commad.equalsIgnoreCase("idxon")) {
			md.m_index_visible=true;
		}else
		if(commad.equalsIgnoreCase("size")) {
			// Sets the canvas size from two values made positive; a zero width or height leaves
			// the size unchanged.
			if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			int w=1,h=1;
			w=Math.abs((int)PlotGraph.Eval(token.nextToken()));
			if(PlotGraph.LookForErrorJep()) return ;
			h=Math.abs((int)PlotGraph.Eval(token.nextToken()));
			if(PlotGraph.LookForErrorJep()) return ;
			// Stops without resizing; Run still refits at the end.
			if(w==0 || h ==0) return;
			setSize(w,h);
		}else
		if(commad.equalsIgnoreCase("axis") || commad.equalsIgnoreCase("axis1") ) {
				// All arguments are optional and positional: ranges for x, y and z (default -10 to
				// 10), tick step 2, width 3, object name, then colours for x (green), y (blue) and
				// z (red).
				double x1=-10f,x2=10f,y1=-10f,y2=10f,z1=-10f,z2=10f,incre=2;
				int wide=3;
				String obj="";
				Color colorx=Color.green,colory=Color.blue,colorz=Color.red;
				if(token.hasMoreTokens()) {
					x1=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return ;
				}
				if(token.hasMoreTokens()) {
					x2=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return ;
				}
				if(token.hasMoreTokens()) {
					y1=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return ;
				}
				if(token.hasMoreTokens()) {
					y2=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return ;
				}
				
				if(token.hasMoreTokens()) {
					z1=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return ;
				}
				if(token.hasMoreTokens()) {
					z2=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.LookForErrorJep()) return ;
				}
				if(token.hasMoreTokens()) {
					incre=Math.abs(PlotGraph.Eval(token.nextToken()));
					if(PlotGraph.LookForErrorJep()) return ;
				}
				if(token.hasMoreTokens()) {
					wide=Math.abs((int)PlotGraph.Eval(token.nextToken()));
				}
				if(token.hasMoreTokens()) {
					obj=token.nextToken();
	      }
				if(token.hasMoreTokens()) {
					colorx=PlotGraph.GetTheColor(token.nextToken(),PlotGraph.GetTheColor());
				}
				if(token.hasMoreTokens()) {
					colory=PlotGraph.GetTheColor(token.nextToken(),PlotGraph.GetTheColor());
				}
				if(token.hasMoreTokens()) {
					colorz=PlotGraph.GetTheColor(token.nextToken(),PlotGraph.GetTheColor());
				}
				// Builds the axis geometry inside the model, so axes are drawn and refitted like
				// other vertices.
				md.CreateAxis(x1,x2,y1,y2,z1,z2,incre,wide,colorx,colory,colorz,obj);
		}else  
		      if(commad.equalsIgnoreCase("axis2")) {
			// Optional division count, width, object name and three colours; default three
			// divisions and width 3.
			int num_divi=3,wide=3;
					String obj="";
					Color colorx=Color.green,colory=Color.blue,colorz=Color.red;
					if(token.hasMoreTokens()) {
							// Only the absolute value of the division count is kept.
							num_divi=Math.abs((int)Math.abs(PlotGraph.Eval(token.nextToken())));
							if(PlotGraph.LookForErrorJep()) return ;
					}
					if(token.hasMoreTokens()) {
							wide=Math.abs((int)PlotGraph.Eval(token.nextToken()));
					}
					if(token.hasMoreTokens()) {
							obj=token.nextToken();
	      	}
				if(token.hasMoreTokens()) {
					colorx=PlotGraph.GetTheColor(token.nextToken(),PlotGraph.GetTheColor());
				}
				if(token.hasMoreTokens()) {
					colory=PlotGraph.GetTheColor(token.nextToken(),PlotGraph.GetTheColor());
				}
				if(token.hasMoreTokens()) {
					colorz=PlotGraph.GetTheColor(token.nextToken(),PlotGraph.GetTheColor());
				}
				md.CreateAxis(num_divi,wide,colorx,colory,colorz,obj);
		}else 
		      if(commad.equalsIgnoreCase("axis3")) {
					// Optional width, object name and three colours.
					String obj="";
					int wide=3;
					Color colorx=Color.green,colory=Color.blue,colorz=Color.red;
					if(token.hasMoreTokens()) {
							wide=Math.abs((int)PlotGraph.Eval(token.nextToken()));
					}
					if(token.hasMoreTokens()) {
							obj=token.nextToken();
	      	}
				if(token.hasMoreTokens()) {
					colorx=PlotGraph.GetTheColor(token.nextToken(),PlotGraph.GetTheColor());
				}
				if(token.hasMoreTokens()) {
					colory=PlotGraph.GetTheColor(token.nextToken(),PlotGraph.GetTheColor());
				}
				if(token.hasMoreTokens()) {
					colorz=PlotGraph.GetTheColor(token.nextToken(),PlotGraph.GetTheColor());
				}
				md.CreateAxis(wide,colorx,colory,colorz,obj);
		}else
		      if(commad.equalsIgnoreCase("addv")) {
			// Appends vertices given as the rest of the line: groups separated by commas or
			// newlines, each with three coordinates separated by spaces.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
		
			// Offset 2 skips the component name and the command word; "addv 0 0 0, 1 0 0" adds two
			// vertices.
			String vertex=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(s,2));
			StringTokenizer tokenv=new StringTokenizer(vertex,"\n,");
			while(tokenv.hasMoreTokens()) {
					String vt=tokenv.nextToken();
					StringTokenizer tokencoo=new StringTokenizer(vt," ");
					// Groups with fewer than three coordinates are skipped; words after the third
					// are ignored.
					if(tokencoo.countTokens()<3) continue;
					double x=PlotGraph.Eval(tokencoo.nextToken());
					if(PlotGraph.HasTopError()) return ;
					double y=PlotGraph.Eval(tokencoo.nextToken());
					if(PlotGraph.HasTopError()) return ;
					double z=PlotGraph.Eval(tokencoo.nextToken());
					if(PlotGraph.HasTopError()) return ;
					md.addVert(x,y,z);
			}
		}else
		
		if(commad.equalsIgnoreCase("addf")) {
			// Appends closed polygons: each comma- or newline-separated group of vertex numbers
			// becomes a loop of edges ending back at its first vertex.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			// Macros are expanded in the whole face text before it is split.
			String faces=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(s,2));
			StringTokenizer tokenf=new StringTokenizer(faces,"\n,");
			while(tokenf.hasMoreTokens()) {
					String ft=tokenf.nextToken();
					StringTokenizer tokenv=new StringTokenizer(ft," ");
					// A group needs at least three indices to form a face; shorter ones are
					// skipped.
					if(tokenv.countTokens()<3) continue;
					int ini=(int)PlotGraph.Eval(tokenv.nextToken());
					if(PlotGraph.HasTopError()) return;
					// The first index is made positive like the later ones.
					ini=Math.abs(ini);
					int fir=ini;
					// A vertex number CheckVertex rejects ends the command, leaving any edges
					// already added in place.
					if(!md.CheckVertex(ini)) return;
					if(PlotGraph.HasTopError()) return;
					while(tokenv.hasMoreTokens()) {
						int sec=(int)PlotGraph.Eval(tokenv.nextToken());
						sec=Math.abs(sec);
						if(PlotGraph.HasTopError()) return;
						if(!md.CheckVertex(sec)) return;
						// Vertex numbers start at 1 and edges are stored from 0, so "1 2 3" adds
						// (0,1), (1,2) and then the closing (2,0).
						md.add(fir-1,sec-1);
						fir=sec;
					}
					// Closes the loop from the last vertex back to the first.
					md.add(fir-1,ini-1);
			}
		}else
		if(commad.equalsIgnoreCase("adds")) {
			// Appends open polylines: each group links its vertices in order, with no closing
			// edge.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			int fir;
			String faces=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(s,2));
			StringTokenizer tokenf=new StringTokenizer(faces,"\n,");
			while(tokenf.hasMoreTokens()) {
					String ft=tokenf.nextToken();
					StringTokenizer tokenv=new StringTokenizer(ft," ");
					// An empty group is skipped; a one-index group is checked but adds no edge.
					if(tokenv.countTokens()==0) continue;
					fir=(int)PlotGraph.Eval(tokenv.nextToken());
					if(PlotGraph.HasTopError()) return;
					// Indices must lie between 1 and the vertex count; one outside this range ends
					// the command with an error.
					if(fir<=0 || fir>md.nvert){
						PlotGraph.SetError("Comp_M3D command error, index out range :"+fir);
						return;
					}
					while(tokenv.hasMoreTokens()) {
						int sec=(int)PlotGraph.Eval(tokenv.nextToken());
						if(sec<=0 || sec>md.nvert){
							PlotGraph.SetError("Comp_M3D command error, index out range :"+sec);
							return;
						}
						if(PlotGraph.HasTopError()) return;
						// Converts to zero-based indices, so "2 5 7" adds edges (1,4) and (4,6).
						md.add(fir-1,sec-1);
						fir=sec;
					}
			}
		}else
		if(commad.equalsIgnoreCase("clscs")) {
			// These four commands each empty one feature list: side colours, face colours, labels
			// or flow arrows.
			md.ClsColorSides();
		}else
		if(commad.equalsIgnoreCase("clscf")) {
			md.ClsColorFaces();
		}else
		if(commad.equalsIgnoreCase("clslb")) {
			md.ClsLabels();
		}else
		if(commad.equalsIgnoreCase("clsflow")) {
			md.m_arrows.removeAllElements();
		}else
		if(commad.equalsIgnoreCase("addcs")) {
			// Takes a vertex selector, a line width and a colour written as the rest of the line.
			if(token.countTokens()<3){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			String vertexs=PlotGraph.RMacros(token.nextToken());
			int wide=(int)PlotGraph.Eval(token.nextToken());
			if(PlotGraph.LookForErrorJep()) return ;
		
			// Offset 4 skips component name, command, selector and width, so the colour text may
			// contain spaces.
			String scolor=PlotGraph.GetTheRestOfTheString(s,4);
			Color color=PlotGraph.GetTheColor(scolor,PlotGraph.GetTheColor());
			int array[]=GetArrayIndex(vertexs);
			if(PlotGraph.HasTopError()) return;
    				if(array==null) { PlotGraph.SetError(GetType()+" "+GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(vertexs) );
      									return; 
      						} 		
			md.SetColorSides(array,color,wide,false);
			
		}else
		if(commad.equalsIgnoreCase("addflow")) {
			// Takes a vertex selector, a fill flag and a colour; any non-zero flag turns filling
			// on.
			if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			String vertexs=PlotGraph.RMacros(token.nextToken());
			boolean fill=false;
			int ifill=(int)PlotGraph.Eval(token.nextToken());
			if(PlotGraph.LookForErrorJep()) return ;
			// 0 means an outline arrow; 1, -1 or 2 all mean filled.
			if(ifill!=0) fill=true;
			String scolor=PlotGraph.GetTheRestOfTheString(s,4);
			Color color=PlotGraph.GetTheColor(scolor,PlotGraph.GetTheColor());
			int array[]=GetArrayIndex(vertexs);
			if(PlotGraph.HasTopError()) return;
    				if(array==null) { PlotGraph.SetError(GetType()+" "+GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(vertexs) );
      									return; 
      						} 		
			md.AddFlowLine(array,color,fill);
		}else	
		if(commad.equalsIgnoreCase("addif")) {
			// addif, addis and addd mark the selected vertices with dots, passing modes 2, 1 and 0
			// to AddDots.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			String vertexs=PlotGraph.RMacros(token.nextToken());
			int array[]=GetArrayIndex(vertexs);
			if(PlotGraph.HasTopError()) return;
    				if(array==null) { PlotGraph.SetError(GetType()+" "+GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(vertexs) );
      									return; 
      						} 		
			// Mode 2 is the only thing that sets this command apart from addis and addd.
			md.AddDots(array,2);
		}else	
		if(commad.equalsIgnoreCase("addis")) {
			// Same as addif but with dot mode 1.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			String vertexs=PlotGraph.RMacros(token.nextToken());
			int array[]=GetArrayIndex(vertexs);
			if(PlotGraph.HasTopError()) return;
    				if(array==null) { PlotGraph.SetError(GetType()+" "+GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(vertexs) );
      									return; 
      						} 		
			md.AddDots(array,1);
		}else	
		if(commad.equalsIgnoreCase("addd")) {
			// Same as addif but with dot mode 0.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			String vertexs=PlotGraph.RMacros(token.nextToken());
			int array[]=GetArrayIndex(vertexs);
			if(PlotGraph.HasTopError()) return;
    				if(array==null) { PlotGraph.SetError(GetType()+" "+GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(vertexs) );
      									return; 
      						} 		
			md.AddDots(array,0);
		}else
				
		if(commad.equalsIgnoreCase("convertcs")) {
			// Hands the stored side colours to the model's own conversion.
			md.ConvertColorSides();
		}else	
		if(commad.equalsIgnoreCase("convertcf")) {
			// Hands the stored face colours to the model's own conversion.
			md.ConvertColorFaces();
		}else	
		if(commad.equalsIgnoreCase("trace")) {
			// Takes an axis name, a coordinate flag and a vertex selector that runs to the end of
			// the line.
			if(token.countTokens()<3){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			String axis=token.nextToken();
			int coor=(int)PlotGraph.Eval(token.nextToken());
			if(PlotGraph.HasTopError()) return;
			boolean bcoor=true;
			if(coor==0) bcoor=false;
			// The selector starts at the fourth word, and GetArrayIndex expands its macros.
			String vertexs=PlotGraph.GetTheRestOfTheString(s,4);
			int array[]=GetArrayIndex(vertexs);
			if(PlotGraph.HasTopError()) return;
    				if(array==null) { PlotGraph.SetError(GetType()+" "+GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(vertexs) );
      									return; 
      						} 
			md.TracePointPlane(axis,bcoor,array);
		}else
		if(commad.equalsIgnoreCase("runcicle")) {
			// Starts the background cycle thread unless one is already alive.
			start();
		}else
		if(commad.equalsIgnoreCase("stopcicle")) {
			// Interrupts the cycle thread, which ends at its next sleep.
			stop();
		}else
		if(commad.equalsIgnoreCase("fcicle")) {
			// Sets forward stepping for the cycle thread; bcicle sets backward stepping.
			m_reverse=false;
		}else
		if(commad.equalsIgnoreCase("bcicle")) {
			m_reverse=true;
		}else
		if(commad.equalsIgnoreCase("clscicle")) {
			// Clears the model's cycle list; a running thread stops at its next step when that
			// step returns zero.
			md.ClsCicles();
		}else
		if(commad.equalsIgnoreCase("tcicle")) {
			// Sets the delay between cycle steps in seconds.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			m_seconds=Math.abs(PlotGraph.Eval(token.nextToken()));
			// The value is made positive and raised to at least 0.01, so the thread sleeps no less
			// than 10 ms per step.
			if(m_seconds<0.01) m_seconds=.01;
		}else
		if(commad.equalsIgnoreCase("ncicle")) {
			// Moves one step forward by hand and reports the number Nextcicle returns; zero is the
			// value that makes run stop the thread.
			int num=md.Nextcicle();
			if(token.hasMoreTokens()) PlotGraph.SetVariable(token.nextToken(),num);
			else
					PlotGraph.SetNotice("md3 "+GetName()+" elemen of cicle executed:"+num);
		}else
		if(commad.equalsIgnoreCase("pcicle")) {
			// Moves one step backward by hand, reporting Previoscicle's result.
			int num=md.Previoscicle();
			if(token.hasMoreTokens()) PlotGraph.SetVariable(token.nextToken(),num);
			else
					PlotGraph.SetNotice("md3 "+GetName()+" elemen of cicle executed:"+num);
		}else
		if(commad.equalsIgnoreCase("addcicle")) {	
			// Adds a cycle entry from the rest of the line.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}		
			// The text is passed unexpanded, so any macro handling is up to AddCiclicVertex.
			String vertexs=PlotGraph.GetTheRestOfTheString(s,2);	
			md.AddCiclicVertex(vertexs);
		}else
		if(commad.equalsIgnoreCase("addcf")) {
			// Takes a vertex selector and a colour written as the rest of the line.
			if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			String vertexs=PlotGraph.RMacros(token.nextToken());
			String scolor=PlotGraph.GetTheRestOfTheString(s,3);
			Color color=PlotGraph.GetTheColor(scolor,PlotGraph.GetTheColor());
			int array[]=GetArrayIndex(vertexs);
			if(PlotGraph.HasTopError()) return;
    				if(array==null) { PlotGraph.SetError(GetType()+" "+GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(vertexs) );
      									return; 
      						} 		
			// Stored as a face entry with width 1; GetSpecialFeatures writes no width for faces.
			md.SetColorSides(array,color,1,true);
			
		}else
		if(commad.equalsIgnoreCase("setlb")) {
			// Takes a vertex number and a label that runs to the end of the line, so labels may
			// contain spaces.
			if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			int vertex=(int)PlotGraph.Eval(token.nextToken());
			if(PlotGraph.HasTopError()) return;
			// Offset 3 skips component name, command and vertex number.
			String label=PlotGraph.GetTheRestOfTheString(s,3);	
			md.SetLabel(vertex,label);
		}else	
		if(commad.equalsIgnoreCase("setbubble")) {
			// Takes a vertex number, an optional radius (default 1) and an optional colour.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			int vertex=(int)PlotGraph.Eval(token.nextToken());
			if(PlotGraph.HasTopError()) return;
			// When no radius is given the default is used and no extra error check is needed.
			double radio=1f;
			if(token.hasMoreTokens()) radio=PlotGraph.Eval(token.nextToken());
			if(PlotGraph.HasTopError()) return;
			// The colour text starts after the radius; if it is blank the current PlotGraph colour
			// is used.
			Color color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,4),PlotGraph.GetTheColor());
			md.SetBubble(vertex,color,radio);
		}else
		if(commad.equalsIgnoreCase("unsetbubble")) {
			// Removes the bubble on one vertex.
			if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
			}
			String sindex=PlotGraph.RMacros(token.nextToken());
			// "*" is turned into 0 before being passed to UnsetBubble.
			if(sindex.equals("*")) sindex="0";
			int vertex=(int)PlotGraph.Eval(sindex);	
			md.UnsetBubble(vertex);
		}else
		if(commad.equalsIgnoreCase("countv")) {
			// Reports the vertex count, either into a variable or as a notice.
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),md.nvert);
			else
				PlotGraph.SetNotice("Comp_M3D vertex number:"+md.nvert);
		}else
		if(commad.equalsIgnoreCase("counts")) {
			// Reports the number of sides (ncon), either into a variable or as a notice.
			if(token.hasMoreTokens())PlotGraph.SetVariable(token.nextToken(),md.ncon);
			else
					PlotGraph.SetNotice("Comp_M3D vertex number:"+md.ncon);
		}else
		if(commad.equalsIgnoreCase("model")) {
			// Replaces the model with the named file.
			if(token.countTokens()==0){
						 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 	return;
				}
				// Macros are expanded before SetModel resolves folder and extension.
				SetModel(PlotGraph.RMacros(token.nextToken()),false);
		}else
	
		if(commad.equalsIgnoreCase("mix")) {
			// Adds the named file's model to the current one and registers it as a named object.
			if(token.countTokens()==0){
		 		PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
				return;
			}
			SetModel(PlotGraph.RMacros(token.nextToken()),true);
		}else
			
		if(commad.equalsIgnoreCase("title")) {
			// The rest of the line becomes the title shown at the top left.
			String name=PlotGraph.GetTheRestOfTheString(s,2);
			SetTitle(name);		
		}else
						 	
		if(commad.equalsIgnoreCase("bcolor")) {
			// Sets the canvas background; unreadable colour text falls back to white.
			Color color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,2),Color.white);
			setBackground(color);
	  }else
		
		if(commad.equalsIgnoreCase("rotate")) {
							// Takes one to three angles, applied about x, then y, then z.
							if(token.countTokens()==0)
							 {
								 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 			 return;
							 }
							 double angle=PlotGraph.Eval(token.nextToken());
							 // Rotates the view matrix, not the vertices, and adds to any rotation
							 // already there.
							 amat.xrot(angle);
							 if(token.hasMoreTokens()) {
								 angle=PlotGraph.Eval(token.nextToken());
								 amat.yrot(angle);
							}
							if(token.hasMoreTokens()) {
							 	angle=PlotGraph.Eval(token.nextToken());
							 	amat.zrot(angle);
							}
		 }else 
      	 if(commad.equalsIgnoreCase("obj")) {
					 // Registers a named vertex interval that selectors can use as "-o name".
					 if(token.countTokens()<3){
					 	PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
						return;
					 }
					 	String name=token.nextToken();
						int ini=(int)PlotGraph.Eval(token.nextToken());
						if(PlotGraph.HasTopError()) return;
						int fin=(int)PlotGraph.Eval(token.nextToken());
						if(PlotGraph.HasTopError()) return;
					 	md.SetObjVert(name,ini,fin);
     }else
 			 	   	if(commad.equalsIgnoreCase("vector") || commad.equalsIgnoreCase("v")) {
							// Vector operations take a vector name and then a sub-command; every
							// sub-command works on named vectors stored in the model.
							if(token.countTokens()<2){
					 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
							return;
							}
							// The name is passed on as written; the model does any macro handling.
							String name=token.nextToken();
							String commad2=token.nextToken();
							
							// Creates a vector between two existing vertices (start, end), with an
							// optional colour.
							if(commad2.equalsIgnoreCase("addii")) {	
								 	if(token.countTokens()<2){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
									}
								 	int ini=(int)PlotGraph.Eval(token.nextToken());
                    if(PlotGraph.LookForErrorJep()) return ;
								 	int fin=(int)PlotGraph.Eval(token.nextToken());
                    if(PlotGraph.LookForErrorJep()) return ;
								 	// Uses the current PlotGraph colour unless one is given.
								 	Color color=PlotGraph.GetTheColor();
								 	if(token.hasMoreTokens()) 
								 		color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,6),color);
						 
                                    md.AddVector(ini,fin,name,4,color);
               			} else
							if(commad2.equalsIgnoreCase("addi")) {	
								 	// Creates a vector to one existing vertex, with an optional
								 	// colour.
								 	if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
									}
								 	
								 	int fin=(int)PlotGraph.Eval(token.nextToken());
                    if(PlotGraph.LookForErrorJep()) return ;
                   	
								 	// The colour text starts at word 5, after component name,
								 	// vector, name, addi and the index.
								 	Color color=PlotGraph.GetTheColor();
								 	if(token.hasMoreTokens()) 
								 		color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,5),color);
						 
                         // Uses the four-argument form of AddVector, which differs from addii only
                         // in taking one vertex.
                         md.AddVector(fin,name,4,color);
         	
               } else	
               		if(commad2.equalsIgnoreCase("addcc")) {	
								 	// Creates a vector between two explicit points given as six
								 	// coordinates.
								 	if(token.countTokens()<6){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
									}
								 	double x1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double y1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double z1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
								 	double x2=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double y2=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double z2=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
								 	// The colour starts at word 10, after the six coordinates.
								 	Color color=PlotGraph.GetTheColor();
								 	if(token.hasMoreTokens()) 
								 		color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,10),color);
						 
                   md.AddVector(x1,y1,z1,x2,y2,z2,name,4,color);
                   
               } else	
								if(commad2.equalsIgnoreCase("addc")) {	
								 	// Creates a vector from three explicit coordinates.
								 	if(token.countTokens()<3){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
									}
								 	double x1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double y1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double z1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
				            Color color=PlotGraph.GetTheColor();
								 	if(token.hasMoreTokens()) 
								 		color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,7),color);
						 
                   md.AddVector(x1,y1,z1,name,4,color);
               }else
               	if(commad2.equalsIgnoreCase("concat")) {
               		// Joins this vector with another one named next, passing mode 1 to
               		// ConcatVector.
               		if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
										return;
									}
									String name2=token.nextToken();
									// corigen passes mode 0 to ConcatVector instead.
									md.ConcatVector(name,name2,1);
                       	
               	}else
               	if(commad2.equalsIgnoreCase("origen")) {
               		// Moves the vector to the origin through LocateVector with the false flag.
               		md.LocateVector(name,0.0,0.0,0.0,false);
                       	
               	}else
               	if(commad2.equalsIgnoreCase("corigen")) {
               	  // Needs a second vector name.
               	  if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
										return;
									}
									String name2=token.nextToken();
               		// Mode 0 is what sets this command apart from concat.
               		md.ConcatVector(name,name2,0);
                       	
               	}else
											
								if(commad2.equalsIgnoreCase("setijk")) {	
								 	// Sets the vector's three components directly.
								 	if(token.countTokens()<3){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
									}
								 	double x1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double y1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double z1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
                   md.SetVectorComponents(name,x1,y1,z1);
               }else
               	if(commad2.equalsIgnoreCase("cunitary")) {
               			// Reports the direction cosines GetVectorCos returns, either as a notice
               			// or into up to three variables.
               			double comp[];
               			comp=md.GetVectorCos(name);
               			if(!token.hasMoreTokens()) 
               				PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->u=<("+PlotGraph.GetLabelNumFormat(comp[0])+")i + ("+PlotGraph.GetLabelNumFormat(comp[1])+")j + ("+PlotGraph.GetLabelNumFormat(comp[2])+")k>"); 
			 						else {
											PlotGraph.SetVariable(token.nextToken(),comp[0]);
			 								if(token.hasMoreTokens())
                   	PlotGraph.SetVariable(token.nextToken(),comp[1]);
                   if(token.hasMoreTokens())
               	 	PlotGraph.SetVariable(token.nextToken(),comp[2]);
               	
					  		}		
               }else
               	if(commad2.equalsIgnoreCase("unitary")) {
               		// Both target names are optional and are passed as empty strings when missing.
               		String name2="",name3="";
               		if(token.hasMoreTokens()) name2=token.nextToken();
               		if(token.hasMoreTokens()) name3=token.nextToken();
                  md.UnitaryVector(name,name2,name3);
               }else
               	if(commad2.equalsIgnoreCase("getijk")) {
               			// Reports the three components as a notice or into up to three variables.
               			double comp[];
               			comp=md.GetVectorComponents(name);
               			if(!token.hasMoreTokens()) 
               				PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->Module=<("+PlotGraph.GetLabelNumFormat(comp[0])+")i + ("+PlotGraph.GetLabelNumFormat(comp[1])+")j + ("+PlotGraph.GetLabelNumFormat(comp[2])+")k>"); 
			 						else {
											PlotGraph.SetVariable(token.nextToken(),comp[0]);
			 								if(token.hasMoreTokens())
                   	PlotGraph.SetVariable(token.nextToken(),comp[1]);
                   if(token.hasMoreTokens())
               	 	PlotGraph.SetVariable(token.nextToken(),comp[2]);
               	
					  		}		
               }else
               	if(commad2.equalsIgnoreCase("module")) {
               	 		// Reports the vector's length.
               	 		double module=md.GetVectorModule(name);
               	 		if(token.hasMoreTokens()) 
			 								PlotGraph.SetVariable(token.nextToken(),module); 
			 						else 
			 								PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->Module="+PlotGraph.GetLabelNumFormat(module));
			 						
               }else
               	if(commad2.equalsIgnoreCase("locatea")) {
               		// Moves the vector using the true flag of LocateVector; the target is a vertex
               		// or an explicit point.
               		if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
										return;
									}
                	// One remaining word means a vertex index whose coordinates are looked up;
                	// three words mean an explicit point; any other count is an error.
                	if(token.countTokens()==1){
									int index=(int)PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return;	
									double carray[]=new double[3];
									md.GetVertexValue(index,carray);
									if(PlotGraph.HasTopError()) return;
								  md.LocateVector(name,carray[0],carray[1],carray[2],true);	
								}else
								if(token.countTokens()==3){
                   double x1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double y1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double z1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
                   md.LocateVector(name,x1,y1,z1,true);
                }else{
											PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
											return;						
									}
               }else
               	if(commad2.equalsIgnoreCase("locateb")) {
               		// Same input forms as locatea, but with the false flag.
               		if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
										return;
									}
	               	// A single word is read as a vertex index, as in locatea.
	               	if(token.countTokens()==1){
									int index=(int)PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return;	
									double carray[]=new double[3];
									md.GetVertexValue(index,carray);
									if(PlotGraph.HasTopError()) return;
								  md.LocateVector(name,carray[0],carray[1],carray[2],false);	
								}else
								if(token.countTokens()==3){
                   double x1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double y1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
									double z1=PlotGraph.Eval(token.nextToken());
                   if(PlotGraph.LookForErrorJep()) return ;
                   md.LocateVector(name,x1,y1,z1,false);
                }else{
											PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
											return;						
									}
                       	
               }else
               	
               	if(commad2.equalsIgnoreCase("pointa")) {
               		// Points the vector using PointVector's true flag, toward a vertex or an
               		// explicit point.
               		if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
										return;
									}
		               	// One word selects a vertex and three words an explicit point; other
		               	// counts are rejected.
		               	if(token.countTokens()==1){
											int index=(int)PlotGraph.Eval(token.nextToken());
											if(PlotGraph.LookForErrorJep()) return;	
											double carray[]=new double[3];
											md.GetVertexValue(index,carray);
											if(PlotGraph.HasTopError()) return;
										  md.PointVector(name,carray[0],carray[1],carray[2],true);	
										}else
										if(token.countTokens()==3){
				                   double x1=PlotGraph.Eval(token.nextToken());
				                   if(PlotGraph.LookForErrorJep()) return ;
													double y1=PlotGraph.Eval(token.nextToken());
				                   if(PlotGraph.LookForErrorJep()) return ;
													double z1=PlotGraph.Eval(token.nextToken());
				                   if(PlotGraph.LookForErrorJep()) return ;
				                   md.PointVector(name,x1,y1,z1,true);
				                }else{
													PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
													return;						
											}
               		
               	}else
               	
               	if(commad2.equalsIgnoreCase("pointb")) {
               		// Same input forms as pointa, but with the false flag.
               		if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
										return;
									}
		               	if(token.countTokens()==1){
											int index=(int)PlotGraph.Eval(token.nextToken());
											if(PlotGraph.LookForErrorJep()) return;	
											double carray[]=new double[3];
											md.GetVertexValue(index,carray);
											if(PlotGraph.HasTopError()) return;
										  md.PointVector(name,carray[0],carray[1],carray[2],false);	
										}else
										if(token.countTokens()==3){
				                   double x1=PlotGraph.Eval(token.nextToken());
				                   if(PlotGraph.LookForErrorJep()) return ;
													double y1=PlotGraph.Eval(token.nextToken());
				                   if(PlotGraph.LookForErrorJep()) return ;
													double z1=PlotGraph.Eval(token.nextToken());
				                   if(PlotGraph.LookForErrorJep()) return ;
				                   md.PointVector(name,x1,y1,z1,false);
				                }else{
													PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
													return;						
											}
               		
               	}else
											
								if(commad2.equalsIgnoreCase("index")) {
											// Reports the vector's base and tip vertex indices,
											// the first two entries of its index array.
											int idx[]=md.GetVectorIndex(name);	
                   		if(!token.hasMoreTokens()) 				
			 												PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+" Index: base->"+idx[0]+",  arrow->"+idx[1]);
			 											else {
			 												PlotGraph.SetVariable(token.nextToken(),idx[0]);
			 												if(token.hasMoreTokens()) PlotGraph.SetVariable(token.nextToken(),idx[1]);
			 											}		
               		
               }else
               	
								if(commad2.equalsIgnoreCase("color")) {
								 	// Needs at least one word of colour text.
								 	if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
									}
									Color color=Color.red;
                  // Colour text starts at word 4, after component name, vector and name;
                  // unreadable text gives red.
                  color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(s,4),color);
                  md.SetVectorColor(name,color);
               }else
							if(commad2.equalsIgnoreCase("mul")) {
								 	// Vector product with a second named vector; up to two more
								 	// names are passed on and default to empty strings.
								 	if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
									}
									String name2=token.nextToken();
									String name3="";
									if(token.hasMoreTokens()) name3=token.nextToken();
									String name4="";
									if(token.hasMoreTokens()) name4=token.nextToken();
								 	md.MulVector(name,name2,name3,name4);
               	
               }else 
               	if(commad2.equalsIgnoreCase("cmul")) {
               		// Vector product with explicit components; the result is reported or stored
               		// into up to three variables.
               		if(token.countTokens()<3){
										PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
										return;
									}
									double x1=PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return ;
									double y1=PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return ;
									double z1=PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return ;
									double comp[];
									comp=md.MulVector(name,x1,y1,z1);
									if(PlotGraph.HasTopError()) return;
			 						if(!token.hasMoreTokens()) 
			 							PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->X Product=<("+PlotGraph.GetLabelNumFormat(comp[0])+")i + ("+PlotGraph.GetLabelNumFormat(comp[1])+")j + ("+PlotGraph.GetLabelNumFormat(comp[2])+")k>"); 
			 						else {
											PlotGraph.SetVariable(token.nextToken(),comp[0]);
			 								if(token.hasMoreTokens())
                   	PlotGraph.SetVariable(token.nextToken(),comp[1]);
                   if(token.hasMoreTokens())
               	 	PlotGraph.SetVariable(token.nextToken(),comp[2]);
               	}		
               }else 
                if(commad2.equalsIgnoreCase("pluss")) {
								 	// Adds a second named vector; the two optional names are
								 	// passed on as empty strings when missing.
								 	if(token.countTokens()<1){
							 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
									}
									String name2=token.nextToken();
									String name3="";
									String name4="";
									if(token.hasMoreTokens())
										name3=token.nextToken();
									if(token.hasMoreTokens())
										name4=token.nextToken();
								 	md.PlussVector(name,name2,name3,name4);
               	
               }else 
                if(commad2.equalsIgnoreCase("cpluss")) {
               		
                 // Adds explicit components and reports the three result values.
                 if(token.countTokens()<3) {
								 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
											return;
									}
									double x1=PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return ;
									double y1=PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return ;
									double z1=PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return ;
									double pro[];
									pro=md.PlussVector(name,x1,y1,z1);
									if(PlotGraph.HasTopError()) return;
			 						if(!token.hasMoreTokens()) 
			 							PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->cPluss=<("+PlotGraph.GetLabelNumFormat(pro[0])+")i + ("+PlotGraph.GetLabelNumFormat(pro[1])+")j + ("+PlotGraph.GetLabelNumFormat(pro[2])+")k>"); 
			 						else {
			 								
                   PlotGraph.SetVariable(token.nextToken(),pro[0]);
			 								if(token.hasMoreTokens())
                   	PlotGraph.SetVariable(token.nextToken(),pro[1]);
                   if(token.hasMoreTokens())
               	 	PlotGraph.SetVariable(token.nextToken(),pro[2]);
               	}		
               	
               }else 
               
                if(commad2.equalsIgnoreCase("less")) {
               		
                 // Subtracts a second named vector; optional names as in pluss.
                 if(token.countTokens()<1) {
								 			PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
											return;
									}
									String name2=token.nextToken();
									String name3="";
									String name4="";
									if(token.hasMoreTokens())
										name3=token.nextToken();
									if(token.hasMoreTokens())
										name4=token.nextToken();
									md.LessVector(name,name2,name3,name4);
                	
               }else 
               	
                if(commad2.equalsIgnoreCase("cless")) {
                	// Subtracts explicit components and reports the three result values.
                	if(token.countTokens()<3){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
									}
									double x1=PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return ;
									double y1=PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return ;
									double z1=PlotGraph.Eval(token.nextToken());
									if(PlotGraph.LookForErrorJep()) return ;
									double pro[];
									pro=md.LessVector(name,x1,y1,z1);	
									if(PlotGraph.HasTopError()) return;
			 						if(!token.hasMoreTokens()) 
			 							PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->Less=<("+PlotGraph.GetLabelNumFormat( pro[0])+")i + ("+PlotGraph.GetLabelNumFormat( pro[1])+")j + ("+PlotGraph.GetLabelNumFormat( pro[2])+")k>"); 
			 						else {
			 								
                   PlotGraph.SetVariable(token.nextToken(),pro[0]);
			 								if(token.hasMoreTokens())
                   	PlotGraph.SetVariable(token.nextToken(), pro[1]);
                   if(token.hasMoreTokens())
               	 	PlotGraph.SetVariable(token.nextToken(), pro[2]);
               	
               	}		
                	
               }else 
                if(commad2.equalsIgnoreCase("dot")) {
                	// Scalar product with a second named vector, as a notice or into one variable.
                	if(token.countTokens()<1){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								String name2=token.nextToken();
								double dot=md.DotVector(name,name2);
								if(!token.hasMoreTokens()) 
								PlotGraph.SetNotice("Comp_M3D: Vector Scalar Product ("+PlotGraph.RMacros(name)+"<->"+PlotGraph.RMacros(name2)+")="+PlotGraph.GetLabelNumFormat(dot)); 
								else
                 PlotGraph.SetVariable(token.nextToken(), dot);
               
               
               }else 
							if(commad2.equalsIgnoreCase("cdot")) {
							// Scalar product with explicit components.
							if(token.countTokens()<3){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								double x1=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double y1=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double z1=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double dot=md.DotVector(name,x1,y1,z1);
								if(PlotGraph.HasTopError()) return;
								if(!token.hasMoreTokens()) PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->Dot Product="+PlotGraph.GetLabelNumFormat( dot));
			          else
                        PlotGraph.SetVariable(token.nextToken(), dot);
               
               
               }else 
               
               if(commad2.equalsIgnoreCase("proyec")) {
               	// Projection onto a second named vector, with two optional names passed on.
               	if(token.countTokens()<1){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								String name2=token.nextToken();
								String name3="",name4="";
								if(token.hasMoreTokens()) name3=token.nextToken();
								if(token.hasMoreTokens()) name4=token.nextToken();
								md.ProyectionVector(name,name2,name3,name4);             
               
               }else
								if(commad2.equalsIgnoreCase("cproyec")) {
               	// Projection with explicit components returns six values; the notice labels the
               	// first three Vp and the last three Vo.
               	if(token.countTokens()<3){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								double x1=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double y1=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double z1=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double pro[]=md.ProyectionVector(name,x1,y1,z1);
								if(PlotGraph.HasTopError()) return;
								if(!token.hasMoreTokens())
									PlotGraph.SetNotice ("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->Proyections ="+"Vp<("+PlotGraph.GetLabelNumFormat(pro[0])+")i, ("+PlotGraph.GetLabelNumFormat(pro[1])+")j, ("+PlotGraph.GetLabelNumFormat(pro[2])+")k>"+"; Vo<("+PlotGraph.GetLabelNumFormat(pro[3])+")i, ("+PlotGraph.GetLabelNumFormat(pro[4])+")j, ("+PlotGraph.GetLabelNumFormat(pro[5])+")k>");
			          else {
                   // Up to six variable names are filled in order; names that are missing are
                   // skipped.
                   PlotGraph.SetVariable(token.nextToken(),pro[0]);
			 								if(token.hasMoreTokens())
                   	PlotGraph.SetVariable(token.nextToken(),pro[1]);
                   if(token.hasMoreTokens())
               	 	PlotGraph.SetVariable(token.nextToken(),pro[2]);
               	 	if(token.hasMoreTokens())
               	 		PlotGraph.SetVariable(token.nextToken(),pro[3]);
               	 	if(token.hasMoreTokens())
               	 		PlotGraph.SetVariable(token.nextToken(),pro[4]);
               	 	if(token.hasMoreTokens())
               	 		PlotGraph.SetVariable(token.nextToken(),pro[5]);
               	}		
												
               }else if(commad2.equalsIgnoreCase("angle")) {
               	// Angle between two named vectors.
               	if(token.countTokens()<1){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
               	String name2=token.nextToken();
								double angle=md.AngleVector(name,name2);
								if(!token.hasMoreTokens()) PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->Angle Vectors="+PlotGraph.GetLabelNumFormat( angle)); 
								else
                        PlotGraph.SetVariable(token.nextToken(), angle);
               	
               }else
															
							if(commad2.equalsIgnoreCase("cangle")) {
							// Angle to an explicit direction given by three components.
							if(token.countTokens()<3){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								double x1=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double y1=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double z1=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double angle=md.AngleVector(name,x1,y1,z1);
								if(PlotGraph.HasTopError()) return;
								if(!token.hasMoreTokens()) PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->Angle Vectors="+PlotGraph.GetLabelNumFormat( angle)); 
								else
                 PlotGraph.SetVariable(token.nextToken(), angle);
               
               
               }else
															
							if(commad2.equalsIgnoreCase("kmul")) {
							// Multiplies by a scalar, with the true flag and up to two optional
							// names.
							if(token.countTokens()<1){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								double k=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								String name2="",name3="";
								if(token.hasMoreTokens()) name2=token.nextToken();
								if(token.hasMoreTokens()) name3=token.nextToken();
								// Unlike ckmul, the result is not reported here.
								md.kMulVector(name,k,true,name2,name3);
               
               }else
              if(commad2.equalsIgnoreCase("ckmul")) {
							// Multiplies by a scalar with the false flag and no names, and reports
							// the three returned components.
							if(token.countTokens()<1){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								double k=PlotGraph.Eval(token.nextToken());
								if(PlotGraph.LookForErrorJep()) return ;
								double comp[];
								// The returned array is read for output right after the error
								// check.
								comp=md.kMulVector(name,k,false,"","");
								if(PlotGraph.HasTopError()) return;
			 					if(!token.hasMoreTokens()) 
			 						PlotGraph.SetNotice("Comp_M3D Vector "+PlotGraph.RMacros(name)+"->Scalar Produc=<("+PlotGraph.GetLabelNumFormat(comp[0])+")i + ("+PlotGraph.GetLabelNumFormat(comp[1])+")j + ("+PlotGraph.GetLabelNumFormat(comp[2])+")k>"); 
			 					else {
											PlotGraph.SetVariable(token.nextToken(),comp[0]);
			 								if(token.hasMoreTokens())
                   	PlotGraph.SetVariable(token.nextToken(),comp[1]);
                   if(token.hasMoreTokens())
               	 	PlotGraph.SetVariable(token.nextToken(),comp[2]);
               	}		
												
               
               
               }else 
                if(commad2.equalsIgnoreCase("wide")) {
                	// Sets the vector's line width.
                	if(token.countTokens()<1){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								int wide=Math.abs((int)PlotGraph.Eval(token.nextToken()));
								if(PlotGraph.HasTopError()) return;
								// The width is made positive first, so only zero is rejected.
								if(wide==0) {
									PlotGraph.SetError("Comp_M3D command error, wide of vector not valid:"+wide);
									return;	
								}
								md.SetVectorWide(name,wide);
               }else
               
               if(commad2.equalsIgnoreCase("plabel")) {
                	// Sets where along the vector its label is placed; the value is made positive.
                	if(token.countTokens()<1){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								// -0.5 and 0.5 give the same position.
								double p=Math.abs(PlotGraph.Eval(token.nextToken()));
								if(PlotGraph.LookForErrorJep()) return;
								md.SetVectorLabelPosition(name,p);
               }else
               	
               if(commad2.equalsIgnoreCase("tlabel")) {
                	// Chooses what the label shows, as a code passed to SetVectorLabel.
                	String tipo="";
                	if(token.hasMoreTokens()) tipo=PlotGraph.RMacros(token.nextToken());
                	int tipol=0;
                	// No word gives 0, name 1, mod 2, ijk 3, ang 4, u 5, "?" 6 and "*" 7; any
                	// other word is an error.
                	if(tipo.equalsIgnoreCase("")) tipol=0; else
                	if(tipo.equalsIgnoreCase("name")) tipol=1; else
                	if(tipo.equalsIgnoreCase("mod")) tipol=2; else
                	if(tipo.equalsIgnoreCase("ijk")) tipol=3; else
                	if(tipo.equalsIgnoreCase("ang")) tipol=4; else 
                	if(tipo.equalsIgnoreCase("u")) tipol=5; else
                	if(tipo.equalsIgnoreCase("?")) tipol=6; else
                	if(tipo.equalsIgnoreCase("*")) tipol=7; else
                	{
                 		PlotGraph.SetError("Comp_M3D command error, option not valid:"+tipo);
								 		return;
								}
								md.SetVectorLabel(name,tipol);
               }else
               	
               if(commad2.equalsIgnoreCase("mlabel")) {
                	// on and off show or hide the middle label; text sets its contents from word 5
                	// to the end of the line.
                	if(token.countTokens()<1){
									PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad2);
									return;
								}
								String flag=PlotGraph.RMacros(token.nextToken());
								// The option word goes through macro expansion before it is
								// compared.
								if(flag.equalsIgnoreCase("on")) md.SetVectorMiddelVisible(name,true); else
									if(flag.equalsIgnoreCase("off")) md.SetVectorMiddelVisible(name,false); else
										if(flag.equalsIgnoreCase("text")) md.SetVectorMiddelLabel(name,PlotGraph.GetTheRestOfTheString(s,5)); else
											{
                 				PlotGraph.SetError("Comp_M3D command error, option not valid:"+flag);
								 				return;
											}
               		
               }else
               	
               if(commad2.equalsIgnoreCase("off")) {
               	
               		// Hides the vector without removing it; on shows it again.
               		md.SetVectorVisible(name,false);
               
               }else
               	
               if(commad2.equalsIgnoreCase("on")) {
               	
               		// Shows a hidden vector again.
               		md.SetVectorVisible(name,true);
               
               }else
               	
               if(commad2.equalsIgnoreCase("cls")) {
               		// Removes this named vector from the model.
               		md.ClsVector(name);
               
               }else
               	{
                 		// Any other sub-command is an error, and Run is skipped.
                 		PlotGraph.SetError("Comp_M3D command error, operation does not exist:"+commad2);
								 		return;
								}		
               
             } else
			if(commad.equalsIgnoreCase("renameobj")) {
				// Renames a registered object interval from the first name to the second.
				if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				String name1=token.nextToken();
				String name2=token.nextToken();
				md.RenameObjVert(name1,name2);
			}else
			if(commad.equalsIgnoreCase("expandi")) {
				// Expands a vertex selector into a space-separated list of numbers stored in the
				// named string variable.
				if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				String var=token.nextToken();
				int array[]=null;
				// The selector starts at word 3, so it may contain spaces; "1:3" gives "1 2 3 ".
				String sver=PlotGraph.GetTheRestOfTheString(s,3);
				array=GetArrayIndex(sver);
				if(PlotGraph.HasTopError()) return;
				String arraycoor="";
				if(array!=null && array.length!=0) {
					// A selector that cannot be parsed gives an empty string, and the variable is
					// still assigned.
					for(int i=0;i<array.length;i++)
						arraycoor=arraycoor+array[i]+" ";
				}
				PlotGraph.AddStrVar(var,arraycoor);
			}else
			if(commad.equalsIgnoreCase("expandc")) {
				// Expands a vertex selector into lines of coordinates; the second word chooses the
				// prefix on each line.
				if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				int array[]=null;
				int ini=0;
				double arrayc[]=new double[3];
				String sver=token.nextToken();
				String nombre=PlotGraph.RMacros(token.nextToken());
				// "?" writes each real vertex index, "*" writes no prefix, and any other value is
				// a starting number that goes up by one per line.
				if(!nombre.equals("?") && !nombre.equals("*")) {
					ini=(int)PlotGraph.Eval(nombre);
					if(PlotGraph.HasTopError()) return;
				}
				array=GetArrayIndex(sver);
				if(PlotGraph.HasTopError()) return;
				String arraycoor="";
				if(array!=null && array.length!=0) {
					for(int i=0;i<array.length;i++) {
						md.GetVertexValue(array[i],arrayc);
						if(PlotGraph.HasTopError()) return;
						// With start value 10 and vertices 4 and 5, the lines begin "10" and "11"
						// followed by each vertex's x y z.
						if(nombre.equals("?"))
							arraycoor=arraycoor+""+array[i]+" "+arrayc[0]+" "+arrayc[1]+" "+arrayc[2]+"\n";
						else
						if(nombre.equals("*"))
							arraycoor=arraycoor+""+arrayc[0]+" "+arrayc[1]+" "+arrayc[2]+"\n";
						else {
							arraycoor=arraycoor+""+ini+" "+arrayc[0]+" "+arrayc[1]+" "+arrayc[2]+"\n";
							ini++;
						}
					}
				}
				if(token.hasMoreTokens()) PlotGraph.AddStrVar(token.nextToken(),arraycoor);
				else
					PlotGraph.StrOutln("Expanded Coors:\n================================\n"+arraycoor);
			}else
			if(commad.equalsIgnoreCase("getobjv")) {
				// Looks up a named object's interval, which the model returns as "ini:fin".
				if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				String name=token.nextToken();
				String vertex=md.GetObjVertex(name);
				if(PlotGraph.HasTopError()) return;
				if(token.hasMoreTokens()) {
					// The text is split at the colon; the first variable receives ini and a second
					// one, if given, receives fin.
					int ini=(int)PlotGraph.Eval(vertex.substring(0,vertex.indexOf(":")));
					PlotGraph.SetVariable(token.nextToken(),ini);
					if(token.hasMoreTokens()) {
						int fin=(int)PlotGraph.Eval(vertex.substring(vertex.indexOf(":")+1,vertex.length()));
						PlotGraph.SetVariable(token.nextToken(),fin);
					}
				}else
					PlotGraph.SetNotice("Comp_M3D: Vertex interval for sub object is "+PlotGraph.RMacros(name)+"-> "+vertex);
			}else
			if(commad.equalsIgnoreCase("objlist")) {
				// Lists the registered objects into a variable, or shows "no objects" when the
				// list is empty.
				String list=md.ListObjVert();
				if(token.hasMoreTokens()) {
					String name=token.nextToken();
					PlotGraph.AddStrVar(name,list);
				}else {
					if(list.length()==0) list="no objects";
					list="\n"+list+"\n";
					PlotGraph.StrOutln("\n======================\nComp_M3D list of objetc:\n======================"+list);
				}
			}else
			if(commad.equalsIgnoreCase("spin")) {
				// Rotates vertices by an angle about x, y or z, through SpinObject_overaxis.
				if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				double teta=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				String axis=PlotGraph.RMacros(token.nextToken());
				axis=axis.toLowerCase();
				// The axis is lower-cased after macro expansion, so X, Y and Z are accepted too.
				if(!axis.equals("x") && !axis.equals("y") && !axis.equals("z")) {
					PlotGraph.SetError("Comp_M3D command error, option not valid ("+axis+") in operation:"+commad);
					return;
				}
				int array[]=null;
				// Without a selector the array stays null, and the null is passed on as it is.
				if(token.hasMoreTokens()) {
					String sver=PlotGraph.GetTheRestOfTheString(s,4);
					array=GetArrayIndex(sver);
					if(PlotGraph.HasTopError()) return;
				}
				// Uses the overaxis form; spin0 uses the delta-angle form with the same arguments.
				md.SpinObject_overaxis(teta,axis,array);
			}else
			if(commad.equalsIgnoreCase("spin0")) {
				// Same arguments as spin.
				if(token.countTokens()<2){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				double teta=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				String axis=PlotGraph.RMacros(token.nextToken());
				axis=axis.toLowerCase();
				if(!axis.equals("x") && !axis.equals("y") && !axis.equals("z")) {
					PlotGraph.SetError("Comp_M3D command error, option not valid ("+axis+") in operation:"+commad);
					return;
				}
				int array[]=null;
				if(token.hasMoreTokens()) {
					String sver=PlotGraph.GetTheRestOfTheString(s,4);
					array=GetArrayIndex(sver);
					if(PlotGraph.HasTopError()) return;
				}
				// The only difference from spin is the model method called.
				md.SpinObject_delta_angle(teta,axis,array);
			}else
			if(commad.equalsIgnoreCase("displace")) {
				// Moves vertices by (x,y,z), optionally limited to a selector.
				if(token.countTokens()<3){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				double x=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double y=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double z=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				int array[]=null;
				if(token.hasMoreTokens()) {
					// The selector starts at word 5, after the three offsets.
					String sver=PlotGraph.GetTheRestOfTheString(s,5);
					array=GetArrayIndex(sver);
					if(PlotGraph.HasTopError()) return;
				}
				md.DesplaceObject(x,y,z,array);
			}else
			if(commad.equalsIgnoreCase("scale")) {
				// Scales vertices by one to three factors, optionally limited to a selector.
				if(token.countTokens()<1){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				double x=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				// A single factor scales all three axes: "scale 2" gives (2,2,2).
				double y=x;
				double z=x;
				if(token.hasMoreTokens()) {
					y=PlotGraph.Eval(token.nextToken());
					if(PlotGraph.HasTopError()) return;
					// Two factors leave z at 1: "scale 2 3" gives (2,3,1).
					if(!token.hasMoreTokens()) z=1.0;
					else {
						z=PlotGraph.Eval(token.nextToken());
						if(PlotGraph.HasTopError()) return;
					}
				}
				int array[]=null;
				if(token.hasMoreTokens()) {
					String sver=PlotGraph.GetTheRestOfTheString(s,5);
					array=GetArrayIndex(sver);
					if(PlotGraph.HasTopError()) return;
				}
				md.ScaleObject(x,y,z,array);
			}else
			if(commad.equalsIgnoreCase("locate")) {
				// Moves vertices so that the given vertex lands on (x,y,z), optionally limited to
				// a selector.
				if(token.countTokens()<4){
					 PlotGraph.SetError("Comp_M3D command error, not enough parameters in operation:"+commad);
					 return;
				}
				int index=(int)PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double x=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double y=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				double z=PlotGraph.Eval(token.nextToken());
				if(PlotGraph.HasTopError()) return;
				int array[]=null;
				if(token.hasMoreTokens()) {
					// The selector starts at word 6, after the index and the three coordinates.
					String sver=PlotGraph.GetTheRestOfTheString(s,6);
					array=GetArrayIndex(sver);
					if(PlotGraph.HasTopError()) return;
				}
				md.LocateObject(index,x,y,z,array);
			}else
               	{
                 		// An unknown command word sets an error and returns without Run.
                 		PlotGraph.SetError("Comp_M3D Error, command does not exist "+commad);
								 		return;
				}		
	  
		
	// Every command that gets here refits and repaints, including query commands such as xmax or
	// getp.
	Run();
	}
  public void mouseMoved(MouseEvent e) {}
	/**
	 * Draws the model, centred and scaled, with the title above it, or an error text when there is
	 * no model. The view matrix is rebuilt from scratch on every paint, so amat and xfac are the
	 * only view state kept between frames.
	 */
	public void paint(Graphics g) 
      {
				try {
					// A null model means loading or Run failed; the else branch shows the stored
					// message.
					if(md!=null) {
      	      // Starts from the identity so no transform from the previous frame remains.
      	      md.mat.unit(); 
            		// Moves the centre of the bounding box to the origin so rotation turns the
            		// model about its own middle.
            		md.mat.translate(-(md.xmin+md.xmax)/2.0f,-(md.ymin+md.ymax)/2.0f,-(md.zmin+md.zmax)/2.0f);
      	      // After the view rotation, scale uses xfac with y negated because screen y grows
      	      // downward, and a depth factor of 16*xfac/m_w.
      	      md.mat.mult(amat);
      	      //                          x     y   increase distance
      	      md.mat.scale(xfac,-xfac,16.0f*xfac/m_w);
      	      // Puts the model centre in the middle of the canvas and adds a fixed depth offset of
      	      // 8.
      	      md.mat.translate(m_w/2,m_h/2,8.0f);
      	      // Marks the model's vertices as stale so md.paint projects them again through the
      	      // new matrix.
      	      md.transformed=false;
    		
      	      g.setColor(getBackground()); 
      	      g.fillRect(0,0,m_w,m_h);
            		g.setColor(Color.black); 
            		// The title is shown unless it is blank or "*", in which case the model file
            		// name is shown.
            		if(m_tname.trim().length() >0  && (!m_tname.equals("*")))
            			g.drawString(m_tname,10,20);
            		else	
      	      		g.drawString(mdname,10,20);
      	      md.paint(g);
      	      setPainted();
          } else if(message!=null) {
      	             // Shows the text saved by Run or SetModel so the failure is visible on the
      	             // canvas.
      	             g.drawString("Error in model:",3,20);
      	             g.drawString(message,10,40);
      	            }
    		  
    	}catch(Exception e) {md.p("pain general:"+e.toString()); }
  	}
	/**
	 * The runtime class name, which many error and notice texts use.
	 */
	public String GetType() {
		return getClass().getName();
	}
	public void SetPlanePoints(int type,String cons_axis,double value,String obj) {
		// Gets the current plane points of the given type as a flat x,y list and lifts each pair
		// into 3D by putting the constant value on the named axis. The new vertices can be
		// registered under an object name.
		Double array[]=PlotGraph.GetPlanePoints(type);
		if(array==null || array.length==0) return;
		// The first new vertex number, used as the start of the object interval.
		int ini=md.nvert+1;
		double r=0f;
		int i=0;
		// Steps through the list two at a time; an odd last element has no partner and is ignored.
		for(i=0;i<array.length-1;i=i+2) {
			double x=array[i];
			double y=array[i+1];
			// With axis "y" and value 5, the pair (1,2) becomes vertex (1,5,2).
			if(cons_axis.equalsIgnoreCase("x")) {
					md.addVert(value,x,y);
			}else 
			if(cons_axis.equalsIgnoreCase("y")) {
					md.addVert(x,value,y);
			}else
			if(cons_axis.equalsIgnoreCase("z")) {
					md.addVert(x,y,value);
			}else
				{
					// An invalid axis stops at the first pair, before any vertex has been added.
					PlotGraph.SetError(GetName()+" error, axis is not valid:"+cons_axis);
					return;
				}
		}
		// The interval is registered only if a name was given; "*"-style names pass through macro
		// expansion.
		if(obj.trim().length()!=0) {
			obj=PlotGraph.RMacros(obj);
			md.SetObjVert(obj,ini,md.nvert);
		}
	}
     public void ComponentAdded() {}
  	 /**
  	  * Returns the model's own side array, where each entry packs two vertex indices into its high
  	  * and low 16 bits; callers must read only the first ncon entries.
  	  */
  	 public int [] CopySides() {
  	 	return md.con;
  	 }
  	/**
  	 * Like SetPlanePoints, but the 2D points come from PlotGraph drawings, taking every n-th point
  	 * of the chosen drawing.
  	 */
  	public void SetDrawPlanePoints(int draw_num,int every,String cons_axis,double value,String obj){
  	 	// Negative arguments are made positive, so -2 acts like 2.
  	 	every=Math.abs(every);
  	 	draw_num=Math.abs(draw_num);
  	 	// A step of zero is rejected because it would not select any points.
  	 	if(every==0) {
				PlotGraph.SetError(GetName()+" error, alternation between points must be gratter than 0");
				return;
			}
  	 	// draw_num 0 is what setdrpoints passes for "*".
  	 	Double array[]=PlotGraph.GetDraws(draw_num,every);
  	 	if(array==null || array.length==0) return;
  	 	String thename="";
  	 	double r=0f;
  	 	// Saved before adding so the test below can tell whether any vertex was added.
  	 	int ini=md.nvert+1;
  	 	
  	 	for(int i=0;i<array.length-1;i=i+2) {
			double x=array[i];
			double y=array[i+1];
			if(cons_axis.equalsIgnoreCase("x")) {
					md.addVert(value,x,y);
			}else 
			if(cons_axis.equalsIgnoreCase("y")) {
					md.addVert(x,value,y);
			}else
			if(cons_axis.equalsIgnoreCase("z")) {
					md.addVert(x,y,value);
			}else
				{
					PlotGraph.SetError(GetName()+" error, axis is not valid:"+cons_axis);
					return;
				}
		}
  	 	// Skips registering a name when no vertex was added.
  	 	if(ini==md.nvert+1) return ;
  	 	if(obj.trim().length()!=0) {
			obj=PlotGraph.RMacros(obj);
			md.SetObjVert(obj,ini,md.nvert);
		}
  	 	
  	}
  	/**
  	 * Writes labels, side colours and face colours as a script of setlb, addcs and addcf lines
  	 * that SetSpecialFeatures can replay, with // header lines that replay skips.
  	 */
  	public String GetSpecialFeatures() {
  		String sf="";
    	// Labels are written with their stored key and text, so replaying setlb puts them back on
    	// the same vertices.
    	Enumeration all=md.m_hlabel.keys();
    	sf=sf+"//-------> Labels(Special features)\n";
    	while(all.hasMoreElements()) {
    		Integer idx=(Integer)all.nextElement();
    		String label=(String)md.m_hlabel.get(idx);
    		int inte=idx.intValue();
    		sf=sf+"setlb "+inte+" "+label+"\n";
    	}
    	sf=sf+"//------->Color sides(Special features)\n";
    	// Each side-colour entry becomes one addcs line with a comma list, the width and the
    	// colour.
    	all=md.m_vsides.elements();
    	while(all.hasMoreElements()) {
    		String sindex="";
    		Vector vec=(Vector)all.nextElement();
    		int [] indexes=(int[])vec.elementAt(0);
    		int [] newindexes=new int[indexes.length];
    		// Stored indices are written one higher: an entry {0,1,2} becomes "1,2,3".
    		for(int j=0;j<indexes.length;j++) 
    			sindex=sindex+(indexes[j]+1)+",";
    		// Removes the trailing comma; the colour lists are assumed to be non-empty here.
    		sindex=sindex.substring(0,sindex.length()-1);
    		Color color=(Color)vec.elementAt(1);
    		// The colour is written as three numbers, red, green and blue from 0 to 255.
    		String scolor=color.getRed()+" "+color.getGreen()+" "+color.getBlue();
    		int wide=(Integer)vec.elementAt(2);
    		sf=sf+"addcs "+sindex+" "+wide+" "+scolor+"\n";		
    	}
    	sf=sf+"//-------> Color faces(Special features)\n";	
    	// Face entries are written the same way but as addcf lines without a width.
    	all=md.m_vfaces.elements();
    	while(all.hasMoreElements()) {
    		String sindex="";
    		Vector vec=(Vector)all.nextElement();
    		int [] indexes=(int[])vec.elementAt(0);
    		int [] newindexes=new int[indexes.length];
    		for(int j=0;j<indexes.length;j++) 
    			sindex=sindex+(indexes[j]+1)+",";
    		sindex=sindex.substring(0,sindex.length()-1);
    		Color color=(Color)vec.elementAt(1);
    		String scolor=color.getRed()+" "+color.getGreen()+" "+color.getBlue();
    		// Replay passes width 1 for faces through addcf.
    		sf=sf+"addcf "+sindex+" "+scolor+"\n";		
    	}
    	// The text is empty except for the headers when no features are set.
    	return sf;
  	}
  	/**
  	 * Steps the model's cycle list until a step returns zero or the thread is interrupted,
  	 * repainting after each step and sleeping m_seconds between steps.
  	 */
  	public void run() {
  		while(true) {
  				// The direction is read on every pass, so changing it takes effect on the next
  				// step.
  				if(m_reverse) {
  								int n=md.Previoscicle();
  								// A zero result from the step ends the loop; stop is called on
  								// this same thread.
  								if(n==0) { stop(); return ;}  					              			
  				}else   									
  							if(md.Nextcicle()==0) { stop(); return;} 
  				// Asks for a redraw of the step's result before the pause.
  				repaint();
    			// m_seconds 0.5 gives a 500 ms pause; an interrupt during the sleep, as from stop,
    			// ends the thread.
    			try { Thread.sleep((int)(m_seconds*1000));}catch(InterruptedException e) {return ;}
  		}
  	}	  
	public void componentMoved(ComponentEvent e) {}
	/**
	 * Returns the model's own coordinate array, three values per vertex; only the first nvert*3
	 * entries are read.
	 */
	public double [] CopyVertex() {
		return md.vert;
	}
	/**
	 * Stores the component's name with macros expanded; messages and GetName use it.
	 */
	public void SetName(String name) {
		m_name=PlotGraph.RMacros(name);
	}
	/**
	 * Pause between cycle steps in seconds, default 1; tcicle keeps it at 0.01 or more.
	 */
	double m_seconds=1f;
	  /**
	   * Name used in notices, set through SetName.
	   */
	  private String m_name="";
	  /**
	   * Title drawn by paint; empty or "*" shows the file name instead.
	   */
	  private String m_tname="";
	double xtheta,ytheta;
  /**
   * Canvas size saved on each resize; both are zero until componentResized first runs.
   */
  int m_h,m_w;

  /**
   * Extra factor in xfac; 1 leaves the 70% fit unchanged.
   */
  double scalefudge=1.0f;
  /**
   * Accumulated view rotation, changed by mouse drags, rotate and model loading, and applied in
   * paint.
   */
  Matrix3D amat=new Matrix3D();
  
  /**
   * Temporary matrix holding one drag step's rotation before it is multiplied into amat.
   */
  Matrix3D tmat=new Matrix3D();
  /**
   * Pixels per model unit, computed in Run from the largest extent and the canvas size.
   */
  double xfac;
  /**
   * False between a drag's repaint request and the next finished paint, to avoid piling up repaint
   * requests.
   */
  boolean painted=true;
  /**
   * Shown as the caption when there is no title, and cleared by cls and by failed loads.
   */
  String mdname="cube.obj";
  /**
   * Error text shown by paint when md is null.
   */
  String message=null;
		
	}
