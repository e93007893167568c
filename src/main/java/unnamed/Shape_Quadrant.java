/*
 * Draws and manages a rectangular grid of cells that scripts build and change through text
 * commands, and that responds to the mouse. ParseCommand creates the grid by calling SetQuadrant,
 * then SetCoor, then SetWH. After that it dispatches sub-commands that edit one cell, a whole band
 * of cells through SetRow or SetCol, or the frame itself. PaintShape and GetCell_Inner_Point walk
 * the grid in the same order and split m_w and m_h evenly, so painting and hit-testing use the
 * same cell rectangles. Two drag handles move and resize the frame: p1 sits at the top-left corner
 * and p2 at the bottom-right. Changes publish values such as _X_, _I_ and _W_ through
 * PlotGraph.SetVariable before the matching named event fires.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.StringTokenizer;

/**
 * Logical y decreases downward here: the anchor (m_x, m_y) is the frame's top-left corner, and its
 * bottom-right corner is (m_x + m_w, m_y - m_h).
 */
public class Shape_Quadrant extends Shape_AbstractBase{
	/**
	 * SetWH stores m_w and m_h as absolute values. Each cell is m_w divided by the first-dimension
	 * length wide, and m_h divided by the second-dimension length tall.
	 */
	private double m_x,m_y,m_w,m_h;
	/**
	 * p1 is the move handle at the anchor. p2 is the resize handle at the opposite corner; SetWH
	 * places it, and every enabled paint places it again.
	 */
	private Shape_Point p1,p2;
	 private static String EVENT_CHANGE_WH="wh";
	 private static String EVENT_CHANGE_COOR="coor";
	 private static String EVENT_CHANGE_FOCUS="focus";
	 /**
	  * Fired by the inner class's SetSelected when the cell command changes a cell's selection.
	  */
	 static String EVENT_CHANGE_SELECT="select";
	/**
	 * In a cell [a][b], the first index gives the horizontal position (left to right) and the
	 * second gives the vertical position (top to bottom). Each cell stores m_j = a + 1 and m_i = b
	 * + 1. The array is null until SetQuadrant runs, so painting, hit-testing and every grid
	 * command need a prior create or dim.
	 */
	private Shape_Quadrant_inner[][] m_cuadricule;
	/**
	 * This field is static, so every Shape_Quadrant instance shares one focused cell. The inner
	 * paint compares cells by identity, so at most one cell across all quadrants draws the yellow
	 * focus frame.
	 */
	static Shape_Quadrant_inner m_focus_cell;
	/**
	 * Toggled by showfocuson and showfocusoff. The inner class's paint reads it to decide whether
	 * to draw the focus frame.
	 */
	boolean m_show_selec;
/**
 * Takes zero-based [first][second] indices. _J_ gets i + 1 and _I_ gets j + 1, which is the same
 * numbering SetIndex stores in m_j and m_i, so focus-event commands see the values shown in the
 * cell labels. An out-of-range index throws on the array read before anything is assigned, so the
 * old focus stays and only an error is reported.
 */
public void SetFocus(int i,int j) {
	 try{
		 m_focus_cell=m_cuadricule[i][j];
		 PlotGraph.SetVariable("_J_",i+1);
		 PlotGraph.SetVariable("_I_",j+1);
		 ExecuteEvent(EVENT_CHANGE_FOCUS);
	 }catch(Exception e){
		PlotGraph.SetError(GetSType()+"."+m_name +" command error, not valid index->"+e.toString()); 
	 }
 }
 
 /**
  * fills a row of cells
  * 
  * @param param
  *           content
  * @param row
  *           row to set
  * @param op
  *           operation number
  */
 public void SetRow(String param, int row, int op) {
   // row is 1-based and fixes the second index, so the loop covers one horizontal band, visiting
   // every first-index position. A row outside 1..length throws, and the catch reports it as a
   // not-valid-index error.
   try {
     Color[] arrayC = new Color[1];
     if (op == 17) { // Color Range
       // For gradient and altercolor, param holds two colour words separated at the first space.
       // If there is no space, indexOf returns -1, substring throws, and the catch reports the
       // error.
       String Prm1 = param.substring(0, param.indexOf(' '));
       String Prm2 = param.substring(param.indexOf(' ') + 1, param.length());
       Color Low = PlotGraph.GetTheColor(Prm1, PlotGraph.GetTheColor());
       Color High = PlotGraph.GetTheColor(Prm2, PlotGraph.GetTheColor());
       // The transition has m_cuadricule.length steps, so arrayC[i] is the colour for cell i of
       // the band. A null result leaves the band unchanged.
       arrayC = PlotGraph.GetColorTransition_array(m_cuadricule.length, Low, High);
       if (arrayC == null)
         return;
     }
     for (int i = 0; i < m_cuadricule.length; i++) {
       if (op == 17) // Color Range by value 
         m_cuadricule[i][row - 1].m_color1 = arrayC[i];
       else if (op == 1) // Color1 
         m_cuadricule[i][row - 1].m_color1 = PlotGraph.GetTheColor(param, PlotGraph.GetTheColor());
       else if (op == 2) // Color2 
         m_cuadricule[i][row - 1].m_color2 = PlotGraph.GetTheColor(param, PlotGraph.GetTheColor());
       else if (op == 3) // Border On
         m_cuadricule[i][row - 1].m_border = true;
       else if (op == 4) // Border Off
         m_cuadricule[i][row - 1].m_border = false;
       else if (op == 5) // Label On
         m_cuadricule[i][row - 1].m_label_visible = true;
       else if (op == 6) // Label Off
         m_cuadricule[i][row - 1].m_label_visible = false;
       else if (op == 7) // Enabled
         m_cuadricule[i][row - 1].m_enabled = true;
       else if (op == 8) // Disabled
         m_cuadricule[i][row - 1].m_enabled = false;
       else if (op == 9) // Fill on
         m_cuadricule[i][row - 1].m_fill = true;
       else if (op == 10) // Fill Off
         m_cuadricule[i][row - 1].m_fill = false;
       else if (op == 11) // On
         m_cuadricule[i][row - 1].m_visible = true;
       else if (op == 12) // Off
         m_cuadricule[i][row - 1].m_visible = false;
       else if (op == 13) // Transparency On
         m_cuadricule[i][row - 1].m_transparen = true;
       else if (op == 14) // Transparency Off
         m_cuadricule[i][row - 1].m_transparen = false;
       else if (op == 15) { // Image pattern
         // Setting an image pattern also forces type 19, the code the "image" name maps to, so the
         // cell draws the named image.
         m_cuadricule[i][row - 1].m_name_img = param;
         m_cuadricule[i][row - 1].m_type = 19;
       } else if (op == 16) { //  Type Shape
         // An unknown shape name is rejected while i is still 0, so the error return happens
         // before any cell in the band has changed.
         int type = 7;// by default
         if (param.equalsIgnoreCase("rec"))
           type = 3;
         else if (param.equalsIgnoreCase("frec"))
           type = 7;
         else if (param.equalsIgnoreCase("rgradient"))
           type = 16;
         else if (param.equalsIgnoreCase("image"))
           type = 19;
         else if (param.equalsIgnoreCase("timage"))
           type = 20;
         else if (param.equalsIgnoreCase("lgradient"))
           type = 17;
         else {
           PlotGraph.SetError(GetSType()+"."+m_name +" command error, shape no valid type :"+ param);
           return;
         }
         m_cuadricule[i][row - 1].m_type = type;
       }else if (op == 18){ // Select On
         // This sets the flag directly and fires no event. The cell selecton command differs: it
         // goes through SetSelected, which fires the select event.
         m_cuadricule[i][row - 1].m_selected =true;
       }else if (op == 19) {
         m_cuadricule[i][row - 1].m_selected=false;
       }else if (op == 20){ // Alterna Color 
         // Both colours are parsed again for every cell. Even first-index positions get the first
         // colour and odd positions the second: in a band of 5 cells, positions 0, 2 and 4 get
         // Low, and 1 and 3 get High.
         String Prm1 = param.substring(0,param.indexOf(' '));
         String Prm2 = param.substring(param.indexOf(' ')+1,param.length());
         Color Low = PlotGraph.GetTheColor(Prm1, PlotGraph.GetTheColor());
         Color High = PlotGraph.GetTheColor(Prm2, PlotGraph.GetTheColor());
         if(i%2==0)m_cuadricule[i][row - 1].m_color1=Low;
         else m_cuadricule[i][row - 1].m_color1=High;
       }
     }
   } catch (Exception e) {
     PlotGraph.SetError(GetSType()+"."+m_name +" command error, not valid index->"+e.toString()); 
   }
 }
 /**
  * Converts a logical point to device pixels with PlotGraph.GetDx and GetDy, then delegates to the
  * pixel overload.
  */
 public int[]GetCell_Inner_Point(double dx,double dy){
         return GetCell_Inner_Point(PlotGraph.GetDx(dx),PlotGraph.GetDy(dy));
 }
 /**
  * Walks the cells in the same order as PaintShape. Returns the zero-based {first, second} index
  * pair of the first enabled, visible cell whose device rectangle contains pixel (x, y), or null
  * if no cell does.
  */
 public int[] GetCell_Inner_Point(int x,int y){
         int col=m_cuadricule.length,row=m_cuadricule[0].length;
         double xi=m_x,yi=m_y;
         // Example: m_w = 10 and m_h = 6 on a [5][3] grid give w = 2 and h = 2, so cell [1][2]
         // starts at (m_x + 2, m_y - 4).
         double w=m_w/col;
         double h=m_h/row;
         int[] res = new int[2];
         for (int i=0;i<m_cuadricule.length;i++){
                  for(int j=0;j<m_cuadricule[i].length;j++){
                           if(m_cuadricule[i][j].IsPointInCell(xi,yi,w,h,x,y)){
                                    res[0]=i;
                                    res[1]=j;
                                    return res;
                           }
                           else yi-=h;
                  }
                  yi=m_y;
                  xi+=w;
         }
         return null;
 }
 
