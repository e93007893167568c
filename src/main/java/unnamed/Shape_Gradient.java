/*
 * Draws a rectangular colour image on the plot, either as a two-colour linear gradient or by
 * evaluating user script for every pixel, and runs user script when mouse or geometry events
 * happen. ParseCommand handles both creation (name, corner, size, colours) and later operations:
 * it updates fields, and ProduceImage(boolean) rebuilds img. PaintShape stretches img over a
 * logical rectangle that starts at (m_imax1, m_imay1), spans m_imaw to the right and m_imah
 * downward. ProcessMouseEvent first lets the corner handles p1 and p2 move or resize that
 * rectangle, then dispatches to the Mouse* methods. Those methods set _X_/_Y_ and run the stored
 * script through ExecuteEvent, so PlotGraph variables are always written before the script that
 * reads them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.MemoryImageSource;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Shape_Gradient implements ShapableGraph
{

    /**
     * Maps an event name to its script text; the text's lines are separated by newlines after '#'
     * has been replaced.
     */
    private Hashtable m_hcmd_events; 
    /**
     * Stored and reported by grcolor only; painting does not read it.
     */
    private Color m_color_inverted; 
    private boolean m_invert; 
    /**
     * Chooses the path ProduceImage(boolean) takes: true for the built-in gradient, false for the
     * per-pixel script.
     */
    private boolean m_auto; 
    /**
     * Per-channel axis flags: true makes that channel vary down the rows, false across the
     * columns.
     */
    private boolean m_red_y; 
    private boolean m_green_y; 
    private boolean m_blue_y; 
    /**
     * Logical top-left corner of the image rectangle; y grows upward, so the rectangle extends to
     * m_imay1 - m_imah.
     */
    private double m_imax1; 
    private double m_imay1; 
    /**
     * Logical width of the rectangle, always non-negative because SetSize and SetWH only ever
     * store positive or absolute values.
     */
    private double m_imaw; 
    /**
     * Pixel resolution of the generated image, independent of its logical size; PaintShape scales
     * the image to fit.
     */
    private int m_w, m_h; // image size in pixels
    private double m_imah; 
    private Color m_color, m_color2; 
    protected Image img;
    
    private boolean m_pressed; 
    private String m_name; 
    private boolean m_visible; 
    private boolean m_enabled; 
    /**
     * True while the pointer is inside the rectangle, so MouseMove fires enter and exit only on
     * transitions.
     */
    private boolean m_mouse_in; 

    private static String EVENT_CHANGE_POINT = "point";
    private static String EVENT_CHANGE_WH = "wh";
    private static String EVENT_PROCESSING = "processing";
    private static String EVENT_PREPROCESSING = "preprocessing";
    
    /**
     * Drag handles: p1 sits on the top-left corner and moves the shape, while p2 sits on the
     * bottom-right corner and resizes it.
     */
    private Shape_Point p1, p2;

    public void ProduceImage(boolean t)
    {
      // The result replaces img, and PaintShape shows it on the next paint.
      if (t)img=AutoProduceImage(m_color,m_color2);
      else img=ProduceImage(m_color,m_color2);
    }

  
    /**
     * Builds the image by running the processing script once per pixel, row by row, then reading
     * _RED_, _GREEN_ and _BLUE_ back as that pixel's channels.
     */
    public Image ProduceImage(Color c1, Color c2)
    {
        // Only the pixel resolution m_w/m_h is used here; the logical size does not affect the
        // image.
        int W = m_w;
        int H = m_h;
        int pixel[] = new int[W * H];
        int i=0;
        int x,y;
        int red1=c1.getRed();
        int green1=c1.getGreen();
        int blue1=c1.getBlue();
        int red2=c2.getRed();
        int green2=c2.getGreen();
        int blue2=c2.getBlue();
        int red,green,blue;

        // Publishes the inputs that the preprocessing and processing scripts can read.
        PlotGraph.SetVariable("_W_",m_w);
        PlotGraph.SetVariable("_H_",m_h);
 
        // Color.hashCode returns the packed ARGB int, so scripts receive each whole colour as one
        // number.
        PlotGraph.SetVariable("_COLOR1_",m_color.hashCode());
        PlotGraph.SetVariable("_COLOR2_",m_color2.hashCode());
        PlotGraph.SetVariable("_RED1_",red1);
        PlotGraph.SetVariable("_GREEN1_",green1);
        PlotGraph.SetVariable("_BLUE1_",blue1);
        // Tells scripts that the gradient is script-driven; the auto path does not set this
        // variable.
        PlotGraph.SetVariable("_AUTO_",0);
        PlotGraph.SetVariable("_RED2_",red2);
        PlotGraph.SetVariable("_GREEN2_",green2);
        PlotGraph.SetVariable("_BLUE2_",blue2);
 
	// Runs once before any pixel; if it raises a top error, no pixel is computed and the returned
	// image is fully zero, which means transparent black.
	this.ExecuteEvent(EVENT_PREPROCESSING,EVENT_PREPROCESSING);
	if(!PlotGraph.HasTopError()){
        for(y=0;y<H;y++){
          for(x=0;x<W;x++){
            
            // Pixel coordinates, with (0,0) at the top-left of the image.
            PlotGraph.SetVariable("_X_", x);
            PlotGraph.SetVariable("_Y_", y);

	this.ExecuteEvent(EVENT_PROCESSING,EVENT_PROCESSING);

	if(PlotGraph.HasTopError())break;
               
        // The value is truncated to int and made non-negative; a break here leaves the row's
        // remaining entries at 0.
        red = Math.abs((int)PlotGraph.Eval("_RED_"));
        if (PlotGraph.LookForErrorJep()) break;                
        green = Math.abs((int)PlotGraph.Eval("_GREEN_"));
        if (PlotGraph.LookForErrorJep()) break;                
        blue = Math.abs((int)PlotGraph.Eval("_BLUE_"));
        if (PlotGraph.LookForErrorJep()) break;                
                

	    // Packs an opaque ARGB pixel; for example, red 200, green 100 and blue 50 give 0xFFC86432.
	    pixel[i++]= (0xff<<24)|(red << 16) | (green << 8) | blue;                
          }
          // Only a top error stops the outer loop; after a channel-evaluation break, the next row
          // still runs unless HasTopError also reports an error.
          if(PlotGraph.HasTopError())break;
        }
	}
        // MemoryImageSource reads pixel as W-wide rows starting at offset 0.
        return PlotGraph.GetGraphicPlane().createImage(
                new MemoryImageSource(W, H, pixel, 0, W));
                
    }

    /**
     * Non-positive arguments leave the old size in place; unlike SetWH, no event fires and p2 is
     * not moved.
     */
    public void SetSize(double w,double h)
    {
        if(w>0)m_imaw=w;
        if(h>0)m_imah=h;
    }

    /**
     * Accepts exactly twelve event names, compared case-sensitively; ParseCommand uses this to
     * reject setcmd, addcmd, clscmd and exec on other names.
     */
    public boolean IsValidEvent(String event_type)
    { 
        String e;


        e="clic";
        if(event_type.equals(e))return true; 
        e="2clic";
        if(event_type.equals(e))return true; 
        e="exit";
        if(event_type.equals(e))return true; 
        e="enter";
        if(event_type.equals(e))return true; 
        e="released";
        if(event_type.equals(e))return true; 
        e="move";
        if(event_type.equals(e))return true; 
        e="drag";
        if(event_type.equals(e))return true; 
        
        if(event_type.equals(EVENT_CHANGE_POINT))return true;
        if(event_type.equals(EVENT_CHANGE_WH))return true;
        if(event_type.equals(EVENT_PREPROCESSING))return true;
        if(event_type.equals(EVENT_PROCESSING))return true;
        
        e="pressed";
        if(event_type.equals(e))return true;

        return false; 
    }
 

    /**
     * Appends to an event's existing script instead of replacing it, for example "a=1" then "b=2"
     * becomes "a=1\nb=2".
     */
    public void AddCommand(String event_type,String command)
    { 
        // Blank text is ignored, so addcmd can never create an empty entry.
        if(command.trim().length()==0)return;


        command = command.replace('#','\n');
        String tmp;

        tmp=command;
        
        if(m_hcmd_events.containsKey(event_type)){
          // The old script is taken out and the new text is joined after it with a newline.
          command = (String)m_hcmd_events.remove(event_type);
          command=command+"\n"+tmp;
        }

        m_hcmd_events.put(event_type,command); 
 
    }
    
    /**
     * Removes an event's script after macro expansion of the name; an event with no stored script
     * is reported as an error instead of being ignored.
     */
    public void ClsCommand(String event_type)
    { 
        event_type=PlotGraph.RMacros(event_type);

        if(m_hcmd_events.containsKey(event_type)) 
          m_hcmd_events.remove(event_type); 
        else PlotGraph.SetError(this+": command error, Event does not exist:"+event_type 
        );
    }
    

    /**
     * Forces full alpha while keeping RGB, for example 0x00123456 becomes 0xFF123456; x and y do
     * not affect the result.
     */
    public int handlesinglepixel( int x, int y, int pixel ) 
    {
	int alpha = 0xFF << 24; // Mask to set max alpha.

	return alpha | (pixel & 0x00FFFFFF); // keep RGB, force the pixel opaque
    }
  
    
    public void SetPaintInvert(boolean invert)
    {
        m_invert = invert;
    }
    
    public String GetName()
    {
        return m_name;
    }

    /**
     * Converts logical coordinates to device pixels and reuses the device-space test.
     */
    public boolean Is_LogicalPoint_In(double p_x,double p_y)
    { 
        int x=PlotGraph.GetDx(p_x); 
        int y=PlotGraph.GetDy(p_y); 

        return Is_DevicePoint_In(x,y);
    }

    /**
     * Builds the rectangle's four corners in device space, clockwise from the top-left, and tests
     * the point with Polygon.contains.
     */
    public boolean Is_DevicePoint_In(int px,int py)
    { 
        Polygon p=new Polygon(); 
        int x1,x2,x3,x4,y1,y2,y3,y4;

            x1=PlotGraph.GetDx(m_imax1); 
            y1=PlotGraph.GetDy(m_imay1); 
            x2=PlotGraph.GetDx(m_imax1+m_imaw); 
            y2=PlotGraph.GetDy(m_imay1);
            x3=PlotGraph.GetDx(m_imax1+m_imaw); 
            // The bottom edge uses m_imay1 - m_imah because logical y grows upward; for example,
            // corner (-1,1) with size 1x1 covers x from -1 to 0 and y from 0 to 1.
            y3=PlotGraph.GetDy(m_imay1-m_imah);
            x4=PlotGraph.GetDx(m_imax1); 
            y4=PlotGraph.GetDy(m_imay1-m_imah);
        
        p.addPoint(x1,y1);
        p.addPoint(x2,y2);
        p.addPoint(x3,y3);
        p.addPoint(x4,y4);
        if(p.contains(px,py))return true;
        return false;    
 
    }

    public double GetW()
    { 
        return m_imaw; 
    } 

    /**
     * Runs the script stored under event_type, labelled with this object and the event name; it
     * does nothing when no script is stored.
     */
    public void ExecuteEvent(String event_type,String event_name)
    { 
         
        if(m_hcmd_events.size()==0)return;
        if(!m_hcmd_events.containsKey(event_type)) return; 
        
        PlotGraph.ExecuteCommand((String)m_hcmd_events.get(event_type),
                                  toString()+":"+event_name+" event"); 
 
    }
    
    public void SetInvertedColor(Color c)
    {
      m_color_inverted=c;
    }
    public void SetColor(Color c)
    {
      m_color=c;
    }
    public Color GetInvertedColor()
    {
      return m_color_inverted;
    }

    public void SetVisible(boolean t)
    {
        m_visible=t;
    }
    
    /**
     * Builds a linear gradient from c1 to c2 without scripting, each channel along the axis its
     * m_*_y flag selects.
     */
    public Image AutoProduceImage(Color c1, Color c2)
    {
        int W = m_w;
        int H = m_h;
        int[] pixel = new int[W * H];
        int i=0;
        int red1=c1.getRed();
        int green1=c1.getGreen();
        int blue1=c1.getBlue();
        int red2=c2.getRed();
        int green2=c2.getGreen();
        int blue2=c2.getBlue();
        // Starting at 0 matters only for the first column when a channel varies by x; every pixel
        // then overwrites the value.
        int red = 0,green = 0, blue = 0;


        // each channel runs from c1 to c2 either down the rows (y) or across the columns (x)
        for(int k=0;k<H;k++){
          // Integer interpolation; for example, with H=100 going from 255 to 0, row 50 gives 255 +
          // (-12750)/99 = 255 - 128 = 127. The divisors are W-1 and H-1, so a resolution of 1
          // would divide by zero; the pixels command only accepts 10 or more.
          if(m_red_y)red = red1 + k*(red2-red1)/(H-1);
          if(m_green_y)green = green1 + k*(green2-green1)/(H-1);
          if(m_blue_y)blue = blue1 + k*(blue2-blue1)/(H-1);
          for(int h=0;h<W;h++){
            // With the default flags, a yellow-to-red gradient keeps red at 255 and blue at 0,
            // while green falls from 255 to 0 across the columns.
            if(m_red_y==false) red = red1 + h*(red2-red1)/(W-1);
            if(m_green_y==false)green = green1 + h*(green2-green1)/(W-1);
            if(m_blue_y==false)blue = blue1 + h*(blue2-blue1)/(W-1);

	    pixel[i++]= (0xff<<24)|(red << 16) | (green << 8) | blue;   
          }
          
        }
        return PlotGraph.GetGraphicPlane().createImage(
                new MemoryImageSource(W, H, pixel, 0, W));
 
    }


    /**
     * Like the other Mouse* handlers, it returns false without side effects when the device point
     * is outside the rectangle.
     */
    public boolean MouseDoubleClic(double p_x,double p_y,int x,int y)
    {
        if(!Is_DevicePoint_In(x,y))return false;
        
        PlotGraph.SetVariable("_X_", p_x);
        PlotGraph.SetVariable("_Y_", p_y);
        
        ExecuteEvent("2clic","2clic");      
        return true; 
    }

    public void SetColors(Color c1,Color c2)
    {
      m_color=c1;
      m_color2=c2;
    }

    /**
     * Stores absolute values, so a negative drag offset still gives a positive size; it returns
     * early when nothing changes, so the wh event fires only on a real change.
     */
    public void SetWH(double p_w,double p_h)
    {
        if(m_imaw==Math.abs(p_w)&&
           m_imah==Math.abs(p_h))return;
        
        m_imaw=Math.abs(p_w); 
        m_imah=Math.abs(p_h); 
        // Keeps the resize handle on the new bottom-right corner.
        p2.SetCoor(m_imax1+m_imaw,m_imay1-m_imah);

        // Here _W_ and _H_ are the logical size, whereas ProduceImage sets them to the pixel
        // resolution.
        PlotGraph.SetVariable("_W_",m_imaw);
        PlotGraph.SetVariable("_H_",m_imah);
        ExecuteEvent(EVENT_CHANGE_WH,EVENT_CHANGE_WH);      
    } 

    public void SetColor2(Color c2)
    {
      m_color2=c2;
    }

    public boolean MousePressed(double p_x,double p_y,int x,int y)
    {
        if(!Is_DevicePoint_In(x,y))return false;
        // Sets the pressed flag only on a hit; MouseReLeased clears it under the same condition.
        m_pressed=true;
        
        PlotGraph.SetVariable("_X_", p_x);
        PlotGraph.SetVariable("_Y_", p_y);

        
        ExecuteEvent("pressed","pressed");      
        return true; 
    } 

    public boolean MouseReLeased(double p_x,double p_y,int x,int y)
    {
        if(!Is_DevicePoint_In(x,y))return false;
        m_pressed=false;
        
        PlotGraph.SetVariable("_X_", p_x);
        PlotGraph.SetVariable("_Y_", p_y);
   
        
        ExecuteEvent("released","released");
        return true; 
    }    

    public boolean MouseDragged(double p_x,double p_y,int x,int y)
    { 
        if(!Is_DevicePoint_In(x,y))return false;
        
        PlotGraph.SetVariable("_X_", p_x);
        PlotGraph.SetVariable("_Y_", p_y);

        
        ExecuteEvent("drag","drag");  
        return true; 
    } 


    /**
     * Defaults: a 1x1 logical rectangle at (-1,1), a 100x100 image, a yellow-to-red auto gradient
     * with red and blue along y and green along x, and no event scripts. img stays null until
     * ProduceImage runs, so nothing paints before creation.
     */
    Shape_Gradient()
    { 
        p1=new Shape_Point(0,0,4);
        p2=new Shape_Point(0,0,4);
        p1.SetRadio(6);
        p2.SetRadio(6);
        p1.SetColor(Color.white);
        p1.SetColor_out(Color.black);
       
        p1.m_coor_visible=false;
        p2.m_coor_visible=false;

        m_mouse_in=false;
        m_name="";
        m_pressed=false;
        m_auto=true;
        m_red_y=true;
        m_green_y=false;
        m_blue_y=true;
        m_hcmd_events=new Hashtable();
        m_visible=true;
        m_enabled=true;
        m_imax1=-1;
        m_imay1=1;
        m_imaw=1;
        m_imah=1;
        m_w=100;
        m_h=100;
        m_color=Color.yellow;
        m_color2=Color.red;
        m_color_inverted=Color.white;
        m_invert=false; 
    }

    /**
     * Draws nothing while hidden or before an image exists; otherwise it stretches img to the
     * rectangle's device size.
     */
    public void PaintShape(Graphics canvas)
    { 
        if(m_visible==false)return;

        if(img==null)return;

        
        int sx, sy, w, h;
        sx=PlotGraph.GetDx(m_imax1);
        sy=PlotGraph.GetDy(m_imay1);
        w=PlotGraph.DeviceDistanceX(m_imaw);
        h=PlotGraph.DeviceDistanceY(m_imah);
        
        
        canvas.drawImage(img,sx,sy,w,h,PlotGraph.GetGraphicPlane());

        // Handles are re-placed on the corners before each paint and drawn only when enabled,
        // matching ProcessMouseEvent, which ignores input when disabled.
        if(m_enabled){
          p1.SetCoor(m_imax1,m_imay1);
          p2.SetCoor(m_imax1+m_imaw,m_imay1-m_imah);
          p1.PaintShape(canvas);
          p2.PaintShape(canvas);
        }
  
    }

    public boolean GetPaintInvert()
    { 
        return m_invert; 
    } 

    /**
     * Returns the runtime class name, which error messages and the stype operation report.
     */
    public String GetSType()
    { 
        return getClass().getName(); 
    }

    public boolean MouseClic(double p_x,double p_y,int x,int y)
    {   
        if(!Is_DevicePoint_In(x,y))return false;
        
        PlotGraph.SetVariable("_X_", p_x);
        PlotGraph.SetVariable("_Y_", p_y);
         
        
        ExecuteEvent("clic","clic");  
        return true; 
    } 

    /**
     * Moves the top-left corner and keeps the size, moving both handles with it; it returns early
     * if the point is unchanged, so the point event fires only on movement.
     */
    public void SetCoor(double p_x,double p_y)
    {
        if((m_imax1==p_x)&&(m_imay1==p_y))return;
        
        m_imax1=p_x;
        m_imay1=p_y;

        p1.SetCoor(m_imax1,m_imay1);
        p2.SetCoor(m_imax1+m_imaw,m_imay1-m_imah);
  
        PlotGraph.SetVariable("_X_", m_imax1);
        PlotGraph.SetVariable("_Y_", m_imay1);
        
        
        ExecuteEvent(EVENT_CHANGE_POINT,EVENT_CHANGE_POINT);
 
    }

  
    public double GetH()
    {
        return m_imah;
    }

    // event codes: 1 move, 2 drag, 3 clic, 6 pressed, 7 released, 8 double clic
    public boolean ProcessMouseEvent(int pevent,double lx,double ly,
                                     int pxd,int pyd)
    { 
        boolean t;
        t=false; 
        if(!m_visible)return false; 
        if(!m_enabled)return false; 
        // The handle always receives the event first, so its own position can follow the drag
        // before it is read.
        p2.ProcessMouseEvent(pevent,lx,ly,pxd,pyd);
     
        if((pevent==2)&&
            p2.Is_LogicalPoint_In(lx,ly)){ 
            // Clamps p2 so it cannot cross left of or above the top-left corner; at the clamp the
            // width or height becomes 0.
            if(p2.GetX()-m_imax1<=0)p2.SetCoor(m_imax1,p2.GetY());
            if(p2.GetY()-m_imay1>=0)p2.SetCoor(p2.GetX(),m_imay1);
            // The y difference is negative when p2 is below the corner; SetWH takes its absolute
            // value. For example, a corner at (-1,1) and p2 at (0.5,0.2) give a 1.5 by 0.8
            // rectangle.
            SetWH(p2.GetX()-m_imax1,p2.GetY()-m_imay1);
            return true;
        }
     
        p1.ProcessMouseEvent(pevent,lx,ly,pxd,pyd);
          
        if((pevent==2)&&
            p1.Is_LogicalPoint_In(lx,ly)){ 
            // Moving the top-left corner keeps width and height, so the whole rectangle
            // translates.
            SetCoor(p1.GetX(),p1.GetY());
            return true;
        }                      

        
        // Any other code leaves t false; move always yields true because MouseMove does.
        if(pevent==6){ 
          t=MousePressed(lx,ly,pxd,pyd);
        }else 
        if(pevent==7)t=this.MouseReLeased(lx,ly,pxd,pyd);
        else 
        if(pevent==2)t=this.MouseDragged(lx,ly,pxd,pyd);
        else 
        if(pevent==3)t=this.MouseClic(lx,ly,pxd,pyd);
        else
        if(pevent==8)t=this.MouseDoubleClic(lx,ly,pxd,pyd);
        else
        if(pevent==1)t=this.MouseMove(lx,ly,pxd,pyd); 
        
        return t;  
    } 

    /**
     * On creation, command's first word becomes the name, followed by x, y, an optional width and
     * height (default 1) and optional two colours, after which the image is built. Otherwise the
     * first token selects an operation. Each failure reports through PlotGraph and returns false.
     */
    public boolean ParseCommand(StringTokenizer commands,String command,
                                boolean is_creating)
    { 
        
        double px,py,w,h;
        Color c1,c2; 
        int wi,wh;

        if(is_creating){
            int pos;
            
            pos=command.indexOf(' ');
            if(pos>0) m_name=PlotGraph.RMacros(command.substring(0,pos));
            else m_name=PlotGraph.RMacros(command);
                
            p1.m_name=m_name;
            p2.m_name=m_name;
            // Fewer than three remaining tokens is rejected before anything is evaluated, so the
            // shape keeps its constructor defaults.
            if(commands.countTokens()<3){
                PlotGraph.SetError(GetSType()+"."+m_name+
                                   " command error, not enough parameters "+
                                   "setting shape :"+GetSType());
                return false;
            }
            
            px=PlotGraph.Eval(commands.nextToken());
            if(PlotGraph.LookForErrorJep())return false;
            
            py=PlotGraph.Eval(commands.nextToken());
            if(PlotGraph.LookForErrorJep())return false;
            w=1;
            h=1;
            
            if(commands.hasMoreTokens()){
              w=PlotGraph.Eval(commands.nextToken());
              if(PlotGraph.LookForErrorJep()) return false;
            }
            if(commands.hasMoreTokens()){
              h=PlotGraph.Eval(commands.nextToken());
              if(PlotGraph.LookForErrorJep())return false; 
            }

            
            c1=m_color;
            c2=m_color2;

            if(commands.hasMoreTokens()){
                c1=PlotGraph.GetTheColor(commands.nextToken(),
                                         m_color);
                // The second colour is read only when a first one was given.
                if(commands.hasMoreTokens())c2=PlotGraph.GetTheColor(
                         commands.nextToken(),m_color2); 
            } 

            SetColors(c1,c2);
                    
            // The position is set before the size, so the point event sees the old size;
            // PaintShape re-places both handles anyway.
            SetCoor(px,py);
            SetSize(w,h);
            
            // Both SetCoor and this call may run scripts, so the point event runs before the first
            // image exists.
            ProduceImage(m_auto);
            return true; 
        }
            
        if(commands.countTokens()<1){
            PlotGraph.SetError(GetSType()+"."+m_name+
                        " command error, not enough parameters "+
                        "setting shape :"+GetSType());
            return false; 
        }
        
        String op;
        op=commands.nextToken();
        op=PlotGraph.RMacros(op);
        if(op.equalsIgnoreCase("coor")){
           if(commands.countTokens()<2){
                PlotGraph.SetError(GetSType()+"."+m_name+
                            " command error, not enough parameters on "+
                            "shape arrow peration:"+op);
                return false; 
            } 
            px=PlotGraph.Eval(commands.nextToken());
            if(PlotGraph.LookForErrorJep()) return false;
            py=PlotGraph.Eval(commands.nextToken());
            if(PlotGraph.LookForErrorJep()) return false; 
            SetCoor(px,py);
            
  
        }else     
        if(op.equalsIgnoreCase("setcmd")){
            if(commands.countTokens()<2){
                PlotGraph.SetError(GetSType()+"."+m_name+
                                  ": command error, not enough parameters "+
                                  "on shape operation:"+op);
                return false; 
            } 
            String et=commands.nextToken();
            et=PlotGraph.RMacros(et);
            if(!IsValidEvent(et)){
                PlotGraph.SetError(GetSType()+"."+m_name+
                                  ": event does not exit:"+et);
                return false; 
            } 
                
            // setcmd replaces the event's script, whereas addcmd appends to it; both take the
            // script text from GetTheRestOfTheString.
            SetCommand(et,
                       PlotGraph.GetTheRestOfTheString(command,3));  
         
        }else
        if(op.equalsIgnoreCase("addcmd")){
            if(commands.countTokens()<2){
                PlotGraph.SetError(GetSType()+"."+m_name+
                                  ": command error, not enough parameters "+
                                  "on shape operation:"+op);
                return false; 
            } 
            String et=commands.nextToken();
            et=PlotGraph.RMacros(et);
            if(!IsValidEvent(et)){
                PlotGraph.SetError(GetSType()+"."+m_name+
                                  ": event does not exit:"+et);
                return false; 
            } 
                
            AddCommand(et,PlotGraph.GetTheRestOfTheString(command,3));  
        
        }else
        if(op.equalsIgnoreCase("clscmd")){
            if(commands.countTokens()<1){
                PlotGraph.SetError(GetSType()+"."+m_name+
                                  ": command error, not enough parameters "+
                                  "on shape operation:"+op);
                return false; 
            } 
            String et=commands.nextToken();
            et=PlotGraph.RMacros(et);
            if(!IsValidEvent(et)){
                PlotGraph.SetError(GetSType()+"."+m_name+
                                  ": event does not exit:"+et);
                return false; 
            } 
                
            ClsCommand(et);
            
        }else    
        if(op.equalsIgnoreCase("exec")){
            if(commands.countTokens()<1){
                PlotGraph.SetError(GetSType()+"."+m_name+
                                  ": command error, not enough parameters "+
                                  "on shape operation:"+op);
                return false; 
            } 
            String et=commands.nextToken();
            et=PlotGraph.RMacros(et);
            if(!IsValidEvent(et)){
                PlotGraph.SetError(this+": event does not exit:"+et); 
                return false; 
            } 
                
           // Runs the stored script directly, without setting _X_ or _Y_ first, so the script sees
           // whatever values those variables already hold.
           ExecuteEvent(et,et);    
                 
        }else 
        if(op.equalsIgnoreCase("size")){
            if(commands.countTokens()<2){
                PlotGraph.SetError(GetSType()+"."+m_name+
                            " command error, not enough parameters on "+
                            "shape arrow peration:"+op);
                return false; 
            } 
            // Absolute values are taken, but SetSize still ignores zero, so "size 0 2" changes
            // only the height.
            w=Math.abs(PlotGraph.Eval(commands.nextToken()));
            if(PlotGraph.LookForErrorJep()) return false;
            h=Math.abs(PlotGraph.Eval(commands.nextToken()));
            if(PlotGraph.LookForErrorJep()) return false; 
            SetSize(w,h);
   
        }else        
        if(op.equalsIgnoreCase("inverton")){
           SetPaintInvert(true);
        }else
        if(op.equalsIgnoreCase("invertoff")){
           SetPaintInvert(false);
        }else
        if(op.equalsIgnoreCase("autoon")){
           // Changes only which generator the next ProduceImage uses; the image is rebuilt only by
           // the process operation.
           m_auto=true;
        }else
        if(op.equalsIgnoreCase("autooff")){
           m_auto=false;
        }else 

        if(op.equalsIgnoreCase("redy")){
           m_red_y=true;
        }else
        if(op.equalsIgnoreCase("redx")){
           m_red_y=false;
        }else

        if(op.equalsIgnoreCase("greeny")){
           m_green_y=true;
        }else
        if(op.equalsIgnoreCase("greenx")){
           m_green_y=false;
        }else

        if(op.equalsIgnoreCase("bluey")){
           m_blue_y=true;
        }else
        if(op.equalsIgnoreCase("bluex")){
           m_blue_y=false;
        }else

        if(op.equalsIgnoreCase("stype")){
           if(!commands.hasMoreTokens()){
              PlotGraph.SetNotice(m_name+" is a "+GetSType());
              return true;  
           }  
           PlotGraph.AddStrVar(commands.nextToken(),GetSType()); 
        }else
        if(op.equalsIgnoreCase("on")){
           SetVisible(true);
        }else
        if(op.equalsIgnoreCase("off")){
            SetVisible(false);
        } else

        if(op.equalsIgnoreCase("enabled")){
            m_enabled=true;
        } else
        if(op.equalsIgnoreCase("disabled")){
            m_enabled=false;
        } else


         if(op.equalsIgnoreCase("process")){
            ProduceImage(m_auto);
         }else
        if(op.equalsIgnoreCase("p1")){  
          // Hands the handle the text after the first space, so it can parse its own operation,
          // then moves the shape to where the handle ended up.
          String s=command.substring(command.indexOf(' '),command.length());
          p1.ParseCommand(commands,s,false);
          SetCoor(p1.GetX(),p1.GetY());
        } else
        if(op.equalsIgnoreCase("p2")){
          String s=command.substring(command.indexOf(' '),command.length());
          p2.ParseCommand(commands,s,false);
          // Derives the size from the handle's new position relative to the top-left corner;
          // SetWH's absolute values keep it positive even if p2 lands above or left of the corner.
          SetWH(p2.GetX()-m_imax1,p2.GetY()-m_imay1);
        }else 
        
        if(op.equalsIgnoreCase("pixels")){
          if(commands.countTokens()<2){
                PlotGraph.SetError(GetSType()+"."+m_name+
                            " command error, not enough parameters "+
                            "operation:"+op);
                return false; 
          } 
          // Each dimension must be at least 10 after truncation and abs; the width is stored
          // before the height is checked, so a bad height still leaves the new width in place.
          wi=Math.abs((int)PlotGraph.Eval(commands.nextToken()));
          if(PlotGraph.LookForErrorJep()) return false; 
              if(wi<10){
              PlotGraph.SetError(GetSType()+"."+m_name+
                                 " command error, pixelwide "+
                                 "no valid:"+op);
              return false; 
              }
          m_w=wi;
            
          wh=Math.abs((int)PlotGraph.Eval(commands.nextToken()));
          if(PlotGraph.LookForErrorJep()) return false; 
              if(wh<10){
              PlotGraph.SetError(GetSType()+"."+m_name+
                                 " command error, pixelwide "+
                                 "no valid:"+op);
              return false; 
              }  
          m_h=wh; 
        }else 

        if(op.equalsIgnoreCase("colors")){
            if(commands.countTokens()<2){
                PlotGraph.SetError(GetSType()+"."+m_name+
                            " command error, not enough parameters on "+
                            "operation:"+op);
                return false; 
            } 
            // When a colour cannot be read, PlotGraph.GetTheColor() supplies the fallback, unlike
            // creation, which falls back to the current colours.
            SetColors(PlotGraph.GetTheColor(commands.nextToken(),
                      PlotGraph.GetTheColor()),
                      PlotGraph.GetTheColor(commands.nextToken(),
                      PlotGraph.GetTheColor()));
        }else 
        if(op.equalsIgnoreCase("color1")){
            if(commands.countTokens()<1){
                PlotGraph.SetError(GetSType()+"."+m_name+
                            " command error, not enough parameters on "+
                            "operation:"+op);
                return false; 
            } 
            // The colour is read from the rest of the command after op, not just from the next
            // token.
            SetColor(PlotGraph.GetTheColor(
                    PlotGraph.GetTheRestOfTheString(command,op),
                    PlotGraph.GetTheColor()));
           
            
        }else 
        if(op.equalsIgnoreCase("color2")){
            if(commands.countTokens()<1){
                PlotGraph.SetError(GetSType()+"."+m_name+
                            " command error, not enough parameters on "+
                            "shape operation:"+op);
                return false; 
            } 
            SetColor2(
                      PlotGraph.GetTheColor(
                      PlotGraph.GetTheRestOfTheString(command,op),
                      PlotGraph.GetTheColor()));
            
        }else 
        if(op.equalsIgnoreCase("rcolor")){
            if(commands.countTokens()<1){
                PlotGraph.SetError(GetSType()+"."+m_name+
                            " command error, not enough parameters on "+
                            "shape operation:"+op);
                return false; 
            } 
            SetInvertedColor(
                             PlotGraph.GetTheColor(
                             PlotGraph.GetTheRestOfTheString(command,op),
                             PlotGraph.GetTheColor()));  
        }else 
        if(op.equalsIgnoreCase("gcolor1")){
            if(commands.hasMoreTokens()==false){
                PlotGraph.SetNotice(GetSType()+"."+m_name+
                                  ": color->"+PlotGraph.GetLabelNumFormat(
                                  m_color.hashCode()) );
                return true;  
            }
            
            // Stores the packed ARGB int from Color.hashCode into the named variable; with no
            // name, it posts a notice instead.
            PlotGraph.SetVariable(commands.nextToken(),m_color.hashCode());
        }else 
        if(op.equalsIgnoreCase("gcolor2")){
            if(commands.hasMoreTokens()==false){
                PlotGraph.SetNotice(GetSType()+"."+m_name+
                                  ": color->"+PlotGraph.GetLabelNumFormat(
                                  m_color2.hashCode()) );
                return true;  
            }
            
            PlotGraph.SetVariable(commands.nextToken(),m_color2.hashCode());
        }else 
        if(op.equalsIgnoreCase("grcolor")){
          if(commands.hasMoreTokens()==false){
                PlotGraph.SetNotice(GetSType()+"."+m_name+
                                  ": rcolor->"+PlotGraph.GetLabelNumFormat(
                                  m_color_inverted.hashCode()) );
                return true;  
          }
            
          PlotGraph.SetVariable(commands.nextToken(),m_color_inverted.hashCode());
              
        }else{
             PlotGraph.SetError(GetSType()+"."+m_name+
                            " command error, shape ooption "+
                            "does not exist:"+op);
             return false; 
        } 
        
        return true; 
    
    }

    /**
     * Replaces any script stored for the event; blank text is ignored, so it cannot be used to
     * clear a script (clscmd does that).
     */
    public void SetCommand(String event_type,String commands)
    { 
        if(commands.trim().length()==0)return;


        commands = commands.replace('#','\n');
 
        
        if(m_hcmd_events.containsKey(event_type)){
         
          m_hcmd_events.remove(event_type);
               
        }

        m_hcmd_events.put(event_type,commands); 
    } 

    /**
     * Fires enter before the first move inside the rectangle and exit once on leaving; it returns
     * true whether or not the pointer is inside.
     */
    public boolean MouseMove(double p_x,double p_y,int x,int y)
    { 
        if(Is_DevicePoint_In(x,y)){

            if(m_mouse_in==false){
                m_mouse_in=true;
                PlotGraph.SetVariable("_X_", p_x);
                PlotGraph.SetVariable("_Y_", p_y);              
                ExecuteEvent("enter","enter");
            } 
            PlotGraph.SetVariable("_X_", p_x);
            PlotGraph.SetVariable("_Y_", p_y);
            
            ExecuteEvent("move","move");              
        }else if(m_mouse_in==true){
                m_mouse_in=false; 
                PlotGraph.SetVariable("_X_", p_x);
                PlotGraph.SetVariable("_Y_", p_y);
             
                ExecuteEvent("exit","exit");
        } 
        
        return true;
    }//MouseMove
}//Shape_Gradient
