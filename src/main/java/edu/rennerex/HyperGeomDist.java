/*
 * Hypergeometric distribution with population N, sample size n and T successes in the population.
 * Probabilities are not computed one by one. Each is the previous one times a ratio built from
 * coef1..coef3, starting from firstpdf at range0. next_pdf, GetPDFMax and InverseCDF advance those
 * shared coefficients, and SetCoefficients rewinds them. GetArgValues must run first, because it
 * fills fpop, fsamp, fsucc, range0, xhi and firstpdf.
 */
package edu.rennerex;

public class HyperGeomDist extends Discrete
{
	int Npop, nsamp, Tsuccess;
	double fpop,fsamp, fsucc;
	double coef1, coef2, coef3, range0;

	/**
	 * Rewinds the recurrence to x=range0. With the defaults N=90, n=30, T=20: range0=0, coef1=41,
	 * coef2=30, coef3=20.
	 */
	public void SetCoefficients()
	{
		coef1 = fpop - fsucc - fsamp + range0 + 1;
		coef2 = fsamp - range0;
		coef3 = fsucc - range0;
	}

	public double CDFvalue(double fX)
	{
		return CdfSum;
	}

	public void SetIntrinsicValues()
	{
		DistName = "Hypergeometric";
		argscount = 3;
		Param_name = new String[argscount];
		Param_doubval = new double[argscount];
		PARAM_arg = new String[argscount];
		Param_name[0] = "N";
		PARAM_arg[0] = "popsize";
		Param_name[1] = "n";
		PARAM_arg[1] = "samplesize";
		Param_name[2] = "T";
		PARAM_arg[2] = "popsuccess";
		Npop = 90;
		nsamp = 30;
		Tsuccess = 20;
		RndX = 12.0;
		methodexists = false;
		legendright = true;
	}

	public double next_pdf( double prob, double z )
	{
		double newpdf;

		// Values outside [range0, xhi] have zero probability.
		if (z < range0)
			return 0.0;

		if (z > xhi)
			return 0.0;

		// Reaching the lowest value resets the coefficients. Calls must then come with z=range0+1,
		// range0+2, and so on, so each step uses the right coefficients.
		if (z == range0) {
			SetCoefficients();
			return firstpdf;
		}

		// pdf(z)/pdf(z-1) = coef2*coef3/(z*coef1)
		newpdf = prob  * coef2* coef3 / (z*coef1);

		coef1++;               // Update coefficients for the next time.
		coef2--;
		coef3--;
		return newpdf;
	}

	public double GetPDFMax()
	{
		double j,fhi;
		// Walks the whole support, keeping the largest probability. It then rewinds, so next_pdf
		// is not left mid-sequence.
		SetCoefficients();
		fhi = firstpdf;
		j = range0;
		double p = fhi;
		while (j < xhi) {
			j++;
			p *= coef2* coef3 / (j*coef1);
			if (p > fhi)
				fhi = p;
			coef1++;
			coef2--;
			coef3--;
		}
		SetCoefficients();
		return fhi;
    }
	
	public void GetArgValues()
	{
		int n;
		String param = getParameter(PARAM_arg[0]);
		if (param != null) {
			n = Integer.parseInt(param);
			if (n >= 2)
				Npop = n;
		}

		param = getParameter(PARAM_arg[1]);
		if (param != null) {
			n = Integer.parseInt(param);
			if (n > 0 && n <= Npop)
				nsamp = n;
		}
		// The default sample size can exceed a smaller population given by the caller. For
		// example, N=20 makes nsamp 19.
		if (nsamp > Npop)
			nsamp = Npop -1;

		param = getParameter(PARAM_arg[2]);
		if (param != null) {
			n = Integer.parseInt(param);
			if (n > 0 && n <= Npop)
				Tsuccess = n;
		}
		if (Tsuccess > Npop)
			Tsuccess = Npop-1;

		param = getParameter(PARAM_randomvar);
		if (param != null) {
			n = Integer.parseInt(param);
			RndX = n;
		}

		Param_doubval[0] = Npop;
		Param_doubval[1] = nsamp;
		Param_doubval[2] = Tsuccess;

		fpop = Param_doubval[0];
		fsamp = Param_doubval[1];
		fsucc = Param_doubval[2];
		
		xlo = 0.0;
		// The support runs from max(n-N+T, 0) to min(n, T).
		range0 = Math.max((fsamp - fpop + fsucc),0.0);
		xhi = Math.min(fsamp, fsucc);
		SetCoefficients();
		
		double dlog;

		// The terms are combined as logarithms and exponentiated into the probability at range0.
		dlog = ProbDistribution.Lanczos(fpop-fsucc+1) - ProbDistribution.Lanczos(coef2+1) -
			ProbDistribution.Lanczos(fpop-fsucc- coef2+1) + ProbDistribution.Lanczos(fsucc+1) -
			ProbDistribution.Lanczos(range0+1) - ProbDistribution.Lanczos(fsucc- range0+1) -
			ProbDistribution.Lanczos(fpop+1) + ProbDistribution.Lanczos(fsamp+1) +
			ProbDistribution.Lanczos(fpop-fsamp+1);
		firstpdf = Math.exp(dlog);
	}

	public double InverseCDF(double prob)
	{
		// A prob below the first mass gives 0.
		if (prob < firstpdf)
			return 0.0;
		
		SetCoefficients();
		double j,p,sum;
		j = range0;
		p = firstpdf;
		sum = p;
		// Adds masses until the running sum reaches prob. It returns that value, or xhi if the sum
		// never gets there.
		while (j < xhi) {
			if (sum >= prob)
				break;
			j++;
			p *= coef2* coef3 / (j*coef1);    // equation is for prob(j)
			sum += p;
			coef1++;
			coef2--;
			coef3--;
		}

		SetCoefficients();
		return j;
	}
}
