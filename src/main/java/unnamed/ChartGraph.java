/*
 * Keeps a set of labelled numeric items and draws them as a pie ("cake") or bar chart inside a
 * square area of PlotGraph's coordinate space, with a background, a title box and a legend. Items
 * live in m_data, keyed by macro-expanded name, while m_HOrderItems maps the strings "1".."n" to
 * the same Data objects to fix the drawing order; AddData, RemoveItem, RevalidateOrder and
 * SetOrderItems keep the two tables in step. Text commands enter through Execute, and ParseCommand
 * checks them against the opcode table filled by LoadGraOperations before calling the setters.
 * PaintGraph recomputes the total, extremes and sign with SetControlVariables before any painter
 * runs, because every painter reads those values.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ChartGraph implements Plotable{

 
public  final static String TYPEGRAPH="Chart";  
/**
 * Background styles read by PaintBackGround; NONE matches none of its fill branches, so only the
 * image and error text can appear.
 */
public  final static int NONE=0;
public  final static int NORMAL=1;  
public  final static int RGRADIENT=2;  
public  final static int LGRADIENT=3;  
  



/**
 * Command keywords; ParseCommand looks them up case-sensitively in m_chart_graoperations, so only
 * these exact lowercase spellings are accepted.
 */
private  final static String IMAGE_OP="image"; 
private  final static String EXP_OP="data"; 
private  final static String TITLE_OP="title"; 
private  final static String COLOR_OP="color"; 
private  final static String ON_OP="on"; 
private  final static String CLS_OP="cls"; 
private  final static String OFF_OP="off";
private  final static String TYPE_OP="type";

private  final static String BGTYPE_OP="bgtype"; 
private  final static String LEYEND_OP="legend";
private  final static String MOVE_OP="coor";
private  final static String SET_OP="set"; 
private  final static String CGRADIENT_OP="cgradient"; 
private  final static String DELETE_OP="delete"; 
private  final static String ORDER_OP="order"; 



/**
 * Maps each command keyword to an Operation holding the minimum number of tokens that must follow
 * the keyword.
 */
private Hashtable m_chart_graoperations=new Hashtable();


public  final static int TYPEGRAPH_CAKE=1;
public  final static int TYPEGRAPH_BAR=2;

/**
 * Drawing order: keys "1".."n" map to Data objects that are also held in m_data. Loops walk the
 * keys from 1 to size() and stop at the first missing key, so the keys must stay consecutive.
 */
private Hashtable m_HOrderItems=new Hashtable();

/**
 * Item name, after PlotGraph.RMacros, mapped to its Data; the enumeration order of a Hashtable is
 * unspecified, so it is used only when m_HOrderItems is empty.
 */
private Hashtable m_data=new Hashtable();



String m_title="My Chart"; 
String m_name="";
boolean m_negative=false;
/**
 * Left upper corner of the chart area in chart units, converted to pixels through PlotGraph.GetDx
 * and GetDy at each paint.
 */
private  double m_chart_x1=-3;
private double m_chart_y1=2;
private int m_type=TYPEGRAPH_CAKE;
/**
 * Half the side of the square chart area in chart units; the pie diameter and the bar area are
 * both m_radio*2.
 */
private double m_radio=2;
/**
 * m_total, m_maxdata, m_mindata and m_negative are derived values that SetControlVariables
 * overwrites before each paint.
 */
private double m_total=0;
private  String m_image="";
private String m_expression="";
private Color m_backcolor=Color.white;
private Color m_color2=Color.red;
private double m_maxdata=0;
private double m_mindata=0;
private int m_BackType=NORMAL;
private boolean m_ope_loaded=false; 
private boolean m_visible=true;
private boolean m_leyend_visible=true;




    /**
     * Sets the graphics type (TYPEGRAPH_CAKE or TYPEGRAPH_BAR.)
     * @param type of the graphics
     * 
     */
public void SetType(int type){m_type=type;}

    /**
     * Sets the expression, replacing the current items.
     *
     *@param s A string containing the expression.
     *with this format:
     ***
     *     [label_name,data_value] // TXT data expression
     ***
     * @see SetExpression	
     */	
public void SetExpression(String s)
{
	// Passing true clears the current items and order before parsing, unlike AddItem, which passes
	// false and keeps them.
	SetExpression(s,true);
}

 /**
     * Set an image on the graphic (for the backgroud)
     *@param s the filename.
     *
     */

public void SetImage(String s ){m_image=s;}


