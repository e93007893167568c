/*
 * Lists a directory's entries, one per line, after macro replacement of its name; Exec prints the
 * list or stores it in an optionally named string variable.
 */
package unnamed;

import java.io.File;
import java.util.StringTokenizer;

class Operation_Dir extends Operation
{
   static final String name = "dir";
   static final int numparameters = 1;

   Operation_Dir()
   {
      Set(name, numparameters);
   }

   public String ListDir(String dir)
   {
      String s="";

      dir=PlotGraph.RMacros(dir);

      try
      {
         File fric = new File(dir);
         // A missing path or a plain file sets an error and returns an empty listing.
         if(fric==null || fric.isDirectory()==false)
         {
            PlotGraph.SetError(m_name+" command error; the directory "+
                               dir+" does not exist");
            return "";
         }
         String[] lstdir = fric.list();
         // list() returns null on an I/O error, giving an empty listing without an error.
         if (lstdir==null) return "";
         for(int i=0;i<lstdir.length;i++)
            s+=lstdir[i]+"\n";
      }
      catch(Exception e)
      {
         PlotGraph.SetError(m_name+
            " command error; "+e.toString());
         return "";
      }
      return s;
   }

   public boolean Exec(StringTokenizer st, String strcom)
   {
      String str = st.nextToken();
      String strvar="";
      String output="";

      if (st.hasMoreTokens())
         strvar=st.nextToken();

      output=ListDir(str);

      if (strvar.length()==0)
        PlotGraph.StrOutln(output,false);
      else
        PlotGraph.AddStrVar(strvar,output,false);

      // ListDir errors still return true, with an empty string output.
      return true;
   }

}
