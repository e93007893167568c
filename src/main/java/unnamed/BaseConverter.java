/*
 * Converts a number typed in one base into another base, both picked from drop-downs offering 2 to
 * 35, and shows the result in an AWT panel. The Calculate button reaches action, which sends the
 * input through convertToTen to get a decimal string, parses that into a double, and passes it to
 * convertFromTen. convertFromTen builds the output digit by digit, from the highest power down.
 * init builds the fields that action reads, so it runs in the constructor.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class BaseConverter extends Panel{
	Choice c_In;
	Choice c_Out;
	TextField tf_In;
	TextField tf_Out;
	final Color myColor = new Color(200,200,200);
	
	BaseConverter (){
		this.init();
	}
	
	/**
	 * Values 0 to 9 become '0' to '9', and 10 or more become lowercase letters, so 15 gives 'f'; a
	 * negative value gives char 0.
	 */
	public static char intValueOf(int x){
		if(x>=0 && x<=9 ) return (char) (48+x);
		else if (x>=10) return (char) (97+(x-10));
		else return 0;
		}
	/**
	 * Letters in either case count from 10, so 'F' and 'f' both give 15; any other character
	 * counts as 0.
	 */
	public static int charValueOf(char c){
		if((c>='a') && (c<= 'z'))
			return Integer.parseInt(""+(c-'a'+10));
		else if ((c>='A') && (c<= 'Z'))
			return Integer.parseInt(""+(c-'A'+10));
		else if ((c>='0') && (c<= '9'))
			return Integer.parseInt(""+(c));
		else return 0;
		}
	
	public boolean action (Event evt, Object arg){
		tf_Out.setText("");
		if (arg.equals("Calculate")){
			String s = convertToTen(tf_In.getText(),Integer.parseInt(c_In.getSelectedItem()));
			double y = Double.valueOf(s).doubleValue();
			tf_Out.setText(convertFromTen(y,Integer.parseInt(c_Out.getSelectedItem())));
		}
		return true;
	}
	
	/**
	 * Returns the highest exponent n with toBase^n <= num: num 100 in base 10 gives 2, and num
	 * below 1 gives -1.
	 */
	public static int findLargest(double num,int toBase){
		int n=0;
		while(Math.pow(toBase,n)<=num) n++;
		return n-1;
	}
	
	/**
	 * Counts how many times toBase^t fits into num: num 255, base 16, t 1 gives 15.
	 */
	public static int findNumLargest(double num,int toBase, int t){
		int n=1;
		while(n*Math.pow(toBase,t)<=num) n++;
		return n-1;
	}
	
	public void init(){
		c_In    = new Choice();
		c_Out   = new Choice();
		for (int i = 2;i<=35;i++){
			c_In.addItem(""+i);
			c_Out.addItem(""+i);
		}
		// The items start at "2", so index 8 selects base 10 and index 6 selects base 8.
		c_In.select(8);
		c_Out.select(6);
		tf_In   = new TextField(10);
		tf_Out  = new TextField(10);

		this.setBackground(myColor);
		this.setLayout(new BorderLayout());
		Panel p = new Panel();		
		p.setLayout(new GridLayout(4,2));
		Panel p1a = new Panel();
		p1a.add(new Label("Base to convert from:"));
		p1a.setLayout(new FlowLayout(FlowLayout.LEFT));
		Panel p1 = new Panel();
		p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		p1.add(c_In);
		p.add(p1a);
		p.add(p1);
		Panel p2a = new Panel();
		p2a.setLayout(new FlowLayout(FlowLayout.LEFT));
		p2a.add(new Label("Number to convert: "));
		Panel p2 = new Panel();
		p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		p2.add(tf_In);
		p.add(p2a);
		p.add(p2);
		Panel p3a = new Panel();
		p3a.setLayout(new FlowLayout(FlowLayout.LEFT));
		p3a.add(new Label("Base to convert to:"));
		Panel p3 = new Panel();
		p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		p3.add(c_Out);
		p.add(p3a);
		p.add(p3);
		Panel p4a = new Panel();
		p4a.setLayout(new FlowLayout(FlowLayout.LEFT));
		p4a.add(new Label("Converted Result: "));
		Panel p4 = new Panel();
		p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		p4.add(tf_Out);
	
		p.add(p4a);
		p.add(p4);
		add("Center",p);
		add("South",new Button("Calculate"));
	}
	
	public static String convertToTen (String s1,int base ){
		System.out.println("Received: "+s1+" base: "+base);
		String s;
		// Only the text before the first dot is kept, unless the dot is the first character.
		if (s1.indexOf(".")>0) s = s1.substring(0,s1.indexOf("."));
		else s = new String(s1);
		// Digits are stored least significant first, so a[i] is weighted by base^i: "1F" in base
		// 16 gives {15,1}, which is 31.
		int[] a = new int[s.length()];
		for (int i = 0; i<s.length();i++){
			a[s.length()-i-1] = charValueOf(s.charAt(i)) ;
		}
		double x = 0;
		for (int i=0;i<s.length();i++){
			System.out.print (" "+a[i]);
			x += a[i]*Math.pow(base,i);
		}
		System.out.println("In base 10 is: "+x);
		return (""+x);
	}
	
	public static String convertFromTen (double num,int toBase){
		String s = "";
		int i = findLargest(num,toBase);
			while (num > 0.0000000001 || i>=0){
				// Once the string passes 20 characters, num is zeroed so the loop ends after the
				// remaining exponents.
				if (s.length()>20) { // if the decomposing goes forever !
					num=0;
				}
				if (i==-1) s+=".";
				System.out.println("G: "+findNumLargest(num,toBase,i));
				s+=""+ (intValueOf(findNumLargest(num,toBase,i)));
				// Trace 31 to base 8: i starts at 1, digit 3 leaves 7, digit 7 leaves 0, then the
				// loop stops and returns "37".
				num-=findNumLargest(num,toBase,i)*Math.pow(toBase,i);
				i--;
			}
		return (s);
	}


}
