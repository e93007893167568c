/*
 * Negative binomial distribution for the number of failures before the r-th success, with success
 * probability p. NegBiSetup derives p^r, the mass at zero. It steps the recurrence coef2 *=
 * (1-p)·coef1/j to find xhi for plotting and nmax for summing, and records the largest mass.
 * next_pdf and InverseCDF reuse the shared coef1/coef2 in increasing order of j, and
 * SetCoefficients rewinds them to j=0.
 */
package edu.rennerex;

public class NegBinomialDist extends Discrete
{
	int r;                   // parms of the dist.
	double p;
	double fr, ftotal;
	double pcomp,pow_r_p;
	double nhigh,nmax,flargest;
	double coef1,coef2;

	public void SetCoefficients()
	{
		coef1 = fr-1;
		coef2 = 1.0;
	}

	public double CDFvalue(double fX)
	{
		return CdfSum;
	}

	public void SetIntrinsicValues()
	{
		DistName = "Negative Binomial";
		argscount = 2;
		Param_name = new String[argscount];
		Param_doubval = new double[argscount];
		PARAM_arg = new String[argscount];
		Param_name[0] = "r";      PARAM_arg[0] = "r";
		Param_name[1] = "p";      PARAM_arg[1] = "p";
		r = 5;
		p = 0.5;
		RndX = 5.0;
		methodexists = false;
		legendright = true;
		ParamName_X = "N";
	}

	public double next_pdf( double prob, double z )
	{
		if (z < xlo)
			return 0.0;

		if (z > nmax)
			return 0.0;

		// At zero the coefficients are reset, so later calls must come as z=1, 2, … in order.
		if (z == xlo) {
			SetCoefficients();
			return pow_r_p;
		} else {
			coef1++;
			// After the increment coef1 is r-1+z, so coef2 becomes C(r-1+z, z)(1-p)^z. For r=5,
			// p=0.5 and z=1: coef2=2.5 and the mass is 0.03125·2.5=0.078125.
			coef2 *= pcomp * coef1 / z;
			return pow_r_p * coef2;
		}
	}

	public double GetPDFMax()
	{
		return (flargest);
	}

	public void GetArgValues()
	{
		Double DBL;
		double dtemp;
		int temp;

		String param = getParameter(PARAM_arg[0]);
		if (param != null) {
			temp = Integer.parseInt(param);
			if (temp > 0)
				r = temp;
		}
		param = getParameter(PARAM_arg[1]);
		if (param != null) {
			DBL = Double.valueOf(param);
			dtemp = DBL.doubleValue();
			if ((dtemp > 0.0) && (dtemp < 1.0))
				p = dtemp;
		}
		param = getParameter(PARAM_randomvar);
		if (param != null) {
			temp = Integer.parseInt(param);
			if (temp >= 0)
				RndX = temp;
		} else {
			param = getParameter("N");
			if (param != null) {
				temp = Integer.parseInt(param);
				if (temp >= 0)
					RndX = temp;
			} else {
				// An X is read as a total number of trials. It is turned into failures by
				// subtracting r, and only when X≥r.
				param = getParameter("X");
				if (param != null) {
					temp = Integer.parseInt(param);
					if (temp >= r)
						RndX = temp - r;
				} 
			}
		}
		Param_doubval[0] = r;
		Param_doubval[1] = p;

		fr = Param_doubval[0];
		// Setup reads fr, p and RndX, so it must follow their parsing.
		NegBiSetup();
	}

	public double InverseCDF(double prob)
	{
		// A prob below the mass at zero gives 0.
		if (prob < pow_r_p)
			return 0.0;
		
		SetCoefficients();
		double j, p, sum;
		j = 0.0;
		p = pow_r_p;
		sum = p;
		
		// Adds masses until the sum reaches prob, or stops at nmax.
		while (j < nmax) {
			if (sum >= prob)
				break;
			j++;
			coef1++;
			coef2 *= pcomp * coef1 / j; // coeff for prob(j)
			p = pow_r_p * coef2;
			sum += p;
		}
		SetCoefficients();
		return j;
	}

	public void NegBiSetup()
	{
		double fmaxpoints;
		double prob, j;

		xlo = 0.0;
		ftotal = fr + RndX;
		pcomp = 1.0 - p;
		pow_r_p = Math.exp(fr*Math.log(p));
		nhigh = pcomp * fr / p;     // Mean number of failures
		fmaxpoints = 8000.0;
		firstpdf = 0.0;
		SetCoefficients();

		j = 0.0;
		prob = pow_r_p;
		flargest = prob;
		// Stops after 8000 points. Otherwise it stops once j has passed the mean number of
		// failures and the mass has dropped to 5e-7 or less. With the defaults the mean is 5.
		do {
			j++;
			coef1++;
			coef2 *= pcomp * coef1 / j;
			prob = pow_r_p * coef2;
			flargest = Math.max(prob,flargest);
			if (j >= fmaxpoints)
				break;
			if (j < nhigh)
				continue;
			if( prob > 0.0000005)
				continue;// Stop computing values at 1-part-in-2-million
			break;
		} while (true);
		xhi = j;
		nmax = j;

		// There can be a large number of terms in this distribution.  To avoid
		// excess computing time, stop the sum by examining the area under the
		// pdf and find a number such that the area between there and infinity
		//  is sure to be small.
		
		while (true) {
			// Continues from xhi. nmax becomes the last j whose mass exceeds 1e-20, capped near
			// 8000. This makes the summing range longer than the plotted range.
			if (j >= fmaxpoints)
				break;
			if (prob > 1.0e-20) {
				nmax = j;
				j++;
				coef1++;
				coef2 *= pcomp * coef1 / j;
				prob = pow_r_p * coef2;
			} else
				break;
		}
	}
}
