/*
 * Runs short scripts through QueenRun.Script and checks what they print with regular expressions
 * or substring tests. The scripts cover one-line and block control forms, tracing, error handlers,
 * library and .fx functions, events, timers, user commands, routines and bags. LibDir builds a
 * directory holding lib/mylib.ql. The library and event tests load it with "function path *"
 * followed by "load mylib". Each test makes its own directory through QueenRun.NewDir, so no test
 * depends on files left by another.
 */
package unnamed;

import static org.junit.Assert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * Control flow, user functions and libraries, events, timers, routines, bags and user commands.
 */
public class ControlTest
{
  /**
   * Four brace-delimited functions. twice stores n*2 in answerreturned. firstover counts i up from
   * 0 and returns the first i above n, or sets answerreturned to 0 if i reaches 10 first, so
   * firstover(4) returns 5. said prints its string argument, and greet returns a quoted text.
   */
  static final String LIB="{\n// doubles a number\nnumeric twice numeric:n\nsetnum answerreturned n*2\n}\n"
    +"{\nnumeric firstover numeric:n\nsetnum i 0\nwhile i<10 do\nsetnum i i+1\nif i>n do\nreturn i\nendif\nenddo\n"
    +"setnum answerreturned 0\n}\n{\nvoid said string:m\noutsvar m\n}\n{\nstring greet\nreturn \"hi there\"\n}\n";

