/*
 * Holds one wireframe 3D model (md) on a canvas and drives it from text commands, mouse drags and
 * an optional timed cycle thread. ExecuteCommand splits a command line, evaluates numeric
 * arguments through PlotGraph.Eval, reports problems through PlotGraph.SetError and passes the
 * work to md. A command whose branch does not return early ends in Run, which refits the scale
 * factor to the model's bounding box and asks for a repaint. paint then builds md.mat from the
 * model centre, the rotation collected in amat and the canvas size, and lets md draw. Copy and
 * tcopy append another m3d's geometry with its vertex references shifted, and GetSpecialFeatures
 * writes labels and colours back out as command lines of the kind SetSpecialFeatures runs.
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

public class m3d extends Canvas 
    implements QnCustomComponent, QueenLoadableComponent,
	MouseListener,MouseMotionListener,ComponentListener,Runnable 
{

  /**
   * The model that every command and paint work on. It stays null until SetModel loads a file, and
   * Run sets it back to null when refitting throws; after that, paint shows message instead of
   * geometry.
   */
  modeld3obj md;
  Image m_img_buf=null;
  /**
   * Cycle thread created by start(). A new one is made only when this field is null or its thread
   * has finished.
   */
  Thread m_trhead=null;

  /**
   * Text that the about command stores in a variable or prints.
   */
  static final String m_about="Componente: m3d\n"+
      "Version: 1.0\n"+
      "Autor: Juan Perez\n"+
      "email: autor@correo.example\n"+
      "Fecha: Septiembre 2003";


   /**
    * Direction of the cycle thread: true steps md.Previoscicle and false steps md.Nextcicle.
    * bcicle and fcicle set it.
    */
   boolean m_reverse=false;
   /**
    * mouseDragged sets this to false when it asks for a repaint, and setPainted sets it back to
    * true after each paint. A burst of drag events therefore queues at most one pending repaint,
    * while the rotation keeps collecting in amat.
    */
   boolean painted = true;
   /**
    * Pixels per model unit. Run recomputes it from the canvas size and the largest bounding-box
    * extent, and paint uses it for the x, y and z scale.
    */
   double xfac;
   private String m_name="";
   /**
    * Title drawn at the top left. When it is blank or exactly "*", paint draws the model file name
    * instead.
    */
   private String m_tname="";
   /**
    * Last mouse position. mousePressed seeds it and each mouseDragged advances it, so every drag
    * event rotates by the movement since the previous event.
    */
   int prevx,prevy;
   /**
    * Canvas height and width. Only componentResized fills them; Run, paint and mouseDragged read
    * them.
    */
   int m_h,m_w;
   /**
    * Pause between cycle steps, in seconds. tcicle stores the absolute value and raises anything
    * under 0.01 to 0.01, so the thread never sleeps less than 10 ms.
    */
   double m_seconds=1;
   double xtheta,ytheta;
   /**
    * Extra multiplier in Run's scale formula. Nothing in this class changes it from 1.
    */
   double scalefudge = 1;
   /**
    * amat collects the view rotation from SetModel, the rotate command and mouse drags. tmat is
    * scratch space, rebuilt on each drag before it is multiplied into amat.
    */
   Matrix3D amat = new Matrix3D();
   Matrix3D tmat = new Matrix3D();
   /**
    * Full path of the loaded model as returned by PlotGraph.GetFormattedPath. It is cleared when
    * the file is missing, when the model has no vertices, or when cls runs.
    */
   String mdname="cube.obj";
   /**
    * Error text that paint draws when md is null. Run fills it from the caught exception, and
    * SetModel sets it when the file is not found.
    */
   String message = null;
   /**
    * Default folder and extension handed to PlotGraph.GetFormattedPath when SetModel resolves a
    * model name.
    */
   String m_path_model="models/";
   String m_extension=".obj";

  /**
   * An interrupt ends the cycle thread at its next sleep. It is reached from run() on the cycle
   * thread itself and from the stopcicle and cls commands.
   */
  public void stop() {
      // When no cycle thread has been started there is nothing to interrupt.
      if (m_trhead==null) return;
      m_trhead.interrupt();
  }

  public void componentShown(ComponentEvent e){

  }

  public void ComponentDeleted(){

  }

  public void componentResized(ComponentEvent e){
  // The event source is this canvas, because the constructor registers it as its own listener. Its
  // new size feeds Run, so the scale factor is refitted to the window.
  m_w = ((Canvas) e.getSource()).getSize().width; 
  m_h = ((Canvas) e.getSource()).getSize().height; 
   Run();
  }

  public void componentHidden(ComponentEvent e){

  }

  public void mouseReleased(MouseEvent evt)
     {}


/**
* select the index of vertex for the operation
* possibles are:
* List separate wit comma in numeric order. i.e 1,7,9
* range: 1:8
* object: -o <name_of_the_object>
* all: '*'
**/
  private int[] GetArrayIndex(String ind)
   {
      // Macros are expanded first. Then "-o name" is replaced by the text stored under that name
      // in md.m_hobj, and "*" becomes 1:nvert, so all three forms reach the range or list parser
      // below. The method returns null for a missing object, a reversed range, an empty list, an
      // evaluation error or any exception. Callers test PlotGraph.HasTopError before they test for
      // null.
      String index = PlotGraph.RMacros(ind);

     if (index.startsWith("-o "))
	{// object:
        index = index.substring(3,index.length());
	// The stored text then goes through the same range or comma parsing as a list typed by the
	// user.
	String ref = (String)md.m_hobj.get(index);
	if (ref==null)
	 {
	   PlotGraph.SetError("m3d Error, the object name does not exist "+index);
           return null;
	 }
	index = ref;
	}

	// With 8 vertices, "*" becomes "1:8" and yields {1,...,8}.
	if (index.equals("*"))
	  index ="1:"+md.nvert;

        int[] vertsi=null;
        try
	  {
	    // The colon must come after at least one character; a string that starts with ':' goes to
	    // the comma branch instead. Both ends are evaluated as expressions, so they may use
	    // variables.
	    if (index.indexOf(":")>0)//range
	      {
                  String pi=index.substring(0,index.indexOf(":"));
                  String pf=index.substring(index.indexOf(":")+1,index.length());
			
		  int i = (int)PlotGraph.Eval(pi);
		  if (PlotGraph.HasTopError())  return null;
                  int f = (int)PlotGraph.Eval(pf);
		  if (PlotGraph.HasTopError())  return null;
                 // Both ends are included: "3:6" gives np=3 and the array {3,4,5,6}. An f below i
                 // returns null, and an f equal to i gives a one-element array.
                 int  np = f-i;
		 if(np<0) return null;
		 vertsi = new int[np+1];
		 int j=0;
		 for (int kk = i; kk<=f; kk++)
		  {
		   vertsi[j++]=kk;
		  }
	      }
             else
              {//comma separate
               // Each comma-separated piece is evaluated on its own and kept in input order,
               // duplicates included: "1,7,9" gives {1,7,9}. No index is range-checked here.
               StringTokenizer st = new StringTokenizer(index, ",");
               if  ( st.countTokens() == 0 ) return null;
               int k = 0;
               vertsi = new int[st.countTokens()];
               while ( st.hasMoreTokens()) 
                {
                 int int_i = (int)PlotGraph.Eval(st.nextToken());
		 if (PlotGraph.HasTopError())  return null;
                 vertsi[k]=int_i;
                 k++;
               }
              }
	   }
	catch(Exception exl)
	 {
	  // Any runtime exception raised while parsing is logged through md.p and reported as a null
	  // result.
	  md.p("GetArrayIndex:array null");
	  return null;
	 }

 return vertsi;
 }

  public String GetName()
   { return m_name;}

/**
* Copie component m3d applying the affine transform given by the coefficients
* @param: m3d to copy
**/
public int Copy(m3d mbTo, String offset,
		double a,double b,double c,double d,
		double e,double f,double g,double h,
		double i,double j,double k,double l)
{

// Appends every vertex of mbTo through the affine map x'=a*px+d*py+g*pz+j, y'=b*px+e*py+h*pz+k,
// z'=c*px+f*py+i*pz+l. It then re-creates mbTo's sides, labels, coloured sides and faces, named
// vectors and arrows, with their vertex references moved past the vertices already here. It
// returns the number of vertices copied, or 0 when mbTo's vertex array is null or empty.
int rv;


// nv is this model's vertex count before copying. Every copied reference is shifted by it, so it
// points at the new copies rather than at vertices that were already here.
int nv=md.nvert;

// CopyVertex returns mbTo's own coordinate array, packed as x,y,z triples, so vertex iv sits at
// 3*iv..3*iv+2. Only the first mbTo.md.nvert triples are read.
double pset[]=mbTo.CopyVertex();
if (pset==null || pset.length==0) return 0;

//new model
 for (int iv = 0; iv < mbTo.md.nvert; iv++) 
  {
  double px = pset[iv*3];
  double py = pset[iv*3+1];
  double pz = pset[iv*3+2];
  // Example in tcopy's argument order, with (a,b,c)=(2,0,0), (d,e,f)=(0,2,0), (g,h,i)=(0,0,2) and
  // (j,k,l)=(1,0,0): the source point (1,1,1) becomes (3,2,2). The coefficients 1 0 0 0 1 0 0 0 1
  // 0 0 0 reproduce the source unchanged.
  md.addVert(
  (px*a+py*d+pz*g+j),
  (px*b+py*e+pz*h+k),
  (px*c+py*f+pz*i+l)
  );
  }

//sides
int pss[]=mbTo.CopySides();
if(pss!=null && pss.length!=0)
 {
  for(int iv=0; iv<mbTo.md.ncon; iv++)
   {
     // Each con entry packs one side as two vertex indices, the first in the upper 16 bits and the
     // second in the lower 16 bits. For example, 0x00020005 with nv=8 becomes the side (10,13).
     // Only the first mbTo.md.ncon entries are used.
     int signed = pss[iv];
     int c1 =((signed>>16) & 0xffff)+nv;
     int c2 =((signed&0xffff))+nv;
     md.add(c1,c2);
   }
 }

             // Label keys are vertex numbers. They move by nv, so each text follows its copied
             // vertex.
             Enumeration lb = mbTo.md.m_hlabel.keys();
             while (lb.hasMoreElements())
              {
               Integer lbi = (Integer)lb.nextElement();
               String text = (String)mbTo.md.m_hlabel.get(lbi);
	
	       int lbn = lbi.intValue();
	       lbn += nv;

	       md.SetLabel(lbn,text);
	      }
			
             
	     // Each m_vsides entry is a Vector of (index array, Color, Integer width).
	     // GetSpecialFeatures writes these indices plus 1 as addcs input, so adding nv+1 gives the
	     // same form that addcs passes to SetColorSides, now pointing at the copies.
	     Enumeration elements = mbTo.md.m_vsides.elements();
             while (elements.hasMoreElements() )
              {
	       Vector obj = (Vector)elements.nextElement();
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[verts.length];
	       for (int i1 = 0 ; i1< verts.length; i1++)
		vor[i1] = verts[i1]+nv+1;
	       Color colorines = (Color)obj.elementAt(1);
	       int li = ((Integer)obj.elementAt(2)).intValue();
	       md.SetColorSides(vor,colorines, li ,false);
	      }

	     // Face entries have the same layout and are converted the same way. The final true
	     // argument matches the one addcf passes.
	     Enumeration el2 = mbTo.md.m_vfaces.elements();
             while (el2.hasMoreElements() )
              {
	       Vector obj = (Vector)el2.nextElement();
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[verts.length];
	       for (int i1 = 0 ; i1< verts.length; i1++)
		vor[i1] = verts[i1]+nv+1;
	       Color colorines = (Color)obj.elementAt(1);
	       int h1 = ((Integer)obj.elementAt(2)).intValue();
	       md.SetColorSides(vor,colorines, h1 ,true);
	      }

	     // Named vectors are rebuilt as new 7-element Vectors in the layout read here. The first
	     // two indices move by nv and the third entry is copied as is. A vector of the same name
	     // already in this model is replaced.
	     Enumeration el3 = mbTo.md.m_vectors.keys();
             while (el3.hasMoreElements() )
              {
	       String name = (String)el3.nextElement();
	       Vector obj = (Vector)mbTo.md.m_vectors.get(name);
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[3];
	       vor[0] = verts[0]+nv;
	       vor[1] = verts[1]+nv;
	       vor[2] = verts[2];
	       Color colorines = (Color)obj.elementAt(1);
	       boolean vaflow = ((Boolean)obj.elementAt(2)).booleanValue();
	       int hi = ((Integer)obj.elementAt(3)).intValue();
	       boolean vaflowt = ((Boolean)obj.elementAt(4)).booleanValue();
	       String t =(String)obj.elementAt(5);
	       double lp = ((Double)obj.elementAt(6)).doubleValue();
		
		Vector vj = new Vector();
		vj.addElement(vor);
		vj.addElement(colorines);
		vj.addElement(new Boolean(vaflow));
		vj.addElement(new Integer(hi));
		vj.addElement(new Boolean(vaflowt));
		vj.addElement(new String(t));
		vj.addElement(new Double(lp));
		if (md.m_vectors.containsKey(name))		
			md.m_vectors.remove(name);
	       md.m_vectors.put(name,vj);
	      }

	     // Arrow entries are (index array, Color, Boolean). They are appended after this model's
	     // own arrows.
	     Enumeration el4 = mbTo.md.m_arrows.elements();
             while (el4.hasMoreElements() )
              {
	       Vector obj = (Vector)el4.nextElement();
	       // Arrow entries get a new index array with every index shifted by nv.
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[verts.length];
	       for (int i1 = 0 ; i1< verts.length; i1++)
		vor[i1] = verts[i1]+nv;
	       Color co = (Color)obj.elementAt(1);
	       boolean pp = ((Boolean)obj.elementAt(2)).booleanValue();

		
		Vector vec = new Vector();
		vec.addElement(vor);
		vec.addElement(co);
		vec.addElement(new Boolean(pp));
		md.m_arrows.addElement(vec);
	      }
 
		 String vi=PlotGraph.RMacros(offset);//for the name offset
		 // The copied vertices nv+1..md.nvert are registered as one object under the
		 // macro-expanded offset text. With 8 vertices here and 8 copied, the object spans 9..16.
		 md.SetObjVert(vi,nv+1,md.nvert);

rv = mbTo.md.nvert;

return rv;

}


