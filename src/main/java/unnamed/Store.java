/*
 * Keeps named stores of data, each holding four collections: a numeric list (num), a string list
 * (str), a key-to-number map (nkey) and a key-to-string map (skey). A static registry maps store
 * names to Store objects. ExecuteOnStore is the entry point for one command line. It first loads
 * the operation table, then tries ParseGeneralCommand, which handles "store
 * create|list|cls|delete", and otherwise ParseCommandOnElements, which treats the first word as a
 * store name and runs a sub-command on that store. Errors are reported through PlotGraph.SetError
 * rather than exceptions, and most names, keys and values pass through PlotGraph.RMacros before
 * use, so lookups expand a key the same way it was stored.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class Store {
	/**
	 * Command word for the general store commands; LoadOperations registers it in m_operations and
	 * LoadHelpCommand adds it to m_HelpTopics.
	 */
	static final String STORE_OP = "store";

	/* Help Store*/
	static boolean m_Help_Isloaded = false;
	/**
	 * Help topics for this command; LoadHelpCommand fills it once.
	 */
	static	Vector m_HelpTopics = new Vector();
	/**
	 * Command words recognised by ParseGeneralCommand, keyed by word; LoadOperations fills it on
	 * the first ExecuteOnStore call.
	 */
	static Hashtable m_operations=new Hashtable(); 
	/**
	 * Guard so LoadOperations registers its entries only once, however often ExecuteOnStore runs.
	 */
	static boolean m_ope_loaded=false;
//---------------------------> declaraton
	private static Hashtable m_vars_store
	=new Hashtable();		
	/**
	 * Data-type codes used throughout the file. Codes 0 to 4 are the valid ones and double as
	 * indexes into m_types, while -1 marks a code outside that range.
	 */
	static final int NOVALIDDATA = -1;
	static final int ALLDATA = 0;
	static final int NUMDATA = 1;
	static final int NUMKEYDATA = 2;
	static final int STRDATA = 3;
	static final int STRKEYDATA = 4;
	/**
	 * Indexed by the type codes above, so the order of these names must stay in step with ALLDATA
	 * through STRKEYDATA.
	 */
	static final String[] m_types =
		{
			"ALLDATA",
			"NUMDATA",
			"NUMKEYDATA",
			"STRDATA",
			"STRKEYDATA" };

	/**
	 * Wraps a type code and collapses any value outside 0..STRKEYDATA to NOVALIDDATA, so GetType
	 * returns either a valid code or -1.
	 */
	static class DataEnum {
		private int m_type;
		private String m_name_type;
		/**
		 * For example, new DataEnum(3) keeps STRDATA, while new DataEnum(7) or new DataEnum(-5)
		 * both store NOVALIDDATA.
		 */
		DataEnum(int type) {
			if (type <= STRKEYDATA && type >= 0)
				m_type = type;
			else
				m_type = NOVALIDDATA;
		}

		public int GetType() {
			return m_type;
		}

		/**
		 * Looks the name up by position in m_types, so it is only meaningful when GetType() is not
		 * NOVALIDDATA, because -1 is not an index of that array.
		 */
		public String GetTypeName() {
			return m_types[m_type];
		}

	} // end DataEnum
	/**
	 * nkey data: key to Double. It is filled by AddNum(key,value), AddKeySecuence and
	 * AddNumericSecuence, and read by every *Key, *Nkey and Porcent method.
	 */
	private Hashtable HData_Num=new Hashtable();
	/**
	 * skey data: key to String. Both keys and values are macro-expanded when stored by
	 * AddStr(key,value).
	 */
	private Hashtable HData_Str=new Hashtable();
	/**
	 * num data: Doubles in insertion order. Callers address positions one-based, so position 1 is
	 * element 0.
	 */
	private Vector    VData_Num=new Vector();
	/**
	 * str data: Strings in insertion order, addressed one-based like the num list.
	 */
	private Vector VData_Str=new Vector();
	/**
	 * Set when a type code passed to AddKeySecuence, DeleteItem or DeleteKeyItem is not accepted.
	 * AddObjStore reads it through GetError to refuse registering a store whose construction
	 * failed.
	 */
	private boolean m_error=false;
	/**
	 * Message handed out and then cleared by GetErrorMessage.
	 */
	private String m_message_error;	
	/**
	 * Macro-expanded name given at construction; AddStore and AddObjStore register the store under
	 * it.
	 */
	private String m_name;
	
