/*
 * Lets the user mix a colour with three horizontal scrollbars for red, green and blue, previewed
 * as the background of a label. The constructor builds the modal dialog starting from pink and
 * shows it. It returns only once the button or a window close disposes the dialog, after which the
 * caller reads the result with GetColor. Each scrollbar change updates one component field and
 * rebuilds m_color from all three.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Le permite elegir un color a traves de 3 bares que regulan las componentes
 * primarias.
 */
public class QnColorSelector extends Dialog  
    implements  AdjustmentListener,ActionListener
{
private Label    m_setcolor= new Label("Color");
/**
 * Range 0..255 with visible amount 1; AWT caps a scrollbar's value at maximum minus visible, so
 * the bars reach at most 254.
 */
private Scrollbar m_barR    = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,255);
private Scrollbar m_barG    = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,255);
private Scrollbar m_barB    = new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,255);
private Button   m_button  = new Button("Select Color");
int              m_r       =0; 
int              m_g       =0; 
int              m_b       =0;
/**
 * Current mix; it stays readable after the dialog is disposed.
 */
Color            m_color   = new Color(0);
Dialog           THIS;
//=======================================
//             QnColorSelector - adjustmentValueChanged
//=======================================
public void adjustmentValueChanged(AdjustmentEvent a_e)
{
    // Only the field of the bar that fired changes; the other two keep their earlier values.
    if( (Scrollbar) a_e.getSource() ==m_barR) m_r = a_e.getValue();
    if( (Scrollbar) a_e.getSource() ==m_barG) m_g = a_e.getValue();
    if( (Scrollbar) a_e.getSource() ==m_barB) m_b = a_e.getValue();

    // set the new color
    SetColorLabel(m_r,m_g,m_b);

}
//========================================
//             QnColorSelector - QnColorSelector
//========================================
QnColorSelector ()
{
    super (new Frame(), "Color Selector", true);
    THIS=this;
    addWindowListener(new WindowAdapter()
        {
                public void windowClosing (WindowEvent a_e)
                {  THIS.dispose();}
        });
    m_button.addActionListener(this);
    m_setcolor.setAlignment(Label.CENTER);
    SetColorLabel(Color.pink);
    m_barR.addAdjustmentListener(this);
    m_barG.addAdjustmentListener(this);
    m_barB.addAdjustmentListener(this);
    m_button.addActionListener(this);
    setLayout(new GridLayout(5,1));
    add(m_barR);
    add(m_barG);
    add(m_barB);
    add(m_setcolor);
    add(m_button);
    setSize (235, 160);
    int center_x    = getToolkit ().getScreenSize ().width;
    int center_y    = getToolkit ().getScreenSize ().height; 
    setLocation ((center_x - getSize ().width) / 2,
                                 (center_y - getSize ().height) / 2);
    // Modal show blocks here, so the constructor returns only after the dialog is closed.
    show();

}
public void actionPerformed(ActionEvent a_e)
{
    dispose();
}
public Color GetColor(){return m_color;}
//=======================================
//             QnColorSelector - SetColorLabel
//=======================================
private void SetColorLabel(int r,int g, int b)
{
    m_color = new Color(r,g,b);
    m_setcolor.setBackground(m_color);
}
//=======================================
//             QnColorSelector - SetColorLabel
//=======================================
private void SetColorLabel(Color a_color)
{
    // A null colour leaves the current colour in place.
    if(a_color == null)return ;
    // The fields and m_color keep the exact components even where setValue clamps the bar
    // position, so the initial pink is returned unchanged if no bar is moved.
    m_r = a_color.getRed(); m_g = a_color.getGreen(); m_b = a_color.getBlue() ;
    m_barR.setValue(m_r);  m_barG.setValue(m_g);  m_barB.setValue(m_b);
    
    m_color = new Color(m_r,m_g,m_b);
    m_setcolor.setBackground(m_color);
}
}
