/*
 * Holds a set of 3D vertices and draws them in one of several connection styles. It stores vertex
 * names, not vertex objects, and looks each name up in the owning Qn3D each time it paints or
 * measures. Most methods skip vertices that the container no longer holds. paint chooses a drawing
 * routine from the type string and then paints the vertices themselves over the lines. The name
 * list is filled from text, from another connection, or from a projection of one onto a coordinate
 * plane, and it also gives the polyline length and the polygon area.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>Titulo: Cone</p>
 * <p>Descripción: conjunto de vertices conectados secuencialmente</p>
 */

class QnConnection3d{
  /**
   * The type names are compared case-insensitively; the constructor stores the given type
   * lower-cased, and paint dispatches on it.
   */
  protected static final String SEC = "sec";
  protected static final String OVAL = "oval";
  protected static final String BUBBLE = "bubble";
  protected static final String NET = "net";
  protected static final String PAIR = "pair";
  protected static final String CONNTO = "connto";
  protected static final String CIC = "cic";
  protected static final String SYN = "syn";
  protected static final String SYNC = "sync";

  /**
   * Vertex names in drawing order, looked up in m_thepoly3d on each use; the same name may appear
   * more than once.
   */
  private Vector m_Vvertex = new Vector();
  private boolean m_visible = true;
  /**
   * Smallest bubble size drawn, kept in 1..15 by SetMinBubble.
   */
  private int m_min_bubble = 1;
  private int m_wide =1;
  /**
   * Group length for cic painting; SetCicle keeps it at 2 or more.
   */
  private int m_cicle = 2;
  /**
   * Scale passed to each vertex's PaintBubble, kept in 0..5 by SetFactorBubble.
   */
  private double m_factor_bubble = 0;
  private Color m_color = Color.black;
  /**
   * Line color given by GetColor; null until SetColor is called.
   */
  private Color m_color_line;
  private Qn3D m_thepoly3d = null;

  private String m_type = SEC;
  private String m_conn1 = "";
  /**
   * Number of grid rows for net painting; the column count is derived from it and the name count.
   */
  private int m_rows = 4;
  /**
   * Closed flag: adds the first-to-last segment in sequential painting, diagonals in net painting,
   * and an extra polyline in pair and connto painting.
   */
  private boolean m_close = false;
  /**
   * Connection-wide visibility flags that PaintPoints ORs into each vertex's own flags.
   */
  private boolean m_names = false;
  private boolean m_coors = false;
  private boolean m_marks = false;
  private boolean m_bubbles = false;

  public void SetType(String s1)
  {
	// An unknown type sets an error and keeps the current type.
	if(!IsGooodType(s1))
	{
      PlotGraph.SetError("poly3d"+
						 " error, the connection type does not exist:"+
          s1);
      return;
    }
    m_type = PlotGraph.RMacros(s1);
 }

 public boolean GetVisible(){return m_visible;}

 public boolean IsGooodType(String s1)
 {
   if( !s1.equalsIgnoreCase(SEC) &&
       !s1.equalsIgnoreCase(SEC) &&
	   !s1.equalsIgnoreCase(OVAL)&&
       !s1.equalsIgnoreCase(BUBBLE) &&
       !s1.equalsIgnoreCase(NET) &&
       !s1.equalsIgnoreCase(PAIR) &&
       !s1.equalsIgnoreCase(CONNTO) &&
	   !s1.equalsIgnoreCase(CIC) &&
	   !s1.equalsIgnoreCase(SYN) &&
       !s1.equalsIgnoreCase(SYNC))return(false);

   return(true);
 }


 /**
  * Forwards the trace call to each vertex that resolves, in list order.
  */
 protected void Trace(int nft)
 {
  if(m_Vvertex.isEmpty())return;
  QnVertex3d th__cpoint3dp = null;
  String sname ="";

  for(int i=0;i < m_Vvertex.size();i++)
  {
    sname = (String)m_Vvertex.elementAt(i);
    th__cpoint3dp = GetTheG3D().GetVertex(sname);
    if(th__cpoint3dp == null)continue;

    th__cpoint3dp.Trace(nft);
   }
  }

