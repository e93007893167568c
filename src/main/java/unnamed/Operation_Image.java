/*
 * Builds a ShapeImage from an image name and up to four optional expressions for position and
 * size, then adds it to PlotGraph. Missing values default to position (-1, 1) and size 3 by 3.
 * Words after the fourth number form a colour resolved against the background colour; with none
 * the colour is null.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * The command: image imagefile x1 y1 sizex sizey color
 */
class Operation_Image extends Operation
{
 
  static final String   name = "image";
  static final int      numparameters = 3; 
  
  Operation_Image()
  { Set(name,numparameters); }
    
  public boolean Exec(StringTokenizer t,String line)
   {
    double x,y,sizex,sizey;
    String param1,param2;
    param1=param2="";

    x=-1;
    y=1;
    sizex=3;
    sizey=3;
    String any_color = "";
    
    param1=t.nextToken();
    if(t.hasMoreTokens())
    {
     param2=t.nextToken();
     x = PlotGraph.Eval(param2); //expression
     if(PlotGraph.LookForErrorJep()) return false;
    }
    
    if(t.hasMoreTokens())
    {
     param2=t.nextToken();
     y = PlotGraph.Eval(param2); //expression
     if(PlotGraph.LookForErrorJep()) return false;
    }
 
     // In mode 2 the position, defaults included, is converted with PolarToRec; both calls use the
     // copied original pair, since overwriting x first would change the y result.
     if(PlotGraph.m_mode == 2)
      {
       double xTemp = x;
       double yTemp = y;
       x = PlotGraph.PolarToRec(xTemp,yTemp,true);
       y = PlotGraph.PolarToRec(xTemp,yTemp,false);
      }
     
    if(t.hasMoreTokens())
     {
      param2=t.nextToken();
      sizex = PlotGraph.Eval(param2); //expression
      if(PlotGraph.LookForErrorJep()) return false;
      
     } 
   
   if(t.hasMoreTokens())
     {
      param2=t.nextToken();
      sizey = PlotGraph.Eval(param2); //expression
      if(PlotGraph.LookForErrorJep()) return false;   
     }
   
    while(t.hasMoreTokens()) 
     any_color += t.nextToken()+" ";
    
    ShapeImage image;
    if(any_color.length()==0) image = new ShapeImage(param1,x,y,sizex,sizey,null);
     else image = new ShapeImage(param1,x,y,sizex,sizey,PlotGraph.GetTheColor(any_color,PlotGraph.m_back_color) );
    PlotGraph.AddImage(image);
   
    if(PlotGraph.HasTopError()) return false; 
   return true; 
   }
   
}
