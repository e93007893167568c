/*
 * Keeps a static registry of user-defined functions, parsed from brace-delimited library text (a
 * file or a string variable) into QnFunction objects keyed by name, and runs them on command.
 * ParseGeneralCommand dispatches the words load, reload, unload, function, exec and showfun. exec
 * goes through FunctionCommandManager, which splits "[dest=]name(args)" and calls Execute on the
 * registered object. Execute binds each argument to its parameter name through SetArguments, runs
 * the body with ExecuteCommand, checks the type of the variable "answerreturned" against the
 * declared return type, moves it into the destination, then clears the parameters. The registry,
 * library directory and help topics are static and shared by every instance, and failures are
 * mostly reported through the inherited SetError/HasTopError rather than exceptions.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.nfunk.jep.function.PostfixMathCommand;

/**
 * =================================================== 
 * QnFunction allows to save Functions in library files (.ql) 
 * and use them within Commands.
 * 
 * A library can contain:
 * +  FUNCTIONS : Are routines with in and out parameters. 
 */
public class QnFunction extends PlotGraph {

    /**
     * Command words, matched case-insensitively by ParseGeneralCommand; EXEC_OP is also used to
     * rebuild a short call into an exec command in ExecuteOnQnFunction.
     */
    protected static final String EXEC_OP = "exec";
    /**
     * When true, LoaderLibrary prints a numbered line for each function loaded and UnLoaderLibrary
     * a line for each function removed.
     */
    static boolean m_notice=true;
    protected static final String FUNCTION_OP = "function";
    protected static final String LOAD_OP = "load";
    protected static final String RELOAD_OP = "reload";
    protected static final String UNLOAD_OP = "unload";
    protected static final String SHOWFUNC_OP = "showfun";
    /**
     * Type names allowed in function and parameter headers: IsValidType accepts each one
     * case-insensitively, and GetNumericType maps each to the code compared with
     * WhatTypeOfVariable, with gstring sharing string's code 2 and constant sharing numeric's code
     * 1.
     */
    public static final String TYPE_NUMERIC = "numeric";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_MATRIX = "matrix";
    public static final String TYPE_ARRAY = "array";
    public static final String TYPE_STORE = "store";
    public static final String TYPE_VOID = "void";
    public static final String TYPE_COMPONENT = "component";
    public static final String TYPE_GRAPH = "graph";
    public static final String TYPE_VECTOR = "vector";
    public static final String TYPE_COMPLEX = "complex";
    public static final String TYPE_POLI = "poly";
    public static final String TYPE_POLINOMIO = "polynomial";
    public static final String TYPE_GSTRING = "gstring";
    public static final String TYPE_TIMER = "timer";
    public static final String TYPE_CONSTANT = "constant";
    public static final String TYPE_ROUTINE = "routine";
    public static final String TYPE_BAG = "bag";
    public static final String TYPE_CHART = "chart";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_FILE = "file";
    public static final String TYPE_DATE = "date";
    public static final String TYPE_POLY3D = "poly3d";
    public static final String TYPE_SHAPE = "shape";
    public static final String TYPE_ANY = "any";

    /**
     * Directory handed to GetFormattedPath when a library name is resolved; it stays empty until
     * one of the SetLibsDirectory overloads is called.
     */
    private static String m_LibsDirectory = "";
	/**
	 * Extension and directory used for library files, both for path formatting and as the root of
	 * the "?" file dialog.
	 */
	protected static final String DEFAUTLEXTLIBRARY = ".ql";
	protected static final String DEFAUTLDIRLIBRARY = "lib/";
    /**
     * Code that GetNumericType returns for "any"; a parameter with this code accepts an argument
     * of any type in SetArguments, and Execute uses it to skip return-type checks.
     */
    private static final int ANY = -1;
    /**
     * Registry of loaded functions keyed by name; Hashtable enumeration order is unspecified, so
     * every listing and the numbered lookup in GetNameFromIndex follow that hash order rather than
     * load order.
     */
    private static Hashtable m_functions = new Hashtable();
    /**
     * Help topic words, filled once by LoadHelpCommand and guarded by m_Help_Isloaded.
     */
    private static Vector m_HelpTopics = new Vector();
    private static Hashtable m_HelpFuntions = new Hashtable();
    private static boolean m_Help_Isloaded = false;
    /**
     * Parallel arrays: index i holds the name and the declared type of parameter i, in the order
     * written in the function header.
     */
    protected String[] m_params;
    protected String[] m_paratypes;
    protected String m_name = "";
    /**
     * Declared return type exactly as written in the header, compared case-insensitively in
     * Execute.
     */
    protected String m_type;
    private String m_body = "";
    private String m_library = "";
    private String m_comments = "";
    /**
     * Set when the constructor rejects a parameter; GetError reads the flag and GetMsgError
     * returns the message and resets both fields.
     */
    private boolean m_fun_error = false;
    private String m_msg_error = "";
    /**
     * Filled only at the end of a successful constructor, so it stays 0 if construction stopped
     * early.
     */
    protected int m_num_parameters = 0;

