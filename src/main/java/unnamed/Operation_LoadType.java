package unnamed;

import java.util.StringTokenizer;

// ****************************************************************************************
// comando del invocador
// para cargar mas tipos de objetos
class Operation_LoadType extends Operation {

	static final String name = "loadtype";
	static final int numparameters = 1;

	Operation_LoadType() {
		Set(name, numparameters);
	}

	/**
	 * Registers a QueenLoadable class as a type, keyed by its class name; loading it again is a
	 * no-op.
	 */
	public boolean Exec(StringTokenizer cmd, String input) {

		// nombre de la clase del tipo
		String lista_comandos = cmd.nextToken();
		lista_comandos = PlotGraph.RMacros(lista_comandos);
		try {

			// evitar cargar de nuevo
			if (PlotGraph.m_external_types.containsKey(lista_comandos)) {
				return true;
			}

			Class extclass = Class.forName(lista_comandos);
			Object o = extclass.newInstance();
			QueenLoadable graphic;

			// verificar tipo
			graphic = (QueenLoadable) o;

			// pedir tipo
			graphic.SetTypeNumber(PlotGraph.m_next_type++);
			// The check uses the number after the increment, so a rejection still consumes one
			// type number.
			if (!PlotGraph.CanUseVariableLikeType(PlotGraph.m_next_type,
					lista_comandos)) {
				return false;
			}
			// registrar tipo
			PlotGraph.m_external_types.put(lista_comandos, graphic);

		} catch (Exception e) {
			PlotGraph.SetError(m_name + " command error, type not loaded -->"
					+ e.toString());
			return false;
		}

		if (PlotGraph.HasTopError()) {
			return false;
		}

		return true;
	}
}
