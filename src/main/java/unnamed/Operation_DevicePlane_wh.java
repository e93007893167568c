/*
 * Reads the graphic plane's width and height, then stores them in up to two named script variables
 * or shows them as a notice.
 */
package unnamed;

import java.util.StringTokenizer;

class Operation_DevicePlane_wh extends Operation
{
   static final String name = "dplanewh";
   static final int numparameters = 0;

   Operation_DevicePlane_wh()
   {
      Set(name, numparameters);
   }

   public boolean Exec(StringTokenizer st, String strcom)
   {
      int w=PlotGraph.GetGraphicPlane().getSize().width;
      int h=PlotGraph.GetGraphicPlane().getSize().height;


      // One variable name stores only the width; a second name receives the height, and any
      // further tokens are ignored.
      if (st.hasMoreElements())
      {
         PlotGraph.SetVariable(st.nextToken(), w);
         if (st.hasMoreElements())
         {
            PlotGraph.SetVariable(st.nextToken(), h);
         }
      }
      else
        // prints the result to the screen
        PlotGraph.SetNotice("Device Plane width and height=>("+w+","+h+")");

      if (PlotGraph.HasTopError()) return false;
      else return true;
   }

}
