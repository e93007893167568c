package edu.rennerex;

/**
 * Gamma distribution with shape alpha and rate lambda.
 */
public class GammaDist  extends Continuous
{
//Gamma Function G(x) = integral t^(x-1) e^(-t) dt, where top limit -> infinity.
//Gamma Distribution is lambda^alpha/G(alpha) * x^(alpha-1) * e^(-lambda*x)
//Mean = alpha/lambda;  Std.Dev. = sqrt(alpha/lambda^2)

   double alpha, lambda, flargest;

   public double CDFvalue(double fX)
   {
      // The CDF is P(alpha, lambda*x).
      return gammp(alpha,fX*lambda);
   }
// ---------------------------------------------------------------------------
   public void StartupGamma()
   {

//   determine xhi and flargest for the plot area
      double   b,  a,  temp;

      xhi = alpha/lambda;                // mean
      // Step size is the power of ten at or below the mean; a mean of 0.5 gives a step of 0.1.
      temp = Math.pow(10.0,Math.floor((Math.log(alpha)-Math.log(lambda))/Math.log(10)));

      do xhi += temp;  // step until the cdf reaches 0.9985
         while ( Math.abs( gammp(alpha,xhi*lambda) ) < 0.9985);

      // When xhi is more than ten times the mean, or alpha is at most 1, the mode lies at or close
      // to 0, so the density is scanned at about three-pixel steps up to the smaller of mean+0.5
      // and 0.4*xhi.
      if ( 10*alpha < lambda*xhi || alpha <= 1)   // search the density for its maximum
      {
         b =  lambda;
         b = Math.min(alpha/b + 0.5, 0.4*xhi);
         a = apwidth;  a = xhi*3/a;
         flargest = 0.0;
         for (temp = a; temp < b; temp += a)
            flargest = Math.max(flargest, mass(temp));
      }
       else        // density at the mode (alpha-1)/lambda
       {
         // Above alpha 700 the log of G(alpha) uses the Stirling form.
         if (alpha<700) temp = Lanczos(alpha);
         else temp = LogStirling(alpha);
         // Density at the mode (alpha-1)/lambda; this needs alpha above 1, or the log argument is
         // not positive.
         flargest = Math.exp(alpha*Math.log(lambda)
                             - temp
                             + (alpha-1)*Math.log((alpha-1)/lambda)
                             + 1 - alpha );
       }
   }
// ---------------------------------------------------------------------------
   public double mass(double fX)
   {

//Error trapping to prevent Math errors on extreme limits

      double fval;

      // Below 1e-13 the density is taken as 0, which avoids log(0).
      if (fX < 1.e-13)
         fval = 0.0;
      else
      {
         if (alpha<700) fval = Lanczos(alpha);
         else fval = LogStirling(alpha);
         fval = Math.exp(alpha*Math.log(lambda) - fval + (alpha-1)*Math.log(fX) - lambda*fX );
      }
      return fval;
   }
// ---------------------------------------------------------------------------
   public void SetIntrinsicValues()
   {
      DistName = "Gamma";
      argscount = 2;
      Param_name = new String[argscount];
      Param_doubval = new double[argscount];
      PARAM_arg = new String[argscount];
      Param_name[0] = "alpha";
      PARAM_arg[0] = "alpha";
      Param_name[1] = "lambda";
      PARAM_arg[1] = "lambda";

      alpha = 2.0;
      lambda = 4.0;
      RndX = 0.6;
      symmetric = false;
      legendright = true;
   }
// ---------------------------------------------------------------
   public double GetPDFMax()
   {
      return flargest;
   }
// ---------------------------------------------------------------------------
   public void GetArgValues()
   {
      String   param;
      Double   D;
      double   temp;

      param = getParameter(PARAM_arg[0]);
      if (param != null)
      {
         D = Double.valueOf(param);
         temp = D.doubleValue();
         // Only positive values replace alpha and lambda.
         if (temp>0)
            alpha = D.doubleValue();
      }

      param = getParameter(PARAM_arg[1]);
      if (param != null)
      {
         D = Double.valueOf(param);
         temp = D.doubleValue();
         if (temp>0)
            lambda = D.doubleValue();
      }

      param = getParameter(PARAM_randomvar);
      if (param != null)
      {
         D = Double.valueOf(param);
         temp = D.doubleValue();
         if (temp >= 0)
            RndX = D.doubleValue();
      }

      Param_doubval[0] = alpha;
      Param_doubval[1] = lambda;
      xlo = 0.0;
      // Must run after alpha, lambda and xlo are set, because it uses mass and gammp to set xhi
      // and flargest.
      StartupGamma();
   }
// ---------------------------------------------------------------------------
   public double InverseCDF(double prob)
   {
      return  BisectCDF(xlo,xhi,prob);
   }
}
