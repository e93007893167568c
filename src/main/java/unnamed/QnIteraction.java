/*
 * Executes the block commands of the script language run by PlotGraph: if/elseif/else/endif,
 * for/endfor, and while or loop/enddo. ExecuteLoop gets the header line and a tokenizer positioned
 * just after it, then dispatches on the header's first word. Each Execute method pulls lines from
 * that shared tokenizer, counting nested headers of its own kind to find the matching end keyword,
 * and collects the body text. It then evaluates conditions with PlotGraph.Eval and runs the body
 * through PlotGraph.ExecuteCommand, passing this instance. A return inside a body arrives as
 * PlotGraph.m_flag_return, which is cleared and copied into ReturnWasFound; case headers are
 * accepted but do nothing.
 */
package unnamed;

import java.util.StringTokenizer;

public class QnIteraction
{
	private static final String ENDIF="endif";
	private static final String ELSE="else";
	private static final String ELSEIF="elseif";
	private static final String ENDWHILE="enddo";
	private static final String ENDFOR="endfor";
	private static final String CASEOPTION="option";
	private static final String ENDCASE="endcase";
	private static final String CASEDEFAULT="default";
	public static final String BEGINGBODY="do";
	/**
	 * Once set by a block of this instance it stays true, and every block checks it after running
	 * its body, so a later block of the same instance stops right after its first body execution.
	 */
	public boolean ReturnWasFound=false;
	private String m_rest_of_instructions="";
	/**
	 * Static, so it counts across all instances: raised on every ExecuteLoop entry and lowered on
	 * the return and failure paths after a body has run.
	 */
	private static int Level=0;
	/**
	 * Holds the value Level had before this instance raised it.
	 */
	private int m_level=0;


	private boolean ExecuteIf(String theif,StringTokenizer instructions)
	{

		// The header must be exactly three space-separated tokens, such as "if cond do", so the
		// condition can contain no spaces; the middle token is evaluated and truncated to int,
		// with nonzero meaning true.
		StringTokenizer task=new StringTokenizer(theif, " ");
		if(!(task.countTokens()==3))
		{
			PlotGraph.SetError("if command error, Sintax error:"+theif);
			return false;
		}

		String command="";
		String task1="";
		String task2="";
		String founded;
		boolean found_end=false,found_else=false,level=false;
		// limit counts nested if blocks still open, so their elseif, else and endif lines are
		// copied into the body rather than handled here; level turns true when an elseif follows a
		// branch already true, which stops later lines reaching command.
		int limit=0,count_else=0,value=0;
		task.nextToken();
		value=(int)PlotGraph.Eval(task.nextToken());
		if (PlotGraph.LookForErrorJep())
			return false;
		while(instructions.hasMoreTokens() && !found_end)
		{
			founded=instructions.nextToken().trim();
			if(founded.startsWith("if"+" ") && founded.endsWith(" "+BEGINGBODY))
			{
				limit++;
				command+=founded+"\n";
			}
			else if(founded.startsWith(ELSEIF+" "))
			{
				if(limit==0)
				{
					found_else=false;
					// Only evaluated while no earlier branch was true; the text after the last
					// space is the condition, and command is emptied to drop the failed branch.
					// Example with x zero: "if x do", A, "elseif y", B, "else", C, "endif" leaves
					// command as B and task2 as C, so B runs if y is nonzero and otherwise C runs.
					if(value==0)
					{
						value=(int)PlotGraph.Eval(founded.substring(founded.lastIndexOf(' '),founded.length()));
						if (PlotGraph.LookForErrorJep())
							return false;
						command="";
					}
					else
						level=true;
				}
				else
					command+=founded+"\n";
			}
			else if(founded.equalsIgnoreCase(ELSE))
			{
				if(limit==0)
				{
					// A second else at this nesting level is an error.
					if(!(count_else==0))
					{
						PlotGraph.SetError("if command error, more than one else is not valid");
						return false;
					}
					found_else=true;
					count_else++;
				}
				else
					command+=founded+"\n";
			}
			else if(founded.trim().equalsIgnoreCase(ENDIF))
			{
				if(limit==0)
				{
					found_end=true;
					break;
				}
				else
				{
					limit--;
					command+=founded+"\n";
				}
			}
			else if(!found_end)
			{
				if(!found_else)
				{
					if(!level)
						command+=founded+"\n";
				}
				else
					task2+=founded+"\n";
			}
			else
				m_rest_of_instructions+=founded+"\n";
		}
		// Running out of lines before the matching endif is an error, and nothing is executed.
		if(!found_end)
		{
			PlotGraph.SetError("if command error, command not closed");
			return false;
		}

		// With no true branch and no else, nothing runs and tmp stays true, so the if still
		// succeeds.
		boolean tmp=true;
		if(value!=0)
		{
			tmp=PlotGraph.ExecuteCommand(command,this);
			if (PlotGraph.HasTopError())
				return false;
		}
		else if(count_else>0)
			tmp=PlotGraph.ExecuteCommand(task2, this);
		// A return inside the branch moves from the global flag to this instance's ReturnWasFound
		// and is reported as false, so the enclosing execution stops.
		if(ReturnWasFound || PlotGraph.m_flag_return)
		{
			ReturnWasFound=true;
			PlotGraph.m_flag_return=false;
			DecreaceLevel(this);
			return false;
		}
		if(!tmp)
		{
			DecreaceLevel(this);
			return false;
		}
		return true;
	}
	private static void DecreaceLevel(QnIteraction iter) {
		Level--;
	}

