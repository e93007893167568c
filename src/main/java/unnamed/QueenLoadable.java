/*
 * Declares the contract for a type of named objects that the program manages. Such a type creates,
 * finds, lists and deletes instances by name. It paints them and parses commands for them. It
 * receives mouse events as one of the eight codes below together with double coordinates.
 */
package unnamed;

import java.awt.Graphics;

public interface QueenLoadable
{
 /**
  * These codes are passed as event_type to MouseEvent.
  */
 static final int MOUSE_MOVE_EVENT     =1;
 static final int MOUSE_DRAG_EVENT     =2;
 static final int MOUSE_CLIC_EVENT     =3;
 static final int MOUSE_ENTER_EVENT    =4;
 static final int MOUSE_EXIT_EVENT     =5;
 static final int MOUSE_PRESSED_EVENT  =6;
 static final int MOUSE_RELEASED_EVENT =7;
 static final int MOUSE_DCLIC_EVENT    =8;  
	
 public void PaintElements(Graphics g); 
 public boolean SetUpInstance(String name);  
 public String GetTypeName();  	
 public Object GetInstance(String name);
 public void SetTypeNumber(int newvalue);
 public boolean AddReference(String name,String theobje);
 public String GetList();
 public int GetTypeNumber();
 public void DeleteInstance(String name);
 public void MouseEvent(int event_type,double x,double y,int mouse_butom,int count);
 public boolean ParseCommand(String cmd);
 public boolean IsOfThisType(String name);
}
