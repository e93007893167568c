package unnamed;

import java.util.StringTokenizer;

class Operation_DeviceDistance extends Operation
{
   static final String name = "todevdis";
   static final int numparameters = 2;

   Operation_DeviceDistance()
   {
      Set(name, numparameters);
   }

   public boolean Exec(StringTokenizer st, String strcom)
   {
      // Two tokens are read without checks, so a missing argument throws from nextToken.
      String xy = PlotGraph.RMacros(st.nextToken());  // "x"|"y"
      double value_int_var= PlotGraph.Eval(st.nextToken());
      int value_cm2_dev=0;

      // Stops before converting when the expression failed to evaluate.
      if(PlotGraph.LookForErrorJep()) return false;
      if (xy.equalsIgnoreCase("x"))
      {
         value_cm2_dev=PlotGraph.DeviceDistanceX(value_int_var);
      }
      else
         if (xy.equalsIgnoreCase("y"))
         {
            value_cm2_dev=PlotGraph.DeviceDistanceY(value_int_var);
         }
         else
         {
            // Any axis other than x or y, case ignored, is reported as an error and fails the
            // command.
            PlotGraph.SetError(m_name+
                                " command error, option does not exist:"+xy);
            return false;
         }

      // An optional third token names the variable to receive the device distance; otherwise it is
      // only printed.
      if (st.hasMoreElements())
      {
         // saves in the variable given in the script
         PlotGraph.SetVariable(st.nextToken(),
                               value_cm2_dev);
      }
      else
        // prints the result to the screen
        PlotGraph.SetNotice("Device distance for "+
                            PlotGraph.GetLabelNumFormat(value_int_var)
                            +"=>"+value_cm2_dev);

      if (PlotGraph.HasTopError()) return false;
      else return true;
   }

}
