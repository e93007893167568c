package unnamed;

import static org.junit.Assert.*;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * Custom windows and their components (comp/component), the program's own components and the
 * base classes of the Comp_* classes.
 */
public class WindowsTest
{
  /**
   * Job 32: a frame with a button; a click on the button runs its command (which also ends the
   * program, so the run returns).
   */
  @Test
  public void ButtonInFrameRunsItsCommandWhenClicked() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f1 Demo\ncomp create button b1 Press me\n"
      +"f1 add b1 c\nb1 setcmd strln pressed#queen exit\nf1 locate 0 0\nf1 size 200 100\nf1 show\n").getBytes("UTF-8"));
    String out=QueenRun.RunClicking(dir,100,60);
    assertFalse(out,out.contains("Error"));
    assertTrue(out,out.contains("pressed"));
  }

  /**
   * The kinds of components, layouts and menus are made and placed; the names route to their own
   * managers; type and delete (one name and a prefix).
   */
  @Test
  public void ComponentKindsTypeAndDelete() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create frame f1 Demo\ncomp create textarea ta1 hello\ncomp create rbutton r1 One grp\n"
      +"comp create rbutton r2 Two grp\ncomp create rgpanel rg h a b c\ncomp create choice ch1 Pick\n"
      +"comp create list li1\ncomp create menu m1\nm1 addlevel file * File\nm1 additem open file Open\n"
      +"comp create scroll sc1 1 10 1\ncomp create fpanel fp\ncomp create bpanel bp\ncomp create gpanel gp 2 2\n"
      +"comp create cpanel cp\ncomp create spanel spn\ncomp create window w1 Win\ncomp create text t1 abc\n"
      +"comp create label l1 A label\ncomp create checkbox c1 Check\n"
      +"fp add ta1\nbp add r1 n\ngp add t1\ngp add l1\nf1 add fp c\nf1 add bp s\nf1 setmenu m1\nf1 show\n"
      +"comp type ta1 t\noutsvar t\ncomp create label ta1 x\nta1 nosuch\ncomp delete r*\nr2 label y\n"
      +"comp delete ta1\nta1 append x\ncomp delete nosuch\nqueen setmenu m1\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*textarea\\s+"
      +"Error: Component error, the component already exist with other type:ta1\\s+"
      +"Error: textarea\\S* command error[^\\n]*nosuch\\s+"
      +"Error: Unknown command: r2\\s+Error: Unknown command: ta1\\s+"
      +"Error: Components error, the component was not found:nosuch\\s+"
      +"Error: queen command Error, the menu is busy!:m1\\s+end.*"));
  }

  /**
   * Comp_DataMonitor keeps fractional limits and a fractional y bar width (a y range within 0..1).
   */
  @Test
  public void DataMonitorKeepsFractionalLimits() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create unnamed.Comp_DataMonitor dm 0 10 0 1\ndm ylimits 0.2 0.8\ndm gylimits a b\nprnumln a\nprnumln b\n"
      +"dm xlimits 0 1.5\ndm gxlimits a b\nprnumln b\ndm ywidebar 0.1\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*0.2\\s+0.8\\s+1.5\\s+end.*"));
  }

  /**
   * Comp_DataMonitor 0..10 in 400x400: xbarlocation 5 puts the x bar's left edge at pixel x 180,
   * ybarlocation 2 the y bar's top edge at pixel y 300 (the edges are black on the white screen).
   */
  @Test
  public void DataMonitorBarsGoToTheirLocations() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f Mon\ncomp create unnamed.Comp_DataMonitor dm 0 10 0 10\n"
      +"f add dm c\nf locate 0 0\nf size 400 400\nf show\ndm xbaron\ndm ybaron\ndm xbarlocation 5\ndm ybarlocation 2\n"
      +"sysexecw sleep 6\nstrln end\nqueen exit\n").getBytes("UTF-8"));
    boolean[] seen={false};
    Thread shooter=new Thread(() -> {
      try{
        java.awt.Robot r=new java.awt.Robot();
        for(int i=0;i<12 && !seen[0];i++)
        {
          r.delay(1000);
          seen[0]=(r.getPixelColor(150,150).getRGB()&0xffffff)==0xffffff
            && (r.getPixelColor(180,110).getRGB()&0xffffff)==0 && (r.getPixelColor(130,300).getRGB()&0xffffff)==0;
        }
      }catch(Exception e){}
    });
    shooter.start();
    String out=QueenRun.Run(dir,"","unnamed.QueenPc","-c","-init:s.txt");
    shooter.join();
    assertFalse(out,out.contains("Error"));
    assertTrue("the bars are not at their locations",seen[0]);
  }

  /**
   * Comp_DataMonitor minimum and maximum give the index and value of the least and greatest data,
   * also when all data are above or below zero.
   */
  @Test
  public void DataMonitorMinimumAndMaximum() throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"data").mkdir();
    Files.write(new File(dir,"data/d.txt").toPath(),"Graphics:,g,\n0,1000,3.0,\n1,2000,5.0,\n2,3000,4.0,\n".getBytes("UTF-8"));
    String out=QueenRun.Script(dir,"comp create unnamed.Comp_DataMonitor dm 0 10 0 10\ndm read d\n"
      +"dm minimum g i v\nprnumln i\nprnumln v\ndm maximum g i v\nprnumln i\nprnumln v\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*\\s0\\s+3\\s+1\\s+5\\s+end.*"));
  }

  /**
   * A component's name is a name of type 11: clsvar deletes one component or all of them.
   */
  @Test
  public void ComponentNamesHaveTypeElevenAndClsVarDeletesThem() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create button b1 x\ncomp create button b2 x\ntype b1 t\nprnumln t\nclsvar b1\nb1 label y\n"
      +"b2 label y\nclsvar *\nb2 label y\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*11\\s+Error: Unknown command: b1\\s+Error: Unknown command: b2\\s+end.*"));
  }

  /**
   * Errors: a component added to a container that does not exist, to a name that is not a
   * component, an unknown component class, a name used by a variable of another type.
   */
  @Test
  public void ErrorsOfCreationAndPlacing() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create frame f1 Demo\ncomp create button b1 Ok\nf2 add b1 s\nf1 add b9 s\n"
      +"comp create unnamed.NoSuchClass z\nsetnum x 1\ncomp create button x Hi\nstrln end");
    assertTrue(out,out.contains("Error: Unknown command: f2"));
    assertTrue(out,out.contains("Error: Error Component does not exist :b9"));
    assertTrue(out,out.contains("component type does not exist or it's not working:unnamed.NoSuchClass"));
    assertTrue(out,out.contains("Error: The name is already used by a variable of another type:x"));
    assertTrue(out,out.contains("end"));
  }

  /**
   * Job 33: the program's own components are created by class, placed in a frame and shown;
   * BaseConverter and SumSeries are inserted.
   */
  @Test
  public void OwnComponentsAreCreatedPlacedAndShown() throws Exception
  {
    String[] comps={"Comp_Spiro sp 3 7","Comp_MSpiro ms 200","Comp_Calendar cal","Comp_Calendar2 cal2",
      "Comp_EditTable et 3 3","Comp_DataMonitor dm 0 10 0 10","Comp_Tree tr","Comp_ProgressBar pb 100",
      "Comp_ColorPicker cpk","Comp_Chart ch [a,10,A,red][b,20,B,blue]","Comp_Reloj rl","clock ck",
      "Comp_ButtonArray ba [x,y][X,Y]","Comp_LabelArray la [l1,l2][L1,L2]","Comp_TextArray ta [t1,t2][T1,T2]",
      "Comp_CheckBoxArray cba [c1,c2][C1,C2]","Comp_LabelText lt Label text","Comp_Color co",
      "Comp_ColorPallet cpl 8 red blue","Comp_Canvas cv 200 200","Comp_PopupMenu pm a b c"};
    StringBuilder s=new StringBuilder("comp create frame f All\ncomp create gpanel g 5 5\nf add g c\n");
    for(int i=0;i<comps.length;i++)
    {
      s.append("comp create unnamed."+comps[i]+"\n");
      if(!comps[i].startsWith("Comp_PopupMenu")) s.append("g add "+comps[i].split(" ")[1]+"\n");
    }
    s.append("comp insert g unnamed.BaseConverter\ncomp insert g unnamed.SumSeries\nf show\nstrln end");
    String out=QueenRun.Script(QueenRun.NewDir(),s.toString());
    assertFalse(out,out.contains("Error"));
    assertTrue(out,out.contains("end"));
  }

  /**
   * The base class of the Comp_* components: setcmd replaces, addcmd appends, clscmd removes one
   * event or all, exec runs the event; unknown events and operations are errors.
   */
  @Test
  public void BaseEventCommands() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create unnamed.Comp_Spiro b2 3 7\nb2 setcmd clic strln one\nb2 addcmd clic strln two\nb2 exec clic\n"
      +"b2 setcmd clic strln three#strln four\nb2 exec clic\nb2 clscmd clic\nb2 exec clic\n"
      +"b2 setcmd drag strln five\nb2 clscmd *\nb2 exec drag\nb2 setcmd nosuch strln x\nb2 exec nosuch\n"
      +"b2 frobnicate\ncomp create unnamed.Comp_ProgressBar pb 100\npb setcmd nosuch strln x\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*one\\s+two\\s+three\\s+four\\s+"
      +"Error: unnamed.Comp_Spiro.b2:Error. event does not exist:nosuch\\s+"
      +"Error: unnamed.Comp_Spiro.b2:Error. event does not exist:nosuch\\s+"
      +"Error: unnamed.Comp_Spiro.b2:Error. command does not exist frobnicate\\s+"
      +"Error: unnamed.Comp_ProgressBar.pb:Error. event does not exist:nosuch\\s+end.*"));
  }

  /**
   * Comp_Canvas: drawing commands, groups (numbered as draws are, and following a scaled,
   * changed or removed draw), and writing and reading its drawings, an image too, in a file.
   */
  @Test
  public void CanvasDrawsGroupsAndFiles() throws Exception
  {
    File dir=QueenRun.NewDir();
    new File(dir,"images").mkdir();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4,4,java.awt.image.BufferedImage.TYPE_INT_RGB),"gif",new File(dir,"images/logo.gif"));
    String out=QueenRun.Script(dir,
      "comp create unnamed.Comp_Canvas cv 200 200\ncv addpoint1 10 10\ncv addstring1 20 30 Hello\n"
      +"cv addpoint1 50 60\ncv group g1 1 3\ncv group g2 1\ncv count n\nprnumln n\ncv infogroup g1 s\noutsvar s\n"
      +"cv scale 3 2 2\ncv changepoint 1 1 70 80\ncv displacegroup g1 5 5\ncv gpoint 3 1 px py\nprnumln px\n"
      +"cv gpoint 1 1 px py\nprnumln px\ncv remove 3\ncv infogroup g1 s\noutsvar s\ncv addimage1 30 30 20 20 logo\ncv write c1.drw\n"
      +"cv cls\ncv count n\nprnumln n\ncv read c1.drw\ncv count n\nprnumln n\n"
      +"cv setcmd clic strln canvas clicked\ncv exec clic");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*Error: \\S*cv command error, not enough draw for grouping:group\\s+"
      +"3\\s+1,3,\\s+55\\s+75\\s+1,\\s+0\\s+3\\s+canvas clicked.*"));
    assertTrue(new String(Files.readAllBytes(new File(dir,"draws/c1.drw").toPath()),"UTF-8").contains("STRING1,20,30,Hello"));
  }

  /**
   * Comp_Canvas: gpoint of a draw that does not exist sets its error, chagestring keeps the whole
   * new text; Comp_Tree: idaddnode's label is the text after the parent id.
   */
  @Test
  public void CanvasPointAndStringAndTreeNodeLabel() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create unnamed.Comp_Canvas cv 200 200\ncv addstring1 20 30 Hello\ncv addpoint1 50 60\n"
      +"cv gpoint 2 1 px py\nprnumln px\ncv gpoint 5 1 px py\ncv chagestring 1 New text\ncv list 1 s\noutsvar s\n"
      +"comp create unnamed.Comp_Tree tr\ntr idaddnode v * Top node\ntr idaddnode w $v$ Child node\n"
      +"tr glabel $w$ l\noutsvar l\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error).)*\\b50\\s+Error: \\S*cv: Error when changing point: invalid index of draw\\s+"
      +"[^\\n]*STRING1,20,30,New text\\s+Child node\\s+end.*"));
  }

  /**
   * Comp_Canvas: after mousenum 0 a drag on the canvas draws with no exception.
   */
  @Test
  public void CanvasDragsAfterMousenumZero() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f1 Demo\ncomp create unnamed.Comp_Canvas cv 200 200\n"
      +"cv mousenum 0\ncv setcmd released strln released#queen exit\nf1 add cv c\nf1 locate 0 0\nf1 size 300 300\nf1 show\n").getBytes("UTF-8"));
    Thread dragger=new Thread(() -> {
      try{
        java.awt.Robot r=new java.awt.Robot();
        for(int i=0;i<40&&!Thread.currentThread().isInterrupted();i++)
        {
          r.delay(1000);
          r.mouseMove(100,120);
          r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
          for(int k=1;k<=5;k++) {r.delay(50); r.mouseMove(100+10*k,120+10*k);}
          r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        }
      }catch(Exception e){}
    });
    dragger.setDaemon(true);
    dragger.start();
    String out=QueenRun.Run(dir,"","unnamed.QueenPc","-c","-init:s.txt");
    dragger.interrupt();
    assertFalse(out,out.contains("Exception"));
    assertTrue(out,out.contains("released"));
  }

  /**
   * The main window's hooks: the plane and the output area move into a container and back; the
   * plane can't be taken while a custom component holds it, the output area only once, windows
   * can't take the plane's place.
   */
  @Test
  public void MainWindowHooksMoveThePlaneAndTheOutput() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create frame f1 A\ncomp create frame f2 B\ncomp create button b1 x\nqueen getplane f1\nqueen getplane f2\n"
      +"queen returnplane\nqueen getplane f2\nqueen getplane b1\nqueen getout f1\nqueen getout f2\nqueen returnout\n"
      +"queen getout f2\nqueen insert f1\nqueen insert b1\nqueen remove\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*Error: queen getplane command error, the plane is out\\s+"
      +"Error: queen getplane command error, the component is not a container:b1\\s+"
      +"Error: queen getout command error, the out area is out\\s+"
      +"Error: queen command error, the component is a window:f1\\s+end.*"));
  }

  /**
   * The program's own components: while disabled, exec runs no event script; clscmd clears one
   * event or every event (*).
   */
  @Test
  public void OwnComponentsRunNoScriptWhileDisabledAndClearOneEventOrAll() throws Exception
  {
    String[] comps={"Comp_Chart ch [a,10,A,red] add","Comp_Color co select","Comp_ColorPallet cpl 8 red blue select",
      "Comp_LabelArray la [l1,l2][L1,L2] itemclic","Comp_LabelText lt Label text itemclic",
      "Comp_TextArray ta [t1,t2][T1,T2] itemclic","Comp_CheckBoxArray cba [c1,c2][C1,C2] itemclic",
      "Comp_Canvas cv 200 200 clic"};
    StringBuilder s=new StringBuilder();
    for(int i=0;i<comps.length;i++)
    {
      String n=comps[i].split(" ")[1],e=comps[i].substring(comps[i].lastIndexOf(' ')+1);
      s.append("comp create unnamed."+comps[i].substring(0,comps[i].lastIndexOf(' '))+"\n"+n+" setcmd "+e+" strln "+n+"-run\n"
        +n+" disabled\n"+n+" exec "+e+"\n"+n+" enabled\n"+n+" exec "+e+"\n"+n+" clscmd "+e+"\n"+n+" exec "+e+"\n"
        +n+" setcmd "+e+" strln "+n+"-run\n"+n+" clscmd *\n"+n+" exec "+e+"\n");
    }
    String out=QueenRun.Script(QueenRun.NewDir(),s+"strln end");
    assertFalse(out,out.contains("Error"));
    for(int i=0;i<comps.length;i++) assertEquals(out,2,out.split(comps[i].split(" ")[1]+"-run").length);
    assertTrue(out,out.contains("end"));
  }

  /**
   * Comp_Chart's gmindata is its smallest value; Comp_ProgressBar's incre stops at a total that is
   * not whole and plus wants its amount; after Comp_PopupMenu's cls the old keys are free again;
   * a Comp_EditTable made without a table takes color and gap.
   */
  @Test
  public void OwnComponentsValuesAndClears() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create unnamed.Comp_Chart ch [a,10,A,red][b,20,B,blue]\nch gmindata m\nprnumln m\n"
      +"comp create unnamed.Comp_ProgressBar pb 2.5\npb current 2\npb incre left\nprnumln left\npb gcurrent c\nprnumln c\npb plus\n"
      +"comp create unnamed.Comp_PopupMenu pm a b c\npm cls\npm additem i1 * New\npm delitem i1\npm delitem i2\n"
      +"comp create unnamed.Comp_EditTable et 0 0\net color red\net gap 2 2\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error).)*\\b10\\s+0\\s+2.5\\s+"
      +"Error: unnamed.Comp_ProgressBar.pb:Error.  not enough parameters in operation:plus\\s+"
      +"Error: unnamed.Comp_PopupMenu:pm Error.error, the Item menu doesnot exist:i2\\s+end.*"));
  }

  /**
   * Comp_Reloj ticks again after stop, reset and resume (its timed event counts once n is 3).
   */
  @Test
  public void ClockTicksAgainAfterStopResetAndResume() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("setnum n 0\ncomp create unnamed.Comp_Reloj rl\n"
      +"rl setcmd time * * * if n>=3; strln tick#if n>=3; queen exit\nrl stop\n"
      +"timer create t 2 setnum n n+1#if n==3; rl reset#if n==3; rl resume#if n==6; queen exit\nt start\n").getBytes("UTF-8"));
    String out=QueenRun.Run(dir,"","unnamed.QueenPc","-c","-init:s.txt");
    assertTrue(out,out.contains("tick"));
  }

  /**
   * Comp_LabelArray: reset replaces the labels, and a click on a new one runs itemclic.
   */
  @Test
  public void LabelArrayResetReplacesItsLabels() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f1 Demo\ncomp create unnamed.Comp_LabelArray la [a,b][A,B]\n"
      +"la reset [a,b][C,D]\nla setcmd itemclic outsvar _LABEL_#queen exit\nf1 add la c\nf1 locate 0 0\n"
      +"f1 size 200 100\nsetnum n 0\ntimer create t 2 setnum n n+1#if n==6; queen exit\nt start\nf1 show\n").getBytes("UTF-8"));
    String out=QueenRun.RunClicking(dir,20,60);
    assertFalse(out,out.contains("Exception"));
    assertTrue(out,out.matches("(?s).*Ready>\\s+C\\s.*"));
  }

  /**
   * Comp_ButtonArray, Comp_TextArray, Comp_CheckBoxArray: reset replaces the items (the old names
   * are gone), while a reset whose names and labels do not match keeps the set it had.
   */
  @Test
  public void ArraysResetReplacesTheirItems() throws Exception
  {
    String[] comps={"Comp_ButtonArray ba","Comp_TextArray ta","Comp_CheckBoxArray cba"};
    StringBuilder s=new StringBuilder();
    for(int i=0;i<comps.length;i++)
    {
      String n=comps[i].split(" ")[1];
      s.append("comp create unnamed."+comps[i]+" [a,b][A,B]\n"+n+" reset [c,d][C,D]\n"+n+" glabel a v\n"
        +n+" reset [x,y][X]\n"+n+" glabel c v\noutsvar v\n");
    }
    String out=QueenRun.Script(QueenRun.NewDir(),s+"cba countonstate 0 k\nprnumln k\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*Error: \\S*ba:Error. Button does not exist:a\\s+"
      +"Error: \\S*ba:Error. names and labels do not match\\s+C\\s+"
      +"Error: \\S*ta:Error. Text does not exist:a\\s+Error: \\S*ta:Error. names and labels do not match\\s+C\\s+"
      +"Error: \\S*cba:Error. Checkbox does not exist:a\\s+Error: \\S*cba:Error. names and labels do not match\\s+C\\s+"
      +"2\\s+end.*"));
  }

  /**
   * The array components take their two lists with a blank between them ("[a,b] [A,B]"); lists
   * that do not match are still an error.
   */
  @Test
  public void ArraysTakeTheListsWithABlankBetween() throws Exception
  {
    String[] comps={"Comp_ButtonArray ba","Comp_TextArray ta","Comp_CheckBoxArray cba","Comp_LabelArray la"};
    StringBuilder s=new StringBuilder();
    for(int i=0;i<comps.length;i++)
      s.append("comp create unnamed."+comps[i]+" [a,b] [A,"+i+"]\n"+comps[i].split(" ")[1]+" glabel b v\noutsvar v\n");
    String out=QueenRun.Script(QueenRun.NewDir(),s+"comp create unnamed.Comp_CheckBoxArray c2 [a,b]  [A]\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error:).)*Ready>\\s+0\\s+1\\s+2\\s+3\\s+"
      +"Error: \\S*c2:Error. names and labels do not match\\s+end.*"));
  }

  /**
   * Comp_CheckBoxArray: the mouse entering a box runs itementer.
   */
  @Test
  public void CheckBoxArrayRunsItemEnter() throws Exception
  {
    File dir=QueenRun.NewDir();
    Files.write(new File(dir,"s.txt").toPath(),("comp create frame f1 Demo\ncomp create unnamed.Comp_CheckBoxArray cba [a,b][A,B]\n"
      +"cba setcmd itementer outsvar _ITEM_#queen exit\nf1 add cba c\nf1 locate 0 0\nf1 size 200 100\n"
      +"setnum n 0\ntimer create t 2 setnum n n+1#if n==6; queen exit\nt start\nf1 show\n").getBytes("UTF-8"));
    // The pointer waits on box a, which the window then shows under it.
    new java.awt.Robot().mouseMove(20,60);
    String out=QueenRun.RunClicking(dir,20,60);
    assertTrue(out,out.matches("(?s).*Ready>\\s+a\\s.*"));
  }

  /**
   * Comp_Tree: remove takes the node's children and deeper nodes out of the tree too, for a top
   * node and for a child.
   */
  @Test
  public void TreeRemoveDropsTheSubNodes() throws Exception
  {
    String out=QueenRun.Script(QueenRun.NewDir(),
      "comp create unnamed.Comp_Tree tr\ntr idaddnode v * Top\ntr idaddnode w $v$ Child\ntr idaddnode x $w$ Grandchild\n"
      +"tr idaddnode a * A\ntr idaddnode b $a$ B\ntr idaddnode c $b$ C\ntr remove $v$ $b$\ntr ids , s\noutsvar s\n"
      +"tr glabel $x$ l\nstrln end");
    assertTrue(out,out.matches("(?s)(?:(?!Error).)*Ready>\\s+2\\s+Error: \\S*tr:Error.\\s+The Node 1.1.1 does not exit\\s+end.*"));
  }
}
