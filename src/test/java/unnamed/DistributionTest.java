package unnamed;

import static org.junit.Assert.*;
import edu.rennerex.*;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Test;

/**
 * The probability distributions of edu.rennerex and the Comp_Statistic component.
 */
public class DistributionTest
{
  /** An applet host's part: the parameters of the distribution. */
  static ProbDistribution Hosted(ProbDistribution d,Map<String,String> params)
  {
    d.setStub(new AppletStub(){
      public boolean isActive(){return true;}
      public URL getDocumentBase(){return null;}
      public URL getCodeBase(){return null;}
      public String getParameter(String name){return params.get(name);}
      public AppletContext getAppletContext(){return null;}
      public void appletResize(int w,int h){}
    });
    d.init();
    return d;
  }

  /**
   * Computed cdf values and quantiles against known figures: the normal (incomplete gamma P and
   * the inverse normal), Poisson (Q), binomial (incomplete beta), chi-square (bisection), F; a
   * Poisson with no host takes its default lambda 30; gammp/gammq give -1 on a bad argument; the
   * negative binomial and hypergeometric quantiles are the first outcome whose cdf reaches p.
   */
  @Test
  public void CdfValuesAndQuantiles() throws Exception
  {
    NormalDist n=(NormalDist)Hosted(new NormalDist(),Map.of("mu","10","Sigma","2"));
    assertEquals(0.975,n.CDFvalue(10+2*1.96),1e-4);
    assertEquals(10-2*1.95996,n.InverseCDF(0.025),1e-4);
    assertEquals(0.5484,new PoissonDist().CDFvalue(30),1e-4);
    assertEquals(0.5438,Hosted(new PoissonDist(),Map.of("lambda","2.5")).CDFvalue(2),1e-4);
    BinomialDist b=(BinomialDist)Hosted(new BinomialDist(),Map.of("samplesize","10","probability","0.5"));
    assertEquals(0.828125,b.CDFvalue(6),1e-9);
    assertEquals(1.0,b.CDFvalue(10),1e-9);
    assertEquals(0.24609375,b.mass(5),1e-9);
    ChiSquareDist c=(ChiSquareDist)Hosted(new ChiSquareDist(),Map.of("DegreesFreedom","8"));
    assertEquals(0.6577,c.CDFvalue(9),1e-4);
    assertEquals(15.507,c.InverseCDF(0.95),1e-3);
    assertEquals(0.95,Hosted(new FTestDist(),Map.of("df_1","6","df_2","16")).CDFvalue(2.741),1e-4);
    assertEquals(-1.0,ProbDistribution.gammp(0.5,-1),0);
    assertEquals(-1.0,ProbDistribution.gammq(0,1),0);
    NegBinomialDist nb=(NegBinomialDist)Hosted(new NegBinomialDist(),Map.of("r","5","p","0.5"));
    assertEquals(1.0,nb.InverseCDF(0.05),0);
    assertEquals(4.0,nb.InverseCDF(0.5),0);
    assertEquals(7.0,Hosted(new HyperGeomDist(),Map.of()).InverseCDF(0.5),0);
  }

  /**
   * The densities of Beta for a+b>=60 (also with a just above 1) and of F for df1>=3, whose
   * normaliser 1/B is taken in logs.
   */
  @Test
  public void BetaAndFDensities() throws Exception
  {
    assertEquals(6.092866,Hosted(new BetaDist(),Map.of("a","30","b","40")).mass(0.4),1e-6);
    assertEquals(33.172723,Hosted(new BetaDist(),Map.of("a","1.005","b","60")).mass(0.01),1e-5);
    assertEquals(0.399552,Hosted(new FTestDist(),Map.of("df_1","4","df_2","20")).mass(1.2),1e-6);
  }

  /**
   * What a paint shows: the exponential Gamma (alpha 1) has a finite peak, and a negative binomial
   * wider than the plot (two outcomes a pixel) gives P(X<=x) and P(X=x) over every outcome.
   */
  @Test
  public void PlotPeakAndSumsOverAWideRange() throws Exception
  {
    assertEquals(4.0,Hosted(new GammaDist(),Map.of("alpha","1")).GetPDFMax(),0.25);
    NegBinomialDist nb=(NegBinomialDist)Hosted(new NegBinomialDist(),Map.of("r","50","p","0.1","randomvar","450"));
    nb.paint(new BufferedImage(400,300,BufferedImage.TYPE_INT_RGB).getGraphics());
    assertEquals(0.521802,nb.CDFvalue(450),1e-6);
    assertEquals(0.005937,nb.mass(450),1e-6);
  }

  /**
   * Job 40: Comp_Statistic in a frame shows the Poisson distribution (its grey bars are on the
   * screen while the program waits).
   */
  @Test
  public void StatisticComponentShowsPoissonInAFrame() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f Stats\ncomp create unnamed.Comp_Statistic st\n"
      +"f add st c\nf locate 0 0\nf size 400 400\nf show\nsysexecw sleep 6\nstrln end\nqueen exit\n").getBytes("UTF-8"));
    int[] grey={0};
    Thread shooter=new Thread(() -> {
      try{
        Robot r=new Robot();
        for(int i=0;i<12 && grey[0]==0;i++)
        {
          r.delay(1000);
          BufferedImage im=r.createScreenCapture(new Rectangle(0,0,400,400));
          for(int x=0;x<400;x++) for(int y=0;y<400;y++) if((im.getRGB(x,y)&0xffffff)==0x808080) grey[0]++;
        }
      }catch(Exception e){}
    });
    shooter.start();
    String out=QueenRun.Run(dir,"","unnamed.QueenPc","-c","-init:s.txt");
    shooter.join();
    assertFalse(out,out.contains("Error")||out.contains("Exception"));
    assertTrue(out,out.contains("end"));
    assertTrue("no Poisson bars on the screen",grey[0]>50);
  }

  /**
   * Comp_Statistic runs its event commands: the mouse moves onto the distribution and clicks it
   * (the click command ends the program).
   */
  @Test
  public void StatisticComponentRunsItsMouseEvents() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f Stats\ncomp create unnamed.Comp_Statistic st\n"
      +"f add st c\nf locate 0 0\nf size 400 400\nf show\nst setcmd move strln moved\n"
      +"st setcmd clic strln clicked#outsvar _COMP_#queen exit\n").getBytes("UTF-8"));
    // The pointer starts outside the window, so moving it to the click point is a move.
    new Robot().mouseMove(600,600);
    String out=QueenRun.RunClicking(dir,200,200);
    assertTrue(out,out.matches("(?s)(?:(?!Error).)*moved\\s+.*clicked\\s+st\\s.*"));
  }
}
