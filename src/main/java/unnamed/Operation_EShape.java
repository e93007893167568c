/*
 * Keeps a static table of named shapes (m_named_shapes) beside the base container
 * PlotGraph.m_shapes and drives both from the "eshape" command. Exec reads an action word and then
 * names, creates, deletes, reorders, inverts or reports on shapes; names are macro-expanded with
 * PlotGraph.RMacros before lookup. A shape can sit in the table, in the base container, or in
 * both. Some actions (del, cls) drop only names, and others (restore, delb, order) move shapes in
 * or out of the base container but keep their names. Static helpers let other code look up, alias,
 * command and send mouse events to named shapes.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

class Operation_EShape extends Operation
{
	static final String name="eshape";
	static final int numparameters=1;
	/**
	 * Shared by every instance and by the static helpers; keys are shape names, values are
	 * ShapableGraph objects, and AddReference can store one object under several keys.
	 */
	static Hashtable m_named_shapes=new Hashtable();
	
	/**
	 * True only when the macro-expanded name is a key of the table.
	 */
	public static boolean Is_Eshape(String ref){return m_named_shapes.containsKey(PlotGraph.RMacros(ref));}
	
	Operation_EShape()
	{
		Set(name,numparameters);
	}
	
	/**
	 * Returns null when the expanded name is not in the table, as Hashtable.get does for a missing
	 * key.
	 */
	public static ShapableGraph GetInstance(String name)
	{
		return (ShapableGraph) m_named_shapes.get(PlotGraph.RMacros(name));
	}

	/**
	 * Gives the shape named reference1 a second name, reference2, and appends it to the base
	 * container only if it is not already there.
	 */
	public static boolean AddReference(String reference1,String reference2)
	{
		reference1=PlotGraph.RMacros(reference1);
		reference2=PlotGraph.RMacros(reference2);
		if(m_named_shapes.containsKey(reference1))
		{
			// The new name must pass the same CanUseVariableLikeType check that create uses; if it
			// fails, false is returned and this method sets no error of its own.
			if(PlotGraph.CanUseVariableLikeType(23,reference2)==false)
				return false;
			// An existing entry under reference2 is overwritten, so both names then point to the
			// same shape object.
			m_named_shapes.put(reference2,m_named_shapes.get(reference1));
			if(PlotGraph.m_shapes.contains(m_named_shapes.get(reference1))==false)
				PlotGraph.m_shapes.addElement(m_named_shapes.get(reference1));
			return true;
		}
		PlotGraph.SetError("eshape command error: adding reference:"+reference1);
		return false;
	}
	
	/**
	 * Builds the numbered listing in Hashtable key order, not insertion order; two keys give "1-a:
	 * type->..." and "2-b: type->...". If index is still 1 after the loop, the table was empty and
	 * "None" is shown.
	 */
	public static String GetList()
	{
		Enumeration en=m_named_shapes.keys();
		int index=1;
		String out="";
		while(en.hasMoreElements())
		{
			String key=(String)en.nextElement();
			out=out+""+index+"-"+key+": type->"+((ShapableGraph)m_named_shapes.get(key)).GetSType()+"\n";
			index=index+1;
		}
		String header="\n ===== Shapes in The Extended Container ====\n";
		if(index==1)
			out=header+"   **** None ****";
		else
			out=header+out;
		return out;
	}

	/**
	 * The first token picks the action, ignoring case. Each branch returns false on its own
	 * errors, and otherwise control falls through to the shared HasTopError check at the end.
	 */
	public boolean Exec(StringTokenizer m_st,String fstr)
	{
		String action=PlotGraph.RMacros(m_st.nextToken());
		if(action.equalsIgnoreCase("name"))//eshape name index name
		{
			if(m_st.countTokens()<2)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String name=PlotGraph.RMacros(m_st.nextToken());
			// "*" picks the last shape in the base container; with 3 shapes the index is 3, which
			// becomes element 2 once made 0-based.
			int index=PlotGraph.m_shapes.size();
			if(!name.equals("*"))
			{
				// A negative result is made positive, so -2 is read as 2; 0 is rejected by the
				// check below.
				index=Math.abs((int) PlotGraph.Eval(name));
				if(PlotGraph.LookForErrorJep())
					return false;
			}
			name=PlotGraph.RMacros(m_st.nextToken());
			// Rejects 0 and any index past the end; an empty base container with "*" gives 0,
			// which is rejected here.
			if(PlotGraph.m_shapes.size()<index||index<1)
			{
				PlotGraph.SetError(m_name+" command error, shape index "+index+" does not exits");
				return false;
			}
			if(m_named_shapes.containsKey(name))
				m_named_shapes.remove(name);
			index=index-1;
			// Converts the 1-based user index to the 0-based Vector position.
			m_named_shapes.put(name,PlotGraph.m_shapes.elementAt(index));
		}
		else
		if(action.equalsIgnoreCase("cls"))
			m_named_shapes.clear();
		else
		if(action.equalsIgnoreCase("list"))
		{
			String out="";
			// With a variable name given, the keys are joined with commas and passed through
			// PlotGraph.OrderStringItems before being stored as a string variable; without one,
			// the GetList text is printed.
			if(m_st.hasMoreTokens())
			{
				Enumeration en=m_named_shapes.keys();
				while(en.hasMoreElements())
				{
					String key=(String)en.nextElement();
					out=out+key+",";
				}
				out=PlotGraph.OrderStringItems(out,",",true);
				PlotGraph.AddStrVar(m_st.nextToken(),out);
			}
			else
			{
				Enumeration en=m_named_shapes.keys();
				int index=1;
				out="";
				while(en.hasMoreElements())
				{
					String key=(String)en.nextElement();
					out=out+""+index+"-"+key+": type->"+((ShapableGraph)m_named_shapes.get(key)).GetSType()+"\n";
					index=index+1;
				}
				String header="\n ===== Shapes in The Extended Container ====\n";
				if(index==1)
					out=header+"   **** None ****";
				else
					out=header+out;
				PlotGraph.StrOutln(out);
			}
		}
		else
		if(action.equalsIgnoreCase("restore"))
		{
			// restore puts named shapes back into the base container if they are missing, without
			// duplicating any. "*" restores every named shape. Unknown names in the list are
			// reported and skipped, not treated as errors.
			if(m_st.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String names=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fstr,2));
			if(names.equals("*")==true)
			{
				Enumeration en=m_named_shapes.elements();
				while(en.hasMoreElements())
				{
					Object o=en.nextElement();
					if(PlotGraph.m_shapes.contains(o)==false)
						PlotGraph.m_shapes.addElement(o);
				}
			}
			else
			{
				// The names are split on spaces, commas and newlines, so "a,b c" restores a, b and
				// c.
				StringTokenizer st=new StringTokenizer(names," ,\n");
				while(st.hasMoreTokens())
				{
					String name=st.nextToken();
					if(m_named_shapes.containsKey(name)==false)
					{
						PlotGraph.StrOutln(m_name+" shape was not found:"+name);
						continue;
					}
					Object o=m_named_shapes.get(name);
					if(PlotGraph.m_shapes.contains(o)==false)
						PlotGraph.m_shapes.addElement(o);
				}
			}
		}
		else
		if(action.equalsIgnoreCase("invert"))
		{
			if(m_st.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String names=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fstr,2));
			if(names.equals("*")==true)
			{
				Enumeration en=m_named_shapes.elements();
				while(en.hasMoreElements())
					((ShapableGraph)en.nextElement()).SetPaintInvert(true);
			}
			else
			{
				StringTokenizer st=new StringTokenizer(names," ,\n");
				while(st.hasMoreTokens())
				{
					String name=st.nextToken();
					if(m_named_shapes.containsKey(name)==false)
					{
						PlotGraph.StrOutln(m_name+" shape was not found when inverting:"+name);
						continue;
					}
					((ShapableGraph)m_named_shapes.get(name)).SetPaintInvert(true);
				}
			}
		}
		else
		if(action.equalsIgnoreCase("uninvert"))
		{
			if(m_st.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String names=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fstr,2));
			if(names.equals("*")==true)
			{
				Enumeration en=m_named_shapes.elements();
				while(en.hasMoreElements())
					((ShapableGraph)en.nextElement()).SetPaintInvert(false);
			}
			else
			{
				StringTokenizer st=new StringTokenizer(names," ,\n");
				while(st.hasMoreTokens())
				{
					String name=st.nextToken();
					if(m_named_shapes.containsKey(name)==false)
					{
						PlotGraph.StrOutln(m_name+" shape was not found when inverting:"+name);
						continue;
					}
					((ShapableGraph)m_named_shapes.get(name)).SetPaintInvert(false);
				}
			}
		}
		else
		if(action.equalsIgnoreCase("order"))//Sorts The container to force shapes to be interpreted as passed in names
		{
			if(m_st.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String fetxt=PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(fstr,2));
			// The list is reversed first by prepending each token; "a,b,c" becomes "c b a".
			StringTokenizer stt=new StringTokenizer(fetxt,", \n");
			String temp="";
			while(stt.hasMoreTokens())
				temp=stt.nextToken()+" "+temp;
			StringTokenizer st=new StringTokenizer(temp,", \n");
			// Each named shape is moved to the end in the reversed order. For example, [x,a,b,c]
			// with "order a,b,c" ends as [x,c,b,a], so the first name given ends up last. Named
			// shapes that were not in the container are appended too.
			while(st.hasMoreTokens())
			{
				String name=st.nextToken();
				if(m_named_shapes.containsKey(name)==false)
				{
					PlotGraph.StrOutln(m_name+" the Shape does not exist:"+name);
					continue;
				}
				Object o=m_named_shapes.get(name);
				if(PlotGraph.m_shapes.contains(o))
					PlotGraph.m_shapes.removeElement(o);
				PlotGraph.m_shapes.addElement(o);
			}
		}
		else
		if(action.equalsIgnoreCase("indexof"))
		{
			if(m_st.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String name=PlotGraph.RMacros(m_st.nextToken());
			if(m_named_shapes.containsKey(name)==false)
			{
				PlotGraph.SetError(m_name+" command error, the shape does not exist:"+name);
				return false;
			}
			Object o=m_named_shapes.get(name);
			// indexOf returns -1 for a shape that is not in the base container, so the 1-based
			// result is 0 in that case, and 0 is what a target variable receives.
			int index=PlotGraph.m_shapes.indexOf(o);
			index=index+1;
			if(m_st.hasMoreTokens())
			{
				PlotGraph.SetVariable(m_st.nextToken(),index);
			}
			else
			if(index>0)
			{
				PlotGraph.SetNotice(m_name+": Index of the shape "+name+" in Base container is:"+index);
			}
			else
			{
				PlotGraph.SetNotice(m_name+": the shape "+name+" is not in the Base container");
			}
		}
		else
		if(action.equalsIgnoreCase("del"))//eshape del names
		{
			if(m_st.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String name=PlotGraph.RMacros(m_st.nextToken());
			if(name.equals("*"))
			{
				m_named_shapes.clear();
				return true;
			}
			if(m_named_shapes.containsKey(name)==false)
			{
				PlotGraph.SetError(m_name+" command error, the shape is not named:"+name);
				return false;
			}
			m_named_shapes.remove(name);
		}
		else
		if(action.equalsIgnoreCase("delb"))//eshape delb names
		{
			if(m_st.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String name=PlotGraph.RMacros(m_st.nextToken());
			if(name.equals("*"))
			{
				Enumeration en=m_named_shapes.elements();
				while(en.hasMoreElements())
					PlotGraph.m_shapes.removeElement(en.nextElement());
				return true;
			}
			if(m_named_shapes.containsKey(name)==false)
			{
				PlotGraph.SetError(m_name+" command error, the shape is not named:"+name);
				return false;
			}
			ShapableGraph sg=(ShapableGraph) m_named_shapes.get(name);
			PlotGraph.m_shapes.removeElement(sg);	
		}
		else
		if(action.equalsIgnoreCase("contain"))
		{
			if(m_st.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String name=PlotGraph.RMacros(m_st.nextToken());
			// With a variable name, 1.0 or 0.0 is stored for present or absent; without one, a
			// notice is shown.
			if(m_st.hasMoreTokens())
			{
				if(m_named_shapes.containsKey(name))
					PlotGraph.SetVariable(m_st.nextToken(),1.0);
				else
					PlotGraph.SetVariable(m_st.nextToken(),0.0);
			}
			else
			{
				if(m_named_shapes.containsKey(name))
					PlotGraph.SetNotice(m_name+": "+name+" is a shape reference");
				else
					PlotGraph.SetNotice(m_name+": "+name+" is a NOT shape reference");
			}
		}
		else
		if(action.equalsIgnoreCase("count"))
		{
			// Counts names, not distinct shapes, so a shape with two names counts twice.
			int num=m_named_shapes.size();
			if(m_st.hasMoreTokens())
				PlotGraph.SetVariable(m_st.nextToken(),num);
			else
				PlotGraph.SetNotice(m_name+": Extended container has "+num+" shape references");
		}
		else
		if(action.equalsIgnoreCase("which"))
		{
			// Unlike list, the keys here are not ordered and keep a trailing comma.
			String out="";
			Enumeration en=m_named_shapes.keys();
			while(en.hasMoreElements())
			{
				String key=(String)en.nextElement();
				out=out+key+",";
			}
			if(m_st.hasMoreTokens())
			{
				PlotGraph.AddStrVar(m_st.nextToken(),out);
			}
			else
			{
				PlotGraph.SetNotice(m_name+": Extended Shapes in the container->"+out);
			}
		}
		else
		if(action.equalsIgnoreCase("next"))
		{
			int index=m_named_shapes.size()+1;//one past the current size
			if(m_st.hasMoreTokens())
				PlotGraph.SetVariable(m_st.nextToken(),index);
			else
				PlotGraph.SetNotice(m_name+": the next one is going to be:"+index);
		}
		else
		if(action.equalsIgnoreCase("op"))
		{
			if(m_st.countTokens()<1)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			// Passes the rest of the line to the shape's ParseCommand with false and returns its
			// result directly, so the final HasTopError check is skipped.
			String name=PlotGraph.RMacros(m_st.nextToken());
			if(m_named_shapes.containsKey(name)==false)
			{
				PlotGraph.SetError(m_name+" command error, the shape is not named:"+name);
				return false;
			}
			return ((ShapableGraph)m_named_shapes.get(name)).ParseCommand(m_st,PlotGraph.GetTheRestOfTheString(fstr,2),false);
		}
		else
		if(action.equalsIgnoreCase("create"))
		{
			if(m_st.countTokens()<2)
			{
				PlotGraph.SetError(m_name+" command error, not enough parameters on peration:"+action);
				return false;
			}
			String objname=PlotGraph.RMacros(m_st.nextToken());
			String name=PlotGraph.RMacros(m_st.nextToken());
			if(PlotGraph.CanUseVariableLikeType(23,name)==false)
				return false;
			Object o=null;
			try
			{
				//create object
				Class c=Class.forName(objname);
				o=c.newInstance();
				if(PlotGraph.HasTopError())
				{
				  	return false;
				}
				//parse string
				ShapableGraph uctlobj=(ShapableGraph) o;
				// The new object parses the text from GetTheRestOfTheString(fstr,3) with true. Any
				// shape already under the name is removed from the table and the base container
				// only after this succeeds, so a failed create leaves the old shape in place.
				if(uctlobj.ParseCommand(m_st,PlotGraph.GetTheRestOfTheString(fstr,3),true)==false)
					return false;
				if(PlotGraph.HasTopError())
					return false;
				//Delete previous shape with this name in the Extended Container 
				if(m_named_shapes.containsKey(name))
				{
					ShapableGraph old=(ShapableGraph) m_named_shapes.remove(name);
					PlotGraph.m_shapes.removeElement(old);
				}
				//add
				m_named_shapes.put(name,uctlobj);
				// The new shape goes to the end of the base container.
				PlotGraph.m_shapes.addElement(uctlobj);
			}
			catch(Exception e)
			{
				PlotGraph.SetError(m_name+" command error, object not loaded -->"+e.toString());
				return false;
			}
		}
		else
		{
			PlotGraph.SetError(m_name+" command error, option does not exist:"+action);
			return false;
		}
		if(PlotGraph.HasTopError())
		{
			return false;
		}
		return true;
	}

	/**
	 * Like delb, this takes the shape out of the base container and keeps its name. For an unknown
	 * name it sets an error but does not return early.
	 */
	public static void Delete(String name)
	{
		name=PlotGraph.RMacros(name);
		if(m_named_shapes.containsKey(name)==false)
			PlotGraph.SetError("command error, the shape is not named:"+name);
		ShapableGraph sg=(ShapableGraph) m_named_shapes.get(name);
		PlotGraph.m_shapes.removeElement(sg);
	}

	/**
	 * Returns false only when the first token is not a shape name. With no further tokens it shows
	 * the shape's type and name. Otherwise the whole cmd, name included, goes to ParseCommand,
	 * whose result is ignored.
	 */
	public static boolean Execute(String cmd)
	{
		StringTokenizer st=new StringTokenizer(cmd);
		String shape_name=PlotGraph.RMacros(st.nextToken());
		if(m_named_shapes.containsKey(shape_name)==false)
			return false;
		ShapableGraph eshape=(ShapableGraph) m_named_shapes.get(shape_name);
		if(st.hasMoreTokens()==false)
			PlotGraph.SetNotice(eshape.GetSType()+":"+shape_name);
		else
			eshape.ParseCommand(st,cmd,false);
		return true;
	}
	
	public static void MouseEvent(int type,double px,double py,int modifier,int num_clicks)
	{
		if(m_named_shapes.size()==0)
			return;
		//Only shapes present in the base container receive the event
		Enumeration en=m_named_shapes.keys();
		while(en.hasMoreElements())
		{
			String key=(String)en.nextElement();
			ShapableGraph eshape=(ShapableGraph) m_named_shapes.get(key);
			// Before each call, _SHAPE_ is set to the key, so a handler can read which name it was
			// reached under. A shape stored under two names that sits in the container gets the
			// event twice.
			if(PlotGraph.m_shapes.contains(eshape))
			{
				PlotGraph.AddStrVar("_SHAPE_",key);
				eshape.ProcessMouseEvent(type,px,py,modifier,num_clicks);
			}
		}
	}
	/**
	 * Does the same replace-then-append as create, but without RMacros on the name or the
	 * CanUseVariableLikeType check.
	 */
	public static void AddShape(ShapableGraph eshape,String name)
	{
		if(m_named_shapes.containsKey(name))
		{
			ShapableGraph old=(ShapableGraph) m_named_shapes.remove(name);
			PlotGraph.m_shapes.removeElement(old);
		}
		m_named_shapes.put(name,eshape);
		PlotGraph.m_shapes.addElement(eshape);
	}

}
