/*
 * Runs an analog clock on an AWT canvas whose shown time is a base date plus real elapsed time
 * multiplied by a speed factor. A thread started by start recomputes that time on each tick
 * through Update_Time, runs any commands whose time keys match, paints the face into an offscreen
 * image, requests a repaint, and sleeps until the next shown second. Scripted commands arrive
 * through ExecuteCommand(StringTokenizer,String). They change colors, sizes, the time, the speed
 * and the thread state, or store command text in one map keyed by mouse event names and time
 * patterns. Mouse handlers and ticks both read that map and pass the text to
 * PlotGraph.ExecuteCommand after setting _COMP_ to the component name.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Comp_Reloj extends Canvas implements 
         QnCustomComponent,
         MouseListener,
         QueenLoadableComponent,
         Runnable,
         ImageObserver
{
  // Aqui guardo el comando que tiene relacionado el componente
   private String m_command="";
   
   /**
    * These event names serve as keys in m_hcmd_events and as the words accepted by setcmd, addcmd
    * and clscmd. Time keys always contain colons, so they never collide with these names.
    */
   private String 
          m_event_clic="clic" ,
          m_event_2clic="2clic" ,
          m_event_out="exit" ,
          m_event_enter="enter", 
          m_event_pressed="pressed", 
          m_event_released="released"
          ;
   // Nombre del componente
   private String m_name="";
   // Grosor del borde 
   private int m_border_wide=14;
   
   /**
    * Colors for the face, outer ring, hour, minute and second hands, numbers, label text, label
    * box and center dot. The second color also fills the 60 small dots, the minute color the 12
    * medium dots, and the hour color the 4 large dots.
    */
   private Color m_color_back=Color.white, 
                 m_color_border=Color.yellow, 
                 m_color_h=Color.blue , 
                 m_color_m=Color.red,
                 m_color_num=Color.black,
                 m_color_s=Color.gray,
                 m_color_label=Color.black,
                 m_color_label_rec=Color.yellow,
                 m_color_boton=Color.black;
   // Thread para el funcionamiento del componente
   private volatile Thread m_thread;
   /**
    * The width and height are what getPreferredSize returns. m_boton is the radius in pixels of
    * the dot drawn over the center of the hands.
    */
   private int m_wsize=125,m_hsize=125, m_boton=5;
   /**
    * Speed multiplier applied to real elapsed milliseconds. At 2.0 the clock shows two seconds per
    * real second, 0 freezes the shown time at its base, and a negative value runs it backward.
    */
   private double m_factor=1.0;
   /**
    * The stop command saves the shown time here so that resume can rebase the clock at the same
    * hour, minute and second.
    */
   private int m_sec=0,m_min=0,m_hor=0;
   /**
    * Wall-clock milliseconds at which m_date_user_base was last made the shown time; Update_Time
    * measures elapsed time from this point.
    */
   private long m_base_time=0;
   /**
    * m_stop ends the run loop at its next check. m_pause records that the clock was halted by
    * pause, or flagged by a failing time command, rather than by stop; it makes resume skip
    * restoring the saved time.
    */
   private boolean time_mode_24=false, m_stop=false, m_pause=false;
   /**
    * m_date_on puts the date before the time label, m_clock draws the ring, face and dots, and
    * m_label draws the time label box.
    */
   private boolean m_date_on=false, m_clock=true, m_label=false;
   /**
    * m_date_user is the shown time, recomputed on each tick and read by every Get method.
    * m_date_user_base is the shown time at m_base_time. Both start at construction time, so a new
    * clock shows the current time.
    */
   private Date  m_date_user=new Date(), m_date_user_base=new Date();
   /**
    * Maps event names and time patterns to newline-separated command text; keys and values are
    * Strings.
    */
   private Hashtable m_hcmd_events=new Hashtable();
   // Buffered Image
   private Image m_img,m_img_face;
   
  /**
   * Left empty; the run loop is ended by setting m_stop or by start replacing m_thread.
   */
  public void stop() {}

  /**
   * Sets m_stop so the clock thread leaves its loop after the current tick; it restarts only
   * through resume or reset.
   */
  public void ComponentDeleted() {m_stop=true;}
  
 /**
  * Agrega un comando al diccionario de eventos del componente
  * 
  * @param key Clave del comando 
  * @param value Orden del Comando 
  */
public void AddCommand(String key,String value)
{
   // Blank text is ignored, so an empty command never creates a key.
   if(value.trim().length()==0) return;
   // '#' separates several commands in one argument and becomes a newline, so
   // PlotGraph.ExecuteCommand receives one command per line.
   value=value.replace('#','\n');
   // Unlike SetCommand, an existing entry is kept and the new text is appended after a newline.
   // Adding a and then b to clic stores a, newline, b, and both run on a click.
   if(m_hcmd_events.containsKey(key))
   { value = (String)m_hcmd_events.remove(key)+"\n"+value;}
   m_hcmd_events.put(key,value);
}
   
