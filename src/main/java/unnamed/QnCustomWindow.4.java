package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

public class QnCustomWindow implements QnCustomComponent {

    /**
     * Runs one list operation on Comp. The first token after the list name picks the operation.
     * Item numbers in scripts are 1-based and are turned into 0-based indexes here. An error
     * returns early, so Comp.validate() at the end runs only after a successful operation.
     */
    private static void ListManager(String NameOfCommand, QnList Comp,
                                    StringTokenizer st,
                                    String TheCommand) {
        if (!st.hasMoreTokens()) {
            PlotGraph.SetError("list" + " command error, not enough parameters");
            return;
        }
        String TheOperation = st.nextToken();
        if (TheOperation.equalsIgnoreCase("count")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            PlotGraph.SetVariable(st.nextToken(), Comp.getItemCount());
        } else if (TheOperation.equalsIgnoreCase("size")) {
            // The operation needs two values: a count of items and a multiplier. Each is
            // evaluated, cast to int and made positive.
            if (st.countTokens() < 2) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            int item =

                    Math.abs((int) PlotGraph.Eval(st.nextToken()));
            // The error flag is checked after each evaluation, so a bad expression stops the
            // operation before SetSize is reached.
            if (PlotGraph.LookForErrorJep()) {
                return;
            }
            int multiplay = Math.abs((int) PlotGraph.Eval(st.nextToken()));
            if (PlotGraph.LookForErrorJep()) {
                return;
            }
            // A zero from either value, including one truncated from below 1, leaves the size
            // unchanged and sets no error.
            if(item==0||multiplay==0) { return; }
            Comp.SetSize(item,multiplay);
        } else if (TheOperation.equalsIgnoreCase("scount")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            PlotGraph.SetVariable(st.nextToken(), Comp.getSelectedIndexes().length);
        } else if (TheOperation.equalsIgnoreCase("remove")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // A value such as 2.9 is cast to 2, giving index 1. The reported error index is the
            // 0-based value, so a script argument of 0 reports -1.
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            item--;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("list" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            Comp.remove(item);
        } else if (TheOperation.equalsIgnoreCase("select")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // Uses the same 1-based to 0-based conversion and range check as remove.
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            item--;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("list" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            Comp.select(item);
        } else if (TheOperation.equalsIgnoreCase("sindexes")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String VarName = st.nextToken();
            // Builds a comma-separated list of 1-based indexes. For example, selected indexes
            // {0,2,5} give "1,3,6". With nothing selected, the variable is set to an empty string.
            int SelIndexes[] = Comp.getSelectedIndexes();
            String TheVal = "";
            for (int item = 0; item < SelIndexes.length; item++) {
                TheVal += ((SelIndexes[item] + 1) + ",");
            }
            // Removes the trailing comma left by the loop. The length guard keeps substring from
            // failing on an empty selection.
            TheVal = (TheVal.length() > 0) ? TheVal.substring(0, TheVal.length() - 1) : TheVal;
            PlotGraph.AddStrVar(VarName, TheVal.trim());
        } else if (TheOperation.equalsIgnoreCase("multion")) {
            Comp.setMultipleMode(true);
        } else if (TheOperation.equalsIgnoreCase("multioff")) {
            Comp.setMultipleMode(false);
        } else if (TheOperation.equalsIgnoreCase("cls")) {
            Comp.removeAll();
        } else if (TheOperation.equalsIgnoreCase("setcmd")) {
            // The remaining tokens are joined with single spaces, with one trailing space. Any run
            // of spaces in the source collapses to one. With no tokens, the command becomes an
            // empty string.
            String TheCom = "";
            while (st.hasMoreTokens()) {
                TheCom += (st.nextToken() + " ");
            }
            Comp.SetCommand(TheCom);
        } else if (TheOperation.equalsIgnoreCase("addcmd")) {
            String TheCom = "";
            while (st.hasMoreTokens()) {
                TheCom += (st.nextToken() + " ");
            }
            Comp.AddCommand(TheCom);
        } else if (TheOperation.equalsIgnoreCase("iselected")) {
            if (st.countTokens() < 2) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String IThe = st.nextToken();
            String Ins = st.nextToken();
            // The number is a position within the current selection, not within all items. Its
            // range check therefore uses the selection length.
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(IThe)) - 1;
            if (item < 0 || item >= Comp.getSelectedIndexes().length) {
                PlotGraph.SetError("list" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            // Stores the 1-based item number at that position. For example, with items 0 and 2
            // selected, "iselected 2 v" sets v to 3.
            PlotGraph.SetVariable(Ins,
                                         (Comp.getSelectedIndexes())[item] + 1);
        } else if (TheOperation.equalsIgnoreCase("get")) {

            if (st.countTokens() < 2) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String IThe = st.nextToken();
            String Ins = st.nextToken();
            // Item text is read by 1-based number and stored trimmed as a string variable.
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(IThe)) - 1;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("list" +
                                   " command error,index out range:" + item);
                return;
            }
            PlotGraph.AddStrVar(Ins, Comp.getItem(item).trim());
        } else if (TheOperation.equalsIgnoreCase("add")) {
            // The item text is taken from the raw command after its first two words rather than
            // from the tokenizer, so inner spacing is kept.
            Comp.AddItemQn(PlotGraph.
                                           GetTheRestOfTheString(TheCommand, 2));
        } else if (TheOperation.equalsIgnoreCase("textcolor")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // The color text is the rest of the command after macro replacement. The token check
            // above only ensures that something follows the operation.
            String TheColor = PlotGraph.
                    RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));

            // "?" calls GetTheColor() with no color text. Any other text is parsed, with light
            // gray passed as the fallback.
            Color CrLn = (!TheColor.equalsIgnoreCase("?")) ? PlotGraph.
                         GetTheColor(TheColor, Color.lightGray) :
                         PlotGraph.GetTheColor();
            Comp.setForeground(CrLn);
        } else if (TheOperation.equalsIgnoreCase("color")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String TheColor = PlotGraph.
                    RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));

            Color CrLn = (!TheColor.equalsIgnoreCase("?")) ? PlotGraph.
                         GetTheColor(TheColor, Color.lightGray) :
                         PlotGraph.GetTheColor();
            Comp.setBackground(CrLn);
        } else if (TheOperation.equalsIgnoreCase("enabled")) {
            Comp.setEnabled(true);
        } else if (TheOperation.equalsIgnoreCase("disabled")) {
            Comp.setEnabled(false);
        } else if (TheOperation.equalsIgnoreCase("on")) {
            Comp.setVisible(true);
        } else if (TheOperation.equalsIgnoreCase("off")) {
            Comp.setVisible(false);
        } else if (TheOperation.equalsIgnoreCase("font")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
          // Only the family changes. The current style and size are kept, or plain and 12 are used
          // when the component has no font yet.
          String FntName=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));
          Font fnt1=Comp.getFont();
          int TheStyle=0;int size=12;
          if(fnt1!=null) {TheStyle=fnt1.getStyle();size=fnt1.getSize();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, size);}
          catch (Exception e) {
            PlotGraph.SetError("list" +
                               " command error, font does not exist:" +
                               FntName);
            return;
          }
          Comp.setFont(fnt);
        } else if (TheOperation.equalsIgnoreCase("fsize")) {
          if (!st.hasMoreTokens()) {
            PlotGraph.SetError("list" +
                               " command error, not enough parameters in operation:" +
                               TheOperation);
            return;
          }
          // The size expression is truncated to int. Name and style come from the current font, or
          // SansSerif and plain if there is none.
          int fs =  (int) PlotGraph.Eval(st.nextToken());
          Font fnt1=Comp.getFont();
          String FntName="SansSerif";int TheStyle=0;
          if(fnt1!=null) {FntName=fnt1.getName();TheStyle=fnt1.getStyle();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, fs);}
          catch (Exception e) {
            PlotGraph.SetError("list" +
                               " command error, font size not valid :" +
                               fs);
            return;
          }
          Comp.setFont(fnt);
        } else if (TheOperation.equalsIgnoreCase("fstyle")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("list" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // An unrecognized style code falls through to plain. Font.PLAIN is 0, so "pi" equals
            // italic and "pb" equals bold.
            String TheCommStr=PlotGraph.RMacros(st.nextToken());
            int TheStyle=Font.PLAIN;

            if(TheCommStr.equalsIgnoreCase("b")==true) {TheStyle=Font.BOLD;}
            else if(TheCommStr.equalsIgnoreCase("i")==true) { TheStyle=Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("bi")==true||TheCommStr.equalsIgnoreCase("ib")==true) { TheStyle=Font.BOLD|Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("pi")==true||TheCommStr.equalsIgnoreCase("ip")==true) { TheStyle=Font.PLAIN|Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("pb")==true||TheCommStr.equalsIgnoreCase("bp")==true) { TheStyle=Font.PLAIN|Font.BOLD; }

          // Only the style changes. The current family and size are kept, or SansSerif and 12 are
          // used when no font is set.
          Font fnt1=Comp.getFont();
          String FntName="SansSerif";int size=12;
          if(fnt1!=null) {FntName=fnt1.getName();size=fnt1.getSize();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, size);}
          catch (Exception e) {
            PlotGraph.SetError("list" +
                               " command error, font style not valid :" +
                               TheCommStr);
            return;
          }
          Comp.setFont(fnt);
        } else {
            // An unknown operation sets an error and skips validate.
            PlotGraph.SetError("list" +
                               " command error, invalid operation:" +
                               TheOperation);
            return;
        }
        // Lays out the component again after its contents, size or font change.
        Comp.validate();
    }
    /**
     * Returns true when the command is blank or was handled by the general parser or a component
     * parser. Returns false otherwise.
     */
    static boolean ExecuteOnQnWindow(String TheCommand) {
        // LoadOperations runs on every call, even for a blank command, before any parsing.
        LoadOperations();
        if (TheCommand.trim().length() == 0) {
            return true;
        }
        // General commands are tried before component commands. A command both could accept is
        // handled as a general command.
        if (ParseGeneralCommand(TheCommand)) {
            return true;
        }
        if(ParseCommandOnComponents(TheCommand)) { return true; }
        return false;
    }

    /**
     * Runs one choice operation on Comp. It mirrors ListManager without size, multi-select or
     * selection-list operations. Script item numbers are 1-based here too.
     */
    private static void ChoiceManager(String NameOfCommand, QnCombo Comp,
                                      StringTokenizer st,
                                      String TheCommand) {
        if (!st.hasMoreTokens()) {
            PlotGraph.SetError("choice" + " command error, not enough parameters");
            return;
        }
        String TheOperation = st.nextToken();
        if (TheOperation.equalsIgnoreCase("count")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            PlotGraph.SetVariable(st.nextToken(), Comp.getItemCount());
        } else if (TheOperation.equalsIgnoreCase("selected")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String VarName = st.nextToken();
            // The 0-based index is shifted to 1-based. An index of -1 therefore becomes 0.
            int item = (Comp.getSelectedIndex());
            item++;
            PlotGraph.SetVariable(VarName, item);
        } else if (TheOperation.equalsIgnoreCase("remove")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // The value is truncated to int and shifted to 0-based. The error message shows the
            // shifted value.
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            item--;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("choice" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            Comp.remove(item);
        } else if (TheOperation.equalsIgnoreCase("select")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(st.nextToken()));
            item--;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("choice" +
                                   " command error,selected index out range:" +
                                   item);
                return;
            }
            Comp.select(item);
        } else if (TheOperation.equalsIgnoreCase("cls")) {
            Comp.removeAll();
        } else if (TheOperation.equalsIgnoreCase("setcmd")) {
            // The remaining tokens are joined with single spaces plus a trailing space. With no
            // tokens, the command is empty.
            String TheCom = "";
            while (st.hasMoreTokens()) {
                TheCom += (st.nextToken() + " ");
            }
            Comp.SetCommand(TheCom);
        } else if (TheOperation.equalsIgnoreCase("addcmd")) {
            String TheCom = "";
            while (st.hasMoreTokens()) {
                TheCom += (st.nextToken() + " ");
            }
            Comp.AddCommand(TheCom);
        } else if (TheOperation.equalsIgnoreCase("get")) {
            if (st.countTokens() < 2) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String IThe = st.nextToken();
            String Ins = st.nextToken();
            // Item text is read by 1-based number and stored trimmed as a string variable.
            int item = (int) PlotGraph.Eval(PlotGraph.RMacros(IThe)) - 1;
            if (item < 0 || item >= Comp.getItemCount()) {
                PlotGraph.SetError("choice" +
                                   " command error,index out range:" + item);
                return;
            }
            PlotGraph.AddStrVar(Ins, Comp.getItem(item).trim());
        } else if (TheOperation.equalsIgnoreCase("add")) {
            // The item text is the raw remainder after the first two words, so its spacing is
            // kept.
            Comp.AddItemQn(PlotGraph.
                                           GetTheRestOfTheString(TheCommand, 2));

        } else if (TheOperation.equalsIgnoreCase("color")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String TheColor = PlotGraph.
                    RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));

            // "?" calls GetTheColor() with no color text. Any other text is parsed with light gray
            // as the fallback.
            Color CrLn = (!TheColor.equalsIgnoreCase("?")) ? PlotGraph.
                         GetTheColor(TheColor, Color.lightGray) :
                         PlotGraph.GetTheColor();
            Comp.setBackground(CrLn);
        } else if (TheOperation.equalsIgnoreCase("textcolor")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            String TheColor = PlotGraph.
                    RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));

            Color CrLn = (!TheColor.equalsIgnoreCase("?")) ? PlotGraph.
                         GetTheColor(TheColor, Color.lightGray) :
                         PlotGraph.GetTheColor();
            Comp.setForeground(CrLn);
        } else if (TheOperation.equalsIgnoreCase("enabled")) {
            Comp.setEnabled(true);
        } else if (TheOperation.equalsIgnoreCase("disabled")) {
            Comp.setEnabled(false);
        } else if (TheOperation.equalsIgnoreCase("on")) {
            Comp.setVisible(true);
        } else if (TheOperation.equalsIgnoreCase("off")) {
            Comp.setVisible(false);
        } else if (TheOperation.equalsIgnoreCase("font")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
          // Changes the family only, keeping the current style and size, or plain and 12 if no
          // font is set.
          String FntName=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(TheCommand, 2));
          Font fnt1=Comp.getFont();
          int TheStyle=0;int size=12;
          if(fnt1!=null) {TheStyle=fnt1.getStyle();size=fnt1.getSize();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, size);}
          catch (Exception e) {
            PlotGraph.SetError("choice" +
                               " command error, font does not exist:" +
                               FntName);
            return;
          }
          Comp.setFont(fnt);
        } else if (TheOperation.equalsIgnoreCase("fsize")) {
          if (!st.hasMoreTokens()) {
            PlotGraph.SetError("choice" +
                               " command error, not enough parameters in operation:" +
                               TheOperation);
            return;
          }
          // The size expression is truncated to int. The current name and style are kept, or
          // SansSerif and plain if no font is set.
          int fs =  (int) PlotGraph.Eval(st.nextToken());
          Font fnt1=Comp.getFont();
          String FntName="SansSerif";int TheStyle=0;
          if(fnt1!=null) {FntName=fnt1.getName();TheStyle=fnt1.getStyle();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, fs);}
          catch (Exception e) {
            PlotGraph.SetError("choice" +
                               " command error, font size not valid :" +
                               fs);
            return;
          }
          Comp.setFont(fnt);
        } else if (TheOperation.equalsIgnoreCase("fstyle")) {
            if (!st.hasMoreTokens()) {
                PlotGraph.SetError("choice" +
                                   " command error, not enough parameters in operation:" +
                                   TheOperation);
                return;
            }
            // An unknown code gives plain. Because Font.PLAIN is 0, "pi" and "pb" equal italic and
            // bold.
            String TheCommStr=PlotGraph.RMacros(st.nextToken());
            int TheStyle=Font.PLAIN;

            if(TheCommStr.equalsIgnoreCase("b")==true) {TheStyle=Font.BOLD;}
            else if(TheCommStr.equalsIgnoreCase("i")==true) { TheStyle=Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("bi")==true||TheCommStr.equalsIgnoreCase("ib")==true) { TheStyle=Font.BOLD|Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("pi")==true||TheCommStr.equalsIgnoreCase("ip")==true) { TheStyle=Font.PLAIN|Font.ITALIC; }
            else if(TheCommStr.equalsIgnoreCase("pb")==true||TheCommStr.equalsIgnoreCase("bp")==true) { TheStyle=Font.PLAIN|Font.BOLD; }

          Font fnt1=Comp.getFont();
          String FntName="SansSerif";int size=12;
          if(fnt1!=null) {FntName=fnt1.getName();size=fnt1.getSize();}
          Font fnt = null;
          try {
            fnt = new Font(FntName, TheStyle, size);}
          catch (Exception e) {
            PlotGraph.SetError("choice" +
                               " command error, font style not valid :" +
                               TheCommStr);
            return;
          }
          Comp.setFont(fnt);
        } else {
            // An unknown operation sets an error and returns before validate.
            PlotGraph.SetError("choice" +
                               " command error, invalid operation:" +
                               TheOperation);
            return;
        }
        // Lays out the component again after a successful change.
        Comp.validate();
    }

  }
