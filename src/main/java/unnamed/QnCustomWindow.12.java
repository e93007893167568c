package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

public class QnCustomWindow implements QnCustomComponent
{
	static class QnMenuBar extends Panel implements QnCustomComponent,ActionListener
	{
		private int m_ww=0;
		private int m_hh=0;
		private final String m_type="menu";

		private Hashtable m_HMenus=new Hashtable();
		private Hashtable m_HItem=new Hashtable();

		private Hashtable m_HCmds=new Hashtable();

		private MenuBar m_menu=new MenuBar();
		private Component m_father=null;

		private String m_command="";

		////////////	ADD MENUS


		public void AddMenu(String pFather,String name,String caption)
		{
			pFather=PlotGraph.RMacros(pFather);
			name=PlotGraph.RMacros(name);
			caption=PlotGraph.RMacros(caption);
			Menu menu;
			Object obj=null;

			// Adding a menu under an existing name first detaches the old menu, so a name always
			// maps to one menu.
			if(m_HMenus.containsKey(name))
				RemoveMenu(name);
			menu=new Menu(caption);
			// The parent name "*" attaches the menu directly to the menu bar. Any other parent
			// name must already be registered.
			if(pFather.equals("*"))   //para indicar que es el menu principal
					m_menu.add(menu);
			else
			{
				if(!IsMenu(pFather))
				{
					// When the parent is missing, the error is set and the new menu is neither
					// attached nor registered.
					PlotGraph.SetError("menu"+" error, the menu does not exist:"+pFather);
					return;
				}
				obj=GetMenu(pFather);
				((Menu)obj).add(menu);
			}
			m_HMenus.put(name,menu);
		}

		public Menu GetMenu(String name)
		{
			return (Menu)m_HMenus.get(PlotGraph.RMacros(name));
		}

		public void ClsMenu()
		{
			Enumeration e=m_HMenus.keys();
			String n="";
			while(e.hasMoreElements())
			{
				n=(String)e.nextElement();
				RemoveMenu(n);
			}
		}

		public void AddCommandBlocK(String item,String strVar)
		{
			if(!IsMenuItem(item))
			{
				PlotGraph.SetError("menu"+" error, the menuItem does not exist:"+PlotGraph.RMacros(item));
				return;
			}
			// The command text is read from a string variable. Unlike AddCommand, '#' is not
			// turned into a newline here.
			String command=PlotGraph.GetStrVar(strVar);
			// If reading the variable raised an error, the item keeps its existing commands
			// unchanged.
			if(PlotGraph.HasTopError())
				return;
			MenuItem mit=GetMenuItem(item);
			String cmd="";
			if(m_HCmds.get(mit)!=null)
			{
				cmd+=(String)(m_HCmds.get(mit));
				m_HCmds.remove(mit);
			}

			// Each addition is appended after a newline. For example, adding "a" and then "b"
			// stores "\na\nb".
			cmd+="\n"+command;
			m_HCmds.put(mit,cmd);

		}

		public void AddCommand(String item,String command)
		{
			if(!IsMenuItem(item))
			{
				PlotGraph.SetError("menu"+" error, the menuItem does not exist:"+PlotGraph.RMacros(item));
				return;
			}
			MenuItem mit=GetMenuItem(item);
			String cmd="";
			if(m_HCmds.get(mit)!=null)
			{
				cmd+=(String)(m_HCmds.get(mit));
				m_HCmds.remove(mit);
			}

			// '#' separates lines, so "x#y" is stored as "\nx\ny" appended to any existing text.
			cmd+="\n"+command.replace('#','\n');
			m_HCmds.put(mit,cmd);

		}


		public boolean IsMenuItem(String item)
		{
			return m_HItem.containsKey(PlotGraph.RMacros(item));
		}
		public String GetType(){return m_type;}

		public void RemoveMenu(String name)
		{
			name=PlotGraph.RMacros(name);
			if(!m_HMenus.containsKey(name))
			{
				PlotGraph.SetError("menu"+" error, the submenu doesnot exist:"+name);
				return;
			}
			// The menu is removed from the registry and also detached from its parent, which is
			// either the bar or another menu.
			MenuComponent mit=(Menu)m_HMenus.remove(name);
			mit.getParent().remove(mit);
		}


