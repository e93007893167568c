/*
 * Models the Rayleigh distribution with scale beta. SetIntrinsicValues sets the name, the single
 * parameter and the defaults. GetArgValues then reads beta and the random-variable value through
 * getParameter and derives coef and the plot range. coef is assigned only in GetArgValues, so
 * CDFvalue and mass need it to have run first.
 */
package edu.rennerex;

public class RayleighDist extends Continuous
{ double beta;
  double coef;	// 1/(beta beta)

public double CDFvalue(double y)
   { return 1 - Math.exp(-0.5 * y * y * coef);}

public double mass(double y)
   { return coef * y * Math.exp(-0.5 * y * y * coef);}

public void SetIntrinsicValues()
   { DistName	= "Rayleigh";
     argscount	= 1;
     Param_name	= new String[argscount];
     Param_doubval	= new double[argscount];
     PARAM_arg	= new String[argscount];
    Param_name[0]	=	"beta";	PARAM_arg[0] =	"beta";
    beta	= 10.0;
    RndX	= beta;
    symmetric	= false;
    legendright	= true;}

/**
 * The density peaks at its mode y = beta, which gives (1/beta)·e^(-1/2).
 */
public double GetPDFMax()
   { return Math.exp(-0.5) / beta;}

public void GetArgValues()
   {String  varvalue;
    Double  value;
    double  v;
     varvalue	= getParameter(PARAM_arg[0]);
     if( varvalue != null)
       {value	= Double.valueOf(varvalue);
	v	= value.doubleValue();
	// Values outside (0, 36] are ignored, which keeps the default of 10.
	if( v > 0 && v <= 6*6) beta = v;}
     Param_doubval[0]=beta;
     varvalue	= getParameter(PARAM_randomvar);
     if( varvalue != null)
       { value	= Double.valueOf(varvalue);
         v	= value.doubleValue();
	if( v >= 0 && v <= 4.798*beta) RndX = v;}
      coef	= 1.0/(beta*beta);
      // upper bound leaves about 1e-5 of the probability mass outside the plot
      xlo	= 0;
      xhi	= 4.798*beta;
}

/**
 * Solves A = 1 - exp(-y²/(2beta²)) for y. A = 1 gives infinity.
 */
public double InverseCDF(double A)
   { return beta * Math.sqrt(-2.0 * Math.log(1.0 - A));}

}
