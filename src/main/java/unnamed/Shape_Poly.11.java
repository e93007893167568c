package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Shape_Poly implements ShapableGraph
	{
	private boolean m_visible=true;
	/**
	 * Points are stored by name; connections, labels and angles refer to them only through these
	 * keys.
	 */
	protected Hashtable m_HPoints=new Hashtable(100,0.5f);

//      *************************** QnConnection *******************************************************//

			class QnConnection
			{
			private Vector m_VectorSet;
			private  int m_wide;
			private  Color m_color2;
			private String m_type;
			private  int m_cicle;
			boolean m_xormode;


		public Color GetColor2()
				{
				return m_color2;
				}

		public void Cls()
				{
				m_VectorSet.removeAllElements();
				}

		public boolean GetXORMode()
				{
				return m_xormode;
				}


		public void SetCicle(int cicle)
				{
				int c;
				// The sign is ignored, so -3 is taken as 3. Values below 2 are rejected and the
				// previous cicle is kept.
				if((c=Math.abs(cicle))<2)
					{
					PlotGraph.SetError("Connection Error, cicle date not valid, it must be greater than 1");
					return;
					}
				m_cicle=c;
				}

		public void Rotate(double x,double y,double a)
				{
				String s="";
				Enumeration e=this.m_VectorSet.elements();
				Vector v=new Vector();
				// v collects names already handled, so a point listed more than once in the set is
				// rotated only once.
				while(e.hasMoreElements())
					{
					s=(String)e.nextElement();
					if(v.contains(s) == false)
						{
						v.addElement(s)  ;
						QnPoliPoint p=(QnPoliPoint)m_HPoints.get(s);
						p.Rotate(x,y,a);
						}
					}
				}

		public void Rotate(String s,double a)
				{
				// An empty set is reported as an error and nothing is rotated.
				if(m_VectorSet.size()==0)
					{
					PlotGraph.SetError(Shape_Poly.this.GetSType()+"."+Shape_Poly.this.GetName()+":"+" Error, No points for connection:"+Shape_Poly.this.GetName());
					return;
					}
				// The name is normalised the same way as point keys before lookup. The rotation is
				// then done about that point's current coordinates.
				s=PlotGraph.ValStrInString(s.trim());
				s=PlotGraph.ValIntNumInString(s);
				if(m_HPoints.containsKey(s) == false)
					{
					PlotGraph.SetError(Shape_Poly.this.GetSType()+"."+Shape_Poly.this.GetName()+":"+" Error, the point does not exist:"+s);
					return;
					}
				QnPoliPoint p=(QnPoliPoint)m_HPoints.get(s);
				Rotate(p.GetX(),p.GetY(),a);
				}

		private void PaintConnectionDottedCICCnd(Graphics g)
				{
				String s1="";
				Enumeration e;
				e=GetConnectedPoints();
				if(!e.hasMoreElements())
					{
					return;
					}
				s1=(String)e.nextElement();

				QnConnection c=new QnConnection(GetThePoli());
				c.SetWide(GetWide());

				int cicle=GetCicle();
				c.SetCicle(cicle);

				int n=1;
				c.SetLength(GetLength());
				c.SetColor(GetColor());
				c.SetType("dotted");

				String s2="";
				while(e.hasMoreElements())
					{
					s2=(String)e.nextElement();
					if(m_HPoints.containsKey(s1) == true)
						{
						// When n reaches a multiple of cicle, this segment is skipped and the
						// counter restarts. With cicle 3, two segments are painted and the third
						// is skipped.
						if(n%cicle==0)
							{
							n=1;
							s1=s2;
							continue;
							}
						n++;
						c.SetConnectedPoints(s1+" "+s2);
						c.PaintTheConnection(g);
						c.Cls();
						}
					}
				}

		public void SetWide(int wid)
				{
				// Widths below 1, including zero and negatives, are raised to 1.
				if(wid < 1)
					{
					wid=1;
					}
				m_wide=wid;
				}

		private void PaintConnectionSyn(Graphics g)
				{
				g.setColor(this.GetColor());
				String s1="";
				Enumeration e;
				e=this.GetConnectedPoints();
				QnPoliPoint p;
				if(e.hasMoreElements())
					{
					s1=(String)e.nextElement();
					p=(QnPoliPoint)m_HPoints.get(s1);
					}
				else
					{
					return;
					}
				// every segment starts at the first connected point
				int x=PlotGraph.GetDx(p.GetX());
				int y=PlotGraph.GetDy(p.GetY());
				int old_wide=GetWide();
				String s2="";
				while(e.hasMoreElements())
					{
					s2=(String)e.nextElement();
					if(m_HPoints.containsKey(s2) == true)
						{
						QnPoliPoint p2=(QnPoliPoint)m_HPoints.get(s2);
						DrawLine(g,x,y,PlotGraph.GetDx(p2.GetX()),PlotGraph.GetDy(p2.GetY()),old_wide);
						}
					}
				}

		public void SetType(String type)
				{
				// Macros are expanded before matching. Matching ignores case, and the stored type
				// is always the lower-case spelling. An unknown type reports an error and leaves
				// the previous type unchanged.
				type=PlotGraph.RMacros(type);
				if(type.equalsIgnoreCase("sec") == true)
					{
					this.m_type="sec";
					return;
					}

				if(type.equalsIgnoreCase("syn") == true)
					{
					this.m_type="syn";
					return;
					}

				if(type.equalsIgnoreCase("sync") == true)
					{
					this.m_type="sync";
					return;
					}

				if(type.equalsIgnoreCase("poli") == true)
					{
					this.m_type="poli";
					return;
					}
				if(type.equalsIgnoreCase("pol") == true)
					{
					this.m_type="pol";
					return;
					}
				if(type.equalsIgnoreCase("cic") == true)
					{
					this.m_type="cic";
					return;
					}

				if(type.equalsIgnoreCase("cicc") == true)
					{
					this.m_type="cicc";
					return;
					}


				if(type.equalsIgnoreCase("bezier") == true)
					{
					this.m_type="bezier";
					return;
					}

				if(type.equalsIgnoreCase("mbezier") == true)
					{
					this.m_type="mbezier";
					return;
					}

				if(type.equalsIgnoreCase("pbezier") == true)
					{
					this.m_type="pbezier";
					return;
					}

				if(type.equalsIgnoreCase("pmbezier") == true)
					{
					this.m_type="pmbezier";
					return;
					}

				if(type.equalsIgnoreCase("pmbezieri") == true)
					{
					this.m_type="pmbezieri";
					return;
					}

				if(type.equalsIgnoreCase("multiple") == true)
					{
					this.m_type="multiple";
					return;
					}

				if(type.equalsIgnoreCase("gradient") == true)
					{
					this.m_type="gradient";
					return;
					}

				if(type.equalsIgnoreCase("inverted") == true)
					{
					this.m_type="inverted";
					return;
					}

				if(type.equalsIgnoreCase("dotted") == true)
					{
					this.m_type="dotted";
					return;
					}

				if(type.equalsIgnoreCase("pattern") == true)
					{
					this.m_type="pattern";
					return;
					}

				if(type.equalsIgnoreCase("dottedcic") == true)
					{
					this.m_type="dottedcic";
					return;
					}

				PlotGraph.SetError("Connection Error, type connection not valid:"+type);
				return ;
				}
			}

//      *************************** QnPoliLabel *******************************************************//

		class QnPoliLabel
			{
			String m_point1="",m_point2="";
			String m_gstring="";
			Shape_Poly m_thePoli;
			boolean m_type_label=true;
			int m_type=2;

			public boolean IsGood()
				{
				return QnGraphicString.IsGraphicString(m_gstring);
				}

			/**
			 * This delegates to the two-point constructor, which leaves m_type at 2, so it is set
			 * to 1 afterwards.
			 */
			QnPoliLabel(Shape_Poly thePoli,QnPoliPoint v1,String s)
				{
				this(thePoli,v1,null,s);
				m_type=1;
				}

			QnPoliLabel(Shape_Poly thePoli,QnPoliPoint v1,QnPoliPoint v2,String s)
				{
				// A null first point leaves the label unregistered, with empty point names.
				if(v1 == null)
					{
					return;
					}
				// Empty text means an automatic label (coordinates or distance) that Upadate
				// rewrites. Any other text is kept as given.
				if(s.length()==0)
					{
					m_type_label=true;
					}
				else
					{
					m_type_label=false;
					}
				String st="";

				if(v2 == null)
					{
					st=GetName()+"."+v1.GetName();
					m_point1=v1.GetName();
					}
				else
					{
					st=GetName()+"."+v1.GetName()+"."+v2.GetName();
					m_point1=v1.GetName();
					m_point2=v2.GetName();
					}

				m_thePoli=thePoli;
				QnGraphicString gs=new QnGraphicString(st,0,0);
				gs.AddString(s);
				m_gstring=st;
				// The graphic string is registered under m_gstring. CleanData and Upadate find it
				// by that key.
				QnGraphicString.AddGraphicString(m_gstring,gs);
				}

			public String GetName()
				{
				return m_gstring;
				}


			public void CleanData()
				{
				QnGraphicString.DeleteGraphicString(m_gstring);
				return;
				}

			public void Upadate()
				{
				if(QnGraphicString.IsGraphicString(m_gstring)==false)
					{
					return;
					}
				double x,y;

				// If a referenced point has been removed, the label's graphic string is deleted so
				// the label disappears.
				if(Shape_Poly.this.IsPoint(m_point1)==false)
					{
					this.CleanData();
					return;
					}
				QnPoliPoint p1=Shape_Poly.this.GetPoint(m_point1);
				QnPoliPoint p2=null;
				QnGraphicString gs=QnGraphicString.GetGraphicString(m_gstring);
				if(m_type==1)
					{
					x=p1.GetX();
					y=p1.GetY();
					if(m_type_label==true)
						{
						gs.Cls();
						gs.AddString(p1.GetName()+"("+PlotGraph.GetLabelNumFormat(p1.GetX())+","+PlotGraph.GetLabelNumFormat(p1.GetY())+")");
						}
					}
				else
					{
					if(Shape_Poly.this.IsPoint(m_point2)==false)
						{
						QnGraphicString.DeleteGraphicString(m_gstring);
						return;
						}
					p2=Shape_Poly.this.GetPoint(m_point2);
					// A two-point label sits at the midpoint of the segment.
					x=(p1.GetX()+p2.GetX())/2.0;
					y=(p1.GetY()+p2.GetY())/2.0;
					if(m_type_label==true)
						{
						gs.Cls();
						double v=Shape_Poly.this.GetDistance(m_point1,m_point2);
						gs.AddString("d("+p1.GetName()+","+p2.GetName()+")="+PlotGraph.GetLabelNumFormat(v));
						}
					}
				// In mode 2 the position is passed on as radius and angle instead of x and y.
				if(PlotGraph.m_mode==2)
					{
					double r=PlotGraph.RecToPolar(x,y,2,true);
					double a=PlotGraph.RecToPolar(x,y,2,false);
					x=r;
					y=a;
					}

				gs.SetCoor(x,y);
				}

			public void SetType(boolean tx)
				{
				m_type_label=tx;
				}
			}

//      *************************** QnAngle *******************************************************//

		class QnAngle
			{
			private QnPoliPoint m_Point_vertex;
			private QnPoliPoint m_Point_A;
			private QnPoliPoint m_Point_B;
			private Shape_Poly thePoli=null;
			private Color m_color=Color.black;
			private boolean m_fill=false;
			private double m_length=0.2;
			private boolean m_visible=true;
			private double m_value=0;
			private boolean m_angle_degre_rad=true;

			boolean m_out_angle=false;
			/**
			 * The length is capped at 1 so the arc never reaches past the shorter arm. There is no
			 * lower bound.
			 */
			public void SetLength(double l)
					{
					if(l>1)
						{
						l=1;
						}
					m_length=l;
					}

			QnAngle(Shape_Poly thePoli,QnPoliPoint v,QnPoliPoint v1,QnPoliPoint v2)
					{
					this.thePoli=thePoli;
					m_Point_vertex=v;
					m_Point_A=v1;
					m_Point_B=v2;
					}

			public double GetValue()
					{
					// If any of the three points has been removed, an error is reported and 0 is
					// returned.
					if(IsPoint(m_Point_vertex.GetName()) == false || IsPoint(m_Point_A.GetName()) == false || IsPoint(m_Point_B.GetName()) == false)
						{
						PlotGraph.SetError("poly error: angle`s points missing");
						return 0;
						}
					double vx=m_Point_vertex.GetX();
					double vy=m_Point_vertex.GetY();
					double v1x=m_Point_A.GetX();
					double v1y=m_Point_A.GetY();
					double v2x=m_Point_B.GetX();
					double v2y=m_Point_B.GetY();
					double d1=Math.sqrt((v1x-vx)*(v1x-vx)+(v1y-vy)*(v1y-vy));
					double d2=Math.sqrt((v2x-vx)*(v2x-vx)+(v2y-vy)*(v2y-vy));
					double r=0;
					if(d1<d2)
						{
						// Dividing by 1/m_length is the same as multiplying by m_length, so the
						// arc radius is that fraction of the shorter arm. With arms 5 and 8 and
						// length 0.2, r is 1.
						r=d1/(1/m_length);
						}
					else
						{
						r=d2/(1/m_length);
						}
					int rx=PlotGraph.DeviceDistanceX(r);
					int ry=PlotGraph.DeviceDistanceY(r);
					int vxd=PlotGraph.GetDx(vx);
					int vyd=PlotGraph.GetDy(vy);
					double a1=PlotGraph.GetFixedAngle(v1x-vx,v1y-vy,true);
					double a2=PlotGraph.GetFixedAngle(v2x-vx,v2y-vy,true);
					double a=Math.abs(a1-a2);
					double l;
					if(a1<a2)
						{
						l=a1;
						}
					else
						{
						l=a2;
						}
					// This keeps the drawn angle at 180 degrees or less by taking the other side.
					// With a1=10 and a2=300, a becomes 70 and l becomes 300, so the arc runs from
					// 300 to 370, which is 10 degrees.
					if(a>180)
						{
						l=a+l;
						a=360-a;
						}
					String s="";
					double ax,ay;
					double av;
					// The inner angle is labelled at its bisector. The outer angle shows 360-a and
					// is labelled on the opposite side, 180 degrees further on.
					if(m_out_angle==false)
						{
						av=a;
						l=l+a/2.0;
						}
					else
						{
						av=360-a;
						l=l + a/2.0+180;
						}
					// 0.017453292519943295 is pi/180, so this turns the label angle from degrees
					// into radians for cos and sin.
					double an=l*0.017453292519943295;
					ax=r*Math.cos(an);
					ay=r*Math.sin(an);
					double xx=ax+vx;
					double yy=ay+vy;

					int xxx=PlotGraph.GetDx(xx);
					int yyy=PlotGraph.GetDy(yy);

					if(m_angle_degre_rad==true)
						{
						s=PlotGraph.GetLabelNumFormat(av);
						}
					else
						{
						// This writes the angle as a multiple of pi when QnFraction converts it;
						// 90 degrees gives 0.5. Otherwise it falls back to the plain radian value.
						QnFraction f=new QnFraction(av/180);
						if(f.IsConverted()==true)
							{
							s="pi*("+f.GetFraction()+")";
							}
						else
							{
							double v=av*0.017453292519943295;
							s=PlotGraph.GetLabelNumFormat(v);
							}
						}
					// The value is parsed back from the formatted label text, so it carries the
					// label's rounding.
					m_value=PlotGraph.Eval(s);
					return m_value;

					}

			public void SetColor(Color color)
					{
					m_color=color;
					}


			public void SetVisible(boolean visible)
					{
					m_visible=visible;
					}

			public void SetExternAngleVisible(boolean visible)
					{
					m_out_angle=visible;
					}

			public void SetFill(boolean fill)
					{
					m_fill=fill;
					}

			public void SetDeeg_Rad(boolean deeg_rad)
					{
					m_angle_degre_rad=deeg_rad;
					}

			public boolean PaintTheAngle(Graphics g,String up)
					{
					// This returns false only when a defining point no longer exists. A hidden
					// angle still returns true.
					if(IsPoint(m_Point_vertex.GetName()) == false || IsPoint(m_Point_A.GetName()) == false || IsPoint(m_Point_B.GetName()) == false)
						{
						return false;
						}
					if(m_visible==false)
						{
						return true;
						}

					double vx=m_Point_vertex.GetX();
					double vy=m_Point_vertex.GetY();
					double v1x=m_Point_A.GetX();
					double v1y=m_Point_A.GetY();
					double v2x=m_Point_B.GetX();
					double v2y=m_Point_B.GetY();
					double d1=Math.sqrt((v1x-vx)*(v1x-vx)+(v1y-vy)*(v1y-vy));
					double d2=Math.sqrt((v2x-vx)*(v2x-vx)+(v2y-vy)*(v2y-vy));
					double r=0;
					if(d1<d2)
						{
						// This uses the same radius rule as GetValue, so the painted arc and the
						// computed value agree.
						r=d1/(1/m_length);
						}
					else
						{
						r=d2/(1/m_length);
						}
					int rx=PlotGraph.DeviceDistanceX(r);
					int ry=PlotGraph.DeviceDistanceY(r);
					int vxd=PlotGraph.GetDx(vx);
					int vyd=PlotGraph.GetDy(vy);

					int rx2,ry2;
					rx2=2*rx;
					ry2=2*ry;
					g.setColor(m_color);

					double a1=PlotGraph.GetFixedAngle(v1x-vx,v1y-vy,true);
					double a2=PlotGraph.GetFixedAngle(v2x-vx,v2y-vy,true);
					double a=Math.abs(a1-a2);
					double l;
					if(a1<a2)
						{
						l=a1;
						}
					else
						{
						l=a2;
						}
					if(a>180)
						{
						l=a+l;
						a=360-a;
						}
					double ax,ay;
					g.setColor(m_color);
					String cad="";
					double av;
					// angle at which the label is placed
					double lm;
					if(m_out_angle==false)
						{
						av=a;
						lm=l+a/2.0;

						if(m_fill==true)
							{
							// fillArc and drawArc take start and sweep in whole degrees,
							// counterclockwise, so the fractional part is dropped here.
							g.fillArc(vxd-rx,vyd-ry,rx2,ry2,(int)l,(int)a);
							// After a fill, the outline is drawn in black rather than in m_color.
							g.setColor(Color.black);
							}
						g.drawArc(vxd-rx,vyd-ry,rx2,ry2,(int)l,(int)a);
						}
					else
						{
						av=360-a;
						lm=l+a/2.0+180;
						if(m_fill==true)
							{
							// The outer arc starts where the inner one ends (l+a) and sweeps the
							// remaining 360-a degrees.
							g.fillArc(vxd-rx,vyd-ry,rx2,ry2,(int)(l+a),(int)(360-a));
							g.setColor(Color.black);
							}
						g.drawArc(vxd-rx,vyd-ry,rx2,ry2,(int)(l+a),(int)(360-a));
						}
					double an=lm*0.017453292519943295;
					ax=r*Math.cos(an);
					ay=r*Math.sin(an);
					double xx=ax+vx;
					double yy=ay+vy;

					int xxx=PlotGraph.GetDx(xx);
					int yyy=PlotGraph.GetDy(yy);
					g.setColor(Color.black);
					if(m_angle_degre_rad==true)
						{
						cad=PlotGraph.GetLabelNumFormat(av);
						}
					else
						{
						QnFraction f=new QnFraction(av/180);
						if(f.IsConverted()==true)
							{
							cad="pi*("+f.GetFraction()+")";
							}
						else
							{
							double v=av*0.017453292519943295;
							cad=PlotGraph.GetLabelNumFormat(v);
							}
						}
					m_value=PlotGraph.Eval(cad);
					cad=up+"="+cad;
					g.drawString(cad,xxx,yyy);
					return true;
					}
			}
	}
