package unnamed;
import java.awt.Color;
import java.awt.Scrollbar;
import java.util.StringTokenizer;

public class QnCustomWindow implements QnCustomComponent {

//                                                       Scroll command operations
private static void ScrollManager(String CmdLine,
								  QnScroll scroll,
								  StringTokenizer tokenStr,
								  String rawcmdline)
{
	if(!tokenStr.hasMoreTokens()){
		PlotGraph.SetError("scroll command error, not enough parameters");
		return;
	}
	String param=tokenStr.nextToken();
	if(param.equalsIgnoreCase("set")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		String var=tokenStr.nextToken();
		String tmp=PlotGraph.RMacros(var);
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		// Only values from the minimum up to getMaximum()-1 are accepted, because "range" stores
		// the maximum one above the user range.
		if(value>=scroll.getMinimum() && value<scroll.getMaximum()){
			// the maximum is stored one above the user range
			if(value==scroll.getMaximum()-1)value++;
			scroll.setValue(value);
			return;
		}
		PlotGraph.SetError("scroll command error, value is out of maximum value:"+value );
		return;
	}
	if(param.equalsIgnoreCase("get")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		String VarName=tokenStr.nextToken();
		int value=scroll.getValue();
		// This undoes the shift made by "set": a stored getMaximum() is reported as the user
		// maximum, so "get" returns the same value that was set.
		if(value==scroll.getMaximum())value--;
		PlotGraph.SetVariable(VarName,value);
		return;
	}
	if(param.equalsIgnoreCase("range")){
		if(tokenStr.countTokens()<2){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		String min=tokenStr.nextToken();
		String max=tokenStr.nextToken();
		String tmpmin=PlotGraph.RMacros(min);
		String tmpmax=PlotGraph.RMacros(max);
		int minimum=(int)PlotGraph.Eval(tmpmin);
		if(PlotGraph.LookForErrorJep()==true)return;
		int maximum=(int)PlotGraph.Eval(tmpmax);
		if(PlotGraph.LookForErrorJep()==true)return;
		// An equal or inverted bound is rejected before either setter runs, so a failed range
		// command leaves the scrollbar unchanged.
		if(minimum>=maximum){
			PlotGraph.SetError("scroll command error, range error minimum not valid");
				return;
		}
		scroll.setMinimum(minimum);
		// The maximum is stored one above the requested upper bound; for "range 0 10" the
		// scrollbar gets minimum 0 and maximum 11.
		scroll.setMaximum(maximum+1);
		return;
	}
	if(param.equalsIgnoreCase("incre")){
		if(tokenStr.countTokens()<1){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		String incre=tokenStr.nextToken();
		// The increment is taken as an absolute value, so a negative expression steps in the
		// positive direction. Unlike "set" and "range", this token is evaluated without macro
		// substitution.
		int value=Math.abs((int)PlotGraph.Eval(incre));
		if(PlotGraph.LookForErrorJep()==true)return;
		scroll.setUnitIncrement(value);
		return;
	}
	if(param.equalsIgnoreCase("setcmd")){
		// Every remaining token is joined with one trailing space each, so runs of spaces collapse
		// to one and the stored command ends in a space. With no tokens the command is empty.
		String value="";
		while(tokenStr.hasMoreTokens()){
			String tmp=tokenStr.nextToken();
			value=value+tmp+" ";
		}
		scroll.SetCommand(value);
		return;
	}
	if(param.equalsIgnoreCase("addcmd")){
		String value="";
		while(tokenStr.hasMoreTokens()){
			String tmp=tokenStr.nextToken();
			value=value+tmp+" ";
		}
		scroll.AddCommand(value);
		return;
	}
	if(param.equalsIgnoreCase("color")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("scroll command error, not enough parameters in operation:"+param );
			return;
		}
		// The color is read from the raw command line from its third word on, so it can hold
		// spaces that the tokenizer would split. "?" takes the other GetTheColor overload, and
		// other text falls back to light gray.
		String color=PlotGraph.GetTheRestOfTheString(rawcmdline,2);
		color=PlotGraph.RMacros(color);
		Color cl;
		if(!color.equalsIgnoreCase("?")){
			cl=PlotGraph.GetTheColor(color,Color.lightGray );
		}
		else cl=PlotGraph.GetTheColor();
		scroll.setBackground(cl);
		return;
	}
	if( (param.equalsIgnoreCase("horizontal")) ||
		(param.equalsIgnoreCase("h")) ){
		scroll.setOrientation(Scrollbar.HORIZONTAL);
		return;
	}
	if( (param.equalsIgnoreCase("vertical")) ||
		(param.equalsIgnoreCase("v"))
	){
		scroll.setOrientation(Scrollbar.VERTICAL);
		return;
	}
	if(param.equalsIgnoreCase("enabled")){
		scroll.setEnabled(true);
		return;
	}
	if( param.equalsIgnoreCase("disabled")){
		scroll.setEnabled(false);
		return;
	}
	if( param.equalsIgnoreCase("on")){
		scroll.setVisible(true);
		return;
	}
	if( param.equalsIgnoreCase("off")){
			scroll.setVisible(false);
			return;

	}
	PlotGraph.SetError("scroll command error, invalid operation:"+param );

}
//		                               Radio panel command operations
private static void RadioPanelManager(String CmdLine,
								 QnRadioGridPanel panel,
								 StringTokenizer tokenStr,
								 String rawcmdline){
	if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters");
			return;
	}
	String param=tokenStr.nextToken();
	if( (param.equalsIgnoreCase("horizontal")) ||
		(param.equalsIgnoreCase("h")) ){
		panel.SetOrientation(1);
	}
	else
	if(param.equalsIgnoreCase("size")){
			int sx;
			int sy;
			if(tokenStr.countTokens()<2){
				PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
				return;
			}
			String tmp=tokenStr.nextToken();
			sx=Math.abs((int)PlotGraph.Eval(tmp));
			if(PlotGraph.LookForErrorJep()==true)return;
			tmp=tokenStr.nextToken();
			sy=Math.abs((int)PlotGraph.Eval(tmp));
			if(PlotGraph.LookForErrorJep()==true)return;
			// A zero width or height is ignored without any error. Negative sizes are made
			// positive by Math.abs.
			if( (sx==0) || (sy==0)) return;
			panel.SetSize(sx,sy);
	}
	else
	if( (param.equalsIgnoreCase("vertical")) || (param.equalsIgnoreCase("v"))
	){
		panel.SetOrientation(2);
	}
	else
	if(param.equalsIgnoreCase("selected")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String VarName=tokenStr.nextToken();
		// Stores the panel's GetSelected() result in the named variable without changing the
		// selection.
		PlotGraph.SetVariable(VarName,panel.GetSelected());
	}
	else
	if(param.equalsIgnoreCase("unpack")){
			if(tokenStr.countTokens()<2){
				PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
				return;
			}
			String value=tokenStr.nextToken();
			String VarName=tokenStr.nextToken();
			// The evaluated number is passed to Unpack along with the variable name, and the
			// layout is refreshed here because this branch returns early.
			int vals =(int)PlotGraph.Eval(value);
			if(PlotGraph.LookForErrorJep()==true)return;
			panel.Unpack(VarName,vals);
			panel.validate();
			panel.repaint();
			return;
	}
	else
	if(param.equalsIgnoreCase("pack")){
			if(tokenStr.countTokens()<1){
				PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
				return;
			}
			String VarName=tokenStr.nextToken();
			panel.Pack(VarName);
			panel.validate();
			panel.repaint();
			return;

	}
	else
	if( (param.equalsIgnoreCase("check")) ||
		(param.equalsIgnoreCase("select"))
	){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		panel.SetSelected(value);
	}
	else
	if(param.equalsIgnoreCase("grid")){
			if(tokenStr.countTokens()<2){
				PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
				return;
			}
			String rows=tokenStr.nextToken();
			String cols=tokenStr.nextToken();
			int valrow =(int)PlotGraph.Eval(rows);
			if(PlotGraph.LookForErrorJep()==true)return;
			int valcol=(int)PlotGraph.Eval(cols);
			if(PlotGraph.LookForErrorJep()==true)return;
			panel.setGridDimentions(valrow,valcol);
			panel.validate();
			panel.repaint();
			return;

	}
	else
	if(param.equalsIgnoreCase("glayout")){
		panel.SetLayoutType(true);
	}
	else
	if(param.equalsIgnoreCase("flayout")){
		panel.SetLayoutType(false);
	}
	else
	if(param.equalsIgnoreCase("bgpattern")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String path=tokenStr.nextToken();

		panel.SetBackGroundImage(path);
		// Mode 3 is used for an image background, mode 2 for the two gradient kinds and mode 1 for
		// "bgnormal".
		panel.SetBackGroundMode(3);
	}
	else
	if(param.equalsIgnoreCase("bgrgradient")){
		panel.SetBackGroundMode(2);
		panel.SetGradientType(true);
	}
	else
	if(param.equalsIgnoreCase("bglgradient")){
		panel.SetBackGroundMode(2);
		panel.SetGradientType(false);
	}
	else
	if(param.equalsIgnoreCase("bgnormal")){
		panel.SetBackGroundMode(1);
	}
	else
	if(param.equalsIgnoreCase("cgradient")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		// The second gradient color is read from the raw line so that color names with spaces
		// survive intact.
		String color=PlotGraph.GetTheRestOfTheString(rawcmdline,2);
		color=PlotGraph.RMacros(color);
		Color cl;
		if(!color.equalsIgnoreCase("?")){
			cl=PlotGraph.GetTheColor(color,Color.lightGray );
		}
		else cl=PlotGraph.GetTheColor();
		panel.SetColor2(cl);
	}
	else
	if(param.equalsIgnoreCase("cls")){
		panel.removeAll();
	}
	else
	if(param.equalsIgnoreCase("remove")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		panel.Remove(value);
	}
	else
	if(param.equalsIgnoreCase("add")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		panel.add(PlotGraph.GetTheRestOfTheString(rawcmdline,2));
	}
	else
	if(param.equalsIgnoreCase("setcmd")){
		if(tokenStr.countTokens()<1){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		// The command text starts at the fourth word of the raw line, after the item index.
		panel.SetCommand(value,PlotGraph.GetTheRestOfTheString(rawcmdline,3));
	}
	else
	if(param.equalsIgnoreCase("label")){
		if(tokenStr.countTokens()<1){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		String label=panel.GetLabel(value);
		// An index for which GetLabel returns null produces no output and skips the refresh.
		if(label==null)return;
		// With a variable name the label is stored as a string variable; without one it is only
		// shown as a notice.
		if(tokenStr.hasMoreTokens() ){
			tmp=tokenStr.nextToken();
			PlotGraph.AddStrVar(tmp,label);
		}
		else{
			label="Component radio Panel: Item label("+value+")=>"+label;
			PlotGraph.SetNotice(label);
		}
	}
	else
	if(param.equalsIgnoreCase("count")){
		String tmp;
		// The component count goes to a variable if one is named, otherwise to a notice.
		if(tokenStr.hasMoreTokens() ){
				tmp=tokenStr.nextToken();
				PlotGraph.SetVariable(tmp,panel.getComponentCount() );
		}
		else{
			tmp="Component radio Panel: Item number=>"+panel.getComponentCount();
			PlotGraph.SetNotice(tmp);
		}
	}
	else
	if(param.equalsIgnoreCase("addcmd")){
		if(tokenStr.countTokens()<1){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String tmp=tokenStr.nextToken();
		int value=(int)PlotGraph.Eval(tmp);
		if(PlotGraph.LookForErrorJep()==true)return;
		panel.AddCommand(value,PlotGraph.GetTheRestOfTheString(rawcmdline,3));
	}
	else
	if(param.equalsIgnoreCase("textcolor")){
		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String color=PlotGraph.GetTheRestOfTheString(rawcmdline,2);
		color= PlotGraph.RMacros(color);
		Color cl;
		if(!color.equalsIgnoreCase("?")){
			cl=PlotGraph.GetTheColor(color,Color.lightGray);
		}
		else cl=PlotGraph.GetTheColor();
		panel.setForeground(cl);
	}
	else
	if(param.equalsIgnoreCase("color")){

		if(!tokenStr.hasMoreTokens()){
			PlotGraph.SetError("rgpanel command error, not enough parameters in operation:"+param );
			return;
		}
		String color=PlotGraph.GetTheRestOfTheString(rawcmdline,2);
		color= PlotGraph.RMacros(color);
		
		Color cl;
		if(!color.equalsIgnoreCase("?")){
			cl=PlotGraph.GetTheColor(color,Color.lightGray);
		}
		else cl=PlotGraph.GetTheColor();
		panel.setBackground(cl);
	}
	else
	if(param.equalsIgnoreCase("enabled")){
		panel.setEnabled(true);
	}
	else
	if( param.equalsIgnoreCase("disabled")){
		panel.setEnabled(false);
	}
	else
	if( param.equalsIgnoreCase("on")){
		panel.setVisible(true);
	}
	else
	if( param.equalsIgnoreCase("off")){
			panel.setVisible(false);
	}
	else{
		PlotGraph.SetError("rgpanel command error, invalid operation:"+param );
		return;
	}
	// All branches that did not return reach here, so the panel is laid out again and redrawn
	// after every change.
	panel.validate();
	panel.repaint();
}

	private QnCustomWindow() {}
}
