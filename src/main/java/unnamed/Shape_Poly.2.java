package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//--------------------------------------------------------------------------------------------------------
public class Shape_Poly implements ShapableGraph
{
  //--------------------------------------------------------------------------------------------------------
  private boolean  m_invert     = false;

  private Shape_Point p1        = new Shape_Point(0.0,0.0,4);
  private Shape_Point p2        = new Shape_Point(3.0,3.0,4);
  boolean         m_enabled     = true;
  //--------------------------------------------------------------------------------------------------------
  private boolean m_visible     = true;
  protected Hashtable m_HPoints = new Hashtable(100,0.5F);
  protected Hashtable m_HOrderConnection = new Hashtable();
  protected Hashtable m_HAngles = new Hashtable();
  protected Hashtable m_HLables  = new Hashtable();
  //--------------------------------------------------------------------------------------------------------
  private Hashtable m_HConecctions = new Hashtable();   
  
  //--------------------------------------------------------------------------------------------------------
  public void AddLable(String sPoint, String sReference, String sCmd)
  {
    QnPoliLabel oLabel;
    String      sError;
    QnPoliPoint oReferencePoint;
    QnPoliPoint oPoint = GetPoint(sPoint);
    if(sReference.length() != 0)
      oReferencePoint   = GetPoint(sReference);
    else
      oReferencePoint   = null;
    if(oPoint == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " command error, the point does not exist: " + PlotGraph.RMacros(sPoint));
      return;
    }
    if(oReferencePoint != null)
      oLabel = new QnPoliLabel(this,oPoint,oReferencePoint,sCmd);
    else
      oLabel = new QnPoliLabel(this,oPoint,sCmd);
    if(!oLabel.IsGood())
    {
      sError =  PlotGraph.GetTopError();
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " command error, the lable was not created: " + sError);
      return;
    }   
    // A label with an existing name replaces the earlier one, so the latest definition wins.
    if(m_HLables.containsKey(oLabel.GetName()))
    {  
      m_HLables.remove(oLabel.GetName());
    }
    m_HLables.put(oLabel.GetName(),oLabel);      
  }
  //------------------------------------------------------------------------------------------------------   
  public double GetAngle(String sP2,String sP0)
  {
    return GetAngle(sP2,sP0,"");
  }
  //------------------------------------------------------------------------------------------------------   
  public double GetAngle(String sP2,String sP0,String sP1)
  {
    QnPoliPoint oPoint0,oPoint1,
                oPoint2;
    double      dAngle = 0;
    double      dx0,dy0,
                dx1,dy1,
                dx2,dy2,
                dAngle1;

    oPoint0 = GetPoint(sP2); 
    if(oPoint0 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.RMacros(sP2));
      return 0;
    }
    dx0 = (double)oPoint0.GetX();
    dy0 = (double)oPoint0.GetY();
    //*************************************************************************
    if(sP0.length() == 0)
      dAngle = PlotGraph.GetFixedAngle(dx0,dy0,true);
    //*************************************************************************
    else if(sP1.length() == 0)
    {
      oPoint1 =GetPoint(sP0);
      if(oPoint1 == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(sP0)));
        return 0;
      }
      dx1 = (double)oPoint1.GetX();
      dy1 = (double)oPoint1.GetY();
      // With two names, the result is the direction of the ray from sP2 toward sP0.
      dAngle = PlotGraph.GetFixedAngle(dx1-dx0,dy1-dy0,true);
    }
    //*************************************************************************
    else
    {   
      oPoint1 = GetPoint(sP0);
      if(oPoint1 == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(sP0)));
        return 0;
      }
      dx1 = (double)oPoint1.GetX();
      dy1 = (double)oPoint1.GetY();
      oPoint2 = GetPoint(sP1);
      if(oPoint2 == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.ValIntNumInString(PlotGraph.ValStrInString(sP1)));
        return 0;
      }
      dx2 = (double)oPoint2.GetX();
      dy2 = (double)oPoint2.GetY();
      dAngle1 = PlotGraph.GetFixedAngle(dx1-dx0,dy1-dy0,true);
      // The absolute difference of the two ray directions is folded into 0..180 so the smaller
      // angle at sP2 is returned. For example, directions of 350 and 10 give 340, which folds to
      // 20.
      dAngle  = Math.abs(PlotGraph.GetFixedAngle(dx2-dx0,dy2-dy0,true) - dAngle1);
      if(dAngle > 180)
        dAngle = 360 - dAngle;
    }
    return dAngle;     
  }  
  //------------------------------------------------------------------------------------------------------
  public void AddAngle(String sAName,String sPoint0,String sPoint1, String sPoint2, boolean bFill, Color oColor)
  {
    //--------------------------------------------------------------------------------------------------------
    QnPoliPoint oPoint0 = GetPoint(sPoint0);
    QnPoliPoint oPoint1 = GetPoint(sPoint1);
    QnPoliPoint oPoint2 = GetPoint(sPoint2);
    //--------------------------------------------------------------------------------------------------------
    if(oPoint0 == null)
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.RMacros(sPoint0));
    //--------------------------------------------------------------------------------------------------------
    if(oPoint1 == null)
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.RMacros(sPoint1));
    //--------------------------------------------------------------------------------------------------------
    if(oPoint2 == null)
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" error, Point not found:" + PlotGraph.RMacros(sPoint2));  
    //--------------------------------------------------------------------------------------------------------
    QnAngle oAngle = new QnAngle(this,oPoint0,oPoint1,oPoint2);
    oAngle.SetColor(oColor);
    oAngle.SetFill(bFill);
    sAName = PlotGraph.RMacros(sAName);
    // The name is resolved through RMacros before storing, and an angle with the same resolved
    // name is replaced.
    if(m_HAngles.containsKey(sAName))
    {  
      m_HAngles.remove(sAName);
    }
    m_HAngles.put(sAName,oAngle);
    //--------------------------------------------------------------------------------------------------------
  }
  //------------------------------------------------------------------------------------------------------
  public QnAngle GetAngle(String sName)
  {
    sName = PlotGraph.RMacros(sName);
    QnAngle oAngle;
    if(!m_HAngles.containsKey(sName))
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " command error, the angle does not exist: "+sName);
      return null;
    }   
    oAngle = (QnAngle)m_HAngles.get(sName);
    return oAngle;
  }  
   
 //--------------------------------------------------------------------------------------------------------
 public String GetPoliConnections()
 {
  String sConnections="";
  // An empty table returns null rather than an empty string, and callers must handle that.
  if(m_HConecctions.size() == 0)
    return null;
  Enumeration oEnumConnections = m_HConecctions.keys();
  for(;oEnumConnections.hasMoreElements();)
  {
    sConnections +=  (String)oEnumConnections.nextElement()+",";
  }
  // This removes the trailing comma that follows the last name.
  return sConnections.substring(0,sConnections.length()-1);
 }
  //------------------------------------------------------------------------------------------------
  public int DeletePointSecuence(String sPoint)
  {
    sPoint = PlotGraph.RMacros(sPoint);
    Enumeration oEnumPoint = m_HPoints.keys();
    String sPointName="";
    int iCount=0;
    for(;oEnumPoint.hasMoreElements();)
    {
      sPointName =  (String)oEnumPoint.nextElement();
      // Matching is by prefix, so "P1" also deletes "P10", "P11" and so on. The return value is
      // the number of points deleted.
      if(!sPointName.startsWith(sPoint))
        continue;
      DeletePoint(sPointName);
      iCount++;
    }
    return iCount;
  }    
  //------------------------------------------------------------------------------------------------
  public String toString()
  {
    return GetStringConnections();
  }
  //----------------------------------------------------------------------------------------------------  
  //--------------------------------------------------------------------------------------------------------  
  public void Locate(String sPoint, double dlx, double dly)
  {
    if(m_HPoints.size() == 0)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" +" Error, No points:" + GetName());
      return;       
    }
    // The name is trimmed, passed through ValStrInString and then macro-resolved before lookup.
    sPoint = PlotGraph.RMacros(PlotGraph.ValStrInString(sPoint.trim()));
    if(!m_HPoints.containsKey(sPoint))
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " Error, the point does not exist:" + sPoint);
      return;        
    }
    QnPoliPoint oPoint = (QnPoliPoint)m_HPoints.get(sPoint);
    // The offset is computed once from the chosen point and then applied to every point, so the
    // whole shape moves rigidly.
    double      dDx    = oPoint.GetDeltaX(dlx);
    double      dDy    = oPoint.GetDeltaY(dly);