  /**
   * Writes LIB as UTF-8 to lib/mylib.ql. Tests that also need a .fx file add it to the same lib
   * folder afterwards.
   */
  static File LibDir() throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"lib").mkdir();
    Files.write(new File(dir,"lib/mylib.ql").toPath(),LIB.getBytes("UTF-8"));
    return dir;
  }

  @Test
  public void OneLineForms() throws Exception
  {
    // The for loop adds 1, 2 and 3, so n is 6. The if prints six and skips its @ branch. case
    // finds no @5 match and falls to the bare @ default.
    String out=QueenRun.Script(QueenRun.NewDir(),"setnum n 0\nfor i 1 i<=3 1; setnum n n+i\nif n==6; strln six @ strln other\n"
      +"case n @5:strln five @:strln default");
    // (?s) lets .* cross line breaks; \s+ accepts any line ending or prompt spacing between
    // outputs.
    assertTrue(out,out.matches("(?s).*six\\s+default.*"));
  }

  @Test
  public void BlockFormsNestAndGoOnAfterTheirEnd() throws Exception
  {
    // The while loop prints 1 2 3. In the for loop, k=1 prints one and the inner loop runs once
    // with j=1. The one-line loop j>5 is false, so never is not printed, and 10*k+j gives 11. k=2
    // prints two and 21. after shows that endfor closed the outer block.
    String out=QueenRun.Script(QueenRun.NewDir(),"setnum i 0\nwhile i<3 do\nsetnum i i+1\nprnumln i\nenddo\n"
      +"for k 1 k<=2 1 do\nif k==1 do\nstrln one\nelseif k==2\nstrln two\nelse\nstrln none\nendif\n"
      +"setnum j 0\nloop j<1 do\nsetnum j j+1\nloop j>5; strln never\nprnumln 10*k+j\nenddo\nendfor\nstrln after");
    assertTrue(out,out.matches("(?s).*1\\s+2\\s+3\\s+one\\s+11\\s+two\\s+21\\s+after.*"));
  }

  @Test
  public void Tracing() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),"tracecmd on\nstrln a\ntracecmd off\ntrace on\nif 1; strln b\ntrace off\nstrln c");
    // tracecmd echoes each command before its output, including its own tracecmd off. trace
    // instead prints Init> lines and an "if Command>" line for the branch it runs. After trace off
    // only c appears.
    assertTrue(out,out.matches("(?s).*strln a\\s+a\\s+tracecmd off\\s+Init> if 1; strln b\\s+if Command> strln b\\s+b\\s+Init> trace off\\s+c.*"));
  }

  @Test
  public void HeaderErrorsAndOnError() throws Exception
  {
    // Spaces inside the while condition and a for header with no step are reported as syntax
    // errors. An if block given to execblock without endif is reported as not closed.
    String out=QueenRun.Script(QueenRun.NewDir(),"while i < 3 do\nenddo\nfor k 1 k<2 do\nendfor\nexecblock if 1 do#strln open");
    assertTrue(out,out.contains("Error: while or loop command error, Sintax error:while i < 3 do"));
    assertTrue(out,out.contains("Error: for command error, Sintax error:for k 1 k<2 do"));
    assertTrue(out,out.contains("Error: if command error, command not closed"));
    // onerror m stores each error's text in m and runs strln caught, then outsvar m. Both the bad
    // expression 1+ and error set go to this handler. The bare onerror removes it, so error set
    // plain gives the normal Error: line.
    out=QueenRun.Script(QueenRun.NewDir(),"onerror m strln caught#outsvar m\nprnumln 1+\nerror set my fault\nstrln next\n"
      +"onerror\nerror set plain");
    // \S only asks for some text after the first caught, because the wording of the 1+ error is
    // not pinned here.
    assertTrue(out,out.matches("(?s).*caught\\s+\\S.*caught\\s+my fault\\s+next\\s+Error: plain.*"));
  }

  /** Functions of a library and of a .fx file; a function returns a number or a quoted text. */
  @Test
  public void FunctionsFromALibrary() throws Exception
  {
    File dir=LibDir();
    // inc lives in a .fx file, so fx can call it but exec cannot, as the later assertion checks.
    Files.write(new File(dir,"lib/inc.fx").toPath(),"{\nnumeric inc numeric:x\nsetnum answerreturned x+1\n}\n".getBytes("UTF-8"));
    // With a=4, exec twice(a) and the command form "twice c a" both give 8. fx inc gives 5, and
    // firstover(4) also gives 5. exec x=inc(a) fails, while greet returns its quoted text into s.
    String out=QueenRun.Script(dir,"function path *\nload mylib\nsetnum a 4\nexec b=twice(a)\nprnumln b\n"
      +"twice c a\nprnumln c\nfx r=inc(a)\nprnumln r\nexec f=firstover(a)\nprnumln f\nexec x=inc(a)\nexec s=greet()\noutsvar s\nstrln end");
    assertTrue(out,out.matches("(?s).*\\n8\\s.*\\n8\\s+5\\s+5\\s.*"));
    assertTrue(out,out.contains("Error: The function does not exist:inc"));
    assertTrue(out,out.contains("end"));
    assertTrue(out,out.matches("(?s).*\\nhi there\\s+end.*"));
  }

  @Test
  public void EventRunsItsFunction() throws Exception
  {
    // Posting ping with a=2 runs twice and stores 4 in anw. After e1 off the post runs nothing, so
    // anw stays 0. The error event runs said with the error text, so the failed bag get prints its
    // Error line and then said's copy, which uses a semicolon.
    String out=QueenRun.Script(LibDir(),"function path *\nload mylib\nsetnum a 2\nevent create e1 ping twice\nevent post ping a\nprnumln anw\n"
      +"e1 off\nsetnum anw 0\nevent post ping a\nprnumln anw\nevent create e2 error said\nbag get nob 1");
    assertTrue(out,out.matches("(?s).*4\\s+0\\s+Error: bag command error, bag was not found: nob\\s+bag command error; bag was not found: nob.*"));
  }

  /**
   * An event made while macros are off keeps the %i% in its name; on, off and the bare name find
   * it under that name.
   */
  @Test
  public void EventNamedWithAMacroWhileMacrosAreOff() throws Exception
  {
    // With macros off, e%i% is a literal name. The first post happens while the event is off, so
    // anw is never set and printing it is an error. After e%i% on the post gives 4, and the bare
    // name must run without an exception.
    String out=QueenRun.Script(LibDir(),"function path *\nload mylib\nsetnum a 2\nsetnum i 3\nmacro off\n"
      +"event create e%i% ping twice\ne%i% off\nevent post ping a\nprnumln anw\ne%i% on\nevent post ping a\nprnumln anw\ne%i%\nstrln end");
    assertTrue(out,out.matches("(?s).*Error: Unrecognized symbol \"anw\"\\s+4\\s+end.*"));
    assertFalse(out,out.contains("Exception"));
  }

  @Test
  public void TimerTicksWhileStarted() throws Exception
  {
    // t1 prints tick every 0.05 s. The busy loops stand in for elapsed time: no tick may come
    // before started or after stopped. t1 info must show State=stopped, type reports 13, and once
    // deleted t1 is an unknown command.
    String out=QueenRun.Script(QueenRun.NewDir(),"timer create t1 0.05 strln tick\nsetnum k 0\nloop k<3000; setnum k k+1\nstrln started\n"
      +"t1 start\nloop k<200000; setnum k k+1\nt1 stop\nt1 info\ntype t1 t\nprnumln t\nstrln stopped\nsetnum k 0\nloop k<100000; setnum k k+1\n"
      +"timer delete t1\nt1 start");
    assertTrue(out,out.matches("(?s).*started.*tick.*State=stopped.*13\\s+stopped.*"));
    assertFalse(out,out.matches("(?s).*tick.*started.*"));
    assertFalse(out,out.matches("(?s).*\\nstopped\\s.*\\ntick.*"));
    assertTrue(out,out.contains("Error: Unknown command: t1"));
    File dir=QueenRun.NewDir();
    // t2 runs the unknown command nocmd every 0.05 s. t3 counts seconds in n, and when n reaches 2
    // it prints t2's info and exits the program.
    Files.write(new File(dir,"s.txt").toPath(),"setnum n 0\ntimer create t2 0.05 nocmd\ntimer create t3 1 setnum n n+1#if n==2; t2 info; queen exit\nt2 start\nt3 start\n".getBytes());
    out=QueenRun.Run(dir,"","unnamed.QueenPc","-c","-init:s.txt");
    assertTrue(out,out.matches("(?s).*Error: Unknown command: nocmd\\s+Time=0.05\\s+State=stopped.*"));
    // split counts occurrences of nocmd as pieces minus one, so the output must hold nocmd exactly
    // twice.
    assertEquals(out,2,out.split("nocmd").length-1);
  }

  /** Two timers and the start script evaluate at once, each line its own expression. */
  @Test
  public void TimersAndTheScriptEvaluateAtOnce() throws Exception
  {
    // Two 1 ms timers change a while the script counts i to 1000. No error may appear, and i must
    // still end at 1000.
    String out=QueenRun.Script(QueenRun.NewDir(),"setnum a 0\ntimer create t1 0.001 setnum a a+1\ntimer create t2 0.001 setnum a a-1\n"
      +"t1 start\nt2 start\nsetnum i 0\nloop i<1000; setnum i i+1\nt1 stop\nt2 stop\nprnumln i");
    assertFalse(out,out.contains("Error"));
    assertTrue(out,out.contains("\n1000"));
  }

  @Test
  public void UserCommands() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),"setcmd hi strln hello\nhi\nunsetcmd hi\nhi");
    assertTrue(out,out.matches("(?s).*hello\\s+Error: Unknown command: hi.*"));
  }

  @Test
  public void RoutinesAndBags() throws Exception
  {
    // return ends r1 before strln never, and it also ends it before the line that rout add
    // appends, so both calls print only in. The bag then holds x, y and z: count is 3, index 3 is
    // z, and index 4 is out of range.
    String out=QueenRun.Script(QueenRun.NewDir(),"rout create r1 strln in#return#strln never\nr1\nrout add r1 strln added\nrout exec r1\n"
      +"type r1 t\nprnumln t\nrout delete r1\nr1\nbag create b x y\nbag add b z\nbag count b n\nprnumln n\nbag get b 3 s\noutsvar s\n"
      +"bag get b 4 s\ntype b t\nprnumln t");
    assertTrue(out,out.matches("(?s).*in\\s+in\\s+9\\s+Error: Unknown command: r1\\s+3\\s+z\\s+Error: bag command error, index out of range: 4\\s+10.*"));
  }
}