 /**
  * Accepts exactly eight event names, the ones setcmd, addcmd, clscmd and exec may use. Those
  * callers expand macros first, and the comparison is case-sensitive.
  */
 public boolean IsValidEvent(String op) {
   if ((op.equals("clic")) || (op.equals("2clic")) || (op.equals("released")) || (op.equals(EVENT_CHANGE_COOR)) || (op.equals(EVENT_CHANGE_FOCUS)) || (op.equals(EVENT_CHANGE_SELECT)) || (op.equals(EVENT_CHANGE_WH)) || (op.equals("pressed"))) return true;
   else
     return false;
 }

 /**
  * A new quadrant is a 4 by 4 frame at the origin with no grid yet. Both handles have radius 6 and
  * hide their coordinate labels, and p1 is drawn white with a black outline.
  */
 Shape_Quadrant() {
   p1 = new Shape_Point(0.0d, 0.0d, 4);
   p2 = new Shape_Point(0.0d, 0.0d, 4);
   m_x = m_y = 0.0d;
   m_w = m_h = 4.0d;
   m_show_selec=true;
   p1.SetRadio(6);
   p2.SetRadio(6);
   p1.SetColor(java.awt.Color.white);
   p1.SetColor_out(java.awt.Color.black);
   p1.m_coor_visible = false;
   p2.m_coor_visible = false;

 }
 /**
  * Collects the (m_i, m_j) pair of each selected cell in traversal order, with the first index as
  * the outer loop.
  */
 public Double[] GetCellSelected() {
   // The buffer has two slots per cell, since each selected cell writes two values.
   Double[] cellsel = new Double[2 * m_cuadricule.length * m_cuadricule[0].length];
   try {
     int count = 0;
     for (int u = 0; u < m_cuadricule.length; u++) {
       for (int v = 0; v < m_cuadricule[0].length; v++) {
         if (m_cuadricule[u][v].m_selected) {
           cellsel[count++] = new Double(m_cuadricule[u][v].m_i);
           cellsel[count++] = new Double(m_cuadricule[u][v].m_j);
         }
       }
     }
     // Returns null rather than an empty array when nothing is selected. Otherwise it trims the
     // buffer; for example, three selected cells give a six-element array.
     if (count == 0) return null;
     Double[] arrres = new Double[count];
     System.arraycopy(cellsel, 0, arrres, 0, count);
     return arrres;
   } catch (Exception e) {
     PlotGraph.SetError(GetSType()+"."+m_name +" command error, not valid index->"+e.toString()); 
   }
   return null;
 }
public void PaintShape(Graphics g ) {
	 // col counts cells across and row counts cells down; the divisions below give each cell's
	 // logical width and height.
	 int col=m_cuadricule.length,row=m_cuadricule[0].length;
	 if(col==0||row==0)return;
	 double xi=m_x,yi=m_y;
	 double w=m_w/col;
	 double h=m_h/row;
	 // Each cell receives its logical top-left corner and size, and converts them to pixels
	 // itself.
	 for (int i=0;i<m_cuadricule.length;i++){
		 for(int j=0;j<m_cuadricule[i].length;j++){
			 m_cuadricule[i][j].paint(g,xi,yi,w,h);
			 yi-=h;
		 }
		 yi=m_y;
		 xi+=w;
	 }
	 // The handles are repositioned from the frame on each enabled paint. This also brings p2 back
	 // in line after SetCoor moves the anchor, since SetCoor does not touch p2. A disabled
	 // quadrant draws no handles.
	 if(m_enabled){
		 p1.SetCoor(m_x,m_y);
		 p2.SetCoor(m_x+m_w,m_y-m_h);
		 p1.PaintShape(g);
		 p2.PaintShape(g);
	 }
 }

