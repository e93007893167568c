package unnamed;

import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.TextArea;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnCustomWindow implements QnCustomComponent
{
    public static class QnAnimation extends Canvas implements Runnable, QnCustomComponent, ComponentListener,MouseListener
	{
        private final String m_type="animation";
        private String m_command_clicked="",m_command_2clicked="",m_command_entered="",m_command_exited="";
        private String m_command_cicle="";
        MediaTracker tracker;
        Color m_color = Color.lightGray;
        QnImage bg;
        Hashtable m_HImagList = new Hashtable();
        Vector m_VImagList = new Vector();
        int m_delay = 500;
        int index;
        Thread animator;
        private String m_img_backg="fondo";
        boolean m_good=false;
        private Color m_color2=Color.white;
        private int m_BgType=1;
        private boolean m_gradient_type=false;

        public String GetType()
        {
            return "animation";
        }
            public void componentShown(ComponentEvent e)
            {
            }

            public void componentResized(ComponentEvent e)
            {
            }

            public void componentHidden(ComponentEvent e)
            {
            }

            /**
             * Both the Set and Add forms turn '#' into newlines, so one string can hold several
             * command lines; Add puts each new part on a new line.
             */
            public void AddCommandClicked(String cmd)
            {
                m_command_clicked+="\n"+cmd.replace('#','\n');
            }
            public QnAnimation(int a, String n, String ext)
            {
                super();

                tracker = new MediaTracker(this);
                addComponentListener(this);
                addMouseListener(this);

                this.setBackground(m_color);
                // A count of zero builds an empty animation marked good, for frames to be added
                // later; otherwise frames 1..a are loaded.
                if(a==0)
                {
                    this.m_good=true; //cargara despues
                    return;
                }

                LoadSecuence(1,a,n,ext);
            }

            public void paint(Graphics g)
            {
                g.setColor(m_color);
                g.fillRect(0, 0, this.getSize().width,this.getSize().height);

                if(m_BgType==2)
                {
                    // Mode 2 fills a gradient from m_color to m_color2, mode 1 a flat background;
                    // any other value tiles m_img_backg as a pattern.
                    QnPoli.PaintGradientRec(g,0,0,this.getSize().width,this.getSize().height,m_color,m_color2,m_gradient_type);
                    if(bg!=null)
                    {
                        g.drawImage(bg.GetImage(),0,0,this.getSize().width,this.getSize().height, this);
                    }
                }
                else if(m_BgType==1)
                {
                    g.setColor(this.getBackground());
                    g.fillRect(0, 0, this.getSize().width,this.getSize().height);
                    if(bg!=null)
                    {
                        g.drawImage(bg.GetImage(),0,0,this.getSize().width,this.getSize().height, this);
                    }
                }
                else
                {
                    // Pattern mode loads the background image again on every paint; if it fails,
                    // nothing more is drawn, including the current frame.
                    QnImage img=new QnImage(m_img_backg);
                    if(img.IsGood()==false) return;
                    int img_w=img.GetImage().getWidth( img );
                    int img_h=img.GetImage().getHeight( img );
                    QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,img,img_w,img_h,getBackground());
                }
                // With no frames, painting also stops the animator, so an empty animation never
                // keeps a thread alive.
                if (m_VImagList.size() == 0)
                {
                    stop();
                    return;
                }
                Image im = ((QnImage) m_VImagList.elementAt(index)).GetImage();
                // The tracker ID for each frame is the image's hash code, as registered in
                // LoadSecuence and AddImage; a frame is drawn only once statusID reports COMPLETE
                // (8), so frames still loading leave the background showing.
                int st = tracker.statusID(im.hashCode(), true);
                if (st == 8) //todo descargado
                {
                    g.drawImage(im, 0, 0, this.getSize().width, this.getSize().height, this);
                }
                
                
            }


            /**
             * Each call creates a new thread; calling it twice leaves the earlier thread running
             * until its loop sees it is no longer the animator.
             */
            public void start()
            {
                animator = new Thread(this);
                animator.start();
            }

            public void stop()
            {
                if (animator == null)
                {
                    return;
                }
                else
                {
                    // Thread.stop kills the thread wherever it is, even in the middle of running a
                    // cycle command.
                    animator.stop();
                    animator = null;
                }
            }

            public void run()
            {
                try
                {
                    // Frames are registered under their hash codes, not IDs 0 or 1, so these waits
                    // do not block on the frames themselves; an interrupt while waiting ends the
                    // thread before the loop starts.
                    tracker.waitForID(0);
                    tracker.waitForID(1);
                }
                catch (InterruptedException e)
                {
                    return;
                }

                Thread me = Thread.currentThread();
                // The loop runs while this thread is still the current animator; stop() or a new
                // start() replaces the field, and the old loop then exits after its sleep.
                while (animator == me)
                {
                    try
                    {
                        Thread.sleep(m_delay);

                    }
                    catch (InterruptedException e)
                    {
                        break;
                    }
                    synchronized (this)
                    {
                        // The index wraps on the size of the name table, which matches the frame
                        // vector as long as both are only changed together, as the methods below
                        // do.
                        index++;
                        if (index >= m_HImagList.size())
                        {
                            index = 0;
                        }
                    }
                    repaint();
                    // The cycle command runs on the animator thread, once per frame, after the
                    // repaint is queued, not on the event thread.
                    ExecuteClicle();
                }
            }

            public void update(Graphics g)
            {
                paint(g);
            }

            public void SetBackGroundImage(String n)
            {
                n=PlotGraph.RMacros(n);
                m_img_backg=n;
                // "*" clears the stretched background image; a name that fails to load leaves the
                // previous background in place.
                if(m_img_backg.equals("*"))
                {
                    bg=null;
                    repaint();
                    return;
                }
                QnImage img2=null;
                String b=n;
                if(QnCustomWindow.IsComponent(b)==true) //extiende imagen
                {
                    Component w = (Component) QnCustomWindow.GetComponent(b);
                    if("image".equalsIgnoreCase(((QnCustomComponent)w).GetType()))
                    {
                        QnImage im2=(QnImage)w;
                        img2 = new QnImage(im2.GetPath());
                    }
                    else img2 = new QnImage(b);

                }
                else
                {
                    img2=new QnImage(b);
                }
                if(img2.IsGood()==false)
                {
                    return;
                }
                bg=img2;
            }
            /**
             * This only records the pattern name and clears the stretched image; the pattern is
             * drawn only when the background mode is neither 1 nor 2.
             */
            public void SetBackGroundImagePatter(String n)
            {
                n=PlotGraph.RMacros(n);
                m_img_backg=n;
                bg=null;
            }

            public void SetBackGroundColor(Color color)
            {
                m_color = color;
                this.setBackground(m_color);
                repaint();
            }

            public void SetColor2(Color color)
            {
                m_color2 = color;

            }

            public void SetGradientType(boolean b)
            {
                m_gradient_type = b;
            }

            public void SetCommandClicked(String cmd)
            {
                m_command_clicked=cmd.replace('#','\n');
            }

            public void AddCommand2Clicked(String cmd)
            {
                m_command_2clicked+="\n"+cmd.replace('#','\n');
            }

            public void SetCommand2Clicked(String cmd)
            {
                m_command_2clicked=cmd.replace('#','\n');
            }

            public void componentMoved(ComponentEvent e)
            {
            }

            public void LoadSecuence(int a, int b, String n, String ext)
            {
                // Negative limits are made positive, so (-3,-5) becomes 3..5; a reversed range is
                // rejected and marks the component not good.
                a=Math.abs(a);b=Math.abs(b);
                if(b<a)
                {
                    PlotGraph.SetError(GetType()+" error, wrong limits in image secuence");
                    m_good=false;
                    return;
                }
				
                // Loading a sequence replaces every existing frame and resets the tracker.
                Cls();
// With an empty extension, n="img", a=1, b=3 loads img1.gif, img2.gif and img3.gif, stored under
// the keys "1", "2" and "3".
if(ext.length()==0) ext=".gif";
                for (int k = a; k <= b; k++)
                {
                    String m = n + k + ext;
                    QnImage img = new QnImage(m);
                    // If a frame fails to load, the frames before it are kept but the component is
                    // marked not good.
                    if (img.IsGood() == false)
                    {
                        m_good = false;
                        return;
                    }
                    m_HImagList.put("" + k, img); // imagen nueva
                    m_VImagList.addElement(img);
                    tracker.addImage(img.GetImage(), img.GetImage().hashCode());
                }
                m_good=true;
            }
            public void AddImage(String name, String file)
            {
                name=PlotGraph.RMacros(name);
                // Names are unique; a duplicate is reported and the new image is not added.
                if (m_HImagList.containsKey(name) == true)
                {
                    PlotGraph.SetError(GetType()+" error, the image es alreay in the list:" + name);
                    return;
                }
                QnImage img=null;
                // When the name matches an existing image component, that component's path is used
                // and the file argument is ignored.
                if(QnCustomWindow.IsComponent(name)==true) //extiende imagen
                {
                    Component w = (Component) QnCustomWindow.GetComponent(name);
                    if("image".equalsIgnoreCase(((QnCustomComponent)w).GetType()))
                    {
                        QnImage im2=(QnImage)w;
                        img = new QnImage(im2.GetPath());
                    }
                    else  img = new QnImage(file);
                }
                else
                {
                     img = new QnImage(file);
                }

                if (img.IsGood() == false)
                {
                    return;
                }

                m_HImagList.put(name, img); // imagen nueva
                m_VImagList.addElement(img);

                tracker.addImage(img.GetImage(), img.GetImage().hashCode());
            }
            public void DeleteImage(String name)
            {
                name = PlotGraph.RMacros(name);
                if (m_HImagList.containsKey(name) == false)
                {
                    PlotGraph.SetError("component error: " + GetType() + ", image not found:" + name);
                    return;
                }
                QnImage img = (QnImage) m_HImagList.get(name); //la borro
                tracker.removeImage(img.GetImage());
                m_VImagList.removeElement(img);
                m_HImagList.remove(name);
                // After removing a frame, an index now past the end goes back to the first frame.
                if (index >= m_HImagList.size())
                {
                    index = 0;
                }
            }
            public void Cls()
            {
                m_HImagList.clear();
                m_VImagList.removeAllElements();
                index = 0;
                repaint();
                // A new tracker drops every registration from the old one, so frames added before
                // Cls are no longer tracked.
                tracker = new MediaTracker(this);
            }
            public String GetNameImageList()
            {
                if (m_HImagList.size() == 0)
                {
                    return "";
                }
                QnImage img = (QnImage) m_VImagList.elementAt(index);
                String salida="";
                // Hashtable order is not insertion order, so the names come back in no defined
                // sequence; "a,b," becomes "a,b" by dropping the last comma.
                for(Enumeration en=m_HImagList.keys();en.hasMoreElements(); )
                {
                    String name=(String)en.nextElement();
                    salida+=name+",";
                }
                return salida.substring(0,salida.length()-1);
            }
            public String GetNameImageShowing()
            {
                if (m_HImagList.size() == 0)
                {
                    PlotGraph.SetError(GetType() + " error: no images");
                    return "";
                }
                QnImage img = (QnImage) m_VImagList.elementAt(index);
                String salida="";
                for(Enumeration en=m_HImagList.keys();en.hasMoreElements(); )
                {
                    String name=(String)en.nextElement();
                    // The frame is matched by identity, not by name, so its table key is found
                    // even though the vector holds no names.
                    if(img==(QnImage)m_HImagList.get(name)) return name;
                }
                return "";
            }

            public void mouseEntered(MouseEvent e)
            {
                // _COMP_ is set only when a command exists, but the position variables are always
                // updated.
                if (m_command_entered.length() != 0)
                {
                    PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                }
                PlotGraph.SetVariable("_DX_",e.getPoint().x);
                PlotGraph.SetVariable("_DY_",e.getPoint().y);

                PlotGraph.ExecuteCommand(m_command_entered, GetType()+"->in event");

            }

            public void mouseExited(MouseEvent e)
            {
                if (m_command_exited.length() != 0)
                {
                    PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                }
                PlotGraph.SetVariable("_DX_",e.getPoint().x);
                PlotGraph.SetVariable("_DY_",e.getPoint().y);
                PlotGraph.ExecuteCommand(m_command_exited, GetType());
            }

            public void mouseClicked(MouseEvent e)
            {
                // A double click first delivers a single click event, so the single-click command
                // also runs before the double-click one.
                if (e.getClickCount() == 1)
                {
                    if (m_command_clicked.length() != 0)
                    {
                        PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                    }
                    PlotGraph.SetVariable("_DX_",e.getPoint().x);
                    PlotGraph.SetVariable("_DY_",e.getPoint().y);
                    PlotGraph.ExecuteCommand(m_command_clicked, GetType()+"->clic event");
                    return;
                }
                //double click
                if (m_command_2clicked.length() != 0)
                {
                    PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                }
                PlotGraph.SetVariable("_DX_",e.getPoint().x);
                PlotGraph.SetVariable("_DY_",e.getPoint().y);
                PlotGraph.SetVariable("_DX_",e.getPoint().x);
                PlotGraph.SetVariable("_DY_",e.getPoint().y);
                PlotGraph.ExecuteCommand(m_command_2clicked, GetType()+"->double clic event");

            }

            public void mousePressed(MouseEvent e)
            {
            }

            public void mouseReleased(MouseEvent e)
            {
            }
            public void SetCommandEntered(String cmd)
            {
                m_command_entered=cmd.replace('#','\n');
            }
            public void AddCommandEntered(String cmd)
            {
                m_command_entered+="\n"+cmd.replace('#','\n');
            }
            public void SetCommandExited(String cmd)
            {
                m_command_exited=cmd.replace('#','\n');
            }
            public void AddCommandExited(String cmd)
            {
                m_command_exited+="\n"+cmd.replace('#','\n');
            }
            public void AddCommandCicle(String cmd)
            {
                m_command_cicle+="\n"+cmd.replace('#','\n');
            }
            public void SetCommandCicle(String cmd)
            {
                m_command_cicle=cmd.replace('#','\n');
            }
            public void ExecuteClicle()
            {
                if(m_command_cicle.length()!=0)
                {
                    PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
                    PlotGraph.ExecuteCommand(m_command_cicle,GetType());
                }
            }
            public boolean IsGood()
            {
                return m_good;
            }
            /**
             * The sign is dropped and the delay is held to at least 100 ms, so -50 becomes 100 and
             * 250 stays 250.
             */
            public void SetDelay(int n)
            {
                n=Math.abs(n);
                if(n<100) n=100;
                m_delay=n;
            }
            public void SetBackGroundMode(int t)
            {
                m_BgType=t;
            }
    }
    static class QnTextA extends TextArea implements QnCustomComponent,TextListener,KeyListener
    {

        private final String m_type="textarea";
        private int m_ww=0;
        private int m_hh=150;
        /**
         * A zero width or height is stored but not applied, and getPreferredSize then falls back
         * to the default size.
         */
        public void SetSize(int ww,int hh)
        {
            m_ww=Math.abs(ww);
            m_hh=Math.abs(hh);
            if(m_ww==0 || m_hh==0) return;
            super.setSize(m_ww,m_hh);
        }
        public String GetType(){return "textarea";}
        private String m_commands="";
        public void AddCommand(String cmd)
        {
            m_commands+="\n"+cmd.replace('#','\n');
        }
        public void SetCommand(String cmd)
        {
            m_commands=cmd.replace('#','\n');
        }

        QnTextA()
        {
            super();
        }
        /**
         * Each typed character runs the command, with _CHAR_ and _CHARCODE_ set beforehand; _TEXT_
         * is read in ExecuteCommand.
         */
        public void keyTyped(KeyEvent e)
        {
            PlotGraph.AddStrVar("_CHAR_",""+e.getKeyChar());
            PlotGraph.SetVariable("_CHARCODE_",e.getKeyChar());
            ExecuteCommand();
        }
        public void keyPressed(KeyEvent e){

        }
        public void keyReleased(KeyEvent e){}
        public void textValueChanged(TextEvent e){}
        /**
         * Only this constructor adds the listeners; a text area built with no arguments never runs
         * its commands.
         */
        QnTextA(String title)
        {
            super.setText(PlotGraph.RMacros(title));
            addTextListener(this);
            addKeyListener(this);
        }

        public Dimension getPreferredSize()
        {
            if(m_ww!=0 && m_hh!=0) return new Dimension(m_ww,m_hh);
            return super.getPreferredSize();
        }
        public void ExecuteCommand()
        {
            if(m_commands.trim().length()==0) return;
            PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
            PlotGraph.AddStrVar("_TEXT_",getText());

            PlotGraph.ExecuteCommand(m_commands,"Component TextArea: Edit event");
            // Focus is taken back because a command may have moved it elsewhere while typing.
            this.requestFocus();
        }

    }
    static class QnList extends java.awt.List implements QnCustomComponent,ItemListener
    {

	private final String m_type="list";
        private String m_command="";
        int m_w=0;
        int m_h=0;

        public void SetSize(int ww,int hh)
        {
             m_w=Math.abs(ww);
             m_h=Math.abs(hh);
             if(m_w==0 || m_h==0) return;
            super.setSize(m_w,m_h);
        }
	public String GetType(){return "list";}
        public void SetCommand(String cmd)
        {
            m_command=cmd.replace('#','\n');
        }
        public void AddCommand(String cmd)
        {
            m_command+="\n"+cmd.replace('#','\n');
        }

        QnList()
        {
            super();
            addItemListener(this);
        }
        public void itemStateChanged(ItemEvent e)
        {
            // Deselection events, which leave no item selected, are ignored.
            if(this.getSelectedIndex()<0) return;
            if(m_command.trim().length()==0) return;
            PlotGraph.ExecuteCommand(m_command,GetType()+"->selected event");
        }
        QnList(String label)
        {
            this();
            AddItemQn(label);
        }
        public Dimension getPreferredSize()
        {
            if(m_w!=0 && m_h!=0) return new Dimension(m_w,m_h);
            return super.getPreferredSize();
        }
        public void AddItemQn(String label)
        {
            label=PlotGraph.RMacros(label);
            if(label.length()==0) return;
            String tok="";
            // Items are written in brackets, so "[a][b][ ]" adds "a" and "b"; blank tokens are
            // skipped.
            StringTokenizer stk=new StringTokenizer(label, "[]");
            while(stk.hasMoreTokens())
            {
                tok=stk.nextToken();
                if(tok.trim().length()==0) continue;
                this.addItem(tok);
            }
        }

    }
    static class QnCombo extends Choice implements QnCustomComponent,ItemListener
    {

        private final String m_type="choice";
        public String GetType(){return "choice";}

        private String m_command="";
        public void AddCommand(String cmd)
        {
            m_command+="\n"+cmd.replace('#','\n');
        }
        public void SetCommand(String cmd)
        {
            m_command=cmd.replace('#','\n');
        }

        QnCombo()
        {
            super();
        }
        public void itemStateChanged(ItemEvent e)
        {
            if(m_command.trim().length()==0) return;
            PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
            PlotGraph.AddStrVar("_ITEM_",this.getSelectedItem());
            // _I_ counts from 1, so the first item gives 1.
            PlotGraph.SetVariable("_I_",this.getSelectedIndex()+1);
            PlotGraph.ExecuteCommand(m_command,GetType()+"->selected event");

        }
        /**
         * The listener is added after the initial items, so filling the list does not run the
         * command.
         */
        QnCombo(String label)
        {

            AddItemQn(label);
            addItemListener(this);
        }
        public void AddItemQn(String label)
        {
            label=PlotGraph.RMacros(label);
            if(label.length()==0) return;
            String tok="";
            StringTokenizer stk=new StringTokenizer(label, "[]");
            while(stk.hasMoreTokens())
            {
                tok=stk.nextToken();
                if(tok.trim().length()==0) continue;
                // Each token is passed through RMacros a second time, after the whole label has
                // already been expanded once.
                this.addItem(PlotGraph.RMacros(tok));
            }
        }

    }
}
