package unnamed;

import java.awt.Color;

/**
 * An item of a chart: its name, its value, the label the legend shows and its colour
 * (ChartGraph, Comp_Chart, Shape_Chart).
 */
class Data
{
 String m_name;
 double m_data;
 String m_label;
 Color m_color;

 Data(String name,double value,String label,Color color)
 {
  // The name identifies the item, while the label is the text shown for it.
  m_name=name;
  m_data=value;
  m_label=label;
  m_color=color;
 }

 public String GetName()
 {return m_name;}
}
