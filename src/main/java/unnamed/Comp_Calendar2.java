/*
 * Draws a one-month calendar into an offscreen image, with arrow controls for month and year, and
 * highlights the days that fall inside configured date ranges. init reads month names, weekday
 * letters, the start date, the date ranges and the colours through getParameter, turns the ranges
 * into serial day numbers via parsedatelist and daysellapsed, and lays out the clickable
 * rectangles. updatemonth must run whenever month or year changes, because paint, mouseDown and
 * mouseMove all read the firstday, daycnt and urlexist values it sets. The mouse handlers map
 * pixel positions onto the same 26x16 cell grid that paint draws.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Date;
import java.util.StringTokenizer;

public class Comp_Calendar2 extends Component_AbstractBase
{
	/**
	 * Index 0 is text and 1-4 are the four alternating cell shades chosen in paint; 3 also fills
	 * the header band, and 5 and 6 colour plain and highlighted day numbers.
	 */
	Color 	colormap[]		= new Color[7]; 
	Cursor 	cursors[]		= new Cursor[2];
	/**
	 * Hit areas: 0 and 1 step the month back and forward, 2 and 3 step the year, and 4 covers the
	 * six rows of day cells below the weekday row.
	 */
	Rectangle controls[] 	= new Rectangle[5]; 
	/**
	 * month is zero-based; firstday is the Monday-first column 0..6 of the 1st; daycnt is the
	 * length of the shown month.
	 */
	int		year,month,firstday,daycnt=30;
	String  monthnames[] 	= new String[12];
	String  daysofweek[]	= new String[7];
	/**
	 * Sized for the longest month; updatemonth refreshes only the first daycnt entries.
	 */
	boolean urlexist[] 		= new boolean[31];
	String  urlbase;
	/**
	 * Parallel arrays holding the inclusive start and end serial day numbers, one pair per
	 * '&'-separated entry of the date list.
	 */
	int		datelistsize,datelist1[],datelist2[];
	Image 	gimg;
	/**
	 * Stays null until paint manages to create the offscreen image.
	 */
	Graphics g;
	Font fnt;
	FontMetrics fntm;

	
	/**
	 * The font metrics must exist before init runs, because init sizes the arrow hit areas from
	 * the widths of "<<" and ">>".
	 */
	Comp_Calendar2(){
		fnt  = new Font("Courier New", Font.PLAIN, 12);
		fntm = getFontMetrics(fnt);
		init();
	
	}

	/**
	 * Rebuilds all calendar state by rerunning init, then returns false only if PlotGraph has a
	 * pending error.
	 */
	public boolean SetUpInstance(String Param){
		init();
		// return false if there is an error
		if (PlotGraph.HasTopError()) return false;
		return true;
	} 

	public boolean IsValidEvent(String tempevent){
		// The name is macro-expanded before it is compared with the eight accepted event names.
		String event = PlotGraph.RMacros(tempevent);
		if (!event.equals("time")	 &&
			!event.equals("clic") 	 &&
			!event.equals("move")  	 &&
			!event.equals("enter") &&
			!event.equals("exit")  &&
			!event.equals("pressed") &&
			!event.equals("released") &&
			!event.equals("drag")
			)
		{
			return false;
		}
		return true;
	}

	/**
	 * Draws everything into gimg and copies it to the screen with one drawImage, so a half-drawn
	 * frame is never visible.
	 */
	public void paint(Graphics gc){ 
		if (g == null) {
			// createImage can return null while the component is not displayable; g then stays
			// null and the notice below is shown.
			gimg = createImage(getSize().width, getSize().height);
			g = gimg.getGraphics();
		}
		if (g == null) { 	
			SetNotice("g=null");
			return;
		}
		g.setFont(fnt);
		g.setColor(colormap[3]);
		g.fillRect(0,0,26*7,16);
		for (int ii=0;ii<7;ii++) for (int jj=0;jj<7;jj++){
			// The colour index is ((row&1)<<1)+(col&1)+1, giving 1..4: even/even gives 1, even/odd
			// 2, odd/even 3 and odd/odd 4.
			g.setColor(colormap[((ii & 1)<<1)+(jj & 1)+1]);
			g.fillRect(26*jj,ii*16+16,26,16);	
		}
		g.setColor(colormap[0]);
		g.drawString("<<",controls[0].x,13); 
		g.drawString(">>",controls[1].x,13); 
		g.drawString("<<",controls[2].x,13); 
		g.drawString(">>",controls[3].x,13); 
		String temp = monthnames[month];
		// The month name is centred on x=55, between the month arrows, and the year on x=150,
		// between the year arrows.
		g.drawString(temp,55-(fntm.stringWidth(temp)/2),13);
		temp = String.valueOf(year);
		g.drawString(temp,150-(fntm.stringWidth(temp)/2),13);
		for (int ii=0;ii<7;ii++){
			g.drawString(daysofweek[ii],ii*26+13-(fntm.stringWidth(daysofweek[ii])/2),29);
		} 
		for (int ii=0;ii<daycnt;ii++)
		{
			temp = String.valueOf(ii+1);
			g.setColor(colormap[urlexist[ii] ? 6:5]);
			// Day ii sits in column (ii+firstday)%7 and row (ii+firstday)/7, right-aligned at
			// column*26+20; for example firstday=2 and ii=7 give column 2, row 1 and baseline 61.
			g.drawString(temp,((ii+firstday)%7)*26+20-fntm.stringWidth(temp),45+((ii+firstday)/7)*16);
		}
		gc.drawImage(gimg, 0, 0, this);
	}
	public void ExecuteCommand(StringTokenizer st, String line)
	{

		if (st.countTokens() == 0) return;
		String op = st.nextToken(); 
		// These operations are ignored; everything else goes to the base class
		if (!(	op.equalsIgnoreCase("start") ||
				op.equalsIgnoreCase("stop")||
				op.equalsIgnoreCase("xgridon")||
				op.equalsIgnoreCase("xgridoff")||
				op.equalsIgnoreCase("xbaron")||
				op.equalsIgnoreCase("xbaroff")||
				op.equalsIgnoreCase("xpdisplace")||
				op.equalsIgnoreCase("coor")))
		{
			String the_command = line;
			// op has already been taken from st, so a fresh tokenizer over the whole line, with
			// its first token dropped, is handed to the base class.
			st = new StringTokenizer(the_command);
			st.nextToken();
			super.ExecuteCommand(st,line);
		}
		// The repaint runs for every op, including the ignored ones.
		repaint();
	}
	/**
	 * Appends DD.MM.YYYY with zero padding and converts the zero-based month; day 5, month 7, year
	 * 2000 gives urlbase+"05.08.2000".
	 */
	String genurl(int day){
		return(urlbase + (day<10?"0" :"") + String.valueOf(day)+"."+(month<9?"0":"")+String.valueOf(month+1)+"."+String.valueOf(year));
	}
	/**
	 * Each entry must begin with a DD.MM.YYYY date and may be followed by '-' and an end date;
	 * entries are joined by '&'.
	 */
	void parsedatelist(String date){
		int  token1=0,token2=0,index=0;
		while ((token1 = date.indexOf('&',token1+1) +1) >0) index++; index++;
		datelistsize = index; 
		datelist1 	 = new int[index];
		datelist2 	 = new int[index];
		int datestart=0;
		
		for (int ii=0;ii<index;ii++)
		{  
	    	datelist1[ii] = daysellapsed(Integer.parseInt(date.substring(datestart,datestart+2)),Integer.parseInt(date.substring(datestart+3,datestart+5))-1,Integer.parseInt(date.substring(datestart+6,datestart+10)));
			int from = datestart;
			token1 = date.indexOf('-',from)+1;
			token2 = date.indexOf('&',from)+1; 
			// A missing '-' or '&' becomes 99999, so it compares as later than any separator that
			// was found.
			if (token1 ==0) token1 = 99999;
			if (token2 ==0) token2 = 99999;
			// An end date belongs to this entry only if its '-' comes before the next '&'. In
			// "26.08.2000&01.09.2000-12.09.2000", the first entry's '-' gives token1=22 but '&'
			// gives token2=11, so the first entry is a single day.
			if (token1 < token2)
				datelist2[ii] = daysellapsed(Integer.parseInt(date.substring(token1,2+token1)),Integer.parseInt(date.substring(token1+3,5+token1))-1,Integer.parseInt(date.substring(token1+6,token1+10)));
			else datelist2[ii] = datelist1[ii]; 
			datestart = token2;
		}  
		
	}
	
	/**
	 * Skipping the default background clear avoids flicker, since paint covers the drawn area from
	 * the buffer.
	 */
	public void update(Graphics g){
		paint(g);
	}
	
	/**
	 * Expects at least six hex digits; a shorter or null string throws.
	 */
	Color str2col(String scolor){
		return(new Color(Integer.decode("0x"+scolor.substring(0,2)).intValue(),
		 		   	     Integer.decode("0x"+scolor.substring(2,4)).intValue(),
						 Integer.decode("0x"+scolor.substring(4,6)).intValue()));
	}

	public boolean mouseDown(Event evt, int x, int y) {
		
		int clk=0;
		while (!controls[clk].contains(x,y) && ++clk<5);
		switch (clk){
		// Adding 11 modulo 12 steps back one month while keeping month in 0..11; the year changes
		// only through controls 2 and 3.
		case 0: month = (month+11) % 12;     break;
		case 1: month = (month+1 ) % 12;	 break;
		case 2: year--;						 break;
		case 3: year++;						 break;
		// The row (y-32)/16 and the column x/26 give the cell number, and subtracting firstday
		// gives the day index; x=60, y=50 and firstday=2 give 1*7+2-2=7, the 8th.
		case 4: int day = ((y-32)/16)*7+x/26-firstday; 
				// Clicks on empty cells before the 1st or after the last day return without a
				// repaint.
				if (day <0 || day >= daycnt) return true;
			break;
		default: return true;
		}
		// Only a month or year change needs firstday, daycnt and the highlights recomputed.
		if (clk<4){
			updatemonth();
		}
		repaint();
		return true;
		
	}
	/**
	 * Any other name, "date" included, yields null, and init then starts at the current month.
	 */
	public String getParameter(String param){
		if (param.equalsIgnoreCase("monthnames")) return(
										"January"   		+"&"+
										"February"  		+"&"+
										"Mart"      		+"&"+
										"April"     		+"&"+
										"May"       		+"&"+
										"June"      		+"&"+
										"Jule"      		+"&"+
										"August"    		+"&"+		
										"September" 		+"&"+
										"October"   		+"&"+
										"November"  		+"&"+
										"December"  		);

		if (param.equalsIgnoreCase("daysofweek")) return("MTWTFSS");
		if (param.equalsIgnoreCase("datelist")) return(
										"18.08.2000-24.08.2000"+"&"+
										"26.08.2000"+"&"+
										"01.09.2000-12.09.2000"+"&"+
										"15.09.2000-24.09.2000"    );		
		if (param.equalsIgnoreCase("color0")) return("000000"); 	// text color
		if (param.equalsIgnoreCase("color1")) return("DAD9AF");
		if (param.equalsIgnoreCase("color2")) return("C6C5A2");
		if (param.equalsIgnoreCase("color3")) return("CECDA6"); 	// control color   
		if (param.equalsIgnoreCase("color4")) return("B8B795");
		if (param.equalsIgnoreCase("color5")) return("5F5F5F");		// urlinvalid color   
		if (param.equalsIgnoreCase("color6")) return("3F3FCF");     // urlvalid color
		// Los primeros 2 digitos son para la componente roja los siguentes son para el verde
		// los otros 2 para el azul.
		return null;
	}

	/**
	 * Order matters: parsedatelist must fill the ranges before updatemonth marks the days.
	 */
	public void init(){
		int ii=0;
		String	monthsvalues = getParameter("monthnames");
		int		monthindex = 0;
		int		monthindex2;
		// The first 11 names end at each '&'; the twelfth is whatever follows the last separator.
		while (ii<11){
			monthindex2 	   = monthsvalues.indexOf('&',monthindex);
			monthnames[ii++] = monthsvalues.substring(monthindex,monthindex2);
			monthindex = ++monthindex2;
		}
		monthnames[ii] = monthsvalues.substring(monthindex);

        String daysvalue = getParameter("daysofweek");
        // Takes one letter per weekday, so the value needs at least seven characters.
        ii=0; do { daysofweek[ii] = String.valueOf(daysvalue.charAt(ii));} while (++ii<7);
        String startat = getParameter("date");
       
        if (startat == null) {
			Date date = new Date();
			// Date.getMonth is already zero-based, and getYear counts from 1900.
			month = date.getMonth(); 
			year  = date.getYear()+1900; 
        }
        else {
	        // The start value supplies the month in characters 0-1 and the year in characters 3-6.
	        month = Integer.parseInt(startat.substring(0,2)) -1;
	        year  = Integer.parseInt(startat.substring(3,7));
	    }
        parsedatelist(getParameter("datelist")); 
		updatemonth();		   
   
		colormap[0] = str2col(getParameter("color0"));
		colormap[1] = str2col(getParameter("color1"));
		colormap[2] = str2col(getParameter("color2"));
		colormap[3] = str2col(getParameter("color3"));
		colormap[4] = str2col(getParameter("color4"));
		colormap[5] = str2col(getParameter("color5"));
		colormap[6] = str2col(getParameter("color6"));
		cursors[0]  = new Cursor(Cursor.DEFAULT_CURSOR);
		cursors[1]  = new Cursor(Cursor.HAND_CURSOR);
		
		controls[0] = new Rectangle(  2,0,				fntm.stringWidth("<<"),16);
		controls[1] = new Rectangle(108-fntm.stringWidth(">>"),0,fntm.stringWidth(">>"),16);
		controls[2] = new Rectangle(116,0,				fntm.stringWidth("<<"),16);
		controls[3] = new Rectangle(180-fntm.stringWidth(">>"),0,fntm.stringWidth(">>"),16);
		controls[4] = new Rectangle(0,32,182,96 		);
		gimg = createImage(getSize().width, getSize().height);
		// If paint already created g, g is pointed at the new buffer; otherwise paint creates it
		// lazily.
		if (g != null) g = gimg.getGraphics();
	}
	
	/**
	 * Returns a serial day number counted from 1 January of year 1 as 1: whole earlier years,
	 * their leap days, the days of earlier months (month is zero-based), one more from March in a
	 * leap year, plus day.
	 */
	int daysellapsed(int day, int month, int year){
 		int[] daycount = new int[12];
 		daycount[1] = 31;
 		daycount[2] = 59;
 		daycount[3] = 90;
 		daycount[4] = 120;
 		daycount[5] = 151;
 		daycount[6] = 181;
 		daycount[7] = 212;
 		daycount[8] = 243;
 		daycount[9] = 273;
 		daycount[10]= 304;
 		daycount[11]= 334;
 		// For day 1, month 2, year 2000: 729635+499-19+4+59+1+1 = 730180.
 		return((year-1)*365+ ((year-1)/4)-((year-1)/100)+((year-1)/400)+daycount[month]+(year%4==0 && !(year % 100 ==0 && year % 400 !=0) && month>1?1:0)+day);
	}

	public String About(){
		return(GetType() + "\n"+ 
			   "Version: 1.0\n"+ 
			   "Author: Sample Writer\n"+
			   "email: writer@mail.example\n"+
			   "Date:  May 2004");
	}
	
	/**
	 * Must run after any change of month or year, before the next paint or mouse event.
	 */
	void updatemonth(){
		int[] daysmonth = {31,28,31,30,31,30,31,31,30,31,30,31}; 
		int jj;
		daysmonth[1] = year%4==0 && !(year%100==0 && year%400!=0)?29:28;
        // Adding 6 before taking mod 7 puts serial day 1, and every 7th day after it, in column 0,
        // under the first letter of daysofweek.
        firstday = (daysellapsed(1,month,year)+6)%7;
        daycnt	= daysmonth[month];
        int rdcount = daysellapsed(1,month,year);
		for (int e=0;e<daycnt;e++,rdcount++){
			 jj=0;
			 while (jj<datelistsize && !(rdcount >= datelist1[jj] && rdcount <= datelist2[jj])) jj++;
			 urlexist[e] = jj!=datelistsize;		
		}		
	}
	/**
	 * Uses the same hit test and cell arithmetic as mouseDown; only the arrows and highlighted
	 * days get the hand cursor.
	 */
	public boolean mouseMove(Event evt, int x, int y) {
		boolean isvalid	= false;
		int 	clk=0;
		while (!controls[clk].contains(x,y) && ++clk<5);
		if (clk<4)				isvalid = true;
		else 					
		if (clk==4)	{
			int day = ((y-32)/16)*7+x/26-firstday; 
			if (day>=0 && day < daycnt) isvalid = urlexist[day];
		}
		if (isvalid)	this.setCursor(cursors[1]);
		else			this.setCursor(cursors[0]);
		return true;
	}
	

}
