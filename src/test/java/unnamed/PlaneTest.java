/*
 * Runs scripts through the console start of the program and matches the printed numbers and error
 * lines against regular expressions, so each expected value below is a hand-worked result for a
 * 400x400 pixel plane. Most tests start a fresh directory through Run; the window test writes a
 * start script and feeds further lines on standard input instead.
 */
package unnamed;

import static org.junit.Assert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * The plane: coordinates and view, graphs of functions, integrals, interceptions and the isys
 * system, run through the program's start in console mode (the plane is 400x400 pixels).
 */
public class PlaneTest
{
  /**
   * Each call gets its own new directory, so no graph, view or variable carries over from one test
   * to the next.
   */
  static String Run(String script) throws Exception
  {
    return QueenRun.Script(QueenRun.NewDir(),script);
  }

  @Test
  public void OriginIsInTheMiddleOfThePlane() throws Exception
  {
    // With the view from -5 to 5 over 400 pixels, logical 0 maps to pixel 200 on both axes, and
    // converting back gives 0 0.
    String out=Run("coor -5 -5 5 5\ncolor white\ntodevxy 0 0 px py\nprnumln px\nprnumln py\n"
      +"tologxy px py lx ly\nprnumln lx\nprnumln ly");
    assertTrue(out,out.matches("(?s).*200\\s+200\\s+0\\s+0\\s.*"));
  }

  @Test
  public void GraphShowsItsRoots() throws Exception
  {
    // x^2-2 has two roots, at about -1.414 and 1.414; the unbalanced f2 fails to parse, so isgraph
    // then reports 0.
    String out=Run("coor -5 -5 5 5\naddgraph f1 x^2-2\nf1 color red\nf1 root on\nf1 root count n\nprnumln n\n"
      +"addgraph f2 x^2+(\nisgraph f2 v\nprnumln v");
    assertTrue(out,out.matches("(?s).*\\s2\\s+Error: [^\\n]*\\s+0\\s.*"));
  }

  @Test
  public void IntegralAndInterception() throws Exception
  {
    // The integral of x^2 from 0 to 3 is 9, and the segments (0,0)-(2,2) and (0,2)-(2,0) cross at
    // (1,1).
    String out=Run("intefx x^2 0 3 s\nprnumln s\nintercept1 ok 0 0 2 2 0 2 2 0 px py\nprnumln ok\nprnumln px");
    assertTrue(out,out.matches("(?s).*\\s9\\s+1\\s+1\\s.*"));
  }

  @Test
  public void ZoomMovesAndResetChangeTheView() throws Exception
  {
    // After zoom 2 the view is -2.5 to 2.5, so one unit is 80 pixels and x=1 lands on 200+80=280;
    // after movex 1, x=1 is in the middle at 200.
    String out=Run("coor -5 -5 5 5\nzoom 2\ntodevxy 1 0 px\nprnumln px\nmovex 1\ntodevxy 1 0 px\nprnumln px\n"
      +"center 0 0\nmovexy 1 1\ntologxy 200 200 lx ly\nprnumln lx\nprnumln ly\ntodevdis x 1 d\nprnumln d\n"
      +"tologdis y 40 d\nprnumln d\nreset\ntodevxy 0 0 px\nprnumln px\nsteps 0\nsteps 100\ndelta d\nprnumln d\n"
      +"todevdis z 1 d\ntologdis w 1 d\nstrln end");
    assertTrue(out,out.matches("(?s).*280\\s+200\\s+1\\s+1\\s+80\\s+0\\.5\\s+200\\s+Error: [^\\n]*\\s+0\\.2\\s+"
      +"Error: todevdis [^\\n]*:z\\s+Error: tologdis [^\\n]*:w\\s+end.*"));
  }

  @Test
  public void PolarConversionsAndAngles() throws Exception
  {
    // Polar 90 degrees with radius 2 is the point (0,2); the point (2,0) is radius 2 at 0 degrees;
    // the direction (0,-1) is 270 degrees, and (-1,0) is pi radians.
    String out=Run("mode set pol\nmode get m\nprnumln m\nconvert rec 90 2 a b\nprnumln a\nprnumln b\n"
      +"convert pol 0 2 a b\nprnumln a\nprnumln b\nfixangle deg 0 -1 a\nprnumln a\nfixangle rad -1 0 a\nprnumln a");
    assertTrue(out,out.matches("(?s).*2\\s+0\\s+2\\s+90\\s+2\\s+270\\s+3\\.1416\\s.*"));
  }