private void PaintLabels(Graphics g)
{
 // Legend rows start 10 pixels to the right of the chart area and 35 pixels above its top edge,
 // next to the title bar.
 if(!m_leyend_visible) return;
int wi=20;
int hi=10;

int x=10+PlotGraph.GetDx( m_chart_x1 + (m_radio*2));
int y=PlotGraph.GetDy(m_chart_y1)-35;

// Each row is a 20x10 colour swatch with its text 25 pixels to the right; rows are hi+margin = 16
// pixels apart, so row 2 sits 32 pixels below row 0.
int xa=x+wi+5;
int ya=y+8;
           
int margin=6;



String msg=new String();


Enumeration en=m_data.keys();   
int index=0;


 // With an explicit order, rows follow keys "1","2",...; the first missing key ends the legend.
 if (m_HOrderItems.size()!=0) 
    {
      int max=m_HOrderItems.size();
     
      for(int i=1;i<=max;i++) 
      {
        Data dat=(Data)m_HOrderItems.get(""+i);    
        if (dat==null) return;


        g.setColor(dat.m_color);
        g.fill3DRect(x,y+((hi+margin)*index),wi,hi,true);
        g.setColor(Color.black);
           
                  double d=dat.m_data;
                  // Percentage of the total, e.g. 3 out of a total of 12 gives 25; this is double
                  // division, so a zero total gives Infinity or NaN rather than an exception.
                  double p=100*d/m_total;
                  String label="";
                  // Percentages are shown only for a pie chart with no negative values; bar charts
                  // and negative data show the bare value.
                  if((m_type==this.TYPEGRAPH_CAKE) && !m_negative)
                  {
                   label=dat.m_label+" ="+PlotGraph.GetLabelNumFormat(d)+" ( "+PlotGraph.GetLabelNumFormat(p)+" %)";
                  }
                     else
                  {
                    label=dat.m_label+" ="+PlotGraph.GetLabelNumFormat(d);
                  }

             g.drawString(label,xa,ya+((hi+margin)*index));
                        
        index++;
            
      }
        
     return; 
       
    } 
   
   
       // Without an explicit order, rows follow the Hashtable's own enumeration.
       if (m_data.size()==0) return;
         en=m_data.elements();

         while(en.hasMoreElements())
         {
            Data dat=(Data)en.nextElement();    
            if (dat==null) return;
                   
                   
          g.setColor(dat.m_color);
          g.fill3DRect(x,y+((hi+margin)*index),wi,hi,true);
          g.setColor(Color.black);
           
                  double d=dat.m_data;
                  double p=100*d/m_total;
                  String label="";
                  if((m_type==this.TYPEGRAPH_CAKE) && !m_negative)
                  {
                   label=dat.m_label+" ="+PlotGraph.GetLabelNumFormat(d)+" ( "+PlotGraph.GetLabelNumFormat(p)+" %)";
                  }
                     else
                  {
                    label=dat.m_label+" ="+PlotGraph.GetLabelNumFormat(d);
                  }

                      g.drawString(label,xa,ya+((hi+margin)*index));
                  
           index++;
             
         }
          
   return;      
}

    /**
     * Return the user name of the graphic
     *
     *@return the user name of the diagram
     */

public String GetName(){return m_name;}

   /**
     * Recalculate the order of the diagram
     *
     */

public void RevalidateOrder()
{
 // Drops order entries whose Data is no longer a value in m_data and renumbers the survivors 1..n,
 // keeping their relative order. Example: {1:A,2:B,3:C} with B removed becomes {1:A,2:C}.
 Enumeration en= m_HOrderItems.keys();
 int num_el=m_HOrderItems.size();
 Hashtable aux=new Hashtable();
 String key="";
 Object obj=null;
 while(en.hasMoreElements())
 {
    key=(String)en.nextElement();
    obj=m_HOrderItems.get(key);
    // Hashtable.contains tests the values, not the keys, so this checks whether the Data object is
    // still stored under some item name.
    if(!m_data.contains(obj))
    {
      m_HOrderItems.remove(key);
      // The enumeration restarts after a removal; entries already copied into aux are put again
      // under the same key, which changes nothing.
      en= m_HOrderItems.keys();
    }
    else
    {
      aux.put(key,obj);
    }
 } 

   m_HOrderItems.clear();

   int np=1;



   // Walks the original key range, so gaps left by removed entries are skipped and the remaining
   // entries are packed into consecutive keys from 1.
   for(int i=1;i<=num_el;i++)
       {
        key=""+i;
        if(aux.containsKey(key))
	{
	obj=aux.get(key);
	m_HOrderItems.put(""+np,obj);
	np++;
	}
	
       }
}

    /**
     * Sets the color of the background.
     */

public void SetColor(Color c)
{
 m_backcolor=c;
} 

    /**
     * Visibles or not the diagram.
     *@param s 	if s is true, the diagram is visible.
     *
     */

public void SetVisible(boolean s){m_visible= s;}

/**
 * Scans every item once. Because max and min start at 0, m_maxdata is never below 0 and m_mindata
 * never above 0.
 */
