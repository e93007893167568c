/*
 * Runs the "queen" script command: the first token picks an option and the rest of the line
 * supplies its arguments. Exec handles every option in one if-else chain. Most branches call
 * static methods or change static fields on PlotGraph, which holds the shared state: the main
 * window, output text area, status field, graphic plane and script variables. getout and getstatus
 * store the original parent in PlotGraph.m_parent_out or m_parent_status, and returnout and
 * returnstatus read that parent, move the component back and clear the field. Branches that don't
 * return early end with a check of PlotGraph.HasTopError().
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.StringTokenizer;

class Operation_Queen extends Operation ///queen///////////////////////////////////
{
        /**
         * Command word that the constructor registers through Set, together with numparameters.
         */
        static final String name = "queen";
        static final int numparameters = 1;

        Operation_Queen()
        {
                Set(name,numparameters);
        }
	public boolean Exec(StringTokenizer tk,String curline)
	{
		// Options are matched case-insensitively, so "ON", "On" and "on" all select the same
		// branch.
		String option = tk.nextToken();
		if(option.equalsIgnoreCase("on"))
		{
			PlotGraph.SetMainWindowVisible(true);
		}
		else if(option.equalsIgnoreCase("off"))
		{
			PlotGraph.SetMainWindowVisible(false);
		}
		else if(option.equalsIgnoreCase("property"))
		{
			if(!tk.hasMoreTokens())
			{
				// With no property name, every system property is printed as a key==>value line
				// and Exec returns true at once.
				Enumeration e=System.getProperties().keys();
				String key;
				PlotGraph.StrOutln("==== Queen Properties ======");
				while(e.hasMoreElements())
				{
					key = (String)e.nextElement();
					PlotGraph.StrOutln(key+"==>"+
						System.getProperties().getProperty(key));
				}
				return true;// no error
			}
			// The property name goes through macro substitution before lookup.
			String property = PlotGraph.RMacros(tk.nextToken());
			String value = System.getProperties().getProperty(property);
			if(value==null)
			{
	                         // Returns true even though an error was set, so the final HasTopError
	                         // check is skipped for a missing property.
	                         PlotGraph.SetError(m_name+" command Error, property does not exist!:" +property);
			         return true;
			}
			// With a further token, the value is stored in the string variable named by that raw
			// token, with no macro substitution; otherwise it is only shown as a notice.
			if(!tk.hasMoreTokens())
			{
		                PlotGraph.SetNotice(m_name+" property:"+property+"="+ value);
			}
			else PlotGraph.AddStrVar(tk.nextToken(),value);
		}
		else if(option.equalsIgnoreCase("init"))
		{
			PlotGraph.ExececuteInitFile();
		}
		else if(option.equalsIgnoreCase("gc"))
		{
			System.gc();
		}
		else if(option.equalsIgnoreCase("size"))
		{
			// The size, locate, exec, exit and console options all stop here when running as an
			// applet, showing a notice and returning true rather than setting an error.
			if(PlotGraph.IsQueenApplet())
			{
	                      PlotGraph.SetNotice(m_name+ " command not availables. Queen is applet!:" +option);
		              return true;
			}
			// Each argument is evaluated as an expression, truncated to int and made non-negative,
			// so "-640.7" becomes 640. The Jep error check after each Eval stops the command
			// before the next argument is evaluated.
			int w = Math.abs((int)PlotGraph.Eval(tk.nextToken()));
			if(PlotGraph.LookForErrorJep()) return false;
			int h = Math.abs((int)PlotGraph.Eval(tk.nextToken()));
			if(PlotGraph.LookForErrorJep()) return false;
			PlotGraph.SetSizeMainWindow(w,h);

		}
		else if(option.equalsIgnoreCase("locate"))
		{
			if(PlotGraph.IsQueenApplet())
			{
	                      PlotGraph.SetNotice(m_name+ " command not availables. Queen is applet!:"+option);
		              return true;
			}
			int x = Math.abs((int)PlotGraph.Eval(tk.nextToken()));
			if(PlotGraph.LookForErrorJep()) return false;
			int y = Math.abs((int)PlotGraph.Eval(tk.nextToken()));
			if(PlotGraph.LookForErrorJep()) return false;
			PlotGraph.SetLocationMainWindow(x,y);
		}
		else if(option.equalsIgnoreCase("exec"))
		{
			if(PlotGraph.IsQueenApplet())
			{
	                      PlotGraph.SetNotice(m_name+ " command not availables. Queen is applet!:" +option);
		              return true;
			}
			// An exec with no command string does nothing and succeeds.
			if(!tk.hasMoreTokens()) return true;
			// Macro substitution runs twice on the command string before it is handed to
			// ExecuteCommand.
			String name = PlotGraph.RMacros(PlotGraph.RMacros(tk.nextToken()));
			PlotGraph.ExecuteCommand(name,"Command's User");
		}
		else if(option.equalsIgnoreCase("unsetmenu"))
		{
			PlotGraph.MaintWindowSetMenu(null);
		}
		else if(option.equalsIgnoreCase("title"))
		{
			// With no argument the title is cleared; otherwise the raw line from word index 2
			// onward is used, so a title can contain spaces.
			if(!tk.hasMoreTokens()) PlotGraph.SetQueenTitle("");
			else PlotGraph.SetQueenTitle(
				PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(curline,2)));
		}
		else if(option.equalsIgnoreCase("setmenu"))
		{
			if(!tk.hasMoreTokens())return true;
			String name = PlotGraph.RMacros(tk.nextToken());
			// The named component must exist, be of type "menu", and have no father, which the
			// error text calls busy. Only then is it installed as the main window menu.
			if(!QnCustomWindow.IsComponent(name))
			{
       				PlotGraph.SetError(m_name+" command Error, the menu does not exist!:" +
					PlotGraph.RMacros(name));
			         return true;
			}
			QnCustomComponent qn = (QnCustomComponent)
				QnCustomWindow.GetComponent(name);
			if(!qn.GetType().equalsIgnoreCase("menu"))
			{
				PlotGraph.SetError(m_name+" command Error, the component is not a menu!:" +
					PlotGraph.RMacros(name));
			         return true;
			}
			// The cast relies on a component of type "menu" being a QnMenuBar.
			QnCustomWindow.QnMenuBar m=(QnCustomWindow.QnMenuBar)qn;
			if(m.GetFather()!=null)
			{
				PlotGraph.SetError(m_name+" command Error, the menu is busy!:" +
					PlotGraph.RMacros(name));
				return true;
			}
			PlotGraph.MaintWindowSetMenu(m);
		}
		else if(option.equalsIgnoreCase("3d" ))
		{
			// Switches to the other drawing mode and hides the axes, unit lines, polar marks and
			// dition labels, then sets a white background. The 2d option undoes this through
			// PlotGraph.Reset, not by turning each flag back on.
			PlotGraph.SetMode2d_3D(false);
			PlotGraph.SetAxisVisible(false);
			PlotGraph.SetLabelBothSideVisible(false);
			PlotGraph.SetXLineUnitVisible(false);
			PlotGraph.SetYLineUnitVisible(false);
			PlotGraph.SetXLineUnitVisible(false);
			PlotGraph.SetPolarUnitVisible(false);
			PlotGraph.SetPolarDivitionVisible(false);
			PlotGraph.SetPolarAngleVisible(false);
			PlotGraph.SetUnitPartsVisible(false);
			PlotGraph.SetYDitionVisible(false);
			PlotGraph.SetXDitionVisible(false);
			PlotGraph.SetYDitionVisible(false);
			PlotGraph.SetBackColor(Color.white);
		}
		else if(option.equalsIgnoreCase("2d" ))
		{
			PlotGraph.Reset();
		}
		else if(option.equalsIgnoreCase("version"))
		{
			if(tk.hasMoreTokens())
			{
				// With a variable name the number 3.0 is stored in it; otherwise it is shown as a
				// notice.
				PlotGraph.SetVariable(tk.nextToken(),3.0);
			}
			else PlotGraph.SetNotice("Queen Version:"+3.0);
		}
		else if(option.equalsIgnoreCase("exit"))
		{
			if(PlotGraph.IsQueenApplet())
			{
	                      PlotGraph.SetNotice(m_name+ " command not availables. Queen is applet!:" +option);
		              return true;
			}
			PlotGraph.KillQueen();
		}
		else if(option.equalsIgnoreCase("panel"))
		{
			// Without an argument the panel width falls back to 300; otherwise the evaluated
			// absolute value is used. MaintWindowUpdate is then called so the new width is
			// applied.
			if(!tk.hasMoreTokens())
				PlotGraph.m_wpanel = 300;
			else {
				int w = Math.abs((int) PlotGraph.Eval(tk.nextToken()));
				if(PlotGraph.LookForErrorJep()) return false;
				PlotGraph.m_wpanel = w;
			     }
			PlotGraph.MaintWindowUpdate();
		}
		else if(option.equalsIgnoreCase("console"))
		{
			if(PlotGraph.IsQueenApplet())
			{
	                      PlotGraph.SetNotice(m_name+ " command not availables. Queen is applet!:" +option);
		              return true;
			}
			// Turns off error display in a window and replaces the process shell with a new
			// QnConsoleMode.
			PlotGraph.m_show_win_error = false;
			PlotGraph.m_processshell = new QnConsoleMode();
		}
		else if(option.equalsIgnoreCase("switch"))
		{
			String genericname = "";
			// An omitted window name is passed on as an empty string.
			if(tk.hasMoreTokens()) genericname = tk.nextToken();
			PlotGraph.SwithWindow(genericname);
		}
		else if(option.equalsIgnoreCase("returnstatus"))
		{
			// Does nothing unless getstatus moved the status field out earlier. The field is
			// detached from wherever it is now and added at CENTER of the parent that was saved.
			// m_parent_status is then cleared so a later getstatus can run again.
			if(PlotGraph.m_parent_status==null) return true;
			if(PlotGraph.GetMessageNoticeTexfiel().getParent()!=null)
			{
				Container c = PlotGraph.GetMessageNoticeTexfiel().getParent();
				c.remove(PlotGraph.GetMessageNoticeTexfiel());
				c.validate();
			}
			PlotGraph.m_parent_status.add(PlotGraph.GetMessageNoticeTexfiel(),
					java.awt.BorderLayout.CENTER);
			PlotGraph.m_parent_status.validate();
			PlotGraph.m_parent_status = null;
		}
		else if(option.equalsIgnoreCase("returnout"))
		{
			// Same restore sequence as returnstatus, for the output text area and m_parent_out,
			// but added without a layout constraint.
			if(PlotGraph.m_parent_out==null) return true;
			if(PlotGraph.m_text_out.getParent()!=null)
			{
				Container c = PlotGraph.m_text_out.getParent();
				c.remove(PlotGraph.m_text_out);
				c.validate();
			}
			PlotGraph.m_parent_out.add(PlotGraph.m_text_out);
			PlotGraph.m_parent_out.validate();
			PlotGraph.m_parent_out = null;
		}
		else if(option.equalsIgnoreCase("returnplane"))
		{
			// Detaches the graphic plane from its current container and puts it back through
			// InsertLikePlane. Any exception thrown in this block is discarded, and Exec goes on
			// to the final error check.
			try{
			if( PlotGraph.GetGraphicPlane().getParent()!=null)
			{
				Container c = PlotGraph.GetGraphicPlane().getParent();
				c.remove(PlotGraph.GetGraphicPlane());
				c.validate();
			}
			PlotGraph.InsertLikePlane(PlotGraph.GetGraphicPlane());
			PlotGraph.GetGraphicPlane().validate();
			PlotGraph.GetGraphicPlane().getParent().validate();
			}catch(Exception e){}
		}
		else if(option.equalsIgnoreCase("newcontrol"))
		{
			// newcontrol and newprompt need a registered component that is an AWT Container. They
			// add a new ControlPanel, shown first through ShowPanel, or a new CommandPanel to it.
			if(!tk.hasMoreTokens())
			{
	                   PlotGraph.SetError(m_name+" command error, no enough parameters for operarion:" +option);
		           return false;
			}
			String name = PlotGraph.RMacros(tk.nextToken());
			if(!QnCustomWindow.IsComponent(name))
			{
	                   PlotGraph.SetError(m_name+" command error, the object is not a component:" +name);
		           return false;
			}
			Component c = QnCustomWindow.GetComponent(name);
			if(!(c instanceof java.awt.Container))
			{
                                PlotGraph.SetError(m_name+" getcontrol command error, the component is a container:" +name);
		                return false; 
			}
			PlotGraph.ControlPanel asd = new PlotGraph.ControlPanel();
			asd.ShowPanel();
			if(tk.hasMoreTokens())
			{
				String strpos="";
				String pos = PlotGraph.RMacros(tk.nextToken());
				// Only n, s, w and c map to BorderLayout positions; any other letter leaves the
				// constraint as an empty string.
				if(pos.equalsIgnoreCase("n")) strpos = java.awt.BorderLayout.NORTH;
				if(pos.equalsIgnoreCase("s")) strpos = java.awt.BorderLayout.SOUTH;
				if(pos.equalsIgnoreCase("w")) strpos = java.awt.BorderLayout.WEST;
				if(pos.equalsIgnoreCase("c")) strpos = java.awt.BorderLayout.CENTER;
				((java.awt.Container)c).add(asd,strpos);
			}
			else ((java.awt.Container)c).add(asd);
			c.validate();
		}
		else if(option.equalsIgnoreCase("newprompt"))
		{
			if(!tk.hasMoreTokens())
			{
	                   PlotGraph.SetError(m_name+" command error, no enough parameters for operarion:" +option);
		           return false;
			}
			String name = PlotGraph.RMacros(tk.nextToken());
			if(!QnCustomWindow.IsComponent(name))
			{
	                   PlotGraph.SetError(m_name+" command error, the object is not a component:" +name);
		           return false;
			}
			Component c = QnCustomWindow.GetComponent(name);
			if(!(c instanceof java.awt.Container))
			{
	                   PlotGraph.SetError(m_name+" getcontrol command error, the component is a container:" +name);
		           return false;
			}
			if(tk.hasMoreTokens())
			{
				String strpos="";
				String pos = PlotGraph.RMacros(tk.nextToken());
				if(pos.equalsIgnoreCase("n")) strpos = java.awt.BorderLayout.NORTH;
				if(pos.equalsIgnoreCase("s")) strpos = java.awt.BorderLayout.SOUTH;
				if(pos.equalsIgnoreCase("w")) strpos = java.awt.BorderLayout.WEST;
				if(pos.equalsIgnoreCase("c")) strpos = java.awt.BorderLayout.CENTER;
				((java.awt.Container)c).add(new PlotGraph.CommandPanel(),strpos);
			}
			else ((java.awt.Container)c).add(new PlotGraph.CommandPanel());
			c.validate();
		}
		else if(option.equalsIgnoreCase("getplane"))
		{
			if(!tk.hasMoreTokens())
			{
                                PlotGraph.SetError(m_name+" command error, no enough parameters for operarion:" +option);
		                return false;
			}
			String name = PlotGraph.RMacros(tk.nextToken());
			if(!QnCustomWindow.IsComponent(name))
			{
				PlotGraph.SetError(m_name+" command error, the object is not a component:" +name);
				return false;
			}
			Component c = QnCustomWindow.GetComponent(name);
			if(!(c instanceof java.awt.Container))
			{
				PlotGraph.SetError(m_name+" getplane command error, the component is not a container:" +name);
				return false;
			}
			// A plane with no parent is simply added to the target.
			if(PlotGraph.GetGraphicPlane().getParent() == null)
			{
				((java.awt.Container)c).add(PlotGraph.GetGraphicPlane());
				c.validate();
				return true;
			}
			// If the plane already sits inside a custom component it counts as moved out, and the
			// command fails.
			if(PlotGraph.GetGraphicPlane().getParent() instanceof QnCustomComponent )
			{
				PlotGraph.SetError(m_name+" getplane command error, the plane is out");
				return false;
			}
			// Whatever RemoveInsertedLikePlane returns is moved; if it returns null, the plane
			// itself is moved. AWT's Container.add takes the component out of its previous parent,
			// so no explicit remove is needed here.
			Component mc = PlotGraph.RemoveInsertedLikePlane();
			if(mc==null)
			{
				mc = PlotGraph.GetGraphicPlane();
			}
			((java.awt.Container)c).add(mc);
			c.validate();
			mc.validate();


		}
		else if(option.equalsIgnoreCase("getout"))
		{
			if(!tk.hasMoreTokens())
			{
                                PlotGraph.SetError(m_name+" command error, no enough parameters for operarion:" +option);
		                return false;
			}
			// A second getout before returnout is refused, because m_parent_out still holds the
			// saved parent.
			if(PlotGraph.m_parent_out!=null)
			{
				PlotGraph.SetError(m_name+" getout command error, the out area is out");
				return false;
			}
			String name = PlotGraph.RMacros(tk.nextToken());
			if(!QnCustomWindow.IsComponent(name))
			{
	                  PlotGraph.SetError(m_name+" command error, the object is not a component:" +name);
		          return false;
			}
			Component c = QnCustomWindow.GetComponent(name);
			if(!(c instanceof java.awt.Container))
			{
	                   PlotGraph.SetError(m_name+" getout command error, the component is a container:" +name);
		           return false;
			}
			// The current parent is saved before the move so returnout can restore it. If the text
			// area has no parent, nothing moves and m_parent_out stays null.
			if(PlotGraph.m_text_out.getParent()!=null)
			{
				PlotGraph.m_parent_out = PlotGraph.m_text_out.getParent();
				PlotGraph.m_parent_out.remove (PlotGraph.m_text_out);
				PlotGraph.m_parent_out.validate();
				((java.awt.Container)c).add(PlotGraph.m_text_out);
				c.validate();
			}
		}
		else if(option.equalsIgnoreCase("getstatus"))
		{
			if(!tk.hasMoreTokens())
			{
                                PlotGraph.SetError(m_name+" command error, no enough parameters for operarion:" +option);
		                return false;
			}
			// Mirrors getout for the status field, saving its parent in m_parent_status.
			if(PlotGraph.m_parent_status!=null)
			{
				PlotGraph.SetError(m_name+" getstatus command error, the status bar is out");
				return false;
			}
			String name = PlotGraph.RMacros(tk.nextToken());
			if(!QnCustomWindow.IsComponent(name))
			{
	                  PlotGraph.SetError(m_name+" command error, the object is not a component:" +name);
		          return false;
			}
			Component c = QnCustomWindow.GetComponent(name);
			if(!(c instanceof java.awt.Container))
			{
	                   PlotGraph.SetError(m_name+" getout command error, the component is a container:" +name);
		           return false;
			}
			if(PlotGraph.GetMessageNoticeTexfiel().getParent()!=null)
			{
				PlotGraph.m_parent_status = PlotGraph.GetMessageNoticeTexfiel().getParent();
				PlotGraph.m_parent_status.remove (PlotGraph.GetMessageNoticeTexfiel());
				PlotGraph.m_parent_status.validate();
				((java.awt.Container)c).add(PlotGraph.GetMessageNoticeTexfiel());
				c.validate();
			}
		}
		else if(option.equalsIgnoreCase("remove"))
 		{
			PlotGraph.RemoveInsertedLikePlane();
		}
		else if(option.equalsIgnoreCase("insert"))
		{
			if(!tk.hasMoreTokens())
			{
                                PlotGraph.SetError(m_name+" command error, no enough parameters for operarion:" +option);
		                return false;
			}
			String name = PlotGraph.RMacros(tk.nextToken());
			if(!QnCustomWindow.IsComponent(name))
			{
	                   PlotGraph.SetError(m_name+" command error, the object is not a component:" +name);
		           return false;
			}
			Component c = QnCustomWindow.GetComponent(name);
			// Every registered component is assumed to be a QnCustomComponent; window and frame
			// types can't be inserted in place of the plane.
			String type = ((QnCustomComponent)c).GetType();
			if(type.equalsIgnoreCase("window")|| type.equalsIgnoreCase("frame"))
			{
	                   PlotGraph.SetError(m_name+" command error, the component is a window:" +name);
		           return false;
			}
			PlotGraph.InsertLikePlane(c);
			if(PlotGraph.HasTopError()) return false;
			return true;
		}
		else if(option.equalsIgnoreCase("paint"))
		{
			if(!tk.hasMoreTokens())
			{
                                PlotGraph.SetError(m_name+" command error, no enough parameters for operarion:" +option);
		                return false;
			}
			// Only an absolute truncated value of 1 turns painting on, so 1, -1 and 1.9 give true,
			// while 0 and 2 give false.
			int val = Math.abs((int)PlotGraph.Eval(tk.nextToken()));
			if( PlotGraph.LookForErrorJep()) return false;
			if(val==1) PlotGraph.m_paint1 = true;
			else PlotGraph.m_paint1 = false;

		}
		else if(option.equalsIgnoreCase("applet"))
		{
			if(!tk.hasMoreTokens())
			{
                                PlotGraph.SetError (m_name+" command error, no enough parameters for operarion:" +option);
		                return false;
			}
			// The variable name is used as typed, with no macro substitution, and gets 1 when
			// running as an applet, else 0.
			String name = tk.nextToken();
			if(PlotGraph.IsQueenApplet()) PlotGraph.SetVariable(name,1);
			else PlotGraph.SetVariable(name,0);

		}
		else if(option.equalsIgnoreCase("pocket"))
		{
			if(!tk.hasMoreTokens())
			{
                                PlotGraph.SetError(m_name+" command error, no enough parameters for operarion:" +option);
		                return false;
			}
			String name = tk.nextToken();
			// Same as applet, but it tests IsPocket.
			if(PlotGraph.IsPocket()) PlotGraph.SetVariable(name,1);
			else PlotGraph.SetVariable(name,0);
		}
		else
		{
	                // Any option not matched above sets an error and fails.
	                PlotGraph.SetError(m_name+" command error, option not valid:" +option);
		        return false;
		}
		// Single exit check for branches that did not return early: any pending PlotGraph error
		// makes the command report failure.
		if(PlotGraph.HasTopError()) return false;
		return true;
	}
}
