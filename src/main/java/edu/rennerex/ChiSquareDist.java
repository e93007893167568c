/*
 * Chi-square distribution with n degrees of freedom. The CDF comes from gammp at (n/2, x/2), and
 * the density is x^(n/2-1) e^(-x/2) times a normaliser. GetArgValues reads n, sets nhalf and the
 * plot range, then calls SetChiCoefs to fill coefficient and flargest. mass and GetPDFMax read
 * those fields, so they need that call first. Above n/2=120 the normaliser moves into the exponent
 * through LogStirling, and coefficient becomes 1.
 */
package edu.rennerex;

public class ChiSquareDist extends Continuous
{
   int n;
   double  fN, nhalf, coefficient, flargest;

   public double CDFvalue(double fX)
   {
      return gammp(0.5*fN,0.5*fX);
   }
// ---------------------------------------------------------------------------
   public double mass(double fX)
   {
      double  fval;

      if(fX < 1.e-13)  // avoids log of zero
         fval = 0.0;
      else if(nhalf > 120.0)
           fval = Math.exp( (nhalf-1)*Math.log(fX)
                            - 0.5*fX - nhalf*Math.log(2)-LogStirling(nhalf));
      else
          fval = Math.exp( (nhalf-1)*Math.log(fX) - 0.5*fX );
      return coefficient*fval;
   }
// ---------------------------------------------------------------------------
   public void SetIntrinsicValues()
   {
      DistName = "Chi Square";
      argscount = 1;
      Param_name = new String[argscount];
      Param_doubval = new double[argscount];
      PARAM_arg = new String[argscount];
      Param_name[0] = "n";
      PARAM_arg[0] = "DegreesFreedom";

      n = 8;
      RndX = 9.0;
      symmetric = false;
   }
// --------------------------------------------------------------------------
   public void SetChiCoefs()
   {
      double  b, temp;

      // b walks up from n/2 in steps of 5 until gammp(n/2, b) reaches 0.998; only the n=1 case
      // below uses it.
      b = nhalf;
      do
         b = b+5.0;
      while(Math.abs(gammp(nhalf,b)) < 0.998);

      if(nhalf > 120.0)
         coefficient = 1.0;
      else
         coefficient = Math.exp(0.0-nhalf*Math.log(2)-Lanczos(nhalf));

      // For n=1 the density is unbounded at 0, so its peak height is taken at b/50 instead.
      if(n == 1)
      {
         temp = b/50;
         flargest = coefficient*Math.exp(0.0-0.5*(Math.log(temp)+temp));
      }
      else if(n == 2)
           flargest = 0.48;
      else if( nhalf <= 120.0 )
           {
              // For n>=3 the mode lies at x=n-2, where the unnormalised density is
              // exp((n-2)/2*(ln(n-2)-1)); for n=8 that is 6^3 e^-3, about 10.75.
              b = fN-2;
              flargest = coefficient*Math.exp(0.5*b*(Math.log(b)-1));
           }
           else
              {
                 b = fN-2;
                 flargest = Math.exp(0.5*b*(Math.log(b)-1)
                                  -nhalf*Math.log(2) - LogStirling(nhalf));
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
      double    ftemp;

      param = getParameter(PARAM_arg[0]);
      if (param != null)
      {
         D = Double.valueOf(param);
         ftemp = D.doubleValue();
         // Values outside 1..8000 are ignored, and fractional ones are truncated to an integer.
         if (ftemp>= 1  &&  ftemp<= 8000)
         {
            n = (int)ftemp;
         }
      }
      fN = (double)n;
      Param_doubval[0] = fN;
      nhalf = fN / 2.0;

      param = getParameter(PARAM_randomvar);
       if (param != null)
      {
         D = Double.valueOf(param);
         ftemp = D.doubleValue();
         if (ftemp >= 0)
            RndX = ftemp;
      }
      legendright = n<25;
      xlo = 0.0;

      ftemp=nhalf;
      do
         ftemp+=5.0;
      while(Math.abs(gammp(nhalf,ftemp)) < 0.998);
      // The loop steps the gamma argument x/2, so the bound is doubled back to an x value.
      xhi = 2*ftemp;
      SetChiCoefs();
   }
// ---------------------------------------------------------------------------
   public double InverseCDF(double prob)
   {
      return BisectCDF(xlo,xhi,prob);
   }
}