/**
* Copie component m3d
* @param: m3d to copy
**/
public int Copy(m3d mbTo, String offset)
{

// Runs the same steps as the transforming Copy above, but takes each vertex over at its original
// coordinates. The copy command calls it.
int rv;


int nv=md.nvert;

double pset[]=mbTo.CopyVertex();
if (pset==null || pset.length==0) return 0;

//new model
 for (int j = 0; j < mbTo.md.nvert; j++) 
  {
  md.addVert(
  pset[j*3],
  pset[j*3+1],
  pset[j*3+2]
  );
  }

//sides
int pss[]=mbTo.CopySides();
if(pss!=null && pss.length!=0)
 {
  for(int j=0; j<mbTo.md.ncon; j++)
   {
     int signed = pss[j];
     // Same side unpacking as above: upper 16 bits first, lower 16 bits second, each shifted by
     // nv.
     int c1 =((signed>>16) & 0xffff)+nv;
     int c2 =((signed&0xffff))+nv;
     md.add(c1,c2);
   }
 }

             Enumeration lb = mbTo.md.m_hlabel.keys();
             while (lb.hasMoreElements())
              {
               Integer lbi = (Integer)lb.nextElement();
               String text = (String)mbTo.md.m_hlabel.get(lbi);
	
	       int f = lbi.intValue();
	       f += nv;

	       md.SetLabel(f,text);
	      }
			
             
	     Enumeration elements = mbTo.md.m_vsides.elements();
             while (elements.hasMoreElements() )
              {
	       Vector obj = (Vector)elements.nextElement();
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[verts.length];
	       for (int i1 = 0 ; i1< verts.length; i1++)
		vor[i1] = verts[i1]+nv+1;
	       Color colorines = (Color)obj.elementAt(1);
	       int li = ((Integer)obj.elementAt(2)).intValue();
	       md.SetColorSides(vor,colorines, li ,false);
	      }

	     Enumeration el2 = mbTo.md.m_vfaces.elements();
             while (el2.hasMoreElements() )
              {
	       Vector obj = (Vector)el2.nextElement();
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[verts.length];
	       for (int i1 = 0 ; i1< verts.length; i1++)
		vor[i1] = verts[i1]+nv+1;
	       Color colorines = (Color)obj.elementAt(1);
	       int h1 = ((Integer)obj.elementAt(2)).intValue();
	       md.SetColorSides(vor,colorines, h1 ,true);
	      }

	     Enumeration el3 = mbTo.md.m_vectors.keys();
             while (el3.hasMoreElements() )
              {
	       String name = (String)el3.nextElement();
	       Vector obj = (Vector)mbTo.md.m_vectors.get(name);
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[3];
	       vor[0] = verts[0]+nv;
	       vor[1] = verts[1]+nv;
	       vor[2] = verts[2];
	       Color colorines = (Color)obj.elementAt(1);
	       boolean vaflow = ((Boolean)obj.elementAt(2)).booleanValue();
	       int hi = ((Integer)obj.elementAt(3)).intValue();
	       boolean vaflowt = ((Boolean)obj.elementAt(4)).booleanValue();
	       String t =(String)obj.elementAt(5);
	       double lp = ((Double)obj.elementAt(6)).doubleValue();
		
		Vector vj = new Vector();
		vj.addElement(vor);
		vj.addElement(colorines);
		vj.addElement(new Boolean(vaflow));
		vj.addElement(new Integer(hi));
		vj.addElement(new Boolean(vaflowt));
		vj.addElement(new String(t));
		vj.addElement(new Double(lp));

		if (md.m_vectors.containsKey(name))		
			md.m_vectors.remove(name);

	       md.m_vectors.put(name,vj);
	      }

	     Enumeration el4 = mbTo.md.m_arrows.elements();
             while (el4.hasMoreElements() )
              {
	       Vector obj = (Vector)el4.nextElement();
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[verts.length];
	       for (int i1 = 0 ; i1< verts.length; i1++)
		vor[i1] = verts[i1]+nv;
	       Color co = (Color)obj.elementAt(1);
	       boolean pp = ((Boolean)obj.elementAt(2)).booleanValue();

		
		Vector vec = new Vector();
		vec.addElement(vor);
		vec.addElement(co);
		vec.addElement(new Boolean(pp));
		md.m_arrows.addElement(vec);
	      }
 
 		 String vi=PlotGraph.RMacros(offset);//for the name offset
		 md.SetObjVert(vi,nv+1,md.nvert);

rv = mbTo.md.nvert;

return rv;

}

/**
 * Recomputes the bounding box, calls md.compress, and sets xfac so the largest of the three
 * extents fills 70% of the shorter canvas side. Example: a 400x300 canvas with extents 2, 1 and 1
 * gives f1=200, f2=150 and xfac=0.7*150=105. Any exception, including one from md still being
 * null, sets md to null and stores the exception text in message. repaint runs in either case.
 */
public void Run()
 {
  try{
   md.findBB();
   md.compress();
   double dx = md.xmax - md.xmin;
   double dy = md.ymax - md.ymin;
   double dz = md.zmax - md.zmin;
   if (dy > dx) dx = dy;
   if (dz > dx) dx = dz;
   double f1 = m_w / dx;
   double f2 = m_h / dx;
   xfac = 0.7f * ((f1<f2?f1:f2)) * scalefudge;
  }
   catch(Exception e){ md=null; message="--->"+e.toString();}
repaint();
 }


  public void mouseEntered(MouseEvent me)
   {}

  public void mouseExited(MouseEvent me)
   {}

    /**
     * paint calls this at its end. It is synchronized because notifyAll requires holding this
     * object's monitor; it wakes any thread waiting on this component.
     */
    private synchronized void setPainted()
    {
	painted = true;
	notifyAll();//avisa
	}

  /**
   * Starts the thread that run() drives. A call made while a thread is still alive does nothing,
   * so runcicle never creates a second stepping thread.
   */
  public void start()
    {
	if (m_trhead!=null)
	  if (m_trhead.isAlive()) return;
	m_trhead=new Thread(this,"thread");
	m_trhead.start();
    }


/**
* special features for m3d
**/
 public void SetSpecialFeatures(String inS)
 {
 // Each newline-separated line runs as its own command. Lines starting with // are skipped, and
 // the first line that leaves an error stops the rest. The component name is put in front of the
 // line because ExecuteCommand counts it as the first word of inS when it takes the rest of a
 // line.
 String s=PlotGraph.RMacros(inS);

  StringTokenizer st = new StringTokenizer(s, "\n");

   while (st.hasMoreTokens()) 
    {
	String command = st.nextToken();
	if (command.startsWith("//")) continue;

	StringTokenizer s2 = new StringTokenizer(command, " ");
	ExecuteCommand(s2,QnCustomWindow.GetComponentName(this)+" "+command);
	if(PlotGraph.HasTopError()) return;
     }
 }


public void SetTitle(String s)
{
	// The title is macro-expanded once here; the stored text does not follow later macro changes.
	m_tname=PlotGraph.RMacros(s);
}


    /**
     * Loads the initial model from path text, replacing any current model. It returns false when
     * loading throws or leaves a PlotGraph error, and true otherwise.
     */
    public boolean SetUpInstance(String is)
     {
	try{
	SetModel(is,false);
	}
	catch(Exception e)
	{
	 PlotGraph.SetError(GetName()+" error, "+e.toString());
	 return false;
	}
	if (PlotGraph.HasTopError()) return false;
	return true;
     }


  public void mouseClicked(MouseEvent me)
   {  }


  public void mousePressed(MouseEvent me)
  {
    // Records the press position so the first drag event measures from it.
    prevx = me.getX();
    prevy = me.getY();
    me.consume();
  }

  /**
   * Vertical movement turns about x by (prevy-y)*360/m_w, and horizontal movement turns about y by
   * (x-prevx)*360/m_h. Example: on a 300-pixel-high canvas, a move 10 pixels right gives
   * ytheta=10*360/300=12. The step rotation is built in tmat and multiplied into amat, so
   * rotations accumulate.
   */
  public void mouseDragged(MouseEvent me)
   {
    int x = me.getX();
    int y = me.getY();
    double xtheta = (prevy-y)*360.0f/m_w;
    double ytheta = (x-prevx)*360.0f/m_h;
    tmat.unit();
    tmat.xrot(xtheta);
    tmat.yrot(ytheta);
    amat.mult(tmat);
    // A repaint is requested only when the previous one has finished. Otherwise the rotation stays
    // in amat and is shown by the paint already pending.
    if (painted) {
            painted = false;
            repaint();
        }
    prevx = x;
    prevy = y;
    me.consume();
   }



/**
 * Loads a model file (merge false) or appends one (merge true), resolving it under models/ with
 * the .obj extension. It then refits the view and registers the new vertices as an object named
 * after the file. A blank value loads cube.obj when replacing but is an error when merging. A
 * missing file sets message and an error and leaves md as it was.
 */
public void SetModel(String value,boolean merge)
 {
    
    if (value.trim().length()==0)
      {
	if(merge)
	 {
	   PlotGraph.SetError(GetType()+" "+m_name + " missing model obj");
	   return;
	 }
       value = "cube.obj";
      }
	try {

	  int vv=0;
      mdname = PlotGraph.GetFormattedPath(value,m_path_model,m_extension);
      if(!QnFile.ExistFileOnDisk(mdname))
        {
	  message = "Missing Model";
	  PlotGraph.SetError("m3d Error: model "+mdname+" does not exist");
	  mdname="";
	  return;
	}
	if (!merge)
	  {
        // A fresh model starts at vertex 1 and adds a turn of 20 about y, then about x, to amat.
        // amat is not reset first, so any rotation already in it is kept.
        md = new modeld3obj(mdname);
        amat.yrot(20); amat.xrot(20);
	vv = 1;
	}
	else
	{
	// When merging, the new file's vertices start right after the current last vertex: with 8
	// vertices present, vv=9.
	vv = md.nvert+1;
	    md.MixObject(mdname);
	}

	// Run comes before the vertex check, so the bounding box and scale already reflect the new
	// data. A model with no vertices clears mdname and gets no object range.
	Run();
       if (md.nvert==0)
	{
	  mdname="";
	  return;
	}
		
	int nv=md.nvert;

	// The object name is the file name without folders or extension: "models/cube.obj" gives
	// "cube", which then names the range vv..nv.
	String szobj = new File(mdname).getName();
	szobj = szobj.replace('\\','/');
	int index = szobj.lastIndexOf("/");
	szobj = szobj.substring(index+1,szobj.lastIndexOf("."));

		 md.SetObjVert(szobj,vv,nv);
  
	} 
	    catch(Exception e) { 
		 PlotGraph.StrOutln("An error?: (please, send it to soporte@correo.example and source code)\n Error->"+e.toString());
	     }
    repaint();
 }

 /**
  * The component listens to its own mouse, motion and resize events. The size fields stay 0 until
  * the first componentResized.
  */
 m3d()
  {
   addMouseListener(this);
   addMouseMotionListener(this);
   addComponentListener(this);
   setBackground(Color.white);
  }


/**
 * st holds the command's words without the component name, while inS is the full line with the
 * name first, as SetSpecialFeatures builds it. GetTheRestOfTheString(inS,n) is therefore used
 * wherever free text, such as a colour or a label, follows n leading words. Each numeric argument
 * goes through PlotGraph.Eval and is followed by an error check that abandons the command.
 * Branches that do not return fall through to Run at the end.
 */