/**
 * Agrega una orden al diccionario de eventos del componente en forma de fecha
   @param year Año en el cual se quiere ejecutar el evento en forma  de Jep (todos=*)
   @param month Mes  en el cual se quiere ejecutar el evento en forma  de Jep (todos=*)
   @param day Dia del mes en el cual se quiere ejecutar el evento en forma  de Jep (todos=*)
   @param hour Hora  en el cual se quiere ejecutar el evento en forma  de Jep (todos=*)
   @param min Minutos  en el cual se quiere ejecutar el evento en forma  de Jep (todos=*)
   @param sec Segundos en el cual se quiere ejecutar el evento en forma  de Jep (todos=*)
   @param value Comando a ejecutar cuando suceda el evento
*/ 
public void AddCommand(String year,String month, String day,
       String hour, String min, String sec,String value)
{
  if(value.trim().length()==0) return;
  // Builds the six-field key year:month:day:hour:min:sec that the six-argument ExecuteCommand
  // looks up. Fields are used exactly as given, so they must be unpadded numbers or '*' to match
  // the keys built on each tick.
  String key=year+":"+month+":"+day+":"+hour+":"+min+":"+sec;
  value=value.replace('#','\n');
  if(m_hcmd_events.containsKey(key))
   { value = (String)m_hcmd_events.remove(key)+"\n"+value;}
   m_hcmd_events.put(key,value);
}
/**
 * Agrega una orden al diccionario de eventos del componente en forma de hora 
   @param hour Hora  en el cual se quiere ejecutar el evento en forma  de Jep (todos=*)
   @param min Minutos en el cual se quiere ejecutar el evento en forma  de Jep (todos=*)
   @param seg Segundos en el cual se quiere ejecutar el evento en forma  de Jep (todos=*)
   @param value Comando a ejecutar cuando suceda el evento
*/
public void AddCommand(String hour, String min, String seg,String value)
{
  if(value.trim().length()==0) return;
  // Three-field key hour:min:sec, matched on every day. For example, 9:*:0 fires at 9:00:00,
  // 9:01:00 and so on through 9:59:00.
  String key=hour+":"+min+":"+seg;
  value=value.replace('#','\n');
  if(m_hcmd_events.containsKey(key))
   { value = (String)m_hcmd_events.remove(key)+"\n"+value;}
   m_hcmd_events.put(key,value);
}
  /**
   * Draws the numbers on an ellipse at 80% of the half width and half height. Angle 0 is the 3
   * o'clock position in screen coordinates, so the counter starts at 3. Because y grows downward,
   * a growing angle moves clockwise. Each number is centered horizontally by half its width and
   * moved 6 pixels down as a rough vertical centering.
   */
  private void Paint_Labels(Graphics g)
  {
    int Radio_x, Radio_y, centro_x,centro_y;
    double angulo, inc;
    int i;
    int Po_x, Po_y;
    int ww=getSize().width,hh=getSize().height;
    String str;
    
    // 30 degrees between neighboring numbers.
    inc = (2 * Math.PI)/ 12.0;
    i = 3;
    
    Radio_x = (int)((ww/2)*0.8);
    Radio_y = (int)((hh/2)*0.8);
    centro_x = ww/2;
    centro_y = hh/2;
    g.setColor(m_color_num);
     for (angulo=0; angulo<=(2*Math.PI); angulo+=inc) 
        {
        Po_x = (int)(Radio_x * Math.cos(angulo) + centro_x);
        Po_y = (int)(Radio_y * Math.sin(angulo) + centro_y);
        // After 12 the counter wraps to 1, so the face reads 3, 4, through 12, then 1, 2.
        if (i > 12)
            i = 1;
        str=i+"";
        g.drawString(str,Po_x-(PlotGraph.GetStringWidth(g.getFont(),str)/2),Po_y+6);
        i++;
       }
  }
  
  /**
   * Runs the text stored under the released event after setting _COMP_ to this component's name,
   * so the text can refer to it. With nothing stored, the release is ignored.
   */
  public void mouseReleased(MouseEvent me)
  {
   String cmd= (String)m_hcmd_events.get(m_event_released);
   if(cmd==null) return;
   PlotGraph.AddStrVar("_COMP_",m_name);
   PlotGraph.ExecuteCommand(cmd,this.toString()+":"+m_event_released+" event");
  }
  
   /**
    * Formats the shown time without zero padding, e.g. 9:5:7. In 12-hour mode, hours 13 to 23 lose
    * 12 and get PM, 12 stays 12 PM, and hour 0 stays 0 AM; 13:05:07 becomes 1:5:7 PM. With
    * m_date_on, the date label and '->' come first.
    */
   public String GetTimeLabel()
   {
    int h= GetHours();
    int m= GetMinutes();
    int s= GetSeconds();
    String resto="";
    if(m_date_on) resto=GetDateLabel()+"->";
    if(time_mode_24) return(resto+h+":"+m+":"+s);
    if(h>=12)
     { if(h>12) h-=12; resto=resto+h+":"+m+":"+s+" PM";}
   else
     resto=resto+h+":"+m+":"+s+" AM";
    return(resto);
  }
 /**
  * Uses the default locale's short date and short time style, creating a new DateFormat on each
  * call; MediumFormat, LongFormat and FullFormat follow the same pattern.
  */
 public static String ShortFormat(Date date)
 {
  DateFormat df_short;
  // "11/12/01 9:48 AM"
  df_short=DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
  return(df_short.format(date));
 }
  /**
   * Sets the shown time to the base plus real elapsed milliseconds times m_factor, then fires the
   * time commands for it. Example: a base of 10:00:00 taken 30000 ms ago at factor 2 shows
   * 10:01:00. The month passed on comes from GetMonth2 and is 1-based, matching keys written by
   * users.
   */
  private void Update_Time(long this_time)
  {
  long what_time=  (long)((this_time-m_base_time)*m_factor);
  m_date_user= new Date(m_date_user_base.getTime()+what_time);
  // Ejecutar las ordenes del Time
  ExecuteCommand(""+GetYear(),""+GetMonth2(),""+GetDate(),""+GetHours(),""+GetMinutes(),""+GetSeconds());
  }


  /**
   * 1-based month (1 = January) for labels and time keys, since Date.getMonth counts from 0.
   */
  public int GetMonth2()
  { return(GetMonth()+1);}
    
  /**
   * Always returns true, which under the ImageObserver contract asks for further updates; no
   * repaint is started here.
   */
  public boolean imageUpdate(Image img,int what,int x,int y,int with,int height)
  {return(true);}

    /**
     * Runs the enter command the same way mouseReleased runs the released one.
     */
    public void mouseEntered(MouseEvent me)
    {
     String cmd= (String)m_hcmd_events.get(m_event_enter);
     if(cmd==null) return;
     PlotGraph.AddStrVar("_COMP_",m_name);
     PlotGraph.ExecuteCommand(cmd,this.toString()+":"+m_event_enter+" event");
    }
    /**
     * Ejecuta las ordenes con el evento out del reloj
     * @param me Mouse event
     */
    public void mouseExited(MouseEvent me)
    {
     String cmd= (String)m_hcmd_events.get(m_event_out);
     if(cmd==null) return;
     PlotGraph.AddStrVar("_COMP_",m_name);
     PlotGraph.ExecuteCommand(cmd,this.toString()+":"+m_event_out+" event");
    }
   /**
   *  Inicia el Thread  del reloj
   */
  public void start()
  {
    
    // Replacing m_thread makes any earlier thread fail its loop check, since it is no longer the
    // current m_thread, so it leaves at its next check.
    m_thread=new Thread(this);
    m_thread.start();
  }

    
  /**
   * Date.getYear returns the year minus 1900, so a value below 1900 gets 1900 added back; a value
   * already at or above 1900 is returned as it is.
   */
  public int GetYear()
  {
  if(m_date_user.getYear()<1900)
    return(m_date_user.getYear()+1900);
  else
    return(m_date_user.getYear());
  }

  /**
   * Draws the hour, minute and second hands from the center to ellipses at 70%, 80% and 90% of the
   * half size, with line widths 6, 4 and 1. The center dot is drawn on top last.
   */
  private void Paint_Hands(Graphics g)
  {
    int centro_x,centro_y;
    double angulo_seg,angulo_min,angulo_hor;
    int m_xseg,m_xmin,m_xhor;
    int m_yseg,m_ymin,m_yhor;
    int h,m,s;

    centro_x = getSize().width/2;
    centro_y = getSize().height/2;
    
    int ww=getSize().width;
    int hh=getSize().height;
    int rad_hor_x = (int)((ww*0.7)/2.0),
             rad_hor_y = (int)( (hh*0.7)/2.0);
    int rad_min_x = (int)((ww*0.8)/2.0),
             rad_min_y = (int)( (hh*0.8)/2.0);
    int rad_seg_x = (int)((ww*0.9)/2.0),
             rad_seg_y= (int)( (hh*0.9)/2.0);

    h=GetHours();
    m= GetMinutes();
    s= GetSeconds();
    
    // Subtracting 90 degrees puts 0 at 12 o'clock; each second or minute is 6 degrees (pi/30).
    angulo_seg = (s*Math.PI/30.0)-(Math.PI/2.0);
    angulo_min = (m*Math.PI/30.0)-(Math.PI/2.0);
    // In degrees, the hour angle is 30 per hour plus half a degree per minute, with m/2 done in
    // integer arithmetic. At 3:30 that is 90+15 = 105, and minus 90 gives 15 degrees past 3
    // o'clock. Hours 13 to 23 pass 360 and land where h-12 would.
    angulo_hor = (h*30+(m/2))*Math.PI/180.0-(Math.PI/2.0);

    m_xseg = (int)((rad_seg_x*Math.cos(angulo_seg) + centro_x));
    m_yseg = (int)((rad_seg_y*Math.sin(angulo_seg) + centro_y));
    
    m_xmin = (int)((rad_min_x*Math.cos(angulo_min) + centro_x));
    m_ymin = (int)((rad_min_y*Math.sin(angulo_min) + centro_y));
    
    m_xhor = (int)((rad_hor_x*Math.cos(angulo_hor) + centro_x));
    m_yhor = (int)((rad_hor_y*Math.sin(angulo_hor) + centro_y));

    // Manecillas hora
    g.setColor(m_color_h);
     PlotGraph.DrawLine(g,centro_x,centro_y,m_xhor,m_yhor,6,true,true);

    // Manecillas min
    g.setColor(m_color_m);
      PlotGraph.DrawLine(g,centro_x,centro_y,m_xmin,m_ymin,4,true,true);
    //Segundos
    g.setColor(m_color_s);
    PlotGraph.DrawLine(g,centro_x,centro_y,m_xseg,m_yseg,1,true,true);
   //Boton
    g.setColor(m_color_boton);
    // Drawn last so the dot of radius m_boton covers where the hands meet at the center.
    g.fillOval(centro_x-m_boton,centro_y-m_boton,m_boton*2,m_boton*2);
  }

