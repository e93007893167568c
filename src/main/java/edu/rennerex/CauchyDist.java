/*
 * Cauchy distribution with location alpha and scale beta, where the CDF, density and inverse all
 * have closed forms. GetArgValues must run before mass or GetPDFMax, because it sets
 * coef=1/(pi*beta) and the plot range from the parameters.
 */
package edu.rennerex;

public class CauchyDist extends Continuous
{
   double  alpha, beta, coef;

   public double CDFvalue(double fX)
   {
      double area;

      // With beta>0, atan2 gives an angle in (-pi/2, pi/2), so the area stays strictly between 0
      // and 1.
      area = 0.5 + Math.atan2(fX - alpha,beta)   // 0.5 + atan( (fX-alpha)/beta) / pi
                             / 3.141592653589793;
      return area;
   }
// ---------------------------------------------------------------------------
   public double mass(double fX)
   {
      double temp;
      temp = (fX-alpha)/beta;
      return coef / (1+temp*temp);
   }
// ---------------------------------------------------------------------------
   public void SetIntrinsicValues()
   {
      DistName = "Cauchy";
      argscount = 2;
      Param_name = new String[argscount];
      Param_doubval = new double[argscount];
      PARAM_arg = new String[argscount];
      Param_name[0] = "alpha";
      PARAM_arg[0] = "alpha";
      Param_name[1] = "beta";
      PARAM_arg[1] = "beta";

      alpha = 0.0;  beta = 1.0;
      RndX = 0.0; 
      symmetric = true;
      legendright = false;
   }
// ---------------------------------------------------------------
   public double GetPDFMax()
   {
      // The density peaks at x=alpha, where it equals coef.
      return coef;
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
         alpha = D.doubleValue();
      }
      Param_doubval[0] = alpha;

      param = getParameter(PARAM_arg[1]);
      if (param != null)
      {
         D = Double.valueOf(param);
         temp = D.doubleValue();
         // A scale outside (0, 8000] is ignored and the previous beta stays.
         if (temp>0.0  &&  temp<=8000)
         {
            beta = temp;
         }
      }
      Param_doubval[1] = beta;

      param = getParameter(PARAM_randomvar);
       if (param != null)
      {
         D = Double.valueOf(param);
         RndX = D.doubleValue();
      }
      temp = -1.5079644737231006; // -0.48*pi
      // tan(-0.48*pi) puts xlo where the CDF is 0.5-0.48=0.02, and xhi mirrors it about alpha so
      // the CDF there is 0.98; for alpha=0 and beta=1 the range is about -15.9 to 15.9.
      xlo = alpha + beta * Math.tan(temp);
      xhi = alpha+alpha-xlo;
      coef = 1.0/(3.14159265358979323846 * beta);
   }
// ---------------------------------------------------------------------------
   public double InverseCDF(double prob)
   {
      // Inverts the CDF directly: prob=0.75 gives alpha+beta*tan(pi/4), which is alpha+beta.
      return alpha + beta*Math.tan(3.141592653589793*(prob-0.5));
   }
}