public void ExecuteCommand(StringTokenizer st,String inS)
{

// An empty command does nothing and also skips the final Run.
if(st.countTokens()==0) return;
 String cmd= st.nextToken();

if(cmd.equalsIgnoreCase("getvs"))
 {//vertex Set to variable
  if(st.hasMoreTokens())
	PlotGraph.AddStrVar(st.nextToken(),md.GetVertex());
  else
     PlotGraph.StrOutln(md.GetVertex());
  return;
 }
else if(cmd.equalsIgnoreCase("getdata"))
 {//get All:
  String ret="";
  // The combined text is a header line with the vertex count, then md.GetVertex's text, a
  // separator, then md.GetFaces's text.
  ret="# Number of Vertexes:" + md.nvert + "\n";
  ret+= md.GetVertex();
  ret+= "#==================== sides:";
  ret+= md.GetFaces();
  if(st.hasMoreTokens())
	PlotGraph.AddStrVar(st.nextToken(),ret);
  else
     PlotGraph.StrOutln(ret);
  return;
 }
else if(cmd.equalsIgnoreCase("getspcl"))
  {//get special topics for this object
   String s = GetSpecialFeatures();
   if (st.hasMoreTokens())
	PlotGraph.AddStrVar(st.nextToken(),s);
    else PlotGraph.StrOutln(s);
  }
else if(cmd.equalsIgnoreCase("setspcl"))
  {//load special topics to the object
   if(st.countTokens()<1)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String s = st.nextToken();
   SetSpecialFeatures(s);
  }
else if(cmd.equalsIgnoreCase("setxelipoints"))
{//setxelipoints Num a1 a2  zr wr xc yc z [face]

   if(st.countTokens()<8)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }

   int num = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError())     return;
   // Angles are given in degrees and converted to radians here, so 90 becomes about 1.5708.
   double a1 = Math.PI / 180.0 * PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError())     return;
   double a2 = Math.PI / 180.0 * PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError())     return;
   double zr = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError())     return;
   double wr = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) 		    return ;
   double xc = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError())		    return ;
   double yc = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError())		    return ;
   double z = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError())		    return ;
 
   String face="";

   if (st.hasMoreTokens())
	face = st.nextToken() ;

   md.AddOvalPoint(num,a1,a2,zr,wr,xc,yc,z,face);

}
else if(cmd.equalsIgnoreCase("setrfpoints"))
{//setrfpoints ini end inc yo ypso expresion [tag] [isF] [isX] [face]
   // The optional trailing values are positional, so giving isX requires giving a tag and isF
   // first. Missing ones default to an empty tag and 1. setpfpoints and setrpfpoints read theirs
   // the same way.
   if(st.countTokens()<6)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }

   double ini = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double end = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double inc = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double yo = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double ypso = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   String expresion = st.nextToken() ;
   String m_fi = "";
   if (st.hasMoreTokens())
    m_fi=st.nextToken();

   int isF = 1;
   int isX = 1;
   int facest = 1;

   if (st.hasMoreTokens())
   {
    isF= (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }

   if (st.hasMoreTokens())
    {
    isX= (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
    }

  if (st.hasMoreTokens())
   {
    facest = (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }

   md.SetFunctionRec(ini,end,inc,yo,ypso,expresion,m_fi,isF,isX,facest);
}
else if(cmd.equalsIgnoreCase("setpfpoints"))
 {//setpfpoints ini end inc zo ap expresion [tag] [isF] [isX] [face]
     if(st.countTokens()<6)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   double ini = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double end = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double inc = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double zo = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double app = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   String expresion = st.nextToken() ;
   String m_fi = "";
   if (st.hasMoreTokens())
    m_fi=st.nextToken();

   int isF = 1;
   int isX = 1;
   int facest = 1;

   if (st.hasMoreTokens())
   {
   isF= (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) return;
   }

   if (st.hasMoreTokens())
   {
    isX= (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }

   if (st.hasMoreTokens())
   {
    facest = (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }
   md.SetFunctionPol(ini,end,inc,zo,app,expresion,m_fi,isX,isF,facest);
}
else if(cmd.equalsIgnoreCase("setrpfpoints"))
 {//setrpfpoints ini end w1 inc zo ap expresion [tag] [isF] [isX] [face]
     // Seven values are required here because w1 sits between end and inc; everything else is read
     // as in setpfpoints.
     if(st.countTokens()<7)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   double ini = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double end = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double w1 = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double inc = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double zo = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double app = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   String expresion = st.nextToken() ;
   String m_fi = "";
   if (st.hasMoreTokens())
    m_fi=st.nextToken();

   int isF = 1;
   int isX = 1;
   int facest = 1;

   if (st.hasMoreTokens())
   {
    isF= (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }

   if (st.hasMoreTokens())
   {
    isX= (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }

    if (st.hasMoreTokens())
	{
    facest = (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }
   
   md.SetFunctionRecPol(ini,end,w1,inc,zo,app,expresion,m_fi,isF,isX,facest);
}
else if(cmd.equalsIgnoreCase("arevo"))
 {
  /*arevo name ini inc number array [tag] [numbr] [isA] */
   if(st.countTokens()<5)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   // The surface name comes first as plain text. dots holds the values of the named array from
   // PlotGraph.GetArray; a null array ends the command without a SetError call of its own.
   String face = st.nextToken(); 
   double ini = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double inc = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   int number = (int)PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   Double dots[] = PlotGraph.GetArray(st.nextToken()) ;
   if  (PlotGraph.HasTopError())  return ;
   if  (dots==null) return;
      
   String m_fi = "";
   if (st.hasMoreTokens())
    m_fi=st.nextToken();

   // numbr and isA both default to 1 and, like the tag, are read positionally.
   int isA = 1;
   int numbr = 1;

   if (st.hasMoreTokens())
   {
   numbr = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) return;
   }

   if (st.hasMoreTokens())
   {
    isA= (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }

   md.MekeRevolutionSurface(face,ini,inc,number,dots,m_fi,numbr,isA);

}
else if(cmd.equalsIgnoreCase("prevo"))
 {
  /*prevo name ini inc number [tag] [numbr] [isA] */
   if(st.countTokens()<4)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String face = st.nextToken(); 
   double ini = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double inc = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   int number = (int)PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   // The profile is every point on the plane (type 0). When there are none, only a notice is
   // raised, not an error, and the return also skips Run.
   Double dots[] = PlotGraph.GetPlanePoints(0) ;
   if  (dots==null || dots.length==0)  
    {
	PlotGraph.SetNotice("m3d: No Points were found on the plane:"+cmd); 
	return;
	}

      
   String m_fi = "";
   if (st.hasMoreTokens())
    m_fi=st.nextToken();

   int isA = 1;
   int numbr = 1;

   if (st.hasMoreTokens())
   {
   numbr = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) return;
   }

   if (st.hasMoreTokens())
   {
    isA= (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }

   md.MekeRevolutionSurface(face,ini,inc,number,dots,m_fi,numbr,isA);

}
else if(cmd.equalsIgnoreCase("drevo"))
 {
  /*drevo name ini inc id draw number [tag] [numbr] [isA] */
   if(st.countTokens()<6)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String face = st.nextToken(); 
   double ini = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double inc = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   int id = (int)PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   int draw = (int)PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   int number = (int)PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;

   // The profile comes from PlotGraph.GetDraws for the given id and draw values.
   Double dots[] = PlotGraph.GetDraws(id,draw) ;
   if  (dots==null || dots.length==0)  
    {
	PlotGraph.SetNotice("m3d: No Draws with the id:"+id); 
	return;
	}

      
   String m_fi = "";
   if (st.hasMoreTokens())
    m_fi=st.nextToken();

   int isA = 1;
   int numbr = 1;

   if (st.hasMoreTokens())
   {
   numbr = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) return;
   }

   if (st.hasMoreTokens())
   {
    isA= (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }

   md.MekeRevolutionSurface(face,ini,inc,number,dots,m_fi,numbr,isA);

}

else if(cmd.equalsIgnoreCase("frevo"))
 {
/*frevo name ini inc x0 x1 points expresion number [tag] [numbr] [isA] */

   if(st.countTokens()<8)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String face = st.nextToken(); 
   double ini = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double inc = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double x0 = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double x1 = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   // xi is the number of profile samples; it is made non-negative and must be at least 3. dot,
   // read next, is passed to MekeRevolutionSurface in the place prevo and drevo fill with number.
   int xi = Math.abs((int)PlotGraph.Eval(st.nextToken()));
   if  (PlotGraph.HasTopError())  return ;
   String expresion = PlotGraph.RMacros(st.nextToken()) ;

   if (xi < 3) {PlotGraph.SetError("m3d: frevo command error, numbre of point for rotation not valid:"+xi); return;}

   int dot = Math.abs((int)PlotGraph.Eval(st.nextToken()));
   if  (PlotGraph.HasTopError())  return ;

   // Samples start at x0 and step by (x1-x0)/xi, so x1 itself is not sampled. Example: x0=0, x1=3
   // and xi=3 give dx=1 and samples at x=0, 1 and 2. An x1 not above x0 is rejected.
   double dx = (x1-x0)/(double)xi;
   if (dx <= 0.0) {PlotGraph.SetError("m3d: frevo command error, wrong interval on x"); return;}
   double x = x0;
   int f = 0;
   Double [] yss = new Double[xi*2];

   for (int iv=1; iv<=xi;iv++)
    {
     // The expression is evaluated with the variable x set to each sample. The results fill yss as
     // flat x,y pairs, 2*xi values in all.
     PlotGraph.SetVariable("x",x);
     double y = PlotGraph.Eval(expresion);
     if  (PlotGraph.HasTopError())  return ;
     yss[f++]=new Double(x);
     yss[f++]=new Double(y);
     x+=dx;///next increment
    }

   String m_fi = "";
   if (st.hasMoreTokens())
    m_fi=st.nextToken();

   int isA = 1;
   int numbr = 1;

   if (st.hasMoreTokens())
   {
   numbr = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) return;
   }

   if (st.hasMoreTokens())
   {
    isA= (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
   }

   md.MekeRevolutionSurface(face,ini,inc,dot,yss,m_fi,numbr,isA);

}
else if(cmd.equalsIgnoreCase("setvfpoints"))
 {
    if(st.countTokens()<6)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   // The three start values are evaluated here. The three component expressions are passed to
   // md.SetFunctionVec as text.
   double ix = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double iy = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   double iz = PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   String fx = st.nextToken() ;
   String fy = st.nextToken() ;
   String fz = st.nextToken() ;

   String m_fi = "";
   if (st.hasMoreTokens())
    m_fi=st.nextToken();

   int isX = 1;

   if (st.hasMoreTokens())
   {
   isX = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) return;
   }


   md.SetFunctionVec(ix,iy,iz,fx,fy,fz,m_fi,isX);
 }
else if(cmd.equalsIgnoreCase("setmdpoint"))
 {//setmdpoint vertexpoint1 vertexpoint2
    if(st.countTokens()<2)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   int p1 = (int)PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;
   int p2 = (int)PlotGraph.Eval(st.nextToken());
   if  (PlotGraph.HasTopError())  return ;

   // AddMiddlePoint returns the number of the new vertex, which goes into the optional variable or
   // into a notice.
   int m	= md.AddMiddlePoint(p1,p2);
   if  (PlotGraph.HasTopError())  return ;
   if (st.hasMoreTokens())
    {
     PlotGraph.SetVariable(st.nextToken(),m);
    }
   else
    PlotGraph.SetNotice("m3d middel point between vertexes "+p1+" and "+p2+" is "+m);


 }  
else if(cmd.equalsIgnoreCase("setdrpoints"))
 {//-draw points model: setdrpoints id step value axis [tag]
    if(st.countTokens()<4)
    {
     PlotGraph.SetError(this.GetType()+" "+this.GetName()+" command error, not enough parameters for operation:" + cmd);
     return;
    }

   String id = PlotGraph.RMacros(st.nextToken());
   int draws = 0 ;
   // "*" becomes draw number 0 for SetDrawPlanePoints; any other id is evaluated as an expression.
   if(id.equals("*"))//all imaginary lines
     draws = 0 ;
   else
    {
     draws = (int)PlotGraph.Eval(id);//-draw number id
     if (PlotGraph.LookForErrorJep()) return;
    }
   int step = (int)PlotGraph.Eval(st.nextToken());//-step between points
   if (PlotGraph.LookForErrorJep()) return;
   double vaxes = PlotGraph.Eval(st.nextToken());//-value axes
   if (PlotGraph.LookForErrorJep()) return;
   String axes = st.nextToken();//-axis
   String tag = "";

   if (st.hasMoreTokens())
    tag = st.nextToken();//-tag

   SetDrawPlanePoints(draws,step,axes,vaxes,tag);

 }  
else if(cmd.equalsIgnoreCase("setplpoints"))
 {//setplpointsfromplane: setplpoints type value axis [tag]
    if(st.countTokens()<3)
    {
     PlotGraph.SetError(this.GetType()+" "+this.GetName()+" command error, not enough parameters for operation:" + cmd);
     return;
    }
   String stype = PlotGraph.RMacros(st.nextToken());//type
   int type = 0;

   // Point type words map to the numbers PlotGraph.GetPlanePoints takes: * is 0, coor 1, str 2,
   // sdot 3 and dot 5. Any other word is an error.
   if (stype.equalsIgnoreCase("coor"))
	type = 1;
   else if (stype.equalsIgnoreCase("dot"))
	type = 5;
   else if (stype.equalsIgnoreCase("sdot"))
	type =  3;
    else if (stype.equalsIgnoreCase("str"))
 	type = 2;
   else if (stype.equalsIgnoreCase("*"))
	type = 0;
   else
    {
     PlotGraph.SetError(this.GetType()+this.GetName()+" command error, type of point not valid:"+stype);
     return;
    }

   double vaxes = PlotGraph.Eval(st.nextToken());//-value axes
   String axes = st.nextToken();//-axis
   String tag = "";

   if (st.hasMoreTokens())
    tag = st.nextToken();//-tag

   SetPlanePoints(type,axes,vaxes,tag);

 }  

else if(cmd.equalsIgnoreCase("setp"))
{
 if (st.countTokens()<4)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
    return;
   }
  int v = (int)PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return ;
  double x = PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return ;
  double y = PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return ;
  double z = PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return ;
  md.SetVertexValue(v,x,y,z);
}
else if(cmd.equalsIgnoreCase("getp"))
{
 if (st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
    return;
   }
 int v = (int)PlotGraph.Eval(st.nextToken());
 if  (PlotGraph.HasTopError())  return ;
 double p[]=new double[3];
 md.GetVertexValue(v,p);
 if  (PlotGraph.HasTopError())  return ;


 // With no further words the coordinates go to a notice. Otherwise they fill up to three variables
 // in x, y, z order, so naming one variable stores only x.
 if (!st.hasMoreTokens())
   {
    PlotGraph.SetNotice("m3d Vertex "+v+"->("+PlotGraph.GetLabelNumFormat(p[0])+", "+PlotGraph.GetLabelNumFormat(p[1])+", "+PlotGraph.GetLabelNumFormat(p[2])+")");
   }
    else
    {//to vars
      PlotGraph.SetVariable(st.nextToken(),p[0]);
      if (st.hasMoreTokens())    
      PlotGraph.SetVariable(st.nextToken(),p[1]);
      if (st.hasMoreTokens())    
      PlotGraph.SetVariable(st.nextToken(),p[2]);
    }
}
else if(cmd.equalsIgnoreCase("getdangles"))
{
 if (st.countTokens()<3)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
    return;
   }
 String ladi="";
 ladi = PlotGraph.RMacros(st.nextToken());
 boolean indegree = true;

 // r selects radians and d selects degrees; any other option is an error.
 if(ladi.equalsIgnoreCase("r")) 	//radians
  indegree = false;
 else if(ladi.equalsIgnoreCase("d"))	//angles
  indegree = true;
 else
   {
    PlotGraph.SetError("m3d command error, invalid option:" + ladi);
    return;
   }

 int v1 = (int)PlotGraph.Eval(st.nextToken());
 if  (PlotGraph.HasTopError())  return ;
 int v2 = (int)PlotGraph.Eval(st.nextToken());
 if  (PlotGraph.HasTopError())  return ;

 double p[]=new double[3];
 // GetDirectorAngels returns the three values for the segment v1 to v2, and that array replaces
 // the one allocated just above.
 p = md.GetDirectorAngels(indegree,v1,v2);
 if  (PlotGraph.HasTopError())  return ;


 if (!st.hasMoreTokens())
   {
    PlotGraph.SetNotice("m3d diretor angles of the segment ("+
	v1 +" to "+v2+
	") ->("+PlotGraph.GetLabelNumFormat(p[0])+
	", "+PlotGraph.GetLabelNumFormat(p[1])+
	", "+PlotGraph.GetLabelNumFormat(p[2])+")");
   }
    else
    {//to vars
      PlotGraph.SetVariable(st.nextToken(),p[0]);
      if (st.hasMoreTokens())    
      PlotGraph.SetVariable(st.nextToken(),p[1]);
      if (st.hasMoreTokens())    
      PlotGraph.SetVariable(st.nextToken(),p[2]);
    }
}
else if(cmd.equalsIgnoreCase("copy"))
 {  /*copy m3dname [objname]  [var_amounts]*/
    if(st.countTokens()<1)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }

    // The name is passed unexpanded to IsComponent and GetComponent. Macros are expanded only in
    // messages and, inside Copy, for the object name.
    String name = st.nextToken();//name for the component

   if( !QnCustomWindow.IsComponent(name)) 
    {
     PlotGraph.SetError("m3d command error, the component m3d to copy does not exist:"+PlotGraph.RMacros(name));
     return;
    }
	
   Component comp = QnCustomWindow.GetComponent(name);	
   try{
	// Any exception in this block, including a ClassCastException when the component is another
	// type, is reported as a wrong type. Copying a component into itself is refused before any
	// data moves.
	m3d mb = (m3d)comp;
	if(this==mb)
	 { 
	 PlotGraph.SetError("m3d command error, recursive copy is not allowed: (the same component)->"+PlotGraph.RMacros(name));
	 return ;
	}

	int n=0;
	
	// An optional second word names the object range for the copied vertices; without it, the
	// source component's name is used. A further word receives the copied vertex count instead of
	// a notice.
	if(st.hasMoreTokens()) 
	 {
	   n = Copy(mb,st.nextToken());
	 }
	else n = Copy(mb,name);
	   
	if(st.hasMoreTokens()) 
            PlotGraph.SetVariable(st.nextToken(),n);
	else
	PlotGraph.SetNotice(this.GetType() + " " + this.GetName() +
	 " "+n+" vertexes were copied from:"+PlotGraph.RMacros(name));
	
	}catch(Exception e){
	 md.p(e.toString());
	 PlotGraph.SetError("m3d command error, the component to copy has wrong type:"+PlotGraph.RMacros(name));
	 return;	
	}
 }
else if(cmd.equalsIgnoreCase("tcopy"))
 {  /*tcopy m3dname  ix iy iz ax ay az wx wy wz ijx ijy ijz [objname] [var_amounts]  */
    // Thirteen words are needed: the source name and twelve coefficients read in groups of three.
    // They become Copy's a..l, so lx ly lz, ax ay az and wx wy wz are where the x, y and z unit
    // directions land, and ijx ijy ijz is the offset.
    if(st.countTokens()<13)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }

    String name = st.nextToken();//name for the component
   if( !QnCustomWindow.IsComponent(name)) 
    {
     PlotGraph.SetError("m3d command error, the component m3d to copy does not exist:"+PlotGraph.RMacros(name));
     return;
    }
   Component comp = QnCustomWindow.GetComponent(name);	
   try{
	m3d mb = (m3d)comp;
	if(this==mb)
	 { 
	 PlotGraph.SetError("m3d command error, recursive copy is not allowed: (the same component)->"+PlotGraph.RMacros(name));
	 return ;
	}

  double lx,ly,lz ;
	 lx = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
  	 ly = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
 	 lz = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
  double ax,ay,az ;
	 ax = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
	 ay = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
	 az = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
  double wx,wy,wz ;
	 wx = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
	 wy = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
	 wz = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
  double ijx,ijy,ijz ;
	 ijx = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
	 ijy = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;
	 ijz = PlotGraph.Eval(st.nextToken());
    if (PlotGraph.LookForErrorJep()) return;

	int n=0;
	
	if(st.hasMoreTokens()) 
	 {
	   n = Copy(mb,st.nextToken(),lx,ly,lz,ax,ay,az,wx,wy,wz,ijx,ijy,ijz);
	 }
	else n = Copy(mb,name,lx,ly,lz,ax,ay,az,wx,wy,wz,ijx,ijy,ijz);
	   
	if(st.hasMoreTokens()) 
	 {
          PlotGraph.SetVariable(st.nextToken(),n);
	 }
	else
	PlotGraph.SetNotice(this.GetType() + " " + this.GetName() + " "+
	n+" vertexes were copied from:"+PlotGraph.RMacros(name));
	
	}catch(Exception e){
	 md.p(e.toString());
	 PlotGraph.SetError("m3d command error, the component to copy has wrong type:"+PlotGraph.RMacros(name));
	 return;	
	}
 }
else if(cmd.equalsIgnoreCase("gets"))
 { //joints sides
	if(st.hasMoreTokens())
	PlotGraph.AddStrVar(st.nextToken(),md.GetFaces());
	else
     PlotGraph.StrOutln(md.GetFaces());
 }
else if(cmd.equalsIgnoreCase("filename"))
 {
   if(st.hasMoreTokens())
      PlotGraph.AddStrVar(st.nextToken(),mdname);
   else
	{
	  if(mdname.trim().length()==0)
	    PlotGraph.SetNotice("md3 no file name");
	  else
	    PlotGraph.SetNotice(mdname);
	}
 }
else if(cmd.equalsIgnoreCase("xmax"))
 {//xmax var
  if(st.hasMoreTokens())
   {
  PlotGraph.SetVariable(st.nextToken(),md.xmax);
   }
  else 
   PlotGraph.SetNotice("component "+m_name+" xmax="+PlotGraph.GetLabelNumFormat(md.xmax));
 }
else if(cmd.equalsIgnoreCase("xmin"))
 {//xmin var
  if(st.hasMoreTokens())
   PlotGraph.SetVariable(st.nextToken(),md.xmin);
  else 
   PlotGraph.SetNotice("component "+m_name+" xmin="+PlotGraph.GetLabelNumFormat(md.xmin) );
 }
else if(cmd.equalsIgnoreCase("ymax"))
 {//ymax var
   if(st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),md.ymax);
   else	
    PlotGraph.SetNotice("component "+m_name+" ymax="+PlotGraph.GetLabelNumFormat(md.ymax));
 }
else if(cmd.equalsIgnoreCase("ymin"))
 {//ymin var
   if(st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),md.ymin);
   else	
    PlotGraph.SetNotice("component "+m_name+" ymin="+PlotGraph.GetLabelNumFormat(md.ymin));
 }