 /**
  * fills a column of cells
  * 
  * @param param
  *           content
  * @param col
  *           column to set
  * @param op
  *           operation number
  */
 public void SetCol(String param, int col, int op) {
   // col is 1-based and fixes the first index, so the loop covers one vertical strip of cells from
   // top to bottom. The catch reports an out-of-range col.
   try {
     Color[] arrayC = new Color[1];
     if (op == 17) { // Color Range
       String Prm1 = param.substring(0, param.indexOf(' '));
       String Prm2 = param.substring(param.indexOf(' ') + 1, param.length());
       Color Low = PlotGraph.GetTheColor(Prm1, PlotGraph.GetTheColor());
       Color High = PlotGraph.GetTheColor(Prm2, PlotGraph.GetTheColor());
       // The transition length is the second-dimension length, giving one colour per cell of the
       // strip.
       arrayC = PlotGraph.GetColorTransition_array(m_cuadricule[0].length, Low, High);
       if (arrayC == null)
         return;
     }
     for (int i = 0; i < m_cuadricule[0].length; i++) {
       if (op == 17) // Color Range by value 
         m_cuadricule[col - 1][i].m_color1 = arrayC[i];
       else if (op == 1) // Color1 
         m_cuadricule[col - 1][i].m_color1 = PlotGraph.GetTheColor(param, PlotGraph.GetTheColor());
       else if (op == 2) // Color2 
         m_cuadricule[col - 1][i].m_color2 = PlotGraph.GetTheColor(param, PlotGraph.GetTheColor());
       else if (op == 3) // Border On
         m_cuadricule[col - 1][i].m_border = true;
       else if (op == 4) // Border Off
         m_cuadricule[col - 1][i].m_border = false;
       else if (op == 5) // Label On
         m_cuadricule[col - 1][i].m_label_visible = true;
       else if (op == 6) // Label Off
         m_cuadricule[col - 1][i].m_label_visible = false;
       else if (op == 7) // Enabled
         m_cuadricule[col - 1][i].m_enabled = true;
       else if (op == 8) // Disabled
         m_cuadricule[col - 1][i].m_enabled = false;
       else if (op == 9) // Fill on
         m_cuadricule[col - 1][i].m_fill = true;
       else if (op == 10) // Fill Off
         m_cuadricule[col - 1][i].m_fill = false;
       else if (op == 11) // On
         m_cuadricule[col - 1][i].m_visible = true;
       else if (op == 12) // Off
         m_cuadricule[col - 1][i].m_visible = false;
       else if (op == 13) // Transparency On
         m_cuadricule[col - 1][i].m_transparen = true;
       else if (op == 14) // Transparency Off
         m_cuadricule[col - 1][i].m_transparen = false;
       else if (op == 15) { // Image pattern 
         m_cuadricule[col - 1][i].m_name_img = param;
         m_cuadricule[col - 1][i].m_type = 19;
       } else if (op == 16) { // Type Shape
         // Uses the same name-to-code map as SetRow and the cell type command: rec 3, frec 7,
         // rgradient 16, lgradient 17, image 19, timage 20.
         int type = 7;// by default
         if (param.equalsIgnoreCase("rec"))
           type = 3;
         else if (param.equalsIgnoreCase("frec"))
           type = 7;
         else if (param.equalsIgnoreCase("rgradient"))
           type = 16;
         else if (param.equalsIgnoreCase("image"))
           type = 19;
         else if (param.equalsIgnoreCase("timage"))
           type = 20;
         else if (param.equalsIgnoreCase("lgradient"))
           type = 17;
         else {
           PlotGraph.SetError(GetSType()+"."+m_name +" command error, shape no valid type :"+ param);
           return;
         }
         m_cuadricule[col - 1][i].m_type = type;
       }else if (op == 18){ // Select On
         m_cuadricule[col - 1][i].m_selected =true;
       }else if (op == 19) {
         m_cuadricule[col - 1][i].m_selected=false;
       }else if (op == 20){ //alternatecolor
         String Prm1 = param.substring(0,param.indexOf(' '));
         String Prm2 = param.substring(param.indexOf(' ')+1,param.length());
         Color Low = PlotGraph.GetTheColor(Prm1, PlotGraph.GetTheColor());
         Color High = PlotGraph.GetTheColor(Prm2, PlotGraph.GetTheColor());
         // The alternation follows the second index, so the strip alternates from top to bottom,
         // starting with the first colour.
         if(i%2==0)m_cuadricule[col- 1][i].m_color1=Low;
         else m_cuadricule[col- 1][i].m_color1=High;
       }
     }
   } catch (Exception e) {
     PlotGraph.SetError(GetSType()+"."+m_name +" command error, not valid index->"+e.toString()); 
   }

 }

