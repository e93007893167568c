package unnamed;

import static org.junit.Assert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * Points, freehand drawings, images and colours, the snapshot, shapes and graphic strings, run
 * through the program's start in console mode.
 */
public class DrawTest
{
  static String Run(File dir,String script) throws Exception
  {
    return QueenRun.Script(dir,script);
  }

  @Test
  public void PointsAndLabels() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"coor -5 -5 5 5\nstrpoint 1 2 A\nstrpoint -1 -2\npoint count n\nprnumln n\nstrln done");
    assertTrue(out,out.matches("(?s).*\\s2\\s+done.*"));
  }

  @Test
  public void PointLevelsAndTheirErrors() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"point level L\npoint dot 1 1\npoint sdot 2 2 B\npoint level *\npoint str 3 3 C\n"
      +"point count n\nprnumln n\nclspoint L\npoint count n\nprnumln n\nclspoint L\npoint zzz 1 2\nclspoint\n"
      +"point count n\nprnumln n");
    assertTrue(out,out.matches("(?s).*3\\s+1\\s+Error: clspoint command error, level of points does not exist:L\\s+"
      +"Error: point command error, option does not exist:zzz\\s+0.*"));
  }

  @Test
  public void DrawFilesAreReadWrittenAndCounted() throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"draws").mkdir();
    Files.write(new File(dir,"draws/t.drw").toPath(),"1,1,0,1\n2,2,0,1\n0,0,0,0\n3,3,0,1\n".getBytes("UTF-8"));
    String out=Run(dir,"mcount 2\ndraw on\ndraw count k\nprnumln k\ndraw read t\ndraw count k\nprnumln k\n"
      +"draw write u\ndraw cls\ndraw count k\nprnumln k\ndraw read u\ndraw count k\nprnumln k\ndraw zzz\ndraw read none");
    assertTrue(out,out.matches("(?s).*0\\s+2\\s+0\\s+2\\s+Error: draw command error, option does not exist:zzz\\s+Error: [^\\n]*none.*"));
    // a read drawing starts with a separator (width 0), not with a point drawn at the origin
    String written=new String(Files.readAllBytes(new File(dir,"draws/u.drw").toPath()),"UTF-8");
    assertFalse(written,written.matches("(?s).*0\\.0,0\\.0,-?\\d+,[1-9].*"));
  }

  @Test
  public void PointFilesAreReadAndWritten() throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"points").mkdir();
    Files.write(new File(dir,"points/f.pnt").toPath(),("// two points\n1|2|6|red|1|SansSerif|0|12|A\n"
      +"-1|-2|6|blue|4|SansSerif|1|12\n").getBytes("UTF-8"));
    String out=Run(dir,"eshape create unnamed.Shape_Points ps 0 0 1 1\nps read f\nps count n\nprnumln n\nps write g\n"
      +"ps read none");
    assertTrue(out,out.matches("(?s).*\\b2\\s+Error: [^\\n]*points/none.pnt.*"));
    // a point without a label keeps none (not the label of the line before)
    String written=new String(Files.readAllBytes(new File(dir,"points/g.pnt").toPath()),"UTF-8");
    assertTrue(written,written.matches("(?s)1.0\\|2.0\\|[^\\n]*\\|A\\n-1.0\\|-2.0\\|6\\|-?\\d+\\|4\\|SansSerif\\|1\\|12\\|\\n"));
  }

  @Test
  public void ColoursAndImages() throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"images").mkdir();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4,4,java.awt.image.BufferedImage.TYPE_INT_RGB),"gif",new File(dir,"images/logo.gif"));
    String out=Run(dir,"rgb r c red\nprnumln c\ncolort 2 1 black white v\nprnumln v\ncolorta a 0 black white\n"
      +"image logo 0 0 3 3\nimage none 0 0 3 3\nshape set pattern logo 20\ninvert on\nstrln done");
    assertTrue(out,out.matches("(?s).*255\\s+-8355712\\s+Error: colorta: error, divition number is not valid.\\s+"
      +"Error: [^\\n]*images/none[^\\n]*\\s+done.*"));
  }

  @Test
  public void SnapshotAndPrintOptions() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"coor -5 -5 5 5\nphoto\nphoto 50\ncprint zzz\nstrln done");
    assertTrue(out,out.matches("(?s).*Queen Ready>\\s*Error: cprint command error, Option not valid:zzz\\s+done.*"));
  }

  @Test
  public void ShapesTheirEventsAndLayers() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"coor -5 -5 5 5\neshape create unnamed.Shape_Circle c1 0 0 2 red\n"
      +"eshape op c1 setcmd center strln center moved\nc1 center 1 1\neshape op c1 center 1 2\neshape list\n"
      +"eshape create unnamed.Nothing z1 0 0\nshape circle L1 0 0 2 red\nshape op L1 color blue\nshape zzz L1 0 0\n"
      +"clshape L1\nclshape L1\nclshape\nstrln done");
    assertTrue(out,out.matches("(?s).*center moved\\s+center moved\\s+=+ Shapes in The Extended Container =+\\s+"
      +"1-c1: type->unnamed.Shape_Circle\\s+Error: eshape command error, object not loaded[^\\n]*\\s+"
      +"Error: shape command error, shape type does not exist:zzz\\s+"
      +"Error: clshape command error, layer does not exist:L1\\s+done.*"));
  }

  /**
   * A line turned or moved by its middle keeps its length and displace needs both distances; an
   * arrow's label and an image's colour are the words after the numbers.
   */
  @Test
  public void LinesArrowsAndImagesKeepTheirShapeLabelAndColour() throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"images").mkdir();
    for(String n:new String[]{"hormi","logo"})
      javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4,4,java.awt.image.BufferedImage.TYPE_INT_RGB),"gif",new File(dir,"images/"+n+".gif"));
    String out=Run(dir,"eshape create unnamed.Shape_Line l1 0 0 2 0\nl1 rotate 90\nl1 length d\nprnumln d\nl1 pc coor 3 3\n"
      +"l1 length d\nprnumln d\nl1 displace 1\neshape create unnamed.Shape_Arrow a1 0 0 45 4 red my arrow\na1 glabel s\n"
      +"outsvar s\neshape create unnamed.Shape_Image im logo 0 0 1 1 red\nim gcolor c\nprnumln c");
    assertTrue(out,out.matches("(?s).*\\s2\\s+2\\s+Error: [^\\n]*not enough parameters on shape operation:displace\\s+"
      +"my arrow\\s+-65536\\s.*"));
  }

  /**
   * A drawing copied onto itself doubles once, one written every 2 points keeps every second
   * point, taking a drawing every 0 points is refused, and a zone locates its last vertex.
   */
  @Test
  public void DrawingsAndZones() throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"draws").mkdir();
    Files.write(new File(dir,"draws/t.drw").toPath(),"1,1,0,1\n2,2,0,1\n3,3,0,1\n".getBytes("UTF-8"));
    String out=Run(dir,"farray a 1,1,2,2,3,3,4,4\neshape create unnamed.Shape_Draw d1 0 0 1 1\nd1 add a\nd1 write w 2\n"
      +"d1 count n\nd1 copy d1\nd1 count m\nprnumln m/n\nd1 array 1 0 b\ndraw read t\n"
      +"eshape create unnamed.Shape_Insidexy z1 0,0 1,0 1,1\nz1 draw 1 0\nz1 locate 3 2 2\nz1 list s\noutsvar s");
    assertTrue(out,out.matches("(?s).*\\s2\\s+Error: [^\\n]*No valid slide: 0\\s+Error: [^\\n]*z1: command error, not draws [^\\n]*\\s+"
      +"1 1\\s+2 1\\s+2 2\\s.*"));
    String written=new String(Files.readAllBytes(new File(dir,"draws/w.drw").toPath()),"UTF-8");
    assertTrue(written,written.contains("\n3.0,3.0,")&&!written.contains("\n2.0,2.0,"));
  }

  /**
   * Lines of graphic strings (shapes and gstrings) whose names hold an op word are added, inserted
   * and got, a line number alone printing the line.
   */
  @Test
  public void GraphicStringsNamedLikeTheirOps() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"eshape create unnamed.Shape_Gstring add1 0 0 one\nadd1 add two\nadd1 get 2\n"
      +"eshape create unnamed.Shape_Gstring insert1 0 0 one\ninsert1 insert 1 zero\ninsert1 get 1\n"
      +"gstring create add2 0 0 one\nadd2 add two\nadd2 insert 1 zero\nadd2 get 3\ngstring create insert2 0 0 one\n"
      +"insert2 insert 1 zero\ninsert2 get 1");
    assertTrue(out,out.matches("(?s).*add1: line 2= ?two\\s+insert1: line 1=zero\\s+add2: line 3=two\\s+"
      +"insert2: line 1=zero\\s.*"));
  }

  /**
   * A second name for a shape doesn't add it twice, so taking it out of the plane leaves none,
   * and shape index 0 is refused.
   */
  @Test
  public void ShapeReferencesAndIndexes() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"eshape create unnamed.Shape_Circle c1 0 0 1\nref c1 c2\neshape delb c1\n"
      +"eshape indexof c2 i\nprnumln i\neshape name 0 c3");
    assertTrue(out,out.matches("(?s).*\\s0\\s+Error: eshape command error, shape index 0 does not exits.*"));
  }

  @Test
  public void ClickOnAShapeRunsItsCommand() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("coor -5 -5 5 5\neshape create unnamed.Shape_Gradient g1 0 2 2 2\n"
      +"g1 setcmd clic strln shape clicked#queen exit\nsysexecw sleep 1\nqueen locate 0 0\nqueen on\n").getBytes("UTF-8"));
    String out=QueenRun.RunClicking(dir,540,160);
    assertTrue(out,out.contains("shape clicked"));
  }

  @Test
  public void GraphicStrings() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"gstring create t1 0 0 Hello plane\nt1 color * red\nt1 add second line\nt1\n"
      +"type t1\ngstatus g\noutsvar g\nclsvar t1\nt1\nstrln done");
    assertTrue(out,out.matches("(?s).*GraphicString: t1=\\s+Hello plane ?\\nsecond line\\s+Type of t1 is=gstring\\s+"
      +"Error: Unknown command: t1\\s+done.*"));
  }

  /**
   * A points shape copies its own points once, takes a one-word font style, and reports a point
   * line of seven fields as a format error.
   */
  @Test
  public void PointsShapeCopiesItselfAndReadsShortLines() throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"points").mkdir();
    Files.write(new File(dir,"points/f.pnt").toPath(),"1|2|6|red|1|SansSerif|0|12|A\n-1|-2|6|blue|4|SansSerif|1|12\n".getBytes("UTF-8"));
    Files.write(new File(dir,"points/s.pnt").toPath(),"1|2|6|red|1|SansSerif|0\n".getBytes("UTF-8"));
    String out=Run(dir,"eshape create unnamed.Shape_Points ps 0 0 1 1\nps read f\nps copy ps\nps fstyle b\nps count n\n"
      +"prnumln n\nps read s\nstrln done");
    assertTrue(out,out.matches("(?s).*Queen Ready>\\s*4\\s+Error: [^\\n]*Wrong fromat file :[^\\n]*points/s.pnt\\s+done.*"));
  }

  /**
   * A poly shape rotates about the given centre, makes radial points past 360 and polar points
   * from a negative count, and paints after a missing angle point and after clspoints.
   */
  @Test
  public void PolyShapePointsAndPainting() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"coor -5 -5 5 5\neshape create unnamed.Shape_Poly g 0 0\ng setpoint A 1 0, B 0 0\n"
      +"g rotate 90 0 0\ng getpoint A x y\nprnumln x\nprnumln y\ng setrpoints R 400 1\ng setpeqpoints E -4 0 180 1\n"
      +"g countpoints n\nprnumln n\ng setangle t A B Z\nphoto\ng setconn c sec blue\ng conn c connect A B\n"
      +"g clspoints\ng setpoint C 1 1\nphoto\nstrln done");
    assertTrue(out,out.matches("(?s).*\\s0\\s+1\\s+406\\s+Error: [^\\n]*Point not found:Z\\s+done.*"));
  }

  /**
   * Polynomial shapes drop terms that cancel, own the terms they add, and refuse a zero divisor.
   */
  @Test
  public void PolynomialShapeArithmetic() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"eshape create unnamed.Shape_Polynomial a x^2+x-x\na count n\nprnumln n\n"
      +"eshape create unnamed.Shape_Polynomial m x^2+2*x\nm kmul 0\nm iszero k\nprnumln k\n"
      +"eshape create unnamed.Shape_Polynomial b x^3\nb plus a\na kmul 2\nb string s\noutsvar s\n"
      +"eshape create unnamed.Shape_Polynomial z 0\na div z q\nstrln done");
    assertTrue(out,out.matches("(?s).*\\s1\\s+1\\s+x\\^3\\+x\\^2\\s+Error: Polynomial error,divition by zero\\s+done.*"));
  }

  /**
   * A quadrant lists all its selected cells, and a swapped cell of a non-square grid takes the
   * focus at its new place.
   */
  @Test
  public void QuadrantSelectionAndSwap() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"eshape create unnamed.Shape_Quadrant q 2 1\nq cell 1 1 selecton\nq cell 2 1 selecton\n"
      +"q arraysel a n\nprnumln n\nq swap 1 1 2 1\nq cell 2 1 focuson\nq gfocus i j\nprnumln i\nprnumln j\nstrln done");
    assertTrue(out,out.matches("(?s).*Queen Ready>\\s*4\\s+2\\s+1\\s+done.*"));
  }

  /**
   * A triangle's area comes from its points, and it rotates about its centroid.
   */
  @Test
  public void TriangleAreaAndRotation() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"eshape create unnamed.Shape_Triangle t 0 0 4 0 0 3\nt area a\nprnumln a\n"
      +"t rotate 180\nt gpoint1 x y\nprnumln x\nprnumln y");
    assertTrue(out,out.matches("(?s).*\\s6\\s+2\\.6667\\s+2\\s.*"));
  }

  /**
   * A vector labelled by a graphic string made after it paints; its angle with itself is 0.
   */
  @Test
  public void VectorLabelInALaterGraphicString() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"coor -5 -5 5 5\neshape create unnamed.Shape_Vector v rec 1 1\nv gstring g1\n"
      +"gstring create g1 0 0 hi\nphoto\neshape create unnamed.Shape_Vector b rec 0.1 0.6\nb proyection angle b t\nprnumln t\nstrln done");
    assertTrue(out,out.matches("(?s).*Error: [^\\n]*gstring object does not exit:g1\\s+0\\s+done.*"));
  }

  /**
   * A draw keeps the traces that add puts in apart by separators at (0,0), not at the plane's
   * corner, and its array command stores the trace under the given name.
   */
  @Test
  public void DrawArrayIsStoredUnderItsName() throws Exception
  {
    String out=Run(QueenRun.NewDir(),"farray a 1,1,2,2\neshape create unnamed.Shape_Draw d1 0 0 1 1\nd1 add a\nd1 cut\n"
      +"d1 count k\nprnumln k\nd1 array 1 1 b n\nprnumln n\nprnumln getele(b,1)+10*getele(b,4)\nstrln done");
    assertTrue(out,out.matches("(?s).*Queen Ready>\\s*4\\s+4\\s+21\\s+done.*"));
  }
}