//---------------------------> end declaraton
	public void AddKeySecuence(String comma,String Keys,String secuence,int type)
	{
		// A blank delimiter or a blank value list makes the call a silent no-op, with no error
		// reported.
		if(comma.trim().length()==0) return;
		String m_comma;
		// A two-quote token selects a space delimiter. The command line is split on spaces, so a
		// bare space can never arrive as a token of its own.
		if(comma.equals("\"\""))
			m_comma=" ";
		else
			m_comma=PlotGraph.RMacros(comma);			

		if(secuence.trim().length()==0) return;		
		// Only the keyed types are accepted here; list types go through AddSecuenseType instead.
		if((type==NUMKEYDATA) || (type==STRKEYDATA))
		{
			String new_Keys=PlotGraph.RMacros(Keys);	
			String new_secuence=PlotGraph.RMacros(secuence);
			// Every character of m_comma is a separate delimiter and runs of delimiters count as
			// one, so with ",;" the text "a,,b;c" yields the three tokens a, b and c.
			StringTokenizer elements= new StringTokenizer(new_Keys,m_comma);
			StringTokenizer secuence_tok=new StringTokenizer(new_secuence,m_comma);
			if(elements.countTokens()==0) 
			{
				PlotGraph.SetError("Store error filling the Store: Keys missing");
				return;
			}
			
			// Keys and values pair up by position and must be equally many. For example, keys
			// "x,y" with values "1,2" give x=1 and y=2, while keys "x,y" with value "1" is
			// rejected before anything is stored.
			if(elements.countTokens()!=secuence_tok.countTokens())
			{
				PlotGraph.SetError("Store Error filling the Store: The keys must be the same number of the data");
				return;
			}
			double num=0;
			String skey="";
			String sval="";
			while(elements.hasMoreTokens())
			{
				skey=elements.nextToken();	
				sval=secuence_tok.nextToken();
					// For nkey data each value is evaluated as an expression. The first evaluation
					// error stops the loop, and pairs added before it stay in the store.
					if(type==NUMKEYDATA)
					{
						num=PlotGraph.Eval(sval);
						if(PlotGraph.LookForErrorJep())
						{
							return;
						}
						this.AddNum(skey,num);								
					}
					else
					{
						// For skey data the raw token is stored as text; AddStr macro-expands both
						// the key and the value.
						this.AddStr(skey,sval);
					}
			}
		}
		else
		{
			// Setting m_error here, not only reporting it, makes AddObjStore refuse a store built
			// through the five-argument constructor with a bad type.
			m_error=true;
			PlotGraph.SetError("Store command error: Invalid type to create");					
		}
			
	}
	
	/**
	 * Read by AddObjStore right after construction to decide whether the new store may be
	 * registered.
	 */
	public boolean GetError()
	{
		return m_error;
	}
	/**
	 * One-shot read: returns "" when no error is flagged; otherwise it clears both the flag and
	 * the message, so a second call returns "".
	 */
	public String GetErrorMessage()
	{
		if(!m_error) return("");
		m_error=false;
		String msg=m_message_error;
		m_message_error="";
		return(msg);
			
	}


	/**
	 * Stores or replaces the value for a key. The key is macro-expanded first, so GetNum and the
	 * other lookups must expand their key the same way to find it.
	 */
	public void AddNum(String key,double value)
	{
		key=PlotGraph.RMacros(key);
		if(HData_Num.containsKey(key))
		{
			HData_Num.remove(key);
		}
		HData_Num.put(key,new Double(value));
	}	
	/**
	 * Appends to the num list; the new value's one-based position is the list size after the call.
	 */
	public void AddNum(double value)
	{
		VData_Num.addElement(new Double(value));
	}
	/**
	 * Converts the one-based position to an index. For a list of 3, position 4 gives index 3,
	 * which fails the size check. The error is reported and 0 is returned, so callers must check
	 * the error state to tell that 0 apart from a stored 0.
	 */
	public double GetNum(int index_one_based )
	{
		int index=index_one_based-1;
		if(VData_Num.size()<=index ||  index<0 )
		{
			PlotGraph.SetError("Store comand error: index out range:"+index_one_based);
			return(0);
		}
		
		return( ((Double)VData_Num.elementAt(index)).doubleValue());
	}
	/**
	 * Returns 0 and reports an error naming this store when the expanded key is absent.
	 */
	public double GetNum(String key)
	{
		key=PlotGraph.RMacros(key);
		if(!HData_Num.containsKey(key))
		{
			PlotGraph.SetError(m_name+":Error, the key is not in the array:"+key);
			return(0);
		}
		return(((Double)HData_Num.get(key)).doubleValue());
	}
	/**
	 * Count of the num list; the three methods below give the str, skey and nkey counts the same
	 * way.
	 */
	public int SizeNum()
	{
		return(VData_Num.size());
	}
	public int SiseStr()
	{
		return(VData_Str.size());
	}
	public int SizeStrKey()
	{
		return(HData_Str.size());
	}
	public int SizeNumKey()
	{
		return(HData_Num.size());
	}
	/**
	 * Share of one key's value in the total of all nkey values, as a percentage. With a=1 and b=3,
	 * asking for b gives 3*100/4 = 75. Unlike GetNum, the key is trimmed before expansion.
	 */
	public double GetPorcentInnkey(String key)
	{
		if(HData_Num.isEmpty())
		{
			PlotGraph.SetError("store error, nkey empty");
			return(0);
		}
		key=PlotGraph.RMacros(key.trim());
		if(!HData_Num.containsKey(key))
		{
			PlotGraph.SetError("store error, the nkey does not exist:"+key);
			return(0);
		}
		// Sums every nkey value, including the requested one, by looking each key up again while
		// walking the keys.
		Enumeration e=HData_Num.keys();
		double d=((Double)HData_Num.get(key)).doubleValue();
		String skey="";
		double sum=0;
		while(e.hasMoreElements())
		{
			skey=(String)e.nextElement();
			sum+=((Double)HData_Num.get(skey)).doubleValue();
		}
		return( (d*100)/sum);
	}
	/**
	 * Share of one list element in the total of the num list, as a percentage. With values 2 and
	 * 6, position 2 gives 6*100/8 = 75.
	 */
	public double GetPorcentInNum(int index_one_based)
	{
		double d;
		if(VData_Num.isEmpty())
		{
			PlotGraph.SetError("store error, num empty");
			return(0);
		}
		// The sign is dropped first, so position -2 is treated like 2, and only 0 or a position
		// past the end is reported as out of range.
		index_one_based=Math.abs(index_one_based);
		int index=index_one_based-1;
		if(index<0 || index>=VData_Num.size())
		{
			PlotGraph.SetError("store error, index out range in num:"+
			(index+1));
			return(0);
		}
		Enumeration e=VData_Num.elements();
		d=((Double)VData_Num.elementAt(index)).doubleValue();
		double sum=0;
		while(e.hasMoreElements())
		{
			sum+=((Double)e.nextElement()).doubleValue();
		}
		return( (d*100)/sum);
	}
	/**
	 * Smallest nkey value, seeded with the first value the enumeration returns. An empty map
	 * returns 0 without reporting an error.
	 */
	public double GetMinOnKey()
	{
		if(HData_Num.isEmpty()) return(0);	
		Enumeration e=HData_Num.elements();
		double d=((Double)e.nextElement()).doubleValue();
		double dmin=0;
		while(e.hasMoreElements())
		{		
			dmin=((Double)e.nextElement()).doubleValue();
			if(dmin<d)
			{
				d=dmin;
			}
		}
		return(d);		
	}


	/**
	 * Sums the values whose key ends with the expanded, trimmed text. Since every string ends with
	 * "", an empty argument sums the whole map.
	 */
	public double GetSumNkeyEndWith(String key)
	{
		if(HData_Num.isEmpty()) return(0);	
		key=PlotGraph.RMacros(key.trim());
		Enumeration e=HData_Num.keys();
		double d=0;
		String skey="";
		while(e.hasMoreElements())
		{		
			skey=(String)e.nextElement();
			if(skey.endsWith(key))
			d+=((Double)HData_Num.get(skey)).doubleValue();
		}
		return(d);
	}
	/**
	 * Largest nkey value, found the same way as GetMinOnKey; an empty map returns 0 without an
	 * error.
	 */
	public double GetMaxOnKey()
	{		
		if(HData_Num.isEmpty()) return(0);	
		Enumeration e=HData_Num.elements();
		double d=((Double)e.nextElement()).doubleValue();
		double dmax=0;
		while(e.hasMoreElements())
		{		
			dmax=((Double)e.nextElement()).doubleValue();
			if(dmax>d)
			{
				d=dmax;
			}
		}
		return(d);
	}

	/**
	 * Splits a delimited list into the num or str list, using the same delimiter rules as
	 * AddKeySecuence, including the two-quote token for a space.
	 */
	public void AddSecuenseType(String comma, String secuence,int type)
	{
		if(comma.trim().length()==0) return;
		if(secuence.trim().length()==0) return;

		String m_comma;
		if(comma.equals("\"\""))
			m_comma=" ";
		else
			m_comma=PlotGraph.RMacros(comma);			

		if(type==NUMDATA || type==STRDATA)
		{
			String n_secuence=PlotGraph.RMacros(secuence);
			StringTokenizer a=
				new StringTokenizer(n_secuence,m_comma);
			String b="";
			double num=0;
			// For num data each token is evaluated as an expression, and the first evaluation
			// error ends the loop, keeping the values already appended. Str tokens are appended as
			// macro-expanded text.
			while(a.hasMoreTokens())
			{
				b=a.nextToken();

				if(type==NUMDATA)
				{
					num=PlotGraph.Eval(b);
					if(PlotGraph.LookForErrorJep())
					{
						return;
					}
					this.AddNum(num);								
				}
				else
				{
					this.AddStr(b);
				}
				
			}
			
		}
		else
		{
			// Keyed and ALLDATA codes are refused here; unlike AddKeySecuence, this path reports
			// the error without setting m_error.
			PlotGraph.SetError("Store Error: Invalid type to create, it must be just string or numeric data(no keys data):"+type);					
			return;
		}
	}	
	/**
	 * Counts nkey keys ending with the expanded, trimmed text; an empty argument counts every key.
	 */
	public  int GetCountNkeyEndWith(String key)
	{
		if(HData_Num.isEmpty()) return(0);	
		key=PlotGraph.RMacros(key.trim());
		Enumeration e=HData_Num.keys();
		String skey="";
		int counter=0;
		while(e.hasMoreElements())
		{		
			skey=(String) e.nextElement();
			if(skey.endsWith(key))
			{
				counter++;
			}
		}
		return(counter);
	}
		/**
		 * Counts nkey keys that contain the text anywhere, tested with indexOf >= 0.
		 */
		public  int GetCountiNkeyInKey(String key)
	{
		if(HData_Num.isEmpty()) return(0);
		key=PlotGraph.RMacros(key.trim());
		Enumeration e=HData_Num.keys();
		String skey="";
		int counter=0;
		while(e.hasMoreElements())
		{		
			skey=(String) e.nextElement();
			if(skey.indexOf(key)>=0)
			{
				counter++;
			}
		}
		return(counter);
	}	
	/**
	 * Counts nkey keys that start with the expanded, trimmed text.
	 */
	public  int GetCountNkeyStartWith(String key)
	{
		if(HData_Num.isEmpty()) return(0);	
		key=PlotGraph.RMacros(key.trim());
		Enumeration e=HData_Num.keys();
		String skey="";
		int counter=0;
		while(e.hasMoreElements())
		{		
			skey=(String) e.nextElement();
			if(skey.startsWith(key))
			{
				counter++;
			}
		}
		return(counter);
	}
	/**
	 * Sums the values of nkey keys that start with the text. For a=1, ab=2 and b=4, the argument
	 * "a" gives 3.
	 */
	public double GetSumNkeyStartWith(String key)
	{
		if(HData_Num.isEmpty()) return(0);	
		key=PlotGraph.RMacros(key.trim());
		Enumeration e=HData_Num.keys();
		double d=0;
		String skey="";
		while(e.hasMoreElements())
		{		
			skey=(String)e.nextElement();
			if(skey.startsWith(key))
			d+=((Double)HData_Num.get(skey)).doubleValue();
		}
		return(d);
	}

	/**
	 * Sums the values of nkey keys that contain the text anywhere in the key.
	 */
	public double GetSumNkeyInKey(String key)
	{
		if(HData_Num.isEmpty()) return(0);
		key=PlotGraph.RMacros(key.trim());
		Enumeration e=HData_Num.keys();
		double d=0;
		String skey="";
		while(e.hasMoreElements())
		{		
			skey=(String)e.nextElement();
			if(skey.indexOf(key)>=0)
			d+=((Double)HData_Num.get(skey)).doubleValue();
		}
		return(d);
	}

	
	/**
	 * Adds to an existing nkey entry and returns the new total. With k=5, a call with 2 stores and
	 * returns 7. A missing key or an empty map reports an error and returns 0 without creating the
	 * key.
	 */
	public double AcumulateInKey(String key, double dvalue)
	{
		if(HData_Num.isEmpty())
		{
			PlotGraph.SetError("store error, nkey empty");
			return(0);
		}
		key=PlotGraph.RMacros(key.trim());
		if(!HData_Num.containsKey(key))
		{
			PlotGraph.SetError("store error, the nkey does not exist:"+key);
			return(0);
		} 
		// remove returns the old Double, which is folded into dvalue before the new total is put
		// back.
		dvalue+=((Double)HData_Num.remove(key)).doubleValue();
		Double a=new Double(dvalue);
		HData_Num.put(key,a);
		return(dvalue);
	}
	/**
	 * Plain sum of the num list; an empty list gives 0 with no error.
	 */
	public   double GetNumSum()
	{
		double d=0;
		for(int i=0;i<VData_Num.size();i++)
		{
			d+=((Double)VData_Num.elementAt(i)).doubleValue();
		}
		return(d);
	}
	/**
	 * Plain sum of all nkey values; an empty map gives 0.
	 */
	public double GetKeySum()
	{
		double d=0;
		Enumeration e=HData_Num.elements();
		while(e.hasMoreElements())
		{
			d+=((Double)e.nextElement()).doubleValue();
		}
		return(d);
	}
	/**
	 * Mean of the num list; values 2, 4 and 9 give 15/3 = 5. An empty list is reported as an error
	 * and returns 0, which avoids dividing by zero.
	 */
	public   double GetNumAverage()
	{
		if(VData_Num.isEmpty())
		{
			PlotGraph.SetError("store error, data num is empty");
			return(0);
		}
		double sum=GetNumSum();
		return(sum/(VData_Num.size()));
	}
	/**
	 * Mean of the nkey values, with the same empty-map handling as GetNumAverage.
	 */
	public   double GetKeyAverage()
	{
		if(HData_Num.isEmpty())
		{
			PlotGraph.SetError("store error, data numkey is empty");
			return(0);
		}
		double sum=GetKeySum();
		return(sum/(HData_Num.size()));
	}
	/**
	 * Largest value in the num list, seeded with element 0. An empty list returns 0 without an
	 * error.
	 */
	public	double GetMaxOnNum()
	{
		if(VData_Num.isEmpty()) return(0);
		double d=((Double)VData_Num.elementAt(0)).doubleValue();
		double dmax=0;
		for(int i=1;i<VData_Num.size();i++)
		{		
			dmax=((Double)VData_Num.elementAt(i)).doubleValue();
			if(dmax>d)
			{
				d=dmax;
			}
		}
		return(d);
	}
	/**
	 * Smallest value in the num list; an empty list returns 0 without an error.
	 */
	public double GetMinOnNum()
	{
		if(VData_Num.isEmpty())
		{
			return(0);
		}
		double d=((Double)VData_Num.elementAt(0)).doubleValue();
		double dmin=0;
		for(int i=1;i<VData_Num.size();i++)
		{
			dmin=((Double)VData_Num.elementAt(i)).doubleValue();
			if(dmin<d)
			{
				d=dmin;
			}
		}
		return(d);
	}
	
	/**
	 * One-based position of the largest num value. The strict > keeps the first of equal maxima,
	 * so [3,7,7] gives 2. An empty list gives -1.
	 */
	public int GetIndexOfMax()
	{
		if(VData_Num.isEmpty()) return(-1);
		double max=((Double)VData_Num.elementAt(0)).doubleValue();
		double dmax=0;
		int index=0;
		for(int i=1;i<VData_Num.size();i++)
		{		
			dmax=((Double)VData_Num.elementAt(i)).doubleValue();
			if(dmax>max)
			{
				index=i;
				max=dmax;
			}
		}
		return(index+1);	
		
	} 
	/**
	 * One-based position of the smallest num value. Ties keep the first occurrence, and an empty
	 * list gives -1.
	 */
	public int GetIndexOfMin()
	{
		if(VData_Num.isEmpty()) return(-1);
		double min=((Double)VData_Num.elementAt(0)).doubleValue();
		double dmin=0;
		int index=0;
		for(int i=1;i<VData_Num.size();i++)
		{
			dmin=((Double)VData_Num.elementAt(i)).doubleValue();
			if(dmin<min)
			{
				index=i;
				min=dmin;
			}
		}
		return(index+1);	

	}			
	/**
	 * Copies the num list, in list order, into a new Double array and hands it to
	 * PlotGraph.AddArray under the given name.
	 */
	public void NumArray(String nameOfArray)
	{
		Double[] a=new Double[this.VData_Num.size()];
		for(int i=0;i<VData_Num.size();i++)
			a[i]=new Double(((Double)VData_Num.elementAt(i)).doubleValue());
		PlotGraph.AddArray(nameOfArray,a);	
		
	}
	/**
	 * Copies the nkey values into an array in Hashtable enumeration order. That order does not
	 * follow insertion, so element positions do not map to any particular key.
	 */
	public void NKeyArray(String nameOfArray)
	{

		Double a[]=new Double[this.HData_Num.size()];
		Enumeration e=HData_Num.elements();
		int i=0;
		while(e.hasMoreElements())
			a[i++]=new Double(((Double) e.nextElement()).doubleValue());
		PlotGraph.AddArray(nameOfArray,a);
	}
	/**
	 * The position is one-based. A position of 0 or below, or past the end, is reported as out of
	 * range.
	 */
	public boolean DeleteItem(int position_one_based,int type)
	{
		// Converts the one-based position to an index once; both list branches below use it.
		int pos=position_one_based-1;
		if((type==NUMDATA) || (type==STRDATA))
		{
			if(type==NUMDATA)
			{
				if(VData_Num.size()>pos && pos>=0)
				{
					VData_Num.removeElementAt(pos);
					return(true);			

				}
				else
				{
					PlotGraph.SetError("Store command error: Index Out Range at the numeric data:"+position_one_based);
					return(false);
				}					
				
			}
			// Reached only for STRDATA, because the NUMDATA branch above returns on both outcomes.
			if(VData_Str.size()>pos && pos>=0)
			{
				VData_Str.removeElementAt(pos);
				return(true);
			}
			else
			{
				PlotGraph.SetError("Store command error: Index Out Range at the String data:"+position_one_based);
				return(false);				
			} 
		}
		else
		{
			// Any other type code also sets m_error, in addition to reporting the message.
			m_error=true;
			PlotGraph.SetError("Store error: Not vaid Invalid type");
			return(false);
		}
				
	}
	/**
	 * Removes one entry from the nkey or skey map after expanding the key. A missing key reports
	 * an error naming the container and returns false.
	 */
	public boolean DeleteKeyItem(String key,int type)
	{
		key=PlotGraph.RMacros(key);
		if((type!=NUMKEYDATA) && (type!=STRKEYDATA))
		{
			m_error=true;
			PlotGraph.SetError("Invalid type, it must be one data with key:"+type);
			return(false);
		}
		if(type==NUMKEYDATA)
		{
			if(HData_Num.containsKey(key))
			{
				HData_Num.remove(key);
				return(true);
			}
			else
			{
				PlotGraph.SetError("nkey container: Key does not exist:"+key);	
				return(false);	
			}	
		}
		if(HData_Str.containsKey(key))
		{
			HData_Str.remove(key);
			return(true);
		}
		else
		{
				PlotGraph.SetError("skey container: Key does not exist:"+key);	
				return(false);		
		}	
	}

	
	/**
	 * Stores or replaces an skey entry after macro-expanding both the value and the key.
	 */
	public void AddStr(String key,String value)
	{
		String msg=PlotGraph.RMacros(value);
		key=PlotGraph.RMacros(key);
		if(HData_Str.containsKey(key))
		{
			HData_Str.remove(key);
		}
		HData_Str.put(PlotGraph.RMacros(key),msg);
	}
	/**
	 * Appends one macro-expanded string to the str list.
	 */
	public void AddStr(String value)
	{
		String nvalue=PlotGraph.RMacros(value);
		VData_Str.addElement(nvalue);
	}
	
	/**
	 * One-based read from the str list. An out-of-range position reports an error and returns "".
	 */
	public String GetStr(int index_one_based)
	{
		int index=index_one_based-1;
		if(VData_Str.size()<=index || index<0)
		{
			PlotGraph.SetError("Stores command Error, index out range:"+
			index_one_based);
			return("");
		}
		return((String)VData_Str.elementAt(index));
	}
	/**
	 * Keyed read from the skey map. A missing key reports an error and returns "".
	 */
	public String GetStr(String key)
	{
		key=PlotGraph.RMacros(key);
		if(!HData_Str.containsKey(key))
		{
			PlotGraph.SetError("Stores command Error, the name is not in the array:"+key);
			return("");
		}
		return((String)HData_Str.get(key));
	}
	/**
	 * Exact, case-sensitive membership test on the str list, after expanding the probe value.
	 */
	public boolean ContainStr(String value)
	{		
	
		return(VData_Str.contains(PlotGraph.RMacros(value)));
	}
	/**
	 * Case-insensitive membership test: the probe and each stored string are upper-cased, so "abc"
	 * matches "ABC". The search is a linear scan that stops at the first match.
	 */
	public boolean ContainXStr(String value)
	{
		value=PlotGraph.RMacros(value);
		value=value.toUpperCase();
		String m;
		for(int i=0;i<VData_Str.size();i++)
		{
			m=(String)VData_Str.elementAt(i);
			m=m.toUpperCase();
			if(m.equals(value))
			{
				return(true);
			}
		}
		return(false);
	}
	/**
	 * Trims and expands the key before testing the skey map; ContainNumKey below does the same for
	 * the nkey map.
	 */
	public boolean ContainStrKey(String key)
	{
		key=PlotGraph.RMacros(key.trim());
		return(HData_Str.containsKey(key));
	
	}
	public boolean ContainNumKey(String key)
	{
		key=PlotGraph.RMacros(key.trim());	
		return(HData_Num.containsKey(key));

	}	
	/**
	 * Creates an empty store with a macro-expanded name. It does not register the store;
	 * AddObjStore or AddStore must do that.
	 */
	Store(String name)	
	{
		m_name=PlotGraph.RMacros(name);	
	}
	/**
	 * Empties the registry of named stores, as Cls does.
	 */
	private static void ClsStore()
	{
		m_vars_store.clear();
	}
	/**
	 * Clears one collection chosen by type code, or all four for ALLDATA. Any other code reports
	 * an error and clears nothing.
	 */
	public void ClsData(int data_type)
	{
		switch(data_type)
		{
			case ALLDATA:
				HData_Num.clear();
				HData_Str.clear();
				VData_Num.removeAllElements();
				VData_Str.removeAllElements();
				break;
			case NUMDATA:
				VData_Num.removeAllElements();
				break;
			case NUMKEYDATA:
				HData_Num.clear();
				break;
			case STRDATA:
				VData_Str.removeAllElements();
				break;
			case STRKEYDATA:
				HData_Str.clear();
				break;
			default:
				PlotGraph.SetError("Store command error: no valid data type on cleanning");
				break;
			
		}
	}
	/**
	 * Builds a text report of the selected collections in a fixed order: num, str, skey, nkey. The
	 * name shown comes from the caller, not from m_name.
	 */
	public String GetList(int type,String name)
	{
		StringBuffer sbuff=new StringBuffer("\nThe Store "+name+" Contains:\n");
		int counter=0;
		String data="";
		String key="";
		// counter becomes 1 as soon as any selected section is non-empty. When it stays 0, "Store
		// Empty" is appended instead.
		if((type==NUMDATA) || (type==ALLDATA))
		{
			if(VData_Num.size()!=0)
			{
				counter=1;
				sbuff.append("==========================\n");
				sbuff.append("Elements in num: "+VData_Num.size()+":\n");
				for(int i=0;i<VData_Num.size();i++)
				{
					data=PlotGraph.GetLabelNumFormat(((Double)
					VData_Num.elementAt(i)).doubleValue());
					sbuff.append("num("+(i+1)+")="+(data)+"\n");
				}
			}
		}
		
		if((type==STRDATA) || (type==ALLDATA))
		{
			if(VData_Str.size()!=0)
			{
			counter=1;
			sbuff.append("==========================\n");			
			sbuff.append("Elements in str "+VData_Str.size()+":\n");
				for(int i=0;i<VData_Str.size();i++)
				{
					data=(String)VData_Str.elementAt(i);
					sbuff.append("str("+(i+1)+")="+data+"\n");
				}
			}
		}
		if((type==STRKEYDATA) || (type==ALLDATA))
		{
			if(HData_Str.size()!=0)
			{
			counter=1;
			sbuff.append("==========================\n");				
			sbuff.append("Elements in skey "+HData_Str.size()+":\n");
				// Key sections follow Hashtable enumeration order, so their line order can differ
				// from the order keys were added.
				Enumeration e=HData_Str.keys();
				String f="";
				String d="";
				while(e.hasMoreElements())
				{
					key=(String)e.nextElement();
					f=(String)HData_Str.get(key);
					sbuff.append("skey("+key+")="+f+"\n");
				
				}
			}
		}		
		if((type==NUMKEYDATA) || (type==ALLDATA))
		{
			if(HData_Num.size()!=0)
			{
			counter=1;
			sbuff.append("==========================\n");				
			sbuff.append("Elements in nkey "+HData_Num.size()+":\n");
				Enumeration e=HData_Num.keys();
				String f="";
				String d="";
				double m=0;
				while(e.hasMoreElements())
				{
					key=(String)e.nextElement();
					 m=((Double)HData_Num.get(key)).doubleValue();
					f=PlotGraph.GetLabelNumFormat(m);
					sbuff.append("nkey("+key+")="+f+"\n");
				
				}
			}
		}
		if(counter==0)
		{
			sbuff.append("Store Empty");		
		}
		sbuff.append("\n");	
		return(sbuff.toString());
	}
	/**
	 * Builds a new store holding copies of the four collections. The clones are shallow, but their
	 * Double and String elements are immutable, so later changes to either store do not show in
	 * the other. The copy is not registered here.
	 */
	public Store Duplicate(String newName)
	{
		Store s=new Store(PlotGraph.RMacros(newName));
		s.HData_Num=(Hashtable)this.HData_Num.clone();
		s.HData_Str=(Hashtable)this.HData_Str.clone();	
		s.VData_Num=(Vector)this.VData_Num.clone();
		s.VData_Str=(Vector)this.VData_Str.clone();	
		return(s);
	}
	/**
	 * Accepts either "[v1,v2,...]", which fills the num list, or "[k1,k2][v1,v2]", which fills
	 * nkey pairs. Both '[' and ']' act as delimiters, so "[1,2]" yields the single token "1,2".
	 */
	public void AddNumericSecuence(String sequence)
	{
		String key="";
		double dvalue=0;
		sequence=PlotGraph.RMacros(sequence);
		
		StringTokenizer tocken=new StringTokenizer(sequence,"[]");		
		// One bracket group means a plain value list. Each comma-separated value is evaluated, and
		// the first failure re-reports the top error and stops.
		if(tocken.countTokens()==1)
		{
			String secuence=tocken.nextToken();
			StringTokenizer array=new StringTokenizer(secuence,",");
			String value="";
			double d=0;
			while(array.hasMoreTokens())
			{
				d=PlotGraph.Eval(array.nextToken());
				if(PlotGraph.LookForErrorJep())
				{
					PlotGraph.SetError(PlotGraph.GetTopError());
					return;
				}
				AddNum(d);			
			}
			return;			
		}
		// Two or more groups mean keys and values. Only the first two groups are read, so
		// "[a][1][x]" ignores "x".
		if(tocken.countTokens()>=2)
		{
			String data1=tocken.nextToken();
			String data2=tocken.nextToken();
			StringTokenizer key_secuence=new StringTokenizer(data1,",");
			StringTokenizer values_secuence=new StringTokenizer(data2,",");
			if(key_secuence.countTokens()!=values_secuence.countTokens())
			{
				PlotGraph.SetError("Error creating a store, the key elements must be an iqual quantity with elements");
				return;
			}
			String skey="";
			String sval="";
			while(values_secuence.hasMoreTokens())
			{
				  skey=key_secuence.nextToken();
				  // Each key must pass PlotGraph.ItCanBeStringVariable and is replaced by the
				  // result of GeTtingStingVariable before it is stored.
				  if(!PlotGraph.ItCanBeStringVariable(skey))
				  {
				  	PlotGraph.SetError("Variable is not of the type required:"+skey);
				  	return;
				  }
				  skey=PlotGraph.GeTtingStingVariable(skey);
				  
				   sval=values_secuence.nextToken();  
				
				  dvalue=PlotGraph.Eval(sval);
				  if(PlotGraph.LookForErrorJep())
				  {
					PlotGraph.SetError(PlotGraph.GetTopError());
					return;
				  }else
				  {
					AddNum(skey,dvalue);
				  }
			}
		}
	}
	/**
	 * Tests the registry for the macro-expanded name.
	 */
	public static boolean IsStore(String name)
	{
		name=PlotGraph.RMacros(name);
		return(m_vars_store.containsKey(name));	
	}	
	/**
	 * Creates an empty store and registers it through AddObjStore's name and error checks.
	 */
	public static boolean CreateStore(String name)
	{
		return AddObjStore(new Store(name));
	}

	/**
	 * Registers a second name for an existing store. Both names map to the same Store object, so
	 * changes made through either name show under both.
	 */
	public static boolean AddStorReference(String name,String var_name)
	{
		name=PlotGraph.RMacros(name);
		var_name=PlotGraph.RMacros(var_name);
		if(!IsStore(name))
			return(false);
		// The new name must be accepted by PlotGraph.CanUseVariableLikeType with the code 6, the
		// same code AddObjStore accepts for existing store names.
		if(!PlotGraph.CanUseVariableLikeType(6,var_name))
			return(false);
		m_vars_store.put(var_name,GetStore(name));
		return(true);
	}
	
	/**
	 * Joins skey keys with commas. Keys a and b build ",a,b" and the leading comma is cut to give
	 * "a,b", while no keys give "". The order follows Hashtable enumeration.
	 */
	public String GetSkeys()
	{
		Enumeration en=HData_Str.keys();
		String s="";
		while(en.hasMoreElements())
			s+=","+(String)en.nextElement();
		return( s.length()==0 ? "" : s.substring(1,s.length()));
	}
	/**
	 * Same joining as GetSkeys, applied to the nkey keys.
	 */
	public String GetNkeys()
	{
		Enumeration en=HData_Num.keys();
		String s="";
		while(en.hasMoreElements())
			s+=","+(String)en.nextElement();
		return( s.length()==0 ? "" : s.substring(1,s.length()));
	}
	/**
	 * Joins the skey values with the separator and cuts one trailing character. With a
	 * one-character separator "-", the values x and y give "x-y". The result is stored into a
	 * string variable through PlotGraph.AddStrVar.
	 */
	public void SKeyString(String var_name,String coma)
	{
		String message="";
		Enumeration en=HData_Str.elements();		
		while(en.hasMoreElements())
			message+=(String)en.nextElement()+coma;
		PlotGraph.AddStrVar(var_name,message.length()==0 ? "" : message.substring(0,message.length()-1));	
	}
	/**
	 * Same joining as SKeyString, applied to the str list in list order.
	 */
	public void StrString(String var_name,String coma)
	{
		String message="";
		for(int i=0;i<VData_Str.size();i++)
		{
			message+=(String)VData_Str.elementAt(i)+coma;
		}
		PlotGraph.AddStrVar(var_name,message.length()==0 ? "" : message.substring(0,message.length()-1));	
	}

	/**
	 * Backs "store create name [..]": the value must be accepted as a string variable, is
	 * converted by GeTtingStingVariable, and is then parsed by AddNumericSecuence through the
	 * two-argument constructor.
	 */
	private static boolean CreateStore(String name,String value)
	{
		if(!PlotGraph.ItCanBeStringVariable(value))
		{
			PlotGraph.SetError("Variable is not of the type required:"+value);
			return false;				
		}
		value=PlotGraph.GeTtingStingVariable(value);
		return AddObjStore( new Store(name,value));
	}
	
	/**
	 * Builds the store, then fills it from a bracket sequence; parse errors go to PlotGraph and
	 * leave m_error untouched.
	 */
	Store(String name,String sequence)
	{
		this(name);
		AddNumericSecuence(sequence);
	}
	
	/**
	 * Builds the store, then fills the num or str list from a delimited sequence.
	 */
	Store(String name,String coma,String secuence,int type)
	{		
		this(name);	
		AddSecuenseType(coma,secuence,type);
	}
	/**
	 * Builds the store, then fills keyed data. A bad type code sets m_error, which AddObjStore
	 * then refuses.
	 */
	Store(String name,String comma,String Keys,String secuence,int type)
	{
		this(name);
		AddKeySecuence(comma,Keys,secuence,type);	
	}

	
	/**
	 * par2 becomes the delimiter, par3 the key list and par4 the value list, passed in that order
	 * to the five-argument constructor and on to AddKeySecuence.
	 */
	private static boolean CreateStoreWhithTokens(String name,String par2,String par3,String par4,int type)
	{  
	  String parameter2, parameter3, parameter4;
	  
	  if(!PlotGraph.ItCanBeStringVariable(par2))
	  {
	   PlotGraph.SetError("Variable is not of the type required(String):"+par2);
	   return false;
	  }
	  parameter2= PlotGraph.GeTtingStingVariable(par2);
	  // Each part is converted by GeTtingStingVariable. When PlotGraph.WhatTypeOfVariable reports
	  // 2 for the result, it is replaced by that variable's string value.
	  if(PlotGraph.WhatTypeOfVariable(parameter2)==2) // resolve a string variable to its value
	   parameter2= PlotGraph.GetStrVar(parameter2);
	  
	  if(!PlotGraph.ItCanBeStringVariable(par4))
	  {
	   PlotGraph.SetError("Variable is not of the type required(String):"+par4);
	   return false;
	  }
	  parameter4= PlotGraph.GeTtingStingVariable(par4);
	  if(PlotGraph.WhatTypeOfVariable(parameter4)==2) // resolve a string variable to its value
	   parameter4= PlotGraph.GetStrVar(parameter4); 	  
	  
	  // The value list is checked a second time after it is resolved. The key list par3 is not
	  // checked with ItCanBeStringVariable at all, only converted.
	  if(!PlotGraph.ItCanBeStringVariable(parameter4))
	  {
	   PlotGraph.SetError("Variable is not of the type required(String):"+parameter4);
	   return false;
	  }
	  parameter3= PlotGraph.GeTtingStingVariable(par3);
	  if(PlotGraph.WhatTypeOfVariable(parameter3)==2) // resolve a string variable to its value
	   parameter3= PlotGraph.GetStrVar(parameter3);	    
	  
	  return  AddObjStore( new Store(name,parameter2,parameter3,parameter4,type));
	}

	/**
	 * Returns the registered store, or null when the expanded name is not in the registry, as
	 * Hashtable.get does for a missing key.
	 */
	public static Store GetStore(String name)
	{
		name=PlotGraph.RMacros(name);
		return((Store)m_vars_store.get(name));
				
	}

	/**
	 * Registers under the store's own name and replaces any store already there. It skips the type
	 * and error checks that AddObjStore performs.
	 */
	public static void AddStore(Store store)
	{
		m_vars_store.put(store.GetName(),store);
	}

		/**
		 * Lists every store as " i- name=>sizes", using toString for the sizes, in registry
		 * enumeration order; an empty registry gives "No Stores".
		 */
		public static String StoreList()
	{
		String inf="";
		String data="";
		if(!m_vars_store.isEmpty())
		{
			Enumeration e=m_vars_store.keys();
			String key="";
			String line="";
			int i=1;
			Store obj;
			inf+="\n==== STOR LIST ====\n\n";
			data="All Sizes";
			while(e.hasMoreElements())
			{
				key=(String)e.nextElement();
				obj=(Store)m_vars_store.get(key);
				data=obj.toString();
				line=" "+(i++)+"- "+key ;
				line+="=>"+data ;
				inf+=line+"\n";
			}
		}else
		{
			inf+="No Stores\n";
		}
		return(inf);
	}
	
	/**
	 * Gatekeeper for every create path. The name must be unused or already a store, meaning type
	 * code 0 or 6 from PlotGraph.WhatTypeOfVariable, and the store must carry no construction
	 * error.
	 */
	private static boolean AddObjStore(Store obj)
	{
		int type=PlotGraph.WhatTypeOfVariable(obj.GetName());
		// only an unused name or an existing store name may be taken
		if((type!=0) && (type!=6) )
		{
			PlotGraph.SetError("Variable already definied:"+obj.GetName());
			return(false);
		}
		
		// A store whose constructor flagged m_error is reported and dropped, so it never appears
		// in the registry.
		if(obj.GetError())
		{
			PlotGraph.SetError(obj.GetErrorMessage());
			return(false);
		}		
		m_vars_store.put(obj.GetName(),obj);
		return(true);
	}
	

	/**
	 * Removes every registered store; the Store objects themselves are untouched.
	 */
	public static void Cls()
	{
		m_vars_store.clear();
	}
	/**
	 * The name is trimmed, which drops the trailing space that the "delete" branch appends. An
	 * empty name does nothing, "*" removes all stores, and an unknown name is reported as an
	 * error.
	 */
	public static void DeleteStore(String name)
	{
		name=PlotGraph.RMacros(name.trim());
		if(name.length()==0) return;
		if(name.equals("*"))
		{
			m_vars_store.clear();
			return;
		}
		if(!m_vars_store.containsKey(name))
		{
			PlotGraph.SetError(
			"Store command error: The store was not found :"+name);
			return;
		}
		m_vars_store.remove(name);
		
	}
	/**
	 * Quiet removal: it returns false for an unknown name instead of reporting an error.
	 */
	public static boolean DeteleStore(String name)
	{
		name=PlotGraph.RMacros(name);
		if(!IsStore(name))
		return(false);		
		m_vars_store.remove(name);		
		return(true);		
	}

	public String GetName()
	{
		return(m_name);
	}

	/**
	 * Summary of the four collection sizes, such as "str=2, num=0, skey=1, nkey=3"; used by
	 * StoreList and the bare-name command.
	 */
	public String toString()
	{
		return("str="+SiseStr()+", num="+SizeNum()+", skey="+SizeStrKey()+", nkey="+SizeNumKey());
	}

	/**
	 * True for the codes 0 to 4, the range ALLDATA through STRKEYDATA.
	 */
	public static boolean IsValidType(int type)
	{
		if(type>=0 && type<=4)
			return(true);
		else
			return(false);
	}
	/**
	 * Key holding the largest nkey value. The strict > keeps the first of equal maxima in
	 * enumeration order, and an empty map gives "".
	 */
	public String GetKeyOfMax()
	{
		if(HData_Num.isEmpty()) return("");
		Enumeration e=HData_Num.keys();
		String key=(String)e.nextElement();
		String sval="";
		double max=((Double)HData_Num.get(key)).doubleValue();
		double dmax=0;
		while(e.hasMoreElements())
		{		
			sval=(String)e.nextElement();
			dmax=((Double)HData_Num.get(sval)).doubleValue();
			if(dmax>max)
			{
				max=dmax;
				key=sval;
			}
		}
		return(key);			
		
	}

