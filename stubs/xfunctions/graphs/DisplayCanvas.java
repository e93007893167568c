package xfunctions.graphs;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Stand-in for the xfunctions display canvas: a canvas with a coordinate rectangle and an error
 * message, which paint shows over the drawing until it is cleared. Only the members
 * Comp_JCMCanvas3D calls.
 */
public class DisplayCanvas extends Canvas
{
 protected CoordinateRect coords;
 private String m_error;

 public void setCoords(CoordinateRect c)
 {
  coords=c;
 }

 public void setErrorMessage(String message)
 {
  m_error=message;
  repaint();
 }

 public String getErrorMessage()
 {
  return m_error;
 }

 public void clearErrorMessage()
 {
  m_error=null;
  repaint();
 }

 // Shows the error message, broken into lines that fit, in a box at the top.
 public void paint(Graphics g)
 {
  if(m_error==null) return;
  FontMetrics fm=g.getFontMetrics();
  int w=getSize().width-20;
  java.util.Vector lines=new java.util.Vector();
  String line="";
  java.util.StringTokenizer st=new java.util.StringTokenizer(m_error," ");
  while(st.hasMoreTokens())
  {
   String word=st.nextToken();
   if(line.length()>0 && fm.stringWidth(line+" "+word)>w-10)
   {
    lines.addElement(line);
    line=word;
   }
   else line=line.length()==0?word:line+" "+word;
  }
  lines.addElement(line);
  int h=fm.getHeight();
  g.setColor(new Color(255,255,200));
  g.fillRect(10,10,w,h*lines.size()+10);
  g.setColor(Color.red);
  g.drawRect(10,10,w,h*lines.size()+10);
  for(int i=0;i<lines.size();i++) g.drawString((String)lines.elementAt(i),15,15+fm.getAscent()+i*h);
 }
}