 public void SetCoor(double x, double y) {
   // If the coordinates are unchanged, the method returns before publishing anything or firing the
   // event, so repeated drags to the same spot raise no coor event. Only the anchor moves; p2
   // keeps its old position until the next SetWH or enabled paint.
   if (m_x == x && m_y == y) return;
   m_x = x;
   m_y = y;

   PlotGraph.SetVariable("_X_", m_x);
   PlotGraph.SetVariable("_Y_", m_y);
   ExecuteEvent(EVENT_CHANGE_COOR, EVENT_CHANGE_COOR);

 }
 public double[] GetCoor() {
   double[] coor = new double[2];
   coor[0] = m_x;
   coor[1] = m_y;
   return coor;
 }
 /**
  * Replaces the whole grid, dropping every cell's colours, labels and selection. The array is
  * [|row|][|col|], so "dim 3 2" gives [2][3]: two cells across and three down. Each cell gets m_i
  * = second index + 1 and m_j = first index + 1, and focus resets to cell [0][0].
  */
 void SetQuadrant(int col, int row) {
   try {
     m_cuadricule = new Shape_Quadrant_inner[Math.abs(row)][Math.abs(col)];
     for (int i = 0; i < m_cuadricule.length; i++) {
       for (int j = 0; j < m_cuadricule[0].length; j++) {
         m_cuadricule[i][j] = new Shape_Quadrant_inner();
         m_cuadricule[i][j].SetIndex(j + 1, i + 1);
       }
     }
     // If either count is zero, the grid is stored empty, this read throws, and the catch reports
     // the error.
     m_focus_cell = m_cuadricule[0][0];
   } catch (Exception e) {
     PlotGraph.SetError(GetSType()+"."+m_name +" command error, not valid index->"+e.toString()); 
   }
 }
 /**
  * The handles take priority over the cells: p2 is checked first, then p1, then the cells. Op code
  * 2 marks a drag.
  */
 public boolean ProcessMouseEvent(int m_op, double dx, double dy, int x, int y) {
	 if(m_visible==false||m_enabled==false)return false;
	 p2.ProcessMouseEvent(m_op, dx, dy, x, y);
	 if(p2.Is_LogicalPoint_In(dx,dy)){
		 if (m_op == 2){ // dragged
			 // Clamps the resize handle so it cannot move left of or above the anchor. Example:
			 // with the anchor at (0, 0), dragging p2 to (4, -3) gives SetWH(4, -3), so after
			 // Math.abs the width is 4 and the height 3.
			 if(p2.GetX()-m_x <=0)p2.SetCoor(m_x,p2.GetY());
			 if(p2.GetY()-m_y >=0)p2.SetCoor(p2.GetX(),m_y);
			 SetWH(p2.GetX()-m_x,p2.GetY()-m_y);
		 }
		 return true;
	 }
	 p1.ProcessMouseEvent(m_op, dx, dy, x, y);
	 if(p1.Is_LogicalPoint_In(dx,dy)){
		 // Dragging p1 moves the whole frame without changing its size.
		 if(m_op==2)SetCoor(p1.GetX(),p1.GetY()); // dragged
    		 return true;
      }
	 // Hit-testing uses device pixels, while the published _X_ and _Y_ are logical coordinates.
	 int xy[] = GetCell_Inner_Point(x, y);
     if(xy!=null) {
       PlotGraph.SetVariable("_X_", dx);
       PlotGraph.SetVariable("_Y_", dy);
       // Here _I_ gets the second index and _J_ the first, both 1-based, matching SetFocus.
       PlotGraph.SetVariable("_I_", xy[1]+1);
       PlotGraph.SetVariable("_J_", xy[0]+1);
            // On a click (op 3), focus moves first, so the focus event fires before the clic
            // event. Any op other than 3, 6, 7 or 8 on a cell returns false.
            if(m_op==3)SetFocus(xy[0],xy[1]);
            if (m_op == 6) {
           ExecuteEvent("pressed", "pressed");//state=6 
         } else if (m_op == 7) {
           ExecuteEvent("released", "released");//state=7
         } else if (m_op == 3) ExecuteEvent("clic", "clic");//state=3
         else if (m_op == 8) ExecuteEvent("2clic", "2clic");//state=8
        else return false;
         }
     return true;
 }
 /**
  * In create mode, pid supplies the name up to its first space. Otherwise the first token selects
  * a sub-command, and pid is used to recover raw text that follows it.
  */
 public boolean ParseCommand(StringTokenizer tok, String pid, boolean createmode) {
   String Str = "", Str1 = "";
   int i = 0, u = 0;
   int xi, yi;
   double dx = 0, dy = 0, w = 0, h = 0;
   if (createmode) {
     if (pid.indexOf(' ') > 0)
       m_name = PlotGraph.RMacros(pid.substring(0, pid.indexOf(' ')));
     else
       m_name = PlotGraph.RMacros(pid);
     p1.m_name = m_name;
     p2.m_name = m_name;
     if (tok.countTokens() < 2) {
       PlotGraph.SetError(GetSType()+"."+m_name +" shape command error, not enough parameters");
       return false;
     }

     // Because of SetQuadrant's argument order, the first count sizes the second dimension (cells
     // down) and the second count sizes the first dimension (cells across).
     i= (int) PlotGraph.Eval(tok.nextToken());
     // Each Eval is followed by LookForErrorJep, so an expression error returns before the grid is
     // built.
     if (PlotGraph.LookForErrorJep()) return false;
     u = (int) PlotGraph.Eval(tok.nextToken());
     if (PlotGraph.LookForErrorJep()) return false;
     // The defaults give a 10 by 10 frame with its top-left at (-5, 5), centred on the origin.
     // Coordinates are read only as a pair, and a size is read only after a coordinate pair.
     dx = -5;
      dy = 5;
     w = 10;
     h = 10;

     if (tok.countTokens() >= 2) {

       dx = PlotGraph.Eval(tok.nextToken());
       if (PlotGraph.LookForErrorJep()) return false;
       dy = PlotGraph.Eval(tok.nextToken());
       if (PlotGraph.LookForErrorJep()) return false;
       if(tok.countTokens() >= 2){
    	   w = PlotGraph.Eval(tok.nextToken());
     	 if (PlotGraph.LookForErrorJep()) return false;
     	 h = PlotGraph.Eval(tok.nextToken());
     	 if (PlotGraph.LookForErrorJep()) return false;
      }
     }
     // SetCoor must run before SetWH, because SetWH places p2 using m_x and m_y.
     SetQuadrant(i,u);
     SetCoor(dx,dy);
     SetWH(w,h);
     return true;
   } else {
     if (tok.countTokens() < 1) {
       PlotGraph.SetError(GetSType()+"."+m_name +" command error, not enough parameters setting shape:"+GetSType()); 
       return false;
     }
     Str = PlotGraph.RMacros(tok.nextToken());
	   if(Str.equalsIgnoreCase("coor")){
		   if(tok.countTokens()<2){
			   PlotGraph.SetError(GetSType()+"."+m_name +" command error, not enough parameters on shape   operation:"+Str); 
			   return false;
		   }else{
		 	 dx = PlotGraph.Eval(tok.nextToken());
		 	 if (PlotGraph.LookForErrorJep()) return false;
		 	 dy = PlotGraph.Eval(tok.nextToken());
		 	 if (PlotGraph.LookForErrorJep()) return false;
		 	SetCoor(dx,dy);
		   }
	   }else if(Str.equalsIgnoreCase("wh")){
		   if(tok.countTokens()<2){
			   PlotGraph.SetError(GetSType()+"."+m_name +" command error, not enough parameters on shape   operation:"+Str); 
			   return false;
		   }else{
		 	 dx = PlotGraph.Eval(tok.nextToken());
	 		 if (PlotGraph.LookForErrorJep()) return false;
	 		 dy = PlotGraph.Eval(tok.nextToken());
	 		 if (PlotGraph.LookForErrorJep()) return false;
	 		 SetWH(dx,dy);	
		   }
	   }else if(Str.equalsIgnoreCase("dim")){
		   if(tok.countTokens()<2){
			   PlotGraph.SetError(GetSType()+"."+m_name +" command error, not enough parameters on shape   operation:"+Str); 
			   return true;
		   }else{
			 // dim rebuilds the grid from scratch through SetQuadrant, so all cell settings are
			 // lost.
			 i = (int) PlotGraph.Eval(tok.nextToken());
		 	 if (PlotGraph.LookForErrorJep())return true;
		 	 u = (int) PlotGraph.Eval(tok.nextToken());
		 	 if (PlotGraph.LookForErrorJep())return true;
		 	SetQuadrant(i,u);
		   }
	   }else if(Str.equalsIgnoreCase("arraysel")){
			 if(tok.countTokens()<2){
				 PlotGraph.SetError(GetSType()+"."+m_name +" command error, not enough parameters on shape   operation:"+Str); 
				 return true;
			}
			String arr= tok.nextToken();
			String varlen= tok.nextToken();
			// varlen receives the element count, which is twice the number of selected cells. If
			// nothing is selected, it is set to 0 and no array is added.
			Double arrcsel[]= GetCellSelected();
		 	if (PlotGraph.HasTopError()) return true;
		 	if(arrcsel==null)PlotGraph.SetVariable(varlen,0.0);
		 	else{
		         PlotGraph.SetVariable(varlen, arrcsel.length);
		         PlotGraph.AddArray(arr, arrcsel);
		 	}
	   }else if(Str.equalsIgnoreCase("gdim")){
		   if (tok.hasMoreTokens()) {
               // The first variable gets the second-dimension length (cells down), and the second
               // gets the first-dimension length (cells across).
               PlotGraph.SetVariable(tok.nextToken(), m_cuadricule[0].length);
               if (tok.hasMoreTokens()) PlotGraph.SetVariable(tok.nextToken(), m_cuadricule.length);
         } else
              PlotGraph.SetNotice(GetSType()+"."+m_name +": Quadrant->"+ m_cuadricule.length + " X " + m_cuadricule[0].length);
	   }else if(Str.equalsIgnoreCase("inverton")){
		   SetPaintInvert(true);
	   }else if(Str.equalsIgnoreCase("invertoff")){
		   SetPaintInvert(false);
	   }else if(Str.equalsIgnoreCase("showfocuson")){
		   m_show_selec=true;
	   }else if(Str.equalsIgnoreCase("showfocusoff")){
		   m_show_selec=false;
	   }else if(Str.equalsIgnoreCase("stype")){
			 if (tok.hasMoreTokens()) PlotGraph.AddStrVar(tok.nextToken(), GetSType());
			 else PlotGraph.SetNotice(m_name+" is a "+GetSType());
	   }else if(Str.equalsIgnoreCase("on")){
		   m_visible = true;
	   }else if(Str.equalsIgnoreCase("off")){
		   m_visible = false;
	   }else if(Str.equalsIgnoreCase("enabled")){
		   m_enabled = true;
	   }else if(Str.equalsIgnoreCase("disabled")){
		   m_enabled = false;
	   }else if(Str.equalsIgnoreCase("p1")){
		   // Passes the rest of pid after the name to the handle's own parser, then moves the
		   // frame's anchor to wherever p1 ended up.
		   Str1 = pid.substring(pid.indexOf(' '), pid.length());
		   p1.ParseCommand(tok,Str1,false);
		   SetCoor(p1.GetX(),p1.GetY());
	   }else if(Str.equalsIgnoreCase("p2")){
		   // The size comes from p2's offset from the anchor. SetWH takes absolute values, so a p2
		   // above or left of the anchor still gives a positive size.
		   Str1 = pid.substring(pid.indexOf(' '), pid.length());
		   p2.ParseCommand(tok,Str1,false);
		   SetWH(p2.GetX()-m_x,p2.GetY()-m_y);
	   }else if(Str.equalsIgnoreCase("color")){
		   if(tok.countTokens()<1){
			   PlotGraph.SetError(GetSType()+"."+m_name +" command error, not enough parameters on shape operation:"+Str); 
			   return false;
		   }else SetColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(pid,Str), PlotGraph.GetTheColor()));
	   }else if(Str.equalsIgnoreCase("rcolor")){
		   if(tok.countTokens()<1){
			   PlotGraph.SetError(GetSType()+"."+m_name +" command error, not enough parameters on shape operation:"+Str); 
			   return false;
		   }else SetInvertedColor(PlotGraph.GetTheColor(PlotGraph.GetTheRestOfTheString(pid,Str), PlotGraph.GetTheColor()));
	   }else if(Str.equalsIgnoreCase("gfocus")){
		   if(tok.hasMoreTokens()==false){
			   // Reports the focused cell as <m_i, m_j>, the same 1-based numbering the default
			   // labels use.
			   PlotGraph.SetNotice(GetSType() + "."+m_name + ": focus=<" + m_focus_cell.m_i+","+m_focus_cell.m_j+">");
		   }else{
			   PlotGraph.SetVariable(tok.nextToken(),m_focus_cell.m_i);
			   if(tok.hasMoreTokens()) PlotGraph.SetVariable(tok.nextToken(),m_focus_cell.m_j);
		   }
	   }else if(Str.equalsIgnoreCase("swap")){
		   // swap takes two 1-based pairs in (m_i, m_j) order, so the first token of each pair is
		   // the second array index.
		   if(tok.countTokens()<4){
			   PlotGraph.SetError(GetSType()+"."+m_name +": command error, not enough parameters on shape operation:"+Str); 
			   return false;
		   }else{
			 i = (int) PlotGraph.Eval(tok.nextToken());
		 	 if (PlotGraph.LookForErrorJep()) return false;
		 	 u = (int) PlotGraph.Eval(tok.nextToken());
		 	 if (PlotGraph.LookForErrorJep()) return false;
		 	 xi = (int) PlotGraph.Eval(tok.nextToken());
		 	 if (PlotGraph.LookForErrorJep()) return false;
		 	 yi = (int) PlotGraph.Eval(tok.nextToken());
		 	 if (PlotGraph.LookForErrorJep()) return false;
		 	 try {
		            // Both cells are read before either is written, so an out-of-range pair throws
		            // before the grid changes.
		            Shape_Quadrant_inner cells = m_cuadricule[u-1][i-1];
		            Shape_Quadrant_inner celliny = m_cuadricule[yi-1][xi-1];
		            m_cuadricule[u-1][i-1] = celliny;
		            // SetIndex renumbers each moved cell for its new position and also overwrites
		            // its label with the new "<i,j>" text, so custom labels are replaced.
		            cells.SetIndex(xi, yi);
		            m_cuadricule[yi-1][xi-1] = cells;
		            celliny.SetIndex(i, u);
		          } catch (Exception e) {
		          
		            PlotGraph.SetError(GetSType()+"."+m_name +" command error, not valid index->"+e.toString()); 
		            return true;
		          }
		   }
	   }else if(Str.equalsIgnoreCase("gcolor")){
		   if(tok.hasMoreTokens()==false){
			   PlotGraph.SetNotice(GetSType() + "."+m_name + 
					   ": color->"+PlotGraph.GetLabelNumFormat(m_color.getRGB()));
		   }else{
				 // Stores the packed ARGB integer returned by Color.getRGB.
				 PlotGraph.SetVariable(tok.nextToken(), m_color.getRGB());
		   }
	   }else if(Str.equalsIgnoreCase("grcolor")){
		   if(tok.hasMoreTokens()==false){
			   PlotGraph.SetNotice(GetSType() + "."+m_name + 
					   ": rcolor->"+PlotGraph.GetLabelNumFormat(m_color_inverted.getRGB()));
		   }else{
				 PlotGraph.SetVariable(tok.nextToken(), m_color_inverted.getRGB());
		   }
	   }else if(Str.equalsIgnoreCase("setcmd")){
		   if(tok.countTokens()<2){
			    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+Str); 
			    return false;
		   }else{
			   Str = PlotGraph.RMacros(tok.nextToken());
			   if(IsValidEvent(Str)==false){
				   PlotGraph.SetError(GetSType() + "."+m_name + ": event does not exit:"+Str);  
                              return false;
			   }
			   SetCommand(Str,PlotGraph.GetTheRestOfTheString(pid,3));
		   }
	   }else if(Str.equalsIgnoreCase("addcmd")){
		   if(tok.countTokens()<2){
			    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+Str); 
			    return false;
		   }else{
			   Str = PlotGraph.RMacros(tok.nextToken());
			   if(IsValidEvent(Str)==false){
				   PlotGraph.SetError(GetSType() + "."+m_name + ": event does not exit:"+Str);  
				   return false;
			   }
			   AddCommand(Str,PlotGraph.GetTheRestOfTheString(pid,3));
		   }
	   }else if(Str.equalsIgnoreCase("clscmd")){
		   if(tok.countTokens()<1){
			    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+Str); 
			    return false;
		   }else{
			   Str = PlotGraph.RMacros(tok.nextToken());
                 // "*" empties the command list of every event at once and skips the event-name
                 // check.
                 if (Str.equals("*")) m_hcmd_events.clear();
               	else{ if(IsValidEvent(Str)==false){
				   PlotGraph.SetError(GetSType() + "."+m_name + ": event does not exit:"+Str);  
				   return false;
			   }
			   ClsCommand(Str);
                 }
		   }
	   }else if(Str.equalsIgnoreCase("exec")){
		   if(tok.countTokens()<1){
			    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+Str); 
			    return false;
		   }else{
			   Str = PlotGraph.RMacros(tok.nextToken());
			   if(IsValidEvent(Str)==false){
				   PlotGraph.SetError(this.toString() + "."+m_name + ": event does not exit:"+Str);  
				   return false;
			   }
			   // Fires the named event directly, running its commands just as a mouse action
			   // would.
			   ExecuteEvent(Str,Str);
			   
		   }
	   }else if(Str.equalsIgnoreCase("col")){
		   if(tok.countTokens()<2){
			    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+Str); 
			    return false;
		   }else{
			 i = (int) PlotGraph.Eval(tok.nextToken());
      	 if (PlotGraph.LookForErrorJep()) return false;
              // Each option maps to one SetCol op code. Switch options such as labelon pass an
              // empty param.
              Str1 = PlotGraph.RMacros(tok.nextToken());
              if (Str1.equalsIgnoreCase("color1")) {
            if (tok.countTokens() < 1) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              return false;
            } else SetCol(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(pid, Str1)), i, 1);
        	}else if (Str1.equalsIgnoreCase("color2")) { 
            if (tok.countTokens() < 1) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              return false;
            } else SetCol(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(pid, Str1)), i, 2);
        	}else if (Str1.equalsIgnoreCase("labelon"))SetCol("", i, 5);
        	else if (Str1.equalsIgnoreCase("labeloff"))SetCol("", i, 6);
        	else if (Str1.equalsIgnoreCase("borderon"))SetCol("", i, 3);
        	else if (Str1.equalsIgnoreCase("borderoff"))SetCol("", i, 4);
        	else if (Str1.equalsIgnoreCase("enabled"))SetCol("", i, 7);
        	else if (Str1.equalsIgnoreCase("disabled"))SetCol("", i, 8);
        	else if (Str1.equalsIgnoreCase("fillon"))SetCol("", i, 9);
        	else if (Str1.equalsIgnoreCase("filloff"))SetCol("", i, 10);
        	else if (Str1.equalsIgnoreCase("on"))SetCol("", i, 11);
        	else if (Str1.equalsIgnoreCase("off"))SetCol("", i, 12);
        	else if (Str1.equalsIgnoreCase("transon"))SetCol("", i, 13);
        	else if (Str1.equalsIgnoreCase("transoff"))SetCol("", i, 14);
        	else if (Str1.equalsIgnoreCase("image")) {
            if (tok.countTokens() < 1) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              return false;
            } else SetCol(PlotGraph.RMacros(tok.nextToken()), i, 15);
        	}else if (Str1.equalsIgnoreCase("type")) {
            if (tok.countTokens() < 1) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              return false;
            } else SetCol(PlotGraph.RMacros(tok.nextToken()), i, 16);
        	}else if (Str1.equalsIgnoreCase("gradient")) {
            if (tok.countTokens() < 2) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              return false;
            } else SetCol(tok.nextToken() + " " + tok.nextToken(), i, 17);
        	}else if (Str1.equalsIgnoreCase("selecton"))SetCol("", i, 18);
        	else if (Str1.equalsIgnoreCase("selectoff"))SetCol("", i, 19); 
        	else if (Str1.equalsIgnoreCase("altercolor")){
                 if (tok.countTokens() < 2) {
                    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
                    return false;
                  } else SetCol(tok.nextToken() + " " + tok.nextToken(), i, 20);
             }
              else{
              	PlotGraph.SetError(GetSType() + "."+m_name +" command error, shape option does not exist:"+ Str1); 
              	return false; 
              }
		   }
	   }else if(Str.equalsIgnoreCase("row")){
		   if(tok.countTokens()<2){
			    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+Str); 
			    return false;
		   }else{
			 i = (int) PlotGraph.Eval(tok.nextToken());
      	 if (PlotGraph.LookForErrorJep()) return false;
              Str1 = PlotGraph.RMacros(tok.nextToken());
              if (Str1.equalsIgnoreCase("color1")) {
            if (tok.countTokens() < 1) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              return false;
            } else SetRow(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(pid, Str1)), i, 1);
        	}else if (Str1.equalsIgnoreCase("color2")) { 
            if (tok.countTokens() < 1) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              return false;
            } else SetRow(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(pid, Str1)), i, 2);
        	}else if (Str1.equalsIgnoreCase("labelon"))SetRow("", i, 5);
        	else if (Str1.equalsIgnoreCase("labeloff"))SetRow("", i, 6);
        	else if (Str1.equalsIgnoreCase("borderon"))SetRow("", i, 3);
        	else if (Str1.equalsIgnoreCase("borderoff"))SetRow("", i, 4);
        	else if (Str1.equalsIgnoreCase("enabled"))SetRow("", i, 7);
        	else if (Str1.equalsIgnoreCase("disabled"))SetRow("", i, 8);
        	else if (Str1.equalsIgnoreCase("fillon"))SetRow("", i, 9);
        	else if (Str1.equalsIgnoreCase("filloff"))SetRow("", i, 10);
        	else if (Str1.equalsIgnoreCase("on"))SetRow("", i, 11);
        	else if (Str1.equalsIgnoreCase("off"))SetRow("", i, 12);
        	else if (Str1.equalsIgnoreCase("transon"))SetRow("", i, 13);
        	else if (Str1.equalsIgnoreCase("transoff"))SetRow("", i, 14);
        	else if (Str1.equalsIgnoreCase("image")) {
            if (tok.countTokens() < 1) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              return false;
            } else SetRow(PlotGraph.RMacros(tok.nextToken()), i, 15);
        	}else if (Str1.equalsIgnoreCase("type")) {
            if (tok.countTokens() < 1) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              // Unlike the col branch, the row type option takes its name from the remaining text
              // of pid instead of the next token.
              return false;
            } else SetRow(PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(pid, Str1)), i, 16);
        	}else if (Str1.equalsIgnoreCase("gradient")) {
            if (tok.countTokens() < 2) {
                  PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
              return false;
            } else SetRow(tok.nextToken() + " " + tok.nextToken(), i, 17);
        	}else if (Str1.equalsIgnoreCase("selecton"))SetRow("", i, 18);
        	else if (Str1.equalsIgnoreCase("selectoff"))SetRow("", i, 19); 
        	else if (Str1.equalsIgnoreCase("altercolor")){
                 if (tok.countTokens() < 2) {
                    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
                    return false;
                  } else SetRow(tok.nextToken() + " " + tok.nextToken(), i, 20);
             }
              else{
              	PlotGraph.SetError(GetSType() + "."+m_name +" command error, shape option does not exist:"+ Str1); 
              	return false; 
              }
		   }
	   }else if(Str.equalsIgnoreCase("cell")){
		   if(tok.countTokens()<3){
			    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str); 
			    return false;
		   }else{
		   // Cell coordinates are 1-based and given in (m_i, m_j) order, so the first token
		   // indexes the second dimension.
		   i = (int) PlotGraph.Eval(tok.nextToken());
		   if (PlotGraph.LookForErrorJep()) return false;
		   u = (int) PlotGraph.Eval(tok.nextToken());
		   if (PlotGraph.LookForErrorJep()) return false;
		   Shape_Quadrant_inner cel= new Shape_Quadrant_inner();
       // indexes become zero based here and are reported that way below
       try{  cel = m_cuadricule[--u][--i]; }
       catch(Exception e){
       	PlotGraph.SetError(GetSType() + "."+m_name +" command error, not valid index->"+e.toString()); 
       	return true;
       }
       Str1 = PlotGraph.RMacros(tok.nextToken());
       if (Str1.equalsIgnoreCase("image")) {
          if (tok.countTokens() < 1) {
                PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
            return false;
          } else {
            cel.m_name_img = PlotGraph.RMacros(tok.nextToken());
            cel.m_type = 19;
          }
         } else if (Str1.equalsIgnoreCase("data"))	{
          if (tok.countTokens() < 1) {			
              PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
          			return false;
          }
          // data and label read their value from pid rather than from the tokenizer, so they take
          // the remaining command text as one value.
          cel.m_data = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(pid, 5));
         } else if (Str1.equalsIgnoreCase("label")){
           if (tok.countTokens() < 1) {
                PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
           		return false;
           }else cel.m_label = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(pid, 5));
         }else if (Str1.equalsIgnoreCase("gdata")){
           if(tok.hasMoreTokens()==false){
             PlotGraph.SetNotice(GetSType() + "."+m_name + ": data("+
                                    u+","+i+"))=>"+cel.m_data);
           }else PlotGraph.AddStrVar(tok.nextToken(), cel.m_data);
          }else if (Str1.equalsIgnoreCase("gcolor1")){
           if(tok.hasMoreTokens()==false){
             // In java.awt, Color.hashCode returns the same packed ARGB integer as getRGB, so this
             // uses the same encoding as gcolor.
             PlotGraph.SetNotice(GetSType() + "."+m_name + ": color1("+
                                       u+","+i+"))=>"+cel.m_color1.hashCode());
             }else PlotGraph.SetVariable(tok.nextToken(), cel.m_color1.hashCode());
               }else if (Str1.equalsIgnoreCase("gcolor2")){
                 if(tok.hasMoreTokens()==false){
                   PlotGraph.SetNotice(GetSType() + "."+m_name + ": color2("+
                                          u+","+i+"))=>"+cel.m_color2.hashCode());
                   }else PlotGraph.SetVariable(tok.nextToken(), cel.m_color2.hashCode());
           	}else if (Str1.equalsIgnoreCase("glabel")){
               if(tok.hasMoreTokens()==false){
                 PlotGraph.SetNotice(GetSType() + "."+m_name + ": label("+
                                       u+","+i+"))=>"+cel.m_label);
                 }else PlotGraph.AddStrVar(tok.nextToken(), cel.m_label);
             }else if (Str1.equalsIgnoreCase("gselect")){
                 if(tok.hasMoreTokens()==false){
                   PlotGraph.SetNotice(GetSType() + "."+m_name + ": Selected("+
                                          u+","+i+"))=>"+(cel.m_selected==true?"Yes":"No"));
                 }else PlotGraph.SetVariable(tok.nextToken(), (cel.m_selected==true?1.0:0.0));
           	}else if (Str1.equalsIgnoreCase("focuson")){
           		// Converts the cell's 1-based m_j and m_i back to the zero-based first and second
           		// indices that SetFocus expects.
           		SetFocus(cel.m_j-1,cel.m_i-1);
           	}else if (Str1.equalsIgnoreCase("selectoff")){
               // Goes through SetSelected, which publishes _I_, _J_ and _SELECTED_ and fires the
               // select event. Band selection through SetRow and SetCol fires no event.
               cel.SetSelected(false);
           	}else if (Str1.equalsIgnoreCase("selecton")){
           		cel.SetSelected(true);
           	}else if (Str1.equalsIgnoreCase("off")){
           		cel.m_visible = false;
           	}else if (Str1.equalsIgnoreCase("on")){
           		cel.m_visible = true;
           	}else if (Str1.equalsIgnoreCase("labeloff")){
           		cel.m_label_visible = false;
           	}else if (Str1.equalsIgnoreCase("labelon")){
           		cel.m_label_visible = true;
           	}else if (Str1.equalsIgnoreCase("color1")) {
          		if (tok.countTokens() < 1) {
                       PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+Str);
                 return true;
          		} else cel.m_color1 = PlotGraph.GetTheColor(tok.nextToken(),PlotGraph.GetTheColor());
          	}else if (Str1.equalsIgnoreCase("color2")) { 
          		if (tok.countTokens() < 1) {	
                    PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+ Str);
          		  return true;
          		} else cel.m_color2 = PlotGraph.GetTheColor(tok.nextToken(),PlotGraph.GetTheColor());

          	}else if (Str1.equalsIgnoreCase("transon")){
          		cel.m_transparen = true;
          	}else if (Str1.equalsIgnoreCase("transoff")){
              cel.m_transparen = false;
          	}else if (Str1.equalsIgnoreCase("enabled")){
              cel.m_enabled = true;
          	}else if (Str1.equalsIgnoreCase("disabled")){
              cel.m_enabled = false;
          	}else if (Str1.equalsIgnoreCase("borderon")){
              cel.m_border = true;
          	}else if (Str1.equalsIgnoreCase("borderoff")){
              cel.m_border = false;
          	}else if (Str1.equalsIgnoreCase("fillon")){
              cel.m_fill = true;
          	}else if (Str1.equalsIgnoreCase("filloff")){
              cel.m_fill = false;
          	}else if (Str1.equalsIgnoreCase("type")) {
                   int type = 7;
                	if (tok.countTokens() < 1) {
                       PlotGraph.SetError(GetSType() + "."+m_name + ": command error, not enough parameters on shape operation:"+Str);
                	  return true;
                  }
                  String typeName = PlotGraph.RMacros(tok.nextToken());
                  if (typeName.equalsIgnoreCase("rec"))type = 3;
                  else if (typeName.equalsIgnoreCase("frec"))type = 7;
                  else if (typeName.equalsIgnoreCase("rgradient"))type = 16;
                  else if (typeName.equalsIgnoreCase("image"))type = 19;
                  else if (typeName.equalsIgnoreCase("timage")) type = 20;
                  else if (typeName.equalsIgnoreCase("lgradient")) type = 17;
                  else {
                	  // An unknown type name reports an error and leaves the cell's previous type
                	  // in place.
                	  PlotGraph.SetError(GetSType() + "."+m_name +" command error, shape no valid type :"+ typeName);
                	  return true;
                  }
              	cel.m_type = type;
          	}else{
          		PlotGraph.SetError(GetSType() + "."+m_name +" command error, shape option does not exist:"+ Str1); 
          		return false; 
          	}
		   }
	   }else{
		   PlotGraph.SetError(GetSType() + "."+m_name +" command error, shape option does not exist:"+ Str); 
		   return false; 
	   }
   }
   return true;
 }

 /**
  * Stores width and height as absolute values, and returns early without an event if the size is
  * unchanged. Otherwise p2 moves to the new bottom-right corner, _W_ and _H_ are published, and
  * the wh event fires.
  */
 public void SetWH(double w, double h) {
   if (m_w == Math.abs(w) && m_h == Math.abs(h)) return;	
   m_w=Math.abs(w);
   m_h=Math.abs(h);
   p2.SetCoor(m_x+m_w,m_y-m_h);
   PlotGraph.SetVariable("_W_", m_w);
   PlotGraph.SetVariable("_H_", m_h);
   ExecuteEvent(EVENT_CHANGE_WH,EVENT_CHANGE_WH);
 }
 /**
  * Holds one cell's appearance and state. As a non-static inner class, it reads the outer shape's
  * m_show_selec and fires events through the outer ExecuteEvent.
  */
 class Shape_Quadrant_inner {
		 protected Color m_color1 = Color.red, m_color2 = Color.white;
		 protected boolean m_selected = false, m_visible = true, m_enabled = true;
		 protected boolean m_transparen = false, m_fill = false, m_border = true;
		 protected boolean m_label_visible = false;
		 protected String m_label="", m_name = "", m_name_img = "", m_data = "";
		 /**
		  * m_i is the 1-based second index (vertical position) and m_j is the 1-based first index
		  * (horizontal position), both set by SetIndex.
		  */
		 protected int m_i = 0, m_j = 0;
		 /**
		  * The shape code passed to ShapeGraph; the default 7 is the code the "frec" name maps to.
		  */
		 protected int m_type = 7;
		 
		 /**
		  * (x, y) is the cell's logical top-left corner and (w, h) its logical size; both are
		  * converted to device units before the test. (i, j) is the device pixel being tested.
		  * Disabled or hidden cells never match, so GetCell_Inner_Point keeps scanning past them.
		  */
		 public boolean IsPointInCell(double x,double y,double w, double h,int i,int j) {
			if(m_enabled && m_visible){
                                   w=PlotGraph.DeviceDistanceX(w);
                                   h=PlotGraph.DeviceDistanceY(h);
	                          x=PlotGraph.GetDx(x);
	                          y=PlotGraph.GetDy(y);
                                   double xi=x;
	                          double yi=y;
                                   double xf=x+w;
	                          double yf=y+h;
	     	              // The polygon runs from the converted corner to that corner plus the
	     	              // converted size, using integer-truncated points.
	     	              Polygon poli= new Polygon();
	    		         poli.addPoint((int)xi,(int)yi);
	    		         poli.addPoint((int)xi,(int)yf);
	    		         poli.addPoint((int)xf,(int)yf);
	    		         poli.addPoint((int)xf,(int)yi);
	                          if(poli.inside(i,j)){
	    		  		return true;
                                  }
       		 else return false;
			}
       		return false;
		 }
		 /**
		  * Publishes the cell's indices and its new state as _SELECTED_ (1.0 or 0.0) before the
		  * select event fires, so the event's commands can read them.
		  */
		 public void SetSelected(boolean m){
			 PlotGraph.SetVariable("_I_",m_i);
			 PlotGraph.SetVariable("_J_",m_j);
			 m_selected=m;
			 if(m_selected)PlotGraph.SetVariable("_SELECTED_",1.0 );
			 else PlotGraph.SetVariable("_SELECTED_",0.0 );
             ExecuteEvent(EVENT_CHANGE_SELECT);
		 }
		 /**
		  * Replaces the red initializer with PlotGraph's current colour, so new cells take
		  * whatever colour is current when the grid is built.
		  */
		 Shape_Quadrant_inner() {
			 m_color1 = PlotGraph.GetTheColor();
		 }
		 /**
		  * Draws in layers: body, then the selection lines or the border, then the label, then the
		  * focus frame. Each later layer draws over the earlier ones.
		  */
		 void paint(Graphics g, double x, double y, double w, double h) {
			 if(m_visible==false)return;
			 // ShapeGraph receives logical coordinates, but its pattern size below is set in
			 // device pixels.
			 ShapeGraph gr = new ShapeGraph("", x, y, w, h, m_type, m_fill, m_color1);
			 gr.SetName(m_name_img);
			 w=PlotGraph.DeviceDistanceX(w);
		   	 h=PlotGraph.DeviceDistanceY(h);
		 	 gr.SetPatternWH((int)w,(int)h);
		 	 int xi = PlotGraph.GetDx(x);
		 	 int yi = PlotGraph.GetDy(y);
		 	 // The far edges are pulled in by 2 pixels so the selection and focus lines stay
		 	 // inside the cell. Example: xi = 100 and w = 40 give xf = 138.
		 	 int xf = (int)(xi+w-2);
		 	 int yf = (int)(yi+h-2);
	       // A transparent cell draws its body in XOR mode against m_color2. Paint mode is
	       // restored right afterwards so the later layers are not XORed.
	       if (m_transparen) g.setXORMode(m_color2);
	       else g.setPaintMode();
	       gr.PaintShape(g);
	       g.setPaintMode();
	       // Switches the same ShapeGraph to type 3, the code the "rec" name maps to; the border
	       // pass below reuses it in black.
	       gr.SetType(3);
	       // A selected cell gets four XOR lines in m_color2 instead of the black border, with XOR
	       // mode set again before each line.
	       if (m_selected) {
	           g.setXORMode(m_color2);
	           PlotGraph.DrawLine(g,xi,yi,xi,yf, 8,true,false);
	           g.setXORMode(m_color2);
	           PlotGraph.DrawLine(g,xi,yf,xf,yf, 8,true,false);
	           g.setXORMode(m_color2);
	           PlotGraph.DrawLine(g,xf,yf,xf,yi, 8,true,false);
	           g.setXORMode(m_color2);
	           PlotGraph.DrawLine(g,xf,yi,xi,yi, 8,true,false);
	         } else if (m_border) {
	           gr.SetColor( Color.black);
	           gr.PaintShape(g);
	         }
	         if (m_label_visible) {
	           g.setPaintMode();
	           g.setColor( Color.black);
	           String lab =m_label.trim();
	           if(lab.trim().length()==0)lab="("+m_i+","+m_j+")";//generated label
	           int len = QnGraphicString.GetStringWidth(g.getFont(),lab);
	           // Centres the text horizontally at the left edge plus half the cell width minus
	           // half the text width. For example, xi = 100, w = 60 and a text width of 20 give x
	           // = 120. The baseline sits at the cell's vertical middle.
	           len = xi + (int)w / 2 - len / 2;
	           g.drawString(m_label,len, yi + (int)h / 2);
	         }
	         // Only the cell identical to the shared m_focus_cell draws the yellow frame, and only
	         // while m_show_selec is on.
	         if (m_show_selec&&m_focus_cell != null && m_focus_cell == this) {
	          	g.setPaintMode();
	            g.setColor( Color.yellow);
	            PlotGraph.DrawLine(g,xi,yi,xi,yf, 4,true,true);
	            g.setColor( Color.yellow);
	            PlotGraph.DrawLine(g,xi,yf,xf,yf, 4,true,true);
	            g.setColor( Color.yellow);
	            PlotGraph.DrawLine(g,xf,yf,xf,yi, 4,true,true);
	            g.setColor( Color.yellow);
	            PlotGraph.DrawLine(g,xf,yi,xi,yi, 4,true,true);
	         }
		 }
		  /**
		   * Also resets m_label to "<i,j>", so any earlier label is replaced whenever a cell is
		   * created or swapped.
		   */
		  public void SetIndex(int i,int j){
			  m_i=i;
			  m_j=j;
			  m_label="<"+m_i+","+m_j+">";
		  }
	   }
}
