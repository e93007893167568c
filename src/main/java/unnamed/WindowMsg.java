/*
 * Shows a message in one shared modal dialog with Ok, No and Cancel buttons and reports which one
 * closed it. The static THIS holds the instance; each button and the close box hide it and store
 * OK, NO or CANCEL in m_answer, which GetAnswer returns. ShowTheMesage sizes the dialog to the
 * longest message line unless SetWindowSize fixed a size, rebuilds the button row through
 * SetButtons and shows it. Being modal, setVisible(true) returns only after the dialog is hidden,
 * so the answer is ready when ShowTheMesage returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class WindowMsg extends Dialog
{
    /**
     * Answer codes stored in m_answer.
     */
    public static final int CANCEL = 0;
    public static final int OK     = 1;
    public static final int NO     = 2;
  
    /**
     * Fixed size set by SetWindowSize, where 0 means sizing from the text; the m_max flags mark a
     * full-screen request.
     */
    private static int m_w=0;
    private static boolean m_maxh=false;
    private static boolean m_maxw=false;
    private static int m_h=0;
    

    /**
     * Button sets accepted by SetButtons.
     */
    public static final int TYPE_OK                = 1;
    public static final int TYPE_OK_NO             = 2;
    public static final int TYPE_OK_NO_CANCEL      = 3;
    public static final int TYPE_OK_CANCEL         = 4;
  
    private TextArea texta;
    private Button m_ok;
    private Button m_no;
    private Button m_cancel;
    int m_answer;
    private Panel m_suth;
    static WindowMsg THIS = new WindowMsg();
  
    public int GetAnswer(){ return m_answer;}
    
  
    private void OK_NO_Button(){
        m_suth.add(m_ok);
        m_suth.add(m_no);
    }
    
    private void  OK_CANCEL_Button(){
        m_suth.add(m_ok);
        m_suth.add(m_cancel);
	}

    /**
     * Private so that THIS is the only instance; the listeners write to THIS, which is this object
     * once the last line runs.
     */
    private WindowMsg(){
		   super(new Frame("Message"), "Message",true);
         texta =  new TextArea();
         m_ok = new Button("Ok");
         m_no = new Button("No");
         m_cancel =new Button("Cancel");
         m_answer = CANCEL;
         m_suth = new Panel(new FlowLayout(FlowLayout.CENTER));
          
         setLayout(new BorderLayout());
         texta.setEditable(false);
         add(texta, BorderLayout.CENTER);

         m_ok.addActionListener(new ActionListener()
            { 
               public void actionPerformed(ActionEvent e)
                  {
                     WindowMsg.THIS.setVisible(false); 
                     WindowMsg.THIS.m_answer = OK;
				      }
				   });
		    
         m_no.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
                   {
                     WindowMsg.THIS.setVisible(false); 
                     WindowMsg.THIS.m_answer = NO;
			         }
              });
		  
         m_cancel.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
                  {
                     WindowMsg.THIS.setVisible(false); 
                     WindowMsg.THIS.m_answer = CANCEL;
				      }
				   });
            
         addWindowListener(new WindowAdapter()
            {
               public void windowClosing(WindowEvent e)
                  {
                     WindowMsg.THIS.setVisible(false); 
                     WindowMsg.THIS.m_answer = CANCEL;
                  }
            });
	     

	  
          
         add(m_suth,   BorderLayout.SOUTH);
        
	   
		   int h=58, w=69;

         setSize(h,w);
		   int width =  getToolkit().getScreenSize().width;
         int height =  getToolkit().getScreenSize().height;
		   int pWidth =  getSize().width;
		   int pHeight = getSize().height;
         // pack replaces the size set above; the location still uses h and w, centring a 58 by 69
         // box on the screen.
         pack();
		   setLocation(width/2-h/2, height/2-w/2);
         setVisible(false);
		  
	        THIS = this;
    }
    
    /**
     * Both arguments go through PlotGraph macro expansion and evaluation; "*" asks for 95% of the
     * screen height or the full screen width. Results are made positive, and a PlotGraph error
     * clears both sizes to 0 so messages fall back to their own size.
     */
    public static void  SetWindowSize(String w, String h){
	    w= PlotGraph.RMacros(w);
	    h= PlotGraph.RMacros(h);
        if(h.equals("*")){
		     m_h =(int)( THIS.getToolkit().getScreenSize().height * .95);
	        m_maxh = true; }
		 else
 		  { m_h = Math.abs((int)PlotGraph.Eval(h));
		      m_maxh = false;
		   }
        if(w.equals("*")){
		      m_w = THIS.getToolkit().getScreenSize().width;
			  m_maxw = true;
        }
		  else
		   { m_w = Math.abs((int) PlotGraph.Eval(w));
 		     m_maxw = false; 
		   } 		
		
	   if(PlotGraph.HasTopError())
		  m_h = m_w = 0;
    }
    private void  OK_NO_CANCEL_Button(){
        m_suth.add(m_ok);
        m_suth.add(m_no);
        m_suth.add(m_cancel); }

  public static WindowMsg ShowTheMesage(String s,int type)
  {
		 return ShowTheMesage(s , type, true);
	}
	