  @Test
  public void GraphCommandsAndRegistry() throws Exception
  {
    // f1(3)=9-2=7, its integral over 0..3 is 9-6=3, and x^2-2=x has the two solutions -1 and 2;
    // the second rmgraph g1 must fail.
    String out=Run("coor -5 -5 5 5\naddgraph f1 x^2-2\nf1 eval 3 v\nprnumln v\nf1 integrate limits 0 3\n"
      +"f1 integrate get v\nprnumln v\naddgraph g1 x\nf1 intersect graph g1\nf1 intersect count n\nprnumln n\n"
      +"f1 bogus\nrmgraph g1\nisgraph g1 v\nprnumln v\nrmgraph g1\nclsgraph\nisgraph f1 v\nprnumln v");
    assertTrue(out,out.matches("(?s).*\\s7\\s+3\\s+2\\s+Error: [^\\n]*bogus[^\\n]*\\s+0\\s+Error: [^\\n]*g1\\s+0\\s.*"));
  }

  @Test
  public void CalculusAndAnalyticGeometry() throws Exception
  {
    // intercept2 reads each line as slope then intercept: y=2x+4 and y=-x+1 meet at (-1,2); the
    // segments given to intercept1 are parallel, so ok is 0.
    String out=Run("intefxgx x 0 0 1 v\nprnumln v\nintefxy x*y 0 2 0 3 v\nprnumln v\nintestep 0\n"
      +"intercept2 ok 2 4 -1 1 px py\nprnumln px\nprnumln py\nintercept3 ok 2*x+1 -x+4 px py\nprnumln px\n"
      +"intercept1 ok 0 0 1 1 0 1 1 2\nprnumln ok\nisline 3*x-1 v\nprnumln v\nisline x^2 v\nprnumln v\n"
      +"isinside y>=2*x+1 x=1,y=4 v\nprnumln v\nisinside y>=2*x+1 x=1,y=2 v\nprnumln v\nisinside y>0 x1 v");
    assertTrue(out,out.matches("(?s).*0\\.5\\s+9\\s+Error: [^\\n]*\\s+-1\\s+2\\s+1\\s+0\\s+1\\s+0\\s+1\\s+0\\s+Error: [^\\n]*x1.*"));
  }

  @Test
  public void SystemOfInequalitiesFindsTheTarget() throws Exception
  {
    // Of the corners (0,4), (2,2) and (3,0), the target 3x+2y is largest at (2,2), with 10; the
    // minimum expected here is (0,0).
    String out=Run("coor -1 -1 7 7\naddgraph l1 -x+4\naddgraph l2 -2*x+6\nl1 ineq relation set <=\n"
      +"l2 ineq relation set <=\nisys add l1 l2\nisys coetarget 3 2\nisys maximize\nisys targetpoint tx ty\n"
      +"prnumln tx\nprnumln ty\nisys minimize\nisys targetpoint tx ty\nprnumln tx\nprnumln ty\nisys bogus");
    assertTrue(out,out.matches("(?s).*\\s2\\s+2\\s+0\\s+0\\s+Error: [^\\n]*bogus.*"));
  }

  /**
   * An integral over equal limits, as the 0 and 0 a graph starts with, is 0; once the second
   * graph is set to one that does not exist, the integral is of the graph alone.
   */
  @Test
  public void IntegralOverEqualLimitsAndWithoutASecondGraph() throws Exception
  {
    // A new graph integrates from 0 to 0, and the limits 1 1 also give 0; after the unknown zz,
    // the integral of x^2 alone over 0..3 is 9.
    String out=Run("coor -5 -5 5 5\naddgraph f x^2\nf integrate get v\nprnumln v\nf integrate limits 1 1\n"
      +"f integrate get v\nprnumln v\naddgraph g x\nf intersect graph g\nf intersect graph zz\n"
      +"f integrate limits 0 3\nf integrate get v\nprnumln v");
    assertTrue(out,out.matches("(?s).*\\s0\\s+0\\s+Error: [^\\n]*zz\\s+9\\s.*"));
  }

  /**
   * Roots that fall on a sample, as 0 and 2 of x^2-2*x in ten steps, are counted.
   */
  @Test
  public void RootsOnSamplesAreCounted() throws Exception
  {
    // Ten steps over -5..5 sample every whole number, so the roots 0 and 2 fall exactly on
    // samples.
    String out=Run("coor -5 -5 5 5\nsteps 10\naddgraph h x^2-2*x\nh root count n\nprnumln n\nstrln next");
    assertTrue(out,out.matches("(?s).*\\s2\\s+next.*"));
  }