  /**
   * Sums the 3D lengths of consecutive segments, with no closing segment. Vertices (0,0,0),
   * (3,4,0) and (3,4,12) give 5 + 12 = 17. A single vertex gives 0.
   */
  protected double GetDistanceConnection()
  {
    if(m_Vvertex.isEmpty())return(0.0);
    QnVertex3d vertex3dp = null;
    double sumadis = 0.0;
    double x1,y1,x2,y2;
    x1 = y1 = x2 = y2 = 0.0;
    double z1,z2,z0;
    // z0 and z1 hold the previous and current z, the same roles x1/x2 and y1/y2 play.
    z0=z1=z2=0.0;
    String sname = (String)m_Vvertex.elementAt(0);
    vertex3dp = GetTheG3D().GetVertex(sname);
    x1 = vertex3dp.GetX();y1 = vertex3dp.GetY();z0 = vertex3dp.GetZ();

    for(int i=1;i < m_Vvertex.size();i++)
    { // se calcula la distancia del segmento anterior
      sname = (String)m_Vvertex.elementAt(i);
      vertex3dp = GetTheG3D().GetVertex(sname);

      x2 = vertex3dp.GetX();y2 = vertex3dp.GetY();z1 = vertex3dp.GetZ();
      sumadis = sumadis + Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1)+(z1-z0)*(z1-z0));
      x1 = x2;y1 = y2;z0 = z1;
    }

   return(sumadis);
  }

  /**
   * Stores the absolute value clamped to 1..15, matching the 0..15 range of bubble sizes: 0
   * becomes 1 and -20 becomes 15.
   */
  public void SetMinBubble(int r1)
  {
   m_min_bubble = Math.abs(r1);
    if(m_min_bubble == 0)m_min_bubble = 1;
   if(m_min_bubble > 15)m_min_bubble = 15;
  }

  /**
   * Stores the absolute value capped at 5.0, so -7.5 becomes 5.0.
   */
  public void SetFactorBubble(double d)
  {
	m_factor_bubble = Math.abs(d);
	if(m_factor_bubble < 0)m_factor_bubble = 0;
	if(m_factor_bubble > 5.0)m_factor_bubble = 5.0;
  }

  public int GetWide(){return(m_wide);}

  /**
   * Appends the names of the other connection's resolvable vertices without clearing this list
   * first. An empty name or an unknown connection only sets an error.
   */
  public void SyncronizeConnections(String s1)
  {
	String sname = PlotGraph.RMacros(s1);
    if(sname.length()== 0)
	{
	  PlotGraph.SetError("poly3d"+
	  " connection syncronization error, connection missing:"+sname);
      return;
    }

    if(!GetTheG3D().IsConnection3d(sname))
	{
      PlotGraph.SetError("poly3d"+
	  " connection syncronization error, connection does not exist:"+sname);
      return;
    }

    QnConnection3d th_connect = GetTheG3D().GetConnection3d(sname);
    Vector Vthecpoint3d = th_connect.GetVertexes();
    QnVertex3d th__cpoint3d;
    th__cpoint3d = null;
    for(int i = 0;i < Vthecpoint3d.size(); i++)
    {
      th__cpoint3d = (QnVertex3d)Vthecpoint3d.elementAt(i);
      if(th__cpoint3d != null)
	  {
        m_Vvertex.addElement( th__cpoint3d.GetName() );
      }
    }
   }

   /**
    * Paints one bubble per resolved vertex in order of screen depth DZ, smallest first, so bubbles
    * with larger DZ are painted last. The bubble size is the DZ itself, clamped to 0..15 and
    * raised to the minimum bubble size.
    */
   void PaintBubbleConnection(Graphics g)
   {
    Vector vertexes;
    Enumeration points;
    QnVertex3d vertex3dp = null;
    QnVertex3d thepoint3d = null;
    vertexes = null;
    vertexes = GetVertexes();
    int numvertexes = vertexes.size();
    if(numvertexes == 0)return;
    // Flat array of DX, DY, DZ triples, one per vertex; vertex k starts at offset 3k.
    int[] xyv = new int[3*numvertexes];

    int i = 0;
    points = vertexes.elements();
    while(points.hasMoreElements())
    {
      vertex3dp = (QnVertex3d)points.nextElement();
      xyv[i++] = vertex3dp.GetDX();
      xyv[i++] = vertex3dp.GetDY();
      xyv[i++] = vertex3dp.GetDZ();
    }

    // ordena los indices de los vertices por profundidad (DZ)
    int[] n = null;
    int[] xy = xyv;
    int bSFlag;
    int num = numvertexes;

    // n holds array offsets (0, 3, 6, ...) rather than vertex indices, so xy[n[j]+2] reads that
    // vertex's DZ.
    if (n == null) {
	n = new int[num];
	for (i=num ; --i >= 0; ) n[i] = i * 3;
    }
    // Bubble sort of the offsets by ascending DZ; it stops early after a pass with no swap.
    for (i = num-1; --i>=0; ) {
	bSFlag = 0;
	for (int j = 0; j <= i; j++) {
  	    int ai = n[j], ai1 = n[j+1];
	    if (xy[ai+2] > xy[ai1+2]) {
		n[j+1] = ai;
		n[j  ] = ai1;
		bSFlag = 1;
	    }
	}
	if (bSFlag == 0) break;
    }
   int npoints = numvertexes;
   int ii=0,n_vertex=0;
    if(npoints <= 0)return;
    int id_bubble;
    for(int k=0;k < npoints;k++)
    {
      n_vertex = n[k];

   // Example: DZ values 7, -2 and 20 are painted in the order -2, 7, 20, with sizes 1 (0 raised to
   // the default minimum), 7 and 15.
   id_bubble = xy[n_vertex+2];
   if(id_bubble < 0)id_bubble = 0;
   if(id_bubble > 15)id_bubble = 15;
        if(id_bubble < GetMinBubble())
		{
		  id_bubble = GetMinBubble();
		}
        // Converts the offset back to a position in vertexes; offset 6 is the third vertex.
        ii = n_vertex /3;
        thepoint3d = (QnVertex3d)vertexes.elementAt( ii );
        thepoint3d.PaintBubble(g, id_bubble, m_factor_bubble );
    }

    return;
  }

 public void SetColor(Color color2d1)
 {
   m_color_line = color2d1;
 }

 public int GetRows()
 {
   return(m_rows);
 }

 public Color GetColor()
 {
   return(m_color_line);
 }

 public void SetNamesVisible(boolean b)
 {
   m_names = b;
 }

 public boolean GetMarksVisible()
 {
  return(m_marks);
 }

 public boolean GetBubblesVisible()
 {
  return(m_bubbles);
 }

 public void SetBubblusVisible(boolean b)
 {
  m_bubbles = b;
 }

 public void SetVisible(boolean b)
 {
  m_visible = b;
 }

 /**
  * Name of the other connection that connto painting links to, after macro expansion.
  */
 public void SetConn1(String c3d)
 {
   m_conn1 = PlotGraph.RMacros(c3d);
 }



 /**
  * Splits the macro-expanded text on spaces and appends each vertex's name as the container
  * reports it. It checks the global error state after each lookup and stops there, so names before
  * the failing one stay appended.
  */
 public void AddVertex(String s1)
 {
   String vertex_s1 = PlotGraph.RMacros(s1);
   StringTokenizer st = new StringTokenizer(vertex_s1," ");
   String sname = "";
   QnVertex3d vertex3dp = null;
   while(st.hasMoreTokens())
   {
     sname = st.nextToken();
     vertex3dp = GetTheG3D().GetVertex(sname);
     if(PlotGraph.HasTopError())return;
     m_Vvertex.addElement(vertex3dp.GetName());
   }
 }

 /**
  * Builds a new vector of vertex objects for the names that still resolve, in list order. Missing
  * names are skipped, so its size can be smaller than the name list.
  */
 public Vector GetVertexes()
 {
  Enumeration Vthe_vertex = m_Vvertex.elements();
  String sname = "";
  Vector v_temp = new Vector();
  while(Vthe_vertex.hasMoreElements())
  {
    sname = (String)Vthe_vertex.nextElement();
    if(GetTheG3D().IsVertex(sname))v_temp.addElement( GetTheG3D().GetVertex(sname));
   }

  return(v_temp);
 }

 /**
  * Joins the resolvable names with s1 after each one, including the last: names a and b with ","
  * give "a,b,". An empty list gives an empty string.
  */
 public String GetStringVertexes(String s1)
 {
   if( m_Vvertex.isEmpty())return("");
   Enumeration Vthe_vertex = m_Vvertex.elements();
   String sname = "";
   String s_temp = "";

   while(Vthe_vertex.hasMoreElements())
   {
     sname = (String)Vthe_vertex.nextElement();
     if(GetTheG3D().IsVertex(sname))s_temp = s_temp + sname + s1;
   }

  return(s_temp);
 }

 public Qn3D GetTheG3D()
 {
   return(m_thepoly3d);
 }

 public void SetClosed(boolean b)
 {
   m_close = b;
 }

 public int GetCicle(){return(m_cicle);}

 public void SetCoorsVisible(boolean b)
 {
  m_coors =  b;
 }

 public int GetMinBubble(){return(m_min_bubble);}

 public String GetConn1()
 {
   return(m_conn1);
 }


