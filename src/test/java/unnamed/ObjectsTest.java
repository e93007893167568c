package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;

/**
 * The mathematical objects: geometric constructions, polynomials, complex numbers, vectors,
 * matrices and charts, run as scripts from the program's start.
 */
public class ObjectsTest
{
  static String Run(String script) throws Exception
  {
    return QueenRun.Script(QueenRun.NewDir(),script);
  }

  @Test
  public void GeometricConstruction() throws Exception
  {
    String out=Run("poly create g\ng setpoint A 0 0, B 3 0, C 0 4\ng setconn t pol blue\n"
      +"g conn t connect A B C\ng distance B C d\nprnumln d\ng anglev A B C an\nprnumln an\n"
      +"g conn t connect A B X\nstrln next");
    assertTrue(out,out.matches("(?s).*\\b5\\s+90\\s+Error: poly error, point does not exist:X\\s+next.*"));
  }

  @Test
  public void Polynomial() throws Exception
  {
    String out=Run("polynomial create p 3*x^2-2*x+1\np derive x dp\ndp string s\noutsvar s\n"
      +"pl create q x-1\np reminder q r\nr string s\noutsvar s");
    assertTrue(out,out.matches("(?s).*6\\*x-2\\s+2\\s.*"));
  }

  /**
   * Radial points come as many as asked, also above 360, and polar points from a negative count;
   * delconn without all keeps the points; exec runs the event of a point; an angle on a missing
   * point is not stored; an image stepped back on an empty connection paints.
   */
  @Test
  public void PolyPointsConnectionsAndAngles() throws Exception
  {
    String out=Run("poly create g\ng setpoint A 0 0, B 3 0, C 0 4\ng setrpoints r 400 2\ng countpoints n\nprnumln n\n"
      +"g setpeqpoints E -4 0 180 1\ng setconn t pol blue\ng conn t connect A B C\ng delconn t\ng countpoints n\nprnumln n\n"
      +"g setcmd A pressed strln fired\ng exec A pressed\ng seta a1 A B X\ng angleval a1 v\n"
      +"g setconn m sec blue\ng conn m setimg no.gif\ng conn m imgback\ng conn m connect A B\nphoto\nstrln next");
    assertTrue(out,out.matches("(?s).*\\b403\\s+407\\s+fired\\s+Error: poly error, Point not found:X\\s+"
      +"Error: [^\\n]*angle does not exist: a1\\s+Error: [^\\n]*image file does not exist:[^\\n]*\\s+next.*"));
  }

  /**
   * Integrating after a derive names the constant A; a remainder stored under a new name is a
   * copy; dividing by a zero polynomial is an error; a name made while macros are off keeps its
   * %i% and its commands find it.
   */
  @Test
  public void PolynomialConstantsAndDivision() throws Exception
  {
    String out=Run("pl create p 3*x^2\np derive x\np integrate x\np string s\noutsvar s\n"
      +"pl create a x^2+1\npl create b x^3\na reminder b r\nr mul b\na string s\noutsvar s\n"
      +"pl create w x-x\na quotient w q\nsetnum i 3\nmacro off\npl create p%i% x^2\np%i% string s\noutsvar s\nstrln next");
    assertTrue(out,out.matches("(?s).*3\\*x\\^2\\+A\\s+x\\^2\\+1\\s+Error: Polinomio error,divition by zero\\s+x\\^2\\s+next.*"));
  }

  @Test
  public void ComplexNumber() throws Exception
  {
    String out=Run("complex create c 3 4\nc z m\nprnumln m\nc str\ncomplex create u 1 2\ncomplex pol\nu str");
    assertTrue(out,out.matches("(?s).*\\b5\\s+complex c=\\(r=3, i=4\\)\\s+complex u=\\(z=2.2361, t=63.4349\\).*"));
  }

