/*
 * A palette component: a canvas shows a grid of 6 levels per channel, and a mouse release on a
 * cell records that color. The release also fills the red, green and blue fields and the sample
 * labels, publishes the color and the component name as PlotGraph variables, then fires the
 * "color" event. The grid colors come from one static table shared by all instances and built by
 * the first canvas created. Scripts reach the component through ExecuteCommand, which answers
 * "about" and "gcolor" itself and passes other commands to the base class.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

public class Comp_ColorPicker extends Component_AbstractBase implements MouseListener{
  // *****************   COMPONENT INITIALIZATION
	int[] colorValues = { 0xff, 0xcc, 0x99, 0x66, 0x33, 0x00 };
  Color selectedColor;
  Component setComponent;
  
	static Color[] colors = null;
	ColorCanvas canvas;
	TextField rtext, gtext, btext;
	Label sample, samphex;

	public boolean IsValidEvent(String comp_event){
		// Accepts only an event whose text, after PlotGraph.RMacros, is exactly "color".
		if(PlotGraph.RMacros(comp_event).equals("color") ){
			return true;
		}
		return false;
	}
   
	public boolean SetUpInstance(String filename){
		// Has the file been error Free?
		if(PlotGraph.HasTopError()){
			return false;
		}
		return true;
	}

	public void mouseClicked(MouseEvent e){ }

	public void mousePressed(MouseEvent e){}
	public void mouseDragged(MouseEvent e){}

	// get Frame of Component
	static final Frame getFrameParent(Component Cmp) {
		// Walks up the parent chain until a Frame is found, and returns null if the top is reached
		// first.
		if(Cmp==null)
			return null;
		if(Cmp instanceof Frame){
			return (Frame) Cmp;
		}else{
			return getFrameParent(Cmp.getParent());
		}
	}

	public void mouseReleased(MouseEvent e) {
    int ncolors = colorValues.length;
    
		int x = e.getX(), y = e.getY(), index;
		// cwid and chgt are set by ColorCanvas.paint, so the cell under the pointer follows the
		// canvas's painted size.
		int iy = y / canvas.chgt;
		int ix = x / canvas.cwid;

    // Check that click is valid
		if(iy<0 || iy>=ncolors || ix<0 || ix>=(ncolors*ncolors) )
			return;

		// The row picks red, and the column splits into green (ix / ncolors) and blue (ix %
		// ncolors); e.g. with 10 by 10 cells, x=75 and y=25 give iy=2 and ix=7, so r=0x99, g=0xcc,
		// b=0xcc.
		int r = colorValues[iy];
		int g = colorValues[ix/ncolors];
		int b = colorValues[ix % ncolors];
		selectedColor = new Color(r, g, b);
		rtext.setText(r + "");// rojo
		gtext.setText(g + ""); // verde
		btext.setText(b + ""); // azul

		// Same cell in the table, whose order is red outermost, then green, then blue: 2*36+7 = 79
		// for the example above.
		index = iy * ncolors * ncolors + ix;
		sample.setBackground( colors[index] );
		samphex.setText( getHexString(colors[index]));

    // Variables are set before the event fires, so handlers of "color" can read _COLOR_ and
    // _COMP_.
    SetStateVariables();
    ExecuteEvent("color");
	}

	// ColorPicker construccion
	public Comp_ColorPicker() {
		setBackground(Color.lightGray);
		setLayout(new BorderLayout(1, 1));
		Panel p2 = new Panel();
		p2.setLayout(new BorderLayout(1, 1));
		p2.setFont(new Font("SansSerif", Font.PLAIN, 10));

		// Create building blocks
		canvas = new ColorCanvas(this, 10);
		p2.add("Center", canvas);
		Panel p3 = new Panel( new GridLayout(1,9) );
		Label rl = new Label("Red:", Label.RIGHT);
		rtext = new TextField(3);
		p3.add(rl);p3.add(rtext);
		Label gl = new Label(" Green:", Label.RIGHT);
		gtext = new TextField(3);
		p3.add(gl);p3.add(gtext);
		Label bl = new Label(" Blue:", Label.RIGHT);
		btext = new TextField(3);
		p3.add(bl);p3.add(btext);
		Label l = new Label(" Sample:", Label.RIGHT);
		sample = new Label("  Color  ");
		p3.add(l);p3.add(sample);
		sample.setBackground(Color.black);
		samphex = new Label("(000000)    ");
		p3.add(samphex);
		p2.add("South", p3);
		add("Center", p2);
		
		canvas.addMouseListener(this);
	}
   
	public void ExecuteCommand(StringTokenizer ex_st, String comp_event){

		if(ex_st.countTokens() == 0){return;}
		String com = ex_st.nextToken();

		if(com.equalsIgnoreCase("about")){
			 if(ex_st.hasMoreTokens()){
				String str = ex_st.nextToken();
				// With a further token, the text is stored in the string variable of that name;
				// otherwise it is shown as a notice.
				PlotGraph.AddStrVar(str, About());
			}
			else{
				SetNotice(About());
			}
			return;
		}else
		
		if(com.equalsIgnoreCase("gcolor")){
			if(ex_st.countTokens()<1){
				SetError(" not enough parameters in operation:" + com);
				return;
			}
			// Stores the selected color's hash code, which for Color is its packed ARGB value.
			// Reports an error if nothing has been clicked yet.
			if(getSelectedColor() == null){
				SetError(" no color selected in operation:" + com);
				return;
			}
			PlotGraph.SetVariable(ex_st.nextToken(), getSelectedColor().hashCode());
			return;
		}else{
			// Other commands are re-read from the full event text, dropping its first token,
			// before the base class handles them.
			StringTokenizer st = new StringTokenizer(comp_event);
			st.nextToken();
			super.ExecuteCommand(st, comp_event);
		}
	}
   
	public void mouseMoved(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	/**
	 * Clamps to 0..255, and text that is not an integer yields 0; e.g. "300" gives 255 and "abc"
	 * gives 0.
	 */
	public int getLimitedInt(String txt) {
		int value = 0;
		try {
			value = Integer.parseInt(txt);
			if (value < 0)
				value = 0;
			if (value > 255)
				value = 255;
		} catch (java.lang.NumberFormatException e) {
			// numeric value is not correct
		}
		return value;
	}

	static class ColorCanvas extends Canvas {
		int cwid;  // color selector rectangle width
		int chgt;  // selector rectangle height
		Dimension prefsize;
		// owning picker
		final Comp_ColorPicker myPicker;

		ColorCanvas(Comp_ColorPicker comp, int scale) {
			this.myPicker = comp;
			int nc = comp.colorValues.length;

			// With 6 levels and scale 10 the preferred size is 360 by 60 pixels.
			int rw = nc * nc * scale;
			int rh = nc * scale;
			prefsize = new Dimension(rw, rh);
			setSize(prefsize);
			int index = 0;
			// shared color table, built once
			if (colors == null) {
				colors = new Color[nc * nc * nc];
				for (int i = 0; i < nc; i++) {
					for (int j = 0; j < nc; j++) {
						for (int k = 0; k < nc; k++) {
							// Entry index is i*nc*nc + j*nc + k, matching the row and column
							// mapping in mouseReleased.
							int r = comp.colorValues[i];
							int g = comp.colorValues[j];
							int b = comp.colorValues[k];
							int argb = r << 16 | g << 8 | b;
							colors[index] = new Color(argb);
							index++;
						}
					}
				}
			}
		}

		public void paint(Graphics g) {
			int nc = myPicker.colorValues.length;               // Derived from component

			int width = getSize().width;
			int height = getSize().height;
			// Integer division can leave a right and bottom margin, and each cell is inset by 2
			// pixels so light gray lines show between cells.
			cwid = width / (nc * nc);
			chgt = height / nc;

			g.setColor(Color.lightGray);
			g.fillRect(0, 0, width, height);
			for (int i = 0; i < nc; i++) {
				for (int j = 0; j < nc * nc; j++) {
					g.setColor(colors[i * nc * nc + j]);
					g.fillRect(j * cwid + 2, i * chgt + 2, cwid - 2, chgt - 2);
				}
			}
			g.setColor(Color.black);
			g.drawRect(0, 0, width - 1, height - 1);
		}

		public Dimension getPreferredSize() {
			return prefsize;
		}
	}

	// ************* CUSTOM METHODS

  public Color getSelectedColor(){
    return selectedColor;
  }

	/**
	 * Each channel is written as two lower-case hex digits, zero-padded; e.g. (0, 204, 153) gives
	 * "(00cc99)" plus trailing spaces.
	 */
	public String getHexString(Color c) {
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		int r = c.getRed();
		if (r < 0x10)
			sb.append('0');
		sb.append(Integer.toString(r, 16));
		int g = c.getGreen();
		if (g < 0x10)
			sb.append('0');
		sb.append(Integer.toString(g, 16));
		int b = c.getBlue();
		if (b < 0x10)
			sb.append('0');
		sb.append(Integer.toString(b, 16));
		sb.append(")    ");
		return sb.toString();
	}

	/**
	 * Normalizes the three fields in place and shows the result in the sample labels;
	 * selectedColor and the PlotGraph variables are left unchanged.
	 */
	public void grabValuesAndSet() {
		String rs = rtext.getText().trim();
		String gs = gtext.getText().trim();
		String bs = btext.getText().trim();
		int r = getLimitedInt(rs);
		int g = getLimitedInt(gs);
		int b = getLimitedInt(bs);
		rtext.setText(r + "");
		gtext.setText(g + "");
		btext.setText(b + "");
		Color c = new Color((r << 16) | (g << 8) | b);
		sample.setBackground(c);
		samphex.setText(getHexString(c));
	}
	
  private void SetStateVariables(){
    // _COLOR_ holds the packed ARGB integer, and getSelectedColor is not null here because
    // mouseReleased assigns it before the call.
    PlotGraph.SetVariable("_COLOR_", getSelectedColor().hashCode());
    PlotGraph.AddStrVar("_COMP_", this.getName());
  }
  
  /**
   * Builds a multi-line text starting with the component type from GetType; the "about" command
   * uses it.
   */
  public String About(){
    StringBuffer about = new StringBuffer();
    about.append(GetType()).append('\n');
	about.append("Version: 1.0").append('\n');
	about.append("Author: Jane Doe").append('\n');
	about.append("email: jane.doe@mail.example").append('\n');
	about.append("Date:  May 2004");
	
    return about.toString();
  }

} // END OF Class Comp_ColorPicker ***************************************
