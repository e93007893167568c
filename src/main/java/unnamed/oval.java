/*
 * Models a named, filled oval that is set up from a text command, changed by later commands and
 * drawn on the plot. SetUpInstance builds it from a name, a center, two axis lengths and an
 * optional color, and ParseCommand then handles per-object operations. Both evaluate each number
 * through PlotGraph and stop at the first evaluation error, so fields change only after every
 * value has parsed. PaintElements turns the stored world values into device pixels at draw time.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class oval implements QueenLoadable {

	/**
	 * Static, so one type number is shared by every oval, and SetTypeNumber on any instance
	 * changes it for all of them.
	 */
	private static int m_type = 0;
        private double m_x, m_y, m_ra, m_rb;
        private Color  m_color = Color.blue;
	private boolean m_visible = true;
	private String m_name="";
        public void PaintElements(Graphics g) {
		if (!m_visible) return;
		// Center and sizes are converted on each paint, so a change of plot scale takes effect
		// without touching the fields.
		int dx = PlotGraph.GetDx(m_x);
                 int dy = PlotGraph.GetDy(m_y);
		int w  = PlotGraph.DeviceDistanceX(m_ra);
		int h  = PlotGraph.DeviceDistanceY(m_rb);
		g.setColor(Color.black);
		// The black oval is 4 pixels larger and drawn first, which leaves a 2-pixel black rim. For
		// example, w=20 gives a black oval 24 wide from dx-12 and a colored one 20 wide from
		// dx-10.
		int sz_fill=4;
		g.fillOval(dx-(w+sz_fill)/2,
			dy-(h+sz_fill)/2,
			w+sz_fill,h+sz_fill);
		g.setColor(m_color);
		g.fillOval(dx-w/2,dy-h/2, w,h);
	}

	public boolean SetUpInstance(String par_list){
		double ra=0,rb=0;
		double a=0,b=0;
		String name;
		StringTokenizer st = new StringTokenizer(par_list," ");
		// name plus four numeric parameters
		if (st.countTokens() < 5 ) {
			PlotGraph.SetError(GetTypeName()+" command error, not enough parameters for initialization");
			return false;
		}
		name =st.nextToken();
		a = PlotGraph.Eval(st.nextToken());
		if (PlotGraph.LookForErrorJep()) return false;
		b = PlotGraph.Eval(st.nextToken());
		if (PlotGraph.LookForErrorJep()) return false;
		ra = PlotGraph.Eval(st.nextToken());
		if (PlotGraph.LookForErrorJep()) return false;
		rb = PlotGraph.Eval(st.nextToken());
		if (PlotGraph.LookForErrorJep()) return false;
                 // Blue is used when no color token is given.
                 Color col = Color.blue;
		if (st.hasMoreTokens()) {
                         col = PlotGraph.GetTheColor(st.nextToken(), PlotGraph.GetTheColor());
		}
                 SetOval(name,a, b, ra,  rb, col);
		return true;
	}

	public String toString() {
		return "("+PlotGraph.GetLabelNumFormat(m_x)+","+
			PlotGraph.GetLabelNumFormat(m_y)+") a="+
			PlotGraph.GetLabelNumFormat(m_ra)+", b="+
			PlotGraph.GetLabelNumFormat(m_rb);
	}


        oval(){

        }

        public String GetTypeName() { return getClass().getName();}

        public void SetOval(double a, double b, double a_axis, double b_axis, Color col) {
                m_x = a; m_y = b;
                m_ra = Math.abs(a_axis); m_rb = Math.abs(b_axis);
                m_color = col;
        }

	public  void SetOval(String name,double a, double b, double a_axis, double b_axis, Color col) {
		// The macro-expanded name is stored before the type check, so a rejected name is still
		// kept while the geometry stays unchanged. The check itself uses the raw name.
		m_name = PlotGraph.RMacros(name);
		// if variable "name" can be assign like this type of objet
		if (!PlotGraph.CanUseVariableLikeType(m_type,name)) return;
                m_x = a; m_y = b;
                // Negative axis lengths are stored as positive values, so -3 becomes 3.
                m_ra = Math.abs(a_axis); m_rb = Math.abs(b_axis);
                m_color = col;
	}

        public void SetCoor(double a, double b){
		m_x = a; m_y = b;
	}

        public void SetRadios(double a, double b) {
                m_ra = Math.abs(a); m_rb = Math.abs(b);
        }

        public void SetColor(Color col) {  m_color = col; }

        public void SetVisible(boolean clue){ m_visible = clue; }

        public void SetTypeNumber(int num_typ) { m_type = num_typ;}

        public boolean AddReference(String obj_name, String variable_link) {
		// see if your object is the same type of the variable name for it
		if (!PlotGraph.CanUseVariableLikeType(GetTypeNumber(), variable_link )) return false;
 		// Registers this object under the variable name in the shared object map, so the same oval
 		// can be reached by more than one name.
 		PlotGraph.m_external_objects.put(variable_link,this);
		return true;
	}

	public void DeleteInstance(String name) {
		// Removes the entry under this oval's own name; the argument is not used.
		PlotGraph.m_external_objects.remove(m_name);
	}
	
	public int GetTypeNumber() { return m_type;}

	public String GetList() { return toString();}

	public Object GetInstance(String name) { return this;}

        public void MouseEvent(int what, double xreal, double yreal, int xdev, int ydev) {
		// Only event code 3 is reported; other codes are ignored.
		if (what == 3) {
			PlotGraph.StrOutln("Clic en :" + what +
				"===>("+ PlotGraph.GetLabelNumFormat(xreal) + ","+
				PlotGraph.GetLabelNumFormat(yreal) + ")");
		}
	}

        /**
         * Returns false only when the command names another object, so a caller can offer it to
         * the next one. Every handled command returns true, including those that only report an
         * error.
         */
        public boolean ParseCommand(String str_input) {
		if (str_input.trim().length() == 0) return true;
		String my_name, com_op;
		double a=0,b=0,c=0,r=0;
		Color colors;
		StringTokenizer st = new StringTokenizer(str_input," ");
		// A bare name prints this oval's values when it matches m_name after macro expansion.
		if (st.countTokens() == 1) {
			String lobj =PlotGraph.RMacros(str_input) ;
			if (!m_name.equals(lobj)) return false; // not for me
			PlotGraph.SetNotice(GetTypeName()+": "+m_name+"="+toString());
			return true;
		}
		my_name = PlotGraph.RMacros(st.nextToken());
		com_op  = st.nextToken();
		// The name "....." matches every oval.
		if (!my_name.equals(".....") && !m_name.equals(my_name)) return false; // not for me
		if (com_op.equalsIgnoreCase("setc")) {
			// At least two values must follow, so the hasMoreTokens checks below always succeed.
			if (st.countTokens()<2) {
				PlotGraph.SetError(m_name+" command error, not enough parameters for the operation: "+com_op);
				return true;
			}
			a=b=r=0;
			if (st.hasMoreTokens()) {
				a= PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep()) return true;
			}
			if (st.hasMoreTokens()) {
				b= PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep()) return true;
			}
			SetCoor(a,b);
		}
		else if (com_op.equalsIgnoreCase("getc")) {
			if (!st.hasMoreTokens()) {
				PlotGraph.SetNotice(GetTypeName()+":"+m_name+" center("+PlotGraph.GetLabelNumFormat(m_x)+","+PlotGraph.GetLabelNumFormat(m_y)+")");
			} else {
				PlotGraph.SetVariable(st.nextToken(),m_x);
				if (st.hasMoreTokens()) {
					PlotGraph.SetVariable(st.nextToken(), m_y);
				}
			}
		} else if (com_op.equalsIgnoreCase("setax")) {
			if (st.countTokens()<2) {
				PlotGraph.SetError(m_name+" command error, not enough parameters for the operation: "+com_op);
				return true;
			}
			a=b=r=0;
			if (st.hasMoreTokens()) {
				a= PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep()) return true;
			}
			if (st.hasMoreTokens()) {
				b= PlotGraph.Eval(st.nextToken());
				if (PlotGraph.LookForErrorJep()) return true;
			}
			SetRadios(a,b);
		}
		else if (com_op.equalsIgnoreCase("getax")) {
			if (!st.hasMoreTokens()) {
				PlotGraph.SetNotice(GetTypeName()+":"+m_name+" axis(a="+PlotGraph.GetLabelNumFormat(m_ra)+",b="+PlotGraph.GetLabelNumFormat(m_rb)+")");
			} else {
				PlotGraph.SetVariable(st.nextToken(),m_ra);
				if (st.hasMoreTokens()) {
					PlotGraph.SetVariable(st.nextToken(), m_rb);
				}
			}
		}
		else if (com_op.equalsIgnoreCase("color")) {
			// With no color token, PlotGraph.GetTheColor() is used.
			colors = PlotGraph.GetTheColor();
			if (st.hasMoreTokens()) {
				colors = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
			}
			SetColor(colors);
		}
		else if (com_op.equalsIgnoreCase("on"))  { SetVisible(true); }
		else if (com_op.equalsIgnoreCase("off")) { SetVisible(false);}
		else if (com_op.equalsIgnoreCase("set")) {
			// Needs x, y and both axes. This sets the geometry directly, with no name check,
			// unlike SetUpInstance.
			if (st.countTokens()<4) {
				PlotGraph.SetError(m_name+" command error, not enough parameters for the operation: "+com_op);
				return true;
			}
			a=b=c=r=0;
			a= PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			b= PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			c= PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
			r= PlotGraph.Eval(st.nextToken());
			if (PlotGraph.LookForErrorJep()) return true;
	        	colors = Color.blue;
			if (st.hasMoreTokens()) {
				colors = PlotGraph.GetTheColor(st.nextToken(),PlotGraph.GetTheColor());
			}
			SetOval(a,b,c,r,colors);
		}
		else {
			PlotGraph.SetError(m_name+" command error, operation does not exist:"+com_op);
			return true;
		}
		return true;
	}

        /**
         * Compares the name only, not the type number.
         */
        public boolean IsOfThisType(String my_name){
		return this.m_name.equals(my_name);
        }


}