//--------------------------------------------------
    String  sName,sPointName;
    sName = "";
//--------------------------------------------------    
    for(Enumeration oEnumPoint = m_HPoints.keys(); oEnumPoint.hasMoreElements(); )
    {
      sPointName  = (String)oEnumPoint.nextElement();
      QnPoliPoint oPoint_ = (QnPoliPoint)m_HPoints.get(sPointName);
      oPoint_.Displacement(dDx,dDy);     
    }   
  }
  //--------------------------------------------------------------------------------------------------------  
  public void PaintShape(Graphics oGC)
  {
    // Hidden shapes and shapes with no points draw nothing at all, including angles, connections,
    // labels and markers.
    if(!m_visible)
      return; 
    if(m_HPoints.size() == 0)
      return;
//--------------------------------------------------
    String  sName,sPointName;
    QnAngle oAngle;
    sName = "";
    Enumeration oEnumAngle = m_HAngles.keys();
    Vector      oVAngleToDelete = new Vector();



    // Angles whose paint call fails are collected first and only removed after the enumeration has
    // finished, so the table does not change while it is being walked.
    for(;oEnumAngle.hasMoreElements();)
    {
      sName = (String)oEnumAngle.nextElement();
      oAngle = (QnAngle)m_HAngles.get(sName);
      if(!oAngle.PaintTheAngle(oGC,sName))
      {
        oVAngleToDelete.addElement(sName);
      }
    }
    for(int i=0;i<oVAngleToDelete.size();i++)
    {
      sName = (String)oVAngleToDelete.elementAt(i);
      m_HAngles.remove(sName);
    }
//--------------------------------------------------    
    QnConnection oConnection;
    if(m_HOrderConnection.size() != 0)
    {
      // Ordered connections are looked up by the keys "1" to "n" as strings, so this table must
      // hold exactly those keys. They are painted from n down to 1, so the connection under "1" is
      // drawn last, on top.
      for(int li = m_HOrderConnection.size(); li > 0;li--)
      {
        oConnection = (QnConnection)m_HOrderConnection.get(""+li);
        oConnection.PaintTheConnection(oGC);
      }
    }
    else if(m_HConecctions.size() != 0)
    {
      // Without ordered connections, the named connections are drawn in hash table order, which is
      // unspecified.
      for(Enumeration oEnumConnections = m_HConecctions.elements(); oEnumConnections.hasMoreElements();)
      {
        oConnection = (QnConnection)oEnumConnections.nextElement();
        oConnection.PaintTheConnection(oGC);
      }
    }
//--------------------------------------------------    
    for(Enumeration oEnumPoint = m_HPoints.keys(); oEnumPoint.hasMoreElements(); )
    {
      sPointName  = (String)oEnumPoint.nextElement();
      QnPoliPoint oPoint_ = (QnPoliPoint)m_HPoints.get(sPointName);
      oPoint_.PaintThePoint(oGC);     
    }
//--------------------------------------------------    
    for(Enumeration oEnumLable = m_HLables.keys(); oEnumLable.hasMoreElements(); )
    {  
      sPointName = (String)oEnumLable.nextElement();
      QnPoliLabel oLabel = (QnPoliLabel)m_HLables.get(sPointName);  
      // Labels that are no longer valid are dropped from the table while painting; the remaining
      // ones are refreshed.
      if(!oLabel.IsGood())
      {  
        m_HLables.remove(sPointName);
        continue;
      }  
      oLabel.Upadate();
    }    
    // The two fixed marker points are drawn after everything else, so they appear on top.
    if(m_enabled)
    {   
      p1.PaintShape(oGC);
      p2.PaintShape(oGC);
    }
  }
  //--------------------------------------------------------------------------------------------------------
  public boolean GetPaintInvert()
  {
    return m_invert;
  }  
  //--------------------------------------------------------------------------------------------------------
  public String GetSType()
  {
    return this.getClass().getName();
  }  
  //------------------------------------------------------------------------------------------------
  public String GetPoliPoints()
  {
    if(m_HPoints.size() == 0)
      return null;
    String sPoints="";
    for(Enumeration oEnumPoint = m_HPoints.keys() ;oEnumPoint.hasMoreElements(); )
    {  
      sPoints+= (String)oEnumPoint.nextElement()+",";      
    }    
    return sPoints.substring(0,sPoints.length()-1);
  }
  //------------------------------------------------------------------------------------------------
  public void SetBezierPoints(String sPrefPoint, int iNPoints, String sP1, String sP2, String sP3, String sP4, String sConnection)
  {
    // Fewer than 3 points is rejected with a notice rather than an error, so negative counts stop
    // here too.
    if(iNPoints < 3)
    {
      PlotGraph.SetNotice(GetSType() + "." + GetName() + ":" + " Notice, The Bezier points must be mmore than 2 points");
      return;
    }  
    iNPoints = Math.abs(iNPoints);
    QnPoliPoint oP1 = GetPoint(sP1);
    QnPoliPoint oP2 = GetPoint(sP2);  
    QnPoliPoint oP3 = GetPoint(sP3);
    QnPoliPoint oP4 = GetPoint(sP4);
    if(oP2 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sP2));
      return;
    }
    if(oP1 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sP1));
      return;
    }  
    if(oP4 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sP4));
      return;
    } 
    if(oP3 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sP3));
      return;
    }  
    QnConnection oConnection = null;
    if(sConnection.length() != 0)
    {  
      // If a connection name is given, it must already exist, or nothing is generated.
      oConnection = GetConnection(sConnection);
      if(oConnection == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:"+sConnection);
        return;
      }
    }
    int        iBezierPoint = 1;
    // The curve is sampled at t = dt, 2dt, ... while t stays below 1. For example, iNPoints 5
    // gives dt 0.25, and the loop adds the points at t 0.25, 0.5 and 0.75 after the start point.
    double     dt     = 1.0 / (double)(iNPoints - 1);
    String     sName  = "";
    String     sPoint = "";
    Point      p1     = new Point(PlotGraph.GetDx(oP2.GetX()),
                                 PlotGraph.GetDy(oP2.GetY()));       //pont 1
    Point      p2     = new Point(PlotGraph.GetDx(oP3.GetX()),
                                 PlotGraph.GetDy(oP3.GetY()));       //pont 2 
    Point      p3     = new Point(PlotGraph.GetDx(oP1.GetX()),
                                 PlotGraph.GetDy(oP1.GetY()));       //pont 3
    Point      p4     = new Point(PlotGraph.GetDx(oP4.GetX())  ,
                                 PlotGraph.GetDy(oP4.GetY()));       //pont 4
    // cubic Bezier coefficients in screen coordinates
    int cx = 3 * (p3.x - p1.x);
    int bx = 3 * (p4.x - p3.x) - cx;
    int ax = p2.x - p1.x - cx - bx;
    int cy = 3 * (p3.y - p1.y);
    int by = 3 * (p4.y - p3.y) - cy;
    int ay = p2.y - p1.y - cy - by;   
    // The start point always takes the name prefix + "1", so the loop numbers its points from 2
    // upward.
    AddPoint(new QnPoliPoint(this,sPrefPoint+1,oP2.GetX(),oP2.GetY())); 
    if(oConnection != null)
      oConnection.AddConnectedPoints(sPoint);
    double d1 = 0;
    double d2 = 0; 
    double d3 = 0;
    double d4 = 0;
    int    t1 = 0;
    int    t2 = 0;
