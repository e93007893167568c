package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Analog clock component that repaints itself every 100 milliseconds.
 */
public class clock extends Canvas implements Runnable, QnCustomComponent, QueenLoadableComponent {

  /**
   * The loop in run continues only while this field still holds the running thread. Setting it to
   * null, or starting a new thread, ends the old loop. It is volatile so the loop sees that
   * change.
   */
  private volatile Thread timer;
  /**
   * Last drawn hand endpoints, used to overdraw old hands in the background color instead of
   * clearing the whole canvas.
   */
  private int lastxs,lastys,lastxm,lastym,lastxh,lastyh; //pixel locations
  private SimpleDateFormat formatter;
  private String lastdate;
  private Font clockFaceFont;
  private Date currentDate;
  private Color handColor,numberColor;
  private String m_name="";// the clock name

  ///Reset pointer to the clock thread
  ///Stop the thread loop
  //////////////////////////////////////////////////////
  public void stop(){
	  timer=null;
  }

  ///Set the clock name, remove macros from it
  ///////////////////////////////////////////////////////////////////
  public void SetName(String name){
	  m_name=PlotGraph.RMacros(name);
  }

  ///This clock does not need set up of parameters, return true
  //////////////////////////////////////////////////////////////////
  public boolean SetUpInstance(String name) {
	  return true;
  }

  ///AWT component event interface function
  ///////////////////////////////////////////////////////////////////////////
  public void ComponentAdded(){}

  ///AWT component event interface function
  ///////////////////////////////////////////////////////////////////////////
  public void ComponentDeleted(){}

  ///Clock class constructor, initializates the variables and starts the thread
  ///////////////////////////////////////////////////////////////////////////
  clock() {
    // initialize drawing colors
    handColor = Color.blue;
    numberColor = Color.darkGray;

    // initialize the formatter & lastdate
    formatter = new SimpleDateFormat ("hh:mm:ss", Locale.getDefault());
    currentDate = new Date();
    lastdate = formatter.format(currentDate);
    // create and initialize the digital clock font
    clockFaceFont = new Font("Serif", Font.PLAIN, 14);

	//the offsets for the watch pointers
	lastxs=lastys=lastxm=lastym=lastxh=lastyh=0;

	//the colors
	setBackground(Color.white);
	handColor = Color.black;
    numberColor = Color.blue;

	//run the thread
	start();//start the thread
  }

  ///Commands are ignored by this component
  ///////////////////////////////////////////////////////////////////////////
  public void ExecuteCommand(StringTokenizer st,String com){
  }