/**
 * Builds the information text from GetType and fixed lines; the about command prints it or stores
 * it in a variable.
 */
public String About()
{
 return("Componente Cargable:"+this.GetType()+
 "\nVersion: 1.0"+
 "\nAutor: Equipo Ejemplo"+
 "\nemail: contacto@reloj.example"+
 "\nFecha:  Diciembre 2003");
}
  
  /**
   * Formats the date as year/month/day with a 1-based month and no padding; the 7th day of the
   * third month ends in /3/7.
   */
  public String GetDateLabel()
  {return(GetYear()+"/"+GetMonth2()+"/"+GetDate());}

/**
 * Accepts any argument and reports success without changing state.
 */
public boolean SetUpInstance(String what)
{return(true);}

    /**
     * Paints the whole face into g. A face image set by the image command is drawn scaled to the
     * component size and replaces the background, ring, dots and numbers. Otherwise the background
     * is filled, the font made bold for the numbers, and the ring and dots drawn when m_clock is
     * on. The hands are always drawn, and the time label goes last so it lies over them.
     */
    public void Paint_Clock(Graphics g)
  {
    int wide=0,alto=0;
    int wide_aux=0,alto_aux=0;
    int Radio_x, Radio_y, Tam_Punto;
    double rad, inc=0;
    if(m_img_face!=null)
     { g.drawImage(m_img_face,0,0,getSize().width,getSize().height,this); }
    else
    {
    g.setColor(getBackground());
    g.fillRect(0,0,getSize().width,getSize().height);
    Font f=g.getFont();
    g.setFont(new Font(f.getName(),Font.BOLD,f.getSize()));
    
    if(m_clock)
    {
    
    wide=getSize().width;
    alto=getSize().height;

    // The outer ellipse fills the whole component in the border color before the face is drawn
    // inside it.
    g.setColor(m_color_border);
    g.fillOval(0,0,wide,alto);
    g.setColor(Color.black);
    g.drawOval(0,0,wide,alto);


    g.setColor(m_color_back);
    // The face is inset by half of m_border_wide on every side. With the default 14 and a
    // 125-pixel clock, the face spans 7 to 118, leaving a 7-pixel ring.
    g.fillOval(m_border_wide/2,m_border_wide/2,wide-m_border_wide,alto-m_border_wide);
    g.setColor(Color.black);
    g.drawOval(m_border_wide/2,m_border_wide/2,wide-m_border_wide,alto-m_border_wide);

    // Marcas de los segundos
    Tam_Punto= 4;
    // Each dot's top-left corner lies on an ellipse of radius half-size minus half the dot, offset
    // by that radius, so the dots sit just inside the component edge. With width 125 and dot size
    // 4, Radio_x is 62-2 = 60, and at angle 0 the dot spans x 120 to 124.
    Radio_x = wide/2-Tam_Punto/2;
    Radio_y = alto/2-Tam_Punto/2;
    g.setColor(m_color_s);
    // 60 small dots, one per second, in the second-hand color.
    inc = (2 * Math.PI)/60.0;
    for (rad=0;rad<=(2 * Math.PI) ;rad+=inc)
       {
         wide_aux = (int)(Radio_x * Math.cos(rad)) + Radio_x;
         alto_aux = (int)(Radio_y * Math.sin(rad)) + Radio_y;
          g.fillOval(wide_aux,alto_aux,Tam_Punto,Tam_Punto);
        }
    g.setColor(m_color_m);
    // 12 medium dots at the hour positions, in the minute color.
    inc = (2 * Math.PI)/12.0;
    Tam_Punto= 6;
    Radio_x = wide/2- Tam_Punto/2;
    Radio_y = alto/2-Tam_Punto/2;
    for(rad=0;rad<=(2*Math.PI); rad+=inc)
     {
       wide_aux = (int)(Radio_x * Math.cos(rad)) + Radio_x;
       alto_aux = (int)(Radio_y * Math.sin(rad)) + Radio_y;
       g.fillOval(wide_aux,alto_aux,Tam_Punto,Tam_Punto);
     }
     
    g.setColor(m_color_h);
    // 4 large dots at 12, 3, 6 and 9, in the hour color.
    inc = (2 * Math.PI)/4.0;
    Tam_Punto= 10;
    Radio_x = wide/2- Tam_Punto/2;
    Radio_y = alto/2-Tam_Punto/2;
    for(rad=0;rad<=(2*Math.PI); rad+=inc)
     {
       wide_aux = (int)(Radio_x * Math.cos(rad)) + Radio_x;
       alto_aux = (int)(Radio_y * Math.sin(rad)) + Radio_y;
       g.fillOval(wide_aux,alto_aux,Tam_Punto,Tam_Punto);
     }
    
    }// m_clock
    
    // The numbers are drawn whenever no face image is set, even with m_clock off.
    Paint_Labels(g);
    }
   
   // Dibujar las manecillas
   Paint_Hands(g);
   // Dibujar las label si es necesario
   if(m_label) Paint_Time_Label(g);
  }



   /**
    * Ejecuta los comandos asociados con los click del mouse
    * @param M Mouse event
    */
   public void mouseClicked(MouseEvent M)
   {
    String cmd;
    // A click count above 1 runs only the 2clic text for that event. AWT delivers the first click
    // of a double click earlier with count 1, so the clic text has already run for it.
    if(M.getClickCount()>1) // Dobleclick
     {
      cmd= (String)m_hcmd_events.get(m_event_2clic);
      if(cmd==null) return;
      PlotGraph.AddStrVar("_COMP_",m_name);
      PlotGraph.ExecuteCommand(cmd,this.toString()+":"+m_event_2clic+" event");
     }
   else // click
    {
      cmd= (String)m_hcmd_events.get(m_event_clic);
      if(cmd==null) return;
      PlotGraph.AddStrVar("_COMP_",m_name);
      PlotGraph.ExecuteCommand(cmd,this.toString()+":"+m_event_clic+" event");
    }
   }

    /**
      Ejecuta los  comandos con el evento mouse pressed
     */
    public void mousePressed(MouseEvent me)
    {
     // Runs the pressed command the same way mouseReleased runs the released one.
     String cmd= (String)m_hcmd_events.get(m_event_pressed);
     if(cmd==null) return;
     PlotGraph.AddStrVar("_COMP_",m_name);
     PlotGraph.ExecuteCommand(cmd,this.toString()+":"+m_event_pressed+" event");
    }
    
    /**
     * Class name plus component name; every error and notice starts with it, and it labels the
     * source of executed commands.
     */
    public String toString()
    {return("" + getClass().getName()+":"+m_name);}
    
    /**
     * Package-private. Sets the default size and takes now as m_base_time; m_date_user_base
     * already holds now from its initializer. The canvas then listens to its own mouse events and
     * starts the clock thread at once.
     */
    Comp_Reloj()
    {
      setSize(m_wsize,m_hsize);
      m_base_time= new Date().getTime();
      setBackground(new Color(0xfffff6bf));
      addMouseListener(this);
      start();
    }

/**
 * Interprets one scripted command: the first token of stk picks the action, the next tokens are
 * its arguments, and str is the full line from which trailing command text or colors are read with
 * PlotGraph.GetTheRestOfTheString. Command words are matched ignoring case. Argument errors are
 * reported through PlotGraph.SetError and return early without a repaint; other paths end with
 * repaint so changes show before the next tick.
 */