else if(cmd.equalsIgnoreCase("zmax"))
 {//zmax var
   if(st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),md.zmax);
   else	
	PlotGraph.SetNotice("component "+m_name+" zmax="+PlotGraph.GetLabelNumFormat(md.zmax));
 }
else if(cmd.equalsIgnoreCase("zmin"))
 {//zmin var
   if(st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),md.zmin);
   else	
    PlotGraph.SetNotice("component "+m_name+" zmin="+PlotGraph.GetLabelNumFormat(md.zmin));
 }
else if(cmd.equalsIgnoreCase("max"))
 {//max var
   double mx = md.GetMaxOfAll();
   if(st.hasMoreTokens())
       PlotGraph.SetVariable(st.nextToken(),mx);
   else	
  	PlotGraph.SetNotice("component "+m_name+" max="+PlotGraph.GetLabelNumFormat(mx));
 }
else if(cmd.equalsIgnoreCase("min"))
 {//min var
   double mx = md.GetMinOfAll();
   if(st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),mx);
   else	
    PlotGraph.SetNotice("component "+m_name+" min="+PlotGraph.GetLabelNumFormat(mx));
 }
else if(cmd.equalsIgnoreCase("angle"))
 {//angle v1 v2 v3 [var]
 if (st.countTokens()<3)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
  int p1 = (int)PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return ;
  int p2 = (int)PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return ;
  int p3 = (int)PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return ;

  // angle and area use the same md call; the final false selects the angle, which the notice
  // labels in degrees.
  double angle =  md.AngleAreaVertexes(p1,p2,p3,false);
  if  (PlotGraph.HasTopError())  return ;

 if (st.hasMoreTokens())
    PlotGraph.SetVariable(st.nextToken(),angle);
 else	
  PlotGraph.SetNotice(this.GetType()+" "+this.GetName()+" angle("+
	p1+","+p2+","+p3+")->"+PlotGraph.GetLabelNumFormat(angle) + " degrees");


 }
else if(cmd.equalsIgnoreCase("area"))
 {//area v1 v2 v3 [var]

 if (st.countTokens()<3)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
  int p1 = (int)PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return;
  int p2 = (int)PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return ;
  int p3 = (int)PlotGraph.Eval(st.nextToken());
  if  (PlotGraph.HasTopError())  return ;

  double area =  md.AngleAreaVertexes(p1,p2,p3,true);
  if  (PlotGraph.HasTopError())  return ;

 if (st.hasMoreTokens())
    PlotGraph.SetVariable(st.nextToken(),area);
 else	
  PlotGraph.SetNotice(this.GetType()+" "+this.GetName()+" area("+
	p1+","+p2+","+p3+")->"+PlotGraph.GetLabelNumFormat(area) );

 }
else if(cmd.equalsIgnoreCase("distance"))
 {//distance x1,x2... var
  if (st.countTokens()<1)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   
    String vert = PlotGraph.RMacros(st.nextToken());
    double dist = 0.0;
    // The list is split on commas only and must name at least two vertices, which md.GetDistance
    // receives in the order given. Ranges, "*" and -o names are not expanded here, unlike lists
    // that go through GetArrayIndex.
    StringTokenizer st2 = new StringTokenizer(vert, ",");
    if (st2.countTokens()>1)
    {
     int[] vertsi = new int[st2.countTokens()];
     int j=0;
     while(st2.hasMoreTokens())
      {
	int v= (int)PlotGraph.Eval(st2.nextToken());
	if  (PlotGraph.HasTopError())  return ;
        vertsi[j++]=v;
      }

      dist = md.GetDistance(vertsi);

      if (st.hasMoreTokens())
       PlotGraph.SetVariable(st.nextToken(),dist);
      else
         PlotGraph.SetNotice(this.GetType()+" "+this.GetName()+" "+
	  "distance("+vert+")->"+PlotGraph.GetLabelNumFormat(dist));
     }
    else 
      {
       PlotGraph.SetError("m3d command error, one point in is not enough to get distance:" + vert);
       return;
      }
 }

