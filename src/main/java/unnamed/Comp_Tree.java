/*
 * Shows an interactive tree of labeled nodes that a script builds and changes through text
 * commands, and reports mouse activity back to the script as named events. Every node, at any
 * depth, is kept in m_HallNodes under a dotted ID such as "1", "1.2" or "1.2.1", while
 * m_VRootNodes and each node's m_vnodes hold display order, so adding and removing must keep both
 * in step. ExecuteCommand reads a command word and routes it to setters and getters that expand
 * macros in IDs, accept "*" for all nodes or the root level in several cases, and report unknown
 * IDs through SetError. paint lays the tree out row by row and records each node's hit areas,
 * which the mouse handlers test through CheckClick before setting the _COMP_, _NODE_, _LABEL_ and
 * _AREA_ variables and firing an event.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Comp_Tree extends Component_AbstractBase2 implements MouseListener,MouseMotionListener{
	/**
	 * Flat index of every node at any depth, keyed by its ID. The "*" bulk setters and CheckClick
	 * walk it, so its iteration order is not display order.
	 */
	Hashtable m_HallNodes = new Hashtable();
	final static String  EVENT_SELECTED="selected";
	final static String  EVENT_REMOVED="removed";
	final static String  EVENT_ADDED="added";
	final static String  EVENT_EXPANDED="expanded";
	/**
	 * Last number handed out to a root node. Only Cls resets it, so removing a root does not free
	 * its number for a later root.
	 */
	private int 		 m_root_nodes_count=0;
/**
 * Icons for the expand box of an expanded parent, a leaf and a collapsed parent; when the matching
 * one is null the node draws a plain box instead.
 */
Image  m_img_open,m_img_item,m_img_close;
private Image m_img_selected;
/**
 * Background kept as a QnImage wrapper because the tiled mode passes the wrapper itself to
 * QnPoli.PaintImagePattern.
 */
private QnCustomWindow.QnImage m_img_back;
/**
 * True tiles the background image; false stretches it over the whole component.
 */
