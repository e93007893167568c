package xfunctions.graphs;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

/**
 * Stand-in for the xfunctions number input panel: labelled fields for real ranges (a min and a
 * max field each) and for integers in given bounds, read back together as one array. Only the
 * members Comp_JCMCanvas3D calls.
 */
public class NumberInputPanel extends Panel
{
 // Per field: {TextField, label, Integer kind (0 real, 1 range max, 2 integer), min, max}.
 private Vector m_fields=new Vector();

 public NumberInputPanel()
 {
  setLayout(new GridLayout(0,2,2,2));
 }

 private void AddField(String label,int kind,int min,int max)
 {
  TextField f=new TextField(6);
  add(new Label(label));
  add(f);
  m_fields.addElement(new Object[] {f,label,Integer.valueOf(kind),Integer.valueOf(min),Integer.valueOf(max)});
 }

 public void addRealRange(String name)
 {
  AddField(name+" min",0,0,0);
  AddField(name+" max",1,0,0);
 }

 public void addSingleInteger(String name,int min,int max)
 {
  AddField(name,2,min,max);
 }

 public void setValues(double[] values)
 {
  for(int i=0;i<values.length && i<m_fields.size();i++) setValue(i,values[i]);
 }

 public void setValue(int index,double value)
 {
  Object[] f=(Object[])m_fields.elementAt(index);
  String text=((Integer)f[2]).intValue()==2||value==Math.rint(value)?""+(long)value:""+value;
  ((TextField)f[0]).setText(text);
 }

 /**
  * The values of all fields in order; null after showing on the canvas what is wrong when a field
  * is not a number, a range's max is not above its min, or an integer is out of its bounds.
  */
 public double[] getValues(DisplayCanvas canvas)
 {
  double[] values=new double[m_fields.size()];
  for(int i=0;i<values.length;i++)
  {
   Object[] f=(Object[])m_fields.elementAt(i);
   int kind=((Integer)f[2]).intValue();
   try
   {
    values[i]=kind==2?Integer.parseInt(((TextField)f[0]).getText().trim()):Double.parseDouble(((TextField)f[0]).getText().trim());
   }
   catch(NumberFormatException e)
   {
    canvas.setErrorMessage("The value of "+f[1]+" is not a "+(kind==2?"whole number":"number")+".");
    return null;
   }
   if(kind==1 && values[i]<=values[i-1])
   {
    canvas.setErrorMessage("The value of "+f[1]+" must be greater than the min.");
    return null;
   }
   if(kind==2 && (values[i]<((Integer)f[3]).intValue() || values[i]>((Integer)f[4]).intValue()))
   {
    canvas.setErrorMessage("The value of "+f[1]+" must be between "+f[3]+" and "+f[4]+".");
    return null;
   }
  }
  return values;
 }
}
