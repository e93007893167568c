package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class  flow implements QueenLoadable 
{
       private String m_name = "";
       private int m_type = 0;  
       
       //Punto que se esta arrastrando (el pivote, al presionarlo sobre el)
       //y el indice del punto que se esta moviendo.
       
       private PointClick m_point_draged  = null;
       
       private int m_index_moving = -1;
       //Radio del pivote en pixeles
       private int m_radio_pivot = 14;
      
      
       //Eventos que afectan a los puntos de control (controles)
       //Al activarse se incorpora el punto que lo activa a traves de la variable
       //_I_
       private boolean m_moving_clic  = true;
       private boolean m_moving_pressed = false;
       private boolean m_moving_released = false;
       private boolean m_moving_drag  = false;
       
       private boolean m_moveout_enabled = false;
       private boolean m_releasedout_enabled = false;
       private boolean m_enterplane_enabled = true;
       private boolean m_pressed_enabled = true; 
       
       
       //Objeto invisible
       private boolean m_invisible    = false;
       private boolean m_fill_pivot   = true;
       private boolean m_pivot_t      = false;
       
       
       //Commandos que son llamados en los eventos relacionados con los controles
       //de esta forma tenemos un control sobre este tipo de eventos
       private String  m_moving_control_command_pressed  = "";
       private String  m_moving_control_command_released = "";
       private String  m_moving_control_command_clic  = "";
       private String  m_moving_control_command_drag  = "";
       
       //Comandos de los eventos del mouse sobre el objeto y fuera de el
       private String m_drag_command = "";
       private String m_move_command = "";
       private String m_moveout_command = "";
       private String m_clicout_command  = "";
       
       private String m_dragout_command    = "";
       private String m_releasedout_command = "";
       
       
       
       //Comando de procesamiento y comandos de eventos del mouse
       private String  m_proc_command   = "";
       private String  m_enterplane_command = "";
       private String  m_pressed_command    = "";
       private String  m_released_command    = "";
       
       //Comando del ciclo de imagenes
       
       private String m_cicle_command    = "";
       
       //Guardará un Hashtable de posibles etiquetas para ser
       //mostrarlas en el plano a traves del numero de orden
       //que le corresponde a cada uno de los puntos al dibujarlos 
       private Hashtable m_HLabels   = new Hashtable();
       
       //Utilizar un color personalizable para cadauno de los puntos de control
       //la clave es el punto
       private Hashtable m_HCcolors = new Hashtable();
       
       //Habilita las operaciones con los puntos de control a traves del mouse
       private boolean m_control_enabled = false;
       
       //Los puntos de control pueden ser agregados con el mouse
       //(al presionar o arrastrar)
       private boolean m_autopoint     = true;
       
       //Habilita los comandos de movimiento de los puntos de control
       private boolean m_moving_control_enabled = true;
       
       //El objeto puede se activado o desactivado en la agenda gracia a este
       //flag
       private boolean m_enabled                = true;
       
       //Visibilidad de los objetos.
       private boolean m_pivot_visible  = true;
       private boolean m_visible        = true;
      
       
       
       private boolean m_mouse_inside   = false;
       private boolean m_new_enter      = true;
       private boolean m_new_exit       = false;
       
       
       
       
       
       private PointClick m_master         = new PointClick(0.0,0.0,false);
       private Color m_pcolor = Color.white;
       private int m_img_actual_index = 0;
 
      
      

       //Nombres de las variables reservadas para las coordenadas
       //y el indice del punto
       private String m_varx            = "_X_";
       private String m_vary            = "_Y_";
       private String m_vari            = "_I_";
       
       private Vector m_Vpoint             = new Vector();
       
       boolean m_no_move = true;
       
       private Polygon ParsePoints()
       {
           Polygon poly = new Polygon();
           
           for(int i=0;i<m_Vpoint.size();i++)
           {
            PointClick ptr = (PointClick)m_Vpoint.elementAt(i);
            poly.addPoint(PlotGraph.GetDx(ptr.X()),PlotGraph.GetDy(ptr.Y()));
           }
       
           return poly;
       }
       
       public Double[] GetpPackedPoints(String line)
       {
                Double[] rpoints=null;
            
                int count=0;
                String pline = ExpandInterval(line," ",false); 
                if(pline.length()==0) return null;
                            
                StringTokenizer st = new StringTokenizer(pline,", \n");
                // The array has two slots per token, x then y, so three indices give six entries.
                // Any bad index or evaluation error returns null, not a partial array.
                rpoints = new Double[((st.countTokens()*2))];
                while(st.hasMoreTokens())
                {
                    // Indices are evaluated as expressions, truncated to int and made positive, so
                    // -2.7 becomes 2. What index 0 means depends on GetPoint.
                    int index = Math.abs((int)PlotGraph.Eval(st.nextToken()));
                    if(PlotGraph.LookForErrorJep()) return null;
                    double point[] = GetPoint(index);
                    if(point==null) {return null;}
                    rpoints[count]   = new Double(point[0]);
                    rpoints[count+1] = new Double(point[1]);
                    count+=2;
               }
           return rpoints;
       }
       
       //Coloca n puntos sobre una elipse con centro (x,y)
       public void  SetAroundPoints(double x,double y,double r,double r_y,int n)
       {
            // The angle step is a full turn divided by n, starting at angle 0 on the positive x
            // axis. With n=4 the points are at 0, 90, 180 and 270 degrees. n=0 gives an infinite
            // step, but the loop then adds no points.
            double c   = 2.00*Math.PI/(double)n;
            double inc = 0.00;
            
            // Existing points are cleared first, and the pivot is put at the ellipse centre, not
            // on a point.
            this.Cls();
        
            this.SetPivote(x,y);
            
            for(int i=1;i<=n;i++)
            {
                double dx = x + (r*Math.cos(inc));
                double dy = y + (r_y*Math.sin(inc));
                
                PointClick p = new PointClick(dx,dy,false);
                
                this.m_Vpoint.addElement(p);
                inc+=c;
            }
       }
       
       public void  SetRandomPoints(double xl,double yl,double xu,double yu,int n)
       {
            
            // A zero width or height interval is refused. Reversed bounds are swapped below, so
            // the order given does not matter.
            if(xl==xu || yl==yu) {PlotGraph.SetError(this.GetTypeName()+":"+this.m_name+":"+"Command error, invalid interval for setran operation");return;}
               
            if (xl>xu) 
            {
                double t=xl;xl=xu;xu=t;
            }
            
            if (yl>yu) 
            {
                double t=yl;yl=yu;yu=t;
            }
            
            this.Cls();
        
            for(int i=1;i<=n;i++)
            {
                double rx = PlotGraph.Randoml(xl,xu);
                double ry = PlotGraph.Randoml(yl,yu);
                PointClick p = new PointClick(rx,ry,false);
                this.m_Vpoint.addElement(p);
            }
            
            // The pivot goes to the middle of the box, for example (0,0)-(10,4) gives (5,2).
            this.SetPivote((xu+xl)/2.00,(yu+yl)/2.00);
       }
        
       
       public int PreviouStep_CicleImage(int step)
       {
             
             m_img_actual_index-=java.lang.Math.abs(step);
             
             // Stepping below the first image wraps to the last one, whatever the step size. The
             // result is returned as a 1-based index.
             if(m_img_actual_index<0) m_img_actual_index=m_Vpoint.size()-1;
				 
             this.ExecuteCicleCommand();
              
             return m_img_actual_index+1;
       }
       
       public void ExecuteMovingControlCommand(int i,double x,double y,int what)
       {
            
            if(!this.m_moving_control_enabled) return;
           
            // The index and coordinates are published as script variables before any command runs,
            // and even if no command runs, so commands can read _I_, _X_ and _Y_.
            PlotGraph.SetVariable(m_vari,i);
            PlotGraph.SetVariable(m_varx,x);
            PlotGraph.SetVariable(m_vary,y);
            
            // what: 1 click, 2 drag, 3 pressed, 4 released. These codes differ from the MouseEvent
            // codes.
            if(what==1)
            {
                if( this.m_moving_control_command_clic.trim().equals("") ) return;
                PlotGraph.AddStrVar("_OBJNAME_",m_name);
                PlotGraph.ExecuteCommand(this.m_moving_control_command_clic,GetTypeName()+"("+this.m_name+")"+" moving control event clic ("+(i)+")");    
            }
            else
            if(what==2)
            {
                if( this.m_moving_control_command_drag.trim().equals("") ) return;
                PlotGraph.AddStrVar("_OBJNAME_",m_name);
                PlotGraph.ExecuteCommand(this.m_moving_control_command_drag,GetTypeName()+"("+this.m_name+")"+" moving control event drag ("+(i)+")");    
            }
            else
            if(what==3)
            {
                if( this.m_moving_control_command_pressed.trim().equals("") ) return;
                PlotGraph.AddStrVar("_OBJNAME_",m_name);
                PlotGraph.ExecuteCommand(this.m_moving_control_command_pressed,GetTypeName()+"("+this.m_name+")"+" moving control event pressed ("+(i)+")");    
            }
            else
            if(what==4)
            {
                if( this.m_moving_control_command_released.trim().equals("") ) return;
                PlotGraph.AddStrVar("_OBJNAME_",m_name);
                PlotGraph.ExecuteCommand(this.m_moving_control_command_released,GetTypeName()+"("+this.m_name+")"+" moving control event released ("+(i)+")");    
            }
       }
       
       
       public void ExecuteMoveOutCommand()
       {
              
            if(!this.m_moveout_enabled) return;
            
            if( this.m_moveout_command.trim().equals("") ) return;
            PlotGraph.AddStrVar("_OBJNAME_",m_name);
            PlotGraph.ExecuteCommand(this.m_moveout_command,GetTypeName()+"("+this.m_name+")"+" moveout event");
       }
       
       public void ExecuteReleasedOutCommand()
       {
              
            if(!this.m_releasedout_enabled) return;
            
            if( this.m_releasedout_command.trim().equals("") ) return;
            PlotGraph.AddStrVar("_OBJNAME_",m_name);
            PlotGraph.ExecuteCommand(this.m_releasedout_command,GetTypeName()+"("+this.m_name+")"+" releasedout event");
            
       }
       
       
       public void ExecutePressedCommand()
       {
            if(!this.m_pressed_enabled) return;
             
            if( this.m_pressed_command.trim().equals("") ) return;
            PlotGraph.AddStrVar("_OBJNAME_",m_name);
            PlotGraph.ExecuteCommand(this.m_pressed_command,GetTypeName()+"("+this.m_name+")"+" mouse pressed event");
       }
       
       public void ExecuteEnterPlaneCommand()
       {
            if(!this.m_enterplane_enabled) return;
             
            if( this.m_enterplane_command.trim().equals("") ) return;
            PlotGraph.AddStrVar("_OBJNAME_",m_name);
            PlotGraph.ExecuteCommand(this.m_enterplane_command,GetTypeName()+"("+this.m_name+")"+" mouse enterp event");
       }

	   public void SetProcCommand(String ss)
       {
            // A '#' in the script text stands for a line break. Set methods replace the command,
            // while Add methods append it on a new line.
            m_proc_command = ss.replace('#','\n');
       }
       
       public void AddReleasedCommand(String ss)
       {
           ss = ss.replace('#','\n');
           
            m_released_command=m_released_command+"\n"+ss;
       }
       
	   public void SetDragCommand(String ss)
       {
            m_drag_command = ss.replace('#','\n');
       }
       
       public void AddMoveCommand(String ss)
       {
           ss = ss.replace('#','\n');
           
            m_move_command=m_move_command+"\n"+ss;
       }
       
       public void  SetClicOutCommand(String ss)
       {
          this.m_clicout_command  = ss.replace('#','\n');
       }
       
       public void  AddDragOutCommand(String ss)
       {
           ss = ss.replace('#','\n');
           m_dragout_command =m_dragout_command+"\n"+ss;
       }
       
       public void SetCicleCommand(String ss)
       {
            m_cicle_command = ss.replace('#','\n');
                   
       }
        
       public void SetControlColor(int index,String thec)
       {
            //El indice 0 corresponde al color m_pcolor
            if(index==0)
            {
                m_pcolor=PlotGraph.GetTheColor(thec,PlotGraph.GetTheColor());
                return;
            }
            
            PointClick thep = this.Getobj(index);
            
            // Stop if the index lookup flagged an error, so no colour is stored for a null point.
            if(PlotGraph.HasTopError()) 
            {
                return;
            }
            
            //Caso contrario el index indica un punto de control
            //de manera que sera afectado este cambio
            if(m_HCcolors.containsKey(thep))
            {
                m_HCcolors.remove(thep);
            }
             
            // An empty colour string only removes the custom colour, so the point returns to the
            // default.
            if(thec.trim().length()==0) return;
            
            Color thecc = PlotGraph.GetTheColor(thec,PlotGraph.GetTheColor());
            
            m_HCcolors.put(thep,thecc);
            
       }
       
       
       public String About()
       {
            String s = "Objeto Cargable (individual):"+this.GetTypeName()+"\n";
            s+="Version: 1.0\n";
            s+="Autor: Autor Ejemplo\n";
            s+="email: autor@correo.example\n";
            s+="Fecha: Septiembre 2003";
            
            return s;       
       }
       
       //Puede existir mas de una forma que se pueda invocar a un constructor
       //por ahora se usa UpInstance
       public boolean SetUpInstance(String s)
       {
            return SetUpInstance(s,true);
       }
       
       public boolean SetUpInstance(String s,boolean first)
       {
            StringTokenizer st = null;
            String dummy = "";
            
            double x,y;
            
            // With first set, the first token is the object name and the rest of the string holds
            // the points. A name with no points is accepted and the current points are kept.
            if(first==true)
            {
                    st = new StringTokenizer(s);
                    
                    if(st.countTokens()<1) 
                    {
                        PlotGraph.SetError(this.GetTypeName()+" Error: not enough parameters to initialize: "+s);
                        return false;
                    }
                    
                    m_name    = PlotGraph.RMacros(st.nextToken());
                    
                    dummy = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(s,1));
                    
                    if(dummy.trim().length()==0) {return true;}
            }
            else
            {
                    dummy = PlotGraph.RMacros(s);
            }
            
            // Points are split by comma or newline, and each one must be exactly two expressions
            // "x y", such as "1 2, 3 4".
            st  = new StringTokenizer(dummy,"\n,");
            
            if(st.countTokens()<1) 
            {
                PlotGraph.SetError(this.GetTypeName()+" command error, point format error:  "+dummy);
                return false;
            }
             
            // The old points are cleared before parsing, so a format error part way leaves only
            // the points read so far.
            this.Cls();
            
            while(st.hasMoreTokens())
            {
                String tobj = st.nextToken();
                
                StringTokenizer st2 = new StringTokenizer(tobj);
                
                if(st2.countTokens()!=2) 
                {
                    PlotGraph.SetError(this.m_name+" command error, point format error: "+tobj);
                    return false;
                }
                 x  = PlotGraph.Eval(st2.nextToken());
                if(PlotGraph.LookForErrorJep()) return false; 
                 y  = PlotGraph.Eval(st2.nextToken());
                if(PlotGraph.LookForErrorJep()) return false;
                this.m_Vpoint.addElement(new PointClick(x,y,false));
            } 
            
            // The pivot starts on the first point.
            PointClick head = (PointClick)this.m_Vpoint.firstElement();
            
            if(head!=null)
            {
                this.SetPivote(head.X(),head.Y());    
            }
            else
            {
                this.SetPivote(0,0);
            }   
            
            
            return true;   
       
       }
       
       
       public void SetCicleImageAt(int index)
       {
            
          // The caller's index is 1-based. It is converted to 0-based and made positive, so -3
          // selects the same image as 3.
          index--;
          
          m_img_actual_index = java.lang.Math.abs(index);
               
          if(m_img_actual_index<m_Vpoint.size() && m_img_actual_index>=0) 
          {
                
                this.ExecuteCicleCommand();
                return;
          
          }
          
          PlotGraph.SetError(this.m_name+": The index is not valid:"+(index+1));
                

       }
       
	    public String toString()
      {
            
            if(this.m_enabled)
            {
            return this.GetTypeName()+"-"+this.m_name+"->(Points=>"+m_Vpoint.size()+"):"+"Enabled";
            }
            else
            {
            return this.GetTypeName()+"-"+this.m_name+"->(Points=>"+m_Vpoint.size()+"):"+"Diseable";
            }
      }
      
      
        
      public void TracePointPlane(int plane,String sclass)
      {
           if(m_Vpoint.isEmpty()) return;
        
           Enumeration chain = m_Vpoint.elements();
                    
           String xclass = PlotGraph.RMacros(sclass);
           
           // "*" labels every point. Otherwise the string is a list of 1-based indices, and
           // indices past the end are skipped without error.
           if(xclass.equals("*"))
           {
            
                while(chain.hasMoreElements())
                {        
                
                    PointClick thep = (PointClick)chain.nextElement();
                    double x = thep.X();
                    double y = thep.Y();
                             
                    // The label is the 1-based position of the point, followed by its custom label
                    // if there is one.
                    String labelp = "("+(m_Vpoint.indexOf(thep)+1)+") ";
                            
                    if(m_HLabels.containsKey(thep))
                    {
                         labelp += (String)m_HLabels.get(thep);
                               
                    }   
                             
                    PlotGraph.AddCoorClick(new PointClick(x,y,labelp,PlotGraph.m_label_color,plane,false));
                               
                }
                
                return;
                
           }
           
           StringTokenizer st  = new StringTokenizer(xclass," \n");
          
           while(st.hasMoreTokens())
           {
                
                int ge1   = Math.abs((int) PlotGraph.Eval(st.nextToken()));
                
                if(PlotGraph.LookForErrorJep()) return;
            
                ge1--;
                
            
                if(ge1<m_Vpoint.size())
                {
                    
                    PointClick thep = (PointClick)m_Vpoint.elementAt(ge1);
                        
                    double x = thep.X();
                    double y = thep.Y();
                             
                    String labelp = "("+(m_Vpoint.indexOf(thep)+1)+") ";
                            
                    if(m_HLabels.containsKey(thep))
                    {
                         labelp += (String)m_HLabels.get(thep);
                               
                    }   
                             
                    PlotGraph.AddCoorClick(new PointClick(x,y,labelp,PlotGraph.m_label_color,plane,false));
                    
                }
            }
            
      }
        
      public double GetPerimeter()
      {
            
            // This is the length of the open polyline through the points in order. The closing
            // segment is not added. For (0,0),(3,4),(3,0) the result is 5+4=9.
            if(m_Vpoint.size()<2) return 0;
            
            double perimetro=0.0;
            
            Enumeration ee= m_Vpoint.elements();
                
            PointClick get1 =(PointClick)ee.nextElement();
            //Punto inicial de partida
            double x1 = get1.X();
            double y1 = get1.Y();
            
            while(ee.hasMoreElements())
            {
                get1 =(PointClick)ee.nextElement();
                double x2 = get1.X();
                double y2 = get1.Y(); 
                double perimetroi = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
                perimetro += perimetroi;
                x1 = x2;
                y1 = y2;
            }
            
            return perimetro; 
            
        }
        
        
       public Double[] GetZonePoints()
       {
            if(m_Vpoint.isEmpty()) return null;
            
            Enumeration ee =  m_Vpoint.elements();
            // The points are flattened as x0,y0,x1,y1,... The result is null when there are no
            // points.
            Double rpoints[] = new Double[m_Vpoint.size()*2];
            int count  = 0;
            while(ee.hasMoreElements())
            {
                PointClick point =(PointClick)ee.nextElement();
                double x = point.X();
                double y = point.Y();
                rpoints[count++]=new Double(x);
                rpoints[count++]=new Double(y);
            }
            return rpoints;
       }
       
       public String GetTypeName()
        {
                String s = this.getClass().getName();
            
                return s;
        }
        
       public void SetEnabledEvents(String whichE,String clasn,boolean b)
       {
            // The class list may use intervals, which are expanded before the loop. The loop stops
            // at the first evaluation error or the first index that SetEnabledEvent refuses.
            clasn = ExpandInterval(clasn,",",false);
            
            StringTokenizer st = new StringTokenizer(clasn,", \n");
           
            while(st.hasMoreTokens())
            {
                int get1   = Math.abs((int)PlotGraph.Eval(st.nextToken()));
                if(PlotGraph.LookForErrorJep()) return;
                if(!SetEnabledEvent(whichE,get1,b)) return;
                
            }
       }
       
       private void p(final String s)
        {
            
            PlotGraph.StrOutln(s);
            
        }
        
        public int GetTypeNumber()
        {
            return m_type;
        }
        
        public void PaintCircleControl(Graphics g,int x,int y,Color drawc,int radio)
        {
           PaintCircleControl(g,x,y,drawc,radio,this.m_fill_pivot);     
        }
        
        
        public void PaintCircleControl(Graphics g,int x,int y,Color drawc,int radio,boolean fill_pivot)
        {
           
           
           // An unfilled pivot is drawn as a ring by XOR-ing two nested discs of radii r and r-4,
           // so the inner disc cancels the outer. Paint mode is restored at the end so later
           // drawing is not XOR-ed.
           if (!fill_pivot)
           {
                 
                 g.setColor(drawc);
                 g.setXORMode(Color.white);
                 g.fillOval(x-radio,y-radio,2*radio,2*radio);
                 g.fillOval(x-radio+4,y-radio+4,2*(radio-4),2*(radio-4)); 
                 
           }
           else
           {
                // A filled pivot is a black disc with a disc one pixel smaller in drawc on top,
                // which leaves a one pixel outline.
                if(m_pivot_t) g.setXORMode(Color.white);
                 
                 g.setColor(Color.black);
                 g.fillOval(x-radio,y-radio,2*radio,2*radio);
                 
                 g.setColor(drawc);
  		         g.fillOval(x-radio+1,y-radio+1,2*(radio-1),2*(radio-1));
                 
                 
           }
           
           
           g.setPaintMode();
           
           
        }
        
        
		
       //Tipos de evento (what): 1 mover, 2 arrastrar, 3 clic, 4 entrar al plano,
       //5 salir del plano, 6 presionar, 7 soltar
       public void MouseEvent(int what,double x,double y,int flotax,int flotay)
       {
           
         
          if(!m_enabled) return;
          
          PlotGraph.SetVariable(m_varx,x);
          PlotGraph.SetVariable(m_vary,y);
          
          int thedx = flotax;
          int thedy = flotay;
          
          //Si el punto se ubico dentro o en su defecto se agrega un punto
          //al objeto
          
          if(this.IsInside(thedx,thedy))
          {
                  
                  m_new_exit=true;
                  m_mouse_inside=true;
                  
                  if(what==3)
                  {
                      m_no_move = true;
                      this.ExecuteClicCommand();
                  }
                  else
                  if(what==2)
                  {
                      m_no_move = true;
                      this.ExecuteDragCommand();
                  }
                  else                   
                  if(what==1)
                  {
                  
                   // The first move event after a click or drag is swallowed, so the move command
                   // does not fire on the same gesture that just ran the click or drag command.
                   if(m_no_move)
                   {
                       m_no_move = false;
                       return;
                   } 
                   
                   this.ExecuteMoveCommand();
                  }
                  else                   
                  if(what==7)
                  {
                   this.ExecuteReleasedCommand();
                  }
                  else                   
                  if(what==6)
                  {
                   this.ExecutePressedCommand();
                  }
                  
                
          }
          else
          {
               
               
             m_new_enter     = true;
             m_mouse_inside  = false;
          }
          
          // Out commands are checked after the inside test has updated m_mouse_inside, so they see
          // the state of this same event.
          if(!m_mouse_inside)
          {
              if(what==3)
              {this.ExecuteClicOutCommand();}
              
              if(what==1)
              {this.ExecuteMoveOutCommand();}
              
              if(what==2)
              {this.ExecuteDragOutCommand();}
              
              if(what==6)
              {this.ExecutePressedOutCommand();}
              
              if(what==7)
              {this.ExecuteReleasedOutCommand();}
              
          }
          
          
          // Enter and exit commands fire only on a change of state: m_new_enter is re-armed each
          // time the mouse is outside and m_new_exit each time it is inside, so staying on one
          // side never repeats them.
          if(m_mouse_inside && m_new_enter)
          {
             m_new_enter=false;
             this.ExecuteEnterCommand();
          }
            
          if(!m_mouse_inside && m_new_exit)
          {
            m_new_exit=false;
            this.ExecuteExitCommand();
          } 
            
          
          if(what==4)
          {this.ExecuteEnterPlaneCommand();}
          else
          if(what==5)  
          {this.ExecuteExitplaneCommand();}
         
          
          //Si el punto se posiciono sobre el pivote y tambien se llevo a cabo
          //accion de un presionado o un arrastre sobre el entonces el pivote
          //empieza a arrastrarse a traves del Mouse
          
          if (what==2 || what==3 ||
               what==6 || what==7) 
          {

                // The pivot gets the event first; when it consumes it, control points and point
                // adding are skipped, so a press on the pivot never also adds a point.
                if(m_pivot_visible && this.m_enabled && m_visible && this.MoveObjectWithMouse(x,y,thedx,thedy,what)) 
                {
					return;
				}
            }
          
          
          //A este nivel podemos considerar como que todo lo relacionado con
          //el pivote a sido tratado y sea o no el pivote el que se ha activado
          //no importa mas ahora.
          
          if ((what==2 || what==3 ||
            what==6 || what==7) && (m_control_enabled || m_invisible) && m_enabled && (m_visible || m_invisible)) 
          {
              // Control points are handled even while the object is hidden if m_invisible is set,
              // so an invisible object can still be edited with the mouse.
              if(MoveControl(x,y,thedx,thedy,what)) return;
          }
          
          //Al presionar o arrastrar se agrega un punto al objeto
          if ((what==2 || what==3 ) && m_autopoint && m_visible )
            {

             // While zooming with the mouse a drag belongs to the zoom, so it must not also add
             // points to the object.
             if(PlotGraph.m_mouse_zoom && what==2) return;

             //Al arrastrar solo se agrega un punto si el mouse se aleja
             //mas de 18 pixeles del ultimo punto agregado
             if(m_Vpoint.size()>0 && what==2)
             {
                 
                 PointClick thelast = (PointClick)m_Vpoint.lastElement();
                 
                 int thelastx = PlotGraph.GetDx(thelast.X());
                 int thelasty = PlotGraph.GetDy(thelast.Y());
                 
                 double distance = Math.sqrt((thedx-thelastx)*(thedx-thelastx) + (thedy-thelasty)*(thedy-thelasty));
                            
                 if(distance>18.00)
                 {
                     this.AddPoint(x,y);
                 }
                 
                 return;			    				   			    		
             }

             this.AddPoint(x,y);
                    
                    
                    
            }
                  
         
          return;
                    
       }
       
       
       
       
       private boolean MoveObjectWithMouse(double x,double y,int thedx,int thedy,int what)
       {    
                  
                  // An active pivot drag is kept on by reference equality with m_master, so the
                  // drag goes on after the mouse leaves the pivot circle. A release (7) clears it,
                  // and the check below then handles a release made on the pivot.
                  if(this.m_point_draged==this.m_master && what==2)
	                {
                       
	                    this.Locate(0,x,y);
                       if(m_moving_drag)
                        this.ExecuteMovingControlCommand(0,x,y,2);
                        
	                    return true;
	                }
	                else
	                if(this.m_point_draged==this.m_master && what==7)
	                {
	                      m_point_draged=null;
	                      m_index_moving=-1;
	                } 
                 
                  //Si se actua sobre el pivote
                  if ( GetPolygonCircle(PlotGraph.GetDx(m_master.X()),PlotGraph.GetDy(m_master.Y()),this.m_radio_pivot,10).contains(thedx,thedy) && m_point_draged==null)
                  {
                       
                        if(what==2)
                        this.Locate(0,x,y);
                        
                        if(what==2)
                        this.ExecProcTranslate(0,x,y);
                        
                        if(what==3)
                        this.ExecProcSelected(0,m_master.X(),m_master.Y());
                        
                        if(what==3 && m_moving_clic)
                        this.ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),1);
                       else
                        if(what==2 && m_moving_drag)
                        this.ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),2);
                        else
                        if(what==6)
                        {
                           // A press on the pivot starts the drag state that the first branch
                           // above uses for later drags.
                           this.m_point_draged=this.m_master;
                           m_index_moving=0;
                           if(m_moving_pressed)
                            this.ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),3);
                        }
                        else
                        if(what==7)
                        {
                        
                         if(m_moving_released)
                            this.ExecuteMovingControlCommand(0,m_master.X(),m_master.Y(),4);
                        
                        }
                        return true;  
                  }
                  
         
            return false;        
       }
      

}
