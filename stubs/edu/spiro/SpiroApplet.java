/*
 * Stand-in for SpiroApplet of the package edu.spiro, which no registry serves; written for this
 * project from its one caller, Comp_MSpiro. It draws the curve traced by a pen fixed to a circle
 * that rolls inside a fixed circle (fixed radius, rolling radius, pen distance), with a settings
 * panel, a status line and a control panel that redraws or saves the design.
 */
package edu.spiro;

import java.applet.Applet;
import java.awt.*;
import java.awt.event.*;

public class SpiroApplet extends Applet implements ActionListener
{
 public FileSaveManager savemgr;
 private int m_size;
 private TextField m_fixed=new TextField("100",4);
 private TextField m_rolling=new TextField("37",4);
 private TextField m_pen=new TextField("60",4);
 private Panel m_panel=new Panel(new FlowLayout());
 private Panel m_control=new Panel(new FlowLayout());
 private Label m_status=new Label("");
 private Button m_draw=new Button("Draw");
 private Button m_save=new Button("Save");
 private SpiroCanvas m_canvas=new SpiroCanvas();

 public SpiroApplet(int size)
 {m_size=size;}

 public void init()
 {
  setLayout(new BorderLayout());
  m_panel.add(new Label("Fixed"));
  m_panel.add(m_fixed);
  m_panel.add(new Label("Rolling"));
  m_panel.add(m_rolling);
  m_panel.add(new Label("Pen"));
  m_panel.add(m_pen);
  m_control.add(m_draw);
  m_control.add(m_save);
  m_draw.addActionListener(this);
  m_save.addActionListener(this);
  m_fixed.addActionListener(this);
  m_rolling.addActionListener(this);
  m_pen.addActionListener(this);
  m_canvas.setSize(m_size,m_size);
  Panel south=new Panel(new BorderLayout());
  south.add(m_control,BorderLayout.NORTH);
  south.add(m_status,BorderLayout.SOUTH);
  add(m_panel,BorderLayout.NORTH);
  add(m_canvas,BorderLayout.CENTER);
  add(south,BorderLayout.SOUTH);
 }

 public void start()
 {Redraw();}

 public void SetVisible_Panel(boolean v)
 {m_panel.setVisible(v); validate();}

 public void SetVisisble_Status(boolean v)
 {m_status.setVisible(v); validate();}

 public void SetVisisble_ControlPanel(boolean v)
 {m_control.setVisible(v); validate();}

 public void actionPerformed(ActionEvent e)
 {
  if(e.getSource()==m_save&&savemgr!=null)
  {
   Container c=this;
   while(c!=null&&!(c instanceof Frame)) c=c.getParent();
   FileDialog fd=new FileDialog(c==null?new Frame():(Frame)c,"Save design",FileDialog.SAVE);
   fd.setVisible(true);
   if(fd.getFile()==null) return;
   String file=fd.getDirectory()+fd.getFile();
   String text=m_fixed.getText().trim()+" "+m_rolling.getText().trim()+" "+m_pen.getText().trim();
   m_status.setText(savemgr.Save(file,text)?"Saved "+file:"Cannot save "+file);
   return;
  }
  Redraw();
 }

 private void Redraw()
 {
  try{
   m_canvas.m_R=Integer.parseInt(m_fixed.getText().trim());
   m_canvas.m_r=Integer.parseInt(m_rolling.getText().trim());
   m_canvas.m_d=Double.parseDouble(m_pen.getText().trim());
   if(m_canvas.m_R<=0||m_canvas.m_r<=0) throw new NumberFormatException();
   m_status.setText("Fixed "+m_canvas.m_R+", rolling "+m_canvas.m_r+", pen "+m_canvas.m_d);
  }catch(NumberFormatException ex){m_status.setText("The radii must be whole numbers above 0");}
  m_canvas.repaint();
 }

 /**
  * The curve: x=(R-r)cos t+d cos((R-r)t/r), y=(R-r)sin t-d sin((R-r)t/r), t over the turns that
  * close it (r/gcd(R,r)), scaled to the canvas.
  */
 static class SpiroCanvas extends Canvas
 {
  int m_R=100,m_r=37;
  double m_d=60;

  SpiroCanvas()
  {setBackground(Color.white);}

  public void paint(Graphics g)
  {
   Dimension dm=getSize();
   double k=m_R-m_r;
   double ext=Math.abs(k)+Math.abs(m_d);
   if(ext==0) return;
   double scale=0.45*Math.min(dm.width,dm.height)/ext;
   int a=m_R,b=m_r;
   while(b!=0) {int t=a%b; a=b; b=t;}
   double end=2*Math.PI*m_r/a;
   int steps=(int)(end*60);
   g.setColor(Color.blue);
   int xo=0,yo=0;
   for(int i=0;i<=steps;i++)
   {
    double t=end*i/steps;
    int x=(int)(dm.width/2+scale*(k*Math.cos(t)+m_d*Math.cos(k*t/m_r)));
    int y=(int)(dm.height/2+scale*(k*Math.sin(t)-m_d*Math.sin(k*t/m_r)));
    if(i>0) g.drawLine(xo,yo,x,y);
    xo=x; yo=y;
   }
  }
 }
}
