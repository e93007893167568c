/*
 * Sends output to a printer through an AWT PrintJob, with all work done inside the constructors:
 * one prints a component's current appearance, the other prints plain text lines under a header.
 * Both open the toolkit print dialog through a throwaway Frame and return quietly when the user
 * cancels, since getPrintJob then yields null. Any exception is reported through
 * PlotGraph.SetError.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Implementa la impresion de una aplicacion.
 */
public class PrinterPlane 
{

PrinterPlane(Component a_comp )
{this(a_comp,"Queen");}
//=========================================
//             PrinterPlane - PrinterPlane
//=========================================
PrinterPlane(Component a_comp,String a_name )
{
    PrintJob pJob;
    Frame fr = new Frame();
    Graphics g;
    try
    {
        pJob = fr.getToolkit().getPrintJob(fr,"Queen",null); 
        if(pJob==null)return;
        g = pJob.getGraphics();
        // Clipping to the component's size keeps printAll confined to that rectangle on the page.
        g.setClip(0,0, a_comp.getSize().width, a_comp.getSize().height);
        a_comp.printAll(g);
        Date da = new Date();
        // Disposing the graphics ends the page before end() finishes the job.
        g.dispose();
        pJob.end();
    }
    catch(Exception e)
    {PlotGraph.SetError(e.toString());return;}
}
//=========================================
//             PrinterPlane - PrinterPlane
//=========================================
PrinterPlane( String a_text )
{
    PrintJob    pJob;
    Frame       fr = new Frame();
    Graphics    g;
    try
    {
        pJob = fr.getToolkit().getPrintJob(fr,"Queen", null); 
        if(pJob==null)return;
        g = pJob.getGraphics();
        // Newline is the only separator, and StringTokenizer skips empty tokens, so blank lines
        // are not printed.
        StringTokenizer st=new StringTokenizer(a_text,"\n");
        // The header goes at y=100 from left 40, and the body starts 40 below it. Each line moves
        // down by the 8-point font height, so for height 10 the third body line lands at
        // 100+40+20=160.
        int marginLeft=40, marginTop = 100, y=0;
        String cur = "";

        g.setFont(new Font("SansSerif", Font.PLAIN, 8)); 
        FontMetrics fm = g.getFontMetrics();
        Date da = new Date();

        g.drawString(
            new StringBuffer("Queen").
                    append("             ").
                    append(da.toString() ).toString(),marginLeft,marginTop+y);
        y+=40;
        while(st.hasMoreTokens())
        {
            g.drawString(st.nextToken(),marginLeft,marginTop+y);
            y+=fm.getHeight(); 
        }
        g.dispose();
        pJob.end();
    }
    catch(Exception e)
    {PlotGraph.SetError(e.toString());return;}
}
}
