/*
 * Deletes the file or directory named by the single token of the rmdf command after macro
 * expansion. Failures are reported as PlotGraph errors rather than thrown, so Exec returns false
 * when the path is missing or cannot be removed.
 */
package unnamed;

import java.io.File;
import java.util.StringTokenizer;

/**
 Esta operacion elimina el archivo o directorio dado
*/
class Operation_DelFileDir extends Operation
{
    public void DeleteFileDir(String strfile)
    {
        strfile=PlotGraph.RMacros(strfile);
        try
        {
            File f=new File (strfile);
            // A path that is neither a file nor a directory, such as one that does not exist, is
            // rejected before delete is tried.
            if(!f.isFile() && !f.isDirectory())
            {
                PlotGraph.SetError(m_name+" command error; "+strfile+" is not a file or directory");
                return ;
            }
            // A failed delete, such as a non-empty directory, reports an error.
            if(!f.delete())
            {
                PlotGraph.SetError(m_name+" command error; "+strfile+" could not be deleted");
            }
        }
        catch(Exception r)
        {
            PlotGraph.SetError(m_name+" command error; "+r.toString());
            return;
        }
    }

    static final String name="rmdf";
    static final int numparameters=1;

    Operation_DelFileDir ()
    {
        super ();
        Set(name,numparameters);
    }
    @Override public boolean Exec (StringTokenizer st,String strexpline)
    {
        String strfile=st.nextToken();
        DeleteFileDir(strfile);
        return PlotGraph.HasTopError ()==true ?false:true;
    }
}
