package unnamed;

import java.util.StringTokenizer;

// ****************************************************************************************
// comando del invocador
// para cargar mas comandos
class Operation_LoadCmd extends Operation {
	static final String name = "loadcmd";
	static final int numparameters = 1;

	Operation_LoadCmd() {
		Set(name, numparameters);
	}

	/**
	 * Loads command classes from a list separated by commas, newlines or spaces; a class whose
	 * name matches an existing command replaces it.
	 */
	public boolean Exec(StringTokenizer cmd, String input) {

		String comandos = PlotGraph.GetTheRestOfTheString(input, 1);
		comandos = PlotGraph.RMacros(comandos);
		String lista_comandos;

		StringTokenizer lc = new StringTokenizer(comandos, ",\n ");

		// Counts and numbers only replacements, not new loads.
		int total = 1;
		while (lc.hasMoreTokens()) {
			lista_comandos = lc.nextToken();

			if (lista_comandos.startsWith("//")) { //los comandos que empiezen
				// con // son ignorados y no se
				// cargan..como si estuviesen
				// desactivados
				continue;
			}
			try {
				// The class must implement ITOperation and have a no-arg constructor; failures are
				// printed and the rest of the list still loads.
				Class extclass = Class.forName(lista_comandos);
				ITOperation o = (ITOperation) extclass.newInstance();

				// buscar si existe otro
				if (PlotGraph.m_operations.containsKey(o.GetName())) {
					// si exidte entonces lo se rescribe
					PlotGraph.m_operations.remove(o.GetName());
					PlotGraph.m_operations.put(o.GetName(), o);
					PlotGraph.StrOutln(total + ".class " + extclass.getName()
							+ " has the command :" + o.GetName() + "-> Replaced");
					total++;
				}

				// si no existe entonces lo las se inserta
				else {
					PlotGraph.m_operations.put(o.GetName(), o);
					PlotGraph.StrOutln("class " + extclass.getName()
							+ " has the command :" + o.GetName() + "-> Loaded");
				}
			} catch (Exception e) {
				PlotGraph.StrOutln("ERROR command :" + lista_comandos
						+ "-> not loaded -->" + e.toString());
			}
		}

		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