	QnIteraction()
	{

	}
	public String ExecuteLoop(String instruction, StringTokenizer instructions)
	{
		boolean retvalue = false;
		// The level is raised before the empty check, so it is also raised when no lines follow
		// the header.
		m_level = IncreaceLevel();
		if(instructions.countTokens() == 0)
			return "";
		if(instruction.startsWith("while"+" ") || 
				instruction.startsWith("loop"+" "))
			retvalue = ExecuteWhile(instruction, instructions);
		else if(instruction.startsWith("for"+" "))
			retvalue = ExecuteFor(instruction, instructions);
		else if(instruction.startsWith("if"+" "))
			retvalue = ExecuteIf(instruction, instructions);
		else if(instruction.startsWith("case"+" "))
		{}	
		// A successful block yields m_rest_of_instructions; failures, returns and case headers
		// yield an empty string. The caller's tokenizer now stands just after the block's end
		// keyword.
		if(retvalue)
		{
			return m_rest_of_instructions;
		}
		return "";
	}
	private boolean ExecuteFor(String theFor, StringTokenizer fTokenizer)
	{
		StringTokenizer task=new StringTokenizer(theFor, " ");
		// Six space-separated tokens: keyword, variable, start, condition, step and a last token
		// that is never read, as in "for i 1 i<=3 1 do".
		if(!(task.countTokens()==6))
		{
			PlotGraph.SetError("for command error, Sintax error:"+theFor);
			return false;
		}
		String command="";
		String task1="";
		boolean end_found=false;
		int limit=0;
		while(fTokenizer.hasMoreTokens())
		{
			String foregoing=fTokenizer.nextToken();

			// Nested for headers ending in do raise limit, so their endfor lines stay inside this
			// body.
			if(foregoing.trim().startsWith("for"+" ") && foregoing.trim().endsWith(" "+BEGINGBODY))
			{
				limit++;
				command+=foregoing+"\n";
			}
			else if(!foregoing.trim().equalsIgnoreCase(ENDFOR))
			{
				if(!end_found)
				{
					command+=foregoing+"\n";
				}
				else
				{
					m_rest_of_instructions+=foregoing+"\n";
				}
			}
			else if(limit==0)
			{
				end_found=true;
				break;
			}
			else
			{
				limit--;
				command+=foregoing+"\n";
			}
		}

		if(!end_found)
		{
			PlotGraph.SetError("for command error, command not closed");
			return false;
		}

		task.nextToken();
		String name_for="";
		name_for=task.nextToken();
		String init_str="";
		init_str=task.nextToken();
		String finish_str="";
		finish_str=task.nextToken();
		String step_str="";
		step_str=task.nextToken();
		// The variable name goes through macro expansion; start and step are evaluated once, while
		// the condition is evaluated again on each pass.
		name_for=PlotGraph.RMacros(name_for);
		double init_for=PlotGraph.Eval(init_str);
		if (PlotGraph.LookForErrorJep())
			return false;
		double step_for=PlotGraph.Eval(step_str);
		if (PlotGraph.LookForErrorJep())
			return false;
		PlotGraph.SetVariable(name_for,init_for);
		if (PlotGraph.HasTopError())
			return false;
		// The condition is truncated to int, so any value strictly between -1 and 1 ends the loop.
		int finish_for=(int)PlotGraph.Eval(finish_str);
		if (PlotGraph.LookForErrorJep())
			return false;
		double actual=init_for;
		int count=0;
		while(true)
		{
			if (finish_for==0)
			{
				return true;
			}

			boolean ret=PlotGraph.ExecuteCommand(command,this);
			if (PlotGraph.HasTopError())
				return false;
			if(ReturnWasFound || PlotGraph.m_flag_return)
			{
				ReturnWasFound=true;
				PlotGraph.m_flag_return=false;
				DecreaceLevel(this);
				return false;
			}
			if(!ret)
			{
				DecreaceLevel(this);
				return false;
			}
			// Reading the variable back keeps any change the body made to it before the step is
			// added. For "for i 1 i<=3 1 do" the body runs with i at 1, 2 and 3, and the loop
			// returns true once i reaches 4.
			actual=PlotGraph.Eval(name_for);
			if (PlotGraph.LookForErrorJep())
			{
				DecreaceLevel(this);
				return false;
			}
			PlotGraph.SetVariable(name_for,actual+step_for);
			if (PlotGraph.HasTopError())
			{
				DecreaceLevel(this);
				return false;
			}
			finish_for=(int)PlotGraph.Eval(finish_str);
			if (PlotGraph.LookForErrorJep())
			{
				DecreaceLevel(this);
				return false;
			}
		}
	}
	private static int IncreaceLevel() {
		return Level++;
	}
	private boolean ExecuteWhile(String instruction, StringTokenizer instructions)
	{
		StringTokenizer task=new StringTokenizer(instruction, " ");
		// The header is "while cond do" or "loop cond do"; the condition is the middle token and
		// must contain no spaces.
		if(!(task.countTokens()==3))
		{
			PlotGraph.SetError("while or loop command error, Sintax error:"+instruction);
			return false;
		}
		String command="";
		String task1="";
		boolean end_found=false;
		int limit=0;
		int init;
		while(instructions.hasMoreTokens())
		{
			String foregoing=instructions.nextToken();

			// A "loop " or "while " line that ends in " do" is a nested block.
			if((foregoing.trim().startsWith("loop"+" ") || foregoing.trim().startsWith("while"+" ")) && foregoing.trim().endsWith(" "+BEGINGBODY))
			{
				limit++;
				command+=foregoing+"\n";
			}
			else if(!foregoing.trim().equalsIgnoreCase(ENDWHILE))
			{
				if(!end_found)
					command+=foregoing+"\n";
				else
					m_rest_of_instructions+=foregoing+"\n";
			}
			else if(limit==0)
			{
				end_found=true;
				break;
			}
			else
			{
				limit--;
				command+=foregoing+"\n";
			}
		}
		if(!end_found)
		{
			PlotGraph.SetError("while or loop command error, command not closed");
			return false;
		}
		// Unlike for and if, a body containing only whitespace is rejected.
		if(command.trim().length()==0)
		{
			PlotGraph.SetError("while or loop command error, empty body");
			return false;
		}
		task.nextToken();
		String command2=task.nextToken();

		init=(int)PlotGraph.Eval(command2);
		if (PlotGraph.LookForErrorJep())
			return false;
		// The condition, truncated to int, is tested before every pass, so one that is false at
		// the start runs the body zero times.
		while(true)
		{
			if(init==0)
			{
				return true;
			}
			boolean ret=PlotGraph.ExecuteCommand(command,this);
			if (PlotGraph.HasTopError())
				return false;
			if(ReturnWasFound || PlotGraph.m_flag_return)
			{
				ReturnWasFound=true;
				PlotGraph.m_flag_return=false;
				DecreaceLevel(this);
				return false;
			}
			if(!ret)
			{
				DecreaceLevel(this);
				return false;
			}
			init=(int)PlotGraph.Eval(command2);
			if (PlotGraph.LookForErrorJep())
			{
				DecreaceLevel(this);
				return false;
			}
		}
	}
}
