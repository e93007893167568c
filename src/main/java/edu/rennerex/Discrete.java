/*
 * Base class for discrete distributions. Subclasses supply outcomes from xlo to xhi, and
 * paint_draw draws one bar per step, with cyan marking the random variable RndX. Bar heights come
 * either from differences of CDFvalue or, when methodexists is false, from a chain of next_pdf
 * calls starting at firstpdf. In that second case paint_draw also stores the CDF and probability
 * at RndX in CdfSum and Density. The default CDFvalue and mass return those two fields, so their
 * values depend on a prior paint.
 */
package edu.rennerex;

import java.awt.Color;
import java.awt.Graphics;

// =====================================================================
abstract class Discrete extends ProbDistribution
{
   /**
    * When true, bars come from CDFvalue differences; BinomialDist sets it from the width of its
    * range.
    */
   protected
   boolean methodexists = true;
   protected double  firstpdf = 0.0, CdfSum = 0.0, Density = 0.0;
// ---------------------------------------------------------------
   public double CDFvalue(double fX)
   {
      return CdfSum;
   }
// ---------------------------------------------------------------
   public double mass(double fX)
   {
      return Density;
   }
// ---------------------------------------------------------------------------
   public void SetDiscreteness()
   {
      IsDiscrete = true;
      PARAM_randomvar = "randomvar";
   }
// ---------------------------------------------------------------
   public double next_pdf(double prob, double v)
   {
      return 0;
   }
// ---------------------------------------------------------------
   public double GetPDFMax()
   {
      return 0;
   }
// ---------------------------------------------------------------------------
   public double InverseCDF(double p)
   {
      return RndX;
   }
// ---------------------------------------------------------------------------
   public void paint_draw(Graphics g, double frescale)
   {
      double  xrange, xplotwidth, xscale, xvisible, dx, floorx, x0, pdf, cdf;
      double  prev, tmp, next;
      int     xpos, ypos, wdth, ofs;
      boolean LessThanX = true;

      xrange = xhi-xlo+1.0;
      xplotwidth = apwidth - 2*axismargin;
      xscale = xplotwidth / xrange;
      // On a plot 400 pixels wide, the range 0..10 gives xscale about 36 and dx=1, while 0..2000
      // gives xscale 0.2 and dx=5, so each bar then covers five outcomes.
      dx = Math.max(1.0, Math.floor(1.0/xscale));
      xvisible = Math.min(xhi, RndX);  // random variable, clipped to the plot
      floorx = Math.floor(xvisible);
      // Bar width is the pixel spacing minus 2, capped at 2 and floored at 0; a width of 2 shifts
      // the bars one pixel left through ofs.
      x0 = Math.min(xplotwidth/xrange-2, 2);
      tmp = Math.max(x0,0.0);
      wdth = (int)tmp;
      ofs = wdth>1 ? 1 : 0;
      tmp = axismargin-ofs;
      x0 = tmp - xscale*xlo;
      cdf = 0.0;
      pdf = firstpdf;
      next = firstpdf;

      for (double t = xlo; t<=xhi; t += dx)
      {
         if (methodexists)                // pdf from differences of the cdf
         {
            prev = cdf;
            cdf = CDFvalue(t);
            // A negative CDF, such as the -1 BinomialDist returns for an area above 1, gives this
            // bar zero height.
            pdf = (cdf<0.0) ? 0.0 : cdf-prev;

         } else
            {
               pdf = 0.0;
               // Sums the dx outcomes from t-dx+1 to t into one bar; the first step covers only
               // xlo itself.
               for (double s = (t==xlo) ? t : t-dx+1; s<=t; s += 1.0)
               {
                  next = next_pdf(next, s);    // next pdf from the previous one
                  cdf += next;
                  pdf += next;
                  // The sums are frozen at the first outcome that is not below RndX, so CdfSum and
                  // Density hold the values at the random variable.
                  if (LessThanX)
                  {
                     CdfSum = cdf;
                     Density = next;
                     LessThanX = s<RndX;
                  }
               }
            }
         tmp=((int)(frescale*pdf));
         // Bars shorter than one pixel are not drawn.
         if (tmp >= 1)
         {
            xpos = (int)(x0+xscale*t);
            ypos = baseline+1-(int)tmp;

            // Fills the bar holding RndX and, in CDF mode, every bar up to RndX as well.
            if(Math.floor(t)==floorx || (t<=xvisible && !pdf_flavor) )
            {
               g.setColor(Color.cyan);
               g.fillRect(xpos,ypos, wdth, baseline + 1 - ypos);
               g.setColor(Color.blue);
            }
            else
            {
               g.setColor(Color.gray); // past the random variable
            }
            g.drawRect(xpos,ypos,wdth,baseline+1-ypos);
         }
      } // endfor t
   }


}
