/*
 * Normal distribution with mean mu and standard deviation sigma, giving its CDF, density, peak and
 * inverse. GetArgValues must run before the density is used, because it sets sigmaSq. It also sets
 * the plotting window to four standard deviations either side of mu.
 */
package edu.rennerex;

public class NormalDist extends Continuous {

double mu,sigma,sigmaSq,SqrtRecipTwoPi;

public double CDFvalue( double fX )
{
	double area,v,z;
	// Standardises x. The CDF then adds or subtracts the gammp half-area from 0.5 according to the
	// sign of z.
	z = (fX - mu) / sigma;
	v = z * z / 2.0;
	v = 0.5 * ProbDistribution.gammp(0.5,v);
	// A negative v is reported as an area of -1.
	if( v < 0.0)
		area = -1;
	else {
		if (z < 0.0) area = 0.5 - v; else area = 0.5 + v;
	}
	return area;
}

public double mass(double fX)
{
	double temp;
	temp = fX - mu;
	return (SqrtRecipTwoPi * Math.exp(-0.5*temp*temp/sigmaSq)) / sigma;
}

public void SetIntrinsicValues()
{
   DistName = "Normal";
   argscount = 2;
   Param_name = new String[argscount];
   Param_doubval = new double[argscount];
   PARAM_arg = new String[argscount];
   Param_name[0] = "mu";   PARAM_arg[0] = "mu";
   Param_name[1] = "sigma";  PARAM_arg[1] = "Sigma";
   mu = 0.0;
   sigma = 1.0;
   RndX = 1.0;
   SqrtRecipTwoPi = 1 / Math.sqrt(2 * Math.PI);
   symmetric = true;
   legendright = false;
}

public double GetPDFMax()
{
	// The peak is at x=mu. With sigma=1 it is about 0.3989.
	return (SqrtRecipTwoPi / sigma);
}

public void GetArgValues()
{
	Double DBL;
	double temp;

	String param = getParameter(PARAM_arg[0]);
	if (param != null) {
		DBL = Double.valueOf(param);
		mu = DBL.doubleValue();
	}
	Param_doubval[0] = mu;
	param = getParameter(PARAM_arg[1]);
	if (param != null) {
		DBL = Double.valueOf(param);
		temp = DBL.doubleValue();
		if (temp > 0.0)
			sigma = temp;
	}
	Param_doubval[1] = sigma;
	sigmaSq = sigma * sigma;
	
	param = getParameter(PARAM_randomvar);
	if (param != null) {
		DBL = Double.valueOf(param);
		RndX = DBL.doubleValue();
	}
	// With the defaults the window is -4 to 4.
	xlo = mu - 4.0 * sigma;
	xhi = mu + 4.0 * sigma;
}

public double InverseCDF(double prob)
{
	return( mu + (sigma*StandInverse(prob)) );
}
}
