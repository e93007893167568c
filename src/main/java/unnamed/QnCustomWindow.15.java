package unnamed;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class QnCustomWindow implements QnCustomComponent
{
   static class QnLabel extends Label implements QnCustomComponent,MouseListener
   {
       private final String m_type = "label";
       private String m_command ;

       QnLabel()
       {
           this("Label") ;
       }

       QnLabel(String text)
       {
           super(text) ;
           m_command = "";
           addMouseListener(this) ;
       }

       public void mouseClicked(MouseEvent e)
       {
           Exec(e.getPoint().x,e.getPoint().y) ;
       }

       public void mouseExited(MouseEvent e)
       {
       }

       public void mouseReleased(MouseEvent e)
       {
       }

       public void mouseEntered(MouseEvent e)
       {
       }

       public void mousePressed(MouseEvent e)
       {
       }

       public void Exec(int x,int y)
       {
           // Only a command with visible text runs; whitespace alone counts as empty.
           if((m_command.trim()).length() != 0)
           {
               // The script variables are set before ExecuteCommand so the command can read the
               // label text, component name and click offset within the label.
               PlotGraph.AddStrVar("_LABEL_",this.getText()) ;
               PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName((QnLabel) this) );
               PlotGraph.SetVariable("_DX_",x) ;
               PlotGraph.SetVariable("_DY_",y) ;
               PlotGraph.ExecuteCommand(m_command,GetType()+"->selected event");
           }
       }

       public String GetType()
       {
           return m_type ;
       }

       public void SetCommand(String command)
       {
           // '#' stands for a line break, so several command lines can be passed as one string.
           m_command = command.replace('#','\n') ;
       }

       public void AddCommand(String command)
       {
           // Starts the appended text on a new line so it stays a separate command line.
           m_command += "\n"+command.replace('#','\n') ;
       }
   }

   static class QnCheckBox extends Checkbox implements QnCustomComponent,ItemListener
   {
       private String m_command ;
       private final String m_type = "checkbox" ;

       QnCheckBox(String title)
       {
           this(title,"") ;
       }

       QnCheckBox(String title,String command)
       {
           super(title) ;
           SetCommand(command) ;
           addItemListener(this) ;
       }

       public void itemStateChanged(ItemEvent e) 
       {
           // _COMP_ and _ITEM_ are updated on every state change, even when no command is set.
           PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName((QnCheckBox) this));
           PlotGraph.AddStrVar("_ITEM_",this.getLabel());

           if((m_command.trim()).length() == 0)
               return ;

           // The new state is exposed to the command as _I_, 1.0 when checked and 0.0 when
           // cleared.
           if(this.getState() == true)
               PlotGraph.SetVariable("_I_",1.0);
           else
               PlotGraph.SetVariable("_I_",0.0);
           
           PlotGraph.ExecuteCommand(m_command,GetType()+"->selected event");
       }

       public void SetCommand(String command)
       {
           m_command = command.replace('#','\n') ;
       }

       public void AddCommand(String command)
       {
           m_command += "\n"+command.replace('#','\n') ;
       }

       public String GetType()
       {
           return m_type ;
       }
   }

   static class QnImage extends Canvas implements QnCustomComponent,MouseListener,ComponentListener
    {
         private Image  m_image ;
         private boolean m_isGood ;
         private String  m_path ;

         private final String m_type = "image";
         /**
          * One command per mouse event; an empty or blank command means that event does nothing,
          * except the double click.
          */
         private String m_command_clicked,m_command_2clicked,m_command_entered,m_command_exited; // This variables allows to store the commands

         private String m_img_backg ;
         private int m_BgType ;
         private Color m_color2 ;
         private boolean m_gradient_type ;

         /**
          * Starts at 200x230 and takes the image's size once SetImage loads it.
          */
         QnImage(String str_file)
         {
               super() ;
               m_image = null ;
               m_isGood = false ;
               m_path = "" ;

               this.addComponentListener(this) ;
               addMouseListener(this) ;
               m_command_clicked = "";
               m_command_2clicked = "";
               m_command_entered = "";
               m_command_exited = "";

               m_img_backg = "fondo" ;
               m_BgType = 1 ;
               m_color2 = Color.red ;
               m_gradient_type = false ;

               setSize(200,230);
               SetImage(str_file);

         }

         // Background mode: 1 = plain color, 2 = gradient, any other value = tiled image

         public void SetBackGroundMode(int bmode)
         {
             m_BgType = bmode ;
         }

         public void SetColor2(Color color2)
         {
             m_color2 = color2 ;
         }

         public void SetBackGroundImage(String nimage)
         {
             // The name is macro-expanded when set, and the file is only loaded when paint runs in
             // tiled mode.
             m_img_backg = PlotGraph.RMacros(nimage) ;
         }

         public void SetGradientType(boolean softm)
         {
             m_gradient_type = softm ;
         }

         public String GetBackGroundImage()
         {
             return m_img_backg ;
         }

         public void paint( Graphics g )
         {
               if(m_BgType == 2)
               {
                  QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,getBackground(),m_color2,m_gradient_type) ;
               }
               else if(m_BgType == 1)
               {
                  g.setColor(getBackground()) ;
                  g.fillRect(0,0,this.getSize().width,this.getSize().height);
               }
               else
               {
                   // The background image is loaded anew on every repaint; a missing or unloadable
                   // file leaves the plain background from the AWT update step and still skips
                   // drawing m_image below.
                   QnImage m_backg = new QnImage(m_img_backg) ;
                   if(!m_backg.IsGood())
                       return ;

                   int wbackg = m_backg.GetImage().getWidth(m_backg),hbackd = m_backg.GetImage().getHeight(m_backg) ;
                   QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,m_backg,wbackg,hbackd,this.getBackground()) ; // Paint a background image
               }

               // Stretches the main image to the current component size, so a later setSize
               // distorts it rather than cropping; a null m_image draws nothing.
               g.drawImage(m_image, 0, 0 , this.getSize().width,this.getSize().height,this);
         }

         public void SetImage(String str_file)
         {
               // An empty name keeps the previous image and state, so the constructor with ""
               // yields a canvas with no image and IsGood false.
               if(str_file.length() == 0)
                   return ;

               str_file = PlotGraph.RMacros(str_file.trim()) ;
               // Computes the stored path with the "images/" folder and ".gif" extension applied,
               // e.g. "logo" expands to a path under images/ ending in .gif.
               m_path   = PlotGraph.GetFormattedPath(str_file,"images/",".gif") ;

               // The image is looked up by the macro-expanded name, not by m_path; m_path only
               // records the formatted location for GetPath.
               m_image = QnCustomWindow.GetImageFromFile(str_file) ;
               if(m_image != null)
               {
                   m_isGood = true ;
                   // Resizes the canvas to the image, replacing the 200x230 set in the
                   // constructor; if the image is not fully loaded yet, getWidth and getHeight
                   // return -1.
                   this.setSize(m_image.getWidth(this),m_image.getHeight(this));
               }
               else
                   m_isGood = false ;
         }

         public Image GetImage()
         {
               return m_image ;
         }

         public String GetType()
         {
               return m_type ;
         }

         public String GetPath()
         {
             return m_path ;
         }

         public void SetImage(Image nimage)
         {
               // A null image only clears the good flag; the previous m_image is kept and still
               // painted.
               if(nimage == null)
                  m_isGood = false ;
               else
               {
                  m_image = nimage ;
                  this.setSize(m_image.getWidth(this),m_image.getHeight(this));
                  m_isGood = true ;
               }
         }

         public boolean IsGood()
         {
               return m_isGood ;
         }

      	public void SetCommandClicked(String command)
      	{
      		m_command_clicked = command.replace('#', '\n');
      	}
      	public void AddCommandClicked(String command)
      	{
      		m_command_clicked += "\n" + command.replace('#', '\n');
      	}
      	public void SetCommandEntered(String command)
      	{
      		m_command_entered = command.replace('#', '\n');
      	}
      	public void AddCommandEntered(String command)
      	{
      		// Unlike the click variants, no newline separator is inserted, so appended text joins
      		// the last line of the existing command.
      		m_command_entered += command.replace('#', '\n');
      	}
      	public void SetCommandExited(String command)
      	{
      		m_command_exited = command.replace('#', '\n');
      	}
      	public void AddCommandExited(String command)
      	{
      		// Also appends without a newline separator.
      		m_command_exited += command.replace('#', '\n');
      	}
      	public void SetCommand2Clicked(String command)
      	{
      	    m_command_2clicked = command.replace('#', '\n');
      	}
      	public void AddCommand2Clicked(String command)
      	{
      	    m_command_2clicked += "\n" + command.replace('#', '\n');
      	}
      	public void mouseClicked(MouseEvent e)
      	{
      		// _COMP_ is set before the empty-command check, so it changes on every click even when
      		// no command runs.
      		PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName((QnImage) this)) ;
      		
      		// Any click count other than one, including triple clicks, runs the double-click
      		// command, and that branch runs even when that command is empty.
      		if(e.getClickCount() == 1)
      		{
      			if((m_command_clicked.trim()).length() == 0)
           			return ;
           			      		
      			PlotGraph.SetVariable("_DX_",e.getPoint().x) ;
				PlotGraph.SetVariable("_DY_",e.getPoint().y) ;
				PlotGraph.ExecuteCommand(m_command_clicked,GetType()+"->clic event");
      		}
      		else
      		{
      			PlotGraph.SetVariable("_DX_",e.getPoint().x) ;
				PlotGraph.SetVariable("_DY_",e.getPoint().y) ;
      			PlotGraph.ExecuteCommand(m_command_2clicked,GetType()+"->double clic event") ;
      		}
      		
      	}
      	public void mousePressed(MouseEvent e)
      	{
      	}
      	public void mouseReleased(MouseEvent e)
      	{
      	}
      	
      	public void mouseEntered(MouseEvent e)
      	{
      		// Returns before touching _COMP_, so entering with no command leaves the script
      		// variables unchanged.
      		if((m_command_entered.trim()).length() == 0)
      			return ;
  			PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName((QnImage) this)) ;
			PlotGraph.SetVariable("_DX_",e.getPoint().x) ;
			PlotGraph.SetVariable("_DY_",e.getPoint().y) ;
			PlotGraph.ExecuteCommand(m_command_entered,GetType()+"->in event");
      	}
      	public void mouseExited(MouseEvent e)
      	{
      		if((m_command_exited.trim()).length() == 0)
      			return ;
  			PlotGraph.AddStrVar("_COMP_",QnCustomWindow.GetComponentName((QnImage) this)) ;
			PlotGraph.SetVariable("_DX_",e.getPoint().x) ;
			PlotGraph.SetVariable("_DY_",e.getPoint().y) ;
			PlotGraph.ExecuteCommand(m_command_exited,GetType()+"->out event");
      	}

      	
      	public void componentResized(ComponentEvent e)
      	{
      	}
      	public void componentMoved(ComponentEvent e)
      	{
      	}
      	public void componentHidden(ComponentEvent e)
      	{
      	}
      	public void componentShown(ComponentEvent e) 
      	{
      	}

    }

   static class QnFlowPanel extends Panel implements QnCustomComponent
   {
         private String m_img_backg ;
         private int m_BgType, m_ww, m_hh ;
         private Color m_color2 ;
         private boolean m_gradient_type ;
         private final String m_type = "fpanel";

         QnFlowPanel ()
         {
            super(new FlowLayout(FlowLayout.CENTER)) ;
            m_ww = 0 ;
            m_hh = 0 ;
            m_img_backg = "fondo" ;
            m_BgType = 1 ;
            m_color2 = Color.red ;
            m_gradient_type = false ;
         }

         // Background mode: 1 = plain color, 2 = gradient, any other value = tiled image

         public void SetBackGroundMode(int bmode)
         {
             m_BgType = bmode ;
         }

         public void SetColor2(Color color2)
         {
             m_color2 = color2 ;
         }

         public void SetBackGroundImage(String nimage)
         {
             m_img_backg = PlotGraph.RMacros(nimage) ;
         }

         public void SetGradientType(boolean softm)
         {
             m_gradient_type = softm ;
         }

         public String GetBackGroundImage()
         {
             return m_img_backg ;
         }

         /**
          * A fixed preferred size applies only when both SetSize values are non-zero; otherwise
          * the layout computes it.
          */
         public Dimension getPreferredSize()
         {
               if(m_ww != 0 && m_hh != 0)
                  return new Dimension(m_ww,m_hh) ;
               else
                  return super.getPreferredSize();
         }

         public void SetSize(int ww,int hh)
         {
               // Negative sizes are taken by absolute value, so SetSize(-300,200) gives 300x200.
               m_ww = (int) (ww >= 0 ? ww : -ww) ;
               m_hh = (int) (hh >= 0 ? hh : -hh) ;
               
          	   // A zero dimension still stores both values, which turns the fixed preferred size
          	   // off, but keeps the current size.
          	   if(m_ww == 0 || m_hh == 0)
      	           return ;	   
               setSize(m_ww,m_hh);
         }

         public void paint( Graphics g )
         {
               if(m_BgType == 2)
               {
                  QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,getBackground(),m_color2,m_gradient_type) ;
               }
               else if(m_BgType == 1)
               {
                  g.setColor(getBackground()) ;
                  g.fillRect(0,0,this.getSize().width,this.getSize().height);
               }
               else
               {
                   // Same per-repaint background load as in QnImage; a failed load leaves the
                   // panel without the tiled background.
                   QnImage m_backg = new QnImage(m_img_backg) ;
                   if(!m_backg.IsGood())
                       return ;

                   int wbackg = m_backg.GetImage().getWidth(m_backg),hbackd = m_backg.GetImage().getHeight(m_backg) ;
                   QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,m_backg,wbackg,hbackd,this.getBackground()) ; // Paint a background image
               }
         }

         public String GetType()
         {
               return m_type ;
         }
   }

   static class QnBorderPanel extends Panel implements QnCustomComponent
   {
         private int m_ww,m_hh ;
         private final String m_type = "bpanel";
         private String m_img_backg ;
         private int m_BgType ;
         private Color m_color2 ;
         private boolean m_gradient_type ;

         QnBorderPanel ()
         {
            super(new BorderLayout()) ;
            m_ww = 0 ;
            m_hh = 0 ;

            m_img_backg = "fondo" ;
            m_BgType = 1 ;
            m_color2 = Color.red ;
            m_gradient_type = false ;
         }

         // Background mode: 1 = plain color, 2 = gradient, any other value = tiled image

         public void SetBackGroundMode(int bmode)
         {
             m_BgType = bmode ;
         }

         public void SetColor2(Color color2)
         {
             m_color2 = color2 ;
         }

         public void SetBackGroundImage(String nimage)
         {
             m_img_backg = PlotGraph.RMacros(nimage) ;
         }

         public void SetGradientType(boolean softm)
         {
             m_gradient_type = softm ;
         }

         public String GetBackGroundImage()
         {
             return m_img_backg ;
         }

         public Dimension getPreferredSize()
         {
               if(m_ww != 0 && m_hh != 0)
                  return new Dimension(m_ww,m_hh) ;
               else
                  return super.getPreferredSize();
         }

         public void SetSize(int ww,int hh)
         {
               // Same absolute-value rule as the flow panel: SetSize(0,50) stores 0 and 50,
               // disabling the fixed preferred size.
               m_ww = (int) (ww >= 0 ? ww : -ww) ;
               m_hh = (int) (hh >= 0 ? hh : -hh) ;

               if(m_ww == 0 || m_hh == 0)
      	           return ;
               setSize(m_ww,m_hh);
         }

         public void paint( Graphics g )
         {
               if(m_BgType == 2)
               {
                  QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,getBackground(),m_color2,m_gradient_type) ;
               }
               else if(m_BgType == 1)
               {
                  g.setColor(getBackground()) ;
                  g.fillRect(0,0,this.getSize().width,this.getSize().height);
               }
               else
               {
                   QnImage m_backg = new QnImage(m_img_backg) ;
                   if(!m_backg.IsGood())
                       return ;

                   int wbackg = m_backg.GetImage().getWidth(m_backg),hbackd = m_backg.GetImage().getHeight(m_backg) ;
                   QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,m_backg,wbackg,hbackd,this.getBackground()) ; // Paint a background image
               }
         }

         public String GetType()
         {
               return m_type ;
         }
   }

   static class QnGridPanel extends Panel implements QnCustomComponent
   {
         private String m_img_backg ;
         private int m_BgType, m_ww, m_hh ;
         private Color m_color2 ;
         private boolean m_gradient_type ;
         private final String m_type = "gpanel";

         QnGridPanel ()
         {
            this(1,1) ;
         }

         QnGridPanel(int rown,int coln)
         {
             super() ;
   
             // Children fill a rown by coln grid; the default constructor gives a single cell.
             GridLayout tableLayout = new GridLayout(rown,coln);
             setLayout(tableLayout);
   
             m_ww = 0 ;
             m_hh = 0 ;
             m_img_backg = "fondo" ;
             m_BgType = 1 ;
             m_color2 = Color.red ;
             m_gradient_type = false ;
         }

         // Background mode: 1 = plain color, 2 = gradient, any other value = tiled image

         public void SetBackGroundMode(int bmode)
         {
             m_BgType = bmode ;
         }

         public void SetColor2(Color color2)
         {
             m_color2 = color2 ;
         }

         public void SetBackGroundImage(String nimage)
         {
             m_img_backg = PlotGraph.RMacros(nimage) ;
         }

         public void SetGradientType(boolean softm)
         {
             m_gradient_type = softm ;
         }

         public String GetBackGroundImage()
         {
             return m_img_backg ;
         }

         public Dimension getPreferredSize()
         {
               if(m_ww != 0 && m_hh != 0)
                  return new Dimension(m_ww,m_hh) ;
               else
                  return super.getPreferredSize();
         }

         public void SetSize(int ww,int hh)
         {
             // Math.abs of Integer.MIN_VALUE stays negative, as does the negation in the other
             // panels.
             m_ww = Math.abs(ww) ;
             m_hh = Math.abs(hh) ;
             
       	if(m_ww == 0 || m_hh == 0)
    		return ;
       	
             setSize(m_ww,m_hh);
         }

         public void paint( Graphics g )
         {
               if(m_BgType == 2)
               {
                  QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,getBackground(),m_color2,m_gradient_type) ;
               }
               else if(m_BgType == 1)
               {
                  g.setColor(getBackground()) ;
                  g.fillRect(0,0,this.getSize().width,this.getSize().height);
               }
               else
               {
                   QnImage m_backg = new QnImage(m_img_backg) ;
                   if(!m_backg.IsGood())
                       return ;

                   int wbackg = m_backg.GetImage().getWidth(m_backg),hbackd = m_backg.GetImage().getHeight(m_backg) ;
                   QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,m_backg,wbackg,hbackd,this.getBackground()) ; // Paint a background image
               }
         }

         public String GetType()
         {
               return m_type ;
         }
   }

}