else if(cmd.equalsIgnoreCase("vpdistance"))
{// vpdistance vertex:number x y z [var]


if (st.countTokens()<4)
 {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
    return;
 }

 int vtx = (int)PlotGraph.Eval(st.nextToken());
 if (PlotGraph.HasTopError())  return ;
 double x =  PlotGraph.Eval(st.nextToken());
 if (PlotGraph.HasTopError())  return ;
 double y =  PlotGraph.Eval(st.nextToken());
 if (PlotGraph.HasTopError())  return ;
 double z =  PlotGraph.Eval(st.nextToken());
 if (PlotGraph.HasTopError())  return ;

 double dist = md.GetDistance2(vtx,x,y,z);
 if (PlotGraph.HasTopError())  return ;
 if (st.hasMoreTokens())
	 PlotGraph.SetVariable(st.nextToken(),dist);
  else	
	 PlotGraph.SetNotice(this.GetType()+" "+this.GetName()+
	" distance vertex("+vtx+")->to Point("+PlotGraph.GetLabelNumFormat(x)+", "
	+PlotGraph.GetLabelNumFormat(y)+", "+PlotGraph.GetLabelNumFormat(z)+")="+
        PlotGraph.GetLabelNumFormat(dist));

}

 else if(cmd.equalsIgnoreCase("cls"))
 {
  // Clears the names and the model, then interrupts any cycle thread. A null md returns before
  // anything else, which also skips Run.
  if (md==null) return;
  mdname="";
  m_tname="";
  md.Cls();
  stop();
 }
 else if(cmd.equalsIgnoreCase("about"))
 {
       if(st.hasMoreTokens())
	PlotGraph.AddStrVar(st.nextToken(),m_about);
	else
     PlotGraph.StrOutln(m_about);


 }
 else if(cmd.equalsIgnoreCase("on"))
  {
     setVisible(true);
  }
 else if (cmd.equalsIgnoreCase("off") )
   {
    setVisible(false);
   }
 else if(cmd.equalsIgnoreCase("idxoff"))
  {
      md.m_index_visible=false;
  }
 else if(cmd.equalsIgnoreCase("idxon"))
  {
     md.m_index_visible=true;
  }
 else if(cmd.equalsIgnoreCase("size"))
  {
  if(st.countTokens()<2)
    {PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);    return;}
  // Width and height are taken as absolute values, and a zero in either leaves the size unchanged.
  int b = Math. abs((int)PlotGraph.Eval(st.nextToken()));
  if(PlotGraph.LookForErrorJep()) {return;}
  int h = Math. abs((int)PlotGraph.Eval(st.nextToken()));
  if(PlotGraph.LookForErrorJep()) {return;}
 if (b==0 || h==0) return ;

   setSize(b,h);
  }
 else if ( cmd.equalsIgnoreCase("axis1") || cmd.equalsIgnoreCase("axis"))
 {// xmin, xmax, ymin, ymax, zmin, zmax, wide, ndiv, label, colorx, colory, colorz 
    // Every argument is optional and positional. The defaults are a -10..10 range on each axis,
    // width 2, 3 divisions, no label text, and green, blue and red for x, y and z. Each colour
    // word goes to GetTheColor with PlotGraph's current colour as the fallback.
    double xmin = -10;
    double xmax = 10;
    double ymin = -10;
    double ymax = 10;
    double zmin = -10;
    double zmax = 10;
    double wide = 2;
    int ndiv = 3;
    String masa = "";
    Color colorx = Color.green;
    Color colory = Color.blue;
    Color colorz = Color.red;

	if(st.hasMoreTokens())
	{
  	   xmin = PlotGraph.Eval(st.nextToken());
  	  if(PlotGraph.LookForErrorJep()) return;
	}
	if(st.hasMoreTokens())
	{
  	   xmax = PlotGraph.Eval(st.nextToken());
  	  if(PlotGraph.LookForErrorJep()) return;
	}
	if(st.hasMoreTokens())
	{
  	   ymin = PlotGraph.Eval(st.nextToken());
  	  if(PlotGraph.LookForErrorJep()) return;
	}
	if(st.hasMoreTokens())
	{
  	   ymax = PlotGraph.Eval(st.nextToken());
  	  if(PlotGraph.LookForErrorJep()) return;
	}
	if(st.hasMoreTokens())
	{
  	  zmin = PlotGraph.Eval(st.nextToken());
  	  if(PlotGraph.LookForErrorJep()) return;
	}
	if(st.hasMoreTokens())
	{
  	  zmax = PlotGraph.Eval(st.nextToken());
  	  if(PlotGraph.LookForErrorJep()) return;
	}
	if(st.hasMoreTokens())
	 {
  	  wide = Math.abs(PlotGraph.Eval(st.nextToken()));
  	  if(PlotGraph.LookForErrorJep()) return;
	}
	if(st.hasMoreTokens())
	{
           ndiv = Math.abs((int)PlotGraph.Eval(st.nextToken()));
	}
	if(st.hasMoreTokens())
	 masa = st.nextToken() ;
	if(st.hasMoreTokens())
	 colorx = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
	if(st.hasMoreTokens())
	 colory = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
	if(st.hasMoreTokens())
	 colorz = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());

        md.CreateAxis (xmin,xmax,ymin,ymax,zmin,zmax,wide,ndiv,colorx,colory,colorz,masa); 
  }
 else if ( cmd.equalsIgnoreCase("axis2"))
 {// ndiv, wide, label, colorx, colory, colorz 
   // axis2 takes only divisions, width, label and colours, and axis3 also drops the divisions;
   // each calls the matching CreateAxis overload.
   int ndiv = 3;
   String masa = "";
   int wide = 3;
   Color colorx = Color.green;
   Color colory = Color.blue;
   Color colorz = Color.red;

	if(st.hasMoreTokens())
	{
  	   ndiv = Math.abs((int) Math.abs(PlotGraph.Eval(st.nextToken())));
	   if(PlotGraph.LookForErrorJep()) return;
	}
	if(st.hasMoreTokens())
	{
  	   wide = Math.abs((int) PlotGraph.Eval(st.nextToken()));
	}
	if(st.hasMoreTokens())
	{
	 masa = st.nextToken() ;
	}
	if(st.hasMoreTokens())
	{
	 colorx = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
	}
	if(st.hasMoreTokens())
	{
	 colory = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
	}
	if(st.hasMoreTokens())
	{
	 colorz = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
	}

        md.CreateAxis  (ndiv,wide,colorx,colory,colorz,masa); 
  }
 else if ( cmd.equalsIgnoreCase("axis3"))
 {// wide, label, colorx, colory, colorz 
   String masa = "";
   int wide = 3;
   Color colorx = Color.green;
   Color colory = Color.blue;
   Color colorz = Color.red;

	if(st.hasMoreTokens())
	{
  	   wide = Math.abs((int) PlotGraph.Eval(st.nextToken()));
	}
	if(st.hasMoreTokens())
	{
	 masa = st.nextToken() ;
	}
	if(st.hasMoreTokens())
	{
	 colorx = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
	}
	if(st.hasMoreTokens())
	{
	 colory = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
	}
	if(st.hasMoreTokens())
	{
	 colorz = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
	}

        md.CreateAxis  (wide,colorx,colory,colorz,masa); 
  }
 else if(cmd.equalsIgnoreCase("addv"))
 {//		addv x y z x1 y1 z1 ...
  if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   // The coordinates are the whole rest of the line after the component name and addv, split at
   // newlines and commas. Each piece supplies x, y and z from its first three words; pieces with
   // fewer words are skipped and extra words are ignored. Example: "addv 0 0 0, 1 0 0" adds two
   // vertices.
   String cpr = PlotGraph.GetTheRestOfTheString(inS,2);
   cpr = PlotGraph.RMacros(cpr);
   StringTokenizer st2 = new StringTokenizer(cpr, "\n,");

    while (st2.hasMoreTokens()) 
     {
       String P = st2.nextToken();
	StringTokenizer st1 = new StringTokenizer(P," ");
        if(st1.countTokens()<3) continue;
          
	double x = PlotGraph.Eval(st1.nextToken()); 
        if (PlotGraph.HasTopError()) return;
  	double y = PlotGraph.Eval(st1.nextToken()); 
        if (PlotGraph.HasTopError()) return;
  	double z = PlotGraph.Eval(st1.nextToken()); 
        if (PlotGraph.HasTopError()) return;
	md.addVert(x,y,z);
	}
 }
else if(cmd.equalsIgnoreCase("addf"))
 {//		addf i1 i2 i3, i1 i2 i3
  if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }

   // Each comma or newline piece is one closed polygon: consecutive indices are joined, and the
   // last is joined back to the first. So "1 2 3" adds the sides (0,1), (1,2) and (2,0) in
   // md.add's zero-based numbering. Negative indices are made positive, and a failed CheckVertex
   // ends the whole command.
   String cpr = PlotGraph.GetTheRestOfTheString(inS,2);
   cpr = PlotGraph.RMacros(cpr);
   StringTokenizer st2 = new StringTokenizer(cpr, "\n,");

   while (st2.hasMoreTokens()) 
    {
       String P = st2.nextToken();
       StringTokenizer st1 = new StringTokenizer(P," ");
       if(st1.countTokens()<3) continue;
          
 	int i = (int)PlotGraph.Eval(st1.nextToken()); 
        if (PlotGraph.HasTopError()) return;

        int i1 = i;
        i1 = Math.abs(i1) ;
        i = i1;
        if (!md.CheckVertex(i1)) {return ;};
        if (PlotGraph.HasTopError()) return;

	while (st1.hasMoreTokens())
	 {
	  int i2 = (int)PlotGraph.Eval(st1.nextToken()); 
          if (PlotGraph.HasTopError()) return;
          i2 = Math.abs(i2) ;

          if (!md.CheckVertex(i2)) { return ;};
          md.add(i-1,i2-1) ;
	  i=i2;

	 }
 
	// Closing side from the last index back to the first index of the piece.
	md.add(i-1,i1-1) ;

	}//all Sides

 }
else if(cmd.equalsIgnoreCase("adds"))
 {//		adds  i1 i2 i3 ..., i1 i2 ...
  if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   // Works like addf, but each piece is an open chain: "1 2 3" adds (0,1) and (1,2) with no
   // closing side, and a piece with one index adds nothing. Every index must lie in 1..md.nvert;
   // negative values are rejected rather than made positive.
   String cpr = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(inS,2));
   StringTokenizer st2 = new StringTokenizer(cpr, "\n,");

 
   while (st2.hasMoreTokens()) 
    {
       String P = st2.nextToken();
	StringTokenizer st1 = new StringTokenizer(P," ");
        if(st1.countTokens()==0) continue;	  
 	int i = (int)PlotGraph.Eval(st1.nextToken()); 
        if (PlotGraph.HasTopError()) return;

        if (i <= 0 || i > md.nvert) 
	 {
         PlotGraph.SetError("m3d command error, index out range :"+i);
         return ;
	 }

	while (st1.hasMoreTokens())
	 {
	  int i2 = (int)PlotGraph.Eval(st1.nextToken()); 
        if (i2 <= 0 || i2 > md.nvert) 
	 {
         PlotGraph.SetError("m3d command error, index out range :"+i2);
         return ;
	 }
          if (PlotGraph.HasTopError()) return;
          md.add(i-1,i2-1) ;
	  i=i2;
	 }

	}//all Sides

 }
else if(cmd.equalsIgnoreCase("clscs"))
 {
   md.ClsColorSides();
 }
else if(cmd.equalsIgnoreCase("clscf"))
 {
   md.ClsColorFaces();
 }
else if(cmd.equalsIgnoreCase("clslb"))
 {
   md.ClsLabels();
 }
else if(cmd.equalsIgnoreCase("clsflow"))
 {
   md.m_arrows.removeAllElements();
 }
else if(cmd.equalsIgnoreCase("addcs"))
 {//  addcs index_list wide color
  if(st.countTokens()<3)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   // The index list accepts every GetArrayIndex form (1:8, 1,7,9, -o name, *). The colour is the
   // rest of the line after the component name, addcs, the list and the width.
   String cpr = PlotGraph.RMacros(st.nextToken());
   int factu = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) return ;

   Color cs = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,4),PlotGraph.GetTheColor());
   int dd[]=null;
   dd = GetArrayIndex(cpr);

   if (PlotGraph.HasTopError()) return;
   if(dd==null)
 	{
	PlotGraph.SetError(this.GetType() + " "+this.GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(cpr));
	return;
	}
   md.SetColorSides(dd, cs,factu,false);
	
 }
else if (cmd.equalsIgnoreCase("addflow"))
 {//addflow index_list flag color
  if(st.countTokens()<2)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String cpr = PlotGraph.RMacros(st.nextToken());
   boolean flux = false;
   int factu = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) return ;

   // Any non-zero flag value turns flux on.
   if (factu!=0) flux = true;
   Color cs = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,4),PlotGraph.GetTheColor());
   int dd[]=null;
   dd = GetArrayIndex(cpr);

   if (PlotGraph.HasTopError()) return;
   if(dd==null)
	{
	PlotGraph.SetError(this.GetType() + " "+this.GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(cpr));
	return;
	}
   md.AddFlowLine(dd, cs, flux);
	
 }
else if(cmd.equalsIgnoreCase("addif"))
 {//addif index_list

  if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String cpr = PlotGraph.RMacros(st.nextToken());
   int dd[]=null;
   dd = GetArrayIndex(cpr);
   if (PlotGraph.HasTopError()) return;
   if(dd==null) 
	{
	PlotGraph.SetError(this.GetType() + " "+this.GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(cpr));
	return;
	}
   // AddDots gets mode 2 here, 1 for addis and 0 for addd; all three accept the same index-list
   // forms.
   md.AddDots(dd,2);
 }
else if(cmd.equalsIgnoreCase("addis"))
 {//addis index_list

  if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String cpr = PlotGraph.RMacros(st.nextToken());
   int dd[]=null;
   dd = GetArrayIndex(cpr);
   if (PlotGraph.HasTopError()) return;
   if(dd==null) 
	{
	PlotGraph.SetError(this.GetType() + " "+this.GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(cpr));
	return;
	}
   md.AddDots(dd,1);
 }
else if(cmd.equalsIgnoreCase("addd"))
 {//addd index_list
  if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }

   String cpr = PlotGraph.RMacros(st.nextToken());
   int dd[]=null;
   dd = GetArrayIndex(cpr);
   if (PlotGraph.HasTopError()) return;
   if(dd==null) 
	{
	PlotGraph.SetError(this.GetType() + " "+this.GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(cpr));
	return;
	}
   md.AddDots(dd,0);
 }
else if(cmd.equalsIgnoreCase("convertcs"))
 {//convertcs
   md.ConvertColorSides();
 }
else if(cmd.equalsIgnoreCase("convertcf"))
 {//convertcf
   md.ConvertColorFaces();
 }
else if(cmd.equalsIgnoreCase("trace"))
 {//trace name flux index_list
  if(st.countTokens()<3)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String tname =st.nextToken();
   int dd[]=null;
   boolean flux=true;
   int factu = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return ;
   if (factu==0) flux=false;

   // Unlike addcs, the index list here is everything after the flag, taken raw from inS and
   // macro-expanded inside GetArrayIndex.
   String cpr = PlotGraph.GetTheRestOfTheString(inS,4);
   dd = GetArrayIndex(cpr);
   if (PlotGraph.HasTopError()) return;
   if(dd==null) 
	{
	PlotGraph.SetError(this.GetType() + " "+this.GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(cpr));
	return;
	}
   md.TracePointPlane(tname,flux,dd);
 }
else if(cmd.equalsIgnoreCase("runcicle"))//-run cicle
 {
  // runcicle starts the stepping thread, or does nothing if one is alive. stopcicle interrupts it,
  // and fcicle and bcicle set the direction it reads on each pass.
  start();
 }
else if(cmd.equalsIgnoreCase("stopcicle"))
 {
  stop();
 }
else if(cmd.equalsIgnoreCase("fcicle"))
 { //form left to right
  m_reverse = false;
 }
else if(cmd.equalsIgnoreCase("bcicle"))
 { //form right to left
  m_reverse = true ;
 }
else if(cmd.equalsIgnoreCase("clscicle"))
 {
  md.ClsCicles();
 }
else if(cmd.equalsIgnoreCase("tcicle"))
 {//tcicle second
   if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
    // Negative values are made positive, so -2 gives a 2-second pause.
    double s = Math.abs(PlotGraph.Eval(st.nextToken()));
    m_seconds = s;
    if (m_seconds<0.01) m_seconds=0.01;
 }
else if(cmd.equalsIgnoreCase("ncicle"))
 {//ncicle
    // Steps the cycle once by hand and reports md's return value. The thread's loop ends when that
    // same value is 0.
    int n = md.Nextcicle();
    if (st.hasMoreTokens())
     PlotGraph.SetVariable(st.nextToken(),n);
    else
      PlotGraph.SetNotice("md3 "+GetName()+" elemen of cicle executed:"+n);
 }
else if(cmd.equalsIgnoreCase("pcicle"))
 {//pcicle
    int n = md.Previoscicle();
    if (st.hasMoreTokens())
     PlotGraph.SetVariable(st.nextToken(),n);
    else
      PlotGraph.SetNotice("md3 "+GetName()+" elemen of cicle executed:"+n);
 }
