/*
 * A single modal dialog, created once and reused, shows a ";"-separated list of options either as
 * checkboxes or as a multi-select list. It returns a Double array holding 1.0 for each chosen
 * entry and 0.0 for the rest. ShowTheChoice runs the texts through PlotGraph.RMacros and rebuilds
 * the dialog's contents. It then blocks in show() until the Ok button, the window close or Enter
 * in the list hides the dialog, and reads the selections afterwards. Blank option text or an
 * unknown mode reports an error and returns null.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class QnMultiChoice extends Dialog implements ActionListener {
 private Label m_label=new Label();
 private List  m_list= new List(5);
 private Button m_theBut=new Button("Ok");
 private Panel  m_panel=new Panel();
 /**
  * The one instance, created when the class loads and reused by every call, which is why
  * ShowTheChoice clears and re-adds its components each time.
  */
 private static QnMultiChoice TheChoice=new QnMultiChoice();
 Dialog THIS=this;

 static Double[] ShowTheChoice(String Options ,String Label,String List){

  Label=PlotGraph.RMacros(Label); 
  List=PlotGraph.RMacros(List);   

  TheChoice.m_label.setText(Label);
  TheChoice.removeAll();
  TheChoice.m_panel.removeAll();
  TheChoice.m_list.removeAll();
  TheChoice.setLayout(new BorderLayout());
  TheChoice.add(TheChoice.m_label,"North");
  TheChoice.add(TheChoice.m_theBut,"South");
  TheChoice.add(TheChoice.m_panel,"Center");
  TheChoice.m_label.setText(Label);
  if (List.trim().length()==0)
  {
   PlotGraph.SetError("mchoice command error, Options missing");
   return null;
  }

  StringTokenizer p=new StringTokenizer(List,";");
  // Tokens are counted before any are read. Every entry starts at 0.0, so unchosen options read as
  // 0.
  Double s[]=new Double[p.countTokens()]; for (int u=0;u<s.length;s[u++]=new Double(0));
  CheckBoxIndex t[]=new CheckBoxIndex[p.countTokens()];
  // Mode names match case-insensitively after trimming; "box" lays out one checkbox per row.
  if (Options.trim().equalsIgnoreCase("box")) {
     TheChoice.m_panel.setLayout(new GridLayout(p.countTokens(),1));
     int e=1;
  
     while (p.hasMoreTokens())
     {CheckBoxIndex r=new CheckBoxIndex(p.nextToken(),false,e);
      t[e-1]=r;TheChoice.m_panel.add(r); e++;}

  } else
  if (Options.trim().equalsIgnoreCase("list")) {
     TheChoice.m_panel.setLayout(new BorderLayout());
     while (p.hasMoreTokens())
            TheChoice.m_list.add(p.nextToken());
     TheChoice.m_panel.add(TheChoice.m_list,"Center");
  } else {
   PlotGraph.SetError("choice command error, Options not valid:"+Options); 
   return null;
  }   
  

  TheChoice.setSize(235,278);
  TheChoice.validate();
  // The dialog is modal, so show() returns only after a listener hides it.
  TheChoice.show();
  if (Options.trim().equalsIgnoreCase("list")) {
    // List positions follow token order, so choosing the second option of "a;b;c" returns {0.0,
    // 1.0, 0.0}.
    int[] k=TheChoice.m_list.getSelectedIndexes();
    for (int i = 0; i < k.length; i++) {
       s[k[i]]=new Double(1.0);
    }
    return s;
  }
  for (int tt=0;tt<t.length;tt++)
       if (t[tt].getState()) s[tt]=new Double(1);
  return s;
 }
 private QnMultiChoice() {
               //I extend The Dialog
               super(new Frame(),"Choice Options",true);
               m_list.setMultipleMode(true);
               m_label.setAlignment(Label.CENTER);
               this.addWindowListener(new WindowAdapter() {
                     public void windowClosing(WindowEvent e) {
                         // Hides rather than disposes, so the shared dialog stays reusable.
                         THIS.hide();
                        }
               } );
               m_theBut.addActionListener(new ActionListener() {
                     public void actionPerformed(ActionEvent e) {
                         THIS.hide();
                        }
               } );
               m_list.addKeyListener(new KeyListener(){public void keyTyped(KeyEvent e){
                                               }
                                                public void keyPressed(KeyEvent e){
                                                    // Enter in the list closes the dialog just as Ok
                                                    // does.
                                                    if (e.getKeyCode()==KeyEvent.VK_ENTER) THIS.hide();
                                                }
                                                public void keyReleased(KeyEvent e){
                                                }
               });

               this.setSize(235,278);
               this.pack();
               // Center the dialog
               Dimension screenSize = getToolkit().getScreenSize();
               // Centres the dialog on the screen using the size left by pack().
               int x = (screenSize.width - getSize().width) / 2;
               int y = (screenSize.height - getSize().height) / 2;
               setLocation(x,y);
              }
 public void actionPerformed(ActionEvent e) {
                                              THIS.hide();
                                             }
 private static class CheckBoxIndex extends Checkbox {

  private int m_index=0;
  /**
   * A null group makes an independent checkbox rather than a radio button; the index counts from
   * 1.
   */
  CheckBoxIndex(String p,boolean q,int index){ super(p,null,q); m_index=index;}
  public int GetIndex(){return m_index;}
 }
}