/** Pinta una conexion de forma par
  * dibuja una linea del primero al ultimo punto luego del 2do al penultimo
 */
 private void PaintPairConnection(Graphics g)
 {
  if(!GetVisible())return;
   if( m_Vvertex.size() < 2)return;
   QnVertex3d theVertex = null;
   QnVertex3d theVertex2 = null;
   String v1="";
   String v2 = "";
   int dx1,dy1,dx2,dy2;
   dx1=dy1=dx2=dy2=0;

   g.setColor( GetColor() );
   // Links element i with its mirror from the end for i up to size-2. With 4 names this draws 0–3,
   // 1–2 and 2–1. A name that does not resolve skips that pair.
   for(int i=0;i < (m_Vvertex.size()-1);i++)
   {
      v1 = (String)m_Vvertex.elementAt(i);
      v2 = (String)m_Vvertex.elementAt(m_Vvertex.size()-(i+1));

      theVertex = GetTheG3D().GetVertex(v1);
      theVertex2 = GetTheG3D().GetVertex(v2);
      if(theVertex == null)continue;
      if(theVertex2 == null)continue;

      dx1 = theVertex.GetDX();
      dy1 = theVertex.GetDY();
      dx2 = theVertex2.GetDX();
      dy2 = theVertex2.GetDY();
      PlotGraph.DrawLine(g,dx1,dy1,dx2,dy2,GetWide() );
    }

  // When closed, this adds the sequential polyline but clears the flag for that call, because the
  // pairing loop already draws the first-to-last line. The flag is restored afterwards.
  boolean b = GetClosed();
  SetClosed(false);
  if(b)PaintSecuencialConnection(g);
  SetClosed(b);

  return;
 }

 /**
   Pinta una conexion segmentada por lineas
 */
 private void PaintNetConnection(Graphics g)
 {
  if(!GetVisible())return;
  if( m_Vvertex.size() < 2)return;
      QnVertex3d theVertex = null;
      QnVertex3d theVertex2 = null;

      int dx1,dy1,dx2,dy2;
      dx1=dy1=dx2=dy2=0;

  g.setColor( GetColor() );
  //calculamos el espaciado necesario para la malla
  int filas = GetRows();
  int columnas = m_Vvertex.size();
  // The names form a row-major grid of GetRows rows, and the column count is the integer quotient:
  // 10 names in 4 rows give 2 columns. Fewer names than rows give 0 columns, and nothing is drawn.
  columnas = columnas/filas;
  int indice = 0;
  String sn = "";

  // Each cell links to its right neighbour (except in the last column), to its down-right diagonal
  // when closed, and to the cell below. Leftover names are still reached from the last row: with
  // 10 names, row 3 links down to indices 8 and 9.
  for(int i=0;i < filas;i++)
  {
   for(int j=0;j < columnas;j++)
   {
     indice = i * columnas + j;
     if(indice >= m_Vvertex.size())return;
     sn = (String)m_Vvertex.elementAt( indice );
     theVertex = GetTheG3D().GetVertex(sn);
     // A name that does not resolve ends the whole grid painting, not only this cell.
     if(theVertex == null)
     {
       PlotGraph.StrOutln("null en net:"+sn);
       return;//se salio de indice
     }

     dx1 = theVertex.GetDX();
     dy1 = theVertex.GetDY();

     indice = i * columnas + j + 1; // al siguiente elemento del vertex
    // si no se sale del indice y no se llega al limite de columnas
     if(indice< m_Vvertex.size() && j < (columnas-1) )
     {
      sn = (String)m_Vvertex.elementAt( indice );
      theVertex2 = GetTheG3D().GetVertex(sn);
      if(theVertex2 == null)
      {
        PlotGraph.StrOutln("null en net:"+sn);
        return;//se salio de indice
      }
       dx2 = theVertex2.GetDX();
       dy2 = theVertex2.GetDY();
       PlotGraph.DrawLine(g,dx1,dy1,dx2,dy2,GetWide() );
     }

     if( GetClosed() )
     {
      indice = ( (i+1) * columnas + j + 1) ; // al siguiente elemento del vertex en una diagonal
     // si no se sale del indice y no se llega al limite de columnas
      if(indice< m_Vvertex.size() && j < (columnas-1) )
      {
       sn = (String)m_Vvertex.elementAt( indice );
       theVertex2 = GetTheG3D().GetVertex(sn);
       if(theVertex2 == null)
       {
        PlotGraph.StrOutln("null en net:"+sn);
        return;//se salio de indice
       }
       dx2 = theVertex2.GetDX();
       dy2 = theVertex2.GetDY();
       PlotGraph.DrawLine(g,dx1,dy1,dx2,dy2,GetWide() );
      }
     }

     indice = ( (i+1) * columnas + j) ; // al elemento de abajo
     if(indice < m_Vvertex.size() )
     { // si no se sale del indice
      sn = (String)m_Vvertex.elementAt( indice );

      theVertex2 = GetTheG3D().GetVertex(sn);
      if(theVertex2 == null)return;//se salio de indice
      dx2 = theVertex2.GetDX();
      dy2 = theVertex2.GetDY();
      PlotGraph.DrawLine(g,dx1,dy1,dx2,dy2,GetWide() );
       }

  }
 }

 return;
 }