private void SetControlVariables()
{
 // sets some control variables
 m_maxdata=0;
 m_mindata=0;
 m_total=0;
 m_negative=false;
 double val=0;

  Enumeration en= m_data.keys();

  while(en.hasMoreElements())
  {
   val=((Data)m_data.get(en.nextElement())).m_data;
   if(val<0) m_negative=true;      
   if(m_maxdata < val) m_maxdata=val;
   if(m_mindata > val) m_mindata=val;
     
   m_total+=val;
  }
   
  // When no value is positive, the bar scale uses the largest magnitude instead; e.g. values -4
  // and -2 give m_maxdata = 4.
  if(m_maxdata==0) m_maxdata=Math.abs(m_mindata);
}

/**
 * Registers each command keyword with the minimum number of tokens that must follow it; for
 * example, coor needs two (x and y) and color needs one.
 */
private void LoadGraOperations()
{
String opcode=new String();
String end= new String();
String num_parameters= new String();
String num_options= new String();
String clas_name= new String();


  opcode=EXP_OP;

  Operation op=new Operation(opcode,0);
  m_chart_graoperations.put(opcode,op);



  opcode=IMAGE_OP;

  op=new Operation(opcode,0);
  m_chart_graoperations.put(opcode,op);


  opcode=COLOR_OP;

  op=new Operation(opcode,1);

   m_chart_graoperations.put(opcode,op);


  opcode=ON_OP;

  op=new Operation(opcode,0);
  m_chart_graoperations.put(opcode,op);

  opcode=CLS_OP;

  op=new Operation(opcode,0);
  m_chart_graoperations.put(opcode,op);


  opcode=OFF_OP;

  op=new Operation(opcode,0);
  m_chart_graoperations.put(opcode,op);


  opcode=TITLE_OP;

  op=new Operation(opcode,1);
  m_chart_graoperations.put(opcode,op);


  opcode=LEYEND_OP;

  op=new Operation(opcode,1);
  m_chart_graoperations.put(opcode,op);


  opcode=TYPE_OP;

  op=new Operation(opcode,1);
  m_chart_graoperations.put(opcode,op);

  opcode=BGTYPE_OP;

  op=new Operation(opcode,1);
  m_chart_graoperations.put(opcode,op);

  opcode=CGRADIENT_OP;

  op=new Operation(opcode,1);
  m_chart_graoperations.put(opcode,op);

  opcode=MOVE_OP;

  op=new Operation(opcode,2);
  m_chart_graoperations.put(opcode,op);

  opcode=SET_OP;

  op=new Operation(opcode,1);
  m_chart_graoperations.put(opcode,op);



  opcode=DELETE_OP;

  op=new Operation(opcode,1);
  m_chart_graoperations.put(opcode,op);

  opcode=ORDER_OP;

  op=new Operation(opcode,1);
  m_chart_graoperations.put(opcode,op);





  // The constructor checks this flag, so the table is filled only once per instance.
  m_ope_loaded=true;
}




    /**
     * Removes an Item of the Chart
     *@param item_name is the name of the Item to remove
     *
     *
     */

public boolean RemoveItem(String item_name)
{
// The name is macro-expanded the same way as in AddData, so both calls resolve the same key.
item_name=PlotGraph.RMacros(item_name);

// search the item

 if (m_data.containsKey(item_name))
 {
  m_data.remove(item_name);
  // Renumbers the order so that the removed item's slot does not leave a gap that would stop the
  // paint loops early.
  RevalidateOrder();
  return true; // finished
 }
  else 
 {
   
   	PlotGraph.SetError("Chart Error removing Item, Item Not found :"+item_name);
	return false;
 }
}

    /**
     *@param m is the string with de name od the Items of the Chart with a certain order.
     *
     */

public void SetOrderItems(String m)
{

 // Builds the new order in three passes: named items first, then items from the previous order in
 // their old sequence, then any items still unplaced. Example: items A,B,C ordered A,B,C with m =
 // "C A" gives C,A,B.
 m=PlotGraph.RMacros(m);

 // first recompile the elements

 StringTokenizer st=new StringTokenizer(m);
 String item_name="";
 Data data;
 int index=1;

 // copy the current order
 Hashtable ht_aux=new Hashtable();
 // Snapshot of the old order, taken before it is cleared, for the second pass.
 for(int i=1;i<=m_HOrderItems.size();i++)
 {
  ht_aux.put(""+i,m_HOrderItems.get(""+i));
 }

  m_HOrderItems.clear();

 while(st.hasMoreTokens())
 {
  item_name=st.nextToken();
 
  data=GetItem(item_name);
  // The first unknown name ends the explicit list; GetItem has already reported the error, and the
  // remaining passes still place every item.
  if(data==null) break; 
  String ix=""+index;
   // Ignores a name given twice, so each Data occupies one slot.
   if(!m_HOrderItems.contains(data))
      {
       m_HOrderItems.put(ix,data);
       index++;
      }
   }

 // append the items of the previous order not yet placed
 for(int i=1;i<=ht_aux.size(); i++)
 {
  if(!m_HOrderItems.contains(ht_aux.get(""+i)))
      {
       m_HOrderItems.put(""+index,ht_aux.get(""+i));
       index++;
      }
 }

 // append the remaining items

   Enumeration en=m_data.elements();
   while(en.hasMoreElements())
   {
     data=(Data)en.nextElement();

     if(m_HOrderItems.contains(data)) continue;
     String  ln=""+index;
     m_HOrderItems.put(ln,data);
     index++;
   }
}       


    /**
     *@param s is the title of the Chart graph.
     *
     */

