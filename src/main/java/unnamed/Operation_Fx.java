/*
 * Runs the fx command: the function name is the text after the first three characters, cut at any
 * '(' and after any '='. The library name.fx is loaded, then the rest of the line runs as an exec
 * command through QnFunction. Notices stay off from loading until the command ends.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_Fx extends Operation
{
 static final String name = "fx";
 static final int numparameters = 1; 
  
 Operation_Fx() { Set(name,numparameters); }
  
 public boolean Exec(StringTokenizer t,String line)
  { 
   
   String fxname,fxcmd;
   fxname=fxcmd="";  
   
   try
    {
     // A line shorter than three characters throws here and is reported as a format error.
     if (line.indexOf("(")>=0)  fxname=line.substring(3,line.indexOf("(") );
     else fxname=line.substring(3,line.length());
    }
   catch (Exception ex) {PlotGraph.SetError(m_name+" command error: wrong fromat.");return false;}
  
   if (fxname.indexOf("=")>=0) fxname=fxname.substring( fxname.indexOf("=")+1 ,fxname.length());
   
   QnFunction.m_notice = false;
   QnFunction.LoaderLibrary(fxname+".fx",fxname);
   if(PlotGraph.HasTopError())
    {
     QnFunction.m_notice = true;
     return false; 
    }
    
   fxcmd="exec "+line.substring(3,line.length());  
   QnFunction.FunctionCommandManager(fxcmd);
   // Unloads the function only when QnFunction still reports it as one.
   if(QnFunction.IsFunction(fxname))QnFunction.UnLoaderLibrary(fxname);
   QnFunction.m_notice = true;
   if(PlotGraph.HasTopError()) return false; 
  
   return true; 
  }
}
