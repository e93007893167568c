package unnamed;

import static org.junit.Assert.*;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * The maths canvas and the JCM_* objects on JCM 1.0.
 */
public class JcmTest
{
  @Test
  public void CanvasShowsTheGraphOfSin() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create frame f JCM\ncomp create unnamed.Comp_JCMCanvas jc\nloadobj unnamed.JCM_Graph g1 sin(x) red\n"+
      "jc add g1\nf add jc c\nf show\ng1 eval 1 y\nprnumln y\njc limits -7 7 -2 2\njc xmax v\nprnumln v\n"+
      "jc zoom 2\njc xmax v\nprnumln v\njc center 1 0\njc xmin v\nprnumln v\njc add nothere\nstrln end");
    assertFalse(out,out.contains("Exception"));
    assertTrue(out,out.matches("(?s).*0\\.8415\\s+7\\s+3\\.5\\s+-2\\.5\\s+Error: [^\\n]*nothere is not loadble type.*end.*"));
  }

  @Test
  public void ObjectsDrawAndCompute() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create frame f JCM\ncomp create unnamed.Comp_JCMCanvas jc\nf add jc c\nf show\n"+
      "loadobj unnamed.JCM_Grid gr 1 1\nloadobj unnamed.JCM_Axes ax\nloadobj unnamed.JCM_Graph g1 sin(x) red\n"+
      "loadobj unnamed.JCM_DrawBorder bo 3\nloadobj unnamed.JCM_DrawString ds -4 1.5 hello\n"+
      "loadobj unnamed.JCM_DrawGeometric ge OVAL_ABSOLUTE 2 1 4 2\nloadobj unnamed.JCM_Crosshair ch 1 0.5\n"+
      "loadobj unnamed.JCM_DraggablePoint dp sin(x) 1 0.84\nloadobj unnamed.JCM_ParametricCurve pc 3*cos(x) sin(x)\n"+
      "loadobj unnamed.JCM_Variable n 8\nloadobj unnamed.JCM_RiemannSumRects rs x^2/4 n\ng1 tangent tl 1\n"+
      "loadobj unnamed.JCM_VectorField vf -y/5 x/5 ARROWS\nloadobj unnamed.JCM_Vector2D v2 rec 2 1 blue\n"+
      "loadobj unnamed.JCM_MouseTracker mt\njc add gr ax rs vf g1 bo ds ge ch dp pc tl v2 mt\nax xpos top\nstrln drawn\n"+
      // the Riemann sums over their own limits: left sums of x^2/4 on [-2,2] in 8 steps
      "rs limits -2 2\nrs glimits l0 l1\nprnumln l1\nrs value s\nprnumln s\n"+
      "loadobj unnamed.JCM_Expression ex x*y x y\nex eval 2 3 v\nprnumln v\nex dx 1 d\nd eval 2 5 w\nprnumln w\n"+
      "loadobj unnamed.JCM_Variable a 2\nloadobj unnamed.JCM_Variable b 3\nloadobj unnamed.JCM_ValueMath vm a b *\nvm gval r\nprnumln r\n"+
      "loadobj unnamed.JCM_ValueMath vm2 ex a b\nvm2 gval r\nprnumln r\n"+
      "function setjep unnamed.QnJEP_JCMFunction\nsetjepvar ex\nprnumln jcm(ex,2,4)\n"+
      "loadobj unnamed.JCM_Graph bad sin(\nstrln end");
    assertFalse(out,out.contains("Exception in"));
    assertTrue(out,out.matches("(?s).*drawn\\s+2\\s+1\\.375\\s+6\\s+5\\s+6\\s+6\\s+.*8\\s+Error: loadobj[^\\n]*ParseError[^\\n]*\\s+end.*"));
  }

  @Test
  public void SharedParserReachesExpressions() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "loadobj unnamed.JCM_Parser p\np set k 4\np sparallel\nloadobj unnamed.JCM_Expression ek k*x x\nek eval 2 v\nprnumln v\n"+
      "p rparallel\nloadobj unnamed.JCM_Expression ek2 k*x x\nstrln end");
    assertTrue(out,out.matches("(?s).*8\\s+Error: loadobj[^\\n]*Unknown word \"k\"[^\\n]*\\s+end.*"));
  }

  @Test
  public void CoordinateSystemsOfTheCanvas() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create frame f JCM\ncomp create unnamed.Comp_JCMCanvas jc\nf add jc c\nf show\n"+
      "loadobj unnamed.JCM_CoordinateRect cr -1 1 -1 1\njc addsyscoor cr 0.5 1 0.5 1 blue\n"+
      "jc newsyscoor 0 0.5 0 0.5 red\njc syscoorindex i\nprnumln i\n"+
      // cr moves from 2 to the top (3); the red system is then 2
      "jc topsyscoor cr\njc syscoorindex i\nprnumln i\njc gsyscolor 2 c\nprnumln c\njc gsyscolor 1 c\nprnumln c\n"+
      "jc syscoorcls 2\njc defsyscoor 3\njc syscoorcls *\njc defsyscoor 2\njc syscoorindex i\nprnumln i");
    assertTrue(out,out.matches("(?s).*3\\s+3\\s+-65536\\s+-1\\s+Error: [^\\n]*does not exist:3\\s+Error: [^\\n]*does not exist:2\\s+1.*"));
  }

  @Test
  public void TableEnteredAndReadBack() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create unnamed.Comp_DataTableInput t\nt data [1,2,3][4,5,6]\nt gdata s\noutsvar s\nt gval 2 3 a\nprnumln a\n"+
      "t val 1 2 9\nt gval 1 2 a\nprnumln a\nt rowcount n\nprnumln n\nt val 9 1 3\nstrln end");
    assertTrue(out,out.matches("(?s).*\\[1,2,3,\\]\\[4,5,6,\\]\\s+6\\s+9\\s+2\\s+Error: [^\\n]*Index out range[^\\n]*\\s+end.*"));
  }

  /** currentrow sets the table's current row (numbered from 1), gcurrentrow reads it. */
  @Test
  public void TableCurrentRowIsSetAndRead() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create unnamed.Comp_DataTableInput t\nt data [1,2][3,4][5,6]\nt currentrow 3\nt gcurrentrow r\nprnumln r\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*\\s3\\s+end.*"));
  }

  /**
   * A click on the canvas runs its clic command with the point in real and pixel coordinates;
   * rectopixel and pixeltorec convert between them (the command ends the program).
   */
  @Test
  public void ClickOnCanvasRunsItsCommandAndConvertsCoordinates() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f JCM\ncomp create unnamed.Comp_JCMCanvas jc\n"
      +"f add jc c\nf locate 0 0\nf size 400 300\nf show\njc limits -10 10 -10 10\njc setcmd nosuch strln x\n"
      +"jc setcmd clic strln clicked#prnumln _X_<0&&_Y_>0#jc rectopixel _X_ _Y_ px py#prnumln px-_DX_#prnumln py-_DY_#"
      +"jc pixeltorec _DX_ _DY_ x y#prnumln x-_X_#prnumln y-_Y_#queen exit\n").getBytes("UTF-8"));
    String out=QueenRun.RunClicking(dir,100,60);
    assertTrue(out,out.matches("(?s).*Error: [^\\n]*event does not exit:nosuch\\s+clicked\\s+1\\s+0\\s+0\\s+0\\s+0\\s.*"));
  }

  /**
   * dx of a function keeps the variables of its parser; evalvalues takes the source and the result
   * array; xgap with two values sets both gaps, and without one it is an error.
   */
  @Test
  public void CommandsOfFunctionGraphAndGrid() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "loadobj unnamed.JCM_Function f k*x^2 k 3\nf dx d\nd eval 2 v\nprnumln v\n"+
      "loadobj unnamed.JCM_Graph g1 x^2 red\nfarray xs 1,2,3\ng1 evalvalues xs ys\nprnumln getele(ys,3)\n"+
      "loadobj unnamed.JCM_Grid gr 1 1\ngr xgap 2 3\ngr getgap a b\nprnumln a\nprnumln b\ngr xgap\nstrln end");
    assertTrue(out,out.matches("(?s).*12\\s+9\\s+2\\s+3\\s+Error: [^\\n]*Not enough parameter for xgap[^\\n]*\\s+end.*"));
  }

  /**
   * clscmd of the 3D canvas takes a single event and clears its command; scrollon is no error;
   * while disabled, exec runs no command.
   */
  @Test
  public void SurfaceClearsOneEventCommand() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create frame f Surface\ncomp create unnamed.Comp_JCMCanvas3D s x^2-y^2\nf add s c\nf show\n"+
      "s setcmd clic strln one\ns disabled\ns exec clic\nstrln off\ns enabled\ns exec clic\ns clscmd clic\ns exec clic\ns scrollon\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error|one).)*off\\s+one\\s+end.*"));
  }

  /**
   * Polar axes with an angle step of 0 draw no rays, and the window still answers clicks.
   */
  @Test
  public void PolarAxesWithAngleStepZero() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f JCM\ncomp create unnamed.Comp_JCMCanvas jc\n"
      +"loadobj unnamed.JCM_QnAxes qa\njc add qa\nqa pol\nqa polar angle 0\nf add jc c\nf locate 0 0\nf size 400 300\n"
      +"f show\njc setcmd clic strln clicked#queen exit\n").getBytes("UTF-8"));
    String out=QueenRun.RunClicking(dir,100,60);
    assertTrue(out,out.contains("clicked"));
  }

  /**
   * A double click runs the 2clic commands of the canvas and of its mouse tracker (the tracker's
   * command ends the program).
   */
  @Test
  public void DoubleClickRunsThe2clicCommands() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f JCM\ncomp create unnamed.Comp_JCMCanvas jc\n"
      +"loadobj unnamed.JCM_MouseTracker mt\njc add mt\nf add jc c\nf locate 0 0\nf size 400 300\nf show\n"
      +"jc setcmd 2clic strln canvas\nmt setcmd 2clic strln tracker#queen exit\n").getBytes("UTF-8"));
    Thread clicker=new Thread(() -> {
      try{
        Robot r=new Robot();
        for(int i=0;i<40&&!Thread.currentThread().isInterrupted();i++)
        {
          r.delay(1000);
          r.mouseMove(100,60);
          for(int k=0;k<2;k++)
          {
            r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
          }
        }
      }catch(Exception e){}
    });
    clicker.setDaemon(true);
    clicker.start();
    String out=QueenRun.Run(dir,"","unnamed.QueenPc","-c","-init:s.txt");
    clicker.interrupt();
    assertTrue(out,out.matches("(?s).*canvas\\s+tracker.*"));
  }

  /**
   * ygap with one value sets only the vertical gap (its absolute value); without one it is an error.
   */
  @Test
  public void GridYgapSetsTheVerticalGap() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "loadobj unnamed.JCM_Grid gr 1 1\ngr ygap 4\ngr getgap a b\nprnumln a\nprnumln b\n"+
      "gr ygap -0.5\ngr getgap a b\nprnumln a\nprnumln b\ngr ygap\nstrln end");
    assertTrue(out,out.matches("(?s).*1\\s+4\\s+1\\s+0\\.5\\s+Error: [^\\n]*Not enough parameter for ygap[^\\n]*\\s+end.*"));
  }

  /**
   * A vector field component that does not parse is an error: at setup the field is not made, and
   * ydef keeps the y function set before.
   */
  @Test
  public void VectorFieldReportsAnExpressionThatDoesNotParse() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "loadobj unnamed.JCM_VectorField vf -y x*y ARROWS\nvf ydef x-y\nvf ydef x+\nvf eval 2 3 p q\nprnumln q\n"+
      "loadobj unnamed.JCM_VectorField vf2 x y+ LINES\nstrln end");
    assertTrue(out,out.matches("(?s).*Error: [^\\n]*vf:[^\\n]*Error in expression[^\\n]*\\s+-1\\s+Error: [^\\n]*vf2:[^\\n]*Error in expression[^\\n]*\\s+end.*"));
  }
}
