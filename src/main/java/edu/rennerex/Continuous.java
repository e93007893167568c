package edu.rennerex;

import java.awt.Color;
import java.awt.Graphics;

// =====================================================================
abstract class Continuous extends ProbDistribution
{
   protected boolean symmetric, finegraphics;   // finegraphics: the curve is sampled every half pixel
// ---------------------------------------------------------------------------
   public void SetDiscreteness()
   {
      IsDiscrete = false;
   }
// ---------------------------------------------------------------------------
   // Inverse of the standard normal CDF, by Newton's method on the CDF.
   public double StandInverse(double p)
   {
      double x, q, dx;

      // Above one half the result is mirrored, since Phi(-x) = 1 - Phi(x). The loop below
      // therefore only meets p <= 0.5, with a start x <= 0.
      if (p > 0.5)
         return -StandInverse(1.0-p);
      if (p <= 0.0)
         return Double.NEGATIVE_INFINITY;
      // Phi(-t) <= exp(-t*t/2)/2, so this start is at or left of the root
      x = -Math.sqrt(-2.0*Math.log(2.0*p));
      for (int i = 0; i < 100; i++)
      {
         // gammq(1/2, x*x/2) is the two-sided tail erfc(|x|/sqrt 2), so half of it is Phi(-|x|). A
         // Newton step past 0 takes the other side.
         q = 0.5*gammq(0.5, 0.5*x*x);      // Phi(-|x|)
         if (x > 0.0)
            q = 1.0 - q;
         // Newton step: the derivative of the normal CDF is the normal density.
         dx = (q - p) / (Math.exp(-0.5*x*x) / Math.sqrt(2*Math.PI));
         x -= dx;
         // The tolerance is relative, e.g. |dx| < 1e-13 near x = 0 and < 3e-13 near x = -2. After
         // 100 steps the last x is returned as it is.
         if (Math.abs(dx) < 1.e-13*(1.0+Math.abs(x)))
            break;
      }
      return x;
   }
// ---------------------------------------------------------------------------
   public void paint_draw(Graphics g, double frescale)
   {
      double xplotwidth, xscale, x, top, px;
      int    xpos, ypos, prevx = -1, prevy = 0;

      xplotwidth = apwidth - 2*axismargin;
      xscale = xplotwidth / (xhi-xlo);
      top = frescale * GetPDFMax();        // the curve is clipped to the plot's height
      // With finegraphics each pixel column gets two samples: a 340-pixel plot takes 681 samples
      // instead of 341.
      for (px = 0.0; px <= xplotwidth; px += finegraphics ? 0.5 : 1.0)
      {
         x = xlo + px/xscale;
         xpos = axismargin + (int)px;
         ypos = baseline - (int)Math.min(frescale*mass(x), top);
         // In the CDF view the area up to the random variable is filled.
         if (!pdf_flavor && x <= RndX)
         {
            g.setColor(Color.cyan);
            g.drawLine(xpos, baseline, xpos, ypos);
         }
         g.setColor(Color.blue);
         // prevx starts at -1, so the first sample only starts the polyline.
         if (prevx >= 0)
            g.drawLine(prevx, prevy, xpos, ypos);
         prevx = xpos;
         prevy = ypos;
      }
      // In the density view the ordinate at the random variable is marked.
      if (pdf_flavor && RndX >= xlo && RndX <= xhi)
      {
         xpos = axismargin + (int)((RndX-xlo)*xscale);
         g.setColor(Color.red);
         g.drawLine(xpos, baseline, xpos, baseline - (int)Math.min(frescale*mass(RndX), top));
      }
   }
}