/** Pinta los dos primeros vertixes como la extension de un ovalo
 */
 private void PaintOvalConnection(Graphics g)
 {
  if(!GetVisible())return;
  if( m_Vvertex.size() < 2)return;

   // Only the first two names are used, as opposite corners of the oval's bounding box; further
   // names are not drawn.
   QnVertex3d theVertex = null;
   QnVertex3d theVertex2 = null;
   String vertex_name = (String)m_Vvertex.elementAt(0);
       theVertex = GetTheG3D().GetVertex( vertex_name );
   if(theVertex == null)return;

   vertex_name = (String)m_Vvertex.elementAt(1);
       theVertex2 = GetTheG3D().GetVertex( vertex_name );
   if(theVertex2== null)return;

   int dx1,dy1,dx2,dy2;
   dx1=dy1=dx2=dy2=0;
   dx1 = theVertex.GetDX();
   dy1 = theVertex.GetDY();
   dx2 = theVertex2.GetDX();
   dy2 = theVertex2.GetDY();

   // The x, y and the absolute width and height are computed here, and the oval is drawn with
   // x and y as its top-left corner.
   int x = Math.min(dx1,dx2);
   int width = Math.abs(dx1 - dx2);
   int y = Math.min(dy1,dy2);
   int height = Math.abs(dy1 - dy2);

   g.setColor( GetColor() );
   g.drawOval(x,y,width,height);

   return;
  }

