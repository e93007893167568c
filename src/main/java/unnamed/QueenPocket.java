/*
 * Starts a variant of the program. As an applet, init embeds PlotGraph's main panel in the applet
 * itself instead of opening a window, then initializes the image plane, runs the init file and
 * selects "plane". As an application, Cal reads the flags and builds the PDA window by default, or
 * the PC window when "-pc" is given. It then records the init file, initializes the image plane
 * and either starts the console shell or shows the window. It runs the init file last.
 */
package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Window;

public class QueenPocket extends Applet 
{
  public static void main(String args[]) 
  {
    Cal(args);
  }

  public void init()
  {
   // SetAppletParent is called both before and after Init_Eval, so the parent is set again once
   // the evaluator is initialized.
   PlotGraph.SetAppletParent(this);

   setLayout(new BorderLayout());

   PlotGraph.Init_Eval();
   PlotGraph.SetAppletParent(this);
   add(PlotGraph.GetMainPanel(),BorderLayout.CENTER);	

   PlotGraph.InitImagePlane();
   PlotGraph.ExececuteInitFile();	 
   PlotGraph.ChangePanel("plane");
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
	if(str.equalsIgnoreCase("-pc"))
	{
	 // "-pc" sets isPDA, which here selects the PC window (see the branch below).
	 isPDA=true;	
	} 
   else
	if(str.startsWith("-init:"))
	{
	 // Drops the 6-character "-init:" prefix from the argument.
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

 PlotGraph.Init_Eval();

 Window mainFrame=null;

 if(isPDA)
 {
  mainFrame=new PlotGraph.MainTopWindowPc();
 }
 else
 {
  mainFrame=new PlotGraph.MainTopWindowPDA();
  // Only the PDA window switches to the "plane" panel here.
  PlotGraph.ChangePanel("plane");
 }

 if(inic.length()!=0)
 {
  PlotGraph.SetInitFile(inic);	
 }

 PlotGraph.InitImagePlane();

 if(consoleout)
 {
  PlotGraph.m_show_win_error=false;
  PlotGraph.m_processshell=new QnConsoleMode();
 }
 else	     	  
 {
  mainFrame.show();
 }
											   	  			   
 // Runs last, after the image plane and the window or console shell are ready.
 PlotGraph.ExececuteInitFile();	 
}      
 
}
