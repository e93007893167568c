/*
 * Each test writes its model files into a new temporary folder, runs a script through
 * QueenRun.Script in a JVM of its own and matches the printed numbers and error lines in order.
 * Models writes the files, and CUBE and WATER are models that several tests share. The window
 * tests need a screen, and ModelAfterAMissingOneAndAddedAtom samples it with a Robot while the
 * script runs.
 */
package unnamed;

import static org.junit.Assert.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * 3D figures on the plane, wireframe models, surfaces and molecules.
 */
public class ThreeDTest
{
  /**
   * Arguments come in pairs, a file name then its content, each written under models/ of the new
   * folder; the pairs must be complete.
   */
  static File Models(String... files) throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"models").mkdir();
    for(int i=0;i<files.length;i+=2) Files.write(new File(dir,"models/"+files[i]).toPath(),files[i+1].getBytes("UTF-8"));
    return dir;
  }

  /**
   * Eight vertices, two square faces and four lines; WireframeModels counts these 8 vertices and
   * expects 14 after six points are added.
   */
  static final String CUBE="v -1 -1 -1\nv 1 -1 -1\nv 1 1 -1\nv -1 1 -1\nv -1 -1 1\nv 1 -1 1\nv 1 1 1\nv -1 1 1\n"+
    "f 1 2 3 4\nf 5 6 7 8\nl 1 5\nl 2 6\nl 3 7\nl 4 8\n";
  /**
   * Three atoms and two bonds behind a // line, which getatoms prints back.
   */
  static final String WATER="// water\nO 0 0 0\nH 0.96 0 0\nH -0.24 0.93 0\nbond 1 2\nbond 1 3\n";

  @Test
  public void FigureLiftedIntoSpace() throws Exception
  {
    // With z = 2*x, B at (3,0) is lifted to z 6; type prints 22 for f; after poly3d delete, f is
    // no longer a command.
    String out=QueenRun.Script(QueenRun.NewDir(),
      "poly create g\ng setpoint A 0 0, B 3 0, C 0 4\ng setconn t pol blue\ng conn t connect A B C\n"+
      "poly3d create f 0 0 5\nf poly2d g * z 2*x\nf conn2d g t z 2*x\nf getp B bx by bz\nprnumln bz\n"+
      "f rotspace 30 20 0\nf coor 2 1\ntype f k\nprnumln k\nf getp Q\npoly3d delete f\nf getp B\nstrln end");
    assertTrue(out,out.matches("(?s).*6\\s+22\\s+Error: [^\\n]*point does not exist:Q\\s+Error: Unknown command: f\\s+end.*"));
  }

  @Test
  public void FigureAreaTurnAndMove() throws Exception
  {
    // The square of side 2 has area 4. Turning A (2,0,0) by 90 degrees about (1,1) in xy gives
    // (2,2), and moving B (2,2,0) by (1,2,3) gives y 4 and z 3, the numbers the match expects.
    String out=QueenRun.Script(QueenRun.NewDir(),
      "poly3d create f 0 0 1\nf setp A 2 0 0, B 2 2 0, C 0 2 0, D 0 0 0\nf setconn sq sec\nf conn sq connect A B C D\n"+
      "f conn sq area ar\nprnumln ar\nf rotpponit xy 90 1 1 A\nf getp A ax ay az\nprnumln ax\nprnumln ay\n"+
      "f traslate 1 2 3\nf getp B bx by bz\nprnumln by\nprnumln bz");
    assertTrue(out,out.matches("(?s).*\\n4\\s+2\\s+2\\s+4\\s+3\\s.*"));
  }

  @Test
  public void WireframeModels() throws Exception
  {
    // The cube shows 8 vertices, 14 after setxelipoints adds 6, and 8 again as a Comp_M3D; the
    // missing model is an error.
    String out=QueenRun.Script(Models("cube.obj",CUBE),
      "comp create frame w 3D\ncomp create unnamed.m3d v cube\nw add v c\nw size 300 300\nw show\nv countv n\nprnumln n\n"+
      "v rotate 30 20\nv setxelipoints 6 0 360 1 1 0 0 2\nv countv n\nprnumln n\n"+
      "comp create unnamed.Comp_M3D c3 cube\nc3 countv n\nprnumln n\ncomp create unnamed.m3d v2 nothere\nstrln end");
    assertFalse(out,out.contains("Exception in"));
    assertTrue(out,out.matches("(?s).*8\\s+14\\s+8\\s+Error: m3d Error: model [^\\n]*nothere.obj does not exist\\s+end.*"));
  }

  /**
   * Faces written v/vt/vn keep all their corners, addf takes a negative first index, and scaling
   * vertex 0 is an error (m3d and Comp_M3D); angles between parallel sides or vectors are 0.
   */
  @Test
  public void WireframeFacesAndIndexes() throws Exception
  {
    // Vertices 4 and 5 added by addv lie on one line through vertex 1 at the origin, so angle 1 4
    // 5 is 0; a vector with itself and with a parallel one also gives 0.
    String out=QueenRun.Script(Models("sq.obj","v -1 -1 0\nv 1 -1 0\nv 1 1 0\nv -1 1 0\nvt 0 0\nf 1/1/1 2/1/1 3/1/1 4/1/1\n",
      "tri.obj","v 0 0 0\nv 1 0 0\nv 0 1 0\n"),
      "comp create frame w 3D\ncomp create unnamed.m3d v sq\nw add v c\nw size 300 300\nw show\nv counts n\nprnumln n\n"+
      "comp create unnamed.Comp_M3D c sq\nc counts n\nprnumln n\ncomp create unnamed.m3d t tri\nt addf -1 2 3\nt gets\n"+
      "comp create unnamed.Comp_M3D t2 tri\nt2 addf -1 2 3\nt2 gets\nv scale 2 2 2 0\nt addv 0.1 0.6 0,0.2 1.2 0\nt angle 1 4 5 r\nprnumln r\n"+
      "t vector a addc 0.1 0.6 0\nt vector a angle a r\nprnumln r\nt vector a cangle 0.1 0.6 0 r\nprnumln r\nstrln end");
    assertFalse(out,out.contains("Exception"));
    assertTrue(out,out.matches("(?s).*\\n4\\s+4\\s+l 1 2\\s+l 1 3\\s+l 2 3\\s+l 1 2\\s+l 1 3\\s+l 2 3\\s+"+
      "Error: m3d error, index vertex not found:0\\s+0\\s+0\\s+0\\s+end.*"));
  }

  @Test
  public void SurfaceOfAnExpression() throws Exception
  {
    // x^2-y^2 at (1,2) is 1-4 = -3; grid 100 and the formula x^^2 are errors, and the last eval
    // prints nothing.
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create frame f Surface\ncomp create unnamed.Comp_JCMCanvas3D s x^2-y^2\nf add s c\nf size 500 450\nf show\n"+
      "s eval 1 2 v\nprnumln v\ns style 3\ns grid 100\ns def x^^2\ns eval 1 1 v\nstrln end");
    assertFalse(out,out.contains("Exception in"));
    assertTrue(out,out.matches("(?s).*-3\\s+Error: [^\\n]*Grid size is not valid[^\\n]*\\s+Error: [^\\n]*ParseError[^\\n]*\\s+end.*"));
  }

  @Test
  public void Molecules() throws Exception
  {
    File dir=Models("water.mol",WATER,"hyaluronicacid.mol",WATER);
    // Two element lines, which the second gtable must print in place of the default line O 255 30
    // 30 1.
    Files.write(new File(dir,"elements.txt").toPath(),"O 200 0 0 1.5\nH 250 250 250 0.5\n".getBytes("UTF-8"));
    String out=QueenRun.Script(dir,
      "comp create frame f Mol\ncomp create unnamed.Comp_Molecule m water\nf add m c\nf size 300 300\nf show\n"+
      "m gtable t\noutsvar t\nm table nothere.txt\nm table elements.txt\nm gtable t\noutsvar t\nm rotate 30 20\n"+
      "comp create unnamed.mole m2 water\nm2 getatoms a\noutsvar a\ncomp create unnamed.mole m3 nothere\nstrln end");
    assertFalse(out,out.contains("Exception in"));
    assertTrue(out,out.matches("(?s).*O 255 30 30 1\\s.*Error: ChemModel Error: element table nothere.txt can not be read\\s+"+
      "O 200 0 0 1\\.5\\s+H 250 250 250 0\\.5\\s+// water\\s+O 0 0 0\\s.*Error: mole Error: model [^\\n]*nothere.mol does not exist\\s+end.*"));
  }

  /**
   * After a missing model con and ccolor are errors, and the shared element table is still
   * read (Comp_Molecule and mole).
   */
  @Test
  public void MoleculeCommandsWithoutAModel() throws Exception
  {
    // After a missing model, con and ccolor are errors, yet gtable still prints the default table,
    // headed by a // name red line.
    String out=QueenRun.Script(Models("water.mol",WATER,"hyaluronicacid.mol",WATER),
      "comp create frame f Mol\ncomp create unnamed.Comp_Molecule m water\nf add m c\nf size 300 300\nf show\nsysexecw sleep 1\n"+
      "m model nosuch\nm con\nm gtable t\noutsvar t\ncomp create unnamed.mole m2 water\nsysexecw sleep 1\nm2 model nosuch\nm2 ccolor red\n"+
      "m2 gtable\nstrln end");
    assertFalse(out,out.contains("Exception in"));
    assertTrue(out,out.matches("(?s).*nosuch.mol does not exist\\s+Error: Comp_Molecule command error, no model loaded in operation:con\\s+"+
      "// name red [^\\n]*\\s+H 255 255 255 0\\.6\\s.*Error: mole command error, model not loaded in operation:ccolor\\s+"+
      "// name red [^\\n]*\\s+H 255 255 255 0\\.6\\s.*end.*"));
  }

  /**
   * A model is loaded after a missing one, and an added atom (blue N) is painted beside its S (yellow).
   */
  @Test
  public void ModelAfterAMissingOneAndAddedAtom() throws Exception
  {
    File dir=Models("h2s.mol","S 0 0 0\nH 1.3 0 0\nH 0 1.3 0\nbond 1 2\nbond 1 3\n","hyaluronicacid.mol",WATER);
    // px[0] counts reddish pixels with little blue, as yellow has, and px[1] bluish ones; both
    // reset each shot, so they hold the last shot, and the loop stops early once px[1] passes 20.
    int[] px={0,0};
    Thread shooter=new Thread(() -> {
      try{
        Robot r=new Robot();
        for(int i=0;i<20 && px[1]<20;i++)
        {
          r.delay(1000);
          BufferedImage im=r.createScreenCapture(new Rectangle(0,0,300,300));
          px[0]=px[1]=0;
          for(int x=0;x<300;x++) for(int y=0;y<300;y++)
          {
            Color c=new Color(im.getRGB(x,y));
            if(c.getRed()>200 && c.getBlue()<80) px[0]++;
            if(c.getBlue()>200 && c.getRed()<120) px[1]++;
          }
        }
      }catch(Exception e){}
    });
    shooter.start();
    // The frame at 0,0 and 300 by 300 lies inside the captured square; the final 8-second sleep
    // keeps the model shown while the shots run.
    String out=QueenRun.Script(dir,"comp create frame f Mol\ncomp create unnamed.Comp_Molecule m h2s\nf add m c\nf locate 0 0\n"+
      "f size 300 300\nf show\nsysexecw sleep 1\nm model nosuch\nm model h2s\nsysexecw sleep 1\nm addatom N 1 1 1\nsysexecw sleep 8\nstrln end");
    // join waits until the shooter has finished its shots, so px holds their last counts before
    // the asserts read them.
    shooter.join();
    assertFalse(out,out.contains("Exception"));
    assertTrue(out,out.matches("(?s).*Error: Comp_Molecule Error: model [^\\n]*nosuch.mol does not exist\\s+end.*"));
    assertTrue("S and N pixels (last shot): "+px[0]+", "+px[1],px[0]>20 && px[1]>20);
  }
}
