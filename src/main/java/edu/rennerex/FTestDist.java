/*
 * F distribution with df1 and df2 degrees of freedom. GetArgValues reads both as integers in
 * 1..8000, then sets xhi and flargest for the plot. It handles df1=1, df1=2 and df1>2 separately,
 * because the density is then unbounded at 0, largest at 0, or peaked inside the range. mass
 * follows the same three cases and reads xhi and flargest, so GetArgValues must run first. The CDF
 * comes from betai.
 */
package edu.rennerex;

public class FTestDist extends Continuous
{
   int    idf1, idf2;
   double df1, df2, flargest;

   public double CDFvalue(double fX)
   {
      double area;
// an area above 1 is reported as -1
      if( Math.abs(fX) < 1.e-20) // left endpoint
         area = 0;
      else
      {
         // The upper tail of F equals betai(df2/2, df1/2, df2/(df2+df1*x)), so the area is its
         // complement.
         area = 1.0 - betai(0.5*df2, 0.5*df1, df2/(df2 + df1*fX));
         if (area > 1.0)
            area = -1;
      }
      return area;
   }
// ---------------------------------------------------------------------------
   public double mass(double fX)
   {
      double fval;

      // Points closer to 0 than a thousandth of xhi get zero density, which keeps the unbounded
      // df1=1 density near 0 off the plot.
      if (fX < xhi*0.001)
         fval = 0.0;
      else if (Math.abs(df1-2) < 1.e-20)
      {
         // For df1=2 the density is (1+2x/df2)^(-(df2+2)/2); with df2=1 that becomes
         // (1+2x)^(-1.5).
         if (Math.abs(df2-1) < 1.e-20)
            fval = Math.exp(0.0 - 1.5*Math.log(1+2*fX));
         else
            fval = Math.exp(0.0- 0.5*(df2+2)*Math.log(1+2*fX/df2));
         // Capped at flargest so the point nearest 0 does not rise above the height the plot was
         // scaled for.
         fval = Math.min(fval, flargest);
      }
      else if (Math.abs(df1 - 1) < 1.0e-20)
           {
              // The ratio G((df2+1)/2)/G(df2/2) is formed from log values, and above df2/2=700
              // LogStirling replaces Lanczos.
              if (df2/2 < 700)
                 fval = Lanczos((df2+1.0)/2.0) - Lanczos(df2/2.0);
              else                // 1st term G((df2+1)/2) in log. domain
              {
                 fval = LogStirling((df2+1.0)/2.0) - LogStirling(df2/2.0);
              }
              fval = Math.exp(fval- Lanczos(0.5) - 0.5*Math.log(df2)
                  - 0.5*(Math.log(fX)+(df2+1.0)*Math.log(1+fX/df2)) );
           }
           else    // df1 >= 3
           {
               // Normaliser 1/B(df1/2,df2/2) = (df2/2)*C((df1+df2)/2-1,df1/2-1) in logs so that
               // large df1+df2 does not overflow.
               fval = Math.exp( Math.log(0.5*df2)+LogBinCoef( 0.5*(df1+df2)-1.0, 0.5*(df1-2.0) )
                  + 0.5*df1*(Math.log(df1)-Math.log(df2))
                  + 0.5*( (df1-2)*Math.log(fX) - (df1+df2)*Math.log(1 + df1*fX/df2) ));
           }
      return fval;
   }
// ---------------------------------------------------------------------------
   public void SetIntrinsicValues()
   {
      DistName = "F-Test";
      argscount = 2;
      Param_name = new String[argscount];
      Param_doubval = new double[argscount];
      PARAM_arg = new String[argscount];
      Param_name[0] = "df-1";
      PARAM_arg[0] = "df_1";
      Param_name[1] = "df-2";
      PARAM_arg[1] = "df_2";

      idf1 = 6; idf2 =16;
      RndX = 0.5;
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
      String  param;
      Double  D;
      double  dtemp;

      param = getParameter(PARAM_arg[0]);
      if (param != null)
      {
         D = Double.valueOf(param);
         dtemp = D.doubleValue();
         if (dtemp>=1  &&  dtemp<=8000)
         {
            idf1 = (int)dtemp;
         }
      }
      param = getParameter(PARAM_arg[1]);
      if (param != null)
      {
         D = Double.valueOf(param);
         dtemp = D.doubleValue();
         if (dtemp>=1  &&  dtemp<=8000)
         {
            idf2 = (int)dtemp;
         }
      }
      param = getParameter(PARAM_randomvar);
      if (param != null)
      {
         D = Double.valueOf(param);
         dtemp = D.doubleValue();
         if (dtemp >= 0)
            RndX = D.doubleValue();
      }
      // The parameters are held as ints, so the equality tests below compare whole numbers.
      df1 = idf1;  Param_doubval[0] = df1;
      df2 = idf2;  Param_doubval[1] = df2;

      xlo = 0.0;

      double  plotwdth = axisratio*apwidth;
      if(Math.abs(df1-1) < 1.e-20)
      {
            xhi = df2>5 ? 10 : 15;
            // dtemp lies about one and a half pixel widths from 0. The peak height is read there
            // because the density at 0 is infinite for df1=1 and at its largest for df1=2.
            dtemp = (1.5*xhi)/plotwdth;
            flargest = mass(dtemp);
      }
      else if ( Math.abs(df1-2) < 1.e-20 )  // density falls from its maximum at 0
           {
              if(Math.abs(df2-1) < 1.e-20)
              {
                  xhi = 5000;
                  dtemp = (1.5*xhi)/plotwdth;
                  flargest = 1.0/Math.exp(1.5 * Math.log(1+2*dtemp));
              }
              else if ( Math.abs(df2-2) < 1.e-20 )
                   {
                      xhi = 100;
                      dtemp = (1.5*xhi)/plotwdth;
                      flargest = Math.exp(0.0- 2.0*Math.log(1+dtemp));
                   }
                   else                                     //  df2 > 2
                   {
                      // Sets xhi where (1+2x/df2)^(df2/2)=250; for df2=4 that is 2*(sqrt(250)-1),
                      // about 29.6.
                      xhi = 0.5*df2*( Math.pow(250.0,2.0/df2) - 1);
                      dtemp = (1.5*xhi)/plotwdth;
                      flargest = Math.exp(0.0 - 0.5*(df2+2)*Math.log(1+2*dtemp/df2));
                   }

           }
           else       //  df1 > 2
           {
              // dtemp equals df1*m/df2 for the mode m=df2(df1-2)/(df1(df2+2)), so the next line
              // gives the density at the mode; for df1=6 and df2=16, dtemp=4/18 and m is about
              // 0.59.
              dtemp = (df1-2.0)/(df2+2.0);
              flargest = Math.exp( Math.log(0.5*df2)+LogBinCoef( 0.5*(df1+df2)-1.0, 0.5*(df1-2.0) )
                  + 0.5*df1*(Math.log(df1)-Math.log(df2))
                  + 0.5*( (df1-2)*Math.log(df2*dtemp/df1) - (df1+df2)*Math.log(1 + dtemp)));
              xhi = 0.0;

              // xhi grows in steps of 5 until the density falls to 0.002 or below, and it stops at
              // 25 either way.
              do
                 xhi = xhi + 5;
              while (xhi < 25  &&  mass(xhi) > 0.002);
           }
   }
// ---------------------------------------------------------------------------
   public double InverseCDF(double prob)
   {
      return  BisectCDF(xlo,xhi,prob);
   }
}