public void ExecuteCommand(StringTokenizer stk,String str)
{
  String t1;
  String ev;
  // An empty command does nothing.
  if(stk.countTokens()==0) return;

  t1=stk.nextToken();
  // setcmd replaces the text stored for an event or time pattern; addcmd below has the same syntax
  // but appends.
  if (t1.equalsIgnoreCase("setcmd"))
  { 
    // Needs the event word plus at least one token of command text.
    if(stk.countTokens()< 2)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    ev=PlotGraph.RMacros(stk.nextToken());
    
    // Time patterns: hour, minute and second are each '*' or an expression. Evaluated values are
    // made non-negative with Math.abs and rewritten as plain integers, so 05 and 2+3 both become 5
    // and match the unpadded keys built on each tick.
    if(ev.equals("time"))
    {
      // Needs three fields plus at least one token of command text.
      if(stk.countTokens()<4)
      {
       PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
       return;
      }
      String hor=PlotGraph.RMacros(stk.nextToken());
      String min=PlotGraph.RMacros(stk.nextToken());
      String seg=PlotGraph.RMacros(stk.nextToken());
      int h=0,m=0,s=0;
      if(!hor.equals("*"))
       {
        h=Math.abs((int)PlotGraph.Eval(hor));
        // Stops at the first field that fails to evaluate, leaving the map unchanged.
        if(PlotGraph.HasTopError()) return;
        hor=""+h;
       }
      if(!min.equals("*"))
       {
        m=Math.abs((int)PlotGraph.Eval(min));
        if(PlotGraph.HasTopError()) return;
        min=""+m;
       }
       if(!seg.equals("*"))
       {
        s=Math.abs((int)PlotGraph.Eval(seg));
        if(PlotGraph.HasTopError()) return;
        seg=""+s;
       }
       // A '*' field leaves its number at 0 and always passes this check, while 24:0:0 or 12:60:0
       // is rejected.
       if(h>23||m>59||s>59)
        {
         PlotGraph.SetError(toString()+": time format error:"+hor+":"+min+":"+seg);
         return;
        }
        // The text passed on starts at index 6 here, 9 for datetime and 3 for plain events; each
        // form adds three to the index for the three extra fields it consumes.
        SetCommand(hor,min,seg,PlotGraph.GetTheRestOfTheString(str,6));
    }
    else
   if(ev.equals("datetime"))
   {
     // Year, month and day are always evaluated, with no '*' wildcard, and only hour, minute and
     // second are range-checked. The month is taken as 1-based to match the key built from
     // GetMonth2.
     if(stk.countTokens()<7)
      {
       PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
       return;
      }
      String year=PlotGraph.RMacros(stk.nextToken());
      String mes=PlotGraph.RMacros(stk.nextToken());
      String dia=PlotGraph.RMacros(stk.nextToken());
      int y=Math.abs((int)PlotGraph.Eval(year));
      if(PlotGraph.HasTopError()) return;
      int mm=Math.abs((int)PlotGraph.Eval(mes))        ;
      if(PlotGraph.HasTopError()) return;
      int dd=Math.abs((int)PlotGraph.Eval(dia))        ;
      if(PlotGraph.HasTopError()) return;
      String hor=PlotGraph.RMacros(stk.nextToken());
      String min=PlotGraph.RMacros(stk.nextToken());
      String seg=PlotGraph.RMacros(stk.nextToken());
      int h=0,m=0,s=0;
      if(!hor.equals("*"))
       {
        h=Math.abs((int)PlotGraph.Eval(hor));
        if(PlotGraph.HasTopError()) return;
        hor=""+h;
       }
      if(!min.equals("*"))
       {
        m=Math.abs((int)PlotGraph.Eval(min));
        if(PlotGraph.HasTopError()) return;
        min=""+m;
       }
       if(!seg.equals("*"))
       {
        s=Math.abs((int)PlotGraph.Eval(seg));
        if(PlotGraph.HasTopError()) return;
        seg=""+s;
       }
       if(h>23||m>59||s>59)
        {
         PlotGraph.SetError(toString()+": time format error:"+hor+":"+min+":"+seg);
         return;
        }
        SetCommand(""+y,""+mm,""+dd,hor,min,seg,PlotGraph.GetTheRestOfTheString(str,9));
   
   }
   else
   {
    // Event words are matched case-sensitively here; any other word is reported as an unknown
    // event.
    if(ev.equals(m_event_clic)||ev.equals(m_event_2clic)||
      ev.equals(m_event_out)    ||ev.equals(m_event_enter)||
      ev.equals(m_event_released)||ev.equals(m_event_pressed) )
    {SetCommand(ev,PlotGraph.GetTheRestOfTheString(str,3));}
    else
    {
     PlotGraph.SetError(toString()+": event does not exit:"+ev);
     return;
    }
   }
  }else
  if(t1.equalsIgnoreCase("clscmd"))
  { 
    // clscmd removes stored text. An event word removes that event, '*' empties the whole map
    // including time patterns, and 'time' followed by a key removes that exact key.
    if(stk.countTokens()<1)
    {
     PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
     return;
    }

    ev=PlotGraph.RMacros(stk.nextToken());

    // Any word that matches none of these branches leaves the map unchanged and reports no error.
    if(ev.equalsIgnoreCase(m_event_clic) ||ev.equals(m_event_2clic)  ||
       ev.equalsIgnoreCase(m_event_out)  || ev.equalsIgnoreCase(m_event_enter) ||
       ev.equalsIgnoreCase(m_event_released)|| ev.equalsIgnoreCase(m_event_pressed))
    { m_hcmd_events.remove(ev); }
    else
    if(ev.equals("*"))
         m_hcmd_events.clear();
    else
    if(ev.equalsIgnoreCase("time"))
    {
          if(stk.countTokens()<1)
          {
           PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
           return;
          }
          // The key must be written exactly as stored, with unpadded numbers such as 9:30:0 or
          // 9:*:0; only macros are replaced, and the key is neither evaluated nor normalized.
          String key=PlotGraph.RMacros(stk.nextToken());
          if(!m_hcmd_events.containsKey(key))
           {
            PlotGraph.SetError(toString()+": command error, There is not time event :"+key);
            return;
           }
          m_hcmd_events.remove(key);
    }
   } 
   else
   if(t1.equalsIgnoreCase("addcmd"))
   {
     // Same syntax and checks as setcmd, but it stores through AddCommand, so several commands can
     // share one event or pattern.
     if(stk.countTokens()<1)
     {
     PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
     return;
     }

     ev=PlotGraph.RMacros(stk.nextToken());
     
     if(ev.equals("time"))
     {
     if(stk.countTokens()<4)
     {
     PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
     return;
     }
     String hor=PlotGraph.RMacros(stk.nextToken());
     String min=PlotGraph.RMacros(stk.nextToken());
     String seg=PlotGraph.RMacros(stk.nextToken());
     int h=0,m=0,s=0;
     if(!hor.equals("*"))
       {
        h=Math.abs((int)PlotGraph.Eval(hor));
        if(PlotGraph.HasTopError()) return;
        hor=""+h;
       }
     
     
      if(!min.equals("*"))
       {
        m=Math.abs((int)PlotGraph.Eval(min));
        if(PlotGraph.HasTopError()) return;
        min=""+m;
       }
       
      if(!seg.equals("*"))
       {
        s=Math.abs((int)PlotGraph.Eval(seg));
        if(PlotGraph.HasTopError()) return;
        seg=""+s;
       }
       
      if(h>23||m>59||s>59)
        {
         PlotGraph.SetError(toString()+": time format error:"+hor+":"+min+":"+seg);
         return;
        }
      AddCommand(hor,min,seg,PlotGraph.GetTheRestOfTheString(str,6));
    }
    else
    if(ev.equals("datetime"))
     {
     if(stk.countTokens()<7)
      {
       PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
       return;
      }
      String year=PlotGraph.RMacros(stk.nextToken());
      String mes=PlotGraph.RMacros(stk.nextToken());
      String dia=PlotGraph.RMacros(stk.nextToken());
      int y=Math.abs((int)PlotGraph.Eval(year));
      if(PlotGraph.HasTopError()) return;
      int mm=Math.abs((int)PlotGraph.Eval(mes))        ;
      if(PlotGraph.HasTopError()) return;
      int dd=Math.abs((int)PlotGraph.Eval(dia))        ;
      if(PlotGraph.HasTopError()) return;
      String hor=PlotGraph.RMacros(stk.nextToken());
      String min=PlotGraph.RMacros(stk.nextToken());
      String seg=PlotGraph.RMacros(stk.nextToken());
      int h=0,m=0,s=0;
      if(!hor.equals("*"))
       {
        h=Math.abs((int)PlotGraph.Eval(hor));
        if(PlotGraph.HasTopError()) return;
        hor=""+h;
       }
      if(!min.equals("*"))
       {
        m=Math.abs((int)PlotGraph.Eval(min));
        if(PlotGraph.HasTopError()) return;
        min=""+m;
       }
       if(!seg.equals("*"))
       {
        s=Math.abs((int)PlotGraph.Eval(seg));
        if(PlotGraph.HasTopError()) return;
        seg=""+s;
       }
       if(h>23||m>59||s>59)
        {
         PlotGraph.SetError(toString()+": time format error:"+hor+":"+min+":"+seg);
         return;
        }
        AddCommand(""+y,""+mm,""+dd,hor,min,seg,PlotGraph.GetTheRestOfTheString(str,9));
   
     }
     else
     {
      if(ev.equals(m_event_clic)||ev.equals(m_event_2clic)||
         ev.equals(m_event_out)||ev.equals(m_event_enter)||
         ev.equals(m_event_released)||ev.equals(m_event_pressed)
         )
      {AddCommand(ev,PlotGraph.GetTheRestOfTheString(str,3));}
      else
      {
       PlotGraph.SetError(toString()+": event does not exit:"+ev);
       return;
      }
    }
   } 
   else
  if(t1.equalsIgnoreCase("on"))
  {setVisible(true);} else
  if(t1.equalsIgnoreCase("off"))
  {setVisible(false);} else
  if(t1.equalsIgnoreCase("dlabelon"))
  {m_date_on=true;} else
  if(t1.equalsIgnoreCase("dlabeloff"))
  {m_date_on=false;} else
  if(t1.equalsIgnoreCase("fcolor"))
  {
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    // The color is parsed from the rest of str from index 2, with PlotGraph.GetTheColor() as the
    // second argument. fcolor sets the face, bgcolor the component background, scolor the second
    // hand and 60 dots, and mcolor the minute hand and 12 dots.
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    m_color_back=color;
  }
  else
  if(t1.equalsIgnoreCase("bgcolor"))
  {
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    this.setBackground(color);
  }
  else
   if(t1.equalsIgnoreCase("scolor"))
  {
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    m_color_s=color;
  } else
  if(t1.equalsIgnoreCase("mcolor"))
  {
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    m_color_m=color;
  } else
  if(t1.equalsIgnoreCase("hms"))
  {
   // With no names, a notice shows the time label; otherwise up to three names receive hours,
   // minutes and seconds in that order, and any missing names skip the rest.
   if(!stk.hasMoreTokens())
    { PlotGraph.SetNotice(toString()+": "+GetTimeLabel());}

   if(stk.hasMoreTokens())
   PlotGraph.SetVariable(stk.nextToken(),GetHours());

   if(stk.hasMoreTokens())
   PlotGraph.SetVariable(stk.nextToken(),GetMinutes());

   if(stk.hasMoreTokens())
   PlotGraph.SetVariable(stk.nextToken(),GetSeconds());

  } else
  if(t1.equalsIgnoreCase("ymd"))
  {
    // Same as hms for the year, the 1-based month and the day.
    if(!stk.hasMoreTokens())
    {PlotGraph.SetNotice(toString()+": "+GetDateLabel());}

    if(stk.hasMoreTokens())
    PlotGraph.SetVariable(stk.nextToken(),GetYear());

    if(stk.hasMoreTokens())
    PlotGraph.SetVariable(stk.nextToken(),GetMonth2());

    if(stk.hasMoreTokens())
    PlotGraph.SetVariable(stk.nextToken(),GetDate());

  } else
  if(t1.equalsIgnoreCase("mode"))
  {
    // Reports 24 or 12 according to the current mode.
    int modo=24;
    if(!time_mode_24) modo=12;
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Mode->"+modo+" Hours");
    }
    else
     PlotGraph.SetVariable(stk.nextToken(),modo);
  }
  else
  if(t1.equalsIgnoreCase("hour"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Hour->"+GetHours());
    }
    else
     PlotGraph.SetVariable(stk.nextToken(),GetHours());
  } 
  else
  if(t1.equalsIgnoreCase("minute"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Minutes->"+GetMinutes());
    }
    else
     PlotGraph.SetVariable(stk.nextToken(),GetMinutes());
  } 
  else
  if(t1.equalsIgnoreCase("second"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Seconds->"+GetSeconds());
    }
    else
     PlotGraph.SetVariable(stk.nextToken(),GetSeconds());
  } 
  else
  if(t1.equalsIgnoreCase("year"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Year->"+GetYear());
    }
    else
     PlotGraph.SetVariable(stk.nextToken(),GetYear());
  } 
  else
  if(t1.equalsIgnoreCase("month"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Month->"+GetMonth2());
    }
    else
     PlotGraph.SetVariable(stk.nextToken(),GetMonth2());
  } 
  else
  if(t1.equalsIgnoreCase("day"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Day->"+GetDate());
    }
    else
     PlotGraph.SetVariable(stk.nextToken(),GetDate());
  } 
  else
  if(t1.equalsIgnoreCase("wday"))
  {
    // Weekday from GetWeekDay, 1 for Sunday through 7 for Saturday.
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Week Day->"+GetWeekDay());
    }
    else
     PlotGraph.SetVariable(stk.nextToken(),GetWeekDay());
  } 
  else
  if(t1.equalsIgnoreCase("ldia"))
  {
    // The label commands build a QnDate from the shown time. ldia, lmes and clmes call
    // SetHispanish; lday, lmonth and clmonth call SetEnglish.
    QnDate qd= new QnDate(m_date_user.getTime());
    qd.SetHispanish();
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+qd.GetLabelDay());
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),qd.GetLabelDay());
  } 
  else
  if(t1.equalsIgnoreCase("lmes"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    qd.SetHispanish();
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+qd.GetLabelMonth());
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),qd.GetLabelMonth());
  } 
  else
  if(t1.equalsIgnoreCase("clmes"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    qd.SetHispanish();
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+qd.GetLabelMonthShort());
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),qd.GetLabelMonthShort());
  } 
  else
  if(t1.equalsIgnoreCase("lday"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    qd.SetEnglish();
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+qd.GetLabelDay());
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),qd.GetLabelDay());
  } 
  else
  if(t1.equalsIgnoreCase("lmonth"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    qd.SetEnglish();
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+qd.GetLabelMonth());
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),qd.GetLabelMonth());
  } 
  else
   if(t1.equalsIgnoreCase("clmonth"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    qd.SetEnglish();
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+qd.GetLabelMonthShort());
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),qd.GetLabelMonthShort());
  } 
  else
  if(t1.equalsIgnoreCase("nombredia"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    if(stk.countTokens()<1)
    {
    PlotGraph.SetError(toString()+": command error, not enough parameters on operation:"+t1);
    return;
    }
    // Name lookups by number take a 1-based argument, made non-negative with Math.abs and then
    // shifted to a 0-based index. Days accept 1 to 7 and months 1 to 12, so 3 reads index 2 and -3
    // is treated as 3.
    int nd=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;
    nd--;
    if(nd<0||nd>6)
    {
    PlotGraph.SetError(toString()+": command error, day number not valid:"+(nd+1));
    return;
    }
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+QnDate.m_Hispanish_daysweek[nd]);
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),QnDate.m_Hispanish_daysweek[nd]);
  } 
  else 
 if(t1.equalsIgnoreCase("dayname"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    if(stk.countTokens()<1)
    {
    PlotGraph.SetError(toString()+": command error, not enough parameters on operation:"+t1);
    return;
    }
    int nd=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;
    nd--;
    if(nd<0||nd>6)
    {
    PlotGraph.SetError(toString()+": command error, day number not valid:"+(nd+1));
    return;
    }
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Day->"+QnDate.m_English_daysweek[nd]);
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),QnDate.m_English_daysweek[nd]);
  } 
  else 
   if(t1.equalsIgnoreCase("nombremes"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    if(stk.countTokens()<1)
    {
    PlotGraph.SetError(toString()+": command error, not enough parameters on  operation:"+t1);
    return;
    }
    int nd=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;
    nd--;
    if(nd<0||nd>11)
    {
    PlotGraph.SetError(toString()+": command error,  month number not valid:"+(nd+1));
    return;
    }
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+QnDate.m_Hispanish_Moths[nd]);
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),QnDate.m_Hispanish_Moths[nd]);
  } 
  else 
  if(t1.equalsIgnoreCase("monthname"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    if(stk.countTokens()<1)
    {
    PlotGraph.SetError(toString()+": command error, not enough parameters on  operation:"+t1);
    return;
    }
    int nd=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;
    nd--;
    if(nd<0||nd>11)
    {
    PlotGraph.SetError(toString()+": command error,  month number not valid:"+(nd+1));
    return;
    }
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+QnDate.m_English_Moths[nd]);
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),QnDate.m_English_Moths[nd]);
  } 
  else
   if(t1.equalsIgnoreCase("cnombremes"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    if(stk.countTokens()<1)
    {
    PlotGraph.SetError(toString()+": command error, not enough parameters on  operation:"+t1);
    return;
    }
    int nd=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;
    nd--;
    if(nd<0||nd>11)
    {
    PlotGraph.SetError(toString()+": command error,  month number not valid:"+(nd+1));
    return;
    }
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+QnDate.m_Hispanish_MothShort[nd]);
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),QnDate.m_Hispanish_MothShort[nd]);
  }
  else