  /**
   * A horizontal line in the system gives the target point without an error.
   */
  @Test
  public void SystemWithAHorizontalLine() throws Exception
  {
    // With y at most 2 and y at most -x+4, the expected maximum of 3x+2y lies at (4,0).
    String out=Run("coor -1 -1 7 7\naddgraph l1 -x+4\naddgraph l2 2\nl1 ineq relation set <=\nl2 ineq relation set <=\n"
      +"isys add l1 l2\nisys coetarget 3 2\nisys maximize\nisys targetpoint tx ty\nprnumln tx\nprnumln ty");
    assertTrue(out,out.matches("(?s).*\\s4\\s+0\\s.*")&&!out.contains("rror"));
  }

  @Test
  public void ColoursAxesAndTheirErrors() throws Exception
  {
    // LightGray has green 192, 0xff8000 has red 255, and an unknown colour name prints 0 rather
    // than an error.
    String out=Run("rgb g v LightGray\nprnumln v\nrgb r v 0xff8000\nprnumln v\nrgb b v 10 20 30\nprnumln v\n"
      +"rgb r v nocolour\nprnumln v\naddgraph f1 x\ngcolor f1 blue\ngcolor zz blue\naxis unit x 2\naxis bogus\n"
      +"strln done");
    assertTrue(out,out.matches("(?s).*192\\s+255\\s+30\\s+0\\s+Error: [^\\n]*zz\\s+Error: [^\\n]*bogus\\s+done.*"));
  }

  @Test
  public void WindowPaintsGraphsWhileTheStartScriptRuns() throws Exception
  {
    // The shown plane paints its graphs with the evaluator the script's lines use.
    File dir=QueenRun.NewDir();
    // The forty view moves make the plane repaint while the script still evaluates expressions, so
    // painting and setnum run side by side.
    String s="coor -5 -5 5 5\naddgraph f1 x^2-2\naddgraph g x\n"+"movex 0.01\nsetnum n 2*3\n".repeat(40)+"queen console\n";
    Files.write(new File(dir,"s.txt").toPath(),s.getBytes("UTF-8"));
    // These lines go to standard input after the start script hands control to the console, then
    // print n.
    String out=QueenRun.Run(dir,"getout t\noutsvar t\nprnumln n\nqueen exit\n","unnamed.QueenPc","-init:s.txt");
    assertTrue(out,out.matches("(?s).*\\n6\\s.*")&&!out.contains("rror"));
  }

  @Test
  public void GraphValuesFollowTheViewBeforeAnyRepaint() throws Exception
  {
    // The view is set after the graph is added; sin has the three roots -pi, 0 and pi in -5..5.
    String out=Run("addgraph s sin(x)\ncoor -5 -5 5 5\ns root count n\nprnumln n");
    assertTrue(out,out.matches("(?s).*\\s3\\s.*"));
  }

  @Test
  public void SingularSampleLeavesTheRestOfTheGraph() throws Exception
  {
    // With 20 steps the samples are 0.5 apart, and 1/x at 0 prints NaN while the neighbouring
    // samples keep their values.
    String out=Run("coor -5 -5 5 5\nsteps 20\naddgraph g 1/x\ng points rec");
    assertTrue(out,out.matches("(?s).*\\s0\\.0,NaN\\s+0\\.5,2\\.0\\s.*5\\.0,0\\.2\\s.*"));
  }

  @Test
  public void IntegralOfAGraphEndsAtItsLimit() throws Exception
  {
    // The integral of 2x over 0..5 is exactly 25.
    String out=Run("steps 16\naddgraph h 2*x\nh integrate limits 0 5\nh integrate get v\nprnumln v");
    assertTrue(out,out.matches("(?s).*\\s25\\s.*"));
  }

  @Test
  public void Intercept2TakesZeroSlopesAndIntercepts() throws Exception
  {
    // y=2x and y=-x+3 meet at (1,2); y=3 and y=x+1 meet at x=2.
    String out=Run("intercept2 ok 2 0 -1 3 px py\nprnumln px\nprnumln py\nintercept2 ok 0 3 1 1 px\nprnumln px");
    assertTrue(out,out.matches("(?s).*\\s1\\s+2\\s+2\\s.*"));
  }

  @Test
  public void UniBezierTakesItsColourAtCreation() throws Exception
  {
    // -65536 is the packed ARGB value of opaque red.
    String out=Run("eshape create unnamed.Shape_UniBezier b 0 0 1 1 2 1 3 0 red\neshape op b gcolor c\nprnumln c");
    assertTrue(out,out.matches("(?s).*\\s-65536\\s.*"));
  }
}
