/*
 * Implements a Gumbel distribution with location a and scale b. Closed forms give the CDF,
 * density, peak height and inverse. GetArgValues reads a, b and the random variable, then sets the
 * plotting window from a-2.5b to a+10b.
 */
package edu.rennerex;

public class GumbelDist extends Continuous
{
	double a,b;                 // This is the parm of the dist.
	public double CDFvalue(double fX )
	{
		return Math.exp(- Math.exp(-(fX-a)/b));
	}

	public double mass(double fX)
	{
		double temp = Math.exp(-(fX-a)/b);
		// With t = exp(-(x-a)/b), the density is t·exp(-t)/b, written as a division. At x=a, t=1,
		// which gives 1/(b·e).
		return temp / (b * Math.exp(temp));
	}

	public void SetIntrinsicValues()
	{
		DistName = "Gumbel";
		argscount = 2;
		Param_name = new String[argscount];
		Param_doubval = new double[argscount];
		PARAM_arg = new String[argscount];
		Param_name[0] = "a"; PARAM_arg[0] = "a";
		Param_name[1] = "b"; PARAM_arg[1] = "b";
		a = 10.0;
		b = 18.0;
		RndX = 12;
		symmetric = false;
		legendright = true;
	}

	public double GetPDFMax()
	{
        // The density peaks at x=a. With the default b=18 this is 1/(18·2.718), about 0.0204.
        return 1.0/(b * Math.exp(1));
	}

	public void GetArgValues()
	{
		Double DBL;
		double temp;

		String param = getParameter(PARAM_arg[0]);
		if (param != null) {
			DBL = Double.valueOf(param);
			a = DBL.doubleValue();
		}
		Param_doubval[0] = a;

		param = getParameter(PARAM_arg[1]);
		if (param != null) {
			DBL = Double.valueOf(param);
			temp = DBL.doubleValue();
			// A scale outside (0, 10000] is ignored and the previous b is kept.
			if ((temp > 0.0 ) && (temp <= 10000.0))
				b = temp;
		}
		Param_doubval[1] = b;

		param = getParameter(PARAM_randomvar);
		if (param != null) {
			DBL = Double.valueOf(param);
			temp = DBL.doubleValue();
			// RndX is kept only if it falls inside the window set just below.
			if (temp > (a - 2.5*b) && temp <= (a + 10*b))
				RndX = temp;
		}
		xlo = a - (2.5 * b);
		xhi = a + (10 * b);
	}

	public double InverseCDF(double prob)
	{
		double x;
		// Solves exp(-exp(-(x-a)/b)) = prob for x. A prob of 0 or 1 gives an infinite result.
		x = a - b * Math.log(-Math.log(prob));
		return x;
	}
}
