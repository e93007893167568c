/*
 * A dialog that shows a block of text in a TextArea with a Quit button underneath, optionally
 * macro-expanding the text through PlotGraph first. The shorter constructors chain down to the
 * full one with the defaults modal, read-only, macros expanded and not full screen. The Escape
 * key, the button and the window's close box all dispose it. The dialog is sized, positioned and
 * shown inside the constructor, so for a modal dialog the constructor call returns only after it
 * closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ShowText extends Dialog
{
    private TextArea texta = new TextArea();
    private Button m_quit = new Button("Quit");
    /**
     * Reference to the dialog itself, used by the listeners to dispose it.
     */
    Dialog THIS = this;

    ShowText(String title, String text, boolean modal, boolean editable) {
        this(title, text, modal, editable, true);
    }

    ShowText(String title, String text, boolean modal, boolean editable, boolean expandMacros) {
        this(title, text, modal, editable, expandMacros, false);
    }

    ShowText(String title, String text, boolean modal, boolean editable, boolean expandMacros, boolean fullScreen) {
        // Each dialog gets a new, unshown Frame as its owner.
        super(new Frame(), title, modal);
        setLayout(new BorderLayout());

        // Escape closes the dialog
        this.texta.addKeyListener(new KeyListener() { public void keyTyped(KeyEvent event) {
            } 
            // Listening on the text area means Escape works only while the text area has keyboard
            // focus.
            public void keyPressed(KeyEvent event) { if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
                    ShowText.this.THIS.dispose(); } 
            public void keyReleased(KeyEvent event) {
            } } );
        this.texta.setEditable(editable);
        if (expandMacros)
            text = PlotGraph.RMacros(text);
        this.texta.setText(text);

        this.m_quit.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) {
                ShowText.this.THIS.dispose();
            }
        });
        addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent event) {
                ShowText.this.THIS.dispose();
            }
        });
        add(this.texta, "Center");
        add(this.m_quit, "South");

        // Screen size is read so the fixed-size dialog can be centred, e.g. on a 1920×1080 screen
        // the 235×278 dialog lands at (842, 401).
        int screenWidth = getToolkit().getScreenSize().width;
        int screenHeight = getToolkit().getScreenSize().height;
        int left = 0;
        int top = 0;

        if (fullScreen) {
            setSize(screenWidth, screenHeight);
        } else {
            setSize(235, 278);

            left = (screenWidth - getSize().width) / 2;
            top = (screenHeight - getSize().height) / 2;
        }
        setLocation(left, top);
        // For a modal dialog this call blocks until the dialog is disposed.
        show();
    }

    ShowText(String title, String text)
    {
        this(title, text, true, false);
    }

    ShowText(String title, String text, boolean modal)
    {
        this(title, text, modal, false);
    }
}
