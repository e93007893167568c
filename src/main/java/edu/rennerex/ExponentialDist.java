/*
 * Exponential distribution with rate lambda, using closed forms for the CDF, density and inverse;
 * GetArgValues also sets the plot range from lambda.
 */
package edu.rennerex;

public class ExponentialDist extends Continuous
{
   double lambda;

   public double CDFvalue(double fX)
   {
      return (1 - Math.exp(0.0-lambda*fX) );
   }
// ---------------------------------------------------------------------------
   public double mass(double fX)
   {
      return lambda * Math.exp(0.0-lambda*fX);
   }
// ---------------------------------------------------------------------------
   public void SetIntrinsicValues()
   {
      DistName = "Exponential";
      argscount = 1;
      Param_name = new String[argscount];
      Param_doubval = new double[argscount];
      PARAM_arg = new String[argscount];
      Param_name[0] = "lambda";
      PARAM_arg[0] = "lambda";

      lambda = 0.2;  RndX = 3.0;
      symmetric = false;
      legendright = true;
   }
// ---------------------------------------------------------------
   public double GetPDFMax()
   {
      // The density is largest at x=0, where it equals lambda.
      return lambda;
   }
// ---------------------------------------------------------------------------
   public void GetArgValues()
   {
      String  param;
      Double  D;
      double  temp;

      param = getParameter(PARAM_arg[0]);
      if (param != null)
      {
         D = Double.valueOf(param);
         temp = D.doubleValue();
         // A rate of zero or less is ignored, and the default 0.2 or the earlier value stays.
         if (temp>0)
            lambda = D.doubleValue();
      }
      Param_doubval[0] = lambda;

      param = getParameter(PARAM_randomvar);
      if (param != null)
      {
         D = Double.valueOf(param);
         temp = D.doubleValue();
         if (temp >= 0)
            RndX = D.doubleValue();
      }

      xlo = 0.0;
      // Solving lambda*e^(-lambda*x)=1/10000 gives this bound; for lambda=0.2 it is ln(2000)/0.2,
      // about 38.
      xhi = Math.log(10000*lambda)/lambda; // density at xhi is 1/10000
   }
// ---------------------------------------------------------------------------
   public double InverseCDF(double prob)
   {
      // For lambda=0.2, the median prob=0.5 maps to ln2/0.2, about 3.47.
      return 0.0-Math.log(1-prob)/lambda;
   }
}
