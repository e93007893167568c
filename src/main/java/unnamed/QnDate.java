/*
 * Keeps a static table of named dates and runs text commands that create, list, delete, query,
 * format and shift them. ExecuteOnQnDate is the entry point. It registers the "date" operation
 * once, tries ParseGeneralCommand for commands led by that operation name, then tries
 * ParseCommandOnElements for commands led by a stored date's name. Results go either to a
 * PlotGraph notice or, when a trailing variable name is given, into a PlotGraph string or numeric
 * variable. Errors are reported through PlotGraph.SetError rather than thrown, and the parsers
 * still return true so the caller does not try another parser. The dates share the static m_HDates
 * table, and each one holds its own label-language flag.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A java.util.Date with a per-instance label language. Instances are stored by name in m_HDates
 * and are changed in place by the element commands, so every name bound to one object sees the
 * same change.
 */
public class QnDate extends Date {
    /**
     * This is the only key LoadOperations puts in m_operations. ParseGeneralCommand therefore
     * accepts a command only when its first token, after RMacros, equals "date" exactly, since
     * Hashtable.containsKey is case-sensitive. The same text prefixes command error messages.
     */
    static final String DATE_OP = "date";

    /**
     * Guards LoadHelpCommand so the help topic is added to m_HelpTopics once.
     */
    static boolean m_Help_Isloaded = false;
    static Vector m_HelpTopics = new Vector();
    /**
     * Filled once by LoadOperations, guarded by m_ope_loaded, and used only as a membership test
     * for general commands.
     */
    static Hashtable m_operations = new Hashtable();
    static boolean m_ope_loaded = false;
    /**
     * Maps a trimmed, macro-expanded name to its QnDate. AddReference can put one object under
     * several names, and then those entries share a single instance.
     */
    private static Hashtable m_HDates = new Hashtable();
    /**
     * When true, GetLabelDay and the month label methods read the Hispanish arrays; when false,
     * they read the English ones. New instances start as true, and the flag is never copied
     * between instances.
     */
    private boolean m_language = true;

    /**
     * Indexed by Date.getDay, where 0 is Sunday and 6 is Saturday.
     */
    protected static String[] m_Hispanish_daysweek = {
            new String("Domingo"), new String("Lunes"), new String("Martes")
            , new String("Miercoles"), new String("Jueves"), new String("Viernes")
            , new String("Sabado")};

    /**
     * Indexed by Date.getMonth, where 0 is January and 11 is December. The short-name arrays below
     * use the same indexing.
     */
    protected static String[] m_Hispanish_Moths = {
            new String("Enero"), new String("Febrero"), new String("Marzo")
            , new String("Abril"), new String("Mayo"), new String("Junio")
            , new String("Julio"), new String("Agosto"), new String("Septiembre")
            , new String("Octubre"), new String("Noviembre"), new String("Diciembre")};

    protected static String[] m_Hispanish_MothShort = {
            new String("Ene"), new String("Feb"), new String("Mar")
            , new String("Abr"), new String("May"), new String("Jun")
            , new String("Jul"), new String("Ago"), new String("Sep")
            , new String("Oct"), new String("Nov"), new String("Dic")};

    protected static String[] m_English_daysweek = {
            new String("Sunday"), new String("Monday"), new String("Tuesday")
            , new String("Wednesday"), new String("Thursday"), new String("Friday")
            , new String("Saturday")};

    protected static String[] m_English_Moths = {
            new String("January"), new String("February"), new String("March")
            , new String("April"), new String("May"), new String("June")
            , new String("July"), new String("August"), new String("September")
            , new String("October"), new String("November"), new String("December")};

    protected static String[] m_English_MothShort = {
            new String("Jan"), new String("Feb"), new String("Mar")
            , new String("Apr"), new String("May"), new String("Jun")
            , new String("Jul"), new String("Aug"), new String("Sep")
            , new String("Oct"), new String("Nov"), new String("Dec")};


    /**
     * Date.getYear returns the year minus 1900, so this adds it back; for 2024 the superclass
     * gives 124, and 124 + 1900 = 2024. The "year" command and any other caller of getYear on a
     * QnDate get the full year.
     */
    public int getYear() {
        return super.getYear() + 1900;
    }

