/*
 * Models the Weibull distribution with CDF 1 - exp(-alpha·y^beta). SetIntrinsicValues sets the
 * defaults, and GetArgValues reads alpha, beta and the random-variable value and sets the plot
 * range [0, xhi]. mass reads xhi, so GetArgValues must run before it.
 */
package edu.rennerex;

public class WeibullDist extends Continuous
{ double alpha, beta;

public double CDFvalue(double y)
   { return 1 - Math.exp(-alpha*Math.pow(y,beta));}

public double mass(double y)
   {double a1;
    // The density is zero outside the plotted interval (0, xhi).
    if( y <= 0 || y >= xhi) return 0;
    a1	= Math.pow(y,beta - 1);
    // a1 is y^(beta-1), so y·a1 is y^beta, and this equals
    // alpha·beta·y^(beta-1)·exp(-alpha·y^beta).
    return alpha * beta * a1/Math.exp(alpha * y * a1);
   }

public void SetIntrinsicValues()
   { DistName	= "Weibull";
     argscount	= 2;
     Param_name	= new String[argscount];
     Param_doubval	= new double[argscount];
     PARAM_arg	= new String[argscount];
    Param_name[0]	=	"alpha";	PARAM_arg[0] =	"alpha";
    Param_name[1]	=	"beta";	PARAM_arg[1] =	"beta";
    alpha	= 2.0;
    beta	= 6.0;
    RndX	= 0.8;
    symmetric	= false;
   }
public double GetPDFMax()
   {double a1;
    // The mode is ((beta-1)/(alpha·beta))^(1/beta), so a1 is the mode raised to beta-1, and
    // alpha·mode^beta reduces to (beta-1)/beta. With beta = 1 the mode is 0 and the peak is alpha.
    a1 = Math.pow((beta - 1)/(alpha * beta), (beta - 1)/beta);
    return alpha * beta * a1 * Math.exp((1-beta)/beta);
   }
public void GetArgValues()
   {String  varvalue;
    Double  value;
    double  v;
    double        yhi;
    varvalue	= getParameter(PARAM_arg[0]);
    if( varvalue != null)
       {value	= Double.valueOf(varvalue);
	v	= value.doubleValue();
	if( v > 0 ) alpha = v;}
     Param_doubval[0]=alpha;
    varvalue	= getParameter(PARAM_arg[1]);
    if( varvalue != null)
       {value	= Double.valueOf(varvalue);
	v	= value.doubleValue();
	// Betas below 1 are rejected, which keeps the mode formula in GetPDFMax at y ≥ 0.
	if( v >= 1) beta = v;}
     Param_doubval[1]=beta;
     varvalue	= getParameter(PARAM_randomvar);
     if( varvalue != null)
       {yhi = Math.pow(Math.log(1.0E+5)/alpha, 1.0/beta);
	value	= Double.valueOf(varvalue); v	= value.doubleValue();
	if( v <= yhi) RndX = v;}
     // plot up to the point where the CDF reaches 1 - 1e-4
     yhi = Math.pow(Math.log(1.0E+4)/alpha, 1.0/beta);
     xlo = 0;
     xhi = yhi;
     legendright = alpha > 2*beta;
  }

/**
 * Solves A = 1 - exp(-alpha·y^beta) for y.
 */
public double InverseCDF(double A)
   { return Math.pow(-Math.log(1 - A)/alpha, 1/beta);}

}