public void SetTitle(String s)
{
      // Title text goes through macro expansion before it is stored.
      m_title=PlotGraph.RMacros(s);
}
    /**
     *Sets the color of the second shadowcolor. the m_backcolor is the fisrt one.
     *with this color shadow help to previe the 3D back style
     *
     *
     */

public void SetColor2(Color c)
{
 m_color2=c;
} 

 
    /**
     * Return an epression with a predefined format with all the information of all the items
     *
     *
     *@return A string containing the data of the Items.
     *with this format:
     *********
     *     [label_name(part of the plot name),data_value] // TXT data expression
     *********
     */

public String GetExpression(){return m_expression;}


    /**
     * Adds a Item 
     *@param item_name is the name or identification of the Item
     *@param data ia an object that has a label, a datavalue, and a optional color
     *
     *@see Data
     *
     */

public void AddData(String item_name,Data data)
{
  // Replacing an existing name first removes the old Data and renumbers the order, so the new Data
  // goes to the end. Example: {1:A,2:B} with A's name re-added becomes {1:B,2:A'}.
  item_name=PlotGraph.RMacros(item_name);

  if(m_data.containsKey(item_name))
  {
    m_data.remove(item_name);
    RevalidateOrder();
  }

  m_data.put(item_name,data);
  // Appends the item after the last order key, which keeps the keys consecutive.
  m_HOrderItems.put(""+(m_HOrderItems.size()+1),data);

}

 
    /**
     * Gives back the expression of the Items in predefinid format.
     *
     *
     *@return the string with the Items 
     *
     */


public String GetDataCovertedExpression()
{
// Joins each item's Data.toString() with ";" and adds no separator after the last item; no items
// yield an empty string. The order follows the Hashtable enumeration, not m_HOrderItems.
String exp= new String();

Enumeration en=m_data.keys();
int i=0;
    while(en.hasMoreElements()) 
 {
  Data d=(Data)m_data.get(en.nextElement()); 
  
  if(i==m_data.size()-1) {exp=exp + d.toString();}
   else exp=exp + d.toString()+";";
 i++;
 }
return exp;
}
   
    /**
     * Paints the Chart graph on a graphics object
     *@param g is a Graphics object
     */
public void PaintGraph(Graphics g)
{
 // Paint order matters: background first, then chart body, title and legend drawn over it. An
 // unknown m_type still gets background, title and legend.
 if(!m_visible) return;
 // set some variables
 SetControlVariables();
  //paint background

  PaintBackGround(g);

if(m_type==this.TYPEGRAPH_CAKE) PaintCaketGraph(g);
 else 
if(m_type==this.TYPEGRAPH_BAR)  PaintBarGraph(g);

PaintTitle(g);

PaintLabels(g) ;
}




/**
 * Every constructor chains here, so a new chart starts with nine sample items i1..i9 holding
 * random values in [0,10) and labelled "Data 1".."Data 9".
 */
ChartGraph(String name)
{
 m_name=name;
 m_maxdata=10;
 double val=0;
 String l=""; 
 for(int i=1;i<10;i++)
 {
  val=Math.random()*m_maxdata;
  // This running total is replaced by SetControlVariables at the first paint.
  m_total+=val;
  l=l+"[i"+i+","+PlotGraph.GetLabelNumFormat(val)+",Data "+i+"]";
  
 }
 
 // Loading the sample expression through SetExpression also fills the order table 1..9.
 SetExpression(l);

 // Fills the command table that ParseCommand needs; until then every command would be rejected as
 // unknown.
 if(!m_ope_loaded) LoadGraOperations();

}

ChartGraph(int type)
{
 // Starts from the sample data, then overrides the chart type.
 this("My name");
 m_type=type;
}



ChartGraph(double chart_x1,double chart_y1,String name,double radio)
{
 this(chart_x1,chart_y1,name);
 m_radio=radio;

}

/**
 * Positioned charts default to the bar type, unlike the name-only constructor, which keeps the pie
 * type.
 */
