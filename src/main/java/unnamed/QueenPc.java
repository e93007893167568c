/*
 * Starts the program either as an application (main, with command-line flags) or as an applet
 * (init, with no flags). Both paths run Cal, which reads the flags, initializes the evaluator and
 * creates the PC or PDA main window. Cal then records any init file and starts either the console
 * shell or the visible window. After that it selects the "plane" panel, runs the init file and
 * initializes the image plane.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Window;

public class QueenPc extends Applet 
{
  public static void main(String args[]) 
  {
    Cal(args);
  }

  public void init()
  {
    PlotGraph.SetAppletParent(this);	
  	
    Cal(new String[0]);
  }

 private static void Cal(String args[])
 {
  String proccessFile="";
  boolean consoleout=false;
  boolean isPDA=false;
  String inic="";
  for(int counter=0;counter<args.length;counter++)
  {
	String str=args[counter];
	if(str.equalsIgnoreCase("-c"))
	{
	 consoleout=true;
	}
	else
	if(str.equalsIgnoreCase("-pda"))
	{
	 isPDA=true;	
	}
	else
	if(str.startsWith("-init:"))
	{
	 // Drops the 6-character "-init:" prefix, so "-init:start.txt" gives "start.txt".
	 inic=str.substring(6,str.length());	
	}	
	else
	{
	 System.out.println("Queen: Unknow command->"+str);
	}
  }	

  PlotGraph.m_console_out=consoleout;

  if(consoleout)
  {
	System.out.println("Loading Queen...");
  }


  // Runs before any window is built.
  PlotGraph.Init_Eval();

  Window mainFrame=null;

  if(isPDA)
  {
   mainFrame=new PlotGraph.MainTopWindowPDA();
  }
  else
  {
   mainFrame=new PlotGraph.MainTopWindowPc();
  }

  if(inic.length()!=0)
  {
   PlotGraph.SetInitFile(inic);	
  }

  if(consoleout)
  {
   // In console mode the window is created but never shown, and errors are not shown in windows.
   PlotGraph.m_show_win_error=false;		 
   PlotGraph.m_processshell=new QnConsoleMode();
  }
  else	     	  
  {
   mainFrame.show();
  }

  PlotGraph.ChangePanel("plane");											   	  			   
  PlotGraph.ExececuteInitFile();	 
  
  PlotGraph.InitImagePlane();
 }      
 
}
