/*
 * Script command while: the line is split at semicolons, the first piece holding the word while
 * and a condition and the rest forming the loop body. The condition is evaluated before each pass,
 * and the body, joined with newlines, runs through PlotGraph.ExecuteCommand until the condition
 * gives zero, the return flag is set, or an error occurs.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_While extends Operation {
    final static String name = "while";
    final static int numparameters = 1;

    protected boolean LoopCommand(String st) {

        StringTokenizer LoopTokens = new StringTokenizer(st,";");
        if (LoopTokens.countTokens() == 0) return false;

        //
        // Build LoopCondition
        //
        String LoopCondition = LoopTokens.nextToken();
        // The condition is the single token after the command word, so it cannot contain spaces:
        // for "while i<3;a;b" the condition is i<3 and the body is "a\nb\n".
        StringTokenizer st2 = new StringTokenizer(LoopCondition," ");
        st2.nextToken(); // skip the command name
        String origCondition = st2.nextToken();
        double LoopValue = PlotGraph.Eval(origCondition);
        if (PlotGraph.LookForErrorJep()) return false;

        //
        // Build Command
        //
        String Command = "";
        while (LoopTokens.hasMoreTokens()) {
              Command += (LoopTokens.nextToken() + "\n");
        }
        // A line with no body would otherwise loop forever doing nothing while the condition
        // holds.
        if (Command.trim().length() == 0) {
            PlotGraph.SetError(m_name + " command error, empty body");
            return false;
        }

        //
        // While Loop
        //
        while (LoopValue != 0) {
              // Checked before each pass, so a set return flag stops the loop.
              if (PlotGraph.m_flag_return) break;

              if (!PlotGraph.ExecuteCommand(Command, "while Command")) return false;

              LoopValue = PlotGraph.Eval(origCondition);
              if (PlotGraph.LookForErrorJep()) return false;
        }
        return true;
    }

    Operation_While() { Set(name, numparameters); }

    public boolean Exec(StringTokenizer st, String original_line) {

        // Success is judged by the top error flag after the loop rather than by LoopCommand's
        // result.
        LoopCommand(original_line);

        if (PlotGraph.HasTopError()) return false;
        return true;
    }
}
