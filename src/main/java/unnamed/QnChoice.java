/*
 * Asks the user to pick one option from a semicolon-separated list, shown as radio buttons or a
 * drop-down, through one shared modal dialog. ShowTheChoice clears and rebuilds TheChoice on every
 * call and shows it. Because the dialog is modal, show() returns only after the Ok button, a
 * window close or Enter in the drop-down hides it, and the selection is then read back. The result
 * is the 1-based position of the chosen option, or 0 when the arguments are rejected.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class QnChoice extends Dialog implements ActionListener
{
private Label        m_label = new Label();
private Choice       m_choice= new Choice();
private CheckboxGroup m_group = new CheckboxGroup();
private Button       m_theBut= new Button("Ok");
/**
 * Single instance reused by every ShowTheChoice call; its contents are rebuilt each time.
 */
private static QnChoice  TheChoice=new QnChoice();
private Panel        m_panel = new Panel();
/**
 * Lets the anonymous listeners hide this dialog.
 */
Dialog THIS;
//=======================================
//             QnChoice - ShowTheChoice
//=======================================

static int ShowTheChoice(String a_args,String a_label,String a_choices)
{
    // Macro substitution runs before the empty check, so choices that expand to blanks are
    // rejected.
    a_label  = PlotGraph.RMacros(a_label);
    a_choices= PlotGraph.RMacros(a_choices);

    TheChoice.removeAll();
    TheChoice.m_panel.removeAll();
    TheChoice.m_choice.removeAll();
    TheChoice.setLayout(new BorderLayout());
    TheChoice.add(TheChoice.m_label,"North");
    
    TheChoice.add(TheChoice.m_theBut,"South");
    TheChoice.add(TheChoice.m_panel,"Center");
    TheChoice.setSize(235,278);

    if(a_choices.trim().length()==0)
    {
        PlotGraph.SetError("choice command error, " +  "Options missing");
        return 0;
    }
    StringTokenizer st  = new StringTokenizer( a_choices,";" );
    if(a_args.trim().equalsIgnoreCase("radio"))
    {
        TheChoice.m_panel.setLayout(new GridLayout(st.countTokens(),1));
        int x=1;
        // Placeholder with index 0 in the same group. If the list holds only separators, such as
        // ";;", no real button exists, so this one is selected and the call returns 0.
        QnChoice.RadioBotton Fi=new QnChoice.RadioBotton("",
                        TheChoice.m_group,false,0);

        while(st.hasMoreTokens())
        {
            // Buttons are numbered 1..n in list order and the first is preselected, so closing the
            // dialog without a change returns 1.
            QnChoice.RadioBotton nIns = new QnChoice.RadioBotton(
                    st.nextToken(),TheChoice.m_group,false,x);
            if(x == 1)Fi =nIns;
            TheChoice.m_panel.add(nIns);
            x++;
        }
        TheChoice.m_group.setSelectedCheckbox(Fi);
    }
    else
    if(a_args.trim().equalsIgnoreCase("combo"))
    {
        while(st.hasMoreTokens())
        {   TheChoice.m_choice.add(st.nextToken());    }
        // The drop-down defaults to the first entry; getSelectedIndex is 0-based, hence the +1
        // below.
        TheChoice.m_choice.select(0);
        TheChoice.m_panel.setLayout(new GridLayout(1,1));
        TheChoice.m_panel.add(TheChoice.m_choice);
    }
    else
    {
        PlotGraph.SetError("choice command error, " +
            "Options not valid:" + a_args );
        return 0;
    }
    TheChoice.validate();
    TheChoice.setTitle(a_label);
    // Blocks until one of the listeners hides the modal dialog.
    TheChoice.show();
    int  val = 0;
    if(a_args.trim().equalsIgnoreCase("combo"))
    {   val =   TheChoice.m_choice.getSelectedIndex()+1;     }
    else
    {
        val =((QnChoice.RadioBotton) TheChoice.m_group.getSelectedCheckbox()).GetIndex();
    }
    return  val;
}
//========================================
//             QnChoice - QnChoice
//========================================
    private QnChoice ()
{
    super (new Frame(), "Choice the Option", true);
    THIS=this;
    m_label.setAlignment(Label.CENTER);
    addWindowListener(new WindowAdapter()
		{
                public void windowClosing (WindowEvent e)
                { THIS.hide();}
        });
    m_theBut.addActionListener(new ActionListener () {
	public void actionPerformed (ActionEvent a_e)  {	THIS.hide();  }
    });
    m_choice.addKeyListener(new KeyListener(){
	public void keyTyped(KeyEvent e)	{	}
	public void keyPressed(KeyEvent e)	{
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
                THIS.hide();
	} public void keyReleased(KeyEvent e)	{	}
    });


    setSize (235, 278);
    int center_x    = getToolkit ().getScreenSize ().width;
    int center_y    = getToolkit ().getScreenSize ().height; 
    // Centres the dialog: on a 1024-pixel-wide screen, x is (1024-235)/2 = 394.
    setLocation ((center_x - getSize ().width) / 2,
         (center_y - getSize ().height) / 2);
}
    public void actionPerformed (ActionEvent a_e)
    {
        THIS.hide();
    }
//========================================
//             QnChoice - RadioBotton
//========================================
static class RadioBotton extends Checkbox
{

private int m_index =0 ;
    /**
     * Checkbox that remembers its 1-based position, so the selected option can be mapped back to a
     * number.
     */
    RadioBotton (String a_label, CheckboxGroup a_group,boolean a_setState,int a_index)
{
    super(a_label,a_group,a_setState);
        m_index=a_index;
}

    public int GetIndex()
{
        return  m_index;
}

}


}