else if(cmd.equalsIgnoreCase("addcicle"))
 {//addcicle standar-command
  if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   // Everything after addcicle on the line is handed to md as one cycle entry.
   String candena = PlotGraph.GetTheRestOfTheString(inS,2);
  
  md.AddCiclicVertex(candena);

 }
else if(cmd.equalsIgnoreCase("addcf"))
 {//addcf  index_list color
if(st.countTokens()<2)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
    String cpr = PlotGraph.RMacros(st.nextToken());
    Color cs = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,3),PlotGraph.GetTheColor());
   int dd[]=null;
   dd = GetArrayIndex(cpr);

   if (PlotGraph.HasTopError()) return;
   if(dd==null) 
	{
	PlotGraph.SetError(this.GetType() + " "+this.GetName()+" error, with the index vertex list:"+PlotGraph.RMacros(cpr));
	return;
	}
   // Faces use width 1 and the true flag, the same pair Copy uses when it re-creates m_vfaces
   // entries.
   md.SetColorSides(dd,cs,1,true);
 }
else if(cmd.equalsIgnoreCase("setlb"))
 {//setlb vertex text
  if(st.countTokens()<2)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
    int h = (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.HasTopError()) return;
    // The label is the rest of the line after the vertex word, with its spaces kept.
    String c = PlotGraph.GetTheRestOfTheString(inS,3);
    
    md.SetLabel(h,c);
 }
else if(cmd.equalsIgnoreCase("setbubble"))
 {//setbubble vertex [size=1] [color] 
  if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
    int h = (int)PlotGraph.Eval(st.nextToken());
    if (PlotGraph.HasTopError()) return;

    double size = 1;
    if ( st.hasMoreTokens())
    {
       size = PlotGraph.Eval(st.nextToken());
       if (PlotGraph.HasTopError()) return;
    }
    // The colour text starts after the size word, so a colour can only be given together with a
    // size.
    Color c = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,4),PlotGraph.GetTheColor());
    
    md.SetBubble(h,c,size);
 }
else if(cmd.equalsIgnoreCase("unsetbubble"))
 {//unsetbubble vertex|* 
  if(st.countTokens()<1)
   {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
    String cpr = PlotGraph.RMacros(st.nextToken());
    String par = "0";
    // "*" is sent to UnsetBubble as 0; any other word is evaluated as a vertex number.
    if(cpr.equals("*")) par="0";
    else par = cpr;
    int h = (int)PlotGraph.Eval(par);
    md.UnsetBubble(h);
 }
else if(cmd.equalsIgnoreCase("countv"))
 {//countv 
    if (st.hasMoreTokens())
     PlotGraph.SetVariable(st.nextToken(),md.nvert);
    else
      PlotGraph.SetNotice("m3d vertex number:"+md.nvert);
 }
else if(cmd.equalsIgnoreCase("counts"))
 {//counts
    // Reports md.ncon, the count of packed side entries that Copy walks.
    if (st.hasMoreTokens())
     PlotGraph.SetVariable(st.nextToken(),md.ncon);
    else
      PlotGraph.SetNotice("m3d vertex number:"+md.ncon);
 }
else if(cmd.equalsIgnoreCase("model"))
 {//model
   if(st.countTokens()==0)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String model = PlotGraph.RMacros(st.nextToken());
   SetModel(model,false);
 }
else if(cmd.equalsIgnoreCase("mix"))
 {//mix
   if(st.countTokens()==0)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String model = PlotGraph.RMacros(st.nextToken());
   SetModel(model,true);
 }
else if(cmd.equalsIgnoreCase("title"))
 {//title componer
  SetTitle(PlotGraph.GetTheRestOfTheString(inS,2));
 }  
else if(cmd.equalsIgnoreCase("bcolor"))
 {//back color for diff kinds of surface
  setBackground(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,2),Color.white));
 }  
else if(cmd.equalsIgnoreCase("rotate"))
 {//rotate x [y] [z] :::  rotate ax ay az
  if(st.countTokens()==0)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
  // Each value given is applied to amat in x, y, z order, adding to the current view rather than
  // replacing it.
  double v = PlotGraph.Eval(st.nextToken());
  amat.xrot(v);

  if ( st.hasMoreTokens())
   {
   double v1 = PlotGraph.Eval(st.nextToken());
   amat.yrot(v1);    
   } 

  if ( st.hasMoreTokens())
   {
   double v1 = PlotGraph.Eval(st.nextToken());
   amat.zrot(v1);    
   }
 }
else if(cmd.equalsIgnoreCase("obj"))
 {//obj name init end
     if(st.countTokens()<3)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String name = st.nextToken();
   int ini =  (int)PlotGraph.Eval(st.nextToken());
     if (PlotGraph.HasTopError())        return;
   int end =  (int)PlotGraph.Eval(st.nextToken());
     if (PlotGraph.HasTopError())        return;
   // Registers vertices ini..end under name. This is the kind of range that SetModel and Copy
   // create, that -o name lists use, and that getobjv reads back.
   md.SetObjVert(name,ini,end);
 }
else if (cmd.equalsIgnoreCase("vector") || cmd.equalsIgnoreCase("v"))
{//vector name oper flags
     if(st.countTokens()<2)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
  double a,b,c;
  Color color;
   // The vector's name comes before the operation. So the free-text colour starts after six words
   // for addii, five for addi, ten for addcc, seven for addc and four for color, counting the
   // component name and the vector word.
   String newvector= st.nextToken();
   String operacion = st.nextToken();

 if(operacion.equalsIgnoreCase("addii"))
   {
    if(st.countTokens()<2)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
     return;
    }
    int v1 = (int)PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) return;
    int v2 = (int)PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) return;
    // Without a colour word the vector takes PlotGraph's current colour, as in the other add
    // forms.
    color = PlotGraph.GetTheColor();

    if ( st.hasMoreTokens())
        {color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,6),color);}

   md.AddVector(v1,v2,newvector,4,color);

  }
 else if(operacion.equalsIgnoreCase("addi"))
  {
   if(st.countTokens()<1)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
     return;
    }
   int v1 = (int)PlotGraph.Eval(st.nextToken());
   if(PlotGraph.LookForErrorJep()) return;

   color = PlotGraph.GetTheColor();
   if ( st.hasMoreTokens())
        {color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,5),color);}

   md.AddVector(v1,newvector,4,color);
  }
 else if(operacion.equalsIgnoreCase("addcc"))
  {
   if(st.countTokens()<6)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
     return;
    }
  double x1 = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) { return;}
  double y1 = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) {return;}
  double z1 = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) { return;}
  double x2 = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) { return;}
  double y2 = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) { return;}
  double z2 = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) { return;}
    color = PlotGraph.GetTheColor();

    if ( st.hasMoreTokens())
        {color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,10),color);}

   md.AddVector(x1,y1,z1,x2,y2,z2,newvector,4,color);

  }
 else if(operacion.equalsIgnoreCase("addc"))
  {
   if(st.countTokens()<3)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
     return;
    }
  double x1 = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) {return;}
  double y1 = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) {return;}
  double z1 = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep()) {return;}
    color = PlotGraph.GetTheColor();

    if ( st.hasMoreTokens())
        {color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,7),color);}

   md.AddVector(x1,y1,z1,newvector,4,color);

  }
 else if(operacion.equalsIgnoreCase("concat"))
  {
   if(st.countTokens()<1)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
     return;
    }
  String name = st.nextToken();
   // concat passes 1 and corigen passes 0 to ConcatVector, with the same pair of names.
   md.ConcatVector(newvector,name,1);
  }
else if ( operacion.equalsIgnoreCase ("origen") )
 {
  md.LocateVector(newvector,0,0,0,false);
 }
 else if ( operacion.equalsIgnoreCase ("corigen"))
  { 
    if(st.countTokens()<1)
    {

     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
     return;
    }
  String name = st.nextToken();
  md.ConcatVector(newvector,name,0);
  }
else if ( operacion.equalsIgnoreCase("setijk"))
 {
     if(st.countTokens()<3)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
     return;
    }
  double x = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep())    return;
  double y = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep())    return;
  double z = PlotGraph.Eval(st.nextToken());
    if(PlotGraph.LookForErrorJep())    return;

  md.SetVectorComponents(newvector,x,y,z); 
 }
else if ( operacion.equalsIgnoreCase("cunitary"))
 {
  double unit[]=md.GetVectorCos(newvector);

 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
    +"->u=<("+PlotGraph.GetLabelNumFormat(unit[0])+")i + ("+
	PlotGraph.GetLabelNumFormat(unit[1])+")j + ("+
	PlotGraph.GetLabelNumFormat(unit[2])+")k>");

      else
	{//to vars
      PlotGraph.SetVariable(st.nextToken(),unit[0]);
         if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),unit[1]);
         if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),unit[2]);
	}
 }
else if ( operacion.equalsIgnoreCase("unitary"))
 {
  String x = "";
  String y = "";
  if ( st.hasMoreTokens())
   x = st.nextToken();
  if ( st.hasMoreTokens())
   y = st.nextToken();
  md.UnitaryVector(newvector,x,y);
 }
else if ( operacion.equalsIgnoreCase("getijk"))
 {
  double comp[]=md.GetVectorComponents(newvector);

 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
    +"->Module=<("+PlotGraph.GetLabelNumFormat(comp[0])+")i + ("+
	PlotGraph.GetLabelNumFormat(comp[1])+")j + ("+
	PlotGraph.GetLabelNumFormat(comp[2])+")k>");
	else
	{//to vars
	PlotGraph.SetVariable(st.nextToken(),comp[0]);//set var
         if (st.hasMoreTokens())
	PlotGraph.SetVariable(st.nextToken(),comp[1]);//set var
         if (st.hasMoreTokens())
	  PlotGraph.SetVariable(st.nextToken(),comp[2]);//set var 
	}
 }
else if ( operacion.equalsIgnoreCase("module"))
 {
  double modulo=md.GetVectorModule(newvector);

 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)+
	"->Module="+ PlotGraph.GetLabelNumFormat(modulo));
      else
	PlotGraph.SetVariable(st.nextToken(),modulo);//set var
 }
else if ( operacion.equalsIgnoreCase ("locatea"))
 {
  // One word is read as a vertex number whose coordinates are used, and exactly three words are
  // read as x, y, z; any other count is an error. locatea passes true to LocateVector and locateb
  // passes false; pointa and pointb do the same with PointVector.
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  if (st.countTokens()==1)
  {
    	int v1 = (int)PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
 	double x[]=new double[3];
   	md.GetVertexValue(v1,x);
  	if (PlotGraph.HasTopError())  return ;
  	md.LocateVector(newvector,x[0],x[1],x[2],true);
   }
  else
    {
  	if (st.countTokens()!=3)
    	{
  		PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	    	return;
    	}

	double x  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
	double y  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
	double z  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;

        md.LocateVector(newvector,x,y,z,true);
    }
 }
 else if ( operacion.equalsIgnoreCase("locateb"))
  {
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }

  if (st.countTokens()==1)
  {
    	int v1 = (int)PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
 	double x[]=new double[3];
   	md.GetVertexValue(v1,x);
  	if (PlotGraph.HasTopError())  return ;
  	md.LocateVector(newvector,x[0],x[1],x[2],false);
   }
  else
    {
  	if (st.countTokens()!=3)
    	{
  		PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	    	return;
    	}

	double x  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
	double y  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
	double z  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;

        md.LocateVector(newvector,x,y,z,false);

    }

 }
 else if ( operacion.equalsIgnoreCase("pointa"))
 {
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }

  if (st.countTokens()==1)
  {
    	int v1 = (int)PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
 	double x[]=new double[3];
   	md.GetVertexValue(v1,x);
  	if (PlotGraph.HasTopError())  return ;
  	md.PointVector(newvector,x[0],x[1],x[2],true);
   }
  else
    {
  	if (st.countTokens()!=3)
    	{
  		PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	    	return;
    	}

	double x  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
	double y  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
	double z  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;

        md.PointVector(newvector,x,y,z,true);
    }
 }
 else if ( operacion.equalsIgnoreCase("pointb"))
 {
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }

  if (st.countTokens()==1)
  {
    	int v1 = (int)PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
 	double x[]=new double[3];
   	md.GetVertexValue(v1,x);
  	if (PlotGraph.HasTopError())  return ;
  	md.PointVector(newvector,x[0],x[1],x[2],false);
   }
  else
    {
  	if (st.countTokens()!=3)
    	{
  		PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	    	return;
    	}

	double x  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
	double y  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;
	double z  = PlotGraph.Eval(st.nextToken());
  	if(PlotGraph.LookForErrorJep()) return;

        md.PointVector(newvector,x,y,z,false);

    }
 }

 else if ( operacion.equalsIgnoreCase("index"))
  {

  // index[0] and index[1] are reported as the base and arrow vertex numbers, in that order.
  int index[] =md.GetVectorIndex(newvector);

 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
    +" Index: base->"+index[0]+",  arrow->"+index[1]);
 else
    	{
	PlotGraph.SetVariable(st.nextToken(),index[0]);
         if (st.hasMoreTokens())
	PlotGraph.SetVariable(st.nextToken(),index[1]);
	}

 }
else if ( operacion.equalsIgnoreCase("color"))
 {
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }

   // Red is passed to GetTheColor as the fallback for the colour text that follows the operation.
   color=Color.red;

   color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(inS,4),color);
  md.SetVectorColor(newvector,color);

 }
 else if ( operacion.equalsIgnoreCase("mul"))
  {
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  // mul, pluss and less take one required name and two optional ones, which are passed as empty
  // strings when absent.
  String name1 = st.nextToken();
  String name2 = "";
  if (st.hasMoreTokens())
  	name2 = st.nextToken();
  String name3 = "";
  if (st.hasMoreTokens())
  	name3 = st.nextToken();
   md.MulVector(newvector,name1,name2,name3);
 }