/** une cada vertice con el vertice correspondiente de otra conexion
*
*/
private void PaintConnToConnection(Graphics g)
{
   // Draws nothing unless this connection has names and GetConn1 names an existing connection with
   // at least one resolvable vertex.
   if(!GetVisible())return;
   if(m_Vvertex.isEmpty())return;
   if(GetConn1().length() == 0)return;
   if(!GetTheG3D().IsConnection3d(GetConn1()) )return;

   QnConnection3d conn2 = GetTheG3D().GetConnection3d(GetConn1());
   Vector vertex1 = GetVertexes();
   Vector vertex2 = conn2.GetVertexes();
   if(vertex2.size() == 0)return;
   QnVertex3d v1,v2;
   v1 = v2 = null;
   g.setColor( GetColor() );
   int x1,y1,x2,y2;
   x1= y1 = x2 = y2 =0;
   // Pairs vertices by position with the other connection, and stops when the other connection
   // runs out. vertex1 holds only names that resolve, so the loop runs over vertex1's own size.
   for(int i=0;i < vertex1.size();i++)
   {
     if(i >= vertex2.size())return;

	   v1 = (QnVertex3d)vertex1.elementAt(i);
	   v2 = (QnVertex3d)vertex2.elementAt(i);
     if(v1 == null || v2 == null)continue;

     PlotGraph.DrawLine(g,v1.GetDX(),v1.GetDY(),v2.GetDX(),v2.GetDY(),GetWide() );
   }

   // When closed, this connection's own sequential polyline is drawn as well.
   if( GetClosed() )PaintSecuencialConnection(g);

  return;
 }

 public boolean GetClosed()
 {
  return m_close;
 }

 /**
  * The sync type draws the syn fan from the first vertex plus the sequential polyline through all
  * vertices.
  */
 private void PaintConnectionSYNCnd(Graphics g)
 {

  PaintConnectionSyn(g);
  PaintSecuencialConnection(g);
 }

 /**
  * Checks the type first; an invalid type only sets an error. Otherwise it binds the container,
  * stores the type lower-cased and adds the space-separated vertex names from s1.
  */
 public QnConnection3d(Qn3D TheG3D, String stype, String s1)
 {
  if(!IsGooodType(stype))
  {
    PlotGraph.SetError("poly3d"+
        " Error, the connection type is wrong:"+stype);

    return;
  }

  SetTheG3D(TheG3D);
  m_type = stype.toLowerCase();
  AddVertex(s1);
 }

 /**
  * Draws the lines for the current type, then PaintPoints draws the vertices over them. A type
  * outside the constants draws no lines but still paints the points.
  */
 public void paint(Graphics g)
 {
  if( GetType().equalsIgnoreCase(SEC))PaintSecuencialConnection(g);
  else if( GetType().equalsIgnoreCase(OVAL))PaintOvalConnection(g);
  else if( GetType().equalsIgnoreCase(BUBBLE))PaintBubbleConnection(g);
  else if( GetType().equalsIgnoreCase(NET))PaintNetConnection(g);
  else if( GetType().equalsIgnoreCase(PAIR))PaintPairConnection(g);
  else if( GetType().equalsIgnoreCase(CONNTO))PaintConnToConnection(g);
  else if( GetType().equalsIgnoreCase(CIC))PaintConnectionCICCnd(g);
  else if( GetType().equalsIgnoreCase(SYN))PaintConnectionSyn(g);
  else if( GetType().equalsIgnoreCase(SYNC))PaintConnectionSYNCnd(g);


  PaintPoints(g);
 }

 /**
  * The cic type splits the vertices into groups of GetCicle points and joins each group's first
  * point to every other point in it. With cicle 3 and points P0..P6 it draws P0–P1 and P0–P2; P3
  * starts a new group with P3–P4 and P3–P5; P6 starts another with no line. With cicle 2 this
  * gives the separate segments P0–P1 and P2–P3.
  */
 private void PaintConnectionCICCnd(Graphics g) //conexion por ciclos de puntos
 {
  Enumeration connectionpoints;
  connectionpoints = null;
  connectionpoints = GetVertexes().elements();
  QnVertex3d point3dp = null;
  if(!connectionpoints.hasMoreElements())return;

  int x1,y1,x2,y2;
   x1 = 0;
   y1 = 0;
   x2 = 0;
   y2 = 0;

  point3dp = (QnVertex3d)connectionpoints.nextElement();
  x1 = point3dp.GetDX();
  y1 = point3dp.GetDY();

  int incremental = GetWide();
  int cicle = GetCicle();
  int c_p = 1;

  g.setColor(GetColor());
  while(connectionpoints.hasMoreElements())
  {
   point3dp = (QnVertex3d)connectionpoints.nextElement();
   //arrancar nueva linea solo si se ha llegado al cicle.
   if(( c_p % cicle) == 0)
   {
    x1 = point3dp.GetDX();
    y1 = point3dp.GetDY();
    c_p = 1;
    continue;
   }
   else
   {
   c_p = c_p + 1;
   x2 = point3dp.GetDX();
   y2 = point3dp.GetDY();
   PlotGraph.DrawLine(g,x1,y1,x2,y2,incremental );
     }
  }

  return;
 }

 /**
  * No range check here; net painting divides the name count by this value, so it must be nonzero
  * for the net type.
  */
 public void SetRows(int i)
 {
   m_rows = i;
 }

  public String GetType()
  {
   return(m_type);
  }

  public boolean GetCoorsVisible()
  {
   return(m_coors);
  }

  public void SetMarksVisible(boolean b)
  {
   m_marks = b;
  }

  public void SetTheG3D(Qn3D qn3dp)
  {
   m_thepoly3d = qn3dp;
  }

  /**
   * Clears the name list only; the vertices stay in the container.
   */
  protected void Cls()
  {
   m_Vvertex.removeAllElements();
  }

  public void SetCicle(int i)
  {
   // Values below 2 set an error and keep the current length. A length of 1 would make every point
   // start a group, and no line would be drawn.
   int j = Math.abs(i);
   if(j < 2)
   {
    PlotGraph.SetError("poly3d"+
        " error, clice not valid it must be greather tha 1" );
    return;
   }

   m_cicle = j;
  }

  /**
   * For each resolvable vertex, ORs the connection's name, mark, coordinate and bubble flags into
   * the vertex's own flags, then paints it. The flags are written to the shared vertex, so a
   * connection can switch them on but not off, and they stay on afterwards.
   */
  protected void PaintPoints(Graphics g)
  {
    if(m_Vvertex.isEmpty())return;
    QnVertex3d th__cpoint3dp = null;
    String sname ="";

   for(int i=0;i < m_Vvertex.size();i++)
   {
    sname = (String)m_Vvertex.elementAt(i);
    th__cpoint3dp = GetTheG3D().GetVertex(sname);
    if(th__cpoint3dp == null)continue;

    th__cpoint3dp.SetNameVisible(
     GetNamesVisible() || th__cpoint3dp.GetNameVisible() );

    th__cpoint3dp.SetMarkVisible(
     GetMarksVisible() || th__cpoint3dp.GetMarkVisible() );

    th__cpoint3dp.SetCoorVisible(
     GetCoorsVisible() || th__cpoint3dp.GetCoorVisible() );

    th__cpoint3dp.SetBubbleVisible(
     GetBubblesVisible() || th__cpoint3dp.GetBubbleVisible() );

    th__cpoint3dp.paint(g);
   }
  }


 /**
  * Draws a polyline through the names in order. Names that do not resolve are skipped and the line
  * joins across the gap, but an unresolved first name draws nothing. When closed, the last drawn
  * point is joined back to the first.
  */
 private void PaintSecuencialConnection(Graphics g)
 {
   if(!GetVisible())return;
   if(m_Vvertex.size() < 2)return;
   QnVertex3d theVertex = null;
   QnVertex3d theVertex2 = null;
   int dx1,dy1,dx2,dy2;
   dx1=dy1=dx2=dy2=0;

   g.setColor( GetColor() );

   String sn = (String)m_Vvertex.elementAt(0);
   theVertex = GetTheG3D().GetVertex(sn);
   if(theVertex == null)return;
   dx1 = theVertex.GetDX();
   dy1 = theVertex.GetDY();
	 
   for(int i=1;i < m_Vvertex.size();i++)
   {
    sn = (String)m_Vvertex.elementAt(i);
    theVertex = GetTheG3D().GetVertex(sn);
    if(theVertex == null)continue;
    dx2 = theVertex.GetDX();
    dy2= theVertex.GetDY();

    PlotGraph.DrawLine(g,dx1,dy1,dx2,dy2,GetWide() );
    dx1 = dx2;
    dy1 = dy2;
   }

  if( GetClosed() )
  {
   sn = (String)m_Vvertex.elementAt(0);
   theVertex2 = GetTheG3D().GetVertex(sn);
   dx2 = theVertex2.GetDX();
   dy2 = theVertex2.GetDY();
   PlotGraph.DrawLine(g,dx1,dy1,dx2,dy2,GetWide() );
  }

  return;
 }

 /**
  * Returns half the length of the summed cross products of consecutive vertices, wrapping from the
  * last back to the first; this is the area of a planar polygon in any orientation. For the unit
  * square (0,0,0), (1,0,0), (1,1,0), (0,1,0) only cz is nonzero: 0 + 1 + 1 + 0 = 2, giving area 1.
  * Fewer than four names give 0.
  */
 protected double GetAreaConnection()
 {
  if(m_Vvertex.size() < 4)return(0.0);
  double sumaparc = 0.0;
  double cx=0,cy=0,cz=0;
  for(int i=0;i < m_Vvertex.size();i++)
  {
   QnVertex3d a = GetTheG3D().GetVertex((String)m_Vvertex.elementAt(i));
   QnVertex3d b = GetTheG3D().GetVertex((String)m_Vvertex.elementAt((i+1)%m_Vvertex.size()));
   cx += a.GetY()*b.GetZ()-a.GetZ()*b.GetY();
   cy += a.GetZ()*b.GetX()-a.GetX()*b.GetZ();
   cz += a.GetX()*b.GetY()-a.GetY()*b.GetX();
  }
  sumaparc = Math.sqrt(cx*cx+cy*cy+cz*cz)/2;
  return(sumaparc);
 }

 /**
  * The syn type joins the first vertex to every later vertex, because x1 and y1 stay fixed, which
  * gives a fan; GetWide sets the line width.
  */
 private void PaintConnectionSyn(Graphics g)
 {
  Enumeration connectionpoints;
  connectionpoints = null;
  connectionpoints = GetVertexes().elements();
  QnVertex3d point3dp = null;
  int x1,y1,x2,y2;
   x1 = 0;
   y1 = 0;
   x2 = 0;
   y2 = 0;

  if(!connectionpoints.hasMoreElements())return;
  point3dp = (QnVertex3d)connectionpoints.nextElement();

  g.setColor( GetColor() );
  x1 = point3dp.GetDX();
  y1 = point3dp.GetDY();

  int incremental = GetWide();

  while(connectionpoints.hasMoreElements())
  {
   point3dp = (QnVertex3d)connectionpoints.nextElement();
   x2 = point3dp.GetDX();
   y2 = point3dp.GetDY();
   PlotGraph.DrawLine(g,x1,y1,x2,y2,incremental );
  }

  return;
 }

 /**
  * Stores the absolute width; zero is kept as is.
  */
 public void SetWide(int iw )
 {
   m_wide = Math.abs(iw);
 }

 public boolean GetNamesVisible()
 {
  return(m_names);
 }

 /**
  * Replaces this connection's names with projections of another connection's vertices onto a
  * coordinate plane. For each resolvable source vertex it adds to the container a new vertex with
  * one coordinate set to 0 and a suffixed name. For example, vertex p projected on plane z becomes
  * pxy0 at (x, y, 0). The plane letter is matched case-insensitively.
  */
 public void CreateConnectionProyection(String conn1, String plane )
 {
  String sname = PlotGraph.RMacros(conn1);
  String plano = PlotGraph.RMacros(plane);
  if(sname.length()== 0){
                         PlotGraph.SetError("poly3d"+
 " connection proyection error, connection missing:"+sname);return;}

  if(!GetTheG3D().IsConnection3d(sname))
  {
                         PlotGraph.SetError("poly3d"+
 " connection proyection error, connection does not exist:"+sname);return;
  }

  QnConnection3d th_connect = GetTheG3D().GetConnection3d(sname);
  Vector Vthe_proy = th_connect.GetVertexes();
  QnVertex3d th__Vertex3d;
  th__Vertex3d = null;
  // The list is cleared before the plane is checked, so an unknown plane leaves this connection
  // empty and sets an error.
  m_Vvertex.removeAllElements();

  if( plano.equalsIgnoreCase("x")) //x=0
  {
     for(int i = 0;i < Vthe_proy.size(); i++)
     {
       th__Vertex3d = (QnVertex3d)Vthe_proy.elementAt(i);
       if(th__Vertex3d == null)continue;
       sname = th__Vertex3d.GetName() + "0yz";
       m_Vvertex.addElement(sname);
       GetTheG3D().AddVertex(sname,0.0, th__Vertex3d.GetY() , th__Vertex3d.GetZ() );
     }

     return;
  }
  if( plano.equalsIgnoreCase("y")) //y=0
  {
     for(int i = 0;i < Vthe_proy.size(); i++)
     {
       th__Vertex3d = (QnVertex3d)Vthe_proy.elementAt(i);
       if(th__Vertex3d == null)continue;
       sname = th__Vertex3d.GetName() + "x0z";
       m_Vvertex.addElement(sname);
       GetTheG3D().AddVertex(sname,th__Vertex3d.GetX(),0.0,th__Vertex3d.GetZ() );
     }

    return;
  }

  if( plano.equalsIgnoreCase("z")) //z=0
  {
     for(int i = 0;i < Vthe_proy.size(); i++)
     {
       th__Vertex3d = (QnVertex3d)Vthe_proy.elementAt(i);
       if(th__Vertex3d == null)continue;
       sname = th__Vertex3d.GetName() + "xy0";
       m_Vvertex.addElement(sname);
       GetTheG3D().AddVertex(sname,th__Vertex3d.GetX(),
                                   th__Vertex3d.GetY(),0.0 );
     }

    return;
  }

  PlotGraph.SetError("poly3d"+
  " connection proyection error , plane not valid:"+plano);

 }
}
