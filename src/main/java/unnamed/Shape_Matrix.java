/*
 * Keeps a named matrix (a Jama Matrix) that a plotting script can compute with, draw as a grid of
 * cells and click on. ParseCommand reads the operation keyword that follows the object name and
 * sends it to the arithmetic, row-operation, decomposition and display methods; "matrix ..."
 * commands go first through ParseGeneralCommand. Methods that take a destination name work one of
 * two ways: an empty name changes m_matrix in place, and any other name builds a new Shape_Matrix
 * registered through Operation_EShape. Script indices are 1-based and become 0-based inside each
 * method. Failures are reported through SetError and PlotGraph's error flags rather than thrown,
 * so callers check PlotGraph.HasTopError or LookForErrorJep after each step.
 */
package unnamed;

import Jama.Matrix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.StringTokenizer;

public class Shape_Matrix extends Shape_AbstractBase
{

    /**
     * Keywords that ParseCommand compares case-insensitively with the operation token. ON_OP,
     * OFF_OP, SET_OP and BACKCOLOR_OP also serve as sub-keywords under mark, icut and jcut.
     */
    private final String DECI_OP = "deci"; //$NON-NLS-1$
    private final String FRAC_OP = "frac"; //$NON-NLS-1$
    private final String ON_OP = "on"; //$NON-NLS-1$
    private final String OFF_OP = "off"; //$NON-NLS-1$
    private final String TRACE_OP = "trace"; //$NON-NLS-1$
    private final String FILL_OP = "fill"; //$NON-NLS-1$
    private final String PLUS_OP = "plus"; //$NON-NLS-1$
    private final String LESS_OP = "less"; //$NON-NLS-1$
    private final String MUL_OP = "mul"; //$NON-NLS-1$
    private final String KMUL_OP = "kmat"; //$NON-NLS-1$
    private final String TRAN_OP = "trans"; //$NON-NLS-1$
    private final String INVER_OP = "invert"; //$NON-NLS-1$
    private final String GET_OP = "get"; //$NON-NLS-1$
    private final String DET_OP = "det"; //$NON-NLS-1$
    private final String RANGE_OP = "rank"; //$NON-NLS-1$
    private final String SET_OP = "set"; //$NON-NLS-1$
    private final String KROW_OP = "krow"; //$NON-NLS-1$
    private final String PIVOTE_OP = "pivot"; //$NON-NLS-1$
    private final String RSWAP_OP = "swap"; //$NON-NLS-1$ 
    private final String MAKEZERO_OP = "zero"; //$NON-NLS-1$
    private final String OROW_OP = "op"; //$NON-NLS-1$
    private final String COOR_OP = "coor"; //$NON-NLS-1$
    private final String SOLVE_OP = "solve"; //$NON-NLS-1$
    private final String PRINT_OP = "info"; //$NON-NLS-1$
    private final String MATRIX_OP = "matrix"; //$NON-NLS-1$
    private final String FONT_OP = "font"; //$NON-NLS-1$
    private final String MARK_OP = "mark"; //$NON-NLS-1$ 
    private final String MINOR_OP = "minor"; //$NON-NLS-1$
    private final String COFACTOR_OP = "cofac"; //$NON-NLS-1$
    private final String DIM_OP = "dim"; //$NON-NLS-1$
    private final String DIVIDE_OP = "div"; //$NON-NLS-1$
    private final String MULTIPLY_OP = "multi"; //$NON-NLS-1$
    private final String COPY_OP = "copy"; //$NON-NLS-1$
    private final String BACKCOLOR_OP = "bcolor"; //$NON-NLS-1$
    private final String GO_OP = "go"; //$NON-NLS-1$
    private final String ICUT_OP = "icut"; //$NON-NLS-1$
    private final String JCUT_OP = "jcut"; //$NON-NLS-1$
    private final String SUBMATRIX_OP = "submatrix"; //$NON-NLS-1$
    private final String JOINLETF_OP = "joinleft"; //$NON-NLS-1$
    private final String JOINUNDER_OP = "joinunder"; //$NON-NLS-1$
    private final String L_OP = "l"; //$NON-NLS-1$
    private final String U_OP = "u"; //$NON-NLS-1$

    /**
     * Controls two things: whether PaintShape draws the handle point p1 and whether
     * ProcessMouseEvent reacts at all. The "enabled" and "disabled" commands set it.
     */
    private boolean m_enabled = true;
    /**
     * When true, GetData, GetExpression, PaintShape, GetInsideElement and the row-operation traces
     * first try to show each number as a QnFraction. They fall back to PlotGraph's decimal label
     * format only when IsConverted reports that the conversion failed.
     */
    private boolean m_show_fac = false;
    /**
     * Null until Create, Fill or a method that builds a result assigns it. Most methods read it
     * without a null check, so one of those must run first.
     */
    private Matrix m_matrix;
    /**
     * Logical position of the grid's top-left cell. PlotGraph.GetDx and GetDy turn it into pixels
     * each time the grid is painted or hit-tested, and SetCoor moves p1 to the same point.
     */
    private double m_x = -2;
    private double m_y = 2;
    private boolean m_visible = true;
    private int m_font_size = 10;
    private Color m_font_color = Color.black;
    private String m_fontname = "Dialog"; //$NON-NLS-1$

    private Color m_mark_rcolor = new Color(0xff7a92fe);
    private Color m_mark_ecolor = Color.green;
    private Color m_mback_color = Color.black;
    private Color m_mark_ccolor = Color.yellow;

    /**
     * Mark indices are stored 0-based because SetMarkRow, SetMarkCol and SetMarkElement subtract
     * one. PaintShape compares them directly with its loop indices, so the defaults of 0 highlight
     * the first row, column and element once marking is switched on.
     */
    private int m_mark_row = 0;
    private int m_mark_col = 0;
    private int m_mark_erow = 0;
    private int m_mark_ecol = 0;

    /**
     * Cut positions are stored as given, without the 1-to-0 conversion the mark indices get. A
     * stored value of 1 therefore draws at the second row or column of the grid.
     */
    private int m_jcut = 0;
    private int m_icut = 0;
    private boolean m_icut_visible = false;

    private boolean m_jcut_visible = false;
    private Color m_icut_color = Color.red;
    private Color m_jcut_color = Color.red;
    private boolean m_mark_visible = false;

    /**
     * When true, every elementary row operation prints its description through PlotGraph.StrOutln,
     * whether or not a trace variable is given.
     */
    private boolean m_trace = true;

    /**
     * Drag handle at (m_x, m_y). The constructors set its radius and colours, and ParseCommand's
     * "p1" and "point1" commands reach it directly.
     */
    private Shape_Point p1 = new Shape_Point(m_x, m_y, 4);

    /**
     * Copia la matriz de nombre old en una nueva matriz
     * de nombre newmatname.
     */
    public void CopyMatrix(String old, String newmatname)
    {
        // GetTheMatrix reports an error itself when the name is unknown. A name that exists but is
        // not a matrix also returns null here, and this method then returns without any message.
        Shape_Matrix m = GetTheMatrix(old);
        if (m == null) return;
        // EqualMatrix copies the element array, so the new matrix and the old one change
        // independently afterwards.
        m.EqualMatrix(newmatname);
    }

    /**
     * Realiza la suma de un conjunto de matrizes.
     * A=B+C+D+...etc.
     * La matriz resultante A se crea como una nueva matriz.
     */
    public void XPlus(String expre, String resultat)
    {
        // Macros are expanded before splitting, so a macro can supply the whole comma-separated
        // list.
        expre = PlotGraph.RMacros(expre);
        StringTokenizer stk = new StringTokenizer(expre, ","); //$NON-NLS-1$
        // A list with fewer than two names does nothing and reports no error.
        if (stk.countTokens() < 2) { return; }
        Shape_Matrix mZ = null;
        String A = stk.nextToken().trim();
        if (!IsMatrix(A))
        {
            SetError("Matrix error, the matriz was not found:" + A); //$NON-NLS-1$
            return;
        }
        // The first operand is copied into the result name and each later term is added in place
        // into that copy, so A itself is never changed. For example, "A,B,C" into R runs R=A, then
        // R+=B, then R+=C.
        CopyMatrix(A, resultat);
        mZ = GetTheMatrix(resultat);
        // CopyMatrix reports failure only through SetError, so the global error flag is the only
        // signal that mZ is missing.
        if (PlotGraph.HasTopError()) return; 
        while (stk.hasMoreTokens())
        {
            String X = stk.nextToken().trim();
            if (!IsMatrix(X))
            {
                SetError("Matrix error, the matriz was not found:" + X); //$NON-NLS-1$
                return;
            }
            // An empty result name makes Plus use plusEquals on mZ, so the sum builds up in the
            // copy.
            mZ.Plus(X, ""); //$NON-NLS-1$
            if (PlotGraph.HasTopError()) return;
        }
    }