		public MenuBar GetMenuBar()
		{
			return m_menu;
		}
		public void actionPerformed(ActionEvent evt)
		{
			MenuItem item1=(MenuItem)evt.getSource();

			// Items that have no command entry are ignored.
			if (!m_HCmds.containsKey(item1))
				return;

			String command=(String)m_HCmds.get(item1);

			String n_button=((MenuItem)(evt.getSource())).getLabel();
			// _ITEM_ holds the clicked item's label and _COMP_ holds this menu bar's name while
			// the script runs. Whitespace-only scripts are not executed.
			PlotGraph.AddStrVar("_ITEM_",n_button);
			PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
			if(command.trim().length()!=0)
				PlotGraph.ExecuteCommand(command,"menu"+".Item("+n_button+")->Menu event");
		}

		////////////	ITEM


		public void AddMenuItem(String pFather,String name,String caption)
		{
			pFather=PlotGraph.RMacros(pFather);
			name=PlotGraph.RMacros(name);
			caption=PlotGraph.RMacros(caption);
			MenuItem it;
			Object obj=null;

			// Reusing an item name first detaches the old item, so its old command entry is no
			// longer reachable by name.
			if(m_HItem.containsKey(name))
				RemoveMenuItem(name);

			it=new MenuItem(caption);

			// The parent must be a registered menu. Items cannot go straight on the bar, because
			// "*" is not registered as a menu.
			if(!IsMenu(pFather))
			{
				PlotGraph.SetError("menu"+" error, the menu does not exist:"+pFather);
				return;
			}
			obj=GetMenu(pFather);
			((Menu)obj).add(it);
			// Only items added here report to actionPerformed, and they are registered by name
			// only after they are attached.
			it.addActionListener(this);
			m_HItem.put(name,it);

		}

		public MenuItem GetMenuItem(String name)
		{
			return(MenuItem)m_HItem.get(PlotGraph.RMacros(name));
		}

		public void Cls()
		{
			// Items are cleared before menus, so each item is detached from its parent menu while
			// that parent is still registered.
			ClsMenuItem();
			ClsMenu();
		}

		public void ClsMenuItem()
		{
			Enumeration e=m_HItem.keys();
			String n="";
			while(e.hasMoreElements())
			{
				n=(String)e.nextElement();
				RemoveMenuItem(n);
			}
		}

		public void SetFather(Component father)
		{
			m_father=father;
		}

		public Component GetFather()
		{
			return m_father;
		}

		private void RemoveMenuFromParent(Menu mit)
		{
			// Only menus that are registered are searched as possible parents, and at most one
			// detachment happens.
			for(Enumeration e=m_HMenus.elements();e.hasMoreElements();)
			{
				Menu men=(Menu)e.nextElement();
				if(mit.getParent()==men)
				{
					men.remove(mit);
					break;
				}
			}
		}

		public void SetCommand(String item,String command)
		{
			if(!IsMenuItem(item))
			{
				PlotGraph.SetError("menu"+" error, the menuItem does not exist:"+PlotGraph.RMacros(item));
				return;
			}

			MenuItem mit=GetMenuItem(item);
			m_HCmds.remove(mit);
			// SetCommand replaces the whole script instead of appending to it.
			m_HCmds.put(mit,command.replace('#','\n'));
		}

		public void RemoveMenuItem(String name)
		{
			name=PlotGraph.RMacros(name);
			if(!m_HItem.containsKey(name))
			{
				PlotGraph.SetError("menu"+" error, the Item menu doesnot exist:"+name);
				return;
			}
			MenuItem mit=(MenuItem)m_HItem.remove(name);
			// The item is removed from the registry and detached from its parent menu. Its entry
			// in m_HCmds stays keyed by the MenuItem object.
			mit.getParent().remove(mit);
		}

		public boolean IsMenu(String menu)
		{
			return m_HMenus.containsKey(PlotGraph.RMacros(menu));
		}

		/**
		 * This removes every registered item whose parent is the given menu. A null menu does
		 * nothing.
		 */
		private void RemoveItemOfMenu(Menu men)
		{
			if(men==null)
				return;
			Enumeration e=m_HItem.keys();
			String n=null;
			while(e.hasMoreElements())
			{
				n=(String)e.nextElement();
				if(men==((MenuItem)m_HItem.get(n)).getParent())
					RemoveMenuItem(n);
			}
		}

	}

	static class QnPopupMenu extends Panel implements QnCustomComponent,ActionListener
	{
		PopupMenu m_popup_menu=new PopupMenu();

		public PopupMenu GetMenu()
		{
			return m_popup_menu;
		}