ChartGraph(double chart_x1,double chart_y1,String name)
{
 this("My name");
 m_chart_x1=chart_x1;
 m_chart_y1=chart_y1;
 m_name=name;
 m_type=TYPEGRAPH_BAR;
}

private void PaintBackGround(Graphics g)
{
// The background rectangle extends 10 pixels left of and above the chart area and is 16 pixels
// wider and 20 taller than it.
int dx2=PlotGraph.DeviceDistanceX(m_radio * 2);
int dy2=PlotGraph.DeviceDistanceY(m_radio * 2);
// left up corner
int x=PlotGraph.GetDx( m_chart_x1);
int y=PlotGraph.GetDy( m_chart_y1);
 // background
 
          g.setColor(m_backcolor);
         int x1=x-10;
         int y1= y-10;
         int hx=dx2+16;
         int hy=dy2+20;

         if(m_BackType==NORMAL) g.fill3DRect(x1,y1,hx,hy,true);
         else
         if(this.m_BackType==this.RGRADIENT)
         {
          // Both gradient styles blend m_backcolor into m_color2; the boolean passed to
          // QnPoli.PaintGradientRec is the only difference between the two styles.
          QnPoli.PaintGradientRec(g,x1,y1,x1+hx,y1+hy,m_backcolor,m_color2,true);
         }
	else
        if(this.m_BackType==this.LGRADIENT)
         {
          QnPoli.PaintGradientRec(g,x1,y1,x1+hx,y1+hy,m_backcolor,m_color2,false);
         }

        // The image file is opened again on each paint and is drawn scaled over the background
        // only when it loads successfully.
        if(m_image.length()!=0)
        {
         QnCustomWindow.QnImage im=new QnCustomWindow.QnImage(m_image);
         if(im.IsGood())
         {
          g.drawImage(im.GetImage(),x1,y1,hx,hy,null,im);
         }
        }

// A pie with negative values is not drawn, so this message replaces it.
if(m_negative && (m_type == TYPEGRAPH_CAKE))
  {
            g.setColor(Color.black);
	    g.drawString("ERROR: Negative Value",x-10,y+dy2/2);
             g.drawString("CAKE CHART NOT POSSIBLE",x-10,y+15+dy2/2);
  }

}
    /**
     * Gives back the Graphic type.
     *
     *@return A string with the type of Graphic.
     *@ see Plotable
     */

public String GetType(){return TYPEGRAPH;}


private void PaintTitle(Graphics g)
{
  // The title bar spans the chart width and sits 35 to 15 pixels above the chart's top edge, with
  // its text baseline 20 pixels above it.
  int dx2=PlotGraph.DeviceDistanceX(m_radio * 2);
  int dy2=PlotGraph.DeviceDistanceY(m_radio * 2);
  // left up corner
  int x=PlotGraph.GetDx(m_chart_x1);
  int y=PlotGraph.GetDy( m_chart_y1);
 // paint the title
          g.setColor(Color.yellow);
          g.fill3DRect(x,y-35,dx2,20,true);
	  g.setColor(Color.black);
          g.drawString(m_title,x+10,y-20);
}
    /**
     * Sets the type of background
     *@param type can be: NO(NONE), NORMAL, RGRADIENT or LGRADIENT; where 
     *RGRADIENT  =>  sets a gradient to the right side
     *LGRADIENT  =>  sets a gradient to the left side
     */

public void SetBackgroundType(int type){ m_BackType=type;}

/**
 * Unknown names post an error and return null; SetOrderItems relies on that null to end its
 * explicit list.
 */
public Data GetItem(String item_name)
{
 item_name=PlotGraph.RMacros(item_name);
 if(!m_data.containsKey(item_name)) 
   {
    PlotGraph.SetError("CHART error, item not found");
    return null;
   }
 return (Data)m_data.get(item_name);
}


/**
     * Adds a  group of Items to the Chart
     *@param expr is a string where contains a expression with a predefined format
     *@see ChartGraph.SetExpression
     */

public void AddItem(String expr)
{ 
 SetExpression(expr,false);
}
    /**
     * Removes the Items
     */

public void ClsItem()
{
 // Empties both tables together so the order never points at removed items; m_expression keeps its
 // last value.
 m_data.clear();
 m_HOrderItems.clear();
}



/**
     * Sets the left up corner position of chart graph.
     *
     *@param x : real positon in x (eje)
     *@param y : real position in y (eje)
     *
     */

