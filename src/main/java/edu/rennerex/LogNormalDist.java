/*
 * Log-normal distribution, where ln X is normal with mean mu and standard deviation sigma. The CDF
 * standardises ln x and combines halves from gammp. GetArgValues also sets SqrtRecipTwoPi, which
 * mass and GetPDFMax need, so it must run before them.
 */
package edu.rennerex;

public class LogNormalDist extends Continuous
{
	double mu,sigma,sigmaSq,SqrtRecipTwoPi;               // This is the parm of the dist.

	public double CDFvalue( double fX )
	{
		double area,v,z;
		// Non-positive x is outside the support and reported as -1.
		if (fX <= 0.0)
			return -1;
	    z = (Math.log(fX) - mu) / sigma;
		v = z * z / 2.0;
		v = 0.5 * ProbDistribution.gammp(0.5,v);
		if (v < 0.0)
			area = -1.0;
	    else {
			// v is treated as the area between the mean and |z|. It is added to or subtracted from
			// one half according to the sign of z.
			if (z < 0.0) area = 0.5 - v; else area = 0.5 + v;
		}
		return area;
	}

	public double mass(double fX)
	{
		double temp;
		// Near zero the density returns 0 instead of taking the log of x.
		if (fX < 1e-13)
			return 0.0;
		temp = (Math.log(fX) - mu) / sigma;
		return (SqrtRecipTwoPi * Math.exp(-0.5*temp*temp)) / (fX*sigma);
	}

	public void SetIntrinsicValues()
	{
		DistName = "LogNormal";
		argscount = 2;
		Param_name = new String[argscount];
		Param_doubval = new double[argscount];
		PARAM_arg = new String[argscount];
		Param_name[0] = "mu";    PARAM_arg[0] = "mu";
		Param_name[1] = "sigma"; PARAM_arg[1] = "Sigma";
		mu = 1.0;
		sigma = 0.3;
		RndX = 3;
		symmetric = false;
		finegraphics = true;
	}

	public double GetPDFMax()
	{
		// The density peaks at x = exp(mu - sigma²). There the value reduces to exp(sigma²/2 -
		// mu)/(sigma·√(2π)).
		return (SqrtRecipTwoPi * Math.exp(0.5*sigmaSq - mu)) / sigma;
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
			if (temp > 0.0 )
				sigma = temp;
		}
		Param_doubval[1] = sigma;
		sigmaSq = sigma * sigma;

		param = getParameter(PARAM_randomvar);
		if (param != null) {
			DBL = Double.valueOf(param);
			temp = DBL.doubleValue();
			if (temp >= 0.0)
				RndX = temp;
		}
		SqrtRecipTwoPi = 1 / Math.sqrt(2 * Math.PI);
		// The legend side depends on the skew; it goes right once sigma exceeds 0.25.
		if (sigma > 0.25)
			legendright = true; else legendright = false;

		xlo = 0.0;
		// Try to NUMERICALLY extend the limit correctly for skewed and
		// long-tailed dists.
		temp = Math.exp(mu + mu + sigmaSq + sigmaSq) - Math.exp(mu + mu - sigmaSq);
		// With the defaults mu=1 and sigma=0.3, the difference is 8.846-6.753=2.093. xhi is then
		// 2.599+3.5·1.447 ≈ 7.66, under the cap of 25.
		temp = Math.exp(mu - 0.5*sigmaSq) + 3.5 * Math.sqrt(temp);
		if (temp > 25)
			temp = 25;               // Largest X value
		xhi = temp;
	}

	public double InverseCDF(double prob)
	{
		return Math.exp(mu + sigma*StandInverse(prob));
	}
}