// Set la imagen del Clock
if(t1.equalsIgnoreCase("image"))
{
 if(stk.countTokens()<1)
    {
    PlotGraph.SetError(toString()+": command error, not enough parameters on  operation:"+t1);
    return;
    }
   // Loads the face image from the named file; Paint_Clock draws it scaled in place of the drawn
   // face until noimage clears it.
   m_img_face=QnCustomWindow.GetImageFromFile(stk.nextToken());
   
} else
/// No image
if(t1.equalsIgnoreCase("noimage"))
{m_img_face=null;} else
  if(t1.equalsIgnoreCase("cmonthname"))
  {
    QnDate qd= new QnDate(m_date_user.getTime());
    if(stk.countTokens()<1)
    {
    PlotGraph.SetError(toString()+": command error, not enough parameters on  operation:"+t1);
    return;
    }
    int nd=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;
    nd--;
    if(nd<0||nd>11)
    {
    PlotGraph.SetError(toString()+": command error,  month number not valid:"+(nd+1));
    return;
    }
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Dia->"+QnDate.m_English_MothShort[nd]);
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),QnDate.m_English_MothShort[nd]);
  } 
  else
  if(t1.equalsIgnoreCase("gtime"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Time->"+GetTimeLabel());
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),GetTimeLabel());
  } 
  else
  if(t1.equalsIgnoreCase("gdate"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Date->"+GetDateLabel());
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),GetDateLabel());
  }
  else
 if(t1.equalsIgnoreCase("cformat"))
  {
    if(!stk.hasMoreTokens())
    {
      // Short, medium, long and full formats apply the default locale's DateFormat style of the
      // same name to the shown time.
      PlotGraph.SetNotice(toString()+": Short Format Date->"+ShortFormat(m_date_user));
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),ShortFormat(m_date_user));
  }
  else
 if(t1.equalsIgnoreCase("fformat"))
  {
    // Apostrophes in the full-style text are replaced with spaces before it is shown or stored.
    String texto=FullFormat(m_date_user).replace('\'',' ');
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Full Format Date->"+texto);
    }
    else
     {PlotGraph.AddStrVar(stk.nextToken(),texto);}
  }
  else
