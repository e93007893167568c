package unnamed;
import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

/**
 * Runs script commands against custom components; each command is a token line whose second token
 * names the operation.
 */
public  class QnCustomWindow implements QnCustomComponent
{
    // ******************************************** CUSTOM COMPONENTS **********************

    static private void TextAManager (String name,QnTextA textarea,StringTokenizer st,String s)
    {
        // Runs one textarea command: st is positioned just before the operation token, and s is
        // the whole raw line, so free-text arguments can be taken from s. Errors go to
        // PlotGraph.SetError and leave the textarea untouched.
        String operation;

        // An empty command is reported as an error, not ignored.
        if (!st.hasMoreTokens ()) {
            PlotGraph.SetError ("textarea"+" command error, not enough parameters");
            return;
        }

        // READ THE OPERATION

        operation=st.nextToken ();

        if (operation.equalsIgnoreCase ("text")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // The text is taken from the raw line s rather than the tokenizer, so its spacing is
            // kept. The hasMoreTokens check above only makes sure some text follows.
            textarea.setText (PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2)));
        } else if (operation.equalsIgnoreCase ("append")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            textarea.append (PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2)));
        } else if (operation.equalsIgnoreCase ("editoff")) {
            textarea.setEditable (false);
        } else if (operation.equalsIgnoreCase ("editon")) {
            textarea.setEditable (true);
        } else if (operation.equalsIgnoreCase ("focus")) {
            textarea.requestFocus ();
        } else if (operation.equalsIgnoreCase ("getcarect")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            PlotGraph.SetVariable(st.nextToken(),textarea.getCaretPosition ());
        } else if (operation.equalsIgnoreCase ("setcarect")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            // The caret argument is macro-expanded before it is checked for "*" or evaluated.
            String ss=PlotGraph.RMacros (st.nextToken ());
            int pos;
            // "*" puts the caret after the last character without evaluating anything.
            if (ss.equals ("*"))  {
                textarea.setCaretPosition (textarea.getText ().length ());
                return;
            }
            pos = (int)PlotGraph.Eval (ss);

            // If the expression failed, the caret is not moved.
            if (PlotGraph.LookForErrorJep ()) return;

            // Negative results are mirrored, so an expression giving -5 puts the caret at 5.
            pos=Math.abs (pos);

            textarea.setCaretPosition (pos);

        } else if (operation.equalsIgnoreCase ("fcarect")) {
            // Moves the caret forward one place with no upper check of its own.
            textarea.setCaretPosition (textarea.getCaretPosition ()+1);
        }  else if (operation.equalsIgnoreCase ("bcarect")) {
            // At position 0 there is nothing to move back over, so this stops it asking for -1.
            if (textarea.getCaretPosition ()==0) return;
            textarea.setCaretPosition (textarea.getCaretPosition ()-1);
        } else if (operation.equalsIgnoreCase ("setstartsel")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            int pos = (int)PlotGraph.Eval (st.nextToken ());

            if (PlotGraph.LookForErrorJep ()) return;

            pos=Math.abs (pos);

            textarea.setSelectionStart (pos);
        } else if (operation.equalsIgnoreCase ("setendsel")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            int pos = (int)PlotGraph.Eval (st.nextToken ());

            if (PlotGraph.LookForErrorJep ()) return;

            pos=Math.abs (pos);

            textarea.setSelectionEnd (pos);
        } else if (operation.equalsIgnoreCase ("getselect")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            PlotGraph.AddStrVar (st.nextToken (),textarea.getSelectedText ());
        } else if (operation.equalsIgnoreCase ("select")) {
            // Both selection bounds must be present before either is evaluated. Each bound is made
            // non-negative on its own, so "select -2 7" selects 2 to 7.
            if (st.countTokens ()<2) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            
            int s1 = (int)PlotGraph.Eval (st.nextToken ());
            
            if (PlotGraph.LookForErrorJep ()) return;
            
            s1=Math.abs (s1);
            
            int s2 = (int)PlotGraph.Eval (st.nextToken ());
            
            if (PlotGraph.LookForErrorJep ()) return;
            
            s2=Math.abs (s2);
            
            textarea.select (s1,s2);
        } else if (operation.equalsIgnoreCase ("insert")) {
            if (st.countTokens ()<1) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            // The inserted text replaces nothing; it is spliced in at the caret.
            String ns = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));

            int ind=textarea.getCaretPosition ();
            String s1=textarea.getText ().substring (0,ind);
            String s2=textarea.getText ().substring (ind,textarea.getText ().length ());
            textarea.setText (s1+ns+s2);
            // The caret lands just after the inserted text: caret 3 with "ab" inserted gives 5.
            ind=(new String (s1+ns)).length ();
            textarea.setCaretPosition (ind);
        } else if (operation.equalsIgnoreCase ("trap")) {
            // trap wraps text in a prefix a and a suffix b, which are single tokens each expanded
            // for macros.
            if (st.countTokens ()<2) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            String aa = st.nextToken ();
            String bb = st.nextToken ();

            String a= PlotGraph.RMacros (aa);
            String b= PlotGraph.RMacros (bb);


            // With no selection the whole text is wrapped and the caret goes to the end.
            if (textarea.getSelectedText ().length ()==0)  {
                textarea.setText (a+textarea.getText ()+b);
                textarea.setCaretPosition (textarea.getText ().length ());
            } else {
                String s1=textarea.getText ().substring (0,textarea.getSelectionStart ());
                String s2=textarea.getText ().substring (textarea.getSelectionEnd (),textarea.getText ().length ());
                String s3=textarea.getSelectedText ();
                textarea.setText (s1+a+s3+b+s2);
                // The caret goes just after the suffix: s1 of length 2, a "(", s3 "xy" and b ")"
                // give 6.
                int ind=(new String (s1+a+s3+b)).length ();
                textarea.setCaretPosition (ind);
            }
        } else if (operation.equalsIgnoreCase ("getstartsel")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            PlotGraph.SetVariable (st.nextToken (),textarea.getSelectionStart ());
        } else if (operation.equalsIgnoreCase ("getendsel")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            PlotGraph.SetVariable (st.nextToken (),textarea.getSelectionEnd ());
        } else if (operation.equalsIgnoreCase ("selectall")) {
            textarea.selectAll ();
        } else if (operation.equalsIgnoreCase ("del")) {
            // On empty text there is nothing to delete, so the selection and caret are left alone.
            if (textarea.getText ().length ()==0) return;
            // A selection is removed as a whole and the caret is set to where it started.
            if (textarea.getSelectedText ().length ()!=0)  {
                String s1=textarea.getText ().substring (0,textarea.getSelectionStart ());
                String s2=textarea.getText ().substring (textarea.getSelectionEnd (),textarea.getText ().length ());
                textarea.setText (s1+s2);
                textarea.setCaretPosition (s1.length ());
                return;
            } else {
                int ind=textarea.getCaretPosition ();
                String s1=textarea.getText ().substring (0,ind);
                String s2=textarea.getText ().substring (ind,textarea.getText ().length ());
                // Deletes the one character after the caret; at the end of the text nothing is
                // removed.
                if (s2.length ()>0) s2=s2.substring (1,s2.length ());
                textarea.setText (s1+s2);
                // Forward delete leaves the caret where it was.
                ind=s1.length ();
                textarea.setCaretPosition (ind);
            }
        } else if (operation.equalsIgnoreCase ("back")) {
            if (textarea.getText ().length ()==0) return;
            if (textarea.getSelectedText ().length ()!=0)  {
                String s1=textarea.getText ().substring (0,textarea.getSelectionStart ());
                String s2=textarea.getText ().substring (textarea.getSelectionEnd (),textarea.getText ().length ());
                textarea.setText (s1+s2);
                textarea.setCaretPosition (s1.length ());
                return;
            } else {
                int ind=textarea.getCaretPosition ();
                // Backspace at the start of the text does nothing.
                if (ind==0) return;
                String s1=textarea.getText ().substring (0,ind);
                String s2=textarea.getText ().substring (ind,textarea.getText ().length ());
                // Removes the one character before the caret, and the caret steps back with it.
                if (s1.length ()>0) s1=s1.substring (0,s1.length ()-1);
                textarea.setText (s1+s2);
                if (ind>0) ind--;
                textarea.setCaretPosition (ind);
            }
        } else if (operation.equalsIgnoreCase ("addspace")) {
            textarea.append (" ");
        } else if (operation.equalsIgnoreCase ("appendvar")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // The variable name is expanded for macros before the lookup.
            String varname = PlotGraph.RMacros (st.nextToken ());
            String sval= PlotGraph.GetStrVar (varname);
            // If the lookup raised an error, nothing is appended.
            if (PlotGraph.HasTopError()) return;
            textarea.append (sval);
        } else if (operation.equalsIgnoreCase ("addendl")) {
            textarea.append ("\n");
        } else if (operation.equalsIgnoreCase ("appendln")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            String ss = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));
            textarea.append (ss+"\n");
        } else if (operation.equalsIgnoreCase ("size")) {
            if (st.countTokens ()<2) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // Both sizes are made non-negative before use; each is checked for an evaluation error
            // right after it is read.
            int w = Math.abs ((int) PlotGraph.Eval (st.nextToken ()));
            if (PlotGraph.LookForErrorJep ()) return;
            int h = Math.abs ((int) PlotGraph.Eval (st.nextToken ()));
            if (PlotGraph.LookForErrorJep ()) return;
            // A zero width or height leaves the current size as it is.
            if (w==0 || h==0) return;
            textarea.SetSize (w,h);
        } else if (operation.equalsIgnoreCase ("cls")) {
            textarea.setText ("");
        } else  if (operation.equalsIgnoreCase ("on")) {
            textarea.setVisible (true);
        } else  if (operation.equalsIgnoreCase ("off")) {
            textarea.setVisible (false);
        } else  if (operation.equalsIgnoreCase ("enabled")) {
            textarea.setEnabled (true);
        } else  if (operation.equalsIgnoreCase ("disabled")) {
            textarea.setEnabled (false);
        } else  if (operation.equalsIgnoreCase ("textcolor")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            String colname = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));
            Color color;

            // "?" calls the no-argument GetTheColor; any other name is looked up with light gray
            // passed as the default.
            if (!colname.equalsIgnoreCase ("?")) {
                color=PlotGraph.GetTheColor (colname,Color.lightGray);
            } else {
                color=PlotGraph.GetTheColor ();
            }
            
            textarea.setForeground (color);
        } else  if (operation.equalsIgnoreCase ("color")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }

            String colname = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));
            Color color;

            if (!colname.equalsIgnoreCase ("?")) {
                color=PlotGraph.GetTheColor (colname,Color.lightGray);
            } else {
                color=PlotGraph.GetTheColor ();
            }
            textarea.setBackground (color);
        } else  if (operation.equalsIgnoreCase ("font")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            String fname = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (s,2));
            // The new font keeps the current style and size; if there is no current font, plain
            // and 12 are used.
            Font f = textarea.getFont ();
            int style=0,size=12;
            if (f!=null) {
                style=f.getStyle ();
                size=f.getSize ();
            }
            Font fnew;
            try {
                // A failing Font constructor is reported as an unknown font and the old font is
                // kept.
                fnew = new Font (fname,style,size);
            } catch (Exception e) {
                PlotGraph.SetError ("textarea"+" command error, font does not exist:"+fname);
                return;
            }
            textarea.setFont (fnew);
        } else  if (operation.equalsIgnoreCase ("fsize")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            int size=(int)PlotGraph.Eval (st.nextToken ());
            Font f = textarea.getFont ();
            // Only the size changes; if there is no current font, SansSerif and plain are used.
            String fname="SansSerif";
            int style=0;
            if (f!=null) {
                fname=f.getName ();
                style=f.getStyle ();
            }
            Font fnew;
            try {
                fnew = new Font (fname,style,size);
            } catch (Exception e) {
                PlotGraph.SetError ("textarea"+" command error, font size not valid :"+size);
                return;
            }
            textarea.setFont (fnew);
        } else  if (operation.equalsIgnoreCase ("fstyle")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            String st1 = PlotGraph.RMacros (st.nextToken ());
            // Unknown style codes fall back to plain. "p" together with i or b means only that
            // other style, so "pb" is bold.
            int fstyle=Font.PLAIN;
            if (st1.equalsIgnoreCase ("b")) fstyle=Font.BOLD;
            else if (st1.equalsIgnoreCase ("i")) fstyle=Font.ITALIC;
            else if (st1.equalsIgnoreCase ("bi") || st1.equalsIgnoreCase ("ib")) fstyle=Font.ITALIC+Font.BOLD;
            else if (st1.equalsIgnoreCase ("pi") || st1.equalsIgnoreCase ("ip")) fstyle=Font.ITALIC;
            else if (st1.equalsIgnoreCase ("pb") || st1.equalsIgnoreCase ("bp")) fstyle=Font.BOLD;
            else fstyle=Font.PLAIN;
            Font f = textarea.getFont ();
            // Name and size are taken from the current font; if there is none, SansSerif and 12
            // are used.
            String fname="SansSerif";
            int size=12;
            if (f!=null) {
                fname=f.getName ();
                size=f.getSize ();
            }
            Font fnew;
            try {
                fnew = new Font (fname,fstyle,size);
            } catch (Exception e) {
                PlotGraph.SetError ("textarea"+" command error, font style not valid :"+st1);
                return;
            }
            textarea.setFont (fnew);
        } else if (operation.equalsIgnoreCase ("setcmd")) {
            // The command text is passed on without macro expansion, unlike the text operations.
            textarea.SetCommand (PlotGraph.GetTheRestOfTheString (s,2));
        } else if (operation.equalsIgnoreCase ("addcmd")) {
            textarea.AddCommand (PlotGraph.GetTheRestOfTheString (s,2));
        } else if (operation.equalsIgnoreCase ("off")) {
            textarea.setEnabled (false);
        } else if (operation.equalsIgnoreCase ("get")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // The stored string is trimmed of leading and trailing whitespace; the extra false
            // argument sets this apart from the other AddStrVar calls.
            PlotGraph.AddStrVar (st.nextToken (),textarea.getText ().trim (),false);
        } else if (operation.equalsIgnoreCase ("selected")) {
            if (!st.hasMoreTokens ()) {
                PlotGraph.SetError ("textarea"+" command error, not enough parameters in operation:"+operation);
                return;
            }
            // Stores the selected text, as getselect does.
            PlotGraph.AddStrVar (st.nextToken (),textarea.getSelectedText ());
        } else {
            // An unknown operation is an error and skips the validate below.
            PlotGraph.SetError ("textarea"+" command error, invalid operation:"+operation);
            return;
        }
        // Reached only after an operation succeeds; every early return above skips the layout
        // refresh.
        textarea.validate ();
    }


}
