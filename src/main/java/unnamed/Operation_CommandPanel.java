package unnamed;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 Esta clase operacion controla los comandos para el control panel:
 1- Esta clase se encarga de ejecutar los eventos del teclado para ejecutar los comandos asociados a ellas.
 * también almacena los comandos que se asociaran a estos eventos.

*/
class Operation_CommandPanel extends Operation
{
    /**
     * Operation "cmdpanel": option (clscmd, setcmd, addcmd), event key, then the command text for
     * the rest of the line.
     */
    static final String name="cmdpanel";
    static final int numparameters=2;
    /**
     * When false, ExecuteEvent reports events as handled without running them.
     */
    static boolean m_enabled=true;

    /**
     Almacena todos los comandos según los eventos
    */
    static Hashtable m_hcmd_events=new Hashtable ();

    /**
     Este método controla si un evento es correcto.
    */
    public static boolean IsValidEvent(String event)
    {
        // Only keys "1_1" to "5_3" are valid: first digit 1-5, second digit 1-3.
        if(event.equals("1_1")||event.equals("1_2")||event.equals("1_3")) return true;
        if(event.equals("2_1")||event.equals("2_2")||event.equals("2_3")) return true;
        if(event.equals("3_1")||event.equals("3_2")||event.equals("3_3")) return true;
        if(event.equals("4_1")||event.equals("4_2")||event.equals("4_3")) return true;
        if(event.equals("5_1")||event.equals("5_2")||event.equals("5_3")) return true;
        return false;
    }

    /**
     Añade un comando para un evento especificado por el usuario.
    */
    public static void AddCommand(String event,String strcmd)
    {
        // Blank commands are ignored and leave any existing entry untouched.
        if (strcmd.trim().length()==0)
            return;
        // '#' stands for a line break so several commands fit on one line.
        strcmd=strcmd.replace('#','\n');
        if(m_hcmd_events.containsKey(event))
        strcmd=(String)m_hcmd_events.remove(event)+"\n"+strcmd;
        m_hcmd_events.put(event,strcmd);
    }

    /**
     Borra el comando asociado a un evento; si el nombre
     de este es * entonces se borran todos.
    */
    public static void ClsCommand(String event)
    {
        // "*" is accepted here even though IsValidEvent rejects it; it clears every event.
        if(!event.equals("*") && !IsValidEvent(event))
        {
            PlotGraph.SetError("ControPanel command error, Event does not exist:"+event);
            return ;
        }
        if(event.equals("*"))
        {
            m_hcmd_events.clear();
            return;
        }
        m_hcmd_events.remove(event);
    }
    /**
	Constructor de la clase; en este se especifica el nombre
	util ala operacion y el numero de parametros
	necesarios para ella.
    **/
    Operation_CommandPanel()
    {
        super ();
	Set(name,numparameters);
    }

    /**
     Ejecuta el comando asociado al evento
    */
    public static boolean ExecuteEvent(String event)
    {
        // The event name also serves as the error text.
        return ExecuteEvent(event,event);
    }
    public static boolean ExecuteEvent(String event,String strerror)
    {
        // An empty map returns false even when the panel is disabled.
        if(m_hcmd_events.size()==0)return false;
        // Disabled panel: the event counts as handled but nothing runs.
        if(!m_enabled)return true;//comando de emergencia
        if(!m_hcmd_events.containsKey(event))return false;
        // The stored text runs with "ControlPanel" as its source label; the result is not checked,
        // so this always returns true after dispatch.
        PlotGraph.ExecuteCommand(((String)m_hcmd_events.get(event)),"ControlPanel");

        return true;
    }
    /**
     Método de la clase padre sobrecargado, e implementada la funcionalidad de la clase
    */
    public boolean Exec(StringTokenizer st,String strexpline)
    {
        String option=PlotGraph.RMacros(st.nextToken());
        String key=PlotGraph.RMacros(st.nextToken());
        // Command text is everything after the first three tokens and is not macro-expanded here.
        String strcmd=PlotGraph.GetTheRestOfTheString(strexpline,3);
        if(option.equalsIgnoreCase("clscmd"))
        {
            // clscmd skips the key check so that "*" can clear all events.
            ClsCommand(key);
        }
        else if(option.equalsIgnoreCase("setcmd"))
        {
            if(!IsValidEvent(key))
            {
                PlotGraph.SetError(m_name+" command error: invalid key:"+key);
                return false;
            }
            SetCommand(key,strcmd);
        }
        else if(option.equalsIgnoreCase("addcmd"))
        {
            if(!IsValidEvent(key))
            {
                PlotGraph.SetError(m_name+" command error: invalid key:"+key);
                return false;
            }
            AddCommand(key,strcmd);
        }
        else {
            PlotGraph.SetError(m_name+" command error: invalid option :"+ option);
            return false;
        }

	return PlotGraph.HasTopError ()==true ?false:true;
    }
    /**
     Crea un comando especificado por el usuario para un evento dado.
    */
    public static void SetCommand(String event,String strcmd)
    {

        // Blank text is ignored, so setcmd cannot clear an event; clscmd does that.
        if(strcmd.trim().length()==0)
             return;
        strcmd=strcmd.replace('#','\n');
        if(m_hcmd_events.containsKey(event))
            m_hcmd_events.remove(event);
         m_hcmd_events.put(event,strcmd);
    }
};
