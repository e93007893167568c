package unnamed;
import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

/**
 * Dispatches script commands to a text entry or a radio button: the first token of a command names
 * the operation, and anything after it is read either token by token or as the whole tail of the
 * raw command string.
 */
public class QnCustomWindow implements QnCustomComponent {

    //************************* Text Command Manager ****************************

    private static void TextManager(String anv, QnText entry, StringTokenizer cmdTokenizer, String cmdStr) {
        String oper, T;
        int index, from, to;

        if (cmdTokenizer.hasMoreTokens() == false) {
            PlotGraph.SetError("text command error, not enough parameters");
            return;
        }

        /* Read the operation name */
        oper = cmdTokenizer.nextToken();

        if (oper.equalsIgnoreCase("text")) {

            /* extract the rest of the string */

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            // The argument count 2 skips the operation word, so the text keeps its inner spaces.
            // Macros are expanded before the text is set.
            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);
            entry.setText(T);

            /* append */

        } else if (oper.equalsIgnoreCase("append")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);
            // Appends to the current contents, while the text operation replaces them.
            entry.setText(entry.getText() + T);

        } else if (oper.equalsIgnoreCase("cls")) {
            entry.setText("");
        } else if (oper.equalsIgnoreCase("focus")) {
            entry.requestFocus();
        } else if (oper.equalsIgnoreCase("getcarect")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            // Stores the caret position as a numeric variable under the name given in the next
            // token.
            PlotGraph.SetVariable(cmdTokenizer.nextToken(), entry.getCaretPosition());
        } else if (oper.equalsIgnoreCase("setcarect")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            T = cmdTokenizer.nextToken();
            T = PlotGraph.RMacros(T);

            // The argument "*" puts the caret at the end of the text. Any other argument is
            // evaluated as an expression.
            if (T.equals("*")) {
                entry.setCaretPosition(entry.getText().length());
                return;
            }

            // The evaluated value is truncated to an int and its sign is dropped, so -3 and 3.7
            // both give position 3. The same rule applies to setstartsel, setendsel and select.
            to = Math.abs((int) PlotGraph.Eval(T));
            // If the expression failed to evaluate, the command stops here and the caret is left
            // unchanged.
            if (PlotGraph.LookForErrorJep()) return;
            entry.setCaretPosition(to);
        } else if (oper.equalsIgnoreCase("fcarect")) {
            entry.setCaretPosition(entry.getCaretPosition() + 1);
        } else if (oper.equalsIgnoreCase("editoff")) {
            entry.setEditable(false);
        } else if (oper.equalsIgnoreCase("editon")) {
            entry.setEditable(true);
        } else if (oper.equalsIgnoreCase("bcarect")) {
            // Keeps the caret from going below 0. The fcarect operation has no matching check at
            // the end of the text.
            if (entry.getCaretPosition() == 0) return;
            entry.setCaretPosition(entry.getCaretPosition() - 1);
        } else if (oper.equalsIgnoreCase("setstartsel")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            T = cmdTokenizer.nextToken();
            to = Math.abs((int) PlotGraph.Eval(T));
            if (PlotGraph.LookForErrorJep()) return;
            entry.setSelectionStart(to);
        } else if (oper.equalsIgnoreCase("setendsel")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            T = cmdTokenizer.nextToken();
            to = Math.abs((int) PlotGraph.Eval(T));
            if (PlotGraph.LookForErrorJep()) return;
            entry.setSelectionEnd(to);
        } else if (oper.equalsIgnoreCase("getselect")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            // The selected text is stored as a string variable, not a numeric one.
            PlotGraph.AddStrVar(cmdTokenizer.nextToken(), entry.getSelectedText());
        } else if (oper.equalsIgnoreCase("select")) {

            // The select operation needs both a from and a to argument, so at least two tokens
            // must remain.
            if (cmdTokenizer.countTokens() < 2) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = cmdTokenizer.nextToken();
            from = Math.abs((int) PlotGraph.Eval(T));
            if (PlotGraph.LookForErrorJep()) return;

            T = cmdTokenizer.nextToken();
            to = Math.abs((int) PlotGraph.Eval(T));
            if (PlotGraph.LookForErrorJep()) return;

            entry.select(from, to);
            entry.select(from, to);

        } else if (oper.equalsIgnoreCase("insert")) {

            if (cmdTokenizer.countTokens() < 1) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            // The whole tail of the command is used rather than the next token, so inserted text
            // can contain spaces. The token count check above only ensures that something follows
            // the operation name.
            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            index = entry.getCaretPosition();
            String s1, s2;

            // The caret splits the text in two and T goes between the halves, so the caret ends
            // just after T. With text "abcd", caret at 2 and T "XY", the result is "abXYcd" and
            // the caret moves to 4.
            s1 = entry.getText().substring(0, index);
            s2 = entry.getText().substring(index, entry.getText().length());

            entry.setText(s1 + T + s2);
            entry.setCaretPosition(new String(s1 + T).length());

        } else if (oper.equalsIgnoreCase("trap")) {
            String T1, T2;

            if (cmdTokenizer.countTokens() < 2) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T1 = cmdTokenizer.nextToken();
            T2 = cmdTokenizer.nextToken();

            T1 = PlotGraph.RMacros(T1);
            T2 = PlotGraph.RMacros(T2);

            // With no selection, T1 and T2 wrap the whole text. Otherwise only the selected part
            // is wrapped: "abcd" with "bc" selected and T1 "[", T2 "]" gives "a[bc]d", and the
            // caret goes after the "]" at position 5.
            if (entry.getSelectedText().length() == 0) {
                entry.setText(T1 + entry.getText() + T2);
                entry.setCaretPosition(entry.getText().length());
            } else {
                String s1, s2, s3;
                s1 = entry.getText().substring(0, entry.getSelectionStart());
                s2 = entry.getText().substring(entry.getSelectionEnd(), entry.getText().length());
                s3 = entry.getSelectedText();
                entry.setText(s1 + T1 + s3 + T2 + s2);
                entry.setCaretPosition(new String(s1 + T1 + s3 + T2).length());
            }

        } else if (oper.equalsIgnoreCase("getstartsel")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            PlotGraph.SetVariable(cmdTokenizer.nextToken(), entry.getSelectionStart());
        } else if (oper.equalsIgnoreCase("getendsel")) {
            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            PlotGraph.SetVariable(cmdTokenizer.nextToken(), entry.getSelectionEnd());
        } else if (oper.equalsIgnoreCase("selectall")) {
            entry.selectAll();
        } else if (oper.equalsIgnoreCase("del")) {

            if (entry.getText().length() == 0) return;

            // With no selection this deletes the character after the caret and keeps the caret
            // where it was. With a selection it removes the selected range and puts the caret at
            // its start.
            if (entry.getSelectedText().length() == 0) {

                index = entry.getCaretPosition();
                String s1, s2;

                s1 = entry.getText().substring(0, index);
                s2 = entry.getText().substring(index, entry.getText().length());
                // At the end of the text there is nothing after the caret, so the text stays the
                // same.
                if (s2.length() > 0) {
                    s2 = s2.substring(1, s2.length());
                }
                entry.setText(s1 + s2);
                entry.setCaretPosition(index);

            } else {

                String s1, s2;
                s1 = entry.getText().substring(0, entry.getSelectionStart());
                s2 = entry.getText().substring(entry.getSelectionEnd(), entry.getText().length());
                entry.setText(s1 + s2);
                entry.setCaretPosition(s1.length());

            }
        } else if (oper.equalsIgnoreCase("back")) {

            if (entry.getText().length() == 0) return;

            // With no selection this removes the character before the caret and moves the caret
            // back by one. With a selection it behaves exactly like del.
            if (entry.getSelectedText().length() == 0) {

                index = entry.getCaretPosition();
                // At position 0 there is nothing before the caret, so the command does nothing.
                if (index == 0) return;

                String s1, s2;
                s1 = entry.getText().substring(0, index);
                s2 = entry.getText().substring(index, entry.getText().length());
                if (s1.length() > 0) {
                    s1 = s1.substring(0, s1.length() - 1);
                }
                entry.setText(s1 + s2);
                if (index > 0) index--;
                entry.setCaretPosition(index);

            } else {

                String s1, s2;
                s1 = entry.getText().substring(0, entry.getSelectionStart());
                s2 = entry.getText().substring(entry.getSelectionEnd(), entry.getText().length());
                entry.setText(s1 + s2);
                entry.setCaretPosition(s1.length());

            }
        } else if (oper.equalsIgnoreCase("addspace")) {

            entry.setText(entry.getText() + " ");

        } else if (oper.equalsIgnoreCase("font")) {
            Font f;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            // Only the font family changes. The current style and size are kept, and plain 12 is
            // used when the component has no font.
            f = entry.getFont();
            style = Font.PLAIN;
            fsize = 12;

            if (f != null) {
                style = f.getStyle();
                fsize = f.getSize();
            }

            // A failure to build the font is reported as a script error, and the old font stays in
            // place.
            try {
                f = new Font(T, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("text command error, font does not exist:" + T);
                return;
            }
            entry.setFont(f);
        } else if (oper.equalsIgnoreCase("fsize")) {
            Font f;
            String fname;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            T = cmdTokenizer.nextToken();
            // The size is cast straight to an int. Unlike the caret operations, the sign is not
            // dropped and no evaluation error check is made here.
            fsize = (int) PlotGraph.Eval(T);
            f = entry.getFont();
            // The size changes while the family and style are kept. SansSerif plain is used when
            // there is no current font.
            fname = "SansSerif";
            style = Font.PLAIN;

            if (f != null) {
                fname = f.getName();
                style = f.getStyle();
            }

            try {
                f = new Font(fname, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("text command error, font size not valid :" + fsize);
                return;
            }
            entry.setFont(f);
        } else if (oper.equalsIgnoreCase("fstyle")) {
            Font f;
            String S, fname;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            S = cmdTokenizer.nextToken();
            S = PlotGraph.RMacros(S);

            // Style codes are matched ignoring case, and the two letters may come in either order.
            // Font.PLAIN is 0, so "pi" and "pb" give the same style as "i" and "b". Any code not
            // listed gives plain.
            if (S.equalsIgnoreCase("b")) style = Font.BOLD;
            else if (S.equalsIgnoreCase("i")) style = Font.ITALIC;
            else if (S.equalsIgnoreCase("bi") || S.equalsIgnoreCase("ib")) style = Font.BOLD | Font.ITALIC;
            else if (S.equalsIgnoreCase("pi") || S.equalsIgnoreCase("ip")) style = Font.PLAIN | Font.ITALIC;
            else if (S.equalsIgnoreCase("pb") || S.equalsIgnoreCase("bp")) style = Font.PLAIN | Font.BOLD;
            else style = Font.PLAIN;

            f = entry.getFont();
            fname = "SansSerif";
            fsize = 12;

            if (f != null) {
                fname = f.getName();
                fsize = f.getSize();
            }

            try {
                f = new Font(fname, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("text command error, font style not valid :" + S);
                return;
            }
            entry.setFont(f);
        } else if (oper.equalsIgnoreCase("textcolor")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }

            // Light gray is passed to GetTheColor as the fallback colour for T. The argument "?"
            // calls the no-argument GetTheColor overload instead.
            Color dfc = Color.lightGray;
            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            if (!T.equalsIgnoreCase("?")) {
                dfc = PlotGraph.GetTheColor(T, dfc);
            } else {
                dfc = PlotGraph.GetTheColor();
            }
            entry.setForeground(dfc);
        } else if (oper.equalsIgnoreCase("color")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            Color dfc = Color.lightGray;

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            if (!T.equalsIgnoreCase("?")) {
                dfc = PlotGraph.GetTheColor(T, dfc);
            } else {
                dfc = PlotGraph.GetTheColor();
            }
            entry.setBackground(dfc);
        } else if (oper.equalsIgnoreCase("disabled")) {

            entry.setEnabled(false);

        } else if (oper.equalsIgnoreCase("enabled")) {

            entry.setEnabled(true);

        } else if (oper.equalsIgnoreCase("setcmd")) {

            // The command text is stored as given, without macro expansion, unlike text and font
            // arguments.
            entry.SetCommand(PlotGraph.GetTheRestOfTheString(cmdStr, 2));

        } else if (oper.equalsIgnoreCase("addcmd")) {

            entry.AddCommand(PlotGraph.GetTheRestOfTheString(cmdStr, 2));

        } else if (oper.equalsIgnoreCase("off")) {

            entry.setVisible(false);

        } else if (oper.equalsIgnoreCase("on")) {

            entry.setVisible(true);

        } else if (oper.equalsIgnoreCase("get") ||
                oper.equalsIgnoreCase("gtext")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            // Leading and trailing whitespace is trimmed from the text before it is stored.
            PlotGraph.AddStrVar(cmdTokenizer.nextToken(), entry.getText().trim());

        } else if (oper.equalsIgnoreCase("selected")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("text command error, not enough parameters in operation:" + oper);
                return;
            }
            PlotGraph.AddStrVar(cmdTokenizer.nextToken(), entry.getSelectedText().trim());

        } else {
            // An unknown operation is reported as an error and returns before validate is called.
            PlotGraph.SetError("text command error, invalid operation:" + oper);
            return;
        }
        // Every operation that succeeds reaches this point, so the entry is revalidated after each
        // change, such as a font or visibility change.
        entry.validate();
    }

    //*********************** RadioButton Command Manager ***********************

    private static void RadioButtonManager(String anv, QnRadioButton rb, StringTokenizer cmdTokenizer, String cmdStr) {
        String oper, T;
        if (cmdTokenizer.hasMoreTokens() == false) {
            PlotGraph.SetError("rbutton command error, not enough parameters");
            return;
        }

        /* Read the operation name */

        oper = cmdTokenizer.nextToken();

        if (oper.equalsIgnoreCase("check")) {
            rb.setState(true);
        } else if (oper.equalsIgnoreCase("uncheck")) {
            rb.setState(false);
        } else if (oper.equalsIgnoreCase("textcolor")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            // Light gray is the fallback colour for T, and "?" takes the no-argument GetTheColor
            // overload. The color operation below follows the same rule for the background.
            Color dfc = Color.lightGray;
            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            if (!T.equalsIgnoreCase("?")) {
                dfc = PlotGraph.GetTheColor(T, dfc);
            } else {
                dfc = PlotGraph.GetTheColor();
            }
            rb.setForeground(dfc);

        } else if (oper.equalsIgnoreCase("color")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            Color dfc = Color.lightGray;
            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            if (!T.equalsIgnoreCase("?")) {
                dfc = PlotGraph.GetTheColor(T, dfc);
            } else {
                dfc = PlotGraph.GetTheColor();
            }
            rb.setBackground(dfc);
        } else if (oper.equalsIgnoreCase("text")) {

            /* extract the rest of the string */

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            // The label is the rest of the command with macros expanded, so it may contain spaces.
            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);
            rb.setLabel(T);

        } else if (oper.equalsIgnoreCase("enabled")) {
            rb.setEnabled(true);
        } else if (oper.equalsIgnoreCase("disabled")) {
            rb.setEnabled(false);
        } else if (oper.equalsIgnoreCase("on")) {
            rb.setVisible(true);
        } else if (oper.equalsIgnoreCase("off")) {
            rb.setVisible(false);
        } else if (oper.equalsIgnoreCase("font")) {
            Font f;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            T = PlotGraph.GetTheRestOfTheString(cmdStr, 2);
            T = PlotGraph.RMacros(T);

            // Only the font family changes. The current style and size are kept, and plain 12 is
            // used when the radio button has no font.
            f = rb.getFont();
            style = Font.PLAIN;
            fsize = 12;

            if (f != null) {
                style = f.getStyle();
                fsize = f.getSize();
            }

            try {
                f = new Font(T, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("rbutton command error, font does not exist:" + T);
                return;
            }
            rb.setFont(f);
        } else if (oper.equalsIgnoreCase("fsize")) {
            Font f;
            String fname;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            T = cmdTokenizer.nextToken();
            // The size is cast to an int without dropping the sign or checking for an evaluation
            // error. The family and style fall back to SansSerif plain.
            fsize = (int) PlotGraph.Eval(T);
            f = rb.getFont();
            fname = "SansSerif";
            style = Font.PLAIN;

            if (f != null) {
                fname = f.getName();
                style = f.getStyle();
            }

            try {
                f = new Font(fname, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("rbutton command error, font size not valid :" + fsize);
                return;
            }
            rb.setFont(f);
        } else if (oper.equalsIgnoreCase("fstyle")) {
            Font f;
            String S, fname;
            int style, fsize;

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }

            S = cmdTokenizer.nextToken();
            S = PlotGraph.RMacros(S);

            // Style codes follow the same table as the text entry's fstyle operation, and unknown
            // codes give plain.
            if (S.equalsIgnoreCase("b")) style = Font.BOLD;
            else if (S.equalsIgnoreCase("i")) style = Font.ITALIC;
            else if (S.equalsIgnoreCase("bi") || S.equalsIgnoreCase("ib")) style = Font.BOLD | Font.ITALIC;
            else if (S.equalsIgnoreCase("pi") || S.equalsIgnoreCase("ip")) style = Font.PLAIN | Font.ITALIC;
            else if (S.equalsIgnoreCase("pb") || S.equalsIgnoreCase("bp")) style = Font.PLAIN | Font.BOLD;
            else style = Font.PLAIN;

            f = rb.getFont();
            fname = "SansSerif";
            fsize = 12;

            if (f != null) {
                fname = f.getName();
                fsize = f.getSize();
            }

            try {
                f = new Font(fname, style, fsize);
            } catch (Exception e) {
                PlotGraph.SetError("rbutton command error, font style not valid :" + S);
                return;
            }

            rb.setFont(f);
        } else if (oper.equalsIgnoreCase("setcmd")) {

            rb.SetCommand(PlotGraph.GetTheRestOfTheString(cmdStr, 2));

        } else if (oper.equalsIgnoreCase("addcmd")) {

            rb.AddCommand(PlotGraph.GetTheRestOfTheString(cmdStr, 2));

        } else if (oper.equalsIgnoreCase("state")) {

            if (cmdTokenizer.hasMoreTokens() == false) {
                PlotGraph.SetError("rbutton command error, not enough parameters in operation:" + oper);
                return;
            }
            // Stores 1 when the button is checked and 0 otherwise, in the numeric variable named
            // by the next token.
            PlotGraph.SetVariable(cmdTokenizer.nextToken(), rb.getState() ? 1 : 0);

        } else {
            // An unknown operation returns before validate is called.
            PlotGraph.SetError("rbutton command error, invalid operation:" + oper);
            return;
        }
        rb.validate();
    }
}