//--------------------------------------------------    
    for(double t=dt; t < 1; t+=dt)
    {   
        d1 = Math.pow(t,3);
        d2 = Math.pow(t,2);
        d3 = ax * d1; 
        d4 = bx * d2;
        // The value is cast to int after summing and then mapped back through GetLx/GetLy, so the
        // stored coordinates are logical values derived from the pixel position.
        t1 = (int)(d3 + d4 + cx * t + p1.x);
        d3 = ay * d1;
        d4 = by * d2;
        t2 = (int)(d3 + d4 + cy * t + p1.y);  
        sName  = new String(sPrefPoint + (iBezierPoint + 1));
        iBezierPoint++;
        AddPoint(new QnPoliPoint(this,sName,PlotGraph.GetLx(t1),PlotGraph.GetLy(t2))); 
        if(oConnection != null)
          oConnection.AddConnectedPoints(sName);
    } 
  } 
  //--------------------------------------------------------------------------------------------------------   
  public void SetSegmentPoints( String sPrefN, int iNPoints, String sPoint1, String sPoint2, String sConnection)
  {
    SetSegmentPoints(sPrefN,iNPoints,sPoint1,sPoint2,sConnection,false);
  }
  public void SetSegmentPoints( String sPrefN, int iNPoints, String sPoint1, String sPoint2, String sConnection, boolean bByCheck)
  {
    // A count of zero does nothing, and a negative count is used as its absolute value.
    if(iNPoints == 0)
      return;
    iNPoints = Math.abs(iNPoints);
    QnPoliPoint oPoint  = GetPoint(sPoint2);
    QnPoliPoint oPoint1 = GetPoint(sPoint1); 
    if(oPoint == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sPoint2));

      return;
    }
    if(oPoint1 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sPoint1));
      return;
    }
    int   iCount   = 1;
    String sPoint  = "";
    QnConnection oConnection = null;
    if(sConnection.length() != 0)
    {  
      oConnection = GetConnection(sConnection);
      if(oConnection == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:"+sConnection);
        return;
      }
    }  
    double dx0, dy0;
    double dx1, dy1;
    dx0 = oPoint.GetX();
    dy0 = oPoint.GetY();
    dx1 = oPoint1.GetX();
    dy1 = oPoint1.GetY();
    
    String sXa,sXb,
           sYa,sYb;

    // Coordinates are compared through a 10-digit formatted string, not as raw doubles. Values
    // that differ only beyond that precision therefore count as equal, which selects the vertical
    // or horizontal case.
    sXa = PlotGraph.GetLabelNumFormat(dx0,10);
    sXb = PlotGraph.GetLabelNumFormat(dx1,10);
    sYa = PlotGraph.GetLabelNumFormat(dy0,10);
    sYb = PlotGraph.GetLabelNumFormat(dy1,10);  
    double dPart,
           dAngle,
           dx,dy;
