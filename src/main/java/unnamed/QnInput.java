/*
 * Shows a single reusable modal AWT dialog that prompts for one line of text: a label showing the
 * prompt, a text field and an Ok button, stacked in a three-row grid. ShowTheInput expands macros
 * in the prompt and sizes the dialog to the prompt's width. It then blocks on show() until closing
 * the window, pressing Ok or pressing Enter hides the dialog. Finally it returns the typed text
 * and clears the field. SetTitle sets the title used for the next prompt.
 */
package unnamed;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class QnInput extends Dialog implements ActionListener
{
	private Label	    m_label;
	private TextField   m_text;
	private Button	    m_theBut; 
	/**
	 * Created once when the class loads; every call to the static methods reuses this one dialog,
	 * so its label, text and title carry over between prompts unless reset.
	 */
	static private QnInput TheInput = new QnInput();
	/**
	 * Lets the anonymous listeners below hide the dialog without qualifying the outer instance.
	 */
	Dialog THIS=this;

	private QnInput()
	{
		// Modal, so show() in ShowTheInput blocks until the dialog is hidden; the owner is a fresh
		// Frame that is never shown.
		super(new Frame(),"Data Input",true);
		m_label=new Label();
		m_text=new TextField();
		m_theBut=new Button("Ok");
		m_label.setAlignment(Label.CENTER);
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent ev)
			{
				THIS.hide();
			}	
		});
		m_theBut.addActionListener(new ActionListener()
 		{
 			public void actionPerformed(ActionEvent ev)
			{
				THIS.hide();
			}
  		});
		m_text.addKeyListener(new KeyListener()
		{
			public void keyTyped(KeyEvent e)
			{
			}
			public void keyPressed(KeyEvent e)
	    	{

				if (e.getKeyCode() == KeyEvent.VK_ENTER) THIS.hide();
	    	}
	    	public void keyReleased(KeyEvent e){}
		});
		this.setLayout(new GridLayout(3,1));
		this.add(m_label);
		this.add(m_text);
		this.add(m_theBut);
		this.setSize(235,278);
		int ancho=this.getToolkit().getScreenSize().width;
		int alto=this.getToolkit().getScreenSize().height;
		// Centres the initial 235x278 size on the screen; ShowTheInput later resizes without
		// moving it, so the top-left corner stays where this placed it.
		this.setLocation((ancho-this.getSize().width)/2,(alto-this.getSize().height)/2);
	}

	static String ShowTheInput(String msg)
	{
		msg=PlotGraph.RMacros(msg);
		// On a macro error the dialog is never shown and an empty string is returned.
		if (PlotGraph.HasTopError())
			return "";
		QnInput.TheInput.m_label.setText(msg);
		int stringsize=100;
		TheInput.m_text.setFont(new Font("Arial",Font.BOLD,12));
		if (TheInput.m_text.getFont()!=null) stringsize= QnGraphicString.GetStringWidth(TheInput.m_text.getFont(),msg)+10;
		if (stringsize<100) 
			stringsize=100;
		// Width is the prompt's pixel width plus 10, at least 100, then plus 20%: a 150-pixel
		// prompt gives 160 and a width of 192, while a 50-pixel prompt is raised to 100 and gives
		// 120. Height is fixed at 110.
		TheInput.setSize((int)(stringsize+stringsize*0.2),110);
		QnInput.TheInput.show();
		// Runs after the modal show() returns, that is, once Ok, Enter or closing has hidden the
		// dialog.
		String s2 =TheInput.m_text.getText();
		// Clearing the field and the title readies the dialog for the next prompt, so a title set
		// by SetTitle applies to one prompt only.
		QnInput.TheInput.m_text.setText("");
		QnInput.TheInput.setTitle("");
		QnInput.TheInput.m_text.requestFocus();
		return s2;
	}
	public void actionPerformed(ActionEvent ev)
	{
		THIS.hide();
	}
	static void SetTitle(String msg)
	{
		if (msg=="")
			QnInput.TheInput.setTitle("Data Input");
		else
		{
			msg=PlotGraph.RMacros(msg);
			QnInput.TheInput.setTitle(msg);
		}
	}
}