		QnPopupMenu()
		{
			// The popup starts with three fixed placeholder items, and no listener is attached to
			// them.
			m_popup_menu.add(new MenuItem("hola 1"));
			m_popup_menu.add(new MenuItem("hola 2"));
			m_popup_menu.add(new MenuItem("hola 3"));
		}
		public String GetType(){return "popupmenu";}
		public void actionPerformed(ActionEvent evt)
		{
		}
	}


	static class QnScrollPanel extends ScrollPane implements QnCustomComponent
	{
	 //////     	VARIABLES

		private int m_ww=0;
		private int m_hh=0;
		private final String m_type="spanel";
		private String m_img_backg="fondo";
		private Color m_color2=Color.red;
		private int m_BgType=1;

		private boolean m_gradient_type=false;

	 //////     FUNCTIONS

		public void SetColor2(Color color)
		{
			m_color2=color;
		}


		public String GetBackGroundImage()
		{
			return m_img_backg;
		}

		public void SetSize(int w,int h)
		{
			// Negative sizes are made positive. If either dimension is zero, no resize happens,
			// and getPreferredSize falls back to the ScrollPane default.
			m_ww=Math.abs(w);
			m_hh=Math.abs(h);

			if((m_ww!=0)&&(m_hh!=0))
			{
				super.setSize(m_ww,m_hh);
			}
		}

		QnScrollPanel(int scroll)
		{
			super(scroll);
		}

		public void SetBackGroundMode(int type)
		{
			m_BgType=type;
		}

