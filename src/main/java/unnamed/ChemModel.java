package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A molecule read from model text, one item a line: "name x y z" is an atom of the element name
 * at (x,y,z); "bond i j" joins atoms i and j, counted from 1 in the order they are given. Empty
 * lines and lines starting with "//" or "rem " are skipped. The element table (lines "name red
 * green blue size") gives each element its colour and ball size; it is shared by all models, so
 * a table set stays when the model is read again. paint draws the bonds and the shaded atoms
 * through mat, from the back to the front.
 */
class ChemModel
{
 Matrix3D mat=new Matrix3D();
 double xmin,xmax,ymin,ymax,zmin,zmax;
 boolean transformed;
 private Vector m_names=new Vector();
 private double vert[]=new double[0];
 private int tvert[];
 private int nvert=0;
 private Vector m_bonds=new Vector();
 private boolean m_paint_conn=true;
 private Color m_conn_color=Color.gray;

 static final String DEFAULT_TABLE="// name red green blue size\n"+
  "H 255 255 255 0.6\nC 90 90 90 1\nN 40 60 255 1\nO 255 30 30 1\n"+
  "S 255 220 0 1.2\nP 255 140 0 1.2\nCl 40 220 40 1.1\n";
 private static String m_table=DEFAULT_TABLE;
 private static Hashtable m_elements=ReadTable(DEFAULT_TABLE);

 ChemModel(InputStream is) throws Exception
 {
  BufferedReader in=new BufferedReader(new InputStreamReader(is));
  String line;
  int nline=0;
  while((line=in.readLine())!=null)
  {
   // nline counts every line, skipped ones too, so the error names the line as it stands in the
   // text.
   nline++;
   line=line.trim();
   if(line.length()==0 || line.startsWith("//") || line.startsWith("rem ")) continue;
   StringTokenizer st=new StringTokenizer(line);
   String name=st.nextToken();
   try
   {
    if(name.equalsIgnoreCase("bond"))
    {
     // Indices count from 1 in the text and from 0 inside. A bond may only name atoms given before
     // it.
     int a=Integer.parseInt(st.nextToken())-1,b=Integer.parseInt(st.nextToken())-1;
     if(a<0 || b<0 || a>=nvert || b>=nvert) throw new Exception("no such atom");
     m_bonds.addElement(new int[] {a,b});
     continue;
    }
    AddAtom(name,Double.parseDouble(st.nextToken()),Double.parseDouble(st.nextToken()),Double.parseDouble(st.nextToken()));
   }
   catch(Exception e)
   {
    // Every failure on a line, whether a missing or bad number or a bond to an unknown atom,
    // becomes this one message. Extra tokens are ignored.
    throw new Exception("model line "+nline+" is not an atom or a bond: "+line);
   }
  }
  // A model without atoms is refused; findBB reads the first atom without a check.
  if(nvert==0) throw new Exception("the model has no atoms");
 }

 // Adds an atom of the element name at (x,y,z); it is counted after the atoms before it.
 void AddAtom(String name,double x,double y,double z)
 {
  if(3*nvert+3>vert.length)
  {
   // The first growth makes room for 10 atoms, each later one doubles plus 10 atoms: 30, 90, 210
   // doubles.
   double nv[]=new double[2*vert.length+30];
   System.arraycopy(vert,0,nv,0,3*nvert);
   vert=nv;
  }
  vert[3*nvert]=x;
  vert[3*nvert+1]=y;
  vert[3*nvert+2]=z;
  nvert++;
  m_names.addElement(name);
 }

 // Reads an element table text into name -> {Color, Double size}.
 private static Hashtable ReadTable(String text)
 {
  Hashtable table=new Hashtable();
  StringTokenizer lines=new StringTokenizer(text,"\n");
  while(lines.hasMoreTokens())
  {
   String line=lines.nextToken().trim();
   if(line.length()==0 || line.startsWith("//") || line.startsWith("rem ")) continue;
   StringTokenizer st=new StringTokenizer(line);
   // Skipped without error: lines with fewer than five tokens, numbers that do not parse, and
   // colour values outside 0..255. A later line with the same name replaces an earlier one.
   if(st.countTokens()<5) continue;
   String name=st.nextToken();
   try
   {
    Color color=new Color(Integer.parseInt(st.nextToken()),Integer.parseInt(st.nextToken()),Integer.parseInt(st.nextToken()));
    table.put(name,new Object[] {color,Double.valueOf(st.nextToken())});
   }
   catch(Exception e)
   {
   }
  }
  return table;
 }

 // Takes the element table from a file.
 static void SetTable(String file)
 {
  try
  {
   BufferedReader in=new BufferedReader(new FileReader(file));
   StringBuffer text=new StringBuffer();
   String line;
   while((line=in.readLine())!=null) text.append(line).append("\n");
   in.close();
   // Both fields change only after the whole file was read, so on failure the old table stays.
   m_table=text.toString();
   m_elements=ReadTable(m_table);
  }
  catch(Exception e)
  {
   PlotGraph.SetError("ChemModel Error: element table "+file+" can not be read");
  }
 }

 static String GetTable()
 {
  return m_table;
 }

 void PaintConnLines(boolean paint)
 {
  m_paint_conn=paint;
 }

 void SetConnColor(Color color)
 {
  m_conn_color=color;
 }

 void findBB()
 {
  xmin=xmax=vert[0];
  ymin=ymax=vert[1];
  zmin=zmax=vert[2];
  for(int i=3;i<3*nvert;i+=3)
  {
   xmin=Math.min(xmin,vert[i]);     xmax=Math.max(xmax,vert[i]);
   ymin=Math.min(ymin,vert[i+1]);   ymax=Math.max(ymax,vert[i+1]);
   zmin=Math.min(zmin,vert[i+2]);   zmax=Math.max(zmax,vert[i+2]);
  }
 }

 void paint(Graphics g)
 {
  if(!transformed)
  {
   // The transformed positions are cached and tvert is reused while it is large enough. They are
   // recomputed only when transformed is false.
   if(tvert==null || tvert.length<3*nvert) tvert=new int[3*nvert];
   mat.transform(vert,tvert,nvert);
   transformed=true;
  }
  // Atoms from the back (small z) to the front.
  int order[]=new int[nvert];
  for(int i=0;i<nvert;i++)
  {
   int j=i;
   // Insertion sort on screen depth; atoms of equal depth keep the order they were read in.
   for(;j>0 && tvert[3*order[j-1]+2]>tvert[3*i+2];j--) order[j]=order[j-1];
   order[j]=i;
  }
  boolean drawn[]=new boolean[nvert];
  // Pixels per model unit, to size the balls with the model.
  double scale=Math.sqrt(mat.xx*mat.xx+mat.xy*mat.xy+mat.xz*mat.xz);
  for(int k=0;k<nvert;k++)
  {
   int i=order[k];
   // A bond is drawn before the nearer of its two atoms, which then covers its end.
   if(m_paint_conn)
   {
    g.setColor(m_conn_color);
    for(int b=0;b<m_bonds.size();b++)
    {
     int bond[]=(int[])m_bonds.elementAt(b);
     int j=bond[0]==i?bond[1]:(bond[1]==i?bond[0]:-1);
     // A bond is drawn only when its other atom is already painted. So each bond is drawn once,
     // under the atom painted now.
     if(j>=0 && drawn[j]) g.drawLine(tvert[3*i],tvert[3*i+1],tvert[3*j],tvert[3*j+1]);
    }
   }
   Object element[]=(Object[])m_elements.get(m_names.elementAt(i));
   // Elements missing from the table are drawn light grey at size 1.
   Color color=element==null?Color.lightGray:(Color)element[0];
   double size=element==null?1:((Double)element[1]).doubleValue();
   // The depth (1 far to 15 near) makes nearer balls bigger; a ball of size 1 in the middle
   // (depth 8) has a radius of a fifth of a model unit.
   int z=Math.max(1,Math.min(15,tvert[3*i+2]));
   new Atom(color.getRed(),color.getGreen(),color.getBlue()).paint(g,tvert[3*i],tvert[3*i+1],z,size*scale/40);
   drawn[i]=true;
  }
 }
}
