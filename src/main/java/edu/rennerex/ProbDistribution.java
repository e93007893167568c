package edu.rennerex;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

// =====================================================================
// Base of the distribution applets: the parameters, the special functions,
// the inverse CDF by bisection, and the applet's init and paint, which show
// the density (pdf) and, below it, the area up to the random variable (cdf).
public abstract class ProbDistribution extends Applet
{
   protected String   DistName;
   protected int      argscount;
   protected String[] Param_name, PARAM_arg;
   protected double[] Param_doubval;
   protected double   RndX, xlo, xhi, axisratio;
   protected boolean  IsDiscrete, legendright, pdf_flavor;
   protected int      apwidth, axismargin, baseline;
   protected String   PARAM_randomvar = "randomvar", ParamName_X = "X";

   public abstract double CDFvalue(double fX);
   public abstract double mass(double fX);
   public abstract double InverseCDF(double prob);
   public abstract void SetDiscreteness();
   public abstract void SetIntrinsicValues();
   public abstract void GetArgValues();
   public abstract double GetPDFMax();
   public abstract void paint_draw(Graphics g, double frescale);
// ---------------------------------------------------------------------------
   public String getParameter(String name)
   {
      try { return super.getParameter(name); }
      catch (NullPointerException e) { return null; }   // no host has set an AppletStub
   }
// ---------------------------------------------------------------------------
   public void init()
   {
      Dimension d = getSize();
      if (d.width <= 0 || d.height <= 0)   // no size from a host yet
         setSize(400, 300);
      apwidth = getSize().width;
      axismargin = 30;
      // Example: width 400 and margin 30 give (400 - 60) / 400 = 0.85.
      axisratio = (apwidth - 2.0*axismargin) / apwidth;
      SetDiscreteness();
      SetIntrinsicValues();
      GetArgValues();
   }
// ---------------------------------------------------------------------------
   public void paint(Graphics g)
   {
      Dimension d = getSize();
      int    plotheight, i, x, y;
      double frescale;
      String[] legend;

      apwidth = d.width;
      axisratio = (apwidth - 2.0*axismargin) / apwidth;
      // Both plots share the height left after three margins: height 300 gives (300 - 90) / 2 =
      // 105 pixels each.
      plotheight = (d.height - 3*axismargin) / 2;
      // Pixels per density unit, chosen so that the density's maximum reaches the top of a plot.
      // Both plots use the same scale.
      frescale = plotheight / GetPDFMax();

      g.setColor(Color.white);
      g.fillRect(0, 0, d.width, d.height);
      g.setColor(Color.black);
      g.drawRect(0, 0, d.width-1, d.height-1);

      // upper plot: the density, the random variable marked
      pdf_flavor = true;
      // paint_draw reads pdf_flavor and baseline from the fields, so both are set before each
      // call.
      baseline = axismargin + plotheight;
      PaintAxis(g, "pdf");
      paint_draw(g, frescale);
      // lower plot: the area up to the random variable
      pdf_flavor = false;
      // With margin 30 and plot height 105, the two plots sit on y = 135 and y = 270.
      baseline = 2*(axismargin + plotheight);
      PaintAxis(g, "cdf");
      paint_draw(g, frescale);

      // the legend comes after paint_draw: discrete running sums are set there
      legend = new String[argscount + 4];
      legend[0] = DistName;
      for (i = 0; i < argscount; i++)
         legend[i+1] = Param_name[i] + " = " + Round4(Param_doubval[i]);
      legend[argscount+1] = ParamName_X + " = " + Round4(RndX);
      legend[argscount+2] = (IsDiscrete ? "P(" + ParamName_X + "=x) = " : "f(x) = ") + Round4(mass(RndX));
      legend[argscount+3] = "P(" + ParamName_X + "<=x) = " + Round4(CDFvalue(RndX));
      g.setColor(Color.black);
      for (i = 0; i < legend.length; i++)
      {
         x = legendright ? apwidth - axismargin - g.getFontMetrics().stringWidth(legend[i]) : axismargin + 4;
         y = axismargin + (i+1)*g.getFontMetrics().getHeight();
         g.drawString(legend[i], x, y);
      }
   }
// ---------------------------------------------------------------------------
   void PaintAxis(Graphics g, String title)
   {
      g.setColor(Color.black);
      g.drawLine(axismargin, baseline+1, apwidth-axismargin, baseline+1);
      g.drawString(title, 4, baseline - 4);
      g.drawString("" + Round4(xlo), axismargin, baseline + 14);
      String s = "" + Round4(xhi);
      g.drawString(s, apwidth - axismargin - g.getFontMetrics().stringWidth(s), baseline + 14);
   }
// ---------------------------------------------------------------------------
   static double Round4(double v)
   {
      // Rounds half up to 4 decimals, e.g. 1.23456 gives 1.2346.
      return Math.round(v*10000.0) / 10000.0;
   }
// ---------------------------------------------------------------------------
   // Inverse CDF: the x in [lo,hi] where CDFvalue(x) reaches p, found by bisection.
   public double BisectCDF(double lo, double hi, double p)
   {
      double mid = 0.5*(lo+hi);
      // Keeps CDFvalue(lo) < p <= CDFvalue(hi) whenever that held at the start. It stops once the
      // bracket is under 1e-12 relative to mid, or after 200 halvings. If p lies outside the
      // bracket, the result runs to that end.
      for (int i = 0; i < 200 && hi-lo > 1.e-12*(1.0+Math.abs(mid)); i++)
      {
         if (CDFvalue(mid) < p)
            lo = mid;
         else
            hi = mid;
         mid = 0.5*(lo+hi);
      }
      return mid;
   }
// ---------------------------------------------------------------------------
   // log Gamma(x), x > 0, by the Lanczos approximation (g=7, 9 terms).
   public static double Lanczos(double x)
   {
      final double[] c = { 0.99999999999980993, 676.5203681218851, -1259.1392167224028,
         771.32342877765313, -176.61502916214059, 12.507343278686905,
         -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7 };
      double sum, t;

      // log Gamma(x) = log Gamma(x+1) - log x moves a small x into the range where the series is
      // accurate.
      if (x < 0.5)                          // G(x) = G(x+1)/x
         return Lanczos(x+1.0) - Math.log(x);
      // The series is taken in x - 1, and t = (x - 1) + g + 0.5 with g = 7.
      x -= 1.0;
      sum = c[0];
      for (int i = 1; i < 9; i++)
         sum += c[i] / (x+i);
      t = x + 7.5;
      return 0.5*Math.log(2*Math.PI) + (x+0.5)*Math.log(t) - t + Math.log(sum);
   }
// ---------------------------------------------------------------------------
   // log Gamma(x) by Stirling's series, for large x.
   public static double LogStirling(double x)
   {
      // The terms are 1/(12x) - 1/(360x^3) + 1/(1260x^5). At x = 10 the last term is below 1e-8.
      double r = 1.0/(x*x);
      return (x-0.5)*Math.log(x) - x + 0.5*Math.log(2*Math.PI)
             + (1.0/12.0 - r*(1.0/360.0 - r/1260.0)) / x;
   }
// ---------------------------------------------------------------------------
   // log of the binomial coefficient C(n,k).
   public static double LogBinCoef(double n, double k)
   {
      // C(n,k) = Gamma(n+1) / (Gamma(k+1) Gamma(n-k+1)); e.g. n = 5, k = 2 gives log 10, about
      // 2.302585. Non-integer n and k are accepted.
      return Lanczos(n+1.0) - Lanczos(k+1.0) - Lanczos(n-k+1.0);
   }
// ---------------------------------------------------------------------------
   // Regularized incomplete beta I_x(a,b); -1 when the continued fraction fails.
   public static double betai(double a, double b, double x)
   {
      double front, cf;

      if (x <= 0.0)
         return 0.0;
      if (x >= 1.0)
         return 1.0;
      // front = x^a (1-x)^b / B(a,b). It is built in logs so that large Gamma values do not
      // overflow.
      front = Math.exp(Lanczos(a+b) - Lanczos(a) - Lanczos(b) + a*Math.log(x) + b*Math.log(1.0-x));
      // the fraction converges fast below the mean (a+1)/(a+b+2); above it use I_x(a,b) = 1 - I_1-x(b,a)
      if (x < (a+1.0)/(a+b+2.0))
      {
         cf = BetaFraction(a, b, x);
         // A fraction that did not converge is passed on as -1, so callers must test for it.
         return cf < 0.0 ? -1.0 : front*cf/a;
      }
      cf = BetaFraction(b, a, 1.0-x);
      return cf < 0.0 ? -1.0 : 1.0 - front*cf/b;
   }
// ---------------------------------------------------------------------------
   // Continued fraction of the incomplete beta (modified Lentz); -1 if it does not converge.
   static double BetaFraction(double a, double b, double x)
   {
      final double tiny = 1.e-300;
      double c = 1.0, d, f, num, delta;
      int m;

      d = 1.0 - (a+b)*x/(a+1.0);
      // A denominator near 0 is replaced by tiny so that the Lentz products stay finite.
      d = 1.0 / (Math.abs(d) < tiny ? tiny : d);
      f = d;
      for (m = 1; m <= 10000; m++)
      {
         // even step, then odd step
         num = m*(b-m)*x / ((a+2*m-1.0)*(a+2*m));
         d = 1.0 + num*d;   d = 1.0 / (Math.abs(d) < tiny ? tiny : d);
         c = 1.0 + num/c;   if (Math.abs(c) < tiny) c = tiny;
         f *= d*c;
         num = -(a+m)*(a+b+m)*x / ((a+2*m)*(a+2*m+1.0));
         d = 1.0 + num*d;   d = 1.0 / (Math.abs(d) < tiny ? tiny : d);
         c = 1.0 + num/c;   if (Math.abs(c) < tiny) c = tiny;
         delta = d*c;
         f *= delta;
         // Stops when a full even and odd step changes f by less than 1e-14 relatively; there are
         // at most 10000 steps.
         if (Math.abs(delta-1.0) < 1.e-14)
            return f;
      }
      return -1.0;
   }
// ---------------------------------------------------------------------------
   // Regularized lower incomplete gamma P(a,x); -1 on failure.
   public static double gammp(double a, double x)
   {
      if (x < 0.0 || a <= 0.0)
         return -1.0;
      // The series converges fast below a+1 and the fraction above it. The other tail follows as
      // the complement.
      if (x < a+1.0)
         return GammaSeries(a, x);
      double q = GammaFraction(a, x);
      return q < 0.0 ? -1.0 : 1.0 - q;
   }
// ---------------------------------------------------------------------------
   // Regularized upper incomplete gamma Q(a,x) = 1 - P(a,x); -1 on failure.
   public static double gammq(double a, double x)
   {
      if (x < 0.0 || a <= 0.0)
         return -1.0;
      if (x < a+1.0)
      {
         double p = GammaSeries(a, x);
         return p < 0.0 ? -1.0 : 1.0 - p;
      }
      return GammaFraction(a, x);
   }
// ---------------------------------------------------------------------------
   // P(a,x) by its series, for x < a+1; -1 if it does not converge.
   static double GammaSeries(double a, double x)
   {
      double term, sum, n;

      // P(a,0) is 0 without summing.
      if (x == 0.0)
         return 0.0;
      term = sum = 1.0/a;
      for (n = 1; n <= 100000; n++)
      {
         term *= x/(a+n);
         sum += term;
         if (Math.abs(term) < Math.abs(sum)*1.e-16)
            return sum * Math.exp(a*Math.log(x) - x - Lanczos(a));
      }
      return -1.0;
   }
// ---------------------------------------------------------------------------
   // Q(a,x) by its continued fraction (modified Lentz), for x >= a+1; -1 if it does not converge.
   static double GammaFraction(double a, double x)
   {
      final double tiny = 1.e-300;
      double b, c, d, f, num, delta;

      b = x + 1.0 - a;
      // c starts at 1/tiny, the Lentz start for a fraction whose leading term is 0.
      c = 1.0/tiny;
      d = 1.0/b;
      f = d;
      for (int i = 1; i <= 100000; i++)
      {
         num = -i*(i-a);
         b += 2.0;
         d = num*d + b;   d = 1.0 / (Math.abs(d) < tiny ? tiny : d);
         c = b + num/c;   if (Math.abs(c) < tiny) c = tiny;
         delta = d*c;
         f *= delta;
         if (Math.abs(delta-1.0) < 1.e-14)
            return f * Math.exp(a*Math.log(x) - x - Lanczos(a));
      }
      return -1.0;
   }
}