public void SetLeftUpCorner(double x,double y)
{
m_chart_x1=x;
m_chart_y1=y;
}


  
private void PaintCaketGraph(Graphics g)
{
// Negative data are refused here; PaintBackGround shows the error text in their place.
if(this.m_negative) return; // negative values can't be drawn as a cake

if (m_data.size()==0) return;

  // Each slice spans value*360/total degrees and starts where the previous one ended. Example:
  // values 1, 1 and 2 give slices 0-90, 90-180 and 180-360. Angles are truncated to int for
  // fillArc, so fractional angles can leave gaps of under a degree.
  double sumang=0;
  double factor=0;
   int x=PlotGraph.GetDx( m_chart_x1);
   int y=PlotGraph.GetDy( m_chart_y1);
   int dx1=PlotGraph.DeviceDistanceX( m_radio * 2);
   int dy1=PlotGraph.DeviceDistanceY( m_radio * 2);

         // A gray disc offset 5 pixels left and down acts as a shadow under the pie.
         g.setColor(Color.gray);
         g.fillArc(x-5,y+5,dx1,dy1,0,360);
         g.setColor(Color.black);
         g.drawArc(x-5,y+5,dx1,dy1,0,360);


 if (m_HOrderItems.size()!=0) 
    {
      int max=m_HOrderItems.size();
     
      for(int i=1;i<=max;i++) 
      {
        Data dat=(Data)m_HOrderItems.get(""+i);    
        // A gap in the order keys ends the drawing here, which also skips the final outline.
        if (dat==null) return;

         factor=(dat.m_data*360)/m_total;
         g.setColor(dat.m_color);
         g.fillArc(x,y,dx1,dy1,(int)sumang,(int)factor);
         sumang+=factor;
        
      }
        
     
       
    } 
   else
   {
      if (m_data.size()==0) return;
      Enumeration en=m_data.elements();
         while(en.hasMoreElements())
         {
            Data dat=(Data)en.nextElement();    
            if (dat==null) return;
                  
                  factor=(dat.m_data*360)/m_total;
                  g.setColor(dat.m_color);
                  g.fillArc(x,y,dx1,dy1,(int)sumang,(int)factor);
                  sumang+=factor;
             
         }
   }

         g.setColor(Color.black);
         g.drawArc(x,y,dx1,dy1,0,360);
}


private void PaintBarGraph(Graphics g)
{

 // Each bar gets an equal share of the area width, so more items make narrower bars.
 int width_b= PlotGraph.DeviceDistanceX((m_radio * 2)/m_data.size());// width
 int hy= PlotGraph.DeviceDistanceY(m_radio * 2);// height
 int x=PlotGraph.GetDx( m_chart_x1);
 int y=PlotGraph.GetDy(m_chart_y1);
   
int i=0;

 double val_e=0;



 if (m_HOrderItems.size()!=0) 
    {
      int max=m_HOrderItems.size();
     
      for(int i1=1;i1<=max;i1++) 
      {
        Data dat=(Data)m_HOrderItems.get(""+i1);    
        if (dat==null) return;
                  
             // The height is scaled so that m_maxdata fills the whole area. Example: m_radio 2,
             // m_maxdata 10 and value 5 give 2 chart units, half the height.
             val_e= (m_radio * 2)*dat.m_data/m_maxdata;

             int hy1=PlotGraph.DeviceDistanceY(val_e);
             
                  g.setColor(dat.m_color);
                     
            // Bars stand on the bottom edge y+hy; a negative pixel height is drawn from that edge
            // downward instead.
            if(hy1<0)  
            g.fill3DRect(x + (width_b*i),y+hy,width_b,Math.abs(hy1),true);
               else
	    g.fill3DRect(x + (width_b*i),y+(hy-hy1),width_b,hy1,true);
             
                  
          
        i++; 
      }
        
     
       }
   else 
   if (m_data.size()!=0)
   {
      Enumeration en=m_data.elements();

         while(en.hasMoreElements())
         {
            Data dat=(Data)en.nextElement();    
            if (dat==null) return;

            val_e= (m_radio * 2)*dat.m_data/m_maxdata;
            int hy1=PlotGraph.DeviceDistanceY(val_e);
                  
                  g.setColor(dat.m_color);
                         
                    if(hy1<0)  
                    		g.fill3DRect(x + (width_b*i),y+hy,width_b,Math.abs(hy1),true);
               		else
	    			g.fill3DRect(x + (width_b*i),y+(hy-hy1),width_b,hy1,true);

            i++;
  
             
         }
   }
 // value labels over the bars
  int hy1=0;
  String s=new String();
   g.setColor(Color.black);
  // Second pass writes each value in black at the top-left of its bar, after all bars are filled
  // so that no bar covers a label.
  i=0;
  if (m_HOrderItems.size()!=0) 
    {
      int max=m_HOrderItems.size();
     
      for(int i1=1;i1<=max;i1++) 
      {
        Data dat=(Data)m_HOrderItems.get(""+i1);    
        if (dat==null) return;
                  
      
             val_e= (m_radio * 2)*dat.m_data/m_maxdata;
             hy1=PlotGraph.DeviceDistanceY(val_e);
             s=  PlotGraph.GetLabelNumFormat(dat.m_data);
             g.drawString(s,x+(width_b*i),y+(hy-hy1));
           i++;
             
      }
        
     
       }
   else 
   {
      if (m_data.size()==0) return;
      Enumeration en=m_data.elements();

         while(en.hasMoreElements())
         {
            Data dat=(Data)en.nextElement();    
            if (dat==null) return;

            val_e= (m_radio * 2)*dat.m_data/m_maxdata;
            hy1=PlotGraph.DeviceDistanceY(val_e);
            s=  PlotGraph.GetLabelNumFormat(dat.m_data);
           g.drawString(s,x+(width_b*i),y+(hy-hy1));
         
           i++;
  
             
         }
   }

  
}


 /**
  * Public entry for text commands of the form "name command args...".
  */
 public void Execute(String m)
{
  ParseCommand(m);
}
  