  @Test
  public void ComplexMembersJepLacks() throws Exception
  {
    String out=Run("complex create c 3 4\nc conj k\nk str\nc exp ex\nex str\nc norm n\nprnumln n\n"
      +"c sec s\ns str\nc cosec s\ns str\ncomplex create u 1 1\nu cot s\ns str\nu tan s\ns str");
    assertTrue(out,out.contains("complex k=(r=3, i=-4)"));
    assertTrue(out,out.contains("complex ex=(r=-13.1288, i=-15.2008)"));
    assertTrue(out,out.matches("(?s).*\\b25\\s.*"));
    assertTrue(out,out.contains("complex s=(r=-0.0363, i=0.0052)"));
    assertTrue(out,out.contains("complex s=(r=0.0052, i=0.0363)"));
    assertTrue(out,out.contains("complex s=(r=0.2176, i=-0.868)"));
    assertTrue(out,out.contains("complex s=(r=0.2718, i=1.0839)"));
  }

  @Test
  public void Vector() throws Exception
  {
    String out=Run("vector create v rec 3 4 red\nv module m\nprnumln m");
    assertTrue(out,out.matches("(?s).*\\b5\\s.*"));
  }

  /**
   * The angle of a vector with itself is 0, also where rounding puts the cosine above 1.
   */
  @Test
  public void VectorAngleWithItself() throws Exception
  {
    String out=Run("vector create b rec 0.1 0.6\nb proyection angle b t\nprnumln t\nstrln next");
    assertTrue(out,out.matches("(?s).*\\s0\\s+next.*"));
  }

  @Test
  public void Matrix() throws Exception
  {
    String out=Run("matrix create A [1,2][3,4]\nA det d\nprnumln d\n"
      +"matrix create B [1,2,3][4,5,6]\nB det d\nstrln next");
    assertTrue(out,out.matches("(?s).*-2\\s+Error: Matrix error, Determinant operation, Matrix must be square\\s+next.*"));
  }

  /**
   * A matrix whose creation fails is not stored.
   */
  @Test
  public void FailedMatrixIsNotStored() throws Exception
  {
    String out=Run("setnum k 0\nmatrix empty B k 2\nB det d\nmatrix create C []\nC det d\nstrln next");
    assertTrue(out,out.matches("(?s).*Error: Matrix error dimention:\\(k,2\\)\\s+Error: Unknown command: B\\s+"
      +"Error: Matrix: Create command error,no rows:C\\s+Error: Unknown command: C\\s+next.*"));
  }

  @Test
  public void Chart() throws Exception
  {
    String out=Run("addchart ch\nch data [a,10,Apples][b,20,Pears]\nch type bar\ntype ch t\nprnumln t\n"
      +"ch type pie\nch data [a]\nstrln next");
    assertTrue(out,out.matches("(?s).*\\b18\\s+Error:  command pie no found!\\s+Error: Chart error Data format\\s+next.*"));
  }

  @Test
  public void ObjectNamesHaveTheirTypesAndAreDeleted() throws Exception
  {
    String out=Run("poly create g\npl create p x+1\ncomplex create c 1 2\nvector create v rec 1 1\n"
      +"matrix create A [1]\ntype g t\nprnumln t\ntype p t\nprnumln t\ntype c t\nprnumln t\n"
      +"type v t\nprnumln t\ntype A t\nprnumln t\nclsvar v\nv module m\nclsvar *\nA det d\nstrln next");
    assertTrue(out,out.matches("(?s).*\\b12\\s+16\\s+8\\s+14\\s+5\\s+Error: Unknown command: v\\s+Error: Unknown command: A\\s+next.*"));
  }

  /**
   * A product keeps copies of the other factor's symbols, so deriving or integrating the product
   * leaves that factor as it was.
   */
  @Test
  public void ProductLeavesItsFactorAlone() throws Exception
  {
    String out=Run("pl create p 3\npl create q x^2\np mul q r\nr derive x\nq string s\noutsvar s\n"
      +"p mul q\np integrate x\nq string s\noutsvar s\nq mul w\nstrln next");
    assertTrue(out,out.matches("(?s).*\\sx\\^2\\s+x\\^2\\s+Error: polynomial command error, polinomio was not found:w\\s+next.*"));
  }
}