    /**
     * Handles commands of the form "<dateName> [op args...]". It returns false only when the
     * leading name is not a stored date, which lets ExecuteOnQnDate report the command as
     * unhandled. In every other case it returns true, even after an error has been set.
     */
    static private boolean ParseCommandOnElements(String command) {
        // Operation on an existing date element
        if (command.trim().length() == 0)
            return (true);
        StringTokenizer st = new StringTokenizer(command, " ");
        // A lone token is treated as a date name and shown in the short date-time format.
        if (st.countTokens() == 1) {
            // show name
            String name = PlotGraph.RMacros(command);
            if (!IsDate(name))
                return (false);
            QnDate HD = GetDate(name);
            PlotGraph.SetNotice(new StringBuffer().append("Date: ").append(name).append
                    ("=").append(ShortFormat(HD)).toString());
            return (true);
        }
        String Name = PlotGraph.RMacros(st.nextToken());
        if (!IsDate(Name))
            return (false);
        QnDate HD = GetDate(Name);


        // Filled only by the "set" branch.
        String Params = "";
        String op = st.nextToken();
        // Most query operations share one pattern: an optional next token names a variable to
        // receive the result; without it the result is shown as a notice.
        if (op.equalsIgnoreCase("short")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("=").append(QnDate.ShortFormat(HD)).toString());
            else
                PlotGraph.AddStrVar(Value, QnDate.ShortFormat(HD));
        } else if (op.equalsIgnoreCase("medium")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("=").append(QnDate.MediumFormat(HD)).toString(), false);
            else
                PlotGraph.AddStrVar(Value, QnDate.MediumFormat(HD), false);
        } else if (op.equalsIgnoreCase("long")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("=").append(QnDate.LongFormat(HD)).toString(), false);
            else
                PlotGraph.AddStrVar(Value, QnDate.LongFormat(HD), false);
        } else if (op.equalsIgnoreCase("full")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("=").append(QnDate.FullFormat(HD)).toString(), false);
            else
                PlotGraph.AddStrVar(Value, QnDate.FullFormat(HD), false);
        } else if (op.equalsIgnoreCase("lday")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Day)=").append(HD.GetLabelDay()).toString());
            else
                PlotGraph.AddStrVar(Value, HD.GetLabelDay());
        } else if (op.equalsIgnoreCase("lsmonth")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Month)=").append(HD.GetLabelMonthShort()).toString());
            else
                PlotGraph.AddStrVar(Value, HD.GetLabelMonthShort());
        } else if (op.equalsIgnoreCase("llmonth")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Month)=").append(HD.GetLabelMonth()).toString());
            else
                PlotGraph.AddStrVar(Value, HD.GetLabelMonth());
        } else if (op.equalsIgnoreCase("sp")) {
            // Only changes this instance's labels for lday, lsmonth and llmonth. The short,
            // medium, long and full outputs use DateFormat with the default locale and are not
            // affected.
            HD.SetHispanish();
        } else if (op.equalsIgnoreCase("en")) {
            HD.SetEnglish();
        } else if (op.equalsIgnoreCase("format")) {
            // countTokens counts only the tokens left after the op, so at least a pattern token
            // must follow.
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                        " command error, not enough parameters for operation: ").append
                        (op).toString());
                return (true);
            }
            // The pattern is macro-expanded, and ParsePattern later turns each % into a single
            // quote so literal text can be embedded. For example, "%Year:% yyyy" becomes "'Year:'
            // yyyy".
            String Format = PlotGraph.RMacros(st.nextToken());
            String Name_Var_Debug = "";
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            String Clasificator = QnDate.ParsePattern(HD, Format);
            // ParsePattern returns "" after setting an error, and this check keeps that empty text
            // out of the notice or variable.
            if (PlotGraph.HasTopError())
                return (true);
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date: ").append(Name).append
                        ("(Format:").append(Format).append(")->").append(Clasificator).
                        toString());
            else
                PlotGraph.AddStrVar(Value, Clasificator);
        } else if (op.equalsIgnoreCase("set")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                        " command error, not enough parameters for operation: ").append
                        (op).toString());
                return (true);
            }
            String Name_Var_Debug = "";
            // Everything after the name and op is taken again from the full command and
            // macro-expanded, so the date text may contain spaces.
            Params = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(command, 2));
            StringTokenizer stL = new StringTokenizer(Params);
            // Parameters are rebuilt into a string for Date.parse. One token is used as is. With
            // three or more tokens, the first three are taken as month, day and year, and the
            // rest are ignored. Two tokens become month/1/year, so "3 2024" gives "3/1/2024".
            // No tokens fall through as the raw parameter text.
            String Result = "";
            if (stL.countTokens() == 1)
                Result = stL.nextToken();
            else if (stL.countTokens() >= 3) {
                // month day year
                String val_m = stL.nextToken();
                String val_d = stL.nextToken();
                String val_y = stL.nextToken();
                // Each part is evaluated as an expression and truncated by the int cast, so "2.9"
                // gives 2. Any evaluation error stops the command before the date is touched.
                int mm = (int) PlotGraph.Eval(val_m);
                if (PlotGraph.LookForErrorJep())
                    return (true);
                int md = (int) PlotGraph.Eval(val_d);
                if (PlotGraph.LookForErrorJep())
                    return (true);
                int my = (int) PlotGraph.Eval(val_y);
                if (PlotGraph.LookForErrorJep())
                    return (true);
                // Checks only month and day bounds, with 0 accepted for both, and leaves the year
                // unchecked. Whatever passes goes on to Date.parse.
                if (mm < 0 || mm > 12 || md < 0 || md > 31) {
                    PlotGraph.SetError(new StringBuffer().append(
                            "Date error, Date not valid:").append(mm).append(":").append
                            (md).append(":").append(my).toString());
                    return (true);
                }
                // For example, tokens 12 25 2023 build "12/25/2023".
                Result = new StringBuffer().append("").append(mm).append("/").append(md).append("/").append
                        (my).toString();
            } else if (stL.countTokens() == 2) {
                String val_m = stL.nextToken();
                String val_y = stL.nextToken();
                int mm = (int) PlotGraph.Eval(val_m);
                if (PlotGraph.LookForErrorJep())
                    return (true);
                int my = (int) PlotGraph.Eval(val_y);
                if (PlotGraph.LookForErrorJep())
                    return (true);
                Result = new StringBuffer().append("").append(mm).append("/1").append("/").append
                        (my).toString();
            } else
                Result = Params;
            // Date.parse is tried first. If it throws, the same text is read as a millisecond
            // count since the epoch, so "86400000" sets one day after the epoch. If both fail, the
            // date is left unchanged and an error is set.
            try {
                // Mutates the stored object in place, so any alias made by AddReference shows the
                // new time too.
                HD.setTime(Date.parse(Result));
            } catch (Exception ex) {
                try {
                    Long L = Long.valueOf(Result);
                    HD.setTime(L.longValue());
                } catch (Exception exx) {
                    PlotGraph.SetError(new StringBuffer().append(
                            "Date error, format not valid:").append(Result).toString());
                    return (true);
                }
            }
        } else if (op.equalsIgnoreCase("second")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            // Numeric queries store their value with SetVariable instead of AddStrVar.
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Seconds)=").append(HD.getSeconds()).toString());
            else
                PlotGraph.SetVariable(Value, HD.getSeconds());
        } else if (op.equalsIgnoreCase("minute")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Minutes)=").append(HD.getMinutes()).toString());
            else
                PlotGraph.SetVariable(Value, HD.getMinutes());
        } else if (op.equalsIgnoreCase("hour")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Hours)=").append(HD.getHours()).toString());
            else
                PlotGraph.SetVariable(Value, HD.getHours());
        } else if (op.equalsIgnoreCase("day")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Day)=").append(HD.getDate()).toString());
            else
                PlotGraph.SetVariable(Value, HD.getDate());
        } else if (op.equalsIgnoreCase("month")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            // getMonth is zero-based, so March gives 2 here, unlike the 1-based month that "set"
            // accepts.
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Month)=").append(HD.getMonth()).toString());
            else
                PlotGraph.SetVariable(Value, HD.getMonth());
        } else if (op.equalsIgnoreCase("year")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Year)=").append(HD.getYear()).toString());
            else
                PlotGraph.SetVariable(Value, HD.getYear());
        } else if (op.equalsIgnoreCase("time")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            // Milliseconds since the epoch, the same number the "set" fallback accepts back.
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Time in Milliseconds)=").append(HD.getTime()).toString());
            else
                PlotGraph.SetVariable(Value, HD.getTime());
        } else if (op.equalsIgnoreCase("hms")) {
            // Needs hours, minutes and seconds tokens, each evaluated as an expression and
            // truncated to int.
            if (st.countTokens() < 3) {
                PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                        " command error, not enough parameters for operation: ").append
                        (op).toString());
                return (true);
            }
            String valHour = st.nextToken();
            String valMinutes = st.nextToken();
            String ValSeconds = st.nextToken();
            int hours = (int) PlotGraph.Eval(valHour);
            if (PlotGraph.LookForErrorJep())
                return (true);
            int minutes = (int) PlotGraph.Eval(valMinutes);
            if (PlotGraph.LookForErrorJep())
                return (true);
            int seconds = (int) PlotGraph.Eval(ValSeconds);
            if (PlotGraph.LookForErrorJep())
                return (true);
            // Adds the given duration to the current time; it does not replace the clock fields.
            HD.SetHoursMinutesSeconds(hours, minutes, seconds);
        } else if (op.equalsIgnoreCase("wday")) {
            String Value = "";
            if (st.hasMoreTokens())
                Value = st.nextToken();
            // getDay value, where 0 is Sunday and 6 is Saturday.
            if (Value.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(Week Day)=").append(HD.getDay()).toString());
            else
                PlotGraph.SetVariable(Value, HD.getDay());
        } else if (op.equalsIgnoreCase("pluss")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                        " command error, not enough parameters for operation: ").append
                        (op).toString());
                return (true);
            }
            // The first token is an expression for the number of days. An optional second token
            // names a new date to hold the result.
            String NumberOfDays = st.nextToken();
            String name_var = "";
            if (st.hasMoreTokens())
                name_var = st.nextToken();
            // The absolute value ignores the sign, so "pluss -3" still moves forward three days,
            // and "less" always moves back.
            double days = Math.abs(PlotGraph.Eval(NumberOfDays));
            if (PlotGraph.LookForErrorJep())
                return (true);
            if (name_var.length() == 0) {
                // Without a target name, the stored date itself is shifted and then shown.
                HD.PlussDays(days);
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(pluss)=").append(QnDate.ShortFormat(HD)).toString());
            } else {
                // With a target name, a copy is shifted and stored, and the source date stays as
                // it was. The copy starts with the default label language rather than HD's.
                QnDate HD2 = new QnDate();
                HD2.setTime(HD.getTime());
                HD2.PlussDays(days);
                // Replaces any date already stored under name_var.
                AddDate(name_var, HD2);
            }
        } else if (op.equalsIgnoreCase("less")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                        " command error, not enough parameters for operation: ").append
                        (op).toString());
                return (true);
            }
            String NumberOfDays = st.nextToken();
            String name_var = "";
            if (st.hasMoreTokens())
                name_var = st.nextToken();
            double days = Math.abs(PlotGraph.Eval(NumberOfDays));
            if (PlotGraph.LookForErrorJep())
                return (true);
            if (name_var.length() == 0) {
                HD.PlussDays(-days);
                PlotGraph.SetNotice(new StringBuffer().append("Date:").append(Name).append
                        ("(less)=").append(QnDate.ShortFormat(HD)).toString());
            } else {
                QnDate HD2 = new QnDate();
                HD2.setTime(HD.getTime());
                HD2.PlussDays(-days);
                AddDate(name_var, HD2);
            }
        } else if (op.equalsIgnoreCase("diff")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                        " command error, not enough parameters for operation: ").append
                        (op).toString());
                return (true);
            }
            String NameDate2 = st.nextToken();

            // Checked first so that GetDate's own not-found error is never raised here.
            if (!QnDate.IsDate(NameDate2)) {
                PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                        " error, not valid date object: ").append(NameDate2).toString());
                return (true);
            }
            QnDate HD2 = QnDate.GetDate(NameDate2);
            double diff = HD.GetDiference(HD2);
            String name_var_debug = "";
            if (st.hasMoreTokens())
                name_var_debug = st.nextToken();
            if (name_var_debug.length() == 0)
                PlotGraph.SetNotice(new StringBuffer().append(Name).append("-").append
                        (NameDate2).append("=").append(PlotGraph.GetLabelNumFormat(diff)).
                        toString());
            else
                PlotGraph.SetVariable(name_var_debug, diff);
        } else {
            // An unknown op still returns true below, so the command counts as handled, with an
            // error set.
            PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                    " command error, command not found: ").append(op).toString());
        }

        return (true);
    }

    /**
     * Empties the whole table, removing aliases along with their originals.
     */
    public static void ClsDates() {
        m_HDates.clear();
    }

    /**
     * getDay gives 0 to 6, which matches the seven-entry arrays.
     */
    public String GetLabelDay() {
        int day = getDay();
        if (m_language)
            return (QnDate.m_Hispanish_daysweek[day]);
        else
            return (QnDate.m_English_daysweek[day]);
    }

    /**
     * Entries are numbered from 1 in Hashtable enumeration order, not in insertion order. An alias
     * appears as its own entry with the same date text as its original. The date text comes from
     * Date.toString.
     */
    public static String DatesList() {
        if (m_HDates.size() == 0)
            return ("No Date\n");

        Enumeration EnumeratorK = m_HDates.keys();
        QnDate M;

        String title = new StringBuffer().append("\n").append("---      Date LIST     -----\n").
                append("------------------\n").toString();
        title = new StringBuffer().append(title).append("No   Date   Name \n").toString();
        title = new StringBuffer().append(title).append("------------------\n").toString();

        int i = 1;
        while (EnumeratorK.hasMoreElements()) {
            String key = (String) EnumeratorK.nextElement();
            M = (QnDate) m_HDates.get(key);
            title = new StringBuffer().append(title).append("").
                    append(i++).append(".- ").append(key).append(":").append(M.toString
                    ()).append("\n").toString();
        }
        return (new StringBuffer().append(title).append("\n").toString());
    }

    public void SetHispanish() {
        m_language = true;
    }

    public void SetEnglish() {
        m_language = false;
    }

    /**
     * Removes only this name. Other names bound to the same object by AddReference keep it.
     */
    public static void DeleteDate(String Name) {
        Name = PlotGraph.RMacros(Name.trim());
        if (!m_HDates.containsKey(Name)) {
            PlotGraph.SetError(new StringBuffer().append(
                    "Date error, element was not found:").append(Name).toString());
            return;
        }
        m_HDates.remove(Name);
    }

    /**
     * Package-private constructors; the no-argument form takes the current time from Date.
     */
    QnDate() {
        super();
    }

    QnDate(long time) {
        super(time);
    }

    /**
     * The raw millisecond difference (this minus the argument) as a double; GetDiference gives the
     * same difference in days.
     */
    private double GetDiferenceMiliSecond(Date Element) {
        return (getTime() - Element.getTime());
    }

    /**
     * getMonth gives 0 to 11, which matches the twelve-entry arrays.
     */
    public String GetLabelMonthShort() {
        int M = getMonth();

        if (m_language)
            return (QnDate.m_Hispanish_MothShort[M]);
        else
            return (QnDate.m_English_MothShort[M]);
    }

    /**
     * Builds a new default-locale formatter on each call with SHORT date and SHORT time styles,
     * independent of m_language.
     */
    public static String ShortFormat(QnDate Element) {
        DateFormat Fomrat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT);
        return (Fomrat.format(Element));
    }

    /**
     * Handles create, list, cls and delete. It needs at least two tokens, and the first must be a
     * registered operation name; otherwise it returns false so the element parser can try the
     * command.
     */
    static private boolean ParseGeneralCommand(String command) {
        // General date command: create, list, cls, delete
        StringTokenizer st = new StringTokenizer(command, " ");
        if (st.countTokens() < 2)
            return (false);

        String name = PlotGraph.RMacros(st.nextToken());
        if (!m_operations.containsKey(name))
            return (false);
        String op = st.nextToken();
        if (op.equalsIgnoreCase("create")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                        " command error, not enough parameters for operation: ").append
                        (op).toString());
                return (true);
            }
            // The new name is vetted with CanUseVariableLikeType before anything is built, and
            // AddDate checks it again when storing.
            String Nombre_Element = st.nextToken();
            if (!PlotGraph.CanUseVariableLikeType(21, Nombre_Element))
                return (true);
            // The default value is the current time, used when no date text follows the name.
            QnDate HD = new QnDate(System.currentTimeMillis());
            if (st.hasMoreElements()) {
                String Name_Var_Debug = "";
                // The date text starts after the op and the new name, one token later than in
                // "set".
                String Result = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(command, 3));
                StringTokenizer stL = new StringTokenizer(Result);
                if (stL.countTokens() == 1)
                    Result = stL.nextToken();
                else if (stL.countTokens() >= 3) {
                    // month day year
                    String val_m = stL.nextToken();
                    String val_d = stL.nextToken();
                    String val_y = stL.nextToken();
                    int mm = (int) PlotGraph.Eval(val_m);
                    if (PlotGraph.LookForErrorJep())
                        return (true);
                    int md = (int) PlotGraph.Eval(val_d);
                    if (PlotGraph.LookForErrorJep())
                        return (true);
                    int my = (int) PlotGraph.Eval(val_y);
                    if (PlotGraph.LookForErrorJep())
                        return (true);
                    if (mm < 0 || mm > 12 || md < 0 || md > 31) {
                        PlotGraph.SetError(new StringBuffer().append(
                                "Date error, Date not valid:").append(mm).append(":").append
                                (md).append(":").append(my).toString());
                        return (true);
                    }
                    Result = new StringBuffer().append("").append(mm).append("/").append(md).append("/").
                            append(my).toString();
                } else if (stL.countTokens() == 2) {
                    String val_m = stL.nextToken();
                    String val_y = stL.nextToken();
                    int mm = (int) PlotGraph.Eval(val_m);
                    if (PlotGraph.LookForErrorJep())
                        return (true);
                    int my = (int) PlotGraph.Eval(val_y);
                    if (PlotGraph.LookForErrorJep())
                        return (true);
                    Result = new StringBuffer().append("").append(mm).append("/1").append("/").append
                            (my).toString();
                }
                try {
                    if (Result.length() != 0)
                        HD.setTime(Date.parse(Result));
                } catch (Exception ex) {
                    try {
                        Long L = Long.valueOf(Result);
                        // Replaces HD with a new object holding the parsed milliseconds; the
                        // result is the same as setTime.
                        HD = new QnDate(L.longValue());
                    } catch (Exception exx) {
                        PlotGraph.SetError(new StringBuffer().append(
                                "Date error, format not valid:").append(Result).toString
                                ());
                        return (true);
                    }
                }
            }
            // An existing date under the same name is replaced, not updated.
            AddDate(Nombre_Element, HD);
        } else if (op.equalsIgnoreCase("list")) {
            // Passes the list text from DatesList to a new ShowText under this title.
            ShowText TX = new ShowText("List of Dates", DatesList());
        } else if (op.equalsIgnoreCase("cls")) {
            ClsDates();
        } else if (op.equalsIgnoreCase("delete")) {
            if (st.countTokens() < 1) {
                PlotGraph.SetError(new StringBuffer().append(DATE_OP).
                        append(" command error, not enough parameters").toString());
                return (true);
            }
            String name_var = st.nextToken();
            // "*" clears every date; any other token deletes that one name.
            if (name_var.equalsIgnoreCase("*"))
                ClsDates();
            else
                DeleteDate(name_var);
        } else {
            PlotGraph.SetError(new StringBuffer().append(DATE_OP).append(
                    " command error, operation does not exist:").append(op).toString());
            return (true);
        }
        return (true);
    }

    /**
     * Adds the duration only when hours are 0 to 24 and minutes and seconds are 0 to 60, with both
     * ends allowed. For 1, 30, 0 it adds 5,400 * 1000 = 5,400,000 ms. The largest total, 24:60:60,
     * is 90,060,000 ms, which still fits in an int.
     */
    private void SetHoursMinutesSeconds(int hours, int minutes, int seconds) {
        if (hours >= 0 && hours <= 24 && minutes >= 0 && minutes <= 60 && seconds >= 0
                && seconds <= 60)
            setTime(getTime() + (hours * 60 * 60 + minutes * 60 + seconds) * 1000);
        else
            PlotGraph.SetError(new StringBuffer().append(
                    "Date error, time is not valid:").append(hours).append(":").append
                    (minutes).append(":").append(seconds).toString());
    }

    /**
     * Fractional days are allowed, and the product is computed in double before the long cast,
     * which truncates toward zero. For example, 1.5 days adds 129,600,000 ms, and a negative value
     * moves the date back.
     */
    private void PlussDays(double days) {
        setTime(getTime() + (long) (days * 24 * 60 * 60 * 1000));
    }

    /**
     * Same as ShortFormat but with MEDIUM styles; LongFormat and FullFormat differ only in style.
     */
    public static String MediumFormat(QnDate E) {
        DateFormat Fomrat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.MEDIUM);
        return (Fomrat.format(E));
    }

    public static String LongFormat(QnDate E) {
        DateFormat Fomrat = DateFormat.getDateTimeInstance(DateFormat.LONG,
                DateFormat.LONG);
        return (Fomrat.format(E));
    }

    /**
     * Unlike GetDate, this does not trim, so the name must match a stored key exactly after macro
     * expansion.
     */
    public static boolean IsDate(String Name) {
        Name = PlotGraph.RMacros(Name);
        return (m_HDates.containsKey(Name));
    }

    public String GetLabelMonth() {
        int M = getMonth();
        if (m_language)
            return (QnDate.m_Hispanish_Moths[M]);
        else
            return (QnDate.m_English_Moths[M]);
    }

    /**
     * Registers the "date" operation once; later calls return at the flag check.
     */
    private static void LoadOperations() {
        if (m_ope_loaded)
            return;
        String group_text = "";
        m_operations.put(DATE_OP, new Operation(DATE_OP, 1));
        m_ope_loaded = true;
    }

    /**
     * Binds the alias to the same object, not a copy, so later changes through either name are
     * shared. It returns false when the name is blank or not a stored date.
     */
    static boolean AddReference(String name, String alias) {
        String NameDate2 = name.trim();
        if (NameDate2.length() == 0)
            return (false);
        String NameDate = PlotGraph.RMacros(NameDate2);
        String AliasName = PlotGraph.RMacros(alias);
        if (!IsDate(NameDate))
            return (false);

        QnDate M = GetDate(NameDate);
        AddDate(AliasName, M);
        return (true);
    }

    public static String FullFormat(QnDate E) {
        DateFormat Fomrat = DateFormat.getDateTimeInstance(DateFormat.FULL,
                DateFormat.FULL);
        return (Fomrat.format(E));
    }

    /**
     * Adds the "date" topic once per run.
     */
    public static void LoadHelpCommand() {
        if (m_Help_Isloaded)
            return;
        m_HelpTopics.addElement(new StringBuffer().append("").append(DATE_OP).toString());
        m_Help_Isloaded = true;
    }

    /**
     * Trims and macro-expands the name, and silently stores nothing if CanUseVariableLikeType
     * rejects it as type 21. Otherwise the new object takes the name's slot.
     */
    static void AddDate(String Name, QnDate Lib) {
        Name = PlotGraph.RMacros(Name.trim());
        if (!PlotGraph.CanUseVariableLikeType(21, Name))
            return;
        if (m_HDates.containsKey(Name))
            m_HDates.remove(Name);
        m_HDates.put(Name, Lib);
    }

    /**
     * The order matters. General commands are tried first, and they claim any line whose first
     * token is "date", reporting an unknown op as an error. So if a date were stored under the
     * name "date", element operations on it would never be reached.
     */
    static boolean ExecuteOnQnDate(String command) {
        LoadOperations();
        if (command.trim().length() == 0)
            return (true);
        if (ParseGeneralCommand(command))
            return (true);
        if (ParseCommandOnElements(command))
            return (true);
        return (false);
    }

    /**
     * On a miss it sets an error and returns null. The element commands call IsDate first so they
     * never get null here.
     */
    public static QnDate GetDate(String Name) {
        Name = PlotGraph.RMacros(Name.trim());
        if (!m_HDates.containsKey(Name)) {
            PlotGraph.SetError(new StringBuffer().append(
                    "Date error, element was not found:").append(Name).toString());
            return null;
        }
        return ((QnDate) m_HDates.get(Name));
    }

    /**
     * Each % becomes a single quote, which SimpleDateFormat reads as a literal-text delimiter.
     * Formatting uses the default locale; for example, "dd/MM/yyyy" on Christmas Day 2023 gives
     * "25/12/2023". An invalid pattern is caught, reported with the already-converted pattern, and
     * turned into an empty string.
     */
    public static String ParsePattern(QnDate D, String Pattern) {
        try {
            Pattern = Pattern.replace('%', '\'');
            SimpleDateFormat FmD = new SimpleDateFormat(Pattern);
            return (FmD.format(D).toString());
        } catch (Exception e) {
            PlotGraph.SetError(new StringBuffer().append(
                    "date command error, Format not valid:").append(Pattern).toString());
            return ("");
        }
    }

    /**
     * Converts the millisecond difference to days by dividing by 86,400,000. A difference of
     * 129,600,000 ms gives 1.5, and the result is negative when Ref is later.
     */
    private double GetDiference(Date Ref) {
        long A = getTime(), B = Ref.getTime();
        double C = A - B;
        return (C / (24 * 60 * 60 * 1000));

    }

}