  ///AWT method, paints the clock: hour, minutes, seconds on the
  //correct position
  ///////////////////////////////////////////////////////////////////////////
  public void paint(Graphics g) {
     // Fallback values are used if a formatted field fails to parse: 0 seconds, 10 minutes, 10
     // o'clock.
     int s=0, m=10,h=10,
         xcenter=getSize().width/2,
         ycenter=getSize().height/2,
         xh,yh,xm,ym,xs,ys;
     String dtstring;

     // the current time
     currentDate = new Date();

     formatter.applyPattern("s");
     try{
     	// The same formatter is reused; each applyPattern changes what the next format call
     	// returns.
     	s = Integer.parseInt(formatter.format(currentDate));
	 }
     catch(NumberFormatException e){
	 	s=0;
	 }
     formatter.applyPattern("m");
     try{
     	m = Integer.parseInt(formatter.format(currentDate));
   	 }
     catch(NumberFormatException e){
         m = 10;
     }
     formatter.applyPattern("h");
     try{
     	h = Integer.parseInt(formatter.format(currentDate));
     }
     catch(NumberFormatException e){
     	h = 10;
     }

     // Compute x & y coordinates of the hand endpoints
     xs = (int)(Math.cos(s * Math.PI/30 - Math.PI/2) * 45 + xcenter);
     ys = (int)(Math.sin(s * Math.PI/30 - Math.PI/2) * 45 + ycenter);
     xm = (int)(Math.cos(m * Math.PI/30 - Math.PI/2) * 40 + xcenter);
     ym = (int)(Math.sin(m * Math.PI/30 - Math.PI/2) * 40 + ycenter);
     // 30 degrees per hour plus half a degree per minute, using integer division. For example,
     // 3:30 gives 90+15=105 degrees, then 105-90 from the 12 o'clock offset.
     xh = (int)(Math.cos(((h * 30) + (m/2)) *
                          Math.PI/180 - Math.PI/2) * 30 + xcenter);
     yh = (int)(Math.sin(((h * 30) + (m/2)) *
                          Math.PI/180 - Math.PI/2) * 30 + ycenter);

     // Draw clock face
     g.setFont(clockFaceFont);

     // color bar
     g.setColor(handColor);
     g.drawOval(0,0,getSize().width,getSize().height);
	 g.setColor(numberColor);
	 g.drawString("9", 3, getSize().height/2);
	 g.drawString("3", getSize().width-10, getSize().height/2);
	 g.drawString("12", getSize().width/2, 10);
	 g.drawString("6", getSize().width/2, getSize().height-3);

	 // get the current date/time
	 formatter.applyPattern("EEE MMM dd HH:mm:ss yyyy");
	 dtstring = formatter.format(currentDate);

     // Erase if necessary, and redraw
     g.setColor(getBackground());
     // Old hands and the old date are erased only when they moved, to cut flicker.
     if ((xs != lastxs) || (ys != lastys)) {
	 	g.drawLine(xcenter, ycenter, lastxs, lastys);
	 	g.drawString(lastdate, 5, 125);
     }
     if ((xm != lastxm) || (ym != lastym)) {
        g.drawLine(xcenter, ycenter-1, lastxm, lastym);
        g.drawLine(xcenter-1, ycenter, lastxm, lastym);
     }
     if ((xh != lastxh) || (yh != lastyh)) {
        g.drawLine(xcenter, ycenter-1, lastxh, lastyh);
        g.drawLine(xcenter-1, ycenter , lastxh, lastyh);
     }

	 //Draw the current dtstring
	 g.setColor(numberColor);
	 g.drawString(dtstring, 5, 125);
     //Draw the clock hands
     g.drawLine(xcenter, ycenter,xs, ys);
     g.setColor(handColor);
     g.drawLine(xcenter, ycenter-1,xm, ym);
     g.drawLine(xcenter-1, ycenter, xm, ym);
     g.drawLine(xcenter, ycenter-1,xh, yh);
     g.drawLine(xcenter-1, ycenter, xh, yh);

     // Remember current values
     lastxs = xs; lastys = ys;
     lastxm = xm; lastym = ym;
     lastxh = xh; lastyh = yh;
     lastdate = dtstring;
     // Dropped here because a new Date is created on each paint.
     currentDate = null;

	}

	public String GetType() { return getClass().getName(); }

	///Paint the clock without clearing the background first
	///////////////////////////////////////////////////////////////////////////
	public void update(Graphics g) {
		// Overridden to skip the default clear, since paint erases old hands itself.
		paint(g);
	}

	///Creates and start a thread to do the constant update of the clock
	///////////////////////////////////////////////////////////////////////////
	public void start() {
		timer = new Thread(this);
		timer.start();
	}

	///Exit the clock thread when the timer have lost its context to a new one
	///Cycle every 100 miliseconds to repaint the clock
	///////////////////////////////////////////////////////////////////////////
	public void run() {

		Thread me = Thread.currentThread();
		while (timer == me) {
			try {
				// sleep is static, so this pauses the clock thread. An interrupt only shortens the
				// wait; the loop keeps going.
				Thread.currentThread().sleep(100);
			} catch (InterruptedException e) { }
			repaint();
		}
	}

}