private void ParseCommand(String op)
{
String command=new String();
String parameters=new String();

StringTokenizer st_com=new StringTokenizer(op," ");
// The first space-separated token is the chart's name; an empty command string makes nextToken
// throw NoSuchElementException.
String nombre=PlotGraph.RMacros(st_com.nextToken());


int vt=PlotGraph.WhatTypeOfVariable(nombre);
// Commands whose name does not have variable type code 18 are ignored without an error.
if(vt!=18) return;

 // A name with no command posts the named chart's expression as a notice. The chart is fetched
 // through PlotGraph.GetGraphic and cast to ChartGraph.
 if(st_com.countTokens()==0) 
 { // writing debug
   
   ChartGraph p=(ChartGraph)PlotGraph.GetGraphic(nombre);
   PlotGraph.SetNotice("Chart: "+nombre+"->="+p.GetExpression());
   return;
 } 


command=st_com.nextToken();
 // containsKey is case-sensitive, although the branches below compare with equalsIgnoreCase.
 if(!m_chart_graoperations.containsKey(command)) 
 {
  PlotGraph.SetError("Error command "+command+" does not exist");
  return;
 }
   
  Operation op_g=(Operation) m_chart_graoperations.get(command);
  int nopst=st_com.countTokens();
  
  // Rejects commands followed by fewer tokens than the minimum registered in LoadGraOperations.
  if(op_g.m_numparameters >nopst)
  {
    PlotGraph.SetError("Error not enough number of parameters in operation "+command);
    return; 
  } 
  
  String expresion;
  String tagst;

  // Rejoins the remaining tokens with single spaces and replaces all items. Example: "c data
  // [a,1][b,2]" becomes " [a,1][b,2]".
  if(command.equalsIgnoreCase(this.EXP_OP))
  {
   expresion=new String();
   while(st_com.hasMoreTokens()) expresion=expresion+" "+st_com.nextToken();
   SetExpression(expresion);
   return;
  }

  if(command.equalsIgnoreCase(this.ORDER_OP))
  {
   // order, set, title and image take the rest of the original command string through
   // GetTheRestOfTheString(op,2) rather than the split tokens.
   String order=PlotGraph.GetTheRestOfTheString(op,2);
   SetOrderItems(order);
   return;
  }

  if(command.equalsIgnoreCase(this.DELETE_OP))
  {
   tagst=PlotGraph.RMacros(st_com.nextToken());
   // "*" removes all items instead of one.
   if(tagst.equalsIgnoreCase("*"))
   { ClsItem(); return;}

   RemoveItem(tagst);
   return;
  }

  if(command.equalsIgnoreCase(this.SET_OP))
  {
   tagst=PlotGraph.GetTheRestOfTheString(op,2);
   AddItem(tagst);
   return;
  }

  if(command.equalsIgnoreCase(this.MOVE_OP))
  {
   String x1=st_com.nextToken();
   String y1=st_com.nextToken();

   double x=0;
   double y=0;

   // Each coordinate is evaluated as an expression, and an evaluation error aborts the move before
   // the corner changes.
   x=PlotGraph.Eval(x1);
   if(PlotGraph.LookForErrorJep()) return;

   y=PlotGraph.Eval(y1);
   if(PlotGraph.LookForErrorJep()) return;

   SetLeftUpCorner(x,y);
   return;
  }

  if(command.equalsIgnoreCase(this.TITLE_OP))
  {
   String s=PlotGraph.GetTheRestOfTheString(op,2);
   SetTitle(s);
   return;
  }

if(command.equalsIgnoreCase(this.IMAGE_OP))
  {
   String s=PlotGraph.GetTheRestOfTheString(op,2);
   SetImage(s);
   return;
  }

  if(command.equalsIgnoreCase(this.COLOR_OP))
  {
   Color c=new Color(0);
   String s=new String();
             while(st_com.hasMoreTokens()) s=s+" "+st_com.nextToken();
             // The joined tokens are parsed as a colour, with black as the fallback.
             c=PlotGraph.GetTheColor(s,Color.black);
             this.SetColor(c);
   return;
  }
  if(command.equalsIgnoreCase(this.CGRADIENT_OP))
  {
   Color c=new Color(0);
   String s=new String();
             while(st_com.hasMoreTokens()) s=s+" "+st_com.nextToken();
             c=PlotGraph.GetTheColor(s,Color.black);
             this.SetColor2(c);
   return;
  }


 if(command.equalsIgnoreCase(this.ON_OP))
  {
   SetVisible(true);
   return;
  }

 if(command.equalsIgnoreCase(this.CLS_OP))
  {
   ClsItem();
   return;
  }

 if(command.equalsIgnoreCase(this.OFF_OP))
  {
   SetVisible(false);
   return;
  }

 // The legend, type and bgtype commands take one keyword, compared case-insensitively; any other
 // keyword posts an error and changes nothing.
 if(command.equalsIgnoreCase(LEYEND_OP))
  {
   String s=st_com.nextToken();
   if(s.equalsIgnoreCase("off")) {this.SetLeyendVisible(false);return;}

   if(s.equalsIgnoreCase("on")) {SetLeyendVisible(true);return;}

   PlotGraph.SetError(" command "+s+" no found!");
   return;

  }

  if(command.equalsIgnoreCase(this.TYPE_OP))
  {
   String s=st_com.nextToken();
   if(s.equalsIgnoreCase("cake")) { SetType(this.TYPEGRAPH_CAKE);return;}

   if(s.equalsIgnoreCase("bar")) { SetType(this.TYPEGRAPH_BAR);return;}

   PlotGraph.SetError(" command "+s+" no found!");
   return;

  }
  if(command.equalsIgnoreCase(this.BGTYPE_OP))
  {
   String s=st_com.nextToken();
   if(s.equalsIgnoreCase("none")) { SetBackgroundType(this.NONE);return;}
   if(s.equalsIgnoreCase("normal")) { SetBackgroundType(this.NORMAL);return;}
   else
   if(s.equalsIgnoreCase("rgradient")) { SetBackgroundType(this.RGRADIENT);return;}
   else
   if(s.equalsIgnoreCase("lgradient")) { SetBackgroundType(this.LGRADIENT);return;}

   PlotGraph.SetError(" command "+s+" no found!");
   return;

  }


 

  // Each registered keyword has a branch above, so this is reached only by a keyword registered
  // without a matching branch.
  PlotGraph.SetError("Error command "+command+" no found!");
  return;
}   

	public void SetLeyendVisible(boolean b)
	{
	  m_leyend_visible=b;
	}


