/*
 * Binomial distribution with N trials and success probability p, for the plotting framework.
 * SetIntrinsicValues loads the defaults N=10, p=0.5 and RndX=6. GetArgValues then overrides them
 * from applet parameters and fixes the outcome range 0..N. CDFvalue turns the lower tail into an
 * incomplete-Beta value, and mass evaluates each probability in logs. The methodexists flag set in
 * GetArgValues decides whether the inherited plot builds bars from CDF differences or by chaining
 * next_pdf.
 */
package edu.rennerex;

public class BinomialDist extends Discrete
{
   int n;
   double p;

   public double CDFvalue(double fX)
   {
//       Area(x) = Sum(m=0..x)(bincoef(N,m) * p^m  * [1-p]^[N-m])
//               = 1-betai(x+1,N-x,p)

      double  nk1, k, area;

      // The lower tail P(X<=x) equals 1-betai(x+1, N-x, p); for N=10 and x=6 that is 1-betai(7, 4,
      // p).
      nk1 = n - fX;  k = fX+1.0;
      area = 1.0 - betai(k,nk1,p);
      // An area above 1 is returned as -1, which the inherited plot draws as a zero-height bar.
      if (area > 1.0)
         area = -1.0;
      return area;
   }
// ---------------------------------------------------------------------------
   public double mass(double fX)
   {
      double fn;
      
      fn = (double)n;
      // Working in logs keeps C(N,x) p^x (1-p)^(N-x) finite for large N; for N=10, p=0.5, x=6 it
      // gives 210/1024, about 0.205.
      return  Math.exp(LogBinCoef(fn,fX)
                          + fX*Math.log(p) + (fn-fX)*Math.log(1-p) );
   }
// ---------------------------------------------------------------------------
   public void SetIntrinsicValues()
   {
      DistName = "Binomial";
      argscount = 2;
      Param_name = new String[argscount];
      Param_doubval = new double[argscount];
      PARAM_arg = new String[argscount];
      Param_name[0] = "N";
      PARAM_arg[0] = "samplesize";
      Param_name[1] = "p";
      PARAM_arg[1] = "probability";
      n = 10;  p = 0.5;
      RndX = 6.0;
   }
// ---------------------------------------------------------------
   public double next_pdf(double prob, double v)
   {

//        returns 0 for negative v
      if (v<0)
         return 0.0;
      return mass(v);
   }
// ---------------------------------------------------------------
   public double GetPDFMax()
   {
      double  t, c;
      double  fn;
      
      fn = (double)n;
      // t = N*p is the mean, the outcome at which the peak height is taken.
      t = fn*p;
      c = LogBinCoef(fn,t) + t*Math.log(p) + fn*(1-p)*Math.log(1-p);
      return Math.exp(c);
   }
// ---------------------------------------------------------------------------
   public void GetArgValues()
   {
      String  param;
      Double  D;
      double  dtemp;
      int     temp;


      param = getParameter(PARAM_arg[0]);
      if (param != null)
      {
         // Integer.parseInt throws NumberFormatException on text such as "6.5", and a count of
         // zero or less keeps the previous N.
         temp = Integer.parseInt(param);
         if (temp>0)
            n = temp;
      }
      Param_doubval[0] = n;

      param = getParameter(PARAM_arg[1]);
      if (param != null)
      {
         D = Double.valueOf(param);
         dtemp = D.doubleValue();
         if (dtemp>0.0 && dtemp<1.0)
            p = dtemp;
      }
      Param_doubval[1] = p;

      param = getParameter(PARAM_randomvar);
       if (param != null)
      {
         temp = Integer.parseInt(param);
         RndX = (double)temp;
      }
      if(RndX<0.0) RndX = 0.0;

      xlo = 0.0;
      xhi = (double)n;
      // With a range below 700 the plot takes each bar from CDF differences; wider ranges switch
      // to summing next_pdf.
      methodexists = xhi < 700.0;
   }
// ---------------------------------------------------------------------------
   public double InverseCDF(double prob)
   {
      double t;
      t = BisectCDF(xlo,xhi,prob);
      // Bisection works on the continuous CDF, so the result is floored to a whole outcome.
      return Math.floor(t);
   }
}