else if ( operacion.equalsIgnoreCase("cmul"))
 {
  if (st.countTokens()<3)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  a = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  b = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  c = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
   // The c-forms (cmul, cpluss, cless, cdot, cproyec, cangle, ckmul) take literal components
   // instead of a second vector. They report the result either as a notice or into variables, one
   // value per variable in order.
   double cps[]=md.MulVector(newvector,a,b,c);
   if (PlotGraph.HasTopError()) 	    return ;
  
 if(!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
    +"->X Product=<("+PlotGraph.GetLabelNumFormat(cps[0])+")i + ("+
	PlotGraph.GetLabelNumFormat(cps[1])+")j + ("+
	PlotGraph.GetLabelNumFormat(cps[2])+")k>");
 else
  {//to vars
   PlotGraph.SetVariable(st.nextToken(),cps[0]);
      if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),cps[1]);
      if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),cps[2]);
  }
 }

else if ( operacion.equalsIgnoreCase("pluss"))
 {
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  String name1 = st.nextToken();
  String name2 = "";
  if (st.hasMoreTokens())
  	name2 = st.nextToken();
  String name3 = "";
  if (st.hasMoreTokens())
  	name3 = st.nextToken();
   md.PlussVector(newvector,name1,name2,name3);
}

else if ( operacion.equalsIgnoreCase("cpluss"))
 {
  if (st.countTokens()<3)
   {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  a = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  b = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  c = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;

   double land[]=md.PlussVector(newvector,a,b,c);
   if (PlotGraph.HasTopError()) 	    return ;
  
 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
	+"->cPluss=<("+ PlotGraph.GetLabelNumFormat(land[0])+")i + ("+
	PlotGraph.GetLabelNumFormat(land[1])+")j + ("+
	PlotGraph.GetLabelNumFormat(land[2])+")k>");
    else
    {
      PlotGraph.SetVariable(st.nextToken(),land[0]);
      if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),land[1]);
      if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),land[2]);
    }

 }

else if ( operacion.equalsIgnoreCase("less"))
 {
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  String name1 = st.nextToken();
  String name2 = "";
  if (st.hasMoreTokens())
  	name2 = st.nextToken();
  String name3 = "";
  if (st.hasMoreTokens())
  	name3 = st.nextToken();
   md.LessVector(newvector,name1,name2,name3);
}

else if ( operacion.equalsIgnoreCase("cless"))
 {
  if (st.countTokens()<3)
   {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  a = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  b = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  c = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;

   double land[]=md.LessVector(newvector,a,b,c);
   if (PlotGraph.HasTopError()) 	    return ;

 if(!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
    +"->Less=<("+PlotGraph.GetLabelNumFormat(land[0])+")i + ("+
	PlotGraph.GetLabelNumFormat(land[1])+")j + ("+
	PlotGraph.GetLabelNumFormat(land[2])+")k>");
 else
  {//to vars
   PlotGraph.SetVariable(st.nextToken(),land[0]);
      if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),land[1]);
      if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),land[2]);
  }
 }

else if ( operacion.equalsIgnoreCase("dot"))
 {
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  String nombre = st.nextToken();

  double sp=md.DotVector(newvector,nombre);
	  
  if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d: Vector Scalar Product ("+PlotGraph.RMacros(newvector)
	+"<->"+PlotGraph.RMacros(nombre)+
	")="+ PlotGraph.GetLabelNumFormat(sp));
  else
  PlotGraph.SetVariable(st.nextToken(),sp);
 }
else if ( operacion.equalsIgnoreCase("cdot"))
 {
  if (st.countTokens()<3)
   {
   	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  a = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  b = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  c = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;

  double sp =md.DotVector(newvector,a,b,c);
  if (PlotGraph.HasTopError()) 	    return ;

 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
	+"->Dot Product="+PlotGraph.GetLabelNumFormat(sp));
    else
    	{ PlotGraph.SetVariable(st.nextToken(),sp); }
 }

else if ( operacion.equalsIgnoreCase("proyec"))
 {
  //proyec  name1 [name2] [normal] 	
  	
  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  String nombre1 = st.nextToken();
  String nombre2 = "";
  String normal = "";
  if ( st.hasMoreTokens())
   nombre2 = st.nextToken();
  if ( st.hasMoreTokens())
   normal = st.nextToken();

  md.ProyectionVector(newvector,nombre1,nombre2,normal);
 }
else if (operacion.equalsIgnoreCase("cproyec"))
{
  //cproyec x y z [vars]
  if (st.countTokens()<3)
   {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
  a = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  b = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  c = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;

  // cproyec returns six values; the first three are shown as Vp and the last three as Vo, and up
  // to six variables can receive them in that order.
  double varset[]=md.ProyectionVector(newvector,a,b,c);
   if (PlotGraph.HasTopError()) 	    return ;

 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
	+"->Proyections ="+"Vp<("+PlotGraph.GetLabelNumFormat(varset[0])+")i, ("+
	PlotGraph.GetLabelNumFormat(varset[1])+")j, ("+
	PlotGraph.GetLabelNumFormat(varset[2])+")k>"+
	"; Vo<(" 
	+PlotGraph.GetLabelNumFormat(varset[3])+")i, ("+
	PlotGraph.GetLabelNumFormat(varset[4])+")j, ("+
	PlotGraph.GetLabelNumFormat(varset[5])+")k>"
	);
   else
    {
      PlotGraph.SetVariable(st.nextToken(),varset[0]);
      if (st.hasMoreTokens())
		PlotGraph.SetVariable(st.nextToken(),varset[1]);
      if (st.hasMoreTokens())
     	 PlotGraph.SetVariable(st.nextToken(),varset[2]);
      if (st.hasMoreTokens())
      	PlotGraph.SetVariable(st.nextToken(),varset[3]);
      if (st.hasMoreTokens())
      	PlotGraph.SetVariable(st.nextToken(),varset[4]);
      if (st.hasMoreTokens())
     	 PlotGraph.SetVariable(st.nextToken(),varset[5]);
    }
 }

else if ( operacion.equalsIgnoreCase("angle"))
 {
  //angle  name1  
  if (st.countTokens()<1)
   {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
   }
  String nombre1 = st.nextToken();
  double ang = md.AngleVector(newvector,nombre1);

 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
	+"->Angle Vectors="+ PlotGraph.GetLabelNumFormat(ang));
 else
       PlotGraph.SetVariable(st.nextToken(),ang);
 }
else if ( operacion.equalsIgnoreCase("cangle"))
{
  //cangle x y z [var]
  if (st.countTokens()<3)
  {
    PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    return ;
  }

  a = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  b = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep())return ;
  c = PlotGraph.Eval(st.nextToken());
  if(PlotGraph.LookForErrorJep()) return;
  double ang = md.AngleVector(newvector,a,b,c);
   if (PlotGraph.HasTopError()) 	    return ;

 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
	+"->Angle Vectors="+ PlotGraph.GetLabelNumFormat(ang));
 else
       PlotGraph.SetVariable(st.nextToken(),ang);
}
else if(operacion.equalsIgnoreCase("kmul"))
{
   //kmul k [name] [id]
   if(st.countTokens()<1)
   {
      PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
      return ;
   }
  double k = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) 	    return ;

  String name = "";
  String id = "";

  if ( st.hasMoreTokens())
   name = st.nextToken();
  if ( st.hasMoreTokens())
   id = st.nextToken();

 md.kMulVector(newvector,k,true,name,id);
}

else if(operacion.equalsIgnoreCase("ckmul"))
{
   //ckmul k [vars]
   if(st.countTokens()<1)
   {
      PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
      return ;
   }
  double k = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.LookForErrorJep()) 	    return ;

 double vec[]= md.kMulVector(newvector,k,false,"","");
   if (PlotGraph.HasTopError()) 	    return ;

 if (!st.hasMoreTokens())
    PlotGraph.SetNotice("m3d Vector "+PlotGraph.RMacros(newvector)
	+"->Scalar Produc=<("+PlotGraph.GetLabelNumFormat(vec[0])+")i + ("+
	PlotGraph.GetLabelNumFormat(vec[1])+")j + ("+
	PlotGraph.GetLabelNumFormat(vec[2])+")k>");
 else
  {//to vars
   PlotGraph.SetVariable(st.nextToken(),vec[0]);
      if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),vec[1]);
      if (st.hasMoreTokens())
      PlotGraph.SetVariable(st.nextToken(),vec[2]);
  }

}
else if ( operacion.equalsIgnoreCase("wide"))
{
 if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }

  // Negative widths are made positive, and one that truncates to 0 is rejected.
  int ndi = Math.abs((int)PlotGraph.Eval(st.nextToken()));
   if (PlotGraph.HasTopError()) 	    return ;

  if (ndi == 0)
    {
	PlotGraph.SetError("m3d command error, wide of vector not valid:" + ndi);
	return ;
    }
 
 md.SetVectorWide(newvector,ndi);

}
else if ( operacion.equalsIgnoreCase("plabel"))
{
 //plabel value
 if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }

  double value = Math.abs(PlotGraph.Eval(st.nextToken()));
  if(PlotGraph.LookForErrorJep()) return;
 
   md.SetVectorLabelPosition(newvector,value);
}

else if ( operacion.equalsIgnoreCase("tlabel"))
 {//tlabel name|mod|ijk|ang|u|?|*
  String option = "";
  if (st.hasMoreTokens())
   option = PlotGraph.RMacros(st.nextToken());
  int opt = 0;
  // Options map to codes: none 0, name 1, mod 2, ijk 3, ang 4, u 5, ? 6 and * 7. Any other word is
  // an error.
  if (option.equalsIgnoreCase(""))      opt = 0;
  else if (option.equalsIgnoreCase("name"))      opt = 1;
  else if (option.equalsIgnoreCase("mod"))   opt = 2;//modulo
  else if (option.equalsIgnoreCase("ijk"))       opt = 3;//components
  else if (option.equalsIgnoreCase("ang"))      opt = 4;//angles
  else if (option.equalsIgnoreCase("u"))      opt = 5;//unitary
  else if (option.equalsIgnoreCase("?"))   opt = 6;
  else if (option.equalsIgnoreCase("*"))       opt = 7;
  else
      {
        PlotGraph.SetError("m3d command error, option not valid:" + option);
        return ;
      }

  md.SetVectorLabel(newvector,opt);

 }
else if ( operacion.equalsIgnoreCase("mlabel"))
 {//mlabel on|off|text
  //midel point label

  if (st.countTokens()<1)
    {
  	PlotGraph.SetError("m3d command error, not enough parameters in operation:" + operacion);
    	return;
    }
   String op = "";
   op=PlotGraph.RMacros(st.nextToken());

   // text takes the rest of the line after five words (component name, vector word, vector name,
   // mlabel, text) as the middle label.
   if (op.equalsIgnoreCase("on"))
	md.SetVectorMiddelVisible(newvector,true);
   else if (op.equalsIgnoreCase("off"))
	md.SetVectorMiddelVisible(newvector,false);
   else if (op.equalsIgnoreCase("text"))
     	      md.SetVectorMiddelLabel(newvector,PlotGraph.GetTheRestOfTheString(inS,5));
     else
     {
    	   PlotGraph.SetError("m3d command error, option not valid:" + op);
	   return;
     }

}
 else if (operacion.equalsIgnoreCase("off"))
 {
     md.SetVectorVisible(newvector,false);
 }
 else if (operacion.equalsIgnoreCase("on"))
 {
    md.SetVectorVisible(newvector,true);
 }
 else if (operacion.equalsIgnoreCase("cls"))
 {
  md.ClsVector(newvector);
 }
else
 {
    PlotGraph.SetError("m3d command error, operation does not exist:" + operacion);
    return;
  }
 }
else if(cmd.equalsIgnoreCase("renameobj"))
 {//renameobj oldname newname
   if(st.countTokens()<2)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String oldname = st.nextToken();
   String newname = st.nextToken();
   md.RenameObjVert(oldname,newname);
 }
else if(cmd.equalsIgnoreCase("expandi"))
 {//expandi var index_list
   if(st.countTokens()<2)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String var = st.nextToken();
   // Expands an index list into space-separated numbers with a trailing space: "2:4" stores "2 3 4
   // ". A list that yields null without raising an error stores an empty string.
   int dd[] = GetArrayIndex(PlotGraph.GetTheRestOfTheString(inS,3));
   if (PlotGraph.HasTopError()) return;
   String ret = "";
   if (dd!=null && dd.length!=0)
    {
     for (int i=0; i<dd.length; i++)
      ret += dd[i]+" ";
    }
   PlotGraph.AddStrVar(var,ret);
 }
else if(cmd.equalsIgnoreCase("expandc"))
 {//expandc index_list ?|*|first_number [var]
   if(st.countTokens()<2)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   // "?" puts each vertex number before its coordinates, "*" writes the coordinates alone, and
   // anything else is evaluated as a starting counter. Example: 10 with the list 3,5 writes "10 x
   // y z" with vertex 3's coordinates, then "11 x y z" with vertex 5's.
   int num = 0;
   double p[] = new double[3];
   String cpr = st.nextToken();
   String opt = PlotGraph.RMacros(st.nextToken());
   if (!opt.equals("?") && !opt.equals("*"))
    {
     num = (int)PlotGraph.Eval(opt);
     if (PlotGraph.HasTopError()) return;
    }
   int dd[] = GetArrayIndex(cpr);
   if (PlotGraph.HasTopError()) return;
   String ret = "";
   if (dd!=null && dd.length!=0)
    {
     for (int i=0; i<dd.length; i++)
      {
       md.GetVertexValue(dd[i],p);
       if (PlotGraph.HasTopError()) return;
       if (opt.equals("?"))
	ret += ""+dd[i]+" "+p[0]+" "+p[1]+" "+p[2]+"\n";
       else if (opt.equals("*"))
	ret += ""+p[0]+" "+p[1]+" "+p[2]+"\n";
       else
	{
	ret += ""+num+" "+p[0]+" "+p[1]+" "+p[2]+"\n";
	num++;
	}
      }
    }
   if (st.hasMoreTokens())
     PlotGraph.AddStrVar(st.nextToken(),ret);
   else
     PlotGraph.StrOutln("Expanded Coors:\n================================\n"+ret);
 }
