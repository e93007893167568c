/*
 * An AWT canvas that loads a molecule model file on a background thread and draws it through a
 * rotation matrix into an off-screen buffer. The user spins the molecule by dragging. Script
 * commands arrive through ExecuteCommand, which dispatches on the first word, changes the model,
 * its table, colours or rotation, and then repaints. Loading starts from init, which runs on first
 * show and again on every resize through ReDimention; init rebuilds the back buffer and launches
 * run() in a new thread. The drag handler and paint share the painted flag so that many drags
 * between paints queue only one repaint.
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

public class Comp_Molecule extends Canvas implements
                                    QnCustomComponent,
                                    QueenLoadableComponent,
                                    Runnable,
                                    MouseListener,
                                    MouseMotionListener,
                                    ComponentListener
{
    /**
     * The loaded model. It is null until run() succeeds, and ReDimention and a failed load set it
     * back to null; while it is null, paint draws no molecule.
     */
    ChemModel md;
    /**
     * A drag that asks for a repaint sets this false, and setPainted sets it true after each
     * paint. Drags in between still add rotation to amat but do not call repaint again.
     */
    boolean painted = true;
    String m_name="";
    String m_title="";
    /**
     * Pixels per model unit, computed in run() from the canvas size and the largest bounding-box
     * extent.
     */
    double xfac;
    int prevx, prevy;
    double xtheta,ytheta;
    boolean m_already=false;
    /**
     * Keeps the initial 40 degree tilt in init from being applied again on a reload, so a resize
     * keeps the current rotation held in amat.
     */
    boolean m_oriented=false;
    double scalefudge = 1;
    /**
     * amat accumulates every rotation from drags and the rotate command; tmat only holds the
     * rotation of a single drag step.
     */
    Matrix3D amat = new Matrix3D();
    Matrix3D tmat = new Matrix3D();
    String mdname = "hyaluronicacid";
    /**
     * A non-null value marks a missing or failed model. paint then shows it, and start() will not
     * launch a loader.
     */
    String message = null;
    Image backBuffer;
    Graphics backGC;
    Dimension backSize;
    String m_path_model="models/";
    String m_extension =".mol";
    
    /**
     * Drops the buffer and the model, then init rebuilds the buffer at the current size and
     * reloads the file, so xfac matches the new size.
     */
    private void ReDimention() 
    {
        backBuffer = null;
        md = null;
        stop();
        init();
        repaint();
    }
    
    /**
     * Disposes the old Graphics before replacing it, and records in backSize the size the buffer
     * was made for so paint can detect a mismatch.
     */
    private synchronized void newBackBuffer() 
    {
        int width = Math.abs(getSize().width);
        int height = Math.abs(getSize().height);
       
        backBuffer = createImage(width,height);
        
        if (backGC != null) 
            backGC.dispose();
         
        backGC = backBuffer.getGraphics();
        backSize = getSize();
    }
    
    public void stop()
    {
    }

    /**
     * Only resolves and checks the model path; the file is read later, when init starts the
     * loader.
     */
    public boolean SetUpInstance(String data)
    {
        SetModel(data);
        return true;
    }
    
    public void componentShown(ComponentEvent e)
    {
        if(!m_already) {
            init();
            m_already=true;
        }
    }
    
    public void ComponentDeleted()
    {
    }
       
    public void mouseClicked(MouseEvent e)
    {
    }
    
    public void mousePressed(MouseEvent e) 
    {
        prevx = e.getX();
        prevy = e.getY();
        e.consume();
    }

    public void mouseDragged(MouseEvent e) 
    {
        int x = e.getX();
        int y = e.getY();

        tmat.unit();
        // Vertical motion turns about the x axis and horizontal motion about the y axis. For
        // example, on a canvas 235 wide, dragging up by 47 pixels gives xtheta = 47 * 360 / 235 =
        // 72 degrees.
        double xtheta = (prevy - y)*(360.0f/getSize().width);
        double ytheta = (x - prevx)*(360.0f/getSize().height);
        
        tmat.xrot(xtheta);
        tmat.yrot(ytheta);
        // Composes this step onto the accumulated orientation instead of replacing it.
        amat.mult(tmat);
        
        if (painted) {
            painted = false;
            repaint();
        }
        prevx = x;
        prevy = y;
        e.consume();
    }
    
  public void componentResized(ComponentEvent e)
  {
      ReDimention();
  }
   
  /**
   * The first token names the command, compared without case. Arguments pass through RMacros for
   * text and Eval for numbers. Errors go to PlotGraph.SetError and return before the final
   * repaint.
   */
  public void ExecuteCommand(StringTokenizer token,String commandLine)
  {
    if (token.countTokens()==0)
            return;
 
    double angle;
    String commad =token.nextToken();
    
    // These commands call methods on md, so they are refused while no model is loaded.
    if (md == null && (commad.equalsIgnoreCase("addatom")
            || commad.equalsIgnoreCase("con") || commad.equalsIgnoreCase("coff")
            || commad.equalsIgnoreCase("ccolor")))
    {
        PlotGraph.SetError(new StringBuffer()
                .append("Comp_Molecule command error, no model loaded in operation:")
                .append(commad)
                .toString());
        
        return;
    }
    
    if (commad.equalsIgnoreCase("getatoms"))
    {
        if (token.hasMoreTokens())     
            PlotGraph.AddStrVar(token.nextToken(),GetVertex());
        else
            PlotGraph.StrOutln(GetVertex());
        
    } else 
    if (commad.equalsIgnoreCase("addatom")) 
    {
        // addatom needs a name and three coordinates, four tokens in all.
        if (token.countTokens()<4)
        {
            PlotGraph.SetError(new StringBuffer()
                    .append("Comp_Molecule command error, not enough parameters in operation:")
                    .append(commad)
                    .toString());
        
            return;
        }    
        md.AddAtom(PlotGraph.RMacros(token.nextToken()),PlotGraph.Eval(token.nextToken()),PlotGraph.Eval(token.nextToken()),PlotGraph.Eval(token.nextToken()));
    }else
    if (commad.equalsIgnoreCase("model"))
    {
        SetModel(PlotGraph.RMacros(token.nextToken()));
        // Reloads at once, so the new file is read and scaled for the current canvas.
        ReDimention();    
    }else
    if (commad.equalsIgnoreCase("table"))
    {
        String table =PlotGraph.RMacros(token.nextToken());
        md.SetTable(table);
        ReDimention();    
    }else
    if (commad.equalsIgnoreCase("title"))
    {
        // Takes the rest of the command line from the second word, so the title may contain
        // spaces.
        String name = PlotGraph.GetTheRestOfTheString(commandLine,2);
        SetTitle( name  );
    }else
    if (commad.equalsIgnoreCase("showdata"))
    {
        String name = PlotGraph.GetTheRestOfTheString(commandLine,2);
        SetName( name  );
    }else
    if (commad.equalsIgnoreCase("on"))
    {
        setVisible(true);
    } else
    if (commad.equalsIgnoreCase("off"))
    {
        setVisible(false);
    }else
    if (commad.equalsIgnoreCase("con"))
    {
        md.PaintConnLines(true);
    } else
    if (commad.equalsIgnoreCase("coff"))
    {
        md.PaintConnLines(false);
    }else
    if (commad.equalsIgnoreCase("ccolor"))
    {
        Color color=PlotGraph.GetTheColor(token.nextToken(),Color.white);
        md.SetConnColor(color);
    }else
    if (commad.equalsIgnoreCase("gtable"))
    {
        // With a variable name, the table text is stored in that variable; otherwise it is
        // printed.
        String var="";
        
        if (token.hasMoreTokens())
            var=token.nextToken();
        
        String stable =md.GetTable();
        
        if (var.length()==0)
            PlotGraph.StrOutln(stable);
        else
            PlotGraph.AddStrVar(var,stable);
    } else
    if (commad.equalsIgnoreCase("bcolor")) 
    {
        Color color = PlotGraph.GetTheColor(token.nextToken(),Color.white);
        setBackground(color);
        
    }else
    if (commad.equalsIgnoreCase("rotate")) 
    {
         if (token.countTokens()==0) 
        {
             PlotGraph.SetError(new StringBuffer()
                    .append("Comp_Molecule command error, not enough parameters in operation:") 
                    .append(commad)
                    .toString());
        
            return;
        }    
        
        // One to three angles, applied to amat in the order x, y, z. For example, "rotate 90 0 45"
        // turns 90 degrees about x, 0 about y and 45 about z.
        angle=PlotGraph.Eval(token.nextToken());
        amat.xrot(angle);
        
         if (token.hasMoreTokens())
        {
            angle =PlotGraph.Eval(token.nextToken());
            amat.yrot(angle);
        }
        if (token.hasMoreTokens())
        {
            angle =PlotGraph.Eval(token.nextToken());
            amat.zrot(angle);
        }
            
    } else 
    {
        PlotGraph.SetError(new StringBuffer()
                    .append("Error Component, command does not existe:")
                    .append(commad)
                    .toString());
        
        return;
    }
    
      repaint();
  }
  
  public void mouseReleased(MouseEvent e)
  {
  }
    
   public void mouseMoved(MouseEvent e)
  {
  }
    
  public void componentHidden(ComponentEvent e)
  {
  }
  
  /**
   * Sets the default model path but does not load it; loading waits for the first componentShown.
   */
  Comp_Molecule() 
  {
        setSize(235,278);
        Atom.setCanvas(this);
        SetModel(mdname);
        setBackground(Color.white);
        addComponentListener(this);
        addMouseListener(this);
        addMouseMotionListener(this); // mouse is a motion listener
  }
  
  public String GetType()
  {    
    return getClass().getName(); 
  }
  
    /**
     * Clears message so that a later start() may load again, unless the file is missing, which
     * sets message and blocks loading.
     */
    public void SetModel(String file)
    {
        mdname =PlotGraph.GetFormattedPath(file,m_path_model,m_extension);
        message = null;
       
        if(!QnFile.ExistFileOnDisk(mdname)) 
        {
            message="Missing Model";
            PlotGraph.SetError(new StringBuffer()
                    .append("Comp_Molecule Error: model ")
                    .append(mdname)
                    .append(" does not exist")
                    .toString());
        }
    }
    
    public void paint(Graphics g)
    {
        if (md != null) 
        {
            // The transform is rebuilt from scratch on every paint, so drags only ever change
            // amat.
            md.mat.unit();
            // Moves the bounding-box centre to the origin, so rotation spins the molecule about
            // its own middle.
            md.mat.translate(-(md.xmin + md.xmax) / 2.0, -(md.ymin + md.ymax) / 2.0, -(md.zmin + md.zmax) / 2.0);
            md.mat.mult(amat);
            // y is negated because screen y grows downward; z is scaled relative to the canvas
            // width.
            md.mat.scale(xfac, -xfac, 16.0 * xfac / getSize().width);
            md.mat.translate(getSize().width / 2, getSize().height / 2, 8.0);
            md.transformed = false;

            if (backBuffer != null)
            {
                // A resize since the last buffer was made gets a fresh buffer before drawing.
                if (!backSize.equals(getSize()) ) 
                {
                    newBackBuffer();
                }
            
                backGC.setColor(getBackground());
                backGC.fillRect(0, 0, getSize().width, getSize().height);
                md.paint(backGC);
                g.drawImage(backBuffer, 0, 0, this);
            } 
            else 
            {
                md.paint(g);
            }
            setPainted();
            // Shows the title unless it is blank or "*"; in that case the model path is shown.
            if (m_title.trim().length()>0 && !m_title.equals("*"))
                g.drawString(m_title, 3, 20);
            else
            g.drawString(mdname, 3, 20);
        }
        else if (message != null) 
        {
            g.drawString(new StringBuffer()
                    .append("Error in model:")
                    .append(mdname)
                    .toString(), 3, 20);
                    
            g.drawString(message, 10, 40);
        }
    }
  
  /**
   * With a back buffer, paint fills the whole area itself, so the canvas is cleared only when
   * drawing straight to the screen.
   */
  public void update(Graphics g) 
  {
        
        if (backBuffer == null) 
        {
            g.clearRect(0, 0, getSize().width, getSize().height);
        }
        paint(g);
  }
  
  public void ComponentAdded()
  {}
  
  public void mouseEntered(MouseEvent e)
  {
  }
  
  public void mouseExited(MouseEvent e) 
  {
    }
    
    /**
     * Wakes any thread blocked in waitPainted.
     */
    private synchronized void setPainted() 
    {
        painted = true;
        notifyAll();
    }

    public void start()
    {
        // A loader is started only while no model is held and no error message is set. After a
        // failed load, later calls do not retry until a model is set again.
        if(md == null && message == null)
            new Thread(this).start();
    }
    
    /**
     * Returns the raw text of the current model file.
     */
    public String GetVertex()
    {
        String file=PlotGraph.ReadFile(mdname);
        
        return file;
    }

    /**
     * Runs on the thread started by start() and reads the model at minimum priority. On success it
     * sets md and xfac; on failure it sets message instead.
     */
    public void run()
    {
        InputStream is = null;
        
        try 
        {
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            is = new FileInputStream(mdname);
            ChemModel m = new ChemModel(is);
            md = m;
            m.findBB();
            // The largest of the three extents becomes xw, so the molecule fits along its longest
            // axis. For example, a 235 by 278 canvas with largest extent 10 gives f1 = 23.5 and f2
            // = 27.8, so xfac = 0.7 * 23.5 = 16.45.
            double xw = m.xmax - m.xmin;
            double yw = m.ymax - m.ymin;
            double zw = m.zmax - m.zmin;

            if (yw > xw) 
            {
                xw = yw;
            }
            if (zw > xw) 
            {
                xw = zw;
            }
            double f1 = getSize().width / xw;
            double f2 = getSize().height / xw;
            xfac = 0.7f * (f1 < f2 ? f1 : f2) * scalefudge;

        } catch (Exception e) 
        {
            PlotGraph.SetError(new StringBuffer()
                    .append("Comp_Molecule error:--> ")
                    .append(e.toString())
                    .toString());
            
            // With md null and message set, paint shows the error and start() does not retry.
            md = null;
            message = e.toString();
        }
        
        // Closing is kept separate, so a failure to close is ignored and does not undo a
        // successful load.
        try 
        {
            if (is != null) 
                is.close();
        } catch (Exception e) 
        {
        }
        // Repaints to show either the loaded model or the error.
        repaint();
    }
    
    public void componentMoved(ComponentEvent e)
    { 
    }

    /**
     * Exceptions from building the buffer or starting the loader are printed rather than thrown.
     */
    public void init() 
    {
        try 
        {
            if (!m_oriented)
            {
                amat.yrot(40);
                amat.xrot(40);
                m_oriented = true;
            }
            
            newBackBuffer();
            start();
        } catch (Exception e) 
        {
            PlotGraph.StrOutln(new StringBuffer()
                    .append("model ")
                    .append(mdname)
                    .append(" error--->")
                    .append(e.toString())
                    .toString());
            
        }
    }
  
  /**
   * Blocks until painted is true, then sets it back to false for the next round.
   */
  private synchronized void waitPainted() 
  {
        while(!painted) 
        {
            try 
            {
                wait();
            } catch (InterruptedException e) 
            {
        }
        }
        painted = false;
    }
    
    /**
     * Expands macros in the title once here, not on each paint.
     */
    public void SetTitle(String name)
    {
        m_title=PlotGraph.RMacros(name);
    }
    
    public void SetName(String name)
    {
        m_name=PlotGraph.RMacros(name);
    }
}
