/*
 * Shows a 3D molecule model, read from a model file, on a Canvas, and lets the user turn it by
 * dragging or through text commands. The constructor only resolves the model path. The first
 * showing calls init, which sets a starting orientation, makes the back buffer and starts a
 * low-priority thread. That thread's run parses the file into a ChemModel and picks a scale that
 * fits the canvas. Each paint rebuilds the model matrix from the bounding-box centre, the stored
 * rotation amat and that scale. A resize throws the model away and loads it again.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.StringTokenizer;

public class mole extends Canvas implements QnCustomComponent, QueenLoadableComponent, Runnable, MouseListener, MouseMotionListener, ComponentListener {
    /**
     * Null until run has parsed the file, and null again after a resize or a failed load; paint
     * draws nothing but an error message while it is null.
     */
    ChemModel md;
    /**
     * Set false by a drag that asks for a repaint and back to true once paint finishes, so drags
     * arriving in between only update amat and do not queue more repaints.
     */
    boolean painted = true;
    String m_name = "";
    String m_title = "";
    double xfac, xtheta, ytheta;
    int prevx, prevy;
    boolean m_already = false;
    boolean m_oriented = false;
    double scalefudge = 1.0f;
    /**
     * amat holds the accumulated user rotation across repaints; tmat is scratch, reset on each
     * drag step.
     */
    Matrix3D amat = new Matrix3D(), tmat = new Matrix3D();

    String mdname = "hyaluronicacid";
    /**
     * A non-null value marks a failed or missing model: start will not spawn a loader and paint
     * shows this text.
     */
    String message = null;
    Image backBuffer;
    Graphics backGC;
    Dimension backSize;
    String m_path_model = "models/";
    String m_extension = ".mol";

    /**
     * Clearing md first is what lets init's start spawn a new loader; the new thread recomputes
     * xfac for the new size.
     */
    private void ReDimention(){
 
       backBuffer = null;md=null;stop();init();repaint();}


    /**
     * Records backSize so paint can tell when the canvas size no longer matches the buffer, and
     * disposes the old Graphics before replacing it.
     */
    private synchronized void newBackBuffer()
    {backBuffer = createImage(Math.abs(getSize().width), Math.abs(getSize().height));
     if(backGC!=null)backGC.dispose();backGC=backBuffer.getGraphics();backSize = getSize();}
     



    public void stop(){ }


    /**
     * Only resolves the model path; it returns true even when the file is missing, because that
     * case is reported through SetError.
     */
    public boolean SetUpInstance(String m_parameters){

        SetModel(m_parameters);

        return true;

    }

    public void componentShown(ComponentEvent e)
    {
      // Only the first showing initialises; later reloads come from resize events through
      // ReDimention.
      if ( ! m_already )
        { init(); m_already = true; }


    }


    public void ComponentDeleted() {

    }

  



    public void mouseClicked(MouseEvent e) { }

    public void mousePressed(MouseEvent e)
    {prevx = e.getX();prevy = e.getY(); e.consume();}
    public void mouseDragged(MouseEvent e)
    {int x = e.getX(), y = e.getY();
        tmat.unit();
        // A drag the length of the canvas width turns a full 360 degrees; with width 235, moving
        // up 47 pixels gives 47*360/235 = 72 degrees about x.
        double xangle = (prevy - y) * (360.0f / getSize().width);
        double yangle = (x - prevx) * (360.0f / getSize().height);
        tmat.xrot(xangle); tmat.yrot(yangle);
        // Folds this step's rotation into the accumulated orientation, so turns build on each
        // other rather than being set absolutely.
        amat.mult(tmat);
        if (painted) {painted = false;repaint();}
        prevx = x; prevy = y; e.consume();}

    public void componentResized(ComponentEvent e){
     
     ReDimention();
    
    }

    public void ExecuteCommand(StringTokenizer command_tokens,String command_line){

        // A blank command does nothing and reports no error.
        if ( command_tokens.countTokens()==0  ) return;

        String token = command_tokens.nextToken();

        // These four commands dereference md, so they are rejected while no model is loaded.
        if ( md == null && ( token.equalsIgnoreCase("addatom") || token.equalsIgnoreCase("con") || token.equalsIgnoreCase("coff") || token.equalsIgnoreCase("ccolor") ) ) {

            PlotGraph.SetError("mole command error, model not loaded in operation:"+token);return;

        }



        // Returns the raw text of the model file; given a variable name it is stored there,
        // otherwise it is printed.
        if (  token.equalsIgnoreCase("getatoms")  ) {                        //   ------------- getatoms

            if ( command_tokens.hasMoreTokens() ) {

                String stringvar = command_tokens.nextToken();
                PlotGraph.AddStrVar( stringvar, GetVertex() );

            }
            else PlotGraph.StrOutln(GetVertex());

        }
        else if (  token.equalsIgnoreCase("addatom")  ) {                    //   -------------  addatom

            // Needs an atom name followed by three coordinate expressions; the name gets macro
            // expansion and the coordinates are evaluated.
            if ( command_tokens.countTokens() < 4 ) {

                PlotGraph.SetError("mole command error, not enough parameters in operation:"+token);return;

            }
            md.AddAtom( PlotGraph.RMacros(command_tokens.nextToken()), PlotGraph.Eval(command_tokens.nextToken()), PlotGraph.Eval(command_tokens.nextToken()), PlotGraph.Eval(command_tokens.nextToken()) );

        }

        else if (  token.equalsIgnoreCase("model")  ) {                    //   -------------  Model 
           //Definir el modelo que se cargara
           SetModel(PlotGraph.RMacros(command_tokens.nextToken()));
           // Reloads at once from the new path; if the file is missing, message stays set and no
           // load starts.
           ReDimention();
        }
        else if (  token.equalsIgnoreCase("table")  ) {                    //   -------------  table 

           String table = PlotGraph.RMacros(command_tokens.nextToken());
           md.SetTable(table);
           ReDimention();
        }


      else   if (  token.equalsIgnoreCase("title")  ) {                    //   -------------  title

             // The title is taken from the raw command line rather than from tokens, so it can
             // contain spaces.
             SetTitle(PlotGraph.GetTheRestOfTheString(command_line,2));

      }
      else   if (  token.equalsIgnoreCase("showdata")  ) {                    //   -------------  showdata

             SetName(PlotGraph.GetTheRestOfTheString(command_line,2));

      }
      else   if (  token.equalsIgnoreCase("on")  )        setVisible(true);
            else   if (  token.equalsIgnoreCase("off")  )      setVisible(false);  

      else   if (  token.equalsIgnoreCase("con")  )   md.PaintConnLines(true);    //mole.con
      else   if (  token.equalsIgnoreCase("coff")  ) md.PaintConnLines(false);    //mole.coff
      else   if (  token.equalsIgnoreCase("ccolor")  ) {                      //   -------------  ccolor

              java.awt.Color color = PlotGraph.GetTheColor(command_tokens.nextToken(),java.awt.Color.white );

              md.SetConnColor(color);

      }
      else   if (  token.equalsIgnoreCase("gtable")  ) {                    //   -------------  gtable

             // An empty variable name means the table is printed instead of stored.
             String stringvar =""; 

             if ( command_tokens.hasMoreTokens() )  stringvar = command_tokens.nextToken();

             String table = md.GetTable();   
   
             if ( stringvar.length() == 0 )   PlotGraph.StrOutln(table);
             else                             PlotGraph.AddStrVar( stringvar, table );

          
      }
      else   if (  token.equalsIgnoreCase("bcolor")  ) {                   //   -------------  bcolor 

              setBackground( PlotGraph.GetTheColor(command_tokens.nextToken(),java.awt.Color.white ) );

      }
      else  if (  token.equalsIgnoreCase("rotate")  ) {                    //   -------------  rotate

           // The x angle is required; y and z are optional and are applied to amat in the order x,
           // y, z.
           if ( command_tokens.countTokens() == 0  ) {

             PlotGraph.SetError("mole command error, not enough parameters in operation:"+token);

             return;

           }

           double angle = PlotGraph.Eval( command_tokens.nextToken() );

           amat.xrot(angle);

           if ( command_tokens.hasMoreTokens() ) {

             angle = PlotGraph.Eval( command_tokens.nextToken() );

             amat.yrot(angle);

           }

           if ( command_tokens.hasMoreTokens() ) {

             angle = PlotGraph.Eval( command_tokens.nextToken() );

             amat.zrot(angle);

           }           


        }
        else {

            // Unknown commands return before the repaint that every recognised command reaches
            // below.
            PlotGraph.SetError("Error Component, command does not existe:"+token);

            return;
        }

        repaint();

    }

    public void mouseReleased(MouseEvent e) { }

    public void mouseMoved(MouseEvent e) { }

    public void componentHidden(ComponentEvent e){ }

    /**
     * Default size is 235 by 270. No file is read here; loading waits until the component is first
     * shown.
     */
    mole(){
        this.setSize(235,270);
        Atom.setCanvas((Canvas) this);
        SetModel(mdname);
        this.setBackground(Color.white);
        this.addComponentListener(this);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    public String GetType(){return this.getClass().getName();}


    public void SetModel(String model_name){

       // The name is combined with the models directory and the .mol extension; message is cleared
       // so that a model which failed earlier can load again.
       mdname = PlotGraph.GetFormattedPath(model_name,m_path_model,m_extension);
       message = null;

       // A missing file sets message, which stops start from spawning a loader and makes paint
       // show the error.
       if ( ! QnFile.ExistFileOnDisk(mdname)){

          message  = "Missing Model";

          PlotGraph.SetError("mole Error: model "+mdname+" does not exist");

       }

    }

    /**
     * eps sets the depth: z is scaled to 2*eps*xfac/width and then shifted by eps.
     */
    public void paint(java.awt.Graphics g)
    {float eps = 8.0f;
        if (md != null) {
            md.mat.unit();
            // Moves the bounding-box centre to the origin; for x from 0 to 10 this shifts by -5.
            // Then comes the rotation, then the scale with y negated so that model up is screen
            // up, then the shift to the canvas centre.
            md.mat.translate(-(md.xmin + md.xmax) / 2,
                    -(md.ymin + md.ymax) / 2,
                    -(md.zmin + md.zmax) / 2);
            md.mat.mult(amat);
            md.mat.scale(xfac, -xfac,
                    eps * 2 * xfac / getSize().width);
            md.mat.translate(getSize().width / 2,
                    getSize().height / 2,
                    eps);
            md.transformed = false;
            if( backBuffer != null)
            {if ( !backSize.equals(getSize()) ) newBackBuffer();
             backGC.setColor(this.getBackground());
             backGC.fillRect(0, 0, getSize().width, getSize().height);
             md.paint(backGC);
             g.drawImage(backBuffer, 0, 0, this);}
            else
             md.paint(g);
            // Lets the next drag request a repaint.
            this.setPainted();

            // A blank title or "*" falls back to showing the model path.
            if ( m_title.trim().length()>0  && !m_title.equals("*") )  g.drawString(m_title,3,20);
            else                                          g.drawString(mdname,3,20);
        }
        else if (message != null) {
            g.drawString("Error in model:" + mdname, 3, 20);
            g.drawString(message, 10, 40);
        }
    }

    /**
     * Clearing is needed only without a back buffer, since the buffered path fills the whole area
     * itself.
     */
    public void update(Graphics g)
    {if(backBuffer==null)
      g.clearRect(0,0,getSize().width,getSize().height);
     paint(g);}

    public void ComponentAdded() {
    }


    public void mouseEntered(MouseEvent e) { }

    public void mouseExited(MouseEvent e) { }

    private synchronized void setPainted(){painted = true; notifyAll();}
    private synchronized void waitPainted(){
        while (!painted){
            try{wait();}catch (InterruptedException e){}
        }
        painted = false;
    }

    /**
     * Spawns a loader only when there is no model and no recorded error.
     */
    public void start()
    {if(md==null && message==null)
      {(new Thread(this)).start();}}

     public String GetVertex() {
        return PlotGraph.ReadFile(this.mdname);
     }

    public void run()
    {
        InputStream istream = null;
        try {
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
             istream = new FileInputStream(mdname);
            {
                ChemModel m = new ChemModel(istream);
                //Esta parte del codigo es para centrar el modelo
                md = m;
                m.findBB();
                double sizex, sizey, sizez, max, mx, my;
                sizex = m.xmax - m.xmin;
                sizey = m.ymax - m.ymin;
                sizez = m.zmax - m.zmin;
                // max is the largest bounding-box extent.
                max = sizex;if (sizey > max)max = sizey;if (sizez > max)max = sizez;
                // Fits the largest extent to the smaller canvas side. For extents 10, 4 and 6 on a
                // 235 by 270 canvas: mx = 23.5 and my = 27, so 23.5 is kept and xfac = 0.7*23.5 =
                // 16.45.
                mx = (double)getSize().width/ (max);
                my = (double)getSize().height/ (max);
                if ( mx < my ) max    = mx;
                else           max    = my;

                xfac     = 0.7f*max*scalefudge;


            }
        }
        catch (Exception e) {
            // On failure md is cleared and message is set, so paint shows the error and no reload
            // is tried until SetModel clears message.
            PlotGraph.SetError("mole error:--> "+e.toString());
            md = null;
            message = e.toString();
        }
        // The stream is closed apart from the parse, so it is closed whether or not the parse
        // failed.
        try{
            if(istream != null)istream.close();
        }
        catch(Exception E){}
        // Runs on the loader thread and asks for a paint that shows either the model or the error.
        repaint();
    }

    public void componentMoved(ComponentEvent e){}

    public void init() {


        {
            try {

                // The first view is turned once; later calls keep the current orientation.
                if ( ! m_oriented ) { amat.yrot(40); amat.xrot(40); m_oriented = true; }

                // The buffer is made before the loader starts; any exception here is printed and
                // not passed on.
                newBackBuffer();

                start();

            }
            catch (Exception e) {
               PlotGraph.StrOutln( "model " + mdname + " error--->" + e.toString() );
            }
        }

    }




 


   /**
    * Macros are expanded once, when the title is set, not at each paint.
    */
   public void SetTitle(String title ) { m_title =  PlotGraph.RMacros(title) ;}


   public void SetName(String name ) { m_name  = PlotGraph.RMacros(name) ;         
}









}