else if(cmd.equalsIgnoreCase("getobjv"))
 {//getobjv name [var_ini] [var_end]
   if(st.countTokens()<1)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   String name = st.nextToken();
   String range = md.GetObjVertex(name);
   if (PlotGraph.HasTopError()) return;
   if (st.hasMoreTokens())
    {
     // The range text is split at its colon and each side is evaluated: "9:16" sets the first
     // variable to 9 and the optional second one to 16.
     int ini = (int)PlotGraph.Eval(range.substring(0,range.indexOf(":")));
     PlotGraph.SetVariable(st.nextToken(),ini);
     if (st.hasMoreTokens())
      {
       int end = (int)PlotGraph.Eval(range.substring(range.indexOf(":")+1,range.length()));
       PlotGraph.SetVariable(st.nextToken(),end);
      }
    }
   else
     PlotGraph.SetNotice("m3d: Vertex interval for sub object is "+PlotGraph.RMacros(name)+"-> "+range);
 }
else if(cmd.equalsIgnoreCase("objlist"))
 {//objlist [var]
   String list = md.ListObjVert();
   if (st.hasMoreTokens())
     PlotGraph.AddStrVar(st.nextToken(),list);
   else
    {
     if (list.length()==0) list = "no objects";
     String out = "\n"+list+"\n";
     PlotGraph.StrOutln("\n======================\nm3d list of objetc:\n======================"+out);
    }
 }
else if(cmd.equalsIgnoreCase("spin"))
 {//spin angle x|y|z [index_list]
   if(st.countTokens()<2)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   double ang = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   // The axis word is lower-cased after macro expansion, so X and x both work. The optional index
   // list is the rest of the line after four words; dd stays null when no list is given.
   String axis = PlotGraph.RMacros(st.nextToken()).toLowerCase();
   if (!axis.equals("x") && !axis.equals("y") && !axis.equals("z"))
    {
     PlotGraph.SetError("m3d command error, option not valid ("+axis+") in operation:" + cmd);
     return;
    }
   int dd[] = null;
   if (st.hasMoreTokens())
    {
     dd = GetArrayIndex(PlotGraph.GetTheRestOfTheString(inS,4));
     if (PlotGraph.HasTopError()) return;
    }
   md.SpinObject_overaxis(ang,axis,dd);
 }
else if(cmd.equalsIgnoreCase("spin0"))
 {//spin0 angle x|y|z [index_list]
   if(st.countTokens()<2)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   double ang = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   String axis = PlotGraph.RMacros(st.nextToken()).toLowerCase();
   if (!axis.equals("x") && !axis.equals("y") && !axis.equals("z"))
    {
     PlotGraph.SetError("m3d command error, option not valid ("+axis+") in operation:" + cmd);
     return;
    }
   int dd[] = null;
   if (st.hasMoreTokens())
    {
     dd = GetArrayIndex(PlotGraph.GetTheRestOfTheString(inS,4));
     if (PlotGraph.HasTopError()) return;
    }
   // spin0 reads its arguments exactly as spin does but calls SpinObject_delta_angle.
   md.SpinObject_delta_angle(ang,axis,dd);
 }
else if(cmd.equalsIgnoreCase("displace"))
 {//displace dx dy dz [index_list]
   if(st.countTokens()<3)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   double x = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   double y = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   double z = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   int dd[] = null;
   if (st.hasMoreTokens())
    {
     dd = GetArrayIndex(PlotGraph.GetTheRestOfTheString(inS,5));
     if (PlotGraph.HasTopError()) return;
    }
   md.DesplaceObject(x,y,z,dd);
 }
else if(cmd.equalsIgnoreCase("scale"))
 {//scale sx [sy [sz]] [index_list]
   if(st.countTokens()<1)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   double x = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   // One factor scales all three axes; two factors set x and y and leave z at 1. "scale 2" gives
   // (2,2,2), "scale 2 3" gives (2,3,1), and "scale 2 3 4" gives (2,3,4).
   double y = x;
   double z = x;
   if (st.hasMoreTokens())
    {
     y = PlotGraph.Eval(st.nextToken());
     if (PlotGraph.HasTopError()) return;
     if (!st.hasMoreTokens())
       z = 1;
     else
      {
       z = PlotGraph.Eval(st.nextToken());
       if (PlotGraph.HasTopError()) return;
      }
    }
   int dd[] = null;
   if (st.hasMoreTokens())
    {
     dd = GetArrayIndex(PlotGraph.GetTheRestOfTheString(inS,5));
     if (PlotGraph.HasTopError()) return;
    }
   md.ScaleObject(x,y,z,dd);
 }
else if(cmd.equalsIgnoreCase("locate"))
 {//locate vertex x y z [index_list]
   if(st.countTokens()<4)
    {
     PlotGraph.SetError("m3d command error, not enough parameters in operation:" + cmd);
     return;
    }
   int vtx = (int)PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   double x = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   double y = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   double z = PlotGraph.Eval(st.nextToken());
   if (PlotGraph.HasTopError()) return;
   int dd[] = null;
   if (st.hasMoreTokens())
    {
     dd = GetArrayIndex(PlotGraph.GetTheRestOfTheString(inS,6));
     if (PlotGraph.HasTopError()) return;
    }
   md.LocateObject(vtx,x,y,z,dd);
 }
 else
  { 
   // An unknown command sets an error and skips Run.
   PlotGraph.SetError("m3d Error, command does not exist " + cmd);
   return;
  }

    // Reached by every branch that did not return: refits the scale to the changed model and
    // repaints.
    Run();
    }



//----------------------Mouse Motion Listener-------------------------

    public void mouseMoved(MouseEvent me) {}

//--------------------------------------------------------------------

public void paint(Graphics g)
{ 
// Builds the view matrix in this order: move the bounding-box centre to the origin, apply the
// collected rotation amat, scale by xfac with y negated because AWT's y grows downward, then move
// to the canvas centre. z is scaled by 16*xfac/m_w and offset by 8; with m_w=400 and xfac=105, z
// is scaled by 4.2.
try{
if (md!=null)
 {
    md.mat.unit();
    md.mat.translate(-(md.xmin+md.xmax)/2,
			-(md.ymin+md.ymax)/2,
			-(md.zmin+md.zmax)/2);
    md.mat.mult(amat);
    md.mat.scale(xfac, -xfac, 16*xfac/m_w);
    md.mat.translate(m_w/2, m_h/2, 8);

	
   
   // The flag is cleared each time the matrix is rebuilt, before md.paint runs.
   md.transformed = false;
   // The whole canvas is filled with the background colour before drawing. Then the title, or the
   // file name when the title is blank or "*", is written at (10,20).
   g.setColor(getBackground());
   g.fillRect(0,0,m_w,m_h);
   g.setColor(Color.black);
   if(m_tname.trim().length()>0 && !m_tname.equals("*"))
	   g.drawString(m_tname,10,20);
   else
	 g.drawString(mdname,10,20);

   md.paint(g);
  // Marks the frame as done and wakes waiters, so the next drag may request another repaint.
  setPainted();

}
else 
 {
   // With no model, only the stored error text is drawn, and nothing at all when there is none.
   if (message==null) return ;
   g.drawString("Error in model:",3,20);
   g.drawString(message,10,40);
 }
  }
  catch (Exception e) { md.p("pain general:"+e.toString());}
}



//------- QS INTERFACE

    public String GetType() {
	// The runtime class name, used as the type prefix in error and notice texts.
	return getClass().getName();
    }

    /**
     * Turns PlotGraph's 2D plane points of the given type into vertices by placing the fixed value
     * on the named axis. Example: axis y, value 5 and the pair (1,2) give the vertex (1,5,2).
     * Points arrive as flat pairs, and an odd last value is ignored. An invalid axis word is
     * caught on the first pair, before any vertex is added.
     */
    public void SetPlanePoints(int type,String axes,double vaxes,String tag)
 {// type||axis||valueaxis||tag
  Double[] puntos = PlotGraph.GetPlanePoints(type);
  if((puntos==null) || (puntos.length==0)) return;
  // nup is the number the first new vertex will get; with a tag, nup..md.nvert is registered as
  // one object.
  int nup= md.nvert+1;//last vertex+1
  for (int i=0;i<puntos.length-1;i+=2)
  {
    double valu1=(puntos[i]).doubleValue();
    double valu2=(puntos[i+1]).doubleValue();

     if(axes.equalsIgnoreCase("x"))
	md.addVert(vaxes,valu1,valu2);
      else if(axes.equalsIgnoreCase("y"))
	md.addVert(valu1,vaxes,valu2);
      else if(axes.equalsIgnoreCase("z"))
	md.addVert(valu1,valu2,vaxes);
     else
     {
	  PlotGraph.SetError(GetName()+" error, axis is not valid:"+axes);
	  return;
    }
  }

 if(tag.trim().length()!=0)
 {
   String vi=PlotGraph.RMacros(tag);
  md.SetObjVert(vi,nup,md.nvert);
  }
 }

    public void ComponentAdded()
     {}


    /**
     * Returns md.con itself, not a copy, so Copy reads the source model's packed sides directly.
     */
    public int[] CopySides()
     {
	 return md.con;
     }


/**
 * Performs the same conversion as SetPlanePoints, but the points come from PlotGraph.GetDraws with
 * the draw number and step made non-negative. A step of 0 is an error.
 */
public void SetDrawPlanePoints(int drawnumber,int step,String axes,double vaxes,String tag)
 {

   int st = Math.abs(step);
   int dn = Math.abs(drawnumber);

   if (st==0) 
    {
    PlotGraph.SetError(GetName()+" error, alternation between points must be gratter than 0");
    return;
    }

   Double[] puntos = PlotGraph.GetDraws(dn,st);
   if((puntos==null) || (puntos.length==0)) return;
   int nup= md.nvert+1;//last vertex+1
   for (int i=0;i<puntos.length-1;i+=2)
   {
      double valu1=puntos[i].doubleValue();
      double valu2=puntos[i+1].doubleValue();

      if(axes.equalsIgnoreCase("x"))
	md.addVert(vaxes,valu1,valu2);
      else if(axes.equalsIgnoreCase("y"))
	md.addVert(valu1,vaxes,valu2);
      else if(axes.equalsIgnoreCase("z"))
	md.addVert(valu1,valu2,vaxes);
     else
     {
	  PlotGraph.SetError(GetName()+" error, axis is not valid:"+axes);
	  return;
    }
  }

 // No object is registered when no vertex was added.
 if(nup==(md.nvert+1)) return;

 if(tag.trim().length()!=0)
 {
  String vi=PlotGraph.RMacros(tag);
  md.SetObjVert(vi,nup,md.nvert);
  }
 }


    /**
     * Writes labels, coloured sides and coloured faces as setlb, addcs and addcf lines, each group
     * after a // header line that SetSpecialFeatures skips. Stored indices are written plus 1 as a
     * comma list, and colours as three 0..255 numbers. Example: a side over stored 0 and 1, in red
     * with width 2, gives "addcs 1,2 2 255 0 0". Face lines carry no width, and addcf always uses
     * 1.
     */
    public String GetSpecialFeatures()
     {
	 String s="";

	  Enumeration lb = md.m_hlabel.keys();
             s+="//-------> Labels(Special features)\n";
             while (lb.hasMoreElements())
              {
	       Integer e = (Integer)lb.nextElement();     
               String text = (String)md.m_hlabel.get(e);
	       s+="setlb "+e.intValue()+" "+text+"\n";
	      }

  	   Enumeration elements = md.m_vsides.elements();
  	
	   s+="//------->Color sides(Special features)\n";

             while (elements.hasMoreElements() )
              {
		String ind="";
	       Vector obj = (Vector)elements.nextElement();
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[verts.length];	       
		for(int i=0; i<verts.length;i++)//plus one: indexes start at 1
		 ind+=((verts[i])+1)+",";
               //lastcoma
	       ind = ind.substring(0,ind.length()-1);
	       Color colorines = (Color)obj.elementAt(1);
	       String colors= colorines.getRed()+" "+colorines.getGreen()+" "+colorines.getBlue();
	       int li = ((Integer)obj.elementAt(2)).intValue();
	       s+="addcs "+ind+" "+li+" "+colors+"\n";
	     }


      elements = md.m_vfaces.elements();
	   s+="//-------> Color faces(Special features)\n";

             while (elements.hasMoreElements() )
              {
		String ind="";
	       Vector obj = (Vector)elements.nextElement();
	       int[] verts = (int[])obj.elementAt(0);
	       int[] vor = new int[verts.length];	       
		for(int i=0; i<verts.length;i++)//plus one: indexes start at 1
		 ind+=((verts[i])+1)+",";
               //lastcoma
	       ind = ind.substring(0,ind.length()-1);

	       Color colorines = (Color)obj.elementAt(1);
	       String colors= colorines.getRed()+" "+colorines.getGreen()+" "+colorines.getBlue();
	       s+="addcf "+ind+" "+colors+"\n";

              }

	 return s;
     }


/**
 * Each pass steps the cycle once (backward when m_reverse is set), repaints and sleeps for
 * m_seconds. A step returning 0, or an interrupt during the sleep, ends the loop.
 */
public void run() 
{
  while (true)
   {
       if(m_reverse)
        {if (md.Previoscicle()==0)
    	 { stop();break;}
	}
  	else if (md.Nextcicle()==0)
    	 { stop();break;}
	
    repaint();

    // The pause is truncated to whole milliseconds: 0.5 s sleeps 500 ms and 0.0125 s sleeps 12 ms.
    try {Thread.sleep((int)(m_seconds*1000.0));}
    catch (InterruptedException h){break;}

   }

}

    public void componentMoved(ComponentEvent ce)
     {}


    /**
     * Returns md.vert itself, packed as x,y,z triples, which Copy reads from the source model.
     */
    public double[] CopyVertex()
     {
	return md.vert;
     }

     /**
      * The name is macro-expanded once when it is set.
      */
     public void SetName(String text)
      {  m_name=PlotGraph.RMacros(text); }

}
