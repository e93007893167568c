/*
 * Loads an external object class by name and checks, by cast, that it is a QueenLoadable. The
 * object gets the next type number and a name taken from the second token. It receives its setup
 * text, and it is stored in m_external_objects under that name only if each step succeeds.
 */
package unnamed;

import java.util.StringTokenizer;

//****************************************************************************************
// comando del invocador
// para cargar mas tipos de objetos
class Operation_LoadObj extends Operation {

	static final String name = "loadobj";
	static final int numparameters = 2;

	Operation_LoadObj() {
		Set(name, numparameters);
	}

	public boolean Exec(StringTokenizer cmd, String input) {

		String lista_comandos = cmd.nextToken();
		lista_comandos = PlotGraph.RMacros(lista_comandos);
		String name = cmd.nextToken();
		name = PlotGraph.RMacros(name);

		try {
			Class extclass = Class.forName(lista_comandos);
			// A class that is not a QueenLoadable fails the cast below with an exception, which
			// lands in the catch and returns false.
			Object o = extclass.newInstance();

			if (PlotGraph.HasTopError()) {
				return false;
			}

			QueenLoadable graphic;

			// verificar tipo
			graphic = (QueenLoadable) o;

			// The check uses m_next_type before the increment below, so the object takes that same
			// number and m_next_type then advances by one.
			if (!PlotGraph.CanUseVariableLikeType(PlotGraph.m_next_type, name)) {
				return false;
			}

			// pedir tipo
			graphic.SetTypeNumber(PlotGraph.m_next_type++);

			// buscar nombre
			if (PlotGraph.m_external_objects.containsKey(name)) {
				// By this point a type number has already been taken; with an error set, the
				// command returns true here.
				PlotGraph
						.SetError(m_name + " command error, object or object name colision:" + name);
				return true;
			}

			// cargar paraemtros de ejecucion

			String setup = PlotGraph.GetTheRestOfTheString(input, 2);
			// The object is stored only if SetUpInstance leaves no top error, so a failed setup
			// leaves the map unchanged.
			graphic.SetUpInstance(setup);
			if (PlotGraph.HasTopError()) {
				return false;
			}

			// si esta todo bien entonces se pude insetar objeto
			PlotGraph.m_external_objects.put(name, graphic);

		} catch (Exception e) {
			PlotGraph.SetError(m_name + " command error, object not loaded -->"
					+ e.toString());
			return false;
		}

		if (PlotGraph.HasTopError()) {
			return false;
		}
		return true;
	}
}
