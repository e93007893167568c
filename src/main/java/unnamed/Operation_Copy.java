/*
 * Copies the file named by the first token to the file named by the second, one byte at a time
 * through buffered streams. Any exception becomes a PlotGraph error, so Exec returns false.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

class Operation_Copy extends Operation
{
    static final String name="copy";
    static final int numparameters=2;

    Operation_Copy ()
    {
        super ();
        Set(name,numparameters);
    }
    @Override public boolean Exec (StringTokenizer st,String strexpline)
    {
        String src=PlotGraph.RMacros(st.nextToken ());
        String dst=PlotGraph.RMacros(st.nextToken ());
        try
        {
            BufferedInputStream bi=new BufferedInputStream(new FileInputStream(src));
            BufferedOutputStream bo=new BufferedOutputStream (new FileOutputStream (dst));
            int h;
            // read returns -1 at end of file, so an empty source yields an empty destination.
            h=bi.read();
            while(h!=-1)
            {
                bo.write(h);
                h=bi.read ();
            }
            // Closing the output stream flushes the buffered bytes into the destination file.
            bo.close ();
            bi.close ();
        }
        catch (Exception er)
        {
            PlotGraph.SetError(er.toString ());
        }


        return PlotGraph.HasTopError ()==true ?false:true;
    }

}