if(t1.equalsIgnoreCase("mformat"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Medium Format Date->"+MediumFormat(m_date_user));
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),MediumFormat(m_date_user));
  }
  else
 if(t1.equalsIgnoreCase("lformat"))
  {
    if(!stk.hasMoreTokens())
    {
      PlotGraph.SetNotice(toString()+": Long Format Date->"+LongFormat(m_date_user));
    }
    else
     PlotGraph.AddStrVar(stk.nextToken(),LongFormat(m_date_user));
  }
  else
 if(t1.equalsIgnoreCase("hcolor"))
  {
    // hcolor, bcolor, ncolor, dncolor, dbgcolor and ccolor follow the fcolor pattern for, in turn,
    // the hour hand and 4 dots, the outer ring, the numbers, the label text, the label box and the
    // center dot.
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    m_color_h=color;
  } else
   if(t1.equalsIgnoreCase("bcolor"))
  {
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    m_color_border=color;
  } 
  else
  if(t1.equalsIgnoreCase("ncolor"))
  {
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    m_color_num=color;
  } else
if(t1.equalsIgnoreCase("dncolor"))
  {
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    m_color_label=color;
  }
  else
  if(t1.equalsIgnoreCase("dbgcolor"))
  {
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    m_color_label_rec=color;
  }
  else
   if(t1.equalsIgnoreCase("ccolor"))
  {
    if(stk.countTokens()<1)
    {
      PlotGraph.SetError(toString()+": command error, not enough parameters on shape operation:"+t1);
      return;
    }
    Color color;
    color=PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(str,2),PlotGraph.GetTheColor());
    if(PlotGraph.HasTopError()) return;
    m_color_boton=color;
  } 
  else
   if(t1.equalsIgnoreCase("size"))
  {
    if(stk.countTokens()<2)
    {
      PlotGraph.SetError(toString()+" command error, not enough parameters on shape operation:"+t1);
      return;
    }
    int wx=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;
    int hy=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;
    // Both values are made non-negative. They change what getPreferredSize returns; setSize is not
    // called here, and painting uses getSize.
    m_wsize=wx;
    m_hsize=hy;
   } 
   else
  if(t1.equalsIgnoreCase("factor"))
  {
   if(stk.countTokens()<1)
   {  PlotGraph.SetError(toString()+
      " command error, not enough parameters on shape operation:"+t1);
      return;
   }
   // The factor is stored as evaluated, without Math.abs, so negative values are accepted.
   double factor=PlotGraph.Eval(stk.nextToken());
   if(PlotGraph.LookForErrorJep()) return;
   m_factor=factor;
   // Rebases at the current shown time so the new speed applies only from now. With a base of
   // 10:00:00 and 60 s elapsed at factor 1, the clock shows 10:01:00; switching to 2 without this
   // would jump to 10:02:00.
   SetTime(GetHours(),GetMinutes(),GetSeconds());
  } 
  else
  if(t1.equalsIgnoreCase("stime"))
  {
   if(stk.countTokens()<3)
   {  PlotGraph.SetError(toString()+
      " command error, not enough parameters on shape operation:"+t1);
      return;
   }
   String hor=PlotGraph.RMacros(stk.nextToken());
   String min=PlotGraph.RMacros(stk.nextToken());
   String seg=PlotGraph.RMacros(stk.nextToken());
   // Starts from the shown time so each '*' keeps its current value. Values are made non-negative
   // but not range-checked; Date's lenient setters roll over out-of-range numbers, so 25 hours
   // shows as 1 on the next day.
   int h=GetHours(),m=GetMinutes(),s=GetSeconds();
   if(!hor.equals("*"))
   {
     h=Math.abs((int)PlotGraph.Eval(hor));
     if(PlotGraph.LookForErrorJep()) return;
   }
  if(!min.equals("*"))
   {
     m=Math.abs((int)PlotGraph.Eval(min));
     if(PlotGraph.LookForErrorJep()) return;
   }
  if(!seg.equals("*"))
   {
     s=Math.abs((int)PlotGraph.Eval(seg));
     if(PlotGraph.LookForErrorJep()) return;
   }
   SetTime(h,m,s);
 } else
  if(t1.equalsIgnoreCase("sdate"))
  {
   if(stk.countTokens()<3)
   {  PlotGraph.SetError(toString()+
      " command error, not enough parameters on shape operation:"+t1);
      return;
   }
   String year=PlotGraph.RMacros(stk.nextToken());
   String mes=PlotGraph.RMacros(stk.nextToken());
   String dia=PlotGraph.RMacros(stk.nextToken());
   // Defaults are the shown full year, 0-based month and day, so '*' keeps them. An entered month
   // is 1-based and decremented, while the default from GetMonth is already 0-based and is left as
   // it is.
   int h=GetYear(),m=GetMonth(),s=GetDate();
   if(!year.equals("*"))
   {
     h=Math.abs((int)PlotGraph.Eval(year));
     if(PlotGraph.LookForErrorJep()) return;
   }
  if(!mes.equals("*"))
   {
     m=Math.abs((int)PlotGraph.Eval(mes));
     if(PlotGraph.LookForErrorJep()) return;
     m--;
   }
  if(!dia.equals("*"))
   {
     s=Math.abs((int)PlotGraph.Eval(dia));
     if(PlotGraph.LookForErrorJep()) return;
   }
   // Date.setYear espera el año menos 1900
   if(h>=1900) h-=1900;
   // A year below 1900 is passed through unchanged, and setYear reads it as years after 1900.
   SetYear_Month_Date(h,m,s);
 } else
  if(t1.equalsIgnoreCase("current"))
  {
    // Sets the shown date and time to the present; m_factor is unchanged.
    SetAllDate(new Date());
  } else
  if(t1.equalsIgnoreCase("center"))
  {
   if(stk.countTokens()<1)
   {  PlotGraph.SetError(toString()+
      " command error, not enough parameters on shape operation:"+t1);
      return;
   }
   int tam=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
   if(PlotGraph.LookForErrorJep()) return;
   // Radius of the center dot. The border command below sets m_border_wide, and each side of the
   // ring is half that wide.
   m_boton=tam;
  } 
  else
   if(t1.equalsIgnoreCase("border"))
  {
   if(stk.countTokens()<1)
   {  PlotGraph.SetError(toString()+
      " command error, not enough parameters on shape operation:"+t1);
      return;
   }
   int border=Math.abs((int)PlotGraph.Eval(stk.nextToken()));
   if(PlotGraph.LookForErrorJep()) return;
   m_border_wide=border;
  } else
   if(t1.equalsIgnoreCase("reset"))
  {
    Reset();
  } 
  else
   if(t1.equalsIgnoreCase("pause"))
  { m_stop=true; m_pause=true;  } 
  else
   if(t1.equalsIgnoreCase("stop"))
  { 
   // stop saves the shown time before halting, so after resume the clock continues from where it
   // stopped. pause, just above, halts without saving and sets m_pause. After a pause, resume
   // keeps the old base, and the shown time jumps ahead by the real time spent paused.
   m_hor=GetHours();
   m_min=GetMinutes();
   m_sec=GetSeconds();
   m_stop=true;
  }
  else
  if(t1.equalsIgnoreCase("about"))
  {
   if(stk.hasMoreTokens())
   PlotGraph.AddStrVar(stk.nextToken(),About());
   else
   PlotGraph.StrOutln(About());
  }
  else
  if(t1.equalsIgnoreCase("mode12"))
  { time_mode_24=false; }
  else
  if(t1.equalsIgnoreCase("mode24"))
  { time_mode_24=true; }
 else
  if(t1.equalsIgnoreCase("resume"))
   {
    // Only acts on a halted clock. After stop, SetTime rebases at the saved time; after pause the
    // base is left alone. A new thread is started, and an old one still sleeping exits because it
    // is no longer m_thread.
    if(m_stop)
    {
     if(!m_pause) SetTime(m_hor,m_min,m_sec);
     m_stop=false;
     m_pause=false;
     start();
    }
   }
   else
   if(t1.equalsIgnoreCase("enabled") )
   { setEnabled(true); } 
   else
   if(t1.equalsIgnoreCase("disabled") )
   { setEnabled(false); }
   else
   if(t1.equalsIgnoreCase("clockon"))
   { m_clock=true; }
   else 
   if(t1.equalsIgnoreCase("clockoff"))
   { m_clock=false; }
   else
   if(t1.equalsIgnoreCase("labelon"))
   { m_label=true; }
   else
    if(t1.equalsIgnoreCase("labeloff"))
   { m_label=false; }
   else
   { 
    // Any unmatched command word is reported; the repaint below still runs.
    PlotGraph.SetError("Error Component, command does not exist:"+t1);
   }
   repaint();
}
 
 /**
  * Runs the text stored under one exact key, setting _COMP_ first; an empty map or an absent key
  * does nothing.
  */
 public void ExecuteCommand(String key,String file)
  {
    if(m_hcmd_events.size()==0) return;
     if(!m_hcmd_events.containsKey(key)) return;
    String comando= (String)m_hcmd_events.get(key);
    // Agregar comando
    PlotGraph.AddStrVar("_COMP_",m_name);
    // Ejecutar comando
    PlotGraph.ExecuteCommand(comando,this.toString()+": time event");
  }
 /**
  * Builds every key the given shown time can match and runs each one found, in the fixed order
  * below. The first eight keep the exact year:month:day and cover every mix of '*' and exact
  * values for hour, minute and second; the last eight are the same mixes without a date. At 9:30:0
  * the time-only keys are *:*:*, *:*:0, *:30:*, *:30:0, 9:*:*, 9:*:0, 9:30:* and 9:30:0.
  */
 public void ExecuteCommand(String year,String month,String day,String hor, String min, String seg)
  {
     // An empty map skips building the sixteen keys on each tick.
     if(m_hcmd_events.size()==0) return;
     
     String key[]=new String[16];
     int i=0;
     key[0]=year+":"+month+":"+day+":"+"*:*:*";
     key[1]=year+":"+month+":"+day+":"+"*:*:"+seg;
     key[2]=year+":"+month+":"+day+":"+"*:"+min+":*";
     key[3]=year+":"+month+":"+day+":"+"*:"+min+":"+seg;
     key[4]=year+":"+month+":"+day+":"+hor+":*:*";
     key[5]=year+":"+month+":"+day+":"+hor+":*:" +seg;
     key[6]=year+":"+month+":"+day+":"+hor+":"+min+":*";
     key[7]=year+":"+month+":"+day+":"+hor+":"+min+":"+seg;
     key[8]="*:*:*";
     key[9]="*:*:"+seg;
     key[10]="*:"+min+":*";
     key[11]="*:"+min+":"+seg;
     key[12]=hor+":*:*";
     key[13]=hor+":*:"+seg;
     key[14]=hor+":"+min+":*";
     key[15]=hor+":"+min+":"+seg;
  
   // _COMP_ is set once for all the matches of this tick.
   PlotGraph.AddStrVar("_COMP_",m_name);
   for(i=0;i<key.length;i++)
    {
     if(m_hcmd_events.containsKey(key[i]))
         { 
          PlotGraph.ExecuteCommand((String)m_hcmd_events.get(key[i]),this.toString()+": time event");
          // A failing command sets m_pause without halting the loop, and the remaining keys still
          // run; the flag only changes what a later resume does.
          if(PlotGraph.HasTopError()) m_pause=true;
         }
    }
  }