public static WindowMsg ShowTheMesage(String s,int type, boolean bRepaint)
{
		if(bRepaint)
		  PlotGraph.RMacros(s);
		PlotGraph.RepaintPlane();
		
		// On a PlotGraph error the dialog is not shown and the answer is CANCEL.
		if(PlotGraph.HasTopError())
		{
				THIS.m_answer = CANCEL;
				return THIS;
		}
        THIS.texta.setText(s);

        THIS.removeAll();
        // Semicolons act as line breaks. Width is the widest line in pixels, at least 100, plus
        // 1.5 per character of the longest line: an 80-pixel, 20-character line gives 100 + 30 =
        // 130, capped at the screen width.
        s = s.replace(';','\n');
        StringTokenizer st = new StringTokenizer(s,"\n");
        String line;
        int maxXlen = 0;
        int maxYlen = 0;
        int sL;
        int sLen;
        while(st.hasMoreTokens())                 
        {
               line = st.nextToken();; // get next token
               sL = line.length();
               if(sL > maxYlen)
                  maxYlen = sL;
               sLen = QnGraphicString.GetStringWidth(THIS.texta.getFont(),  line);
              
     
                 if(sLen > maxXlen)
                      maxXlen = sLen;
         }
         if(maxXlen < 100)
              maxXlen = 100;
         maxXlen = (int) (maxXlen + 1.5*maxYlen);
        if(maxXlen > THIS.getToolkit().getScreenSize().width)
                  maxXlen = THIS.getToolkit().getScreenSize().width;
                  
         int pW = WindowMsg.m_w;
         int pH = WindowMsg.m_h;
         int wL = THIS.getLocation().x;
         int wT = THIS.getLocation().y;
		

         // A full-screen request moves that edge to 0 so the dialog fits on screen.
         if(m_maxw)
         {
			     wL = 0;
         }
         if(m_maxh)
         {
 			     wT = 0;
         }
  		  THIS.setLocation(wL, wT);
 
         if(pW == 0)
 		        pW = maxXlen;
            
		 if(pH == 0)
		        pH = THIS.getSize().height;
		
 		    THIS.setSize(pW, pH);
            THIS.texta.setText(s);
            THIS.SetButtons(type);
            THIS.setVisible(true);
            SetTitle("Message");
            return THIS;
    }

    /**
     * Rebuilds the content because ShowTheMesage removed every component; an unknown type leaves
     * no buttons, so only the close box, answering CANCEL, dismisses it.
     */
    private void SetButtons(int type){
        removeAll();
        m_suth.removeAll();
        add(texta,   BorderLayout.CENTER);
        add(m_suth,   BorderLayout.SOUTH);

        switch(type){
            case TYPE_OK:
                OK_Button();
                break;
            case TYPE_OK_NO:
                OK_NO_Button();
                break;
            case TYPE_OK_NO_CANCEL:
                OK_NO_CANCEL_Button();
                break;
            case TYPE_OK_CANCEL:
                OK_CANCEL_Button();
                break;
		    default:
           break;
            
        }
    }

    public static void SetTitle(String title){	THIS.setTitle(title);   }

    private void OK_Button(){ m_suth.add(m_ok);  }

}
