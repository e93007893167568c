package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class QnCustomWindow implements QnCustomComponent{
	private static Hashtable m_components; 
    static {
        m_components = new Hashtable();
    }
    /**
     * Runs one "frame" command on F: tks holds the operation and its arguments, superstring is the
     * whole command text for operations whose argument may contain spaces. Every failure reports
     * through PlotGraph.SetError and returns early, skipping the validate and repaint at the end.
     */
    private static void FrameManager(String parent,QnFrame F,StringTokenizer tks,String superstring) {
        if (!tks.hasMoreTokens()) {
            PlotGraph.SetError("frame"+" command error, not enough parameters");
            return;
        }
        else {
            String op = tks.nextToken();
            if (op.equalsIgnoreCase("cls")) {
                F.removeAll();
            }
            else if (op.equalsIgnoreCase("show")||(op.equalsIgnoreCase("on"))) {
            	try{
             	    F.show();
                }catch(Exception ee){
                    WindowMsg.ShowTheMesage("This error occurs in Linux when;"+"" +
                    		" you have added to the cpanel more than 2; components," +
                    		" so, to fix it, just add 2 component as maximun;"
                    		+"this is not error of Queen",1);
                 }
            }else if (op.equalsIgnoreCase("hide")||(op.equalsIgnoreCase("off"))) {
                F.setVisible(false);
            }else if (op.equalsIgnoreCase("setmenu")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
               
                String cmp=tks.nextToken();                
                if(!QnCustomWindow.IsComponent(cmp)){
                    PlotGraph.SetError("frame"+" command error, the component does not exist: "+PlotGraph.RMacros(cmp));
                    return;
                }
                QnCustomComponent o=(QnCustomComponent)QnCustomWindow.GetComponent(cmp);
                if(!o.GetType().equalsIgnoreCase("menu")){
                    PlotGraph.SetError("frame"+" command error, the component is not menu:"+PlotGraph.RMacros(cmp));
                    return;
                }
                QnMenuBar menu=(QnMenuBar)o;
                // A menu bar already attached to another frame is refused so it is never shared
                // between two frames.
                if(menu.GetFather()!=null){
                    PlotGraph.SetError("frame"+" command error, the menu is busy!:"+PlotGraph.RMacros(cmp));
                    return;
                }
                F.setMenuBar(menu); 
            }else if (op.equalsIgnoreCase("unsetmenu")) {
                F.setMenuBar((QnMenuBar)null); 
            }else if (op.equalsIgnoreCase("bgpattern")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                F.SetBackGroundImage(tks.nextToken());
                F.SetBackGroundMode(3);
            }else if (op.equalsIgnoreCase("bgrgradient")) {
                F.SetBackGroundMode(2);
                F.SetGradientType(true);
            }else if (op.equalsIgnoreCase("bglgradient")) {
                F.SetBackGroundMode(2);
                F.SetGradientType(false);
            }else if (op.equalsIgnoreCase("bgnormal")) {
                F.SetBackGroundMode(1);
            }else if (op.equalsIgnoreCase("update")) {
                F.validate();
            }else if (op.equalsIgnoreCase("cgradient")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                // The colour text is re-read from superstring after the second token, so a colour
                // written with spaces stays whole; tks is only used to check that an argument
                // exists.
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                // A lone "?" takes the colour from PlotGraph.GetTheColor() with no arguments
                // instead of parsing text; unparsable text falls back to light gray.
                if(!superstring.equalsIgnoreCase("?")){                    
                    c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                    c=PlotGraph.GetTheColor();
                }
                F.SetColor2(c); 
            }else if (op.equalsIgnoreCase("color")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                if(!superstring.equalsIgnoreCase("?")){                    
                    c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                    c=PlotGraph.GetTheColor();
                }
                F.setBackground(c); 
            }else if (op.equalsIgnoreCase("cgradient")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                if(!superstring.equalsIgnoreCase("?")){                    
                    c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                    c=PlotGraph.GetTheColor();
                }
                F.SetColor2(c); 
            }else if (op.equalsIgnoreCase("remove")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                String cp=tks.nextToken();
                java.awt.Component c=null;
                if((c=QnCustomWindow.GetComponent(cp))==null)return;
                F.remove(c); 
            }else if (op.equalsIgnoreCase("blayout")) {
                F.SetBorderLayout();                
            }else if (op.equalsIgnoreCase("glayout")) {
                if (tks.countTokens()<2) {
                    PlotGraph.SetError("frame"+" command error, not enough parameters on operation:"+op );
                    return;
                }
                String rw=tks.nextToken();
                String colw=tks.nextToken();
                // Row and column counts are made positive with Math.abs, so "-2 3" gives a 2 by 3
                // grid.
                int r=Math.abs((int)PlotGraph.Eval(rw));
                // Eval failures are checked after each Eval, so a bad expression leaves the layout
                // unchanged.
                if(PlotGraph.LookForErrorJep()) return;
                int col=(int)Math.abs(PlotGraph.Eval(colw));
                if(PlotGraph.LookForErrorJep()) return;
                F.setLayout(new GridLayout(r,col));
            }else if (op.equalsIgnoreCase("flayout")) {
                String align="c";
                if(tks.hasMoreTokens()){
                   align=tks.nextToken();
                   align=PlotGraph.RMacros(align);
                }
                if(align.equalsIgnoreCase("center")||align.equalsIgnoreCase("c"))
                    F.setLayout(new FlowLayout( FlowLayout.CENTER));
                else if(align.equalsIgnoreCase("left")||align.equalsIgnoreCase("l"))
                    F.setLayout(new FlowLayout( FlowLayout.LEFT));
                else if(align.equalsIgnoreCase("right")||align.equalsIgnoreCase("r"))
                    F.setLayout(new FlowLayout( FlowLayout.RIGHT));
                else{
                    PlotGraph.SetError("frame"+" error on peration "+op+
                    " option not valid :"+align);
                    return;
                }
            }else if (op.equalsIgnoreCase("size")) {
                if (tks.countTokens()<2) {
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                String ws=tks.nextToken();
                String hs=tks.nextToken();
                ws=PlotGraph.RMacros(ws);
                hs=PlotGraph.RMacros(hs);
                // "*" keeps the current size on that axis, e.g. "size * 400" keeps the width and
                // sets the height to 400.
                if(ws.equals("*")){
                    ws=F.getSize().width+"";
                }if(hs.equals("*")){
                    hs=F.getSize().height+"";
                }
                int w=Math.abs((int)PlotGraph.Eval(ws));
                if(PlotGraph.LookForErrorJep()) return;
                int h=Math.abs((int)PlotGraph.Eval(hs));
                java.awt.Dimension d;                
                if(PlotGraph.LookForErrorJep()) return;
                d=F.getToolkit().getScreenSize();
                // Zero on both axes moves the frame to the top left; together with the next two
                // lines this makes "size 0 0" fill the whole screen.
                if(w==0&&h==0) F.setLocation(0,0);
                // A zero on one axis alone takes that axis from the screen size, so "size 0 300"
                // gives screen width by 300.
                if(w==0) w=d.width;
                if(h==0) h=d.height;
                F.setSize(w,h);          
            }else if (op.equalsIgnoreCase("locate")) {
                if (tks.countTokens()<2){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                String ws=tks.nextToken();
                String hs=tks.nextToken();
                // Unlike size, location keeps negative values, so a frame can be placed partly off
                // screen.
                int x=(int)PlotGraph.Eval(ws);
                if(PlotGraph.LookForErrorJep()) return;
                int y=(int)PlotGraph.Eval(hs);
                if(PlotGraph.LookForErrorJep()) return;
                F.setLocation(x,y);
            }else if (op.equalsIgnoreCase("textcolor")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                if(!superstring.equalsIgnoreCase("?")){
                  c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                  c=PlotGraph.GetTheColor();
                }
                F.setForeground(c); 
            }else if (op.equalsIgnoreCase("color")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                superstring = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2));
                java.awt.Color c;
                if(!superstring.equalsIgnoreCase("?")){                    
                    c=PlotGraph.GetTheColor(superstring,Color.lightGray);
                }else{
                    c=PlotGraph.GetTheColor();
                }
                F.setBackground(c); 
            }else if (op.equalsIgnoreCase("title")) {
                if (!tks.hasMoreTokens()){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                // The title is the rest of the command after the operation, so it may hold spaces.
                F.setTitle(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(superstring,2)));                
            }else if (op.equalsIgnoreCase("add")) {
                if (tks.countTokens()<1){
                    PlotGraph.SetError("frame"+" command error, not enough parameters in operation:"+op);
                    return;
                }
                String cp=tks.nextToken();
                String loc="center";
                if(tks.hasMoreTokens()){
                    loc=tks.nextToken();
                }
                java.awt.Component c=null;
                if((c=QnCustomWindow.GetComponent(cp))==null)return;
                // A component may sit in only one container; a non-empty result names the current
                // holder and the add is refused.
                String cb=QnCustomWindow.WhichContains(c);
                if(cb.length()!=0){
                    PlotGraph.SetError("comp"+" command error, the component "+PlotGraph.RMacros(cp)+" is already contained in :"+cb);
                    return;
                }
                // Locations map to BorderLayout names, with "center" the default when no location
                // is given; they only take effect if the frame uses a border layout.
                if(loc.equalsIgnoreCase("north")||loc.equalsIgnoreCase("n")){
                    F.add(c,"North");
                }else if(loc.equalsIgnoreCase("south")||loc.equalsIgnoreCase("s")){
                    F.add(c,"South");
                }else if(loc.equalsIgnoreCase("center")||loc.equalsIgnoreCase("c")){
                    F.add(c,"Center");
                }else if(loc.equalsIgnoreCase("west")||loc.equalsIgnoreCase("w")){
                    F.add(c,"West");
                }else if(loc.equalsIgnoreCase("east")||loc.equalsIgnoreCase("e")){
                    F.add(c,"East");
                }else{
                    PlotGraph.SetError("frame"+" command error, invalid location:"+loc);
                    return;
                }
            }else if (op.equalsIgnoreCase("setcmd")) {
                if (tks.countTokens()<2){
                    PlotGraph.SetError("frame"+" Command error, not enough parameters for operation:"+op);
                    return;
                }
                String type=tks.nextToken();
                // The command text starts after the third token (operation, event type), so the
                // command may contain spaces.
                String cmd=PlotGraph.GetTheRestOfTheString(superstring,3);
                if(type.equalsIgnoreCase("closed")){
                	F.SetCommand(cmd);
                }else if(type.equalsIgnoreCase("opened")){
                	F.SetCommandOpened(cmd);
                }else if(type.equalsIgnoreCase("closing")){
                    F.SetCommandClosing(cmd);
                }else if(type.equalsIgnoreCase("showed")||type.equalsIgnoreCase("shown")){
                    F.SetCommandShowed(cmd);
                }else{
                    PlotGraph.SetError("frame"+" error option not valid ("+type+") in operation "+op);
                    return;
                }
            }else if (op.equalsIgnoreCase("clscmd")) {
                if (tks.countTokens()<1){
                    PlotGraph.SetError("frame"+" Command error, not enough parameters for operation:"+op);
                    return;
                }
                String type=tks.nextToken();
                if(type.equalsIgnoreCase("closed")){
                    // Clearing a command means setting it to the empty string, not null.
                    F.SetCommand("");
                }else if(type.equalsIgnoreCase("opened")){
                    F.SetCommandOpened("");
                }else if(type.equalsIgnoreCase("closing")){
                    F.SetCommandClosing("");
                }else if(type.equalsIgnoreCase("showed")||type.equalsIgnoreCase("shown")){
                    F.SetCommandShowed("");
                }else{
                    PlotGraph.SetError("frame"+" error option not valid ("+type+") in operation "+op);
                    return;
                }
            }else if (op.equalsIgnoreCase("addcmd")) {
                if (tks.countTokens()<2){
                    PlotGraph.SetError("frame"+" Command error, not enough parameters for operation:"+op);
                    return;
                }
                String type=tks.nextToken();  
                String cmd=PlotGraph.GetTheRestOfTheString(superstring,3);
                if(type.equalsIgnoreCase("closed")){
                    // Add variants take the same event types as setcmd but call the Add methods
                    // instead of the Set methods.
                    F.AddCommand(cmd);
                }else if(type.equalsIgnoreCase("opened")){
                    F.AddCommandOpened(cmd);
                }else if(type.equalsIgnoreCase("closing")){
                   F.AddCommandClosing(cmd);
                }else if(type.equalsIgnoreCase("showed")||type.equalsIgnoreCase("shown")){
                  F.AddCommandShowed(cmd);
                }else{
                    PlotGraph.SetError("frame"+" error option not valid ("+type+") in operation "+op);
                    return;
                }
            }else{
                PlotGraph.SetError("frame"+" command error, invalid operation:"+op);
                return;
            }
        }
        // Every operation that reaches here, including those that change nothing visible,
        // revalidates and repaints the frame.
        F.validate();
        F.repaint();
    }
    /**
     * Removes every registered component whose name starts with begin, releasing windows,
     * animations and frames before unregistering them. An empty prefix matches all names.
     */
    public static void DeleteComponentCollection(String begin){
        Enumeration keys=m_components.keys();
        String name=null;
         while(keys.hasMoreElements()){
            name=(String)keys.nextElement();
            // startsWith is case sensitive, unlike the operation names above.
            if(name.startsWith(begin))
            {
                   QnCustomComponent cc=(QnCustomComponent)m_components.get(name);
                   if(cc.GetType().equalsIgnoreCase("window"))
                   {
                      ((QnWindow)cc).dispose();
                   }
                   if(cc.GetType().equalsIgnoreCase("animation"))
                   {
                       ((QnAnimation)cc).stop();
                   }
                    // The menu bar is detached before dispose so it can be attached to another
                    // frame later; setmenu refuses menus that still have a father.
                    if(cc.GetType().equalsIgnoreCase("frame"))
                   {
                      ((QnFrame)cc).setMenuBar((QnMenuBar)null);
                      ((QnFrame)cc).dispose();
                   }
                   // Components still attached to a container are detached first so the container
                   // stops laying out and painting them, then revalidated so the gap closes.
                   if(((Component)cc).getParent()!=null){
                       Container d=((Component)cc).getParent();
                       d.remove(((Component)cc));
                       d.validate();
                    }
                   QnCustomWindow.DeleteComponent(name);
                   // the table changed, so the scan starts over
                   keys=m_components.keys();
               }
         }
    }
    
}