//---------------------------------------------
    dx=0.0;dy=0.0;
//---------------------------------------------
    if((sXa.equals(sXb) && sYa.equals(sYb)))
      return;
//---------------------------------------------
    if(sXa.equals(sXb))
    {
      dx    = 0.0;
      dPart = dy1-dy0;
      // The span is divided by iNPoints+1 so that every generated point lies strictly between the
      // ends. For example, from (0,0) to (0,4) with 3 points the step is 1, which gives y = 1, 2
      // and 3.
      dy    = dPart/(iNPoints+1);
    }  
    else
      if(sYa.equals(sYb))
      {
        dPart = dx1-dx0;
        dx    = dPart/(iNPoints+1);
        dy    = 0.0;
      }  
      else 
      {    
        dPart = Math.sqrt((dy1-dy0)*(dy1-dy0) +(dx1-dx0)*(dx1-dx0));
        // The angle is requested with false here, and the result goes straight into Math.cos and
        // Math.sin, which take radians.
        dAngle = PlotGraph.GetFixedAngle(dx1-dx0,dy1-dy0,false);
        dx    = (dPart * Math.cos(dAngle))/(iNPoints+1);
        dy    = (dPart * Math.sin(dAngle))/(iNPoints+1);
      }  

    // With bByCheck set, sPoint2 is added before the generated points and sPoint1 after them. This
    // matches the walk order, since generation starts at sPoint2 and steps toward sPoint1.
    if(oConnection != null)
      if(bByCheck)
        oConnection.AddConnectedPoints(sPoint2);
    for(int i=1; i<=iNPoints; i++)
    {
      // Each point is produced by adding to the previous one, so the positions accumulate the step
      // rather than being computed from the index.
      dx0 = dx0+dx;  
      dy0 = dy0+dy;  
      sPoint  = new String(sPrefN+iCount);
      AddPoint(new QnPoliPoint(this,sPoint,dx0,dy0));  
      if(oConnection != null)
        oConnection.AddConnectedPoints(sPoint);
      iCount++;
    }
    if(oConnection != null)
      if(bByCheck)
        oConnection.AddConnectedPoints(sPoint1);
  }
  //--------------------------------------------------------------------------------------------------------   
  /**
   * Set equation polar points 
   * @param sPrefN  name prefix for the points, for example: 'P' and the name will be P1,P2,P3 ....
   * @param nPoints number of points to be generated
   * @param dAngleI Initial Angle
   * @param dAngleF Final Angle
   * @param sEq     Equation of the radius in x, where x is the angle in radians
   * @param sConn   Name of the connection
   */
  public void SetEquationPolarPoints(String sPrefN, int nPoints, double dAngleI,double dAngleF, String sEq, String sConn)
  {
    QnConnection   oConnection = null;
    if(sConn.length() != 0)
    {  
      oConnection = GetConnection(sConn);
      if(oConnection == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:"+sConn);
        return;
      }
    }
    // The check requires the final angle to be strictly greater than the initial one; equal angles
    // are rejected as well.
    if(dAngleI >= dAngleF)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, the fisrt angle must be greater than second one");
      return; 
    }
    int     nCount = 1;
    // Angles are in degrees and the step is the span divided by nPoints. The loop stops before
    // dAngleF, so the final angle itself is not generated. For example, 0 to 180 with 4 points
    // gives 0, 45, 90 and 135.
    double  dPart  = (dAngleF - dAngleI) / nPoints;
    double  dX, dY, dRadius;
    QnPoliPoint oPoint; 
    for(double dAngle = dAngleI; dAngle < dAngleF; dAngle += dPart)
    {
      // The equation sees x in radians, while PolarToRec is given the angle in degrees.
      PlotGraph.SetVariable("x", dAngle * Math.PI / 180);
      dRadius = PlotGraph.Eval(sEq);
      dX = PlotGraph.PolarToRec(dAngle, dRadius, true);
      dY = PlotGraph.PolarToRec(dAngle, dRadius, false);
      oPoint = new QnPoliPoint(this, sPrefN + nCount, dX, dY);
      AddPoint(oPoint);
      if(oConnection != null)
        oConnection.AddConnectedPoints(oPoint.GetName());
      nCount++;
    }
  }
  //--------------------------------------------------------------------------------------------------------   
  public void SetPerpendicularSegmentPoints(String sPrefN, String sPoint1, String sPoint2, double dLen, String sConn)
  {
    QnPoliPoint oPoint1 = GetPoint(sPoint1);
    QnPoliPoint oPoint2 = GetPoint(sPoint2);
    double      dAngle;
    if(oPoint1 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sPoint1));
      return;  
    }
    if(oPoint2 == null)
    {
      PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, Point not found:" + PlotGraph.RMacros(sPoint2));
      return;  
    }
    Object oConnection = null;
    if(sConn.length() != 0)
    {   
      oConnection = GetConnection(sConn);
      if(oConnection == null)
      {
        PlotGraph.SetError(GetSType() + "." + GetName() + ":" + " error, connection not found:" + sConn);
        return;  
      }
    }
    // This is the direction of sPoint2 seen from sPoint1.
    dAngle =  GetAngle(sPoint1,sPoint2);
    // A temporary point with this fixed name is created and then deleted before returning. Any
    // existing point of the same name is affected by this.
    String sAux = "__.__";
    SetTrajectoryPoint(sAux,sPoint2,dAngle,dLen,"");
    // The temporary point is placed at 90 degrees from the segment direction. Its angle from
    // sPoint2 gives the perpendicular direction used for the two output points.
    SetPolarPoint(sAux,sPoint2,sAux,90,dLen/2,"");
    dAngle =  GetAngle(sAux,sPoint2);
    DeletePoint(sAux);
    // The two points lie dLen/2 on opposite sides of sPoint2, 180 degrees apart, so together they
    // span dLen across sPoint2.
    SetTrajectoryPoint(sPrefN+1,sPoint2,dAngle,dLen/2,"");
    SetTrajectoryPoint(sPrefN+2,sPoint2,dAngle+180,dLen/2,"");
  }
}