/**
 * Parses groups such as "[i1,3.5,Data 1,red]": name, value expression, optional label text and
 * optional colour. Text outside brackets becomes a group too, and blank groups are skipped.
 */
public void SetExpression(String s,boolean percls)
{
s=PlotGraph.RMacros(s);
 StringTokenizer st=new StringTokenizer(s,"[]");
        // Input with no tokens leaves the items and m_expression unchanged.
        if(st.countTokens() <= 0)return;
        m_expression=s;
 String data_p=new String();
 StringTokenizer st2;

// Clearing happens only after the input has shown at least one token, so empty input never wipes
// the chart.
if(percls) 
{
     m_data.clear();
     m_HOrderItems.clear();
}


String value_expression;
String label_data=new String();
String label_name=new String();
String label_color=new String();
String s_d=new String();

double parameters=0;
Data data;

 while(st.hasMoreTokens())
      {
        data_p="";

          data_p=st.nextToken();

        data_p=data_p.trim();
        if(data_p.length()==0) continue;
     	st2=new StringTokenizer(data_p,",");
        // A group with fewer than two comma fields stops parsing; items added from earlier groups
        // stay, and later groups are not read.
        if(st2.countTokens() < 2)
        {
      	 PlotGraph.SetError("Chart error Data format");  
         return;
        } 

         label_data="";
         label_color="";
         label_name=st2.nextToken();
         value_expression=st2.nextToken();
	if(st2.countTokens() >0) s_d=st2.nextToken();
	if(st2.countTokens() >0) label_color=st2.nextToken();

        // The value is evaluated as an expression, so "2*3" gives 6; an evaluation error stops
        // parsing at this group.
        parameters=PlotGraph.Eval(value_expression);
     	if(PlotGraph.LookForErrorJep()) return;

        // PlotGraph.GetTheColor() is passed as the fallback colour for groups that give no fourth
        // field.
        data=new Data(s_d.trim(),parameters,s_d,PlotGraph.GetTheColor(label_color,PlotGraph.GetTheColor()));
        // AddData moves an item with an existing name to the end of the order.
        AddData(label_name,data);
      }
}

}
