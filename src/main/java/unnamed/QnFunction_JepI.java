/*
 * Contract shared by the custom functions: a name and an execution over evaluated arguments.
 */
package unnamed;

import org.nfunk.jep.ParseException;

interface QnFunction_JepI 
{
	String GetName();
	
	Object Exec(Object[] argData) throws ParseException;

}
