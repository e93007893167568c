/*
 * Opens a non-modal dialog that shows the image PlotGraph renders for the current plane, with
 * Print and Quit buttons above it. The constructor gets an image sized by PlotGraph's plane
 * dimensions and has PlotGraph draw into it. It then places this canvas in the centre and listens
 * for the dialog's resizes. On each resize the canvas follows the dialog size less fixed margins,
 * and paint scales the stored image to fit.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;

class QnPlane extends Canvas implements ImageObserver,ComponentListener {
	private Image	m_image;
	String m_title="";
	private int m_ww,m_hh;
	Canvas THIS;

   public void componentShown(ComponentEvent e){
                                          }
   public void componentResized(ComponentEvent e){
            // Keeps the canvas 12 pixels narrower and 70 pixels shorter than the dialog, so a 400
            // by 300 dialog gives a 388 by 230 canvas.
            m_ww=((Dialog)e.getSource()).getSize().width - 12;
            m_hh=((Dialog)e.getSource()).getSize().height - 70;
            this.setSize(m_ww,m_hh);//Tell it to Adjust it
            }
   public void componentHidden(ComponentEvent e){
                                          }

	Dialog frame;
	QnPlane(String title,int w,int h) {
		    frame=new Dialog(new Frame());
			frame.setModal(false);
			THIS=this;
			m_ww=w;
			m_title=PlotGraph.RMacros(title);
			m_hh=h;
			setSize(m_ww,m_hh);
			// The image size comes from PlotGraph's plane width and height, not from w and h,
			// which only size the canvas.
			m_image=PlotGraph.GetImagePlane(PlotGraph.GetWPlane(),
											PlotGraph.GetHPlane());
			PlotGraph.RenderGraphics(m_image.getGraphics());
			frame.setLayout(new BorderLayout());
			frame.addWindowListener(new WindowAdapter()
									   {
										public void windowClosing(WindowEvent we) {
											frame.dispose();
										}
									   });
		    Button b1=new Button("Print");
			Button b2=new Button("Quit");
			b1.addActionListener(new ActionListener ( ) {
									public void actionPerformed(ActionEvent ae) {
                                         // Print hands this canvas and the title to PrinterPlane.
                                         new PrinterPlane(THIS,m_title);
									}
								 });
			b2.addActionListener(new ActionListener ( ) {
									public void actionPerformed(ActionEvent ae) {
										 frame.dispose();
									}
								 });
        	Panel p=new Panel(new FlowLayout(FlowLayout.CENTER));
        	p.add(b1);  p.add(b2);
 			frame.addComponentListener(this);
            frame.add(this,BorderLayout.CENTER);
        	frame.add(p,BorderLayout.NORTH);
            frame.setTitle(m_title);
            frame.pack();
            frame.show();
	}
	public void paint(Graphics g)   {
        // Scales the image to the canvas, starting 2 pixels in; Math.abs keeps the width
        // non-negative when the canvas is under 2 pixels wide.
        g.drawImage(m_image, 2,0 , Math.abs(this.getSize().width-2) ,this.getSize().height,this);
    }

	public boolean imageUpdate(Image image,int x,int y,int z,int v,int w) {return true;}

   public void componentMoved(ComponentEvent e){
                                          }
}
