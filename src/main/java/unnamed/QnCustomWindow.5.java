package unnamed;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.StringTokenizer;

/**
 *
 * This class implements the manager of the window commands and components
 *
 */

public class QnCustomWindow
    implements QnCustomComponent
{

   /**
    * Set by no method shown here; GetMsgError clears it together with the message, so a read of
    * the message also resets the error state.
    */
   private boolean m_fun_error = false;
   private String m_msg_error = "";



   /**
    * Returns the last error message and clears it, so a second call returns an empty string until
    * a new error is recorded.
    */
   public String GetMsgError ()
   {
      String msg = m_msg_error;
      m_msg_error = "";
      m_fun_error = false;
      return (msg);
   }


   public boolean GetError ()
   {
      return (m_fun_error);
   }






   /**
    * Runs one "animation" sub-command. The first token of st is the operation; remaining tokens
    * are its parameters. Errors go to PlotGraph.SetError and stop the command without the final
    * validate and repaint.
    */
   private static void AnimationManager (String cmd, QnAnimation animation, StringTokenizer st, String arg)
   {
      if (!st.hasMoreTokens ())
      {
         PlotGraph.SetError ("animation" + " command error, not enough parameters");
         return;
      }

      String arg1 = st.nextToken ();

      if (arg1.equalsIgnoreCase ("delay"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " command error, not enough parameters in operation:" + arg1);
            return;
         }

         // The value is evaluated as an expression and truncated to int; an expression error stops
         // here before the delay is changed.
         int nms = (int)PlotGraph.Eval (st.nextToken ());
         if (PlotGraph.LookForErrorJep ()) return;
         animation.SetDelay (nms);
      }


      else if (arg1.equalsIgnoreCase ("start"))
      {
         animation.start ();
      }

      else if (arg1.equalsIgnoreCase ("size"))
      {
         if (st.countTokens () < 2)
         {
            PlotGraph.SetError ("animation" + " command error, not enough parameters in operation:" + arg1);
            return;
         }

         // Sizes are taken as absolute values, so "-200 100" gives 200 by 100; a zero in either
         // dimension leaves the size unchanged and skips the repaint.
         int xsize = Math.abs ((int)PlotGraph.Eval (st.nextToken ()));
         if (PlotGraph.LookForErrorJep ()) return;

         int ysize = Math.abs ((int)PlotGraph.Eval (st.nextToken ()));
         if (PlotGraph.LookForErrorJep ()) return;

         if (xsize == 0 || ysize == 0) return;
         animation.setSize (xsize, ysize);

      }

      else if (arg1.equalsIgnoreCase ("add"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
            return;
         }

         String image = st.nextToken ();
         // With one token the image name doubles as its name, so "add ball" stores image "ball"
         // under name "ball".
         String name = image;

         if (st.hasMoreTokens ())
            name = st.nextToken ();

         animation.AddImage (image, name);
      }

      else if (arg1.equalsIgnoreCase ("bgimg"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
            return;
         }

         String image = st.nextToken ();
         animation.SetBackGroundImage (image);
      }

      else if (arg1.equalsIgnoreCase ("bgpattern"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
            return;
         }

         String image = st.nextToken ();
         animation.SetBackGroundImagePatter (image);
         // Mode 3 is set after the pattern image so the image is in place when the mode changes.
         animation.SetBackGroundMode (3);
      }

      else if (arg1.equalsIgnoreCase ("bgrgradient"))
      {
         // Mode 2 with true selects one gradient type and with false the other; bgrgradient and
         // bglgradient differ only in this flag.
         animation.SetBackGroundMode (2);
         animation.SetGradientType (true);
      }

      else if (arg1.equalsIgnoreCase ("bglgradient"))
      {
         animation.SetBackGroundMode (2);
         animation.SetGradientType (false);
      }

      else if (arg1.equalsIgnoreCase ("bgnormal"))
      {
         animation.SetBackGroundMode (1);
      }

      else if (arg1.equalsIgnoreCase ("addsec"))
      {
         // Needs from, to and name; the image token is optional and defaults to an empty string.
         if (st.countTokens () < 3)
         {
            PlotGraph.SetError ("animation" + " command error, not enough parameters in operation:" + arg1);
            return;
         }

         int from = (int)PlotGraph.Eval (st.nextToken ());
         if (PlotGraph.LookForErrorJep ()) return;
         int to = (int)PlotGraph.Eval (st.nextToken ());
         if (PlotGraph.LookForErrorJep ()) return;

         String name = st.nextToken ();
         String image = "";
         if (st.hasMoreTokens ())
            image = st.nextToken ();

         animation.LoadSecuence (from, to, name, image);
      }

      else if (arg1.equalsIgnoreCase ("cgradient"))
      {
         if (!st.hasMoreTokens ())
         {
            PlotGraph.SetError ("animation" + " command error, not enough parameters in operation:" + arg1);
            return;
         }

         // The colour is taken from the raw argument starting at its third word, so a colour
         // written as several words stays whole; "?" asks for a colour instead of parsing one.
         String stcol = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (arg, 2));
         if (!stcol.equalsIgnoreCase ("?"))
            animation.SetColor2 (PlotGraph.GetTheColor (stcol, Color.lightGray));
         else
            animation.SetColor2 (PlotGraph.GetTheColor ());
      }


      else if (arg1.equalsIgnoreCase ("color"))
      {
         // This default is used only when no colour follows; it is passed to GetTheColor with the
         // current colour as fallback.
         String stcol = "balck";
         if (st.hasMoreTokens ())
            stcol = PlotGraph.GetTheRestOfTheString (arg, 2);

         Color col = PlotGraph.GetTheColor (stcol, PlotGraph.GetTheColor ());
         animation.SetBackGroundColor (col);
      }


      else if (arg1.equalsIgnoreCase ("cls"))
      {
         animation.Cls ();
      }

      else if (arg1.equalsIgnoreCase ("remove"))
      {
         if (st.countTokens () < 1)
         {
            PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
            return;
         }

         String s = st.nextToken ();
         animation.DeleteImage (s);

      }

      else if (arg1.equalsIgnoreCase ("showed") || arg1.equalsIgnoreCase ("shown"))
      {
           // "showed" and "shown" are accepted as the same operation.
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
               return;
          }

         String varname = st.nextToken ();

         PlotGraph.AddStrVar (varname, animation.GetNameImageShowing());
      }

      else if (arg1.equalsIgnoreCase ("list"))
      {
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
               return;
          }

         String varlist = st.nextToken ();

         PlotGraph.AddStrVar (varlist, animation.GetNameImageList ());
      }

      else if (arg1.equalsIgnoreCase ("stop"))
      {
         animation.stop ();
      }

      else if (arg1.equalsIgnoreCase ("setcmd"))
      {
         // At least an item and one command word are needed. The words left are joined with a
         // trailing space each, so "setcmd clic go now" stores "go now ".
         if (st.countTokens () < 2)
         {
           PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
           return;
         }

         String item = st.nextToken ();
         String command = "";

         while (st.hasMoreTokens ())
         {
            command += st.nextToken () + " ";
         }

         // setcmd uses the Set methods and addcmd the Add methods for the same four items; any
         // other item is reported as not valid.
         if (item.equalsIgnoreCase ("clic"))
            animation.SetCommandClicked (command);
         else if (item.equalsIgnoreCase ("in"))
            animation.SetCommandEntered (command);
         else if (item.equalsIgnoreCase ("out"))
            animation.SetCommandExited (command);
         else if (item.equalsIgnoreCase ("cicle"))
            animation.SetCommandClicle (command);
         else
         {
            PlotGraph.SetError ("animation" + " error option not valid (" + item + ") in operation " + arg1);
            return;
         }

      }


      else if (arg1.equalsIgnoreCase ("addcmd"))
      {
         if (st.countTokens () < 2)
         {
           PlotGraph.SetError ("animation" + " Command error, not enough parameters for operation:" + arg1);
           return;
         }

         String item = st.nextToken ();
         String command = "";

         while (st.hasMoreTokens ())
         {
            command += st.nextToken () + " ";
         }

         if (item.equalsIgnoreCase ("clic"))
            animation.AddCommandClicked (command);
         else if (item.equalsIgnoreCase ("in"))
            animation.AddCommandEntered (command);
         else if (item.equalsIgnoreCase ("out"))
            animation.AddCommandExited (command);
         else if (item.equalsIgnoreCase ("cicle"))
            animation.AddCommandCicle (command);
         else
         {
            PlotGraph.SetError ("animation" + " error option not valid (" + item + ") in operation " + arg1);
            return;
         }
      }

      else if (arg1.equalsIgnoreCase ("enabled"))
      {
         animation.setEnabled (true);
      }


      else if (arg1.equalsIgnoreCase ("disabled"))
      {
         animation.setEnabled (false);
      }


      else if (arg1.equalsIgnoreCase ("on"))
      {
         animation.setVisible (true);
      }

      else if (arg1.equalsIgnoreCase ("off"))
      {
         animation.setVisible (false);
      }

      else
      {
         PlotGraph.SetError ("animation" + " command error, invalid operation:" + arg1);
         return;
      }

      // Reached only by a valid operation that did not return early, so invalid input never
      // triggers a repaint.
      animation.validate ();
      animation.repaint ();
   }







   /**
    * Returns an image for a name: "?" opens a file dialog, "*" renders the current plot into a new
    * image, and anything else is read as a path under "images/" with ".gif" as default extension.
    * Returns null for an empty name, a cancelled dialog or a missing file.
    */
   public static Image GetImageFromFile (String nimg)
   {
      nimg = PlotGraph.RMacros (nimg.trim ());

      if (nimg.length () == 0)
         return (null);

      Image img = null;


      if (nimg.equalsIgnoreCase ("?"))
      {
         FileDialog dnimg = new FileDialog (new Frame ());
         dnimg.setTitle ("Load Imagen");
         // The dialog starts in the "images/" folder under the code base.
         dnimg.setDirectory (PlotGraph.GetCodeBase () + "images/");
         dnimg.show ();

         // A null file name means the dialog was cancelled; no error is recorded.
         if (dnimg.getFile () == null)
            return (null);

         String a = dnimg.getDirectory () + dnimg.getFile ();
         File f = new File (a);

         if (!f.exists ())
         {
            PlotGraph.SetError ("Image file does not exist:" + a);

            return (null);
         }


         img = Toolkit.getDefaultToolkit ().getImage (a);

      }

      else if (nimg.equalsIgnoreCase ("*"))
      {
         try
         {
            // The image takes the plot size and the plot is drawn into it; an exception is
            // swallowed and img may stay null or half drawn.
            img = PlotGraph.GetImagePlane (PlotGraph.GetWPlane (),
                    PlotGraph.GetHPlane ());
            Graphics g = img.getGraphics ();
            PlotGraph.RenderGraphics (g);
         }
         catch (Exception ex)
         {
         }

      }

      else
      {
         // A formatting error recorded by GetFormattedPath is checked first so that no lookup runs
         // on a bad path.
         String nimg2 = PlotGraph.GetFormattedPath (nimg, "images/", ".gif");

         if (PlotGraph.HasTopError ())
         {
            return (null);
         }

         if (QnFile.ExistFileOnDisk (nimg2) == false)
         {
            // retry with the extension in upper case
            String prenimg2 = nimg2.substring (0, nimg2.lastIndexOf ("."));
            // Only the extension changes case, so "images/a.gif" is retried as "images/a.GIF"; the
            // rest of the path keeps its case.
            String aux = nimg2.substring (nimg2.lastIndexOf ("."), nimg2.length ());
            aux = aux.toUpperCase ();
            nimg2 = prenimg2 + aux;
            
            if (QnFile.ExistFileOnDisk (nimg2) == false)
            {
               PlotGraph.SetError ("Component image file does not exist:" + nimg2);
               return (null);
            }
         }


         try
         {
            img = Toolkit.getDefaultToolkit ().getImage (nimg2);
         }
         catch (Exception ex)
         {
            PlotGraph.SetError ("Error loading the image:" + nimg2);
            return (null);
         }
      }

      return (img);
   }






   /**
    * Runs one "cpanel" sub-command on a card panel; it follows the same pattern as
    * AnimationManager, with errors reported through PlotGraph.SetError.
    */
   private static void CardPanelManager (String cmd, QnCardPanel cardpanel, StringTokenizer st, String arg)
   {
      if (!st.hasMoreTokens ())
      {
           PlotGraph.SetError ("cpanel" + " command error, not enough parameters" );
           return;
      }

      String arg1 = st.nextToken ();

      if (arg1.equalsIgnoreCase ("cls"))
      {
         cardpanel.removeAll ();
      }

      else if (arg1.equalsIgnoreCase ("size"))
      {
           if  (st.countTokens ()<2)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }


         int xsize = Math.abs ((int)PlotGraph.Eval (st.nextToken ()));
         if (PlotGraph.LookForErrorJep ()) return;

         int ysize = Math.abs ((int)PlotGraph.Eval (st.nextToken ()));
         if (PlotGraph.LookForErrorJep ()) return;


         if (xsize == 0 || ysize == 0) return;
         cardpanel.SetSize (xsize, ysize);
      }


      else if (arg1.equalsIgnoreCase ("bgpattern"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }


         String iname = st.nextToken ();
         cardpanel.SetBackGroundImage (iname);
         cardpanel.SetBackGroundMode (3);
      }


      else if (arg1.equalsIgnoreCase ("bgrgradient"))
      {
         cardpanel.SetBackGroundMode (2);
         cardpanel.SetGradientType (true);
      }

      else if (arg1.equalsIgnoreCase ("bglgradient"))
      {
         cardpanel.SetBackGroundMode (2);
         cardpanel.SetGradientType (false);
      }

      else if (arg1.equalsIgnoreCase ("bgnormal"))
      {
         cardpanel.SetBackGroundMode (1);
      }

      else if (arg1.equalsIgnoreCase ("cgradient"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }


         String stcol = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (arg,2));

         if (!stcol.equalsIgnoreCase ("?"))
            cardpanel.SetColor2 (PlotGraph.GetTheColor (stcol, Color.lightGray));
         else
            cardpanel.SetColor2 (PlotGraph.GetTheColor ());
      }


      else if (arg1.equalsIgnoreCase ("setcmd"))
      {
         // setcmd and addcmd take everything from the third word on, so no parameter check is made
         // and an empty command can be passed on.
         String caction = PlotGraph.GetTheRestOfTheString (arg,2);
         cardpanel.SetCommand (caction);
      }

      else if (arg1.equalsIgnoreCase ("addcmd"))
      {
         String caction = PlotGraph.GetTheRestOfTheString (arg,2);
         cardpanel.AddCommand (caction);
      }

      else if (arg1.equalsIgnoreCase ("color"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }



        String stcol = PlotGraph.RMacros (PlotGraph.GetTheRestOfTheString (arg,2));
        Color col;

        if (!stcol.equalsIgnoreCase ("?"))
            col = PlotGraph.GetTheColor (stcol, Color.lightGray);
         else
           col = PlotGraph.GetTheColor ();


         cardpanel.setBackground (col);
      }


      else if (arg1.equalsIgnoreCase ("remove"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }


         String iname = PlotGraph.RMacros (st.nextToken ());
         // Moves to the previous card before the named one is removed.
         cardpanel.Previous ();
         cardpanel.remove (iname);
      }

      else if (arg1.equalsIgnoreCase ("tshowed") || arg1.equalsIgnoreCase ("tshown"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }

         String varname  = st.nextToken ();
         // In tshowed the variable name is passed through RMacros first, while showed uses the
         // token as typed.
         String title = PlotGraph.RMacros (varname);
         String namepe = cardpanel.UpdateChoice ();

         PlotGraph.AddStrVar (title, namepe);
      }

      else if (arg1.equalsIgnoreCase ("benabled"))
      {
         cardpanel.northpanel.setEnabled (true);
      }


      else if (arg1.equalsIgnoreCase ("bdisabled"))
      {
         cardpanel.northpanel.setEnabled (false);
      }

      else if (arg1.equalsIgnoreCase ("showed")  ||  arg1.equalsIgnoreCase ("shown"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }

         String varname = st.nextToken ();

         PlotGraph.AddStrVar (varname, cardpanel.GetShowed ());
      }

      else if (arg1.equalsIgnoreCase ("title"))
      {
           if  (st.hasMoreTokens ()==false)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }

         String varname = PlotGraph.RMacros (st.nextToken ());

         PlotGraph.AddStrVar (varname, cardpanel.GetItemSelected ());
      }


      else if (arg1.equalsIgnoreCase ("next"))
      {
         cardpanel.Next ();
      }

      else if (arg1.equalsIgnoreCase ("first"))
      {
         cardpanel.First ();
      }

      else if (arg1.equalsIgnoreCase ("last"))
      {
         cardpanel.Last ();
      }

      else if (arg1.equalsIgnoreCase ("previous"))
      {
          cardpanel.Previous ();
      }

      else if (arg1.equalsIgnoreCase ("enabled"))
      {
         cardpanel.setEnabled (true);
      }


      else if (arg1.equalsIgnoreCase ("disabled"))
      {
         cardpanel.setEnabled (false);
      }


      else if (arg1.equalsIgnoreCase ("on"))
      {
         cardpanel.setVisible (true);
      }

      else if (arg1.equalsIgnoreCase ("off"))
      {
         cardpanel.setVisible (false);
      }

      else if (arg1.equalsIgnoreCase ("add"))
      {
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }

         String title = PlotGraph.RMacros ( st.nextToken ());
         // The card name is the rest of the argument from the fourth word, so it may contain
         // spaces; when it is empty the title is used as the name.
         String name = PlotGraph.GetTheRestOfTheString (arg,3);

         if (name.length () == 0)
            name = title;

         cardpanel.add (title, name);
      }

      else if (arg1.equalsIgnoreCase ("count"))
      {
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }
          String varname = st.nextToken ();
          int n = cardpanel.getComponentCount ();
          // Stores the number of components held by the panel as a numeric variable, not a string.
          PlotGraph.SetVariable (varname, n);
      }


      else if (arg1.equalsIgnoreCase ("show"))
      {
           if  (st.countTokens ()<1)
          {
               PlotGraph.SetError ("cpanel" + " command error, not enough parameters in operation:" + arg1 );
               return;
          }
          String title = PlotGraph.RMacros (st.nextToken ());
          cardpanel.ShowComponent (title);
      }


      else
      {
         // Unlike AnimationManager there is no return here, so an invalid operation still
         // validates and repaints the panel.
         PlotGraph.SetError ("cpanel" + " command error, invalid operation:" + arg1);
      }

      cardpanel.validate ();
      cardpanel.repaint ();
   }

}