		public void paint(Graphics g)
		{
			// Mode 2 paints a gradient from the background colour to m_color2, and mode 1 fills
			// with the background colour. Any other value tiles the background image, and nothing
			// is painted when that image cannot be loaded.
			if(m_BgType==2)//degradado
			{
				QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,
					getBackground(),m_color2,m_gradient_type);
			}
			else
			{
				if(m_BgType==1)//color
				{
					g.setColor(getBackground());
					g.fillRect(0,0,getSize().width,getSize().height);
				}
				else
				{
					//rellenar con imagen;
					QnImage img=new QnImage(m_img_backg);
					if(!img.IsGood())
						return;
					int bgw,bgh;
					bgw=img.GetImage().getWidth(img);
					bgh=img.GetImage().getHeight(img);
					QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,img,bgw,bgh,getBackground());
				}
			}
		}

		public String GetType()
		{
			return m_type;
		}

		public void SetGradientType(boolean type)
		{
			m_gradient_type=type;
		}

		public Dimension getPreferredSize()
		{
			// The stored size is used only when both dimensions are nonzero.
			if((m_ww!=0)&&(m_hh!=0))
				return new Dimension(m_ww,m_hh);
			else
				return super.getPreferredSize();

		}

		public void SetBackGroundImage(String file_name)
		{
			m_img_backg=PlotGraph.RMacros(file_name);
		}
	}

	static class QnFrame extends Frame implements QnCustomComponent,ComponentListener
	{
	 //////     	VARIABLES

		private final String m_type="frame";
		String m_command="";
		private String m_hide_command="";
		String m_closing_command="";

		String m_opened_command="";
		private String m_showed_command="";
		private String m_img_backg="fondo";
		private Color m_color2=Color.red;
		private int m_BgType=1;
		private boolean m_sing=false;
		private boolean m_gradient_type=false;
		private BorderLayout m_blayout=new BorderLayout();
		private QnMenuBar m_menu=null;


	 //////     FUNCTIONS

		public void SetColor2(Color color)
		{
			m_color2=color;
		}

		/**
		 * The no-argument constructor gives the frame the default title "Queen".
		 */
		QnFrame(){this("Queen");}

		QnFrame(String title)
		{
			// The title passes through PlotGraph.RMacros before it reaches the frame.
			super(PlotGraph.RMacros(title));
			setLayout(m_blayout);
			addComponentListener(this);

			addWindowListener(
				new WindowAdapter()
				{
					// This handler fires only after the window is disposed. It runs the closing
					// script first, with _COMP_ set to this frame's name, and an empty or blank
					// script is skipped.
					public void windowClosed(WindowEvent e)
					{
						if(m_closing_command.trim().length()!=0)
						{
							PlotGraph.AddStrVar("_COMP_",GetComponentName(QnFrame.this));
							PlotGraph.ExecuteCommand(m_closing_command,GetType()+"->closing event");
						}
						dispose();
					}
				}
			);
			setSize(235,278);
			int ww=getToolkit().getScreenSize().width;
			int hh=getToolkit().getScreenSize().height;
			// The window is centered on the screen. For example, a 1920x1080 screen with the
			// 235x278 size gives a location of (842,401).
			setLocation((ww-getSize().width)/2,(hh-getSize().height)/2);
		}

		public void componentHidden(ComponentEvent evt)
		{
		}

		public void componentMoved(ComponentEvent evt)
		{
		}

		public void componentResized(ComponentEvent evt)
		{
		}

		public void componentShown(ComponentEvent evt)
		{
			// The flag flips on every show event, so the showed command runs only on the first,
			// third, fifth and later odd-numbered shows. Even-numbered shows return here.
			m_sing=!m_sing;
			if(!m_sing)
				return;

			if(m_showed_command.trim().length()!=0)
			{
				PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
				PlotGraph.ExecuteCommand(m_showed_command,GetType()+"->opened event");
			}
		}

		public String GetBackGroundImage()
		{
			return m_img_backg;
		}

		public void SetCommandShowed(String command)
		{
			// Set* methods replace the stored script, while Add* methods append after a newline.
			m_showed_command=command.replace('#','\n');
		}

		public void AddCommand(String command)
		{
			// Frame commands accumulate with a leading newline, with '#' turned into a newline.
			m_command+="\n"+(command.replace('#','\n'));
		}
		public void SetCommand(String command)
		{
			m_command=(command.replace('#','\n'));
		}


		public void AddCommandShowed(String command)
		{
			m_showed_command+="\n"+command.replace('#','\n');
		}

		public void SetCommandClosing(String command)
		{
			m_closing_command=command.replace('#','\n');
		}

		public void SetBackGroundMode(int type)
		{
			m_BgType=type;
		}

		public String GetType()
		{
			return m_type;
		}

		public void SetGradientType(boolean type)
		{
			m_gradient_type=type;
		}

		public void paint(Graphics g)
		{
			// Mode 2 paints a gradient, mode 1 a solid fill, and any other value a tiled image. If
			// the image fails to load, paint returns without drawing.
			if(m_BgType==2)//degradado
			{
				QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,
					getBackground(),m_color2,m_gradient_type);
			}
			else
			{
				if(m_BgType==1)//color
				{
					g.setColor(getBackground());
					g.fillRect(0,0,getSize().width,getSize().height);
				}
				else
				{
					//rellenar con imagen;
					QnImage img=new QnImage(m_img_backg);
					if(!img.IsGood())
						return;
					int bgw,bgh;
					bgw=img.GetImage().getWidth(img);
					bgh=img.GetImage().getHeight(img);
					QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,img,bgw,bgh,getBackground());
				}
			}
		}

		public void SetBorderLayout()
		{
			m_blayout.invalidateLayout(this);
			setLayout(m_blayout);
		}

		public void SetCommandOpened(String command)
		{
			m_opened_command=command.replace('#','\n');
		}

		public void AddCommandOpened(String command)
		{
			m_opened_command+="\n"+command.replace('#','\n');
		}

		public void AddCommandClosing(String command)
		{
			m_closing_command+="\n"+command.replace('#','\n');
		}

		public void SetBackGroundImage(String file_name)
		{
			m_img_backg=PlotGraph.RMacros(file_name);
		}

		public void setMenuBar(QnMenuBar mb)
		{
		   	// The previous wrapper loses its father link before a new bar is attached or the bar
		   	// is cleared, so only the attached wrapper points back at this frame.
		   	if(m_menu!=null)
		   		m_menu.SetFather(null);
			// Passing null removes the menu bar from the frame and leaves no wrapper tracked.
			if(mb==null)
			{
				m_menu=null;
				super.setMenuBar(null);
				return;
			}
		   	m_menu=mb;
		   	m_menu.SetFather(this);
		   	// Here the argument is a MenuBar, so this resolves to Frame.setMenuBar(MenuBar) and
		   	// does not call this method again. The wrapper is tracked in m_menu, and the AWT bar
		   	// is what the frame displays.
		   	setMenuBar(mb.GetMenuBar());
		}


	}

	static class QnWindow extends Dialog implements QnCustomComponent,ComponentListener
	{
	 //////     	VARIABLES

		private final String m_type="window";
		String m_command="";
		private String m_hide_command="";
		String m_closing_command="";

		String m_opened_command="";
		private String m_showed_command="";
		private String m_img_backg="fondo";
		private Color m_color2=Color.red;
		private int m_BgType=1;
		private boolean m_sing=false;
		private boolean m_gradient_type=false;
		private BorderLayout m_blayout=new BorderLayout();

	 //////     FUNCTIONS

		public void SetColor2(Color color)
		{
			m_color2=color;
		}

		QnWindow(){this("Queen");}

		QnWindow(String title)
		{
			// The dialog is modal and is owned by a new Frame that is created only for it and
			// never shown.
			super(new Frame(),PlotGraph.RMacros(title),true);
			setLayout(m_blayout);
			addComponentListener(this);

			addWindowListener(
				new WindowAdapter()
				{
					// This handler fires after the dialog is disposed. It runs the closing script
					// with _COMP_ set to this dialog's name, and a blank script is skipped.
					public void windowClosed(WindowEvent e)
					{
						if(m_closing_command.trim().length()!=0)
						{
							PlotGraph.AddStrVar("_COMP_",GetComponentName(QnWindow.this));
							PlotGraph.ExecuteCommand(m_closing_command,GetType()+"->closing event");
						}
						dispose();
					}
				}
			);
			setSize(235,278);
			int ww=getToolkit().getScreenSize().width;
			int hh=getToolkit().getScreenSize().height;
			// The dialog is centered the same way as the frame: with a 1920x1080 screen and a
			// 235x278 size it is placed at (842,401).
			setLocation((ww-getSize().width)/2,(hh-getSize().height)/2);
		}

		public void componentHidden(ComponentEvent evt)
		{
		}

		public void componentMoved(ComponentEvent evt)
		{
		}

		public void componentResized(ComponentEvent evt)
		{
		}

		public void componentShown(ComponentEvent evt)
		{
			// The flag flips on every show event, so the showed command runs only on odd-numbered
			// shows.
			m_sing=!m_sing;
			if(!m_sing)
				return;

			if(m_showed_command.trim().length()!=0)
			{
				PlotGraph.AddStrVar("_COMP_",GetComponentName(this));
				PlotGraph.ExecuteCommand(m_showed_command,GetType()+"->opened event");
			}
		}

		public String GetBackGroundImage()
		{
			return m_img_backg;
		}

		public void SetCommandShowed(String command)
		{
			m_showed_command=command.replace('#','\n');
		}

		public void AddCommand(String command)
		{
			m_command+="\n"+(command.replace('#','\n'));
		}
		public void SetCommand(String command)
		{
			m_command=(command.replace('#','\n'));
		}


		public void AddCommandShowed(String command)
		{
			m_showed_command+="\n"+command.replace('#','\n');
		}

		public void SetCommandClosing(String command)
		{
			m_closing_command=command.replace('#','\n');
		}

		public void SetBackGroundMode(int type)
		{
			m_BgType=type;
		}

		public String GetType()
		{
			return m_type;
		}

		public void SetGradientType(boolean type)
		{
			m_gradient_type=type;
		}

		public void paint(Graphics g)
		{
			// Mode 2 paints a gradient, mode 1 a solid fill, and any other value a tiled image. If
			// the image fails to load, paint returns without drawing.
			if(m_BgType==2)//degradado
			{
				QnPoli.PaintGradientRec(g,0,0,getSize().width,getSize().height,
					getBackground(),m_color2,m_gradient_type);
			}
			else
			{
				if(m_BgType==1)//color
				{
					g.setColor(getBackground());
					g.fillRect(0,0,getSize().width,getSize().height);
				}
				else
				{
					//rellenar con imagen;
					QnImage img=new QnImage(m_img_backg);
					if(!img.IsGood())
						return;
					int bgw,bgh;
					bgw=img.GetImage().getWidth(img);
					bgh=img.GetImage().getHeight(img);
					QnPoli.PaintImagePattern(g,0,0,getSize().width,getSize().height,img,bgw,bgh,getBackground());
				}
			}
		}

		public void SetBorderLayout()
		{
			m_blayout.invalidateLayout(this);
			setLayout(m_blayout);
		}

		public void SetCommandOpened(String command)
		{
			m_opened_command=command.replace('#','\n');
		}

		public void AddCommandOpened(String command)
		{
			m_opened_command+="\n"+command.replace('#','\n');
		}

		public void AddCommandClosing(String command)
		{
			m_closing_command+="\n"+command.replace('#','\n');
		}

		public void SetBackGroundImage(String file_name)
		{
			m_img_backg=PlotGraph.RMacros(file_name);
		}

	}

}