	/**
     * Show List of function currently in the list of functions
     */
    public static void ShowFunction(String conditions) {
        // Builds the listing text and shows it in a ShowText window: "*" gives the full text of
        // every function, "#" the header summaries, and anything else is read as space-separated
        // names, each printed in full, stopping with an error and no window at the first unknown
        // name.
        String desc = "";
        // Blank conditions are treated as "*", so an empty request lists everything.
        if (conditions.trim().length() == 0) {
            conditions = "*";
        }
        String cond_upercase = conditions.trim();
        if (!m_functions.isEmpty()) {
            desc += "=========================\n" + "LIST OF FUNCTIONS\n";
            desc += "========================\n";
            Enumeration list_fun = m_functions.keys();
            if (cond_upercase.trim().length() == 0) {
                SetError("Function Error in command " + "showfun" + " option missing");
                return;
            }
            if (cond_upercase.equalsIgnoreCase("*")) {
                while (list_fun.hasMoreElements()) {
                    String next = (String) list_fun.nextElement();
                    QnFunction fun = (QnFunction) m_functions.get(next);
                    desc += fun.toString();
                    desc += "\n=============================\n";
                }
            } else if (cond_upercase.equalsIgnoreCase("#")) {
                while (list_fun.hasMoreElements()) {
                    String next = (String) list_fun.nextElement();
                    QnFunction fun = (QnFunction) m_functions.get(next);
                    desc += fun.GetHeadComments() + "\n";
                }
            } else {
                // Each name must equal a registry key exactly; names here are not passed through
                // RMacros, so "showfun sum avg" shows both only if keys "sum" and "avg" exist.
                StringTokenizer names = new StringTokenizer(cond_upercase, " ");
                String name = "";
                while (names.hasMoreTokens()) {
                    name = names.nextToken();
                    if (!m_functions.containsKey(name)) {
                        SetError("Function Error in command " + "showfun" + " function do not exist:" + name);
                        return;
                    } else {
                        QnFunction fun = (QnFunction) m_functions.get(name);
                        desc += fun.toString();
                        desc += "\n=============================\n";
                    }
                }
            }
        } else {
            // With an empty registry the window still opens, showing only this message whatever
            // the conditions were.
            desc += "No Loaded functions";
        }
        new ShowText("Function List", desc, true, false, false);
    }

    public static boolean IsFunction(String name) {
        // The name goes through RMacros before the case-sensitive key lookup, so callers may pass
        // unexpanded text.
        name = RMacros(name);
        return m_functions.containsKey(name);
    }

