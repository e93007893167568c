/*
 * Prints, for each command name on the line, the Java class that implements it in PlotGraph's
 * operation table, or does so for every registered command when the argument is *. Names are split
 * on commas, newlines or spaces, and names starting with // are skipped.
 */
package unnamed;

import java.util.Enumeration;
import java.util.StringTokenizer;

class Operation_ClassCmd extends Operation{
    static final String name="classcmd";
    static final int numparameters=1;

    Operation_ClassCmd ()
    {
        super ();
        Set(name,numparameters);
    }
    @Override public boolean Exec (StringTokenizer st,String strexpline)
    {
        Enumeration e;
        String cmd=(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(strexpline, 1)));
        int count=1;
        String aux;

        if(cmd.equals("*"))
        {
            // For *, cmd is rebuilt from every key, so keys a and b give "a,b,"; the trailing
            // comma adds no extra token.
            cmd="";
            e=PlotGraph.m_operations.keys();
            while(e.hasMoreElements())
                cmd+=(String)e.nextElement()+",";
        }
        StringTokenizer nst=new StringTokenizer(cmd,",\n ");

        while (nst.hasMoreTokens())
        {
            cmd=nst.nextToken ();
            if(cmd.startsWith("//"))
                continue;
            if(PlotGraph.m_operations.containsKey(cmd))
            {
                aux=((Operation)PlotGraph.m_operations.get(cmd)).getClass().getName();
                PlotGraph.StrOutln(""+(count++)+"- Class name for "+cmd+"="+aux);
            }
            else PlotGraph.StrOutln("Error ->command "+cmd+" was not found");
        }
        // Unknown names are only printed, not set as errors, so they never make the result false.
        return PlotGraph.HasTopError ()==true ?false:true;
    }

}
