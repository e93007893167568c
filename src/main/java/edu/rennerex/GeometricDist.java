package edu.rennerex;

public class GeometricDist extends Discrete
{
	double p, logPcomplement;   // This is the parm of the dist.
	public double CDFvalue(double fX )
	{
		// P(X <= x) = 1 - (1-p)^x for X counted from 1; with p = .3, x = 2 gives 1 - .49 = .51.
		return 1.0 - Math.exp(fX * logPcomplement);
	}

	public double mass(double fX)
	{
		// (1-p)^(x-1) * p, so mass(1) = p, which is why GetPDFMax returns p.
		return p * Math.exp(logPcomplement*(fX-1.0));
	}

	public void SetIntrinsicValues()
	{
		DistName = "Geometric";
		argscount = 1;
		Param_name = new String[argscount];
		Param_doubval = new double[argscount];
		PARAM_arg = new String[argscount];
		Param_name[0] = "p"; PARAM_arg[0] = "probability";
		p = .3;
		RndX = 3;     // X ranges from 1 to infinity.  Choose X=3
		legendright = true;
	}

	public double next_pdf( double prob, double v )
	{
		return 0.0;  // There is no recursive formula.
	}

	public double GetPDFMax()
	{
        return p;
	}

	public void GetArgValues()
	{
		Double DBL;
		double temp;
		int n;

		String param = getParameter(PARAM_arg[0]);
		if (param != null) {
			DBL = Double.valueOf(param);
			temp = DBL.doubleValue();
			// p must lie strictly inside (0,1); at either end the log of 1-p is infinite or zero
			// and every formula below breaks.
			if ((temp > 0.0 ) && ( temp < 1.0))
				p = temp;
		}
		else {
			param = getParameter("p");
			if (param != null) {
				DBL = Double.valueOf(param);
				temp = DBL.doubleValue();
				if ((temp > 0.0 ) && ( temp < 1.0))
					p = temp;
			}
		}
		Param_doubval[0] = p;

		param = getParameter(PARAM_randomvar);
		if (param != null) {
			n = Integer.parseInt(param);
			RndX = n;
		}
		if (RndX < 0.0) RndX = 0.0;        // RndX can be > 100;
		// Must come after p is final, since CDFvalue, mass and InverseCDF all read this cached
		// log.
		logPcomplement = Math.log(1.0 - p);
		// Upper plot limit where the tail falls to 0.001; with p = .3, log(.001)/log(.7) is about
		// 19.4, so xhi = 19.
		n = (int) (Math.log(0.001) / logPcomplement);
		xhi = n;
		if (xhi < 5)
			xhi = 5;
	}

	public double InverseCDF(double prob)
	{
		double x;               // the floor is the largest integer .le. to a value
		x = Math.floor(Math.log(1.0 - prob) / logPcomplement);
		return x;
	}
}
