/*
 * Shows a modal dialog in which the user picks a whole number between min and max with a
 * horizontal scrollbar. The constructor builds, lays out, centres and shows the dialog. Each
 * scroll event rewrites the interval label and stores the new value. The Ok button or closing the
 * window disposes the dialog. The caller then reads the choice with GetValue.
 */
package unnamed;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class QnRange extends Dialog implements AdjustmentListener, ActionListener
{
   private Label m_title=new Label();			      	   
   private Label m_interval=new Label();	      	   
   /**
    * Built with maximum max+1 and a visible amount of 1, so the thumb reaches exactly min..max;
    * for 0..10 the scrollbar maximum is 11 and the label prints 11-1 = 10.
    */
   private Scrollbar m_range;
   private Button m_button=new Button("Ok");
   /**
    * Starts at min and only changes through scroll events, so it still holds min if the user
    * presses Ok without scrolling.
    */
   private int m_value=0;
   Dialog THIS;

   public void adjustmentValueChanged(AdjustmentEvent e)
   {
		m_interval.setText("Interval form "+m_range.getMinimum()+" to "+(m_range.getMaximum()-1)+" ->Current Value="+e.getValue());
		SetValue(e.getValue());
   }   
   
   QnRange(int min,int max,String title)
   {
	 super(new Frame(),"Range Selection",true);
	 m_range=new Scrollbar(Scrollbar.HORIZONTAL,min,1,min,max+1);
	 m_value=min;   		
    title=PlotGraph.RMacros(title);
   m_title.setText(title);
   m_interval.setText("Interval( form "+min+" to "+max+")->Current Value="+m_value);
   THIS=this;
		
   // The error return comes before the listeners, layout and show(), so with bad limits the dialog
   // is never displayed and GetValue returns min.
   if(min>=max)
   {
 	 PlotGraph.SetError("Range Command error, Wrong limits");   	
    return;
 	}	
  // Page clicks move a tenth of the span in integer division, for example 0..100 gives 10.
  int blockinc=(max-min)/10;
  m_range.setBlockIncrement(blockinc);	

 
   addWindowListener( new java.awt.event.WindowAdapter( )  
   {  public void windowClosing( java.awt.event.WindowEvent e )  
       {  THIS.dispose();  
       }  
   });  

   m_button.addActionListener(this);   
		
   				    	   m_title.setAlignment(Label  .CENTER);		      	   // alineamos el Texto
   				    	   m_range.addAdjustmentListener(this);
				    	   m_button.addActionListener(this);
			      	   setLayout(new GridLayout (4,1));		      	   
			      	   
			      	   add(m_title);  
			      	   add(m_interval);  			      	   
				    	   add(m_range);
			      	   add(m_button);  
			      	   setSize(235,278);
			      	   pack();
		   	  	   int sWidth  =getToolkit().getScreenSize().width;       
				      int sHeigth =getToolkit().getScreenSize().height;
			   	  	  // Centres the packed dialog; on a 1024-pixel-wide screen a 235-pixel dialog
			   	  	  // goes to x = (1024-235)/2 = 394.
			   	  	  setLocation((sWidth - getSize().width)  / 2, (sHeigth  - getSize().height) / 2);
			   	  	  // The dialog is modal, so show() blocks until it is disposed and the
			   	  	  // constructor returns only after the user has chosen.
			   	  	  show();	
	}	
	
	private void SetValue(int value)
	{
		m_value=value;
	}
	
	public int GetValue()
	{
		return m_value;
	}
		  	  	  	    
	public void actionPerformed(ActionEvent e)
	{
   		dispose(); 	 	 																						
 	}
				
}
