/*
 * Runs an interactive text console on its own thread, which the constructor starts at once. The
 * loop reads standard input through PlotGraph.m_stdin and hides the main window while it runs.
 * Each line, or each gathered block, goes to PlotGraph.ExecuteCommand with the source "Console".
 * Typing quit, reaching the end of input, or any exception restores the window and clears
 * PlotGraph.m_console_out.
 */
package unnamed;

public class QnConsoleMode extends Thread{


/* ******************************************************************************* */
private  String m_commands="";
private boolean m_stop = true;
private boolean m_end=  false;
private double m_seconds=0.0;
private String m_name="";

/* *******************************************************************************/
  QnConsoleMode(){
      // The thread starts inside the constructor, so creating the object is enough to enter
      // console mode.
      this.start();
    }

/* ************************************************************************************ */
public void run()
   {if (PlotGraph.IsQueenApplet())
       {  PlotGraph.SetNotice("Console not available. Queen is applet!");
          // The window is not hidden and m_console_out stays unchanged, so graphic mode carries on
          // untouched.
          return;
       }

    // Standard input is read line by line, so each line reaches the interpreter whole.
    java.io.BufferedReader in=PlotGraph.m_stdin;
    PlotGraph.SetMainWindowVisible(false);
    try{
        String resp="";
        // Set before the banner is printed and cleared on every exit path below, so it is true
        // only while this loop owns standard input.
        PlotGraph.m_console_out=true;
        System.out.println("\n-----------------------------------------------");
        System.out.println("Wellcome to Queen Magic Console Mode.");
        System.out.println("To return to Queen Graphic mode, type: quit");
        System.out.println("To end Queen, type: queen exit");
        System.out.println("-----------------------------------------------");
        while(true) {System.out.println("\nQueen Ready>");
                       // Blocks until a line arrives. The end of the input leaves console mode
                       // as quit does.
                       resp=in.readLine();
                       if (resp==null) resp="quit";
                       // A block header takes the following lines up to the end that closes it,
                       // so the block runs as one script.
                       for (int depth=PlotGraph.IsBlockHeader(resp.trim())?1:0; depth>0; )
                          { String l=in.readLine();
                            // If input ends in the middle of a block, the lines gathered so far
                            // still run as one command.
                            if (l==null) break;
                            resp+="\n"+l;
                            // Nesting is counted on trimmed, lower-cased lines; for example "if",
                            // "for", "endfor", "endif" gives depth 1, 2, 1, 0.
                            l=l.trim().toLowerCase();
                            if (PlotGraph.IsBlockHeader(l)) depth++;
                            else if (l.equals("endif")||l.equals("endfor")||l.equals("enddo")) depth--;
                          }
                       if (resp.trim().length()==0) continue;
                       // The test is on the untrimmed text, so " quit" is executed as a command,
                       // while any line beginning with "quit" leaves console mode.
                       if (resp.startsWith("quit"))
                           { PlotGraph.m_console_out=false;
                             PlotGraph.SetMainWindowVisible(true);
                             return;
                           }
                       PlotGraph.ExecuteCommand(resp, "Console");
                      }
       }
     catch(Exception e){PlotGraph.m_console_out=false;
                        PlotGraph.SetMainWindowVisible(true);
                        PlotGraph.SetError( "System command error:"+e.toString());
                        return;
                      }


   }


/* **************************************************************************** */
/* **************************************************************************** */
/* **************************************************************************** */


 }