/**
 * Copies the latest frame drawn by the clock thread. When m_img is null, for example before the
 * first tick or when createImage returned null, the face is painted directly.
 */
public void paint(Graphics g)
  {
    if(m_img!=null)
     g.drawImage(m_img,0,0,this);
    else  
    Paint_Clock(g);

}

   /**
    * The time is set first because SetTime copies the current shown date into the base; setting
    * the date afterward keeps it from being overwritten. date.getYear already counts from 1900, as
    * setYear expects.
    */
   public void SetAllDate(Date date)
  {
    SetTime(date.getHours(),date.getMinutes(),date.getSeconds());
    SetYear_Month_Date(date.getYear(),date.getMonth(),date.getDate());
  }
  
  /**
   * Runtime class name; About uses it in its text.
   */
  public String GetType()
  { return(this.getClass().getName()); }
  
   public int GetMinutes()
  {return(m_date_user.getMinutes());}
  
  /**
   * Rebases the clock: m_base_time becomes now, the base date becomes the shown date, and then its
   * hours, minutes and seconds are replaced. The next tick therefore shows hor:min:seg plus the
   * time since this call; the base's milliseconds are kept.
   */
  public void SetTime(int hor, int min, int seg)
  {
   
   m_base_time=new Date().getTime();
   // Copying the shown date keeps a clock that ran past midnight from falling back to its old base
   // day.
   SetYear_Month_Date(m_date_user.getYear(),m_date_user.getMonth(),m_date_user.getDate());
   
   m_date_user_base.setHours(hor);
   m_date_user_base.setMinutes(min);
   m_date_user_base.setSeconds(seg);
  }

  /**
   * Returns the clock to midnight of today's date and clears the stop and pause flags. Because run
   * has already exited if the clock was stopped, a new thread is started in that case.
   */
  public void Reset()
  {
    Date d=new Date();
    m_base_time=d.getTime();
    // The base starts as a copy of now, so the milliseconds of now stay in it after the hours,
    // minutes and seconds are zeroed.
    m_date_user_base=new Date(d.getTime());
    m_date_user_base.setYear(d.getYear());
    m_date_user_base.setMonth(d.getMonth());
    m_date_user_base.setDate(d.getDate());
    m_date_user_base.setHours(0);
    m_date_user_base.setMinutes(0);
    m_date_user_base.setSeconds(0);
    m_pause=false;
    if(m_stop)
     {
      m_stop=false;
      start();
     }
  }
  
  
  /**
   * Does nothing when the component is added; the thread is already running from the constructor.
   */
  public void ComponentAdded(){}

