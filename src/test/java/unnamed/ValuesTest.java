/*
 * Each test runs a script through Run in console mode, in a new folder, and matches the printed
 * values and error lines in order; where many values are checked at once they are packed into one
 * number by a weighted sum and printed with one prnumln.
 */
package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;

/**
 * Expressions, variables, strings, macros, number formats, arrays and the store, run through the
 * program's start in console mode.
 */
public class ValuesTest
{
  static String Run(String script) throws Exception
  {
    return QueenRun.Script(QueenRun.NewDir(),script);
  }

  @Test
  public void PrintsNumbersInTheirFormats() throws Exception
  {
    // deci 3 gives 0.333, round to 2 places gives 0.67, dfrac on prints 1/3 as a fraction and 2 as
    // 2, and nformat 2/3 with 1 place gives 0.7.
    String out=Run("deci 3\nprnumln 1/3\nround 2/3 2 r\nprnumln r\ndfrac on\nprnumln 1/3\nprnumln 2\ndfrac off\n"
      +"nformat 2/3 1 s\noutsvar s\nfrac 8 6 f\noutsvar f\nstrln done");
    assertTrue(out,out.matches("(?s).*0\\.333\\s+0\\.67\\s+1/3\\s+2\\s+0\\.7\\s+3/4\\s+done.*"));
  }

  @Test
  public void VariablesConstantsAndExpressions() throws Exception
  {
    // k*r^2 is 3.5*4 = 14; 2* is an incomplete expression and only prints an error; setstr keeps
    // the double blank of two  words.
    String out=Run("setnum r 2\nconstant k 3.5\nsetnum area k*r^2\nprnumln area\nsetstr s radius done\noutsvar s\n"
      +"prnumln 2*\nsetstr\tt \ttwo  words\noutsvar t\nstrln next");
    assertTrue(out,out.matches("(?s).*14\\s+radius done\\s+Error: [^\\n]*\\s+two  words\\s+next.*"));
  }

  @Test
  public void ArraysAreFilledOrderedAndAppended() throws Exception
  {
    // Ordered descending, v is 3,2,1, and appending 10 gives 3000+200+10+10 = 3220; setele sets
    // element 2 to 7 and returns 7, so the product is 49.
    String out=Run("dimi v 3\nfarray v 3,1,2\norder v des\n"
      +"appendarray v 10\nprnumln getele(v,1)*1000+getele(v,2)*100+getele(v,3)*10+getele(v,4)\nprnumln setele(v,2,7)*getele(v,2)\n"
      +"setstr l b,a,c\norder l asc ,\noutsvar l\nappendarray nov 1\nstrln next");
    assertTrue(out,out.matches("(?s).*\\n3220\\s+49\\s+a,b,c\\s+Error: Array not found:nov\\s+next.*"));
  }

  @Test
  public void StoreSumsItsNumbers() throws Exception
  {
    // 4 and 6 sum to 10.
    String out=Run("store create s\ns addnum 4\ns addnum 6\ns sum num t\nprnumln t");
    assertTrue(out,out.matches("(?s).*\\n10\\s.*"));
  }

  /**
   * A store refuses position 0 in delnum; with no keys or strings, getskeys, strstring and
   * skeystring give an empty text.
   */
  @Test
  public void StoreDeletesAndListsOnlyWhatItHas() throws Exception
  {
    // delnum 0 is refused, so the count stays 2, and the three empty texts give [||].
    String out=Run("store create s\ns addnum 4\ns addnum 6\ns delnum 0\ns count num c\nprnumln c\n"
      +"s getskeys k\ns strstring v\ns skeystring w\nsetstr m [$k$|$v$|$w$]\noutsvar m");
    assertTrue(out,out.matches("(?s).*Error: Store command error: Index Out Range at the numeric data:0\\s+2\\s+\\[\\|\\|\\].*"));
  }

  @Test
  public void NamesKeepTheirTypes() throws Exception
  {
    // Types print as 1, 15, 2, 3 and 6; the three rewrites fail, so k+n stays 2+1 = 3.
    String out=Run("setnum n 1\nconstant k 2\nsetstr s x\ndimi v 2\nstore create st\n"
      +"type n t\nprnumln t\ntype k t\nprnumln t\ntype s t\nprnumln t\ntype v t\nprnumln t\ntype st t\nprnumln t\n"
      +"setnum k 5\nsetstr n y\nconstant k 3\nprnumln k+n");
    assertTrue(out,out.matches("(?s).*\\n1\\s+15\\s+2\\s+3\\s+6\\s+Error: [^\\n]*k\\s+Error: [^\\n]*n\\s+Error: [^\\n]*k\\s+3\\s.*"));
  }

  @Test
  public void ClsvarKeepsConstantsAndHiddenVariables() throws Exception
  {
    // clsvar * keeps the constant k and hidden h, so k+h is 5, while a and s are gone.
    String out=Run("setnum a 1\nconstant k 2\nvarh h 3\nsetstr s x\nclsvar *\nprnumln k+h\nprnumln a\noutsvar s\n"
      +"clsvar h\nprnumln h\nclsvar nosuch");
    assertTrue(out,out.matches("(?s).*\\n5\\s+Error: Unrecognized symbol \"a\"\\s+Error: String variable not found:s\\s+"
      +"Error: Unrecognized symbol \"h\"\\s+Error: clsvar command error, variable not found:nosuch.*"));
  }

  @Test
  public void MacrosReplaceVariablesInText() throws Exception
  {
    // Unknown $none$ and a lone % stay as written; with svaron a bare word naming a string
    // variable, here w, becomes its value.
    String out=Run("setstr w world\nsetnum i 3\nsetstr m $w$ %i% $none$ 50%\noutsvar m\nmacro off\n"
      +"setstr m $w$\noutsvar m\nmacro on\nmacro svaron\nsetstr v w\nsetstr m w\noutsvar m\nmacro bad");
    assertTrue(out,out.matches("(?s).*world 3 \\$none\\$ 50%\\s+\\$w\\$\\s+world\\s+Error: macro command error, option not valid:bad.*"));
  }

  @Test
  public void ReferencesCopyValuesAndShareObjects() throws Exception
  {
    // s2 keeps hi after s changes, while st2 adds to st's own store; the packed number 2090813
    // reads as n 2, a 9, c 8 and d 13.
    String out=Run("setstr s hi\nref s s2\nsetstr s bye\noutsvar s2\nstore create st\nref st st2\nst2 addnum 5\n"
      +"st sum num t\nprnumln t\nref nosuch x\nbag create b x\nref b b2\nbag add b2 y\nbag count b n\nrout create r x\nref r r2\n"
      +"complex create z 1 2\nref z z2\ntimer create tm 1 x\nref tm t2\ntype r2 a\ntype z2 c\ntype t2 d\nprnumln n*1000000+a*10000+c*100+d");
    assertTrue(out,out.matches("(?s).*hi\\s+5\\s+Error: Unrecognized symbol \"nosuch\"\\s+2090813\\s.*"));
  }

  @Test
  public void IsnanGivesItsCodes() throws Exception
  {
    // Five codes are packed into one number, weighted 10000, 1000, 100, 10 and 1.
    String out=Run("isnan 1/0 a\nisnan -1/0 b\nisnan 0/0 c\nisnan 2* d\nisnan 3 f\nprnumln a*10000+b*1000+c*100+d*10+f");
    assertTrue(out,out.matches("(?s).*\\n8982\\s.*"));
  }
}
