/*
 * Implements "invert", dispatching on its first token compared case-insensitively. "on" and "off"
 * call SetInvert, "first" and "last" set m_shapes_inverfirst to true and false, "color" sets
 * m_inverted_color, "list" opens a ShowText window with InvertedList(), and "target" stores a
 * macro-expanded name. An unrecognised subcommand changes nothing and still returns true unless a
 * top-level error is pending.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * command invert
 */
class Operation_Invert extends Operation {

    static final String name = "invert";
    static final int numparameters = 1;

    Operation_Invert() {
        Set(name, numparameters);
    }

    public boolean Exec(StringTokenizer args, String cmdLine) {

        /*
         * Dos topicos: a) Invert flags b) shapes inverted
         *
         */
        String cmd = args.nextToken();
        if (cmd.equalsIgnoreCase("on")) {
            PlotGraph.SetInvert(true);
        } else if (cmd.equalsIgnoreCase("off")) {
            PlotGraph.SetInvert(false);
        } else if (cmd.equalsIgnoreCase("last")) {
            PlotGraph.m_shapes_inverfirst = false;
        } else if (cmd.equalsIgnoreCase("color")) {
            // Unlike the other subcommands, color reads its text from the raw command line via
            // GetTheRestOfTheString rather than from args.
            PlotGraph.m_inverted_color = PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(cmdLine, 2), PlotGraph.GetTheColor());
        } else if (cmd.equalsIgnoreCase("first")) {
            PlotGraph.m_shapes_inverfirst = true;
        } else if (cmd.equalsIgnoreCase("list")) {
            new ShowText("Inverted Shapes", PlotGraph.InvertedList());
        } else if (cmd.equalsIgnoreCase("target")) {
            // target needs a second token; without it an error is set and false is returned at
            // once.
            if (args.hasMoreTokens()) {
                PlotGraph.m_target_inverted = PlotGraph.RMacros(args.nextToken());
            } else {
                PlotGraph.SetError(m_name + " command error, target name missing");
                return (false);
            }
        }
        if (PlotGraph.HasTopError()) {
            return (false);
        }
        return (true);
    }
}
