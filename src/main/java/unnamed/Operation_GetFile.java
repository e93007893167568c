/*
 * Opens a file dialog in PlotGraph's code base directory, titled by the macro-expanded
 * GetTheRestOfTheString(line, 2) or 'File Dialog' when that is empty, and stores the chosen path
 * in the named variable.
 */
package unnamed;

import java.awt.FileDialog;
import java.awt.Frame;
import java.util.StringTokenizer;

class Operation_GetFile extends Operation
{
  
  static final String name      = "getfile";
  static final int numparameters = 1; 
  
  Operation_GetFile()
  {
    Set(name,numparameters);
  }
  
  public boolean Exec(StringTokenizer t,String line)
  {
  	
    String varname,title,file;
     
    varname=t.nextToken();
    
    title = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(line,2));
    if(title.length()==0) title = "File Dialog";
         
    FileDialog fd = new FileDialog( new Frame() );
    fd.setTitle(title);
    fd.setDirectory( PlotGraph.GetCodeBase() );
    
    fd.show();
   
    // A cancelled dialog stores an empty string; backslashes become forward slashes.
    file="";
    if(fd.getFile()!=null) file = fd.getDirectory() + fd.getFile();
    
    PlotGraph.AddStrVar(varname, file.replace('\\','/') );
   
   if(PlotGraph.HasTopError()) return false;
  return true;  
  }

}
