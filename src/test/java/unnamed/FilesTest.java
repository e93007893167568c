/*
 * Runs scripts through QueenRun.Script in a directory from QueenRun.NewDir, or runs a start script
 * through unnamed.QueenPc with QueenRun.Run. The tests match the printed output and, where the
 * script writes files, read them back with Read to check exact contents. The areas covered are
 * plain file and folder commands, the file object and its fields, dates, dialogs, system commands
 * and properties. The input test runs a Robot thread that types into the modal dialog while the
 * script waits.
 */
package unnamed;

import static org.junit.Assert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * Files and folders, the file object, dates, dialogs, system commands and properties.
 */
public class FilesTest
{
  static String Read(File f) throws Exception
  {return new String(Files.readAllBytes(f.toPath()),"UTF-8");}

  @Test
  public void WriteReadAndTestFiles() throws Exception
  {
    File dir=QueenRun.NewDir();
    // isfile gives 1 or 0. The failed readfile reports an error, and the script still goes on to
    // next.
    String out=QueenRun.Script(dir,"writefile out.txt hello\nreadfile s out.txt\noutsvar s\n"
      +"isfile out.txt ok\nprnumln ok\nisfile none.txt ok\nprnumln ok\nreadfile t none.txt\nstrln next");
    assertTrue(out,out.matches("(?s).*hello\\s+1\\s+0\\s+Error: Can not read file none.txt\\s+next.*"));
    // The written file holds exactly the text, with no line break added.
    assertEquals("hello",Read(new File(dir,"out.txt")));
  }

  @Test
  public void FolderAndFileCommands() throws Exception
  {
    File dir=QueenRun.NewDir();
    // a.txt becomes onetwothree through writefile, writefileb and writefilev mode 1. sub/b.txt is
    // copied from it and then overwritten by mode 0 to three. concatfile appends that to a.txt,
    // giving onetwothreethree. The second rmdf finds c.txt already gone.
    String out=QueenRun.Script(dir,"mkdir sub/in\nisdir sub/in d\nprnumln d\nisdir out.txt d\nprnumln d\n"
      +"writefile a.txt one\nwritefileb a.txt two\nsetstr v three\nwritefilev a.txt 1 v\n"
      +"copy a.txt sub/b.txt\nwritefilev sub/b.txt 0 v\nconcatfile a.txt sub/b.txt\n"
      +"rname sub/b.txt c.txt\ndir sub\nrmdf sub/c.txt\nrmdf sub/c.txt\ndir nothere\nstrln end");
    // The alternation accepts either listing order from dir.
    assertTrue(out,out.matches("(?s).*1\\s+0\\s+(in\\s+c.txt|c.txt\\s+in)\\s+Error: rmdf command error; sub/c.txt is not a file or directory"
      +"\\s+Error: dir command error; the directory nothere does not exist\\s+end.*"));
    assertEquals("onetwothreethree",Read(new File(dir,"a.txt")));
    assertFalse(new File(dir,"sub/c.txt").exists());
  }

  /** A folder that can't be made, a delete or a rename that the system refuses is an error. */
  @Test
  public void RefusedFolderDeleteAndRenameAreErrors() throws Exception
  {
    // The sub folder can't be made under a file, and full still holds a.txt when rmdf is tried.
    // The rename targets a folder that doesn't exist.
    String out=QueenRun.Script(QueenRun.NewDir(),"mkdir full\nwritefile full/a.txt x\nmkdir full/a.txt/sub\nrmdf full\n"
      +"rname full/a.txt nodir/b.txt\nstrln end");
    assertTrue(out,out.matches("(?s).*Error: mkdir command error; full/a.txt/sub could not be created\\s+"
      +"Error: rmdf command error; full could not be deleted\\s+Error: rname command error; cannot rename full/a.txt to nodir/b.txt\\s+end.*"));
  }

  @Test
  public void FileObjectWritesToData() throws Exception
  {
    File dir=QueenRun.NewDir();
    // The file object writes under the data folder, not the script's directory.
    String out=QueenRun.Script(dir,"file create f1 notes.txt\nf1 add first line\nf1 write\nf1 clines n\nprnumln n");
    assertTrue(out,out.matches("(?s).*\\b1\\s.*"));
    assertEquals("first line\n",Read(new File(dir,"data/notes.txt")));
  }

