package edu.rennerex;

// ===========================================================================
//
//<p>The Beta distribution on the interval [0,1] is </p>
//<p>&nbsp;&nbsp;&nbsp;&nbsp;{@latex f(x) = x<super>a-1</super> (1-x)<super>b-1</super> /
//    B(a,b) } <br>
//with the Beta function B(a,b) = G(a)*G(b)/G(a+b). The CDF is the
//{@link edu.rennerex.ProbDistribution#betai Incomplete Beta} function. </p>
//<p>a=b=1 is the uniform distribution. a>b skews to the left,
//a&lt;b skews to the right.

public class BetaDist extends Continuous
{
   /**
    * a and b are the shape parameters, coef scales the density and flargest is the plot height;
    * both are set by BetaSetup from a and b.
    */
   double a, b, coef, flargest;

   public double CDFvalue(double fX)
   {
      double area;
      // The CDF is clamped outside (0,1), so betai is only called with its third argument strictly
      // inside the interval.
      if(fX<=0.0)
         area = 0.0;
      else if(fX>=1.0)
         area = 1.0;
      else // now 0 < fX < 1
         area = betai(a,b,fX);
      return area;
   }
// ---------------------------------------------------------------------------
   public double mass(double fX)
   {
// If the exponents are small or a+b is small then
// just use (x^a)*..., but for larger exponents
// use exp(...[log(x^a)+...]...) to avoid overflow.

      double fval;
// outside (0,1) the density is zero
      if (fX<=0.0 || fX>=1.0)
         fval = 0.0;
      else if (a+b<60.0 || a<=1.0 || b<=1.0)
         fval = Math.pow(fX,a-1.0) * Math.pow(1-fX,b-1.0);
      else
         fval = Math.exp(Math.log(b)+LogBinCoef(a+b-1,a-1)
                      +(a-1)*Math.log(fX)+(b-1)*Math.log(1-fX));
      // coef multiplies both branches, so it must match the branch mass takes; BetaSetup uses the
      // same a+b<60 cut and sets coef to 1 when the log-domain form already holds the
      // normalisation.
      return coef*fval;
   }
// ---------------------------------------------------------------------------
   public void SetIntrinsicValues()
   {
      DistName = "Beta";
      argscount = 2;
      Param_name = new String[argscount];
      Param_doubval = new double[argscount];
      PARAM_arg = new String[argscount];
      Param_name[0] = "a";
      PARAM_arg[0] = "a";
      Param_name[1] = "b";
      PARAM_arg[1] = "b";

      // These defaults stay in force when a parameter is missing or not positive.
      a = 4;  b = 6;
      RndX = 0.5;
      symmetric = false;
   }
// ---------------------------------------------------------------------------
   private void BetaSetup()
   {
      // With b equal to 1 the density is a*x^(a-1), so the normaliser 1/B(a,1) is just a.
      if (Math.abs(b-1.0) < 1.e-20)         //  beta  = 1/a  for b = 1
      {
         coef = a;
         flargest = a;
      }
      else if (Math.abs(a-1.0) < 1.e-20)    //  beta  = 1/b  for a = 1
      {
         coef = b;
         flargest = b;
      }
      else if (a<1.0 || b<1.0)                      //  a or b < 1
         {
            // Uses a*b/(a+b) * G(a+b+1)/(G(a+1)G(b+1)), which equals 1/B(a,b) but keeps the gamma
            // arguments above 1.
            coef = a*b * Math.exp(Lanczos(a+b+1)-Lanczos(a+1)-Lanczos(b+1)) / (a+b);
            // With an exponent below 1 the density is unbounded at an edge, so the height is taken
            // from samples at 0.01 and 0.995 instead of at the mode.
            flargest = coef * Math.max(
                        Math.pow(0.01,a-1) * Math.pow(0.99,b-1),
                        Math.pow(0.995,a-1) * Math.pow(0.005,b-1));
                        // density sampled close to the boundaries
         }
         else if (a+b<60.0)                       //  small a+b  =>  exact
              {
                 coef = Math.exp(Lanczos(a+b)-Lanczos(a)-Lanczos(b));
                 // The mode is (a-1)/(a+b-2); for a=4, b=6 that is 3/8, and the density there is
                 // coef * 3^3 * 5^5 / 8^8.
                 flargest = coef
                        * Math.pow(a-1,a-1) * Math.pow(b-1,b-1)
                        / Math.pow(a+b-2,a+b-2);
              }
              else                             // large a+b: log domain
              {
                 coef = 1.0;
                 // Same mode value as above, with the normaliser 1/B(a,b) = b*C(a+b-1,a-1) in
                 // logs so large powers stay in the log domain.
                 flargest = Math.exp(Math.log(b)+LogBinCoef(a+b-1,a-1)
                                     +(a-1)*Math.log(a-1)
                                     +(b-1)*Math.log(b-1)
                                     -(a+b-2)*Math.log(a+b-2));
              }
   }
// ---------------------------------------------------------------
   public double GetPDFMax()
   {
      return flargest;
   }
// ---------------------------------------------------------------------------
   public void GetArgValues()
   {
      String    param;
      Double    D;
      double    temp;

      param = getParameter(PARAM_arg[0]);
      if (param != null)
      {
         // Values that are not positive are ignored and the earlier value is kept; a string that
         // does not parse as a number throws NumberFormatException.
         D = Double.valueOf(param);
         temp = D.doubleValue();
         if (temp>0.0)
            a = temp;
      }
      Param_doubval[0] = a;

      param = getParameter(PARAM_arg[1]);
      if (param != null)
      {
         D = Double.valueOf(param);
         temp = D.doubleValue();
         if (temp>0.0)
            b = temp;
      }
      Param_doubval[1] = b;

      param = getParameter(PARAM_randomvar);
      if (param != null)
      {
         D = Double.valueOf(param);
         temp = D.doubleValue();
         // The random variable is only accepted strictly inside (0,1).
         if (temp>0.0 && temp<1.0)
            RndX = temp;
      }

      xlo=0.0;
      xhi=1.0;

      // Must run after a and b are final, since coef and flargest depend on them and mass relies
      // on coef.
      BetaSetup();
      // The legend moves to the right only when b clearly exceeds a, for example a=2, b=4.
      legendright = 1.5*a < b;
   }
// ---------------------------------------------------------------------------
   public double InverseCDF(double prob)
   {
      // There is no closed-form inverse, so the CDF is bisected over the support [0,1].
      return BisectCDF(xlo,xhi,prob);
   }
}
// =================================================================