/**
 * Key holding the smallest nkey value, with the same tie and empty-map rules as GetKeyOfMax.
 */
public String GetKeyOfMin()
	{
	
		if(HData_Num.isEmpty()) return("");	
		Enumeration e=HData_Num.keys();
		String key=(String)e.nextElement();
		String sval="";
		double min=((Double)HData_Num.get(key)).doubleValue();
		double dmin=0;
		while(e.hasMoreElements())
		{		
			sval=(String)e.nextElement();
			dmin=((Double)HData_Num.get(sval)).doubleValue();
			if(dmin<min)
			{
				min=dmin;
				key=sval;
			}
		}
		return(key);
	}

	/**
	 * Idempotent: the flag makes sure the topic is added only once.
	 */
	public static void LoadHelpCommand()
	{
		if(m_Help_Isloaded)
			return;		
		m_HelpTopics.addElement(STORE_OP);				
		m_Help_Isloaded=true;
	}
	/**
	 * Returns false only when neither parser recognises the line; an empty line counts as handled.
	 * The general parser runs first, so a store named like the command word is reached by the
	 * general parser and not as a store.
	 */
	static boolean ExecuteOnStore(String expression)
	{
		LoadOperations();
		if( expression.trim().length()==0)
			return(true);

		if(ParseGeneralCommand(expression))
		{
			return(true);
		}

		if(ParseCommandOnElements(expression))
		{
			return(true);
		}
		return(false);
	}
     
	/**
	 * The line is split on single spaces and needs at least two tokens, the command word and an
	 * operation. Returning false lets ExecuteOnStore try the per-store parser.
	 */
	private static boolean ParseGeneralCommand(String expre)
	{
		StringTokenizer elements=new StringTokenizer(expre," ");
		
		if(elements.countTokens()<2)
		{
			return false;
		}
		String store_name=elements.nextToken();
		
		if(!m_operations.containsKey(store_name))
		{
			return(false);
		}
		String operation=PlotGraph.RMacros(elements.nextToken());
		
		// "store create s" makes an empty store. Any further tokens are concatenated without
		// spaces, so "store create s [1, 2]" becomes "[1,2]" before it is parsed.
		if(operation.equalsIgnoreCase("create"))
		{
			if (elements.countTokens() >= 1) {
				 
					String name = elements.nextToken();
					if (elements.countTokens() == 0) {
						// The result of creating an empty store is not passed back; this branch
						// returns true either way.
						CreateStore(name);
						return(true);
					}
					String tem_op = "";
					while (elements.hasMoreTokens()) {
						tem_op += elements.nextToken();
					}

					return CreateStore(name, tem_op);
			
			} else {
					PlotGraph.SetError("Store command error: " + operation);
					return (false);
			}
		}
		else if(operation.equalsIgnoreCase("list"))
		{
			// Displays the registry listing through ShowText.
			ShowText show=new ShowText("Store List",StoreList());			
		}else if(operation.equalsIgnoreCase("cls"))
		{
			Cls();
		}else if(operation.equalsIgnoreCase("delete"))
		{
			// Too few parameters is reported, yet the method returns true, because the line was
			// recognised as a store command.
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError(STORE_OP+" command error, not enough parameters");
				return(true);
			}				
			String par1="";
			// Remaining tokens are rejoined with single spaces, so a multi-word name reaches
			// DeleteStore with one trailing space, which it trims.
			while(elements.hasMoreTokens())
			{
				par1+=elements.nextToken()+" ";
			}
			DeleteStore(par1);
		}else
		{
			PlotGraph.SetError(STORE_OP+" command error, operation does not exist:"+operation);
			return(true);
		}

		return(true);
	}

	/**
	 * Registers the command word with an Operation object. It must run before ParseGeneralCommand,
	 * which only looks the word up in m_operations.
	 */
	private static void LoadOperations()
	{
		if(m_ope_loaded)
			return;	
		String str="";
		String funct=STORE_OP;
		m_operations.put(funct,new Operation(funct,1));
		m_ope_loaded=true;
	}
     
	/**
	 * Handles "name command args..." for a registered store. Most sub-commands take an optional
	 * final variable name: when one is given the result goes into that variable; otherwise it is
	 * shown with PlotGraph.SetNotice.
	 */
	private static boolean ParseCommandOnElements(String expre)
	{
		if( expre.trim().length()==0)
			return(true);
			
		StringTokenizer elements=new StringTokenizer(expre," ");
		String name=PlotGraph.RMacros(elements.nextToken());
		// Returns false so ExecuteOnStore can report an unknown line. Once the name matches a
		// store, the method always returns true, even after an error.
		if(!IsStore(name))
		{
			return(false);
		}
		Store sto=GetStore(name);	
		// A bare store name shows its collection sizes.
		if(elements.countTokens()==0)
		{
			PlotGraph.SetNotice("Store: "+name+"=>"+sto.toString());
			return(true);
		}
		
		String command=PlotGraph.RMacros(elements.nextToken());
		double dvalue;
		int ivalue;
		String svalue;

		if(command.equalsIgnoreCase("delstr"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}			
			// Positions are evaluated as expressions and cast to int, so 2.9 deletes position 2.
			ivalue=(int)PlotGraph.Eval(elements.nextToken());
			if(PlotGraph.LookForErrorJep())
			{
				return(true);
			}	
			sto.DeleteItem(ivalue,STRDATA);	
			
		}else if(command.equalsIgnoreCase("delskey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}		
			// The raw key token is passed on; DeleteKeyItem does the macro expansion.
			svalue=elements.nextToken();
			sto.DeleteKeyItem(svalue,STRKEYDATA);
		
		}else if(command.equalsIgnoreCase("delnum"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}	
			ivalue=(int)PlotGraph.Eval(elements.nextToken());	
			if(PlotGraph.LookForErrorJep())
			{
				return(true);
			}
			sto.DeleteItem(ivalue,NUMDATA);					
			
		}else if(command.equalsIgnoreCase("delnkey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			svalue=elements.nextToken();
			sto.DeleteKeyItem(svalue,NUMKEYDATA);								
		}else if(command.equalsIgnoreCase("addnum"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			// A failed evaluation stops before anything is appended.
			dvalue=PlotGraph.Eval(elements.nextToken());




			if(PlotGraph.LookForErrorJep())
			{
				return(true);
			}			
			sto.AddNum(dvalue);
			
		}else if(command.equalsIgnoreCase("strstring"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}	
			String str_var=elements.nextToken();
			String coma=" ";
			// The separator defaults to a space when no third token is given.
			if(elements.hasMoreTokens())
			{			
				coma=elements.nextToken();
			}
			sto.StrString(str_var,coma);		
			
		}else if(command.equalsIgnoreCase("skeystring"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}	
			String str_var=elements.nextToken();
			String coma=" ";
			if(elements.hasMoreTokens())
			{			
				coma=elements.nextToken();
			}
			sto.SKeyString(str_var,coma);
		
		}else if(command.equalsIgnoreCase("numarray"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}	
			sto.NumArray(elements.nextToken());	
		}else if(command.equalsIgnoreCase("nkeyarray"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}	
			sto.NKeyArray(elements.nextToken());			



		}else if(command.equalsIgnoreCase("addstr"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}				
			sto.AddStr(PlotGraph.GetTheRestOfTheString(expre,2));
		}else if(command.equalsIgnoreCase("addskey"))
		{
			if(elements.countTokens()<2)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}

			// Key and value share one line, so for "s addskey k hello world" the value is "hello
			// world". The text after the store name is "addskey k hello world", the key is found
			// at index 8 by searching from 7, and the value starts at 8+1+1 = 10.
			String ekey=elements.nextToken();
			// The value is the text after the key, searched for after the command word in the line
			// with the store name removed, skipping one separator character. For "s addskey k hello
			// world" the value is "hello world", so it may contain spaces that the tokenizer would
			// otherwise split.
			String msg=expre.substring(name.length()+1,expre.length());
			int index=msg.indexOf(ekey,command.length());
			int len_key=ekey.length();
			String value=msg.substring(index+len_key+1,msg.length());
			sto.AddStr(ekey,value);
		}else if(command.equalsIgnoreCase("addnkey"))
		{
			if(elements.countTokens()<2)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			// The key is passed raw; AddNum expands it before storing.
			String key=elements.nextToken();
			dvalue=PlotGraph.Eval(elements.nextToken());
			if(PlotGraph.LookForErrorJep() )
			{
				return(true);
			}
			// Replaces any earlier value for the same key.
			sto.AddNum(key,dvalue);
		}else if(command.equalsIgnoreCase("getstr"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			ivalue=(int)PlotGraph.Eval(elements.nextToken());
			if(PlotGraph.LookForErrorJep())
			{
				return(true);
			}
			// A token after the position names the target variable. If a later token is present,
			// it replaces that name.
			svalue="";
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			// An out-of-range position still yields "", which is stored or shown, because this
			// branch does not check the error state.
			String res_val=sto.GetStr(ivalue);
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(svalue.length()!=0)
			{
				PlotGraph.AddStrVar(svalue,res_val);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+": str("+ivalue+")=\""+res_val+"\"");
			}
		}else if(command.equalsIgnoreCase("getnum"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			ivalue=(int)PlotGraph.Eval(elements.nextToken());
			if(PlotGraph.LookForErrorJep())
			{
				return(true);
			}
			svalue="";
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			// An out-of-range position still yields 0, which is written to the variable, because
			// getnum does not check HasTopError the way getnkey does.
			double res_dval=sto.GetNum(ivalue);
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(svalue.length()!=0)
			{
				PlotGraph.SetVariable(svalue,res_dval);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+": num("+ivalue+")="+PlotGraph.GetLabelNumFormat(res_dval));
			}

		}else if(command.equalsIgnoreCase("getskey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}	
			String  m_key=PlotGraph.RMacros(elements.nextToken());
			svalue="";
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			String s_res_val=sto.GetStr(m_key);			
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(svalue.length()!=0)
			{
				PlotGraph.AddStrVar(svalue,s_res_val);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+": skey("+m_key+")=\""+s_res_val+"\"");
			}
		}else if(command.equalsIgnoreCase("getskeys"))
		{
			// Both key-listing commands need no argument; an optional token names a string
			// variable for the comma-joined key list.
			svalue="";
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			String  m_keys=sto.GetSkeys();			
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(svalue.length()!=0)
			{
				PlotGraph.AddStrVar(svalue,m_keys);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+": skeys="+m_keys);
			}
		}else if(command.equalsIgnoreCase("getnkeys"))
		{
			svalue="";
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			String  m_keys=sto.GetNkeys();			
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(svalue.length()!=0)
			{
				PlotGraph.AddStrVar(svalue,m_keys);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+": nkeys="+m_keys);
			}		
		}
		else if(command.equalsIgnoreCase("getnkey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}				
			String  d_key=elements.nextToken();
			svalue="";
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();

			double res_dval=sto.GetNum(d_key);
			// Unlike getnum, a missing key stops here, so a variable is not overwritten with the 0
			// returned on failure.
			if(PlotGraph.HasTopError())
			{
				return(true);
			}
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(svalue.length()!=0)
			{
				PlotGraph.SetVariable(svalue,res_dval);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+": nkey("+
				PlotGraph.RMacros(d_key)+")="+
				PlotGraph.GetLabelNumFormat(res_dval));
			}

		}else if(command.equalsIgnoreCase("clear"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			// Chooses which collection to clear: num, str, nkey, skey, or "*" for all four.
			svalue=PlotGraph.RMacros(elements.nextToken());
			if(svalue.equalsIgnoreCase("num"))
					sto.ClsData(NUMDATA);
			else if(svalue.equalsIgnoreCase("str"))
				sto.ClsData(STRDATA);
			else if(svalue.equalsIgnoreCase("nkey"))
				sto.ClsData(NUMKEYDATA);
			else if(svalue.equalsIgnoreCase("skey"))
					sto.ClsData(STRKEYDATA);
			else if(svalue.equalsIgnoreCase("*"))
						sto.ClsData(ALLDATA);
			else
			{
				PlotGraph.SetError("Store command error clean option no valid:"+svalue);
			}

		}else if(command.equalsIgnoreCase("isskey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}		
			String m_key=PlotGraph.RMacros(elements.nextToken());
			svalue="";
			ivalue=0;
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			// Existence is written as 1 or 0 into the optional variable, or reported as "exists"
			// or "does not exist".
			if(sto.ContainStrKey(m_key))
				ivalue=1;
			String resul="does not exist";
			if(ivalue==1)
				resul="exists";

			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(svalue.length()!=0)
			{
				PlotGraph.SetVariable(svalue,ivalue);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+": The skey ("+
				m_key+")=>"+resul);
			}
		
		}else if(command.equalsIgnoreCase("isstr"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}		
			String m_str=PlotGraph.RMacros(elements.nextToken());
			svalue="";
			ivalue=0;
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(sto.ContainStr(m_str))
				ivalue=1;
			String resul="does not exist";
			if(ivalue==1)
				resul="exists";
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(svalue.length()!=0)
			{
				PlotGraph.SetVariable(svalue,ivalue);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+
				": The string ("+m_str+")=>"+resul);
			}
		}else if(command.equalsIgnoreCase("isxstr"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}				
			String m_str=PlotGraph.RMacros(elements.nextToken());
			svalue="";
			boolean res_b=false;
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			// Uses the case-insensitive search, so "isxstr ABC" finds a stored "abc".
			if(sto.ContainXStr(m_str))
					res_b=true;
			String resul="does not exist";
			if(res_b)
				resul="exists";
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(svalue.length()!=0)
			{
				PlotGraph.SetVariable(svalue,(res_b?1:0));
			}else
			{
				PlotGraph.SetNotice("Store: "+name+
				": The string ("+m_str+")=>"+resul);
			}
		}else if(command.equalsIgnoreCase("isnkey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}		
			String m_key=PlotGraph.RMacros(elements.nextToken());
			svalue="";
			ivalue=0;
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
			if(sto.ContainNumKey(m_key))
				ivalue=1;
			String resul="does not exist";
			if(ivalue==1)
				resul="exists";
			if(elements.hasMoreTokens())
				svalue=elements.nextToken();
	
			// Checks the error state before writing the result, which keeps a variable from being
			// overwritten after a failure.
			if(PlotGraph.HasTopError())
			{
				return(true);
			}		
				if(svalue.length()!=0)
				{
					PlotGraph.SetVariable(svalue,ivalue);
				}else
				{
					PlotGraph.SetNotice("Store: "+name+": The nkey ("+
					m_key+")=>"+resul);
				}
		}else if(command.equalsIgnoreCase("count"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			} 
			svalue=PlotGraph.RMacros(elements.nextToken()); 
			String resul="";
			ivalue=0;
			if(elements.hasMoreTokens())
				resul=elements.nextToken();
			// Picks the collection size named by the option; an unknown option reports an error
			// and the HasTopError check below returns early.
			if(svalue.equalsIgnoreCase("nkey"))  
				ivalue=sto.SizeNumKey();
			else if(svalue.equalsIgnoreCase("skey"))
				ivalue=sto.SizeStrKey();
			else if(svalue.equalsIgnoreCase("str"))
				ivalue=sto.SiseStr();
			else if(svalue.equalsIgnoreCase("num"))
				ivalue=sto.SizeNum();		
			else   
				PlotGraph.SetError("Store command error, option not valid:"+svalue);		
			if(PlotGraph.HasTopError())
			{
				return(true);
			}
			if(resul.length()!=0)
			{
				PlotGraph.SetVariable(resul,ivalue);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+": There are ("+
				svalue+")="+ivalue);
			}
		}
		else if(command.equalsIgnoreCase("min"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			} 	
			svalue=PlotGraph.RMacros(elements.nextToken());
			String res_s="";
			String res_v="";
			double res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
			// Only nkey and num have a minimum. For skey or str no value is computed, and the
			// empty res_v is what gets stored or shown.
			if(svalue.equalsIgnoreCase("nkey"))  
				res_dval=sto.GetMinOnKey();
			else if(svalue.equalsIgnoreCase("skey") || svalue.equalsIgnoreCase("str"))
			{
				// no minimum for string data
			}
			else if(svalue.equalsIgnoreCase("num"))
				res_dval=sto.GetMinOnNum();		
			else   
				PlotGraph.SetError("Store command error, option not valid:"+svalue);

			if(PlotGraph.HasTopError())
			{
				return(true);
			}
			if(res_s.length()!=0)
			{
				if(svalue.equalsIgnoreCase("num") || svalue.equalsIgnoreCase("nkey"))  
					PlotGraph.SetVariable(res_s,res_dval);
				else
					PlotGraph.AddStrVar(res_s,res_v);
			}else
			{
				if(svalue.equalsIgnoreCase("num") || svalue.equalsIgnoreCase("nkey"))
					PlotGraph.SetNotice("Store: "+name+": min("+
					svalue+")="+PlotGraph.GetLabelNumFormat(res_dval));
				else
					PlotGraph.SetNotice("Store: "+name+": min("+
					svalue+")="+res_v);		
			}			
		}
		else if(command.equalsIgnoreCase("max"))
		{	
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			} 				
			svalue=PlotGraph.RMacros(elements.nextToken()); 
			String res_s="";
			String res_v="";
			double res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
			// Mirrors "min": nkey and num produce a number, while skey and str leave res_v empty.
			if(svalue.equalsIgnoreCase("nkey"))
				res_dval=sto.GetMaxOnKey();
			else if(svalue.equalsIgnoreCase("skey") || svalue.equalsIgnoreCase("str"))
			{
				// no maximum for string data
			}
			else if(svalue.equalsIgnoreCase("num"))
				res_dval=sto.GetMaxOnNum();
			else
				PlotGraph.SetError("Store command error, option not valid:"+svalue);
			if(PlotGraph.HasTopError())
			{
				return(true);
			}
			if(res_s.length()!=0)
			{
				if(svalue.equalsIgnoreCase("num") || svalue.equalsIgnoreCase("nkey"))
					PlotGraph.SetVariable(res_s,res_dval);
				else
					PlotGraph.AddStrVar(res_s,res_v);
			}else
			{
				if(svalue.equalsIgnoreCase("num") || svalue.equalsIgnoreCase("nkey"))
					PlotGraph.SetNotice("Store: "+name+": max("+
					svalue+")="+PlotGraph.GetLabelNumFormat(res_dval));
				else
					PlotGraph.SetNotice("Store: "+name+": max("+
					svalue+")="+res_v);		
			}
		}
		else if(command.equalsIgnoreCase("maxkey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			} 				
			svalue=PlotGraph.RMacros(elements.nextToken());
			String res_s="";
			String res_v="";
			int res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
			// For nkey the result is the key of the largest value, stored as a string. For num it
			// is the one-based position, stored as a number. The str option takes the numeric
			// output path with res_dval left at 0.
			if(svalue.equalsIgnoreCase("nkey"))  
				res_v=sto.GetKeyOfMax();
			else if(svalue.equalsIgnoreCase("skey") || svalue.equalsIgnoreCase("str"))
			{
				// no maximum for string data
			}
			else if(svalue.equalsIgnoreCase("num"))
				res_dval=sto.GetIndexOfMax();
			else
				PlotGraph.SetError("Store command error, option not valid:"+svalue);
		
			if(PlotGraph.HasTopError())
			{
				return(true);
			}
			
			if(res_s.length()!=0)
			{
				if(svalue.equalsIgnoreCase("num") || svalue.equalsIgnoreCase("str"))
					PlotGraph.SetVariable(res_s,res_dval);
				else
					PlotGraph.AddStrVar(res_s,res_v);
			}else
			{
				if(svalue.equalsIgnoreCase("num") || svalue.equalsIgnoreCase("str"))
					PlotGraph.SetNotice("Store: "+name+": index of Max("+
					svalue+")="+res_dval);
				else
					PlotGraph.SetNotice("Store: "+name+": key of Max("+
					svalue+")="+res_v);		
			}			
		}
		else if(command.equalsIgnoreCase("minkey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}				
			svalue=PlotGraph.RMacros(elements.nextToken());
			String res_s="";
			String res_v="";
			int res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();

			// Same split as "maxkey", using the smallest value instead.
			if(svalue.equalsIgnoreCase("nkey"))  
			{
				res_v=sto.GetKeyOfMin();
			}
			else if(svalue.equalsIgnoreCase("skey") || svalue.equalsIgnoreCase("str"))
			{
				// no minimum for string data
			}
			else if(svalue.equalsIgnoreCase("num"))
			{
				res_dval=sto.GetIndexOfMin();
			}
			else   
					PlotGraph.SetError("Store command error, option not valid:"+svalue);
			if(PlotGraph.HasTopError())
			{
				return(true);
			}
				
				if(res_s.length()!=0)
				{
					if(svalue.equalsIgnoreCase("num") || svalue.equalsIgnoreCase("str"))
						PlotGraph.SetVariable(res_s,res_dval);
					else
						PlotGraph.AddStrVar(res_s,res_v);
				}else
				{
					if(svalue.equalsIgnoreCase("num") || svalue.equalsIgnoreCase("str"))
						PlotGraph.SetNotice("Store: "+name+":  index of Min("+
						svalue+")="+res_dval);
					else
						PlotGraph.SetNotice("Store: "+name+": key of Min("+
						svalue+")="+res_v);		
				}						
		}
		else if(command.equalsIgnoreCase("sum"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}		
			svalue=PlotGraph.RMacros(elements.nextToken());
			String res_s="";
			double res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
			// Sums nkey values or the num list; other options are reported as errors and stop the
			// command.
			if(svalue.equalsIgnoreCase("nkey"))  
				 res_dval=sto.GetKeySum();
	
			else if(svalue.equalsIgnoreCase("num"))
			{
					res_dval=sto.GetNumSum();
				}
				else   
					PlotGraph.SetError("Store command error, option not valid:"+svalue);
				if(PlotGraph.HasTopError())
				{
					return(true);
				}
				if(res_s.length()!=0)
				{
						PlotGraph.SetVariable(res_s,res_dval);
				}else
				{
						PlotGraph.SetNotice("Store: "+name+": sum("+
						svalue+")="+PlotGraph.GetLabelNumFormat(res_dval));
				}	
			
		}
		else if(command.equalsIgnoreCase("average"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			svalue=PlotGraph.RMacros(elements.nextToken());
			String res_s="";
			double res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
			// Empty collections are reported inside the average methods, and the HasTopError check
			// then stops the output.
			if(svalue.equalsIgnoreCase("nkey"))  
				 res_dval=sto.GetKeyAverage();
	
			else if(svalue.equalsIgnoreCase("num"))
			{
					res_dval=sto.GetNumAverage();
			}
			else   
					PlotGraph.SetError("Store command error, option not valid:"+svalue);

				if(PlotGraph.HasTopError())
				{
					return(true);
				}

				if(res_s.length()!=0)
				{
						PlotGraph.SetVariable(res_s,res_dval);
				}else
				{
						PlotGraph.SetNotice("Store: "+name+": average("+
						svalue+")="+PlotGraph.GetLabelNumFormat(res_dval));
				}			
		}
		else if(command.equalsIgnoreCase("%"))
		{
			// Needs an option and a selector: "s % nkey a" uses key a, and "s % num 2" evaluates 2
			// as the one-based position.
			if(elements.countTokens()<2)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}		
			svalue=PlotGraph.RMacros(elements.nextToken());
			String par2=elements.nextToken();
			String res_s="";
			double res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
			if(svalue.equalsIgnoreCase("nkey"))  
				 res_dval=sto.GetPorcentInnkey(par2);
			else if(svalue.equalsIgnoreCase("num"))
			{
					 ivalue=(int)PlotGraph.Eval(par2);
					if(PlotGraph.LookForErrorJep())
					{
						return(true);
					} 
					res_dval=sto.GetPorcentInNum(ivalue);
			}
			else   
					PlotGraph.SetError("Store command error, option not valid:"+svalue);

				if(PlotGraph.HasTopError())
				{
					return(true);
				}

				if(res_s.length()!=0)
				{
						PlotGraph.SetVariable(res_s,res_dval);
				}else
				{
						PlotGraph.SetNotice("Store: "+name+":"+svalue+"%("+PlotGraph.RMacros(par2)+")="+PlotGraph.GetLabelNumFormat(res_dval)+"%");
				}									
		}
		else if(command.equalsIgnoreCase("sumstart"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}		
			// These prefix, suffix and substring sums run even on an empty store and return 0.
			// They skip the HasTopError check used by the other aggregate commands.
			svalue=elements.nextToken();
			String res_s="";
			double res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
			res_dval=sto.GetSumNkeyStartWith(svalue);	
			if(res_s.length()!=0)
			{
					PlotGraph.SetVariable(res_s,res_dval);
			}else
			{
					PlotGraph.SetNotice("Store: "+name+":"+command+
					"("+PlotGraph.RMacros(svalue)+")="+PlotGraph.GetLabelNumFormat(res_dval));
			}			
		}else if(command.equalsIgnoreCase("sumend"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}	
			svalue=elements.nextToken();
			String res_s="";
			double res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();

			res_dval=sto.GetSumNkeyEndWith(svalue);
			if(res_s.length()!=0)
			{
					PlotGraph.SetVariable(res_s,res_dval);
			}else
			{
					PlotGraph.SetNotice("Store: "+name+":"+command+
					"("+PlotGraph.RMacros(svalue)+")="+PlotGraph.GetLabelNumFormat(res_dval));
			}			
		}else if(command.equalsIgnoreCase("suminkey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}	
			svalue=elements.nextToken();
			String res_s="";
			double res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();

			res_dval=sto.GetSumNkeyInKey(svalue);
			if(res_s.length()!=0)
			{
					PlotGraph.SetVariable(res_s,res_dval);
			}else
			{
					PlotGraph.SetNotice("Store: "+name+":"+command+
					"("+PlotGraph.RMacros(svalue)+")="+PlotGraph.GetLabelNumFormat(res_dval));
			}			
		}
		else if(command.equalsIgnoreCase("countinkey"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			// The count commands pass the raw token, and the Store methods expand and trim it.
			svalue=elements.nextToken();
			String res_s="";
			int res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
				res_dval=sto.GetCountiNkeyInKey(svalue);
				if(res_s.length()!=0)
				{
					PlotGraph.SetVariable(res_s,res_dval);
				}else
				{
					PlotGraph.SetNotice("Store: "+name+":"+command+
					"("+PlotGraph.RMacros(svalue)+")="+res_dval);
				}			
		}else if(command.equalsIgnoreCase("countstart"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			svalue=elements.nextToken();
			String res_s="";
			int res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
				res_dval=sto.GetCountNkeyStartWith(svalue);
				if(res_s.length()!=0)
				{
					PlotGraph.SetVariable(res_s,res_dval);
				}else
				{
					PlotGraph.SetNotice("Store: "+name+":"+command+
					"("+PlotGraph.RMacros(svalue)+")="+res_dval);
				} 		
		}else if(command.equalsIgnoreCase("countend"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			svalue=elements.nextToken();
			String res_s="";
			int res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
			res_dval=sto.GetCountNkeyEndWith(svalue);
			if(res_s.length()!=0)
			{
					PlotGraph.SetVariable(res_s,res_dval);
			}else
			{
					PlotGraph.SetNotice("Store: "+name+":"+command+
					"("+PlotGraph.RMacros(svalue)+")="+res_dval);
			}			
		}else if(command.equalsIgnoreCase("counter"))
		{
			// "s counter k 2" adds 2 to the existing nkey k and returns the new total. A missing
			// key is reported by AcumulateInKey and stops the output.
			if(elements.countTokens()<2)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			svalue=elements.nextToken();
			dvalue=PlotGraph.Eval(elements.nextToken());
			if(PlotGraph.LookForErrorJep())
			{
				return(true);
			}
			String res_s="";
			double res_dval=0;
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();
			res_dval=sto.AcumulateInKey(svalue,dvalue);
			if(PlotGraph.HasTopError())
			{
				return(true);
			}
			if(res_s.length()!=0)
			{
				PlotGraph.SetVariable(res_s,res_dval);
			}else
			{
				PlotGraph.SetNotice("Store: "+name+":"+command+
				"("+PlotGraph.RMacros(svalue)+")="+
				PlotGraph.GetLabelNumFormat(res_dval));
			}			
		}else if(command.equalsIgnoreCase("copy"))
		{
			if(elements.countTokens()<1)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}	
			// The copy is registered through AddStore, which replaces any store of that name and
			// skips the type check AddObjStore applies.
			Store obj_store=sto.Duplicate(elements.nextToken());
			AddStore(obj_store);

		}else if(command.equalsIgnoreCase("tokennum"))
		{
			if(elements.countTokens()<2)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			// Tokens after the delimiter are concatenated without spaces, so "s tokennum , 1, 2,
			// 3" becomes "1,2,3" before it is split.
			String comma= elements.nextToken();
			String token="";
			while(elements.hasMoreTokens())
				token+=elements.nextToken();
			sto.AddSecuenseType(comma,token,NUMDATA);
		}
		else if(command.equalsIgnoreCase("tokenstr"))
		{
			if(elements.countTokens()<2)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}				
			// The text for the string list is taken with PlotGraph.GetTheRestOfTheString from the
			// third word on, not from the space-split tokens.
			sto.AddSecuenseType(elements.nextToken(),PlotGraph.GetTheRestOfTheString(expre,3),STRDATA);
		} 
		else if(command.equalsIgnoreCase("tokenskey") ||
		command.equalsIgnoreCase("tokennkey"))
		{
			if(elements.countTokens()<3)
			{
				PlotGraph.SetError("Store command error: Not enough parameters on operation:"+command);
				return(true);
			}
			// The order is delimiter, key list, then values; value tokens are concatenated without
			// spaces, as in tokennum.
			String comma=elements.nextToken();
			String key=elements.nextToken();
			
			String token="";
			while(elements.hasMoreTokens())
				token+=elements.nextToken();
			if(command.equalsIgnoreCase("tokenskey"))
			{
				sto.AddKeySecuence(comma,key,token,STRKEYDATA);
			}
			else if(command.equalsIgnoreCase("tokennkey"))
			{
				sto.AddKeySecuence(comma,key,token,NUMKEYDATA);
			}
			else
			{
				PlotGraph.SetError("Store command error Error: flag no valid"+command);
				return(true);
			}

		}
		else if(command.equalsIgnoreCase("cls"))
		{			
			// Empties all four collections of this store but keeps it registered, unlike "store
			// cls", which empties the registry.
			sto.ClsData(ALLDATA);
			
		}
		else if(command.equalsIgnoreCase("info"))
		{
			// With no option the report covers all collections. An optional second token names a
			// string variable that receives the report instead of printing it.
			int option=ALLDATA;
			svalue="*";
			if(elements.hasMoreTokens())
			{
				svalue=elements.nextToken(); 
			}

			String res_s="";
			if(elements.hasMoreTokens())
				res_s=elements.nextToken();

			if(svalue.equalsIgnoreCase("num"))
				option=NUMDATA;
			else if(svalue.equalsIgnoreCase("str"))
				option=STRDATA;
			else if(svalue.equalsIgnoreCase("skey"))
				option=STRKEYDATA;
			else if(svalue.equalsIgnoreCase("nkey"))
				option=NUMKEYDATA;
			else if(svalue.equalsIgnoreCase("*"))
				option=ALLDATA;
			else
			{
				PlotGraph.SetError("Store command error: show Command error: flag no valid:"+svalue);
				return(true);
			}
			String info_resul=sto.GetList(option,name);
			if(res_s.length()!=0)
			{
				PlotGraph.AddStrVar(res_s,info_resul);
			}else
			{
				PlotGraph.StrOutln(info_resul);
			}
		}
		else
		{ 
			// Unknown sub-commands are reported, but the line still counts as handled because the
			// store name matched.
			PlotGraph.SetError("Store command error: operation not valid :"+command );
		}
 		    
		return(true);
	}	    
}