/**
 * Centers a box as wide as the text and 20 pixels high, reaching from 15 above the baseline to 5
 * below. With the face drawn, the baseline is at three quarters of the height, below the center;
 * without it, at the center. With height 125 the baseline is at 62+31 = 93.
 */
private void Paint_Time_Label(Graphics g)
{
 int wl;
 int ww=getSize().width;
 int hw=getSize().height;
 String str=GetTimeLabel();
 ww=ww/2;
 hw=hw/2;
 wl=PlotGraph.GetStringWidth(g.getFont(),str);
 g.setColor(m_color_label_rec);
 if(m_clock)
  {
   g.fillRect(ww-wl/2,hw+hw/2-15,wl,20);
   g.setColor(m_color_label);
   g.drawString(str,ww-wl/2,hw+hw/2);
  }
 else
 {
   g.fillRect(ww-wl/2,hw-15,wl,20);
   g.setColor(m_color_label);
   g.drawString(str,ww-wl/2,hw);
 }  
} 
  
  /**
   * Hour 0 to 23 of the shown time.
   */
  public int GetHours()
  {return(m_date_user.getHours());}
  
  public static String MediumFormat(Date date)
 {
  DateFormat df_short;
  df_short=DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM);
  return(df_short.format(date));
 }
 public static String LongFormat(Date date)
 {
  DateFormat df_short;
  df_short=DateFormat.getDateTimeInstance(DateFormat.LONG,DateFormat.LONG);
  return(df_short.format(date));
 }
  
  /**
   * Built from m_wsize and m_hsize, which the size command changes.
   */
  public Dimension getPreferredSize()
  {return new Dimension(m_wsize,m_hsize);}
 
  public int GetSeconds()
  {return(m_date_user.getSeconds());}
  /**
   * Ticks while m_stop is false and this thread is still m_thread. Each tick updates the shown
   * time and runs time commands, draws a new frame into m_img and requests a repaint, then sleeps
   * until the shown time reaches its next whole second. Exceptions while creating or painting the
   * frame are ignored so the loop continues, and an interrupt only ends the sleep early.
   */
  public void run()
  {
   int sleep=1000;
   while(!m_stop && Thread.currentThread()==m_thread)
   {
    try
    {
     long stime=System.currentTimeMillis();
     Update_Time(stime);
     try 
       {
        m_img= this.createImage(getSize().width,getSize().height);
        Paint_Clock(m_img.getGraphics());
        repaint();
       }
     catch(Exception e)
      {}
     
     // Shown time in milliseconds, recomputed after this tick's work so the wait covers only what
     // remains.
     long shown=m_date_user_base.getTime()+(long)((System.currentTimeMillis()-m_base_time)*m_factor);
     long ms=shown%1000;
     // Java's % keeps the sign of a negative shown time, so the remainder is moved into 0 to 999.
     if(ms<0) ms+=1000;
     long wait=sleep;
     // Real time to the next shown second is the remaining shown milliseconds divided by the
     // speed, capped at one second. At factor 1 with 300 ms shown, the wait is 700; at factor 4 it
     // is ceil(700/4) = 175. With a zero or negative factor the wait stays 1000.
     if(m_factor>0) wait=Math.min(sleep,(long)Math.ceil((1000-ms)/m_factor));
     Thread.sleep(wait); 
    }
    catch(InterruptedException e){}
   }
  }
  
  /**
   * Adiciona una relacion con algun evento del componente
   * @param event  clic 2clic exit enter pressed released
   * @param cmd    Comandos separados con # 
   */
   public void SetCommand(String event,String cmd)
   {
   // Blank text is ignored and leaves any existing entry in place; otherwise the stored text is
   // replaced rather than appended.
   if(cmd.trim().length()==0) return;
   cmd=cmd.replace('#','\n');
   if(m_hcmd_events.containsKey(event))
   m_hcmd_events.remove(event);
    m_hcmd_events.put(event,cmd);
   }
   /**
    * Adiciona una orden para un evento en un tiempo dado
    */
    public void SetCommand(String year,String month,String day,String hor,String min,String sg,String cmd)
   {
   if(cmd.trim().length()==0) return;
   // Same key format as the matching AddCommand overload, so setcmd and addcmd entries share keys.
   String key=year+":"+month+":"+day+":"+hor+":"+min+":"+sg;
   cmd=cmd.replace('#','\n');
   if(m_hcmd_events.containsKey(key))
   m_hcmd_events.remove(key);
    m_hcmd_events.put(key,cmd);
   }
    public void SetCommand(String hour,String min,String seg,String cmd)
   {
    if(cmd.trim().length()==0) return;
    String key=hour+":"+min+":"+seg;
    cmd=cmd.replace('#','\n');
    if(m_hcmd_events.containsKey(key))
     m_hcmd_events.remove(key);
     m_hcmd_events.put(key,cmd);
   }
  
  /**
   * 0-based month straight from Date; GetMonth2 gives the 1-based value.
   */
  public int GetMonth()
  {return(m_date_user.getMonth());}
  
  public int GetDate()
  {return(m_date_user.getDate());}
  
 /**
  * Sets the base date's year, month and day in that order, with the year counted from 1900 and a
  * 0-based month, as Date's setters expect. Out-of-range values roll over rather than fail, e.g.
  * month 12 becomes January of the next year. The catch reports any exception as an invalid date.
  */
 private void SetYear_Month_Date(int year, int month, int day)
  {
   try
    {
      m_date_user_base.setYear(year);
      m_date_user_base.setMonth(month);
      m_date_user_base.setDate(day);
    }
    catch(Exception e)
    {
      PlotGraph.SetError(toString()+
      " command error, date is  not valid: yy-mm-dd->"+year+"-"+month+"-"+day);
    }
  }
  
  /**
   * Date.getDay returns 0 for Sunday, so this gives 1 for Sunday through 7 for Saturday.
   */
  public int GetWeekDay()
  { return(m_date_user.getDay()+1); }
  
  public static String FullFormat(Date date)
 {
  DateFormat df_short;
  df_short=DateFormat.getDateTimeInstance(DateFormat.FULL,DateFormat.FULL);
  return(df_short.format(date));
 }

     /**
      * Macros are replaced once here, so the stored name, toString and _COMP_ all use the expanded
      * text.
      */
     public void SetName(String str)
    {m_name=PlotGraph.RMacros(str);}

}