    /**
     * Returns true for each of the 24 TYPE_ names, compared case-insensitively (for example
     * "Numeric" or "POLY3D"); any other text, including an empty string, returns false. Note that
     * "void" is accepted here although GetNumericType maps it to 0.
     */
    public static boolean IsValidType(String type) {

        if (type.equalsIgnoreCase(TYPE_ARRAY)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_NUMERIC)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_STRING)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_MATRIX)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_VOID)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_STORE)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_COMPONENT)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_GRAPH)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_VECTOR)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_COMPLEX)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_POLI)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_POLINOMIO)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_GSTRING)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_TIMER)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_CONSTANT)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_ROUTINE)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_BAG)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_CHART)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_EVENT)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_FILE)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_DATE)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_POLY3D)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_SHAPE)) {
            return true;
        } else if (type.equalsIgnoreCase(TYPE_ANY)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set arguments in variables with their respective names.
     * @return true if all arguments were set
     */
    private boolean SetArguments(String[] variables) {
        // The arity check comes first, so a wrong argument count fails before any variable is
        // bound.
        if (variables.length != m_num_parameters) {
            SetError("Function Error, number not match: " + m_name);
            return false;
        }
        int numtype = 0;
        int type_ref = 0;
        for (int count = 0; count < variables.length; count++) {
            // Type code of the caller's argument as reported by WhatTypeOfVariable.
            type_ref = WhatTypeOfVariable(variables[count]);
            // Normalize the argument type before comparing it with the parameter type
            if (type_ref == 15) {
                // Codes 15 and 0 are folded into 1, the code GetNumericType gives numeric and
                // constant, and code 7 into 2, the string code; so, for example, an argument of
                // code 7 passes a string parameter and one of code 0 passes a numeric parameter.
                type_ref = 1;
            }
            if (type_ref == 0) {
                type_ref = 1;
            }
            if (type_ref == 7) {
                type_ref = 2;
            }
            // The parameter's declared type as a code; a mismatch is an error unless that code is
            // ANY. Example: parameter "matrix:m" has code 5, so an argument of code 1 fails with
            // "Argument type does not match:matrix:m".
            numtype = GetNumericType(m_paratypes[count]);
            if (type_ref != numtype) {
                if (numtype != ANY) {
                    SetError("Argument type does not match:" + m_paratypes[count] + ":" + m_params[count]);
                    return false;
                }
            }
            // Parameters other than string and any are bound by MakeReference from the argument
            // variable to the parameter name.
            if (!m_paratypes[count].equalsIgnoreCase(TYPE_STRING) && !m_paratypes[count].equalsIgnoreCase(TYPE_ANY)) {
                MakeReference(variables[count], m_params[count]);
            } else {
                //Make Real copy
                type_ref = WhatTypeOfVariable(variables[count]);
                // For string and any parameters the raw code is read again: 7 or 2 copies the text
                // into a new string variable named after the parameter, read with
                // GeTtingStingVariable for 7 and GetStrVar for 2; a string parameter always lands
                // here, so the MakeReference fallback is reached only by any parameters.
                if (type_ref == 7 || type_ref == 2) {
                    String var_value = null;
                    if (type_ref == 7) {
                        var_value = GeTtingStingVariable(variables[count]);
                    } else {
                        var_value = GetStrVar(variables[count]);
                    }
                    AddStrVar(m_params[count], var_value);
                } else {
                    MakeReference(variables[count], m_params[count]);
                }
            }
            // Stops at the first argument whose binding raised an error, returning false so
            // Execute does not run the body.
            if (HasTopError()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return the following line
     * "FUNCTION: <type> <name> <type1:param1 ...>"
     */
    public String GetHead() {
        // Example: a numeric function sum with parameters numeric:a and numeric:b yields
        // "FUNCTION: numeric sum numeric:a numeric:b " with a trailing space.
        String out = "";
        String para = "";
        for (int i = 0; i < m_params.length; i++) {
            para += m_paratypes[i] + ":" + m_params[i] + " ";
        }
        out += "FUNCTION: " + m_type + " " + m_name + " " + para;
        return out;
    }

    public String GetName() {
        return m_name;
    }

    protected static String GetFormattedLibraryName(String full_file_name) {
        // Resolves the name against m_LibsDirectory with the ".ql" extension; if an error is
        // pending afterwards the result is replaced by an empty string.
        String new_lib_name = GetFormattedPath(full_file_name, m_LibsDirectory, DEFAUTLEXTLIBRARY);
        if (HasTopError()) {
            return "";
        }
        return new_lib_name;
    }

    /**
     * Executes a function command
     * exec [variable=]function_name(parameters)
     */
    public static boolean FunctionCommandManager(String comm) {
        // The whole command goes through RMacros first, so the function-name lookup below needs no
        // further expansion; it needs at least two space-separated words, the first being the
        // verb, which is then ignored.
        comm = RMacros(comm);
        StringTokenizer gen_command = new StringTokenizer(comm, " ");
        if (gen_command.countTokens() < 2) {
            SetError("Function exec command error");
            return false;
        }
        String type = "";
        String var_destiny = "";
        String toset = "";
        String fcommand = "";
        String function_name_ = "";
        type = gen_command.nextToken();
        fcommand = GetTheRestOfTheString(comm, 1);
        // Everything after the first word is split on "=": "exec r = sum(a,b)" gives destination
        // "r" and call "sum(a,b)", and without "=" the whole rest is the call with no destination.
        // With two or more "=" neither branch below runs, toset stays empty and the length check
        // rejects the command.
        StringTokenizer args = new StringTokenizer(fcommand, "=");
        if (args.countTokens() < 1) {
            SetError("Funtion exec command error");
            return false;
        }
        var_destiny = "";
        if (args.countTokens() == 1) {
            toset = (args.nextToken()).trim();
        }
        // countTokens counts only the tokens left, so this branch runs only when exactly two
        // tokens were there at the start and the previous branch consumed none.
        if (args.countTokens() == 2) {
            var_destiny = (args.nextToken()).trim();
            toset = (args.nextToken()).trim();
        }
        String argus = "";
        // A call shorter than three characters is rejected; "f()" is the shortest accepted form
        // with parentheses.
        if (toset.length() < 3) {
            SetError("Function wrong format:" + comm);
            return false;
        }
        int startarg = toset.indexOf("(");
        int endarg = toset.lastIndexOf(")");
        // A negative product means one parenthesis is missing while the other was found at a
        // positive index, as in "sum(a,b".
        if ((startarg * endarg) < 0) {
            SetError("Function wrong format:" + comm);
            return false;
        }
        // Without parentheses the whole text is the name and may not contain spaces; arguments
        // stay empty, so only a zero-parameter function will pass Execute's count check.
        if (startarg < 0 && endarg < 0) {
            function_name_ = toset;
            if (function_name_.lastIndexOf(" ") >= 0) {
                SetError("Function wrong name:" + comm);
                return false;
            }
        } else {
            // Adjacent parentheses, as in "tick()", give the name with an empty argument string.
            if (endarg - startarg == 1) {
                function_name_ = toset.substring(0, startarg);
                if (function_name_.lastIndexOf(" ") >= 0 || function_name_.length() == 0) {
                    SetError("Function wrong name:" + comm);
                    return false;
                }
            } else {
                function_name_ = toset.substring(0, startarg);
                if (function_name_.lastIndexOf(" ") >= 0 || function_name_.length() == 0) {
                    SetError("Function wrong name:" + comm);
                    return false;
                }
                // Arguments are the text between the first "(" and the last ")"; for "sum(a,b)"
                // the name is "sum" and the arguments "a,b", and anything after the last ")" is
                // dropped.
                argus = toset.substring(startarg + 1, endarg);
            }
        }
        if (!m_functions.containsKey(function_name_)) {
            SetError("The function does not exist:" + function_name_);
            return false;
        }
        QnFunction fun = (QnFunction) m_functions.get(function_name_);
        // Returns true once the function is dispatched, even if Execute then reports an error
        // through SetError.
        fun.Execute(var_destiny, argus);
        return true;
    }

    public static String GetNameFunctions() {
        // Names are joined one per line, in Hashtable enumeration order.
        Enumeration keys = m_functions.keys();
        String thenames = "";
        while (keys.hasMoreElements()) {
            thenames += ((String) keys.nextElement()) + "\n";
        }
        return thenames;
    }

    public static void DeleteFunction(String name) {
        // A name that is not registered is ignored without any message.
        if (!QnFunction.IsFunction(name)) {
            return;
        } else {
            m_functions.remove(name);
        }
    }

    public String GetMsgError() {
        // Read-and-clear: the message is returned once and both error fields are reset for the
        // next check.
        String msg = m_msg_error;
        m_msg_error = "";
        m_fun_error = false;
        return msg;
    }

    public boolean GetError() {
        return m_fun_error;
    }

    /**
     * Called by Execute after the body has run, so parameter variables do not outlive the call;
     * parameters whose type code is 0 are skipped and the rest are removed with ClsVar.
     */
    private void UnsetParameters() {
        int type = 0;
        for (int i = 0; i < m_params.length; i++) {
            type = WhatTypeOfVariable(m_params[i]);
            if (type == 0) {
                continue;
            }
            ClsVar(m_params[i]);
        }
    }

    public static void SetLibsDirectory() {
        // Resets the directory to "lib/"; this is what "function path *" does.
        m_LibsDirectory = DEFAUTLDIRLIBRARY;
    }

    public static void SetLibsDirectory(String path) {
        // Stores the path after RMacros, exactly as given otherwise.
        m_LibsDirectory = RMacros( path );
    }

    /**
     * Walks the registry with a 1-based counter, so index 1 returns the first key enumerated; 0,
     * negative or too large indexes set an error and return "". While the table is unchanged the
     * numbering matches the order GetNameFunctions prints.
     */
    public static String GetNameFromIndex(int index) {
        Enumeration keys = m_functions.keys();
        String key = "";
        int count = 1;
        while (keys.hasMoreElements()) {
            key = ((String) keys.nextElement());
            if (index == count) {
                return key;
            }
            count++;
        }
        SetError("Function error: function Index out range:" + index);
        return "";
    }

    static boolean ExecuteOnQnFunction(String comm) {
        StringTokenizer gen_command = new StringTokenizer(comm, " ");
        // A blank command counts as handled and does nothing.
        if (gen_command.countTokens() == 0) {
            return true;
        }
        // If the first word is a loaded function name, "name dest args" is rewritten as "exec
        // dest=name(args)" and dispatched again. Anything else is passed straight to the command
        // parser. The rewritten command is echoed first.
        String function_name_ = RMacros(gen_command.nextToken());
        if (m_functions.containsKey(function_name_)) {
            if (!gen_command.hasMoreTokens()) {
                // A loaded name typed alone only posts a notice naming it; the function is not
                // run.
                SetNotice("Function:" + function_name_);
                return true;
            }
            String var_des = RMacros(gen_command.nextToken());
            // The second word is always taken as the destination and the remaining text as the
            // argument list, so "sum r a,b" becomes "exec r=sum(a,b)".
            String full_args = GetTheRestOfTheString(comm,var_des);
            String command = EXEC_OP + " " + var_des + "=" + function_name_ + "(" + full_args + ")";
            StrOutln(command);
            // The outcome of the rebuilt command is not passed back; once a function name has
            // matched, the result is always true.
            ParseGeneralCommand( command );
            return true;
        } else {
            // Returns false when the first word is neither a loaded function nor one of the
            // command words ParseGeneralCommand knows.
            return ParseGeneralCommand(comm);
        }
    }

    public static QnFunction GetFunction(String fun_name) {
        // Returns null when no function is registered under the expanded name.
        fun_name = RMacros(fun_name);
        return (QnFunction) m_functions.get( fun_name );
    }

    /**
     * Same layout as GetCompletefunction plus a "//From Library:" line; ShowFunction uses this
     * form for full listings.
     */
    public String toString() {
        String out = "";
        String para = "";
        for (int i = 0; i < m_params.length; i++) {
            para += m_paratypes[i] + ":" + m_params[i] + " ";
        }
        out += "{\n";
        out += "//From Library:" + m_library + "\n";
        out += m_comments + "\n";
        out += m_type + " " + m_name + " " + para + "\n";
        out += "\n";
        out += m_body;
        out += "\n}";
        return out;

    }

    QnFunction(String NAME, String params[], String BODY, String type) {
        // With an empty name or body an error is raised and the constructor returns before any
        // field is filled.
        if (NAME.length() == 0 || BODY.length() == 0) {
            SetError("Function Error body or name is missing");
            return;
        }
        m_name = NAME;
        String para = "";
        String name = "";
        String tipo = "";
        int count = 0;
        m_params = new String[params.length];
        m_paratypes = new String[params.length];
        for (int i = 0; i < params.length; i++) {
            // Each entry has the form "type:name", for example "numeric:x", which gives type
            // "numeric" and name "x".
            para = (params[i]).trim();
            count = para.indexOf(":");
            // Entries shorter than three characters or without a colon are rejected, and
            // m_fun_error tells LoaderLibrary to drop the whole function.
            if (para.length() < 3 || count == -1) {
                m_msg_error = "Function Error when defining Parameter Type:" + m_name;
                SetError(m_msg_error);
                m_fun_error = true;
                return;
            }
            // The split is at the first colon, so any further colons stay in the parameter name.
            tipo = para.substring(0, count);
            name = para.substring(count + 1);
            // An unknown type such as "int:x" also sets m_fun_error, so the function is never
            // registered.
            if (!IsValidType(tipo)) {
                m_msg_error = "Function " + m_name + " Error when defining Parameter Type No valid:" + tipo;
                SetError(m_msg_error);
                m_fun_error = true;
                return;
            }
            m_params[i] = name;
            m_paratypes[i] = tipo;
        }
        m_body = BODY;
        // The return type is not validated here; LoaderLibrary checks it with IsValidType before
        // calling this constructor.
        m_type = type;
        m_num_parameters = m_params.length;
    }

    /**
     * Concatenates the full text of every function with no separator, each in the same
     * brace-delimited layout that LoaderLibrary parses.
     */
    public static String GetAllFunctionInMemory() {
        Enumeration keys = m_functions.keys();
        String thenames = "";
        String key = "";
        QnFunction my_fun;
        while (keys.hasMoreElements()) {
            key = ((String) keys.nextElement());
            my_fun = (QnFunction) m_functions.get(key);
            thenames += my_fun.GetCompletefunction();
        }
        return thenames;
    }

    /**
     * Returns false only for an empty command or an unknown first word; every recognised verb
     * returns true, even after reporting an error, meaning "handled".
     */
    private static boolean ParseGeneralCommand(String comm) {
    	String optional="";
        StringTokenizer gen_command = new StringTokenizer(comm, " ");
        if (gen_command.countTokens() == 0) {
            return false;
        }
        String type = gen_command.nextToken();
        //--------- UNLOAD -------------------
        if (type.equalsIgnoreCase(UNLOAD_OP)) {
        	// unload: all remaining words are joined and handed to UnLoaderLibrary, so "unload *"
        	// clears the registry and "unload f g" removes f and g.
        	optional = "";
            while ( gen_command.hasMoreTokens() ) {
              optional += gen_command.nextToken() + " ";
            }
            UnLoaderLibrary( optional.trim() );
            return true;
            //--------- LOAD -------------------
        }
        // load file [names]: the first word, after RMacros, names the library; any further words
        // restrict loading to those functions.
        if (type.equalsIgnoreCase(LOAD_OP)) {
            if (gen_command.countTokens() == 0) {
                SetError("Function Error Not enough parameter in command " + type);
                return true;
            }
            String libfile = RMacros(gen_command.nextToken());
            optional = "";
            while (gen_command.hasMoreTokens()) {
                optional += gen_command.nextToken() + " ";
            }
            LoaderLibrary(libfile,optional);
            return true;
            //--------- RELOAD -------------------
        }
        // reload var [names]: same form as load, but from_file is false, so the first word names a
        // string variable holding library text and functions already registered are replaced.
        if (type.equalsIgnoreCase(RELOAD_OP)) {
            if (gen_command.countTokens() == 0) {
                SetError("Function Error Not enough parameter in command " + type);
                return true;
            }
            String libfile = RMacros(gen_command.nextToken());
            optional = "";
            while (gen_command.hasMoreTokens()) {
                optional += gen_command.nextToken() + " ";
            }
            LoaderLibrary( libfile, optional , false );
            return true;
            //---------FUNCTION-------------------
        }
        // function subcommand: the second word selects one of the operations below.
        if (type.equalsIgnoreCase(FUNCTION_OP)) {
            if (gen_command.countTokens() < 1) {
                SetError("Function command error in command " + FUNCTION_OP + ": Not enough parameters (" + comm + ")");
                return true;
            }
            type = gen_command.nextToken();
            String option = "";
            String optional1 = "";
            String optional2 = "";
            // function help a b needs exactly two further words, passed on to PlotGraph.ShowHelp.
            if (type.equalsIgnoreCase("help")) {
                if (gen_command.countTokens() < 2) {
                    SetError("Function command error in command " + FUNCTION_OP + " " + type + ": Not enough parameters");
                    return true;
                }
                optional1 = gen_command.nextToken();
                optional2 = gen_command.nextToken();
                PlotGraph.ShowHelp(optional1, optional2);
                return true;
            }
            // function index n [var]: n is evaluated as an expression and truncated to int, so
            // "function index 1+1 s" stores the second enumerated name in string variable s;
            // without var a notice is shown.
            if (type.equalsIgnoreCase("index")) {
                if (gen_command.countTokens() < 1) {
                    SetError("Function command error in command " + FUNCTION_OP + " " + type + ": Not enough parameters");
                    return true;
                }
                optional1 = gen_command.nextToken();
                int indexfun = (int) Eval(optional1);
                if (LookForErrorJep()) {
                    return true;
                }
                optional2 = "";
                if (gen_command.hasMoreTokens()) {
                    optional2 = gen_command.nextToken();
                }
                option = GetNameFromIndex(indexfun);
                if (HasTopError()) {
                    return true;
                }
                if ( optional2.length() == 0 ) {
                	SetNotice("Function #"+indexfun+"->"+option);
                } else {
                    AddStrVar(optional2, option);
                }
                return true;
            }
            // function names [var]: the newline-separated name list is printed, or stored in var
            // if given.
            if (type.equalsIgnoreCase("names")) {
            	optional2 = "";
                if (gen_command.hasMoreTokens()) {
                    optional2 = gen_command.nextToken();
                }
                option = GetNameFunctions();
                if ( optional2.length() == 0 ) {
                	StrOutln( "Function in memory:\n"+
                			"============================\n" + option);
                } else {
                    AddStrVar(optional2, option);
                }
                return true;
            }
            // function all [var]: the full text of every function is printed, or stored in var if
            // given.
            if (type.equalsIgnoreCase("all")) {
            	optional2 = "";
                if (gen_command.hasMoreTokens()) {
                    optional2 = gen_command.nextToken();
                }
                option = GetAllFunctionInMemory();
                if ( optional2.length() == 0 ) {
                	StrOutln( "All Functions in memory:\n"+
                			"============================\n" + option);
                } else {
                    AddStrVar(optional2, option, false);
                }
                return true;
            }
            // function count [var]: the number of registered functions is shown as a notice, or
            // assigned to var as a number.
            if (type.equalsIgnoreCase("count")) {
            	optional2 = "";
                if (gen_command.hasMoreTokens()) {
                    optional2 = gen_command.nextToken();
                }
                int num = GetNumOfFunction();
                if (optional2.length() == 0) {
                    SetNotice("Functions in memory ="+num);
                } else {
                    SetVariable( optional2, num ) ;
                }
                return true;
            }
            // function unsetjep list: the text from the third word on is split on commas, newlines
            // and spaces, words starting with "//" are skipped, and each remaining name is removed
            // from the m_Eval expression evaluator.
            if (type.equalsIgnoreCase("unsetjep")) {
                if (gen_command.countTokens() < 1) {
                    SetError("Function command error in command " + FUNCTION_OP + " " + type + ": Not enough parameters");
                    return true;
                }
                option = RMacros(GetTheRestOfTheString(comm,2));
                StringTokenizer funs = new StringTokenizer(option, ",\n ");
                optional1 = "";
                optional2 = "";
                int count = 1;
                while (funs.hasMoreTokens()) {
                    optional1 = funs.nextToken();
                    if (optional1.startsWith("//")) {
                        continue;
                    }
                    try {
                        m_Eval.removeFunction(optional1);
                        StrOutln(count + ".- Jep Function " + optional1 + "->" + "Unloaded");
                        // The counter advances only after a successful removal, so the printed
                        // numbers count successes.
                        count++;
                    } catch (Exception ex) {
                        SetError("Function Command Error: when Unloading the function in Jeep:" + optional1 + "");
                    }
                }
                return true;
            }
            // function setjep list: each word is a fully qualified class name instantiated through
            // its no-argument constructor; it must implement QnFunction_JepI and extend
            // PostfixMathCommand. Any exception, including a failed cast, is caught and printed,
            // and the next class is tried.
            if (type.equalsIgnoreCase("setjep")) {
                if (gen_command.countTokens() < 1) {
                    SetError("Function command error in command " + FUNCTION_OP + " " + type + ": Not enough parameters");
                    return true;
                }
                option = RMacros(GetTheRestOfTheString(comm,2));
                StringTokenizer jeps = new StringTokenizer(option, ",\n ");
                optional1 = "";
                optional2 = "";
                int count = 1;
                while (jeps.hasMoreTokens()) {
                    optional1 = jeps.nextToken();
                    if (optional1.startsWith("//")) {
                        continue;
                    }
                    try {
                        // Loading Jep Function
                        QnFunction_JepI to_load = (QnFunction_JepI) Class.forName(optional1).newInstance();
                        // Deleting current function Jep
                        m_Eval.removeFunction(to_load.GetName());
                        // The earlier registration under the same name is removed first, so
                        // loading a class again replaces it.
                        m_Eval.addFunction(to_load.GetName(), (PostfixMathCommand) to_load);
                        StrOutln(count + ".- Jep " + optional1 + "(name=" + to_load.GetName() + ")" + "->" + "Loaded");
                        count++;
                    } catch (Exception ex) {
                        StrOutln("Error Loading Jep Function :" + optional1);
                    }
                }
                return true;
            }
            // function list behaves like showfun, with the remaining words as the conditions.
            if (type.equalsIgnoreCase("list")) {
                String parts = "";
                while (gen_command.hasMoreTokens()) {
                    parts += gen_command.nextToken() + " ";
                }
                ShowFunction(parts);
                return true;
            }
            // function get name [var]: prints the full function text, or stores it in var; the
            // name goes through RMacros inside IsFunction and GetFunction.
            if (type.equalsIgnoreCase("get")) {
                if (gen_command.countTokens() < 1) {
                    SetError("Function command error in command " + FUNCTION_OP + " " + type + ": Not enough parameters");
                    return true;
                }
                option = gen_command.nextToken();
                optional = "";
                if (gen_command.hasMoreTokens()) {
                    optional = gen_command.nextToken();
                }
                if (!QnFunction.IsFunction(option)) {
                    SetError("Function Command Error: Function is not loaded:" + RMacros(option));
                    return true;
                }
                QnFunction fun_get = QnFunction.GetFunction(option);
                if (fun_get == null && HasTopError()) {
                    return true;
                }
                optional1 = fun_get.GetCompletefunction();
                if ( optional.length() == 0 ) {
                	StrOutln( optional1,false );
                } else {
                    AddStrVar(optional, optional1, false);
                }
                return true;
            }
            //---------- path ---------------
            if (type.equalsIgnoreCase("path")) {
            	optional="";
                if (gen_command.countTokens() == 0) {
                    SetNotice( QnFunction.GetLibsDirectory() );
                    return true;
                }
                optional = gen_command.nextToken();
                if (optional.equals("*")) {
                    QnFunction.SetLibsDirectory();
                } else {
                    QnFunction.SetLibsDirectory( optional );
                }
                return true;
            } 
            // Unknown subcommands raise an error but still count as handled.
            SetError("Function command error, operation not valid: " + type );
            return true;
        }
        if (type.equalsIgnoreCase(EXEC_OP)) {
            // The full command, verb included, is passed on; FunctionCommandManager ignores its
            // first word.
            FunctionCommandManager(comm);
            return true;
        }
        if (type.equalsIgnoreCase(SHOWFUNC_OP)) {
            optional = "";
            while (gen_command.hasMoreTokens()) {
                optional += gen_command.nextToken() + " ";
            }
            ShowFunction(optional);
            return true;
        }
        return false;
    }

    public static String GetLibsDirectory() {
        return m_LibsDirectory;
    }

    /**
     * Header line, source library and collected comments; ShowFunction uses this for its "#"
     * summary.
     */
    public String GetHeadComments() {
        String out = "";
        out = GetHead() + "\n";
        out += "LOADED FROM: " + m_library + "\n";
        out += "COMENTARIES:\n" + m_comments + "\n";
        return out;
    }

    /**
     * Load function into operative memory from a library
     **/
    public static void LoaderLibrary( String libfile_name, String ifuns ) {
        // Loads from a file; ifuns is a space-separated list of function names, empty meaning all
        // of them.
        LoaderLibrary( libfile_name, ifuns, true );
    }

    /**
     * Load function into operative memory from a library
     * file, or from a string variable when from_file is false
     **/
    public static void LoaderLibrary( String libfile_name, String ifuns, boolean from_file ) {
        String header = "";
        String text = "";
        Vector fun_interested = new Vector();
        String full_path_lib="";
        // Names to load; when the list is empty every valid function in the text is loaded.
        if (ifuns.trim().length() != 0) {
            StringTokenizer funs = new StringTokenizer(ifuns, " ");
            while (funs.hasMoreTokens()) {
                fun_interested.addElement(funs.nextToken());
            }
        }
        // A fixed preamble is prepended so that the first "{}" token, which is discarded below, is
        // never a real function; text before the first "{" in the library is discarded with it.
        header = "The Comments:\n";
        // Reading the library content (text))
        if (from_file) {
        	full_path_lib = "";
        	// User wants! A Dialog to select library
            if ( libfile_name.equalsIgnoreCase("?") ) {
                // "?" opens a file dialog rooted at the code base plus "lib/"; a cancelled dialog
                // (null) ends the load silently.
                full_path_lib = PresentFileDialog( 
                		"Load Library", GetCodeBase()+DEFAUTLDIRLIBRARY);
                if ( full_path_lib == null) {
                    return;
                }
            } else {
                full_path_lib=GetFormattedLibraryName(libfile_name);
            }
            text = header + ReadFile( full_path_lib );
        } else {
            text = header + GetStrVar( libfile_name );
        }
        // Errors from resolving the path, reading the file or reading the variable end the load
        // here.
        if (HasTopError()) {
            return;
        }
        // Every "{" and "}" ends a token, so each function is the text between braces and function
        // text must not contain braces itself.
        StringTokenizer funs = new StringTokenizer(text, "{}");
        // Parsing FUNCTIONS and error
        String fullfun = "";
        fullfun = funs.nextToken(); // header
        int count = 0;
        String body = "";
        String fun_name = "";
        String head="";
        String fun_type="";
        String parameters[] = new String[0];
        while (funs.hasMoreTokens()) {
            fullfun = funs.nextToken().trim();
            String comments = "";
            // Tokens that are empty after trimming, such as the gap between "}" and the next "{",
            // are skipped.
            if (fullfun.equalsIgnoreCase("")) {
                continue;
            }
            StringTokenizer fun = new StringTokenizer(fullfun, "\n");
            // A token with fewer than two non-empty lines ends the whole method: later functions
            // are not loaded and the final not-found report is skipped.
            if (fun.countTokens() < 2) {
                return;
            }
            String line = "";
            while ( fun.hasMoreTokens() ) {
            	line = fun.nextToken();
            	if ( !line.equalsIgnoreCase("") ){
            		break;
            	}
            }
            head = line.trim();
            // Leading lines starting with "rem " or "//" after trimming are collected as comments;
            // the first other line becomes the header.
            while ( head.equalsIgnoreCase("") || ( head.startsWith("rem "))||(head.startsWith("//"))) {
                if ( !head.equalsIgnoreCase("") ) {
                	comments +=  head + "\n";
                }
                if ( !fun.hasMoreTokens() ) {
                	break;
                }
                head = fun.nextToken().trim();
            }
            // A header with no lines after it has no body, so the function is reported, shown and
            // skipped.
            if ( fun.countTokens() == 0 ) {
            	StrOutln( head+" function has a wrong definition" );
            	new ShowText("Unrecognized function:",fullfun);
            	continue;
            }
            body = "";
            while ( fun.hasMoreTokens() ) {
                body += ( fun.nextToken() ) + '\n';
            }
            // Replace tabs with spaces in the body
            body = body.replace('\t', ' ');
            // The header has the form "type name [type:param ...]", for example "numeric sum
            // numeric:a numeric:b", and needs at least a type and a name.
            StringTokenizer parts = new StringTokenizer(head, " ");
            if (parts.countTokens() < 2) {
                StrOutln(head + " function has wrong definition");
                new ShowText("Unrecognized function:",fullfun);
                continue;
            }
            fun_type = parts.nextToken(); //type
            fun_name = parts.nextToken();
            parameters = new String[0];
            if (parts.countTokens() > 0) {
                parameters = new String[parts.countTokens()];
                for (int i = 0; i < parameters.length; i++) {
                    parameters[i] = parts.nextToken();
                }
            }
            // The return type is checked before the object is built; an invalid one only prints a
            // message and moves on.
            if (!QnFunction.IsValidType(fun_type)) {
                StrOutln(head + " function has invalid type (no loaded)");            	
                continue;
            }
            if ((fun_interested.size() == 0) || (fun_interested.contains(fun_name))) {
                fun_name = fun_name.trim();
                QnFunction new_fun = new QnFunction(fun_name, parameters, body, fun_type);
                // A parameter error in the constructor shows the function text and skips it.
                if (new_fun.GetError()) {
                	new ShowText("Function error(check it):",fullfun,true,false,false);
                    continue;
                }
                // Duplicates: loading from a file keeps the registered version and skips the new
                // one, while loading from a variable removes the old entry and registers the new
                // one.
                if ( m_functions.containsKey(fun_name) ) {
                    if (from_file) {
                    	StrOutln( "function " + fun_name + " ALREADY LOADED!" );
                        continue;
                    } else {
                        UnLoaderLibrary(fun_name);
                        StrOutln("function " + fun_name + " RELOADED OK");
                    }
                }
                // The library name is stored as given, not as the resolved path, so a dialog load
                // records "?".
                new_fun.m_library = libfile_name;
                new_fun.m_comments = comments;
                // The counter numbers only functions actually registered, as shown in the
                // per-function notice.
                count++;
                m_functions.put(fun_name, new_fun);
                if (m_notice) {
                    StrOutln(count+": " + "Function " + fun_name + " Ok");
                }
            }
        }
        //Checking Functions without loading
        fun_name = "";
        String fun_not_loaded = "";
        // Each requested name still absent from the registry is reported; the notice is rewritten
        // each time with the accumulated comma-separated list, and a name registered earlier
        // counts as found.
        for (int i = 0; i < fun_interested.size(); i++) {
            fun_name = (String) fun_interested.elementAt(i);
            if (!m_functions.containsKey(fun_name)) {
                fun_not_loaded += fun_name + ",";
                StrOutln("function " + fun_name + " was not found");
                SetNotice("These functions were not found: " + fun_not_loaded);
            }
        }
    }

    /**
     * The layout is "{", comment lines, header, blank line, body and "}", matching what
     * LoaderLibrary parses.
     */
    public String GetCompletefunction() {
        String out = "";
        String para = "";
        for (int i = 0; i < m_params.length; i++) {
            para += m_paratypes[i] + ":" + m_params[i] + " ";
        }
        out += "{\n";
        out += m_comments + "\n";
        out += m_type + " " + m_name + " " + para + "\n";
        out += "\n";
        out += m_body;
        out += "\n}";
        return out;
    }

    public static int GetNumOfFunction() {
        return m_functions.size();
    }

    /**
     * Execute a function
     * @param dest_variable valid variable(name) to store the function's result.
     * @param args arguments
     */
    public void Execute(String dest_variable, String args) {

        // A void function cannot be assigned to a variable.
        if (!dest_variable.equalsIgnoreCase("") && m_type.equalsIgnoreCase(QnFunction.TYPE_VOID)) {
            SetError("Ilegal variable in assignment (Funtion type void):" + dest_variable);
            return;
        }
        // Arguments are split on commas and must match the parameter count; an empty string gives
        // 0 tokens, and "a,,b" gives 2 because empty tokens are skipped.
        StringTokenizer stoken_args = new StringTokenizer(args, ",");
        if (stoken_args.countTokens() != m_num_parameters) {
            SetError("Funtion Error, number of parameters do not match: " + m_name);
            return;
        }
        if (args.length() != 0) {
            String[] arg_array = new String[stoken_args.countTokens()];
            for (int i = 0; i < arg_array.length; i++) {
                arg_array[i] = stoken_args.nextToken();
            }
            // Parameters are bound before the body runs, so the body sees them under their
            // parameter names.
            if (!SetArguments(arg_array)) {
                return;
            }
        }
        // To manage Events SetFunction
        QnEvent.ParseEvent(FUNCTION_OP, "\"" + m_name + "," + args + "\"");
        // EXecution
        boolean result = ExecuteCommand(m_body, "Function: " + m_name);            
        // Clear any return
        m_flag_return = false;
        // When the body fails, or the function is void, parameters are cleared and no answer is
        // read.
        if (result == false) {
            UnsetParameters();
            return;
        }
        if (m_type.equalsIgnoreCase(QnFunction.TYPE_VOID)) {
            UnsetParameters();
            return;
        }
        // The body must leave its result in the variable "answerreturned"; its type code drives
        // every check below.
        int type_arrowed = WhatTypeOfVariable("answerreturned");
        int num_of_type_return = ANY;
        // Any does not require consistency checking, any data fits
        if (m_type.equalsIgnoreCase("any")) {
            // For an any function an existing destination is cleared first, and type_arrowed
            // becomes ANY, so the result always goes through the reference branch further down.
            if (WhatTypeOfVariable(dest_variable) != 0) {
                ClsVar(dest_variable);
            }
            type_arrowed = ANY;
        } else {
            // Check return types are them same than defined ones
            if (type_arrowed == 0) {
                UnsetParameters();
                SetError("The function must return a " + m_type + " value" + ":" + m_name);
                return;
            }
            num_of_type_return = GetNumericType(m_type);
            // Example: a numeric function (code 1) whose body left a string (code 2) fails here,
            // and the answer variable is removed.
            if (type_arrowed != num_of_type_return) {
                UnsetParameters();
                SetError("The function must return a " + m_type + " value" + ":" + m_name);
                if (type_arrowed != 0) {
                    ClsVar("answerreturned");
                }
                return;
            }
            int st = WhatTypeOfVariable(dest_variable);
            // An existing destination must already hold the same type code as the declared return
            // type; a destination with code 0 is accepted.
            if ((st != 0) && (st != num_of_type_return)) {
                UnsetParameters();
                SetError("Type returned does not match with the variable " + dest_variable + ":" + m_name);
                return;
            }
        }
        // Manage the return type: strings are copied, numbers assigned, anything else is referenced.
        if ((type_arrowed == 2) || (type_arrowed == 7)) {
            String arrow_value = GetStrVar("answerreturned");
            // Without a destination the string result is shown as a notice and kept in "sanw".
            if (dest_variable.length() == 0) {
                SetNotice(m_name + "(" + args + ")= \"" + arrow_value + "\"");
                AddStrVar("sanw", arrow_value);
            }
            else{
            	AddStrVar(dest_variable, arrow_value);
            }
        } else if (type_arrowed == 1) {
            // Numeric results are read by evaluating "answerreturned" with the Jep evaluator;
            // without a destination the value is shown, printed too when m_answerout is set, and
            // stored in "anw".
            m_Eval.parseExpression("answerreturned");
            double value = m_Eval.getValue();
            if (LookForErrorJep()) {
                UnsetParameters();
                return;
            }
            if ( !m_type.equalsIgnoreCase(QnFunction.TYPE_VOID) ) {
                if (dest_variable.length() == 0) {
                	SetNotice(m_name + "(" + args + ")=" + GetLabelNumFormat(value));
                    if (m_answerout) {//if answer required
                    	StrOutln(m_name + "(" + args + ")=" + GetLabelNumFormat(value));
                    }
                    SetVariable( "anw", value);
                } else {
                    SetVariable(dest_variable,value);
                }
            }
        } else {
            // Other types are bound to the destination by MakeReference; if that fails the
            // parameters are cleared and the method returns.
            if (!MakeReference("answerreturned", dest_variable)) {
                //Unset paremeters
                UnsetParameters();
                return;
            }
        }
        // Cls temporal variable ANSWER! (ANSWER)
        if (type_arrowed != 0) {
            // The answer variable is removed after use so the next call starts without it; the
            // parameters are cleared last.
            ClsVar("answerreturned");
        }
        UnsetParameters();
    }

    public static void LoadHelpCommand() {
        // Runs only once; later calls return at once, so the six command words are never added
        // twice.
        if (m_Help_Isloaded) {
            return;
        }
        m_HelpTopics.addElement(FUNCTION_OP);
        m_HelpTopics.addElement(EXEC_OP);
        m_HelpTopics.addElement(RELOAD_OP);
        m_HelpTopics.addElement(LOAD_OP);
        m_HelpTopics.addElement(UNLOAD_OP);
        m_HelpTopics.addElement(SHOWFUNC_OP);
        m_Help_Isloaded = true;
    }

    public static void UnLoaderLibrary(String funnames) {
        // "*" empties the whole registry; otherwise the text is split on whitespace and each name
        // is removed or reported as not found.
        funnames = RMacros(funnames);
        String funname = "";
        if (funnames.equalsIgnoreCase("*")) {
            m_functions.clear();
            SetNotice("all function unloaded");
            return;
        }
        StringTokenizer tokenf = new StringTokenizer(funnames);
        while (tokenf.hasMoreTokens()) {
            funname = "";
            funname = tokenf.nextToken();
            if (m_functions.containsKey(funname)) {
                m_functions.remove(funname);
                funname = "function " + funname + " unloaded Ok\n";
                if ( m_notice ) {
                	StrOutln( funname );
                }
            } else {
            	StrOutln( "NOT FOUND function " + funname + "\n" );
            }
        }
    }

    /**
     * Maps a type name, case-insensitively, to the code compared with WhatTypeOfVariable: "Matrix"
     * gives 5, "any" gives -1 (ANY), and names not listed, including "void", give 0.
     */
    public static int GetNumericType(String stype) {
        if (stype.equalsIgnoreCase(QnFunction.TYPE_ARRAY)) {
            return 3;
        } else if (stype.equalsIgnoreCase(QnFunction.TYPE_NUMERIC)) {
            return 1;
        } else if (stype.equalsIgnoreCase(QnFunction.TYPE_STRING)) {
            return 2;
        } else if (stype.equalsIgnoreCase(QnFunction.TYPE_MATRIX)) {
            return 5;
        } else if (stype.equalsIgnoreCase(QnFunction.TYPE_STORE)) {
            return 6;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_STORE)) {
            return 6;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_COMPONENT)) {
            return 11;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_GRAPH)) {
            return 4;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_VECTOR)) {
            return 14;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_COMPLEX)) {
            return 8;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_POLI)) {
            return 12;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_POLINOMIO)) {
            return 16;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_GSTRING)) {
            return 2;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_TIMER)) {
            return 13;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_CONSTANT)) {
            return 1;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_ROUTINE)) {
            return 9;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_BAG)) {
            return 10;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_CHART)) {
            return 18;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_EVENT)) {
            return 19;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_FILE)) {
            return 20;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_DATE)) {
            return 21;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_POLY3D)) {
            return 22;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_SHAPE)) {
            return 23;
        }
        else if (stype.equalsIgnoreCase(QnFunction.TYPE_ANY)) {
            return -1;
        }
        else return 0;
    }
}
