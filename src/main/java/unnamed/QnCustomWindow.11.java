package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.util.StringTokenizer;
import java.util.Vector;

public class QnCustomWindow implements QnCustomComponent {
    /**
     * Holds component references. It is shared by all windows and is static, so entries stay until
     * DeleteReference removes them.
     */
    private static Vector m_vref = new Vector();
private static void CheckBoxManager(String a_command,QnCheckBox a_container,StringTokenizer a_st,String a_commandLine)
  {
  if(!a_st.hasMoreTokens())
    {
    PlotGraph.SetError("checkbox" + " command error, not enough parameters");
    return;
    }

  String op=a_st.nextToken();

  if(op.equalsIgnoreCase("check"))
    {
    a_container.setState(true);
    }
  else if(op.equalsIgnoreCase("uncheck"))
    {
    a_container.setState(false);
    }
  else if(op.equalsIgnoreCase("textcolor"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    // The color is read from the command line from its third word onward, not from the tokenizer.
    // This lets a color name contain spaces. The next token was only checked to exist.
    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    // "?" uses PlotGraph.GetTheColor() with no argument. Any other text is parsed, with lightGray
    // as the fallback.
    if(!tmp.equalsIgnoreCase("?"))
      {
      color=PlotGraph.GetTheColor(tmp,Color.lightGray);
      }
    else color=PlotGraph.GetTheColor();
    a_container.setForeground(color);
    }
  else if(op.equalsIgnoreCase("color"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?"))
      {
      color=PlotGraph.GetTheColor(tmp,Color.lightGray);
      }
    else color=PlotGraph.GetTheColor();
    a_container.setBackground(color);
    }
  else if(op.equalsIgnoreCase("enabled"))
    {
    a_container.setEnabled(true);
    }
  else if(op.equalsIgnoreCase("disabled"))
    {
    a_container.setEnabled(false);
    }
  else if(op.equalsIgnoreCase("on"))
    {
    a_container.setVisible(true);
    }
  else if(op.equalsIgnoreCase("off"))
    {
    a_container.setVisible(false);
    }
  else if(op.equalsIgnoreCase("text"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    a_container.setLabel(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2)));
    }
  else if(op.equalsIgnoreCase("gtext"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    // Copies the current label into the string variable named by the next token. Macros are not
    // expanded in that name.
    PlotGraph.AddStrVar(a_st.nextToken(),a_container.getLabel());
    }
  else if(op.equalsIgnoreCase("font"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    // Only the family changes. Style and size are kept from the current font, or are plain 12 when
    // the component has no font yet.
    String fontName=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Font font=a_container.getFont();
    int style=0;
    int size=12;
    if(font!=null)
      {
      style=font.getStyle();
      size=font.getSize();
      }
    Font f1;
    try
      {
      // An exception while building the font is reported as an error and the old font stays in
      // place.
      f1=new Font(fontName,style,size);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("checkbox" + " command error, font does not exist:"+fontName);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("fsize"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    // The size is evaluated as an expression and then cut to an int, so "10.9" gives 10. The
    // family and style are kept, with SansSerif plain as the default.
    int fontSize=(int)PlotGraph.Eval(a_st.nextToken());
    Font font=a_container.getFont();
    String fontName="SansSerif";
    int style=0;
    if(font!=null)
      {
      fontName=font.getName();
      style=font.getStyle();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,fontSize);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("checkbox" + " command error, font size not valid :"+fontSize);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("fstyle"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    // Unknown codes leave style 0, which is plain. "p" on its own also gives plain. "pi" means the
    // same as "i", and "pb" the same as "b".
    String type=PlotGraph.RMacros(a_st.nextToken());
    int style=0;
    if(type.equalsIgnoreCase("b")) style=Font.BOLD;
    else if(type.equalsIgnoreCase("i")) style=Font.ITALIC;
    else if(type.equalsIgnoreCase("bi") || type.equalsIgnoreCase("ib")) style=Font.ITALIC+Font.BOLD;
    else if(type.equalsIgnoreCase("pi") || type.equalsIgnoreCase("ip")) style=Font.ITALIC;
    else if(type.equalsIgnoreCase("pb") || type.equalsIgnoreCase("bp")) style=Font.BOLD;
    Font font=a_container.getFont();
    String fontName="SansSerif";
    int size=12;
    if(font!=null)
      {
      fontName=font.getName();
      size=font.getSize();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,size);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("checkbox" + " command error, font style not valid :"+type);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("setcmd"))
    {
    // No check for a parameter here. The rest of the line is passed as it is, without macro
    // expansion, so it may be empty.
    a_container.SetCommand(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    }
  else if(op.equalsIgnoreCase("addcmd"))
    {
    a_container.AddCommand(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    }
  else if(op.equalsIgnoreCase("state"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("checkbox" + " command error, not enough parameters in operation:"+op);
      return;
      }
    String varName=a_st.nextToken();
    int n=0;
    if(a_container.getState())n=1;
    PlotGraph.SetVariable(varName,n);
    }
  else
    {
    PlotGraph.SetError("checkbox" + " command error, invalid operation:"+op);
    return;
    }

  // Reached only after a valid operation. Every error path returns before this point.
  a_container.validate();
  }

/**
 * Handles label commands. Unlike the checkbox and image handlers, the operation word itself goes
 * through macro expansion, and the handler never calls validate().
 */
private static void LabelManager(String a_command,QnLabel a_container,StringTokenizer a_st,String a_commandLine)
  {
  if(!a_st.hasMoreTokens())
    {
    PlotGraph.SetError("label" + " command error, not enough parameters");
    return;
    }

  String op=PlotGraph.RMacros(a_st.nextToken());

  if(op.equalsIgnoreCase("text"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    a_container.setText(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2)));
    }
  else if(op.equalsIgnoreCase("color"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?"))
      {
      color=PlotGraph.GetTheColor(tmp,Color.lightGray);
      }
    else color=PlotGraph.GetTheColor();
    a_container.setBackground(color);
    }
  else if(op.equalsIgnoreCase("exec"))
    {
    // Runs the label's stored command. The two arguments are fixed at 0.
    a_container.Exec(0,0);
    }
  else if(op.equalsIgnoreCase("setcmd"))
    {
    a_container.SetCommand(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    }
  else if(op.equalsIgnoreCase("addcmd"))
    {
    a_container.AddCommand(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    }
  else if(op.equalsIgnoreCase("textcolor"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?")) {color=PlotGraph.GetTheColor(tmp,Color.lightGray);}
    else color=PlotGraph.GetTheColor();
    a_container.setForeground(color);
    }
  else if(op.equalsIgnoreCase("font"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String fontName=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Font font=a_container.getFont();
    int style=0;
    int size=12;
    if(font!=null)
      {
      style=font.getStyle();
      size=font.getSize();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,size);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("label" + " command error, font does not exist:"+fontName);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("fsize"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    int fontSize=(int)PlotGraph.Eval(a_st.nextToken());
    Font font=a_container.getFont();
    String fontName="SansSerif";
    int style=0;
    if(font!=null)
      {
      fontName=font.getName();
      style=font.getStyle();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,fontSize);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("label" + " command error, font size not valid :"+fontSize);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("fstyle"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String type=PlotGraph.RMacros(a_st.nextToken());
    int style=0;
    if(type.equalsIgnoreCase("b")) style=Font.BOLD;
    else if(type.equalsIgnoreCase("i")) style=Font.ITALIC;
    else if(type.equalsIgnoreCase("bi") || type.equalsIgnoreCase("ib")) style=Font.ITALIC+Font.BOLD;
    else if(type.equalsIgnoreCase("pi") || type.equalsIgnoreCase("ip")) style=Font.ITALIC;
    else if(type.equalsIgnoreCase("pb") || type.equalsIgnoreCase("bp")) style=Font.BOLD;
    Font font=a_container.getFont();
    String fontName="SansSerif";
    int size=12;
    if(font!=null)
      {
      fontName=font.getName();
      size=font.getSize();
      }
    Font f1;
    try
      {
      f1=new Font(fontName,style,size);
      }
    catch(Exception e)
      {
      PlotGraph.SetError("label" + " command error, font style not valid :"+type);
      return;
      }
    a_container.setFont(f1);
    }
  else if(op.equalsIgnoreCase("center") || op.equalsIgnoreCase("c"))
    {
    a_container.setAlignment(Label.CENTER);
    }
  else if(op.equalsIgnoreCase("left") || op.equalsIgnoreCase("l"))
    {
    a_container.setAlignment(Label.LEFT);
    }
  else if(op.equalsIgnoreCase("right") || op.equalsIgnoreCase("r"))
    {
    a_container.setAlignment(Label.RIGHT);
    }
  else if(op.equalsIgnoreCase("enabled"))
    {
    a_container.setEnabled(true);
    }
  else if(op.equalsIgnoreCase("disabled"))
    {
    a_container.setEnabled(false);
    }
  else if(op.equalsIgnoreCase("on"))
    {
    a_container.setVisible(true);
    }
  else if(op.equalsIgnoreCase("off"))
    {
    a_container.setVisible(false);
    }
  else if(op.equalsIgnoreCase("get") || op.equalsIgnoreCase("gtext"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("label" + " command error, not enough parameters in operation:"+op);
      return;
      }

    PlotGraph.AddStrVar(a_st.nextToken(),a_container.getText().trim());
    }
  else
    {
    PlotGraph.SetError("label" + " command error, invalid operation:"+op);
    return;
    }
  }

/**
 * Handles image commands. After any valid operation the image is validated and repainted.
 */
private static void ImageManager(String a_command,QnImage a_container,StringTokenizer a_st,String a_commandLine)
  {
  if(!a_st.hasMoreTokens())
    {
    PlotGraph.SetError("image" + " command error, not enough parameters");
    return;
    }

  String op=a_st.nextToken();

  if(op.equalsIgnoreCase("change"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }
    // "change" and "set" do the same thing. The file token is used as it is, without macro
    // expansion.
    a_container.SetImage(a_st.nextToken());
    }
  else if(op.equalsIgnoreCase("bgpattern"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }
    a_container.SetBackGroundImage(a_st.nextToken());
    // The pattern image is set before background mode 3 is switched on.
    a_container.SetBackGroundMode(3);
    }
  else if(op.equalsIgnoreCase("bgrgradient"))
    {
    // Both gradient commands use mode 2. The boolean picks the gradient type: true for
    // "bgrgradient", false for "bglgradient".
    a_container.SetBackGroundMode(2);
    a_container.SetGradientType(true);
    }
  else if(op.equalsIgnoreCase("bglgradient"))
    {
    a_container.SetBackGroundMode(2);
    a_container.SetGradientType(false);
    }
  else if(op.equalsIgnoreCase("bgnormal"))
    {
    a_container.SetBackGroundMode(1);
    }
  else if(op.equalsIgnoreCase("size"))
    {
    // Needs two tokens, the width and the height. Both are evaluated and made positive with
    // Math.abs, so "size -40 30" gives a 40 x 30 image.
    if(a_st.countTokens()<2)
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }
    int w=Math.abs((int)PlotGraph.Eval(a_st.nextToken()));
    // Returns right after each failed evaluation, so a bad width is never used and the height is
    // not evaluated.
    if(PlotGraph.LookForErrorJep()) return;
    int h=Math.abs((int)PlotGraph.Eval(a_st.nextToken()));
    if(PlotGraph.LookForErrorJep()) return;

    // a zero dimension falls back to the image's own size
    if(w!=0 && h!=0)
      {
      a_container.setSize(w,h);
      }
    else
      {
      // The image's own width and height are used here, measured with this component as the
      // observer.
      a_container.setSize(a_container.GetImage().getWidth(a_container),a_container.GetImage().getHeight(a_container));
      }
    }
  else if(op.equalsIgnoreCase("gsize"))
    {
    // With no variable names given, the size is only reported as a notice. With one name only the
    // width is stored, and with two the height is stored as well.
    int x,y;
    x=a_container.getSize().width;
    y=a_container.getSize().height;
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetNotice("image" + " size:"+x+" X "+y);
      }
    else
      {
      PlotGraph.SetVariable(a_st.nextToken(),x);
      if(a_st.hasMoreTokens())PlotGraph.SetVariable(a_st.nextToken(),y);
      }
    }
  else if(op.equalsIgnoreCase("gfile"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetNotice("image" + " file:"+a_container.GetPath());
      }
    else
      {
      PlotGraph.AddStrVar(a_st.nextToken(),a_container.GetPath());
      }
    }
  else if(op.equalsIgnoreCase("cgradient"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?")) {color=PlotGraph.GetTheColor(tmp,Color.lightGray);}
    else color=PlotGraph.GetTheColor();
    // Sets the second gradient color. The first one comes from "color", which sets the background.
    a_container.SetColor2(color);
    }
  else if(op.equalsIgnoreCase("set"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }
    a_container.SetImage(a_st.nextToken());
    }
  else if(op.equalsIgnoreCase("color"))
    {
    if(!a_st.hasMoreTokens())
      {
      PlotGraph.SetError("image" + " command error, not enough parameters in operation:"+op);
      return;
      }

    String tmp=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(a_commandLine,2));
    Color color;
    if(!tmp.equalsIgnoreCase("?")) {color=PlotGraph.GetTheColor(tmp,Color.lightGray);}
    else color=PlotGraph.GetTheColor();
    a_container.setBackground(color);
    }
  else if(op.equalsIgnoreCase("setcmd"))
    {
    // Needs the event word plus at least one command token. The event word is "clic", "2clic",
    // "in" or "out".
    if(a_st.countTokens()<2)
      {
      PlotGraph.SetError("image" + " Command error, not enough parameters for operation:"+op);
      return;
      }
    String sop=a_st.nextToken();
    String cm="";
    while(a_st.hasMoreTokens()) cm+=a_st.nextToken()+" ";

    if(sop.equalsIgnoreCase("clic"))
      {
      a_container.SetCommandClicked(cm);
      }
    else if(sop.equalsIgnoreCase("2clic"))
      {
      a_container.SetCommand2Clicked(cm);
      }
    else if(sop.equalsIgnoreCase("in"))
      {
      a_container.SetCommandEntered(cm);
      }
    else if(sop.equalsIgnoreCase("out"))
      {
      a_container.SetCommandExited(cm);
      }
    else
      {
      PlotGraph.SetError("image" + " error" + " option not valid (" + sop + ") in operation " + op);
      return;
      }
    }
  else if(op.equalsIgnoreCase("addcmd"))
    {
    if(a_st.countTokens()<2)
      {
      PlotGraph.SetError("image" + " Command error, not enough parameters for operation:"+op);
      return;
      }
    // Same layout as setcmd, but the command is added to the handler's list instead of replacing
    // it.
    String sop=a_st.nextToken();
    String cm="";
    while(a_st.hasMoreTokens()) cm+=a_st.nextToken()+" ";

    if(sop.equalsIgnoreCase("clic"))
      {
      a_container.AddCommandClicked(cm);
      }
    else if(sop.equalsIgnoreCase("2clic"))
      {
      a_container.AddCommand2Clicked(cm);
      }
    else if(sop.equalsIgnoreCase("in"))
      {
      a_container.AddCommandEntered(cm);
      }
    else if(sop.equalsIgnoreCase("out"))
      {
      a_container.AddCommandExited(cm);
      }
    else
      {
      PlotGraph.SetError("image" + " error" + " option not valid (" + sop + ") in operation " + op);
      return;
      }
    }
  else if(op.equalsIgnoreCase("on")) a_container.setVisible(true);
  else if(op.equalsIgnoreCase("off")) a_container.setVisible(false);
  else if(op.equalsIgnoreCase("enabled")) a_container.setEnabled(true);
  else if(op.equalsIgnoreCase("disabled")) a_container.setEnabled(false);
  else
    {
    PlotGraph.SetError("image" + " command error, invalid operation:"+op);
    return;
    }
  a_container.validate();
  a_container.repaint();
  }

    /**
     * Removes only the first entry that is this exact object, compared by reference, and does
     * nothing if it is not there.
     */
    static void DeleteReference(Component a_comp)
    {
      for(int i=0;i<m_vref.size();i++)
      {
        if(a_comp==m_vref.elementAt(i)) {m_vref.removeElementAt(i);return;}
      }
    }
}