  @Test
  public void FileObjectLinesAndFields() throws Exception
  {
    // A name of other than two letters: insert and update take the text after the index.
    File dir=QueenRun.NewDir();
    String out=QueenRun.Script(dir,"file create notes n.txt\nnotes add a|b|3\nnotes insert 1 zero line\n"
      +"notes update 2 x|y|7\nnotes add last\nnotes delete 3\nnotes cfields 2 c\nprnumln c\n"
      +"setnum k 0\nnotes field 2 3 k\nprnumln k+1\nnotes line 1 s\noutsvar s\nnotes line 9 s\n"
      +"notes write\nnotes write\nfile open g n.txt\ng clines m\nprnumln m\nnotes nope\nnotes field 2 2 s\noutsvar s");
    assertTrue(out,out.matches("(?s).*3\\s+8\\s+zero line\\s+Error: File error, Index line out range:9"
      +"\\s+2\\s+Error: file command error, command not found: nope\\s+y\\s.*"));
    // Writing twice leaves one copy of the lines, so write replaces the file rather than
    // appending.
    assertEquals("zero line\nx|y|7\n",Read(new File(dir,"data/n.txt")));
  }

  @Test
  public void DatesDifferenceAndParts() throws Exception
  {
    // Dates read as month, day, year: d3 is day 10, and set makes it March 4, 2025. Adding 30 days
    // gives April 3, which prints as 03/04/2025. Month 13 is rejected.
    String out=QueenRun.Script(QueenRun.NewDir(),"date create d1 12/25/2024\ndate create d2 12/31/2024\n"
      +"d2 diff d1 n\nprnumln n\ndate create d3 2 10 2024\nd3 day n\nprnumln n\nd3 set 3 4 2025\nd3 month n\nprnumln n\n"
      +"d3 pluss 30 d4\nd4 format dd/MM/yyyy s\noutsvar s\nd4 less 1\nd4 wday n\nprnumln n\n"
      +"date create d5 13 25 2024\nd1 diff zz n\nstrln end");
    assertTrue(out,out.matches("(?s).*6\\s+10\\s+2\\s+03/04/2025\\s+3\\s+Error: Date error, Date not valid:13:25:2024"
      +"\\s+Error: date error, not valid date object: zz\\s+end.*"));
  }

  @Test
  public void InputDialogTakesWhatIsTyped() throws Exception
  {
    // A robot types 7 and Enter into the modal dialog, again every 1.5 s until the program ends.
    final boolean[] done={false};
    // The loop keeps typing until done is set, so a dialog that opens late still gets its input.
    Thread t=new Thread(() -> {
      try{
        java.awt.Robot r=new java.awt.Robot();
        while(!done[0])
        {
          r.delay(1500);
          for(int k:new int[]{java.awt.event.KeyEvent.VK_7,java.awt.event.KeyEvent.VK_ENTER}) {r.keyPress(k); r.keyRelease(k);}
        }
      }catch(Exception e){}
    });
    t.start();
    // The typed 7 is read as a number, and 7*2 prints 14.
    String out=QueenRun.Script(QueenRun.NewDir(),"input v n Number\nprnumln v*2");
    done[0]=true;
    assertTrue(out,out.matches("(?s).*\\n14\\s.*"));
  }

  @Test
  public void DialogArgumentErrors() throws Exception
  {
    // list and combo are refused as option kinds, a low limit of 5 above a high limit of 1 is
    // refused, and the bad 1+ in msg gives an error whose text is not pinned.
    String out=QueenRun.Script(QueenRun.NewDir(),"choice list Pick v a;b\nmchoice combo Pick v a;b\n"
      +"range v 5 1 Pick\nmsg Title 1+ text\nstrln end");
    assertTrue(out,out.matches("(?s).*Error: choice command error, Options not valid:list"
      +"\\s+Error: choice command error, Options not valid:combo\\s+Error: Range Command error, Wrong limits"
      +"\\s+Error: .*\\s+end.*"));
  }

  @Test
  public void SystemPropertiesAndQueen() throws Exception
  {
    File dir=QueenRun.NewDir();
    // sysexecw waits for touch, so isfile already sees x.txt. The java.version property must match
    // the running JVM's, with its dots escaped for the regex.
    String out=QueenRun.Script(dir,"sysexecw touch x.txt\nisfile x.txt ok\nprnumln ok\n"
      +"setproperty k some value\ngetproperty k r\noutsvar r\nqueen version v\nprnumln v\n"
      +"queen property java.version jv\noutsvar jv\nqueen property no.such.key\nsysexec no-such-program-x\nstrln end");
    assertTrue(out,out.matches("(?s).*1\\s+some value\\s+3\\s+"+System.getProperty("java.version").replace(".","\\.")
      +"\\s+Error: queen command Error, property does not exist!:no.such.key\\s+Error: sysexec command error: .*end.*"));
  }

  @Test
  public void ConsoleFromTheWindow() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),"queen size 400 300\nqueen locate 5 5\nqueen title T\nqueen paint 1\nqueen gc\nqueen console\n".getBytes("UTF-8"));
    // No -c is passed here. The start script ends with queen console, and the text given as the
    // second argument must then print 7 and exit.
    String out=QueenRun.Run(dir,"prnumln 2+5\nqueen exit\n","unnamed.QueenPc","-init:s.txt");
    assertTrue(out,out.matches("(?s).*\\n7\\s.*"));
  }
}
