/*
 * Poisson distribution with rate lambda. Masses come from logarithms: Lanczos is used below 700
 * and LogStirling from 700 up. The CDF goes through gammq. Parameters come through the
 * getParameter override, which supplies "30" for lambda when none is given, so GetArgValues
 * replaces the default of 2.5.
 */
package edu.rennerex;

public class PoissonDist extends Discrete {

double lambda;

public double CDFvalue( double fX )
{
	// The cumulative probability up to fX is evaluated as gammq(fX+1, lambda).
	return (ProbDistribution.gammq(fX+1.0,lambda));
}

public PoissonDist()
{
	init();
}

public double mass(double RV)
{
	double masslog;

	// GetArgValues accepts only lambda values below 700, so a parsed value never takes the
	// LogStirling branch.
	if (lambda >= 700)
		masslog = (RV * Math.log(lambda) - ProbDistribution.LogStirling(RV+1) - lambda);
	else
		masslog = (RV * Math.log(lambda) - ProbDistribution.Lanczos(RV+1) - lambda);
	return Math.exp(masslog);
}

public void SetIntrinsicValues()
{
   DistName = "Poisson";
   argscount = 1;
   Param_name = new String[argscount];
   Param_doubval = new double[argscount];
   PARAM_arg = new String[argscount];
   Param_name[0] = "lambda";   PARAM_arg[0] = "lambda";
   lambda = 2.5;
   RndX = 2.0;
}

public double next_pdf( double dummy, double v )
{
	if (v <= 0.0)
		return 0.0;
	return mass(v);
}

public double GetPDFMax()
{
	double fval;

	// Below 1 the largest mass is at zero, namely e^-lambda. Otherwise the mass formula is
	// evaluated at lambda itself.
	if (lambda < 1.0) fval = Math.exp(-lambda);
	else
		if (lambda >= 700.0)
			fval = Math.exp(lambda*Math.log(lambda) - ProbDistribution.LogStirling(lambda+1) - lambda);
		else
			fval = Math.exp(lambda*Math.log(lambda) - ProbDistribution.Lanczos(lambda+1) - lambda);

	return fval;
}

public void GetArgValues()
{
	Double DBL;
	double temp;
	
	String param = getParameter(PARAM_arg[0]);
	if (param != null) {
		DBL = Double.valueOf(param);
		temp = DBL.doubleValue();
		if (temp > 0.0 && temp < 700.0)
			lambda = temp;
	}
	Param_doubval[0] = lambda;
	
	param = getParameter(PARAM_randomvar);
	if (param != null)
		RndX = Integer.parseInt(param);
	if (RndX < 0) 
		RndX = 0;
	xlo = 0.0;
	// With lambda=30 this gives 30+4.5·5.477 ≈ 54.6. A small lambda is widened to at least 5.
	xhi = lambda + 4.5 * Math.sqrt(lambda);
	if (xhi < 5)
		xhi = 5.0;
	methodexists = true;
	if( lambda < 25.0)
		legendright = true; else legendright = false;
	}

public double InverseCDF(double prob)
{
	double dans;
	// Bisects the CDF over the plotting range and floors the result to a count.
	dans = BisectCDF(xlo,xhi,prob);
	return Math.floor(dans);
	}

public String getParameter(String para) {

	  // A non-empty inherited value wins. Otherwise lambda defaults to "30" and
	  // showresult/showparms default to "-1", and every other name yields null.
	  String p=super.getParameter(para);
	   if(p!=null && p.length()!=0)
	      return p;
	   if( para.equalsIgnoreCase("lambda"))
	      return "30";
	   if( para.equalsIgnoreCase("showresult"))
	      return "-1";
	   if( para.equalsIgnoreCase("showparms"))
	      return "-1";
	   return null;
	   }
	} // end of Poisson
