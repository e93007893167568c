/*
 * Runs a background thread that repeatedly runs a block of commands through
 * PlotGraph.ExecuteCommand, once every m_seconds seconds. The constructor starts the thread, but
 * the timer begins stopped, so nothing runs until Start(). Stop() pauses it and End() ends the
 * loop. Before each run the timer's name is stored in the string variable _TIMER_. A failed run
 * stops the timer, and an interrupt ends the thread.
 */
package unnamed;

public class QnTimer extends Thread
{
 private String  m_commands="";
 private boolean m_stop=true;
 private boolean m_end=false;
 private double  m_seconds=0;
 private String  m_name="";
 
 public void SetCommands(String c)
 {
  // A '#' in the command text is turned into a line break, so "a#b" becomes two command lines.
  m_commands=c.replace("#".charAt(0),'\n');
 }
  
 public String toString()
 {
	String name="";
	
	name="Time="+m_seconds+"; State="+((m_stop)?"stopped":"running");

	return name;	 	
 }
  	    	   
 QnTimer(String name,double time,String commands)
 {
	m_name=name;
  SetCommands(commands);
  // Uses the absolute value, so -2 acts as a 2-second interval.
  m_seconds=Math.abs(time);
  start();
 }
	
 public void Stop()
 {
	m_stop=true;
 }
 
 public void SetTime(double time)
 {
	m_seconds=Math.abs(time);
 }
  
 public void AddCommands(String commands)
 {
  commands=commands.replace("#".charAt(0),'\n');		
	
  m_commands+="\n"+commands;
 }
 

 public void run()
  {
   while(!m_end)
   {
    // A timer with a zero interval never runs, even after it is started.
    if(!m_stop && m_seconds!=0)
    {
     PlotGraph.AddStrVar("_TIMER_",m_name);
     if(!PlotGraph.ExecuteCommand(m_commands,"Timer "+m_name))
     {
      Stop();
     }

     try
     {
      // A 2.5-second interval sleeps 2500 ms after each run of the commands.
      Thread.sleep((int)(m_seconds*1000));
      continue;
     }
     catch(InterruptedException e)
     {
      PlotGraph.SetError("Timer error,"+e.toString());
      return;
     }
    }

    // idle wait while stopped or without a time interval
    try
    {
     if(m_seconds==0)
     {
      Thread.sleep(1000);
      continue;
     }
     // A stopped timer sleeps a full interval at a time, so Start() can take up to that long to
     // have an effect.
     Thread.sleep((int)(m_seconds*1000));
    }
    catch(InterruptedException e)
    {
     PlotGraph.SetError("Timer error,"+e.toString());
     return;
    }
   }
  }
  
public void End()
{
	m_end=true;
}
   	 	
 public String GetInfo()
 {
	String info="";
	    
	info+="Time="+m_seconds+"\n";
	info+="State="+((m_stop)?"stopped":"running")+"\n";
  info+="Command Block: {\n"+m_commands+"\n}"; 
  
  return info;
 } 
  
 public void Start()
 {
	m_stop=false;
 }   	 	
}