private boolean m_pattern=false;
    /**
     * Root nodes in insertion order; paint draws only these and reaches children by recursion.
     */
    Vector m_VRootNodes=new Vector();
	Color m_line_color=Color.black;
	/**
	 * Indent per level and row step. Both are static, so every Comp_Tree shares them, and each
	 * paint rewrites m_dy from its current font height.
	 */
	static int   m_dx=15,m_dy=0;
	int m_hfont=0;
	/**
	 * Running row position during paint; each visible node adds m_dy before drawing itself.
	 */
	int m_y=10;
	/**
	 * Widest label-box right edge seen while painting. It only ever grows, and nothing resets it.
	 */
	int m_ww=0;
	/**
	 * Row position reached by the last paint, used with m_ww by getPreferredSize.
	 */
	private int m_hh=0;
	/**
	 * Last node hit by a real mouse click.
	 */
	private NodeTree m_node_active=null;

	/**
	 * Returns the ID of the index-th child (counting from 1) of id_node, or of the index-th root
	 * when the ID is "*". With roots "1", "2", "3", index 2 gives "2"; index 0 or 4 makes
	 * elementAt throw, which becomes an error and a null result.
	 */
	public String GetSubNodeID(String id_node,int index){	
		String id_nodex=PlotGraph.RMacros(id_node);
		if(id_nodex.equals("*" )){
			try{
				return ((NodeTree)this.m_VRootNodes.elementAt(index-1)).GetID();
			}catch(Exception e){
				SetError("Node Index out range:"+index+", in node "+id_nodex);
				return null;
			}
		}
		if(!IsNode(id_nodex) ) { 
			SetError(" The Node "+id_nodex+" does not exit");
			return null;
		}
		else return GetNode(id_nodex).GetSubNodeID(index);
	}
	/**
	 * Slot 1 to 4 picks the opened, closed, item or background image. An empty name clears the
	 * slot, a name whose image fails IsGood leaves the slot as it was, and any other slot number
	 * does nothing.
	 */
	public void SetImage(String param_name,int slot){
		if(param_name.length()==0 ){
			if(slot==1)m_img_open=null;
			else if(slot==2)m_img_close=null;
			else if(slot==3)m_img_item=null;
			else if(slot==4)m_img_back=null;
		}
		else{
			QnCustomWindow.QnImage img=new QnCustomWindow.QnImage(param_name);
		if(!img.IsGood() )return;
		if(slot==1)m_img_open=img.GetImage();
		else if(slot==2)m_img_close=img.GetImage();
		else if(slot==3)m_img_item=img.GetImage();
		else if(slot==4)m_img_back=img;
		}

	}
	/**
	 * Returns the first node, in Hashtable order, whose hit areas from the last paint contain the
	 * point. Each NodeTree.CheckClick also records which area was hit, so later GetClickOn calls
	 * depend on this having run for the same event.
	 */
	public NodeTree CheckClick(int x,int y){
		Enumeration E=m_HallNodes.elements();
		while(E.hasMoreElements() ){
			NodeTree node=(NodeTree)E.nextElement();
			if(node.CheckClick(x,y) ) return node;	
		}	
		return null;
	}
	/**
	 * Names a script may attach handlers to; the name is macro-expanded before comparison.
	 */
	public boolean IsValidEvent(String event)  {
		String event_x=PlotGraph.RMacros(event);	
		if(    event_x.equals("clic")
		       ||event_x.equals("move") 
		       ||event_x.equals("enter") 
		       ||event_x.equals("exit") 
		       ||event_x.equals("pressed") 
		       ||event_x.equals("released")
		       ||event_x.equals(EVENT_ADDED)
		       ||event_x.equals(EVENT_EXPANDED)
		       ||event_x.equals(EVENT_REMOVED)
		       ||event_x.equals(EVENT_SELECTED)
		       ||event_x.equals("drag")		      
		 )	return true;
		return false;
	}
	public void mouseReleased(MouseEvent event){
		SetStateVariables(event);
   		ExecuteEvent("released");
	}
	Comp_Tree GetThis(){ return this; }
	public void mouseEntered(MouseEvent event){
		SetStateVariables(event);
   		ExecuteEvent("enter");
	}
	public void mouseExited(MouseEvent event){
		SetStateVariables(event);
   		ExecuteEvent("exit");
	}
	/**
	 * The ID is expanded inside IsNode and again here. A missing node gives an error and a null
	 * color, which ExecuteCommand guards with HasTopError before using it.
	 */
	public Color GetNodeFillColor(String id_node){
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return null;
		}
		id_node=PlotGraph.RMacros(id_node);
		NodeTree node=GetNode(id_node);
		return node.m_fill_color;
	}
	public Color GetNodeFontColor(String id_node){
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return null;
		}
		id_node=PlotGraph.RMacros(id_node);
		NodeTree node=GetNode(id_node);
		return node.m_font_color;
	}
	/**
	 * "*" sets the box color of every node in m_HallNodes; any other ID must name an existing
	 * node.
	 */
	public void SetNodeRecColor(String id_node,Color color){
		id_node=PlotGraph.RMacros(id_node);
		if(id_node.equals("*")){
	  	   Enumeration e=m_HallNodes.elements();
			while(e.hasMoreElements() ){
				((NodeTree)e.nextElement()).m_rec_color=color;	
			}
			return;
		}
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}

		GetNode(id_node).m_rec_color=color;
	}
	public void SetLineColor(Color color){	m_line_color=color;	}
	public Color GetNodeRecColor(String id_node){
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return null;
		}
		id_node=PlotGraph.RMacros(id_node);
		NodeTree node=GetNode(id_node);
		return node.m_rec_color;
	}
	public  Color GetLineColor() { return m_line_color; }
	public void SetNodeIDVisible(String id_node, boolean visible){
		id_node=PlotGraph.RMacros(id_node);
		if(id_node.equals("*")){
	  	   Enumeration e=m_HallNodes.elements();
			while(e.hasMoreElements() ){
				((NodeTree)e.nextElement()).m_id_visible=visible;	
			}
			return;
		}
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}

		GetNode(id_node).m_id_visible=visible;
	}
	/**
	 * Publishes this component's name as _COMP_ ahead of every event.
	 */
	private void SetStateVariables(){
		PlotGraph.AddStrVar("_COMP_",this.getName());	
	}
	/**
	 * With a null node the node variables are blanked and _AREA_ set to 0, so a handler never sees
	 * values left over from an earlier event.
	 */
	private void SetStateVariables(NodeTree node){
		SetStateVariables();
		if(node!=null) {
			PlotGraph.AddStrVar("_NODE_",node.GetID() );
			PlotGraph.AddStrVar("_LABEL_",node.GetLabel() );
			PlotGraph.SetVariable("_AREA_",node.GetClickOn());
		}
		else {
			PlotGraph.AddStrVar("_NODE_","");
			PlotGraph.AddStrVar("_LABEL_","");
			PlotGraph.SetVariable("_AREA_",0.0);
		}
	}
	/**
	 * Runs for every mouse event: stores the pointer position in _DX_ and _DY_ and hit-tests the
	 * tree. Only a real click on a node's expand box (area 1) toggles it, and the parent is
	 * invalidated because the tree's preferred size can change; press, release, move and drag only
	 * report what lies under the pointer.
	 */
	private NodeTree SetStateVariables(MouseEvent event){
			PlotGraph.SetVariable("_DX_",event.getX() );
			PlotGraph.SetVariable("_DY_",event.getY() );
			NodeTree node=CheckClick(event.getX(),event.getY() );
			if(node!=null && event.getID()==MouseEvent.MOUSE_CLICKED) {
				m_node_active=node;
				if(node.GetClickOn()==1 ) {
					node.SetExpanded(!node.GetExpanded() );
					if( this.getParent()!=null ) getParent().invalidate();
				}
			}
		SetStateVariables(node);
		return node;
	}
	public String About(){
		return GetType()+"\n"+
			"Version: 1.0\n"+
			"Author: Jane Doe\n"+
			"email: jane.doe@mail.example\n"+
			"Date:  May 2004";		
	}
	public boolean GetNodeExpanded(String id_node){
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return false;
		}
		return GetNode(PlotGraph.RMacros(id_node)).GetExpanded();
	}
 	public String GetNodeLabel(String id_node){
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return "";
		}
		return GetNode(PlotGraph.RMacros(id_node)).GetLabel();
	}
	/**
	 * A child is detached through its parent and a root through m_VRootNodes; either way its
	 * descendants leave m_HallNodes inside Remove_All and the node itself is dropped here. The
	 * removed event still sees the node's ID and label because the object is only unlinked.
	 */
	public void RemoveNode(String id_node){
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}
     	id_node=PlotGraph.RMacros(id_node);
		NodeTree node=GetNode(id_node);
		if(node.GetParent() !=null ){
			node.GetParent().RemoveNode(node);	
		}else{
			node.Remove_All();
			m_VRootNodes.removeElement(node);
		}
		m_HallNodes.remove(id_node);
		SetStateVariables(node);
		ExecuteEvent( EVENT_REMOVED);
	}
	public boolean GetNodeVisible(String id_node){
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return false;
		}
		id_node=PlotGraph.RMacros(id_node);
		return GetNode(id_node).GetVisible();
	}
	/**
	 * "*" counts root nodes; any other ID counts that node's direct children, not all descendants.
	 */
	public int GetCountSubNodes(String id_node) {
		id_node=PlotGraph.RMacros(id_node);
		if(  id_node.equals("*")  ) {
			return m_VRootNodes.size();
		}
		else if(!IsNode(id_node) ) {
			SetError(" The Node "+id_node +" does not exit");
			return 0;
		}
		else return GetNode(id_node).GetCountSubNodes();
	}
	public void SetNodeData(String id_node,String data){ 
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}
		id_node=PlotGraph.RMacros(id_node);
		data=PlotGraph.RMacros(data);
		GetNode(id_node).m_data=data;	
	}
	/**
	 * A blank setup string leaves the tree untouched; otherwise SetData rebuilds it and setup
	 * fails if that raised an error.
	 */
	public boolean SetUpInstance(String param_name )	{
		if(param_name.trim().length()==0 ) return true;
		SetData(param_name);
		if(PlotGraph.HasTopError() ) return false;
		return true;
	}
	/**
	 * SetStateVariables has already toggled an expand-box hit, so _EXPANDED_ holds the new state:
	 * clicking the box of a collapsed node publishes 1. A label hit fires selected instead, and
	 * "clic" fires on every click, even on empty space.
	 */
	public void mouseClicked(MouseEvent event){
		NodeTree node=SetStateVariables(event);
		if(node!=null ){
	      if(node.GetClickOn()==1 ) {
       		PlotGraph.SetVariable("_EXPANDED_",node.GetExpanded() ? 1:0 );
	   	    ExecuteEvent(EVENT_EXPANDED);   
	  	  } else if(node.GetClickOn()==2 )  {
			  ExecuteEvent(EVENT_SELECTED);	
	      }
		}
         ExecuteEvent("clic");
		 this.repaint();
	}
 	public void mousePressed(MouseEvent event){
		SetStateVariables(event);
   		ExecuteEvent("pressed");
	}
 	public void mouseDragged(MouseEvent event){
		SetStateVariables(event);
   		ExecuteEvent("drag");
	}
	public Comp_Tree(){
		// The component listens to its own mouse events, so every handler below runs for clicks
		// and motion on this tree.
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
	}
 	public void mouseMoved(MouseEvent event){
		SetStateVariables(event);
   		ExecuteEvent("move");
	}
	public Color GetNodeBorderColor(String id_node){
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return null;
		}
		id_node=PlotGraph.RMacros(id_node);
		NodeTree node=GetNode(id_node);
		return node.m_border_color;	
	}
	public void SetNodeFillColor(String id_node,Color color){
		id_node=PlotGraph.RMacros(id_node);
	if(id_node.equals("*")){
	  	   Enumeration e=m_HallNodes.elements();
			while(e.hasMoreElements() ){
				((NodeTree)e.nextElement()).m_fill_color=color;	
			}
			return;
		}
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+id_node +" does not exit");
			return ;
		}
		GetNode(id_node).m_fill_color=color;
	}
	public void SetNodeFontColor(String id_node,Color color){
		id_node=PlotGraph.RMacros(id_node);
	if(id_node.equals("*")){
	  	   Enumeration e=m_HallNodes.elements();
			while(e.hasMoreElements() ){
				((NodeTree)e.nextElement()).m_font_color=color;	
			}
			return;
		}
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}
		GetNode(id_node).m_font_color=color;
	}
	public boolean IsNode(String id_node){
		id_node=PlotGraph.RMacros(id_node);
		if(  m_HallNodes.containsKey(id_node) )  return true;
		else return false;
	}
	/**
	 * Dispatches one script command. strtoken stands at the command word, while multi-word
	 * arguments such as labels, data and colors are read from the raw line nb from a word
	 * position: 3 after the command word and an ID, 2 after the command word alone, 4 for
	 * idaddnode.
	 */
	public  void ExecuteCommand(StringTokenizer strtoken,String nb){
	if(strtoken.countTokens()==0 ) return;
	String NameCommand=strtoken.nextToken();
	if(   NameCommand.equalsIgnoreCase("addnode")  ) {
		// countTokens counts what is left after the command word, so addnode needs a parent ID
		// ("*" for a root) and at least one label word.
		if(strtoken.countTokens()<2){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		String tmpx=strtoken.nextToken();
		AddNode(tmpx,PlotGraph.GetTheRestOfTheString(nb,3));
	} else if(   NameCommand.equalsIgnoreCase("ids")  ) {
		String separator=" ";
		// Optional separator, then an optional variable name; without a variable the sorted ID
		// list is shown as a notice.
		if(strtoken.hasMoreTokens() ) separator=PlotGraph.RMacros(strtoken.nextToken());		
		Enumeration e=m_HallNodes.elements();
		String id_normal="";
		while(e.hasMoreElements() ){
			id_normal+= ((NodeTree)e.nextElement()).GetID()+separator;
		}
		id_normal=PlotGraph.OrderStringItems(id_normal,separator,true) ;
		if(strtoken.hasMoreTokens() ) {
			PlotGraph.AddStrVar(strtoken.nextToken(),id_normal );
		}else SetNotice(id_normal);
	} else if(   NameCommand.equalsIgnoreCase("idaddnode")  ) {
		if(strtoken.countTokens()<3){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		// The new node's ID goes into the named variable so a script can add children under it; a
		// missing parent returns before the variable is written.
		String var=strtoken.nextToken();
		NodeTree node=AddNode(strtoken.nextToken(),PlotGraph.GetTheRestOfTheString(nb,4));
		if(PlotGraph.HasTopError() )return;
		PlotGraph.AddStrVar(var, node.GetID() );
	} else if(   NameCommand.equalsIgnoreCase("label")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
     	SetNodeLabel(strtoken.nextToken(),PlotGraph.GetTheRestOfTheString(nb,3));	
	} else if(   NameCommand.equalsIgnoreCase("data")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		SetData(PlotGraph.GetTheRestOfTheString(nb,2));	
	} else if(   NameCommand.equalsIgnoreCase("glabel")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		String label=GetNodeLabel(strtoken.nextToken());
		if(PlotGraph.HasTopError() )return;
		PlotGraph.AddStrVar(strtoken.nextToken(),label);
	} else if(   NameCommand.equalsIgnoreCase("store")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		SetNodeData(strtoken.nextToken(),PlotGraph.GetTheRestOfTheString(nb,3));	
	} else if(   NameCommand.equalsIgnoreCase("gstore")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		String label=GetNodeData(strtoken.nextToken());
		if(PlotGraph.HasTopError() )return;
		PlotGraph.AddStrVar(strtoken.nextToken(),label);
	} else if(   NameCommand.equalsIgnoreCase("count")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		int count=GetCountSubNodes(strtoken.nextToken());
		if(PlotGraph.HasTopError() ) return;
		PlotGraph.SetVariable(strtoken.nextToken(),count);
	} else if(   NameCommand.equalsIgnoreCase("idindex")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		String id_node=strtoken.nextToken();
		// The index expression is evaluated and its sign dropped, so -2 and 2 both pick the second
		// child; 0 still fails inside GetSubNodeID.
		int index=Math.abs((int)PlotGraph.Eval(strtoken.nextToken() ) );
		if(PlotGraph.LookForErrorJep() ) return;
		id_node=GetSubNodeID(id_node,index);
		if(PlotGraph.HasTopError() ) return;
		PlotGraph.AddStrVar(strtoken.nextToken(),id_node );
	} else if(   NameCommand.equalsIgnoreCase("remove")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		// Each remaining token is an ID. The check runs before each removal, so once an error is
		// pending, the IDs after it are left in place.
		while(strtoken.hasMoreTokens() ) {
			String id_node=strtoken.nextToken();
			if(PlotGraph.HasTopError()) return;
			RemoveNode(id_node);	
		}
	} else if(   NameCommand.equalsIgnoreCase("cls")  ) {
		this.Cls();
	} else if(   NameCommand.equalsIgnoreCase("patternon")  ) {
		m_pattern=true;
	} else if(   NameCommand.equalsIgnoreCase("patternoff")  ) {
		m_pattern=false;
	} else if(   NameCommand.equalsIgnoreCase("imgopened")  ) {
		String image="";
		if(strtoken.hasMoreTokens() ) image=strtoken.nextToken();
		this.SetImage(image,1);
	} else if(   NameCommand.equalsIgnoreCase("imgclosed")  ) {
		String image="";
		if(strtoken.hasMoreTokens() ) image=strtoken.nextToken();
		this.SetImage(image,2);
	} else if(   NameCommand.equalsIgnoreCase("imgitem")  ) {
		String image="";
		if(strtoken.hasMoreTokens() ) image=strtoken.nextToken();
		this.SetImage(image,3);
	} else if(   NameCommand.equalsIgnoreCase("imgback")  ) {
		String image="";
		if(strtoken.hasMoreTokens() ) image=strtoken.nextToken();
		this.SetImage(image,4);
	} 
	else if(   NameCommand.equalsIgnoreCase("gfillcolor")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		Color color=GetNodeFillColor(strtoken.nextToken());
   		if(PlotGraph.HasTopError() ) return;
		// Stored as Color.hashCode, which for java.awt.Color is its packed ARGB value, so the
		// script gets a plain number.
		PlotGraph.SetVariable(strtoken.nextToken(),color.hashCode() );
	} else if(   NameCommand.equalsIgnoreCase("fillcolor")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		// The color text is the rest of nb after the ID; PlotGraph.GetTheColor() is passed as the
		// fallback color.
		SetNodeFillColor(strtoken.nextToken(),
			PlotGraph.GetTheColor( PlotGraph.GetTheRestOfTheString(nb,3),PlotGraph.GetTheColor() ) );
	} else if(   NameCommand.equalsIgnoreCase("gbodercolor")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		Color color=GetNodeBorderColor(strtoken.nextToken());
   		if(PlotGraph.HasTopError() ) return;
		PlotGraph.SetVariable(strtoken.nextToken(),color.hashCode() );
	} else if(   NameCommand.equalsIgnoreCase("bordercolor")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		SetNodeBorderColor(strtoken.nextToken(),
			PlotGraph.GetTheColor( PlotGraph.GetTheRestOfTheString(nb,3),PlotGraph.GetTheColor() ) );
	} else if(   NameCommand.equalsIgnoreCase("gfontcolor")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		Color color=GetNodeFontColor(strtoken.nextToken());
   		if(PlotGraph.HasTopError() ) return;
		PlotGraph.SetVariable(strtoken.nextToken(),color.hashCode() );
	} else if(   NameCommand.equalsIgnoreCase("fontcolor")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		SetNodeFontColor(strtoken.nextToken(),
			PlotGraph.GetTheColor( PlotGraph.GetTheRestOfTheString(nb,3),PlotGraph.GetTheColor() ) );
	} 
	else if(   NameCommand.equalsIgnoreCase("glinecolor") ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		// The ID token is read and ignored; the value is the single line color shared by all
		// nodes.
		strtoken.nextToken();//Consume id
		Color color=GetLineColor();
   		if(PlotGraph.HasTopError() ) return;
		PlotGraph.SetVariable(strtoken.nextToken(),color.hashCode() );
	} else if(   NameCommand.equalsIgnoreCase("linecolor")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		SetLineColor(  PlotGraph.GetTheColor( PlotGraph.GetTheRestOfTheString(nb,2),PlotGraph.GetTheColor() )  );
	}
	else if(   NameCommand.equalsIgnoreCase("greccolor") ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		Color color=GetNodeRecColor(strtoken.nextToken());
   		if(PlotGraph.HasTopError() ) return;
		PlotGraph.SetVariable(strtoken.nextToken(),color.hashCode() );
	} else if(   NameCommand.equalsIgnoreCase("reccolor")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		SetNodeRecColor(strtoken.nextToken(),
			PlotGraph.GetTheColor( PlotGraph.GetTheRestOfTheString(nb,3),PlotGraph.GetTheColor() ) );
	}
	////////VISIBILITY
	 else if(   NameCommand.equalsIgnoreCase("nodeon")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		// nodeon and nodeoff need a real ID, since SetNodeVisible has no "*" case.
		SetNodeVisible(strtoken.nextToken(),true);
	} else if(   NameCommand.equalsIgnoreCase("nodeoff")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		SetNodeVisible(strtoken.nextToken(),false);
	}  else if(   NameCommand.equalsIgnoreCase("fillon")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		SetNodeFillLabel(strtoken.nextToken(),true);
	}else if(   NameCommand.equalsIgnoreCase("filloff")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		SetNodeFillLabel(strtoken.nextToken(),false);
	}else if(   NameCommand.equalsIgnoreCase("idon")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		SetNodeIDVisible(strtoken.nextToken(),true);
	}else if(   NameCommand.equalsIgnoreCase("idoff")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		SetNodeIDVisible(strtoken.nextToken(),false);
	}else if(   NameCommand.equalsIgnoreCase("borderon")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		SetNodeBoderVisible(strtoken.nextToken(),true);
	}else if(   NameCommand.equalsIgnoreCase("borderoff")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		SetNodeBoderVisible(strtoken.nextToken(),false);
	}else if(   NameCommand.equalsIgnoreCase("expandon")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		// With "*" every node changes and no event fires; with one ID the expanded event fires for
		// that node.
		SetNodeExpanded(strtoken.nextToken(),true);
	}else if(   NameCommand.equalsIgnoreCase("expandoff")  ) {
		if(strtoken.countTokens()<1 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}		
		SetNodeExpanded(strtoken.nextToken(),false);
	}
	else if(   NameCommand.equalsIgnoreCase("gexpand")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		boolean expand=GetNodeExpanded(strtoken.nextToken());
   		if(PlotGraph.HasTopError() ) return;
		PlotGraph.SetVariable(strtoken.nextToken(),expand ?1:0 );
	} 
	else if(   NameCommand.equalsIgnoreCase("gvisible")  ) {
		if(strtoken.countTokens()<2 ){
			SetError(" not enough parameters in operation:"+NameCommand);
			return;
		}
		boolean visible=GetNodeVisible(strtoken.nextToken());
   		if(PlotGraph.HasTopError() ) return;
		PlotGraph.SetVariable(strtoken.nextToken(),visible ?1:0 );
	} 
	else if(   NameCommand.equalsIgnoreCase("about")  ) {
		if(strtoken.hasMoreTokens() ){
			PlotGraph.AddStrVar(strtoken.nextToken(), About() );
		}else SetNotice(About() );
	} 
    else{
		  // Unrecognized words go to the base class with a fresh tokenizer over nb whose first
		  // token is already consumed.
		  StringTokenizer newtoken=new StringTokenizer(nb);
		  newtoken.nextToken();
		  super.ExecuteCommand(newtoken,nb);
	   }
	   // Runs after every command that did not return early, so the view and the parent layout
	   // follow the change.
	   this.repaint();
	   if(this.getParent() !=null )
	   this.getParent().invalidate();
	}
	//PAINT THE COMPONENT
	public void paint(Graphics g){
		// Labels use the current font face in bold at 10 points; its height sets every row and box
		// size below.
		g.setFont(new Font( g.getFont().getName(),Font.BOLD,10));
		//FONDO
		if(m_img_back!=null){
			if(!m_pattern) {
				g.drawImage(m_img_back.GetImage() , 0,0,getSize().width, getSize().height, this);
			}
			else {
		      int w=m_img_back.GetImage().getWidth(this);
			  int h=m_img_back.GetImage().getHeight(this);
				QnPoli.PaintImagePattern(g, 0,0,getSize().width,getSize().height, m_img_back, w,h,null );
			}
		}
		//END FONDO
		 m_hfont=QnGraphicString.GetFontHeight(g.getFont() );
		 // Row step is font height plus 6: a height of 12 gives 18, so the first root row starts
		 // at y 18 and the next at 36.
		 m_dy=m_hfont+6;
		 int x=20;
		 // Restarting at 0 each paint means that after the loop m_y is the top of the last row
		 // drawn, which becomes m_hh.
		 m_y=0;
		for(int i=0;i< m_VRootNodes.size();i++){
			NodeTree node=(NodeTree)m_VRootNodes.elementAt(i);	
			node.paint(g,x);
		}
		m_hh=m_y;
	 }
	public String GetNodeData(String id_node){
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return "";
		}
		return this.GetNode(PlotGraph.RMacros(id_node)).m_data;
	}
	/**
	 * Root IDs run "1", "2", ...; children get theirs from NodeTree.GetNextID, which extends the
	 * parent's ID.
	 */
	protected String GetNextID(){ return ""+(++m_root_nodes_count) ; }
	
	public void SetNodeExpanded(String id_node, boolean expand){
 		id_node=PlotGraph.RMacros(id_node);
	if(id_node.equals("*")){
	  	   Enumeration e=m_HallNodes.elements();
			while(e.hasMoreElements() ){
				((NodeTree)e.nextElement()).SetExpanded(expand);	
			}
			return;
		}
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}
		// Only the single-node path publishes state and fires expanded, after invalidating the
		// parent so the new height is laid out.
		NodeTree node=this.GetNode(id_node);
		node.SetExpanded(expand);
		if( this.getParent()!=null ) getParent().invalidate();
	  	SetStateVariables(node);
   		PlotGraph.SetVariable("_EXPANDED_",node.GetExpanded() ? 1:0 );
	  	ExecuteEvent( EVENT_EXPANDED);
         
	}
	public void  SetNodeLabel(String id_node,String label) {
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}
		id_node=PlotGraph.RMacros(id_node);
		label=PlotGraph.RMacros(label);
		NodeTree node=GetNode(id_node);
		node.SetLabel(label);	
	}
	/**
	 * Empties both the index and the root list and restarts root numbering at "1", then fires
	 * removed with blank node variables.
	 */
	public void Cls(){
		m_HallNodes.clear();
		m_root_nodes_count=0;
	    m_VRootNodes.removeAllElements();		
	  	SetStateVariables((NodeTree)null );
	  	ExecuteEvent( EVENT_REMOVED);
	}
	/**
	 * Returns null for an unknown ID; the public methods check IsNode first.
	 */
	public NodeTree GetNode(String id_node) {
		id_node=PlotGraph.RMacros(id_node);
		return (NodeTree)m_HallNodes.get(id_node);	
	}
	/**
	 * "*" adds a root; any other ID must name an existing node, which becomes the parent. The new
	 * node is indexed under the ID its constructor derived, e.g. the third child of "2" becomes
	 * "2.3", and the added event fires with it as _NODE_.
	 */
	public NodeTree AddNode(String id_node,String label) {
		label=PlotGraph.RMacros(label);
		id_node=PlotGraph.RMacros(id_node);
		if(id_node.equals("*") ){
            NodeTree node=new NodeTree(null,label);
			m_HallNodes.put(node.GetID(),	node);
			m_VRootNodes.addElement(node);
		  	SetStateVariables(node);
   		    ExecuteEvent( EVENT_ADDED);
		    return node;
		}else {
			NodeTree node=(NodeTree)m_HallNodes.get(id_node);
			if(node==null ) {
				SetError("ID for father does not exist:"+id_node);
				return null;
			}
			node=node.AddNode(label);
			m_HallNodes.put(node.GetID(),node);
		  	SetStateVariables(node);
   		    ExecuteEvent( EVENT_ADDED);
			return node;
		}
	}
	/**
	 * Before any paint has measured the tree the base class size is used; afterwards the measured
	 * extent plus a 50-pixel margin.
	 */
	public Dimension getPreferredSize (){
		if(m_ww==0 ||m_hh==0 ) return   super.getPreferredSize() ;
		else return new Dimension (m_ww+50,m_hh+50);
	}
	/**
	 * Rebuilds the tree from bracketed "id,label" pairs, clearing it first.
	 * "[*,Animals][1,Cats][1,Dogs]" gives root "1" with children "1.1" and "1.2", so a parent ID
	 * must refer to a node created earlier in the same text.
	 */
	public void SetData(String text){
		Cls();
		text=PlotGraph.RMacros(text);
		StringTokenizer tok=new StringTokenizer(text,"[]");
		while(tok.hasMoreTokens() ){
			String nn=tok.nextToken();
			// Splits at the first comma only, so a label may contain commas. A token with no
			// comma, such as text between "][", makes substring throw and ends the build with an
			// error; an unknown parent ends it after AddNode has reported the error.
			try{
				NodeTree node=   AddNode(nn.substring(0,nn.indexOf(','))
							   ,nn.substring(nn.indexOf(',')+1,nn.length() ) );
			if(node==null ) 	return;
			}catch(Exception ee){
				this.SetError("Data Node is invalid");
				return;
			}
		}
	}
	/**
	 * "*" switches label filling for every node; otherwise the node must exist.
	 */
	public void SetNodeFillLabel(String id_node,boolean visible) {
		id_node=PlotGraph.RMacros(id_node);
	if(id_node.equals("*")){
	  	   Enumeration e=m_HallNodes.elements();
			while(e.hasMoreElements() ){
				((NodeTree)e.nextElement()).m_fill=visible;	
			}
			return;
		}
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}
		GetNode(id_node).m_fill=visible;	
	}
	/**
	 * "*" sets the label border color of every node; otherwise the node must exist.
	 */
	public void SetNodeBorderColor(String id_node,Color color){
		id_node=PlotGraph.RMacros(id_node);
		if(id_node.equals("*")){
	  	   Enumeration e=m_HallNodes.elements();
			while(e.hasMoreElements() ){
				((NodeTree)e.nextElement()).m_border_color=color;	
			}
			return;
		}
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}

		GetNode(id_node).m_border_color=color;
	}
	public void SetNodeBoderVisible(String id_node,boolean visible) {
		id_node=PlotGraph.RMacros(id_node);
	if(id_node.equals("*")){
	  	   Enumeration e=m_HallNodes.elements();
			while(e.hasMoreElements() ){
				((NodeTree)e.nextElement()).m_border=visible;	
			}
			return;
		}
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}
		GetNode(id_node).m_border=visible;	
	}
	/**
	 * "*" is not a key in m_HallNodes, so it fails the IsNode check here.
	 */
	public void SetNodeVisible(String id_node,boolean visible) {
		if(  !IsNode(id_node) ) {
			SetError(" The Node "+PlotGraph.RMacros(id_node) +" does not exit");
			return ;
		}
		id_node=PlotGraph.RMacros(id_node);
		GetNode(id_node).SetVisible(visible);	
	}
	  /**
	   * One node: its label, display flags, colors and ordered children, an ID derived from its
	   * parent, and the two hit areas recorded by its last paint.
	   */
	  private  class NodeTree{
		/**
		 * Children keyed by ID, beside m_vnodes, which keeps them in display order.
		 */
		Hashtable m_hsub_nodes=new Hashtable();
		Vector	  m_vnodes=new Vector();
		String 	  m_label="",m_id="";
		protected Color m_border_color=Color.black;
		protected Color m_fill_color=Color.yellow;
		protected Color m_rec_color=Color.green;
		protected Color m_font_color=Color.black;
		private int      m_sub_nodes_count=0;
		/**
		 * Result of the last CheckClick: 0 nothing, 1 expand box, 2 label box.
		 */
		private int      m_clickon=0; 
		protected boolean m_fill=true;
		protected boolean m_id_visible=false;
		protected boolean m_border=true;
		private boolean  m_visible=true;
		private boolean  m_expanded=false;
		protected String m_data="";
		/**
		 * Hit areas in component coordinates, rebuilt on every paint of this node.
		 */
		Polygon m_polygon_Expand=new Polygon();
		Polygon m_polygon_Area=new Polygon();
		public int GetCountSubNodes() { return m_vnodes.size(); }
		public int GetClickOn(){ return m_clickon; }
		public String GetSubNodeID(int index){
			try{
				return ((NodeTree)m_vnodes.elementAt(index-1)).GetID();	
			}catch(Exception e){
				SetError("Node Index out range:"+index+", in node "+this.GetID() );
				return null;
			}			
		}
		/**
		 * A node under any hidden or collapsed ancestor is not painted, so its polygons still hold
		 * coordinates from an earlier paint; the ancestor walk rejects it so a click cannot hit an
		 * invisible row. Only then is the expand box tested, before the label box.
		 */
		public boolean CheckClick(int x, int y)  {
		   if(!m_visible ) { m_clickon=0; return false;}
		   NodeTree node=GetParent();
		   if(node!=null ){
			for(;;){
			 if(!node.GetVisible() ||!node.GetExpanded() ){
				   m_clickon=0;
				   return false;
			 }
			 node=node.GetParent();
			 if(node==null ) break;
			}		   
		   }
		   Point pt=new Point(x,y);
   		   if( m_polygon_Expand.contains(pt)  ) m_clickon=1;
		   else if( m_polygon_Area.contains(pt) ) m_clickon=2;
		   else m_clickon=0;
		   if( m_clickon==0  )  return false;
		   return true;
		}
		protected void SetLabel(String label){ m_label=label;	}
		/**
		 * A child takes its ID from its parent's counter, a root from the component's counter
		 * through GetThis.
		 */
		NodeTree(NodeTree parent,String label){
			this.m_label=label;
			m_parent=parent;
			if(parent!=null ) m_id =parent.GetNextID();
			else m_id=GetThis().GetNextID();
		}
		public void SetExpanded(boolean value){ m_expanded=value; }
		public void paint(Graphics g,int x){
	     	// Hit areas are cleared before the visibility check, so a hidden node cannot be hit.
	     	m_polygon_Expand=new Polygon();
			m_polygon_Area=new Polygon();
			if(!m_visible ) return ;
			m_y+=m_dy;
			final int my_x=x;
			final int my_y=5;
			// Expand box side is font height plus 2: a height of 12 gives a 14-pixel square at (x,
			// m_y).
			final int dx=m_hfont+2;
			final int dy=m_hfont+2;
			int x2=x+dx,y2=m_y+dy;
			boolean dib=false;
			if(m_vnodes.size()!=0 ){
				if(GetExpanded() ){
						if( m_img_open!=null  ){
							g.drawImage(m_img_open, x,m_y,dx,dy ,GetThis() );
							dib=true;
						}
				}
				else{
					if(m_img_close!=null ){ 
						g.drawImage(m_img_close,x,m_y, dx,dy, GetThis() );
						dib=true;
					}
				}
			}
			else{
				if(m_img_item !=null ){
					g.drawImage(m_img_item, x,m_y,dx,dy, GetThis() );
					dib=true;
				}
			}
			// Without an icon: a filled box outlined in the line color, holding a minus for an
			// expanded parent, a plus for a collapsed one, or a dot for a leaf.
			if(!dib){
			 g.setColor(m_rec_color);
			 g.fillRect(x,m_y,dx,dy);
			 g.setColor(m_line_color);
		     g.drawRect(x,m_y,dx,dy);
			 if(m_vnodes.size()!=0 ){
				if(GetExpanded() ) {
					g.drawLine(x+3,m_y+dy/2,x+dx-3,m_y+dy/2);
				}	
				else {
					g.drawLine(x+3,m_y+dy/2,x+dx-3,m_y+dy/2);
					g.drawLine(x+dx/2,m_y+3,x+dx/2,m_y+dy-3);
				}
			 }else {
					g.fillOval(x+5,m_y+5,6,6 ); 
			 }
			}
			m_polygon_Expand.addPoint(x,   m_y);
			m_polygon_Expand.addPoint(x2,m_y);
			m_polygon_Expand.addPoint(x2,y2);
			m_polygon_Expand.addPoint(x,y2);	 
		 	String label=m_label;
		 	if(m_id_visible) label =GetID()+"->"+label;
		 	int W=QnGraphicString.GetStringWidth(g.getFont(),label);
			W+=10;
		 	// The label box starts font height plus 4 past x and is text width plus 10 wide; with
		 	// x 20, height 12 and text width 40 it spans 36 to 86, and m_ww rises to at least 86.
		 	int xx=x+m_hfont+4;
		 	if(m_ww<W+xx ) m_ww=W+xx;
		 	m_polygon_Area.addPoint(xx,   m_y);
			m_polygon_Area.addPoint(xx+W,m_y);
			m_polygon_Area.addPoint(xx+W,m_y+m_hfont);
			m_polygon_Area.addPoint(xx,m_y+m_hfont);	 
			if(m_fill){
				 g.setColor(m_fill_color);
				 g.fillRect(xx,m_y,W,m_hfont);
			}
			if(m_border ){
   			 g.setColor(m_border_color);
			 g.drawRect(xx,m_y,W, m_hfont);
			}
			//FONT
			g.setColor(m_font_color);
			g.drawString(label,xx+2,m_y+2+m_dy/2);
            int x_l=my_x;
			int y_l=m_y;
			g.setColor(m_line_color);
			// The parent is painted before its children, so its expand-box polygon is already
			// current; this line runs from this row's elbow, m_dx left of x, to the parent box's
			// top-left corner.
			if(m_parent!=null){
				int xx1=m_parent.m_polygon_Expand.getBounds().x;
				int yy1=m_parent.m_polygon_Expand.getBounds().y;
	            g.drawLine(x_l-m_dx,y_l+my_y,xx1,yy1);
			}
			// Short horizontal stub from the expand box back to the elbow.
			g.drawLine(x_l,y_l+my_y,x_l-m_dx,y_l+my_y);
			if(GetExpanded() ){
		   			// Children are painted only when expanded, each indented by m_dx, which is 15.
		   			for(int i=0;i< m_vnodes.size();i++){
						NodeTree node=(NodeTree)m_vnodes.elementAt(i);	
						node.paint(g,x_l+m_dx);
					}
			}
		}
		/**
		 * A child ID is this ID plus a dot and the next counter value: the third child of "1.2" is
		 * "1.2.3".
		 */
		private String GetNextID() { return GetID()+"."+(++m_sub_nodes_count); }
		public boolean GetExpanded(){ return m_expanded;}
		public String GetLabel(){ return m_label;}
		/**
		 * The child goes into both the keyed table and the display list; Comp_Tree.AddNode adds it
		 * to m_HallNodes.
		 */
		public  NodeTree AddNode(String label){
			NodeTree node=new NodeTree(this,label);
			m_hsub_nodes.put(node.GetID(),	node);
			m_vnodes.addElement(node);
			return node;
		}
		public void SetVisible(boolean value){ m_visible=value;}
		/**
		 * Clears the whole subtree depth-first, dropping its nodes from m_HallNodes, and resets the
		 * child counter so new children start again at ".1".
		 */
		public void Remove_All(){
			Enumeration e=m_vnodes.elements();
			while(e.hasMoreElements() ){
				NodeTree node=(NodeTree)e.nextElement();
				node.Remove_All();
				m_HallNodes.remove(node.GetID());
			}
			m_vnodes.removeAllElements();
			m_sub_nodes_count=0;
		}
		protected String GetID(){ return m_id; }
        /**
         * Gives node a fresh ID from this node's counter and appends it as a child here; its old
         * parent's lists and m_HallNodes are left as they were.
         */
        public String ChangeNodeToThis(NodeTree node) {
			node.m_id=GetNextID();
			node.m_parent=this;
			m_hsub_nodes.put(node.GetID(),	node);
			m_vnodes.addElement(node);
			return node.GetID();
		}
		public NodeTree GetParent() { return m_parent; }
		/**
		 * Clears the child's subtree from m_HallNodes and drops it from display order;
		 * Comp_Tree.RemoveNode removes the child's own m_HallNodes entry.
		 */
		public void RemoveNode(NodeTree node){
			node.Remove_All();
			m_vnodes.removeElement(node);
		}
		public boolean GetVisible() { return m_visible;}
		NodeTree m_parent=null;
	}

}