    /**
     * Suma otra matriz a esta.
     * Si se da un nombre de resultado, se crea una matriz
     * nueva con la suma y esta matriz no es afectada.
     */
    public void Plus(String exp_mat, String resultat)
    {
        Shape_Matrix mx = GetTheMatrix(exp_mat);
        if (mx == null) return;

        // An empty or blank result name means this matrix receives the sum itself.
        if (resultat.trim().length() == 0)
        {
            try
            {
                // Jama's plusEquals throws when the two matrices differ in size. The catch turns
                // that into a script error and leaves this matrix unchanged.
                m_matrix.plusEquals(mx.m_matrix);
                return;
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
        }
        // The result object is built before the sum is computed. If plus throws, the object is
        // dropped without ever being registered.
        Shape_Matrix mR = new Shape_Matrix(resultat);
        try
        {
            mR.m_matrix = m_matrix.plus(mx.m_matrix);
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
        // The new matrix becomes visible to later commands only once it is registered under its
        // own name.
        AddMatVariable(mR);
    }

    /**
     * Obtiene la matriz U de la factorización LU.
     * Si no se da un nombre, reemplaza esta matriz.
     */
    public void GetMatrixU(String U)
    {
        try
        {
            // An empty name replaces this matrix with U. A name keeps this matrix and stores U
            // under that name.
            if (U.trim().length() == 0)
            {
                // Jama's LU uses partial pivoting, so L times U equals this matrix with its rows
                // permuted, not necessarily the matrix itself.
                m_matrix = (m_matrix.lu()).getU();
                return;
            }
            Shape_Matrix m = new Shape_Matrix(U);
            m.m_matrix = (m_matrix.lu()).getU();
            AddMatVariable(m);
            return;
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    /**
     * Crea una matriz con todos los elementos iguales a cero.
     */
    public void Create(String nfil, String ncol)
    {
        // Both sizes are script expressions and the int cast truncates them, so "2.9" gives 2
        // rows.
        int filas = (int) PlotGraph.Eval(nfil);
        if (PlotGraph.LookForErrorJep()) return;
        int columnas = (int) PlotGraph.Eval(ncol);
        if (PlotGraph.LookForErrorJep()) return;

        // Zero or negative sizes are rejected before any allocation, so m_matrix keeps its earlier
        // value, which is still null when called from a constructor.
        if (filas <= 0 || columnas <= 0)
        {
            SetError("Matrix error dimention:(" + nfil + "," + ncol + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return;
        }
        try
        {
            // Jama's two-argument constructor fills the new matrix with zeros.
            m_matrix = new Matrix(filas, columnas);
        }catch (Exception e)
        {
            SetError(e.toString());
            return;
        }

    }

    /**
     * The dimension is returned as a double so it can go straight into PlotGraph.SetVariable.
     * Loops compare int indices against it.
     */
    public double GetRowDime()
    {
        return m_matrix.getRowDimension();
    }

    /**
     * Obtiene las filas de una matriz.
     * Si no se asigna el resultado a una variable,
     * se emite un mensaje con el resultado.
     */

    public void GetRowDime(String var)
    {
        // A blank variable name only reports the row count as a notice and assigns nothing.
        if (var.trim().length() == 0)
        {
            SetNotice("Matrix " + m_name + " i dimention=" + GetRowDime()); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        PlotGraph.SetVariable(var, GetRowDime());
    }

    public double GetColDime()
    {
        return m_matrix.getColumnDimension();
    }

    /**
     * Obtiene las columnas de una matriz.
     * Si no se asigna el resultado a una variable,
     * se emite un mensaje con el resultado.
     */

    public void GetColDime(String var)
    {
        if (var.trim().length() == 0)
        {
            SetNotice("Matrix " + m_name + " j dimention=" + GetColDime()); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        PlotGraph.SetVariable(var, GetColDime());
    }

    public String GetName()
    {
        return m_name;
    }

    /**
     * Multiplica la fila r1 por k en cada una de las matrizes
     * de la lista separada por comas.
     */
    public void MultiKRowope(String mat_names, String r1, String k)
    {
        // Each named matrix gets the same in-place row scaling, with no trace variable. The loop
        // stops at the first unknown name or error, and matrices earlier in the list stay changed.
        mat_names = PlotGraph.RMacros(mat_names);
        StringTokenizer stk = new StringTokenizer(mat_names, ","); //$NON-NLS-1$ 
        Shape_Matrix mR = null;
        while (stk.hasMoreTokens())
        {
            String var = stk.nextToken();
            if (!IsMatrix(var))
            {
                SetError("Matrix error, the matriz was not found:" + var); //$NON-NLS-1$
                return;
            }
            mR = GetTheMatrix(var);
            mR.kMulRow(r1, k, ""); //$NON-NLS-1$
            if (PlotGraph.HasTopError()) return;
        }
    }

    /**
     * Asigna valores a los elementos de la matriz. 
     * Cada fila va entre corchetes y sus elementos separados
     * por comas; todas las filas deben tener la misma
     * cantidad de columnas.
     */
    public void Fill(String ex)
    {
        // Expected text is rows in brackets with comma-separated element expressions, for example
        // "[1,2][3,4]".
        ex = PlotGraph.RMacros(ex);
        String strexp = ""; //$NON-NLS-1$
        double result = 0;

        // Each token is the text between bracket characters, so "[1,2][3,4]" gives the rows "1,2"
        // and "3,4". The token count fixes the number of rows before any row is read.
        StringTokenizer filas = new StringTokenizer(ex, "[]"); //$NON-NLS-1$
        int nfil = filas.countTokens();
        int ncol = 0;
        if (nfil == 0)
        {
            SetError("Matrix: Create command error,no rows:" //$NON-NLS-1$
                    + m_name);
            return;
        }

        int i = 0;
        int j = 0;

        while (filas.hasMoreTokens())
        {
            String fila = filas.nextToken();
            StringTokenizer columnas = new StringTokenizer(fila, ","); //$NON-NLS-1$
            int ncolfila = columnas.countTokens();
            if (ncolfila == 0)
            {
                SetError("Matrix: Create command error, no colmns:" //$NON-NLS-1$
                        + m_name);
                return;
            }
            // The matrix is allocated only when the first row is read, because only then is the
            // column count known. Every later row must have that same count.
            if (i == 0 && j == 0)
            {
                try
                {
                    m_matrix = new Matrix(nfil, ncolfila);
                }catch (Exception e)
                {
                    SetError(e.toString());
                    return;
                }
            }
            // For example, "[1,2][3,4,5]" allocates a 2x2 matrix, then finds 3 columns in the
            // second row. It reports the error and resets the matrix to zeros of the same size.
            if (ncol != ncolfila && i != 0)
            {
                SetError("Matrix: Create command error, inconsistent column numbers:" //$NON-NLS-1$
                        + m_name);
                // Replacing the matrix with a fresh zero matrix of the same size discards the
                // values already written from earlier rows.
                m_matrix = new Matrix(m_matrix.getRowDimension(), m_matrix
                        .getColumnDimension());
                return;
            }
            ncol = ncolfila;

            j = 0;
            while (columnas.hasMoreTokens())
            {
                strexp = columnas.nextToken();
                // Each element is a script expression. If evaluation fails the method returns, and
                // elements already written stay in place.
                result = PlotGraph.Eval(strexp);
                if (PlotGraph.LookForErrorJep()) return;
                try
                {
                    // The post-increment moves to the next column after each write, and the column
                    // index starts again at 0 for every row.
                    m_matrix.set(i, j++, result);
                }catch (Exception E)
                {
                    SetError(E.toString());
                    return;
                }
            }
            i++;
        }
    }

    /**
     * Obtiene el valor de un elemento. 
     * Esta matriz no es afectada.
     */
    public void GetElement(String nf, String nc, String vdestino)
    {
        // Script indices are 1-based and are turned into 0-based indices for Jama. An index out of
        // range makes Jama's get throw, which the catch reports.
        int f = (int) PlotGraph.Eval(nf);
        if (PlotGraph.LookForErrorJep()) return;
        f--;
        int c = (int) PlotGraph.Eval(nc);
        if (PlotGraph.LookForErrorJep()) return;
        c--;
        double result = 0;
        try
        {
            result = m_matrix.get(f, c);
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }

        // With no destination, a notice shows the element with its 1-based indices, for example
        // "A(2,1)=5".
        if (vdestino.trim().length() == 0)
        {
            SetNotice(m_name + "(" + (f + 1) + "," + (c + 1) + ")" + "=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                    + PlotGraph.GetLabelNumFormat(result));
        }
        PlotGraph.SetVariable(vdestino, result);
    }

    public void SetMarkElementColor(String scolor)
    {
        // A colour name that cannot be resolved falls back to red. The row and column mark setters
        // below do the same.
        m_mark_ecolor = PlotGraph.GetTheColor(scolor, Color.red);
    }

    public void SetMarkRowColor(String scolor)
    {
        m_mark_rcolor = PlotGraph.GetTheColor(scolor, Color.red);
    }

    public void SetMarkColColor(String scolor)
    {
        m_mark_ccolor = PlotGraph.GetTheColor(scolor, Color.red);
    }

    public void SetMarkVisible(boolean flag)
    {
        m_mark_visible = flag;
    }

    public void SetVisible(boolean flag)
    {
        m_visible = flag;
    }

    /**
     * Realiza una operación elemental del tipo :
     *  Fi=Fi*k 
     * trace es el nombre de una variable a la que se le asigna
     * una descripción de la operación realizada.
     */
    public void kMulRow(String rowi, String nk, String trace)
    {
        int f = (int) PlotGraph.Eval(rowi);
        f--;
        if (PlotGraph.LookForErrorJep()) return;
        double K = PlotGraph.Eval(nk);
        if (PlotGraph.LookForErrorJep()) return;

        String int_frac = ""; //$NON-NLS-1$
        try
        {
            // Every element of the row is multiplied in place. For example, row [2,4] with K=0.5
            // becomes [1,2].
            for (int j = 0; j < m_matrix.getColumnDimension(); j++)
            {
                m_matrix.set(f, j, K * m_matrix.get(f, j));
            }
            //****************visualizar operacion***************/
            QnFraction qf = null;
            // K is shown as a fraction only when fractions are on and QnFraction can convert it.
            // Otherwise it uses the decimal label format.
            if (m_show_fac)
            {
                qf = new QnFraction(K);
                if (qf.IsConverted())
                    int_frac = qf.GetFraction();
                else
                    int_frac = PlotGraph.GetLabelNumFormat(K);
            } else
                int_frac = PlotGraph.GetLabelNumFormat(K);

            // The description reads, for example, "Matrix A: Row ope(F2= 3*F2)", using the 1-based
            // row number.
            String operacion = "Matrix " + m_name + ": Row ope(F" + (f + 1) //$NON-NLS-1$ //$NON-NLS-2$
                    + "= " + int_frac + "*F" + (f + 1) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            //*************trace para programa************************/
            if (m_trace) PlotGraph.StrOutln(operacion);
            //*******************asignar la traza a variable*****************/
            if (trace.trim().length() == 0) return;
            // Only when a trace name is given is the same description also stored in that string
            // variable.
            PlotGraph.AddStrVar(trace, operacion);
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }

    }

    /**
     * Asigna valores a las variables del objeto.
     * Las variables son:
     *  _X_ variable numérica con el valor de la coordenada
     * X actual.
     *  _Y_ variable numérica con el valor de la coordenada Y
     * actual.
     *  _DX_ entero que corresponde a la coordenada x El pixel actual.
     *  _DY_ entero que corresponde a la coordenada y El pixel actual.
     */
    public void Set_State_Variables(double x, double y, int dx, int dy,
            int row, int col)
    {
        // The row and column values come 1-based from GetInsideElement and are published as _I_
        // and _J_. _OBJNAME_ carries this matrix's name, so event commands can tell which object
        // and cell fired.
        PlotGraph.SetVariable("_X_", x); //$NON-NLS-1$
        PlotGraph.SetVariable("_Y_", y); //$NON-NLS-1$
        PlotGraph.SetVariable("_DX_", dx); //$NON-NLS-1$
        PlotGraph.SetVariable("_DY_", dy); //$NON-NLS-1$
        PlotGraph.SetVariable("_I_", row); //$NON-NLS-1$
        PlotGraph.SetVariable("_J_", col); //$NON-NLS-1$
        PlotGraph.AddStrVar("_OBJNAME_", m_name); //$NON-NLS-1$ 
    }

    public String About()
    {
        // Returns the runtime class name followed by a fixed block of information lines.
        return this.getClass().getName()
                + "\nVersion: 1.0\nAuthor: Jane Doe\nemail: jdoe@mail.example\nDate:  Jun 2004"; //$NON-NLS-1$
    }

    /**
     * Multiplica esta matriz por otra (producto matricial).
     */
    public void Mul(String mat_names, String resultat)
    {
        Shape_Matrix mA = GetTheMatrix(mat_names);
        if (mA == null) return;

        // An empty result name replaces this matrix with the product. A name keeps this matrix and
        // stores the product under that name.
        if (resultat.trim().length() == 0)
        {
            try
            {
                // This is a true matrix product, so this matrix's column count must equal the
                // other's row count or Jama throws. For example, a 2x3 matrix times a 3x4 matrix
                // becomes 2x4 in place.
                m_matrix = m_matrix.times(mA.m_matrix);
                return;
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
        } else
        {
            Shape_Matrix mR = new Shape_Matrix(resultat);
            try
            {
                mR.m_matrix = m_matrix.times(mA.m_matrix);
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
            AddMatVariable(mR);
        }
    }

    /**
     * Realiza una operación elemental del tipo : Fi=Fi*(1/a) En donde a es el
     * elemento por el cual Fi temina en 1.
     */
    public void Makepivot(String rowi, String columni, String trace, String mname)
    {
        // Row and column arrive 1-based and are converted to 0-based indices.
        int f = (int) PlotGraph.Eval(rowi);
        f--;
        if (PlotGraph.LookForErrorJep()) return;
        int c = (int) PlotGraph.Eval(columni);
        if (PlotGraph.LookForErrorJep()) return;
        c--;
        try
        {
            // These are exact comparisons. A pivot of exactly 1 needs no work and only produces a
            // notice, while a value such as 0.9999999 is still scaled.
            if (m_matrix.get(f, c) == 1)
            {
                if (m_trace) PlotGraph.StrOutln("No ope needed"); //$NON-NLS-1$
                SetNotice("No ope needed"); //$NON-NLS-1$
                return;
            }
            // A zero pivot cannot be divided into, so the method reports an error and leaves the
            // row unchanged.
            if (m_matrix.get(f, c) == 0)
            {
                SetError("Matrix error: Element(" + (f + 1) + "," + (c + 1) + ") is zero, pivot impossible");//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
                return;
            }
            // K is the reciprocal of the pivot. For example, row [2,4,6] with its pivot in column
            // 1 gives K=0.5, and the row becomes [1,2,3].
            double K = 1 / m_matrix.get(f, c);

            for (int j = 0; j < m_matrix.getColumnDimension(); j++)
            {
                m_matrix.set(f, j, K * m_matrix.get(f, j));
            }
            //****************visualizar operacion***************/
            String int_frac = ""; //$NON-NLS-1$
            QnFraction qf = null;
            if (m_show_fac)
            {
                qf = new QnFraction(K);
                if (qf.IsConverted()) int_frac = qf.GetFraction();
                else int_frac = PlotGraph.GetLabelNumFormat(K);
            } else int_frac = PlotGraph.GetLabelNumFormat(K);

            String operacion = "Matrix " + m_name + ": Row ope(F" + (f + 1) //$NON-NLS-1$ //$NON-NLS-2$
                    + "= " + int_frac + "*F" + (f + 1) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // When mname is given, Identity(mname) creates an identity the size of this matrix
            // under that name. The same row scaling is then applied to it, which records this step
            // as a matrix.
            if (mname.trim().length() != 0)
            {
                Identity(mname);
                if (!IsMatrix(mname)) return;
                Shape_Matrix m = GetTheMatrix(mname);
                // The factor is passed as its label text, so kMulRow evaluates it again as an
                // expression, for example "1/2" when fractions are shown.
                m.kMulRow(rowi, int_frac, "");
            }

            //*************trace para programa************************/
            if (m_trace) PlotGraph.StrOutln(operacion);
            //*******************asignar la traza a variable*****************/
            if (trace.trim().length() == 0) return;
            PlotGraph.AddStrVar(trace, operacion);

        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }

    }

    /**
     * Builds a one-line form in which each row keeps its trailing comma. A 2x2 matrix gives
     * "[1,2,][3,4,]", unlike the multi-line GetExpression.
     */
    public String GetData()
    {
        String val = ""; //$NON-NLS-1$
        for (int fi = 0; fi < GetRowDime(); fi++)
        {
            // Each row starts from everything built so far, so val grows one bracketed row at a
            // time.
            String fila = val + "["; //$NON-NLS-1$
            QnFraction qf = null;
            for (int j = 0; j < GetColDime(); j++)
            {
                try
                {
                    if (m_show_fac)
                    {
                        qf = new QnFraction(m_matrix.get(fi, j));
                        if (qf.IsConverted()) fila += qf.GetFraction() + ","; //$NON-NLS-1$
                        else fila += PlotGraph.GetLabelNumFormat(m_matrix.get(fi, j)) + ","; //$NON-NLS-1$
                    } else fila += PlotGraph.GetLabelNumFormat(m_matrix.get(fi, j)) + ","; //$NON-NLS-1$
                }catch (Exception E)
                {
                    SetError(E.toString());
                    return ""; //$NON-NLS-1$
                }
            }
            val = fila + "]"; //$NON-NLS-1$
        }
        return val;
    }

    /**
     * Crea una nueva matriz con elementos aleatorios.
     */
    public void GetRandom(String mname, String nfil, String ncol)
    {

        // Only the name goes through macro expansion. The sizes are evaluated as expressions and
        // truncated to int.
        mname = PlotGraph.RMacros(mname);
        int filas = (int) PlotGraph.Eval(nfil);
        if (PlotGraph.LookForErrorJep()) return;
        int columnas = (int) PlotGraph.Eval(ncol);
        if (PlotGraph.LookForErrorJep()) return;

        Shape_Matrix mR = new Shape_Matrix(mname);
        // Jama's random fills every element with Math.random, a value from 0 inclusive to 1
        // exclusive.
        mR.m_matrix = Matrix.random(filas, columnas);
        AddMatVariable(mR);
    }

    public String toString()
    {
        // The header shows the name and its size, such as "Matrix A(2 x 2):", followed by the rows
        // from GetExpression.
        String dime = "(" + m_matrix.getRowDimension() + " x " //$NON-NLS-1$ //$NON-NLS-2$
                + m_matrix.getColumnDimension() + ")"; //$NON-NLS-1$
        String pre = "Matrix " + m_name + dime + ":" + GetExpression(); //$NON-NLS-1$ //$NON-NLS-2$
        return pre;
    }

    /**
     * Obtiene una submatriz.
     *   ni,nj desde la fila ni y la columna nj
     *   nf numero de filas
     *   nc numero de columnas
     *   dst nombre de la nueva matriz; si está vacío se reemplaza esta matriz
     */
    public void SubMatrix(String ni, String nj, String nf, String nc,
            String dst)
    {

        // The start row and column are 1-based in the script and become 0-based here.
        int FI = (int) PlotGraph.Eval(ni);
        if (PlotGraph.LookForErrorJep()) return;
        FI--;
        int CI = (int) PlotGraph.Eval(nj);
        if (PlotGraph.LookForErrorJep()) return;
        CI--;
        // Both counts are taken as absolute values, so a negative count acts like the positive
        // one.
        int ANC = (int) PlotGraph.Eval(nc);
        ANC = Math.abs(ANC);
        if (PlotGraph.LookForErrorJep()) return;
        int AALT = (int) PlotGraph.Eval(nf);
        AALT = Math.abs(AALT);
        if (PlotGraph.LookForErrorJep()) return;

        // A zero count in either direction silently does nothing.
        if (ANC == 0 || AALT == 0) return;

        try
        {
            // A block that reaches past the matrix is rejected here. Any read that still falls
            // outside makes Jama's get throw, and the catch below reports it.
            if (FI + AALT - 1 > m_matrix.getRowDimension() || CI + ANC - 1 > m_matrix.getColumnDimension())
            {
                SetError("Matrix error, matrix too short to extract the sub-matrix"); //$NON-NLS-1$
                return;
            }

            // The block is copied into a new array, so the source matrix stays unchanged. For
            // example, a 3x3 matrix with start (2,2) and counts 2,2 gives its lower-right 2x2
            // block.
            double numeros[][] = new double[AALT][ANC];
            for (int i = 0; i < AALT; i++)
                for (int j = 0; j < ANC; j++)
                    numeros[i][j] = m_matrix.get(i + FI, j + CI);

            if (dst.trim().length() != 0)
            {
                Shape_Matrix m = new Shape_Matrix(dst);
                m.m_matrix = new Matrix(numeros);
                AddMatVariable(m);
            } else m_matrix = new Matrix(numeros);
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    /**
     * Calcula la matriz de cofactores.
     */
    public void CofactorMatrix(String name)
    {
        // Each element of the result is the signed determinant of the minor with row i and column
        // j removed. The matrix is read only through Minor and det, so it stays unchanged until
        // the result is stored.
        try
        {
            Matrix mr = new Matrix(m_matrix.getRowDimension(),
                    m_matrix.getColumnDimension());
            double d = 0;
            for (int i = 0; i < m_matrix.getRowDimension(); i++)
            {
                for (int j = 0; j < m_matrix.getColumnDimension(); j++)
                {
                    // Minor(i,j) returns a smaller array without row i and column j. Jama's det
                    // throws when that minor is not square, which the catch reports.
                    Matrix minor = new Matrix(Minor(i, j));
                    d = minor.det();
                    // With 0-based i and j, (-1)^(i+j+2) has the same sign as (-1)^(i+j). For
                    // example, i=0 and j=1 gives -1 times the minor's determinant.
                    mr.set(i, j, Math.pow(-1, i + j + 2) * d);

                }
            }
            if (name.trim().length() != 0)
            {
                Shape_Matrix m = new Shape_Matrix(name);
                m.m_matrix = mr;
                AddMatVariable(m);
            } else m_matrix = mr;
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    protected Shape_Matrix GetTheMatrix(String mat_name)
    {
        // Returns null with an error when no object has that name. It returns null without an
        // error when the object exists but is not a matrix.
        mat_name = PlotGraph.RMacros(mat_name);
        if (!Operation_EShape.Is_Eshape(mat_name))
        {
            SetError("The Matrix " + mat_name //$NON-NLS-1$
                    + " does not exist"); //$NON-NLS-1$
            return null;
        }
        ShapableGraph obj = Operation_EShape.GetInstance(mat_name);
        if (obj instanceof Shape_Matrix) return (Shape_Matrix) obj;
        else return null;
    }

    public void PaintShape(Graphics g)
    {
        // An invisible matrix draws nothing, not even its handle.
        if (!m_visible) return;

        /** obtener la fuente original*/
        Font ofont = g.getFont();
        // The font is set on the Graphics before any text is measured, so measured widths match
        // the drawn text. The original font is restored at the end.
        g.setFont(new Font(m_fontname, Font.BOLD, m_font_size));

        /** definir el tamaño del arreglo*/
        int colsn = (int) GetColDime();
        int rowsn = (int) GetRowDime();
        String celdas[][] = new String[rowsn][colsn];
        int maxl = 0;
        /** calcular la anchura máxima*/
        QnFraction qf = null;
        // The first pass formats every cell and records the widest text, so all cells share one
        // width.
        for (int fi = 0; fi < rowsn; fi++)
        {
            for (int j = 0; j < colsn; j++)
            {
                double vD = m_matrix.get(fi, j);
                if (m_show_fac)
                {
                    qf = new QnFraction(vD);
                    if (qf.IsConverted()) celdas[fi][j] = qf.GetFraction();
                    else celdas[fi][j] = PlotGraph.GetLabelNumFormat(vD);
                } else celdas[fi][j] = PlotGraph.GetLabelNumFormat(vD);

                String sval = celdas[fi][j];
                int g_widh = QnGraphicString.GetStringWidth(g.getFont(), sval);
                if (maxl < g_widh)
                {
                    maxl = g_widh;
                }
            }
        }
        int fheight = QnGraphicString.GetFontHeight(g.getFont());
        /** otros atributos*/
        int hmax = fheight;
        int FONT_SEP = 4;
        // Four pixels of padding are added on each side of the widest text, and a 3-pixel gap
        // separates cells. For example, a widest text of 20 pixels and a font height of 12 give
        // cells 28x12 spaced 31 by 15.
        maxl += FONT_SEP * 2;
        int vspace = 3;
        int hspace = 3;
        int celdaW = maxl + hspace;
        int celdaH = hmax + vspace;
        // The grid's overall size is used for the background, the name label's vertical centre and
        // the length of the cut bars. For example, a 2x3 matrix with the spacing above gives
        // 93x30.
        int totalAncho = (celdaW * colsn);
        int totalAlto = (celdaH) * rowsn;

        int dx = PlotGraph.GetDx(m_x);
        int dy = PlotGraph.GetDy(m_y);
        /** pintar el fondo*/
        int margen = 4;
        g.setColor(m_mback_color);
        // The background starts 4 pixels up and to the left of the first cell and is 6 pixels
        // wider and taller than the grid.
        g.fill3DRect(dx - margen, dy - margen, totalAncho + 6,
                (totalAlto) + 6, true);

        int fdyi = dy;
        g.setColor(m_font_color);
        String smatnam = m_name + "(" + rowsn + " x " + colsn + ")="; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The label "name(rows x cols)=" ends 6 pixels left of the grid, and its baseline sits at
        // the grid's vertical middle.
        g.drawString(smatnam, dx
                - (QnGraphicString.GetStringWidth(g.getFont(), smatnam) + 6), dy
                + totalAlto / 2);
        for (int fi = 0; fi < rowsn; fi++)
        {
            int dxi = dx;
            for (int j = 0; j < colsn; j++)
            {
                /* definir color */
                if (m_mark_visible)
                {
                    // Colour priority is the marked element, then the marked row, then the marked
                    // column, then white. Marks apply only while marking is visible.
                    if ((m_mark_erow == fi) && (m_mark_ecol == j)) g.setColor(m_mark_ecolor);
                    else if (m_mark_row == fi) g.setColor(m_mark_rcolor);
                    else if (m_mark_col == j) g.setColor(m_mark_ccolor);
                    else g.setColor(Color.white);
                } else g.setColor(Color.white);
                // Cells are filled at maxl by hmax, not at the pitch, so the 3-pixel gaps show the
                // background.
                g.fillRect(dxi, fdyi, maxl, hmax);

                /** borde */
                g.setColor(Color.black);
                g.drawRect(dxi, fdyi, maxl, hmax);
                g.setColor(m_font_color);
                /** contenido */
                g.drawString(celdas[fi][j], dxi + FONT_SEP, fdyi + hmax - 1);

                // The column cut is a 3-pixel vertical bar at the left edge of its column that
                // runs the full grid height. The row cut is a horizontal bar along the top of its
                // row.
                if (m_jcut == j && m_jcut_visible)
                {
                    g.setColor(m_jcut_color);
                    g.fill3DRect(dxi, dy - margen, vspace,
                            totalAlto + 6, true);
                }
                if (m_icut == fi && m_icut_visible)
                {
                    g.setColor(m_icut_color);
                    g.fill3DRect(dx - margen, fdyi - 1, totalAncho + 6,
                            hspace, true);
                }

                dxi += celdaW;
            }
            fdyi += celdaH;
        }

        /** establecer la antigua*/
        g.setFont(ofont);
        // The handle is drawn last so it sits on top of the grid, and it is only drawn when the
        // matrix is enabled. SetCoor after painting keeps p1 at the matrix position.
        if (m_enabled)
        {
            p1.PaintShape(g);
            p1.SetCoor(m_x, m_y);
        }

    }

    /**
     * Crea una nueva matriz de ceros con el nombre dado.
     * Esta matriz no es afectada.
     */
    public void GetEmptyMatrix(String name, String rows, String columns)
    {
        name = PlotGraph.RMacros(name);
        if (PlotGraph.LookForErrorJep()) return;
        if (PlotGraph.LookForErrorJep()) return;
        // The constructor runs Create. If the sizes are invalid, m_matrix stays null and nothing
        // is registered.
        Shape_Matrix m = new Shape_Matrix(name, rows, columns);
        if (m.m_matrix == null) return;
        AddMatVariable(m);
    }

    /**
     * Determina el rango de la matriz. 
     * Esta matriz no es afectada.
     */
    public void GetRange(String var)
    {
        int n = 0;
        try
        {
            // Jama computes rank from a singular value decomposition with a tolerance, so rows
            // that are almost dependent can count as dependent.
            n = m_matrix.rank();
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
        // The notice appears only when no variable is named.
        if (var.trim().length() == 0) SetNotice("Rank " //$NON-NLS-1$
                + m_name + "=" + n); //$NON-NLS-1$
        PlotGraph.SetVariable(var, n);
    }

    /**
     * Transpone la matriz.
     * Si se da un nombre, se crea una matriz nueva con la transpuesta.
     */
    public void Trans(String mat)
    {

        try
        {
            // A blank name transposes this matrix in place. Otherwise a new m x n result is stored
            // under the name, for an n x m source.
            if (mat.trim().length() == 0)
            {
                m_matrix = m_matrix.transpose();
                return;
            }
            Shape_Matrix m = new Shape_Matrix (mat);
            m.m_matrix=m_matrix.transpose();
            AddMatVariable(m);
        }catch (Exception e)
        {
            SetError(e.toString());
            return;
        }
    }

    /**
     * Obtiene la matriz L de la factorización LU.
     * Si no se da un nombre, reemplaza esta matriz.
     */
    public void GetMatrixL(String L)
    {
        try
        {
            // Same pattern as GetMatrixU: an empty name replaces this matrix with the L factor of
            // Jama's pivoted LU decomposition.
            if (L.trim().length() == 0)
            {
                m_matrix = m_matrix.lu().getL();
                return;
            }
            Shape_Matrix m = new Shape_Matrix(L);
            m.m_matrix = m_matrix.lu().getL();
            AddMatVariable(m);
            return;
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    public boolean ProcessMouseEvent(int action, double x, double y,
            int px, int py)
    {
        // A hidden or disabled matrix neither moves nor fires events.
        if (m_visible && m_enabled)
        {
            boolean bret = false;
            // The handle sees every event first, so it can follow a drag that started on it.
            p1.ProcessMouseEvent(action, x, y, px, py);

            // Action 2, which is mapped to "drag" below, on the handle moves the whole matrix to
            // the handle's position. That is the only case in which this method reports the event
            // as consumed.
            if (action == 2)
            {
                if (p1.Is_LogicalPoint_In(x, y))
                {
                    // The handle's coordinates go through SetCoor as text, so they are parsed
                    // again as expressions.
                    SetCoor(p1.GetX() + "", p1.GetY() + ""); //$NON-NLS-1$ //$NON-NLS-2$
                    return true;
                }
            }
            // Clicks outside the grid, or in the gaps between cells, give null and fire no event.
            Point result = GetInsideElement(new Point(px, py));

            if (result == null) return false; // no presionó el obj
            // The state variables are set before the event's command runs, so that command can
            // read the cell under the pointer as _I_ and _J_.
            Set_State_Variables(x, y, px, py, result.x, result.y);

            // Action codes map to the event names that IsValidEvent accepts. Any other code fires
            // nothing.
            if (action == 6) ExecuteEvent("pressed"); //$NON-NLS-1$
            else if (action == 7) ExecuteEvent("released"); //$NON-NLS-1$
            else if (action == 2) ExecuteEvent("drag"); //$NON-NLS-1$
            else if (action == 3) ExecuteEvent("clic"); //$NON-NLS-1$
            else if (action == 8) ExecuteEvent("2clic"); //$NON-NLS-1$
            else if (action == 1) ExecuteEvent("move"); //$NON-NLS-1$

            return (bret);
        }
        return false;
    }

    public boolean ParseCommand(StringTokenizer stk, String opt, boolean s_new)
    {
        String Ope = ""; //$NON-NLS-1$
        // On creation the first word of opt is the object's name, expanded through macros and
        // shared with the handle.
        if (s_new)
        {
            /** name*/
            if (opt.indexOf(' ') > 0) m_name = PlotGraph.RMacros(opt.substring(0, opt.indexOf(' ')));
            else m_name = PlotGraph.RMacros(opt);
            p1.m_name = m_name;
            // Creation needs x, y and then either one data string or two size expressions.
            if (stk.countTokens() < 3)
            {
                SetError("not enough parameters"); //$NON-NLS-1$
                return false;
            }
            if (stk.countTokens() < 3)
            {
                SetError("not enough parameters"); //$NON-NLS-1$
                return false;
            }
            SetCoor(stk.nextToken(), stk.nextToken());
            // A single remaining token is matrix data, for example "[1,2][3,4]". Otherwise the
            // next two tokens are row and column counts for a zero matrix.
            if (stk.countTokens() == 1) SetExpression(stk.nextToken());
            else Create(stk.nextToken(), stk.nextToken());
            if (PlotGraph.HasTopError()) return false;
            return true;
        }
        //** ningun comando nuevo*/
        if (stk.countTokens() < 1)
        {
            SetError(" not enough parameters"); //$NON-NLS-1$
            return false;
        }

        // "matrix ..." commands are tried first. ParseGeneralCommand splits opt itself, so stk is
        // not consumed when it declines.
        if (ParseGeneralCommand(opt)) return true;

        Ope = PlotGraph.RMacros(stk.nextToken());

        // "point1" moves only the handle. The grid's position (m_x, m_y) is unchanged until the
        // next paint or SetCoor call.
        if (Ope.equalsIgnoreCase("point1")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 2)
            {
                SetError("not enough parameters on shape ope:" + Ope); //$NON-NLS-1$
                return false;
            }
            double x = PlotGraph.Eval(stk.nextToken());
            if (PlotGraph.LookForErrorJep()) return false;
            double y = PlotGraph.Eval(stk.nextToken());
            if (PlotGraph.LookForErrorJep()) return false;

            p1.SetCoor(x, y);
        } else if (Ope.equalsIgnoreCase("p1")) //$NON-NLS-1$
        {
            // The name is stripped from opt before the rest goes to the handle's own parser. The
            // handle's new position is then copied to the matrix.
            opt = opt.substring(opt.indexOf(' '), opt.length());
            p1.ParseCommand(stk, opt, false);
            SetCoor(p1.GetX() + "", p1.GetY() + ""); //$NON-NLS-1$ //$NON-NLS-2$

        } else if (Ope.equalsIgnoreCase(FONT_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String opc = stk.nextToken();

            if (opc.equalsIgnoreCase("size")) //$NON-NLS-1$
            {
                SetFontSize(stk.nextToken());
            } else if (opc.equalsIgnoreCase("color")) //$NON-NLS-1$
            {
                String color = ""; //$NON-NLS-1$
                // The remaining tokens are joined back with spaces, so a colour given in several
                // words reaches SetFontColor whole.
                while (stk.hasMoreTokens())
                {
                    color += stk.nextToken() + " "; //$NON-NLS-1$
                }
                SetFontColor(color);
                return true;
            } else if (opc.equalsIgnoreCase("name")) //$NON-NLS-1$
            {
                String NameTmpFont = "*"; //$NON-NLS-1$
                // "*" or a missing name selects the default "Dialog" font.
                if (stk.countTokens() != 0) NameTmpFont = PlotGraph.RMacros(PlotGraph.GetTheRestOfTheString(opt, 3));
                if (NameTmpFont.equals("*")) NameTmpFont = "Dialog"; //$NON-NLS-1$ //$NON-NLS-2$
                try
                {
                    // The trial Font is built before the name is stored, and the name is kept only
                    // if construction did not throw.
                    new Font(NameTmpFont, Font.BOLD, m_font_size);
                    m_fontname = NameTmpFont;
                }catch (Exception E)
                {
                    SetError("Matrix Error, Font name not valid:" + NameTmpFont); //$NON-NLS-1$
                }
            } else
            {
                SetError("Matrix Error, wrong keyword in command " + Ope); //$NON-NLS-1$
                return false;
            }

        } else if (Ope.equalsIgnoreCase(PRINT_OP))
        {
            String var = ""; //$NON-NLS-1$
            // With no variable the description is printed. With a variable it is stored as a
            // string instead.
            if (!stk.hasMoreTokens()) PlotGraph.StrOutln(this.toString());
            else
            {
                var = stk.nextToken();
                PlotGraph.AddStrVar(var, this.toString());
            }

        } else if (Ope.equalsIgnoreCase("gdata")) //$NON-NLS-1$
        {
            String var = ""; //$NON-NLS-1$
            // Same choice for the one-line form from GetData: a notice, or a string variable.
            if (!stk.hasMoreTokens()) PlotGraph.SetNotice(GetData());
            else
            {
                var = stk.nextToken();
                PlotGraph.AddStrVar(var, GetData());
            }

        } else if (Ope.equalsIgnoreCase("about")) //$NON-NLS-1$
        {
            String var = ""; //$NON-NLS-1$
            if (!stk.hasMoreTokens()) PlotGraph.StrOutln(this.About());
            else
            {
                var = stk.nextToken();
                PlotGraph.AddStrVar(var, this.About());
            }
        } else if (Ope.equalsIgnoreCase(FILL_OP) || Ope.equalsIgnoreCase("data")) //$NON-NLS-1$
        {
            // The rest of the original text is passed instead of stk tokens, so the bracketed data
            // keeps its exact layout.
            Fill(PlotGraph.GetTheRestOfTheString(opt, 2));
        } else if (Ope.equalsIgnoreCase(PLUS_OP) || Ope.equalsIgnoreCase("+")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String exp = stk.nextToken();
            String res = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) res = stk.nextToken();
            Plus(exp, res);
        } else if (Ope.equalsIgnoreCase(BACKCOLOR_OP))
        {
            String color = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) color = stk.nextToken();
            // A missing or unknown colour falls back to PlotGraph's current colour.
            m_mback_color = PlotGraph.GetTheColor(color, PlotGraph.GetTheColor());
        } else if (Ope.equalsIgnoreCase(GO_OP))
        {
            // Centres the plot view on the matrix's position.
            GoToTheMatrix();
        } else if (Ope.equalsIgnoreCase(LESS_OP) || Ope.equalsIgnoreCase("-")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String exp = stk.nextToken();
            String res = ""; //$NON-NLS-1$

            if (stk.hasMoreTokens()) res = stk.nextToken();
            // Subtraction follows Plus's rules: in place when no result name is given, a new
            // matrix otherwise.
            Minus(exp, res);
        } else if (Ope.equalsIgnoreCase(JOINLETF_OP))
        {
            String exp = stk.nextToken();
            String res = ""; //$NON-NLS-1$

            if (stk.hasMoreTokens()) res = stk.nextToken();
            // Joins the named matrix's columns to the right of this one.
            ConcatLeftMatrix(exp, res);
        } else if (Ope.equalsIgnoreCase(JOINUNDER_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String exp = stk.nextToken();
            String res = ""; //$NON-NLS-1$

            if (stk.hasMoreTokens()) res = stk.nextToken();
            ConcatUnderMatrix(exp, res);
        } else if (Ope.equalsIgnoreCase(MUL_OP) || Ope.equalsIgnoreCase("*")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String exp = stk.nextToken();
            String res = ""; //$NON-NLS-1$

            if (stk.hasMoreTokens()) res = stk.nextToken();
            Mul(exp, res);
        } else if (Ope.equalsIgnoreCase("power")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 1)
            {
                SetError("Matrix command error, matrix name missing in command:" + Ope); //$NON-NLS-1$
                return true;
            }
            // The exponent is truncated and made non-negative. Power performs p-1 multiplications,
            // so 0 and 1 both give a copy of the matrix.
            int integ = (int) PlotGraph.Eval(stk.nextToken());
            integ = Math.abs(integ);
            String expr = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) expr = stk.nextToken().trim();
            Power(integ, expr);
        } else if (Ope.equalsIgnoreCase(DIVIDE_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String exp = stk.nextToken();
            String res = ""; //$NON-NLS-1$

            if (stk.hasMoreTokens()) res = stk.nextToken();
            // Element-by-element division. Divide refuses any divisor matrix that contains a zero
            // element.
            Divide(exp, res);
        } else if (Ope.equalsIgnoreCase(COPY_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            String name = stk.nextToken();
            // Stores a deep copy of this matrix under the given name.
            MakeCopy(name);
        } else if (Ope.equalsIgnoreCase(MULTIPLY_OP))
        {
            String exp = stk.nextToken();
            String res = ""; //$NON-NLS-1$

            if (stk.hasMoreTokens()) res = stk.nextToken();
            // Element-by-element product, unlike "mul", which is the matrix product.
            Multiply(exp, res);
        } else if (Ope.equalsIgnoreCase(KMUL_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String k = stk.nextToken();
            String res = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) res = stk.nextToken();
            // Multiplies every element by a scalar expression, in place or into a new matrix.
            KMul(k, res);
        } else if (Ope.equalsIgnoreCase(MARK_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            // The token after "mark" chooses the sub-operation: row, col, ele, bcolor, rcolor,
            // ccolor, ecolor, on or off.
            Ope = stk.nextToken();
            String color = ""; //$NON-NLS-1$
            if (Ope.equalsIgnoreCase("row")) //$NON-NLS-1$
            {
                if (stk.countTokens() == 0)
                {
                    SetError("Matrix error, Not enough parameter on command:" //$NON-NLS-1$
                            + Ope);
                    return false;
                }
                // Mark indices are given 1-based here. The setters store them 0-based.
                SetMarkRow(stk.nextToken());
            } else if (Ope.equalsIgnoreCase("col")) //$NON-NLS-1$
            {
                if (stk.countTokens() == 0)
                {
                    SetError("Matrix error, Not enough parameter on command:" //$NON-NLS-1$
                            + Ope);
                    return false;
                }
                SetMarkCol(stk.nextToken());
            } else if (Ope.equalsIgnoreCase("ele")) //$NON-NLS-1$
            {
                if (stk.countTokens() < 2)
                {
                    SetError("Matrix error, Not enough parameter on command:" //$NON-NLS-1$
                            + Ope);
                    return false;
                }
                SetMarkElement(stk.nextToken(), stk.nextToken());
            } else if (Ope.equalsIgnoreCase(BACKCOLOR_OP))
            {
                String res = ""; //$NON-NLS-1$
                if (stk.hasMoreTokens()) res = stk.nextToken();
                // Sets the same background colour as the top-level "bcolor" command.
                m_mback_color = PlotGraph.GetTheColor(res, PlotGraph.GetTheColor());
            } else if (Ope.equalsIgnoreCase("rcolor")) //$NON-NLS-1$
            {
                // The colour words are rejoined with spaces, as for the font colour.
                while (stk.hasMoreTokens())
                    color += stk.nextToken() + " "; //$NON-NLS-1$
                SetMarkRowColor(color);
                return true;
            } else if (Ope.equalsIgnoreCase("ccolor")) //$NON-NLS-1$
            {
                while (stk.hasMoreTokens())
                    color += stk.nextToken() + " "; //$NON-NLS-1$
                SetMarkColColor(color);
                return true;
            } else if (Ope.equalsIgnoreCase("ecolor")) //$NON-NLS-1$
            {
                while (stk.hasMoreTokens())
                    color += stk.nextToken() + " "; //$NON-NLS-1$
                SetMarkElementColor(color);
                return true;
            } else if (Ope.equalsIgnoreCase(ON_OP)) SetMarkVisible(true);
            else if (Ope.equalsIgnoreCase(OFF_OP)) SetMarkVisible(false);
            else
            {
                SetError("Matrix command Error, wrong ope:" + Ope); //$NON-NLS-1$
                return false;
            }
        } else if (Ope.equalsIgnoreCase(ICUT_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String k = stk.nextToken();
            // "icut" takes on, off, set index, or color. "jcut" below has the same shape for
            // columns.
            if (k.equalsIgnoreCase(ON_OP)) m_icut_visible = true;
            else if (k.equalsIgnoreCase(OFF_OP)) m_icut_visible = false;
            else if (k.equalsIgnoreCase(SET_OP))
            {
                if (stk.countTokens() < 1)
                {
                    SetError("Matrix error, Not enough parameter on command:" //$NON-NLS-1$
                            + k);
                    return false;
                }
                String index = stk.nextToken();
                // The index is made non-negative and stored without conversion, so "icut set 1"
                // draws along the top of the second row.
                int i = (int) Math.abs(PlotGraph.Eval(index));
                if (PlotGraph.LookForErrorJep()) return false;
                m_icut = i;

            } else if (k.equalsIgnoreCase("color")) //$NON-NLS-1$
            {
                String res = ""; //$NON-NLS-1$
                if (stk.hasMoreTokens()) res = stk.nextToken();
                m_icut_color = PlotGraph.GetTheColor(res, PlotGraph.GetTheColor());
            } else
            {
                SetError("Matrix command Error, wrong ope:" + k); //$NON-NLS-1$
                return false;
            }
        } else if (Ope.equalsIgnoreCase(JCUT_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String k = stk.nextToken();
            if (k.equalsIgnoreCase(ON_OP)) m_jcut_visible = true;
            else if (k.equalsIgnoreCase(OFF_OP)) m_jcut_visible = false;
            else if (k.equalsIgnoreCase(SET_OP))
            {
                if (stk.countTokens() < 1)
                {
                    SetError("Matrix error, Not enough parameter on command:" //$NON-NLS-1$
                            + k);
                    return false;
                }
                String index = stk.nextToken();
                int j = (int) Math.abs(PlotGraph.Eval(index));
                if (PlotGraph.LookForErrorJep()) return false;
                m_jcut = j;

            } else if (k.equalsIgnoreCase("color")) //$NON-NLS-1$
            {
                String res = ""; //$NON-NLS-1$
                if (stk.hasMoreTokens()) res = stk.nextToken();
                m_jcut_color = PlotGraph.GetTheColor(res, PlotGraph.GetTheColor());
            } else
            {
                SetError("Matrix command Error, wrong ope:" + k); //$NON-NLS-1$
                return false;
            }
        } else if (Ope.equalsIgnoreCase(DIM_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            String exp = stk.nextToken();
            String res = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) res = stk.nextToken();
            // The first argument must be "i" for rows or "j" for columns. The optional second
            // names a variable to receive the value.
            GetDimension(exp, res);
        } else if (Ope.equalsIgnoreCase(TRAN_OP))
        {
            String exp = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) exp = stk.nextToken();
            Trans(exp);
        } else if (Ope.equalsIgnoreCase("identity")) //$NON-NLS-1$
        {
            String exp = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) exp = stk.nextToken();
            // With no name this matrix becomes an identity of its own size. With a name, a new
            // identity of that size is created.
            Identity(exp);
        } else if (Ope.equalsIgnoreCase(L_OP))
        {
            String exp = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) exp = stk.nextToken();
            GetMatrixL(exp);
        } else if (Ope.equalsIgnoreCase(U_OP))
        {
            String exp = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) exp = stk.nextToken();
            GetMatrixU(exp);
        } else if (Ope.equalsIgnoreCase(MINOR_OP))
        {
            if (stk.countTokens() < 2)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            String dst = ""; //$NON-NLS-1$
            String i = stk.nextToken();
            String j = stk.nextToken();
            if (stk.hasMoreTokens()) dst = stk.nextToken();
            // The minor drops row i and column j, both 1-based. It replaces this matrix unless a
            // name is given.
            Minor(i, j, dst);
        } else if (Ope.equalsIgnoreCase(COFACTOR_OP))
        {
            String dst = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) dst = stk.nextToken();
            CofactorMatrix(dst);
        } else if (Ope.equalsIgnoreCase(INVER_OP))
        {
            String exp = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) exp = stk.nextToken();
            Inver(exp);
        } else if (Ope.equalsIgnoreCase(GET_OP))
        {
            if (stk.countTokens() < 2)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            String i = stk.nextToken();
            String j = stk.nextToken();
            String exp = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) exp = stk.nextToken();
            GetElement(i, j, exp);
        } else if (Ope.equalsIgnoreCase(SUBMATRIX_OP))
        {
            if (stk.countTokens() < 4)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            //*********propiedades en  orden***********/
            String ni = stk.nextToken();
            String nj = stk.nextToken();
            String nc = stk.nextToken();
            String nf = stk.nextToken();

            String exp = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) exp = stk.nextToken();
            SubMatrix(ni, nj, nc, nf, exp);
        } else if (Ope.equalsIgnoreCase(SET_OP))
        {
            if (stk.countTokens() < 3)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            //*********propiedades en  orden***********/
            String ni = stk.nextToken();
            String nj = stk.nextToken();
            String val = stk.nextToken();
            // Stores one evaluated expression at a 1-based row and column.
            SetElement(ni, nj, val);
        } else if (Ope.equalsIgnoreCase(KROW_OP))
        {
            if (stk.countTokens() < 2)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            //*********propiedades en  orden***********/
            String r1 = stk.nextToken();
            String k = stk.nextToken();
            String dst = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) dst = stk.nextToken();
            // The optional third token names a variable that receives the operation's text.
            kMulRow(r1, k, dst);
            if (PlotGraph.HasTopError()) return false;
            // An optional fourth token names a matrix that is reset to an identity of this
            // matrix's size and given the same row scaling, so the step is recorded as a matrix.
            if (stk.hasMoreTokens())
            {
                dst = stk.nextToken();
                Identity(dst);
                if (!IsMatrix(dst)) return false;
                else
                {
                    Shape_Matrix m = GetTheMatrix(dst);
                    m.kMulRow(r1, k, "");
                }
            }
        } else if (Ope.equalsIgnoreCase(PIVOTE_OP) || Ope.equalsIgnoreCase("pivot")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 2)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            //*********propiedades en  orden***********/
            String r1 = stk.nextToken();
            String c1 = stk.nextToken();
            String dst = ""; //$NON-NLS-1$
            String m_nam;
            if (stk.hasMoreTokens()) dst = stk.nextToken();
            if (stk.hasMoreTokens()) m_nam = stk.nextToken();
            else m_nam = ""; //$NON-NLS-1$
            // The third token is a trace variable. The fourth names an elementary matrix that
            // Makepivot builds.
            Makepivot(r1, c1, dst, m_nam);
        } else if (Ope.equalsIgnoreCase(RSWAP_OP))
        {
            if (stk.countTokens() < 2)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            String r1 = stk.nextToken();
            String r2 = stk.nextToken();
            String dst = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) dst = stk.nextToken();
            // Swaps two 1-based rows. Further tokens give a trace variable and an identity that
            // receives the same swap.
            SwapRow(r1, r2, dst);
            if (PlotGraph.HasTopError()) return false;
            if (stk.hasMoreTokens())
            {
                dst = stk.nextToken();
                Identity(dst);
                if (!IsMatrix(dst)) return false;
                else GetTheMatrix(dst).SwapRow(r1, r2, "");
            }
        } else if (Ope.equalsIgnoreCase(OROW_OP))
        {
            if (stk.countTokens() < 2)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            //*********propiedades en  orden***********/
            String r1 = stk.nextToken();
            String r2 = stk.nextToken();
            String k = "1"; //$NON-NLS-1$
            String dst = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) k = stk.nextToken();
            if (stk.hasMoreTokens()) dst = stk.nextToken();
            // Fi=Fi+k*Fj with k defaulting to 1. A fifth token names a trace variable and a sixth
            // an identity that receives the same operation.
            Rowope(r1, r2, k, dst);
            if (PlotGraph.HasTopError()) return false;
            /** aplicar la misma operación a la matriz indicada */
            if (stk.hasMoreTokens())
            {
                dst = stk.nextToken();
                Identity(dst);
                if (!IsMatrix(dst)) return false;
                else
                {
                    Shape_Matrix m = GetTheMatrix(dst);
                    m.Rowope(r1, r2, k, "");
                }
            }
        } else if (Ope.equalsIgnoreCase(MAKEZERO_OP))
        {
            if (stk.countTokens() < 3)
            {
                SetError("not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            //*********propiedades en  orden***********/
            String r1 = stk.nextToken();
            String c1 = stk.nextToken();
            String r2 = stk.nextToken();
            String dst = ""; //$NON-NLS-1$
            String m_nam = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) dst = stk.nextToken();
            if (stk.hasMoreTokens()) m_nam = stk.nextToken();
            // Clears element (r1,c1) using row r2. The optional names receive the text and the
            // elementary matrix.
            MakeZero(r1, c1, r2, dst, m_nam);
        } else if (Ope.equalsIgnoreCase(DET_OP))
        {
            String exp = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) exp = stk.nextToken();
            GetDet(exp);
        } else if (Ope.equalsIgnoreCase(RANGE_OP))
        {
            String exp = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) exp = stk.nextToken();
            GetRange(exp);
        } else if (Ope.equalsIgnoreCase(FRAC_OP))
        {
            // "frac" and "deci" switch every later display between fractions and decimals. The
            // stored values do not change.
            m_show_fac = true;
        } else if (Ope.equalsIgnoreCase(DECI_OP))
        {
            m_show_fac = false;
        } else if (Ope.equalsIgnoreCase(ON_OP))
        {
            SetVisible(true);
        } else if (Ope.equalsIgnoreCase(OFF_OP))
        {
            SetVisible(false);
        } else if (Ope.equalsIgnoreCase("enabled")) //$NON-NLS-1$
        {
            m_enabled = true;
        } else if (Ope.equalsIgnoreCase("disabled")) //$NON-NLS-1$
        {
            m_enabled = false;
        } else if (Ope.equalsIgnoreCase(TRACE_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            String val = PlotGraph.RMacros(stk.nextToken());
            // Only "on" or "off" is accepted. Anything else is reported as an error.
            if (val.equalsIgnoreCase(ON_OP)) SetTrace(true);
            else if (val.equalsIgnoreCase(OFF_OP)) SetTrace(false);
            else SetError("Matrix trace command error, invalid flag:" + val); //$NON-NLS-1$
            return false;
        } else if (Ope.equalsIgnoreCase(COOR_OP))
        {
            if (stk.countTokens() < 2)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }

            // Either coordinate may be "*" to keep its current value.
            SetCoor(stk.nextToken(), stk.nextToken());
        } else if (Ope.equalsIgnoreCase(SOLVE_OP))
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape operation:" //$NON-NLS-1$
                        + Ope);
                return false;
            }
            String exp = stk.nextToken();
            String res = ""; //$NON-NLS-1$
            if (stk.hasMoreTokens()) res = stk.nextToken();
            Solve(exp, res);
        }
        //** comando set de eventos */
        else if (Ope.equalsIgnoreCase("setcmd")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 2)
            {
                SetError("not enough parameters on shape ope:" + Ope); //$NON-NLS-1$
                return false;
            }
            // The event name must be one of the fixed names in IsValidEvent. The command is the
            // rest of opt from the fourth word on.
            String EventName = PlotGraph.RMacros(stk.nextToken());

            if (!IsValidEvent(EventName))
            {
                SetError("event does not exit:" + EventName); //$NON-NLS-1$
                return false;
            }
            String Command = PlotGraph.GetTheRestOfTheString(opt, 3);
            SetCommand(EventName, Command);
        } else if (Ope.equalsIgnoreCase("addcmd")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 2)
            {
                SetError("not enough parameters on shape ope:" + Ope); //$NON-NLS-1$
                return false;
            }
            String EventName = PlotGraph.RMacros(stk.nextToken());

            if (!IsValidEvent(EventName))
            {
                SetError(" event does not exit:" + EventName); //$NON-NLS-1$
                return false;
            }
            String Command = PlotGraph.GetTheRestOfTheString(opt, 3);
            // "addcmd" adds to an event's existing commands, while "setcmd" above replaces them.
            AddCommand(EventName, Command);
        } else if (Ope.equalsIgnoreCase("clscmd")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 1)
            {
                SetError("not enough parameters on shape ope:" + Ope); //$NON-NLS-1$
                return false;
            }
            String EventName = PlotGraph.RMacros(stk.nextToken());

            if (EventName.equals("*")) //$NON-NLS-1$
            {
                // "*" clears the commands of every event at once.
                m_hcmd_events.clear();
            } else
            {
                if (!IsValidEvent(EventName))
                {
                    SetError("event does not exit:" + EventName); //$NON-NLS-1$
                    return false;
                }
                ClsCommand(EventName);
            }
        } else if (Ope.equalsIgnoreCase("exec")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 1)
            {
                SetError(" not enough parameters on shape ope:" + Ope); //$NON-NLS-1$
                return false;
            }
            String EventName = PlotGraph.RMacros(stk.nextToken());

            if (!IsValidEvent(EventName))
            {
                SetError("event does not exit:" + EventName); //$NON-NLS-1$
                return false;
            }
            // Runs an event's commands as if it had fired, without setting the state variables.
            ExecuteEvent(EventName, EventName);
        } else
        {
            SetError("Command not found:" + Ope); //$NON-NLS-1$
            return false;
        }
        return true;
    }

    public void SetFontColor(String name)
    {
        // An unresolved colour name gives black.
        m_font_color = PlotGraph.GetTheColor(name, Color.black);
    }

    /**
     *   Multiplica un conjunto de matrizes, A=B*C*... 
     */
    public void XMultiplication(String expre, String resultat)
    {
        // Works like XPlus but multiplies from left to right. For example, "A,B,C" into R runs
        // R=A, R=R*B, then R=R*C, which gives A*B*C.
        expre = PlotGraph.RMacros(expre);
        StringTokenizer stk = new StringTokenizer(expre, ","); //$NON-NLS-1$
        if (stk.countTokens() < 2) { return; }
        Shape_Matrix mZ = null;
        String A = stk.nextToken().trim();
        if (!IsMatrix(A))
        {
            SetError("Matrix error, the matriz was not found:" + A); //$NON-NLS-1$
            return;
        }
        CopyMatrix(A, resultat);
        mZ = GetTheMatrix(resultat);
        if (PlotGraph.HasTopError()) return;
        while (stk.hasMoreTokens())
        {
            String X = stk.nextToken().trim();
            if (!IsMatrix(X))
            {
                SetError("Matrix error, the matriz was not found:" + X); //$NON-NLS-1$
                return;
            }
            mZ.Mul(X, ""); //$NON-NLS-1$
            if (PlotGraph.HasTopError()) return;
        }
    }

    /**
     * Realiza una operación elemental del tipo : Fi=Fi+k*Fj 
     */
    public void Rowope(String i, String j, String k, String dst)
    {
        // J is read before I. Both arrive 1-based and become 0-based.
        int J = (int) PlotGraph.Eval(j);
        if (PlotGraph.LookForErrorJep()) return;
        J--;
        int I = (int) PlotGraph.Eval(i);
        if (PlotGraph.LookForErrorJep()) return;
        I--;
        double K = PlotGraph.Eval(k);
        if (PlotGraph.LookForErrorJep()) return;
        String operacion = ""; //$NON-NLS-1$
        /** realizar la operación*/
        try
        {
            double VALOR = 0;
            for (int c = 0; c < m_matrix.getColumnDimension(); c++)
            {
                VALOR = m_matrix.get(I, c) + K * m_matrix.get(J, c);
                m_matrix.set(I, c, VALOR);
            }
            QnFraction qf = null;
            //****************visualizar operacion***************/
            String int_frac = ""; //$NON-NLS-1$
            if (m_show_fac)
            {
                qf = new QnFraction(K);
                if (qf.IsConverted()) int_frac = qf.GetFraction();
                else int_frac = PlotGraph.GetLabelNumFormat(K);
            } else int_frac = PlotGraph.GetLabelNumFormat(K);
            operacion = int_frac + "*F" + (J + 1) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
            // A "+" is added unless the factor's label already starts with "-", giving text such
            // as "Matrix A: Row ope(F2= F2-3*F1)".
            if (!operacion.startsWith("-")) operacion = "+" + operacion; //$NON-NLS-1$ //$NON-NLS-2$
            operacion = "Matrix " + m_name + ": Row ope(F" + (I + 1) //$NON-NLS-1$ //$NON-NLS-2$
                    + "= F" + (I + 1) + operacion; //$NON-NLS-1$

            //*************trace para programa************************/
            if (m_trace) PlotGraph.StrOutln(operacion);
            //*******************asignar la traza a variable*****************/
            if (dst.trim().length() != 0) PlotGraph.AddStrVar(dst, operacion);
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }

    }

    public void SetExpression(String expr)
    {
        // Used when a matrix is created with inline data. The text gets the same row and column
        // rules as Fill.
        Fill(expr);
    }

    public void MultiRowope(String mat_names, String r1, String r2, String k)
    {
        // Applies Fi=Fi+k*Fj to each named matrix in turn. It stops at the first unknown name or
        // error, and matrices already processed stay changed.
        mat_names = PlotGraph.RMacros(mat_names);
        StringTokenizer stk = new StringTokenizer(mat_names, ","); //$NON-NLS-1$ 
        Shape_Matrix m = null;
        while (stk.hasMoreTokens())
        {
            String var = stk.nextToken();
            if (!IsMatrix(var))
            {
                SetError("Matrix error, the matriz was not found:" + var); //$NON-NLS-1$
                return;
            }
            m = GetTheMatrix(var);
            m.Rowope(r1, r2, k, ""); //$NON-NLS-1$
            if (PlotGraph.HasTopError()) return;
        }
    }

    public void Minus(String mr, String dst)
    {
        mr = PlotGraph.RMacros(mr);
        Shape_Matrix m = GetTheMatrix(mr);
        if (m == null) return;
        // Same pattern as Plus: in-place minusEquals for a blank name, otherwise a new registered
        // result. Jama throws when the sizes differ.
        if (dst.trim().length() == 0)
        {
            try
            {
                m_matrix.minusEquals(m.m_matrix);
                return;
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
        } else
        {
            Shape_Matrix mR = new Shape_Matrix(dst);
            try
            {
                mR.m_matrix = m_matrix.minus(m.m_matrix);
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
            AddMatVariable(mR);
        }
    }

    public boolean IsValidEvent(String val)
    {
        // Six distinct names are accepted and the match is case-sensitive. They are the same names
        // ProcessMouseEvent fires.
        if (!val.equals("clic") && !val.equals("2clic") //$NON-NLS-1$ //$NON-NLS-2$
                && !val.equals("released") //$NON-NLS-1$
                && !val.equals("clic") //$NON-NLS-1$
                && !val.equals("drag") //$NON-NLS-1$
                && !val.equals("move") //$NON-NLS-1$
                && !val.equals("pressed")) { return false; } //$NON-NLS-1$
        return true;
    }

    public void Power(int p, String name)
    {
        try
        {
            // The loop multiplies a clone, so this matrix is left alone until the result is
            // assigned. p=3 gives A*A*A, and a non-square matrix makes times throw, which is
            // caught.
            Matrix nr = (Matrix) m_matrix.clone();
            for (int i = 2; i <= p; i++)
            {
                nr = nr.times(m_matrix);
            }
            if (name.trim().length() == 0)
            {
                m_matrix = nr;
                return;
            }
            Shape_Matrix dst = new Shape_Matrix(name);
            dst.m_matrix = nr;
            AddMatVariable(dst);
            return;
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    public void SetTrace(boolean val)
    {
        m_trace = val;
    }

    public void EqualMatrix(String mat)
    {
        mat = PlotGraph.RMacros(mat);
        // The copy is a fresh Shape_Matrix, so only the numbers carry over. Position, colours and
        // display settings start at their defaults.
        Shape_Matrix m = new Shape_Matrix(mat);
        try
        {
            // getArrayCopy gives a separate array, so later changes to either matrix do not affect
            // the other.
            m.m_matrix = new Matrix(m_matrix.getArrayCopy());
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
        AddMatVariable(m);
    }

    /**
     * Obtiene la matriz menor que resulta de eliminar la fila i
     * y la columna j.
     */

    public void Minor(String i, String j, String expr)
    {
        // Both indices arrive 1-based. An index outside the matrix makes the array helper fail and
        // return null.
        int I = (int) PlotGraph.Eval(i);
        if (PlotGraph.LookForErrorJep()) return;
        I--;
        int J = (int) PlotGraph.Eval(j);
        if (PlotGraph.LookForErrorJep()) return;
        J--;
        double nums[][] = Minor(I, J);
        // A null means the helper has already reported the error.
        if (nums == null) return;
        if (expr.trim().length() != 0)
        {
            Shape_Matrix m = new Shape_Matrix(expr);
            m.m_matrix = new Matrix(nums);
            AddMatVariable(m);
        } else m_matrix = new Matrix(nums);
    }

    public double[][] Minor(int r, int c)
    {
        int n = 0;
        int m = 0;
        try
        {
            // The result has one row and one column fewer. n counts output rows, and m restarts at
            // 0 for each source row.
            double nums[][] = new double[m_matrix.getRowDimension() - 1][m_matrix
                    .getColumnDimension() - 1];
            for (int i = 0; i < m_matrix.getRowDimension(); i++)
            {
                m = 0;
                for (int j = 0; j < m_matrix.getColumnDimension(); j++)
                {
                    // The removed row and column are skipped. For example, removing row 0 and
                    // column 1 of a 3x3 matrix makes source row 1's columns 0 and 2 the first
                    // output row.
                    if ((i == r) || (j == c))
                    {
                        continue;
                    }
                    nums[n][m++] = m_matrix.get(i, j);
                }
                // n moves forward only for kept rows, so output rows stay contiguous. An r outside
                // the matrix makes n overrun the array, and the catch returns null.
                if (i != r) n++;
            }
            return nums;
        }catch (Exception E)
        {
            SetError(E.toString());
            return null;
        }
    }

    public boolean IsMatrix(String nam)
    {
        nam = PlotGraph.RMacros(nam);
        // True only when the name exists and belongs to a matrix. Other shapes with that name give
        // false.
        if (Operation_EShape.Is_Eshape(nam)) return Operation_EShape.GetInstance(nam) instanceof Shape_Matrix;
        else return false;
    }

    public void MakeCopy(String nam)
    {
        nam = PlotGraph.RMacros(nam);
        try
        {
            // Built with this matrix's size, then its zero matrix is replaced by Jama's clone, a
            // separate copy of the data.
            Shape_Matrix dst = new Shape_Matrix(nam, m_matrix.getRowDimension()
                    + "", m_matrix.getColumnDimension() + ""); //$NON-NLS-1$ //$NON-NLS-2$
            dst.m_matrix = ((Matrix) m_matrix.clone());
            AddMatVariable(dst);
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    public void AddMatVariable(Shape_Matrix nmat)
    {
        // The key is the matrix's own name, so every result-producing method must name the object
        // before registering it.
        Operation_EShape.AddShape(nmat, nmat.GetName());
    }

    public void GetDimension(String ID, String dst)
    {
        int dim = 0;
        /** i*/
        if (ID.equalsIgnoreCase("i")) dim = m_matrix.getRowDimension(); //$NON-NLS-1$
        /** j*/
        else if (ID.equalsIgnoreCase("j")) dim = m_matrix.getColumnDimension(); //$NON-NLS-1$
        else
        {
            SetError("Matrix error, identifier not valid: " + ID + " in command " + DIM_OP);  //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        /** determinar si se asigna o se emite*/
        if (dst.trim().length() != 0) PlotGraph.SetVariable(dst, dim);
        else SetNotice(m_name + " " + ID + " Dimension=" + dim);  //$NON-NLS-1$//$NON-NLS-2$    
    }

    public String GetExpression()
    {
        // Multi-line form used by toString. A 2x2 matrix gives "\n[1, 2]\n[3, 4]\n", with each
        // row's trailing ", " removed.
        String num = "\n"; //$NON-NLS-1$
        for (int fi = 0; fi < GetRowDime(); fi++)
        {
            String fila = num + "["; //$NON-NLS-1$
            QnFraction qf = null;
            for (int j = 0; j < GetColDime(); j++)
            {
                try
                {
                    if (m_show_fac)
                    {
                        qf = new QnFraction(m_matrix.get(fi, j));
                        if (qf.IsConverted()) fila += qf.GetFraction() + ", "; //$NON-NLS-1$
                        else fila += PlotGraph.GetLabelNumFormat(m_matrix.get(fi, j)) + ", "; //$NON-NLS-1$
                    } else fila += PlotGraph.GetLabelNumFormat(m_matrix.get(fi, j)) + ", "; //$NON-NLS-1$
                }catch (Exception E)
                {
                    SetError(E.toString());
                    return ""; //$NON-NLS-1$
                }
            }
            // quitar el último separador ", "
            fila = fila.substring(0, fila.length() - 2);
            num = fila + "]\n"; //$NON-NLS-1$
        }
        return num;
    }

    public void SetMarkRow(String ex)
    {
        int index = (int) PlotGraph.Eval(ex);
        if (PlotGraph.LookForErrorJep()) return;
        // The index is stored 0-based and not range-checked. An index past the grid simply matches
        // no row when painting.
        m_mark_row = index - 1;
    }

    public void SwapRow(String r1, String r2, String trace)
    {
        int R1 = (int) PlotGraph.Eval(r1);
        if (PlotGraph.LookForErrorJep()) return;
        R1--;
        int R2 = (int) PlotGraph.Eval(r2);
        if (PlotGraph.LookForErrorJep()) return;
        R2--;
        // The temporary holds a full row, so the swap takes three passes: save R1, copy R2 into
        // R1, write the saved row into R2. Equal rows leave the matrix unchanged.
        double tmp[] = new double[m_matrix.getColumnDimension()];

        //*************intercambiar**************/
        try
        {
            for (int i = 0; i < tmp.length; i++) //asignar lo que hay en fila1 a tmp
                tmp[i] = m_matrix.get(R1, i);

            for (int i = 0; i < tmp.length; i++) //intercambiar
                m_matrix.set(R1, i, m_matrix.get(R2, i));

            for (int i = 0; i < tmp.length; i++) //intercambiar
                m_matrix.set(R2, i, tmp[i]);
            //*************visualizar la operación*************/
            String operacion = ""; //$NON-NLS-1$
            operacion = "Matrix " + m_name + ": Row ope(F" + (R1 + 1) //$NON-NLS-1$ //$NON-NLS-2$
                    + "<->" + "F" + (R2 + 1) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // The text has the form "Matrix A: Row ope(F1<->F3)". It is printed when tracing and
            // stored only when a trace name is given.
            if (m_trace) PlotGraph.StrOutln(operacion);
            //*******************asignar la traza a variable*****************/
            if (trace.trim().length() == 0) return;
            PlotGraph.AddStrVar(trace, operacion);
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }

    }

    /**
     * Obtiene el valor del determinante de la matriz. 
     */
    public void GetDet(String dest)
    {
        // Squareness is checked here so the message is clear before Jama's det is called.
        if (m_matrix.getRowDimension() != m_matrix.getColumnDimension())
        {
            SetError("Matrix error, Determinant ope, Matrix must be square"); //$NON-NLS-1$
            return;
        }
        double det = 0;
        try
        {
            // Jama computes the determinant from an LU decomposition, so a singular matrix gives 0
            // or a value close to it.
            det = m_matrix.det();
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }

        if (dest.trim().length() == 0) SetNotice("Det" + " " //$NON-NLS-1$ //$NON-NLS-2$
                + m_name + "= " + PlotGraph.GetLabelNumFormat(det)); //$NON-NLS-1$
        else PlotGraph.SetVariable(dest, det);
    }

    /**
     * Multiplica la matriz por un escalar.
     * Si se da un nombre, se crea una matriz nueva con el resultado.
     */
    public void KMul(String n, String res)
    {
        double k = PlotGraph.Eval(n);
        if (PlotGraph.LookForErrorJep()) return;
        // A blank name scales this matrix in place. A scalar product has no size rule, so there is
        // no try block.
        if (res.trim().length() == 0)
        {
            m_matrix.timesEquals(k);
        } else
        {
            Shape_Matrix r = new Shape_Matrix(res);
            r.m_matrix = m_matrix.times(k);
            AddMatVariable(r);
        }
    }

    /**
     * Sets up only the handle's look. m_matrix stays null until Create or Fill runs.
     */
    Shape_Matrix()
    {
        p1.SetRadio(6);
        p1.m_coor_visible = false;
        p1.SetColor(Color.white);
        p1.SetColor_out(Color.black);
    }

    Shape_Matrix(String name)
    {
        this();
        // The name is macro-expanded once here, so later lookups use the expanded form.
        m_name = PlotGraph.RMacros(name);
    }

    Shape_Matrix(String name, String rows, String columns)
    {
        this(name);
        // If the sizes are invalid, Create reports them and m_matrix stays null. GetEmptyMatrix
        // checks for that before registering.
        Create(rows, columns);
    }

    Shape_Matrix(String name, String data)
    {
        this(name);
        Fill(data);
    }

    public void SetMarkElement(String row, String col)
    {
        int r = (int) PlotGraph.Eval(row);
        if (PlotGraph.LookForErrorJep()) return;
        int c = (int) PlotGraph.Eval(col);
        if (PlotGraph.LookForErrorJep()) return;
        // Both indices are stored 0-based, like the row and column marks.
        m_mark_erow = r - 1;
        m_mark_ecol = c - 1;
    }

    public Point GetInsideElement(Point p)
    {
        // Repeats PaintShape's layout with a Font built from the current settings instead of a
        // Graphics. The two must stay in step, or clicks land on the wrong cells.
        Font ofont = new Font(m_fontname, Font.BOLD, m_font_size);

        /** definir el tamaño del arreglo*/
        int colsn = (int) GetColDime();
        int rowsn = (int) GetRowDime();
        String celdas[][] = new String[rowsn][colsn];
        int maxl = 0;
        /** calcular la anchura máxima*/
        QnFraction qf = null;
        for (int fi = 0; fi < rowsn; fi++)
        {
            for (int j = 0; j < colsn; j++)
            {
                double vD = m_matrix.get(fi, j);
                if (m_show_fac)
                {
                    qf = new QnFraction(vD);
                    if (qf.IsConverted()) celdas[fi][j] = qf.GetFraction();
                    else celdas[fi][j] = PlotGraph.GetLabelNumFormat(vD);
                } else celdas[fi][j] = PlotGraph.GetLabelNumFormat(vD);

                String sval = celdas[fi][j];
                int g_widh = QnGraphicString.GetStringWidth(ofont, sval);
                if (maxl < g_widh) maxl = g_widh;
            }
        }
        int fheight = QnGraphicString.GetFontHeight(ofont);
        //***********otros atributos**************/
        int hmax = fheight;
        int FONT_SEP = 4;
        // Same spacing constants as PaintShape: 4 pixels of padding per side and a 3-pixel gap.
        maxl += FONT_SEP * 2;
        int vspace = 3;
        int hspace = 3;
        int celdaW = maxl + hspace;
        int celdaH = hmax + vspace;

        int dx = PlotGraph.GetDx(m_x);
        int dy = PlotGraph.GetDy(m_y);

        int fdyi = dy;

        for (int fi = 0; fi < rowsn; fi++)
        {
            int dxi = dx;
            for (int j = 0; j < colsn; j++)
            {
                Polygon pol = new Polygon();
                pol.addPoint(dxi, fdyi);
                pol.addPoint(dxi, fdyi + hmax);
                pol.addPoint(dxi + maxl, fdyi + hmax);
                pol.addPoint(dxi + maxl, fdyi);

                // Each cell's rectangle excludes the gaps. The returned Point holds the 1-based
                // row in x and the column in y. Java's polygon insideness counts points on the
                // right and bottom edges as outside.
                if (pol.contains(p)) { return new Point(fi + 1, j + 1); }
                dxi += celdaW;
            }
            fdyi += celdaH;
        }
        return null;
    }

    /**
     * Asigna un valor arbitrario a un elemento de la matriz. 
     */
    public void SetElement(String r1, String c1, String new_val)
    {
        int R = (int) PlotGraph.Eval(r1);
        if (PlotGraph.LookForErrorJep()) return;
        R--;
        int C = (int) PlotGraph.Eval(c1);
        if (PlotGraph.LookForErrorJep()) return;
        C--;
        // The value is evaluated before the write, so an expression error leaves the element
        // unchanged.
        double val = PlotGraph.Eval(new_val);
        if (PlotGraph.LookForErrorJep()) return;
        try
        {
            m_matrix.set(R, C, val);
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    public void Multiply(String mr, String dst)
    {
        Shape_Matrix m = GetTheMatrix(mr);
        if (m == null) return;
        // Jama's element-wise product needs equal sizes. Otherwise it throws, and the error is
        // reported with nothing changed.
        if (dst.trim().length() == 0)
        {
            try
            {
                m_matrix.arrayTimesEquals(m.m_matrix);
                return;
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
        } else
        {
            Shape_Matrix mR = new Shape_Matrix(dst);
            try
            {
                mR.m_matrix = m_matrix.arrayTimes(m.m_matrix);
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
            AddMatVariable(mR);
        }
    }

    public void Inver(String result)
    {
        // Squareness is checked first. Jama's inverse still throws for a singular square matrix,
        // and the catch reports that.
        if (m_matrix.getRowDimension() != m_matrix.getColumnDimension())
        {
            SetError("Matrix error, Inverse ope: Matrix is not square");  //$NON-NLS-1$
            return;
        }

        if (result.trim().length() == 0)
        {
            try
            {
                m_matrix = ((m_matrix.inverse()));
                return;
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
        }
        Shape_Matrix mR = new Shape_Matrix(result);
        try
        {
            mR.m_matrix = (m_matrix.inverse());
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
        AddMatVariable(mR);

    }

    /**
     * This matrix is the coefficient matrix and the named one the right-hand side. Jama uses LU
     * for square systems and least-squares QR otherwise. For example, 2x2 A with 2x1 b gives a 2x1
     * x.
     */
    public void Solve(String mr, String dst)
    {
        Shape_Matrix m = GetTheMatrix(mr);
        if (m == null) return;
        if (dst.trim().length() == 0)
        {
            try
            {
                m_matrix = m_matrix.solve(m.m_matrix);
                return;
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
        } else
        {
            Shape_Matrix mR = new Shape_Matrix(dst);
            try
            {
                mR.m_matrix = m_matrix.solve(m.m_matrix);
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
            AddMatVariable(mR);
        }
    }

    private boolean ParseGeneralCommand(String opt)
    {
        //nombre matrix ope.....
        StringTokenizer stk = new StringTokenizer(opt, " "); //$NON-NLS-1$
        // The object's name is skipped, and the second word must be exactly "matrix". Returning
        // true, even after reporting an error, stops ParseCommand from reporting "Command not
        // found".
        stk.nextToken();
        String Ope = PlotGraph.RMacros(stk.nextToken());
        if (!Ope.equals(MATRIX_OP)) return false;
        Ope = PlotGraph.RMacros(stk.nextToken());

        if (Ope.equalsIgnoreCase("op")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 4)
            {
                SetError("Matrix command error, matrix name missing in command:" + Ope); //$NON-NLS-1$
                return true;
            }
            // Form: matrix op list r1 r2 [k]. Each listed matrix gets Fi=Fi+k*Fj, with k
            // defaulting to "1".
            String mlist = PlotGraph.RMacros(stk.nextToken());
            String f1, f2, k;
            f1 = stk.nextToken();
            f2 = stk.nextToken();
            k = "1"; //$NON-NLS-1$
            if (stk.hasMoreTokens()) k = stk.nextToken();

            MultiRowope(mlist, f1, f2, k);
            return true;
        }
        // matrix mul A,B,... dst
        else if (Ope.equalsIgnoreCase(MUL_OP) || Ope.equalsIgnoreCase("*")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 2)
            {
                SetError("Matrix command error, matrix name missing in command:" + Ope); //$NON-NLS-1$
                return true;
            }
            String exprr = stk.nextToken().trim();
            String dest = stk.nextToken().trim();
            // Form: matrix mul A,B,... dst. The product goes into a new matrix, and the operands
            // are not changed.
            XMultiplication(exprr, dest);
            return true;
        }
        // matrix plus A,B,... dst
        else if (Ope.equalsIgnoreCase(PLUS_OP) || Ope.equalsIgnoreCase("+")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 2)
            {
                SetError("Matrix command error, matrix name missing in command:" + Ope); //$NON-NLS-1$
                return true;
            }
            String exprr = stk.nextToken();
            String dest = stk.nextToken();
            // Form: matrix plus A,B,... dst, the summing counterpart of mul.
            XPlus(exprr, dest);
            return true;

        }
        // matrix krow vmatlist r1 k
        else if (Ope.equalsIgnoreCase(KROW_OP))
        {
            if (stk.countTokens() < 3)
            {
                SetError("Matrix command error, matrix name missing in command:" + Ope); //$NON-NLS-1$
                return true;
            }
            String r1, k;
            String vmatlist = stk.nextToken();
            r1 = stk.nextToken();
            k = stk.nextToken();
            vmatlist = PlotGraph.RMacros(vmatlist);
            // Form: matrix krow list r1 k. Each listed matrix has row r1 scaled by k.
            MultiKRowope(vmatlist, r1, k);
            return true;
        } else if (Ope.equalsIgnoreCase("identity")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 3)
            {
                SetError("Matrix command error, not enough parameters:" + Ope); //$NON-NLS-1$
                return true;
            }
            String name = stk.nextToken();
            String row = stk.nextToken();
            String col = stk.nextToken();
            // Form: matrix identity name rows cols. The other creators, random and empty, take the
            // same arguments.
            GetIdentity(name, row, col);
            return true;
        } else if (Ope.equalsIgnoreCase("random")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 3)
            {
                SetError("Matrix command error, not enough parameters:" + Ope); //$NON-NLS-1$
                return true;
            }
            String name = stk.nextToken();
            String row = stk.nextToken();
            String col = stk.nextToken();
            GetRandom(name, row, col);
            return true;
        } else if (Ope.equalsIgnoreCase("empty")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 3)
            {
                SetError("Matrix command error, not enough parameters:" + Ope); //$NON-NLS-1$
                return true;
            }
            String name = stk.nextToken();
            String row = stk.nextToken();
            String col = stk.nextToken();
            GetEmptyMatrix(name, row, col);
            return true;
        } else if (Ope.equalsIgnoreCase("equal")) //$NON-NLS-1$
        {
            if (stk.countTokens() < 2)
            {
                SetError("Matrix command error, matrix name missing in command:" + Ope); //$NON-NLS-1$
                return true;
            }
            String name = stk.nextToken();
            String name_mat = stk.nextToken();
            // Form: matrix equal source target. It copies the existing source into a new matrix
            // named target.
            Shape_Matrix m = GetTheMatrix(name);
            if (m == null)
            {
                SetError("Matrix error, equal command: matrix was not found:" + PlotGraph.RMacros(name)); //$NON-NLS-1$
                return true;
            }
            m.EqualMatrix(name_mat);
            return true;
        }
        return false;

    }

    public void GetIdentity(String name, String nf, String nc)
    {

        name = PlotGraph.RMacros(name);
        int filas = (int) PlotGraph.Eval(nf);
        if (PlotGraph.LookForErrorJep()) return;
        int columnas = (int) PlotGraph.Eval(nc);
        if (PlotGraph.LookForErrorJep()) return;

        Shape_Matrix mR = new Shape_Matrix(name);
        // Jama's identity also accepts non-square sizes and puts ones only on the main diagonal.
        mR.m_matrix = Matrix.identity(filas, columnas);
        AddMatVariable(mR);
    }

    public void SetMarkCol(String idex)
    {
        int index = (int) PlotGraph.Eval(idex);
        if (PlotGraph.LookForErrorJep()) return;
        m_mark_col = index - 1;
    }

    public void SetCoor(String x, String y)
    {
        // Both expressions are evaluated before anything is stored, so an error in y leaves the
        // whole position unchanged.
        double tx = m_x;
        double ty = m_y;
        /** "*" conserva el valor actual */
        if (!x.equals("*")) //$NON-NLS-1$
        {
            tx = PlotGraph.Eval(x);
            if (PlotGraph.LookForErrorJep()) return;
        }
        if (!y.equals("*")) //$NON-NLS-1$
        {
            ty = PlotGraph.Eval(y);
            if (PlotGraph.LookForErrorJep()) return;
        }
        m_x = tx;
        m_y = ty;
        p1.SetCoor(m_x, m_y);
    }

    /**
     * The result is this matrix followed on the right by the named one's columns. The row counts
     * must match.
     */
    public void ConcatLeftMatrix(String mr, String dst)
    {
        Shape_Matrix m = GetTheMatrix(mr);
        if (m == null) return;
        if (m.m_matrix.getRowDimension() != m_matrix.getRowDimension())
        {
            SetError("Matrix error, to concatenate matrixes must have the same row number"); //$NON-NLS-1$
            return;
        }
        try
        {
            int filas = m_matrix.getRowDimension();
            int columnas = m_matrix.getColumnDimension() + m.m_matrix.getColumnDimension();
            Matrix mr_aux = new Matrix(filas, columnas);
            int i = 0;
            // After the copy loops, j equals this matrix's column count and is used as the column
            // offset for the other matrix. For example, joining 2x2 with 2x1 gives 2x3, with the
            // other in the third column.
            int j = 0;
            //**  asignar los elementos de la matriz original */
            for (i = 0; i < m_matrix.getRowDimension(); i++)
                for (j = 0; j < m_matrix.getColumnDimension(); j++)
                    mr_aux.set(i, j, m_matrix.get(i, j));
            //**  asignar los elementos de la otra matriz a partir de la columna j*/
            for (int fi = 0; fi < m.m_matrix.getRowDimension(); fi++)
                for (int k = 0; k < m.m_matrix.getColumnDimension(); k++)
                    mr_aux.set(fi, j + k, m.m_matrix.get(fi, k));
            /** ha terminado de concatenar la matriz*/
            if (dst.trim().length() == 0) m_matrix = mr_aux;
            else
            {
                Shape_Matrix mr_dst = new Shape_Matrix(dst);
                mr_dst.m_matrix = mr_aux;
                AddMatVariable(mr_dst);
            }
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    public void SetFontSize(String size)
    {
        int s_size = (int) PlotGraph.Eval(size);
        if (PlotGraph.LookForErrorJep()) return;

        // Sizes below 1 are raised to 1, so the font is never zero or negative.
        if (s_size < 1) m_font_size = 1;
        else m_font_size = s_size;
    }

    public void Identity(String result)
    {
        // Without a name the values are replaced by an identity of the same size. Makepivot and
        // MakeZero rely on the named form to start their elementary matrices.
        result = result.trim();
        if (result.length() == 0)
        {
            try
            {
                m_matrix = Matrix.identity(m_matrix.getRowDimension(), m_matrix
                        .getColumnDimension());
                return;
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
        }
        Shape_Matrix mR = new Shape_Matrix(result);
        try
        {
            mR.m_matrix = Matrix.identity(m_matrix.getRowDimension(), m_matrix
                    .getColumnDimension());
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
        AddMatVariable(mR);
    }

    /**
     * Per element matrix division, A=B/C 
     */
    public void Divide(String mr, String dst)
    {
        Shape_Matrix m = GetTheMatrix(mr);
        if (m == null) return;
        // The whole divisor is scanned first, so any zero element rejects the division before Jama
        // could produce infinities.
        if (HasOneZero(m))
        {
            SetError("Divition by zero"); //$NON-NLS-1$
            return;
        }
        // HasOneZero may have reported an error while scanning, which is caught here.
        if (PlotGraph.HasTopError()) return;
        if (dst.trim().length() == 0)
        {
            try
            {
                m_matrix.arrayRightDivideEquals(m.m_matrix);
                return;
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
        } else
        {
            Shape_Matrix mR = new Shape_Matrix(dst);
            try
            {
                mR.m_matrix = m_matrix.arrayRightDivide(m.m_matrix);
            }catch (Exception E)
            {
                SetError(E.toString());
                return;
            }
            AddMatVariable(mR);

        }
    }

    public void GoToTheMatrix()
    {
        double vx = 0;
        double vy = 0;
        // modo polar
        if (PlotGraph.m_mode == 2)
        {
            vx = PlotGraph.RecToPolar(m_x, m_y, 2, true);
            vy = PlotGraph.RecToPolar(m_x, m_y, 2, false);
        } else
        {
            vx = m_x;
            vy = m_y;
        }
        PlotGraph.CenterPoint(vx, vy);
    }

    public void MakeZero(String r1, String c1, String r2, String dst, String mname)
    {
        // All three indices arrive 1-based. The operation is Fr1 = Fr1 + k*Fr2, with k chosen to
        // clear column c of row r1.
        int R1 = (int) PlotGraph.Eval(r1);
        if (PlotGraph.LookForErrorJep()) return;
        R1--;
        int C = (int) PlotGraph.Eval(c1);
        if (PlotGraph.LookForErrorJep()) return;
        C--;
        int R2 = (int) PlotGraph.Eval(r2);
        if (PlotGraph.LookForErrorJep()) return;
        R2--;
        String operacion = ""; //$NON-NLS-1$
        /** realizar la operación*/
        try
        {
            // An element that is already zero needs no work and only produces a notice.
            if (m_matrix.get(R1, C) == 0)
            {
                if (m_trace) PlotGraph.StrOutln("No ope needed"); //$NON-NLS-1$
                SetNotice("No ope needed"); //$NON-NLS-1$
                return;
            }
            if (m_matrix.get(R2, C) == 0)
            {
                SetError("Matrix error making zero, Impossible ope! the pivot element is zero"); //$NON-NLS-1$
                return;
            }
            // k = -a/b. For example, row r1=[6,4] and row r2=[2,1] in column 1 give k=-3, and r1
            // becomes [0,1].
            double k = -(m_matrix.get(R1, C) / m_matrix.get(R2, C));

            double VALOR = 0;
            for (int c = 0; c < m_matrix.getColumnDimension(); c++)
            {
                VALOR = m_matrix.get(R1, c) + k * m_matrix.get(R2, c);
                m_matrix.set(R1, c, VALOR);
            }
            QnFraction qf = null;
            //****************visualizar operacion***************/
            String int_frac = ""; //$NON-NLS-1$
            if (m_show_fac)
            {
                qf = new QnFraction(k);
                if (qf.IsConverted()) int_frac = qf.GetFraction();
                else int_frac = PlotGraph.GetLabelNumFormat(k);
            } else int_frac = PlotGraph.GetLabelNumFormat(k);
            // The text gets the same "+" rule as Rowope, for example "Matrix A: Row ope(F1=
            // F1-3*F2)".
            operacion = int_frac + "*F" + (R2 + 1) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
            if (!operacion.startsWith("-")) operacion = "+" + operacion; //$NON-NLS-1$ //$NON-NLS-2$
            operacion = "Matrix " + m_name + ": Row ope(F" + (R1 + 1) //$NON-NLS-1$ //$NON-NLS-2$
                    + "= F" + (R1 + 1) + operacion; //$NON-NLS-1$

            //*************trace para programa************************/
            if (m_trace) PlotGraph.StrOutln(operacion);
            // An identity of this matrix's size is created under mname and given Rowope with the
            // same rows. Its factor is the label text, which is evaluated again.
            if (mname.trim().length() != 0)
            {
                Identity(mname);
                if (!IsMatrix(mname)) return;
                Shape_Matrix m = GetTheMatrix(mname);
                m.Rowope(r1, r2, int_frac, "");
            }

            //*******************asignar la traza a variable*****************/
            if (dst.trim().length() != 0) PlotGraph.AddStrVar(dst, operacion);

        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    /**
     * Stacks the named matrix under this one. The column counts must match.
     */
    public void ConcatUnderMatrix(String mr, String dst)
    {
        Shape_Matrix m = GetTheMatrix(mr);
        if (m == null) return;
        if (m.m_matrix.getColumnDimension() != m_matrix.getColumnDimension())
        {
            SetError("Matrix error, to concatenate matrixes must have the same column number"); //$NON-NLS-1$
            return;
        }
        try
        {
            int filas = m_matrix.getRowDimension() + m.m_matrix.getRowDimension();
            int columnas = m_matrix.getColumnDimension();
            Matrix mr_aux = new Matrix(filas, columnas);
            int fi = 0;
            // After the copy loops, fi equals this matrix's row count and is the first row for the
            // other matrix. For example, 2x3 over 1x3 gives 3x3.
            int j = 0;
            //**  asignar los elementos de la matriz original */
            for (fi = 0; fi < m_matrix.getRowDimension(); fi++)
                for (j = 0; j < m_matrix.getColumnDimension(); j++)
                    mr_aux.set(fi, j, m_matrix.get(fi, j));
            //**  asignar los elementos de la otra matriz a partir de la fila fi*/
            for (int i = 0; i < m.m_matrix.getRowDimension(); i++)
                for (int k = 0; k < m.m_matrix.getColumnDimension(); k++)
                    mr_aux.set(fi + i, k, m.m_matrix.get(i, k));
            /** ha terminado de concatenar la matriz*/
            if (dst.trim().length() == 0) m_matrix = mr_aux;
            else
            {
                Shape_Matrix mr_dst = new Shape_Matrix(dst);
                mr_dst.m_matrix = mr_aux;
                AddMatVariable(mr_dst);
            }
        }catch (Exception E)
        {
            SetError(E.toString());
            return;
        }
    }

    /**
     * Exact test for 0.0. Returns on the first zero found, and gives false for a matrix with no
     * zeros.
     */
    public boolean HasOneZero(Shape_Matrix m)
    {
        for (int i = 0; i < m.GetRowDime(); i++)
        {
            for (int j = 0; j < m.GetColDime(); j++)
            {
                try
                {
                    if (m.m_matrix.get(i, j) == 0) { return true; }
                }catch (Exception E)
                {
                    SetError(E.toString());
                    return false;
                }
            }
        }
        return false;
    }
}
