package unnamed;

/**
 * Console thread that reads commands from standard input and runs them while the main window is
 * hidden; it starts itself on construction.
 */
public class QnConsoleMode extends Thread{


/* ******************************************************************************* */
private  String m_commands="";
private boolean m_stop = true;
private boolean m_end=  false;
private double m_seconds=0.0;
private String m_name="";

/* *******************************************************************************/
  QnConsoleMode(){
      // The thread starts here, so creating the object is enough to enter console mode.
      this.start();
    }

/* ************************************************************************************ */
public void run()
   {if (PlotGraph.IsQueenApplet())
       {  PlotGraph.SetNotice("Console not available. Queen is applet!");
          return;
       }

    // The first read uses a 280-byte buffer; every later read uses a fresh 1200-byte buffer, so
    // one line longer than the buffer is split across loops.
    byte b[]=new byte[280];
    PlotGraph.SetMainWindowVisible(false);
    try{
        String resp="";
        PlotGraph.m_console_out=true;
        System.out.println("\n-----------------------------------------------");
        System.out.println("Wellcome to Queen Magic Console Mode.");
        System.out.println("To return to Queen Graphic mode, type: quit");
        System.out.println("To end Queen, type: queen exit");
        System.out.println("-----------------------------------------------");
        while(true) {System.out.println("\nQueen Ready>");
                       // Blocks until input arrives; the bytes past what was read stay zero, so
                       // trim() is needed before testing for an empty line. The end of the input
                       // leaves console mode as quit does.
                       if (System.in.read(b)<0) resp="quit";
                       else resp=new String(b);
                       // A new zeroed buffer each time keeps leftover bytes of a longer previous
                       // line out of the next command.
                       b=new byte[1200];
                       if (resp.trim().length()==0) continue;
                       // Only a line beginning with "quit" leaves console mode; every other
                       // non-blank line goes to the command interpreter.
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
