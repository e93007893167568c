/*
 * Sums the harmonic series 1 + 1/2 + 1/3 + ... in a panel, rounding every term and partial sum to
 * the number of significant digits chosen in the precision Choice. Button presses reach action,
 * which runs calcSeries() until the rounded sum stops growing, or calcSeries(int) to add a fixed
 * number of terms. The three text fields carry the state between calls (tf the sum, tft the term
 * count, tfcur the last term), so calcSeries(int) resumes from whatever they show.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.math.BigDecimal;

public class SumSeries extends Panel {

        boolean threadRun = true;

        Thread runner;

        Image offscreenImg;
        Graphics offscreenGraphics;


        TextField tf;
        TextField tft;
        TextField tfcur;
        Choice digitIn;

        Image sumImg;

        /**
         * Returns 1/operand rounded to decimals significant digits; the division keeps decimals+1
         * fractional digits before correctScale trims it, and an operand equal to the rounded zero
         * skips the division.
         */
        public BigDecimal operationInverse(BigDecimal operand,int decimals) {
                BigDecimal one = new BigDecimal("1");
                BigDecimal zero = new BigDecimal("0");
                one=correctScale(one,decimals);
                zero=correctScale(zero,decimals);
                if (!operand.equals(zero)) {
                        operand = (one.divide(operand, (decimals + 1), BigDecimal.ROUND_HALF_UP)); //1 over the input
                }
                operand = correctScale(operand,decimals);
                return operand;
        }

        SumSeries(){
                init();
        }
        public void paint(Graphics g) {
        }

        /**
         * Dispatches on the pressed button's label through the old AWT action hook; a precision
         * change resets the three fields to "0" so the next step restarts from the first term.
         */
        public boolean action(Event evt, Object arg){
                if(arg.equals("Compute All")){
                        calcSeries();
                }
                else if(arg.equals("Compute Next 10 Terms")){
                        calcSeries(10);
                }
                else if(arg.equals("Compute Next 100 Terms")){
                        calcSeries(100);
                }
                else if(arg.equals("Compute Next Term")){
                        calcSeries(1);
                }
                else if(evt.target instanceof Choice){
                        System.out.println("Choice!");
                        tf.setText("0");
                        tft.setText("0");
                        tfcur.setText("0");
                }
                return true;
        }

        /**
         * Starts from a sum of 1 and adds 1/n for n = 2, 3, ... until a rounded term no longer
         * changes the rounded sum. With precision 1, 1 + 0.5 rounds to 2, then 2 + 0.3 rounds back
         * to 2, so the loop stops with the count showing 3.
         */
        public void calcSeries(){

                BigDecimal newx;
                BigDecimal oldx;
                BigDecimal change;

                newx = new BigDecimal("1");
                oldx = new BigDecimal("0");
                change = new BigDecimal("1");

                int n=2;

                // BigDecimal.equals also compares scale, so both values pass through correctScale
                // at the same precision before this check.
                while(!oldx.equals(newx)){

                        change = new BigDecimal(""+n);
                        change = operationInverse(change,digitIn.getSelectedIndex());
                        change = correctScale(change,digitIn.getSelectedIndex());

                        newx = correctScale(newx,digitIn.getSelectedIndex());
                        oldx = newx;
                        newx = newx.add(change);

                        newx = correctScale(newx,digitIn.getSelectedIndex());
                        tf.setText(newx.toString());
                        tft.setText(n+"");
                        tfcur.setText(change.toString());
                        n++;
                }
                // Index 0 is the "Select Precision" entry; showing a count of 0 makes the next
                // step-wise call start over.
                if(digitIn.getSelectedIndex()<1){
                        tft.setText("0");
                }
        }

        /**
         * Adds 1/i for the next perCall values of i after the shown count: with "3" shown and
         * perCall 10, i runs from 4 to 13. A count of zero or less resets the fields so i starts
         * at 1 from a sum of 0. Non-numeric field text makes parseInt or the BigDecimal
         * constructor throw NumberFormatException.
         */
        public void calcSeries(int perCall){

                int n=Integer.parseInt(tft.getText());
                int t=perCall;
                if(n<=0){
                        n=0;
                        tft.setText("1");
                        tf.setText("0");
                        tfcur.setText("1");
                }

                BigDecimal newx;
                BigDecimal change;

                // Read after the reset above, so a restart picks up the "0" just written.
                newx = new BigDecimal(tf.getText());
                change = new BigDecimal(tfcur.getText());

                for(int i=n+1;i<n+1+t;i++){

                        change = new BigDecimal(""+i);
                        change = operationInverse(change,digitIn.getSelectedIndex());
                        change = correctScale(change,digitIn.getSelectedIndex());

                        newx = correctScale(newx,digitIn.getSelectedIndex());
                        newx = newx.add(change);

                        newx = correctScale(newx,digitIn.getSelectedIndex());
                        tf.setText(newx.toString());
                        tft.setText(i+"");
                        tfcur.setText(change.toString());

                }
                if(digitIn.getSelectedIndex()<1){
                        tft.setText("0");
                }
        }

        public void init(){
                setLayout(new BorderLayout());
                setBackground(new Color(150,150,255));
                Panel position1 = new Panel();
                position1.setLayout(new FlowLayout(FlowLayout.LEFT));
                position1.setBackground(new Color(150,150,255));
                Panel grid2 = new Panel();
                grid2.setLayout(new GridLayout(4,3,5,5));
                grid2.setBackground(new Color(150,150,255));

                tf = new TextField(6);
                tft = new TextField(6);
                tfcur = new TextField(6);
                tf.setText("0"); //initial value for partial sum
                tft.setText("0");
                tfcur.setText("0");
                digitIn = new Choice();
                // The placeholder takes index 0, so items "1" to "5" sit at indices equal to their
                // digit counts, which calcSeries passes straight to correctScale.
                digitIn.addItem("Select Precision");
                for(int i=1;i<6;i++)
                        digitIn.addItem(i+"");
                digitIn.select("Select");

                grid2.add(new Label("Precision:"));
                grid2.add(digitIn);
                grid2.add(new Label("Current Term:"));
                grid2.add(tfcur);
                grid2.add(new Label("Partial Sum:"));
                grid2.add(tf);
                grid2.add(new Label("# of Terms:"));
                grid2.add(tft);
                position1.add(grid2);
                
                Panel position2 = new Panel();

                position2.setLayout(new GridLayout(4,1));
                position2.add(new Button("Compute Next Term"));
                position2.add(new Button("Compute Next 10 Terms"));
                position2.add(new Button("Compute Next 100 Terms"));
                position2.add(new Button("Compute All"));
                position1.add(position2);
                add("South",position1);

        }

        /**
         * Counts zeros directly after the decimal point in the string form, stopping at the first
         * other digit; 0.00123 gives 2.
         */
        public int slide(BigDecimal a){
                BigDecimal b=a;
                int count=0;
                boolean go=true;
                for(int i=b.toString().indexOf('.')+1;i<b.toString().length();i++){
                        if(b.toString().charAt(i)=='0'&&go==true){
                                count++;
                        }
                        else{
                                go=false;
                        }
                }
                return count;

        }
        /**
         * Rounds to scale significant digits, not fractional digits. For 0.00123 at scale 2: loc
         * is 1, the left shift gives 0.000123, slide finds 3 zeros, the right shift gives 0.123,
         * rounding gives 0.12, and undoing both shifts gives 0.0012.
         */
        public BigDecimal correctScale(BigDecimal b, int scale){


                BigDecimal a = b;
                int loc=a.toString().indexOf('.');
                boolean go=true;
                if(loc<0){
                        loc=a.toString().length();
                }
                // For a negative value the point's index counts the minus sign, shifting one place
                // further, so one more digit is kept to make up for it.
                if(!a.equals(a.abs())){
                        scale = scale+1;
                }
                a=a.movePointLeft(loc); //move the decimal point to before the first digit. 123.45 becomes 0.12345
                int offset=slide(a);
                a=a.movePointRight(offset); //skip the leading 0's after the point. 0.00123 becomes 0.123
                a=a.setScale(scale,BigDecimal.ROUND_HALF_UP); //round to the selected precision
                a=a.movePointLeft(offset).movePointRight(loc); //undo both shifts to restore the original magnitude

                return a;

        }
}
